/*
 * Draws per-period income and expense as a combined bar-and-line chart, and reports which period
 * the user taps. onCreate reads the cashflow data, the filter and a highlight dataset index from
 * the fragment arguments. onViewCreated uses the range type and start date to load the entries
 * through IncomeExpenseHelper, then either shows the empty view or calls drawBarChart3 (axes),
 * which calls setChartData2 (datasets), and then setupListeners. The bars are split into past and
 * future income and expense sets, and the bar whose date falls in the current range is
 * highlighted. The full-screen button passes the same inputs, under extra_ keys, to
 * FullCashflowBarChartActivity.
 */
package in.dortavik.timelybills.cashflow;

import com.github.mikephil.charting.data.LineData;
import app.log.LogUtil;

import app.report.IncomeExpenseHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.BarValueFormatter;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.DateUtils;
import app.util.FrequencyAxisFormatter;
import app.util.IconUtils;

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

import report.CashflowData;


public class CashflowBarChartFragment extends AbstractFragmentV4
{

    private CombinedChart chart;

    /**
     * Starts as the argument value, but setChartData2 overwrites it with 0 or 2 when it finds the
     * current period. openFullScreenChart2 forwards whichever value it holds at that moment.
     */
    private int             highlightDatasetIndex;
    private TextView emptyView;
    private FreqRangeEnum rangeType;
    private ImageView fullScreenButton;
    /**
     * Raw list of CashflowEntry objects. A bar's x value is its position in this list, and the tap
     * listener uses that position to map a bar back to its entry.
     */
    private ArrayList entries;
    private FilterModel filterModel;
    /**
     * Its frequency gives rangeType, and its start date anchors both the data query and the
     * highlight check.
     */
    protected CashflowData cashflowData;
    /**
     * May stay null, in which case bar taps are ignored.
     */
    private OnDateSelectedListener listener;
    private Context context;
    private SharedPreferences preferences;

    /**
     * Public constructor
     */
    public CashflowBarChartFragment() {
        super();
    }

