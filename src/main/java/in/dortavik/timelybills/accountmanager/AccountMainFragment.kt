/*
 * Shows the user's accounts under a net-worth line chart, with a toggle that swaps the child area
 * between an account list and an accounts report. On view creation it restores the saved duration
 * choice, or derives one from the transaction returned by getLatestTransaction, sets dataStartDate
 * and the duration label, places the account list, then loads per-account balance series
 * asynchronously. The async result is held in accountReportData and summed per date into
 * chartDataList for the chart. The account list feeds the net-worth total, and the same map is
 * split into per-type maps. Picking a duration in the dialog saves it and reloads, and a finished
 * sync with code 501 reruns the whole load.
 */
package `in`.dortavik.timelybills.accountmanager

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.common.listener.TaskListener
import app.log.LogUtil
import app.ui.binding.ScrollChartBinding
import app.util.AccountUtils
import app.util.ChartValueFormatter
import app.util.CurrencyFormatter
import app.util.PeriodDateAxisFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.UserSession
import app.alerts.AccountDataManager
import app.api.SyncManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.bottomdialog.SelectDurationDialog
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AccountChartAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountGroupStats
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.TransactionModel
import reportmodel.AccountReportData
import `in`.dortavik.timelybills.reports.accountreport.ReportForAccountsFragment
import `in`.dortavik.timelybills.view.CustomMarkerView
import java.util.Date
import callback.SelectDurationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

public class AccountMainFragment : AccountBaseFragment(), SelectDurationListener, AccountListFragment.Listener, TaskListener {

    /**
     * View binding; it is non-null only between onCreateView and onDestroyView, so each async
     * callback checks it before touching views.
     */
    private var binding: ScrollChartBinding? = null
    /**
     * Period index from AccountUtils.getDatePeriodIndex. It stays null until a duration is set,
     * and loadAccountReportData2 reads null as 0.
     */
    private var durationType: Int? = null
    /**
     * Per-date totals over all accounts, built by getIndividualAccountBalanceList2. The chart
     * plots one point per element in this list's order.
     */
    private var chartDataList: List<AccountReportData>? = null
    /**
     * Accounts whose balances make up the net worth. It is first filled from the keys of the
     * report map, then replaced by onNetworthUpdated with the data manager's account list.
     */
    private var accountList: List<AccountModel?>? = null
    /**
     * The toggle sets this flag and isAccountListShown to opposite values, so at most one of the
     * two children is rebuilt after a reload.
     */
    private var isReportShown: Boolean = false
    private val logger: Logger = LoggerFactory.getLogger(AccountMainFragment::class.java)

    /**
     * Per-account balance series from the async chart load. loadAccountReportData2 clears this map
     * at its start and then replaces it with the result, and the chart, the report fragment and
     * the type split all read it.
     */
    private var accountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    /**
     * The typed maps are refilled by processAccountReportDataMap2 on each successful load; each
     * holds only accounts of one type group.
     */
    private var cashAccountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    private var creditAccountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    private var loanAccountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    private var investmentAccountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    private var assetAccountReportData: HashMap<AccountModel, MutableList<AccountReportData>>? = HashMap()
    private var isAccountListShown = true

