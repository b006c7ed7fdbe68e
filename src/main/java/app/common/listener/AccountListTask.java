/*
 * Loads the visible accounts and hands them to an AccountListListener. doInBackground passes the
 * converted params to fetchAccountList, and its list returns through onPostExecute into
 * deliverResult. On success the list ends with an added entry labelled with the "use none" string,
 * so it is never empty then. Only an exception yields null, which deliverResult reports as
 * onEmpty.
 */
package app.common.listener;

import android.content.Context;

import accounts.AccountListListener;
import app.alerts.AccountDataManager;
import app.log.LogUtil;
import app.util.UserSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task for loading the account list in background.
 */
public class AccountListTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(AccountListTask.class);

	/**
	 * Set by the caller before the task runs; while it is null the loaded list is dropped without
	 * notice.
	 */
	public AccountListListener listener = null;
	private Context context = null;

	public AccountListTask(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchAccountList(typedParams(params, Void[].class));
	}

	protected List fetchAccountList(Void... params) {
		LogUtil.info(LOG, "doInBackGround...");
		List<AccountModel> accounts = null;
		try {
			// fetch for signed in account
			String userId = UserSession.getGroupOwnerUserId();

			Map<String, Object> filterMap = new HashMap<String, Object>();
			if (userId != null) {
				filterMap.put(AccountModel.ARG_NAME_userId, userId);
			}

			// The call may return null, which is replaced by an empty list just below so the
			// placeholder can still be appended.
			accounts= AccountDataManager.getInstance().getVisibleAccounts(false);
            if (accounts != null){
                LogUtil.info(LOG, "getAccountList()...count fetched: "+accounts.size());
            }

			if (accounts == null) {
				accounts = new ArrayList<>();
            }
			// add None
			AccountModel m = new AccountModel();
            m.setAccountName(TimelyBillsApplication.f().getResources().getString(R.string.l_account_use_none));
			accounts.add(m);

		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch BillNotifications from DB.", e);
			// No list after a failure, so the listener is told the result is empty.
			accounts = null;
		}

		return accounts;
	}

	/**
	 * Deliver result to the system UI
	 *
	 * @param result
	 *            the list
	 */
	protected void deliverResult(List result) {
		LogUtil.info(LOG, "onPostExecute...");
		if (listener != null) {
			// The placeholder makes size() at least 1 on success, so onEmpty is reached only when
			// an exception left the result null.
			if (result != null && result.size() > 0) {
                listener.onAccountsLoaded(result);
			} else {
                listener.onEmpty();
            }
		}

		// The base post-execute step runs only after the listener has been told.
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List) result);
	}

}
