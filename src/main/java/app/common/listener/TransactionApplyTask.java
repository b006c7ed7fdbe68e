/*
 * Applies budget edits off the main thread through BudgetDataManager and, when at least one is
 * applied, notifies a listener and starts a sync. Each model with a date-time is passed to
 * editBudget2 together with budgetId. It is then checked for carry-forward, and the badge colour
 * is reset. showApplyResult treats a positive result as success and otherwise shows a general
 * error toast.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.alerts.BudgetDataManager;
import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.TransactionModel;

public class TransactionApplyTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(TransactionApplyTask.class);
	
	private Context context = null;
	private String resultMessage = null;
	private String targetClass = null;
	public TaskListener listener = null;
	private boolean hasCategory = false;
	/**
	 * Set by the caller before execute; if left null, editBudget2 receives null.
	 */
	public Integer budgetId = null;
	
	public TransactionApplyTask(Context context, String targetActivityName){
		super(context);
		this.context = context;
		this.targetClass = targetActivityName;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return applyTransactions(typedParams(params, TransactionModel[].class));		
	}
	
	
	protected Integer applyTransactions(TransactionModel... params) {
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		int rowNumber = 0;
		try {
			if (params!=null && params.length>0){
				for(int i=0;i< params.length;i++) {
					TransactionModel model = params[i];
					// Models lacking a date-time are skipped; if all are skipped the result is 0
					// and the error toast appears.
					if (model!=null && model.getDateTime()!=null) {
					
						if (model.getCategoryId() != null && model.getCategoryId() > 0) {
							this.hasCategory = true;
						}
					
						BudgetDataManager monthlyBudgetManager = BudgetDataManager.getInstance();
						monthlyBudgetManager.editBudget2(model, this.budgetId);
						
						// A single applied model makes the result positive. It is reset to 0 if a
						// later model throws.
						rowNumber = 1;
						
						// apply the carry-forward check when it is enabled
						if (model.getCarryForward()!=null && model.getCarryForward()) {
							// Runs only when carryForward is true; a null flag counts as off.
							BudgetDataManager.getInstance().checkBudgetCarryForward2(model.getDateTime(), model.getCategoryId());
						}
						
						BudgetHelper.clearBudgetBadgeColor2();
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error(LOG,"doInBackGround()...unknown exception : ", ex);
			rowNumber = 0;
		
		} 
		return (Integer) rowNumber;
	}
	
	protected void showApplyResult(Integer result) {
		
		LogUtil.info(LOG, "onPostExecute..." + result);
		
		if (result!=null && result.intValue()>0) {
			
			if (listener != null) {
				// Sends 28 if any applied model had a positive category id, else 25.
				if (this.hasCategory)
					listener.asyncTaskCompleted(28);
				else
					listener.asyncTaskCompleted(25);
			}
			
			// The same sync call BudgetSaveTask makes after a successful save.
			SyncManager.runWithDialog(null, null, true, false, false, false, null);
			
		} else {
			Toast.makeText(this.context, R.string.error_general, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result){
		this.showApplyResult((Integer) result);
	}
	
	
}
