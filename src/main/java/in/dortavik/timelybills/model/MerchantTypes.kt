/*
 * Holds one merchant type read by Gson from the JSON keys code, name and description; each field
 * stays null if its key is missing.
 */
package `in`.dortavik.timelybills.model

import com.google.gson.annotations.SerializedName

data class MerchantTypes(

        @SerializedName("code")
        var code: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("description")
        var description: String? = null) {

    companion object {

        // Field names of a merchant type object.
        const val MERCHANT_OBJ_CODE = "code"
        /**
         * These constants repeat the SerializedName keys above, so renaming a key means changing
         * both places.
         */
        const val MERCHANT_OBJ_NAME = "name"
        const val MERCHANT_OBJ_DESCRIPTION = "description"

    }
}
