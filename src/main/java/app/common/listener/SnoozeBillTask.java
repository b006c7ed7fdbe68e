/*
 * Snoozes a bill reminder through BillService off the main thread and shows a toast with the
 * outcome. Only the first model is used, and only when it has a snooze category id. The background
 * step always returns 1. Failure is carried instead by errorMessage, which showSnoozeResult turns
 * into an error toast; otherwise it shows the success text.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.bill.BillService;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillNotificationModel;

public class SnoozeBillTask  extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(SnoozeBillTask.class);
	// use variables to pass values
	private String errorMessage = null;
	private Context context = null;
	
	public SnoozeBillTask(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return snoozeBills(typedParams(params, BillNotificationModel[].class));		
	}
	
	
	protected Integer snoozeBills(BillNotificationModel... params) {
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		BillNotificationModel model = null;
	
		if (params!=null && params.length>0){
			model = params[0];
		}
		// Without a snooze category id nothing is updated, yet the success toast still shows.
		if (model!=null && model.getSnoozeCategoryId()!=null) {
			try {
				
				BillService accountService = createAccountService();
				accountService.updateReminderForSnooze2(model);
				
			} catch (Exception ex) {
				LogUtil.error(LOG,"doInBackGround()...Caught unknown exception: ", ex);
				// Set on the worker thread and read in onPostExecute, which runs after
				// doInBackground finishes.
				this.errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_general);	
			} 
		}
		return 1;
	}
	
	protected void showSnoozeResult(Integer result) {
		LogUtil.info(LOG, "onPostExecute..." + result);
		if (errorMessage == null) {
			errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_recurring_entry_snooze_success);
		}
		if (errorMessage != null) {	
			Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result){
		this.showSnoozeResult((Integer) result);
	}

	
	
}
