/*
 * Acknowledges a purchase token through BillingManager off the main thread. The repository and key
 * come from the constructor, and if either is null the call is skipped. The acknowledgement runs
 * under a lock shared by all instances. The background step returns true even if the call throws,
 * so the result tells callers nothing about failure.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;

import billing.BillingManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordSaveTask extends BaseAsyncTask{

	private static final Logger LOG = LoggerFactory.getLogger(RecordSaveTask.class);
	/**
	 * Public, so other code can synchronize on the same object.
	 */
	public static final Object LOCK = new Object();
	
	protected String recordKey= null;
	protected BillingManager repository = null;
	public TaskListener listener = null;
	public Boolean success = false;
	
	public RecordSaveTask(Context context, BillingManager repository, String recordKey){
		super(context);
		this.context = context;
		this.repository = repository;
		this.recordKey = recordKey;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveRecord(typedParams(params, String[].class));		
	}
	
	
	protected Boolean saveRecord(String... params) {
		
		Boolean result = true;
		
		LogUtil.info(LOG, "doInBackGround()...Start");
		try {
			if (repository != null && recordKey != null) {
				synchronized (LOCK) {
					repository.acknowledgePurchaseToken(recordKey);
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception", e);
		}		
		return result;
	}
	
	
	protected void showSaveResult(Boolean result) {
		LogUtil.info(LOG, "onPostExecute()...Start");
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result){
		this.showSaveResult((Boolean)result);
	}
	
	
}
