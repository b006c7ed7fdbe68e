/*
 * Runs a single SyncManager call, getOutlookLogout2, and reports its integer status to a
 * TaskListener. doInBackground narrows the raw params to String[] and hands them to
 * runInBackground, which fills the status and message9 fields. onPostExecute then passes control
 * to postResult, which reads those same fields, so the fields carry the outcome between the two
 * steps.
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

public class ActionTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ActionTask.class);

    public TaskListener listener = null;

    private Context context14;

    private int status = -1;
    private String message9 = null;

    public ActionTask(Context context) {
        super(context);

        this.context14 = context;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected String runInBackground(String... params) {
        // Preset so that a call which throws still leaves 678, not -1, as the status the listener
        // receives.
        status = 678;
        LogUtil.info(log,"doInBackGround...");

        try {
            status = SyncManager.getInstance().getOutlookLogout2();
            if(status == 1001 || status == 4001){
                message9 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
            }

        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }

        // Always null; the outcome travels in status and message9, so postResult only logs this
        // value.
        return null;
    }

    protected void postResult(String result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(status);
        }
        if (message9 != null) {
            Toast.makeText(context14, message9, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((String) result);
    }

}
