/*
 * Sends forgotSecurityPinRequest through a new ServerApi and, when the returned status is 513 or
 * 401, signs in a fresh User flagged for auto-login via SyncManager. The status travels as the
 * task's Integer result: runInBackground returns it and postResult passes that value straight to
 * the listener. No fields are shared between the two steps.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.User;

import org.json.JSONObject;

public class AutoLoginTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(AutoLoginTask.class);

    public TaskListener listener = null;

    private Context context5;

    public AutoLoginTask(Context context) {
        super(context);
        this.context5 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, JSONObject[].class));
    }

    protected Integer runInBackground(JSONObject... params) {
        LogUtil.info(log,"doInBackGround()...Start");
        // Stays -1 if the request throws before returning, so the listener then gets -1.
        int status = -1;

        try {
            ServerApi api = new ServerApi();
            status = api.forgotSecurityPinRequest();
            LogUtil.info(log,"doInBackGround()...Request sent to server");

            if(status == 513 || status == 401) {
                // Only the auto-login flag is set on this new User before it is passed to
                // signInUser2.
                User currentUser = new User();
                currentUser.setAutoLogin(true);

                SyncManager.getInstance().signInUser2(currentUser);

            }

        } catch (Exception e) {
            LogUtil.error(AutoLoginTask.log,"doInBackGround()...unknown exception : ", e);
        }

        return Integer.valueOf(status);
    }

    protected void postResult(Integer result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.asyncTaskCompleted(result);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Integer) result);
    }
}
