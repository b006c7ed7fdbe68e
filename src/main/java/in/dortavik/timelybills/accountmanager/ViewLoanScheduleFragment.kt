package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.log.LogUtil
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.AddAccountViewModel
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Third step of adding a loan: shows the repayment schedule worked out for the entered terms.
 * Next opens the review step and Back returns to the loan details. Without a schedule (the
 * service could not work one out) the list stays empty and Next still leads on.
 */
class ViewLoanScheduleFragment : AccountFragment() {

    private var loanScheduleModel: LoanScheduleModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(LOGGER, "onCreate()...start ")
        arguments?.let {
            loanScheduleModel = it.getSerializable(ARG_LOAN_SCHEDULE_MODEL) as LoanScheduleModel?
            if (it.containsKey(ARG_CALLER_ACTIVITY)) {
                callbackActivityName = it.getString(ARG_CALLER_ACTIVITY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_view_loan_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loanScheduleModel?.let { model ->
            // The schedule shows amounts in the loan's own currency, as the details step does.
            val account = ViewModelProvider(requireActivity())[AddAccountViewModel::class.java]
                .getAccountViewModel().value
            val currencySymbol = account?.selectedCurrency?.symbol ?: CurrencyFormatter.getCurrencySymbol()
            childFragmentManager.beginTransaction()
                .replace(R.id.loan_schedule_container, LoanScheduleFragment.newInstance(model, currencySymbol))
                .commit()
        }
        view.findViewById<Button>(R.id.loan_schedule_next_button).setOnClickListener {
            openLoanReview()
        }
        view.findViewById<Button>(R.id.loan_schedule_back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun openLoanReview() {
        val fragment = AddReviewAccountFragment(callbackActivityName)
        try {
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "openLoanReview()...unknown exception.", e)
        }
    }

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(ViewLoanScheduleFragment::class.java)
        private const val ARG_LOAN_SCHEDULE_MODEL = "LOAN_SCHEDULE_MODEL"
        private const val ARG_CALLER_ACTIVITY = "caller_activity"

        /**
         * The schedule may be null when it could not be worked out; the caller name is passed on
         * to the review step.
         */
        fun newInstance(model: LoanScheduleModel?, callerActivity: String?): ViewLoanScheduleFragment {
            val fragment = ViewLoanScheduleFragment()
            val data = Bundle()
            data.putSerializable(ARG_LOAN_SCHEDULE_MODEL, model)
            if (callerActivity != null) {
                data.putString(ARG_CALLER_ACTIVITY, callerActivity)
            }
            fragment.arguments = data
            return fragment
        }
    }
}
