/*
 * Checks preferences for a stored purchase_token; when one exists and the network is available, it
 * constructs a BillingManager with the context, true and that token, without keeping the instance.
 * With no token or no network nothing happens, and any error is only logged.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogUtil;
import app.util.NetworkUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public abstract class PendingPurchaseAcknowledger {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(BillingManager.class);

    public static void initAcknowledgePurchase2(Context context) {
        try {
            SharedPreferences settings = TimelyBillsApplication.s();
            String purchaseToken = null;
            if(settings != null){
                purchaseToken = settings.getString("purchase_token", null);
            }

            if(purchaseToken != null) {
                if (NetworkUtils.isNetworkAvailable()) {
                    new BillingManager(context, true, purchaseToken);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(logger,"initAcknowledgePurchase()...unknown exception.",e);
        }
    }
}
