/*
 * Holds a named, coded card with a mutable enabled flag and order. equals and hashCode both use
 * all four fields, so calling setEnabled or setOrder on an item stored in a hash-based set or map
 * changes its hash and can leave it unfindable there.
 */
package adapters

class CardItem(
    private val name: String,
    private val code: String,
    private var isEnabled: Boolean,
    private var order: Int
) {
    fun getCode(): String = code

    fun getName(): String = name

    fun isEnabled(): Boolean = isEnabled

    fun getOrder(): Int = order

    fun setEnabled(enabled: Boolean) {
        this.isEnabled = enabled
    }

    fun setOrder(order: Int) {
        this.order = order
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardItem) return false
        return name == other.name &&
            code == other.code &&
            isEnabled == other.isEnabled &&
            order == other.order
    }

    /**
     * Combines the same four fields that equals compares, in declaration order, with multiplier
     * 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString(): String {
        return "DashboardOptionModel(name=$name, code=$code, isEnabled=$isEnabled, order=$order)"
    }
}
