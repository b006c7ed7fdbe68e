/*
 * Part of the stand-in for the app's own server (see AppServer): the sync's other account calls.
 * A group member's sync gets the accounts of the group's members (microservice-accounts-v2, from
 * what each uploaded, changed after the caller's last sync time); an account deleted on its
 * detail screen is marked deleted (account-delete-tx-account), with its transactions when the
 * app asks; the weekly account dump (v1) is kept as the user's last one. Exchange rates
 * (get-currency-conversions-sync) come from an outside feed that can't be had: none.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountSyncRoutes {

    static void register(AppServer server) {
        server.userRoute("/microservice-accounts-v2", AccountSyncRoutes::groupAccounts);
        server.userRoute("/account-delete-tx-account", AccountSyncRoutes::delete);
        server.route("/v1", call -> call.tail("/v1").isEmpty() ? (call.user() == null ? AppServer.unauthorized() : dump(call, call.user()))
                : new AppServer.Reply(404, new JSONObject().put("code", 404).put("message", "No route " + call.path)));
        server.userRoute("/get-currency-conversions-sync", (call, user) -> AppServer.ok().put("currencyConversion", new JSONArray()));
    }

    /** The accounts of the user's group's members changed after the caller's last sync time (the app keeps the others' ones). */
    private static Object groupAccounts(AppServer.Call call, ServerState.User user) throws Exception {
        long since = SyncRoutes.since(call);
        long now = System.nanoTime();
        JSONArray accounts = new JSONArray();
        for (ServerState.User member : GroupRoutes.activeMembers(call.server.state, user)) {
            for (JSONObject account : call.server.state.records(String.valueOf(member.id), "accounts").values()) {
                if (account.getLong("serverTime") > since) accounts.put(account);
            }
        }
        return AppServer.ok().put("results", new JSONObject().put("lastSyncTime", String.valueOf(now)).put("accounts", accounts));
    }

    private static Object delete(AppServer.Call call, ServerState.User user) throws Exception {
        String owner = String.valueOf(user.id);
        String id = String.valueOf(call.param("accountId"));
        if (call.server.state.records(owner, "accounts").containsKey(id)) {
            SyncRoutes.store(call, owner, "accounts", new JSONObject().put("accountId", id)
                    .put("status", SyncRoutes.STATUS_DELETED).put("lastModifyTime", System.currentTimeMillis()), "accountId");
        }
        if (Boolean.parseBoolean(call.param("deleteTransaction"))) {
            List<JSONObject> transactions = new ArrayList<>(call.server.state.records(owner, "transactions").values());
            for (JSONObject trx : transactions) {
                if (id.equals(trx.optString("accountId"))) {
                    SyncRoutes.store(call, owner, "transactions", new JSONObject().put("id", trx.getString("id"))
                            .put("status", SyncRoutes.STATUS_DELETED), "id");
                }
            }
        }
        return AppServer.ok();
    }

    /** The weekly dump of all the user's accounts (v1 itself; a path below it that no route answers stays unknown). */
    private static Object dump(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray accounts = call.json().optJSONArray("accounts");
        call.server.state.records(String.valueOf(user.id), "accountsDump").put("last", new JSONObject()
                .put("accounts", accounts == null ? new JSONArray() : accounts).put("receivedTime", System.currentTimeMillis()));
        return AppServer.ok();
    }
}
