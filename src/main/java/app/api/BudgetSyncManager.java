/*
 * Drives budget synchronization between local storage and the server for the signed-in user,
 * reading the JWT and sync markers from the application's shared preferences. syncBudgets2 pages
 * budgets down through BudgetApi, saves each one through BudgetDataManager, then records the
 * server's sync time and posts a refresh event. uploadBudgets2 pushes the budgets selected by the
 * last upload time, and uploadBudgetImages2 uploads budget image files through ImageLoader. All
 * three report results as numeric status codes, with 1001 meaning no network. Fresh API and
 * data-manager objects come from the protected factory methods on each use.
 */
package app.api;

import android.content.SharedPreferences;

import org.slf4j.Logger;

import app.alerts.BudgetDataManager;
import app.events.BudgetsRefreshEvent;
import app.log.LogUtil;
import app.media.ImageManager;
import app.upload.UploadCallback;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtil;
import app.util.UserSession;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.DataSyncRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BudgetSyncManager {


    // Reference to an AppLog
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(BudgetSyncManager.class);

    /**
     * Shared instance, created lazily by getInstance on the first call and reused afterwards.
     */
    private static BudgetSyncManager instance = null;

    static Logger getLogger() {
        return log;
    }

    public static BudgetSyncManager getInstance() {
        if (instance == null) {
            instance = new BudgetSyncManager();
        }
        return instance;
    }

    /**
     * Protected factories, so a subclass can substitute its own data manager or API; each call
     * returns a new object, so syncBudgets2 builds one data manager per saved budget.
     */
    protected BudgetDataManager createBudgetDao(){
        return new BudgetDataManager();
    }

    protected BudgetApi createBudgetApi(){
        return new BudgetApi();
    }

    /**
     * To invoke budget fetching service method
     * 
     * 
     * @return status code
     */
    public int syncBudgets2() {
        // Returns 1001 with no network, 1002 without a stored token, 1102 once any page has been
        // saved, and otherwise 1100. Exceptions from any step are logged and end the method with
        // the code reached so far.
        LogUtil.info(log, "getBudgets()...start ");
        int statusCode = 1100;
        SharedPreferences prefs = null;
        try {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (!isNetworkAvailable) {
                statusCode = 1001;
                return statusCode;
            }
            // get the Jwt id from preferences, if present 
            String jwtToken = null;
            String lastSyncServerTime = null;
            prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // fetch the user credentials from saved in preferences
                jwtToken = prefs.getString("authToken", null);
                // Without a stored server time, the first sync sends the initialSyncTimeValue
                // resource string.
                lastSyncServerTime = prefs.getString("lastBudgetSyncServerTime",
                        TimelyBillsApplication.getContext().getResources().getString(R.string.initialSyncTimeValue));
            }

            if (jwtToken == null) {
                statusCode = 1002;
                return statusCode;
            }

            DataSyncRequest dsRequest = null;

            int pageNo = 0;
            boolean doFetch = true;
            boolean recievedData = false;
            // Pages are requested from 0 with the same lastSyncServerTime, and a full page of 100
            // asks for the next one. For example, 250 changes fetch pages 0, 1 and 2 (100, 100,
            // 50) and stop on the short page. Exactly 200 changes fetch a third page that comes
            // back empty, sets status 1101 and stops, leaving statusCode at 1102.
            while (doFetch) {
                LogUtil.info(log, "doGetBudgets: page=" + pageNo + ", lastSync=" + lastSyncServerTime);
                dsRequest = new DataSyncRequest(jwtToken, pageNo, lastSyncServerTime);

                //call the webservice to get details

                List<BudgetModel> budgets = createBudgetApi().fetchBudgets(jwtToken, dsRequest, true);

                if (budgets != null && budgets.size() > 0) {
                    LogUtil.info(log, "syncBudgets()...budget count received: " + budgets.size());
                    recievedData = true;
                    for (BudgetModel budget : budgets) {
                        // Each budget is saved before paging continues, so an exception on a later
                        // page keeps earlier pages stored but skips saving the sync time and
                        // posting the refresh event.
                        createBudgetDao().saveServerBudget2(budget);
                    }
                    statusCode = 1102;
                    if (budgets.size() < 100) {
                        doFetch = false;
                    } else {
                        pageNo++;
                    }
                } else if (dsRequest.getSyncStatus() == 1101) {
                    // A page with an empty array still counts as received, so the new server time
                    // is stored and listeners are refreshed.
                    doFetch = false;
                    recievedData = true;
                    LogUtil.info(log, "doGetBudgets No records" + " syncStatus=" + dsRequest.getSyncStatus());
                } else {
                    // A null list for any other reason, such as a non-zero server code, ends
                    // paging without marking data as received.
                    doFetch = false;
                    LogUtil.info(log, "doGetBudgets AnyOther issue" + " syncStatus=" + dsRequest.getSyncStatus());

                }

            }

            // The server time comes from the last page's reply, because dsRequest holds only the
            // latest request.
            if (recievedData) {
                if (prefs != null) {
                    // save last sync server time for current user
                    prefs.edit().putString("lastBudgetSyncServerTime", dsRequest.getThisSyncServerTime()).commit();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new BudgetsRefreshEvent(true));
            } else {
                // A 401 or 1003 status on the final request signs the user out through
                // SharedPrefsUtil instead of saving a sync time.
                if ((dsRequest != null)
                        && ((dsRequest.getSyncStatus() == 401)
                                || (dsRequest.getSyncStatus() == 1003))) {
                    // clear user status in preferences
                    SharedPrefsUtil.clearSignInStatus(log);


                } else if ((dsRequest != null)
                        && (dsRequest.getSyncStatus() == 1101)) {
                    if (statusCode != 1102) {
                        statusCode = 1103;
                    }
                    if (prefs != null) {
                        // save last sync server time for current user
                        prefs.edit().putString("lastBudgetSyncServerTime", dsRequest.getThisSyncServerTime()).commit();
                    }
                }

            }

        } catch (Throwable t) {
            // unknown exception...
            LogUtil.error(log, "getBudgets()...unknown exception.", t);

        }
        LogUtil.info(log, "getBudgets()...exit ");
        return statusCode;
    }

    /**
     * Mapping function for computeIfAbsent: it ignores the image name and starts an empty list for
     * it.
     */
    private static  List createEmptyList(String key) {
        return new ArrayList<BudgetModel>();
    }

    /**
     * To invoke budget image uploading to server
     * 
     * @param budgets - [BudgetModel] list of budgets to upload images
     * @return status code
     */
    public int uploadBudgetImages2(List<BudgetModel> budgets) {
        // Returns 1001 with no network, 4001 or 1001 when an upload raises ApiException with that
        // code, and otherwise -1, including when no token is stored; results reported to the
        // upload callback do not change it. The budgets argument is replaced by the list from
        // BudgetDataManager.getBudgetsToSyncImages.
        LogUtil.info(log, "uploadBudgetImages()...start ");
        int statusCode = -1;
        try {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (!isNetworkAvailable) {
                statusCode = 1001;
                LogUtil.info(log, "uploadBudgetImages()...exit ");
                return statusCode;
            }
            // get the Jwt id from preferences, if present 
            String jwtToken = null;
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // fetch the user credentials from saved in preferences
                jwtToken = prefs.getString("authToken", null);
            }
            if (jwtToken == null) {
                LogUtil.info(log, "uploadBudgetImages()...exit ");
                return statusCode;
            }


            budgets = BudgetDataManager.getInstance().getBudgetsToSyncImages();
            if (budgets != null && budgets.size() > 0) {
                // Budgets are grouped by image name so a shared image file is uploaded once and
                // its result marks every budget that uses it; budgets with no image name are left
                // out.
                Map<String, List<BudgetModel>> uploadReq = new HashMap<>();
                ImageManager imageManager = new ImageManager();

                for (BudgetModel b : budgets) {
                    String imageName = b.getImageName();
                    if (imageName != null && !imageName.isEmpty()) {
                        List<BudgetModel> budgetList = uploadReq.computeIfAbsent(imageName, BudgetSyncManager::createEmptyList);
                        budgetList.add(b);
                    }
                }

                for (Map.Entry<String, List<BudgetModel>> entry : uploadReq.entrySet()) {

                    try {
                        String imageName = entry.getKey(); // Get the key
                        List<BudgetModel> budgetList = entry.getValue();

                        File imageFile = imageManager.getExternalFile(imageName);

                        // Images with no external file are skipped without changing the status.
                        if (imageFile != null) {
                            ImageLoader.uploadUMediaImage2(TimelyBillsApplication.getContext(), imageName,UserSession.getSignedInUserId2(), new UploadCallback() {
                                @Override
                                public void onSuccess(Object resultObject) {

                                    try {
                                        // This statusCode is the callback's own local and does not
                                        // reach the value the enclosing method returns.
                                        Integer statusCode = null;
                                        if (resultObject != null) {

                                            JSONObject resObj = new JSONObject((String) resultObject);
                                            LogUtil.info(getLogger(), "uploadUMediaImage()...success response:" + (String) resultObject);

                                            if (resObj.has("code")) {
                                                Object codeValue = resObj.get("code");
                                                if (codeValue != null) {
                                                    statusCode = (Integer) codeValue;


                                                }
                                            }
                                            // Only server code 0 marks the group's budgets as
                                            // uploaded and persists the flag; onFailure below
                                            // leaves them unchanged.
                                            if (statusCode != null && statusCode.intValue() == 0) {
                                                for (BudgetModel b : budgetList) {
                                                    b.setIsImageUploaded(Boolean.TRUE);
                                                    BudgetDataManager.getInstance().updateImageUploadedFlag3(b);
                                                }
                                            }
                                        }
                                    } catch (Throwable t) {
                                        LogUtil.error(getLogger(), "uploadUMediaImage()... Exception while parsing response data.", t);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode) {

                                }
                            });
                        }
                    } catch (ApiException ae) {
                        LogUtil.error(log, "uploadTransactionImages()...Caught exception. ", ae);
                        // Code 4001 is recorded and the remaining images are still tried, while
                        // 1001 records no network and stops the loop.
                        if (ae.getErrorCode() == 4001) {
                            statusCode = 4001;
                        } else if (ae.getErrorCode() == 1001) {
                            statusCode = 1001;
                            break;
                        }
                    } catch (Exception ex) {
                        LogUtil.error(log, "uploadBudgetImages()...IOexception. ", ex);
                    }
                }
            }


        } catch (Throwable t) {
            // unknown exception...
            LogUtil.error(log, "uploadBudgetImages()...unknown exception. ", t);
        }
        LogUtil.info(log, "uploadBudgetImages()...exit ");
        return statusCode;
    }

    /**
     * To sync newly created or updated budget data to server in batch
     * 
     * @return status code
     */

    public int uploadBudgets2() {
        // Returns 1001 with no network and 1102 when the server accepts the batch with code 0.
        // Returns 0 when there is no token, nothing to send, or the server replies with any other
        // code, and 4001 on an exception.
        LogUtil.info(log, "uploadBudgets()...start ");
        // Captured before the data is read; on success this start time, not the finish time,
        // becomes lastBudgetUploadTime, which the next run passes to getBudgetsToSync.
        long currentTimeMillis = System.currentTimeMillis();
        int statusCode = -1;
        Long lastSyncTime = 0L;
        try {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (!isNetworkAvailable) {
                statusCode = 1001;
                LogUtil.info(log, "uploadBudgets()...exit ");
                return statusCode;
            }
            // get the Jwt id from preferences, if present

            String jwtToken = null;
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // fetch the user credentials from saved in preferences
                jwtToken = prefs.getString("authToken", null);
                // Defaults to 0 when no upload has been recorded yet.
                lastSyncTime = prefs.getLong("lastBudgetUploadTime", 0L);

            }

            //check for sync needed
            boolean isSyncNeeded = true;
            LogUtil.info(log, "uploadBudgets()...syncNeeded: " + isSyncNeeded);

            if (jwtToken != null && isSyncNeeded) {
                // get data to sync
                List<BudgetModel> dataToSync = createBudgetDao().getBudgetsToSync(lastSyncTime);

                if (dataToSync != null && dataToSync.size() > 0) {

                    //API call to sync data to server

                    int responseCode = createBudgetApi().pushBudgets(jwtToken, dataToSync);
                    // Only code 0 advances lastBudgetUploadTime. After any other code, including
                    // 404 from a reply without a code, the next run passes the same lastSyncTime.
                    if (responseCode == 0) {
                        statusCode = 1102;
                        if (prefs != null) {
                            prefs.edit().putLong("lastBudgetUploadTime", currentTimeMillis).commit();
                        }
                    } else {
                        statusCode = 0;
                    }
                } else {
                    statusCode = 0;
                }


            } else {
                statusCode = 0;
            }

        } catch (Exception t) {
            // unknown exception
            LogUtil.error(log, "uploadBudgets()...unknown exception.", t);
            statusCode = 4001;
        }

        LogUtil.info(log, "uploadBudgets()...exit ");
        return statusCode;
    }


}
