/*
 * Background task that pushes settings through SyncManager.syncSettings2(true) while holding a
 * class-wide lock. It logs any failure and always returns true, and onPostExecute only logs before
 * deferring to the base class.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import app.log.LogUtil;

public class SetDataFlagTask extends BaseAsyncTask<String, Void, Boolean> {

    private static final Logger LOG = LoggerFactory.getLogger(SetDataFlagTask.class);

    public TaskListener listener = null;
    /**
     * Static, so settings syncs from separate instances never overlap.
     */
    public static final Object lock = new Object();
    private int flagValue = -1;

    public Boolean syncing = false;


    public SetDataFlagTask(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        Boolean success = true;
        LogUtil.info(LOG,"doInBackGround()...Start");
        try {
            TimelyBillsApplication.getPreferences();

            synchronized (lock ) {
                SyncManager.getInstance().syncSettings2(true);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the result stays true.
            LogUtil.error(LOG,"doInBackGround()...unknown exception",e);
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.info(LOG,"onPostExecute()...Start");

        super.onPostExecute(result);

    }

}