    /**
     * Android Methods
     * 
     * @param savedInstanceState
     */



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Cashflow_Chart_Android", getClass().getName());
        AnalyticsTracker.trackView2("Insight-Report-Cashflow-Chart");
        if (getArguments() != null) {
            if (getArguments().containsKey("cashflow_data")) {

                cashflowData = (CashflowData) getArguments().getSerializable("cashflow_data");
                // Without the cashflow_data key, both cashflowData and rangeType stay null;
                // onViewCreated then throws on getStartDate, which its catch only logs.
                rangeType = FreqRangeEnum.getFreqRangeEnum(cashflowData.getFrequency());
            }

            if (getArguments().containsKey("filter_model")) {

                filterModel = (FilterModel) getArguments().getParcelable("filter_model");

            }
            // The key spelling here must match the one newInstance writes, or the index stays at
            // 0.
            if (getArguments().containsKey("higlight_dataset_index")) {
                highlightDatasetIndex = getArguments().getInt("higlight_dataset_index");
            }
        }


    }
    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        LogUtil.info(LOGGER,
                "onCreateView()...start ");
        return inflater
                .inflate(R.layout.fragment_cashflow_bar_chart, container, false);
    }

    /**
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        try {

            context = getActivity();
            preferences = TimelyBillsApplication.s();
            chart = view.findViewById(R.id.cashflow_bar_chart);
            fullScreenButton = view.findViewById(R.id.button_full_screen);
            emptyView = view.findViewById(R.id.empty_view);

            // Loads the entries for rangeType, starting at the cashflow start date and restricted
            // by filterModel; the result decides between the chart and the empty view.
            entries = IncomeExpenseHelper
                    .getInstance()
                    .getIncomeAndExpenseData2(preferences, rangeType,cashflowData.getStartDate(),filterModel);

            // On null or empty data setupListeners is never called, so the full-screen button and
            // bar taps do nothing.
            if(entries != null && entries.size()>0) {

                emptyView.setVisibility(View.GONE);
                chart.setVisibility(View.VISIBLE);

                // The chart must be configured and filled before listeners are attached, because
                // setupListeners dereferences chart.
                drawBarChart3();

                setupListeners();

            }else{
                emptyView.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "onViewCreated()...unknown exception ", ex);

        }

    }



    private void drawBarChart3() {

        LogUtil.info(LOGGER,
                "drawBarChart()...set bar chart data");

        // The null check covers only clear(); the calls below still assume chart was found in the
        // layout.
        if (chart != null) {

            chart.clear();  // clears existing data and highlights
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);

        Description desc = new Description();
       desc.setText("");
        chart.setDescription(desc);

        chart.setExtraBottomOffset(10f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(
                XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(
                false);
        xAxis.setDrawGridLines(
                false);
        // A granularity of 1 keeps axis labels on whole x values, so each label lines up with one
        // entry index.
        xAxis.setGranularity(
                1f);
        xAxis.setGranularityEnabled(
                true);
        xAxis.setTextSize(
                11f);
        xAxis.setTextColor(
                IconUtils.getTextColorBlack2(context,
                        LOGGER));

       if(entries !=null && entries.size()>0)
       {
           // Dates are collected in list order, so the formatter can label x value i with the date
           // of entries[i].
           List dates = (List) entries.stream()
                   .map(data -> ((CashflowEntry) data).getDate())
                   .collect(Collectors.toList());
           xAxis.setValueFormatter(
                   new FrequencyAxisFormatter(dates, rangeType));
       }
        ChartValueFormatter valueFormatter2 = new ChartValueFormatter();
// Configure left axis
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setLabelCount(
                7,
                false);
        axisLeft.setDrawLabels(
                false);
        // Left labels are hidden, but the zero line is drawn to separate income bars above from
        // expense bars drawn below zero.
        axisLeft.setDrawZeroLine(
                true);
        axisLeft.setDrawGridLines(
                false);
        axisLeft.setDrawAxisLine(
                false);
        axisLeft.setValueFormatter(valueFormatter2);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setTextSize(12f);
        axisLeft.setTextColor(
                IconUtils.getTextColorBlack2(context, LOGGER));
        axisLeft.setSpaceTop(15f);

// Configure right axis
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setLabelCount(7,false);
        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setSpaceTop(15f);
        // Unlike the left axis, the right axis is pinned to a minimum of 0.
        axisRight.setAxisMinimum(0f);
        // Disable legend
        chart.getLegend().setEnabled(false);

        // -------------------------------------------------
        // LOAD DATA
        // -------------------------------------------------
        setChartData2();
    }

    private void onFullScreenClick(View view) {

        openFullScreenChart2();
    }

    /**
     * Only the dataset index is read back by this fragment. isHighlighted and the bar index are
     * stored solely so openFullScreenChart2 can pass them on.
     */
    public static CashflowBarChartFragment newInstance(CashflowData cashflowData, FilterModel filterModel, boolean isHighlighted, int index,int datasetIndx) {
        CashflowBarChartFragment fragment = new CashflowBarChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("cashflow_data", cashflowData);
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        args.putBoolean("is_cashflow_bar_highlight", isHighlighted);
        args.putInt("higlight_bar_chart_index", index);
        args.putInt("higlight_dataset_index", datasetIndx);
        fragment.setArguments(args);
        return fragment;
    }
    private void openFullScreenChart2() {
        try {
            LogUtil.info(LOGGER, "openFullScreenChart() - Opening full screen chart");
            // Safely extract highlight state
            boolean isHighlighted = false;
            if (getArguments() != null) {
                isHighlighted = getArguments().getBoolean("is_cashflow_bar_highlight", false);
            }
            // Defaults to -1 when the arguments or the key are missing.
            int index = -1;
            if (getArguments() != null) {
                index = getArguments().getInt("higlight_bar_chart_index", -1);
            }

            Intent intent = new Intent(context, FullCashflowBarChartActivity.class);
            intent.putExtra("extra_cashflow_data", cashflowData);
            if (filterModel != null) {
                intent.putExtra("extra_filter_model", filterModel);
            }
            intent.putExtra("extra_is_cashflow_bar_highlight", isHighlighted);
            intent.putExtra("extra_highlight_bar_index", index);
            // Sends the field rather than the argument, so a current period found in setChartData2
            // replaces the passed value.
            intent.putExtra("extra_highlight_dataset_index", highlightDatasetIndex);
            context.startActivity(intent);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "openFullScreenChart() - Error opening full screen chart", e);
        }
    }
    private void setChartData2() {

        LogUtil.info(LOGGER, "setChartData()...start ");

        try {

            List<BarEntry> positive = new ArrayList<>();
            List<BarEntry> negative = new ArrayList<>();
            ArrayList<BarEntry>futurePositive = new ArrayList<>();
            ArrayList<BarEntry>futureNegative = new ArrayList<>();

            int highlightIndex = -1;
            boolean allZero = true;

            // Each entry index i becomes the x value of exactly one positive/negative pair, either
            // in the past sets or in the future sets, so all four sets share one x axis.
            for (int i = 0; i < entries.size(); i++) {

                CashflowEntry entry = (CashflowEntry) entries.get(i);


                // allZero stays true only if no entry has a positive expense or income.
                if (entry.getExpense().floatValue() > 0 || entry.getIncome() > 0)
                    allZero = false;

                // Amounts are rounded to whole units, and expense is drawn negative. For example,
                // expense 1234.6 gives a bar at -1235, and income 0 or below gives a bar at 0.
                double exp = Math.round(entry.getExpense());
                double income = Math.round(entry.getIncome());
                float negVal = (float) exp > 0 ? -(float) exp : 0f;
                float posVal = (float) income > 0 ? (float) income : 0f;
                // separate past and future
                if (DateUtils.isFutureMonth(entry.getDate())) {
                    futurePositive.add(new BarEntry(i, posVal));
                    futureNegative.add(new BarEntry(i, negVal));

                } else {
                    positive.add(new BarEntry(i, posVal));
                    negative.add(new BarEntry(i, negVal));
                }

                // highlight index detect
                boolean isTodayOrPresent = CalendarDayUtil.isWithinRange(rangeType, entry.getDate(),DateUtils.midnightOf(cashflowData.getStartDate()));
                if (isTodayOrPresent) {

                    highlightDatasetIndex = 0;
                    if(DateUtils.isFutureMonth(entry.getDate()))
                        highlightDatasetIndex = 2;
                    highlightIndex = i;
                }
            }

            // if all values are zero, show a scale of 100
            if (allZero) {
                // When every bar is zero, both axes get a maximum of 100 so the chart still shows
                // a scale.
                chart.getAxisLeft().setAxisMaximum(100);
                chart.getAxisRight().setAxisMaximum(100);
            }

            BarValueFormatter barValueFormatter = new BarValueFormatter();

// past periods

            BarDataSet setPositive = new BarDataSet(positive, "Positive");
            setPositive.setValueTextSize(11f);
            setPositive.setAxisDependency(YAxis.AxisDependency.LEFT);
            setPositive.setColors(ChartUtils.colorGreen);
            setPositive.setValueTextColor(
                    IconUtils.getTextColorBlack2(context, LOGGER));
            setPositive.setDrawValues(true);
            setPositive.setValueFormatter(
                    barValueFormatter);

            BarDataSet setNegative = new BarDataSet(negative, "Negative");
            setNegative.setValueTextSize(11f);
            setNegative.setAxisDependency(YAxis.AxisDependency.LEFT);
            setNegative.setColors(ChartUtils.colorOrange);
            setNegative.setValueTextColor(
                    IconUtils.getTextColorBlack2(context, LOGGER));
            setNegative.setDrawValues(true);
            setNegative.setValueFormatter(
                    barValueFormatter);

//**************Future ******************
            BarDataSet positiveFuture = new BarDataSet(futurePositive, "FuturePositive");
            positiveFuture.setValueTextSize(11f);
            positiveFuture.setAxisDependency(YAxis.AxisDependency.LEFT);
            positiveFuture.setColors(ChartUtils.colorLightGreen);
            positiveFuture.setValueTextColor(
                    IconUtils.getTextColorBlack2(context, LOGGER));
            positiveFuture.setDrawValues(true);
            positiveFuture.setValueFormatter(
                    barValueFormatter);
            BarDataSet negativeFuture = new BarDataSet(futureNegative, "FutureNegative");
            negativeFuture.setValueTextSize(11f);
            negativeFuture.setAxisDependency(YAxis.AxisDependency.LEFT);
            negativeFuture.setColors(ChartUtils.colorAmber);
            negativeFuture.setValueTextColor(
                    IconUtils.getTextColorBlack2(context, LOGGER));
            negativeFuture.setDrawValues(true);
            negativeFuture.setValueFormatter(
                    barValueFormatter);

            // This add order fixes the dataset indices 0 to 3 that highlightDatasetIndex refers
            // to.
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(setPositive);
            dataSets.add(setNegative);
            dataSets.add(positiveFuture);
            dataSets.add(negativeFuture);
            BarData barData = new BarData(dataSets);

            // The net-balance line is built from the same entries, so it shares the bars' x
            // indices.
            LineData lineData = ChartUtils
                    .buildNetBalanceData(entries);
            ChartUtils
                    .setupCombinedChart(chart,barData,lineData);

            // x is the entry index found above (-1 if none matched), with the dataset chosen in
            // the loop and stack index 0.
            Highlight highlight = new Highlight(
                    highlightIndex,highlightDatasetIndex,0
            );
            chart.highlightValue(highlight);
            chart.setHighlightPerTapEnabled(true);
            chart.setDoubleTapToZoomEnabled(false);

            chart.invalidate();

        } catch (Throwable throwable) {

            LogUtil.error(LOGGER, "setChartData()...unknown exception", throwable);
        }
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    protected void setupListeners(){

        if(fullScreenButton!=null){

            fullScreenButton.setOnClickListener(v -> onFullScreenClick(v));
        }
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(@Nullable Entry e, @Nullable Highlight h) {


                if(listener !=null && entries !=null){
                    // Casting the x value back to int recovers the entry index. An index outside
                    // the list, or an entry without a date, is ignored.
                    int index = (int) e.getX();
                    if (index >= 0 && index < entries.size()) {
                        CashflowEntry item =(CashflowEntry) entries.get(index);

                        Date selectedDate = item.getDate();
                        if (selectedDate != null) {
                            // Call listener with the correct date
                            listener.onDateSelected(selectedDate);
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

    }


    /**
     * Callback receiving the date of the tapped bar's entry.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

}
