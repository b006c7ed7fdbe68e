/*
 * Turns ItemTouchHelper's left swipe into a manual slide of a row's swipe_layout. The slide is
 * clamped between closed and the total width of the row's visible action layouts. The callbacks
 * share openHolder, startX and lastX. onSelectedChanged records where a drag starts and closes any
 * other open row, onChildDraw moves the content while the finger is down, and clearView decides on
 * release whether the row stays open. isOpen, close and closeOpenItem let callers check and reset
 * the open row.
 */
package swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R

/**
 * Swipe-to-reveal helper for transaction rows. A swipe never completes: the row's swipe_layout
 * slides left to expose its visible action layouts and snaps open or closed on release. At most
 * one row is open at a time.
 */
class SwipeHelper(private val listener: Any?, private val enabled: Boolean) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface SwipeListener

    interface Callback

    private var openHolder: RecyclerView.ViewHolder? = null
    private var startX = 0f
    private var lastX = 0f

    private fun contentView(vh: RecyclerView.ViewHolder): View? =
        vh.itemView.findViewById(R.id.swipe_layout)

    // Width of the action layouts that are showing in the row
    private fun actionsWidth(vh: RecyclerView.ViewHolder): Float =
        listOf(R.id.left_action_layout, R.id.middle_action_layout, R.id.right_action_layout)
            .mapNotNull { vh.itemView.findViewById<View>(it) }
            .filter { it.visibility == View.VISIBLE }
            .sumOf { it.width }
            .toFloat()

    fun isOpen(): Boolean = openHolder != null

    fun close() {
        val view = openHolder?.let { contentView(it) }
        view?.animate()?.translationX(0f)?.setDuration(200)?.start()
        openHolder = null
    }

    fun closeOpenItem() = close()

    override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int {
        // Rows without swipe_layout, or with no visible action, get 0, so ItemTouchHelper ignores
        // them. Only the open row may also be dragged right, which closes it.
        if (!enabled || contentView(vh) == null || actionsWidth(vh) <= 0f) return 0
        val dirs = if (vh == openHolder) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else ItemTouchHelper.LEFT
        return makeMovementFlags(0, dirs)
    }

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
        contentView(vh)?.translationX = 0f
        if (openHolder == vh) openHolder = null
    }

    /**
     * An unlimited escape velocity and a threshold of twice the row width keep a fling or a long
     * drag from counting as a swipe. onSwiped then only resets the row.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun getSwipeThreshold(vh: RecyclerView.ViewHolder): Float = 2f

    override fun onSelectedChanged(vh: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(vh, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && vh != null) {
            // Starting from the current offset lets an open row be dragged from where it rests,
            // for example from -240 rather than from 0.
            startX = contentView(vh)?.translationX ?: 0f
            if (vh != openHolder) close()
        }
    }

    override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val view = contentView(vh)
        if (view == null) {
            super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive)
            return
        }
        // After release, ItemTouchHelper keeps calling this for its recovery animation. Ignoring
        // those calls leaves the snap to clearView's own animation.
        if (!isCurrentlyActive) return
        // For example, with 240px of actions and the row open (startX -240), a 100px drag to the
        // right gives -140. coerceIn keeps the value between -240 and 0.
        lastX = (startX + dX).coerceIn(-actionsWidth(vh), 0f)
        view.translationX = lastX
    }

    // Opens the row past 35% of the actions' width, otherwise closes it
    override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(rv, vh)
        val view = contentView(vh) ?: return
        val width = actionsWidth(vh)
        // With 240px of actions the cut-off is -84px, so a lastX of -140 leaves the row open.
        if (lastX < -width * 0.35f) {
            // Closing any other open row first keeps at most one row open.
            if (vh != openHolder) close()
            openHolder = vh
            view.animate().translationX(-width).setDuration(200).start()
        } else {
            if (vh == openHolder) openHolder = null
            view.animate().translationX(0f).setDuration(200).start()
        }
        // Both values are reset so that a later gesture without any drag does not reuse this
        // gesture's position.
        lastX = 0f
        startX = 0f
    }
}
