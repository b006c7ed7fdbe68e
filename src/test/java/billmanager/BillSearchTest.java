package billmanager;

import testing.FreshDatabase;
import testing.Screens;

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

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;

/**
 * With 12 bills (more than the 10 that the Upcoming page lists without its search row), part of a
 * title typed in the search row lists the bills whose titles hold it, and a text that none holds lists none.
 */
@RunWith(RobolectricTestRunner.class)
public class BillSearchTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    private static final List<String> TITLES = List.of("Water", "Power", "Phone", "Gym", "Internet", "Insurance",
            "Watch repair", "Gas", "School", "Tax", "Loan", "Cable");

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void upcomingSearchListsTheBillsWhoseTitlesHoldTheText() throws Exception {
        BillsTest.returningUser("Rent");
        for (int i = 0; i < TITLES.size(); i++) {
            BillsTest.storeBill(TITLES.get(i), 10 + i, 1 + i);
        }
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.waitFor(() -> shownTitles(start).contains("Water"));
        EditText search = start.findViewById(R.id.recycler_view).findViewById(R.id.clear_button);
        Screens.touch(search);
        search.setText("Wat");
        Screens.waitFor(() -> shownTitles(start).equals(List.of("Water", "Watch repair")));
        assertEquals(List.of("Water", "Watch repair"), shownTitles(start));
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
