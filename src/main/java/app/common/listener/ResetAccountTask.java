/*
 * Asks the server to delete a group by the server id given at construction. When the reply code is
 * 646, it resets local session state, sync flags and categories, then removes a record keyed by
 * the group owner's user id. resetAccount always returns 0, so the real outcome travels in
 * resultCode and message. handleResult passes resultCode to the listener and shows message as a
 * toast when it is set.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import app.util.TransactionHelper;
import app.util.CategoryHelper;
import app.util.UserSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class ResetAccountTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(ResetAccountTask.class);


    public TaskListener listener = null;

    private Context taskContext;
    /**
     * Stays -1 when serverId is null; the catch block also sets it back to -1.
     */
    private int resultCode = -1;
    private String message = null;
    private String pendingId = null;
    private String pendingKey = null;
    private String serverId = null;


    public ResetAccountTask(Context context, String serverId) {
        super(context);
        this.taskContext = context;
        this.pendingId = null;
        this.pendingKey = null;
        this.serverId = serverId;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return resetAccount(typedParams(params, String[].class));
    }

    protected Integer resetAccount(String... params) {
        LogUtil.info(log, "doInBackGround...");
        try {

            // A null serverId skips the server call, so resultCode stays -1, neither branch below
            // matches, and the listener gets -1 with no toast.
            if (this.serverId != null) {
                this.resultCode = SyncManager.getInstance().deleteGroup2(this.serverId);
            }

            if (this.resultCode == 646) {
                this.message = TimelyBillsApplication.getAppContext().getString(R.string.msg_reset_success);
                // The owner id is captured here, before the session updates below, and is the key
                // later passed to removeByKey.
                String deletedGroupId = UserSession.getGroupOwnerUserId();
                // reset the sync flags of the local records
                TransactionHelper.resetSyncFlagsForDownloadOnly2(log);

                // updating configuration setting
                UserSession.updatePreferencesForSignout2();
                UserSession.resetGroupRole();
                // The sign-in flag is stored together with the sync-options message text from
                // resources.
                UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.sign_in_needed_sync_options_change));

                // mark the categories for reload
                CategoryHelper.markCategoriesReloadNeeded(log);
                // An exception at any step above skips the rest of the sequence and is logged.
                // The listener then receives -1 and no success message is shown.
                createHandler().removeByKey(deletedGroupId);
            }
            //check for invalid access
            if (resultCode == 1001 || resultCode == 4001) {
                // Codes 1001 and 4001 both give the auth failure message; any other code except
                // 646 leaves message null, so no toast is shown.
                this.message = TimelyBillsApplication.getAppContext().getString(R.string.err_auth_failed);
            }
        } catch (Exception e) {
            LogUtil.error(log, "doInBackground()...unknown exception.", e);
            this.resultCode = -1;
            this.message = null;
        }
        // The return value is always 0; callers must read the code passed to the listener instead.
        return 0;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (listener != null) {
            // The listener is notified before the toast is shown.
            listener.asyncTaskCompleted(resultCode);
        }

        if (this.message != null) {
            Toast.makeText(taskContext, message, Toast.LENGTH_SHORT).show();
        }


        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
