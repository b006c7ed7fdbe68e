package in.dortavik.timelybills.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;
import java.util.function.Supplier;

import app.alerts.TransactionQueryService;
import app.api.SyncManager;
import app.dao.ApplicationDaoImpl;
import app.util.DateUtils;
import app.util.TransactionHelper;
import billmanager.BillsTest;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Clean-up as the Settings entry opens it: today's expenses are counted by the server, a wrong
 * one-time code is refused, the right one deletes them on the server; on a phone's screen, by finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CleanUpTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void reviewCountsTheDaysExpensesAndConfirmDeletesThem() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "clean@example.com");
        // What sync uploaded for the user (TransactionHelper.convertToJson's keys): two expenses
        // and an income today, an expense ten days ago.
        long now = System.currentTimeMillis();
        Map<String, JSONObject> uploaded = local.server.state.records(String.valueOf(user.id), "transactions");
        uploaded.put("1", new JSONObject().put("id", "1").put("type", 1).put("amount", 12.5).put("time", now));
        uploaded.put("2", new JSONObject().put("id", "2").put("type", 1).put("amount", 3).put("time", now));
        uploaded.put("3", new JSONObject().put("id", "3").put("type", 2).put("amount", 900).put("time", now));
        uploaded.put("4", new JSONObject().put("id", "4").put("type", 1).put("amount", 7).put("time", now - 10 * 86400000L));

        CleanUpActivity activity = reviewTodaysExpenses();
        String expenses = ((TextView) activity.findViewById(R.id.subtitle_text_6)).getText().toString();
        assertTrue(expenses, expenses.startsWith("2 expenses from "));

        confirmWithCode(activity, () -> "000000");
        assertTrue(SignedIn.await(() -> "The code is not valid".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, uploaded.get("1").optInt("status"));

        // The code that the server sent on the dialog's request (printed on its console; set here
        // where sign-in's pre-sign-in route is not in the build).
        confirmWithCode(activity, () -> user.otp != null ? user.otp : (user.otp = "424242"));
        assertTrue(SignedIn.await(() -> uploaded.get("2").optInt("status") == 2));
        assertEquals(2, uploaded.get("1").optInt("status"));
        assertEquals(0, uploaded.get("3").optInt("status"));
        assertEquals(0, uploaded.get("4").optInt("status"));
    }

    /** The phone's back on the review: the clean-up form shows again, and its button reviews again. */
    @Test
    public void backFromTheReviewShowsTheFormAgain() throws Exception {
        SignedIn.user(local.server, "back@example.com");
        CleanUpActivity activity = reviewTodaysExpenses();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SignedIn.idle(10);
        assertNull("the review came back", activity.findViewById(R.id.subtitle_text_6));
        assertNotNull(activity.findViewById(R.id.row_one));

        Screens.touch(activity.findViewById(R.id.action_button_7));
        assertTrue(SignedIn.await(() -> activity.findViewById(R.id.subtitle_text_6) != null));
    }

    /** Settings' clean-up: the period today to today, picked in the date dialogs, expenses switched on, reviewed. */
    private static CleanUpActivity reviewTodaysExpenses() throws Exception {
        return reviewToday(Robolectric.buildActivity(CleanUpActivity.class).setup().get(), R.id.switch_user_generated);
    }

    /** On the clean-up screen: the period today to today, picked in the date dialogs, the type's switch on, reviewed. */
    private static CleanUpActivity reviewToday(CleanUpActivity activity, int typeSwitch) throws Exception {
        for (int row : new int[] {R.id.row_one, R.id.row_five_3}) {
            Screens.touch(activity.findViewById(row));
            // the date dialog the row opened (a sync's progress dialog may have come up after it)
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof DatePickerDialog && d.isShowing()).reduce((a, b) -> b).get();
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignedIn.idle(1);
        }
        Screens.touch(activity.findViewById(typeSwitch));
        Screens.touch(activity.findViewById(R.id.action_button_7));
        assertTrue("review shown; toast: " + ShadowToast.getTextOfLatestToast(), SignedIn.await(() -> activity.findViewById(R.id.subtitle_text_6) != null));
        return activity;
    }

    /** An expense the device has synced and one it has only uploaded are both deleted on the device by the sync after clean-up. */
    @Test
    public void cleanUpDeletesTheSyncedEntriesOnTheDevice() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "tidy@example.com");
        TransactionModel bus = expense(12.5);
        SyncManager.getInstance().uploadTransactions2(true, null);
        SyncManager.getInstance().syncTransactions2(true);
        TransactionModel lunch = expense(3);
        SyncManager.getInstance().uploadTransactions2(true, null);
        assertNotNull(stored(bus).getServerId());

        confirmWithCode(reviewTodaysExpenses(), () -> user.otp = "424242");
        assertTrue(SignedIn.await(() -> stored(bus).getStatus() == TransactionModel.STATUS_DELETED));
        assertEquals(TransactionModel.STATUS_DELETED, stored(lunch).getStatus().intValue());
    }

    /**
     * A bill due today goes up with the transactions. From the app's start, Settings' clean-up of
     * today's expenses deletes the expense and leaves the bill; a clean-up of today's bills reviews
     * the bill and deletes it.
     */
    @Test
    public void billsCleanUpDeletesTheBillThatAnExpensesCleanUpLeaves() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "bills@example.com");
        expense(3);
        BillsTest.addBill("Rent", "950", 0);
        SyncManager.getInstance().uploadTransactions2(true, null);
        Map<String, JSONObject> uploaded = local.server.state.records(String.valueOf(user.id), "transactions");
        JSONObject lunch = uploaded.values().stream().filter(t -> t.optInt("type") == 1).findFirst().get();
        JSONObject rent = uploaded.values().stream().filter(t -> t.optInt("type") == 4).findFirst().get();

        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.openDrawer(start);
        Screens.tapWords(start, start.getString(R.string.drawer_menu_settings));
        SettingsActivity settings = Screens.next(start, SettingsActivity.class);

        CleanUpActivity expenses = reviewToday(cleanUp(settings), R.id.switch_user_generated);
        confirmWithCode(expenses, () -> user.otp = "424242");
        // done: the app syncs and closes the screen
        Screens.waitFor(expenses::isFinishing);
        assertTrue(expenses.isFinishing());
        assertEquals(2, lunch.optInt("status"));
        assertEquals(0, rent.optInt("status"));

        CleanUpActivity bills = reviewToday(cleanUp(settings), R.id.swi_collect_points);
        String reviewed = ((TextView) bills.findViewById(R.id.title_text_5)).getText().toString();
        assertTrue(reviewed, reviewed.startsWith("1 bills from "));
        confirmWithCode(bills, () -> user.otp = "424242");
        assertTrue(SignedIn.await(() -> rent.optInt("status") == 2));
    }

    /** Settings' clean-up row, brought into view as a finger's swipe does and touched: the clean-up screen. */
    private static CleanUpActivity cleanUp(SettingsActivity settings) {
        View row = settings.findViewById(R.id.reset_row);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Screens.touch(row);
        return Screens.next(settings, CleanUpActivity.class);
    }

    /** An expense of today as the add screen hands it to the data layer. */
    private static TransactionModel expense(double amount) {
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(amount);
        expense.setCategoryId(1);
        Date now = new Date();
        expense.setDateTime(now);
        expense.setTime(now.getTime());
        expense.setDateLong(DateUtils.toCompactLong(now));
        expense.setLocalIdLong(TransactionHelper.generateUniqueId());
        expense.setIsModified(Boolean.TRUE);
        expense.setLastModifyTime(now.getTime());
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
        return expense;
    }

    private static TransactionModel stored(TransactionModel row) {
        return new ApplicationDaoImpl().readSingleValue(TransactionModel.class, String.valueOf(row.getId()));
    }

    private static void confirmWithCode(CleanUpActivity activity, Supplier<String> code) throws Exception {
        Screens.tapWords(activity, activity.getString(R.string.message_confirm_delete));
        SignedIn.idle(10);
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) dialog = (AlertDialog) shown;
        }
        ((EditText) dialog.findViewById(R.id.idEdtOTP)).setText(code.get());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle(1);
    }
}
