/*
 * Wraps a Play Billing client for one activity. The constructor builds the client and connects,
 * then can query owned purchases. Purchase flows fetch product details first, then launch the
 * billing flow with an offer token, plus replacement parameters when an unexpired purchase exists.
 * Flow results from the library and purchase-query results both reach onPurchasesUpdated, which
 * turns each purchase into a ProPurchaseInfo with a status via handlePurchase2, writes expiry or
 * one-time data to shared preferences and acknowledges active purchases. When a result listener
 * exists, it then reports one combined status and ends the connection. The connected flag, set by
 * startSetup's callbacks, decides whether runWhenConnected runs work at once or reconnects first.
 */
package billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;

import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager2 implements PurchasesUpdatedListener {


    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger( BillingManager2.class);

    /**
     * Status codes returned by handlePurchase2 and passed to PurchaseResultListener;
     * statusAlreadyOwned carries the same value as the billing response code it is reported for.
     */
    public static int statusPending = 1;
    public static int statusActive = 2;
    public static int statusExpired = 3;
    public static int statusError = 4;
    public static int statusAlreadyOwned = 7;
    /**
     * Set to true on the first queryInventory run, so every later run queries one-time products
     * instead of subscriptions.
     */
    public boolean subscriptionQueried = false;
    /**
     * Counts queryInventory runs; onQueryPurchasesFinished3 re-queries only while this is at most
     * 1, which allows a single automatic follow-up query.
     */
    private int queryAttempts = 0;
    private String obfuscatedProfileId = null;
    /**
     * When set by initiatePurchaseFlowWithDetails, onPurchasesUpdated uses this as the product
     * code for every returned purchase instead of deriving one from the purchase itself.
     */
    private String pendingSkuId = null;
    private String obfuscatedAccountId = null;

    /**
     * Stays -1 until the first setup callback; it then holds 0 on success or the failing response
     * code, which onSetupFailed passes to onSetupError.
     */
    private int setupErrorCode = -1;

    /**
     * Tokens already passed to acknowledgePurchase3 by this instance, created on first use, so
     * each token is acknowledged at most once per manager.
     */
    private Set acknowledgedTokens;

    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Set to true by a successful setup callback and to false on disconnect; runWhenConnected
     * reads it to decide whether to reconnect.
     */
    private boolean connected;

    private final Activity activity;
    private final BillingListener listener;
    private final PurchaseResultListener purchaseListener;

    /**
     * Setup runs asynchronously, so listeners hear onSetupSuccess or onSetupError later;
     * querySubscription decides whether purchases are queried right after a successful connection.
     */
    public BillingManager2(Activity activity, BillingListener listener,PurchaseResultListener purchaseListener, boolean querySubscription) {
        LogUtil.info(logger,"BillingManagerNew()...start ");
        this.activity = activity;
        this.listener = listener;
        this.purchaseListener = purchaseListener;
        // Build the billing client with this class as the listener for purchase updates
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(com.android.billingclient.api.PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();
        LogUtil.info(logger,"Starting setup...");
        // Start setting up billing client and, if requested, query inventory when done
        startSetup(
                () -> onSetupFinished(querySubscription),
                () -> onSetupFailed()
        );
    }

    private static void logQueryConnectionFailed() {
        LogUtil.info(logger, "Connection failed while for query purchases ");
    }


    /**
     * Reports code 0 with the list only when the response is OK (0) and at least one product came
     * back; a failure, a null result or an empty list is reported as 404 with a null list.
     */
    private void notifyProductDetails(String str, BillingResult billingResult,  com.android.billingclient.api.QueryProductDetailsResult detailsResult) {
        if (listener != null) {
            List productDetailsList = null;
            if (detailsResult != null) {
                productDetailsList = detailsResult.getProductDetailsList();
            }
            if (billingResult.getResponseCode() == 0 && productDetailsList != null && productDetailsList.size() > 0) {
                listener.onProductDetails(0, str, productDetailsList);
            } else {
                listener.onProductDetails(404, str, null);
            }
        }
    }

    /**
     * A null client or a non-OK code ends here with only a log entry, so no listener is told about
     * a failed query.
     */
    private void onQueryPurchasesFinished3(BillingResult billingResult, List list) {


        if (billingClient == null || billingResult.getResponseCode() != 0) {
            LogUtil.info(logger, "onQueryPurchasesFinished()... Billing client was null or result code (" + billingResult.getResponseCode()
                    + ") was bad - quitting");
            return;
        }
        LogUtil.info(logger,"onQueryPurchasesFinished()... Query inventory was successful.");


        // Example: the first query (subscriptions, attempts 1) returns an empty list, so
        // queryInventory runs again for one-time products and raises attempts to 2; that second
        // result, empty or not, goes to onPurchasesUpdated because attempts is now above 1. A
        // non-empty subscription list skips the one-time query.
        if(billingResult.getResponseCode() == 0 && (list == null || list.size() <=0) && subscriptionQueried && queryAttempts <=1) {
            queryInventory();
        }else {
            onPurchasesUpdated(billingResult,list);
        }
    }

    /**
     * Records a one-time purchase in preferences: the feature name joins a comma-separated list
     * under onetime_feature_purchases, and the purchase details are stored with the uploaded and
     * acknowledge flags set to 1.
     */
    private void saveOnetimeFeaturePurchase(ProPurchaseInfo purchaseInfo) {
        LogUtil.info(logger, "updatePreferenceForOnetimeFeaturePurchase()...start");
        if (purchaseInfo != null && purchaseInfo.getProductCode() != null) {
            try {
                String planType = purchaseInfo.getProductCode();
                // The plan_unlimited product is stored under the purchase_ads_free feature name.
                if (planType != null && planType.equalsIgnoreCase("plan_unlimited")) {
                    planType = "purchase_ads_free";
                }
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null && planType != null) {
                    String orderIdListStr = preferences.getString("onetime_feature_purchases", null);
                    if (orderIdListStr != null) {
                        // indexOf is a substring test, so a name already present is not appended
                        // again; for example, list "a,b" with name "b" stays "a,b", while name "c"
                        // gives "a,b,c".
                        if (orderIdListStr.indexOf(planType) < 0) {
                            orderIdListStr = orderIdListStr + "," + planType;
                        }
                        // With no stored list yet, the feature name alone becomes the new list.
                        planType = orderIdListStr;
                    }
                    if (planType != null) {
                        preferences.edit().putString("onetime_feature_purchases", planType).commit();
                    }
                    // commit writes synchronously; this is a separate edit from the list write
                    // above, so one can succeed without the other.
                    preferences.edit().putLong("purchase_time", purchaseInfo.getPurchaseTime())
                            .putString("purchase_sku", purchaseInfo.getProductCode())
                            .putString("purchase_order_id", purchaseInfo.getOrderId())
                            .putString("purchase_token", purchaseInfo.getPurchaseToken())
                            .putInt("purchase_info_uploaded", 1).putInt("purchase_acknowledge_status", 1).commit();
                }
            } catch (Exception e) {
                LogUtil.error(logger, "updatePreferenceForOnetimeFeaturePurchase()...unknown exception.", e);
            }
        }
    }

    /**
     * Bank-connect SKUs go to the bank_sync_* keys and every other SKU to expiryKey and
     * pro_purchase_sku; a negative expiry writes nothing. Both branches overwrite the shared
     * purchase_time, purchase_order_id and purchase_token keys, and apply writes asynchronously.
     */
    private void saveUpgradeExpiry(String expiryKey, long expiryTime, String sku, String orderId, String tokenStr, long purchaseTime) {
        LogUtil.info(logger, "updateUpgradeExpiryDate()...start, Time in millis: " + expiryTime);
        try {
            SharedPreferences preferences = TimelyBillsApplication.s();
            if (!PlanHelper.isBankConnectPlan(sku)) {
                if (preferences != null && expiryTime >= 0) {
                    preferences.edit().putLong(expiryKey, expiryTime).putLong("purchase_time", purchaseTime).putString("pro_purchase_sku", sku).putString("purchase_order_id", orderId).putString("purchase_token", tokenStr).apply();
                }
            } else if (preferences != null && expiryTime >= 0) {
                preferences.edit().putLong("bank_sync_expiry_time", expiryTime).putLong("purchase_time", purchaseTime).putString("bank_sync_sku", sku).putString("purchase_order_id", orderId).putString("purchase_token", tokenStr).apply();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "updateUpgradeExpiryDate()...unknown exception.", e);
        }
    }

    /**
     * If already connected, runnable runs on the calling thread; otherwise a new connection is
     * started and runnable or runnable2 runs later inside the setup callback.
     */
    private void runWhenConnected(Runnable runnable, Runnable runnable2) {
        if (connected) {
            runnable.run();
        } else {
            startSetup(runnable, runnable2);
        }
    }

    /**
     * Picks an offer token in priority order: the offer whose id equals str (ignoring case), then
     * the first offer tagged as a free trial, then the first offer with any offer id, and last the
     * first entry, reached only when every offer id is null. A null or empty list, or any
     * exception, gives null.
     */
    private String getBestPlanOfferToken2(List<ProductDetails.SubscriptionOfferDetails> list, String  str) {
        LogUtil.info(logger,"getBestPlanOfferToken()...start ");
        try {
            if (list != null) {
                if (list.size() > 0) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetail : list) {
                        // Example: with offers [t1 tagged freetrial, p2] and str "p2", this loop
                        // returns p2's token; with str null, the next loop returns t1's.
                        if (str != null && str.equalsIgnoreCase(offerDetail.getOfferId())) {
                            return offerDetail.getOfferToken();
                        }
                    }
                    for (ProductDetails.SubscriptionOfferDetails offerDetail : list) {
                        if (isFreeTrial2(offerDetail.getOfferTags())) {
                            return offerDetail.getOfferToken();
                        }
                    }
                    for (ProductDetails.SubscriptionOfferDetails offerDetail : list) {
                        if (offerDetail.getOfferId() != null) {
                            return offerDetail.getOfferToken();
                        }
                    }
                    return list.get(0).getOfferToken();
                }
            }
        }catch(Throwable e){
            LogUtil.error(logger,"getBestPlanOfferToken()...unknown exception.",e);
        }
        return null;
    }

    /**
     * Fills purchaseInfo and returns a status. str is stored as the product code and drives the
     * expiry computation. The purchase's first product id becomes the subscription id and decides
     * which preferences are written. The result stays 0 when there is no product or no positive
     * purchase time, or when an exception occurs before a status is set.
     */
    private int handlePurchase2(Purchase purchase, ProPurchaseInfo purchaseInfo, String str) {
        LogUtil.info( logger, "Got a verified purchase: " + purchase);
        long currentTime = System.currentTimeMillis();
        int statusResult = 0;

        try {

            List purchaseSkusList = purchase.getProducts();
            String planType = null;
            if (purchaseSkusList != null && purchaseSkusList.size() > 0) {
                planType = (String) purchaseSkusList.get(0);
            }

            String orderIdStr = purchase.getOrderId();
            String tokenStr = purchase.getPurchaseToken();
            long purchaseTime  = purchase.getPurchaseTime();
            purchaseInfo.setOrderId(orderIdStr);
            purchaseInfo.setProductCode(str);
            purchaseInfo.setPurchaseToken(tokenStr);
            purchaseInfo.setPurchaseTime(purchaseTime);
            purchaseInfo.setUserId(UserSession.getSignedInUserId2());
            purchaseInfo.setSubscriptionId(planType);
            purchaseInfo.setLastModifyMillis(System.currentTimeMillis());
            if (planType != null && purchaseTime > 0) {
                long expiryTimeDate = 0;


                // Purchase state 1 is PURCHASED, so an expiry is computed from the plan and
                // purchase time. State 2 is PENDING: the expiry stays 0, neither branch below
                // applies, and statusPending is kept.
                if(purchase.getPurchaseState() == 1){
                    statusResult = statusActive;
                    Date planExpDate = PlanHelper.getPlanExpiryDate(str, purchaseTime);
                    purchaseInfo.setStatus("PURCHASED");


                    LogUtil.info(logger, "handlePurchase()... Computed expiry date: " + planExpDate);
                    if (planExpDate != null) {
                        expiryTimeDate = planExpDate.getTime();
                        purchaseInfo.setExpiryTime(expiryTimeDate);
                    }
                }else if(purchase.getPurchaseState() == 2) {
                    statusResult = statusPending;
                }

                // Example: bought at time T with a computed expiry of T+30 days, a current time of
                // T+10 days gives statusActive, writes preferences and acknowledges; at T+40 days
                // the next branch gives statusExpired. A purchased item with no computed expiry
                // keeps statusActive but is not acknowledged here.
                if (expiryTimeDate >= currentTime) {
                    statusResult = statusActive;
                    // Only the one-year and three-year plans store an upgrade expiry; pro,
                    // personal, family and bank-connect plans write nothing here but are still
                    // acknowledged.
                    if (planType.equalsIgnoreCase("plan_3_year") || planType.equalsIgnoreCase("plan_1_year")) {
                        saveUpgradeExpiry("upgrade_expiry_millis", expiryTimeDate, planType, orderIdStr, tokenStr, purchaseTime);
                    } else if (PlanHelper.isProGoogleSku(planType) || PlanHelper.isProPersonalPlan(planType) ||
                            PlanHelper.isProFamilyPlan(planType) || PlanHelper.isBankConnectPlan(planType)) {
                    } else if (PlanHelper.isOneTimePurchase(planType)) {
                        saveOnetimeFeaturePurchase(purchaseInfo);
                    }
                    acknowledgePurchase3(purchase);
                } else if (expiryTimeDate > 0 && currentTime > expiryTimeDate) {
                    statusResult = statusExpired;
                }
                purchaseInfo.setPurchaseStatus(statusResult);
            }
        }catch(Exception e){
            LogUtil.error(logger, "handlePurchase()...unknown exception. ",e);
        }
        return statusResult;
    }

    /**
     * Matches the freetrial tag ignoring case; a null or empty tag list gives false.
     */
    private boolean isFreeTrial2(List<String> list) {
        LogUtil.info(logger,"isFreeTrial()...start ");
        boolean isFreeTrial = false;
        if(list != null && !list.isEmpty()) {
            try {
                for (String tag : list) {
                    if (tag.equalsIgnoreCase("freetrial")) {
                        isFreeTrial = true;
                        break;
                    }
                }
            }catch(Throwable e ){
                LogUtil.error(logger,"isFreeTrial()...unknown exception.",e);
            }
        }
        return isFreeTrial;
    }

    private void onSetupFinished(boolean querySubscription) {
        if (listener != null) {
            listener.onSetupSuccess();
        }
        LogUtil.info(logger, "Setup successful.");
        if (querySubscription) {
            LogUtil.info(logger, "Querying inventory...");
            queryInventory();
        }
    }

    /**
     * Reports the code stored by the failing setup callback, which runs just before this one.
     */
    private void onSetupFailed() {
        LogUtil.info(logger, "Setup failed.");
        if (listener != null) {
            listener.onSetupError(setupErrorCode);
        }
    }


    /**
     * When purchaseInfo holds a product code, a token and an expiry still in the future, the flow
     * becomes a subscription update that replaces that token. The replacement mode is 1, or 5 when
     * the new SKU maps to the same plan key as the current product. Only offers whose base plan id
     * equals str are considered, and str2 is the preferred offer id.
     */
    private void launchPurchaseFlow(String str, ProPurchaseInfo purchaseInfo, ProductDetails skuDetails, String str2) {

        LogUtil.info(logger,"Launching in-app purchase flow for skuId: " + str);

        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        if (purchaseInfo != null && purchaseInfo.getProductCode() != null && purchaseInfo.getPurchaseToken() != null &&
                (purchaseInfo.getExpiryTime() > 0 && purchaseInfo.getExpiryTime() > DateUtils.now().getTime())) {

                    int updateReplaceMode = 1;
            if(PlanHelper.getPlanKeyForSku(str) != null && PlanHelper.getPlanKeyForSku(str).equalsIgnoreCase(PlanHelper.getPlanKeyForSku(purchaseInfo.getProductCode()))) {
                updateReplaceMode = 5;// same plan type as the current purchase
            }
            com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(purchaseInfo.getPurchaseToken()).setSubscriptionReplacementMode(updateReplaceMode).build();

            builder.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }

        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParamsBuilder.setProductDetails(skuDetails);
        // A product with no subscription offers, such as a one-time product, is launched without
        // an offer token.
        if (skuDetails.getSubscriptionOfferDetails() != null) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = skuDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null) {
                List<ProductDetails.SubscriptionOfferDetails> filteredList = new ArrayList<>();
                for (ProductDetails.SubscriptionOfferDetails offerDetail : offerDetailsList) {
                    if (str.equalsIgnoreCase(offerDetail.getBasePlanId())) {
                        filteredList.add(offerDetail);
                    }
                }
                String bestPlanOfferToken = getBestPlanOfferToken2(filteredList, str2);
                if (bestPlanOfferToken != null) {
                    productDetailsParamsBuilder.setOfferToken(bestPlanOfferToken);
                }
            }
        }

        builder.setObfuscatedAccountId(UserSession.getSignedInUserId2());
        builder.setProductDetailsParamsList(ImmutableList.of(productDetailsParamsBuilder.build()));
        com.android.billingclient.api.BillingFlowParams flowParams = builder.build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    private static void logPurchaseConnectionFailed(String str) {
        LogUtil.info( logger, "Connection failed for skuId: " + str);
    }

    /**
     * Launches only when the client exists and reports ready; otherwise nothing happens and no
     * listener is told. Only exceptions thrown during this call are turned into statusError with a
     * null list.
     */
    public void initiatePurchaseFlow3(String str, ProductDetails skuDetails, String str2, ProPurchaseInfo purchaseInfo) {
        try {
        if (billingClient != null && billingClient.isReady() ) {
            LogUtil.info(logger,"initiatePurchaseFlow()... billing client is ready");
            runWhenConnected(() -> launchPurchaseFlow(str, purchaseInfo, skuDetails, str2), () -> logPurchaseConnectionFailed(str));
        }

        }catch(Exception e){
            LogUtil.error(logger, "purchaseNow()...unknown exception. ",e);
            if(this.purchaseListener != null) {
                this.purchaseListener.onPurchaseResult(statusError, (List) null);
            }
        }
    }

    /**
     * Each run queries one product type: subscriptions on the first run and one-time products on
     * every later run, with results going to onQueryPurchasesFinished3. If reconnecting fails,
     * only a log entry is written.
     */
    public void queryInventory() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                if (!subscriptionQueried) {
                    subscriptionQueried = true;
                    queryAttempts += 1;
                    com.android.billingclient.api.QueryPurchasesParams qparams = com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                            .setProductType("subs")
                            .build();
                    billingClient.queryPurchasesAsync(qparams, new PurchasesResponseListener() {

                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
                            onQueryPurchasesFinished3(billingResult, purchasesList);
                        }
                    });
                } else {
                    queryAttempts += 1;
                    com.android.billingclient.api.QueryPurchasesParams qparams = com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                            .setProductType("inapp")
                            .build();
                    billingClient.queryPurchasesAsync(qparams, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
                            onQueryPurchasesFinished3(billingResult, purchasesList);
                        }
                    });
                }
            }
        }, () -> logQueryConnectionFailed());
    }

    /**
     * Requests details for every id in productList under product type str; the answer reaches
     * BillingListener.onProductDetails through notifyProductDetails. Each element of productList
     * must be a String, or the cast fails and only a log entry results.
     */
    public void requestProductDetails2( String str, List productList) {
        LogUtil.info(logger, "requestProductDetails()...start ");
        try {

            com.android.billingclient.api.QueryProductDetailsParams.Product.Builder productDetailsParamsBuilder;
            com.android.billingclient.api.QueryProductDetailsParams.Builder paramsBuilder = com.android.billingclient.api.QueryProductDetailsParams.newBuilder();
            List productParamsList = new ArrayList();
            for (Object skuId : productList) {
                productDetailsParamsBuilder = com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder();
                productDetailsParamsBuilder.setProductId((String) skuId).setProductType(str);
                productParamsList.add(productDetailsParamsBuilder.build());
            }
            paramsBuilder.setProductList(productParamsList);
            billingClient.queryProductDetailsAsync(paramsBuilder.build(), (BillingResult billingResult, com.android.billingclient.api.QueryProductDetailsResult dpl) -> notifyProductDetails(str,billingResult,dpl));
        }catch(Throwable e){
            LogUtil.error(logger,"requestProductDetails()...unknown exception.",e);
        }

    }

    public interface BillingListener {
        void onSetupSuccess();
        void onSetupError(int responseCode);
        void onProductDetails(int responseCode, String str, List productDetails);
    }

    public interface PurchaseResultListener {
        void onPurchaseResult(int resultStatus, List purchaseInfo);
    }

    /**
     * Start a connection to billing client and execute runnable on success or runnable2 on failure
     *
     */
    public void startSetup(final Runnable runnable, final Runnable runnable2) {
        // Both runnables run inside the library's callback, and a null runnable is skipped;
        // setupErrorCode is updated before either runs, so onSetupFailed can read it.
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.info(logger, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    setupErrorCode = 0;
                    connected = true;
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    setupErrorCode = billingResult.getResponseCode();
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
                LogUtil.info(logger,"Setup finished. Response code: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next runWhenConnected call starts a fresh connection
                // instead of using the client directly.
                connected = false;
                LogUtil.info(logger,"onBillingServiceDisconnected()...");
            }
        });
    }

    /**
     * End the billing client connection
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchaseList) {
        LogUtil.info( logger,"onPurchasesUpdated()...start");
        int statusResult = 0;
        List productDetailsList = new ArrayList();
        if (billingResult.getResponseCode() == 0 && purchaseList != null) {

            statusResult = 0;
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                ProPurchaseInfo purchaseInfo = new ProPurchaseInfo();
                int retStatus = 0;

                // With no pending SKU, the product code comes from the purchase's first product,
                // mapped through PlanHelper.toMonthlySku.
                if(pendingSkuId == null) {
                    String  purchaseSku = null;
                    List purchaseSkusList = purchase.getProducts();
                    if (purchaseSkusList != null && purchaseSkusList.size() > 0) {
                        purchaseSku = (String) purchaseSkusList.get(0);
                    }
                    purchaseSku = PlanHelper.toMonthlySku(purchaseSku);
                    retStatus = handlePurchase2(purchase,purchaseInfo,purchaseSku);
                }

                else
                    retStatus = handlePurchase2(purchase,purchaseInfo,pendingSkuId);

                // Every purchase is added, including expired or pending ones, so the listener can
                // inspect each status.
                productDetailsList.add(purchaseInfo);

                // Active status takes precedence over pending or expired
                if(retStatus == statusActive)
                {
                    statusResult = statusActive;
                }else if (statusResult != statusActive && retStatus == statusPending) {
                    statusResult = statusPending;
                }else if (statusResult != statusActive && retStatus == statusExpired) {
                    statusResult = statusExpired;
                }

            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            statusResult = statusError;
            LogUtil.info(logger,"onPurchasesUpdated()...user cancelled the purchase flow - skipping");

        } else if (billingResult.getResponseCode() == 7) {
            statusResult = statusAlreadyOwned;
            LogUtil.info( logger,"onPurchasesUpdated()...got item is already owned: " + billingResult.getResponseCode());
            // Handle any other error codes.
        } else {
            statusResult = statusError;
            LogUtil.info(logger,"onPurchasesUpdated()...got unknown resultCode: " + billingResult.getResponseCode());
        }

        // The connection ends only after a listener has received the result; later billing calls
        // need a new connection.
        if(purchaseListener != null) {
            purchaseListener.onPurchaseResult(statusResult, productDetailsList);
            endConnection();
        }

    }


    /**
     * Skips tokens this instance has already seen. Only PURCHASED (state 1) purchases are
     * acknowledged, while an already acknowledged one just records status 2 through PlanHelper.
     * The token is recorded before the state check, so a token that is not yet purchased is never
     * retried by this instance.
     */
    public void acknowledgePurchase3(Purchase purchase) {
        LogUtil.info(logger,"acknowledgePurchase()... start ");
        // Purchase token, used to skip purchases that were already handled
        String mTokenToBeConsumed = purchase.getPurchaseToken();
        if (acknowledgedTokens == null) {
            acknowledgedTokens = new HashSet();
        } else if (acknowledgedTokens.contains(mTokenToBeConsumed)) {
            LogUtil.info(logger,"acknowledgePurchase()... Token was already scheduled to be consumed - skipping.");
            return;
        }
        acknowledgedTokens.add(mTokenToBeConsumed);

        try {
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    acknowledgeToken(purchase.getPurchaseToken());
                }else{
                    PlanHelper.saveAcknowledgeStatus(2);
                }
            }
        } catch (Exception e) {
            LogUtil.error( logger,"acknowledgePurchase()...unknown exception. ",e);
        }
    }

    /**
     * Runs asynchronously; only an OK response passes the token to PlanHelper.markUpgradeConsumed,
     * and a null client or token does nothing.
     */
    public void acknowledgeToken(String token) {
        try {
            if(billingClient != null && token != null)
            {
                com.android.billingclient.api.AcknowledgePurchaseResponseListener acknowledgeResponseListener = new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse( BillingResult billingResult) {
                        LogUtil.info( logger, "acknowledgePurchaseResponseListener()... returned with code: " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == 0) {
                            PlanHelper.markUpgradeConsumed(token, billingResult.getResponseCode());
                        }
                    }
                };
                com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
                LogUtil.info(logger,"acknowledgePurchase()... calling acknowledgePurchase");
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResponseListener);
            }

        } catch (Throwable e) {
            LogUtil.error( logger,"acknowledgePurchase()...unknown exception. ",e);

        }
    }

    /**
     * Stores profileId, skuId and obfProfileId in fields, then queries details for one product:
     * profileId when non-null, else skuId, with obfProfileId as the product type. On success the
     * first returned detail starts initiatePurchaseFlow3, with playerPrefKey as the preferred
     * offer id. A non-OK response reports statusError, while an OK response with no details
     * reports nothing.
     */
    public void initiatePurchaseFlowWithDetails(String profileId,String skuId,String playerPrefKey,String obfProfileId,ProPurchaseInfo purchaseInfo) {
        try {
            LogUtil.info( logger,  "initiatePurchaseFlowNew()... retrieving skuDetails for skuId: " + skuId);

            obfuscatedAccountId = profileId;
            pendingSkuId = skuId;
            obfuscatedProfileId = obfProfileId;

            com.android.billingclient.api.QueryProductDetailsParams.Builder paramsBuilder = com.android.billingclient.api.QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(ImmutableList.of(
                    com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(obfuscatedAccountId == null ? pendingSkuId : obfuscatedAccountId)
                            .setProductType(obfuscatedProfileId)
                            .build()
            ));
            com.android.billingclient.api.QueryProductDetailsParams pqp = paramsBuilder.build();

            billingClient.queryProductDetailsAsync(pqp, new com.android.billingclient.api.ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse( BillingResult result, com.android.billingclient.api.QueryProductDetailsResult detailsResult) {
                    LogUtil.info(logger, "onSkuDetailsResponse()...response received. ");

                    List productDetailsList = null;
                     if(detailsResult != null) {
                         productDetailsList = detailsResult.getProductDetailsList();
                     }
                    if( result.getResponseCode() == 0) {
                        if(productDetailsList != null && productDetailsList.size()>0) {
                            initiatePurchaseFlow3(skuId, (ProductDetails)productDetailsList.get(0),playerPrefKey,purchaseInfo);
                        }

                    } else {
                        if(getPurchaseListener(BillingManager2.this) != null){
                            getPurchaseListener(BillingManager2.this).onPurchaseResult(statusError, (List) null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.error( logger,"initiatePurchaseFlowNew()...unknown exception. ",e);

            if (purchaseListener != null) {
                purchaseListener.onPurchaseResult(statusError, (List) null);
            }
        }
    }

    /**
     * These package-level static accessors let other classes read and set private state;
     * handleQueryPurchases sends query results down the same path as queryInventory.
     */
    static com.android.billingclient.api.BillingClient getBillingClient(BillingManager2 manager){
        return manager.billingClient;
    }

    static PurchaseResultListener getPurchaseListener(BillingManager2 manager){
        return manager.purchaseListener;
    }

    static int getQueryAttempts(BillingManager2 manager){
        return manager.queryAttempts;
    }

    static void setSetupErrorCode(BillingManager2 manager, int code){
        manager.setupErrorCode = code;
    }

    static void setConnected(BillingManager2 manager, boolean isConnected){
        manager.connected = isConnected;
    }

    static void setQueryAttempts(BillingManager2 manager, int queryAttempts){
        manager.queryAttempts = queryAttempts;
    }

    static void handleQueryPurchases(BillingManager2 manager, BillingResult billingResult, List purchaseList){
        manager.onQueryPurchasesFinished3(billingResult,purchaseList);
    }

    static org.slf4j.Logger getLogger(){
        return logger;
    }
}
