/*
 * Runs an account deletion on a background thread: doInBackground casts the parameters to account
 * models and passes them to deleteAccounts, and onPostExecute hands the resulting integer to
 * showResult. deleteAccounts picks an outcome code, either directly when no stored auth token
 * exists or from the category service. Only for code 622 does it mark the account deleted, pass it
 * to the handler and store a success message. The caller sets listener and syncToServer before
 * execution; the listener receives the raw code and showResult shows the stored message as a
 * toast.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.User;

public class DeleteAccountTask extends BaseAsyncTask {

    private static final Logger logger = LoggerFactory.getLogger(DeleteAccountTask.class);

    public TaskListener listener = null;

    private Context context = null;
    private User currentUser = null;
    private int resultCode = -1;

    private String message = null;

    public Boolean syncToServer = null;


    public DeleteAccountTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteAccounts(typedParams(params, AccountModel[].class));
    }

    /**
     * Only the first element is used. With no element, or an account without an id, nothing is
     * touched and 623 is returned. Exceptions are logged and swallowed, so the code returned is
     * whatever was set before the failure.
     */
    protected Integer deleteAccounts(AccountModel ... params){

        int resultCode = 623;
        AccountModel account = null;

        if(params != null && params.length>0){
            account = params[0];
        }

        try {
            if (account != null && account.getId()!=null) {

                SharedPreferences preferences = TimelyBillsApplication.getPreferences();
                String loginAuthToken = "";
                if (preferences != null) {
                    loginAuthToken = preferences.getString("authToken", null);
                }
                // A missing or blank token skips the service call and sets 622 directly, and flags
                // the account as modified. The local deletion below then runs exactly as it does
                // when the service itself returns 622.
                if (loginAuthToken == null || loginAuthToken.equalsIgnoreCase("")) {
                    resultCode = 622;
                    account.setIsModified(Boolean.TRUE);
                }else {
                    resultCode = createCategoryService().deleteTxAccount(loginAuthToken, account, syncToServer);
                }
                if (resultCode == 622) {
                    account.setStatus(AccountModel.STATUS_DELETED);
                    if(TimelyBillsApplication.isSyncEnabled() && syncToServer) {
                        createHandler().existsByFields(account.getId(), null, null, account.getUserId());
                    }
                    createHandler().count(AccountModel.class, account);
                    message = TimelyBillsApplication.getAppContext().getString(R.string.msg_account_delete_success);
                    LogUtil.info(logger, "doInBackGround()...Account deleted : " + account.getId());

                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "doInBackGround()...unknown exception : ", e);
        }

        return Integer.valueOf(resultCode);
    }


    protected void showResult(Integer result) {

        LogUtil.info(logger, "onPostExecute..." + result);

        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.asyncTaskCompleted(result);
        }
        super.onPostExecute(result);
    }


    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer)result);
    }
}
