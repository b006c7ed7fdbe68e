/*
 * Handles a bill or recurring bill notification in the background and, when the inherited active
 * flag is true, also goes through the bills of the same recurring series. The first stage branches
 * on the model's subtype. It hands the record to the handler's countMatching, records its local id
 * with TransactionHelper, and collects whatever recurring identifiers the record carries. The
 * second stage uses those identifiers, a start date and the allNonPaid flag to query bills with
 * findByMapAndLimit, then handles each unpaid one the same way. The public dueDate and allNonPaid
 * fields shape that query, so they must be set before the task runs. handleResult shows a toast
 * and, on success, starts a sync.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.TransactionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeleteNotificationTask extends BaseAsyncTask {

    private final static Logger log = LoggerFactory.getLogger(DeleteNotificationTask.class);

    /**
     * Notified with code 5 after every run, whether it succeeded or failed.
     */
    public TaskListener listener = null;
    /**
     * Replaces the query's start date when set; when null, the query starts at the beginning of
     * the current day.
     */
    public Date dueDate = null;
    /**
     * Passed into the child-bill query under ARG_NAME_getAllNonPaidBills; what it changes is
     * decided by the query code.
     */
    public boolean allNonPaid = false;

    public DeleteNotificationTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteNotification(typedParams(params, AbstractNotificationModel[].class));
    }

    /**
     * Returns 0 for a null model or one of another subtype. Otherwise it returns the last value
     * that countMatching gave, so with children the status comes from the last child handled and
     * is not a total.
     */
    protected Integer deleteNotification(AbstractNotificationModel... params) {

        LogUtil.info(log, "doInBackGround()...Start");
        Integer status = 0;
        AbstractNotificationModel notificationModel = params[0];

        Set<Date> dueDates = new HashSet<Date>();
        Integer recurringId = null;
        String recurringServerId = null;
        String recurringIdLong = null;
        List<BillNotificationModel> billNotificationModelLst = null;
        Map<String, Object> searchFieldmap = null;

        if (notificationModel != null && notificationModel instanceof RecurringNotificationModel) {
            try {
                RecurringNotificationModel recurringNotificationModel = (RecurringNotificationModel) notificationModel;

                // Without an id the handler is not called and all recurring identifiers stay null,
                // which also skips the child step below.
                if (recurringNotificationModel.getId() != null) {
                    String localIdLong = recurringNotificationModel.getLocalIdLong();
                    recurringId = new Integer(recurringNotificationModel.getId());
                    recurringServerId = recurringNotificationModel.getServerId();
                    recurringIdLong = recurringNotificationModel.getRecurringIdLong();
                    // The recurring identifiers are copied from the model before the handler call,
                    // so the child query below does not depend on what countMatching does to the
                    // model.
                    status = createHandler().countMatching(RecurringNotificationModel.class, recurringNotificationModel);

                    LogUtil.info(log, "doInBackGround()...Recurring bill deleted for account:" + recurringNotificationModel.getAccountNumber());
                    if (localIdLong != null) {
                        // Each record handled in this method, parent or child, has its local id
                        // added to TransactionHelper's list through this same call.
                        TransactionHelper.addToDeleteTransactionLocalIds2(localIdLong, log);
                    }
                }
            } catch (ApiException ex) {
                // Only ApiException is caught here; any other exception from this branch leaves
                // doInBackground.
                LogUtil.error(log, "Can not delete RecurringNotificationModel.", ex);
            }
        } else if (notificationModel != null && notificationModel instanceof BillNotificationModel) {
            try {
                BillNotificationModel billNotificationModel = (BillNotificationModel) notificationModel;
                dueDates.add(DateUtils.startOfMonth(billNotificationModel.getBillDueDate()));

                String localIdLong = billNotificationModel.getLocalIdLong();
                // Only a non-empty recurringIdLong is kept. In this branch it is the only
                // identifier that can start the child step, because recurringServerId and
                // recurringId stay null for a bill.
                if (billNotificationModel.getRecurringIdLong() != null && billNotificationModel.getRecurringIdLong().length() > 0) {
                    recurringIdLong = billNotificationModel.getRecurringIdLong();
                }

                if (billNotificationModel.getId() != null) {
                    status = createHandler().countMatching(BillNotificationModel.class, billNotificationModel);

                    LogUtil.info(log, "doInBackGround()...Bill deleted for account:" + billNotificationModel.getAccountNumber());
                    if (localIdLong != null) {
                        TransactionHelper.addToDeleteTransactionLocalIds2(localIdLong, log);
                    }
                }
            } catch (ApiException ex) {
                LogUtil.error(log, "Can not delete BillNotificationModel.", ex);
            }
        }

        try {
            // delete the unpaid child bills of the recurring series as well
            if (this.active != null && this.active == true &&
                    (recurringIdLong != null || recurringServerId != null)) {
                //get search criteria
                if (recurringId != null || recurringServerId != null || recurringIdLong != null) {
                    // Each identifier that is present becomes its own criterion in the map; how
                    // several criteria combine is up to findByMapAndLimit.
                    searchFieldmap = new HashMap<String, Object>();

                    // The default lower bound is the start of today; a caller-set dueDate replaces
                    // it exactly as given, with no truncation to the start of the day.
                    Date billDueDateStart = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                    if (this.dueDate != null) {
                        billDueDateStart = this.dueDate;
                    }

                    if (recurringServerId != null) {
                        searchFieldmap.put(BillNotificationModel.FIELD_NAME_recurringServerId,
                                recurringServerId);
                    }

                    if (recurringIdLong != null) {
                        searchFieldmap.put(BillNotificationModel.FIELD_NAME_recurringIdLong,
                                recurringIdLong);
                    }

                    if (recurringId != null) {
                        searchFieldmap.put(BillNotificationModel.FIELD_NAME_recurringId,
                                recurringId);
                    }

                    searchFieldmap.put(BillNotificationModel.FIELD_NAME_billDueDate, billDueDateStart);
                    searchFieldmap.put(BillNotificationModel.ARG_NAME_getAllNonPaidBills, this.allNonPaid);
                    // BillQueryApi.CODE_2 is passed as the query selector; a null or empty result
                    // leaves the loop below unrun, and status keeps the parent's value.
                    billNotificationModelLst = createHandler().findByMapAndLimit(BillNotificationModel.class, searchFieldmap, BillQueryApi.CODE_2);
                }

                if (billNotificationModelLst != null && billNotificationModelLst.size() > 0) {
                    for (BillNotificationModel iterator : billNotificationModelLst) {
                        String localIdLong = iterator.getLocalIdLong();
                        // A child is handled only when hasPaid is null or false and it also has no
                        // paid date. For example, a child with hasPaid false but a paidDate set is
                        // left as it is.
                        if (iterator.getHasPaid() == null || iterator.getHasPaid() == false) {
                            if (iterator.getPaidDate() == null) {
                                // This overwrites status on every child, so a later child
                                // returning 0 turns an earlier success into a reported failure.
                                status = createHandler().countMatching(BillNotificationModel.class, iterator);
                                LogUtil.info(log, "doInBackGround()...Bill deleted with DueDate:" + iterator.getBillDueDate());
                                if (localIdLong != null)
                                    TransactionHelper.addToDeleteTransactionLocalIds2(localIdLong, log);
                            }

                        }
                    }
                }
            }
        }catch(Throwable t){
            // Any failure in the child step is logged and reported as a failed delete.
            LogUtil.error(log,"Can not delete recurring child transactions.", t);
            status = 0;
        }


        return status;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute()..." + result);
        if (result != null && result > 0) {
            Toast.makeText(context, TimelyBillsApplication.getAppContext().getString(R.string.msg_record_delete_success), Toast.LENGTH_SHORT).show();
            SyncManager.runWithDialog(null, null, true, false, false, false, null);
        } else {
            Toast.makeText(context, TimelyBillsApplication.getAppContext().getString(R.string.err_local_storage), Toast.LENGTH_SHORT).show();
        }
        // The listener runs after the toast, with code 5 for success and failure alike.
        if (listener != null) {
            listener.asyncTaskCompleted(5);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }
}
