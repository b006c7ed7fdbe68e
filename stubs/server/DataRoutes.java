/*
 * Part of the stand-in for the app's own server (see AppServer): clean-up, reset and backup of a
 * user's data, over the records that sync stores for the user (records(user id, kind) with the kinds
 * "transactions", bills among them as type 4, "accounts", "budgets", "categories"). Answers the Retrofit calls
 * v1/api/userdata/cleanup/review and /confirm, and ServerApi's do-reset-data, back-up-data and
 * log-restore-data-operation. Deleted transactions and bills are kept with status 2 (deleted), as
 * the app marks them, so that the next sync takes the deletion to the app.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRoutes {

    static final int STATUS_DELETED = 2;

    static void register(AppServer server) {
        ServerState state = server.state;
        server.userRoute("/v1/api/userdata/cleanup/review", (call, user) -> {
            int[] counts = new int[4];
            for (JSONObject record : cleanUpRecords(state, user, call.json())) {
                counts[kind(record)]++;
            }
            return AppServer.ok().put("response", new JSONObject().put("expenseCount", counts[0]).put("incomeCount", counts[1])
                    .put("transferCount", counts[2]).put("billCount", counts[3]));
        });
        server.userRoute("/v1/api/userdata/cleanup/confirm", (call, user) -> {
            JSONObject request = call.json();
            JSONObject wrongCode = useCode(user, request);
            if (wrongCode != null) return wrongCode;
            for (JSONObject record : cleanUpRecords(state, user, request)) markDeleted(record);
            return AppServer.ok();
        });
        server.userRoute("/do-reset-data", (call, user) -> {
            JSONObject request = call.json();
            JSONObject wrongCode = useCode(user, request);
            if (wrongCode != null) return wrongCode;
            long from = request.optLong("fromTime", Long.MIN_VALUE), end = request.optLong("endTime", Long.MAX_VALUE);
            for (JSONObject record : state.records(String.valueOf(user.id), "transactions").values()) {
                long time = record.optLong("time", 0);
                int kind = kind(record);
                if (time >= from && time <= end && ((kind == 0 && request.optBoolean("isExpense"))
                        || (kind == 1 && request.optBoolean("isIncome")))) markDeleted(record);
            }
            if (request.optBoolean("isBills")) {
                for (JSONObject bill : state.records(String.valueOf(user.id), "transactions").values()) if (kind(bill) == 3) markDeleted(bill);
            }
            if (request.optBoolean("isAccounts")) state.records(String.valueOf(user.id), "accounts").clear();
            if (request.optBoolean("isBudget")) state.records(String.valueOf(user.id), "budgets").clear();
            if (request.optBoolean("isCategories")) state.records(String.valueOf(user.id), "categories").clear();
            return AppServer.ok();
        });
        server.userRoute("/back-up-data", (call, user) -> {
            JSONObject backup = new JSONObject().put("time", System.currentTimeMillis());
            for (String kind : new String[] {"transactions", "bills", "accounts", "budgets", "categories"}) {
                backup.put(kind, new JSONArray(state.records(String.valueOf(user.id), kind).values()));
            }
            state.records(String.valueOf(user.id), "backups").put(String.valueOf(state.nextId()), backup);
            return AppServer.ok();
        });
        server.userRoute("/log-restore-data-operation", (call, user) -> {
            state.records(String.valueOf(user.id), "restores").put(String.valueOf(state.nextId()),
                    new JSONObject().put("time", System.currentTimeMillis()));
            return AppServer.ok();
        });
    }

    /** Uses up the user's one-time code that the request gives; when it is not that code, the answer saying so. */
    private static JSONObject useCode(ServerState.User user, JSONObject request) throws JSONException {
        if (user.otp == null || !user.otp.equals(request.optString("otp"))) {
            return new JSONObject().put("code", 327).put("message", "The code is not valid");
        }
        user.otp = null;
        return null;
    }

    /** The user's live expenses, incomes and transfers, and bills, that a clean-up request names. */
    private static List<JSONObject> cleanUpRecords(ServerState state, ServerState.User user, JSONObject request) throws JSONException {
        long start = request.optLong("startTime", Long.MIN_VALUE), end = request.optLong("endTime", Long.MAX_VALUE);
        Set<String> accounts = null;
        JSONArray ids = request.optJSONArray("accountIds");
        if (ids != null && ids.length() > 0) {
            accounts = new HashSet<>();
            for (int i = 0; i < ids.length(); i++) accounts.add(ids.getString(i));
        }
        boolean[] wanted = {request.optBoolean("expenseDelete"), request.optBoolean("incomeDelete"),
                request.optBoolean("transferDelete"), request.optBoolean("billDelete")};
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : state.records(String.valueOf(user.id), "transactions").values()) {
            long time = record.optLong("time", 0);
            if (record.optInt("status", 0) == STATUS_DELETED || time < start || time > end) continue;
            if (accounts != null && !accounts.contains(record.optString("accountId"))) continue;
            int type = kind(record);
            if (!wanted[type]) continue;
            if (type == 3 && record.optBoolean("hasPaid") && !request.optBoolean("paidBillsDelete")) continue;
            found.add(record);
        }
        return found;
    }

    /** Of a transaction: 0 expense, 1 income, 2 transfer, 3 bill (the app's type 4). */
    private static int kind(JSONObject record) throws JSONException {
        if (record.optInt("type", 1) == 4) return 3;
        if (record.optBoolean("isTransfer") || record.has("transferAccountId")) return 2;
        return record.optInt("type", 1) == 2 ? 1 : 0;
    }

    private static void markDeleted(JSONObject record) throws JSONException {
        record.put("status", STATUS_DELETED).put("lastModifyTime", System.currentTimeMillis())
                .put("serverTime", System.nanoTime());
    }
}
