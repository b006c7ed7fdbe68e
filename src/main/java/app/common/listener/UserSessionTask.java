/*
 * Sends the user's profile update through SyncManager.updateUserProfile2 and reports the status to
 * a TaskListener. A status of 611 clears the profile-image upload flag in UserSession, and 1001 or
 * 4001 sets message2 to the server-error text.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.User;

public class UserSessionTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(UserSessionTask.class);

    public TaskListener listener = null;

    private Context context2;

    private int status = -1;
    private String message2 = null;

    public UserSessionTask(Context context) {
        super(context);

        this.context2 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, User[].class));
    }

    /**
     * The User params are not read; the update and its status come only from SyncManager.
     */
    protected Integer runInBackground(User... params) {
        try {
            status = SyncManager.getInstance().updateUserProfile2();
            if (status == 611) {
                // Cleared only after the server returns 611, so the flag survives any other status
                // or an exception.
                UserSession.clearProfileImageUploadFlag2();
            }
            if (status == 1001 || status == 4001) {
                message2 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
            }

        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }
        // Always 0 and only logged; listeners get status, which stays -1 if the update throws.
        return 0;
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(status);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
