/*
 * Immutable pair that carries a billing result and an untyped purchase list back to a caller in a
 * single object.
 */
package billing2;

import java.util.List;

/**
 * Holds a billing result together with a list of purchases.
 */
public final class PurchasesResult {
  private final List purchases;
  private final com.android.billingclient.api.BillingResult billingResult;

  /**
   * Both references are stored as given, so the caller's list is shared rather than copied.
   */
  public PurchasesResult(com.android.billingclient.api.BillingResult billingResult, List purchases) {
    this.purchases = purchases;
    this.billingResult = billingResult;
  }

  public final com.android.billingclient.api.BillingResult getBillingResult() {
    return this.billingResult;
  }

  public final List getPurchases() {
    return this.purchases;
  }
}
