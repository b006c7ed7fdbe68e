/*
 * A Feature whose initialize and attach steps do nothing.
 */
package plugin

import app.tracing.SdkCore

class EmptyPlugin : Feature {
    override fun initialize() {
    }

    override fun attach(
        sdkCore: SdkCore,
        reportTarget: Feature.ReportTarget
    ) {
    }
}
