package app.api;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import api.params.GoogleOAuthConfig;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.AlertUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.FirebaseTokenUtils;
import app.util.GoalHelper;
import app.util.JsonModelMapper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.OfferInfoParser;
import app.util.ProUpgradeUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import billing.PlanHelper;
import in.dortavik.timelybills.calendar.outlook.model.OutlookAuthClass;
import exception.ApiException;
import http.HttpRequest;
import merchant.MerchantResponse;
import report.ErrorReportFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.BankAccount;
import in.dortavik.timelybills.accountmanager.online.ConnectedInstitutionResponse;
import in.dortavik.timelybills.accountmanager.online.CreateMemberRequest;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.accountmanager.online.LinkAccountModel;
import in.dortavik.timelybills.accountmanager.online.MetaDataModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.AppSettingsResponse;
import in.dortavik.timelybills.asynchandler.model.BillReportRequest;
import in.dortavik.timelybills.asynchandler.model.EngagementBudgetRequest;
import in.dortavik.timelybills.asynchandler.model.ErrorReportRequest;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeModel;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeResults;
import in.dortavik.timelybills.asynchandler.model.GetCategoriesMappingModel;
import in.dortavik.timelybills.asynchandler.model.GroupDetailResponse;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.asynchandler.model.ItemSyncResponse;
import in.dortavik.timelybills.asynchandler.model.JoinGroupResponse;
import in.dortavik.timelybills.asynchandler.model.LinkSessionEventsRequest;
import in.dortavik.timelybills.asynchandler.model.LinkTokenRequestModel;
import in.dortavik.timelybills.asynchandler.model.LinkTokenResponse;
import in.dortavik.timelybills.asynchandler.model.LoanScheduleRequestModel;
import in.dortavik.timelybills.asynchandler.model.LoanScheduleResponseModel;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetails;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetailsWrapper;
import in.dortavik.timelybills.asynchandler.model.PurchasesWrapper;
import in.dortavik.timelybills.asynchandler.model.ReportRequestModel;
import in.dortavik.timelybills.asynchandler.model.RestorePurchasesResponseModel;
import in.dortavik.timelybills.asynchandler.model.StatementRequestModel;
import in.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel;
import in.dortavik.timelybills.asynchandler.model.UserDevicesResponse;
import in.dortavik.timelybills.asynchandler.model.ValidateModel;
import in.dortavik.timelybills.familygroup.FamilyGroupBaseFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.CalendarToken;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.CurrencyConversionModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.OfferInfo;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.ProUpgradeInfo;
import in.dortavik.timelybills.model.ReferUser;
import in.dortavik.timelybills.model.ResetData;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.network.model.CategoryResponse;
import in.dortavik.timelybills.network.model.MoneyTipResponse;
import in.dortavik.timelybills.network.model.PreSignInResponse;
import in.dortavik.timelybills.network.model.ProposedRecurringBillsResponse;
import in.dortavik.timelybills.network.model.SignInResponse;
import in.dortavik.timelybills.network.model.UserResponse;
import in.dortavik.timelybills.network.retrofit.model.CustomMerchantModel;
import in.dortavik.timelybills.network.retrofit.model.MerchantInfoWrapper;
import in.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper;
import in.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportModel;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every method here runs its request on the calling thread and blocks until the response is read,
 * so callers must not invoke them from the UI thread.
 */
public class ServerApi {
    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

    // When set, requests are not sent and a canned response is used instead.
    private static boolean mockMode = false;

    /**
     * Returns a response with the code and institution list filled in only when the server answers
     * with code 0. A null token skips the request and returns an empty response. A missing network
     * throws before the token is checked.
     */
    public ConnectedInstitutionResponse getConnectedInstitutions(final String authToken) {
        LogUtil.info(logger, "doGetConnectedInstitutions()...start ");
        ConnectedInstitutionResponse response = new ConnectedInstitutionResponse();

        if (!NetworkUtils.isNetworkAvailable()) {
            // This is thrown outside the try block, so callers see code 1001 as is instead of the
            // 4001 wrapping below.
            throw new ApiException(1001, "Exception occurred");
        }
        if (authToken != null) {
            HttpRequest apiRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_connected_institutions));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
            apiRequest.addHeader("Authorization", authToken);

            try {
                String strResponse = null;

                apiRequest.execute2(HttpMethod.GET);
                strResponse = apiRequest.getResponse();
                LogUtil.info(logger,
                        "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                // An empty or null body leaves the response with no code and no list, and this is
                // not treated as an error.
                if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                    JSONObject jsonObjectResp = new JSONObject(strResponse);
                    // JSONObject.get throws JSONException when "code" is absent, and that is only
                    // logged below. A non-integer "code" fails the cast, and the Throwable handler
                    // turns it into a 4001 ApiException.
                    Integer statusCode = (Integer) jsonObjectResp.get("code");
                    if (statusCode != null) {
                        response.setResponseCode(statusCode);
                    }

                    if (statusCode != null && statusCode == 0) {
                        List<InstitutionModel> connectedInstitutionList = new ArrayList<>();

                        // Without the results key, no list is set on the response. With the key
                        // and an empty array, an empty list is set.
                        if (jsonObjectResp.has(GoalHelper.goalMetadataResponseJsonObjectKey)) {
                            JSONArray dateArray = jsonObjectResp.getJSONArray(GoalHelper.goalMetadataResponseJsonObjectKey);
                            if (dateArray != null && dateArray.length() > 0) {
                                for (int i = 0; i < dateArray.length(); i++) {
                                    JSONObject jo = dateArray.getJSONObject(i);
                                    InstitutionModel institution = AccountUtils.parseInstitutionModel(jo, logger);
                                    // Entries that the parser rejects are dropped silently, so the
                                    // list can be shorter than the array.
                                    if (institution != null) {
                                        connectedInstitutionList.add(institution);
                                    }
                                }
                                LogUtil.info(logger,
                                        "doGetConnectedInstitutions()...list size::" + connectedInstitutionList.size());
                            }
                            response.setInstitutionList(connectedInstitutionList);
                        }
                    } else {
                        // This is thrown inside the try block, so the Throwable handler catches it
                        // and throws a new 4001 ApiException with this one as its cause.
                        throw new ApiException(4001, "Http non success code returned");
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doGetConnectedInstitutions()...JSONException ", je);
            } catch (Throwable ex) {
                LogUtil.error(logger, "doGetConnectedInstitutions()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            }
            LogUtil.info(logger, "doGetConnectedInstitutions()...exit ");
        }
        return response;
    }

    /**
     * Result codes: 0 for success, -1 when the server gives no usable code or the body fails to
     * parse, 1001 for no network, and 4001 for a connect failure or timeout. A non-zero server
     * code is thrown with the server's message.
     */
    public int updateUserObjective(String userObjective) {
        LogUtil.info(logger, "doUpdateUserObjective()...start ");

        SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
        String authToken = null;
        if (sharedPreferences != null) {
            // If the stored token is missing, the request still goes out, just without an
            // Authorization header.
            authToken = sharedPreferences.getString("authToken", null);
        }

        int responseCode = -1;

        if (NetworkUtils.isNetworkAvailable()) {
            HttpRequest apiRequest = createRequest("SERVICE_API_RESTORE_PURCHASE");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_update_user_objective));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));

            if (authToken != null) {
                apiRequest.addHeader("Authorization", authToken);
            }

            apiRequest.addStringParam("appPurpose", userObjective);

            try {
                String strResponse = null;
                if (!mockMode) {
                    apiRequest.execute2(HttpMethod.POST);
                    strResponse = apiRequest.getResponse();
                    LogUtil.info(logger,
                            "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);
                } else {
                    strResponse = "doUpdateUserObjective()----> {status:success}";
                }

                if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                    JSONObject jsonObjectResp = new JSONObject(strResponse);

                    if (jsonObjectResp.has("code")) {
                        // A "code" key with a non-integer value fails this cast and ends up in the
                        // generic handler, leaving -1.
                        Integer statusCode = (Integer) jsonObjectResp.get("code");
                        if (statusCode != null) {
                            if (statusCode == 0) {
                                responseCode = statusCode;
                            } else {
                                throw new ApiException(statusCode, (String) jsonObjectResp.get("message"));
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doUpdateUserObjective()...JSONException exception ", je);
            } catch (Exception ex) {
                LogUtil.error(logger, "doUpdateUserObjective()...Unknown exception ", ex);
                // Only connection and timeout failures are mapped to 4001. Any other exception
                // leaves the previous value, normally -1.
                if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                    responseCode = 4001;
                }
            }
        } else {
            responseCode = 1001;
        }

        return responseCode;
    }

    /**
     * Never returns null. The list is empty when the token is null, the body is empty, or nothing
     * parses. A non-zero server code throws a 4001 ApiException.
     */
    public List<CurrencyConversionModel> getCurrencyConversionsSync(final String authToken, String baseCurrency) {
        List<CurrencyConversionModel> currencyConversionList = new ArrayList<CurrencyConversionModel>();
        LogUtil.info(logger, "doGetCurrencyConversionsSync()...start ");

        if (authToken != null) {
            HttpRequest apiRequest = createRequest("TIMELY_OPEN_API");

            StringBuilder basePath = new StringBuilder("");
            basePath.append(TimelyBillsApplication.getStringResource(R.string.url_get_currency_conversions_sync));
            // The currency is added as an extra path segment, so "EUR" turns the base path P into
            // "P/EUR". A null or empty value queries P itself.
            if( baseCurrency != null && !baseCurrency.isEmpty()){
                basePath.append("/");
                basePath.append(baseCurrency);
            }

            apiRequest.setBasePath(basePath.toString());
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
            apiRequest.addHeader("Authorization", authToken);
            try {
                String strResponse = null;

                apiRequest.execute2(HttpMethod.GET);
                strResponse = apiRequest.getResponse();
                LogUtil.info(logger,
                        "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);
                if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                    JSONObject jsonObjectResp = new JSONObject(strResponse);
                    Integer statusCode = (Integer) jsonObjectResp.get("code");
                    if (statusCode != null && statusCode == 0) {
                        if (jsonObjectResp.has(CurrencyConversionModel.ARG_NAME_currencyConversion)) {
                            JSONArray dataArray = jsonObjectResp.getJSONArray(CurrencyConversionModel.ARG_NAME_currencyConversion);
                            if (dataArray != null && dataArray.length() > 0) {
                                CurrencyConversionModel conversionObj = null;
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jo = dataArray.getJSONObject(i);
                                    conversionObj = CurrencyConversionModel.convertToConversionObj(jo);
                                    if (conversionObj != null) {
                                        currencyConversionList.add(conversionObj);
                                    }
                                }

                                LogUtil.info(logger,
                                        "doGetCurrencyConversionsSync()...conversionList Size::" + currencyConversionList.size());
                            }
                        }
                    } else {
                        // Caught by the Throwable handler below and thrown again, wrapped, as a
                        // 4001 ApiException.
                        throw new ApiException(4001, "Http non success code returned");
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doGetCurrencyConversionsSync()...JSONException ", je);
            } catch (Throwable t) {
                LogUtil.error(logger, "doGetCurrencyConversionsSync()...unknown exception ", t);
                throw new ApiException(4001, "Exception occurred", t);
            }
            LogUtil.info(logger, "doGetCurrencyConversionsSync()...exit ");
        }
        return currencyConversionList;
    }

    /**
     * Result codes: 612 when the user is null or no code is read, 611 when the server returns code
     * 0, 404 for any other server code, 1001 for no network, and 4001 for a connect failure or
     * timeout.
     */
    public int updateUserProfile(User user) {
        LogUtil.info(logger, "doUpdateUserProfile()...start ");

        int responseCode = 612;
        if (user != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest apiRequest = createRequest("SERVICE_API_EDIT_PROFILE");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_update_user_profile));
                apiRequest.addHeader("Content-Type", "application/json");
                // The token comes from the user object itself and not from stored preferences.
                apiRequest.addHeader("Authorization", user.getAuthToken());
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));

                apiRequest.addStringParam(User.FIELD_NAME_profilepic, user.getProfilePic());
                apiRequest.addStringParam(User.FIELD_NAME_phoneNumber, user.getPhoneNumber());
                apiRequest.addStringParam(User.FIELD_NAME_firstName, user.getFirstName());
                apiRequest.addStringParam(User.FIELD_NAME_lastName, user.getLastName());

                apiRequest.addStringParam(User.FIELD_NAME_dialCode, user.getDialCode());

