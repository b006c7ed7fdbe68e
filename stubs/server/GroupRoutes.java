/*
 * Part of the stand-in for the app's own server (see AppServer): family groups. A group is kept
 * with its owner (records(owner, "group")): name, image, invitation code and members by email.
 * Answers the calls of ServerApi (group-invitation-code/-info, do-group-invite, validate-group-code,
 * join-family-group, group-info, do-leave-group, user-info-update-text) and of the Retrofit service
 * (v1/api/group/invite). Invitations are not mailed: the server prints them on its console. A join
 * brings into the group the records the user chose to bring (SyncRoutes.bringIntoGroup).
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(AppServer server) {
        ServerState state = server.state;
        server.userRoute("/group-invitation-code", (call, user) -> {
            JSONObject group = groupOrNew(state, user);
            return AppServer.ok().put("results", new JSONObject().put("invitationCode", group.getString("invitationCode")));
        });
        server.userRoute("/group-invitation-info", (call, user) -> {
            JSONObject group = groupOrNew(state, user);
            return AppServer.ok().put("groupInfo", info(group));
        });
        server.userRoute("/user-info-update-text", (call, user) -> {
            JSONObject group = groupOrNew(state, user);
            if (call.param("name") != null) group.put("name", call.param("name"));
            if (call.param("imageURL") != null) group.put("imageURL", call.param("imageURL"));
            group.put("updated_at", ServerState.isoTime(System.currentTimeMillis()));
            return AppServer.ok();
        });
        server.userRoute("/group-info", (call, user) -> {
            JSONObject group = groupOf(state, user.email);
            if (group == null) return new JSONObject().put("code", 343).put("message", "No group found");
            return AppServer.ok().put("groups", members(state, group)).put("group_info", info(group));
        });
        server.userRoute("/do-group-invite", (call, user) ->
                invite(state, user, new JSONArray().put(String.valueOf(call.param("email")))));
        server.userRoute("/v1/api/group/invite", (call, user) -> {
            JSONArray emails = call.json().optJSONArray("emailIds");
            return invite(state, user, emails == null ? new JSONArray() : emails);
        });
        server.userRoute("/validate-group-code", (call, user) -> {
            JSONObject group = byCode(state, call.param("invitationCode"));
            if (group == null || isMember(group, user.email)) return invalidCode();
            JSONArray groups = members(state, group);
            for (int i = 0; i < groups.length(); i++) {
                groups.getJSONObject(i).put("groupId", group.getString("_id")).put("profilePic", "")
                        .put("created_at", group.getString("created_at"));
            }
            return AppServer.ok().put("results", new JSONObject().put("groupInfo", info(group)).put("groups", groups));
        });
        server.userRoute("/join-family-group", (call, user) -> {
            JSONObject group = byCode(state, call.param("invitationCode"));
            if (group == null || isMember(group, user.email)) return invalidCode();
            // The user's own group, if it has no other member, gives way to the one joined.
            JSONObject own = groupOf(state, user.email);
            if (own != null && own.getJSONArray("members").length() <= 1) {
                state.records(user.email, "group").clear();
            } else if (own != null) {
                return new JSONObject().put("code", 341).put("message", "Already in a group");
            }
            JSONObject member = new JSONObject().put("email", user.email).put("status", 1)
                    .put("migrateTrxWithoutAct", Boolean.parseBoolean(call.param("migrateTrxWithoutAct")));
            for (String key : new String[] {"accountsToMigrate", "goalsToMigrate", "listOfLocalIdLong"}) {
                JSONArray ids = call.json().optJSONArray(key);
                if (ids != null) member.put(key, ids);
            }
            JSONArray list = group.getJSONArray("members");
            for (int i = list.length() - 1; i >= 0; i--) {
                if (user.email.equalsIgnoreCase(list.getJSONObject(i).getString("email"))) list.remove(i);
            }
            list.put(member);
            SyncRoutes.bringIntoGroup(state, user, group.getString("userId"), member);
            return AppServer.ok();
        });
        server.userRoute("/do-leave-group", (call, user) -> {
            JSONObject group = groupOf(state, user.email);
            if (group == null) return new JSONObject().put("code", 340).put("message", "No group found");
            // The app names the leaving user by server id (or email); none: the caller.
            String leaving = call.param("otp") == null ? user.email : call.param("otp");
            for (ServerState.User named : state.users()) {
                if (leaving.equals(String.valueOf(named.id))) leaving = named.email;
            }
            boolean owner = user.email.equalsIgnoreCase(group.getString("ownerEmail"));
            if (!owner && !leaving.equalsIgnoreCase(user.email)) {
                return new JSONObject().put("code", 417).put("message", "Only the owner removes members");
            }
            if (owner && leaving.equalsIgnoreCase(user.email)) {
                state.records(user.email, "group").clear();
                return AppServer.ok();
            }
            JSONArray list = group.getJSONArray("members");
            for (int i = list.length() - 1; i >= 0; i--) {
                if (leaving.equalsIgnoreCase(list.getJSONObject(i).getString("email"))) list.remove(i);
            }
            return AppServer.ok();
        });
    }

    private static JSONObject invalidCode() throws JSONException {
        return new JSONObject().put("code", 388).put("message", "Invalid invitation code");
    }

    private static JSONObject create(ServerState state, ServerState.User owner) throws JSONException {
        String now = ServerState.isoTime(System.currentTimeMillis());
        JSONObject group = new JSONObject().put("_id", String.valueOf(state.nextId()))
                .put("userId", String.valueOf(owner.id)).put("ownerEmail", owner.email).put("name", owner.email).put("created_at", now).put("updated_at", now)
                .put("invitationCode", newCode(state))
                .put("members", new JSONArray().put(new JSONObject().put("email", owner.email).put("status", 1)));
        state.records(owner.email, "group").put("group", group);
        return group;
    }

    /** The group that the user owns or has joined, made (the user its owner) when there is none. */
    private static JSONObject groupOrNew(ServerState state, ServerState.User user) throws JSONException {
        JSONObject group = groupOf(state, user.email);
        return group != null ? group : create(state, user);
    }

    private static String newCode(ServerState state) throws JSONException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
            if (byCode(state, code.toString()) == null) return code.toString();
        }
    }

    private static JSONObject byCode(ServerState state, String code) throws JSONException {
        if (code == null) return null;
        for (ServerState.User user : state.users()) {
            JSONObject group = state.records(user.email, "group").get("group");
            if (group != null && code.trim().equalsIgnoreCase(group.getString("invitationCode"))) return group;
        }
        return null;
    }

    /** The group that the user owns or has joined, or null. */
    static JSONObject groupOf(ServerState state, String email) throws JSONException {
        for (ServerState.User user : state.users()) {
            JSONObject group = state.records(user.email, "group").get("group");
            if (group != null && isMember(group, email)) return group;
        }
        return null;
    }

    /** The users who have joined the user's group (the user among them), or none without a group. */
    static List<ServerState.User> activeMembers(ServerState state, ServerState.User user) throws JSONException {
        List<ServerState.User> users = new ArrayList<>();
        JSONObject group = groupOf(state, user.email);
        JSONArray members = group == null ? new JSONArray() : group.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            ServerState.User member = state.user(members.getJSONObject(i).getString("email"));
            if (member != null && members.getJSONObject(i).getInt("status") == 1) users.add(member);
        }
        return users;
    }

    private static boolean isMember(JSONObject group, String email) throws JSONException {
        JSONArray list = group.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject member = list.getJSONObject(i);
            if (member.getInt("status") == 1 && member.getString("email").equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    private static JSONObject info(JSONObject group) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : new String[] {"_id", "userId", "name", "imageURL", "created_at", "updated_at"}) {
            if (group.has(key)) info.put(key, group.get(key));
        }
        return info;
    }

    private static JSONArray members(ServerState state, JSONObject group) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray list = group.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject member = list.getJSONObject(i);
            String email = member.getString("email");
            ServerState.User user = state.user(email);
            JSONObject profile = user == null ? new JSONObject() : user.profile;
            boolean owner = email.equalsIgnoreCase(group.getString("ownerEmail"));
            // The owner is in the group since it was made; a member's joining time is not kept.
            result.put(new JSONObject().put("userId", user == null ? email : String.valueOf(user.id)).put("email", email)
                    .put("firstName", profile.optString("firstName", "")).put("lastName", profile.optString("lastName", ""))
                    .put("status", member.getInt("status"))
                    .put("isOwner", owner ? 1 : 0).put("createdAt", owner ? group.getString("created_at") : null));
        }
        return result;
    }

    /** Records each address as invited (status 0) and prints the invitation with the group's code. */
    private static JSONObject invite(ServerState state, ServerState.User user, JSONArray emails) throws JSONException {
        JSONObject group = groupOrNew(state, user);
        JSONArray list = group.getJSONArray("members");
        for (int i = 0; i < emails.length(); i++) {
            String email = emails.getString(i).trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return new JSONObject().put("code", 392).put("message", "Invalid email " + email);
            }
            if (email.equalsIgnoreCase(user.email) || isMember(group, email)) {
                return new JSONObject().put("code", 384).put("message", email + " is already in the group");
            }
        }
        for (int i = 0; i < emails.length(); i++) {
            String email = emails.getString(i).trim();
            boolean listed = false;
            for (int j = 0; j < list.length(); j++) {
                listed |= list.getJSONObject(j).getString("email").equalsIgnoreCase(email);
            }
            if (!listed) list.put(new JSONObject().put("email", email).put("status", 0));
            System.out.println("Invitation to " + email + " from " + user.email + ": group code "
                    + group.getString("invitationCode"));
        }
        return AppServer.ok();
    }
}
