package addtransacation;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.robolectric.shadows.ShadowToast;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.TransactionQueryService;
import app.api.SyncManager;
import app.dao.ApplicationDaoImpl;
import app.ui.binding.FrameButtonBinding;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import callbacks2.MerchantSelectionListener;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AccountTransferFragmentNew;
import in.dortavik.timelybills.addtransacation.AddExpenseFragmentNew;
import in.dortavik.timelybills.addtransacation.AddIncomeFragmentNew;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.addtransacation.CategoryMappingActionListener;
import in.dortavik.timelybills.addtransacation.CategoryMappingDialog;
import in.dortavik.timelybills.addtransacation.MappingUseCase;
import in.dortavik.timelybills.addtransacation.activity.AddNewMerchantActivity;
import in.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.RecentMerchantTable;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A returning user adds an expense, an income and a bill: the add screen opens as the home
 * screen's add buttons open it (trans_type 1, 2, 4), the user enters the amount, picks the
 * category from the picker's grid and taps done; the entry is then in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTransactionTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    private FragmentActivity activity;

    /** A signed-in user, as the sign-in stores it: the Room data and balances are kept per user. */
    private static void signIn() {
        TimelyBillsApplication.getPreferences().edit().putString("userIdServerSide", "user-1")
                .putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
    }

    @Before
    public void returningUser() {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        // A returning user's categories come from the server's category sync.
        BillCategoryCache.getInstance().saveServerCategory(category("Groceries"), false, null);
        BillCategoryCache.getInstance().reload();
        IncomeCategoryService.getInstance().saveServerCategory(category("Salary"), false, null);
        IncomeCategoryService.getInstance().refresh();
    }

    /** A category of the name, as the server's category sync stores it. */
    public static CategoryModel category(String name) {
        CategoryModel category = new CategoryModel();
        category.setId(1);
        category.setServerId(name);
        category.setName(name);
        return category;
    }

    private View open(int transType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", transType);
        activity = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // the form's pager takes the room left under its tabs
        View pager = activity.findViewById(R.id.view_pager);
        assertEquals(activity.findViewById(R.id.tabs).getBottom(), pager.getTop());
        assertEquals(((View) pager.getParent()).getHeight(), pager.getBottom());
        return shownTab().requireView();
    }

    private Fragment shownTab() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Touches the amount field and enters the amount, touches the category row, picks the named category in the picker's grid and touches Done. */
    private TransactionModel save(View form, int amountField, String amount, int categoryRow, String category,
            int transType) throws InterruptedException {
        Screens.touch(form.findViewById(amountField));
        ((EditText) form.findViewById(amountField)).setText(amount);
        Screens.touch(form.findViewById(categoryRow));
        Screens.pickCategory(shownTab(), category);
        Screens.touchMenuItem(activity, activity.getString(R.string.label_done));
        // The save runs off the main thread; the screen closes when it is done.
        for (int wait = 0; wait < 100 && !activity.isFinishing(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            TransactionModel saved = (TransactionModel) row;
            if (Integer.valueOf(transType).equals(saved.getType()) && Double.valueOf(amount).equals(saved.getAmount())) {
                return saved;
            }
        }
        throw new AssertionError("no entry of type " + transType + " and amount " + amount + " saved");
    }

    /** Each of the expense form's fields and controls says what it is; the photo stays hidden in its frame until there is one. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void expenseIsSaved() throws Exception {
        View form = open(1);
        for (int id : new int[] {R.id.editTextAmount, R.id.icon_calculator, R.id.llCategory, R.id.icon_add_category,
                R.id.tblRowDate, R.id.clickBoxAccount, R.id.editTextNotesInfo, R.id.icon_attach, R.id.tvAttachPhoto}) {
            assertTrue(form.getResources().getResourceEntryName(id), Screens.worded(form.findViewById(id)));
        }
        assertFalse(form.findViewById(R.id.image_attachment).isShown());
        TransactionModel expense = save(form, R.id.editTextAmount, "12.5", R.id.llCategory, "Groceries", 1);
        assertEquals(1, expense.getCategoryId().intValue());
    }

    /**
     * On a phone's screen a finger picks the account in the expense form's account picker (its
     * row, not only the row's words), and the saved expense moves that account's balance.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void accountIsPickedByTouch() throws Exception {
        signIn();
        AccountModel checking = bankAccount("Checking", null, 500.0);
        View form = open(1);
        pickAccount(form, R.id.clickBoxAccount, checking);
        assertEquals(checking.getId(), save(form, R.id.editTextAmount, "40", R.id.llCategory, "Groceries", 1).getAccountId());
        assertTrue("balance moved", SignedIn.await(() ->
                AccountDataManager.getInstance().getAccountById(checking.getId()).getCurrentBalance() == 460.0));
    }

    /**
     * With a checking, a savings, a cash, a credit card and a loan account, a finger picks the cash
     * account, the credit card and the loan, each in the picker's list of its kind, for three
     * expenses; each saved expense carries the picked account.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void accountOfEachKindIsPickedByTouch() throws Exception {
        signIn();
        account("Checking", AccountType.Checking, null, 100.0);
        account("Savings", AccountType.Savings, null, 200.0);
        AccountModel cash = account("Wallet cash", AccountType.CASH, null, 50.0);
        AccountModel card = account("Visa", AccountType.Credit_Card, null, 0.0);
        AccountModel loan = account("Car loan", AccountType.Loan, null, 9000.0);
        String[] amounts = {"15", "25", "35"};
        AccountModel[] picked = {cash, card, loan};
        for (int i = 0; i < picked.length; i++) {
            View form = open(1);
            pickAccount(form, R.id.clickBoxAccount, picked[i]);
            assertEquals(picked[i].getId(), save(form, R.id.editTextAmount, amounts[i], R.id.llCategory, "Groceries", 1).getAccountId());
        }
    }

    /**
     * Touches the account row of the form and the account's row in the picker that it opens, once a
     * finger's drags have brought that row whole into view.
     */
    private void pickAccount(View form, int row, AccountModel account) {
        Screens.touch(form.findViewById(row));
        DialogFragment picker = (DialogFragment) shownTab().getChildFragmentManager().getFragments().get(0);
        View item = Screens.withText(picker.requireDialog().getWindow().getDecorView(), AccountUtils.buildAccountTitle(account));
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        Rect shown = new Rect();
        for (int drag = 0; drag < 10 && !(item.getGlobalVisibleRect(shown) && shown.height() == item.getHeight()); drag++) {
            Screens.dragUp(picker.requireView(), 600);
            // the list comes to rest before the finger touches it again
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        Screens.touch(item);
        assertFalse("the touch picked the account", picker.isAdded());
    }

    /** A fresh database is seeded: the picker offers its categories. */
    @Test
    public void expenseInSeededCategory() throws Exception {
        TransactionModel expense = save(open(1), R.id.editTextAmount, "9.9", R.id.llCategory, "Food & Dining", 1);
        assertEquals(2, expense.getCategoryId().intValue());
    }

    /** A signed-in user's note is offered again on the next expense. */
    @Test
    public void noteIsOfferedOnTheNextExpense() throws Exception {
        signIn();
        View form = open(1);
        ((EditText) form.findViewById(R.id.editTextNotesInfo)).setText("Lunch with team");
        save(form, R.id.editTextAmount, "14", R.id.llCategory, "Groceries", 1);

        AutoCompleteTextView notes = open(1).findViewById(R.id.editTextNotesInfo);
        for (int wait = 0; wait < 100 && notes.getAdapter().getCount() == 0; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            notes.setText("Lun");
        }
        assertEquals("Lunch with team", notes.getAdapter().getItem(0));
    }

    private SelectMerchantBottomDialog showMerchantPicker() {
        SelectMerchantBottomDialog picker = SelectMerchantBottomDialog.Companion.newInstanceWithListener(new MerchantSelectionListener() {
            @Override
            public void onMerchantSelected(RecentMerchantTable merchant) {
            }

            @Override
            public void onMerchantCleared() {
            }
        });
        picker.show(activity.getSupportFragmentManager(), "merchant");
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** A merchant picked in the merchant picker is among its recent merchants the next time it opens. */
    @Test
    public void pickedMerchantIsOfferedAsRecent() throws Exception {
        signIn();
        open(1);
        // What a tap on a found merchant calls.
        showMerchantPicker().saveMerchantSelected("m-1", "Corner Cafe", null, null, null);

        RecyclerView recent = showMerchantPicker().requireDialog().findViewById(R.id.suggestionList);
        for (int wait = 0; wait < 100 && recent.getAdapter().getItemCount() == 0; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recent.layout(0, 0, 1080, 1920);
        assertEquals(1, recent.getAdapter().getItemCount());
        assertNotNull("Corner Cafe offered", Screens.withText(recent, "Corner Cafe"));
    }

    /**
     * A user with a plan adds merchants of their own from the merchant picker's "no merchant" link:
     * each is kept on the server; an empty name is refused.
     */
    @Test
    public void ownMerchantsAreAdded() throws Exception {
        ServerState.User user = SignedIn.proUser(local.server, "shop@example.com");

        open(1);
        showMerchantPicker().requireDialog().findViewById(R.id.subtitleText).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        FragmentActivity add = Robolectric.buildActivity(AddNewMerchantActivity.class, next).setup().get();
        add.findViewById(R.id.panel_first).performClick();
        ShadowLooper.idleMainLooper();
        EditText name = add.findViewById(R.id.editTextAddMerchant);
        add.findViewById(R.id.btn_add_merchant).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.errorEnterMerchantName).getVisibility());
        for (String merchant : new String[] {"Corner Cafe", "Book Nook"}) {
            name.setText(merchant);
            add.findViewById(R.id.btn_add_merchant).performClick();
            assertTrue("saved " + merchant, SignedIn.await(() -> name.getText().length() == 0));
        }
        assertEquals(2, local.server.state.records(String.valueOf(user.id), "merchants").size());
    }

    /** A bank account as the add-account screen stores it. */
    private static AccountModel bankAccount(String name, String currency, Double balance) {
        return account(name, AccountType.BANK, currency, balance);
    }

    /** An account of the type as the add-account screen stores it. */
    private static AccountModel account(String name, AccountType type, String currency, Double balance) {
        AccountModel account = new AccountModel();
        account.setId("ACT" + AccountUtils.generateUniqueId());
        account.setAccountName(name);
        account.setAccountType(type.getAccountTypeValue());
        account.setStatus(AccountModel.STATUS_NEW_CREATED);
        account.setCurrencyCode(currency);
        account.setCurrentBalance(balance);
        account.setUserId(UserSession.getSignedInUserId2());
        account.setAccountIdLong(account.generateAccountIdLong());
        new ApplicationDaoImpl().countByKey(AccountModel.class, account);
        return account;
    }

    private static TransactionModel stored(TransactionModel row) {
        return new ApplicationDaoImpl().readSingleValue(TransactionModel.class, String.valueOf(row.getId()));
    }

    /**
     * A synced expense edited from its detail's edit menu: its replacement is listed once, here and
     * on the server, whatever syncs follow.
     */
    @Test
    public void editedExpenseStaysOnceAfterSyncs() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "edit@example.com");
        AccountModel checking = bankAccount("Checking", null, 1000.0);
        View form = open(1);
        ((AddExpenseFragmentNew) shownTab()).onAccountSelected(checking);
        TransactionModel expense = save(form, R.id.editTextAmount, "23.4", R.id.llCategory, "Groceries", 1);
        // the save's balance step moves the account; a sync gives the entry its server id
        assertTrue(SignedIn.await(() -> !stored(expense).getUpdateBalance()));
        SyncManager.getInstance().uploadTransactions2(true, null);
        SyncManager.getInstance().syncTransactions2(true);

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class);
        detail.putExtra("item_id", String.valueOf(expense.getId()));
        FragmentActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_edit);
        activity = Robolectric.buildActivity(AddTransactionActivity.class, Shadows.shadowOf(shown).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) shownTab().requireView().findViewById(R.id.editTextAmount)).setText("30");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_add_expense);
        assertTrue("saved", SignedIn.await(activity::isFinishing));
        for (int sync = 0; sync < 3; sync++) {
            // in the order of the app's sync: the download, then the uploads
            SyncManager.getInstance().syncTransactions2(true);
            SyncManager.getInstance().uploadTransactions2(true, null);
            SyncManager.getInstance().uploadDeletedTransactions2(true);
        }
        java.util.List<Double> active = new java.util.ArrayList<>();
        for (Object row : new ApplicationDaoImpl().get(TransactionModel.class)) {
            TransactionModel t = (TransactionModel) row;
            if (checking.getId().equals(t.getAccountId()) && !Integer.valueOf(TransactionModel.STATUS_DELETED).equals(t.getStatus())) {
                active.add(t.getAmount());
            }
        }
        assertEquals(java.util.List.of(30.0), active);
        active.clear();
        for (org.json.JSONObject t : local.server.state.records(String.valueOf(user.id), "transactions").values()) {
            if (checking.getId().equals(t.optString("accountId")) && t.optInt("status") != TransactionModel.STATUS_DELETED) {
                active.add(t.getDouble("amount"));
            }
        }
        assertEquals(java.util.List.of(30.0), active);
    }

    /** Picks the accounts of a transfer in the home add's transfer tab, enters the amount and saves: the app says so. */
    private void transfer(AccountModel from, AccountModel to, String amount) throws InterruptedException {
        View form = open(6);
        AccountTransferFragmentNew tab = (AccountTransferFragmentNew) shownTab();
        form.findViewById(R.id.clickBoxFromAccount).performClick();
        tab.onAccountSelected(from);
        form.findViewById(R.id.clickBoxToAccount).performClick();
        tab.onAccountSelected(to);
        ((EditText) form.findViewById(R.id.editTextAmount)).setText(amount);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_add_expense);
        assertTrue("saved", SignedIn.await(activity::isFinishing));
        assertTrue("the app says the transfer is saved",
                ShadowToast.showedToast(activity.getString(R.string.account_transfer_complete_message)));
    }

    /** Two transfers in a row, each followed by the app's sync: all four legs stay, and both balances are moved. */
    @Test
    public void secondTransferKeepsTheFirst() throws Exception {
        SignedIn.user(local.server, "move@example.com");
        AccountModel checking = bankAccount("Checking", null, 1000.0);
        AccountModel savings = bankAccount("Savings", null, 500.0);
        transfer(checking, savings, "200");
        transfer(savings, checking, "75.25");
        for (int sync = 0; sync < 2; sync++) {
            SyncManager.getInstance().syncTransactions2(true);
            SyncManager.getInstance().uploadTransactions2(true, null);
            SyncManager.getInstance().uploadDeletedTransactions2(true);
        }
        java.util.List<TransactionModel> legs = new ApplicationDaoImpl().get(TransactionModel.class);
        legs.removeIf(t -> t.getBillReferenceIdLong() == null);
        assertEquals(4, legs.size());
        for (TransactionModel leg : legs) {
            assertEquals(leg.getAmount() + " " + leg.getType(), TransactionModel.STATUS_ACTIVE, leg.getStatus() == null ? 0 : leg.getStatus().intValue());
        }
        AccountUtils.checkAndUpdateBalances(org.slf4j.LoggerFactory.getLogger(AddTransactionTest.class));
        assertEquals(875.25, AccountDataManager.getInstance().getAccountById(checking.getId()).getCurrentBalance(), 0.001);
        assertEquals(624.75, AccountDataManager.getInstance().getAccountById(savings.getId()).getCurrentBalance(), 0.001);
    }

    /**
     * On a phone's screen a finger adds a transfer that is also shown as an expense: its accounts,
     * "Also show as expense", the category that this shows, the amount and Done; the transfer's
     * expense is kept as an expense of that category.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void transferIsAlsoShownAsExpense() throws Exception {
        signIn();
        AccountModel checking = bankAccount("Checking", null, 1000.0);
        AccountModel savings = bankAccount("Savings", null, 500.0);
        View form = open(6);
        pickAccount(form, R.id.clickBoxFromAccount, checking);
        pickAccount(form, R.id.clickBoxToAccount, savings);
        Screens.touch(form.findViewById(R.id.checkbox_show_expense));
        TransactionModel expense = save(form, R.id.editTextAmount, "60", R.id.llCategory, "Groceries", 1);
        assertEquals(Boolean.FALSE, expense.getIsTransfer());
        assertEquals(1, expense.getCategoryId().intValue());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void incomeIsSaved() throws Exception {
        TransactionModel income = save(open(2), R.id.amountEditText, "300", R.id.categorySelectRow, "Salary", 2);
        assertEquals(1, income.getCategoryId().intValue());
        assertEquals(TransactionModel.STATUS_ACTIVE, income.getStatus().intValue());
    }

    /** The income form says once that it does not repeat; the hint under the repeat row says what the row is for. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void incomeFormSaysOnceThatItDoesNotRepeat() {
        View form = open(2);
        String none = form.getContext().getString(R.string.label_repeat_not_set);
        assertEquals(1, Collections.frequency(Screens.shownText(form), none));
        assertTrue(Screens.worded(form.findViewById(R.id.repeatHint)));
    }

    /** A saved income's edit form: the repeat row's sheet, open while the form is made anew (as on a turn), still says it cannot change. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void incomeRepeatSheetStillSaysWhyAfterTheFormIsRecreated() throws Exception {
        TransactionModel income = save(open(2), R.id.amountEditText, "300", R.id.categorySelectRow, "Salary", 2);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class);
        detail.putExtra("item_id", String.valueOf(income.getId()));
        FragmentActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_edit);
        ActivityController<AddTransactionActivity> controller = Robolectric.buildActivity(AddTransactionActivity.class,
                Shadows.shadowOf(shown).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        Screens.touch(shownTab().requireView().findViewById(R.id.repeatText));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("df");
        assertTrue(Screens.shownText(sheet.requireDialog().getWindow().getDecorView()).contains(activity.getString(R.string.error_cannot_change)));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billIsSaved() throws Exception {
        View form = open(4);
        Screens.touch(form.findViewById(R.id.editTextDueDate));
        DatePickerDialog dueDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dueDate.updateDate(2030, 0, 15);
        Screens.touch(dueDate.getButton(DialogInterface.BUTTON_POSITIVE));
        TransactionModel bill = save(form, R.id.editTextAmtDue, "80", R.id.llCategory, "Groceries", 4);
        assertEquals(1, bill.getCategoryId().intValue());
    }

    /**
     * An income to a euro account: the conversion sheet, opened from the form's conversion row,
     * refuses an empty rate, swaps its direction and back, and hands the converted amount to the form.
     */
    @Test
    public void incomeAmountIsConverted() throws Exception {
        AccountModel euros = bankAccount("Euro cash", "EUR", null);
        View form = open(2);
        ((EditText) form.findViewById(R.id.amountEditText)).setText("100");
        // what a tap on the account in the form's account picker calls
        ((AddIncomeFragmentNew) shownTab()).onAccountSelected(euros);
        form.findViewById(R.id.changeConversionIv).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) shownTab().getChildFragmentManager().getFragments().get(0);
        FrameButtonBinding views = FrameButtonBinding.bind(sheet.requireView());
        views.input.setText("");
        views.button.performClick();
        assertNotNull("an empty rate is refused", ShadowToast.getTextOfLatestToast());
        String base = CurrencyFormatter.getDefaultCurrencyCode();
        views.iconThree.performClick();
        assertEquals(base, views.labelTwo.getText().toString());
        views.iconThree.performClick();
        assertEquals("EUR", views.labelTwo.getText().toString());
        views.input.setText("1.5");
        views.button.performClick();
        ShadowLooper.idleMainLooper();
        String converted = ((TextView) form.findViewById(R.id.baseCurrencyAmountText)).getText().toString();
        assertTrue(converted, converted.matches(base + " 150(\\.00)?"));
        assertTrue("the sheet closed", sheet.isRemoving() || !sheet.isAdded());
    }

    /**
     * The Spending tab's add button shows; its menu shows only once the button opens it, and each
     * of its rows opens its form (expense, income, transfer).
     */
    @Test
    public void spendingTabAddMenuOpensEachForm() {
        signIn();
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        View add = main.findViewById(R.id.fabIcon);
        assertTrue("the add button shows", Screens.worded(add) && add.isShown() && add.getHeight() > 0);
        int[] types = {1, 2, 6};
        int[] rows = {R.string.title_add_expense, R.string.title_add_income, R.string.title_add_account_transfer};
        for (int i = 0; i < rows.length; i++) {
            View row = Screens.withText(main.getWindow().getDecorView(), main.getString(rows[i]));
            assertFalse("the closed menu shows", row.isShown() || main.findViewById(R.id.fabOverlay).isShown());
            add.performClick();
            Screens.tapWords(main, main.getString(rows[i]));
            Intent form = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(AddTransactionActivity.class.getName(), form.getComponent().getClassName());
            assertEquals(types[i], form.getIntExtra("trans_type", 0));
            // the menu's closing animation
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The category-mapping sheet, its category ticked and "past and future" touched, has the server
     * save the rule and tells its listener on the main thread, where a screen may be changed.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void categoryMappingIsReportedOnTheMainThread() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        open(1);
        SignedIn.expense(12.5, new java.util.Date(), null);
        TransactionModel expense = (TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().get(0);
        expense.setServerId("trx-1"); // as the sync gives it
        CategoryMappingDialog sheet = CategoryMappingDialog.Companion.newInstanceWithSelectedCategory(expense,
                category("Groceries"), null, MappingUseCase.NEW);
        List<Boolean> onMainThread = new ArrayList<>();
        sheet.setCategoryMappingListener(new CategoryMappingActionListener() {
            @Override
            public void onActionCategoryMapping(TransactionModel transaction, MappingUseCase useCase) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "category_mapping");
        ShadowLooper.idleMainLooper();
        Screens.touch(sheet.requireView().findViewById(R.id.switch_category));
        Screens.touch(sheet.requireView().findViewById(R.id.btn_past_and_all_future));
        assertTrue("the listener was told", SignedIn.await(() -> !onMainThread.isEmpty() && !sheet.isAdded()));
        assertFalse(onMainThread.toString(), onMainThread.contains(false));
    }

    /**
     * An expense not yet synced (no server id) can also have its new category made a rule from the
     * mapping sheet: the server saves the rule and the sheet closes.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unsyncedExpensesCategoryBecomesARule() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        open(1);
        SignedIn.expense(12.5, new java.util.Date(), null);
        TransactionModel expense = (TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().get(0);
        CategoryMappingDialog sheet = CategoryMappingDialog.Companion.newInstanceWithSelectedCategory(expense,
                category("Groceries"), null, MappingUseCase.NEW);
        sheet.show(activity.getSupportFragmentManager(), "category_mapping");
        ShadowLooper.idleMainLooper();
        Screens.touch(sheet.requireView().findViewById(R.id.switch_category));
        Screens.touch(sheet.requireView().findViewById(R.id.btn_this_and_all_future));
        assertTrue("the sheet closed", SignedIn.await(() -> !sheet.isAdded()));
        assertEquals(1, local.server.state.records(String.valueOf(user.id), "categoryMappings").size());
    }
}
