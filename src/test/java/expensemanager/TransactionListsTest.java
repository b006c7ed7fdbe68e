/*
 * Each test seeds a fresh database with entries and then checks what the app's screens list, all
 * run under Robolectric. Entries are added either by driving the add screen (`save`) or through
 * `SignedIn` helpers, and `stored` reads them back through `TransactionQueryService`. The screens
 * checked are the home screen, the Spending tab and the transaction list. The helpers `shownRows`,
 * `rows` and `listed` walk the window's view tree to the `RecyclerView`s bound to
 * `TransactionListAdapter2` and compare their sorted amounts with the expected ones. Preferences
 * written before each test make the user count as signed in, and the statically held filter is
 * cleared after each test so no test inherits another's filter. Entries must be saved before the
 * screen under check is built or stepped to, since each check then waits for the list to reach the
 * expected amounts.
 */
package expensemanager;

import testing.FreshDatabase;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import accounts.list.StickyHeaderDecoration;
import accounts.list.TransactionListAdapter2;
import app.alerts.TransactionQueryService;
import app.chart.CashflowEntry;
import app.report.ChartDataProvider;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import app.viewmodel.FilterViewModel;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.TrnxWrapper;
import in.dortavik.timelybills.cashflow.CashflowBarChartFragment;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;
import exception.ApiException;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.CashflowAmountSummaryBottomDialog;
import report.CashflowData;

