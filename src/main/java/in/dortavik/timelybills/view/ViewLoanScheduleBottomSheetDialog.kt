/*
 * Shows one loan account's schedule in a bottom sheet, built from a schedule model and an account
 * model passed to the constructor. onCreate applies the sheet theme and logs a screen view, and
 * onCreateView inflates the binding. onViewCreated then styles the stats boxes, fills the labels
 * through bindDetails and opens the schedule tab. The two chips switch the container
 * R.id.layout_dynamic_detail_loan between a schedule fragment and a chart fragment. Each switch
 * builds a new child fragment and replaces whatever the container held.
 */
package `in`.dortavik.timelybills.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.binding.ProductCardBinding
import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UiHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.LoanScheduleChartFragment
import `in`.dortavik.timelybills.accountmanager.LoanScheduleFragment
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import `in`.dortavik.timelybills.model.AccountModel
import kotlin.math.abs

class ViewLoanScheduleBottomSheetDialog(
    private val loanScheduleModel: LoanScheduleModel,
    private val accountModel: AccountModel
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so every helper below must run after that. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProductCardBinding


    /**
     * Selects the schedule tab. chipThree gets the separator background and labelEleven turns
     * blue, while chipOne and labelOne are reset. A fresh schedule fragment then goes into the
     * detail container. Any exception, such as requireActivity failing after detach, is logged and
     * swallowed, so a tap cannot crash the sheet.
     */
    private fun highlightSubmenuForSchedule2() {
        try {

            binding.chipThree.setBackgroundResource(R.drawable.ic_chip_separator_bg)
            binding.chipOne.setBackgroundResource(0)

            binding.labelEleven.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.colorNewBlue
                )
            )
            binding.labelOne.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.colorTextLabel
                )
            )

            // The currency symbol comes from the account model, not the schedule model.
            val currencySymbol = accountModel.selectedCurrency.symbol
            val scheduleFragment = LoanScheduleFragment.getInstance(
                model = loanScheduleModel, currency = currencySymbol
            )
            showFragment(scheduleFragment, R.id.layout_dynamic_detail_loan)

        } catch (e: Exception) {
            LogUtil.error(
                LOG, "highlightSubmenuForSchedule()...unknown exception ", e
            )
        }
    }

    /**
     * Mirror of highlightSubmenuForSchedule2 for the chart tab. It swaps which chip and label are
     * highlighted, then places a chart fragment in the same container.
     */
    private fun highlightSubmenuForChart2() {
        try {

            binding.chipOne.setBackgroundResource(R.drawable.ic_chip_separator_bg)
            binding.chipThree.setBackgroundResource(0)

            binding.labelOne.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.colorNewBlue
                )
            )
            binding.labelEleven.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.colorTextLabel
                )
            )
            // context?.getString yields a null title if the fragment has no context at this point.
            val chartFragment = LoanScheduleChartFragment.getInstance(
                title = context?.getString(R.string.title_loan_schedule_chart),
                primaryColor = ChartUtils.COLOR_GREEN,
                secondaryColor = ChartUtils.COLOR_RED,
                model = loanScheduleModel
            )
            showFragment(chartFragment, R.id.layout_dynamic_detail_loan)

        } catch (e: Exception) {
            LogUtil.error(
                LOG, "highlightSubmenuForChart()...unknown exception ", e
            )
        }
    }

    /**
     * Fills the summary labels from both models. Money values are shown as the account's currency
     * symbol, a space, and the value from CurrencyFormatter.formatAmount.
     */
    private fun bindDetails() {

        binding.labelSix.text =
            CurrencyFormatter.formatAmount(loanScheduleModel.interestRate)

        binding.labelNine.text = loanScheduleModel.totalNumberOfPayments.toString()

        // lastPaymentDate is parsed as an ISO date and shown only as month and year.
        val date = DateUtils.parseIsoDate(loanScheduleModel.lastPaymentDate)
        binding.labelSeven.text = DateUtils.formatMonthYearSmart(date)

        if (accountModel != null) {

            binding.labelFour.text =
                accountModel.selectedCurrency?.symbol + " " + CurrencyFormatter.formatAmount(
                    accountModel?.amountTotal
                )

            // A null balance is shown as 0.0. abs drops the sign, so a balance of -2500.0 is
            // displayed the same as 2500.0.
            var currentBalance = accountModel.currentBalance ?: 0.0
            currentBalance = abs(currentBalance)

            binding.labelThree.text = accountModel.selectedCurrency?.symbol + " " +
                    CurrencyFormatter.formatAmount(currentBalance)

            binding.note.text = accountModel.selectedCurrency?.symbol + " " +
                    CurrencyFormatter.formatAmount(loanScheduleModel.paymentAmount)

            // The stored frequency is converted with toInt and passed as a code to
            // getFrequencyName, which also receives the context.
            binding.labelTen.text = UiHelper.getFrequencyName(
                accountModel.paybackFrequency.toInt(), context
            )



            binding.labelTwo.text = UiHelper.getFrequencyName(
                accountModel.compoundFrequency.toInt(), context
            )

            binding.labelFive.text = accountModel.periodInMonths.toString()

            // Text starts with a space, then the payback frequency name, a space and the rate
            // label.
            binding.labelEight.text = " " + UiHelper.getFrequencyName(accountModel.paybackFrequency.toInt(), context) + " " + resources.getString(R.string.label_accounts_rate)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        // Logged on each creation of this fragment, including after recreation.
        AnalyticsLogger.logScreenView(requireActivity(), "Loan_Schedule_Android", ViewLoanScheduleBottomSheetDialog::class.java.name)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        binding = ProductCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stats.boxOne.setBackgroundResource(R.drawable.bg_box1_emi)
        binding.stats.boxTwo.setBackgroundResource(R.drawable.bg_box1_emi)
        binding.stats.boxThree.setBackgroundResource(R.drawable.bg_box2_emi)
        binding.stats.boxFour.setBackgroundResource(R.drawable.bg_box3_emi)
        binding.stats.textOne.setTextColor(resources.getColor(R.color.white))
        binding.stats.textTwo.setTextColor(resources.getColor(R.color.white))
        binding.stats.textThree.setTextColor(resources.getColor(R.color.colorPrimary))
        binding.stats.textFour.setTextColor(resources.getColor(R.color.colorTextPrimary))
        // Overlay and footer of the shared layout stay hidden in this sheet, while the divider is
        // shown.
        binding.overlay.visibility = View.GONE
        binding.footer.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE

        // Labels are filled first, then the schedule tab is opened as the default view.
        bindDetails()
        highlightSubmenuForSchedule2()

        // Each tap rebuilds the child fragment, even when the tapped tab is already showing.
        binding.chipThree.setOnClickListener { highlightSubmenuForSchedule2() }
        binding.chipOne.setOnClickListener { highlightSubmenuForChart2() }

    }

    /**
     * replace removes the container's current fragment, so only one tab's fragment exists at a
     * time. commit applies the change asynchronously rather than immediately.
     */
    private fun showFragment(fragment: Fragment, layoutId: Int) {
        val ft = childFragmentManager.beginTransaction()
        ft.replace(layoutId, fragment)
        ft.commit()
    }


    companion object {
        /**
         * Shared logger for this class, used by both tab handlers to report swallowed exceptions.
         */
        private val LOG: Logger = LoggerFactory.getLogger(
            ViewLoanScheduleBottomSheetDialog::class.java
        )
    }
}
