/*
 * Shows account group tiles in a two-column grid and leads from a chosen group to the matching
 * add-account screen. Tiles come from buildGroupTypes, which keeps only groups that at least one
 * AccountType belongs to; tapping a tile opens SelectAccountTypeBottomSheet2026 with the group's
 * type and title. The sheet reports the picked type through onAccountTypeSelected, and
 * startAccountFragment puts the matching add screen in the activity's fragment_container and
 * pushes it on the back stack. The callbackActivityName read from the arguments in onCreate is
 * passed to every add screen.
 */
package `in`.dortavik.timelybills.accountmanager

import accounts.list.AccountGroupModel
import accounts.list.GroupAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.log.LogUtil
import app.ui.binding.RelativeListBinding
import app.util.AccountUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.bottomdialog.SelectAccountTypeBottomSheet2026
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.crypto.AddCryptoAccountFragment
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountType

class SelectAccountGroupTypeFragment2026 : AbstractFragmentV4(), SelectAccountTypeBottomSheet2026.SelectionListener {

    // View binding reference
    private var binding: RelativeListBinding? = null

    // Navigation/action menu item
    private var optionsMenuItem: MenuItem? = null

    // Build the list of account group types for the grid
    private fun buildGroupTypes(): List<AccountGroupModel> {
        // The order of the adds below is the tile order in the grid: cash, credit, loan,
        // investment, asset, others. The groupType numbers do not follow that order and are passed
        // unchanged to the sheet.
        val groups = mutableListOf<AccountGroupModel>()

        // Each filter scans all AccountType values, but only whether its result is empty is used.
        // Example: if no value passes isPropertyType, the asset tile is left out and the others
        // tile takes its place in the grid.
        val cashTypes = AccountType.values().filter { AccountUtils.isCashType(it.accountTypeValue) }
        val creditTypes = AccountType.values().filter { AccountUtils.isCreditType(it.accountTypeValue) }
        val investmentTypes = AccountType.values().filter { AccountUtils.isInvestmentType(it.accountTypeValue) }
        val loanTypes = AccountType.values().filter { AccountUtils.isLoanType(it.accountTypeValue) }
        val propertyTypes = AccountType.values().filter { AccountUtils.isPropertyType(it.accountTypeValue) }
        val otherTypes = AccountType.values().filter { AccountUtils.isOthersType(it.accountTypeValue) }

        if (cashTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_CASH",
                    groupType = 10,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_cash),
                    iconKey = "icon_account_group_cash"
                )
            )
        }

        if (creditTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_CREDIT",
                    groupType = 11,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_credit),
                    iconKey = "icon_account_group_credit"
                )
            )
        }

        if (loanTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_LOAN",
                    groupType = 16,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_loan),
                    iconKey = "icon_account_group_loan"
                )
            )
        }

        if (investmentTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_INVESTMENT",
                    groupType = 12,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_investment),
                    iconKey = "icon_account_group_investment"
                )
            )
        }

        if (propertyTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_ASSET",
                    groupType = 14,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_asset),
                    iconKey = "icon_account_group_asset"
                )
            )
        }

        if (otherTypes.isNotEmpty()) {
            groups.add(
                AccountGroupModel(
                    groupId = "KEY_ACCOUNT_GROUP_OTHERS",
                    groupType = 13,
                    title = TimelyBillsApplication.getInstance().getString(R.string.title_other),
                    iconKey = "icon_account_group_other"
                )
            )
        }

        return groups
    }

    // Handle category selection: show bottom sheet
    private fun onGroupSelected(group: AccountGroupModel) {
        showGroupTypeSheet(group.groupType, group.title)
    }

    private fun showGroupTypeSheet(group_type: Int, group_title: String) {
        // Shown through the child fragment manager, so this fragment is the sheet's parent
        // fragment.
        val sheet = SelectAccountTypeBottomSheet2026.newInstance(group_type, group_title)
        sheet.show(childFragmentManager, SelectAccountTypeBottomSheet2026::class.java.simpleName)
    }

    // Open the add-account screen matching the selected account type
    private fun startAccountFragment(accountType: AccountType) {
        try {
            // The branches are checked in order, so LendingBorrowing goes to AddAccountFragment
            // even if isLoanType would also accept it; any type no branch matches also gets
            // AddAccountFragment.
            val fragment: AbstractFragmentV4? =
                if (accountType.accountTypeValue == AccountType.LendingBorrowing.accountTypeValue) {
                    AddAccountFragment.newInstance(callbackActivityName, accountType)
                } else if (AccountUtils.isLoanType(accountType.accountTypeValue)) {
                    AddLoanAccountFragment.newInstance(getString(R.string.title_add_loan_account), callbackActivityName, accountType)
                } else if (accountType.accountTypeValue == AccountType.Credit_Card.accountTypeValue) {
                    AddCreditCardAccountFragment.newInstance(getString(R.string.title_add_credit_card_account), callbackActivityName, accountType)
                } else if (accountType.accountTypeValue == AccountType.Crypto.accountTypeValue) {
                    AddCryptoAccountFragment.newInstance(getString(R.string.title_add_crypto_account), callbackActivityName, accountType)
                } else {
                    AddAccountFragment.newInstance(callbackActivityName, accountType)
                }
            if (fragment != null) {
                // The activity's manager is used, so the add screen replaces whatever fills
                // fragment_container; with the back stack entry, back returns to it.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        } catch (e: Exception) {
            // A failure while creating or committing the screen is only logged, and the user stays
            // on the grid.
            LogUtil.error(AbstractFragmentV4.LOGGER, "startAccountFragment()...unknown exception.", e)
        }
    }

    // Callback from bottom sheet when a specific type is selected
    override fun onAccountTypeSelected(accountType: AccountType) {
        startAccountFragment(accountType)
    }

    // ---- Fragment lifecycle ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu below is what gets onPrepareOptionsMenu called for this fragment.
        LogUtil.info(AbstractFragmentV4.LOGGER, "onCreate()...start")

        // Enable options menu for this fragment
        setHasOptionsMenu(true)

        val args = this.arguments
        if (args != null && args.containsKey("caller_activity")) {
            try {
                // getString can return null, and callbackActivityName is then null when passed to
                // the add screens.
                callbackActivityName = args.getString("caller_activity")
            } catch (e: Exception) {
                LogUtil.error(AbstractFragmentV4.LOGGER, "onCreate()...parsing exception", e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate view binding
        binding = RelativeListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Build the list and set up the RecyclerView grid (2 columns)
        val groups = buildGroupTypes()
        // The group list is built again each time the view is created, so coming back from the
        // back stack rebuilds the grid.
        val adapter = GroupAdapter(groups, requireActivity()) { group ->
            onGroupSelected(group)
        }

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * When the view is destroyed but the fragment is kept, as on a back stack, the binding is
     * dropped with the view; onCreateView inflates a new one when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear binding to avoid leaks
        binding = null
    }

    // Menu preparation: hide the menu item if present
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // findItem returns null when the menu has no item with this id, and then nothing is
        // hidden.
        optionsMenuItem = menu.findItem(R.id.item_add_account)
        if (optionsMenuItem != null) {
            optionsMenuItem!!.isVisible = false
        }
    }

    companion object
}
