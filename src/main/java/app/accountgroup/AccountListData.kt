/*
 * Holds a full account list beside seven per-category lists and the group statistics. The
 * star-projected element types mean readers must cast what they take out.
 */
package app.accountgroup

import `in`.dortavik.timelybills.model.AccountGroupStats

data class AccountListData(
    val accountList: List<*>,
    val accountListCash: ArrayList<*>,
    val accountListCredit: ArrayList<*>,
    val accountListInvestment: ArrayList<*>,
    val accountListLoan: ArrayList<*>,
    val accountListAsset: ArrayList<*>,
    val accountListOthers: ArrayList<*>,
    val accountListArchived: ArrayList<*>,
    val groupStats: AccountGroupStats
)
