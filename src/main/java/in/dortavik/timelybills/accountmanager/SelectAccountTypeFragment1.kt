/*
 * Lists the AccountType values that pass the AccountUtils group checks as six titled sections in a
 * three-column grid, then opens the matching account-creation screen for the type the user has
 * selected. buildItems turns the enum into a flat list of HeaderItem and AccountTypeItem entries.
 * onViewCreated gives that list to AccountTypeAdapter and makes header rows span the full width.
 * The caller activity name goes from newInstance through the fragment arguments into the inherited
 * callbackActivityName in onCreate. startAccountFragment then passes it to the chosen add
 * fragment, which replaces fragment_container and is pushed onto the back stack.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import accounts.list.AccountTypeAdapter
import accounts.list.AccountTypeItem
import accounts.list.HeaderItem
import accounts.list.ListItem
import app.log.LogUtil
import app.ui.binding.ListContainerBinding
import app.util.AccountUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.crypto.AddCryptoAccountFragment
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountType

class SelectAccountTypeFragment1 : AbstractFragmentV4() {
    /**
     * Holds the view binding from onCreateView; it stays null until then, so every access uses
     * safe calls.
     */
    private var binding: ListContainerBinding? = null
    /**
     * Created in onViewCreated; the span lookup and the negative button's click handler both read
     * it later, after it is assigned.
     */
    private var adapter: AccountTypeAdapter? = null
    /**
     * Looked up only so the add action can be hidden while this picker is shown.
     */
    private var menuItem: MenuItem? = null

    /**
     * Produces the groups in a fixed order: cash, credit, investment, loan, asset, others. Each
     * group is a header followed by its types in AccountType.values() order. Each group is filled
     * by its own scan, so a type passing two predicates appears in both groups. A group with no
     * matching types adds nothing, so the list can be empty. The result is a read-only copy.
     */
    private fun buildItems(): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // Titles come from stored preferences; a null one is replaced below by the tag of the
        // first type in that group.
        var cashGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_CASH"
        )
        var creditGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_CREDIT"
        )
        var investmentGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_INVESTMENT"
        )
        var loanGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_LOAN"
        )
        var assetGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_ASSET"
        )
        var othersGroupTitle = AccountUtils.getStringPreference(
            "KEY_ACCOUNT_GROUP_OTHERS"
        )

        // Six independent passes over the enum, one per AccountUtils predicate, each keeping the
        // types that pass it.
        val cashAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isCashType(accountType.accountTypeValue)) {
                cashAccountList.add(accountType)
            }
        }

        val creditAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isCreditType(accountType.accountTypeValue)) {
                creditAccountList.add(accountType)
            }
        }

        val investmentAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isInvestmentType(accountType.accountTypeValue)) {
                investmentAccountList.add(accountType)
            }
        }

        val loanAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isLoanType(accountType.accountTypeValue)) {
                loanAccountList.add(accountType)
            }
        }

        val assetAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isPropertyType(accountType.accountTypeValue)) {
                assetAccountList.add(accountType)
            }
        }

        val othersAccountList = ArrayList<AccountType>()
        for (accountType in AccountType.values()) {
            if (AccountUtils.isOthersType(accountType.accountTypeValue)) {
                othersAccountList.add(accountType)
            }
        }

        // Example: if no type passes isCashType, the cash block adds neither a header nor items.
        // If the preference is null, the header takes cashAccountList[0].tag.
        if (cashAccountList.isNotEmpty()) {
            if (cashGroupTitle == null) {
                cashGroupTitle = cashAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  cashGroupTitle!!)
            )
            for (accountType in cashAccountList) {
                items.add(AccountTypeItem(accountType))
            }
        }

        if (creditAccountList.isNotEmpty()) {
            if (creditGroupTitle == null) {
                creditGroupTitle = creditAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  creditGroupTitle!!)
            )
            for (accountType in creditAccountList) {
                items.add(AccountTypeItem(accountType))
            }
        }

        if (investmentAccountList.isNotEmpty()) {
            if (investmentGroupTitle == null) {
                investmentGroupTitle = investmentAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  investmentGroupTitle!!)
            )
            for (accountType in investmentAccountList) {
                items.add(
                    AccountTypeItem(
                        accountType
                    )
                )
            }
        }

        if (loanAccountList.isNotEmpty()) {
            if (loanGroupTitle == null) {
                loanGroupTitle = loanAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  loanGroupTitle!!)
            )
            for (accountType in loanAccountList) {
                items.add(
                    AccountTypeItem(
                        accountType
                    )
                )
            }
        }

        if (assetAccountList.isNotEmpty()) {
            if (assetGroupTitle == null) {
                assetGroupTitle = assetAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  assetGroupTitle!!)
            )
            for (accountType in assetAccountList) {
                items.add(
                    AccountTypeItem(
                        accountType
                    )
                )
            }
        }

        if (othersAccountList.isNotEmpty()) {
            if (othersGroupTitle == null) {
                othersGroupTitle = othersAccountList[0].tag
            }
            items.add(
                HeaderItem(title =  othersGroupTitle!!)
            )
            for (accountType in othersAccountList) {
                items.add(
                    AccountTypeItem(
                        accountType
                    )
                )
            }
        }

        return items.toList()
    }

    /**
     * Turns on the options menu so onPrepareOptionsMenu runs, then copies caller_activity from the
     * arguments. Without that key, or on an exception (only logged), callbackActivityName stays
     * unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.info(LOGGER, "onCreate()...start ")
        setHasOptionsMenu(true)

        try {
            val b = arguments
            if (b != null) {
                if (b.containsKey("caller_activity")) {
                    callbackActivityName =
                        b.getString("caller_activity")
                }
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "onCreate()...parsing exception ", e)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(callerActivity: String?): SelectAccountTypeFragment1 {
            val fragment = SelectAccountTypeFragment1()

            if (callerActivity != null) {
                val args = Bundle()
                args.putString("caller_activity", callerActivity)
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        binding = ListContainerBinding.inflate(
            inflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null when the menu has no addMenu entry, which the check below handles.
        menuItem = menu.findItem(R.id.addMenu)
        if (menuItem != null)
            menuItem!!.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items = buildItems()
        adapter = AccountTypeAdapter(items, requireActivity())

        val layoutManager = GridLayoutManager(requireContext(), 3)
        // Header rows take all 3 spans, so each group starts on a new row; type items take one
        // cell each. Example: a group of 4 types shows a header row, then 3 items, then 1 item on
        // the next row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter?.getItemViewType(position) == adapter?.getSectionViewType()) 3 else 1
            }
        }

        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter

        // Here the positive button only goes back, and the negative button continues with the
        // selection.
        binding?.searchBar?.positiveButton?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.searchBar?.negativeButton?.setOnClickListener {
            // Uses the first AccountTypeItem marked selected. When nothing is selected, or its
            // accountType is null, the click does nothing.
            val selected = this@SelectAccountTypeFragment1.adapter?.getItems()?.firstOrNull {
                it is AccountTypeItem && it.selected
            }
            if (selected != null) {
                val type = (selected as AccountTypeItem).accountType
                if (type != null)
                    startAccountFragment(type)
            }
        }
    }

    /**
     * The checks run in order, and the first match picks the screen. LendingBorrowing is tested
     * before isLoanType, so it opens AddAccountFragment even if it would also pass the loan check.
     * Any type that matches no branch also falls back to AddAccountFragment.
     */
    private fun startAccountFragment(accountType:AccountType) {
        try {
            val title: String = getString(R.string.text_create_new)
            var fragment: AbstractFragmentV4? = null
            if (accountType.accountTypeValue == AccountType.LendingBorrowing.accountTypeValue) {
                fragment = AddAccountFragment.newInstance(callbackActivityName, accountType)

            } else if (AccountUtils.isLoanType(accountType.accountTypeValue)) {
                fragment = AddLoanAccountFragment.newInstanceForType(getString(R.string.menu_add_loan_account),callbackActivityName, accountType)

            } else if (accountType.accountTypeValue == AccountType.Credit_Card.accountTypeValue) {
                fragment = AddCreditCardAccountFragment.newInstanceForType(getString(R.string.menu_add_creditcard_account),callbackActivityName, accountType)

            } else if (accountType.accountTypeValue == AccountType.Crypto.accountTypeValue) {
                fragment = AddCryptoAccountFragment.newTypeInstance(getString(R.string.menu_add_crypto_account),callbackActivityName, accountType)
            } else {
                fragment = AddAccountFragment.newInstance(callbackActivityName, accountType)
            }
            // Adding to the back stack lets Back return to this picker from the add screen. Any
            // exception while building or committing is logged, and no navigation happens.
            fragment?.let {
                requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, it)
                        .addToBackStack(null)
                        .commit()
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "startFragment()...unknown exception.", e)
        }
    }

}
