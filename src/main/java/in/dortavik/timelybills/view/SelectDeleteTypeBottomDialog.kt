/*
 * Bottom sheet that asks how a recurring transaction should be deleted: this occurrence, this and
 * all repeats, or only future ones. newInstance puts an EditOptionType into the arguments, and
 * onCreate reads it back. onViewCreated then shows only the rows whose flags are true and fills in
 * their date labels. A tap on an option closes the sheet and sends a delete-type code and a date
 * to the listener given through setListener. The cancel row only closes the sheet.
 */
package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.ui.binding.DeleteTypeBottomDialogBinding
import app.util.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.EditOptionType
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date

class SelectDeleteTypeBottomDialog : BottomSheetDialogFragment() {

    private val logger: Logger = LoggerFactory.getLogger(SelectDeleteTypeBottomDialog::class.java)
    /**
     * Kept only in this field and not in the arguments, so a sheet that the system recreates has
     * no listener, and its option taps only close it.
     */
    private var listener: SelectDeleteTypeListener? = null
    /**
     * Set in onCreateView; onViewCreated reads it through let, so nothing is drawn or bound while
     * it is null.
     */
    private var binding: DeleteTypeBottomDialogBinding? = null
    private var editOption: EditOptionType? = null
    private var transaction: TransactionModel? = null

    interface SelectDeleteTypeListener {
        /**
         * deleteType is one of the AbstractFragmentV4 DELETE_TYPE_* codes converted with toInt().
         * nextDueDate is thisTnxDate for the first two options and futureTnxDate for only-future,
         * and it may be null.
         */
        fun onDeleteTypeSelected(deleteType: Int, nextDueDate: Date?)
    }

    fun setListener(listener: SelectDeleteTypeListener?) {
        this.listener = listener
    }

    private fun bindClickListeners(binding: DeleteTypeBottomDialogBinding) {
        binding.thisOccurrenceOption.setOnClickListener { handleThisOccurrence(it) }
        binding.allRepeatFutureOption.setOnClickListener { handleAllRepeatFuture(it) }
        binding.onlyFutureOption.setOnClickListener { handleOnlyFuture(it) }
        binding.cancelButton.setOnClickListener { handleCancel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        // Called in onCreate, before the dialog is built, so the bottom-sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        arguments?.let { args ->
            editOption = args.getParcelable("editType")
            // newInstance stores only "editType", so this stays null unless the caller adds this
            // key to the arguments itself.
            transaction = args.getParcelable("transaction_obj")

            if (transaction != null) {
                // Replaces the passed transaction with the next due one, counted from the start of
                // tomorrow. For example, at any hour of day D the date passed is midnight starting
                // D+1. Below, the result only decides whether the only-future date label is
                // hidden.
                transaction = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(transaction,
                    DateUtils.startOfDay(DateUtils.tomorrow(DateUtils.now())))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.info(logger, "onCreateView()...starts")
        // Inflates with the fragment's own layoutInflater and no container, not with the
        // parameters passed in.
        binding = DeleteTypeBottomDialogBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            // Set dates if available

            if (editOption?.isOnlyFuture == true) {
                b.onlyFutureOption.visibility = View.VISIBLE
                if (editOption?.futureTnxDate != null) {
                    b.onlyFutureDate.text =
                        String.format(resources.getString(R.string.label_next_occurrence),
                            DateUtils.formatRelativeDayFull(editOption?.futureTnxDate))
                    b.onlyFutureDate.visibility = View.VISIBLE
                } else {
                    // The date label is hidden only when there is neither a future date nor a
                    // transaction. With a transaction but no date, it keeps its layout visibility.
                    if (transaction == null) {
                        b.onlyFutureDate.visibility = View.GONE
                    }
                }

            }
            if (editOption?.thisOnly == true) {
                b.thisOccurrenceOption.visibility = View.VISIBLE
                if (editOption?.thisTnxDate != null) {
                    b.thisOccurrenceDate.text = String.format(resources.getString(R.string.label_this_occurrence_date),
                        DateUtils.formatRelativeDayFull(editOption?.thisTnxDate))

                }
            }

            if (editOption?.thisAndAllFuture == true) {
                b.allRepeatFutureOption.visibility = View.VISIBLE
                if (editOption?.thisTnxDate != null) {
                    // This row shows thisTnxDate, formatted with the same next-occurrence string
                    // as the only-future row.
                    b.allRepeatFutureDate.text =
                        String.format(resources.getString(R.string.label_next_occurrence),
                            DateUtils.formatRelativeDayFull(editOption?.thisTnxDate))
                }
            }

            bindClickListeners(b)
        }
    }

    private fun handleThisOccurrence(view: View) {
        // The sheet closes first and the listener is called afterwards; with no listener set, the
        // tap only closes the sheet.
        dismiss()
        listener?.onDeleteTypeSelected(AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE.toInt(), editOption?.thisTnxDate)
    }

    private fun handleAllRepeatFuture(view: View) {
        dismiss()
        listener?.onDeleteTypeSelected(AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE.toInt(),
            editOption?.thisTnxDate)
    }

    private fun handleOnlyFuture(view: View) {
        dismiss()
        listener?.onDeleteTypeSelected(AbstractFragmentV4.DELETE_TYPE_ONLY_FUTURE.toInt(), editOption?.futureTnxDate)
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(editOptionType: EditOptionType): SelectDeleteTypeBottomDialog {
            val fragment = SelectDeleteTypeBottomDialog()
            val args = Bundle()
            args.putParcelable("editType", editOptionType)
            fragment.arguments = args
            return fragment
        }
    }
}
