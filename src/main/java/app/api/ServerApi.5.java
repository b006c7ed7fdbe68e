package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import e9.b_2;
import e9.c_2;
import exception.ApiException;
import app.log.LogUtil;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.UserSession;

import in.dortavik.timelybills.accountmanager.online.BankAccount;
import in.dortavik.timelybills.accountmanager.online.MetaDataModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.ItemSyncResponse;
import in.dortavik.timelybills.asynchandler.model.LinkTokenRequestModel;
import in.dortavik.timelybills.asynchandler.model.LinkTokenResponse;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.MoneyTipResponse;
import in.dortavik.timelybills.network.model.ProposedRecurringBillsResponse;
import in.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sends group, account, statement, report and bill requests to the server
 * and reads back the replies.
 */
public class ServerApi {
	private static final b_2 logger = c_2.d(ServerApi.class);

	// when set, canned replies are used instead of calling the server
	private static boolean mockMode = false;

	/**
	 * Returns a status code rather than throwing. 631 means no token or no recognised reply, 630
	 * means success, a few server codes are passed through as they are, 1001 means no network and
	 * 4001 means a connect or timeout failure.
	 */
	public int doGroupInvite2(String authToken, String userEmail) {
		LogUtil.info(logger,"doGroupInvite()...start ");
		int error = 631;
		if(authToken == null){
			return error;
		}
		if(NetworkUtils.isNetworkAvailable()) {
			RestRequest request = createRequest("GROUP_INVITE");
			request.setBasePath(TimelyBillsApplication.getAppString(2131952339));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
			request.addStringParam(User.FIELD_NAME_email, userEmail);
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(RequestMethod.POST);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
				} else {
					jsResponse = "{code:0}";
				}
				if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
					JSONObject responseJson = null;
					responseJson = new JSONObject(jsResponse);
					if (responseJson.has("code")) {
						// The cast assumes code is an integer. A non-integer value throws
						// ClassCastException, which the generic catch only logs, leaving 631
						// unless the error is a network error.
						Integer valCode = (Integer) responseJson.get("code");
						if (valCode != null && valCode.intValue() == 0) {
							error = 630;
						} else if (valCode != null && (valCode.intValue() == 384 || valCode.intValue() == 393
							|| valCode.intValue() == 392)) {
							error = valCode;
						} else if (valCode != null && valCode.intValue() == 386) {
							error = 386;
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "doGroupInvite()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "doGroupInvite()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					error = 4001;
				}
			}
		} else {
			error = 1001;
		}
		return error;
	}

	public MoneyTipResponse getMoneyTipList2(String dtStr, int page, int size, int languageCode) {
		LogUtil.info(logger,"getMoneyTipList()...start ");
		// 734 is returned when the reply is empty or the status is not 200. Callers therefore get
		// a non-null response in every path.
		MoneyTipResponse response = new MoneyTipResponse(734,null, null);
		MoneyTipResponse responseTemp = null;
		if(NetworkUtils.isNetworkAvailable()) {
			RestRequest request = createRequest("DAILY_MONEY_TIPS");
			String authToken = "";
			SharedPreferences appPrefs = TimelyBillsApplication.getAppPreferences();
			if(appPrefs != null){
				// If there is no stored token, the Authorization header carries null, or an empty
				// string when the preferences are missing.
				authToken = appPrefs.getString("authToken", null);
			}
			String endPointUrl = "/all";
			if( dtStr != null){
				// With a date the path becomes /{date}/{size}/{page}/{lang}, for example
				// "/2024-01-01/20/0/1", and without one it becomes /all/20/0/1.
				endPointUrl = "" + "/"+dtStr;
			}
			endPointUrl = endPointUrl+"/"+size+"/"+page+"/"+languageCode;
			request.setBasePath(TimelyBillsApplication.getAppString(2131952308) + endPointUrl);
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
			Locale locale = LocaleHelper.getLocale();
			if(locale !=null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(RequestMethod.GET);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
				} else {
					jsResponse = "{status:success}";
				}
				// A 200 status is required before parsing, so a non-200 reply with a body still
				// yields the 734 default.
				if (jsResponse != null && !"".equalsIgnoreCase(jsResponse) && request.getStatusCode() == 200) {
					Gson gson = new Gson();
					responseTemp = gson.fromJson(jsResponse, MoneyTipResponse.class);
					response = responseTemp;
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "getMoneyTipList()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "getMoneyTipList()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					response = new MoneyTipResponse(4001,null, null);
				}
			}
		} else {
			response = new MoneyTipResponse(1001,null, null);
		}
		return response;
	}

	/**
	 * Returns null when there is no network, an empty reply or any failure. There is no status
	 * code, so callers cannot tell these cases apart.
	 */
	public MonthlyReportInfoWrapper getMonthlyReportInfo2() {
		LogUtil.info(logger,"getMonthlyReportInfo()...start ");
		SharedPreferences appPrefs = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if(appPrefs != null){
			authToken = appPrefs.getString("authToken", null);
		}
		MonthlyReportInfoWrapper monthlyReportInfoWrapper = null;
		MonthlyReportInfoWrapper monthlyReportInfoWrapperTemp = null;
		if(NetworkUtils.isNetworkAvailable()) {
			RestRequest request = createRequest("REPORT_API");
			request.setBasePath(TimelyBillsApplication.getAppString(2131955281));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
			if(authToken !=null){
				request.addHeader("Authorization", authToken);
			}
			Gson gson = new Gson();
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(RequestMethod.GET);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
				} else {
					jsResponse = "getMonthlyReportInfo()----> {status:success}";
				}
				if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
					monthlyReportInfoWrapperTemp = gson.fromJson(jsResponse, MonthlyReportInfoWrapper.class);
					monthlyReportInfoWrapper = monthlyReportInfoWrapperTemp;
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "getMonthlyReportInfo()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "getMonthlyReportInfo()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
				}
			}
		}
		return monthlyReportInfoWrapper;
	}


	/**
	 * The default 404 is returned for a null email and for unrecognised server codes. Codes 326
	 * and 304 both map to 505.
	 */
	public int doInitiateResendActivationEmail2( String userEmail) {
		LogUtil.info(logger,"doInitiateResendActivationEmail()...start ");
		int error = 404;
		if(NetworkUtils.isNetworkAvailable()) {
			if(userEmail != null) {
				RestRequest request = createRequest("RESEND_ACTIVATION_EMAIL");
				request.setBasePath(TimelyBillsApplication.getAppString(2131955300));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
                // The email is set as the request resource rather than as a parameter or in the
                // body.
                request.setResource(userEmail);

				Locale locale = LocaleHelper.getLocale();
				if(locale !=null && locale.getLanguage() != null) {
					request.addHeader("accept-language", locale.getLanguage());
				}
				try {
					String jsResponse = null;
					// This call ignores mockMode and always hits the server, as does
					// doInitiateAccountStatement.
					request.execute2(RequestMethod.GET);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
					if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
						JSONObject responseJson = null;
						responseJson = new JSONObject(jsResponse);
						if (responseJson.has("code")) {
							Integer valCode = (Integer) responseJson.get("code");
							if (valCode != null && valCode.intValue() == 0) {
								error = 0;
							} else if (valCode != null && valCode.intValue() == 318) {
								error = 318;
							} else if (valCode != null && (valCode.intValue() == 326 || valCode.intValue() == 304)) {
								error = 505;
							}
						}
					}
				} catch (JSONException e) {
					LogUtil.error(logger, "doInitiateResendActivationEmail()...JSONException ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "doInitiateResendActivationEmail()...unknown exception ", e);
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						error = 4001;
					}
				}
			}
		} else {
			error = 1001;
		}
		LogUtil.info(logger,"doInitiateResendActivationEmail()...exit ");
		return error;
	}

	public LinkTokenResponse getPlaidLinkToken2(LinkTokenRequestModel linkTokenRequest) {
		LogUtil.info(logger, "getPlaidLinkToken()...start ");
		LinkTokenResponse plaidTokenRes = null;
		int error = -1;
		SharedPreferences appPrefs = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if(appPrefs != null){
			authToken = appPrefs.getString("authToken", null);
		}
		// Unlike the int-returning calls, which report 1001 as a return value, the token calls
		// throw ApiException with 1001 when there is no connection.
		if (!NetworkUtils.isNetworkAvailable()) {
			error = 1001;
			throw new ApiException(error,"No internet connection ");
		}
		RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
		request.setBasePath(TimelyBillsApplication.getAppString(2131952306));
		request.addHeader("Content-Type", "application/json");
		request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
		if(authToken !=null){
			request.addHeader("Authorization", authToken);
		}

		if (linkTokenRequest != null) {
			if (linkTokenRequest.getItemId() != null) {
				request.addStringParam("item_id", linkTokenRequest.getItemId());
			}
			if (linkTokenRequest.getNewAccountsAvailable() != null) {
				request.addStringParam("newAccountsAvailable", String.valueOf(linkTokenRequest.getNewAccountsAvailable()));
			}
			if (linkTokenRequest.getInstanceMatchFailedError() != null) {
				request.addStringParam("instanceMatchFailedError", String.valueOf(linkTokenRequest.getInstanceMatchFailedError()));
			}
		}
		try {
			String jsResponse = null;
			if (!mockMode) {
				request.execute2(RequestMethod.POST);
				jsResponse = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode());
			} else {
				jsResponse = "getPlaidLinkToken()----> {status:success}";
			}
			if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
				JSONObject responseJson = null;
				responseJson = new JSONObject(jsResponse);
				if (responseJson.has("code")) {
					// The cast requires the server to send code as a JSON integer. A string or a
					// long value throws ClassCastException, which the generic catch turns into an
					// ApiException.
					error = (Integer) responseJson.get("code");
					if (error == 0) {
						Gson gson = new Gson();
						plaidTokenRes = gson.fromJson(jsResponse, LinkTokenResponse.class);
					} else {
						// Thrown inside the try, so the generic catch below picks it up and
						// rethrows it as a new ApiException built from the same code and message.
						throw new ApiException(error,(String)responseJson.get("message") );
					}
				}
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON, or whose code is not an integer, lands here and is
			// swallowed, so the method returns null instead of throwing. Callers must therefore
			// handle both a null result and an ApiException.
			LogUtil.error(logger, "getPlaidLinkToken()...JSONException exception ", e);
		} catch (Exception e) {
			LogUtil.error(logger, "getPlaidLinkToken()...Unknown exception ", e);
			if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
				// Unlike the JSONException catch, this rethrows every other failure, including the
				// ApiException thrown above for a non-zero code. That one is rewrapped with error
				// still holding the server code and its message kept. A ConnectException or
				// SocketTimeoutException becomes 4001. Any other exception keeps whatever error
				// held, which is -1 if no code was read.
				error = 4001;
			}
			throw new ApiException(error,e.getMessage(), e);
		}
		return plaidTokenRes;
	}

	public ItemSyncResponse doSwapPublicToken2(String publicTokenStr, MetaDataModel metaData, String existingItemId, boolean newAccountsAvailableStatus, String offlineAccountId) {
		LogUtil.info(logger, "doSwapPublicToken()...start offlineAccountId: " +offlineAccountId);
		ItemSyncResponse itemSyncResponse = null;
		int error = -1;
		SharedPreferences appPrefs = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if(appPrefs != null){
			authToken = appPrefs.getString("authToken", null);
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			error = 1001 ;
			throw new ApiException(error,"No internet connection ");
		}
		RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
		request.setBasePath(TimelyBillsApplication.getAppString(2131955455));
		request.addHeader("Content-Type", "application/json");
		request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
		if (authToken != null) {
			request.addHeader("Authorization", authToken);
		}
		try {
			// A new link sends a JSON body built from the token and metadata. A relink sends
			// item_id and the flag as params instead. If neither input is present, the POST goes
			// out with no token data at all.
			if (publicTokenStr != null && metaData != null) {
				JSONObject bodyJson =  new JSONObject();
				bodyJson.put("public_token", publicTokenStr);
				boolean inGroup = (UserSession.isInGroup() || TimelyBillsApplication.isGroupUser());
				bodyJson.put("partOfGroup", inGroup);
				JSONObject institutionJson =  new JSONObject();
				// getInstitution() is assumed non-null here. If it is null, the
				// NullPointerException is caught below and rethrown as an ApiException with error
				// still -1.
				institutionJson.put("institution_id",  metaData.getInstitution().getInstitutionId());
				institutionJson.put("name",  metaData.getInstitution().getInstitutionName());
				bodyJson.put("institution", institutionJson);
				JSONArray accountsArray = new JSONArray();
				JSONObject accountJson = null;
				for (BankAccount bank: metaData.getBankAccounts()) {
					accountJson =  new JSONObject();
					accountJson.put("mask",  bank.getMask());
					accountJson.put("name",  bank.getAccountName());
					accountsArray.put(accountJson);
				}
				bodyJson.put("accounts", accountsArray);
				if(offlineAccountId !=null){
					bodyJson.put("offlineAccountId",  offlineAccountId);
				}
				String bodyJsonStr = bodyJson.toString();
				request.setJsonBody(bodyJsonStr);
				LogUtil.info(logger,"request body prepared, length: " + bodyJsonStr.length());
			} else if (existingItemId != null) {
				request.addStringParam("item_id", existingItemId);
				request.addStringParam("newAccountsAvailable", Boolean.toString(newAccountsAvailableStatus));
			}
			String jsResponse = null;
			if (!mockMode) {
				request.execute2(RequestMethod.POST);
				jsResponse = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
			} else {
				jsResponse = "doSwapPublicToken()----> {status:success}";
			}
			if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
				Gson gson = new Gson();
				JSONObject responseJson = null;
				responseJson = new JSONObject(jsResponse);
				if (responseJson.has("code")) {
					error = (Integer) responseJson.get("code");
					if(error == 0) {
						itemSyncResponse = gson.fromJson(jsResponse, ItemSyncResponse.class);
					}else {
						throw new ApiException(error,(String)responseJson.get("message") );
					}
				}
			}
		} catch (JSONException e) {
			LogUtil.error(logger, "doSwapPublicToken()...JSONException exception ", e);
		} catch (Exception e) {
			LogUtil.error(logger, "doSwapPublicToken()...Unknown exception ", e);
			if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
				error = 4001;
			}
			throw new ApiException(error,e.getMessage());
		}
		return itemSyncResponse;
	}

	public ProposedRecurringBillsResponse getProposedRecurringBills2(String authToken,String  accountId) {
		LogUtil.info(logger, "getProposedRecurringBills()...start ");
		// 404 is the fallback when the reply is empty or not 200. Network failures give 1001 and
		// 4001 as in the other calls.
		ProposedRecurringBillsResponse response = new ProposedRecurringBillsResponse(404,null,null);
		if(NetworkUtils.isNetworkAvailable()) {
			RestRequest request = createAccountsRequest(accountId);
			request.setBasePath(TimelyBillsApplication.getAppString(2131955268));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
			Locale locale = LocaleHelper.getLocale();
			if(locale !=null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(RequestMethod.GET);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
				} else {
					jsResponse = "{\"code\":0,\"message\":\"success\",\"results\":[]}";
				}
				// A 200 status is required before parsing. The parsed object replaces the default
				// entirely, including its code.
				if (jsResponse != null && !"".equalsIgnoreCase(jsResponse) && request.getStatusCode() == 200) {
					Gson gson = new Gson();
					response = gson.fromJson(jsResponse, ProposedRecurringBillsResponse.class);
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "getProposedRecurringBills()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "getProposedRecurringBills()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					response = new ProposedRecurringBillsResponse(4001, null,null);
				}
			}
		}else{
			response = new ProposedRecurringBillsResponse(1001, null, null);
		}
		LogUtil.info(logger,"getProposedRecurringBills()...exit ");
		return response;
	}

	public int doInitiateAccountStatement2(String authToken, Date startDate, Date endDate, Integer statementType, boolean isAccountStatement, String isInitialPresence, String limitCheck) {
		LogUtil.info(logger,"doInitiateAccountStatement()...start ");
		int error = 404;
		if(NetworkUtils.isNetworkAvailable()) {
			// A missing token gives 507. Missing dates leave the default 404 and no request is
			// sent.
			if(authToken == null){
				error = 507;
			} else if (startDate != null
					&& endDate != null) {
				RestRequest request = createRequest("SEND_STATEMENT");
				request.setBasePath(TimelyBillsApplication.getAppString(2131955330));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
				request.addHeader("Authorization", authToken);

				request.addStringParam(TransactionModel.ARG_NAME_startTime, Long.toString(startDate.getTime()));
				request.addStringParam(TransactionModel.ARG_NAME_endTime, Long.toString(endDate.getTime()));
				// limitCheck is always sent, even when it is null. The statement type is sent only
				// when it is non-null.
				request.addStringParam(TransactionModel.ARG_NAME_limitCheck, limitCheck);
				if (statementType != null) {
					request.addStringParam(TransactionModel.ARG_NAME_statementType, statementType.toString());
				}
				if(isAccountStatement) {
					request.addStringParam("isAccountStatmentReq", new Boolean(true).toString());
				}

				Locale locale = LocaleHelper.getLocale();
				if(locale !=null && locale.getLanguage() != null) {
					request.addHeader("accept-language", locale.getLanguage());
				}
				try {
					String jsResponse = null;
					request.execute2(RequestMethod.POST);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
					if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
						JSONObject responseJson = null;
						responseJson = new JSONObject(jsResponse);
						if (responseJson.has("code")) {
							Integer valCode = (Integer) responseJson.get("code");
							if (valCode != null && valCode.intValue() == 0) {
								error = 0;
							} else if (valCode != null && valCode.intValue() == 304) {
								error = 502;
							} else if (valCode.intValue() == 401 || valCode.intValue() == 420) {
								if(valCode.intValue() == 420) {
									error = 420;
								}else {
									error = 401;
								}
							}else {
								error = valCode;
							}
						}
					}
				} catch (JSONException e) {
					LogUtil.error(logger, "doInitiateAccountStatement()...JSONException ", e);
					error = 4001;
				} catch (Exception e) {
					LogUtil.error(logger, "doInitiateAccountStatement()...unknown exception ", e);
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						error = 4001;
					}
				}
			}
		} else {
			error = 1001;
		}
		LogUtil.info(logger,"doInitiateAccountStatement()...exit ");
		return error;
	}

	public int doLeaveGroup2(String authToken, String loggedUserId) {
		LogUtil.info(logger,"doLeaveGroup()...start ");
		// 651 is returned for a missing token and for unrecognised codes. 650 means success, 340
		// and 341 pass through, and 327, 417 and 418 map to 649.
		int error = 651;
		if(authToken == null){
			return error;
		}
		if(NetworkUtils.isNetworkAvailable()) {
			RestRequest request = createRequest("DELETE_USER_GROUP");
			request.setBasePath(TimelyBillsApplication.getAppString(2131953946));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
			if (loggedUserId != null) {
				// The user id is sent under the field name User.FIELD_NAME_otp, so the server side
				// must read it from that key.
				request.addStringParam(User.FIELD_NAME_otp, loggedUserId);
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(RequestMethod.POST);
					jsResponse = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + jsResponse);
				} else {
					jsResponse = "{code:0}";
				}
				if (jsResponse != null && !"".equalsIgnoreCase(jsResponse)) {
					JSONObject responseJson = null;
					responseJson = new JSONObject(jsResponse);
					if (responseJson.has("code")) {
						Integer valCode = (Integer) responseJson.get("code");
						if (valCode != null && valCode.intValue() == 0) {
							error = 650;
						} else if (valCode != null && (valCode.intValue() == 340 || valCode.intValue() == 341)) {
							error = valCode;
						} else if (valCode != null && (valCode.intValue() == 327 || valCode.intValue() == 417
							|| valCode.intValue() == 418)) {
							error = 649;
						}
					}
				}
			} catch (JSONException e) {
				// The log tags say doDeleteGroup while the start log says doLeaveGroup. Search the
				// logs for both.
				LogUtil.error(logger, "doDeleteGroup()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "doDeleteGroup()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					error = 4001;
				}
			}
		} else {
			error = 1001;
		}
		return error;
	}
}
