/*
 * Shows a paged, category-filtered list of daily money tips in a RecyclerView and opens a
 * bottom-sheet detail view when a tip is tapped. getMoneyTipList runs each page load as a
 * coroutine on the main thread and appends results to tipsList, the same list the adapter renders.
 * pageCount, moreDataExists and isDataLoading together decide when the scroll listener may request
 * the next page. A chip change cancels any running load through cancelTipLoad, resets that paging
 * state and starts again from page zero with the new category.
 */
package `in`.dortavik.timelybills.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.adapter.MoneyTipAdapter
import `in`.dortavik.timelybills.adapter.MoneyTipDetailsAdapter
import `in`.dortavik.timelybills.asynchandler.AsyncResult
import `in`.dortavik.timelybills.asynchandler.UserAsyncHandler
import app.log.LogUtil
import `in`.dortavik.timelybills.databinding.FragmentMoneyTipBinding
import `in`.dortavik.timelybills.databinding.MoneyTipDetailViewBinding
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.network.model.MoneyTipResponse
import app.alerts.MoneyTipCache
import `in`.dortavik.timelybills.utils.DateTimeUtil
import `in`.dortavik.timelybills.utils.UIUtilNew
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MoneyTipFragment : AbstractFragmentV4(), MoneyTipAdapter.OnTipClickCallback {

    /**
     * Passed to MoneyTipAdapter in onViewCreated, so any change here shows up only after a
     * notifyDataSetChanged call.
     */
    private val tipsList: MutableList<MoneyTip> = ArrayList()
    private var moneyTipAdapter: MoneyTipAdapter? = null
    /**
     * Counts the non-empty pages loaded so far and is also the page index sent with the next
     * request; an empty page does not advance it.
     */
    private var pageCount = 0
    private var categoryId: String? = MoneyTip.MONEY_TIP_CATEGORY_ALL
    private var firstVisibleInTnxList = 0
    private var isDataLoading = false
    private var userScroll = false
    /**
     * Cleared when a response has no tips, which stops scroll-triggered loads until a chip change
     * sets it back to true.
     */
    private var moreDataExists = true
    private lateinit var binding: FragmentMoneyTipBinding
    /**
     * Never reset on a chip change, so only the first non-empty page loaded in this fragment
     * instance writes to MoneyTipCache.
     */
    private var isLatestCardSaved=false
    /**
     * Held so cancelTipLoad can stop a request that is still running when the view is destroyed or
     * the category changes.
     */
    private var loadJob: Job? = null

    private fun getMoneyTipList(categoryId: String?=null){
        val date = Date()
        // tips are requested for the current day of year and year
        val currentDayOfYear = DateTimeUtil.getDayOfYear(date)
        val currentYear = DateTimeUtil.getYear(date)
        if (!isDataLoading) {
            // The isDataLoading flag is set before launch, so a second call in the same frame
            // fails the check and does not request the same page again.
            isDataLoading = true
            loadJob = GlobalScope.launch( Dispatchers.Main) {
                showProgressDialog(null)
                // Only a first-page load clears the list, so later pages are appended to what is
                // already shown.
                if(pageCount==0)
                tipsList.clear()
                moneyTipAdapter?.notifyDataSetChanged()
                isDataLoading = true
                val result = UserAsyncHandler().getDailyMoneyTipList(
                    categoryId,
                    currentDayOfYear,
                    currentYear,
                    pageCount
                )
                when (result) {
                    is AsyncResult.Success -> {
                        isDataLoading = false
                        hideProgressDialog()
                        LogUtil.debug(LOGGER, "Url : ${result.value}")
                        val responseBean = result.value as MoneyTipResponse

                        // When the response or its list is missing, or the list is empty,
                        // moreDataExists becomes false and pageCount stays where it was.
                        if (responseBean != null && responseBean.tipsList != null) {
                            val moneyTipList = responseBean.tipsList
                            if (moneyTipList != null && moneyTipList.size > 0) {
                                // Each page is sorted on its own, highest sortBy first, and then
                                // appended. Earlier pages are not re-sorted with it.
                                val tipsList=moneyTipList.sortedByDescending { it.sortBy }

                                pageCount = pageCount + 1
                                // The qualifier is needed because the local sorted tipsList
                                // shadows the field.
                                this@MoneyTipFragment.tipsList.addAll(tipsList)
                                moneyTipAdapter?.notifyDataSetChanged()
                                // The first element of the sorted page, the one with the highest
                                // sortBy, is the tip that gets cached.
                                if(!isLatestCardSaved && tipsList.isNotEmpty()){
                                    MoneyTipCache.getInstance().saveMoneyTips(listOf(tipsList[0]))
                                    isLatestCardSaved=true
                                }
                            }
                            else
                                moreDataExists=false
                        }
                        else
                            moreDataExists=false
                    }
                    is AsyncResult.Error -> {
                        // On error moreDataExists is left unchanged and pageCount does not
                        // advance, so the next qualifying scroll requests the same page again.
                        isDataLoading = false
                        hideProgressDialog()
                    }
                }
            }
        }
    }

    private fun showMoneyTipDetailView(item: MoneyTip) {
        // Created outside the try block so the close button's listener can cancel the same dialog
        // instance.
        val dialog=BottomSheetDialog(requireActivity())
        try {
            val inflater = LayoutInflater.from(activity)
            if (inflater != null) {
                val dialogBinding = MoneyTipDetailViewBinding.inflate(LayoutInflater.from(activity))

                dialogBinding.tvTitle.text = item.title
                dialogBinding.tvCategory.text = item.categoryName
                val description = item.description
                // With a null or empty description, tvDescription keeps whatever visibility the
                // layout gives it.
                if (description != null && description.length > 0) {
                    dialogBinding.tvDescription.text = UIUtilNew.getSpannedText(description)
                    dialogBinding.tvDescription.visibility = View.VISIBLE
                }

                // imageUrl holds comma-separated entries. For example, "a.png,b.png" gives two
                // entries for the image adapter.
                val imgUrls = item.imageUrl.split(",")
                val moneyTipDetailsAdapter = MoneyTipDetailsAdapter(requireActivity(), imgUrls)
                dialogBinding.recyclerViewImage.adapter = moneyTipDetailsAdapter

               dialogBinding.ivClose.setOnClickListener {
                   dialog.cancel()
               }
                dialog.setContentView(dialogBinding.root)
                dialog.show()
            }
        } catch (e: Throwable) {
            // Any failure while building the sheet is logged, and the dialog is then not shown.
            LogUtil.error(LOGGER, "showMoneyTipDetailView()...unknown exception:", e)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMoneyTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onTipViewClick(moneyTip: MoneyTip) {
        showMoneyTipDetailView(moneyTip)
    }

    /**
     * A cancelled job never reaches the Success or Error branch, so the flag and progress dialog
     * are reset here. Otherwise isDataLoading would stay true and block every later load.
     */
    private fun cancelTipLoad() {
        loadJob?.cancel()
        loadJob = null
        if (isDataLoading) {
            isDataLoading = false
            hideProgressDialog()
        }
    }

    /**
     * Cancelling first stops a finished request from touching the adapter or the dialog after the
     * view is gone.
     */
    override fun onDestroyView() {
        cancelTipLoad()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is given tipsList itself and this fragment as its click callback, which
        // routes taps to onTipViewClick.
        moneyTipAdapter=MoneyTipAdapter(requireActivity(),tipsList,this)
        val linearLayoutManager=LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
        binding.recyclerViewTips.layoutManager = linearLayoutManager
        binding.recyclerViewTips.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        val layoutManager = binding.recyclerViewTips.layoutManager as LinearLayoutManager
        firstVisibleInTnxList = layoutManager.findFirstVisibleItemPosition()
        val llVertical=binding.recyclerViewTips.layoutManager as LinearLayoutManager
        binding.recyclerViewTips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {}
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //load the next page once the end of the list is visible
                if (userScroll) {
                    if (moreDataExists) {

                        val visibleItemCount = llVertical.childCount
                        val totalItemCount = llVertical.itemCount
                        val pastVisiblesItems = llVertical.findFirstVisibleItemPosition()
                        // A load starts once the last item is on screen. For example, with the
                        // first visible position 5, 5 children visible and 10 items in total, 5 +
                        // 5 >= 10 requests the next page.
                        if (pastVisiblesItems + visibleItemCount >= totalItemCount) {
                            getMoneyTipList(categoryId)
                        }
                    }
                }
                // The first onScrolled call only sets this flag, so that call can never start a
                // load. Only later calls check the end of the list.
                userScroll = true
            }
        })
        binding.recyclerViewTips.adapter=moneyTipAdapter
        // The initial load uses no category argument. categoryId still holds
        // MONEY_TIP_CATEGORY_ALL but is not passed here.
        getMoneyTipList()

        binding.chipsGroup.setOnCheckedChangeListener { group, checkedId ->


                cancelTipLoad()
                // Resetting these three fields makes the next load request page 0 into an empty
                // list and lets scrolling page again.
                pageCount=0
                tipsList.clear()
                moreDataExists=true

                // With no chip checked, the stored categoryId is reset to null and the load uses
                // it.
                if (group.checkedChipId != View.NO_ID) {
                    val chip = group.findViewById<Chip>(checkedId)
                    // categoryId is mapped by comparing the chip's visible text with the localized
                    // label strings. If no label matches, categoryId keeps its previous value.
                    if(chip.isChecked){
                        val title=chip.text

                        if( title==requireContext().getString(R.string.label_all)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_ALL
                        }
                        else if(title==requireContext().getString(R.string.label_savings)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_SAVING
                        }
                        else if(title==requireContext().getString(R.string.label_wealth)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_WEALTH
                        }
                        else if(title==requireContext().getString(R.string.label_account_title_credit)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_CREDIT
                        }
                        else if(title==requireContext().getString(R.string.label_debt)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_DEBT
                        }
                        else if(title==requireContext().getString(R.string.label_budgeting)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_BUDGETING
                        }
                        else if(title==requireContext().getString(R.string.label_finances)){
                            categoryId = MoneyTip.MONEY_TIP_CATEGORY_FINANCES
                        }
                        getMoneyTipList(categoryId)
                    }
                }
                else{
                    categoryId = null
                    getMoneyTipList()
                }
        }

    }

    companion object {
        /**
         * The argument bundle is empty, so the fragment takes no input at creation.
         */
        fun newInstance() = MoneyTipFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
