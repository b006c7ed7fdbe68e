/*
 * Adds a fixed right-hand gap to every item of a RecyclerView except the last one, and leaves the
 * other edges untouched.
 */
package adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offset. With no adapter the count falls back to
        // 0, and every positioned view then gets the spacing.
        if (position != RecyclerView.NO_POSITION) {
            val itemCount = parent.adapter?.itemCount ?: 0
            // Add right spacing except for the last item
            if (position != itemCount - 1) {
                outRect.right = spacing
            }
        }
    }
}
