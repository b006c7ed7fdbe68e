/*
 * Part of the stand-in for the app's own server (see AppServer): the data sync. Transactions,
 * categories, accounts, goals and budgets that a signed-in user uploads are kept per user by id, with
 * the time the server received them; a download answers, a page at a time, what changed after the
 * caller's last sync time (budgets and goals: with the family ones of the user's group; transactions: with
 * the group's ones that the other members uploaded); deletions are kept as records with the deleted
 * status so that they reach the other devices. A transaction is kept as the app keeps it: under the
 * id of the uploader's group owner (userId), with the member who made it (createdUserId); another
 * member's edit or deletion changes it where it is kept. Alerts are answered
 * from the user's records of that kind (the server makes none here). Category mapping rules are
 * kept per user: a POST adds or edits a rule (action 0) or deletes it (action 2), a GET lists them.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncRoutes {

    static final int PAGE_SIZE = 50;
    static final int STATUS_ACTIVE = 0;
    static final int STATUS_DELETED = 2;

    static void register(AppServer server) {
        server.userRoute("/update-transactions", (call, user) -> upload(call, user, "transactions", "id", "localIdLong"));
        server.userRoute("/get-transactions", SyncRoutes::transactions);
        server.userRoute("/transaction-delete", SyncRoutes::uploadDeleted);
        server.userRoute("/detete-transaction", SyncRoutes::deleteByIds);
        server.userRoute("/update-categories", (call, user) -> upload(call, user, "categories", "id", "categoryId", "type"));
        server.userRoute("/get-categories-all", (call, user) -> download(call, user, "categories"));
        server.userRoute("/upload-accounts", (call, user) -> upload(call, user, "accounts", "accountId"));
        server.userRoute("/microservice", (call, user) -> download(call, user, "accounts"));
        server.userRoute("/goals-v2", (call, user) -> upload(call, user, "goals", "goalId"));
        server.userRoute("/get-goals-to-sync", (call, user) -> shared(call, user, "goals"));
        server.userRoute("/account-sync-text", (call, user) -> download(call, user, "accounts"));
        server.userRoute("/category-update-raw-getcategories-text", (call, user) -> download(call, user, "categories"));
        server.userRoute("/alert-sync-text", (call, user) -> download(call, user, "alerts"));
        server.userRoute("/update-budget", (call, user) -> upload(call, user, "budgets", "serverId", "localIdLong"));
        server.userRoute("/get-budgets2", (call, user) -> shared(call, user, "budgets"));
        server.userRoute("/get-category-mapping-list", SyncRoutes::categoryMappings);
    }

    static JSONObject code(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    /**
     * Keeps one record under its id (idKey: the server id, or the id the app gives), or finds it
     * by the device's own keys (matchKeys all equal); a new record gets a server id. Returns it.
     */
    static JSONObject store(AppServer.Call call, String owner, String kind, JSONObject record,
                            String idKey, String... matchKeys) throws Exception {
        Map<String, JSONObject> records = call.server.state.records(owner, kind);
        String id = record.isNull(idKey) ? null : record.optString(idKey, null);
        for (JSONObject stored : id != null || matchKeys.length == 0 ? List.<JSONObject>of() : records.values()) {
            boolean same = true;
            for (String key : matchKeys) {
                same &= record.has(key) && String.valueOf(record.get(key)).equals(String.valueOf(stored.opt(key)));
            }
            if (same) id = stored.getString(idKey);
        }
        if (id == null) id = String.valueOf(call.server.state.nextId());
        JSONObject stored = records.get(id);
        if (stored == null) {
            stored = new JSONObject();
            records.put(id, stored);
        }
        for (java.util.Iterator<String> keys = record.keys(); keys.hasNext(); ) {
            String key = keys.next();
            stored.put(key, record.get(key));
        }
        stored.put(idKey, id).put("serverTime", System.nanoTime());
        if (!stored.has("userId")) stored.put("userId", owner);
        return stored;
    }

    static Object upload(AppServer.Call call, ServerState.User user, String kind, String idKey, String... matchKeys) throws Exception {
        JSONArray list = call.json().optJSONArray(kind);
        JSONArray saved = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject record = list.getJSONObject(i);
            String owner = String.valueOf(user.id);
            if (kind.equals("transactions")) {
                // a transaction saved here (new, edited, restored) is active; a deletion comes by /transaction-delete
                if (!record.has("status")) record.put("status", STATUS_ACTIVE);
                // as the app keeps it: under the group owner's id, made by the member (the app sends no userId)
                record.put("userId", groupOwner(call.server.state, user)).put("createdUserId", record.optString("createdUserId", owner));
                owner = keeper(call.server.state, user, record.optString("id"));
            }
            saved.put(store(call, owner, kind, record, idKey, matchKeys));
        }
        return code(0, "Saved").put(kind, saved);
    }

    /** What changed after the caller's last sync time (a server time this route handed out), a page at a time. */
    static Object download(AppServer.Call call, ServerState.User user, String kind) throws Exception {
        return download(call, new ArrayList<>(call.server.state.records(String.valueOf(user.id), kind).values()), kind);
    }

    /** The user's records of the kind (budgets, goals), and the family ones (familyShare) of the other members of the user's group. */
    private static Object shared(AppServer.Call call, ServerState.User user, String kind) throws Exception {
        ServerState state = call.server.state;
        List<JSONObject> records = new ArrayList<>(state.records(String.valueOf(user.id), kind).values());
        for (ServerState.User member : GroupRoutes.activeMembers(state, user)) {
            if (member.id == user.id) continue;
            for (JSONObject record : state.records(String.valueOf(member.id), kind).values()) {
                if (record.optBoolean("familyShare")) records.add(record);
            }
        }
        return download(call, records, kind);
    }

    /** The user's transactions, and the group's (userId: its owner's id) that the other members of the user's group uploaded. */
    private static Object transactions(AppServer.Call call, ServerState.User user) throws Exception {
        ServerState state = call.server.state;
        List<JSONObject> records = new ArrayList<>(state.records(String.valueOf(user.id), "transactions").values());
        String group = groupOwner(state, user);
        for (ServerState.User member : GroupRoutes.activeMembers(state, user)) {
            if (member.id == user.id) continue;
            for (JSONObject trx : state.records(String.valueOf(member.id), "transactions").values()) {
                if (group.equals(trx.optString("userId"))) records.add(trx);
            }
        }
        return download(call, records, "transactions");
    }

    /** The id the app keeps a group's records under: the owner's of the user's group, or the user's own. */
    private static String groupOwner(ServerState state, ServerState.User user) throws Exception {
        JSONObject group = GroupRoutes.groupOf(state, user.email);
        return group == null ? String.valueOf(user.id) : group.getString("userId");
    }

    /** Whose records a user's edit or deletion may reach: the user's, and those of the other members of the user's group. */
    private static List<String> keepers(ServerState state, ServerState.User user) throws Exception {
        List<String> owners = new ArrayList<>(List.of(String.valueOf(user.id)));
        for (ServerState.User member : GroupRoutes.activeMembers(state, user)) {
            if (member.id != user.id) owners.add(String.valueOf(member.id));
        }
        return owners;
    }

    /** Whose records keep the transaction of the id (another member's, for an edit or deletion of it), else the user's. */
    private static String keeper(ServerState state, ServerState.User user, String id) throws Exception {
        for (String owner : keepers(state, user)) {
            if (state.records(owner, "transactions").containsKey(id)) return owner;
        }
        return String.valueOf(user.id);
    }

    /**
     * Moves into the group what the joining user chose to bring (join-family-group): the chosen accounts
     * (accountsToMigrate), which become the group's (familyShare), with their transactions, those without
     * an account (migrateTrxWithoutAct), the chosen recurring bills (type 5, by localIdLong) with their bills
     * (type 4, which carry the series' recurringIdLong), and the chosen goals (goalsToMigrate, family goals).
     * Each transaction and goal takes the group owner's id; each record a new server time, so that every member's next sync gets it.
     */
    static void bringIntoGroup(ServerState state, ServerState.User user, String groupOwner, JSONObject choice) throws Exception {
        List<String> series = new ArrayList<>();
        for (JSONObject trx : state.records(String.valueOf(user.id), "transactions").values()) {
            if (trx.optInt("type") == 5 && listed(choice.optJSONArray("listOfLocalIdLong"), trx.optString("localIdLong"))) series.add(trx.optString("recurringIdLong"));
        }
        for (JSONObject trx : state.records(String.valueOf(user.id), "transactions").values()) {
            String account = trx.optString("accountId");
            boolean chosen = trx.optInt("type") == 4 || trx.optInt("type") == 5
                    ? listed(choice.optJSONArray("listOfLocalIdLong"), trx.optString("localIdLong"), trx.optString("recurringIdLong"))
                            || trx.has("recurringIdLong") && series.contains(trx.optString("recurringIdLong"))
                    : account.isEmpty() ? choice.optBoolean("migrateTrxWithoutAct") : listed(choice.optJSONArray("accountsToMigrate"), account);
            if (chosen) {
                trx.put("userId", groupOwner).put("createdUserId", trx.optString("createdUserId", String.valueOf(user.id)))
                        .put("serverTime", System.nanoTime());
            }
        }
        for (JSONObject account : state.records(String.valueOf(user.id), "accounts").values()) {
            if (listed(choice.optJSONArray("accountsToMigrate"), account.optString("accountId"))) {
                account.put("familyShare", true).put("serverTime", System.nanoTime());
            }
        }
        for (JSONObject goal : state.records(String.valueOf(user.id), "goals").values()) {
            if (listed(choice.optJSONArray("goalsToMigrate"), goal.optString("goalId"))) {
                goal.put("userId", groupOwner).put("familyShare", true).put("serverTime", System.nanoTime());
            }
        }
    }

    private static boolean listed(JSONArray ids, String... values) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (List.of(values).contains(ids.optString(i))) return true;
        }
        return false;
    }

    private static Object categoryMappings(AppServer.Call call, ServerState.User user) throws Exception {
        Map<String, JSONObject> rules = call.server.state.records(String.valueOf(user.id), "categoryMappings");
        if ("GET".equals(call.method)) {
            return code(0, "").put("results", new JSONObject().put("categoriesMapping", new JSONArray(rules.values())));
        }
        JSONObject request = call.json();
        JSONArray list = request.optJSONArray("categoriesMapping");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject rule = list.getJSONObject(i);
            String id = rule.optString("_id", null);
            if (rule.optInt("action") == 2) {
                if (id != null) rules.remove(id);
                continue;
            }
            if (id == null || !rules.containsKey(id)) id = String.valueOf(call.server.state.nextId());
            rule.remove("action");
            rules.put(id, rule.put("_id", id).put("status", 0).put("createdUserId", String.valueOf(user.id))
                    .put("trxId", request.opt("trxId")).put("startTime", request.opt("startTime")));
        }
        return code(0, "Saved");
    }

    /** The caller's last sync time (a server time a download handed out), or the earliest for none. */
    static long since(AppServer.Call call) {
        try {
            return Long.parseLong(String.valueOf(call.param("lastSyncTime")));
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    private static Object download(AppServer.Call call, List<JSONObject> records, String kind) throws Exception {
        long since = since(call);
        int page = 0;
        try {
            page = Integer.parseInt(String.valueOf(call.param("page")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        long now = System.nanoTime();
        List<JSONObject> changed = new ArrayList<>();
        for (JSONObject record : records) {
            if (record.getLong("serverTime") > since) changed.add(record);
        }
        changed.sort((a, b) -> Long.compare(a.optLong("lastModifyTime"), b.optLong("lastModifyTime")));
        JSONArray out = new JSONArray();
        for (int i = page * PAGE_SIZE; i < changed.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.put(changed.get(i));
        }
        return code(0, "").put("results", new JSONObject().put("lastSyncTime", String.valueOf(now)).put(kind, out));
    }

    private static void markDeleted(AppServer.Call call, String owner, JSONObject record) throws Exception {
        record.put("status", STATUS_DELETED);
        store(call, owner, "transactions", record, "id", "localIdLong");
    }

    private static Object uploadDeleted(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray list = call.json().optJSONArray("transactions");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject record = list.getJSONObject(i);
            if (!record.has("status")) record.put("status", STATUS_DELETED);
            store(call, keeper(call.server.state, user, record.optString("id")), "transactions", record, "id", "localIdLong");
        }
        return code(0, "Deleted");
    }

    private static Object deleteByIds(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject body = call.json();
        JSONArray ids = body.optJSONArray("transactions");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.getJSONObject(i).optString("id", null);
            String keeper = keeper(call.server.state, user, id);
            if (id != null && call.server.state.records(keeper, "transactions").containsKey(id)) {
                markDeleted(call, keeper, new JSONObject().put("id", id));
            }
        }
        JSONArray localIds = body.optJSONArray("localIdLong");
        for (int i = 0; localIds != null && i < localIds.length(); i++) {
            for (String keeper : keepers(call.server.state, user)) {
                for (JSONObject stored : new ArrayList<>(call.server.state.records(keeper, "transactions").values())) {
                    if (localIds.getString(i).equals(stored.optString("localIdLong"))) {
                        markDeleted(call, keeper, new JSONObject().put("id", stored.getString("id")));
                    }
                }
            }
        }
        return code(0, "Deleted");
    }
}
