/*
 * For the first transaction model given, calls BudgetDataManager.deleteFutureBudgetInstances2 and
 * then clears the budget badge colour, both on the background thread. The UI-thread step only logs
 * the result and hands it to the base class.
 */
package app.common.listener;

import android.content.Context;

import app.alerts.BudgetDataManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.TransactionModel;

public class RefreshBudgetTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(RefreshBudgetTask.class);


    private String message = null;
    public TaskListener listener = null;
    private boolean categorized = false;

    private Context taskContext;
    private String redirectTo;


    public RefreshBudgetTask(Context context, String redirectTo) {
        super(context);
        this.taskContext = context;
        this.redirectTo = redirectTo;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return refreshBudget(typedParams(params, TransactionModel[].class));
    }

    /**
     * Status never changes from 0, so the returned value says nothing about the outcome; failures
     * show up only in the log.
     */
    protected Integer refreshBudget(TransactionModel... params) {

        LogUtil.info(log, "doInBackGround()...Start");
        Integer status = 0;
        TransactionModel transactionModel = null;

        if (params != null && params.length > 0) {
            transactionModel = params[0];
        }

        try {
            if (transactionModel != null) {

                // The badge clearing below runs only if this call returns without throwing.
                BudgetDataManager.getInstance().deleteFutureBudgetInstances2(transactionModel);

                BudgetHelper.clearBudgetBadgeColor2();
            }
        } catch (Exception ex) {
            LogUtil.error(log, "doInBackGround()...unknown exception : ", ex);
        }

        return status;
    }

    /**
     * No listener is notified and no toast is shown here.
     */
    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
