package app.plans;

/**
 * Called once purchases were synced from the server (SubscriptionUtils.syncPurchasesFromServer2).
 */
public interface SyncCallback {

    void onComplete();
}
