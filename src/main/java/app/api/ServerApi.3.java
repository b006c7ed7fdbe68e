package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.errorreport.ErrorReportFactory;
import app.logging.Logger;
import app.logging.LoggerFactory;
import app.log.LogUtil;
import exception.ApiException;
import app.util.CurrencyFormatter;
import app.util.GoalHelper;
import app.util.JsonModelMapper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.ProUpgradeUtils;
import app.util.TransactionHelper;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.AppSettingsResponse;
import in.dortavik.timelybills.asynchandler.model.GetCategoriesMappingModel;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.ProUpgradeInfo;
import in.dortavik.timelybills.model.ReferUser;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.CategoryResponse;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides API's to call Server API
 */
public class ServerApi {

	/**
	 * Logging
	 */
	private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

	private static boolean mockMode = false;

	public AppSettingsResponse getAppSettings2() {
		LogUtil.info(logger, "getAppSettings()...start ");

		String response = null;
		AppSettingsResponse appSettingsResponse = null;
		int statusCode = 0;

		SharedPreferences prefs = TimelyBillsApplication.getPreferences();
		String authToken = null;

		if (prefs != null) {
			authToken = prefs.getString("authToken", null);
		}

		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest request = createRequest("APP_SETTINGS");

			request.setBasePath(TimelyBillsApplication.getStringResource(2131952293));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
			if (authToken != null) {
				request.addHeader("Authorization", authToken);
			}

			try {

				if (!mockMode) {

					request.execute2(HttpMethod.GET);

					response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
				} else {
					// The canned mock body is not valid JSON, so in mock mode parsing fails and
					// the method returns null.
					response = "getAppSettings()----> {status:success}";
				}

				if (response != null && !"".equalsIgnoreCase(response)) {

					JSONObject responseObj = new JSONObject(response);
					// Without a "code" key the response is ignored and null is returned, even when
					// the body is otherwise valid.
					if (responseObj.has("code")) {
						// The cast requires "code" to be an integer; a string or decimal code
						// throws ClassCastException, which is only logged and leads to a null
						// result.
						statusCode = (Integer) responseObj.get("code");

						if (statusCode != 0) {
							// A non-zero code is thrown here but caught by the generic handler
							// below, so callers never see it and get null instead.
							throw new ApiException(statusCode, (String) responseObj.get("message"));
						}

						Gson gson = new Gson();
						appSettingsResponse = gson.fromJson(response, AppSettingsResponse.class);
					}
				}

			} catch (JSONException e) {
				LogUtil.error(logger, "getAppSettings()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "getAppSettings()...Unknown exception ", e);

				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					// connection failures are only logged
				}
			}
		}

