/*
 * Fetches OfferInfo from the server when a network is available and delivers it, or null, with a
 * status code to an AsyncTaskListener. runInBackground reads the stored auth token, checks
 * NetworkUtils, and fills offerInfo and statusCode. postResult then calls onResult exactly once
 * when a listener is set.
 */
package app.common.listener;

import app.api.ServerApi;
import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.NetworkUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.OfferInfo;

public class OfferInfoFetchTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(OfferInfoFetchTask.class);

    public AsyncTaskListener listener = null;

    private Context context8;
    private Boolean success = Boolean.FALSE;
    protected OfferInfo offerInfo = null;

    /**
     * Stays 404 when the token lookup or getOfferInfo throws. A completed fetch sets 0, and 1001
     * is used when no network is available.
     */
    private int statusCode = 404;

    public OfferInfoFetchTask(Context context) {
        super(context);
        this.context8 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Boolean runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround()...Start");

        try {
            // A missing preferences store or token leaves this null, and the fetch still goes
            // ahead with a null token.
            String authtoken = null;

            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                authtoken = prefs.getString("authToken", null);
            }
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (isNetworkAvailable) {

                ServerApi categoryService = createCategoryService();
                offerInfo = categoryService.getOfferInfo(authtoken);

                statusCode = 0;
            } else {
                statusCode = 1001;
            }

        } catch (Exception e) {
            LogUtil.error(log,"doInBackGround()...unknown exception : ", e);
        }

        return success;
    }

    protected void postResult(Boolean result) {
        LogUtil.info(log,"onPostExecute..." + result);
        // Both branches report the same statusCode; the second passes null when no offer was
        // fetched.
        if (listener != null && offerInfo != null) {
            listener.onResult(offerInfo, statusCode);
        } else if(listener != null){
            listener.onResult(null, statusCode);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Boolean) result);
    }
}
