/*
 * Carries one sub-category budget for a given date. prepareSubCategoryBudgetData builds it field
 * by field from a budget TransactionModel. Values the factory does not set, such as expenseAmount
 * and categoryModel, stay null until their setters run.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class SubCategoryBudgetData implements Serializable {

    /**
     * Has no setter. The factory gives it the same value as budgetAmount, and nothing here changes
     * it afterwards: built from 500.0, then setBudgetAmount(600.0), budgetAmount reads 600.0 while
     * this still reads 500.0.
     */
    private Double effectiveBudgetAmount;
    private Double budgetAmount;
    private Boolean carryForward;
    private Double carryForwardAmount;
    private CategoryModel categoryModel;
    private Double expenseAmount;
    private Integer alertPercentage;
    /**
     * Has no setter and is not assigned by the factory, so it is null on objects built here.
     */
    private CategoryBudgetData categoryBudgetData;
    private Integer categoryId;
    private Integer id;
    private Date date;
    private String budgetMovedIn;
    private String budgetMovedOut;

    public SubCategoryBudgetData() {
    }

    public Double getEffectiveBudgetAmount() {
        return effectiveBudgetAmount;
    }

    public Double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public void setCarryForward(Boolean carryForward) {
        this.carryForward = carryForward;
    }

    public Double getCarryForwardAmount() {
        return carryForwardAmount;
    }

    public void setCarryForwardAmount(Double carryForwardAmount) {
        this.carryForwardAmount = carryForwardAmount;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Integer getAlertPercentage() {
        return alertPercentage;
    }

    public void setAlertPercentage(Integer alertPercentage) {
        this.alertPercentage = alertPercentage;
    }

    public CategoryBudgetData getCategoryBudgetData() {
        return categoryBudgetData;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setBudgetMovedIn(String budgetMovedIn) {
        this.budgetMovedIn = budgetMovedIn;
    }

    public void setBudgetMovedOut(String budgetMovedOut) {
        this.budgetMovedOut = budgetMovedOut;
    }

    /** Budget data of a sub-category budget stored as a transaction (type 3) for the month of date. */
    public static SubCategoryBudgetData prepareSubCategoryBudgetData(TransactionModel budget, Date date) {
        // A null budget yields null rather than an empty object, so callers must check the result.
        if (budget == null) {
            return null;
        }
        SubCategoryBudgetData data = new SubCategoryBudgetData();
        data.id = budget.getId();
        data.categoryId = budget.getCategoryId();
        data.budgetAmount = budget.getAmount();
        // Starts equal to budgetAmount, so an amount of 500.0 gives 500.0 for both. The
        // carry-forward and moved amounts on the next lines are copied alongside, not added in.
        data.effectiveBudgetAmount = budget.getAmount();
        data.alertPercentage = budget.getAlertPercentage();
        data.carryForward = budget.getCarryForward();
        data.carryForwardAmount = budget.getCarryForwardAmount();
        data.budgetMovedIn = budget.getBudgetMovedIn();
        data.budgetMovedOut = budget.getBudgetMovedOut();
        // Stores the caller's Date reference itself, so later changes to that Date object show
        // through here.
        data.date = date;
        return data;
    }
}
