package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.budget.BudgetCategoryTotals
import app.budget.model.BudgetSortOrder
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.BudgetAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.BudgetHistoryData
import `in`.dortavik.timelybills.asynchandler.model.BudgetListWrapper
import `in`.dortavik.timelybills.home.HomeViewModel
import `in`.dortavik.timelybills.model.CategoryBudgetData
import java.util.Date
import kotlin.math.min

/**
 * Utility object for rendering various types of charts in the application.
 * Handles budget graphs, monthly spending charts, and history charts.
 */
object ChartRenderer {

    /**
     * Configures a simple budget chart with left axis and budget line.
     *
     * @param chart The LineChart to configure
     * @param budgetAmount The budget amount to display as a line
     */
    private fun configureBudgetChart(
        chart: LineChart, 
        budgetAmount: Float,
        maxValue: Float,
        context: Context
    ) {
        // Configure left axis
        chart.axisLeft.apply {
            setEnabled(true)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setAxisMinimum(0f) // Always start from 0
            // The axis top is 20% above the larger of the data maximum and the budget. For
            // example, a max of 800 and a budget of 1000 give 1200, so the budget line never sits
            // at the top edge.
            setAxisMaximum(maxOf(maxValue, budgetAmount) * 1.2f) // Use max value between data and budget
            setGranularity(1f)
            setGranularityEnabled(true)
            val budgetLine = LimitLine(budgetAmount, "").apply {
                setLineWidth(1.5f)
                enableDashedLine(10f, 10f, 0f)
                setLineColor(IconUtils.getTextColorGrey2(null, null))
                setTextColor(Color.TRANSPARENT) // No fill color
            }
            removeAllLimitLines()
            addLimitLine(budgetLine)
            setDrawLimitLinesBehindData(true)
        }

        // Disable auto-scaling
        chart.setAutoScaleMinMaxEnabled(false)
        chart.setAutoScaleMinMaxEnabled(false)

        chart.setScaleMinima(1f, 1f)

        // Set custom renderer with all label configurations
        chart.renderer = BudgetLineRenderer(
            chart = chart,
            budgetAmount = budgetAmount,
            context = context,
            maxValue = maxValue,
            animator = chart.animator,
            viewPortHandler = chart.viewPortHandler
        )
        chart.notifyDataSetChanged()
        // Redraws so the new renderer and axis settings take effect.
        chart.invalidate()
    }

