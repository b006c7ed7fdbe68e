/*
 * Listener that receives a billing result together with an untyped list of purchases.
 */
package billing2;

import java.util.List;

public interface PurchasesListener {

  void onPurchasesResponse(
          com.android.billingclient.api.BillingResult billingResult, List purchasesList);
}
