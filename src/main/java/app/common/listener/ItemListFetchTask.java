/*
 * Fetches a list from ServerApi.getGoalsMetadata3 and hands it, with a status code, to an
 * AsyncTaskListener through onResult. runInBackground fills items and statusCode, and postResult
 * reads them afterwards. The returned Boolean is only logged.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;

import java.util.List;

public class ItemListFetchTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ItemListFetchTask.class);

    public AsyncTaskListener listener = null;

    private Context context7;
    private Boolean success = Boolean.TRUE;
    /**
     * Starts at 404, which the listener receives when an exception other than ApiException is
     * thrown. A successful fetch sets 0, and an ApiException supplies its own error code.
     */
    private int statusCode = 404;
    private List items = null;

    public ItemListFetchTask(Context context) {
        super(context);
        this.context7 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Boolean runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround()...Start");

        try {
            ServerApi serverApi = new ServerApi();

            items = serverApi.getGoalsMetadata3();

            statusCode = 0;
        } catch(ApiException se) {
            LogUtil.error(log, "doInBackGround()...unknown exception : ", se);
            // Only the code is kept here; items stays null, so the listener gets a null list
            // together with the error code.
            statusCode = se.getErrorCode();
        } catch (Exception e) {
            LogUtil.error(log,"doInBackGround()...unknown exception : ", e);
        }

        return success;
    }

    protected void postResult(Boolean result) {
        LogUtil.info(log,"onPostExecute..." + result);

        if (listener != null) {
            listener.onResult(items, statusCode);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Boolean) result);
    }
}
