/*
 * Fetches group details through SyncManager off the main thread while holding a lock shared by
 * every instance of this task, so concurrent runs wait on one another. The background step returns
 * true whether or not the call throws. onPostExecute just logs and closes the progress dialog; no
 * listener is called.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProviderUpdateTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(ProviderUpdateTask.class);
	/**
	 * Separate from the locks of the other task classes.
	 */
	public static final Object LOCK = new Object();
	
	public TaskListener listener = null;
	public Boolean forceUpdate = false;

	private int resultCode = -1;
	
	public ProviderUpdateTask(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return updateProvider(typedParams(params, String[].class));		
	}
	
	
	protected Boolean updateProvider(String... params) {
		
		Boolean result = true;
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		try {
			synchronized (LOCK) {
				SyncManager.getInstance().syncGroupDetail2();
			}
			
		} catch (Exception e) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception", e);
		}		
		return result;
	}
	
	
	protected void showUpdateResult(Boolean result) {
		LogUtil.info(LOG, "onPostExecute()...Start");
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result){
		this.showUpdateResult((Boolean)result);
	}
	
	
}
