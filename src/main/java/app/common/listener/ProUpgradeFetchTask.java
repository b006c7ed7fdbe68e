/*
 * Fetches ProUpgradeInfo for the user's selected currency when a network is available, and
 * delivers it, or null, with a status code to an AsyncTaskListener. runInBackground reads the
 * stored auth token, gets the currency code from CurrencyFormatter, calls getProFeatureInfo, and
 * records proUpgradeInfo and statusCode. postResult then calls onResult once if a listener is set.
 */
package app.common.listener;

import app.api.ServerApi;
import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.CurrencyFormatter;
import app.util.NetworkUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProUpgradeInfo;

public class ProUpgradeFetchTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ProUpgradeFetchTask.class);

    public AsyncTaskListener listener = null;

    private Context context9;
    private Boolean success = Boolean.FALSE;
    protected ProUpgradeInfo proUpgradeInfo = null;

    /**
     * Keeps 404 when any step throws, including the currency lookup. A completed fetch sets 0 and
     * a missing network sets 1001.
     */
    private int statusCode = 404;

    public ProUpgradeFetchTask(Context context) {
        super(context);
        this.context9 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, String[].class));
    }

    protected Boolean runInBackground(String... params) {
        LogUtil.info(log,"doInBackGround()...Start");

        try {
            // Stays null without preferences or a saved token, and the request is still sent with
            // it.
            String authtoken = null;

            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                authtoken = prefs.getString("authToken", null);
            }
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (isNetworkAvailable) {
                ServerApi categoryService = createCategoryService();
                String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
                proUpgradeInfo = categoryService.getProFeatureInfo(authtoken, currencyCode);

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
        // The listener gets the fetched info when present and null otherwise, with the same
        // statusCode either way.
        if (listener != null && proUpgradeInfo != null) {
            listener.onResult(proUpgradeInfo, statusCode);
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
