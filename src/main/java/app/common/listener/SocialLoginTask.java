/*
 * Fetches the time zone of a linked calendar account and passes it to the server in the
 * background. isOutlook picks the stored token: the Outlook token goes to
 * getMicrosoftMailboxSettings2, the Google token to getGoogleTimeZone2. Both results go to
 * sendCalendarToken2, whose code is kept in resultCode; for Outlook the account email is then
 * fetched and stored as outlookLoginEmail. onPostExecute passes resultCode to the listener, then
 * shows a short network toast for codes 1001 or 4001.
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

public class SocialLoginTask extends BaseAsyncTask<String, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(SocialLoginTask.class);

    public TaskListener listener = null;
    private int resultCode = -1;
    private String errorMessage = null;
    private Context taskContext;
    /**
     * Must be set before execute, since doInBackground reads it on the worker thread to choose the
     * provider.
     */
    public boolean isOutlook = false;

    public SocialLoginTask(Context context) {
        super(context);
        this.taskContext = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        LogUtil.info(log, "doInBackGround...");

        try {
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // A missing token becomes an empty string, not null, before it reaches
                // SyncManager.
                String token = "";
                String timeZone = null;

                String msTimeZone = null;

                if (isOutlook) {
                    token = prefs.getString("outlookAuthToken", "");
                    msTimeZone = SyncManager.getInstance().getMicrosoftMailboxSettings2(token);

                } else {
                    token = prefs.getString("googleAuthToken", "");
                    timeZone = SyncManager.getInstance().getGoogleTimeZone2(token);
                }
                // Microsoft value first, Google value second; the branch not taken leaves its
                // argument null.
                resultCode = SyncManager.getInstance().sendCalendarToken2(msTimeZone, timeZone);

                if (isOutlook) {
                    // Runs whatever code sendCalendarToken2 returned; commit() writes the
                    // preference before doInBackground goes on.
                    String email = SyncManager.getInstance().getMicrosoftUserEmail2(token);
                    prefs.edit().putString("outlookLoginEmail", email).commit();
                }
            }
            // With no preferences resultCode stays -1, so no message is set.
            if (resultCode == 1001 || resultCode == 4001) {
                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.ERROR_NETWORK);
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
        if (errorMessage != null) {
            Toast.makeText(taskContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);

    }

}
