/*
 * Lists ReminderCategory items by name and forwards a tapped row's category to a
 * ReminderCategoryListener. Each bind sets the title and tags the row with its category. The click
 * handler reads that tag back and logs any exception instead of letting it escape.
 */
package app.selector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.ReminderCategory;

import java.util.List;

import org.slf4j.Logger;

public class ReminderCategoryAdapter extends RecyclerView.Adapter  {

    /**
     * Shared by all instances and used only for the click error log.
     */
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(ReminderCategoryAdapter.class);
    private Activity activity;
    /**
     * Package-private list of ReminderCategory elements; it must be non-null, because getItemCount
     * reads its size directly.
     */
    List items;
    private ReminderCategoryListener listener;


    public ReminderCategoryAdapter(Activity activity, List items, ReminderCategoryListener listener) {

        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the title is row-specific; the listener set on each bind replaces the previous one on a
     * reused view.
     */
    public void bindReminderCategory(ReminderCategoryViewHolder holder, int position) {

        ReminderCategory category = (ReminderCategory) items.get(position);

        if (holder.titleView != null) {
            // A null name clears the text, so a recycled row does not show another category's name.
            if (category.getCategoryName() != null) {
                holder.titleView.setText(category.getCategoryName());
            } else {
                holder.titleView.setText("");
            }
        }

        // The click handler reads the category from this tag rather than capturing the position,
        // so it matches the view's latest bind.
        holder.itemView.setTag(category);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception thrown by the cast or by the listener is logged.
                try {
                    ReminderCategory item = (ReminderCategory) v.getTag();
                    if (listener != null) {
                        listener.onReminderCategorySelected(item);
                    }
                } catch (Exception e) {
                    LogUtil.error(log, "onClick()...unknown exception", e);
                }
            }
        });
    }

    @Override
    public ReminderCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // attachToRoot is false because RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reminder_category, parent, false);
        return new ReminderCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        bindReminderCategory((ReminderCategoryViewHolder) holder, position);
    }

    /**
     * Holds only the title view of list_item_reminder_category.
     */
    public class ReminderCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ReminderCategoryViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.text_reminder_cat_name);

        }
    }
}
