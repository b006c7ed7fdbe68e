package expensemanager;

import testing.FreshDatabase;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.util.CurrencyFormatter;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountType;

/**
 * The Spending tab's summary page (its first page) counts as spending what the home counts: an
 * expense, and no transfer saved with "Also show as expense" off.
 */
@RunWith(RobolectricTestRunner.class)
public class SpendingSummaryTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void summaryLeavesOutTransfersNotShownAsExpense() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 500.0);
        SignedIn.account("Holiday fund", AccountType.BANK.getAccountTypeValue(), 20.0);
        transfer("Checking", "Holiday fund", "200");
        transfer("Holiday fund", "Checking", "75.25");
        FragmentActivity add = open(1);
        Fragment tab = shownTab(add);
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText("40");
        tab.requireView().findViewById(R.id.llCategory).performClick();
        ShadowLooper.idleMainLooper();
        Screens.pickCategory(tab, "Food & Dining");
        save(add);

        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) spending.requireView().findViewById(R.id.viewPager)).setCurrentItem(0, false);
        String spent = CurrencyFormatter.formatAmount(40.0);
        Screens.waitFor(() -> spent.equals(shown(main, R.id.txv_total_expense)));
        assertEquals(spent, shown(main, R.id.txv_total_expense));
    }

    private static String shown(FragmentActivity activity, int id) {
        TextView text = activity.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The add screen on the tab of the type (1 expense, 6 transfer). */
    private static FragmentActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", type);
        FragmentActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return add;
    }

    private static Fragment shownTab(FragmentActivity add) {
        return add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible() && f.isResumed()).findFirst().get();
    }

    private static void save(FragmentActivity add) throws InterruptedException {
        Shadows.shadowOf(add).clickMenuItem(R.id.action_add_expense);
        Screens.waitFor(add::isFinishing);
    }

    /** The transfer tab: from, to and amount, saved with "Also show as expense" off. */
    private static void transfer(String from, String to, String amount) throws InterruptedException {
        FragmentActivity add = open(6);
        Fragment tab = shownTab(add);
        Screens.pickAccount(tab, R.id.clickBoxFromAccount, from);
        Screens.pickAccount(tab, R.id.clickBoxToAccount, to);
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText(amount);
        save(add);
    }

}
