/*
 * Runs one call on a transaction record in the background, then reports the outcome on the UI
 * thread. doInBackground passes the typed parameter array to deleteBudget, which takes the first
 * model, hands it to the handler's countMatching and returns that number as the status.
 * handleResult counts any positive status as success. It then redirects, shows a toast, notifies
 * the listener and starts a sync. The fields budgetMessage and categorized are written in the
 * background phase and read in handleResult, so they carry state from one phase to the other.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;

public class DeleteBudgetTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(DeleteBudgetTask.class);


    private String budgetMessage = null;
    public TaskListener listener = null;
    /**
     * Set only when the model has a positive category id; it decides which code handleResult
     * passes to the listener.
     */
    private boolean categorized = false;

    private Context taskContext;
    private String redirectTo;


    public DeleteBudgetTask(Context context, String redirectTo) {
        super(context);
        this.taskContext = context;
        this.redirectTo = redirectTo;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteBudget(typedParams(params, TransactionModel[].class));
    }

    /**
     * Returns 0 when no model is given, when the model has no id, or when the handler throws,
     * because the exception is only logged and status keeps its starting value.
     */
    protected Integer deleteBudget(TransactionModel... params) {

        LogUtil.info(log, "doInBackGround()...Start");
        Integer status = 0;
        TransactionModel transactionModel = null;

        if (params != null && params.length > 0) {
            transactionModel = params[0];
        }

        try {
            if (transactionModel != null) {
                // A null or non-positive category id leaves categorized false, so the listener
                // later receives 29 instead of 27.
                if (transactionModel.getCategoryId() != null && transactionModel.getCategoryId() > 0) {
                    this.categorized = true;
                }

                if (transactionModel.getId() != null) {
                    status = createHandler().countMatching(TransactionModel.class, transactionModel);
                    this.budgetMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_record_delete_success);
                    LogUtil.info(log, "doInBackGround()...Budget deleted : " + transactionModel.getId());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(log, "doInBackGround()...unknown exception : ", ex);
        }

        return status;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (result != null && result > 0) {
            if (this.redirectTo != null) {
                startActivityByName(redirectTo);
            }
            if (this.budgetMessage != null) {
                Toast.makeText(taskContext, budgetMessage, Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                // Reached only on success, so the listener is never called after a status of 0 or
                // less.
                if (this.categorized == true)
                    listener.asyncTaskCompleted(27);
                else
                    listener.asyncTaskCompleted(29);
            }
            // The sync starts only after a positive status, after the redirect, toast and listener
            // steps above.
            SyncManager.runWithDialog(null, null, true, false, false, false, null);
        } else {
            // Any status of 0 or less, and null, ends here with the local storage error toast; the
            // listener is not notified and no sync runs.
            Toast.makeText(taskContext, R.string.err_local_storage, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }
}
