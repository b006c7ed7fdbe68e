/*
 * Submits one JSON service provider entry through ServerApi in the background and, on the UI
 * thread, passes the returned status code unchanged to the listener.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONObject;

public class ServiceProviderTask extends BaseAsyncTask {


    private final static Logger log = LoggerFactory.getLogger(ServiceProviderTask.class);


    public TaskListener listener = null;

    private Context taskContext;


    public ServiceProviderTask(Context context) {
        super(context);
        this.taskContext = context;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return submitServiceProvider(typedParams(params, JSONObject[].class));
    }

    /**
     * Only params[0] is sent. Status stays -1 when ServerApi throws, so any failure raised as an
     * exception reaches the listener as -1.
     */
    protected Integer submitServiceProvider(JSONObject... params) {
        LogUtil.info(log, "doInBackGround()...Start");
        int status = -1;

        try {
            status = new ServerApi().submitServiceProvider(params[0]);
            LogUtil.info(log, "doInBackGround()...service provider submitted");

        } catch (Exception e) {
            LogUtil.error(log, "doInBackGround()...unknown exception : ", e);
        }

        return status;
    }

    protected void handleResult(Integer result) {
        LogUtil.info(log, "onPostExecute..." + result);
        if (listener != null) {
            // No toast or check is done here; the listener decides what the code means.
            listener.asyncTaskCompleted(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
