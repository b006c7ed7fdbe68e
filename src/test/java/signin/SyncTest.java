package signin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.alerts.BudgetDataManager;
import app.alerts.TransactionQueryService;
import app.api.BudgetSyncManager;
import app.api.ServerApi;
import app.api.SyncManager;
import app.budget.model.RecurrenceType;
import app.common.listener.DeleteIncomeTask;
import app.util.DateUtils;
import app.util.TransactionHelper;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/**
 * Expenses go up to the server, come down into a new install of the same user, and a deletion goes back up;
 * budgets likewise, and a family budget reaches a member of the owner's group.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    private static void saveExpense(double amount, String notes) {
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(amount);
        expense.setCategoryId(1);
        expense.setNotes(notes);
        Date now = new Date();
        expense.setDateTime(now);
        expense.setTime(now.getTime());
        expense.setDateLong(DateUtils.toCompactLong(now));
        // as the add screen marks a new entry
        expense.setIsModified(Boolean.TRUE);
        expense.setLastModifyTime(now.getTime());
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
    }

    private static List<TransactionModel> localTransactions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return OpenHelperManager.getHelper(app).getDao(TransactionModel.class).queryForAll();
    }

    @Test
    public void expensesGoUpComeDownOnANewInstallAndADeletionGoesUp() throws Exception {
        ServerState.User user = SignInTest.signIn(local, "sam@example.com");
        saveExpense(42.5, "Groceries");
        saveExpense(12.0, "Bus");
        assertEquals(501, SyncManager.getInstance().uploadTransactions2(true, null));
        Map<String, JSONObject> onServer = local.server.state.records(String.valueOf(user.id), "transactions");
        assertEquals(2, onServer.size());

        // A new install: the same user signs in and syncs.
        newInstall();
        assertEquals(0, localTransactions().size());
        SignInTest.signIn(local, "sam@example.com");
        assertEquals(501, SyncManager.getInstance().syncTransactions2(true));
        List<TransactionModel> downloaded = localTransactions();
        assertEquals(2, downloaded.size());

        // Deleting one here reaches the server with the next upload.
        TransactionModel bus = "Bus".equals(downloaded.get(0).getNotes()) ? downloaded.get(0) : downloaded.get(1);
        new DeleteIncomeTask(RuntimeEnvironment.getApplication()).execute(bus);
        SignInTest.waitFor(() -> TimelyBillsApplication.getPreferences().getString("transactionToDeleteIds", null) != null);
        SyncManager.getInstance().uploadTransactions2(true, null);
        assertEquals(2, onServer.get(bus.getServerId()).getInt("status"));
        assertEquals(1, onServer.values().stream().filter(t -> t.optInt("status") != 2).count());
    }

    /** A one-time expense budget for this month, as the create screen hands it to BudgetDataManager. */
    private static void saveBudget(String title, double amount, boolean family) {
        BudgetModel budget = new BudgetModel();
        budget.setBudgetType(1);
        budget.setTitle(title);
        budget.setAmount(amount);
        budget.setCategoryIds("1");
        budget.setFamilyShare(family);
        Date now = new Date();
        budget.setCreateTime(now.getTime());
        budget.setTime(now.getTime());
        budget.setStartDateLong(DateUtils.toCompactDate(DateUtils.getStartOfDay(now)));
        budget.setEndDateLong(DateUtils.toCompactDate(DateUtils.getEndOfDay(now)));
        budget.setRecurringCategoryId(RecurrenceType.ONCE.getValue());
        budget.setCreatedUserId(app.util.UserSession.getSignedInUserId2());
        budget.setLastModifyTime(now.getTime());
        budget.setIsModified(true);
        BudgetDataManager.getInstance().processNewBudget2(budget);
    }

    private static Set<String> localBudgets() throws Exception {
        Set<String> titles = new TreeSet<>();
        for (BudgetModel budget : OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).getDao(BudgetModel.class).queryForAll()) {
            titles.add(budget.getTitle());
        }
        return titles;
    }

    /** A new install: empty database and preferences. */
    private static void newInstall() {
        Application app = RuntimeEnvironment.getApplication();
        OpenHelperManager.getHelper(app).close();
        OpenHelperManager.setHelper(null);
        app.deleteDatabase("timelybills.db");
        SignInTest.newInstall();
    }

    @Test
    public void budgetsReachASecondInstallAndAFamilyBudgetAGroupMember() throws Exception {
        ServerState.User sam = SignInTest.signIn(local, "sam@example.com");
        saveBudget("Food", 300, false);
        saveBudget("Home", 800, true);
        BudgetSyncManager.getInstance().uploadBudgets2();
        Map<String, JSONObject> onServer = local.server.state.records(String.valueOf(sam.id), "budgets");
        SignInTest.waitFor(() -> onServer.size() == 2);
        assertEquals(2, onServer.size());

        newInstall();
        assertEquals(0, localBudgets().size());
        SignInTest.signIn(local, "sam@example.com");
        BudgetSyncManager.getInstance().syncBudgets2();
        assertEquals(Set.of("Food", "Home"), localBudgets());
        String samToken = TimelyBillsApplication.getPreferences().getString("authToken", null);

        // Kim joins Sam's group with its code: the family budget comes down, the personal one does not.
        String code = new ServerApi().getInvitationCode2(samToken).getResults().getInvitationCode();
        newInstall();
        SignInTest.signIn(local, "kim@example.com");
        String kimToken = TimelyBillsApplication.getPreferences().getString("authToken", null);
        assertEquals(0, new ServerApi().joinFamilyGroup2(kimToken, code, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), false).getCode());
        // as the app does when its group changes: everything is downloaded again
        TransactionHelper.resetSyncFlagsForDownloadOnly2(null);
        BudgetSyncManager.getInstance().syncBudgets2();
        assertEquals(Set.of("Home"), localBudgets());
    }
}
