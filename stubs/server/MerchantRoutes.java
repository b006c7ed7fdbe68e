/*
 * Part of the stand-in for the app's own server (see AppServer): the merchants a user adds
 * (add-custom-merchant: a new one without a merchant id, an update with one), kept per user and
 * listed by merchant-info (the id 0 asks for all of them, another id for that one), in the form
 * of the app's MerchantInfoWrapper. The shared merchant directory is the maker's content: it holds
 * only the merchants users ask for (v1/api/common/merchant: name, currency, type code,
 * description). The merchant search (/merchant/search) finds by name those of the directory whose
 * currency or type code the request lists, and the merchants that the users it names added. The
 * merchants a user picked lately (v1/api/userdata/merchant/recent) are kept per user.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantRoutes {

    static final String MERCHANTS = "merchants";
    /** The owner of the shared directory's records. */
    private static final String DIRECTORY = "common";

    static void register(AppServer server) {
        server.userRoute("/add-custom-merchant", MerchantRoutes::save);
        server.userRoute("/merchant-info", MerchantRoutes::info);
        server.userRoute("/v1/api/common/merchant", MerchantRoutes::request);
        server.route("/merchant/search", MerchantRoutes::search);
        server.userRoute("/v1/api/userdata/merchant/recent", (call, user) -> {
            JSONArray picked = call.json().optJSONArray("merchants");
            for (int i = 0; picked != null && i < picked.length(); i++) {
                JSONObject merchant = picked.getJSONObject(i);
                call.server.state.records(String.valueOf(user.id), "recentMerchants").put(merchant.optString("merchantId"), merchant);
            }
            return AppServer.ok();
        });
    }

    private static Object request(AppServer.Call call, ServerState.User user) throws Exception {
        String name = call.params.getOrDefault("name", "").trim();
        if (name.isEmpty()) return new JSONObject().put("code", 1003).put("message", "No merchant name given");
        String id = String.valueOf(call.server.state.nextId());
        call.server.state.records(DIRECTORY, MERCHANTS).put(id, new JSONObject().put("_id", id).put("name", name)
                .put("currency", new JSONArray().put(call.params.getOrDefault("currency", "")))
                .put("code", call.params.getOrDefault("code", "")).put("description", call.params.getOrDefault("description", ""))
                .put("userId", String.valueOf(user.id)).put("status", 0)
                .put("created_at", ServerState.isoTime(System.currentTimeMillis())));
        return AppServer.ok();
    }

    private static Object search(AppServer.Call call) throws Exception {
        JSONObject req = call.json();
        String key = req.optString("searchKey").trim().toLowerCase();
        JSONArray codes = req.optJSONArray("currency"), users = req.optJSONArray("userIds");
        java.util.Set<String> wanted = new java.util.HashSet<>();
        for (int i = 0; codes != null && i < codes.length(); i++) wanted.add(codes.optString(i));
        JSONArray found = new JSONArray();
        for (JSONObject merchant : call.server.state.records(DIRECTORY, MERCHANTS).values()) {
            if ((wanted.contains(merchant.getJSONArray("currency").optString(0)) || wanted.contains(merchant.optString("code")))
                    && merchant.getString("name").toLowerCase().contains(key)) found.put(merchant);
        }
        for (int i = 0; users != null && i < users.length(); i++) {
            for (JSONObject merchant : call.server.state.records(users.optString(i), MERCHANTS).values()) {
                if (merchant.getString("name").toLowerCase().contains(key)) found.put(merchant);
            }
        }
        return AppServer.ok().put("merchants", found);
    }

    private static Object save(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        String name = req.optString("name").trim();
        if (name.isEmpty()) return new JSONObject().put("code", 1003).put("message", "No merchant name given");
        Map<String, JSONObject> merchants = call.server.state.records(String.valueOf(user.id), MERCHANTS);
        String id = req.isNull("merchantId") ? null : req.optString("merchantId", null);
        JSONObject merchant = id == null ? null : merchants.get(id);
        if (id != null && merchant == null) return new JSONObject().put("code", 404).put("message", "No such merchant");
        if (merchant == null) {
            id = String.valueOf(call.server.state.nextId());
            merchant = new JSONObject().put("_id", id).put("userId", String.valueOf(user.id))
                    .put("created_at", ServerState.isoTime(System.currentTimeMillis()));
            merchants.put(id, merchant);
        }
        merchant.put("name", name);
        if (!req.isNull("logoUrl")) merchant.put("logoUrl", req.optString("logoUrl"));
        if (!req.isNull("status")) merchant.put("status", req.optInt("status"));
        return AppServer.ok();
    }

    private static Object info(AppServer.Call call, ServerState.User user) throws Exception {
        String id = call.tail("/merchant-info");
        JSONArray list = new JSONArray();
        for (JSONObject merchant : call.server.state.records(String.valueOf(user.id), MERCHANTS).values()) {
            if (id.isEmpty() || id.equals("0") || id.equals(merchant.getString("_id"))) list.put(merchant);
        }
        return AppServer.ok().put("merchants", list);
    }
}
