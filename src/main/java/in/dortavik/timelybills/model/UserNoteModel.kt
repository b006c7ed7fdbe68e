/*
 * One user note; createdAt defaults to DateUtils.now().time, taken at each construction.
 */
package `in`.dortavik.timelybills.model

import app.util.DateUtils

    data class UserNoteModel(
        val id: Int = 0,

        val note: String,

        val createdAt: Long = DateUtils.now().time,

        val type: Int,

        val userId: String
    )
