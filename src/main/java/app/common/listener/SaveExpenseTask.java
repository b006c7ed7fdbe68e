/*
 * Saves one or more transactions in the background and, on success, shows a toast, updates budget
 * carry-forward, notifies the listener, schedules budget alerts and starts a sync. doInBackground
 * fills in missing user, creator and local ids, updates transactions that already have an id and
 * adds the rest. The last transaction processed and its id are kept in fields that onPostExecute
 * and refreshBudgets read. The transactions list field is separate from the execute arguments and
 * is what the carry-forward update and multi-transaction alerts use.
 */
package app.common.listener;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import app.api.SyncManager;
import app.budget.BudgetAlertNotifier;
import app.log.LogUtil;
import app.util.TransactionHelper;
import app.util.UserSession;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.ExpenseSyncManager;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveExpenseTask extends BaseAsyncTask<TransactionModel, Void, Integer> {

    private static final Logger LOG = LoggerFactory.getLogger(SaveExpenseTask.class);
    private Context context = null;
    private String mUserName = null;
    private String mMessage = null;
    public AsyncTaskListener listener = null;
    private Integer id = null;
    /**
     * Holds the last non-null transaction processed, and null means the follow-up steps in
     * onPostExecute are skipped.
     */
    TransactionModel transaction = null;
    /**
     * previousAmount and previousDate are captured only for updates whose previous amount is
     * positive.
     */
    private Double previousAmount = null;
    private Date previousDate = null;
    /**
     * Raw list read by refreshBudgets and the carry-forward call; it is not filled from the
     * execute arguments.
     */
    public ArrayList transactions = new ArrayList<>();

    public SaveExpenseTask(Context context ,String userName) {
        super(context);
        this.context = context;
        mUserName = userName;
    }

    @Override
    protected Integer doInBackground(TransactionModel... transactions) {

        Integer expensesSaved = 0;
        LogUtil.info(LOG,"doInBackGround()...Start") ;

        try {

            if (transactions != null && transactions.length > 0) {
                for (int i=0; i < transactions.length; i++) {
                    transaction = transactions[i];
                    if (transaction != null) {
                        // A missing owner defaults to the group owner, and a missing creator
                        // defaults to the signed-in user.
                        if (transaction.getUserId() == null) {
                            String userId = UserSession.getGroupOwnerUserId();
                            transaction.setUserId(userId);
                        }
                        if (transaction.getCreatedUserId() == null) {
                            String signinUserId = UserSession.getSignedInUserId2();
                            transaction.setCreatedUserId(signinUserId);
                        }
                        if (transaction.getLocalIdLong() == null) {
                            // A generated local id is assigned only when none exists, so a
                            // transaction that already has one keeps it.
                            transaction.setLocalIdLong(TransactionHelper.generateUniqueId());
                        }

                        // Transactions with an id go through count and those without go through
                        // countByKey.
                        if (transaction.getId() != null) {
                            if (transaction.getAmountPrevious() != null && transaction.getAmountPrevious() > 0) {
                                previousAmount = transaction.getAmountPrevious();
                                previousDate = transaction.getDatePrevious();
                            }
                            // expensesSaved is overwritten for each transaction, so with several
                            // arguments only the last result decides success.
                            expensesSaved = createHandler().count(TransactionModel.class, transaction);
                            mMessage = context.getResources().getString(R.string.message_transaction_saved);

                            LogUtil.info(LOG,"doInBackGround()...Expense updated : " + transaction.getId());
                        } else {
                            expensesSaved = createHandler().countByKey(TransactionModel.class, transaction);
                            LogUtil.info(LOG,"doInBackGround()...Expense added : " + transaction.getId());
                            if (transaction.getAccountId() != null) {
                                Double previousAmt = transaction.getAmountPrevious();
                            }
                        }

                        // id keeps the last saved transaction's id and is what the listener
                        // receives.
                        id = transaction.getId();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the count is reset to 0, so onPostExecute reports an
            // error.
            LogUtil.error(LOG, "doInBackGround()...unknown exception : ",e);
            expensesSaved = 0;
        }
        return expensesSaved;
    }

    /**
     * Only a positive count runs the success path; anything else shows a generic error toast.
     */
    protected void onPostExecute(Integer bills) {
        LogUtil.info(LOG, "onPostExecute..." + bills);
        if (bills != null && bills > 0) {

            // The update message set in doInBackground is used when present; inserts fall back to
            // the generic saved message.
            if (mMessage == null) {
                mMessage = context.getResources().getString(R.string.message_saved);
            }
            if (mMessage != null) {
                Toast.makeText(context,mMessage,Toast.LENGTH_SHORT).show();
            }

            if (transaction != null) {
                try{
                    // Results and errors of the carry-forward update are ignored, and only an
                    // exception thrown by the call itself is logged.
                    new ExpenseSyncManager().updateBudgetCarryForward(this.transactions,false,context, new TaskResult() {
                        @Override
                        public void onSuccess(Object response) {
                            Integer res = (Integer) response;
                            // do nothing...
                        }
                        @Override
                        public void onError(ApiException e) {
                            // do nothing...
                        }
                    });
                } catch (Exception e) {
                    LogUtil.error(LOG,"UpdateBudgetCarryForwardAsyncHandler()...unknown exception ",e);
                }
            }

            if(listener != null) {
                // Reports code 20 with the last saved id.
                listener.onResult(id, 20);
            }

            if (transaction != null) {
               // Budget alerts run 1.5 seconds later through a Handler bound to the looper of the
               // thread running this method.
               new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshBudgets();
                    }
                }, 1500);
            }
            if (transaction != null) {
                // A sync is started after each successful save.
                SyncManager.runWithDialog(null, null, true, false, false, false, null);
            }
        } else {
            Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(bills);
    }

    /**
     * Sends budget alerts for each transaction in the list when it holds more than one entry,
     * otherwise for the last saved transaction only. Entries whose includeBudget is false are
     * skipped, while null counts as included.
     */
    private void refreshBudgets() {

        if (this.transactions != null && this.transactions.size() > 1) {
            for (TransactionModel tr : (ArrayList<TransactionModel>) this.transactions) {
                if(tr.getIncludeBudget() != null && tr.getIncludeBudget() == false) {
                    continue;
                }
                app.budget.BudgetAlertNotifier.getInstance().onTransactionChanged(tr.getDateTime(), tr);

            }
        } else {
            if(transaction.getIncludeBudget() == null || transaction.getIncludeBudget() == true) {
                app.budget.BudgetAlertNotifier.getInstance().onTransactionChanged(transaction.getDateTime(), transaction);
            }
        }
    }
}
