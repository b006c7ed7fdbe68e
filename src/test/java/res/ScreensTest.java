/*
 * Opens many of the app's screens under Robolectric as the app starts them, seeds their data
 * through the app's own services, and checks what each screen shows or starts. The helpers work
 * together: open builds and resumes an activity and drains the main looper, texts collects visible
 * TextView text depth-first, and shows polls until every word appears, since data loads off the
 * main thread. rowOf lays out the Spending list at a fixed size so row holders exist, and started
 * takes the intent a screen fired and opens its activity. Every test starts as a returning user
 * with onboarding done and no cached auth token.
 */
package res;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;
import testing.Budgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import accounts.list.TransactionListAdapter2;
import adapters.CardItem;
import adapters.GoalContributionHelper;
import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.accountmanager.online.AddOnlineAccountActivity;
import in.dortavik.timelybills.assistant.ui.TimelyAssistantActivity;
import in.dortavik.timelybills.activity.UserDevicesActivity;
import in.dortavik.timelybills.addgoals.AddGoalDetailActivity;
import in.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity;
import in.dortavik.timelybills.addgoals.GoalMetadataActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.ChooseDateFreqBudgetBottomDialog;
import in.dortavik.timelybills.assistant.AssistantActivity;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.category.CategoryNewActivity;
import in.dortavik.timelybills.expensemanager.TransactionList2026Activity;
import in.dortavik.timelybills.expensemanager.bottomdialog.GroupByInsightTabFragment;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.expensemanager.spending.SpendingInsightsFragment;
import in.dortavik.timelybills.expensemanager.spending.SpendingInsightsMerchantFragment;
import in.dortavik.timelybills.expensemanager.trend.TrendInsightsFragment;
import in.dortavik.timelybills.expensemanager.trend.TrendInsightsMerchantFragment;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.home.ManageDashboardActivity;
import in.dortavik.timelybills.home.VideoPlayerActivity;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.partneroffers.PartnerOffersActivity;
import in.dortavik.timelybills.reports.ReportViewPagerActivity;
import in.dortavik.timelybills.social.moneytips.MoneyTipActivity;
import in.dortavik.timelybills.support.VideoListActivity;
import in.dortavik.timelybills.view.ShowConfirmMessageBottomSheet;
import server.ServerState;

