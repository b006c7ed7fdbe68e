/*
 * Snap helper for linear RecyclerViews that picks a target from the first visible item and scrolls
 * it so its start lines up with the list's padded start edge. findSnapView chooses the view and
 * calculateDistanceToFinalSnap measures how far to scroll it. Both use orientation helpers that
 * are created when first needed. No target is chosen once the last item is fully visible, so the
 * end of the list stays where it is.
 */
package app.util2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class SnapToCenterHelper extends LinearSnapHelper {
    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }
    /**
     * Each is created on first use from the layout manager passed at that time and reused on later
     * calls.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    /**
     * Only the axes the layout manager can scroll get a distance; the other stays 0.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(final RecyclerView.LayoutManager layoutManager, final View targetView) {
        final int out[] = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Layout managers that are not linear fall back to LinearSnapHelper's own choice.
     */
    @Override
    public View findSnapView(final RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            View view = null;
            if (layoutManager.canScrollHorizontally()) {
                view = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                view = findCenterView(layoutManager, getVerticalHelper(layoutManager));
            }
            return view;
        }


        return super.findSnapView(layoutManager);
    }


    /**
     * Measured from the padded start, not the centre: a view starting at 150 with 16 padding needs
     * a scroll of 134.
     */
    private int distanceToCenter(final View targetView, final OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private View findCenterView(final RecyclerView.LayoutManager layoutManager, final OrientationHelper helper) {
        View view = null;
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            final int firstVisibleChildPosition = linearManager.findFirstVisibleItemPosition();
            final int lastVisibleChildPosition = linearManager.findLastCompletelyVisibleItemPosition();
            final boolean isLastItemVisible = (lastVisibleChildPosition == layoutManager.getItemCount() - 1);
            // NO_POSITION means there are no visible children.
            if (firstVisibleChildPosition == RecyclerView.NO_POSITION || isLastItemVisible) {
                // With no visible children, or with the last item already fully visible, there is
                // no snap target, so nothing is scrolled.
                return null;
            }
            final View firstChild = layoutManager.findViewByPosition(firstVisibleChildPosition);
            final int decoratedStart = helper.getDecoratedEnd(firstChild);
            final int decoratedEnd = helper.getDecoratedMeasurement(firstChild);
            // The first visible child is kept when its decorated end is positive and at least half
            // its measured size: with size 200, an end of 120 keeps it and an end of 80 moves on
            // to the next position.
            final boolean isCenterView = (decoratedStart >= decoratedEnd / 2 && decoratedStart > 0);
            if (isCenterView) {
                view = firstChild;
            } else {
                if (linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    final int nextPosition = firstVisibleChildPosition + 1;
                    // Takes the adapter position right after the first visible one.
                    view = layoutManager.findViewByPosition(nextPosition);
                }
            }
        } else {
            return super.findSnapView(layoutManager);
        }


        return view;
    }

    private OrientationHelper getVerticalHelper(final RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(final RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
