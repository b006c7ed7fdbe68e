/*
 * Turns per-category amount lists into totals keyed by CategoryModel and writes a month-over-month
 * spending message into a TextView. The two sum methods add amounts into a LinkedHashMap, pass it
 * to TransactionHelper.sortMapByValue with a ReverseOrderComparator and return the map that call
 * gives back. Null or empty input returns an empty map without sorting. Expense totals roll up to
 * the parent category, while income totals stay on their own category. showExpenseInsights
 * compares a current total it is given with the previous calendar month's total from
 * TransactionQueryService.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryIncomeData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ExpenseInsights {
    private static final Logger logger = LoggerFactory.getLogger(ExpenseInsights.class);
    /**
     * Entries with a null amount or category id are skipped. An unknown category id falls back to
     * the cache's default category, so its amount still counts. A category whose group id is above
     * 0 adds its amount to the parent instead. Example: two subcategories under parent 2 holding
     * 40 and 60 give parent 2 a total of 100 and no row for either subcategory. Amounts are summed
     * only when the keys are equal under CategoryModel equals and hashCode.
     */
    public static LinkedHashMap sumExpensesByCategory(List<CategoryExpenseData> categoryExpenseData) {
        LinkedHashMap<CategoryModel, Double> sortedCategoryExpensesTotal = new LinkedHashMap<>();
        if ( categoryExpenseData != null && categoryExpenseData.size()>0){
            for (CategoryExpenseData catExpense : categoryExpenseData) {
                if (catExpense != null && catExpense.getCategoryId() != null && catExpense.getExpenseAmount() != null) {
                    BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(catExpense.getCategoryId());
                    // A category that has a null id is handled like one that was not found.
                    if (billCategory == null || billCategory.getId() == null) {
                        billCategory = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    if (billCategory != null) {
                        CategoryModel category = CategoryHelper.fromBillCategory(billCategory, null);

                        // add expense for parent category if parent id is set
                        if (category.getGroupId() != null && category.getGroupId() > 0) {
                            // Looks up the parent by group id; if that gives no category or one
                            // without an id, the amount is dropped and the loop moves on.
                            billCategory = BillCategoryCache.getInstance().getCategoryById(category.getGroupId());
                            category = CategoryHelper.fromBillCategory(billCategory, null);
                            if (category != null && category.getId() != null) {
                                double totalExp = 0;
                                // The first amount for a key starts its total, and each later
                                // amount adds to it.
                                if (sortedCategoryExpensesTotal.containsKey(category)) {
                                    if (sortedCategoryExpensesTotal.get(category) != null) {
                                        totalExp = sortedCategoryExpensesTotal.get(category) + catExpense.getExpenseAmount();
                                    }
                                } else {
                                    totalExp = catExpense.getExpenseAmount();
                                }
                                sortedCategoryExpensesTotal.put(category, totalExp);
                            }
                            continue;
                        }  else {
                            double totalExp = 0;
                            if (sortedCategoryExpensesTotal.containsKey(category)) {

                                if (sortedCategoryExpensesTotal.get(category) != null) {
                                    totalExp = sortedCategoryExpensesTotal.get(category) + catExpense.getExpenseAmount();

                                }
                            } else {
                                totalExp = catExpense.getExpenseAmount();

                            }
                            sortedCategoryExpensesTotal.put(category, totalExp);
                        }
                    }
                }
            }


            sortedCategoryExpensesTotal = TransactionHelper.sortMapByValue(sortedCategoryExpensesTotal, new ReverseOrderComparator());

        }

        return sortedCategoryExpensesTotal;
    }

    /**
     * Works like sumExpensesByCategory but for incomes. Ids unknown to IncomeCategoryService are
     * skipped rather than mapped to a default, and there is no parent roll-up, so subcategories
     * keep their own totals. Example: two entries of 25 for one category give one key with 50.
     */
    public static LinkedHashMap sumIncomesByCategory(List<CategoryIncomeData> categoryIncomeData) {
        LinkedHashMap<CategoryModel, Double> sortedCategoryIncomesTotal = new LinkedHashMap<>();
        if ( categoryIncomeData != null && categoryIncomeData.size()>0){
            for (CategoryIncomeData catExpense : categoryIncomeData) {
                if (catExpense != null && catExpense.getCategoryId() != null && catExpense.getAmount() != null) {
                    IncomeCategory billCategory = IncomeCategoryService.getInstance().getCategory(catExpense.getCategoryId());
                    if (billCategory != null) {
                        CategoryModel category = CategoryHelper.fromIncomeCategory(billCategory, null);

                            double totalExp = 0;
                            if (sortedCategoryIncomesTotal.containsKey(category)) {

                                if (sortedCategoryIncomesTotal.get(category) != null) {
                                    totalExp = sortedCategoryIncomesTotal.get(category) + catExpense.getAmount();

                                }
                            } else {
                                if (category != null) {
                                    totalExp = catExpense.getAmount();
                                }

                            }
                        sortedCategoryIncomesTotal.put(category, totalExp);
                        }
                }
            }

            sortedCategoryIncomesTotal = TransactionHelper.sortMapByValue(sortedCategoryIncomesTotal, new ReverseOrderComparator());

        }

        return sortedCategoryIncomesTotal;
    }

    /**
     * Acts only when the previous month's total is non-zero; otherwise the view keeps the text and
     * visibility it had. A negative total on either side counts as 0. Higher spending shows the
     * increase in red. Lower spending shows green: up to day 10 of the month the message carries
     * last month's full total, and after that the amount saved so far. Example: current 800 and
     * last 1000 shows 200 on day 15 and 1000 on day 5.
     */
    public static void showExpenseInsights(Activity activity,DateExpenseData dateExpenseRangeData, TextView textView) {
        LogUtil.info(logger,  "setExpenseInsightsData()...starts");

        try{
            String expenseInsights = "";

            // The month is taken from today's date, so the comparison is always with the calendar
            // month before the current one, whatever range dateExpenseRangeData covers.
            DateExpenseData previousMonthTotal = TransactionQueryService.getInstance().getMonthTotalExpensesData2(DateUtils.previousMonth(new Date()), Boolean.FALSE);

            if (previousMonthTotal !=null && previousMonthTotal.getExpenseAmount() !=null && previousMonthTotal.getExpenseAmount() != 0){
                double currentMonthTotal = 0;
                double lastMonthTotal=0;
                // A null or non-positive current amount counts as 0, so a positive previous total
                // then always gives a lower-spending message.
                if (dateExpenseRangeData != null && dateExpenseRangeData.getExpenseAmount() != null && dateExpenseRangeData.getExpenseAmount() > 0){
                    currentMonthTotal = dateExpenseRangeData.getExpenseAmount();
                }
                if (previousMonthTotal.getExpenseAmount() > 0){
                    lastMonthTotal = previousMonthTotal.getExpenseAmount();
                }
                String lastMonth = DateUtils.formatMonthYearSmart(DateUtils.previousMonth(new Date()));
                if (currentMonthTotal > lastMonthTotal){

                    // The resource string is filled with the currency symbol, the formatted
                    // increase and the month label, in that order.
                    expenseInsights =  String.format(activity.getString(R.string.label_info_higher_expense_insights),
                            CurrencyFormatter.getCurrencySymbol(), CurrencyFormatter.formatAmount(currentMonthTotal-lastMonthTotal), lastMonth);
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                } else if (currentMonthTotal < lastMonthTotal){

                    // A day of the month up to 10 picks the message with last month's total
                    // instead of the difference.
                    if (DateUtils.dayOfMonth(new Date())<=10){
                        expenseInsights =  String.format(activity.getString(R.string.label_info_lower_expense_insights),
                                CurrencyFormatter.getCurrencySymbol(), CurrencyFormatter.formatAmount(lastMonthTotal), lastMonth);

                        textView.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    } else {
                        expenseInsights =  String.format(activity.getString(R.string.label_info_lower_expense_by_insights),
                                CurrencyFormatter.getCurrencySymbol(), CurrencyFormatter.formatAmount(lastMonthTotal-currentMonthTotal), lastMonth);
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.green));

                    }
                }

                // if there are no change in last month and current month total expence, show nothing.
                if (!expenseInsights.isEmpty()){
                    textView.setText(expenseInsights);
                    textView.setVisibility(View.VISIBLE);
                } else
                    textView.setVisibility(View.INVISIBLE);
            }
        } catch(Exception e){
            // Any exception is logged at info level; changes already made to the view stay in
            // place.
            LogUtil.info(logger,  "setExpenseInsightsData()...exception occurs e: " + e);
        }


    }

}
