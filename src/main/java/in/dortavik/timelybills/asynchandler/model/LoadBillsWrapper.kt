/*
 * Gson-parsed reply holding a code, a moreDataExist flag and a list of BillItem results that may
 * be null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import bills.BillItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoadBillsWrapper(
    @SerializedName("code")
    @Expose
    val code: Int,
    @SerializedName("moreDataExist")
    @Expose
    val moreDataExist: Boolean,
    @SerializedName("results")
    @Expose
    val results: List<BillItem>?,
)
