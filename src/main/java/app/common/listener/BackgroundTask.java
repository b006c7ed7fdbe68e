/*
 * Checks whether the pro subscription has expired, off the main thread, and reports the sync
 * outcome to an optional listener. checkProExpiry reads the stored expiry time. When that time has
 * passed or forceCheck is set, it asks SyncManager to recheck under a class-wide lock and
 * refreshes pro status on a 0 result. The background step always returns 0, and onPostExecute
 * hands the listener the result field instead.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public class BackgroundTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(BackgroundTask.class);
	/**
	 * Shared by all instances of this class, so two checks never run the sync call at once.
	 */
	public static final Object LOCK = new Object();
	
	private Context context = null;
	public TaskListener listener = null;
	public boolean forceCheck = false;
	// Set when the task is started with no screen to report to (ProUpgradeUtils.runInBackground).
	public boolean backgroundMode = false;
	/**
	 * Stays -1 unless the sync call ran.
	 */
	private int result = -1;
	
	public BackgroundTask(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
			return checkProExpiry(typedParams(params, String[].class));
	}
		
	protected Integer checkProExpiry(String... params) {
		
		LogUtil.info(LOG, "doInBackGround...Start");
		
		try	{			
			synchronized (LOCK) {								
				SharedPreferences sharedPrefs = TimelyBillsApplication.getPreferences();
				Long proExpiryTime = null;
				if (sharedPrefs != null) {
					proExpiryTime = sharedPrefs.getLong("pro_expiry_time", 0);
				}
				
				// A missing key reads as 0, which is earlier than any current time, so the check
				// runs; with no preferences at all the expiry stays null and only forceCheck
				// triggers it.
				if ((this.forceCheck) ||
					(proExpiryTime !=null && 
						proExpiryTime < System.currentTimeMillis())) {

					// perform expiry check
					this.result = SyncManager.getInstance().checkAndSyncProExpiryTime2();
					if (this.result == 0){
						TimelyBillsApplication.refreshProStatus();
					}
				} 
			} 
		} catch (Exception ex) {
			LogUtil.error(LOG, "doInBackground()...unknown exception.", ex);
		} 
		return 0;
	}
	
	protected void showProExpiryResult(Integer result) {
		LogUtil.info(LOG, "onPostExecute..." + result);
		if (listener != null) {
			listener.asyncTaskCompleted(this.result);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result){
		this.showProExpiryResult((Integer) result);
	}
	
}
