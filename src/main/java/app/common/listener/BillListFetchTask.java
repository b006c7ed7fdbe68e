/*
 * Asks the server, through createCategoryService, for an account statement covering a date range,
 * then reports a status code to a TaskListener and may show a toast. The caller passes up to two
 * Dates: the first is widened to the start of its day and the second to the end of its day.
 * setFilterId and setIncludeAll, called before execution, add the filter and include-all options
 * to the request. runInBackground records statusCode and message4 in fields, which postResult
 * later reads to pick the toast and the code sent to the listener.
 */
package app.common.listener;

import app.api.ServerApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Date;

public class BillListFetchTask extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(BillListFetchTask.class);

    public static Integer MODE_FIRST = 1;
    public static Integer MODE_SECOND = 2;


    private String message4 = null;
    public TaskListener listener = null;

    private Context context6;
    /**
     * Becomes TRUE once the request path finishes without throwing, even when the server returns
     * an error code or no token is found. It stays FALSE when either date is missing.
     */
    private Boolean result = Boolean.FALSE;
    private int statusCode = -1;
    private Integer filterId = null;
    private boolean includeAll = false;



    public BillListFetchTask(Context context) {
        super(context);
        context6 = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, Date[].class));
    }

    protected Boolean runInBackground(Date... params) {
        LogUtil.info(log,"doInBackGround()...Start");

        Date startDate = null;
        Date endDate = null;
        if (params != null && params.length >= 1) {
            startDate = DateUtils.startOfDay(params[0]);
        }

        if (params != null && params.length >= 2) {
            endDate = DateUtils.endOfDay(params[1]);
        }

        // Both dates are required; with fewer than two params nothing is sent, no toast is shown
        // and the listener receives -1.
        if(startDate != null && endDate != null) {
            try {
                String authtoken = null;
                SharedPreferences prefs = TimelyBillsApplication.getPreferences();
                if (prefs != null) {
                    authtoken = prefs.getString("authToken", null);
                }
                String timeZoneName = DateUtils.timeZoneShortName();
                // Without a stored token no request is made, so statusCode keeps -1 and only the
                // login message is set.
                if(authtoken != null) {
                    ServerApi categoryService = createCategoryService();
                    statusCode = categoryService.doInitiateAccountStatement2(authtoken, startDate, endDate, filterId, includeAll, timeZoneName, "true");
                }else {
                    message4 = TimelyBillsApplication.getAppContext().getString(R.string.error_please_login);
                }
                // Checked after both branches. A 401 or 507 from the server sets the login prompt,
                // and 1001 or 4001 sets the server-error text.
                if (statusCode == 401 || statusCode == 507) {
                    message4 = TimelyBillsApplication.getAppContext().getString(R.string.error_please_login);
                } else if (statusCode == 1001
                        || statusCode == 4001) {
                    message4 = TimelyBillsApplication.getAppContext().getString(R.string.error_server_exception);
                }

                result = Boolean.TRUE;

            } catch (Exception e) {
                LogUtil.error(log,"doInBackGround()...unknown exception : ", e);
            }
        }

        return result;
    }

    protected void postResult(Boolean result) {
        LogUtil.info(log,"onPostExecute..." + result);
        if (message4 != null && message4.length() > 0) {
            Toast.makeText(context6, message4, Toast.LENGTH_LONG).show();
        }
        if (listener != null) {
            // A statusCode of 0 is reported to the listener as 515; every other code, including
            // 420 and -1, is passed through unchanged.
            if(statusCode == 0) {
                listener.asyncTaskCompleted(515);
            }else if (statusCode == 420){
                listener.asyncTaskCompleted(420);
            }
            else{
                listener.asyncTaskCompleted(statusCode);
            }
        }

        super.onPostExecute(result);
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public void setFilterId(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Boolean) result);
    }
}
