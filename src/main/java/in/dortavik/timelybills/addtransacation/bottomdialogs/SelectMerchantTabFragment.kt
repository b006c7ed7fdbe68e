/*
 * Lets the user pick a merchant from three lists: search results, recently used merchants and
 * popular merchants for the given type codes. onCreate reads the arguments and starts collecting
 * user ids in a coroutine. onViewCreated then builds the view model and adapters and subscribes to
 * LiveData and to the search box. The adapters are given the fragment's own lists, which the
 * observers clear, refill and then notify. A tapped merchant comes back through
 * saveMerchantSelected, which stores it as recent and passes it to the listener registered with
 * setListener.
 */
package `in`.dortavik.timelybills.addtransacation.bottomdialogs

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchListBinding
import app.alerts.UserDao
import app.log.LogUtil
import app.merchant.MerchantViewModel
import app.merchant.SecondaryRepositoryViewModelFactory
import adapter.MerchantPopularAdapter
import adapter.MerchantRecentAdapter
import adapter.MerchantSearchAdapter
import app.repository.MerchantDataSource
import callbacks2.MerchantSelectionCallback
import callbacks2.MerchantSelectionListener
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.activity.AddNewMerchantActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.network.retrofit.model.MerchantId
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsSearchModel
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantRequestModel
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Acts as the selection callback for all three adapters, which receive this fragment in init.
 */
class SelectMerchantTabFragment : Fragment(), MerchantSelectionCallback {

    private lateinit var mContext : Context
    /**
     * Set in onCreateView and nulled in onDestroyView. Every access goes through ?., so a call
     * after the view is gone does nothing.
     */
    private var binding: SearchListBinding? = null
    private lateinit var viewModel: MerchantViewModel
    private lateinit var merchantSearchAdapter: MerchantSearchAdapter
    private lateinit var merchantRecentAdapter: MerchantRecentAdapter
    private lateinit var merchantPopularAdapter: MerchantPopularAdapter
    private var merchantSelectionListener : MerchantSelectionListener? = null
    private lateinit var prefs : SharedPreferences
    private var authToken: String = ""

    private val logger = LoggerFactory.getLogger(SelectMerchantTabFragment::class.java)
    private var merchantTypes: List<String>? = null
    /**
     * Passed to every search. It is filled by the coroutine launched in onCreate, either replaced
     * with the group members' ids or extended with the signed-in user id.
     */
    private var userIds = ArrayList<String>()
    /**
     * These three lists are created in init and handed to the adapters. Observers change their
     * contents in place and then call notifyDataSetChanged.
     */
    private lateinit var searchList: ArrayList<Any>;
    private lateinit var recentList: ArrayList<Any>;
    private lateinit var popularList: ArrayList<Any>;
    private var searchTextWatcher : TextWatcher? = null

    /**
     * Both grids lay out three columns, so five merchants fill two rows.
     */
    private val recentSpanCount = 3
    private val popularSpanCount = 3


    private var showHeader: Boolean = true
    /**
     * Parsed from the "merchant_type_codes" argument. If nothing usable is parsed, onCreate puts
     * in the single code "-1".
     */
    private var merchantTypeCodes: ArrayList<String> = ArrayList()
    /**
     * Reused buffer that is cleared and rebuilt on each post to the server.
     */
    private lateinit var postMerchantList: ArrayList<MerchantId>


    /**
     * Observers are tied to viewLifecycleOwner, so they go away with the view.
     * fetchMerchantsByType is called once per view creation with the codes gathered in onCreate.
     */
    private fun observeViewModel() {

        viewModel.storedMerchants.observe(viewLifecycleOwner) { stored ->
            handleRecentData(stored)
        }

        // Each emission of the stored recent merchants is also sent to the server; the popular
        // grid below is filled by fetchMerchantsByType.
        viewModel.storedMerchants.observe(viewLifecycleOwner) { stored ->
            postRecentMerchantToServer(stored)
        }

        viewModel.fetchMerchantsByType(merchantTypeCodes).observe(viewLifecycleOwner) { api ->
            handlePopularData(api)
        }

    }

    /**
     * A non-empty list replaces recentList's contents and shows the recent section. An empty list
     * hides that section and shows the footer, but leaves the old items in recentList. Errors are
     * only logged.
     */
    private fun handleRecentData(allRecentSuggestions: List<Any>) {
        try {
            if (allRecentSuggestions.isNotEmpty()){
                recentList.clear()
                binding?.summaryText?.visibility = View.VISIBLE
                binding?.suggestionList?.visibility = View.VISIBLE
                binding?.footerText?.visibility = View.GONE

                recentList.addAll(allRecentSuggestions)
                binding?.suggestionList?.adapter?.notifyDataSetChanged()
            }else{
                binding?.summaryText?.visibility = View.GONE
                binding?.suggestionList?.visibility = View.GONE
                binding?.footerText?.visibility = View.VISIBLE
            }
        }catch (e: Exception){
            LogUtil.info(logger, "handleData()...Exception: ${e}")
        }
    }

