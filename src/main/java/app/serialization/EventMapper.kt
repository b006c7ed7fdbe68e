package app.serialization

/**
 * Maps an event before it is serialized; null drops the event.
 */
interface EventMapper {
    fun map(event: Any): Any?
}