    /**
     * Clears and restyles the chart, installs the date formatter when data exists, and then plots
     * through setChartDataWithGradient2. Any throwable is logged, which can leave the chart
     * cleared but empty.
     */
    private fun drawLineChartWithGradient2(mChart: LineChart?) {
        LogUtil.info(logger, "drawLineChartWithGradient()...start")
        try {
            // Add safety check for fragment state
            if (!isAdded || activity == null || context == null) {
                LogUtil.info(logger, "drawLineChartWithGradient()...Fragment not attached, skipping chart drawing")
                return
            }

            // A null chart means the view is gone. In that case nothing is drawn and only the end
            // is logged.
            if (mChart != null) {
                mChart.clear()
                mChart.setTouchEnabled(true)
                mChart.setDrawGridBackground(false)
                mChart.setDragEnabled(true)
                mChart.setScaleEnabled(false)
                mChart.setHighlightPerTapEnabled(true)
                mChart.setHighlightPerDragEnabled(true)
                // MPAndroidChart stops drawing value labels once more than this many entries are
                // visible.
                mChart.setMaxVisibleValueCount(60)
                val context = mChart.getContext()
                // The marker shows the tapped point's value; tapping and dragging both highlight
                // because of the two setters above.
                val mv = CustomMarkerView(context, R.layout.custom_marker_view)
                mChart.setMarker(mv)

                val desc = Description()
                desc.setText("")
                mChart.setDescription(desc)

                val xAxis = mChart.getXAxis()
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setDrawAxisLine(false)
                xAxis.setAxisLineWidth(2f)
                xAxis.setDrawGridLines(false)
                xAxis.setGranularity(1f)
                // Passing true forces exactly three evenly spaced labels rather than letting the
                // library pick a count.
                xAxis.setLabelCount(3, true)
                xAxis.setTextSize(12f)
                xAxis.setYOffset(2f)
                xAxis.setAvoidFirstLastClipping(true)
                xAxis.setTextColor(IconUtils.getTextColorBlack2(mChart.getContext(), logger))
                // X labels are hidden, but the date formatter below is still attached to the axis.
                xAxis.setDrawLabels(false)

                if (chartDataList != null && !chartDataList!!.isEmpty()) {
                    // Only non-null dates are collected. The formatter gets a date list that can
                    // be shorter than chartDataList when some entries have no date.
                    var dateList: ArrayList<Date?>? = null;
                    if (chartDataList != null) {
                        dateList = ArrayList<Date?>()
                        for (report: AccountReportData in chartDataList!!) {
                            if (report.date != null) {
                                dateList.add(report.date)
                            }
                        }
                    }
                    // The frequency of the first entry stands for the whole series. If it is null,
                    // the !! throws, and the catch below logs the throwable, skipping the
                    // remaining setup and the animation.
                    val dateFilter: Int = chartDataList!!.get(0).frequency!!
                    xAxis.setValueFormatter(PeriodDateAxisFormatter(dateList, dateFilter))
                }

                val leftAxis: YAxis = mChart.getAxisLeft()
                leftAxis.setDrawLabels(false)
                leftAxis.setDrawAxisLine(false)
                leftAxis.setDrawGridLines(false)
                // The Y labels are hidden as well. The formatter and text styling only take effect
                // if setDrawLabels is turned back on.
                leftAxis.setValueFormatter(ChartValueFormatter())
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                leftAxis.setSpaceTop(15f)
                leftAxis.setTextSize(12f)
                leftAxis.setTextColor(IconUtils.getTextColorBlack2(mChart.getContext(), logger))

                val rightAxis = mChart.getAxisRight()
                rightAxis.setEnabled(false)

                val legend = mChart.getLegend()
                legend.setForm(Legend.LegendForm.LINE)
                legend.setEnabled(false)

                // Fixed offsets replace the library's automatic padding, so the axes and legend do
                // not reserve space.
                mChart.setViewPortOffsets(10f, 20f, 10f, 10f)

                if (chartDataList != null && !chartDataList!!.isEmpty()) {
                    setChartDataWithGradient2(mChart)
                }

                // Animates the line left to right over 500 ms, and runs even when no data was set.
                mChart.animateX(500, Easing.EaseInOutCubic)
            }

            LogUtil.info(logger, "drawLineChartWithGradient()...end")
        } catch (t: Throwable) {
            LogUtil.error(logger, "drawLineChartWithGradient()...unknown exception", t)
        }
    }

    /**
     * Merges every account's series into one list with a single entry per distinct date. For the
     * same date, amounts add up, so A with 100 on D1 and B with -30 on D1 give one D1 entry of 70.
     * With revertAmount true each amount is negated first, giving -70. The result is sorted by
     * AccountReportData's own ordering. A null map or any exception returns whatever was collected
     * so far, possibly an empty list.
     */
    private fun getIndividualAccountBalanceList2(
        individualAccountReportMap: Map<AccountModel, MutableList<AccountReportData>>?,
        revertAmount: Boolean
    ): ArrayList<AccountReportData> {
        val totalList: ArrayList<AccountReportData> = ArrayList<AccountReportData>()

        try {

            val individualTotalList: ArrayList<AccountReportData> = java.util.ArrayList<AccountReportData>();

            // Keys use Date equality, so only entries with exactly the same instant merge. All
            // entries with a null date share the single null key.
            val accountMap: java.util.HashMap<Date?, AccountReportData> =
                java.util.HashMap<Date?, AccountReportData>()
            if (individualAccountReportMap != null) {
                for (modelList: Map.Entry<AccountModel, MutableList<AccountReportData>> in individualAccountReportMap.entries) {
                    individualTotalList.addAll(modelList.value)
                }
            }
            // create map of balances by date
            if (!individualTotalList.isEmpty()) {
                var key: Date?
                var totalBalance: Double
                for (model: AccountReportData in individualTotalList) {
                    key = model.date

                    if (accountMap.containsKey(key)) {
                        val accountBalanceModel: AccountReportData? = accountMap.get(key)
                        // A null amount counts as 0.0, both for the amount being added and for the
                        // running total.
                        var balance: Double = model.amount ?: 0.0
                        if (revertAmount) {
                            balance = -balance
                        }
                        if (accountBalanceModel != null) {
                            totalBalance = accountBalanceModel.amount ?: 0.0
                            totalBalance = totalBalance + balance
                            accountBalanceModel.amount = totalBalance
                        }
                    } else {
                        // account balance object not exist in map with given date. Create new to add in map

                        val accBalance: AccountReportData = AccountReportData(model)
                        totalBalance = accBalance.amount ?: 0.0
                        if (revertAmount) {
                            // Negation is applied only here and on each added amount, so the
                            // running total stays consistently negated when revertAmount is set.
                            accBalance.amount = -totalBalance
                        }
                        accountMap.put(key, accBalance)
                    }
                }
            }
            totalList.addAll(accountMap.values)

            // sort() needs AccountReportData to be Comparable. The plotted order, and so the x
            // index of each point, follows that ordering.
            totalList.sort()
            LogUtil.info(logger, "totalIndividualList TotalList Size: " + totalList.size)


        } catch (e: Exception) {
            LogUtil.error(logger, "getIndividualAccountBalanceList()...unknown exception.", e)
        }

        return totalList
    }

