/*
 * Part of the stand-in for the app's own server (see AppServer): the merchants a user adds
 * (add-custom-merchant: a new one without a merchant id, an update with one), kept per user and
 * listed by merchant-info (the id 0 asks for all of them, another id for that one), in the form
 * of the app's MerchantInfoWrapper. The merchant directory itself is the maker's content: none.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantRoutes {

    static final String MERCHANTS = "merchants";

    static void register(AppServer server) {
        server.userRoute("/add-custom-merchant", MerchantRoutes::save);
        server.userRoute("/merchant-info", MerchantRoutes::info);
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
