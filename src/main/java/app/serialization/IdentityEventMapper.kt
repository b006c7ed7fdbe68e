/*
 * Maps every event to itself unchanged, and all instances are treated as equal.
 */
package app.serialization

class IdentityEventMapper : EventMapper {
    override fun map(event: Any): Any {
        return event
    }

    override fun equals(other: Any?): Boolean = other is IdentityEventMapper

    /**
     * A constant hash stays consistent with equals, since any two instances compare equal.
     */
    override fun hashCode(): Int = 0
}