/**
 * Screens whose layouts hold the views their code looks up: each opens as the app opens it and
 * shows its content.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer localServer = new LocalServer();

    @Before
    public void returningUser() {
        // Runs before each test, after the rules. commit() writes the flag at once, so it is in
        // place before any activity reads it.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        // Clearing the cache keeps a token cached by an earlier test in the same process from
        // carrying over.
        UserSession.clearAuthTokenCache();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible in turn; the idle after it
        // runs whatever those callbacks posted, such as fragment commits.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent with no extras and the application as context, as the tests' comments
        // say several screens are started.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void expense(String note, double amount, String accountId) {
        // Builds an active expense in category 1, dated now. The date, the time in milliseconds
        // and the compact date long all come from one Date, so they agree. A null accountId leaves
        // it off every account. It is saved through createOrUpdateTransaction2.
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(amount);
        expense.setCategoryId(1);
        expense.setNotes(note);
        expense.setAccountId(accountId);
        Date now = new Date();
        expense.setDateTime(now);
        expense.setTime(now.getTime());
        expense.setDateLong(DateUtils.toCompactLong(now));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
    }

    private static void texts(View view, List<String> out) {
        // An invisible or gone view is skipped with all its children, so hidden text never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as buttons and edit texts, are collected too, in child
        // order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits for the view (data is read off the main thread) to show a text containing each of the words. */
    private static List<String> shows(View view, String... words) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Polls up to 50 rounds of 100 ms of looper time plus a 50 ms real sleep, about 2.5
        // seconds of real waiting in all. Each round rebuilds the list from the root view, so text
        // that has gone is dropped.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown.clear();
            texts(view.getRootView(), shown);
            boolean all = true;
            for (String word : words) {
                // A word matches when any one text contains it, so "42.50" matches a text such as
                // "$42.50".
                all &= shown.stream().anyMatch(t -> t.contains(word));
            }
            if (all) {
                return shown;
            }
            Thread.sleep(50);
        }
        // On timeout the error names the words and the texts seen last.
        throw new AssertionError(String.join(", ", words) + " not in " + shown);
    }

    @Test
    public void transactionListShowsExpenses() throws Exception {
        expense("Groceries", 42.5, null);
        expense("Bus ticket", 3, null);
        // The home card's "view all" starts the list without extras.
        Activity activity = open(TransactionList2026Activity.class, intent(TransactionList2026Activity.class));
        // Both notes must show, so the list must hold every expense with no account, not just one.
        shows(activity.getWindow().getDecorView(), "Groceries", "Bus ticket");
    }

    /**
     * The Spending tab lists the expenses in rows; a row opens the expense's detail, whose delete
     * (once cancelled, then confirmed) takes it off the list and whose edit opens the add screen.
     */
    @Test
    public void spendingTabListsOpensAndDeletesExpenses() throws Exception {
        expense("Groceries", 42.5, null);
        expense("Bus ticket", 3, null);
        AppStartupActivity main = spendingTab();
        // Polls until both rows exist; rowOf lays the list out again on each call, so new rows are
        // bound.
        for (int i = 0; i < 50 && (rowOf(main, "Groceries") == null || rowOf(main, "Bus ticket") == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(rowOf(main, "Bus ticket").dateView.getText().toString().contains("Bus ticket"));

        // The row's click starts an activity, which Robolectric only records, so the intent is
        // taken from the shadow and checked before it is opened by hand.
        rowOf(main, "Groceries").rootLayout.performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());

        AppCompatActivity shown = open(TransactionDetailActivity.class, detail);
        shows(shown.getWindow().getDecorView(), "Groceries", "42.50");
        // The delete confirm is opened twice: the first time it is cancelled with the negative
        // button, and the cancel must leave the expense in place for the positive press to delete
        // it after. After the positive press the detail screen is expected to finish.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_delete);
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        // Waits until Groceries has left the list while Bus ticket still shows, so the refresh
        // after the delete has reached the list.
        for (int i = 0; i < 50 && (rowOf(main, "Groceries") != null || rowOf(main, "Bus ticket") == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(shown.isFinishing());
        assertEquals(null, rowOf(main, "Groceries"));
        assertNotNull(rowOf(main, "Bus ticket"));

        // The id is read before the tap, so the edit intent's item_id can be matched against this
        // same expense.
        String busTicket = rowOf(main, "Bus ticket").transactionId;
        rowOf(main, "Bus ticket").rootLayout.performClick();
        shown = open(TransactionDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_edit);
        Intent edit = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(busTicket, edit.getStringExtra("item_id"));
    }

    /**
     * The Spending tab's insights page shows spending by merchant on its chip; its filter opens the
     * period sheet: a weekly period is refused to a user without a plan, a monthly one is kept and
     * closes the sheet.
     */
    @Test
    public void spendingInsightsPeriodIsApplied() throws Exception {
        AppStartupActivity main = spendingTab();
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        // Page 1 of the Spending pager holds the insights fragment, and the merchant chip swaps
        // its child container to the merchant fragment.
        Fragment insights = page(spending, 1, SpendingInsightsFragment.class);
        insights.requireView().findViewById(R.id.chip_merchant).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(insights.getChildFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SpendingInsightsMerchantFragment);
        Shadows.shadowOf(main).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter sheet is a child of the Spending fragment, and the period page is a child of
        // the sheet; findFirst().get() throws if none was added.
        Fragment sheet = spending.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InsightsFilterTabBottomDialog).findFirst().get();
        Fragment period = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupByInsightTabFragment).findFirst().get();
        // chipFourth is applied first and chipSecond second; the sheet must still be added after
        // the first apply and gone after the second, so the expected value is true only for
        // chipFourth.
        for (int chip : new int[] {R.id.chipFourth, R.id.chipSecond}) {
            period.requireView().findViewById(chip).performClick();
            period.requireView().findViewById(R.id.apply_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(chip == R.id.chipFourth, sheet.isAdded());
        }
        // The period kept is read from the selectedCashflowFrequency preference, with 0 when it is
        // absent, and must equal MONTH's value.
        assertEquals(FreqRangeEnum.MONTH.getValue(), TimelyBillsApplication.getPreferences().getInt("selectedCashflowFrequency", 0));
    }

    /** The start screen, on its Spending tab (the bottom bar's second item). */
    private static AppStartupActivity spendingTab() {
        AppStartupActivity main = open(AppStartupActivity.class, intent(AppStartupActivity.class));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The bottom bar's item view is clicked, as a finger would, rather than setting the
        // selection; getItem(1) is the second item in menu order.
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The Spending tab's page at the position, once its pager shows it. */
    private static Fragment page(Fragment spending, int position, Class<? extends Fragment> type) {
        ((ViewPager2) spending.requireView().findViewById(R.id.viewPager)).setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return spending.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The shown Spending list's row of the expense with the note, laid out, or null. */
    private static TransactionListAdapter2.TransactionViewHolder rowOf(Activity activity, String note) {
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Lists that are not shown or whose adapter is not a TransactionListAdapter2 are
            // skipped.
            if (!(list.getAdapter() instanceof TransactionListAdapter2) || !list.isShown()) {
                continue;
            }
            // Each list is measured and laid out at 1080 by 1920 pixels, so holders are bound for
            // the rows that fit. Positions past that height return null and are passed over, as
            // are holders of other types.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // The first holder whose transaction's note equals the text is returned; null
                // means no bound row matches.
                if (holder instanceof TransactionListAdapter2.TransactionViewHolder
                        && note.equals(((TransactionListAdapter2.TransactionViewHolder) holder).transaction.getNotes())) {
                    return (TransactionListAdapter2.TransactionViewHolder) holder;
                }
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        // Collects every RecyclerView in the tree, nested and hidden ones included; rowOf filters
        // by adapter and visibility.
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void accountTransactionsShowItsExpense() throws Exception {
        // Account acc-1 is saved with type value 1 and a balance of 100, and the expense of 30 is
        // tied to it by that id. The detail screen gets the same id as account_id.
        AccountModel account = new AccountModel();
        account.setId("acc-1");
        account.setAccountName("Checking");
        account.setAccountType(1);
        account.setCurrentBalance(100.0);
        AccountDataManager.getInstance().updateAccount2(account);
        expense("Fuel", 30, "acc-1");

        Intent intent = intent(AccountDetailActivity.class);
        intent.putExtra("account_id", "acc-1");
        FragmentActivity activity = open(AccountDetailActivity.class, intent);
        // The transactions row opens a sheet dialog, and the expense's note is looked for in that
        // dialog's own window, not the activity's.
        activity.findViewById(R.id.view_transaction_row).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the transactions sheet opens", dialog);
        shows(dialog.getWindow().getDecorView(), "Fuel");
    }

    @Test
    public void userDevicesHasItsToolbar() {
        // MultiDeviceSyncBlockDialog starts the screen without extras.
        AppCompatActivity activity = open(UserDevicesActivity.class, intent(UserDevicesActivity.class));
        Toolbar toolbar = activity.findViewById(0x7f0a125f);
        // isShown is true only when the toolbar and all its ancestors are visible and attached to
        // a window.
        assertTrue(toolbar.isShown());
        // The up arrow that the screen turns on through its action bar shows on that toolbar.
        assertNotNull(toolbar.getNavigationIcon());
    }

    @Test
    public void assistantShowsItsPage() {
        AppCompatActivity activity = open(AssistantActivity.class, intent(AssistantActivity.class));
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull("the assistant page is in its container", page);
        assertTrue(page.requireView().isShown());
        // The action bar's title must equal the menu_assistant string.
        assertEquals(activity.getString(R.string.menu_assistant), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void moneyTipsShowItsPage() {
        // A user who never signed in (no auth token) opens the tips from the menu grid too.
        AppCompatActivity activity = open(MoneyTipActivity.class, intent(MoneyTipActivity.class));
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertNotNull("the tips page is in its container", page);
        assertTrue(page.requireView().isShown());
        // its chips name the tip categories that the page matches them against
        List<String> categories = new ArrayList<>();
        // The expected list is the eight label_tip_ strings in this order; the assert compares
        // lists, so the chips must show exactly these texts, in this order, with no others.
        for (int caption : new int[] {R.string.label_tip_all, R.string.label_tip_savings, R.string.label_tip_wealth, R.string.label_tip_credit,
                R.string.label_tip_debt, R.string.label_tip_budgeting, R.string.label_tip_finances, R.string.label_tip_family}) {
            categories.add(activity.getString(caption));
        }
        assertEquals(categories, Screens.shownText(page.requireView().findViewById(R.id.chip_group)));
    }

    /**
     * The Spending tab's trends page names its chips and switch by what they choose and shows no
     * caption that means nothing there; its merchant chip shows the merchants' trends.
     */
    @Test
    public void trendsPageSaysWhatItsChipsChoose() {
        AppStartupActivity main = spendingTab();
        Fragment spending = main.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        // Page 2 of the Spending pager is trends.
        Fragment trends = page(spending, 2, TrendInsightsFragment.class);
        List<String> shown = Screens.shownText(trends.requireView());
        for (String meaningless : new String[] {"Primary", "Secondary", "Fixed", "Other", "Extra", "Today", "Custom"}) {
            // contains on a list matches whole entries, so each word is refused only as a text of
            // its own, not inside a longer one.
            assertFalse(shown.toString(), shown.contains(meaningless));
        }
        // The category, merchant and include-bills labels must each show as a whole text.
        assertTrue(shown.toString(), shown.containsAll(List.of(main.getString(R.string.lbl_category), main.getString(R.string.label_merchant),
                main.getString(R.string.label_trends_include_bills))));
        assertTrue(Screens.worded(trends.requireView().findViewById(R.id.toggleIcon)));
        // After the merchant chip, a visible TrendInsightsMerchantFragment must be among the
        // trends page's child fragments.
        trends.requireView().findViewById(R.id.chip_merchant).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(trends.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TrendInsightsMerchantFragment && f.isVisible()));
    }

    @Test
    public void partnerOffersLoadInItsPage() {
        Intent intent = intent(PartnerOffersActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8080/offers");
        AppCompatActivity activity = open(PartnerOffersActivity.class, intent);
        assertEquals(activity.getString(R.string.title_partner_offers), activity.getSupportActionBar().getTitle());
        WebView page = activity.findViewById(R.id.wv_partner_offers);
        assertTrue(page.isShown());
        // The shadow records the last URL passed to loadUrl, so the page must load the url extra
        // unchanged.
        assertEquals("http://127.0.0.1:8080/offers", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The qualifiers set a 360 by 780 dp screen at xxhdpi, so layout sizes are those of a phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void reportPagerShowsThreeCharts() throws Exception {
        expense("Groceries", 42.5, null);
        Intent intent = intent(ReportViewPagerActivity.class);
        intent.putExtra("view_updated", true);
        intent.putExtra("tab", 0);
        Activity activity = open(ReportViewPagerActivity.class, intent);
        // All three chart titles must show, so the pager's pages are in place.
        shows(activity.getWindow().getDecorView(), activity.getString(R.string.title_expense_category),
                activity.getString(R.string.title_expense_merchant), activity.getString(R.string.title_income_category));
        // the pager takes the room under its tabs
        View room = activity.findViewById(R.id.fragment_container);
        View pager = activity.findViewById(R.id.reportpager);
        int[] roomAt = new int[2];
        int[] pagerAt = new int[2];
        room.getLocationInWindow(roomAt);
        pager.getLocationInWindow(pagerAt);
        // getLocationInWindow fills x and then y, so index 1 is the top; top plus height is the
        // bottom edge. For example, a container at 200 that is 1500 tall and a pager at 400 that
        // is 1300 tall both end at 1700.
        assertEquals(roomAt[1] + room.getHeight(), pagerAt[1] + pager.getHeight());
    }

    @Test
    public void manageDashboardListsTheCards() {
        Activity activity = open(ManageDashboardActivity.class, intent(ManageDashboardActivity.class));
        RecyclerView list = activity.findViewById(R.id.list);
        // 5000 pixels of height lets all 11 cards lay out at once, so a child count equal to the
        // item count means every card was bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(11, list.getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void manageDashboardKeepsACardSwitchedOffWhenScrolled() {
        Activity activity = open(ManageDashboardActivity.class, intent(ManageDashboardActivity.class));
        RecyclerView list = activity.findViewById(R.id.list);
        String balance = activity.getString(R.string.title_balance_card);
        // The switch is found inside the item view that holds the balance card's title, so the
        // touch reaches that card's own switch.
        Screens.touch(list.findContainingItemView(Screens.withText(list, balance)).findViewById(R.id.switch_view));
        // to the list's end and back, so its rows are used again for other cards
        for (int up : new int[] {1000, 1000, 1000, -1000, -1000, -1000}) {
            Screens.dragUp(list, up);
        }
        CompoundButton shown = list.findContainingItemView(Screens.withText(list, balance)).findViewById(R.id.switch_view);
        assertFalse("the switched-off card shows on again", shown.isChecked());
        List<String> onHome = new ArrayList<>();
        // The home list is built with getStandardItemList(activity, true); 10 cards, one fewer
        // than the dashboard's 11, with the balance card the one left out.
        for (CardItem card : new GoalContributionHelper().getStandardItemList(activity, true)) {
            onHome.add(card.getName());
        }
        assertEquals(10, onHome.size());
        assertFalse(onHome.contains(balance));
    }

    @Test
    public void photoSheetOffersCameraAndImages() {
        Intent intent = intent(AddTransactionActivity.class);
        // trans_type 1 is the value this test opens the add screen with.
        intent.putExtra("trans_type", 1);
        FragmentActivity activity = open(AddTransactionActivity.class, intent);
        activity.findViewById(R.id.icon_attach).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> camera = new ArrayList<>();
        // texts collects only visible text, so each option must show exactly one text, equal to
        // its string.
        texts(sheet.findViewById(R.id.options_camera_button), camera);
        List<String> images = new ArrayList<>();
        texts(sheet.findViewById(R.id.options_images_button), images);
        assertEquals(List.of(activity.getString(R.string.label_take_photo)), camera);
        assertEquals(List.of(activity.getString(R.string.label_choose_from_images)), images);
    }

    @Test
    public void videoListPlaysAVideo() throws Exception {
        // The local server answers howtoVideos with code 0 and two videos; the first has videoId
        // abc123 and the title "Adding an expense".
        localServer.server.route("howtoVideos", call -> new JSONObject().put("code", 0).put("message", "")
                .put("howToVideos", new JSONArray()
                        .put(new JSONObject().put("videoId", "abc123").put("title", "Adding an expense").put("duration", "1:20"))
                        .put(new JSONObject().put("videoId", "def456").put("title", "Budgets").put("duration", "2:05"))));
        // The drawer's video tutorials entry starts the list without extras.
        Activity activity = open(VideoListActivity.class, intent(VideoListActivity.class));
        View list = activity.getWindow().getDecorView();
        shows(list, "Adding an expense", "Budgets");
        RecyclerView videos = activity.findViewById(R.id.recycler_view_12);
        // Position 0 is the first video; its click must start the player with that video's id as
        // video_id.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("abc123", play.getStringExtra("video_id"));
        VideoPlayerActivity player = open(VideoPlayerActivity.class, play);
        WebView page = player.findViewById(R.id.second_webView);
        assertTrue(page.isShown());
        // The shadow keeps the data of the last loadDataWithBaseURL call, which must contain the
        // video's id.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("abc123"));
        // Full screen swaps the containers: the inline player's goes, the one holding the full-screen web view shows.
        Shadows.shadowOf(page).getWebChromeClient().onShowCustomView(new View(player), () -> { });
        assertTrue(!page.isShown() && player.findViewById(R.id.first_webView).isShown());
    }

    /** The activity that the screen started, built as the system would. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest start not yet taken, so each call sees the next
        // start in order; null means nothing was started, and getComponent then throws.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The view under the given one that shows the text, or null. */
    private static View withText(View view, String text) {
        // Searches hidden views too, depth-first, and returns the first TextView whose characters
        // equal the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The add-online-account screen names its two ways; "Add manually" opens the account types. */
    @Test
    public void addOnlineAccountScreenNamesItsRows() throws Exception {
        AppStartupActivity main = open(AppStartupActivity.class, intent(AppStartupActivity.class));
        // openOnlineAccountActivity is called on the start screen directly, and started then opens
        // the activity it asked for.
        main.openOnlineAccountActivity();
        AddOnlineAccountActivity online = started(main, AddOnlineAccountActivity.class);
        List<String> shown = new ArrayList<>();
        texts(online.findViewById(R.id.layoutAddOnlineAccount), shown);
        texts(online.findViewById(R.id.layoutAddManually), shown);
        // Both rows' visible texts go into one list, which must hold the online-account title and
        // the add-manually label.
        assertTrue(shown.toString(), shown.contains(online.getString(R.string.title_add_online_account))
                && shown.contains(online.getString(R.string.label_add_account_manually)));
        online.findViewById(R.id.layoutAddManually).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(online.getSupportFragmentManager().findFragmentById(R.id.fragment_content));
    }

    /** "Go back old dashboard" on the home screen: the old dashboard's cards show their cells, and no "Action" button. */
    @Test
    public void oldDashboardCardsShowCells() throws Exception {
        AppStartupActivity main = open(AppStartupActivity.class, intent(AppStartupActivity.class));
        View link = null;
        // The link is looked for up to 50 times, with 100 ms of looper time each, since it may
        // show only once the home screen has loaded; if it never shows, link is null and the click
        // throws.
        for (int i = 0; i < 50 && link == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            link = withText(main.getWindow().getDecorView(), main.getString(R.string.text_go_back_old_dashboard));
        }
        link.performClick();
        // The old dashboard is the same activity class started again, taken from the intent the
        // link fired.
        AppStartupActivity old = started(main, AppStartupActivity.class);
        List<RecyclerView> cards = new ArrayList<>();
        // The card lists may fill after the first pass, so collecting repeats until one list with
        // items is found or 50 rounds pass.
        for (int i = 0; i < 50 && cards.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            collect(old.getWindow().getDecorView(), cards);
        }
        assertTrue("no card list", !cards.isEmpty());
        assertFalse(Screens.shownText(old.getWindow().getDecorView()).contains("Action"));
        for (RecyclerView list : cards) {
            // Each list gets 1080 pixels of width and at most 4000 of height, and is laid out at
            // its measured height, so it takes only the room its rows need; a child count of 0
            // means no cell was bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            assertTrue(list.getAdapter().getClass().getSimpleName() + " shows no cells", list.getChildCount() > 0);
        }
    }

    private static void collect(View view, List<RecyclerView> found) {
        // The RecyclerView cast is made only after the id matches dashboard_rv; lists with no
        // adapter or no items are left out.
        if (view.getId() == R.id.dashboard_rv && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) found.add((RecyclerView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** With no insights yet, the assistant's Insights tab says so. */
    @Test
    public void emptyInsightsTabSaysSo() throws Exception {
        AppStartupActivity main = open(AppStartupActivity.class, intent(AppStartupActivity.class));
        main.openNotifications();
        TimelyAssistantActivity assistant = started(main, TimelyAssistantActivity.class);
        ViewPager2 pager = null;
        // The pager may be added after the first pass, so the search repeats for up to 50 rounds;
        // page 2 is the Insights tab.
        for (int i = 0; i < 50 && pager == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pager = pagerIn(assistant.getWindow().getDecorView());
        }
        pager.setCurrentItem(2, false);
        shows(assistant.getWindow().getDecorView(), assistant.getString(R.string.msg_no_insights));
    }

    private static ViewPager2 pagerIn(View view) {
        // Returns the first ViewPager2 found depth-first, without looking inside it.
        if (view instanceof ViewPager2) return (ViewPager2) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager2 found = pagerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The goal plan step says what goes in its name, amount, date and monthly fields, and its goal image shows. */
    @Test
    public void goalPlanStepSaysWhatGoesInItsFields() throws Exception {
        ChoosePersonalFamilyGoalActivity choose = open(ChoosePersonalFamilyGoalActivity.class,
                intent(ChoosePersonalFamilyGoalActivity.class));
        Screens.tapWords(choose, choose.getString(R.string.label_personal_goal));
        GoalMetadataActivity metadata = started(choose, GoalMetadataActivity.class);
        // onResult gets an empty list and 0, and the metadata screen must then start
        // AddGoalDetailActivity.
        metadata.onResult(new ArrayList(), 0);
        AddGoalDetailActivity add = started(metadata, AddGoalDetailActivity.class);
        View plan = add.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // Each of these views in the plan step must be worded by Screens.worded, and etTitle must
        // not be; the failure message names the id's resource entry.
        for (int id : new int[]{R.id.customGoalTitle, R.id.targetAmount, R.id.targetDate, R.id.monthlyContribution,
                R.id.imgGoalIcon}) {
            assertTrue(plan.getResources().getResourceEntryName(id), Screens.worded(plan.findViewById(id)));
        }
        assertFalse(Screens.worded(plan.findViewById(R.id.etTitle)));
    }

    /**
     * On a phone, from Categories' add: the new category's colour row opens the colour sheet, whose
     * hex field and "use this colour" a finger reaches; the colour is kept for the category.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void categoryColourSheetFitsAPhone() {
        FragmentActivity categories = open(CategoryNewActivity.class, intent(CategoryNewActivity.class));
        Screens.touchMenuItem(categories, categories.getString(R.string.action_add_category));
        // The add menu item opens a dialog whose sub-category row starts AddCategoryActivity2026.
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.layout_sub_category));
        FragmentActivity add = started(categories, AddCategoryActivity2026.class);
        Fragment form = add.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.touch(form.requireView().findViewById(R.id.row_two_4));
        // The colour sheet is the form's child fragment tagged ColorPicker, and its Dialog is
        // taken to reach the views inside.
        Dialog sheet = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("ColorPicker")).requireDialog();
        EditText hex = sheet.findViewById(R.id.hex_input);
        Screens.touch(hex);
        hex.setText("#1565C0");
        Screens.touch(sheet.findViewById(R.id.preview_image));
        assertFalse(sheet.isShowing());
        // After the preview is touched the sheet must be closed, and the form's iconColor field,
        // read by reflection, must hold the typed hex.
        assertEquals("#1565C0", ReflectionHelpers.getField(form, "iconColor"));
    }

    /**
     * On a phone each sheet's close shows a close mark that reads on the sheet, says what it does and
     * closes the sheet at a finger's touch: the plan-limit sheet's at the free plan's sixth account,
     * the create-budget form's period sheet's, and, for a user with a plan, the download confirm
     * sheet's on the Summary page's Merchant view.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sheetClosesShowACloseMarkAndCloseTheirSheet() throws Exception {
        ServerState.User user = SignedIn.user(localServer.server, "pat@example.com");
        // Five bank accounts are made first, so the one added on this screen is the sixth.
        for (int i = 0; i < 5; i++) SignedIn.account("Bank " + i, AccountType.BANK.getAccountTypeValue(), 10.0);
        FragmentActivity add = open(AddAccountActivity.class, intent(AddAccountActivity.class));
        // step(add) is read again after each touch, because a touch may replace the fragment in
        // fragment_container.
        Screens.touch(Screens.withText(step(add), "Bank"));
        Screens.touch(step(add).findViewById(R.id.negative_button));
        ((EditText) step(add).findViewById(R.id.editTextAccountName)).setText("Bank 5");
        ((EditText) step(add).findViewById(R.id.editTextAmount)).setText("10");
        Screens.touchMenuItem(add, add.getString(R.string.label_next));
        Screens.touch(step(add).findViewById(R.id.positive_button));
        // The limit sheet is the fragment tagged ShowPlanLimitDialog, and Screens.closes checks
        // its close at cover_image.
        Screens.closes((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("ShowPlanLimitDialog"), R.id.cover_image);

        FragmentActivity create = Budgets.openCreateScreen(open(AppStartupActivity.class, intent(AppStartupActivity.class)));
        Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
        // row9 on the create-budget form opens the period sheet, found among the form's child
        // fragments.
        Screens.touch(form.requireView().findViewById(R.id.row9));
        Screens.closes((DialogFragment) form.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChooseDateFreqBudgetBottomDialog).findFirst().get(), R.id.icon_view_5);

        // The plan is given after the accounts, so the limit sheet before it still appears for a
        // user without a plan.
        SignedIn.planTaken(localServer.server, user);
        Fragment spending = spendingTab().getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        Fragment insights = page(spending, 1, SpendingInsightsFragment.class);
        Screens.touch(insights.requireView().findViewById(R.id.chip_merchant));
        Fragment merchants = insights.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.touch(merchants.requireView().findViewById(R.id.download_button));
        Screens.closes((DialogFragment) merchants.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShowConfirmMessageBottomSheet).findFirst().get(), R.id.buttonIconImage);
    }

    /** The screen's shown step. */
    private static View step(FragmentActivity activity) {
        // Idles first so a step replaced by the last touch is in place before the lookup;
        // requireView throws when the fragment has no view.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    /** The Accounts tab's Trends half: the report shows each account group's chart in its frame, on a phone. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void accountReportShowsEachGroupsChart() throws Exception {
        // The server-side user id is stored with commit and loaded into UserSession before the
        // account is made and the screen opens.
        TimelyBillsApplication.getPreferences().edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        SignedIn.account("Checking", AccountType.BANK.getAccountTypeValue(), 100.0);
        AppStartupActivity main = open(AppStartupActivity.class, intent(AppStartupActivity.class));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // getItem(4) is the fifth item of the bottom bar in menu order.
        tabs.findViewById(tabs.getMenu().getItem(4).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        Fragment accounts = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // toggle_right_text switches the Accounts tab to its report, found in the tab's
        // fragmentContainer.
        Screens.touch(accounts.requireView().findViewById(R.id.toggle_right_text));
        View report = accounts.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        int[] frames = {R.id.account_balance_linegraph_net_worth, R.id.account_balance_linegraph_cash,
                R.id.account_balance_linegraph_credit, R.id.account_balance_linegraph_loan,
                R.id.account_balance_linegraph_investment, R.id.account_balance_linegraph_asset};
        // the report's own frames, each holding one chart (not another frame's)
        ViewGroup page = (ViewGroup) report.findViewById(R.id.spinner_frequency).getParent();
        // Frames are looked for only among the direct children of the view holding
        // spinner_frequency, so a frame with the same id elsewhere is not taken.
        for (int id : frames) {
            ViewGroup frame = null;
            // The last child with the id wins; if no child has it, frame stays null and the next
            // line throws.
            for (int i = 0; i < page.getChildCount(); i++) frame = page.getChildAt(i).getId() == id ? (ViewGroup) page.getChildAt(i) : frame;
            // The frame must hold exactly one child, and that child's line_chart must be a
            // LineChart, shown and with a height.
            View chart = frame.getChildCount() == 1 ? frame.getChildAt(0).findViewById(R.id.line_chart) : null;
            // The frame must be less than twice its chart's height; for example, a chart of 600
            // pixels allows a frame of up to 1199.
            assertTrue(frame.getResources().getResourceEntryName(id) + " shows no chart of its own",
                    frame.getHeight() > 0 && chart instanceof LineChart && chart.isShown() && chart.getHeight() > 0
                            && frame.getHeight() < 2 * chart.getHeight());
        }
    }
}
