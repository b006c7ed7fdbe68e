/*
 * Shows goal metadata entries as rows with a title and an icon from a fixed item layout, and
 * reports taps to a listener. Each bind stores the entry as the row's tag and the click handler
 * reads it back from there, so the listener receives the entry the row was last bound to.
 */
package app.goals.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.IconUtils;

import org.slf4j.Logger;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.GoalMetadata;

import java.util.List;

public class GoalMetadataAdapter extends RecyclerView.Adapter {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(GoalMetadataAdapter.class);
    private Activity activity;
    private List metadataList;
    private OnMetadataClickListener listener;

    public GoalMetadataAdapter(Activity activity, List metadataList, OnMetadataClickListener listener) {
        this.activity = activity;
        this.metadataList = metadataList;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; every element, null ones included, counts as a row.
        return metadataList.size();
    }

    public void bindMetadata(MetadataViewHolder viewHolder, int index) {
        GoalMetadata item = (GoalMetadata) metadataList.get(index);
        // A null entry leaves the recycled row's views and click handler as they were.
        if (item != null) {

            if (item.getTitle() != null) {
                viewHolder.title.setText(item.getTitle());
            }

            // The icon comes from the entry's goal type image through IconUtils, whether or not a
            // title is set.
            IconUtils.displayProviderIconSimple(item.getGoalTypeImage(), viewHolder.image, activity, log);

            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions thrown by the listener are caught and logged, so a failing click
                    // does nothing visible.
                    try {
                        GoalMetadata metadata = (GoalMetadata) v.getTag();
                        if (metadata != null && listener != null) {
                            listener.onMetadataClick(metadata);
                        }
                    } catch (Exception e) {
                        log.error("onClick()...unknown exception", e);
                    }
                }
            });
        }
    }

    @Override
    public MetadataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_item_metadata, parent, false);
        return new MetadataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The cast holds because onCreateViewHolder creates only MetadataViewHolder instances.
        bindMetadata((MetadataViewHolder) viewHolder, index);
    }

    public class MetadataViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public MetadataViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
