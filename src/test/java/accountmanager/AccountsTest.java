package accountmanager;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.TableUtils;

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

import java.util.Calendar;
import java.util.List;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.dao.ApplicationDaoImpl;
import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.reports.accountreport.ReportForAccountsFragment;

/**
 * A returning user adds a bank account through the add-account screen (type picker, form, review,
 * save) and finds it in the app's data and on the Accounts tab, whose toggle opens the trends; then moves money between two
 * accounts on the transfer tab of the add screen, which saves a leg out and a leg in; opens the
 * crypto and loan forms from the type list. On a phone's screen, by a finger's touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AccountsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer localServer = new LocalServer();

    /** A user signed in but not yet signed up on the server: balances are kept on the device. */
    private static void signIn() {
        TimelyBillsApplication.getPreferences().edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
    }

    @Before
    public void returningUser() {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
    }

    private static View shown(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment.requireView();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** Adds an account of the type through the screens a user goes through; returns its saved row. */
    public static AccountModel addAccount(String type, String name, String balance) throws InterruptedException {
        FragmentActivity activity = openForm(type);
        View form = shown(activity);
        // the name and balance fields say what they take; the provider row hides with its frame
        assertTrue(Screens.worded(form.findViewById(R.id.editTextAccountName)) && Screens.worded(form.findViewById(R.id.editTextAmount)));
        assertFalse(form.findViewById(R.id.clickBoxServiceProvider).isShown() || form.findViewById(R.id.editTextCreditLimit).isShown());
        ((EditText) form.findViewById(R.id.editTextAccountName)).setText(name);
        ((EditText) form.findViewById(R.id.editTextAmount)).setText(balance);
        Screens.touchMenuItem(activity, activity.getString(R.string.label_next));

        View review = shown(activity);
        Screens.touch(review.findViewById(R.id.positive_button));
        return awaitSaved(name);
    }

    /** The add screen's type list: scrolls to the type, touches it and the list's Next. */
    private static FragmentActivity openForm(String type) {
        return openForm(Robolectric.buildActivity(AddAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class)).setup().get(), type);
    }

    private static FragmentActivity openForm(FragmentActivity activity, String type) {
        View picker = shown(activity);
        RecyclerView types = picker.findViewById(R.id.recycler_list);
        for (int scroll = 0; scroll < 20 && !wholeShown(Screens.withText(types, type)); scroll++) {
            types.scrollBy(0, types.getHeight() / 2);
            ShadowLooper.idleMainLooper();
        }
        Screens.touch(Screens.withText(types, type));
        Screens.touch(picker.findViewById(R.id.negative_button));
        return activity;
    }

    /** Whether the view shows whole on the screen, not cut by its list. */
    private static boolean wholeShown(View view) {
        Rect shown = new Rect();
        return view != null && view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The save runs off the main thread. */
    private static AccountModel awaitSaved(String name) throws InterruptedException {
        for (int wait = 0; wait < 100 && saved(name) == null; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("account " + name + " saved", saved(name));
        return saved(name);
    }

    private static AccountModel saved(String name) {
        for (AccountModel account : AccountDataManager.getInstance().getAllMyAccounts(false)) {
            if (name.equals(account.getAccountName())) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void bankAccountIsAddedAndListed() throws Exception {
        AccountModel account = addAccount("Bank", "Pocket money", "150");
        assertEquals(150.0, account.getCurrentBalance(), 0.001);
        // an asset goes through the same form and review
        assertEquals(100000.0, addAccount("Property", "Flat", "100000").getCurrentBalance(), 0.001);

        View tab = accountsTab("Flat");
        assertNotNull("Accounts tab lists the account", Screens.row(tab, "Pocket money"));
        assertNotNull("Accounts tab lists the property", Screens.row(tab, "Flat"));

        // the tab's toggle names its halves; Trends shows the accounts' trends in place of the list
        View toggle = tab.findViewById(R.id.toggle_switch_5);
        assertEquals(List.of(tab.getContext().getString(R.string.label_accounts), tab.getContext().getString(R.string.label_report_tab_trends)),
                Screens.shownText(toggle));
        toggle.findViewById(R.id.toggle_right_text).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentManager.findFragment(tab).getChildFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ReportForAccountsFragment);
    }

    /** The Accounts tab, from the start's bottom navigation (AppStartupActivity.NAV_ACCOUNTS), once it lists the named row. */
    private static View accountsTab(String shows) throws InterruptedException {
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).findViewById(5).performClick();
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        Screens.waitFor(() -> Screens.row(tab, shows) != null);
        return tab;
    }

    /**
     * The Accounts tab's rows show each account's current balance (after its expenses), and a
     * checking and a savings account stand under the cash heading with their total; an expense
     * saved without an amount changes nothing.
     */
    @Test
    public void accountsTabShowsCurrentBalancesUnderTheirHeading() throws Exception {
        signIn();
        addAccount("Checking", "Harbor Checking", "2400.75");
        addAccount("Savings", "Rainy day", "800");
        FragmentActivity add = openAdd(1, null);
        Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Harbor Checking");
        enter(add, R.id.editTextAmount, "", R.id.llCategory, "Shopping");
        assertEquals("no amount: not saved", false, add.isFinishing());
        enter(add, R.id.editTextAmount, "274.20", 0, null);
        assertEquals(2126.55, balanceOf("Harbor Checking", 2126.55), 0.001);

        View tab = accountsTab("Rainy day");
        View checking = Screens.row(tab, "Harbor Checking");
        assertNotNull(withText(checking.findViewById(R.id.account_amount), "2,126.55"));
        assertEquals(tab.getContext().getString(R.string.label_account_type_cash),
                ((TextView) checking.findViewById(R.id.separator_title)).getText().toString());
        assertNotNull(withText(checking.findViewById(R.id.separator_amount), "2,926.55"));
        assertEquals(View.GONE, Screens.row(tab, "Rainy day").findViewById(R.id.separator_section).getVisibility());
    }

    /**
     * On the earlier dashboard (the user's choice) the balance card says how far the balances moved
     * since last month: an expense of 100 from an opening 1,000 shows "Down 10.0%".
     */
    @Test
    public void balanceCardSaysHowFarTheBalancesMoved() throws Exception {
        signIn();
        addAccount("Checking", "Harbor Checking", "1000");
        FragmentActivity add = openAdd(1, null);
        Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Harbor Checking");
        enter(add, R.id.editTextAmount, "100", R.id.llCategory, "Shopping");
        assertEquals(900.0, balanceOf("Harbor Checking", 900.0), 0.001);

        TimelyBillsApplication.getPreferences().edit().putBoolean("use_new_dashboard_2025", false).commit();
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String down = main.getString(R.string.label_account_down_info, AmountFormatter.formatOneDecimal(10f));
        Screens.waitFor(() -> Screens.shownText(main.getWindow().getDecorView()).contains(down));
        assertTrue(down + " in " + Screens.shownText(main.getWindow().getDecorView()),
                Screens.shownText(main.getWindow().getDecorView()).contains(down));
    }

    /**
     * An archived account stands apart after the others under the Archived heading, out of their
     * total, and its row opens its detail.
     */
    @Test
    public void archivedAccountIsListedApartAfterTheOthers() throws Exception {
        addAccount("Bank", "Harbor Checking", "400");
        AccountModel old = addAccount("Bank", "Old savings", "300");
        old.setStatus(AccountModel.STATUS_ARCHIVED);
        AccountDataManager.getInstance().updateAccount2(old);

        View tab = accountsTab("Old savings");
        assertNotNull(withText(Screens.row(tab, "Harbor Checking").findViewById(R.id.separator_amount), "400.00"));
        View archived = Screens.row(tab, "Old savings");
        assertEquals("Archived accounts", ((TextView) archived.findViewById(R.id.separator_title)).getText().toString());
        RecyclerView list = (RecyclerView) archived.getParent();
        assertEquals(list.getAdapter().getItemCount() - 1, list.getChildAdapterPosition(archived));
        archived.findViewById(R.id.listItemLayout).performClick();
        Intent next = Shadows.shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(old.getId(), next.getSerializableExtra("account_id"));
    }

    /** The account's detail, as the Accounts tab's row opens it. */
    private static Fragment detailOf(AccountModel account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class);
        intent.putExtra("account_id", account.getId());
        intent.putExtra("user_id", account.getUserId());
        FragmentActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ShadowLooper.idleMainLooper();
        return shown;
    }

    /** The account's detail, its options icon's sheet. */
    private static Fragment optionsOf(AccountModel account) {
        Fragment shown = detailOf(account);
        // the options icon, as a finger finds it
        View options = shown.requireView().findViewById(R.id.edit_account);
        assertTrue("the options icon shows", Screens.worded(options) && options.isShown() && options.getHeight() > 0);
        options.performClick();
        ShadowLooper.idleMainLooper();
        return shown;
    }

    /** Whether each of the views shows on the detail's options sheet. */
    private static void assertShown(Fragment detail, boolean shown, int... ids) {
        View sheet = ((DialogFragment) detail.getChildFragmentManager().getFragments().get(0)).requireView();
        for (int id : ids) {
            assertEquals(sheet.getResources().getResourceEntryName(id), shown, sheet.findViewById(id).isShown());
        }
    }

    @Test
    public void accountsAreArchivedAndDeletedFromTheirDetail() throws Exception {
        AccountModel savings = addAccount("Bank", "Savings", "300");
        AccountModel wallet = addAccount("Wallet", "Old wallet", "20");

        Fragment detail = optionsOf(savings);
        assertShown(detail, true, R.id.editAccountBtn, R.id.hideAccBtn, R.id.archiveAccBtn, R.id.deleteAccountBtn);
        // a manual account's sheet: no sync, conversion or institution rows
        assertShown(detail, false, R.id.stopSycAccountBtn, R.id.stopSycAccountTV, R.id.convertManualaccountBtn,
                R.id.advancedSyncBtn, R.id.deleteInstitutionBtn);
        ((DialogFragment) detail.getChildFragmentManager().getFragments().get(0)).requireDialog()
                .findViewById(R.id.archiveAccBtn).performClick();
        ShadowLooper.idleMainLooper();
        // the confirmation's OK
        ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("ShowConfirmationDialog")).requireView()
                .findViewById(R.id.title_text_30).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AccountModel.STATUS_ARCHIVED, AccountDataManager.getInstance().getAccountById(savings.getId()).getStatus().intValue());
        // an online account's sheet offers its sync rows, and no delete or conversion
        savings = AccountDataManager.getInstance().getAccountById(savings.getId());
        savings.setOnlineAccount(true);
        AccountDataManager.getInstance().updateAccount2(savings);
        detail = optionsOf(savings);
        assertShown(detail, true, R.id.stopSycAccountBtn, R.id.advancedSyncBtn);
        assertShown(detail, false, R.id.convertManualaccountBtn, R.id.deleteAccountBtn, R.id.deleteInstitutionBtn);

        detail = optionsOf(wallet);
        ((DialogFragment) detail.getChildFragmentManager().getFragments().get(0)).requireDialog()
                .findViewById(R.id.deleteAccountBtn).performClick();
        for (int wait = 0; wait < 100 && saved("Old wallet") != null; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull("deleted", saved("Old wallet"));
    }

    /**
     * The crypto form: Next without a name stays; with one, the coins step takes a coin found by its
     * code, with its quantity and value, and the review's create saves the account at that value.
     */
    @Test
    public void cryptoAccountIsSaved() throws Exception {
        FragmentActivity crypto = openForm("Crypto");
        View form = shown(crypto);
        Screens.touch(form.findViewById(R.id.btn_next));
        assertNotNull("no name: error shown", ((EditText) form.findViewById(R.id.et_account_name)).getError());
        assertEquals(20000.0, saveCrypto(crypto, "Coins").getCurrentBalance(), 0.001);
    }

    /** The crypto form's steps from its name on: a half BTC worth 20,000, saved by the review's create. */
    private static AccountModel saveCrypto(FragmentActivity crypto, String name) throws InterruptedException {
        View form = shown(crypto);
        ((EditText) form.findViewById(R.id.et_account_name)).setText(name);
        Screens.touch(form.findViewById(R.id.btn_next));
        View coins = crypto.getSupportFragmentManager().findFragmentById(R.id.cl_main_container).requireView();
        Screens.touch(coins.findViewById(R.id.tv_add_coin));
        ShadowLooper.idleMainLooper();
        Fragment step = crypto.getSupportFragmentManager().findFragmentById(R.id.cl_main_container);
        View sheet = step.getChildFragmentManager().getFragments().get(0).requireView();
        ((EditText) sheet.findViewById(R.id.etSearch)).setText("btc");
        Screens.waitFor(() -> Screens.row(sheet, "BTC") != null);
        Screens.row(sheet, "BTC").performClick();
        ShadowLooper.idleMainLooper();
        View holding = Screens.row(coins, "BTC");
        ((EditText) holding.findViewById(R.id.editQuantity)).setText("0.5");
        ((EditText) holding.findViewById(R.id.editValue)).setText("20000");
        coins.findViewById(R.id.btn_next).performClick();

        shown(crypto).findViewById(R.id.btn_create).performClick();
        return awaitSaved(name);
    }

    /** A crypto account's detail lists its recent transactions: those up to now. */
    @Test
    public void cryptoDetailListsRecentTransactions() throws Exception {
        AccountModel coins = saveCrypto(openForm("Crypto"), "Coins");
        FragmentActivity add = openAdd(2, null);
        Screens.pickAccount(shownTab(add), R.id.accountSelectRow, "Coins");
        enter(add, R.id.amountEditText, "70", R.id.categorySelectRow, "Gifts");

        View recent = detailOf(coins).requireView().findViewById(R.id.rvRecentTransactions);
        Screens.waitFor(() -> Screens.row(recent, "$70") != null);
        assertNotNull("the income is listed", Screens.row(recent, "$70"));
    }

    /** The crypto detail's recent list: a row that showed the income in green, bound again to the expense as a scroll does, shows it as the expense's own row. */
    @Test
    public void expenseBoundIntoAnIncomeRowIsNotGreen() throws Exception {
        AccountModel coins = saveCrypto(openForm("Crypto"), "Coins");
        FragmentActivity add = openAdd(2, null);
        Screens.pickAccount(shownTab(add), R.id.accountSelectRow, "Coins");
        enter(add, R.id.amountEditText, "70", R.id.categorySelectRow, "Gifts");
        add = openAdd(1, null);
        Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Coins");
        enter(add, R.id.editTextAmount, "30", R.id.llCategory, "Food & Dining");

        RecyclerView recent = detailOf(coins).requireView().findViewById(R.id.rvRecentTransactions);
        Screens.waitFor(() -> Screens.row(recent, "$70") != null && Screens.row(recent, "$30") != null);
        RecyclerView.ViewHolder expense = recent.getChildViewHolder(Screens.row(recent, "$30"));
        RecyclerView.ViewHolder income = recent.getChildViewHolder(Screens.row(recent, "$70"));
        ((RecyclerView.Adapter) recent.getAdapter()).onBindViewHolder(income, expense.getBindingAdapterPosition());
        assertEquals(((TextView) expense.itemView.findViewById(R.id.textview_transaction_amount)).getCurrentTextColor(),
                ((TextView) income.itemView.findViewById(R.id.textview_transaction_amount)).getCurrentTextColor());
    }

    /**
     * A crypto account deleted from its detail's menu: the confirmation's buttons say what each does,
     * and the one that keeps the transactions deletes the account and keeps its income.
     */
    @Test
    public void cryptoAccountIsDeletedKeepingItsTransactions() throws Exception {
        AccountModel coins = saveCrypto(openForm("Crypto"), "Coins");
        FragmentActivity add = openAdd(2, null);
        Screens.pickAccount(shownTab(add), R.id.accountSelectRow, "Coins");
        enter(add, R.id.amountEditText, "70", R.id.categorySelectRow, "Gifts");

        Fragment detail = detailOf(coins);
        Screens.touchMenuItem(detail.requireActivity(), detail.getString(R.string.menu_title_account_item_delete));
        Button keep = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(detail.getString(R.string.label_delete_keep_transactions), keep.getText().toString());
        Screens.touch(keep);
        Screens.waitFor(() -> saved("Coins") == null);
        assertNull("deleted", saved("Coins"));
        assertEquals(coins.getId(), stored(70).getAccountId());
    }

    /** An income that repeated monthly until last month: the crypto detail's recent list says its repeat ended. */
    @Test
    public void endedRepeatSaysSoInTheRecentList() throws Exception {
        AccountModel coins = saveCrypto(openForm("Crypto"), "Coins");
        FragmentActivity add = openAdd(2, null);
        Screens.pickAccount(shownTab(add), R.id.accountSelectRow, "Coins");
        enter(add, R.id.amountEditText, "70", R.id.categorySelectRow, "Gifts");
        TransactionModel income = stored(70);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MONTH, -3);
        income.setDateTime(at.getTime());
        income.setDateLong(DateUtils.toCompactLong(at.getTime()));
        income.setRecurringCategoryId(NotificationRepeatCategory.MONTHLY.getCategoryValue());
        at.add(Calendar.MONTH, 2);
        income.setRepeatTillDate(at.getTime());
        income.setNextRepeatDate(null);
        new ApplicationDaoImpl().count(TransactionModel.class, income);

        View recent = detailOf(coins).requireView().findViewById(R.id.rvRecentTransactions);
        Screens.waitFor(() -> Screens.row(recent, "$70") != null);
        assertEquals(recent.getContext().getString(R.string.label_repeat_ended), ((TextView) Screens.row(recent, "$70")
                .findViewById(R.id.textview_transaction_date)).getText().toString());
    }

    /**
     * A lending account's principal paid sheet, open while its detail is made anew (as on a turn):
     * it still asks for the principal paid and shows the amount.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void principalPaidSheetOpenWhileRecreatedStillShowsTheAmount() throws Exception {
        signIn();
        AccountModel lent = SignedIn.account("Lent to Sam", AccountType.LendingBorrowing.getAccountTypeValue(), 300.0);
        lent.setPrincipalAmountPaid(250.0);
        new ApplicationDaoImpl().count(AccountModel.class, lent);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class);
        intent.putExtra("account_id", lent.getId());
        ActivityController<AccountDetailActivity> controller = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup();
        Screens.touch(shown(controller.get()).findViewById(R.id.layout_principal_paid));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("CustomBottomSheetDialogFragment");
        List<String> texts = Screens.shownText(sheet.requireDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(controller.get().getString(R.string.label_principal_paid)) && texts.contains("250"));
    }

    /** An expense entered by mistake and deleted leaves the account's transaction list (its detail's Transactions row). */
    @Test
    public void deletedExpenseLeavesTheAccountsList() throws Exception {
        signIn();
        AccountModel checking = addAccount("Bank", "Checking", "500");
        for (String amount : new String[] {"40", "12"}) {
            FragmentActivity add = openAdd(1, null);
            Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Checking");
            enter(add, R.id.editTextAmount, amount, R.id.llCategory, "Shopping");
        }
        TransactionModel mistake = stored(12);
        TransactionHelper.deleteTransactionForType(mistake, RuntimeEnvironment.getApplication(), null, mistake.getDateTime(), null);
        assertEquals(460.0, balanceOf("Checking", 460.0), 0.001);

        Fragment shown = detailOf(checking);
        shown.requireView().findViewById(R.id.view_transaction_row).performClick();
        ShadowLooper.idleMainLooper();
        View list = ((DialogFragment) shown.getChildFragmentManager().getFragments().get(0)).requireDialog().getWindow().getDecorView();
        assertNotNull(Screens.row(list, "$40"));
        assertNull("the deleted expense is not listed", Screens.row(list, "$12"));
    }

    /**
     * A loan goes from its form (a Next without a start date stays on it) through the start date's
     * picker, its terms and the schedule that the server works out, to the review that saves it.
     */
    @Test
    public void loanAccountIsSaved() throws Exception {
        FragmentActivity loan = openForm("Loan");
        View form = shown(loan);
        // its fields and rows say what they are; the family share switch hides with its row
        for (int id : new int[] {R.id.input_account_name, R.id.input_amount_total, R.id.input_balance, R.id.loan_type_row,
                R.id.provider_select_row, R.id.currency_row, R.id.info_button}) {
            assertTrue(form.getResources().getResourceEntryName(id), Screens.worded(form.findViewById(id)));
        }
        assertFalse(form.findViewById(R.id.switch_family_share).isShown());
        ((EditText) form.findViewById(R.id.input_account_name)).setText("Car loan");
        ((EditText) form.findViewById(R.id.input_amount_total)).setText("10000");
        ((EditText) form.findViewById(R.id.input_balance)).setText("8000");
        // the loan type's sheet lists the types; the one tapped is shown on the form
        form.findViewById(R.id.loan_type_row).performClick();
        ShadowLooper.idleMainLooper();
        Fragment types = loan.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments().get(0);
        Screens.row(types.requireView(), "Home loan").performClick();
        assertEquals("Home loan", ((TextView) form.findViewById(R.id.input_loan_type_name)).getText().toString());
        form.findViewById(R.id.next_button).performClick();
        assertSame(form, shown(loan));

        form.findViewById(R.id.text_start_date).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        start.updateDate(2026, 0, 15);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.next_button).performClick();
        // the terms: the yearly interest rate in percent and the duration in months
        View terms = shown(loan);
        ((EditText) terms.findViewById(R.id.name_input)).setText("6");
        ((EditText) terms.findViewById(R.id.email_input)).setText("24");
        Screens.touch(terms.findViewById(R.id.positive_button));
        Screens.waitFor(() -> shown(loan).findViewById(R.id.loan_schedule_next_button) != null);
        View schedule = shown(loan);
        // the first payment a month after the start, its interest a month's 0.5% of the balance
        assertNotNull(withText(Screens.row(schedule, "Feb 2026"), "$40"));
        schedule.findViewById(R.id.loan_schedule_next_button).performClick();
        shown(loan).findViewById(R.id.positive_button).performClick();
        assertEquals(-8000.0, awaitSaved("Car loan").getCurrentBalance(), 0.001);
        assertEquals(Integer.valueOf(1), saved("Car loan").getLoanType());
        assertNotNull("Accounts tab lists the loan's balance", withText(Screens.row(accountsTab("Car loan"), "Car loan"), "-8,000"));
    }

    /** A loan type picked, then its sheet opened again and closed without a pick, is the type the loan keeps. */
    @Test
    public void loanTypeStaysWhenItsSheetClosesUnpicked() throws Exception {
        FragmentActivity loan = openForm("Loan");
        View form = shown(loan);
        ((EditText) form.findViewById(R.id.input_account_name)).setText("Car loan");
        ((EditText) form.findViewById(R.id.input_amount_total)).setText("10000");
        ((EditText) form.findViewById(R.id.input_balance)).setText("8000");
        FragmentManager sheets = loan.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
        Screens.touch(form.findViewById(R.id.loan_type_row));
        Screens.touch(Screens.row(((DialogFragment) sheets.getFragments().get(0)).requireDialog().getWindow().getDecorView(), "Home loan"));
        Screens.touch(form.findViewById(R.id.loan_type_row));
        Screens.touch(((DialogFragment) sheets.getFragments().get(0)).requireDialog().findViewById(R.id.attachIcon));
        Screens.touch(form.findViewById(R.id.text_start_date));
        Screens.touch(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.touch(form.findViewById(R.id.next_button));
        Screens.touch(shown(loan).findViewById(R.id.positive_button));
        Screens.touch(((DialogFragment) loan.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog")).requireDialog().findViewById(R.id.left_2));
        Screens.touch(shown(loan).findViewById(R.id.positive_button));
        assertEquals(Integer.valueOf(1), awaitSaved("Car loan").getLoanType());
    }

    /** The account's edit form (as its detail screen opens it) takes a new balance, kept as entered. */
    @Test
    public void editedBalanceIsKept() throws Exception {
        AccountModel account = addAccount("Bank", "Savings", "1500");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
        intent.putExtra("select_account_model", account);
        FragmentActivity activity = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        ((EditText) shown(activity).findViewById(R.id.editTextAmount)).setText("2500");
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_done);

        View review = shown(activity);
        assertEquals("$2,500", ((TextView) review.findViewById(R.id.infoLabel14)).getText().toString());
        review.findViewById(R.id.positive_button).performClick();
        assertEquals(2500.0, balanceOf("Savings", 2500.0), 0.001);
    }


    /** Opens the add screen on the tab of trans_type (and the stored entry of item_id, to edit it). */
    public static FragmentActivity openAdd(int transType, String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", transType);
        intent.putExtra("item_id", itemId);
        FragmentActivity activity = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static Fragment shownTab(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static void saveAndWait(FragmentActivity activity) throws InterruptedException {
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_add_expense);
        for (int wait = 0; wait < 100 && !activity.isFinishing(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The balance waits for the pending balance update that the save starts. */
    private static double balanceOf(String name, double expected) throws InterruptedException {
        for (int wait = 0; wait < 100 && Math.abs(saved(name).getCurrentBalance() - expected) > 0.001; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return saved(name).getCurrentBalance();
    }

    @Test
    public void balanceFollowsAddEditAndDelete() throws Exception {
        signIn();
        addAccount("Bank", "Checking", "500");

        FragmentActivity add = openAdd(1, null);
        Fragment tab = shownTab(add);
        Screens.pickAccount(tab, R.id.clickBoxAccount, "Checking");
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText("23.40");
        tab.requireView().findViewById(R.id.llCategory).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) tab.getChildFragmentManager().getFragments().get(0);
        Screens.row(picker.requireDialog().findViewById(R.id.grid_all), "Food & Dining").performClick();
        ShadowLooper.idleMainLooper();
        saveAndWait(add);
        assertEquals(476.6, balanceOf("Checking", 476.6), 0.001);

        TransactionModel expense = null;
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            expense = (TransactionModel) row;
        }
        FragmentActivity edit = openAdd(1, expense.getId().toString());
        ((EditText) shownTab(edit).requireView().findViewById(R.id.editTextAmount)).setText("30");
        saveAndWait(edit);
        assertEquals(470.0, balanceOf("Checking", 470.0), 0.001);

        // The delete that the transaction list's delete action runs.
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            if (Double.valueOf(30).equals(((TransactionModel) row).getAmount())) {
                expense = (TransactionModel) row;
            }
        }
        TransactionHelper.deleteTransactionForType(expense, RuntimeEnvironment.getApplication(), null, expense.getDateTime(), null);
        assertEquals(500.0, balanceOf("Checking", 500.0), 0.001);
    }

    /** Enters the amount and the category on the shown tab of the add screen and saves it. */
    public static void enter(FragmentActivity add, int amountField, String amount, int categoryRow, String category)
            throws InterruptedException {
        Fragment tab = shownTab(add);
        ((EditText) tab.requireView().findViewById(amountField)).setText(amount);
        if (category != null) {
            tab.requireView().findViewById(categoryRow).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment picker = (DialogFragment) tab.getChildFragmentManager().getFragments().get(0);
            Screens.row(picker.requireDialog().findViewById(R.id.grid_all), category).performClick();
            ShadowLooper.idleMainLooper();
        }
        saveAndWait(add);
    }

    private static TransactionModel stored(double amount) {
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            if (Double.valueOf(amount).equals(((TransactionModel) row).getAmount())) {
                return (TransactionModel) row;
            }
        }
        throw new AssertionError("no entry of " + amount);
    }

    @Test
    public void incomesRaiseTheBalanceAndAnEditFollows() throws Exception {
        signIn();
        addAccount("Bank", "Checking", "1000");
        for (String[] income : new String[][]{{"3000", "Salary"}, {"120", "Gifts"}}) {
            FragmentActivity add = openAdd(2, null);
            Screens.pickAccount(shownTab(add), R.id.accountSelectRow, "Checking");
            enter(add, R.id.amountEditText, income[0], R.id.categorySelectRow, income[1]);
        }
        assertEquals(4120.0, balanceOf("Checking", 4120.0), 0.001);

        enter(openAdd(2, stored(3000).getId().toString()), R.id.amountEditText, "3500", 0, null);
        assertEquals(4620.0, balanceOf("Checking", 4620.0), 0.001);
    }

    /** An expense never edited, deleted as the transaction list's delete does it. */
    @Test
    public void neverEditedExpenseIsDeleted() throws Exception {
        signIn();
        addAccount("Bank", "Checking", "970");
        FragmentActivity add = openAdd(1, null);
        Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Checking");
        enter(add, R.id.editTextAmount, "51.10", R.id.llCategory, "Shopping");
        assertEquals(918.9, balanceOf("Checking", 918.9), 0.001);

        TransactionModel coffee = stored(51.1);
        int[] result = {0};
        TransactionHelper.deleteTransactionForType(coffee, RuntimeEnvironment.getApplication(),
                AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE, null, new TaskResult<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                        result[0] = status;
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
        for (int wait = 0; wait < 100 && result[0] != 22; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the balance is back when the list hears of the delete (22), not only after a later sync
        assertEquals(970.0, saved("Checking").getCurrentBalance(), 0.001);
        int active = 0;
        for (Object row : new ApplicationDaoImpl().get(TransactionModel.class)) {
            TransactionModel tx = (TransactionModel) row;
            if (Double.valueOf(51.1).equals(tx.getAmount()) && tx.getStatus() != TransactionModel.STATUS_DELETED) {
                active++;
            }
        }
        assertEquals(0, active);
    }

    @Test
    public void transferSavesBothLegs() throws Exception {
        AccountModel from = addAccount("Bank", "Checking", "500");
        AccountModel to = addAccount("Wallet", "Travel wallet", "20");

        // The home screen's add menu opens the transfer tab with trans_type 6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 6);
        FragmentActivity activity = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.isResumed()) {
                tab = fragment;
            }
        }
        Screens.pickAccount(tab, R.id.clickBoxFromAccount, "Checking");
        Screens.pickAccount(tab, R.id.clickBoxToAccount, "Travel wallet");
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText("75");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_add_expense);
        for (int wait = 0; wait < 100 && !activity.isFinishing(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        TransactionModel out = null;
        TransactionModel in = null;
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            TransactionModel leg = (TransactionModel) row;
            if (Double.valueOf(75).equals(leg.getAmount()) && from.getId().equals(leg.getAccountId())) {
                out = leg;
            } else if (Double.valueOf(75).equals(leg.getAmount()) && to.getId().equals(leg.getAccountId())) {
                in = leg;
            }
        }
        assertNotNull("the leg out of " + from.getId(), out);
        assertNotNull("the leg into " + to.getId(), in);
        assertEquals(1, out.getType().intValue());
        assertEquals(2, in.getType().intValue());
        assertEquals(out.getBillReferenceIdLong(), in.getBillReferenceIdLong());

        // With "Also show as expense" off, transfers are no spending: the home's month total is the expense's.
        transfer("Travel wallet", "Checking", "75.25", false);
        FragmentActivity add = openAdd(1, null);
        Screens.pickAccount(shownTab(add), R.id.clickBoxAccount, "Checking");
        enter(add, R.id.editTextAmount, "42.50", R.id.llCategory, "Food & Dining");
        assertEquals(CurrencyFormatter.formatAmount(42.5), homeSpending(42.5));
        // With it on, the transfer counts as spending of the from account.
        transfer("Checking", "Travel wallet", "30", true);
        assertEquals(CurrencyFormatter.formatAmount(72.5), homeSpending(72.5));
    }

    /** The transfer tab of the add screen: from, to, amount and its "Also show as expense" switch, saved. */
    private static void transfer(String from, String to, String amount, boolean asExpense) throws InterruptedException {
        FragmentActivity add = openAdd(6, null);
        Fragment tab = shownTab(add);
        Screens.pickAccount(tab, R.id.clickBoxFromAccount, from);
        Screens.pickAccount(tab, R.id.clickBoxToAccount, to);
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText(amount);
        if (asExpense) {
            tab.requireView().findViewById(R.id.checkbox_show_expense).performClick();
        }
        saveAndWait(add);
    }

    /** The month's spending on the home screen that the app starts with, once it reads the expected amount. */
    private static String homeSpending(double expected) throws InterruptedException {
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> CurrencyFormatter.formatAmount(expected).equals(spent(home)));
        return spent(home);
    }

    private static String spent(FragmentActivity home) {
        TextView total = home.findViewById(R.id.total_text);
        return total == null ? null : total.getText().toString();
    }

    /**
     * The review of a bank account shows no caption of the rows it hides (card renewal date,
     * recurring, credit line); a credit card's review shows its renewal date under its caption.
     */
    @Test
    public void reviewCaptionsOnlyItsShownRows() throws Exception {
        FragmentActivity bank = openForm("Bank");
        ((EditText) shown(bank).findViewById(R.id.editTextAccountName)).setText("Pocket money");
        Screens.touchMenuItem(bank, bank.getString(R.string.label_next));
        List<String> shown = Screens.shownText(shown(bank));
        for (int caption : new int[] {R.string.subtype_card_renewal_date, R.string.label_recurring, R.string.label_credit_line}) {
            assertFalse(shown.toString(), shown.contains(bank.getString(caption)));
        }

        FragmentActivity card = openForm("Credit card");
        View form = shown(card);
        ((EditText) form.findViewById(R.id.account_name_edit_text)).setText("Visa");
        Screens.touch(form.findViewById(R.id.renewal_date_value));
        DatePickerDialog renewal = (DatePickerDialog) ShadowDialog.getLatestDialog();
        renewal.updateDate(2030, 0, 15);
        Screens.touch(renewal.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.touch(form.findViewById(R.id.btn_ok));
        Screens.touch(shown(card).findViewById(R.id.positive_button));
        ShadowLooper.idleMainLooper();
        View review = card.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer).requireView();
        View caption = Screens.withText(review, card.getString(R.string.subtype_card_renewal_date));
        TextView date = review.findViewById(R.id.infoLabel13);
        assertTrue(caption.isShown() && date.isShown() && date.getTop() > caption.getTop());
        assertTrue(date.getText().toString(), date.getText().toString().contains("2030"));
    }

    /**
     * The credit card's review, added over its form, covers the form: a finger where the form's
     * review button lies beneath opens no second review, and the review's own save is reached.
     */
    @Test
    public void reviewCoversTheCardFormBeneath() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        FragmentActivity card = openForm("Credit card");
        ((EditText) shown(card).findViewById(R.id.account_name_edit_text)).setText("Visa");
        Screens.touch(shown(card).findViewById(R.id.btn_ok));
        View form = shown(card);
        Screens.touch(form.findViewById(R.id.positive_button));
        FragmentManager screens = card.getSupportFragmentManager();
        int reviews = screens.getBackStackEntryCount();
        Screens.touch(form.findViewById(R.id.positive_button));
        assertEquals("the form beneath took the touch", reviews, screens.getBackStackEntryCount());
        Screens.touch(screens.findFragmentById(R.id.flFragmentContainer).requireView().findViewById(R.id.positive_button));
        awaitSaved("Visa");
    }

    /** A card's amount owed that is no number keeps the user on the card's step with a message; no review opens. */
    @Test
    public void cardBalanceThatIsNoNumberStaysOnItsStep() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        FragmentActivity card = openForm("Credit card");
        ((EditText) shown(card).findViewById(R.id.account_name_edit_text)).setText("Visa");
        Screens.touch(shown(card).findViewById(R.id.btn_ok));
        View form = shown(card);
        ((EditText) form.findViewById(R.id.name_input_3)).setText("abc");
        Screens.touch(form.findViewById(R.id.positive_button));
        assertNull(card.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(card.getString(R.string.message_invalid_input_data), message.getText().toString());
    }

    /**
     * A card's amount-owed step, open while the screen is made anew, comes back: its review saves
     * the card and hands it back to the add-transaction screen that asked for it.
     */
    @Test
    public void cardBalanceStepOpenWhileRecreatedGoesOnToTheReview() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
        intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
        ActivityController<AddAccountActivity> controller = Robolectric.buildActivity(AddAccountActivity.class, intent).setup();
        View form = shown(openForm(controller.get(), "Credit card"));
        ((EditText) form.findViewById(R.id.account_name_edit_text)).setText("Visa");
        Screens.touch(form.findViewById(R.id.btn_ok));
        shown(controller.get());

        controller.recreate();
        Screens.touch(shown(controller.get()).findViewById(R.id.positive_button));
        Screens.touch(controller.get().getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer).requireView().findViewById(R.id.positive_button));
        AccountModel account = awaitSaved("Visa");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Screens.touch(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(account.getId(), Shadows.shadowOf(controller.get()).getResultIntent().getStringExtra("account_id"));
    }

    /**
     * The review of an account added from the add-transaction screen's account picker, open while
     * the screen is made anew (as on a turn): its save saves, and its OK hands the new account back.
     */
    @Test
    public void reviewOpenWhileRecreatedHandsTheAccountBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class);
        intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
        ActivityController<AddAccountActivity> controller = Robolectric.buildActivity(AddAccountActivity.class, intent).setup();
        View form = shown(openForm(controller.get(), "Bank"));
        ((EditText) form.findViewById(R.id.editTextAccountName)).setText("Pocket money");
        ((EditText) form.findViewById(R.id.editTextAmount)).setText("150");
        Screens.touchMenuItem(controller.get(), controller.get().getString(R.string.label_next));
        shown(controller.get());

        controller.recreate();
        Screens.touch(shown(controller.get()).findViewById(R.id.positive_button));
        AccountModel account = awaitSaved("Pocket money");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Screens.touch(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(controller.get().isFinishing());
        assertEquals(account.getId(), Shadows.shadowOf(controller.get()).getResultIntent().getStringExtra("account_id"));
    }

    /** A save that storage refuses (the accounts table gone) tells the user so on the review. */
    @Test
    public void reviewSaysWhenTheSaveFails() throws Exception {
        FragmentActivity bank = openForm("Bank");
        ((EditText) shown(bank).findViewById(R.id.editTextAccountName)).setText("Pocket money");
        Screens.touchMenuItem(bank, bank.getString(R.string.label_next));
        View review = shown(bank);
        TableUtils.dropTable(OpenHelperManager.getHelper(bank).getConnectionSource(), AccountModel.class, true);
        Screens.touch(review.findViewById(R.id.positive_button));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(bank.getString(R.string.errUnknown), message.getText().toString());
    }

    /**
     * The loan terms' sheet (no duration given), open while the screen is made anew: it still says
     * why, and its skip goes on to the review.
     */
    @Test
    public void loanTermsSheetOpenWhileRecreatedSkipsToTheReview() throws Exception {
        ActivityController<AddAccountActivity> controller = Robolectric.buildActivity(AddAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class)).setup();
        View form = shown(openForm(controller.get(), "Loan"));
        ((EditText) form.findViewById(R.id.input_account_name)).setText("Car loan");
        ((EditText) form.findViewById(R.id.input_amount_total)).setText("10000");
        ((EditText) form.findViewById(R.id.input_balance)).setText("8000");
        form.findViewById(R.id.text_start_date).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        start.updateDate(2026, 0, 15);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.next_button).performClick();
        Screens.touch(shown(controller.get()).findViewById(R.id.positive_button));
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("BottomSheetDialog");
        TextView message = sheet.requireDialog().findViewById(R.id.center_2);
        assertEquals(controller.get().getString(R.string.label_schedule_duration_error_message), message.getText().toString());
        Screens.touch(sheet.requireDialog().findViewById(R.id.left_2));
        assertNotNull(shown(controller.get()).findViewById(R.id.infoLabel14));
    }
}
