/*
 * Shows the recurring bills held in the activity-scoped BudgetViewModel as a list, and lets the
 * user finish this onboarding step. Each emission of recurringModelsLive goes to
 * applyRecurringBills, which copies it into recurringNotifications and rebuilds the BillsAdapter
 * around that list. Adapter callbacks come back through onEdit, onDelete and onDismiss. Pressing
 * done observes the same live data and runs one SaveNotificationTask2 per model, then finishes the
 * activity and opens AllNewOnboardingActivity. purposeViewModel must be assigned in onCreateView
 * before onViewCreated or any click handler reads it.
 */
package `in`.dortavik.timelybills.onboarding.bills

import app.notification2.BillsAdapter
import app.notification2.RecurringNotificationListener
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.BillCategoryCache
import app.ui.binding.ListScreenBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AllNewOnboardingActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.onboarding.bills.bottomdialogs.AddBillBottomDialog
import app.log.LogUtil
import app.common.listener.SaveNotificationTask2
import app.common.listener.TaskListener
import app.budget2.BudgetViewModel

class ReviewBillsFragment : AbstractFragmentV4(), RecurringNotificationListener, TaskListener {
    private lateinit var binding: ListScreenBinding
    /**
     * A new instance replaces this one each time setUpRecyclerView2 runs, and each is built over
     * recurringNotifications.
     */
    private lateinit var adapter: BillsAdapter
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance
     * SelectBillCategoryFragment gets in that activity; being lateinit, reading it before
     * onCreateView assigns it throws.
     */
    private lateinit var purposeViewModel: BudgetViewModel

    private val logger = LoggerFactory.getLogger(ReviewBillsFragment::class.java)
    /**
     * The list behind the adapter: applyRecurringBills clears and refills it in place, and
     * openReminderPreferences checks whether it is empty.
     */
    private var recurringNotifications = ArrayList<RecurringNotificationModel>()

    companion object {
        fun createInstance(): ReviewBillsFragment {
            return ReviewBillsFragment()
        }
    }

    private fun createAllRecurringBills2() {
        try {
            val exp_list = purposeViewModel.recurringModelsLive
            // LiveData calls this observer with the current value if one is set, and again on each
            // later change while the view lifecycle is active, so tasks start for whatever list
            // the view model holds at that moment.
            exp_list?.observe(viewLifecycleOwner) { recurringNotificationModels ->
                startNotificationTasks(recurringNotificationModels)
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "createAllRecurringBills()...unknown exception.",
                e
            )
        }
    }

