package app.api;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import e9.b_2;
import e9.c_2;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.BillReportRequest;
import in.dortavik.timelybills.asynchandler.model.EngagementBudgetRequest;
import in.dortavik.timelybills.asynchandler.model.LinkSessionEventsRequest;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.SignInResponse;
import app.log.LogUtil;
import report.ErrorReportFactory;
import app.util.FirebaseTokenUtils;
import util.JsonHelper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

	private static final b_2 logger = c_2.d(ServerApi.class);

	private static boolean mockMode = false;

	/**
	 * Sends feedback, authorising with the stored user token or else the app API key, and returns
	 * a local status code.
	 */
	public int doSendFeedback(JSONObject requestJson) {
		LogUtil.info(logger, "doSendFeedback()...start ");
		int resultStatus = -1;

		if (NetworkUtils.isNetworkAvailable()) {

			SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
			String authToken = null;
			if (userPrefs != null) {
				authToken = userPrefs.getString("authToken", null);
			}
			if ((authToken == null) || (authToken.length() <= 0)) {
				// No stored user token: fall back to the app's API key
				authToken = TimelyBillsApplication.getContext().getResources().getString(R.string.tb_app_api_key);
			}

			RestRequest request = createRequest("SEND_FFEEDBACK");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_feedback));
			request.addHeader("Content-Type", "application/json");

			// Add Authorization header
			request.addHeader("Authorization", authToken);
			Locale locale = LocaleHelper.getLocale();
			if ((locale != null) && (locale.getLanguage() != null)) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));
			try {
				String resp = null;

				// Set request parameters
				if (requestJson != null) {
					request.setJsonBody(requestJson.toString());
				}

				// Execute post request
				request.execute2(HttpMethod.POST);
				resp = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + resp);

				// An empty or missing body leaves the result at -1, the same as an unrecognised
				// code.
				if (resp != null && !"".equalsIgnoreCase(resp)) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						// Only an integer "code" is read; a non-integer value throws
						// ClassCastException, which falls into the generic catch and leaves the
						// result at -1.
						Integer code = (Integer) responseJson //
								.get("code");
						// Server code 0 maps to 602, 1003 to 513 and 401 stays 401; any other code
						// leaves -1.
						if ((code != null) && (code.intValue() == 0)) {
							resultStatus = 602;
						} else if ((code != null) && (code.intValue() == 1003)) {
							resultStatus = 513;
						} else if ((code != null) && (code.intValue() == 401)) {
							resultStatus = 401;
						}
					}
				}
			} catch (JSONException jEx) {
				LogUtil.error(logger, "doSendFeedback()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "doSendFeedback()...Unknown exception ", ex);
				// Only connect and socket-timeout failures map to 4001; every other exception
				// keeps the result at -1.
				if ((ex instanceof ConnectException) //
						|| (ex instanceof SocketTimeoutException)) {
					resultStatus = 4001;
				}

			}
		} else {
			// 1001 means no network; nothing is sent.
			resultStatus = 1001;

		}
		return resultStatus;
	}

	/**
	 * Posts the bill report as Gson JSON and returns the server "code" unchanged, or -1, 4001 or
	 * 1001 for local failures.
	 */
	public int sendBillReport(BillReportRequest reportRequest) {
		LogUtil.info(logger, "sendBillReport()...start ");
		int resultStatus = -1;

		SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
		String authToken = null;
		if (userPrefs != null) {
			authToken = userPrefs.getString("authToken", null);
		}

		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest request = createRequest("REPORT_API");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_report_bill));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			// Add Authorization header
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}

			Gson gson = new Gson();
			String request_json = gson.toJson(reportRequest);
			request.setJsonBody(request_json);
			try {
				String resp = null;
				// The mock response is not valid JSON, so in mock mode parsing throws and the
				// result stays -1.
				if (mockMode == false) {
					// Execute post request
					request.execute2(HttpMethod.POST);
					resp = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + resp);
				} else {
					// Set mock server response
					resp = "sendBillReport()----> {status:success}";
				}

				if (resp != null && !"".equalsIgnoreCase(resp)) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						Integer code = (Integer) responseJson //
								.get("code");
						if (code != null) {
							resultStatus = code;
						}
					}

				}
			} catch (JSONException jEx) {
				LogUtil.error(logger, "sendBillReport()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "sendBillReport()...Unknown exception ", ex);

				if ((ex instanceof ConnectException) //
						|| (ex instanceof SocketTimeoutException)) {
					resultStatus = 4001;
				}

			}
		} else {
			resultStatus = 1001;

		}
		return resultStatus;
	}

	/**
	 * Returns 610 when user is null or the reply is not understood; 609 on server code 0, while
	 * 372 and 327 pass through.
	 */
	public int changePassword(User user) {
		LogUtil.info(logger, "doChangePassword()...start ");
		int resultStatus = 610;

		if (user != null) {
			if (NetworkUtils.isNetworkAvailable()) {

				RestRequest request = createRequest("CHANGE_PASSWORD");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_change_password));
				request.addHeader("Content-Type", "application/json");

				// Add Authorization header
				request.addHeader("Authorization", user.getAuthToken());
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));
				request.addStringParam(User.FIELD_NAME_currentPassword, user.getCurrentPassword());
				request.addStringParam(User.FIELD_NAME_newPassword, user.getNewPassword());
				// The confirm field is filled from the new password, so the two always match in
				// the request.
				request.addStringParam(User.FIELD_NAME_confirmPassword, user.getNewPassword());

				try {
					String resp = null;
					if (mockMode == false) {
						// Execute post request
						request.execute2(HttpMethod.POST);
						resp = request.getResponse();
						LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + resp);
					} else {
						// Set mock server response

						resp = "{code:0}";
					}

					if (resp != null && !"".equalsIgnoreCase(resp)) {
						JSONObject responseJson = new JSONObject(resp);
						if (responseJson.has("code")) {
							Integer code = (Integer) responseJson //
									.get("code");
							if ((code != null) && (code.intValue() == 0)) {
								resultStatus = 609;
							} else if ((code != null) //
									&& (code.intValue() == 372)) {
								resultStatus = 372;
							} else if ((code != null) //
									&& (code.intValue() == 327)) {
								resultStatus = 327;
							}
						}
					}
				} catch (JSONException jEx) {
					LogUtil.error(logger, "doChangePassword()...JSONException exception ", jEx);
				} catch (Exception ex) {
					LogUtil.error(logger, "doChangePassword()...Unknown exception ", ex);
					if ((ex instanceof ConnectException) || (ex instanceof SocketTimeoutException)) {
						resultStatus = 4001;
					}

				}
			} else {
				resultStatus = 1001;
			}
		}
		return resultStatus;
	}

	/**
	 * Unlike the other senders, failures here are thrown as ApiException instead of returned,
	 * including the no-network case.
	 */
	public int sendLinkSessionEvents(LinkSessionEventsRequest request) {
		LogUtil.info(logger, "doSendLinkSessionEvents()...start ");
		int resultCode = -1;

		SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
		String authToken = null;
		if (userPrefs != null) {
			authToken = userPrefs.getString("authToken", null);
		}
		if (NetworkUtils.isNetworkAvailable()) {
			RestRequest restRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
			restRequest.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_accounts));

			restRequest.addHeader("Content-Type", "application/json");
			restRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			if (authToken != null) {
				// Add Authorization header
				restRequest.addHeader("Authorization", authToken);
			}

			try {
				String postDataStr = JsonHelper.linkSessionEventsToJson(request, logger).toString();
				restRequest.setJsonBody(postDataStr);

				LogUtil.info(logger, "request: \n " + postDataStr);

				String resp = null;
				if (mockMode == false) {
					// Execute post request
					restRequest.execute2(HttpMethod.POST);
					resp = restRequest.getResponse();
					LogUtil.info(logger, "response code " + restRequest.getStatusCode() + ", response: " + resp);
				} else {
					// Set mock server response
					resp = "doSendLinkSessionEvents()----> {status:success}";
				}

				if ((resp != null) && (!"".equalsIgnoreCase(resp))) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						Integer code = (Integer) responseJson //
								.get("code");

						if (code != null) {
							if (code.intValue() == 0) {
								// Only code 0 is returned; any other code is thrown with the
								// server's message.
								resultCode = code;
							} else {
								String message = (String) responseJson //
										.get("message");
								throw new ApiException(code, message);
							}
						}
					}
				}
			} catch (JSONException jEx) {
				// A JSON parse error is only logged and returns -1; every other exception is
				// rethrown.
				LogUtil.error(logger, "doSendLinkSessionEvents()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "doSendLinkSessionEvents()...Unknown exception ", ex);

				if ((ex instanceof ConnectException) //
						|| (ex instanceof SocketTimeoutException)) {
					resultCode = 4001;
				}
				// The rethrown code is 4001 for connect and timeout failures, else -1.
				throw new ApiException(resultCode, ex.getMessage());
			}
		} else {
			throw new ApiException(1001, "No internet connection ");
		}
		return resultCode;
	}

	/**
	 * Posts engagement budget data and returns the server "code" unchanged, or -1, 4001 or 1001.
	 */
	public int sendEngagementBudgetMetadata(EngagementBudgetRequest request) {
		LogUtil.info(logger, "sendEngagementBudgetMetadata()...start ");
		int resultStatus = -1;

		SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
		String authToken = null;
		if (userPrefs != null) {
			authToken = userPrefs.getString("authToken", null);
		}
		// Logs only whether a token exists, never the token itself.
		LogUtil.info(logger, "sendEngagementBudgetMetadata()...authToken present: " + (authToken != null));

		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest restRequest = createRequest("MICROSERVICE_ENGAGEMENT");
			restRequest.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_engagement));
			restRequest.addHeader("Content-Type", "application/json");
			restRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			// Add Authorization header
			if (authToken != null) {
				restRequest.addHeader("Authorization", authToken);
			}

			Gson gson = new Gson();
			String request_json = gson.toJson(request);
			restRequest.setJsonBody(request_json);
			try {
				String resp = null;
				if (mockMode == false) {
					// Execute post request
					restRequest.execute2(HttpMethod.POST);
					resp = restRequest.getResponse();
					LogUtil.info(logger, "sendEngagementBudgetMetadata response code " + restRequest.getStatusCode()
							+ ", response: " + resp);
				} else {
					// Set mock server response
					resp = "sendEngagementBudgetMetadata()----> {status:success}";
				}

				if ((resp != null) && (!"".equalsIgnoreCase(resp))) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						Integer code = (Integer) responseJson //
								.get("code");
						if (code != null) {
							resultStatus = code;
						}
					}
				}
			} catch (JSONException jEx) {
				LogUtil.error(logger, "sendEngagementBudgetMetadata()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "sendEngagementBudgetMetadata()...Unknown exception ", ex);
				if ((ex instanceof ConnectException) //
						|| (ex instanceof SocketTimeoutException)) {
					resultStatus = 4001;
				}

			}
		} else {
			resultStatus = 1001;

		}
		return resultStatus;
	}

	/**
	 * Calls the accounts endpoint with GET at base path plus "/" plus the account id; returns 0 on
	 * success and throws ApiException otherwise.
	 */
	public int connectOrDisconnectOnlineAccount(String accountId) {
		LogUtil.info(logger, "doConnectOrDisconnectOnlineAccount()...start ");
		int resultCode = -1;

		SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
		// userPrefs is dereferenced here without a null check, unlike the other methods.
		String authToken = userPrefs.getString("authToken", null);
		if (NetworkUtils.isNetworkAvailable()) {
			// With no stored token nothing is sent and -1 is returned without throwing.
			if (authToken != null) {
				RestRequest restRequest = createRequest("MICROSERVICE_ACCOUNTS");
				restRequest.setBasePath(
						TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_accounts) + "/" + accountId);
				restRequest.addHeader("Content-Type", "application/json");
				restRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));
				// Add Authorization header
				restRequest.addHeader("Authorization", authToken);
				Locale locale = LocaleHelper.getLocale();
				if ((locale != null) && (locale.getLanguage() != null)) {
					restRequest.addHeader("accept-language", locale.getLanguage());
				}

				try {
					String resp = null;

					// Execute get request
					restRequest.execute2(HttpMethod.GET);
					resp = restRequest.getResponse();
					LogUtil.info(logger, "response code " + restRequest.getStatusCode() + ", response: " + resp);

					if ((resp != null) && (!"".equalsIgnoreCase(resp))) {
						JSONObject responseJson = new JSONObject(resp);
						if (responseJson.has("code")) {
							Integer code = (Integer) responseJson //
									.get("code");

							// Any nonzero code is thrown as 4002 with the server message, then
							// caught below and rethrown as 4001 wrapping it.
							if (code.intValue() == 0) {
								resultCode = 0;
							} else {
								String message = (String) responseJson //
										.get("message");
								throw new ApiException(4002, message);
							}
						}
					}
				} catch (JSONException jEx) {
					// A malformed reply is only logged, so the method returns -1 rather than
					// throwing.
					LogUtil.error(logger, "doConnectOrDisconnectOnlineAccount()...JSONException ", jEx);
				} catch (Exception ex) {
					LogUtil.error(logger, "doConnectOrDisconnectOnlineAccount()...unknown exception ", ex);
					throw new ApiException(4001, "Exception occurred", ex);
				}
			}
		} else {
			throw new ApiException(1001, "Exception occurred");
		}
		LogUtil.info(logger, "doConnectOrDisconnectOnlineAccount()...exit ");
		return resultCode;
	}

	/**
	 * Sends the recurring id and the share flag as "true" or "false"; returns 0 on success, else
	 * -1, 4001 or 1001.
	 */
	public int shareUnshareRecurringFutureTrnx(String recurringIdLong, boolean isSharing) {
		LogUtil.info(logger, "doShareUnshareRecurringFutureTrnx()...start ");
		int resultCode = -1;

		SharedPreferences userPrefs = TimelyBillsApplication.getUserPreferences();
		String authToken = null;
		if (userPrefs != null) {
			authToken = userPrefs.getString("authToken", null);
		}
		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest request = createRequest("GET_TRANSACTIONS");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_share));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			// Add Authorization header
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}
			request.addStringParam("recurringIdLong", recurringIdLong);
			request.addStringParam("familyShare", isSharing ? "true" : "false");

			try {
				String resp = null;
				if (mockMode == false) {
					// Execute request
					request.execute2(HttpMethod.POST);
					resp = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + resp);
				} else {
					// Set mock server response
					resp = "doShareUnshareRecurringFutureTrnx()----> {status:success}";
				}

				if ((resp != null) && (!"".equalsIgnoreCase(resp))) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						Integer code = (Integer) responseJson //
								.get("code");

						if (code != null) {
							if (code.intValue() == 0) {
								resultCode = code;
							} else {
								String message = (String) responseJson //
										.get("message");
								// This ApiException is caught by the generic catch below, so
								// callers see -1 instead of the server code.
								throw new ApiException(code, message);
							}
						}

					}
				}
			} catch (JSONException jEx) {
				LogUtil.error(logger, "doShareUnshareRecurringFutureTrnx()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "doShareUnshareRecurringFutureTrnx()...Unknown exception ", ex);
				if ((ex instanceof ConnectException) || (ex instanceof SocketTimeoutException)) {
					resultCode = 4001;
				}

			}
		} else {
			resultCode = 1001;

		}
		return resultCode;
	}

	/**
	 * The caller supplies the token; it is sent as is, even if null.
	 */
	public int sendFamilyAlerts(String authToken, AlertModel alertModel) {
		LogUtil.info(logger, "sendFamilyAlerts()...start ");
		int resultStatus = -1;

		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest restRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
			restRequest.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_push_notif));
			restRequest.addHeader("Content-Type", "application/json");

			// Add Authorization header
			restRequest.addHeader("Authorization", authToken);
			restRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));
			// Captured before execution so the error report names the endpoint that was called.
			String completeURL = restRequest.getCompleteUrl();
			try {
				String resp = null;

				// Build request body
				JSONObject requestJson = new JSONObject();
				if (alertModel.getTitle() != null) {
					requestJson.put(AlertModel.ARG_NAME_title, alertModel.getTitle());
				}
				// The shared message takes priority over the plain message; only one is sent.
				if (alertModel.getSharedMessage() != null) {
					requestJson.put(AlertModel.ARG_NAME_message, alertModel.getSharedMessage());
				} else if (alertModel.getMessage() != null) {
					requestJson.put(AlertModel.ARG_NAME_message, alertModel.getMessage());
				}
				if ((alertModel.getGroupUsers() != null) && (alertModel.getGroupUsers().length() > 0)) {
					JSONArray jsonArray = new JSONArray();
					// Group users are a comma-separated list; each entry is sent as-is, without
					// trimming. Example: "a,b" becomes ["a","b"].
					String[] userList = alertModel.getGroupUsers().split(",");
					for (String data : userList) {
						LogUtil.info(logger, "sendFamilyAlerts()...userId: " + data);
						jsonArray.put(data);
					}
					requestJson.put(AlertModel.ARG_NAME_groupUserIds, jsonArray);
				}

				restRequest.setJsonBody(requestJson.toString());
				restRequest.execute2(HttpMethod.POST);
				resp = restRequest.getResponse();
				LogUtil.info(logger, "sendFamilyAlerts response code " + restRequest.getStatusCode() + ", response: " + resp);

				if (resp != null && !"".equalsIgnoreCase(resp)) {
					JSONObject responseJson = new JSONObject(resp);
					if (responseJson.has("code")) {
						Integer code = (Integer) responseJson //
								.get("code");
						// Code 0 maps to 723, 1003 to 513, 401 stays 401; other codes leave -1.
						if ((code != null) && (code.intValue() == 0)) {
							resultStatus = 723;
						} else if ((code != null) && (code.intValue() == 1003)) {
							resultStatus = 513;
						} else if ((code != null) && (code.intValue() == 401)) {
							resultStatus = 401;
						}
						// Every nonzero code is reported with the raw response.
						if (code.intValue() != 0) {
							sendErrorLog(ErrorReportFactory.create(completeURL, code, "API Error", restRequest.getResponse()));
						}
					}
				}
			} catch (JSONException jEx) {
				LogUtil.error(logger, "doUploadAlerts()...JSONException exception ", jEx);
			} catch (Exception ex) {
				LogUtil.error(logger, "doUploadAlerts()...Unknown exception ", ex);
				if ((ex instanceof ConnectException) //
						|| (ex instanceof SocketTimeoutException)) {
					resultStatus = 4001;
				}
			}
		} else {
			resultStatus = 1001;
		}
		return resultStatus;
	}

	/**
	 * Returns 216 unless the user, token and OTP are all present and the reply is understood.
	 */
	public int deleteAccount(User user) {
		LogUtil.info(logger, "doDeleteAccount()...start ");
		int resultStatus = 216;

		if ((user != null) && (user.getAuthToken() != null) //
				&& (user.getOtp() != null)) {

			if (NetworkUtils.isNetworkAvailable()) {
				RestRequest req = createRequest("DELETE_ACCOUNT");
				req.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_delete_account));

				req.addHeader("Content-Type", "application/json");

				// Add Authorization header
				req.addHeader("Authorization", user.getAuthToken());
				req.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));
				if (user.getPin() != null) {
					req.addStringParam(User.ARG_NAME_validate, user.getPin());
				}
				if (user.getOtp() != null) {
					req.addStringParam(User.FIELD_NAME_otp, user.getOtp());
				}

				try {
					String resp = null;
					if (mockMode == false) {
						// Execute post request
						req.execute2(HttpMethod.POST);
						resp = req.getResponse();
						LogUtil.info(logger, "response code " + req.getStatusCode() + ", response: " + resp);
					} else {
						// Set mock server response

						resp = "{code:0}";
					}

					if (resp != null && !"".equalsIgnoreCase(resp)) {
						JSONObject responseJson = new JSONObject(resp);
						if (responseJson.has("code")) {
							Integer code = (Integer) responseJson //
									.get("code");
							if ((code != null) && (code.intValue() == 0)) {
								// Code 339 is also treated as deleted, the same as code 0.
								resultStatus = 215;

							} else if ((code != null)
									&& ((code.intValue() == 327)
											|| (code.intValue() == 417)
											|| (code.intValue() == 418))) {
								// Codes 327, 417 and 418 all map to 217.
								resultStatus = 217;
							} else if ((code != null)
									&& (code.intValue() == 339)) {
								resultStatus = 215;
							} else if ((code != null) && (code.intValue() == 1003)) {
								resultStatus = 513;
							}
						}
					}
				} catch (JSONException jEx) {
					LogUtil.error(logger, "doDeleteAccount()...JSONException exception ", jEx);
				} catch (Exception ex) {
					LogUtil.error(logger, "doDeleteAccount()...Unknown exception ", ex);
					if ((ex instanceof ConnectException) || (ex instanceof SocketTimeoutException)) {
						resultStatus = 4001;
					}

				}
			} else {
				resultStatus = 1001;
			}
		}
		return resultStatus;
	}

	/**
	 * The default response carries code 211 and is returned unchanged when user is null, the
	 * network is down, the body is empty, or an exception occurs before parsing.
	 */
	public SignInResponse signInUserWithOtp(User user) {
		SignInResponse signInResponse = new SignInResponse(211, null, null, null, Boolean.FALSE,
				null);
		LogUtil.info(logger, "doSignInUserWithOtp()...start ");
		if ((user != null) && (NetworkUtils.isNetworkAvailable())) {
			RestRequest req = createRequest("SIGN_IN");
			req.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_rest_login));
			req.addHeader("Content-Type", "application/json");
			req.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			String completeURL = req.getCompleteUrl();
			try {
				// Any failure reading the SDK level is ignored; the header is just left off.
				req.addHeader("PLATFORM_VERSION", Integer.toString(Build.VERSION.SDK_INT));
			} catch (Throwable e) {
			}
			Locale locale = LocaleHelper.getLocale();
			if ((locale != null) && (locale.getLanguage() != null)) {
				req.addHeader("accept-language", locale.getLanguage());
			}
			req.addStringParam(User.FIELD_NAME_email, user.getEmail());
			if (user.getName() != null && user.getName().length() > 0) {
				req.addStringParam(User.ARG_NAME_name, user.getName());
			}
			if (user.getOtp() != null) {
				req.addStringParam(User.FIELD_NAME_otp, user.getOtp());
			}
			if (user.getDeviceId() != null) {
				req.addStringParam(User.ARG_NAME_deviceId, user.getDeviceId());
			}
			if (user.getDeviceType() != null) {
				req.addStringParam(User.FIELD_NAME_deviceType, user.getDeviceType());
			}
			if (user.getDeviceName() != null) {
				req.addStringParam(User.FIELD_NAME_deviceName, user.getDeviceName());
			}
			// The autoLogin field is sent only when true, never as "false".
			if (user.isAutoLogin()) {
				req.addStringParam(User.ARG_NAME_autoLogin, Boolean.toString(true));
			}

			String firebaseToken = FirebaseTokenUtils.getToken();
			if (!TextUtils.isEmpty(firebaseToken)) {
				req.addStringParam(User.ARG_NAME_firebaseToken, firebaseToken);
			}

			try {
				String resp = null;
				if (mockMode == false) {
					// Execute request
					req.execute2(HttpMethod.POST);
					resp = req.getResponse();
					LogUtil.info(logger, "response code " + req.getStatusCode() + ", response: " + resp);
				} else {
					// Set mock server response

					resp = "{code:0}";
				}

				if (resp != null && !"".equalsIgnoreCase(resp)) {
					Gson gson = new Gson();
					// On success this replaces the default response entirely; missing fields
					// become null.
					signInResponse = gson.fromJson(resp, SignInResponse.class);

					// The token and server id are copied onto the caller's User object, so this
					// call mutates its argument.
					if ((signInResponse.getToken() != null) && (!signInResponse.getToken().isEmpty())) {
						user.setAuthToken(signInResponse.getToken());
					}
					if ((signInResponse.getUserId() != null) && (!signInResponse.getUserId().isEmpty())) {
						user.setServerId(signInResponse.getUserId());
					}
					if (signInResponse.getCode() != null) {
						// Codes 0, 417 and 418 are expected results and are not reported.
						if (signInResponse.getCode() != 0 && signInResponse.getCode() != 417 && signInResponse.getCode() != 418) {
							sendErrorLog(ErrorReportFactory.create(completeURL, signInResponse.getCode(), "API Error", signInResponse.getMessage()));
						}
					}
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "doSignInUserWithOtp()...Unknown exception ", ex);
				// Status 0 means no HTTP reply was received, so there is nothing to report; a 200
				// with bad JSON is also not reported.
				if (req.getStatusCode() != HttpURLConnection.HTTP_OK && req.getStatusCode() != 0) {
					sendErrorLog(ErrorReportFactory.create(completeURL, req.getStatusCode(), "API Error", req.getResponse()));
				}

			}
		}

		return signInResponse;
	}

}
