/*
 * Drives the settings screen and the screens its rows open under Robolectric, with an empty
 * database and a local server whose stored records the tests read directly. Before each test,
 * openSettings marks onboarding done and brings a SettingsActivity to resumed. The click helper
 * taps a row there and returns the intent it started, which the test builds as the next activity.
 * Work that ends off the main thread is awaited by polling helpers that sleep and drain the main
 * looper. The backup tests share restoreAfterDeleting, syncTwice and secondInstall. The theme
 * tests prune AppCompat's delegate list before they switch modes.
 */
package settings;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collection;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.api.SyncManager;
import app.dao.ApplicationDaoImpl;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.UserSession;
import app.util.DateUtils;
import app.util.ThemeUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.ManageAccountActivity;
import in.dortavik.timelybills.accountmanager.ManageAccountGroupFragment;
import in.dortavik.timelybills.accountmanager.ManageAccountsFragment;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.BackupRestoreActivity;
import in.dortavik.timelybills.activity.CategoryMappingActivity;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.cleanup.CleanUpActivity;
import in.dortavik.timelybills.cleanup.ui.CleanUpFragment;
import in.dortavik.timelybills.fragment.CategoryMappingFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.TransactionModel;
import exception.ApiException;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.asynchandler.FamilyGroupHandler;
import in.dortavik.timelybills.familygroup.JoinGroupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.feedback.SendFeedbackActivity;
import server.ServerState;
import signin.SyncTest;

