/*
 * Shows a full-screen combined chart of income and expense bars, with a net balance line, for one
 * cashflow period, and lets the user step to the previous or next period. onCreate reads the
 * period's frequency and start date from the arguments and builds a title model. onViewCreated
 * wires the close and arrow buttons and calls reloadChartData, which fetches the entries into the
 * monthlyData field. drawBarChart4 sets up the axes from that field and then calls setChartData3,
 * which builds the bars and the highlight. Stepping a period changes startDate and summary and
 * runs the same reload path again.
 */
package in.dortavik.timelybills.cashflow;

import app.log.LogUtil;

import app.report.IncomeExpenseHelper;

import app.ui.binding.ChartCardBinding;

import app.util.AnalyticsLogger;
import app.util.BarValueFormatter;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.DateUtils;
import app.util.FrequencyAxisFormatter;
import app.util.IconUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;

import report.CashflowData;
import app.cashflow.CashflowDateModel;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.chart.CashflowEntry;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.highlight.Highlight;

public class FullScreenCashflowBarChartFragment extends AbstractFragmentV4 implements View.OnClickListener {

  /**
   * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view exists.
   */
  private ChartCardBinding binding;
  private FilterModel filterModel;
  private Context context;
  private SharedPreferences preferences;
  private Date startDate;
  private FreqRangeEnum freqRange;
  /**
   * Supplies the title and subtitle shown by updateSummaryText. It is rebuilt each time startDate
   * changes.
   */
  private CashflowDateModel summary;
  /**
   * Entries for the current period, cast to CashflowEntry wherever they are read. Its list order
   * sets both the bar x positions and the x-axis labels.
   */
  private ArrayList monthlyData;
  /**
   * Index into the four bar datasets built in setChartData3: 0 for past income, 2 for future
   * income. It starts from the argument and is overwritten when a bar in the selected range is
   * found.
   */
  private int highlightDatasetIndex;
  private int periodType;
  // UI References
  private CombinedChart chart;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = TimelyBillsApplication.s();
    AnalyticsLogger.logScreenView(requireActivity(), "Cashflow_Chart_Full_Android", getClass().getName());
    // If "cashflow_data" is absent, freqRange, startDate and summary all stay null.
    if (getArguments() != null) {
      if (getArguments().containsKey("cashflow_data")) {
        CashflowData cashflowData = (CashflowData) getArguments().getSerializable("cashflow_data");
        this.freqRange = FreqRangeEnum.getFreqRangeEnum(cashflowData.getFrequency());
        this.startDate = cashflowData.getStartDate();
        // The period length is read from preferences here, not from the passed data.
        // showNextPeriod and showPreviousPeriod read it again on every step.
        this.periodType = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
        this.summary = CalendarDayUtil
            .createCashflowDate(periodType, startDate, freqRange);
      }
      if (getArguments().containsKey("filter_model")) {
        FilterModel filterModel = getArguments().getParcelable("filter_model");
        this.filterModel = filterModel;
      }
      if (getArguments().containsKey("higlight_dataset_index")) {
        this.highlightDatasetIndex = getArguments().getInt("higlight_dataset_index");
      }
    }
  }

  @Override
  public android.view.View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtil.info(LOGGER, "FullScreenCashflowBarChartFragment - onCreateView()...start ");
    // Bind layout using ViewBinding
    binding = ChartCardBinding.inflate(inflater, container, false);
    return binding.getRootView();
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      context = getActivity();
      chart = binding.chartView;
      binding.imageIcon.setOnClickListener(this);
      binding.legendBinding.previousButton.setOnClickListener(this);
      binding.legendBinding.nextButton.setOnClickListener(this);
      reloadChartData();
    } catch (Exception ex) {
      LogUtil.error(LOGGER, "onViewCreated()...unknown exception ", ex);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null; // Avoid leaks
  }

  @Override
  public void onClick(android.view.View view) {
    switch (view.getId()) {
      case R.id.image_icon:
        LogUtil.info(LOGGER, "Close button clicked - finishing activity");
        if (getActivity() != null) {
          getActivity().finish();
        }
        break;
      case R.id.previousButton:
        showPreviousPeriod();
        break;

      case R.id.nextButton:
        showNextPeriod();
        break;
    }
  }

  /**
   * Packs the period data, the optional filter and the highlight settings into arguments. onCreate
   * reads only "cashflow_data", "filter_model" and "higlight_dataset_index".
   */
  public static FullScreenCashflowBarChartFragment newInstance(
      CashflowData cashflowData,
      FilterModel filterModel,
      boolean isHighlight,
      int cashflowChartHighlightPos,
      int dataSetIndex) {
    FullScreenCashflowBarChartFragment fragment = new FullScreenCashflowBarChartFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("cashflow_data", cashflowData);
    if (filterModel != null) {
      bundle.putParcelable("filter_model", filterModel);
    }
    bundle.putBoolean("is_cashflow_bar_highlight", isHighlight);
    bundle.putInt("higlight_bar_chart_index", cashflowChartHighlightPos);
    bundle.putInt("higlight_dataset_index", dataSetIndex);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Reruns the whole pipeline for the current startDate, on first display and after each period
   * step.
   */
  private void reloadChartData() {
    // Update UI with current period info
    updateSummaryText();
    // Rebuild chart series for the new period
    ArrayList monthlyData2Display = IncomeExpenseHelper.getInstance()
        .getIncomeAndExpenseData2(preferences, freqRange, startDate, filterModel);
    // Stored in the field because drawBarChart4 and setChartData3 read monthlyData directly
    // instead of taking a parameter.
    this.monthlyData = monthlyData2Display;
    // A null or empty result shows the caption in place of the chart, and nothing is drawn.
    if (monthlyData2Display != null && !monthlyData2Display.isEmpty()) {
      if (binding.captionText != null) {
        binding.captionText.setVisibility(android.view.View.GONE);
      }
      chart.setVisibility(android.view.View.VISIBLE);
      drawBarChart4();
    } else {
      if (binding.captionText != null) {
        binding.captionText.setVisibility(android.view.View.VISIBLE);
      }
      chart.setVisibility(android.view.View.GONE);
    }
  }

  /**
   * Chart settings are applied to a cleared chart before the data is set. Keeping this order means
   * each period step starts from a blank chart.
   */
  private void drawBarChart4() {
    LogUtil.info(LOGGER, "drawBarChart()...set bar chart data");
    if (chart != null) {
      chart.clear();
    }

    chart.setDrawBarShadow(false);
    chart.setDrawValueAboveBar(true);
    chart.setDrawGridBackground(false);
    Description description = new Description();
    description.setText("");
    chart.setDescription(description);

    chart.setExtraBottomOffset(10f);

    XAxis xAxis = chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setDrawAxisLine(false);
    // Granularity 1 keeps labels on whole x values. These match the integer x of each BarEntry,
    // which is the entry's list position.
    xAxis.setGranularity(1f);
    xAxis.setGranularityEnabled(true);
    xAxis.setTextSize(11f);
    xAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOGGER));

    if (monthlyData != null && monthlyData.size() > 0) {
      // Set custom formatter for frequency display
      List<Date> dateList =
          (List<Date>) monthlyData.stream().map(entry -> ((CashflowEntry) entry).getDate()).collect(Collectors.toList());

      xAxis.setValueFormatter(new FrequencyAxisFormatter(dateList, freqRange));
    }

    ChartValueFormatter chartValueFormatter = new ChartValueFormatter();
    YAxis leftAxis = chart.getAxisLeft();
    leftAxis.setLabelCount(7, false);

    // Left-axis labels and lines are hidden, so values appear only as text on the bars. spaceTop
    // leaves 15 percent headroom above the tallest bar.
    leftAxis.setDrawLabels(false);
    leftAxis.setDrawTopYLabelEntry(true);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setDrawGridLines(false);
    leftAxis.setValueFormatter(chartValueFormatter);
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    leftAxis.setTextSize(12f);
    leftAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOGGER));
    leftAxis.setSpaceTop(15f);
    YAxis rightAxis = chart.getAxisRight();
    rightAxis.setDrawAxisLine(false);
    rightAxis.setLabelCount(7, false);
    rightAxis.setDrawLabels(false);

    rightAxis.setDrawGridLines(false);
    rightAxis.setSpaceTop(15f);
    rightAxis.setAxisMinimum(0f);

    chart.getLegend().setEnabled(false);

    setChartData3();
  }

  /**
   * Moves startDate forward by one range (the true flag), rebuilds the title model, then reloads.
   * Without preferences nothing changes.
   */
  private void showNextPeriod() {
    if (preferences != null) {
      int nextPeriodType = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
      startDate = CalendarDayUtil.getRangeDate(freqRange, nextPeriodType, startDate, true);
      CalendarDayUtil calUtil = CalendarDayUtil.getInstance();
      this.summary = CalendarDayUtil.createCashflowDate(nextPeriodType, startDate, freqRange);
      reloadChartData();
    }
  }

  /**
   * Mirror of showNextPeriod, with false passed so getRangeDate steps back.
   */
  private void showPreviousPeriod() {
    if (preferences != null) {
      int previousPeriodType = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
      startDate = CalendarDayUtil.getRangeDate(freqRange, previousPeriodType, startDate, false);
      CalendarDayUtil calUtil = CalendarDayUtil.getInstance();
      this.summary = CalendarDayUtil.createCashflowDate(previousPeriodType, startDate, freqRange);
      reloadChartData();
    }
  }

  /**
   * With no summary, the legend text is left as it was.
   */
  private void updateSummaryText() {
    if (summary != null) {
      binding.legendBinding.titleText.setText(summary.getTitle());
      binding.legendBinding.subtitleText.setText(summary.getSubtitle());
    }
  }

  /**
   * Set chart data for the Bar Chart
   */
  private void setChartData3() {
    // Each entry becomes one income bar and one expense bar at x = its index. Past entries go to
    // the first pair of datasets and future-month entries go to the second pair, so both keep one
    // shared axis. Errors are caught and logged, which leaves the chart as it stood after clear.
    LogUtil.info(LOGGER, "setChartData()...start ");
    try {
      ArrayList<BarEntry> incomeValues = new ArrayList<>();
      ArrayList<BarEntry> expenseValues = new ArrayList<>();
      ArrayList<BarEntry> incomeValues2 = new ArrayList<>();
      ArrayList<BarEntry> expenseValues2 = new ArrayList<>();
      // Stays -1 when no entry falls in the selected range.
      int highlightBarIndex = -1;
      boolean isAllAmountNull = true;
      for (int i = 0; i < monthlyData.size(); i++) {
        CashflowEntry md = (CashflowEntry) monthlyData.get(i);
        // Stays true only when every entry has expense and income both at or below zero.
        if (md.getExpense().floatValue() > 0 || md.getIncome() > 0) {
          isAllAmountNull = false;
        }
        float expenseValue = 0;
        float incomeValue = 0;
        // Expenses are drawn below zero. For example, an expense of 250 gives a bar at -250, and
        // zero gives -0.001.
        if (md.getExpense().floatValue() > 0) {
          expenseValue = -md.getExpense().floatValue();
        } else {
          expenseValue = -0.001f;
        }
        if (md.getIncome().floatValue() > 0) {
          incomeValue = md.getIncome().floatValue();
        }

        // Each bar goes into exactly one of the two pairs of lists, chosen by whether its date is
        // in a future month.
        if (DateUtils.isFutureMonth(md.getDate())) {
          incomeValues2.add(new BarEntry(i, incomeValue));
          expenseValues2.add(new BarEntry(i, expenseValue));
        } else {
          incomeValues.add(new BarEntry(i, incomeValue));
          expenseValues.add(new BarEntry(i, expenseValue));
        }
        // The range that contains the start date decides which bar is highlighted. When several
        // entries match, the last one wins.
        java.util.Date selectedHighlightDate = DateUtils.midnightOf(startDate);
        boolean isHighlight =
            CalendarDayUtil.isWithinRange(this.freqRange, md.getDate(), selectedHighlightDate);
        if (isHighlight) {
          if (DateUtils.isFutureMonth(md.getDate())) {
            highlightDatasetIndex = 2;
          } else {
            highlightDatasetIndex = 0;
          }
          highlightBarIndex = i;
        }
      }
      // When there are no positive amounts, both axes are capped at 100. Otherwise the maximum
      // goes back to automatic scaling.
      if (isAllAmountNull) {
        chart.getAxisLeft().setAxisMaximum(100f);
        chart.getAxisRight().setAxisMaximum(100f);
      } else {
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisRight().resetAxisMaximum();
      }
      // Create BarDataSet for income and expense
      BarValueFormatter barChartValueFormatter = new BarValueFormatter();

      BarDataSet incomeDataSet = new BarDataSet(incomeValues, "Positive");
      incomeDataSet.setValueTextSize(11f);
      incomeDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
      incomeDataSet.setColor(ChartUtils.colorGreen);
      incomeDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, LOGGER));
      incomeDataSet.setDrawValues(true);
      incomeDataSet.setValueFormatter(barChartValueFormatter);
      BarDataSet expenseDataSet = new BarDataSet(expenseValues, "Negative");
      expenseDataSet.setValueTextSize(11f);
      expenseDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
      int colorRed = ChartUtils.colorOrange;
      expenseDataSet.setColor(colorRed);
      expenseDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, LOGGER));
      expenseDataSet.setDrawValues(true);
      expenseDataSet.setValueFormatter(barChartValueFormatter);
      BarDataSet incomeDataSet2 = new BarDataSet(incomeValues2, "FuturePositive");
      incomeDataSet2.setValueTextSize(11f);
      incomeDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
      int colorGreen2 = ChartUtils.colorLightGreen;
      incomeDataSet2.setColor(colorGreen2);
      incomeDataSet2.setValueTextColor(IconUtils.getTextColorBlack2(context, LOGGER));
      incomeDataSet2.setDrawValues(true);
      incomeDataSet2.setValueFormatter(barChartValueFormatter);
      int colorEasyCash = ChartUtils.colorAmber;

      BarDataSet expenseDataSet2 = new BarDataSet(expenseValues2, "FutureNegative");
      expenseDataSet2.setValueTextSize(11f);
      expenseDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
      expenseDataSet2.setColor(colorEasyCash);
      expenseDataSet2.setValueTextColor(IconUtils.getTextColorBlack2(context, LOGGER));
      expenseDataSet2.setDrawValues(true);
      expenseDataSet2.setValueFormatter(barChartValueFormatter);
      // The order income, expense, future income, future expense sets the dataset indexes 0 to 3
      // that highlightDatasetIndex refers to.
      List dataSets = new ArrayList<>();
      dataSets.add(incomeDataSet);
      dataSets.add(expenseDataSet);
      dataSets.add(incomeDataSet2);
      dataSets.add(expenseDataSet2);

      BarData barData = new BarData(dataSets);
      // The net balance line is built from the same monthlyData as the bars.
      LineData combinedData = ChartUtils.buildNetBalanceData(monthlyData);

      ChartUtils.setupCombinedChart(chart, barData, combinedData);

      // The bar picked in the loop is highlighted in code. Turning off tap highlighting keeps taps
      // from replacing that selection.
      Highlight h = new Highlight(highlightBarIndex, highlightDatasetIndex, 0);
      chart.highlightValue(h);
      chart.setHighlightPerTapEnabled(false);
      chart.setDoubleTapToZoomEnabled(false);
      chart.invalidate();

    } catch (Throwable t) {
      LogUtil.error(LOGGER, "setChartData()...unknown exception", t);
    }
  }
}
