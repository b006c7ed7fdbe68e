package app.crash

import android.content.Context
import app.tracing.Feature
import app.tracing.SdkCore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Feature that installs a handler for uncaught exceptions and restores the
 * previously captured default handler when stopped.
 */
internal class CrashReportingFeature(private val sdkCore: SdkCore) : Feature {

    private val featureName = "crash"
    private val started = AtomicBoolean(false)

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
        private set

    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    // region Feature

    override val name: String
        get() = featureName

    /**
     * The handler is installed before the started flag is set, so the flag is true only once
     * installation has run.
     */
    override fun initialize(appContext: Context) {
        installHandler(appContext)
        started.set(true)
    }

    override fun onStop() {
        // Puts back the handler captured most recently in installHandler, or the one captured at
        // construction if initialize never ran.
        restoreDefaultHandler()
        started.set(false)
    }

    // endregion

    private fun installHandler(appContext: Context) {
        // Remember the handler that was active before ours is installed
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        CrashReporter(sdkCore, appContext).install()
    }

    /**
     * Passing null here clears the default handler when none existed before.
     */
    private fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    companion object
}
