/*
 * Sets up Firebase Cloud Messaging and posts push notifications. Static helpers fetch the
 * registration token asynchronously and store it, read it back from app preferences, subscribe to
 * topics, and switch five notification preference flags on or off together. An instance bound to a
 * Context turns an incoming message into a system notification: sendNotification picks a
 * notification id, wraps the intent in a PendingIntent, optionally downloads an image, and hands
 * off to showNotification or showNotificationWithImages. Both of these read the message time
 * through parseTimeMillis. isAppInBackground checks the running process list for this package in
 * the foreground.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FirebaseTokenUtils {

    private static final Logger log = LoggerFactory.getLogger(FirebaseTokenUtils.class);
    /**
     * Used to build pending intents, load resources and reach the notification service for the
     * object's lifetime.
     */
    private Context context;
    private final int iconResId = R.drawable.ic_logo;


    public FirebaseTokenUtils(Context context) {
        this.context = context;
    }

    /**
     * fetch Firebase token
     */

    public static void fetchFirebaseToken() {
        try {
            // The token arrives later on the task's completion callback; this method returns at
            // once, and only a successful result is saved.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // A failed fetch is only logged; nothing is stored and no retry is
                            // made here.
                            if (!task.isSuccessful()) {
                                LogUtil.info(log, "Fetching FCM registration token failed..: " + task.getException());
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            LogUtil.info(log, "fetchFirebaseToken().. token received");
                            SharedPrefsUtil.saveFirebaseToken(token, log);
                        }
                    });
        } catch (Throwable e) {
            // Anything thrown while starting the request is logged rather than passed to the
            // caller.
            LogUtil.error(log, "fetchFirebaseToken()...unknown exception ", e);
        }
    }

    public static String getFirebaseToken() {
        String token = null;
        SharedPreferences sharedPreferences = TimelyBillsApplication.getAppPreferences();
        // Returns null when preferences are unavailable or nothing is stored; the log records only
        // whether a token exists, never its value.
        if (sharedPreferences != null) {
            token = sharedPreferences.getString("firebase_token", null);
            if (token != null) {
                TextUtils.isEmpty(token);
            }
            LogUtil.info(log, "getFirebaseToken()...token present: " + (token != null));
        }
        return token;
    }

    public static void subscribeToTopic(String topic) {
        LogUtil.info(log, "subscribeToFCMChannel()...for key: " + topic);
        // Empty or null topics are skipped; the subscription completes asynchronously and its
        // result is not checked.
        if (!TextUtils.isEmpty(topic)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    public static void disableNotifications() {
        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs != null) {
                // All five reminder and notification flags are written in one editor and committed
                // synchronously, so they change together.
                sharedPrefs.edit()
                        .putBoolean("enable_bill_reminder", false)
                        .putBoolean("enable_overdue_bill_reminder", false)
                        .putBoolean("enable_beyond_budget_notification", false)
                        .putBoolean("enable_budget_summary_notification", false)
                        .putBoolean("enable_spent_notification", false)
                        .commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "disableNotifications()...unknown exception:", e);
        }
    }

    public static void enableNotifications() {
        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs != null) {
                // Mirrors disableNotifications, setting the same five flags to true in one
                // synchronous commit.
                sharedPrefs.edit()
                        .putBoolean("enable_bill_reminder", true)
                        .putBoolean("enable_overdue_bill_reminder", true)
                        .putBoolean("enable_beyond_budget_notification", true)
                        .putBoolean("enable_budget_summary_notification", true)
                        .putBoolean("enable_spent_notification", true)
                        .commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "enableNotifications()...unknown exception:", e);
        }
    }

    public static long parseTimeMillis(String timeMillisString) {
        long timeInMillis = 0;

        // Null or empty input yields 0.
        if (!TextUtils.isEmpty(timeMillisString)) {
            try {
                // A plain number is taken as epoch milliseconds, e.g. "1500" gives 1500; a
                // non-numeric string leaves 0 and falls through.
                try {
                    timeInMillis = Long.parseLong(timeMillisString);
                } catch (NumberFormatException nfe) {

                }
                // A result of 0, from a failed parse or the literal "0", triggers parsing as
                // yyyy-MM-dd HH:mm:ss in the device's default time zone; if that also fails, the
                // error is logged and 0 is returned.
                if (timeInMillis == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    Date dt = sdf.parse(timeMillisString);
                    timeInMillis = dt.getTime();
                }

            } catch (Throwable ex) {
                LogUtil.error(log, "getTimeMilliSec()...unknown exception ", ex);
            }
        }
        return timeInMillis;
    }

    public static boolean isAppInBackground(Context context) {
        // Defaults to background: false is returned only when a foreground-importance process
        // lists this app's package, matched without regard to case.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equalsIgnoreCase(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Downloads and decodes an image on the calling thread. Returns null for a null URL, an I/O
     * error, or data BitmapFactory cannot decode; an opened connection is disconnected in the
     * finally block.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        if (imageUrl != null) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(input);
                }
            } catch (IOException e) {
                LogUtil.error(log, "getBitmapFromURL()...unknown exception ", e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    public void sendNotification(String title, String messageBody, String messageTime, Intent inputIntent, String imageUrl, String notificationChannelId, boolean isMultipleMessage) {
        // Nothing is posted for an empty body or a null intent.
        if (TextUtils.isEmpty(messageBody)) {
            return;
        }
        if (inputIntent != null) {
            int notificationId = 0;
            // Grouped messages share a fixed id, so each replaces the last; single messages get an
            // id hashed from title, body and time, which never falls in the range of the fixed
            // ids.
            if (isMultipleMessage) {
                notificationId = 9002;
            } else {
                notificationId = generateNotificationId(title, messageBody, messageTime);
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity at the
            // top of the task instead of stacking a new one.
            inputIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification id doubles as the request code; FLAG_CANCEL_CURRENT replaces any
            // pending intent with the same request code and a matching intent, so a reused id
            // carries the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, inputIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);

            if (!TextUtils.isEmpty(imageUrl)) {
                // Only web URLs longer than four characters are fetched, on the calling thread. If
                // the download fails or the URL is not fetched, the big-text style is used instead.
                if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    Bitmap bitmapImage = getBitmapFromUrl(imageUrl);
                    if (bitmapImage != null) {
                        showNotificationWithImages(bitmapImage, builder, R.drawable.ic_notification, title, messageBody, messageTime, pendingIntent, null, notificationId, isMultipleMessage);
                    } else {
                        showNotification(builder, R.drawable.ic_notification, title, messageBody, messageTime, pendingIntent, null, notificationId);
                    }
                } else {
                    showNotification(builder, R.drawable.ic_notification, title, messageBody, messageTime, pendingIntent, null, notificationId);
                }
            } else {
                showNotification(builder, R.drawable.ic_notification, title, messageBody, messageTime, pendingIntent, null, notificationId);
            }
        }
    }

    /**
     * Posts a big-text notification that shows the full body; the sound Uri passed by every caller
     * in this class is null.
     */
    private void showNotification(NotificationCompat.Builder uBuilder, int smallIconDrawable,
                                  String messageTitle, String messageBody, String messageTime,
                                  PendingIntent resultPendingIntent, Uri pathAudioAlert, int notificationId) {
        LogUtil.info(log, "showNotification()...start, notificationId: " + notificationId);

        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.bigText(messageBody);

        try {
            // The later setWhen call wins, so the timestamp is the parsed message time, or 0 when
            // it cannot be parsed.
            uBuilder.setSmallIcon(smallIconDrawable)
                    .setTicker(messageTitle)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(messageTitle)
                    .setStyle(notiStyle)
                    .setContentIntent(resultPendingIntent)
                    .setSound(pathAudioAlert)
                    .setWhen(parseTimeMillis(messageTime))
                    .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(),
                            R.drawable.ic_logo));

            uBuilder.setColorized(true);
            // The colour is read through the application context, not this instance's context.
            int colorId = ContextCompat.getColor(TimelyBillsApplication.getAppContext(), R.color.icon_blue_dark);
            uBuilder.setColor(colorId);
            Notification notification = uBuilder.build();
            NotificationManager nManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Posting with an id that is already showing replaces that notification.
            nManager.notify(notificationId, notification);
        } catch (Exception ex) {
            // Failures are logged at info level without the exception, so their cause is not
            // recorded.
            LogUtil.info(log, "showNotification()...unknown exception ");

        }
    }

    /**
     * Posts a big-picture notification with the downloaded bitmap; the summary line is the body
     * with HTML markup stripped by Html.fromHtml, while the content text keeps the raw body.
     */
    private void showNotificationWithImages(Bitmap bigPictureBitmap, NotificationCompat.Builder uBuilder,
                                            int smallIconDrawable, String messageTitle, String messageBody, String messageTime,
                                            PendingIntent resultPendingIntent, Uri pathAudioAlert, int notificationId, boolean multipleMessage) {
        LogUtil.info(log, "showNotificationWithImages()...start, notificationId: " + notificationId);

        try {
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            bigPicStyle.setBigContentTitle(messageTitle);
            bigPicStyle.setSummaryText(Html.fromHtml(messageBody).toString());
            bigPicStyle.bigPicture(bigPictureBitmap);
            uBuilder.setSmallIcon(smallIconDrawable)
                    .setTicker(messageTitle)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(messageTitle)
                    .setContentIntent(resultPendingIntent)
                    .setSound(pathAudioAlert)
                    .setStyle(bigPicStyle)
                    .setWhen(parseTimeMillis(messageTime)).setContentText(messageBody);

            uBuilder.setColorized(true);
            int colorId = ContextCompat.getColor(TimelyBillsApplication.getAppContext(), R.color.icon_blue_dark);
            uBuilder.setColor(colorId);
            Notification notification = uBuilder.build();
            NotificationManager nManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Grouped image messages are posted under 9003 rather than the 9002 used as the
            // request code, so they do not replace grouped text notifications.
            if (multipleMessage) {
                notificationId = 9003;
            }
            nManager.notify(notificationId, notification);

        } catch (Exception ex) {
            LogUtil.info(log, "showNotificationWithImages()...unknown exception ");
        }
    }

    /**
     * Joins the three strings, with nulls as empty. hashCode % 100000 lies in -99999..99999 and
     * its absolute value in 0..99999, so the id is in 10000..109999; e.g. a remainder of -42 gives
     * 10042. Equal strings give the same id, so a repeated message replaces its earlier
     * notification.
     */
    private int generateNotificationId(String title, String messageBody, String messageTime) {
        String key = (title == null ? "" : title) + (messageBody == null ? "" : messageBody)
                + (messageTime == null ? "" : messageTime);

        return Math.abs(key.hashCode() % 100000) + 10000;
    }
}
