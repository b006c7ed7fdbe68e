package models

import `in`.dortavik.timelybills.model.TransactionModel
import java.io.Serializable

/**
 * One user's transactions of a calendar day: key is the user id.
 */
data class UserItems(
    val key: String?,
    val name: String?,
    val image: String?,
    var list: ArrayList<TransactionModel>?
) : Serializable
