/*
 * Moves data between the local stores and the server, and runs the account, group, purchase and
 * calendar calls that go with it, mostly as blocking methods that return an int result code. Most
 * methods read the auth token and their own marker keys from SharedPreferences, check the network,
 * call ServerApi through remoteApi(), pass the reply to a repository or cache singleton, and only
 * then move the marker. Pull methods keep the server time written back into their DataSyncRequest
 * as the next start point. Push methods keep a local clock time taken before sending. Without a
 * stored auth token, most calls are skipped.
 */
package app.api;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;

import app.alerts.AccountDataManager;
import app.alerts.AlertManager;
import app.alerts.BillCategoryCache;
import app.alerts.CurrencyRateCache;
import app.alerts.FamilyGroupRepository;
import app.alerts.GoalRepository;
import app.alerts.IncomeCategoryService;
import app.alerts.ProPurchaseService;
import app.alerts.ServiceProviderDao;
import app.alerts.TransactionQueryService;
import app.alerts.UserDao;
import app.bill.BillService;
import app.common.listener.TaskListener;
import app.constants.EventConstants;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.asynchandler.CategoriesMappingFetcher;
import app.events.RefreshEvent;
import exception.ApiException;
import app.log.LogUtil;
import app.media.ImageManager;
import in.dortavik.timelybills.calendar.outlook.model.OutlookAuthClass;
import app.upload.UploadCallback;
import app.util.AbstractFactory;
import app.util.AccountUtils;
import app.util.AlertUtils;
import util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SubscriptionUtils;
import app.util.SharedPrefsUtil;
import app.util.TransactionHelper;
import app.util.UserSession;
import billing.PlanHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AiInsightsTask;
import in.dortavik.timelybills.asynchandler.SyncAlertAsyncHandler;
import in.dortavik.timelybills.asynchandler.TransactionSyncHandler;
import in.dortavik.timelybills.asynchandler.model.GroupDetailResponse;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.Contact;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.FamilyGroupInfoModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ResetData;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.network.retrofit.model.AIInsightResponse;
import in.dortavik.timelybills.network.retrofit.model.InsightModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The class keeps no instance fields, so its sync markers live in SharedPreferences keys.
 * createProvider(), used below for bulk saves and row writes, is inherited from AbstractFactory.
 */
public class SyncManager extends AbstractFactory {

		
	private static final Logger log = LoggerFactory.getLogger(SyncManager.class);
	/**
	 * Created by the first getInstance() call and then handed to every caller for the life of the
	 * process.
	 */
	private static SyncManager instance = null;

	/**
	 * uploadCategories2 holds this lock while it reads categories, splits them, sends them and
	 * saves the replies, so two runs of that upload take turns instead of overlapping. Because the
	 * lock is public static, code outside the class can take the same monitor.
	 */
	public static final Object categoryLock = new Object();
	/**
	 * uploadPurchaseInfoList holds this lock while it reads the purchase_info_uploaded flag, sends
	 * the list and marks the purchases uploaded, so concurrent calls run one after another.
	 */
	public static final Object purchaseLock = new Object();

	/**
	 * Each call constructs a new ServerApi, so a method here that calls remoteApi() twice uses two
	 * separate instances. Because the method is protected, a subclass can override it to supply
	 * another implementation.
	 */
	protected ServerApi remoteApi() {
		return new ServerApi();
	}

	/**
	 * Builds a fresh BillService on each call. saveTransactions2 calls it once per recurring item
	 * and once per bill. Because it is protected, a subclass can substitute another service.
	 */
	protected BillService billRepository() {
		return new BillService();
	}

	/**
	 * Builds a fresh TransactionQueryService on each call, and the sync and upload methods call it
	 * for each query or save. uploadTransactionImages2 instead marks images through
	 * TransactionQueryService.getInstance().
	 */
	protected TransactionQueryService transactionRepository(){
		return new TransactionQueryService();
	}

	/**
	 * Builds a TransactionSyncHandler for the activity and sets the success message, the flag
	 * passed in as refreshData, and the listener. Only then does it call
	 * syncTransactions(fullSync, resetPreferences), so the handler has every setting before it
	 * starts. Any exception from these steps is caught and dropped, so the caller never gets an
	 * exception back.
	 */
	public static void runWithDialog(Activity activity, TaskListener asyncTaskListener, boolean fullSync, boolean resetPreferences, boolean refreshData,
									 boolean showSuccessMessage, String message) {

		try {

			TransactionSyncHandler taskHandler = new TransactionSyncHandler(activity);
			taskHandler.setShowSuccessMessage(showSuccessMessage);

			String succMessage = message;
			// A null or empty message is replaced by the msg_userProfileUpdateSuccess string
			// resource, so the handler always gets a non-empty success text.
			if (message == null || message.isEmpty()) {
				succMessage = TimelyBillsApplication.f().getString(
						R.string.msg_userProfileUpdateSuccess);
			}
			taskHandler.setMessageSuccess(succMessage);
			taskHandler.setSyncSuccess(refreshData);
			taskHandler.setAsyncTaskListener(asyncTaskListener);

			taskHandler.syncTransactions(fullSync, resetPreferences);

		} catch (Exception e) {
			// handle exceptions
		}
	}

	/**
	 * Gives package-level access to the class logger. The anonymous TaskResult and UploadCallback
	 * classes below use it when they log from their callbacks.
	 */
	static Logger logger() {
		return log;
	}
	
	/**
	 * Creates the single shared instance on the first call; every later call returns that same
	 * object.
	 */
	public static SyncManager getInstance() {

		if (instance == null) {
			instance = new SyncManager();
		}
		return instance;
	}
	
	
	/**
	 * Decides whether syncCategories2 should call the server. A stored time of zero or less, or
	 * resetPreferences true, always means yes; otherwise the elapsed whole minutes must reach 120.
	 * Example: a last sync 90 minutes ago gives a diff of 90, so no sync; 125 minutes gives 125,
	 * so it syncs. A stored time in the future gives a negative diff, which also counts as not
	 * needed.
	 */
	private boolean isCategorySyncNeeded2(long lastCategorySyncTime, boolean resetPreferences) {

		boolean syncNeeded = true;

		if (lastCategorySyncTime > 0 && !resetPreferences) {
			long currentTime = System.currentTimeMillis();
			// Integer division truncates to whole minutes, so 119 minutes and 59 seconds still
			// counts as 119 and the sync is skipped.
			long diff = (currentTime - lastCategorySyncTime) / (1000 * 60);
			LogUtil.info(log, "isCategorySyncNeeded()...Minutes since last scan(): " + diff);
			if (diff < 120) {
				syncNeeded = false;
			}
		}
		return syncNeeded;
	}
	
	
	/**
	 * Applies the same rule as the category check, with a 6-minute window. syncTransactions2
	 * passes fullSync as the reset flag. uploadTransactions2 and uploadDeletedTransactions2 pass
	 * their own upload timestamps, so each caller's window is measured from its own marker.
	 * Example: 5 minutes 59 seconds after the last run the diff is 5, so nothing runs; at 6
	 * minutes it runs.
	 */
	public boolean isTransactionSyncNeeded2(long lastTransactionSyncTime, boolean resetPreferences) {

		boolean syncNeeded = true;

		if (lastTransactionSyncTime > 0 && !resetPreferences) {
			long currentTime = System.currentTimeMillis();
			long diff = (currentTime - lastTransactionSyncTime) / (1000 * 60);
			LogUtil.info(log, "isTransactionSyncNeeded()...Minutes since last scan(): " + diff);
			if (diff < 6) {
				syncNeeded = false;
			}
		}
		return syncNeeded;
	}

	/**
	 * Sends the stored auth token with the isExitGroup value to doLeaveGroup2 and returns that
	 * call's code unchanged. The token is null when none is stored or prefs is missing. There is
	 * no network check, and any Throwable from reading preferences or from the call gives 651.
	 */
	public int leaveGroup2(String isExitGroup){
		LogUtil.info(log, "leaveGroup()...start ");
		int resultCode;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();

			String authToken = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
			}

