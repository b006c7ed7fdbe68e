/*
 * Drives a signed-in user's profile through Robolectric against the local server.
 * SignInTest.signIn signs the user in, the start screen is built, and its first drawer row opens
 * SignupActivity from the intent that click recorded. The test then checks that a blank first name
 * is refused, saves a new name and phone, and reads them back from the server's own user record.
 * It then signs out and checks that the server no longer knows the old token. The same home
 * activity and drawer are reused afterwards, so the last checks rely on the running app reflecting
 * the sign-out without a new start screen.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/**
 * The drawer's Profile entry of a signed-in user: the account, its edit saved on the server, sign-out,
 * after which the running app shows a signed-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit applies both rules around each test; the test reads the server's state directly
     * through local.server.state.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void profileEditIsSavedOnTheServerAndSignOutEndsTheSession() throws Exception {
        ServerState.User user = SignInTest.signIn(local, "eve@example.com");
        // Set before the start screen is built; without it the start screen goes on with the
        // onboarding steps, as SignInTest shows.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        AppStartupActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // Runs the work the setup posted to the main looper, so the drawer's adapter is filled
        // before it is read.
        ShadowLooper.idleMainLooper();
        RecyclerView drawer = home.findViewById(R.id.rv_drawer_menu);
        // Robolectric does not lay views out by itself here, and findViewHolderForAdapterPosition
        // returns null for rows that were never laid out, so the drawer is measured and laid out
        // at a fixed 800 by 1600.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 1600);
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent; the test pops it from the shadow and builds the
        // target activity itself.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        SignupActivity profile = Robolectric.buildActivity(SignupActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("eve@example.com", ((TextView) profile.findViewById(R.id.tvEmail)).getText().toString());

        // Opens the edit form, which is a back-stack fragment popped again before sign-out; idling
        // commits that transaction so the edit fields exist.
        profile.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = profile.findViewById(R.id.textViewErrorMessage);
        ((EditText) profile.findViewById(R.id.etFirstName)).setText(" ");
        profile.findViewById(R.id.updateProfileButton).performClick();
        // Asserted right after the click with no wait, so the blank-name check must complete
        // before anything is sent to the server.
        assertEquals(profile.getString(R.string.errInvalidUserInput), message.getText().toString());

        ((EditText) profile.findViewById(R.id.etFirstName)).setText("Eve");
        ((EditText) profile.findViewById(R.id.etLastName)).setText("Stone");
        ((EditText) profile.findViewById(R.id.etPhone)).setText("5550100");
        profile.findViewById(R.id.updateProfileButton).performClick();
        // The save goes through the server, so the test polls; waitFor returns silently on
        // timeout, which is why the next line asserts the same text.
        SignInTest.waitFor(() -> message.getText().toString().equals(profile.getString(R.string.msg_userProfileUpdateSuccess)));
        assertEquals(profile.getString(R.string.msg_userProfileUpdateSuccess), message.getText().toString());
        // user.profile is the server's stored JSON for this user, so these checks prove the edit
        // reached the server and not only the screen.
        assertEquals("Eve", user.profile.getString("firstName"));
        assertEquals("Stone", user.profile.getString("lastName"));
        assertEquals("5550100", user.profile.getString("phoneNumber"));

        // Back on the account, the sign-out link signs this device out on the server.
        profile.getSupportFragmentManager().popBackStackImmediate();
        // The token is read before sign-out so the server can be asked afterwards whether it still
        // maps to a user.
        String token = user.token;
        profile.findViewById(R.id.tvSignoutLink).performClick();
        SignInTest.waitFor(profile::isFinishing);
        // A null lookup means the server dropped this device's session.
        assertEquals(null, local.server.state.userByToken(token));
        // 1000 is the status a completed sign-in stores (see SignInTest); any other value,
        // including the default 0, passes.
        assertFalse(TimelyBillsApplication.getPreferences().getInt("sign_up_status", 0) == 1000);

        // Within the same running app: the drawer's Profile opens the sign-in, Settings offers neither devices nor sign-out.
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The drawer laid out earlier is clicked again, and the activity it starts is now expected
        // to be the sign-in form rather than the account.
        SignupActivity signIn = Robolectric.buildActivity(SignupActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(signIn.findViewById(R.id.inputEmail).isShown());
        // Asserting null checks that the link is absent from the view hierarchy, not merely
        // hidden.
        assertNull(signIn.findViewById(R.id.tvSignoutLink));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.divider_row).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cancel_button_2).getVisibility());
    }
}
