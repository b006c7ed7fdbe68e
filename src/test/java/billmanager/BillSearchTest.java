package billmanager;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.api.SyncManager;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import signin.SyncTest;

/**
 * With bills added on the bill form (Water, Watch repair and Internet once, in Utilities, Gym once in Health,
 * Power monthly: more than the 10 bills that the Upcoming page lists without its search row), part of a title
 * typed in the search row lists the unpaid bills whose titles hold it, a category's name lists its bills, and a
 * text that none holds lists none; a sync that ends meanwhile leaves the search's rows; so too on a second
 * install, for the bills that came down by sync.
 */
@RunWith(RobolectricTestRunner.class)
public class BillSearchTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    private static final List<String> TITLES = List.of("Water", "Watch repair", "Power", "Internet", "Gym");

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void upcomingSearchListsTheBillsWhoseTitlesHoldTheText() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        BillsTest.addBill("Water", "30", 1, false, "Utilities");
        BillsTest.addBill("Watch repair", "45", 2, false, "Utilities");
        BillsTest.addBill("Internet", "55", 4, false, "Utilities");
        BillsTest.addBill("Gym", "25", 5, false, "Health");
        BillsTest.addBill("Power", "80", 3, true);
        searchUpcoming();
        SyncTest.sync();
        SyncTest.newInstall();
        SignedIn.user(local.server, "sam@example.com");
        SyncTest.sync();
        searchUpcoming();
    }

    /** From the app's start, the Upcoming page's search row: "Wat" lists Water and Watch repair, "Int" Internet, "Health" Gym, "Zebra" none. */
    private static void searchUpcoming() throws InterruptedException {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.waitFor(() -> shownTitles(start).contains("Water"));
        EditText search = start.findViewById(R.id.recycler_view).findViewById(R.id.clear_button);
        Screens.touch(search);
        search.setText("Wat");
        Screens.waitFor(() -> shownTitles(start).equals(List.of("Water", "Watch repair")));
        assertEquals(List.of("Water", "Watch repair"), shownTitles(start));
        boolean[] synced = {false};
        SyncManager.runWithDialog(start, result -> synced[0] = true, false, false, true, false, null);
        SignedIn.await(() -> synced[0]);
        SignedIn.idle(10);
        assertEquals("a sync's end keeps the search's rows", List.of("Water", "Watch repair"), shownTitles(start));
        search.setText("Int");
        Screens.waitFor(() -> shownTitles(start).equals(List.of("Internet")));
        assertEquals(List.of("Internet"), shownTitles(start));
        search.setText("Health");
        Screens.waitFor(() -> shownTitles(start).equals(List.of("Gym")));
        assertEquals(List.of("Gym"), shownTitles(start));
        search.setText("Zebra");
        Screens.waitFor(() -> shownTitles(start).isEmpty());
        assertEquals(List.of(), shownTitles(start));
    }

    /** The bill titles that the Upcoming page's list shows. */
    private static List<String> shownTitles(AppStartupActivity start) {
        RecyclerView list = start.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        if (list != null) {
            for (String words : Screens.shownText(list)) {
                if (TITLES.contains(words)) shown.add(words);
            }
        }
        return shown;
    }
}