    /**
     * Reads the user's graph setting. It falls back to true both when the key is missing and when
     * preferences are unavailable.
     */
    private fun isNetworthGraphEnabled(): Boolean {
        val preferences = TimelyBillsApplication.getPreferences()
        return preferences?.getBoolean("enabledNetworthGraph", true) ?: true
    }

    /**
     * Loads chart data for dataStartDate to dataEndDate asynchronously and rebuilds the chart, net
     * worth, type maps and, if showing, the report child in the callback. Views are touched only
     * when binding is non-null, because the callback can arrive after the view is destroyed.
     */
    private fun loadAccountReportData2() {
        try {
            // Safety check for fragment state
            if (!isAdded || activity == null) {
                LogUtil.info(logger, "Fragment not attached, skipping UI update")
                return
            }
            
            if (accountReportData != null) {
                // Clearing empties the same map object that any report fragment created from it
                // was handed, until the callback assigns the new result.
                accountReportData!!.clear()
            }
            var startDate: Date? = dataStartDate
            if (startDate == null) {
                // With no chosen range, the load covers the last six months up to now.
                startDate = DateUtils.minusMonths(DateUtils.now(), 6)
            }
            var endDate: Date? = dataEndDate
            if (endDate == null) {
                endDate = DateUtils.now()
            }
            var durationType = 0
            if (this.durationType != null) {
                durationType = this.durationType!!
            }
            // For example, a period index of 1 computed today extends the end date to the last
            // moment of this month instead of now.
            if (durationType == 1) {
                // For duration type 1 the end date is the end of the current month
                endDate = DateUtils.endOfMonthEndOfDay(DateUtils.now())
            }

            // Show shimmer layout and hide chart while loading
            if (binding != null) {
                binding!!.shimmerLayout.visibility = View.VISIBLE
                binding!!.shimmerLayout.startShimmer()
                binding!!.lineChart.visibility = View.GONE
            }

            val handler = AccountChartAsyncHandler.newInstance()
            // The handler receives the numeric period index along with both dates, and the
            // callback receives a map from account to its balance series.
            handler.loadAccountChartAsync(durationType, startDate, endDate,object : TaskResult<Map<AccountModel, MutableList<AccountReportData>>> {
                override fun onSuccess(result: Map<AccountModel, MutableList<AccountReportData>>) {
                    if (binding != null) {
                        // Hide shimmer layout
                        binding!!.shimmerLayout.stopShimmer()
                        binding!!.shimmerLayout.visibility = View.GONE
                        binding!!.lineChart.visibility = View.VISIBLE
                    }

                    // An empty result reaches the no-data branch below, which hides the chart and
                    // shows the loading placeholder in its place.
                    run {
                        // The result is stored without copying, so this map, the report fragment
                        // and onNetworthUpdated all read the same object.
                        accountReportData = result as HashMap<AccountModel, MutableList<AccountReportData>>

                        accountList = accountReportData?.keys?.let { it.toList() }
                        if (accountReportData != null && !accountReportData!!.isEmpty()) {
                            // The no-data branch below hides these views; data shows them again.
                            updateToggleVisibility()
                            binding?.toggleSwitch?.visibility = View.VISIBLE
                            // Passing false keeps the summed amounts' signs as they come from the
                            // per-account series.
                            chartDataList = getIndividualAccountBalanceList2(accountReportData, false)
                            drawLineChartWithGradient2(binding?.lineChart)
                            updateNetWorth()

                            processAccountReportDataMap2()
                            // The report child is rebuilt here because one created before the load
                            // finished got the cleared map.
                            if (isReportShown && isAdded && binding != null) {
                                val reportForAccountsFragment: ReportForAccountsFragment? = ReportForAccountsFragment.newInstanceWithData(accountReportData)
                                replaceChildFragment(reportForAccountsFragment!!)
                            }
                        } else {
                            // For an empty result, the shimmer is restarted and left running as a
                            // placeholder; a later successful load stops it.
                            if (binding != null) {
                                binding!!.lineChart.visibility = View.GONE
                                binding!!.textView1.visibility = View.GONE
                                binding!!.titleText.visibility = View.GONE
                                binding!!.toggleSwitch.visibility = View.GONE
                                binding!!.textView2.visibility = View.GONE

                                binding!!.shimmerLayout.visibility = View.VISIBLE
                                binding!!.shimmerLayout.startShimmer()
                            }
                        }
                    }
                }

                // An error hides both the shimmer and the chart, leaving no placeholder. The error
                // is logged at info level with the message only.
                override fun onError(exception: ApiException) {
                    if (binding != null) {
                        // Hide shimmer layout and chart on error
                        binding!!.shimmerLayout.stopShimmer()
                        binding!!.shimmerLayout.visibility = View.GONE
                        binding!!.lineChart.visibility = View.GONE
                    }
                    LogUtil.info(logger, "loadAccountReportData()...error: " + exception.message)
                }
            })
        } catch (e: Exception) {
            LogUtil.error(logger, "loadAccountReportData()...unknown exception.", e)
        }
    }

