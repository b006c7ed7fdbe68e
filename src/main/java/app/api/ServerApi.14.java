package app.api;

import android.content.SharedPreferences;

import e9.b_2;

import app.log.LogUtil;

import exception.ApiException;

import report.ErrorReportFactory;

import util.DateUtils;
import app.util.TransactionHelper;
import app.util.JsonModelMapper;
import app.util.NetworkUtils;
import app.util.CategoryHelper;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    private static final b_2 logger = e9.c_2.d(ServerApi.class);
    private static boolean mockMode = false;

    /**
     * Enables or disables the security PIN on the server, depending on setPinFlag. Returns 1001
     * when there is no network and 507 when no stored token exists. Otherwise it returns the
     * mapped server code, 4001 on connection or timeout, and -1 on any other failure. Nothing is
     * thrown to the caller.
     */
    public int updateSecurityPin(JSONObject jsonPin, boolean setPinFlag) {
        int resultCode;
        RestRequest request;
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
                    request.setBasePath(TimelyBillsApplication.getAppString(2131952096));
                } else {
                    request = createRequest("DISABLE_SECURITY_PIN");
                    request.setBasePath(TimelyBillsApplication.getAppString(2131952070));
                }
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("accept-language", "en");
                request.addHeader("APP_VERSION",
                        TimelyBillsApplication.getAppString(2131951746));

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
            RestRequest request = createRequest("GET_CATEGORIES");
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(2131951746));

            // Signed-in and anonymous callers use different endpoints
            if(authToken != null){
                request.setBasePath(TimelyBillsApplication.getAppString(2131952295));
                request.addHeader("Authorization", authToken);
            } else{
                request.setBasePath(TimelyBillsApplication.getAppString(2131952316));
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
            RestRequest request = createRequest("UPDATE_SETTINGS");
            request.setBasePath(TimelyBillsApplication.getAppString(2131955735));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(2131951746));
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
            RestRequest request = createRequest("GET_CATEGORY_PARTNERS");
            request.setBasePath(TimelyBillsApplication.getAppString(2131952311));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION",
                    TimelyBillsApplication.getAppString(2131951746));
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
                RestRequest request = createRequest("UPDATE_TRANSACTIONS");
                request.setBasePath(TimelyBillsApplication.getAppString(2131955736));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("APP_VERSION",
                        TimelyBillsApplication.getAppString(2131951746));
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
