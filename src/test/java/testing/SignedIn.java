package testing;

import app.util.UserSession;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.User;
import server.AppServer;
import server.ServerState;

/**
 * A user signed in on the server stand-in, with what the app's sign-in (SyncManager.signInUser)
 * stores: sign-up status 1000, the "Bearer" auth token and the user's server id.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static ServerState.User as(AppServer server, String email) {
        ServerState.User user = server.state.createUser(email);
        String token = server.state.issueToken(user);
        TimelyBillsApplication.getPreferences().edit()
                .putBoolean("completed_onboarding", true)
                .putInt("sign_up_status", 1000)
                .putString("authToken", User.AUTH_TOKEN_PREFIX + " " + token)
                .putString("userIdServerSide", String.valueOf(user.id))
                .commit();
        UserSession.clearAuthTokenCache();
        UserSession.loadSignedInUserId();
        return user;
    }
}
