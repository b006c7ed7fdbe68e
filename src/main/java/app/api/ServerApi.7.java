package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import logging.Logger;
import logging.LoggerFactory;

import app.log.LogUtil;
import util.DateUtils;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.UserSession;
import in.dortavik.timelybills.accountmanager.online.LinkAccountModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.JoinGroupResponse;
import in.dortavik.timelybills.familygroup.FamilyGroupBaseFragment;
import in.dortavik.timelybills.model.CalendarToken;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.network.model.PreSignInResponse;
import in.dortavik.timelybills.network.retrofit.model.CustomMerchantModel;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errorreport.ErrorReportFactory;
import exception.ApiException;

public class ServerApi {

    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);
    // When set, requests are not sent and canned responses are used instead
    private static boolean mockMode = false;

    public int submitDisconnectReason(User disconnectReason) {
        HttpRequest httpRequest = null;
        String resultJSON = null;
        int statusCode = 804;

        LogUtil.info(this.logger, "restoreData()...start ");
        // A null reason skips everything and returns 804.
        if (disconnectReason != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                httpRequest = createRequest("REASON_FOR_DISCONNECT_API");
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131955277));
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131955268));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getCurrentLocale();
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131951686) + "/" + activateResourceId);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getCurrentLocale();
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131955354));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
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

                Locale locale = LocaleHelper.getCurrentLocale();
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131952341));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", token);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));

                JSONObject obj = new JSONObject();
                try {
                    obj.put(FamilyGroupBaseFragment.ARG_INVITE_CODE, inviteCode);
                    // Empty or null lists are omitted from the body rather than sent as empty
                    // arrays. The migrateTransactions flag is always sent.
                    if (accountsToMigrate != null && !accountsToMigrate.isEmpty()) {
                        JSONArray accountIds = new JSONArray(accountsToMigrate);
                        obj.put(UserSession.KEY_ACCOUNTS_TO_MIGRATE, accountIds);
                    }
                    if (goalsToMigrate != null && !goalsToMigrate.isEmpty()) {
                        JSONArray accountIds = new JSONArray(goalsToMigrate);
                        obj.put(UserSession.KEY_GOALS_TO_MIGRATE, accountIds);
                    }

                    if (localIds != null && !localIds.isEmpty()) {
                        JSONArray accountIds = new JSONArray(localIds);
                        obj.put(UserSession.KEY_LOCAL_IDS, accountIds);
                    }

                    obj.put(UserSession.KEY_MIGRATE_TRANSACTIONS, migrateTransactions);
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
            httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131951693));

            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));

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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131955279));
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131953947));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
                httpRequest.addHeader("Authorization", token);
                // The URL is captured before the locale header is added, and is used only to label
                // error reports.
                url = httpRequest.getCompleteUrl();
                Locale currentLocal = LocaleHelper.getCurrentLocale();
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
                                    sendErrorLog(ErrorReportFactory.build(url, code, "API Error", message));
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
                        sendErrorLog(ErrorReportFactory.build(url, httpRequest.getStatusCode(), "API Error", httpRequest.getResponse()));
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131952008) + "/" + resourceId);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
                httpRequest.addHeader("Authorization", token);
                Locale currentLocal = LocaleHelper.getCurrentLocale();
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
                httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131955280));
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", token);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getAppString(2131951746));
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
            httpRequest.setBasePath(TimelyBillsApplication.getAppString(2131953953));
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

}
