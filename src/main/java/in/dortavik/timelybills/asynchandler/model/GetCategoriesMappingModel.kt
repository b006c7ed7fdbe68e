/*
 * Gson-mapped response with code, message and nullable Results; all three properties are mutable.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class GetCategoriesMappingModel(

        @SerializedName("code")
        var code: Int,

        @SerializedName("message")
        var message: String,

        @SerializedName("results")
        var results: Results?
)
