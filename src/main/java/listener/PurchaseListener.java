package listener;

/**
 * Told when the user asks, from a plan dialog, to cancel the current subscription; the host runs
 * the cancel flow.
 */
public interface PurchaseListener {

    void onCancelSubscriptionRequested();
}
