/*
 * Runs a goals sync through SyncManager off the main thread, holding a lock shared by all
 * instances of this task so two syncs never overlap. forceSync is handed to the sync call and must
 * be set before execute. The background step returns true even when the sync throws, and
 * onPostExecute only logs and closes the progress dialog.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProviderSyncTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(ProviderSyncTask.class);
	public static final Object LOCK = new Object();
	
	public TaskListener listener = null;
	public Boolean forceSync = false;

	private int resultCode = -1;
	
	public ProviderSyncTask(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return syncProvider(typedParams(params, String[].class));		
	}
	
	
	protected Boolean syncProvider(String... params) {
		
		Boolean result = true;
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		try {
			synchronized (LOCK) {
				this.resultCode = SyncManager.getInstance().syncGoals2(this.forceSync);
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception", e);
		}		
		return result;
	}
	
	
	protected void showSyncResult(Boolean result) {
		LogUtil.info(LOG, "onPostExecute()...Start");
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result){
		this.showSyncResult((Boolean)result);
	}
	
	
}
