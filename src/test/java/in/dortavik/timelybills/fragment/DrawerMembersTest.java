/*
 * Builds a two-member group on the local server and opens the home with its drawer. It checks that
 * the "mine" row and both member rows are shown and lie within the drawer's horizontal span. It
 * then touches a member row and checks three effects at once: the session's mine-view flag, the
 * stored selected member id, and the home's mode label. Last, it touches the "mine" row and checks
 * that the home switches back to the group's name.
 */
package in.dortavik.timelybills.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import server.ServerState;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Olga starts "Nowak Home" and Ben, whose profile has no name, joins with its code; on Ben's phone the
 * drawer shows the family row and both members side by side (Ben by his address's name), each touched
 * by finger, and a member's touch picks that member as the home's mode selector does.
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
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        olga.profile.put("firstName", "Olga");
        Groups.start(local.server, olga, "Nowak Home");
        SignedIn.user(local.server, "ben@example.com");
        Groups.join(Groups.review(local.server, olga));

        AppStartupActivity app = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.openDrawer(app);
        View drawer = app.findViewById(R.id.menuDrawerFragment);
        // Only the x coordinate of these is compared: a row fits when its left edge and its left
        // edge plus width both fall inside the drawer. For example, a drawer at x 0 with width 300
        // accepts a row at x 20 with width 250 (it ends at 270) but not one with width 290 (it
        // ends at 310).
        int[] at = new int[2];
        drawer.getLocationInWindow(at);
        for (String name : new String[]{app.getString(R.string.label_mode_mine), "Olga", "ben"}) {
            View row = Screens.withText(drawer, name);
            // A null row fails here, with the drawer's visible texts in the message, before the
            // location check below could dereference it.
            assertTrue(name + " is not among the drawer's rows " + Screens.shownText(drawer), row != null && row.isShown());
            int[] rowAt = new int[2];
            row.getLocationInWindow(rowAt);
            assertTrue(name + " is outside the drawer", rowAt[0] >= at[0] && rowAt[0] + row.getWidth() <= at[0] + drawer.getWidth());
        }

        Screens.touch(Screens.withText(drawer, "Olga"));
        assertTrue(UserSession.isFamilyViewTypeMine2());
        // The preference holds the member id as a string, so the server's id goes through
        // String.valueOf before the comparison. The null default makes a missing key fail.
        assertEquals(String.valueOf(olga.id), TimelyBillsApplication.getPreferences().getString("selected_group_member_id", null));
        View home = app.findViewById(R.id.container);
        View mode = Screens.withText(home, "Olga");
        assertTrue("the home shows " + Screens.shownText(home), mode != null && mode.isShown());

        // Touching the "mine" row reverses the pick: the flag must turn false, and the home must
        // show the group's name instead of the member's.
        Screens.touch(Screens.withText(drawer, app.getString(R.string.label_mode_mine)));
        View group = Screens.withText(home, "Nowak Home");
        assertTrue("the home shows " + Screens.shownText(home), !UserSession.isFamilyViewTypeMine2() && group != null && group.isShown());
    }
}
