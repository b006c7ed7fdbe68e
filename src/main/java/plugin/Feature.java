/*
 * Plug-in contract with a start hook and a process call that names its report target.
 */
package plugin;

import app.tracing.SdkCore;

public interface Feature {
    void start();
    void process(SdkCore sdkCore, Feature.ReportTarget target);

    enum ReportTarget {
        RUM,
        LOGS
    }
}
