/*
 * Exercises two report exports against a fresh database and the local server from the `testing`
 * rules. The Excel test saves an expense and an income, then drives the downloader service by hand
 * with the extras the screen sets. It waits on a latch that the service's listener releases, then
 * reads the written workbook with jxl to check the header cells and the column sums. The bills
 * test signs a user in, saves an expense and a bill, syncs, and opens the Bills tab's report sheet
 * by touch to check its controls. It then picks a date range and polls the server's stored report
 * records, decoding the base64 "pdf" field as text.
 */
package pdfreport;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.util.DateUtils;
import app.util.LocaleHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.service.TransactionsDownloaderService;
import in.dortavik.timelybills.service.TransactionsDownloaderService.ExportFormat;
import jxl.Sheet;
import jxl.Workbook;
import server.ServerState;
import signin.SyncTest;

/**
 * The transactions screen's export: an expense and an income of this month are saved, the
 * downloader service is bound and started with the intent the screen builds, and the report it
 * writes holds the header and one row per transaction. (The PDF half needs android's native
 * PdfDocument, which Robolectric lacks.) And the Bills tab's report sheet, whose report the server
 * stand-in makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {
    /**
     * The Excel test reads rows 1 and 2 as the only transactions, so it relies on the database
     * holding no others.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    /**
     * `local.server` is read by the bills test, both to create the signed-in user and to find the
     * report records stored under that user's id.
     */
    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * Judging by the Excel assertions, type 1 lands in the expense column and type 2 in the income
     * column. The same instant is written to all three date fields, so the transaction falls in
     * the current month however it is looked up.
     */
    private static void save(int type, double amount, String notes) {
        Date date = DateUtils.now();
        TransactionModel transaction = new TransactionModel();
        transaction.setType(type);
        transaction.setStatus(TransactionModel.STATUS_NEW_CREATED);
        transaction.setAmount(amount);
        transaction.setCategoryId(1);
        transaction.setNotes(notes);
        transaction.setDateTime(date);
        transaction.setTime(date.getTime());
        transaction.setDateLong(DateUtils.toCompactLong(date));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(transaction);
    }

    /** Binds and starts the service as the screen does and returns the path it reports. */
    private static File export(ExportFormat format) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionsDownloaderService.class);
        intent.putExtra("INTENT_KEY_CHOSEN_FORMAT", format);
        intent.putExtra("INTENT_KEY_IS_ACC_ADDED", true);
        // The cast picks the Parcelable overload; a bare null would make `putExtra` ambiguous and
        // fail to compile.
        intent.putExtra("INTENT_KEY_FILTER_MODEL", (android.os.Parcelable) null);
        // `create()` runs only `onCreate`, so `onBind` and `onStartCommand` are called by hand
        // below, in the order the screen uses them.
        TransactionsDownloaderService service = Robolectric.buildService(TransactionsDownloaderService.class, intent).create().get();
        // The listener is attached before `onStartCommand`, so no callback is missed; the latch
        // lets this thread wait if the service reports from another thread.
        CountDownLatch done = new CountDownLatch(1);
        // Slot 0 holds the completed file's path and slot 1 the last message, which only serves as
        // the failure text if no path arrives.
        String[] path = new String[2];
        ((TransactionsDownloaderService.LocalBinder) service.onBind(intent)).getService()
                .setDownloadListener(new TransactionsDownloaderService.DownloadListener() {
                    public void onDownloadProgress(boolean isVisible) {
                        // Hiding the progress is taken as the end of the export, whether or not it
                        // succeeded; success is judged by `path[0]` afterwards.
                        if (!isVisible) done.countDown();
                    }

                    public void onDownloadMessage(String message) {
                        path[1] = message;
                    }

                    public void onDownloadCompleted(String filePath) {
                        path[0] = filePath;
                    }
                });
        service.onStartCommand(intent, 0, 1);
        // The wait is bounded, so a service that never hides its progress fails the test after a
        // minute instead of hanging it.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        // A null path means `onDownloadCompleted` never ran; the message shows why the export
        // failed.
        assertNotNull("export failed: " + path[1], path[0]);
        return new File(path[0]);
    }

    @Test
    public void exportsExcel() throws Exception {
        // Every screen of the app stores the device's language on attach; the sheet's locale reads it.
        LocaleHelper.applySavedLanguage(RuntimeEnvironment.getApplication());
        save(1, 12.5, "lunch");
        save(2, 300.0, "salary");

        File xls = export(ExportFormat.XLS);
        // jxl's `getCell` takes (column, row): row 0 is the header, with the date in column 0, the
        // expense label in column 1 and the notes in column 5.
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.label_date), sheet.getCell(0, 0).getContents());
        assertTrue(sheet.getCell(1, 0).getContents().startsWith("(" + app.getString(R.string.label_expense)));
        assertEquals(app.getString(R.string.label_notes), sheet.getCell(5, 0).getContents());
        // Summing over rows 1 and 2 makes the check independent of row order. With 12.5 and 300.0,
        // the lunch row adds 12.5 to the expense sum and the salary row adds 300.0 to the income
        // sum. A blank or text cell makes the `NumberCell` cast throw.
        double expense = 0, income = 0;
        for (int row = 1; row <= 2; row++) {
            expense += ((jxl.NumberCell) sheet.getCell(1, row)).getValue();
            income += ((jxl.NumberCell) sheet.getCell(2, row)).getValue();
        }
        assertEquals(12.5, expense, 0.001);
        assertEquals(300.0, income, 0.001);
    }

    /** A one-time bill due in two days, as the add-bill screen saves it (SaveNotificationTask2 fills the user ids). */
    public static void bill(String title, double amount) {
        // The due date is two days ahead, which places it inside the 0-to-7-day range the bills
        // test picks.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 2);
        BillNotificationModel bill = BillNotificationHelper.saveBillNotification(null, title, amount, due.getTime(), 1,
                null, null, null, null, null, false, false, null, null, null, false, false, null, null, null, null, null, null);
        // The helper leaves the user ids unset, so they are filled here: the group owner owns the
        // bill and the signed-in user created it.
        bill.setUserId(UserSession.getGroupOwnerUserId());
        bill.setCreatedUserId(UserSession.getSignedInUserId2());
        BillService.getInstance().createOrUpdateBillNotification2(bill);
    }

    /** Picks the day, some days from today, in the date picker that the field opens. */
    public static void pickDate(View field, int inDays) {
        // The touch opens the picker, which is then taken to be the most recently shown dialog.
        Screens.touch(field);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, inDays);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's zero-based month matches what `updateDate` expects; only the positive button
        // delivers the date to the field.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The Bills tab's Download report, by finger, for a user in no group: every control says what it
     * is, each group keeps one choice, the group row does not show; the mailed report of the range
     * lists the bill due in it and not the expense.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billsReportSheetMailsTheBillsOfTheRange() throws Exception {
        // Signs a user in on the local server and gives them a plan; the expense and bill are then
        // saved locally and synced.
        ServerState.User user = SignedIn.user(local.server, "bea@example.com");
        SignedIn.plan(local.server, user);
        SyncTest.saveExpense(12.0, "Lunch");
        bill("Water", 30.0);
        SyncTest.sync();

        // `setup()` takes the activity through create, start and resume, so the bottom navigation
        // is laid out and touchable.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        // Menu item 3 is the Bills tab, whose options menu holds the download-report entry.
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.touchMenuItem(start, start.getString(R.string.title_download_report));
        // The sheet is found by its fragment tag "df". Its decor view is the root for every lookup
        // below.
        View sheet = ((DialogFragment) start.getSupportFragmentManager().findFragmentByTag("df")).requireDialog()
                .getWindow().getDecorView();
        for (int id : new int[]{R.id.top_layout, R.id.chip_one, R.id.chip_two, R.id.chip_three, R.id.chip_four,
                R.id.subtitle_text_7, R.id.detail_three, R.id.radio_one, R.id.radio_three, R.id.content_layout_8,
                R.id.action_button_7}) {
            View control = sheet.findViewById(id);
            assertTrue(control.getResources().getResourceEntryName(id) + " says nothing", Screens.worded(control) && control.isShown());
        }
        assertFalse("the group row shows for a user in no group", sheet.findViewById(R.id.radio_group_2).isShown());
        // Tapping the all-overdue chip must leave exactly one chip checked in its group.
        Screens.touch(Screens.withText(sheet, start.getString(R.string.label_all_overdue_bills)));
        assertEquals(1, ((com.google.android.material.chip.ChipGroup) sheet.findViewById(R.id.chip_group_2)).getCheckedChipIds().size());
        // `radio_three` is tapped, then `radio_one`, and after each tap the two must not both be
        // checked.
        for (int id : new int[]{R.id.radio_three, R.id.radio_one}) {
            Screens.touch(sheet.findViewById(id));
            assertFalse("PDF and Excel are both checked", ((CompoundButton) sheet.findViewById(R.id.radio_one)).isChecked()
                    && ((CompoundButton) sheet.findViewById(R.id.radio_three)).isChecked());
        }
        // This row opens the sample report's link, which is checked as the data of the next
        // started activity.
        Screens.touch(sheet.findViewById(R.id.content_layout_8));
        assertEquals(start.getString(R.string.text_sample_report_bills_url),
                Shadows.shadowOf(start).getNextStartedActivity().getDataString());

        // The range runs from today to seven days ahead, so the bill due in two days is inside it.
        pickDate(sheet.findViewById(R.id.subtitle_text_7), 0);
        pickDate(sheet.findViewById(R.id.detail_three), 7);
        Screens.touch(sheet.findViewById(R.id.action_button_7));
        // The map is read again on each poll, so records stored after this line are seen.
        java.util.Map<String, JSONObject> reports = local.server.state.records(String.valueOf(user.id), "reports");
        assertTrue("no report was asked for", SignedIn.await(() -> !reports.isEmpty()));
        // ISO-8859-1 maps every byte to one character, so the report's raw bytes can be searched
        // as a string.
        String report = new String(Base64.getDecoder().decode(reports.values().iterator().next().getString("pdf")),
                StandardCharsets.ISO_8859_1);
        assertTrue(report, report.contains("Water  30.00  Unpaid"));
        assertFalse(report, report.contains("Lunch"));
    }
}
