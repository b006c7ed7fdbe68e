/*
 * Seeds the local server's per-user transaction records with JSON made by the app's own converter,
 * switches the pro plan on and builds the report screen under Robolectric. reportText presses a
 * month row's generate button and then the sheet's generate button. downloadedReport then waits
 * for the server's single report record, opens the download screen with its key and reads the
 * saved PDF from the cache directory. The pro flag is set through a static call on the application
 * class, so endPlan turns it off after each test.
 */
package in.dortavik.timelybills.reports.monthlyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import app.util.DateUtils;
import app.util.TransactionHelper;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * A pro user's monthly report: the months listed are those of the synced transactions, a report
 * generated for one is a PDF of its transactions, and the download screen saves and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyReportTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @After
    public void endPlan() {
        // @After runs even when a test fails, so one test's pro state cannot reach the next test.
        TimelyBillsApplication.setProPersonalPlanActive(false);
    }

    @Test
    public void reportOfASyncedMonthIsGeneratedAndDownloaded() throws Exception {
        // The user's numeric id, as a string, keys every server record map read below.
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        // as the app's /update-transactions upload sends them (stored by the sync route)
        Map<String, JSONObject> synced = local.server.state.records(String.valueOf(user.id), "transactions");
        // March 12.50 "Groceries" and May 30.00 "Taxi" fall in two different months, so the screen
        // should list two months.
        synced.put("1", TransactionHelper.convertToJson(expense(1, 2026, Calendar.MARCH, 12.5, "Groceries"), "dev", TimeZone.getDefault(), LoggerFactory.getLogger("test")));
        synced.put("2", TransactionHelper.convertToJson(expense(2, 2026, Calendar.MAY, 30.0, "Taxi"), "dev", TimeZone.getDefault(), LoggerFactory.getLogger("test")));
        // Set before the activity is built, so the screen sees the pro plan from its creation.
        TimelyBillsApplication.setProPersonalPlanActive(true);

        Activity activity = Robolectric.buildActivity(MonthlyReportActivity.class).setup().get();
        // Formatted with the same helper as the screen, so the expected label matches whatever the
        // default locale produces.
        String march = DateUtils.formatMonthYearFull(date(2026, Calendar.MARCH));
        String may = DateUtils.formatMonthYearFull(date(2026, Calendar.MAY));
        // The month list fills asynchronously, so this waits for March before checking that both
        // months are shown.
        Screens.waitFor(() -> Screens.shownText(activity.getWindow().getDecorView()).contains(march));
        assertTrue(Screens.shownText(activity.getWindow().getDecorView()).containsAll(java.util.List.of(march, may)));

        // May is listed first (newest); generate March's report
        String text = reportText(activity, user, 1);
        // The bytes were decoded one byte per char, so the "%PDF" file header reads back
        // unchanged.
        assertTrue(text.startsWith("%PDF"));
        // "Taxi" belongs to May, so its absence shows the report holds only the chosen month's
        // transactions.
        assertTrue(text.contains("Groceries") && !text.contains("Taxi"));
    }

    /** The report sheet of a listed month, open while the screen is made anew (as on a turn): its Generate closes it, and the screen stays. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void sheetOpenWhileRecreatedClosesOnGenerate() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        local.server.state.records(String.valueOf(user.id), "transactions").put("1", TransactionHelper.convertToJson(
                expense(1, 2026, Calendar.MARCH, 12.5, "Groceries"), "dev", TimeZone.getDefault(), LoggerFactory.getLogger("test")));
        TimelyBillsApplication.setProPersonalPlanActive(true);

        // The controller is kept rather than only its activity, because recreate() is called on it
        // later.
        ActivityController<MonthlyReportActivity> controller = Robolectric.buildActivity(MonthlyReportActivity.class).setup();
        String march = DateUtils.formatMonthYearFull(date(2026, Calendar.MARCH));
        Screens.waitFor(() -> Screens.shownText(controller.get().getWindow().getDecorView()).contains(march));
        androidx.recyclerview.widget.RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Position 0 is the only month listed, since only March has a transaction.
        Screens.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.report_generate_button));
        Screens.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("MonthlyReportBottomSheetDialog") != null);

        // Recreation replaces the activity, and the fragment manager brings back the open sheet,
        // so both are read again from controller.get().
        controller.recreate();
        androidx.fragment.app.FragmentManager fragments = controller.get().getSupportFragmentManager();
        MonthlyReportBottomSheetDialog sheet = (MonthlyReportBottomSheetDialog) fragments.findFragmentByTag("MonthlyReportBottomSheetDialog");
        // requireDialog throws if the restored fragment has no dialog, which would fail the test
        // here.
        Screens.touch(sheet.requireDialog().findViewById(R.id.generatedMonthlyReportBtn));
        // Runs the dismissal that was posted to the main thread before the fragment manager is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNull(fragments.findFragmentByTag("MonthlyReportBottomSheetDialog"));
        // The sheet's Generate must close only the sheet, not finish the recreated screen.
        assertFalse(controller.get().isFinishing());
    }

    /** Generates the report of the listed month at the row, as its button and sheet do, and reads it as downloaded. */
    private String reportText(Activity activity, ServerState.User user, int row) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row indices count from the newest month, so in the first test row 1 is March and row 0
        // is May.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.report_generate_button).performClick();
        androidx.fragment.app.FragmentManager fragments = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportFragmentManager();
        // The sheet is shown asynchronously under this tag, so it is looked up only after it
        // appears.
        Screens.waitFor(() -> fragments.findFragmentByTag("MonthlyReportBottomSheetDialog") != null);
        ((MonthlyReportBottomSheetDialog) fragments.findFragmentByTag("MonthlyReportBottomSheetDialog")).getDialog()
                .findViewById(R.id.generatedMonthlyReportBtn).performClick();
        // Generation ends in a server-side report record, which downloadedReport waits on.
        return downloadedReport(local.server, user);
    }

    /**
     * Opens the download screen with the key of the one report the server made for the user (as the
     * report-ready notification does) and reads the saved PDF.
     */
    public static String downloadedReport(server.AppServer server, ServerState.User user) throws Exception {
        Map<String, JSONObject> reports = server.state.records(String.valueOf(user.id), "reports");
        // The report is made asynchronously, so this polls until the server holds a record.
        Screens.waitFor(() -> !reports.isEmpty());
        // Exactly one report is expected; a second generation in the same test would fail here.
        assertEquals(1, reports.size());
        String key = reports.keySet().iterator().next();
        // The key is passed under the same extra name that the download screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadReportActivity.class).putExtra("arg_report_id_key", key);
        Activity download = Robolectric.buildActivity(DownloadReportActivity.class, intent).setup().get();
        String saved = download.getString(R.string.dialog_message_report_download);
        // The "saved" message is the signal that the download has finished writing the file.
        Screens.waitFor(() -> Screens.shownText(download.getWindow().getDecorView()).contains(saved));
        // The file name is the key after its last '/'; for "a/b/r.pdf" it is "r.pdf". A key with
        // no '/' gives lastIndexOf -1, so the whole key is used.
        File pdf = new File(download.getCacheDir(), key.substring(key.lastIndexOf('/') + 1));
        // ISO-8859-1 maps each byte to one char, so binary PDF content never fails to decode and
        // its ASCII text stays searchable.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    private static java.util.Date date(int year, int month) {
        // clear() zeroes every field first, so the result is local midnight on the 10th. Month is
        // zero-based, as in the Calendar constants.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 10);
        return calendar.getTime();
    }

    /**
     * Builds an expense with no category; callers change its type or transfer flag when they need
     * something other than a plain expense.
     */
    private static TransactionModel expense(int id, int year, int month, double amount, String notes) {
        TransactionModel expense = new TransactionModel();
        expense.setId(id);
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setAmount(amount);
        expense.setNotes(notes);
        expense.setDateTime(date(year, month));
        return expense;
    }

    /**
     * December's expenses of 48.60 and 151.40, income of 900, a transfer of 250 (its two legs, not
     * shown as expense) and a deleted expense of 30, as the app syncs them: the month's report counts
     * what the app's pages count, 200 spent and 900 income in 3 transactions.
     */
    @Test
    public void reportLeavesOutTransfersAndDeletedEntries() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        Map<String, JSONObject> synced = local.server.state.records(String.valueOf(user.id), "transactions");
        TransactionModel[] sent = {expense(1, 2026, Calendar.DECEMBER, 48.6, "Books"),
                expense(2, 2026, Calendar.DECEMBER, 151.4, "Dinner"), expense(3, 2026, Calendar.DECEMBER, 900, "Salary"),
                expense(4, 2026, Calendar.DECEMBER, 250, "To savings"), expense(5, 2026, Calendar.DECEMBER, 250, "From checking")};
        // Salary (index 2) becomes income, and "From checking" (index 4) becomes the incoming leg
        // of the transfer.
        sent[2].setType(2);
        sent[4].setType(2);
        sent[3].setIsTransfer(true);
        sent[4].setIsTransfer(true);
        // Expected sums: expenses 48.60 + 151.40 = 200.00 and income 900.00, from 3 transactions.
        // The two 250 transfer legs and the deleted 30.00 taxi (status 2) must not count.
        for (TransactionModel trx : sent) {
            synced.put(String.valueOf(trx.getId()), TransactionHelper.convertToJson(trx, "dev", TimeZone.getDefault(), LoggerFactory.getLogger("test")));
        }
        // a deleted entry, as the app's /transaction-delete leaves it
        synced.put("6", TransactionHelper.convertToJson(expense(6, 2026, Calendar.DECEMBER, 30.0, "Taxi"), "dev",
                TimeZone.getDefault(), LoggerFactory.getLogger("test")).put("status", 2));
        TimelyBillsApplication.setProPersonalPlanActive(true);

        Activity activity = Robolectric.buildActivity(MonthlyReportActivity.class).setup().get();
        Screens.waitFor(() -> Screens.shownText(activity.getWindow().getDecorView())
                .contains(DateUtils.formatMonthYearFull(date(2026, Calendar.DECEMBER))));
        // December is the only month listed, so it sits at row 0.
        String text = reportText(activity, user, 0);
        // The PDF text is the failure message, so a mismatch shows what the report actually
        // contains.
        assertTrue(text, text.contains("Expenses 200.00   Income 900.00   Transactions 3"));
    }
}
