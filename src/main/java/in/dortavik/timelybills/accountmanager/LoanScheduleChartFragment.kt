/*
 * A fragment that shows a loan schedule as a two-slice pie chart with a custom legend. newInstance
 * packs a title, two colors and the schedule into the argument Bundle under fixed keys.
 * onViewCreated unpacks them under those same keys, hides the line chart view, shows the pie chart
 * view and calls drawPieChart3. drawPieChart3 styles the chart and builds a legend of amounts and
 * percentages, then calls setPieChartData3. setPieChartData3 computes the interest percentage
 * again with the same formula and adds the slices. Errors in each stage are logged and not
 * rethrown.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.chart.format.PercentFormatter
import app.ui.binding.ChartsBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import java.util.Date

/**
 * Shows a loan schedule's interest share of the total outstanding amount as a pie chart.
 */
class LoanScheduleChartFragment : AbstractFragmentV4() {

    /**
     * Read from the "account_report_data" argument; while it is null the legend is disabled and no
     * slices are added.
     */
    private var loanSchedule: LoanScheduleModel? = null

    /**
     * Filled from arguments in onViewCreated and left at 0 when the key is missing.
     */
    private var positiveAmountColor = 0

    private var negativeAmountColor = 0

    private var binding: ChartsBinding? = null

    /**
     * Sets a ring style, with the hole at 58% radius inside a transparent circle at 61%, turns off
     * rotation and starts drawing at 180 degrees before building the legend and data; a Throwable
     * anywhere stops the steps after it and is only logged.
     */
    private fun drawPieChart3(mChart: PieChart?): Unit {
        try {
            LogUtil.info(logger, "drawPieChart()...start")
            mChart?.clear()
            // Percent mode makes the library show each slice as a share of the total; the two
            // slices already sum to 100, so the shown values equal the computed percentages.
            mChart?.setUsePercentValues(true)
            mChart?.setDrawHoleEnabled(true)
            mChart?.setHoleColor(IconUtils.getCardBackgroundColor2(context, logger))
            mChart?.setTransparentCircleAlpha(110)
            mChart?.setHoleRadius(58f)
            mChart?.setTransparentCircleRadius(61f)
            mChart?.setDrawCenterText(true)
            mChart?.setRotationEnabled(false)
            mChart?.setHighlightPerTapEnabled(true)
            mChart?.setMaxAngle(360f)
            mChart?.setRotationAngle(180f)
            val description = Description()
            description.setText("")
            mChart?.setDescription(description)
            if (loanSchedule != null) {
                val legend = mChart?.legend
                legend?.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
                legend?.setForm(Legend.LegendForm.SQUARE)
                legend?.setWordWrapEnabled(true)
                legend?.setFormSize(9f)
                legend?.setTextSize(11f)
                legend?.setXEntrySpace(10f)
                legend?.setTextColor(IconUtils.getTextColorBlack2(context, logger))
                legend?.setEnabled(true)
                val legendsList = ArrayList<LegendEntry>()
                var percIncome: Double? = 0.0
                var incomeValue = 0.0
                var percExpense: Double? = 0.0
                // The legend entries are built only when both totals are present; otherwise
                // setCustom below receives an empty list.
                if (loanSchedule!!.totalOutstanding != null &&
                    loanSchedule!!.totalInterest != null
                ) {

                    if (loanSchedule!!.totalOutstanding != null) {
                        // When totalOutstanding is 0 or negative, percExpense and incomeValue stay
                        // 0, so the legend shows principal at 0 amount and 100 %.
                        if (loanSchedule!!.totalOutstanding!! > 0) {
                            if (loanSchedule!!.totalInterest != null) {
                                // For example, totalInterest 20000 and totalOutstanding 120000
                                // give percExpense = 100 * (20000 / 120000) ≈ 16.67, incomeValue =
                                // 100000 and percIncome ≈ 83.33.
                                percExpense =
                                    (100 *
                                        (
                                            loanSchedule!!.totalInterest!! /
                                                loanSchedule!!.totalOutstanding!!
                                            ))
                            }

                            if (loanSchedule!!.totalOutstanding != null) {
                                incomeValue =
                                    (
                                        loanSchedule!!.totalOutstanding!! -
                                            loanSchedule!!.totalInterest!!
                                        )
                            }
                        }
                    }
                    // The principal percentage is the complement of the interest percentage, so
                    // the two legend figures always add up to 100.
                    percIncome = (100 - percExpense!!)
                    val legendIncome = LegendEntry()
                    // Principal is blue and interest green, the same colors setPieChartData3 gives
                    // the remainder slice and the interest slice.
                    legendIncome.formColor = ChartUtils.colorBlue
                    legendIncome.label =
                        (
                            resources.getString(R.string.label_accReport_principal) +
                                " (" +
                                CurrencyFormatter.formatOneDecimal(incomeValue) +
                                ") " +
                                CurrencyFormatter.formatOneDecimal(percIncome) +
                                " %"
                            )
                    val legendExpense = LegendEntry()
                    legendExpense.formColor = ChartUtils.colorGreen
                    legendExpense.label =
                        (
                            resources.getString(R.string.text_interest) +
                                " (" +
                                CurrencyFormatter.formatOneDecimal(loanSchedule!!.totalInterest) +
                                ") " +
                                CurrencyFormatter.formatOneDecimal(percExpense) +
                                " %"
                            )
                    legendsList.add(legendIncome)
                    legendsList.add(legendExpense)
                }
                // A custom legend replaces the entries the library would otherwise generate from
                // the data set.
                legend?.setCustom(legendsList)
                legend?.setEnabled(true)
            } else {
                if (mChart != null) {
                    val legend = mChart.legend
                    legend?.setEnabled(false)
                }
            }

            // add data
            setPieChartData3(mChart)
            // The 300 ms animation runs after setPieChartData3 has set the data, so the slices
            // animate in.
            mChart?.animateY(
                300,
                Easing.EaseInOutQuad
            )
            LogUtil.info(logger, "drawPieChart()...end ")
        } catch (e: Throwable) {
            LogUtil.error(logger, "drawLineChart()...unknown exception", e)
        }
    }

