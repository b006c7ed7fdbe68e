// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: tracking each activity as a view.
package com.datadog.android.rum.tracking;

public class ActivityViewTrackingStrategy {
    public final boolean trackExtras;

    public ActivityViewTrackingStrategy(boolean trackExtras) {
        this.trackExtras = trackExtras;
    }
}
