/*
 * Callback receiving a selected CategoryBudgetData plus a BudgetCategoryCallback to answer
 * through.
 */
package app.ui.budget;

import app.budget.model.BudgetCategoryCallback;

import in.dortavik.timelybills.model.CategoryBudgetData;

public interface EditTypeListener {
    void onBudgetSelected(CategoryBudgetData budgetData, BudgetCategoryCallback budgetCategoryCallback);
}
