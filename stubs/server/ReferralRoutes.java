/*
 * Part of the stand-in for the app's own server (see AppServer): refer and earn. Each user gets a
 * referral code made from their id on first ask; the users whose sign-up gave that code (kept by
 * the sign-up route in the new user's profile under "referralCode") are the user's referrals, and
 * the invitations the app sends by email (refer-user) are kept as pending ones. Rewards are the
 * maker's content: none.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralRoutes {

    static void register(AppServer server) {
        server.userRoute("/referral/code", ReferralRoutes::code);
        server.route("/referral/validate/code", ReferralRoutes::validate);
        server.userRoute("/referral/rewardMetaData", (call, user) -> AppServer.ok()
                .put("rewards", new JSONArray()).put("rewardsMetaData", new JSONArray()));
        server.userRoute("/referrals/summary", ReferralRoutes::summary);
        server.userRoute("/get-current-referral", ReferralRoutes::summary);
        server.userRoute("/refer-user", ReferralRoutes::invite);
    }

    /** The user's referral code, made on first ask: "TB" and the user's id in base 36. */
    static String codeOf(AppServer.Call call, ServerState.User user) throws Exception {
        Map<String, JSONObject> referral = call.server.state.records(String.valueOf(user.id), "referral");
        if (!referral.containsKey("code")) {
            referral.put("code", new JSONObject().put("referralCode", "TB" + Long.toString(user.id, 36).toUpperCase()));
        }
        return referral.get("code").getString("referralCode");
    }

    private static Object code(AppServer.Call call, ServerState.User user) throws Exception {
        return AppServer.ok().put("referralCode", codeOf(call, user));
    }

    private static Object validate(AppServer.Call call) throws Exception {
        String given = call.json().optString("referralCode").trim();
        for (ServerState.User user : call.server.state.users()) {
            JSONObject referral = call.server.state.records(String.valueOf(user.id), "referral").get("code");
            if (referral != null && referral.getString("referralCode").equalsIgnoreCase(given)) {
                return AppServer.ok();
            }
        }
        return new AppServer.Reply(400, new JSONObject().put("code", 1003).put("message", "Invalid referral code"));
    }

    /** Sign-ups that gave the user's code (status 1, joined) and the emails invited (status 0, pending). */
    private static Object summary(AppServer.Call call, ServerState.User user) throws Exception {
        String code = codeOf(call, user);
        JSONArray referrals = new JSONArray();
        for (ServerState.User other : call.server.state.users()) {
            if (code.equalsIgnoreCase(other.profile.optString("referralCode"))) {
                referrals.put(new JSONObject().put("referredEmail", other.email).put("email", other.email).put("status", 1));
            }
        }
        for (Map.Entry<String, JSONObject> invite : call.server.state.records(String.valueOf(user.id), "invitations").entrySet()) {
            if (call.server.state.user(invite.getKey()) == null) {
                referrals.put(new JSONObject().put("referredEmail", invite.getKey()).put("email", invite.getKey()).put("status", 0));
            }
        }
        return AppServer.ok().put("refferals", referrals);
    }

    private static Object invite(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray emails = call.json().optJSONArray("emails");
        for (int i = 0; emails != null && i < emails.length(); i++) {
            call.server.state.records(String.valueOf(user.id), "invitations")
                    .put(emails.optString(i).trim().toLowerCase(), new JSONObject().put("time", System.currentTimeMillis()));
        }
        return summary(call, user);
    }
}
