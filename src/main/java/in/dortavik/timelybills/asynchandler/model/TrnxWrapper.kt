/*
 * Holds one page of transactions with a result code, a hasMoreData flag and a page count.
 */
package `in`.dortavik.timelybills.asynchandler.model

import `in`.dortavik.timelybills.model.TransactionModel

data class TrnxWrapper(
    val code : Int,
    val transactions : List<TransactionModel>,
    val hasMoreData : Boolean,
    val pageCount:Int
)
