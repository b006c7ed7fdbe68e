/*
 * Compresses a Bitmap to WebP bytes at quality 75, using WEBP_LOSSY on API level R and above and
 * the deprecated WEBP constant on older versions. A failed compress call and an
 * IllegalStateException both return an empty array, and only the exception is logged to the
 * maintainer and telemetry targets.
 */
package app.image

import android.graphics.Bitmap
import android.os.Build
import app.logging.ItemOptions
import java.io.ByteArrayOutputStream

class BitmapWebpEncoder(
    private val logger: ItemOptions,
): BitmapEncoder {

    private fun selectCompressFormat() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Bitmap.CompressFormat.WEBP_LOSSY
    } else {
        @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
    }

    override fun encode(bitmap: Bitmap): ByteArray {
        // Sizing the buffer to the bitmap's allocation means the compressed output usually fits
        // without regrowing.
        val buffer = ByteArrayOutputStream(bitmap.allocationByteCount)
        val compressFormat = selectCompressFormat()
        try {
            if (!bitmap.compress(compressFormat, 75, buffer)) {
                return EMPTY_BYTES
            }
        } catch (e: IllegalStateException) {
            logger.log(
                ItemOptions.Level.ERROR,
                listOf(ItemOptions.Target.MAINTAINER, ItemOptions.Target.TELEMETRY),
                { "Error while compressing the image." },
                e
            )
            return EMPTY_BYTES
        }
        return buffer.toByteArray()
    }

    companion object {
        private val EMPTY_BYTES = byteArrayOf()
    }
}