    /**
     * Restores the duration from the "account_networth_duration_type" preference, where -1 means
     * no saved choice. Without a saved choice it derives the start date from the transaction
     * returned by getLatestTransaction. It then installs the account list as the child and loads
     * the chart if enabled. If there is no saved choice and no transaction, dataStartDate is left
     * as it was and the label keeps its default. Exceptions are logged without the exception
     * object.
     */
    private fun loadUI2() {
        var durationFilter = -1
        try {
            val preferences = TimelyBillsApplication.getPreferences()
            if (preferences != null) {
                durationFilter = preferences.getInt("account_networth_duration_type", -1)
            }
            if (durationFilter >= 0) {
                setUpDurationAndFrequency2(durationFilter)
                // The !! needs setUpDurationAndFrequency2 to have set dataStartDate; an exception
                // there leaves it unset, and this line would then throw into the catch below.
                setUpDuration2(dataStartDate!!)

            } else {
                val firstTransaction: TransactionModel? = AccountDataManager.getInstance().getLatestTransaction()
                if (firstTransaction != null) {
                    // The period index comes from the transaction's date and then selects the
                    // look-back window in setDataStartDateFromFirstTransaction.
                    durationType = AccountUtils.getDatePeriodIndex(firstTransaction.dateTime)
                    setDataStartDateFromFirstTransaction(firstTransaction.dateTime!!, durationType!!)

                    setUpDuration2(dataStartDate!!)
                }
            }

            val accountList: AccountListFragment? = AccountListFragment.newInstance(dataStartDate)
            accountList?.listener = this
            // The list is always installed here, even if the report toggle was on, so a reload
            // after sync returns to the list child.
            replaceChildFragment(accountList!!)

            if (isNetworthGraphEnabled()) {
                loadAccountReportData2()
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "loadUI()...unknown exception.")
        }
    }

