/*
 * Holds the Datadog SDK site that the app uses as its default region.
 */
package app.util;

import com.datadog.android.DatadogSite;

public abstract class Constants {
    public static final DatadogSite defaultRegion = DatadogSite.US1;
}
