/*
 * Background task that, when started with the export mode, exports app data through the Drive
 * helper held in driveService and turns the returned list into a result code for the listener.
 * Callers assign driveService and listener before executing. doInBackground does the export, and
 * onPostExecute passes the list and its code to the listener.
 */
package app.common.listener;

import android.content.Context;

import app.backup.DriveBackupHelper;
import app.log.LogUtil;

import exception.ApiException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.activity.BackupRestoreActivity;
import in.dortavik.timelybills.service.AppBackupManager;

import java.util.List;

public class BackupExportTask extends BaseAsyncTask<Integer, Void, List> {

    private static final Logger LOG = LoggerFactory.getLogger(BackupExportTask.class);

    private String lastError = null;

    public AsyncTaskListener listener = null;
    public DriveBackupHelper driveService = null;

    private Integer mode = null;

    public String fileName = "";

    public BackupExportTask(Context context) {

        super(context);

        mContext = context;
    }

    @Override
    protected List doInBackground(Integer... modes) {


        LogUtil.info(LOG, "doInBackGround()...Start");

        if (modes != null) {
            // Only the first mode is read, and any further arguments are ignored.
            mode = modes[0];
        }

        // A null mode or any mode other than export skips the export, so the result is null.
        if (mode != null && mode == BackupRestoreActivity.MODE_EXPORT) {

            try {
                AppBackupManager backupManager = new AppBackupManager();
                return backupManager.exportData(1, driveService);
            } catch (ApiException e) {
                // The ApiException is logged and swallowed, so the task returns null and the
                // listener receives 708.
                LogUtil.error(LOG, "Exception while exporting data.", e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(List resultList) {
        LogUtil.info(LOG, "onPostExecute()...");

        Integer result = 707;
        // A non-empty list maps to 706, and a null or empty list maps to 708.
        if (resultList != null && resultList.size() > 0) {

            result = 706;
        } else if (resultList == null || resultList.size() <= 0) {
            result = 708;
        }

        if (listener != null) {
            // The list itself is passed along with the code, so listeners receive null after a
            // failure.
            listener.onResult(resultList, result);
        }

        super.onPostExecute(resultList);
    }
}
