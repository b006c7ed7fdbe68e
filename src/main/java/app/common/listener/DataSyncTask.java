/*
 * Calls SyncManager.syncGroupDetail2 and reports its status to a TaskListener, showing a short
 * toast with the server-error text when that status is 1001 or 4001. runInBackground stores status
 * and message6 in fields and always returns 0, so postResult takes the outcome from those fields
 * rather than from its argument. If the call throws, the listener receives the initial -1.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class DataSyncTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(DataSyncTask.class);

    public TaskListener listener = null;

    private Context context11;

    private int status = -1;
    private String message6 = null;

    public DataSyncTask(Context context) {
        super(context);

        this.context11 = context;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Integer runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround...");

        try {

            status = SyncManager.getInstance().syncGroupDetail2();
            if(status == 1001 || status == 4001){
                message6 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
            }

        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }
        // The returned 0 is only logged by postResult; listeners get status instead.
        return 0;
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(status);
        }
        if (message6 != null) {
            Toast.makeText(context11, message6, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
