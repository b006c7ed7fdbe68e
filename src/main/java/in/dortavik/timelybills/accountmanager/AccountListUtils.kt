/*
 * Builds the six fixed account groups and puts both the groups and the accounts in order. Each
 * group's title comes from a stored preference, with a string resource as the fallback.
 * getUpdatedStandardItemList2 then applies the enabled flag and order saved as JSON in the user
 * session, and re-sorts. getUpdatedForAccounts2 returns accounts by sortingOrder; when any account
 * lacks one, it renumbers the whole list through saveSortedAccounts, which writes every account
 * back on the IO dispatcher.
 */
package `in`.dortavik.timelybills.accountmanager

import android.content.Context
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.AccountUtils
import app.util.UserSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

object AccountListUtils {
    private val logger = LoggerFactory.getLogger(AccountListUtils::class.java)

    /**
     * Returns a new mutable list on each call, with orders 1 to 6 and every group enabled, so
     * callers can change enabled and order without affecting later calls.
     */
    private fun createStandardGroups(context: Context): MutableList<AccountOptionModel> {
        val standardItems = mutableListOf<AccountOptionModel>()
        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CASH") ?: context.getString(
                    R.string.title_cash
                ),
                "CODE_GROUP_CASH",
                true,
                1
            )
        )
        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CREDIT") ?: context.getString(
                    R.string.title_credit
                ),
                "CODE_GROUP_CREDIT_CARDS",
                true,
                2
            )
        )
        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_INVESTMENT") ?: context.getString(
                    R.string.title_investments
                ),
                "CODE_GROUP_PORTFOLIO",
                true,
                3
            )
        )
        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_LOAN") ?: context.getString(
                    R.string.title_loan
                ),
                "CODE_GROUP_LOANS",
                true,
                4
            )
        )
        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_ASSET") ?: context.getString(
                    R.string.title_asset
                ),
                "CODE_GROUP_ASSETS",
                true,
                5
            )
        )

        standardItems.add(
            AccountOptionModel(
                AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_OTHERS") ?: context.getString(
                    R.string.title_others
                ),
                "CODE_GROUP_OTHER_ACCOUNT",
                true,
                6
            )
        )
        return standardItems
    }


    /**
     * Numbers the accounts from 1 in the order given, stamps each with the current time and marks
     * it modified, then launches one IO coroutine per account to store it. The list is returned as
     * soon as the coroutines are launched, before any write completes.
     */
    private fun saveSortedAccounts(accounts: List<AccountModel>): List<AccountModel> {
        val sortedAccounts = mutableListOf<AccountModel>()
        var counter = 1
        for (account in accounts) {
            account?.sortingOrder = counter
            account?.lastModifyTime = System.currentTimeMillis()
            account?.isModified = true
            counter++
            sortedAccounts.add(account)

            CoroutineScope(Dispatchers.IO).launch {
                AccountDataManager.getInstance()
                    .updateAccount2(account)
            }
        }
        return sortedAccounts
    }

    /**
     * Returns the accounts sorted by sortingOrder, so orders 3, 1, 2 come back as 1, 2, 3. At the
     * first account with no order the loop stops and the whole input list is renumbered in its
     * given order, so [2, null] becomes [1, 2] and is saved. Any exception returns the input list
     * unchanged.
     */
    @JvmStatic
    fun getUpdatedForAccounts2(
        context: Context,
        accountsList: List<AccountModel>,
        refresh: Boolean
    ): List<AccountModel> {
        var sortedAccounts: MutableList<AccountModel> = mutableListOf()
        try {
            for (account in accountsList) {
                if (account?.sortingOrder == null) {
                    return saveSortedAccounts(accountsList)
                }
                sortedAccounts.add(account)
            }
            sortedAccounts.sortBy { it.sortingOrder }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "getUpdatedForAccounts()...unknown exception",
                e
            )
            return accountsList
        }
        return sortedAccounts
    }

    @JvmStatic
    fun getUpdatedStandardItemList2(
        context: Context,
        masterItems:Boolean,
    ): List<AccountOptionModel> {
        val savedSequence = UserSession.getAccountGroupSequence2()
        var standardItems: List<AccountOptionModel> = createStandardGroups(context)
        if (savedSequence != null) {
            try {
                if (savedSequence.isNotEmpty()) {
                    val listType =
                        object : TypeToken<List<AccountOptionModel>>() {}.type
                    val savedItems =
                        Gson().fromJson<List<AccountOptionModel>>(savedSequence, listType)

                    // Groups are matched by code. If the saved list holds the same code twice,
                    // findLast makes the later entry win. Groups missing from the saved JSON keep
                    // their defaults.
                    standardItems.forEach { standardItem ->
                        savedItems.findLast { it.code == standardItem.code }?.let {
                            standardItem.enabled = it.enabled
                            standardItem.order = it.order
                        }
                    }
                    // sortedBy is stable, so ties keep the default order: a saved order of 1 for
                    // CODE_GROUP_LOANS gives cash, loans, credit, portfolio, assets, other.
                    standardItems = standardItems.sortedBy { it.order }
                }
            } catch (e: Throwable) {
                // A parse failure is only logged, and the groups keep the values they already had,
                // in their default order.
                LogUtil.error(logger, "getUpdatedStandardItemList()...unknown exception", e)
            }
        }
        // With masterItems true, disabled groups are removed after sorting, so the result can hold
        // fewer than six items.
        if (masterItems) {
            standardItems = standardItems.filter { item -> item.enabled }
        }
        return standardItems
    }

}
