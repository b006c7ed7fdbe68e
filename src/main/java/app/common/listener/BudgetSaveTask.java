/*
 * Saves one or more budget entries off the main thread and, on success, opens a target screen,
 * notifies a listener and starts a sync. saveBudgets first fills in a missing user id and local
 * id. A model that already has an id is saved directly; otherwise it is merged into a matching
 * stored budget or stored as new. showBudgetResult runs on the main thread and treats any positive
 * count as success, while zero shows a general error toast.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.TransactionHelper;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.TransactionModel;

public class BudgetSaveTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(BudgetSaveTask.class);
	
	private Context context = null;
	private String resultMessage = null;
	private String targetClass = null;
	public TaskListener listener = null;
	/**
	 * Set when any saved model has a positive category id; it chooses the code sent to the
	 * listener.
	 */
	private boolean hasCategory = false;
	
	public BudgetSaveTask(Context context, String targetActivityName){
		super(context);
		this.context = context;
		this.targetClass = targetActivityName;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveBudgets(typedParams(params, TransactionModel[].class));		
	}
	
	
	protected Integer saveBudgets(TransactionModel... params) {
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		// Only the last saved model's count is kept. If an exception stops the loop, the count
		// is reset to zero.
		int rowNumber = 0;
		try {
			if (params!=null && params.length>0){
				for(int i=0;i< params.length;i++) {
					TransactionModel model = params[i];
					// Models with no date-time are skipped and do not change the count.
					if (model!=null && model.getDateTime()!=null) {
					
						if (model.getCategoryId() != null && model.getCategoryId() > 0) {
							this.hasCategory = true;
						}
						// default to the group owner's user-id
						if (model.getUserId()==null) {
							model.setUserId(UserSession.getGroupOwnerUserId());
						}
						if (model.getLocalIdLong() == null) {
							model.setLocalIdLong(TransactionHelper.generateUniqueId());
						}
						if (model.getId()!=null){
							// Update a existing budget
							BillQueryApi dao = createHandler();
							rowNumber = dao.count(TransactionModel.class, model);
							LogUtil.info(LOG,"doInBackGround()...Budget updated : " + model.getId());
						
						} else {
							// Insert new budget
							TransactionModel entryDB =  createTransactionService().getExistingBudget2(model);
							if (entryDB != null) {
								LogUtil.info(LOG, "getExistingBudget()... exists");
								// edit existing budget records
								entryDB.setAmount(model.getAmount());
								entryDB.setLastModifyTime(System.currentTimeMillis());
								entryDB.setIsModified(true);
								entryDB.setTime(model.getTime());
								entryDB.setMonth(model.getMonth());
								entryDB.setYear(model.getYear());
								entryDB.setCarryForward(model.getCarryForward());
								entryDB.setAlertPercentage(model.getAlertPercentage());
								entryDB.setCategoryId(model.getCategoryId());
								entryDB.setBudgetType(model.getBudgetType());
								// A null status on the incoming model makes the stored budget
								// active.
								if (model.getStatus() != null) {
									entryDB.setStatus(model.getStatus());
								} else {
									entryDB.setStatus(TransactionModel.STATUS_ACTIVE);
								}
								// Week is copied only when positive, so a model with week 0 or
								// null keeps the stored week.
								if (model.getWeek()!=null && model.getWeek()>0) {
									entryDB.setWeek(model.getWeek());
								}
								// set user-id
								if (model.getUserId() != null) {
									entryDB.setUserId(model.getUserId());
								}
								// clear carry_forward amount when the budget is deleted
								if (model.getStatus()!=null && model.getStatus() == TransactionModel.STATUS_DELETED) {
									entryDB.setCarryForwardAmount(0d);
								} else {
									if (model.getCarryForwardAmount() != null && model.getCarryForwardAmount()!=0d) {
										entryDB.setCarryForwardAmount(model.getCarryForwardAmount());
									}
								}
								BillQueryApi dao = createHandler();
								rowNumber = dao.count(TransactionModel.class, entryDB);
								LogUtil.info(LOG,"doInBackGround()...Budget updated : " + entryDB.getId() + " ,dateTime:" + entryDB.getDateTime());
							} else {
								LogUtil.info(LOG, "getExistingBudget()... not exists");
								BillQueryApi dao = createHandler();
								rowNumber = dao.countByKey(TransactionModel.class,model);
								LogUtil.info(LOG,"doInBackGround()...Budget added : " + model.getId());
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error(LOG,"doInBackGround()...unknown exception : ", ex);
			rowNumber = 0;
		
		} 
		return (Integer) rowNumber;
	}
	
	protected void showBudgetResult(Integer result) {
		
		LogUtil.info(LOG, "onPostExecute..." + result);
		
		if (result!=null && result.intValue()>0) {
						
			if (this.targetClass != null) {
				
				startActivityByName(this.targetClass);
			}
			
			if (this.resultMessage != null) {	
				Toast.makeText(this.context, this.resultMessage, Toast.LENGTH_SHORT).show();
			}
			if (listener != null) {
				// Sends 28 if any saved model had a category, else 25.
				if (this.hasCategory)
					listener.asyncTaskCompleted(28);
				else
					listener.asyncTaskCompleted(25);
			}
			
			// Starts a sync through SyncManager once the local save has succeeded.
			SyncManager.runWithDialog(null, null, true, false, false, false, null);
			
		} else {
			// Also reached when the loop threw, since the count is then reset to 0.
			Toast.makeText(this.context, R.string.error_general, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result){
		this.showBudgetResult((Integer) result);
	}
	
	
}
