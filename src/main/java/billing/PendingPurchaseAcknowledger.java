package billing;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogUtil;
import app.util.NetworkChecker;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public abstract class PendingPurchaseAcknowledger {

    private static final e9.b_2 logger = e9.c_2.d(BillingManager.class);

    public static void initAcknowledgePurchase2(Context context) {
        try {
            SharedPreferences settings = TimelyBillsApplication.s();
            String purchaseToken = null;
            if(settings != null){
                purchaseToken = settings.getString("purchase_token", null);
            }

            if(purchaseToken != null) {
                if (NetworkChecker.isNetworkAvailable()) {
                    new BillingManager(context, true, purchaseToken);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(logger,"initAcknowledgePurchase()...unknown exception.",e);
        }
    }
}
