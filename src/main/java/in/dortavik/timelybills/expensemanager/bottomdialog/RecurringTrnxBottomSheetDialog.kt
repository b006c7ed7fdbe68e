/*
 * Builds a bottom sheet that lists recurring income and expense transactions and recurring
 * transfers, each stamped with its next due date. loadData runs once in onCreate, before any view
 * exists. It fills trnxItems and transferItems, then merges them into items, which onCreateView
 * hands to TransactionListAdapter. A tapped row comes back through onTransactionAction, which
 * opens TransactionDetailActivity and closes the sheet. onViewCreated then sizes the sheet, and
 * onDismiss runs an optional callback.
 */
package `in`.dortavik.timelybills.expensemanager.bottomdialog

import accounts.list.TransactionListAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.alerts.TransactionQueryService
import app.bill.BillService
import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.UpcomingTransactionDateComparator
import app.util.TransactionHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Collections
import java.util.Date

/**
 * RecurringTrnxBottomSheetDialog
 * Shows recurring transactions and recurring transfers in a bottom dialog, sorted by date.
 * Handles:
 * - Recurring Transactions (Income/Expense)
 * - Recurring Transfers
 */
class RecurringTrnxBottomSheetDialog : BottomSheetDialogFragment(), TransactionListAdapter.OnTransactionActionListener {

    /**
     * View references bound in onCreateView; because they are lateinit, reading them before that
     * point throws.
     */
    private lateinit var closeImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout

    /**
     * Created in onCreateView over items, but attached to recyclerView only when items is
     * non-empty.
     */
    private lateinit var adapter: TransactionListAdapter
    private val logger: Logger = LoggerFactory.getLogger(RecurringTrnxBottomSheetDialog::class.java)

    /**
     * Host activity captured in onCreate and passed to the adapter as its context.
     */
    private var activity: Activity? = null

    /**
     * Merged list that the adapter reads; the adapter holds this same instance, so the list must
     * be filled before onCreateView builds the adapter.
     */
    private val items: MutableList<TransactionModel> = mutableListOf()

    /**
     * Per-source buffers rebuilt by loadData; their contents are appended to items, transactions
     * first, before the merged list is sorted.
     */
    private var trnxItems: MutableList<TransactionModel> = mutableListOf()
    private var transferItems: MutableList<TransactionModel> = mutableListOf()

