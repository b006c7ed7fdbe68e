/*
 * Part of the stand-in for the app's own server (see AppServer): a user's labels (tags), kept per
 * user by id, as the app's LabelRepository sends them through ServiceApiRetrofit: the list
 * (v1/api/userdata/labels: the user's own labels and those that members of the user's family group
 * share), a new label (POST v1/api/userdata/label), a change by name (PUT v1/api/userdata/label:
 * status 2 deletes, transactionCount is added, familyShare and colorCode set) and a rename (PUT
 * v1/api/userdata/label/name: previousLabel names the label, and the user's transactions that carry
 * it take the new name). Answers in the form of the app's
 * LabelsListResponse and LabelPostResponse (code 0, result).
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelRoutes {

    static final String LABELS = "labels";

    static void register(AppServer server) {
        server.userRoute("/v1/api/userdata/labels", LabelRoutes::list);
        server.userRoute("/v1/api/userdata/label", (call, user) ->
                "POST".equals(call.method) ? create(call, user) : update(call, user));
        server.userRoute("/v1/api/userdata/label/name", LabelRoutes::rename);
    }

    private static Map<String, JSONObject> labels(AppServer.Call call, ServerState.User user) {
        return call.server.state.records(String.valueOf(user.id), LABELS);
    }

    /** The user's label of that name (any case, ends trimmed) that is not deleted, or null. */
    private static JSONObject byName(Map<String, JSONObject> labels, String name) {
        for (JSONObject label : labels.values()) {
            if (label.optInt("status") != 2 && label.optString("label").equalsIgnoreCase(name.trim())) return label;
        }
        return null;
    }

    private static Object list(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject label : labels(call, user).values()) result.put(label);
        for (ServerState.User member : GroupRoutes.activeMembers(call.server.state, user)) {
            if (member == user) continue;
            for (JSONObject label : labels(call, member).values()) {
                if (label.optBoolean("familyShare")) result.put(label);
            }
        }
        return AppServer.ok().put("result", result);
    }

    private static Object create(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        String name = req.optString("label").trim();
        if (name.isEmpty()) return new JSONObject().put("code", 1003).put("message", "No label given");
        Map<String, JSONObject> labels = labels(call, user);
        if (byName(labels, name) != null) return new JSONObject().put("code", 1004).put("message", "Label exists");
        String id = String.valueOf(call.server.state.nextId());
        String now = ServerState.isoTime(System.currentTimeMillis());
        JSONObject label = new JSONObject().put("_id", id).put("label", name)
                .put("userId", String.valueOf(user.id)).put("createdUserId", String.valueOf(user.id))
                .put("created_at", now).put("updated_at", now).put("status", req.optInt("status", 0))
                .put("transactionCount", req.optInt("transactionCount", 0))
                .put("familyShare", req.optBoolean("familyShare", false));
        if (!req.isNull("colorCode")) label.put("colorCode", req.getString("colorCode"));
        labels.put(id, label);
        return AppServer.ok().put("result", label);
    }

    private static Object update(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        JSONObject label = byName(labels(call, user), req.optString("label"));
        if (label == null) return new JSONObject().put("code", 404).put("message", "No such label");
        if (req.has("status")) label.put("status", req.getInt("status"));
        if (req.has("transactionCount")) {
            label.put("transactionCount", Math.max(0, label.optInt("transactionCount") + req.getInt("transactionCount")));
        }
        return AppServer.ok().put("result", changed(label, req));
    }

    private static Object rename(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        String name = req.optString("label").trim();
        Map<String, JSONObject> labels = labels(call, user);
        JSONObject label = byName(labels, req.optString("previousLabel"));
        if (label == null) return new JSONObject().put("code", 404).put("message", "No such label");
        if (name.isEmpty()) return new JSONObject().put("code", 1003).put("message", "No label given");
        JSONObject other = byName(labels, name);
        if (other != null && other != label) return new JSONObject().put("code", 1004).put("message", "Label exists");
        // the user's transactions that carry the label take the new name, and reach the devices with their next download
        for (JSONObject trx : call.server.state.records(String.valueOf(user.id), "transactions").values()) {
            for (String slot : new String[] {"label1", "label2"}) {
                if (label.getString("label").equals(trx.optString(slot, null))) trx.put(slot, name).put("serverTime", System.nanoTime());
            }
        }
        label.put("label", name);
        return AppServer.ok().put("result", changed(label, req));
    }

    /** Sets the colour and the family share that the request gives, and the time of the change. */
    private static JSONObject changed(JSONObject label, JSONObject req) throws Exception {
        if (req.has("colorCode") && !req.isNull("colorCode")) label.put("colorCode", req.getString("colorCode"));
        if (req.has("familyShare")) label.put("familyShare", req.getBoolean("familyShare"));
        return label.put("updated_at", ServerState.isoTime(System.currentTimeMillis()));
    }
}
