/*
 * Looks up the first string param through the lookup DAO and reports the resulting code to a
 * TaskListener. lookupValue stores the code in resultCode, and deliverResult reads it afterwards,
 * so the listener hears a code rather than the boolean result.
 */
package app.common.listener;

import android.content.Context;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LookupTask extends BaseAsyncTask {

    private static final Logger LOG = LoggerFactory.getLogger(LookupTask.class);

    private String query = null;
    public TaskListener listener = null;
    private Context context = null;
    private Boolean success = false;
    /**
     * Stays -1 when no value is given or when the lookup throws.
     */
    private int resultCode = -1;

    public LookupTask(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return lookupValue(typedParams(params, String[].class));
    }

    protected Boolean lookupValue(String... params) {
        LogUtil.info(LOG, "doInBackGround()...Start");
        String value = null;
        if (params != null && params.length >=1) {
            // Only the first param is used, and any further ones are ignored.
            value = (String) params[0];
        }

        if (value != null) {
            try {
                resultCode = getLookupDao().lookup(value);

                success = true;

            } catch (Exception ex) {
                LogUtil.error(LOG,
                        "doInBackGround()...unknown exception : ", ex);
            }

        }

        return success;
    }

    /**
     * Deliver result.
     *
     * @param result
     * the task result
     */
    protected void deliverResult(Boolean result) {
        LogUtil.info(LOG, "onPostExecute..." + result);

        if (listener != null) {
            // A lookup code of 0 is reported as 45. Every other code, including the -1 left after
            // a failure, passes through unchanged.
            if (resultCode == 0) {
                listener.asyncTaskCompleted(45);
            } else {
                listener.asyncTaskCompleted(resultCode);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

}
