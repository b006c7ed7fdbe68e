/*
 * A fragment that plots a loan account's balance history as a line chart. It reads a title and
 * serialized lists of payment transactions from its arguments in onViewCreated. It then passes the
 * chart view to drawLineChart2, which styles the axes and labels the x axis with transaction
 * dates. drawLineChart2 calls setChartData4 only when the list is non-empty, and setChartData4
 * adds one point per transaction. The binding must come from onCreateView and the transactions
 * must come from the arguments before drawing, and each stage logs and swallows its own errors.
 */
package `in`.dortavik.timelybills.accountmanager

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.ui.binding.ChartsBinding
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.PaymentTransactionModel
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.ChartValueFormatter
import app.util.DateAxisFormatter
import app.util.IconUtils
import java.util.stream.Collectors

class LoanAccountTransactionChartFragment : AbstractFragmentV4() {

    /**
     * Assigned only in onViewCreated from the "list_transactions" argument and read by both
     * drawing methods, so it has to be set before drawLineChart2 runs; it stays null when the key
     * is absent.
     */
    private var transactions: ArrayList<PaymentTransactionModel>? = null

    /**
     * Filled from the "list_transactions_future" argument when present, otherwise left null.
     */
    private var futureTransactions: ArrayList<PaymentTransactionModel>? = null

    /**
     * Set in onCreateView; onViewCreated dereferences it with !!, so it depends on onCreateView
     * having run first.
     */
    private var binding: ChartsBinding? = null

    /**
     * Clears the chart, configures the axes, attaches a date formatter for the x axis and then
     * adds data; any Throwable is logged and the chart keeps whatever settings were applied before
     * it.
     */
    private fun drawLineChart2(mChart: LineChart?): Unit {
        LogUtil.info(logger,"drawLineChart()...start ")
        try {
            mChart?.clear()
            LogUtil.info(logger, "drawChart()...set line chart")
            // A null chart throws here after the safe-call clear, which lands in the catch block.
            mChart!!.setDrawGridBackground(false)
            val description = Description()
            description.setText("")
            mChart.setDescription(description)
            mChart.setDragEnabled(true)
            mChart.setScaleEnabled(true)

            val xAxis = mChart.xAxis
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE)
            xAxis.setDrawAxisLine(false)
            xAxis.setAxisLineWidth(2.0f)
            xAxis.setDrawGridLines(false)
            // A granularity of 1 keeps x labels on whole numbers, which match the integer indexes
            // setChartData4 uses as x values.
            xAxis.setGranularity(1.0f)
            xAxis.setTextSize(6.0f)
            xAxis.setTextColor(IconUtils.getTextColorBlack2(context, logger))
            if (transactions != null) {
                if (transactions!!.size > 0) {
                    // The dates keep the order of the transactions, so entry n of this list lines
                    // up with the point at x = n.
                    val list = transactions
                        ?.stream()
                        ?.map(PaymentTransactionModel::transactionDate)
                        ?.collect(Collectors.toList())

                    xAxis.setValueFormatter(
                        DateAxisFormatter(
                            list,
                            DateAxisFormatter.MODE_TIME
                        )

                    )
                }
            }
            val custom = ChartValueFormatter()

            val leftAxis = mChart.axisLeft
            leftAxis.setLabelCount(6, false)
            leftAxis.setDrawLabels(true)
            leftAxis.setDrawAxisLine(true)
            leftAxis.setDrawGridLines(true)
            leftAxis.setValueFormatter(custom)
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            leftAxis.setSpaceTop(15.0f)
            leftAxis.setTextColor(IconUtils.getTextColorGrey2(context, logger))

            val rightAxis = mChart.axisRight
            rightAxis.setDrawGridLines(false)
            rightAxis.setLabelCount(6, false)
            // The right axis draws no labels or line, so only the left axis shows amounts.
            rightAxis.setDrawLabels(false)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setSpaceTop(15.0f)

            mChart.setMaxVisibleValueCount(60)
            // With no transactions the chart stays cleared and gets no data.
            if (transactions?.isNotEmpty() == true) {
                setChartData4(mChart)
            }
            LogUtil.info(logger, "drawLineChart()...end ")

        } catch (e: Throwable) {
            LogUtil.error(logger, "drawLineChart()...unknown exception", e)
        }
    }

    /**
     * Builds one Entry per transaction, with x as its index and y as its amountBalance, in a
     * single black data set; for example, balances 5000.0, 4200.0 and 3400.0 give points (0,5000),
     * (1,4200) and (2,3400).
     */
    private fun setChartData4(mChart: LineChart): Unit {
        LogUtil.info(logger, "setChartData()...start ")
        try {
            if (transactions.isNullOrEmpty() == false) {
                val points = mutableListOf<Entry>()
                // x is the transaction's position in the list, y its balance
                var x = 0f

                var y: Float = 0f

                for (i in 0..<transactions!!.size) {
                    val tx = transactions!![i]
                    val amt: Double = tx.amountBalance
                    // Float holds about seven significant digits, so balances are plotted with
                    // that precision.
                    y = tx.amountBalance.toFloat()
                    points.add(Entry(x, y))
                    // x grows by exactly one per transaction whatever the dates are, so points are
                    // evenly spaced even when the dates are not.
                    x = x + 1
                }
                val series = LineDataSet(points, "Time")
                series.setColor(Color.BLACK)
                series.setLineWidth(1f)
                series.setDrawIcons(false)
                val axisLines = mutableListOf<LineDataSet>()
                axisLines.add(series)
                val data = LineData(axisLines)

                data.setValueTextSize(10f)
                mChart.setData(data)
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "setChartData()...unknown exception", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()---- start --")

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
        LogUtil.info(logger,"onCreateView()...start ")
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = ChartsBinding.inflate(inflater, container, false)
        return binding!!.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (arguments != null && arguments!!.containsKey("title")) {
                binding!!.captionText!!.text = arguments!!.getString("title")
            }

            if (arguments != null && arguments!!.containsKey("list_transactions")) {
                // The cast is unchecked; a value of another type throws ClassCastException, which
                // the catch below logs, and the chart is then not drawn.
                transactions = arguments!!.getSerializable("list_transactions")
                    as ArrayList<PaymentTransactionModel>
            }

            if (transactions != null) {
                if (transactions?.size !== null) {
                    if (transactions?.size!! > 0) {
                        LogUtil.info(
                            logger,
                            "Loan Acc ---- >>>  " +
                                transactions?.size +
                                "+++++++++++++++++++++++++++++++"
                        )
                    }
                }
            }

            if (arguments != null && arguments!!.containsKey("list_transactions_future")) {
                futureTransactions = arguments!!.getSerializable("list_transactions_future")
                    as ArrayList<PaymentTransactionModel>?
            }
            // Drawing comes after all arguments are read, so transactions holds its value when the
            // drawing methods read it.
            drawLineChart2(binding!!.lineChart)
        } catch (ex: Exception) {
            LogUtil.error(logger, "error coming is >>", ex)
        }
    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(
         LoanAccountTransactionChartFragment::class.java
        )
    }
}