    /**
     * Starts one SaveNotificationTask2 per model on the shared thread pool, so tasks run in parallel
     * and in no fixed order; a null or empty list starts nothing.
     */
    private fun startNotificationTasks(recurringNotificationModels: List<RecurringNotificationModel>?) {
        if (recurringNotificationModels != null && recurringNotificationModels.isNotEmpty()) {
            for (recurringNotificationModel in recurringNotificationModels) {
                val notificationTaskObj: SaveNotificationTask2 =
                    SaveNotificationTask2(activity, null)
                notificationTaskObj.setShowProgress(true)
                notificationTaskObj.setCancelable(
                    false)
                // Every task reports its result code to asyncTaskCompleted, so each task that
                // returns STATUS_NEW_CREATED can show its own toast.
                notificationTaskObj.listener = this
                notificationTaskObj.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    recurringNotificationModel
                )
            }
        }
    }

    private fun applyRecurringBills(list: List<RecurringNotificationModel>) {
        recurringNotifications.clear()
        recurringNotifications.addAll(list)
        // Rebuilds the adapter and layout manager instead of notifying the existing adapter of the
        // refilled list.
        setUpRecyclerView2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without the container argument, so the root is not attached here; the fragment
        // manager adds it.
        binding = ListScreenBinding.inflate(layoutInflater)
        // With no activity, purposeViewModel stays unassigned and the lateinit read in
        // onViewCreated would throw.
        activity?.let {
            purposeViewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
        }
        // Attaches an adapter over the still-empty list so the RecyclerView has one before the
        // first emission arrives; any exception is logged and swallowed.
        setUpRecyclerView2()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = purposeViewModel.recurringModelsLive
        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed.
        data.observe(viewLifecycleOwner) { list -> applyRecurringBills(list) }

        binding.headerContainer.setOnClickListener { view ->
            openReminderPreferences(view)
        }
        binding.imageView.setOnClickListener { view ->
            onBackClick(view)
        }
        binding.titleView.setOnClickListener { view ->
            onDoneClick(view)
        }

    }

    private fun openReminderPreferences(view: View) {
        // The preferences screen opens only when the local list holds at least one bill; otherwise
        // a short message asks the user to add bills.
        if (recurringNotifications.isNotEmpty()) {
            activity?.let {
                val billReminderPrefsFragment = BillReminderPrefsFragment.newInstance()
                // replace with addToBackStack puts the preferences screen into home_frame_content,
                // and popping the back stack returns to this list.
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fragment_enter,
                        R.anim.fragment_exit,
                        R.anim.fragment_pop_enter,
                        R.anim.fragment_pop_exit
                    )
                    .replace(R.id.home_frame_content, billReminderPrefsFragment).addToBackStack(null)
                    .commit()
            }
        } else {
            showShortMessage(resources.getString(R.string.message_add_bills_list))
        }
    }

    private fun onBackClick(view: View) {
        activity?.let {
            // Going through the dispatcher lets an enabled OnBackPressedCallback, if one is
            // registered, handle the press before the default behaviour.
            val onBackPressedDispatcher = it.onBackPressedDispatcher
            onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * The tasks are started before the activity finishes; they hold the activity passed to
     * SaveNotificationTask2 while they run.
     */
    private fun onDoneClick(view: View) {
        createAllRecurringBills2()

        activity?.let {
            val selectedPurposeMap = purposeViewModel.selectedPurposeMap
            // finish only schedules the activity's teardown, so requireActivity still returns it
            // for the Intent and startActivity calls that follow.
            requireActivity().finish()
            val intent = Intent(requireActivity(), AllNewOnboardingActivity::class.java)
            // Always false here, whether or not any task later reports STATUS_NEW_CREATED.
            intent.putExtra("isOnboardingBillCreated", false)
            if (selectedPurposeMap != null && selectedPurposeMap.isNotEmpty()) {
                // The purpose map is forwarded only when it is non-null and has entries.
                intent.putExtra("selected_purpose_map", selectedPurposeMap)
            }
            // CLEAR_TOP with SINGLE_TOP reuses an AllNewOnboardingActivity already in the task,
            // removing the activities above it and delivering the intent to its onNewIntent
            // instead of creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    private fun setUpRecyclerView2() {
        try {
            // Each call builds a fresh adapter over recurringNotifications, with this fragment
            // receiving its item callbacks.
            adapter = BillsAdapter(
                requireActivity(), recurringNotifications, this
            )
            val notificationLinearLayoutManager = LinearLayoutManager(requireContext())
            binding.itemsList.layoutManager = notificationLinearLayoutManager
            binding.itemsList.adapter = adapter
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "setUpRecyclerView()...unknown exception.",
                e
            )
        }
    }

    override fun onDismiss(categoryId: Int) {
        try {
            // A category id missing from the cache shows nothing.
            val category = BillCategoryCache.getInstance().getCategoryById(categoryId)
            if (category != null) {
                val dialog = AddBillBottomDialog.newInstanceWithCategory(category.name, categoryId)
                // If the context is null or not an AppCompatActivity, the cast throws, the catch
                // logs it and no dialog appears.
                dialog.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "df"
                );
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "onRecurringBillNotificationEditClick()...unknown exception.",
                e
            )
        }
    }

    override fun onEdit(
        recurringNotificationModel: RecurringNotificationModel,
        position: Int
    ) {
        try {
            // Only the view model is changed here; the list on screen changes only if
            // recurringModelsLive emits afterwards.
            purposeViewModel.removeRecurringModel(recurringNotificationModel)
        } catch (e: java.lang.Exception) {
            LogUtil.error(
                logger,
                "onRecurringBillNotificationDeleteClick()...unknown exception.",
                e
            )
        }
    }

    override fun asyncTaskCompleted(responseCode: Int) {
        // Other response codes are ignored. The application context is used so the toast can still
        // show after onDoneClick has finished the activity.
        if (responseCode == TransactionModel.STATUS_NEW_CREATED) {
            Toast.makeText(
                TimelyBillsApplication.getAppContext(),
                TimelyBillsApplication.getAppContext()
                    .getString(R.string.message_recurring_bills_created),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDelete(
        recurringNotificationModel: RecurringNotificationModel,
        position: Int
    ) {
        try {
            // Opens the add-bill dialog built from the tapped model, with the same fragment
            // manager and tag as the category dialog in onDismiss.
            val dialog =
                AddBillBottomDialog.newInstance(recurringNotificationModel)
            dialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                "df"
            );
        } catch (e: java.lang.Exception) {
            LogUtil.error(
                logger,
                "onRecurringBillNotificationClick()...unknown exception.",
                e
            )
        }
    }
}
