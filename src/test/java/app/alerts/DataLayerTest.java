/*
 * Stores transactions, accounts, a transfer, a bill and a budget through the same helpers and data
 * managers the app's screens use, then reads them back and checks the month totals and lists built
 * from them. Each test starts from an empty database and runs signed out unless it calls signIn
 * first. Every record is dated at today's start of day, so all of them fall inside the current
 * month's range.
 */
package app.alerts;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bill.BillService;
import app.budget.model.RecurrenceType;
import app.bills.notify.BillNotificationHelper;
import app.dao.ApplicationDaoImpl;
import app.util.AccountTransferEditor;
import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.reports.transactionreport.ReportTransactionListActivity;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * Saves and reads back the records of the add screens through the data sources they use, on the
 * real Application and its ORMLite database, and checks the month totals the home and monthly
 * screens ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final ApplicationDaoImpl dao = new ApplicationDaoImpl();
    /**
     * Cut to the start of the day so the date read back from storage can be compared to it
     * exactly, and so every record shares one day within the current month.
     */
    private final Date today = DateUtils.startOfDay(new Date());

    /** A signed-in user, as the sign-in stores it: the data sources read and write under this id. */
    private static void signIn() {
        // commit writes synchronously, so loadSignedInUserId on the next line already finds the
        // user id and the sign-up status.
        TimelyBillsApplication.getPreferences().edit().putString("userIdServerSide", "user-1")
                .putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
    }

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /** As AddExpenseFragmentNew / AddIncomeFragmentNew fill it and their handlers add it. */
    private TransactionModel addTransaction(int type, double amount, int categoryId) {
        TransactionModel t = new TransactionModel();
        t.setType(type);
        t.setStatus(TransactionModel.STATUS_ACTIVE);
        t.setAmount(amount);
        t.setCategoryId(categoryId);
        t.setDateTime(today);
        // The same day is stored in several forms (milliseconds, month index, year and compact
        // number), all derived from today so they cannot disagree.
        t.setTime(today.getTime());
        t.setMonth(DateUtils.getMonthIndex(today));
        t.setYear(DateUtils.getYear(today));
        t.setDateLong(DateUtils.toCompactLong(today));
        // A local id is drawn for every row, including rows that repeat the type, amount and
        // category of another, as the report test does.
        t.setLocalIdLong(TransactionHelper.generateUniqueId());
        // The helper fails the test at once unless countByKey returns 1, so a row that was not
        // stored is caught before any query runs.
        assertEquals(1, dao.countByKey(TransactionModel.class, t));
        return t;
    }

    /** As AddReviewAccountFragment fills a new account and AccountAsyncHandler adds it. */
    private AccountModel addAccount(String name, double balance) {
        AccountModel a = new AccountModel();
        // The id is ACT plus a generated number; generateAccountIdLong runs on the model only
        // after the id, name, type, status and balance are set.
        a.setId("ACT" + AccountUtils.generateUniqueId());
        a.setAccountName(name);
        a.setAccountType(AccountType.BANK.getAccountTypeValue());
        a.setStatus(AccountModel.STATUS_NEW_CREATED);
        a.setCurrentBalance(balance);
        a.setAccountIdLong(a.generateAccountIdLong());
        assertEquals(1, dao.countByKey(AccountModel.class, a));
        return a;
    }

    @Test
    public void expensesAndIncomeAreStoredAndSummedForTheMonth() {
        TransactionModel groceries = addTransaction(TransactionModel.TRANSACTION_TYPE_EXPENSE, 40.0, 1);
        addTransaction(TransactionModel.TRANSACTION_TYPE_EXPENSE, 2.5, 1);
        addTransaction(TransactionModel.TRANSACTION_TYPE_EXPENSE, 10.0, 2);
        // Type 2 marks this row as income: it is left out of the category and expense totals below
        // and makes up the whole month income of 500.
        addTransaction(2, 500.0, 3);

        TransactionModel read = dao.readSingleValue(TransactionModel.class, String.valueOf(groceries.getId()));
        assertEquals(40.0, read.getAmount(), 0.001);
        assertEquals(today, read.getDateTime());

        Date start = DateUtils.startOfMonth(today);
        Date end = DateUtils.endOfMonthEndOfDay(today);
        Map<Integer, Double> byCategory = new HashMap<>();
        for (CategoryExpenseData row : TransactionQueryService.getInstance()
                .getMonthExpensesByCategory2(start, end, Boolean.FALSE, null)) {
            byCategory.put(row.getCategoryId(), row.getExpenseAmount());
        }
        // Category 1 holds 40.0 and 2.5, so 42.5, and category 2 holds 10.0. The income row in
        // category 3 must not appear, hence exactly two entries.
        assertEquals(42.5, byCategory.get(1), 0.001);
        assertEquals(10.0, byCategory.get(2), 0.001);
        assertEquals(2, byCategory.size());

        DateExpenseData spent = TransactionQueryService.getInstance().getMonthTotalExpensesData2(today, false);
        // The month's expense total is 42.5 plus 10.0, which is 52.5, again without the 500 of
        // income.
        assertEquals(52.5, spent.getExpenseAmount(), 0.001);
        DateExpenseData earned = TransactionQueryService.getInstance().getMonthTotalIncomeData2(today);
        assertEquals(500.0, earned.getExpenseAmount(), 0.001);
    }

    @Test
    public void accountsAndTheTransferBetweenThemAreStored() {
        AccountModel bank = addAccount("Bank", 1000.0);
        AccountModel wallet = addAccount("Wallet", 0.0);
        assertEquals("Bank", AccountDataManager.getInstance().getAccountById(bank.getId()).getAccountName());
        assertEquals(2, AccountDataManager.getInstance().getVisibleAccounts(false).size());

        // Bank is passed as the source and wallet as the destination of 250.0. The returned leg's
        // bill reference is what links it to its counterpart.
        TransactionModel fromLeg = AccountTransferEditor.createTransfer(AccountTransferEditor.buildTransferData(
                null, null, null, null, null, bank, wallet, 250.0, "Cash", false, today,
                null, null, null, null, null, null, null, false, null, null, null, null, null, null));
        assertNotNull(fromLeg);
        String reference = fromLeg.getBillReferenceIdLong();
        // Both legs share one bill reference id. Type 1 finds the leg on the bank account and type
        // 2 finds the leg on the wallet, which carries the full 250.0.
        TransactionModel out = AccountDataManager.getInstance().getTransactionByBillReference(1, reference);
        TransactionModel in = AccountDataManager.getInstance().getTransactionByBillReference(2, reference);
        assertEquals(bank.getId(), out.getAccountId());
        assertEquals(wallet.getId(), in.getAccountId());
        assertEquals(250.0, in.getAmount(), 0.001);
    }

    @Test
    public void billIsStoredAndListedAsUnpaid() {
        // Due three days from today: 3 × 86,400,000 ms.
        Date due = new Date(today.getTime() + 3 * 86400000L);
        BillNotificationModel bill = BillNotificationHelper.saveBillNotification(null, "Power", 75.0, due, 4,
                null, null, null, null, null, false, false, null, null, null, false, false, null, null, null,
                null, null, LoggerFactory.getLogger(DataLayerTest.class));
        // The model is built first and then stored through BillService; its id is then used to
        // read it back.
        BillService.getInstance().createOrUpdateBillNotification2(bill);

        BillNotificationModel read = dao.readSingleValue(BillNotificationModel.class, String.valueOf(bill.getId()));
        assertEquals(75.0, read.getBillAmountDue(), 0.001);
        // The range ends 30 days ahead, so the bill due in 3 days falls inside it and, never paid,
        // is the single unpaid bill.
        List<BillNotificationModel> unpaid = BillService.getInstance()
                .getUnpaidBills2(null, new Date(today.getTime() + 30 * 86400000L), null, null);
        assertEquals(1, unpaid.size());
        assertEquals(bill.getId(), unpaid.get(0).getId());
    }

    @Test
    public void budgetIsStoredAndListedForTheMonth() {
        // the budget list is the signed-in user's (the other tests run signed out, as a fresh install)
        signIn();
        Date start = DateUtils.startOfMonth(today);
        Date end = DateUtils.endOfMonthEndOfDay(today);
        BudgetModel budget = new BudgetModel();
        budget.setTitle("Food");
        budget.setBudgetType(1);
        budget.setAmount(300.0);
        budget.setStatus(BudgetModel.STATUS_ACTIVE);
        budget.setTime(start.getTime());
        budget.setStartDateLong(DateUtils.toCompactDate(start));
        budget.setRecurringCategoryId(RecurrenceType.MONTH.getValue());
        budget.setRecurringCount(1);
        budget.setDayOfMonth(1);
        budget.setCarryForward(false);
        // The creator id is the one signIn stored, user-1, which ties the budget to the signed-in
        // user's list.
        budget.setCreatedUserId(UserSession.getSignedInUserId2());
        budget.setCategoryIds("1");
        BudgetDataManager.getInstance().processNewBudget2(budget);

        // Listing for today within the month's range finds the one budget with its amount and
        // title intact.
        List<BudgetModel> listed = BudgetDataManager.getInstance().getBudgetList2(today, start, end, 1, null);
        assertEquals(1, listed.size());
        assertEquals(300.0, listed.get(0).getAmount(), 0.001);
        assertEquals("Food", listed.get(0).getTitle());
    }

    /** The report's category grid opens the month's rows of the category, over every account. */
    @Test
    public void transactionReportListsTheCategoryRows() {
        addTransaction(1, 12.0, 2);
        addTransaction(1, 8.0, 2);
        // The extras pick type 1, category 2 and the current month, which match the two rows just
        // added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportTransactionListActivity.class);
        intent.putExtra("transaction_type", 1);
        intent.putExtra("category_id", 2);
        intent.putExtra("start_date", DateUtils.startOfMonth(today));
        intent.putExtra("end_date", DateUtils.endOfMonthEndOfDay(today));
        // setup drives the activity through creation to resume. Idling the main looper then runs
        // the work posted there before the list is counted.
        Activity report = Robolectric.buildActivity(ReportTransactionListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Both rows of category 2, 12.0 and 8.0, must appear in the recycler.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
