/*
 * Saves a recurring bill or a one-off bill notification in the background and reports the result
 * on the UI thread. Recurring models go to BillService.getInstance().createRecurringBill2 together
 * with reminderDate. Bill models first have their next reminder date, user ids and local id filled
 * in, then go to createOrUpdateBillNotification2 on this task's own BillService. On a positive
 * result, handleResult redirects or notifies, shows a toast and starts a sync. Otherwise it opens
 * an error dialog on the host activity. The public fields reminderDate, skipRedirect and showToast
 * must be set before the task runs.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SaveNotificationTask2 extends BaseAsyncTask {

    private final static Logger log = LoggerFactory.getLogger(SaveNotificationTask2.class);

    private Context taskContext;
    /**
     * Set to the update message when the record already has an id. It stays null for new records,
     * and handleResult then uses the generic save message.
     */
    private String successMessage = null;
    // data helper for expense service
    private BillService dataHelper = null;
    public TaskListener listener = null;
    private String redirectTo = null;
    private boolean silent = false;
    /**
     * Used only by the recurring branch; a one-off bill works out its own reminder from its due
     * date.
     */
    public Date reminderDate = null;
    /**
     * When true, both the redirect and the listener call are skipped; the toast and the sync still
     * happen.
     */
    public boolean skipRedirect = false;
    public boolean showToast = true;

    public SaveNotificationTask2(Context context, String redirectPage) {
        super(context);
        this.taskContext = context;
        this.redirectTo = redirectPage;

    }


    @Override
    protected BillService createAccountService() {
        // Created on first use and reused afterwards within this task; the bill branch uses it,
        // while the recurring branch uses BillService.getInstance().
        if (dataHelper == null) {
            dataHelper = new BillService();
        }
        return dataHelper;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The varargs array reaching here is an Object[] (raw task), so the model is cast, not the array.
        return saveNotification((AbstractNotificationModel) params[0]);
    }


    /**
     * Returns 0 for a null model or another subtype, createRecurringBill2's value for a recurring
     * model, and 1 once a bill is saved; exceptions are not caught here.
     */
    protected Integer saveNotification(AbstractNotificationModel... params) {
        LogUtil.info(log, "doInBackGround()...Start");
        Integer response = 0;
        AbstractNotificationModel notificationModel = params[0];
        Set<Date> reminderLocks = new HashSet<Date>();

        if (notificationModel != null && notificationModel instanceof RecurringNotificationModel) {
            RecurringNotificationModel recurringNotificationModel = (RecurringNotificationModel) notificationModel;
            // the save gives a new bill its id, so whether it is an update is read before it
            boolean isUpdate = recurringNotificationModel.getId() != null && recurringNotificationModel.getId() > 0;
            // A return of 0 or less from this call makes handleResult show the error dialog.
            response = BillService.getInstance().createRecurringBill2(recurringNotificationModel, reminderDate, reminderLocks);

            // set successful msg based on type of operation
            if (isUpdate) {
                this.successMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_record_update_success);
            }
        } else if (notificationModel != null && notificationModel instanceof BillNotificationModel) {
            BillNotificationModel billNotificationModel = (BillNotificationModel) notificationModel;
            // The next reminder is recomputed when none is set or the bill already has an id. So a
            // new bill with id null that already has a reminder keeps it, while an existing bill,
            // say id 7, always gets a new one from its due date and remind-before days.
            if (billNotificationModel.getReminderDateNext() == null || billNotificationModel.getId() != null) {
                Date nextInstanceReminder = BillNotificationHelper.getReminderDate(null, billNotificationModel.getBillDueDate(), billNotificationModel.getRemindBeforeDays());
                if (nextInstanceReminder != null) {
                    // The reminder is cut to the start of the day, and that same date is stored a
                    // second time in compact long form.
                    nextInstanceReminder = DateUtils.startOfDay(nextInstanceReminder);
                    billNotificationModel.setReminderDateNext(nextInstanceReminder);
                    billNotificationModel.setNextReminderDateLong(DateUtils.toCompactLong(nextInstanceReminder));
                }
            }

            // A missing owner is filled from the group owner id, and below a missing creator from
            // the signed-in user id.
            if (billNotificationModel.getUserId() == null) {
                billNotificationModel.setUserId(UserSession.getGroupOwnerUserId());
            }
            if (billNotificationModel.getCreatedUserId() == null) {
                billNotificationModel.setCreatedUserId(UserSession.getSignedInUserId2());
            }
            if (billNotificationModel.getLocalIdLong() == null) {
                // A new local id is generated only when none exists, so an existing bill keeps its
                // local id across saves.
                billNotificationModel.setLocalIdLong(TransactionHelper.generateUniqueId());
            }
            // set successful msg based on type of operation
            if (billNotificationModel.getId() != null) {
                this.successMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_record_update_success);
            }
            this.createAccountService().createOrUpdateBillNotification2(billNotificationModel);
            // Set to 1 once the call returns, so a failure in the save can only show up as an
            // exception.
            response = 1;
        }


        return response;

    }


    protected void handleResult(Integer noOfBills) {
        LogUtil.info(log, "onPostExecute..." + noOfBills);
        if (noOfBills != null && noOfBills.intValue() > 0) {
            if (!this.skipRedirect) {
                // redirectTo takes precedence; when it is set, the listener is not called.
                if (this.redirectTo != null) {
                    startActivityByName(redirectTo);
                } else if (listener != null) {
                    listener.asyncTaskCompleted(30);
                }
            }
            if (this.successMessage == null) {
                this.successMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_record_save_success);
            }
            // With showToast false, only the success toast is hidden; the sync below still runs.
            if (this.successMessage != null && this.showToast) {
                Toast.makeText(taskContext, this.successMessage, Toast.LENGTH_SHORT).show();
            }
            SyncManager.runWithDialog(null, null, true, false, false, false, null);
        } else {
            // On failure the context must be an AppCompatBaseActivity (the bill form's host), or the cast throws.
            String message = TimelyBillsApplication.getAppContext().getString(R.string.err_no_transaction_for_save);
            ((AppCompatBaseActivity) taskContext).showErrorMessageDialog(null, message);
        }
        super.onPostExecute(noOfBills);
    }

    /**
     * Sets the same flag as the public showToast field, which controls only the success toast.
     */
    public void setShowToast(boolean showToastOnError) {
        this.showToast = showToastOnError;
    }


    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
