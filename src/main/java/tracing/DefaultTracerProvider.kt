/*
 * A TracerProvider that ignores the operation and returns a new DefaultTracer on each call.
 */
package tracing

class DefaultTracerProvider : TracerProvider {
    override fun getTracer(operation: String): Tracer {
        return DefaultTracer()
    }
}