		return appSettingsResponse;
	}

	/**
	 * Method to get the benefits and pricing details of pro features
	 * @param authToken : auth token for request header
	 * @param currencyCode : currency code (USD/INR/JPY..)
	 * 
	 * @return pro feature details, or null if none were returned
	 */
	public ProUpgradeInfo getProFeatureInfo(String authToken, String currencyCode) {

		LogUtil.info(logger, "doGetProFeatureInfo()...start ");
		RestRequest request = null;
		String response = null;
		ProUpgradeInfo proFeatureInfo = null;
		if (currencyCode != null) {
			request = createRequest("GET_PRO_FEATURE_INFO");
			request.setBasePath(TimelyBillsApplication.getStringResource(2131952312));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
			// A null authToken is passed to the header as is; only a null currencyCode skips the
			// request and returns null.
			request.addHeader("Authorization", authToken);
			request.addStringParam(CategoryPartnerModel.ARG_NAME_currencyCode, currencyCode);
			Locale locale = LocaleHelper.getCurrentLocale();
			if (locale != null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}

			try {

				request.execute2(HttpMethod.POST);

				response = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

				if (response != null && !"".equalsIgnoreCase(response)) {
					JSONObject dataObj = new JSONObject(response);
					Integer code = null;
					if (dataObj.has("code")) {
						code = (Integer) dataObj.get("code");
					}

					if (code != null && code.intValue() == 0
							&& dataObj.has(AccountModel.ARG_NAME_results)) {
						JSONArray proFeatureArray = dataObj.getJSONArray(AccountModel.ARG_NAME_results);
						if (proFeatureArray != null && proFeatureArray.length() > 0) {
							// Only the first element of the results array is used; any further
							// entries are ignored.
							JSONObject proFeatureObj = proFeatureArray.getJSONObject(0);
							if (proFeatureObj != null) {
								proFeatureInfo = ProUpgradeUtils.parseProUpgradeInfo(proFeatureObj, logger);
							}
						}
					}
				}

			} catch (JSONException e) {
				LogUtil.error(logger, "doGetProFeatureInfo()...JSONException ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "doGetProFeatureInfo()...unknown exception ", e);
				// Network and other non-JSON failures reach the caller as 4001, whereas JSON
				// errors only log and return null.
				throw new ApiException(4001, "Exception occurred", e);
			}

		}
		LogUtil.info(logger, "doGetProFeatureInfo()...exit ");
		return proFeatureInfo;
	}

	/**
	 * Fetches the category mapping list from the server
	 * 
	 * @return category mapping model, or null if none was returned
	 */
	public GetCategoriesMappingModel getCategoryMappingList2() {
		LogUtil.info(logger, "getCategoryMappingList()...start ");

		String response = null;
		GetCategoriesMappingModel categoriesMappingModel = null;

		SharedPreferences prefs = TimelyBillsApplication.getPreferences();
		// Unlike getAppSettings2, preferences are not checked for null before reading the token.
		String authToken = prefs.getString("authToken", null);

		if (NetworkUtils.isNetworkAvailable()) {

			RestRequest request = createRequest("UPDATE_CATEGORY_MAPPING");
			request.setBasePath(TimelyBillsApplication.getStringResource(2131951947));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
			request.addHeader("Authorization", authToken);

			Gson gson= new Gson();

			try {

				if (!mockMode) {

					request.execute2(HttpMethod.GET);

					response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
				} else {
					// In mock mode this minimal body is mapped directly by Gson without a code
					// check.
					response = "{status:success}";
				}

				if (response != null && !"".equalsIgnoreCase(response)) {
					categoriesMappingModel = gson.fromJson(response, GetCategoriesMappingModel.class);

				}

			} catch (JSONException e) {
				LogUtil.error(logger,  "getCategoryMappingList()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger,  "getCategoryMappingList()...Unknown exception ", e);

				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					// connection failures are only logged
				}
			}
		}

		return categoriesMappingModel;
	}

	/**
	 * Method to get list of all service providers
	 * 
	 * @param authToken : auth token for request header
	 * @param currencyCode : currency code (USD/INR/JPY..) 
	 * @param dataSyncRequestObj : request object with lastSyncServerTime
	 * @return list of service providers, or null if none were returned
	 */
	public List getServiceProviders(String authToken, String currencyCode, DataSyncRequest dataSyncRequestObj) {
		
		LogUtil.info(logger, "doGetServiceProviders()...start ");
		
		RestRequest request = null;
		String response = null;
		ServiceProvider serviceProvider = null;
		List<ServiceProvider> serviceProviderList = null;
		
		if (dataSyncRequestObj != null && authToken != null && NetworkUtils.isNetworkAvailable()) {
		
			request = createRequest("GET_SERVICE_PROVIDERS");
			
			request.setBasePath(TimelyBillsApplication.getStringResource(2131952314));
			
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
			request.addHeader("Authorization", authToken);
			
			// URL reported with API errors
			String requestUrl = request.getCompleteUrl();
			
			// The last sync time is sent only when known, so the first sync asks for all data from
			// page getPageNumber().
			if (dataSyncRequestObj.getLastSyncServerTime() != null) {
				request.addStringParam(User.ARG_NAME_lastSyncTime, dataSyncRequestObj.getLastSyncServerTime());
			}
			request.addStringParam(DataSyncRequest.ARG_NAME_page, Integer.toString(dataSyncRequestObj.getPageNumber()));
			
			if (currencyCode != null) {
				request.addStringParam(SettingModel.SETTING_NAME_currency, currencyCode);
			}
			
			try {
			
				request.execute2(HttpMethod.POST);
				
				response = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
			
				if (response != null && !"".equalsIgnoreCase(response)) {
					Integer code = null;
					String strMsg = null;

					JSONObject dataObj = new JSONObject(response);
					if (dataObj.has("code")) {
						code = (Integer) dataObj.get("code");
						strMsg = (String) dataObj.get("message");

						if (code != null) {
							// The server code is stored on the request object before the results
							// are read, so the caller sees it even if parsing fails later.
							dataSyncRequestObj.setSyncStatus(code);
						}
					}

					if (code != null 
							&& code .intValue() == 0
							&& dataObj.has(ServiceProvider.ARG_NAME_results)) {

						JSONObject serviceProviderObj = dataObj.getJSONObject(ServiceProvider.ARG_NAME_results);
						if (serviceProviderObj != null) {

							if (serviceProviderObj.has(User.ARG_NAME_lastSyncTime)) {
								dataSyncRequestObj.setThisSyncServerTime(serviceProviderObj.getString(User.ARG_NAME_lastSyncTime));
							}

							if (serviceProviderObj.has(ServiceProvider.ARG_NAME_serviceProviders)) {

								// The providers field is read as a string and parsed again, so it
								// must hold JSON array text or an array that renders to it;
								// anything else ends in the JSONException branch.
								JSONArray serviceProviderArray = new JSONArray(serviceProviderObj.getString(ServiceProvider.ARG_NAME_serviceProviders));
								
								serviceProviderList = new ArrayList<ServiceProvider>();
								
								if (serviceProviderArray != null && serviceProviderArray.length() > 0) {

									for (int i = 0; i < serviceProviderArray.length(); i++) {
										JSONObject serviceProviderJSONObj = serviceProviderArray.getJSONObject(i);

										if (serviceProviderJSONObj != null) {
											serviceProvider = JsonModelMapper.parseServiceProvider(serviceProviderJSONObj, logger);
											// Providers with a null or non-positive id are
											// dropped, so the returned list can be shorter than
											// the server array.
											if (serviceProvider != null && serviceProvider.getProviderId() != null && serviceProvider.getProviderId().intValue() > 0) {
												if (serviceProviderList != null) {
													serviceProviderList.add(serviceProvider);
												}
											} 
										}
									}
								} else {
									// mark sync no more data available
									dataSyncRequestObj.setSyncStatus(514);
								}
								
							}
						}
					}
					
					if ((code != null) && (code.intValue() != 0)) {
						// A non-zero code is reported along with the server message but does not
						// throw; the method then returns null.
						sendErrorLog(ErrorReportFactory.create(requestUrl, code, "API Error", strMsg));
					}
				}
				
			} catch (JSONException e) {
				LogUtil.error(logger,  "doGetServiceProviders()...JSONException ", e);
			} catch (Exception e) {	
				LogUtil.error(logger, "doGetServiceProviders()...unknown exception ", e);

				throw new ApiException(4001, "Exception occurred", e);
			} finally {
				if (request != null) {
					// Status 0 is skipped here, so HTTP errors are reported only when a status was
					// actually received; this also runs after the ApiException thrown from the
					// catch block.
					if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
						sendErrorLog(ErrorReportFactory.create(requestUrl, request.getStatusCode(), "API Error", request.getResponse()));
					}
				}

			}
				
		}		
		LogUtil.info(logger, "doGetServiceProviders()...exit ");
		return serviceProviderList;
	}
	
	/**
	 * @param authToken : auth token for request header
	 * 
	 * @return list of current referrals, empty if none were returned
	 */
	public List getCurrentReferral2(String authToken) {
		LogUtil.info(logger, "doGetCurrentReferral()...start ");

		Object response = null;
		List<ReferUser> referUserList = new ArrayList<ReferUser>();
		if (authToken != null && NetworkUtils.isNetworkAvailable()) {

			RestRequest request = createRequest("CURRENT_REFERRAL");
			request.setBasePath(TimelyBillsApplication.getStringResource(2131952019));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);

			try {

				if (!mockMode) {

					request.execute2(HttpMethod.GET);

					response = request.getResponse();
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
				} else {
					response = "{code:0}";
				}
				if (response != null && !"".equalsIgnoreCase((String) response)) {
					JSONObject dataObj = new JSONObject((String) response);
					if (dataObj.has("code")) {
						Integer code = (Integer) dataObj.get("code");
						if (code != null && code.intValue() == 0
								&& dataObj.has(ReferUser.ARG_NAME_refferals)) {
							JSONArray userInfoArray = dataObj.getJSONArray(ReferUser.ARG_NAME_refferals);

							// Entries without status or email still produce a ReferUser with those
							// fields unset.
							if (userInfoArray != null && userInfoArray.length() > 0) {
								for (int i = 0; i < userInfoArray.length(); i++) {
									JSONObject userObj = userInfoArray.getJSONObject(i);
									ReferUser referUser = new ReferUser();
									if (userObj != null) {
										if (userObj.has(ReferUser.ARG_NAME_status)
												&& !userObj.isNull(ReferUser.ARG_NAME_status)) {
											referUser.setStatus(userObj.getInt(ReferUser.ARG_NAME_status));
										}
										if (userObj.has(ReferUser.ARG_NAME_referredEmail)
												&& !userObj.isNull(ReferUser.ARG_NAME_referredEmail)) {
											referUser.setReferredEmail(userObj.getString(ReferUser.ARG_NAME_referredEmail));
										}
										referUserList.add(referUser);
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "getCurrentReferral()...JSONException exception ", e);
			} catch (Exception e) {
				LogUtil.error(logger, "getCurrentReferral()...Unknown exception ", e);

				if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
					// connection failures are only logged
				}
			}
		}

		return referUserList;
	}
		
	/**
	 * Method to retrieve list of standard category from server
	 * 
	 * @param resourceId
	 * @param actionId
	 * 
	 * @return response holding the standard categories
	 */
	public CategoryResponse getStandardCategory(Integer resourceId, Integer actionId) {
		
		// Default result when resourceId is null; 1001 replaces it when the network is
		// unavailable.
		CategoryResponse categoryResponse = new CategoryResponse(734, null, null);
		
		LogUtil.info(logger, "doGetStandardCategory()...start ");
		RestRequest request = null;
		String response = null;
		int statusCode = 0;
		
		if (resourceId != null) {
			String languageCode = null;
			if (NetworkUtils.isNetworkAvailable()) {

				request = createRequest("GET_CATEGORIES");
				
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
				request.setBasePath(TimelyBillsApplication.getStringResource(2131952317));
				// URL reported with API errors
				String requestUrl = request.getCompleteUrl();

				request.setResource(Integer.toString(resourceId));
				// A null actionId throws here, before the try block, so the failure reaches the
				// caller directly.
				request.setAction(Integer.toString(actionId));
	
				// get language preference
				 languageCode = TimelyBillsApplication.getPreferenceString("key_language_code", "");
				 if (languageCode != null && languageCode.length() > 0) {
					 request.addHeader("accept-language", languageCode);
				 }
				
				try {
					request.execute2(HttpMethod.GET);
						
					response = request.getResponse();
					
					LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
					
					if (response != null && !"".equalsIgnoreCase(response)) {
						// parsed only to reject a response that is not valid JSON
						JSONObject dataObj = new JSONObject(response);
						

						Gson gson = new Gson();
						categoryResponse = gson.fromJson(response, CategoryResponse.class);
						
						// Gson maps a missing "code" field to 0 for an int, in which case no error
						// is reported.
						statusCode = categoryResponse.getCode();
						
						if (statusCode != 0) {
							sendErrorLog(ErrorReportFactory.create(requestUrl, statusCode, "API Error", categoryResponse.getMessage()));
						}
						
						
					}
									
					
				} catch (JSONException e) {
					LogUtil.error(logger, "doGetStandardCategory()...JSONException ", e);
				} catch (Exception e) {
					LogUtil.error(logger, "doGetStandardCategory()...unknown exception ", e);
					// Any non-JSON failure, including network errors, is rethrown as 4001 after
					// the finally block reports a non-200 HTTP status.
					throw new ApiException(4001, "Exception occurred", e);
				} finally {
						
					if (request != null) {
						if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
							sendErrorLog(ErrorReportFactory.create(requestUrl, request.getStatusCode(), "API Error", request.getResponse()));
						}
					}
					
				}
			} else {
				categoryResponse = new CategoryResponse(1001, null, null);
			}
		}
		
		LogUtil.info(logger, "doGetStandardCategory()...exit ");
		
		return categoryResponse;
	}

	/**
	 * Fetches the goals metadata from the server
	 * 
	 * @return list of goals metadata
	 */
	public List getGoalsMetadata3() {
		LogUtil.info(logger, "getGoalsMetadata()...start ");

		String response;
		List goalsMetadataList;
		int i;

		// Unlike the other methods, a missing network is raised as error 1001 instead of returning
		// an empty result.
		if (!NetworkUtils.isNetworkAvailable()) {
		    throw new ApiException(1001, "Exception occurred");
		}

        RestRequest request = createRequest("GOALS_METADATA");
        request.setBasePath(TimelyBillsApplication.getStringResource(2131952323));
        request.addHeader("Content-Type", "application/json");
        request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));

        Locale locale = LocaleHelper.getCurrentLocale();
        if (locale != null && locale.getLanguage() != null) {
            request.addHeader("accept-language", locale.getLanguage());
        }

        String currency = CurrencyFormatter.getCurrencyCode();
        request.addStringParam(User.ARG_NAME_currency, currency);

        try {
            request.execute2(HttpMethod.POST);

            response = request.getResponse();
            LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

            if (response == null || "".equalsIgnoreCase(response)) {
                throw new ApiException(4001, "Server returned empty response.");
            }

            JSONObject responseObj = new JSONObject(response);
            // Stays null when the code is present but non-zero; i then drives the 404 throw after
            // the try block.
            goalsMetadataList = null;

            if (responseObj.has("code")) {
                Integer statusCode = (Integer) responseObj.get("code");
                if (statusCode != null && statusCode.intValue() == 0) {
                    // success
                    goalsMetadataList = GoalHelper.parseGoalMetadataList(responseObj);
                    i = 0;
                } else {
                    // Both a non-zero code and a missing code end as ApiException 404 below the
                    // try block.
                    i = 404;
                }
            } else {
                i = 404;
            }
        } catch (JSONException e) {
            LogUtil.error(logger, "getGoalsMetadata()...JSONException exception ", e);
            throw new ApiException(4001, "Server returned empty response.");
        } catch (Throwable exception) {
            LogUtil.error(logger, "getGoalsMetadata()...unknown exception ", exception);
            throw new ApiException(4001, "Exception occurred", exception);
        }
        if (i == 404) {
            throw new ApiException(404, "Exception occurred");
        }
        return goalsMetadataList;
	}
	
	/**
	 * Method to retrieve transactions from server
	 * 
	 * @param authToken : auth token
	 * @param dataSyncRequestObj : request object with lastSyncServerTime
	 * @param forUpdate : when false, the request asks the server to skip its device check
	 * @return list of transactions, or null if none were returned
	 */
	public List getTransactions(String authToken, DataSyncRequest dataSyncRequestObj, boolean forUpdate) {
		
		LogUtil.info(logger, "doGetTransactions()...start ");
		
		RestRequest request = null;
		String response = null;
		TransactionModel transaction = null;
		List<TransactionModel> transactionModelList = null;

		if (dataSyncRequestObj != null && authToken != null && NetworkUtils.isNetworkAvailable()) { 
		
			request = createRequest("GET_TRANSACTIONS");
			
			request.setBasePath(TimelyBillsApplication.getStringResource(2131952319));
			
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
			
			
			if (dataSyncRequestObj.getLastSyncServerTime() != null) {

				request.addStringParam(User.ARG_NAME_lastSyncTime, dataSyncRequestObj.getLastSyncServerTime());
	
			}
			request.addStringParam(DataSyncRequest.ARG_NAME_page, Integer.toString(dataSyncRequestObj.getPageNumber()));
			
			// The device check flag is sent only as false; when forUpdate is true the parameter is
			// left out.
			if (!forUpdate) {
				request.addStringParam(TransactionModel.ARG_NAME_deviceCheck, Boolean.toString(false));
			}
			
			try {
			
				request.execute2(HttpMethod.POST);
				
				response = request.getResponse();
				LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
			
				// the response is parsed only for HTTP 200
		        if (request.getStatusCode() != 200) {
		                // Thrown inside the try, so it is caught by the Throwable handler below
		                // and rethrown as a new 4001 wrapping this one.
		                throw new ApiException(4001, "Http non success code returned");
		        }
		        if (response == null || "".equalsIgnoreCase(response)) {
		                throw new ApiException(4001, "Server returned empty response.");
		        }

				Integer code = null;
				
				JSONObject dataObj = new JSONObject(response);
				if (dataObj.has("code")) {
					code = (Integer) dataObj.get("code");

					if (code != null) {
						dataSyncRequestObj.setSyncStatus(code);
					}
				}

				if (code != null && code .intValue() == 0
						&& dataObj.has(TransactionModel.ARG_NAME_results)) {

					JSONObject transactionObj = dataObj.getJSONObject(TransactionModel.ARG_NAME_results);
					if (transactionObj != null) {

						if (transactionObj.has(User.ARG_NAME_lastSyncTime)) {
							dataSyncRequestObj.setThisSyncServerTime(transactionObj.getString(User.ARG_NAME_lastSyncTime));
						}

						if (transactionObj.has(TransactionModel.ARG_NAME_transactions)) {
							// The transactions field is read as text and parsed again as an array;
							// a value that is not array text leads to the JSONException branch,
							// which here throws ApiException 4001.
							JSONArray transactionModelArray = new JSONArray(transactionObj.getString(TransactionModel.ARG_NAME_transactions));
							
							transactionModelList = new ArrayList<TransactionModel>();
							
							if (transactionModelArray != null && transactionModelArray.length() > 0) {

								for (int i = 0; i < transactionModelArray.length(); i++) {
									JSONObject transactionJSONObj = transactionModelArray.getJSONObject(i);

									if (transactionJSONObj != null) {
										transaction = TransactionHelper.convertToTransactionObj2(transactionJSONObj, logger);
										// Entries that convert to null are still added, so the
										// list can hold null elements.
										if (transactionModelList != null) {
											transactionModelList.add(transaction);
										}
									}
								}
							} else {
								// mark sync no more data available
								dataSyncRequestObj.setSyncStatus(504);
							}
							
						}
						
					}
				}
				
			} catch (JSONException e) {
				LogUtil.error(logger, "doGetTransactions()...JSONException ", e);
				throw new ApiException(4001, "Exception occurred", e);
			} catch (Throwable e) {	
				LogUtil.error(logger, "doGetTransactions()...unknown exception ", e);
				throw new ApiException(4001, "Exception occurred", e);
			}
				
		}		
		LogUtil.info(logger, "doGetTransactions()...exit ");
		return transactionModelList;
	}


}