			resultCode = remoteApi().doLeaveGroup2(authToken, isExitGroup);
		}catch (Throwable t) {
			LogUtil.error(log, "leaveGroup()...unknown error. ", t);
			resultCode = 651;
		}
		LogUtil.info(log, "leaveGroup()...exit ");
		return resultCode;
	}
	

	/**
	 * Forced variant of syncCategories2: it skips the 120-minute check and the auth-token check,
	 * calls getCategoriesAll, and passes true as the second argument when saving each category. It
	 * returns 501 once any non-null category arrived, 0 for an empty or null reply, and 1001 when
	 * the network check fails. After an exception it returns whatever value was set before. On
	 * success it also clears reloadCategoriesNeeded.
	 */
	public int loadCategories2(){
		LogUtil.info(log, "loadCategories()...start ");
		int resultCode = 0;
		try {
			if (NetworkUtils.isNetworkAvailable()) {

				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				String languageCode = null;
				String lastSyncServerTime = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					// The default comes from the lastsynctime_default string resource, so a first
					// run sends that value as its starting server time.
					lastSyncServerTime = prefs.getString("lastCategorySyncServerTime", TimelyBillsApplication.f().getResources().getString(R.string.lastsynctime_default));
					languageCode = prefs.getString("key_language_code", null);

				}
				LogUtil.info(log, "loadCategories()...authToken present: " + (authToken != null));
				boolean incomeDataUpdated = false;
				boolean dataUpdated = false;

				// The next run's server time is read back from syncData after the call. This same
				// request object must therefore be the one passed to getCategoriesAll and later
				// checked with getThisSyncServerTime().
				DataSyncRequest syncData = new DataSyncRequest(authToken, 0, lastSyncServerTime);
				List<CategoryModel> dataList = remoteApi().getCategoriesAll(authToken, syncData, languageCode);
				if (dataList != null && dataList.size() > 0) {
					for (int i = 0; i < dataList.size(); i++) {
						CategoryModel model = dataList.get(i);
						if (model != null) {
							LogUtil.info(log, "loadCategories()...received id:" + model.getId()
									+ " type:" + model.getType()
									+ " name:" + model.getName()
									+ " serverId:" + model.getServerId());
							// Type 1 goes to the bill category cache and type 2 to the income
							// service. A non-null model of any other type is not saved, but it
							// still sets resultCode to 501 and dataUpdated, which moves the sync
							// markers forward.
							if (model.getType() != null && model.getType() == 1) {
								BillCategoryCache.getInstance().saveServerCategory(model, true, log);
							} else if (model.getType() != null && model.getType() == 2) {

								IncomeCategoryService.getInstance().saveServerCategory(model, true, log);
								incomeDataUpdated = true;
							}
							resultCode = 501;
							dataUpdated = true;
						}

					}

					// The bill cache is reloaded once after the loop, even when only income
					// categories arrived. The income service is refreshed only when at least one
					// type 2 category was saved.
					BillCategoryCache.getInstance().reload();

					if (incomeDataUpdated == true) {
						IncomeCategoryService.getInstance().refresh();
					}

				} else {
					// An empty or null reply still counts as updated, so lastCategorySyncTime is
					// refreshed and reloadCategoriesNeeded is cleared below.
					resultCode = 0;
					dataUpdated = true;
				}

				if (dataUpdated && prefs != null) {
					// When the server sent a new time, it becomes the next starting point.
					// Otherwise only the local clock time is stored, and the next run reuses the
					// previous server time. commit() writes synchronously, so the values are
					// stored before the method returns.
					if (syncData.getThisSyncServerTime() != null) {
						Editor editor = prefs.edit();
						editor.putString("lastCategorySyncServerTime", syncData.getThisSyncServerTime());
						editor.putLong("lastCategorySyncTime", System.currentTimeMillis());
						editor.putBoolean("reloadCategoriesNeeded", false);
						editor.commit();
					} else {
						Editor editor = prefs.edit();
						editor.putLong("lastCategorySyncTime", System.currentTimeMillis());
						editor.putBoolean("reloadCategoriesNeeded", false);
						editor.commit();
					}

				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "loadCategories()...unknown exception.", e);
		}
		LogUtil.info(log, "loadCategories()...exit ");
		return resultCode;
	}

	/**
	 * Returns 687 when calendarAuthToken is null or the call throws. Otherwise it returns the
	 * server's code for removing that token with its refresh token and calendar type. No network
	 * check is made and no stored auth token is used.
	 */
	public int removeCalendarToken2(String calendarAuthToken,String refreshToken,String typeOfCalendar) {
		LogUtil.info(log, "removeCalendarToken()...start ");
		int resultCode = 687;
		try {
			if(calendarAuthToken != null){
				resultCode = remoteApi().removeCalendarAuthToken(calendarAuthToken, refreshToken, typeOfCalendar);
				LogUtil.info(log, "removeCalendarToken()...resultCode :"+resultCode);
			}
			LogUtil.info(log, "removeCalendarToken()...exit ");
		} catch (Exception e) {
			LogUtil.error(log, "removeCalendarToken()...unknown exception.", e);
		}
		return resultCode;
	}
	
	/**
	 * The default 647 covers a missing call or an exception. On 648, the user named by userId is
	 * marked deleted in the local UserDao. If that local update throws after the server returned
	 * 648, the catch logs it and 648 is still returned, because resultCode was already assigned.
	 */
	public int removeFromGroup2(String isExitGroup, String userId, String exitApp){
		LogUtil.info(log, "removeFromGroup()...start ");
		int resultCode = 647;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();

			String authToken = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
			}

			resultCode = remoteApi().deleteUserGroup(authToken, isExitGroup, exitApp);
			if(resultCode == 648){
				UserDao.getInstance().markUserDeleted(userId);
			}
		}catch (Throwable t) {
			LogUtil.error(log, "removeFromGroup()...unknown error. ", t);
		}
		LogUtil.info(log, "removeFromGroup()...exit ");
		return resultCode;
	}
	
	
	/**
	 * Returns 701 unless data, prefs and a stored auth token are all present and the call
	 * completes. A Throwable from the call also leaves 701.
	 */
	public int resetData2(ResetData data){
		LogUtil.info(log, "resetData()...start ");
		int resultCode = 701;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if(data != null && prefs != null){
				String authToken = prefs.getString("authToken", null);
				if(authToken != null ){
					resultCode = remoteApi().doResetData(data, authToken);
				}
			}
		}catch (Throwable t) {
			LogUtil.error(log, "resetData()...unknown exception. ", t);
		}
		LogUtil.info(log, "resetData()...exit ");
		return resultCode;
	}
	
	
	/**
	 * Sends every stored calendar credential in one call together with the two arguments. Stored
	 * refresh tokens default to an empty string; the other stored values default to null.
	 * accessToken goes right after the first stored refresh token and refreshToken right after the
	 * second, so the argument order here must match sendCalendarAuthToken. Returns 666 when no
	 * auth token is stored or the call throws.
	 */
	public int sendCalendarToken2(String accessToken, String refreshToken){
		LogUtil.info(log, "sendCalendarToken()...start ");
		int resultCode = 666;
		try {

			SharedPreferences prefs = TimelyBillsApplication.s();
			String authToken = null;
			String outlookAccessToken = null;
			String outlookRefreshToken = null;
			String outlookEmail = null;
			String googleAccessToken = null;
			String googleRefreshToken = null;
			String googleLoginEmail = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
				outlookAccessToken = prefs.getString("outlookAuthToken", null);
				outlookRefreshToken = prefs.getString("outlookRefreshToken", "");
				outlookEmail = prefs.getString("outlookLoginEmail", null);
				googleAccessToken = prefs.getString("googleAuthToken", null);
				googleRefreshToken = prefs.getString("googleRefreshToken", "");
				googleLoginEmail = prefs.getString("googleLoginEmail", null);
			}

			if(authToken != null){
				resultCode = remoteApi().sendCalendarAuthToken(authToken ,outlookAccessToken, outlookRefreshToken, accessToken, outlookEmail,googleAccessToken,googleRefreshToken,refreshToken,googleLoginEmail);
				LogUtil.info(log, "sendCalendarToken()...resultCode :"+resultCode);
			}
			LogUtil.info(log, "sendCalendarToken()...exit ");
		} catch (Exception e) {
			LogUtil.error(log, "sendCalendarToken()...unknown exception.", e);
		}
		return resultCode;
	}
	
	
	
	/**
	 * Fills the sign-in request with device details and, from preferences, any missing email or
	 * pin. It calls signIn only when an email and either a pin or an otp are present, and on 210
	 * it stores the returned auth token. Returns 211 when dataValues is null or the call is
	 * skipped, otherwise the server code. There is no try block, so an exception from signIn would
	 * reach the caller.
	 */
	public int signInUser2(User dataValues) {

		LogUtil.info(log, "signInUser()...start ");
		
		int resultCode = 211;

		String email = null;
		if(dataValues != null){
			SharedPreferences prefs = TimelyBillsApplication.s();
			if(prefs != null){
				String deviceId = TimelyBillsApplication.g();
				if(deviceId != null){
					dataValues.setDeviceId(deviceId);
				}
				String deviceName = TimelyBillsApplication.j();
				if(deviceName != null){
					dataValues.setDeviceName(deviceName);
				}
				dataValues.setDeviceType(User.USER_DEVICE_TYPE_ANDROID);

				email = dataValues.getEmail();
				// Only a null email or pin is replaced; an empty string is sent as it is.
				if(email == null){
					dataValues.setEmail(prefs.getString("userId", null));
				}
				String pin = dataValues.getPin();
				if(pin == null){
					pin = prefs.getString("userPin", null);
					dataValues.setPin(pin);
				}

			}
			// The email is checked after the fallback above, so a stored userId can satisfy it. A
			// pin or an otp is enough for the second part.
			if(dataValues.getEmail() != null && (dataValues.getPin() != null || dataValues.getOtp() != null)){
				resultCode = remoteApi().signIn(dataValues);
			}
			if(resultCode == 210){
				if(dataValues.getAuthToken() != null){
					// The stored value is the prefix, a space, then the raw token: with prefix P
					// and token abc, the preference holds "P abc". Every other method here sends
					// the stored string as it is, so this is the only place the prefix is added.
					String authToken = User.AUTH_TOKEN_PREFIX + " " + dataValues.getAuthToken();
					if(prefs != null){
						// Both branches set sign_up_status to 1000. userIdServerSide is written
						// only when the reply carried a server id; otherwise any earlier value
						// stays.
						if(dataValues.getServerId() != null){
							Editor editor = prefs.edit();
							editor.putInt("sign_up_status", 1000);
							editor.putString("authToken", authToken);
							editor.putString("userIdServerSide", dataValues.getServerId());
							editor.commit();
						}else{
							Editor editor = prefs.edit();
							editor.putInt("sign_up_status", 1000);
							editor.putString("authToken", authToken);
							editor.commit();
						}						
					}
					// Runs whenever 210 came with a token, including when prefs was null and
					// nothing was written.
					UserSession.loadSignedInUserId();
				}					
			}
		}
		LogUtil.info(log, "signInUser()...exit ");
		return resultCode;
	}
	

	/**
	 * Returns 213 for a null argument, 214 when no auth token is stored, and the server code
	 * otherwise. The request carries the stored userId as its email, gcmAppToken as its device id
	 * (or USER_DEVICE_ID_TEST when none is stored), and the stored token. There is no try block,
	 * so an exception from signOut would reach the caller.
	 */
	public int signOutUser2(User dataValues) {

		LogUtil.info(log, "signOutUser()...start ");
		int resultCode = 0;
		SharedPreferences prefs = TimelyBillsApplication.s();

		if(dataValues != null){
			String authToken = null;
			String deviceId = null;

			if(prefs != null){
				String userId =prefs.getString("userId", null);
				if(userId != null){
					dataValues.setEmail(userId);
				}
				deviceId = prefs.getString("gcmAppToken", null);
				if(deviceId != null){
					dataValues.setDeviceId(deviceId);
				}else{
					dataValues.setDeviceId(User.USER_DEVICE_ID_TEST);
				}
				authToken = prefs.getString("authToken", null);
				if(authToken != null){
					dataValues.setAuthToken(authToken);
				}
			}

			if(authToken != null){
				resultCode = remoteApi().signOut(dataValues);							
			}else{
				resultCode = 214;
			}
			// Local sign-in state and the cached token are cleared only after the server answered
			// 212; any other code leaves the stored token in place.
			if(resultCode == 212){
				UserSession.updatePreferencesForSignout2();
				UserSession.clearAuthTokenCache();
				LogUtil.info(log, "signOutUser()... Signout successful");
			}

		}else{
			resultCode = 213;
		}
		LogUtil.info(log, "signOutUser()...exit ");
		return resultCode;	

	}

	/**
	 * Skips the alert sync when the stored lastSyncInstance equals today's day of year, unless
	 * resetPreferences forces it. The day is recorded only in the success callback, so an error
	 * leaves the old day and the next call tries again. Example: with stored day 45 and today 45
	 * it skips; on day 46 it runs; after 31 December the day number drops to 1, which also
	 * differs, so it runs.
	 */
	public void syncInstance(boolean resetPreferences) {
		int current = DateUtils.dayOfYear(DateUtils.now());
		int last = -1;
		SharedPreferences prefs = TimelyBillsApplication.s();

		if (prefs != null) {
			last = prefs.getInt("lastSyncInstance", 0);
		}
		if (last != current || resetPreferences) {
			try {
				// syncAlertWithResult reports through this TaskResult. onSuccess casts the
				// response to Integer and passes it on; onError does nothing, so lastSyncInstance
				// stays unchanged.
				new SyncAlertAsyncHandler().syncAlertWithResult(resetPreferences, new TaskResult() {
					public void onSyncComplete(Integer resultCode) {
						// The stored day is the one computed before the sync started, so a sync
						// that finishes after midnight records the earlier day, and the next call
						// on the new day runs again.
						prefs.edit()
								.putInt("lastSyncInstance", current)
								.commit();
					}

					@Override
					public void onError(ApiException error) {

					}

					@Override
					public void onSuccess(Object response) {
						onSyncComplete((Integer) response);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Pulls AI insight reports and stores each one as an alert. It runs when the stored
	 * insightsLastSyncTime is older than DateUtils.INSIGHTS_SYNC_TIMEOUT_MILLIS, or whenever
	 * resetPreferences is true. The marker moves only to the last-sync time the server returns, so
	 * a reply without one leaves the next call asking from the same date.
	 */
	public void startSyncInsightReport(boolean resetPreferences) {

		long currentTime = System.currentTimeMillis();
		SharedPreferences prefs = TimelyBillsApplication.s();

		String defaultSyncTime = TimelyBillsApplication.f().getResources().getString(R.string.lastsynctime_default);
		Date lastSyncDate = DateUtils.parseIsoDate(prefs != null ? prefs.getString("insightsLastSyncTime", defaultSyncTime) : null);
		long lastSyncTime = lastSyncDate.getTime();

		// && binds tighter than ||, so this reads (lastSyncTime > 0 && elapsed > timeout) ||
		// resetPreferences. A reset runs whatever the stored time is; without a reset, a stored
		// time of zero or less never triggers a run.
		if (lastSyncTime > 0 && currentTime - lastSyncTime > DateUtils.INSIGHTS_SYNC_TIMEOUT_MILLIS || resetPreferences) {

			try {
				// The stored date is passed as the start point, with null as the second argument.
				// The reply is handled in onSuccess; onError leaves the marker unchanged.
				new AiInsightsTask().loadInsightsReports(lastSyncDate, null, new TaskResult() {
					public void onInsightsReceived(AIInsightResponse response) {
						if (response != null && response.getData() != null && response.getData().getInsightsList() != null) {
							try {
								// Each insight is turned into an AlertModel by AlertUtils and
								// inserted one at a time. An exception stops the remaining inserts
								// and is logged.
								for (InsightModel insightModel : response.getData().getInsightsList()) {
									AlertModel alertModel = AlertUtils.toAlertModel(insightModel);
									AlertManager.getInstance().insertAlert(alertModel);
								}
							} catch (Exception e) {
								LogUtil.error(SyncManager.logger(), "startSyncInsightReport()...error caching insights", e);
							}

							// insightsLastSyncTime is replaced only when the reply carries a time,
							// so the next request starts where this reply ended.
							if (response.getData().getLastSyncTime() != null) {
								if (prefs != null) {
									prefs.edit().putString("insightsLastSyncTime", response.getData().getLastSyncTime()).commit();
								}
							}
						}
					}

					@Override
					public void onError(ApiException error) {

					}

					@Override
					public void onSuccess(Object response) {
						onInsightsReceived((AIInsightResponse) response);
					}
				});
			} catch (Exception e) {

			}

		}

	}

	
	/**
	 * Pulls accounts changed since lastAccountSyncServerTime and saves them through
	 * AccountDataManager. Returns 621 when the newer endpoint answered with nothing or when any
	 * data was saved, and 1001 when the network check fails. Returns -1 when no token is stored or
	 * the newer call threw any code but 4005. An empty fallback reply also leaves -1, because 621
	 * for an empty reply is only set inside the first try.
	 */
	public int syncAccounts2(boolean resetSyncTime) {

		LogUtil.info(log, "syncAccounts()...start ");
		
		int resultCode = -1;

		try {
			
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				
				String lastSyncServerTime = null;
				Resources res = TimelyBillsApplication.f().getResources();
				String defaultServerTime = res.getString(R.string.lastsynctime_default);
				SharedPreferences prefs = TimelyBillsApplication.s();
				List<AccountModel> dataList = null;
				if (prefs != null) {
					
					authToken = prefs.getString("authToken", null);
				
					lastSyncServerTime = prefs.getString("lastAccountSyncServerTime", defaultServerTime);
				}
				
				// prefs is non-null whenever authToken is, so the prefs.edit() call further down
				// only runs with preferences present.
				if (authToken != null) {
						// This request carries no auth token inside; the token goes as a separate
						// argument. The fallback call reuses the same syncData, so the returned
						// server time is read from it either way.
						DataSyncRequest syncData = new DataSyncRequest(null, 0, lastSyncServerTime);
						try {

							dataList = remoteApi().getAccountsToSync2(authToken, syncData);
							if (dataList == null || dataList.isEmpty()) {
								resultCode = 621;
							}

						} catch (ApiException e){
							// fall back to the older endpoint
							if(e.getErrorCode() == 4005){
								// Only error code 4005 switches to the older endpoint. Any other
								// ApiException leaves dataList null, so nothing is saved and the
								// result stays -1.
								dataList = remoteApi().getAccountsToSync(authToken, syncData);
							}

						}
						
						if (dataList != null && dataList.size() > 0) {
							resultCode = 621;
							// The pending online-account request flag is cleared only when the
							// local update reports success. The server-time marker below is
							// written whenever a time came back, whether or not the update
							// succeeded.
							boolean isSuccess = AccountDataManager.getInstance().updateAccountsFromServer2(dataList);
							if(isSuccess){
								AccountUtils.setAddOnlineAccountRequestPending(false);
							}
							
							// The marker is written only after saving. An exception while saving
							// therefore leaves the old marker, and the next run asks for the same
							// window again.
							if (syncData.getThisSyncServerTime() != null) {
								Editor editor = prefs.edit();
								editor.putString("lastAccountSyncServerTime", syncData.getThisSyncServerTime());
								editor.putBoolean("account_sync_completed", true);
								editor.commit();
							}
							resultCode = 621;
						}
				}
				
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "syncAccounts()...unknown exception.", e);
		}
		LogUtil.info(log, "syncAccounts()...exit ");
		return resultCode;
	}
	
	
	/**
	 * Pulls alerts for the group owner id since lastAlertSyncServerTime and hands them to
	 * AlertManager. Returns 721 when any alert arrived and 1001 when the network check fails. It
	 * returns -1 in every other case, including an empty reply, a missing token or an exception.
	 */
	public int syncAlerts2(){
		LogUtil.info(log, "syncAlerts()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {

				String userId = UserSession.getGroupOwnerUserId();
				Date yesterday = DateUtils.yesterday(new Date(System.currentTimeMillis()));
				// With no stored marker, the start point is DateUtils.yesterday of the current
				// time formatted as UTC ISO text, not a string resource as in the other pulls.
				String defNy = DateUtils.formatIsoUtc(yesterday);
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				String lastSyncServerTime = null;
				if (prefs != null) {

					authToken = prefs.getString("authToken", null);

					lastSyncServerTime = prefs.getString("lastAlertSyncServerTime",
							defNy);

				}

				if (authToken != null) {
					DataSyncRequest syncData = new DataSyncRequest(null, 0, lastSyncServerTime);
					List<AlertModel> dataList = remoteApi().getAlertsToSync(authToken, userId, syncData);

					if (dataList != null && dataList.size() > 0) {

						resultCode = 721;
						AlertManager.getInstance().updateAlertsFromServer(dataList);

						// getAlertApiCallDay stores the day of year of the last pull that brought
						// alerts along with a server time. An empty reply leaves both this key and
						// the server marker untouched.
						if (syncData.getThisSyncServerTime() != null) {
							int current = DateUtils.dayOfYear(DateUtils.now());
							Editor editor = prefs.edit();
							editor.putString("lastAlertSyncServerTime", syncData.getThisSyncServerTime());
							editor.putInt("getAlertApiCallDay",current);
							editor.commit();
						}

					}
				}

			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "syncAlerts()...unknown exception.", e);
		}
		LogUtil.info(log, "syncAlerts()...exit ");
		return resultCode;
	}
	

	
	/**
	 * Time-gated category pull. It runs only when a token exists and isCategorySyncNeeded2 reports
	 * that the 120-minute window has passed or resetPreferences is true. Returns 501 when any
	 * non-null category arrived, 0 for an empty reply, 1002 when the token is missing or the
	 * window has not passed, and 1001 without network. It saves with false as the second argument,
	 * where loadCategories2 passes true, and it leaves reloadCategoriesNeeded alone.
	 */
	public int syncCategories2(boolean resetPreferences) {

		LogUtil.info(log, "syncCategories()...start ");
		
		int resultCode = 0;

		try {
			if (NetworkUtils.isNetworkAvailable()) {

				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				long lastSyncTime = 0;
				String lastSyncServerTime = null;
				String languageCode = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastSyncTime = prefs.getLong("lastCategorySyncTime", 0);
					lastSyncServerTime = prefs.getString("lastCategorySyncServerTime", TimelyBillsApplication.f().getResources().getString(R.string.lastsynctime_default));
					languageCode = prefs.getString("key_language_code", null);
				}

				boolean syncNeeded = isCategorySyncNeeded2(lastSyncTime, resetPreferences);
				LogUtil.info(log, "syncCategories()...syncNeeded: "+syncNeeded);
				boolean incomeCatSaved = false;
				boolean dataUpdated = false;
				if (authToken != null && syncNeeded) {

					DataSyncRequest syncData = new DataSyncRequest(authToken, 0, lastSyncServerTime);
					List<CategoryModel> dataList = remoteApi().getCategories(authToken, syncData, languageCode);
					if (dataList != null && dataList.size() > 0) {
						for (int i = 0; i < dataList.size(); i++) {
							CategoryModel model = dataList.get(i);
							if (model != null) {
								LogUtil.info(log, "syncCategories()...received id:" + model.getId()
										+ " type:" + model.getType()
										+ " name:" + model.getName());
								if (model.getType() != null && model.getType() == 1) {
									BillCategoryCache.getInstance().saveServerCategory(model, false, log);
								} else if (model.getType() != null && model.getType() == 2) {

									IncomeCategoryService.getInstance().saveServerCategory(model, false, log);
									incomeCatSaved = true;
								}
								resultCode = 501;
								dataUpdated = true;
							}
						}
						BillCategoryCache.getInstance().reload();
						if (incomeCatSaved == true) {
							IncomeCategoryService.getInstance().refresh();
						}
					} else {
						// As in loadCategories2, an empty reply still refreshes
						// lastCategorySyncTime, which restarts the 120-minute window.
						dataUpdated = true;
					}

					if (dataUpdated && prefs != null) {
						if (syncData.getThisSyncServerTime() != null) {
							Editor editor = prefs.edit();
							editor.putString("lastCategorySyncServerTime", syncData.getThisSyncServerTime());
							editor.putLong("lastCategorySyncTime", System.currentTimeMillis());
							editor.commit();
						} else {
							Editor editor = prefs.edit();
							editor.putLong("lastCategorySyncTime", System.currentTimeMillis());
							editor.commit();
						}

					}
				} else {
					// A missing token and a sync that is not yet due both give 1002, so callers
					// cannot tell the two apart from the code.
					resultCode = 1002;
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "syncCategories()...unknown exception.", e);
		}
		LogUtil.info(log, "syncCategories()...exit ");
		return resultCode;
	}
	

	/**
	 * Pulls category-partner links for the selected currency and saves each link that has both a
	 * partner id and a category id; rows missing either are skipped. A missing or empty stored
	 * token is replaced by the default_value_authToken resource, so the call also runs without a
	 * stored token when preferences exist. lastPartnerInfoSyncWeek is set to the current week even
	 * for an empty reply. The result stays -1 unless the network check fails.
	 */
	public int syncCategoryPartnerInfo2() {
		LogUtil.info(log, "syncCategoryPartnerInfo()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				Date date = new Date(System.currentTimeMillis());
				int currentWeek = DateUtils.weekOfYear(date);
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				String currencyCode = null;
				String lastSyncServerTime = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
					if (authToken == null || authToken.length() <= 0) {
						authToken = TimelyBillsApplication.f().getResources().getString(R.string.default_value_authToken);
					}
				}
				LogUtil.info(log, "syncCategoryPartnerInfo()...LastSyncServerTime: " + lastSyncServerTime);
				if (authToken != null) {
					List<CategoryPartnerModel> dataList = remoteApi().getCategoryPartnerInfo(authToken, currencyCode);
					if (dataList != null && dataList.size() > 0) {
						for (CategoryPartnerModel model : dataList) {
							if (model != null && model.getPartnerId() != null && model.getCategoryId() != null) {
								ServiceProviderDao.getInstance().saveCategoryPartner(model, log);
							}
						}
					}
					if (prefs != null) {
						Editor editor = prefs.edit();
						editor.putInt("lastPartnerInfoSyncWeek", currentWeek);
						editor.commit();
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "syncCategoryPartnerInfo()...unknown exception.", t);
		}
		LogUtil.info(log, "syncCategoryPartnerInfo()...exit ");
		return resultCode;
	}
	

	/**
	 * Pulls conversion rates for the selected currency code and batch-saves them. It returns 1150
	 * and records last_sync_currency_conversion_day only when rates arrived. An empty reply
	 * returns -1 and leaves the day unchanged. prefs is non-null at the write because the token
	 * came from it.
	 */
	public int syncCurrencyConversions() {

		LogUtil.info(log, "syncCurrencyConversions()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
				}
				String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
				if (authToken != null) {
					List serverPayload = remoteApi().getCurrencyConversionsSync(authToken, currencyCode);
					if (serverPayload != null && !serverPayload.isEmpty()) {
						resultCode = 1150;
						CurrencyRateCache.getInstance().batchInsertOrUpdateCR(serverPayload);
						int currentTimeInDaysOfYear = DateUtils.dayOfYear(new Date(System.currentTimeMillis()));
						prefs.edit().putInt("last_sync_currency_conversion_day", currentTimeInDaysOfYear).commit();
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "syncCurrencyConversions()...unknown exception.", e);
		}
		LogUtil.info(log, "syncCurrencyConversions()...exit ");
		return resultCode;
	}
	


	/**
	 * Same 120-minute rule as isCategorySyncNeeded2. syncGoals2, however, passes in the parsed
	 * server time string rather than a device clock reading, so the elapsed minutes compare server
	 * time with the device clock. Example: a stored server time 30 minutes before the device clock
	 * gives a diff of 30, so no sync.
	 */
	public boolean isGoalsSyncNeeded2(long lastSyncTime, boolean resetPreferences) {

		boolean syncNeeded = true;

		if (lastSyncTime > 0 && !resetPreferences) {
			long currentTime = System.currentTimeMillis();
			long diff = (currentTime - lastSyncTime) / (1000 * 60);
			LogUtil.info(log, "isGoalsSyncNeeded()...Minutes since last scan(): " + diff);
			if (diff < 120) {
				syncNeeded = false;
			}
		}
		return syncNeeded;
	}

	
	
	
	/**
	 * Pulls goals when the 120-minute check allows it and saves them through GoalRepository.
	 * Returns 732 when goals arrived, 1001 without network, and -1 otherwise. Only
	 * lastGoalsSyncServerTime moves, and only after a non-empty reply that carried a server time.
	 */
	public int syncGoals2(boolean resetPreferences) {

		LogUtil.info(log, "syncGoals()...start ");
		
		int resultCode = -1;

		try {
			if (NetworkUtils.isNetworkAvailable()) {
				
				Resources res = TimelyBillsApplication.f().getResources();
				String defaultSyncTime = res.getString(R.string.lastsynctime_default);
				
				String authToken = null;				
				SharedPreferences prefs = TimelyBillsApplication.s();
				String lastSyncServerTime = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);					
					lastSyncServerTime = prefs.getString("lastGoalsSyncServerTime", defaultSyncTime);
				}
				
				// A missing or unparseable marker gives a null date and leaves lastSyncTime at 0,
				// so the check below reports a sync as needed.
				Date lastSyncDate = DateUtils.parseIsoDate(lastSyncServerTime);
				long lastSyncTime = 0;
				if(lastSyncDate != null){
					lastSyncTime = lastSyncDate.getTime();
				}
				boolean syncNeeded = isGoalsSyncNeeded2(lastSyncTime, resetPreferences);
				if (authToken != null && syncNeeded) {
					
					DataSyncRequest syncData = new DataSyncRequest(null, 0, lastSyncServerTime);
					List<GoalModel> data = remoteApi().getGoalsToSync(authToken, syncData);
					if (data != null && data.size() > 0) {
						resultCode = 732;
						GoalRepository.getInstance().saveGoalsFromServer(data);
						if (syncData.getThisSyncServerTime() != null) {
							Editor editor = prefs.edit();
							editor.putString("lastGoalsSyncServerTime", syncData.getThisSyncServerTime());
							editor.commit();
						}
					}
				}
			}else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "syncGoals()...unknown exception.", e);
		}
		LogUtil.info(log, "syncGoals()...exit ");
		return resultCode;
	}
	

	 /**
	  * Pulls the accounts shared in the group since lastGroupAccountSyncServerTime. Returns 660
	  * once the reply list is non-null, whether empty or not. Returns 661 for a null reply, for an
	  * exception before a reply arrives, or for a failed network check; this method has no
	  * separate 1001 result. The server time is stored whenever the request carries one, even
	  * after a null or empty list.
	  */
	 public int syncGroupAccounts2(boolean isPullRefresh) {

			LogUtil.info(log, "syncGroupAccounts()...start ");

			int resultCode = 661;

			try {
				
				if (NetworkUtils.isNetworkAvailable()) {
					Resources res = TimelyBillsApplication.f().getResources();
					String defaultServerTime = res.getString(R.string.lastsynctime_default);
					SharedPreferences prefs = TimelyBillsApplication.s();
					String lastSyncServerTime = prefs.getString("lastGroupAccountSyncServerTime", defaultServerTime);
					String authToken = prefs.getString("authToken", null);

						DataSyncRequest syncData = new DataSyncRequest(null, 0, lastSyncServerTime);

						List<AccountModel> dataList = remoteApi().getGroupAccounts(authToken, syncData);
						if (dataList != null && dataList.size() > 0) {
							resultCode = 660;
							AccountDataManager.getInstance().saveGroupAccountsFromServer2(dataList);

							resultCode = 660;
						} else if (dataList != null && dataList.isEmpty()) {
							resultCode = 660;
						}

						if (syncData.getThisSyncServerTime() != null) {
							Editor editor = prefs.edit();
							editor.putString("lastGroupAccountSyncServerTime", syncData.getThisSyncServerTime());

							editor.commit();
						}

					LogUtil.info(log, "syncGroupAccounts()...exit ");
				}
			} catch (Exception e) {
				LogUtil.error(log, "syncGroupAccounts()...unknown exception.", e);
			}

			return resultCode;

		}

	 
	 
	 /**
	  * Refreshes the group members and role. The user is the owner only if the owner returned by
	  * the insert matches the signed-in id, ignoring case. A member also stores the owner id, when the
	  * insert returns one, and resets cached ids.
	  */
	 public int syncGroupDetail2() {

			LogUtil.info(log, "groupDetail()...start ");
			int resultCode = 641;
			try {
				SharedPreferences prefs = TimelyBillsApplication.s();

				if (prefs != null) {
					String authToken = prefs.getString("authToken", null);
					LogUtil.info(log, "authToken present: " + (authToken != null));
					// An ApiException from this call goes to the first catch below, which returns
					// its error code. Any other Throwable returns 641, because resultCode is only
					// replaced at the end.
					GroupDetailResponse detailResponse = remoteApi().getGroupDetail2(authToken);

					List<UserModel> dataList = detailResponse.getUsers();
					if (dataList != null && dataList.size() > 0) {
						// The return value of insertAllGroupUser is treated as the owner and
						// decides the role below.
						UserModel owner = UserDao.getInstance().insertAllGroupUser(dataList);

						String userId = UserSession.getSignedInUserId2();

						int groupRole = UserModel.GROUP_ROLE_MEMBER;
						if (owner != null && owner.getUserId() != null && owner.getUserId().equalsIgnoreCase(userId)) {
							groupRole = UserModel.GROUP_ROLE_OWNER;
						}
						if (groupRole == UserModel.GROUP_ROLE_MEMBER && owner != null) {
							prefs.edit().putInt("groupRole", groupRole).putString("groupOwnerUserId", owner.getUserId()).commit();
							UserSession.resetUserIds();
						} else {
							prefs.edit().putInt("groupRole", groupRole).commit();
						}
					}
					// Group info is stored even when the user list is missing. The created and
					// updated dates are truncated to the start of their day. The trial expiry is
					// copied only when it is positive, so zero or null leaves the model's own
					// default.
					GroupInfo groupInfo = detailResponse.getGroupInfo();
					if(groupInfo != null){
						FamilyGroupInfoModel groupInfoModel = new FamilyGroupInfoModel();
						groupInfoModel.setCreateDate(DateUtils.startOfDay(DateUtils.parseIsoStrict(groupInfo.getCreatedDate())));
						groupInfoModel.setGroupName(groupInfo.getName());
						groupInfoModel.setImage(groupInfo.getImageUrl());
						groupInfoModel.setOwnerUserId(groupInfo.getUserId());
						groupInfoModel.setUpdateDate(DateUtils.startOfDay(DateUtils.parseIsoStrict(groupInfo.getUpdatedDate())));
						groupInfoModel.setUserId(UserSession.getSignedInUserId2());

						if (groupInfo.getTrialExpiryTime() != null && groupInfo.getTrialExpiryTime() > 0) {
							groupInfoModel.setTrialExpiryTime(groupInfo.getTrialExpiryTime());
						}
						FamilyGroupRepository.getInstance().saveFamilyGroupInfo(groupInfoModel);

						// Group info with no users sets the role to owner and clears the local
						// member rows. Nothing set above is overridden, because the role branch
						// only runs for a non-empty list.
						if(dataList == null || dataList.isEmpty()) {
							prefs.edit().putInt("groupRole", UserModel.GROUP_ROLE_OWNER).commit();
							UserDao.getInstance().clearGroupUserMembers();
						}

					}

					// A code in the response replaces the 641 default; without one, 641 is
					// returned even after a successful save.
					if(detailResponse.getCode() != null){
						resultCode = detailResponse.getCode();
					}

				}
			}catch (ApiException apiException){
				LogUtil.error(log, "syncGroupDetail()...unknown error. ", apiException);
				int errorCode = apiException.getErrorCode();
				// The role is reset to -1 only when no local group info exists, so a user with
				// cached group details keeps the stored role through these errors. Every
				// ApiException returns its own error code.
				if((errorCode == 343 || errorCode == 398) && !UserSession.isFamilyGroupInfoAvailable2()){
					SharedPreferences prefs = TimelyBillsApplication.s();
					prefs.edit().putInt("groupRole", -1).commit();
				}
				resultCode = apiException.getErrorCode();
			} catch (Throwable t) {
				LogUtil.error(log, "syncGroupDetail()...unknown error. ", t);
			}
			LogUtil.info(log, "groupDetail()...exit ");

			return resultCode;
		}

	/**
	 * Pulls service providers for the selected currency page by page, saving each page in bulk and
	 * clearing the provider cache. Returns 517 when any page had data, 1001 without network, and
	 * -1 otherwise. A missing token is replaced by the default_value_authToken resource.
	 * resetPreferences restarts from the lastsynctime_default_provider resource instead of the
	 * stored marker.
	 */
	public int syncServiceProviders2(boolean resetPreferences) {

		LogUtil.info(log, "syncServiceProviders()...start ");
		
		int resultCode = -1;

		try {
			if (NetworkUtils.isNetworkAvailable()) {
				Date date = new Date(System.currentTimeMillis());
				int currentWeek = DateUtils.weekOfYear(date);
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				String currencyCode = null;
				String lastSyncServerTime = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
					String defaultServerTime = TimelyBillsApplication.f().getResources().getString(R.string.lastsynctime_default_provider);
					lastSyncServerTime = prefs.getString("lastProviderSyncServerTime", defaultServerTime);
					if (authToken == null || authToken.length() <= 0) {
						authToken = TimelyBillsApplication.f().getResources().getString(R.string.default_value_authToken);
					}
					if(resetPreferences){
						lastSyncServerTime = defaultServerTime;
					}
				}
				LogUtil.info(log, "syncServiceProviders()...LastSyncServerTime: " + lastSyncServerTime);
				if (authToken != null) {
					DataSyncRequest syncRequest = new DataSyncRequest(authToken, 0, lastSyncServerTime);
					List<ServiceProvider> dataList = null;
					int pageCount = 0;
					boolean pageMoreProvider;
					boolean success = false;
					// fetch pages of 200 providers, at most 11 requests
					do {
						dataList = remoteApi().getServiceProviders(authToken, currencyCode, syncRequest);
						pageCount++;

						// A page of 200 or more means another may follow, and
						// setPageNumber(pageCount) asks next for the page after those already
						// fetched. Example: after the first fetch pageCount is 1, so the second
						// request asks for page 1.
						if (dataList != null && dataList.size() >= 200) {
							pageMoreProvider = true;
							syncRequest.setPageNumber(pageCount);
						} else {
							pageMoreProvider = false;
						}

						// Inside a do-while, continue jumps to the loop condition and skips
						// success = true. An empty page therefore counts as success only when the
						// request's sync status is 514. With any other status the loop ends,
						// because pageMoreProvider was just set false.
						if (dataList != null && dataList.size() > 0) {
							resultCode = 517;
							// Each page is saved as soon as it arrives, so pages saved before an
							// exception stay saved even though no marker is written.
							createProvider().saveAll(ServiceProvider.class, dataList);
							ServiceProviderDao.getInstance().clearCache();
						} else if (syncRequest.getSyncStatus() != 514) {
							continue;
						}
						success = true;
					} while (pageMoreProvider == true && pageCount <= 10);

					// The server time is stored only when paging finished and a time came back. A
					// run cut off after 11 full pages stores only the week; the page number is not
					// kept, so the next run starts again at page 0 from the old server time.
					// Example: pages of 200, 200 and 50 end with pageMoreProvider false and store
					// the new time.
					if (success && prefs != null) {
						if (pageMoreProvider == false && syncRequest.getThisSyncServerTime() != null) {
							Editor editor = prefs.edit();
							editor.putString("lastProviderSyncServerTime", syncRequest.getThisSyncServerTime());
							editor.putInt("lastProviderSyncWeek", currentWeek);
							editor.commit();
						} else {
							Editor editor = prefs.edit();
							editor.putInt("lastProviderSyncWeek", currentWeek);
							editor.commit();
						}
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "syncServiceProviders()...unknown exception.", t);
		}
		LogUtil.info(log, "syncServiceProviders()...exit ");
		return resultCode;
	}
	
	/**
	 * Fetches the settings model and applies it through SharedPrefsUtil.syncSettingsFromServer,
	 * passing resetPreferences along. lastSettingsModifyTime is read only for the log line and
	 * does not limit the request. Returns 0 when a model came back, 1001 without network, and -1
	 * otherwise.
	 */
	public int syncSettings2(boolean resetPreferences) {

		LogUtil.info(log, "syncSettings()...start ");
		
		int resultCode = -1;

		try {
			
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				long lastModifyTime = 0;
				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastModifyTime = prefs.getLong("lastSettingsModifyTime", 0);
				}
				LogUtil.info(log, "syncSettings()...LastModifyTime: " + lastModifyTime);
				if (authToken != null) {
					SettingModel model = remoteApi().getSettings(authToken);
					if (model != null) {
						resultCode = 0;
						SharedPrefsUtil.syncSettingsFromServer(model, resetPreferences, log);
						
					}
				}

			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "syncSettings()...unknown exception.", t);
		}
		LogUtil.info(log, "syncSettings()...exit ");
		return resultCode;
	}
	

	/**
	 * Pulls server transactions page by page into local storage, resuming from a saved page and
	 * server time when an earlier run stopped early. Returns 1002 without a token and 503 when the
	 * 6-minute window has not passed. Returns 501 once any page is saved, 510, 506, 642 or 643 for
	 * particular empty-reply statuses, 518 when the page cap stops a run with more to fetch, and
	 * 1001 without network.
	 */
	public int syncTransactions2(boolean fullSync) {

		LogUtil.info(log, "syncTransactions()...start ");
		
		int resultCode = 503;
		// These are declared outside the try so the catch block can save the resume point after an
		// exception.
		boolean currentPageMoreTransaction = false;
		int pageToFetch = 0;
		String lastSyncServerTime = null;
		SharedPreferences prefs = null;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				boolean isPageSync = true;
				boolean syncNeeded = true;
				// Page caps: 20 fetches for an incremental run, 300 for a first sync (which also
				// turns off page mode), and 100 for a full sync. The full-sync value is set last,
				// so it overrides the first-sync value. Example: a first sync with fullSync true
				// gets 100, with page mode off.
				int maxPageToFetch = 20;
				prefs = TimelyBillsApplication.s();
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					long lastSyncTime = prefs.getLong("lastTransactionSyncTime", 0);
					pageToFetch = prefs.getInt("lastTransactionSyncPage", 0);

					lastSyncServerTime = prefs.getString("lastTransactionSyncServerTime", TimelyBillsApplication.f().getResources().getString(R.string.lastsynctime_default));
					String previousLstSyncServerTime = prefs.getString("previousLastTransactionSyncServerTime", null);
					// A stored page above zero means the previous run stopped partway. Its older
					// server time is reused, so the remaining pages are requested against the same
					// server time as the pages already saved.
					if (pageToFetch > 0 && previousLstSyncServerTime != null) {
						lastSyncServerTime = previousLstSyncServerTime;
					}

					if (lastSyncTime <= 0) {
						maxPageToFetch = 300;
						isPageSync = false;
					} else {
						isPageSync = true;
					}

					if (fullSync) {
						maxPageToFetch = 100;
					}

					// fullSync is passed as the reset flag, so a full sync ignores the 6-minute
					// window. If prefs is null, syncNeeded stays true but authToken stays null,
					// which gives 1002.
					syncNeeded = isTransactionSyncNeeded2(lastSyncTime, fullSync);
				}

				LogUtil.info(log, "syncTransactions()...syncNeeded: " + syncNeeded);

				if (authToken == null) {
					resultCode = 1002;
				} else if (!syncNeeded) {
					resultCode = 503;
				} else {
					String deviceId = TimelyBillsApplication.g();
					// Both maps live across every page of this run. saveTransactions2 records
					// recurring items in recurringIdMap, so a bill on a later page can still link
					// to a recurring item saved from an earlier page.
					HashMap<String, Integer> recurringIdMap = new HashMap<>();
					HashMap<String, Integer> billIdMap = new HashMap<>();

					DataSyncRequest syncData = new DataSyncRequest(authToken, pageToFetch, lastSyncServerTime);
					boolean success = false;
					int pageCount = 0;
					while (true) {
						List<TransactionModel> dataList = remoteApi().getTransactions(authToken, syncData, isPageSync);
						int nextPage = pageToFetch + 1;
						if (dataList != null && dataList.size() > 0) {
							LogUtil.info(log, "syncTransactions()...tnx count received: " + dataList.size());
							// With page mode off, as on a first sync, any non-empty reply counts
							// as having more, so paging continues until an empty page or the cap.
							// In page mode only a page of 50 or more does. Example: in page mode,
							// 49 rows ends the run and 50 asks for the next page.
							if (!isPageSync || dataList.size() >= 50) {
								syncData.setPageNumber(nextPage);
								currentPageMoreTransaction = true;
							} else {
								currentPageMoreTransaction = false;
							}

							// report the intermediate sync state once the 21st page is reached
							if (nextPage == 21) {
								org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(2, true));
								if (prefs != null) {
									prefs.edit().putInt("sync_all_data_state", 2).commit();
								}
							}

							// saveTransactions2 catches its own errors and returns normally, so
							// control always reaches the next two lines after it.
							saveTransactions2(dataList, deviceId, recurringIdMap, billIdMap);
							success = true;
							resultCode = 501;
						} else {
							// An empty reply carries its reason in the sync status; statuses not
							// listed here leave resultCode unchanged. It ends the run, and a run that
							// goes on resumes from this page, which did not come.
							nextPage = pageToFetch;
							int syncStatus = syncData.getSyncStatus();
							// Status 401 or 1003 clears the stored sign-in state without changing
							// resultCode or any sync marker.
							if (syncStatus == 401 || syncData.getSyncStatus() == 1003) {
								SharedPrefsUtil.clearSignInStatus(log);
							} else if (syncData.getSyncStatus() == 504) {
								// 510 is used only when no page in this run was saved. Once 501 is
								// set it stays, so a run that saved pages and then ran out still
								// reports 501. The markers are reset to page 0 with the current
								// time even when nothing was saved.
								if (resultCode != 501) {
									resultCode = 510;
								}
								currentPageMoreTransaction = false;
								if (prefs != null) {
									Editor editor = prefs.edit();
									editor.putLong("lastTransactionSyncTime", System.currentTimeMillis());
									editor.putInt("lastTransactionSyncPage", 0);
									editor.putBoolean("transactionSyncNeeded", false);
									editor.commit();
								}
							} else if (syncData.getSyncStatus() == 339) {
								// 506 also sets isAccountDeleted. 402 and 403 map to 642 and 643
								// without any preference change.
								resultCode = 506;
								if (prefs != null) {
									Editor editor = prefs.edit();
									editor.putBoolean("isAccountDeleted", true);
									editor.commit();
								}
							} else if (syncData.getSyncStatus() == 402) {
								resultCode = 642;
							} else if (syncData.getSyncStatus() == 403) {
								resultCode = 643;
							}
						}

						// Only a run that began at page 0 stores the server time, and only from
						// its first reply, because pageToFetch moves on after that.
						if (pageToFetch == 0 && syncData.getThisSyncServerTime() != null && prefs != null) {
							prefs.edit()
									.putString("lastTransactionSyncServerTime", syncData.getThisSyncServerTime())
									.commit();
						}

						// The three checks run in order: more pages, a real advance (false after
						// an empty reply, where nextPage equals pageToFetch), and the cap.
						// pageCount++ is a post-increment that runs only when the first two checks
						// hold. With a cap of 20 the check passes for counts 0 to 19, so a run can
						// make 21 fetches; after the 21st, pageCount is 21, which triggers the 518
						// branch.
						if (currentPageMoreTransaction && nextPage > pageToFetch && pageCount++ < maxPageToFetch) {
							pageToFetch = nextPage;
							continue;
						}

						// Nothing is written here unless at least one page was saved in this run.
						// A finished run clears the resume markers, refreshes the sync time and
						// sets sync_all_data_state to 3. A run stopped with more pending stores
						// the next page and the server time it used, so the next call resumes
						// there, and sets state 1.
						if (success && prefs != null) {
							if (!currentPageMoreTransaction) {
								Editor editor = prefs.edit();
								editor.putLong("lastTransactionSyncTime", System.currentTimeMillis());
								editor.putInt("lastTransactionSyncPage", 0);
								editor.putString("previousLastTransactionSyncServerTime", null);
								editor.putBoolean("transactionSyncNeeded", false);
								editor.putInt("sync_all_data_state", 3);
								editor.commit();
							} else {
								Editor editor = prefs.edit();
								editor.putInt("lastTransactionSyncPage", nextPage);
								editor.putString("previousLastTransactionSyncServerTime", lastSyncServerTime);
								editor.putInt("sync_all_data_state", 1);
								editor.commit();
								if (pageCount >= maxPageToFetch) {
									resultCode = 518;
								}
							}
						}
						break;
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "syncTransactions()...unknown exception.", t);
			// After an exception partway through, the page being fetched and the server time are
			// saved, so the next run retries that page. On page 0, or when no more pages were
			// expected, nothing is stored.
			if (pageToFetch > 0 && currentPageMoreTransaction && prefs != null) {
				try {
					prefs.edit()
							.putInt("lastTransactionSyncPage", pageToFetch)
							.putString("previousLastTransactionSyncServerTime", lastSyncServerTime)
							.commit();
				} catch (Exception e) {
					LogUtil.error(log, "syncTransactions()...can't update preferences for last sync page and server time.", t);
				}
			}
		}
		LogUtil.info(log, "syncTransactions()...exit ");
		return resultCode;
	}
	

	/**
	 * Sorts one page of server transactions by type and saves them in a fixed order: recurring
	 * items, then bills, then transactions tied to a recurring category, then plain ones. The
	 * order matters because bills look up local ids that the recurring step has just put into
	 * recurringSetIds. Null entries, and entries with a null type or time, are dropped.
	 */
	private void saveTransactions2(List<TransactionModel> transactions, String deviceId, HashMap<String, Integer> recurringSetIds, HashMap<String, Integer> billSetIds){
		LogUtil.info(log, "saveTransactions()...start ");
		try {

			List<TransactionModel> recurringList = new ArrayList<>();
			List<TransactionModel> billList = new ArrayList<>();
			List<TransactionModel> collectedList = new ArrayList<>();
			List<TransactionModel> listNormal = new ArrayList<>();

			StringBuilder idsSb = new StringBuilder();
			for (TransactionModel model : transactions) {
					if (model != null && model.getType() != null &&  model.getTime() != null) {
						// Types 5 and 4 are routed before the recurring-category test, so a bill
						// or recurring item never lands in collectedList even when it has a
						// recurringCategoryId.
						if (model.getType() == 5) {
							recurringList.add(model);
						} else if (model.getType() == 4) {
							billList.add(model);
						} else {
							if(model.getRecurringCategoryId() != null && model.getRecurringCategoryId() > 0){
								collectedList.add(model);
							}else{
								listNormal.add(model);
							}

						}
						// This test is separate from the routing above. A type 1 row from the
						// device named SCHEDULER (compared ignoring case) that has a non-empty
						// server id adds that id to a comma-joined list. Example: server ids a1
						// and b2 give "a1,b2", which is sent once after all saves.
						if(model.getType() != null && model.getType() == 1 && model.getDeviceId() != null && model.getDeviceId().equalsIgnoreCase("SCHEDULER") && model.getServerId() != null && model.getServerId().length() > 0){
							if(idsSb.length() > 0){
								idsSb.append(",");
							}
							idsSb.append(model.getServerId());
						}
					}
			}

			if (recurringList.size() > 0) {
				for (TransactionModel model : recurringList) {
					RecurringNotificationModel recurringNotificationModel = TransactionHelper.toRecurringNotification(model);
					Integer recurringLocalId = null;
					// A map entry is made only for a recurring item that carried a local id. The
					// key is the sending device id followed by that id as text, and it maps to the
					// id that saveServerRecurringBill returned. Example: device dev1 with id 7
					// gives the key "dev17".
					if (recurringNotificationModel.getId() != null) {
						recurringLocalId = new Integer(recurringNotificationModel.getId().intValue());
					}

					Integer recurId = billRepository().saveServerRecurringBill(recurringNotificationModel, deviceId, model.getDeviceId());

					if (recurringLocalId != null) {
						recurringSetIds.put(model.getDeviceId() + recurringLocalId.toString(), recurId);
					}
				}
			}

			if (billList.size() > 0) {
				for (TransactionModel model : billList) {

					BillNotificationModel billNotificationModel = TransactionHelper.toBillNotificationModel(model);

					LogUtil.info(log, "convertToBillObj()...getRecurringId " + billNotificationModel.getRecurringId());
					boolean checkForTransaction = false;
						// A bill is relinked only when it refers to a recurring id above zero, has
						// neither a recurring server id nor a recurringIdLong, and its sender
						// device is known. The key, built the same way, then finds the local id
						// saved earlier in this sync, and checkForTransaction is passed as true.
						if (billNotificationModel.getRecurringId() != null && billNotificationModel.getRecurringId().intValue() > 0) {

							if ((billNotificationModel.getRecurringServerId() == null || billNotificationModel.getRecurringServerId().length() <= 0) && billNotificationModel.getRecurringIdLong() == null && model.getDeviceId() != null) {
								String key = model.getDeviceId() + billNotificationModel.getRecurringId();
								if (recurringSetIds.containsKey(key)) {
									Integer localRecurringId = recurringSetIds.get(key);
									billNotificationModel.setRecurringId(localRecurringId);
									checkForTransaction = true;
								}
							}
						}

					billRepository().saveServerBill2(billNotificationModel, deviceId, model.getDeviceId(), checkForTransaction);
				}
			}
			if (collectedList.size() > 0) {
				for (TransactionModel model : collectedList) {
					if (model == null) {
						continue;
					}
					LogUtil.info(log, "saveTransactions() recurring tx..."
							+ "type:" + model.getType()
							+ " serverId:" + model.getServerId()
							+ " ,localId:" + model.getId()
							+ " time:" + model.getTime()
							+ " recurringCategoryId:" + model.getRecurringCategoryId());

					transactionRepository().saveServerTransaction2(model, deviceId);
				}
			}
			if (listNormal.size() > 0) {
				for (TransactionModel model : listNormal) {
					if (model == null) {
						continue;
					}
					// Plain transactions have their bill reference and recurring id cleared before
					// saving, so no such link sent with them is kept locally.
					model.setBillReferenceId(null);
					model.setRecurringId(null);
					transactionRepository().saveServerTransaction2(model, deviceId);
				}
			}
			if(idsSb.length() > 0){
				TransactionHelper.appendTransactionIdsToUpdateCarryForward(idsSb.toString(), null);
			}
			LogUtil.info(log, "saveTransactions()...end ");

		}catch (Throwable t) {
			LogUtil.error(log, "syncTransactions()...unknown exception.", t);
		}

	}


	/**
	 * Pulls the signed-in user's profile and stores the name, phone and image path in preferences.
	 * It then updates the analytics user info and, when a non-blank path came back, downloads the
	 * profile image. The result is -1 whenever the network check passes, even on success, and 1001
	 * otherwise.
	 */
	public int syncUserDetails2() {

		LogUtil.info(log, "syncUserDetails()...start ");
		
		int resultCode = -1;

		try {

			SharedPreferences prefs = TimelyBillsApplication.s();

			String authToken = null;
			if (prefs != null) {
				authToken = prefs.getString("authToken", null);
			}

			if (NetworkUtils.isNetworkAvailable()) {

				if (authToken != null) {

					User userData = remoteApi().syncUserDetails(authToken);

					if (userData != null) {

						if (prefs != null) {
							Editor editor = prefs.edit();
							editor.putString("firstName", userData.getFirstName());
							editor.putString("lastName", userData.getLastName());
							editor.putString("phoneNumber", userData.getPhoneNumber());
							editor.putString("profileImagePath", userData.getProfilePic());
							editor.commit();
							AnalyticsTracker.setUserInfo2();
							LogUtil.info(log, "syncUserDetails()...users updated from server. ");
						}
						
						
						String userImagePath = userData.getProfilePic();						
						// A blank or whitespace-only path skips the download; otherwise the image
						// is written to the file ImageManager returns for that name.
						if (userImagePath != null	&& userImagePath.trim().length() > 0) {							
							File fileToUpload = new ImageManager().getExternalFile(userImagePath);
							remoteApi().downloadImage(userImagePath, fileToUpload, authToken, UserSession.getSignedInUserId2());
						}
						
					}
				}

			} else {
				resultCode = 1001;
			}

		} catch (Throwable t) {
			LogUtil.error(log, "syncGetUsersUser()...unknown exception.", t);
		}
		
		LogUtil.info(log, "syncGetUsersUser()...exit ");
		return resultCode;
	}
	

	/**
	 * Sends one bill id, wrapped in a one-element array. Returns the server code, -1 when the
	 * token or billId is missing or the call throws, and 1001 without network.
	 */
	public int updateBillCalendarSync2(String billId) {
		LogUtil.info(log, "updateBillCalendarSync()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
				}
				if (authToken != null && billId != null) {
					String[] payload = new String[1];
					payload[0] = billId;
					resultCode = remoteApi().updateBillCalendarSync(authToken, payload);
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "updateBillCalendarSync()...unknown exception.", e);
		}
		LogUtil.info(log, "updateBillCalendarSync()...exit ");
		return resultCode;
	}
	

	/**
	 * Builds a User from stored profile values, each defaulting to an empty string, and sends it;
	 * the auth token is set only when one is stored. Returns 612 when prefs is null and the server
	 * code otherwise. There is no network check and no try block, so an exception from
	 * updateUserProfile would reach the caller.
	 */
	public int updateUserProfile2() {

		LogUtil.info(log, "updateUserProfile()...start ");
		
		int resultCode = -1;
		
		SharedPreferences prefs = TimelyBillsApplication.s();

		if (prefs != null) {

			User userData = new User();

			userData.setFirstName(prefs.getString("firstName", ""));
			userData.setLastName(prefs.getString("lastName", ""));
			userData.setPhoneNumber(prefs.getString("phoneNumber", ""));
			userData.setEmail(prefs.getString("userId", ""));
			userData.setProfilePic(prefs.getString("profileImagePath", ""));

			String authToken = prefs.getString("authToken", null);
			if (authToken != null) {
				userData.setAuthToken(authToken);
			}
			resultCode = remoteApi().updateUserProfile(userData);
		} else {
			resultCode = 612;
		}

		LogUtil.info(log, "updateUserProfile()...exit ");
		
		return resultCode;
	}
	

	/**
	 * Pushes accounts modified since lastAccountsUploadTime. Returns 620 on success or when
	 * nothing needs sending, 1001 without network, -1 without a token or after an exception, and
	 * otherwise the server's code. On success, the upload time becomes the moment captured when
	 * the method started. Accounts without a user id are stamped with the signed-in id, marked
	 * unmodified and saved.
	 */
	public int uploadAccounts2() {

		LogUtil.info(log, "uploadAccounts()...start ");
		
		// Taken before the modified accounts are read, so an edit made while the upload runs has a
		// later time than the stored mark.
		long currentSyncTime = System.currentTimeMillis();
		int resultCode = -1;
		try {

			if (NetworkUtils.isNetworkAvailable()) {

				String authToken = null;
				long lastUpdatedTime = 0;

				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {

					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastAccountsUploadTime", 0);
				}

				if (authToken != null) {
					AccountDataManager accountDataManager = AccountDataManager.getInstance();
					List<AccountModel> accModelList = accountDataManager.getAccountsModifiedSince(lastUpdatedTime);
					if (accModelList != null && accModelList.size() > 0) {

						List<AccountModel> accSyncList = new ArrayList<AccountModel>();
						for (AccountModel model : accModelList) {
							accSyncList.add(model);
						}
						if (accSyncList.size() > 0) {
							resultCode = remoteApi().uploadAccounts(authToken, accSyncList);
						}
						if (resultCode == 620 && prefs != null) {
							Editor updateEditor = prefs.edit();
							updateEditor.putLong("lastAccountsUploadTime", currentSyncTime);
							updateEditor.commit();
							if (accSyncList.size() > 0) {
								for (AccountModel accountModel : accSyncList) {
									// Only accounts with no user id are updated locally; accounts
									// that already have one keep their modified flag as it was.
									if (accountModel != null && accountModel.getUserId() == null) {
										accountModel.setIsModified(false);
										if (accountModel.getUserId() == null) {
											accountModel.setUserId(UserSession.getSignedInUserId2());
										}
										AccountDataManager.getInstance().updateAccount2(accountModel);
									}
								}
							}
						}
					} else {
						resultCode = 620;
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadAccounts()...unknown exception.", e);
		}
		LogUtil.info(log, "uploadAccounts()...exit ");
		return resultCode;
	}

	
	/**
	 * Pushes alerts changed since lastAlertsUploadTime for the group owner. Returns 723 on success
	 * or when there is nothing to send, 1001 without network, -1 without a token or after an
	 * exception, and otherwise the server's code. After a 723, plain alerts are marked unmodified
	 * and the upload time moves forward.
	 */
	public int uploadAlerts2(){
		LogUtil.info(log, "uploadAlerts()...start ");
		long currentSyncTime = System.currentTimeMillis();
		int resltCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {

				String userId = UserSession.getGroupOwnerUserId();
				String authToken = null;
				long lastUpdatedTime = 0;

				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastAlertsUploadTime", 0);
				}

				if (authToken != null) {
					List<AlertModel> alertList = AlertManager.getInstance().getAlertListToUpload(lastUpdatedTime, true);
					if (alertList != null && alertList.size() > 0) {

						List<AlertModel> alertSyncList = new ArrayList<AlertModel>();
						for (AlertModel model : alertList) {
							if (model == null) {
								continue;
							}
							alertSyncList.add(model);
						}


						if (alertSyncList.size() > 0) {
							resltCode = remoteApi().uploadAlerts(authToken, userId, alertSyncList);
						}

						if (resltCode == 723 && prefs != null) {
							for (AlertModel myAlert : alertList) {
								if (myAlert != null) {
									// shared alerts are marked uploaded only after the group upload succeeds
									if (myAlert.getFamilyShare() != null && myAlert.getFamilyShare() == true) {
										boolean isSharedStatusUpdated = false;
										if (UserSession.isInGroup() == true) {
											int isFamilyMsgSend = remoteApi().sendFamilyAlerts(authToken, myAlert);
											if (isFamilyMsgSend == 723) {
												isSharedStatusUpdated = true;
											}
										}
										if (isSharedStatusUpdated == true) {
											myAlert.setIsModified(false);
											AlertManager manager = AlertManager.getInstance();
											manager.updateAlert(myAlert);
										}
									} else {
										myAlert.setIsModified(false);
										AlertManager manager = AlertManager.getInstance();
										manager.updateAlert(myAlert);
									}
								}
							}

							Editor updateEditor = prefs.edit();
							updateEditor.putLong("lastAlertsUploadTime", currentSyncTime);
							updateEditor.commit();
						}
					} else {
						resltCode = 723;
					}
				}
			} else {
				resltCode = 1001;
			}
			} catch (Exception e) {
			LogUtil.error(log, "uploadAlerts()...unknown exception.", e);
		}
		LogUtil.info(log, "uploadAlerts()...exit ");
		return resltCode;
	}
	

	
	/**
	 * Pushes categories under categoryLock; a category qualifies if it has a user id, is modified
	 * or is editable. Those with a server id go in the update call and the rest in the insert
	 * call. Each call's reply is saved back by type: 1 to bills, 2 to income.
	 * lastCategoryUploadTime moves only if at least one call returned categories. The result is 0
	 * on every path except 1001 without network.
	 */
	public int uploadCategories2() {

		LogUtil.info(log, "uploadCategories()...start ");
		
		int resultCode = 0;
		
		try {

			if (NetworkUtils.isNetworkAvailable()) {

				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				long lastUpdatedTime = 0;

				if (prefs != null) {

					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastCategoryUploadTime", 0);
				}

				LogUtil.info(log, "uploadCategories()...lastUploadTime: " + lastUpdatedTime);
				// The lock covers the read, both server calls and the saves back, so two uploads
				// run one after the other rather than both reading the same unsynced list.
				synchronized (SyncManager.categoryLock) {
					if (authToken != null) {
						List<CategoryModel> catList = BillCategoryCache.getInstance().getCategoriesToSync(lastUpdatedTime, log);
						if (catList != null && catList.size() > 0) {

							List<CategoryModel> insertSyncList = new ArrayList<CategoryModel>();
							List<CategoryModel> updateSyncList = new ArrayList<CategoryModel>();
							if (catList != null && catList.size() > 0) {
								for (CategoryModel model : catList) {
									if (model == null) {
										continue;
									}
									if (model.getUserId() != null || (model.getIsModified() != null && model.getIsModified()) || (model.getIsEditable() != null && model.getIsEditable())) {

										if (model.getServerId() != null && model.getServerId().length() > 0) {
											updateSyncList.add(model);
										} else {
											insertSyncList.add(model);
										}
									}
								}
							}
							boolean updated = false;
							if (insertSyncList.size() > 0) {
								// The third argument, true here and false in the update call
								// below, selects the insert or the update form of
								// updateCategories.
								List<CategoryModel> responseList = remoteApi().updateCategories(authToken, insertSyncList, true);
								if (responseList != null && responseList.size() > 0) {
									for (CategoryModel currentCat : responseList) {
										if (currentCat == null) {
											continue;
										}
										if (currentCat.getType() != null && currentCat.getType() == 1) {
											BillCategoryCache.getInstance().saveServerCategory(currentCat, false, log);
										} else if (currentCat.getType() != null && currentCat.getType() == 2) {

											IncomeCategoryService.getInstance().saveServerCategory(currentCat, false, log);
										}
									}
									updated = true;
								}
							}
							if (updateSyncList.size() > 0) {
								List<CategoryModel> responseList = remoteApi().updateCategories(authToken, updateSyncList, false);
								if (responseList != null && responseList.size() > 0) {
									for (CategoryModel currentCat : responseList) {
										if (currentCat == null) {
											continue;
										}
										if (currentCat.getType() != null && currentCat.getType() == 1) {
											BillCategoryCache.getInstance().saveServerCategory(currentCat, false, log);
										} else if (currentCat.getType() != null && currentCat.getType() == 2) {

											IncomeCategoryService.getInstance().saveServerCategory(currentCat, false, log);
										}
									}
									updated = true;
								}
							}

							if (updated == true && prefs != null) {
								Editor updateEditor = prefs.edit();
								updateEditor.putLong("lastCategoryUploadTime", System.currentTimeMillis());
								updateEditor.commit();
							}
						}
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadCategories()...unknown exception.", e);
		}
		LogUtil.info(log, "uploadCategories()...exit ");
		return resultCode;
	}
	

	/**
	 * Attaches the stored auth token, when there is one, and sends the change. Returns 610 for a
	 * null argument and the server code otherwise. There is no try block or network check, so an
	 * exception from changePassword would reach the caller.
	 */
	public int changePassword2(User userData)
	{
		LogUtil.info(log, "changePassword()...start ");
		SharedPreferences prefs = TimelyBillsApplication.s();
		int resultCode = 0;

		if(userData != null)
		{
			if(prefs != null){
				String authToken = prefs.getString("authToken", null);
				if(authToken != null){
					userData.setAuthToken(authToken);
				}
			}
			resultCode = remoteApi().changePassword(userData);
		}
		else
		{
			resultCode = 610;
		}
		LogUtil.info(log, "changePassword()...exit ");
		return resultCode;
	}


	/**
	 * Sends the given list as updates, with false as the third argument. Returns 0 when the server
	 * echoed any categories back, -1 otherwise, and 1001 without network. Unlike
	 * uploadCategories2, it does not save the reply locally and takes no lock.
	 */
	public int uploadCategory2(List<CategoryModel> catSyncList) {

		LogUtil.info(log, "uploadCategory()...start ");
		int resultCode = -1;
		try {

			if (NetworkUtils.isNetworkAvailable()) {
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
				}
				if (authToken != null) {
					List<CategoryModel> responseList = remoteApi().updateCategories(authToken, catSyncList, false);
					if (responseList != null && responseList.size() > 0) {
						resultCode = 0;
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadCategory()...unknown exception.", e);
		}
		return resultCode;
	}
	

	/**
	 * Refreshes the stored pro and bank-sync subscription values, but only when the server's pro
	 * expiry is later than the stored one. Every other field takes the server value when it is
	 * present and non-empty, otherwise it keeps the stored value; the bank-sync expiry keeps the
	 * larger of the two. Example: stored expiry 1000 and server 2000 updates all fields, while
	 * server 1000 changes nothing. Returns 0 on update, 1001 without network, and -1 otherwise.
	 */
	public int checkAndSyncProExpiryTime2() {
		LogUtil.info(log, "checkAndSyncProExpiryTime()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				Date date = new Date(System.currentTimeMillis());
				int currentDay = DateUtils.dayOfYear(date);
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				long lastSyncTime = 0;
				int priceChangeStatusCode = 0;
				Long proExpiryTime = null;
				String proPurchaseSku = null;
				String proPurchaseToken = null;
				String bankSyncSku = null;
				Long bankSyncExpiryTime = null;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastSyncTime = prefs.getLong("lastSettingsModifyTime", 0);
					// getLong returns a primitive that is boxed here, so proExpiryTime is non-null
					// whenever prefs exists. A null prefs leaves it null and skips the whole
					// check.
					proExpiryTime = prefs.getLong("pro_expiry_time", 0L);
					priceChangeStatusCode = prefs.getInt("proPriceChangeStatusCode", 0);
					proPurchaseSku = prefs.getString("pro_purchase_sku", null);
					proPurchaseToken = prefs.getString("pro_purchase_token", null);
					bankSyncSku = prefs.getString("bank_sync_sku", null);
					bankSyncExpiryTime = prefs.getLong("bank_sync_expiry_time", 0L);
				}

				LogUtil.info(log, "checkAndSyncProExpiryTime()...LastModifyTime: " + lastSyncTime);
				if (proExpiryTime != null) {
					SettingModel model = null;

					// Without a usable token, device-level settings are requested by device id
					// instead; the empty or null token is still passed along.
					if (authToken != null && authToken.length() > 0) {
						model = remoteApi().getSettings(authToken);
					} else {
						String deviceId = TimelyBillsApplication.g();
						 model = remoteApi().getDeviceSettings(deviceId, authToken);
					}

					if (model != null && model.getProExpiryTime() != null && model.getProExpiryTime() > proExpiryTime) {
						resultCode = 0;

						Long newProExpiryTime = model.getProExpiryTime();
						int newPriceChangeStatusCode = model.getProPriceChangeStatus() != null
								? model.getProPriceChangeStatus() : priceChangeStatusCode;

						String newPurchaseSku = (model.getProProductId() != null && model.getProProductId().length() > 0)
								? model.getProProductId() : proPurchaseSku;
						String newPurchaseToken = (model.getProPurchaseToken() != null && model.getProPurchaseToken().length() > 0)
								? model.getProPurchaseToken() : proPurchaseToken;

						String newBankSyncSku = (model.getBankSyncProductId() != null && !model.getBankSyncProductId().isEmpty())
								? model.getBankSyncProductId() : bankSyncSku;

						Long newBankSyncExpiryTime = bankSyncExpiryTime;
						if(model.getBankSyncExpiryTime() != null && model.getBankSyncExpiryTime() > bankSyncExpiryTime){
							newBankSyncExpiryTime = model.getBankSyncExpiryTime();
						}

						if (prefs != null) {
							Editor settingsEditor = prefs.edit();
							settingsEditor.putLong("pro_expiry_time", newProExpiryTime);
							settingsEditor.putInt("proPriceChangeStatusCode", newPriceChangeStatusCode);
							settingsEditor.putString("pro_purchase_sku", newPurchaseSku);
							settingsEditor.putString("pro_purchase_token", newPurchaseToken);
							settingsEditor.putLong("bank_sync_expiry_time", newBankSyncExpiryTime);
							settingsEditor.putString("bank_sync_sku", newBankSyncSku);
							// The new values are written with apply(), which returns before the
							// disk write, while the attempt day below uses commit(). Both changes
							// reach the in-memory preferences immediately.
							settingsEditor.apply();
							LogUtil.info(log, "checkAndSyncProExpiryTime()...settings updated from server. ");
						}
					}
					// last_sync_pro_expiry_attempt_day is recorded on every completed check, even
					// when nothing newer came back, so it tracks attempts rather than changes.
					if (prefs != null) {
						Editor settingsEditor = prefs.edit();
						settingsEditor.putInt("last_sync_pro_expiry_attempt_day", currentDay);
						settingsEditor.commit();
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "checkAndSyncProExpiryTime()...unknown exception.", t);
		}
		LogUtil.info(log, "checkAndSyncProExpiryTime()...exit ");
		return resultCode;
	}
	

	/**
	 * Uploads the image of each bill and income category that needs an image sync, skipping
	 * categories whose local file is missing. Upload results arrive through the callbacks. The
	 * return value is 0 on every path except 1001 without network, and does not depend on those
	 * results.
	 */
	public int uploadCategoryImages2() {
		LogUtil.info(SyncManager.log, "uploadCategoryImages()...start");
		try {
			if (!NetworkUtils.isNetworkAvailable()) {
				return 1001;
			}
			// Bill Categories
			List<BillCategory> billCategories = BillCategoryCache.getInstance().getBillCategoriesToSyncImages();
			if (billCategories != null) {
				for (final BillCategory category : billCategories) {
					try {
						// Kept final so the callback can use the original name both to find the
						// old file and to tell whether the server renamed it.
						final String imageName = category.getImageUrl();
						File imageFile = new ImageManager().getExternalFile(imageName);
						if (imageFile == null || !imageFile.exists()) {
							LogUtil.info(log, "uploadCategoryImages()...bill category image file missing: " + imageName);
							continue;
						}
						new CategoriesMappingFetcher().uploadImageToServer(TimelyBillsApplication.f(), imageName, UserSession.getSignedInUserId2(), new UploadCallback() {
							@Override
							public void onSuccess(Object response) {
								if (response == null) {
									return;
								}
								try {
									JSONObject jsonObject = new JSONObject((String) response);
									LogUtil.info(SyncManager.logger(), "uploadCategoryImages()...bill success: " + response);

									// A reply without a code is ignored. The code is cast straight
									// to Integer, so a non-integer value throws into the catch
									// below and the category stays unchanged.
									if (!jsonObject.has("code")) {
										return;
									}
									Integer code = (Integer) jsonObject.get("code");
									if (code != null && code.intValue() == 0) {
										String newName = jsonObject.optString("imageName", null);
										// When the server returns a different name, the file in
										// folder is renamed and the category takes the new name,
										// so the local file and the stored name keep matching.
										if (newName != null && !newName.isEmpty() && !newName.equals(imageName)) {
											File folder = TimelyBillsApplication.k();
											if (folder != null) {
												File oldFile = new File(folder, imageName);
												File newFile = new File(folder, newName);
												oldFile.renameTo(newFile);
											}
											category.setImageUrl(newName);
										}
										// Runs for every code-0 reply, renamed or not. The
										// category row is then written through
										// createProvider().countRows, and BillCategoryCache is
										// reloaded.
										category.setIsImageUploaded(false);
										createProvider().countRows(BillCategory.class, category);
										BillCategoryCache.getInstance().reload();
									}
								} catch (Throwable t) {
									LogUtil.error(SyncManager.logger(), "uploadCategoryImages()...bill parse error", t);
								}
							}

							@Override
							public void onFailure(int statusCode) {
								LogUtil.info(SyncManager.logger(), "uploadCategoryImages()...bill upload failed, code: " + statusCode);
							}
						});
					} catch (Exception e) {
						LogUtil.error(log, "uploadCategoryImages()...bill category exception", e);
					}
				}
			}
			// Income Categories
			List<IncomeCategory> incomeCategories = IncomeCategoryService.getInstance().getCategoriesToSyncImages();
			if (incomeCategories != null) {
				for (final IncomeCategory category : incomeCategories) {
					try {
						final String imageName = category.getImageUrl();
						File imageFile = new ImageManager().getExternalFile(imageName);
						if (imageFile == null || !imageFile.exists()) {
							LogUtil.info(log, "uploadCategoryImages()...income category image file missing: " + imageName);
							continue;
						}
						new CategoriesMappingFetcher().uploadImageToServer(TimelyBillsApplication.f(), imageName, UserSession.getSignedInUserId2(), new UploadCallback() {
							@Override
							public void onSuccess(Object response) {
								if (response == null) {
									return;
								}
								try {
									JSONObject jsonObject = new JSONObject((String) response);
									LogUtil.info(SyncManager.logger(), "uploadCategoryImages()...income success: " + response);

									if (!jsonObject.has("code")) {
										return;
									}
									Integer code = (Integer) jsonObject.get("code");
									if (code != null && code.intValue() == 0) {
										String newName = jsonObject.optString("imageName", null);
										if (newName != null && !newName.isEmpty() && !newName.equals(imageName)) {
											File folder = TimelyBillsApplication.k();
											if (folder != null) {
												File oldFile = new File(folder, imageName);
												File newFile = new File(folder, newName);
												oldFile.renameTo(newFile);
											}
											category.setImageUrl(newName);
										}
										category.setIsImageUploaded(false);
										// Same handling as for bill categories, but the
										// IncomeCategory row is written and the income service
										// refreshed.
										createProvider().countRows(IncomeCategory.class, category);
										IncomeCategoryService.getInstance().refresh();
									}
								} catch (Throwable t) {
									LogUtil.error(SyncManager.logger(), "uploadCategoryImages()...income parse error", t);
								}
							}

							@Override
							public void onFailure(int statusCode) {
								LogUtil.info(SyncManager.logger(), "uploadCategoryImages()...income upload failed, code: " + statusCode);
							}
						});
					} catch (Exception e) {
						LogUtil.error(log, "uploadCategoryImages()...income category exception", e);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadCategoryImages()...unknown exception", e);
		}
		LogUtil.info(log, "uploadCategoryImages()...exit");
		return 0;
	}

	/**
	 * Returns 216 for a null argument, 214 with no stored token, and the server code otherwise. On
	 * 215, the stored server-side user id fills in a missing one on dataValues; then the
	 * delete-account preference update runs and the user ids are reset. serverId was read before
	 * that update. There is no try block, so an exception from deleteAccount would reach the
	 * caller.
	 */
	public int deleteAccount2(User dataValues){
		LogUtil.info(log, "deleteAccount()...start ");
		String authToken = null;
		SharedPreferences prefs = TimelyBillsApplication.s();
		int resultCode = 0;
		if(dataValues != null){
			String serverId = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
				serverId = prefs.getString("userIdServerSide", null);
				if(authToken != null){
					dataValues.setAuthToken(authToken);
				}
			}
			if(authToken != null){
				resultCode = remoteApi().deleteAccount(dataValues);
			}else{
				resultCode = 214;
			}
			if(resultCode == 215){
				if(dataValues.getServerId() == null && serverId != null){
					dataValues.setServerId(serverId);
				}
				LogUtil.info(log, "deleteAccount()... Delete account successful");
				UserSession.updatePreferencesForDeleteAccount2();
				UserSession.resetUserIds();
			}
		}else{
			resultCode = 216;
		}
		LogUtil.info(log, "deleteAccount()...exit ");
		return resultCode;
	}
	
	
	/**
	 * Pushes transactions deleted since lastDeletedTransactionUploadTime, gated by the 6-minute
	 * rule on that same time. Returns 0 when the upload is not due, when nothing is deleted, or
	 * when the server accepts. Otherwise it returns the server's code, 1001 without network, or
	 * 4001 for any Throwable. The upload time moves forward only when the server returns 0.
	 */
	public int uploadDeletedTransactions2(boolean resetPreferences) {
		LogUtil.info(log, "uploadDeletedTransactions()...start ");
		int resultCode;
		long currentSyncTime = System.currentTimeMillis();
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				long lastUpdatedTime = 0;
				SharedPreferences prefs = TimelyBillsApplication.s();
				boolean isTransactionSyncNeeded = true;
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastDeletedTransactionUploadTime", 0);
					isTransactionSyncNeeded = isTransactionSyncNeeded2(lastUpdatedTime,resetPreferences);
				}
				LogUtil.info(log, "uploadDeletedTransactions()...syncNeeded: " + isTransactionSyncNeeded);
				if (isTransactionSyncNeeded && authToken != null) {
					List deletedTransactionModels = transactionRepository().getDeletedTransactionToUpload2(lastUpdatedTime);
					if (deletedTransactionModels != null && deletedTransactionModels.size() > 0) {
						resultCode = remoteApi().updateDeletedTransactions(authToken, deletedTransactionModels);
						if (resultCode == 0) {
							if (prefs != null) {
								prefs.edit()
										.putLong("lastDeletedTransactionUploadTime", currentSyncTime)
										.commit();
							}
						}
					} else {
						resultCode = 0;
					}
				} else {
					resultCode = 0;
				}
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "uploadDeletedTransactions()...unknown exception.", t);
			resultCode = 4001;
		}
		LogUtil.info(log, "uploadDeletedTransactions()...exit ");
		return resultCode;
	}
	

	/**
	 * Returns the server's code for deleting the group of userOwnerId, sending the stored token or
	 * null. Any exception gives 647. There is no network check.
	 */
	public int deleteGroup2(String userOwnerId){
		LogUtil.info(log, "deleteGroup()...start ");
		int resultCode;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();

			String authToken = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
			}

			resultCode = remoteApi().deleteGroup(authToken, userOwnerId);
		}catch (Exception t) {
			LogUtil.error(log, "deleteGroup()...unknown error. ", t);
			resultCode = 647;
		}
		LogUtil.info(log, "deleteGroup()...exit ");
		return resultCode;
	}
	
	
	/**
	 * Uploads one goal image when the goal has an image name and imageUploaded is explicitly
	 * false. The flag is set to true on the in-memory model before the upload starts, and the
	 * model is saved only when the reply has code 0. The method returns -1 unless an ApiException
	 * with 4001 or 1001 came from getting the file or starting the upload; the callback result
	 * never changes it.
	 */
	public int uploadGoalImage2(final GoalModel model,String authToken){

		LogUtil.info(log, "uploadGoalImage()...start ");
		int resultCode = -1;
		if (authToken != null && model != null){
			try {
				if (model.getImageUrl() != null && model.getImageUrl().length() > 0 && (model.getImageUploaded() != null) && (model.getImageUploaded() == false)) {
					ImageManager imageManager = new ImageManager();
					try {
						File fileToUpload = imageManager.getExternalFile(model.getImageUrl());
						if( fileToUpload != null) {
							model.setImageUploaded(true);
							new CategoriesMappingFetcher().uploadImageToServer(TimelyBillsApplication.f(), model.getImageUrl(), UserSession.getSignedInUserId2(), new UploadCallback() {
								@Override
								public void onSuccess(Object response) {
									if (response != null) {
										try {
											JSONObject json = new JSONObject((String)response);
											LogUtil.info(logger(), "uploadUMediaImage()...success response:" + (String)response);
											if (json.has("code")) {
												Integer resultCode = (Integer) json.get("code");
												if (resultCode != null && resultCode.intValue() == 0) {
													GoalRepository.getInstance().saveGoal(model);
												}
											}
										} catch (Throwable t) {
											LogUtil.error(logger(), "uploadUMediaImage()... Exception while parsing response data.", t);
										}

									}
								}

								@Override
								public void onFailure(int httpCode) {


								}
							});
						}
					} catch (ApiException e) {
						LogUtil.error(log, "uploadTransactionImages()...Caught exception. ", e);
						if(e.getErrorCode() == 4001) {
							resultCode = 4001;
						}else if (e.getErrorCode() == 1001) {
							resultCode = 1001;
						}
					} catch (Exception e) {
						LogUtil.error(log, "uploadTransactionImages()...IOexception. ", e);
					}
				}

			}catch (Throwable t) {
				LogUtil.error(log, "uploadTransactionImages()...unknown exception. ", t);
			}
		}
		LogUtil.info(log, "uploadTransactionImages()...exit ");
		return resultCode;

	}

	
	/**
	 * Sends the pending deletions stored as transactionToDeleteIds and
	 * transactionToDeleteLocalIdLongs, plus mobTransactionId, when either key is stored and a
	 * token exists. On 0 both keys are cleared, because putString with null removes a key. Returns
	 * the server code, -1 when nothing was sent, and 1001 without network.
	 */
	public int deleteTransactions2(Long mobTransactionId){
		LogUtil.info(log, "deleteTransactions()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				SharedPreferences prefs = TimelyBillsApplication.s();
				String transactionIds = null;
				String transactionLocalIdLongVal = null;
				if(prefs != null){
					authToken = prefs.getString("authToken", null);
					transactionIds = prefs.getString("transactionToDeleteIds", null);
					transactionLocalIdLongVal = prefs.getString("transactionToDeleteLocalIdLongs", null);
				}
				LogUtil.info(log, "deleteTransactions()...transactionIds: "+transactionIds);
				if ((transactionIds != null || transactionLocalIdLongVal != null) && authToken != null) {
					resultCode = remoteApi().deleteTransactions(authToken, transactionIds, transactionLocalIdLongVal, mobTransactionId);
					if (resultCode == 0 && prefs != null) {
						prefs.edit()
								.putString("transactionToDeleteIds", null)
								.putString("transactionToDeleteLocalIdLongs", null)
								.commit();
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "deleteTransactions()...unknown exception.", e);
		}
		LogUtil.info(log, "deleteTransactions()...exit ");
		return resultCode;
	}
	

	/**
	 * Pushes goals changed since lastGoalsUploadTime. On 731 it starts an image upload for every
	 * goal it sent, then stores the upload time captured when the method started. Returns 731 also
	 * when nothing needed sending, 1001 without network, and -1 without a token or after an
	 * exception.
	 */
	public int uploadGoals2(){

		LogUtil.info(log, "uploadGoals()...start ");
		long currentSyncTime = System.currentTimeMillis();
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				String authToken = null;
				long lastUpdatedTime = 0;
				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {
					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastGoalsUploadTime", 0);
				}

				if (authToken != null) {
					LogUtil.info(log, "uploadGoals()...lastUploadTime: " + lastUpdatedTime);
					List<GoalModel> goalSyncList = GoalRepository.getInstance().getGoalsToUpload(lastUpdatedTime);
					if (goalSyncList != null && goalSyncList.size() > 0) {
						resultCode = remoteApi().uploadGoals(authToken, goalSyncList);
						if(resultCode == 731){
							for(GoalModel currentGoal : goalSyncList){
								uploadGoalImage2(currentGoal,authToken);
							}
						}
						if (resultCode == 731 && prefs != null) {
							prefs.edit().putLong("lastGoalsUploadTime", currentSyncTime).commit();
							LogUtil.info(log, "uploadGoals()...updatedUploadTime: " + currentSyncTime);
						}
					} else {
						resultCode = 731;
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadGoals()...unknown exception.", e);
		}
		LogUtil.info(log, "uploadGoals()...exit ");
		return resultCode;
	
	}

	/**
	 * Sends device details with the purchase info and the private-mode trial start, but only while
	 * purchase_info_uploaded is 0 or 1; once the flag is 2, nothing is sent. A null purchInfo is
	 * replaced from PlanHelper. The flag becomes 2 only when the device id is non-empty, the
	 * server returns 0 and purchase info exists. The method returns 404 on every path.
	 */
	public int doDeviceSignin2(ProPurchaseInfo purchInfo){
		LogUtil.info(log, "doDeviceSignin()...start ");
		try {
			if(NetworkUtils.isNetworkAvailable()){
				SharedPreferences prefs = TimelyBillsApplication.s();
				int uploadExtra = 0;
				Long privateModeTrialStartTime = null;
				if(prefs != null){
					uploadExtra = prefs.getInt("purchase_info_uploaded", 0);
					privateModeTrialStartTime = prefs.getLong("privateModeTrialStartTime", 0L);
					TimelyBillsApplication.f().getResources().getString(R.string.default_value_authToken);
				}
					if(uploadExtra == 0 || uploadExtra == 1){
						if(purchInfo == null ){
							purchInfo = PlanHelper.getPurchaseInfo2(log);
						}
						try{
							String deviceId = TimelyBillsApplication.g();
							// The && order matters: sendDeviceInfo runs before the purchInfo and
							// prefs checks. Device info is therefore sent even when purchase info
							// is null; the flag just is not set.
							if(deviceId != null && deviceId.length() > 0
									&& remoteApi().sendDeviceInfo(deviceId, purchInfo, privateModeTrialStartTime) == 0
									&& purchInfo != null && prefs != null){
								Editor editor = prefs.edit();
								editor.putInt("purchase_info_uploaded", 2);
								editor.commit();
							}
						}catch(Exception e){
							LogUtil.error(log, "doDeviceSignin()...unknown exception.",e);
						}
					}
				}
			
		} catch (Throwable t) {
			LogUtil.error(log, "doDeviceSignin()...unknown exception. ", t);
		}
		LogUtil.info(log, "doDeviceSignin()...exit ");
		return 404;
		
	}
	

	/**
	 * Uploads purchases when one is passed in or purchase_info_uploaded is 1; when none is passed,
	 * the active purchases from SubscriptionUtils are used. On a 0 reply, the flag becomes 2 and
	 * each purchase is marked PURCHASE_UPLOADED and saved. resultCode is never reassigned, so the
	 * method returns 404 whatever happens. Unlike uploadPurchaseInfoList, it takes no lock.
	 */
	public int uploadPurchaseInfo2(ProPurchaseInfo purchaseInfo){
		LogUtil.info(log, "uploadPurchaseInfo()...start ");
		int resultCode = 404;
		try {
			if(NetworkUtils.isNetworkAvailable()) {
				SharedPreferences prefs = TimelyBillsApplication.s();
				int uplodInfo = 0;
				if(prefs != null){
					uplodInfo = prefs.getInt("purchase_info_uploaded", 0);
				}
				if(purchaseInfo != null || uplodInfo == 1) {
					List<ProPurchaseInfo> purchaseList = null;
					if(purchaseInfo == null){
						purchaseList =SubscriptionUtils.getActivePurchases2(log);
					}
					else{
						purchaseList = new ArrayList<ProPurchaseInfo>();
						purchaseList.add(purchaseInfo);

					}
					if((purchaseInfo != null && purchaseInfo.getOrderId() != null) || (purchaseList != null && purchaseList.size() > 0)) {
						LogUtil.info(log, "uploadPurchaseInfo...purchaseInfo: "+purchaseInfo+" purchaseList: "+purchaseList);
						try {
							int uploadReturn = remoteApi().updatePurchase(UserSession.getAuthToken(), purchaseList);
							if (uploadReturn == 0) {
								if (prefs != null) {
									Editor editor = prefs.edit();
									editor.putInt("purchase_info_uploaded" , 2);
										editor.commit();
								}
								for (ProPurchaseInfo currentPurchase : purchaseList) {
									if (currentPurchase == null) {
										continue;
									}
									currentPurchase.setUploadedStatus(ProPurchaseInfo.PURCHASE_UPLOADED);
									ProPurchaseService.getInstance().addOrUpdatePurchase(currentPurchase);
								}
							}
						} catch (Exception e) {
							LogUtil.error(log, "uploadPurchaseInfo()...unknown exception.", e);
						}
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.error(log, "uploadPurchaseInfo()...unknown exception. ", t);
		}
		LogUtil.info(log, "uploadPurchaseInfo()...exit ");
		return resultCode;

	}
	

	/**
	 * Returns the referral list from getCurrentReferral2 for the stored token, or null when prefs
	 * is missing or the call throws.
	 */
	public List doGetCurrentReferral2(){
		LogUtil.info(log, "doGetCurrentReferral()...start ");
		List result = null;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if(prefs != null){
				String authToken = prefs.getString("authToken", null);
				result = remoteApi().getCurrentReferral2( authToken);

			}							
		}		
		catch (Exception e) {
			LogUtil.error(log, "doReferUser()...unknown exception.", e);
		}
		LogUtil.info(log, "doGetCurrentReferral()...exit ");
		return result;
	
	}
	

	/**
	 * Does the same upload as uploadPurchaseInfo2 for a whole list, but inside purchaseLock, and
	 * it returns the server's code. 404 remains when nothing was sent, when the network check
	 * fails, or after an exception. A null list with the flag at 1 loads the active purchases, and
	 * the flag is written with apply().
	 */
	public int uploadPurchaseInfoList(List<ProPurchaseInfo> purchaseInfoList, Logger newLog) {
		LogUtil.info(log, "uploadPurchaseInfo()...start ");
		int resultCode = 404;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				synchronized (purchaseLock) {
					SharedPreferences prefs = TimelyBillsApplication.s();
					int uplodInfo = 0;
					if (prefs != null) {
						uplodInfo = prefs.getInt("purchase_info_uploaded", 0);
					}
					if ((purchaseInfoList != null && purchaseInfoList.size() > 0) || uplodInfo == 1) {
						if (purchaseInfoList == null) {
							purchaseInfoList = SubscriptionUtils.getActivePurchases2(log);
						}
						if (purchaseInfoList != null) {
							try {
								resultCode = remoteApi().updatePurchase(UserSession.getAuthToken(), purchaseInfoList);
								if (resultCode == 0) {
									if (prefs != null) {
										Editor editor = prefs.edit();
										editor.putInt("purchase_info_uploaded", 2);
										editor.apply();
									}
									for (ProPurchaseInfo currentPurchase : purchaseInfoList) {
										if (currentPurchase == null) {
											continue;
										}
										currentPurchase.setUploadedStatus(ProPurchaseInfo.PURCHASE_UPLOADED);
										ProPurchaseService.getInstance().addOrUpdatePurchase(currentPurchase);
									}
								}
							} catch (Exception e) {
								LogUtil.error(log, "uploadPurchaseInfo()...unknown exception.", e);
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.error(log, "uploadPurchaseInfo()...unknown exception. ", t);
		}
		LogUtil.info(log, "uploadPurchaseInfo()...exit ");
		return resultCode;

	}
	
	
	/**
	 * Collects each contact's email and sends them all as one referral request, returning the
	 * server's list. Any ApiException is rethrown to the caller, including the one thrown here
	 * with 1002 when no token is stored. Other exceptions are logged and give null. A null prefs
	 * returns null without any call.
	 */
	public List doReferUser2(List<Contact> list) {
		LogUtil.info(log, "doReferUser()...start ");
		ArrayList<String> referUserList = new ArrayList<String>();
		List result = null;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if(prefs != null){
				String authToken = prefs.getString("authToken", null);
				if(authToken != null){
					for(Contact contact : list){
						referUserList.add(contact.getContactEmailAddress());	
					}
					result = remoteApi().referUsers(authToken,referUserList);
				}else{
					throw new ApiException(1002,"Exception occurred");
				}
				
			}	
		}catch (ApiException apiException) {
			throw apiException; 	
		}
		catch (Exception e) {
			LogUtil.error(log, "doReferUser()...unknown exception.", e);
		}
		LogUtil.info(log, "doReferUser()...exit ");
		return result;
	}
	

	/**
	 * Uploads either the single setting named by key or the full settings model, both built by
	 * UserSession. A 0 reply clears settingsSyncNeeded. Returns the server code, -1 without a
	 * token or payload or after an error, and 1001 without network.
	 */
	public int uploadSettings2(String key){
		LogUtil.info(log, "uploadSettings()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {

				String authToken = null;
				
				SharedPreferences prefs = TimelyBillsApplication.s();
				if (prefs != null) {
				
					authToken = prefs.getString("authToken", null);
				}
				LogUtil.info(log, "uploadSettings()...LastUploadTime: " + 0L);
				if (authToken != null) {
					
						SettingModel payload = null;
						if(key != null){
							payload = UserSession.buildSettingsModelForKey(key);
						}else{
							payload = UserSession.buildSettingsModel();
						}
						if (payload != null) {
							resultCode = remoteApi().updateSettings(authToken, payload);				
							if (resultCode == 0) {
								prefs.edit().putBoolean("settingsSyncNeeded", false).commit();
							}
						}
				}
				
			} else {
				resultCode = 1001;
			}
		} catch (Throwable t) {
			LogUtil.error(log, "uploadSettings()...unknown exception.", t);
		}
		LogUtil.info(log, "uploadSettings()...exit ");
		return resultCode;
	}

	

	/**
	 * Uploads the images of every transaction that needs an image sync; one transaction may list
	 * several names separated by commas. Each image is sent on its own. The transaction is flagged
	 * uploaded, with its image list copied to the server URL, only when the count of code-0
	 * replies equals the number of listed names. An ApiException with 1001 stops the loop over
	 * transactions; 4001 is recorded and the loop goes on. Otherwise it returns -1, or 1001
	 * without network.
	 */
	public int uploadTransactionImages2(){
		LogUtil.info(log, "uploadTransactionImages()...start ");
		int resultCode = -1;
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				SharedPreferences prefs = TimelyBillsApplication.s();
				String authToken = null;
				
				if(prefs != null){
					authToken = prefs.getString("authToken", null);
				}
				if (authToken != null) {
							List<TransactionModel> modelList = transactionRepository().getTransactionToSyncImages2();
							if(modelList != null && modelList.size() > 0){
								ImageManager imageManager = new ImageManager();
								for(TransactionModel model : modelList){
									try {
										if(model != null && model.getImage() != null && model.getImage().length() > 0 ){
											String userImage = model.getImage();
											String[] imageName = null;
											int imageCount = 0;
											if(userImage.contains(",")){
												imageName = userImage.split(",");
											}else{
												imageName = new String[1];
												imageName[0] = userImage;
											}
											imageCount = imageName.length;
											// A one-element array lets the anonymous callbacks,
											// which may only read effectively final locals, share
											// and increment one counter per transaction. Example:
											// "a.jpg, b.jpg" splits into two names, and after two
											// code-0 replies the counter reaches 2 and the flag is
											// set, whichever reply arrives first.
											final int[] countUploadedImages = new int[]{0};
											for(String imageEntry : imageName){
												// Names are trimmed, so spaces after the commas are
												// ignored, and an empty name is skipped.
												final String image = imageEntry.trim();
												if(image.length() > 0){
													File fileToUpload = imageManager.getExternalFile(image);
													if(fileToUpload != null ){
														final TransactionModel finalTransactionModel = model;
														final int finalImageCount = imageCount;
														new CategoriesMappingFetcher().uploadImageToServer(TimelyBillsApplication.f(), image, UserSession.getSignedInUserId2(), new UploadCallback() {
															@Override
															public void onSuccess(Object response) {
																if (response != null) {
																	try {
																		JSONObject json = new JSONObject((String)response);
																		LogUtil.info(logger(), "uploadUMediaImage()...success response for " + image + ": " + (String)response);
																		if (json.has("code")) {
																			Integer resultCode = (Integer) json.get("code");
																			if (resultCode != null && resultCode.intValue() == 0) {
																				countUploadedImages[0]++;
																				// Only mark transaction as uploaded when ALL images are successfully uploaded
																				if (countUploadedImages[0] == finalImageCount) {
																					finalTransactionModel.setImageServerUrl(finalTransactionModel.getImage());
																					finalTransactionModel.setIsImageUploaded(true);
																					TransactionQueryService.getInstance().updateImageUploadedFlag2(finalTransactionModel);
																					LogUtil.info(logger(), "All " + finalImageCount + " images uploaded successfully for transaction");
																				}
																			}
																		}
																	} catch (Throwable t) {
																		LogUtil.error(logger(), "uploadUMediaImage()... Exception while parsing response data for " + image, t);
																	}
																}
															}

															@Override
															public void onFailure(int httpCode) {
																LogUtil.info(logger(), "uploadUMediaImage()... Failed to upload " + image + ", response code: " + httpCode);
															}
														});
													}
												}
											}
										}
										} 
									catch (ApiException e) {
										LogUtil.error(log, "uploadTransactionImages()...Caught exception. ", e);
											if(e.getErrorCode() == 4001) {
												resultCode = 4001;
											}else if(e.getErrorCode() == 1001) {
												resultCode = 1001;
												break;
											}
									}catch (Exception e) {
										LogUtil.error(log, "uploadTransactionImages()...IOexception. ", e);
									}
								}		
							}
				}
			}else {
				resultCode = 1001;
			}
		}catch (Throwable t) {
			LogUtil.error(log, "uploadTransactionImages()...unknown exception. ", t);
		}
		LogUtil.info(log, "uploadTransactionImages()...exit ");
		return resultCode;		
	}
	

	
	/**
	 * First sends pending deletions through deleteTransactions2, whose result is ignored, then
	 * pushes local transactions changed since lastTransactionUploadTime. It is gated by the
	 * 6-minute rule on that upload time. Returns 0 when not due or when nothing was sent, 501 once
	 * any page was accepted, 1001 without network, and 4001 on an exception.
	 */
	public int uploadTransactions2(boolean resetPreferences, Long mobTransactionId) {

		LogUtil.info(log, "uploadTransactions()...start ");
		
		int resultCode = -1;
		long currentSyncTime = System.currentTimeMillis();
		
		try {
			if (NetworkUtils.isNetworkAvailable()) {

				String authToken = null;
				long lastUpdatedTime = 0;

				SharedPreferences prefs = TimelyBillsApplication.s();
				boolean syncNeeded = true;
				if(prefs != null){
					authToken = prefs.getString("authToken", null);
					lastUpdatedTime = prefs.getLong("lastTransactionUploadTime", 0);
					syncNeeded = isTransactionSyncNeeded2(lastUpdatedTime, resetPreferences);
				}
				
				LogUtil.info(log, "uploadTransactions()...syncNeeded: " + syncNeeded);
				resultCode = 0;

				if (syncNeeded == true && authToken != null) {
					deleteTransactions2(mobTransactionId);

					String deviceId = TimelyBillsApplication.g();

					HashMap<String, Integer> recurringIdMap = new HashMap<String, Integer>();
					HashMap<String, Integer> transactonIdMap = new HashMap<String, Integer>();

					int pageCount = 0;
					resultCode = 0;
					boolean pageMoreTransaction;
					int syncCount;

					// upload in pages while full pages come back and the upload succeeds
					do {
						// Each pass queries again with the same lastUpdatedTime, and
						// updateSyncedTransactions2 runs on an accepted page before the next
						// query. A page of at least MAX_NUMBER_OF_TRANSACTION_TO_SYNC rows sets
						// pageMoreTransaction, and continue then jumps to the loop condition with
						// syncCount kept.
						List<TransactionModel> modelList = transactionRepository().getTransactionToSync2(lastUpdatedTime);
						if (modelList != null && modelList.size() > 0) {
							pageMoreTransaction = modelList.size() >= EventConstants.MAX_NUMBER_OF_TRANSACTION_TO_SYNC.longValue();

							syncCount = modelList.size();
							int res = remoteApi().updateTransactions(authToken, modelList);
							pageCount++;
							
							if (res == 0) {
								transactionRepository().updateSyncedTransactions2(modelList);
								resultCode = 501;
								continue;
							}
						}
						// Reached when the query comes back empty or the server rejects the page.
						// Zeroing both values ends the loop and, with syncCount at 0, keeps the
						// old upload time.
						pageMoreTransaction = false;
						syncCount = 0;

					} while (pageMoreTransaction == true && pageCount <= 10);

					// && binds tighter than ||. The time moves when 1 to 10 pages ran and the last
					// had rows, or when 11 or more ran and the last was short. Example with page
					// size N: pages of N, N and 30 give pageCount 3 and syncCount 30, so the time
					// is stored. Eleven full pages end with syncCount N, which is not below N, so
					// the time is not stored.
					if (pageCount > 0 && pageCount <= 10 && syncCount > 0 || (pageCount >= 11 && syncCount > 0 && syncCount < EventConstants.MAX_NUMBER_OF_TRANSACTION_TO_SYNC)) {
						if (prefs != null) {
							prefs.edit()
									.putLong("lastTransactionUploadTime", currentSyncTime)
									.commit();
						}
					} else {
						LogUtil.info(log, "uploadTransactions()...not updating the lastTransactionUploadTime as still more transactions are there to upload.");
					}
				}
			} else {
				resultCode = 1001;
			}
		} catch (Exception e) {
			LogUtil.error(log, "uploadTransactions()...unknown exception.", e);
			resultCode = 4001;
		}
		LogUtil.info(log, "uploadTransactions()...exit ");
		return resultCode;
	}
	
	/**
	 * Exchanges an authorisation code for calendar tokens, using the client id, secret and
	 * redirect values from string resources. Element 0 is stored as googleAuthToken and element 1
	 * as googleRefreshToken, each only when non-empty. Returns 670 when the reply array is
	 * non-empty, and 671 when autCode is null, the reply is empty or the call throws.
	 */
	public int getGoogleAccessToken2(final String autCode){
		LogUtil.info(log, "getGoogleAccessToken()...start ");
		int resultCode = 671;
		try{
			final String clientId = TimelyBillsApplication.f().getString(R.string.google_client_id_web_new);
			final String clientSecrete = TimelyBillsApplication.f().getString(R.string.google_client_secret);
			final String tokenUrl = TimelyBillsApplication.f().getString(R.string.redirect_uri);
			final String code = autCode;
			if(autCode != null){
				String[] resultValue = remoteApi().getGoogleCalendarAccessToken(clientId, clientSecrete, tokenUrl, code);
				LogUtil.info(log, "getGoogleAccessToken()...tokens received: " + resultValue.length);
				if(resultValue.length > 0){
					SharedPreferences prefs = TimelyBillsApplication.s();
					if(prefs != null){
						if(resultValue[0] != null && resultValue[0].length() > 0){
							prefs.edit()
								.putString("googleAuthToken", resultValue[0])
								.commit();
						}
						if(resultValue[1] != null && resultValue[1].length() > 0){
							prefs.edit()
								.putString("googleRefreshToken", resultValue[1])
								.commit();
						}
					}
					resultCode = 670;
				}
			}
			
			LogUtil.info(log, "getGoogleAccessToken()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getGoogleAccessToken()...unknown exception.",e);
		}

		return resultCode;
	}
	

	public int validatePassword2(String passWord){
		LogUtil.info(log, "validatePassword()...start ");
		int resultCode = 717;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if(prefs != null){
				String authToken = prefs.getString("authToken", null);
				if(authToken != null){
					resultCode = remoteApi().validatePassword( passWord, authToken);
				}
			}
		} catch (Throwable t) {
			LogUtil.error(log, "validatePassword()...unknown exception. ", t);
		}
		LogUtil.info(log, "validatePassword()...exit ");
		return resultCode;
	}
	

	/**
	 * Returns the time zone from the calendar API for the token, or null when the token is null or
	 * the call throws. The exit log line is only reached in those null cases.
	 */
	public String getGoogleTimeZone2(String autoToken){
		LogUtil.info(log, "getGoogleTimeZone()...start ");
		String timeZone = null;
		try{
			if(autoToken != null){

				timeZone = remoteApi().getGoogleCalendarTimezone(autoToken);
				LogUtil.info(log, "getGoogleTimeZone()...TimeZone :"+timeZone);
				return timeZone;

			}
			LogUtil.info(log, "getGoogleTimeZone()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getGoogleTimeZone()...unknown exception.",e);
		}
		return timeZone;
	}

	
	/**
	 * Returns the value from getMicrosoftMailSettings, or null for a null token or after an
	 * exception.
	 */
	public String getMicrosoftMailboxSettings2(String autoToken){
		LogUtil.info(log, "getMicrosoftMailboxSettings()...start ");
		String timeZone = null;
		try{
			if(autoToken != null){

				timeZone = remoteApi().getMicrosoftMailSettings(autoToken);
				LogUtil.info(log, "getMicrosoftMailboxSettings()...Timezone :"+timeZone);
			}
			LogUtil.info(log, "getMicrosoftMailboxSettings()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getMicrosoftMailboxSettings()...unknown exception.",e);
		}
		return timeZone;
	}
	
	
	/**
	 * Returns the value from getMicrosoftUserEmail, held in the variable timeZone, or null for a
	 * null token or after an exception.
	 */
	public String getMicrosoftUserEmail2(String autoToken){
		LogUtil.info(log, "getMicrosoftUserEmail()...start ");
		String timeZone = null;
		try{
			if(autoToken != null){

				timeZone = remoteApi().getMicrosoftUserEmail(autoToken);
				LogUtil.info(log, "getMicrosoftUserEmail()...email :"+timeZone);
			}
			LogUtil.info(log, "getMicrosoftUserEmail()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getMicrosoftUserEmail()...unknown exception.",e);
		}
		return timeZone;
	}
	
	
	/**
	 * OutlookAuthClass.REQUEST_VAL_grant_type is passed first, followed by the client id, secret
	 * and redirect resource values and the code. Returns null when autCode is null or the call
	 * throws.
	 */
	public String getOutlookAccessToken2(final String autCode){
		LogUtil.info(log, "getOutlookAccessToken()...start ");
		String outlookAccessTok = null;
		try{
			final String clientId = TimelyBillsApplication.f().getString(R.string.client_id);
			final String clientSecrete = TimelyBillsApplication.f().getString(R.string.client_secret);
			final String tokenUrl = OutlookAuthClass.REQUEST_VAL_grant_type;
			final String redirectUrl = TimelyBillsApplication.f().getString(R.string.redirect_uri);
			final String code = autCode;
			if(autCode != null){
				outlookAccessTok = remoteApi().fetchOutlookAccessToken(tokenUrl, clientId, clientSecrete,redirectUrl,code);
				LogUtil.info(log, "getOutlookAccessToken()...accessToken received: " + (outlookAccessTok != null));

			}
			LogUtil.info(log, "getOutlookAccessToken()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getOutlookAccessToken()...unknown exception.",e);
		}


		return outlookAccessTok;
	}

	
	/**
	 * Returns the code from logoutOutlook, or 678 when it throws. No stored values are read or
	 * cleared here.
	 */
	public int getOutlookLogout2(){
		LogUtil.info(log, "getOutlookLogout()...start ");
		int resultCode = 678;
		try{
			resultCode = remoteApi().logoutOutlook();
			LogUtil.info(log, "getOutlookLogout().. "+resultCode);
			LogUtil.info(log, "getOutlookLogout()...exit ");
		}catch (Exception e){
			LogUtil.error(log, "getOutlookLogout()...unknown exception.",e);
		}


		return resultCode;
	}
	

	/**
	 * Sends a group invite with the stored token. On 630 it adds local user rows: an owner row
	 * built from the stored email and names when getAllGroupUserExceptOwner returns nothing, then
	 * an invitee row with a generated id and invited status. Returns 631 when the email or token
	 * is missing or a Throwable occurs, and the server code otherwise.
	 */
	public int groupInvite2(String inviteEmailId){
		LogUtil.info(log, "groupInvite()...start ");
		int resultCode = 631;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();

			String authToken = null;
			if(prefs != null){
				authToken = prefs.getString("authToken", null);
			}
			
			if(inviteEmailId != null && authToken != null){
				resultCode = remoteApi().doGroupInvite2(authToken, inviteEmailId);
				LogUtil.info(log, "groupInvite()...resultCode :"+resultCode);
			}
			if(resultCode == 630){

				List<UserModel> userModelList = UserDao.getInstance().getAllGroupUserExceptOwner();

				String groupOwnerEmail = prefs.getString("userId", null);
				String groupOwnerFirstName = prefs.getString("firstName", null);
				String groupOwnerLastName = prefs.getString("lastName", null);

				LogUtil.info(log, "groupInvite()...ownerEmail :"+groupOwnerEmail+" ownerFirstName :"+groupOwnerFirstName+" ownerFirstName :"+groupOwnerLastName);

				List<UserModel> groupUserModelList = new ArrayList<>();

				if(userModelList == null || userModelList.size() == 0) {
					UserModel groupOwner = new UserModel();
					groupOwner.setUserId(UserSession.getGroupOwnerUserId());
					groupOwner.setEmail(groupOwnerEmail);
					groupOwner.setStatus(UserModel.GROUP_STATUS_ACTIVE);
					groupOwner.setType(UserModel.TYPE_OWNER);
					groupOwner.setFirstName(groupOwnerFirstName);
					groupOwner.setLastName(groupOwnerLastName);
					groupUserModelList.add(groupOwner);
				}

				UserModel groupInvitee = new UserModel();
				groupInvitee.setUserId(TransactionHelper.generateUniqueId());
				groupInvitee.setEmail(inviteEmailId);
				groupInvitee.setStatus(UserModel.GROUP_STATUS_INVITED);
				groupInvitee.setType(UserModel.TYPE_INVITEE);
				groupUserModelList.add(groupInvitee);
				UserDao.getInstance().insertAllGroupUser(groupUserModelList);

			}
		}catch (Throwable t) {
			LogUtil.error(log, "groupInvite()...unknown error. ", t);
		}
		LogUtil.info(log, "groupInvite()...exit ");
		
		return resultCode;

}


	/**
	 * Returns true only for a positive start time that is at least 2880 minutes old. Example: 47
	 * hours 59 minutes gives a diff of 2879, so not expired; 48 hours gives 2880, so expired. Zero
	 * or a negative time never counts as expired.
	 */
	public boolean isSyncInProgressStatusExpired2(long existingTime) {
		boolean isExpired = false;
		if (existingTime > 0) {
			long currentTime = System.currentTimeMillis();
			long diff = (currentTime - existingTime) / (1000 * 60);
			LogUtil.info(log, "isSyncInProgressStatusExpired()...Minutes since last scan(): " + diff);
			// expired after two days
			if (diff >= (24 * 60 * 2)) {
				isExpired = true;
			}
		}
		return isExpired;
	}

}
