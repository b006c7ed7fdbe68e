package app.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.util.TimelyBillsConstants;
import app.util.UserSession;
import app.util.JsonModelMapper;
import app.util.LocaleHelper;
import app.util.NetworkUtils;
import app.util.CurrencyFormatter;
import app.log.LogUtil;
import app.exception.ApiException;
import app.report.ErrorReportFactory;
import app.google.GoogleOAuthConfig;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeModel;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeResults;
import in.dortavik.timelybills.asynchandler.model.GroupDetailResponse;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.asynchandler.model.LoanScheduleRequestModel;
import in.dortavik.timelybills.asynchandler.model.LoanScheduleResponseModel;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.network.retrofit.model.MerchantInfoWrapper;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the app's REST calls. Each method builds a RestRequest, sends it, parses the JSON reply
 * and either returns a model or signals failure through ApiException. Each method chooses for
 * itself whether a failure throws or returns null.
 */
public class ServerApi {

    private static final Logger logger = LoggerFactory.getLogger(ServerApi.class);

    // When set, requests are not sent and a canned response is used instead
    private static boolean mockMode = false;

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
            RestRequest request = createRequest("GET_GROUP_DETAIL");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_info));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Authorization", authToken);
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            try {
                request.execute(HttpMethod.GET);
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
                                        UserModel model = UserSession.toUserModel(groupJSON, logger);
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
            RestRequest request = createRequest("GET_SETTINGS");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_settings));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            // The URL is captured before execute so error reports can name the endpoint even after
            // a failure.
            String apiUrl = request.getCompleteUrl();
            try {
                request.execute(HttpMethod.GET);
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
                RestRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_invitation_info));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
                try {
                    String mResponse = null;
                    if (!mockMode) {
                        request.execute(HttpMethod.GET);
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
            RestRequest request = createRequest("MICROSERVICE_ACCOUNTS_V2");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_accounts_v2_widget));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
            request.addHeader("Authorization", authToken);
            // The header carries only the language code, for example "en" from en_US.
            Locale current = LocaleHelper.getCurrentLocale();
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

            request.addStringParam(User.ARG_NAME_currency, CurrencyFormatter.getCurrencyCode());

            try {
                request.execute(HttpMethod.POST);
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
                            url = mResponseJson.getString(TimelyBillsConstants.JSON_ARG_RESULTS);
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
                RestRequest request = createRequest("GROUP_INVITE");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_group_invitation_code));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", authToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
                try {
                    String mResponse = null;
                    if (!mockMode) {
                        request.execute(HttpMethod.GET);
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
            RestRequest request = createRequest("GOOGLE_API");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_google_calendar_access_token));
            request.addHeader("Content-Type", "application/json");
            request.addStringParam(GoogleOAuthConfig.PARAM_CLIENT_ID, clientId);
            request.addStringParam(GoogleOAuthConfig.PARAM_CLIENT_SECRET, clientSecret);
            request.addStringParam(GoogleOAuthConfig.PARAM_REDIRECT_URI, redirectUri);
            // Sends a named parameter with an empty value along with the real OAuth fields.
            request.addStringParam(GoogleOAuthConfig.PARAM_BLANK, "");
            request.addStringParam(GoogleOAuthConfig.PARAM_AUTH_CODE, authorizationCode);
            try {
                String mResponse = null;
                if (!mockMode) {
                    request.execute(HttpMethod.POST);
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
                    if (mResponseJson.has(GoogleOAuthConfig.KEY_ACCESS_TOKEN) && ! mResponseJson.isNull(GoogleOAuthConfig.KEY_ACCESS_TOKEN)) {
                        keys[0] = (String) mResponseJson.get(GoogleOAuthConfig.KEY_ACCESS_TOKEN);
                        LogUtil.debug(logger, "doGoogleCalendarAccessToken()...Accesstoken received");
                    }
                    if (mResponseJson.has(GoogleOAuthConfig.KEY_REFRESH_TOKEN) && ! mResponseJson.isNull(GoogleOAuthConfig.KEY_REFRESH_TOKEN)) {
                        keys[1] = (String) mResponseJson.get(GoogleOAuthConfig.KEY_REFRESH_TOKEN);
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
        RestRequest request = createRequest("TIMELY_OPEN_API");
        request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_open_loan_schedule_list_v1));
        request.addHeader("Content-Type", "application/json");
        request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version));
        // The request model is serialised with Gson, so its field names become the JSON keys of
        // the body.
        String body = new Gson().toJson(loanScheduleRequestModel);
        request.setJsonBody(body);
        Locale current = LocaleHelper.getCurrentLocale();
        if (current != null && current.getLanguage() != null) {
            String localLanguage = current.getLanguage();
            request.addHeader("accept-language", localLanguage);
        }
        try {
            request.execute(HttpMethod.POST);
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
            RestRequest request = createRequest("GOOGLE_API");
            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.api_google_calendar_timezone));
            request.addHeader("Content-Type", "application/json");
            // The Google token is sent with the prefix and a single space before it.
            request.addHeader("Authorization", User.AUTH_TOKEN_PREFIX + " " + accessToken);
            request.addStringParam(GoogleOAuthConfig.QUERY_PARAM_NAME, GoogleOAuthConfig.QUERY_PARAM_VALUE);
            request.addStringParam(GoogleOAuthConfig.CALENDAR_PARAM_NAME, TimelyBillsApplication.getResourceString(R.string.google_calendar_id));
            try {
                String mResponse = null;
                if (!mockMode) {
                    request.execute(HttpMethod.GET);
                    mResponse = request.getResponse();
                    LogUtil.info(logger, "response code " + request.getStatusCode() + ", response: " + mResponse);
                } else {
                    mResponse = "{code:0}";
                }
                if (mResponse != null && !"".equalsIgnoreCase(mResponse)) {
                    JSONObject mResponseJson = null;
                    mResponseJson = new JSONObject(mResponse);
                    LogUtil.debug(logger, "doGoogleCalendarTimezone()...Response :" + mResponseJson.toString());
                    if (mResponseJson.has(GoogleOAuthConfig.KEY_ITEMS) && ! mResponseJson.isNull(GoogleOAuthConfig.KEY_ITEMS)) {
                        JSONArray jsonArray = mResponseJson.getJSONArray(GoogleOAuthConfig.KEY_ITEMS);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject timeZoneObj = jsonArray.getJSONObject(i);
                            // getString throws if the primary item lacks a time zone. The catch
                            // then returns null.
                            if (timeZoneObj.has(GoogleOAuthConfig.KEY_PRIMARY_FLAG) && ! timeZoneObj.isNull(GoogleOAuthConfig.KEY_PRIMARY_FLAG) && timeZoneObj.getBoolean(GoogleOAuthConfig.KEY_PRIMARY_FLAG) == true) {
                                timeZone = timeZoneObj.getString(GoogleOAuthConfig.KEY_TIME_ZONE);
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
            RestRequest request = createRequest("MERCHANT_LIST_ALL");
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
                    request.execute(HttpMethod.GET);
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

}
