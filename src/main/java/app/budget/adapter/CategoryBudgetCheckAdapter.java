/*
 * Extends BudgetListAdapter with a checkbox per row that sets whether a budget counts toward the
 * category total. Each bind runs the parent bind, then sets the box from the model with its
 * listener detached, then attaches a listener for the current budget and position. Checking a box
 * is compared against the budgets already included: a category overlap or a differing recurrence
 * asks for confirmation first, otherwise the change is saved at once, and unchecking always saves
 * at once. Every save updates the main BudgetModel through BudgetDataManager, stamping the modify
 * time and marking it modified.
 */
package app.budget.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;
import app.util.CategoryHelper;

import app.alerts.BudgetDataManager;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryBudgetCheckAdapter extends BudgetListAdapter {

    /**
     * Handed to each CheckableBudgetViewHolder so row clicks reach the same listener the parent
     * holds.
     */
    private final BudgetListAdapter.BudgetListAdapterListener listener2;

    public CategoryBudgetCheckAdapter(Context context, BudgetListAdapterListener listener, List budgets, int mode, Date monthDate) {
        super(context, listener, budgets, mode, monthDate);
        this.listener2 = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent bind also matches this holder, since CheckableBudgetViewHolder is a
        // BudgetViewHolder.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof CheckableBudgetViewHolder)) {
            return;
        }
        CheckableBudgetViewHolder vh = (CheckableBudgetViewHolder) holder;
        CategoryBudgetData budget = (CategoryBudgetData) budgets.get(position);

        // Detaching first stops setChecked from firing the listener left from an earlier bind,
        // which would act on the recycled row's previous budget.
        vh.includeCheckBox.setOnCheckedChangeListener(null);
        vh.includeCheckBox.setChecked(budget.getIncludeInCatTotal());
        // The position stored as a tag is read back when the box is toggled and used to find the
        // list entry the dialog updates.
        vh.includeCheckBox.setTag(position);

        // The lambda captures the budget and position of this bind.
        vh.includeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onIncludeToggled(budget, position, buttonView, isChecked);
        });
    }

    private void onIncludeToggled(CategoryBudgetData budget, int position, CompoundButton buttonView, boolean isChecked) {
        int currentPosition = Integer.parseInt(buttonView.getTag().toString());
        // Collected from the whole list at toggle time. Since the box was bound from the model's
        // flag, a budget being checked is normally not yet in this list.
        List<CategoryBudgetData> includedBudgets = new ArrayList<>();
        for (CategoryBudgetData b : (List<CategoryBudgetData>) budgets) {
            if (b.getIncludeInCatTotal()) {
                includedBudgets.add(b);
            }
        }
        if (isChecked) {
            // With no other included budget, checking saves at once without any comparison.
            if (includedBudgets.size() > 0) {
                // The overlap check runs first, so at most one dialog is shown per toggle.
                if (hasCategoryOverlap(includedBudgets, budget)) {
                    showConfirmDialog(currentPosition, budget,
                            TimelyBillsApplication.getInstance().getString(R.string.title_category_overlap),
                            TimelyBillsApplication.getInstance().getString(R.string.message_budget_category_overlap));
                } else if (hasDifferentRecurrence(includedBudgets, budget)) {
                    showConfirmDialog(currentPosition, budget,
                            TimelyBillsApplication.getInstance().getString(R.string.title_recurrence_differs),
                            TimelyBillsApplication.getInstance().getString(R.string.message_budget_recurrence_differs));
                } else {
                    ((CategoryBudgetData) budgets.get(position)).setIncludeInCatTotal(true);
                    budget.setIncludeInCatTotal(true);
                    // The change is saved on the main budget found by recurring id, not on the row
                    // data.
                    updateIncludeInTotal(budget.getRecurringIdLong(), true);
                }
            } else {
                ((CategoryBudgetData) budgets.get(position)).setIncludeInCatTotal(true);
                budget.setIncludeInCatTotal(true);
                updateIncludeInTotal(budget.getRecurringIdLong(), true);
            }
        } else {
            ((CategoryBudgetData) budgets.get(position)).setIncludeInCatTotal(false);
            // Unchecking never asks for confirmation.
            budget.setIncludeInCatTotal(false);
            updateIncludeInTotal(budget.getRecurringIdLong(), false);
        }
    }

    /**
     * Shows nothing when the title or message is null. The dialog cannot be cancelled, so one of
     * the two buttons decides: confirm sets the list entry's flag and saves true, cancel clears
     * the flags and saves false.
     */
    private void showConfirmDialog(int currentPosition, CategoryBudgetData budget, String title, CharSequence message) {
        if (title != null && message != null) {
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((CategoryBudgetData) budgets.get(currentPosition)).setIncludeInCatTotal(true);
                                setIncludedInTotal(CategoryBudgetCheckAdapter.this, budget.getRecurringIdLong(), true);
                            }
                        })
                        .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((CategoryBudgetData) budgets.get(currentPosition)).setIncludeInCatTotal(false);
                                setIncludedInTotal(CategoryBudgetCheckAdapter.this, budget.getRecurringIdLong(), false);
                                budget.setIncludeInCatTotal(false);
                                // Rebinding is needed because the user has already checked the
                                // box; the rebind sets it back from the now-false flag.
                                notifyDataSetChanged();
                            }
                        })
                        .setIcon(R.drawable.ic_alert_dialog)
                        .show();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Looks up the main budget each time, sets the flag, the modify time in milliseconds and the
     * modified mark, then hands it to updateBudget.
     */
    private void updateIncludeInTotal(String recurringIdLong, boolean includeInTotal) {
        BudgetModel budgetModel = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(recurringIdLong);
        budgetModel.setIncludeInCatTotal(includeInTotal);
        budgetModel.setLastModifyTime(System.currentTimeMillis());
        budgetModel.setIsModified(Boolean.TRUE);
        BudgetDataManager.getInstance().updateBudget(budgetModel);
    }

    /** Checks whether the budget shares a category or category group with any of the given budgets; a budget without categories counts as overlapping */
    private boolean hasCategoryOverlap(List<CategoryBudgetData> existingBudgets, CategoryBudgetData currentBudget) {
        String ids = currentBudget.getCategoryIds();
        // A budget with no category ids counts as overlapping with anything.
        if (ids == null || ids.trim().isEmpty()) return true;

        Set<String> selectedIds = new HashSet<>();
        // Ids are split on commas and trimmed, and the set collapses duplicates: "4, 7,4" gives
        // {"4", "7"}.
        for (String id : ids.split(",")) {
            selectedIds.add(id.trim());
        }

        // First pass: a selected category whose group id appears in another budget's id list
        // overlaps. Example: selected category 7 in group 3 against another budget listing "3,9"
        // returns true.
        for (String id : selectedIds) {
            Integer categoryId = AmountFormatter.parseInteger(id);
            if (categoryId > 0) {
                CategoryModel category = CategoryHelper.getInstance().findCategory(categoryId, currentBudget.getBudgetType());
                if (category != null && category.getGroupId() != null && category.getGroupId() > 0) {
                    String groupIdStr = category.getGroupId().toString();
                    for (CategoryBudgetData other : existingBudgets) {
                        String otherIds = other.getCategoryIds();
                        if (otherIds == null) continue;
                        String[] otherIdArray = otherIds.split(",");
                        for (String otherId : otherIdArray) {
                            if (otherId.trim().equals(groupIdStr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // Second pass: another budget with no ids, an id also in the selection, or an id whose
        // category's group is in the selection all count as overlap. Example: this budget lists
        // "3", another lists "7", and category 7 is in group 3, so the result is true.
        for (CategoryBudgetData other : existingBudgets) {
            String otherIds = other.getCategoryIds();
            if (otherIds == null || otherIds.trim().isEmpty()) return true;

            for (String otherId : otherIds.split(",")) {
                String trimmedId = otherId.trim();
                Integer cId = AmountFormatter.parseInteger(trimmedId);
                if (cId > 0) {
                    if (selectedIds.contains(trimmedId)) return true;
                    // Categories of the other budget are looked up using the current budget's
                    // type.
                    CategoryModel category = CategoryHelper.getInstance().findCategory(cId, currentBudget.getBudgetType());
                    if (category != null && category.getGroupId() != null && category.getGroupId() > 0) {
                        if (selectedIds.contains(category.getGroupId().toString())) return true;
                    }
                }
            }
        }
        return false;
    }

    /** True when the included budgets together with this one use more than one recurrence */
    private boolean hasDifferentRecurrence(List<CategoryBudgetData> existingBudgets, CategoryBudgetData currentBudget) {
        // Each recurrence is keyed as category id, hyphen and count. Example: included {"2-1"}
        // plus current "2-2" gives two keys and true, while "2-1" again leaves one key and false.
        // Budgets missing either value add no key.
        Set<String> allRecurrenceIds = new HashSet<>();
        for (CategoryBudgetData data : existingBudgets) {
            if (data.getIncludeInCatTotal() && data.getRecurringCategoryId() != null && data.getRecurringCount() != null) {
                allRecurrenceIds.add(data.getRecurringCategoryId() + "-" + data.getRecurringCount());
            }
        }
        if (currentBudget.getRecurringCategoryId() != null && currentBudget.getRecurringCount() != null) {
            allRecurrenceIds.add(currentBudget.getRecurringCategoryId() + "-" + currentBudget.getRecurringCount());
        }
        return allRecurrenceIds.size() > 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_category_budget_check, parent, false);
        return new CheckableBudgetViewHolder(view, this.listener2);
    }

    /**
     * Calls updateIncludeInTotal on the given adapter; the dialog buttons pass this adapter.
     */
    static void setIncludedInTotal(CategoryBudgetCheckAdapter adapter, String recurringIdLong, boolean isChecked) {
        adapter.updateIncludeInTotal(recurringIdLong, isChecked);
    }

    public static class CheckableBudgetViewHolder extends BudgetViewHolder {
        CheckBox includeCheckBox;

        /**
         * Wraps the adapter listener as an ItemClickListener, so row clicks go straight to
         * listener.onAction instead of passing through notifyListener.
         */
        public CheckableBudgetViewHolder(View itemView, BudgetListAdapterListener listener) {
            super(
                itemView,
                new BudgetViewHolder.ItemClickListener() {
                    @Override
                    public void onItemClick(Object source, Integer type, Integer action, Integer data) {
                        listener.onAction(source, type, action, data);
                    }
                }
            );
            includeCheckBox = itemView.findViewById(R.id.cb_include_in_total);
        }
    }

}
