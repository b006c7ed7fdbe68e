/*
 * Static helpers that hide the soft keyboard and read the current day of the year.
 */
package app.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

public abstract class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        // Any failure, including an activity with no focused view, is swallowed, so the call never
        // throws.
        try {
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Throwable e) {
            //Ignore exception
        }

    }

    public static int getDayOfYear() {
        int date = 0;
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            // The day of the year is 1-based and uses the default time zone and locale.
            date = calendar.get(Calendar.DAY_OF_YEAR);
        }
        return date;
    }
}
