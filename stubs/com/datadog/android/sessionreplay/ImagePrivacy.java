// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: how session replay masks images.
package com.datadog.android.sessionreplay;

public enum ImagePrivacy {
    MASK_NONE
}
