// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the shared RUM monitor.
package com.datadog.android.rum;

public final class GlobalRumMonitor {
    private static final RumMonitor MONITOR = new RumMonitor();

    private GlobalRumMonitor() {
    }

    public static RumMonitor get() {
        return MONITOR;
    }
}
