/*
 * Saves an account off the main thread and, on success, shows a confirmation toast, notifies a
 * listener and starts a ClearDataFlagTask. saveAccount fills in the user id, the modification time
 * and, when missing, a generated account id. It then updates or inserts depending on the
 * constructor's doUpdate flag. The message chosen in the background is read later by
 * showAccountResult on the main thread, and a non-positive count shows a general error toast
 * instead.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;

public class ShowInWidgetTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(ShowInWidgetTask.class);
	// use variables to pass values
	private String resultMessage = null;
	private Context context = null;
	private String targetClass = null;
	private AccountModel account = null;
	public TaskListener listener = null;
	public boolean applyToBudgets = false;
	/**
	 * Picks count for an existing account or countByKey for a new one.
	 */
	private boolean isUpdate = false;
	
	public ShowInWidgetTask(Context context, boolean doUpdate, String targetActivityName){
		super(context);
		this.context = context;
		this.targetClass = targetActivityName;
		this.isUpdate = doUpdate;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveAccount(typedParams(params, AccountModel[].class));		
	}
	
	
	protected Integer saveAccount(AccountModel... params) {
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		int rowNumber = 0;
		if (params!=null && params.length>0){
			// Only the first argument is used; any extra accounts are ignored.
			this.account = params[0];
		}
		try {
			if (this.account!=null) {
				if (this.account.getUserId() == null) {
					String userId = UserSession.getSignedInUserId2();
					this.account.setUserId(userId);
				}
				this.account.setLastModifyTime(System.currentTimeMillis());
				this.account.setIsModified(true);
				// A null id and an empty id are both treated as missing.
				if (this.account.getAccountIdLongIfExist() == null ||
						this.account.getAccountIdLongIfExist().length() == 0) {
					this.account.setAccountIdLong(account.generateAccountIdLong());
				}
				if (this.isUpdate) {
					BillQueryApi dao = createHandler();
					rowNumber = dao.count(AccountModel.class, this.account);
					
					this.resultMessage = context.getResources().getString(R.string.msg_account_updated);

					LogUtil.info(LOG,"doInBackGround()...Account updated : " + this.account.getId());
					
					// Applies only on the update path; the insert path never resets balances.
					if (this.applyToBudgets) {
						// update account pending transaction balances
						String accountId = AccountUtils.getBaseAccountId(account);
						AccountUtils.resetPendingTransactionBalances(accountId, account.getUserId(), LOG);
						AccountUtils.updateLastResetTransaction(account, LOG);
					}
				} else {
					BillQueryApi dao = createHandler();
					rowNumber = dao.countByKey(AccountModel.class, this.account);
					
					this.resultMessage = context.getResources().getString(R.string.msg_account_save);

					LogUtil.info(LOG,"doInBackGround()...Account added : " + this.account.getId());
					
				}	
			}
		} catch (Exception ex) {
			LogUtil.error(LOG,"doInBackGround()...unknown exception : ", ex);
		
		} 
		return (Integer) rowNumber;
	}
	
	protected void showAccountResult(Integer result) {
		
		LogUtil.info(LOG, "onPostExecute..." + result);
		
		if (result!=null && result.intValue()>0) {
			
			if (this.resultMessage != null) {	
				Toast.makeText(this.context, this.resultMessage, Toast.LENGTH_SHORT).show();
			}
			if (this.listener != null) {
				// The listener receives 46 on success, whichever path saved the account.
				this.listener.asyncTaskCompleted(46);
			}
			
			
			if (this.account !=null){
				// Started without a progress dialog and with flagValue true; it runs after this
				// task's own result handling.
				ClearDataFlagTask task = new ClearDataFlagTask(this.context);
				task.setShowProgress(false);
				task.flagValue = true;
				task.execute(new String[0]);
			}	
		} else {
			// An exception in saveAccount leaves the count at 0 and ends here too.
			Toast.makeText(this.context, R.string.error_general, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result){
		this.showAccountResult((Integer) result);
	}
	
}
