package helper;

import app.alerts.BudgetDataManager;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.model.BudgetModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Budgets a new transaction can count against: those active on its date for its category and
 * account.
 */
public class BudgetDataHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(BudgetDataHelper.class);

    private static final BudgetDataHelper INSTANCE = new BudgetDataHelper();

    public static BudgetDataHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Recurring budgets running on date plus one-time budgets active on date, of budget type
     * categoryType, kept when their category ids are empty or hold categoryId and their account
     * ids are empty or hold accountIdLong. In a group only budgets whose family share equals
     * familyShare are read. Any failure gives the list built so far.
     */
    public List<BudgetModel> getCurrentBudgetListForCategory(Date date, String accountIdLong, Integer categoryId, Integer categoryType, Boolean familyShare) {
        List<BudgetModel> resultList = new ArrayList<>();
        try {
            Boolean showFamily = UserSession.isInGroup() ? familyShare : null;
            List<BudgetModel> budgets = new ArrayList<>();
            List<BudgetModel> recurring = BudgetDataManager.getInstance().getBudgetListForSelectBudgetForTnx2(date, DateUtils.endOfMonthEndOfDay(date), categoryType, showFamily);
            if (recurring != null) {
                for (BudgetModel budget : recurring) {
                    if (budget.getRecurringCategoryId() != null && budget.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
                        budgets.add(budget);
                    }
                }
            }
            List<BudgetModel> oneTime = BudgetDataManager.getInstance().getActiveOneTimeBudgets(date, categoryType, showFamily);
            if (oneTime != null) {
                budgets.addAll(oneTime);
            }
            for (BudgetModel budget : budgets) {
                if (containsId(budget.getCategoryIds(), categoryId != null ? categoryId.toString() : null)
                        && containsId(budget.getAccountIds(), accountIdLong)) {
                    resultList.add(budget);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "getCurrentBudgetListForCategory()...unknown exception.", e);
        }
        return resultList;
    }

    private static boolean containsId(String ids, String id) {
        if (ids == null || ids.trim().isEmpty()) {
            return true;
        }
        if (id == null) {
            return false;
        }
        for (Object each : AccountUtils.splitToArrayList(ids)) {
            if (each != null && id.equals(each.toString().trim())) {
                return true;
            }
        }
        return false;
    }
}
