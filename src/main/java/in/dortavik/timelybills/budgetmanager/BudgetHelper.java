/*
 * Budget arithmetic and presentation helpers: they parse, sum and rewrite move strings made of
 * bracketed [amount,time,localId] entries, turn budget transactions plus a per-category expense
 * map into CategoryBudgetData rows while accumulating totals into a shared BudgetSummary, and
 * compute period progress, tints, badges and health levels. buildCategoryExpenseMap produces the
 * CategoryModel-keyed map that buildCategoryBudgetList reads, and both write fields of the same
 * summary. Sorting goes through buildComparator, using a BudgetSortOrder that getSortOrder reads
 * from preferences. A badge type and its change time live in preferences:
 * calculateBudgetBadgeType2 computes the type, saveBudgetBadgeType stores both values, and
 * resetBadgeIfNewDay clears the type when the month changes.
 */
package in.dortavik.timelybills.budgetmanager;

import app.budget.model.BudgetSortOrder;
import app.budget.model.RecurrenceType;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.IncomeCategoryService;
import app.alerts.TransactionQueryService;
import app.budget.BudgetDateHelper;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import report.CashflowData;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.BudgetHistoryData;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MoveCategoryBudgetData;
import in.dortavik.timelybills.model.SubCategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Mixes static helpers with instance methods; the instance methods are reached through the single
 * instance from getInstance and read no instance fields, so they need no set-up call first.
 */
public class BudgetHelper {

    protected static final Logger LOG = LoggerFactory.getLogger(BudgetHelper.class);
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static BudgetHelper instance = new BudgetHelper();

    /**
     * Turns a move string into display rows. Entries are split on "]," and stripped of brackets,
     * then read as amount, a long time value and the local id of the other budget. Example:
     * "[50.0,1000,a7],[20.0,2000,b3]" yields two candidates; each becomes a row only if it has at
     * least three fields and getBudgetByLocalId finds the budget, so unknown ids are dropped. A
     * non-numeric amount or time throws NumberFormatException to the caller. Null or empty input
     * gives an empty list.
     */
    public static List parseMoveCategoryBudgetData(String budgetMoved, Integer budgetType){
        List moveCategoryBudgetDataList = new ArrayList<>();
        if (budgetMoved != null && !budgetMoved.isEmpty()){
            String [] budgetMovedIns = budgetMoved.split("],");
            if (budgetMovedIns != null && budgetMovedIns.length > 0){
                for (String item : budgetMovedIns){
                    item = item.replace("[", "");
                    item = item.replace("]","");
                    String [] itemArray = item.split(",");
                    if (itemArray != null && itemArray.length > 2){
                        long budgetMovedTime = Long.parseLong(itemArray[1]);
                        BudgetModel model = BudgetDataManager.getInstance().getBudgetByLocalId(itemArray[2]);
                        if (model != null){
                            MoveCategoryBudgetData moveCategoryBudgetData =  new MoveCategoryBudgetData();
                            moveCategoryBudgetData.setCategoryName(model.getTitle());
                            moveCategoryBudgetData.setAmount(Double.parseDouble(itemArray[0]));
                            moveCategoryBudgetData.setBudgetMovedTime(budgetMovedTime);
                            // The row keeps the found budget's own local id, so serializing this
                            // list writes that id back as the third field.
                            moveCategoryBudgetData.setTransactionLocalIdLong(model.getLocalIdLong());
                            String budgetFormatDate = "";
                            // A recurring instance takes its frequency text from the main budget
                            // of its recurrence, using that budget's recurrence type and count
                            // with this instance's own start and end; a one-off budget shows its
                            // plain start-to-end range.
                            if (model.getRecurringIdLong() != null && !model.getRecurringIdLong().isEmpty()){
                                BudgetModel modelLast = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(model.getRecurringIdLong());
                                Date startDate = DateUtils.parseCompactDate(model.getStartDateLong());
                                Date endDate = DateUtils.parseCompactDate(model.getEndDateLong());
                                budgetFormatDate = BudgetDateHelper.formatFrequencyText(modelLast.getRecurringCategoryId(), modelLast.getRecurringCount(), startDate, endDate);
                            } else {
                                budgetFormatDate = BudgetDateHelper.formatBudgetDate2(model.getStartDateLong(), model.getEndDateLong());
                            }
                            moveCategoryBudgetData.setBudgetFormatDate(budgetFormatDate);
                            moveCategoryBudgetDataList.add(moveCategoryBudgetData);
                        }
                    }
                }
            }
        }
        return moveCategoryBudgetDataList;
    }

    /**
     * Creates and configures a comparator based on the provided sort order
     *
     * @param order The {@link BudgetSortOrder} to use for sorting
     * @return A {@link Comparator} for {@link CategoryBudgetData} objects
     */
    private Comparator<CategoryBudgetData> buildComparator(BudgetSortOrder order) {
        // Title orders compare case-insensitively with null titles last; every descending order
        // here, whether built with reversed() or by swapping arguments, also inverts the null
        // rule, so null keys come first. The default branch falls back to title ascending. A null
        // order would throw in the switch, which is why buildSortedBudgetData only sorts when an
        // order is given.
        return switch (order) {
            case NAME_DESC -> Comparator.comparing(
                    CategoryBudgetData::getTitle, 
                    Comparator.nullsLast(String::compareToIgnoreCase)
            ).reversed();
            
            case NAME_ASC -> Comparator.comparing(
                    CategoryBudgetData::getTitle, 
                    Comparator.nullsLast(String::compareToIgnoreCase)
            );
            
            // Both amount orders key on the effective budget amount, through two helpers that
            // return the same value.
            case AMOUNT_DESC -> Comparator.comparing(
                    BudgetHelper::getEffectiveAmount, 
                    Comparator.nullsLast(Double::compare)
            ).reversed();
            
            case AMOUNT_ASC -> Comparator.comparing(
                    BudgetHelper::effectiveAmountOf, 
                    Comparator.nullsLast(Double::compare)
            );
            
            // Progress orders use the percentage already stored on each row, not a value
            // recomputed here.
            case PROGRESS_DESC -> Comparator.comparing(
                    CategoryBudgetData::getPercentage, 
                    Comparator.nullsLast(Double::compare)
            ).reversed();
            
            case PROGRESS_ASC -> Comparator.comparing(
                    CategoryBudgetData::getPercentage, 
                    Comparator.nullsLast(Double::compare)
            );
            
            // Remaining is effective budget minus expense, or null when either is missing; see
            // getRemainingAmount.
            case REMAINING_DESC -> (a, b) -> compareRemainingDesc(a, b);
            
            case REMAINING_ASC -> (a, b) -> compareRemainingAsc(a, b);
            
            // Duration is the day count between the parsed compact start and end dates of each
            // row.
            case DURATION_DESC -> (a, b) -> compareDurationDesc(a, b);
            
            case DURATION_ASC -> (a, b) -> compareDurationAsc(a, b);
            
            default -> Comparator.comparing(
                    CategoryBudgetData::getTitle, 
                    Comparator.nullsLast(String::compareToIgnoreCase)
            );
        };
    }
    
    /**
     * @return The singleton instance of BudgetHelper
     */
    public static BudgetHelper getInstance() {
        return instance;
    }


    /**
     * Share of a period that has passed, counting both ends as whole days. Example: if daysBetween
     * gives 29 from start to end and 9 from start to today, the total is 30, elapsed is 10 and the
     * result is 1000 / 30 = 33. The result is not clamped: today before the start gives zero or
     * less, today after the end gives more than 100. A null start or end returns 0.
     */
    public static int getTimeProgressPercent(Date start, Date end) {
        if (start == null || end == null) return 0;

        Calendar calendar = Calendar.getInstance();
        Date now = DateUtils.now(); // Today's date

        // Adding 1 to both counts makes the first day of the period already count as one elapsed
        // day.
        int totalDays = DateUtils.daysBetween(start, end) + 1;
        int elapsedDays = DateUtils.daysBetween(start, now) + 1;

        return elapsedDays * 100 / totalDays;
    }
    /**
     * Day of month over the month's length, truncated. Example: day 15 of a 30-day month gives 50,
     * day 1 of a 31-day month gives 3, and the last day always gives 100. Uses the default time
     * zone and locale of Calendar.getInstance.
     */
    public static int getMonthProgressPercent() {
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int progressPercent = (dayOfMonth * 100) / totalDaysInMonth;

        return progressPercent;
    }

    /**
     * Returns the number of history rows that are within budget.
     * A row is within budget when its actual expense is less than or equal to the allocated budget.
     *
     * @param history List of historical budget rows to evaluate
     * @return number of rows where expenseAmount &lt;= budgetAmount
     */
    public static int countWithinBudget(List<BudgetHistoryData> history) {
        // Null history gives 0 and null rows are skipped; equality counts as within budget, so
        // spending exactly the budget is a success.
        int count = 0;
        if (history != null) {
            for (BudgetHistoryData h : history) {
                if (h != null && h.getExpenseAmount() <= h.getBudgetAmount()) count++;
            }
        }
        return count;
    }
    /**
     * Moves the start forward by 14 days for a two-week period or 7 otherwise; Calendar.add on
     * DAY_OF_WEEK shifts by whole days and rolls over month and year. isTwoWeeks is unboxed, so it
     * must be non-null whenever startDate is set. A null start returns null.
     */
    public static Date getDateAfterWeeks(Date startDate, Boolean isTwoWeeks) {
        Date endDate = null;
        if (startDate != null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            if (isTwoWeeks)
                cal.add(Calendar.DAY_OF_WEEK, 14);
            else
                cal.add(Calendar.DAY_OF_WEEK, 7);
            endDate = cal.getTime();
        }
        return endDate;
    }
    /**
     * Short period text: only the day unit is localized, weeks and years get W and Y suffixes, and
     * every other recurrence type, month included, falls to M. Example: count 2 with a week type
     * gives "2W". The context is read only for the day unit.
     */
    public static String getPeriodLabel(Context context, Integer recurrenceTypeId, int count) {
        if (context == null) {
            context = TimelyBillsApplication.f();
        }

        return switch (RecurrenceType.fromValue(recurrenceTypeId)) {
            case DAY -> count + " " + context.getString(R.string.day_or_days);
            case WEEK -> count + "W";
            case YEAR -> count + "Y";
            default   -> count + "M";
        };
    }
    /**
     * Maps a spent/total ratio to a clamped 1-based index within a list of segmentCount items.
     * Integer ceiling division: (spent * segmentCount + 99) / 100, clamped to [1, segmentCount].
     *
     * @param progressPercent percentage from (budgetSpent / budgetExpense) * 100
     * @param segmentCount    total number of segments
     * @return 1-based index, clamped to [1, segmentCount]; returns 1 when segmentCount < 1
     */
    public static int getClampedProgressIndex(int progressPercent, int segmentCount) {
        // Worked values with 6 segments: 45 gives (270 + 99) / 100 = 3; 0 gives 0 and is raised to
        // 1; 100 gives 6; 150 gives 9 and is capped at 6; negatives clamp to 1. Adding 99 turns
        // the integer division into a ceiling, so 17 percent already moves into segment 2 while 16
        // stays in segment 1.
        if (segmentCount < 1) return 1;
        int index = (progressPercent * segmentCount +99) /100 ;
        return Math.max(1, Math.min(index, segmentCount));
    }

