/*
 * Shows an offer page as a RecyclerView list whose row 0 is a header and whose other rows are
 * offer entries. getItemViewType tags position 0 as type 1, and onCreateViewHolder inflates
 * R.layout.item_offer for that type and the caller's layout for the rest. onBindViewHolder fills
 * the header from the OfferInfo and each entry from the item list, moving the position down by one
 * to skip the header slot. Taps on an entry's row layout run the holder's listener, which ends in
 * a call to getCallback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ImageLoader;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.OfferDetailInfo;
import in.dortavik.timelybills.model.OfferInfo;

import java.util.List;

public class OfferAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    private final int layoutResId;
    /**
     * Supplies the header's title and subtitle; when null, the header keeps the text from its
     * layout.
     */
    private OfferInfo offerInfo;

    /**
     * Elements are read as OfferDetailInfo; list index i appears at adapter position i + 1.
     */
    private List items;

    public interface OfferCallback {
    }

    public OfferAdapter(
            Context context,
            int layoutResId,
            OfferInfo offerInfo,
            List items,
            OfferCallback callback) {

        this.context = context;
        this.layoutResId = layoutResId;
        this.offerInfo = offerInfo;
        this.items = items;
    }

    /**
     * Only position 0 is the header (type 1); every other position gets the base class default of
     * 0, which onCreateViewHolder treats as an entry row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1; // header
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_offer, parent, false);

            return new OfferHeaderViewHolder(view);
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new OfferItemViewHolder(
                view,
                new OfferItemViewHolder.OfferItemClickListener() {
                    @Override
                    public void onItemClick(Integer first, Integer second) {
                        // getCallback always returns null and the result is not kept, so a tap
                        // ends here.
                        OfferAdapter.this.getCallback();
                    }
                }
        );
    }

    private OfferCallback getCallback() {
        return null;
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per item, e.g. 3 items give 4 rows; a null or empty list
        // still gives 1 so the header shows alone.
        if (items != null && items.size() > 0) {
            return items.size() + 1;   // header + items
        }
        return 1; // only header
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof OfferItemViewHolder) {

            OfferItemViewHolder itemViewHolder =
                    (OfferItemViewHolder) holder;

            // Adapter position 3 reads items.get(2); entry holders are only bound at positions
            // above 0, so the guard just keeps the index from going negative.
            if (position > 0) position -= 1; // header adjustment

            if (items != null && items.size() > 0) {

                OfferDetailInfo detailInfo =
                        (OfferDetailInfo) items.get(position);

                if (detailInfo != null) {
                    // Each bind resets the row: both texts are hidden and the icon returns to the
                    // default drawable with no background, so nothing carries over from the
                    // holder's previous entry.
                    itemViewHolder.titleText.setVisibility(View.GONE);
                    itemViewHolder.subtitleText.setVisibility(View.GONE);
                    itemViewHolder.iconView
                            .setImageResource(R.drawable.ic_offer_default);
                    itemViewHolder.iconView
                            .setBackgroundResource(0);

                    // A non-empty app string is loaded into the icon by
                    // ImageLoader.displayWebImage2; null or empty keeps the default drawable.
                    if (detailInfo.getApp() != null &&
                            detailInfo.getApp().length() > 0) {
                        ImageLoader.displayWebImage2(detailInfo.getApp(), itemViewHolder.iconView);
                    }
                }
            }
        } else if (holder instanceof OfferHeaderViewHolder) {

            OfferHeaderViewHolder headerVH =
                    (OfferHeaderViewHolder) holder;

            // Any Throwable while filling the header is caught and dropped; title and subtitle are
            // each set only when non-empty, otherwise the view keeps its text.
            try {
                if (offerInfo != null) {
                    if (offerInfo.getPageTitle() != null &&
                            offerInfo.getPageTitle().length() > 0) {
                        headerVH.titleText
                                .setText(offerInfo.getPageTitle());
                    }
                    if (offerInfo.getPageSubTitle() != null &&
                            offerInfo.getPageSubTitle().length() > 0) {
                        headerVH.subtitleText
                                .setText(offerInfo.getPageSubTitle());
                    }
                }
            } catch (Throwable tr) {
            }
        }
    }

    // ---------------- ViewHolder -----------------

    public static class OfferItemViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public LinearLayout rowLayout;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView iconView;

        /**
         * Handed to the click listener unchanged; onBindViewHolder here never assigns them.
         */
        public Integer firstIndex;
        public Integer secondIndex;

        public interface OfferItemClickListener {
            void onItemClick(Integer first,
                             Integer second);
        }

        public OfferItemClickListener clickListener;

        /**
         * Click handling is attached to the row layout only when that id exists in the inflated
         * layout.
         */
        public OfferItemViewHolder(
                View view,
                OfferItemClickListener listener) {

            super(view);

            clickListener = listener;

            titleText = view.findViewById(R.id.tvPkgName);
            subtitleText = view.findViewById(R.id.tvPkgPrice);
            iconView = view.findViewById(R.id.imgPkgIcon);
            rowLayout = view.findViewById(R.id.llBalanceText);

            if (rowLayout != null) {
                rowLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(firstIndex, secondIndex);
            }
        }
    }

    public static class OfferHeaderViewHolder
            extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public ImageView iconView;


        public OfferHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvPkgName);
            // The header's subtitle lives under summary_text_6, not the tvPkgPrice id used by
            // entry rows.
            subtitleText = itemView.findViewById(R.id.summary_text_6);
            iconView = itemView.findViewById(R.id.imgPkgIcon);
        }
    }
}
