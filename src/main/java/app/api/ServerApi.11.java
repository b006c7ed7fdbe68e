package app.api;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import logging.Logger;
import logging.LoggerFactory;
import app.util.FirebaseTokenUtils;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.log.LogUtil;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ReferUser;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server calls for the account, groups, referrals, transactions, devices and images. Each one
 * builds a RestRequest, sends it and turns the JSON "code" field into an int status. A missing
 * network usually gives 1001, and a ConnectException or SocketTimeoutException gives 4001.
 */
public class ServerApi {

	/**
	 * When true, the calls skip the network and parse a fixed canned response instead.
	 */
	private static boolean mockMode = false;

	private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

	/******
	 * 
	 * API call to send Firebase device token to server.
	 * 
	 * @return int - 0 (success), -1 failure
	 * 
	 */
	public int sendFirebaseToken() {
		LogUtil.info(logger, "sendFirbaseToken()...start ");
		int retValue = -1;
		// Update the server with the new token
		SharedPreferences prefs = TimelyBillsApplication.s();
		String authToken = prefs.getString("authToken", null);
		
		// With no stored auth token nothing is sent and the result is -1.
		if (authToken != null){
			RestRequest request = this.createRequest("SIGN_UP");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signup_v2));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
			request.addHeader("Authorization", authToken);

			String token = FirebaseTokenUtils.getToken();
			if (!TextUtils.isEmpty(token)) {
				request.addStringParam(User.ARG_NAME_firebaseToken, token);
			}
			JSONObject jsonResponse = null;
			
