/*
 * Fetches goals metadata from the server for the string passed as the first param and reports it
 * to an AsyncTaskListener. parseJson stores the JSON, a result code and an error message in
 * fields. deliverResult then chooses from resultCode whether the callback gets the message or the
 * JSON.
 */
package app.common.listener;

import android.content.Context;

import app.api.ServerApi;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;

import org.json.JSONObject;

/**
 * Task for loading JSON data from the server in background.
 */
public class JsonLoadTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(JsonLoadTask.class);

	public AsyncTaskListener callback = null;
	private Context context = null;

    private Boolean success = true;
    /**
     * Starts at 404 and becomes 0 only after a successful server call. With no param, or after a
     * non-API exception, the callback gets a null json with 404.
     */
    private int resultCode = 404;
    private JSONObject json= null;
    private String errorMessage = null;

	public JsonLoadTask(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return parseJson(typedParams(params, String[].class));
	}

	protected Boolean parseJson(String... params) {
		LogUtil.info(LOG, "doInBackGround()...Start");

        String response= null;

		try {
			if (params != null && params.length > 0) {
                response = params[0];

				ServerApi serverApi = new ServerApi();
				json = serverApi.getGoalsMetadata(response);
                resultCode = 0;
			}
		} catch (ApiException apiException) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception : ", apiException);
            // Both the server's error code and its message are kept, so deliverResult can choose
            // between them.
            resultCode= apiException.getErrorCode();
            errorMessage = apiException.getMessage();
		} catch (Exception ex) {
			LogUtil.error(LOG, "doInBackGround()...unknown exception : ", ex);
		}

		return success;
	}

	/**
	 * Deliver result.
	 *
	 * @param result
	 *            the task result
	 */
	protected void deliverResult(Boolean result) {
		LogUtil.info(LOG, "onPostExecute..." + result);

		// For codes 4002 and 416 the callback gets the error message instead of JSON. Any other
		// code, including 0 and the codes of other ApiExceptions, sends the json field, which is
		// null after a failure.
		if (resultCode == 4002 && callback != null) {
            callback.onResult(errorMessage, resultCode);

        } else if(resultCode== 416 && callback != null) {
            callback.onResult(errorMessage, resultCode);

        } else if (callback != null) {
            callback.onResult(json, resultCode);

		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Boolean) result);
	}

}
