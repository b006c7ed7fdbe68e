/*
 * Builds app data straight through the app's DAO and services, then has Robolectric's
 * ShadowAppWidgetManager create a widget for a provider and layout and reads the view that the
 * provider's update left behind. Each test first runs returningUser, so the rows it writes and the
 * widgets it reads belong to the same session user. Texts are read either as one newline-joined
 * string of every visible TextView or by id from one view. A new widget is created on each placed
 * call, so a test reads data written before that call only.
 */
package widget;

import testing.Budgets;
import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.alerts.BillCategoryCache;
import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.dao.ApplicationDaoImpl;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.widget.AccountListWidget;
import in.dortavik.timelybills.widget.AccountsBalanceWidget;
import in.dortavik.timelybills.widget.AddExpensesWidget;
import in.dortavik.timelybills.widget.BillWidgetProvider;
import in.dortavik.timelybills.widget.BudgetWidget;
import in.dortavik.timelybills.widget.MonthlyInsightWidget;

/**
 * Each home-screen widget, placed as the launcher places it (the provider's onUpdate), shows its
 * data from the app's database: the accounts with their balances, the total balance, the upcoming
 * bills, the month's expense and its categories.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Before
    public void returningUser() {
        // These are the same onboarding, sign-up status and server-side id keys that SignedIn.user
        // writes, here with the fixed id "user-1".
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        // Runs after commit so the session reads the values just written; later calls to
        // getGroupOwnerUserId depend on it.
        UserSession.loadSignedInUserId();
    }

    /** As AddReviewAccountFragment fills a new account and AccountAsyncHandler adds it. */
    private static void addAccount(String name, double balance) {
        // Unlike SignedIn.account, no user id is set on the model, and the type is always a bank
        // account.
        AccountModel a = new AccountModel();
        a.setId("ACT" + AccountUtils.generateUniqueId());
        a.setAccountName(name);
        a.setAccountType(AccountType.BANK.getAccountTypeValue());
        a.setStatus(AccountModel.STATUS_NEW_CREATED);
        a.setCurrentBalance(balance);
        // Derived only after the name, type, status and balance are set on the model.
        a.setAccountIdLong(a.generateAccountIdLong());
        // Hands the filled model to the DAO, the same call SignedIn.account makes for an account.
        new ApplicationDaoImpl().countByKey(AccountModel.class, a);
    }

    /** The widget's view after the provider drew it. */
    private static View placed(Class<? extends AppWidgetProvider> provider, int layout) {
        // createWidget allocates a widget id and runs the provider's onUpdate for it; getViewFor
        // inflates the views that update applied.
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    /** The text the widget shows after the provider drew it. */
    private static String shown(Class<? extends AppWidgetProvider> provider, int layout) {
        List<String> texts = new ArrayList<>();
        collectShownText(placed(provider, layout), texts);
        // Joining with newlines keeps texts apart, so contains checks match within one view's text
        // and not across two.
        return String.join("\n", texts);
    }

    /**
     * Stops at any view that is not VISIBLE, so a GONE or INVISIBLE row and all of its children
     * add nothing.
     */
    private static void collectShownText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void accountWidgetsShowTheAccountsAndTheirTotal() {
        // the user's only accounts (the database outlives a test in this JVM)
        ApplicationDaoImpl dao = new ApplicationDaoImpl();
        // Each stored account is passed to countMatching before the two are added; the total
        // checked below is 1200 + 35.5 = 1235.5.
        for (Object stored : dao.get(AccountModel.class)) {
            dao.countMatching(AccountModel.class, stored);
        }
        addAccount("Savings", 1200);
        addAccount("Wallet", 35.5);
        String list = shown(AccountListWidget.class, R.layout.account_list_widget_layout);
        assertTrue(list, list.contains("Savings") && list.contains(CurrencyFormatter.formatAmountWithSymbol(1200.0)));
        assertTrue(list, list.contains("Wallet") && list.contains(CurrencyFormatter.formatAmountWithSymbol(35.5)));
        String total = shown(AccountsBalanceWidget.class, R.layout.accounts_balance_widget_layout);
        assertTrue(total, total.contains(CurrencyFormatter.formatAmountWithSymbol(1235.5)));
    }

    /** With more than a page (100) of bills, the widget begins at the nearest. */
    @Test
    public void billWidgetShowsTheUpcomingBills() {
        // 2 named bills plus 100 copies make 102 bills, one more than a page of 100 and then one
        // more again.
        List<String> titles = new ArrayList<>(List.of("Internet", "Parking"));
        titles.addAll(java.util.Collections.nCopies(100, "Later"));
        for (int i = 0; i < titles.size(); i++) {
            Calendar due = Calendar.getInstance();
            // Due dates rise with the index: Internet at today + 4 days, Parking at + 5, the Later
            // copies at + 6 up to + 105, so Internet is the nearest.
            due.add(Calendar.DAY_OF_MONTH, 4 + i);
            BillNotificationModel bill = BillNotificationHelper.saveBillNotification(null, titles.get(i), 80.0, due.getTime(),
                    1, null, null, null, null, null, false, false, null, null, null, false, false, null, null,
                    null, null, null, null);
            // Set after saveBillNotification so the bill carries the session's group owner id
            // before it is stored.
            bill.setUserId(UserSession.getGroupOwnerUserId());
            BillService.getInstance().createOrUpdateBillNotification2(bill);
        }
        // The bills list is read as one TextView's text, so startsWith checks which bill comes
        // first.
        String bills = text(placed(BillWidgetProvider.class, R.layout.bill_widget_layout), R.id.widget_bills_list);
        assertTrue(bills, bills.startsWith("Internet") && bills.contains("Parking"));
        assertTrue(bills, bills.contains(CurrencyFormatter.formatAmountWithSymbol(80.0)));
    }

    /** As the add-expense screen saves an expense of today. */
    private static void addExpense(double amount, int categoryId) {
        addExpense(amount, categoryId, new Date());
    }

    private static void addExpense(double amount, int categoryId, Date day) {
        // Every expense is stored at the start of its day, and the compact date long is taken from
        // that same instant.
        Date today = DateUtils.startOfDay(day);
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(amount);
        expense.setCategoryId(categoryId);
        expense.setDateTime(today);
        expense.setTime(today.getTime());
        expense.setDateLong(DateUtils.toCompactLong(today));
        // A fresh local id per call keeps expenses with equal amounts and categories from sharing
        // one id.
        expense.setLocalIdLong(TransactionHelper.generateUniqueId());
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
    }

    @Test
    public void insightWidgetShowsTheMonthsExpense() {
        // 40 + 25.5 + 700 = 765.5, all in category 1 and all today.
        for (double amount : new double[]{40, 25.5, 700}) {
            addExpense(amount, 1);
        }
        View insight = placed(MonthlyInsightWidget.class, R.layout.monthly_insight_widget_layout);
        String spent = ((TextView) insight.findViewById(R.id.mi_wt_current_Expense_amount)).getText().toString();
        // Only the end is checked, so whatever the widget puts before the two-decimal amount is
        // not compared.
        assertTrue(spent, spent.endsWith(CurrencyFormatter.formatTwoDecimal(765.5)));
    }

    /** This month's expense against last month's up to the same day. */
    @Test
    public void insightWidgetComparesWithLastMonth() {
        addExpense(40, 1);
        // The 90 falls on the same day one month back, so it counts as last month's spending up to
        // this day.
        addExpense(90, 1, DateUtils.previousMonth(new Date()));
        View insight = placed(MonthlyInsightWidget.class, R.layout.monthly_insight_widget_layout);
        // The expected text is the currency symbol directly followed by the amount, with no space,
        // unlike the spending widget.
        assertEquals(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(90.0), text(insight, R.id.mi_wt_compare_current_month));
        assertEquals(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(90.0), text(insight, R.id.mi_wt_compare_the_past_month));
    }

    /** A budget with nothing spent yet; the user widens the budget widget to its large layout. */
    @Test
    public void largeBudgetWidgetShowsTheMonthsSection() throws Exception {
        // The budget is named Food, with amount "300", on the category whose id is 1.
        Budgets.createBudget("Food", "300", BillCategoryCache.getInstance().getCategoryName(1));
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(BudgetWidget.class, R.layout.budget_widget_layout);
        Bundle wide = new Bundle();
        // A minimum width of 300 is passed as the widened size; only this option is set.
        wide.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidgetOptions(id, wide);
        // Read after the options change, so the view is the one the provider drew for the wider
        // size.
        View budget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, budget.findViewById(R.id.widget_monthly_show_layout).getVisibility());
        // The monthly field is expected to show the budget's name.
        assertEquals("Food", text(budget, R.id.widget_monthly_amount));
    }

    @Test
    public void spendingWidgetShowsTheMonthsCategories() {
        // Category 1 sums to 30 + 12.5 = 42.5 and category 2 to 80, so category 2 leads.
        addExpense(30, 1);
        addExpense(12.5, 1);
        addExpense(80, 2);
        View spending = placed(AddExpensesWidget.class, R.layout.widget_spending_layout);
        // the larger category first, one row each, the third row hidden
        assertEquals(BillCategoryCache.getInstance().getCategoryName(2), text(spending, R.id.tvCategoryName1));
        // The spending widget puts a space between the symbol and the amount.
        assertEquals(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(80.0), text(spending, R.id.tvCategoryAmount1));
        assertEquals(BillCategoryCache.getInstance().getCategoryName(1), text(spending, R.id.tvCategoryName2));
        assertEquals(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(42.5), text(spending, R.id.tvCategoryAmount2));
        assertTrue(spending.findViewById(R.id.layoutWidget2).getVisibility() == View.VISIBLE);
        // Only two categories have spending, so the second row is visible and the third is GONE.
        assertTrue(spending.findViewById(R.id.layoutWidget3).getVisibility() == View.GONE);
    }

    /**
     * Throws if the id is missing from the widget or is not a TextView, which fails the test at
     * that read.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
