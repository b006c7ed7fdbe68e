/*
 * Uploads categories and then category images to the server in the background, holding the
 * class-wide lock so that no two SyncDataTask instances upload at once. Exceptions are logged and
 * swallowed, and TRUE is returned either way. onPostExecute only logs and then defers to the base
 * class. CategorySaveTask starts this task after each successful save.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncDataTask extends BaseAsyncTask<String, Void, Boolean> {

    private static final Logger log = LoggerFactory.getLogger(SyncDataTask.class);

    public TaskListener listener = null;
    /**
     * Static, so it is shared by every instance; it is a different object from VerifyTask.lock.
     */
    public static final Object lock = new Object();

    public Boolean result = null;


    private int resultCode = -1;

    private String errorMessage = null;

    public Boolean flag = Boolean.FALSE;

    public SyncDataTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = Boolean.TRUE;
        LogUtil.info(log, "doInBackGround()...Start");
        try {
            // upload data to server
            synchronized (lock) {
                // Categories go up before their images, inside one locked section.
                SyncManager.getInstance().uploadCategories2();
                SyncManager.getInstance().uploadCategoryImages2();
            }
        } catch (Exception e) {
            LogUtil.error(log, "doInBackGround()...unknown exception", e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.info(log, "onPostExecute()...Start");

        super.onPostExecute(result);
    }
}
