/*
 * Shows the budgets picked during onboarding as one list grouped under need, want and saving
 * headers, lets the user edit each budget's amount, carry-forward flag and repeat schedule, and
 * then saves them all in one call. An activity-scoped BudgetViewModel supplies the budgets through
 * budgetItemsLive, and each emission rebuilds listItems, the list the BudgetAdapter reads. Tapping
 * a row stores that row's model in budgetModel and opens the date/frequency sheet. A preset choice
 * from that sheet, or a result from the custom repeat sheet it can lead to, is written back
 * through applyBudgetFrequency. After a successful save the activity finishes and starts either
 * the startup screen or the onboarding activity, depending on the from_dashboard argument.
 */
package `in`.dortavik.timelybills.onboarding.budget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.budget.BudgetDateHelper
import app.budget2.BudgetViewModel
import app.log.LogUtil
import app.notification.BudgetNotifier
import app.ui.binding.FragmentListBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AllNewOnboardingActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.BudgetAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.BudgetCreateWrapper
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.ChooseDateFreqBudgetBottomDialog
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.CustomRepeatBudgetBottomDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BudgetModel
import sync.BudgetSyncNotifier
import adapters2.BudgetAdapter
import budgetlist.CategoryBudget
import budgetlist.ListItem
import app.budget.model.BudgetCategoryCallback
import app.budget.model.BudgetActionListener
import app.budget.model.BudgetSelectListener
import app.budget.model.RecurrenceType

/**
 * Implements the adapter's row listener and both bottom-sheet listeners, so row edits and sheet
 * results all come back to this one instance and act on the shared listItems and budgetModel.
 */