    /**
     * Adds the interest slice first and the remainder second, but only when the schedule and both
     * totals are non-null; with a non-positive totalOutstanding the slices become 0 and 100, so
     * the remainder fills the whole ring.
     */
    private fun setPieChartData3(pieChart: PieChart?): Unit {
        LogUtil.info(logger, "setPieChartData()...start ")
        if (pieChart != null) {
            try {
                var percIncome: Double? = 0.0
                var percExpense: Double? = 0.0
                val entries = ArrayList<PieEntry>()
                val xVals = ArrayList<String>()
                if (loanSchedule != null) {
                    if (loanSchedule!!.totalInterest != null) {
                        if (loanSchedule!!.totalOutstanding != null) {
                            if (loanSchedule!!.totalOutstanding!! > 0) {
                                if (loanSchedule!!.totalInterest != null) {
                                    percExpense =
                                        (100 *
                                            (
                                                loanSchedule!!.totalInterest!! /
                                                    loanSchedule!!.totalOutstanding!!
                                                ))
                                }
                            }
                            // This runs even when totalOutstanding is not positive, in which case
                            // percExpense is still 0.0 and percIncome becomes 100.
                            percIncome = (100 - percExpense!!)
                            entries.add(
                                PieEntry(
                                    percExpense!!.toFloat(),
                                    0f
                                )
                            )
                            xVals.add("")
                            entries.add(
                                PieEntry(
                                    percIncome!!.toFloat(),
                                    1f
                                )
                            )
                            xVals.add("")
                        }
                    }
                }
                // xVals gets an element only when the entries were added, so this check decides
                // whether any data is set; otherwise the chart stays in its cleared state.
                if (xVals.size > 0) {
                    val dataSet =
                        PieDataSet(
                            entries,
                            DateUtils.formatMonthShort(Date(System.currentTimeMillis()))
                        )
                    dataSet.setSliceSpace(1f)
                    dataSet.setSelectionShift(5f)
                    // resetColors drops the default colors, so the colors added next are used in
                    // entry order: green for interest, then blue.
                    dataSet.resetColors()
                    if (loanSchedule != null) {
                        dataSet.addColor(ChartUtils.colorGreen)
                        dataSet.addColor(ChartUtils.colorBlue)
                    } else {
                        dataSet.addColor(ChartUtils.colorLightGray)
                    }
                    dataSet.setDrawIcons(false)
                    val data = PieData(dataSet)
                    data.setValueFormatter(PercentFormatter())
                    data.setValueTextSize(8f)
                    data.setDrawValues(true)
                    data.setValueTextColor(resources.getColor(R.color.success_color_green))
                    data.setDrawValues(true)
                    pieChart.setData(data)
                    // Passing null clears any highlighted slice.
                    pieChart.highlightValues(null)
                }
            } catch (e: Throwable) {
                LogUtil.error(logger, "setPieChartData()...unknown exception.", e)
            }
        }
    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(
            LoanScheduleChartFragment::class.java
        )

        /**
         * Builds the fragment with its arguments; the keys used here must match the ones
         * onViewCreated reads, and colorDebit is stored as the positive color and colorCredit as
         * the negative one.
         */
        fun newInstance(
            title: String?,
            colorDebit: Int,
            colorCredit: Int,
            loanSchedule: LoanScheduleModel?
        ): LoanScheduleChartFragment {
            val fragment = LoanScheduleChartFragment()
            val arg = Bundle()
            arg.putString("title_arg", title)
            arg.putInt("positive_amount_color", colorDebit)
            arg.putInt("negative_amount_color", colorCredit)
            arg.putSerializable("account_report_data", loanSchedule)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger,"onCreate()...start ")

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
        LogUtil.info(logger,"onCreateView()...start ")
        binding = ChartsBinding.inflate(inflater, container, false)
        return binding!!.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The title is copied into the caption only when the key was stored.
            if (arguments != null && arguments!!.containsKey("title_arg")) {
                binding!!.captionText!!.text = arguments!!.getString("title_arg")
            }

            if (arguments != null && arguments!!.containsKey("positive_amount_color")) {
                positiveAmountColor =
                    arguments?.getInt("positive_amount_color") ?: ChartUtils.colorGreen
            }
            if (arguments != null && arguments!!.containsKey("negative_amount_color")) {
                negativeAmountColor =
                    arguments?.getInt("negative_amount_color") ?: ChartUtils.colorRed
            }
            if (arguments != null && arguments!!.containsKey("account_report_data")) {
                // A null stored under this key leaves loanSchedule null, and the chart is drawn
                // without a schedule.
                loanSchedule = arguments!!.getSerializable("account_report_data") as LoanScheduleModel?
            }

            // The shared ChartsBinding layout holds both chart views, so the line chart is hidden
            // and only the pie chart is shown.
            binding!!.lineChart!!.visibility = View.GONE
            binding!!.pieChart!!.visibility = View.VISIBLE
            drawPieChart3(binding!!.pieChart)
        } catch (ex: Exception) {
            // Any exception while reading arguments or preparing the views is logged here; the
            // message names onCreateView even though it comes from onViewCreated.
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex)
        }
    }
}
