/*
 * Part of the stand-in for the app's own server (see AppServer): sign-in and sign-up with the
 * app's own account (pre-sign-in, pre-sign-up, register-user, resend-otp, login), the user's
 * details and profile, the onboarding purpose, settings, devices (each with the time it last used
 * the app: its sign-in, then each call it makes), the details a device sends, and sign-out. The
 * one-time code that the real server mails is printed on this server's console (System.out).
 */
package server;

import java.security.SecureRandom;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the email-and-one-time-code sign-in on the in-memory ServerState, plus each user's profile,
 * settings and device records. preSignIn gets the user for the email from createUser, keeps a name
 * and referral code only while no signupDateLong is set, and issues a six-digit code. Login must
 * follow it, since login checks and then clears that code, sets signupDateLong on the first
 * success and issues a token. A login with a deviceId stores the device and maps it in
 * deviceTokens to the new token, revoking the one it held before; sign-out and deviceUsed find the
 * device by matching the call's token there.
 */
public class AuthRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(AppServer server) {
        server.route("/pre-sign-in", AuthRoutes::preSignIn);
        server.route("/pre-sign-up", AuthRoutes::preSignIn);
        server.route("/register-user", AuthRoutes::preSignIn);
        server.route("/resend-otp", AuthRoutes::resendOtp);
        server.route("/login", AuthRoutes::login);
        server.userRoute("/sync-user-details", AuthRoutes::userDetails);
        server.userRoute("/update-user-profile", AuthRoutes::updateProfile);
        server.userRoute("/update-user-objective", AuthRoutes::updateObjective);
        server.userRoute("/settings", AuthRoutes::settings);
        server.userRoute("/update-settings", AuthRoutes::updateSettings);
        server.userRoute("/get-user-devices", AuthRoutes::devices);
        server.userRoute("/sign-out-devices", AuthRoutes::signOutDevices);
        server.userRoute("/signout", AuthRoutes::signOut);
        server.route("/send-device-info", AuthRoutes::sendDeviceInfo);
    }

    private static JSONObject code(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** Sends a new one-time code to the user: printed on the console, where the real server mails it. */
    private static void sendOtp(ServerState.User user) {
        user.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("[server] One-time code for " + user.email + ": " + user.otp);
    }

    private static Object preSignIn(AppServer.Call call) throws Exception {
        String email = call.param("email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return code(340, "Invalid email");
        }
        ServerState.User user = call.server.state.createUser(email);
        boolean isNew = !user.profile.has("signupDateLong");
        String name = call.param("name");
        if (isNew && name != null && !name.trim().isEmpty()) {
            String[] parts = name.trim().split("\\s+", 2);
            user.profile.put("firstName", parts[0]);
            if (parts.length > 1) user.profile.put("lastName", parts[1]);
        }
        String referralCode = call.param("referralCode");
        if (isNew && referralCode != null && !referralCode.trim().isEmpty() && !"null".equals(referralCode)) {
            user.profile.put("referralCode", referralCode.trim());
        }
        sendOtp(user);
        return code(0, "OTP sent").put("isNewUser", isNew).put("user", userJson(user));
    }

    private static Object resendOtp(AppServer.Call call) throws Exception {
        ServerState.User user = call.server.state.user(call.param("email"));
        if (user == null) return code(326, "Unknown email");
        sendOtp(user);
        return code(0, "OTP sent");
    }

    private static Object login(AppServer.Call call) throws Exception {
        ServerState.User user = call.server.state.user(call.param("email"));
        if (user == null) return code(326, "Unknown email");
        String otp = call.param("otp");
        if (user.otp == null || otp == null || !user.otp.equals(otp.trim())) {
            return code(327, "Invalid code");
        }
        user.otp = null;
        boolean isNew = !user.profile.has("signupDateLong");
        if (isNew) {
            user.profile.put("signupDateLong", Long.parseLong(
                    new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
            // a new user's onboarding goes on with the purpose step
            user.settings.put("onBoardingStage", "USER_SIGNIN_DONE").put("lastModifyTime", System.currentTimeMillis());
        }
        String token = call.server.state.addToken(user);
        String deviceId = call.param("deviceId");
        if (deviceId != null) {
            JSONObject device = new JSONObject()
                    .put("_id", deviceId).put("__v", 0).put("deviceId", deviceId)
                    .put("deviceName", call.param("deviceName")).put("deviceType", String.valueOf(call.param("deviceType")))
                    .put("firebaseToken", String.valueOf(call.param("firebaseToken")))
                    .put("appVersion", String.valueOf(call.header("APP_VERSION")))
                    .put("userId", String.valueOf(user.id)).put("state", 1)
                    .put("signInTime", System.currentTimeMillis()).put("signOutTime", 0)
                    .put("appOpenTime", System.currentTimeMillis())
                    .put("updated_at", new java.util.Date().toString());
            call.server.state.records(String.valueOf(user.id), "devices").put(deviceId, device);
            JSONObject previous = call.server.state.records(String.valueOf(user.id), "deviceTokens")
                    .put(deviceId, new JSONObject().put("token", token));
            if (previous != null) call.server.state.revokeToken(previous.getString("token"));
        }
        return code(0, "Signed in").put("token", token).put("userId", String.valueOf(user.id))
                .put("isNewUser", isNew).put("signupDateLong", user.profile.getLong("signupDateLong"));
    }

    private static JSONObject userJson(ServerState.User user) throws Exception {
        JSONObject json = new JSONObject().put("email", user.email);
        for (String key : new String[] {"firstName", "lastName", "phoneNumber", "dialCode", "profilePic", "appPurpose"}) {
            if (user.profile.has(key)) json.put(key, user.profile.get(key));
        }
        return json;
    }

    private static Object userDetails(AppServer.Call call, ServerState.User user) throws Exception {
        return code(0, "").put("user", userJson(user));
    }

    private static Object updateProfile(AppServer.Call call, ServerState.User user) throws Exception {
        for (String key : new String[] {"firstName", "lastName", "phoneNumber", "dialCode", "profilePic"}) {
            String value = call.param(key);
            if (value != null && !"null".equals(value)) user.profile.put(key, value);
        }
        return code(0, "Profile updated").put("user", userJson(user));
    }

    private static Object updateObjective(AppServer.Call call, ServerState.User user) throws Exception {
        user.profile.put("appPurpose", call.param("appPurpose"));
        user.settings.put("onBoardingStage", "USER_OBJECTIVE_DONE").put("lastModifyTime", System.currentTimeMillis());
        return code(0, "Purpose saved");
    }

    private static Object settings(AppServer.Call call, ServerState.User user) throws Exception {
        return code(0, "").put("settings", new JSONObject(user.settings.toString()));
    }

    private static Object updateSettings(AppServer.Call call, ServerState.User user) throws Exception {
        for (Map.Entry<String, String> entry : call.params.entrySet()) {
            if (!"authToken".equals(entry.getKey())) user.settings.put(entry.getKey(), entry.getValue());
        }
        user.settings.put("lastModifyTime", System.currentTimeMillis());
        return code(0, "Settings saved");
    }

    private static Object devices(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject device : call.server.state.records(String.valueOf(user.id), "devices").values()) {
            if (device.optInt("state") == 1) list.put(device);
        }
        return code(0, "").put("userDevicesList", list);
    }

    private static void signOutDevice(AppServer.Call call, ServerState.User user, String deviceId) throws Exception {
        JSONObject device = call.server.state.records(String.valueOf(user.id), "devices").get(deviceId);
        if (device != null) device.put("state", 0).put("signOutTime", System.currentTimeMillis());
        JSONObject token = call.server.state.records(String.valueOf(user.id), "deviceTokens").remove(deviceId);
        if (token != null) call.server.state.revokeToken(token.getString("token"));
    }

    private static Object signOutDevices(AppServer.Call call, ServerState.User user) throws Exception {
        JSONArray ids = call.json().optJSONArray("devicesIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            signOutDevice(call, user, ids.getString(i));
        }
        return code(0, "Devices signed out");
    }

    private static String token(AppServer.Call call) {
        String header = call.header("Authorization") != null ? call.header("Authorization") : call.header("authToken");
        return header == null ? call.param("authToken") : header.replaceFirst("^Bearer ", "").trim();
    }

    /** The id of the device that signed in with the call's auth token, or null. */
    private static String deviceOf(AppServer.Call call, ServerState.User user) throws Exception {
        String token = token(call);
        for (Map.Entry<String, JSONObject> entry : call.server.state.records(String.valueOf(user.id), "deviceTokens").entrySet()) {
            if (entry.getValue().getString("token").equals(token)) return entry.getKey();
        }
        return null;
    }

    /** A signed-in call: its device used the app now (the devices list shows it as last active). */
    static void deviceUsed(AppServer.Call call, ServerState.User user) throws Exception {
        String deviceId = deviceOf(call, user);
        JSONObject device = deviceId == null ? null : call.server.state.records(String.valueOf(user.id), "devices").get(deviceId);
        if (device != null) device.put("appOpenTime", System.currentTimeMillis());
    }

    private static Object signOut(AppServer.Call call, ServerState.User user) throws Exception {
        String deviceId = deviceOf(call, user);
        if (deviceId != null) signOutDevice(call, user, deviceId);
        call.server.state.revokeToken(token(call));
        return code(0, "Signed out");
    }

    /**
     * The details a device sends (send-device-info, without an auth token): kept on the record of
     * the device under the user it is signed in for, else under the device alone.
     */
    private static Object sendDeviceInfo(AppServer.Call call) throws Exception {
        String deviceId = call.param("deviceId");
        if (deviceId == null || deviceId.isEmpty()) return code(340, "No device id");
        JSONObject device = null;
        for (ServerState.User user : call.server.state.users()) {
            JSONObject known = call.server.state.records(String.valueOf(user.id), "devices").get(deviceId);
            if (known != null && known.optInt("state") == 1) device = known;
        }
        if (device == null) {
            device = call.server.state.records("device-" + deviceId, "devices")
                    .computeIfAbsent(deviceId, id -> new JSONObject());
            device.put("_id", deviceId).put("deviceId", deviceId);
        }
        for (String key : new String[] {"deviceType", "firebaseToken", "currency", "privateModeStartTime"}) {
            if (call.param(key) != null) device.put(key, call.param(key));
        }
        JSONObject purchase = call.json().optJSONObject("purchaseInfo");
        if (purchase != null) device.put("purchaseInfo", purchase);
        device.put("appOpenTime", System.currentTimeMillis()).put("updated_at", new java.util.Date().toString());
        return code(0, "Device info saved");
    }
}
