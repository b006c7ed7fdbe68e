/*
 * Background task that sends its first JSON argument and the enabled flag to
 * ServerApi.updateSecurityPin, then passes the returned status to the TaskListener supplied in the
 * constructor.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONObject;

public class PinUpdateTask extends BaseAsyncTask<JSONObject, Void, Integer> {

    private static final Logger LOG = LoggerFactory.getLogger(PinUpdateTask.class);

    private Context context;

    private boolean enabled = false;

    public TaskListener listener = null;

    public PinUpdateTask(Context context, boolean flag,TaskListener taskListener) {

        super(context);

        this.context = context;
        // The flag is forwarded unchanged to updateSecurityPin for every run of this task.
        enabled = flag;
        this.listener = taskListener;
    }

    @Override
    protected Integer doInBackground(JSONObject... json) {

        // -1 stays as the result if creating the API or the call throws.
        Integer syncStatus = -1;

        LogUtil.info(LOG,"doInBackGround()...Start");
        try {
            ServerApi serverApi = new ServerApi();
            syncStatus = serverApi.updateSecurityPin(json[0], enabled);

            // This line is reached only when updateSecurityPin returned without throwing.
            LogUtil.info(LOG,"doInBackGround()...Security PIN updated at server");

        } catch (Exception e) {
            LogUtil.error(LOG,"doInBackGround()...unknown exception : ",e);
        }
        return syncStatus;
    }

    @Override
    protected void onPostExecute(Integer syncStatus) {
        LogUtil.info(LOG,"onPostExecute..." + syncStatus);

        if(listener != null) {
            // The listener receives either the server status or -1.
            listener.asyncTaskCompleted(syncStatus);
        }
        super.onPostExecute(syncStatus);
    }
}
