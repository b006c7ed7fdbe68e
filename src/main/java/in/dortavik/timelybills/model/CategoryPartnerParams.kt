/*
 * Carries a category id, a type and an amount, all nullable, as a Serializable value.
 */
package `in`.dortavik.timelybills.model

import java.io.Serializable

data class CategoryPartnerParams(
    var categoryId: Int?,
    val type: Int?,
    var amount: Double?
) : Serializable