/**
 * A signed-in user's lists after an edit, a delete and an income: the Spending tab, the home's
 * recent card and month summary, the Spending filter, its period, paging, the trends chart and
 * the cash-flow chart's net line.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionListsTest {
    /**
     * JUnit builds a new test-class instance for every test method, so each test gets its own
     * `FreshDatabase` rule object.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Before
    public void signedIn() {
        // `commit()` writes the preferences synchronously, so the onboarding flag and the
        // server-side user id are in place before `loadSignedInUserId` reads the session just
        // below; `apply()` would not guarantee that order.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").commit();
        // This runs after the preferences are written, so the session picks up "user-1" for every
        // entry saved in the test.
        UserSession.loadSignedInUserId();
    }

    @After
    public void noFilter() {
        // the filter is held statically
        new FilterViewModel().setFilter(null);
    }

    /** The add screen (trans_type 1 expense, 2 income; item_id to edit): amount, category, save. */
    private static void save(int type, String itemId, String amount, String category) throws InterruptedException {
        // An `item_id` of null asks for a new entry, and an id string opens that stored entry for
        // editing. `trans_type` picks which tab's fields are filled below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", type);
        intent.putExtra("item_id", itemId);
        // `setup()` takes the add activity through create, start and resume. Idling the main
        // looper afterwards lets the fragments' posted work run, so the tab views exist before
        // they are searched.
        FragmentActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The add screen holds more than one fragment; the one both menu-visible and resumed is
        // the tab of the requested type. `get()` throws if none matches, which fails the test
        // early.
        Fragment tab = add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible() && f.isResumed()).findFirst().get();
        ((EditText) tab.requireView().findViewById(type == 1 ? R.id.editTextAmount : R.id.amountEditText)).setText(amount);
        // A null category leaves the entry's current category untouched, which is how the edits in
        // `editedAndDeleted` change only the amount.
        if (category != null) {
            tab.requireView().findViewById(type == 1 ? R.id.llCategory : R.id.categorySelectRow).performClick();
            ShadowLooper.idleMainLooper();
            Screens.pickCategory(tab, category);
        }
        // The same menu item saves both expenses and incomes. The wait that follows ends once the
        // activity is finishing, which is the sign the save went through.
        Shadows.shadowOf(add).clickMenuItem(R.id.action_add_expense);
        Screens.waitFor(add::isFinishing);
    }

    private static TransactionModel stored(double amount) {
        // Scans every stored row and returns the first one that has the amount and is not marked
        // deleted. `Double.valueOf(amount).equals` compares exactly, so `stored(23.4)` matches an
        // entry typed as "23.40", while a row whose amount is null never matches.
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            TransactionModel t = (TransactionModel) row;
            if (Double.valueOf(amount).equals(t.getAmount()) && t.getStatus() != TransactionModel.STATUS_DELETED) return t;
        }
        // With no such row the lookup fails the test at once, rather than handing a null to the
        // caller.
        throw new AssertionError("no entry of " + amount);
    }

    /** Expenses 23.40 (edited to 30) and 51.10 (deleted), an income 120 (edited to 150). */
    private static void editedAndDeleted() throws InterruptedException {
        save(1, null, "23.40", "Shopping");
        save(1, null, "51.10", "Food & Dining");
        save(2, null, "120", "Gifts");
        // `stored(23.4)` is evaluated before this save runs, so it finds the original 23.40
        // expense. After the save that amount is 30, and another `stored(23.4)` call would throw.
        save(1, stored(23.4).getId().toString(), "30", null);
        save(2, stored(120).getId().toString(), "150", null);
        // the delete that the detail's and the list's delete run
        boolean[] done = {false};
        TransactionHelper.deleteTransactionForType(stored(51.1), RuntimeEnvironment.getApplication(), null, null,
                new TaskResult<Integer>() {
                    public void onSuccess(Integer status) { done[0] = true; }
                    public void onError(ApiException e) { done[0] = true; }
                });
        Screens.waitFor(() -> done[0]);
    }

    private static AppStartupActivity spendingTab() {
        // Builds a fresh start activity and clicks the view of the bottom bar's second menu item
        // (index 1), then idles the looper so the tab's fragment is attached and shown.
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The amounts of the rows the shown Spending list holds, sorted. */
    private static List<Double> rows(View view) {
        // Amounts are sorted so that comparisons do not depend on the order in which the list
        // shows its rows. Duplicates are kept, so an entry shown twice yields its amount twice.
        List<Double> amounts = new ArrayList<>();
        for (TransactionListAdapter2.TransactionViewHolder holder : shownRows(view)) {
            amounts.add(holder.transaction.getAmount());
        }
        Collections.sort(amounts);
        return amounts;
    }

    /** The Spending list's transaction rows in the shown lists under the view, laid out whole. */
    private static List<TransactionListAdapter2.TransactionViewHolder> shownRows(View view) {
        List<TransactionListAdapter2.TransactionViewHolder> holders = new ArrayList<>();
        // Only a visible `RecyclerView` whose adapter is `TransactionListAdapter2` counts; its own
        // children are not searched further. Every other `ViewGroup` is walked child by child.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof TransactionListAdapter2) {
            RecyclerView list = (RecyclerView) view;
            // The list is measured and laid out at a fixed 1080 × 4000 px so that it binds holders
            // for as many positions as fit. Positions without a laid-out holder come back null,
            // and non-row holders such as headers fail the type check; both are skipped.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder instanceof TransactionListAdapter2.TransactionViewHolder) {
                    holders.add((TransactionListAdapter2.TransactionViewHolder) holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) holders.addAll(shownRows(((ViewGroup) view).getChildAt(i)));
        }
        return holders;
    }

    private static List<Double> listed(FragmentActivity main, Double... expected) throws InterruptedException {
        List<Double> want = java.util.Arrays.asList(expected);
        // The check is repeated until the sorted amounts equal the expected list, and the rows are
        // then read once more to return them. Called with no amounts, it waits for the list to
        // become empty.
        Screens.waitFor(() -> rows(main.getWindow().getDecorView()).equals(want));
        return rows(main.getWindow().getDecorView());
    }

    @Test
    public void listsAndMonthSummaryShowLiveEntriesOnce() throws Exception {
        editedAndDeleted();

        // The home is built only after `editedAndDeleted` has finished. In that data the 23.40
        // expense became 30, the 51.10 expense was deleted and the 120 income became 150.
        AppStartupActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The month summary is expected to show the formatted 30, the only expense left once the
        // 51.10 one is deleted.
        String spent = CurrencyFormatter.formatAmount(30.0);
        Screens.waitFor(() -> Screens.shownText(home.getWindow().getDecorView()).contains(spent));
        List<String> shown = Screens.shownText(home.getWindow().getDecorView());
        assertTrue("month summary " + spent + " in " + shown, shown.contains(spent));
        // No shown text may contain "51.1" (the deleted expense) or "120" (the income's old
        // amount). Exactly one text may contain "150", so the edited income is neither lost nor
        // doubled.
        assertFalse("deleted or replaced row in " + shown, shown.stream().anyMatch(t -> t.contains("51.1") || t.contains("120")));
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.contains("150")).count());

        // The Spending tab must list the same two live entries, 30 and 150.
        assertEquals(java.util.Arrays.asList(30.0, 150.0), listed(spendingTab(), 30.0, 150.0));
    }

    /**
     * On a phone's screen the home's View all opens the transaction list, whose chips, touched by
     * finger, list what they say: the upcoming entry, all of today's, the income, the expenses, the transfer's
     * legs (Reconciliation) and all of today's again (Quick filters).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void transactionListChipsListWhatTheySay() throws Exception {
        // `transactionList` seeds four entries: 23.40 and 120 today, a 35 transfer between two
        // accounts, and 61 five days ahead. The transfer appears as two 35 legs, which is why 35
        // is listed twice under the All, Reconciliation and Quick filters chips.
        FragmentActivity list = transactionList();
        assertEquals(java.util.Arrays.asList(61.0), chip(list, R.string.upcoming, 61.0));
        assertEquals(java.util.Arrays.asList(23.4, 35.0, 35.0, 120.0), chip(list, R.string.tab_all, 23.4, 35.0, 35.0, 120.0));
        assertEquals(java.util.Arrays.asList(35.0, 120.0), chip(list, R.string.home_tab_income_caps, 35.0, 120.0));
        assertEquals(java.util.Arrays.asList(23.4, 35.0), chip(list, R.string.home_tab_expense_caps, 23.4, 35.0));
        assertEquals(java.util.Arrays.asList(35.0, 35.0), chip(list, R.string.title_reconciliation, 35.0, 35.0));
        assertEquals(java.util.Arrays.asList(23.4, 35.0, 35.0, 120.0), chip(list, R.string.quick_filters, 23.4, 35.0, 35.0, 120.0));
    }

    /** With a filter on, the list's count says how many its chip lists (Reconciliation and Quick filters too); the upcoming chip shows none. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void transactionListCountIsTheChipsOwn() throws Exception {
        // An extra 7 expense today raises the expected counts. Income gives 2 (120 and a 35 leg),
        // expenses give 3 (23.40, a 35 leg and 7), Reconciliation gives 2 legs, and Quick filters
        // gives all 5.
        SignedIn.expense(7.0, new Date(), null);
        FragmentActivity list = transactionList();
        FilterModel thisMonth = new FilterModel();
        thisMonth.setStartDate(DateUtils.startOfMonth(new Date()));
        // The filter only sets a start date, the first of this month, so the chips alone decide
        // which entries are counted.
        new FilterViewModel().setFilter(thisMonth);
        TextView count = list.findViewById(R.id.transaction_list_count);
        for (Object[] words : new Object[][] {{R.string.home_tab_income_caps, 2}, {R.string.home_tab_expense_caps, 3},
                {R.string.title_reconciliation, 2}, {R.string.quick_filters, 5}}) {
            touchChip(list, (Integer) words[0]);
            // The expected text is the count string formatted with the chip's number, for example
            // the resource filled with 3 for expenses. The wait also needs the count view to be
            // shown.
            Screens.waitFor(() -> count.isShown() && count.getText().toString().equals(list.getString(R.string.search_result_count, words[1])));
            assertEquals(list.getString(R.string.search_result_count, words[1]), count.getText().toString());
        }
        touchChip(list, R.string.upcoming);
        // After the upcoming chip is touched, the count view must not be shown at all.
        assertFalse(count.isShown());
    }

    /** On a phone's screen a search typed into the transaction list and sent by the keyboard's search key lists each match once. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void keyboardSearchListsEachMatchOnce() throws Exception {
        FragmentActivity list = transactionList();
        EditText search = list.findViewById(R.id.search_input);
        Screens.touch(search);
        search.setText("Shopping");
        // the keyboard's search key, before the typed search has answered
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView count = list.findViewById(R.id.transaction_list_count);
        // `AsyncTask.THREAD_POOL_EXECUTOR` is a `ThreadPoolExecutor`, so its active count can show
        // when no background search is still running. Idling the main looper afterwards delivers
        // any results those searches posted.
        ThreadPoolExecutor searches = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Screens.waitFor(() -> count.isShown() && searches.getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
        List<Double> found = rows(list.findViewById(R.id.rv_tnx_list));
        assertTrue(found.toString(), found.contains(23.4));
        // A match shown twice would make the number of distinct amounts smaller than the row
        // count.
        assertEquals(found.toString(), found.stream().distinct().count(), found.size());
    }

    /** An expense of 23.40 today and of 61 in five days, an income of 120, a transfer of 35 today; the home's View all, touched, opens the transaction list. */
    private static FragmentActivity transactionList() throws InterruptedException {
        save(1, null, "23.40", "Shopping");
        save(2, null, "120", "Gifts");
        // The two bank accounts start with 500 and 20, giving the 35 transfer from Checking to
        // Holiday fund both a source and a target.
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 500.0);
        SignedIn.account("Holiday fund", AccountType.BANK.getAccountTypeValue(), 20.0);
        SpendingSummaryTest.transfer("Checking", "Holiday fund", "35");
        // The 61 expense falls at the end of the day five days from now, which makes it the
        // upcoming entry.
        SignedIn.expense(61.0, DateUtils.endOfDayPlusDays(new Date(), 5), null);
        AppStartupActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String viewAll = home.getString(R.string.home_view_all_transactions);
        Screens.waitFor(() -> Screens.withText(home.getWindow().getDecorView(), viewAll) != null);
        // The home is dragged up in 600 px steps, at most ten times, until the View all text is
        // shown whole. The looper is idled for two seconds after each drag.
        for (int drag = 0; drag < 10 && !SpendingSummaryTest.wholeShown(Screens.withText(home.getWindow().getDecorView(), viewAll)); drag++) {
            Screens.dragUp(home.findViewById(R.id.scrollView), 600);
            // its fling settles
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        Screens.forgetStarted(home); // the add screens' returns to the start screen
        Screens.tapWords(home, viewAll);
        // The activity that tapping View all starts is the transaction list returned to the
        // callers.
        return Screens.next(home, in.dortavik.timelybills.expensemanager.TransactionList2026Activity.class);
    }

    /** Touches the chip of the words, its row dragged by finger until the chip stands whole in the window. */
    private static void touchChip(FragmentActivity list, int words) {
        // The chip is looked up by its shown words within the chip group. Its window x position is
        // then read on each pass.
        View chip = Screens.withText(list.findViewById(R.id.chip_group), list.getString(words));
        int[] at = new int[2];
        // A 1 × 1 bitmap is enough for this canvas, because only the draw passes matter here, not
        // the pixels.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // At most five drags are tried, and the loop stops as soon as the chip sits wholly inside
        // the window.
        for (int drag = 0; drag < 5; drag++) {
            chip.getLocationInWindow(at);
            // `past` is how far the chip sticks out of the window: positive past the right edge,
            // negative past the left. For a chip at x 300 and 120 px wide in a 360 px root, past
            // is 300 + 120 − 360 = 60, so the row is dragged 60 + 50 = 110. For a chip at x −40,
            // past is −40 and the drag is −90.
            int past = Math.max(0, at[0] + chip.getWidth() - chip.getRootView().getWidth()) + Math.min(0, at[0]);
            if (past == 0) break;
            Screens.drag((View) chip.getParent(), past + Integer.signum(past) * 50, 0);
            // its fling and edge stretch settle over the frames drawn
            for (int frames = 0; frames < 30; frames++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                chip.getRootView().draw(frame);
            }
        }
        Screens.touch(chip);
    }

    /** Touches the chip of the words and waits for the page it shows to list the amounts. */
    private static List<Double> chip(FragmentActivity list, int words, Double... expected) throws InterruptedException {
        touchChip(list, words);
        ViewPager2 pager = list.findViewById(R.id.view_pager);
        // the pages beside it stay attached
        java.util.function.Supplier<List<Double>> shown = () -> rows(((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView);
        Screens.waitFor(() -> shown.get().equals(java.util.Arrays.asList(expected)));
        return shown.get();
    }

    /** An expense of last month of 44, as the add screen stores it; returns its date. */
    private static Date lastMonthExpense() {
        // The 44 expense is dated one month before today, so it lands in the previous month's list
        // and day header.
        Date lastMonth = DateUtils.previousMonth(new Date());
        SignedIn.expense(44.0, lastMonth, null);
        return lastMonth;
    }

    /** The Spending tab on its transaction list (its fourth page). */
    private static AppStartupActivity spendingList() {
        AppStartupActivity main = spendingTab();
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) spending.requireView().findViewById(R.id.viewPager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A tap on a list row's words opens its transaction, whose edit opens the add screen and whose delete takes it off the list. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void listRowOpensItsTransactionToEditAndDelete() throws Exception {
        save(1, null, "23.40", "Shopping");
        AppStartupActivity main = spendingList();
        listed(main, 23.4);
        // Tapping the row's category words should start the detail activity. The intent is read
        // back from the shadow instead of being launched.
        Screens.tapWords(main, "Shopping");
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is built from the very intent the row started, so it opens the same
        // entry.
        FragmentActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_edit);
        Intent edit = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent must carry the id of the stored 23.40 entry as `item_id`, the same extra
        // `save` uses to edit.
        assertEquals(stored(23.4).getId().toString(), edit.getStringExtra("item_id"));
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_delete);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Collections.emptyList(), listed(main));
    }

    /** On a phone's screen the Spending list's rows sign their amounts: an expense "- ", an income "+ ". */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void listRowsSignExpenseAndIncome() throws Exception {
        save(1, null, "23.40", "Shopping");
        save(2, null, "120", "Gifts");
        AppStartupActivity main = spendingList();
        listed(main, 23.4, 120.0);
        List<String> expense = rowText(main.getWindow().getDecorView(), 23.4);
        // The sign is a text of its own within the row, so the row's texts must contain "- "
        // exactly for the expense and "+ " for the income.
        assertTrue("expense row " + expense, expense.contains("- "));
        List<String> income = rowText(main.getWindow().getDecorView(), 120.0);
        assertTrue("income row " + income, income.contains("+ "));
    }

    /** The texts that the shown Spending list's row of the amount shows, or null. */
    private static List<String> rowText(View view, double amount) {
        // Returns the texts of the first shown row whose amount equals the given one, compared
        // exactly as in `stored`.
        for (TransactionListAdapter2.TransactionViewHolder holder : shownRows(view)) {
            if (Double.valueOf(amount).equals(holder.transaction.getAmount())) {
                return Screens.shownText(holder.itemView);
            }
        }
        return null;
    }

    /**
     * On a phone's screen the list fills the page under its buttons, whose type tabs say their type (the picked one readable),
     * and a finger's drag to its end loads its next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void listFillsItsPageAndPagesOnAFingersScroll() throws Exception {
        // The 25 expenses of 100 through 124, all dated today, are more than a single page holds,
        // so a later page must be loaded.
        for (int i = 0; i < 25; i++) {
            SignedIn.expense(100.0 + i, new Date(), null);
        }
        AppStartupActivity main = spendingList();
        View page = main.getWindow().getDecorView();
        Screens.waitFor(() -> shownList(page) != null && shownList(page).getChildCount() > 1);
        RecyclerView list = shownList(page);
        int fullRowsShown = 0;
        // A child counts only if it has some height and its bottom lies within the list. At least
        // four such rows show that the list fills its page instead of being squeezed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() > 0 && list.getChildAt(i).getBottom() <= list.getHeight()) fullRowsShown++;
        }
        assertTrue("rows shown in full: " + fullRowsShown + ", list " + list.getHeight() + " px", fullRowsShown >= 4);
        View listPage = list;
        while (listPage.findViewById(R.id.label_tab_all_transactions) == null) listPage = (View) listPage.getParent();
        List<String> tabs = new ArrayList<>();
        for (int label : new int[] {R.id.label_tab_all_transactions, R.id.label_tab_expenses, R.id.label_tab_income, R.id.label_tab_transfers}) {
            tabs.add(((TextView) listPage.findViewById(label)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList(main.getString(R.string.label_all), main.getString(R.string.label_expenses),
                main.getString(R.string.label_income), main.getString(R.string.text_transfers)), tabs);
        // the picked tab (All) reads on its highlight
        TextView all = listPage.findViewById(R.id.label_tab_all_transactions);
        // A contrast ratio of at least 4.5 is the WCAG minimum for normal text. Here it is checked
        // for the picked All tab against its highlight.
        assertTrue("All " + Screens.contrast(all), Screens.contrast(all) >= 4.5);

        int firstPage = list.getAdapter().getItemCount();
        // The list is dragged up by half its height, at most ten times, each time waiting for more
        // items. The first page's item count is the baseline.
        for (int drag = 0; drag < 10 && list.getAdapter().getItemCount() == firstPage; drag++) {
            Screens.dragUp(list, list.getHeight() / 2);
            Screens.waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        }
        // The next page is expected to add exactly 5 items to the count the first page had.
        assertEquals(firstPage + 5, list.getAdapter().getItemCount());
    }

    /** The list's month buttons step it a month back and forth, and its section header names the month. */
    @Test
    public void monthButtonsStepTheList() throws Exception {
        save(1, null, "23.40", "Shopping");
        Date lastMonth = lastMonthExpense();
        AppStartupActivity main = spendingList();
        listed(main, 23.4, 44.0);
        // The previous-month button must leave only last month's 44. The section header must then
        // name that month, formatted as `formatRelativeMonthYear` formats it.
        Screens.tapWords(main, main.getString(R.string.label_budget_summary_previous_month));
        listed(main, 44.0);
        assertEquals(DateUtils.formatRelativeMonthYear(lastMonth), monthShown(main));
        Screens.tapWords(main, main.getString(R.string.label_budget_summary_next_month));
        // The next-month button is tapped from last month, and the list must again hold both 23.40
        // and 44.
        assertEquals(java.util.Arrays.asList(23.4, 44.0), listed(main, 23.4, 44.0));
    }

    /** The list's day header shows that day's income less its expenses, and no other day's. */
    @Test
    public void dayHeaderShowsTheDaysIncomeLessExpenses() throws Exception {
        save(1, null, "23.40", "Shopping");
        save(2, null, "120", "Gifts");
        lastMonthExpense();
        AppStartupActivity main = spendingList();
        listed(main, 23.4, 44.0, 120.0);
        RecyclerView list = shownList(main.getWindow().getDecorView());
        // `headerProvider` is a private field of the decoration, so it is read by reflection. The
        // list's first item decoration is taken to be its `StickyHeaderDecoration`.
        java.lang.reflect.Field field = StickyHeaderDecoration.class.getDeclaredField("headerProvider");
        field.setAccessible(true);
        StickyHeaderDecoration.HeaderProvider headers = (StickyHeaderDecoration.HeaderProvider) field.get(list.getItemDecorationAt(0));
        String sign = CurrencyFormatter.getCurrencySymbol();
        // Index 1 of the texts for position 0 must be today's net: income 120 less the 23.40
        // expense is 96.60, shown with "+ ".
        assertEquals("+ " + sign + CurrencyFormatter.formatAmountAuto(96.6), headers.getHeaderTexts(0)[1]);
        // Position 2 falls on last month's day, which holds only the 44 expense, so its net is
        // negative and shown with "- ".
        assertEquals("- " + sign + CurrencyFormatter.formatAmountAuto(44.0), headers.getHeaderTexts(2)[1]);
    }

    private static RecyclerView shownList(View view) {
        // The search is depth-first and returns the first visible `RecyclerView` bound to
        // `TransactionListAdapter2`, or null if there is none.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof TransactionListAdapter2) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The month that the shown list's section header draws over its first row, within the header's height. */
    private static String monthShown(FragmentActivity main) throws Exception {
        RecyclerView list = shownList(main.getWindow().getDecorView());
        // The whole list is drawn into a bitmap so the decoration lays out and draws its header
        // view before that view's size is read.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 4000, android.graphics.Bitmap.Config.ARGB_8888)));
        java.lang.reflect.Field field = StickyHeaderDecoration.class.getDeclaredField("headerView");
        field.setAccessible(true);
        View header = (View) field.get(list.getItemDecorationAt(0));
        TextView title = header.findViewById(R.id.textTitle);
        int height = main.getResources().getDimensionPixelSize(R.dimen.date_header_height);
        // The title must end within the `date_header_height` dimension, and so must the header's
        // own height, so the month is not cut off.
        assertTrue("the month is drawn within the header's " + height + " px", title.getBottom() <= height && header.getHeight() <= height);
        return title.getText().toString();
    }

    @Test
    public void filterPeriodAndPagesOfTheSpendingList() throws Exception {
        save(1, null, "23.40", "Shopping");
        save(2, null, "900", "Salary");
        save(2, null, "75", "Gifts");
        Date lastMonth = lastMonthExpense();

        // the Spending tab's transaction list and its filter sheet: Income, then last month's dates
        AppStartupActivity main = spendingList();
        // There are four entries: 23.40 and 44 (expenses, one of them last month) and 900 and 75
        // (incomes).
        listed(main, 23.4, 44.0, 75.0, 900.0);
        // The Income chip must narrow the list to the two incomes. The next call picks the overall
        // type chip and limits the dates to last month, which leaves only 44.
        assertEquals(java.util.Arrays.asList(75.0, 900.0), listed(filter(main, R.id.chip_income, null), 75.0, 900.0));
        assertEquals(java.util.Arrays.asList(44.0), listed(filter(main, R.id.chip_overall, lastMonth), 44.0));

        // what the sheet hands on with one income category (Salary, id 1 as General's)
        FilterModel salary = new FilterModel();
        // Type 2 is income, as in `save`. The category type list tells the id-1 category apart as
        // an income category, so only the 900 Salary income matches.
        salary.setTransactionTypes(new Integer[] {2});
        salary.setCategoryList(new Integer[] {1});
        salary.setCategoryTypeList(new Integer[] {2});
        new FilterViewModel().setFilter(salary);
        assertEquals(java.util.Arrays.asList(900.0), listed(main, 900.0));
        // with every type again
        FilterModel overall = new FilterModel();
        overall.setTransactionTypes(new Integer[] {100});
        new FilterViewModel().setFilter(overall);
        listed(main, 23.4, 44.0, 75.0, 900.0);

        // 25 entries: the list's first page holds 20, the next the other 5, and the count says 25
        for (int i = 0; i < 21; i++) {
            // Each copy of the 23.40 row gets a null id, a newly generated local id and an amount
            // from 100 to 120. The four earlier entries plus these 21 make the 25 that the count
            // below expects.
            TransactionModel t = stored(23.4);
            t.setId(null);
            t.setLocalIdLong(TransactionHelper.generateUniqueId());
            t.setAmount(100.0 + i);
            TransactionQueryService.getInstance().createOrUpdateTransaction2(t);
        }
        List<Object> pages = new ArrayList<>();
        TransactionAsyncHandler handler = new TransactionAsyncHandler();
        Date end = DateUtils.endOfDay(new Date());
        // The page loads and the count all use today's end and the same type value as the overall
        // filter. Each call waits for its own result before the next starts, so `pages` holds the
        // results in call order.
        handler.loadTransactionsAsync2(end, 100, null, result(pages));
        Screens.waitFor(() -> pages.size() == 1);
        handler.loadMoreTransactionsAsync2(end, 100, 0, null, result(pages));
        Screens.waitFor(() -> pages.size() == 2);
        handler.loadTransactionsCountAsync2(end, 100, null, result(pages));
        Screens.waitFor(() -> pages.size() == 3);
        List<TransactionModel> first = ((TrnxWrapper) pages.get(0)).getTransactions();
        List<TransactionModel> second = ((TrnxWrapper) pages.get(1)).getTransactions();
        assertEquals(20, first.size());
        assertEquals(5, second.size());
        // No entry may appear on both pages.
        assertTrue(first.stream().noneMatch(second::contains));
        assertEquals(25L, pages.get(2));
        // a scroll past the last page gets an empty page
        handler.loadMoreTransactionsAsync2(end, 100, 1, null, result(pages));
        Screens.waitFor(() -> pages.size() == 4);
        assertEquals(0, ((TrnxWrapper) pages.get(3)).getTransactions().size());
    }

    /** Opens the list's filter sheet, picks the type chip (and the month of the date), submits. */
    private static AppStartupActivity filter(AppStartupActivity main, int typeChip, Date month) {
        Shadows.shadowOf(main).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter sheet is a `DialogFragment` found by its tag, and its dialog holds the chips,
        // the date fields and the submit button.
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterBottomSheetDialog")).requireDialog();
        sheet.findViewById(typeChip).performClick();
        if (month != null) {
            Calendar day = Calendar.getInstance();
            // The from-date is set to the first day of the given month. The day is then moved to
            // the month's last day before the to-date is set.
            day.setTime(DateUtils.getMonthStartDate(month));
            for (int field : new int[] {R.id.text_view_from_hint, R.id.text_view_to_hint}) {
                sheet.findViewById(field).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                // `getActualMaximum` gives that month's own length, for example 30 for April or 29
                // for a leap-year February.
                day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        }
        // Submitting the sheet hands the chosen filter to the list, and idling the looper applies
        // it before the sheet returns `main` to the caller.
        sheet.findViewById(R.id.button_submit_filter).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static TaskResult<Object> result(List<Object> into) {
        // Both outcomes add to the list, so every wait on its size ends. An error shows up as an
        // `ApiException` element, which fails the casts that read the pages.
        return new TaskResult<Object>() {
            public void onSuccess(Object value) { into.add(value); }
            public void onError(ApiException e) { into.add(e); }
        };
    }

    /** The Spending tab's cash-flow page: its chart's Net balance line is the month's income less its expense. */
    @Test
    public void cashflowNetLineIsIncomeLessExpense() throws Exception {
        // Expenses of 48.60 and 151.40 make 200. With the 900 income, the net line should be 900 −
        // 200 = 700.
        save(1, null, "48.60", "Shopping");
        save(1, null, "151.40", "Food & Dining");
        save(2, null, "900", "Salary");
        Fragment spending = spendingTab().getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) spending.requireView().findViewById(R.id.viewPager)).setCurrentItem(0, false);
        Screens.waitFor(() -> netLine(spending) != null);
        // every other period of the chart is empty
        List<Float> net = new ArrayList<>();
        ((LineDataSet) netLine(spending).getDataSetByIndex(0)).getValues().stream()
                .filter(e -> e.getY() != 0f).forEach(e -> net.add(e.getY()));
        assertEquals(java.util.Arrays.asList(700f), net);
    }

    /** The line data of the cash-flow chart under the fragment, or null until it is drawn. */
    private static LineData netLine(Fragment host) {
        // The search goes depth-first through child fragments and returns the line data of the
        // first `CashflowBarChartFragment` whose chart already has data. Only added children are
        // searched further.
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            View chart = child.getView() == null ? null : child.getView().findViewById(R.id.cashflow_bar_chart);
            if (child instanceof CashflowBarChartFragment && chart != null && ((CombinedChart) chart).getData() != null) {
                return ((CombinedChart) chart).getData().getLineData();
            }
            LineData found = child.isAdded() ? netLine(child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The trends page's categories and their chart: an income in Salary (id 1) is no expense of General (id 1). */
    @Test
    public void trendsChartExpensesOnly() throws Exception {
        save(1, null, "23.40", "Shopping");
        save(2, null, "900", "Salary");
        Date start = DateUtils.startOfMonth(new Date());
        Date end = DateUtils.endOfMonthEndOfDay(new Date());
        // Categories are asked for this month with type 1, the expense type. The first one must be
        // the Shopping category of the 23.40 expense, and none may have id 1.
        List<CategoryModel> categories = ChartDataProvider.Companion.getInstance().getChartCategories(null, start, end, 1);
        assertEquals(stored(23.4).getCategoryId(), categories.get(0).getId());
        assertTrue(categories.stream().noneMatch(c -> c.getId() == 1));

        // A category with id 1 is added by hand, so the chart reports on that id even though no
        // expense uses it.
        CategoryModel general = new CategoryModel();
        general.setId(1);
        List<CategoryModel> charted = new ArrayList<>(categories);
        charted.add(general);
        Map<Integer, CashflowEntry> chart = ChartDataProvider.Companion.getInstance().getChartData2(charted, start, end, false, null);
        assertEquals(23.4, chart.get(categories.get(0).getId()).getAmount(), 0.001);
        // The 900 Salary income shares id 1 with General but must not count as a General expense,
        // so its total stays 0.
        assertEquals(0.0, chart.get(1).getAmount(), 0.001);
    }

    /** On a phone's screen the month's cash-flow summary opens its income list, whose row opens its transaction by finger. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void cashflowIncomeSheetRowOpensItsTransactionByFinger() throws Exception {
        save(2, null, "120", "Gifts");
        AppStartupActivity main = spendingTab();
        // the summary the cash-flow month row opens, with its figures
        CashflowData month = new CashflowData();
        month.setStartDate(DateUtils.startOfMonth(new Date()));
        month.setEndDate(DateUtils.endOfMonthEndOfDay(new Date()));
        month.setPeriodType(CashflowData.TYPE_PAST);
        month.setRangeStartText(DateUtils.formatMonthYearSmart(new Date()));
        // Each money figure is set to 0.0 through its setter, so none is left unset when the sheet
        // shows it.
        for (java.util.function.Consumer<Double> figure : java.util.Arrays.<java.util.function.Consumer<Double>>asList(month::setIncomeAmount,
                month::setIncomeUntilToday, month::setUpcomingIncome, month::setExpenseAmount, month::setExpenseUntilToday,
                month::setUpcomingExpense, month::setNonPaidBillAmount, month::setBalance, month::setBalanceUntilToday)) {
            figure.accept(0.0);
        }
        CashflowAmountSummaryBottomDialog.newInstance(month, null).show(main.getSupportFragmentManager(), "summary");
        ShadowLooper.idleMainLooper();
        // Clicking the income row opens a second dialog, which is then the latest dialog and holds
        // the income list.
        ShadowDialog.getLatestDialog().findViewById(R.id.incomeAllLayout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog incomes = ShadowDialog.getLatestDialog();
        RecyclerView list = incomes.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getChildCount() > 0);
        // Touching the first row's detail area must start the detail activity, which is read from
        // the main activity's shadow.
        Screens.touch(list.getChildAt(0).findViewById(R.id.detail_row));
        assertEquals(TransactionDetailActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
