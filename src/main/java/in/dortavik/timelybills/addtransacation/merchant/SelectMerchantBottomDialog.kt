/*
 * Shows a bottom sheet where the user picks a merchant from three sources: a grid of stored recent
 * merchants, a grid of popular merchants for the requested type codes, and a list of server search
 * results. The companion factories put options into the arguments, onCreate turns them into type
 * codes, currency codes and a label mode, and onCreateView builds the bindings, the view model,
 * its observers and the text watcher, in that order. Each emission of stored recent merchants both
 * fills the recent grid and is posted to the server. Picking a merchant saves it as recent, hands
 * it to the listener and dismisses; tapping the title clears the choice and dismisses.
 */
package `in`.dortavik.timelybills.addtransacation.merchant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.UserDao
import app.log.LogUtil
import app.merchant.MerchantViewModel
import app.merchant.SecondaryRepositoryViewModelFactory
import app.ui.binding.SearchListBinding
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.activity.AddNewMerchantActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.PopularMerchantTable
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.network.retrofit.model.MerchantId
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.network.retrofit.model.Merchants
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsSearchModel
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantRequestModel
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import kotlinx.coroutines.launch
import callbacks2.MerchantSelectionCallback
import callbacks2.MerchantSelectionListener
import adapter.MerchantPopularAdapter
import adapter.MerchantRecentAdapter
import adapter.MerchantSearchAdapter
import app.repository.MerchantDataSource

/**
 * Implements MerchantSelectionCallback so that all three adapters can report a tapped merchant
 * back through saveMerchantSelected.
 */
