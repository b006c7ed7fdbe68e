/*
 * Part of the stand-in for the app's own server (see AppServer): the AI assistant and chat
 * (AIServiceApiRetrofit, AIChatbotServiceApiRetrofit) and the AI merchant search. No served package
 * can answer these; the stand-in keeps each chat's messages and answers every prompt with a plain
 * reply saying that the assistant is not available here; a merchant search finds none.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssistantRoutes {

    static final String NOT_AVAILABLE = "The assistant is not available here.";

    static void register(AppServer server) {
        server.route("/v1/create/chat", AssistantRoutes::createChat);
        server.route("/v1/chat/external", AssistantRoutes::sendMessage);
        server.route("/v1/chat/messages", AssistantRoutes::messages);
        server.route("/v1/bot/chatbot-stat", call -> AppServer.ok());
        server.route("/ai-search-merchant", call -> new JSONObject().put("success", true)
                .put("data", new JSONObject().put("merchants", new JSONArray())));
    }

    private static Map<String, JSONObject> chats(AppServer.Call call) throws Exception {
        return call.server.state.records(call.json().optString("tenant_id"), "chats");
    }

    private static Object createChat(AppServer.Call call) throws Exception {
        String chatId = "chat-" + call.server.state.nextId();
        JSONObject chat = new JSONObject().put("userId", call.json().optString("user_id"))
                .put("messages", new JSONArray().put(message("assistant", NOT_AVAILABLE)));
        chats(call).put(chatId, chat);
        return new JSONObject().put("chat_id", chatId).put("reply", NOT_AVAILABLE).put("title", "Assistant");
    }

    private static Object sendMessage(AppServer.Call call) throws Exception {
        JSONObject req = call.json();
        JSONObject chat = chats(call).get(req.optString("chat_id"));
        if (chat == null) {
            chat = new JSONObject().put("userId", req.optString("user_id")).put("messages", new JSONArray());
            chats(call).put(req.optString("chat_id"), chat);
        }
        chat.getJSONArray("messages").put(message("user", req.optString("prompt")))
                .put(message("assistant", NOT_AVAILABLE));
        return new JSONObject().put("reply", NOT_AVAILABLE);
    }

    private static Object messages(AppServer.Call call) throws Exception {
        JSONObject chat = chats(call).get(call.json().optString("chat_id"));
        return new JSONObject().put("messages", chat == null ? new JSONArray() : chat.getJSONArray("messages"));
    }

    private static JSONObject message(String role, String content) throws Exception {
        return new JSONObject().put("role", role).put("content", content).put("timestamp", System.currentTimeMillis());
    }
}
