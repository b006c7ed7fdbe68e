/*
 * Runs three BillReminderGenerator jobs in a fixed order: recurring bills, bills marked as paid
 * automatically, then bill reminders. Each job runs in its own try block, so a failure in one is
 * logged and the next still runs. postResult then signals a TaskListener with the fixed code 3.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.notification.BillReminderGenerator;

public class ReminderSchedulerTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ReminderSchedulerTask.class);

    public TaskListener listener = null;

    private Context context15;

    public ReminderSchedulerTask(Context context) {
        super(context);

        this.context15 = context;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Integer runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround...");

        try {
            BillReminderGenerator.processRecurringBills2();
        } catch(Throwable e) {
            LogUtil.error(log,"doInBackGround()...Exception occurred while processing RecurringNotifications.", e);
        }

        //-- process the bill which is marked as paid automatically.
        try {
            BillReminderGenerator.processAutoPaidBills();

        } catch (Exception ex) {
            LogUtil.error(log,"AppSchedulerTask...Exception occurred while processAutoPaidBills.", ex);
        }

        try {
            BillReminderGenerator.generateBillReminders();
        } catch (Throwable ex) {
            LogUtil.error(log,"doInBackGround()...Exception occurred while generateBillNotificationsReminder", ex);
        }
        return 1;
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        // Unlike the other tasks in this package, the base post-execute step runs here before the
        // listener is notified.
        super.onPostExecute(result);

        if (listener != null) {
            listener.asyncTaskCompleted(3);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
