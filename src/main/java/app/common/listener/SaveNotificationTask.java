/*
 * Saves a bill or recurring-bill notification in the background and, when anything was saved,
 * reports 49 to the listener and starts a sync. Only the first argument is used. A recurring model
 * is updated, and its bill instances with the same recurring id and due date receive its family
 * share and are marked modified. A plain bill goes through BillService. createAccountService
 * lazily creates one BillService per task and reuses it.
 */
package app.common.listener;

import android.content.Context;

import app.bill.BillService;
import app.dao.BillQueryApi;
import app.api.SyncManager;
import app.log.LogUtil;

import exception.ApiException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveNotificationTask  extends BaseAsyncTask<AbstractNotificationModel, Void, Integer> {

    private static final Logger LOG = LoggerFactory.getLogger(SaveNotificationTask.class);

    private BillService billService = null;

    public TaskListener listener = null;

    private Context context;

    public SaveNotificationTask(Context context) {

        super(context);

        this.context = context;
    }

    /**
     * Returns the update count, which is 0 for a null model or a model without an id; instances
     * are still updated when there is no id.
     */
    private int createRecurringBill3(RecurringNotificationModel recurringNotificationModel) {

        int rows = 0;


        if(recurringNotificationModel == null)
            return rows;

        try {
            if (recurringNotificationModel.getId() != null) {
                rows = createHandler().count(RecurringNotificationModel.class, recurringNotificationModel);
                LogUtil.info(LOG,"createRecurringBill()...Recurring bill updated for account:"+recurringNotificationModel.getAccountNumber());
            }

            // Runs even when the model has no id.
            createBillInstancesForRecurring3(recurringNotificationModel);

        } catch (ApiException e) {
            // If the update throws, instance propagation is skipped and 0 is returned.
            LogUtil.error(LOG,"createRecurringBill()...Can not persist RecurringNotificationModel.", e);
        }
        return rows;
    }

    private void createBillInstancesForRecurring3(RecurringNotificationModel recurringNotificationModel) {

        try {
            if (recurringNotificationModel == null
                    || recurringNotificationModel.getRecurringIdLong() == null) {
                return;

            }
            // query all instance and update family share
            Map<String, Object> values = new HashMap<String, Object>();

            if(recurringNotificationModel.getRecurringIdLong() != null) {
                values.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringNotificationModel.getRecurringIdLong());
            }

            // Matching on both recurring id and due date limits the update to instances sharing
            // the model's due date.
            values.put(BillNotificationModel.FIELD_NAME_billDueDate, recurringNotificationModel.getBillDueDate());
            // query
            List<BillNotificationModel> list = createHandler().findByMapAndLimit(BillNotificationModel.class, values, BillQueryApi.DEFAULT_QUERY);
            if (list != null && list.size() > 0) {
                for (BillNotificationModel bill:list) {
                    bill.setFamilyShare(recurringNotificationModel.getFamilyShare());
                    // Each matched bill gets the family share, a modified flag and the current
                    // time before being saved one at a time.
                    bill.setIsModified(true);
                    bill.setLastModifyTime(System.currentTimeMillis());
                    //update
                    createHandler().count(BillNotificationModel.class, bill);
                }
            }
        } catch (ApiException e) {
            LogUtil.error(LOG,"createBillInstancesForRecurring()...Can not persist RecurringNotificationModel.", e);
        }
    }

    @Override
    protected BillService createAccountService() {

        if(billService == null)
            billService = new BillService();

        return billService;
    }

    @Override
    protected Integer doInBackground(AbstractNotificationModel... notificationModels) {

        Integer totalBills = 0;

        LogUtil.info(LOG,"doInBackGround()...Start");

        // A first argument of any other type, or null, leaves the count at 0, so onPostExecute
        // only logs.
        if(notificationModels[0] != null
                && notificationModels[0] instanceof RecurringNotificationModel) {
            totalBills = createRecurringBill3((RecurringNotificationModel) notificationModels[0]);
        } else if(notificationModels[0] != null
                && notificationModels[0] instanceof BillNotificationModel) {
            BillNotificationModel b = (BillNotificationModel) notificationModels[0];

            createAccountService().createOrUpdateBillNotification2(b);
            // The bill path counts as one saved bill whatever the service call does, because its
            // result is not read.
            totalBills = 1;

        }

        return totalBills;
    }

    @Override
    protected void onPostExecute(Integer bills) {
        LogUtil.info(LOG,"onPostExecute..." + bills);
        if (bills != null && bills > 0) {

            // 49 is the fixed completion code, and the sync starts only when at least one bill was
            // counted.
            if(listener != null)
                listener.asyncTaskCompleted(49);

            SyncManager.runWithDialog(null, null, true, false, false, false, null);

        }
        super.onPostExecute(bills);

    }
}
