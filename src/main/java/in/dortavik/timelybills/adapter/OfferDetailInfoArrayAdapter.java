/*
 * Builds an offer detail list in which position 0 is always a header showing the page title and
 * subtitle from OfferInfo, followed by one row for each OfferDetailInfo. Each item row hides its
 * texts, shows a placeholder and then loads a web image from the item's getApp value when it is
 * not empty. Adapter positions after the header are shifted down by one to index the feature list.
 * Clicks on an item layout go from the holder to ListItemClickCallbacks.onListItemClick with
 * deletePos -1.
 */
package in.dortavik.timelybills.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.OfferDetailInfo;
import in.dortavik.timelybills.model.OfferInfo;
import app.api.ImageLoader;

import java.util.List;

public class OfferDetailInfoArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int HEADER_VIEW = 0x01;
    private final Context context;
    private final int mLayoutResourceId;

    private OfferInfo proInfo = null;

    private List<OfferDetailInfo> featureList = null;
    private ListItemClickCallbacks itemClickCallbacks = null;


    public OfferDetailInfoArrayAdapter(Context context, int layoutResourceId, OfferInfo info, List<OfferDetailInfo> items, ListItemClickCallbacks callbacks) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.proInfo = info;
        this.featureList = items;
        this.itemClickCallbacks = callbacks;

    }

    /**
     * The header row is counted even when the list is null or empty; for example, 3 features give
     * 4 rows, and a null list gives 1.
     */
    @Override
    public int getItemCount() {
        if (featureList != null && featureList.size() > 0) {
            return featureList.size() + 1;
        }
        return 1;
    }

    /**
     * Only position 0 is the header; other rows use the default view type, which differs from
     * HEADER_VIEW (1).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        if (viewType == HEADER_VIEW) {

            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_header_pro_feature_info, parent, false);
            return new HeaderViewHolder(view);

        } else {

            final View view = LayoutInflater.from(parent.getContext()).inflate(this.mLayoutResourceId, parent, false);

            // A click is forwarded only when the holder's itemId and itemType are both non-null,
            // and deletePos is always -1.
            return new ViewHolder(view, new ViewHolder.ViewHolderClickListener() {
                @Override
                public void onViewItemClick(Integer itemId, Integer itemType) {
                    if (itemClickCallbacks != null && itemId != null && itemType != null) {
                        itemClickCallbacks.onListItemClick(itemId, itemType, -1);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Removes the header offset, so adapter position 1 maps to feature index 0. Position 0
            // never gets here, since it is bound as a HeaderViewHolder.
            if (position > 0) {
                position = position - 1;
            }
            if (featureList != null && featureList.size() > 0) {
                final OfferDetailInfo item = featureList.get(position);
                if (item != null) {
                    // Resets the reused views before loading, hiding the title and description and
                    // showing the grey placeholder with no background, so a recycled row does not
                    // show the previous image while the new one loads.
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.description.setVisibility(View.GONE);
                    viewHolder.image.setImageResource(R.drawable.image_photo_grey);
                    viewHolder.image.setBackgroundResource(0);
                    if (item.getApp() != null && item.getApp().length() > 0) {
                        ImageLoader.displayWebImage2(item.getApp(), viewHolder.image);
                    }
                }
            }

        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Each header text is replaced only when non-empty, so the layout's default text stays
            // otherwise. Any Throwable raised while setting the texts is caught and dropped, so
            // the header may be left partly filled.
            try {

                if (proInfo != null) {
                    if (proInfo.getPageTitle() != null && proInfo.getPageTitle().length() > 0) {
                        viewHolder.title.setText(proInfo.getPageTitle());
                    }
                    if (proInfo.getPageSubTitle() != null && proInfo.getPageSubTitle().length() > 0) {
                        viewHolder.subTitle.setText(proInfo.getPageSubTitle());
                    }

                }
            } catch (Throwable t) {

            }

        }

    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subTitle;
        public ImageView image;


        public HeaderViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.tvTitle);
            this.subTitle = view.findViewById(R.id.tvSubTitle);
            this.image = view.findViewById(R.id.image);

        }

    }

    /**
     * Registers itself as the click listener on listItemLayout only when the layout has that view,
     * and passes its stored itemId and itemType to the listener on click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolderClickListener mListener;

        public TextView title;
        public TextView description;
        public ImageView image;

        public LinearLayout viewLayout;

        public Integer itemId;
        public Integer itemType;

        public ViewHolder(View view, ViewHolderClickListener listener) {
            super(view);
            mListener = listener;

            this.title = view.findViewById(R.id.tvTitle);
            this.description = view.findViewById(R.id.tvDescription);

            this.image = view.findViewById(R.id.image);

            this.viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);
            if (this.viewLayout != null) {
                this.viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onViewItemClick(this.itemId, this.itemType);
            }
        }

        public interface ViewHolderClickListener {
            void onViewItemClick(Integer itemId, Integer itemType);
        }
    }

    public interface ListItemClickCallbacks {
        /**
         * deletePos arrives as -1 from this adapter.
         */
        public void onListItemClick(Integer itemId, int itemType, int deletePos);

    }
}
