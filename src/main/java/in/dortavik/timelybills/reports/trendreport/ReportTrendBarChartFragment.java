/*
 * Draws a grouped bar chart comparing expense and income per period, from a list of CashflowEntry
 * objects passed in the arguments. onCreateView restores the title, frequency and list, then calls
 * drawBarChart. drawBarChart styles the axes and legend and calls setChartData, which builds one
 * red expense bar and one green income bar per entry and sums both totals. It then relabels the
 * legend with those totals. setChartData must run before the legend entries are built, because the
 * labels read the expenseTotal and incomeTotal fields it fills.
 */
package in.dortavik.timelybills.reports.trendreport;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import app.log.LogUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.ChartValueFormatter;
import app.util.DateAxisFormatter;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import app.util2.RoundedBarChartRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.chart.CashflowEntry;


public class ReportTrendBarChartFragment extends AbstractFragmentV4 {

    private static final Logger logger = LoggerFactory.getLogger(ReportTrendBarChartFragment.class);
    /**
     * Expected to hold CashflowEntry objects; the empty default is replaced when the arguments
     * carry the data key.
     */
    private ArrayList trendData = new ArrayList();
    private Context context;
    private BarChart chart;
    private TextView titleView;
    private int frequency;
    private Integer layoutResId = null;
    /**
     * Running sums filled by setChartData and read afterwards for the legend labels; they are
     * reset only when the list is non-empty.
     */
    float expenseTotal = 0;
    float incomeTotal = 0;


    /**
     * The list is stored as a Serializable in the arguments, so its entries need to be
     * serializable for the Bundle to be saved with the fragment state.
     */
    public static ReportTrendBarChartFragment newInstance(int layoutResId, String title, int frequency, ArrayList trendData) {
        ReportTrendBarChartFragment reportTrendBarChartFragment = new ReportTrendBarChartFragment();
        Bundle args = new Bundle();
        args.putString("title_arg", title);
        args.putInt("frequency_arg", frequency);
        args.putSerializable("income_expense_trend_report_data", trendData);
        args.putInt("resource_layout", layoutResId);
        reportTrendBarChartFragment.setArguments(args);
        return reportTrendBarChartFragment;
    }

    private void setChartData(BarChart chart) {
        LogUtil.info(logger, "setChartData()...start ");
        try {
            if (trendData != null && trendData.size() > 0) {
                ArrayList expenseSet = new ArrayList();
                ArrayList incomeSet = new ArrayList();
                incomeTotal = 0;
                expenseTotal = 0;
                // c counts only non-null entries, so bars sit at contiguous x positions even when
                // the list has null gaps. The date labels in drawBarChart drop nulls the same way,
                // so label i stays aligned with bar group i. For example, [A, null, B] gives bars
                // at 0 and 1 with the dates of A and B.
                int c = 0;
                for (int i = 0; i < trendData.size(); i++) {
                    CashflowEntry item = (CashflowEntry) trendData.get(i);
                    if (item != null) {
                        // A null amount still produces a zero-height bar, so both data sets keep
                        // one entry per x position.
                        float exp = 0;
                        if (item.getExpense() != null) {
                            exp = item.getExpense().floatValue();
                            expenseTotal += item.getExpense().floatValue();
                        }
                        float inc = 0;
                        if (item.getIncome() != null) {
                            inc = item.getIncome().floatValue();
                            incomeTotal += item.getIncome().floatValue();
                        }
                        expenseSet.add(new BarEntry(c, exp));
                        incomeSet.add(new BarEntry(c, inc));
                        c++;
                    }
                }
                //add Expense Bar data
                BarDataSet expenseBarDataSet = new BarDataSet(expenseSet, "Expense");
                expenseBarDataSet.setColor(ChartUtils.colorRed);

                //add Income Bar data
                BarDataSet incomeBarDataSet = new BarDataSet(incomeSet, "Income");
                incomeBarDataSet.setColor(ChartUtils.colorGreen);
                ArrayList dataSetBar = new ArrayList();
                dataSetBar.add(expenseBarDataSet);
                dataSetBar.add(incomeBarDataSet);

                BarData data = new BarData(dataSetBar);
                data.setBarWidth(0.45f);
                // A value text size of 0 hides the numbers drawn on each bar; amounts show only
                // through the axis and the legend.
                data.setValueTextSize(0f);
                data.setValueTextColor(IconUtils.getTextColorBlack2(context, logger));
                // set data

                if (chart != null) {
                    chart.setData(data);
                    // The width per group is 2 × (0.45 bar width + 0.02 bar space) + 0.06 group
                    // space = 1.0. Each expense and income pair therefore fills exactly one x unit
                    // starting at 0, which matches the axis granularity of 1 and the index-based
                    // date labels.
                    chart.groupBars(0f, 0f + 0.06f, 0.02f);
                    // The rounded renderer is installed after setData, and each call creates a new
                    // one with corner radius 20.
                    RoundedBarChartRenderer renderer=new RoundedBarChartRenderer(chart,chart.getAnimator(),chart.getViewPortHandler());
                    renderer.setCornerRadius(20);
                    chart.setRenderer(renderer);
                    chart.invalidate();

                }


            }

        } catch (Throwable t) {
            // Any failure is logged here, including an item that fails the CashflowEntry cast. The
            // totals then keep whatever was summed before it, and the legend still uses them.
            LogUtil.error(logger, "setChartData()...unknown exception", t);

        }

    }

