package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.log.LogUtil;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import logging.Logger;
import logging.LoggerFactory;
import exception.ApiException;
import in.dortavik.timelybills.accountmanager.online.CreateMemberRequest;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.RestorePurchasesResponseModel;
import in.dortavik.timelybills.model.CalendarToken;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.ResetData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless wrapper over HttpRequest. Each method checks connectivity, builds one request, sends
 * it and maps the JSON "code" field to a return value or an ApiException. Success is always "code"
 * == 0. Calls block until the response arrives, so they must not run on the main thread.
 */
public class ServerApi {
    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);
    // when set, no request is sent and a fixed response is used instead
    private static boolean mockMode = false;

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
                String InstitutionUrl = TimelyBillsApplication.getResourceString(2131952009);
                String requestURL = InstitutionUrl + "/" + institutionId;
                HttpRequest httpRequest = createAccountsRequest(request);
                httpRequest.setBasePath(requestURL);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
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
                String basePath = TimelyBillsApplication.getResourceString(2131955303);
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
            String basePath = TimelyBillsApplication.getResourceString(2131953954);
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
                String InstitutionUrl = TimelyBillsApplication.getResourceString(2131954980);

                HttpRequest httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(InstitutionUrl);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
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
            String basePath = TimelyBillsApplication.getResourceString(2131955304);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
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
            String basePath = TimelyBillsApplication.getResourceString(2131955267);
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
                String basePath = TimelyBillsApplication.getResourceString(2131952012);
                HttpRequest httpRequest = createRequest("MICROSERVICE_NOTIFICATIONS");
                httpRequest.setBasePath(basePath);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", authToken);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));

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
                String basePath = TimelyBillsApplication.getResourceString(2131955327);
                httpRequest.setBasePath(basePath);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("Authorization", apiToken);
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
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
                authTokenStr = TimelyBillsApplication.getAppContext().getResources().getString(2131952033);
            }
            HttpRequest httpRequest = createRequest("GOALS_METADATA");
            String basePath = TimelyBillsApplication.getResourceString(2131955264);
            httpRequest.setBasePath(basePath);
            httpRequest.addHeader("Content-Type", "application/json");
            httpRequest.addHeader("Authorization", authTokenStr);
            httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));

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
                String InstitutionUrl = TimelyBillsApplication.getResourceString(2131952032);
                String requestURL = InstitutionUrl + "/" + accountId;
                // The request is built from createRequest, not from the request argument, so no
                // body from the caller is attached.
                HttpRequest httpRequest = createRequest("MICROSERVICE_ACCOUNTS_V2");
                httpRequest.setBasePath(requestURL);
                httpRequest.addHeader("Content-Type", "application/json");
                httpRequest.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(2131951746));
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

}
