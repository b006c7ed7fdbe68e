/*
 * Runs one export per start command. onStartCommand reads the format, the filter and the account
 * flag from the intent, then a new thread runs export under a class-wide lock and afterwards stops
 * the service for that start id. export picks the date range, queries the transactions and writes
 * them with the Excel or PDF writer into the app's documents folder. It reports through the
 * listener that a screen bound via LocalBinder has set, and it calls that listener from the export
 * thread. With no listener set, results and messages go nowhere, and errors are only logged.
 */
package in.dortavik.timelybills.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.util.DateUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;
import pdfreport.ExcelExporter;
import pdfreport.PdfReportBuilder;
import pdfreport.ReportRows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exports the transactions that match the insights filter to a PDF or an Excel file, on a
 * background thread; the intent's INTENT_KEY_IS_ACC_ADDED says whether the account column is
 * included. A bound screen gets progress, messages and the written file's path through its
 * DownloadListener. The range is the filter's dates, or the current month where the filter
 * has none.
 */
public class TransactionsDownloaderService extends Service {

    private static final Logger LOG = LoggerFactory.getLogger(TransactionsDownloaderService.class);

    public static final String INTENT_KEY_CHOSEN_FORMAT = "INTENT_KEY_CHOSEN_FORMAT";
    public static final String INTENT_KEY_FILTER_MODEL = "INTENT_KEY_FILTER_MODEL";
    public static final String INTENT_KEY_IS_ACC_ADDED = "INTENT_KEY_IS_ACC_ADDED";

    public enum ExportFormat {
        PDF,
        XLS
    }

    public interface DownloadListener {
        void onDownloadProgress(boolean isVisible);

        void onDownloadMessage(String message);

        void onDownloadCompleted(String pdfFilePath);
    }

    public class LocalBinder extends Binder {
        public TransactionsDownloaderService getService() {
            return TransactionsDownloaderService.this;
        }
    }

    /**
     * Static, so exports from every instance run one at a time. ReportRows.setIncludeAccount
     * changes shared static state, and the lock keeps another start from changing it until the
     * current export ends.
     */
    private static final Object EXPORT_LOCK = new Object();
    private final IBinder binder = new LocalBinder();
    /**
     * volatile because the listener is set from the bound screen's thread but read on the export
     * thread.
     */
    private volatile DownloadListener downloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ExportFormat format = (ExportFormat) intent.getSerializableExtra(INTENT_KEY_CHOSEN_FORMAT);
        FilterModel filterModel = intent.getParcelableExtra(INTENT_KEY_FILTER_MODEL);
        // Without the extra, the current ReportRows.includeAccount value is passed on unchanged.
        boolean includeAccount = intent.getBooleanExtra(INTENT_KEY_IS_ACC_ADDED, ReportRows.includeAccount);
        new Thread(() -> {
            synchronized (EXPORT_LOCK) {
                ReportRows.setIncludeAccount(includeAccount);
                export(format != null ? format : ExportFormat.PDF, filterModel);
            }
            // stopSelf with this start id stops the service only if no later start has arrived, so
            // a queued export is not cut short.
            stopSelf(startId);
        }).start();
        // START_NOT_STICKY: if the process is killed, the intent is not delivered again.
        return START_NOT_STICKY;
    }

    private void export(ExportFormat format, FilterModel filterModel) {
        LogUtil.info(LOG, "export()...start: " + format);
        notifyProgress(true);
        try {
            Date now = DateUtils.now();
            // Each bound falls back on its own. A filter with only a start date therefore runs to
            // the end of the current month.
            Date startDate = filterModel != null && filterModel.getStartDate() != null ? filterModel.getStartDate() : DateUtils.startOfMonth(now);
            Date endDate = filterModel != null && filterModel.getEndDate() != null ? filterModel.getEndDate() : DateUtils.endOfMonthEndOfDay(now);
            List<TransactionModel> transactions = TransactionQueryService.getInstance().getMonthlyTransactions2(startDate, endDate, null, filterModel);
            // An empty result only sends a message; the finally block still hides the progress
            // indicator.
            if (transactions == null || transactions.isEmpty()) {
                notifyMessage(getString(R.string.message_no_transactions));
                return;
            }
            String dirPath = exportDirectory().getAbsolutePath();
            String reportName = "transactions_" + DateUtils.toCompactLong(startDate) + "_" + DateUtils.toCompactLong(endDate);
            // Every format other than XLS, including the PDF default set in onStartCommand, goes
            // to the PDF builder.
            String filePath = format == ExportFormat.XLS
                    ? ExcelExporter.exportTransactionsToExcel(transactions, dirPath, reportName)
                    : PdfReportBuilder.createPdf(transactions, dirPath, reportName);
            // A null path from either writer counts as a failure and sends the unknown-error
            // message.
            if (filePath != null) {
                // The listener is read once into a local, so a listener cleared on another thread
                // between the check and the call cannot lead to a call on null.
                DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onDownloadCompleted(filePath);
                }
            } else {
                notifyMessage(getString(R.string.error_unknown));
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "export()...unknown exception.", e);
            notifyMessage(getString(R.string.error_unknown));
        } finally {
            notifyProgress(false);
        }
    }

    /** The app's own documents folder on external storage, or its internal files folder. */
    private File exportDirectory() {
        // getExternalFilesDir returns null when shared storage is not available, and the internal
        // files folder is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return dir != null ? dir : getFilesDir();
    }

    private void notifyProgress(boolean visible) {
        DownloadListener listener = downloadListener;
        if (listener != null) {
            listener.onDownloadProgress(visible);
        }
    }

    private void notifyMessage(String message) {
        DownloadListener listener = downloadListener;
        if (listener != null) {
            listener.onDownloadMessage(message);
        }
    }
}
