/*
 * Process-wide wrapper around one Firebase Performance trace, created lazily, started by name and
 * stopped later.
 */
package app.util;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public class Tracer {

    private static Tracer instance;
    /**
     * Holds only the most recently started trace; stopTrace ends that one and clears the
     * reference, so a second stop does nothing.
     */
    private Trace trace;

    private Tracer() {
    }

    public static synchronized Tracer getInstance() {

        if (instance == null) {
            instance = new Tracer();
        }

        return instance;
    }

    public void startTrace(String traceName) {
        trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
    }

    public void stopTrace() {
        if (trace != null) {
            trace.stop();
            trace = null;
        }
    }
}
