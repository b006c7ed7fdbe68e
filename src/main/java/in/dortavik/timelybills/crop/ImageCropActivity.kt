/*
 * Lets the user pan and pinch-zoom a picture behind a fixed crop frame, then saves the framed
 * region as a JPEG. onCreate reads the intent extras, wires the buttons and touch handling, and
 * starts loadImage, which decodes the bitmap off the main thread and hands it to fitImageToCrop
 * for a starting position. Every gesture edits the one shared imageMatrix, clamps it so the bitmap
 * still covers the overlay's cropRect, and pushes it to the ImageView. On crop, the inverse of
 * that matrix maps the frame back into bitmap pixels, and the region is written to a new file
 * whose name is returned as the activity result.
 */
package `in`.dortavik.timelybills.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.crop.view.CropOverlayView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.media.IconLoader
import java.io.File
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageCropActivity : AppCompatActivity() {
    /**
     * Stays null until loadImage succeeds; every helper that reads it returns early while it is
     * null.
     */
    private var sourceBitmap: Bitmap? = null
    private lateinit var fileName : String

    private lateinit var ivPhoto: ImageView
    private lateinit var cropOverlay: CropOverlayView
    private lateinit var container: FrameLayout

    private val logger: Logger = LoggerFactory.getLogger(ImageCropActivity::class.java)
    /**
     * Maps bitmap pixels to view coordinates. The mapped image rect is compared directly with
     * cropRect, so the two are treated as one coordinate space.
     */
    private val imageMatrix = Matrix()
    private lateinit var scaleDetector: ScaleGestureDetector
    /**
     * Id of the finger that drives panning. touchX and touchY hold that finger's last position, so
     * each move applies only the delta since the previous event.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Cleared while a second finger is down, so a pinch does not also pan.
     */
    private var dragging = false

    companion object {
        const val EXTRA_URI = "selectedImageUri"
        const val EXTRA_FILENAME = "fileName"
        const val EXTRA_CROPPED_PATH = "cropImagePath"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_photo_crop)

        fileName = intent.getStringExtra(EXTRA_FILENAME) ?: IconLoader.getInstance().generateImgFileName2(null)
        val uriString = intent.getStringExtra(EXTRA_URI)

        ivPhoto = findViewById(R.id.ivPhoto)
        cropOverlay = findViewById(R.id.cropOverlay)
        container = findViewById(R.id.container)

        // The ImageView honours imageMatrix only with this scale type; any other type would
        // recompute the matrix on layout.
        ivPhoto.scaleType = ImageView.ScaleType.MATRIX  // ← critical: must be MATRIX

        findViewById<View>(R.id.btnBack).setOnClickListener { onBackClicked(it) }
        findViewById<View>(R.id.btnCancel).setOnClickListener { onCancelClicked(it) }
        findViewById<View>(R.id.btnCrop).setOnClickListener { onCropClicked(it) }

        applyWindowInsets()
        setupGestures()

        // With a missing or empty URI the activity finishes without calling setResult, so the
        // caller sees the default cancelled result.
        if (!uriString.isNullOrEmpty()) {
            loadImage(Uri.parse(uriString))
        } else {
            showToast("No image URI provided")
            finish()
        }
    }

    // -----------------------------------------------------------------------
    // Image loading
    // -----------------------------------------------------------------------

    private fun loadImage(uri: Uri) {
        // The coroutine belongs to the activity lifecycle and is cancelled if the activity is
        // destroyed mid-load.
        lifecycleScope.launch {
            try {
                // submit().get() blocks until Glide finishes decoding, so it must run off the main
                // thread. The override keeps both sides at or below 2048 pixels, which limits
                // memory for large photos.
                val bitmap = withContext(Dispatchers.IO) {
                    Glide.with(this@ImageCropActivity)
                        .asBitmap()
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(2048, 2048)   // cap the decoded size
                        .submit()
                        .get()
                }
                // Must be set before fitImageToCrop runs, since that method returns early while
                // the field is null.
                sourceBitmap = bitmap

                ivPhoto.setImageBitmap(bitmap)

                // If the overlay has no crop rect yet, wait for a layout pass
                // before applying the matrix
                if (cropOverlay.cropRect.isEmpty()) {
                    // The overlay's cropRect stays empty until it has been laid out. The listener
                    // removes itself first, so the fit happens once and later layouts do not reset
                    // the user's pan and zoom.
                    cropOverlay.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                cropOverlay.viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)
                                fitImageToCrop()
                            }
                        }
                    )
                } else {
                    fitImageToCrop()
                }

            } catch (e: Exception) {
                LogUtil.error(logger, "loadBitmap() failed", e)
                showToast("Could not load image")
                finish()
            }
        }
    }

    /**
     * Sets the matrix so the image fills and centres the crop rect.
     */
    private fun fitImageToCrop() {
        // The scale is the larger of the two ratios, so the image covers the frame and overflows
        // on one axis. Example: a 800x600 frame at left 100 (centerX 500) with a 2000x1000 bitmap
        // gives ratios 0.4 and 0.6, so scale 0.6 yields 1200x600 and tx = 500 - 600 = -100,
        // spanning -100 to 1100 around the frame's 100 to 900.
        val bmp      = sourceBitmap ?: return
        val frame    = cropOverlay.cropRect
        if (frame.isEmpty) return

        val bmpW = bmp.width.toFloat()
        val bmpH = bmp.height.toFloat()
        val scale = maxOf(frame.width() / bmpW, frame.height() / bmpH)
        val tx = frame.centerX() - bmpW * scale / 2f
        val ty = frame.centerY() - bmpH * scale / 2f

        // The reset drops earlier gestures. Scaling first means the translation is applied in view
        // pixels, not bitmap pixels.
        imageMatrix.reset()
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(tx, ty)
        ivPhoto.imageMatrix = imageMatrix
    }

    // -----------------------------------------------------------------------
    // Gestures
    // -----------------------------------------------------------------------

    private fun setupGestures() {
        scaleDetector = ScaleGestureDetector(
            this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Zoom is floored at the cover scale but has no upper bound. Example: current 0.6,
                // minimum 0.6 and scaleFactor 0.9 give next 0.54, which is raised to 0.6, so
                // factor 1 leaves the image unchanged.
                override fun onScale(d: ScaleGestureDetector): Boolean {
                    val minScale = getMinScale()
                    // Reading only MSCALE_X is enough because the matrix only ever receives
                    // uniform scales and translations, never rotation or skew.
                    val current  = getCurrentScale()
                    val next     = (d.scaleFactor * current).coerceAtLeast(minScale)
                    val factor   = next / current
                    imageMatrix.postScale(factor, factor, d.focusX, d.focusY)
                    clampImageToCrop()
                    ivPhoto.imageMatrix = imageMatrix
                    return true
                }
            }
        )
        // The listener sits on the container, so touches over both the photo and the overlay reach
        // the gesture code.
        container.setOnTouchListener { _, event -> onContainerTouch(event) }
    }

    private fun onContainerTouch(event: MotionEvent): Boolean {
        // Both the pinch detector and the pan logic see every event. Returning true claims the
        // gesture, so the later move and up events keep arriving.
        scaleDetector.onTouchEvent(event)
        handleTouch(event)
        return true
    }

    private fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x; touchY = event.y
                activePointerId = event.getPointerId(0)
                dragging = true
            }
            MotionEvent.ACTION_POINTER_DOWN -> dragging = false
            MotionEvent.ACTION_MOVE -> {
                // Panning pauses while a pinch is in progress, so the two gestures do not apply
                // overlapping translations.
                if (!dragging || scaleDetector.isInProgress) return
                val idx = event.findPointerIndex(activePointerId)
                if (idx >= 0) {
                    imageMatrix.postTranslate(
                        event.getX(idx) - touchX,
                        event.getY(idx) - touchY
                    )
                    clampImageToCrop()
                    ivPhoto.imageMatrix = imageMatrix
                    touchX = event.getX(idx); touchY = event.getY(idx)
                }
            }
            // If the tracked finger lifts, tracking moves to another remaining finger (index 1 if
            // index 0 lifted, else 0). The anchor is rebased to that finger's position so the next
            // move does not jump.
            MotionEvent.ACTION_POINTER_UP -> {
                val liftedIdx = event.actionIndex
                if (event.getPointerId(liftedIdx) == activePointerId) {
                    val newIdx = if (liftedIdx == 0) 1 else 0
                    touchX = event.getX(newIdx); touchY = event.getY(newIdx)
                    activePointerId = event.getPointerId(newIdx)
                }
                dragging = true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                dragging = false
            }
        }
    }

    // -----------------------------------------------------------------------
    // View-space helpers
    // -----------------------------------------------------------------------

    private fun getCurrentScale(): Float {
        val v = FloatArray(9); imageMatrix.getValues(v); return v[Matrix.MSCALE_X]
    }

    /** Minimum scale needed for the image to fill the crop rect. */
    private fun getMinScale(): Float {
        // Uses the same cover ratio as fitImageToCrop, so zooming out can never reveal empty space
        // inside the frame. It falls back to 1 when no bitmap is loaded.
        val bmp   = sourceBitmap ?: return 1f
        val frame = cropOverlay.cropRect
        return maxOf(frame.width() / bmp.width, frame.height() / bmp.height)
    }

    /**
     * Translates the image layer so it always covers the crop rect.
     * Uses the mapped image rect to compute exact edge deltas.
     */
    private fun clampImageToCrop() {
        // Example: if the frame's left edge is 100 and the image's left edge maps to 130, dx is
        // -30 and the image shifts left. The right and bottom checks run after the left and top
        // ones, so if the image is smaller than the frame on an axis, the right or bottom edge
        // wins.
        val bmp   = sourceBitmap ?: return
        val mapped = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        imageMatrix.mapRect(mapped)
        val frame = cropOverlay.cropRect

        var dx = 0f; var dy = 0f
        if (mapped.left   > frame.left)       dx = frame.left   - mapped.left
        if (mapped.top    > frame.top)         dy = frame.top    - mapped.top
        if (mapped.right  < frame.right)       dx = frame.right  - mapped.right
        if (mapped.bottom < frame.bottom)      dy = frame.bottom - mapped.bottom

        if (dx != 0f || dy != 0f) imageMatrix.postTranslate(dx, dy)
    }

    // -----------------------------------------------------------------------
    // Crop & save
    // -----------------------------------------------------------------------

    private fun performCrop2() {
        // With no bitmap yet, a toast is shown and no coroutine is started.
        val src = sourceBitmap ?: run { showToast("Image not loaded yet"); return }
        lifecycleScope.launch {
            try {
                val cropFile = withContext(Dispatchers.IO) {
                    saveCroppedBitmap(src)
                }
                if (cropFile != null) {
                    // Only the file name goes under EXTRA_CROPPED_PATH; the reader must join it
                    // with the application's image directory.
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_CROPPED_PATH, cropFile.name))
                    finish()
                } else showToast("Crop failed — try adjusting the frame")
            } catch (e: Exception) {
                LogUtil.error(logger, "performCrop() failed", e)
                showToast("Crop failed")
            }
        }
    }

    private fun saveCroppedBitmap(bmp: Bitmap): File? {
        // Inversion fails only for a singular matrix, such as zero scale. The null return then
        // shows the "Crop failed" toast.
        val inverse = Matrix()
        if (!imageMatrix.invert(inverse)) return null

        val frame  = cropOverlay.cropRect
        // Mapping two corners is enough because a scale-and-translate matrix keeps the rect
        // axis-aligned. Example: scale 0.6, tx -100 and frame left 100 give bitmap x = (100 + 100)
        // / 0.6 ≈ 333.
        val corners = floatArrayOf(frame.left, frame.top, frame.right, frame.bottom)
        inverse.mapPoints(corners)

        // Clamping to the bitmap bounds keeps createBitmap from throwing on rounding overshoot.
        // toInt then truncates toward zero.
        val left   = corners[0].coerceIn(0f, bmp.width.toFloat()).toInt()
        val top    = corners[1].coerceIn(0f, bmp.height.toFloat()).toInt()
        val right  = corners[2].coerceIn(0f, bmp.width.toFloat()).toInt()
        val bottom = corners[3].coerceIn(0f, bmp.height.toFloat()).toInt()

        val w = right - left; val h = bottom - top
        if (w <= 0 || h <= 0) return null

        // createBitmap can return the source bitmap itself when the region is the whole image,
        // which is why the recycle below checks identity.
        val cropped = Bitmap.createBitmap(bmp, left, top, w, h)
        // A fresh name is generated for every crop, so repeated crops never overwrite each other.
        val fName   = IconLoader.getInstance().generateImgFileName2(null)
        val outFile = File(TimelyBillsApplication.getImageDirectory(), fName)
        // use closes the stream even if compression throws; the exception then reaches
        // performCrop2's catch.
        outFile.outputStream().use {
            cropped.compress(Bitmap.CompressFormat.JPEG, 92, it)
            it.flush()
        }
        if (cropped !== bmp) cropped.recycle()
        return outFile
    }

    // -----------------------------------------------------------------------
    // Button handlers
    // -----------------------------------------------------------------------

    private fun onBackClicked(view: View) { onBackPressed() }
    /**
     * Cancel sets RESULT_CANCELED explicitly, while back defers to the default back handling.
     */
    private fun onCancelClicked(view: View) { setResult(RESULT_CANCELED); finish() }
    private fun onCropClicked(view: View) { performCrop2() }

    // -----------------------------------------------------------------------
    // Window insets
    // -----------------------------------------------------------------------

    private fun applyWindowInsets() {
        val header = findViewById<View>(R.id.cropHeader)
        val footer = findViewById<View>(R.id.cropFooter)
        // The base paddings are captured once, so repeated inset dispatches add the insets to the
        // original values instead of stacking them.
        val hL = header.paddingStart; val hR = header.paddingEnd
        val fL = footer.paddingStart; val fR = footer.paddingEnd

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The header's top padding and the footer's bottom padding are replaced by the
            // status-bar and navigation-bar heights, which keeps the buttons clear of the system
            // bars.
            header.setPaddingRelative(hL + insets.left, insets.top, hR + insets.right, header.paddingBottom)
            footer.setPaddingRelative(fL + insets.left, footer.paddingTop, fR + insets.right, insets.bottom)
            // The insets are returned unconsumed, so child views can still apply them too.
            windowInsets
        }
    }

    // -----------------------------------------------------------------------
    // Toast
    // -----------------------------------------------------------------------

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
