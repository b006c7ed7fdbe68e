/*
 * Asks the server to update calendar sync for a logon token and turns the reply code into a user
 * message. doInBackground takes the token from params[0] and, when it is non-empty, calls
 * updateBillCalendarSync2 while holding VerifyTask's static lock, so calls from different
 * instances run one at a time. Unlike the other tasks, onPostExecute shows any message as a long
 * toast before it passes resultCode to the listener, which sees -1 when the token was missing or
 * the call threw. The Boolean returned is TRUE in every case.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class VerifyTask extends BaseAsyncTask<String, Void, Boolean> {

    private static final Logger log = LoggerFactory.getLogger(VerifyTask.class);

    public TaskListener listener = null;
    /**
     * Static and separate from SyncDataTask.lock, so a verify call and an upload can run at the
     * same time.
     */
    public static final Object lock = new Object();

    public Boolean verified = Boolean.FALSE;

    private int resultCode = -1;

    private String errorMessage = null;

    public VerifyTask(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = Boolean.TRUE;
        LogUtil.info(log, "doInBackGround()...Start");
        // Read without a length check, so running with no arguments throws before the try block.
        String logonToken = params[0];
        if (logonToken != null && logonToken.length() > 0) {
            try {
                // sync update data with server
                synchronized (lock) {
                    resultCode = SyncManager.getInstance().updateBillCalendarSync2(logonToken);
                    // 0 is the server's success and gets no message; 1001 or 4001 means
                    // network error, and anything else means sync failure.
                    if (resultCode == 0) {
                        errorMessage = null;
                    } else if (resultCode == 1001 || resultCode == 4001) {
                        errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.ERROR_NETWORK);
                    } else {
                        errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.sync_server_fail);
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "doInBackGround()...unknown exception", e);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.info(log, "onPostExecute()...Start");

        if (errorMessage != null) {
            // Uses the inherited context field that the constructor assigned.
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }

        if (listener != null) {
            // Runs after the toast, so the listener is called whether or not a message was shown.
            listener.asyncTaskCompleted(resultCode);
        }
        super.onPostExecute(result);
    }
}
