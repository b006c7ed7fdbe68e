// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the RUM feature switch.
package com.datadog.android.rum;

public final class Rum {
    private static RumConfiguration configuration;

    private Rum() {
    }

    public static synchronized void enable(RumConfiguration rumConfiguration) {
        configuration = rumConfiguration;
    }
}