    /**
     * Builds one MerchantId per stored row, using the row's last-used time as a string, and wraps
     * them in a single request. An empty list sends nothing.
     */
    private fun postRecentMerchantToServer (list: List<RecentMerchantTable>){
        try {
            if (list.isNotEmpty()){
                postMerchantList.clear()
                for (item: RecentMerchantTable in list){
                    val localId = item.merchantId
                    val lastUsedTime = item.lastUsedTime.toString()
                    postMerchantList.add(MerchantId(localId, lastUsedTime))
                }
                val postMerchantRequest = RecentMerchantRequestModel(postMerchantList)
                viewModel.postMerchantRecentToServer2(postMerchantRequest)
            }
        }catch (e: Exception){
            LogUtil.error(logger, "postRecentMerchantToServer...Exception: ", e)
        }
    }

    /**
     * Works like handleRecentData, but it has no try/catch. On an empty list it hides the header
     * and grid and leaves the footer as it is.
     */
    private fun handlePopularData(allPopularList: List<Any>){
        if (allPopularList.isNotEmpty()){
            popularList.clear()
            binding?.headerText?.visibility = View.VISIBLE
            binding?.resultList?.visibility = View.VISIBLE
            binding?.footerText?.visibility = View.GONE

            popularList.addAll(allPopularList)
            binding?.resultList?.adapter?.notifyDataSetChanged()
        }else{
            binding?.headerText?.visibility = View.GONE
            binding?.resultList?.visibility = View.GONE
        }
    }


    /**
     * The lists must exist before the adapters are built around them. ViewModelProvider(this, …)
     * scopes the view model to this fragment, so the same instance is returned while the fragment
     * lives.
     */
    private fun init() {
        mContext = requireContext();

        searchList = ArrayList()
        recentList = ArrayList()
        popularList = ArrayList()
        postMerchantList = ArrayList()

        // The Room database's notesDao becomes the source behind MerchantDataSource, and that
        // source goes into the factory that builds MerchantViewModel.
        val repository = AppRoomDataBase.getDatabase(mContext).notesDao
        val secondaryRepository = MerchantDataSource(repository)

        val factory = SecondaryRepositoryViewModelFactory(secondaryRepository)
        prefs = TimelyBillsApplication.s()
        authToken = prefs.getString("authToken", "") ?: ""
        viewModel = ViewModelProvider(this, factory).get(MerchantViewModel::class.java)

        merchantSearchAdapter = MerchantSearchAdapter(mContext, searchList, this)
        binding?.historyList?.layoutManager = LinearLayoutManager(mContext)
        binding?.historyList?.adapter = merchantSearchAdapter

        merchantRecentAdapter = MerchantRecentAdapter(mContext, recentList, this)
        binding?.suggestionList?.layoutManager = GridLayoutManager(mContext, recentSpanCount)
        binding?.suggestionList?.adapter = merchantRecentAdapter

        merchantPopularAdapter = MerchantPopularAdapter(mContext, popularList, this)
        binding?.resultList?.layoutManager = GridLayoutManager(mContext, popularSpanCount)
        binding?.resultList?.adapter = merchantPopularAdapter

        binding?.subtitleText?.setOnClickListener(View.OnClickListener {
            openAddMerchant(it)
        })
    }

    /**
     * The view argument is unused. The result of the add-merchant screen comes back under request
     * code 1017.
     */
    private fun openAddMerchant(v: View?) {
        val addMerchantIntent = Intent(mContext, AddNewMerchantActivity::class.java)
        startActivityForResult(addMerchantIntent, 1017)
    }

    /**
     * Records the pick as a RecentMerchantTable row for the signed-in user, with "0" and the
     * current time in milliseconds as its last-used time. It saves the row, then notifies the
     * listener. If building or saving throws, the listener is not called.
     */
    override fun saveMerchantSelected(
        merchantID: String,
        name: String?,
        logoUrl: String?,
        id: String?,
        paymentUrl: String?
    ) {
        try {
            val requestBody2 = RecentMerchantTable(merchantID, name, logoUrl, id, UserSession.getSignedInUserId2(), "0", System.currentTimeMillis(), paymentUrl)
            viewModel.saveRecentMerchant(requestBody2)
            merchantSelectionListener?.onMerchantSelected(requestBody2)
        }catch (e: Exception){
            LogUtil.error(logger, "saveMerchantSelectedInRecent()...error: ", e)
        }
    }

    /**
     * Until this is called, selections are still saved as recent but nobody is told.
     */
    fun setListener(listener: MerchantSelectionListener){
        merchantSelectionListener = listener
    }

