/*
 * Sends the list given at construction to the server with doReferUser2 and returns the server's
 * reply list to an AsyncTaskListener. loadItems records a user-facing error message when there is
 * no network or the server throws an ApiException. deliverResult shows that message as a long
 * toast and still calls the callback, which then receives a null list.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import app.util.NetworkUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.List;

/**
 * Background task that submits the given list to the server and reports the result.
 */

public class FetchListTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(FetchListTask.class);
	public AsyncTaskListener callback = null;
	private Context context = null;
	/**
	 * Kept from the constructor and sent to the server unchanged; the params of the background
	 * step are not used.
	 */
	private List items = null;
    private String errorMessage = null;

	public FetchListTask(Context context, List items) {
		super(context);

		this.context = context;
		this.items = items;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadItems(typedParams(params, Integer[].class));
	}

	protected List loadItems(Integer... params) {
		LogUtil.info(LOG, "doInBackGround()...Start");

		List result = null;

		try {
			if (NetworkUtils.isNetworkAvailable()) {
				// The server is contacted only when a network is available; otherwise the result
				// stays null and the message is set.
				result = SyncManager.getInstance().doReferUser2(items);

			} else {
				errorMessage = TimelyBillsApplication.f()
						.getResources().getString(
								R.string.exception_internet_connection);

			}

		} catch (ApiException apiException) {
			errorMessage = TimelyBillsApplication.f()
					.getResources().getString(
							R.string.error_msg_no_results_found);
		} catch (Exception ex) {
			// Any other exception is only logged. No toast is shown, and the callback gets a null
			// list.
			LogUtil.error(LOG, "doInBackground()...unknown exception.", ex);

		}

		return result;
	}

	
	/**
	 * Deliver result.
	 *
	 * @param result
	 *            the result list
	 */
	protected void deliverResult(List result) {
		LogUtil.info(LOG, "onPostExecute...");

		if (errorMessage != null) {
			Toast.makeText(context, errorMessage,
					Toast.LENGTH_LONG).show();
		}

		if (callback != null) {
			// The code passed is the fixed value 690 whatever happened, so a null list is the only
			// sign of failure the callback receives.
			callback.onResult(result, 690);

		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List) result);
	}

}
