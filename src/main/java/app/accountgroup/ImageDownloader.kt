/*
 * Downloads an image over HTTP, decodes it into a bitmap and saves it through ImageManager, then
 * reports the saved path or an error to a callback. The public method launches a coroutine on the
 * Main dispatcher. That coroutine suspends into the private worker, which does the network and
 * file work on the IO dispatcher and returns null on any failure. The Factory companion only
 * constructs new instances.
 */
package app.accountgroup

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.log.LogUtil
import app.media.ImageManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDownloader {

    private val log: Logger = LoggerFactory.getLogger(ImageDownloader::class.java)

    companion object Factory {
        fun create(): ImageDownloader = ImageDownloader()
    }

    /**
     * Returns the saved path, or null when the status is not 200, the stream does not decode,
     * saving yields null or anything throws. Exceptions are logged here and never rethrown.
     */
    private suspend fun downloadAndSaveBitmap(url: String, saveDirectory: File): String? {
        LogUtil.info(log, "downloadAndSaveImageGoogle()...Start")
        val pathFile = withContext(Dispatchers.IO) {
            var filePath: String? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(url)
                // The connection is kept in a variable outside the try, so the finally block can
                // disconnect it even when a later step throws.
                val conn: HttpURLConnection = (url.openConnection() as HttpURLConnection).also { connection = it }
                conn.setRequestProperty("User-Agent", "Mozilla/5.0")
                conn.connect()
                // Any status other than 200 leaves filePath null.
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val input: InputStream = conn.inputStream
                    val bitmap: Bitmap? = input.use { BitmapFactory.decodeStream(it) }
                    // The stream is closed before the wait and the save, so the connection is not
                    // held open for the delay.
                    // Every successful download waits five seconds before the bitmap is saved.
                    delay(5000)
                    if (bitmap != null) {
                        filePath = ImageManager.saveBitmapWithName(bitmap, saveDirectory)
                    } else {
                        LogUtil.info(log, "Failed: Bitmap is null")
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(log, "downloadAndSaveImageGoogle()...Error", e)
            } finally {
                connection?.disconnect()
            }
            filePath
        }
        return pathFile
    }

    /**
     * Returns immediately, and the callback runs later on the main thread. onSuccess gets the
     * path; whenever the worker yields null, onError gets a 404 ApiException, so every failure is
     * reported as a missing image.
     */
    fun downloadAndSaveImage(imageUrl: String, saveDirectory: File, result: TaskResult<Any?>?) {
        LogUtil.info(log, "downloadAndSaveImageGoogle()...Start")

        // Launching the coroutine on the Main dispatcher
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val filePath = downloadAndSaveBitmap(imageUrl, saveDirectory)
                if (filePath != null) {
                    result?.onSuccess(filePath)
                } else {
                    result?.onError(ApiException(404, "No image found"))
                }
            } catch (e: Exception) {
                LogUtil.error(log, "downloadAndSaveImageGoogle()...Error", e)
            }
        }
    }
}
