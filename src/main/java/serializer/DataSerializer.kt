package serializer

/**
 * Turns a model into the text that is written out; null when there is nothing to write.
 */
interface DataSerializer {
    fun serialize(model: Any): String?
}
