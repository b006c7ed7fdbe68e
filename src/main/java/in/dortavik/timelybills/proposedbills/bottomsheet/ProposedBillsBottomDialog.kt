/*
 * Shows a bottom sheet of proposed recurring bills for one aggregator and lets the user confirm,
 * remove or ignore them all. onCreate reads the aggregator from the arguments, and onViewCreated
 * builds the list, wires the buttons and starts the fetch. Each row action goes through
 * dispatchBillAction, either to CreateRecurringBillBottomDialog or to a remove prompt; both paths
 * end in removeBill, which saves a status and reports to the row callback and the ResultListener.
 * The bills list is shared with the adapter and changed in place. View access works only between
 * onCreateView and onDestroyView.
 */
package `in`.dortavik.timelybills.proposedbills.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProposedBillsAdapter
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.ui.binding.ProgressListBinding
import app.util.AnalyticsLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.AsyncRequestHandler
import `in`.dortavik.timelybills.network.model.ProposedRecurringBill
import kotlinx.coroutines.launch

class ProposedBillsBottomDialog : BottomSheetDialogFragment() {

    companion object {
        private val LOG = LoggerFactory.getLogger(ProposedBillsBottomDialog::class.java)

        /**
         * The aggregator is stored under the "aggregator" key that onCreate reads back, so the
         * value survives when the fragment is recreated from its arguments.
         */
        fun newInstance(aggregator: String?): ProposedBillsBottomDialog {
            val fragment = ProposedBillsBottomDialog()
            val bundle = Bundle().apply { putString("aggregator", aggregator) }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the view binding only while the view exists; onDestroyView clears it so the destroyed
     * view hierarchy is not kept.
     */
    private var _binding: ProgressListBinding? = null

    private val repository = AsyncRequestHandler()

    /**
     * Set in onCreate only when the arguments hold the "aggregator" key, which newInstance always
     * puts; a null value is turned into text by toString() rather than left null.
     */
    private lateinit var aggregatorVal: String

    private lateinit var adapter: ProposedBillsAdapter
    /**
     * The adapter is given this same list object, so setBills and ignoreAllBills must change it in
     * place and then notify the adapter.
     */
    private val bills = mutableListOf<ProposedRecurringBill>()
    private var listener: ResultListener? = null

    /**
     * Throws through !! if it is read before onCreateView or after onDestroyView.
     */
    private val binding: ProgressListBinding
        get() = _binding!!

    private fun showEmptyState() {
        setBillsVisible(false)
        setFooterVisible(false)
    }

    /**
     * A null or empty result gets the same views as showEmptyState; otherwise the list is filled
     * first and then shown along with the footer.
     */
    private fun showBillsOrEmpty(bills: List<ProposedRecurringBill>?) {
        if (bills.isNullOrEmpty()) {
            setBillsVisible(false)
            setFooterVisible(false)
            return
        }

        setBills(bills)
        setBillsVisible(true)
        setFooterVisible(true)
    }

    /**
     * Only "confirm" and "remove" are handled; any other action does nothing, and the row callback
     * is never called.
     */
    private fun dispatchBillAction(
        bill: ProposedRecurringBill,
        action: String,
        callback: (Boolean) -> Unit
    ) {
        when (action) {
            "confirm" -> openCreateBillDialog(bill, callback)
            // status 2: bill removed
            "remove" -> showRemoveConfirmation(bill, 2, callback)
        }
    }

    /**
     * Example: confirm passes 1, so confirmed is true and even an API error falls through to
     * callback(true) and onResult(true); remove passes 2, so an error calls callback(false) and
     * returns with the listener not told.
     */
    private fun removeBill(
        bill: ProposedRecurringBill,
        proposedBillStatus: Int,
        callback: (Boolean) -> Unit
    ) {
        LogUtil.info(LOG, "handleRemoveBill()...removing bill: ${bill.merchantName}")

        // status 1: bill confirmed
        val confirmed = (proposedBillStatus == 1)

        lifecycleScope.launch {
            try {
                val id = bill.id
                if (id == null) {
                    LogUtil.info(LOG, "handleRemoveBill()...bill ID is null")
                    callback(false)
                } else {
                    when (val result = repository.saveBill(aggregatorVal, id, proposedBillStatus)) {
                        is ApiResult.SuccessResult -> {
                            LogUtil.info(LOG, "handleConfirmOrRemoveBill()...API success for bill: ${bill.merchantName}")
                        }

                        is ApiResult.ErrorResult -> {
                            LogUtil.error(
                                LOG,
                                "handleConfirmOrRemoveBill()...API failed for bill: ${bill.merchantName}",
                                result.error
                            )
                            // A confirmed bill was already created by CreateRecurringBillBottomDialog,
                            // so only a failed removal keeps its row.
                            if (!confirmed) {
                                callback(false)
                                return@launch
                            }
                        }
                    }

                    // The callback gets true and the listener is notified when the save succeeded
                    // or the bill was confirmed; a missing bill ID or a failed removal reports false.
                    callback(true)
                    listener?.onResult(confirmed)

                    // Checks the shared list as it stands after the row callback runs; the sheet
                    // closes only when that list holds no bills.
                    if (bills.isEmpty()) {
                        setFooterVisible(false)
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                // Reports the same way as a success, so the row callback gets true and the
                // listener gets the confirmed flag even when the save threw.
                LogUtil.error(LOG, "handleRemoveBill()...exception", e)
                // An exception still reports the row as handled.
                callback(true)
                listener?.onResult(confirmed)

                if (bills.isEmpty()) {
                    setFooterVisible(false)
                    dismiss()
                }
            }
        }

    }

    /**
     * The result of updateBillFlag is not inspected: whether it returns or throws, the list is
     * cleared, the listener gets false and the sheet is dismissed.
     */
    private fun ignoreAllBills() {
        setLoading(true, TimelyBillsApplication.getAppContext().getString(R.string.loading_processing))

        lifecycleScope.launch {
            try {
                repository.updateBillFlag(aggregatorVal, true)

                bills.clear()
                adapter.notifyDataSetChanged()
                listener?.onResult(false)
                dismiss()

            } catch (e: Exception) {
                LogUtil.error(LOG, "handleIgnoreAll()...exception", e)
                bills.clear()
                adapter.notifyDataSetChanged()
                listener?.onResult(false)
                dismiss()
            } finally {
                // Runs after dismiss() has been called, which is why the loading views are reset
                // in finally rather than before each path.
                setLoading(false)
            }
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * The result views are set inside try before finally calls setLoading(false), which only hides
     * the loading layout and leaves those views as they are.
     */
    private fun loadProposedBills() {
        setLoading(true, TimelyBillsApplication.getAppContext().getString(R.string.loading_proposed_bill))

        lifecycleScope.launch {
            try {
                when (val result = repository.fetchProposedBills(aggregatorVal)) {
                    is ApiResult.SuccessResult -> showBillsOrEmpty(result.value.results)
                    is ApiResult.ErrorResult -> showEmptyState()
                }
            } catch (e: Exception) {
                LogUtil.error(LOG, "loadProposedBillsFromAPI()...exception", e)
                showEmptyState()
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity. On confirm, the bill handed back by the
     * create dialog, not the original row bill, is saved with status 1 through removeBill.
     */
    private fun openCreateBillDialog(bill: ProposedRecurringBill, callback: (Boolean) -> Unit) {
        activity?.let {
            val dialog = CreateRecurringBillBottomDialog.newInstance(bill).apply {
                setOnConfirmListener { confirmedBill ->
                    Toast.makeText(
                        this@ProposedBillsBottomDialog.activity,
                        R.string.recurring_bill_confirmed,
                        Toast.LENGTH_SHORT
                    ).show()
                    removeBill(confirmedBill, 1, callback)
                }
            }

            dialog.show(it.supportFragmentManager, "CreateRecurringBillBottomDialog")
        }
    }

    private fun setupClickListeners() {
        binding.positiveButton.setOnClickListener { ignoreAllBills() }
        // Both the negative button and the icon only close the sheet, with no call to the
        // listener.
        binding.negativeButton.setOnClickListener { closeDialog() }
        binding.iconImage.setOnClickListener { dismiss() }
    }

    /**
     * Must run before loadProposedBills, because setBills uses the lateinit adapter created here.
     */
    private fun setupRecyclerView() {
        adapter = ProposedBillsAdapter(bills) { bill, action, callback ->
            dispatchBillAction(bill, action, callback)
        }
        binding.recyclerList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProposedBillsBottomDialog.adapter
        }
    }

    private fun setBillsVisible(hasBills: Boolean) {
        if (hasBills) {
            binding.recyclerList.visibility = View.VISIBLE
            binding.fourthLayout.visibility = View.VISIBLE
            binding.secondLayout.visibility = View.GONE
        } else {
            binding.recyclerList.visibility = View.GONE
            binding.fourthLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.VISIBLE
        }
    }

    private fun setFooterVisible(show: Boolean) {
        binding.firstLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showRemoveConfirmation(
        bill: ProposedRecurringBill,
        proposedBillStatus: Int,
        callback: (Boolean) -> Unit
    ) {
        context?.let {
            // The message with the merchant name is used for status 2; any other status gets the
            // message without an argument.
            val (title, message, positive) = if (proposedBillStatus == 2) {
                Triple(
                    getString(R.string.title_remove),
                    getString(R.string.msg_delete_bill, bill.merchantName),
                    getString(R.string.ok)
                )
            } else {
                Triple(
                    getString(R.string.title_remove),
                    getString(R.string.msg_delete_bill),
                    getString(R.string.ok)
                )
            }

            // The dialog can't be cancelled from outside, so only its buttons close it; choosing
            // No leaves the row as it is and never calls the callback.
            AlertDialog.Builder(it)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive) { dialog, _ ->
                    dialog.dismiss()
                    removeBill(bill, proposedBillStatus, callback)
                }
                .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Replaces the contents of the shared list rather than swapping the reference, so the adapter
     * keeps seeing the same object; calling it before setupRecyclerView would fail on the
     * uninitialized adapter.
     */
    fun setBills(newBills: List<ProposedRecurringBill>) {
        bills.clear()
        bills.addAll(newBills)
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: ResultListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
        // Without arguments or without the key, aggregatorVal stays uninitialized, and the first
        // fetch or save would throw.
        arguments?.let {
            if (it.containsKey("aggregator")) {
                aggregatorVal = it.getString("aggregator").toString()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProgressListBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(), "Proposed_Bill_Android", ProposedBillsBottomDialog::class.java.name)
        // Order matters: the adapter and buttons exist before the fetch starts, and the fetch
        // writes into views that setupRecyclerView has wired.
        setupRecyclerView()
        setupClickListeners()
        loadProposedBills()
    }

    /**
     * Receives true when a proposed bill was confirmed (status 1), and false after a removal or
     * ignore-all.
     */
    interface ResultListener {
        fun onResult(confirmed: Boolean)
    }

    /**
     * Loading hides the list, the secondLayout and the footer; ending it hides only the loading
     * layout, so the caller must set the other views again.
     */
    fun setLoading(
        isLoading: Boolean,
        message: String = TimelyBillsApplication.getAppContext().getString(R.string.loading_default)
    ) {
        if (isLoading) {
            binding.thirdLayout.visibility = View.VISIBLE
            binding.titleText.text = message
            binding.recyclerList.visibility = View.GONE
            binding.secondLayout.visibility = View.GONE
            binding.firstLayout.visibility = View.GONE
        } else {
            binding.thirdLayout.visibility = View.GONE
        }
    }
}
