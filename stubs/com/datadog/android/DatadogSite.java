// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the site a configuration sends to.
package com.datadog.android;

public enum DatadogSite {
    US1
}
