/*
 * Part of the stand-in for the app's own server (see AppServer): purchases and plans. The server
 * can't ask the app store about a purchase, so it grants nothing on its own: a user has only the
 * plans kept in records(email, "purchases"), which only a test's own call puts there. Purchases
 * that the app uploads (user-purchase-save-text) are kept apart, unverified ("uploadedPurchases").
 * Answers ServerApi's get-purchases, post-purchase-details, user-purchase-save-text,
 * do-restore-purchases and get-pro-feature-info (the maker's offer content: an empty list).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRoutes {

    static void register(AppServer server) {
        ServerState state = server.state;
        server.userRoute("/get-purchases", (call, user) -> AppServer.ok().put("results", new JSONObject()
                .put("userPurchases", new JSONArray(state.records(user.email, "purchases").values()))));
        server.userRoute("/post-purchase-details", (call, user) -> {
            JSONArray asked = call.json().optJSONArray("subscriptions");
            JSONArray known = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject purchase = byToken(state, user, asked.getJSONObject(i).optString("purchaseToken"));
                if (purchase != null) {
                    known.put(new JSONObject().put("subscriptionId", purchase.optString("productCode"))
                            .put("purchaseToken", purchase.optString("vendorPurchaseToken"))
                            .put("proExpiryTime", purchase.optLong("proExpiryTime")));
                }
            }
            return AppServer.ok().put("subscriptions", known);
        });
        server.userRoute("/user-purchase-save-text", (call, user) -> {
            JSONArray purchases = call.json().optJSONArray("purchases");
            for (int i = 0; purchases != null && i < purchases.length(); i++) {
                state.records(user.email, "uploadedPurchases").put(String.valueOf(state.nextId()), purchases.getJSONObject(i));
            }
            return AppServer.ok();
        });
        server.userRoute("/do-restore-purchases", (call, user) -> {
            JSONArray orders = call.json().optJSONArray("vendorOrderIds");
            JSONArray results = new JSONArray();
            for (int i = 0; orders != null && i < orders.length(); i++) {
                String order = orders.getString(i);
                for (ServerState.User owner : state.users()) {
                    for (JSONObject purchase : state.records(owner.email, "purchases").values()) {
                        if (order.equals(purchase.optString("vendorOrderId"))) {
                            results.put(new JSONObject().put("vendorOrderId", order)
                                    .put("isRestoreAllowed", owner == user).put("subscribedEmailId", owner.email));
                        }
                    }
                }
            }
            return AppServer.ok().put("results", results);
        });
        server.route("/get-pro-feature-info", call -> AppServer.ok().put("results", new JSONArray()));
    }

    private static JSONObject byToken(ServerState state, ServerState.User user, String token) throws JSONException {
        for (JSONObject purchase : state.records(user.email, "purchases").values()) {
            if (token != null && token.equals(purchase.optString("vendorPurchaseToken"))) return purchase;
        }
        return null;
    }
}
