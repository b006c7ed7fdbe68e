/*
 * Two SQL helpers: one prepares a statement, steps it once, discards its result and closes it; the
 * other builds an SQLException from a code and an optional message.
 */
package database

import android.database.SQLException

object SqlUtils {
    @JvmStatic
    fun executeSql(
        db: SqlDatabase,
        sql: String
    ) {
        db
            .prepare(sql)
            .use {
                    statement ->
                statement.step()
            }
    }

    @JvmStatic
    fun throwSqlError(
        code: Int,
        message: String?
    ): Nothing {
        // For example, code 5 with a null message gives "Error code: 5".
        val mes =
            buildString {
                append("Error code: $code")
                if (message != null) {
                    append(", message: $message")
                }
            }
        throw SQLException(mes)
    }
}
