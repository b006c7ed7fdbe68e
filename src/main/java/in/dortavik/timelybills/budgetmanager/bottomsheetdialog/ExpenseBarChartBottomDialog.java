/*
 * Shows a bottom sheet with a bar chart of the per-date amounts the caller passes in. newInstance
 * packs a transaction type, a category id and the list into the arguments. onCreateView reads them
 * back, and onViewCreated sets the title by transaction type, wires the close icon and calls
 * setupBarChart. setupBarChart styles the axes, builds x labels from the list's dates through
 * DateAxisFormatter, and hands the list to populateChart. populateChart turns each non-null entry
 * into one deep-orange bar at the next x index.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;
import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.IconUtils;
import app.util2.RoundedBarChartRenderer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chart.DateAxisFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.DateExpenseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ExpenseBarChartBottomDialog extends BottomSheetDialogFragment implements
        View.OnClickListener {

    private final static Logger logger = LoggerFactory.getLogger(ExpenseBarChartBottomDialog.class);

    /**
     * Looked up in onViewCreated; both chart methods check it for null before using it.
     */
    private BarChart      chart;
    /**
     * Set only when the arguments hold the list. newInstance leaves the list out when it is null
     * or empty, so this can stay null.
     */
    private List<DateExpenseData> expenseData;
    /**
     * Passed to DateAxisFormatter together with the dates to format the x labels.
     */
    private int           categoryId;
    /**
     * 1 selects the expenses title; any other value, including 0 from a missing key, shows the
     * incomes title.
     */
    private int           transactionType;

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it has to run here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_bar_chart, container, false);
        // Arguments are read here, before onViewCreated, which needs transactionType and
        // expenseData.
        if (getArguments() != null) {
            if (getArguments().containsKey("expense_data_list")) {
                // Unchecked cast; the value is the ArrayList that newInstance stored.
                expenseData =  (ArrayList<DateExpenseData>) getArguments()
                        .getSerializable("expense_data_list");
            }
            // getInt returns 0 for a missing key.
            categoryId = getArguments().getInt("recurring_category_id");
            transactionType     = getArguments().getInt("transaction_type");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the view has no barChart child; setupBarChart then does
        // nothing.
        chart = view.findViewById(R.id.barChart);
        TextView titleView = view.findViewById(R.id.titleView);
        ImageView closeIcon = view.findViewById(R.id.chart_close_icon);
        if(this.transactionType == 1) {
           titleView.setText(TimelyBillsApplication.f().getString(R.string.expenses_this_month));
        }else{
            titleView.setText(TimelyBillsApplication.f().getString(R.string.incomes_this_month));
        }
        closeIcon.setOnClickListener(this);
        setupBarChart();
    }

    // ------------------------------------------------------------------
    // Factory
    // ------------------------------------------------------------------

    public static ExpenseBarChartBottomDialog newInstance(int transactionType, int categoryId, ArrayList<DateExpenseData> expenseData) {
        ExpenseBarChartBottomDialog fragment = new ExpenseBarChartBottomDialog();
        Bundle bundle = new Bundle();
        // A null or empty list is not stored, leaving expenseData null and the chart without data.
        if(expenseData != null && expenseData.size() > 0) {
            bundle.putSerializable("expense_data_list", expenseData);
        }
        bundle.putInt("recurring_category_id",  categoryId);
        bundle.putInt("transaction_type", transactionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ------------------------------------------------------------------
    // Chart setup & data
    // ------------------------------------------------------------------

    private void setupBarChart() {
        try {
            if (chart != null) {
                LogUtil.info(logger, "drawYearChart()...set bar chart for year data");
                chart.setDrawBarShadow(false);
                chart.setDrawValueAboveBar(true);
                chart.setDrawGridBackground(false);

                // An empty description hides the chart's default description label.
                Description description = new Description();
                description.setText("");
                chart.setDescription(description);
                chart.setExtraBottomOffset(10);

                // X-axis
                XAxis xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);
                xAxis.setDrawGridLines(false);
                // Granularity 1 keeps the x labels at whole bar indexes, so no labels appear at
                // fractional positions between bars.
                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true);
                xAxis.setTextSize(12f);
                xAxis.setTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));

                if(this.expenseData != null && this.expenseData.size() >0) {
                    // Dates are passed in list order, matching the x index each bar gets in
                    // populateChart.
                    List<Date> pastLabels = this.expenseData.stream()
                            .map(DateExpenseData::getDate)
                            .collect(Collectors.toList());
                    xAxis.setValueFormatter(new DateAxisFormatter(pastLabels, this.categoryId));
                }
                ChartValueFormatter chartValueFormatter = new ChartValueFormatter();

                // Left Y-axis
                YAxis leftAxis = chart.getAxisLeft();
                // The left axis draws no labels or lines. The zero line stays, and a 15 percent
                // top space leaves room for the value labels above the tallest bar.
                leftAxis.setLabelCount(6, false);
                leftAxis.setDrawLabels(false);
                leftAxis.setDrawZeroLine(true);
                leftAxis.setDrawGridLines(false);
                leftAxis.setDrawAxisLine(false);
                leftAxis.setValueFormatter(chartValueFormatter);
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                leftAxis.setTextSize(12F);
                leftAxis.setTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));
                leftAxis.setSpaceTop(15F);

                // Right Y-axis: no labels, grid or axis line
                YAxis rightAxis = chart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setLabelCount(6, false);
                rightAxis.setDrawLabels(false);
                rightAxis.setDrawAxisLine(false);
                rightAxis.setSpaceTop(15F);
                // The right axis is pinned to start at zero.
                rightAxis.setAxisMinimum(0f);

                // With a single unlabeled data set the legend would show nothing useful, so it is
                // turned off.
                chart.getLegend().setEnabled(false);
                populateChart(chart, this.expenseData);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "startChart()...unknown exception.", e);
        }
    }

    private void populateChart(BarChart chart, List<DateExpenseData> expenseData) {
        LogUtil.info(logger, "setYearData()...start ");
        // Nothing is drawn for a null or empty list, and the chart keeps its no-data state.
        if (expenseData != null && expenseData.size() > 0) {
            try {

                ArrayList<BarEntry> entries = new ArrayList<>();
                ArrayList<Integer>     colors = new ArrayList<>();
                // i counts only non-null entries, so the bars sit at consecutive x positions.
                // Example: entries [a, null, b] give bars at x 0 and 1.
                int i = 0;
                for (int j = 0; j < expenseData.size(); j++) {
                    DateExpenseData data = expenseData.get(j);
                    if (data != null) {
                        int colorId = ChartUtils.colorDeepOrange;
                        // A null amount becomes a zero-height bar rather than being skipped.
                        float amount = (data.getExpenseAmount()!=null?data.getExpenseAmount().floatValue():0f);
                        entries.add(new BarEntry(i, amount));
                        // One color per bar, all the same deep orange.
                        colors.add(colorId);
                        i++;
                    }
                }

                BarDataSet dataSet = new BarDataSet(entries, "");
                // resetColors clears the data set's default color so the list added next is its
                // only color source.
                dataSet.resetColors();
                for (Integer color : colors) {
                    dataSet.addColor(color);
                }

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);

                BarData barData = new BarData(dataSets);
                // Value labels drawn above the bars use a 10 size and the same text color as the
                // axes.
                barData.setValueTextSize(10.0f);
                barData.setValueTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));

                if (chart != null) {
                    // Renderer that draws bars with rounded corners
                    RoundedBarChartRenderer roundedRenderer = new RoundedBarChartRenderer(
                            chart,
                            chart.getAnimator(),
                            chart.getViewPortHandler()
                    );
                    roundedRenderer.setCornerRadius(20);
                    chart.setRenderer(roundedRenderer);
                    chart.setData(barData);
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setYearData()...unknown exception", t);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close icon is wired to this listener; it dismisses the sheet.
            case R.id.chart_close_icon:
                dismiss();
                break;
            default:
            break;
        }
    }
}
