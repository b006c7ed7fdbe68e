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

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.alerts.TransactionQueryService;
import app.api.SyncManager;
import app.common.listener.DeleteIncomeTask;
import app.util.DateUtils;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/** Expenses go up to the server, come down into a new install of the same user, and a deletion goes back up. */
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

        // A new install: empty database and preferences; the same user signs in and syncs.
        Application app = RuntimeEnvironment.getApplication();
        OpenHelperManager.getHelper(app).close();
        OpenHelperManager.setHelper(null);
        app.deleteDatabase("timelybills.db");
        SignInTest.newInstall();
        assertEquals(0, localTransactions().size());
        SignInTest.signIn(local, "sam@example.com");
        assertEquals(501, SyncManager.getInstance().syncTransactions2(true));
        List<TransactionModel> downloaded = localTransactions();
        assertEquals(2, downloaded.size());

        // Deleting one here reaches the server with the next upload.
        TransactionModel bus = "Bus".equals(downloaded.get(0).getNotes()) ? downloaded.get(0) : downloaded.get(1);
        new DeleteIncomeTask(app).execute(bus);
        SignInTest.waitFor(() -> TimelyBillsApplication.getPreferences().getString("transactionToDeleteIds", null) != null);
        SyncManager.getInstance().uploadTransactions2(true, null);
        assertEquals(2, onServer.get(bus.getServerId()).getInt("status"));
        assertEquals(1, onServer.values().stream().filter(t -> t.optInt("status") != 2).count());
    }
}
