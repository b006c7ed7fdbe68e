/*
 * Leaves a group through SyncManager.leaveGroup2 using the requestKey given at construction. On
 * success it resets the local session, so the user must sign in again. runInBackground sets status
 * and message3 in fields. postResult passes status to a TaskListener and shows message3 as a short
 * toast, which may be the success text, the group-exit error or the server-error text.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.CategoryHelper;
import app.util.TransactionHelper;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class ServerRequestTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ServerRequestTask.class);

    public TaskListener listener = null;

    private Context context3;
    /**
     * -1 reaches the listener when requestKey is null or leaveGroup2 throws.
     */
    private int status = -1;
    private String message3 = null;
    private String requestKey;

    public ServerRequestTask(Context context, String requestKey) {
        super(context);

        this.context3 = context;
        this.requestKey = requestKey;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Integer runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround...");

        try {
            if (requestKey != null) {
                status = SyncManager.getInstance().leaveGroup2(this.requestKey);
                // On 650, 341 or 340 the cleanup runs in this order. The group owner id is
                // captured before the sign-out and role resets that follow, and is used last for
                // removeByKey on the handler from createHandler.
                if (status == 650 || status == 341 || status == 340) {
                    message3 = TimelyBillsApplication.getAppContext().getString(R.string.success_group_exit);
                    String groupOwnerUserId = UserSession.getGroupOwnerUserId();
                    TransactionHelper.resetSyncFlagsForDownloadOnly2(log);
                    UserSession.updatePreferencesForSignout2();
                    UserSession.resetGroupRole();
                    UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_group_exit_sign_in));
                    CategoryHelper.markCategoriesReloadNeeded(log);
                    createHandler().removeByKey(groupOwnerUserId);
                }
            }else {
                message3 = TimelyBillsApplication.getAppContext().getString(R.string.error_group_exit);
            }
            if(status == 1001 || status == 4001){
                message3 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
            }

        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }
        // The returned 0 is only logged; the listener gets status.
        return 0;
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(status);
        }
        if (message3 != null) {
            Toast.makeText(context3, message3, Toast.LENGTH_SHORT).show();
        }


        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
