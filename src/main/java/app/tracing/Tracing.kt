package app.tracing

import functions.Operation
import items.ItemOptions
import spans.Span
import spans.SpanKind

/**
 * Runs [operation] inside a span opened for [callerClass]. The span is told whether the
 * operation returned a non-null, non-empty result.
 */
fun ItemOptions.traceOperation(
    callerClass: Class<*>,
    operationName: String,
    methodVersion: Float,
    operation: Operation<Any?>,
): Any? {
    val span: Span? = startSpan(callerClass.name, SpanKind.MethodCalled, methodVersion, operationName)
    val result = operation.invoke()
    // Success means a non-null result that is not an empty collection; a null span skips
    // reporting, and an exception from the operation leaves the span uncompleted.
    span?.complete(result != null && (result !is Collection<*> || result.isNotEmpty()))
    return result
}
