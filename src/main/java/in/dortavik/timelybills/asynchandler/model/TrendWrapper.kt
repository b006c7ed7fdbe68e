/*
 * Gson model for trend data, pairing a result code with a category list and per-category cashflow
 * entries.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.chart.CashflowEntry
import `in`.dortavik.timelybills.model.CategoryModel

/**
 * Gson turns the JSON object keys of categoryExpenseMap into Int keys, read from the exact key
 * categoryExpeseMap; a missing map stays null.
 */
data class TrendWrapper(

    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("categoryList")
    val categoryList: List<CategoryModel>,
    @Expose
    @SerializedName("categoryExpeseMap")
    val categoryExpenseMap:  Map<Int, ArrayList<CashflowEntry>>?
)
