package app.files

import android.net.Uri
import java.io.File

/** Convert a URI with scheme `file` to [File] */
fun Uri.toFile(): File {
    // Any other scheme, such as content, throws IllegalArgumentException.
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    val filePath = requireNotNull(path) { "Uri path is null: $this" }
    return File(filePath)
}
