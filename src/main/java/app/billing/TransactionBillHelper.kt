/*
 * Links bank transactions to recurring bills. findServiceProvider maps a type 1 transaction's
 * merchant name and bill category to a service provider, using the BillCategoryCache,
 * ServiceProviderDao and BillService singletons. It returns the provider only when the provider
 * has no recurring bills or its first listed bill has a match status of null or 0.
 * convertToProposedBill turns a transaction, plus an optional provider, into a monthly
 * ProposedRecurringBill draft. getUnmatchedRecurringBills lists a provider's bills whose match
 * status is null or 0. No state is kept between calls.
 */
package app.billing

import app.alerts.BillCategoryCache
import app.alerts.ServiceProviderDao
import app.bill.BillService
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.ServiceProvider
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.network.model.ProposedRecurringBill

object TransactionBillHelper {

    private val logger = LoggerFactory.getLogger(TransactionBillHelper::class.java)

    @JvmStatic
    fun findServiceProvider(trnxModel: TransactionModel): ServiceProvider? {
        // stop if the bank payment match status is already 1 or 2
        if (trnxModel.bankPaymentMatchStatus != null) {
            if (trnxModel.bankPaymentMatchStatus != null
                && trnxModel.bankPaymentMatchStatus == 1
            ) {
                return null
            } else if (trnxModel.bankPaymentMatchStatus != null
                && trnxModel.bankPaymentMatchStatus == 2
            ) {
                return null
            }
        }

        var serviceProvider: ServiceProvider? = null
        // The lookup runs only for type 1 transactions that have a merchant name; in every other
        // case serviceProvider stays null and the check below returns null.
        if (!trnxModel.merchantName.isNullOrEmpty() && trnxModel.type != null
            && trnxModel.type == 1
        ) {
            val billCategory = BillCategoryCache.getInstance().findCategory(
                trnxModel.categoryId, trnxModel.createdUserId, trnxModel.userId
            )
            // A category without a service provider type cannot be mapped to a provider, so the
            // transaction is left unmatched.
            if (billCategory == null || trnxModel.merchantName.isNullOrEmpty()
                || billCategory.serviceProviderType.isNullOrEmpty()
            ) {
                return null
            }

            // A transaction without its own currency code falls back to the code from
            // CurrencyFormatter for the provider lookup.
            var currencyCode = trnxModel.currencyCode
            if (currencyCode == null) {
                currencyCode = CurrencyFormatter.getSelectedCurrencyCode2()
            }

            serviceProvider = ServiceProviderDao.getInstance().getServiceProviderForProviderType(
                trnxModel.merchantName, billCategory.serviceProviderType,
                currencyCode
            )
        }

        if (serviceProvider == null) {
            return null
        }

        // The cast expects BillService to return a non-null list here, unlike the nullable
        // handling in getUnmatchedRecurringBills.
        val billList: List<RecurringNotificationModel> =
            BillService.getInstance().getRecurringBillsForGivenProviderId2(
                serviceProvider.providerId, null
            ) as List<RecurringNotificationModel>
        if (billList.size > 0) {
            // The loop returns on its first iteration, so only the first bill decides: statuses
            // [0, 2] yield the provider, while [2, 0] yield null.
            for (billModel in billList) {
                if (billModel.bankPaymentMatchStatus == null
                    || billModel.bankPaymentMatchStatus == 0
                ) {
                    return serviceProvider
                } else {
                    return null
                }
            }
        } else {
            // A provider with no recurring bills counts as unmatched and is returned.
            return serviceProvider
        }
        return null
    }

    @JvmStatic
    fun convertToProposedBill(
        model: TransactionModel?,
        provider: ServiceProvider?
    ): ProposedRecurringBill? {
        if (model == null) return null

        try {
            // Use a placeholder name when the transaction has no merchant/title info.
            val rawName = when {
                !model.merchantName.isNullOrEmpty() -> model.merchantName
                !model.title.isNullOrEmpty() -> model.title
                else -> "Unknown Merchant"
            }
            // currencyAmount wins only when set and non-zero; for example, currencyAmount 0.0 with
            // amount 45.5 gives 45.5, and both null gives 0.0.
            val amount = when {
                model.currencyAmount != null && model.currencyAmount != 0.0 -> model.currencyAmount
                model.amount != null -> model.amount
                else -> 0.0
            }
            // Transactions without a date use the current time as the next recurrence, in
            // DateUtils' compact long form.
            val dateCompact = if (model.dateTime != null)
                DateUtils.toCompactLong(model.dateTime)
            else
                DateUtils.toCompactLong(DateUtils.now())

            // The id is the negated current time in milliseconds, giving a negative string id.
            // currencyCode is filled only when currencyAmount supplied the amount, so the amount
            // and its currency stay paired.
            return ProposedRecurringBill(
                id = (-System.currentTimeMillis()).toString(),
                userId = null,
                userName = null,
                categoryId = model.categoryId,
                serviceProviderId = provider?.providerId,
                title = rawName,
                amount = amount,
                currencyCode = if (model.currencyAmount != null && model.currencyAmount != 0.0) model.currencyCode else null,
                notificationRepeatCategory = NotificationRepeatCategory.MONTHLY.categoryValue,
                type = 1,
                nextRecurringDate = dateCompact,
                categoryName = null,
                billCategoryModel = null,
                recurringNotification = null,
                dayName = null
            )
        } catch (e: Exception) {
            // Any exception during conversion is logged, and the method returns null instead of a
            // partial draft.
            LogUtil.error(logger, "convertTransactionToProposedBill()...exception", e)
        }
        return null
    }

    @JvmStatic
    fun getUnmatchedRecurringBills(
        providerId: Int
    ): ArrayList<RecurringNotificationModel> {
        // A fresh list is returned, and it stays empty when the provider has no bills or
        // BillService returns null.
        val lstBills = ArrayList<RecurringNotificationModel>()

        val billList: List<RecurringNotificationModel>? =
            BillService.getInstance().getRecurringBillsForGivenProviderId2(
                providerId, null
            ) as List<RecurringNotificationModel>?
        if (billList != null && billList.size > 0) {
            for (billModel in billList) {
                // Bills with any status other than null or 0 are skipped; for example, statuses
                // [null, 1, 0] keep the first and third bills.
                if (billModel.bankPaymentMatchStatus != null
                    && billModel.bankPaymentMatchStatus != 0
                ) {
                    continue
                }
                lstBills.add(billModel)
            }
        }
        return lstBills
    }
}
