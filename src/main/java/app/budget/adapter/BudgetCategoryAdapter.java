/*
 * Shows a selectable list of category budgets, each row with its title, icon and remaining amount.
 * The adapter keeps one selected position; tapping a row makes it the selected one and asks
 * RecyclerView to rebind both the old and the new row. Each rebind compares the row's position
 * with the stored selection and passes that flag to the view holder. The holder decides between
 * the two budget amounts by checking whether the budget's start date falls in the current
 * recurrence period, then subtracts expenses and colours the result by its sign.
 */
package app.budget.adapter;

import app.budget.IconHelper;
import app.budget.BudgetDateHelper;
import app.util.DateUtils;
import app.util.CurrencyFormatter;
import app.budget.model.RecurrenceType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.Date;
import java.util.List;

public class BudgetCategoryAdapter extends RecyclerView.Adapter{
    final private Context context;
    final private Date date;
    final private List categories;
    final private int mode;
    /**
     * Starts as NO_POSITION (-1), so no row is selected until a tap or the single-category case
     * below.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public BudgetCategoryAdapter(Context context, List categories, Date date, int mode) {
        this.context = context;
        this.categories = categories;
        this.date = date;
        this.mode = mode;

        //select first item if only one category available
        if(categories != null && categories.size() == 1){
            // An empty or null list leaves the selection at NO_POSITION.
            selectedPosition = 0;
        }
    }

    /**
     * The new position is stored before notifying, so the rebinds it triggers read the new
     * selection.
     */
    private void selectItem(int position, View selectedView) {
        int prevPosition = selectedPosition;
        selectedPosition = position;

        // A negative value means nothing was selected before, so there is no old row to refresh.
        if (prevPosition >= 0) {
            notifyItemChanged(prevPosition);
        }

        notifyItemChanged(position);
    }

    @Override
    public int getItemCount(){
        // A null list is treated as empty rather than failing.
        if(categories != null){
            return categories.size();
        }else{
            return 0;
        }
    }

    /**
     * The raw list element is cast, so anything other than CategoryBudgetData throws
     * ClassCastException here.
     */
    public void bindItem(BudgetCategoryViewHolder holder, int position){
        CategoryBudgetData data = (CategoryBudgetData)categories.get(position);
        holder.bind(context, data,position == selectedPosition, mode);

        // The click listener is replaced on every bind and captures the position passed to this
        // bind.
        holder.itemView.setOnClickListener(v -> selectItem(position,v));
    }

    @Override
    public BudgetCategoryAdapter.BudgetCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_budget_category_select,parent,false);
        return new BudgetCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BudgetCategoryViewHolder
        // instances.
        this.bindItem((BudgetCategoryViewHolder) holder, position);
    }

    public static class BudgetCategoryViewHolder extends RecyclerView.ViewHolder{
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView amountView;

        public BudgetCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.category_icon);
            titleView = itemView.findViewById(R.id.tvTitle);
            amountView = itemView.findViewById(R.id.tvAmount);
        }

        public void bind(Context context, CategoryBudgetData data, boolean isSelected, int mode){
            titleView.setText(data.getTitle());
            String imageUserId = null;
            // The creator's user id is used for the icon lookup when present; otherwise the
            // owner's id is used.
            if (data.getCreatedUserId() != null){
                imageUserId = data.getCreatedUserId();
            } else{
                imageUserId = data.getUserId();
            }
            IconHelper.getInstance().setBudgetImageIcon2(context, imageUserId, data.getIconName(), data.getIconColor(), data.getImageName(), data.getBudgetType(),
                    data.getCategoryIds(), iconView);

            RecurrenceType recurrenceType = RecurrenceType.fromValue(data.getRecurringCategoryId());

            Date startDate = DateUtils.parseCompactDate(data.getStartDateLong());
            // This flag selects which budget amount getEffectiveBudgetAmount returns for the
            // period.
            boolean isCurrentPeriod = BudgetDateHelper.isCurrentPeriod(startDate,recurrenceType,data.getRecurringCount(),data.getDayOfMonth());
            // For example, a budget of 500 with 650 spent gives -150, while 500 with 320 spent
            // gives 180.
            double amount = data.getEffectiveBudgetAmount(isCurrentPeriod) - data.getExpenseAmount();
            // Only a strictly positive remainder gets the income colour; zero gets the expense
            // colour.
            if (amount > 0){
                amountView.setTextColor(context.getResources().getColor(R.color.colorIncome));
            } else{
                amountView.setTextColor(context.getResources().getColor(R.color.colorExpense));
            }
            if(amount < 0 && mode == 2 ){
                //mode 2 shows a negative amount as its absolute value
                amountView.setText(CurrencyFormatter.formatCurrencyAmount(Math.abs(amount),data.getCurrencyCode()));
                // This overrides the expense colour set above, so in mode 2 an overspend of -150
                // appears as 150 in the income colour.
                amountView.setTextColor(context.getResources().getColor(R.color.colorIncome));
            } else{
                // This branch covers every mode when the amount is zero or positive, and modes
                // other than 2 when it is negative, and it keeps the sign.
                amountView.setText(CurrencyFormatter.formatSignedCurrencyAmount(amount, data.getCurrencyCode()));
            }
        }
    }
}