class SelectMerchantBottomDialog :
    BottomSheetDialogFragment(),
    MerchantSelectionCallback {

    private val logger = LoggerFactory.getLogger(SelectMerchantBottomDialog::class.java)

    private lateinit var mBinding: SearchListBinding

    private lateinit var mContext: Context

    /**
     * These three lists are created in setupViews and given to the adapters as they are, so the
     * handlers below clear and refill them in place and then notify the adapter, rather than
     * assigning new lists.
     */
    private lateinit var searchList: ArrayList<Merchants>
    private lateinit var recentList: ArrayList<RecentMerchantTable>
    /**
     * Reused for every post to the server and cleared before each fill, so a request never carries
     * merchants from an earlier emission.
     */
    private lateinit var postMerchantList: ArrayList<MerchantId>

    private lateinit var merchantSearchAdapter: MerchantSearchAdapter
    private lateinit var merchantRecentAdapter: MerchantRecentAdapter

    /**
     * Column count of the recent-merchants grid, read once when its GridLayoutManager is built.
     */
    private var recentSpanCount = 3

    private lateinit var popularList: ArrayList<PopularMerchantTable>

    private lateinit var merchantPopularAdapter: MerchantPopularAdapter

    /**
     * Column count of the popular-merchants grid.
     */
    private var popularSpanCount = 3

    /**
     * Filled once in onCreate. It becomes ["-1"] when there are no arguments or the type string is
     * blank. It stays empty when arguments exist without a type key, as with
     * newInstanceWithListener.
     */
    private val merchantTypeCodes = ArrayList<String>()

    /**
     * The factories set this directly and it is not kept in the arguments, so after the fragment
     * is recreated it is null until onAttach finds a parent fragment or activity that implements
     * the listener.
     */
    private var listener: MerchantSelectionListener? = null

    /**
     * Currency codes sent with each search; triggerSearch turns null or empty into a one-element
     * list holding the selected currency code.
     */
    private var searchTypeCodes: List<String>? = null

    /**
     * Extra code from the arguments, appended to each search request's copy of the codes and never
     * to searchTypeCodes itself.
     */
    private var extraTypeCode: String? = null

    /**
     * Sent as the only merchant type when no type string is usable.
     */
    private val defaultTypeCode = "-1"

    private lateinit var prefs: SharedPreferences

    // Retrofit -
    private var authToken = ""

    // ViewModel -
    private lateinit var viewModel: MerchantViewModel

    // Other -
    private var userIds = ArrayList<String>()

    /**
     * Kept so the watcher object attached to searchInput stays reachable from the fragment.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * When true, the labels and hints in setupLabels switch to their provider variants.
     */
    private var useAlternateText: Boolean = false

    /**
     * Section: Lifecycle
     */

    override fun onAttach(context: Context) {
        // mContext is set here only for an Activity host; setupViews sets it again from
        // requireContext before any view work.
        super.onAttach(context)
        if (context is Activity) {
            mContext = context
        }
        // A listener passed through a factory wins; otherwise the parent fragment is tried before
        // the host context.
        if (listener == null) {
            listener = parentFragment as? MerchantSelectionListener ?: context as? MerchantSelectionListener
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        useAlternateText = arguments?.getBoolean(MerchantBundleKeys.isProviderKey, false) ?: false

        extraTypeCode = arguments?.getString(MerchantBundleKeys.selectedCurrencyCodeKey)

        // Example: a type string "12, 15" is trimmed and split on commas into "12" and " 15"; the
        // space inside is kept because only the whole string is trimmed. A blank string gives
        // ["-1"].
        if (arguments != null) {
            if (requireArguments().containsKey(MerchantBundleKeys.merchantTypeKey)) {
                val merchantTypes = arguments?.getString(MerchantBundleKeys.merchantTypeKey).toString()
                if (merchantTypes.trim().length == 0) {
                    merchantTypeCodes.add(defaultTypeCode)
                } else {
                    for (typeCodes in merchantTypes.trim().split(",")) {
                        merchantTypeCodes.add(typeCodes)
                    }
                }
            }

            if (arguments?.containsKey(MerchantBundleKeys.currencyCodesKey) == true) {
                searchTypeCodes = arguments?.getStringArrayList(MerchantBundleKeys.currencyCodesKey)
            }
        } else {
            merchantTypeCodes.add(defaultTypeCode)
        }

        // Fetch all the active users using a coroutine -
        lifecycleScope.launch {
            val activeUserList = UserDao.getInstance().allActiveGroupUsers
            if (UserSession.isInGroup() && !activeUserList.isNullOrEmpty()) {
                userIds = ArrayList(activeUserList.map { it.userId })
            } else {
                userIds.add(UserSession.getSignedInUserId2())
            }
        }

        // Runs after the argument parsing, so this value is where searches start; the cast accepts
        // null, which triggerSearch later replaces with a list.
        searchTypeCodes = AccountUtils.getCurrencyCodes() as List<String>?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupViews has to come first: it inflates mBinding and creates viewModel, and both
        // observeSearch and setupTextWatcher use them.
        setupViews(container)
        observeSearch()
        setupTextWatcher()

        // Tapping the title behaves as cancel: the listener is told the merchant is cleared and
        // the sheet closes.
        mBinding.titleText.setOnClickListener {
            onCloseClicked(it)
        }

        return mBinding.root
    }

    /**
     * Section: UI Setup
     */

    private fun setupLabels() {
        mBinding.apply {
            // Each of the four texts picks its provider variant when useAlternateText is true and
            // its default otherwise.
            hintText.setText(if (useAlternateText) R.string.suggest_merchant else R.string.title_recent_transation)
            searchInput.setHint(if (useAlternateText) R.string.hint_provider_search else R.string.hint_search)

            footerText.setText(if (useAlternateText) R.string.txt_suggest_store else R.string.txt_no_data_found)
            subtitleText.setText(if (useAlternateText) R.string.add_new_account_for_balance else R.string.txt_show_no_merchant_found)
        }
    }

    private fun setupViews(container: ViewGroup?) {
        mContext = requireContext()
        // Fresh lists on each view creation; the adapters built below hold these exact instances.
        searchList = ArrayList()
        recentList = ArrayList()
        popularList = ArrayList()
        postMerchantList = ArrayList()

        mBinding = SearchListBinding.inflate(
            LayoutInflater.from(mContext),
            container,
            false
        )

        setupLabels()

        mBinding.historyList.isNestedScrollingEnabled = true // Ensure you set it to true

        let {
            // The Room DAO backs a MerchantDataSource, which the factory hands to
            // MerchantViewModel. ViewModelProvider gives back the view model already stored for
            // this fragment when there is one, so the factory is used only the first time.
            val mRoomDb = AppRoomDataBase.getDatabase(mContext).notesDao

            prefs = TimelyBillsApplication.getPreferences()
            // An absent token becomes an empty string.
            authToken = prefs.getString("authToken", "").toString()

            val merchantDataSource = MerchantDataSource(mRoomDb)
            val factory = SecondaryRepositoryViewModelFactory(merchantDataSource)
            viewModel = ViewModelProvider(
                this,
                factory
            )[MerchantViewModel::class.java]
        }

        // Setup Search AutoList Adapter
        merchantSearchAdapter = MerchantSearchAdapter(mContext, searchList, this)
        mBinding.historyList.layoutManager = LinearLayoutManager(mContext)
        mBinding.historyList.adapter = merchantSearchAdapter

        // Setup Recent merchant list
        merchantRecentAdapter = MerchantRecentAdapter(mContext, recentList, this)
        // Both grids use GridLayoutManager with their span counts; search results use a single
        // vertical list.
        mBinding.suggestionList.layoutManager = GridLayoutManager(mContext, recentSpanCount)
        mBinding.suggestionList.adapter = merchantRecentAdapter

        // Setup Popular merchant list
        merchantPopularAdapter = MerchantPopularAdapter(mContext, popularList, this)
        mBinding.resultList.layoutManager = GridLayoutManager(mContext, popularSpanCount)
        mBinding.resultList.adapter = merchantPopularAdapter

        // Setup No Merchant label click
        setupNoMerchantLabel()

        // Setup Observers
        try {
            // A failure while registering observers is only logged, so the view is still returned
            // without live data.
            observeViewModel()
        } catch (ex: Exception) {
            LogUtil.info(logger, "Exception : $ex")
        }
    }

    private fun setupNoMerchantLabel() {
        mBinding.subtitleText.setOnClickListener {
            onNoMerchantClicked(it)
        }
    }

    private fun onNoMerchantClicked(view: View) {
        LogUtil.info(logger, "Pressed Label No Merchant -- >> Pressed ")
        val addNewMerchantIntent = Intent(mContext, AddNewMerchantActivity::class.java)
        // The result comes back to this fragment under request code 1017.
        startActivityForResult(addNewMerchantIntent, 1017)
    }

    /**
     * Notifies the listener of the cancellation and closes the dialog.
     */
    private fun onCloseClicked(view: View) {
        // The listener is told before dismiss, while the fragment is still attached.
        listener?.onMerchantCleared()

        dismiss()
    }

    /**
     * Section: View Models & Observers
     */

    private fun observeViewModel() {
        // Two observers sit on the same LiveData, and each emission reaches both in registration
        // order: first the recent grid is refreshed, then the list is posted.
        viewModel.storedMerchants.observe(this) { merchants ->
            handleRecentList(merchants)
        }

        // Each emission of the stored recent merchants is sent to the server as recent-merchant ids.
        viewModel.storedMerchants.observe(this) { merchants ->

            postMerchantsToServer(merchants)
        }

        // Only the message of each sync result is logged; nothing else reacts to it.
        viewModel.syncResultLiveData.observe(this) { result ->
            logMerchantResult(result)
        }

        // fetchMerchantsByType returns a new LiveData for the parsed type codes, observed once for
        // each setupViews call.
        viewModel.fetchMerchantsByType(merchantTypeCodes).observe(this) { list ->
            handlePopularList(list)
        }
    }

    private fun observeSearch() {
        LogUtil.info(logger, "searchApiFunction()...start")

        // Results of viewModel.searchMerchants arrive here, so this observer must be registered
        // before the first triggerSearch.
        viewModel.searchResultsLiveData.observe(this) { result ->
            handleSearchResult(result)
        }
    }

    private fun triggerSearch(
        authToken: String,
        searchText: String
    ) {
        LogUtil.info(logger, "triggerSearch()...start")

        try {
            // Add currency codes
            var selectedCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2()
            if (selectedCurrencyCode == null) {
                selectedCurrencyCode = CurrencyFormatter.defaultCurrencyCode
            }
            if (searchTypeCodes == null) {
                searchTypeCodes = ArrayList<String>()
            }
            // Example: with searchTypeCodes [A] and extraTypeCode B, the request is [A, B] and
            // searchTypeCodes stays [A]; with an empty list and selected code C, C is added once
            // and stays for later searches.
            if (searchTypeCodes != null && searchTypeCodes!!.isEmpty()) {
                (searchTypeCodes as ArrayList<String>).add(selectedCurrencyCode)
            }

            // Runs on every keystroke that triggers a search; extraTypeCode is added to a copy, so
            // searchTypeCodes itself does not grow. The cast above assumes searchTypeCodes is
            // a mutable ArrayList; a read-only list there would throw, and the catch below would
            // log it and skip the search.
            val requestTypeCodes = ArrayList<String>(searchTypeCodes!!)
            if (extraTypeCode != null) {
                requestTypeCodes.add(extraTypeCode!!)
            }

            // The spinner shown here is hidden again by handleSearchResult in both of its
            // branches.
            mBinding.progressBar.visibility = View.VISIBLE

            viewModel.searchMerchants(requestTypeCodes, searchText, 0, userIds)
        } catch (ex: Exception) {
            LogUtil.error(logger, "triggerSearch()...Exception e:", ex)
        }
    }

    private fun logMerchantResult(result: MerchantResult) {
        LogUtil.info(logger, "Result is --- >> ${result.message}")
    }

    private fun handleRecentList(merchants: List<RecentMerchantTable>) {
        LogUtil.info(logger, "handleData()...start")

        try {
            LogUtil.info(logger, "Size of merchant list is ${merchants.size}")
            // A non-empty emission replaces the grid contents. An empty one only hides the grid
            // and shows the footer, leaving the old items in recentList.
            if (merchants.isNotEmpty()) {
                recentList.clear()
                // Show recent list
                mBinding.summaryText.visibility = View.VISIBLE
                mBinding.suggestionList.visibility = View.VISIBLE
                mBinding.footerText.visibility = View.GONE

                merchants.forEach { merchant ->
                    recentList.add(merchant)
                }
                // Uses the adapter attached in setupViews; it is the same object as
                // merchantRecentAdapter.
                mBinding.suggestionList.adapter!!.notifyDataSetChanged()
            } else {
                // Show unavailable list
                mBinding.summaryText.visibility = View.GONE
                mBinding.suggestionList.visibility = View.GONE
                mBinding.footerText.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            LogUtil.info(logger, "handleData()...Exception e: $ex")
        }
    }

    /**
     * Section: Post Merchant To Server
     */
    private fun postMerchantsToServer(merchants: List<RecentMerchantTable>) {
        try {
            LogUtil.info(logger, "postMerchantToServerVie...start: ${merchants.size}")
            // An empty emission sends nothing to the server.
            if (merchants.isNotEmpty()) {
                // Remove all old merchant list from previous post API calls.
                postMerchantList.clear()

                // Add merchants log to post
                merchants.forEach { merchant ->
                    postMerchantList.add(MerchantId(merchant.merchantId, merchant.lastUsedTime.toString()))
                }

                val merchantRequestModel = RecentMerchantRequestModel(postMerchantList)

                // Post recent merchants to the server
                viewModel.postMerchantRecentToServer2(merchantRequestModel)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "postMerchantToServerView...Exception e:", ex)
        }
    }

    private fun handlePopularList(merchants: List<PopularMerchantTable>) {
        // A non-empty result hides the footer, but an empty one leaves the footer as it was, so
        // the recent-list handler decides whether it shows.
        if (merchants.isNotEmpty()) {
            popularList.clear()
            mBinding.headerText.visibility = View.VISIBLE
            mBinding.resultList.visibility = View.VISIBLE
            mBinding.footerText.visibility = View.GONE
            merchants.forEach { merchant -> popularList.add(merchant) }
            mBinding.resultList.adapter!!.notifyDataSetChanged()
        } else {
            mBinding.headerText.visibility = View.GONE
            mBinding.resultList.visibility = View.GONE
        }
    }

    private fun handleSearchResult(merchants: MerchantsSearchModel) {
        LogUtil.info(logger, "searchApiFunction() ---- ${merchants.message}")
        // Cleared before the check, so old results never mix with new ones, even when the new
        // response is empty.
        searchList.clear()
        if (merchants.merchants != null && merchants.merchants.size != 0) {
            mBinding.footerText.visibility = View.GONE
            mBinding.historyList.visibility = View.VISIBLE
            merchants.merchants.forEach { merchant -> searchList.add(merchant) }
            mBinding.emptyText.visibility = View.VISIBLE
            val emptyTextFormat = TimelyBillsApplication.getAppContext().resources.getString(R.string.label_results_found)
            // Example: four merchants fill label_results_found with "4".
            mBinding.emptyText.text = String.format(emptyTextFormat, searchList.size.toString())
            merchantSearchAdapter.notifyDataSetChanged()
            mBinding.progressBar.visibility = View.GONE
        } else {
            // An empty or null merchant list hides the spinner, count and results and shows the
            // footer text instead.
            mBinding.progressBar.visibility = View.GONE
            mBinding.emptyText.visibility = View.GONE
            mBinding.footerText.visibility = View.VISIBLE
            mBinding.historyList.visibility = View.GONE
        }
    }

    /**
     *  Section: Listeners & Callbacks
     */

    // Text Listener
    private fun setupTextWatcher() {
        LogUtil.info(logger, "setupTextWatcher()...start")
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // The first test adds nothing, since length of at least 2 implies it. Example:
                    // " ab " trims to "ab" and starts a search; "a" hides the lists. Every
                    // keystroke that passes sends its own search.
                    if (s.trim().length > 0 && s.trim().length >= 2) {
                        triggerSearch(this@SelectMerchantBottomDialog.authToken, s.trim().toString())
                    } else {
                        // Short input hides the search results and also both grids, and shows the
                        // no-merchant link; the grids are not shown again here when the text gets
                        // shorter.
                        mBinding.historyList.visibility = View.GONE
                        mBinding.summaryText.visibility = View.GONE
                        mBinding.suggestionList.visibility = View.GONE
                        mBinding.subtitleText.visibility = View.VISIBLE
                        mBinding.emptyText.visibility = View.GONE
                        mBinding.headerText.visibility = View.GONE
                        mBinding.resultList.visibility = View.GONE
                    }
                }
            }
        }

        // Attached only after mBinding exists, which is why setupTextWatcher runs after
        // setupViews.
        mBinding.searchInput.addTextChangedListener(textWatcher)
    }

    /**
     *  Call back when user selects a merchant from list.
     */
    override fun saveMerchantSelected(
        merchantID: String,
        name: String?,
        logoUrl: String?,
        id: String?,
        paymentUrl: String?
    ) {
        // Done first, while the dialog and its focused view still exist.
        hideKeyboard()
        // Save the selected merchant as a recent merchant
        LogUtil.info(logger, "saveMerchantSelectedInRecent()...callback name: $name")

        prefs.getString("recent_merchant_time", "0")

        // Stamped with the signed-in user and the current time in milliseconds; that time is what
        // postMerchantsToServer later sends as lastUsedTime.
        val recentMerchant =
            RecentMerchantTable(
                merchantID,
                name,
                logoUrl,
                id,
                UserSession.getSignedInUserId2(),
                "0",
                System.currentTimeMillis(),
                paymentUrl
            )
        // Saving comes before the listener call and dismiss.
        viewModel.saveRecentMerchant(recentMerchant)
        listener?.onMerchantSelected(recentMerchant)

        dismiss()
    }

    /**
     *  UI Helpers
     */
    private fun hideKeyboard() {
        try {
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Falls back to the root view for a window token when nothing in the dialog has focus.
            val view = dialog?.currentFocus ?: mBinding.root
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            LogUtil.error(logger, "Error hiding keyboard", e)
        }
    }

    companion object {
        /**
         *  Creates the dialog for the given merchant types with the listener
         */
        @JvmStatic
        fun newInstance(
            merchantTypeCodesString: String,
            listener: MerchantSelectionListener
        ): SelectMerchantBottomDialog {
            // Only the type string is set, so the provider labels stay off and extraTypeCode stays
            // null.
            val args =
                Bundle().apply {
                    putString(MerchantBundleKeys.merchantTypeKey, merchantTypeCodesString)
                }
            return SelectMerchantBottomDialog().apply {
                // Not kept across recreation; see onAttach for the fallback.
                this.listener = listener // Set the listener directly
                arguments = args
            }
        }

        /**
         *  Creates the dialog for the given merchant types with the listener and provider options
         */
        @JvmStatic
        fun newInstanceWithOptions(
            merchantTypeCodesString: String,
            listener: MerchantSelectionListener,
            isProvider: Boolean,
            selectedCode: String?
        ): SelectMerchantBottomDialog {
            val args =
                Bundle().apply {
                    putString(MerchantBundleKeys.merchantTypeKey, merchantTypeCodesString)
                    putBoolean(MerchantBundleKeys.isProviderKey, isProvider)
                    putString(MerchantBundleKeys.selectedCurrencyCodeKey, selectedCode)
                }
            return SelectMerchantBottomDialog().apply {
                this.listener = listener // Set the listener directly
                arguments = args
            }
        }

        /**
         *  Creates the dialog with the listener only
         */
        @JvmStatic
        fun newInstanceWithListener(listener: MerchantSelectionListener): SelectMerchantBottomDialog {
            // An empty but non-null Bundle: onCreate takes the arguments branch, finds no type key
            // and leaves merchantTypeCodes empty rather than ["-1"].
            val args = Bundle()
            return SelectMerchantBottomDialog().apply {
                this.listener = listener // Set the listener directly
                arguments = args
            }
        }

        /**
         *  Creates the dialog with the listener and provider options
         */
        @JvmStatic
        fun newInstanceWithSearchOptions(
            listener: MerchantSelectionListener,
            isProvider: Boolean,
            selectedCode: String?
        ): SelectMerchantBottomDialog {
            // No type key either, so as with newInstanceWithListener the popular query gets an
            // empty type list.
            val args =
                Bundle().apply {
                    putBoolean(MerchantBundleKeys.isProviderKey, isProvider)
                    putString(MerchantBundleKeys.selectedCurrencyCodeKey, selectedCode)
                }
            return SelectMerchantBottomDialog().apply {
                this.listener = listener // Set the listener directly
                arguments = args
            }
        }
    }
}