                try {
                    String strResponse = null;
                    if (!mockMode) {
                        apiRequest.execute2(HttpMethod.PUT);
                        strResponse = apiRequest.getResponse();
                        LogUtil.info(logger,
                                "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                    } else {
                        // In mock mode the canned body parses to code 0, so the method reports 611
                        // without contacting the server.
                        strResponse = "{code:0}";
                    }
                    if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                        JSONObject jsonObjectResp = new JSONObject(strResponse);

                        if (jsonObjectResp.has("code")) {
                            Integer statusCode = (Integer) jsonObjectResp.get("code");
                            if (statusCode != null && statusCode == 0) {
                                responseCode = 611;
                            } else {
                                // Every non-zero server code is reduced to 404, so callers cannot
                                // tell one server error from another.
                                responseCode = 404;
                            }
                        }
                    }

                } catch (JSONException je) {
                    LogUtil.error(logger, "doUpdateUserProfile()...JSONException exception ", je);
                } catch (Exception ex) {
                    LogUtil.error(logger, "doUpdateUserProfile()...Unknown exception ", ex);
                    if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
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
     * Returns null when deviceId is null, when the server code is not 0, or when the settings
     * object is absent. This method does not check network availability first.
     */
    public SettingModel getDeviceSettings(String deviceId, String token) {
        LogUtil.info(logger, "doGetDeviceSettings()...start ");

        SettingModel settingModel = null;

        if (deviceId != null) {
            HttpRequest apiRequest = createRequest("GET_SETTINGS");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_device_settings));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));

            if (token == null) {
                // When no token is passed, a token read from app resources is used instead, so the
                // request is still authorized.
                token = TimelyBillsApplication.getAppContext().getResources().getString(R.string.default_auth_token);
            }
            // This stays true if the resource lookup returns null, in which case the request goes
            // out without an Authorization header.
            if (token != null) {
                apiRequest.addHeader("Authorization", token);
            }
            try {
                String strResponse = null;
                apiRequest.addStringParam(User.ARG_NAME_deviceId, deviceId);

                apiRequest.execute2(HttpMethod.POST);
                strResponse = apiRequest.getResponse();
                LogUtil.info(logger,
                        "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                    JSONObject jsonObjectResp = new JSONObject(strResponse);
                    Integer statusCode = (Integer) jsonObjectResp.get("code");
                    if (statusCode != null && statusCode == 0) {

                        if (jsonObjectResp.has(SettingModel.ARG_NAME_settings)) {
                            JSONObject jo = jsonObjectResp.getJSONObject(SettingModel.ARG_NAME_settings);
                            if (jo != null) {
                                settingModel = JsonModelMapper.toSettingModel(jo, logger);
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doGetDeviceSettings()...JSONException ", je);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGetDeviceSettings()...unknown exception ", ex);
                // Unlike the JSON case above, any other failure is not swallowed and reaches the
                // caller as a 4001 ApiException.
                throw new ApiException(4001, "Exception occurred", ex);
            }
        }
        LogUtil.info(logger, "doGetDeviceSettings()...exit ");
        return settingModel;
    }

    /**
     * Result codes: 620 for server code 0, 513 for server code 1003, 401 for server code 401, 1001
     * for no network, and 4001 for a connect failure or timeout. Any other outcome leaves -1. A
     * null or empty list returns -1 without a request.
     */
    public int uploadAccounts(final String token, List<AccountModel> accountList) {
        LogUtil.info(logger, "doUploadAccounts()...start ");
        int responseCode = -1;

        if (accountList != null && accountList.size() > 0) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest apiRequest = createRequest("ADD_ACCOUNT");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_upload_accounts));
                apiRequest.addHeader("Content-Type", "application/json");
                apiRequest.addHeader("Authorization", token);
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
                // The URL is captured before the try block so the finally block can include it in
                // error reports.
                String url = apiRequest.getCompleteUrl();
                try {
                    String strResponse;

                    JSONObject accountJsonObj = null;
                    JSONArray accountArray = new JSONArray();
                    for (AccountModel account : accountList) {
                        if (account != null) {
                            // Deleted accounts are left out. If every account is deleted, an empty
                            // accounts array is still posted.
                            if (account.getStatus() == null || account.getStatus() != AccountModel.STATUS_DELETED) {
                                accountJsonObj = AccountUtils.accountToJson(account, logger);
                                accountArray.put(accountJsonObj);
                            }
                        }
                    }

                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put(AccountModel.ARG_NAME_accounts, accountArray);

                    apiRequest.setJsonBody(jsonRequest.toString());

                    apiRequest.execute2(HttpMethod.POST);
                    strResponse = apiRequest.getResponse();

                    LogUtil.info(logger,
                            "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                    if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                        JSONObject jsonObjectResp = new JSONObject(strResponse);

                        if (jsonObjectResp.has("code")) {
                            Integer statusCode = (Integer) jsonObjectResp.get("code");
                            // A response that has "code" but no "message" makes get throw
                            // JSONException here, so the result stays -1 even when the code is 0.
                            String errorMsg = (String) jsonObjectResp.get("message");

                            if (statusCode != null && statusCode == 0) {
                                responseCode = 620;
                            } else if( statusCode != null && statusCode == 1003 ){
                                responseCode = 513;
                            }else if( statusCode != null && statusCode == 401){
                                responseCode = 401;
                            }

                            // This reports any non-zero server code, including 1003 and 401, even
                            // though those are also mapped to result codes above.
                            if (statusCode != null && statusCode != 0) {
                                sendErrorLog(ErrorReportFactory.create(url, statusCode, "API Error", errorMsg));
                            }
                        }
                    }
                } catch (JSONException je) {
                    LogUtil.error(logger, "doUploadAccounts()...JSONException exception ", je);
                } catch (Exception ex) {
                    LogUtil.error(logger, "doUploadAccounts()...Unknown exception ", ex);
                    if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                        responseCode = 4001;
                    }
                } finally {
                    // This runs even after an exception. A failing HTTP status can therefore be
                    // reported in addition to the server-code report above, giving two reports for
                    // one call.
                    if (apiRequest.getStatusCode() != 200 && apiRequest.getStatusCode() != 0) {
                        sendErrorLog(ErrorReportFactory.create(
                                url, apiRequest.getStatusCode(),
                                "API Error", apiRequest.getResponse()));
                    }
                }
            } else
                responseCode = 1001;
        }
        return responseCode;
    }

    /**
     * Returns null, not an empty list, when the request is skipped, when there is no last sync
     * time, or when the goals array is missing or empty. A non-zero server code throws a 4001
     * ApiException.
     */
    public List<GoalModel> getGoalsToSync(final String token, DataSyncRequest syncRequest) {
        LogUtil.info(logger, "doGetGoalsToSync()...start ");
        List<GoalModel> goalList= null;

        if ( syncRequest != null && token != null) {
            HttpRequest apiRequest = createRequest("GET_GOALS");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_goals_to_sync));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
            apiRequest.addHeader("Authorization", token);

            // Without a previous server sync time, no request is made at all.
            if(syncRequest.getLastSyncServerTime() !=null ) {
                apiRequest.addStringParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
            } else {
                LogUtil.info(logger, "doGetGoalsToSync()...exit ");
                return goalList;
            }

            try {
                String strResponse = null;

                apiRequest.execute2(HttpMethod.POST);
                strResponse = apiRequest.getResponse();
                LogUtil.info(logger,
                        "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                    JSONObject jsonObjectResp = new JSONObject(strResponse);

                    Integer statusCode = (Integer) jsonObjectResp.get("code");
                    if (statusCode != null && statusCode == 0) {

                        if (jsonObjectResp.has(GoalHelper.goalMetadataResponseJsonObjectKey)) {
                            JSONObject resultsObj = jsonObjectResp.getJSONObject(GoalHelper.goalMetadataResponseJsonObjectKey);
                            if( resultsObj !=null){
                                if( resultsObj.has(GoalHelper.goalMetadataLastSyncTimeKey) && !resultsObj.isNull(GoalHelper.goalMetadataLastSyncTimeKey)){
                                    // The new server sync time is written into the caller's
                                    // request before the goals are parsed. It therefore stays
                                    // updated even if goal parsing later stops with a
                                    // JSONException.
                                    syncRequest.setThisSyncServerTime(resultsObj.getString(GoalHelper.goalMetadataLastSyncTimeKey));
                                }
                            }

                            if( resultsObj !=null && resultsObj.has(GoalHelper.goalJsonObjectName)) {
                                JSONArray goalArray = resultsObj.getJSONArray(GoalHelper.goalJsonObjectName);
                                if (goalArray != null && goalArray.length() > 0) {
                                    goalList = new ArrayList<GoalModel>();
                                    GoalModel goalObj = null;
                                    for (int i = 0; i < goalArray.length(); i++) {
                                        JSONObject jo = goalArray.getJSONObject(i);
                                        goalObj = GoalHelper.parseGoal(jo, logger);
                                        if (goalObj != null) {
                                            goalList.add(goalObj);
                                        }
                                    }
                                    LogUtil.info(logger,
                                            "doGetGoalsToSync()...goallistsyncingSize::" + goalList.size());
                                }
                            }
                        }
                    } else {
                        // Caught by the Throwable handler below and thrown again, wrapped, as a
                        // 4001 ApiException.
                        throw new ApiException(4001, "Http non success code returned");
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doGetGoalsToSync()...JSONException ", je);
            } catch (Throwable ex) {
                LogUtil.error(logger, "doGetGoalsToSync()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            }
            LogUtil.info(logger, "doGetGoalsToSync()...exit ");
        }
        return goalList;
    }

    /**
     * Result codes: 723 for server code 0, 513 for server code 1003, 401 for server code 401, 1001
     * for no network, and 4001 for a connect failure or timeout. Otherwise the result is -1.
     * Unlike uploadAccounts, this method sends no error reports.
     */
    public int uploadAlerts(final String token, String userId, List<AlertModel> alertList) {
        LogUtil.info(logger, "doUploadAlerts()...start ");
        int responseCode = -1;

        if (alertList != null && alertList.size() > 0) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest apiRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_upload_alerts));
                apiRequest.addHeader("Content-Type", "application/json");
                apiRequest.addHeader("Authorization", token);
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));

                try {
                    String strResponse;

                    JSONObject alertJsonObj = null;
                    JSONArray alertArray = new JSONArray();
                    for (AlertModel alert : alertList) {
                        if (alert != null) {
                            // Deleted alerts are skipped, so the posted array may be empty even
                            // though the input list was not.
                            if (alert.getStatus() == null || alert.getStatus() != AlertModel.STATUS_DELETED) {
                                alertJsonObj = new JSONObject();
                                alertJsonObj.put(AlertModel.ARG_NAME_alertId, alert.getAlertId());
                                if( alert.getFamilyShare() !=null){
                                    alertJsonObj.put(AlertModel.ARG_NAME_familyShare, alert.getFamilyShare());
                                }
                                // Optional fields are sent only when present. Title, icon, chart
                                // metadata and HTML message are also left out when they are empty
                                // strings.
                                if (alert.getTitle() != null && !alert.getTitle().equalsIgnoreCase("")) {
                                    alertJsonObj.put(AlertModel.ARG_NAME_title, alert.getTitle());
                                }
                                alertJsonObj.put(AlertModel.ARG_NAME_alertType, alert.getAlertType());
                                if (alert.getStatus() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_status, alert.getStatus());
                                // The shared message takes priority for the message field, and it
                                // is also sent again under its own key below.
                                if( alert.getSharedMessage() !=null){
                                    alertJsonObj.put(AlertModel.ARG_NAME_message, alert.getSharedMessage());
                                } else if (alert.getMessage() != null) {
                                    alertJsonObj.put(AlertModel.ARG_NAME_message, alert.getMessage());
                                }
                                if (alert.getCreateTime() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_createTime, alert.getCreateTime());
                                if (alert.getLastModifyTime() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_lastModifyTime, alert.getLastModifyTime());

                                if (alert.getIcon() != null) {
                                    if (alert.getIcon().length() > 0)
                                        alertJsonObj.put(AlertModel.ARG_NAME_icon, alert.getIcon());
                                }
                                if (alert.getIconColor() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_iconcolor, alert.getIconColor());
                                if (alert.getCreatedUserId() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_createdUserId, alert.getCreatedUserId());
                                if (alert.getSharedMessage() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_sharedMessage, alert.getSharedMessage());
                                if (alert.getType() != null)
                                    alertJsonObj.put(AlertModel.ARG_NAME_type, alert.getType());
                                if (alert.getChartMetaData() != null) {
                                    if (alert.getChartMetaData().length() > 0)
                                        alertJsonObj.put(AlertModel.ARG_NAME_chartMetaData, alert.getChartMetaData());
                                }
                                if (alert.getHtmlMessage() != null) {
                                    if (alert.getHtmlMessage().length() > 0)
                                        alertJsonObj.put(AlertModel.ARG_NAME_htmlMessage, alert.getHtmlMessage());
                                }

                                alertArray.put(alertJsonObj);
                            }
                        }
                    }

                    JSONObject jsonRequest = new JSONObject();
                    // The user id is sent at the top level of the request body, not on each alert.
                    jsonRequest.put(AlertModel.ARG_NAME_userId, userId);
                    jsonRequest.put(AlertModel.ARG_NAME_alerts, alertArray);

                    apiRequest.setJsonBody(jsonRequest.toString());
                    apiRequest.execute2(HttpMethod.POST);
                    strResponse = apiRequest.getResponse();

                    LogUtil.info(logger,
                            "response code " + apiRequest.getStatusCode() + ", response: " + strResponse);

                    if (strResponse != null && !"".equalsIgnoreCase(strResponse)) {
                        JSONObject jsonObjectResp = new JSONObject(strResponse);

                        if (jsonObjectResp.has("code")) {
                            Integer statusCode = (Integer) jsonObjectResp.get("code");

                            if (statusCode != null && statusCode == 0) {
                                responseCode = 723;

                            } else if (statusCode != null && statusCode == 1003) {
                                responseCode = 513;

                            } else if (statusCode != null && statusCode == 401) {
                                responseCode = 401;
                            }
                        }
                    }
                } catch (JSONException je) {
                    LogUtil.error(logger, "doUploadAlerts()...JSONException exception ", je);
                } catch (Exception ex) {
                    LogUtil.error(logger, "doUploadAlerts()...Unknown exception ", ex);
                    if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                        responseCode = 4001;
                    }
                }
            } else
                responseCode = 1001;
        }
        return responseCode;
    }

    /**
     * Fetches the group's accounts, changed since the last sync if a time is known. Returns null
     * when there is no token or network, on any failure or non-zero code, or when the results have
     * no accounts key. Returns an empty list when the accounts array is empty, so callers can tell
     * "nothing returned" from "no accounts". Sets the server's new sync time on
     * dataSyncRequestValue as a side effect.
     */
    public List getGroupAccounts(String authToken, DataSyncRequest dataSyncRequestValue) {
        List accountList = null;
        LogUtil.info(logger, "doGetGroupAccounts()...start ");
        if (authToken != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                final HttpRequest request = createRequest("GET_GROUP_ACCOUNTS");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.microservice_accounts_v2));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
                // Without a last sync time no filter parameter is sent, so the server gets no time
                // to filter by.
                if (dataSyncRequestValue.getLastSyncServerTime() != null) {
                    request.addStringParam(User.ARG_NAME_lastSyncTime, dataSyncRequestValue.getLastSyncServerTime());
                }
                String response = null;
                JSONObject responseObj;
                try {
                    if (!mockMode) {
                        // Sent as POST even though the request is named GET_GROUP_ACCOUNTS.
                        request.execute2(HttpMethod.POST);
                        response = request.getResponse();
                        LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                    } else
                        response = "{code:0}";

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        responseObj = new JSONObject(response);
                        // A "code" that is missing or not an integer throws here. It is caught
                        // below, so the method returns null.
                        Integer value = (Integer) responseObj.get("code");
                        if (value != null && value.intValue() == 0) {

                            if (responseObj.has(AccountModel.ARG_NAME_results)) {
                                JSONObject resultObj = responseObj.getJSONObject(AccountModel.ARG_NAME_results);

                                // The new sync time is stored before the accounts are parsed. If
                                // parsing an account later throws, the caller still holds the
                                // updated time while the list comes back null.
                                if (resultObj != null && resultObj.has(AccountModel.ARG_NAME_lastSyncTime)) {
                                    dataSyncRequestValue.setThisSyncServerTime(resultObj.getString(AccountModel.ARG_NAME_lastSyncTime));
                                }

                                if (resultObj != null && resultObj.has(AccountModel.ARG_NAME_accounts)) {
                                    JSONArray array = resultObj.getJSONArray(AccountModel.ARG_NAME_accounts);
                                    if (array != null && array.length() > 0) {
                                        accountList = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            AccountModel accountModel = AccountUtils.parseAccountModel(obj, logger);
                                            accountList.add(accountModel);
                                        }

                                    } else {
                                        accountList = new ArrayList<AccountModel>();
                                    }
                                }
                            }
                        } else
                            throw new ApiException(4001, "Http non success code returned");
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doGetGroupAccounts()...JSONException exception " , e);
                } catch (Exception e) {
                    LogUtil.error(logger, "doGetGroupAccounts()...Unknown exception " , e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        // connection failures are only logged here
                    }
                }
            }
        }
        return accountList;
    }

    /**
     * Uploads all goals in one POST. Return codes: -1 for a null or empty list, no "code" in the
     * reply, an unlisted code or a JSON error. 1001 when offline, 731 on success, 513 when the
     * server answers 1003, 401 when it answers 401, and 4001 on connection failure or timeout.
     * Other exceptions also leave -1.
     */
    public int uploadGoals(String authToken, List<GoalModel> models) {
        LogUtil.info(logger, "doUploadGoals()...start ");
        int retErrorCode = -1;
        if (models != null && models.size() > 0) {
            if (NetworkUtils.isNetworkAvailable()) {
                final HttpRequest request = createRequest("ADD_UPDATE_GOALS");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.ms_goals_v2));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
                String response = null;
                JSONObject responseObj;
                try {
                    JSONArray array = new JSONArray();
                    for (GoalModel model : models) {
                        JSONObject object = GoalHelper.toJsonObject(model);
                        // Goals that GoalHelper cannot convert are dropped silently, so the server
                        // may get fewer goals than were passed in. If every goal is dropped, an
                        // empty array is still sent.
                        if (object != null) {
                            array.put(object);
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(GoalHelper.goalJsonObjectName, array);
                    String jsonParam = jsonObject.toString();
                    LogUtil.info(logger, "JSONPARAM: " + jsonParam);
                    // The whole payload is logged before sending.
                    request.setJsonBody(jsonParam);

                    request.execute2(HttpMethod.POST);
                    response = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        responseObj = new JSONObject(response);

                        if (responseObj.has("code")) {
                            Integer value = (Integer) responseObj.get("code");
                            if (value != null && value.intValue() == 0) {
                                retErrorCode = 731;
                            } else if (value != null && value.intValue() == 1003) {
                                retErrorCode = 513;
                            } else {
                                if (value != null && value.intValue() == 401) {
                                    retErrorCode = 401;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doUploadGoals()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "doUploadGoals()...Unknown exception ", e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        retErrorCode = 4001;
                    }
                }
            } else
                retErrorCode = 1001;
        }
        return retErrorCode;
    }

    /**
     * Asks whether the currency supports online bank sync. Going offline throws ApiException 1001
     * before the token is checked. A null token returns false with no request sent.
     */
    public Boolean checkCurrencyOnlineSupport(String authToken, String currency) {
        LogUtil.info(logger, "doGetIfCurrencySupportOnlineAccount()...start ");
        if (!NetworkUtils.isNetworkAvailable())
            throw new ApiException(1001, "Exception occurred");

        Boolean isOnlineAccountApiSupportedResult = false;
        if (authToken != null) {
            final HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
            // The currency is added to the path as it is, with no encoding. A null currency
            // becomes the text "null".
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.ms_account_onlinesync_supportedCurrency_v2) + "/" + currency);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            Locale locale = LocaleHelper.getLocale();
            if (locale != null && locale.getLanguage() != null) {
                request.addHeader("accept-language", locale.getLanguage());
            }
            String response = null;
            JSONObject responseObj;
            try {
                request.execute2(HttpMethod.GET);
                response = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {
                    responseObj = new JSONObject(response);

                    if (responseObj.has("code")) {
                        Integer value = (Integer) responseObj.get("code");
                        if (value != null && value.intValue() == 0) {
                            // getJSONObject throws JSONException if the results object is missing.
                            // That is caught below and gives false, not an error.
                            JSONObject resultsObj = responseObj.getJSONObject(GoalHelper.goalMetadataResponseJsonObjectKey);
                            if (resultsObj != null) {
                                // optBoolean gives false when the flag is absent or cannot be read
                                // as a boolean.
                                isOnlineAccountApiSupportedResult = resultsObj.optBoolean("isBankSyncSupported");
                            }
                        } else {
                            String message = (String) responseObj.get("message");
                            // This is thrown inside the try, so the generic handler below catches
                            // it and throws it again as 4001, with this 4002 exception as the
                            // cause. Callers see 4001 with the server message kept in the cause.
                            throw new ApiException(4002, message);
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doGetIfCurrencySupportOnlineAccount()...JSONException ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "doGetIfCurrencySupportOnlineAccount()...unknown exception ", e);
                // Every non-JSON failure, including connection problems and the server-error case
                // above, reaches the caller as ApiException 4001.
                throw new ApiException(4001, "Exception occurred", e);
            }
        }
        LogUtil.info(logger, "doGetIfCurrencySupportOnlineAccount()...exit ");
        return isOnlineAccountApiSupportedResult;
    }

    /**
     * Sends the one-time password for checking. Return codes: 717 is the default, covering
     * offline, unknown codes, JSON errors and other exceptions. 716 means success, 718 means the
     * server answered 327, 417 is passed through, and 4001 means a connection failure or timeout.
     */
    public int validatePassword(String otp, String authToken) {
        LogUtil.info(logger, "doValidatePassword()...start ");
        int retErrorCode = 717;
        if (NetworkUtils.isNetworkAvailable()) {
            String response = null;
            JSONObject responseObj;
            try {
                HttpRequest request = createRequest("VALIDATE_PASSWORD");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_validate_password));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);

                request.addStringParam(User.FIELD_NAME_otp, otp);

                request.execute2(HttpMethod.POST);
                response = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                if (response != null && !"".equalsIgnoreCase(response)) {
                    responseObj = new JSONObject(response);
                    if (responseObj.has("code")) {
                        Integer value = (Integer) responseObj.get("code");
                        if (value != null && value.intValue() == 0) {
                            retErrorCode = 716;
                        } else if (value != null && value.intValue() == 327) {
                            retErrorCode = 718;
                        } else {
                            if (value != null && value.intValue() == 417) {
                                retErrorCode = 417;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                LogUtil.error(logger, "doValidatePassword()...JSONException exception ", e);

            } catch (Exception e) {
                LogUtil.error(logger, "doValidatePassword()...Unknown exception ", e);
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    retErrorCode = 4001;
                }
            }
        }
        return retErrorCode;
    }

    /**
     * Reads the token from preferences itself and sends the request even without one, leaving out
     * the Authorization header. Returns null when offline or when the code is non-zero. Any
     * failure except a JSON error is thrown again as ApiException 4001.
     */
    public InstitutionModel getInstitutionDetails(String institutionId) {
        LogUtil.info(logger, "doGetInstitutionDetails()...start ");
        InstitutionModel retModel = null;
        String authToken = null;

        SharedPreferences preferences = TimelyBillsApplication.getPreferences();
        if (preferences != null) {
            authToken = preferences.getString("authToken", null);
        }

        if (NetworkUtils.isNetworkAvailable()) {

            String response = null;

            JSONObject responseObj;
            try {
                HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
                // The id is appended straight to the base path with no "/" added here, so the path
                // string must already end with a separator.
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_institution_details) + institutionId);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
                request.addHeader("Content-Type", "application/json");
                if (authToken != null)
                    request.addHeader("Authorization", authToken);

                request.execute2(HttpMethod.GET);
                response = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                if (response != null && !"".equalsIgnoreCase(response)) {
                    responseObj = new JSONObject(response);
                    if (responseObj.has("code")) {
                        Integer value = (Integer) responseObj.get("code");
                        if (value != null && value.intValue() == 0) {
                            JSONObject dataObj = (JSONObject) responseObj.get("results");
                            if (dataObj != null) {
                                // Each of these casts needs the field to be present. A missing
                                // field throws JSONException, so the method returns null instead
                                // of a partly filled model.
                                String institutionName = (String) dataObj.get("name");
                                String aggregator = (String) dataObj.get("aggregator");
                                String logoBase64 = (String) dataObj.get("logoBase64");
                                String fiCode = (String) dataObj.get("code");

                                InstitutionModel model = new InstitutionModel();
                                model.setName(institutionName);
                                model.setAggregator(aggregator);
                                model.setLogoBase64(logoBase64);
                                model.setFiCode(fiCode);

                                retModel = model;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doGetInstitutionDetails()...JSONException ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "doGetInstitutionDetails()...Unknown exception ", e);
                throw new ApiException(4001, "Exception occurred", e);
            }

        } else {
            LogUtil.info(logger, "doGetInstitutionDetails()...No internet connection ");
        }
        LogUtil.info(logger, "doGetInstitutionDetails()...exit ");
        return retModel;
    }

    /**
     * Checks the account with the online sync service. Returns 0 on success, and -1 only when no
     * token is stored. Offline throws 1001, and every other failure, including a non-zero code, is
     * thrown as ApiException 4001.
     */
    public int fetchAccount(String accountUid) {
        LogUtil.info(logger, "doGetFetch()...start ");

        String authToken = TimelyBillsApplication.getPreferences().getString("authToken", null);
        int retErrorCode = -1;

        // The network is checked before the token, so being offline is reported even when no token
        // is stored.
        if (!NetworkUtils.isNetworkAvailable())
            throw new ApiException(1001, "Exception occurred");

        if (authToken != null) {
            final HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS");
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.ms_account_onlinesync) + "/" + accountUid);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            String response = null;

            try {
                if (!mockMode) {
                    request.execute2(HttpMethod.GET);
                    response = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                } else {
                    response = "{status:success}";
                }

                if (response != null && !"".equalsIgnoreCase(response)) {
                    JSONObject responseObj = new JSONObject(response);
                    Integer value = (Integer) responseObj.get("code");

                    if (value != null && value.intValue() == 0) {
                        retErrorCode = 0;
                    } else {
                        // This is caught by the Throwable handler below and thrown again as a 4001
                        // that wraps this one.
                        throw new ApiException(4001, "Http non success code returned");
                    }
                }

            } catch (JSONException e) {
                LogUtil.error(logger, "AccountFeatch()...JSONException ", e);
            } catch (Throwable e) {
                LogUtil.error(logger, "AccountFeatch()...unknown exception ", e);
                throw new ApiException(4001, "Exception occurred", e);
            }
            LogUtil.info(logger, "AccountFeatch()...exit ");

        }
        return retErrorCode;

    }

    /**
     * Reads a mail settings value from Microsoft Graph. The token is sent as the Authorization
     * header unchanged. Returns null when there is no token, no network, any failure, or when the
     * key is absent or JSON null.
     */
    public String getMicrosoftMailSettings(String token) {
        LogUtil.info(logger, "doGetMicrosoftMailSettings()...start ");
        String retValue = null;
        if (token != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                final HttpRequest request = createRequest("MICROSOFT_GRAPH_API");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_ms_outlook_mail_settings));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", token);
                String response = null;
                JSONObject responseObj;
                try {
                    if (!mockMode) {
                        request.execute2(HttpMethod.GET);
                        response = request.getResponse();
                        LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                    } else
                        response = "{code:0}";

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        responseObj = new JSONObject(response);
                        if (responseObj.has(OutlookAuthClass.RESPONSE_NAME_timeZone) && !responseObj.isNull(OutlookAuthClass.RESPONSE_NAME_timeZone))
                            retValue = (String) responseObj.get(OutlookAuthClass.RESPONSE_NAME_timeZone);
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doGetMicrosoftMailSettings()...JSONException exception " , e);
                } catch (Exception e) {
                    LogUtil.error(logger, "doGetMicrosoftMailSettings()...Unknown exception ", e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        // connection failures are only logged here
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Asks the server to start resetting the security PIN. Return codes: 1001 when offline, 507
     * when no token is stored, 606 on success, 513 when the server answers 1003, 401 is passed
     * through, and 367 for any other code. -1 means the reply had no "code", JSON failed, or an
     * exception other than a connection failure or timeout occurred. 4001 means a connection
     * failure or timeout.
     */
    public int forgotSecurityPinRequest() {
        LogUtil.info(logger, "forgotSecurityPinRequestOnServer()...start ");

        String authToken = "";
        int errorCode = -1;
        if (NetworkUtils.isNetworkAvailable()) {

            SharedPreferences preferences = TimelyBillsApplication.getPreferences();
            if (preferences != null) {
                authToken = preferences.getString("authToken", null);
            }

            // preferences.getString gives null when no token is saved, which leads to 507 with no
            // request sent.
            if (authToken != null) {
                HttpRequest request = createRequest("FORGOT_SECURITY_PIN");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_forgot_security_pin));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                Locale locale = LocaleHelper.getLocale();
                if (locale != null && locale.getLanguage() != null) {
                    request.addHeader("accept-language", locale.getLanguage());
                }
                request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));

                String response = null;
                JSONObject responseObj;
                try {
                    request.execute2(HttpMethod.POST);
                    response = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        responseObj = new JSONObject(response);
                        if (responseObj.has("code")) {
                            Integer value = (Integer) responseObj.get("code");
                            if (value != null && value.intValue() == 0) {
                                errorCode = 606;
                            } else if (value != null && value.intValue() == 1003) {
                                errorCode = 513;
                            } else {
                                if (value != null && value.intValue() == 401) {
                                    errorCode = 401;
                                } else {
                                    // Unlike uploadGoals, an unknown server code here maps to 367
                                    // instead of staying -1.
                                    errorCode = 367;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "forgotSecurityPinRequestOnServer()...JSONException exception ", e);

                } catch (Exception e) {
                    LogUtil.error(logger, "forgotSecurityPinRequestOnServer()...Unknown exception ", e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        errorCode = 4001;
                    }
                }
            } else {
                errorCode = 507;
            }

        } else {
            errorCode = 1001;
        }
        return errorCode;
    }

    /**
     * Reads the user's email from Microsoft Graph. The token handling and null results are the
     * same as in getMicrosoftMailSettings.
     */
    public String getMicrosoftUserEmail(String token) {
        LogUtil.info(logger, "doGetMicrosoftUserEmail()...start ");
        String retValue = null;
        if (token != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                final HttpRequest request = createRequest("MICROSOFT_GRAPH_API");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_ms_outlook_mail));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", token);
                String response = null;
                JSONObject responseObj;
                try {
                    if (!mockMode) {
                        request.execute2(HttpMethod.GET);
                        response = request.getResponse();
                        LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                    } else
                        response = "{code:0}";

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        responseObj = new JSONObject(response);
                        if (responseObj.has(OutlookAuthClass.RESPONSE_NAME_userPrincipalName) && !responseObj.isNull(OutlookAuthClass.RESPONSE_NAME_userPrincipalName))
                            retValue = (String) responseObj.get(OutlookAuthClass.RESPONSE_NAME_userPrincipalName);
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doGetMicrosoftUserEmail()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "doGetMicrosoftUserEmail()...Unknown exception ", e);
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        // connection failures are only logged here
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Sends the report request and returns the server's "code" as it is, not a mapped value. -1
     * means no code, a JSON error or an unexpected exception. 1001 means offline and 4001 means a
     * connection failure or timeout. The token is optional.
     */
    public int generateMonthlyReport3(MonthlyReportModel monthlyReportModel) {
        LogUtil.info(logger, "generateMonthlyReport()...start ");

        String authToken = null;

        SharedPreferences preferences = TimelyBillsApplication.getPreferences();
        if (preferences != null) {
            authToken = preferences.getString("authToken", null);
        }

        int retErrorCode = -1;
        if (NetworkUtils.isNetworkAvailable()) {

            HttpRequest request = createRequest("REPORT_API");
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_generate_monthly_report_v2));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
            if (authToken != null)
                request.addHeader("Authorization", authToken);

            // The language must be set on the model before it is serialized below, or it will be
            // missing from the body. This changes the caller's model object.
            Locale locale = LocaleHelper.getLocale();
            if (locale != null && locale.getLanguage() != null) {
                monthlyReportModel.setLanguageCode(locale.getLanguage());
            }

            Gson gson = new Gson();
            String jsonObject = gson.toJson(monthlyReportModel);
            request.setJsonBody(jsonObject);

            String response = null;
            JSONObject responseObj;
            try {
                if (!mockMode) {
                    request.execute2(HttpMethod.POST);
                    response = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);
                } else {
                    response = "generateMonthlyReport()----> {status:success}";
                }
                if (response != null && !"".equalsIgnoreCase(response)) {
                    responseObj = new JSONObject(response);

                    if (responseObj.has("code")) {

                        Integer value = (Integer) responseObj.get("code");
                        if (value != null) {
                            retErrorCode = value.intValue();
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "generateMonthlyReport()...JSONException exception ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "generateMonthlyReport()...Unknown exception ", e);
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    retErrorCode = 4001;
                }
            }
        } else
            retErrorCode = 1001;

        return retErrorCode;
    }

    /**
     * Fetches offers for the current language. No network check is made here, and no request is
     * sent when no language is known. Success is code 200 here, not 0 as in the other calls.
     * Returns null for any other code or missing offers. Other failures are thrown as ApiException
     * 4001.
     */
    public OfferInfo getOfferInfo(String authToken) {
        LogUtil.info(logger, "doGetOfferInfo()...start ");
        OfferInfo offerInfo = null;
        Locale locale = LocaleHelper.getLocale();
        String languageCode = null;
        if (locale != null && locale.getLanguage() != null) {
            languageCode = locale.getLanguage();
        }
        if (languageCode != null) {
            HttpRequest request = createRequest("TIMELY_OPEN_API");
            // The language code is the last path segment, for example ".../en" for an English
            // locale.
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_offer_info_api) + "/" + languageCode);
            request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version));
            // The token is added even when it is null.
            request.addHeader("Authorization", authToken);

            String response = null;
            JSONObject responseObj;
            try {

                request.execute2(HttpMethod.GET);
                response = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {
                    responseObj = new JSONObject(response);

                    Integer statusCode = null;
                    if (responseObj.has("code")) {
                        statusCode = (Integer) responseObj.get("code");
                    }

                    if (statusCode != null && statusCode.intValue() == 200) {
                        if (responseObj.has(OfferInfo.ARG_NAME_offers)) {
                            JSONObject offerInfoDataObject = responseObj.getJSONObject(OfferInfo.ARG_NAME_offers);

                            if (offerInfoDataObject != null) {
                                offerInfo = OfferInfoParser.parseOfferInfo(offerInfoDataObject, logger);

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doGetOfferInfo()...JSONException ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "doGetOfferInfo()...unknown exception ", e);
                throw new ApiException(4001, "Exception occurred", e);
            }
        }

        LogUtil.info(logger, "doGetOfferInfo()...exit ");
        return offerInfo;
    }

	/*
	 * This class provides API's to call Server API
	 */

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

			HttpRequest request = createRequest("APP_SETTINGS");

			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_app_settings));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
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
		HttpRequest request = null;
		String response = null;
		ProUpgradeInfo proFeatureInfo = null;
		if (currencyCode != null) {
			request = createRequest("GET_PRO_FEATURE_INFO");
			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_pro_feature_info));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
			// A null authToken is passed to the header as is; only a null currencyCode skips the
			// request and returns null.
			request.addHeader("Authorization", authToken);
			request.addStringParam(CategoryPartnerModel.ARG_NAME_currencyCode, currencyCode);
			Locale locale = LocaleHelper.getLocale();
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
								proFeatureInfo = ProUpgradeUtils.convertToProUpgradeInfo(proFeatureObj, logger);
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

			HttpRequest request = createRequest("UPDATE_CATEGORY_MAPPING");
			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_category_mapping_list));

			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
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
		
		HttpRequest request = null;
		String response = null;
		ServiceProvider serviceProvider = null;
		List<ServiceProvider> serviceProviderList = null;
		
		if (dataSyncRequestObj != null && authToken != null && NetworkUtils.isNetworkAvailable()) {
		
			request = createRequest("GET_SERVICE_PROVIDERS");
			
			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_service_providers));
			
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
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
											serviceProvider = JsonModelMapper.toServiceProvider(serviceProviderJSONObj, logger);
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

			HttpRequest request = createRequest("CURRENT_REFERRAL");
			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_current_referral));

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
		HttpRequest request = null;
		String response = null;
		int statusCode = 0;
		
		if (resourceId != null) {
			String languageCode = null;
			if (NetworkUtils.isNetworkAvailable()) {

				request = createRequest("GET_CATEGORIES");
				
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
				request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_standard_category));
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
		int errorCode;

		// Unlike the other methods, a missing network is raised as error 1001 instead of returning
		// an empty result.
		if (!NetworkUtils.isNetworkAvailable()) {
		    throw new ApiException(1001, "Exception occurred");
		}

        HttpRequest request = createRequest("GOALS_METADATA");
        request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_goals_metadata));
        request.addHeader("Content-Type", "application/json");
        request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));

        Locale locale = LocaleHelper.getLocale();
        if (locale != null && locale.getLanguage() != null) {
            request.addHeader("accept-language", locale.getLanguage());
        }

        String currency = CurrencyFormatter.getSelectedCurrencyCode2();
        request.addStringParam(User.ARG_NAME_currency, currency);

        try {
            request.execute2(HttpMethod.POST);

            response = request.getResponse();
            LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + response);

            if (response == null || "".equalsIgnoreCase(response)) {
                throw new ApiException(4001, "Server returned empty response.");
            }

            JSONObject responseObj = new JSONObject(response);
            // Stays null when the code is present but non-zero; errorCode then drives the 404 throw after
            // the try block.
            goalsMetadataList = null;

            if (responseObj.has("code")) {
                Integer statusCode = (Integer) responseObj.get("code");
                if (statusCode != null && statusCode.intValue() == 0) {
                    // success
                    goalsMetadataList = GoalHelper.parseGoalMetadataList(responseObj);
                    errorCode = 0;
                } else {
                    // Both a non-zero code and a missing code end as ApiException 404 below the
                    // try block.
                    errorCode = 404;
                }
            } else {
                errorCode = 404;
            }
        } catch (JSONException e) {
            LogUtil.error(logger, "getGoalsMetadata()...JSONException exception ", e);
            throw new ApiException(4001, "Server returned empty response.");
        } catch (Throwable exception) {
            LogUtil.error(logger, "getGoalsMetadata()...unknown exception ", exception);
            throw new ApiException(4001, "Exception occurred", exception);
        }
        if (errorCode == 404) {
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
		
		HttpRequest request = null;
		String response = null;
		TransactionModel transaction = null;
		List<TransactionModel> transactionModelList = null;

		if (dataSyncRequestObj != null && authToken != null && NetworkUtils.isNetworkAvailable()) { 
		
			request = createRequest("GET_TRANSACTIONS");
			
			request.setBasePath(TimelyBillsApplication.getStringResource(R.string.url_get_transactions));
			
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(R.string.app_version_code));
			
			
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

    /*
     * Wraps the app's REST calls. Each method builds a HttpRequest, sends it, parses the JSON reply
     * and either returns a model or signals failure through ApiException. Each method chooses for
     * itself whether a failure throws or returns null.
     */

    /**
     * Throws ApiException 1001 when offline. A null authToken returns null without any request
     * being sent. A reply without "code" returns an empty GroupDetailResponse, and a blank reply
     * returns null.
     */
    public GroupDetailResponse getGroupDetail2(String authToken) {
        GroupDetailResponse response = null;
        List<UserModel> mList = new ArrayList<UserModel>();
        LogUtil.info(logger, "getGroupDetail()...start ");
        if (authToken != null) {
            if (!NetworkUtils.isNetworkAvailable()) {
                throw new ApiException(1001, "No internet found");
            }
            // Starts at 641 so any failure before a server code is read is reported as 641.
            int errorCode = 641;
            HttpRequest request = createRequest("GET_GROUP_DETAIL");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_info));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Authorization", authToken);
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            try {
                request.execute2(HttpMethod.GET);
                String mResponse = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    response = new GroupDetailResponse();
                    if (mResponseJson.has("code")) {
                        // The cast throws ClassCastException if "code" is not an integer. The
                        // catch below turns that into ApiException 641.
                        Integer serverResponseCode = (Integer) mResponseJson.get("code");
                        String serverMsg = (String) mResponseJson.get("message");

                        response.setCode(serverResponseCode);
                        response.setMessage(serverMsg);

                        // Server code 0 is stored as 640, so callers test for 640 rather than 0 to
                        // detect success.
                        if (serverResponseCode != null && serverResponseCode == 0) {
                            errorCode = 640;
                            response.setCode(640);
                        } else if (serverResponseCode != null && serverResponseCode == 343) {
                            errorCode = 343;
                            // These throws happen inside the try. The generic catch rethrows them
                            // with the same errorCode and message, so 343, 398 and 641 still reach
                            // the caller.
                            throw new ApiException(errorCode, "No group found");
                        } else if (serverResponseCode != null && serverResponseCode == 398) {
                            errorCode = 398;
                            throw new ApiException(errorCode, "Group does not exists.");
                        } else {
                            throw new ApiException(641, "group detail status failure.");
                        }

                        // The groups and group_info keys are read only on success, because every
                        // other code has already thrown.
                        if (mResponseJson.has(User.ARG_NAME_groups)
                                && ! mResponseJson.isNull(User.ARG_NAME_groups)) {
                            JSONArray jsonArray = mResponseJson.getJSONArray(User.ARG_NAME_groups);
                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject groupJSON = jsonArray.getJSONObject(i);
                                    if (groupJSON != null) {
                                        UserModel model = UserSession.parseUserModel(groupJSON, logger);
                                        if (model != null) {
                                            mList.add(model);
                                        }
                                    }
                                }
                                // The users list is set only when the array is non-empty. An
                                // absent or empty array leaves users unset.
                                response.setUsers(mList);
                            }
                        }
                        if (mResponseJson.has(User.ARG_NAME_group_info)
                                && ! mResponseJson.isNull(User.ARG_NAME_group_info)) {
                            JSONObject groupInfoJSON = mResponseJson.getJSONObject(User.ARG_NAME_group_info);
                            if (groupInfoJSON != null) {
                                // group_info is mapped with Gson, so GroupInfo field names must
                                // match the JSON keys.
                                GroupInfo groupInfo = new Gson().fromJson(String.valueOf(groupInfoJSON), GroupInfo.class);
                                response.setGroupInfo(groupInfo);
                            }

                        }
                    }
                }

            } catch (JSONException ex) {
                LogUtil.error(logger, "doGroupDetail()...JSONException exception ", ex);
                // Uses errorCode, so a parse failure after a successful code is reported as 640.
                throw new ApiException(errorCode, ex.getMessage());
            } catch (Exception ex) {
                LogUtil.error(logger, "doGroupDetail()...Unknown exception ", ex);
                // Connection and timeout failures replace the code with 4001, so callers can tell
                // network trouble from server errors.
                if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                    errorCode = 4001;
                }
                throw new ApiException(errorCode, ex.getMessage());
            }
        }
        return response;
    }

    /**
     * Returns null if authToken is null, the reply is empty, the JSON is malformed or there is no
     * settings key. Only non-JSON exceptions throw ApiException 4001.
     */
    public SettingModel getSettings(String authToken) {
        LogUtil.info(logger, "doGetSettings()...start ");
        SettingModel settings = null;
        if (authToken != null) {
            HttpRequest request = createRequest("GET_SETTINGS");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_settings));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            // The URL is captured before execute so error reports can name the endpoint even after
            // a failure.
            String apiUrl = request.getCompleteUrl();
            try {
                request.execute2(HttpMethod.GET);
                String mResponse = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    Integer serverResponseCode = (Integer) mResponseJson.get("code");
                    String serverMsg = (String) mResponseJson.get("message");
                    // A non-zero code is reported but does not stop parsing. Settings in the reply
                    // are still returned.
                    if (serverResponseCode == null || serverResponseCode != 0) {
                        sendErrorLog(ErrorReportFactory.create(apiUrl, serverResponseCode, "API Error",  serverMsg));
                    }
                    if (mResponseJson.has(SettingModel.ARG_NAME_settings)) {
                        JSONObject settingsJSON = mResponseJson.getJSONObject(SettingModel.ARG_NAME_settings);
                        if (settingsJSON != null) {
                            settings = JsonModelMapper.toSettingModel(settingsJSON, logger);
                        }
                    }
                }
            } catch (JSONException ex) {
                LogUtil.error(logger, "doGetSettings()...JSONException ", ex);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGetSettings()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            } finally {
                // Report failed HTTP calls
                if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
                    sendErrorLog(ErrorReportFactory.create(apiUrl,
                            request.getStatusCode(),
                            "API Error",
                            request.getResponse()));
                }
            }
        }
        LogUtil.info(logger, "doGetSettings()...exit ");
        return settings;
    }

    /**
     * Never throws. A null token, no network, any exception or a missing groupInfo all return
     * null, or a partly filled GroupInfo if parsing stops midway.
     */
    public GroupInfo getGroupInfo2(String authToken) {
        GroupInfo mGroupInfo = null;
        LogUtil.info(logger, "getGroupInfo()...start ");
        if (authToken != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_invitation_info));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
                try {
                    String mResponse = null;
                    if (!mockMode) {
                        request.execute2(HttpMethod.GET);
                        mResponse = request.getResponse();
                        LogUtil.info(logger, "response " + request.getStatusCode() + ", response: " + mResponse);
                    } else {
                        // The canned reply has no groupInfo, so in mock mode getJSONObject throws
                        // and the method returns null.
                        mResponse = "{code:0}";
                    }
                    if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                        JSONObject mResponseJson = null;
                        mResponseJson = new JSONObject(mResponse);
                        LogUtil.info(logger, "mResponse: " + mResponseJson);
                        // getJSONObject throws if the key is missing, so the null check below is
                        // never the path for a missing key.
                        JSONObject groupInfoJSON = mResponseJson.getJSONObject("groupInfo");
                        if (groupInfoJSON != null) {
                            mGroupInfo = new GroupInfo();
                            // Each field is copied only when present and non-null, so absent
                            // fields stay unset on GroupInfo.
                            if (groupInfoJSON.has("_id")  && !groupInfoJSON.isNull("_id")) {
                                mGroupInfo.setId(groupInfoJSON.getString("_id"));
                            }
                            if (groupInfoJSON.has("userId") && !groupInfoJSON.isNull("userId")) {
                                mGroupInfo.setUserId(groupInfoJSON.getString("userId"));
                            }
                            if (groupInfoJSON.has("imageURL") && !groupInfoJSON.isNull("imageURL")){
                                mGroupInfo.setImageUrl(groupInfoJSON.getString("imageURL"));
                            }
                            if (groupInfoJSON.has("name") && !groupInfoJSON.isNull("name")) {
                                mGroupInfo.setName(groupInfoJSON.getString("name"));
                            }
                            if (groupInfoJSON.has("updated_at") && !groupInfoJSON.isNull("updated_at")) {
                                mGroupInfo.setUpdatedDate(groupInfoJSON.getString("updated_at"));
                            }
                            if (groupInfoJSON.has("created_at") && !groupInfoJSON.isNull("created_at")) {
                                mGroupInfo.setCreatedDate(groupInfoJSON.getString("created_at"));
                            }
                        }
                    }
                } catch (JSONException ex) {
                    LogUtil.error(logger, "getGroupInfo()...JSONException exception ", ex);
                } catch (Exception ex) {
                    LogUtil.error(logger, "getGroupInfo()...Unknown exception ", ex);
                }
            }
        }
        return mGroupInfo;
    }

    /**
     * The offline check runs before the token check, so with no network this throws 1001 even for
     * a null token. A null token with network returns null.
     */
    public String getWidgetUrl(String authToken, String colorScheme, String fiCode, String fiMemberId) {
        LogUtil.info(logger, "doGetWidgetUrl()...start ");
        String url = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            throw new ApiException(1001, "Exception occurred");
        } else if (authToken != null) {
            HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_accounts_v2_widget));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            // The header carries only the language code, for example "en" from en_US.
            Locale current = LocaleHelper.getLocale();
            if (current != null && current.getLanguage() != null) {
                String localLanguage = current.getLanguage();
                request.addHeader("accept-language", localLanguage);
            }
            // Optional parameters are sent only when non-null. The currency is always sent.
            if (colorScheme != null) {
                request.addStringParam("colorScheme", colorScheme);
            }
            if (fiCode != null) {
                request.addStringParam(InstitutionModel.ARG_NAME_fiCode, fiCode);
            }
            if (fiMemberId != null) {
                request.addStringParam(InstitutionModel.ARG_NAME_fiMemberId, fiMemberId);
            }

            request.addStringParam(User.ARG_NAME_currency, CurrencyFormatter.getSelectedCurrencyCode2());

            try {
                request.execute2(HttpMethod.POST);
                String mResponse = request.getResponse();
                LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    if (mResponseJson.has("code")) {
                        Integer serverResponseCode = (Integer) mResponseJson.get("code");
                        // Unboxing throws if "code" is JSON null. Only code 0 yields a URL, read
                        // from the results key.
                        if (serverResponseCode == 0) {
                            url = mResponseJson.getString(AccountModel.ARG_NAME_results);
                        } else {
                            String serverMsg = (String) mResponseJson.get("message");
                            // This throw is caught by the generic catch below and rethrown as 4001
                            // with the exception as cause, so callers see 4001, not 4002.
                            throw new ApiException(4002, serverMsg);
                        }
                    }
                }
            } catch (JSONException ex) {
                LogUtil.error(logger, "doGetWidgetUrl()...JSONException ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGetWidgetUrl()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            }
        }
        LogUtil.info(logger, "doGetWidgetUrl()...exit ");
        return url;
    }

    /**
     * Never throws. Any failure, including a reply with no results object, is logged and null is
     * returned.
     */
    public FamilyGroupInvitationCodeModel getInvitationCode2(String authToken) {
        FamilyGroupInvitationCodeModel mInvitationCodeInfo = null;
        LogUtil.info(logger, "getInvitationCode()...start ");
        if (authToken != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_invitation_code));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
                try {
                    String mResponse = null;
                    if (!mockMode) {
                        request.execute2(HttpMethod.GET);
                        mResponse = request.getResponse();
                        LogUtil.info(logger, "response " + request.getStatusCode() + ", response: " + mResponse);
                    } else {
                        mResponse = "{code:0}";
                    }
                    if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                        JSONObject mResponseJson = null;
                        mResponseJson = new JSONObject(mResponse);
                        LogUtil.info(logger, "mResponse: " + mResponseJson);
                        Gson gson = new Gson();
                        // Goes through JSONObject first, so malformed text fails as JSONException
                        // before Gson is used.
                        FamilyGroupInvitationCodeModel familyGroupInvitationCodeModel = gson.fromJson(String.valueOf(mResponseJson), FamilyGroupInvitationCodeModel.class);
                        int mCode = familyGroupInvitationCodeModel.getCode();
                        String mMessage = familyGroupInvitationCodeModel.getMessage();
                        // getResults() is dereferenced directly. If the results are missing, an
                        // exception is caught below and null is returned.
                        String invitationCode = familyGroupInvitationCodeModel.getResults().getInvitationCode();
                        // Builds a new model holding only code, message and invitation code, so
                        // other fields from the reply are dropped.
                        mInvitationCodeInfo = new FamilyGroupInvitationCodeModel(mCode, mMessage, new FamilyGroupInvitationCodeResults(invitationCode));
                    }
                } catch (JSONException ex) {
                    LogUtil.error(logger, "getInvitationCode()...JSONException exception ", ex);
                } catch (Exception ex) {
                    LogUtil.error(logger, "getInvitationCode()...Unknown exception ", ex);
                }
            }
        }
        return mInvitationCodeInfo;
    }

    /**
     * Always returns a two-element array. Slot 0 holds the access token and slot 1 the refresh
     * token, and either is null when absent or on any failure. No request is sent for a null
     * authorization code or when offline.
     */
    public String[] getGoogleCalendarAccessToken(String clientId, String clientSecret, String redirectUri, String authorizationCode) {
        LogUtil.info(logger, "doGoogleCalendarAccessToken()...start ");
        String[] keys = new String[2];
        if (authorizationCode != null && NetworkUtils.isNetworkAvailable()) {
            HttpRequest request = createRequest("GOOGLE_API");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_google_calendar_access_token));
            request.addHeader("Content-Type", "application/json");
            request.addStringParam(GoogleOAuthConfig.CLIENT_ID, clientId);
            request.addStringParam(GoogleOAuthConfig.CLIENT_SECRET, clientSecret);
            request.addStringParam(GoogleOAuthConfig.REDIRECT_URI, redirectUri);
            // Sends a named parameter with an empty value along with the real OAuth fields.
            request.addStringParam(GoogleOAuthConfig.GRANT_TYPE, "");
            request.addStringParam(GoogleOAuthConfig.CODE, authorizationCode);
            try {
                String mResponse = null;
                if (!mockMode) {
                    request.execute2(HttpMethod.POST);
                    mResponse = request.getResponse();
                    // Only the status is logged, because the body carries tokens.
                    LogUtil.info(logger, "response code " + request.getStatusCode());
                } else {
                    mResponse = "{code:0}";
                }
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    LogUtil.debug(logger, "doGoogleCalendarAccessToken()...Response received");
                    if (mResponseJson.has(GoogleOAuthConfig.ACCESS_TOKEN) && ! mResponseJson.isNull(GoogleOAuthConfig.ACCESS_TOKEN)) {
                        keys[0] = (String) mResponseJson.get(GoogleOAuthConfig.ACCESS_TOKEN);
                        LogUtil.debug(logger, "doGoogleCalendarAccessToken()...Accesstoken received");
                    }
                    if (mResponseJson.has(GoogleOAuthConfig.REFRESH_TOKEN) && ! mResponseJson.isNull(GoogleOAuthConfig.REFRESH_TOKEN)) {
                        keys[1] = (String) mResponseJson.get(GoogleOAuthConfig.REFRESH_TOKEN);
                        LogUtil.debug(logger, "doGoogleCalendarAccessToken()...refreshToken received");
                    }
                }
            } catch (JSONException ex) {
                LogUtil.error(logger, "doGoogleCalendarAccessToken()...JSONException exception ", ex);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGoogleCalendarAccessToken()...Unknown exception ", ex);
                if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                }
            }
        }
        return keys;
    }

    /**
     * Throws 1001 when offline. Malformed JSON, or a reply Gson cannot map, returns null. A
     * non-zero server code and other failures throw.
     */
    public LoanScheduleResponseModel getLoanScheduleList2(LoanScheduleRequestModel loanScheduleRequestModel) {
        LogUtil.info(logger, "getLoanScheduleList()...start ");
        LoanScheduleResponseModel loanScheduleResponseModel = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            throw new ApiException(1001, TimelyBillsApplication.getAppContext().getString(R.string.lbl_connection_issue));
        }
        HttpRequest request = createRequest("TIMELY_OPEN_API");
        request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_open_loan_schedule_list_v1));
        request.addHeader("Content-Type", "application/json");
        request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
        // The request model is serialised with Gson, so its field names become the JSON keys of
        // the body.
        String body = new Gson().toJson(loanScheduleRequestModel);
        request.setJsonBody(body);
        Locale current = LocaleHelper.getLocale();
        if (current != null && current.getLanguage() != null) {
            String localLanguage = current.getLanguage();
            request.addHeader("accept-language", localLanguage);
        }
        try {
            request.execute2(HttpMethod.POST);
            String mResponse = request.getResponse();
            LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
            if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                JSONObject mResponseJson = null;
                mResponseJson = new JSONObject(mResponse);
                if (mResponseJson.has("code")) {
                    Integer serverResponseCode = (Integer) mResponseJson.get("code");

                    if (serverResponseCode != null) {
                        if (serverResponseCode == 0) {
                            Gson gsonObj = new Gson();
                            loanScheduleResponseModel = gsonObj.fromJson(mResponse, LoanScheduleResponseModel.class);
                        } else {
                            // This is caught by the generic catch below and rethrown as 4001 with
                            // the server message, so the server code itself does not reach the
                            // caller.
                            throw new ApiException(serverResponseCode, (String) mResponseJson.get("message"));
                        }
                    }
                }
            }
        } catch (JSONException | JsonSyntaxException ex) {
            LogUtil.error(logger, "getLoanScheduleList()...JSONException ", ex);
        } catch (Exception ex) {
            LogUtil.error(logger, "getLoanScheduleList()...unknown exception ", ex);
            throw new ApiException(4001, ex.getMessage(), ex);
        }
        LogUtil.info(logger, "getLoanScheduleList()...exit ");
        return loanScheduleResponseModel;
    }

    /**
     * Returns the time zone of the first item whose primary flag is true. If no item has it, or on
     * any failure, null is returned.
     */
    public String getGoogleCalendarTimezone(String accessToken) {
        LogUtil.info(logger, "doGoogleCalendarTimezone()...start ");
        String timeZone = null;
        if (accessToken != null && NetworkUtils.isNetworkAvailable()) {
            HttpRequest request = createRequest("GOOGLE_API");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_google_calendar_timezone));
            request.addHeader("Content-Type", "application/json");
            // The Google token is sent with the prefix and a single space before it.
            request.addHeader("Authorization", User.AUTH_TOKEN_PREFIX + " " + accessToken);
            request.addStringParam(GoogleOAuthConfig.ALT, GoogleOAuthConfig.JSON);
            request.addStringParam(GoogleOAuthConfig.KEY, TimelyBillsApplication.getResourceString(R.string.google_calendar_id));
            try {
                String mResponse = null;
                if (!mockMode) {
                    request.execute2(HttpMethod.GET);
                    mResponse = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                } else {
                    mResponse = "{code:0}";
                }
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    LogUtil.debug(logger, "doGoogleCalendarTimezone()...Response :" + mResponseJson.toString());
                    if (mResponseJson.has(GoogleOAuthConfig.ITEMS) && ! mResponseJson.isNull(GoogleOAuthConfig.ITEMS)) {
                        JSONArray jsonArray = mResponseJson.getJSONArray(GoogleOAuthConfig.ITEMS);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject timeZoneObj = jsonArray.getJSONObject(i);
                            // getString throws if the primary item lacks a time zone. The catch
                            // then returns null.
                            if (timeZoneObj.has(GoogleOAuthConfig.PRIMARY) && ! timeZoneObj.isNull(GoogleOAuthConfig.PRIMARY) && timeZoneObj.getBoolean(GoogleOAuthConfig.PRIMARY) == true) {
                                timeZone = timeZoneObj.getString(GoogleOAuthConfig.TIME_ZONE);
                                LogUtil.debug(logger, "doGoogleCalendarTimezone()...Timezone :" + timeZone);
                                return timeZone;
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                LogUtil.error(logger, "doGoogleCalendarTimezone()...JSONException exception ", ex);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGoogleCalendarTimezone()...Unknown exception ", ex);
            }
        }
        return timeZone;
    }

    /**
     * The auth token is optional here. The request is sent without Authorization when the stored
     * session has no token.
     */
    public MerchantInfoWrapper getMerchantInfo2(int merchantId) {
        MerchantInfoWrapper merchantInfoWrapper = null;

        LogUtil.info(logger, "getMerchantInfo()...start ");
        SharedPreferences userSession = TimelyBillsApplication.getUserPreferences();
        String authToken = null;

        if (userSession != null) {
            authToken = userSession.getString("authToken", null);
        }
        if (NetworkUtils.isNetworkAvailable()) {
            HttpRequest request = createRequest("MERCHANT_LIST_ALL");
            // The id is appended as a path segment, for example a base path plus "/42" for id 42.
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_merchant_info) + "/" + merchantId);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            if (authToken != null) {
                request.addHeader("Authorization", authToken);
            }
            Gson gson = new Gson();

            try {
                String mResponse;

                if (!mockMode) {
                    request.execute2(HttpMethod.GET);
                    mResponse = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                } else {
                    // This canned text is not JSON, so in mock mode Gson throws and the method
                    // returns null.
                    mResponse = "getMerchantInfo()----> {status:success}";
                }
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    // Gson maps the whole body. A reply that is not JSON throws, is logged, and
                    // null is returned.
                    merchantInfoWrapper = gson.fromJson(mResponse, MerchantInfoWrapper.class);
                }
            } catch (JSONException ex) {
                LogUtil.error(logger, "getMerchantInfo()...JSONException exception ", ex);
            } catch (Exception ex) {
                LogUtil.error(logger, "getMerchantInfo()...Unknown exception ", ex);

                // Network and other failures are treated alike. Both are logged and null is
                // returned.
                if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {

                } else {

                }
            }
        }


        return merchantInfoWrapper;
    }

	/*
	 * Sends group, account, statement, report and bill requests to the server
	 * and reads back the replies.
	 */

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
			HttpRequest request = createRequest("GROUP_INVITE");
			request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_do_group_invite));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
			request.addStringParam(User.FIELD_NAME_email, userEmail);
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(HttpMethod.POST);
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
			HttpRequest request = createRequest("DAILY_MONEY_TIPS");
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
			request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_money_tip_list) + endPointUrl);
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
			Locale locale = LocaleHelper.getLocale();
			if(locale !=null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(HttpMethod.GET);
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
			HttpRequest request = createRequest("REPORT_API");
			request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_monthly_report_info));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
			if(authToken !=null){
				request.addHeader("Authorization", authToken);
			}
			Gson gson = new Gson();
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(HttpMethod.GET);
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
				HttpRequest request = createRequest("RESEND_ACTIVATION_EMAIL");
				request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_do_initiate_resend_activation_email));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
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
					request.execute2(HttpMethod.GET);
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
		HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
		request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_plaid_link_token));
		request.addHeader("Content-Type", "application/json");
		request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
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
				request.execute2(HttpMethod.POST);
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
		HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
		request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_do_swap_public_token));
		request.addHeader("Content-Type", "application/json");
		request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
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
				request.execute2(HttpMethod.POST);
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
			HttpRequest request = createAccountsRequest(accountId);
			request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_proposed_recurring_bills));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
			Locale locale = LocaleHelper.getLocale();
			if(locale !=null && locale.getLanguage() != null) {
				request.addHeader("accept-language", locale.getLanguage());
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(HttpMethod.GET);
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
				HttpRequest request = createRequest("SEND_STATEMENT");
				request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_do_initiate_account_statement));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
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
					request.execute2(HttpMethod.POST);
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
			HttpRequest request = createRequest("DELETE_USER_GROUP");
			request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_do_leave_group));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Authorization", authToken);
			request.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
			if (loggedUserId != null) {
				// The user id is sent under the field name User.FIELD_NAME_otp, so the server side
				// must read it from that key.
				request.addStringParam(User.FIELD_NAME_otp, loggedUserId);
			}
			try {
				String jsResponse = null;
				if (!mockMode) {
					request.execute2(HttpMethod.POST);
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

	/*
	 * Issues the app's HTTP calls; each method logs and swallows its own failures and reports them
	 * through a return value or a sentinel code, not an exception, except fetchConnectedInstitutions,
	 * which rethrows.
	 */

	public String fetchOutlookAccessToken(String grantType, String clientId, String clientSecret, String redirectUrl, String code) {
		LogUtil.info(logger,"doOutlookCalendarAccessToken()...start ");

		String responseAsString = null;

			boolean networkAvailable = NetworkUtils.isNetworkAvailable();

			// Without an authorization code or a network connection the method returns null
			// without sending a request.
			if (code != null && networkAvailable) {
				HttpRequest request = createRequest("OUTLOOK_API");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_fetch_outlook_access_token));
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");

				// Logged before the request runs, so responseAsString is always null in this line.
				LogUtil.info(logger,"RequestBody :"+ "code="+code+"&client_id="+clientId+"&redirect_uri="+redirectUrl+"&grant_type="+grantType+", response: "+responseAsString);
				request.addStringParam(OutlookAuthClass.REQUEST_NAME_grant_type,grantType);
				request.addStringParam(OutlookAuthClass.REQUEST_NAME_client_id,clientId);
				request.addStringParam(OutlookAuthClass.REQUEST_NAME_redirect_uri,redirectUrl);
				request.addStringParam(OutlookAuthClass.REQUEST_NAME_code,code);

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
			HttpRequest request = createRequest("SERVICE_API_GET_PURCHASES_DETAIL");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_post_purchase_details));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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
				HttpRequest request = createRequest("OUTLOOK_API");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_logout_outlook_0d2e));
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");
				String redirectUrl = TimelyBillsApplication.getAppContext().getString(R.string.url_logout_outlook);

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
			HttpRequest request = createRequest("SERVICE_API_GET_PURCHASES");
			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_get_purchases));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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
	protected HttpRequest createRequest(String serviceName) {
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
				HttpRequest request = createRequest("SIGN_UP");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_pre_sign_up));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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

	protected HttpRequest createAccountsRequest(String brokerName) {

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
			HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");

			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_fetch_connected_institutions) + "/" + path);
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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
				HttpRequest request = createRequest("PRESIGN_IN");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_pre_sign_in));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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
			HttpRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");

			request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_get_user_devices));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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
					HttpRequest request = createRequest("UN_PROCESSED_RECURRING_TNX");
					request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_upload_recurring_transactions));
					request.addHeader("Content-Type", "application/json");
					request.addHeader("Authorization", authToken);
					request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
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

    public int submitDisconnectReason(User disconnectReason) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int statusCode = 804;

        LogUtil.info(this.logger, "restoreData()...start ");
        // A null reason skips everything and returns 804.
        if (disconnectReason != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("REASON_FOR_DISCONNECT_API");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_submit_disconnect_reason));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", TimelyBillsApplication.getPreferences().getString("authToken", null).toString());

                httpRequest.addStringParam(User.ARG_NAME_duplicateAccount, disconnectReason.getDuplicateAccount());
                httpRequest.addStringParam(User.ARG_NAME_loginNotWorking, disconnectReason.getLoginNotWorking());
                httpRequest.addStringParam(User.ARG_NAME_accountBalanceNotCorrect, disconnectReason.getAccountBalanceNotCorrect());
                httpRequest.addStringParam(User.ARG_NAME_transactionMissing, disconnectReason.getTransactionMissing());
                httpRequest.addStringParam(User.ARG_NAME_other, disconnectReason.getOther());
                httpRequest.addStringParam(User.ARG_NAME_additionalInformation, disconnectReason.getAdditionalInformation());
                httpRequest.addStringParam(User.ARG_NAME_supportContactNeeded, disconnectReason.getSupportContactNeeded());
                try {
                    if (!mockMode) {
                        httpRequest.execute2(HttpMethod.POST);
                        resultJSON = httpRequest.getResponse();
                        LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                    } else {
                        resultJSON = "{status:success}";
                    }
                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {
                        JSONObject responseObj = new JSONObject(resultJSON);

                        if (responseObj != null && responseObj.has("code")) {
                            // The cast fails with ClassCastException when "code" is not an
                            // Integer, for example a string or a long. That case falls to the
                            // generic catch and leaves 804 in place.
                            Integer responseCode = (Integer) responseObj.get("code");
                            if (responseCode != null && responseCode == 0) {
                                statusCode = 805;
                            } else {
                                // Any non-zero server code is reduced to 404, and the server's own
                                // value is not kept.
                                statusCode = 404;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doPreSignUser()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "doPreSignUser()...Unknown exception ", e);

                    // Only connect and timeout failures change the status. Any other exception
                    // leaves the initial value in place.
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        //Need to set client error for no network or socket time out
                        statusCode = 4001;
                    }
                }
            } else {
                // With no network this method returns 4001, the same value as a connection or
                // timeout failure, rather than 1001.
                statusCode = 4001;
            }
        }

        return statusCode;
    }

    /**
     * rejectAll takes precedence over billId and status. If neither rejectAll nor both of billId
     * and status are given, the request is sent with no body parameters. Returns 0 only when the
     * server answers with code 0. With a null token it returns -1 without making a request.
     */
    public int respondToProposedRecurringBills(String token, Boolean rejectAll, String billId, Integer status, String updateStatusPath) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int result = -1;
        LogUtil.info(this.logger, "handleProposedRecurringBills()...start ");
        if (NetworkUtils.isNetworkAvailable()) {
            if (token != null) {
                httpRequest = createAccountsRequest(updateStatusPath);
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_proposed_recurring_bills));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getLocale();
                if (currentLocal != null && currentLocal.getLanguage() != null) {
                    httpRequest.addHeader("accept-language", currentLocal.getLanguage());
                }

                // A null rejectAll is treated as false.
                if (rejectAll != null && rejectAll) {
                    httpRequest.addStringParam("rejectAll", "true");
                } else if (billId != null && status != null) {
                    httpRequest.addStringParam("billId", billId);
                    httpRequest.addStringParam("status", status.toString());
                }

                try {
                    httpRequest.execute2(HttpMethod.POST);
                    resultJSON = httpRequest.getResponse();

                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        JSONObject responseObj = new JSONObject(resultJSON);
                        if (responseObj != null) {

                            if (responseObj.has("code")) {
                                Integer code = (Integer) responseObj.get("code");

                                // This 4002 ApiException is caught by the generic catch below and
                                // reaches the caller as ApiException(4001), with it as the cause.
                                if (code != 0) {
                                    String message = (String) responseObj.get("message");
                                    throw new ApiException(4002, message);
                                }
                                result = 0;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "handleProposedRecurringBills()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "handleProposedRecurringBills()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }

            }
        } else {
            throw new ApiException(1001, "Exception occurred");
        }
        LogUtil.info(this.logger, "handleProposedRecurringBills()...exit ");
        return result;
    }

    /**
     * Sends a PATCH to the path built from activateResourceId. Returns 0 only on code 0, and -1
     * when the token is null or the body has no "code".
     */
    public int activateAccount2(String token, String activateResourceId, String activatePathValue) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int result = -1;
        LogUtil.info(this.logger, "activateAccount()...start ");
        if (NetworkUtils.isNetworkAvailable()) {
            if (token != null) {
                httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_activate_account) + "/" + activateResourceId);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getLocale();
                if (currentLocal != null && currentLocal.getLanguage() != null) {
                    httpRequest.addHeader("accept-language", currentLocal.getLanguage());
                }
                try {
                    httpRequest.execute2(HttpMethod.PATCH);
                    resultJSON = httpRequest.getResponse();

                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        JSONObject responseObj = new JSONObject(resultJSON);
                        if (responseObj != null) {

                            if (responseObj.has("code")) {
                                Integer code = (Integer) responseObj.get("code");

                                // This 4002 ApiException is caught by the generic catch below and
                                // reaches the caller as ApiException(4001), with it as the cause.
                                if (code != 0) {
                                    String message = (String) responseObj.get("message");
                                    throw new ApiException(4002, message);
                                }
                                result = 0;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "activateAccount()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "activateAccount()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }

            }
        } else {
            throw new ApiException(1001, "Exception occurred");
        }
        LogUtil.info(this.logger, "activateAccount()...exit ");
        return result;
    }

    /**
     * The default response with 999 is returned when the user is null, when there is no network,
     * or when any exception occurs. Failures never surface as exceptions here.
     */
    public PreSignInResponse registerUser(User user) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        PreSignInResponse preSignInResponse = new PreSignInResponse(999, false, null);

        LogUtil.info(this.logger, "doRegisterNewUser()...start ");
        if (user != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("SIGN_UP");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_register_user));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                httpRequest.addStringParam(User.FIELD_NAME_email, user.getEmail());
                httpRequest.addStringParam(User.ARG_NAME_password, user.getPin());
                httpRequest.addStringParam(User.ARG_NAME_name, user.getName());
                // The userType, deviceId, currency and appPurpose fields are sent only when
                // present, while the referral code is always added, even when null.
                if (user.getUserType() != null && !user.getUserType().isEmpty()) {
                    httpRequest.addStringParam(User.ARG_NAME_userType, user.getUserType());
                }
                httpRequest.addStringParam(User.FIELD_NAME_referralCode, user.getReferralCode());
                if (user.getDeviceId() != null) {
                    httpRequest.addStringParam(User.ARG_NAME_deviceId, user.getDeviceId());
                }
                if (user.getCurrencyCode() != null) {
                    httpRequest.addStringParam(User.ARG_NAME_currency, user.getCurrencyCode());
                }

                Locale locale = LocaleHelper.getLocale();
                if (locale != null && locale.getLanguage() != null) {
                    httpRequest.addHeader("accept-language", locale.getLanguage());
                }
                if (user.getAppPurpose() != null) {
                    httpRequest.addStringParam(User.ARG_NAME_appPurpose, user.getAppPurpose());
                }

                // The signup time is taken when the request is built, not when it is sent.
                httpRequest.addLongParam(User.ARG_NAME_signupDateLong, DateUtils.getCurrentDateLong());

                httpRequest.addStringParam(User.ARG_NAME_isPlanMandatory, Boolean.toString(true));

                try {
                    if (!mockMode) {
                        httpRequest.execute2(HttpMethod.POST);
                        resultJSON = httpRequest.getResponse();
                        LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                    } else {
                        resultJSON = "{status:success}";
                    }

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        Gson gson = new Gson();
                        preSignInResponse = gson.fromJson(resultJSON, PreSignInResponse.class);
                    }
                } catch (Exception e) {
                    LogUtil.error(logger, "doRegisterNewUser()...Unknown exception ", e);
                }
            }
        }
        return preSignInResponse;
    }

    /**
     * Returns null for a null token, for no network, or on any failure. Otherwise it returns the
     * parsed JoinGroupResponse.
     */
    public JoinGroupResponse joinFamilyGroup2(String token, String inviteCode, List accountsToMigrate, List goalsToMigrate, List localIds, boolean migrateTransactions) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        JoinGroupResponse response = null;

        LogUtil.info(logger, "joinFamilyGroup()...start ");
        if (null != token) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("GROUP_INVITE");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_join_family_group));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", token);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));

                JSONObject obj = new JSONObject();
                try {
                    obj.put(FamilyGroupBaseFragment.invitationCodeKey, inviteCode);
                    // Empty or null lists are omitted from the body rather than sent as empty
                    // arrays. The migrateTransactions flag is always sent.
                    if (accountsToMigrate != null && !accountsToMigrate.isEmpty()) {
                        JSONArray accountIds = new JSONArray(accountsToMigrate);
                        obj.put(UserSession.accountsToMigrateKey, accountIds);
                    }
                    if (goalsToMigrate != null && !goalsToMigrate.isEmpty()) {
                        JSONArray accountIds = new JSONArray(goalsToMigrate);
                        obj.put(UserSession.goalsToMigrateKey, accountIds);
                    }

                    if (localIds != null && !localIds.isEmpty()) {
                        JSONArray accountIds = new JSONArray(localIds);
                        obj.put(UserSession.localIdListKey, accountIds);
                    }

                    obj.put(UserSession.migrateTrxWithoutActKey, migrateTransactions);
                    httpRequest.setJsonBody(obj.toString());

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                try {
                    if (!mockMode) {
                        httpRequest.execute2(HttpMethod.POST);
                        resultJSON = httpRequest.getResponse();
                        LogUtil.info(logger, "family group response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                    } else {
                        resultJSON = "{code:0}";
                    }
                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        JSONObject responseObj = new JSONObject(resultJSON);
                        // get() throws JSONException when "code" is absent, so a body without
                        // "code" yields null even if it would otherwise parse.
                        Integer responseCode = (Integer) responseObj.get("code");

                        Gson gson = new Gson();
                        response = gson.fromJson(resultJSON, JoinGroupResponse.class);
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "joinFamilyGroup()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "joinFamilyGroup()...Unknown exception ", e);
                    // This branch sets nothing, so network failures also return null.
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        //Need to set client error for no network or socket time out
                    }
                }
            }
        }
        return response;
    }

    /**
     * Returns the server's "code" value unchanged on a parsed response. It returns 1001 when
     * offline, 4001 on connect or timeout failure, and -1 otherwise.
     */
    public int addCustomMerchant2(CustomMerchantModel merchantModel) {

        HttpRequest httpRequest = null;
        String resultJSON = null;

        // set merchant add status initially as failure
        int merchantAdded = -1;

        LogUtil.info(logger, "generateMonthlyReport()...start ");

        SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
        String token = null;
        if (sharedPreferences != null) {
            token = sharedPreferences.getString("authToken", null);
        }
        if (NetworkUtils.isNetworkAvailable()) {
            httpRequest = createRequest("ADD_MERCHANT");
            httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_add_custom_merchant));

            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));

            // The request is still sent without Authorization when no token is stored.
            if (token != null) {
                httpRequest.addHeader("Authorization", token);
            }

            String jsonParam = new Gson().toJson(merchantModel);

            LogUtil.info(logger, "JSONPARAM: " + jsonParam);
            httpRequest.setJsonBody(jsonParam);
            try {
                if (!mockMode) {
                    httpRequest.execute2(HttpMethod.POST);
                    resultJSON = httpRequest.getResponse();
                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                } else {
                    // This canned value is not JSON, so in mock mode parsing throws JSONException
                    // and the result stays -1.
                    resultJSON = "addCustomMerchant()----> {status:success}";
                }
                if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                    JSONObject responseObj = new JSONObject(resultJSON);
                    if (responseObj != null && responseObj.has("code")) {
                        Integer code = (Integer) responseObj.get("code");
                        if (code != null) {
                            merchantAdded = code;
                        }
                    }
                }

            } catch (JSONException e) {
                LogUtil.error(this.logger, "addCustomMerchant()...JSONException exception ", e);
            } catch (Exception e) {
                LogUtil.error(this.logger, "addCustomMerchant()...Unknown exception ", e);
                //Need to set client error for no network or socket time out
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    merchantAdded = 4001;
                }
            }
        } else {
            merchantAdded = 1001;
        }
        return merchantAdded;
    }

    /**
     * this method is used to remove calendar auth tokens on the server
     */
    public int removeCalendarAuthToken(String token, String googleCalenderToken, String microsoftCalendarToken) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int statusCode = 687;

        LogUtil.info(this.logger, "doRemoveCalendarAuthToken()...start ");
        if (token != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("CALENDAR_TOKEN");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_remove_calendar_auth_token));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", token);
                // Only non-null calendar tokens are sent. An empty string is still sent, but it
                // does not count toward 685 or 686 below.
                if (microsoftCalendarToken != null) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_outlookCalendarToken, microsoftCalendarToken);
                }
                if (googleCalenderToken != null) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_googleCalendarToken, googleCalenderToken);
                }

                try {
                    if (!mockMode) {
                        httpRequest.execute2(HttpMethod.POST);
                        resultJSON = httpRequest.getResponse();
                        LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                    } else {
                        resultJSON = "{code:0}";
                    }
                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {
                        JSONObject responseObj = new JSONObject(resultJSON);

                        if (responseObj != null && responseObj.has("code")) {
                            Integer responseCode = (Integer) responseObj.get("code");
                            if (responseCode != null && responseCode == 0) {
                                if (googleCalenderToken != null && googleCalenderToken.length() > 0) {
                                    statusCode = 685;

                                } else if (microsoftCalendarToken != null && microsoftCalendarToken.length() > 0) {
                                    statusCode = 686;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "doRemoveCalendarAuthToken()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "doRemoveCalendarAuthToken()...Unknown exception ", e);
                    //Need to set client error for no network or socket time out
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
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
     * Returns 0 or 101 for those server codes and -1 when the token is null or the body has no
     * "code". Everything else is thrown as an ApiException.
     */
    public int linkOnlineAccount2(String token, LinkAccountModel linkAccountModel, String integrationLinkPath) {

        HttpRequest httpRequest = null;
        String resultJSON = null;
        int result = -1;
        String url = "";
        LogUtil.info(this.logger, "linkOnlineAccount()...start ");
        if (NetworkUtils.isNetworkAvailable()) {
            if (token != null) {
                httpRequest = createAccountsRequest(integrationLinkPath);
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_link_online_account));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", token);
                // The URL is captured before the locale header is added, and is used only to label
                // error reports.
                url = httpRequest.getCompleteUrl();
                Locale currentLocal = LocaleHelper.getLocale();
                if (currentLocal != null && currentLocal.getLanguage() != null) {
                    httpRequest.addHeader("accept-language", currentLocal.getLanguage());
                }

                String jsonParam = new Gson().toJson(linkAccountModel);
                httpRequest.setJsonBody(jsonParam);

                try {
                    httpRequest.execute2(HttpMethod.POST);
                    resultJSON = httpRequest.getResponse();

                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        JSONObject responseObj = new JSONObject(resultJSON);
                        if (responseObj != null) {

                            if (responseObj.has("code")) {
                                Integer code = (Integer) responseObj.get("code");
                                String message = (String) responseObj.get("message");

                                // A non-zero code is reported before it is classified, so code 101
                                // is logged as an error even though it is returned as a normal
                                // result.
                                if (code != 0) {
                                    //Save error log with response
                                    sendErrorLog(ErrorReportFactory.create(url, code, "API Error", message));
                                }
                                // Only 0 and 101 come back as return values. Every other code
                                // becomes an ApiException(4002).
                                if (code == 0) {
                                    result = 0;
                                } else if (code == 101) {
                                    result = 101;
                                } else {
                                    // This ApiException is thrown inside the try, so the generic
                                    // catch below receives it and rethrows it as
                                    // ApiException(4001), with this one as the cause.
                                    throw new ApiException(4002, message);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "linkOnlineAccount()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "linkOnlineAccount()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                } finally {
                    // Runs after every outcome of the try, including the ApiException rethrows. A
                    // status of 0 is skipped, and any other non-200 status is reported. A response
                    // whose body code is non-zero can therefore be reported twice: once above, and
                    // once here.
                    if(httpRequest.getStatusCode()!=HttpURLConnection.HTTP_OK && httpRequest.getStatusCode()!=0){
                        //Save error log with response
                        sendErrorLog(ErrorReportFactory.create(url, httpRequest.getStatusCode(), "API Error", httpRequest.getResponse()));
                    }
                }

            }
        } else {
            throw new ApiException(1001, "Exception occurred");
        }
        LogUtil.info(this.logger, "linkOnlineAccount()...exit ");
        return result;
    }

    /**
     * Uses GET on the path built from resourceId. accountId is not sent. The token is read from
     * preferences rather than passed in.
     */
    public int deleteInstitution3(String resourceId, String accountId) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int result = -1;

        LogUtil.info(this.logger, "deleteInstitution()...start ");
        String token = TimelyBillsApplication.getPreferences().getString("authToken", null);
        if (NetworkUtils.isNetworkAvailable()) {
            if (token != null) {
                httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_delete_institution) + "/" + resourceId);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getLocale();
                if (currentLocal != null && currentLocal.getLanguage() != null) {
                    httpRequest.addHeader("accept-language", currentLocal.getLanguage());
                }

                try {
                    httpRequest.execute2(HttpMethod.GET);
                    resultJSON = httpRequest.getResponse();

                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {

                        JSONObject responseObj = new JSONObject(resultJSON);
                        if (responseObj != null) {

                            if (responseObj.has("code")) {
                                Integer code = (Integer) responseObj.get("code");

                                // This 4002 ApiException is caught by the generic catch below and
                                // reaches the caller as ApiException(4001), with it as the cause.
                                if (code != 0) {
                                    String message = (String) responseObj.get("message");
                                    throw new ApiException(4002, message);
                                }
                                result = 0;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(this.logger, "deleteInstitution()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "deleteInstitution()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }

            }
        } else {
            throw new ApiException(1001, "Exception occurred");
        }
        LogUtil.info(this.logger, "deleteInstitution()...exit ");
        return result;
    }

    /**
     * Returns 648 on code 0 and 649 on codes 327, 417 or 418. Other codes keep 647. 1001 means
     * offline, 4001 means a connect or timeout failure, and a null token returns 647 untouched.
     */
    public int deleteUserGroup(String token, String userEmail, String otp) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int statusCode = 647;

        LogUtil.info(this.logger, "doDeleteGroup()...start ");
        if (token != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("DELETE_USER_GROUP");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_delete_user_group));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", token);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(R.string.app_version_code));
                // The email is added only when non-empty. The otp is always added, even when null.
                if (userEmail != null && userEmail.length() > 0) {
                    httpRequest.addStringParam(UserModel.FIELD_NAME_email, userEmail);
                }

                httpRequest.addStringParam(User.FIELD_NAME_otp, otp);
                try {
                    httpRequest.execute2(HttpMethod.POST);
                    resultJSON = httpRequest.getResponse();
                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);

                    if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {
                        JSONObject responseObj = new JSONObject(resultJSON);

                        if (responseObj != null && responseObj.has("code")) {
                            Integer responseCode = (Integer) responseObj.get("code");
                            if (responseCode != null && responseCode == 0) {
                                statusCode = 648;

                            } else if ((responseCode != null && responseCode == 327)
                                    || (responseCode != null && (responseCode == 417 || responseCode == 418))) {
                                statusCode = 649;
                            }
                        }
                    }

                } catch (JSONException e) {
                    LogUtil.error(this.logger, "doDeleteGroup()...JSONException exception ", e);
                } catch (Exception e) {
                    LogUtil.error(this.logger, "doDeleteGroup()...Unknown exception ", e);
                    //Need to set client error for no network or socket time out
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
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
     * Returns 801 on code 0 and 404 on any other code. 800 remains when there is no body, no
     * "code", or a non-network error. 1001 means offline and 4001 means a connect or timeout
     * failure.
     */
    public int backUpData() {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int statusCode = 800;

        LogUtil.info(logger, "backUp()...start ");
        if (NetworkUtils.isNetworkAvailable()) {
            httpRequest = createRequest("SERVICE_API_BACKUP_DATA");
            httpRequest.setBasePath(TimelyBillsApplication.getAppString(R.string.url_back_up_data));
            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("Authorization", TimelyBillsApplication.getPreferences().getString("authToken", null).toString());

            try {
                if (!mockMode) {
                    httpRequest.execute2(HttpMethod.POST);
                    resultJSON = httpRequest.getResponse();
                    LogUtil.info(logger, "response code " + httpRequest.getStatusCode() + ", response: " + resultJSON);
                } else {
                    resultJSON = "{code:0}";
                }

                if (resultJSON != null && !"".equalsIgnoreCase(resultJSON)) {
                    JSONObject responseObj = new JSONObject(resultJSON);

                    if (responseObj != null && responseObj.has("code")) {
                        Integer responseCode = (Integer) responseObj.get("code");
                        if (responseCode != null && responseCode == 0) {
                            statusCode = 801;
                        } else
                            statusCode = 404;
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doUpdateUserProfile()...JSONException exception ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "doUpdateUserProfile()...Unknown exception ", e);
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    statusCode = 4001;
                }
            }
        } else {
            statusCode = 1001;
        }
        return statusCode;
    }

    /*
     * Stateless wrapper over HttpRequest. Each method checks connectivity, builds one request, sends
     * it and maps the JSON "code" field to a return value or an ApiException. Success is always "code"
     * == 0. Calls block until the response arrives, so they must not run on the main thread.
     */

    /**
     * Sends a GET to the institution URL with institutionId appended as a path segment. The
     * request comes from createAccountsRequest(request), not createRequest. Returns 0 when the
     * server answers with code 0. Returns -1 when there is no stored auth token, when the body is
     * empty, when it has no "code", or when it fails to parse. Throws ApiException 1001 when
     * offline.
     */
    public int deleteInstitution(String institutionId,String request){
        LogUtil.info(logger, "deleteInstitution()...start ");

        JSONObject jsonResponse = null;
        // Stays -1 unless the server explicitly reports code 0, so -1 means "nothing confirmed".
        Integer code = -1;

        // get auth token from application preferences
        String authToken = null;
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        if(prefs != null){
            authToken = prefs.getString("authToken", null);
        }

        if (NetworkUtils.isNetworkAvailable() == false) {
            throw  new ApiException(1001, "Exception occurred");
        } else {
            // Without a token no request is made and -1 is returned silently.
            if(authToken != null) {
                String InstitutionUrl = TimelyBillsApplication.getResourceString(R.string.url_delete_institution_0189);
                String requestURL = InstitutionUrl + "/" + institutionId;
                HttpRequest httpRequest = createAccountsRequest(request);
                httpRequest.setBasePath(requestURL);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", authToken);
                // adding locale to header
                Locale locale = LocaleHelper.getLocale();
                // The header carries only the language part of the locale, for example "en" for
                // en_US.
                if (locale != null && locale.getLanguage() != null) {
                    String tempLocale = locale.getLanguage();
                    httpRequest.addHeader("accept-language", tempLocale);
                }

                String responseStr = null;
                try {
                    // make GET HTTP Call
                    httpRequest.execute2(HttpMethod.GET);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);


                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                        // parsing response JSON object
                        jsonResponse = new JSONObject(responseStr);

                        if(jsonResponse.has("code")){
                            // The cast fails with ClassCastException if the server sends "code" as
                            // a non-integer, such as a string. That lands in the generic catch
                            // below and becomes ApiException 4001.
                            code = (Integer) jsonResponse.get("code");
                            if (code == null || code != 0) {
                                String message = (String) jsonResponse.get("message");
                                // This is thrown inside the try, so the catch (Exception) below
                                // catches it and rethrows it as ApiException 4001 with this one as
                                // the cause. Callers see 4001, not 4002, and must read the cause
                                // to get the server message.
                                throw new ApiException(4002, message);
                            }else{
                                code = 0;
                            }

                        }
                    }

                } catch (JSONException e){
                    LogUtil.error(logger, "deleteInstitution()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "deleteInstitution()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred" , e);
                }
            }
        }

        LogUtil.info(logger, "deleteInstitution()...exit ");

        return code;
    }

    /**
     * Result codes: 700 means reset accepted (code 0). 702 means the server returned 327, 417 or
     * 418. 701 means a null request or any other outcome. 1001 means offline. 4001 means a connect
     * or timeout failure. It never throws for server errors.
     */
    public int doResetData(ResetData request,String apiToken){
        LogUtil.info(logger, "doResetData()...start ");

        int resultCode = 701;
        // A null request returns 701 before any network check, so offline callers with no request
        // still get 701.
        if(request == null ){
            return resultCode;
        }

        JSONObject jsonResponse = null;
        Integer code = null;
        if (NetworkUtils.isNetworkAvailable() == false) {
            return 1001;
        } else {
            try {
                HttpRequest httpRequest = createRequest("RESET_DATA");
                String basePath = TimelyBillsApplication.getResourceString(R.string.url_do_reset_data);
                httpRequest.setBasePath(basePath);
                httpRequest.addHeader("Content-Type", "application/json");
                // The caller supplies the token here. The stored "authToken" preference is not
                // read.
                httpRequest.addHeader("Authorization", apiToken);

                JSONObject jsonBody = new JSONObject();
                jsonBody.put(ResetData.ARG_NAME_isAccounts, request.isAccounts());
                jsonBody.put(ResetData.ARG_NAME_isBills, request.isBills());
                jsonBody.put(ResetData.ARG_NAME_isBudget, request.isBudget());
                jsonBody.put(ResetData.ARG_NAME_isCategories, request.isCategories());
                jsonBody.put(ResetData.ARG_NAME_isIncome, request.isIncome());
                jsonBody.put(ResetData.ARG_NAME_isExpense, request.isExpense());
                jsonBody.put(ResetData.ARG_NAME_fromTime, request.getFromTime());
                jsonBody.put(ResetData.ARG_NAME_endTime, request.getEndTime());
                // The request's validate value is sent under the user OTP field name.
                jsonBody.put(User.FIELD_NAME_otp, request.getValidate());
                jsonBody.put(ResetData.ARG_NAME_groupUserId, request.getGroupUserId());
                // The body is stamped with the device clock at send time, not with a time from the
                // request.
                jsonBody.put(TransactionModel.FIELD_NAME_lastModifyTime,System.currentTimeMillis());


                String jsonRequest = jsonBody.toString();
                httpRequest.setJsonBody(jsonRequest);
                String responseStr = null;

                // make POST HTTP Call
                httpRequest.execute2(HttpMethod.POST);
                responseStr = httpRequest.getResponse();

                int statusCode = httpRequest.getStatusCode();
                LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    // parsing response JSON object
                    jsonResponse = new JSONObject(responseStr);
                    if (jsonResponse.has("code")) {
                        code = (Integer) jsonResponse.get("code");
                        if (code != null && code == 0) {
                            resultCode = 700;
                        } else if(code!=null && (code == 327 ||
                                code == 417 ||
                                code == 418) ) {

                            resultCode = 702;
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doResetData()...JSONException exception ", e);

            } catch (Exception eu) {
                LogUtil.error(logger, "doResetData()...Unknown exception ", eu);

                if (eu instanceof ConnectException
                        || eu instanceof SocketTimeoutException) {
                    resultCode = 4001;
                }


            }
        }

        return resultCode;
    }

    /**
     * Result codes: 803 means the server logged the restore (code 0). 404 means any other code.
     * 802 means an empty body or no "code". 1001 means offline. 4001 means a connect or timeout
     * failure.
     */
    public int logRestoreDataOperation(){
        LogUtil.info(logger, "logRestoreDataOperation()...start ");

        int resultCode = 802;


        JSONObject jsonResponse = null;
        Integer code = null;
        if (NetworkUtils.isNetworkAvailable() == false) {
            return 1001;
        } else {
            HttpRequest httpRequest = createRequest("SERVICE_API_RESTORE_DATA");
            String basePath = TimelyBillsApplication.getResourceString(R.string.url_log_restore_data_operation);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            // The stored token is read without a null check on prefs or on the token. Both must be
            // present before this is called.
            String authToken = prefs.getString("authToken", null);
            httpRequest.addHeader("Authorization", authToken.toString());

            try {
                String responseStr = null;
                if(!mockMode) {

                    // make POST HTTP Call
                    httpRequest.execute2(HttpMethod.POST);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                }else{

                    // org.json accepts unquoted keys, so this mock parses to code 0 and yields
                    // 803.
                    responseStr =  "{code:0}";

                }

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    // parsing response JSON object
                    jsonResponse = new JSONObject(responseStr);

                    if(jsonResponse.has("code")){
                        code = (Integer) jsonResponse.get("code");
                        if (code != null && code == 0) {
                            resultCode = 803;
                        }else{
                            resultCode = 404;
                        }

                    }
                }


            } catch (JSONException e) {
                LogUtil.error(logger, "logRestoreDataOperation()...JSONException exception ", e);

            } catch (Exception eu) {
                LogUtil.error(logger, "logRestoreDataOperation()...Unknown exception ", eu);

                if (eu instanceof ConnectException
                        || eu instanceof SocketTimeoutException) {
                    resultCode = 4001;
                }


            }
        }

        return resultCode;
    }

    /**
     * Sends the Gson form of request as a POST. memberName is the value put in the Authorization
     * header, and a null memberName skips the call and returns false. Returns true only on code 0.
     * Server errors reach the caller as ApiException 4001, because the 4002 thrown below is caught
     * and wrapped.
     */
    public Boolean createOnlineAccountMember(String memberName, CreateMemberRequest request){
        LogUtil.info(logger, "createOnlineAccountMember()...start ");

        Boolean status = false;
        JSONObject jsonResponse = null;
        Integer code = -1;

        if (NetworkUtils.isNetworkAvailable() == false) {
            throw  new ApiException(1001, "Exception occurred");
        } else {
            if(memberName != null) {
                String InstitutionUrl = TimelyBillsApplication.getResourceString(R.string.url_create_online_account_member);

                HttpRequest httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(InstitutionUrl);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
                // The Authorization header carries memberName exactly as passed.
                httpRequest.addHeader("Authorization", memberName);
                // adding locale to header
                Locale locale = LocaleHelper.getLocale();
                if (locale != null && locale.getLanguage() != null) {
                    String tempLocale = locale.getLanguage();
                    httpRequest.addHeader("accept-language", tempLocale);
                }
                //convert request into Json String
                String jsonRequest = new Gson().toJson(request);
                httpRequest.setJsonBody(jsonRequest);

                String responseStr = null;
                try {
                    // make POST HTTP Call
                    httpRequest.execute2(HttpMethod.POST);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);


                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                        // parsing response JSON object
                        jsonResponse = new JSONObject(responseStr);

                        if(jsonResponse.has("code")){
                            code = (Integer) jsonResponse.get("code");
                            if (code == null || code != 0) {
                                String message = (String) jsonResponse.get("message");
                                // Like deleteInstitution, this is rewrapped by the catch
                                // (Exception) below as ApiException 4001.
                                throw new ApiException(4002, message);
                            }else{
                                status = true;
                            }

                        }
                    }

                } catch (JSONException e){
                    LogUtil.error(logger, "createOnlineAccountMember()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "createOnlineAccountMember()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred" , e);
                }
            }
        }

        LogUtil.info(logger, "createOnlineAccountMember()...exit ");

        return status;
    }

    /**
     * Posts the given vendor order ids as a JSON array and returns the parsed model only on code
     * 0. Returns null when offline, on an empty body, when there is no "code", or on any failure.
     * Nothing is thrown to the caller, because even the ApiException below is caught in this
     * method. requestArguments must be non-null. An empty list sends an empty array.
     */
    public RestorePurchasesResponseModel doRestorePurchases(List<String> requestArguments){
        int errorCode;
        int code = -1;
        RestorePurchasesResponseModel proPurchaseRestoreResponse = null;
        LogUtil.info(logger, "doRestorePurchases()...start ");

        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        String authToken = null;
        if(prefs != null){
            authToken = prefs.getString("authToken", null);
        }
        if (NetworkUtils.isNetworkAvailable()) {

            HttpRequest httpRequest = createRequest("SERVICE_API_RESTORE_PURCHASE");
            String basePath = TimelyBillsApplication.getResourceString(R.string.url_do_restore_purchases);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
            // The Authorization header is sent only when a token is stored. Without one, the
            // request still goes out unauthenticated.
            if(authToken != null){
                httpRequest.addHeader("Authorization", authToken);
            }


            JSONArray jsonInvoiceIdArray = new JSONArray();
            // The order of ids is kept as given, and duplicates are sent as they are.
            for(String invoiceId: requestArguments){
                jsonInvoiceIdArray.put(invoiceId);
            }
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put(ProPurchaseInfo.ARG_NAME_vendorOrderIds, jsonInvoiceIdArray);
            } catch (JSONException e) {
                LogUtil.error(logger, "doRestorePurchases()...JSONException exception ", e);
            }

            String jsonRequest = jsonBody.toString();

            httpRequest.setJsonBody(jsonRequest);
            String responseStr = null;

            try {
                if(!mockMode) {

                    // make POST HTTP Call
                    httpRequest.execute2(HttpMethod.POST);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                }else{
                    responseStr =  "doRestorePurchases()----> {status:success}";
                }
                JSONObject jsonResponse = null;

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {

                    jsonResponse = new JSONObject(responseStr);

                    if(jsonResponse.has("code")) {
                        // An unboxing cast, so a non-integer "code" throws ClassCastException and
                        // ends in the generic catch, giving a null return.
                        code = (int) jsonResponse.get("code");
                        if (code == 0) {
                            // The whole body is deserialised again with Gson, so the model's
                            // fields must match the top-level response keys.
                            proPurchaseRestoreResponse = new Gson().fromJson(responseStr, RestorePurchasesResponseModel.class);
                        } else {
                            // The server code is used directly as the exception code, but the
                            // catch (Exception) below swallows it and the method returns null.
                            throw new ApiException(code, (String)jsonResponse.get("message"));
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doRestorePurchases()...JSONException exception ", e);
            } catch (Exception e) {
                LogUtil.error(logger, "doRestorePurchases()...Unknown exception ", e);
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    // network error
                    errorCode = 4001;
                }
            }

        }
        return proPurchaseRestoreResponse;
    }

    /**
     * Result codes: 807 means accepted (code 0). 404 means another code. 806 means a null request,
     * an empty body or no "code". 4001 means offline or a connect or timeout failure. Unlike most
     * calls here, being offline returns 4001, not 1001.
     */
    public int doProPlusCancel(User request) {
        LogUtil.info(logger, "restoreData()...start ");

        int resultCode = 806;
        if(request == null ){
            return resultCode;
        }

        JSONObject jsonResponse = null;
        Integer code = null;
        if (NetworkUtils.isNetworkAvailable() == false) {
            return 4001;
        } else {
            HttpRequest httpRequest = createRequest("REASON_FOR_PROPLUS_CANCEL_API");
            String basePath = TimelyBillsApplication.getResourceString(R.string.url_do_pro_plus_cancel);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            String authToken = prefs.getString("authToken", null);
            httpRequest.addHeader("Authorization", authToken.toString());

            // The feedback is sent as string params, not as a JSON body, even though the content
            // type says JSON.
            httpRequest.addStringParam(User.ARG_NAME_productCode,request.getProductCode());
            httpRequest.addStringParam(User.ARG_NAME_bankNotSynching,request.getBankNotSynching());
            httpRequest.addStringParam(User.ARG_NAME_bankNotAvailalbe,request.getBankNotAvailalbe());
            httpRequest.addStringParam(User.ARG_NAME_doNotWantToConnectWithBank,request.getDoNotWantToConnectWithBank());
            httpRequest.addStringParam(User.ARG_NAME_desiredFeatureMissing,request.getDesiredFeatureMissing());
            httpRequest.addStringParam(User.ARG_NAME_proFeatureNotWorkingAsExpected,request.getProFeatureNotWorkingAsExpected());
            httpRequest.addStringParam(User.ARG_NAME_supportTeamNotReachable,request.getSupportTeamNotReachable());
            httpRequest.addStringParam(User.ARG_NAME_other,request.getOther());
            httpRequest.addStringParam(User.ARG_NAME_additionalInformation,request.getAdditionalInformation());
            httpRequest.addStringParam(User.ARG_NAME_supportContactNeeded,request.getSupportContactNeeded());

            try {
                String responseStr = null;
                if(!mockMode) {
                    // make POST HTTP Call
                    httpRequest.execute2(HttpMethod.POST);
                    responseStr = httpRequest.getResponse();
                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                }else{
                    // This mock has no "code" key, so in mock mode the result stays 806.
                    responseStr =  "{status:success}";
                }
                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    // parsing response JSON object
                    jsonResponse = new JSONObject(responseStr);
                    if (jsonResponse.has("code")) {
                        code = (Integer) jsonResponse.get("code");
                        if (code != null && code == 0) {
                            resultCode = 807;
                        } else {
                            resultCode = 404;
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "dopropluscancel...JSONException exception ", e);

            } catch (Exception eu) {
                LogUtil.error(logger, "dopropluscancel()...Unknown exception ", eu);

                if (eu instanceof ConnectException
                        || eu instanceof SocketTimeoutException) {
                    resultCode = 4001;
                }


            }
        }

        return resultCode;
    }

    /**
     * GETs the notifications endpoint with the stored token. Returns 0 only when the server
     * reports code 0. Returns -1 with no token, on a non-zero code or on an empty body. Returns
     * 1001 when offline and 4001 on a connect or timeout failure.
     */
    public int fetchFamilyGroupEvent(){
        LogUtil.info(logger, "creatingFamilyGroupEvent()...start ");
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        // getPreferences() is dereferenced here without the null check used in deleteInstitution.
        String authToken = prefs.getString("authToken", null);
        int resultCode = -1;
        if (NetworkUtils.isNetworkAvailable() == false) {
            return 1001;
        } else {
            if(authToken != null){
                String basePath = TimelyBillsApplication.getResourceString(R.string.url_fetch_family_group_event);
                HttpRequest httpRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
                httpRequest.setBasePath(basePath);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", authToken);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));

                String responseStr = null;
                try{
                    // make GET HTTP Call
                    httpRequest.execute2(HttpMethod.GET);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                    JSONObject jsonResponse = null;

                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {

                        jsonResponse = new JSONObject(responseStr);

                        if(jsonResponse.has("code")){
                            Integer code = (Integer) jsonResponse.get("code");
                            if (code != null && code == 0) {
                                // code is 0 here, so success is reported as 0, and callers compare
                                // against 0, not against a separate success constant.
                                resultCode = code;
                            }
                        }
                    }

                }catch (JSONException e) {
                    LogUtil.error(logger, "creatingFamilyGroupEvent()...JSONException exception ", e);
                }catch (Exception eu) {
                    LogUtil.error(logger, "creatingFamilyGroupEvent()...Unknown exception ", eu);

                    if (eu instanceof ConnectException
                            || eu instanceof SocketTimeoutException) {
                        resultCode = 4001;
                    }
                }
            }
        }

        return resultCode;


    }

    /**
     * Registers calendar tokens. Only the non-null, non-empty arguments are sent as params, so a
     * provider whose values are all empty is left out of the request entirely. Returns 665 on code
     * 0, 666 otherwise or when apiToken is null, 1001 when offline, and 4001 on a connect or
     * timeout failure.
     */
    public int sendCalendarAuthToken(String apiToken, String outlookCalendarToken,
                                     String outlookCalendarRefreshToken, String outlookCalendarTimeZoneId,
                                     String outlookEmail, String googleCalendarToken,
                                     String googleCalendarRefreshToken, String googleCalendarTimeZoneId,
                                     String googleEmail) {

        LogUtil.info(logger, "doSendCalendarAuthToken()...start ");

        int resultCode = 666;
        // A null apiToken returns 666 before connectivity is checked.
        if(apiToken != null){
            if (NetworkUtils.isNetworkAvailable() == false) {
                return 1001;
            } else {
                HttpRequest httpRequest = createRequest("CALENDAR_TOKEN");
                String basePath = TimelyBillsApplication.getResourceString(R.string.url_send_calendar_auth_token);
                httpRequest.setBasePath(basePath);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", apiToken);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
                if (outlookCalendarToken != null && outlookCalendarToken.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_outlookCalendarToken, outlookCalendarToken);
                }
                if (outlookCalendarRefreshToken != null && outlookCalendarRefreshToken.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_outlookCalendarRefreshToken, outlookCalendarRefreshToken);
                }
                if (outlookCalendarTimeZoneId != null && outlookCalendarTimeZoneId.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_outlookCalendarTimeZoneId, outlookCalendarTimeZoneId);
                }
                if (outlookEmail != null && outlookEmail.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_outlookEmail, outlookEmail);
                }
                if (googleCalendarToken != null && googleCalendarToken.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_googleCalendarToken, googleCalendarToken);
                }
                if (googleCalendarRefreshToken != null && googleCalendarRefreshToken.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_googleCalendarRefreshToken, googleCalendarRefreshToken);
                }
                if (googleCalendarTimeZoneId != null && googleCalendarTimeZoneId.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_googleCalendarTimeZoneId, googleCalendarTimeZoneId);
                }
                if (googleEmail != null && googleEmail.length() > 0) {
                    httpRequest.addStringParam(CalendarToken.ARG_NAME_googleEmail, googleEmail);
                }

                String responseStr = null;
                try {

                    if(!mockMode) {

                        // make POST HTTP Call
                        httpRequest.execute2(HttpMethod.POST);
                        responseStr = httpRequest.getResponse();

                        int statusCode = httpRequest.getStatusCode();
                        LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                    }else{

                        // Mock mode always reports success (665).
                        responseStr =  "{code:0}";

                    }
                    JSONObject jsonResponse = null;

                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {

                        jsonResponse = new JSONObject(responseStr);

                        if(jsonResponse.has("code")){
                            Integer code = (Integer) jsonResponse.get("code");
                            if (code != null && code == 0) {
                                resultCode = 665;

                            }
                        }
                    }

                }catch (JSONException e) {
                    LogUtil.error(logger, "doSendCalendarAuthToken()...JSONException exception ", e);

                }catch (Exception eu) {
                    LogUtil.error(logger, "doSendCalendarAuthToken()...Unknown exception ", eu);

                    if (eu instanceof ConnectException
                            || eu instanceof SocketTimeoutException) {
                        resultCode = 4001;
                    }

                }
            }
        }
        return resultCode;
    }

    /**
     * Posts metaDataRequest as the raw JSON body and returns the whole response object when code
     * is 0. Every other outcome throws. A non-zero code throws ApiException carrying the server
     * code and message. An empty body, a parse error or any other failure throws 4001. A body
     * without "code" throws 404.
     */
    public JSONObject getGoalsMetadata(String metaDataRequest){
        LogUtil.info(logger, "processGoalsMetadata()...start ");
        JSONObject jsonResponse = null;
        Integer code = null;
        if (NetworkUtils.isNetworkAvailable() == false) {
            throw  new ApiException(1001, "Exception occurred");
        } else {
            // The Authorization header here is a fixed app resource string, not the user's stored
            // token. It stays empty when prefs is null.
            String authTokenStr = "";
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                authTokenStr = TimelyBillsApplication.getAppContext().getResources().getString(R.string.default_auth_token);
            }
            HttpRequest httpRequest = createRequest("GOALS_METADATA");
            String basePath = TimelyBillsApplication.getResourceString(R.string.url_get_goals_metadata_0e40);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("Authorization", authTokenStr);
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));

            try {
                httpRequest.setJsonBody(metaDataRequest);
                String responseStr = null;

                // make POST HTTP Call
                httpRequest.execute2(HttpMethod.POST);
                responseStr = httpRequest.getResponse();

                int statusCode = httpRequest.getStatusCode();
                LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {

                    // parsing response JSON object
                    jsonResponse = new JSONObject(responseStr);

                    if(jsonResponse.has("code")){
                        code = (Integer) jsonResponse.get("code");
                        if (code == null || code != 0) {
                            String message = (String) jsonResponse.get("message");
                            // The server's own code is passed through, unlike the other methods,
                            // which map errors to 4002 or 4001.
                            throw new ApiException(code, message);
                        }else{
                            return jsonResponse;
                        }

                    }
                }else{
                    throw new ApiException(4001, "Server returned empty response.");
                }

            } catch (JSONException e) {

                LogUtil.error(logger, "processGoalsMetadata()...JSONException exception ", e);
                throw new ApiException(4001, "Exception occurred" , e);

            } catch (ApiException ae) {
                LogUtil.error(logger, "processGoalsMetadata()...Unknown exception ", ae);
                throw ae;
            } catch (Exception e) {
                LogUtil.error(logger, "processGoalsMetadata()...Unknown exception ", e);
                throw new ApiException(4001, "Exception occurred" , e);
            }

        }
        // Reached only when the response parsed but had no "code" key.
        throw new ApiException(404, "Exception occurred");

    }

    /**
     * PATCHes the accounts URL with accountId as a path segment, using the caller's authToken.
     * Returns 0 on code 0. Returns -1 when authToken is null, the body is empty, there is no
     * "code", or parsing fails. Server errors surface as ApiException 4001 wrapping a 4002.
     */
    public int deactivateAccount(String authToken, String accountId, String request) {
        LogUtil.info(logger, "deactivateAccount()...start ");

        JSONObject jsonResponse = null;
        Integer code = -1;

        if (NetworkUtils.isNetworkAvailable() == false) {
            throw new ApiException(1001, "Exception occurred");
        } else {
            if(authToken != null) {
                String InstitutionUrl = TimelyBillsApplication.getResourceString(R.string.url_deactivate_account);
                String requestURL = InstitutionUrl + "/" + accountId;
                // The request is built from createRequest, not from the request argument, so no
                // body from the caller is attached.
                HttpRequest httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(requestURL);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code));
                httpRequest.addHeader("Authorization", authToken);
                // adding locale to header
                Locale locale = LocaleHelper.getLocale();
                if (locale != null && locale.getLanguage() != null) {
                    String tempLocale = locale.getLanguage();
                    httpRequest.addHeader("accept-language", tempLocale);
                }

                String responseStr = null;
                try {
                    // make PATCH HTTP Call
                    httpRequest.execute2(HttpMethod.PATCH);
                    responseStr = httpRequest.getResponse();

                    int statusCode = httpRequest.getStatusCode();
                    LogUtil.info(logger, "response code " + statusCode + ", response: " + responseStr);


                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                        // parsing response JSON object
                        jsonResponse = new JSONObject(responseStr);

                        if(jsonResponse.has("code")){
                            code = (Integer) jsonResponse.get("code");
                            if (code == null || code != 0) {
                                String message = (String) jsonResponse.get("message");
                                // This is caught by the catch (Exception) below and rethrown as
                                // ApiException 4001, with this one as the cause.
                                throw new ApiException(4002, message);
                            }else{
                                code = 0;
                            }

                        }
                    }

                } catch (JSONException e) {
                    LogUtil.error(logger, "deactivateAccount()...JSONException ", e);
                } catch (Exception e) {
                    LogUtil.error(logger, "deactivateAccount()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }
            }
        }
        LogUtil.info(logger, "deactivateAccount()...exit ");
        return code;
    }

    // Server calls that send chart reports, resend OTPs, delete institutions and accounts,
    // send device and error details, announce app opens and search merchants.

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
        if (NetworkUtils.isNetworkAvailable()) {
            HttpRequest request = createRequest("REPORT_API");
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
            if (NetworkUtils.isNetworkAvailable()) {

                HttpRequest request = createRequest("SIGN_UP");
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

        if (!NetworkUtils.isNetworkAvailable()) {
            // The offline check runs before the token check, so a null token still throws when
            // there is no network.
            throw new ApiException(1001, "Exception occurred");
        }
        if (accessToken != null) {

            HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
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

            HttpRequest request = createRequest("SEND_DEVICE_INFO");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.SEND_DEVICE_INFO_URL));

            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(User.ARG_NAME_deviceId, deviceId);
                String firebaseToken = FirebaseTokenUtils.getFirebaseToken();
                if (!TextUtils.isEmpty(firebaseToken)) {
                    jsonObject.put(User.ARG_NAME_firebaseToken, firebaseToken);
                }

                // Device type goes as a string parameter while the other device fields go in the
                // JSON body set below.
                request.addStringParam(User.FIELD_NAME_deviceType, User.USER_DEVICE_TYPE_ANDROID);
                String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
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
                        request.addLongParam(ProPurchaseInfo.ARG_NAME_createTime,purchaseInfo.getCreateTime());
                    }
                    if (purchaseInfo.getLastModifyTime() != null){
                        request.addLongParam(ProPurchaseInfo.ARG_NAME_lastModifyTime,purchaseInfo.getLastModifyTime());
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
		
		if (NetworkUtils.isNetworkAvailable()) {
			HttpRequest request = createRequest("AI_SEARCH_MERCHANT");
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
			boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
			// A missing auth token is reported as 1001, the same as no network.
			if (isNetworkAvailable && authToken != null) {
				HttpRequest request = createRequest("DELETE_TX_ACCOUNTS");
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
		if (NetworkUtils.isNetworkAvailable()) {
			String authToken = "";
			SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
			if (sharedPref != null) {
				// The default for a missing key is null, so the Authorization header may carry
				// null despite the empty-string start.
				authToken = sharedPref.getString("authToken", null);
			}

			HttpRequest request = createRequest("SEND_FFEEDBACK");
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
		if (NetworkUtils.isNetworkAvailable()) {
			// Without a token no event is sent and -1 is returned, not 1001.
			if (authToken != null) {
				HttpRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");
				request.setBasePath(TimelyBillsApplication.getResourceString(R.string.APP_OPEN_EVENT_URL));

				request.addHeader("Content-Type", "application/json");
				request.addHeader("Authorization", authToken);
				request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.APP_VERSION));

				// The header name is sent exactly as written; the server must expect this
				// spelling.
				request.addHeader("platformVersoin", Integer.toString(Build.VERSION.SDK_INT));
				request.addHeader("modelName", TimelyBillsApplication.getDeviceModelName());

				String firebaseToken = FirebaseTokenUtils.getFirebaseToken();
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

        if (!NetworkUtils.isNetworkAvailable()) {
            throw new ApiException(1001, "Exception occurred");
        }
        if (authToken != null) {
            HttpRequest request = createRequest("MICROSERVICE_ACCOUNTS");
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

			HttpRequest request = createRequest("SEND_FFEEDBACK");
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

			HttpRequest request = createRequest("REPORT_API");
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

				HttpRequest request = createRequest("CHANGE_PASSWORD");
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
			HttpRequest restRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
			restRequest.setBasePath(TimelyBillsApplication.getResourceString(R.string.route_basepath_accounts));

			restRequest.addHeader("Content-Type", "application/json");
			restRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.appVersion));

			if (authToken != null) {
				// Add Authorization header
				restRequest.addHeader("Authorization", authToken);
			}

			try {
				String postDataStr = AccountUtils.linkSessionEventsToJson(request, logger).toString();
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

			HttpRequest restRequest = createRequest("MICROSERVICE_ENGAGEMENT");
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
				HttpRequest restRequest = createRequest("MICROSERVICE_ACCOUNTS");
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

			HttpRequest request = createRequest("GET_TRANSACTIONS");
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

			HttpRequest restRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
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
				HttpRequest req = createRequest("DELETE_ACCOUNT");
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
			HttpRequest req = createRequest("SIGN_IN");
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

			String firebaseToken = FirebaseTokenUtils.getFirebaseToken();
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

	/*
	 * Server calls for the account, groups, referrals, transactions, devices and images. Each one
	 * builds a HttpRequest, sends it and turns the JSON "code" field into an int status. A missing
	 * network usually gives 1001, and a ConnectException or SocketTimeoutException gives 4001.
	 */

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
			HttpRequest request = this.createRequest("SIGN_UP");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signup_v2));
			request.addHeader("Content-Type", "application/json");
			request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
			request.addHeader("Authorization", authToken);

			String token = FirebaseTokenUtils.getFirebaseToken();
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
				HttpRequest request = this.createRequest("DELETE_USER_GROUP");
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
				HttpRequest request = this.createRequest("SIGN_IN");
				request.setBasePath(TimelyBillsApplication.i(R.string.base_path_signin));
				request.addHeader("Content-Type", "application/json");
				request.addHeader("APP_VERSION", TimelyBillsApplication.i(R.string.APP_VERSION_NAME));
				try {
					// The header is optional, so a failure reading the SDK level must not stop
					// sign-in.
					request.addHeader("PLATFORM_VERSION", Integer.toString(Build.VERSION.SDK_INT));
				}catch (Throwable e){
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

				String token = FirebaseTokenUtils.getFirebaseToken();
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
				HttpRequest request = this.createRequest("REFER_USER");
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

			HttpRequest request = this.createRequest("DELETE_TRANSACTIONS");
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

				HttpRequest request = this.createRequest("SIGN_OUT");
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
								} catch (Throwable e) {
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
			HttpRequest request = this.createRequest("SIGNOUT_DEVICE");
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

			HttpRequest request = this.createRequest("DOWNLOAD_IMAGE");
			request.setBasePath(TimelyBillsApplication.i(R.string.base_download_image));
			request.setResource(serverIdUpdate);
			request.setAction(name);
			request.addHeader("Authorization", authToken);

			// create temp file
			try {
				// A failure to create the file is only logged, and the download still runs against
				// it.
				file.createNewFile();
			} catch (IOException e) {
				LogUtil.error(logger,"doDownloadImage()...Image file not created, caught IOException. ", e);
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

			HttpRequest request = this.createRequest("ADD_SERVICE_PROVIDER");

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
			HttpRequest restReq = createRequest("MICROSERVICE_ACCOUNTS_V2");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_sync_online_account));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));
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
				HttpRequest restReq = createRequest("TIMELY_OPEN_API");
				restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.bb_v1_base_url));
				restReq.addHeader("Content-Type", "application/json");
				restReq.addHeader("Authorization", authToken);
				restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));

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
			HttpRequest restReq = createRequest("SERVICE_API_GET_USERS_USER");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_sync_user_details));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));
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
				HttpRequest restReq = createRequest("TRACK_CATEGORY_PARTNER");
				restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_track_category_partner));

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
			HttpRequest restReq = createRequest("REPORT_API");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.bb_base_report_api));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));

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
				HttpRequest restReq = createRequest("UPDATE_CALENDAR_SYNC");
				restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_update_bill_calendar_sync));
				restReq.addHeader("Content-Type", "application/json");
				restReq.addHeader("Authorization", authToken);
				restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));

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
			HttpRequest restReq = createRequest("UPDATE_CATEGORY_MAPPING");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_get_category_mapping_list));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));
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
			HttpRequest restReq = createRequest("GET_ACCOUNT");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.bb_microservice_base_url));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));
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
			HttpRequest restReq = createRequest("UPDATE_CATEGORIES");
			restReq.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_update_categories));

			restReq.addHeader("Content-Type", "application/json");
			restReq.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_header_value));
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
							sendErrorLog(ErrorReportFactory.create(urlWithoutParams,apiCode,"API Error",message));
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
					sendErrorLog(ErrorReportFactory.create(urlWithoutParams,restReq.getStatusCode(),"API Error",restReq.getResponse()));
			}
		}

		LogUtil.info(logger,"doUpdateCategories()...exit ");
		return updatedCategoryList;
	}

    /*
     * Api for calling the backend server
     */

    public int updateGroup(String apiKey, String remoteAlertId, String accountSid) {
        LogUtil.info(logger, "updateGroupInfo()..." + remoteAlertId + "   "+accountSid);
        LogUtil.info(logger, "updateGroupInfo()...start ");

        // The method never assigns a success value, so a completed call still returns 631. The
        // result is only 4001 on a connect or timeout failure and 1001 when there is no network.
        // With a null apiKey nothing is sent and 631 is returned as is.
        int errorCode = 631;

        if (apiKey != null) {
            if ( NetworkUtils.isNetworkAvailable()) {
                HttpRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.userInfo_update_text));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", apiKey);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
                JSONObject payloadObj = new JSONObject();
                String payload = null;

                try {
                    payloadObj.put(FamilyGroupBaseFragment.imageUrlKey, remoteAlertId);
                    payloadObj.put(FamilyGroupBaseFragment.nameKey, accountSid);
                    payload = payloadObj.toString();


                } catch (JSONException je) {

                    // Putting plain strings into a fresh JSONObject is not expected to fail. If it
                    // does, it is rethrown unchecked instead of being mapped to an error code.
                    throw new RuntimeException(je);

                }

                request.setJsonBody(payload);


                try {

                    String response;
                    if (!mockMode) {
                        request.execute2(HttpMethod.POST);

                        response = request.getResponse();
                        // Without this mock branch the group calls go to the network; with it the
                        // reply is a fixed success body and no request is sent. The execute,
                        // response and responseCode steps all live inside this branch, so moving
                        // one out of it would make mock mode touch the network.
                        int responseCode = request.getStatusCode();
                        LogUtil.info(logger, "updateGroupInfo()..." + "response code " + responseCode + ", response: " + response);
                    } else {
                        response = "{code:0}";
                    }

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        // Parsed only to validate the response
                        new JSONObject(response);


                    }



                } catch (JSONException je) {
                    LogUtil.error(logger, "updateGroupInfo()...JSONException exception ", je);

                } catch (Exception e) {
                    LogUtil.error(logger, "updateGroupInfo()...Unknown exception ", e);

                    // Only connection and timeout failures change the code. Any other exception,
                    // including HTTP-level ones from execute, is logged and leaves the default.
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        errorCode = 4001;
                    }

                }
            } else {
                errorCode = 1001;
            }
        }

        return errorCode;

    }

    public List<AccountModel> getAccountsToSync2(String apikey, DataSyncRequest syncRequest) {
        LogUtil.info(logger, "doGetAccountsToSync()...start ");
        List<AccountModel> modifiedAccountList = null;
        if (syncRequest != null && apikey != null) {
            HttpRequest request = createAccountsRequest("PLAID");

            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.account_sync_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));

            request.addHeader("Authorization", apikey);
            // Without a last sync time no request is sent, and the method returns null just as
            // when there is nothing to sync. Callers cannot tell the two cases apart.
            if (syncRequest.getLastSyncServerTime() != null) {
                request.addStringParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
                try {
                    request.execute2(HttpMethod.POST);
                    String response = request.getResponse();
                    int responseCode = request.getStatusCode();
                    LogUtil.info(logger, "response code " + responseCode + ", response: " + response);
                    // Non-200 statuses become ApiException 4005. The catch below rethrows
                    // ApiException unchanged, so this code reaches the caller rather than being
                    // wrapped as 4001.
                    if (responseCode != 200) {
                        throw new ApiException(4005, "Http non success code returned");
                    }
                    if (response != null && !"".equalsIgnoreCase(response)) {
                        JSONObject j = new JSONObject(response);
                        // Get response code field
                        Integer responseField = (Integer) j.get("code");
                        if (responseField != null && responseField == 0) {
                            if (j.has(AccountModel.ARG_NAME_results)) {
                                JSONObject resultJson = j.getJSONObject(AccountModel.ARG_NAME_results);

                                if (resultJson != null && resultJson.has(AccountModel.ARG_NAME_lastSyncTime)
                                        && !resultJson.isNull(AccountModel.ARG_NAME_lastSyncTime)) {
                                    // The new server time is recorded on the shared request object
                                    // even when the list turns out empty. The caller reads it back
                                    // through syncRequest.
                                    syncRequest.setThisSyncServerTime(resultJson
                                            .getString(AccountModel.ARG_NAME_lastSyncTime));
                                }

                                if (resultJson != null && resultJson.has(AccountModel.ARG_NAME_accounts)) {

                                    JSONArray accountArray = resultJson.getJSONArray(AccountModel.ARG_NAME_accounts);

                                    // An empty accounts array leaves the result null rather than
                                    // an empty list.
                                    if (accountArray != null && accountArray.length() > 0) {

                                        modifiedAccountList = new ArrayList<AccountModel>();

                                        for (int i = 0; i < accountArray.length(); i++) {
                                            JSONObject account = accountArray.getJSONObject(i);

                                            AccountModel an = AccountUtils.parseAccountModel(account,logger);
                                            modifiedAccountList.add(an);
                                        }
                                    }
                                }
                            }
                        } else {
                            throw new ApiException(4005, "Http non success code returned");
                        }
                    }
                } catch (JSONException je) {
                    LogUtil.error(logger, "doGetAccountsToSync()...JSONException ", je);
                } catch (ApiException e) {
                    // This rethrow has to come before the Throwable catch. Otherwise the 4005
                    // raised above would be rewrapped as 4001.
                    throw e;

                } catch (Throwable e) {
                    LogUtil.error(logger, "doGetAccountsToSync()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }
            }
            LogUtil.info(logger, "doGetAccountsToSync()...exit ");
        }
        return modifiedAccountList;
    }

    public int updateDeletedTransactions(String apiKey, List<TransactionModel> deletedTransactions) {
        LogUtil.info(logger, "doUpdateDeletedTransactions()...start ");

        int returnCode = -1; // Default error

        // A null or empty list skips the request and returns -1. A null apiKey is not checked here
        // and is passed straight into the Authorization header.
        if (deletedTransactions != null && deletedTransactions.size() > 0) {

            // Build request
            HttpRequest request = createRequest("UPDATE_TRANSACTIONS");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.transaction_delete));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apiKey);

            // Fetch User Device information
            String userDeviceInfo = TimelyBillsApplication.getUserDeviceInfo();

            try {
                TimeZone utcTimeZone = DateUtils.getUtcTimeZone();
                JSONArray jsonArray = new JSONArray();
                for (TransactionModel deletedTransaction : deletedTransactions) {
                    if (deletedTransaction != null) {
                        // Entries with no type, or with neither dateTime nor time, are silently
                        // left out. If every entry is filtered out, the request still goes out
                        // with an empty transactions array.
                        if (deletedTransaction.getType() != null && (deletedTransaction.getDateTime() != null
                                || deletedTransaction.getTime() != null)) {

                            // Convert to Json Obj
                            JSONObject deletedTransactionObj = TransactionHelper.convertToJson(
                                    deletedTransaction,
                                    userDeviceInfo,
                                    utcTimeZone,
                                    logger);

                            // An explicit status on the model wins. Otherwise the entry is sent
                            // marked as deleted.
                            deletedTransactionObj.put(TransactionModel.FIELD_NAME_status,
                                    (deletedTransaction.getStatus() != null) ? deletedTransaction.getStatus().intValue() : TransactionModel.STATUS_DELETED);
                            jsonArray.put(deletedTransactionObj);
                        }
                    }
                }

                JSONObject transactionData = new JSONObject();
                transactionData.put(TransactionModel.ARG_NAME_transactions, jsonArray);

                request.setJsonBody(transactionData.toString());

                request.execute2(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getStatusCode();
                LogUtil.info(logger, "response code " + responseCode + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {

                    JSONObject j = new JSONObject(response);


                    // Get response code field
                    if (j.has("code")) {
                        Integer responseField = (Integer) j.get("code");

                        // Code 0 maps to 0 and any other code to 4002. A response without "code",
                        // an empty body or a JSONException all leave -1.
                        if (responseField != null && responseField == 0) {
                            returnCode = 0; // Success

                        } else if (responseField != null && responseField != 0) {
                            returnCode = 4002;
                        }
                    }
                }


            } catch (JSONException je) {
                LogUtil.error(logger, "doUpdateDeletedTransactions()...JSONException ", je);

            } catch (Exception e) {
                LogUtil.error(logger, "doUpdateDeletedTransactions()...unknown exception ", e);

                throw new ApiException(4001, "Exception occurred", e);
            }

        }

        LogUtil.info(logger, "doUpdateDeletedTransactions()...exit ");

        return returnCode;
    }

    public ValidateModel validateGroup2(String apikey, String code) {
        LogUtil.info(logger, "validateGroup()...start ");
        ValidateModel result =null;
        if (apikey != null )
        {
            if ( NetworkUtils.isNetworkAvailable()) {
                HttpRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.validate_group_code));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", apikey);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
                request.addStringParam(FamilyGroupBaseFragment.invitationCodeKey, code);
                try {
                    String response;
                    if ( mockMode) {
                        response = "{code:0}";
                    }else {

                        request.execute2(HttpMethod.POST);
                        response = request.getResponse();
                        int responseCode = request.getStatusCode();
                        LogUtil.info(logger, "validate-code response code " + responseCode + ", response: " + response);
                    }
                    if (response != null && !"".equalsIgnoreCase(response)) {
                        JSONObject j = new JSONObject(response);

                        // isNull is true both for a missing key and for JSON null, so neither
                        // reaches the cast.
                        if (!j.isNull("code")) {
                            Integer responseField = (Integer) j.get("code");
                            if (responseField.intValue() == 0) {
                               // The whole response is parsed a second time with Gson so that
                               // results map onto ValidateModel. It is then copied field by field
                               // into a new instance.
                               ValidateModel vm =  new Gson().fromJson((String.valueOf(j)), ValidateModel.class);
                               if ( vm != null){
                                    result = new ValidateModel(vm.getCode(), vm.getMessage(), vm.getResults());
                               }
                            } else if (responseField.intValue() == 388) {
                                String message = j.getString("message");
                                result =  new ValidateModel(responseField,message,null);
                                LogUtil.info(logger, "validateGroup()..." +" response = { code: "+ responseField+ ", message: "+message+" } ");
                                // This early return skips nothing that the fall-through path would
                                // do. Both paths end by returning result.
                                return result;
                            }

                        }
                    }
                } catch (JSONException je) {
                    LogUtil.error(logger, "validateGroup()...JSONException exception ", je);
                } catch (Exception e) {
                    LogUtil.error(logger, "validateGroup()...Unknown exception ", e);
                }
            }
        }
        return result;
    }

    public List<AlertModel> getAlertsToSync(String apikey, String userId, DataSyncRequest syncRequest) {
        LogUtil.info(logger, "doGetAlertsToSync()...start ");
        List<AlertModel> modifiedAlertList = null;
        if (syncRequest != null && apikey != null)
        {
            HttpRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.alert_sync_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);

            if (syncRequest.getLastSyncServerTime() != null) {
                request.addStringParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
                request.addStringParam(AccountModel.ARG_NAME_userId, userId);
                try {
                    request.execute2(HttpMethod.POST);
                    String response = request.getResponse();
                    int responseCode = request.getStatusCode();

                    LogUtil.info(logger, "response code " + responseCode + ", response: " + response);

                    if (response != null && !"".equalsIgnoreCase(response)) {
                        JSONObject j = new JSONObject(response);
                        // Get response code field
                        Integer responseField = (Integer) j.get("code");
                        if (responseField != null && responseField == 0) {
                            if (j.has(AlertModel.ARG_NAME_results)) {
                                JSONObject resultJson = j.getJSONObject(AlertModel.ARG_NAME_results);

                                if (resultJson != null && resultJson.has(AlertModel.ARG_NAME_lastSyncTime)
                                        && !resultJson.isNull(AccountModel.ARG_NAME_lastSyncTime)) {
                                    syncRequest.setThisSyncServerTime(resultJson
                                            .getString(AlertModel.ARG_NAME_lastSyncTime));
                                }

                                if (resultJson != null && resultJson.has(AlertModel.ARG_NAME_alerts)) {

                                    JSONArray alertArray = resultJson.getJSONArray(AlertModel.ARG_NAME_alerts);

                                    if (alertArray != null && alertArray.length() > 0) {

                                        modifiedAlertList = new ArrayList<AlertModel>();

                                        for (int i = 0; i < alertArray.length(); i++) {
                                            JSONObject alert = alertArray.getJSONObject(i);
                                            AlertModel an = AlertUtils.parseAlertJson(alert,logger);
                                            modifiedAlertList.add(an);
                                        }
                                    }
                                }
                            }

                        } else {
                            // A non-zero code is thrown as ApiException and then caught by the
                            // Throwable handler below. So it surfaces rewrapped as ApiException
                            // 4001 with this exception as its cause.
                            throw new ApiException(4001, "Http non success code returned");
                        }


                    }
                } catch (JSONException je) {
                    LogUtil.error(logger, "doGetAlertsToSync()...JSONException ", je);

                } catch (Throwable e) {
                    LogUtil.error(logger, "doGetAlertsToSync()...unknown exception ", e);
                    throw new ApiException(4001, "Exception occurred", e);
                }
            }
            LogUtil.info(logger, "doGetAlertsToSync()...exit ");
        }
        return modifiedAlertList;
    }

    public int updatePurchase(String apikey, List<ProPurchaseInfo> list) {
        LogUtil.info(logger, "doUpdatePurchase()...start ");

        int returnCode = -1; // Default error
        if (list != null && apikey != null
                && apikey.length() > 0) {

            // Build request
            HttpRequest request = createRequest("UPDATE_PURCHASE");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.userPurchase_save_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);
            // The URL is captured once so that both the error report in the response handling and
            // the one in the finally block name the same endpoint.
            String apiUrl = request.getCompleteUrl();
            try {

                JSONArray jsonArray = new JSONArray();
                for (ProPurchaseInfo purchase : list) {

                    if (purchase != null) {
                        JSONObject purchaseObj = null;
                        try {

                            purchaseObj = new JSONObject();

                            // Every purchase is reported with the Android purchase method,
                            // whatever its own device type.
                            purchaseObj.put(ProPurchaseInfo.ARG_NAME_purchaseMethod, User.USER_DEVICE_TYPE_ANDROID);
                            if (purchase.getCurrencyCode() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_currency, purchase.getCurrencyCode());
                            }
                            if (purchase.getProductCode() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_productCode, purchase.getProductCode());
                            }

                            // Times of zero or less are treated as unset and omitted. Set times
                            // are sent as decimal strings, for example 1500 becomes "1500".
                            if (purchase.getPurchaseTime() > 0) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_purchaseTime, Long.toString(purchase.getPurchaseTime()));
                            }
                            if (purchase.getExpiryTime() > 0) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_proExpiryTime, Long.toString(purchase.getExpiryTime()));
                            }
                            if (purchase.getOrderId() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_orderId, purchase.getOrderId());
                            }
                            if (purchase.getPurchaseToken() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_purchaseToken, purchase.getPurchaseToken());
                            }
                            if (purchase.getAmount() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_paidAmount, purchase.getAmount().toString());
                            } else {
                                // A missing amount is sent as "0.0", the string Double.toString(0)
                                // produces, so the paid amount field is always present.
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_paidAmount, Double.toString(0));
                            }

                            if (purchase.getPurchaseStatus() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_status, PlanHelper.getPurchaseStatusText(purchase.getPurchaseStatus()));
                            }
                            if (purchase.getUserId() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_userId, purchase.getUserId());
                            }

                            if (purchase.getDeviceType() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_deviceType, purchase.getDeviceType());
                            }

                            if (purchase.getDeviceName() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_deviceName, purchase.getDeviceName());
                            }
                            if (purchase.getCreateTime() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_createTime, purchase.getCreateTime());
                            }

                            if (purchase.getLastModifyMillis() != null) {
                                purchaseObj.put(ProPurchaseInfo.ARG_NAME_lastModifyTime, purchase.getLastModifyMillis());
                            }

                        } catch (Exception e) {
                            LogUtil.error(logger, "convertToJsonObj()...unknown exception:", e);
                        }
                        // If building an entry fails partway, the partly filled object is still
                        // added. If even the constructor failed, a null is added.
                        jsonArray.put(purchaseObj);
                    }
                }
                JSONObject purchases = new JSONObject();
                purchases.put(ProPurchaseInfo.ARG_NAME_purchases, jsonArray);

                request.setJsonBody(purchases.toString());

                request.execute2(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getStatusCode();
                LogUtil.info(logger, "response code " + responseCode + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {

                    JSONObject j = new JSONObject(response);


                    // Get response code field
                    if (j.has("code")) {
                        Integer responseField = (Integer) j.get("code");
                        // A present "code" with no "message" throws JSONException here, which is
                        // logged, and the method returns -1 without sending the API error report.
                        String msg =  (String) j.get("message");

                        if (responseField != null && responseField == 0) {
                            returnCode = 0; // Success
                        } else {
                            sendErrorLog(ErrorReportFactory.create(apiUrl, responseField, "API Error", msg));
                        }
                    }
                }


            } catch (JSONException je) {
                LogUtil.error(logger, "doUpdatePurchase()...JSONException ", je);

            } catch (Exception e) {
                LogUtil.error(logger, "doUpdatePurchase()...unknown exception ", e);

                throw new ApiException(4001, "Exception occurred", e);
            } finally {
                // This runs on every path, including after an exception. A status of 0 is taken to
                // mean no HTTP status was received and is not reported. A non-200 reply that also
                // carries a non-zero "code" is therefore reported twice.
                if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
                    sendErrorLog(ErrorReportFactory.create(apiUrl, request.getStatusCode(), "API Error",
                            request.getResponse()));
                }
            }
        }
        LogUtil.info(logger, "doUpdatePurchase()...exit ");

        return returnCode;
    }

    public List<CategoryModel> getCategories(String apikey, DataSyncRequest syncRequest, String languageId) {
        LogUtil.info(logger, "doGetCategories()...start ");
        List<CategoryModel> modifiedCategoryList = null;
        if (syncRequest != null && apikey != null) {
            HttpRequest request = createRequest("GET_CATEGORIES");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.category_update_raw_getcategories_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);

            if (syncRequest.getLastSyncServerTime() != null) {
                request.addStringParam(User.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
            }

            // The language goes in as an accept-language header, not a parameter, so the server
            // can localise category names.
            if (languageId != null) {
                request.addHeader("accept-language", languageId);
            }
            try {

                request.execute2(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getStatusCode();

                LogUtil.info(logger, "response code " + responseCode + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {

                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.has(CategoryModel.ARG_NAME_results)) {
                        JSONObject resultJson = jsonResponse.getJSONObject(CategoryModel.ARG_NAME_results);

                        if (resultJson != null && resultJson.has(User.ARG_NAME_lastSyncTime)) {
                            syncRequest.setThisSyncServerTime(resultJson
                                    .getString(User.ARG_NAME_lastSyncTime));
                        } else {
                            // If the server gives no sync time, the local clock in ISO UTC is
                            // used. The next sync then depends on device time.
                            syncRequest.setThisSyncServerTime(DateUtils
                                    .formatIsoUtc(new Date(System.currentTimeMillis())));
                        }

                        if (resultJson != null && resultJson.has(CategoryModel.ARG_NAME_categories)) {
                            // The categories value is read as a string and re-parsed. This works
                            // whether the server sends an array or a JSON-encoded string of one.
                            JSONArray categoryArray = new JSONArray(resultJson.getString(CategoryModel.ARG_NAME_categories));

                            // Unlike the account and alert calls, an empty categories array here
                            // yields an empty list, not null.
                            modifiedCategoryList = new ArrayList<CategoryModel>();
                            if (categoryArray.length() > 0) {
                                for (int i = 0; i < categoryArray.length(); i++) {
                                    JSONObject json = categoryArray.getJSONObject(i);
                                    // getJSONObject throws rather than returning null, so a
                                    // non-object element aborts parsing. That is only logged, and
                                    // the method returns null.
                                    if (json != null) {
                                        CategoryModel category = CategoryHelper.fromJson(json,logger);
                                        modifiedCategoryList.add(category);
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtil.error(logger, "doGetCategories()...JSONException ", je);
            } catch (Exception e) {
                LogUtil.error(logger, "doGetCategories()...unknown exception ", e);
                throw new ApiException(4001, "Exception occurred", e);
            }
        }

        LogUtil.info(logger, "doGetCategories()...exit ");
        return modifiedCategoryList;

    }

    /**
     * Enables or disables the security PIN on the server, depending on setPinFlag. Returns 1001
     * when there is no network and 507 when no stored token exists. Otherwise it returns the
     * mapped server code, 4001 on connection or timeout, and -1 on any other failure. Nothing is
     * thrown to the caller.
     */
    public int updateSecurityPin(JSONObject jsonPin, boolean setPinFlag) {
        int resultCode;
        HttpRequest request;
        String authToken;
        LogUtil.debug(logger, "doUpdateSecurityPinOnServer()...start ");
        if (NetworkUtils.isNetworkAvailable()) {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                authToken = prefs.getString("authToken", null);
            } else {
                authToken = "";
            }
            if (authToken != null) {

                if (setPinFlag) {
                    request = createRequest("ENABLE_SECURITY_PIN");
                    request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_update_security_pin_01e0));
                } else {
                    request = createRequest("DISABLE_SECURITY_PIN");
                    request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_update_security_pin));
                }
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("accept-language", "en");
                request.addHeader("APP_VERSION",
                        TimelyBillsApplication.getAppString(R.string.app_version_code));

                resultCode = -1;
                try {
                    // jsonPin may be null or lack either key. The request is then sent without
                    // those params, which suits a disable call that needs no PIN.
                    if(jsonPin != null){
                        if (jsonPin.has("pin")) {
                            String pin = jsonPin.getString("pin");
                            request.addStringParam("PIN", pin);
                        }
                        if (jsonPin.has("frequency")) {
                            String frequency = jsonPin.getString("frequency");
                            request.addStringParam("frequency", frequency);
                        }
                    }

                    request.execute2(HttpMethod.POST);
                    String responseStr = request.getResponse();

                    LogUtil.debug(logger, "response code " + request.getStatusCode() + ", response: " + responseStr);

                    if (responseStr != null && ! "".equalsIgnoreCase(responseStr)) {
                        JSONObject jsonResponse = new JSONObject(responseStr);
                        Integer responseCode = -1;
                        if (jsonResponse.has("code")) {
                            // The cast assumes the server sends "code" as a JSON integer. A string
                            // or floating value raises ClassCastException, which the generic catch
                            // below logs, and resultCode stays -1.
                            responseCode = (Integer) jsonResponse.get("code");
                            // Server codes are mapped to app result codes: 0 → 605, 1003 → 513,
                            // 401 → 401, and any other code → 404. When "code" is absent or the
                            // body is empty, resultCode stays -1.
                            if (responseCode != null && responseCode == 0) {
                                resultCode = 605;
                            }else if (responseCode != null && responseCode == 1003){
                                resultCode = 513;
                            } else if (responseCode != null && responseCode == 401){
                                resultCode = 401;
                            }else if (responseCode != null){
                                resultCode = 404;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doUpdateSecurityPinOnServer()...JSONException exception ", e);
                } catch (Exception ex) {
                    LogUtil.error(logger, "doUpdateSecurityPinOnServer()...Unknown exception ", ex);
                    // Only connection and timeout failures map to 4001. Any other failure leaves
                    // resultCode at -1.
                    if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                        resultCode = 4001;
                    }
                }
            }else{
                resultCode = 507;
            }
        }else{
            resultCode = 1001;
        }

        return resultCode;
    }

    /**
     * Fetches all categories. It returns null when dataSyncRequest is null, the body is empty, or
     * the body has no results or categories. It throws ApiException 4001 on network or unexpected
     * failures. As a side effect it stamps dataSyncRequest with the server's sync time.
     */
    public List<CategoryModel> getCategoriesAll(String authToken, DataSyncRequest dataSyncRequest , String currentLanguage) {
        List<CategoryModel> categories = null;
        LogUtil.debug(logger, "doGetCategoriesAll()...start ");

        if (dataSyncRequest != null ) {
            HttpRequest request = createRequest("GET_CATEGORIES");
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(R.string.app_version_code));

            // Signed-in and anonymous callers use different endpoints
            if(authToken != null){
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_categories_all));
                request.addHeader("Authorization", authToken);
            } else{
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_categories_all_02bc));
            }
            if (currentLanguage != null) {
                request.addHeader("accept-language", currentLanguage);
            }

            try {
                request.execute2(HttpMethod.POST);
                String responseStr = request.getResponse();
                LogUtil.debug(logger, "response code " + request.getStatusCode() + ", response: " + responseStr);

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    JSONObject jsonResponse = new JSONObject(responseStr);

                    if (jsonResponse.has(CategoryModel.ARG_NAME_results)) {
                        JSONObject resultsJson = jsonResponse.getJSONObject(CategoryModel.ARG_NAME_results);
                        if (resultsJson != null && resultsJson.has(User.ARG_NAME_lastSyncTime)) {
                            String lastSyncTime = resultsJson.getString(User.ARG_NAME_lastSyncTime);
                            dataSyncRequest.setThisSyncServerTime(lastSyncTime);
                        }else {
                            String isoUtc = DateUtils.formatIsoUtc(new Date(System.currentTimeMillis()));
                            dataSyncRequest.setThisSyncServerTime(isoUtc);
                        }

                        if (resultsJson != null && resultsJson.has(CategoryModel.ARG_NAME_categories)) {
                            JSONArray jsonArray = new JSONArray(resultsJson.getString(CategoryModel.ARG_NAME_categories));
                            List<CategoryModel> modelList = new ArrayList<>();
                            try {
                                if (jsonArray.length() > 0) {
                                    // Null entries are skipped, so the list can be shorter than
                                    // the array.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        if (jsonObj != null) {
                                            modelList.add(CategoryHelper.fromJson(jsonObj, logger));
                                        }
                                    }
                                }
                                categories = modelList;
                            } catch (JSONException e) {
                                LogUtil.error(logger, "doGetCategoriesAll()...JSONException ", e);
                                categories = modelList;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doGetCategoriesAll()...JSONException ", e);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGetCategoriesAll()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            }
        }
        LogUtil.debug(logger, "doGetCategoriesAll()...exit ");
        return categories;
    }

    /**
     * Pushes the settings to the server. Only fields that are set are sent, so omitted fields are
     * left for the server to handle. Returns 0 only when the body code is 0, and -1 otherwise,
     * including when settings is null. Unexpected failures throw ApiException 4001.
     */
    public int updateSettings(String authToken, SettingModel settings) {
        int status = -1;
        LogUtil.debug(logger, "doUpdateSettings()...start ");

        if (settings != null) {
            HttpRequest request = createRequest("UPDATE_SETTINGS");
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_update_settings));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(R.string.app_version_code));
            request.addHeader("Authorization", authToken);
            // The URL is captured before the request runs, so error reports in the catch and
            // finally blocks can name it.
            String apiUrl = request.getCompleteUrl();
            try {
                if (settings.getCurrencyCode() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_currency, settings.getCurrencyCode());
                }
                if (settings.getLanguage() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_language, settings.getLanguage());
                }
                if (settings.getTimezoneId() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_timezone, settings.getTimezoneId().toString());
                }
                if (settings.getTimezoneOffset() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_timezoneOffset, settings.getTimezoneOffset());
                }
                if (settings.getTimezoneIsoCode() != null) {
                    request.addStringParam(SettingModel.ARG_NAME_timeZoneCode, settings.getTimezoneIsoCode());
                }
                if (settings.getNotificationTime() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_notification_time, settings.getNotificationTime());
                }
                if (settings.getExpenseNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_expenseNotifications, settings.getExpenseNotifications().toString());
                }
                if (settings.getBillNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_billNotifications, settings.getBillNotifications().toString());
                }
                if (settings.getOverdueBillNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_overdueBillReminder, settings.getOverdueBillNotifications().toString());
                }
                if (settings.getBudgetNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_budgetNotifications, settings.getBudgetNotifications().toString());
                }
                if (settings.getSpentNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_spendingBudgetNotifications, settings.getSpentNotifications().toString());
                }
                if (settings.getSpendingInsights() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_spendingInsights, settings.getSpendingInsights().toString());
                }
                if (settings.getProjectionsPlanning() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_projectionsPlanning, settings.getProjectionsPlanning().toString());
                }
                if (settings.getBankUnusualActivity() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_bankUnusualActivity, settings.getBankUnusualActivity().toString());
                }
                if (settings.getBankTransactionSync() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_bankTransactionSync, settings.getBankTransactionSync().toString());
                }
                if (settings.getAutoBillGeneration() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_autoBillGeneration, settings.getAutoBillGeneration().toString());
                }
                if (settings.getGroupNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_groupNotifications, settings.getGroupNotifications().toString());
                }
                if (settings.getAppActivityNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_appActivityNotifications, settings.getAppActivityNotifications().toString());
                }
                if (settings.getReportStatement() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_reportStatement, settings.getReportStatement().toString());
                }
                if (settings.getDailyTipsNotifications() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_dailyTipsNotifications, settings.getDailyTipsNotifications().toString());
                }
                if (settings.getMonthlyMarketing() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_monthlyMarketing, settings.getMonthlyMarketing().toString());
                }
                if (settings.getSignInEmailNotifications() != null) {
                    request.addStringParam(SettingModel.ARG_NAME_signInEmailNotificaitons, settings.getSignInEmailNotifications().toString());
                }
                if (settings.getAutomaticLocalBackup() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_autoLocalBackup, settings.getAutomaticLocalBackup().toString());
                }
                // A value of 0 or less counts as unset and is not sent.
                if (settings.getLastModifyTime() > 0L) {
                    request.addStringParam(SettingModel.ARG_NAME_lastModifyTime, Long.toString(settings.getLastModifyTime()));
                }
                // Empty account-group strings are treated as unset, unlike most fields above,
                // which are sent whenever they are non-null.
                if(settings.getAccountGroupCash() != null && !settings.getAccountGroupCash().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupCash, settings.getAccountGroupCash());
                }
                if(settings.getAccountGroupCredit() != null && !settings.getAccountGroupCredit().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupCredit, settings.getAccountGroupCredit());
                }
                if(settings.getAccountGroupLoan() != null && !settings.getAccountGroupLoan().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupLoan, settings.getAccountGroupLoan());
                }
                if(settings.getAccountGroupInvestment() != null && !settings.getAccountGroupInvestment().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupInvestment, settings.getAccountGroupInvestment());
                }
                if(settings.getAccountGroupAsset() != null && !settings.getAccountGroupAsset().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupAsset, settings.getAccountGroupAsset());
                }
                if(settings.getAccountGroupOther() != null && !settings.getAccountGroupOther().isEmpty()){
                    request.addStringParam(SettingModel.SETTING_NAME_accountGroupOther, settings.getAccountGroupOther());
                }
                if (settings.getTrialPeriodStartTime() != null && settings.getTrialPeriodStartTime() > 0L){
                    request.addStringParam(SettingModel.ARG_NAME_trialPeriodStartTime,
                            Long.toString(settings.getTrialPeriodStartTime()));
                }
                // Only a true value is sent, so false is never transmitted by this call.
                if (settings.getPlanMandatory() != null && settings.getPlanMandatory()){
                    request.addStringParam(SettingModel.ARG_NAME_isPlanMandatory,
                            Boolean.toString(settings.getPlanMandatory()));
                }

                if (settings.getOnBoardingStage() != null && settings.getOnBoardingStage().length() > 0){
                    request.addStringParam(SettingModel.SETTING_NAME_onBoardingStage,
                            settings.getOnBoardingStage());
                }
                if (settings.getWeekStartDay() != null ){
                    request.addStringParam(SettingModel.ARG_NAME_weekStartDay, settings.getWeekStartDay());
                }
                if (settings.getBudgetMigrated() != null ){
                    request.addStringParam(SettingModel.SETTING_NAME_budgetMigrated, settings.getBudgetMigrated().toString());
                }

                if (settings.getEnabledNetworthCard() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_enabledNetworthCard, settings.getEnabledNetworthCard().toString());
                }

                if (settings.getDisableAds() != null) {
                    request.addStringParam(SettingModel.SETTING_NAME_disableAds, settings.getDisableAds().toString());
                }

                request.execute2(HttpMethod.POST);
                String responseStr = request.getResponse();
                LogUtil.debug(logger, "response code " + request.getStatusCode() + ", response: " + responseStr);

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    Integer responseCode = -1;
                    String responseMsg = null;
                    if (jsonResponse.has("code")) {
                        responseCode = (Integer) jsonResponse.get("code");
                        responseMsg = (String) jsonResponse.get("message");
                        if (responseCode != null && responseCode == 0) {
                            status = 0;
                        } else {
                            // When the body has a "code" but no "message", get() throws
                            // JSONException, which is only logged. status then stays -1 and this
                            // report is never sent.
                            sendErrorLog(ErrorReportFactory.create(apiUrl, responseCode, "API Error", responseMsg));
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doUpdateSettings()...JSONException ", e);
            } catch (Exception ex) {
                LogUtil.error(logger, "doUpdateSettings()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            } finally {
                // Report any non-OK HTTP status, whatever the outcome above
                if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
                    sendErrorLog(ErrorReportFactory.create(apiUrl, request.getStatusCode(), "API Error", request.getResponse()));
                }
            }
        }
        LogUtil.debug(logger, "doUpdateSettings()...exit ");
        return status;
    }

    /**
     * Fetches category partners for the given currency. Returns null without a token, when the
     * body code is non-zero or absent, or when the partner key is missing. Unexpected failures
     * throw ApiException 4001.
     */
    public List<CategoryPartnerModel> getCategoryPartnerInfo(String authToken, String currencyCode) {
        List<CategoryPartnerModel> categoryPartnerModelList = null;
        LogUtil.debug(logger, "doGetCategoryPartnerInfo()...start ");

        if (authToken != null) {
            HttpRequest request = createRequest("GET_CATEGORY_PARTNERS");
            request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_get_category_partner_info));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(R.string.app_version_code));
            request.addHeader("Authorization", authToken);

            if (currencyCode != null) {
                request.addStringParam(CategoryPartnerModel.ARG_NAME_currencyCode, currencyCode);
            }
            List<CategoryPartnerModel>  modelList = null;
            try {
                request.execute2(HttpMethod.POST);
                String responseStr = request.getResponse();
                LogUtil.debug(logger, "response code " + request.getStatusCode() + ", response: " + responseStr);

                if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    Integer responseCode = null;
                    if (jsonResponse.has("code")) {
                        responseCode = (Integer) jsonResponse.get("code");
                        if ( responseCode != null && responseCode == 0) {
                            if (jsonResponse.has(CategoryPartnerModel.ARG_NAME_CategoryPartners)) {
                                JSONArray jsonArray = new JSONArray(jsonResponse.getString(CategoryPartnerModel.ARG_NAME_CategoryPartners));
                                modelList = new ArrayList<CategoryPartnerModel>();
                                try {
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                                            if (jsonObj != null) {
                                                modelList.add(JsonModelMapper.toCategoryPartnerModel(jsonObj , logger));
                                            }
                                        }
                                    }
                                    categoryPartnerModelList = modelList;
                                } catch (JSONException e) {
                                    LogUtil.error(logger, "doGetCategoryPartnerInfo()...JSONException ", e);
                                    categoryPartnerModelList = modelList;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.error(logger, "doGetCategoryPartnerInfo()...JSONException ", e);
            } catch (Exception ex) {
                LogUtil.error(logger, "doGetCategoryPartnerInfo()...unknown exception ", ex);
                throw new ApiException(4001, "Exception occurred", ex);
            }
        }
        LogUtil.debug(logger, "doGetCategoryPartnerInfo()...exit ");
        return categoryPartnerModelList;
    }

    /**
     * Uploads transactions in one batched POST. Returns 0 on success and 404 when the list is
     * empty, the token is null, or the server gave no usable code. Non-zero server codes and
     * transport failures throw ApiException 4001.
     */
    public int updateTransactions( String authToken, List<TransactionModel> transactions ) {
        LogUtil.debug(logger, "doUpdateTransactions()...start ");
        int resultCode = 404;

        if (transactions != null && transactions.size() > 0) {
            if (authToken != null) {
                HttpRequest request = createRequest("UPDATE_TRANSACTIONS");
                request.setBasePath(TimelyBillsApplication.getAppString(R.string.url_update_transactions));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("APP_VERSION",
                        TimelyBillsApplication.getAppString(R.string.app_version_code));
                request.addHeader("Authorization", authToken);

                String appInfo = TimelyBillsApplication.getAppInfo();

                String apiUrl = request.getCompleteUrl();
                TimeZone defaultTimeZone = DateUtils.defaultTimeZone();
                JSONArray jsonArray = new JSONArray();
                try {
                    for (TransactionModel transaction : transactions ) {
                        // An entry is skipped when it is null, has no type, or has neither a
                        // date-time nor a time. The batch can therefore be sent with fewer entries
                        // than given, even with none.
                        if (transaction != null && transaction.getType() != null &&
                                (transaction.getDateTime() != null || transaction.getTime() != null) ) {
                            JSONObject jsonReq = TransactionHelper.convertToJson(transaction, appInfo, defaultTimeZone, logger);
                            jsonArray.put(jsonReq);
                        }
                    }
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put(TransactionModel.ARG_NAME_transactions, jsonArray);
                    request.setJsonBody(jsonObj.toString());

                    request.execute2(HttpMethod.POST);
                    String responseStr = request.getResponse();

                    LogUtil.debug(logger, "response code " + request.getStatusCode()+ ", response: " + responseStr);

                    if (responseStr != null && !"".equalsIgnoreCase(responseStr)) {
                        JSONObject jsonResponse = new JSONObject(responseStr);
                        Integer responseCode = null;
                        if (jsonResponse.has("code")) {
                            responseCode = (Integer) jsonResponse.get("code");
                            if ( responseCode != null &&  responseCode == 0) {
                                resultCode = responseCode;
                            }
                            // A non-zero server code becomes ApiException 4002. The catch
                            // (Exception) below then wraps it as ApiException 4001, so callers see
                            // 4001 with the 4002 exception as its cause.
                            if (responseCode != null && responseCode != 0) {
                                throw new ApiException(4002,
                                        "Exception occurred");
                            }
                        }
                        if (jsonResponse.has(TransactionModel.ARG_NAME_transactions)) {

                            JSONArray responseArray = new JSONArray(jsonResponse.getString(TransactionModel.ARG_NAME_transactions));
                        }
                        // Java's && binds tighter than ||, so a report is sent when the body has a
                        // non-zero code or when the HTTP status is not 200. When only the status
                        // is off and the body has no "code", jsonResponse.get("code") throws
                        // JSONException, which the catch below only logs. In practice a non-zero
                        // code has already thrown ApiException above, so this line is reached only
                        // for code 0 or a missing code.
                        if (jsonResponse.has("code") && ((Integer) jsonResponse.get("code")) != 0 || request.getStatusCode() != 200) {
                            sendErrorLog(ErrorReportFactory.create(apiUrl, (Integer) jsonResponse.get("code"), "API Error", jsonArray.toString()));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(logger, "doUpdateTransactions()...JSONException ", e);
                } catch (Exception ex) {
                    // The transport failed or the server rejected the call, so the failure is
                    // reported with the serialized request body before the wrapped exception is
                    // rethrown. A status of 0 means no HTTP response came back, and nothing is
                    // reported then.
                    if (request.getStatusCode() != 200 && request.getStatusCode() != 0) {
                        sendErrorLog(ErrorReportFactory.create(apiUrl, request.getStatusCode(), "API Error: " + request.getResponse(), jsonArray.toString()));
                    }
                    LogUtil.error(logger, "doUpdateTransactions()...unknown exception ", ex);
                    throw new ApiException(4001, "Exception occurred", ex);
                }
            }
        }
        LogUtil.debug(logger, "doUpdateTransactions()...exit ");
        return resultCode;
    }
}
