package in.dortavik.timelybills.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schedules the app's periodic background work (bill reminders, recurring and auto-paid bills),
 * run by AppJobService once a day.
 */
public abstract class AppJobScheduler {

    private static final Logger LOG = LoggerFactory.getLogger(AppJobScheduler.class);

    public static final int JOB_ID_REMINDERS = 1001;
    private static final long INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * A job already pending is kept as it is, so calling this again does not move its next run.
     */
    public static void scheduleJobs(Context context) {
        LogUtil.info(LOG, "scheduleJobs()...start");
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null || scheduler.getPendingJob(JOB_ID_REMINDERS) != null) {
                return;
            }
            JobInfo job = new JobInfo.Builder(JOB_ID_REMINDERS, new ComponentName(context, AppJobService.class))
                    .setPeriodic(INTERVAL_MILLIS)
                    .setPersisted(false)
                    .build();
            scheduler.schedule(job);
        } catch (Throwable t) {
            LogUtil.error(LOG, "scheduleJobs()...unknown exception. ", t);
        }
    }
}
