package in.dortavik.timelybills.reports.trendreport;

import app.log.LogUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import e9.b_2;
import e9.c_2;

import app.util.IconUtils;
import app.util.ChartValueFormatter;
import util.DateAxisFormatter;
import app.util.ChartUtils;
import util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import app.util2.RoundedBarChartRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import report.CashflowEntry;

import w3.e_2;
import w3.f_2;
import w3.h_2;
import w3.i_2;

/**
 * Draws one expense bar and one income bar per period from the list passed in the arguments. The
 * legend shows each total.
 */
public class ReportTrendBarChartFragment extends AbstractFragmentV4 {

    private static final b_2 logger = c_2.d(ReportTrendBarChartFragment.class);
    /**
     * Stays empty unless the arguments carry the trend list.
     */
    private ArrayList trendData = new ArrayList();
    private Context context;
    private BarChart chart;
    private TextView titleView;
    private int frequency;
    private Integer layoutResId = null;
    /**
     * Reset and summed in setChartData, then read by drawBarChart for the legend labels.
     */
    float expenseTotal = 0;
    float incomeTotal = 0;


    public static ReportTrendBarChartFragment newInstance(int layoutResId, String title, int frequency, ArrayList trendData) {
        ReportTrendBarChartFragment reportTrendBarChartFragment = new ReportTrendBarChartFragment();
        Bundle args = new Bundle();
        args.putString("title_arg", title);
        args.putInt("frequency_arg", frequency);
        // The list and its entries must be serializable for the Bundle to be saved or passed on.
        args.putSerializable("income_expense_trend_report_data", trendData);
        args.putInt("resource_layout", layoutResId);
        reportTrendBarChartFragment.setArguments(args);
        return reportTrendBarChartFragment;
    }

    /**
     * A null or empty list leaves the chart without data and both totals unchanged.
     */
    private void setChartData(BarChart chart) {
        LogUtil.info(logger, "setChartData()...start ");
        try {
            if (trendData != null && trendData.size() > 0) {
                ArrayList expenseSet = new ArrayList();
                ArrayList incomeSet = new ArrayList();
                incomeTotal = 0;
                expenseTotal = 0;
                // c counts only non-null items, so bar positions stay contiguous.
                int c = 0;
                for (int i = 0; i < trendData.size(); i++) {
                    CashflowEntry item = (CashflowEntry) trendData.get(i);
                    if (item != null) {
                        // A null amount plots as 0 and adds nothing to the total.
                        float exp = 0;
                        if (item.getExpenseAmount() != null) {
                            exp = item.getExpenseAmount().floatValue();
                            expenseTotal += item.getExpenseAmount().floatValue();
                        }
                        float inc = 0;
                        if (item.getIncomeAmount() != null) {
                            inc = item.getIncomeAmount().floatValue();
                            incomeTotal += item.getIncomeAmount().floatValue();
                        }
                        // Expense and income share index c, so each period's pair lines up on one
                        // x position.
                        expenseSet.add(new x3.c_2(c, exp));
                        incomeSet.add(new x3.c_2(c, inc));
                        c++;
                    }
                }
                //add Expense Bar data
                x3.f_2 expenseBarDataSet = new x3.b_2(expenseSet, "Expense");
                expenseBarDataSet.B0(ChartUtils.colorRed);

                //add Income Bar data
                x3.f_2 incomeBarDataSet = new x3.b_2(incomeSet, "Income");
                incomeBarDataSet.B0(ChartUtils.colorGreen);
                ArrayList dataSetBar = new ArrayList();
                dataSetBar.add(expenseBarDataSet);
                dataSetBar.add(incomeBarDataSet);

                x3.a_2 data = new x3.a_2(dataSetBar);
                data.A(0.45f);
                data.w(0f);
                data.v(IconUtils.getTextColorBlack(context, logger));
                // set data

                if (chart != null) {
                    chart.setData(data);
                    chart.a0(0f, 0f + 0.06f, 0.02f);
                    RoundedBarChartRenderer renderer=new RoundedBarChartRenderer(chart,chart.getAnimator(),chart.getViewPortHandler());
                    renderer.setRadius(20);
                    chart.setRenderer(renderer);
                    chart.invalidate();

                }


            }

        } catch (Throwable t) {
            LogUtil.error(logger, "setChartData()...unknown exception", t);

        }

    }

