/*
 * Runs weekly upkeep off the main thread: a provider sync, category partner info, an account dump,
 * merchant types and a recurring-entry upload. Each weekly job runs when its stored week number
 * differs from today's week of year. The task reads those week keys but writes none of them.
 * Everything runs under a lock shared by all instances, and the listener gets the provider sync
 * result.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.alerts.AccountDataManager;
import app.api.SyncManager;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AccountAsyncHandler;
import in.dortavik.timelybills.asynchandler.MerchantHandler;
import in.dortavik.timelybills.asynchandler.RecurringUploadHandler;
import in.dortavik.timelybills.model.AccountModel;

import java.util.Date;
import java.util.List;

public class WeeklySyncTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(WeeklySyncTask.class);
	public static final Object LOCK = new Object();

	private Context context = null;
	public TaskListener listener = null;
	public boolean forceSync = false;
	private int result = -1;

	public WeeklySyncTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runWeeklySync(typedParams(params, String[].class));
	}

	protected Integer runWeeklySync(String... params) {

		LogUtil.info(LOG, "doInBackGround...Start");

		try {
			synchronized (LOCK) {
				Date Today = new Date(System.currentTimeMillis());
				int currentWeek = DateUtils.weekOfYear(Today);
				SharedPreferences sharedPrefs = TimelyBillsApplication.getPreferences();
				int lastProviderSyncWeek = -1;
				int lastPartnerInfoSyncWeek = -1;
				int dumpAccountsWeek = -1;
				int lastMerchantTypeSyncWeek = -1;
				
				// If preferences are unavailable, the -1 defaults are compared against the current
				// week instead.
				if (sharedPrefs != null) {
					// A missing key reads as 0. Example: with week 23 stored and today in week 24,
					// the provider sync runs.
					lastProviderSyncWeek = sharedPrefs.getInt("lastProviderSyncWeek", 0);
					lastPartnerInfoSyncWeek = sharedPrefs.getInt("lastPartnerInfoSyncWeek", 0);
					dumpAccountsWeek = sharedPrefs.getInt("dumpAccountsWeek", 0);
					lastMerchantTypeSyncWeek = sharedPrefs.getInt("merchantTypeSyncWeek", 0);
				}

				// forceSync only bypasses the week check for the provider sync; the other jobs
				// ignore it.
				if (this.forceSync || lastProviderSyncWeek != currentWeek) {
					this.result = SyncManager.getInstance().syncServiceProviders2(this.forceSync);
				}
				// Partner info and the account dump also require a user signed up on the server.
				if (lastPartnerInfoSyncWeek != currentWeek && UserSession.isUserSignedUpOnServer()) {
					SyncManager.getInstance().syncCategoryPartnerInfo2();
				}
				if (dumpAccountsWeek != currentWeek && UserSession.isUserSignedUpOnServer()) {
					AccountDataManager accountDataManager = AccountDataManager.getInstance();
					List<AccountModel> allAccounts = accountDataManager.getAllAccounts();
					AccountAsyncHandler accountAsyncHandler = new AccountAsyncHandler();
					accountAsyncHandler.dumpAccounts(allAccounts, null);
				}
				if (lastMerchantTypeSyncWeek != currentWeek) {
					MerchantHandler.getInstance().fetchMerchantTypeList();
				}
				// Runs on every execution, with no week check.
				RecurringUploadHandler.Companion.newInstance().uploadAllRecurringEntries(null);
			}
		} catch (Exception ex) {
			LogUtil.error(LOG, "doInBackground()...unknown exception.", ex);
		}

		return 0;
	}

	protected void showWeeklySyncResult(Integer result) {
		LogUtil.info(LOG, "onPostExecute..." + result);
		if (listener != null) {
			// this.result stays -1 unless the provider sync ran.
			listener.asyncTaskCompleted(this.result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showWeeklySyncResult((Integer) result);
	}

}
