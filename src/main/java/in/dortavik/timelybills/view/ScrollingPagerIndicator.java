/*
 * Keeps a dot count and a selected index in step with a RecyclerView and draws them. Every adapter
 * event and every scroll ends in update, which reads the item count and the first visible position
 * again, hides the view for fewer than two items, and asks for a new layout and a redraw.
 * onMeasure and onDraw both size the row from the same count, radius and spacing, so the drawn row
 * fits the measured width.
 */
package in.dortavik.timelybills.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of dots under a horizontally paged list: one dot per item, the current item's dot dark.
 * attachToRecyclerView follows the list's scrolling and its adapter's changes.
 */
public class ScrollingPagerIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are 3dp and 8dp turned into pixels; at density 2 that gives 6 px and 16 px.
     */
    private final float dotRadius;
    private final float dotSpacing;
    private final int dotColor = Color.LTGRAY;
    private final int selectedDotColor = Color.DKGRAY;
    /**
     * Written only by update and read by onMeasure and onDraw.
     */
    private int count = 0;
    private int current = 0;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3f * density;
        dotSpacing = 8f * density;
    }

    /**
     * The adapter must already be set on the list: with none at this moment no data observer is
     * registered, and only scrolling updates the dots. A second call adds a second observer and
     * scroll listener.
     */
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Only whole-data changes, insertions and removals reach update; item range changes
            // and moves do not.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    update(recyclerView);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    update(recyclerView);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    update(recyclerView);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
        // Sets the dots once now, so they match the list before any scroll or data event.
        update(recyclerView);
    }

    private void update(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        count = adapter != null ? adapter.getItemCount() : 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A fully visible item is the current page. Mid-swipe, when two pages are each half
            // shown, none is fully visible, so the first partly visible one is used instead.
            int position = manager.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = manager.findFirstVisibleItemPosition();
            }
            // NO_POSITION, as on an empty or not yet laid out list, leaves current at its old
            // value.
            if (position != RecyclerView.NO_POSITION) {
                current = position;
            }
        }
        // A single page needs no dots.
        setVisibility(count > 1 ? VISIBLE : GONE);
        // A new layout is needed because the width depends on count; invalidate repaints the
        // selected dot.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count dots plus count-1 gaps. For example, 5 dots at radius 6 with spacing 16
        // give 5*12 + 4*16 = 124 px, plus padding. Math.max stops a zero count from adding a
        // negative gap, and resolveSize lets the parent's size limits win.
        int width = (int) (count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing;
        // The same row width as in onMeasure is centred in the actual width, with x starting at
        // the first dot's centre, one radius in. Padding is not used here, so the row is centred
        // on the whole view.
        float x = (getWidth() - total) / 2f + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, dotRadius, dotPaint);
            // Each step moves one diameter plus one gap to the next dot's centre.
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
