/*
 * Searches transactions for the first string param, using the public type and limit fields, and
 * hands the matches to an AsyncTaskListener. runQuery stores the matches in the results field, and
 * deliverResult reads them after the background step.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

public class QueryTask extends BaseAsyncTask {

    private static final Logger LOG = LoggerFactory.getLogger(QueryTask.class);

    public AsyncTaskListener listener = null;
    private String filter = null;
    public String type = null;
    /**
     * Passed to the search as it stands, including the default of 0.
     */
    public int limit = 0;
    List results = null;

    public QueryTask(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runQuery(typedParams(params, String[].class));
    }

    protected Boolean runQuery(String... params) {
        LogUtil.info(LOG, "doInBackGround()...Start");
        Boolean success = true;
        String query = null;
        if (params != null && params.length > 0) {
            query = params[0];
        }

        // Without a query no search runs, so results keeps its earlier value.
        if (query != null) {
            try {
                results = createTransactionService().searchTransactions2(query, type, limit);

            } catch (Exception ex) {
                // A failed search is only logged. results keeps its earlier value, which is null
                // on a first run.
                LogUtil.error(LOG,
                        "doInBackGround()...unknown exception", ex);
            }

        }

        return success;
    }

    /**
     * Deliver result.
     *
     * @param result
     * the task result
     */
    protected void deliverResult(Boolean result) {
        LogUtil.info(LOG, "onPostExecute()...Start");

        if (listener != null) {
            // The callback gets the list with the fixed code 500, and only when results is
            // non-null; otherwise the listener is not called.
            if (results != null) {
                listener.onResult(results, 500);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

}
