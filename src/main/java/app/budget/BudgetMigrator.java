/*
 * Converts budget rows stored as transactions into budget models. Rows are read through named
 * custom queries, filtered by family-share and budget type, and grouped per category or taken as
 * one monthly or weekly series. Each series gets a main budget from its first row, and its rows
 * are saved as occurrences under that main budget's recurring id. The main budget is then stored
 * again with its start moved to the last saved row. migrateAllBudgets picks which filters to run
 * from UserSession group membership and ownership, while isMigrationNeeded and
 * shouldCreateDefaultBudgets check for old rows where no migrated budgets exist.
 */
package app.budget;

import app.alerts.BudgetDataManager;
import app.util.TransactionDateComparator;
import app.dao.BudgetQueryHandler;
import app.dao.CustomQueryApi;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BudgetMigrator {
    protected static final Logger LOG = LoggerFactory.getLogger
        (BudgetMigrator.class);

    /**
     * Created once at class load and returned by getInstance; the class has no instance fields, so
     * this object carries no state between calls.
     */
    private static BudgetMigrator INSTANCE =
        new BudgetMigrator();

    public static BudgetMigrator getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument adds no key to the filter map, so that field is not filtered; passing both
     * as null runs the category query unfiltered. Each call gets a fresh DAO from createDao.
     */
    public List loadCategoryBudgets(
        Boolean familyShare, Integer budgetType) {
        Map map = new HashMap();
        if (familyShare != null) {
            map.put(TransactionModel
                    .FIELD_NAME_familyShare,
                familyShare);
        }
        if (budgetType != null) {
            map.put(TransactionModel
                    .FIELD_NAME_budgetType,
                budgetType);
        }
        CustomQueryApi dao = createDao();
        return dao.runCustomQuery(
            TransactionModel.class, map,
            "READ_ALL_CATEGORY_BUDGET_LIST");
    }

    /**
     * Builds the same filter map as loadCategoryBudgets and differs only in the query name, which
     * selects the monthly rows.
     */
    public List loadMonthlyBudgets(Boolean familyShare,
                                   Integer budgetType) {
        Map map = new HashMap();
        if (familyShare != null) {
            map.put(TransactionModel
                    .FIELD_NAME_familyShare,
                familyShare);
        }
        if (budgetType != null) {
            map.put(TransactionModel
                    .FIELD_NAME_budgetType,
                budgetType);
        }
        CustomQueryApi dao = createDao();
        return dao.runCustomQuery(
            TransactionModel.class, map,
            "READ_ALL_MONTHLY_BUDGET_LIST");
    }

    /**
     * Same filter rules as the other loaders, with the query name that selects the weekly rows.
     */
    public List loadWeeklyBudgets(Boolean familyShare,
                                  Integer budgetType) {
        Map map = new HashMap();
        if (familyShare != null) {
            map.put(TransactionModel
                    .FIELD_NAME_familyShare,
                familyShare);
        }
        if (budgetType != null) {
            map.put(TransactionModel
                    .FIELD_NAME_budgetType,
                budgetType);
        }
        CustomQueryApi dao = createDao();
        return dao.runCustomQuery(
            TransactionModel.class, map,
            "READ_ALL_WEEKLY_BUDGET_LIST");
    }

    /**
     * Every loader call gets a new handler from here; a subclass can override this to supply
     * another CustomQueryApi without touching the load methods.
     */
    protected CustomQueryApi createDao() {
        return new BudgetQueryHandler();
    }

    /**
     * Groups the category rows by category id and keeps each group in query order; rows with a
     * null category id are dropped. Example: rows A(3), B(5), C(3), D(null) give {3:[A,C], 5:[B]}.
     * A list is created only when a row is added to it, so no group is ever empty, and the HashMap
     * gives categories in no fixed order.
     */
    public Map groupTransactionsByCategory(
        Boolean familyShare, Integer budgetType) {
        List trnxList = this.loadCategoryBudgets(
            familyShare, budgetType);
        Map result = new HashMap();
        Iterator trnxListIter = trnxList.iterator();
        while (trnxListIter.hasNext()) {
            TransactionModel trnxBudget =
                (TransactionModel) trnxListIter.next();
            Integer categoryIdInt =
                trnxBudget.getCategoryId();
            if (categoryIdInt != null) {
                List subTrnxList = null;
                if (!result.containsKey(
                    categoryIdInt)) {
                    subTrnxList = new ArrayList();
                    result.put(categoryIdInt,
                        subTrnxList);
                } else {
                    subTrnxList =
                        (List) result.get(
                            categoryIdInt);
                }
                subTrnxList.add(trnxBudget);
            }
        }
        return result;
    }

    /**
     * Returns true only for a group member who is not the owner, has no main budgets from
     * getEachMainBudgets2(null), and still has shared rows (familyShare true) found by hasBudgets.
     * Every other case returns false without running a query.
     */
    public boolean shouldCreateDefaultBudgets(Integer budgetType) {
        boolean result = false;
        if (UserSession.isInGroup() && !UserSession.isGroupOwner()) {
            List budgetModelList = BudgetDataManager.getInstance().getEachMainBudgets2(null);
            if (budgetModelList == null
                || budgetModelList.size() == 0) {
                result = this.hasBudgets(true);
            }
        }
        return result;
    }

    /**
     * Runs up to four queries in this order: category type 1, category type 2, monthly type 1,
     * weekly type 1. It stops at the first non-empty result, and a null list counts as empty. A
     * null familyShare leaves the share flag unfiltered.
     */
    public boolean hasBudgets(Boolean familyShare) {
        List list = loadCategoryBudgets(
            familyShare,
            1);
        if (list != null && list.size() > 0) {
            return true;
        }
        list = loadCategoryBudgets(familyShare,
            2);
        if (list != null && list.size() > 0) {
            return true;
        }
        list = loadMonthlyBudgets(familyShare,
            1);
        if (list != null && list.size() > 0) {
            return true;
        }
        list = loadWeeklyBudgets(familyShare,
            1);
        return list != null && list.size() > 0;
    }

    /**
     * Runs the kinds in a fixed order: monthly, weekly, category type 1, then category type 2. In
     * a group, the owner first migrates the shared rows (true), and every member then migrates
     * their own rows (false). Outside a group, null drops the share filter. Each migrate method
     * catches its own exceptions, so one failing kind does not stop the later ones.
     */
    public void migrateAllBudgets() {
        LogUtil.info(LOG,
            "migrateAllBudgets start().. $resultCode");
        try {
            if (UserSession.isInGroup()) {
                if (UserSession.isGroupOwner()) {
                    migrateMonthlyBudget(true,
                        1);
                }
                migrateMonthlyBudget(false,
                    1);
                if (UserSession.isGroupOwner()) {
                    migrateWeeklyBudget(true,
                        1);
                }
                migrateWeeklyBudget(false,
                    1);
                if (UserSession.isGroupOwner()) {
                    migrateCategoryBudgets(true,
                        1);
                }
                migrateCategoryBudgets(false,
                    1);
                if (UserSession.isGroupOwner()) {
                    migrateCategoryBudgets(true,
                        2);
                }
                migrateCategoryBudgets(false,
                    2);
            } else {
                migrateMonthlyBudget(null,
                    1);
                migrateWeeklyBudget(
                    null, 1);
                migrateCategoryBudgets(null,
                    1);
                migrateCategoryBudgets(
                    null, 2);
            }
        } catch (Exception e) {
            LogUtil.error(LOG,
                "Error in migrateAllBudgets", e);
        }
        LogUtil.info(LOG,
            "migrateAllBudgets end().. $resultCode");
    }

    /**
     * The catch wraps the whole category loop, so an exception in one category also skips every
     * category after it.
     */
    public void migrateCategoryBudgets(
        Boolean familyShare,
        Integer budgetType) {
        try {
            Map mapTrnxList =
                groupTransactionsByCategory(
                    familyShare, budgetType);
            if (mapTrnxList != null && !mapTrnxList.isEmpty()) {
                Iterator iterator = mapTrnxList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry mainEntry = (Map.Entry) iterator.next();
                    List trnxList = (List) mainEntry.getValue();
                    LogUtil.info(LOG, "migrateCategoryBudgets mainEntry trnxList: " + trnxList.size());
                    // Sorting happens before the first entry is taken, so the main budget and the
                    // duplicate check both depend on the order TransactionDateComparator gives.
                    Collections.sort(trnxList, new TransactionDateComparator());
                    // The group lists from groupTransactionsByCategory are never empty, so get(0)
                    // here does not go out of range.
                    TransactionModel firstEntry = (TransactionModel) trnxList.get(0);
                    String recurringId = null;
                    BudgetModel budgetModelMainTemp = null;
                    Date startDateMain = null;
                    // Skip categories whose first entry is deleted, unless it starts after the current month start
                    if (firstEntry != null && (!(firstEntry.getStatus() != null && firstEntry.getStatus().intValue() == TransactionModel.STATUS_DELETED)
                        || DateUtils.toCompactLong(firstEntry.getDateTime())
                        > DateUtils.toCompactLong(DateUtils.startOfMonth(DateUtils.now())))) {
                        LogUtil.info(LOG, "migrateCategoryBudgets mainEntry dateTime: " + firstEntry.getDateTime());
                        // The first sorted row becomes the template for the main budget (flag
                        // true). The model returned by createMainBudget2 supplies the recurring id
                        // that links every occurrence saved below.
                        BudgetModel budgetModelMain = BudgetHelper.getInstance().createBudgetFromTransaction(firstEntry, true);
                        budgetModelMainTemp = BudgetDataManager.getInstance().createMainBudget2(budgetModelMain);
                        recurringId = budgetModelMainTemp.getRecurringIdLong();
                        // Holds the start of the last saved occurrence. A row whose compact date
                        // equals it is skipped, so two rows with the same date produce one
                        // occurrence. The first row is always saved because this starts as null.
                        Long previousStartDateLong = null;
                        Iterator trnxListIter = trnxList.iterator();
                        while (trnxListIter.hasNext()) {
                            TransactionModel trnxBudget = (TransactionModel) trnxListIter.next();
                            LogUtil.info(LOG, "migrateCategoryBudgets InLoop dateTime: " + trnxBudget.getDateTime());
                            // Entries with the same start date as the previous one are skipped
                            if (previousStartDateLong == null || previousStartDateLong.longValue() != DateUtils.toCompactLong(trnxBudget.getDateTime()).longValue()) {
                                BudgetModel budgetModelInloop = BudgetHelper.getInstance().createBudgetFromTransaction(trnxBudget, false);
                                budgetModelInloop.setRecurringIdLong(recurringId);
                                // The local id is built only from the series' recurring id and
                                // this occurrence's start date, so it identifies one occurrence
                                // within the series.
                                budgetModelInloop.setLocalIdLong(in.dortavik.timelybills.budgetmanager.BudgetHelper.getInstance().buildRecurringBudgetKey(recurringId, budgetModelInloop.getStartDateLong()));
                                BudgetDataManager.getInstance().saveBudget(budgetModelInloop);
                                startDateMain = trnxBudget.getDateTime();
                                previousStartDateLong = budgetModelInloop.getStartDateLong();
                                // A deleted row is still saved before this check. The loop then
                                // stops only if the first row's date, not this row's, is not after
                                // the start of the current month. When the first row starts after
                                // that month start, deleted rows are saved and the loop goes on to
                                // the end.
                                if (trnxBudget.getStatus() != null
                                    && trnxBudget.getStatus().intValue() == TransactionModel.STATUS_DELETED
                                    && DateUtils.toCompactLong(firstEntry.getDateTime())
                                    <= DateUtils.toCompactLong(DateUtils.startOfMonth(DateUtils.now()))) {
                                    break;
                                }
                            }
                        }
                        // startDateMain is the date of the last saved row, so the main budget's
                        // start moves to the latest migrated occurrence. Calling createMainBudget2
                        // again then stores that change on the main budget.
                        if (startDateMain != null) {
                            budgetModelMainTemp.setStartDateLong(DateUtils.toCompactLong(startDateMain));
                        }
                        BudgetDataManager.getInstance().createMainBudget2(budgetModelMainTemp);
                    } else {
                        // Reached when the first sorted row is deleted and does not start after
                        // the current month start, so nothing is created for that category.
                        LogUtil.info(LOG, "migrateCategoryBudgets continue dateTime: " + firstEntry.getDateTime());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG,
                "Error in migrateCategoryBudgets",
                e);
        }
    }

    /**
     * Treats the whole monthly result as one series in query order, with no sorting. If the first
     * row is null or deleted, nothing is created. The catch covers the load, so a query failure is
     * only logged.
     */
    public void migrateMonthlyBudget(Boolean familyShare,
                                     Integer budgetType) {
        try {
            List listMonthly = loadMonthlyBudgets(
                familyShare, budgetType);
            if (listMonthly != null
                && !listMonthly.isEmpty()) {
                TransactionModel budgetFirst =
                    (TransactionModel) listMonthly
                        .get(0);
                BudgetModel budgetModelMainTemp =
                    null;
                Date startDateMain = null;
                if (budgetFirst != null
                    && !(budgetFirst
                    .getStatus() != null
                    && budgetFirst.getStatus()
                       .intValue()
                        == TransactionModel
                        .STATUS_DELETED)) {
                    // The first row is used twice: once as the main-budget template here, and
                    // again as the first occurrence in the loop below.
                    BudgetModel budgetModelMain =
                        BudgetHelper
                            .getInstance()
                            .createBudgetFromTransaction(
                                budgetFirst,
                                true);
                    budgetModelMainTemp =
                        BudgetDataManager
                            .getInstance()
                            .createMainBudget2(
                                budgetModelMain);

                    Iterator monthlyListIter =
                        listMonthly.iterator();
                    int counter = 0;
                    // At most five entries are migrated, stopping at the first deleted one
                    while (monthlyListIter
                        .hasNext()) {
                        TransactionModel
                            monthlyTrnxBudget =
                            (TransactionModel)
                                monthlyListIter
                                    .next();

                        // The counter goes up before the status check. Since the loop stops at the
                        // first null or deleted row, it always equals the number of rows saved so
                        // far. Example: [ok, ok, deleted, ok] saves two rows, while six ok rows
                        // save five.
                        counter++;
                        if (monthlyTrnxBudget !=
                            null && !(monthlyTrnxBudget.getStatus() != null
                            && monthlyTrnxBudget.getStatus().intValue() == TransactionModel.STATUS_DELETED)) {
                            BudgetModel b =
                                BudgetHelper
                                    .getInstance()
                                    .createBudgetFromTransaction(
                                        monthlyTrnxBudget, false);
                            // The key and the recurring id both come straight from the main
                            // budget, so the order of these two setters does not change the
                            // result.
                            b.setLocalIdLong(
                                in.dortavik.timelybills.budgetmanager.BudgetHelper
                                    .getInstance()
                                    .buildRecurringBudgetKey(
                                        budgetModelMainTemp
                                            .getRecurringIdLong(),
                                        b.getStartDateLong()));
                            b.setRecurringIdLong(
                                budgetModelMainTemp
                                    .getRecurringIdLong());
                            BudgetDataManager
                                .getInstance()
                                .saveBudget(b);
                            startDateMain =
                                monthlyTrnxBudget
                                    .getDateTime();
                            if (counter >= 5)
                                break;
                        } else {
                            break;
                        }
                    }
                    // The first pass always handles budgetFirst, which passed the deleted check,
                    // so startDateMain holds at least its date. The main start becomes the date of
                    // the last of up to five saved rows.
                    budgetModelMainTemp
                        .setStartDateLong(
                            DateUtils.toCompactLong(
                                startDateMain));
                    BudgetDataManager.getInstance()
                        .createMainBudget2(
                            budgetModelMainTemp);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG,
                "Error in migrateMonthlyBudget",
                e);
        }
    }

    /**
     * Mirrors migrateMonthlyBudget over the weekly query: it uses the same first-row check and the
     * same five-row, stop-at-deleted loop, and it also moves the main start to the last saved row.
     */
    public void migrateWeeklyBudget(
        Boolean familyShare,
        Integer budgetType) {
        try {
            List listWeekly = loadWeeklyBudgets(
                familyShare, budgetType);
            if (listWeekly != null
                && !listWeekly.isEmpty()) {
                TransactionModel budgetFirst =
                    (TransactionModel) listWeekly
                        .get(0);
                BudgetModel budgetMainTemp =
                    null;
                Date startDateMain = null;
                if (budgetFirst != null
                    && !(budgetFirst
                    .getStatus() != null
                    && budgetFirst.getStatus()
                       .intValue()
                        == TransactionModel
                        .STATUS_DELETED)) {
                    BudgetModel budgetModelMain =
                        BudgetHelper
                            .getInstance()
                            .createBudgetFromTransaction(
                                budgetFirst,
                                true);
                    budgetMainTemp =
                        BudgetDataManager
                            .getInstance()
                            .createMainBudget2(
                                budgetModelMain);

                    Iterator weeklyListIter =
                        listWeekly.iterator();
                    int counter = 0;
                    // At most five entries are migrated, stopping at the first deleted one
                    while (weeklyListIter
                        .hasNext()) {
                        TransactionModel
                            trnxWeeklyBudget =
                            (TransactionModel)
                                weeklyListIter
                                    .next();

                        counter++;
                        if (trnxWeeklyBudget !=
                            null && !(trnxWeeklyBudget.getStatus() != null && trnxWeeklyBudget
                            .getStatus()
                            .intValue() == TransactionModel.STATUS_DELETED)) {
                            BudgetModel b =
                                BudgetHelper
                                    .getInstance()
                                    .createBudgetFromTransaction(
                                        trnxWeeklyBudget, false);
                            // The recurring id is set before the local id here, the reverse of the
                            // monthly method, but both values come from budgetMainTemp, so the
                            // saved model is the same.
                            b.setRecurringIdLong(budgetMainTemp.getRecurringIdLong());
                            b.setLocalIdLong(
                                in.dortavik.timelybills.budgetmanager.BudgetHelper
                                    .getInstance()
                                    .buildRecurringBudgetKey(budgetMainTemp.getRecurringIdLong(), b.getStartDateLong()));
                            BudgetDataManager.getInstance().saveBudget(b);
                            startDateMain = trnxWeeklyBudget.getDateTime();
                            if (counter >= 5)
                                break;
                        } else {
                            break;
                        }
                    }
                    // As in the monthly method, budgetFirst is saved on the first pass, so this
                    // start is the date of the last row saved, never the unset value.
                    budgetMainTemp
                        .setStartDateLong(
                            DateUtils.toCompactLong(startDateMain));
                    BudgetDataManager.getInstance()
                        .createMainBudget2(
                            budgetMainTemp);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG,
                "Error in migrateWeeklyBudget",
                e);
        }
    }

    /**
     * Checks for migrated budgets in the source that matches the user: the group list for group
     * members, and the normal list otherwise.
     */
    public boolean isMigrationNeeded() {
        List budgetModelList = null;
        if (UserSession.isInGroup()) {
            budgetModelList = BudgetDataManager.getInstance().getBudgetsForGroupUser();
        } else {
            budgetModelList = BudgetDataManager.getInstance().getBudgetsForNormalUser();
        }
        Boolean familyShare = null;
        // A group owner checks shared rows (true) and a non-owner checks their own rows (false); a
        // user outside a group keeps null, so all rows count.
        if (UserSession.isInGroup()) {
            familyShare = UserSession.isGroupOwner();
        }
        // Needed only when no migrated budgets exist and hasBudgets finds old rows. If any
        // migrated budget is present, this returns false without running a query.
        return budgetModelList == null || budgetModelList.size() == 0 ? this.hasBudgets(familyShare) : false;
    }
}
