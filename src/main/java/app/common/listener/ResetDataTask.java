/*
 * Resets the chosen kinds of user data, on the server when a user is signed in and locally
 * otherwise, and reports the result code to a TaskListener. resetData keeps the ResetData and the
 * code in fields. deliverResult shows any connection message and calls the listener; on code 700
 * it also clears the sync flags and starts a sync behind a wait dialog. The method's return value
 * is always 0, and the real outcome is resultCode.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.log.LogUtil;
import app.util.TransactionHelper;
import app.util.UserSession;
import app.util.CategoryHelper;
import app.api.SyncManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ResetData;

public class ResetDataTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(ResetDataTask.class);

	public TaskListener listener = null;
	private Context context = null;
	private ResetData resetData = null;

	private int resultCode = -1;
	private String message = null;

	public ResetDataTask(Context context) {
		super(context);

		this.context = context;

	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return resetData(typedParams(params, ResetData[].class));
	}

	protected Integer resetData(ResetData... params)
	{
		// A ResetData is expected as the first param.
		this.resetData = params[0];

		if (resetData != null) {
			LogUtil.info(LOG, "doInBackGround...");

			try {
				// A signed-in user needs an id that is both non-null and non-empty; otherwise the
				// reset is applied only locally.
				if (UserSession.getSignedInUserId2() != null && !UserSession.getSignedInUserId2().isEmpty()) {
					// Update the user settings on server
					resultCode = SyncManager.getInstance().resetData2(resetData);

                    if (resetData.isCategories()) {
                        String userId = UserSession.getGroupOwnerUserId();
                        // Runs only when categories were part of a server reset, using the group
                        // owner's id.
                        createHandler().findIdByName(userId);
                    }

				} else {
					resultCode = createHandler().applyReset(resetData);

				}

				// Either of these codes sets the server-connection message, which deliverResult
				// shows as a short toast.
				if (resultCode == 1001 || resultCode == 4001) {
					message = TimelyBillsApplication.f()
							.getString(
									R.string.exception_server_connection);
				}

			} catch (Exception ex) {
				LogUtil.error(LOG, "doInBackground()...unknown exception.", ex);
			}
		}

		return 0;
	}

	/**
	 * Deliver result.
	 *
	 * @param result
	 *            the result code
	 */
	protected void deliverResult(Integer result)
	{
		LogUtil.info(LOG, "onPostExecute..." + result);

		if (message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			// The listener hears the code before the success steps below run. It gets -1 when no
			// ResetData was given or when an exception came before any code was set.
			listener.asyncTaskCompleted(resultCode);
		}

		if ( resultCode == 700 ) { // success

			// reset data sync flags
			TransactionHelper.resetSyncFlags2(LOG);

            // The categories are marked for reload only when categories were among the data reset.
            if (resetData != null && resetData.isCategories()) {
                CategoryHelper.markCategoriesReloadNeeded(LOG);
            }

			// Sync with server
			SyncManager.runWithDialog(null, listener, false,
					false, true, true, TimelyBillsApplication.f()
                            .getString(R.string.message_please_wait_sync));

        }

		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}

}
