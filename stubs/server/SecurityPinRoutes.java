/*
 * Part of the stand-in for the app's own server (see AppServer): the security PIN. Answers
 * ServerApi.updateSecurityPin (update-security-pin: with a PIN it is set, a changed one too,
 * without one it is cleared) and forgotSecurityPinRequest
 * (forgot-security-pin: the PIN is not mailed, the server prints it on its console).
 */
package server;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityPinRoutes {

    static void register(AppServer server) {
        server.route("/update-security-pin", call -> {
            ServerState.User user = call.user();
            if (user == null) return new JSONObject().put("code", 401).put("message", "Unauthorized");
            String pin = call.param("PIN");
            String frequency = call.param("frequency");
            if (pin != null) {
                user.profile.put("securityPin", pin).putOpt("securityPinFrequency", frequency);
            } else {
                user.profile.remove("securityPin");
                user.profile.remove("securityPinFrequency");
            }
            return AppServer.ok();
        });
        server.route("/forgot-security-pin", call -> {
            ServerState.User user = call.user();
            if (user == null) return new JSONObject().put("code", 401).put("message", "Unauthorized");
            String pin = user.profile.optString("securityPin", null);
            if (pin == null) return new JSONObject().put("code", 1).put("message", "No PIN set");
            System.out.println("Security PIN of " + user.email + ": " + pin);
            return AppServer.ok();
        });
    }
}
