/*
 * Builds family alerts for budget events (creation or update, deletion, stopping, and family
 * sharing switched on or off). For each event it names the budget, formats localized strings with
 * getString and hands them, with an id, a date and the familyShare flag, to an AlertUtils store
 * method. Each event method reads the signed-in user's display name through the user DAO to name
 * who acted. The object keeps no state besides its logger, and every method catches Throwable and
 * logs it, so a failed alert never interrupts the caller.
 */
package app.notification

import app.alerts.UserDao
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AlertUtils
import app.util.CategoryHelper
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.BudgetModel

/**
 * Budget-scoped notification producer (created, updated, deleted, stopped, summary, share family flag).
 */
object BudgetNotifier {
    private val logger: Logger = LoggerFactory.getLogger(BudgetNotifier::class.java)

    /**
     * Loads the budget summary models on the summary day; no notification is sent yet.
     */
    @JvmStatic
    fun generateBudgetSummaryNotifications() {
        try {
            // Work is done only when DateUtils reports today as the second day of the month; on
            // other days the method reads nothing.
            if (DateUtils.isSecondDayOfMonthToday()) {
                val budgetNotifyModelList = GoalHelper.getGoalProgressNotifyModels()
                val budgetNotifyCount = budgetNotifyModelList?.size ?: 0
                if (budgetNotifyModelList == null || budgetNotifyCount == 0) {
                    return
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateBudgetSummaryNotifications...unknown exception:",
                e
            )
        }
    }

    /**
     * Stores a family alert for a budget that was just created or updated. isNewBudget selects the
     * variant by nullness alone: any non-null value, 0 included, picks the update prefix and
     * strings, and null picks the create ones.
     */
    @JvmStatic
    fun generateCreateUpdateBudgetFamilyNotification(budgetModel: BudgetModel, isNewBudget: Int?) {
        try {
            var alertPrefix: String? = null
            var alertMsgHeader: String? = null
            var alertMsgTitle: String? = null
            var alertMsg: String? = null

            val budgetId = budgetModel.localIdLong
            // startDateLong is parsed as a compact date and shown as a month name, so create and
            // update messages name the month the budget starts in.
            val displayMonth =
                DateUtils.formatMonthName(
                    DateUtils.parseCompactDate(budgetModel.startDateLong)
                )
            LogUtil.debug(
                logger,
                "generateCreateUpdateBudgetFamilyNotification createdUserId:" + budgetModel.createdUserId
            )
            var signedInUser: String? =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )

            // If the DAO yields a null or empty display name, the value stored under "firstName"
            // is read from the object returned by s(), with an empty-string default. When s()
            // returns null, the name stays as it was.
            if (signedInUser == null || signedInUser.isEmpty()) {
                val sharedPrefs = TimelyBillsApplication.s()
                if (sharedPrefs != null) {
                    signedInUser = sharedPrefs.getString("firstName", "")
                }
            }

            val budgetAmount = CurrencyFormatter.formatAmountWithSymbol(budgetModel.amount)
            var budgetDetailMsgString: Int
            var budgetHeaderMsgString: Int
            var budgetAlertMsgString: Int
            if (isNewBudget != null) {
                alertPrefix = AlertUtils.prefixUpdateBudget
                budgetDetailMsgString = R.string.message_detail_alert_update_budget
                budgetHeaderMsgString = R.string.message_header_alert_update_budget
                budgetAlertMsgString = R.string.message_alert_update_budget
            } else {
                alertPrefix = AlertUtils.prefixCreateBudget
                budgetDetailMsgString = R.string.message_detail_alert_create_budget
                budgetHeaderMsgString = R.string.message_header_alert_create_budget
                budgetAlertMsgString = R.string.message_alert_create_budget
            }

            val categoryIds = budgetModel.categoryIds
            // Category budgets are named by their categories, resolved from the ids string
            // together with budgetType; a null or empty ids string falls back to the budget title.
            if (categoryIds != null && categoryIds.length > 0) {
                val budgetType = budgetModel.budgetType
                val itemDescriptionValue =
                    CategoryHelper.getInstance().getCategoryNamesFromIds(categoryIds, budgetType)
                // The detail resource takes only the item name and becomes alertMsgHeader. The
                // alert resource takes item, amount and month for alertMsgTitle. The header
                // resource takes the actor name first, then item, amount and month, and becomes
                // alertMsg.
                alertMsgHeader =
                    TimelyBillsApplication.f()
                        .getString(budgetDetailMsgString, itemDescriptionValue)
                alertMsgTitle =
                    TimelyBillsApplication.f().getString(
                        budgetAlertMsgString,
                        itemDescriptionValue,
                        budgetAmount,
                        displayMonth
                    )
                alertMsg = TimelyBillsApplication.f().getString(
                    budgetHeaderMsgString,
                    signedInUser,
                    itemDescriptionValue,
                    budgetAmount,
                    displayMonth
                )
            } else {
                // Same three resources and placeholder order, with the budget title standing in
                // for the category names.
                val title = budgetModel.title
                alertMsgHeader = TimelyBillsApplication.f().getString(budgetDetailMsgString, title)
                alertMsgTitle = TimelyBillsApplication.f().getString(
                    budgetAlertMsgString,
                    title,
                    budgetAmount,
                    displayMonth
                )
                alertMsg = TimelyBillsApplication.f().getString(
                    budgetHeaderMsgString,
                    signedInUser,
                    title,
                    budgetAmount,
                    displayMonth
                )
            }

            // createTime is read as epoch milliseconds, so even an update alert is dated by the
            // budget's creation.
            val createDate = DateUtils.dateFromMillis(budgetModel.createTime.toLong())
            // Here the prefix is an AlertUtils constant, while the formatted detail string travels
            // as the header argument.
            AlertUtils.storeBudgetAlert(
                alertPrefix,
                alertMsgHeader,
                alertMsgTitle,
                alertMsg,
                budgetId,
                createDate,
                budgetModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateCreateUpdateBudgetFamilyNotification...unknown exception:",
                e
            )
        }
    }

