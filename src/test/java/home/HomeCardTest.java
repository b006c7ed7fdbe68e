package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import app.util.DateUtils;
import billmanager.BillsTest;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.home.update.WhatsNewDialog2026;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;
import testing.FreshDatabase;
import testing.Screens;

/**
 * The home's top card, one at a time: a repeating bill's card and then the Family budget card each
 * show their icon at the left and a close mark at the right, and a finger on the close removes them; the
 * bill's card names its bill's due date and opens its series.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void topCardsShowTheirIconAndTheirCloseRemovesThem() throws Exception {
        // a returning user who allowed notifications and SMS reading and closed this month's report card
        BillsTest.returningUser("Gym");
        TimelyBillsApplication.getPreferences().edit()
                .putInt("key_monthly_report_alert_dismissed_month", DateUtils.getMonthIndex(new Date())).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_SMS);
        BillsTest.addBill("Gym", "30", 4, true);

        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(WhatsNewDialog2026.class.getName()) != null);
        DialogFragment note = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(WhatsNewDialog2026.class.getName());
        Screens.touch(Screens.withText(note.requireDialog().getWindow().getDecorView(), home.getString(R.string.btnClose)));
        // the repeating bill's card names its first bill's due date; a touch on its words opens the series
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 4);
        Screens.forgetStarted(home);
        Screens.touch(shown(home, "Gym is due on").findViewById(R.id.alertMessage));
        FragmentActivity detail = Screens.next(home, BillNotificationDetailActivity.class);
        assertEquals("Gym", ((TextView) detail.findViewById(R.id.title_info)).getText().toString());
        View bill = closeCard(home, home.getString(R.string.text_due_bill_format_title, "Gym", DateUtils.formatMonthDaySmart(due.getTime())));
        Screens.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(bill.isShown());

        // to the Bills tab and back home: the next card
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(0).getItemId()));
        View group = closeCard(home, home.getString(R.string.title_group_family_budget));
        assertFalse(group.isShown());
    }

    /** Waits for the home's top card to show the words; checks its icon and close mark, and touches the close. */
    private static View closeCard(FragmentActivity home, String words) throws InterruptedException {
        ViewGroup row = shown(home, words);
        ImageView icon = (ImageView) row.getChildAt(0);
        ImageView close = (ImageView) row.getChildAt(row.getChildCount() - 1);
        assertTrue(words + ": no icon at the left", icon.isShown() && icon.getDrawable() != null);
        assertTrue(words + ": no close mark at the right", close.isShown() && close.getDrawable() != null
                && home.getString(R.string.btnClose).contentEquals(close.getContentDescription()));
        Screens.touch(close);
        return (View) row.getParent();
    }

    /** Waits for the home's top card to show the words; its row. */
    private static ViewGroup shown(FragmentActivity home, String words) throws InterruptedException {
        Screens.waitFor(() -> row(home) != null && row(home).isShown() && Screens.shownText(row(home)).stream().anyMatch(t -> t.contains(words)));
        ViewGroup row = row(home);
        assertTrue(words + " not on the home: " + (row == null ? null : Screens.shownText(row)), row != null && row.isShown() && Screens.shownText(row).stream().anyMatch(t -> t.contains(words)));
        return row;
    }

    /** The top card's row (container_calendar): its icon, its texts and its close, or null. */
    private static ViewGroup row(FragmentActivity home) {
        View title = home.findViewById(R.id.container).findViewById(R.id.alertTitle);
        return title == null ? null : (ViewGroup) title.getParent().getParent();
    }
}
