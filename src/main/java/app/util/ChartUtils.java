package app.util;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;

import app.alerts.UserDao;
import app.cashflow.CashflowEntry;
import app.date.DateFormatter;
import app.log.LogUtil;
import app.util2.RoundedBarChartRenderer;
import app.util2.RoundedCombinedBarRenderer;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import w3.h_2;

public abstract class ChartUtils {

    public static final e9.b_2 log = e9.c_2.d(ChartUtils.class);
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
    public static final int themeColor = TimelyBillsApplication.getAppContext().getResources().getColor(R.color.colorPrimary);
    public static String[] labelNames = {
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_legend_expenses),
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_legend_income),
            TimelyBillsApplication.getAppContext().getString(R.string.label_income_expense_bar_chart_pl)};


    private static int currentUserId;


    public static void drawBarChart2(Context context, BarChart chart, boolean isExpense, ArrayList<CashflowEntry> data) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        // Single-element array acting as an out-parameter: setExpenseChartData writes the summed
        // amount into slot 0 so the legend text built below can show the total.
        float[] expenseAmt = new float[1];
        // The null check guards only this call; every call after it uses chart unconditionally, so
        // a null chart still fails on the next line.
        if (chart != null) {
            chart.k();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);

        w3.c_2 desc = new w3.c_2();
        desc.o("");
        chart.setDescription(desc);

        h_2 xAxis = chart.getXAxis();
        xAxis.e0(h_2.a_2.BOTTOM);
        xAxis.O(false);
        xAxis.V(3, true);
        xAxis.i(11);
        xAxis.c0(true);
        xAxis.L(0f);
        xAxis.R(1f);
        xAxis.h(IconUtils.getTextColorBlack2(context, log));
        // Labels and the axis maximum are set only for non-empty data; with null or empty data the
        // axis keeps whatever range it had before.
        if (data != null && data.size() > 0) {
            // One label per entry, in list order, so label position i lines up with bar index i as
            // long as no entry is null.
            List chartLabels = data.stream().map(s -> s.getDate()).collect(Collectors.toList());
            xAxis.Y(new DateAxisFormatter2(chartLabels, currentUserId));
            // The axis maximum is padded by 4 past the entry count, e.g. 7 entries give a maximum
            // of 11.
            xAxis.J(data.size() + 4);
        }

        ChartValueFormatter yAxisFormatter = new ChartValueFormatter();

        w3.i_2 leftAxis = chart.getAxisLeft();
        leftAxis.V(6, false);
        leftAxis.P(true);
        leftAxis.N(true);
        leftAxis.O(true);
        leftAxis.Y(yAxisFormatter);
        leftAxis.p0(w3.i_2.b_2.OUTSIDE_CHART);
        leftAxis.i(12);
        leftAxis.h(IconUtils.getTextColorBlack2(context, log));
        leftAxis.q0(15f);

        w3.i_2 rightAxis = chart.getAxisRight();
        rightAxis.O(false);
        rightAxis.V(6, false);
        rightAxis.P(false);
        rightAxis.N(false);
        rightAxis.q0(15f);

        // Legend options
        w3.e_2 legend = chart.getLegend();
        legend.M(w3.e_2.d_2.LEFT);
        legend.O(w3.e_2.f_2.BOTTOM);
        legend.N(w3.e_2.e_3.HORIZONTAL);
        legend.I(false);
        legend.K(w3.e_2.c_2.SQUARE);
        legend.L(9f);
        legend.i(11);
        legend.Q(10f);
        legend.R(10f);
        legend.h(IconUtils.getTextColorBlack2(context, log));

        chart.setMaxVisibleValueCount(60);
        // Must run before the legend text is built, because it fills expenseAmt[0]; if it throws
        // or the data is empty, the total stays 0.
        setExpenseChartData(context, chart, data, isExpense, expenseAmt);

        List<w3.f_2> legendLabels = new ArrayList<>();
        w3.f_2 legendEntry1 = new w3.f_2();
        legendEntry1.f = colorGreen;
        legendEntry1.a = TimelyBillsApplication.getAppContext().getString(R.string.label_income);

        // Income (green) is the default entry; the expense flag swaps in the red colour and
        // expense label.
        if (isExpense == true) {
            legendEntry1.f = colorRed;
            legendEntry1.a = TimelyBillsApplication.getAppContext().getString(R.string.label_expense);
        }

        // The total is appended as an absolute value, so a negative sum shows without its sign.
        if (CurrencyFormatter.getCurrencySymbol() != null) {
            legendEntry1.a += " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(expenseAmt[0]));
        }

        legendLabels.add(legendEntry1);
        legend.H(legendLabels);
    }

    public static void drawUserBarChart(Context context, BarChart chart, List<UserExpenseData> dataList) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        if (chart != null) {
            chart.k();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);

        w3.c_2 desc = new w3.c_2();
        desc.o("");
        chart.setDescription(desc);

        h_2 xAxis = chart.getXAxis();
        xAxis.O(false);
        xAxis.R(1f);
        xAxis.d0(0f);
        xAxis.e0(h_2.a_2.BOTTOM);
        xAxis.S(true);
        xAxis.g(true);
        xAxis.L(0f);
        // The axis maximum is the user count plus a quarter, e.g. 3 users give 3.25.
        xAxis.J(dataList.size() + 0.25f);
        xAxis.M(true);
        xAxis.i(12);
        xAxis.h(IconUtils.getTextColorBlack2(context, null));
        xAxis.c0(true);

        w3.i_2 leftAxis = chart.getAxisLeft();
        leftAxis.g(false);
        leftAxis.V(6, false);
        leftAxis.O(false);
        leftAxis.N(false);
        leftAxis.P(false);

        w3.i_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);

        // Legend options
        w3.e_2 legend = chart.getLegend();
        legend.M(w3.e_2.d_2.LEFT);
        legend.O(w3.e_2.f_2.BOTTOM);
        legend.N(w3.e_2.e_3.HORIZONTAL);
        legend.I(false);
        legend.K(w3.e_2.c_2.SQUARE);
        legend.i(11);
        legend.Q(10f);
        legend.R(10f);
        legend.h(IconUtils.getTextColorBlack2(context, log));
        legend.g(false);

        // Data is attached after the axes and legend are configured.
        setUserBarChartData(context, chart, dataList);

    }

    public static void drawUserBarChartOffset(Context context, BarChart chart, List<UserExpenseData> dataList) {
        LogUtil.info(log, "drawBarChart()...set bar chart data");
        if (chart != null) {
            chart.k();
        }
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);

        w3.c_2 desc = new w3.c_2();
        desc.o("");
        chart.setDescription(desc);

        h_2 xAxis = chart.getXAxis();
        xAxis.O(false);
        xAxis.R(1f);
        xAxis.d0(0f);
        xAxis.e0(h_2.a_2.BOTTOM);
        xAxis.S(true);
        xAxis.g(true);
        // Starting at -0.5 leaves half a bar of room before the first bar at index 0, unlike the 0
        // start in drawUserBarChart.
        xAxis.L(-0.5f);
        xAxis.J(dataList.size() + 0.25f);
        xAxis.i(12);
        xAxis.h(IconUtils.getTextColorBlack2(context, null));

        w3.i_2 leftAxis = chart.getAxisLeft();
        leftAxis.g(true);
        leftAxis.V(6, false);
        leftAxis.O(false);
        leftAxis.N(false);
        leftAxis.P(false);
        // Pins the left axis minimum at 0 so bars grow from a zero baseline.
        leftAxis.L(0f);

        w3.i_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);

        // Legend options
        w3.e_2 legend = chart.getLegend();
        legend.M(w3.e_2.d_2.LEFT);
        legend.O(w3.e_2.f_2.BOTTOM);
        legend.N(w3.e_2.e_3.HORIZONTAL);
        legend.I(false);
        legend.K(w3.e_2.c_2.SQUARE);
        legend.i(11);
        legend.Q(10f);
        legend.R(10f);
        legend.h(IconUtils.getTextColorBlack2(context, log));
        legend.g(false);

        setUserSingleBarChartData(context, chart, dataList);

    }

    /**
     * Returns a "#RRGGBB" string. nextInt(0xFFFFFF) is exclusive, so pure white is never produced.
     */
    public static String randomHexColor() {
        Random rand = new Random();
        int value = rand.nextInt(0xFFFFFF);
        String hex = "";

        // Builds uppercase hex digits least-significant first by prepending; for value 0 the loop
        // never runs and hex stays empty.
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
        // Left-pads with zeros to six digits, e.g. value 0xABC gives "ABC", padded to "#000ABC";
        // value 0 gives "#000000".
        return "#" + (hex.length() < 6 ? String.format("%0" + (6 - hex.length()) + "d", 0) : "") + hex;
    }

    public static void setupCombinedChart(CombinedChart chart, x3.a_2 barData, x3.n_2 lineData) {
        // barData may be null; lineData is passed on unchecked.
        if (barData != null)
            barData.A(0.5f);
        // Bars are drawn first so the line lies on top of them.
        chart.setDrawOrder(new CombinedChart.a_2[]{CombinedChart.a_2.BAR, CombinedChart.a_2.LINE});
        x3.k_2 combinedData = new x3.k_2();
        combinedData.F(barData);
        combinedData.G(lineData);
        chart.setData(combinedData);

        RoundedCombinedBarRenderer rr = new RoundedCombinedBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        rr.setCornerRadius(20);
        rr.f();
        // replace the default bar renderer of the combined chart
        if (chart.getRenderer() instanceof E3.f_2) {
            List list = ((E3.f_2) chart.getRenderer()).i();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof E3.b_2) {
                    list.set(i, rr);
                    break;
                }
            }
        }
        chart.invalidate();
    }

    public static x3.n_2 buildNetBalanceData(List<CashflowEntry> data) {

        List<x3.m_2> entries = new ArrayList<x3.m_2>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                CashflowEntry d = data.get(i);
                // turn your data into Entry objects
                float yVal = 0.0F;
                double exp = d.getOtherAmount() != null ? d.getOtherAmount() : 0.0D;
                double inc = d.getAmount() != null ? d.getAmount() : 0.0D;
                // Each side is rounded to a whole number before subtracting, e.g. other 120.6 and
                // amount 50.4 give 121 - 50 = 71; a null amount counts as 0.
                yVal = Math.round(exp) - Math.round(inc);
                // The x value is the list index, so it lines up with the x labels built from the
                // same list.
                entries.add(new x3.m_2(i, yVal));
            }
        }

        x3.o_2 dataSet = new x3.o_2(entries, "Net Balance");
        dataSet.A0(w3.i_2.a_2.LEFT);
        dataSet.B0(ChartUtils.colorBlue);

        dataSet.U0(ChartUtils.colorBlue);
        dataSet.U0(ChartUtils.colorBlue);

        dataSet.R0(2.5f);
        dataSet.X0(4.5f);
        dataSet.E0(false);
        dataSet.a1(true);
        dataSet.b1(x3.o_2.a_2.LINEAR);
        dataSet.a(false);

        List dataSets = new ArrayList();
        dataSets.add(dataSet);
        // create a data object with the datasets
        x3.n_2 data1 = new x3.n_2(dataSets);

        return data1;
    }

    /**
     * expenseAmount must have at least one slot; slot 0 receives the sum of all non-null amounts.
     * Any failure is logged and swallowed, so the chart may be left without data.
     */
    public static void setExpenseChartData(Context context, BarChart chart, ArrayList expenseData, boolean isExpense, float[] expenseAmount) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            if (expenseData != null && expenseData.size() > 0) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<x3.c_2> expenseEntries = new ArrayList<x3.c_2>();
                ArrayList<Integer> barColors = new ArrayList<Integer>();

                float totalExpenseAmount = 0.0f;
                int barColor = colorRed;
                int barIndex = 0;

                for (int i = 0; i < expenseData.size(); i++) {
                    CashflowEntry exp = (CashflowEntry) expenseData.get(i);
                    if (exp != null) {
                        // The colour resets for each entry, so only entries with a non-null amount
                        // turn green in income mode.
                        barColor = colorRed;
                        // turn your data into Entry objects
                        float expenseAmt = 0.0f;
                        String label = null;
                        if (exp.getDate() != null) {
                            // The label stays null when the date is null.
                            label = DateFormatter.formatDate(exp.getDate(), currentUserId);
                        }

                        if (exp.getAmount() != null) {
                            expenseAmt = (float) exp.getAmount().floatValue();
                            totalExpenseAmount = totalExpenseAmount + (float) exp.getAmount().floatValue();
                            if (isExpense == false) {
                                barColor = colorGreen;
                            }
                        }

                        expenseEntries.add(new x3.c_2(barIndex, (float) expenseAmt));
                        // new String(null) throws, so an entry without a date aborts the whole
                        // method through the catch below.
                        chartLabels.add(new String(label));

                        barColors.add(barColor);
                        // barIndex advances only for non-null entries, so null elements leave no
                        // gap on the x axis.
                        barIndex++;
                    }

                }

                expenseAmount[0] = totalExpenseAmount;
                x3.b_2 expenseBarDataSet = new x3.b_2(expenseEntries, "Expenses");
                // The default colour list is cleared so that the per-bar colours added next line
                // up one-to-one with the entries.
                expenseBarDataSet.z0();
                for (Integer color : barColors) {
                    expenseBarDataSet.y0(color);
                }

                ArrayList dataSets = new ArrayList();
                dataSets.add(expenseBarDataSet);

                x3.j_2 chartData = new x3.a_2(dataSets);
                chartData.w(0f);
                chartData.v(IconUtils.getTextColorBlack2(context, log));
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

    public static void setUserBarChartData(Context context, BarChart chart, List<UserExpenseData> userExpenseList) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            if (userExpenseList != null && !userExpenseList.isEmpty()) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<String> legendNames = new ArrayList<String>();
                ArrayList<x3.c_2> expenseEntries = new ArrayList<x3.c_2>();
                ArrayList<x3.c_2> incomeEntries = new ArrayList<x3.c_2>();

                int i = 0;
                // The loop rebuilds data sets from the growing entry lists and sets the chart data
                // again on every element; the chart ends up showing the data from the last pass.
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

                        expenseEntries.add(new x3.c_2(i, expenseValue));
                        legendNames.add(context.getString(R.string.label_expense));

                        incomeEntries.add(new x3.c_2(i, incomeValue));
                        legendNames.add(context.getString(R.string.label_income));

                        UserModel userModel = UserDao.getInstance().getUser(userExpenseData.getUserId());
                        String firstName = "";
                        if (userModel != null && userModel.getFirstName() != null
                                && userModel.getFirstName().length() > 0) {
                            String[] s = userModel.getFirstName().split(" ");
                            if (s != null && s.length > 0) {
                                firstName = s[0];
                            }
                        }
                        chartLabels.add(firstName);

                        x3.b_2 expenseBarDataSet = new x3.b_2(expenseEntries, firstName);
                        expenseBarDataSet.D0(colorRed);
                        x3.b_2 incomeBarDataSet = new x3.b_2(incomeEntries, firstName);
                        incomeBarDataSet.D0(colorGreen);
                        expenseBarDataSet.t(12f);
                        expenseBarDataSet.S(IconUtils.getTextColorBlack2(context, null));

                        incomeBarDataSet.t(12f);
                        incomeBarDataSet.S(IconUtils.getTextColorBlack2(context, null));

                        x3.a_2 chartData = new x3.a_2(expenseBarDataSet, incomeBarDataSet);
                        chartData.A(0.45f);
                        // Groups the expense and income bars per user starting at x = 0, with 0.2
                        // group space and 0.02 bar space.
                        chartData.z(0f, 0.2f, 0.02f);

                        if (chart != null) {

                            // rendering rounded corner for bar graph
                            RoundedBarChartRenderer roundedBarRenderer = new RoundedBarChartRenderer(chart,
                                    chart.getAnimator(), chart.getViewPortHandler());
                            roundedBarRenderer.setCornerRadius(20);
                            chart.setRenderer(roundedBarRenderer);

                            chart.setExtraBottomOffset(20f);

                            chart.setData(chartData);
                            chart.getXAxis().Y(new y3.e_2(chartLabels));

                            chart.invalidate();
                        }
                    }
                    // i also advances for null elements, so a null entry leaves an empty slot on
                    // the axis.
                    i++;
                }
            }

        } catch (Throwable t) {
            LogUtil.error(log, "setChartData()...unknown exception", t);
        }
    }

    public static void setUserSingleBarChartData(Context context, BarChart chart, List<UserExpenseData> userExpenseList) {
        LogUtil.info(log, "setChartData()...start ");
        try {
            if (userExpenseList != null && !userExpenseList.isEmpty()) {

                ArrayList<String> chartLabels = new ArrayList<String>();
                ArrayList<String> legendNames = new ArrayList<String>();
                ArrayList<x3.c_2> expenseEntries = new ArrayList<x3.c_2>();
                ArrayList<x3.c_2> incomeEntries = new ArrayList<x3.c_2>();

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

                        expenseEntries.add(new x3.c_2(i, expenseValue));
                        legendNames.add(context.getString(R.string.label_expense));

                        incomeEntries.add(new x3.c_2(i, incomeValue));
                        legendNames.add(context.getString(R.string.label_income));

                        UserModel userModel = UserDao.getInstance().getUser(userExpenseData.getUserId());
                        // Unlike setUserBarChartData, userModel is used without a null check; a
                        // missing user throws and is caught below, ending the loop.
                        String firstName = UserSession.truncateFirstName(userModel.getFirstName(), 12);
                        chartLabels.add(firstName);

                        x3.b_2 expenseBarDataSet = new x3.b_2(expenseEntries, firstName);
                        expenseBarDataSet.D0(colorRed);
                        x3.b_2 incomeBarDataSet = new x3.b_2(incomeEntries, firstName);
                        incomeBarDataSet.D0(colorGreen);
                        expenseBarDataSet.t(12f);
                        expenseBarDataSet.S(IconUtils.getTextColorBlack2(context, null));

                        incomeBarDataSet.t(12f);
                        incomeBarDataSet.S(IconUtils.getTextColorBlack2(context, null));

                        // Only the expense data set is shown; the income data set is built but not
                        // added.
                        x3.a_2 chartData = new x3.a_2(expenseBarDataSet);
                        chartData.A(0.45f);

                        if (chart != null) {

                            // rendering rounded corner for bar graph
                            RoundedBarChartRenderer roundedBarRenderer = new RoundedBarChartRenderer(chart,
                                    chart.getAnimator(), chart.getViewPortHandler());
                            roundedBarRenderer.setCornerRadius(20);
                            chart.setRenderer(roundedBarRenderer);

                            chart.setExtraBottomOffset(20f);

                            chart.setData(chartData);
                            chart.getXAxis().Y(new y3.e_2(chartLabels));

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
     * Falls back to the application context when none is given; if the lookup fails, Color.GRAY is
     * returned.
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
     * Returns 0 (fully transparent black) for null, empty or unparseable input instead of
     * throwing.
     */
    public static int parseColorOrDefault(final String color) {
        int pColor = 0;
        if (color != null && color.length() > 0) {
            try {
                pColor = Color.parseColor(color);
            } catch (Exception ex) {
            }
        }
        return pColor;
    }
}
