package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AlertModel;

import java.util.Date;
import java.util.List;

/**
 * The {@link RecyclerView.Adapter} class that shows an {@link AlertModel}
 * list and interacts with {@link RecyclerView}
 * to provide its underlying data as {@link View} objects
 */
public class AlertAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final int layoutId;
    public static Integer defaultId = 0;
    private List items;

	public static class AlertViewHolder extends RecyclerView.ViewHolder {
        public interface AlertClickListener {
        }
        public AlertClickListener listener;
        public RelativeLayout rootLayout;
        public TextView titleView;
	    public TextView timeView;
	    public ImageView statusIcon;
        public int position;

        public AlertViewHolder(View v, AlertClickListener listener) {
            super(v);
            this.listener = listener;
            this.titleView = (TextView) v.findViewById(R.id.textAlertTitle);
	        this.timeView = (TextView) v.findViewById(R.id.textTime);
	        this.rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
	        this.statusIcon = (ImageView) v.findViewById(R.id.imgStatus);
        }
    }
    
    // Provide a suitable constructor (depends on the kind of dataset)
    public AlertAdapter(Context context, int layoutId, List myDataset) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = myDataset;
    }
    
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
	    if(this.items != null && this.items.size() > 0) {
	        return this.items.size();
        }
	    return 0;
    }

    
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
	    // Create a new view.
	    View itemView = LayoutInflater.from(parent.getContext())
			    .inflate(this.layoutId, parent, false);
        
        AlertViewHolder.AlertClickListener listener = new AlertViewHolder.AlertClickListener() {
        };
        
        return new AlertViewHolder(itemView,listener);
    }
    
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
	    if(holder instanceof AlertViewHolder) {
		    final AlertViewHolder viewHolder = (AlertViewHolder) holder;
		    // The click listener is an empty interface, so rows carry position and tag but nothing
		    // in this adapter handles taps.
		    viewHolder.position = position;

		    //get alert information by position
		    AlertModel alertRow = (AlertModel) items.get(position);
		    if (alertRow != null) {

			    viewHolder.position = position;

			    viewHolder.titleView.setText(alertRow.getTitle());

			    // A null create time clears the recycled row's time text.
			    if (alertRow.getCreateTime() != null) {
				    viewHolder.timeView.setText(DateUtils.formatRelativeDateTime(new Date(alertRow.getCreateTime())) );
			    } else {
				    viewHolder.timeView.setText("");
			    }

				// This color string is built but never used.
				String color = String.format("#%06X", 0xFFFFFF & ChartUtils.colorLightGray);
				// Read alerts always get a grey dot; unread ones use their own color, or hide the
				// dot if none is set.
				if(alertRow.getStatus()!= null && alertRow.getStatus().intValue()== AlertModel.STATUS_READ){
					IconUtils.setCircleBackground(viewHolder.statusIcon, "#e5e5e5");
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
				}else if(alertRow.getIconColor()!= null && alertRow.getIconColor().length() >0){
					IconUtils.setCircleBackground(viewHolder.statusIcon, alertRow.getIconColor());
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
				}else{
					viewHolder.statusIcon.setVisibility(View.GONE);
				}
			}
		    // add position as view tag
		    viewHolder.rootLayout.setTag(position);
		}
    }
}
