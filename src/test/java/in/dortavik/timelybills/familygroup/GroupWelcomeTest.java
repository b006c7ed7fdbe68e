/*
 * Checks the home's group welcome dialog once a group exists. The owner's group is made, and the
 * session must report being in a group before AppStartupActivity is built. The dialog fragment is
 * then found by its tag, and its title must be shown with text. The root view's width is compared
 * with the activity window's width before the close mark is tested.
 */
package in.dortavik.timelybills.familygroup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * The home's welcome to the family group, shown once its owner has made the group: it says what it
 * is for across the phone's width, and its close mark closes it at a finger's touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupWelcomeTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void homeWelcomesTheGroupsOwnerAndClosesAtItsCloseMark() throws Exception {
        Groups.start(local.server, SignedIn.user(local.server, "owner@example.com"), "Home");      // the group is made
        // The activity is built only after this holds, since the welcome is looked for right after
        // setup.
        assertTrue(SignedIn.await(UserSession::isInGroup));

        AppStartupActivity app = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // Runs the work posted to the main looper, so the dialog fragment is added before the tag
        // lookup.
        ShadowLooper.idleMainLooper();
        DialogFragment welcome = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag("groupWelcomeDialog");
        assertNotNull("no welcome on the home", welcome);
        TextView title = welcome.requireDialog().findViewById(R.id.title_text_18);
        int screen = app.getWindow().getDecorView().getWidth();
        assertTrue("the title says nothing", title.isShown() && !TextUtils.isEmpty(title.getText()));
        // The welcome's width must lie between three quarters of the screen and the full screen.
        // At w360dp and xxhdpi the window is 1080 px wide, so any width from 810 to 1080 px
        // passes.
        assertTrue("the welcome is " + title.getRootView().getWidth() + " px wide on " + screen,
                title.getRootView().getWidth() * 4 >= screen * 3 && title.getRootView().getWidth() <= screen);
        Screens.closes(welcome, R.id.icon_image_3);
    }
}