    /**
     * Turns chartDataList into one cubic line with a filled area, using the list index as x. It
     * pins the Y axis at zero when every value has the same sign. For example, [5, 10] gets a
     * minimum of 0, [-5, -2] gets a maximum of 0, and [-5, 3] keeps automatic bounds.
     */
    private fun setChartDataWithGradient2(mChart: LineChart) {
        LogUtil.info(logger, "setChartDataWithGradient()...start")
        try {
            if (!isAdded || activity == null) {
                LogUtil.info(logger, "setChartDataWithGradient()...Fragment not attached, skipping chart update")
                return
            }

            if (chartDataList == null || chartDataList!!.isEmpty()) {
                return
            }

            val amountEntries = ArrayList<Entry>()
            var index = 0
            var onlyPositive = true
            var onlyNegative = true
            for (model: AccountReportData in chartDataList!!) {
                // A null amount is plotted as 0, which counts as non-negative for the sign flags.
                val value = (model.amount?.toFloat()) ?: 0.0f
                if (value >= 0) {
                    onlyNegative = false
                } else {
                    onlyPositive = false
                }
                amountEntries.add(Entry(index.toFloat(), value))
                LogUtil.info(logger, "setChartData()... amount: $value")
                index++
            }
            // The bounds are reset first so a zero pin from a previous draw does not carry over
            // when the signs of the values change.
            mChart.axisLeft.resetAxisMaximum()
            mChart.axisRight.resetAxisMaximum()
            mChart.axisLeft.resetAxisMinimum()
            if (onlyNegative) {
                mChart.axisLeft.setAxisMaximum(0f)
                mChart.axisRight.setAxisMaximum(0f)
            }
            if (onlyPositive) {
                mChart.axisLeft.setAxisMinimum(0f)
            }


            // create a dataset and give it a type
            var txtColor: Int = IconUtils.getTextColorRed2(requireActivity(), null)
            // The empty label goes with the disabled legend in drawLineChartWithGradient2.
            val set1: LineDataSet = LineDataSet(amountEntries, "")
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            set1.setCubicIntensity(0.2f)
            set1.setColor(txtColor)
            set1.setLineWidth(2f)
            set1.setDrawCircles(false)
            set1.setDrawIcons(false)
            set1.setDrawFilled(true)
            set1.setFillDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_recyclerview_light_gray1))
            set1.setHighLightColor(txtColor)


            val data: LineData = LineData(set1)

            mChart.setData(data)
            (mChart.getData() as LineData).setValueTextSize(10f)

