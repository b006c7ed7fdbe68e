/*
 * Talks to the budget endpoints of the server: fetchBudgets downloads one page of budgets changed
 * since a sync time, and pushBudgets uploads a batch of local budgets. Each call gets a tagged
 * HttpRequest through createRequest, adds a JSON content type, the JWT Authorization header and an
 * app version header, then posts it and parses the JSON reply, whose "code" field carries the
 * server result. fetchBudgets reports progress by writing the status and server time into the
 * DataSyncRequest the caller passed in. pushBudgets returns the code and, on code 0, tells
 * BudgetDataManager that the batch was synced.
 */
package app.api;

import http.HttpRequest;
import org.slf4j.Logger;

import app.alerts.BudgetDataManager;
import app.budget.BudgetJsonMapper;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.NetworkUtils;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.DataSyncRequest;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.User;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BudgetApi extends ServerApi {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(BudgetApi.class);


    private static boolean initialized = false;
    @Override
    protected HttpRequest createRequest(String tag) {
        // Request settings come from the ServiceUrlBuilder singleton entry for the tag; callers
        // still set the base path and headers themselves.
        return ServiceUrlBuilder.getInstance().getServiceConfig(tag);
    }

    /**
     * Returns null when the token or request is null, the network is down, the code is missing or
     * not 0, or the reply lacks results or budgets. Returns an empty list when the budgets array
     * is empty, with sync status 1101, and otherwise the parsed budgets. Any failure, including a
     * non-200 status or an empty body, ends as ApiException 4001.
     */
    public List<BudgetModel> fetchBudgets(String jwtToken, DataSyncRequest dsRequest, boolean isPrimary) {
        LogUtil.info(log, "doGetBudgets()...start ");
        List<BudgetModel> transactionList = null;
        if ((dsRequest != null) && (jwtToken != null)) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpRequest request = createRequest("GET_BUDGETS");
                request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_get_budgets2));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Authorization", jwtToken);
                request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code2));

                //last sync time
                if (dsRequest.getLastSyncServerTime() != null) {
                    request.addStringParam(User.ARG_NAME_lastSyncTime, dsRequest.getLastSyncServerTime());
                }

                //pageNo
                request.addStringParam(DataSyncRequest.ARG_NAME_page, Integer.toString(dsRequest.getPageNumber()) );

                // Only non-primary calls send deviceCheck=false; primary calls leave the parameter
                // out.
                if(!isPrimary){
                    //isPrimary
                    request.addStringParam(TransactionModel.ARG_NAME_deviceCheck, Boolean.toString(false));
                }

                try {
                    // call the API
                    request.execute2(HttpMethod.POST);

                    String response = request.getResponse();
                    LogUtil.info(log, "response code " + request.getStatusCode() + ", response: " + response);

                    if (request.getStatusCode() == 200) {
                        if (response != null && !"".equalsIgnoreCase(response)) {
                            JSONObject resObj = new JSONObject(response);

                            Integer code = null;
                            if (resObj.has("code")) {
                                Object codeValue = resObj.get("code");
                                if (codeValue != null) {
                                    // The cast needs "code" to be a JSON integer; any other type
                                    // throws and is reported as ApiException 4001 by the catch
                                    // below. The code is copied into the sync status before it is
                                    // checked, so callers also see non-zero codes such as 401.
                                    code = (Integer) codeValue;
                                    dsRequest.setSyncStatus(code);
                                }
                            }
                            if (code != null && code.intValue() == 0) {
                                if (resObj.has(BudgetModel.ARG_NAME_results)) {
                                    JSONObject results = resObj.getJSONObject(TransactionModel.ARG_NAME_results);

                                    if (results != null) {
                                        if (results.has(User.ARG_NAME_lastSyncTime)) {
                                            // Kept apart from the last sync time that was sent, so
                                            // the caller decides when to persist it.
                                            dsRequest.setThisSyncServerTime(
                                                    results.getString(User.ARG_NAME_lastSyncTime));
                                        }
                                        if (results.has(BudgetModel.ARG_NAME_budgets)) {
                                            String transactionContent = results.getString(BudgetModel.ARG_NAME_budgets);
                                            JSONArray trArray = new JSONArray(transactionContent);
                                            if (transactionList == null) {
                                                transactionList = new ArrayList<BudgetModel>();
                                            }
                                            // An empty array marks status 1101, which syncBudgets2
                                            // treats as the end of paging.
                                            if (trArray.length() > 0) {
                                                BudgetModel tranaction = null;
                                                for (int i = 0; i < trArray.length(); i++) {
                                                    JSONObject jTran = trArray.getJSONObject(i);
                                                    // Entries read as null are skipped rather than
                                                    // added.
                                                    if (jTran != null) {
                                                        tranaction = BudgetJsonMapper.fromJson(jTran, log);
                                                        transactionList.add(tranaction);
                                                    }
                                                }
                                            } else {
                                                dsRequest.setSyncStatus(1101);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // This exception and the non-200 one below are thrown inside the try,
                            // so the Throwable catch rewraps them as ApiException 4001 with the
                            // message "Exception occurred".
                            throw new ApiException(4001, "Server returned empty response.");
                        }
                    } else {
                        throw new ApiException(4001,
                                "Http non success code returned");
                    }
                } catch (JSONException ex) {
                    LogUtil.error(log, "doGetTransactions()...JSONException ", ex);

                    throw new ApiException(4001,
                            "Exception occurred", ex);
                } catch (Throwable ex) {
                    LogUtil.error(log, "doGetTransactions()...unknown exception ", ex);

                    throw new ApiException(4001,
                            "Exception occurred", ex);
                }
            }
        }

        LogUtil.info(log, "doGetBudgets()...exit ");
        return transactionList;
    }

    /**
     * Returns the server's "code" for the batch: 0 on success, another server code on rejection,
     * or 404 when the list is null or empty, the body is empty, or the body has no code. The HTTP
     * status is not checked; only the body is parsed. A JSONException is only logged and the value
     * reached so far is returned, while other failures become ApiException 4001.
     */
    public  int pushBudgets(String jwtToken, List<BudgetModel> budgets) {
        LogUtil.info(log, "doUpdateBudgets()...start ");
        Integer responseCode = HttpURLConnection.HTTP_NOT_FOUND;
        if (budgets != null && budgets.size() > 0) {
            HttpRequest request = createRequest("UPDATE_BUDGETS");

            request.setBasePath(TimelyBillsApplication.getResourceString(R.string.url_update_budget));
            request.addHeader("Content-Type", "application/json");
            request.addHeader("APP_VERSION", TimelyBillsApplication.getResourceString(R.string.app_version_code2));
            request.addHeader("Authorization",  jwtToken);

            // Application initialization and the default time zone lookup run before the budgets
            // are serialized; the time zone result itself is not kept.
            TimelyBillsApplication.initialize();

            try {
                // get default time zone
                DateUtils.defaultTimeZone();

                JSONArray jbudgets = new JSONArray();
                // Each budget becomes one element of the "budgets" array of the body, in list
                // order.
                for (BudgetModel budget : budgets) {
                    JSONObject jBudget = BudgetJsonMapper.toJson(budget,log);

                    jbudgets.put(jBudget);
                }

                JSONObject jsonContent = new JSONObject();
                jsonContent.put(BudgetModel.ARG_NAME_budgets, jbudgets);

                String content = jsonContent.toString();
                request.setJsonBody(content);

                request.execute2(HttpMethod.POST);
                String response = request.getResponse();
                LogUtil.info(log, "response code " + request.getStatusCode() + ", response: " + response);

                if (response != null && !"".equalsIgnoreCase(response)) {
                    JSONObject resObj = new JSONObject(response);

                    Integer code = null;

                    if (resObj.has("code")) {
                        Object codeValue = resObj.get("code");
                        if (codeValue != null) {
                            code = (Integer) codeValue;
                            if (code != null) {
                                responseCode = code;
                            }

                            // Only on code 0 are the same budget objects handed to
                            // BudgetDataManager to be recorded as synced; for any other code this
                            // method changes no local state.
                            if (code != null && code.intValue() == 0) {
                                BudgetDataManager.getInstance().updateSyncedBudgets2(budgets);
                            }
                        }
                    }

                }
            } catch (JSONException ex) {
                LogUtil.error(log, "doUpdateBudgets()...JSONException ", ex);
            } catch (Exception ex) {
                LogUtil.error(log, "doUpdateBudgets()...unknown exception ", ex);

                throw new ApiException(4001,
                        "Exception occurred", ex);
            }
        }

        LogUtil.info(log, "doUpdateBudgets()...exit ");
        return responseCode;
    }

}
