/*
 * Builds in-memory view data for one budget in one period, with no database mapping. The static
 * factories copy fields either from a BudgetModel or from a category budget held as a
 * TransactionModel. The BudgetModel path also asks BudgetHelper for the amount spent in the period
 * and has BudgetCategoryTotals fill the progress values; the transaction path does neither. Fields
 * such as mainBudgetModel, iconName and localIdLong have no setter and get their values only from
 * these factories. The one-argument getEffectiveBudgetAmount recomputes the amount from
 * budgetAmount and the carry-forward fields, while the no-argument getter returns whatever was
 * stored.
 */
package in.dortavik.timelybills.model;

import app.budget.BudgetCategoryTotals;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;

import java.io.Serializable;
import java.util.Date;

public class CategoryBudgetData implements Serializable {

    private Integer recurringCategoryId;
    private Long startDateLong;
    private Integer recurringCount;
    private Integer dayOfMonth;
    /**
     * Value copied by the factories. The no-argument getter returns it as stored, while the
     * overload below prefers budgetAmount.
     */
    private Double effectiveBudgetAmount;
    private Double expenseAmount;
    private String title;
    private String categoryIds;
    private Integer alertPercentage;
    private Double percentage;
    private Long endDateLong;
    /**
     * Always the budget passed to the BudgetModel path, never its secondary model. It is null for
     * data built from a TransactionModel.
     */
    private BudgetModel mainBudgetModel;
    private Boolean includeInCatTotal;
    private String recurringIdLong;
    private Integer budgetType;
    private String currencyCode;
    private Integer progressPercentage;
    private Integer progressColor;
    private Integer textColor;
    private String expenseInfoText;
    private String createdUserId;
    private String userId;
    private String iconName;
    private String iconColor;
    private String imageName;
    private Boolean familyShare;
    private String accountIds;
    private Boolean includeSelectedTnx;
    /**
     * The plain amount, without carry-forward; both factories copy the source amount into it.
     */
    private Double budgetAmount;
    private CategoryModel categoryModel;
    private Integer id;
    private Integer categoryId;
    private String budgetMovedIn;
    private String budgetMovedOut;
    private String localIdLong;
    /**
     * Counts only when carryForward is Boolean.TRUE, and getEffectiveBudgetAmount(boolean) checks
     * both.
     */
    private Double carryForwardAmount;
    private Boolean carryForward;
    /**
     * The date the factories were given. Only a setter exists, and
     * prepareCategoryBudgetDataByBudgetModel sets it before computing the expense.
     */
    private Date date;
    private Boolean addedToMonthlyBudget;
    private Double reserveAmount;
    private Double progressPercent;
    private BillCategory category;
    private Boolean expensenndable;
    private Double deltaBudgetAmount;
    private Double deltaExpenseAmount;

    /**
     * Creates an empty object with all fields null; prepareCategoryBudgetDataByBudgetModel also
     * creates one when given null data.
     */
    public CategoryBudgetData() {
    }

    public Integer getRecurringCategoryId() {
        return recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
    }

    public Long getStartDateLong() {
        return startDateLong;
    }

    public void setStartDateLong(Long startDateLong) {
        this.startDateLong = startDateLong;
    }

    public Integer getRecurringCount() {
        return recurringCount;
    }

