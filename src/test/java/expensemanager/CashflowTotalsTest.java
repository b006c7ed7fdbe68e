package expensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.cashflow.FullCashflowBarChartActivity;
import testing.FreshDatabase;
import testing.Screens;
import testing.SignedIn;

/**
 * On a phone the Spending tab's cash-flow page is dragged to its foot, where its full-screen button opens
 * the full chart by finger, and back to its expense, income and net totals: this month's and, after
 * "previous", last month's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CashflowTotalsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void totalsAndFullScreenAreReachedByFinger() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        Date today = new Date();
        SignedIn.expense(264, today, null);
        SignedIn.transaction(2, 900, today, null);
        SignedIn.expense(40, DateUtils.previousMonth(today), null);

        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View page = touchFullScreen(main);
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue("the touch opens no full chart", opened != null
                && FullCashflowBarChartActivity.class.getName().equals(opened.getComponent().getClassName()));

        for (double[] month : new double[][] {{264, 900}, {40, 0}}) {
            if (month[1] == 0) Screens.touch(page.findViewById(R.id.ll_previous));
            Screens.waitFor(() -> CurrencyFormatter.formatAmount(month[0]).equals(total(page, R.id.txv_total_expense)));
            Screens.drag(page, 0, -600); // back to the page's top
            assertEquals(CurrencyFormatter.formatAmount(month[0]), shown(page, R.id.txv_total_expense));
            assertEquals(CurrencyFormatter.formatAmount(month[1]), shown(page, R.id.txv_total_income));
            assertEquals(CurrencyFormatter.formatAmount(month[1] - month[0]), shown(page, R.id.txv_saving_label));
            if (month[1] != 0) { // income 900 fills its ring; expense 264 fills 264 * 100 / 900 = 29 of its own
                assertEquals(100, ((ProgressBar) page.findViewById(R.id.incomeProgress)).getProgress());
                assertEquals(29, ((ProgressBar) page.findViewById(R.id.expenseProgress)).getProgress());
            }
        }
    }

    /** From the start screen by finger: the cash-flow page, dragged to its foot, where its full-screen button is touched. */
    static View touchFullScreen(AppStartupActivity main) throws InterruptedException {
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
        Screens.tapWords(main, main.getString(R.string.label_expense_summary));
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        View page = spending.getChildFragmentManager().findFragmentByTag("f0").requireView();
        Screens.waitFor(() -> page.findViewById(R.id.button_full_screen) != null);
        Screens.dragUp(page, 600); // to the page's foot
        Screens.forgetStarted(main);
        Screens.touch(page.findViewById(R.id.button_full_screen));
        return page;
    }

    private static String total(View page, int id) {
        TextView text = page.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The total's text, once it shows whole on the screen. */
    private static String shown(View page, int id) {
        assertTrue(page.getResources().getResourceEntryName(id) + " is not shown whole", SpendingSummaryTest.wholeShown(page.findViewById(id)));
        return total(page, id);
    }
}
