/*
 * A Tracer that ignores the span name and properties and returns a new DefaultSpan.
 */
package tracing

class DefaultTracer : Tracer {
    override fun startSpan(
        spanName: String,
        additionalProperties: Map<String, String?>
    ): Span {
        return DefaultSpan()
    }
}
