/*
 * Lists category budgets in a caller-chosen row layout, showing each category's name and a money
 * figure. For a future month, judged by the date given at construction, the figure is the
 * effective budget alone; for other months it is budget and expense joined by " / ". A row tap
 * runs the holder's ViewItemClickListener, which this adapter creates to forward to the
 * ListItemClickCallbacks passed in, when one was given. The tap carries the row's data, item type
 * 2 and BUTTON_TYPE_ITEM_CLICK.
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

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class BudgetSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<CategoryBudgetData> dataList;
    private final Context context;
    private final int mLayoutResourceId;

    private ListItemClickCallbacks clickCallbacks = null;
    private int budgetType;
    private Date selectedDate;


    /**
     * The click listener is installed once, when the holder is created, and it reads item and
     * itemType at tap time, so it follows whatever row was bound last. A layout without
     * listItemLayout gets no tap handling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected Object item;
        protected Integer itemType;
        protected TextView categoryName;
        protected LinearLayout viewLayout;
        protected TextView budgetAmount;
        TextView tvExpenseInfo;
        Integer transactionType;
        protected ViewItemClickListener mListener;
        public interface ViewItemClickListener {
            void onViewItemClick(Object item, Integer itemType, Integer buttonType, Integer eventType);
        }
        public ViewHolder(View v, ViewItemClickListener listener){
            super(v);
            mListener = listener;
            this.categoryName = v.findViewById(R.id.category_name);
            this.viewLayout = (LinearLayout) v.findViewById(R.id.listItemLayout);
            this.budgetAmount = v.findViewById(R.id.budget_amount);

            if(viewLayout != null) {
                viewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rows whose data had a null id keep item null, so tapping them does
                        // nothing; item is reset on every rebind.
                        if (mListener != null && item != null) {
                            mListener.onViewItemClick(item, itemType, BUTTON_TYPE_ITEM_CLICK, transactionType);
                        }
                    }
                });
            }
        }

    }

    public interface ListItemClickCallbacks {
        void onListItemBtnClick(Object item, int itemType, int buttonType, Integer eventType);
    }

    /**
     * Passed as buttonType for a row tap, letting the callback tell a row tap from other button
     * types.
     */
    public static int BUTTON_TYPE_ITEM_CLICK = 5;

    public BudgetSummaryAdapter(Context context, int layoutResourceId, ListItemClickCallbacks callback, Date date, List<CategoryBudgetData> data, int budgetType) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.dataList = data;
        this.budgetType = budgetType;
        this.selectedDate = date;
        clickCallbacks = callback;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list here, even though binding checks the list for null.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (dataList != null && !dataList.isEmpty()) {
                CategoryBudgetData dataHolder = dataList.get(position);
                if ((dataHolder != null) && (dataHolder.getCategoryModel() != null)) {

                    // Exceptions from formatting or setting text are swallowed, leaving the row as
                    // far as it was filled.
                    try {
                        holder.item = (dataHolder.getId() != null) ? dataHolder : null;

                        // Every bound row reports item type 2 to the click callback.
                        holder.itemType = 2;

                        holder.categoryName.setText(dataHolder.getCategoryModel().getName());
                        String budgetAmount = CurrencyFormatter.getCurrencySymbol()+ CurrencyFormatter.formatAmount(dataHolder.getEffectiveBudgetAmount());
                        String expenseAmount = CurrencyFormatter.getCurrencySymbol()+ CurrencyFormatter.formatAmount(dataHolder.getExpenseAmount());
                        // Example: a budget of 500 with 120 spent shows "$500" for a future month
                        // and "$500 / $120" otherwise.
                        if(DateTimeUtil.isFutureMonth(selectedDate)){
                            holder.budgetAmount.setText(budgetAmount);
                        }else {
                            holder.budgetAmount.setText(budgetAmount + " / " + expenseAmount);
                        }

                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, viewGroup, false);

        return new ViewHolder(view, new ViewHolder.ViewItemClickListener() {
            @Override
            public void onViewItemClick(Object item, Integer itemType, Integer buttonType, Integer eventType) {

                // A null callback means taps are ignored.
                if (clickCallbacks != null) {

                    clickCallbacks.onListItemBtnClick(item, itemType, buttonType, eventType);
                }
            }
        });
    }

}
