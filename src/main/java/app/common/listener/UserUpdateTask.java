/*
 * Removes a user from a group on the server using the id, pin and password given to the
 * constructor, and reports the server's code to a TaskListener. The background step ignores its
 * params, stores the code and a message in fields, and returns 0. deliverResult calls the listener
 * and then shows the message as a toast.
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

public class UserUpdateTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(UserUpdateTask.class);

	public TaskListener listener = null;
	private Context context = null;
	private String userId = null;

	private int resultCode = -1;
	private String message = null;

	private String pin;
	private String password;

	public UserUpdateTask(Context context, String userId, String pin, String password) {
		super(context);

		this.context = context;

		this.userId = userId;
		this.pin = pin;
		this.password = password;


	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return updateUser(typedParams(params, String[].class));
	}

	protected Integer updateUser(String... params)
	{
		LogUtil.info(LOG, "doInBackGround...");

		try {

			// With no userId the server is not called and resultCode stays -1.
			if (userId != null) {
				// Update the user on server
				resultCode = SyncManager.getInstance().removeFromGroup2(userId, pin, password);
			}

			// On code 648 the delete-success message is set, and when pin is non-null the record
			// whose id is pin is also deleted locally.
			if (resultCode == 648) {
				message = TimelyBillsApplication.f()
						.getString(
								R.string.error_msg_user_delete_success);

				if (pin != null) {
					createHandler().deleteById(pin);
				}
			}

			// A connection code replaces any message set above it.
			if (resultCode == 1001 || resultCode == 4001) {
				message = TimelyBillsApplication.f()
						.getString(
								R.string.exception_server_connection);
			}

		} catch (Exception ex) {
			// An exception keeps whatever code and message were set before it was thrown.
			LogUtil.error(LOG, "doInBackground()...unknown exception.", ex);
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

		if (listener != null) {
			listener.asyncTaskCompleted(resultCode);
		}

		if (message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}

}
