// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the user's tracking consent.
package com.datadog.android.privacy;

public enum TrackingConsent {
    GRANTED
}
