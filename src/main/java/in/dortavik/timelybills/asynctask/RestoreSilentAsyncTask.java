/*
 * Restores app data from a backup on a background thread without showing progress. doInBackground
 * creates an AppBackupManager and requests an immediate restore, logging any BaseRuntimeException
 * and returning false for it. onPostExecute only logs and hands the result to the base class.
 */
package in.dortavik.timelybills.asynctask;

import android.content.Context;

import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import app.common.listener.BaseAsyncTask;
import app.log.LogUtil;
import in.dortavik.timelybills.service.AppBackupManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestoreSilentAsyncTask extends BaseAsyncTask<Integer, Void, Boolean> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestoreSilentAsyncTask.class);

    private String userMessage = null;

    public BackupRestoreTaskResponse delegate = null;


    public RestoreSilentAsyncTask(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        LogUtil.debug(LOGGER, "doInBackGround()...Start");

        // Starts as true, so only a caught BaseRuntimeException marks failure; any other exception
        // is not caught here.
        Boolean result = true;
        try {
            AppBackupManager appBackup = new AppBackupManager();
            appBackup.requestRestoreNow();
        } catch (BaseRuntimeException bexp) {
            result = false;
            LogUtil.error(LOGGER, "Exception while importing data.", bexp);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.debug(LOGGER, "onPostExecute()...");

        super.onPostExecute(result);
    }
}