    /**
     * Sets up axes and legend, then loads the data, then writes the legend labels. The labels need
     * the totals computed in setChartData.
     */
    private void drawBarChart(BarChart chart) {
        LogUtil.info(logger, "drawBarChart()...set bar chart data");
        if (chart != null)
            chart.k();


        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);
        // set description
        w3.c_2 description = new w3.c_2();
        description.o("");
        chart.setDescription(description);

        // set x axis
        h_2 xAxis = chart.getXAxis();
        xAxis.e0(h_2.a_2.BOTTOM);
        xAxis.O(false);
        xAxis.i(11f);
        xAxis.R(1f);
        xAxis.h(IconUtils.getTextColorBlack(context, logger));
        if (trendData != null && trendData.size() > 0) {
            // Dates follow list order, so formatter index i labels bar i.
            List<Date> dates = (List<Date>) trendData.stream()
                    .map(item -> ((CashflowEntry) item).getDate())
                    .collect(Collectors.toList());
            xAxis.Y(new DateAxisFormatter(dates, frequency));
        }
        xAxis.c0(true);
        xAxis.V(3, true);
        xAxis.L(0f);
        // The axis end is the entry count plus 0.25; with 6 entries the value passed is 6.25.
        float end = 0f + trendData.size();
        xAxis.J(end + 0.25f);

        //Set the value format
        ChartValueFormatter valueFormatter = new ChartValueFormatter();
        i_2 leftAxis = chart.getAxisLeft();
        leftAxis.V(6, false); //setlabel counts
        leftAxis.P(true);
        leftAxis.N(true);
        leftAxis.O(true);
        leftAxis.Y(valueFormatter);
        leftAxis.p0(i_2.b_2.OUTSIDE_CHART);
        leftAxis.i(12f);
        leftAxis.h(IconUtils.getTextColorBlack(context, logger));
        leftAxis.q0(15f);
        leftAxis.L(0f);


        i_2 rightAxis = chart.getAxisRight();
        rightAxis.O(false);
        rightAxis.V(6, false); //setlabel counts
        rightAxis.P(false);
        rightAxis.N(false);
        rightAxis.q0(15f);
        rightAxis.L(0f);


        // set legend
        e_2 l = chart.getLegend();
        l.M(e_2.d_2.LEFT);
        l.O(e_2.f_2.BOTTOM);
        l.K(e_2.c_2.SQUARE);
        l.L(9f);
        l.i(11f);
        l.Q(10f);
        l.R(10f);
        l.h(IconUtils.getTextColorBlack(context, logger));

        chart.setMaxVisibleValueCount(60);

        // Must run before the legend labels below, which read incomeTotal and expenseTotal.
        setChartData(chart);

        // customize legend entry labels
        List<f_2> list = new ArrayList<f_2>();
        String income = TimelyBillsApplication.getAppContext().getString(R.string.title_income);
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            // Math.abs drops the sign from a negative total. With no currency symbol the label is
            // the bare title, with no amount.
            income = income + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Double.valueOf(Math.abs(incomeTotal)));
        }
        f_2 le = new f_2();
        le.f = ChartUtils.colorGreen;
        le.a = income;
        list.add(le);
        String expense = TimelyBillsApplication.getAppContext().getString(R.string.title_expense);
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            expense = expense + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Double.valueOf(Math.abs(expenseTotal)));
        }
        le = new f_2();
        le.f = ChartUtils.colorRed;
        le.a = expense;
        list.add(le);
        l.H(list);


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
                // Replaces the default empty list; a missing key keeps it empty.
                trendData = (ArrayList) getArguments().getSerializable("income_expense_trend_report_data");
            }

            chart = (BarChart) view.findViewById(R.id.barChart);

            // The chart is drawn once when the view is created. Any failure is logged and the view
            // is still returned.
            drawBarChart(chart);

        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", e);
        }
        return view;
    }

}
