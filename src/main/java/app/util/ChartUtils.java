/*
 * Configures MPAndroidChart bar and combined charts for cashflow and per-user income and expense
 * views, and supplies shared colors and small color helpers. Each draw method clears the chart,
 * styles the axes and legend, then calls a matching set method that builds the entries, installs a
 * RoundedBarChartRenderer and hands the data to the chart. The shared static state is the color
 * constants, the resource strings and theme color read from the application context when the class
 * loads, and currentUserId, which the date formatting uses. The data builders catch any Throwable
 * and log it instead of throwing.
 */
package app.util;

import app.chart.format.StringArrayFormatter;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;

import app.alerts.UserDao;
import app.chart.CashflowEntry;
import app.format.DateFormatter;
import app.log.LogUtil;
import app.util2.RoundedBarChartRenderer;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;


/**
 * Holds only static members, so it is used without creating an instance.
 */
public abstract class ChartUtils {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ChartUtils.class);
    public static final int colorGray = Color.parseColor("#808080");
    public static final int colorGreen = Color.parseColor("#8bc34a");
    public static final int colorLightGreen = Color.parseColor("#dbff9a");
    public static final int colorPink = Color.parseColor("#FAB4AE");
    public static final int colorRed = Color.parseColor("#F44336");
    public static final int colorYellow = Color.parseColor("#FFD600");
    public static final int colorLightGray = Color.parseColor("#e5e5e5");
    public static final int colorOrange = Color.parseColor("#FF9800");
    public static final int colorDeepOrange = Color.parseColor("#FF5722");
    public static final int colorAmber = Color.parseColor("#F1B357");
    public static final int colorBlue = Color.parseColor("#2196f3");
    public static final int colorLightBlue = Color.parseColor("#BBDEFB");

    public static final int colorTransparent = Color.parseColor("#00000000");
    /**
     * Read from the application context during class initialization, so
     * TimelyBillsApplication.getAppContext() must return a context before ChartUtils is first
     * used.
     */
    public static final int themeColor = TimelyBillsApplication.getAppContext().getResources().getColor(R.color.colorPrimary);
    /**
     * Index 0 is the expenses legend text, 1 is income and 2 is the profit and loss label, all
     * resolved once when the class loads.
     */
    public static String[] labelNames = {
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_legend_expenses),
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_legend_income),
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_pl)};


    /**
     * Passed to DateFormatter and PeriodDateAxisFormatter whenever a date label is built.
     */
    private static int currentUserId;


    /**
     * Draws one bar per cashflow entry and a single custom legend entry that shows the total. The
     * legend is built after setExpenseChartData because that call writes the total into
     * expenseAmt.
     */
    public static void drawBarChart2(Context context, BarChart chart, boolean isExpense, ArrayList<CashflowEntry> data) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        // A one-element array serves as an out parameter, so setExpenseChartData can return the
        // summed amount alongside its work on the chart.
        float[] expenseAmt = new float[1];
        if (chart != null) {
            chart.clear();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);

        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Forces exactly three x labels, spread evenly across the axis range.
        xAxis.setLabelCount(3, true);
        xAxis.setTextSize(11);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(IconUtils.getTextColorBlack2(context, log));
        // Date labels and the axis maximum are set only when there is data; an empty or null list
        // leaves the previous formatter and range in place.
        if (data != null && data.size() > 0) {
            // Bar i sits at x value i, so element i of this date list labels it.
            List chartLabels = data.stream().map(s -> s.getDate()).collect(Collectors.toList());
            xAxis.setValueFormatter(new PeriodDateAxisFormatter(chartLabels, currentUserId));
            // Leaves four empty slots past the last bar; for example, ten entries give an x range
            // of 0 to 14.
            xAxis.setAxisMaximum(data.size() + 4);
        }

        ChartValueFormatter yAxisFormatter = new ChartValueFormatter();

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(IconUtils.getTextColorBlack2(context, log));
        // Adds 15 percent headroom above the tallest bar so the bars do not touch the top edge.
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setSpaceTop(15f);

        // Legend options
        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setTextColor(IconUtils.getTextColorBlack2(context, log));

        chart.setMaxVisibleValueCount(60);
        // Fills the chart data and writes the summed amount into expenseAmt[0], which the legend
        // label below reads.
        setExpenseChartData(context, chart, data, isExpense, expenseAmt);

        List<LegendEntry> legendLabels = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry();
        legendEntry.formColor = colorGreen;
        legendEntry.label = TimelyBillsApplication.getAppContext().getString(R.string.label_income);

        // The default is income, shown in green; an expense chart switches to red and the expense
        // label so the legend matches the bar color chosen in setExpenseChartData.
        if (isExpense == true) {
            legendEntry.formColor = colorRed;
            legendEntry.label = TimelyBillsApplication.getAppContext().getString(R.string.label_expense);
        }

        // Appends the total without its sign; for example, a total of -250.5 is shown as the
        // symbol followed by the formatted 250.5.
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            legendEntry.label += " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount((double) Math.abs(expenseAmt[0]));
        }

        legendLabels.add(legendEntry);
        // A custom legend replaces the automatic per-dataset entries, so exactly one entry is
        // shown.
        legend.setCustom(legendLabels);
    }

    /**
     * Draws grouped expense and income bars for each user, with the axes and legend hidden. The
     * values are printed above the bars instead.
     */
    public static void drawUserBarChart(Context context, BarChart chart, List<UserExpenseData> dataList) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        if (chart != null) {
            chart.clear();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);

        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(0f);
        // With a bar width of 0.38, a group space of 0.2 and a bar space of 0.02, each group is 2
        // × (0.38 + 0.02) + 0.2 = 1.0 wide, so n groups fill 0 to n and the extra 0.25 is trailing
        // margin.
        xAxis.setAxisMaximum(dataList.size() + 0.25f);
        // Centers each label under its group, since the grouped bars occupy whole units starting
        // at 0 rather than being centered on integers.
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextSize(12);
        xAxis.setTextColor(IconUtils.getTextColorBlack2(context, null));
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Legend options
        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(11);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setTextColor(IconUtils.getTextColorBlack2(context, log));
        legend.setEnabled(false);

        setUserBarChartData(context, chart, dataList);

    }

    /**
     * Like drawUserBarChart, but plots one expense bar per user, centered on its integer x
     * position.
     */
    public static void drawUserBarChartOffset(Context context, BarChart chart, List<UserExpenseData> dataList) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        if (chart != null) {
            chart.clear();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);

        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setEnabled(true);
        // Bars are centered on integers, so starting at -0.5 gives room for the bar at x 0; with a
        // width of 0.45 it spans -0.225 to 0.225.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(dataList.size() + 0.25f);
        xAxis.setTextSize(12);
        xAxis.setTextColor(IconUtils.getTextColorBlack2(context, null));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        // The left axis stays enabled with its labels hidden so that its minimum of 0 pins the
        // bars' baseline to zero.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Legend options
        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(11);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setTextColor(IconUtils.getTextColorBlack2(context, log));
        legend.setEnabled(false);

        setUserSingleBarChartData(context, chart, dataList);

    }

    /**
     * Builds a random "#RRGGBB" string by converting the number to hex by hand and left-padding it
     * with zeros.
     */
    public static String randomHexColor() {
        Random rand = new Random();
        // Draws from 0 to 0xFFFFFE, because nextInt excludes its bound.
        int value = rand.nextInt(0xFFFFFF);
        String hex = "";

        // Each pass takes the lowest hex digit and prepends it; digits from 10 to 15 become 'A' to
        // 'F' by offsetting from 'A'.
        while (value != 0) {
            int remainder = value % 16;
            if (remainder < 10)
                hex = Integer.toString(remainder) + hex;
            else {
                remainder += 'A' - 10;
                hex = (char) (remainder) + hex;
            }
            value /= 16;
        }
        // Pads to six digits; for example, the value 163 gives "A3", which is padded with four
        // zeros to "#0000A3", and a value of 0 gives an empty string padded to "#000000".
        return "#" + (hex.length() < 6 ? String.format("%0" + (6 - hex.length()) + "d", 0) : "") + hex;
    }

    /**
     * Puts bar data and line data into one CombinedData, then swaps in a rounded-corner bar
     * renderer. barData may be null, in which case only its width step is skipped.
     */
    public static void setupCombinedChart(CombinedChart chart, BarData barData, LineData lineData) {
        if (barData != null)
            barData.setBarWidth(0.5f);
        // Bars are drawn first, so the line is painted on top of them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);
        chart.setData(combinedData);

        // Created after chart.setData, so the chart already holds the combined data when
        // initBuffers runs next.
        RoundedBarChartRenderer rr = new RoundedBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        rr.setCornerRadius(20);
        rr.initBuffers();
        // replace the default bar renderer of the combined chart
        if (chart.getRenderer() instanceof CombinedChartRenderer) {
            // Only the first BarChartRenderer among the combined renderer's sub-renderers is
            // replaced; the line renderer is left as it is.
            List list = ((CombinedChartRenderer) chart.getRenderer()).getSubRenderers();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof BarChartRenderer) {
                    list.set(i, rr);
                    break;
                }
            }
        }
        chart.invalidate();
    }

    /**
     * Builds one line point per cashflow entry, at x index i, with the rounded otherAmount minus
     * the rounded amount. A null or empty list yields a line dataset with no points.
     */
    public static LineData buildNetBalanceData(List<CashflowEntry> data) {

        List<Entry> entries = new ArrayList<Entry>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                CashflowEntry d = data.get(i);
                // turn your data into Entry objects
                float yVal = 0.0F;
                // A null amount counts as zero, so a missing side does not drop the point.
                double exp = d.getOtherAmount() != null ? d.getOtherAmount() : 0.0D;
                double inc = d.getAmount() != null ? d.getAmount() : 0.0D;
                // Each side is rounded before subtracting; for example, otherAmount 120.6 and
                // amount 80.4 give 121 − 80 = 41.
                yVal = Math.round(exp) - Math.round(inc);
                entries.add(new Entry(i, yVal));
            }
        }

        // Plotted against the left axis in blue with circles at each point and no value text.
        LineDataSet dataSet = new LineDataSet(entries, "Net Balance");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(ChartUtils.colorBlue);

        dataSet.setCircleColor(ChartUtils.colorBlue);
        dataSet.setCircleColor(ChartUtils.colorBlue);

        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(4.5f);
        dataSet.setDrawIcons(false);
        dataSet.setDrawCircles(true);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawValues(false);

        List dataSets = new ArrayList();
        dataSets.add(dataSet);
        // create a data object with the datasets
        LineData data1 = new LineData(dataSets);

        return data1;
    }

    /**
     * Converts CashflowEntry rows to bar entries with one color per bar, sums the amounts into
     * expenseAmount[0], and sets the data on the chart. A null or empty list leaves the chart and
     * expenseAmount untouched.
     */
    public static void setExpenseChartData(Context context, BarChart chart, ArrayList expenseData, boolean isExpense, float[] expenseAmount) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            // expenseData is a raw list; each element is cast to CashflowEntry, so any other
            // element type throws and is caught below.
            if (expenseData != null && expenseData.size() > 0) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<BarEntry> expenseEntries = new ArrayList<BarEntry>();
                ArrayList<Integer> barColors = new ArrayList<Integer>();

                float totalExpenseAmount = 0.0f;
                // Each bar starts red; only a non-expense entry with a non-null amount turns
                // green. A null amount stays red at height 0.
                int barColor = colorRed;
                int barIndex = 0;

                for (int i = 0; i < expenseData.size(); i++) {
                    // Null elements are skipped without taking an index, so the bars stay
                    // contiguous from x 0.
                    CashflowEntry exp = (CashflowEntry) expenseData.get(i);
                    if (exp != null) {
                        barColor = colorRed;
                        // turn your data into Entry objects
                        float expenseAmt = 0.0f;
                        String label = null;
                        if (exp.getDate() != null) {
                            label = DateFormatter.format(exp.getDate(), currentUserId);
                        }

                        if (exp.getAmount() != null) {
                            expenseAmt = exp.getAmount().floatValue();
                            totalExpenseAmount = totalExpenseAmount + exp.getAmount().floatValue();
                            if (isExpense == false) {
                                barColor = colorGreen;
                            }
                        }

                        expenseEntries.add(new BarEntry(barIndex, expenseAmt));
                        // An entry without a date gets an empty label.
                        chartLabels.add(label != null ? new String(label) : "");

                        barColors.add(barColor);
                        // Advances only for entries that were added, keeping the bar index in step
                        // with barColors.
                        barIndex++;
                    }

                }

                // The sum of the raw amounts, with their signs kept; the caller takes the absolute
                // value for display.
                expenseAmount[0] = totalExpenseAmount;
                BarDataSet expenseBarDataSet = new BarDataSet(expenseEntries, "Expenses");
                // Clears the dataset's default color so the colors added next line up one to one
                // with the bars, in order.
                expenseBarDataSet.resetColors();
                for (Integer color : barColors) {
                    expenseBarDataSet.addColor(color);
                }

                ArrayList dataSets = new ArrayList();
                dataSets.add(expenseBarDataSet);

                BarData chartData = new BarData(dataSets);
                chartData.setValueTextSize(0f);
                chartData.setValueTextColor(IconUtils.getTextColorBlack2(context, log));
                // The data is attached only when a chart is given, but expenseAmount is still
                // filled in either case.
                if (chart != null) {

                    // rendering rounded corner for bar graph
                    RoundedBarChartRenderer roundedBarRenderer = new RoundedBarChartRenderer(chart,
                            chart.getAnimator(), chart.getViewPortHandler());
                    roundedBarRenderer.setCornerRadius(20);
                    chart.setRenderer(roundedBarRenderer);
                    chart.setData(chartData);
                }
            }

        } catch (Throwable t) {
            LogUtil.error(log, "setChartData()...unknown exception", t);
        }
    }

    /**
     * Builds grouped expense and income bars for each user, labels each group with the user's
     * first word of first name, and pushes the data to the chart on every loop pass.
     */
    public static void setUserBarChartData(Context context, BarChart chart, List<UserExpenseData> userExpenseList) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            if (userExpenseList != null && !userExpenseList.isEmpty()) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<String> legendNames = new ArrayList<String>();
                ArrayList<BarEntry> expenseEntries = new ArrayList<BarEntry>();
                ArrayList<BarEntry> incomeEntries = new ArrayList<BarEntry>();

                int i = 0;
                // The chart's data is replaced on each pass, so what remains is the last BarData
                // built, which holds the entries for every element seen so far.
                for (UserExpenseData userExpenseData : userExpenseList) {
                    if (userExpenseData != null) {

                        float expenseValue = 0.0f;
                        float incomeValue = 0.0f;

                        if (userExpenseData.getExpenseAmount() != null) {
                            expenseValue = userExpenseData.getExpenseAmount().floatValue();
                        }

                        if (userExpenseData.getIncomeAmount() != null) {
                            incomeValue = userExpenseData.getIncomeAmount().floatValue();
                        }

                        // i advances even for null elements, so each element's x value is its
                        // position in the list.
                        expenseEntries.add(new BarEntry(i, expenseValue));
                        legendNames.add(context.getString(R.string.label_expense));

                        incomeEntries.add(new BarEntry(i, incomeValue));
                        legendNames.add(context.getString(R.string.label_income));

                        // Looks up the user by id for the label; a missing user or an empty first
                        // name gives an empty label.
                        UserModel userModel = UserDao.getInstance().getUser(userExpenseData.getUserId());
                        String firstName = "";
                        if (userModel != null && userModel.getFirstName() != null
                                && userModel.getFirstName().length() > 0) {
                            // Keeps only the text before the first space; for example, a first
                            // name of "A B" gives the label "A".
                            String[] s = userModel.getFirstName().split(" ");
                            if (s != null && s.length > 0) {
                                firstName = s[0];
                            }
                        }
                        chartLabels.add(firstName);

                        BarDataSet expenseBarDataSet = new BarDataSet(expenseEntries, firstName);
                        expenseBarDataSet.setColors(colorRed);
                        BarDataSet incomeBarDataSet = new BarDataSet(incomeEntries, firstName);
                        incomeBarDataSet.setColors(colorGreen);
                        expenseBarDataSet.setValueTextSize(12f);
                        expenseBarDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, null));

                        incomeBarDataSet.setValueTextSize(12f);
                        incomeBarDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, null));

                        // The expense set comes first, so in each group the red bar is on the left
                        // and the green one on the right.
                        BarData chartData = new BarData(expenseBarDataSet, incomeBarDataSet);
                        chartData.setBarWidth(0.38f);
                        // Starts the groups at x 0 with a group space of 0.2 and a bar space of
                        // 0.02; with the 0.38 width this makes each group exactly one unit wide.
                        chartData.groupBars(0f, 0.2f, 0.02f);

                        // Installs the rounded renderer, bottom padding for the labels and a
                        // formatter over the labels collected so far, then redraws the chart.
                        if (chart != null) {

                            // rendering rounded corner for bar graph
                            RoundedBarChartRenderer roundedBarRenderer = new RoundedBarChartRenderer(chart,
                                    chart.getAnimator(), chart.getViewPortHandler());
                            roundedBarRenderer.setCornerRadius(20);
                            chart.setRenderer(roundedBarRenderer);

                            chart.setExtraBottomOffset(20f);

                            chart.setData(chartData);
                            chart.getXAxis().setValueFormatter(new StringArrayFormatter(chartLabels));

                            chart.invalidate();
                        }
                    }
                    i++;
                }
            }

        } catch (Throwable t) {
            LogUtil.error(log, "setChartData()...unknown exception", t);
        }
    }

    /**
     * Like setUserBarChartData, but only the expense set is plotted, with a bar width of 0.45 and
     * labels from the truncated first name.
     */
    public static void setUserSingleBarChartData(Context context, BarChart chart, List<UserExpenseData> userExpenseList) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            if (userExpenseList != null && !userExpenseList.isEmpty()) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<String> legendNames = new ArrayList<String>();
                ArrayList<BarEntry> expenseEntries = new ArrayList<BarEntry>();
                ArrayList<BarEntry> incomeEntries = new ArrayList<BarEntry>();

                int i = 0;
                for (UserExpenseData userExpenseData : userExpenseList) {
                    if (userExpenseData != null) {

                        float expenseValue = 0.0f;
                        float incomeValue = 0.0f;

                        if (userExpenseData.getExpenseAmount() != null) {
                            expenseValue = userExpenseData.getExpenseAmount().floatValue();
                        }

                        if (userExpenseData.getIncomeAmount() != null) {
                            incomeValue = userExpenseData.getIncomeAmount().floatValue();
                        }

                        expenseEntries.add(new BarEntry(i, expenseValue));
                        legendNames.add(context.getString(R.string.label_expense));

                        incomeEntries.add(new BarEntry(i, incomeValue));
                        legendNames.add(context.getString(R.string.label_income));

                        // Each user is looked up by id; a null user gives an empty label, and
                        // otherwise the name is shortened with a limit of 12.
                        UserModel userModel = UserDao.getInstance().getUser(userExpenseData.getUserId());
                        // A missing user gets an empty label.
                        String firstName = userModel != null ? UserSession.truncateFirstName(userModel.getFirstName(), 12) : "";
                        chartLabels.add(firstName);

                        BarDataSet expenseBarDataSet = new BarDataSet(expenseEntries, firstName);
                        expenseBarDataSet.setColors(colorRed);
                        BarDataSet incomeBarDataSet = new BarDataSet(incomeEntries, firstName);
                        incomeBarDataSet.setColors(colorGreen);
                        expenseBarDataSet.setValueTextSize(12f);
                        expenseBarDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, null));

                        incomeBarDataSet.setValueTextSize(12f);
                        incomeBarDataSet.setValueTextColor(IconUtils.getTextColorBlack2(context, null));

                        // Only expense bars are drawn; the income set is built and styled but not
                        // passed to the BarData.
                        BarData chartData = new BarData(expenseBarDataSet);
                        chartData.setBarWidth(0.45f);

                        if (chart != null) {

                            // rendering rounded corner for bar graph
                            RoundedBarChartRenderer roundedBarRenderer = new RoundedBarChartRenderer(chart,
                                    chart.getAnimator(), chart.getViewPortHandler());
                            roundedBarRenderer.setCornerRadius(20);
                            chart.setRenderer(roundedBarRenderer);

                            chart.setExtraBottomOffset(20f);

                            chart.setData(chartData);
                            chart.getXAxis().setValueFormatter(new StringArrayFormatter(chartLabels));

                            chart.invalidate();
                        }
                    }
                    i++;
                }
            }

        } catch (Throwable t) {
            LogUtil.error(log, "setChartData()...unknown exception", t);
        }
    }

    /**
     * Returns the color used for an empty pie chart. It falls back to the application context when
     * none is passed, and to Color.GRAY when there is still no context or the lookup throws.
     */
    public static int emptyPieChartColor2(Context context) {
        int emptyColor = Color.GRAY;
        try {
            if (context == null) {
                context = TimelyBillsApplication.getAppContext();
            }

            if (context != null) {
                emptyColor = context.getResources().getColor(R.color.text_color_xlight);
            }
        } catch (Throwable t) {
            LogUtil.error(log, "emptyPieChartColor()...unknown exception:", t);
        }
        return emptyColor;
    }

    /**
     * Parses a color string, and returns 0 (fully transparent as an ARGB int) for a null, empty or
     * unparseable input.
     */
    public static int parseColorOrDefault(final String color) {
        int pColor = 0;
        // Color.parseColor throws on a bad format; the exception is swallowed, so the result stays
        // 0.
        if (color != null && color.length() > 0) {
            try {
                pColor = Color.parseColor(color);
            } catch (Exception ex) {
            }
        }
        return pColor;
    }
}
