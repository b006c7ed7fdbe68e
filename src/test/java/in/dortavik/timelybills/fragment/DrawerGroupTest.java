package in.dortavik.timelybills.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.multiuser.GroupUserListActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * The drawer's "Family group", touched by finger: for Olga in no group it opens the start-or-join screen;
 * once she has started a group, the member list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class DrawerGroupTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void familyGroupOpensTheStartOutsideAGroupAndTheMembersInOne() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        assertEquals(StartGroupActivity.class.getName(), openFamilyGroup());
        Groups.start(local.server, olga, "Nowak Home");
        assertEquals(GroupUserListActivity.class.getName(), openFamilyGroup());
    }

    /** From the app's start, the drawer's Family group: the screen it opens. */
    private static String openFamilyGroup() {
        AppStartupActivity app = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.forgetStarted(app); // screens started before are not the row's answer
        Screens.openDrawer(app);
        Screens.touch(Screens.withText(app.findViewById(R.id.menuDrawerFragment), app.getString(R.string.drawer_menu_group)));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
