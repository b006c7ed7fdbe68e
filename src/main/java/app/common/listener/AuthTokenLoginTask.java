/*
 * Runs one credential call off the main thread and reports its code. doInBackground reads the
 * stored authToken from shared preferences and passes it, with the email and password given to the
 * constructor, to SyncManager.removeCalendarToken2, keeping the reply in resultCode. Codes 1001
 * and 4001 set a network error message. onPostExecute passes resultCode, not the Integer result,
 * to the listener and then shows any message as a short toast.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class AuthTokenLoginTask extends BaseAsyncTask<String, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(AuthTokenLoginTask.class);

    private String email;
    private String password;
    /**
     * Set by the caller after construction; when it is null, completion is simply not reported.
     */
    public TaskListener listener = null;
    /**
     * Stays -1 when preferences are unavailable or the call throws, and that -1 is what the
     * listener then receives.
     */
    private int resultCode = -1;
    private String errorMessage = null;
    private Context taskContext;


    public AuthTokenLoginTask(Context context,
                              String signInEmail,
                              String signInPassword) {
        super(context);
        this.taskContext = context;
        this.email = signInEmail;
        this.password = signInPassword;
    }

    @Override
    protected Integer doInBackground(String... params) {
        LogUtil.info(log, "doInBackGround...");

        try {
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                String authToken = prefs.getString("authToken", null);
                resultCode = SyncManager.getInstance().removeCalendarToken2(authToken, email, password);
            }
            if (resultCode == 1001 || resultCode == 4001) {
                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.ERROR_NETWORK);
            }
        } catch (Exception e) {
            LogUtil.error(log, "doInBackground()...unknown exception.", e);
        }

        // Always 0, so the result passed to onPostExecute carries nothing about the call.
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {

        LogUtil.info(log, "onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }
        if (errorMessage != null) {
            Toast.makeText(taskContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);

    }

}
