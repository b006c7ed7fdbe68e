package pdfreport;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.alerts.TransactionQueryService;
import app.util.DateUtils;
import app.util.LocaleHelper;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.service.TransactionsDownloaderService;
import in.dortavik.timelybills.service.TransactionsDownloaderService.ExportFormat;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The transactions screen's export: an expense and an income of this month are saved, the
 * downloader service is bound and started with the intent the screen builds, and the report it
 * writes holds the header and one row per transaction. (The PDF half needs android's native
 * PdfDocument, which Robolectric lacks.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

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
        intent.putExtra("INTENT_KEY_FILTER_MODEL", (android.os.Parcelable) null);
        TransactionsDownloaderService service = Robolectric.buildService(TransactionsDownloaderService.class, intent).create().get();
        CountDownLatch done = new CountDownLatch(1);
        String[] path = new String[2];
        ((TransactionsDownloaderService.LocalBinder) service.onBind(intent)).getService()
                .setDownloadListener(new TransactionsDownloaderService.DownloadListener() {
                    public void onDownloadProgress(boolean isVisible) {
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
        assertTrue(done.await(60, TimeUnit.SECONDS));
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
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.label_date), sheet.getCell(0, 0).getContents());
        assertTrue(sheet.getCell(1, 0).getContents().startsWith("(" + app.getString(R.string.label_expense)));
        assertEquals(app.getString(R.string.label_notes), sheet.getCell(5, 0).getContents());
        double expense = 0, income = 0;
        for (int row = 1; row <= 2; row++) {
            expense += ((jxl.NumberCell) sheet.getCell(1, row)).getValue();
            income += ((jxl.NumberCell) sheet.getCell(2, row)).getValue();
        }
        assertEquals(12.5, expense, 0.001);
        assertEquals(300.0, income, 0.001);
    }
}
