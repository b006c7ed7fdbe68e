/*
 * Lists category budget entries for a move, with each row showing a label, the category name, the
 * formatted amount and the date. The label reads "saving" in mode 1 and "expense" in any other
 * mode. Each view holder stores its current item and position when it is bound. A tap on the row's
 * icon goes through the holder's RowClickListener, which the adapter creates in
 * onCreateViewHolder, and on to the adapter's ItemActionListener with that item and position.
 */
package app.budget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.MoveCategoryBudgetData;

import java.util.List;

public class MoveCategoryAdapter extends RecyclerView.Adapter{
    /**
     * Every row is inflated from this layout, so it needs the view ids the holder looks up; any id
     * that is missing leaves that holder field null.
     */
    private final int layoutResId;
    private final List items;
    /**
     * A value of 1 selects the saving label; any other value selects the expense label.
     */
    private int mode;
    private final Context context;
    private ItemActionListener listener;

    public MoveCategoryAdapter(Context context, int layoutResId, ItemActionListener listener, List items, int mode){
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolderParam, int position) {
        // View holders of any other type are left untouched.
        if(viewHolderParam instanceof MoveCategoryViewHolder) {
            // cast the generic view holder to our specific one
            MoveCategoryViewHolder viewHolder = (MoveCategoryViewHolder) viewHolderParam;
            if(this.items != null && !this.items.isEmpty()) {
                MoveCategoryBudgetData data = (MoveCategoryBudgetData) this.items.get(position);
                if (data != null) {
                    // Any exception thrown while the views are filled is caught and ignored, so a
                    // failing row may stay partly filled while the rest of the list still binds.
                    try {
                        // The item and position are stored so that a later icon tap can report
                        // which row was tapped.
                        viewHolder.item = data;
                        viewHolder.position = position;
                        if(mode == 1){
                            // The label string comes from the application context, not from the
                            // context passed to the constructor.
                            viewHolder.titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.saving));
                        } else{
                            viewHolder.titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.expense));
                        }
                        viewHolder.nameView.setText(data.getCategoryName());
                        viewHolder.amountView.setText(CurrencyFormatter.formatAmount(data.getAmount()));
                        viewHolder.dateView.setText(data.getBudgetFormatDate());


                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        // The anonymous class reads the adapter's listener field at the moment of the click, so it
        // uses whichever listener is set then.
        return new MoveCategoryViewHolder(itemView,new MoveCategoryViewHolder.RowClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // carry on the event
                listener.onItemClick(item, position);
            }
        });
    }


    public static class MoveCategoryViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView nameView;
        protected TextView amountView;
        protected ImageView iconView;
        protected LinearLayout container;
        protected TextView dateView;
        protected Object item;
        /**
         * This is boxed and stays null until the first bind; it is unboxed when passed to
         * onItemClick.
         */
        protected Integer position;
        protected RowClickListener listener;

        public MoveCategoryViewHolder(@NonNull View itemView, RowClickListener listener) {
            super(itemView);

            this.listener = listener;
            titleView = itemView.findViewById(R.id.view_title);
            nameView = itemView.findViewById(R.id.catergoryName);
            container = itemView.findViewById(R.id.container);
            amountView = itemView.findViewById(R.id.amount);
            dateView = itemView.findViewById(R.id.date);
            iconView = itemView.findViewById(R.id.imageView);
            // add the event listeners
            if (iconView != null) {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the tap happens; if it is null, the tap is
                        // ignored.
                        RowClickListener rowListener = MoveCategoryViewHolder.this.listener;
                        if(rowListener != null) rowListener.onItemClick(item, position);
                    }
                });
            }
        }

        /**
         * This is the holder-level callback; the adapter turns it into a call on its own
         * ItemActionListener.
         */
        public interface RowClickListener {
            void onItemClick(Object item, int position);
        }
    }

    /**
     * This is the callback the adapter's user supplies; it receives the bound item and its
     * position.
     */
    public interface ItemActionListener{
        void onItemClick(Object item, int position);
    }
}
