/*
 * Draws a fixed crop guide over whatever lies beneath the view: a translucent black mask with a
 * rounded square hole, a white border, a thirds grid and corner brackets. onSizeChanged recomputes
 * the public cropRect from the view size, and onDraw reads it. Paints and sizes are built once, in
 * pixels, from the display density.
 */
package `in`.dortavik.timelybills.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CropOverlayView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Set only in onSizeChanged, so it stays empty until the first size change and onDraw draws
     * nothing before then.
     */
    val cropRect = RectF()

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(155, 0, 0, 0)
    }

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1.5f)
    }

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(65, 255, 255, 255)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(0.7f)
    }

    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(3f)
        strokeCap = Paint.Cap.SQUARE
    }

    private val cornerLength = dpToPx(22f)
    private val cornerRadius = dpToPx(4f)

    init {
        // The software layer gives the view its own offscreen buffer, so the CLEAR paint in onDraw
        // erases only the mask this view has just drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun dpToPx(dp: Float) = dp * resources.displayMetrics.density

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 28dp padding on each side of the centered square crop box
        val padding = dpToPx(28f)
        // Example: a 1080x1920 px view at density 3 gives padding 84 and side 1080 - 168 = 912, so
        // the box spans x 84..996. If the shorter side is 56dp or less, side is zero or negative
        // and the rect is empty.
        val side = minOf(w, h) - padding * 2
        val cx = w / 2f
        val cy = h / 2f
        cropRect.set(cx - side / 2f, cy - side / 2f, cx + side / 2f, cy + side / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        // The order below matters: the mask first, then the clear cut through it, then the border
        // on top so the cut does not erase it.
        if (cropRect.isEmpty) return

        // Dark mask
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        // Clear crop area
        canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, clearPaint)
        // White border
        canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, borderPaint)

        // Rule-of-thirds grid (spacing taken from the width for both directions)
        val w3 = cropRect.width() / 3f
        // Taking the spacing from the width works for both directions because onSizeChanged always
        // makes the box square.
        canvas.drawLine(cropRect.left + w3, cropRect.top, cropRect.left + w3, cropRect.bottom, gridPaint)
        canvas.drawLine(cropRect.left + 2f * w3, cropRect.top, cropRect.left + 2f * w3, cropRect.bottom, gridPaint)
        canvas.drawLine(cropRect.left, cropRect.top + w3, cropRect.right, cropRect.top + w3, gridPaint)
        canvas.drawLine(cropRect.left, cropRect.top + 2f * w3, cropRect.right, cropRect.top + 2f * w3, gridPaint)

        drawCorners(canvas, cropRect)
    }

    private fun drawCorners(canvas: Canvas, r: RectF) {
        val len = cornerLength
        val rad = cornerRadius
        // Top-left
        canvas.drawLine(r.left, r.top + len, r.left, r.top + rad, handlePaint)
        canvas.drawLine(r.left + rad, r.top, r.left + len, r.top, handlePaint)
        // Top-right
        canvas.drawLine(r.right, r.top + len, r.right, r.top + rad, handlePaint)
        canvas.drawLine(r.right - rad, r.top, r.right - len, r.top, handlePaint)
        // Bottom-left
        canvas.drawLine(r.left, r.bottom - len, r.left, r.bottom - rad, handlePaint)
        canvas.drawLine(r.left + rad, r.bottom, r.left + len, r.bottom, handlePaint)
        // Bottom-right
        canvas.drawLine(r.right, r.bottom - len, r.right, r.bottom - rad, handlePaint)
        canvas.drawLine(r.right - rad, r.bottom, r.right - len, r.bottom, handlePaint)
    }
}