    /**
     * Invoked from onDismiss, where any exception it throws is logged.
     */
    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.info(logger, "onCreate()...starts")
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Recurring_Bills_Android",
            RecurringTrnxBottomSheetDialog::class.java.getName()
        )
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        activity = getActivity()
        // Loading here, before onCreateView, lets onCreateView choose between the list and the
        // empty layout from items. Nothing reloads the data later, so the sheet shows what was
        // loaded at creation.
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...starts")
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.recurring_trnx_bottom_sheet, container, false)

        closeImage = view.findViewById(R.id.image_close)
        recyclerView = view.findViewById(R.id.trnx_notification_list)
        emptyLayout = view.findViewById(R.id.nodata_layout)

        closeImage.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        adapter = TransactionListAdapter(
            activity,
            R.layout.browse_resource_main_list_item, items, this, false
        )
        // The choice is made once; for example, zero recurring transactions and zero transfers
        // shows nodata_layout and leaves recyclerView without an adapter.
        if (items.isNotEmpty()) {
            recyclerView.adapter = adapter
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
        return view
    }

    override fun onTransactionAction(
        itemId: String?,
        itemType: Int,
        transactionModel: TransactionModel?
    ) {
        LogUtil.info(logger, "onListItemClick()...starts")
        // The start of today is sent as ARG_DATE; the null check below skips the extra if
        // DateUtils returns null.
        val lastTrnxDate = DateUtils.startOfDay(Date(System.currentTimeMillis()))
        // A full model takes precedence over itemId; if both are null, the tap is ignored and the
        // sheet stays open.
        if (transactionModel != null) {

            try {
                val detailIntent = Intent(getActivity(), TransactionDetailActivity::class.java)
                detailIntent.putExtra("transaction_obj", transactionModel)
                if (lastTrnxDate != null) {
                    detailIntent.putExtra("ARG_DATE", lastTrnxDate)
                }
                // dismiss follows startActivity, so if the launch throws, the sheet stays open and
                // the error is only logged.
                startActivity(detailIntent)
                dismiss()
            } catch (et: Exception) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", et)
                return
            }
        } else if (itemId != null) {
            try {
                val detailIntent = Intent(getActivity(), TransactionDetailActivity::class.java)
                detailIntent.putExtra("item_id", itemId)
                if (lastTrnxDate != null) {
                    detailIntent.putExtra("ARG_DATE", lastTrnxDate)
                }
                startActivity(detailIntent)
                dismiss()
            } catch (et: Exception) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", et)
                return
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            // Runs after the framework dismissal; a throwing callback is logged rather than
            // propagated.
            onDismissCallback?.invoke()
        } catch (e: Exception) {
            LogUtil.error(logger, "onDismiss()...exception", e)
        }
    }

    private fun loadData() {
        LogUtil.info(logger, "loadData()...starts")
        try {
            // Clearing all three lists first keeps a repeated call from duplicating entries.
            trnxItems.clear()
            transferItems.clear()
            items.clear()
            // Step 1: Current/upcoming recurring transactions
            val recurringTransactions =
                TransactionQueryService().getIncomeTransactionsRecurring2(2)
            // Each recurring transaction takes nextDate from its next due occurrence, or from its
            // last occurrence when none is due. If neither exists, nextDate is left unchanged and
            // the item is still listed.
            if (recurringTransactions != null) {
                for (trnxObj in recurringTransactions) {
                    var nextDueTrnx =
                        TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(
                            trnxObj, null
                        )
                    if (nextDueTrnx != null) {
                        trnxObj.nextDate = nextDueTrnx.dateTime
                    } else {
                        val lastTrnxObj =
                            TransactionQueryService.getInstance()
                                .getLastTransactionForRecurring2(trnxObj)
                        if (lastTrnxObj != null) {
                            trnxObj.nextDate = lastTrnxObj.dateTime
                        }
                    }
                    trnxItems.add(trnxObj)
                }
            }
            items.addAll(trnxItems.toList())

            // Step 2: Insert recurring transaction transfers
            val recurringTransfers = BillService().getRecurringTransfersActive2(null, null)
            // Transfers are converted into TransactionModel so one adapter and one comparator can
            // handle both kinds. Unlike transactions, they get no last-occurrence fallback when no
            // next due occurrence is found.
            for (item in recurringTransfers) {
                val trnxObj = TransactionHelper.fromRecurringNotification(item)
                val nextDueTrnx =
                    TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(
                        trnxObj,
                        null
                    )
                if (nextDueTrnx != null) {
                    trnxObj.nextDate = nextDueTrnx.dateTime
                }
                transferItems.add(trnxObj)
            }
            items.addAll(transferItems.toList())
            // Sorting the merged list interleaves transfers and transactions by the order
            // UpcomingTransactionDateComparator defines.
            Collections.sort(
                items,
                UpcomingTransactionDateComparator()
            )
        } catch (e: Exception) {
            // Any failure stops loading midway. For example, if the transfer query throws, items
            // keeps the transactions already added but is never sorted, and the sheet still opens.
            LogUtil.error(logger, "loadData()...unknown exception", e)
        }
    }

    /**
     * Shows the dialog using the given activity's fragment manager; failures are logged.
     */
    fun showSafely(activity: Activity) {
        try {
            // A host that is not a FragmentActivity fails this cast; the exception is caught and
            // the sheet is not shown.
            val fm = (activity as FragmentActivity).supportFragmentManager
            this.show(fm, "RecurringTrnxBottomSheetDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "show()...exception", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The Material sheet container belongs to the dialog window rather than to view, so it
            // is looked up through dialog; if it is absent, the sheet keeps its default sizing.
            val bottomSheet =
                dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Wrapping content lets a short list produce a short sheet instead of one sized to
                // the parent.
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.requestLayout()
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                behavior.halfExpandedRatio = 0.8f // 80% height when half expanded

            }
        } catch (et: Exception) {
            LogUtil.error(logger, "onViewCreated()...unknown exception.", et)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecurringTrnxBottomSheetDialog {
            return RecurringTrnxBottomSheetDialog()
        }
    }
}
