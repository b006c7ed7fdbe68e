package app.api;

import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

import logging.Logger;
import logging.LoggerFactory;
import app.log.LogUtil;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import exception.ApiException;
import report.ErrorReportFactory;
import oauth.GoogleOAuthConfig;
import config.ConfigBundle;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetails;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetailsWrapper;
import in.dortavik.timelybills.asynchandler.model.PurchasesWrapper;
import in.dortavik.timelybills.asynchandler.model.UserDevicesResponse;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.PreSignInResponse;
import in.dortavik.timelybills.network.model.UserResponse;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues the app's HTTP calls; each method logs and swallows its own failures and reports them
 * through a return value or a sentinel code, not an exception, except fetchConnectedInstitutions,
 * which rethrows.
 */
public class ServerApi {

	private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

	// When set, no request is sent and a canned response is used instead
	private static boolean mockMode = false;

	public String fetchOutlookAccessToken(String grantType, String clientId, String clientSecret, String redirectUrl, String code) {
		LogUtil.info(logger,"doOutlookCalendarAccessToken()...start ");

		String responseAsString = null;

			boolean networkAvailable = NetworkUtils.isNetworkAvailable();

			// Without an authorization code or a network connection the method returns null
			// without sending a request.
			if (code != null && networkAvailable) {
				RestRequest request = createRequest("OUTLOOK_API");
				request.setBasePath(TimelyBillsApplication.getResourceString(2131954989));
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");

				// Logged before the request runs, so responseAsString is always null in this line.
				LogUtil.info(logger,"RequestBody :"+ "code="+code+"&client_id="+clientId+"&redirect_uri="+redirectUrl+"&grant_type="+grantType+", response: "+responseAsString);
				request.addStringParam(ConfigBundle.ARG_GRANT_TYPE,grantType);
				request.addStringParam(ConfigBundle.ARG_CLIENT_ID,clientId);
				request.addStringParam(ConfigBundle.ARG_REDIRECT_URI,redirectUrl);
				request.addStringParam(ConfigBundle.ARG_CODE,code);

				try {
					if (!mockMode) {
						request.execute2(HttpMethod.POST);
						responseAsString = request.getResponse();
						LogUtil.info(logger,"response code "+request.getStatusCode());
					}
					else {
						responseAsString = "{code:0}";
					}
					// The body is returned as is, whether or not it holds an access token; the
					// check below only logs.
					if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
						JSONObject jsonResponse = new JSONObject(responseAsString);
						if (jsonResponse.has(GoogleOAuthConfig.ACCESS_TOKEN) && !jsonResponse.isNull(GoogleOAuthConfig.ACCESS_TOKEN)) {
							LogUtil.debug(logger,"doOutlookCalendarAccessToken()...Accesstoken received");
						}
					}
				} catch (JSONException e) {
					LogUtil.error(logger,"doOutlookCalendarAccessToken()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger,"doOutlookCalendarAccessToken()...Unknown exception ", e);
				}

			}
		return responseAsString;
	}

