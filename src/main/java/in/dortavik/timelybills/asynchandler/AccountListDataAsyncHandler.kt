/*
 * Reads all of the user's accounts on the IO dispatcher, optionally including group-shared ones.
 * Active accounts are sorted into cash, credit, investment, loan, property and other lists, and
 * archived ones are collected separately. Balances are accumulated in a single AccountGroupStats.
 * The result is wrapped in ApiResult as an AccountListData, which loadAccountsAsync hands to a
 * TaskResult on the main thread. No state is kept between calls; each load builds new lists and
 * stats.
 */
package `in`.dortavik.timelybills.asynchandler

import app.accountgroup.AccountListData
import app.alerts.AccountDataManager
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.AccountGroupStats
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import app.util.AccountSortingComparator
import app.util.AccountUtils

/**
 * Loads the user's accounts off the main thread and groups them by account type.
 */
class AccountListDataAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger = LoggerFactory.getLogger(AccountListDataAsyncHandler::class.java)

    companion object {

        @JvmStatic
        fun newInstance(): AccountListDataAsyncHandler {
            return AccountListDataAsyncHandler()
        }
    }

    private suspend fun loadAccounts(
        includeGroupSharedAccounts: Boolean
    ): ApiResult<AccountListData> {

        return withContext(Dispatchers.IO) {
            try {
                // A null from getAllMyAccounts becomes an empty list, so the load still succeeds,
                // with empty groups and all-zero stats.
                val accountList: List<AccountModel> =
                    AccountDataManager
                        .getInstance()
                        .getAllMyAccounts(includeGroupSharedAccounts)
                        ?: emptyList()

                val cashList = ArrayList<AccountModel>()
                val creditList = ArrayList<AccountModel>()
                val investmentList = ArrayList<AccountModel>()
                val loanList = ArrayList<AccountModel>()
                val propertyList = ArrayList<AccountModel>()
                val otherList = ArrayList<AccountModel>()
                val archivedList = ArrayList<AccountModel>()
                // Every balance starts at zero so addToGroupStats can add to it without null
                // checks.
                val stats =
                    AccountGroupStats().apply {
                        balanceCashAccounts = 0.0
                        balanceCreditAccounts = 0.0
                        balanceInvestmentAccounts = 0.0
                        balanceLoanAccounts = 0.0
                        balanceAssetAccounts = 0.0
                        balanceOtherAccounts = 0.0
                        balanceArchiveAccounts = 0.0
                        previousBalanceCash = 0.0
                        previousBalanceCredit = 0.0
                        previousBalanceInvestment = 0.0
                        previousBalanceLoan = 0.0
                        previousBalanceArchive = 0.0
                        previousBalanceAsset = 0.0
                        previousBalanceOther = 0.0
                    }

                // Every account is passed to addToGroupStats, even one skipped from grouping
                // because it has no type; only the grouping depends on type and status.
                for (account in accountList) {
                    val type = account.accountType
                    if (type != null) {
                        val status = account.status
                        // A null status counts as active. Among active accounts the first matching
                        // check wins, so a type that passes both isCashType and isCreditType lands
                        // only in cash, and a type matching none goes to other.
                        if (status == null || status != AccountModel.STATUS_ARCHIVED) {
                            when {
                                AccountUtils.isCashType(type) -> cashList.add(account)
                                AccountUtils.isCreditType(type) -> creditList.add(account)
                                AccountUtils.isInvestmentType(type) -> investmentList.add(account)
                                AccountUtils.isLoanType(type) -> loanList.add(account)
                                AccountUtils.isPropertyType(type) -> propertyList.add(account)
                                else -> otherList.add(account)
                            }
                        } else {
                            // Only archived accounts that have a type reach this list, and it is
                            // left in load order.
                            archivedList.add(account)
                        }
                    }
                    AccountUtils.addToGroupStats(account, stats)
                }

                // The six active lists are each sorted with the same comparator, while accountList
                // and the archived list keep the order in which they were loaded.
                val accountComparator = AccountSortingComparator()
                cashList.sortWith(accountComparator)
                creditList.sortWith(accountComparator)
                investmentList.sortWith(accountComparator)
                loanList.sortWith(accountComparator)
                propertyList.sortWith(accountComparator)
                otherList.sortWith(accountComparator)

                // The count includes untyped and archived accounts.
                LogUtil.info(logger, "loadAsync()...done, accounts: ${accountList.size}")
                ApiResult.SuccessResult(
                    AccountListData(
                        accountList = accountList,
                        accountListCash = cashList,
                        accountListCredit = creditList,
                        accountListInvestment = investmentList,
                        accountListLoan = loanList,
                        accountListAsset = propertyList,
                        accountListOthers = otherList,
                        accountListArchived = archivedList,
                        groupStats = stats
                    )
                )

            } catch (e: BaseRuntimeException) {
                // Errors follow the same mapping as the chart handler: a BaseRuntimeException is
                // passed as is, and anything else becomes code 1003 with its message.
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun loadAccountsAsync(
        includeGroupSharedAccounts: Boolean,
        taskResult: TaskResult<Any?>
    ) {
        // Callbacks run on the main thread, and since both error paths hold a
        // BaseRuntimeException, the cast in the error branch holds.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = loadAccounts(includeGroupSharedAccounts)) {

                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }
}
