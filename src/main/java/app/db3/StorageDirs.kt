package app.db3

import android.content.Context

import java.io.File

/**
 * Returns [Context.getNoBackupFilesDir], the app's directory for files
 * that are excluded from backups.
 */
internal object StorageDirs {
    /**
     * Lets Java callers write StorageDirs.noBackupDir(context) without going through INSTANCE.
     */
    @JvmStatic
    fun noBackupDir(context: Context): File = context.noBackupFilesDir
}
