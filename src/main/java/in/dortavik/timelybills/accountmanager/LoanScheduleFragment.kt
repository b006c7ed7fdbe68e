/*
 * Shows a loan's repayment schedule as a scrolling list. newInstance stores the model and currency
 * string in the fragment's arguments, and onCreateView inflates the card layout that holds the
 * recycler view. onViewCreated then reads both values back and gives the model's incoming
 * transactions, schedule and currency to LoanTransactionAdapter. The keys written in newInstance
 * must match the ones read in onViewCreated. Any exception during setup is logged and leaves the
 * list empty.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.log.LogUtil
import app.ui.binding.TableCardBinding

import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4

import accounts.list.LoanTransactionAdapter

class LoanScheduleFragment : AbstractFragmentV4() {
    /**
     * Both fields stay null until onViewCreated copies them from the arguments bundle.
     */
    private var loanScheduleModel: LoanScheduleModel? = null
    private var currency: String? = null
    private lateinit var binding: TableCardBinding

    companion object Factory {
        private val logger = LoggerFactory.getLogger(LoanScheduleFragment::class.java)

        /**
         * A null model is still stored under its key, so onViewCreated reads back null and shows
         * no list.
         */
        fun newInstance(model: LoanScheduleModel?,currency: String): LoanScheduleFragment {
            val fragment = LoanScheduleFragment()
            val args = Bundle()
            args.putSerializable("LOAN_SCHEDULE_MODEL", model)
            args.putString("CURRENCY", currency)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...start ")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = TableCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("LOAN_SCHEDULE_MODEL")) {
                    // The cast is to a nullable type, so a stored null does not throw here.
                    loanScheduleModel = (requireArguments().getSerializable("LOAN_SCHEDULE_MODEL") as LoanScheduleModel?)
                }
                if (requireArguments().containsKey("CURRENCY")) {
                    // The "" default is returned only if the stored value is null.
                    currency = requireArguments().getString("CURRENCY", "")
                }
            }
            // Nothing is shown when no model was passed. With a model but no "CURRENCY" key, the
            // non-null assertion below throws and the catch logs it, leaving an empty list.
            loanScheduleModel?.let { loanModel ->
                val tableViewAdapter = LoanTransactionAdapter(
                    requireActivity(),
                    loanModel.incomingTransactions,
                    loanModel.loanSchedule,
                    currency!!
                )
                binding.recyclerView
                    .setLayoutManager(LinearLayoutManager(requireActivity()));
                binding.recyclerView.setAdapter(tableViewAdapter);
            }
        } catch (ex: Exception) {
            // The nested try stops a failure inside the logger from escaping onViewCreated.
            try {
                LogUtil.error(logger, "onViewCreated()...unknown exception.", ex)
            } catch (exp: Exception) {
                LogUtil.error(logger, "onCreateView()...unknown exception.", exp)
            }
        }
    }
}
