/*
 * Signs a user out on the server, then deletes all local users and refreshes the account cache,
 * reporting the sign-out code to a TaskListener. resetUserData stores the code in resultCode and
 * always returns 0, and deliverResult passes resultCode on.
 */
package app.common.listener;

import android.content.Context;
import android.widget.Toast;

import app.alerts.AccountDataManager;
import app.alerts.UserDao;
import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.model.User;

public class UserResetTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(UserResetTask.class);

	public TaskListener listener = null;
	private Context context = null;
	private User user = null;

	private int resultCode = -1;
	private String message = null;

	public UserResetTask(Context context) {
		super(context);

		this.context = context;

	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return resetUserData(typedParams(params, User[].class));
	}

	protected Integer resetUserData(User... params)
	{
		// A User is expected as the first param.
		this.user = params[0];

		if (user != null) {
			LogUtil.info(LOG, "doInBackGround..." + user);

			try {
				// Update the user details on server
				resultCode = SyncManager.getInstance().signOutUser2(user);

				// Local users are deleted whatever code the server returned; only an exception
				// thrown by the sign-out call skips the local clean-up.
				UserDao userDao = UserDao.getInstance();
				userDao.deleteAllUsers();

				AccountDataManager manager= AccountDataManager.getInstance();
				// The account cache is refreshed after the users are deleted.
				manager.refreshAccountCache();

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
			// The listener gets -1 when no user was given, or when sign-out threw before it
			// returned a code.
			listener.asyncTaskCompleted(resultCode);
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}

}
