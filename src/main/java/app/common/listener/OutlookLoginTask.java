/*
 * Exchanges the token given at construction for an Outlook access token through SyncManager, then
 * looks up the account's email and stores it in preferences under outlookLoginEmail.
 * runInBackground parses the response as JSON, sets the status field and message8, and returns the
 * raw response string. postResult passes that string and status to an AsyncTaskListener and shows
 * a short server-error toast when message8 was set.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.api.SyncManager;
import in.dortavik.timelybills.calendar.outlook.model.OutlookAuthClass;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import org.json.JSONObject;

public class OutlookLoginTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(OutlookLoginTask.class);

    public AsyncTaskListener listener = null;

    private Context context13;

    private int status = -1;
    private String token;
    private String message8 = null;

    public OutlookLoginTask(Context context, String token) {
        super(context);

        this.context13 = context;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected String runInBackground(String... params) {
        String device_token = null;
        // 676 stays as the status unless the response holds a non-null access token, in which case
        // 675 is set after the email is saved. An exception thrown before that point also leaves
        // 676.
        status = 676;
        LogUtil.info(log,"doInBackGround...");

        try {

            device_token = SyncManager.getInstance().getOutlookAccessToken2(this.token);
            // A null or empty response skips parsing, so status remains 676 and the listener
            // receives that same null or empty string.
            if(device_token != null && device_token.length() > 0){
                JSONObject responseList = new JSONObject(device_token);
                // the response carries the access token, so only its arrival is logged
                LogUtil.debug(log,"doInBackGround()...Response received");
                if (responseList.has(OutlookAuthClass.RESPONSE_NAME_access_token) && !responseList.isNull(OutlookAuthClass.RESPONSE_NAME_access_token)) {
                    String accessToken = (String) responseList.get(OutlookAuthClass.RESPONSE_NAME_access_token);
                    LogUtil.debug(log,"doInBackGround()...Access token received");
                    String email = SyncManager.getInstance().getMicrosoftUserEmail2(accessToken);
                    SharedPreferences preferences = TimelyBillsApplication.getPreferences();
                    if (preferences != null) {
                        // commit writes the preference synchronously, before the status is set to
                        // 675.
                        preferences.edit().putString("outlookLoginEmail", email).commit();
                    }
                    status = 675;
                }
            }
            if(status == 1001 || status == 4001){
                message8 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
            }
        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }

        // The raw response is returned even when it is not valid JSON; in that case the parse
        // exception is logged and status stays 676.
        return device_token;
    }

    protected void postResult(String result) {
        LogUtil.info(log,"onPostExecute...");

        if (listener != null) {
            listener.onResult(result, status);
        }

        if (message8 != null) {
            Toast.makeText(context13, message8, Toast.LENGTH_SHORT).show();
        }


        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((String) result);
    }

}
