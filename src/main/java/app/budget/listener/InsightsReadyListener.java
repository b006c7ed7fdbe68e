/*
 * Callback that receives category budget data together with its matching callback item, and a
 * separate refresh notice.
 */
package app.budget.listener;

import app.budget.model.BudgetCategoryCallback;

import in.dortavik.timelybills.model.CategoryBudgetData;

public interface InsightsReadyListener {
    void onBudgetCategory(CategoryBudgetData budgetData, BudgetCategoryCallback item);

    void onRefresh();
}
