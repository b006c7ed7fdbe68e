/*
 * Part of the stand-in for the app's own server (see AppServer): the maker's content (money tips,
 * partner offers, category partners, goal types, how-to videos, subscription offers, merchant
 * types) that can't be had, answered with empty lists; the currencies, those of the countries that
 * the JDK knows; the engagement and notification events and the SMS detection counts, taken and
 * answered; and the feedback the app sends, kept per user (or under "guest" when sent with the
 * app's key) and answered with success. Crypto market data can't be had either: a coin search
 * finds the coin its key names, no rate is known, and no platform is listed.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentRoutes {

    static void register(AppServer server) {
        // content: empty lists in the form each caller parses
        server.route("/get-money-tip-list", call -> AppServer.ok().put("tipsList", new JSONArray()));
        server.route("/partner/offers/summary", call -> AppServer.ok().put("offers", new JSONArray()));
        server.route("/get-category-partner-info", call -> AppServer.ok().put("CategoryPartners", new JSONArray()));
        server.route("/get-goals-metadata", call -> AppServer.ok().put("results", new JSONObject().put("data", new JSONArray())));
        server.route("/coins", ContentRoutes::coins);
        server.route("/coin/exchangeRate", call -> AppServer.ok());
        server.route("/platforms", call -> AppServer.ok().put("platforms", new JSONArray()));
        server.route("/howtoVideos", call -> AppServer.ok().put("howToVideos", new JSONArray()));
        server.route("/subscriptionOffers", call -> AppServer.ok().put("subscriptionOffers", new JSONArray()));
        server.route("/merchanttypes", call -> AppServer.ok().put("merchantTypes", new JSONArray()));
        server.route("/v1/api/admin/currencies", ContentRoutes::currencies);
        // events: kept with the user's records, nothing to answer but success
        server.route("/track-category-partner", call -> keep(call, "partnerTracking"));
        server.route("/engagement", call -> keep(call, "engagement"));
        server.route("/app-open-event", call -> keep(call, "appOpenEvents"));
        server.route("/upload-alerts", call -> keep(call, "alerts"));
        server.route("/push-notif", call -> keep(call, "pushNotifications"));
        server.route("/feedback", call -> keep(call, "feedback"));
        server.route("/sms/detectionStat", call -> keep(call, "smsDetectionStats"));
    }

    /** The coin that the search key names (its code in capitals); an empty key lists none. */
    private static Object coins(AppServer.Call call) throws Exception {
        String key = call.params.getOrDefault("searchKey", "").trim();
        JSONArray coins = new JSONArray();
        if (!key.isEmpty()) {
            coins.put(new JSONObject().put("_id", key.toLowerCase()).put("coinCode", key.toUpperCase())
                    .put("symbol", key.toUpperCase()).put("name", key));
        }
        return AppServer.ok().put("coins", coins);
    }

    /** The currencies of the countries of ISO 3166 (as the JDK knows them), by code, in English. */
    private static Object currencies(AppServer.Call call) throws Exception {
        java.util.Map<String, java.util.Currency> inUse = new java.util.TreeMap<>();
        for (String country : java.util.Locale.getISOCountries()) {
            java.util.Currency currency = java.util.Currency.getInstance(new java.util.Locale("", country));
            if (currency != null) inUse.put(currency.getCurrencyCode(), currency);
        }
        JSONArray list = new JSONArray();
        for (java.util.Currency c : inUse.values()) {
            list.put(new JSONObject().put("_id", c.getCurrencyCode()).put("currencyCode", c.getCurrencyCode())
                    .put("currencyName", c.getDisplayName(java.util.Locale.ENGLISH))
                    .put("currencySymbol", c.getSymbol(java.util.Locale.ENGLISH)));
        }
        return AppServer.ok().put("Currencies", list);
    }

    private static Object keep(AppServer.Call call, String kind) throws Exception {
        ServerState.User user = call.user();
        String owner = user == null ? "guest" : String.valueOf(user.id);
        JSONObject record = new JSONObject(call.params).put("receivedTime", System.currentTimeMillis());
        call.server.state.records(owner, kind).put(String.valueOf(call.server.state.nextId()), record);
        return AppServer.ok();
    }
}
