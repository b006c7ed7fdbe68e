/*
 * Sends a group invite for an email address through SyncManager.groupInvite2 and reports the
 * status to a TaskListener. The email is the first String param of the execution. runInBackground
 * stores status and message7 in fields, and postResult notifies the listener and shows a short
 * server-error toast when the status was 1001 or 4001.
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

public class ItemUpdateTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ItemUpdateTask.class);

    public TaskListener listener = null;

    private Context context12;

    private int status = -1;
    private String message7 = null;

    public ItemUpdateTask(Context context) {
        super(context);

        this.context12 = context;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Integer runInBackground(String... params) {

        // Reads params[0] with no length check, so the task must be executed with at least one
        // String. A null email skips the invite and the listener receives -1.
        String email = params[0];

        if(email != null) {
            LogUtil.info(log,"doInBackGround..." + email);

            try {

                status = SyncManager.getInstance().groupInvite2(email);
                if (status == 1001 || status == 4001) {
                    message7 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
                }

            } catch (Exception e) {
                LogUtil.error(log, "doInBackground()...unknown exception.", e);
            }
        }

        return 0;
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(status);
        }
        if (message7 != null) {
            Toast.makeText(context12, message7, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
