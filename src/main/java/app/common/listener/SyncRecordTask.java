/*
 * Sends the key given at construction to SyncManager.validatePassword2 on the background thread
 * and, on the UI thread, passes the resulting code to the listener. Parameters passed when the
 * task runs are ignored. The method always returns 0, so the outcome travels only in resultCode.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class SyncRecordTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(SyncRecordTask.class);


    public TaskListener listener = null;

    private Context taskContext;
    /**
     * Stays -1 when the key is null or empty, or when validatePassword2 throws before returning.
     */
    private int resultCode = -1;
    private String message = null;
    private String requestKey = null;

    public SyncRecordTask(Context context, String key) {
        super(context);
        this.taskContext = context;
        this.requestKey = key;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return syncRecord(typedParams(params, String[].class));
    }

    protected Integer syncRecord(String... params) {

        // A null or empty key skips the server call entirely, and the listener receives -1.
        if (this.requestKey != null && !this.requestKey.isEmpty()) {
            LogUtil.info(log, "doInBackGround...");

            try {
                int code = SyncManager.getInstance().validatePassword2(this.requestKey);
                this.resultCode = code;
                //check for invalid login
                if (resultCode == 1001 || resultCode == 4001) {
                    // Codes 1001 and 4001 both set the auth failure message.
                    message = TimelyBillsApplication.getAppContext().getString(R.string.err_auth_failed);
                }
            } catch (Exception e) {
                LogUtil.error(log, "doInBackground()...unknown exception.", e);
            }
        }
        return 0;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (listener != null) {
            // The listener receives resultCode, not the 0 returned by syncRecord.
            listener.asyncTaskCompleted(resultCode);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
