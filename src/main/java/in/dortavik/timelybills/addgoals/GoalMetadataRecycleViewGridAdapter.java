/*
 * Shows goal type entries in a RecyclerView, one inflated row per list element with its title and
 * an icon, and hands the tapped entry to the listener given at construction. Rows are bound from
 * the list in its current order and getItemCount follows the list size, so the caller owns the
 * list and any changes to it.
 */
package in.dortavik.timelybills.addgoals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.GoalMetadata;
import app.util.IconUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoalMetadataRecycleViewGridAdapter extends RecyclerView.Adapter<GoalMetadataRecycleViewGridAdapter.mViewHolder> {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoalMetadataRecycleViewGridAdapter.class);
    private Activity activity;
    private List<GoalMetadata> goalMetadataList;
    private OnGoalMetadataSelectListener mListener;

    public GoalMetadataRecycleViewGridAdapter(Activity activity, List<GoalMetadata> goalMetadataList, OnGoalMetadataSelectListener listener) {
        this.activity = activity;
        this.goalMetadataList = goalMetadataList;
        mListener = listener;
    }

    public class mViewHolder extends RecyclerView.ViewHolder {


        public ImageView providerIcon;
        public TextView tvTitle;

        public mViewHolder(View view) {
            super(view);
            providerIcon = (ImageView) view.findViewById(R.id.service_provider_icon);
            tvTitle = (TextView) view.findViewById(R.id.tvAccountTitle);

        }
    }

    @Override
    public int getItemCount() {
        return goalMetadataList.size();
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {

        GoalMetadata goalMetadata = goalMetadataList.get(position);

        // A null entry is skipped entirely, so a recycled row keeps whatever title, icon, tag and
        // click listener an earlier bind gave it.
        if (goalMetadata != null) {
            if (goalMetadata.getTitle() != null) {
                holder.tvTitle.setText(goalMetadata.getTitle());
            }


            // The icon is loaded from the entry's goal type image through IconUtils, with the
            // activity as context and this class's logger for failures.
            IconUtils.displayProviderIconSimple(goalMetadata.getGoalTypeImage(), holder.providerIcon, activity, LOGGER);

            // The entry is stored as the row's tag and the click handler reads it back from there,
            // so a tap reports the item bound to that row at the time of the tap.
            holder.itemView.setTag(goalMetadata);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GoalMetadata goalMetadata = (GoalMetadata) v.getTag();

                        if (goalMetadata != null && mListener != null) {
                            mListener.onSelectGoalMetadata(goalMetadata);
                        }
                    } catch (Exception e) {

                    }
                }
            });

        }
    }


    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so its layout parameters apply to the inflated row.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_goal_metadata, parent, false);
        return new mViewHolder(mView);
    }
}
