/*
 * Builds family alerts for goals: a goal created, money added to it, and its family sharing
 * switched on or off. Each method formats localized strings with getString, dates the alert by the
 * goal's createTime read as epoch milliseconds, and stores it with the goal id through
 * AlertUtils.storeGoalAlert. Progress wording depends on who made the contributing transaction and
 * on whether the goal type is "paydebt". The amount shown comes from GoalHelper.getSavedAmount.
 * Nothing is returned, and each method catches Throwable and logs it.
 */
package app.notification

import app.alerts.UserDao
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AlertUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel

/**
 * Goal-scoped notification producer (create, progress, family share variants).
 */
object GoalNotifier {
    private val logger: Logger = LoggerFactory.getLogger(GoalNotifier::class.java)


    /**
     * Stores a family alert that goalModel was created, naming the signed-in user as creator and
     * the goal by its name, and passes the goal's own familyShare flag to the store.
     */
    @JvmStatic
    fun generateCreateFamilyGoalNotification(goalModel: GoalModel) {
        try {
            val goalId = goalModel.goalId
            val createDate = DateUtils.dateFromMillis(goalModel.createTime.toLong())
            LogUtil.debug(
                logger,
                "generateCreateFamilyGoalNotification createdUserId:" + goalModel.createdUserId
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )
            val alertPrefix =
                TimelyBillsApplication.f().getString(R.string.message_detail_alert_create_family_goal, goalModel.name)
            val alertMsgTitle =
                TimelyBillsApplication.f().getString(R.string.message_header_alert_create_family_goal, goalModel.name)
            val alertMsg =
                TimelyBillsApplication.f()
                    .getString(R.string.message_alert_create_family_goal, signedInUser, goalModel.name)

            AlertUtils.storeGoalAlert(
                alertPrefix,
                alertMsgTitle,
                alertMsg,
                goalId,
                createDate,
                goalModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateCreateFamilyGoalNotification...unknown exception:",
                e
            )
        }
    }

    /**
     * It is called when goal progress notification need to be sent after particular amount is
     * topped-up to goal.
     *
     * @param account - if its expense generated from account.
     */
    @JvmStatic
    fun generateGoalProgressNotification(
        goalModel: GoalModel, account: AccountModel,
        transaction: TransactionModel
    ) {
        // Stores a progress alert after money is added to goalModel. A transaction with no
        // createdUserId is treated as the signed-in user's own. The user's own transactions get
        // wording about their own progress. Another user's transaction gets the contribute
        // wording, which names that user after truncateText shortens the name.
        try {
            val goalId = goalModel.goalId
            val createDate = DateUtils.dateFromMillis(goalModel.createTime.toLong())
            LogUtil.debug(logger, "generateGoalProgressNotification goalId:" + goalModel.goalId)

            // The amount shown is whatever GoalHelper.getSavedAmount returns for the goal and
            // account, not the transaction's own amount.
            val savedAmount = GoalHelper.getSavedAmount(goalModel, account)
            val transactionUserId =
                if (transaction.createdUserId == null) UserSession.getSignedInUserId2() else transaction.createdUserId
            val displayUserName =
                UserDao.getUserDisplayName(UserDao.getInstance().getUser(transactionUserId))

            var alertMsgHeaderResId: Int
            var notificationMessageResId = -1
            var alertMsg: String? = null
            // Only an exact, case-sensitive "paydebt" picks the debt wording; every other
            // goalType, null included, gets the savings wording.
            val isDebtGoal = "paydebt" == goalModel.goalType
            // Plain equals is case-sensitive, so ids that differ only in letter case take the
            // contributor branch below.
            if (UserSession.getSignedInUserId2().equals(transactionUserId)) {
                alertMsgHeaderResId =
                    if (isDebtGoal) R.string.message_header_alert_family_goal_progress_debt else R.string.message_header_alert_family_goal_progress
                notificationMessageResId = alertMsgHeaderResId
                alertMsg =
                    TimelyBillsApplication.f().getString(
                        notificationMessageResId,
                        CurrencyFormatter.formatAmount(savedAmount),
                        goalModel.name
                    )
            } else {
                alertMsgHeaderResId =
                    if (isDebtGoal) R.string.message_header_alert_family_goal_contribute_progress_debt else R.string.message_header_alert_family_goal_contribute_progress
                notificationMessageResId = alertMsgHeaderResId
                // trim userName if its big
                alertMsg =
                    TimelyBillsApplication.f().getString(
                        notificationMessageResId,
                        UserSession.truncateText(displayUserName, 12, true),
                        CurrencyFormatter.formatAmount(savedAmount),
                        goalModel.name
                    )
            }

            var alertPrefix: String? = null
            var alertMsgTitle: String? = null
            // Debt goals use fixed detail and title strings without the goal name; other goals
            // insert the name into both.
            if (isDebtGoal) {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_detail_content_alert_family_goal_progress_debt)
                alertMsgTitle =
                    TimelyBillsApplication.f().getString(R.string.message_alert_family_goal_progress_debt)
            } else {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_detail_content_alert_family_goal_progress, goalModel.name)
                alertMsgTitle = TimelyBillsApplication.f().getString(
                    R.string.message_alert_family_goal_progress,
                    goalModel.name
                )
            }

            // The formatted progress message is passed first and the detail string second, an
            // order different from the create and share calls in this object.
            AlertUtils.storeGoalAlert(
                alertMsg,
                alertPrefix,
                alertMsgTitle,
                goalId,
                createDate,
                goalModel.familyShare
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateGoalProgressNotification...unknown exception:",
                e
            )
        }
    }


    /**
     * Chooses enabling or disabling strings from familyShare, with null counting as disabled, yet
     * passes the constant true as the store's share flag whichever branch ran.
     */
    @JvmStatic
    fun generateShareFamilyGoalNotification(goalModel: GoalModel) {
        try {
            val goalId = goalModel.goalId
            val createDate = DateUtils.dateFromMillis(goalModel.createTime.toLong())
            LogUtil.debug(
                logger,
                "generateShareFamilyGoalNotification createdUserId:" + goalModel.createdUserId
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )

            // Declared as vals with no initializer, so Kotlin's definite-assignment check requires
            // each branch to set all three exactly once.
            val alertMsgHeader: String?
            val alertMsgTitle: String?
            val alertMsg: String?

            if (goalModel.familyShare == true) {
                alertMsgHeader = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_goal, goalModel.name)
                alertMsgTitle = TimelyBillsApplication.f()
                    .getString(R.string.message_detail_content_alert_set_family_share_goal, goalModel.name)
                // The acting user's name comes before the goal name, the reverse of the order in
                // the account and budget sharing messages.
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_set_family_share_goal,
                    signedInUser, goalModel.name
                )
            } else {
                alertMsgHeader = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_goal_disable, goalModel.name)
                alertMsgTitle = TimelyBillsApplication.f().getString(
                    R.string.message_detail_content_alert_remove_family_share_goal,
                    goalModel.name
                )
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_remove_family_share_goal,
                    signedInUser, goalModel.name
                )
            }

            AlertUtils.storeGoalAlert(
                alertMsgHeader,
                alertMsgTitle,
                alertMsg,
                goalId,
                createDate,
                true
            )
        } catch (e: Throwable) {
            LogUtil.error(
                logger,
                "generateShareFamilyGoalNotification...unknown exception:",
                e
            )
        }
    }
}
