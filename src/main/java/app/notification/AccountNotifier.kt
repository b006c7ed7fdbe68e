/*
 * Builds and stores account alerts: one when the share of a card's credit limit in use reaches the
 * account's utilization threshold, and one when an account's family sharing is switched on or off.
 * Each method formats localized strings with getString and passes a title, a message, a source id
 * and a date to an AlertUtils store method. The utilization path may also raise an immediate
 * notification through NotificationHelper. Neither method returns a value, and failures are caught
 * and logged, so a failed alert does not reach the code that saved the transaction or account.
 */
package app.notification

import app.alerts.AccountDataManager
import app.alerts.UserDao
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AccountUtils
import app.util.AlertUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date
import kotlin.math.abs

/**
 * Account-scoped notification producer (credit utilization + family account alerts).
 */
class AccountNotifier {
    private val logger: Logger = LoggerFactory.getLogger(AccountNotifier::class.java)


    /**
     * Recomputes utilization from the account's current balance and limit, not from the expense
     * amount, and acts only when the threshold is met. Who gets the alert depends on ownership. On
     * a family-shared account owned by someone else, a visible expense stores an alert addressed
     * to the owner's userId. On an account owned by the signed-in user, a notification is shown
     * and an alert is stored with no target user. Other cases, such as a null owner id or an
     * unshared account of another user, store nothing.
     */
    fun generateCreditUtilizationAlert(
        accountInstitutionId: String?,
        accountId: String,
        expenseTrnx: TransactionModel
    ) {
        try {
            val currDate = DateUtils.getDateWithMiddayTime(Date(System.currentTimeMillis()))
            val fromDate = DateUtils.getMonthStartDate(currDate)
            val toDate = DateUtils.getMonthEndDate(currDate)
            // A null account makes the !! on the next line throw a NullPointerException, which the
            // catch below logs, so no alert is produced.
            val currAccount = AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountInstitutionId)
            val amountUsed = currAccount!!.currentBalance
            val limit = currAccount.creditLimit

            // A positive limit keeps the division below defined; a null or zero balance means
            // there is nothing to report.
            if (limit != null && limit > 0 && amountUsed != null && amountUsed != 0.0
            ) {
                // The balance may be negative (e.g. -1200.00), so the percentage is taken as a positive value
                var percentAmountUsed = amountUsed * 100 / limit
                // Worked example: -1200.0 * 100 / 5000.0 gives -24.0, which abs turns into 24.0;
                // the zero check only skips abs for a value that is already zero.
                if (percentAmountUsed != 0.0) {
                    percentAmountUsed = abs(percentAmountUsed)
                }
                val accountThreshold = currAccount.creditUtilizationThreshold
                // Equal counts as reached: with threshold 24, a value of 24.0 fires and 23.9 does
                // not; a null or non-positive threshold turns the alert off for this account.
                if (accountThreshold != null && accountThreshold > 0 && percentAmountUsed > 0.0 && percentAmountUsed >= accountThreshold) {
                    val alertMessageTitle =
                        TimelyBillsApplication.f().getString(R.string.alert_message_title_credit_utilization)
                    // The percentage goes through formatWholeNumber with a trailing %, and the
                    // account's full label fills the second placeholder.
                    val alertMessage =
                        TimelyBillsApplication.f().getString(
                            R.string.alert_message_credit_utilization,
                            CurrencyFormatter.formatWholeNumber(percentAmountUsed) + "%",
                            AccountUtils.buildFullLabel(currAccount)
                        )
                    // The owner comparison ignores letter case; this branch targets the owner
                    // through currAccount.userId and raises no notification on this device,
                    // because the signed-in user is not the owner.
                    if ((UserSession.isTransactionVisible(expenseTrnx)
                                && currAccount.familyShare == true
                                && currAccount.userId != null
                                && !UserSession.getSignedInUserId2().equals(currAccount.userId, true))
                    ) {
                        LogUtil.info(logger, "store Alert ..start")
                        AlertUtils.storeCreditUtilizationAlert(
                            alertMessageTitle,
                            alertMessage,
                            expenseTrnx.getLocalIdLong(),
                            expenseTrnx.createDate,
                            currAccount.userId,
                            currAccount.familyShare
                        )
                    } else if (currAccount.userId != null
                        && UserSession.getSignedInUserId2().equals(currAccount.userId, true)
                    ) {
                        // The signed-in owner sees the alert at once, and the stored copy passes
                        // null as its target user.
                        NotificationHelper.generateCreditUtilizationNotification(
                            alertMessageTitle,
                            alertMessage
                        )
                        AlertUtils.storeCreditUtilizationAlert(
                            alertMessageTitle,
                            alertMessage,
                            expenseTrnx.getLocalIdLong(),
                            expenseTrnx.createDate,
                            null,
                            currAccount.familyShare
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "checkAndGenerateCraditUtilizationAlert()... unknown exception. ",
                e
            )
        }
    }


    /**
     * Picks the enabling or disabling strings from familyShare, where null counts as disabled
     * because only true selects enabling, and names the signed-in user as the one who made the
     * change.
     */
    fun generateShareFamilyAccountNotification(accountModel: AccountModel) {
        try {
            var alertPrefix: String? = null
            var alertMsgTitle: String? = null
            var alertMsg: String? = null

            val itemId = accountModel.getId()
            // getCreateTime is converted to Long and read as epoch milliseconds, so the alert
            // carries the account's creation date rather than the time sharing changed.
            val createDate = DateUtils.dateFromMillis(accountModel.getCreateTime().toLong())
            LogUtil.debug(
                logger,
                "generateShareFamilyAccountNotification UserId:" + accountModel.getUserId()
            )
            val signedInUser =
                UserDao.getUserDisplayName(
                    UserDao.getInstance().getUser(UserSession.getSignedInUserId2())
                )
            val itemDescriptionValue = AccountUtils.getDescriptiveName(accountModel)

            if (accountModel.familyShare == true) {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_account, itemDescriptionValue)
                alertMsgTitle = TimelyBillsApplication.f()
                    .getString(R.string.message_detail_content_alert_set_family_share_account, itemDescriptionValue)
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_set_family_share_account,
                    itemDescriptionValue, signedInUser
                )
            } else {
                alertPrefix = TimelyBillsApplication.f()
                    .getString(R.string.message_header_alert_family_share_account_disable, itemDescriptionValue)
                alertMsgTitle = TimelyBillsApplication.f().getString(
                    R.string.message_detail_content_alert_remove_family_share_account,
                    itemDescriptionValue
                )
                alertMsg = TimelyBillsApplication.f().getString(
                    R.string.message_alert_remove_family_share_account,
                    itemDescriptionValue, signedInUser
                )
            }

            AlertUtils.storeShareFamilyAccountAlert(
                alertPrefix,
                alertMsgTitle,
                alertMsg,
                itemId,
                createDate,
                accountModel.familyShare
            )
        } catch (e: Throwable) {
            // Throwable, not only Exception, is caught here, so even Errors raised while
            // formatting or storing end up as a log entry.
            LogUtil.error(
                logger,
                "generateShareFamilyAccountNotification...unknown exception:",
                e
            )
        }
    }
}
