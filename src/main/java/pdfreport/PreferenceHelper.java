package pdfreport;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Dates kept in the shared preferences (the chosen cash flow and bill ranges), stored as epoch
 * milliseconds under their key.
 */
public class PreferenceHelper {

    /**
     * Null when the preferences are missing or hold no date under the key.
     */
    public static Date getDate(SharedPreferences preferences, String key) {
        if (preferences == null || key == null || !preferences.contains(key)) {
            return null;
        }
        return new Date(preferences.getLong(key, 0L));
    }

    /**
     * A null date removes the key, so a later getDate gives null.
     */
    public static void putDate(SharedPreferences preferences, String key, Date date) {
        if (preferences == null || key == null) {
            return;
        }
        if (date != null) {
            preferences.edit().putLong(key, date.getTime()).apply();
        } else {
            preferences.edit().remove(key).apply();
        }
    }
}