            mChart.invalidate()
        } catch (t: Throwable) {
            LogUtil.error(logger, "setChartDataWithGradient()...unknown exception", t)
        }
    }

    /**
     * Picks a look-back window from the period index. Index 0 goes back 13 weeks when the
     * transaction falls inside the last 13 weeks, and 26 weeks otherwise. Index 1 goes back 12
     * months, index 4 goes back one month, and any other index goes back six months. The
     * comparison treats a larger toCompactLong value as a later date.
     */
    private fun setDataStartDateFromFirstTransaction(firstTnxDate: Date, frequency: Int) {
        val currentDate: Date = DateUtils.now()
        val last3MonthDate: Date = DateUtils.minusWeeks(currentDate, 13)

        // Frequency 0: go back 13 weeks if the first transaction lies within them, else 26 weeks
        when (frequency) {
            0 -> if (DateUtils.toCompactLong(firstTnxDate) > DateUtils.toCompactLong(last3MonthDate)) {
                dataStartDate = DateUtils.minusWeeks(currentDate, 13)
            } else {
                dataStartDate = DateUtils.minusWeeks(currentDate, 26)
            }

            1 -> dataStartDate = DateUtils.minusMonths(currentDate, 12)
            4 -> dataStartDate = DateUtils.minusMonths(currentDate, 1)
            else -> dataStartDate = DateUtils.minusMonths(currentDate, 6)
        }
    }

    /**
     * Sets the title to the label whose window reaches dateTime, checking from the shortest window
     * to the longest. For example, a start 20 weeks back is older than both one month and 13
     * weeks, but within 26 weeks, so it gets days[2]. Anything older than 24 months also falls
     * back to days[2]. Array indices 0 to 4 line up with the cases of setUpDurationAndFrequency2,
     * and a shorter resource array throws into the catch.
     */
    private fun setUpDuration2(dateTime: Date) {
        try {
            val currentDate: Date = DateUtils.now()
            val days = resources.getStringArray(R.array.selectDuration)

            val last1MonthDate: Date = DateUtils.minusMonths(currentDate, 1)
            val last3MonthDate: Date = DateUtils.minusWeeks(currentDate, 13)
            val last6MonthDate: Date = DateUtils.minusWeeks(currentDate, 26)

            val last12MonthDate: Date = DateUtils.minusMonths(currentDate, 12)
            val last24MonthDate: Date = DateUtils.minusMonths(currentDate, 24)

            // Pick the duration label from how far back the start date lies
            if (DateUtils.toCompactLong(dateTime) >= DateUtils.toCompactLong(last1MonthDate)) {
                binding?.titleText?.text= days[0]
            } else if (DateUtils.toCompactLong(dateTime) >= DateUtils.toCompactLong(last3MonthDate)) {
                binding?.titleText?.text= days[1]
            } else if (DateUtils.toCompactLong(dateTime) >= DateUtils.toCompactLong(last6MonthDate)) {
                binding?.titleText?.text= days[2]
            } else if (DateUtils.toCompactLong(dateTime) >= DateUtils.toCompactLong(last12MonthDate)) {
                binding?.titleText?.text= days[3]
            } else if (DateUtils.toCompactLong(dateTime) >= DateUtils.toCompactLong(last24MonthDate)) {
                binding?.titleText?.text= days[4]
            } else {
                binding?.titleText?.text= days[2]
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "setUpDuration()...unknown exception: $e")
        }
    }

    /**
     * Maps a duration index from the dialog to a start date: 0 is one month, 1 is 13 weeks, 2 is
     * 26 weeks, 3 is 12 months, 4 is 24 months, and anything else is 6 months. The stored
     * durationType is then recomputed from that start date, not copied from the index. The
     * parameter shadows the field, so the field is written through this.
     */
    private fun setUpDurationAndFrequency2(durationType: Int) {
        try {
            val currentDate: Date = DateUtils.now()
            when (durationType) {
                0 -> {
                    dataStartDate = DateUtils.minusMonths(currentDate, 1)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }

                1 -> {
                    dataStartDate = DateUtils.minusWeeks(currentDate, 13)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }

                2 -> {
                    dataStartDate = DateUtils.minusWeeks(currentDate, 26)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }

                3 -> {
                    dataStartDate = DateUtils.minusMonths(currentDate, 12)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }

                4 -> {
                    dataStartDate = DateUtils.minusMonths(currentDate, 24)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }

                else -> {
                    dataStartDate = DateUtils.minusMonths(currentDate, 6)
                    this.durationType = AccountUtils.getDatePeriodIndex(dataStartDate)
                }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "setUpDurationAndFrequency()...unknown exception: $e")
        }
    }

    /**
     * Starts a sync only while attached to an activity. The fragment is passed as the listener, so
     * completion comes back through asyncTaskCompleted.
     */
    private fun triggerTransactionSync2(showProgress: Boolean) {
        try {
            val activity = getActivity()
            if (activity != null) {
                SyncManager.runWithDialog(
                    activity,
                    this,
                    true,
                    false,
                    false,
                    showProgress,
                    getString(R.string.msg_processing_data)
                )
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "triggerTransactionSync()...unknown exception",
                e
            )
        }
    }

    /**
     * Every child goes into R.id.fragmentContainer, so each call replaces whichever child was
     * shown before. commit() schedules the transaction rather than running it immediately.
     */
    private fun replaceChildFragment(childFragment: Fragment) {
        val childFragmentManager = childFragmentManager
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainer, childFragment)
        fragmentTransaction.commit()
    }

    /**
     * Clears the five typed maps and re-buckets each account of accountReportData by its type. The
     * checks run in order loan, debt, cash, investment, property, so a type matching more than one
     * predicate lands only in the first match. A type matching none is left out. Each bucket gets
     * a new ArrayList of the same elements, so adding or removing items in one list does not
     * change the other.
     */
    private fun processAccountReportDataMap2() {
        try {
            LogUtil.info(logger, "start processAccountReportDataMap()...")
            if (creditAccountReportData != null) {
                creditAccountReportData!!.clear()
            }

            if (cashAccountReportData != null) {
                cashAccountReportData!!.clear()
            }


            if (loanAccountReportData != null) {
                loanAccountReportData!!.clear()
            }

            if (investmentAccountReportData != null) {
                investmentAccountReportData!!.clear()
            }

            if (assetAccountReportData != null) {
                assetAccountReportData!!.clear()
            }
            if (accountReportData != null) {
                for (modelMap: MutableMap.MutableEntry<AccountModel, MutableList<AccountReportData>> in accountReportData!!.entries) {
                    val accountModel: AccountModel = modelMap.key
                    val accountReportList: MutableList<AccountReportData> = modelMap.value
                    if (AccountUtils.isLoanType(accountModel.accountType)) {
                        loanAccountReportData!!.put(accountModel, ArrayList<AccountReportData>(accountReportList))
                    } else if (AccountUtils.isDebtType(accountModel.accountType)) {
                        creditAccountReportData!!.put(accountModel, ArrayList<AccountReportData>(accountReportList))
                    } else if (AccountUtils.isCashType(accountModel.accountType)) {
                        cashAccountReportData!!.put(accountModel, ArrayList<AccountReportData>(accountReportList))
                    } else if (AccountUtils.isInvestmentType(accountModel.accountType)) {
                        investmentAccountReportData!!.put(accountModel, ArrayList<AccountReportData>(accountReportList))
                    } else if (AccountUtils.isPropertyType(accountModel.accountType)) {
                        assetAccountReportData!!.put(accountModel, ArrayList<AccountReportData>(accountReportList))
                    }
                }
            }
            LogUtil.info(logger, "accountReportData: " + accountReportData?.size)
            // These size logs use !!, so a typed map set to null would throw here and be logged by
            // the catch.
            LogUtil.info(logger, "accountBalanceCash: " + cashAccountReportData!!.size)
            LogUtil.info(logger, "accountBalanceCredit: " + creditAccountReportData!!.size)
            LogUtil.info(logger, "accountBalanceLoan: " + loanAccountReportData!!.size)
            LogUtil.info(logger, "accountBalanceInvestment: " + investmentAccountReportData!!.size)
            LogUtil.info(logger, "accountBalanceAsset: " + assetAccountReportData!!.size)
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "processAccountReportDataMap()...unknown exception.",
                e
            )
        }
    }

    /**
     * Recomputes the net-worth text from accountList. Every group field is zeroed first, because
     * AccountUtils.addToGroupStats accumulates into the shared stats object. An empty or null list
     * leaves the previous text unchanged.
     */
    private fun updateNetWorth() {
        try {
            val statsModel = AccountGroupStats()

            statsModel.balanceCashAccounts = 0.0
            statsModel.balanceCreditAccounts = 0.0
            statsModel.balanceInvestmentAccounts = 0.0
            statsModel.balanceLoanAccounts = 0.0
            statsModel.balanceAssetAccounts = 0.0
            statsModel.balanceOtherAccounts = 0.0
            statsModel.balanceArchiveAccounts = 0.0

            // The previous-balance fields are reset but do not enter the sum below.
            statsModel.previousBalanceCash = 0.0
            statsModel.previousBalanceCredit = 0.0
            statsModel.previousBalanceInvestment = 0.0
            statsModel.previousBalanceLoan = 0.0
            statsModel.previousBalanceArchive = 0.0
            statsModel.previousBalanceAsset = 0.0
            statsModel.previousBalanceOther = 0.0

            // Accumulate the balances of all listed accounts
            if ((accountList != null && !accountList!!.isEmpty())) {
                for (account: AccountModel? in accountList!!) {
                    AccountUtils.addToGroupStats(account, statsModel)
                }

                // Credit and loan balances are added in, not subtracted, so any sign for debt has
                // to come from addToGroupStats.
                val netWorthBalance: Double =
                    statsModel.balanceCashAccounts + statsModel.balanceAssetAccounts +
                            statsModel.balanceCreditAccounts + statsModel.balanceInvestmentAccounts +
                            statsModel.balanceOtherAccounts + statsModel.balanceLoanAccounts +
                            statsModel.balanceArchiveAccounts

                // Show the net worth
                if (binding != null) {
                    binding!!.textView1.text = CurrencyFormatter.formatAmountWithSymbol(netWorthBalance)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "Error while computing net worth",
                e
            )
        }
    }

    /**
     * Only response code 501 from the sync reruns loadUI2; any other code is ignored.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        if (responseCode == 501) {
            loadUI2()
        }
    }

    /**
     * Handles a pick in the duration dialog. It moves the end to now, sets the start and period,
     * saves the index synchronously with commit(), relabels, and reloads. The child that was
     * showing is then rebuilt with the new start date. The label indexes the array directly with
     * durationType, so the dialog must hand out values inside its range.
     */
    public override fun onItemSelect(durationType: Int) {
        try {
            dataEndDate = DateUtils.now()

            setUpDurationAndFrequency2(durationType)

            val preferences = TimelyBillsApplication.getPreferences()
            if (preferences != null) {
                preferences.edit().putInt("account_networth_duration_type", durationType)
                    .commit()
            }

            val days = resources.getStringArray(R.array.selectDuration)

            binding?.titleText?.text= days[durationType]
            // This load runs even when the net-worth graph is disabled in preferences, unlike the
            // call in loadUI2.
            loadAccountReportData2()

            if (isReportShown) {
                // At this point accountReportData has just been cleared by loadAccountReportData2.
                // The onSuccess callback replaces this fragment again once new data arrives.
                val reportForAccountsFragment: ReportForAccountsFragment? = ReportForAccountsFragment.newInstanceWithData(accountReportData)
                replaceChildFragment(reportForAccountsFragment!!)
            }
            if (isAccountListShown) {
                val accountList: AccountListFragment? = AccountListFragment.newInstance(dataStartDate)
                accountList?.listener = this
                replaceChildFragment(accountList!!)
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "onItemSelect()...unknown exception",
                e
            )
        }
    }

    /**
     * Refreshes net worth after an account change. It fetches the account list on the IO
     * dispatcher, then, back on Main, rebuilds the chart from the existing accountReportData
     * without reloading it. The scope is not tied to the fragment's lifecycle, hence the isAdded
     * check after the fetch. The surrounding try covers only launching the coroutine.
     */
    override fun onNetworthUpdated() {
        try {
            // The fetch covers all members unless the user is in a group and isFamilyViewTypeMine2
            // is true.
            val forAllMembers: Boolean =
                !UserSession.isInGroup() || !UserSession.isFamilyViewTypeMine2()

            CoroutineScope(Dispatchers.Main).launch {

                val accountsNew: List<AccountModel?>? = withContext(Dispatchers.IO) {

                    val dataManager: AccountDataManager = AccountDataManager.getInstance()
                    dataManager.getAllMyAccounts(forAllMembers)
                }

                if (isAdded && activity != null) {
                    this@AccountMainFragment.accountList = (accountsNew)
                    chartDataList = getIndividualAccountBalanceList2(accountReportData, false)

                    if (isNetworthGraphEnabled()) {
                        drawLineChartWithGradient2(binding?.lineChart)
                        updateNetWorth()
                    }

                }


            }


        } catch (e: Exception) {
            LogUtil.info(logger, "onNetworthUpdated()...unknown exception: $e")
        }
    }

    /**
     * Reads the "view_updated" flag set by newInstanceWithViewUpdated into the inherited
     * isViewUpdated; without arguments it keeps its prior value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        val args = getArguments()
        if (args != null) {
            if (args.containsKey("view_updated")) {
                isViewUpdated = args.getBoolean("view_updated")
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.info(logger, "onCreateView()...starts")
        binding = ScrollChartBinding.inflate(inflater, container, false)
        if (getActivity() != null) {
            getActivity()!!.setTitle(getResources().getString(R.string.title_accounts))
        }
        // The same flag decides whether to sync and whether the sync shows progress.
        val canSyncData = isViewUpdated

        // trigger data sync
        if (canSyncData) {
            triggerTransactionSync2(canSyncData)
        }

        return binding?.getRoot()
    }

    /**
     * Wires the report/list toggle and the duration dialog, applies the graph preference to the
     * summary views, and starts the first load. The title starts as days[2] until loadUI2 or the
     * dialog changes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            // Initialize days array
            val days = resources.getStringArray(R.array.selectDuration)

            // Default duration label
            binding!!.titleText.text= days[2]

            // Set listener for toggle switch
            binding!!.toggleSwitch.setOnToggleChangedListener { isToggleOn, position ->
                if (isToggleOn) {
                    // Show report fragment
                    isAccountListShown = false
                    isReportShown = true

                    val fragment = ReportForAccountsFragment.newInstanceWithData(accountReportData)
                    replaceChildFragment(fragment)
                } else {
                    // Show account list fragment
                    isAccountListShown = true
                    isReportShown = false
                    val fragmentA = AccountListFragment.newInstance(dataStartDate)
                    fragmentA.listener = this
                    replaceChildFragment(fragmentA)
                }
            }

            // Set click listener for title text
            binding!!.titleText.setOnClickListener(View.OnClickListener { v: View? ->
                val df = SelectDurationDialog.newInstance()
                // The dialog reports back through onItemSelect and is shown with the parent
                // fragment manager, not this fragment's child manager.
                df.setListener(this)
                df.show(this@AccountMainFragment.getParentFragmentManager(), "df")
            })
        }

        updateToggleVisibility()

        loadUI2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes the pending load callbacks and the other methods that check
        // binding skip their view updates.
        binding = null
    }

    /**
     * Shows or hides the net-worth summary views together, following the graph preference. The
     * chart, the shimmer and the toggle switch are handled elsewhere.
     */
    private fun updateToggleVisibility() {
        val visibility = if (isNetworthGraphEnabled()) View.VISIBLE else View.GONE

        if (binding != null) {
            binding!!.textView2.visibility = visibility
            binding!!.titleText.visibility = visibility
            binding!!.textView1.visibility = visibility
            binding!!.frameLayout1.visibility = visibility
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): AccountMainFragment {
            return AccountMainFragment()
        }

        @JvmStatic
        fun newInstanceWithViewUpdated(viewUpdated: Boolean): AccountMainFragment {
            val fragment = AccountMainFragment()
            val args = Bundle()
            args.putBoolean("view_updated", viewUpdated)
            fragment.setArguments(args)
            return fragment
        }
    }
}
