/*
 * Charts expense totals for a category and account filter, one bar per recurrence period, running
 * from three periods before the start date through the current period. onCreate copies the filters
 * and dates out of the argument bundle into fields. onViewCreated then finds the chart, fills
 * expenseData through loadExpenseData, and only afterwards calls drawYearChart3. This order
 * matters because both the x-axis date labels and the bars are built from expenseData.
 * loadExpenseData asks TransactionQueryService for one expense total per period, and
 * renderYearData turns that list into a single bar dataset.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.CategoryHelper;
import app.util.DateUtils;
import app.util.IconUtils;

import app.budget.BudgetDateHelper;
import app.budget.model.RecurrenceType;

import app.alerts.TransactionQueryService;

import chart.DateAxisFormatter;

import report.CashflowData;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.DateExpenseData;

import app.util2.RoundedBarChartRenderer;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ExpenseBarChartFragment extends Fragment {
    private static final Logger logger = LoggerFactory.getLogger(ExpenseBarChartFragment.class);

    /**
     * Filled from "category_id_list" as an Integer list and later expanded by CategoryHelper
     * before querying. It stays null when the key is absent. accountIds below is the String list
     * from "account_id_list".
     */
    ArrayList categoryIds = null;
    ArrayList accountIds = null;
    /**
     * Left null when "is_family_share" is absent. It is passed unchanged to the per-period expense
     * query.
     */
    private Boolean isFamilyShare;
    private BarChart barChart;
    private Double zeroAmount = 0D;
    private Double fallbackAmount = zeroAmount;
    /**
     * Holds DateExpenseData items in the order loadExpenseData creates them. A list position is
     * both the bar's x value and the index of its date label.
     */
    private List expenseData;
    /**
     * Holds the value converted by RecurrenceType.fromValue to pick the period type. It is also
     * handed to DateAxisFormatter. The default -1 stays only when the argument is missing.
     */
    private int recurringCategoryId = -1;
    private int recurringCount = 0;
    /**
     * Stays null unless "day_of_month" is supplied. It is forwarded to each BudgetDateHelper call
     * that builds or shifts a period.
     */
    private Integer dayOfMonth = null;
    private Date endDate;
    private Date startDate;
    private Integer transactionType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is read only when present, so missing keys keep the field defaults above. For
        // example, recurringCategoryId stays -1 instead of becoming 0 from getInt.
        if (getArguments() != null) {

            if (getArguments().containsKey("category_id_list")) {
                categoryIds = getArguments().getIntegerArrayList("category_id_list");
            }
            if (getArguments().containsKey("account_id_list")) {
                accountIds = getArguments().getStringArrayList("account_id_list");
            }
            if (getArguments().containsKey("is_family_share")) {
                isFamilyShare = getArguments().getBoolean("is_family_share");
            }
            if (getArguments().containsKey("transaction_type")) {
                transactionType = getArguments().getInt("transaction_type");
            }

            if (getArguments().containsKey("recurring_category_id")) {
                recurringCategoryId = getArguments().getInt("recurring_category_id");
            }
            if (getArguments().containsKey("recurring_count")) {
                recurringCount = getArguments().getInt("recurring_count");
            }

            if (getArguments().containsKey("day_of_month")) {
                dayOfMonth = getArguments().getInt("day_of_month");
            }
            if (getArguments().containsKey("end_date")) {
                // Dates travel through the bundle as Serializable values and are cast back here.
                endDate = (Date) getArguments().getSerializable("end_date");
            }
            if (getArguments().containsKey("start_date")) {
                startDate = (Date) getArguments().getSerializable("start_date");
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chart_expense_budget, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        barChart = view.findViewById(R.id.chart);
        // Data must be loaded before drawing. Each method catches its own exceptions, so a failed
        // load still lets the chart draw whatever entries were collected.
        loadExpenseData();
        drawYearChart3();

    }

    /**
     * Configures the chart's look, date labels and axes, then hands expenseData to renderYearData.
     * Nothing happens when the chart view was not found.
     */
    private void drawYearChart3() {
        try {
            if (barChart != null) {
                LogUtil.info(logger, "drawYearChart()...set bar chart for year data");
                barChart.setDrawBarShadow(false);
                barChart.setDrawValueAboveBar(true);
                barChart.setDrawGridBackground(false);
                Description description = new Description();
                description.setText("");
                barChart.setDescription(description);
                // The extra bottom offset leaves room under the bars for the date labels.
                barChart.setExtraBottomOffset(10f);


                //x-axis
                XAxis xAxis = barChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);
                xAxis.setDrawGridLines(false);
                // A granularity of 1 gives at most one label per whole x value, matching the
                // consecutive integer x indexes that renderYearData assigns.
                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true);
                xAxis.setTextSize(12f);
                xAxis.setTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));


                // The date formatter is installed only when there is data. With an empty list the
                // axis keeps its default labels.
                if (expenseData != null && expenseData.size() > 0) {
                    // Dates are taken in list order, so label i belongs to bar i.
                    List dates = (List) expenseData.stream().map(t -> ((DateExpenseData) t).getDate()).collect(Collectors.toList());
                    xAxis.setValueFormatter(new DateAxisFormatter(dates, recurringCategoryId));
                }

                ChartValueFormatter formatter = new ChartValueFormatter();
                YAxis l = barChart.getAxisLeft();
                l.setLabelCount(6, false);
                // Left-axis labels are hidden; each bar's value is drawn above it instead.
                l.setDrawLabels(false);
                l.setDrawZeroLine(true);
                l.setDrawGridLines(false);
                l.setDrawAxisLine(false);
                l.setValueFormatter(formatter);
                l.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                l.setTextSize(12f);
                l.setTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));
                // 15 percent headroom above the tallest bar keeps the value text above the bar
                // inside the chart.
                l.setSpaceTop(15f);

                YAxis r = barChart.getAxisRight();
                r.setDrawGridLines(false);
                r.setLabelCount(6, false);
                r.setDrawLabels(false);
                r.setDrawAxisLine(false);
                r.setSpaceTop(15f);
                // Only the right axis gets an explicit minimum of 0; the left axis range is left
                // to the chart.
                r.setAxisMinimum(0f);

                // There is a single unlabeled dataset, so the legend is switched off.
                barChart.getLegend().setEnabled(false);

                renderYearData(barChart, expenseData);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "startChart()...unknown exception.", e);
        }
    }

    /**
     * Moves the start back three periods of recurrenceCount units each, so the chart shows three
     * earlier periods before the current one. For example, MONTH with count 2 starts six months
     * back. endDate is not read here. ONCE keeps startDate as given. Any type without a case
     * returns null.
     */
    private Date shiftDateByPeriod(RecurrenceType recurrenceType, int recurrenceCount, Date startDate, Date endDate) {
        Date loopStartDate = null;
        switch (recurrenceType) {
            case YEAR:
                loopStartDate = DateUtils.minusYears(startDate, 3 * recurrenceCount);
                break;
            case MONTH:
                loopStartDate = DateUtils.minusMonths(startDate, 3 * recurrenceCount);
                break;
            case WEEK:
                loopStartDate = DateUtils.minusWeeks(startDate, 3 * recurrenceCount);
                break;
            case DAY:
                // DAY shifts back by a day count and keeps the time of day, like the other cases.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_MONTH, -3 * recurrenceCount);
                loopStartDate = calendar.getTime();
                break;
            case ONCE:
                loopStartDate = startDate;
                break;

        }
        return loopStartDate;
    }


    /**
     * Rebuilds expenseData with one entry per period. The walk starts at the date from
     * shiftDateByPeriod and, each step, takes the end of the current period from
     * buildFrequencyModel, sums expenses for that range, records the period start with its total,
     * and advances the start with shiftDate. It stops once the start passes loopEndDate.
     */
    private void loadExpenseData() {
        try {
            // Reusing and clearing the list keeps repeated calls from appending duplicate periods.
            if (expenseData == null) {
                expenseData = new ArrayList();
            } else {
                expenseData.clear();
            }

            RecurrenceType recurrenceType = RecurrenceType.fromValue(recurringCategoryId);
            Date loopStartDate = shiftDateByPeriod(recurrenceType, recurringCount, startDate, endDate);
            Date loopEndDate = endDate;

            // ONCE keeps the supplied endDate. Every other type ends at the close of the period
            // that begins at startDate, so the current period is the last one charted.
            if (recurrenceType != RecurrenceType.ONCE) {
                loopEndDate = BudgetDateHelper.getPeriodEndDate(recurrenceType, recurringCount, dayOfMonth, startDate);
            }

            Date actualStartDate, actualEndDate;
            actualStartDate = loopStartDate;
            CashflowData summary = null;

            // expand category ids
            ArrayList budgetCategoryIds = CategoryHelper.expandCategoryIds(categoryIds, transactionType);

            // A do-while loop always queries at least one period, even if the first start already
            // lies after loopEndDate.
            do {
                actualEndDate = BudgetDateHelper.buildFrequencyModel(actualStartDate, recurrenceType,
                        recurringCount, dayOfMonth).getEndDate();
                // Only the expense total of the returned summary is used. The fixed flags and null
                // arguments are the same for every period, so only the date range changes between
                // calls.
                summary = TransactionQueryService.getInstance().sumIncomeAndExpenseByAccounts(actualStartDate, actualEndDate, isFamilyShare, false,
                        false, false, budgetCategoryIds, null, accountIds, null, null, false, null);

                DateExpenseData dateExpenseData = new DateExpenseData();

                dateExpenseData.setDate(actualStartDate);
                // A null total is stored as 0, so every period still gets a bar.
                if (summary.getExpenseAmount() != null) {
                    dateExpenseData.setExpenseAmount(summary.getExpenseAmount());
                } else {
                    dateExpenseData.setExpenseAmount(0d);
                }
                expenseData.add(dateExpenseData);
                // The loop continues while the new start is on or before loopEndDate. A start
                // equal to loopEndDate still produces one more entry.
                actualStartDate = BudgetDateHelper.shiftDate(recurrenceType, recurringCount, dayOfMonth, actualStartDate, true);


            } while (actualStartDate.after(loopEndDate) == false);

        } catch (Exception e) {
            // Any failure ends the loop. Entries added before it stay in expenseData and are still
            // charted.
            LogUtil.error(logger, "getIncomeAndExpenseData()...unknown exception.", e);
        }

    }


    /**
     * Builds one BarEntry per non-null item, with x values 0, 1, 2 in list order. loadExpenseData
     * never adds null, so each x value equals the item's list position and lines up with the date
     * labels.
     */
    private void renderYearData(BarChart barChart, List monthlyAmounts) {
        LogUtil.info(logger, "setYearData()...start ");

        if (monthlyAmounts != null && monthlyAmounts.size() > 0) {
            try {
                ArrayList<BarEntry> chartEntryList = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                DateExpenseData budget = null;

                int index = 0;
                for (int i = 0; i < monthlyAmounts.size(); i++) {
                    budget = (DateExpenseData) monthlyAmounts.get(i);
                    if (budget != null) {
                        int color = ChartUtils.colorDeepOrange;
                        // A null amount is plotted as a zero-height bar.
                        float initialCapacity = 0;
                        if (budget.getExpenseAmount() != null) {
                            initialCapacity = budget.getExpenseAmount().floatValue();
                        }

                        BarEntry chartEntry1 = new BarEntry(index, initialCapacity);
                        chartEntryList.add(chartEntry1);
                        colors.add(color);
                        index++;
                    }

                }

                BarDataSet chartDataSet = new BarDataSet(chartEntryList, "");
                // resetColors drops the dataset's default color, so the added colors match the
                // entries one to one. Every bar is deep orange.
                chartDataSet.resetColors();
                for (int currentColor : colors) {
                    chartDataSet.addColor(currentColor);
                }

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(chartDataSet);

                BarData chartData = new BarData(dataSets);
                chartData.setValueTextSize(10f);
                chartData.setValueTextColor(IconUtils.getTextColorBlack2(getActivity(), logger));

                if (barChart != null) {
                    // The rounded-corner renderer replaces the default one before the data is set,
                    // giving corners of radius 20.
                    RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
                    renderer.setCornerRadius(20);
                    barChart.setRenderer(renderer);
                    barChart.setData(chartData);
                }
            } catch (Throwable e) {
                LogUtil.error(logger, "setYearData()...unknown exception", e);
            }
        }
    }


}
