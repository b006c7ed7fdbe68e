/*
 * Checks that a member who joins a group with recurring bills included hands that bill series to
 * the owner, but not a one-time bill. The scenario runs on two phones in turn against one local
 * server. First Olga's group is made and synced. Then Ben's bills are made and synced, and he
 * joins through the review screen. Last, a fresh install signed in as Olga downloads. The check
 * counts stored bills by title with bills() and then reads the texts shown on the Bills tab.
 */
package in.dortavik.timelybills.familygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.SyncManager;
import app.dao.ApplicationDaoImpl;
import billmanager.BillsTest;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.model.BillNotificationModel;
import server.ServerState;
import signin.SyncTest;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Ben, with "Ben Gym" 35 monthly and "Ben Phone" 20 once made on the Bills tab, joins Olga's group
 * bringing his recurring bills; after two syncs on each phone every bill of the series is on Olga's
 * Bills tab, and the one-time bill is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GroupBillsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    /**
     * Both phones in the test, told apart by SyncTest.newInstall, use this one local server, so
     * what one uploads the other can download.
     */
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void recurringBillsBroughtIntoTheGroupReachTheOwner() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        Groups.start(local.server, olga, "Nowak Home");
        SyncTest.sync();

        SyncTest.newInstall();                                               // Ben's phone
        SignedIn.user(local.server, "ben@example.com");
        BillsTest.addBill("Ben Gym", "35", 4, true);
        BillsTest.addBill("Ben Phone", "20", 5);
        // Ben's bills are uploaded before he joins.
        SyncTest.sync();
        // Counted on Ben's phone after his sync, this is the number of bills the series holds, and
        // Olga's phone must end up with the same count.
        long series = bills("Ben Gym");
        Groups.joinBringing(Groups.review(local.server, olga), R.string.existing_user_recurring_include);
        SyncTest.sync();
        SyncTest.sync();

        SyncTest.newInstall();                                               // Olga's phone
        SignedIn.user(local.server, olga.email);
        // The new install syncs the group detail first, ahead of the two syncs that bring the
        // bills.
        SyncManager.getInstance().syncGroupDetail2();
        SyncTest.sync();
        SyncTest.sync();
        assertEquals("Ben Gym's bills", series, bills("Ben Gym"));
        // The join leaves the one-time bill behind, so none with its title is stored.
        assertEquals("Ben Phone's bills", 0, bills("Ben Phone"));
        AppStartupActivity phone = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = phone.findViewById(R.id.bottom_navigation);
        // The fourth item of the bottom navigation is the Bills tab.
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        View window = phone.getWindow().getDecorView();
        // Waits until Ben Gym shows before taking the texts.
        Screens.waitFor(() -> Screens.withText(window, "Ben Gym") != null);
        List<String> shown = Screens.shownText(window);
        // List.contains compares whole entries, so each title must be the full text of a shown
        // view, not part of one.
        assertTrue("Olga's Bills tab shows " + shown, shown.contains("Ben Gym") && !shown.contains("Ben Phone"));
    }

    /** The phone's stored bills of the title. */
    private static long bills(String title) {
        // Reads every stored BillNotificationModel and keeps those whose getAccountNumber equals
        // the title. Bills with a null account number never match, and no match at all gives a
        // count of 0.
        return new ApplicationDaoImpl().get(BillNotificationModel.class).stream()
                .filter(bill -> title.equals(((BillNotificationModel) bill).getAccountNumber())).count();
    }
}
