/*
 * Holds a merchant type code with an optional, changeable name and description.
 */
package `in`.dortavik.timelybills.model

data class MerchantTypeModel(
    val merchantTypeCode: String,
    var merchantTypeName: String? = null,
    var description: String? = null
)
