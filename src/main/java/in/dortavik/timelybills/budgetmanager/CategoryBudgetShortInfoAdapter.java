/*
 * Lists category budgets in a caller-chosen layout, one name and one effective-budget figure per
 * row, with no click handling. The name is taken from the shared category cache by the row's
 * category id and falls back to the name on the row's own model. The list is fixed at
 * construction, and every row uses the same holder type.
 */
package in.dortavik.timelybills.budgetmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import app.alerts.BillCategoryCache;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;

import java.util.List;

public class CategoryBudgetShortInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mLayoutResourceId;
    List<CategoryBudgetData> categoryBudgetList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        TextView budgetAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
            budgetAmount = itemView.findViewById(R.id.budget_amount);
        }
    }

    public CategoryBudgetShortInfoAdapter(int layoutResourceId, List<CategoryBudgetData> data) {

        this.mLayoutResourceId = layoutResourceId;
        this.categoryBudgetList = data;

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, although binding tests it for null.
        return categoryBudgetList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        CategoryModel billCategory;

        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (categoryBudgetList != null && !categoryBudgetList.isEmpty()) {
                CategoryBudgetData dataHolder = categoryBudgetList.get(position);
                // Rows with a null budget amount or category are shown with empty text.
                holder.categoryName.setText("");
                holder.budgetAmount.setText("");
                // The null test is on the raw budget amount, but the figure shown below is the
                // effective budget amount.
                if (dataHolder != null && dataHolder.getBudgetAmount() != null) {
                    if (dataHolder.getCategoryModel() != null) {
                        // The name is reloaded from the category store by id; a missing category
                        // gives a null here, and the row's model name is used instead.
                        billCategory = CategoryHelper.fromBillCategory(BillCategoryCache.getInstance().getCategoryById(dataHolder.getCategoryModel().getId()), null);
                        holder.categoryName.setText(billCategory != null ? billCategory.getName() : dataHolder.getCategoryModel().getName());
                        // Example: an effective budget of 250 shows as "$250", using the app-wide
                        // currency symbol.
                        holder.budgetAmount.setText(CurrencyFormatter.getCurrencySymbol()+ CurrencyFormatter.formatAmount(dataHolder.getEffectiveBudgetAmount()));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, viewGroup, false);
        // There is only one view type, so viewType is ignored.
        return new CategoryBudgetShortInfoAdapter.ViewHolder(view);
    }
}