    /**
     * Stores a family alert that budgetModel was deleted. It goes through storeBudgetChangeAlert
     * rather than storeBudgetAlert, with AlertUtils.prefixDeleteBudget as the leading argument and
     * the formatted detail string second. The budget is named by its category names when category
     * ids are present, otherwise by its title.
     */
    @JvmStatic
    fun generateDeleteBudgetFamilyNotification(budgetModel: BudgetModel) {
        try {
            var alertPrefix: String? = null
            var alertMsgTitle: String? = null
            var alertMsg: String? = null

            val budgetId = budgetModel.localIdLong
            val displayMonth = DateUtils.formatMonthName(
                DateUtils.dateFromMillis(budgetModel.createTime.toLong())
            )

            LogUtil.debug(
                logger,
                "generateDeleteBudgetFamilyNotification createdUserId:" + budgetModel.createdUserId
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )

            var budgetItemName: String? = null
            val categoryIds = budgetModel.categoryIds
            if (categoryIds != null && categoryIds.length > 0) {
                val budgetType = budgetModel.budgetType
                budgetItemName =
                    CategoryHelper.getInstance().getCategoryNamesFromIds(categoryIds, budgetType)
            } else {
                budgetItemName = budgetModel.title
            }
            alertPrefix = TimelyBillsApplication.f()
                .getString(R.string.message_detail_alert_delete_budget, budgetItemName)
            alertMsgTitle = TimelyBillsApplication.f().getString(
                R.string.message_header_alert_delete_budget,
                budgetItemName
            )
            // The body places the acting user before the budget name; the detail and title strings
            // take only the name.
            alertMsg = TimelyBillsApplication.f().getString(
                R.string.message_alert_delete_budget,
                signedInUser,
                budgetItemName
            )

            // The alert is dated by the budget's createTime in epoch milliseconds, not by the
            // moment of deletion.
            AlertUtils.storeBudgetChangeAlert(
                AlertUtils.prefixDeleteBudget,
                alertPrefix,
                alertMsgTitle,
                alertMsg,
                budgetId,
                DateUtils.dateFromMillis(budgetModel.createTime.toLong()),
                budgetModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateDeleteBudgetFamilyNotification...unknown exception:",
                e
            )
        }
    }

