/*
 * Part of the stand-in for the app's own server (see AppServer): the AI merchant search. No served
 * package can answer it; a merchant search finds none. (The assistant's chat screen is the outside
 * web widget that AiChatFragment loads, not a route of this server.)
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssistantRoutes {

    static void register(AppServer server) {
        server.route("/ai-search-merchant", call -> new JSONObject().put("success", true)
                .put("data", new JSONObject().put("merchants", new JSONArray())));
    }
}
