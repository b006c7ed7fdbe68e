/*
 * Restores a backup into the local database and, for users signed up on the server, can also clear
 * the matching data there. importBackup reads an action code from the first param, and only
 * ACTION_IMPORT_BACKUP triggers any work; any other code, or none, returns null. The caller sets
 * overwrite and validationCode on the public fields before running. The status code goes to
 * deliverResult, which passes it to the callback as both arguments and skips the callback for a
 * null status.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;
import app.util.UserSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;
import in.dortavik.timelybills.activity.BackupRestoreActivity;
import in.dortavik.timelybills.model.ResetData;
import in.dortavik.timelybills.service.AppBackupManager;
import app.api.SyncManager;
import progress.ProgressListener;

public class BackupImportTask extends BaseAsyncTask {
    private final static Logger LOG = LoggerFactory.getLogger(BackupImportTask.class);

    private String backupFile = null;
    public AsyncTaskListener callback = null;
    public ProgressListener progressListener = null;

    /**
     * Holds the first param. It stays null when no params are passed, which makes importBackup
     * return null.
     */
    private Integer importCode = null;
    public String validationCode = "";
    /**
     * Passed to restore, and also required to be true before the server reset below runs.
     */
    public Boolean overwrite = false;

    public BackupImportTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return importBackup(typedParams(params, Integer[].class));
    }

    protected Integer importBackup(Integer... param) {
        LogUtil.info(LOG, "doInBackGround()...Start");
        Integer statusCode = null;
        if (param != null) {
            // When params are given, at least one element is expected here.
            importCode = param[0];
        }
        if (importCode != null && importCode == BackupRestoreActivity.ACTION_IMPORT_BACKUP) {
            try {
                // restore backup into local database
                AppBackupManager db = new AppBackupManager();
                statusCode= db.restore(overwrite);
                // Only status 711 from the restore leads on to the server reset; any other status
                // is returned unchanged.
                if (statusCode.intValue() == 711){
                    // reset data in on server
                    if (UserSession.isUserSignedUpOnServer()) {
                        // Every kind of data is marked for reset except categories, and the
                        // validation code set by the caller goes with the request.
                        ResetData resetData = new ResetData();
                        resetData.setAccounts(true);
                        resetData.setBills(true);
                        resetData.setBudget(true);
                        resetData.setCategories(false);
                        resetData.setExpense(true);
                        resetData.setIncome(true);
                        resetData.setValidate(validationCode);
                        // The group owner id is added only for group members.
                        if (UserSession.isInGroup()) {
                            resetData.setGroupUserId(UserSession.getGroupOwnerUserId());
                        }

                        // The server reset needs overwrite to be true, and a null value counts as
                        // false. When it runs, its status replaces 711, so the callback sees the
                        // server's code rather than the restore's.
                        if (overwrite != null && overwrite) {
                            statusCode = SyncManager.getInstance().resetData2(resetData);
                        }
                    }
                }
            } catch (ApiException e) {
                // The error's code is the result, so the callback tells the user the restore failed.
                LogUtil.error(LOG, "Exception while importing data.", e);
                // An ApiException from either the restore or the server reset ends here.
                statusCode = e.getErrorCode();
            }
        }
        return statusCode;
    }

    /**
     * Deliver result to the system UI
     *
     * @param result
     *            the status code
     */
    protected void deliverResult(Integer result) {
        LogUtil.info(LOG, "onPostExecute()...");
        if (callback != null) {
            // A null status, such as one from a non-import action code, produces no callback at
            // all.
            if (result != null)
                callback.onResult(result, result);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer) result);
    }
}
