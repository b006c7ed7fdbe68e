/*
 * Checks through Robolectric what the Spending tab's pages, sheets and reports show after data is
 * entered as a user would. open builds the add screen on a transaction type, the fields of its
 * shown tab are filled, and save clicks the add menu item and waits for the screen to finish. Each
 * test then builds AppStartupActivity and opens the second bottom-navigation tab, and spendingPage
 * turns its pager to a page and returns that page's fragment. Tests that start an AppServer read
 * what reached it from its state and stop it in a finally block. wholeShown and transfer also
 * serve the cash-flow tests.
 */
package expensemanager;

import testing.FreshDatabase;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.alerts.TransactionQueryService;
import app.dao.ApplicationDaoImpl;
import app.api.SyncManager;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.FrequencyAxisFormatter;
import app.util.UserSession;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.expensemanager.bottomdialog.FilterInsightTabFragment;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.expensemanager.spending.SpendingInsightsMerchantFragment;
import in.dortavik.timelybills.expensemanager.trend.TrendInsightsCategoryFragment;
import in.dortavik.timelybills.expensemanager.trend.TrendInsightsMerchantFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.reports.monthlyreport.MonthlyReportTest;
import manager.CategoryManager;
import org.json.JSONObject;
import server.AppServer;
import server.ServerState;
import signin.SyncTest;

/**
 * The Spending tab's summary page (its first page) and category page count as spending what the home
 * counts: an expense, and no transfer saved with "Also show as expense" off; its trends page charts
 * the top merchants by calendar month.
 */
