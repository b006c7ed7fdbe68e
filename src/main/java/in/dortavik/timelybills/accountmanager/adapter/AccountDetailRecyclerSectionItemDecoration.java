/*
 * Draws section headers over a RecyclerView. getItemOffsets reserves headerOffset pixels above
 * every adapter position that the SectionCallback marks as a section start, and onDrawOver paints
 * a single reusable header view into those gaps. For each visible child, onDrawOver asks the
 * callback for that position's header data and binds it to the header: a month or title, the
 * account balance, and the monthly change with a signed amount and a coloured arrow. It then
 * measures the header again and draws it translated to just above the child. The header view and
 * its child views are inflated on the first draw and kept as state for all later draws.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;

/**
 * The callback must return data and section flags for the same adapter positions that the adapter
 * shows, because both are queried per visible child on every draw pass.
 */
public class AccountDetailRecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels left above each section-start row. drawHeader places the header by the
     * measured height of headerView, not by this value, so the two are set independently.
     */
    private final int headerOffset;
    /**
     * When true, a header whose child has scrolled partly off the top is clamped at y = 0 instead
     * of moving off screen with it.
     */
    private final boolean sticky;
    /**
     * Source of section flags and header data, queried by adapter position in both getItemOffsets
     * and onDrawOver.
     */
    private final SectionCallback sectionCallback;
    /**
     * Inflated lazily on the first onDrawOver, because the parent's width is needed to measure it;
     * the same view is re-bound, measured again and redrawn for every section.
     */
    private View headerView;
    /**
     * Layout inflated once into headerView. It must contain separator_month, account_balance,
     * monthly_balance_text and percent_icon, because onDrawOver uses each of these without a null
     * check.
     */
    private final int layoutResourceId;
    /**
     * Child views of headerView, looked up once after inflation and re-bound for every header that
     * is drawn.
     */
    private TextView headerMonth;
    private TextView headerAccountBalance;
    private TextView headerMonthlyBalance;
    private AppCompatImageView percentIcon;


    public AccountDetailRecyclerSectionItemDecoration(int headerHeight,
                                          boolean sticky,
                                          SectionCallback sectionCallback, int layoutResourceId) {
        headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For a view that is being removed this can be RecyclerView.NO_POSITION (-1), which is
        // passed to the callback unchanged.
        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            // Only the top edge gets space, so the header is drawn in the strip between this row
            // and the one above it.
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Starts empty, so the first child with a non-empty title always draws a header. A first
        // child whose title is empty draws one only if it is also a section start.
        String previousHeader = "";
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            headerMonth = headerView.findViewById(R.id.separator_month);
            headerAccountBalance = headerView.findViewById(R.id.account_balance);
            headerMonthlyBalance = headerView.findViewById(R.id.monthly_balance_text);
            percentIcon = headerView.findViewById(R.id.percent_icon);
            // A first measurement with the parent's current size, so headerView has a valid height
            // before any header is positioned.
            fixLayoutSize(headerView, parent);
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            String title = "";
            // When the callback returns null for a position, that child is skipped entirely:
            // nothing is bound and nothing is drawn.
            AccountDetailRecyclerSectionItemData headerData =  sectionCallback.getSectionHeader(position);

            if(headerData != null){
                // Title precedence is the date formatted as a month, then the plain title, then an
                // empty string. The chosen value is also what previousHeader is compared with.
                if(headerData.getDate() != null){
                    title = DateTimeUtil.formatMonthSmart(headerData.getDate());
                    headerMonth.setText(title);
                } else if(headerData.getTitle() != null){
                    title = headerData.getTitle();
                    headerMonth.setText(headerData.getTitle());
                } else{
                    title = "";
                    headerMonth.setText(title);
                }

                // A negative balance gives "-", then a space, the currency symbol and
                // formatTwoDecimal of the absolute value. A non-negative balance gives the same
                // text with only the leading space, without a sign.
                if (headerData.getAccountBalance() != null) {
                    String accountBalanceText = "";
                    if(headerData.getAccountBalance()< 0){
                        accountBalanceText = "-";
                    }
                    accountBalanceText = accountBalanceText + " " + CurrencyFormatter.getCurrencySymbolFor(headerData.getCurrencyCode())+CurrencyFormatter.formatTwoDecimal(Math.abs(headerData.getAccountBalance()));
                    headerAccountBalance.setText(accountBalanceText);
                    headerAccountBalance.setVisibility(View.VISIBLE);
                }else {
                    headerAccountBalance.setVisibility(View.GONE);
                }

                // A monthly change that is null or exactly 0 hides both the amount and the arrow.
                // Otherwise the sign is "+" or "-" and the magnitude is formatted the same way as
                // the balance.
                if (headerData.getMonthlyBalance() != null && headerData.getMonthlyBalance() != 0) {
                    String monthlyBalanceText = "+";
                    if(headerData.getMonthlyBalance()< 0){
                        monthlyBalanceText = "-";
                    }
                    monthlyBalanceText = monthlyBalanceText + " " + CurrencyFormatter.getCurrencySymbolFor(headerData.getCurrencyCode())+CurrencyFormatter.formatTwoDecimal(Math.abs(headerData.getMonthlyBalance()));
                    headerMonthlyBalance.setText(monthlyBalanceText);
                    headerMonthlyBalance.setVisibility(View.VISIBLE);

                    percentIcon.setVisibility(View.VISIBLE);
                    // Colour follows the sign: red when negative, green when positive. The arrow
                    // direction is inverted for credit-type accounts, so a negative change shows
                    // an up arrow for credit and a down arrow otherwise.
                    if(headerData.getMonthlyBalance()< 0){
                        if(headerData.getAccountType() != null && AccountUtils.isCreditType(headerData.getAccountType())) {
                            percentIcon.setImageResource(R.drawable.icon_arrow_up);
                            percentIcon.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.chartRed), android.graphics.PorterDuff.Mode.SRC_IN);
                        }else{
                            percentIcon.setImageResource(R.drawable.icon_arrow_down);
                            percentIcon.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.chartRed), android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                    } else if(headerData.getMonthlyBalance() > 0){
                        if(headerData.getAccountType() != null && AccountUtils.isCreditType(headerData.getAccountType())) {
                            percentIcon.setImageResource(R.drawable.icon_arrow_down);
                            percentIcon.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.green), android.graphics.PorterDuff.Mode.SRC_IN);
                        }else{
                            percentIcon.setImageResource(R.drawable.icon_arrow_up);
                            percentIcon.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.green), android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                    }
                }else{
                    headerMonthlyBalance.setVisibility(View.GONE);
                    percentIcon.setVisibility(View.GONE);
                }
                // A header is drawn whenever the title changes, which covers the first visible
                // child, and at every section start.
                if (!previousHeader.equals(title) || sectionCallback.isSection(position)) {
                    // Measured again because the texts and visibilities just bound can change the
                    // header's height. drawHeader reads that height to place the header.
                    fixLayoutSize(headerView, parent);
                    drawHeader(c, child, headerView);
                    previousHeader = title;
                }
            }

        }
    }

    /**
     * Draws the header so that its bottom edge meets the child's top. With a child top of 20 and a
     * header 60 high, the non-sticky path draws at -40 (partly off screen) and the sticky path at
     * 0. save and restore keep the translation from leaking into later drawing.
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
     * Width is the parent's exact width minus its horizontal padding, resolved against the
     * header's layout params. Height is unspecified, so the header takes its natural height.
     * getLayoutParams must be non-null; inflateHeaderView ensures this by inflating against the
     * parent.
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

        // Laid out at the origin. drawHeader supplies the real position through the canvas
        // translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Passing the parent with attachToRoot false gives the view the parent's LayoutParams without
     * adding it to the RecyclerView, so it is drawn only by hand.
     */
    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);
    }

    /**
     * isSection decides where space is reserved and where a header is forced. getSectionHeader may
     * return null to skip a child.
     */
    public interface SectionCallback {
        boolean isSection(int position);
        AccountDetailRecyclerSectionItemData  getSectionHeader(int position);
    }
}
