/*
 * Signs a user in with the server and, on success, pulls that user's settings, details, group and
 * purchases onto the device. registerUser first writes the new email and pin into shared
 * preferences, keeping the earlier id as userIdPrevious when it differs. It then calls the server,
 * and if sign-in does not return 210 and the account changed, it writes the earlier id and pin
 * back. deliverResult passes resultCode to the listener and shows any connection message. The
 * method's return value is always 0.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.api.SyncManager;
import app.log.LogUtil;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.LocaleHelper;
import app.util.SubscriptionUtils;
import app.util.UserSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.User;

public class UserLoginTask extends BaseAsyncTask {

    private static final Logger LOG = LoggerFactory.getLogger(UserLoginTask.class);

    public TaskListener listener = null;
    private Context context = null;
    private User user = null;

    /**
     * Stays -1 when the user has no email, or when an exception comes before the server replies.
     */
    private int resultCode = -1;
    private String message = null;

    public UserLoginTask(Context context) {
        super(context);

        this.context = context;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return registerUser(typedParams(params, User[].class));
    }

    protected Integer registerUser(User... params) {
        // A User is expected as the first param.
        this.user = params[0];

        // Without an email nothing is written or sent, and the listener gets -1.
        if (user != null && user.getEmail() != null) {
            LogUtil.info(LOG, "doInBackGround..." + user);

            try {
                // Update settings in preferences
                SharedPreferences pref = TimelyBillsApplication.s();
                String userIdPrevious = null;
                String userPinPrevious = null;
                // Preferences are written before the server call; a failed sign-in to a different
                // account restores the earlier id and pin afterwards.
                if (user.getEmail() != null && user.getEmail().length() > 0 && pref != null) {
                    // check if previously registered
                    userIdPrevious = pref.getString("userId", null);
                    userPinPrevious = pref.getString("userPin", null);
                    // The comparison ignores case, so ids "Ann" and "ann" count as the same
                    // account and no userIdPrevious entry is written.
                    if (userIdPrevious != null && userIdPrevious.length() > 0
                            && !userIdPrevious.equalsIgnoreCase(user.getEmail())) {
                        // commit, unlike apply, writes synchronously and returns only once the
                        // store is updated.
                        pref.edit()
                                .putString("userId", user.getEmail())
                                .putString("userPin", user.getPin())
                                .putString("userIdPrevious", userIdPrevious)
                                .commit();
                    } else {
                        pref.edit()
                                .putString("userId", user.getEmail())
                                .putString("userPin", user.getPin())
                                .commit();
                    }

                    LogUtil.info(LOG, "doInBackGround()...Updating Preferences.KEY_USER_ID_REGISTERED: "
                        + user.getEmail());

                }

                // Update the user details on server
                resultCode= SyncManager.getInstance().signInUser2(user);

                // The earlier id and pin are restored only when the account changed. A first
                // sign-in, or a repeat for the same id, keeps the new values even when sign-in
                // fails.
                if (resultCode != 210 && userIdPrevious != null && userIdPrevious.length() > 0
                        && !userIdPrevious.equalsIgnoreCase(user.getEmail()) && pref != null) {
                    pref.edit()
                            .putString("userId", userIdPrevious)
                            .putString("userPin", userPinPrevious)
                            .commit();
                }

                if (resultCode == 210) { // successfully signed in

                    UserSession.clearProExpiryTime();

                    // get the settings from server to this device
                    SyncManager.getInstance().syncSettings2(true);

                    // sync user details from server to local database
                    SyncManager.getInstance().syncUserDetails2();

                    // get group info for user
                    UserSession.resetGroupRole();
                    SyncManager.getInstance().syncGroupDetail2();

                    //User details are synced, thus sync Wallet entitlements with server
                    SubscriptionUtils.syncPurchasesFromServer2(false, null);

                    if (pref != null) {
                        // update locale from user settings
                        LocaleHelper.setNewLocale(TimelyBillsApplication.f(), pref.getString("key_language_code", LocaleHelper.defaultLanguage));
                        CurrencyFormatter.setCurrencySymbol2(CurrencyFormatter.getSelectedCurrencyCode2());
                        DateUtils.reinitFormatters();
                        TimelyBillsApplication.d();

                        SyncManager.getInstance().loadCategories2();

                        // clear last sync service provider time
                        UserSession.clearLastSyncWeekServiceProviders2();

                        // Private mode is switched off, with 0 as its time value.
                        UserSession.setPrivateModeFlag2(false, 0L);
                    }

                    if (userIdPrevious != null && userIdPrevious.length() > 0
                            && !userIdPrevious.equalsIgnoreCase(user.getEmail()) && pref != null) {
                        // The stored security pin is cleared only when a different account has
                        // signed in.
                        pref.edit().putString("security_pin", null).commit();
                    }

                }

                // Either code sets the server-connection message shown as a toast in
                // deliverResult.
                if (resultCode == 1001 || resultCode == 4001) {
                    message = TimelyBillsApplication.f()
                            .getString(
                                    R.string.exception_server_connection);
                }

            } catch (Exception e) {
                LogUtil.error(LOG, "doInBackground()...unknown exception.", e);
            }

        }

        return 0;
    }

    /**
     * Deliver result.
     *
     * @param result
     *            the result code
     */
    protected void deliverResult(Integer result) {
        LogUtil.info(LOG, "onPostExecute..." + result);

        // The listener receives resultCode, not the 0 returned by the background step.
        if (listener != null) {
            listener.asyncTaskCompleted(resultCode);
        }

        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer) result);
    }

}
