/*
 * Draws section headers over a RecyclerView, asking a callback which adapter positions start a
 * section and what summary each position shows. getItemOffsets reserves offset pixels above header
 * rows, and onDrawOver binds one shared header view for each visible child, drawing it just above
 * a header child whose text differs from the last header drawn. The title is a formatted month
 * when the summary has a date, otherwise its title; the amount line shows a signed converted
 * amount with an arrow coloured by sign whose direction flips for debt types. In sticky mode a
 * header is clamped so it never rises above the list's top edge.
 */
package accounts.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;

public class HeaderDecoration extends RecyclerView.ItemDecoration {

    public interface HeaderCallback {
        boolean isHeader(int position);
        /**
         * Called for every visible child, possibly with RecyclerView.NO_POSITION for views being
         * removed; returning null skips that child entirely.
         */
        TransactionSummary getHeaderData(int position);
    }

    private final HeaderCallback callback;
    /**
     * Top inset in pixels reserved above each header row; drawHeader puts the header's bottom at
     * the row's top, so the header fills this gap exactly when offset equals its measured height.
     */
    private final int offset;
    /**
     * When true, a header whose row has scrolled near the top is pinned at y = 0 instead of
     * sliding off.
     */
    private final boolean sticky;
    /**
     * Header layout inflated once; it must contain the monthHeader, headerAmount and
     * headerAmountIcon ids.
     */
    private final int layoutRes;

    /**
     * Inflated and measured lazily on the first draw, then reused for every header, so its texts
     * are rewritten and it is measured again before each draw.
     */
    private View headerView;
    /**
     * These three views belong to headerView and are looked up once, right after it is inflated.
     */
    private TextView titleView;
    private TextView amountView;
    private AppCompatImageView iconView;