    /**
     * It generates stop budget Family Shared notification.
     */
    @JvmStatic
    fun generateStopBudgetFamilyNotification(budgetModel: BudgetModel) {
        // Follows the same steps as deletion, using the stop strings and
        // AlertUtils.prefixStopBudget, but stores through storeBudgetAlert, the method the create
        // and update path uses.
        try {
            var alertPrefix: String? = null
            var alertMsgTitle: String? = null
            var alertMsg: String? = null

            val budgetId = budgetModel.localIdLong
            val displayMonth = DateUtils.formatMonthName(
                DateUtils.dateFromMillis(budgetModel.createTime.toLong())
            )

            LogUtil.debug(
                logger,
                "generateStopBudgetFamilyNotification createdUserId:" + budgetModel.createdUserId
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )

            var budgetItemName: String? = null
            val categoryIds = budgetModel.categoryIds
            if (categoryIds != null && categoryIds.length > 0) {
                val budgetType = budgetModel.budgetType
                budgetItemName =
                    CategoryHelper.getInstance().getCategoryNamesFromIds(categoryIds, budgetType)
            } else {
                budgetItemName = budgetModel.title
            }
            alertPrefix = TimelyBillsApplication.f()
                .getString(R.string.message_detail_alert_stop_budget, budgetItemName)
            alertMsgTitle = TimelyBillsApplication.f().getString(
                R.string.message_header_alert_stop_budget,
                budgetItemName
            )
            alertMsg = TimelyBillsApplication.f().getString(
                R.string.message_alert_stop_budget,
                signedInUser,
                budgetItemName
            )

            // Argument order matches the create path: constant prefix first, then the formatted
            // detail, title and body, the local id, the date and the share flag.
            AlertUtils.storeBudgetAlert(
                AlertUtils.prefixStopBudget,
                alertPrefix,
                alertMsgTitle,
                alertMsg,
                budgetId,
                DateUtils.dateFromMillis(budgetModel.createTime.toLong()),
                budgetModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateDeleteBudgetFamilyNotification...unknown exception:",
                e
            )
        }
    }


    fun generateShareFamilyBudgetNotification(mainBudgetModel: BudgetModel) {
        try {
            var alertPrefix: String? = null
            var alertMsgTitle: String? = null
            var alertMsg: String? = null

            val recurringId = mainBudgetModel.recurringIdLong
            // The alert date is the budget's start date parsed from its compact form, not a
            // creation time as in the other budget alerts.
            val createDate = DateUtils.parseCompactDate(mainBudgetModel.startDateLong)
            LogUtil.debug(
                logger,
                "generateShareFamilyBudgetNotification UserId:" + mainBudgetModel.userId
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )
            // Only the title names the budget here; no category names are looked up, unlike the
            // create, delete and stop alerts.
            val itemDescriptionValue = mainBudgetModel.title

            // A null familyShare counts as switched off, since only true selects the enabling
            // strings.
            if (mainBudgetModel.familyShare == true) {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_budget, itemDescriptionValue)
                alertMsgTitle = TimelyBillsApplication.f()
                    .getString(R.string.message_detail_content_alert_set_family_share_budget, itemDescriptionValue)
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_set_family_share_budget,
                    itemDescriptionValue,
                    signedInUser
                )
            } else {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_budget_disable, itemDescriptionValue)
                alertMsgTitle = TimelyBillsApplication.f().getString(
                    R.string.message_detail_content_alert_remove_family_share_budget,
                    itemDescriptionValue
                )
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_remove_family_share_budget,
                    itemDescriptionValue,
                    signedInUser
                )
            }

            // The same familyShare value that chose the strings is passed on as the share flag.
            AlertUtils.storeShareFamilyBudgetAlert(
                alertPrefix,
                alertMsgTitle,
                alertMsg,
                recurringId,
                createDate,
                mainBudgetModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateShareFamilyBudgetNotification...unknown exception:",
                e
            )
        }
    }
}
