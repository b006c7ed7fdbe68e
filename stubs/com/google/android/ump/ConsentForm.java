// Stand-in for the User Messaging Platform (consent form) library, which no registry here serves.
package com.google.android.ump;

/** The consent form; this stand-in never has one to show. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
