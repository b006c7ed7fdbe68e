/*
 * Runs the recurring-transaction and recurring-transfer processors in the background and then
 * tells a TaskListener, with code 3, that the work is done. The background result is a fixed
 * marker, so the listener hears the same outcome whether processing succeeded or failed.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;
import app.notification.RecurringProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecurringTransactionTask extends BaseAsyncTask {

    private static final Logger LOG = LoggerFactory.getLogger(RecurringTransactionTask.class);

    public TaskListener listener = null;
    private Context context = null;

    public RecurringTransactionTask(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRecurringTransactions(typedParams(params, String[].class));
    }

    protected Integer runRecurringTransactions(String... params) {
        LogUtil.info(LOG, "doInBackGround...");

        try {
            // Transactions are processed before transfers. If the first call throws, the transfers
            // are skipped for this run.
            RecurringProcessor.processRecurringTransactions();

            RecurringProcessor.processRecurringTransfers2();

        } catch (Throwable e) {
            LogUtil.error(LOG, "doInBackGround()...Exception occurred while recurring transactions.", e);
        }


        // Marker task completed
        return 1;
    }

    /**
     * Deliver result.
     *
     * @param result
     * the task result
     */
    protected void deliverResult(Integer result)
    {
        LogUtil.info(LOG, "onPostExecute..." + result);

        // Here the base post-execute step runs before the listener is called.
        super.onPostExecute(result);

        if (listener != null) {
            listener.asyncTaskCompleted(3);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer) result);
    }

}
