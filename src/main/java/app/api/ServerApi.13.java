package app.api;

import com.google.gson.Gson;

import logging.AppLogger;
import logging.AppLoggerFactory;

import app.util.AccountUtils;
import app.util.AlertUtils;
import app.util.CategoryHelper;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.TransactionHelper;
import app.log.LogUtil;
import billing.PlanHelper;
import exception.ApiException;
import report.ErrorReportFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.ValidateModel;
import in.dortavik.timelybills.familygroup.FamilyGroupBaseFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.ProPurchaseInfo;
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

/**
 * Api for calling the backend server
 */
public class ServerApi {

    private static final AppLogger logger = AppLoggerFactory.getLogger(ServerApi.class);

    // When set, the group calls skip the network and assume a success response
    private static boolean mockMode = false;

    public int updateGroup(String apiKey, String remoteAlertId, String accountSid) {
        LogUtil.info(logger, "updateGroupInfo()..." + remoteAlertId + "   "+accountSid);
        LogUtil.info(logger, "updateGroupInfo()...start ");

        // The method never assigns a success value, so a completed call still returns 631. The
        // result is only 4001 on a connect or timeout failure and 1001 when there is no network.
        // With a null apiKey nothing is sent and 631 is returned as is.
        int errorCode = 631;

        if (apiKey != null) {
            if ( NetworkUtils.isNetworkAvailable()) {
                RestRequest request = createRequest("GROUP_INVITE");
                request.setUrl(TimelyBillsApplication.getResourceString(R.string.userInfo_update_text));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", apiKey);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
                JSONObject payloadObj = new JSONObject();
                String payload = null;

                try {
                    payloadObj.put(FamilyGroupBaseFragment.ARG_GROUP_UPDATE_KEY, remoteAlertId);
                    payloadObj.put(FamilyGroupBaseFragment.ARG_GROUP_UPDATE_VALUE, accountSid);
                    payload = payloadObj.toString();


                } catch (JSONException je) {

                    // Putting plain strings into a fresh JSONObject is not expected to fail. If it
                    // does, it is rethrown unchecked instead of being mapped to an error code.
                    throw new RuntimeException(je);

                }

                request.setBody(payload);


                try {

                    String response;
                    if (!mockMode) {
                        request.execute(HttpMethod.POST);

                        response = request.getResponse();
                        // Without this mock branch the group calls go to the network; with it the
                        // reply is a fixed success body and no request is sent. The execute,
                        // response and responseCode steps all live inside this branch, so moving
                        // one out of it would make mock mode touch the network.
                        int responseCode = request.getResponseCode();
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
            RestRequest request = createAccountsRequest("PLAID");

            request.setUrl(TimelyBillsApplication.getResourceString(R.string.account_sync_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));

            request.addHeader("Authorization", apikey);
            // Without a last sync time no request is sent, and the method returns null just as
            // when there is nothing to sync. Callers cannot tell the two cases apart.
            if (syncRequest.getLastSyncServerTime() != null) {
                request.addParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
                try {
                    request.execute(HttpMethod.POST);
                    String response = request.getResponse();
                    int responseCode = request.getResponseCode();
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
            RestRequest request = createRequest("UPDATE_TRANSACTIONS");
            request.setUrl(TimelyBillsApplication.getResourceString(R.string.transaction_delete));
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

                request.setBody(transactionData.toString());

                request.execute(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getResponseCode();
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
                RestRequest request = createRequest("GROUP_INVITE");
                request.setUrl(TimelyBillsApplication.getResourceString(R.string.validate_group_code));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", apikey);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
                request.addParam(FamilyGroupBaseFragment.ARG_INVITE_CODE, code);
                try {
                    String response;
                    if ( mockMode) {
                        response = "{code:0}";
                    }else {

                        request.execute(HttpMethod.POST);
                        response = request.getResponse();
                        int responseCode = request.getResponseCode();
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
            RestRequest request = createRequest("MICROSERVICE_NOTIFICATIONS");
            request.setUrl(TimelyBillsApplication.getResourceString(R.string.alert_sync_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);

            if (syncRequest.getLastSyncServerTime() != null) {
                request.addParam(AccountModel.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
                request.addParam(AccountModel.ARG_NAME_userId, userId);
                try {
                    request.execute(HttpMethod.POST);
                    String response = request.getResponse();
                    int responseCode = request.getResponseCode();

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
            RestRequest request = createRequest("UPDATE_PURCHASE");
            request.setUrl(TimelyBillsApplication.getResourceString(R.string.userPurchase_save_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);
            // The URL is captured once so that both the error report in the response handling and
            // the one in the finally block name the same endpoint.
            String apiUrl = request.getUrl();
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

                request.setBody(purchases.toString());

                request.execute(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getResponseCode();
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
                            sendErrorLog(ErrorReportFactory.createReport(apiUrl, responseField, "API Error", msg));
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
                if (request.getResponseCode() != 200 && request.getResponseCode() != 0) {
                    sendErrorLog(ErrorReportFactory.createReport(apiUrl, request.getResponseCode(), "API Error",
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
            RestRequest request = createRequest("GET_CATEGORIES");
            request.setUrl(TimelyBillsApplication.getResourceString(R.string.category_update_raw_getcategories_text));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.version));
            request.addHeader("Authorization", apikey);

            if (syncRequest.getLastSyncServerTime() != null) {
                request.addParam(User.ARG_NAME_lastSyncTime, syncRequest.getLastSyncServerTime());
            }

            // The language goes in as an accept-language header, not a parameter, so the server
            // can localise category names.
            if (languageId != null) {
                request.addHeader("accept-language", languageId);
            }
            try {

                request.execute(HttpMethod.POST);
                String response = request.getResponse();
                int responseCode = request.getResponseCode();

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

}
