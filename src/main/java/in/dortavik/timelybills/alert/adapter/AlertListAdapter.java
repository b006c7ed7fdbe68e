/*
 * Shows a list of alert models as RecyclerView rows, inflating the same caller-chosen layout for
 * each row. onCreateViewHolder gives each holder two anonymous listeners that forward taps and
 * long presses to the ListItemClickCallbacks passed to the constructor. onBindViewHolder fills in
 * the title, message, drawable icon, coloured status dot, read or unread styling and time, and
 * stores the row position as the row layout's tag. The holder's click handlers read that tag back,
 * so a row must be bound before its clicks report a position.
 */
package in.dortavik.timelybills.alert.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class AlertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Button number sent with every click and long press; rows only ever report this value, 0,
     * meaning the whole item was touched.
     */
    public static Integer BUTTON_TYPE_ITEM=0;
    private final Context context;
    private final int mLayoutResourceId;
    /**
     * Kept as the reference passed in and may be null, in which case getItemCount reports zero
     * rows.
     */
    private List<AlertModel> itemList=null;
    /**
     * May be null, in which case the forwarding listeners drop every tap.
     */
    private ListItemClickCallbacks btnCallbacks=null;

    public AlertListAdapter(Context context, int layoutResourceId, List<AlertModel> items,
                          ListItemClickCallbacks callbacks){
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.itemList = items;
        this.btnCallbacks = callbacks;
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both give 0, so onBindViewHolder is never asked to read
        // from a null list.
        if(itemList!=null && itemList.size()>0){
            return itemList.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vholder = (ViewHolder) holder;
            vholder.position = position;

            AlertModel alertModel = itemList.get(position);
            if(alertModel!=null){
                int pos = position;
                vholder.position = pos;
                // The trimmed value is only used for the blank test: a title of "   " is shown as
                // "", while " Rent due" is shown with its leading space kept.
                String title = "";
                if(alertModel.getTitle()!=null && alertModel.getTitle().trim().length()>0){
                    title = alertModel.getTitle();
                }
                String desc = "";
                if(alertModel.getMessage()!=null && alertModel.getMessage().trim().length()>0){
                    desc = alertModel.getMessage();
                }
                vholder.alertTitle.setText(title);
                vholder.alertDesc.setText(desc);

                // Holders are reused, so clearing first stops a row with a missing or unknown icon
                // name from showing the previous row's image.
                vholder.alertIcon.setImageDrawable(null);
                if(alertModel.getIcon()!=null && alertModel.getIcon().length()>0){
                    // The icon is stored as a drawable resource name
                    try {
                        // getIdentifier returns 0 when no drawable has that name, so the image
                        // stays empty.
                        int resImage = context.getResources().getIdentifier(alertModel.getIcon(), "drawable", context.getPackageName());
                        if (resImage != 0) {
                            vholder.alertIcon.setImageResource(resImage);
                        }
                    } catch (Throwable t) {
                        //ignore
                    }
                }
                // IconUtils paints the colour string as a circular background; without a colour
                // the view is set to GONE, so it takes no space in the layout.
                if(alertModel.getIconColor()!=null && alertModel.getIconColor().length()>0){
                    IconUtils.setCircleBackground(vholder.statusIcon,alertModel.getIconColor());
                    vholder.statusIcon.setVisibility(View.VISIBLE);
                }else {
                    vholder.statusIcon.setVisibility(View.GONE);
                }
                // A read alert gets a dark grey title and time with normal weight; any other
                // status, including null, gets a black bold title and black time. Each branch sets
                // every style, so a recycled row never keeps the other state's look.
                if(alertModel!=null && alertModel.getStatus()!=null && alertModel.getStatus().intValue()== AlertModel.STATUS_READ){
                    vholder.alertTitle.setTextColor(context.getResources().getColor(R.color.txtColourDarkGrey));
                    vholder.alertTitle.setTypeface(null, Typeface.NORMAL);
                    vholder.alertTime.setTextColor(context.getResources().getColor(R.color.txtColourDarkGrey));
                    vholder.alertDesc.setTextColor(context.getResources().getColor(R.color.txtColourDarkGrey));
                }else{
                    vholder.alertTitle.setTextColor(context.getResources().getColor(R.color.txtColourBlack));
                    vholder.alertTitle.setTypeface(null, Typeface.BOLD);
                    vholder.alertTime.setTextColor(context.getResources().getColor(R.color.txtColourBlack));
                    vholder.alertDesc.setTextColor(context.getResources().getColor(R.color.txtColourDarkGrey));
                }
                // The create time is read as milliseconds since the epoch, which is the unit
                // java.util.Date expects, and DateTimeUtil turns it into the displayed text.
                vholder.alertTime.setText(DateTimeUtil.formatAlertDate(new Date(alertModel.getCreateTime().longValue())));
            }
            // The tag is set even when the model is null, because onClick and onLongClick rebuild
            // the position from it. For example, tag 3 becomes "3" and then 3.
            vholder.viewLayout.setTag(position);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row root's layout params and
        // leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);

        // btnCallbacks is read when a click happens, not when the holder is created, and the boxed
        // position is unwrapped to int before it is forwarded.
        return new ViewHolder(view, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(Integer clickedPosition, Integer buttonNo) {

                if(btnCallbacks!=null){
                    btnCallbacks.onListItemClick(clickedPosition.intValue(), buttonNo);
                }
            }

        }, new ViewHolder.ViewHolderLongClickListener() {
            @Override
            public void onViewLongItemClick(Integer clickedPosition, Integer buttonNo) {
                if(btnCallbacks!=null){
                    btnCallbacks.onListItemLongClick(clickedPosition.intValue(), buttonNo);
                }

            }

        });

    }

    /**
     * Looks up the row's views by id once and turns taps on the row layout into events tagged with
     * a position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        public TextView alertTitle;
        public TextView alertDesc;
        public TextView alertTime;
        public ImageView alertIcon;
        public ImageView statusIcon;
        public int position;
        public RelativeLayout viewLayout;

        public ViewHolderClickListener mListener;
        public ViewHolderLongClickListener mLongClickListener;

        public ViewHolder(View v,ViewHolderClickListener listener,ViewHolderLongClickListener onLongClickListener) {
            super(v);
            mListener=listener;
            mLongClickListener=onLongClickListener;

            alertTitle = (TextView) v.findViewById(R.id.alert_title);
            alertDesc = (TextView) v.findViewById(R.id.alert_desc);
            alertTime = (TextView) v.findViewById(R.id.alert_time);
            alertIcon = (ImageView) v.findViewById(R.id.alert_icon);
            statusIcon = (ImageView) v.findViewById(R.id.status_icon);
            // If the inflated layout has no listItemLayout, no listeners are attached and the row
            // ignores taps.
            viewLayout =v.findViewById(R.id.listItemLayout);
            if(viewLayout!=null){
                viewLayout.setOnClickListener(this);
                viewLayout.setOnLongClickListener(this);
            }


        }

        @Override
        public void onClick(View v) {

            // The position comes from the tag set during binding, not from the holder's position
            // field.
            int clickPosition= Integer.parseInt(v.getTag().toString());

            // Catch on click on the entire list item
            if(mListener!=null)
                mListener.onViewItemClick(Integer.valueOf(clickPosition), BUTTON_TYPE_ITEM);
        }

        @Override
        public boolean onLongClick(View v) {
            int longClickPosition= Integer.parseInt(v.getTag().toString());
            if(mLongClickListener!=null)
                mLongClickListener.onViewLongItemClick(Integer.valueOf(longClickPosition), BUTTON_TYPE_ITEM);

            // Returning true consumes the long press, so Android does not also deliver an ordinary
            // click for the same touch.
            return true;

        }
        public interface ViewHolderLongClickListener {

            void onViewLongItemClick(Integer position, Integer buttonNo);
        }
        public interface ViewHolderClickListener {

            void onViewItemClick(Integer position, Integer buttonNo);
        }

    }

    /**
     * Interface for callback, when user clicked on list item
     */
    public interface ListItemClickCallbacks{
        /**
         * Both callbacks receive the position from the row tag and BUTTON_TYPE_ITEM as the button
         * number.
         */
        void onListItemClick(int position, int buttonNoClicked);
        void onListItemLongClick(int position, int buttonNoClicked);
    }
}
