/*
 * Defines a sealed hierarchy of analytics events: a configuration snapshot, a metric with optional
 * properties, reports that carry a message and attributes, and abstract tracked events for other
 * code to extend.
 */
package app.analytics

sealed class Event {
    data class Configuration(
        val trackErrors: Boolean,
        val batchSize: Long,
        val batchUploadFrequency: Long,
        val useProxy: Boolean,
        val useLocalEncryption: Boolean,
        val batchProcessingLevel: Int,
    ) : Event()

    data class Metric(val message: String, val additionalProperties: Map<String, Any>?) : Event()

    /**
     * Sealed, so SimpleReport and ExceptionReport are its only subclasses.
     */
    sealed class Report(
        val message: String,
        val attributes: Map<String, Any>?
    ) : Event() {
        class SimpleReport(message: String, attributes: Map<String, Any>?) : Report(message, attributes)
        class ExceptionReport(
            message: String,
            attributes: Map<String, Any>? = null,
            val cause: Throwable? = null,
            val tag: String? = null,
            val detail: String? = null,
        ) : Report(message, attributes)
    }

    /**
     * The protected constructor lets only subclasses create instances.
     */
    abstract class TrackedEvent protected constructor() : Event() {
        abstract val attributes: Map<String, Any>?

        abstract class FlaggedEvent : TrackedEvent() {
            abstract val isEnabled: Boolean
            abstract val isBatched: Boolean
            abstract val message: Boolean
        }
    }
}
