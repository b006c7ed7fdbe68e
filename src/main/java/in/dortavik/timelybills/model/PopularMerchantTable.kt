/*
 * Immutable merchant row: merchantId is required, while name, logo URL and type code may be null.
 */
package `in`.dortavik.timelybills.model

data class PopularMerchantTable(val merchantId :String ,
                                val name : String?,
                                val logoUrl : String? ,
                                val merchantTypeCode :String?

)
