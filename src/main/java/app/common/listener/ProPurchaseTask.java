/*
 * Sends a purchase described by a ProPurchaseInfo to the server in the background. doInBackground
 * ignores purchases with no order id, sets the expiry time to 0 for products that PlanHelper
 * treats as one-time, and then calls uploadPurchaseInfo2 when an auth token is stored, or
 * doDeviceSignin2 with the info otherwise. The private_mode test leads to the same call as its
 * else branch. The listener receives resultCode, which this class leaves at -1, and the 0 returned
 * is only logged.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;
import app.util.UserSession;

import billing.PlanHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

public class ProPurchaseTask extends BaseAsyncTask<ProPurchaseInfo, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(ProPurchaseTask.class);

    public TaskListener listener = null;
    private int resultCode = -1;
    private String errorMessage = null;
    private Context taskContext;


    public ProPurchaseTask(Context context) {
        super(context);
        this.taskContext = context;
    }

    @Override
    protected Integer doInBackground(ProPurchaseInfo... params) {
        // Read without a length check, so running with no arguments throws before the try block.
        ProPurchaseInfo info = params[0];
        if (info != null && info.getOrderId() != null) {
            LogUtil.info(log, "doInBackGround..." + info.getProductCode());

            try {

                // Despite the name, this holds the auth token; a null or empty token counts as no
                // token.
                String userId = UserSession.getAuthToken();
                Boolean privateMode = TimelyBillsApplication.getPreferenceValue("private_mode", Boolean.FALSE);

                if (info.getProductCode() != null && PlanHelper.isOneTimePurchase(info.getProductCode())) {
                    // Set before either upload, so one-time products always reach the server with
                    // expiry 0.
                    info.setExpiryTime(0l);
                }

                if (userId != null && userId.length() > 0) {
                    SyncManager.getInstance().uploadPurchaseInfo2(info);
                } else if (privateMode != null && privateMode) {
                    SyncManager.getInstance().doDeviceSignin2(info);
                } else {
                    SyncManager.getInstance().doDeviceSignin2(info);
                }
            } catch (Exception e) {
                LogUtil.error(log, "doInBackground()...unknown exception.", e);
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {

        LogUtil.info(log, "onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }

        super.onPostExecute(result);

    }

}
