package app.budget;

import app.alerts.BudgetDataManager;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.util.DateUtils;

import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.TransactionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.List;

/**
 * Carries what is left of a recurring budget's period into the next period. Each period of a
 * recurring budget is a secondary BudgetModel (same recurringIdLong, its own start date); its
 * carryForwardAmount holds what came over from the period before, which may be negative when the
 * period before was overspent.
 */
public class CarryForwardManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(CarryForwardManager.class);
    private static final CarryForwardManager instance = new CarryForwardManager();

    public static CarryForwardManager getInstance() {
        return instance;
    }

    /** The amount a period leaves for the next: its amount and what it received, less its spending. */
    public double getCarryForwardAmount(BudgetModel budget) {
        double amount = budget.getAmount() != null ? budget.getAmount() : 0.0d;
        if (budget.getCarryForwardAmount() != null) {
            amount += budget.getCarryForwardAmount();
        }
        Double spent = BudgetHelper.getInstance().getBudgetExpenseAmount2(budget);
        return amount - (spent != null ? spent : 0.0d);
    }

    /**
     * Recomputes the carry-over of each period of mainBudget, from the period that holds fromDate
     * through the period after today, and saves the periods that exist.
     */
    public void carryForwardBudget(BudgetModel mainBudget, Date fromDate) {
        carryForward(mainBudget, fromDate, true, true);
    }

    /** Same as carryForwardBudget, for a budget whose carry forward is on. */
    public void updateCarryForward(BudgetModel mainBudget, Date fromDate) {
        if (mainBudget != null && Boolean.TRUE.equals(mainBudget.getCarryForward())) {
            carryForwardBudget(mainBudget, fromDate);
        }
    }

    /**
     * After a transaction changed on date, recomputes the budgets its category counts in: income
     * budgets when incomeBudgets is set, expense budgets otherwise.
     */
    public void updateCarryForward(Date date, TransactionModel transaction, boolean incomeBudgets) {
        if (date == null || transaction == null) {
            return;
        }
        try {
            List<BudgetModel> budgets = BudgetDataManager.getInstance().getActiveMainBudgetList(
                    date, null, null, incomeBudgets ? 2 : 1, null);
            if (budgets == null) {
                return;
            }
            for (BudgetModel budget : budgets) {
                if (Boolean.TRUE.equals(budget.getCarryForward())
                        && hasCategory(budget.getCategoryIds(), transaction.getCategoryId())) {
                    carryForwardBudget(budget, date);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "updateCarryForward()...unknown exception ", e);
        }
    }

    /**
     * Recomputes each budget from fromDate, or from the budget's own trnxDate when fromDate is
     * null. save stores the recomputed periods; untilNextPeriod goes on through the period after
     * today, otherwise the run stops with the running period.
     */
    public void updateBudgetsCarryForward(List<BudgetModel> budgets, Date fromDate, boolean save,
                                          boolean untilNextPeriod) {
        if (budgets == null) {
            return;
        }
        for (BudgetModel budget : budgets) {
            Date date = fromDate != null ? fromDate : budget.getTrnxDate();
            if (Boolean.TRUE.equals(budget.getCarryForward()) && date != null) {
                BudgetModel main = budget;
                if (budget.getRecurringIdLong() != null) {
                    BudgetModel stored = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(budget.getRecurringIdLong());
                    if (stored != null) {
                        main = stored;
                    }
                }
                carryForward(main, date, save, untilNextPeriod);
            }
        }
    }

    /**
     * The recurring main budget of the given categories (the same comma list) that runs on date,
     * or null.
     */
    public BudgetModel getBudgetMainToCarryForKey(String categoryIds, Date date, Integer budgetType, Boolean familyShare) {
        List<BudgetModel> budgets = BudgetDataManager.getInstance().getActiveMainBudgetList(date, null, null, budgetType, familyShare);
        if (budgets != null && categoryIds != null) {
            for (BudgetModel budget : budgets) {
                if (categoryIds.equals(budget.getCategoryIds()) && budget.getRecurringIdLong() != null
                        && RecurrenceType.fromValue(budget.getRecurringCategoryId()) != RecurrenceType.ONCE) {
                    return budget;
                }
            }
        }
        return null;
    }

    /** Gives the periods of mainBudget from the one starting on startDateLong on the main budget's amount. */
    public void updateBudgetInstances(BudgetModel mainBudget, Long startDateLong) {
        if (mainBudget == null || mainBudget.getRecurringIdLong() == null || startDateLong == null) {
            return;
        }
        List<BudgetModel> periods = BudgetDataManager.getInstance().getSecondaryBudgetThisAndFutureList2(
                mainBudget.getRecurringIdLong(), DateUtils.parseCompactDate(startDateLong));
        if (periods == null) {
            return;
        }
        for (BudgetModel period : periods) {
            period.setAmount(mainBudget.getAmount());
            period.setLastModifyTime(System.currentTimeMillis());
            period.setIsModified(true);
            BudgetDataManager.getInstance().updateBudget(period);
        }
    }

    private void carryForward(BudgetModel mainBudget, Date fromDate, boolean save, boolean untilNextPeriod) {
        if (mainBudget == null || fromDate == null || mainBudget.getRecurringIdLong() == null
                || mainBudget.getStartDateLong() == null) {
            return;
        }
        RecurrenceType type = RecurrenceType.fromValue(mainBudget.getRecurringCategoryId());
        if (type == RecurrenceType.ONCE) {
            return;
        }
        try {
            Integer count = mainBudget.getRecurringCount();
            Integer dayOfMonth = mainBudget.getDayOfMonth();
            Date mainStart = DateUtils.parseCompactDate(mainBudget.getStartDateLong());
            if (fromDate.before(mainStart)) {
                fromDate = mainStart;
            }
            Date periodStart = BudgetDateHelper.calculateNearDate(fromDate, mainStart, type, count, dayOfMonth).getStartDate();
            Date today = DateUtils.startOfDay(DateUtils.getCurrentDate());
            Date lastStart = untilNextPeriod ? BudgetDateHelper.shiftDate(type, count, dayOfMonth, today, true) : today;

            BudgetModel previous = null;
            if (periodStart.after(mainStart)) {
                previous = BudgetDataManager.getInstance().getExistingSecondaryBudgetForPeriod(mainBudget.getRecurringIdLong(),
                        BudgetDateHelper.shiftDate(type, count, dayOfMonth, periodStart, false));
            }
            while (!periodStart.after(lastStart)) {
                BudgetModel period = BudgetDataManager.getInstance().getExistingSecondaryBudgetForPeriod(
                        mainBudget.getRecurringIdLong(), periodStart);
                if (period != null) {
                    period.setCarryForward(Boolean.TRUE);
                    period.setCarryForwardAmount(previous != null ? getCarryForwardAmount(previous) : 0.0d);
                    if (save) {
                        period.setLastModifyTime(System.currentTimeMillis());
                        period.setIsModified(true);
                        BudgetDataManager.getInstance().updateBudget(period);
                    }
                }
                previous = period;
                periodStart = BudgetDateHelper.shiftDate(type, count, dayOfMonth, periodStart, true);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "carryForward()...unknown exception ", e);
        }
    }

    private static boolean hasCategory(String categoryIds, Integer categoryId) {
        if (categoryIds == null || categoryIds.trim().isEmpty()) {
            return true;
        }
        if (categoryId == null) {
            return false;
        }
        for (String id : categoryIds.split(",")) {
            if (id.trim().equals(categoryId.toString())) {
                return true;
            }
        }
        return false;
    }
}
