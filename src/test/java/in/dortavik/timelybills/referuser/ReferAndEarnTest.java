/*
 * The first test waits for the view model's referral code and checks its prefix. It opens the
 * share sheet and finds the code among the sheet's texts. It then creates two users straight in
 * the server state, one holding that code in its profile and one holding another, and asks the
 * referral API for the signed-in user's referrals. The second test opens the same sheet, recreates
 * the activity, and looks the sheet up again by its class-name tag on the new activity.
 */
package in.dortavik.timelybills.referuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.api.ServerApi;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.referuser.fragmentnew.ReferralCodeDialog;
import in.dortavik.timelybills.model.ReferUser;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Refer and earn: the screen shows the referral code the server made for the user, and a sign-up
 * that gave that code is one of the user's referrals.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void referralCodeIsShownAndSignUpsWithItAreReferrals() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        ReferAndEarnActivity activity = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        // Reading the code only after it is non-null keeps the prefix check from running on a
        // value that has not yet arrived.
        Screens.waitFor(() -> activity.viewModel.getReferralCode() != null);
        String code = activity.viewModel.getReferralCode();
        assertTrue(code, code.startsWith("TB"));

        activity.findViewById(R.id.share_button).performClick();
        // The sheet's tag is ReferralCodeDialog's simple class name. Waiting first covers a
        // fragment commit that has not yet run when performClick returns.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ReferralCodeDialog.class.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ReferralCodeDialog.class.getSimpleName());
        assertTrue(Screens.shownText(dialog.getDialog().getWindow().getDecorView()).contains(code));

        // Bob signs up with Ann's code (the sign-up keeps it in his profile); Cy gives none
        ServerState.User bob = local.server.state.createUser("bob@example.com");
        bob.profile.put("referralCode", code);
        // A profile holding a different code must not count, which is why the expected size below
        // is exactly one.
        local.server.state.createUser("cy@example.com").profile.put("referralCode", "TBWRONG");
        // The call goes through the client API with the signed-in user's token, so the server
        // answers for that user's referrals.
        List<?> referrals = new ServerApi().getCurrentReferral2(UserSession.getAuthToken());
        assertEquals(1, referrals.size());
        assertEquals("bob@example.com", ((ReferUser) referrals.get(0)).getReferredEmail());
    }

    /** The code's sheet, open while the screen is made anew (the phone turned): it still shows the code. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void referralCodeSheetOpenWhileRecreatedStillShowsTheCode() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        // The controller is kept because recreate needs it, and because get() returns the new
        // activity once it is rebuilt.
        ActivityController<ReferAndEarnActivity> controller = Robolectric.buildActivity(ReferAndEarnActivity.class).setup();
        Screens.waitFor(() -> controller.get().viewModel.getReferralCode() != null);
        String code = controller.get().viewModel.getReferralCode();
        Screens.touch(controller.get().findViewById(R.id.share_button));
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity, so the sheet must be looked up in the new
        // activity's fragment manager. requireDialog throws if the fragment comes back without a
        // dialog.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ReferralCodeDialog.class.getSimpleName());
        assertTrue(Screens.shownText(dialog.requireDialog().getWindow().getDecorView()).contains(code));
    }
}
