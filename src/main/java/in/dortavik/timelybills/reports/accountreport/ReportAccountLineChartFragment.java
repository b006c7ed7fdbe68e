/*
 * Renders one line chart of dated amounts that it receives entirely through its arguments bundle.
 * newInstance packs a title, two colours, the data list and a layout resource id into that bundle.
 * onCreate reads only the layout id. onCreateView inflates that layout, reads the other arguments
 * and then calls drawLineChart. drawLineChart styles the chart and axes, installs the date label
 * formatter and passes the data to setChartData, which turns the list into entries. Both drawing
 * methods catch and log every Throwable, so a failure leaves an empty or partly styled chart
 * rather than ending the screen.
 */
package in.dortavik.timelybills.reports.accountreport;

import app.log.LogUtil;

import app.format.DateFormatter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import reportmodel.AccountReportData;

import app.util.IconUtils;
import app.util.ChartValueFormatter;
import app.util.PeriodDateAxisFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.view.CustomMarkerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ReportAccountLineChartFragment extends AbstractFragmentV4 {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReportAccountLineChartFragment.class);

    /**
     * Assigned from getActivity() in onCreateView before drawLineChart runs; the marker view and
     * axis text colours are built from it.
     */
    private Context context = null;
    private LineChart lineChart;

    /**
     * Colour of both the line and its point circles in setChartData.
     */
    private int positiveAmountColor;
    private int negativeAmountColor;

    private TextView titleView;

    /**
     * Deserialized from the arguments; it may hold null items, which both drawing methods skip.
     */
    private ArrayList<AccountReportData> reportData;

    private String title;

    /**
     * Set from the "resource_layout" argument in onCreate; onCreateView inflates it, so the
     * fragment depends on the bundle built by newInstance.
     */
    private Integer layoutResId = null;

    /**
     * Resets and styles the chart, then adds data only when reportData has items; with no data the
     * cleared chart shows its empty state.
     */
    private void drawLineChart(LineChart chartRef) {
        LogUtil.info(LOGGER, "drawLineChart()...start ");

        try {
            if (chartRef != null) {
                chartRef.clear();
            }

            // Enable touch
            chartRef.setTouchEnabled(true);
            // The marker pops up over a touched point, which is why touch is enabled just above.
            chartRef.setMarker(new CustomMarkerView(this.context, R.layout.custom_marker_view));

            LogUtil.info(LOGGER, "drawChart()...set line chart");

            chartRef.setDrawGridBackground(false);

            // no description text
            Description description = new Description();
            // An empty description suppresses the chart's default description label.
            description.setText("");
            chartRef.setDescription(description);
            chartRef.setDragEnabled(true);
            chartRef.setScaleEnabled(true);

            XAxis xAxis = chartRef.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);
            xAxis.setAxisLineWidth(2f);
            xAxis.setDrawGridLines(false);
            // X values are whole entry indices (0, 1, 2...), so granularity 1 keeps labels from
            // landing between points; setLabelCount(3, true) then forces exactly three labels.
            xAxis.setGranularity(1.0F);
            // label count
            xAxis.setLabelCount(3, true);

            xAxis.setTextSize(12);
            xAxis.setYOffset(2);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOGGER));

            // Labels are built from every non-null item's date. All of them use the first such item's
            // frequency, so the list is expected to hold a single frequency.
            if (reportData != null && reportData.size() > 0) {
                // Null items are dropped here exactly as setChartData drops them, so dates.get(n)
                // is the date of the entry plotted at x = n; for [A, null, B], B sits at x = 1 and
                // gets the second date.
                List<AccountReportData> items = reportData.stream()
                        .filter(obj -> obj != null)
                        .collect(Collectors.toList());
                List<Date> dates = items.stream()
                        .map(obj -> obj.getDate())
                        .collect(Collectors.toList());

                // If every item is null, the list is empty and the axis keeps its default numeric
                // labels.
                if (!items.isEmpty()) {
                    xAxis.setValueFormatter(new PeriodDateAxisFormatter(dates, items.get(0).getFrequency()));
                }
            }

            ChartValueFormatter yValueFormatter = new ChartValueFormatter();

            YAxis leftAxis = chartRef.getAxisLeft();
            // Six labels are requested but not forced, so the chart may choose fewer or rounder
            // steps.
            leftAxis.setLabelCount(6, false);
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawGridLines(true);
            leftAxis.setValueFormatter(yValueFormatter);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Leaves 15% headroom above the highest value so the top point and its value text are
            // not cut off.
            leftAxis.setSpaceTop(15f);
            leftAxis.setTextSize(12);
            leftAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOGGER));

            chartRef.getAxisRight().setEnabled(false);

            Legend legend = chartRef.getLegend();
            legend.setForm(Legend.LegendForm.LINE);
            legend.setEnabled(false);

            // A solid horizontal line at zero marks where a balance crosses from positive to
            // negative.
            LimitLine limitLine = new LimitLine(0f, "");
            limitLine.setLineWidth(1f);
            limitLine.disableDashedLine();
            limitLine.setLineColor(getResources().getColor(R.color.colorPrimaryDark));
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            limitLine.setTextSize(10f);

            leftAxis.addLimitLine(limitLine);

            // limit number of visible entries
            chartRef.setMaxVisibleValueCount(60);

            if (reportData != null && reportData.size() > 0) {
                // set data to chart
                setChartData(chartRef);
            }

            LogUtil.info(LOGGER, "drawLineChart()...end ");

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "drawLineChart()...unknown exception", e);
        }
    }

    /**
     * Keys written here must match those read in onCreate and onCreateView; the list is stored as
     * a Serializable, so its items go through serialization when the bundle is saved.
     */
    public static ReportAccountLineChartFragment newInstance(int resID, String title, int positiveAmountColor, int negativeAmountColor, ArrayList<AccountReportData> reportData) {
        ReportAccountLineChartFragment fragment = new ReportAccountLineChartFragment();
        Bundle b = new Bundle();
        b.putString("title_arg", title);
        b.putInt("positive_amount_color", positiveAmountColor);
        b.putInt("negative_amount_color", negativeAmountColor);
        b.putSerializable("account_report_data", reportData);
        b.putInt("resource_layout", resID);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Builds one entry per non-null item and, when every amount has the same sign, pins the left
     * axis to zero at one end.
     */
    private void setChartData(LineChart mChart) {
        LogUtil.info(LOGGER, "setChartData()...start ");

        try {
            ArrayList<Entry> values = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();

            if (reportData != null && reportData.size() > 0) {
                String xDateLabel = null;
                float totalAmount = 0.0f;

                int i = 0;
                // x position of the next entry; missing items are skipped
                int entryIndex = 0;
                boolean isAllValuesPositive = true;
                boolean isAllValuesNegative = true;

                AccountReportData accountReportData = null;

                for (i = 0; i < reportData.size(); i++) {
                    accountReportData = reportData.get(i);
                    if (accountReportData != null) {
                        // Both values are reset for every item, so a missing date or amount never
                        // carries over from the previous item; a null amount is plotted as 0.
                        xDateLabel = null;
                        if (accountReportData.getDate() != null) {
                            xDateLabel = DateFormatter.format(accountReportData.getDate(), accountReportData.getFrequency());
                        }
                        totalAmount = 0.0f;
                        if (accountReportData.getAmount() != null) {
                            totalAmount = accountReportData.getAmount().floatValue();
                        }
                        // Zero counts as non-negative. With amounts -50 and -20, the maximum is
                        // fixed at 0. With 0 and 30, the minimum is fixed at 0. With -10 and 40,
                        // neither flag survives, so the axis scales freely.
                        if (totalAmount >= 0) {
                            isAllValuesNegative = false;
                        } else {
                            isAllValuesPositive = false;
                        }

                        LogUtil.info(LOGGER, "setChartData()..." + title + "amount: " + totalAmount);

                        // entryIndex advances only for non-null items, so x positions stay
                        // contiguous and line up with the dates list built in drawLineChart.
                        values.add(new Entry((float) entryIndex, totalAmount));
                        xVals.add(xDateLabel);
                        entryIndex++;
                    }
                }

                // anchor the axis at zero when all values have the same sign
                YAxis leftAxis = mChart.getAxisLeft();
                if (isAllValuesNegative) {
                    leftAxis.setAxisMaximum(0f);

                    YAxis rightAxis = mChart.getAxisRight();
                    rightAxis.setAxisMaximum(0f);
                }
                if (isAllValuesPositive) {
                    leftAxis.setAxisMinimum(0f);
                }
                LineDataSet set1;

                // create a dataset and give it a type
                set1 = new LineDataSet(values, "");

                // A cubic Bezier curve smooths the line between points; the line can slightly
                // overshoot the true values between them.
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                set1.setColor(positiveAmountColor);
                set1.setCircleColor(positiveAmountColor);

                set1.setLineWidth(2f);
                set1.setCircleRadius(4f);
                set1.setDrawIcons(false);

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);

                data.setValueTextSize(10f);

                // set data
                if(mChart != null) {
                    mChart.setData(data);
                }
            }

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "setChartData()...unknown exception", e);

        }
    }

    /**
     * Only the layout id is needed this early; the other arguments are read in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...start ");

        if (getArguments() != null) {
            if (getArguments().containsKey("resource_layout")) {
                layoutResId = getArguments().getInt("resource_layout");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...start ");


        View rootView = inflater.inflate(layoutResId, container, false);
        View tv = rootView;

        // This must run before drawLineChart, which builds the marker and text colours from this
        // context.
        this.context = getActivity();

        try {
            lineChart = (LineChart) rootView.findViewById(R.id.line_chart);

            titleView = (TextView) rootView.findViewById(R.id.report_title);
            if (getArguments() != null) {
                if (getArguments().containsKey("title_arg")) {
                    title = getArguments().getString("title_arg");
                    titleView.setText(getArguments().getString("title_arg"));
                }

                if (getArguments().containsKey("positive_amount_color")) {
                    positiveAmountColor = getArguments().getInt("positive_amount_color");

                }
                if (getArguments().containsKey("negative_amount_color")) {
                    negativeAmountColor = getArguments().getInt("negative_amount_color");
                }

                if (getArguments().containsKey("account_report_data")) {
                    // Unchecked cast: the bundle must hold the ArrayList that newInstance stored
                    // under this key.
                    reportData = (ArrayList<AccountReportData>) getArguments().getSerializable("account_report_data");
                }
            }

            // This runs after all arguments are read, because drawLineChart and setChartData use
            // reportData, the colours and the title.
            this.drawLineChart(lineChart);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreateView()...unknown exception.", e);
        }
        // The inflated view is returned even if chart setup threw, so the title and an empty chart
        // still appear.
        return tv;
    }

}
