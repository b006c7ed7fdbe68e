/*
 * Background task that uploads accounts through SyncManager while holding a class-wide lock, so
 * instances of this task run the upload one at a time. It returns true whatever the outcome, and
 * onPostExecute only logs before deferring to the base class.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearDataFlagTask extends BaseAsyncTask<String, Void, Boolean> {

    private static final Logger LOG = LoggerFactory.getLogger(ClearDataFlagTask.class);

    public TaskListener listener = null;
    public static final Object lock = new Object();
    public Boolean flagValue = Boolean.FALSE;

    public ClearDataFlagTask(Context context) {

        super(context);

        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        Boolean success = true;
        LogUtil.info(LOG,"doInBackGround()...Start");
        try {

            // The lock is static, so uploads from separate instances never overlap.
            synchronized (lock) {
                SyncManager.getInstance().uploadAccounts2();
            }
        } catch (Exception e) {
            // Failures are only logged, and success stays true.
            LogUtil.error(LOG,"doInBackGround()...unknown exception", e);
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.info(LOG,"onPostExecute()...Start");

        super.onPostExecute(result);

    }

}
