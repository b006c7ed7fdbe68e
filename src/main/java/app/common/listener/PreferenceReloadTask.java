/*
 * Reloads or syncs spending categories off the main thread and reports SyncManager's status code
 * to a listener. A stored flag decides between a full category load and an incremental sync. The
 * background step always returns true, so only status carries an outcome.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public class PreferenceReloadTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(PreferenceReloadTask.class);
	
	public TaskListener listener = null;
	public Boolean reloadNeeded = false;
	/**
	 * Set only by the incremental sync; stays -1 after a full load or an exception.
	 */
	private int status = -1;
	public Boolean reloadResult = null;
	private String languageCode = null;
	
	public PreferenceReloadTask(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return reloadPreferences(typedParams(params, String[].class));		
	}
	
	
	protected Boolean reloadPreferences(String... params) {
		
		Boolean result = true;
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		try {
				
			Boolean doCategoryLoading = null;
			SharedPreferences sharedPrefs = TimelyBillsApplication.getPreferences();
			if ( sharedPrefs != null) {
				// A missing key reads as true, so a fresh install does the full load.
				doCategoryLoading = sharedPrefs.getBoolean("reloadCategoriesNeeded", true);
				sharedPrefs.getString("key_language_code", null);
				sharedPrefs.getInt("groupRole", 0);
			}

				if ( doCategoryLoading == true) {
					SyncManager.getInstance().loadCategories2();
				} else {

					// reloadNeeded must be set before execute, because the sync call reads it
					// here.
					this.status = SyncManager.getInstance().syncCategories2(this.reloadNeeded);
				}
		} catch (Exception e) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception", e);
		}		
		return result;
	}
	
	
	protected void showReloadResult(Boolean result) {
		LogUtil.info(LOG, "onPostExecute()...Start");
		if (listener != null) {
			listener.asyncTaskCompleted(status);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result){
		this.showReloadResult((Boolean)result);
	}
	
	
}