    /**
     * Type 1 stays green up to 100 percent, turning yellow only when a positive alert percentage
     * is strictly exceeded, and red above 100; type 2 is green once it reaches 100 and yellow
     * below; any other type keeps the green default. Example: type 1 at 85 with alert 80 is
     * yellow, at 80 with alert 80 green, at 101 red. The context is read only for the yellow
     * colour.
     */
    public static ColorStateList getProgressTint(Context context,int type, int progressPercent, Integer alertPercent) {
            ColorStateList tint = ColorStateList.valueOf(ChartUtils.colorGreen);
        if (type == 1) {
            if (progressPercent <= 100) {
                if (alertPercent != null && alertPercent > 0 && progressPercent > alertPercent){
                    tint = ColorStateList.valueOf(context.getResources().getColor(R.color.warning_yellow));
                } else {
                    tint = ColorStateList.valueOf(ChartUtils.colorGreen);
                }
            } else {
                tint = ColorStateList.valueOf(ChartUtils.colorRed);
            }
        } else if (type == 2) {
            if (progressPercent >= 100) {
                tint = ColorStateList.valueOf(ChartUtils.colorGreen);
            } else {
                tint = ColorStateList.valueOf(context.getResources().getColor(R.color.warning_yellow));
            }
        }
        return tint;
    }

    /**
     * Lower-cased recurrence label, or an empty string when the type has no label.
     */
    public static String getPeriodName(Integer recurrenceTypeId) {
        String name = RecurrenceType.fromValue(recurrenceTypeId).getLabel();
        return name != null ? name.toLowerCase() : "";
    }
    /**
     * Snaps startDate, in place, and the selected date (today when null) to the first day of their
     * weeks, then measures whole weeks between them. For a two-week cycle an odd gap moves
     * startDate back one week, so the two end up an even number of weeks apart. Example: a gap of
     * 3 weeks becomes 4 if startDate was earlier, or 2 if it was later. startDate must be
     * non-null; the same instance is returned.
     */
    public static Calendar alignCalendarToWeek(Calendar startDate, Date selectedDate, boolean isTwoWeeks_1) {
        Calendar currentWeekStart = Calendar.getInstance();
        if (selectedDate != null){
            currentWeekStart.setTime(DateUtils.noonOf(selectedDate));
        }

        currentWeekStart.set(Calendar.DAY_OF_WEEK, currentWeekStart.getFirstDayOfWeek());
        startDate.set(Calendar.DAY_OF_WEEK, currentWeekStart.getFirstDayOfWeek());

        long diffInMillis = Math.abs(startDate.getTime().getTime() - currentWeekStart.getTime().getTime());
        // The millisecond gap is made absolute and truncated to whole days, then to whole weeks,
        // so only the parity of the week count matters below.
        int weeksBetween = (int) TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS) / 7;

