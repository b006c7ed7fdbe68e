/*
 * Runs syncAccounts2 in doInBackground when refreshRequired is set and hands the resulting status
 * to the listener in onPostExecute. The caller sets listener and refreshRequired before starting
 * the task.
 */
package listener;

import android.content.Context;

import app.api.SyncManager;
import app.common.listener.BaseAsyncTask;
import app.common.listener.TaskListener;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refreshes the account data with the server after a local change. With refreshRequired false the
 * task does nothing; setShowDialog(false) runs it without the progress spinner.
 */
public class AsyncDataTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(AsyncDataTask.class);

    public TaskListener listener = null;
    public boolean refreshRequired = false;

    /**
     * Stays -1 when no refresh was asked for or the sync threw; the listener then receives -1.
     */
    private int status = -1;

    public AsyncDataTask(Context context) {
        super(context);
    }

    public void setShowDialog(boolean showDialog) {
        setShowProgress(showDialog);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        LogUtil.info(log, "doInBackground()...refreshRequired: " + refreshRequired);
        try {
            if (refreshRequired) {
                status = SyncManager.getInstance().syncAccounts2(false);
            }
        } catch (Exception e) {
            LogUtil.error(log, "doInBackground()...unknown exception.", e);
        }
        return status;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            // Passes the status field rather than result; both hold the same value.
            listener.asyncTaskCompleted(status);
        }
        super.onPostExecute(result);
    }
}
