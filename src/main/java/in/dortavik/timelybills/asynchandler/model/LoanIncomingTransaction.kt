/*
 * A Serializable record of six nullable fields that Gson maps, each starting as null and settable
 * through its var.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoanIncomingTransaction : Serializable{

    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("categoryName")
    @Expose
    var categoryName: String? = null

    @SerializedName("accountBalance")
    @Expose
    var accountBalance: Double? = null

    @SerializedName("time")
    @Expose
    var time: Long? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("interest")
    @Expose
    var interest: Double? = null
    /**
     * The empty constructor leaves every field null, so values are assigned afterwards or by Gson.
     */
    constructor()
}