@RunWith(RobolectricTestRunner.class)
public class SpendingSummaryTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Runs before every test; the values are committed rather than applied, so they are written
     * before UserSession.loadSignedInUserId runs.
     */
    @Before
    public void signedIn() {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
    }

    @Test
    public void summaryLeavesOutTransfersNotShownAsExpense() throws Exception {
        // Transfers of 200 one way and 75.25 back, then one expense of 40: the expected total is
        // 40, while a counted leg would give 240, 115.25 or 315.25.
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 500.0);
        SignedIn.account("Holiday fund", AccountType.BANK.getAccountTypeValue(), 20.0);
        transfer("Checking", "Holiday fund", "200");
        transfer("Holiday fund", "Checking", "75.25");
        expense("40", "Food & Dining");

        AppStartupActivity main = spendingTab();
        spendingPage(main, 0);
        String spent = CurrencyFormatter.formatAmount(40.0);
        // The test waits for the expected total before asserting it; the assertion then reports
        // both texts if they differ.
        Screens.waitFor(() -> spent.equals(shown(main, R.id.txv_total_expense)));
        assertEquals(spent, shown(main, R.id.txv_total_expense));
    }

    /**
     * The category page (the second, Summary) counts no transfer saved with "Also show as expense" off:
     * the one expense is all, by category and, on a phone's screen, under the Merchant chip touched.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void categoryPageLeavesOutTransfersNotShownAsExpense() throws Exception {
        // A 200 transfer beside a 40 expense: if the transfer counted, Food & Dining would be 40 /
        // 240 = 16.7 % of spending instead of 100.0 %.
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 500.0);
        SignedIn.account("Holiday fund", AccountType.BANK.getAccountTypeValue(), 20.0);
        transfer("Checking", "Holiday fund", "200");
        expense("40", "Food & Dining");

        Fragment page = spendingPage(spendingTab(), 1);
        // Waits until a row holding the category name exists before reading its shown texts.
        Screens.waitFor(() -> Screens.row(page.requireView(), "Food & Dining") != null);
        List<String> row = Screens.shownText(Screens.row(page.requireView(), "Food & Dining"));
        assertTrue(row.toString(), row.contains("100.0 %"));

        // The Merchant chip is touched and the merchant fragment is then looked up among the
        // page's child fragments. The 40 expense has no merchant, so it is expected under the
        // Other row, in the format of the selected currency.
        Screens.touch(page.requireView().findViewById(R.id.chip_merchant));
        Fragment merchants = page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpendingInsightsMerchantFragment).findFirst().get();
        List<String> other = Screens.shownText(Screens.row(merchants.requireView(), merchants.getString(R.string.label_other)));
        assertTrue(other.toString(), other.contains(CurrencyFormatter.formatCurrencySymbolTwo(40.0, CurrencyFormatter.getSelectedCurrencyCode2())));
    }

    /**
     * On a phone's screen the Summary page's category row under the chart is dragged into view and
     * opens a sheet of its transactions, whose row opens its transaction by finger.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void categoryRowSheetOpensItsTransactionByFinger() throws Exception {
        // A lone 40 Food & Dining expense gives the Summary page one category row to reach.
        expense("40", "Food & Dining");
        AppStartupActivity main = spendingTab();
        View page = spendingPage(main, 1).requireView();
        Screens.waitFor(() -> Screens.withText(page, "Food & Dining") != null);
        // Drags up by 600 at most five times, stopping as soon as the row shows whole. The cap
        // ends the loop for a row that never comes fully into view, and the assertion below then
        // fails with its message.
        for (int drag = 0; drag < 5 && !wholeShown(Screens.withText(page, "Food & Dining")); drag++) {
            Screens.dragUp(page, 600);
        }
        assertTrue("the row is dragged into view", wholeShown(Screens.withText(page, "Food & Dining")));
        // Touching the row opens a dialog; its list's first row is touched, and the activity it
        // starts must be TransactionDetailActivity.
        Screens.touch(Screens.withText(page, "Food & Dining"));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_categories);
        Screens.touch(list.getChildAt(0).findViewById(R.id.detail_row));
        assertEquals(TransactionDetailActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a phone's screen the trends page's add button opens the category grid by finger; the picked category joins the comparison. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void trendComparisonTakesACategoryByFinger() throws Exception {
        expense("40", "Food & Dining");
        Fragment trends = spendingPage(spendingTab(), 2);
        Fragment categories = trends.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrendInsightsCategoryFragment).findFirst().get();
        // The info_icon touch opens the category grid that Screens.pickCategory picks from. The
        // picked name must then be the text of a chip in filter_group, trimmed before the
        // comparison.
        Screens.touch(categories.requireView().findViewById(R.id.info_icon));
        Screens.pickCategory(categories, "Shopping");
        List<String> compared = Screens.shownText(categories.requireView().findViewById(R.id.filter_group));
        assertTrue(compared.toString(), compared.stream().anyMatch(chip -> chip.trim().equals("Shopping")));
    }

    /**
     * On a phone the Summary page's Merchant view lists Book Nook's spending in a row of its name and
     * amount, which a finger opens: the sheet of its expenses. Its "Other" row (the 12 spent with no
     * merchant) opens a sheet of that expense alone: no merchant's expense, no income, no transfer leg.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void merchantRowOpensItsExpensesByFinger() throws Exception {
        // The 48.60 expense is saved first and alone, so get(0) returns it. It is given a merchant
        // and saved back before any other transaction exists to make that index ambiguous.
        expense("48.60", "Shopping");
        TransactionModel bought = (TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().get(0);
        bought.setMerchantId("m-1");
        bought.setMerchantName("Book Nook");
        TransactionQueryService.getInstance().createOrUpdateTransaction2(bought);
        // The remaining data are what the merchant view must leave out or place under Other: 12
        // with no merchant, income of 900, and a 200 transfer between the two bank accounts from
        // accounts().
        expense("12", "Food & Dining");
        save(2, "900", "Salary");
        accounts();
        transfer("Checking", "Holiday fund", "200");
        Fragment summary = spendingPage(spendingTab(), 1);
        Screens.touch(summary.requireView().findViewById(R.id.chip_merchant));
        // The merchant fragment is the one held in fragment_container once the chip is touched;
        // its list is waited on until it has at least one row.
        Fragment merchants = summary.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = merchants.requireView().findViewById(R.id.spend_insights_list_recycler);
        Screens.waitFor(() -> list.getChildCount() > 0);
        // The first row is expected to be Book Nook's, with its name and an amount text holding
        // 48.60. Touching it must add a TransactionBottomSheetDialog to the merchant fragment's
        // children that shows Book Nook.
        View row = list.getChildAt(0).findViewById(R.id.rootLayout);
        List<String> shown = Screens.shownText(row);
        assertTrue(shown.toString(), shown.contains("Book Nook") && shown.stream().anyMatch(t -> t.contains("48.60")));
        Screens.touch(row);
        Fragment sheet = merchants.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TransactionBottomSheetDialog).findFirst().orElse(null);
        assertTrue("the row opens no sheet of its expenses", sheet != null && Screens.shownText(sheet.requireView()).contains("Book Nook"));

        ((TransactionBottomSheetDialog) sheet).dismiss();
        // The first sheet is dismissed and the looper idled so the dismissal runs before the Other
        // row is touched. The second sheet is then told apart from the first by identity.
        ShadowLooper.idleMainLooper();
        Screens.touch(Screens.row(list, merchants.getString(R.string.label_other)).findViewById(R.id.rootLayout));
        Fragment other = merchants.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TransactionBottomSheetDialog && f != sheet).findFirst().get();
        RecyclerView listed = other.requireView().findViewById(R.id.rv_list_categories);
        List<String> rows = Screens.shownText(listed);
        // Exactly one listed item, Food & Dining: the 48.60 merchant expense, the 900 income and
        // both transfer legs must all stay out of Other's sheet.
        assertTrue(rows.toString(), listed.getAdapter().getItemCount() == 1 && rows.contains("Food & Dining"));
    }

    /**
     * A Pro user downloads the Summary page's report by finger on a phone: it is confirmed as
     * downloaded, and the report that the download screen saves lists the month's expense alone: no
     * income, no leg of a transfer saved with "Also show as expense" off.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void proUsersDownloadedReportListsTheMonthsExpenses() throws Exception {
        // The AppServer started here is stopped in finally, even when an assertion fails.
        AppServer server = AppServer.start();
        try {
            ServerState.User user = SignedIn.proUser(server, "report@example.com");
            // A 48.60 expense, 900 income and a 200 transfer are passed to SyncManager's upload
            // before the app is opened.
            expense("48.60", "Shopping");
            save(2, "900", "Salary");
            accounts();
            transfer("Checking", "Holiday fund", "200");
            SyncManager.getInstance().uploadTransactions2(true, null);

            AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
            BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
            Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
            // The Summary page is reached by its words rather than through spendingPage. It is
            // waited for under the pager's "f1" tag, which FragmentStateAdapter gives the item at
            // position 1.
            Screens.tapWords(main, main.getString(R.string.text_summary));
            Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
            Screens.waitFor(() -> spending.getChildFragmentManager().findFragmentByTag("f1") != null);
            View summary = spending.getChildFragmentManager().findFragmentByTag("f1").requireView();
            Screens.waitFor(() -> summary.findViewById(R.id.menu_option) != null);
            // The menu option opens a dialog whose summaryButton starts the download; the test
            // then waits for the newest dialog to show the success message.
            Screens.touch(summary.findViewById(R.id.menu_option));
            Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.summaryButton));
            String downloaded = main.getString(R.string.sucess_report_download_message);
            Screens.waitFor(() -> Screens.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(downloaded));
            assertTrue(Screens.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(downloaded));

            String report = MonthlyReportTest.downloadedReport(server, user);
            // The report must hold the 48.60 expense but neither 900.00 from the income nor 200.00
            // from the transfer.
            assertTrue(report, report.contains("48.60") && !report.contains("900.00") && !report.contains("200.00"));
        } finally {
            server.stop();
        }
    }

    /**
     * A Pro user's merchant report confirmation, open while the screen is made anew (as on a turn):
     * the spending page comes back (on its first chip, as it always starts).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void merchantReportConfirmationOpenWhileRecreatedLeavesTheSpendingPage() throws Exception {
        AppServer server = AppServer.start();
        try {
            SignedIn.proUser(server, "merchants@example.com");
            // The controller is kept so that recreate can rebuild the activity while the merchant
            // download's confirmation is open.
            ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
            BottomNavigationView tabs = start.get().findViewById(R.id.bottom_navigation);
            Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
            Fragment insights = spendingPage(start.get(), 1);
            Screens.touch(insights.requireView().findViewById(R.id.chip_merchant));
            Fragment merchants = insights.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            Screens.touch(merchants.requireView().findViewById(R.id.download_button));
            // After recreate the looper is idled so the restored fragments settle. start.get()
            // then returns the new activity, whose Summary page must show its Merchant chip.
            start.recreate();
            ShadowLooper.idleMainLooper();
            assertTrue(spendingPage(start.get(), 1).requireView().findViewById(R.id.chip_merchant).isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * On a phone the Spending tab's "Generate statement" sheet says what each control does, takes one
     * choice per group and shows no group row to a user in no group, whose requests ask for the model's
     * own groupMode; its two requests from yesterday to today reach the stand-in kept apart: all accounts'
     * statement (an account chip added and closed) without the deleted expense, its lines in date order
     * with their kind, and Checking's account statement of its own expense alone.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void statementSheetRequestsWhatIsAskedByFinger() throws Exception {
        AppServer server = AppServer.start();
        try {
            ServerState.User user = SignedIn.user(server, "statement@example.com");
            // Checking and Holiday fund, then a 30 transfer from Holiday fund to Checking, whose
            // two legs the all-accounts statement must list.
            accounts();
            transfer("Holiday fund", "Checking", "30");
            // Each row is an amount and its account; all three are Shopping expenses dated today
            // except 12. That one is dated one day back, so it comes before 48.60 in the
            // all-accounts statement.
            for (String[] spent : new String[][] {{"48.60", "Checking"}, {"12", "Holiday fund"}, {"51.10", "Checking"}}) {
                FragmentActivity add = open(1);
                Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, spent[1]);
                if (spent[0].equals("12")) pickDay(shownTab(add).requireView().findViewById(R.id.editTextDate), 1);
                ((EditText) shownTab(add).requireView().findViewById(R.id.editTextAmount)).setText(spent[0]);
                shownTab(add).requireView().findViewById(R.id.llCategory).performClick();
                ShadowLooper.idleMainLooper();
                Screens.pickCategory(shownTab(add), "Shopping");
                save(add);
            }
            // The expenses are synced, the 51.10 one is deleted through TransactionHelper, and a
            // second sync follows, all before any statement is asked for.
            SyncTest.sync();
            TransactionModel deleted = (TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().stream()
                    .filter(t -> ((TransactionModel) t).getAmount() == 51.1).findFirst().get();
            // A one-element array lets the anonymous callback set the flag. Success and error both
            // set it, so the wait ends either way and the statement checks decide the outcome.
            boolean[] done = {false};
            TransactionHelper.deleteTransactionForType(deleted, RuntimeEnvironment.getApplication(), null, null, new TaskResult<Integer>() {
                public void onSuccess(Integer status) { done[0] = true; }
                public void onError(ApiException e) { done[0] = true; }
            });
            Screens.waitFor(() -> done[0]);
            SyncTest.sync();

            AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
            BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
            Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
            // The server's stored report records for this user; their count is read before and
            // after each request to tell when a new one arrived.
            Map<String, JSONObject> reports = server.state.records(String.valueOf(user.id), "reports");
            // Two passes: null asks for all accounts' statement, Checking for that account's own
            // statement.
            for (String account : new String[] {null, "Checking"}) {
                Screens.touchMenuItem(main, main.getString(R.string.menu_title_generate_statement));
                View sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("generate_report")).requireView();
                // Every control listed must carry words (Screens.worded), and the Personal option
                // must not be shown to this user.
                for (int id : new int[] {R.id.statementGenerate_pdf_RB, R.id.statementGenerate_image_RB, R.id.statementGenerate_accountStatement_RB,
                        R.id.statementGenerate_other_RB, R.id.statementGenerate_from_dt_TxtV, R.id.statementGenerate_To_dt_TxtV,
                        R.id.statementGenerate_accountSelectIcon, R.id.gettingstarted_bottom_created_spending_button}) {
                    assertTrue(sheet.getResources().getResourceEntryName(id) + " says nothing", Screens.worded(sheet.findViewById(id)));
                }
                assertFalse("a user in no group sees Personal", sheet.findViewById(R.id.statementGenerate_personal_RB).isShown());
                // From is set to one day back and To to today, so the 12 expense from yesterday
                // falls in range.
                for (int id : new int[] {R.id.statementGenerate_from_dt_TxtV, R.id.statementGenerate_To_dt_TxtV}) {
                    pickDay(sheet.findViewById(id), id == R.id.statementGenerate_from_dt_TxtV ? 1 : 0);
                }
                // Image then PDF is touched, and the PDF choice must clear Image. The account pass
                // likewise checks that the two statement kinds exclude each other.
                Screens.touch(sheet.findViewById(R.id.statementGenerate_image_RB));
                Screens.touch(sheet.findViewById(R.id.statementGenerate_pdf_RB));
                assertFalse("PDF and Image both checked", ((RadioButton) sheet.findViewById(R.id.statementGenerate_image_RB)).isChecked());
                if (account != null) {
                    Screens.touch(sheet.findViewById(R.id.statementGenerate_accountStatement_RB));
                    assertFalse("both statements checked", ((RadioButton) sheet.findViewById(R.id.statementGenerate_other_RB)).isChecked());
                }
                // On the all-accounts pass Holiday fund is picked and its chip later closed. On
                // the Checking pass Checking is picked twice and must still leave a single chip.
                Screens.touch(sheet.findViewById(R.id.statementGenerate_accountSelectIcon));
                DialogFragment grid = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AccountSelectGridDialog");
                Screens.touch(Screens.row(grid.requireView(), account == null ? "Holiday fund" : account));
                if (account != null) {
                    Screens.touch(sheet.findViewById(R.id.statementGenerate_accountSelectIcon));
                    grid = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AccountSelectGridDialog");
                    Screens.touch(Screens.row(grid.requireView(), account));
                    assertEquals("an account picked twice has one chip", 1,
                            ((ViewGroup) sheet.findViewById(R.id.statementGenerate_Select_Acc_ChipGroup)).getChildCount());
                }
                if (account == null) {
                    // The close icon is hit at its centre: x = chip left in the window + width −
                    // end padding − half the icon size, and y = top + half the height. A chip at
                    // 40 that is 200 wide, with padding 8 and icon 36, is hit at x 214.
                    Chip chip = (Chip) ((ViewGroup) sheet.findViewById(R.id.statementGenerate_Select_Acc_ChipGroup)).getChildAt(0);
                    int[] at = new int[2];
                    chip.getLocationInWindow(at);
                    // drawn as on a screen (a test draws no frame by itself), which places its close icon
                    chip.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
                    // A down and then an up at the same point, sent through the root view so the
                    // touch reaches the chip by the normal dispatch through the hierarchy.
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        chip.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                                at[0] + chip.getWidth() - chip.getChipEndPadding() - chip.getCloseIconSize() / 2, at[1] + chip.getHeight() / 2f, 0));
                    }
                }
                // The report count before the generate button is touched; the wait ends once the
                // server holds one more.
                int before = reports.size();
                Screens.touch(sheet.findViewById(R.id.gettingstarted_bottom_created_spending_button));
                Screens.waitFor(() -> reports.size() > before);
            }
            assertEquals("one statement for each request", 2, reports.size());
            List<String> statements = new ArrayList<>();
            // Each record's groupMode must be 1. Its "pdf" field is Base64-decoded and read as
            // ISO-8859-1, which maps each byte to one char, so the file's text can be searched.
            for (JSONObject report : reports.values()) {
                assertEquals("a user in no group asks for the model's own groupMode", 1, report.getInt("groupMode"));
                statements.add(new String(Base64.getDecoder().decode(report.getString("pdf")), StandardCharsets.ISO_8859_1));
            }
            // Sorted longest first: the all-accounts statement carries more lines than Checking's,
            // so it lands at index 0.
            statements.sort((a, b) -> b.length() - a.length());
            String all = statements.get(0), checking = statements.get(1);
            // The (?s) flag lets .* cross line breaks, so the pattern demands the 12.00 expense
            // line before the 48.60 one, that is date order. Both transfer legs must appear, and
            // the deleted 51.10 must not.
            assertTrue(all, all.matches("(?s).*Expense  12\\.00.*Expense  48\\.60.*") && all.contains("Transfer out  30.00")
                    && all.contains("Transfer in  30.00") && !all.contains("51.10"));
            // Checking's statement holds only its own 48.60: not Holiday fund's 12.00 and not the
            // deleted 51.10.
            assertTrue(checking, checking.contains("48.60") && !checking.contains("12.00") && !checking.contains("51.10"));
        } finally {
            server.stop();
        }
    }

    /** The trends page's merchant chart charts each of the top merchants once: Book Nook's two expenses are one merchant. */
    @Test
    public void trendMerchantsAreEachChartedOnce() throws Exception {
        // The data sets' labels in chart order must be Corner Cafe (151.40) then Book Nook (48.60
        // + 44 = 92.60); two Book Nook sets would give three labels.
        BarChart chart = trendMerchantChart();
        List<String> merchants = new ArrayList<>();
        chart.getData().getDataSets().forEach(set -> merchants.add(set.getLabel()));
        assertEquals(Arrays.asList("Corner Cafe", "Book Nook"), merchants);
    }

    /** The merchant chart's bars are the calendar months: this month's Book Nook expense stands under this month. */
    @Test
    public void trendMerchantBarsAreCalendarMonths() throws Exception {
        BarChart chart = trendMerchantChart();
        IBarDataSet bookNook = chart.getData().getDataSets().stream().filter(set -> "Book Nook".equals(set.getLabel()))
                .findFirst().get();
        // Steps through Book Nook's entries to the one holding 48.6, the amount dated this month.
        int month = 0;
        while (bookNook.getEntryForIndex(month).getY() != 48.6f) month++;
        // A formatter over a one-item list holding this month's start labels index 0 as this
        // month. The chart's own axis label at the found index must read the same.
        String thisMonth = new FrequencyAxisFormatter(Arrays.asList(DateUtils.startOfMonth(new Date())), FreqRangeEnum.MONTH)
                .getFormattedValue(0);
        assertEquals(thisMonth, chart.getXAxis().getValueFormatter().getFormattedValue(month));
    }

    /**
     * Book Nook's expenses of 48.60 (this month) and 44 (last month) and Corner Cafe's of 151.40, as the
     * merchant picker stores them; the trends page's chart of top merchants, once drawn.
     */
    private static BarChart trendMerchantChart() throws InterruptedException {
        // The three expenses are saved through the add screen and then each is rewritten: 151.4
        // becomes Corner Cafe under m-2, and the others Book Nook under m-1.
        expense("48.60", "Shopping");
        expense("44", "Shopping");
        expense("151.40", "Food & Dining");
        Date lastMonth = DateUtils.previousMonth(new Date());
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            TransactionModel t = (TransactionModel) row;
            t.setMerchantId(t.getAmount() == 151.4 ? "m-2" : "m-1");
            t.setMerchantName(t.getAmount() == 151.4 ? "Corner Cafe" : "Book Nook");
            // The 44 expense moves to last month in all three date fields at once, so none of them
            // still says this month.
            if (t.getAmount() == 44.0) {
                t.setDateTime(lastMonth);
                t.setTime(lastMonth.getTime());
                t.setDateLong(DateUtils.toCompactLong(lastMonth));
            }
            TransactionQueryService.getInstance().createOrUpdateTransaction2(t);
        }
        // The trends page's Merchant chip is clicked and the looper idled. The test then waits
        // until the merchant fragment's views hold a shown BarChart with data.
        Fragment trends = spendingPage(spendingTab(), 2);
        trends.requireView().findViewById(R.id.chip_merchant).performClick();
        ShadowLooper.idleMainLooper();
        View merchants = trends.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrendInsightsMerchantFragment).findFirst().get().requireView();
        Screens.waitFor(() -> barChart(merchants) != null && barChart(merchants).getData() != null);
        return barChart(merchants);
    }

    /** Whether the view shows whole in its window. */
    static boolean wholeShown(View view) {
        // False for a missing or hidden view, or one clipped away entirely; otherwise only the
        // visible height is compared. A 48-high row with 20 below the window's edge has a visible
        // height of 28 and is not whole. Horizontal clipping is not checked.
        Rect shown = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private static BarChart barChart(View view) {
        // Depth-first through the view tree: the first shown BarChart met in child order is
        // returned, or null when there is none.
        if (view instanceof BarChart && view.isShown()) {
            return (BarChart) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BarChart found = barChart(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * On a phone the Spending tab's insights filter, open on its Group by tab while the screen is made
     * anew (as on a turn), still holds the label filter kept from before on its Filters tab, and its
     * Clear clears that filter.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void insightsFilterKeepsItsLabelsWhenTheScreenIsRecreated() throws Exception {
        // The label filter is stored before the activity is built, as if kept from an earlier
        // visit.
        TimelyBillsApplication.getPreferences().edit().putString("insights_filter_labels", "holiday").commit();
        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        BottomNavigationView tabs = start.get().findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
        spendingPage(start.get(), 1);
        // The filter sheet is opened from the menu, then the activity is recreated with it open.
        // The restored sheet is found among the Spending fragment's children.
        Screens.touchMenuItem(start.get(), start.get().getString(R.string.lbl_filter));
        start.recreate();
        ShadowLooper.idleMainLooper();
        Fragment spending = start.get().getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        DialogFragment sheet = (DialogFragment) spending.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InsightsFilterTabBottomDialog).findFirst().get();
        // The Filters tab is touched by its title in the sheet's window, and its fragment is
        // waited on until it shows the kept label.
        Screens.touch(Screens.withText(sheet.requireDialog().getWindow().getDecorView(), start.get().getString(R.string.title_filters)));
        View filters = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterInsightTabFragment).findFirst().get().requireView();
        Screens.waitFor(() -> Screens.withText(filters, "holiday") != null);
        assertTrue("the kept label is not shown", Screens.withText(filters, "holiday") != null);
        // The secondary button must remove the stored labels, so the preference then reads as
        // absent.
        Screens.touch(filters.findViewById(R.id.button_secondary));
        assertEquals(null, TimelyBillsApplication.getPreferences().getString("insights_filter_labels", null));
    }

    private static AppStartupActivity spendingTab() {
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The second bottom-navigation item is clicked directly rather than touched, and the
        // looper is idled so the tab's fragment is in place.
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Turns the Spending tab to the page (0 cash flow, 1 spending, 2 trends) and gives its fragment. */
    private static Fragment spendingPage(AppStartupActivity main, int page) {
        // Switches the pager without smooth scrolling and idles so the page's fragment is made. It
        // then finds that fragment under the "f" + position tag that FragmentStateAdapter uses
        // when item ids equal positions.
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) spending.requireView().findViewById(R.id.viewPager)).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        return spending.getChildFragmentManager().findFragmentByTag("f" + page);
    }

    /** The expense tab: amount and category, saved. */
    private static void expense(String amount, String category) throws InterruptedException {
        save(1, amount, category);
    }

    /** The tab of the type (1 expense, 2 income): amount and category, saved. */
    private static void save(int type, String amount, String category) throws InterruptedException {
        // The expense tab's amount and category controls have other ids than the income tab's,
        // hence the type checks. The category click is followed by an idle so the category picker
        // is up before a category is picked.
        FragmentActivity add = open(type);
        Fragment tab = shownTab(add);
        ((EditText) tab.requireView().findViewById(type == 1 ? R.id.editTextAmount : R.id.amountEditText)).setText(amount);
        tab.requireView().findViewById(type == 1 ? R.id.llCategory : R.id.categorySelectRow).performClick();
        ShadowLooper.idleMainLooper();
        Screens.pickCategory(tab, category);
        save(add);
    }

    /**
     * Null when the view is absent, so a wait on it stays false instead of throwing.
     */
    private static String shown(FragmentActivity activity, int id) {
        TextView text = activity.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The signed-in user's bank accounts Checking and Holiday fund. */
    private static void accounts() {
        // Both accounts start at 100; each is given the signed-in user id before it goes to
        // ApplicationDaoImpl's count.
        for (String name : new String[] {"Checking", "Holiday fund"}) {
            AccountModel account = SignedIn.account(name, AccountType.BANK.getAccountTypeValue(), 100.0);
            account.setUserId(UserSession.getSignedInUserId2());
            new ApplicationDaoImpl().count(AccountModel.class, account);
        }
    }

    /** The add screen on the tab of the type (1 expense, 2 income, 6 transfer). */
    private static FragmentActivity open(int type) {
        // The trans_type extra picks the tab; setup takes the activity to resumed, and the idle
        // runs what it posted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", type);
        FragmentActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return add;
    }

    private static Fragment shownTab(FragmentActivity add) {
        // The add screen holds several tab fragments; the shown one is the first whose menu is
        // visible and which is resumed.
        return add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible() && f.isResumed()).findFirst().get();
    }

    private static void save(FragmentActivity add) throws InterruptedException {
        // Saving means clicking the add menu item; the screen finishing marks the save as done.
        Shadows.shadowOf(add).clickMenuItem(R.id.action_add_expense);
        Screens.waitFor(add::isFinishing);
    }

    /** Touches the date field and picks the day the given days before today in the picker it opens. */
    private static void pickDay(View field, int daysAgo) {
        Screens.touch(field);
        // Calendar rolls over months and years: on the 1st, one day back is the last day of the
        // previous month. Its MONTH is 0-based, as updateDate expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Screens.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The transfer tab: from, to and amount, saved with "Also show as expense" off. */
    static void transfer(String from, String to, String amount) throws InterruptedException {
        FragmentActivity add = open(6);
        Fragment tab = shownTab(add);
        // Only the two accounts and the amount are set; no other control of the transfer tab is
        // touched before saving.
        Screens.pickAccount(tab, R.id.clickBoxFromAccount, from);
        Screens.pickAccount(tab, R.id.clickBoxToAccount, to);
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText(amount);
        save(add);
    }

    /**
     * Expenses of 48.60 and 151.40 and a transfer of 250 saved with "Also show as expense" off: the
     * trends page's category chart charts the 200 spent, with no category for the transfer.
     */
    @Test
    public void trendCategoriesLeaveOutTransfersNotShownAsExpense() throws Exception {
        // Expenses of 48.60 + 151.40 = 200 beside a 250 transfer: the bar values must sum to 200
        // (450 if the transfer counted), and no Other Expense set may appear.
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 500.0);
        SignedIn.account("Holiday fund", AccountType.BANK.getAccountTypeValue(), 20.0);
        expense("48.60", "Shopping");
        expense("151.40", "Food & Dining");
        transfer("Checking", "Holiday fund", "250");
        // no categories kept from an earlier visit of the page: the chart takes the month's top ones
        CategoryManager.getInstance().saveCategories(new ArrayList<>());

        Fragment trends = spendingPage(spendingTab(), 2);
        View categories = trends.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrendInsightsCategoryFragment).findFirst().get().requireView();
        // Waits for a shown chart with data, then gathers each data set's label and sums all its
        // entries' values. The 0.01 tolerance absorbs float rounding in the sum.
        Screens.waitFor(() -> barChart(categories) != null && barChart(categories).getData() != null);
        List<String> charted = new ArrayList<>();
        float total = 0;
        for (IBarDataSet set : barChart(categories).getData().getDataSets()) {
            charted.add(set.getLabel());
            for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        }
        assertTrue(charted.toString(), charted.containsAll(Arrays.asList("Food & Dining", "Shopping"))
                && !charted.contains("Other Expense"));
        assertEquals(200f, total, 0.01f);
    }

}
