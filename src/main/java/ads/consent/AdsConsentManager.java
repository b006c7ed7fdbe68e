/*
 * Gathers ad-privacy consent through the User Messaging Platform and starts the Mobile Ads SDK
 * once ads may be requested. showConsentDialog2 fetches the latest consent information, and on
 * success loadConsentForm shows the form if one is required; the form's dismissal callback logs
 * any form error, starts the SDK and saves the consent status in app preferences. The static
 * consentInformation and consentFormLoading fields are shared across these callbacks, so
 * showConsentDialog2 has to run first to set consentInformation. SDK startup is reachable from
 * both the initial check and the dismissal path, and an atomic flag lets only the first caller
 * start it.
 */
package ads.consent;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdsConsentManager {
    private static final Logger logger =
                LoggerFactory.getLogger(AdsConsentManager.class);

    /**
     * Set by showConsentDialog2 and read later by onConsentFormDismissed, so it holds the most
     * recently fetched consent state.
     */
    private static ConsentInformation consentInformation;
    /**
     * Blocks a second form load while one is pending; it is set in loadConsentForm and cleared
     * only when the form's dismissal callback runs.
     */
    private static boolean consentFormLoading = false;

    // Ensures the Mobile Ads SDK is initialized only once.
    private static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    private static void initMobileAdsOnce(){
        // getAndSet flips the flag and returns its old value in one atomic step, so of two racing
        // callers only the first sees false and goes on to start the SDK.
        if (sdkInitialized.getAndSet(true)) {
            return;
        }

        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    initializeMobileAdsSdk2();
                })
                .start();
    }

    private static void onInitializationComplete(InitializationStatus initializationStatus){
    }

    private static void initializeMobileAdsSdk2() {
        try{

            // Exceptions thrown here are logged rather than rethrown, because this runs on the
            // detached thread where no caller could receive them.
            MobileAds.initialize(TimelyBillsApplication.getAppContext(), initializationStatus -> {
                onInitializationComplete(initializationStatus);
            });
        }catch (Exception e){
            LogUtil.error(logger,"initializeMobileAdsSdk()...unknown exception:", e);
        }
    }

    private static void onConsentFormDismissed(FormError formError) {
        // Consent has been gathered.
        consentFormLoading = false;
        if(formError != null){
            // The form error's code and message are wrapped in an ApiException so the logger
            // receives a throwable along with the message.
            ApiException apiException = new ApiException(formError.getErrorCode(), formError.getMessage());
            LogUtil.error(logger, formError.getMessage(), apiException);
        }

        // Initialize the Mobile Ads SDK.
        if(consentInformation.canRequestAds()){
            initMobileAdsOnce();
        }

        if(consentInformation != null){
            SharedPreferences appPreferences = TimelyBillsApplication.getPreferences();
            // The status is stored as its decimal string under the admob_consent_status key, and
            // apply writes it to disk asynchronously.
            appPreferences.edit()
                    .putString("admob_consent_status", String.valueOf(consentInformation.getConsentStatus()))
                    .apply();
        }
    }

    private static void loadConsentForm(Activity mainActivity){
        // Loads and shows the consent form if required.
        if(consentFormLoading) {
            return;
        }

        consentFormLoading = true;

        //show dialog for admob consent
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, formError
                -> onConsentFormDismissed(formError));
    }

    //on consent info update failure
    private static void  logConsentFormError(FormError formError){
        ApiException apiException = new ApiException(formError.getErrorCode(), formError.getMessage());
        LogUtil.error(logger, formError.getMessage(), apiException);
    }

    public static void showConsentDialog2(Activity mainActivity){
        LogUtil.info(logger, "showConsentDialog()...starts");

        try{
            if(mainActivity != null){

                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                consentInformation = UserMessagingPlatform.getConsentInformation(TimelyBillsApplication.getAppContext());
                // Both callbacks run later; the success path goes on to loadConsentForm, while the
                // failure path only logs, leaving SDK startup to the check below.
                consentInformation.requestConsentInfoUpdate(
                        mainActivity,
                        params,
                        () -> loadConsentForm(mainActivity),
                        formError -> logConsentFormError(formError));

                // Check if you can initialize the Google Mobile Ads SDK in parallel
                // while checking for new consent information.
                if (consentInformation.canRequestAds()) {
                    initMobileAdsOnce();
                }
            }else{
                LogUtil.info(logger, "showConsentDialog()...activity is null");
            }
        }catch (Exception e){
            // Any exception from the consent calls is logged and swallowed so the calling activity
            // carries on.
            LogUtil.error(logger, "showConsentDialog()...unknown exception:", e);
        }
    }



}