    private fun setDescription(chart: LineChart, budgetAmount: Float, context: Context) {
        // If formatting or styling throws, the description is left as it was.
        try {
            val formattedValue = CurrencyFormatter.formatAmountSymbolAuto(budgetAmount.toDouble())

            chart.description.apply {
                setEnabled(true)
                setText(formattedValue)
                setTextSize(14f)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_primary
                    )
                )
                // The position is measured from the chart's current width, so it assumes the chart
                // has already been laid out.
                setPosition(
                    chart.width - 100f,
                    50f
                )
            }
        } catch (e: Exception) {
            // Fail silently
        }
    }

    private fun applySummaryRenderer(chart: LineChart, budgetAmount: Float, context: Context) {
        // If building or installing the renderer throws, the amount is shown as the chart
        // description instead.
        try {
            chart.renderer
            // Reinitialize the renderer so the labels are drawn
            val summaryRenderer = SummaryRenderer(
                chart = chart,
                amount = budgetAmount,
                context = context,
                animator = chart.animator,
                viewPortHandler = chart.viewPortHandler
            )
            summaryRenderer.initBuffers()

            chart.renderer = summaryRenderer

            chart.invalidate()
        } catch(e: Exception) {
            // Fallback to description
            setDescription(chart, budgetAmount, context)
        }
    }

    /**
     * Loads budget data and configures the chart with budget information.
     *
     * @param date The date for which to load budget data
     * @param lineChart The LineChart to configure
     */
    @JvmStatic
    fun loadBudget(date: Date?, lineChart: LineChart, context: Context, maxValue: Float): CategoryBudgetData? {
        // A null date means the month containing the current time.
        val startDate = date ?: Date(System.currentTimeMillis())
        // startOfMonth and endOfMonth are asserted non-null when passed to the fetch, so a null
        // from DateUtils throws there.
        val startOfMonth = DateUtils.startOfMonth(startDate)
        val endOfMonth = DateUtils.endOfMonthEndOfDay(startDate)
        var budgetList: MutableList<CategoryBudgetData?> = ArrayList()

        BudgetAsyncHandler().fetchBudgetListAsync2(
            startDate, startOfMonth!!, endOfMonth!!, 1, null,
            BudgetSortOrder.PROGRESS_DESC,
            object : TaskResult<BudgetListWrapper> {
                override fun onSuccess(result: BudgetListWrapper) {
                    run {
                        budgetList = ArrayList<CategoryBudgetData?>(
                            result.results
                        )

                        // Only the included category budgets feed the total.
                        val includedBudgets = BudgetCategoryTotals.getIncludedCategoryBudgets(budgetList)
                        val budgetCategoryTotals = BudgetCategoryTotals.createCategoryTotal(
                            categoryType = 1,
                            billSummaryReferenceDate = startDate,
                            budgetList = includedBudgets
                        )
                        var budgetAmount = 0.0
                        // A missing total, or a total with a null budget amount, counts as 0.
                        if (budgetCategoryTotals != null) {
                            budgetAmount =
                                if (budgetCategoryTotals.budgetAmount != null) budgetCategoryTotals.budgetAmount else 0.0
                        }

                        // With no positive budget the chart is not configured here and keeps its
                        // current settings.
                        if (budgetAmount > 0.0) {
                            configureBudgetChart(
                                chart = lineChart,
                                budgetAmount = budgetAmount.toFloat(),
                                maxValue = maxValue,
                                context = context
                            )
                        }
                    }
                }

                // Errors are dropped, so the chart keeps whatever state it had.
                override fun onError(error: ApiException) {}
            })
        return null
    }

    /**
     * Draws a monthly spending chart with solid and dashed lines.
     *
     * @param lineChart The LineChart to configure
     * @param solidGraphList List of solid line data points (actual spending)
     * @param dashedGraphList List of dashed line data points (projected spending)
     * @param context The context for resources
     * @param monthType The type of month (PAST, FUTURE, or CURRENT)
     */
    @JvmStatic
    fun drawMonthlyChart(
        lineChart: LineChart,
        solidGraphList: List<Double>,
        dashedGraphList: List<Double>,
        context: Context,
        monthType: HomeViewModel.SpendingMonthType = HomeViewModel.SpendingMonthType.CURRENT
    ) {
        // Set up budget limit line
        val budgetLine = LimitLine(5000f, "Budget").apply {
            setLineWidth(1.5f)
            enableDashedLine(10f, 10f, 0f)
            setLineColor(ContextCompat.getColor(context, R.color.accent_peach))
            setTextColor(Color.TRANSPARENT) // No fill color
        }

        // Configure chart appearance
        lineChart.description.setEnabled(false)
        lineChart.legend.setEnabled(false)
        lineChart.axisRight.setEnabled(false)
        lineChart.xAxis.setEnabled(false)
        lineChart.axisLeft.setEnabled(false)
        lineChart.setDrawBorders(false)
        lineChart.setDrawGridBackground(false)
        lineChart.setBackgroundColor(Color.TRANSPARENT)

        // Enable touch but disable user gestures
        lineChart.setTouchEnabled(true)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.setDoubleTapToZoomEnabled(false)

        lineChart.setViewPortOffsets(0f, 20f, 0f, 20f)

        // Set up datasets
        buildDataSets(
            chart = lineChart,
            list = ArrayList(solidGraphList),
            forecastList = ArrayList(dashedGraphList),
            context = context,
            monthType = monthType
        )

        // The badge shows the last dashed value. An empty dashed list gives 0, and SummaryRenderer
        // draws no badge for that.
        val budgetAmount = dashedGraphList.lastOrNull()?.toFloat() ?: 0F

        applySummaryRenderer(lineChart, budgetAmount, context)

        lineChart.invalidate()
    }

    /**
     * Draws a budget-versus-expense history chart.
     */
    @JvmStatic
    fun drawHistoryChart(
        lineChart: LineChart,
        data: List<BudgetHistoryData>,
        context: Context
    ) {
        // This returns before minOf below, which throws on an empty list.
        if (data.isEmpty()) {
            lineChart.clear()
            lineChart.invalidate()
            return
        }

        // In both series x is the list index. The x-axis formatter below turns it back into
        // data[index].label.
        val budgetPoints = data.mapIndexed { index, entry ->
            Entry(index.toFloat(), entry.budgetAmount.toFloat())
        }
        val expensePoints = data.mapIndexed { index, entry ->
            Entry(index.toFloat(), entry.expenseAmount.toFloat())
        }

        val budgetLineColor = ContextCompat.getColor(context, R.color.accent_primary)
        val budgetAxis = LineDataSet(budgetPoints, context.getString(R.string.budget)).apply {
            setColor(budgetLineColor)
            setLineWidth(2f)
            enableDashedLine(12f, 8f, 0f)
            setDrawCircles(false)
            setDrawIcons(false)
            setDrawFilled(false)
            setMode(LineDataSet.Mode.LINEAR)
            setHighLightColor(Color.TRANSPARENT)
            setDrawHorizontalHighlightIndicator(false)
        }

        val expenseLineColor = ContextCompat.getColor(context, R.color.accent_yellow)
        val actualAxis = LineDataSet(expensePoints, context.getString(R.string.actual)).apply {
            setColor(expenseLineColor)
            setLineWidth(2.5f)
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setDrawIcons(false)
            setDrawCircles(true)
            setCircleColor(expenseLineColor)
            setCircleRadius(4f)
            setDrawCircleHole(true)
            setCircleHoleRadius(2f)
            setDrawFilled(true)
            setFillDrawable(ContextCompat.getDrawable(context, R.drawable.circle_drawable))
            setHighLightColor(expenseLineColor)
            setDrawHorizontalHighlightIndicator(false)
        }

        // This is the lowest value across both series and all points. data is known to be
        // non-empty here.
        val minValue = data.minOf { min(it.budgetAmount, it.expenseAmount) }.toFloat()
        // A negative minimum gets 10% headroom, so −200 gives −220. Otherwise the axis starts at
        // 0.
        val chartMin = if (minValue < 0) minValue * 1.1f else 0f

        lineChart.description.setEnabled(false)
        lineChart.legend.setEnabled(false)
        lineChart.axisRight.setEnabled(false)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawBorders(false)
        lineChart.setBackgroundColor(Color.TRANSPARENT)
        lineChart.setExtraBottomOffset(8f)
        lineChart.setExtraTopOffset(12f)

        lineChart.axisLeft.apply {
            setEnabled(true)
            setAxisMinimum(chartMin)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setTextColor(ContextCompat.getColor(context, R.color.accent_primary))
            setTextSize(10f)
            setLabelCount(4, false)
            // The symbol is read once when the chart is set up, not each time a label is
            // formatted.
            val currencySymbol = CurrencyFormatter.getCurrencySymbol()
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Below 1000 the value is truncated, so 999.9 shows as 999. Negative values
                    // never reach the K branch, so −2500 shows as the symbol followed by −2500.
                    return if (value < 1000f) {
                        "$currencySymbol${value.toInt()}"
                    } else {
                        val thousands = value / 1000f
                        // Whole thousands drop the decimal: 2000 shows as 2K and 1500 as 1.5K.
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        if (thousands == thousands.toInt().toFloat()) {
                            "$currencySymbol${thousands.toInt()}K"
                        } else {
                            "$currencySymbol${String.format("%.1fK", thousands)}"
                        }
                    }
                }
            })
        }

        lineChart.xAxis.apply {
            setEnabled(true)
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setGranularity(1f)
            setGranularityEnabled(true)
            setTextColor(ContextCompat.getColor(context, R.color.accent_primary))
            setTextSize(11f)
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.toInt()
                    // x values are truncated to an index. An index outside data, for example 5
                    // when data has 5 items, gets an empty label.
                    return if (index in data.indices) {
                        data[index].label
                    } else {
                        ""
                    }
                }
            })
        }

        lineChart.data = LineData(budgetAxis, actualAxis)

        lineChart.animateX(400)
        lineChart.invalidate()
    }

    /**
     * Creates and configures data sets for the chart based on spending month type.
     * Handles different scenarios: past, future, and current month.
     *
     * @param chart The LineChart to configure
     * @param list Past spending data
     * @param forecastList Forecasted or future spending data
     * @param context The context for resources
     * @param monthType The type of month (PAST, FUTURE, or CURRENT)
     */
    private fun buildDataSets(
        chart: LineChart,
        list: ArrayList<Double>,
        forecastList: ArrayList<Double>,
        context: Context,
        monthType: HomeViewModel.SpendingMonthType
    ) {
        val dataSets = java.util.ArrayList<LineDataSet>()
        
        // Each month type builds its own entries. Only CURRENT produces more than one data set.
        when (monthType) {
            HomeViewModel.SpendingMonthType.PAST -> {
                // For PAST months: a single dataset with all spending
                val allData = java.util.ArrayList<Entry>()
                
                // Add zero point at start
                allData.add(Entry(0f, 0f))
                
                // Add past month spending data, shifted by one
                list.forEachIndexed { index, value ->
                    allData.add(Entry(index.toFloat() + 1, value.toDouble().toFloat()))
                }
                
                // Append the additional data after the spending data
                var currentIndex = list.size + 1
                // PAST layout: x 0 holds a zero point, list starts at 1, and forecastList continues with
                // no gap. For example, list [10, 20] and forecastList [30] give (0,0), (1,10), (2,20),
                // (3,30).
                forecastList.forEach { value ->
                    allData.add(Entry(currentIndex.toFloat(), value.toDouble().toFloat()))
                    currentIndex++
                }
                
                val spendingDataSet = LineDataSet(allData, "Spending").apply {
                    setColor(ContextCompat.getColor(context, R.color.accent_yellow))
                    setLineWidth(1.7f)
                    setDrawCircles(false)
                    setDrawIcons(false)
                    setDrawFilled(true)
                    setFillDrawable(ContextCompat.getDrawable(context, R.drawable.circle_drawable))
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawValues(false)
                }
                
                dataSets.add(spendingDataSet)
            }
            
            HomeViewModel.SpendingMonthType.FUTURE -> {
                // For FUTURE months: a single projected dataset
                val allData = java.util.ArrayList<Entry>()
                
                // Add projected spending data
                list.forEachIndexed { index, value ->
                    allData.add(Entry(index.toFloat(), value.toDouble().toFloat()))
                }
                
                // Append the additional data after the spending data
                var currentIndex = list.size
                // FUTURE has no zero point, so the same input gives (0,10), (1,20), (2,30).
                forecastList.forEach { value ->
                    allData.add(Entry(currentIndex.toFloat(), value.toDouble().toFloat()))
                    currentIndex++
                }
                
                val spendingDataSet = LineDataSet(allData, "Projected").apply {
                    setColor(ContextCompat.getColor(context, R.color.accent_yellow))
                    setLineWidth(1.7f)
                    setDrawCircles(false)
                    setDrawIcons(false)
                    setDrawFilled(false)
                    enableDashedLine(25f, 10f, 0f)
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawValues(false)
                }
                
                dataSets.add(spendingDataSet)
            }
            
            HomeViewModel.SpendingMonthType.CURRENT -> {
                // For CURRENT month: actual spending, a day end marker and the forecast

                // Create actual spending data
                val actualData = java.util.ArrayList<Entry>()
                // If list is empty these stay 0, and the marker lands at (0, 0).
                var lastActualIndex = 0
                var lastActualValue = 0f
                list.forEachIndexed { index, value ->
                    val doubleValue = value.toDouble()
                    actualData.add(Entry(index.toFloat(), doubleValue.toFloat()))
                    lastActualIndex = index
                    lastActualValue = doubleValue.toFloat()
                }
                
                // Create day end marker at the last actual point
                val dayEndMarker = java.util.ArrayList<Entry>()
                dayEndMarker.add(Entry(lastActualIndex.toFloat(), lastActualValue))
                
                // Create forecasted spending data, starting at the last actual index
                val forecastData = java.util.ArrayList<Entry>()
                // The forecast starts at the last actual x, so its first point shares that x with
                // the last actual point. With three actual values the forecast runs at x 2, 3, 4
                // and so on.
                var forecastIndex = lastActualIndex
                forecastList.forEach { value ->
                    val doubleValue = value.toDouble()
                    forecastData.add(Entry(forecastIndex.toFloat(), doubleValue.toFloat()))
                    forecastIndex++
                }
                
                // Dataset 1: Actual spending
                val actualDataSet = LineDataSet(actualData, "Actual").apply {
                    setColor(ContextCompat.getColor(context, R.color.accent_yellow))
                    setLineWidth(1.7f)
                    setDrawCircles(false)
                    setDrawIcons(false)
                    setDrawFilled(true)
                    setFillDrawable(ContextCompat.getDrawable(context, R.drawable.circle_drawable))
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawValues(false)
                }
                dataSets.add(actualDataSet)
                
                // Dataset 2: Day end marker
                val markerDataSet = LineDataSet(dayEndMarker, "Forecast").apply {
                    setColor(ContextCompat.getColor(context, R.color.accent_yellow))
                    setLineWidth(1.7f)
                    setDrawCircles(true)
                    setDrawIcons(false)
                    setDrawFilled(false)
                    enableDashedLine(25f, 7f, 0f)
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawValues(false)
                    setCircleRadius( 5F)
                    setCircleColors(List(getEntryCount()) { ContextCompat.getColor(context, R.color.icon_background) })
                }
                dataSets.add(markerDataSet)
                
                // Dataset 3: Forecasted future values
                val forecastDataSet = LineDataSet(forecastData, "Forecast").apply {
                    setColor(ContextCompat.getColor(context, R.color.accent_yellow))
                    setLineWidth(1.7f)
                    setDrawCircles(false)
                    setDrawIcons(false)
                    setDrawFilled(false)
                    enableDashedLine(25f, 10f, 0f)
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawValues(false)
                }

                dataSets.add(forecastDataSet)
            }
        }

        // Apply the data to the chart
        chart.data = LineData(dataSets)
    }

    /**
     * Renderer that draws the budget label and the value badge on top of the line chart.
     */
    private class BudgetLineRenderer : LineChartRenderer {

        private val budgetAmount: Float
        private val context: Context
        private val maxValue: Float
        private val chart: LineChart

        
        constructor(
            chart: LineChart, 
            budgetAmount: Float,
            context: Context,
            maxValue: Float,
            animator: ChartAnimator,
            viewPortHandler: ViewPortHandler
        ) : super(
            chart,
            animator,
            viewPortHandler
        ) {
            this.chart = chart
            this.budgetAmount = budgetAmount
            this.context = context
            this.maxValue = maxValue
        }

        /**
         * Both labels are drawn after the base rendering, so they stay on top of the lines on
         * every redraw.
         */
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c)

            drawBudgetLabel(c, budgetAmount, context)
            drawValueLabel(c, maxValue, context)
        }
        
        private fun drawBudgetLabel(canvas: Canvas, budgetAmount: Float, context: Context) {
            try {
                val yPos = chart.getTransformer(YAxis.AxisDependency.LEFT)
                    .getPixelForValues(0f, budgetAmount).y.toFloat()
                
                val budgetText = context.getString(R.string.budget)
                
                // Styling configuration - adjust these values to change appearance
                val boxPadding = 20f          // Padding inside the box
                val boxRadius = 50f           // Corner radius for rounded corners
                val boxColor = Color.BLACK    // Box background color
                val textColor = context.resources.getColor(R.color.accent_peach)  // Text color
                val textSize = 30f           // Text size - increase for bigger text, decrease for smaller
                val boxYOffset = 25f          // Y offset from budget line - positive values move it down, negative values move it up
                
                // Create paint for text background
                val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = boxColor
                    style = Paint.Style.FILL
                }
                
                // Create paint for text
                val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = textColor
                    this.textSize = textSize
                    textAlign = Paint.Align.LEFT
                }
                
                // Position budget text on the left, moved right and positive Y offset
                val xPos = chart.viewPortHandler.contentLeft() + (boxPadding * 2)
                val actualBoxYOffset = boxYOffset // Use the configurable Y offset
                // The net shift is +15 (−10 + 25). With padding 20 and text size 30 the box runs
                // from yPos − 25 to yPos + 25, so it is 50 px tall and centred on the budget line.
                // That is why a radius of 50 gives fully rounded ends.
                val yPosAdjusted = yPos - (boxPadding / 2) + actualBoxYOffset
                
                // Calculate rectangle bounds
                val left = xPos
                val top = yPosAdjusted - textSize - boxPadding / 2
                // The box is text width plus 30. The text starts 20 px in from the left edge,
                // which leaves 10 px after it.
                val right = xPos + textPaint.measureText(budgetText) + boxPadding * 1.5f
                val bottom = yPosAdjusted + boxPadding / 2
                
                // Create RectF for rounded corners
                val rectF = android.graphics.RectF(left, top, right, bottom)
                
                // Draw rounded rectangle background
                canvas.drawRoundRect(rectF, boxRadius, boxRadius, backgroundPaint)
                
                // Draw text inside the box
                val textX = xPos + boxPadding
                // The baseline lands at yPos + 10, which is 15 px above the bottom of the box.
                val textY = yPosAdjusted - boxPadding / 4
                canvas.drawText(budgetText, textX, textY, textPaint)
                
            } catch (e: Exception) {
                // Silently fail to not affect chart rendering
            }
        }
        
        private fun drawValueLabel(canvas: Canvas, maxValue: Float, context: Context) {
            if (maxValue <= 0) return // Skip if no meaningful value to display
            
            try {
                val yPosData = chart.getTransformer(YAxis.AxisDependency.LEFT)
                    .getPixelForValues(0f, maxValue).y.toFloat()
                
                // Locale-aware currency formatting
                val valueText = CurrencyFormatter.formatAmountSymbolAuto(maxValue.toDouble())

                // Style for value badge - adjust to move/restyle if needed
                val valueBoxPadding = 12f         // Padding inside the box
                val valueBoxRadius = 12f          // Corner radius
                val valueBoxColor = Color.parseColor("#333333") // Value box color
                val valueTextColor = Color.WHITE   // Text color
                val valueTextSize = 36f           // Text size - increase for bigger text, decrease for smaller
                val valueYOffset = 15f     // Distance to move the box up from the line
                
                // Create paint for text background
                val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = valueBoxColor
                    style = Paint.Style.FILL
                }
                
                // Create paint for text
                val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = valueTextColor
                    textSize = valueTextSize
                    textAlign = Paint.Align.LEFT
                }
                
                // Position value text on the right, with padding from right edge
                val chartRight = chart.width.toFloat()
                val padding = valueBoxPadding * 2
                val desiredTextWidth = textPaint.measureText(valueText)
                // This leaves 32 px (24 padding + 8) between the end of the text and the right
                // edge. The box extends 12 px past the text, so it stops 20 px from the right
                // edge.
                val xPosValue = chartRight - desiredTextWidth - padding - 8f // keep box away from right edge
                // The baseline is 15 px above the y of maxValue. The box bottom (baseline + 12)
                // therefore ends 3 px above it.
                val yPosAdjusted = yPosData - valueYOffset
                
                // Sanity: ensure the position is reasonable (not negative or off-screen)
                if (xPosValue > 0 && yPosAdjusted > 0 && xPosValue < chartRight) {
                    // Calculate rectangle bounds
                    val left = xPosValue - valueBoxPadding
                    // The box spans from 48 px above the baseline (text size 36 + padding 12) down
                    // to 12 px below it.
                    val top = yPosAdjusted - valueTextSize - valueBoxPadding
                    val right = xPosValue + desiredTextWidth + valueBoxPadding
                    val bottom = yPosAdjusted + valueBoxPadding
                    
                    // Create RectF for rounded corners
                    val rectF = android.graphics.RectF(left, top, right, bottom)
                    
                    // Draw rounded rectangle background
                    canvas.drawRoundRect(rectF, valueBoxRadius, valueBoxRadius, backgroundPaint)

                    // Draw text inside the box
                    val textX = xPosValue
                    val textY = yPosAdjusted - valueBoxPadding/2
                    canvas.drawText(valueText, textX, textY, textPaint)
                }
            } catch (e: Exception) { // Silently fail to not affect chart rendering
            }
        }
    }

    /**
     * Draws the formatted amount as a badge near the top-right corner, on top of the normal line
     * rendering.
     */
    private class SummaryRenderer(
        private val chart: LineChart,
        private val amount: Float,
        private val context: Context,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : LineChartRenderer(
        chart,
        animator,
        viewPortHandler
    ) {

        /**
         * The badge is drawn after the lines so it sits over them. A zero or negative amount draws
         * only the lines.
         */
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c)

            // Skip if no meaningful value to display
            if (amount <= 0f) return

            try {
                val formattedValue = CurrencyFormatter.formatAmountSymbolAuto(amount.toDouble())

                val backgroundColor = ContextCompat.getColor(context, R.color.badge_background)
                val textColor = ContextCompat.getColor(context, R.color.text_primary)
                val badgePadding = 12f
                val textSize = 36f
                val topMargin = 20f

                val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = backgroundColor
                    style = Paint.Style.FILL
                }

                val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = textColor
                    this.textSize = textSize
                    textAlign = Paint.Align.LEFT
                }

                val textWidth = textPaint.measureText(formattedValue)
                val chartWidth = chart.width.toFloat()
                val chartHeight = chart.height.toFloat()
                // The badge's right edge is xPos + width + 12, which ends 32 px from the chart's
                // right edge.
                val xPos = chartWidth - textWidth - (badgePadding * 2) - 20f

                // Baseline of the text below the top margin
                val textBaseline = topMargin + textSize + badgePadding

                // The baseline is 20 + 36 + 12 = 68 px. A chart 68 px tall or shorter, or one too
                // narrow for the text, shows no badge.
                if (xPos > 0f && xPos < chartWidth && textBaseline < chartHeight) {
                    val left = xPos - badgePadding
                    val right = xPos + textWidth + badgePadding
                    // The badge spans y 20 to 74, ending 6 px below the baseline. The text sits 3
                    // px above the baseline.
                    val bottom = badgePadding / 2 + textBaseline
                    val rectF = android.graphics.RectF(left, topMargin, right, bottom)

                    c.drawRoundRect(rectF, badgePadding, badgePadding, backgroundPaint)

                    val textX = xPos
                    val textY = textBaseline - (badgePadding / 4)
                    c.drawText(formattedValue, textX, textY, textPaint)
                }
            } catch (e: Exception) {
                // Silently fail to not affect chart rendering
            }
        }
    }

}