    private void drawBarChart(BarChart chart) {
        LogUtil.info(logger, "drawBarChart()...set bar chart data");
        if (chart != null)
            chart.clear();


        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);
        // set description
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        // set x axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(11f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(IconUtils.getTextColorBlack2(context, logger));
        if (trendData != null && trendData.size() > 0) {
            List<Date> dates = (List<Date>) trendData.stream()
                    .filter(item -> item != null)
                    .map(item -> ((CashflowEntry) item).getDate())
                    .collect(Collectors.toList());
            xAxis.setValueFormatter(new DateAxisFormatter(dates, frequency));
        }
        xAxis.setAvoidFirstLastClipping(true);
        // Forces exactly three evenly spaced x labels, whatever the number of periods.
        xAxis.setLabelCount(3, true);
        xAxis.setAxisMinimum(0f);
        // With n entries the axis runs from 0 to n + 0.25. For example, 4 entries give 0 to 4.25,
        // leaving a small margin right of the last group, which spans 3 to 4.
        float end = 0f + (trendData != null ? trendData.size() : 0);
        xAxis.setAxisMaximum(end + 0.25f);

        //Set the value format
        ChartValueFormatter valueFormatter = new ChartValueFormatter();
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(6, false); //setlabel counts
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(IconUtils.getTextColorBlack2(context, logger));
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);


        // The right axis draws no labels, line or grid; it only mirrors the left axis's zero
        // minimum and top spacing.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, false); //setlabel counts
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);


        // set legend
        Legend l = chart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(10f);
        l.setTextColor(IconUtils.getTextColorBlack2(context, logger));

        chart.setMaxVisibleValueCount(60);

        setChartData(chart);

        // customize legend entry labels
        List<LegendEntry> list = new ArrayList<LegendEntry>();
        String income = TimelyBillsApplication.getAppContext().getString(R.string.title_income);
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            income = income + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Double.valueOf(Math.abs(incomeTotal)));
        }
        LegendEntry le = new LegendEntry();
        le.formColor = ChartUtils.colorGreen;
        le.label = income;
        list.add(le);
        String expense = TimelyBillsApplication.getAppContext().getString(R.string.title_expense);
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            expense = expense + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Double.valueOf(Math.abs(expenseTotal)));
        }
        le = new LegendEntry();
        le.formColor = ChartUtils.colorRed;
        le.label = expense;
        list.add(le);
        // setCustom fixes these two entries, so the legend lists income before expense even though
        // the data sets were added expense first.
        l.setCustom(list);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        if (getArguments() != null) {
            if (getArguments().containsKey("resource_layout"))
                layoutResId = getArguments().getInt("resource_layout");
        }

    }

    /**
     * Reads the arguments into fields before drawBarChart runs, because the bars and date labels
     * depend on trendData and frequency.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");
        View view = inflater.inflate(layoutResId, container, false);
        context = getActivity();
        try {
            titleView = (TextView) view.findViewById(R.id.reportTitle);
            if (this.getArguments() != null && this.getArguments().containsKey("title_arg")) {
                titleView.setText(getArguments().getString("title_arg"));
            }

            if (this.getArguments() != null && this.getArguments().containsKey("frequency_arg")) {
                frequency = getArguments().getInt("frequency_arg");
            }

            if (this.getArguments() != null && this.getArguments().containsKey("income_expense_trend_report_data")) {
                trendData = (ArrayList) getArguments().getSerializable("income_expense_trend_report_data");
            }

            chart = (BarChart) view.findViewById(R.id.barChart);

            drawBarChart(chart);

        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", e);
        }
        return view;
    }

}
