/*
 * Serializes a model by first running it through the event mapper and then through the wrapped
 * serializer.
 */
package app.serialization

import serializer.DataSerializer

class MappingSerializer(
    private val eventMapper: EventMapper,
    private val serializer: DataSerializer,
) : DataSerializer {
    override fun serialize(model: Any): String? {
        val mappedEvent = eventMapper.map(model)
        // A null mapped value skips the inner serializer, and null is returned instead.
        return mappedEvent?.let { serializer.serialize(it) }
    }
}
