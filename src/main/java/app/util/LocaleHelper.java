/*
 * Saves the chosen language code in the default shared preferences and applies it. Applying builds
 * a locale, makes it the JVM default and returns a context carrying that locale.
 * applySavedLanguage reads the stored code, and setNewLocale stores a new one first; both end in
 * updateResources, which overwrites the shared static locale.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

public abstract class LocaleHelper {

    private static final Logger log = LoggerFactory.getLogger(LocaleHelper.class);

    public static String defaultLanguage="en";

    public static String supportedLanguages="en,es,fr,pt,ja,ko,de,ro,ru,el,it";

    public static Locale locale=Locale.getDefault();

    public static Locale getLocale() {
        if (locale==null) {
            locale=Locale.getDefault();
        }
        return locale;
    }

    public static String getLanguage(Context context) {
        String language=null;
        try{

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences!= null){
                // Null when nothing was saved or reading failed; the key matches the one
                // persistLanguage writes.
                language=preferences.getString("key_language_code", null);
            }

        } catch (Throwable e) {
            LogUtil.error(log, "getLanguage()...unknown exception ", e);
        }
        LogUtil.info(log, "getLanguage()...language: "+language);

        return language;
    }


    private static void persistLanguage(Context context, String language) {

        try{
            // Null or empty codes are not stored, so an earlier choice is kept.
            if ( (language != null) && (language.length() > 0) ) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences!= null){
                    preferences.edit().putString("key_language_code", language).commit();
                }
            }
        } catch (Throwable t) {
            LogUtil.error(log, "persistLanguage()...unknown exception ", t);
        }
    }

    public static Context applySavedLanguage(Context context) {
        String language = LocaleHelper.getLanguage(context);
        return applyLanguage(context, language);
    }

    public static Context applyLanguage(Context context, String language) {
        return updateResources(context, language);
    }
    
    public static Context setNewLocale(Context context, String language) {
        LogUtil.info(log, "setNewLocale()...selected language: "+language);
        persistLanguage(context, language);
        return updateResources(context, language);
    }
    
    private static Context updateResources(Context context, String language) {

        LogUtil.info(log, "updateResources()...language: "+language);

        // A non-null country becomes the locale's region, so language fr with country CA gives
        // fr_CA.
        String country=CurrencyFormatter.getDeviceCountryCode2(context);

        if ( (language != null) && (language.trim().length() > 0) ) {

            if (country!=null) {
                locale = new Locale(language, country);    
            }
            else {
                locale = new Locale(language);    
            }

        }
        else {
            //if language not set by user then forcefully set language to default from system locale

            String systemlanguage=Locale.getDefault().getLanguage();

            if (country!=null) {
                locale=new Locale(systemlanguage, country);
            }
            else {
                locale=new Locale(systemlanguage);
            }
            // The system language is stored only if it appears, as a substring, in the
            // supportedLanguages list.
            if ( (systemlanguage != null) && (supportedLanguages.indexOf(systemlanguage) >= 0) ) {
                persistLanguage(context, systemlanguage);
            }
        }

        // The JVM default is set before the date formatters are rebuilt, so they pick up month
        // names in the new language.
        Locale.setDefault(locale);

        //changing default date formatter to display month in new language
        DateUtils.reinitFormatters();

        if (context!=null) {
            Resources resources = context.getResources();
            if (resources!=null) {
                // Only a copy of the configuration changes, so callers must use the returned
                // context. A null context or resources returns the input, with the default locale
                // already changed.
                Configuration config = new Configuration(resources.getConfiguration());
                config.setLocale(locale);
                context =  context.createConfigurationContext(config);
            }
        }

        return context;
    }
}
