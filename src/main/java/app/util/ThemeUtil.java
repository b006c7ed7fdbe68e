/*
 * Reads and applies the app's night-mode theme and looks up its accent colour. setAppTheme2
 * recognises the three MODE_NIGHT_* strings in the public fields and maps each to the matching
 * AppCompatDelegate default night mode, while getPreferenceTheme2 only reads the stored key_theme
 * value, so callers pass that result to setAppTheme2 to apply it. Every method catches Throwable:
 * most log it, markDarkModeHintShown drops it, so failures do not reach callers.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public abstract class ThemeUtil {

    /**
     * Compared ignoring case against the theme value; these fields are public and not final.
     */
    public static String themeNightNo = "MODE_NIGHT_NO";
    public static String themeNightYes = "MODE_NIGHT_YES";
    public static String themeNightFollowSystem = "MODE_NIGHT_FOLLOW_SYSTEM";

    private static final Logger log = LoggerFactory.getLogger(ThemeUtil.class);


    /**
     * Retrieves the theme from the theme preference
     *
     * @return the theme selected by the user
     */
    public static String getPreferenceTheme2(Context c) {
        String result = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            if (prefs != null) {
                // Null when no theme has been saved under key_theme.
                result = prefs.getString("key_theme", null);
            }
        } catch (Throwable e) {
            LogUtil.error(log,"getPreferenceTheme()...unknown exception ", e);
        }
        LogUtil.info(log,"getPreferenceTheme()...theme: "+result);
        return  result;
    }

    /**
     * Applies the night mode matching the given theme value
     */
    public static void setAppTheme2(String appTheme){
        try {

            // A null, empty or unrecognised value changes nothing and keeps the current default
            // night mode.
            if(appTheme != null && appTheme.length() > 0) {
                if (appTheme.equalsIgnoreCase(themeNightYes)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (appTheme.equalsIgnoreCase(themeNightNo)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // A separate if rather than else-if, but the three values differ, so at most one
                // branch runs.
                if (appTheme.equalsIgnoreCase(themeNightFollowSystem)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(log,"setAppTheme()...unknown exception ", e);
        }
    }

    public static void markDarkModeHintShown() {
        try {
            SharedPreferences prefs =  TimelyBillsApplication.s();
            if(prefs != null) {
                // commit writes the flag synchronously before returning.
                prefs.edit().putBoolean("darkModeHintShown", true).commit(); ;
            }
        } catch(Throwable e) {
            //ignore
        }
    }

    /**
     * The app's accent colour (accent_color), read through the given context or, when that is
     * null, the application context; Color.BLACK if neither can resolve it.
     */
    public static int getAccentColor(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.BLACK;
        try {
            // Falls back to the application context when none is given; if both are null the
            // result stays Color.BLACK.
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = ContextCompat.getColor(mAppContext, R.color.accent_color);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getAccentColor()...unknown exception:", tr);
        }
        return color;
    }
}
