/*
 * Deletes an income transaction on a background thread, along with related recurring occurrences
 * when asked. deleteTransactions follows one of two paths: transfers are handed to
 * AccountDataManager, and every other transaction is either soft-deleted and saved through the
 * handler's count or passed to countMatching. Its ids are then recorded through TransactionHelper.
 * When a soft-deleted row is dated up to today and its balance flag was not already true, a
 * balance-updating copy is inserted. The caller sets deleteType and deleteRecurring before
 * execution; deletedCount and message carry the outcome to showResult, which shows toasts,
 * notifies the listener and starts a sync.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.alerts.AccountDataManager;
import app.api.SyncManager;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.TransactionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteIncomeTask extends BaseAsyncTask {

    private static final Logger logger = LoggerFactory.getLogger(DeleteIncomeTask.class);

    public TaskListener listener = null;
    /**
     * Returned to onPostExecute. It stays 0 when nothing is deleted or when an exception occurs
     * before it is set, and in that case showResult shows the error toast.
     */
    public int deletedCount = 0;
    /**
     * Selects which related occurrences are found. DELETE_TYPE_ALL_REPEAT_FUTURE and
     * DELETE_TYPE_ONLY_FUTURE query with CODE_29 but with different dates, and any other value
     * uses CODE_36. ONLY_FUTURE also spares the selected transaction when it has no positive
     * recurring category id.
     */
    public Integer deleteType = AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE;
    /**
     * Must be true for related recurring occurrences to be processed at all; null counts as false.
     */
    public Boolean deleteRecurring = null;

    private Context context = null;

    private String extraId = null;
    private String message = null;

    public DeleteIncomeTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteTransactions(typedParams(params, TransactionModel[].class));
    }

    /**
     * Only the first element is used. currentDate is the start of today and serves as the date
     * filter for DELETE_TYPE_ONLY_FUTURE. Any Throwable is logged and swallowed, and the method
     * returns deletedCount as set so far.
     */
    protected Integer deleteTransactions(TransactionModel ... params){

        LogUtil.info(logger, "doInBackGround()...Start");

        TransactionModel transaction = null;
        if(params != null && params.length>0){
            transaction = params[0];
        }
        Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        try {
            if(transaction!=null){
            // A transaction counts as a transfer when it has a non-empty transfer account id, or
            // when it is flagged as a transfer and has a recurringIdLong. Its whole deletion,
            // including deleteType, is delegated, and the regular path below is skipped.
            if( (transaction.getTransferAccountId()!=null && transaction.getTransferAccountId().length()>0) ||
                    (transaction.getIsTransfer()!=null && transaction.getIsTransfer() && transaction.getRecurringIdLong()!=null)){
                deletedCount = AccountDataManager.getInstance().deleteTransferTransactions2(transaction, deleteType);
                message = TimelyBillsApplication.getAppContext().getString( R.string.msg_transaction_delete_success);
                } else {
                    if(transaction.getId() != null){
                        if (this.deleteRecurring != null && this.deleteRecurring.booleanValue()) {
                            // Related occurrences are looked up only when at least one recurring
                            // link exists: a positive recurringId, a recurringServerId or a
                            // recurringIdLong.
                            if((transaction.getRecurringId()!=null && transaction.getRecurringId().intValue()>0) ||
                                    transaction.getRecurringServerId() != null || transaction.getRecurringIdLong() != null){
                                // Each stage has its own try, so a failure while handling the
                                // recurring template stops neither the occurrence deletion below
                                // nor the deletion of the transaction itself.
                                try {
                                    TransactionModel recModel = createTransactionService().getRecurringTransactionForRecurringId2(transaction);
                                    // The recurring model is skipped when it is the same row as
                                    // the transaction being deleted, compared by integer id. That
                                    // row is left for the main deletion further down.
                                    if (recModel != null && recModel.getId() != null && recModel.getId().intValue()!=transaction.getId().intValue()) {
                                        String localId = recModel.getLocalIdLong();
                                        deletedCount = createHandler().countMatching(TransactionModel.class, recModel);
                                        LogUtil.info(logger, "doInBackGround()...Recurring income deleted : " + recModel.getId());
                                        if (localId != null) {
                                            TransactionHelper.addToDeleteTransactionLocalIds2(localId, logger);
                                        }
                                    }
                                }catch (Exception ex){
                                    LogUtil.error(logger, "doInBackGround()...unknown exception while deleting repeat transaction: ", ex );
                                }
                                try {
                                    if (transaction.getRecurringId() != null || transaction.getRecurringServerId() != null || transaction.getRecurringIdLong() != null) {
                                        // The filter holds only the recurring links that are
                                        // present, and a date key is added per deleteType. For
                                        // example, ONLY_FUTURE uses the start of today, while
                                        // ALL_REPEAT_FUTURE and the default use the transaction's
                                        // own date.
                                        Map<String, Object> parameters = new HashMap<String, Object>();
                                        if(transaction.getRecurringId()!=null) {
                                            parameters.put(TransactionModel.FIELD_recurringId, transaction.getRecurringId());
                                        }
                                        if(transaction.getRecurringServerId()!=null) {
                                            parameters.put(TransactionModel.FIELD_NAME_recurringServerId, transaction.getRecurringServerId());
                                        }
                                        if(transaction.getRecurringIdLong()!=null){
                                            parameters.put(TransactionModel.FIELD_NAME_recurringIdLong, transaction.getRecurringIdLong());
                                        }
                                        List<TransactionModel> recTransactions = null;
                                        if (deleteType != null && deleteType == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE) {
                                            parameters.put(TransactionModel.FIELD_NAME_dateTime, transaction.getDateTime());
                                            recTransactions = createHandler().findByMapAndLimit(TransactionModel.class, parameters, BillQueryApi.CODE_29);
                                        } else if (deleteType != null && deleteType == AbstractFragmentV4.DELETE_TYPE_ONLY_FUTURE) {
                                            parameters.put(TransactionModel.FIELD_NAME_dateTime, currentDate);
                                            recTransactions = createHandler().findByMapAndLimit(TransactionModel.class, parameters, BillQueryApi.CODE_29);
                                        } else {
                                            parameters.put(TransactionModel.FIELD_NAME_dateTime, transaction.getDateTime());
                                            recTransactions = createHandler().findByMapAndLimit(TransactionModel.class, parameters, BillQueryApi.CODE_36);
                                        }

                                        if (recTransactions != null && recTransactions.size() > 0) {
                                            for (TransactionModel recModel : recTransactions) {
                                                boolean addNewTransaction = false;
                                                // The selected transaction is excluded here as well,
                                                // since the main deletion below handles it.
                                                if (recModel != null && recModel.getId() != null && recModel.getId().intValue()!=transaction.getId().intValue()) {
                                                    String localId =  recModel.getLocalIdLong();
                                                    // Occurrences tied to an account are soft-deleted:
                                                    // the status is set, the modified flag is set and
                                                    // the row is written through count. Occurrences
                                                    // without an account go to countMatching instead and
                                                    // never get a balance copy.
                                                    if (recModel.getAccountId() != null) {
                                                        recModel.setStatus(TransactionModel.STATUS_DELETED);
                                                        Long currentTime = System.currentTimeMillis();
                                                        // The new modify time never falls below the stored
                                                        // one. It is the current time when that is later,
                                                        // and otherwise the stored time plus one; for
                                                        // example, a stored 1000 with the clock at 900 gives
                                                        // 1001. A null stored time takes the current time.
                                                        if (recModel.getLastModifyTime() != null && currentTime > recModel.getLastModifyTime()) {
                                                            recModel.setLastModifyTime(currentTime);
                                                        } else if (recModel.getLastModifyTime() != null && recModel.getLastModifyTime() > currentTime) {
                                                            recModel.setLastModifyTime((recModel.getLastModifyTime() + 1));
                                                        } else {
                                                            recModel.setLastModifyTime(currentTime);
                                                        }
                                                        // An occurrence dated before the end of today whose
                                                        // balance flag is not already true gets a
                                                        // balance-updating copy. Later or already-applied
                                                        // occurrences only have the flag cleared, and both
                                                        // branches leave updateBalance false on the deleted
                                                        // row.
                                                        if (recModel.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime() &&
                                                                (recModel.getUpdateBalance() == null || !recModel.getUpdateBalance())) {
                                                            recModel.setUpdateBalance(false);
                                                            addNewTransaction = true;
                                                            recModel.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
                                                        } else {
                                                            recModel.setUpdateBalance(false);
                                                        }
                                                        recModel.setIsModified(true);
                                                        createHandler().count(TransactionModel.class, recModel);
                                                    }else{
                                                        createHandler().countMatching(TransactionModel.class, recModel);
                                                    }
                                                    if (localId != null) {
                                                        TransactionHelper.addToDeleteTransactionLocalIds2(localId, logger);
                                                    }

                                                    if (addNewTransaction) {
                                                        // copy of the deleted transaction that updates the balance
                                                        TransactionModel dupTransaction = TransactionModel.getObjectCopyWithoutId(recModel);
                                                        // The copy gets a fresh local id and a reference to
                                                        // the deleted row's local id. Its previousAmount and
                                                        // futureOperation are cleared and updateBalance is
                                                        // set true before it is passed to countByKey.
                                                        dupTransaction.setLastModifyTime(System.currentTimeMillis());
                                                        dupTransaction.setUpdateBalance(true);
                                                        dupTransaction.setReferenceId(recModel.getLocalIdLong());
                                                        dupTransaction.setIsModified(true);
                                                        dupTransaction.setPreviousAmount(null);
                                                        dupTransaction.setFutureOperation(null);
                                                        dupTransaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
                                                        dupTransaction.setLocalIdLong(TransactionHelper.generateUniqueId());
                                                        createHandler().countByKey(TransactionModel.class, dupTransaction);
                                                        LogUtil.info(logger, "doInBackGround()...income added : " + dupTransaction.getId());

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception ex){
                                    LogUtil.error(logger, "doInBackGround()...unknown exception while deleting transactions for recurring: ", ex );
                                }

                            } else {
                                transaction.getRecurringCategoryId();
                            }
                        }

                        // With DELETE_TYPE_ONLY_FUTURE the selected transaction itself survives
                        // unless it has a positive recurring category id. With any other delete
                        // type, including null, it is processed.
                        boolean isDeleteTrans = true;
                        if (deleteType != null && deleteType == AbstractFragmentV4.DELETE_TYPE_ONLY_FUTURE) {
                            if (transaction.getRecurringCategoryId() == null
                                    || (transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId().intValue() <= 0)) {
                                isDeleteTrans = false;
                            }
                        }
                        if (isDeleteTrans) {
                            // The server id is read before any change so that it can be recorded
                            // after the deletion.
                            String transId = transaction.getServerId();
                            // Account-linked transactions with a null or zero recurring category
                            // are soft-deleted like the occurrences above. All others, including
                            // any with a non-zero recurring category, go to countMatching.
                            if (transaction.getAccountId() != null && (transaction.getRecurringCategoryId() == null || transaction.getRecurringCategoryId().intValue() == 0)) {
                                transaction.setStatus(TransactionModel.STATUS_DELETED);
                                Long currentTime = System.currentTimeMillis();
                                boolean addNewTransaction = false;
                                if (transaction.getLastModifyTime() != null && currentTime > transaction.getLastModifyTime()) {
                                    transaction.setLastModifyTime(currentTime);
                                } else if (transaction.getLastModifyTime() != null && transaction.getLastModifyTime() > currentTime) {
                                    transaction.setLastModifyTime((transaction.getLastModifyTime() + 1));
                                } else {
                                    transaction.setLastModifyTime(currentTime);
                                }
                                if (transaction.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime() &&
                                        (transaction.getUpdateBalance() == null || !transaction.getUpdateBalance())) {
                                    transaction.setUpdateBalance(false);
                                    addNewTransaction = true;
                                    // Unlike the occurrence path, this branch also sets
                                    // futureOperation to DELETED on the deleted row; the copy
                                    // clears it again.
                                    transaction.setFutureOperation("DELETED");
                                    transaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
                                } else {
                                    transaction.setUpdateBalance(false);
                                }
                                transaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
                                // A PENDING aggregator status, compared case-insensitively, is
                                // cleared before the row is saved.
                                if(transaction.getAggregatorStatus()!=null && transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")){
                                    transaction.setAggregatorStatus(null);
                                }
                                // This overwrites any count set while handling the recurring
                                // template, so the returned value reflects only this call.
                                deletedCount = createHandler().count(TransactionModel.class, transaction);
                                if (addNewTransaction) {
                                    // copy of the deleted transaction that updates the balance
                                    TransactionModel dupTransaction = TransactionModel.getObjectCopyWithoutId(transaction);
                                    dupTransaction.setLastModifyTime(System.currentTimeMillis());
                                    dupTransaction.setUpdateBalance(true);
                                    dupTransaction.setReferenceId(transaction.getLocalIdLong());
                                    dupTransaction.setIsModified(true);
                                    dupTransaction.setPreviousAmount(null);
                                    dupTransaction.setFutureOperation(null);
                                    dupTransaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
                                    dupTransaction.setLocalIdLong(TransactionHelper.generateUniqueId());
                                    createHandler().countByKey(TransactionModel.class, dupTransaction);
                                    LogUtil.info(logger, "doInBackGround()...income added : " + dupTransaction.getId());

                                }
                            } else {
                                deletedCount = createHandler().countMatching(TransactionModel.class, transaction);
                            }
                            // The message is set only on the paths that reach this deletion. If
                            // only recurring occurrences were handled, message stays null, so no
                            // success toast appears even when deletedCount is positive.
                            message = TimelyBillsApplication.getAppContext().getString(R.string.msg_transaction_delete_success);

                            LogUtil.info(logger, "doInBackGround()...Income deleted : " + transaction.getId());

                            // Only transactions that carry a server id have it recorded;
                            // local-only ones skip this.
                            if (transId != null) {
                                TransactionHelper.addToDeleteTransactionIds2(transId, logger);
                            }
                        }
                    }

                }
            }
        } catch (Throwable t) {
            LogUtil.error(logger, "doInBackGround()...unknown exception : ", t);
        }

        return deletedCount;

    }


    /**
     * A positive result shows the success message if one was set, reports the fixed code 26 to the
     * listener rather than the count, and starts a sync through SyncManager.runWithDialog. A zero
     * or null result shows the delete-error toast, and the listener is not called.
     */
    protected void showResult(Integer result) {

        LogUtil.info(logger, "onPostExecute..." + result);

        if (result != null && result.intValue() > 0) {

            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.asyncTaskCompleted(26);
            }

            SyncManager.runWithDialog(null, null, true, false, false, false, null);
        } else {
            Toast.makeText(context, R.string.msg_transaction_delete_error, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }


    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground returning the Integer produced by deleteTransactions.
        showResult((Integer)result);
    }
}
