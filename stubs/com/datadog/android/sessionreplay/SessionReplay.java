// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the session replay feature switch.
package com.datadog.android.sessionreplay;

public final class SessionReplay {
    private static SessionReplayConfiguration configuration;

    private SessionReplay() {
    }

    public static synchronized void enable(SessionReplayConfiguration sessionReplayConfiguration) {
        configuration = sessionReplayConfiguration;
    }
}
