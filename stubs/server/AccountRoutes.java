/*
 * Part of the stand-in for the app's own server (see AppServer): the online-accounts service
 * (MICROSERVICE_ACCOUNTS, MICROSERVICE_ACCOUNTS_V2). No bank aggregator stands behind it, and the
 * bank-link SDK stand-in links nothing; the server keeps, per user, the institutions and accounts
 * that the app itself posts after a link (do-swap-public-token), lists them in the form the app
 * parses (InstitutionModel), and deletes the ones it asks to. Service providers are the maker's
 * content: none.
 */
package server;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRoutes {

    static final String INSTITUTIONS = "institutions";

    static void register(AppServer server) {
        server.userRoute("/do-swap-public-token", AccountRoutes::link);
        server.userRoute("/get-connected-institutions", AccountRoutes::list);
        server.userRoute("/fetch-connected-institutions", AccountRoutes::list);
        server.userRoute("/delete-institution", (call, user) -> delete(call, user, call.tail("/delete-institution")));
        server.userRoute("/account-delete-institution-v2", (call, user) -> delete(call, user, call.json().optString("institutionId",
                call.json().optString("fiId", call.json().optString("itemId")))));
        server.route("/get-service-providers", call -> AppServer.ok().put("results", new JSONObject()
                .put("lastSyncTime", String.valueOf(System.currentTimeMillis())).put("serviceProviders", new JSONArray())));
    }

    private static Map<String, JSONObject> institutions(AppServer.Call call, ServerState.User user) throws Exception {
        return call.server.state.records(String.valueOf(user.id), INSTITUTIONS);
    }

    /** The institution and accounts the app posts after a link, kept as one connection. */
    private static Object link(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        JSONObject institution = req.optJSONObject("institution");
        if (institution == null || institution.optString("institution_id").isEmpty()) {
            return new JSONObject().put("code", 1003).put("message", "No institution given");
        }
        String memberId = "member-" + call.server.state.nextId();
        JSONObject connection = new JSONObject()
                .put("fiId", institution.getString("institution_id"))
                .put("fiName", institution.optString("name"))
                .put("fiCode", institution.getString("institution_id"))
                .put("fiMemberId", memberId)
                .put("status", "CONNECTED")
                .put("aggregator", "PLAID")
                .put("created_at", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
                .put("userId", String.valueOf(user.id))
                .put("accounts", req.optJSONArray("accounts") == null ? new JSONArray() : req.getJSONArray("accounts"));
        institutions(call, user).put(memberId, connection);
        return AppServer.ok().put("item_id", memberId);
    }

    private static Object list(AppServer.Call call, ServerState.User user) throws Exception {
        return AppServer.ok().put("results", new JSONArray(institutions(call, user).values()));
    }

    /** Deletes the connection named by its member id or institution id. */
    private static Object delete(AppServer.Call call, ServerState.User user, String id) throws Exception {
        boolean removed = false;
        for (Iterator<JSONObject> it = institutions(call, user).values().iterator(); it.hasNext(); ) {
            JSONObject connection = it.next();
            if (id.equals(connection.optString("fiMemberId")) || id.equals(connection.optString("fiId"))) {
                it.remove();
                removed = true;
            }
        }
        return removed ? AppServer.ok()
                : new JSONObject().put("code", 404).put("message", "No such connection");
    }
}
