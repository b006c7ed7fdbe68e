/*
 * Holds a SQL string with optional arguments and binds those arguments to a SqliteStatement on
 * request. bind() forwards to the companion's bindAll, which walks the array in order and picks a
 * bind call from each value's runtime type.
 */
package app.db3

class SimpleSQLiteQuery(override val query: String, private val bindArgs: Array<out Any?>?) : BindableQuery {

    companion object {

        /**
         * Float, Int, Short and Byte are widened to double or long, Boolean becomes 1 or 0, and
         * any other type throws IllegalArgumentException.
         */
        private fun bindArg(statement: SqliteStatement, position: Int, arg: Any?) {
            when (arg) {
                null -> statement.bindNull(position)
                is ByteArray -> statement.bindBlob(position, arg)
                is Float -> statement.bindDouble(position, arg.toDouble())
                is Double -> statement.bindDouble(position, arg)
                is Long -> statement.bindLong(position, arg)
                is Int -> statement.bindLong(position, arg.toLong())
                is Short -> statement.bindLong(position, arg.toLong())
                is Byte -> statement.bindLong(position, arg.toLong())
                is String -> statement.bindString(position, arg)
                is Boolean -> statement.bindLong(position, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $position " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, " +
                        "String")
            }
        }

        fun bindAll(statement: SqliteStatement, bindArgs: Array<out Any?>?) {
            if (bindArgs == null) return

            // Bind positions start at 1
            for (i in bindArgs.indices) {
                // For example, arguments ["a", 5] bind "a" at 1 and 5L at 2.
                bindArg(statement, i + 1, bindArgs[i])
            }
        }
    }

    override fun bind(statement: SqliteStatement) {
        bindAll(statement, bindArgs)
    }

    constructor(query: String) : this(query, null)
}
