// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the kind of a user action.
package com.datadog.android.rum;

public enum RumActionType {
    CUSTOM
}
