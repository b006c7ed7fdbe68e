/*
 * Shows the Pro upgrade page as a RecyclerView list: position 0 is a header filled from
 * ProUpgradeInfo, and each later position shows one ProFeatureInfo with its title, short
 * description and icon. getItemViewType marks only the header as type 1. onCreateViewHolder picks
 * R.layout.item_offer for the header and the caller's layout for feature rows. onBindViewHolder
 * subtracts one from the position to index the feature list. Taps on a feature row go through the
 * holder's listener to a handler that only calls getCallback.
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
import in.dortavik.timelybills.model.ProFeatureInfo;
import in.dortavik.timelybills.model.ProUpgradeInfo;

import java.util.List;

public class ProFeatureAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    private final int layoutResId;
    /**
     * Header source; when null the header keeps its layout text.
     */
    private ProUpgradeInfo upgradeInfo;

    /**
     * Read as ProFeatureInfo; index i is shown at adapter position i + 1.
     */
    private List features;

    public interface ProFeatureCallback {
    }

    public ProFeatureAdapter(
                    Context context,
                    int layoutResId,
                    ProUpgradeInfo proUpgradeInfo,
            List features,
            ProFeatureCallback callback) {

        this.context = context;
        this.layoutResId = layoutResId;
        this.upgradeInfo = proUpgradeInfo;
        this.features = features;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is fixed at position 0; other positions fall back to the default type 0 and
        // become feature rows.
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

            return new ProUpgradeHeaderViewHolder(view);
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new ProFeatureViewHolder(
                view,
                new ProFeatureViewHolder.ProFeatureClickListener() {
                    @Override
                    public void onItemClick(Integer first, Integer second) {
                        // getCallback always returns null and nothing uses the result, so a tap
                        // stops here.
                        ProFeatureAdapter.this.getCallback();
                    }
                }
        );
    }

    private ProFeatureCallback getCallback() {
        return null;
    }

    @Override
    public int getItemCount() {
        // Header plus one row per feature, e.g. 5 features give 6 rows; a null or empty list gives
        // just the header.
        if (features != null && features.size() > 0) {
            return features.size() + 1;   // header + items
        }
        return 1; // only header
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof ProFeatureViewHolder) {

            ProFeatureViewHolder itemViewHolder =
                    (ProFeatureViewHolder) holder;

            // Removes the header slot, e.g. position 1 reads features.get(0).
            if (position > 0) position -= 1; // header adjustment

            if (features != null && features.size() > 0) {

                // An element that is not a ProFeatureInfo makes this cast throw
                // ClassCastException.
                ProFeatureInfo featureInfo =
                        (ProFeatureInfo) features.get(position);

                if (featureInfo != null) {

                    // Title and short description are each written only when non-empty; an empty
                    // or null value leaves the view's current text in place.
                    if (featureInfo.getTitle() != null &&
                            featureInfo.getTitle().length() > 0) {
                        itemViewHolder.titleText
                                .setText(featureInfo.getTitle());
                    }

                    if (featureInfo.getShortDescription() != null &&
                            featureInfo.getShortDescription().length() > 0) {
                        itemViewHolder.subtitleText
                                .setText(featureInfo.getShortDescription());
                    }

                    // The icon is reset to the default with no background before any web image, so
                    // a feature without a small image URL shows the default rather than a previous
                    // feature's picture.
                    itemViewHolder.iconView
                            .setImageResource(R.drawable.ic_offer_default);
                    itemViewHolder.iconView
                            .setBackgroundResource(0);

                    // Non-empty URLs are handed to ImageLoader.displayWebImage2 to replace that
                    // default.
                    if (featureInfo.getSmallImageUrl() != null &&
                            featureInfo.getSmallImageUrl().length() > 0) {
                        ImageLoader.displayWebImage2(featureInfo.getSmallImageUrl(), itemViewHolder.iconView);
                    }
                }
            }
        } else if (holder instanceof ProUpgradeHeaderViewHolder) {

            ProUpgradeHeaderViewHolder headerVH =
                    (ProUpgradeHeaderViewHolder) holder;

            // Any Throwable raised while filling the header is caught and ignored, so a failure
            // leaves the header partly filled rather than ending the bind with an exception.
            try {
                if (upgradeInfo != null) {
                    if (upgradeInfo.getTitle() != null &&
                            upgradeInfo.getTitle().length() > 0) {
                        headerVH.titleText
                                .setText(upgradeInfo.getTitle());
                    }
                    if (upgradeInfo.getDescription() != null &&
                            upgradeInfo.getDescription().length() > 0) {
                        headerVH.descriptionText
                                .setText(upgradeInfo.getDescription());
                    }
                }
            } catch (Throwable tr) {
            }
        }
    }

    // ---------------- ViewHolder -----------------

    public static class ProFeatureViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public LinearLayout rowLayout;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView iconView;

        /**
         * Passed unchanged to the click listener; this adapter's binding does not set them.
         */
        public Integer firstIndex;
        public Integer secondIndex;

        public interface ProFeatureClickListener {
            void onItemClick(Integer first,
                             Integer second);
        }

        public ProFeatureClickListener clickListener;

        public ProFeatureViewHolder(
                View view,
                ProFeatureClickListener listener) {

            super(view);

            clickListener = listener;

            titleText = view.findViewById(R.id.tvPkgName);
            subtitleText = view.findViewById(R.id.tvPkgPrice);
            iconView = view.findViewById(R.id.imgPkgIcon);
            rowLayout = view.findViewById(R.id.llBalanceText);

            // Only the row layout receives clicks, and only when the inflated layout has that id.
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

    public static class ProUpgradeHeaderViewHolder
            extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView descriptionText;
        public ImageView iconView;


        public ProUpgradeHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvPkgName);
            // The header's description comes from summary_text_6, while feature rows use
            // tvPkgPrice for their second line.
            descriptionText = itemView.findViewById(R.id.summary_text_6);
            iconView = itemView.findViewById(R.id.imgPkgIcon);
        }
    }
}