	public PurchaseDetailsWrapper postPurchaseDetails(List<PurchaseDetails> purchaseDetailsList) {
		LogUtil.info(logger,"getPurchasesDetailGoogle()...start ");

		PurchaseDetailsWrapper responseData = null;
		String responseAsString = null;

		SharedPreferences preference = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if (preference != null) {
			authToken = preference.getString("authToken", null);
		}

		boolean networkAvailable = NetworkUtils.isNetworkAvailable();

		if (networkAvailable) {
			RestRequest request = createRequest("SERVICE_API_GET_PURCHASES_DETAIL");
			request.setBasePath(TimelyBillsApplication.getResourceString(2131952318));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
			if (authToken != null ) {
				request.addHeader("Authorization", authToken);
			}

			JSONArray subscriptions = new JSONArray();
			// A null purchaseDetailsList throws NullPointerException here, which no catch covers;
			// an empty list sends an empty "subscriptions" array.
			for (PurchaseDetails purchaseDetails : purchaseDetailsList) {
				JSONObject item = new JSONObject();
				try {
					item.put("subscriptionId", purchaseDetails.getSubscriptionId());
					item.put("purchaseToken", purchaseDetails.getPurchaseToken());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				subscriptions.put(item);
			}
			JSONObject jsonBody = new JSONObject();
			try {
				jsonBody.put("subscriptions", subscriptions);
			} catch (JSONException e) {
				LogUtil.error(logger,"getPurchasesDetailGoogle()...JSONException exception ", e);
			}
			String bodyJsonStr = jsonBody.toString();
			request.setJsonBody(bodyJsonStr);
			try {
				if (!mockMode) {
					request.execute2(HttpMethod.POST);
					responseAsString = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + responseAsString);
				} else {
					// This canned text is not valid JSON, so in mock mode the parse below fails
					// and the method returns null.
					responseAsString = "getPurchasesDetailGoogle()----> {status:success}";
				}
				if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
					JSONObject jsonResponse = new JSONObject(responseAsString);
					if (jsonResponse.has("code")) {
						// The cast to Integer works only when the server sends "code" as a JSON
						// integer; a string or decimal value throws ClassCastException, which the
						// generic catch swallows, so null is returned.
						Integer code = (Integer) jsonResponse.get("code");
						if (code != null) {
							if (code == 0) {
								Gson gson = new Gson();
								responseData = gson.fromJson(responseAsString, PurchaseDetailsWrapper.class);
							} else {
								// This exception is thrown inside the try and caught by the
								// generic catch below, so a nonzero code ends up as a logged error
								// and a null return, not a thrown exception.
								ApiException apiException = new ApiException(code, (String) jsonResponse.get("message"));
								throw apiException;
							}
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger,"getPurchasesDetailGoogle()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger,"getPurchasesDetailGoogle()...Unknown exception ", e);
			}
		}
		return responseData;
	}

	public int logoutOutlook() {
		LogUtil.info(logger,"doOutlookLogout()...start ");

		String responseAsString = null;
		// Return codes: 677 means logout succeeded with HTTP 200, 678 any other outcome, 4001
		// connect or timeout failure, 1001 no network.
		int retValue = 678;

			boolean networkAvailable = NetworkUtils.isNetworkAvailable();

			if (networkAvailable) {
				RestRequest request = createRequest("OUTLOOK_API");
				request.setBasePath(TimelyBillsApplication.getResourceString(2131954990));
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");
				String redirectUrl = TimelyBillsApplication.getAppContext().getString(2131954082);

				LogUtil.info(logger,"RequestBody :"+ "post_logout_redirect_uri="+redirectUrl);

				try {
					if (!mockMode) {
						request.execute2(HttpMethod.GET);
						responseAsString = request.getResponse();
						LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseAsString);
					}
					// This check also runs in mock mode, where no request was executed, so the
					// result depends on whatever status code the unexecuted request reports.
					if(request.getStatusCode() == 200){
						retValue = 677;
					} else{
						retValue = 678;
					}

				} catch (JSONException e) {
					LogUtil.error(logger,"doOutlookLogout()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger,"doOutlookLogout()...Unknown exception ", e);
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						retValue = 4001;
					}
				}
			}
			else{
				retValue = 1001;
			}
		return retValue;
	}

	public PurchasesWrapper getPurchases() {
		LogUtil.info(logger,"getPurchasesFromServer()...start");

		PurchasesWrapper responseData = null;
		String responseAsString = null;

		SharedPreferences preference = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if (preference != null) {
			authToken = preference.getString("authToken", null);
		}

		boolean networkAvailable = NetworkUtils.isNetworkAvailable();
		if (authToken != null && networkAvailable) {
			RestRequest request = createRequest("SERVICE_API_GET_PURCHASES");
			request.setBasePath(TimelyBillsApplication.getResourceString(2131952313));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
			// Read before the Authorization header is added; the URL is used only to tag error
			// reports.
			String completeUrl = request.getCompleteUrl();
			request.addHeader("Authorization", authToken);
			Gson gson = new Gson();
			try {
				if (!mockMode) {
					request.execute2(HttpMethod.GET);
					responseAsString = request.getResponse();
					LogUtil.info(logger,"getPurchasesFromServer()...response code "+request.getStatusCode() + ", response: " + responseAsString);
				} else {
					responseAsString = "{status:success}";
				}
				if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
					JSONObject jsonResponse = new JSONObject(responseAsString);
					if (jsonResponse.has("code")) {
						Integer code = (Integer) jsonResponse.get("code");
						// The cast needs "message" to be a string; JSONObject.get throws
						// JSONException when the key is absent, so a response with "code" but no
						// "message" parses nothing.
						String message = (String) jsonResponse.get("message");
						// 200 and 421 are parsed like success, but every nonzero code, these
						// included, is still sent as an error report.
						if (code == 0 || code == 200 || code == 421) {
							responseData = gson.fromJson(responseAsString, PurchasesWrapper.class);
						}
						if (code != 0) {
							sendErrorLog(ErrorReportFactory.create(completeUrl, code, "API Error", message));
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger,"getPurchasesFromServer()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger,"getPurchasesFromServer()...Unknown exception ", e);
			} finally {
				// Runs even after an exception; status code 0 is skipped, so a request that never
				// received a response sends no report here.
				if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
					sendErrorLog(ErrorReportFactory.create(completeUrl, request.getStatusCode(), "API Error", request.getResponse()));
				}
			}
		}
		return responseData;
	}
	/**
	 * Each call gets its request object from the shared ServiceUrlBuilder by service name; base
	 * path and headers are then set on that object.
	 */
	protected RestRequest createRequest(String serviceName) {
		ServiceUrlBuilder serviceUrlBuilder = ServiceUrlBuilder.getInstance();
		return serviceUrlBuilder.getServiceConfig(serviceName);
	}

	public PreSignInResponse preSignUp(User userData) {
		LogUtil.info(logger,"doPreSignUser()...start ");

		String responseAsString = null;
		// 999 is the result when userData is null; a response that parses sends back the server's
		// own object.
		PreSignInResponse responseData = new PreSignInResponse(999, false,null);

		if (userData != null) {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable();

			if (networkAvailable) {
				RestRequest request = createRequest("SIGN_UP");
				request.setBasePath(TimelyBillsApplication.getResourceString(2131955350));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
				request.addStringParam(User.FIELD_NAME_email, userData.getEmail());
				if (userData.getDeviceId() != null) {
					request.addStringParam(User.ARG_NAME_deviceId, userData.getDeviceId());
				}
				if (userData.getCurrencyCode() != null) {
					request.addStringParam(User.ARG_NAME_currency, userData.getCurrencyCode());
				}
				// runtime locale
				Locale locale = LocaleHelper.getLocale();
				if (locale != null && locale.getLanguage() != null) {
					request.addHeader("accept-language", locale.getLanguage());
				}
				if (userData.getAppPurpose() != null){
					request.addStringParam(User.ARG_NAME_appPurpose, userData.getAppPurpose());
				}
				try {
					if (!mockMode) {
						request.execute2(HttpMethod.POST);
						responseAsString = request.getResponse();
						LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseAsString);
					} else {
						responseAsString = "{status:success}";
					}
					if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
						Gson gson = new Gson();
						responseData = gson.fromJson(responseAsString ,PreSignInResponse.class);
					}
				} catch (JSONException e) {
					LogUtil.error(logger,"doPreSignUser()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger,"doPreSignUser()...Unknown exception ", e);
					// Only connect and timeout failures become 4001; any other exception keeps the
					// earlier value, which can be 999 or an object already parsed.
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						responseData = new PreSignInResponse(4001, false,null);
					}
				}
			} else {
				// 1001 is the no-network code, the same value the other methods use.
				responseData = new PreSignInResponse(1001, false,null);
			}
		}
		return responseData;
	}
	protected RestRequest createAccountsRequest(String brokerName) {

		if (brokerName != null && brokerName.equalsIgnoreCase("PLAID")) {

			return ServiceUrlBuilder.getInstance().getServiceConfig("MICROSERVICE_ACCOUNTS_V2");
		}

		return ServiceUrlBuilder.getInstance().getServiceConfig("MICROSERVICE_ACCOUNTS");

	}

