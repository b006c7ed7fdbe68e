/*
 * Sends a User to SyncManager.changePassword2 in the background and reports the reply code. A null
 * user skips the call and leaves resultCode at -1. Codes 1001 and 4001 set a network error
 * message. onPostExecute passes resultCode to the listener and then toasts any message; the
 * Integer returned is always 0.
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
import in.dortavik.timelybills.model.User;

public class UserSaveTask extends BaseAsyncTask<User, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(UserSaveTask.class);

    private User user = null;
    public TaskListener listener = null;
    private int resultCode = -1;
    private String errorMessage = null;
    private Context taskContext;

    public UserSaveTask(Context context) {
        super(context);
        this.taskContext = context;
    }

    @Override
    protected Integer doInBackground(User... params) {
        // Read without a length check, so running with no arguments throws an exception that the
        // try block does not catch.
        user = params[0];
        if (user != null) {
            // Concatenation logs the user's toString() output.
            LogUtil.info(log, "doInBackGround..." + user);
            try {
                resultCode = SyncManager.getInstance().changePassword2(user);
                // Any code other than 1001 or 4001 leaves errorMessage null, so no toast appears.
                if (resultCode == 1001 || resultCode == 4001) {
                    errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.ERROR_NETWORK);
                }
            } catch (Exception e) {
                LogUtil.error(log, "doInBackground()...unknown exception.", e);
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {

        LogUtil.info(log, "onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }
        if (errorMessage != null) {
            Toast.makeText(taskContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);

    }

}
