/*
 * Robolectric tests of the start screen for a user who has finished onboarding. The main test
 * clicks each bottom tab and checks the fragment in the container against TABS. It then clicks
 * each drawer row, checks the started intent against DRAWER, and builds each target activity so it
 * must set up without throwing; a null entry must be an ACTION_VIEW intent. The tables are matched
 * by position, and their sizes are asserted first, so their order must follow the menu and the
 * adapter. Two further tests check that a plain return keeps the Bills tab shown and that About
 * shows the version.
 */
package start;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountMainFragment;
import in.dortavik.timelybills.activity.AboutInfoActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.BillNewViewPagerFragment;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.category.CategoryNewActivity;
import in.dortavik.timelybills.expensemanager.TransactionViewPagerFragmentNew;
import in.dortavik.timelybills.home.HomeFragment2025;
import in.dortavik.timelybills.labels.LabelListActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;
import in.dortavik.timelybills.referuser.ReferAndEarnActivity;
import in.dortavik.timelybills.support.VideoListActivity;
import in.dortavik.timelybills.widget.WidgetListActivity;
import testing.Screens;

/** A returning user moves through the start screen: each bottom tab, then each drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /** Tabs in menu order, and drawer entries in the drawer's order (null: opens a web page). */
    private static final Class<?>[] TABS = {HomeFragment2025.class, TransactionViewPagerFragmentNew.class,
            BudgetViewPagerFragment.class, BillNewViewPagerFragment.class, AccountMainFragment.class};
    private static final Class<?>[] DRAWER = {SignupActivity.class, StartGroupActivity.class,
            StartSubscriptionPurchaseActivity.class, SettingsActivity.class, LabelListActivity.class,
            WidgetListActivity.class, CategoryNewActivity.class, HelpSupportActivity.class,
            ReferAndEarnActivity.class, VideoListActivity.class, null, null, AboutInfoActivity.class};

    @Test
    public void everyTabAndDrawerEntryOpensItsScreen() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        AppStartupActivity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Guards the table: any added or removed tab fails here before the position-by-position
        // checks.
        assertEquals(TABS.length, tabs.getMenu().size());
        // Home shows at start, so the tabs are clicked from the last one back to Home.
        for (int i = TABS.length - 1; i >= 0; i--) {
            // The item's view is found by its menu id and clicked, so the tab goes through the
            // same listener as a user's tap.
            tabs.findViewById(tabs.getMenu().getItem(i).getItemId()).performClick();
            ShadowLooper.idleMainLooper();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(tabs.getMenu().getItem(i).getTitle() + " shows " + shown, TABS[i].isInstance(shown));
            // A non-null view shows that the fragment actually created its layout, not merely that
            // it was added.
            assertNotNull(shown.getView());
        }

        RecyclerView drawer = activity.findViewById(R.id.rv_drawer_menu);
        assertEquals(DRAWER.length, drawer.getAdapter().getItemCount());
        for (int i = 0; i < DRAWER.length; i++) {
            // Each round scrolls to row i and lays the drawer out again at 800 by 1600, because
            // view holders exist only for rows that were laid out on screen.
            drawer.scrollToPosition(i);
            drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            drawer.layout(0, 0, 800, 1600);
            drawer.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull("drawer entry " + i + " starts nothing", started);
            // Rows that open a web page start an ACTION_VIEW intent with no component, so only the
            // action is checked.
            if (DRAWER[i] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                continue;
            }
            assertEquals(DRAWER[i].getName(), started.getComponent().getClassName());
            // asSubclass throws if a non-activity class is listed; setup runs create, start and
            // resume, so a screen that crashes on opening fails the test.
            Robolectric.buildActivity(DRAWER[i].asSubclass(Activity.class), started).setup();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * On a phone's screen the user leaves the app on the Bills tab; a notification's plain intent
     * (NotificationHelper.buildAppStartupPendingIntent: no extras) brings it back on Bills, not Home.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void plainReturnKeepsTheTabShown() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        // The controller is kept so the same activity instance can be paused, stopped, restarted
        // and given a new intent.
        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.get().findViewById(R.id.bottom_navigation);
        // Item 3 is the Bills tab, as TABS lists it.
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        ShadowLooper.idleMainLooper();
        // Pausing and stopping stand for the user leaving the app with Bills shown.
        start.pause().stop();
        Intent plain = new Intent(start.get(), AppStartupActivity.class);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to the existing start screen instead of
        // creating a new one.
        plain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Restart, then the new intent, then resume: the order in which a stopped single-top
        // activity receives a returning intent.
        start.restart();
        start.newIntent(plain);
        start.resume();
        ShadowLooper.idleMainLooper();
        Fragment shown = start.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("the return shows " + shown, shown instanceof BillNewViewPagerFragment);
    }

    /** The drawer's About screen shows the app's version from its package info. */
    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutInfoActivity.class).setup().get();
        // The whole label is compared, so both the version name and the version code in
        // parentheses must match the package info that Robolectric reports.
        assertEquals("Bills and Budgets 1.0 (100)", ((TextView) about.findViewById(R.id.labelBills)).getText().toString());
    }
}
