package in.dortavik.timelybills.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.familygroup.JoinGroupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Olga starts "Nowak Home" and Ben joins with its code; on Ben's phone the drawer shows the family row
 * and both members side by side, each touched by finger, and a member's touch picks that member as the
 * home's mode selector does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class DrawerMembersTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void drawerShowsTheMembersSideBySideAndATouchPicksOne() throws Exception {
        local.server.state.createUser("ben@example.com").profile.put("firstName", "Ben");
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        olga.profile.put("firstName", "Olga");
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(start, start.getString(R.string.label_start_new_group));
        ((EditText) start.findViewById(R.id.search_edit)).setText("Nowak Home");
        Screens.tapWords(start, start.getString(R.string.label_next));
        Map<String, JSONObject> owned = local.server.state.records(olga.email, "group");
        assertTrue(SignedIn.await(() -> owned.get("group") != null && "Nowak Home".equals(owned.get("group").optString("name"))));

        SignedIn.user(local.server, "ben@example.com");
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(join, join.getString(R.string.label_have_invitation_code));
        ((EditText) join.findViewById(R.id.search_edit)).setText(owned.get("group").getString("invitationCode"));
        Screens.tapWords(join, "Submit");
        assertTrue(SignedIn.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        Activity review = Screens.next(join, JoinGroupActivity.class);
        Screens.tapWords(review, review.getString(R.string.button_label_continue));
        Screens.tapWords(review, review.getString(R.string.label_join_group));
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegative) != null));
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegative));
        assertTrue(SignedIn.await(() -> UserSession.getGroupUsers() != null && UserSession.getGroupUsers().size() == 2));

        AppStartupActivity app = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.openDrawer(app);
        View drawer = app.findViewById(R.id.menuDrawerFragment);
        int[] at = new int[2];
        drawer.getLocationInWindow(at);
        for (String name : new String[]{app.getString(R.string.label_mode_mine), "Olga", "Ben"}) {
            View row = Screens.withText(drawer, name);
            assertTrue(name + " is not among the drawer's rows " + Screens.shownText(drawer), row != null && row.isShown());
            int[] rowAt = new int[2];
            row.getLocationInWindow(rowAt);
            assertTrue(name + " is outside the drawer", rowAt[0] >= at[0] && rowAt[0] + row.getWidth() <= at[0] + drawer.getWidth());
        }

        Screens.touch(Screens.withText(drawer, "Olga"));
        assertTrue(UserSession.isFamilyViewTypeMine2());
        assertEquals(String.valueOf(olga.id), TimelyBillsApplication.getPreferences().getString("selected_group_member_id", null));
        View home = app.findViewById(R.id.container);
        View mode = Screens.withText(home, "Olga");
        assertTrue("the home shows " + Screens.shownText(home), mode != null && mode.isShown());

        Screens.touch(Screens.withText(drawer, app.getString(R.string.label_mode_mine)));
        View group = Screens.withText(home, "Nowak Home");
        assertTrue("the home shows " + Screens.shownText(home), !UserSession.isFamilyViewTypeMine2() && group != null && group.isShown());
    }
}
