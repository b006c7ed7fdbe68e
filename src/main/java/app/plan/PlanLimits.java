/*
 * Pairs current item counts with free plan limits. The counts come from the shared instances of
 * the transaction, account, goal and category services, and each limit is read from the app
 * preferences with a built-in default. Use the single INSTANCE, since the constructor is private.
 */
package app.plan;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import app.alerts.AccountDataManager;
import app.alerts.CategoryListCache;
import app.alerts.GoalRepository;
import app.alerts.TransactionQueryService;

public final class PlanLimits {

    public static final PlanLimits INSTANCE = new PlanLimits();

    private PlanLimits() {
    }

    public final Integer getBillList() {
        return TransactionQueryService.getInstance().getRecurringBillsCount2();
    }

    public final Integer getAccountCount() {
        return AccountDataManager.getInstance().getMyAccountsCount();
    }

    public final Integer getGoalCount() {
        return GoalRepository.getInstance().getGoalCount();
    }

    public final Integer getCategoryCount() {
        return CategoryListCache.getInstance().getCategoryCount();
    }

    // a stored value of zero or less falls back to the default limit
    private int getLimit(String key, int fallback) {
        int limit = TimelyBillsApplication.getAppPreferences().getInt(key, 0);
        return limit > 0 ? limit : fallback;
    }

    /**
     * Example: with nothing stored the key reads 0 and the limit is 10; a stored 15 gives 15.
     */
    public final Integer getBillListLimit() {
        return getLimit("free_plan_bill_limit", 10);
    }

    /**
     * Read from the budget limit key, not a category key.
     */
    public final Integer getCategoryCountLimit() {
        return getLimit("free_plan_budget_limit", 5);
    }

    public final Integer getCustomCategoryCountLimit() {
        return getLimit("free_plan_custom_category_limit", 5);
    }

    public final Integer getAccountCountLimit() {
        return getLimit("free_plan_account_limit", 5);
    }

    public final Integer getGoalCountLimit() {
        return getLimit("free_plan_goal_limit", 2);
    }
}
