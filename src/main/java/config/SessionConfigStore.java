package config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.CookieManager;

import model.ConfigDetails;

/**
 * Singleton store that keeps primary and secondary session values in a persistent shared pref store
 */
public class SessionConfigStore extends PersistentConfigStore {

    /**
     * Simple class name of this instance
     */
    private final String tag2 = this.getClass().getSimpleName();

    /**
     * The singleton instance; null initially and after reset
     */
    private static SessionConfigStore instance;

    /**
     * private constructor that is called ONLY by getInstance method
     */
    private SessionConfigStore() {

    }

    /**
     * Clears all WebView cookies
     */
    public static void clearCookies(Context context) {
        // Passing null skips the completion callback, and flush writes the cleared state to
        // storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    private static synchronized void clearInstance() {
        instance = null;
    }

    /**
     * Returns a fixed shared pref key
     */
    public static String getUserIdKey(Context context) {
        // The context is not used, and the key is always the same.
        return "deviceUserIdA";
    }

    /**
     * Returns the singleton instance, creating it on first use
     */
    public static synchronized SessionConfigStore getInstance() {
        if (instance == null) {
            instance = new SessionConfigStore();
        }

        return instance;
    }

    public static Dialog showConfirmDialog(Activity parent, String title, String message, String okBtnText, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        Dialog dialog = null;
        if (!parent.isFinishing()) {
            // Passing finish as the cancelable flag decides whether back or an outside touch
            // dismisses the dialog.
            dialog = builder.setCancelable(finish)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okBtnText, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).create();

            dialog.show();
        }
        // Returns null when the activity is finishing, and no dialog is shown then.
        return dialog;
    }
    /**
     * Merges into the loaded details: null strings and non-positive times in the argument keep the
     * existing values.
     */
    @Override
    public void updateDetails(ConfigDetails details) {
        // This is the live details object of the item, so the setters below change the stored item
        // in place.
        ConfigDetails config = getDetails();
        if (config != null) {
            if (details.getPrimary() != null) {
                config.setPrimary(details.getPrimary());
            }

            if (details.getSecondary() != null) {
                config.setSecondary(details.getSecondary());
            }

            if (details.getEnd() > 0) {
                config.setEnd(details.getEnd());
            }

            if (details.getStart() > 0) {
                config.setStart(details.getStart());
            }

            super.updateDetails(config);
        } else {
            super.updateDetails(details);
        }
    }

    /**
     * Sets the context and key, then loads the stored configuration
     */
    public synchronized void init(Context context, String key) {
        // The context and key must both be set before loading, because loadConfig returns early
        // when either is null.
        this.context = context;
        this.key = key;
        // now that key/context has been set try loading json from shared prefs
        loadConfig();
    }

    /**
     * The reset method invokes the save method then resets the instance to null
     */
    public synchronized void reset() {
        // persist the current configuration
        saveConfig();

        // now clear the static instance reference to null
        clearInstance();
    }
}
