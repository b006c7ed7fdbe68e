/*
 * Sends one JSON feedback object through ServerApi in the background and, on the UI thread, passes
 * the returned status code unchanged to the listener.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONObject;

public class FeedbackTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(FeedbackTask.class);


    public TaskListener listener = null;

    private Context taskContext;


    public FeedbackTask(Context context) {
        super(context);
        this.taskContext = context;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return submitFeedback(typedParams(params, JSONObject[].class));
    }

    /**
     * Only params[0] is sent. Status stays -1 when ServerApi throws, so the listener sees -1 for
     * any failure raised as an exception.
     */
    protected Integer submitFeedback(JSONObject... params) {
        LogUtil.info(log, "doInBackGround()...Start");
        int status = -1;

        try {
            status = new ServerApi().doSendFeedback(params[0]);
            LogUtil.info(log, "doInBackGround()...feedback submitted");
        } catch (Exception e) {
            LogUtil.error(log, "doInBackGround()...unknown exception : ", e);
        }

        return status;

    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (listener != null) {
            // The code is forwarded without a toast or any check; what it means is left to the
            // listener.
            listener.asyncTaskCompleted(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
