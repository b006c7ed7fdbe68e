/*
 * Draws section headers over a RecyclerView's rows and reserves room for them above each section
 * start. getItemOffsets adds headerOffset of top space to rows the callback reports as sections.
 * onDrawOver then paints one shared header view into that space, filling its two text views from
 * the callback's title array for each row. When sticky is set, a header that would start above the
 * view is pinned at the top instead of scrolling off. The callback supplies both the section test
 * and the titles, so the two must agree for headers to land in the reserved gaps.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Top space in pixels reserved above each section-start row. The header is drawn at its own
     * measured height, so a different value here leaves a gap or an overlap.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private final int layoutResourceId;

    /**
     * Inflated lazily on the first draw and reused for every header; its texts are overwritten per
     * row and it is measured again before drawing.
     */
    private View headerView;
    private TextView headerMonth;
    private TextView headerAmount;

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky,
                                         SectionCallback sectionCallback, int headerLayoutResourceId) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        this.layoutResourceId = headerLayoutResourceId;
    }

    /**
     * Shifts the canvas so the header's bottom edge meets the child's top. Example: with child top
     * 30 and header height 56, the shift is 30 - 56 = -26. Sticky clamps that to 0, so the header
     * stays fully visible at the top; non-sticky draws it 26 pixels above the view edge. save and
     * restore keep the translation from reaching later draws.
     */
    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }


    /**
     * Measures the detached header as if it were a child of parent. Width is fixed to the parent
     * width minus horizontal padding, as its layout params allow, and height is left unspecified
     * so the layout picks its own. Laying it out at 0,0 gives it a size but no position;
     * drawHeader supplies the offset by translating the canvas.
     */
    private void fixLayoutSize(View view, ViewGroup parent) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Only section starts get the extra top space; other rows keep whatever the superclass
        // set.
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset;
        }

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Setup runs once, but the texts change per row, so the loop measures again before each
        // draw.
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            headerMonth = headerView.findViewById(R.id.separator_month);
            headerAmount = headerView.findViewById(R.id.separator_amount);
            fixLayoutSize(headerView, parent);
        }
        // A header is drawn whenever the title changes, which covers the first visible row, and at
        // every section start.
        String previousHeaderTitle = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String[] allTitles = sectionCallback.getSectionHeader(position);
            if (allTitles != null && allTitles.length > 0) {
                String headerTitle = "";
                if (allTitles[0] != null) {

                    headerTitle = allTitles[0];
                    headerMonth.setText(headerTitle);
                }
                if (allTitles[1] != null) {

                    String amountStr = allTitles[1];
                    headerAmount.setText(amountStr);
                }
                // headerTitle stays empty when the first entry is null, so such rows draw a header
                // only when they start a section.
                if (!previousHeaderTitle.equals(headerTitle)
                        || sectionCallback.isSection(position)) {

                    fixLayoutSize(headerView, parent);
                    drawHeader(c, child, headerView);
                    // Remembering the drawn title keeps later rows of the same section from
                    // stacking duplicate headers.
                    previousHeaderTitle = headerTitle;
                }
            }
        }
    }

    /**
     * Answers by adapter position. The first entry of the returned array fills the month text view
     * and the second fills the amount text view.
     */
    public interface SectionCallback {
        boolean isSection(int position);

        String[] getSectionHeader(int position);

    }
}
