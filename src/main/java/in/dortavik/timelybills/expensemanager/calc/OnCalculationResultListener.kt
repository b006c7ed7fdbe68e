/*
 * Single-method callback that receives a calculation result, possibly null.
 */
package `in`.dortavik.timelybills.expensemanager.calc

fun interface OnCalculationResultListener {
    fun onResult(result: Double?)
}