class OnboardingReviewBudgetFragment : AbstractFragmentV4(), BudgetAdapter.BudgetClickListener,
    BudgetSelectListener, BudgetActionListener {

    private val logger = LoggerFactory.getLogger(OnboardingReviewBudgetFragment::class.java)
    private lateinit var binding: FragmentListBinding
    private var adapter: BudgetAdapter? = null
    private var viewModel: BudgetViewModel? = null
    /**
     * The budget being edited through the bottom sheets, set in onBudgetClicked. It is the same
     * object the list row holds, so changes made here show in that row without copying.
     */
    private var budgetModel: BudgetModel? = null
    /**
     * At most one of each sheet is held; opening a sheet again dismisses the held one first.
     */
    private var chooseDateFreqDialog: ChooseDateFreqBudgetBottomDialog? = null
    private var customRepeatDialog: CustomRepeatBudgetBottomDialog? = null
    /**
     * Chooses where to go after a successful save; it stays false unless the arguments carry
     * from_dashboard.
     */
    private var fromDashboard = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListBinding.inflate(layoutInflater)

        // Scoping to the activity makes this the same BudgetViewModel instance that any other code
        // in the activity gets, including its selectedPurposeMap.
        viewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)

        // The list is filled only when budgetItemsLive emits, which is observed in onViewCreated.
        viewModel?.loadSelectedBudgets()

        // The adapter is built over the still-empty listItems; later rebuilds change that same
        // list in place and notify the adapter.
        setUpBudgetList()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel?.budgetItemsLive?.observe(viewLifecycleOwner) {
            buildBudgetList(it as ArrayList<CategoryBudget?>?)
        }

        binding.actionButton.setOnClickListener {
            onCreateClicked(it)
        }

        binding.avatarImage.setOnClickListener {
           onBackClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            if (getArguments()?.containsKey("from_dashboard") == true) {
                fromDashboard = getArguments()?.getBoolean("from_dashboard") ?: false
            }
        }
    }

    /**
     * position counts header rows too, so the entry there may be a HeaderItem; the safe cast skips
     * headers. If the amount cannot be parsed, the exception is logged and the old amount stays.
     */
    override fun onAmountChanged(position: Int, newBudgetAmount: String) {
        try {
            if (listItems.size > position) {
                val listItem = listItems.get(position) as? ListItem.BudgetItem
                if (listItem != null) {
                    listItem.budgetModel.setAmount(
                        CurrencyFormatter.parseAmount(
                            newBudgetAmount
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onBudgetAmountEditClicked()...unknown error occurs.", e)
        }
    }

    /**
     * Uses the same bounds check and header-skipping cast as onAmountChanged.
     */
    override fun onCarryForwardChanged(position: Int, isChecked: Boolean) {
        if (listItems.size > position) {
            val listItem = listItems.get(position) as? ListItem.BudgetItem
            if (listItem != null) {
                listItem.budgetModel.setCarryForward(isChecked)
            }
        }
    }

    /**
     * The row is looked up again by position in listItems; header rows do not open the sheet.
     */
    override fun onBudgetClicked(listItem: ListItem, position: Int) {
        if (this.listItems.size > position) {
            val budgetItem = this.listItems.get(position) as? ListItem.BudgetItem
            if (budgetItem != null) {
                budgetModel = budgetItem.budgetModel
                openChooseDateFreqSheet()
            }
        }
    }

    /**
     * Positions reported by the adapter are indexes into this list, headers included.
     */
    private val listItems: MutableList<ListItem> = java.util.ArrayList()

    private fun setUpBudgetList() {
        try {
            if (getActivity() != null) {
                adapter = BudgetAdapter(requireActivity(), listItems, this)
                val layoutManager = LinearLayoutManager(context)
                binding.recyclerView.setLayoutManager(layoutManager)
                binding.recyclerView.setAdapter(adapter)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setUpBudgetList()...unknown error occurs.", e)
        }
    }

    /**
     * Groups are always added in the order need, want, saving, whatever the input order, and type
     * matching ignores case. For example, input [saving A, Need B, other C] gives [Need header, B,
     * Saving header, A]. C is dropped, as is any entry with a null model, category or type. A null
     * argument leaves the list unchanged.
     */
    private fun buildBudgetList(items: ArrayList<CategoryBudget?>?) {
        if (items != null) {
            listItems.clear()
            val needs = java.util.ArrayList<BudgetModel>()
            val wants = java.util.ArrayList<BudgetModel>()
            val savings = java.util.ArrayList<BudgetModel>()

            for (item in items) {
                val budgetModel = item?.budgetModel
                val budgetCategory = item?.category

                if (budgetCategory != null && budgetModel != null && budgetCategory.budgetCategoryType != null) {
                    if (budgetCategory.budgetCategoryType.equals("need", true)) {
                        needs.add(budgetModel)
                    } else if (budgetCategory.budgetCategoryType.equals("want", true)) {
                        wants.add(budgetModel)
                    } else if (budgetCategory.budgetCategoryType.equals("saving", true)) {
                        savings.add(budgetModel)
                    }
                }
            }

            // A header is added only when its group has at least one budget.
            if (needs.size > 0) {
                val title = resources.getString(R.string.budget_need)
                val desc = resources.getString(R.string.need_type_desc)
                listItems.add(ListItem.HeaderItem(title, desc))
                for (m in needs) listItems.add(ListItem.BudgetItem(m))
            }

            if (wants.size > 0) {
                val title = resources.getString(R.string.budget_want)
                val desc = resources.getString(R.string.want_type_desc)
                listItems.add(ListItem.HeaderItem(title, desc))
                for (m in wants) listItems.add(ListItem.BudgetItem(m))
            }

            if (savings.size > 0) {
                val title = resources.getString(R.string.budget_saving)
                val desc = resources.getString(R.string.saving_type_desc)
                listItems.add(ListItem.HeaderItem(title, desc))
                for (m in savings) listItems.add(ListItem.BudgetItem(m))
            }

            // A full refresh is needed because every position may have shifted.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null callback means the user asked for a custom repeat. The preset sheet is dismissed and
     * forgotten on both paths.
     */
    override fun onBudgetSelected(budgetFreqModel: BudgetCategoryCallback?) {
        chooseDateFreqDialog?.dismiss()
        chooseDateFreqDialog = null
        if (budgetFreqModel != null) {
            applyBudgetFrequency(budgetFreqModel)
        } else {
            openCustomRepeatSheet()
        }
    }

    /**
     * Writes the chosen schedule into budgetModel with dates stored as compact longs. ONCE takes
     * its end date from the callback and turns carry-forward off. MONTH takes its day of month
     * from the start date, so a start on the 15th gives 15. For other types the end date is left
     * alone here and is recomputed the next time openChooseDateFreqSheet runs.
     */
    private fun applyBudgetFrequency(freqModel: BudgetCategoryCallback) {
        try {
            budgetModel?.setStartDateLong(DateUtils.toCompactLong(freqModel.startDate))
            budgetModel?.setRecurringCount(freqModel.recurringCount)
            budgetModel?.setRecurringCategoryId(freqModel.recurringCategoryId)

            if (freqModel.recurringCategoryId == RecurrenceType.ONCE.value) {
                budgetModel?.setEndDateLong(DateUtils.toCompactLong(freqModel.endDate))
                budgetModel?.setCarryForward(false)
            }

            if (freqModel.recurringCategoryId == RecurrenceType.MONTH.value) {
                budgetModel?.setDayOfMonth(DateUtils.dayOfMonth(freqModel.startDate))
            }

            // Only the edited row is refreshed when it can be found by categoryIds; a -1 result
            // falls back to a full refresh.
            val index = indexOfBudgetItem(budgetModel)
            if (index >= 0) {
                adapter?.notifyItemChanged(index)
            } else {
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "afterBudgetFreqSelected()...unknown exception.", e)
        }
    }

    /**
     * Result from the custom repeat sheet. A null result dismisses the sheet without changing the
     * budget.
     */
    override fun onBudgetAction(budgetFreqModel: BudgetCategoryCallback?) {
        try {
            if (customRepeatDialog != null) {
                customRepeatDialog?.dismiss()
                customRepeatDialog = null
            }

            if (budgetFreqModel != null) {
                applyBudgetFrequency(budgetFreqModel)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onCustomRepeatBudgetSelected()...unknown exception.", e)
        }
    }

    /**
     * Rows are matched by equal categoryIds rather than by identity, so the first row with the
     * same categoryIds wins. Returns -1 for a null model or when no row matches.
     */
    private fun indexOfBudgetItem(model: BudgetModel?): Int {
        if (model == null) return -1
        return listItems.indexOfFirst { it is ListItem.BudgetItem && it.budgetModel.categoryIds == model.categoryIds }
    }

    private fun onCreateClicked(it: View) {
        val context = requireContext()
        createBudget2(context)
    }

    private  fun onBackClicked(it: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Collects every BudgetItem model in list order, skipping headers. With an empty list, the
     * progress dialog is hidden and nothing is sent.
     */
    private fun createBudget2(context: Context) {
        try {
            showProgressDialog(
                TimelyBillsApplication.getInstance().getResources()
                    .getString(R.string.label_progressbar_loading)
            )

            var b:ArrayList<BudgetModel> = arrayListOf<BudgetModel>()
            if (listItems.size > 0) {
                listItems.forEach { a ->
                    if (a is ListItem.BudgetItem) {
                        b.add(a.budgetModel)
                    }
                }
            } else {
                hideProgressDialog()
                return
            }

            BudgetAsyncHandler().addBudgetAsync(b, null, context, object : TaskResult<BudgetCreateWrapper> {
                override fun onSuccess(response: BudgetCreateWrapper) {

                    // The progress dialog is hidden here only when the response code is positive.
                    if(response.code > 0) {
                        hideProgressDialog()
                    }
                    // Only code 60 leads to notifications, the widget refresh and navigation; any
                    // other code ends the callback here.
                    if (response.code == 60) {
                        if (b != null && b.size > 0) {
                            for(model in b)
                            {
                                // One create/update notification is raised per saved budget.
                                BudgetNotifier.generateCreateUpdateBudgetFamilyNotification(
                                    model, null)
                            }

                            BudgetSyncNotifier.refreshWidgets(getActivity())
                            Toast.makeText(getActivity(),getString(R.string.onboarding_budget_toast_created_msg) , Toast.LENGTH_SHORT).show()
                            if (getActivity() != null) {
                                // The current activity is finished before the next one starts.
                                // With CLEAR_TOP and SINGLE_TOP, an existing instance of the
                                // target already in the task is brought forward and receives the
                                // intent instead of a new one being created.
                                requireActivity().finish()
                                if (fromDashboard) {
                                    val intent =
                                        Intent(getActivity(), AppStartupActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent)
                                } else {
                                    // The purpose map from the view model is passed on only when
                                    // it is non-null and non-empty.
                                    var selectedMap: HashMap<String, Boolean>? = null
                                    viewModel?.selectedPurposeMap?.let {
                                        selectedMap = it
                                    }
                                    val intent =
                                        Intent(
                                            requireActivity(),
                                            AllNewOnboardingActivity::class.java
                                        )
                                    intent.putExtra("isOnboardingBudgetCreated", true)
                                    if(selectedMap != null && !selectedMap.isNullOrEmpty()) {
                                        intent.putExtra("selected_purpose_map",selectedMap)
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    startActivity(intent)
                                }
                            }

                        }
                    }
                }

                // On error only the dialog is hidden; listItems is kept, so pressing the button
                // again resends the same budgets.
                override fun onError(e: ApiException) {
                    hideProgressDialog()
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.error(LOGGER, "createBudget()...unknown exception ", e)
        }
    }

    /**
     * Needs budgetModel and its startDateLong to be non-null, plus endDateLong for the dialog.
     * Otherwise a `!!` throws, the exception is logged, and no sheet is shown. For non-ONCE
     * budgets the end date is taken from the recurrence type, count, day of month (0 when absent)
     * and start date.
     */
    fun openChooseDateFreqSheet() {
        LogUtil.info(logger, "openChooseDateFreqBudgetBottomSheet()...start")
        try {
            if (chooseDateFreqDialog != null) {
                chooseDateFreqDialog?.dismiss()
                chooseDateFreqDialog = null
            }

            // Recalculate the end date of the selected budget before showing the picker
            val recurrenceType =RecurrenceType.fromValue(budgetModel?.recurringCategoryId)
            if(recurrenceType != RecurrenceType.ONCE){
                if(budgetModel != null) {
                    budgetModel?.setEndDateLong(
                        DateUtils.toCompactLong(
                            BudgetDateHelper.getPeriodEndDate(
                                recurrenceType,
                                budgetModel!!.recurringCount,
                                budgetModel?.dayOfMonth ?: 0,
                                DateUtils.parseCompactDate(budgetModel!!.startDateLong!!)
                            )
                        )
                    )
                }
            }else{
                if (budgetModel != null) {
                    budgetModel?.setEndDateLong(budgetModel!!.endDateLong!!)
                }
            }

            // The sheet opens prefilled with the budget's current day, count, recurrence type and
            // dates.
            chooseDateFreqDialog = ChooseDateFreqBudgetBottomDialog.newInstance(
                budgetModel?.dayOfMonth ?: 0,
                budgetModel!!.recurringCount,
                budgetModel!!.recurringCategoryId,
                DateUtils.parseCompactDate(budgetModel!!.startDateLong!!),
                DateUtils.parseCompactDate(budgetModel!!.endDateLong!!)
            )

            // Choices come back through onBudgetSelected on this fragment.
            chooseDateFreqDialog?.listener = this
            chooseDateFreqDialog?.show(childFragmentManager, chooseDateFreqDialog?.getTag())
        } catch (ex: java.lang.Exception) {
            LogUtil.error(
                logger,
                "openChooseDateFreqBudgetBottomSheet ...",
                ex
            )
        }
    }

    /**
     * Has the same non-null preconditions as openChooseDateFreqSheet. The custom sheet is seeded
     * with the current start date, recurrence type, count and day of month.
     */
    private fun openCustomRepeatSheet() {
        LogUtil.info(logger, "openCustomRepeatBudgetBottomSheet()...start")
        try {
            if (customRepeatDialog != null) {
                customRepeatDialog?.dismiss()
                customRepeatDialog = null
            }

            customRepeatDialog = CustomRepeatBudgetBottomDialog.newInstance(
                DateUtils.parseCompactDate(budgetModel!!.startDateLong!!),
                budgetModel!!.recurringCategoryId, budgetModel!!.recurringCount,
                budgetModel?.dayOfMonth ?: 0
            )

            // Results come back through onBudgetAction.
            customRepeatDialog?.listener = this
            customRepeatDialog?.show(childFragmentManager, customRepeatDialog?.getTag())
        } catch (ex: java.lang.Exception) {
            LogUtil.error(
                logger,
                "openCustomRepeatBudgetBottomSheet ...",
                ex
            )
        }
    }

    companion object {
        /**
         * The flag is stored under "from_dashboard", the key onCreate reads. Keeping it in the
         * arguments Bundle lets it survive when the fragment is recreated.
         */
        fun newInstance(isFromDashboard: Boolean): OnboardingReviewBudgetFragment {
            val fragment = OnboardingReviewBudgetFragment()
            val args = Bundle()
            args.putBoolean("from_dashboard", isFromDashboard)
            fragment.setArguments(args)
            return fragment
        }
    }
}
