/*
 * Calls SyncManager.deleteAccount2 for the first User given. When the returned code is 215, it
 * removes the record keyed by that user's server id through the handler and requests a backup. The
 * outcome reaches the listener through resultCode, because syncUser always returns 0.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.service.AppBackupManager;

public class UserSyncTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(UserSyncTask.class);


    public TaskListener listener = null;

    private Context taskContext;
    private User user = null;
    /**
     * Stays -1 when the user is null or deleteAccount2 throws.
     */
    private int resultCode = -1;
    private String message = null;


    public UserSyncTask(Context context) {
        super(context);
        this.taskContext = context;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return syncUser(typedParams(params, User[].class));
    }

    protected Integer syncUser(User... params) {

        user = params[0];

        // A null user skips every step, so the listener receives -1.
        if (user != null) {
            LogUtil.info(log, "doInBackGround..." + user);
            try {
                // delete account
                int code = SyncManager.getInstance().deleteAccount2(this.user);
                this.resultCode = code;

                // Only code 215 triggers the local removal and the backup request; any other code
                // is just passed on to the listener.
                if (resultCode == 215) {
                    // remove account locally
                    String deletedGroupId = this.user.getServerId();
                    // The record removed locally is keyed by the user's server id.
                    this.createHandler().removeByKey(deletedGroupId);

                    AppBackupManager appBackupManager = new AppBackupManager();
                    appBackupManager.requestBackup();
                }

            } catch (Throwable e) {
                // Throwable is caught, so even errors are only logged. If the failure comes after
                // resultCode was set to 215, the listener still gets 215 even though a local step
                // did not finish.
                LogUtil.error(log, "doInBackground()...unknown exception.", e);
            }
        }
        return 0;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (this.message != null) {
            Toast.makeText(taskContext, message, Toast.LENGTH_SHORT).show();
        }

        // The listener is notified after any toast.
        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
