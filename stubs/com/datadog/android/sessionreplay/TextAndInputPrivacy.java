// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: how session replay masks text and inputs.
package com.datadog.android.sessionreplay;

public enum TextAndInputPrivacy {
    MASK_SENSITIVE_INPUTS
}
