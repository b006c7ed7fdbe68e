/*
 * Turns budget spending into user-facing alerts and into a summary of this month's budgets.
 * onTransactionChanged picks the expense budgets of the transaction's month whose categories cover
 * the transaction and hands each one to processBudgetNotification2. That method finds the budget's
 * current period, measures spending against the effective amount, and then sends an overspending
 * alert, sends a spending alert, or records the budget as regular. The two send methods format
 * amounts and dates, build texts with alert type 2 or 3, post the notification and save a badge
 * type. buildBudgetSummary separately sorts today's month of budgets into four short lists.
 */
package app.budget;

import app.alerts.BudgetDataManager;
import app.alerts.UserDao;
import app.ui.budget.BudgetProgressCalculator;
import app.log.LogUtil;
import app.budget.model.BudgetProgressStatus;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.notification.NotificationHelper;
import app.util.AmountFormatter;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.BudgetMetadata;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BudgetAlertNotifier {
    private final static org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(BudgetAlertNotifier.class);

    /**
     * Created eagerly and returned by getInstance; the class keeps no per-call state in fields, so
     * state across budgets travels only through the caller's metadata lists.
     */
    private static BudgetAlertNotifier instance = new BudgetAlertNotifier();

    private final static Integer AMOUNT_LIMIT = 50000;
    private static final Integer defaultLimit = AMOUNT_LIMIT;

    /**
     * Returns "" for a null or empty list and joins up to three items as they are; with five items
     * the first three are joined and the "+N" label gets 2.
     */
    private String formatSummaryList(List<String> items) {
        if (items == null || items.isEmpty()) return "";
        if (items.size() <= 3) {
            return joinList(items);
        } else {
            List<String> topItems = items.subList(0, 3);
            String categories = joinList(topItems);
            // The remaining count is passed as a format argument of the "+N" label
            return categories + ", +" + TimelyBillsApplication.getAppContext().getString(R.string.more_items, items.size() - 3);
        }
    }

    /**
     * Returns a two-element array of title and message; both stay "" for any alert type other than
     * 2 or 3. The message also gets the signed-in user's display name as a fifth format argument.
     */
    private String[] buildAlertMessages(String spentAmount, String percentageStr, String budgetAmount,
                                        String startEndText, BudgetModel budgetTypeModel, Integer alertType) {
        String currentMessage = "";
        String currentTitle = "";

        String displayName = UserDao.getUserDisplayName(UserDao.getInstance().getUser(UserSession.getSignedInUserId2()));
        // alertType must not be null, since this comparison unboxes it.
        if (alertType == 2) {
            currentTitle = TimelyBillsApplication.getAppContext()
                    .getString(R.string.message_budget_alert_title_exceeded,
                            spentAmount, percentageStr, budgetAmount, startEndText);
            currentMessage = TimelyBillsApplication.getAppContext()
                    .getString(R.string.message_budget_alert_exceeded,
                            spentAmount, percentageStr, budgetAmount, startEndText, displayName);
        } else if (alertType == 3) {
            currentTitle = TimelyBillsApplication.getAppContext()
                    .getString(R.string.message_budget_alert_title_spent,
                            spentAmount, percentageStr, budgetAmount, startEndText);
            currentMessage = TimelyBillsApplication.getAppContext()
                    .getString(R.string.message_budget_alert_spent,
                            spentAmount, percentageStr, budgetAmount, startEndText, displayName);
        }
        return new String[]{currentTitle, currentMessage};
    }

    /**
     * The name shown is the budget title when non-empty; otherwise it is the category names
     * resolved from the ids with the budget type; otherwise it is empty. An empty name selects the
     * generic title, and an alert type other than 2 or 3 yields "".
     */
    private String buildAlertTitle(BudgetModel budgetData, Integer alertType) {
        String currentTitle = "";
        String categoryName = "";

        if (budgetData.getTitle() != null && budgetData.getTitle().length() > 0) {
            categoryName = budgetData.getTitle();
        } else if (budgetData.getCategoryIds() != null && !budgetData.getCategoryIds().isEmpty()) {
            String categoryNames = CategoryHelper.getInstance().getCategoryNamesFromIds(budgetData.getCategoryIds(), budgetData.getBudgetType());

            if (categoryNames != null && categoryNames.length() > 0) {
                categoryName = categoryNames;
            }
        }

        if (alertType == 2) {
            if (categoryName != null && categoryName.length() > 0) {
                currentTitle = TimelyBillsApplication.getAppContext().getString(R.string.label_budget_alert_for, categoryName);
            } else {
                currentTitle = TimelyBillsApplication.getAppContext().getString(R.string.message_budget_alert);
            }
        } else if (alertType == 3) {
            if (categoryName != null && categoryName.length() > 0) {
                currentTitle = TimelyBillsApplication.getAppContext().getString(R.string.label_spending_alert_for, categoryName);
            } else {
                currentTitle = TimelyBillsApplication.getAppContext().getString(R.string.label_spending_alert);
            }
        }
        return currentTitle;
    }

    public static BudgetAlertNotifier getInstance() {
        return instance;
    }

    /**
     * Checks each expense budget of the transaction's period that counts its category and sends
     * that budget's overspending or spending alert (processBudgetNotification2).
     */
    public void onTransactionChanged(Date txDate, TransactionModel tx) {
        try {
            // A transaction whose type is null passes this check and is treated as an expense.
            if (txDate == null || tx == null || (tx.getType() != null && tx.getType() != TransactionModel.TRANSACTION_TYPE_EXPENSE)) {
                return;
            }
            // These lists live only for this call, so metadata dedup covers just the budgets
            // checked for this one transaction, and their contents are dropped afterwards.
            List<BudgetMetadata> overSpendings = new ArrayList<>();
            List<BudgetMetadata> spendings = new ArrayList<>();
            // Budgets are fetched from the transaction date to the end of that month's last day,
            // with the type value 1 that the category lookup below also uses.
            List<BudgetModel> budgets = BudgetDataManager.getInstance().getBudgetListForSelectBudgetForTnx2(txDate, DateUtils.endOfMonthEndOfDay(txDate), 1, null);
            for (BudgetModel budget : budgets) {
                // A budget of no categories counts every expense.
                if (budget.getCategoryIds() == null || budget.getCategoryIds().isEmpty()
                        || CategoryHelper.getInstance().getAllCategoryIds(budget.getCategoryIds(), 1).contains(tx.getCategoryId())) {
                    // The transaction date serves as the reference date for the period
                    // calculation, and null regular list means budgets below their thresholds are
                    // not collected.
                    processBudgetNotification2(budget, txDate, overSpendings, spendings, null);
                }
            }
        } catch (Exception e) {
            // An exception here stops checking the remaining budgets but is only logged, never
            // thrown to the caller.
            LogUtil.error(LOGGER, "onTransactionChanged()... unknown exception. ", e);
        }
    }

    /**
     * Uses a comma and space between items, with none after the last; an empty list gives "".
     */
    private String joinList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Used to keep one metadata entry per recurring id in the overspending list; metadata ids are
     * compared by equals against the id string.
     */
    private static boolean isSameOverspendingBudget(String budgetIdstr, BudgetMetadata metadata) {
        return metadata.getBudgetId().equals(budgetIdstr);
    }

    private static boolean isSameSpendingBudget(String budgetIdstr, BudgetMetadata metadata) {
        return metadata.getBudgetId().equals(budgetIdstr);
    }

    /**
     * The overspending and spending lists must be non-null whenever their alert fires, while
     * regularBudgets may be null. Each list receives at most one entry per recurring id, so
     * callers can pass the same lists for many budgets.
     */
    public void processBudgetNotification2(BudgetModel currentBudget, Date startupDate, List<BudgetMetadata> overSpendings,
                                           List<BudgetMetadata> spendings, List<BudgetMetadata> regularBudgets) {
        try {
            LogUtil.debug(LOGGER, "processBudgetNotification()...start ");

            // Budgets of type 2 produce no alert and no metadata at all.
            if (currentBudget.getBudgetType() != null && currentBudget.getBudgetType() == 2) {
                return;
            }

            BudgetModel nearestBudget = null;
            double spent = 0.0;
            double effectiveBudget = 0.0;
            BudgetProgressStatus status = null;
            double percentageUsed = 0.0;
            // The global preferences default to true, and a per-budget flag can only turn an alert
            // off, never on. With the global flag on and the budget flag false the result is off;
            // with the global flag off, the budget flag is ignored.
            boolean enableBudgetOverspendingAlert = TimelyBillsApplication.getBooleanPreference("enable_beyond_budget_notification", true);
            boolean enableBudgetSpentAlert = TimelyBillsApplication.getBooleanPreference("enable_spent_notification", true);
            if (enableBudgetOverspendingAlert && currentBudget.getEnableOverspendingAlert() != null && !currentBudget.getEnableOverspendingAlert()) {
                enableBudgetOverspendingAlert = currentBudget.getEnableOverspendingAlert();
            }

            if (enableBudgetSpentAlert && currentBudget.getEnableSpendingAlert() != null && !currentBudget.getEnableSpendingAlert()) {
                enableBudgetSpentAlert = currentBudget.getEnableSpendingAlert();
            }

            LogUtil.debug(LOGGER, "processBudgetNotification()...enableBudgetSpentAlert: " + enableBudgetSpentAlert + " enableBudgetOverspendingAlert: " + enableBudgetOverspendingAlert);
            // A budget with a null or non-positive amount produces nothing, not even regular
            // metadata.
            if (currentBudget.getAmount() != null && currentBudget.getAmount() > 0) {
                RecurrenceType recurrenceType = RecurrenceType.fromValue(currentBudget.getRecurringCategoryId());

                Date nearestStartDate = null;
                Date nearestEndDate = null;
                // A one-time budget is its own period record with its own start and end. A
                // recurring budget uses its secondary model, loaded for the reference date when it
                // is not attached, with dates computed from the recurrence settings.
                if (recurrenceType == RecurrenceType.ONCE) {
                    BudgetCategoryCallback model = BudgetDateHelper.buildOnceFrequencyModel(DateUtils.parseCompactDate(currentBudget.getStartDateLong()), DateUtils.parseCompactDate(currentBudget.getEndDateLong()), recurrenceType);
                    nearestBudget = currentBudget;
                    nearestStartDate = model.getStartDate();
                    nearestEndDate = model.getEndDate();
                } else {
                    nearestBudget = currentBudget.getSecondaryBudgetModel();
                    if (nearestBudget == null) {
                        LogUtil.debug(LOGGER, "processBudgetNotification()...secondaryBudget is null " + startupDate + " RecurringIdLong: " + currentBudget.getRecurringIdLong());
                        // If this lookup yields null, the setters below throw, the catch logs it
                        // and no alert or metadata is produced.
                        nearestBudget = BudgetDataManager.getInstance().getExistingSecondaryBudget2(currentBudget.getRecurringIdLong(), startupDate);
                    }
                    BudgetCategoryCallback model = BudgetDateHelper.calculateNearDate(startupDate, DateUtils.parseCompactDate(currentBudget.getStartDateLong()), recurrenceType, currentBudget.getRecurringCount(), currentBudget.getDayOfMonth());
                    nearestStartDate = model.getStartDate();
                    nearestEndDate = model.getEndDate();
                }

                // The period dates are written onto the model so the send methods read the period
                // through the selected dates; for a one-time budget this changes currentBudget
                // itself.
                nearestBudget.setSelectedStartDate(DateUtils.toCompactLong(nearestStartDate));
                nearestBudget.setSelectedEndDate(DateUtils.toCompactLong(nearestEndDate));
                // The family share flag is copied from the parent budget so the notification flag
                // follows the budget the caller passed.
                nearestBudget.setFamilyShare(currentBudget.getFamilyShare());

                // Deleted period records stop here, after the dates above were already set.
                if (nearestBudget.getStatus() != null && nearestBudget.getStatus() == BudgetModel.STATUS_DELETED) {
                    return;
                }
                spent = BudgetHelper.getInstance().getBudgetExpenseAmount2(nearestBudget);

                // A null effective amount counts as 0, so any positive spending then takes the
                // overspending branch.
                effectiveBudget = nearestBudget.getEffectiveBudgetAmount() != null ? nearestBudget.getEffectiveBudgetAmount() : 0;
                status = BudgetProgressCalculator.computeExpenseProgress(
                        spent,
                        nearestBudget.getAmount(),
                        effectiveBudget,
                        (nearestBudget.getCarryForwardAmount() != null ? nearestBudget.getCarryForwardAmount() : 0),
                        nearestBudget.getCurrencyCode(),
                        nearestBudget.getAlertPercentage()
                );

                // Falls back to 0 when no status was computed, which keeps the spending branch
                // below from firing.
                percentageUsed = status != null ? status.getAmount() : 0;

                // Strict comparison means spending equal to the effective amount is not
                // overspending. For example, effective 1000 and spent 1200 gives an overspending
                // alert, while spent 900 with alert percentage 80 and 90 percent used gives a
                // spending alert.
                if (spent > 0 && spent > effectiveBudget) {
                    // Show overspending alert if enabled
                    if (enableBudgetOverspendingAlert) {
                        // The notification is sent on every call; only the metadata entry is
                        // deduplicated.
                        sendOverspendingNotification(spent, effectiveBudget, percentageUsed, nearestBudget);
                        // Keyed by recurring id, so all periods of one recurring budget share a
                        // single entry.
                        String budgetIdstr = String.valueOf(nearestBudget.getRecurringIdLong());
                        boolean isSameOverspendingBudget = overSpendings.stream()
                                .anyMatch(metadata -> isSameOverspendingBudget(budgetIdstr, metadata));
                        if (!isSameOverspendingBudget) {
                            BudgetMetadata metadata = new BudgetMetadata(budgetIdstr, nearestBudget.getTitle(), effectiveBudget, spent);
                            overSpendings.add(metadata);
                        }
                    }
                } else if (spent > 0 && nearestBudget.getAlertPercentage() != null
                        && nearestBudget.getAlertPercentage() > 0 && percentageUsed > 0 && percentageUsed > (nearestBudget.getAlertPercentage())) {

                    // Show spent amount alert if enabled
                    if (enableBudgetSpentAlert) {
                        // Sent only when overspending did not apply; a budget past its alert
                        // percentage but with the spending alert disabled lands in no list.
                        sendSpendingNotification(spent, effectiveBudget, percentageUsed, nearestBudget);
                        String budgetIdstr = String.valueOf(nearestBudget.getRecurringIdLong());
                        boolean isSameSpendingBudget = spendings.stream()
                                .anyMatch(metadata -> isSameSpendingBudget(budgetIdstr, metadata));
                        if (!isSameSpendingBudget) {
                            BudgetMetadata metadata = new BudgetMetadata(budgetIdstr, nearestBudget.getTitle(), effectiveBudget, spent);
                            spendings.add(metadata);
                        }
                    }
                } else {
                    // Regular covers budgets with no spending, or below their alert percentage, or
                    // with no alert percentage set.
                    if (regularBudgets != null) {
                        String budgetIdstr = String.valueOf(nearestBudget.getRecurringIdLong());
                        BudgetMetadata metadata = new BudgetMetadata(budgetIdstr, nearestBudget.getTitle(), effectiveBudget, spent);
                        regularBudgets.add(metadata);
                    }
                }
            }
            LogUtil.debug(LOGGER, "processBudgetNotification()...end ");
        } catch (Exception e) {
            LogUtil.error(LOGGER, "processBudgetNotification()... unknown exception. ", e);
        }
    }

    /**
     * The int id is the budget's create time narrowed by intValue, so a null create time throws
     * here and the caller's catch logs it.
     */
    private Integer getNotificationId(BudgetModel currentBudget) {
        return currentBudget.getCreateTime().intValue();
    }

    /**
     * Posts an alert of type 2 and then saves badge type 2; any failure is logged, and a failed
     * post means the badge is not saved.
     */
    private void sendOverspendingNotification(double totalExpenseAmount, double effectiveBudget, double percentageUsed, BudgetModel budgetData) {
        String currentTitle = "";
        String currentMessage = "";
        try {
            LogUtil.debug(LOGGER, "processOverspendingAlertNotification()...start ");
            String notificationId = budgetData.getLocalIdLong();
            String budgetId = budgetData.getRecurringIdLong();
            boolean takesFamilyShare = budgetData.getFamilyShare() != null && budgetData.getFamilyShare();
            // Prefers the selected period dates set by processBudgetNotification2, falling back to
            // the budget's stored dates.
            Date startDate = DateUtils.parseCompactDate(budgetData.getSelectedStartDate() != null ? budgetData.getSelectedStartDate() : budgetData.getStartDateLong());
            Date endDate = DateUtils.parseCompactDate(budgetData.getSelectedEndDate() != null ? budgetData.getSelectedEndDate() : budgetData.getEndDateLong());
            String startEndText = BudgetDateHelper.formatStartEndText(startDate, endDate);
            String spentAmount = CurrencyFormatter.formatAmount(totalExpenseAmount);
            String percentageStr = AmountFormatter.toPercentText(percentageUsed);
            // Only the budget amount carries the currency code; spent is formatted without it.
            String budgetAmount = CurrencyFormatter.formatCurrencyAmount(effectiveBudget, budgetData.getCurrencyCode());

            String title = buildAlertTitle(budgetData, 2);
            String[] messages = buildAlertMessages(spentAmount, percentageStr, budgetAmount, startEndText, budgetData, 2);
            currentTitle = messages[0];
            currentMessage = messages[1];

            NotificationHelper.generateBeyondBudgetNotification2(getNotificationId(budgetData), notificationId, budgetId, title, currentTitle, currentMessage, startDate, takesFamilyShare);
            BudgetHelper.getInstance().saveBudgetBadgeType(2);

            LogUtil.debug(LOGGER, "processOverspendingAlertNotification()...end ");
        } catch (Exception e) {
            LogUtil.error(LOGGER, "processOverspendingAlertNotification()... unknown exception. ", e);
        }
    }

    /**
     * Same flow as the overspending alert, but with type 3 texts, the spending notification and
     * badge type 3.
     */
    private void sendSpendingNotification(double totalExpenseAmount, double effectiveBudget, double percentageUsed, BudgetModel budgetData) {
        String currentTitle = "";
        String currentMessage = "";
        try {
            LogUtil.debug(LOGGER, "processSpendingAlertNotification()...start ");

            String notificationId = budgetData.getLocalIdLong();
            String budgetId = budgetData.getRecurringIdLong();
            boolean takesFamilyShare = budgetData.getFamilyShare() != null && budgetData.getFamilyShare();
            Date startDate = DateUtils.parseCompactDate(budgetData.getSelectedStartDate() != null ? budgetData.getSelectedStartDate() : budgetData.getStartDateLong());
            Date endDate = DateUtils.parseCompactDate(budgetData.getSelectedEndDate() != null ? budgetData.getSelectedEndDate() : budgetData.getEndDateLong());
            String startEndText = BudgetDateHelper.formatStartEndText(startDate, endDate);
            String spentAmount = CurrencyFormatter.formatAmount(totalExpenseAmount);
            String percentageStr = AmountFormatter.toPercentText(percentageUsed);
            String budgetAmount = CurrencyFormatter.formatCurrencyAmount(effectiveBudget, budgetData.getCurrencyCode());

            String title = buildAlertTitle(budgetData, 3);
            String[] messages = buildAlertMessages(spentAmount, percentageStr, budgetAmount, startEndText, budgetData, 3);
            currentTitle = messages[0];
            currentMessage = messages[1];
            NotificationHelper.generateSpendingAlertNotification2(getNotificationId(budgetData), notificationId, budgetId, title, currentTitle, currentMessage, startDate, takesFamilyShare);
            BudgetHelper.getInstance().saveBudgetBadgeType(3);

            LogUtil.debug(LOGGER, "processSpendingAlertNotification()...end ");
        } catch (Exception e) {
            LogUtil.error(LOGGER, "processSpendingAlertNotification()... unknown exception. ", e);
        }
    }

    /**
     * Classifies this month's budgets as of today by comparing spent with the effective amount and
     * the alert threshold. With effective 1000 and alert 80 the threshold is 800: spent 1000 is
     * over, 850 is near, 100 is on track, and 0 is unused.
     */
    public BudgetSummary buildBudgetSummary() {
        LogUtil.debug(LOGGER, "processBudgetSummaryModel()...start ");

        BudgetSummary summary = new BudgetSummary();
        try {
            Date startDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));

            List<String> overBudgets = new ArrayList<>();
            List<String> nearBudgets = new ArrayList<>();
            List<String> underBudgets = new ArrayList<>();
            List<String> unspentBudgets = new ArrayList<>();

            Date monthStart = DateUtils.startOfMonth(startDate);
            Date monthEnd = DateUtils.endOfMonthEndOfDay(startDate);

            List<BudgetModel> budgetModelList = BudgetDataManager.getInstance().getBudgetList2(startDate, monthStart, monthEnd, 1, null);
            List<CategoryBudgetData> categoryBudgetList = BudgetHelper.getInstance().buildSortedBudgetData(budgetModelList, null, startDate);

            if (categoryBudgetList != null && !categoryBudgetList.isEmpty()) {
                for (CategoryBudgetData budget : categoryBudgetList) {

                    double alertPercentage = (budget.getAlertPercentage() != null) ? budget.getAlertPercentage() : 0.0;
                    // The amount is fetched twice, once for the null check and once for the value;
                    // null counts as 0.
                    double spent = BudgetHelper.getInstance().getBudgetIncomeExpenseAmount2(budget) != null
                            ? BudgetHelper.getInstance().getBudgetIncomeExpenseAmount2(budget)
                            : 0.0;
                    double budgetAmount = (budget.getEffectiveBudgetAmount() != null) ? budget.getEffectiveBudgetAmount() : 0.0;
                    // Without a positive alert percentage the threshold is 0, so such a budget can
                    // never be near.
                    double nearThreshold = (alertPercentage > 0) ? (alertPercentage * budgetAmount) / 100.0 : 0.0;

                    // Unlike processBudgetNotification2 this uses >=, so a budget whose effective
                    // amount and spending are both 0 counts as over.
                    if (spent >= budgetAmount) {
                        overBudgets.add(budget.getTitle().trim() + " "
                                + TimelyBillsApplication.getAppContext().getString(R.string.label_budget_spent).toLowerCase() + " "
                                + AmountFormatter.toPercentText(budget.getPercentage()));
                    } else if (nearThreshold > 0 && spent >= nearThreshold) {
                        nearBudgets.add(budget.getTitle().trim() + " "
                                + AmountFormatter.toPercentText(budget.getPercentage()));
                    } else if (spent > 0) {
                        // At most two on-track budgets are kept, in the order of the sorted list.
                        if (underBudgets.size() < 2) {
                            underBudgets.add(budget.getTitle().trim() + " "
                                    + AmountFormatter.toPercentText(budget.getPercentage()));
                        }
                    } else {
                        // Unused entries are the raw title, untrimmed and without a percentage.
                        unspentBudgets.add(budget.getTitle());
                    }
                }
            }

            summary.setOverspendingName(formatSummaryList(overBudgets));
            summary.setSpendingName(formatSummaryList(nearBudgets));
            summary.setOnTrackName(formatSummaryList(underBudgets));
            summary.setUnusedName(formatSummaryList(unspentBudgets));

            LogUtil.debug(LOGGER, "processBudgetSummaryModel()...end ");
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "processBudgetSummaryModel()... unknown exception. ", e);
        }

        return summary;
    }
}
