package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.log.LogUtil;
import logging.Logger;
import logging.LoggerFactory;
import exception.ApiException;
import report.ErrorReportFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.StatementRequestModel;
import in.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
	private static  final Logger logger = LoggerFactory.getLogger(ServerApi.class);

	private static boolean mockMode = false;



	/**
	 * Posts the account sync request and returns 0 on success. Throws ApiException with 1001 when
	 * offline, with 106 when the server reports that code, and with 4001 for any other failure
	 * code or transport error. Returns -1 when authToken is null or the reply is empty, lacks
	 * "code" or is not JSON.
	 */
	public   int syncOnlineAccount2(String authToken, String accountUID,
									Long syncStartTime, Long syncEndTime, String referenceUID) {
		LogUtil.info(logger,"syncOnlineAccount()...start ");
		Integer respCode = -1;

		if (!NetworkUtils.isNetworkAvailable()) {
			throw new ApiException(1001, "Exception occurred");
		}
		if (authToken != null) {
			RestRequest restReq = createRequest("MICROSERVICE_ACCOUNTS_V2");
			restReq.setBasePath(TimelyBillsApplication.getString(2131955456));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));
			restReq.addHeader("Authorization", authToken);

			JSONObject jsonObj = new JSONObject();
			String jsonParams = null;

			try {
				Locale locale = LocaleHelper.getLocale();
				if(locale != null  && locale.getLanguage() != null) {
					jsonObj.put("accept-language", locale.getLanguage());
				}
				jsonObj.put(AccountModel.ARG_NAME_accountId, accountUID);
				if (syncStartTime != null) {
					jsonObj.put(TransactionModel.ARG_NAME_syncStartTime, syncStartTime);
				}
				if (syncEndTime != null) {
					jsonObj.put(TransactionModel.ARG_NAME_syncEndTime, syncEndTime);
				}
				jsonParams = jsonObj.toString();
				restReq.setJsonBody(jsonParams);
			} catch (Exception e) {
				LogUtil.error(logger,"syncOnlineAccount()...JSON exception " , e);
			}
			try {
				restReq.execute2(HttpMethod.POST);
				String response = restReq.getResponse();
				LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);

				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject jsonObjResp = new JSONObject(response);
					if (jsonObjResp.has("code")) {
						// A non-integer "code" makes this cast throw ClassCastException, which the
						// generic catch below turns into ApiException 4001.
						Integer code = (Integer) jsonObjResp.get("code");
						if (code != null && code == 0) {
							respCode = 0;
						}else if (code != null && code == 106) {
							respCode = code;
							String errorMsg = (String) jsonObjResp.get("message");
							// This exception is caught by the generic catch below. Because
							// respCode is already 106 there, it is rethrown with the same code and
							// message.
							throw new ApiException(respCode, errorMsg);
						} else {
							String errorMsg = (String) jsonObjResp.get("message");
							// This 4002 is also caught below and rethrown as 4001, so callers
							// never see 4002.
							throw new ApiException(4002, errorMsg);
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger,"syncOnlineAccount()...JSONException " , e);
			} catch (Exception e) {
				LogUtil.error(logger,"syncOnlineAccount()...unknown exception " , e);
				// respCode is 106 only when set just before the throw above, so this keeps that
				// server code distinct from every other failure.
				if(respCode == 106){
					throw new ApiException(respCode, e.getMessage());
				}else {
					throw new ApiException(4001, "Exception occurred", e);
				}
			}
		}

		LogUtil.info(logger,"syncOnlineAccount()...exit ");
		return respCode;
	}
	/**
	 * Returns -1 for a null or empty list and 1001 when offline. Otherwise server code 0 or 200
	 * maps to 0, 1003 to 513 and 401 to 401. Connect and timeout failures give 4001, and any other
	 * outcome leaves -1.
	 */
	public  int dumpAccounts(String authToken, List<AccountModel> accountList){
		LogUtil.info(logger,"doDumpAccounts()...start ");
		int respCode = -1;

		if (accountList != null && accountList.size() > 0) {
			if (NetworkUtils.isNetworkAvailable()) {
				RestRequest restReq = createRequest("TIMELY_OPEN_API");
				restReq.setBasePath(TimelyBillsApplication.getString(R.string.bb_v1_base_url));
				restReq.addHeader("Content-Type", "application/json");
				restReq.addHeader("Authorization", authToken);
				restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));

				try {

					JSONArray accountsJson = new JSONArray();
					for (AccountModel accountModel : accountList) {
						// Null entries are skipped, so the posted array may be shorter than
						// accountList.
						if (accountModel != null) {
							accountsJson.put(AccountUtils.accountToJson(accountModel, logger));
						}
					}
					JSONObject jsonObjWrapper = new JSONObject();
					jsonObjWrapper.put(AccountModel.ARG_NAME_accounts, accountsJson);
					restReq.setJsonBody(jsonObjWrapper.toString());

					restReq.execute2(HttpMethod.POST);
					String response = restReq.getResponse();
					LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);

					if (response != null && !"".equalsIgnoreCase(response)) {
						JSONObject jsonObjResp = new JSONObject(response);
						if (jsonObjResp.has("code")) {
							Integer code = (Integer) jsonObjResp.get("code");
							if (code != null && code == 0) {
								respCode = 0;
							} else if (code != null && code == 200) {
								respCode = 0;
							}else if (code != null && code == 1003) {
								respCode = 513;
							}else if (code != null && code == HttpURLConnection.HTTP_UNAUTHORIZED) {
								respCode = 401;
							}
						}
					}

				} catch (JSONException e) {
					LogUtil.error(logger,"doDumpAccounts()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "doDumpAccounts()...Unknown exception ", e);
					if (e instanceof ConnectException ||  // cannot connect
							e instanceof SocketTimeoutException)	// connect timeout
					{
						respCode = 4001;
					}
				}
			} else {
				respCode = 1001;
			}
		}
		return respCode;
	}

	/**
	 * Returns null when authToken is null, the reply is empty, or the reply has no user object.
	 * Transport and other non-JSON errors are rethrown as ApiException 4001.
	 */
	public  User syncUserDetails(String authToken) {
		LogUtil.info(logger,"doSyncUserDetails()...start ");
		User userModel = null;

		if (authToken != null) {
			RestRequest restReq = createRequest("SERVICE_API_GET_USERS_USER");
			restReq.setBasePath(TimelyBillsApplication.getString(2131952322));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));
			restReq.addHeader("Authorization", authToken);


			try {

				restReq.execute2(HttpMethod.GET);
				String response = restReq.getResponse();
				LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);

				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject jsonObjResp = new JSONObject(response);
					// get() throws JSONException when "code" is absent, so such a reply yields a
					// null user even if it holds user data.
					Integer code = (Integer) jsonObjResp.get("code");
					if (jsonObjResp.has(User.ARG_NAME_user)) {
						JSONObject jsonUserObj = jsonObjResp.getJSONObject(User.ARG_NAME_user);
						if(jsonUserObj != null){
							userModel = new User();
							if(jsonUserObj.has(User.FIELD_NAME_firstName) && !jsonUserObj.isNull(User.FIELD_NAME_firstName)){
								String firstName = (String) jsonUserObj.get(User.FIELD_NAME_firstName);
								// Blank or whitespace-only values leave the field unset rather
								// than storing an empty string.
								if(firstName != null && firstName.trim().length() > 0) {
									userModel.setFirstName(firstName);
								}
							}
							if(jsonUserObj.has(User.FIELD_NAME_lastName) && !jsonUserObj.isNull(User.FIELD_NAME_lastName)){
								String lastName = (String) jsonUserObj.get(User.FIELD_NAME_lastName);
								if(lastName != null && lastName.trim().length() > 0) {
									userModel.setLastName(lastName);
								}
							}
							if(jsonUserObj.has(User.FIELD_NAME_phoneNumber) && !jsonUserObj.isNull(User.FIELD_NAME_phoneNumber)){
								String phoneNumber = (String) jsonUserObj.get(User.FIELD_NAME_phoneNumber);
								if(phoneNumber != null && phoneNumber.trim().length() > 0) {
									userModel.setPhoneNumber(phoneNumber);
								}
							}
							if(jsonUserObj.has(User.FIELD_NAME_profilepic) && !jsonUserObj.isNull(User.FIELD_NAME_profilepic)){
								String profilePic = (String) jsonUserObj.get(User.FIELD_NAME_profilepic);
								if(profilePic != null && profilePic.trim().length() > 0) {
									userModel.setProfilePic(profilePic);
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "doSyncUserDetails()...JSONException ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "doSyncUserDetails()...unknown exception ", e);
				throw new ApiException(4001, "Exception occurred", e);
			}
		}

		LogUtil.info(logger,"doSyncUserDetails()...exit ");
		return userModel;
	}

	/**
	 * Starts at 804, which is what a null model returns. Offline and connect or timeout failures
	 * give 4001, server code 0 gives 0, any other server code gives 404.
	 */
	public  int trackCategoryPartner2(CategoryPartnerModel categoryPartnerModel)
			throws JSONException {

		LogUtil.info(logger,"trackCategoryPartner()...start ");

		int respCode = 804;

		if (categoryPartnerModel != null) {
			if (NetworkUtils.isNetworkAvailable()) {
				RestRequest restReq = createRequest("TRACK_CATEGORY_PARTNER");
				restReq.setBasePath(TimelyBillsApplication.getString(2131955711));

				restReq.addHeader("Content-Type", "application/json");

				SharedPreferences pref = TimelyBillsApplication.getPreferences();
				String authToken=pref.getString("authToken",null).toString();

				restReq.addHeader("Authorization", authToken);

				JSONObject jsonObj = new JSONObject();
				// Only non-null fields are sent, so the body may be an empty JSON object.
				if (categoryPartnerModel.getCategoryAmount() != null) {
					jsonObj.put(TransactionModel.FIELD_NAME_amount,
							categoryPartnerModel.getCategoryAmount());
				}
				if (categoryPartnerModel.getType() != null) {
					jsonObj.put(CategoryPartnerModel.FIELD_NAME_type, categoryPartnerModel.getType());
				}
				if (categoryPartnerModel.getCategoryId() != null) {
					jsonObj.put(CategoryPartnerModel.FIELD_NAME_categoryId,
							categoryPartnerModel.getCategoryId());
				}
				if (categoryPartnerModel.getPartnerId() != null) {
					jsonObj.put(CategoryPartnerModel.FIELD_NAME_partnerId,
							categoryPartnerModel.getPartnerId());
				}

				String jsonParams = jsonObj.toString();
				restReq.setJsonBody(jsonParams);

				try {
					String response = null;

					if (!mockMode) {
						restReq.execute2(HttpMethod.POST);
						response = restReq.getResponse();
						LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);
					}else{
						// The mock reply has no "code" key, so mock mode always returns 804 here.
						response = "{status:success}";
					}

					if (response != null && !"".equalsIgnoreCase(response)) {
						JSONObject jsonObjResp = new JSONObject(response);
						if (jsonObjResp.has("code")) {
							Integer code = (Integer) jsonObjResp.get("code");

							if (code != null && code == 0) {
								respCode = 0;
							} else {
								respCode = 404;
							}

						}
					}
				}catch (JSONException e) {
					LogUtil.error(logger, "trackCategoryPartner()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "trackCategoryPartner()...Unknown exception ", e);
					if (e instanceof ConnectException ||  // cannot connect
							e instanceof SocketTimeoutException)	// connect timeout
					{
						respCode = 4001;
					}
				}
			} else {
				respCode = 4001;
			}
		}
		return respCode;
	}


	/**
	 * Returns the server's "code" unchanged, 1001 when offline, 4001 on connect or timeout
	 * failure, and -1 otherwise. The request is still sent without Authorization when no token is
	 * stored.
	 */
	public int generateMonthlyReport2(StatementRequestModel requestModel) {
		LogUtil.info(logger, "generateMonthlyReport()...start ");
		String authToken = null;
		SharedPreferences pref = TimelyBillsApplication.getPreferences();
		if (pref != null) {
			authToken=pref.getString("authToken",null);
		}
		int respCode = -1;
		if (NetworkUtils.isNetworkAvailable()) {
			RestRequest restReq = createRequest("REPORT_API");
			restReq.setBasePath(TimelyBillsApplication.getString(R.string.bb_base_report_api));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));

			if (authToken != null) {
				restReq.addHeader("Authorization", authToken);
			}

			Gson gson = new Gson();
			String jsonBody = gson.toJson(requestModel);

			restReq.setJsonBody(jsonBody);
			try {
				String response = null;

				if (!mockMode) {
					restReq.execute2(HttpMethod.POST);
					response = restReq.getResponse();
					LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);
				}else{
					// This mock text is not valid JSON, so parsing fails, the JSONException is
					// logged and mock mode returns -1.
					response = "generateMonthlyReport()----> {status:success}";
				}

				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject jsonObjResp = new JSONObject(response);
					if (jsonObjResp.has("code")) {
						Integer code = (Integer) jsonObjResp.get("code");

						if (code != null) {
							respCode = code.intValue();
						}

					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "generateMonthlyReport()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "generateMonthlyReport()...Unknown exception ", e);
				if (e instanceof ConnectException ||  // cannot connect
						e instanceof SocketTimeoutException)	// connect timeout
				{
					respCode = 4001;
				}
			}
		} else {
			respCode = 1001;
		}
		return respCode;
	}

	/**
	 * Returns -1 for a null or empty array, 1001 offline, 0 only when the server code is 0, and
	 * 4001 on connect or timeout failure.
	 */
	public  int updateBillCalendarSync(String authToken, String[] uids){
		LogUtil.info(logger,"doUpdateBillCalendarSync()...start ");
		int respCode = -1;

		if (uids != null && uids.length > 0) {
			if (NetworkUtils.isNetworkAvailable()) {
				RestRequest restReq = createRequest("UPDATE_CALENDAR_SYNC");
				restReq.setBasePath(TimelyBillsApplication.getString(2131955731));
				restReq.addHeader("Content-Type", "application/json");
				restReq.addHeader("Authorization", authToken);
				restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));

				try {

					JSONArray transactionsJson = new JSONArray();
					if (uids.length > 0) {
						for (String uid : uids) {
							// Null ids are skipped; if every id is null an empty transactions
							// array is still posted.
							if (uid != null) {
								JSONObject transactionJson = new JSONObject();
								transactionJson.put(TransactionModel.ARG_NAME_id, uid);
								transactionsJson.put(transactionJson);
							}
						}
					}
					JSONObject jsonObjWrapper = new JSONObject();
					jsonObjWrapper.put(TransactionModel.ARG_NAME_transactions, transactionsJson);
					restReq.setJsonBody(jsonObjWrapper.toString());

					restReq.execute2(HttpMethod.POST);
					String response = restReq.getResponse();
					LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);

					if (response != null && !"".equalsIgnoreCase(response)) {
						JSONObject jsonObjResp = new JSONObject(response);
						if (jsonObjResp.has("code")) {
							Integer code = (Integer) jsonObjResp.get("code");
							if (code != null && code == 0) {
								respCode = 0;
							}
						}
					}

				} catch (JSONException e) {
					LogUtil.error(logger,"doUpdateBillCalendarSync()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "doUpdateBillCalendarSync()...Unknown exception ", e);
					if (e instanceof ConnectException ||  // cannot connect
							e instanceof SocketTimeoutException)	// connect timeout
					{
						respCode = 4001;
					}
				}
			} else {
				respCode = 1001;
			}
		}
		return respCode;
	}


	public int updateCategoryMapping2(UpdateCategoryMappingModel model) {
		LogUtil.info(logger, "updateCategoryMapping()...start ");
		SharedPreferences pref = TimelyBillsApplication.getPreferences();
		String authToken=pref.getString("authToken",null);
		int respCode = -1;
		if (NetworkUtils.isNetworkAvailable()) {
			RestRequest restReq = createRequest("UPDATE_CATEGORY_MAPPING");
			restReq.setBasePath(TimelyBillsApplication.getString(2131951947));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));
			restReq.addHeader("Authorization", authToken);
			Gson gson=new Gson();
			String jsonBody=gson.toJson(model);
			restReq.setJsonBody(jsonBody);
			// Set only after the request is built, so 999 marks a sent request whose reply had no
			// usable "code", including the mock reply and JSON parse failures.
			respCode=999;
			try {
				String response = null;
				if (!mockMode) {
					restReq.execute2(HttpMethod.POST);
					response = restReq.getResponse();
					LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);
				} else {
					response = "{status:success}";
				}
				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject jsonObjResp = new JSONObject(response);
					if (jsonObjResp.has("code")) {
						Integer code = (Integer) jsonObjResp.get("code");
						if (code != null) {
							respCode = code.intValue();
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "updateCategoryMapping()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "updateCategoryMapping()...Unknown exception ", e);
				if (e instanceof ConnectException ||  // cannot connect
						e instanceof SocketTimeoutException)	// connect timeout
				{
					respCode = 4001;
				}
			}
		} else {
			respCode = 1001;
		}
		return respCode;
	}

	/**
	 * Returns null when syncRequest or authToken is null, when no last sync time is known, or when
	 * the reply holds no accounts. A non-zero or missing-type code, or any non-JSON failure, is
	 * thrown as ApiException 4001.
	 */
	public List getAccountsToSync(String authToken, DataSyncRequest syncRequest) {
		LogUtil.info(logger,"doGetAccountsToSync()...start ");
		List accountList = null;

		if (syncRequest != null && authToken != null) {
			RestRequest restReq = createRequest("GET_ACCOUNT");
			restReq.setBasePath(TimelyBillsApplication.getString(R.string.bb_microservice_base_url));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));
			restReq.addHeader("Authorization", authToken);

			// the accounts are requested only when a previous sync time is known
			if (syncRequest.getLastSyncServerTime() != null) {
				restReq.addStringParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());

				try {
					restReq.execute2(HttpMethod.POST);
					String response = restReq.getResponse();
					LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);
					if (response != null && !"".equalsIgnoreCase(response)) {
						JSONObject jsonObjResp = new JSONObject(response);
						Integer code = (Integer) jsonObjResp.get("code");
						if (code == null || code != 0) {
							// Thrown inside the try, so the Throwable catch below rewraps it as a
							// new ApiException 4001 with this one as cause.
							throw new ApiException(4001, "Http non success code returned");
						}
						if (jsonObjResp.has(AccountModel.ARG_NAME_results)) {
							JSONObject jsonResultsObj = jsonObjResp.getJSONObject(AccountModel.ARG_NAME_results);
							if(jsonResultsObj != null && jsonResultsObj.has(AccountModel.ARG_NAME_lastSyncTime)
									&& !jsonResultsObj.isNull(AccountModel.ARG_NAME_lastSyncTime)) {
								// The server's new sync time is written into syncRequest, so the
								// caller reads it back from there rather than from the return
								// value.
								syncRequest.setThisSyncServerTime(jsonResultsObj.getString(AccountModel.ARG_NAME_lastSyncTime));
							}
							if(jsonResultsObj != null && jsonResultsObj.has(AccountModel.ARG_NAME_accounts)) {
								JSONArray jsonAccountsArr = jsonResultsObj.getJSONArray(AccountModel.ARG_NAME_accounts);
								if (jsonAccountsArr != null && jsonAccountsArr.length() > 0) {
									// The list stays null for an empty accounts array, so callers
									// must treat null as "nothing to sync".
									accountList = new ArrayList();
									for (int i = 0; i < jsonAccountsArr.length(); i++) {
										accountList.add(AccountUtils.parseAccountModel(jsonAccountsArr.getJSONObject(i), logger));
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					LogUtil.error(logger,"doGetAccountsToSync()...JSONException ", e);
				} catch (Throwable t) {
					LogUtil.error(logger, "doGetAccountsToSync()...unknown exception ", t);
					throw new ApiException(4001, "Exception occurred", t);
				}
			}

			LogUtil.info(logger,"doGetAccountsToSync()...exit ");
		}

		return accountList;
	}

	/**
	 * Sends the categories with POST when requestPost is true, otherwise PUT, and returns the
	 * categories echoed by the server, or null if none came back.
	 */
	public  List updateCategories(String authToken, List<CategoryModel> categoryList,
										 boolean requestPost) {
		LogUtil.info(logger,"doUpdateCategories()...start ");
		List updatedCategoryList = null;
		if (categoryList != null && categoryList.size() > 0 ) {
			RestRequest restReq = createRequest("UPDATE_CATEGORIES");
			restReq.setBasePath(TimelyBillsApplication.getString(2131951690));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getString(R.string.app_version_header_value));
			restReq.addHeader("Authorization", authToken);


			String jsonParams = null;
			// Captured before the body is set so that error reports name the endpoint without the
			// payload.
			String urlWithoutParams = restReq.getCompleteUrl();
			try {
				JSONArray categoryArray = new JSONArray();
				for (CategoryModel category : categoryList) {
					if (category != null) {
						categoryArray.put(CategoryHelper.toJson(category, logger));
					}
				}

				JSONObject jsonObjWrapper = new JSONObject();
				jsonObjWrapper.put(CategoryModel.ARG_NAME_categories, categoryArray);
				jsonParams = jsonObjWrapper.toString();
				restReq.setJsonBody(jsonParams);
				LogUtil.info(logger,"doUpdateCategories()...jsonObjWrapper: "+jsonObjWrapper);

				LogUtil.info(logger,"doUpdateCategories()...jsonParams: "+jsonParams);
				if (requestPost) {
					restReq.execute2(HttpMethod.POST);
				} else {
					restReq.execute2(HttpMethod.PUT);
				}
				String response = restReq.getResponse();
				LogUtil.info(logger, "response code "+restReq.getStatusCode()+", response: "+response);
				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject jsonObjResp = new JSONObject(response);
					if (jsonObjResp.has("code")) {
						Integer apiCode = (Integer) jsonObjResp.get("code");
						String message = (String) jsonObjResp.get("message");
						// A non-zero API code is reported here, and a non-200 HTTP status is
						// reported again in finally, so one failed call can send two reports.
						if (apiCode != null && apiCode != 0)
							sendErrorLog(ErrorReportFactory.createErrorReport(urlWithoutParams,apiCode,"API Error",message));
					}

					if (jsonObjResp.has(CategoryModel.ARG_NAME_categories)) {
						String categoryListStr = jsonObjResp.getString(CategoryModel.ARG_NAME_categories);
						// The value is read as a string and reparsed, which accepts it whether the
						// server sends an array or a string holding one.
						JSONArray jsonArray = new JSONArray(categoryListStr);
						if (jsonArray.length() > 0) {
							updatedCategoryList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject categoryObj = jsonArray.getJSONObject(i);
								if (categoryObj != null) {
									updatedCategoryList.add(CategoryHelper.fromJson(categoryObj, logger));
								}
							}
						}
					}
				}

			} catch (JSONException e) {
				LogUtil.error(logger,"doUpdateCategories()...JSONException ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "doUpdateCategories()...unknown exception ", e);
				// The finally block still runs before this exception leaves the method.
				throw new ApiException(4001, "Exception occurred", e);
			} finally {
				// log if status code is not 200
				if(restReq.getStatusCode() != HttpURLConnection.HTTP_OK && restReq.getStatusCode() != 0)
					sendErrorLog(ErrorReportFactory.createErrorReport(urlWithoutParams,restReq.getStatusCode(),"API Error",restReq.getResponse()));
			}
		}

		LogUtil.info(logger,"doUpdateCategories()...exit ");
		return updatedCategoryList;
	}

}
