/*
 * Lets the user build a list of crypto holdings before a review step. Coins picked in a bottom
 * sheet become rows with zero quantity and zero rate, and each rate is then fetched in the
 * background. The adapter holds the working list while the user edits quantities or deletes rows.
 * The activity-scoped CryptoHoldingsViewModel only receives that list when Back or Next copies it
 * over, and Next then stacks the review fragment. onCreate must obtain the ViewModel before
 * onCreateView, because building the list reads holdings from it.
 */
package `in`.dortavik.timelybills.crypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crypto.CryptoCoinRepository
import app.holdings.ui.HoldingsAdapter
import app.log.LogUtil
import app.util.AnalyticsLogger
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.CryptoCoinModel
import kotlinx.coroutines.launch

/**
 * Add/Edit crypto coins fragment
 */
class AddCryptoCoinsFragment : AbstractFragmentV4() {

    /**
     * These views are set in bindViews during onCreateView, so nothing may touch them before the
     * view exists.
     */
    private lateinit var rvCoins: RecyclerView
    private lateinit var llEmptyState: LinearLayout
    private lateinit var llCoinsHeader: LinearLayout
    private lateinit var btnAddCoin: TextView
    private lateinit var btnBack: Button
    private lateinit var btnNext: Button

    /**
     * The adapter owns the editable list; it is null until setupRecyclerView runs, and the
     * ViewModel sees its contents only through saveSelectedCoins.
     */
    private var coinsAdapter: HoldingsAdapter? = null
    private lateinit var cryptoViewModel: CryptoHoldingsViewModel
    /**
     * The symbol is read once in onCreate; if the account has no currency at that moment, rows
     * keep showing "$" even if the account loads later.
     */
    private var currencySymbol: String = "$"
    private var menuItem: MenuItem? = null

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AddCryptoCoinsFragment::class.java)

        /**
         * The caller name travels in the arguments under "caller_activity" and is handed on to the
         * review fragment.
         */
        fun newInstance(from: String?): AddCryptoCoinsFragment {
            val fragment = AddCryptoCoinsFragment()
            val args = Bundle()
            args.putString("caller_activity", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(), "SCREEN_ADD_CRYPTO_COINS", AddCryptoCoinsFragment::class.java.name)
        LogUtil.info(logger, "onCreate()...start")
        setHasOptionsMenu(true)

        arguments?.let {
            val from = it.getString("caller_activity")
            // A missing argument leaves callbackActivityName at whatever the base fragment holds
            // instead of overwriting it with null.
            if (from != null) {
                callbackActivityName = from
            }
        }

        // Get ViewModel shared with the host activity
        cryptoViewModel = ViewModelProvider(requireActivity()).get(CryptoHoldingsViewModel::class.java)
        // Get currency from account
        val account = cryptoViewModel.accountLiveData.value
        // This is a one-time read of the LiveData's current value, not an observer, so it depends
        // on the host having loaded the account already.
        if (account != null && account.currencyModel != null) {
            currencySymbol = account.currencyModel?.symbol ?: "$"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null

        view = inflater.inflate(R.layout.fragment_add_crypto_coins, container, false)
        LogUtil.info(logger, "onCreateView()...start")
        
        // bindViews must run first, because setupRecyclerView ends in updateEmptyState, which
        // changes the visibility of llEmptyState, llCoinsHeader and rvCoins.
        bindViews(view)
        setupRecyclerView()
        setupClickListeners()
        styleColumnHeaders(view)

        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // menu_save comes from the host's options menu; it is hidden here because saving is done
        // through the Back and Next buttons.
        menuItem = menu.findItem(R.id.menu_save)
        menuItem?.isVisible = false  // Hide save button
    }

    private fun bindViews(rootView: View) {
        rvCoins = rootView.findViewById(R.id.rv_coins)
        llEmptyState = rootView.findViewById(R.id.ll_empty_state)
        llCoinsHeader = rootView.findViewById(R.id.ll_coins_header)
        btnAddCoin = rootView.findViewById(R.id.tv_add_coin)
        
        val llFragmentButtons = rootView.findViewById<LinearLayout>(R.id.ll_fragment_buttons)
        // Next and Back are looked up inside the button bar container, not at the root.
        btnNext = llFragmentButtons.findViewById(R.id.btn_next)
        btnBack = llFragmentButtons.findViewById(R.id.btn_back)
    }

    private fun styleColumnHeaders(rootView: View) {
        val headerView = rootView.findViewById<ConstraintLayout>(R.id.cl_holdings_header)
        val ivSortIcon = headerView.findViewById<View>(R.id.ivSortIcon)
        val ivSortIconActive = headerView.findViewById<View>(R.id.iv_sort_icon_active)
        val ivSortIconInactive = headerView.findViewById<View>(R.id.iv_sort_icon_inactive)
        val tvCoinHeader = headerView.findViewById<TextView>(R.id.tv_coin_header)
        val tvValueHeader = headerView.findViewById<TextView>(R.id.tv_value_header)
        val tvHoldingsHeader = headerView.findViewById<TextView>(R.id.tv_quantity_header)

        // Add Coins screen: fixed header styling, no sort toggle
        ivSortIcon.visibility = View.INVISIBLE
        // The active sort icon is always shown and the value column is tinted as the action
        // colour, so the header looks sorted without a toggle.
        ivSortIconActive.visibility = View.VISIBLE
        ivSortIconInactive.visibility = View.INVISIBLE
        tvCoinHeader.setTextColor(resources.getColor(R.color.PRIMARY_TEXT, null))
        tvValueHeader.setTextColor(resources.getColor(R.color.PRIMARY_ACTION, null))
        tvHoldingsHeader.setTextColor(resources.getColor(R.color.PRIMARY_TEXT, null))
    }

    private fun setupRecyclerView() {
        // Re-entering the screen shows whatever the ViewModel last received, for example the coins
        // saved before the user pressed Back from review.
        val existingHoldings: List<CryptoHolding> = cryptoViewModel.getHoldings()
        LogUtil.info(logger, "setupRecyclerView()...holdings count: ${existingHoldings.size}, isUpdateMode: ${cryptoViewModel.loaded}")

        // The adapter gets a new mutable list, so edits here do not reach the ViewModel's list
        // until saveSelectedCoins copies them back.
        coinsAdapter = HoldingsAdapter(
            holdings = existingHoldings.toMutableList(),
            currencySymbol = currencySymbol,
            onQuantityChanged = { position, quantity ->
                // Quantity changed - update the holding
                updateQuantity(position, quantity)
            },
            onValueChanged = { _, _ ->
                // No action on value change in Add Coins screen
            },
            onDeleteClicked = { position ->
                coinsAdapter?.removeHolding(position)
                updateEmptyState()
            },
            onCoinClicked = { _, _ ->
                // No action on item click in Add Coins screen
            }
        )

        rvCoins.layoutManager = LinearLayoutManager(requireContext())
        rvCoins.adapter = coinsAdapter

        // This sets the first visibility; afterwards it is refreshed after every add and delete.
        updateEmptyState()
    }

    private fun setupClickListeners() {
        btnAddCoin.setOnClickListener {
            showCoinSelectionSheet()
        }

        btnBack.setOnClickListener {
            // Back saves before popping, so coins added on this screen are kept in the ViewModel
            // when the user goes back.
            saveSelectedCoins()
            requireActivity().onBackPressed()
        }

        btnNext.setOnClickListener {
            // canSave decides whether Next saves and opens the review.
            if (canSave()) {
                saveSelectedCoins()
                openReviewScreen()
            }
        }
    }

    private fun showCoinSelectionSheet() {
        val bottomSheet = CryptoCoinSelectionBottomSheet.newInstance()
        // The listener is set before show(), so a selection in the sheet reaches onCoinSelected.
        bottomSheet.setOnCoinSelectedListener { coin ->
            onCoinSelected(coin)
        }
        bottomSheet.show(childFragmentManager, "CryptoCoinSelectionBottomSheet")
    }

    private fun onCoinSelected(coin: CryptoCoinModel) {
        // Get the selected currency from the account
        val account: AccountModel? = cryptoViewModel.accountLiveData.value
        // The account's currency code is the target of the rate fetch and falls back to "USD"; it
        // is chosen apart from currencySymbol, whose fallback is "$".
        val targetCurrency = account?.currencyCode ?: "USD"
        
        // Create a new holding and add it (with initial rate of 0 while fetching)
        val newHolding = CryptoHolding(
            coinId = coin.id,
            coinCode = coin.coinCode,
            coinSymbol = coin.symbol,
            coinName = coin.name,
            quantity = 0.0,
            exchangeRate = 0.0,
            iconUrl = coin.iconUrl
        )
        
        // The row appears at once with rate 0.0; updateEmptyState then swaps the empty panel for
        // the header and list on the first coin.
        coinsAdapter?.addHolding(newHolding)
        updateEmptyState()
        
        // Fetch the exchange rate for this coin->currency pair
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The fetch runs in the view's lifecycle scope, so it is cancelled if the view is
                // destroyed before the rate arrives.
                val exchangeRate = CryptoCoinRepository.fetchExchangeRate(
                    fromSymbol = coin.coinCode,
                    toSymbol = targetCurrency
                )
                
                // Find the holding we just added and update its exchange rate
                val holdings = coinsAdapter?.getHoldingsSnapshot()
                // The coroutine may finish after other coins were added or removed, so the row is
                // found again by coinId instead of reusing the index from the add. If the same
                // coin was added twice, every matching row gets the rate; if the row was
                // removed meanwhile, no row matches and the rate is dropped.
                holdings?.forEachIndexed { holdingIndex, currentHolding ->
                    if (currentHolding.coinId == coin.id) {
                        // Update the holding in the adapter with the fetched exchange rate
                        val updatedHolding = currentHolding.copy(
                            exchangeRate = exchangeRate
                        )
                        // copy keeps any quantity the user typed while the fetch ran and replaces
                        // only exchangeRate; for example, a quantity of 2.5 stays 2.5 and the rate
                        // changes from 0.0 to the fetched value.
                        coinsAdapter?.updateHolding(holdingIndex, updatedHolding)
                    }
                }
            } catch (e: Exception) {
                // On failure the row keeps rate 0.0 and the error is only logged; nothing is shown
                // to the user.
                LogUtil.error(logger, "Failed to fetch exchange rate for ${coin.coinCode}", e)
            }
        }
    }

    private fun updateQuantity(position: Int, quantity: Double) {
        // Only the adapter's list changes here; the ViewModel is not updated until Back or Next is
        // pressed.
        coinsAdapter?.updateQuantity(position, quantity)
    }

    private fun updateEmptyState() {
        // A null adapter counts as an empty list, so the empty panel is shown.
        val holdings = coinsAdapter?.getHoldingsSnapshot() ?: emptyList()
        val isEmpty = holdings.isEmpty()

        if (isEmpty) {
            llEmptyState.visibility = View.VISIBLE
            llCoinsHeader.visibility = View.GONE
            rvCoins.visibility = View.GONE
        } else {
            llEmptyState.visibility = View.GONE
            llCoinsHeader.visibility = View.VISIBLE
            rvCoins.visibility = View.VISIBLE
        }
    }

    private fun canSave(): Boolean {
        // Always allow proceeding, even when no coin is selected
        return true
    }

    private fun saveSelectedCoins() {
        // Update the ViewModel with current holdings
        if (coinsAdapter != null) {
            // The snapshot is copied into a new list, so later edits in the adapter do not change
            // what was saved until the next save.
            cryptoViewModel.setHoldings(coinsAdapter!!.getHoldingsSnapshot().toMutableList())
        }
    }

    private fun openReviewScreen() {
        // Navigate to review screen
        val fragment = AddCryptoReviewFragment.newInstance(callbackActivityName)
        // add keeps this fragment under the review screen, and addToBackStack lets back navigation
        // return here with the list intact.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
