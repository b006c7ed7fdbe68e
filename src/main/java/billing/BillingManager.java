/*
 * Wraps the Play Billing client to connect, list owned subscriptions and in-app products, start
 * purchase flows, acknowledge purchases and record plan expiry details in app shared preferences.
 * Either constructor builds a client with this object as its purchase listener and connects at
 * once through startSetup. Later calls go through runWhenReady, which reconnects when
 * setupFinished has been cleared. Query results and new purchases both go to
 * onPurchaseHistoryResponse. It runs processPurchase on each purchase, which writes preferences
 * and acknowledges active ones, then reports one combined status and per-purchase details to the
 * BillingListener. Library callbacks arrive asynchronously, so inventoryQueried, queryRetryCount
 * and pendingConsumeTokens hold state across calls.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import billing2.PurchaseHistoryListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.common.listener.RecordSaveTask;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as both the library's purchase listener and a PurchaseHistoryListener, so new purchases and
 * query results share one handler.
 */
public class BillingManager implements PurchaseHistoryListener, PurchasesUpdatedListener {
    private static final Logger LOG = LoggerFactory.getLogger(BillingManager.class);

    /**
     * Status codes returned by processPurchase and reported through onPurchasesResult; 0 means no
     * status could be derived. These fields are public and not final.
     */
    public static int STATUS_PENDING = 1;
    public static int STATUS_ACTIVE = 2;
    public static int STATUS_EXPIRED = 3;
    public static int STATUS_ERROR = 4;

    private final Activity activity;
    private BillingClient billingClient;
    /**
     * Set true only on an OK setup result and cleared on disconnect; runWhenReady reads it to
     * decide whether to connect first.
     */
    private boolean setupFinished;

    /**
     * False until the first queryPurchases run. The first run queries subscriptions, and every
     * later run queries in-app products.
     */
    public boolean inventoryQueried = false;

    /**
     * Counts queryPurchases runs; onQueryPurchasesFinished2 queries again only while it is at most
     * 1, which allows one fallback query.
     */
    private int queryRetryCount = 0;
    private final BillingListener listener;
    private final List purchaseList = new ArrayList();
    /**
     * Holds the last setup response code, -1 before any result, so the failure runnable can pass
     * it to onBillingSetupFailed.
     */
    private int lastResponseCode = -1;

    /**
     * Tokens already passed to acknowledgePurchase2, created on first use; a token already in this
     * set is skipped on later calls.
     */
    private Set pendingConsumeTokens;
    private String pendingProductId;
    private String pendingOfferToken;