    private fun observeSearchResults() {
        // searchList is cleared on every emission, before the result is checked, so a failed or
        // empty search also empties the adapter's data.
        viewModel.searchResultsLiveData.observe(viewLifecycleOwner) { merchantsModel ->

            searchList.clear()
            if (merchantsModel.merchants != null && merchantsModel.merchants.isNotEmpty()){
                binding?.footerText?.visibility = View.GONE
                binding?.historyList?.visibility = View.VISIBLE

                searchList.addAll(merchantsModel.merchants)
                binding?.emptyText?.visibility = View.VISIBLE
                // The resource string is formatted with the result count as text; seven merchants
                // give "7".
                binding?.emptyText?.text = String.format(TimelyBillsApplication.f().getResources().getString(R.string.noSearchResultsForYouSearch), searchList.size.toString())

                merchantSearchAdapter.notifyDataSetChanged()

                // Hide ProgressDialog
                binding?.progressBar?.visibility = View.GONE
            }else{
                // Null or empty results hide the list and the count text and show the footer.
                binding?.progressBar?.visibility = View.GONE
                binding?.emptyText?.visibility = View.GONE

                binding?.footerText?.visibility = View.VISIBLE
                binding?.historyList?.visibility = View.GONE
            }
        }
    }

    /**
     * The watcher is kept in a field and attached to the search input once per view creation.
     */
    private fun setupSearchTextWatcher() {
        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Search once at least two characters (trimmed) are entered
                if (s != null){
                    // For example, " a " trims to "a" (length 1) and takes the reset branch, while
                    // " ab " searches for "ab".
                    if (s.trim().length > 0 && s.trim().length >= 2){
                        triggerSearch2(s.trim().toString())
                    }else{
                        // Below the threshold, every result section is hidden and only the
                        // subtitle, which opens the add-merchant screen, stays visible.
                        binding?.historyList?.visibility = View.GONE
                        binding?.summaryText?.visibility = View.GONE
                        binding?.suggestionList?.visibility = View.GONE
                        binding?.subtitleText?.visibility = View.VISIBLE
                        binding?.emptyText?.visibility = View.GONE
                        binding?.headerText?.visibility = View.GONE
                        binding?.resultList?.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        binding?.searchInput?.addTextChangedListener(searchTextWatcher)
    }

    /**
     * If merchantTypes is null or empty, it becomes a list holding the selected currency code, or
     * the default code when none is selected. Because that list is kept in the field, later
     * searches reuse that currency. Searches always start at offset 0.
     */
    private fun triggerSearch2(searchText: String) {
        try{
            val currency = CurrencyFormatter.getSelectedCurrencyCode2() ?: CurrencyFormatter.defaultCurrencyCode
            if (merchantTypes == null) merchantTypes = ArrayList<String>()
            if (merchantTypes?.isEmpty() == true) (merchantTypes as ArrayList<String>).add(currency)

            binding?.progressBar?.visibility = View.VISIBLE
            viewModel.searchMerchants(merchantTypes!!, searchText, 0, userIds)
        } catch (e: Exception) {
            LogUtil.error(logger, "triggerSearch()...error: ", e)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(
            merchantTypeCodesCsv: String?,
            showMerchantHeader: Boolean
        ): SelectMerchantTabFragment {
            return SelectMerchantTabFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("show_merchant_header", showMerchantHeader)
                    if (!merchantTypeCodesCsv.isNullOrEmpty()) {
                        putString("merchant_type_codes", merchantTypeCodesCsv)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, or the key is missing, the header is shown.
        showHeader = arguments?.getBoolean("show_merchant_header", true) ?: true
        arguments?.getString("merchant_type_codes")?.let { csv ->
            val codes: List<String> = csv.trim().split(",")
                .filter { it.isNotEmpty() }
            merchantTypeCodes.addAll(codes)
        }

        if (merchantTypeCodes.isEmpty()) {
            merchantTypeCodes.add("-1")
        }

        // Runs on the fragment's lifecycleScope. When the user is in a group and members exist,
        // their ids replace userIds; otherwise the signed-in user's id is appended.
        lifecycleScope.launch {
            val members = UserDao.getInstance().getAllActiveGroupUsers()
            if (UserSession.isInGroup() && !members.isNullOrEmpty()) {
                userIds =
                    ArrayList(members.map { it.userId })
            }else{
                userIds.add(UserSession.getSignedInUserId2())
            }
        }
        // The result is cast to a nullable list. triggerSearch2 fills it with a currency code when
        // it is null or empty.
        merchantTypes = AccountUtils.getCurrencyCodes() as List<String>?
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = SearchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * init must run before the observers and the watcher, because they use viewModel and the lists
     * it sets up. An exception is logged and leaves the view only partly wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            init()
            // The search bar follows the show_merchant_header argument read in onCreate.
            binding?.searchBar?.visibility = if (showHeader) View.VISIBLE else View.GONE
            observeViewModel()
            observeSearchResults()
            setupSearchTextWatcher()

            binding?.titleText?.visibility = View.GONE
        } catch (e: Exception) {
            LogUtil.error(logger, "onViewCreated()...error: ", e)
        }
    }
}