	public int fetchConnectedInstitutions(String path, String brokerName) {
		LogUtil.info(logger,"doGetSync()...start ");

		// Unlike the other methods there is no null check on preferences and no network check; a
		// network failure reaches the Throwable catch and becomes an ApiException.
		String authToken = TimelyBillsApplication.getAppPreferences().getString("authToken", null);
		int returnValue = -1;
		if (authToken != null) {
			// The brokerName argument is not used; the accounts-v2 service is always chosen.
			RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");

			request.setBasePath(TimelyBillsApplication.getResourceString(2131951647) + "/" + path);
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
			request.addHeader("Authorization", authToken);
			try {
				String responseStr;
				if (!mockMode) {
					request.execute2(HttpMethod.POST);
					responseStr = request.getResponse();
					LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseStr);
				} else {
					responseStr = "{status:success}";
				}

				if ((responseStr != null) && (!"".equalsIgnoreCase(responseStr))) {
					JSONObject resultJsonObj = new JSONObject(responseStr);
					Integer codeValue = null;
					// A missing "code" throws JSONException, which is logged, and -1 is returned;
					// a nonzero code throws ApiException, which the Throwable catch wraps in a new
					// ApiException with code 4001.
					codeValue = (Integer) resultJsonObj.get("code");
					if (codeValue != null && codeValue == 0) {
						returnValue = 0;
					}else{
						throw new ApiException(4001, "Http non success code returned");
					}
				}

			} catch (JSONException e) {
				LogUtil.error(logger,"doGetConnectedInstitutions()...JSONException ", e);
			} catch (Throwable e) {
				LogUtil.error(logger,"doGetConnectedInstitutions()...unknown exception ", e);
				// Errors, not just exceptions, are caught here and rethrown as ApiException, so
				// callers must handle it.
				throw new ApiException(4001,"Exception occurred", e);
			}
			LogUtil.info(logger,"doGetConnectedInstitutions()...exit ");
		}
		return returnValue;
	}

	public PreSignInResponse preSignIn(User userData) {

		// 219 is returned when userData is null, when there is no network, or when the request
		// throws before parsing.
		PreSignInResponse preSignInData = new PreSignInResponse(219, false, null);
		String responseAsString = null;
		LogUtil.info(logger,"doPreSigninUser()...start ");
		if (userData != null) {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable();

			if (networkAvailable) {
				RestRequest request = createRequest("PRESIGN_IN");
				request.setBasePath(TimelyBillsApplication.getResourceString(2131955173));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
				String completeUrl = request.getCompleteUrl();
				try {
					// Any failure while adding this header is ignored, so the request still goes
					// out without it.
					request.addHeader("PLATFORM_VERSION", Integer.toString(Build.VERSION.SDK_INT));
				}catch (Throwable e) {
				}
				Locale locale = LocaleHelper.getLocale();
				if (locale != null && locale.getLanguage() != null) {
					request.addHeader("accept-language", locale.getLanguage());
				}
				request.addStringParam(User.FIELD_NAME_email, userData.getEmail());

				try {
					if(!mockMode) {
						request.execute2(HttpMethod.POST);
						responseAsString = request.getResponse();
						LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseAsString);
					} else {
						responseAsString = "{code:0}";
					}
					if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
						Gson gson = new Gson();
						// Replaces the default object; a body that parses to JSON null gives a
						// null object, and the getUser() call below then fails inside the try.
						preSignInData = gson.fromJson(responseAsString, PreSignInResponse.class);
						// Builds "First Last", or whichever single part is non-empty; when neither
						// is set, setName receives an empty string.
						String userFullName = "";
						UserResponse user = preSignInData.getUser();
						if (user != null) {
							if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
								userData.setFirstName(user.getFirstName());
								userFullName = userData.getFirstName();
							}
							if (user.getLastName() != null && !user.getLastName().isEmpty()) {
								userData.setLastName(user.getLastName());
								if(userFullName.isEmpty()){
									userFullName = userData.getLastName();
								}else {
									userFullName += " "+userData.getLastName();
								}
							}
							userData.setName(userFullName);
							if (user.getProfilePic() != null && !user.getProfilePic().isEmpty()){
								userData.setProfilePic(user.getProfilePic());
							}
						}
						// Codes 0, 340 and 307 are not reported; any other non-null code is.
						if(preSignInData.getCode() != null && preSignInData.getCode() != 0
								&& preSignInData.getCode() != 340
								&& preSignInData.getCode() != 307) {
							sendErrorLog(ErrorReportFactory.create(completeUrl, preSignInData.getCode(), "", ""));
						}
					}
				} catch (Exception e) {
					LogUtil.error(logger,"doPreSigninUser()...Unknown exception ", e);
					// Exceptions raised after a successful status, a parse failure for example,
					// are not reported because of the 200 check.
					if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
						sendErrorLog(ErrorReportFactory.create(completeUrl, request.getStatusCode(), "API Error", request.getResponse()));
					}
				}
			}
		}
		return preSignInData;
	}

	public UserDevicesResponse getUserDevices2() {
		LogUtil.info(logger,"getUserDevices()...start ");

		String responseAsString = null;
		UserDevicesResponse responseData = null;
		// Stays 0 unless the response carries a "code" field.
		int code = 0;
		SharedPreferences preference = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if (preference != null) {
			authToken = preference.getString("authToken", null);
		}
		boolean networkAvailable = NetworkUtils.isNetworkAvailable();

		if (networkAvailable) {
			RestRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");

			request.setBasePath(TimelyBillsApplication.getResourceString(2131952320));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}

			try {
				if (!mockMode) {
					request.execute2(HttpMethod.GET);
					responseAsString = request.getResponse();
					LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseAsString);
				} else {
					// Not valid JSON, so mock mode goes through the JSONException path and returns
					// null.
					responseAsString = "getUserDevices()----> {status:success}";
				}
				if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
					int statusCode = request.getStatusCode();
					JSONObject serverResponse = new JSONObject(responseAsString);
					if (serverResponse.has("code")) {
						code =(Integer) serverResponse.get("code");
						if (code == 0) {
							Gson gson = new Gson();
							responseData = gson.fromJson(responseAsString, UserDevicesResponse.class);
						} else {
							// Caught by the generic catch below, so a nonzero code gives a null
							// return.
							ApiException apiException = new ApiException(code, (String)serverResponse.get("message"));
							throw apiException;
						}
					} else{
						// With no "code" in the body, HTTP 401 or status 1003 gives an
						// "Unauthorized Access" response; any other status returns null.
						if(statusCode == 1003 || statusCode == 401){
							responseData = new UserDevicesResponse(statusCode,"Unauthorized Access",null);
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger,"getUserDevices()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger,"getUserDevices()...Unknown exception ", e);
			}
		}
		return responseData;
	}

	public int uploadRecurringTransactions(List<String> recTransactionsToSync) {
		LogUtil.info(logger,"UploadRecurringId()...start ");
		int returnValue = -1;
		// A null or empty list returns -1 without a network check.
		if (recTransactionsToSync != null && recTransactionsToSync.size() > 0) {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable();
			if (networkAvailable) {
				String authToken = TimelyBillsApplication.getAppPreferences().getString("authToken", null);
				if(authToken != null){
					RestRequest request = createRequest("UN_PROCESSED_RECURRING_TNX");
					request.setBasePath(TimelyBillsApplication.getResourceString(2131955726));
					request.addHeader("Content-Type", "application/json");
					request.addHeader("Authorization", authToken);
					request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
					try {
						JSONObject recId;
						JSONArray recIdList = new JSONArray();
						for (String localId : recTransactionsToSync) {
							// Null ids are skipped, so the request can hold fewer entries than the
							// list, or none.
							if (localId != null) {
								recId = new JSONObject();
								try {
									recId.put(TransactionModel.FIELD_NAME_localIdLong, localId);
								} catch (Exception e) {
									LogUtil.error(logger,"convertToJsonObj()...unknown exception:", e);
								}
								recIdList.put(recId);
							}
						}
						JSONObject requestBody = new JSONObject();
						requestBody.put(TransactionModel.ARG_NAME_transactions, recIdList);
						String bodyJsonStr = requestBody.toString();
						request.setJsonBody(bodyJsonStr);
						// This method has no mock branch; it always sends the request, even when
						// mockMode is set.
						request.execute2(HttpMethod.POST);
						String responseAsString = request.getResponse();
						LogUtil.info(logger,"response code "+request.getStatusCode() + ", response: " + responseAsString);
						if (responseAsString != null && !"".equalsIgnoreCase(responseAsString)) {
							JSONObject resultJson = new JSONObject(responseAsString);
							if (resultJson.has("code")) {
								Integer code = (Integer) resultJson.get("code");
								// Maps server codes to return values: 0 gives 620, 1003 gives 513
								// and 401 gives 401; any other code leaves -1.
								if (code != null && code == 0) {
									returnValue = 620;
								} else if(code != null && code == 1003) {
									returnValue = 513;
								} else if(code != null && code == 401){
									returnValue = 401;
								}
							}
						}
					} catch (JSONException e) {
						LogUtil.error(logger,"UploadRecurringId()...JSONException exception ", e);
					} catch (Exception e) {
						LogUtil.error(logger,"UploadRecurringId()...Unknown exception ", e);
						// Connect and timeout failures give 4001; other exceptions keep -1.
						if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
							returnValue = 4001;
						}
					}
				}
			}
			else {
				// 1001 means no network; a missing auth token instead returns -1.
				returnValue = 1001;
			}
		}
		return returnValue;
	}
}
