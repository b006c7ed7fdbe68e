/*
 * onStartJob hands the day's work to a ReminderSchedulerTask and returns true to keep the job
 * open. The task's listener later calls jobFinished with false, ending the run without a retry.
 * onStopJob returns true, so a run the system interrupts is rescheduled.
 */
package in.dortavik.timelybills.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.common.listener.ReminderSchedulerTask;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the job AppJobScheduler schedules: ReminderSchedulerTask (recurring bills, auto-paid bills,
 * bill reminders), without a progress dialog.
 */
public class AppJobService extends JobService {

    private static final Logger LOG = LoggerFactory.getLogger(AppJobService.class);

    @Override
    public boolean onStartJob(final JobParameters params) {
        LogUtil.info(LOG, "onStartJob()...start " + params.getJobId());
        ReminderSchedulerTask task = new ReminderSchedulerTask(this);
        task.setShowProgress(false);
        // The listener keeps params so the same job is the one closed; without this call, the job
        // stays open until the system stops it.
        task.listener = result -> jobFinished(params, false);
        task.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
