/*
 * Builds the home screen's account-card snapshot from per-group current and previous balances
 * supplied by the goal helper. Those balances are summed into a net worth with a percentage
 * change. One group entry is built for each of six account kinds, but only when the user's account
 * list holds at least one account of that kind. Each group carries up to five account icons and
 * its own percentage change. The finished AccountCardData is posted once to _accountCardsLiveData;
 * a null stats result or any exception ends the load without posting.
 */
package `in`.dortavik.timelybills.home

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.home.HomeViewModel.AccountCardData
import `in`.dortavik.timelybills.home.HomeViewModel.AccountGroupData
import `in`.dortavik.timelybills.home.HomeViewModel.AccountIconData
import `in`.dortavik.timelybills.model.AccountModel
import adapters.GoalContributionHelper
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.model.CategoryDefaults
import app.util.AccountUtils
import app.util.UserSession

/**
 * ============ ACCOUNT CARD DATA ============
 * Loads account summary/icons snapshot for account cards.
 */
internal fun HomeViewModel.loadAccountCardData() {
    // The whole body is wrapped so that a failure in any lookup is only logged and no partial card
    // is posted.
    try {
        val goalHelper = GoalContributionHelper()
        // Null stats end the load early with nothing posted, so observers keep whatever value they
        // last received.
        val accountStats = goalHelper.getAccountGroupStats() ?: return

        // Net worth is the plain sum of all six group balances exactly as the stats report them;
        // no sign is flipped here for credit or loan.
        val totalBalance = (
            accountStats.balanceCashAccounts.toDouble() +
                accountStats.balanceCreditAccounts.toDouble() +
                accountStats.balanceInvestmentAccounts.toDouble() +
                accountStats.balanceLoanAccounts.toDouble() +
                accountStats.balanceAssetAccounts.toDouble() +
                accountStats.balanceOtherAccounts.toDouble()
            )
        val previousTotal = (
            accountStats.previousBalanceCash.toDouble() +
                accountStats.previousBalanceCredit.toDouble() +
                accountStats.previousBalanceInvestment.toDouble() +
                accountStats.previousBalanceLoan.toDouble() +
                accountStats.previousBalanceAsset.toDouble() +
                accountStats.previousBalanceOther.toDouble()
            )
        // Change is relative to the previous total, e.g. previous 1000 and current 1150 give (150
        // / 1000) * 100 = 15.0; a previous total of zero or below reports 0.0 instead of dividing.
        val trendPercentage = if (previousTotal > 0.0) {
            ((totalBalance - previousTotal) / previousTotal) * 100
        } else {
            0.0
        }

        // This is false only when the user is in a group and the family view check returns true;
        // every other case passes true.
        val includeAll =
            !UserSession.isInGroup() || !UserSession.isFamilyViewTypeMine2()
        // A null result becomes an empty list, so every group below is skipped and the card is
        // posted with net-worth figures and an empty group list.
        val allAccounts: List<AccountModel> = AccountDataManager.getInstance().getAllMyAccounts(includeAll) ?: emptyList()

        // Groups are appended in a fixed order (cash, credit, investment, loan, asset, others),
        // and the posted list keeps that order.
        val groups = mutableListOf<AccountGroupData>()

        // The filtered accounts only decide whether the group appears and which icons it shows;
        // its amounts come from accountStats, not from these accounts.
        val cashReferences = allAccounts.filter { AccountUtils.isCashType(it.accountType) }
        if (cashReferences.isNotEmpty()) {
            // The display name is read through AccountUtils using this key string rather than a
            // string resource.
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CASH")
            // Only the first five matching accounts get icons, in list order, so seven cash
            // accounts yield five icons.
            val icons = cashReferences.take(5).map { AccountIconData(it, R.drawable.account_input_default_category) }
            // This uses the same guarded formula as the net-worth trend, applied to cash alone,
            // e.g. previous 200 and current 150 give -25.0.
            val trend = if (accountStats.previousBalanceCash.toDouble() > 0.0) {
                ((accountStats.balanceCashAccounts.toDouble() - accountStats.previousBalanceCash.toDouble()) / accountStats.previousBalanceCash.toDouble()) * 100
            } else {
                0.0
            }
            // The group-type constant is converted with toInt() before it is stored in the group
            // data.
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_CASH.toInt(),
                currentAmount = accountStats.balanceCashAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceCash.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // Credit
        val creditReferences = allAccounts.filter { AccountUtils.isCreditType(it.accountType) }
        // The credit group appears only when at least one account passes the credit-type check.
        if (creditReferences.isNotEmpty()) {
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CREDIT")
            val icons = creditReferences.take(5).map { AccountIconData(it, R.drawable.account_input_payments) }
            // A previous credit balance of zero or below yields 0.0 rather than a division.
            val trend = if (accountStats.previousBalanceCredit.toDouble() > 0.0) {
                ((accountStats.balanceCreditAccounts.toDouble() - accountStats.previousBalanceCredit.toDouble()) / accountStats.previousBalanceCredit.toDouble()) * 100
            } else {
                0.0
            }
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_CREDIT.toInt(),
                currentAmount = accountStats.balanceCreditAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceCredit.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // Investment
        val investReferences = allAccounts.filter { AccountUtils.isInvestmentType(it.accountType) }
        // The investment group is built the same way, with the savings drawable for its icons.
        if (investReferences.isNotEmpty()) {
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_INVESTMENT")
            val icons = investReferences.take(5).map { AccountIconData(it, R.drawable.account_input_savings) }
            val trend = if (accountStats.previousBalanceInvestment.toDouble() > 0.0) {
                ((accountStats.balanceInvestmentAccounts.toDouble() - accountStats.previousBalanceInvestment.toDouble()) / accountStats.previousBalanceInvestment.toDouble()) * 100
            } else {
                0.0
            }
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_INVESTMENT.toInt(),
                currentAmount = accountStats.balanceInvestmentAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceInvestment.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // Loan
        val loanReferences = allAccounts.filter { AccountUtils.isLoanType(it.accountType) }
        // The loan group appears only when at least one account passes the loan-type check.
        if (loanReferences.isNotEmpty()) {
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_LOAN")
            val icons = loanReferences.take(5).map { AccountIconData(it, R.drawable.account_input_loan) }
            // Only a positive previous loan balance produces a nonzero trend; otherwise 0.0 is
            // reported.
            val trend = if (accountStats.previousBalanceLoan.toDouble() > 0.0) {
                ((accountStats.balanceLoanAccounts.toDouble() - accountStats.previousBalanceLoan.toDouble()) / accountStats.previousBalanceLoan.toDouble()) * 100
            } else {
                0.0
            }
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_LOAN.toInt(),
                currentAmount = accountStats.balanceLoanAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceLoan.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // Asset
        val assetReferences = allAccounts.filter { AccountUtils.isPropertyType(it.accountType) }
        // Accounts passing the property-type check form the asset group.
        if (assetReferences.isNotEmpty()) {
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_ASSET")
            val icons = assetReferences.take(5).map { AccountIconData(it, R.drawable.account_input_asset) }
            val trend = if (accountStats.previousBalanceAsset.toDouble() > 0.0) {
                ((accountStats.balanceAssetAccounts.toDouble() - accountStats.previousBalanceAsset.toDouble()) / accountStats.previousBalanceAsset.toDouble()) * 100
            } else {
                0.0
            }
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_ASSET.toInt(),
                currentAmount = accountStats.balanceAssetAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceAsset.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // Others
        val otherReferences = allAccounts.filter { AccountUtils.isOthersType(it.accountType) }
        // The others group uses the same default drawable as cash for its icons.
        if (otherReferences.isNotEmpty()) {
            val name = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_OTHERS")
            val icons = otherReferences.take(5).map { AccountIconData(it, R.drawable.account_input_default_category) }
            val trend = if (accountStats.previousBalanceOther.toDouble() > 0.0) {
                ((accountStats.balanceOtherAccounts.toDouble() - accountStats.previousBalanceOther.toDouble()) / accountStats.previousBalanceOther.toDouble()) * 100
            } else {
                0.0
            }
            groups += AccountGroupData(
                groupName = name,
                groupType = CategoryDefaults.GROUP_TYPE_OTHERS.toInt(),
                currentAmount = accountStats.balanceOtherAccounts.toDouble(),
                previousAmount = accountStats.previousBalanceOther.toDouble(),
                percentage = trend,
                accounts = icons
            )
        }

        // The card is posted only after every group has been built, so observers never receive a
        // partly filled group list.
        _accountCardsLiveData.postValue(
            AccountCardData(
                netWorthAmount = totalBalance,
                netWorthPercentage = trendPercentage,
                accountGroups = groups
            )
        )

    } catch (e: Exception) {
        // The error is only logged; the user sees no message and the card keeps its previous
        // value.
        LogUtil.error(logger, "loadAccountCardData()...exception", e)
        // Don't show error to user for this data - just log
    }
}