/**
 * A returning user's settings screen: the PIN lock, backup and restore, dark mode, the screens its rows open,
 * and a category mapping rule saved on the server and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Gives each test an empty database, so rows made in one test never reach the next.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    /**
     * Local server that the signed-in tests talk to; its state is read below to check what each
     * flow sent up.
     */
    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * JUnit makes a new test instance for each test, so this field is read again for every test.
     */
    private final SharedPreferences prefs = TimelyBillsApplication.getPreferences();
    /**
     * Set in openSettings; the dark mode test replaces it with a second screen and keeps the first
     * one separately.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    /**
     * Runs before every test, so each test begins on an open settings screen.
     */
    @Before
    public void openSettings() {
        // Committed before the activity is built, so the flag is already stored when the screen is
        // created.
        prefs.edit().putBoolean("completed_onboarding", true).commit();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    /**
     * Returns the intent that the tap started, or null if it started none; getNextStartedActivity
     * also takes that intent off Robolectric's list.
     */
    private Intent click(int row) {
        // The row must be shown, so a hidden row fails here instead of being clicked anyway.
        assertTrue(settings.findViewById(row).isShown());
        settings.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Checks up to 100 times, 50 ms apart, so it waits about 5 seconds at most. It drains the main
     * looper after each sleep so callbacks posted by background work can run.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more after the loop, so a condition that never held fails the test.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Casts the found view, so a field id that isn't an EditText throws ClassCastException.
     */
    private static void enter(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * Sets a PIN in settings, with a first try whose two entries differ, then starts the app and
     * unlocks it.
     */
    @Test
    public void pinSetInSettingsLocksTheNextStart() {
        settings.findViewById(R.id.privacy_row).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        enter(set, R.id.enter_pin_edit_text, "2468");
        // 2486 differs from 2468, so the first OK must leave no PIN stored.
        enter(set, R.id.re_enter_pin_edit_text, "2486");
        set.findViewById(R.id.set_pin_ok_button).performClick();
        assertNull(prefs.getString("security_pin", null));
        enter(set, R.id.re_enter_pin_edit_text, "2468");
        set.findViewById(R.id.set_pin_ok_button).performClick();
        // After matching entries the set dialog closes, so the PIN is taken.
        assertFalse(set.isShowing());

        // A new start of the app, which must now ask for the PIN just set.
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The home's own sheets open over the start too; the lock is the dialog with the PIN field.
        Dialog lock = null;
        // Each shown dialog that has the PIN field replaces the last one found, so the latest
        // match wins. If none has the field, lock stays null and the next step throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            lock = shown.findViewById(R.id.disable_pin_edit_text) != null ? shown : lock;
        }
        // 1357 is wrong, so the lock must stay open.
        enter(lock, R.id.disable_pin_edit_text, "1357");
        lock.findViewById(R.id.disable_security_ok_button).performClick();
        assertTrue(lock.isShowing());
        enter(lock, R.id.disable_pin_edit_text, "2468");
        lock.findViewById(R.id.disable_security_ok_button).performClick();
        // The right PIN closes the lock.
        assertFalse(lock.isShowing());
    }

    /**
     * Backs up a database holding one expense, removes all transactions, restores, and expects the
     * expense back.
     */
    @Test
    public void backupWritesAFileAndRestoreReadsItBack() throws Exception {
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(42.5);
        // Category 1 and today's date give the expense a category and a date when it is saved.
        expense.setCategoryId(1);
        Date now = new Date();
        expense.setDateTime(now);
        expense.setTime(now.getTime());
        // The same moment stored three ways: as a Date, as millis and as the compact long date.
        expense.setDateLong(DateUtils.toCompactLong(now));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);

        // The intent the backup row started is built into the activity, so the screen gets what
        // settings passed it.
        Activity backup = Robolectric.buildActivity(BackupRestoreActivity.class, click(R.id.backup_row)).setup().get();
        backup.findViewById(R.id.editBtn1).performClick();
        // The test expects the backup to be written to this path under the app's files directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "backup/timelybills.db");
        // Waits for both a non-empty file and a stored backup time, so the backup is finished
        // before rows are removed.
        waitFor(() -> file.length() > 0 && prefs.getLong("key_last_backup_time", 0) > 0);

        // Raw SQL through the ORMLite helper empties the table without the app's code, so only the
        // restore can bring the row back.
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM Transactions");
        assertTrue(TransactionQueryService.getInstance().getTransactionDataAll2().isEmpty());
        Activity restore = Robolectric.buildActivity(BackupRestoreActivity.class, click(R.id.restore_row)).setup().get();
        restore.findViewById(R.id.editBtn2).performClick();
        // Exactly one row: a restore that duplicated the row would fail here too.
        waitFor(() -> TransactionQueryService.getInstance().getTransactionDataAll2().size() == 1);
        // Delta 0 means the amount must come back exactly as 42.5.
        assertEquals(42.5, ((TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().get(0)).getAmount(), 0);
    }

    /** From the app's start: the drawer's Settings and its row of the words, which opens Backup and Restore. */
    private static Activity backupScreen(int row) {
        // The path a user takes: app start, the drawer, Settings, then a row found by its text.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.openDrawer(start);
        Screens.tapWords(start, start.getString(R.string.drawer_menu_settings));
        SettingsActivity opened = Screens.next(start, SettingsActivity.class);
        // row is a string resource id, not a view id; the row is found by the words it shows.
        Screens.tapWords(opened, opened.getString(row));
        return Screens.next(opened, BackupRestoreActivity.class);
    }

    /** From the app's start: the drawer's Settings, its Restore row and Restore, with no backup made. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void restoreWithNoBackupSaysSo() throws Exception {
        // The database starts empty and no backup is made first, so there is nothing to restore.
        Activity restore = backupScreen(R.string.label_restore);
        Screens.touch(restore.findViewById(R.id.editBtn2));
        // The toast is awaited because the restore check may finish after the touch returns.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(restore.getString(R.string.msg_no_backup_to_restore), ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the app's start: Backup, a delete of the uploaded expense, Restore; the next sync sends the
     * restored expense up again, so a second install of the same user gets it, and this phone, which
     * had downloaded the deletion, lists and counts it once.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void restoredExpenseReachesASecondInstall() throws Exception {
        SignedIn.user(local.server, "rae@example.com");
        // Two expenses, so the home total after the restore must count both.
        SyncTest.saveExpense(12.0, "Bus");
        SyncTest.saveExpense(42.5, "Lunch");
        // 54.5 is 12.0 plus 42.5, the Bus and Lunch expenses together.
        restoreAfterDeleting("Lunch", 54.5);
        // Sorted notes, so the order in which the second install stores them does not matter.
        assertEquals(List.of("Bus", "Lunch"), secondInstall("rae@example.com"));
    }

    /**
     * Wallet (Cash) 200 with Groceries 23.40 and Taxi 15.00 paid from it: Taxi, deleted after the backup, comes
     * back with the restore, is listed and counted once, moves Wallet again and reaches a second install.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void restoredExpenseWithAnAccountCountsInItAgain() throws Exception {
        // A cash account of 200 that both expenses will be paid from.
        SignedIn.user(local.server, "kai@example.com");
        AccountModel wallet = SignedIn.account("Wallet", AccountType.CASH.getAccountTypeValue(), 200.0);
        wallet.setUserId(UserSession.getSignedInUserId2());
        // The signed-in user's id is set on the wallet before it goes to the DAO with its class.
        new ApplicationDaoImpl().count(AccountModel.class, wallet);
        SyncTest.saveExpense(23.40, "Groceries");
        SyncTest.saveExpense(15.0, "Taxi");
        // Every local expense is tied to the wallet and marked to update its balance, as the
        // form's comment below says.
        for (TransactionModel expense : SyncTest.localTransactions()) {
            // as the expense form stores one paid from an account
            expense.setAccountId(wallet.getId());
            expense.setUpdateBalance(true);
            new ApplicationDaoImpl().count(TransactionModel.class, expense);
        }
        // 38.4 is 23.40 plus 15.00, the home total with Taxi counted once.
        restoreAfterDeleting("Taxi", 38.4);
        // 200 − 23.40 − 15.00 = 161.60. Taxi counted twice would give 146.60, and not at all
        // 176.60. The 0.001 delta absorbs double rounding.
        assertEquals(200 - 23.40 - 15.00, AccountDataManager.getInstance().getAccountById(wallet.getId()).getCurrentBalance(), 0.001);
        assertEquals(List.of("Groceries", "Taxi"), secondInstall("kai@example.com"));
    }

    /** Two refreshes in the order of the app's sync (TransactionSyncHandler): the download, the accounts' balances, the uploads. */
    private static void syncTwice() {
        // Each pass downloads before it uploads, so what the first pass sends up is only read back
        // by the second pass's download.
        for (int refresh = 0; refresh < 2; refresh++) {
            SyncManager.getInstance().syncTransactions2(true);
            // Balances are checked between the download and the uploads, in the order the Javadoc
            // names.
            AccountUtils.checkAndUpdateBalances(org.slf4j.LoggerFactory.getLogger(SettingsTest.class));
            SyncManager.getInstance().uploadTransactions2(true, null);
            SyncManager.getInstance().uploadDeletedTransactions2(true);
        }
    }

    /**
     * Syncs, Backup, a delete of the expense of the note from its detail, two syncs, Restore and two syncs;
     * then the home lists the expense once and counts the total.
     */
    private void restoreAfterDeleting(String note, double total) throws Exception {
        // findFirst().get() throws NoSuchElementException if no local expense has the note.
        TransactionModel expense = SyncTest.localTransactions().stream().filter(t -> note.equals(t.getNotes())).findFirst().get();
        // uploaded, and given its server id by the next sync's download
        syncTwice();
        // Reached through the drawer and settings, as a user would reach it.
        Activity backup = backupScreen(R.string.label_backup_export);
        Screens.touch(backup.findViewById(R.id.editBtn1));
        // Only the stored backup time is awaited here; it is set once the backup has run.
        waitFor(() -> prefs.getLong("key_last_backup_time", 0) > 0);

        // The detail screen gets the expense's local id as text under "item_id".
        Activity detail = Robolectric.buildActivity(TransactionDetailActivity.class, new Intent(backup, TransactionDetailActivity.class)
                .putExtra("item_id", String.valueOf(expense.getId()))).setup().get();
        Shadows.shadowOf(detail).clickMenuItem(R.id.menu_item_delete);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The detail screen closes once the delete is done.
        waitFor(detail::isFinishing);
        // Sends the deletion up and downloads it back before the restore.
        syncTwice();
        // The same backup screen is used for the restore; its second button restores.
        Screens.touch(backup.findViewById(R.id.editBtn2));
        // The restored toast is the signal that the restore finished.
        waitFor(() -> backup.getString(R.string.msg_backup_restored).equals(ShadowToast.getTextOfLatestToast()));
        // These syncs have to send the restored expense up again after the deletion this phone
        // downloaded.
        syncTwice();
        // this phone, from its start, lists the restored expense once and counts it once
        AppStartupActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The expected summary: the delta message with the total formatted as the app formats
        // amounts.
        String shown = home.getString(R.string.message_delta_current, CurrencyFormatter.formatAmount(total));
        // The format applied to an empty amount gives the message's fixed tail. So the wait ends
        // once the summary has loaded, whatever amount it shows, and the exact text is checked
        // below.
        Screens.waitFor(() -> home.findViewById(R.id.note_text) != null && ((ViewGroup) home.findViewById(R.id.rvTransactions)).getChildCount() > 0
                && ((TextView) home.findViewById(R.id.note_text)).getText().toString().endsWith(home.getString(R.string.message_delta_current, "")));
        // Exactly one row may mention the note: a missing row gives 0 and a duplicate gives 2.
        assertEquals(1, Screens.shownText(home.findViewById(R.id.rvTransactions)).stream().filter(t -> t.contains(note)).count());
        assertEquals(shown, ((TextView) home.findViewById(R.id.note_text)).getText().toString());
    }

    /** The notes of the expenses that a new install of the user lists after its first sync. */
    private List<String> secondInstall(String email) throws Exception {
        // The local data is reset as a new install would have it, then the same user signs in and
        // syncs.
        SyncTest.newInstall();
        SignedIn.user(local.server, email);
        SyncTest.sync();
        return SyncTest.localTransactions().stream()
                .filter(t -> !Integer.valueOf(TransactionModel.STATUS_DELETED).equals(t.getStatus())).map(TransactionModel::getNotes).sorted().toList();
    }

    /**
     * Three rows, each with the screen it must open and the fragment that screen must show first.
     */
    @Test
    public void rowsOpenAccountSettingsCategoryMappingAndCleanUp() throws Exception {
        // A server-side user id lets the account below be stored for a signed-in user.
        prefs.edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        AccountModel wallet = SignedIn.account("Pocket cash", AccountType.CASH.getAccountTypeValue(), 40.0);
        FragmentActivity accounts = null;
        // The three arrays match by index: row i opens screens[i], which shows firstSteps[i].
        int[] rows = {R.id.row_three, R.id.action_row, R.id.reset_row};
        Class<?>[] screens = {ManageAccountActivity.class, CategoryMappingActivity.class, CleanUpActivity.class};
        Class<?>[] firstSteps = {ManageAccountGroupFragment.class, CategoryMappingFragment.class, CleanUpFragment.class};
        for (int i = 0; i < rows.length; i++) {
            Intent started = click(rows[i]);
            // Compared by class name, because the started intent names the screen only by its
            // component.
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            FragmentActivity screen = (FragmentActivity) Robolectric
                    .buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            ShadowLooper.idleMainLooper();
            // The first fragment in the manager is the one the screen opens with.
            Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
            assertTrue(screens[i].getSimpleName() + " shows " + shown, firstSteps[i].isInstance(shown));
            assertTrue(shown.getView().isShown());
            // Keeps the account settings screen from the first pass for the checks after the loop.
            accounts = i == 0 ? screen : accounts;
        }
        // Account settings lists the account groups; the cash group opens its accounts.
        FragmentActivity manage = accounts;
        // Laid out so the group list has row views to search.
        RecyclerView groups = laidOut(manage.findViewById(R.id.list));
        View cash = withText(groups, manage.getString(R.string.label_account_group_cash));
        assertNotNull("Account settings lists no Cash group", cash);
        // The click is repeated on each try until the accounts fragment replaces the group list,
        // so a tap before the list is ready is retried.
        Screens.waitFor(() -> {
            groups.findContainingItemView(cash).performClick();
            ShadowLooper.idleMainLooper();
            return manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ManageAccountsFragment;
        });
        View cashAccounts = manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment).requireView();
        // its row is labelled with the account's type
        RecyclerView cashList = laidOut(cashAccounts.findViewById(R.id.list));
        // Only the one cash account made above, so exactly one row.
        assertEquals(1, cashList.getChildCount());
        // The row shows the name of the account type, so the cash type's name must be among its
        // texts.
        assertTrue(Screens.shownText(cashList).contains(AccountType.getAccountTypeName(AccountType.CASH.getAccountTypeValue())));
    }

    /** The view under the given one that shows the text, or null. */
    private static View withText(View view, String text) {
        // contentEquals compares the shown CharSequence, styled or not, with the text. The search
        // is depth-first, so the first match in child order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * 8000 pixels tall, so a long list lays out all its rows instead of only the ones that fit a
     * phone screen.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    /** Opens the rule's category row and picks the named category in the grid it shows. */
    private static void pickCategory(Fragment rule, int row, String name) {
        // The row opens a picker dialog fragment as a child of the rule's fragment.
        rule.requireView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // Assumes the picker is the only child fragment, or at least the first.
        DialogFragment picker = (DialogFragment) rule.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = laidOut(picker.requireDialog().findViewById(R.id.grid_all));
        // Taps the whole grid cell that holds the name, not just its label.
        grid.findContainingItemView(withText(grid, name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves a mapping rule from Shopping to General and finds it on the server and on the list.
     */
    @Test
    public void categoryMappingRuleIsSavedAndListed() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "sam@example.com");
        // Built from the intent that the category mapping row started.
        FragmentActivity mapping = (FragmentActivity) Robolectric.buildActivity(CategoryMappingActivity.class,
                click(R.id.action_row)).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(mapping).clickMenuItem(R.id.menu_add_category_mapping_rule);
        ShadowLooper.idleMainLooper();
        Fragment rule = mapping.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // A rule with no target is refused and nothing reaches the server.
        Shadows.shadowOf(mapping).clickMenuItem(R.id.item_save);
        // Saving before any category is picked shows this toast.
        assertEquals(mapping.getString(R.string.select_one_category), ShadowToast.getTextOfLatestToast());
        // The server's stored rules for this user; empty means the refused save sent nothing.
        Collection<org.json.JSONObject> rules = local.server.state.records(String.valueOf(user.id), "categoryMappings").values();
        assertTrue(rules.isEmpty());

        pickCategory(rule, R.id.from_category_row, "Shopping");
        pickCategory(rule, R.id.to_category_row, "General");
        Shadows.shadowOf(mapping).clickMenuItem(R.id.item_save);
        // Waits for both the stored rule and the return to the list fragment.
        waitFor(() -> rules.size() == 1 && mapping.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof CategoryMappingFragment);

        // Back on the list, the rule is listed from the server: Shopping to General.
        View list = mapping.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        // Lays the list out again on each try, so rows that arrive from the server get views.
        waitFor(() -> withText(laidOut(list), "General") != null);
        assertTrue(Screens.shownText(list).contains("Shopping"));
    }

    /** A rule's delete sheet open while the screen is made anew (as on a turn): the sheet comes back and deletes the rule. */
    @Test
    public void ruleDeletedAfterTheScreenIsRecreatedLeavesTheServer() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "sam@example.com");
        ActivityController<CategoryMappingActivity> controller = Robolectric.buildActivity(CategoryMappingActivity.class,
                click(R.id.action_row)).setup();
        FragmentActivity mapping = controller.get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(mapping).clickMenuItem(R.id.menu_add_category_mapping_rule);
        ShadowLooper.idleMainLooper();
        Fragment rule = mapping.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        pickCategory(rule, R.id.from_category_row, "Shopping");
        pickCategory(rule, R.id.to_category_row, "General");
        // Saves a Shopping to General rule first, as in the test above.
        Shadows.shadowOf(mapping).clickMenuItem(R.id.item_save);
        Collection<org.json.JSONObject> rules = local.server.state.records(String.valueOf(user.id), "categoryMappings").values();
        waitFor(() -> rules.size() == 1 && mapping.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof CategoryMappingFragment);
        RecyclerView list = mapping.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(R.id.item_list);
        waitFor(() -> withText(laidOut(list), "General") != null);
        // The row's trailing icon leads to the delete action.
        list.findContainingItemView(withText(list, "General")).findViewById(R.id.imageview_trailer_icon).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(mapping).clickMenuItem(R.id.item_delete);
        ShadowLooper.idleMainLooper();
        // recreate() destroys the activity and makes a new one from its saved state, as on a turn
        // of the device.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Looked up on the new activity's fragment manager by the tag "df", so this is the sheet
        // restored with it.
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("df");
        // The touch goes to the restored sheet's dialog.
        Screens.touch(sheet.requireDialog().findViewById(R.id.title_text_7));
        // Passes only once the server holds no rules for the user.
        waitFor(rules::isEmpty);
    }

    /**
     * AppCompat keeps every screen not yet destroyed, earlier tests' too, and a theme change makes
     * each of them again: only this test's app's screens are kept.
     */
    private static void forgetEarlierTestsScreens() throws Exception {
        // The field is private, so reflection and setAccessible are needed to read it.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        // The delegate's host field is read by name on the implementation class, which is loaded
        // with Class.forName.
        Field host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost");
        host.setAccessible(true);
        // Iteration and removal happen while holding the class's monitor.
        synchronized (AppCompatDelegate.class) {
            // Removal goes through the iterator, so the set can change while it is walked.
            for (Iterator<?> i = ((Iterable<?>) delegates.get(null)).iterator(); i.hasNext(); ) {
                Object delegate = ((WeakReference<?>) i.next()).get();
                // A cleared weak reference gives null, and that delegate is removed too.
                Object screen = delegate == null ? null : host.get(delegate);
                // Keeps only delegates hosted by an Activity of the current test's application.
                if (!(screen instanceof Activity) || ((Activity) screen).getApplication() != RuntimeEnvironment.getApplication()) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Turns dark mode on, then off, on a second settings screen, then starts the app with each
     * mode stored.
     */
    @Test
    public void darkModeOnAndOffIsAppliedOnceEachAndTheNextStartOpens() throws Exception {
        // Settings open twice (the drawer's and the menu grid's); the switch is used on the later one.
        ActivityController<SettingsActivity> first = controller;
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        // Pruned after both screens exist, so only this test's screens are made again when the
        // mode changes.
        forgetEarlierTestsScreens();
        for (boolean on : new boolean[] {true, false}) {
            // Kept so the check below can tell that the first screen was made anew.
            SettingsActivity before = first.get();
            settings.findViewById(R.id.dark_mode_switch).performClick();
            ShadowLooper.idleMainLooper();
            // Both controllers must hand back new instances, so each screen was recreated exactly
            // for this change.
            assertTrue("each screen is shown again in the new mode", controller.get() != settings && first.get() != before);
            settings = controller.get();
            // The stored theme follows the switch: the night-yes value when on, night-no when off.
            assertEquals(on ? ThemeUtil.themeNightYes : ThemeUtil.themeNightNo, prefs.getString("key_theme", null));
            for (SettingsActivity screen : List.of(first.get(), settings)) {
                assertEquals(on, ((CompoundButton) screen.findViewById(R.id.dark_mode_switch)).isChecked());
                // The night bits of the screen's configuration must match the switch.
                assertEquals(on, (screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES);
                // its page and rows read light on dark in dark mode, dark on light otherwise
                View page = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                // The page background must be dark only when the switch is on.
                assertEquals(on, dark(((ColorDrawable) page.getBackground()).getColor()));
                assertEquals(on, !dark(((TextView) ((ViewGroup) screen.findViewById(R.id.privacy_row)).getChildAt(0)).getCurrentTextColor()));
                TextView title = (TextView) Screens.withText(screen.findViewById(R.id.toolbar), screen.getTitle().toString());
                // The toolbar title needs a contrast of at least 4.5 in both modes.
                assertTrue("title " + Screens.contrast(title), Screens.contrast(title) >= 4.5);
            }
        }
        // Both screens are destroyed before the restarts below.
        first.pause().stop().destroy();
        controller.pause().stop().destroy();
        // a new process (once with each mode stored) starts in the system's mode; the app's start applies the stored one
        boolean whatsNewSeen = false;
        for (boolean on : new boolean[] {true, false}) {
            // One pass for each stored mode, starting with dark.
            prefs.edit().putString("key_theme", on ? ThemeUtil.themeNightYes : ThemeUtil.themeNightNo).commit();
            // Reset to unspecified, so only the application's onCreate can set the mode checked
            // next.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            // Runs the application's onCreate again, as a new process would.
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(on ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            ActivityController<AppStartupActivity> started = Robolectric.buildActivity(AppStartupActivity.class).setup();
            AppStartupActivity start = started.get();
            ShadowLooper.idleMainLooper();
            // The start screen must not close itself after the mode is applied.
            assertFalse(start.isFinishing());
            assertTrue(start.findViewById(R.id.container).isShown());
            // The home is the fragment in the start screen's container.
            View home = start.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
            // the home's page and cards are dark and their texts (the theme's and the app's own colours) light in dark mode only
            TextView summary = home.findViewById(R.id.date_text);
            TextView cardAction = home.findViewById(R.id.alertButton);
            // The page and the card behind the alert button are dark only in dark mode; their
            // texts are light only then.
            assertEquals(on, dark(((ColorDrawable) home.getBackground()).getColor()));
            assertEquals(on, dark(((ColorDrawable) ((View) cardAction.getParent()).getBackground()).getColor()));
            assertEquals(on, !dark(summary.getCurrentTextColor()));
            assertEquals(on, !dark(cardAction.getCurrentTextColor()));
            // the drawer's description lines and the calendar's weekday headings read on their backgrounds
            Screens.waitFor(() -> home.findViewById(R.id.weekdayHeader) != null);
            ViewGroup weekdays = home.findViewById(R.id.weekdayHeader);
            RecyclerView drawer = start.findViewById(R.id.rv_drawer_menu);
            // The drawer list is laid out at 800 by 2400 so its rows exist to read.
            drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            drawer.layout(0, 0, 800, 2400);
            List<TextView> texts = new java.util.ArrayList<>();
            // Each drawer row's description joins the weekday headings in one list of texts to
            // check.
            for (int i = 0; i < drawer.getChildCount(); i++) texts.add(drawer.getChildAt(i).findViewById(R.id.tv_menu_description));
            for (int i = 0; i < weekdays.getChildCount(); i++) texts.add((TextView) weekdays.getChildAt(i));
            for (TextView text : texts) {
                // Empty texts are skipped; every other one needs a contrast of at least 4.5.
                assertTrue(on + " " + text.getText() + " " + Screens.contrast(text), text.length() == 0 || Screens.contrast(text) >= 4.5);
            }
            // the tabs' page, and the What's new sheet that the first visit opens over the home, follow the mode too
            assertEquals(on, dark(((ColorDrawable) ((View) start.findViewById(R.id.container).getParent()).getBackground()).getColor()));
            for (Dialog sheet : ShadowDialog.getShownDialogs()) {
                // A shown dialog with a header row is taken as the What's new sheet.
                if (sheet.isShowing() && sheet.findViewById(R.id.header_row) != null) {
                    assertEquals(on, !dark(((TextView) ((ViewGroup) sheet.findViewById(R.id.header_row)).getChildAt(0)).getCurrentTextColor()));
                    whatsNewSeen = true;
                }
            }
            assertTrue(whatsNewSeen);
            // Destroyed before the next pass, so the second start does not share a screen with the
            // first.
            started.pause().stop().destroy();
        }
    }

    /** Account settings: the Credit, Loan and Asset groups each open their accounts. */
    @Test
    public void accountSettingsCreditLoanAndAssetGroupsOpenTheirAccounts() throws Exception {
        // Signs in a user so the accounts below can be stored.
        prefs.edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        // a credit card, a loan and a property; each group's row is labelled with its account's type
        int[] types = {AccountType.Credit_Card.getAccountTypeValue(), AccountType.Loan.getAccountTypeValue(),
                AccountType.Property.getAccountTypeValue()};
        // Three accounts of 100 each: a credit card, a loan and a property.
        for (int type : types) SignedIn.account("Mine", type, 100.0);
        // Each pair is a group's title and the name of the account type that its row must show.
        String[][] groups = {{settings.getString(R.string.title_credit), AccountType.getAccountTypeName(types[0])},
                {settings.getString(R.string.title_loan), AccountType.getAccountTypeName(types[1])},
                {settings.getString(R.string.title_asset), AccountType.getAccountTypeName(types[2])}};
        for (String[] group : groups) {
            // A new account settings screen for each group, started again from the settings row.
            FragmentActivity manage = (FragmentActivity) Robolectric.buildActivity(ManageAccountActivity.class,
                    click(R.id.row_three)).setup().get();
            RecyclerView list = laidOut(manage.findViewById(R.id.list));
            // Taps the group once its row is laid out, and retries until the accounts fragment is
            // shown.
            Screens.waitFor(() -> {
                View row = withText(laidOut(list), group[0]);
                if (row != null) list.findContainingItemView(row).performClick();
                ShadowLooper.idleMainLooper();
                return manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ManageAccountsFragment;
            });
            Fragment accounts = manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            assertTrue(group[0] + " opens nothing", accounts instanceof ManageAccountsFragment);
            RecyclerView rows = accounts.requireView().findViewById(R.id.list);
            // Waits until the accounts list lays out a row that shows the type name.
            Screens.waitFor(() -> Screens.shownText(laidOut(rows)).stream().anyMatch(t -> t.contains(group[1])));
            assertTrue(group[0] + " lists no " + group[1], Screens.shownText(rows).stream().anyMatch(t -> t.contains(group[1])));
        }
    }

    /** Account settings with only a loan: back from the Loan group, the group still lists its account once. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void accountSettingsLoanGroupListsItsAccountOnceAfterGoingBack() throws Exception {
        // Signs in a user so the loan account can be stored.
        prefs.edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        SignedIn.account("Mine", AccountType.Loan.getAccountTypeValue(), 100.0);
        String loan = settings.getString(R.string.title_loan);
        FragmentActivity manage = (FragmentActivity) Robolectric.buildActivity(ManageAccountActivity.class,
                click(R.id.row_three)).setup().get();
        // Two visits, so the list is checked both before and after a return from the group.
        for (int visit = 1; visit <= 2; visit++) {
            RecyclerView list = laidOut(manage.findViewById(R.id.list));
            Screens.waitFor(() -> {
                View row = withText(laidOut(list), loan);
                if (row != null) list.findContainingItemView(row).performClick();
                ShadowLooper.idleMainLooper();
                return manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ManageAccountsFragment;
            });
            RecyclerView rows = manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment).requireView().findViewById(R.id.list);
            // The adapter's item count, not the laid-out children, so a second copy of the loan is
            // counted even when it is off screen.
            assertEquals("visit " + visit, 1, rows.getAdapter().getItemCount());
            // Goes back to the group list for the next visit.
            manage.onBackPressed();
            // the group screen reads the accounts again as it comes back
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** A PIN set and then changed in Settings: the server holds the new one. */
    @Test
    public void changedPinReachesTheServer() throws Exception {
        // Signs in a user whose server profile will hold the PIN.
        ServerState.User user = SignedIn.user(local.server, "kim@example.com");
        settings.findViewById(R.id.privacy_row).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        enter(set, R.id.enter_pin_edit_text, "2468");
        enter(set, R.id.re_enter_pin_edit_text, "2468");
        set.findViewById(R.id.set_pin_ok_button).performClick();
        // The PIN first reaches the server's profile as set.
        waitFor(() -> "2468".equals(user.profile.optString("securityPin", null)));

        // the PIN row's menu: Change PIN, then the old PIN and the new one twice
        settings.findViewById(R.id.privacy_row).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 is the menu's first item, Change PIN by the comment above.
        menu.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        Dialog change = ShadowDialog.getLatestDialog();
        enter(change, R.id.enter_old_pin_edit_text, "2468");
        enter(change, R.id.enter_pin_edit_text, "1122");
        enter(change, R.id.re_enter_pin_edit_text, "1122");
        change.findViewById(R.id.set_pin_ok_button).performClick();
        // Checked at once: the new PIN is stored locally as soon as OK is tapped.
        assertEquals("1122", prefs.getString("security_pin", null));
        // Waits up to about 5 seconds for the upload before the assertion below names the value.
        for (int wait = 0; wait < 100 && !"1122".equals(user.profile.optString("securityPin", null)); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1122", user.profile.optString("securityPin", null));
    }

    /** Whether a colour reads as dark: a background in dark mode, a text in light mode. */
    private static boolean dark(int color) {
        // calculateLuminance gives 0 for black and 1 for white; anything under 0.3 counts as dark.
        return ColorUtils.calculateLuminance(color) < 0.3;
    }
    /** Taps the words in a dialog's window as a user does: shown with a height, the tap goes to the clickable row around them. */
    private static void tapIn(Dialog dialog, String words) {
        // Drains the main looper first, so the dialog's latest content is in place before the
        // search.
        ShadowLooper.idleMainLooper();
        View view = Screens.withText(dialog.getWindow().getDecorView(), words);
        assertNotNull("no " + words + " in the dialog", view);
        // A height above 0 means the text was laid out where a user could tap it.
        assertTrue(words + " is not shown", view.isShown() && view.getHeight() > 0);
        // Climbs from the text to the nearest clickable ancestor, and fails once the parent is no
        // longer a View.
        while (!view.isClickable()) {
            assertTrue(words + " is in no row that takes a tap", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void currencyIsChosenByItsName() {
        Screens.tapWords(settings, settings.getString(R.string.label_currency));
        // The currency dialog is found by its fragment tag.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SelectCurrencyDialog");
        try {
            // the dialog shows the app's currency; a tap on its name opens the list, where Euro is picked
            tapIn(dialog.requireDialog(), CurrencyFormatter.getSelectedCurrency2().getName());
            // The list is the currency dialog's first child fragment.
            DialogFragment list = (DialogFragment) dialog.getChildFragmentManager().getFragments().get(0);
            RecyclerView rows = laidOut(list.requireDialog().findViewById(R.id.currency_list));
            rows.findContainingItemView(withText(rows, "Euro")).performClick();
            // The choice counts only after Confirm.
            tapIn(dialog.requireDialog(), settings.getString(R.string.button_confirm));
            // Both the stored code and the symbol the formatter gives must change to the euro's.
            assertEquals("EUR", prefs.getString("key_currency_code", null));
            assertEquals("\u20ac", CurrencyFormatter.getCurrencySymbol());
        } finally {
            // the formatter keeps its currency for the later tests: the device's again
            CurrencyFormatter.setCurrencySymbol2("USD");
        }
    }

    @Test
    public void groupIsJoinedWithAnotherUsersCode() throws Exception {
        // The owner's app fetches the group's invitation code, as its share screen does.
        ServerState.User owner = SignedIn.user(local.server, "owner@example.com");
        // The callbacks do nothing: the test reads the group from the server's state instead.
        new FamilyGroupHandler().getFamilyGroupInvitationModel2(new TaskResult<Object>() {
            @Override public void onSuccess(Object result) { }
            @Override public void onError(ApiException e) { }
        });
        // The group record is kept under the owner's email.
        Map<String, org.json.JSONObject> owned = local.server.state.records(owner.email, "group");
        // Waits until the server has stored the group.
        assertTrue(SignedIn.await(() -> owned.get("group") != null));
        org.json.JSONObject group = owned.get("group");

        // The invited user, on the group screen (home card, menu grid), enters the code and joins.
        SignedIn.user(local.server, "member@example.com");
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(start, start.getString(R.string.label_have_invitation_code));
        ((EditText) start.findViewById(R.id.search_edit)).setText(group.getString("invitationCode"));
        Screens.tapWords(start, "Submit");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        assertTrue(SignedIn.await(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null));
        Activity join = Robolectric.buildActivity(JoinGroupActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
        Screens.tapWords(join, join.getString(R.string.button_label_continue));
        Screens.tapWords(join, join.getString(R.string.label_join_group));
        // The group must have two members, and the second member's status must be 1.
        assertTrue("joined", SignedIn.await(() -> group.optJSONArray("members").length() == 2
                && group.optJSONArray("members").optJSONObject(1).optInt("status") == 1));
    }

    @Test
    public void feedbackIsSentFromHelp() throws Exception {
        // Signs in the user whose feedback record the server should store.
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        Activity help = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        Screens.tapWords(help, help.getString(R.string.label_send_feedback));
        // The form is built from the intent the help screen started.
        Activity form = Robolectric.buildActivity(SendFeedbackActivity.class, Shadows.shadowOf(help).getNextStartedActivity()).setup().get();
        // the fields say what goes in them
        View page = form.getWindow().getDecorView();
        ((EditText) withHint(page, form.getString(R.string.hint_feedback_name))).setText("Ann");
        ((EditText) withHint(page, form.getString(R.string.hint_feedback_description))).setText("The list needs a search");
        Screens.tapWords(form, form.getString(R.string.label_share_feedback));
        Map<String, org.json.JSONObject> stored = local.server.state.records(String.valueOf(user.id), "feedback");
        // Waits for exactly one stored feedback record.
        assertTrue(SignedIn.await(() -> stored.size() == 1));
        org.json.JSONObject feedback = stored.values().iterator().next();
        assertEquals("Ann", feedback.optString("name"));
        assertEquals("The list needs a search", feedback.optString("description"));
    }

    /** The field under the given view whose hint is the text, or null. */
    private static View withHint(View view, String hint) {
        // String.valueOf turns a missing hint into the text "null", so contentEquals is never
        // given null.
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Starts the app once with each mode stored and checks the drawer's colours.
     */
    @Test
    public void drawerIsDarkInDarkModeOnly() throws Exception {
        // Drops AppCompat delegates left by earlier tests before the mode is applied.
        forgetEarlierTestsScreens();
        for (boolean on : new boolean[] {true, false}) {
            // the app's start applies the stored mode
            prefs.edit().putString("key_theme", on ? ThemeUtil.themeNightYes : ThemeUtil.themeNightNo).commit();
            // The application's onCreate applies the mode just stored.
            RuntimeEnvironment.getApplication().onCreate();
            ActivityController<AppStartupActivity> started = Robolectric.buildActivity(AppStartupActivity.class).setup();
            AppStartupActivity start = started.get();
            ((androidx.drawerlayout.widget.DrawerLayout) start.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
            ShadowLooper.idleMainLooper();
            View drawer = start.findViewById(R.id.menuDrawerFragment);
            TextView entry = drawer.findViewById(R.id.tv_menu_title);
            assertTrue(entry.isShown());
            // The drawer background is dark and its entry text light only in dark mode.
            assertEquals(on, dark(((ColorDrawable) drawer.getBackground()).getColor()));
            assertEquals(on, !dark(entry.getCurrentTextColor()));
            // Destroyed before the next pass, so each pass starts one screen of its own.
            started.pause().stop().destroy();
        }
    }
}
