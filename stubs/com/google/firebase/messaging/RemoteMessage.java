// Stand-in for Firebase Cloud Messaging: a received message, read from the extras bundle in the layout the
// messaging service delivers ("from", "gcm.notification.*" keys, the rest as data).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads each field from the extras bundle when asked, with a null bundle taken as empty; getData
 * builds a new map on each call from the string values whose key is not "from" and starts with
 * neither "google." nor "gcm.".
 */
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
                    && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.getString(NOTIFICATION_PREFIX + "title") == null
                && bundle.getString(NOTIFICATION_PREFIX + "body") == null) {
            return null;
        }
        return new Notification(bundle);
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public String getClickAction() {
            return bundle.getString(NOTIFICATION_PREFIX + "click_action");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION_PREFIX + "image");
            return image != null ? Uri.parse(image) : null;
        }
    }
}
