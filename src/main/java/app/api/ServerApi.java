package app.api;

import android.content.SharedPreferences;

import logging.Logger;
import logging.LoggerFactory;
import app.util.AccountUtils;
import app.util.GoalHelper;
import app.util.JsonModelMapper;
import app.util.NetworkUtils;
import app.log.LogUtil;
import exception.ApiException;
import report.ErrorReportFactory;
import in.dortavik.timelybills.accountmanager.online.ConnectedInstitutionResponse;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.CurrencyConversionModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.User;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            RestRequest apiRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131952297));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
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
                        if (jsonObjectResp.has(GoalHelper.resultsKey)) {
                            JSONArray dateArray = jsonObjectResp.getJSONArray(GoalHelper.resultsKey);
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
            RestRequest apiRequest = createRequest("SERVICE_API_RESTORE_PURCHASE");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131955747));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));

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
            RestRequest apiRequest = createRequest("TIMELY_OPEN_API");

            StringBuilder basePath = new StringBuilder("");
            basePath.append(TimelyBillsApplication.getStringResource(2131952298));
            // The currency is added as an extra path segment, so "EUR" turns the base path P into
            // "P/EUR". A null or empty value queries P itself.
            if( baseCurrency != null && !baseCurrency.isEmpty()){
                basePath.append("/");
                basePath.append(baseCurrency);
            }

            apiRequest.setBasePath(basePath.toString());
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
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
                RestRequest apiRequest = createRequest("SERVICE_API_EDIT_PROFILE");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131955748));
                apiRequest.addHeader("Content-Type", "application/json");
                // The token comes from the user object itself and not from stored preferences.
                apiRequest.addHeader("Authorization", user.getAuthToken());
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));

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
            RestRequest apiRequest = createRequest("GET_SETTINGS");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131952299));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));

            if (token == null) {
                // When no token is passed, a token read from app resources is used instead, so the
                // request is still authorized.
                token = TimelyBillsApplication.getAppContext().getResources().getString(2131952033);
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
                RestRequest apiRequest = createRequest("ADD_ACCOUNT");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131951688));
                apiRequest.addHeader("Content-Type", "application/json");
                apiRequest.addHeader("Authorization", token);
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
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
            RestRequest apiRequest = createRequest("GET_GOALS");
            apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131952300));
            apiRequest.addHeader("Content-Type", "application/json");
            apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));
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

                        if (jsonObjectResp.has(GoalHelper.resultsKey)) {
                            JSONObject resultsObj = jsonObjectResp.getJSONObject(GoalHelper.resultsKey);
                            if( resultsObj !=null){
                                if( resultsObj.has(GoalHelper.lastSyncTimeKey) && !resultsObj.isNull(GoalHelper.lastSyncTimeKey)){
                                    // The new server sync time is written into the caller's
                                    // request before the goals are parsed. It therefore stays
                                    // updated even if goal parsing later stops with a
                                    // JSONException.
                                    syncRequest.setThisSyncServerTime(resultsObj.getString(GoalHelper.lastSyncTimeKey));
                                }
                            }

                            if( resultsObj !=null && resultsObj.has(GoalHelper.goalsKey)) {
                                JSONArray goalArray = resultsObj.getJSONArray(GoalHelper.goalsKey);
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
                RestRequest apiRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
                apiRequest.setBasePath(TimelyBillsApplication.getStringResource(2131954820));
                apiRequest.addHeader("Content-Type", "application/json");
                apiRequest.addHeader("Authorization", token);
                apiRequest.addHeader("APP_VERSION", TimelyBillsApplication.getStringResource(2131951746));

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

}
