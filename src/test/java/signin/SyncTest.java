/*
 * Robolectric tests of data moving between the app's local database and the local server:
 * expenses, a repeating bill, budgets and family-group data. Helpers save expenses and budgets
 * with the fields and modified flags that the app's screens set. localTransactions and
 * localBudgets read the local tables through the ORMLite helper, and newInstall removes the
 * database and preferences to simulate a reinstall. sync runs one refresh, download first and then
 * the uploads. Each test writes on one install, signs in again on a fresh install, and compares
 * the local rows with the server's per-user record maps.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.alerts.BudgetDataManager;
import app.alerts.FamilyGroupRepository;
import app.alerts.TransactionQueryService;
import app.api.BudgetSyncManager;
import app.api.ServerApi;
import app.api.SyncManager;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.common.listener.PreferenceReloadTask;
import app.budget.model.RecurrenceType;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import billmanager.BillsTest;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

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

    /**
     * The category is fixed at 1, and the date, time and compact date all come from the same
     * instant, so every expense is dated now.
     */
    public static void saveExpense(double amount, String notes) {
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
        expense.setLocalIdLong(TransactionHelper.generateUniqueId());
        expense.setIsModified(Boolean.TRUE);
        expense.setLastModifyTime(now.getTime());
        // The expense is written to the local database; it reaches the server only when a test
        // later runs uploadTransactions2 or sync.
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
    }

    public static List<TransactionModel> localTransactions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // queryForAll returns every row, including rows whose status is deleted, so callers filter
        // by status themselves.
        return OpenHelperManager.getHelper(app).getDao(TransactionModel.class).queryForAll();
    }

    @Test
    public void expensesGoUpComeDownOnANewInstallAndADeletionGoesUp() throws Exception {
        ServerState.User user = SignInTest.signIn(local, "sam@example.com");
        saveExpense(42.5, "Groceries");
        saveExpense(12.0, "Bus");
        // The upload's code is compared with 501, the same value sync() must later return for the
        // download.
        assertEquals(501, SyncManager.getInstance().uploadTransactions2(true, null));
        // The map is read again after later refreshes (status checks below), so it must show the
        // server's current records; its keys are the records' server ids.
        Map<String, JSONObject> onServer = local.server.state.records(String.valueOf(user.id), "transactions");
        assertEquals(2, onServer.size());

        // A new install: the same user signs in and syncs.
        newInstall();
        // Checks that the new install starts with no rows, so anything found later came down from
        // the server.
        assertEquals(0, localTransactions().size());
        SignInTest.signIn(local, "sam@example.com");
        assertEquals(501, sync());
        List<TransactionModel> downloaded = localTransactions();
        assertEquals(2, downloaded.size());

        // Deleting one here, from its detail, reaches the server with the next refresh.
        TransactionModel bus = "Bus".equals(downloaded.get(0).getNotes()) ? downloaded.get(0) : downloaded.get(1);
        // The detail screen takes the row's local id as a string extra.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class).putExtra("item_id", String.valueOf(bus.getId()));
        Activity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
        Shadows.shadowOf(shown).clickMenuItem(R.id.menu_item_delete);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInTest.waitFor(shown::isFinishing);
        // It stays deleted here through that refresh and the next (rows that came down are not sent back).
        for (int refresh = 0; refresh < 2; refresh++) {
            sync();
            // Integer.valueOf(...).equals tolerates a null status, so a row with no status counts
            // as not deleted.
            assertEquals(List.of("Groceries"), localTransactions().stream()
                    .filter(t -> !Integer.valueOf(TransactionModel.STATUS_DELETED).equals(t.getStatus())).map(TransactionModel::getNotes).toList());
        }
        // On the server the deleted record carries status 2, and exactly one record (Groceries)
        // has any other status.
        assertEquals(2, onServer.get(bus.getServerId()).getInt("status"));
        assertEquals(1, onServer.values().stream().filter(t -> t.optInt("status") != 2).count());
    }

    @Test
    public void repeatingBillIsListedOnASecondInstallsRecurringPage() throws Exception {
        SignInTest.signIn(local, "sam@example.com");
        // "Rent" 950 monthly, as the bill form saves it
        RecurringNotificationModel rent = BillNotificationHelper.saveRecurringBillNotification(null, "Rent", 950.0,
                new Date(), 1, null, null, null, false, false, null, null, null, false, false, null, null,
                NotificationRepeatCategory.MONTHLY.getCategoryValue(), 1, true, null, null, null,
                new boolean[]{false}, null, null, null, null);
        // An empty set is passed as the last argument.
        BillService.getInstance().createRecurringBill2(rent, null, new HashSet<>());
        sync();

        newInstall();
        SignInTest.signIn(local, "sam@example.com");
        sync();
        // Lets the start screen open home instead of the onboarding, so the bills page can be
        // read.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        SignInTest.waitFor(() -> {
            // Cleared on every poll, so texts holds only the latest snapshot, which the failure
            // message below prints.
            texts.clear();
            texts.addAll(BillsTest.billsPageText(start, 3));
            return texts.stream().anyMatch(t -> t.contains("Rent"));
        });
        assertTrue("recurring page shows " + texts, texts.stream().anyMatch(t -> t.contains("Rent")));
    }

    /**
     * A full first page, then an empty answer that is not the data's end (the session expired): the run
     * stops after those two requests and keeps the second page to resume from.
     */
    @Test
    public void emptyAnswerAfterAFullPageStopsTheRunAtThatPage() throws Exception {
        ServerState.User user = SignInTest.signIn(local, "sam@example.com");
        // Saves 50 expenses with amounts 1 to 50, which is one full first page for the download
        // under test.
        for (int i = 1; i <= 50; i++) {
            saveExpense(i, "Item " + i);
        }
        SyncManager.getInstance().uploadTransactions2(true, null);
        // Copied into a list so the replacement handler can hand all 50 records back as the first
        // page.
        List<JSONObject> onServer = new ArrayList<>(local.server.state.records(String.valueOf(user.id), "transactions").values());
        assertEquals(50, onServer.size());

        newInstall();
        SignInTest.signIn(local, "sam@example.com");
        // A thread-safe list, since the handler records page numbers on the server's side while
        // the test reads them.
        List<String> pages = new CopyOnWriteArrayList<>();
        // Replaces the server's get-transactions route: page "0" answers with all 50 records and
        // code 0, and every other page answers with code 1003.
        local.server.route("get-transactions", call -> {
            pages.add(call.param("page"));
            return "0".equals(call.param("page"))
                    ? new JSONObject().put("code", 0).put("results", new JSONObject().put("lastSyncTime", "1").put("transactions", new JSONArray(onServer)))
                    : new JSONObject().put("code", 1003).put("message", "Session expired");
        });
        SyncManager.getInstance().syncTransactions2(true);
        // Exactly two requests: page 0 and page 1, with no retry after the 1003 answer.
        assertEquals(List.of("0", "1"), pages);
        assertEquals(50, localTransactions().size());
        // The stored page is 1, so the next run resumes at the page that failed and not at 0.
        assertEquals(1, TimelyBillsApplication.getPreferences().getInt("lastTransactionSyncPage", 0));
    }

    /** The category reload that follows a refresh tells its listener the category sync's code. */
    @Test
    public void categoryReloadTellsItsListenerTheSyncsCode() throws Exception {
        SignInTest.signIn(local, "sam@example.com");
        TimelyBillsApplication.getPreferences().edit().putBoolean("reloadCategoriesNeeded", false).commit();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must write the reported code.
        Integer[] reported = {null};
        PreferenceReloadTask reload = new PreferenceReloadTask(RuntimeEnvironment.getApplication());
        reload.setShowProgress(false);
        // reloadNeeded and listener are set as public fields before execute;
        // setShowProgress(false) keeps the task from showing progress on screen.
        reload.reloadNeeded = true;
        reload.listener = code -> reported[0] = code;
        reload.execute(new String[0]);
        // The task reports asynchronously, so the test polls until the listener has been called.
        SignInTest.waitFor(() -> reported[0] != null);
        assertEquals(Integer.valueOf(0), reported[0]);
    }

    /** A member's refresh of a group whose list marks no member owner stores the member's role and the group. */
    @Test
    public void groupWithNoOwnerListedIsStoredForItsMember() throws Exception {
        // Signs Sam in without the sign-in screens, then fetches his invitation code with the
        // token that sign-in left in preferences.
        SignedIn.user(local.server, "sam@example.com");
        String code = new ServerApi().getInvitationCode2(TimelyBillsApplication.getPreferences().getString("authToken", null)).getResults().getInvitationCode();
        // Kim's sign-in replaces the token in preferences, so the join below runs as Kim.
        SignedIn.user(local.server, "kim@example.com");
        assertEquals(0, new ServerApi().joinFamilyGroup2(TimelyBillsApplication.getPreferences().getString("authToken", null), code,
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), false).getCode());
        // Here the group record is keyed by Sam's email, not by a numeric id.
        local.server.state.records("sam@example.com", "group").get("group").getJSONArray("members").remove(0); // Sam's own entry
        assertEquals(640, SyncManager.getInstance().syncGroupDetail2()); // the server's success
        // Role 2 must be stored for Kim even though the member list names no owner.
        assertEquals(2, UserSession.getGroupRole());
        // The group info is looked up under Kim's signed-in id.
        assertTrue(FamilyGroupRepository.getInstance().getFamilyGroupInfo(UserSession.getSignedInUserId2()) != null);
    }

    /** A refresh in the order of the app's sync (TransactionSyncHandler): the download, then the uploads; the download's code. */
    public static int sync() {
        // Only the download's code is returned; the codes from the two uploads are ignored.
        int code = SyncManager.getInstance().syncTransactions2(true);
        SyncManager.getInstance().uploadTransactions2(true, null);
        SyncManager.getInstance().uploadDeletedTransactions2(true);
        return code;
    }

    /** A one-time expense budget for this month, as the create screen hands it to BudgetDataManager. */
    private static void saveBudget(String title, double amount, boolean family) {
        BudgetModel budget = new BudgetModel();
        // Budget type 1 with category "1" only; the recurrence is ONCE.
        budget.setBudgetType(1);
        budget.setTitle(title);
        budget.setAmount(amount);
        budget.setCategoryIds("1");
        budget.setFamilyShare(family);
        Date now = new Date();
        budget.setCreateTime(now.getTime());
        budget.setTime(now.getTime());
        // Start and end come from the start and the end of the current day, in compact date form.
        budget.setStartDateLong(DateUtils.toCompactDate(DateUtils.getStartOfDay(now)));
        budget.setEndDateLong(DateUtils.toCompactDate(DateUtils.getEndOfDay(now)));
        budget.setRecurringCategoryId(RecurrenceType.ONCE.getValue());
        budget.setCreatedUserId(app.util.UserSession.getSignedInUserId2());
        budget.setLastModifyTime(now.getTime());
        // Marked modified so the upload that follows has the new budget to send.
        budget.setIsModified(true);
        BudgetDataManager.getInstance().processNewBudget2(budget);
    }

    private static Set<String> localBudgets() throws Exception {
        // A TreeSet makes the comparison independent of row order; duplicate titles collapse into
        // one.
        Set<String> titles = new TreeSet<>();
        for (BudgetModel budget : OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).getDao(BudgetModel.class).queryForAll()) {
            titles.add(budget.getTitle());
        }
        return titles;
    }

    /** A new install: empty database and preferences. */
    public static void newInstall() {
        Application app = RuntimeEnvironment.getApplication();
        // The open helper is closed and its cached instance cleared before the file is deleted, so
        // the next getHelper call opens a fresh, empty database.
        OpenHelperManager.getHelper(app).close();
        OpenHelperManager.setHelper(null);
        app.deleteDatabase("timelybills.db");
        // Then the preferences and the static session are reset the same way the sign-in tests do
        // it.
        SignInTest.newInstall();
    }

    @Test
    public void budgetsReachASecondInstallAndAFamilyBudgetAGroupMember() throws Exception {
        ServerState.User sam = SignInTest.signIn(local, "sam@example.com");
        saveBudget("Food", 300, false);
        saveBudget("Home", 800, true);
        // The upload's effect on the server is polled for below rather than assumed when the call
        // returns.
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
        // Only the family-shared budget reaches Kim; Sam's personal Food budget must not come
        // down.
        assertEquals(Set.of("Home"), localBudgets());
    }
}
