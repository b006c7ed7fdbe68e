/*
 * Envelope of a loan schedule reply: a status code, a message and the schedule itself.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoanScheduleResponseModel : Serializable {

    /**
     * Stays -1 when the reply carries no code.
     */
    @Expose
    @SerializedName("code")
    var code: Int = -1

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("results")
    var results: LoanScheduleModel = LoanScheduleModel()
}
