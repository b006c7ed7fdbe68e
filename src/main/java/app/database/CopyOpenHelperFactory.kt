/*
 * Wraps another open-helper factory: each create call builds the delegate's helper from the same
 * configuration and hands it to a CopyOpenHelper, together with the stored name, file, stream
 * provider and the callback's schema version.
 */
package app.database

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

import androidx.sqlite.db.SupportSQLiteOpenHelper

class CopyOpenHelperFactory(
    private val name: String?,
    private val file: File?,
    private val copyProvider: Callable<InputStream>?,
    private val delegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {


    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The delegate's helper is created eagerly here, before the wrapper exists.
        return CopyOpenHelper(
            configuration.context,
            name,
            file,
            copyProvider,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }

}
