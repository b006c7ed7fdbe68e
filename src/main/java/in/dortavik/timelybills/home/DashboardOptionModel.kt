/*
 * Holds one dashboard option's name and code, with a mutable enabled flag and order.
 */
package `in`.dortavik.timelybills.home

data class DashboardOptionModel(
    val name: String,
    val code: String,
    var isEnabled: Boolean,
    var order: Int
)
