package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.alerts.AlertManager;
import app.util.DateUtils;
import billmanager.BillsTest;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.home.update.WhatsNewDialog2026;
import in.dortavik.timelybills.model.AlertModel;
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

    /** A quick double tap on an alert card's dismiss mark dismisses that one card, and the home goes on. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void alertCardsDismissMarkTakesADoubleTap() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        AlertModel alert = new AlertModel();
        alert.setAlertId("alert-1");
        alert.setUserId("me");
        alert.setTitle("Food budget 90% used");
        alert.setMessage("");
        AlertManager.getInstance().insertAlert(alert);

        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.withText(decor, "Food budget 90% used") != null && Screens.withText(decor, "Food budget 90% used").isShown());
        View card = (View) Screens.withText(decor, "Food budget 90% used").getParent();
        View dismiss = card.findViewById(R.id.iconAlertDelete);
        Rect shown = new Rect();
        for (int drag = 0; drag < 10 && !(dismiss.getGlobalVisibleRect(shown) && shown.height() == dismiss.getHeight()); drag++) {
            Screens.dragUp(home.findViewById(R.id.scrollView), 600);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // its fling settles
        }
        // a finger's double tap: the second tap comes before the card's slide away ends
        doubleTap(dismiss);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(Screens.shownText(decor).contains("Food budget 90% used"));
    }

    /** A finger's double tap at the view's centre: down, up, down, up, before the screen draws again. */
    private static void doubleTap(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long time = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(time, time, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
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
