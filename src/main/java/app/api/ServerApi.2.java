package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.util.AccountUtils;
import app.util.GoalHelper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.OfferInfoParser;
import config.ConfigBundle;
import logging.Logger;
import logging.LoggerFactory;
import app.log.LogUtil;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.OfferInfo;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportModel;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

    /**
     * Static, so switching it changes every ServerApi instance at once. Only getGroupAccounts,
     * fetchAccount, the two Microsoft calls and generateMonthlyReport3 check it; the other methods
     * always send their request.
     */
    private static boolean mockMode = false; // When true, no request is sent and a canned response is used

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
                final RestRequest request = createRequest("GET_GROUP_ACCOUNTS");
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
                final RestRequest request = createRequest("ADD_UPDATE_GOALS");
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
                    jsonObject.put(GoalHelper.goalsKey, array);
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
            final RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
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
                            JSONObject resultsObj = responseObj.getJSONObject(GoalHelper.resultsKey);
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
                RestRequest request = createRequest("VALIDATE_PASSWORD");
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
                RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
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
            final RestRequest request = createRequest("MICROSERVICE_ACCOUNTS");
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
                final RestRequest request = createRequest("MICROSOFT_GRAPH_API");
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
                        if (responseObj.has(ConfigBundle.mailSettingsKey) && !responseObj.isNull(ConfigBundle.mailSettingsKey))
                            retValue = (String) responseObj.get(ConfigBundle.mailSettingsKey);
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
                RestRequest request = createRequest("FORGOT_SECURITY_PIN");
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
                final RestRequest request = createRequest("MICROSOFT_GRAPH_API");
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
                        if (responseObj.has(ConfigBundle.userEmailKey) && !responseObj.isNull(ConfigBundle.userEmailKey))
                            retValue = (String) responseObj.get(ConfigBundle.userEmailKey);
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

            RestRequest request = createRequest("REPORT_API");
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
            RestRequest request = createRequest("TIMELY_OPEN_API");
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
}
