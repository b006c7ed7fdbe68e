/*
 * Common base for the app's background tasks: it shows a spinner dialog before the work starts and
 * dismisses it afterwards, and gives subclasses helpers to start screens by class name and to
 * create data services. onPreExecute builds the dialog only when a context is present and
 * showProgress is true. Subclasses call super.onPostExecute after handling their own result, so
 * the dialog closes last. The message, cancelable and showProgress flags must be set before
 * execute, because onPreExecute reads them once.
 */
package app.common.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.alerts.TransactionQueryService;
import app.api.ServerApi;
import app.bill.BillService;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
		
	protected Context context;
	// Kept by the subclasses that set it themselves in their constructors.
	protected Context mContext;
		
	// Progress Dialog 
	private LoadingDialog progressDialog = null;
	public Boolean active = false;

	protected String message = null;
	protected boolean showProgress = true;
	// Whether back can cancel the progress dialog.
	protected boolean cancelable = true;
	
	/**
	 * Subclasses may also keep their own context field; this one feeds the dialog and the activity
	 * helpers.
	 */
	public BaseAsyncTask(Context context) {
    	this.context = context;    	
    }	
	
	
	/**
	 * execute() on a raw task hands doInBackground an Object[]; this copies it into an array of the
	 * type the task reads, so each task gets its typed arguments.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T[] typedParams(Object[] params, Class<T[]> arrayType) {
		return params == null ? null : Arrays.copyOf(params, params.length, arrayType);
	}

	private void startActivity(Class activityClass) {
		Intent i = new Intent(context, activityClass);
		context.startActivity(i);
	}
	
	/**
	 * Copies each entry with a non-null key and value into the intent as a string extra; values
	 * are cast to String, so a non-String value throws ClassCastException.
	 */
	private void startActivityWithExtras(Class activityClass, Map extrasMap){
		
		
		Intent intent = new Intent(context, activityClass);
        if(extrasMap!=null && extrasMap.size()>0) {
            
            Iterator extrasIterator = extrasMap.keySet().iterator();
            
            while (extrasIterator.hasNext()) {
                
                String key = (String) extrasIterator.next();
                String data = null;
                if (key != null && extrasMap.get(key)!=null) {
                    data = (String)extrasMap.get(key);
                        intent.putExtra(key, data);
                }
                
            }
        }
        
        // clear the activities above the target one
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
		
	}
	
    /**
     * Each call returns a new instance; subclasses call these per save rather than keeping one.
     */
    protected BillQueryApi createHandler() {
        return new ApplicationDaoImpl();
    }

    protected BillService createAccountService() {
        return new BillService();
    }

    protected TransactionQueryService createTransactionService() {
        return new TransactionQueryService();
    }

    protected ServerApi createCategoryService() {
        return new ServerApi();
    }
    
    /**
     * A class name that cannot be loaded is ignored, so the caller gets no screen change and no
     * error.
     */
    protected void startActivityByName(String className) {
    	// start activity by class name
    	if (className != null) {
    		try {
				startActivity(Class.forName(className));
			} catch (ClassNotFoundException ex) {
				
			}
    	}
    }
    
    protected void startActivityByNameWithExtras(String className, Map extrasMap) {
    	// start activity by class name
    	if (className != null) {
    		try {
				startActivityWithExtras(Class.forName(className), extrasMap);
			} catch (ClassNotFoundException ex) {
				
			}
    	}
    }
	
	
	class LoadingDialog extends ProgressDialog {
		public LoadingDialog(Context context) {
			super(context);
			// use the circular spinner style
			this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}
	
	public boolean isShowProgress() {
		return showProgress;
	}
	
	public void setMessage(String msg) {
		this.message = msg;
	}
	
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	// A silent task shows no progress dialog
	public void setSilent(boolean silent) {
		this.showProgress = !silent;
	}

	/**
	 * Dismisses only a dialog that is still showing; any error, such as from a window that has
	 * gone away, is swallowed so subclass result handling is not interrupted.
	 */
	@Override
	protected void onPostExecute(Result result) {
		try {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();												
			}
		} catch (Throwable e) {
			//suppress any error            
        }
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// With no context or with showProgress false, no dialog is made and onPostExecute later
		// finds null.
		if ( context != null && isShowProgress()) { 
			try {	
				progressDialog = new LoadingDialog(context);
				progressDialog.setCancelable(cancelable);
				// A null or empty message falls back to the default text.
				if (message!= null && message.length()>0) 
				{
					progressDialog.setMessage(message);
				} else {
					progressDialog.setMessage("Loading... ");
				}
				progressDialog.show();
			} catch (Throwable e) {
				//suppress any error
                if (context != null ) {
                    // If the dialog cannot be shown, a short toast stands in for it.
                    Toast.makeText(context, "Loading... ", Toast.LENGTH_SHORT).show();
                }
            }
		}
	}

}
