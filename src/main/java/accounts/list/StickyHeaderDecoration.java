/*
 * Draws section headers for a RecyclerView from one shared header view. getItemOffsets reserves
 * headerOffset pixels above each position the HeaderProvider marks as a header. onDrawOver then
 * paints the header into that gap for each visible header child. The header view is inflated and
 * measured on the first draw only; after that, each draw rewrites its texts from getHeaderTexts
 * before stamping it onto the canvas.
 */
package accounts.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Top gap reserved for header rows. drawHeader places the header using the view's measured
     * height, not this value, so the two must match for the header to fill the gap exactly.
     */
    private final int headerOffset;
    private final boolean clampToTop;
    private final HeaderProvider headerProvider;
    private final int headerLayoutId;
    /**
     * Created on the first onDrawOver and reused for every header; headerTitle and headerDetail
     * point into it.
     */
    private View headerView;
    private TextView headerTitle;
    private TextView headerDetail;

    public StickyHeaderDecoration(int headerHeight, boolean clampToTop, HeaderProvider headerProvider, int headerLayoutId) {
        this.headerOffset = headerHeight;
        this.clampToTop = clampToTop;
        this.headerProvider = headerProvider;
        this.headerLayoutId = headerLayoutId;
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // The header's bottom sits on the child's top. For a child at top 30 with a 48 px header,
        // clamping gives max(0, -18) = 0, so the header stays pinned at the top; unclamped, it is
        // drawn at -18, partly off screen.
        if (clampToTop) {
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }

        headerView.draw(c);
        c.restore();
    }

    private void layoutHeader(View headerView, ViewGroup parent) {
        // The width is forced to the parent's width and the height left open; getChildMeasureSpec
        // then removes padding and applies the header's layout params. Layout is at the origin
        // because drawHeader positions the header by translating the canvas.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);

        headerView.measure(childWidthSpec, childHeightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    private View inflateHeader(RecyclerView recyclerView) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        // Passing the parent with attachToRoot false gives the view layout params, which
        // layoutHeader reads, without adding it as a child.
        return inflater.inflate(headerLayoutId, recyclerView, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (headerProvider.isHeaderPosition(pos)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerTitle = (TextView) headerView.findViewById(R.id.textTitle);
            headerDetail = headerView.findViewById(R.id.textDetail);
            layoutHeader(headerView, parent);
        }

        // previousHeader starts empty, so a header with a null or empty title is never drawn.
        // Adjacent visible header rows with the same title draw only once.
        String previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            String[] headerSlices = headerProvider.getHeaderTexts(position);
            if ( headerSlices != null && headerSlices.length > 0 ) {
                String header = headerSlices[0];

                if (header != null) {
                    headerTitle.setText(header);
                } else {
                    header = "";
                }
                String det = headerSlices[1];
                if (det != null) {
                    headerDetail.setText(det);
                } else {
                    headerDetail.setText("");
                }
                if (!previousHeader.equals(header) && headerProvider.isHeaderPosition(position)) {
                    drawHeader(c, child, headerView);
                    previousHeader = header;
                }
            }
        }
    }

    public interface HeaderProvider {
        boolean isHeaderPosition(int position);
        // Return zero element array if section headers child at 'position' does not have title.
        String[] getHeaderTexts(int position);
    }
}
