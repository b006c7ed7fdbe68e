package app.bills

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R

/**
 * Swipe-to-reveal controller. A swipe never completes. The content view slides left to expose the
 * action buttons and snaps open or closed on release. At most one item is open at a time, and
 * swipedViewHolder holds it.
 */
class BillRefreshController(private val listener: SwipeListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    interface SwipeListener

    companion object {
    }

    private var swipedViewHolder: RecyclerView.ViewHolder? = null
    private var lastDx = 0f
    private val buttonWidthDp = 72
    private val buttonCount = 2
    private var initialTranslationX = 0f

    private fun getContentView(vh: RecyclerView.ViewHolder): View? {
        return vh.itemView.findViewById(R.id.swipe_content)
    }
    private fun getButtonsWidth(recyclerView: RecyclerView, vh: RecyclerView.ViewHolder?): Int {
        val density = recyclerView.context.resources.displayMetrics.density
        val count = vh?.let { countVisibleButtons(it) } ?: buttonCount
        // Example: 72dp at density 2.0 with two visible buttons gives 288px. A null vh falls back
        // to buttonCount.
        return (buttonWidthDp * density * count).toInt()
    }
    private fun countVisibleButtons(vh: RecyclerView.ViewHolder): Int {
        val ids = listOf(R.id.swipe_action_primary, R.id.swipe_action_secondary)

        return ids.count { id ->
            vh.itemView.findViewById<View>(id)?.visibility == View.VISIBLE
        }
    }

    // When a swipe starts, remember the start translation and close any other open item
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            // Capture starting translation
            initialTranslationX = getContentView(viewHolder)?.translationX ?: 0f
            // Starting a swipe on another item closes the open one, so only one stays open.
            if (viewHolder != swipedViewHolder) closeOpenItem(animate = true)
        }
    }

    // Resets the content view of a swiped item
    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
        getContentView(vh)?.translationX = 0f
        if (swipedViewHolder == vh) {
            swipedViewHolder = null
        }
    }

    // Swipe directions for an item
    override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int {

        // Only rows of view type 3 with at least one visible button can be swiped.
        if (vh.itemViewType != 3) {
            return 0
        }
        val visibleButtons = countVisibleButtons(vh)

        if (visibleButtons == 0) {
            return 0
        }

        // The open item may move both ways, every other item only to the left.
        return if (vh == swipedViewHolder) {
             ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
        }
    }

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    // A fling can never complete a swipe
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE // Infinite velocity

    override fun getSwipeThreshold(vh: RecyclerView.ViewHolder): Float = 2f // Above 1, so a swipe never completes by distance

    // Closes the open item, if any
    fun closeOpenItem(animate: Boolean) {
        val vh = swipedViewHolder ?: return
        val view = getContentView(vh) ?: return
        if (animate) {
            view.animate().translationX(0f).setDuration(200).start()
        } else {
            view.translationX = 0f
        }
        swipedViewHolder = null
    }

    fun hasOpenItem() = swipedViewHolder != null

    /** While false no row can be swiped open; set from Java as setEnabled. */
    var isEnabled = true

    override fun isItemViewSwipeEnabled(): Boolean = isEnabled

    // Snaps the item open or closed when the gesture ends
    override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(rv, vh)
        val view = getContentView(vh) ?: return
        val buttonsWidth = getButtonsWidth(rv, vh).toFloat()

        // Logic: 35% Threshold with Manual Animation
        if (lastDx < -buttonsWidth * 0.35f) {
            // OPEN
            closeOpenItem(true) // Close previous
            swipedViewHolder = vh
            view.animate()
                .translationX(-buttonsWidth)
                .setDuration(200)
                .start()
        } else {
            // CLOSE
            if (vh == swipedViewHolder) swipedViewHolder = null
            view.animate()
                .translationX(0f)
                .setDuration(200)
                .start()
        }
        // Both values are reset so the next gesture starts from fresh state.
        lastDx = 0f
        initialTranslationX = 0f
    }

    // Moves the content view with the finger
    override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val view = getContentView(vh)
        
        if (view == null) {
            super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // Only follow the finger while the user is dragging
        if (!isCurrentlyActive) {
            // After the finger lifts, the view is left where it is, so the snap animation started
            // on release is not overwritten.
            return
        }

        val buttonsWidth = getButtonsWidth(rv, vh)
        // Calculate new position: Start position + Finger movement
        val newX = (initialTranslationX + dX).coerceIn(-buttonsWidth.toFloat(), 0f)

        view.translationX = newX
        // This stores the clamped absolute position, not raw dX, so the release threshold compares
        // the real translation.
        lastDx = newX
    }
}