    /**
     * Interactive constructor that keeps the activity needed by launchPurchaseFlow and the
     * listener for results. After a successful connection it calls onBillingReady and, when
     * queryInventory is set, starts the subscription-then-in-app query chain. On failure it
     * reports lastResponseCode.
     */
    public BillingManager(Activity activity, BillingListener listener, final boolean queryInventory) {
        LogUtil.info(LOG, "Creating Billing client...start ");

        this.activity = activity;
        this.listener = listener;

        // Pending purchases are enabled for one-time products, which is why processPurchase
        // handles purchase state 2 apart from state 1.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();

        LogUtil.info(LOG, "Starting setup...");

        startSetup(new Runnable() {
                               @Override
                               public void run() {
                                   if (listener != null) {
                                       listener.onBillingReady();
                                   }
                                   LogUtil.info(LOG, "Setup successful.");
                                   if (queryInventory) {
                                       LogUtil.info(LOG, "Querying inventory...");
                                       queryPurchases();
                                   }
                               }
                           },
                new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(LOG, "Setup failed.");
                        if (listener != null) {
                            listener.onBillingSetupFailed(lastResponseCode);
                        }
                    }
                });
    }

    /**
     * Constructor with no activity or listener, so listener callbacks are skipped here. After a
     * successful setup with queryInventory set, it runs a RecordSaveTask, passing this manager as
     * the PurchaseHistoryListener along with searchQuery. A setup failure is only logged.
     */
    public BillingManager(Context context, boolean queryInventory, String searchQuery) {

        LogUtil.info(LOG, "Creating Billing client...start ");

        this.activity = null;
        this.listener = null;

        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();

        LogUtil.info(LOG, "Starting setup...");

        startSetup(new Runnable() {
                               @Override
                               public void run() {
                                   LogUtil.info(LOG, "Setup successful.");
                                   if (queryInventory) {
                                       RecordSaveTask task = new RecordSaveTask(TimelyBillsApplication.getAppContext(), BillingManager.this, searchQuery);
                                       task.setShowProgress(false);
                                       task.execute();
                                   }
                               }
                           },
                new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(LOG, "Setup failed.");
                    }
                });

    }


    /**
     * Runs success at once if connected. Otherwise it opens a new connection and runs success or
     * fail from that callback, so the work may happen later on the library's callback.
     */
    private void runWhenReady(Runnable success, Runnable fail) {
        if (setupFinished) {
            success.run();
        } else {
            startSetup(success, fail);
        }
    }

    /**
     * Copies the order id, first product id, token and purchase time into proPurchaseInfo and
     * returns the derived status. State 1 (purchased) starts as ACTIVE, with expiry from
     * PlanHelper.getPlanExpiryDate. State 2 (pending) gives PENDING with an expiry of 0. An expiry
     * at or after now keeps ACTIVE, stores preferences for the plan family and acknowledges the
     * purchase. A past positive expiry gives EXPIRED. Any exception is logged, and the status
     * reached so far is returned.
     */
    private int processPurchase(Purchase purchase, final ProPurchaseInfo proPurchaseInfo) {

        LogUtil.info(LOG, "Got a verified purchase: " + purchase.getOrderId());

        long currentMillis = System.currentTimeMillis();
        int purchaseStatus = 0;
        try {

            long expiryTimeMillis = 0;
            Date expiryDate = null;
            String orderId = null;
            String sku = null;
            long purchaseTime = -1;
            String purchaseToken = null;

            // Only the first product id is used, even when a purchase holds several.
            List sks = purchase.getProducts();
            if (sks != null && sks.size() > 0) {
                sku = (String) sks.get(0);
            }

            orderId = purchase.getOrderId();
            purchaseToken = purchase.getPurchaseToken();
            purchaseTime = purchase.getPurchaseTime();

            proPurchaseInfo.setOrderId(orderId);
            proPurchaseInfo.setProductCode(sku);
            proPurchaseInfo.setPurchaseToken(purchaseToken);
            proPurchaseInfo.setPurchaseTime(purchaseTime);

            // Without a product id or a positive purchase time, the status stays 0 and is not set
            // on proPurchaseInfo.
            if (sku != null && purchaseTime > 0) {

                LogUtil.info(LOG, "handlePurchase()... Computed expiry date: " + expiryDate);

                if (purchase.getPurchaseState() == 1) {
                    purchaseStatus = STATUS_ACTIVE;
                    // The expiry comes from the plan id and purchase time through PlanHelper, not
                    // from the purchase object.
                    expiryDate = PlanHelper.getPlanExpiryDate(sku, purchaseTime);
                    if (expiryDate != null) {
                        expiryTimeMillis = expiryDate.getTime();
                        proPurchaseInfo.setExpiryTime(expiryTimeMillis);
                    }

                } else if (purchase.getPurchaseState() == 2) {
                    purchaseStatus = STATUS_PENDING;
                }

                // Example: an expiry one day ahead passes this check. A pending purchase has
                // expiry 0 and falls through both branches, so it stays PENDING. A purchased item
                // whose expiry could not be computed also has 0, so it stays ACTIVE without
                // preferences or an acknowledgement.
                if (expiryTimeMillis >= currentMillis) {

                    purchaseStatus = STATUS_ACTIVE;
                    // The two named yearly plans are stored under "upgrade_expiry_millis". Other
                    // pro ids go to the pro_ keys, and one-time products go to the feature list.
                    if (sku.equalsIgnoreCase("plan_3_year") || sku.equalsIgnoreCase("plan_1_year")) {
                        updateUpgradeExpiryPrefs("upgrade_expiry_millis", expiryTimeMillis,
                                sku, orderId, purchaseToken, purchaseTime);

                    } else if (PlanHelper.isProGoogleSku(sku)) {
                        updateProExpiryPrefs(expiryTimeMillis,
                                sku, orderId, purchaseToken, purchaseTime);

                    } else if (PlanHelper.isOneTimePurchase(sku)) {
                        updateOneTimePurchasePrefs(proPurchaseInfo);
                    }

                    // Acknowledgement happens only on this unexpired path; expired and pending
                    // purchases are never acknowledged here.
                    acknowledgePurchase2(purchase);

                } else if (expiryTimeMillis > 0 && currentMillis > expiryTimeMillis) {
                    purchaseStatus = STATUS_EXPIRED;
                }

                proPurchaseInfo.setPurchaseStatus(purchaseStatus);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "handlePurchase()...unknown exception. ", e);
        }
        return purchaseStatus;
    }

    /**
     * Handles the callbacks of both queries started by queryPurchases. A non-OK result or a
     * destroyed client ends the chain without notifying the listener.
     */
    private void onQueryPurchasesFinished2(BillingResult queryResult, List list) {
        if (billingClient == null || queryResult.getResponseCode() != 0) {
            LogUtil.info(LOG, "onQueryPurchasesFinished()... Billing client was null or result code (" + queryResult.getResponseCode() + ") was bad - quitting");
            return;
        }
        LogUtil.info(LOG, "onQueryPurchasesFinished()... Query inventory was successful.");

        // Trace: the first run queries "subs" with queryRetryCount at 1. If that list is empty,
        // this calls queryPurchases again, which queries "inapp" with the count at 2, and that
        // result is processed whatever it holds. A non-empty subscription list is processed at
        // once, and in-app products are then not queried.
        if (queryResult.getResponseCode() == 0 && (list == null || list.size() <= 0) && inventoryQueried && queryRetryCount <= 1) {
            queryPurchases();
        } else {
            onPurchaseHistoryResponse(queryResult, list);

        }

    }

    /**
     * Keeps a comma-separated feature list under "onetime_feature_purchases" and the latest
     * purchase details under the purchase_ keys, which updateUpgradeExpiryPrefs also writes.
     */
    private void updateOneTimePurchasePrefs(final ProPurchaseInfo proPurchaseInfo) {

        LogUtil.info(LOG, "updatePreferenceForOnetimeFeaturePurchase()...start");

        try {
            if (proPurchaseInfo != null && proPurchaseInfo.getProductCode() != null) {
                String feature = proPurchaseInfo.getProductCode();
                // "plan_unlimited" is recorded as the "purchase_ads_free" feature.
                if (feature != null && feature.equalsIgnoreCase("plan_unlimited")) {
                    feature = "purchase_ads_free";
                }
                SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
                if (sharedPrefs != null && feature != null) {
                    String features = sharedPrefs.getString("onetime_feature_purchases", null);
                    if (features != null) {
                        // The presence check is a substring search on the stored string. Example:
                        // a stored "x" plus a new "purchase_ads_free" becomes
                        // "x,purchase_ads_free"; if the feature already appears, the stored value
                        // is written back unchanged.
                        if (features.indexOf(feature) >= 0) {
                            feature = features;
                        } else {
                            feature = features + "," + feature;
                        }
                    }
                    if (feature != null) {
                        // commit() writes synchronously, so the list is saved before the details
                        // edit below.
                        sharedPrefs.edit().putString("onetime_feature_purchases", feature).commit();
                    }

                    // store purchase  related details in shared-preferences
                    sharedPrefs.edit().putLong("purchase_time", proPurchaseInfo.getPurchaseTime())
                            .putString("purchase_sku", proPurchaseInfo.getProductCode())
                            .putString("purchase_order_id", proPurchaseInfo.getOrderId())
                            .putString("purchase_token", proPurchaseInfo.getPurchaseToken())
                            .putInt("purchase_info_uploaded", 1)
                            .putInt("purchase_acknowledge_status", 1)
                            .commit();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updatePreferenceForOnetimeFeaturePurchase()...unknown exception.", e);
        }

    }

    /**
     * Stores the expiry, purchase time, product id, order id and token under the pro_ keys when
     * the expiry is not negative.
     */
    private void updateProExpiryPrefs(long expiryTimeMillis, String sku, String orderId, String purchaseToken, long purchaseTime) {

        LogUtil.info(LOG, "updateUpgradeExpiryDate()...start, Time in millis: " + expiryTimeMillis);

        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs != null && expiryTimeMillis >= 0) {

                // update expiry time
                sharedPrefs.edit().putLong("pro_expiry_time", expiryTimeMillis)
                        .putLong("pro_purchase_time", purchaseTime)
                        .putString("pro_purchase_sku", sku)
                        .putString("pro_purchase_order_id", orderId)
                        .putString("pro_purchase_token", purchaseToken)
                        .commit();
            }

            // Purchases made after the date DateUtils.previousWeek returns for now also get the
            // uploaded and acknowledge flags set to 1. Older purchases leave those flags as they
            // were.
            Date previousWeek = DateUtils.previousWeek(new Date(System.currentTimeMillis()));
            if (previousWeek != null && purchaseTime > previousWeek.getTime()) {
                sharedPrefs.edit().putInt("purchase_info_uploaded", 1)
                        .putInt("purchase_acknowledge_status", 1)
                        .commit();

            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updatePreferenceProPurchaseInfo()...unknown exception.", e);
        }

    }

    /**
     * Writes the expiry under the caller-chosen key pref and the other details under the purchase_
     * keys shared with one-time purchases, so the latest write of either kind wins.
     */
    private void updateUpgradeExpiryPrefs(String pref, long expiryTimeMillis, String sku, String orderId, String purchaseToken, long purchaseTime) {
        LogUtil.info(LOG, "updateUpgradeExpiryDate()...start, Time in millis: " + expiryTimeMillis);

        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs != null && expiryTimeMillis >= 0) {
                sharedPrefs.edit().putLong(pref, expiryTimeMillis)
                        .putLong("purchase_time", purchaseTime)
                        .putString("purchase_sku", sku)
                        .putString("purchase_order_id", orderId)
                        .putString("purchase_token", purchaseToken)
                        .commit();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updateUpgradeExpiryDate()...unknown exception.", e);
        }
    }


    // ## onPurchasesUpdated ##

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // New purchases and their errors take the same path as query results, so the listener gets
        // one callback shape for both.
        onPurchaseHistoryResponse(billingResult, purchases);
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List purchases) {
        LogUtil.info(LOG, "onPurchasesUpdated()...start");

        int purchaseStatus = BillingManager.STATUS_ERROR;
        List purchaseInfoList = null;
        if (billingResult.getResponseCode() == 0) {
            purchaseInfoList = new ArrayList();
            purchaseStatus = 0;
            int status = BillingManager.STATUS_ERROR;
            // Each purchase yields one ProPurchaseInfo in the list, whatever its status, in input
            // order.
            for (Purchase purchase : (List<Purchase>) purchases) {
                ProPurchaseInfo proPurchaseInfo = new ProPurchaseInfo();
                status = processPurchase(purchase, proPurchaseInfo);

                purchaseInfoList.add(proPurchaseInfo);

                // an active purchase outranks pending or expired ones
                if (status == BillingManager.STATUS_ACTIVE) {
                    purchaseStatus = status;
                    continue;
                }

                if (purchaseStatus != BillingManager.STATUS_ACTIVE) {
                    if (status == BillingManager.STATUS_PENDING) {
                        purchaseStatus = status;
                    } else if (status == BillingManager.STATUS_EXPIRED) {
                        purchaseStatus = status;
                    }
                }

            }
        } else if (billingResult.getResponseCode() == 1) {
            purchaseStatus = BillingManager.STATUS_ERROR;
            LogUtil.info(LOG, "onPurchasesUpdated()...user cancelled the purchase flow - skipping");
        } else {
            purchaseStatus = BillingManager.STATUS_ERROR;
            LogUtil.info(LOG, "onPurchasesUpdated()...got unknown resultCode: " + billingResult.getResponseCode());
        }

        if (listener != null) {
            listener.onPurchasesResult(purchaseStatus, purchaseInfoList);
        }
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            destroy2();
        } catch (Throwable th) {/* ignored */}
        super.finalize();
    }


    /**
     * Acknowledges a purchase in state 1 that is not yet acknowledged; an already acknowledged one
     * only has status 2 saved through PlanHelper. The token enters pendingConsumeTokens before the
     * state check, so each token is handled at most once per manager, pending ones included.
     */
    public void acknowledgePurchase2(Purchase purchase) {
        LogUtil.info(LOG, "acknowledgePurchase()... start ");

        final String token = purchase.getPurchaseToken();
        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = new HashSet();
        } else if (pendingConsumeTokens.contains(token)) {
            LogUtil.info(LOG, "acknowledgePurchase()... Token was already scheduled to be consumed - skipping.");
            return;
        }
        pendingConsumeTokens.add(token);

        try {
            if (purchase.getPurchaseState() != 1) {
                return;
            }

            if (!purchase.isAcknowledged()) {
                acknowledgePurchaseToken(purchase.getPurchaseToken());
            } else {
                // update the acknowledge status
                PlanHelper.saveAcknowledgeStatus(2);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "acknowledgePurchase()...unknown exception. ", e);
        }
    }


    /**
     * Sends an acknowledgement for the token, and only an OK response calls
     * PlanHelper.markUpgradeConsumed. A null token or a destroyed client does nothing, and
     * throwables are logged rather than raised.
     */
    public void acknowledgePurchaseToken(final String token) {

        try {
            if (billingClient != null && token != null) {

                final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        LogUtil.info(LOG, "acknowledgePurchaseResponseListener()... returned with code: " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == 0) {
                            PlanHelper.markUpgradeConsumed(token, billingResult.getResponseCode());
                        }
                    }
                };

                final AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

                LogUtil.info(LOG, "acknowledgePurchase()... calling acknowledgePurchase");
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } catch (Throwable th) {
            LogUtil.error(LOG, "acknowledgePurchase()...unknown exception. ", th);
        }
    }

    /**
     * Callbacks to the caller: readiness, setup failure with its response code, the combined
     * purchase status with per-purchase details, and product details with code 0 or 404.
     */
    public interface BillingListener {
        public void onBillingReady();
        public void onBillingSetupFailed(int responseCode);
        public void onPurchasesResult(int responseCode, List purchases);
        public void onSkuDetailsResult(int responseCode, String skuType, List items);
    }

    /**
     * The connection is ended and the client set to null only when it reports ready; after that,
     * onQueryPurchasesFinished2 returns early.
     */
    public void destroy2() {
        LogUtil.info(LOG, "destroy()...Destroying the manager");
        try {
            if (billingClient != null && billingClient.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Throwable th) {
            LogUtil.error(LOG, "destroy()...unknown exception. ", th);
        }
    }

    /**
     * Looks up details for one product. On an OK response with at least one result, it hands the
     * first result and purchaseInfo to launchPurchaseFlow. A non-OK response or an exception
     * reports STATUS_ERROR; an OK response with no details ends without a callback.
     */
    public void initiatePurchaseFlow2(final String productId, final String productType, final ProPurchaseInfo purchaseInfo) {
        try {
            LogUtil.info(LOG, "initiatePurchaseFlow()... retrieving productDetails for productId: " + productId);

            // pendingOfferToken receives productType here.
            pendingProductId = productId;
            pendingOfferToken = productType;

            QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()))
                    .build();

            billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    LogUtil.info(LOG, "onProductDetailsResponse()...response received. ");
                    List productDetailsList = null;
                    if (productDetailsResult != null) {
                        productDetailsList = productDetailsResult.getProductDetailsList();
                    }

                    if (billingResult.getResponseCode() == 0) {
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            launchPurchaseFlow(productId, (ProductDetails) productDetailsList.get(0), purchaseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.onPurchasesResult(STATUS_ERROR, null);
                        }
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.error(LOG, "initiatePurchaseFlow()...unknown exception. ", e);
            if (listener != null) {
                listener.onPurchasesResult(STATUS_ERROR, null);
            }
        }
    }

    /**
     * Only logs; no billing call is made.
     */
    public void initiateSubsPriceChangeFlow2(String finalSkuId, String type) {
        LogUtil.info(LOG, "initiateSubsPriceChangeFlow()...no-op, price change is handled by Play Store. productId: " + finalSkuId);
    }


    /**
     * Builds and launches the billing flow once connected; the outcome comes back through
     * onPurchasesUpdated. A connection failure is only logged.
     */
    public void launchPurchaseFlow(final String productId, final ProductDetails productDetails, final ProPurchaseInfo purchaseInfo) {

        try {
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(LOG, "Launching in-app purchase flow for skuId: " + productId);

                    BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();

                    // An existing purchase with a token and an expiry still in the future turns
                    // this into a subscription replacement, using its old token with replacement
                    // mode 1. Otherwise a plain purchase is started.
                    if (purchaseInfo != null && purchaseInfo.getProductCode() != null
                            && purchaseInfo.getPurchaseToken() != null
                            && purchaseInfo.getExpiryTime() > 0 && purchaseInfo.getExpiryTime() > System.currentTimeMillis()) {
                        flowParams.setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldPurchaseToken(purchaseInfo.getPurchaseToken())
                                        .setSubscriptionReplacementMode(1)
                                        .build());
                    }

                    // Create params object with product details
                    BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);

                    // Get offer token – required for subscription, null for in-app product
                    List offers = productDetails.getSubscriptionOfferDetails();
                    // Subscriptions need an offer token, and the first offer is used. In-app
                    // products have no offers, so none is set.
                    if (offers != null && !offers.isEmpty()) {
                        productParams.setOfferToken(((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken());
                    }

                    flowParams.setProductDetailsParamsList(Collections.singletonList(productParams.build()));
                    BillingFlowParams billingFlowParams = flowParams.build();

                    billingClient.launchBillingFlow(activity, billingFlowParams);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(LOG, "Connection failed for skuId: " + productId);
                }
            });
        } catch (Exception e) {
            LogUtil.error(LOG, "purchaseNow()...unknown exception. ", e);
            if (listener != null) {
                listener.onPurchasesResult(STATUS_ERROR, null);
            }
        }
    }

    /**
     * Each call queries one product type: "subs" on the first run and "inapp" on every later run,
     * with queryRetryCount rising each time. Both queries feed onQueryPurchasesFinished2.
     */
    public void queryPurchases() {

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                long purchaseTime = System.currentTimeMillis();
                if (!inventoryQueried) {
                    inventoryQueried = true;
                    queryRetryCount++;

                    QueryPurchasesParams queryProductParams = QueryPurchasesParams.newBuilder()
                            .setProductType("subs")
                            .build();
                    billingClient.queryPurchasesAsync(queryProductParams, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                            onQueryPurchasesFinished2(billingResult, purchases);
                        }
                    });
                } else {
                    queryRetryCount++;

                    QueryPurchasesParams queryProductParams = QueryPurchasesParams.newBuilder()
                            .setProductType("inapp")
                            .build();

                    billingClient.queryPurchasesAsync(queryProductParams, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                            onQueryPurchasesFinished2(billingResult, purchases);
                        }
                    });
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                LogUtil.info(LOG, "Connection failed while for query purchases ");
            }
        });
    }


    /**
     * Requests details for all ids under one product type. Non-OK, null or empty results reach the
     * listener as code 404 with null items, and success arrives as code 0 with the list. Nothing
     * is reported without a listener, and exceptions are only logged.
     */
    public void requestSkuDetails2(final String skuType, List<String> skuIds) {

        LogUtil.info(LOG, "requestSkuDetails()...start ");
        try {

            List<QueryProductDetailsParams.Product> productList = new ArrayList<> ();
            for (String skuId : skuIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(skuType).build());
            }
            QueryProductDetailsParams detailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            billingClient.queryProductDetailsAsync(detailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    if (listener != null) {
                        List productDetailsList = null;
                        if (productDetailsResult != null) {
                            productDetailsList = productDetailsResult.getProductDetailsList();
                        }

                        if (billingResult.getResponseCode() != 0 || productDetailsList == null || productDetailsList.size() <= 0) {
                            listener.onSkuDetailsResult(404, skuType, null);
                        } else {
                            listener.onSkuDetailsResult(0, skuType, productDetailsList);
                        }
                    }
                }
            });
        } catch (Throwable th) {
            LogUtil.error(LOG, "requestSkuDetails()...unknown exception.", th);
        }
    }

    /**
     * Connects the current client and records the outcome. OK sets lastResponseCode to 0 and
     * setupFinished to true before running success; any other code is stored before running fail.
     * Either runnable may be null.
     */
    public void startSetup(final Runnable successRunnable, final Runnable failRunnable) {
        final BillingClient billingClientForSetup = this.billingClient;
        billingClientForSetup.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.info(LOG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    lastResponseCode = 0;

                    setupFinished = true;

                    if (successRunnable != null) {
                        successRunnable.run();
                    }
                } else {
                    lastResponseCode = billingResult.getResponseCode();
                    if (failRunnable != null) {
                        failRunnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next runWhenReady call start a new connection.
                setupFinished = false;
            }

        });
    }

}