    public void setRecurringCount(Integer recurringCount) {
        this.recurringCount = recurringCount;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Returns the stored value. It may be null, and it may already include carry-forward, as it
     * does when copied from a BudgetModel that derives it.
     */
    public Double getEffectiveBudgetAmount() {
        return effectiveBudgetAmount;
    }

    public void setEffectiveBudgetAmount(Double effectiveBudgetAmount) {
        this.effectiveBudgetAmount = effectiveBudgetAmount;
    }

    /**
     * The budget amount for a period; the amount carried over from earlier periods is added only
     * for the running period, and only when carry forward is on.
     */
    public Double getEffectiveBudgetAmount(boolean isCurrentPeriod) {
        // Falls back from budgetAmount to the stored effectiveBudgetAmount and then to 0.0, so the
        // result is never null. Example: budgetAmount null, effectiveBudgetAmount 400,
        // carryForward true and carryForwardAmount 50 give 450 for the current period and 400
        // otherwise.
        double amount = budgetAmount != null ? budgetAmount
                : (effectiveBudgetAmount != null ? effectiveBudgetAmount : 0.0);
        // Boolean.TRUE.equals treats a null carryForward as off, and a null carryForwardAmount is
        // skipped instead of unboxed.
        if (isCurrentPeriod && Boolean.TRUE.equals(carryForward) && carryForwardAmount != null) {
            amount += carryForwardAmount;
        }
        return amount;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public Integer getAlertPercentage() {
        return alertPercentage;
    }

    public void setAlertPercentage(Integer alertPercentage) {
        this.alertPercentage = alertPercentage;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Long getEndDateLong() {
        return endDateLong;
    }

    public void setEndDateLong(Long endDateLong) {
        this.endDateLong = endDateLong;
    }

    public BudgetModel getMainBudgetModel() {
        return mainBudgetModel;
    }

    public Boolean getIncludeInCatTotal() {
        return includeInCatTotal;
    }

    public void setIncludeInCatTotal(Boolean includeInCatTotal) {
        this.includeInCatTotal = includeInCatTotal;
    }

    public String getRecurringIdLong() {
        return recurringIdLong;
    }

    public void setRecurringIdLong(String recurringIdLong) {
        this.recurringIdLong = recurringIdLong;
    }

    public Integer getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(Integer progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public Integer getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(Integer progressColor) {
        this.progressColor = progressColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public String getExpenseInfoText() {
        return expenseInfoText;
    }

    public void setExpenseInfoText(String expenseInfoText) {
        this.expenseInfoText = expenseInfoText;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getImageName() {
        return imageName;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(String accountIds) {
        this.accountIds = accountIds;
    }

    public Boolean getIncludeSelectedTnx() {
        return includeSelectedTnx;
    }

    public void setIncludeSelectedTnx(Boolean includeSelectedTnx) {
        this.includeSelectedTnx = includeSelectedTnx;
    }

    public Double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    /**
     * Among the factories, only prepareCategoryBudgetData sets id and categoryId, taking them from
     * the transaction; the BudgetModel path leaves them null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getBudgetMovedIn() {
        return budgetMovedIn;
    }

    public void setBudgetMovedIn(String budgetMovedIn) {
        this.budgetMovedIn = budgetMovedIn;
    }

    public String getBudgetMovedOut() {
        return budgetMovedOut;
    }

    public void setBudgetMovedOut(String budgetMovedOut) {
        this.budgetMovedOut = budgetMovedOut;
    }

    public String getLocalIdLong() {
        return localIdLong;
    }

    public Double getCarryForwardAmount() {
        return carryForwardAmount;
    }

    public void setCarryForwardAmount(Double carryForwardAmount) {
        this.carryForwardAmount = carryForwardAmount;
    }

    public Boolean getCarryForward() {
        return carryForward;
    }

    public void setCarryForward(Boolean carryForward) {
        this.carryForward = carryForward;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Boxed flag with no default; it is null until set, so test it with Boolean.TRUE.equals.
     */
    public Boolean isAddedToMonthlyBudget() {
        return addedToMonthlyBudget;
    }

    public void setAddedToMonthlyBudget(Boolean addedToMonthlyBudget) {
        this.addedToMonthlyBudget = addedToMonthlyBudget;
    }

    public Double getReserveAmount() {
        return reserveAmount;
    }

    public void setReserveAmount(Double reserveAmount) {
        this.reserveAmount = reserveAmount;
    }

    public Double getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(Double progressPercent) {
        this.progressPercent = progressPercent;
    }

    public BillCategory getCategory() {
        return category;
    }

    public void setCategory(BillCategory category) {
        this.category = category;
    }

    public Boolean isExpensenndable() {
        return expensenndable;
    }

    public void setExpensenndable(Boolean expensenndable) {
        this.expensenndable = expensenndable;
    }

    public Double getDeltaBudgetAmount() {
        return deltaBudgetAmount;
    }

    public Double getDeltaExpenseAmount() {
        return deltaExpenseAmount;
    }

    /**
     * Budget data for the period of the budget that holds date; a secondary budget model, when
     * attached, gives the amounts of that period.
     */
    public static CategoryBudgetData createCategoryBudgetDataModel(BudgetModel budget, Date date) {
        // A null budget gives null here, whereas prepareCategoryBudgetDataByBudgetModel returns an
        // empty object.
        if (budget == null) {
            return null;
        }
        CategoryBudgetData data = new CategoryBudgetData();
        // The recurrence fields come only from this factory, and always from the main budget.
        // prepareCategoryBudgetDataByBudgetModel does not set them, so data passed to it directly
        // keeps its own values.
        data.recurringCategoryId = budget.getRecurringCategoryId();
        data.recurringCount = budget.getRecurringCount();
        data.dayOfMonth = budget.getDayOfMonth();
        // The returned object is the one built here, filled in by the shared copy step.
        return prepareCategoryBudgetDataByBudgetModel(data, budget, date);
    }

    /** Fills data from budget (the amounts of the occurrence at date) and returns it. */
    public static CategoryBudgetData prepareCategoryBudgetDataByBudgetModel(CategoryBudgetData data, BudgetModel budget, Date date) {
        // Null data is replaced by a new object, so the result is never null.
        if (data == null) {
            data = new CategoryBudgetData();
        }
        // With no budget, data is returned without any copying or expense lookup.
        if (budget == null) {
            return data;
        }
        // Fields that describe the budget come from the main budget. The id, period bounds, alert
        // percentage, amounts, carry-forward and moves come from the secondary model when one is
        // attached. Example: a main budget of 500 with a secondary model of 650 gives budgetAmount
        // 650, with the main budget's title and categories.
        BudgetModel amounts = budget.getSecondaryBudgetModel() != null ? budget.getSecondaryBudgetModel() : budget;
        data.mainBudgetModel = budget;
        data.title = budget.getTitle();
        data.categoryIds = budget.getCategoryIds();
        data.accountIds = budget.getAccountIds();
        data.budgetType = budget.getBudgetType();
        data.currencyCode = budget.getCurrencyCode();
        data.createdUserId = budget.getCreatedUserId();
        data.userId = budget.getUserId();
        data.iconName = budget.getIconName();
        data.iconColor = budget.getIconColor();
        data.imageName = budget.getImageName();
        data.familyShare = budget.getFamilyShare();
        data.includeInCatTotal = budget.getIncludeInCatTotal();
        data.includeSelectedTnx = budget.getIncludeSelectedTnx();
        data.recurringIdLong = budget.getRecurringIdLong();
        // Taken from the secondary model when present, so it can differ from the id of
        // mainBudgetModel.
        data.localIdLong = amounts.getLocalIdLong();
        data.startDateLong = amounts.getStartDateLong();
        data.endDateLong = amounts.getEndDateLong();
        data.alertPercentage = amounts.getAlertPercentage();
        data.budgetAmount = amounts.getAmount();
        data.carryForward = amounts.getCarryForward();
        data.carryForwardAmount = amounts.getCarryForwardAmount();
        data.budgetMovedIn = amounts.getBudgetMovedIn();
        data.budgetMovedOut = amounts.getBudgetMovedOut();
        // BudgetModel.getEffectiveBudgetAmount already adds carryForwardAmount when the model
        // carries forward and stores no effective amount. For example, amount 500 with 120 carried
        // gives 620, while budgetAmount stays 500.
        data.effectiveBudgetAmount = amounts.getEffectiveBudgetAmount() != null ? amounts.getEffectiveBudgetAmount() : amounts.getAmount();
        // Every copied field, date included, is set before the helper call below, which receives
        // this same object.
        data.date = date;
        // What was spent (earned) in the occurrence, and the progress the list rows show and sort by.
        data.expenseAmount = BudgetHelper.getInstance().getBudgetIncomeExpenseAmount2(data);
        // A null effectiveBudgetAmount is passed as 0.0 and a null budgetType as 1. expenseAmount
        // is passed exactly as the helper returned it.
        BudgetCategoryTotals.applyProgress(data, data.expenseAmount,
                data.effectiveBudgetAmount != null ? data.effectiveBudgetAmount : 0.0,
                data.budgetType != null ? data.budgetType : 1);
        // Returns the same object it was given, or the new one made above, so callers that passed
        // data in may ignore the result.
        return data;
    }

    /** Budget data of a category budget stored as a transaction (type 3) for the month of date. */
    public static CategoryBudgetData prepareCategoryBudgetData(TransactionModel budget, Date date) {
        // A null transaction gives null, as in createCategoryBudgetDataModel.
        if (budget == null) {
            return null;
        }
        CategoryBudgetData data = new CategoryBudgetData();
        // Unlike the BudgetModel path, this sets id and categoryId. It leaves mainBudgetModel, the
        // period bounds, the recurrence fields, expenseAmount and the progress values null.
        data.id = budget.getId();
        data.categoryId = budget.getCategoryId();
        data.title = budget.getTitle();
        data.budgetAmount = budget.getAmount();
        // No carry-forward is folded in here: amount 300 with carryForward true and 40 carried
        // gives 300, and only getEffectiveBudgetAmount(true) returns 340.
        data.effectiveBudgetAmount = budget.getAmount();
        data.alertPercentage = budget.getAlertPercentage();
        data.budgetType = budget.getBudgetType();
        data.carryForward = budget.getCarryForward();
        data.carryForwardAmount = budget.getCarryForwardAmount();
        data.budgetMovedIn = budget.getBudgetMovedIn();
        data.budgetMovedOut = budget.getBudgetMovedOut();
        data.localIdLong = budget.getLocalIdLong();
        data.familyShare = budget.getFamilyShare();
        data.createdUserId = budget.getCreatedUserId();
        data.userId = budget.getUserId();
        // The date is only stored; nothing in this path uses it to compute amounts.
        data.date = date;
        return data;
    }
}