    public HeaderDecoration(
            int offset,
            boolean sticky,
            HeaderCallback callback,
            int layoutRes) {

        this.offset = offset;
        this.sticky = sticky;
        this.callback = callback;
        this.layoutRes = layoutRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // May be NO_POSITION for a view that is being removed, so isHeader must accept -1.
        int position = parent.getChildAdapterPosition(view);

        if (callback.isHeader(position)) {
            // Other rows keep the zero insets set by super.
            outRect.top = offset;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas,
                           RecyclerView parent,
                           RecyclerView.State state) {

        super.onDrawOver(canvas, parent, state);

        // Measured here at first draw and again before each header is drawn, so it follows the
        // bound texts and the parent's current width.
        if (headerView == null) {

            // Inflated against the list but never attached, so it takes no part in layout and is
            // only drawn by hand.
            headerView = inflateHeader(parent);
            titleView = headerView.findViewById(R.id.monthHeader);
            amountView = headerView.findViewById(R.id.headerAmount);
            iconView = headerView.findViewById(R.id.headerAmountIcon);

            measureHeader(headerView, parent);
        }

        // Starts empty, so a header whose text is empty is never drawn: "" equals "" and the draw
        // step is skipped.
        String lastHeader = "";

        // Children are visited in child order; the shared view is rebound for every child with
        // data, but only header positions are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {

            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            TransactionSummary data =
                    callback.getHeaderData(position);

            if (data == null) continue;

            String currentHeader;

            // ---------------- TITLE ----------------

            if (data.getDate() != null) {

                // A date takes priority over the title when both are set.
                currentHeader =
                        DateUtils.formatMonthSmart(data.getDate());

                titleView.setText(currentHeader);

            } else if (data.getTitle() != null) {

                currentHeader = data.getTitle();
                titleView.setText(data.getTitle());

            } else {

                currentHeader = "";
                titleView.setText("");
            }

            // ---------------- AMOUNT + ICON + COLOR ----------------

            if (data.getConvertedAmount() != null &&
                    data.getConvertedAmount() != 0) {

                // A null or zero amount hides the amount and the icon instead. For -250 the text
                // is "- " + the symbol for getNotes() + formatAmount(250); for 250 it starts with
                // "+ ".
                String sign =
                        data.getConvertedAmount() < 0 ? "-" : "+";

                String text =
                        sign + " " +
                                CurrencyFormatter.getCurrencySymbolFor(data.getNotes()) +
                                CurrencyFormatter.formatAmount(
                                        Math.abs(data.getConvertedAmount())
                                );

                amountView.setText(text);
                amountView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                // Colour follows the sign (Peach below zero, Mint above), while the arrow flips
                // when getSortIndex() is a debt type: a negative amount shows a down arrow, or an
                // up arrow for debt, and a positive amount the reverse.
                if( data.getConvertedAmount() < 0) {

                    if(data.getSortIndex() != null && AccountUtils.isDebtType(data.getSortIndex())) {
                        iconView.setImageResource(R.drawable.ic_go_up_24);
                        iconView.setColorFilter(
                                androidx.core.content.ContextCompat.getColor(
                                        parent.getContext(),
                                        R.color.Peach
                                ),
                                android.graphics.PorterDuff.Mode.SRC_IN);
                    }else{
                        iconView.setImageResource(R.drawable.ic_go_down_24);
                        iconView.setColorFilter(
                                androidx.core.content.ContextCompat.getColor(
                                        parent.getContext(),
                                        R.color.Peach),
                                android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                } else if(data.getConvertedAmount() > 0) {

                    if(data.getSortIndex() != null && AccountUtils.isDebtType(data.getSortIndex())) {
                        iconView.setImageResource(R.drawable.ic_go_down_24);
                        iconView.setColorFilter(
                                androidx.core.content.ContextCompat.getColor(
                                        parent.getContext(),
                                        R.color.Mint
                                ),
                                android.graphics.PorterDuff.Mode.SRC_IN);
                    }else{
                        iconView.setImageResource(R.drawable.ic_go_up_24);
                        iconView.setColorFilter(
                                androidx.core.content.ContextCompat.getColor(
                                        parent.getContext(),
                                        R.color.Mint
                                ),
                                android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                }

            } else {
                // Hidden again so a later child without an amount does not show the previous
                // child's values.
                amountView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);

            }

            // ---------------- DRAW HEADER ----------------

            if (!lastHeader.equals(currentHeader)
                    && callback.isHeader(position)) {

                // Re-measured because the texts just changed and the list width may differ since
                // the first draw.
                measureHeader(headerView, parent);
                drawHeader(canvas, child, headerView);
                // Two header positions in a row with the same text draw only the first header.
                lastHeader = currentHeader;
            }
        }
    }

    private View inflateHeader(RecyclerView parent) {

        // attachToRoot is false, but passing the parent still gives the header the layout params
        // that measureHeader reads.
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
    }

    private void measureHeader(View header,
                               ViewGroup parent) {

        // Width is exactly the list's width; height is unspecified so the header can take its
        // content height.
        int width =
                View.MeasureSpec.makeMeasureSpec(
                        parent.getWidth(),
                        View.MeasureSpec.EXACTLY
                );

        int height =
                View.MeasureSpec.makeMeasureSpec(
                        parent.getHeight(),
                        View.MeasureSpec.UNSPECIFIED
                );

        // getChildMeasureSpec subtracts the padding and applies the header's own layout params; a
        // 1080-pixel list with 16 + 16 padding and a MATCH_PARENT header gives exactly 1048.
        int childWidth =
                ViewGroup.getChildMeasureSpec(
                        width,
                        parent.getPaddingLeft()
                                + parent.getPaddingRight(),
                        header.getLayoutParams().width
                );

        int childHeight =
                ViewGroup.getChildMeasureSpec(
                        height,
                        parent.getPaddingTop()
                                + parent.getPaddingBottom(),
                        header.getLayoutParams().height
                );

        header.measure(childWidth, childHeight);

        // Laid out at the origin; drawHeader positions it through a canvas translation instead.
        header.layout(
                0,
                0,
                header.getMeasuredWidth(),
                header.getMeasuredHeight()
        );
    }

    private void drawHeader(Canvas canvas,
                            View current,
                            View header) {

        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();

        float translateY;

        // Example with an 80-pixel header: a child top of 200 gives 120 in both modes; a child top
        // of 30 gives max(0, -50) = 0 when sticky and -50, partly off screen, otherwise.
        if (sticky) {
            translateY =
                    Math.max(0, current.getTop() - header.getHeight());
        } else {
            translateY =
                    current.getTop() - header.getHeight();
        }

        canvas.translate(0, translateY);
        header.draw(canvas);
        canvas.restore();
    }
}