        if (weeksBetween % 2 == 1 && isTwoWeeks_1) {
            startDate.add(Calendar.DAY_OF_MONTH, -7);
        }
        return startDate;
    }

    /**
     * Type 1 maps to the urgent text and any other value to on-track.
     */
    public static String getBudgetBadgeText(int type){

        if (type == 1){
            return TimelyBillsApplication.f().getString(R.string.budget_status_urgent);
        } else {
            return TimelyBillsApplication.f().getString(R.string.budget_status_on_track);
        }
    }

    /**
     * Type 2 is an income budget; every other type is an expense budget.
     */
    public static String getBudgetTypeLabel(int budgetType) {
        if (budgetType == 2) {
            return TimelyBillsApplication.f().getString(R.string.label_income_budget);
        }
        return TimelyBillsApplication.f().getString(R.string.label_expense_budget);
    }
    /**
     * Same inclusive day arithmetic as getTimeProgressPercent, but start, end and today are all
     * normalized with DateUtils.noonOf first, so the time of day of each input does not change the
     * day counts. The result is not clamped, and no null check is made on the dates.
     */
    public static int getNormalizedProgressPercent(Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();

        int totalDaysInPeriod = DateUtils.daysBetween(DateUtils.noonOf(startDate), DateUtils.noonOf(endDate)) + 1;
        Date currentDate = DateUtils.noonOf(calendar.getTime());
        int daysCompleted = DateUtils.daysBetween(DateUtils.noonOf(startDate), currentDate) + 1;
        int progressPercent = (daysCompleted * 100) / totalDaysInPeriod;

        return progressPercent;
    }

    // --- Comparator helpers ---

    private static Double getEffectiveAmount(CategoryBudgetData d) {
        // Returns the effective amount as stored on the row; key extractor for the descending
        // amount order.
        return d.getEffectiveBudgetAmount();
    }

    private static Double effectiveAmountOf(CategoryBudgetData d) {
        // Same value as getEffectiveAmount; key extractor for the ascending amount order.
        return d.getEffectiveBudgetAmount();
    }

    /**
     * Swapping the arguments to the nullsLast comparator inverts every result, including the null
     * rule, so rows without a remaining amount sort first. Example: remaining amounts 50 and 120
     * sort as 120, 50.
     */
    private static int compareRemainingDesc(CategoryBudgetData a, CategoryBudgetData b) {
        Double remA = getRemainingAmount(a);
        Double remB = getRemainingAmount(b);
        return Comparator.nullsLast(Double::compare).compare(remB, remA);
    }

    /**
     * Ascending by remaining amount with rows lacking one at the end; an overspent row has a
     * negative remaining amount and sorts before any row with money left.
     */
    private static int compareRemainingAsc(CategoryBudgetData a, CategoryBudgetData b) {
        Double remA = getRemainingAmount(a);
        Double remB = getRemainingAmount(b);
        return Comparator.nullsLast(Double::compare).compare(remA, remB);
    }

    /**
     * Longest period first. Day counts are primitives boxed for the comparator, so nullsLast never
     * sees a null here.
     */
    private static int compareDurationDesc(CategoryBudgetData a, CategoryBudgetData b) {
        long durA = DateUtils.daysBetween(DateUtils.parseCompactDate(a.getStartDateLong()), DateUtils.parseCompactDate(a.getEndDateLong()));
        long durB = DateUtils.daysBetween(DateUtils.parseCompactDate(b.getStartDateLong()), DateUtils.parseCompactDate(b.getEndDateLong()));
        return Comparator.nullsLast(Long::compare).compare(durB, durA);
    }

    /**
     * Shortest period first; equal durations compare as 0 and keep their order under the stable
     * list sort.
     */
    private static int compareDurationAsc(CategoryBudgetData a, CategoryBudgetData b) {
        long durA = DateUtils.daysBetween(DateUtils.parseCompactDate(a.getStartDateLong()), DateUtils.parseCompactDate(a.getEndDateLong()));
        long durB = DateUtils.daysBetween(DateUtils.parseCompactDate(b.getStartDateLong()), DateUtils.parseCompactDate(b.getEndDateLong()));
        return Comparator.nullsLast(Long::compare).compare(durA, durB);
    }


    /**
     * Builds one row per resolvable, non-deleted budget transaction, taking spending from
     * expenseMap as built by buildCategoryExpenseMap. Expense budgets (type null, 0 or 1) ending
     * in another month only add a reserve and are left out of the list; income budgets (type 2)
     * are always listed; other types are resolved but never listed. summary is written while rows
     * are processed, so it must be non-null whenever any row qualifies. Afterwards the
     * distinct-category totals overwrite spent and baseBudget, or saved and overspent once any
     * income budget was seen.
     */
    public static List buildCategoryBudgetList(Collection transactionList, LinkedHashMap expenseMap,
                                               BudgetSummary summary, Date selectedMonth) {
        List budgetList = new ArrayList();

        // No transactions returns an empty list and leaves summary untouched.
        if (transactionList == null || transactionList.isEmpty()) {
            return budgetList;
        }

        // Keyed by category id: the first expense seen per id, so spending of a child that is also
        // folded into its group's figure is summed once in the totals.
        HashMap hmCategoryExpense = new HashMap();
        // Keyed by category id: the budget amount that counts toward the monthly total.
        HashMap hmCategoryBudget = new HashMap();

        // First pass: register every budgeted category
        for (TransactionModel t : (Collection<TransactionModel>) transactionList) {
            // Seeding every active budgeted id with 0.0 lets later checks for a group's key see
            // the group as budgeted even when its row comes after its children's rows. Null or
            // non-positive ids, rows without an amount and deleted rows are ignored. The seeded
            // zeros also mean children of budgeted groups add nothing to the budget total.
            if (t.getCategoryId() != null && t.getCategoryId().intValue() > 0
                    && t.getAmount() != null
                    && (t.getStatus() == null || t.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {
                hmCategoryBudget.put(t.getCategoryId(), 0.0);
            }
        }

        // Second pass: build budget data list and track expenses
        Integer budgetType = 1;
        CategoryModel category = null;
        // This pass relies on the fully seeded budget map, so the two loops cannot be merged into
        // one.
        for (TransactionModel tnx : (Collection<TransactionModel>) transactionList) {
            if (tnx != null && tnx.getCategoryId() != null && tnx.getAmount() != null
                    && (tnx.getStatus() == null || tnx.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {
                // Type 2 resolves the id among income categories and everything else among bill
                // categories; a row whose category cannot be resolved is dropped without touching
                // summary.
                if (tnx.getBudgetType() != null && tnx.getBudgetType().intValue() == 2) {
                    category = CategoryHelper.fromIncomeCategory(
                            IncomeCategoryService.getInstance().getCategory(tnx.getCategoryId()), null);
                } else {
                    category = CategoryHelper.fromBillCategory(
                            BillCategoryCache.getInstance().getCategoryById(tnx.getCategoryId()), null);
                }
                if (category != null) {
                    CategoryBudgetData b = new CategoryBudgetData();
                    b.setCategoryId(category.getId());
                    b.setCategoryModel(category);
                    b.setBudgetAmount(tnx.getAmount());
                    b.setCarryForwardAmount(tnx.getCarryForwardAmount());
                    // A missing carry-forward flag is stored as false.
                    b.setCarryForward(tnx.getCarryForward() != null ? tnx.getCarryForward() : false);
                    b.setId(tnx.getId());
                    b.setAlertPercentage(tnx.getAlertPercentage());

                    // Divisor of the expense progress below; it holds the transaction amount.
                    Double budgetAmount = tnx.getAmount().doubleValue();
                    Double expenseAmount = 0.0;

                    // For carry-forward budgets the stored amount set above is replaced by the
                    // amount calculateCarryForward computes for selectedMonth.
                    if (tnx.getCarryForward() != null && tnx.getCarryForward()) {
                        b.setCarryForwardAmount(calculateCarryForward(tnx, selectedMonth));
                    }
                    if (tnx.getBudgetMovedIn() != null && !tnx.getBudgetMovedIn().isEmpty()) {
                        b.setBudgetMovedIn(tnx.getBudgetMovedIn());
                    }
                    if (tnx.getBudgetMovedOut() != null && !tnx.getBudgetMovedOut().isEmpty()) {
                        b.setBudgetMovedOut(tnx.getBudgetMovedOut());
                    }
                    if (tnx.getDateTime() != null){
                        b.setDate(tnx.getDateTime());
                    }
                    // Zero-based month of the end date, read from characters 4 and 5 of the
                    // end-month value; -1 means no end month, so the budget is treated as ending
                    // in the selected month. Example: characters "07" give 6. A value shorter than
                    // six characters throws StringIndexOutOfBoundsException.
                    int endMonth = -1;
                    if (tnx.getEndMonth() != null) {
                        endMonth = Integer.parseInt(tnx.getEndMonth().toString().substring(4, 6)) - 1;
                    }
                    // Lookups go by CategoryModel, so they depend on CategoryModel equality
                    // matching the keys buildCategoryExpenseMap created. Without a map every
                    // expense stays 0.0.
                    if (expenseMap != null) {
                        if (expenseMap.containsKey(category) && expenseMap.get(category) != null) {
                            expenseAmount = (Double) expenseMap.get(category);
                            // Only the first expense per id is kept, so an id met again in a later
                            // row is not counted twice in the totals.
                            if (!hmCategoryExpense.containsKey(category.getId())) {
                                hmCategoryExpense.put(category.getId(),expenseAmount);
                            }
                        }
                        // A group's expense includes its children's. Example: group spending 100
                        // with children at 30 and 20 gives expenseAmount 150, while the id map
                        // holds 100, 30 and 20 separately and still totals 150. Income groups use
                        // income children, others the visible bill children.
                        if (category.getGroupCategory() != null && category.getGroupCategory()) {
                            List childCategories = null;
                            if (category.getType().intValue() == 2) {
                                childCategories = IncomeCategoryService.getInstance().getChildCategories(category.getId());
                            } else {
                                childCategories = BillCategoryCache.getInstance().getVisibleChildren(category.getId());
                            }
                            if (childCategories != null && childCategories.size() > 0) {
                                for (CategoryModel categorychild : (List<CategoryModel>) childCategories) {
                                    if (categorychild != null) {
                                        if (expenseMap.containsKey(categorychild) && expenseMap.get(categorychild) != null) {
                                            expenseAmount = expenseAmount + (double) expenseMap.get(categorychild);
                                            if (!hmCategoryExpense.containsKey(categorychild.getId())) {
                                                hmCategoryExpense.put(categorychild.getId(),(double) expenseMap.get(categorychild));
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Decides which budgets count toward the total. Groups always count; a child
                    // counts only when its group has no key in the seeded map; standalone
                    // categories always count. Example: a group budget of 500 with a child budget
                    // of 300 totals 500, because the child's key keeps its seeded 0.0. Counted
                    // rows are flagged as added to the monthly budget.
                    if (category.getGroupCategory() != null && category.getGroupCategory()) {
                        hmCategoryBudget.put(category.getId(), tnx.getAmount());
                        budgetAmount = tnx.getAmount().doubleValue();
                        b.setAddedToMonthlyBudget(true);
                    } else if (category.getGroupId() != null && category.getGroupId() > 0) {
                        if (!hmCategoryBudget.containsKey(category.getGroupId())) {
                            hmCategoryBudget.put(category.getId(), tnx.getAmount());
                            budgetAmount = tnx.getAmount().doubleValue();
                            b.setAddedToMonthlyBudget(true);
                        }
                    } else {
                        hmCategoryBudget.put(category.getId(), tnx.getAmount());
                        budgetAmount = tnx.getAmount().doubleValue();
                        b.setAddedToMonthlyBudget(true);
                    }
                    // Compute per-category summary
                    if (tnx.getBudgetType() == null || tnx.getBudgetType() == 0 ||  tnx.getBudgetType() == 1) {
                        // Track reserves for budgets whose end month is not the selected month
                        if (endMonth >= 0 && !DateUtils.getMonthIndex(selectedMonth).equals(endMonth)) {
                            // A budget ending in a month other than the selected one only adds its
                            // reserve for the selected month to summary.reserved and stores it on
                            // the row; the row itself is not added to the list.
                            Double reserveAmount = BudgetDataManager.getInstance().getReserveAmountForCategory2(tnx,selectedMonth);
                            summary.reserved += reserveAmount;
                            b.setReserveAmount(reserveAmount);
                        } else {
                            // Progress is expense over budget times 100; no or negative spending
                            // gives 0. Example: 75 spent of 300 gives 25.0. With a zero budget and
                            // positive spending the double division yields Infinity.
                            double progressPercent = 0.0;
                            if (expenseAmount == null || expenseAmount.doubleValue() <= 0) {
                                progressPercent = 0.0;
                            } else {
                                if (budgetAmount == null) {
                                    progressPercent = 0.0;
                                } else {
                                    progressPercent = (expenseAmount.doubleValue() / budgetAmount.doubleValue()) * 100;
                                }
                            }

                            // Running sum of listed expense budget amounts; it survives only when
                            // the final total budget is not positive, because the distinct-id
                            // total replaces it otherwise.
                            summary.baseBudget += tnx.getAmount();

                            if (tnx.getCarryForward() != null && tnx.getCarryForward()) {
                                // Skip adding extra if this is a child sub-category whose group parent
                                // already has its own budget defined
                                boolean skipExtra = category.getGroupId() != null
                                        && category.getGroupId() > 0
                                        && hmCategoryBudget.containsKey(category.getGroupId());
                                // The group key check reads the map seeded in the first pass, so
                                // it holds regardless of row order. The carry-forward is
                                // recomputed for selectedMonth here rather than read back from the
                                // row.
                                if (!skipExtra) {
                                    summary.extra += calculateCarryForward(tnx, selectedMonth);
                                }
                            }

                            b.setProgressPercent(progressPercent);
                            b.setExpenseAmount(expenseAmount);
                            budgetList.add(b);
                        }
                    } else if (tnx.getBudgetType() == 2) {
                        // Seeing any income budget switches the final totals for the whole call to
                        // saved and overspent instead of spent and baseBudget.
                        budgetType = 2;
                        // Same formula as expense progress, divided by the income budget amount.
                        double progressPercent = 0.0;
                        if (expenseAmount == null || expenseAmount.doubleValue() <= 0) {
                            progressPercent = 0.0;
                        } else {
                            if (tnx.getAmount() == null) {
                                progressPercent = 0.0;
                            } else {
                                progressPercent = (expenseAmount.doubleValue() / tnx.getAmount().doubleValue()) * 100;
                            }
                        }
                        if (tnx.getBudgetMovedIn() != null && !tnx.getBudgetMovedIn().isEmpty()) {
                            // Net moved amount: everything moved in minus everything moved out.
                            // Example: moved in [50,..],[20,..] and out [10,..] add 60 to
                            // summary.adjustment.
                            summary.adjustment += sumBudgetMovedAmounts(tnx.getBudgetMovedIn());
                        }
                        if (tnx.getBudgetMovedOut() != null && !tnx.getBudgetMovedOut().isEmpty()) {
                            summary.adjustment -= sumBudgetMovedAmounts(tnx.getBudgetMovedOut());
                        }
                        // For income budgets the budget amount accumulates in overspent and the
                        // received amount in saved; both can be replaced by the id-keyed totals
                        // below.
                        summary.overspent += tnx.getAmount();
                        summary.saved += expenseAmount;
                        b.setProgressPercent(progressPercent);
                        b.setExpenseAmount(expenseAmount);
                        budgetList.add(b);
                    }
                }
            }
        }

        // Totals of the tracked expenses and budgets, keyed by category id
        if (hmCategoryExpense.size() > 0) {
            // Sums the distinct per-id expenses and replaces, rather than adds to, spent (or saved
            // for income), so spending shared by a group and its children counts once.
            Double totalExpense = 0.0;
            for (Integer catId : (Set<Integer>) hmCategoryExpense.keySet()) {
                if (hmCategoryExpense.get(catId) != null) {
                    totalExpense = totalExpense + (double) hmCategoryExpense.get(catId);
                }
            }
            // summary is only null-checked here; the accumulation inside the loop dereferences it
            // directly.
            if (summary != null) {
                if (budgetType.intValue() == 2) {
                    summary.saved = totalExpense;
                } else {
                    summary.spent = totalExpense;
                }
            }
        }

        if (hmCategoryBudget.size() > 0) {
            // Total of counted budgets; children of budgeted groups contribute their seeded 0.0. A
            // total of zero leaves the running sums from the loop in place.
            Double totalBudget = 0.0;
            for (Integer catId : (Set<Integer>) hmCategoryBudget.keySet()) {
                if (hmCategoryBudget.get(catId) != null) {
                    totalBudget = totalBudget + (double) hmCategoryBudget.get(catId);
                }
            }
            if (summary != null && totalBudget > 0) {
                if (budgetType.intValue() == 2) {
                    summary.overspent = totalBudget;
                } else {
                    summary.baseBudget = totalBudget;
                }
            }
        }


        return budgetList;
    }

    /**
     * Clears the stored badge type when the month index of its last change differs from the
     * current month index. The change time comes from saveBudgetBadgeType, and clearing does not
     * update it. Any failure is logged and swallowed, leaving the stored badge as it was.
     */
    public static void resetBadgeIfNewDay() {
        try {

            LogUtil.info(LOG, "processBudgetBadgeColor() Start ");
            final long changedAt = getBudgetBadgeChangedAt();
            Date changedAtDate = new Date(changedAt);
            Date now = DateUtils.now();


            int indexselected = DateUtils.getMonthIndex(changedAtDate);
            int indexNow = DateUtils.getMonthIndex(now);
            if (indexselected != indexNow) {
                // delete the stored budget status color
                clearBudgetBadgeColor2();
            }
        } catch (Throwable ex) {
            LogUtil.error(LOG, "processBudgetBadgeColor()...unknown exception ", ex);
        }
    }


    /**
     * Totals spending per bill category in first-seen order, keyed by CategoryModel for
     * buildCategoryBudgetList. summary.carried is reset and then receives every expense row with
     * an id and amount, even rows whose category cannot be resolved, each added after conversion
     * to float. Refunds are subtracted only when there were expenses; a refund for a category with
     * no expense produces a negative entry. Example: Food 40 and 10 with a refund of 5 gives Food
     * 45. summary must be non-null when expenseList has entries.
     */
    public static LinkedHashMap buildCategoryExpenseMap(List expenseList,List refundList, BudgetSummary summary) {
        LinkedHashMap hmCategoryExpense = new LinkedHashMap();
        // hmCategoryExpense includes all categories for expense type. key - CategoryModel , value Double - total expense against that category
        CategoryModel category = null;

        if (expenseList != null && expenseList.size() > 0) {
            summary.carried = 0.0;
            for (CategoryExpenseData expense : (List<CategoryExpenseData>) expenseList) {
                if (expense != null && expense.getCategoryId() != null && expense.getExpenseAmount() != null) {
                    category = CategoryHelper.fromBillCategory(
                            BillCategoryCache.getInstance().getCategoryById(expense.getCategoryId()),
                            null);
                    summary.carried += expense.getExpenseAmount().floatValue();
                    if (category != null && category.getId() != null) {
                        // An existing key holding null becomes 0 rather than the new amount.
                        hmCategoryExpense.put(category, hmCategoryExpense.containsKey(category)
                                ? (hmCategoryExpense.get(category) != null ? ((double) hmCategoryExpense.get(category) + expense.getExpenseAmount().doubleValue()) : 0)
                                : expense.getExpenseAmount().doubleValue());
                    }
                }
            }
            if (refundList != null && refundList.size() > 0) {
                for (CategoryExpenseData refund : (List<CategoryExpenseData>) refundList) {
                    category = CategoryHelper.fromBillCategory(
                            BillCategoryCache.getInstance().getCategoryById(refund.getCategoryId()),
                            null);
                    hmCategoryExpense.put(category, hmCategoryExpense.containsKey(category)
                            ? (hmCategoryExpense.get(category) != null ? ((double) hmCategoryExpense.get(category) - refund.getRefundAmount().doubleValue()) : 0)
                            : ((double)0 -refund.getRefundAmount().doubleValue()));
                }
            }
        }
        return hmCategoryExpense;
    }

    /**
     * Sign rules are opposite by type: for type 1 a positive difference is red with white text and
     * zero or less is green; for type 2 zero or less is red and positive is green. Other types
     * leave the views unchanged. diffAmount and type are unboxed, so both must be non-null.
     */
    public static void applyBudgetBadgeStyle(Double diffAmount, Integer type, TextView badgeText, RelativeLayout relativeLayoutBadge) {
            if (type == 1) {
                if (diffAmount > 0) {
                    relativeLayoutBadge.setBackgroundResource(R.drawable.budget_status_expense_red);
                    badgeText.setTextColor(TimelyBillsApplication.f().getResources().getColor(R.color.text_color_white));
                } else {
                    relativeLayoutBadge.setBackgroundResource(R.drawable.budget_status_expense_green);
                    badgeText.setTextColor(IconUtils.getTextColorAlert(TimelyBillsApplication.f(), null));
                }
            } else if (type == 2) {
                if (diffAmount <= 0) {
                    relativeLayoutBadge.setBackgroundResource(R.drawable.budget_status_expense_red);
                    badgeText.setTextColor(TimelyBillsApplication.f().getResources().getColor(R.color.text_color_white));
                } else if (diffAmount > 0) {
                    relativeLayoutBadge.setBackgroundResource(R.drawable.budget_status_expense_green);
                    badgeText.setTextColor(IconUtils.getTextColorAlert(TimelyBillsApplication.f(), null));
                }
            }
    }

    /**
     * Adds the first field of every entry. Example: "[50.0,1000,a7],[20.5,2000,b3]" gives 70.5.
     * Null or empty input gives 0.0; a non-numeric first field throws NumberFormatException.
     */
    public static Double sumBudgetMovedAmounts(String budgetMoved) {
        Double amount = 0.0;
        if (budgetMoved != null && !budgetMoved.isEmpty()){
            // Extract individual budget move details
            String [] budgetMovedIns = budgetMoved.split("],");
            if (budgetMovedIns != null && budgetMovedIns.length > 0){
                for (String item : budgetMovedIns){

                    // Clean and parse transaction details (amount, time, local ID)
                    item = item.replace("[", "");
                    item = item.replace("]","");
                    String [] itemArray = item.split(",");
                    if(itemArray != null && itemArray.length > 0){
                        amount += Double.parseDouble(itemArray[0].toString());
                    }
                }
            }
        }
        return amount;
    }

    /**
     * Reorders rows so each group head is followed by its children, with groups ordered by their
     * first row's effective amount, largest first. Heads are group categories and categories
     * without a group id, keyed by their own id; other rows are keyed by their group id. Rows with
     * no category model are dropped. Null or empty input returns null, not an empty list.
     */
    public static List groupCategoryBudgets(List budgetList){
        if (budgetList != null && budgetList.size() > 0){
            LinkedHashMap hmBudget = new LinkedHashMap();
            for (CategoryBudgetData budget : (List<CategoryBudgetData>)budgetList){
                if (budget.getCategoryModel() != null){
                    if ((budget.getCategoryModel().getGroupCategory() != null &&
                        budget.getCategoryModel().getGroupCategory()) || budget.getCategoryModel().getGroupId() == null){
                        if (hmBudget.containsKey(budget.getCategoryModel().getId())){
                            List groupBudgets = (List)hmBudget.get(budget.getCategoryModel().getId());
                            // A head that arrives after its children is inserted at the front, so
                            // the head leads its list.
                            groupBudgets.add(0, budget);
                        } else {
                            List groupBudgets = new ArrayList<>();
                            groupBudgets.add(budget);
                            hmBudget.put(budget.getCategoryModel().getId(), groupBudgets);
                        }
                    } else {
                        if (budget.getCategoryModel().getGroupId() != null && hmBudget.containsKey(budget.getCategoryModel().getGroupId())) {
                            List groupBudgets = (List)hmBudget.get(budget.getCategoryModel().getGroupId());
                            groupBudgets.add(budget);
                        }else if (budget.getCategoryModel().getGroupId() != null){
                            List groupBudgets = new ArrayList<>();
                            groupBudgets.add(budget);
                            hmBudget.put(budget.getCategoryModel().getGroupId(), groupBudgets);
                        }else{
                            List groupBudgets = new ArrayList<>();
                            groupBudgets.add(budget);
                            hmBudget.put(budget.getCategoryModel().getId(), groupBudgets);
                        }
                    }
                }
            }
            List<List<CategoryBudgetData>> groupedBudgetList = new ArrayList(hmBudget.values());
            // Descending by the leading row's effective amount; ties return 0 and Collections.sort
            // is stable, so equal groups keep first-seen order. Example: lists led by 500 and 800
            // come out with the 800 list first.
            Collections.sort(groupedBudgetList, new Comparator<List<CategoryBudgetData>>() {
                public int compareFirstBudget(List<CategoryBudgetData> data1, List<CategoryBudgetData> data2){
                    int result = 0;
                    if (data1 != null && data1.size() > 0 && data2 != null && data2.size() > 0 &&
                            data1.get(0).getEffectiveBudgetAmount() > data2.get(0).getEffectiveBudgetAmount()){
                        result = -1;
                    } else if (data1 != null && data1.size() > 0 && data2 != null && data2.size() > 0 &&
                            data1.get(0).getEffectiveBudgetAmount() < data2.get(0).getEffectiveBudgetAmount()) {
                        result = 1;
                    }
                    return result;
                }
                @Override
                public int compare(List<CategoryBudgetData>o1, List<CategoryBudgetData> o2) {
                    return compareFirstBudget(o1, o2);
                }
            });

            // Flattens the sorted groups back into a single list of rows.
            if (groupedBudgetList.size() > 0){
                List groupedList = new ArrayList<>();
                for (List groupBudgets : groupedBudgetList){
                    if (groupBudgets != null && groupBudgets.size() > 0){
                        for (CategoryBudgetData budget : (List<CategoryBudgetData>)groupBudgets){
                            groupedList.add(budget);
                        }
                    }
                }
                return   groupedList;
            }
        }
        return null;
    }

    /**
     * Sums refunds matching the filters through sumRefundAmount and reports the total only for
     * budget type 1; every other or null type returns 0.0. A missing result or amount also gives
     * 0.0.
     */
    private Double getBudgetRefundTotal(Date startDate, Date endDate, Boolean familyBudget, Integer budgetType, List categoryIds, List accountIds, String recurringId, Integer recurringCategoryId, Boolean includeSelectedBills) {
        Double totalAmount = 0.0;
        Double amountPaid = 0.0;
        List geoIds = null;
        CashflowData cashflowdata = null;

        cashflowdata = TransactionQueryService.getInstance().sumRefundAmount(startDate, endDate, familyBudget, Boolean.FALSE, true, false,categoryIds, geoIds,accountIds, recurringId,recurringCategoryId,includeSelectedBills);

        // Only budget type 1 reports a refund total
        if (budgetType != null && budgetType == 1){
            if (cashflowdata != null && cashflowdata.getExpenseAmount() != null){
                amountPaid = cashflowdata.getExpenseAmount();
            }

            totalAmount = amountPaid ;
        }

        return totalAmount;
    }
    /**
     * Appends one entry in the format parseMoveCategoryBudgetData and sumBudgetMovedAmounts read.
     * Example: existing "[50.0,1000,a7]" with amount "20", time 2000 and id b3 gives
     * "[50.0,1000,a7],[20,2000,b3]". The amount string is inserted as given, so it must parse as a
     * double for those readers.
     */
    public static String createBudgetMovedOutString(String budgetLocalId, String existingBudgetMovedOut, long budgetMovedCategoryTime, String amountString){
        String newBudgetMovedOut = "[" + amountString + "," + budgetMovedCategoryTime + "," + budgetLocalId + "]";
        if (existingBudgetMovedOut != null && !existingBudgetMovedOut.isEmpty()){
            newBudgetMovedOut = existingBudgetMovedOut + "," + newBudgetMovedOut;
        }
        LogUtil.info(LOG, "createFromBudgetMovedOut()...newBudgetMovedOut: " + newBudgetMovedOut);
        return newBudgetMovedOut;
    }
    /**
     * Null when the row or either amount is missing, negative when overspent. Example: budget 300
     * and expense 350 give -50.
     */
    private static Double getRemainingAmount(CategoryBudgetData budget) {
        if (budget == null) return null;

        Double total    = budget.getEffectiveBudgetAmount();
        Double expense  = budget.getExpenseAmount();

        if (total == null || expense == null) return null;

        return total - expense;
    }
    /**
     * Returns an HTML warning when budgets inside a group would exceed the group budget, or an
     * empty string. For a group, its new amount is compared with the sum of its children's
     * budgets. For a child of a budgeted group, the incoming amount plus its siblings' budgets is
     * compared with the group's effective amount. origin picks the amounts and message: 4 sums raw
     * sibling amounts, others effective amounts, and 5 and 6 have their own texts. Any exception
     * is logged and yields the empty string.
     */
    public static CharSequence buildGroupBudgetWarning(int origin, CategoryModel incomingCategory, Date selectedMonth, Double incomingAmount, Boolean familyFilter, String requiredLabel) {

        // Stays 0.0; it is the fallback required amount in the origin 5 message.
        double requiredAmount = 0.0;
        Double totalBudget = 0.0;
        if (incomingCategory != null) {
            try {
                if (incomingCategory.getType() != null) {
                    Double groupBudgetAmount;
                    List categoryIds;
                    // For a group the incoming amount is the limit and its children are the ids to
                    // sum; for anything else the limit starts at 0.0 and no ids are summed unless
                    // a group budget is found below.
                    if (incomingCategory.getGroupCategory() != null && incomingCategory.getGroupCategory()){
                        groupBudgetAmount = incomingAmount != null ? incomingAmount.doubleValue() : 0.0;
                        if (incomingCategory.getType().intValue() == 2) {
                            categoryIds = IncomeCategoryService.getInstance().getGroupChildIds(incomingCategory.getId());
                        } else {
                            categoryIds = BillCategoryCache.getInstance().getSubCategoryIds(incomingCategory.getId());
                        }
                    } else {
                        groupBudgetAmount = totalBudget;
                        categoryIds = null;
                    }
                    TransactionModel groupBudget;
                    CategoryBudgetData categoryBudgetData;
                    // A child starts the total at its incoming amount. If its group has a positive
                    // budget, the limit becomes the group's effective amount and the ids become
                    // the group's children; the incoming id is skipped in the sum.
                    if (incomingCategory.getGroupId() != null && incomingCategory.getGroupId() > 0) {
                        double alreadyAddedAmount = 0.0;
                        totalBudget = (incomingAmount != null ? incomingAmount.doubleValue() : 0.0) + alreadyAddedAmount;
                        groupBudget = BudgetDataManager.getInstance().getCategoryBudgetItem(selectedMonth, incomingCategory.getType(), incomingCategory.getGroupId(), familyFilter);
                        categoryBudgetData = CategoryBudgetData.prepareCategoryBudgetData(groupBudget, groupBudget.getDateTime());
                        if (groupBudget.getAmount() != null){
                            groupBudget.getAmount().doubleValue();
                        }
                        if (groupBudget.getAmount() != null && groupBudget.getAmount() > 0) {
                            groupBudgetAmount = categoryBudgetData.getEffectiveBudgetAmount();
                            if (incomingCategory.getType().intValue() == 2) {
                                categoryIds = IncomeCategoryService.getInstance().getGroupChildIds(incomingCategory.getGroupId());
                            } else {
                                categoryIds = BillCategoryCache.getInstance().getSubCategoryIds(incomingCategory.getGroupId());
                            }
                        }
                    } else {
                        groupBudget = null;
                        categoryBudgetData = null;
                    }
                    // Only lists with more than one id are summed, and the incoming id, null and
                    // non-positive ids, and ids without a budget amount add nothing.
                    if (categoryIds != null && categoryIds.size() > 1) {
                        for (Integer categoryId : (List<Integer>) categoryIds) {
                            if (categoryId != null && categoryId.intValue() > 0 && categoryId.intValue() != incomingCategory.getId().intValue()) {
                                TransactionModel itemBudget = BudgetDataManager.getInstance().getCategoryBudgetItem(selectedMonth, incomingCategory.getType(), categoryId, familyFilter);
                                if (itemBudget != null && itemBudget.getAmount() != null) {
                                    SubCategoryBudgetData subCategoryBudgetData = SubCategoryBudgetData.prepareSubCategoryBudgetData(itemBudget, itemBudget.getDateTime());
                                    // Origin 4 adds raw budget amounts; every other origin adds
                                    // the effective amount from SubCategoryBudgetData.
                                    if (4 == origin) {
                                        totalBudget = totalBudget + itemBudget.getAmount();
                                    }else{
                                        totalBudget = totalBudget + subCategoryBudgetData.getEffectiveBudgetAmount();
                                    }

                                }
                            }
                        }
                    }

                    // Both sides must be positive, so a non-group category whose group has no
                    // positive budget never gets a warning.
                    if (groupBudgetAmount > 0 && totalBudget > 0) {
                        // Group warning when the sub-category budgets exceed the group budget.
                        if (totalBudget > groupBudgetAmount
                                && incomingCategory.getGroupCategory() != null
                                && incomingCategory.getGroupCategory()) {
                            // A group whose children already need more than its new amount: origin
                            // 6 gets the full message with the month, every other origin the
                            // shorter text with the children's total.
                            String msg;
                            if (origin == 6) {
                                msg = String.format(
                                        TimelyBillsApplication.f().getString(R.string.group_wise_budget_warning_message),
                                        incomingCategory.getName(),
                                        CurrencyFormatter.formatAmountWithSymbol(incomingAmount),
                                        incomingCategory.getName(),
                                        incomingCategory.getName(),
                                        DateUtils.formatMonthSmart(selectedMonth));
                            } else {
                                msg = String.format(
                                        TimelyBillsApplication.f().getString(R.string.group_wise_budget_siblings_only_message),
                                        incomingCategory.getName(),
                                        CurrencyFormatter.formatAmountWithSymbol(totalBudget));
                            }
                            return Html.fromHtml(msg);
                        }
                        // A child pushing its group over the limit is told how much it may still
                        // take.
                        if (totalBudget > groupBudgetAmount && incomingCategory.getGroupId() != null && incomingCategory.getGroupId() > 0) {
                            // The allowed amount is the limit minus what the siblings already use.
                            // Example: group 500, siblings 350 and incoming 200 give a total of
                            // 550, so allowed is 500 - (550 - 200) = 150.
                            Double allowedBudget = groupBudgetAmount - (totalBudget - (incomingAmount != null ? incomingAmount.doubleValue() : 0.0));
                            CategoryModel groupBudgetCategory = null;
                            String groupBudgetCategoryName = "";
                            if (incomingCategory.getType().intValue() == 2) {
                                groupBudgetCategory = CategoryHelper.fromIncomeCategory(
                                        IncomeCategoryService.getInstance().getCategory(incomingCategory.getGroupId()),
                                        null);
                            } else {
                                groupBudgetCategory = CategoryHelper.fromBillCategory(
                                        BillCategoryCache.getInstance().getCategoryById(incomingCategory.getGroupId()),
                                        null);
                            }
                            if (groupBudgetCategory != null && groupBudgetCategory.getName() != null) {
                                groupBudgetCategoryName = groupBudgetCategory.getName();
                            }
                            String requiredMsg = "";
                            if (origin == 5) {
                                String categoryName = "";
                                if (incomingCategory.getName() != null) {
                                    categoryName = incomingCategory.getName();
                                }
                                // The required amount shown is the group's effective budget when
                                // the group has a positive amount, otherwise 0.0.
                                double groupRequiredAmount = requiredAmount;
                                if (groupBudget != null && groupBudget.getAmount() != null && groupBudget.getAmount() > 0) {
                                    groupRequiredAmount = categoryBudgetData.getEffectiveBudgetAmount().doubleValue();
                                }
                                requiredMsg = String.format(
                                        TimelyBillsApplication.f().getString(R.string.budget_group_budget_message2),
                                        categoryName,
                                        CurrencyFormatter.formatAmountWithSymbol(allowedBudget),
                                        groupBudgetCategoryName,
                                        CurrencyFormatter.formatAmountWithSymbol(Double.valueOf(groupRequiredAmount)));
                            } else if (origin == 6) {
                                if (groupBudget != null && groupBudget.getAmount() != null && groupBudget.getAmount() > 0) {
                                    categoryBudgetData.getEffectiveBudgetAmount().doubleValue();
                                }
                                // Origin 6 names the group category here, where the group branch
                                // above names the incoming category.
                                requiredMsg = String.format(
                                        TimelyBillsApplication.f().getString(R.string.group_wise_budget_warning_message),
                                        incomingCategory.getName(),
                                        CurrencyFormatter.formatAmountWithSymbol(incomingAmount),
                                        groupBudgetCategoryName,
                                        groupBudgetCategoryName,
                                        DateUtils.formatMonthSmart(selectedMonth));
                            } else {
                                // All other origins show just the allowed amount and the group
                                // name.
                                requiredMsg = String.format(
                                        TimelyBillsApplication.f().getString(R.string.label_group_budget_limit),
                                        CurrencyFormatter.formatAmountWithSymbol(allowedBudget),
                                        groupBudgetCategoryName);
                            }
                            return Html.fromHtml(requiredMsg);
                        }

                    }
                }
            } catch (Exception ex) {
                LogUtil.error(LOG, "validateGroupCategoryBudget()...unknown exception:", ex);
            }
        }

        return "";
    }

    /**
     * Sums the transaction amounts that match the budget filters within the date range.
     *
     * @return the primary total for budget type 1, otherwise the secondary total; 0.0 if none found
     */
    private Double getBudgetIncomeTotal(
            Date fromDate,
            Date endDate,
            Boolean familyShare,
            Integer budgetType,
            List categories,
            List accounts,
            String recurringcategory,
            Integer recurringCategoryId,
            Boolean includeSelectedBills) {

        Double totalAmount = 0.0;
        // Income and expense totals for the date range, categories, accounts and recurrence
        // filters; the geo filter is always null.
        CashflowData incomingfundamount = TransactionQueryService.getInstance()
                .sumIncomeAndExpenseByAccounts(
                        fromDate, endDate, familyShare, false, true, false,
                        categories, null,
                        accounts, recurringcategory,recurringCategoryId, false, includeSelectedBills);

        // Budget type 1 reads the expense amount of the result; any other type, null included,
        // reads the income amount. A missing result or amount leaves 0.0.
        if (budgetType != null && budgetType == 1) {
            // Budget type 1 uses the primary total
            if (incomingfundamount != null && incomingfundamount.getExpenseAmount() != null) {
                totalAmount = incomingfundamount.getExpenseAmount();
            }
        } else {
            // All other budget types use the secondary total
            if (incomingfundamount != null && incomingfundamount.getIncomeAmount() != null) {
                totalAmount = incomingfundamount.getIncomeAmount();
            }
        }

        return totalAmount;

    }
    /**
     * Writes 0 to the badge type with a synchronous commit; the change time is left as it was.
     * Errors are logged and swallowed.
     */
    public static void clearBudgetBadgeColor2() {
        try {

            LogUtil.info(LOG, "clearBudgetBadgeColor() Start ");
            // Reset the stored badge type
            TimelyBillsApplication.s().edit()
                    .putInt("budgetBadgeType", 0).commit();
        } catch (Throwable ex) {
            LogUtil.error(LOG, "clearBudgetBadgeColor()...unknown exception ", ex);
        }
    }

    /**
     * Carry-forward for selectedMonth. In the budget's own month and year it is the stored
     * carry-forward amount, 0.0 when absent. In any other month the stored amount grows by one
     * full budget amount per month that DateUtils.monthsBetween counts from the budget date, when
     * that count is positive. Example: stored 20, amount 100 and three months later gives 320. A
     * null transaction or one without carry-forward gives 0.0.
     */
    public static Double calculateCarryForward(TransactionModel tnx, Date selectedMonth) {
        double carryForward =0.0;
        if (tnx != null && tnx.getCarryForward() != null && tnx.getCarryForward()){
            if (DateUtils.getMonthIndex(selectedMonth) == tnx.getMonth() && DateUtils.getYear(selectedMonth) == DateUtils.getYear(tnx.getDateTime())){
                carryForward =  tnx.getCarryForwardAmount() != null ? tnx.getCarryForwardAmount().doubleValue() : 0.0;
            } else {
                if (tnx.getCarryForwardAmount() != null){
                    carryForward =  tnx.getCarryForwardAmount();
                }
                int monthsBetween = DateUtils.monthsBetween(tnx.getDateTime(), selectedMonth);
                if (monthsBetween > 0){
                    carryForward += monthsBetween * (double)tnx.getAmount();
                }
            }
        }

        return carryForward;
    }

    /**
     * Writes rows back as "[amount,time,localId]" entries joined by commas, the form
     * parseMoveCategoryBudgetData reads. Example: two rows give "[50.0,1000,a7],[20.0,2000,b3]";
     * an empty list gives an empty string. The list must be non-null.
     */
    public static String serializeBudgetMoved(List<MoveCategoryBudgetData> budgetMovedOut) {
        String budgetMovedOutString = "";
        for (int i = 0; i < budgetMovedOut.size(); i++) {
            MoveCategoryBudgetData data = budgetMovedOut.get(i);
            budgetMovedOutString = budgetMovedOutString + "[";
            budgetMovedOutString = budgetMovedOutString + data.getAmount() + ",";
            budgetMovedOutString = budgetMovedOutString + data.getBudgetMovedTime() + ",";
            budgetMovedOutString = budgetMovedOutString + data.getTransactionLocalIdLong();

            if (i == budgetMovedOut.size() - 1) {
                budgetMovedOutString = budgetMovedOutString + "]";
            } else {
                budgetMovedOutString = budgetMovedOutString + "],";
            }
        }
        return budgetMovedOutString;
    }

    /**
     * Creates a fresh type 3 transaction for selectedMonth carrying the source's amount, alert,
     * carry-forward and recurrence settings. Move strings are copied only when the source belongs
     * to the same month, so transfers recorded in one month are not repeated in another. Date
     * fields follow selectedMonth, or the source date when it is null. The copy is marked modified
     * with a new create time; a null model returns null.
     */
    public static TransactionModel copyTransactionForBudget(TransactionModel model, Date selectedMonth) {
        TransactionModel newTnx = null;
        if (model != null){
            newTnx = new TransactionModel();
            newTnx.setType(3);
            newTnx.setAmount(model.getAmount());
            newTnx.setAmountPrevious(model.getAmountPrevious());
            newTnx.setAlertPercentage(model.getAlertPercentage());
            newTnx.setCarryForward(model.getCarryForward());
            newTnx.setRecurringCategoryId(model.getRecurringCategoryId());
            newTnx.setRecurringCount(model.getRecurringCount());
            if (model.getCategoryId() != null) {
                newTnx.setCategoryId(model.getCategoryId());
            }
            // A budget type of 0 or less is not copied.
            if (model.getBudgetType() != null && model.getBudgetType() > 0) {
                newTnx.setBudgetType(model.getBudgetType());
            }
            if (model.getDateTime() != null && selectedMonth != null && DateUtils.isSameMonth(model.getDateTime(), selectedMonth)) {
                if (model.getBudgetMovedIn() != null && model.getBudgetMovedIn().length() > 0) {
                    newTnx.setBudgetMovedIn(model.getBudgetMovedIn());
                }
                if (model.getBudgetMovedOut() != null && model.getBudgetMovedOut().length() > 0) {
                    newTnx.setBudgetMovedOut(model.getBudgetMovedOut());
                }
            }
            // Without a month the copy stays on the source's date; if both are null, the date
            // fields stay unset.
            if (selectedMonth == null){
               selectedMonth = model.getDateTime();
            }
            if (selectedMonth != null) {
                newTnx.setDateTime(selectedMonth);
                newTnx.setDayOfYear(DateUtils.dayOfYear(selectedMonth));
                newTnx.setTime(selectedMonth.getTime());
                newTnx.setMonth(DateUtils.getMonthIndex(selectedMonth));
                newTnx.setYear(DateUtils.getYear(selectedMonth));
                // A week number is set only when the source already had a positive one.
                if (model.getWeek() != null && model.getWeek() > 0) {
                    newTnx.setWeek(DateUtils.weekOfYear(selectedMonth));
                }
            }
            newTnx.setLastModifyTime(System.currentTimeMillis());
            newTnx.setIsModified(true);
            newTnx.setCreateDate(new Date(System.currentTimeMillis()));
            newTnx.setEditType(model.getEditType());
            if (model.getFamilyShare() != null) {
                newTnx.setFamilyShare(model.getFamilyShare());
            }
            if (model.getCreatedUserId() != null) {
                newTnx.setCreatedUserId(model.getCreatedUserId());
            }
            if (model.getStatus() != null) {
                newTnx.setStatus(model.getStatus());
            }
        }
        return newTnx;
    }

    /**
     * Undoes one budget move between a transaction and its partner. budgetMovedOut is the already
     * reduced list for the first transaction and replaces its move string. With from 1 that string
     * becomes its moved-in list and its amount drops by the moved amount, while the partner's
     * matching moved-out entry is removed and its amount rises; from 2 does the reverse. Example:
     * from 1 moving 50 turns amounts 300 and 200 into 250 and 250. Both are saved, then
     * carry-forward is rechecked for each.
     */
    public static void moveBudgetBetweenTransactions(Integer id, List<MoveCategoryBudgetData> budgetMovedOut, MoveCategoryBudgetData moveCategoryBudgetData, String oldTnxIdLong, int from) {
        TransactionModel oldTnxModel = TransactionQueryService.getInstance().getTransactionByLocalIdLong(oldTnxIdLong);
        String budgetMovedOutString = BudgetHelper.serializeBudgetMoved(budgetMovedOut);
        int to = 0;
        if (from == 1){
            to =  2;
            // Save amount to source category
            oldTnxModel.setBudgetMovedIn(budgetMovedOutString);
            oldTnxModel.setAmount(oldTnxModel.getAmount() - moveCategoryBudgetData.getAmount());
        } else if (from == 2){
            to = 1;
            // Save amount to source category
            oldTnxModel.setBudgetMovedOut(budgetMovedOutString);
            oldTnxModel.setAmount(oldTnxModel.getAmount() + moveCategoryBudgetData.getAmount());
        } else {
            // Any other from value only re-saves the first transaction unchanged in amount and
            // edits the partner's moved-out list.
            to = 2;
        }
        oldTnxModel.setIsModified(true);
        oldTnxModel.setLastModifyTime(System.currentTimeMillis());
        BudgetDataManager.getInstance().saveCategoryBudget2(oldTnxModel);

        TransactionModel newTnxModel = TransactionQueryService.getInstance().getTransactionByLocalIdLong(moveCategoryBudgetData.getTransactionLocalIdLong());
        List<MoveCategoryBudgetData> budgetMovedList2 = new ArrayList<>();
        if (to == 1){
            // The partner's string goes through parseMoveCategoryBudgetData, so entries whose
            // budget cannot be found are dropped when it is rewritten.
            budgetMovedList2 =  BudgetHelper.parseMoveCategoryBudgetData(newTnxModel.getBudgetMovedIn(), id);
        } else if (to == 2) {
            budgetMovedList2 = BudgetHelper.parseMoveCategoryBudgetData(newTnxModel.getBudgetMovedOut(), id);
        }
        // When the partner has no parsed entries, its amount and string are left unchanged.
        if (budgetMovedList2 != null && budgetMovedList2.size() > 0){
            int removeIndex = -1;
            for (int i =0; i<budgetMovedList2.size(); i++){
                MoveCategoryBudgetData categoryBudgetData2 = budgetMovedList2.get(i);
                // Matches the first entry pointing back to the first transaction with an exactly
                // equal amount; only that one is removed, so duplicate moves of the same amount
                // are undone one per call.
                if (categoryBudgetData2.getTransactionLocalIdLong().equals(oldTnxIdLong) && Objects.equals(categoryBudgetData2.getAmount(), moveCategoryBudgetData.getAmount())){
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0) {
                budgetMovedList2.remove(removeIndex);
            }
            // Convert back to storage format
            budgetMovedOutString = BudgetHelper.serializeBudgetMoved(budgetMovedList2);

            if (to == 1){
                newTnxModel.setBudgetMovedIn(budgetMovedOutString);
                newTnxModel.setAmount(newTnxModel.getAmount() - moveCategoryBudgetData.getAmount());
            } else if (to == 2) {
                newTnxModel.setBudgetMovedOut(budgetMovedOutString);
                newTnxModel.setAmount(newTnxModel.getAmount() + moveCategoryBudgetData.getAmount());
            }
            // Mark as modified and save
            newTnxModel.setIsModified(true);
            newTnxModel.setLastModifyTime(System.currentTimeMillis());
            BudgetDataManager.getInstance().saveCategoryBudget2(newTnxModel);
        }
        // Carry-forward is rechecked after both saves so it sees the new amounts.
        if (oldTnxModel.getCarryForward() != null && oldTnxModel.getCarryForward()) {
            BudgetDataManager.getInstance().checkBudgetCarryForward2(oldTnxModel.getDateTime(), oldTnxModel.getCategoryId());
        }
        if (newTnxModel.getCarryForward() != null && newTnxModel.getCarryForward()) {
            BudgetDataManager.getInstance().checkBudgetCarryForward2(newTnxModel.getDateTime(), newTnxModel.getCategoryId());
        }
    }

    /**
     * Returns 0 when saveBudgetBadgeType has never run.
     */
    public static long getBudgetBadgeChangedAt() {
        SharedPreferences mPrefs = null;
        mPrefs = TimelyBillsApplication.s();
        return mPrefs.getLong("budgetBadgeChangedAtMillis", 0L);
    }

    /**
     * Tint for a badge type: 2 uses the alert text colour, 3 the theme colour, and 1, unknown and
     * null types return null.
     */
    public static Integer getBadgeTintForType(Integer budgetType) {
        if (budgetType != null){
            switch (budgetType){
                case 1: {
                    return null;
                }
                case 2: {
                    return IconUtils.getTextColorAlert(TimelyBillsApplication.f(), null);
                }
                case 3: {
                    return ChartUtils.themeColor;
                }
                default: {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A missing key reads as 0, the same value clearBudgetBadgeColor2 writes.
     */
    public static int getBudgetBadgeType() {
        SharedPreferences mPrefs = TimelyBillsApplication.s();
        return mPrefs.getInt("budgetBadgeType", 0);
    }

    /**
     * Calculates the budget health status based on historical budget performance.
     * Every entry that is not within budget counts as an overspending instance.
     * 0 = budget-healthy
     * 1 = budget-warning (2+ overspending instances with &lt; 25% avg overage)
     * 2 = budget-danger (3+ instances with >= 25% avg overage, or 2 instances with >= 50% avg overage)
     *
     * @param historyData List of BudgetHistoryData containing budget amounts and expense amounts
     * @return 0 (healthy), 1 (warning), or 2 (danger)
     */
    public static int getBudgetHealthStatus(List<BudgetHistoryData> historyData) {
        if (historyData == null || historyData.isEmpty()) {
            return 0; // healthy
        }

        // Overspent rows are counted as everything not within budget.
        int overspendingCount = historyData.size() - countWithinBudget(historyData);
        double totalOverspendingPercent = 0.0;

        // Sum the overage percentage of entries above their budget
        for (BudgetHistoryData data : historyData) {
            if (data == null) continue;

            double budgetAmount = data.getBudgetAmount();
            double expenseAmount = data.getExpenseAmount();


            // Rows with a zero or negative budget add no percentage, since the overage ratio needs
            // a positive base.
            if (expenseAmount > budgetAmount && budgetAmount > 0) {
                double overagePercent = ((expenseAmount - budgetAmount) / budgetAmount * 100);
                totalOverspendingPercent += overagePercent;
            }
        }

        // Average over overspent rows. Example: expenses 120, 130 and 90 against budgets of 100
        // give two overspent rows at 20 and 30 percent, average 25.
        double avgOverspendingPercent = overspendingCount > 0
                ? (totalOverspendingPercent / overspendingCount)
                : 0.0;

        // Check danger conditions
        if ((overspendingCount >= 3 && avgOverspendingPercent >= 25.0) ||
                (overspendingCount == 2 && avgOverspendingPercent >= 50.0)) {
            return 2; // danger
        }

        // Check warning condition
        if (overspendingCount >= 2 && avgOverspendingPercent < 25.0) {
            // Two or more rows averaging under 25 percent; three or more at 25 or above have
            // already returned danger.
            return 1; // warning
        }

        // Reached with fewer than two overspent rows, or with exactly two averaging at least 25
        // but under 50; the example above lands here.
        return 0; // healthy
    }
    /**
     * Returns the formatted period description for the given count and recurrence type.
     *
     * @param context      used to load strings; may be null (falls back to app context)
     * @param recurrenceType recurrence type code
     * @param count        number of periods
     */
    public static String getPeriodDescription(Context context, Integer recurrenceType, int count) {
        // Unlike getPeriodName, the label goes into the format string as given, without
        // lower-casing.
        if (context == null) context = TimelyBillsApplication.f();
        String unit = RecurrenceType.fromValue(recurrenceType).getLabel();
        return context.getString(R.string.budget_period_label_format, count, unit);
    }

    /**
     * Six phase labels indexed by phase minus 1; the length is the segment count given to
     * getClampedProgressIndex, so it must match progressDetailIds.
     */
    private static final int[] progressLabelIds = {
            R.string.budget_calendar_progress_not_started,
            R.string.budget_calendar_progress_early,
            R.string.budget_calendar_progress_mid,
            R.string.budget_calendar_progress_late,
            R.string.budget_calendar_progress_almost_last,
            R.string.budget_calendar_progress_complete
    };
    /**
     * Detail formats take the spent count, the total count and the period name, in that order.
     */
    private static final int[] progressDetailIds = {
            R.string.budget_progress_detail_1,
            R.string.budget_progress_detail_2,
            R.string.budget_progress_detail_3,
            R.string.budget_progress_detail_4,
            R.string.budget_progress_detail_5,
            R.string.budget_progress_detail_6
    };

    /**
     * Sets the progress icon on {@code icon} and returns [label, detail] strings describing
     * how {@code budgetSpentCount} out of {@code budgetExpenseCount} {@code recurrenceTypeId}
     * budgets have been spent. Icon is tinted green when fully complete, yellow in between
     * and red at the start.
     *
     * @return String[2] — [0] short label, [1] detail text
     */
    public static String[] setProgressIconAndText(Context context, int budgetSpentCount, int budgetExpenseCount, Integer recurrenceTypeId, ImageView icon) {
        // With fewer than two periods the icon is hidden and the future texts returned. Otherwise
        // the share of spent periods picks one of six phases. Example: 3 of 6 gives 50 percent and
        // phase (300 + 99) / 100 = 3, the mid label with a yellow pace icon; 1 of 12 gives 8
        // percent and phase 1, red; 6 of 6 gives phase 6, green. icon must be non-null.
        if (context == null) context = TimelyBillsApplication.f();

        if (budgetExpenseCount < 2) {
            icon.setVisibility(View.GONE);
            return new String[]{context.getString(R.string.budget_calendar_progress_future), context.getString(R.string.budget_calendar_tap_to_create)};
        }

        String periodLabel = getPeriodName(recurrenceTypeId);

        // Integer percentage, truncated; budgetExpenseCount is at least 2 here, so there is no
        // division by zero.
        int spentPct = budgetSpentCount * 100 / budgetExpenseCount;
        int phase = getClampedProgressIndex(spentPct, progressLabelIds.length);

        if (phase == 6) {
            icon.setImageResource(R.drawable.model_trip_origin_24px);
            icon.setImageTintList(ColorStateList.valueOf(ChartUtils.colorGreen));
        } else if (phase < 6 && phase > 1) {
            icon.setImageResource(R.drawable.pace_line_24px);
            icon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.warning_yellow)));
        } else {
            icon.setImageResource(R.drawable.pace_line_24px);
            icon.setImageTintList(ColorStateList.valueOf(ChartUtils.colorRed));
        }

        return new String[]{
                context.getString(progressLabelIds[phase - 1]),
                context.getString(progressDetailIds[phase - 1], budgetSpentCount, budgetExpenseCount, periodLabel)
        };
    }

    /**
     * isReverse true sorts by recurrence type ascending with nulls last; false sorts descending,
     * where reversed() puts rows without a type first.
     */
    public Comparator<CategoryBudgetData> buildRecurringComparator(boolean isReverse) {
        Comparator<CategoryBudgetData> comparator;
        if (isReverse){
            comparator = Comparator.comparing(CategoryBudgetData::getRecurringCategoryId, Comparator.nullsLast(Integer::compare));

        } else {
            comparator = Comparator.comparing(CategoryBudgetData::getRecurringCategoryId, Comparator.nullsLast(Integer::compare)).reversed();
        }
        return comparator;
    }


    /**
     * Retrieves the user's sort preference from SharedPreferences
     *
     * @param sharedPrefManager SharedPreferences manager to read from
     * @return The stored sort order or default (PROGRESS_DESC)
     */
    public BudgetSortOrder getSortOrder(SharedPreferences sharedPrefManager) {
        // Reads the "sort_budget_by" code, defaulting to the PROGRESS_DESC code when unset;
        // unknown codes are left to BudgetSortOrder.fromCode.
        if (sharedPrefManager != null) {
            int preferenceValue = sharedPrefManager.getInt(
                    "sort_budget_by", 
                    BudgetSortOrder.PROGRESS_DESC.getCode()
            );
            
            return BudgetSortOrder.fromCode(preferenceValue);
        }
        return BudgetSortOrder.PROGRESS_DESC; // Default value
    }
    /**
     * Marks a budget as ended/expired
     * This optionally sets the end date and stamps the delete date
     *
     * @param item The budget to end
     * @param endOfMonthLong Date to set as the end date
     * @param hitsBoundary Whether the end date is set
     * @return The updated budget
     */
    public BudgetModel markBudgetEnded(BudgetModel item, Long endOfMonthLong, boolean hitsBoundary) {
        // Mutates and returns the same instance; the status is left alone, unlike
        // markBudgetDeleted. The end date changes only when hitsBoundary is set, and the delete
        // date is today's compact value.
        if (hitsBoundary) {
            item.setEndDateLong(endOfMonthLong);
        }

        item.setDeleteDateLong(DateUtils.toCompactLong(DateUtils.now()));
        item.setLastModifyTime(System.currentTimeMillis());
        item.setIsModified(Boolean.TRUE);
        return item;
    }
    /**
     * Converts each BudgetModel with createCategoryBudgetDataModel for the given now, drops
     * conversions that return null, and sorts only when an order is given, so a null order keeps
     * iteration order. Always returns a list, empty for null or empty input.
     */
    public ArrayList buildSortedBudgetData(Collection historyList, BudgetSortOrder order, Date now) {
        ArrayList sorted = new ArrayList();
        if (historyList != null && !historyList.isEmpty()) {
            for (BudgetModel item : (Collection<BudgetModel>) historyList) {
                CategoryBudgetData bd = CategoryBudgetData.createCategoryBudgetDataModel(item, now);
                if (bd != null) {
                    sorted.add(bd);
                }
            }

            if (order != null) {
                sorted.sort(buildComparator(order));
            }
        }
        return sorted;
    }

    /**
     * Marks a budget as deleted/removed
     * This sets status to deleted and stamps the delete date
     *
     * @param budgetModel  The budget to delete
     * @param endOfMonth budget model whose end date is copied
     * @param emptyRecurring whether the end date is copied from {@code endOfMonth}
     * @return The updated budget to delete
     */

    public BudgetModel markBudgetDeleted(BudgetModel budgetModel, BudgetModel endOfMonth, boolean emptyRecurring) {
        // Mutates and returns the same instance; endOfMonth is read only when emptyRecurring is
        // set and must then be non-null.
        budgetModel.setStatus(BudgetModel.STATUS_DELETED);
        if (emptyRecurring) {
            budgetModel.setEndDateLong(endOfMonth.getEndDateLong());
        }
        budgetModel.setDeleteDateLong(DateUtils.toCompactLong(DateUtils.now()));
        budgetModel.setLastModifyTime(System.currentTimeMillis());
        budgetModel.setIsModified(Boolean.TRUE);

        return budgetModel;
    }

    /**
     * Prepares a budget model for editing by copying the fields of the source model into it.
     *
     * @param target The target budget model to update
     * @param data0 The source budget model to copy data from
     * @return Updated budget model prepared for editing
     */
    public BudgetModel copyBudgetForEdit(BudgetModel target, BudgetModel data0) {
        // Copies display, filter, alert and currency settings but not dates, ids, budget type or
        // recurrence fields, which keep the target's values. carryForwardAmount is reset to 0.0.
        // If a copy throws, the error is logged and the partly updated target is still returned.
        try {
            target.setTitle(data0.getTitle());
            target.setAmount(data0.getAmount());
            target.setCategoryIds(data0.getCategoryIds());
            target.setAccountIds(data0.getAccountIds());
            target.setIconName(data0.getIconName());
            target.setIconColor(data0.getIconColor());
            target.setImageName(data0.getImageName());
            target.setIsImageUploaded(data0.isImageUploaded());
            target.setAlertPercentage(data0.getAlertPercentage());
            target.setFamilyShare(data0.getFamilyShare());
            target.setStatus(data0.getStatus());
            target.setEnableOverspendingAlert(data0.getEnableOverspendingAlert());
            target.setEnableSpendingAlert(data0.getEnableSpendingAlert());

            target.setCurrencyCode(data0.getCurrencyCode());
            target.setIncludeSelectedTnx(data0.getIncludeSelectedTnx());

            target.setCarryForward(data0.getCarryForward());
            target.setCarryForwardAmount(0.0);

            target.setLastModifyTime(System.currentTimeMillis());
            target.setIsModified(Boolean.TRUE);
        } catch (Throwable t) {
            LogUtil.error(LOG, "prepareEditBudgetModel()...unknown exception ", t);
        }

        return target;
    }

    /**
     * Creates a one-time instance of a recurring budget for the given month.
     *
     * @param data0 The source budget model to use as the template
     * @param selectedMonth The target month for the budget
     * @return New budget model for the target month, or null on error
     */
    public BudgetModel createNextRecurringBudget(BudgetModel data0, Date selectedMonth) {
        // Builds a new non-recurring instance of a template for selectedMonth. A ONCE type keeps
        // the template's end date; other types get an end computed from type, recurrence count,
        // day of month and selectedMonth. Any exception, such as a missing recurrence count for a
        // repeating type, is logged and gives null.
        BudgetModel newItem = null;
        try {
            BudgetModel data = data0;
            RecurrenceType type = RecurrenceType.fromValue(data.getRecurringCategoryId());

            Date newEndDate = type == RecurrenceType.ONCE
                    ? DateUtils.parseCompactDate(data.getEndDateLong())
                    : BudgetDateHelper.getPeriodEndDate(type, data.getRecurringCount().intValue(), data.getDayOfMonth(), selectedMonth);

            // The start is selectedMonth itself in compact form, not a computed period start.
            Long newStart = DateUtils.toCompactLong(selectedMonth);
            Long newEnd = DateUtils.toCompactLong(newEndDate);

            newItem = new BudgetModel();
            // Local ID = recurringIdLong + compact start date.
            String localIdLong = BudgetHelper.getInstance().buildRecurringBudgetKey(data.getRecurringIdLong(), newStart);
            newItem.setLocalIdLong(localIdLong);

            // Recurring identity
            newItem.setRecurringIdLong(data.getRecurringIdLong());

            // Core budget fields (kept)
            newItem.setTitle(data.getTitle());
            newItem.setAmount(data.getAmount());
            newItem.setCategoryIds(data.getCategoryIds());
            newItem.setAccountIds(data.getAccountIds());
            newItem.setUserId(data.getUserId());
            newItem.setBudgetType(data.getBudgetType());

            // Visual & UI fields copied from recurring template
            newItem.setIconName(data.getIconName());
            newItem.setIconColor(data.getIconColor());
            newItem.setImageName(data.getImageName());
            newItem.setIsImageUploaded(data.isImageUploaded());

            // Settings
            newItem.setCarryForward(data.getCarryForward());
            newItem.setAlertPercentage(data.getAlertPercentage());
            newItem.setFamilyShare(data.getFamilyShare());

            // Dates & lifecycle
            newItem.setStartDateLong(newStart);
            newItem.setEndDateLong(newEnd);
            newItem.setStatus(TransactionModel.STATUS_ACTIVE);
            newItem.setCreatedUserId(data.getCreatedUserId());
            newItem.setTime(selectedMonth.getTime());

            // Use the recurring template's currency
            newItem.setCurrencyCode(data.getCurrencyCode());

            // Reset system-assigned and instance-specific fields
            newItem.setRecurringCategoryId(null);
            // The instance carries no recurrence settings, carry-forward amount or moves, so it
            // does not act as a template and starts with no transfers.
            newItem.setRecurringCount(null);
            newItem.setDayOfMonth(null);
            newItem.setCarryForwardAmount(null);
            newItem.setBudgetMovedIn(null);
            newItem.setBudgetMovedOut(null);
            newItem.setServerId(null);

            newItem.setDeviceId(TimelyBillsApplication.g());
            newItem.setLastModifyTime(System.currentTimeMillis());
            newItem.setIsModified(Boolean.TRUE);
            newItem.setCreateTime(System.currentTimeMillis());

        } catch (Throwable t) {
            LogUtil.error(LOG, "prepareSecondaryBudgetModel()...unknown exception ", t);
            newItem = null;
        }

        return newItem;
    }

    /**
     * Stamps the modification time and flag on the same instance and returns it.
     */
    public BudgetModel touchBudgetModel(BudgetModel budgetModel) {
        // Mark as modified
       budgetModel.setLastModifyTime(System.currentTimeMillis());
        budgetModel.setIsModified(true);
        return budgetModel;
    }
    /**
     * Two separate synchronous commits: first the badge type, then the current time as its change
     * time, which resetBadgeIfNewDay compares against.
     */
    public void saveBudgetBadgeType(int badgeType){
        SharedPreferences mPrefs = TimelyBillsApplication.s();
        boolean edited =
                mPrefs.edit()
                        .putInt("budgetBadgeType", badgeType).commit();
        mPrefs.edit()
                .putLong("budgetBadgeChangedAtMillis", System.currentTimeMillis()).commit();
    }

    /**
     * Badge for the current month: 2 as soon as any budget's expense exceeds its effective amount,
     * otherwise 3 if any reaches its alert threshold, otherwise 1. Example: alert 80 on a budget
     * of 500 gives a threshold of 400; spending 420 gives 3 and 510 gives 2. A budget without an
     * effective amount counts as 0, so any positive spending on it gives 2. Any exception returns
     * the value reached so far.
     */
    public Integer calculateBudgetBadgeType2() {
        Integer badgeType = 1;
        try {
            Date selectedDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
            LogUtil.info(LOG, "calculateBudgetBadgeType() Start selectedDate: " + selectedDate);

            Date startOfMonth = DateUtils.startOfMonth(selectedDate);
            Date endOfMonth = DateUtils.endOfMonthEndOfDay(selectedDate);

            // badgeType is still 1 here, so the query always receives 1.
            List budgetList = BudgetDataManager.getInstance().getBudgetList2(selectedDate, startOfMonth, endOfMonth, badgeType, null);

            // No sort order is passed, so rows keep the query's order; the early return for an
            // overspent budget makes the result independent of that order.
            List<CategoryBudgetData> categoryBudgetDataList = BudgetHelper.getInstance().buildSortedBudgetData(budgetList, null, selectedDate);
            if (categoryBudgetDataList != null && categoryBudgetDataList.size() > 0) {
                double alertPercent = 0.0;
                double expenseAmount = 0.0;
                double budgetAmount = 0.0;
                double alertBudgetAmount = 0.0;

                for (CategoryBudgetData data : categoryBudgetDataList) {
                    if (data.getAlertPercentage() != null) {
                        // The alert percentage is truncated to a whole number before use.
                        alertPercent = data.getAlertPercentage().intValue();
                    } else {
                        alertPercent = 0.0;
                    }
                    expenseAmount = data.getExpenseAmount();
                    if (data.getEffectiveBudgetAmount() != null) {
                        budgetAmount = data.getEffectiveBudgetAmount();
                    } else {
                        budgetAmount = 0.0;
                    }
                    if (alertPercent > 0) {
                        alertBudgetAmount = (alertPercent * budgetAmount) / 100;
                    } else {
                        alertBudgetAmount = 0.0;
                    }

                    if (expenseAmount > budgetAmount) {
                        return 2;
                    } else {
                        if (alertBudgetAmount > 0 && expenseAmount >= alertBudgetAmount) {
                            badgeType = 3;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return badgeType;
    }


    /**
     * Builds the local id of a recurring budget instance.
     * Format: {@code recurringIdLong + compactStartDate}
     *
     * @param recurringIdLong  the template's recurring id
     * @param compactStartLong compact start date
     * @return the concatenated key, or {@code null} on missing input
     */
    public String buildRecurringBudgetKey(String recurringIdLong, Long compactStartLong) {
        // No separator is added. Example: "r12" and 42 give "r1242".
        if (recurringIdLong != null && !recurringIdLong.isEmpty() && compactStartLong != null) {
            return recurringIdLong + compactStartLong;
        }
        return null;
    }

    /**
     * Spending or income of a BudgetModel for its period. Category ids are expanded by
     * CategoryHelper for the budget type and accounts split from the stored list. Selected start
     * and end dates take priority over stored ones; the start is taken at midnight and the end at
     * end of day, and without either end date the end stays null. The total comes from
     * getBudgetIncomeTotal. A null budget returns 0.0, and any exception is logged and returns
     * 0.0.
     */
    public Double getBudgetExpenseAmount2(BudgetModel budget) {
        Double expenseAmount = 0.0;

        LogUtil.info(LOG, "getBudgetExpenseAmount() Start recurringIdLong");
        try {

            List categoryIds = new ArrayList<>();
            if (budget != null) {
                if (budget.getCategoryIds() != null && !budget.getCategoryIds().isEmpty()) {
                    categoryIds = CategoryHelper.getInstance().getAllCategoryIds(budget.getCategoryIds(),budget.getBudgetType().intValue());
                }

                List accountIds = new ArrayList<>();
                if (budget.getAccountIds() != null && budget.getAccountIds().length() > 0) {
                    accountIds =  AccountUtils.splitToArrayList(budget.getAccountIds());
                }
                Date startDate;
                if (budget.getSelectedStartDate() != null) {
                    startDate = DateUtils.midnightOf(DateUtils.parseCompactDate(budget.getSelectedStartDate()));
                } else {
                    startDate = DateUtils.midnightOf(DateUtils.parseCompactDate(budget.getStartDateLong()));
                }
                Date endDate = null;
                if (budget.getSelectedEndDate() != null) {
                    endDate = DateUtils.endOfDay(DateUtils.parseCompactDate(budget.getSelectedEndDate()));
                } else if (budget.getEndDateLong() != null && budget.getEndDateLong() > 0) {
                    endDate = DateUtils.endOfDay(DateUtils.parseCompactDate(budget.getEndDateLong()));
                }

                expenseAmount = getBudgetIncomeTotal(startDate, endDate, budget.getFamilyShare(),
                        budget.getBudgetType(), categoryIds, accountIds, budget.getRecurringIdLong(),budget.getRecurringCategoryId(), budget.getIncludeSelectedTnx());

                LogUtil.debug(LOG, "getBudgetExpenseAmount() End");
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "getBudgetExpenseAmount()...parsing exception ", ex);
        }

        return expenseAmount;
    }

    /**
     * Same total for a CategoryBudgetData row, but ids are parsed from the stored list before
     * expansion and only the stored start and end dates are used. Any exception, a null row
     * included, is logged and returns 0.0.
     */
    public Double getBudgetIncomeExpenseAmount2(CategoryBudgetData budgetData) {
        Double expenseAmount = 0.0;
        LogUtil.info(LOG, "getBudgetIncomeExpenseAmount()... Start");
        try {

            List categoryIds = new ArrayList<>();
            if (budgetData.getCategoryIds() != null && budgetData.getCategoryIds().length() > 0) {
                ArrayList selectedCategoryIds = CategoryHelper.parseIdList(budgetData.getCategoryIds());
                categoryIds = CategoryHelper.expandCategoryIds(selectedCategoryIds, budgetData.getBudgetType());
            }

            List accountIds = new ArrayList<>();
            if (budgetData.getAccountIds() != null && budgetData.getAccountIds().length() > 0) {
                accountIds =  AccountUtils.splitToArrayList(budgetData.getAccountIds());
            }
            Date startDate = DateUtils.parseCompactDate(budgetData.getStartDateLong());
            startDate = DateUtils.midnightOf(startDate);
            Date endDate = DateUtils.parseCompactDate(budgetData.getEndDateLong());
            endDate = DateUtils.endOfDay(endDate);
            expenseAmount = getBudgetIncomeTotal(startDate, endDate, budgetData.getFamilyShare(),
                    budgetData.getBudgetType(), categoryIds, accountIds, budgetData.getRecurringIdLong(),budgetData.getRecurringCategoryId(), budgetData.getIncludeSelectedTnx());
            LogUtil.info(LOG, "getBudgetIncomeExpenseAmount()... End");
        } catch (Exception ex) {
            LogUtil.error(LOG, "getBudgetIncomeExpenseAmount()...parsing exception ", ex);
        }

        return expenseAmount;
    }

    /**
     * Refund total for a row with the same filters and date handling, routed to
     * getBudgetRefundTotal, so only budget type 1 yields a non-zero amount.
     */
    public Double getBudgetRefundAmount2(CategoryBudgetData budgetData) {
        Double expenseAmount = 0.0;
        LogUtil.info(LOG, "getBudgetRefundAmount()... Start");
        try {

            List categoryIds = new ArrayList<>();
            if (budgetData.getCategoryIds() != null && budgetData.getCategoryIds().length() > 0) {
                ArrayList selectedCategoryIds = CategoryHelper.parseIdList(budgetData.getCategoryIds());
                categoryIds = CategoryHelper.expandCategoryIds(selectedCategoryIds, budgetData.getBudgetType());            }

            List accountIds = new ArrayList<>();
            if (budgetData.getAccountIds() != null && budgetData.getAccountIds().length() > 0) {
                accountIds =  AccountUtils.splitToArrayList(budgetData.getAccountIds());
            }
            Date startDate = DateUtils.parseCompactDate(budgetData.getStartDateLong());
            startDate = DateUtils.midnightOf(startDate);
            Date endDate = DateUtils.parseCompactDate(budgetData.getEndDateLong());
            endDate = DateUtils.endOfDay(endDate);
            expenseAmount = getBudgetRefundTotal(startDate, endDate, budgetData.getFamilyShare(),
                    budgetData.getBudgetType(), categoryIds, accountIds, budgetData.getRecurringIdLong(),budgetData.getRecurringCategoryId(), budgetData.getIncludeSelectedTnx());
            LogUtil.info(LOG, "getBudgetRefundAmount()... End");
        } catch (Exception ex) {
            LogUtil.error(LOG, "getBudgetRefundAmount()...parsing exception ", ex);
        }

        return expenseAmount;
    }

}