			String response = null;
			try  {
				if (!mockMode) {

					request.execute2(HttpMethod.POST);

					response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

				} else {
					response = "{status:success}";
				}

				// A null or empty body is not an error here: the method returns -1 without
				// throwing.
				if (response != null && !"".equalsIgnoreCase(response)) {
					// create JSON object from string response.
					jsonResponse = new JSONObject(response);
					// JSONObject.get throws JSONException when "code" is absent, so the method
					// returns -1. A string code fails this cast with ClassCastException and ends
					// up rethrown as ApiException 4001.
					Integer code = (Integer) jsonResponse.get("code");
					if (code != null && code == 0) {
						retValue = 0;
					} else {
						// This is thrown inside the try, so the Throwable handler below catches it
						// and rethrows it wrapped as ApiException 4001.
						throw new ApiException(4001, "Http non success code returned");
					}
				}
			}catch(JSONException jsonEx){
				LogUtil.error(logger, "sendFirbaseToken()...JSONException ", jsonEx);

			}catch(Throwable e){
				LogUtil.error(logger, "sendFirbaseToken()...unknown exception ", e);
				throw new ApiException(4001, "Exception occurred", e);
			}
			LogUtil.info(logger, "sendFirbaseToken()...exit ");
		}
		return retValue;
	}

	public int deleteGroup(String authToken, String message){

		LogUtil.info(logger, "doDeleteGroup()...start ");
		// 647 is the default and is returned unchanged for a null token, an unknown code, a parse
		// failure or any other exception. 646 means success and 649 means server code 327, 417 or
		// 418.
		int status = 647;
		if (authToken != null){
			boolean isNetworkOn = NetworkUtils.isNetworkAvailable();
			if(isNetworkOn){
				RestRequest request = this.createRequest("DELETE_USER_GROUP");
				request.setBasePath(TimelyBillsApplication.i(R.string.base_path_delete_group));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", authToken);
				request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
				request.addStringParam(User.FIELD_NAME_otp, message);
				try{
					request.execute2(HttpMethod.POST);
					String response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

					if (response != null && !"".equalsIgnoreCase(response)) {
						JSONObject jsonResponse = new JSONObject(response);
						// A response without "code" leaves the status at 647.
						if(jsonResponse.has("code")) {
							Integer code = (Integer) jsonResponse.get("code");
							if (code != null && code == 0) {
								status = 646;
							} else if ((code != null && code == 327) ||
									(code != null && (code == 417 || code == 418))) {
								status = 649;
							}
						}
					}
				}catch (JSONException e){
					LogUtil.error(logger, "doDeleteGroup()...JSONException exception ", e);
				} catch (Exception e){
					LogUtil.error(logger, "doDeleteGroup()...Unknown exception ", e);
					if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)){
						status = 4001;
					}
				}

			} else {
				status = 1001;
			}

		}

		return status;

	}
	public int signIn(User user) {
		LogUtil.info(logger, "doSigninUser()...start ");
		// 211 is returned for a null user, an unmapped server code or a failure. 210 means
		// success, and codes 306, 326, 327, 417 and 418 are passed through as they are.
		int statusCode = 211;
		if (user != null) {
			// check if network connection is available
			boolean isNetworkOn = NetworkUtils.isNetworkAvailable();
			if (isNetworkOn) {
				RestRequest request = this.createRequest("SIGN_IN");
				request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signin));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
				try {
					// The header is optional, so a failure reading the SDK level must not stop
					// sign-in.
					request.addHeader("PLATFORM_VERSION", Integer.toString(Build.VERSION.SDK_INT));
				}catch (Throwable th){
					//ignore
				}

				Locale currentLocale = LocaleHelper.getLocale();
				if(currentLocale != null && currentLocale.getLanguage() != null ){
					request.addHeader("accept-language", currentLocale.getLanguage());
				}

				request.addStringParam(User.FIELD_NAME_email, user.getEmail());
				if (user.getPin() != null) {
					request.addStringParam(User.ARG_NAME_password, user.getPin());
				}
				if (user.getName() != null && user.getName().length() > 0) {
					request.addStringParam(User.ARG_NAME_name, user.getName());
				}

				if (user.getOtp() != null) {
					request.addStringParam(User.FIELD_NAME_otp, user.getOtp());
				}
				if (user.getDeviceId() != null) {
					request.addStringParam(User.ARG_NAME_deviceId, user.getDeviceId());
				}
				if (user.getDeviceType() != null) {
					request.addStringParam(User.FIELD_NAME_deviceType, user.getDeviceType());
				}
				if (user.getDeviceName() != null) {
					request.addStringParam(User.FIELD_NAME_deviceName, user.getDeviceName());
				}
				if (user.isAutoLogin()) {
					request.addStringParam(User.ARG_NAME_autoLogin, Boolean.toString(true));
				}

				String token = FirebaseTokenUtils.getToken();
				if (!TextUtils.isEmpty(token)) {
					request.addStringParam(User.ARG_NAME_firebaseToken, token);
				}

				JSONObject jsonResponse = null;
				String response = null;
				try {
					if (!mockMode) {
						request.execute2(HttpMethod.POST);
						response = request.getResponse();
						LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
					} else {
						// dummy response for testing
						response = "{code:0}";
					}

					if (response != null && !"".equalsIgnoreCase(response)) {
						// create JSON object from string response.
						jsonResponse = new JSONObject(response);
						// The status is set before the token and id are read. A later cast failure
						// on those fields still keeps the mapped status.
						if (jsonResponse.has("code")) {
							Integer code = (Integer) jsonResponse.get("code");
							if (code != null && code == 0) {
								statusCode = 210;
							} else if (code != null && code == 306) {
								statusCode = 306;
							} else if (code != null && code == 326) {
								statusCode = 326;
							} else if (code != null && code == 327) {
								statusCode = 327;
							} else if (code != null && code == 417) {
								statusCode = 417;
							} else if (code != null && code == 418) {
								statusCode = 418;
							}
						}

						// The token is stored on the user whatever the code was, as long as it is
						// non-empty.
						if (jsonResponse.has("token")) {
							String authToken = (String) jsonResponse.get("token");

							if (authToken != null && authToken.length() > 0) {
								user.setAuthToken(authToken);
							}
						}

						if (jsonResponse.has(User.ARG_NAME_userId)) {
							String serverId = (String) jsonResponse.get(User.ARG_NAME_userId);

							// A blank server id is ignored, so an earlier id on the user is kept.
							if (serverId != null && serverId.trim().length() > 0) {
								user.setServerId(serverId);
							}
						}
					}

				} catch (JSONException e) {
					LogUtil.error(logger, "doSigninUser()...JSONException exception ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "doSigninUser()...Unknown exception ", e);
					if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
						statusCode = 4001;
					}
				}

			} else {
				statusCode = 1001;
			}
		}
		return statusCode;
	}

	/**
	 * Always returns a list and never null. It stays empty for a null token, no network, a
	 * non-zero code or any failure, and no status is reported to the caller.
	 */
	public ArrayList<ReferUser> referUsers(String autToken, ArrayList emailArray){
		ArrayList<ReferUser> referUserList = new ArrayList<>();
		LogUtil.info(logger, "sendReferUsers()...start ");
		if(autToken != null) {
			if(NetworkUtils.isNetworkAvailable()) {
				RestRequest request = this.createRequest("REFER_USER");
				request.setBasePath(TimelyBillsApplication.i(R.string.base_path_refer_user));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", autToken);
				request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));

				JSONObject jsonResponse = null;
				String response = null;

				try {
					JSONArray jsonArray = new JSONArray();
					// A null emailArray throws inside the try and is swallowed, giving an empty
					// list.
					for (int count=0; count<emailArray.size(); count++){
						jsonArray.put(emailArray.get(count));
					}
					JSONObject jsonObj = new JSONObject();
					jsonObj.put(ReferUser.ARG_NAME_emails, jsonArray);
					request.setJsonBody(jsonObj.toString());

					if (!mockMode) {
						request.execute2(HttpMethod.POST);
						response = request.getResponse();
						LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
					} else {
						// dummy response for testing
						response = "{code:0}";
					}

					if (response != null && !"".equalsIgnoreCase(response)) {
						jsonResponse = new JSONObject(response);
						if (jsonResponse.has("code")) {
							Integer code = (Integer) jsonResponse.get("code");
							if (code != null && code == 0) {
								if(jsonResponse.has(ReferUser.ARG_NAME_refferals)) {
									JSONArray jsonResponseArray;
									jsonResponseArray = jsonResponse.getJSONArray(ReferUser.ARG_NAME_refferals);
									if(jsonResponseArray != null && jsonResponseArray.length() > 0){
										for(int count = 0; count< jsonResponseArray.length(); count++){
											JSONObject jsonObject = jsonResponseArray.getJSONObject(count);
											// An entry is still added when email or status is
											// missing or null. Those fields are then left at their
											// defaults.
											ReferUser referUser = new ReferUser();
											if (jsonObject != null ){
												if(jsonObject.has(ReferUser.ARG_NAME_email) &&
														! jsonObject.isNull(ReferUser.ARG_NAME_email)){
													referUser.setEmail(jsonObject.getString(ReferUser.ARG_NAME_email));
												}
												if(jsonObject.has(ReferUser.ARG_NAME_status) &&
														! jsonObject.isNull(ReferUser.ARG_NAME_status)){
													referUser.setStatus(jsonObject.getInt(ReferUser.ARG_NAME_status));
												}
												referUserList.add(referUser);
											}
										}
									}
								}
							}
						}
					}
				}catch(JSONException e){
					LogUtil.error(logger, "sendReferUsers()...JSONException exception ", e);
				}catch (Exception e){
					LogUtil.error(logger, "sendReferUsers()...Unknown exception ", e);
					if( (e instanceof ConnectException) || (e instanceof SocketTimeoutException)){

					}
				}
			}
		}
		return referUserList;
	}
	/**
	 * Sends nothing and returns -1 when both id lists are null or empty. There is no network check
	 * here. Any non-JSON failure, including connection errors, is thrown as ApiException 4001
	 * rather than returned.
	 */
	public int deleteTransactions(String authToken, String serverIdCommaSeparated,
			String localIdCommaSeparated, Long lastDeleteTransactionTime) {
		LogUtil.info(logger,"doDeleteTransactions()...start ");
		int statusCode = -1;

		if(((serverIdCommaSeparated != null && serverIdCommaSeparated.length() > 0 )
				|| ( localIdCommaSeparated != null && localIdCommaSeparated.length() > 0))){

			RestRequest request = this.createRequest("DELETE_TRANSACTIONS");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_path_detete_transaction));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
			request.addHeader("Authorization", authToken);

			String serverIds[] = null;
			String localUserIds[] = null;

			try {
				if( serverIdCommaSeparated != null ){
					// String.split drops trailing empty pieces: "a,b," gives ["a","b"]. Empty
					// pieces in the middle, as in "a,,b", are kept and sent as empty ids.
					serverIds = serverIdCommaSeparated.split(",");
				}

				if(localIdCommaSeparated != null){
					localUserIds = localIdCommaSeparated.split(",");
				}

				JSONArray jsonArray = new JSONArray();
				JSONArray jsonArrayLocalIds = new JSONArray();
				if(serverIds != null && serverIds.length > 0){
					for(String serverid: serverIds){
						if(serverid != null){
							JSONObject jsonObjId = new JSONObject();
							// Each server id is wrapped in its own object, while local ids below
							// are sent as plain strings.
							jsonObjId.put(TransactionModel.ARG_NAME_id, serverid);
							jsonArray.put(jsonObjId);
						}
					}
				}

				if(localUserIds != null && localUserIds.length > 0){
					for(String localIds: localUserIds){
						if(localIds != null){
							jsonArrayLocalIds.put(localIds);
						}
					}
				}

				JSONObject jsonObject = new JSONObject();
				jsonObject.put(TransactionModel.ARG_NAME_transactions, jsonArray);
				jsonObject.put(TransactionModel.ARG_NAME_localIdLong, jsonArrayLocalIds);

				// A null or non-positive time falls back to the current time, so the field is
				// always present.
				if(lastDeleteTransactionTime != null && lastDeleteTransactionTime > 0) {
					jsonObject.put(TransactionModel.FIELD_NAME_lastModifyTime,lastDeleteTransactionTime);
				}else {
					jsonObject.put(TransactionModel.FIELD_NAME_lastModifyTime,System.currentTimeMillis());
				}
				request.setJsonBody(jsonObject.toString());
				request.execute2(HttpMethod.POST);
				String response = request.getResponse();
				LogUtil.info(logger,"response code "
						+ request.getStatusCode() + ", response: " + response);

				if ( response != null && !"".equalsIgnoreCase(response) ) {
					JSONObject jsonResponse = new JSONObject(response);

					if (jsonResponse.has("code")) {
						Integer code = (Integer) jsonResponse
								.get("code");

						// Any non-zero code, or a body without "code", leaves the result at -1.
						if (code != null && code == 0) {
							statusCode = 0;
						}

					}
				}

			}catch (JSONException jsonEx) {
				LogUtil.error(logger, "doDeleteTransactions()...JSONException ", jsonEx);

			}catch (Exception e) {
				LogUtil.error(logger, "doDeleteTransactions()...unknown exception ", e);
				throw new ApiException(4001, "Exception occurred", e);
			}
		}
		LogUtil.info(logger,"doDeleteTransactions()...exit ");
		return statusCode;
	}
	public int signOut(User user) {
		LogUtil.info(logger, "doSignoutUser()...start ");
		// 213 is returned for a missing user or token, or on failure. 212 is returned once any
		// code can be read, whatever its value. When the body has no code, 212 is returned only
		// for HTTP 200.
		int statusCode = 213;

		if(user!= null && user.getAuthToken() != null) {
			boolean isNetworkOn = NetworkUtils.isNetworkAvailable();

			if(isNetworkOn) {

				RestRequest request = this.createRequest("SIGN_OUT");
				request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signout));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", user.getAuthToken());
				request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
				JSONObject jsonResponse = null;
				String response = null;
				try  {
					Integer code = null;

					if (!mockMode) {
						request.execute2(HttpMethod.GET);
						response = request.getResponse();
						LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

					} else {
						// dummy response for testing
						response = "{code:0}";
					}

					if (response != null && !"".equalsIgnoreCase(response)) {
						jsonResponse = new JSONObject(response);
						if(jsonResponse.has("code")) {
							// the code may come either as a string or as a number
							try {
								String strCode = (String) jsonResponse.get("code");
								if (strCode != null && strCode != "") {
									code = Integer.parseInt(strCode);
								}
							} catch (Throwable t) {
								// ignore it
								try {
									code = (Integer) jsonResponse.get("code");
								} catch (Throwable th) {
									// ignore it
								}
							}
							if (code != null) {
								statusCode = 212;
							}
						} else {
							if (request.getStatusCode() == 200) {
								statusCode = 212;
							}
						}
					}
				}catch (JSONException jsonException) {
					LogUtil.error(logger, "doSignoutUser()...JSONException exception ", jsonException);
				} catch (Exception e) {
					LogUtil.error(logger, "doSignoutUser()...Unknown exception ", e);
					if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
						statusCode = 4001;
					}
				}

			}else{
				statusCode = 1001;
			}
		}
		return statusCode;
	}

	//signout devices
	public int signOutDevices(List<String> removeDeviceList){
		LogUtil.info(logger,"signoutDevices()...start ");

		// -1 is also the result for a non-zero server code. The ApiException thrown below is
		// caught by the generic handler, logged and not rethrown.
		int statusCode = -1;

		String authToken = null;
		SharedPreferences prefs = TimelyBillsApplication.s();
		if (prefs != null){
			authToken = prefs.getString("authToken", null);
		}

		// The request is sent even when no auth token is stored; only the Authorization header is
		// left out.
		boolean isNetworkOn = NetworkUtils.isNetworkAvailable();
		if (isNetworkOn) {
			RestRequest request = this.createRequest("SIGNOUT_DEVICE");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signOut_devices));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}
			JSONArray array = new JSONArray();
			// removeDeviceList must not be null, because this loop runs outside any try.
			for (String id : removeDeviceList) {
				array.put(id);
			}

			JSONObject object = new JSONObject();
			try {
				object.put("devicesIds", array);
			} catch (JSONException e) {
				LogUtil.error(logger, "signoutDevices()...JSONException exception ", e);
			}
			request.setJsonBody(object.toString());

			JSONObject jsonResponse = null;
			String response = null;
			try {

				if (!mockMode) {
					request.execute2(HttpMethod.POST);
					response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
				} else {
					// dummy response for testing
					response = "signoutDevices()----> {status:success}";
				}

				if (response != null && !"".equalsIgnoreCase(response)) {
					// create JSON object from string response.
					jsonResponse = new JSONObject(response);
					if (jsonResponse.has("code")) {
						// Here the code is expected as a string. A numeric code fails the cast and
						// is handled as an unknown exception, giving -1.
						String responseCode = (String) jsonResponse.get("code");
						int code = Integer.parseInt(responseCode);
						if (code == 0) {
							statusCode = code;
						} else {
							throw new ApiException(code, (String) jsonResponse.get("message"));
						}

					}
				}
			} catch (JSONException jsonEx) {
				LogUtil.error(logger, "signoutDevices()...JSONException exception ", jsonEx);
			} catch (Exception e) {
				LogUtil.error(logger, "signoutDevices()...Unknown exception ", e);
				if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
					statusCode = 4001;
				}
			}
		} else {
			statusCode = 1001;
		}
		return statusCode;
	}

	/**
	 * Unlike the other calls, failures are thrown rather than returned. No network gives
	 * ApiException 1001 and HTTP 404 gives 4004. Other failures give 4001. In each of these cases
	 * the file is deleted first.
	 */
	public int downloadImage(String name, File file, String authToken, String serverIdUpdate) {
		LogUtil.info(logger,"doDownloadImage()...start, name: " + name);

		int retCode = -1;

		// With any of name, serverIdUpdate or authToken null, nothing is downloaded and -1 is
		// returned.
		if (name != null && serverIdUpdate != null && authToken != null) {

			boolean isNetworkOn = NetworkUtils.isNetworkAvailable();
			if (!isNetworkOn) {
				throw new ApiException(1001, "Exception occurred");
			}

			RestRequest request = this.createRequest("DOWNLOAD_IMAGE");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_download_image));
			request.setResource(serverIdUpdate);
			request.setAction(name);
			request.addHeader("Authorization", authToken);

			// create temp file
			try {
				// A failure to create the file is only logged, and the download still runs against
				// it.
				file.createNewFile();
			} catch (IOException e1) {
				LogUtil.error(logger,"doDownloadImage()...Image file not created, caught IOException. ", e1);
			}

			if (file != null) {
				request.setFile(file);
			}

			try {
				// GET request that downloads the image into the file
				request.execute2(HttpMethod.MULTIPART_GET);
				LogUtil.info(logger, "response code " + request.getStatusCode());

				// A status other than 200 or 404 returns -1 and leaves the file in place.
				if (request.getStatusCode() == 200) {
					// response returned success
					retCode = 0;
				} else if (request.getStatusCode() == 404) {
					try {
						file.delete();
					} catch (Exception e) {
						LogUtil.error(logger, "doDownloadImage()...failed to delete temp file ", e);
					}
					throw new ApiException(4004, "File not found");
				}

			}catch (ApiException e) {
				// delete the temp file before passing the error on
				try {
					file.delete();
				} catch (Exception e1) {
					LogUtil.error(logger, "doDownloadImage()...failed to delete temp file ", e1);
				}
				// ApiException is caught before the generic handler, so the 4004 above reaches the
				// caller unchanged instead of becoming 4001.
				throw e;
			} catch (Exception e) {
				LogUtil.error(logger, "doDownloadImage()...unknown exception ", e);
				try {
					// delete any temp file created if any
					file.delete();
				} catch (Exception e1) {
					LogUtil.error(logger, "doDownloadImage()...failed to delete temp file ", e1);
				}
				throw new ApiException(4001, "Exception occurred", e);
			}

		}

		return retCode;
	}


	/**
	 * Returns 601 for success, 513 for server code 1003 and 401 for 401. Other codes and failures
	 * give -1, and connection errors give 4001. No network gives 1001.
	 */
	public int submitServiceProvider(JSONObject jsonObjectServiceProvider) {
		LogUtil.info(logger, "doSubmitServiceProvider()...start ");
		int statusCode = -1;

		if (NetworkUtils.isNetworkAvailable()) {
			String authToken = "";
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs != null){
				authToken = prefs.getString("authToken", null);
			}
			// A missing or empty stored token is replaced by the shared token from resources, so
			// the call also works without signing in.
			if ((authToken == null) || (authToken.length() <= 0)) {
				// if user is not signed in, provide the shared token from resources as authorization token.
				authToken = TimelyBillsApplication.f().getResources().getString(R.string.single_user_authtoken);
			}

			RestRequest request = this.createRequest("ADD_SERVICE_PROVIDER");

			request.setBasePath(TimelyBillsApplication.i(R.string.base_path_service_provider));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));


			JSONObject jsonResponse = null;
			String response = null;
			try {
				// A null provider sends the POST with no body set.
				if (jsonObjectServiceProvider != null) {
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(jsonObjectServiceProvider);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("servieProviders", jsonArray);
					request.setJsonBody(jsonObject.toString());
				}


				request.execute2(HttpMethod.POST);

				response = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);


				if (response != null && !"".equalsIgnoreCase(response)) {
					// create JSON object from string response.
					jsonResponse = new JSONObject(response);
					if (jsonResponse.has("code")) {
						Integer code = (Integer) jsonResponse.get("code");
						if (code != null && code == 0) {
							// status: --> success
							statusCode = 601;

						} else if (code != null && code == 1003) {
							statusCode = 513;

						} else if (code != null && code == 401) {
							statusCode = 401;
						}
					}
				}

			}catch(JSONException jsonEx){
				LogUtil.error(logger, "doSubmitServiceProvider()...JSONException exception ", jsonEx);

			}catch (Exception e) {
				LogUtil.error(logger, "doSubmitServiceProvider()...Unknown exception ", e);
				if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
					statusCode = 4001;
				}
			}

		} else {
			statusCode = 1001;
		}
		return statusCode;
	}

}
