/*
 * Listener that receives a billing result with an untyped list of purchase history entries.
 */
package billing2;

import java.util.List;

public interface PurchaseHistoryListener {

  void onPurchaseHistoryResponse(
          com.android.billingclient.api.BillingResult billingResult, List purchasesList);
}
