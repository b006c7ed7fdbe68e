/*
 * Shows budget categories in a RecyclerView, one row per CategoryBudgetData, with the category
 * name and either the budget alone or the budget and the amount spent. Each row's holder keeps the
 * item it was bound to and sends taps through its ClickListener to a lambda made in
 * onCreateViewHolder, which passes them on to the adapter's ActionListener. Binding writes the
 * holder's item, state and texts, and a click reads them back, so a row reports only what its last
 * successful bind stored.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;
import app.util.CurrencyFormatter;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.Date;
import java.util.List;

public class BudgetCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int layoutResId;
    /**
     * Raw list whose entries onBindViewHolder casts to CategoryBudgetData; getItemCount reads its
     * size directly, so it must not be null.
     */
    private List items;
    /**
     * Month being shown; for a future month only the budget is displayed.
     */
    private Date monthDate;
    private int mode;
    /**
     * Static, so every adapter instance shares it; each click sends it as the listener's span
     * argument.
     */
    static public int defaultSpan = 5;
    public static class CategoryViewHolder2 extends RecyclerView.ViewHolder {

        protected TextView nameView;
        protected TextView amountView;
        protected LinearLayout container;
        protected Object item;
        protected ClickListener listener;
        /**
         * Set to 2 on each bind that reaches the try block; nothing in this class assigns span.
         */
        Integer state;
        Integer span;

        public CategoryViewHolder2(View v, ClickListener listener) {
            super(v);

            this.listener = listener;

            nameView = v.findViewById(R.id.text_category);
            container = v.findViewById(R.id.budgetCategoryItemView);
            amountView = v.findViewById(R.id.bottom_option_value);

            // If the layout has no such container, the row takes no taps.
            if (container != null) {
                container.setOnClickListener(this::dispatchClick);
            }
        }

        private void dispatchClick(View view) {
            // Taps before the first bind, or on a row whose data had a null id, are dropped
            // because item is null.
            if (listener != null && item != null) {
                listener.onItemClick(item, this.state, BudgetCategoryAdapter2.defaultSpan, this.span);
            }
        }

        public interface ClickListener {
            void onItemClick(Object data, Integer state, Integer linkedSpan, Integer span);
        }
    }

    ActionListener listener;
    public BudgetCategoryAdapter2(Context context, int layoutResId,ActionListener listener, Date monthDate, List items, int mode) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.mode = mode;
        this.monthDate = monthDate;
        this.listener = listener;
    }

    private void notifyItemAction(Object item, Integer itemState, Integer span, Integer linkedSpan) {
        if (this.listener != null) {
            this.listener.onItemAction(item, itemState, span, linkedSpan);
        }
    }


    public interface ActionListener {
        /**
         * itemState and span are primitive ints, so the Integer values sent by the holder are
         * unboxed on the way in and must not be null.
         */
        void onItemAction(Object item, int itemState, int span, Integer linkedSpan);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof CategoryViewHolder2) {
            CategoryViewHolder2 holder = (CategoryViewHolder2) viewHolder;
            CategoryBudgetData budgetData = null;
            // A null or empty list leaves the holder as it was.
            if (this.items != null && !this.items.isEmpty()) {
                budgetData = (CategoryBudgetData) this.items.get(position);
                // Rows without a category model skip the whole block and keep what the holder
                // showed before.
                if(budgetData != null && budgetData.getCategoryModel() != null) {
                    try {
                        // item is cleared when the id is null, so a recycled row cannot report the
                        // previous item.
                        if(budgetData.getId() != null) {
                            holder.item = budgetData;
                        } else {
                            holder.item = null;
                        }
                        holder.state = 2;
                        holder.nameView.setText(budgetData.getCategoryModel().getName());

                        String budget = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(budgetData.getEffectiveBudgetAmount());
                        String exp = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(budgetData.getExpenseAmount());
                        boolean isFutureMonth = DateUtils.isFutureMonth(this.monthDate);
                        // For example, a budget of 500 and an expense of 120 show as symbol+500 /
                        // symbol+120 for the current or a past month, and only symbol+500 for a
                        // future month.
                        if (isFutureMonth) {
                            holder.amountView.setText(budget);
                        } else {
                            holder.amountView.setText(budget+" / "+exp);
                        }
                    } catch (Exception e) {
                        // Any failure clears the amount text; the name may already have been set.
                        LogUtil.error(BudgetHelper.LOG, "onBindViewHolder()...unknown exception ", e);
                        holder.amountView.setText("");
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        // The holder calls onItemClick(item, state, defaultSpan, span), so defaultSpan reaches the
        // ActionListener as span and the holder's span reaches it as linkedSpan.
        return new CategoryViewHolder2(v, (data, state, span, spanIn) -> {
            notifyItemAction(data, state, span, spanIn);
        });
    }
}
