/*
 * Provides static startup steps: creating notification channels, which logs failures instead of
 * throwing them, and scheduling background jobs through AppJobScheduler.
 */
package app.notification;

import app.log.LogUtil;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.job.AppJobScheduler;

public abstract class NotificationStartupHelper {

    private static final Logger LOG = LoggerFactory.getLogger(NotificationStartupHelper.class);

    public static void createNotificationChannel(Context context) {
        LogUtil.info(LOG,"createNotificationChannel()...start");
        try {
            // With a null context no channels are created, and the call still returns normally.
            if (context != null){
                NotificationHelper.createNotificationChannels2(context);
            }
        } catch (Throwable t) {
            LogUtil.error(LOG,"createNotificationChannel()...unknown exception. ", t);

        }
    }
    public static void scheduleJob(Context context){
        LogUtil.info(LOG,"scheduleJob()...start");

        // Unlike channel creation, this step has no guard, so any exception from scheduling
        // propagates to the caller.
        AppJobScheduler.scheduleJobs(context);

    }
}
