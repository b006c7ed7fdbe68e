/*
 * Draws a horizontal row of filled dots, one per page, painting the current page's dot opaque
 * white and the others translucent. Callers set the count and current page, and each setter
 * triggers a redraw.
 */
package `in`.dortavik.timelybills.home.update

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import `in`.dortavik.timelybills.R

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val activePaint = Paint()
    private val inactivePaint = Paint()
    private var pageCount = 0
    private var currentPage = 0

    /**
     * Radius and spacing are raw pixels, not scaled by screen density.
     */
    private val dotRadius = 8f
    /**
     * Spacing is measured centre to centre, so the visible gap between dots is 24 - 16 = 8 px.
     */
    private val dotSpacing = 24f

    init {
        activePaint.apply {
            color = ContextCompat.getColor(context, R.color.white)
            isAntiAlias = true
        }
        inactivePaint.apply {
            color = ContextCompat.getColor(context, R.color.white_with_alpha)
            isAntiAlias = true
        }
    }

    fun setPageCount(count: Int) {
        pageCount = count
        // invalidate only redraws; it does not ask for a new measure, so the width computed in
        // onMeasure is not redone by this call.
        invalidate()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored. For example, 3 pages give 2*24 + 16 = 64 px wide and 16
        // px tall.
        val desiredWidth = ((pageCount - 1) * dotSpacing + 2 * dotRadius).toInt()
        val desiredHeight = (2 * dotRadius).toInt()
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first centre sits at dotRadius, so the leftmost dot touches the left edge.
        var startX = dotRadius
        val centerY = height / 2f
        for (i in 0 until pageCount) {
            // A currentPage outside 0 until pageCount leaves every dot inactive.
            val paint = if (i == currentPage) activePaint else inactivePaint
            canvas.drawCircle(startX, centerY, dotRadius, paint)
            startX += dotSpacing
        }
    }
}
