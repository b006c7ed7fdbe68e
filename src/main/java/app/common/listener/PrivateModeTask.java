/*
 * Calls SyncManager.doDeviceSignin2(null) in the background, but only when the private_mode
 * preference is true; an unset preference counts as false. Exceptions are logged and swallowed.
 * onPostExecute passes resultCode to the listener; nothing in this class assigns it, so the
 * listener receives -1, and the 0 returned is only logged.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public class PrivateModeTask extends BaseAsyncTask<String, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(PrivateModeTask.class);

    public TaskListener listener = null;
    private int resultCode = -1;
    private String errorMessage = null;
    private Context taskContext;

    public PrivateModeTask(Context context) {
        super(context);
        this.taskContext = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        LogUtil.info(log, "doInBackGround...");

        try {

            Boolean privateMode = TimelyBillsApplication.getPreferenceValue("private_mode", Boolean.FALSE);

            // Unboxing is guarded by the null check, so a null preference skips the call.
            if (privateMode != null && privateMode) {
                SyncManager.getInstance().doDeviceSignin2(null);
            }
        } catch (Exception e) {
            LogUtil.error(log, "doInBackground()...unknown exception.", e);
        }

        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {

        LogUtil.info(log, "onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }

        super.onPostExecute(result);

    }

}
