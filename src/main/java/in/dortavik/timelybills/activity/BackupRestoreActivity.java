/*
 * Ties the two rows of the screen to two background tasks and reacts to their result codes.
 * exportBackup and importBackup each build a task, attach a listener that picks the toast from the
 * result code, and start it with its mode constant. On a successful export the time is stored in
 * the app preferences and shown again by showLastBackupTime. Server records go through serverLog,
 * whose callback only writes to the log.
 */
package in.dortavik.timelybills.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import app.common.listener.BackupExportTask;
import app.common.listener.BackupImportTask;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.BackupAsyncHandler;
import in.dortavik.timelybills.databinding.ActivityBackupRestoreBinding;

/**
 * Local backup: the first row exports the data into the backup directory (BackupExportTask), the
 * second restores the data from that backup (BackupImportTask, keeping local rows). For a user
 * signed in on the server, each backup and restore is also recorded there (BackupAsyncHandler).
 */
public class BackupRestoreActivity extends AppCompatBaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(BackupRestoreActivity.class);

    /**
     * These are passed to execute() to tell each task what to do.
     */
    public static final int MODE_EXPORT = 1;
    public static final int ACTION_IMPORT_BACKUP = 2;

    /** Result codes of the tasks: 706 export done, 711 restore done. */
    private static final int RESULT_EXPORT_DONE = 706;
    private static final int RESULT_RESTORE_DONE = 711;

    /**
     * Set in onCreate; showLastBackupTime writes into it.
     */
    private ActivityBackupRestoreBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackupRestoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.categoryName1.setText(R.string.label_backup_export);
        binding.categoryName2.setText(R.string.label_restore);
        binding.editBtn1.setText(R.string.label_backup_export);
        binding.editBtn2.setText(R.string.label_restore);
        binding.txtLocalBackupHint.setText(R.string.msg_local_backup_hint);
        binding.editBtn1.setOnClickListener(v -> exportBackup());
        binding.editBtn2.setOnClickListener(v -> importBackup());
        // Shows the stored time, or "-" when no export was recorded.
        showLastBackupTime();
    }

    private void exportBackup() {
        BackupExportTask task = new BackupExportTask(this);
        task.listener = (response, resultCode) -> {
            if (resultCode == RESULT_EXPORT_DONE) {
                // The time is stored only after a successful export, so a failed one keeps the
                // previous time; with no preferences nothing is stored.
                SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
                if (prefs != null) {
                    prefs.edit().putLong("key_last_backup_time", System.currentTimeMillis()).apply();
                }
                // apply() updates the in-memory preferences at once, so this read already sees the
                // new time even while the disk write may still run.
                showLastBackupTime();
                Toast.makeText(this, R.string.msg_backup_saved, Toast.LENGTH_SHORT).show();
                if (UserSession.isUserSignedUpOnServer()) {
                    // Only users signed up on the server get a server record.
                    new BackupAsyncHandler().logBackupOperationJava(serverLog("backup"));
                }
            } else {
                Toast.makeText(this, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        };
        task.execute(MODE_EXPORT);
    }

    private void importBackup() {
        BackupImportTask task = new BackupImportTask(this);
        task.callback = (response, resultCode) -> {
            // a failure's result is the error's message (ApiException's code)
            Toast.makeText(this,
                    resultCode == RESULT_RESTORE_DONE ? R.string.msg_backup_restored
                            : resultCode == R.string.msg_no_backup_to_restore ? R.string.msg_no_backup_to_restore
                            : R.string.error_something_went_wrong,
                    Toast.LENGTH_SHORT).show();
            // A failed or empty restore is not recorded on the server.
            if (resultCode == RESULT_RESTORE_DONE && UserSession.isUserSignedUpOnServer()) {
                new BackupAsyncHandler().logRestoreDataJava(serverLog("restore"));
            }
        };
        task.execute(ACTION_IMPORT_BACKUP);
    }

    /** The server keeps a record of each backup and restore (BackupAsyncHandler); the result is only logged. */
    private TaskResult<Integer> serverLog(String operation) {
        // No screen change depends on the server's answer; both outcomes only go to the log with
        // the operation name.
        return new TaskResult<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                LogUtil.info(LOG, operation + " logged on the server: " + result);
            }

            @Override
            public void onError(ApiException e) {
                LogUtil.error(LOG, operation + " not logged on the server.", e);
            }
        };
    }

    private void showLastBackupTime() {
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            // Missing preferences or a missing key give 0, which shows "-"; any positive time is
            // formatted as a date and time.
            long time = prefs != null ? prefs.getLong("key_last_backup_time", 0L) : 0L;
            binding.txtLastBackup.setText(time > 0
                    ? getString(R.string.label_last_backup, DateUtils.formatDateTime(new Date(time)))
                    : getString(R.string.label_last_backup, "-"));
        } catch (Exception e) {
            // A failure leaves the label's previous text.
            LogUtil.error(LOG, "showLastBackupTime()...unknown exception.", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
