// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the SDK entry. Nothing is sent anywhere; the state set here only lives in memory.
package com.datadog.android;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.privacy.TrackingConsent;

public final class Datadog {
    private static Configuration configuration;
    private static TrackingConsent consent;
    private static String userId;
    private static String userName;
    private static String userEmail;

    private Datadog() {
    }

    public static synchronized void initialize(Context context, Configuration config, TrackingConsent trackingConsent) {
        configuration = config;
        consent = trackingConsent;
    }

    public static synchronized void setUserInfo(String id, String name, String email) {
        userId = id;
        userName = name;
        userEmail = email;
    }

    public static synchronized void stopInstance() {
        configuration = null;
        consent = null;
        userId = null;
        userName = null;
        userEmail = null;
    }
}
