package app.api;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import logging.Logger;
import logging.LoggerFactory;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.FirebaseTokenUtils;
import util.CurrencyFormatter;
import app.log.LogUtil;
import billing.PlanHelper;
import exception.ApiException;
import merchant.MerchantResponse;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.ErrorReportRequest;
import in.dortavik.timelybills.asynchandler.model.ReportRequestModel;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.User;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Server calls that send chart reports, resend OTPs, delete institutions and accounts,
// send device and error details, announce app opens and search merchants.
public class ServerApi {
    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

    // When set, some calls skip the network and use a canned response instead.
    private static boolean mockMode = false;

    /**
     * Returns the server "code" field, -1 when no code could be read, 1001 when offline and 4001
     * on a connect or read timeout.
     */
    public int sendChartReport(ReportRequestModel chartReportRequestModel) {
        LogUtil.info(logger,"doSendChartReport()...start ");
        int responseCode = -1;

        // The token is read before the connectivity check, so it is looked up even when the method
        // returns 1001 without a request.
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        String authToken = null;
        if (sharedPref != null) {
            authToken = sharedPref.getString("authToken", null);
        }
        if (NetworkUtils.isConnected()) {
            RestRequest request = createRequest("REPORT_API");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.REPORT_URL));

            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

            // With no stored token the report is still posted, only without the Authorization
            // header.
            if (authToken != null ) {
                request.addHeader("Authorization", authToken);
            }
            // The whole model is serialized by Gson as the JSON body, so renaming its fields
            // changes the request.
            String requestString = new Gson().toJson(chartReportRequestModel);
            request.setJsonBody(requestString);
            String response;
            try {
                if (!mockMode) {
                    request.execute2(HttpMethod.POST);
                    response = request.getResponse();
                    LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);
                } else {
                    response = "doSendChartReport()----> {status:success}";
                }
                if ((response != null) && (!"".equalsIgnoreCase(response))) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.has("code")){
                            // A "code" that is not a JSON integer makes this cast throw, and the
                            // general catch then leaves -1 unless the cause was a timeout.
                            Integer code = (Integer)jsonObject.get("code");
                            if (code != null) {
                                responseCode = code.intValue();
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger,"doSendChartReport()...JSONException exception ", je);
            } catch (Exception e) {
                LogUtil.error(logger,"doSendChartReport()...Unknown exception ", e);
                // Only connect failures and socket timeouts map to 4001; any other failure keeps
                // the last value of responseCode.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    responseCode = 4001;
                }
            }
        } else {
            // 1001 means no network; callers tell it apart from 4001, which means the request was
            // tried and failed to connect.
            responseCode = 1001;
        }
        return responseCode;
    }

    /**
     * Returns 999 for a null user, 1001 when offline, 4001 on a connect or read timeout, otherwise
     * the server "code" when present.
     */
    public int resendOtp(User user) {
        LogUtil.info(logger,"resendOtp()...start ");
        int responseCode = 999;

        if (user != null) {
            if (NetworkUtils.isConnected()) {

                RestRequest request = createRequest("SIGN_UP");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.RESEND_OTP_URL));

                request.addHeader("Content-Type", "application/json");
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

                if (user.getAuthToken() != null) {
                    request.addHeader("Authorization", user.getAuthToken());
                }
                // The email is sent as a string parameter rather than a JSON body, so the server
                // finds the account by email.
                request.addStringParam(User.FIELD_NAME_email, user.getEmail());

                String response;
                try {
                    if (!mockMode) {
                        request.execute2(HttpMethod.POST);
                        response = request.getResponse();
                        LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);
                    } else {
                        // The canned mock response has no "code" field, so in mock mode the result
                        // stays 999.
                        response = "{status:success}";
                    }
                    if ((response != null) && (!"".equalsIgnoreCase(response))) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.has("code")){
                                Integer code = (Integer)jsonObject.get("code");
                                if (code != null) {
                                    responseCode = code.intValue();
                                }
                            }
                        }
                    }
                } catch (JSONException je) {
                    LogUtil.error(logger,"resendOtp()...JSONException exception ", je);
                } catch (Exception e) {
                    LogUtil.error(logger,"resendOtp()...Unknown exception ", e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        responseCode = 4001;
                    }
                }
            } else {
                responseCode = 1001;
            }
        }
        return responseCode;
    }


    /**
     * Throws ApiException 1001 when offline and 4001 on any request or server failure; returns 0
     * on success and -1 when the access token is null or the response has no usable code.
     */
    public int deleteInstitutionWithAggregator(String fiCode, String memberId, String accessToken
            ,Boolean deleteTransaction , Boolean alreadyDeleted,String aggregator) {
        LogUtil.info(logger,"deleteInstitution()...start ");
        Integer responseCode = -1;

        if (!NetworkUtils.isConnected()) {
            // The offline check runs before the token check, so a null token still throws when
            // there is no network.
            throw new ApiException(1001, "Exception occurred");
        }
        if (accessToken != null) {

            RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.ACCOUNT_DELETE_INSTITUTION_URL_V2));

            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));
            request.addHeader("Authorization", accessToken);

            Locale locale = LocaleHelper.getLocale();
            if (locale != null && locale.getLanguage() != null) {
                request.addHeader("accept-language", locale.getLanguage());
            }

            request.addStringParam(InstitutionModel.ARG_NAME_fiCode, fiCode);
            // alreadyDeleted is dereferenced without a null check, so callers must pass a non-null
            // Boolean.
            request.addStringParam(InstitutionModel.FIELD_NAME_alreadyDeletedWithAggregator, alreadyDeleted.toString());
            request.addStringParam(InstitutionModel.FIELD_NAME_memberId, memberId);
            // The flag is sent only when true; leaving it out is how "keep transactions" is
            // expressed.
            if (deleteTransaction != null && deleteTransaction){
                request.addStringParam(InstitutionModel.ARG_NAME_deleteTransaction,deleteTransaction.toString());
            }

            String response;
            try {
                request.execute2(HttpMethod.POST);
                response = request.getResponse();
                LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);

                if ((response != null) && (!"".equalsIgnoreCase(response))) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.has("code")){
                            Integer code = (Integer)jsonObject.get("code");
                             // This 4002 exception is thrown inside the try, so the general catch
                             // below rethrows it wrapped as 4001 with the 4002 as its cause.
                             if (code != null && code.intValue() != 0) {
                                 String msg = (String)jsonObject.get("message");
                                 ApiException apiException = new ApiException(4002,msg);
                                 throw apiException;
                             }
                             if (code != null && code.intValue() == 0)  {
                                 responseCode = 0;
                             }
                        }
                    }
                }
            } catch (JSONException je) {
                // A malformed response is only logged, so the method returns -1 instead of
                // throwing.
                LogUtil.error(logger,"deleteInstitution()...JSONException ", je);
            } catch (Exception e) {
                LogUtil.error(logger,"deleteInstitution()...unknown exception ", e);
                ApiException ae = new ApiException(4001,"Exception occurred",e);
                throw ae;
            }
        }

        LogUtil.info(logger,"deleteInstitution()...exit ");
        return responseCode.intValue();
    }

    /**
     * Returns 0 only when the server answers code 0, -1 for an empty device id or any other
     * answer, and throws 4001 when the request fails.
     */
    public int sendDeviceInfo(String deviceId, ProPurchaseInfo purchaseInfo, Long privateModeStartTime) {
        LogUtil.info(logger,"doSendDeviceInfo()...start ");
        int responseCode = -1;

        // An empty or null device id skips the request entirely and returns -1.
        if (deviceId != null && deviceId.length() > 0) {

            RestRequest request = createRequest("SEND_DEVICE_INFO");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.SEND_DEVICE_INFO_URL));

            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(User.ARG_NAME_deviceId, deviceId);
                String firebaseToken = FirebaseTokenUtils.getToken();
                if (!TextUtils.isEmpty(firebaseToken)) {
                    jsonObject.put(User.ARG_NAME_firebaseToken, firebaseToken);
                }

                // Device type goes as a string parameter while the other device fields go in the
                // JSON body set below.
                request.addStringParam(User.FIELD_NAME_deviceType, User.USER_DEVICE_TYPE_ANDROID);
                String currencyCode = CurrencyFormatter.getCurrencyCode();
                if (currencyCode != null && currencyCode.length() > 0){
                    jsonObject.put(User.ARG_NAME_currency, currencyCode);
                }

                // Zero or negative start times are left out, so the server sees no private mode
                // instead of a zero timestamp.
                if (privateModeStartTime != null && privateModeStartTime > 0){
                    jsonObject.put(User.ARG_NAME_privateModeStartTime,privateModeStartTime);
                }

                if (purchaseInfo != null) {
                    JSONObject purchaseJson = new JSONObject();
                    purchaseJson.put(ProPurchaseInfo.ARG_NAME_purchaseMethod, User.USER_DEVICE_TYPE_ANDROID);
                    if (purchaseInfo.getCurrencyCode() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_currency, purchaseInfo.getCurrencyCode());
                    }
                    if (purchaseInfo.getProductCode() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_productCode, purchaseInfo.getProductCode());
                    }
                    // Times are sent as strings; a purchase time of 0 means unknown and is left
                    // out.
                    if (purchaseInfo.getPurchaseTime() > 0){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_purchaseTime, Long.toString(purchaseInfo.getPurchaseTime()));
                    }
                    // Expiry time is sent only for products that PlanHelper reports as Google pro
                    // SKUs.
                    if (purchaseInfo.getExpiryTime() > 0 && purchaseInfo.getProductCode() != null
                            && PlanHelper.isProGoogleSku(purchaseInfo.getProductCode())){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_proExpiryTime,
                                Long.toString(purchaseInfo.getExpiryTime()));
                    }
                    if (purchaseInfo.getOrderId() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_orderId, purchaseInfo.getOrderId());
                    }
                    if (purchaseInfo.getPurchaseToken() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_purchaseToken, purchaseInfo.getPurchaseToken());
                    }
                    if (purchaseInfo.getAmount() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_paidAmount, purchaseInfo.getAmount().toString());
                    } else {
                        // A missing amount is sent as "0.0", so the paid amount key is always
                        // present.
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_paidAmount, Double.toString(0));
                    }
                    if (purchaseInfo.getPurchaseStatus() != null){
                        purchaseJson.put(ProPurchaseInfo.ARG_NAME_status,PlanHelper.getPurchaseStatusText(purchaseInfo.getPurchaseStatus()));
                    }
                    if (purchaseInfo.getUserId() != null){
                        // These purchase fields go as request parameters, not inside the
                        // purchaseInfo JSON object.
                        request.addStringParam(ProPurchaseInfo.ARG_NAME_userId,purchaseInfo.getUserId());
                    }
                    if (purchaseInfo.getDeviceType() != null){
                        request.addStringParam(ProPurchaseInfo.ARG_NAME_deviceType,purchaseInfo.getDeviceType());
                    }
                    if (purchaseInfo.getDeviceName() != null){
                        request.addStringParam(ProPurchaseInfo.ARG_NAME_deviceName,purchaseInfo.getDeviceName());
                    }
                    if (purchaseInfo.getCreateTime() != null){
                        request.addStringParam(ProPurchaseInfo.ARG_NAME_createTime,purchaseInfo.getCreateTime());
                    }
                    if (purchaseInfo.getLastModifyTime() != null){
                        request.addStringParam(ProPurchaseInfo.ARG_NAME_lastModifyTime,purchaseInfo.getLastModifyTime());
                    }
                    jsonObject.put("purchaseInfo",purchaseJson);
                }
                // The body is set after all optional fields, so every put above must come before
                // this line.
                request.setJsonBody(jsonObject.toString());
                String response;

                request.execute2(HttpMethod.POST);
                response = request.getResponse();
                LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);

                if ((response != null) && (!"".equalsIgnoreCase(response))) {
                    JSONObject respJsonObject = new JSONObject(response);
                    if (respJsonObject != null) {
                        if (respJsonObject.has("code")){
                            Integer code = (Integer)respJsonObject.get("code");
                            if (code != null && code.intValue() == 0)  {
                                    responseCode = 0;
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger,"doSendDeviceInfo()...JSONException ", je);
            } catch (Exception e) {
                LogUtil.error(logger,"doSendDeviceInfo()...unknown exception ", e);
                ApiException ae = new ApiException(4001,"Exception occurred",e);
                throw ae;
            }
        }

        LogUtil.info(logger,"doSendDeviceInfo()...exit ");
        return responseCode;
    }
	
	
	/**
	 * Search merchants by keywords.
	 * Errors are logged and an empty or partial list is returned.
	 * @param keywords List of keywords to search for
	 * @param currencyCode Currency code for search context
	 * @return List of MerchantResponse objects matching the keywords
	 */
	public List searchMerchants(List keywords, String currencyCode) {
		// Returns merchants parsed from the server; every failure, including the ApiExceptions
		// thrown inside, ends in the outer catches, so callers receive an empty or partial list
		// and never an exception.
		LogUtil.info(logger,"searchMerchants()...start, keywords: " + keywords);
		
		List merchantResultList = new ArrayList();
		
		// Get auth token
		SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
		String authToken = null;
		if (sharedPref != null) {
			authToken = sharedPref.getString("authToken", null);
		}
		
		if (NetworkUtils.isConnected()) {
			RestRequest request = createRequest("AI_SEARCH_MERCHANT");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.AI_SEARCH_MERCHANT_URL));
			
			// Set headers
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}
			
			try {
				// Build request body
				JSONObject requestBody = new JSONObject();
				
				// Add merchantName array
				JSONArray keywordArray = new JSONArray();
				if (keywords != null) {
					for (Object keyword : keywords) {
						// Each element is cast to String, so a non-string keyword throws and the
						// search returns an empty list.
						keywordArray.put((String)keyword);
					}
				}
				requestBody.put("merchantName", keywordArray);
				
				// Add currencyCode
				if (currencyCode != null) {
					requestBody.put("currencyCode", currencyCode);
				} else {
					// With no currency code the search falls back to "INR".
					requestBody.put("currencyCode", "INR"); // Default
				}
				
				String requestJson = requestBody.toString();
				LogUtil.info(logger, "searchMerchants()...request: " + requestJson);
				
				request.setJsonBody(requestJson);
				
				try {
					// Execute request
					request.execute2(HttpMethod.POST);
					String response = request.getResponse();
					
					int statusCode = request.getStatusCode();
					
					// Only HTTP 200 is parsed; any other status is treated as a failure and yields
					// an empty list.
					if (statusCode == 200) {
						if ((response != null) && (!"".equalsIgnoreCase(response))) {
							JSONObject jsonObject = new JSONObject(response);
							
							// Check for success
							if (jsonObject.has("success") && 
								jsonObject.getBoolean("success")) {
								
								if (jsonObject.has("data")) {
									JSONObject dataObject = jsonObject.getJSONObject("data");
									
									// Extract merchants array
									if (dataObject.has("merchants")) {
										JSONArray merchantsArray = dataObject.getJSONArray("merchants");
										
										for (int i = 0; i < merchantsArray.length(); i++) {
											// A parse error partway through keeps the merchants
											// already added, which is the partial list the method
											// comment mentions.
											JSONObject merchantJson = merchantsArray.getJSONObject(i);
											MerchantResponse merchantResponse = new MerchantResponse();
											
											// Extract merchant fields
											if (merchantJson.has("merchant_id")) {
												merchantResponse.setMerchantId(merchantJson.getString("merchant_id"));
											}
											if (merchantJson.has("name")) {
												merchantResponse.setMerchantName(merchantJson.getString("name"));
											}
											if (merchantJson.has("logo_url")) {
												// The logo URL fills both the URL and the logo
												// fields of each result.
												merchantResponse.setMerchantUrl(merchantJson.getString("logo_url"));
												merchantResponse.setMerchantLogo(merchantJson.getString("logo_url"));
											}
											
											// Set success response code
											merchantResponse.setResponseCode(1200);
											merchantResponse.setMessage("Merchant found");
											
											merchantResultList.add(merchantResponse);
										}
										
										LogUtil.info(logger, "searchMerchants()...found " + merchantResultList.size() + " merchants");
									}
								}
							}
						} else {
							ApiException ae = new ApiException(4001, "Server returned empty response.");
							throw ae;
						}
					} else {
						ApiException ae = new ApiException(4001, "Http non success code returned");
						throw ae;
					}
				} catch (JSONException je) {
					LogUtil.error(logger, "searchMerchants()...JSONException ", je);
					ApiException ae = new ApiException(4001, "Exception occurred", je);
					throw ae;
				} catch (Throwable tr) {
					LogUtil.error(logger, "searchMerchants()...unknown exception ", tr);
					ApiException ae = new ApiException(4001, "Exception occurred", tr);
					throw ae;
				}
			} catch (JSONException je) {
				LogUtil.error(logger, "searchMerchants()...JSONException", je);
			} catch (Exception e) {
				LogUtil.error(logger, "searchMerchants()...Exception", e);
			}
		} else {
			LogUtil.error(logger, "searchMerchants()...no internet connection", null);
		}
		
		return merchantResultList;
	}
	
	/**
	 * Returns 622 on success, 401 for server code 1003, 1001 when offline or without a token, 4001
	 * on a timeout and 623 otherwise, including for a null account.
	 */
	public int deleteTxAccount(String authToken, AccountModel account,Boolean deleteTransaction) {
		LogUtil.info(logger,"deleteTxAccount()...start ");
		Integer responseCode = 623;

		if (account != null) {
			boolean isNetworkAvailable = NetworkUtils.isConnected();
			// A missing auth token is reported as 1001, the same as no network.
			if (isNetworkAvailable && authToken != null) {
				RestRequest request = createRequest("DELETE_TX_ACCOUNTS");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.ACCOUNT_DELETE_TX_ACCOUNT_URL));

				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", authToken);
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

				request.addStringParam(AccountModel.ARG_NAME_accountId, account.getId());

				if (deleteTransaction != null && deleteTransaction){
					request.addStringParam(InstitutionModel.ARG_NAME_deleteTransaction,deleteTransaction.toString());
				}

				String response;
				try {
					if (!mockMode) {
						request.execute2(HttpMethod.POST);
						response = request.getResponse();
						LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);
					} else {
						// The mock response reports code 0, so mock mode always returns 622.
						response = "{code:0}";
					}
					if ((response != null) && (!"".equalsIgnoreCase(response))) {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject != null) {
							if (jsonObject.has("code")){
								Integer code = (Integer) jsonObject.get("code");
								if (code != null && code.intValue() == 0) {
									responseCode = 622;
								} else if (code != null && code.intValue() ==  340) {
									responseCode = 622;
								} else if (code != null && code.intValue() ==  1003) {
									responseCode = 401;
								}
							}
						}
					}
				} catch (JSONException je) {
					LogUtil.error(logger,"deleteTxAccount()...JSONException exception ", je);
				} catch (Exception e) {
					LogUtil.error(logger,"deleteTxAccount()...Unknown exception ", e);
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						responseCode = 4001;
					}
				}
			} else  {
				responseCode = 1001;
			}
		}

		return responseCode;
	}

	/**
	 * Returns 602 on success, 513 for server code 1003, 401 for code 401, 1001 when offline, 4001
	 * on a timeout and -1 otherwise.
	 */
	public int sendErrorLog(ErrorReportRequest feedbackModel) {
		LogUtil.info(logger,"doSendErrorLog()...start ");
		int responseCode = -1;
		if (NetworkUtils.isConnected()) {
			String authToken = "";
			SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
			if (sharedPref != null) {
				// The default for a missing key is null, so the Authorization header may carry
				// null despite the empty-string start.
				authToken = sharedPref.getString("authToken", null);
			}

			RestRequest request = createRequest("SEND_FFEEDBACK");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.FEEDBACK_URL));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);

			Locale locale = LocaleHelper.getLocale();
			if (locale != null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

			String response;
			try {
				// With a null model no body is set and the POST still goes out.
				if(feedbackModel != null) {
					request.setJsonBody(new Gson().toJson(feedbackModel));
				}

				request.execute2(HttpMethod.POST);
				response = request.getResponse();
				LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);
				if ((response != null) && (!"".equalsIgnoreCase(response))) {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject != null) {
						if (jsonObject.has("code")){
							Integer code = (Integer) jsonObject.get("code");

							if (code != null && code.intValue() == 0) {
								responseCode = 602;
							} else if (code != null && code.intValue() ==  1003) {
								responseCode = 513;
							} else if (code != null && code.intValue() == 401) {
								responseCode = 401;
							}
						}
					}
				}
			} catch (JSONException je) {
				LogUtil.error(logger,"doSendErrorLog()...JSONException exception ", je);
			} catch (Exception e) {
				LogUtil.error(logger,"doSendErrorLog()...Unknown exception ", e);
				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					responseCode = 4001;
				}
			}
		} else {
			responseCode = 1001;
		}
		return responseCode;
	}
	
	/**
	 * Returns 0 on success, 1001 when offline, 4001 on a timeout and -1 when no token is stored or
	 * the server answers another code.
	 */
	public int sendAppOpenEvent() {
		LogUtil.info(logger,"sendAppOpenEvent()...start ");
		int responseCode = -1;
		SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
		// Preferences are used here without a null check, unlike the other calls.
		String authToken = sharedPref.getString("authToken", null);
		if (NetworkUtils.isConnected()) {
			// Without a token no event is sent and -1 is returned, not 1001.
			if (authToken != null) {
				RestRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.APP_OPEN_EVENT_URL));

				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", authToken);
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

				// The header name is sent exactly as written; the server must expect this
				// spelling.
				request.addHeader("platformVersoin", Integer.toString(Build.VERSION.SDK_INT));
				request.addHeader("modelName", TimelyBillsApplication.getDeviceModelName());

				String firebaseToken = FirebaseTokenUtils.getToken();
				if (!TextUtils.isEmpty(firebaseToken)) {
					// The push token rides on each app-open event so the server holds the latest
					// one.
					request.addStringParam(User.ARG_NAME_firebaseToken, firebaseToken);
				}

				try {
					request.execute2(HttpMethod.POST);
					String response = request.getResponse();
					LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);
					if ((response != null) && (!"".equalsIgnoreCase(response))) {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject != null) {
							if (jsonObject.has("code")){
								Integer code = (Integer)jsonObject.get("code");
								if (code != null && code.intValue() == 0) {
									responseCode = code.intValue();
								}
							}
						}
					}
				} catch (JSONException je) {
					LogUtil.error(logger,"sendAppOpenEvent()...JSONException exception ", je);
				} catch (Exception e) {
					LogUtil.error(logger,"sendAppOpenEvent()...Unknown exception ", e);
					if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
						responseCode = 4001;
					}
				}
			}
		} else {
			responseCode = 1001;
		}
		return responseCode;
	}

    /**
     * Deletes through a GET on the institution URL with the id appended; throws 1001 when offline
     * and 4001 on failure, returns 0 on success and -1 without a token.
     */
    public int deleteInstitutionById(String institutionId) {
        LogUtil.info(logger,"deleteInstitution()...start ");
        Integer responseCode = -1;

        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        String authToken = sharedPref.getString("authToken", null);

        if (!NetworkUtils.isConnected()) {
            throw new ApiException(1001, "Exception occurred");
        }
        if (authToken != null) {
            RestRequest request = createRequest("MICROSERVICE_ACCOUNTS");
            // institutionId is appended as is, so it must already be URL-safe; a null id becomes
            // the text "null".
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.ACCOUNT_DELETE_INSTITUTION_URL)+"/" +institutionId);

            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));
            request.addHeader("Authorization", authToken);

            Locale locale = LocaleHelper.getLocale();
            if (locale != null && locale.getLanguage() != null) {
                request.addHeader("accept-language", locale.getLanguage());
            }

            String response;
            try {
                request.execute2(HttpMethod.GET);
                response = request.getResponse();
                LogUtil.info(logger,"response code " + request.getStatusCode() + ", response: " + response);

                if ((response != null) && (!"".equalsIgnoreCase(response))) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.has("code")){
                            Integer code = (Integer)jsonObject.get("code");
                            // As in the aggregator delete, this 4002 is caught below and rethrown
                            // as 4001 with the 4002 as its cause.
                            if (code != null && code.intValue() != 0) {
                                String msg = (String)jsonObject.get("message");
                                ApiException apiException = new ApiException(4002,msg);
                                throw apiException;
                            }
                            if (code != null && code.intValue() == 0)  {
                                responseCode = 0;
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger,"deleteInstitution()...JSONException ", je);
            } catch (Exception e) {
                LogUtil.error(logger,"deleteInstitution()...unknown exception ", e);
                ApiException ae = new ApiException(4001,"Exception occurred",e);
                throw ae;
            }
        }

        LogUtil.info(logger,"deleteInstitution()...exit ");
        return responseCode.intValue();
    }
	
}
