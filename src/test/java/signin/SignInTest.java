/*
 * Robolectric tests of sign-in, plus helpers that the other sign-in tests reuse. openSignIn resets
 * the app to a new install and follows the onboarding's existing-user link into SignupActivity.
 * signIn fills the email and reads the one-time code from the local server's record of that user.
 * It then shows that a wrong code is refused, submits the right one, and checks that the form
 * hands over to the start screen. waitFor bridges the asynchronous server answers by polling while
 * running the main looper. The main test goes on through the onboarding's purpose and plans steps
 * to home, checking the stored preferences and the server's settings on the way.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.function.BooleanSupplier;

import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.home.HomeFragment2025;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/** Sign-in from the onboarding's sign-in screen with the one-time code that the server prints, then the purpose and plans steps to home. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * The condition is checked before each sleep, so it returns at once if it already holds.
     * Otherwise it polls up to 300 times, 50 ms apart, for about 15 seconds, idling the main
     * looper each round so callbacks posted by background work run. It never fails on timeout;
     * callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What a new install of the app starts from: no preferences, no signed-in user (the session is static). */
    public static void newInstall() {
        // commit() rather than apply() writes synchronously, so the session reload below sees the
        // cleared preferences.
        TimelyBillsApplication.getPreferences().edit().clear().commit();
        // Order matters: the ids are dropped first, then reloaded from the just-cleared
        // preferences, so the session matches an empty install.
        UserSession.resetUserIds();
        UserSession.loadSignedInUserId();
    }

    private static SignupActivity openSignIn() {
        newInstall();
        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        onboarding.findViewById(R.id.existingUserTv).performClick();
        // The click only records the intent, so the sign-in form is built from it and opens with
        // whatever the onboarding put there.
        Intent next = Shadows.shadowOf(onboarding).getNextStartedActivity();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return signup;
    }

    /** Email, a wrong code (refused), the printed code; then the purpose step reaches the server. */
    public static ServerState.User signIn(LocalServer local, String email) throws InterruptedException {
        SignupActivity signup = openSignIn();
        ((EditText) signup.findViewById(R.id.inputEmail)).setText(email);
        signup.findViewById(R.id.btnSubmit).performClick();
        // The code field exists only after the server has answered the email request, so the test
        // waits for the view to appear.
        waitFor(() -> signup.findViewById(R.id.fragOtpEdtTxt) != null);
        // The server created this user record when the email was submitted; its otp field holds
        // the code the user would receive.
        ServerState.User user = local.server.state.user(email);

        EditText code = signup.findViewById(R.id.fragOtpEdtTxt);
        // Picks a code certain to differ from the real one: if the server's code is 000000 it
        // sends 111111, otherwise 000000; for example, for 482913 it sends 000000.
        code.setText(user.otp.equals("000000") ? "111111" : "000000");
        signup.findViewById(R.id.btnSubmit).performClick();
        TextView error = signup.findViewById(R.id.txtViewInvalidCredentials);
        // The refusal comes back from the server, so the test waits for any error text before
        // comparing it with the expected message.
        waitFor(() -> error.getText().length() > 0);
        assertEquals(signup.getString(R.string.error_invalid_otp), error.getText().toString());

        code.setText(user.otp);
        signup.findViewById(R.id.btnSubmit).performClick();
        // A successful sign-in finishes the form; the intent it leaves must target the start
        // screen.
        waitFor(signup::isFinishing);
        Intent next = Shadows.shadowOf(signup).getNextStartedActivity();
        assertEquals(AppStartupActivity.class.getName(), next.getComponent().getClassName());
        return user;
    }

    @Test
    public void signInWithPrintedCodeThenPurposeStep() throws Exception {
        ServerState.User user = signIn(local, "ann@example.com");

        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        // The token is stored with the "Bearer " prefix, and the server id as its decimal string;
        // userId holds the email itself.
        assertEquals("Bearer " + user.token, prefs.getString("authToken", null));
        assertEquals(String.valueOf(user.id), prefs.getString("userIdServerSide", null));
        assertEquals(1000, prefs.getInt("sign_up_status", 0));
        assertEquals("ann@example.com", prefs.getString("userId", null));

        // The start screen goes on with the onboarding's purpose step.
        Activity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // Without completed_onboarding the start screen goes straight on to the onboarding, whose
        // intent is popped here.
        Intent purposeIntent = Shadows.shadowOf(start).getNextStartedActivity();
        AllNewOnboardingActivity purpose = Robolectric.buildActivity(AllNewOnboardingActivity.class, purposeIntent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView purposes = purpose.findViewById(R.id.recCategoryPurpose);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1080 by 1920 then creates the
        // cards, so getChildAt(3) is not null.
        purposes.measure(0, 0);
        purposes.layout(0, 0, 1080, 1920);
        // "Manage spending" (the fourth card)
        purposes.getChildAt(3).findViewById(R.id.card).performClick();
        // Saving the purpose reaches the server, so the test waits for the screen to finish before
        // reading the server's profile and settings.
        purpose.findViewById(R.id.save_layout).performClick();
        waitFor(purpose::isFinishing);
        // Only a non-empty purpose is required, not a particular value.
        assertTrue(user.profile.optString("appPurpose").length() > 0);
        assertEquals("USER_OBJECTIVE_DONE", user.settings.getString("onBoardingStage"));
        Intent afterPurpose = Shadows.shadowOf(purpose).getNextStartedActivity();
        // The onboarding hands back to the start screen with is_on_boarding true, which is what
        // leads that start to the plans step below.
        assertTrue(afterPurpose.getBooleanExtra("is_on_boarding", false));

        // The start goes on with the plans step: skipping (the plan stays unpaid) goes home, and the next start shows home, not the plans.
        Activity startPlans = Robolectric.buildActivity(AppStartupActivity.class, afterPurpose).setup().get();
        Intent plans = Shadows.shadowOf(startPlans).getNextStartedActivity();
        assertEquals(StartSubscriptionPurchaseActivity.class.getName(), plans.getComponent().getClassName());
        StartSubscriptionPurchaseActivity plansScreen = Robolectric.buildActivity(StartSubscriptionPurchaseActivity.class, plans).setup().get();
        ShadowLooper.idleMainLooper();
        plansScreen.findViewById(R.id.txtPurchaseSkip).performClick();
        ShadowLooper.idleMainLooper();
        // There is no waitFor here, so skipping must finish the screen using the main looper
        // alone, without a server round trip.
        assertTrue(plansScreen.isFinishing());
        Intent home = Shadows.shadowOf(plansScreen).getNextStartedActivity();
        assertEquals(AppStartupActivity.class.getName(), home.getComponent().getClassName());
        AppStartupActivity next = Robolectric.buildActivity(AppStartupActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        // A null next intent means this start screen launched nothing, so home is shown in place.
        assertEquals(null, Shadows.shadowOf(next).getNextStartedActivity());
        assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment2025);
    }

    @Test
    public void emptyEmailIsRefused() {
        SignupActivity signup = openSignIn();
        ((EditText) signup.findViewById(R.id.inputEmail)).setText("  ");
        // An email of only spaces must be refused on the spot; the assertion follows the click
        // with no wait.
        signup.findViewById(R.id.btnSubmit).performClick();
        TextView error = signup.findViewById(R.id.txtViewInvalidCredentials);
        assertEquals(signup.getString(R.string.error_validation_email), error.getText().toString());
        // The server holds no user under an empty email, showing nothing was sent.
        assertEquals(null, local.server.state.user(""));
    }

    /** The sign-in code's field says what goes in it. */
    @Test
    public void codeFieldSaysWhatGoesInIt() throws Exception {
        SignupActivity signup = openSignIn();
        ((EditText) signup.findViewById(R.id.inputEmail)).setText("bea@example.com");
        signup.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> signup.findViewById(R.id.fragOtpEdtTxt) != null);
        EditText code = signup.findViewById(R.id.fragOtpEdtTxt);
        // getHint returns a CharSequence that may be null; String.valueOf turns null into "null",
        // so a missing hint fails the comparison instead of throwing.
        assertEquals(signup.getString(R.string.hint_sign_in_code), String.valueOf(code.getHint()));
    }
}
