/*
 * Builds and refreshes a home-screen widget that shows the current month's spending as a donut
 * chart, up to three category rows and buttons to open the app, add an expense or income, buy the
 * widget and refresh. Each update runs loadCategoryExpenseData7 to fill the instance fields
 * expenseByCategory, expenseDataList and totalExpense. buildLayout3 then reads those fields to
 * fill the RemoteViews and draws the chart off-screen into a bitmap. updateWidget attaches click
 * PendingIntents and pushes the views to AppWidgetManager. Refresh and loader broadcasts are
 * passed on to BudgetSyncNotifier by their action name.
 */
package in.dortavik.timelybills.widget;

import app.log.LogUtil;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import app.chart.format.PercentFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.ExpenseInsights;
import app.util.IconUtils;
import app.util.ReverseOrderComparator;
import app.util.SubscriptionUtils;
import app.util.TransactionHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.alerts.TransactionQueryService;

import sync.BudgetSyncNotifier;

/**
 * App widget showing this month's spending by category, with quick add actions.
 */
public class AddExpensesWidget extends AppWidgetProvider {


        private static final Logger logger = LoggerFactory.getLogger(AddExpensesWidget.class);
        /**
         * Holds the views from the latest buildLayout3 call on this instance; onReceive passes it
         * to the loader show and hide helpers.
         */
        private RemoteViews remoteViews;
        /**
         * Static, so it is shared by all instances; updateWidget passes it to buildLayout3 as
         * display_large.
         */
        private static boolean largeLayout = false;
        /**
         * Raw map from CategoryModel to its Double spending total. It stays null until the first
         * load. Each load first replaces it with an empty map, then with the grouped map sorted by
         * value, whose iteration order decides which categories fill the three rows and the slice
         * order.
         */
        private LinkedHashMap expenseByCategory = null;
        /**
         * Categories whose amount was non-null in the last chart build, in map order, including
         * those too small to get a slice; cleared on each build.
         */
        private List chartCategories = new ArrayList();
        /**
         * Per-category rows returned by the month query, before grouping.
         */
        private List expenseDataList = null;
        /**
         * Sum of the row amounts for the month; reset to zero only when the query returns at least
         * one row.
         */
        private Double totalExpense = 0d;

        /**
         * Fills a fresh widget_spending_layout from the fields set by loadCategoryExpenseData7, so
         * that load must run first. It also stores the result in the remoteViews field.
         */
        private RemoteViews buildLayout3(Context context, int appWidgetId, boolean display_large) {

                LogUtil.info(logger, "buildLayout()...start largeLayout: " + display_large);
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_spending_layout);
                // The purchase banner shows whenever the widget has not been bought, whatever data
                // is present.
                if (!SubscriptionUtils.hasWidgetPurchase()) {
                        remoteViews.setViewVisibility(R.id.layoutWidgetPurchase, View.VISIBLE);
                } else {
                        remoteViews.setViewVisibility(R.id.layoutWidgetPurchase, View.GONE);
                }

                remoteViews.setTextViewText(R.id.tvTitle, TimelyBillsApplication.f().getString(R.string.lbl_spending_chart_title));

                // Currency symbol, one space, then the formatted total, e.g. symbol + " " + the
                // formatted 250.5.
                remoteViews.setTextViewText(R.id.tvTotalSpendingAmount, CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(this.totalExpense));

                // These arrays run in parallel: index i in each refers to the same row, so one
                // index picks a row's icon, color dot, name, amount and container.
                Integer[] imageIds = {R.id.ivIcon1, R.id.ivIcon2, R.id.ivIcon3};
                Integer[] imageColorIds = {R.id.imageColor1, R.id.imageColor2, R.id.imageColor3};
                Integer[] txtCatLabelIds = {R.id.tvCategoryName1, R.id.tvCategoryName2, R.id.tvCategoryName3};
                Integer[] txtCatAmountIds = {R.id.tvCategoryAmount1, R.id.tvCategoryAmount2, R.id.tvCategoryAmount3};
                Integer[] layoutWidgetIds = {R.id.layoutWidget1, R.id.layoutWidget2, R.id.layoutWidget3};


                // set pie chart bitmap
                Bitmap bitmap = generatePieChartBitmap2(context);
                // If no bitmap comes back, the chart view keeps whatever image the layout already
                // had.
                if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.ivChart, bitmap);
                }

                // The data branch runs only for a non-null, non-empty map; otherwise the no-data
                // message replaces the total and the more label.
                if (this.expenseByCategory != null && this.expenseByCategory.size() > 0) {
                        remoteViews.setViewVisibility(R.id.tvTotalSpendingAmount, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.tvMore, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.tvNoData, View.GONE);

                        // Only the first three keys fill rows; later keys just advance index. With
                        // five categories, rows 0 to 2 get keys 0 to 2 and index ends at 5.
                        int index = 0;
                        for (Object entry : this.expenseByCategory.keySet()) {
                                CategoryModel category = (CategoryModel) entry;
                                if (index < 3) {
                                        setCategoryIcon(context, category, remoteViews, imageIds[index], imageColorIds[index]);
                                        // The map is raw, so its value is cast back to Double and
                                        // formatted to two decimals after the currency symbol.
                                        remoteViews.setTextViewText(txtCatAmountIds[index], CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal((Double) this.expenseByCategory.get(category)));
                                        remoteViews.setTextViewText(txtCatLabelIds[index], category.getName());
                                }
                                index++;
                        }
                        // Rows without a category are hidden: with two categories, rows 0 and 1
                        // are visible and row 2 is GONE.
                        for (int i = 0; i < 3; i++) {
                                if (i >= this.expenseByCategory.size()) {
                                        remoteViews.setViewVisibility(layoutWidgetIds[i], View.GONE);
                                } else {
                                        remoteViews.setViewVisibility(layoutWidgetIds[i], View.VISIBLE);
                                }
                        }
                        int categoryCount = this.expenseByCategory.size();
                        // With five categories the label reads "+2 ", then the localized more-menu
                        // title, then "...".
                        if (categoryCount > 3) {
                                remoteViews.setTextViewText(R.id.tvMore, "+" + (categoryCount - 3) + " " + TimelyBillsApplication.f().getString(R.string.title_more_menu) + "...");
                                remoteViews.setViewVisibility(R.id.tvMore, View.VISIBLE);
                        } else {
                                remoteViews.setViewVisibility(R.id.tvMore, View.GONE);
                        }

                } else {
                        //set no data message
                        remoteViews.setViewVisibility(R.id.tvMore, View.GONE);
                        remoteViews.setViewVisibility(R.id.tvTotalSpendingAmount, View.GONE);
                        remoteViews.setViewVisibility(R.id.tvNoData, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tvNoData, TimelyBillsApplication.f().getString(R.string.msg_no_expenses));

                        // In this branch the map is empty, so its size is 0 and each of the three
                        // rows is set GONE.
                        for (int i = 0; i < 3; i++) {
                                if (i >= this.expenseByCategory.size()) {
                                        remoteViews.setViewVisibility(layoutWidgetIds[i], View.GONE);
                                } else {
                                        remoteViews.setViewVisibility(layoutWidgetIds[i], View.VISIBLE);
                                }
                        }
                }
                return remoteViews;

        }

        /**
         * A RemoteViews widget can only take the chart as an image, so this builds a PieChart view
         * that is never attached to a window. It styles the view as a donut, fills its data and
         * draws it onto a 360 by 360 ARGB_8888 bitmap, which is returned.
         */
        private Bitmap generatePieChartBitmap2(Context context) {

                LogUtil.info(logger, "generatePieChartBitmap()...starts");

                PieChart mChart = new PieChart(context);

                mChart.setDrawHoleEnabled(true);
                mChart.getLegend().setEnabled(false);
                // The hole shows the current month's name in bold, 14 size, in the color IconUtils
                // supplies.
                mChart.setCenterText(DateUtils.formatMonthName(new Date()));
                mChart.setCenterTextSize(14f);
                mChart.setCenterTextColor(IconUtils.getTextColorBlack2(context, logger));
                mChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);

                // An empty description keeps the chart library from drawing its default
                // description text in a corner.
                Description description = new Description();
                description.setText("");
                mChart.setDescription(description);
                mChart.setDrawSliceText(false);
                mChart.setHoleColor(IconUtils.getTextColorFallback(context, logger));
                // Hole radius 58 and transparent circle 61 are percentages of the chart radius;
                // the gap between them draws a see-through ring around the hole.
                mChart.setHoleRadius(58f);

                // Percent mode makes the chart scale entries to their share of the sum; the
                // entries from setSpendingChartData2 already hold percentages.
                mChart.setUsePercentValues(true);

                mChart.setTransparentCircleRadius(61f);
                mChart.setDrawCenterText(true);
                // A full 360-degree sweep with the first slice starting at 270 degrees, the top of
                // the circle.
                mChart.setMaxAngle(360f);
                mChart.setRotationAngle(270f);

                // Data must be set before layout and draw, or the bitmap shows the chart's empty
                // state.
                setSpendingChartData2(mChart);
                int width = 360;
                int height = 360;

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                // Layout it
                mChart.layout(0, 0, width, height);
                // The view has no parent to size it, so the explicit layout call above gives it
                // its 360 by 360 bounds; without it the view has zero size and draws nothing.
                mChart.draw(canvas);

                return bitmap;
        }

        /**
         * Picks the target for the logo and the purchase button. A stored, non-blank security pin
         * opens the app. Without one, the purchase screen opens if the widget is unbought, and
         * otherwise the app opens. A pin of "  " trims to empty, so it counts as no pin.
         */
        public static PendingIntent getSecurityPinIntent(Context context) {

                String securityPin = null;
                SharedPreferences sharedPreferences = TimelyBillsApplication.s();
                if (sharedPreferences != null) {
                        securityPin = sharedPreferences.getString("security_pin", null);
                }

                if (securityPin != null && securityPin.trim().length() > 0) {
                        return createExpenseIntent(context);
                } else if (!SubscriptionUtils.hasWidgetPurchase()) {
                        return createSubscriptionIntent(context);
                } else {
                        return createExpenseIntent(context);
                }
        }

        /**
         * Opens AppStartupActivity with extras naming AddTransactionActivity as the caller and
         * flagging the spending menu and an updated view.
         */
        public static PendingIntent createExpenseIntent(Context context) {
                Intent i = new Intent(context, AppStartupActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses a running startup activity and clears whatever
                // sits above it, instead of stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("caller_activity", AddTransactionActivity.class.getName());
                i.putExtra("menu_spending", true);
                i.putExtra("view_updated", true);
                // A time-based action makes this Intent differ from earlier ones under
                // Intent.filterEquals, so the system does not reuse an older matching
                // PendingIntent.
                i.setAction(Long.toString(System.currentTimeMillis()));

                // The parent stack from the manifest goes under the target, so Back leads through
                // the app's parent activities instead of leaving the app.
                final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(AppStartupActivity.class);
                stackBuilder.addNextIntent(i);

                // FLAG_IMMUTABLE stops the launcher from changing the Intent; FLAG_UPDATE_CURRENT
                // swaps in the new extras when a matching PendingIntent already exists.
                return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * trans_type 1 opens the add screen for an expense. It shares request code 0 with
         * createExpenseIntent, but the target components differ, so the two PendingIntents stay
         * apart.
         */
        public static PendingIntent createAddExpenseIntent(Context context) {
                Intent i = new Intent(context, AddTransactionActivity.class);
                i.putExtra("trans_type", 1);
                final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(AppStartupActivity.class);
                stackBuilder.addNextIntent(i);
                return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * trans_type 2 opens the add screen for income. Request code 1 and the extra value keep it
         * from being merged with the expense PendingIntent.
         */
        public static PendingIntent createAddIncomeIntent(Context context) {
                Intent i = new Intent(context, AddTransactionActivity.class);
                i.putExtra("trans_type", 2);
                final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(AppStartupActivity.class);
                stackBuilder.addNextIntent(i);
                return stackBuilder.getPendingIntent(1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Opens the purchase screen over the app's parent stack, with request code 2.
         */
        public static PendingIntent createSubscriptionIntent(Context context) {

                Intent i = new Intent(context, StartSubscriptionPurchaseActivity.class);

                final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(AppStartupActivity.class);
                stackBuilder.addNextIntent(i);

                return stackBuilder.getPendingIntent(2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Sends a broadcast back to this provider with the action that onReceive matches, carrying
         * the widget id. The request code comes from BudgetSyncNotifier.
         */
        private PendingIntent createRefreshIntent(Context context, int widgetId) {
                Intent intent = new Intent(context, AddExpensesWidget.class);
                intent.setAction("refresh_expense_button_clicked");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        BudgetSyncNotifier.REFRESH_REQUEST_CODE, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                return pendingIntent;
        }

        /**
         * Loads the calendar month that holds expenseDate, or the current month when it is null.
         * The query runs from startOfMonth to endOfMonthEndOfDay. The rows are summed into
         * totalExpense, then grouped and sorted into expenseByCategory. Any exception is logged
         * and the fields keep whatever they held at that point.
         */
        private void loadCategoryExpenseData7(Date expenseDate) {
                LogUtil.info(logger, "loadCategoryExpenseData()...start");
                Date fromDate = null;
                Date toDate = null;

                if (expenseDate == null) {
                        expenseDate = new Date(System.currentTimeMillis());
                }
                LinkedHashMap sortedMap = null;

                try {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // An empty map is stored before the query, so a failed or empty month
                        // leaves the layout with an empty map and the no-data view.
                        this.expenseByCategory = linkedHashMap;
                        fromDate = DateUtils.startOfMonth(expenseDate);
                        toDate = DateUtils.endOfMonthEndOfDay(expenseDate);

                        List<CategoryExpenseData> expenseDataList7 = new TransactionQueryService().getMonthExpensesByCategory2(fromDate, toDate, false, null);
                        this.expenseDataList = expenseDataList7;
                        if (expenseDataList7 != null && expenseDataList7.size() > 0) {

                                // Reset only when rows exist; for an empty month the total keeps
                                // its earlier value.
                                this.totalExpense = 0d;
                                // summarize total expense
                                for (CategoryExpenseData data : (List<CategoryExpenseData>) this.expenseDataList) {
                                        // Rows with no category id or no amount are left out of
                                        // the total.
                                        if (data != null && data.getCategoryId() != null && data.getExpenseAmount() != null) {
                                                this.totalExpense = totalExpense + data.getExpenseAmount().doubleValue();
                                        }
                                }

                                // ExpenseInsights groups the rows into per-category totals.
                                // sortMapByValue then reorders them by amount with
                                // ReverseOrderComparator, and the result replaces the field.
                                linkedHashMap = ExpenseInsights.sumExpensesByCategory(this.expenseDataList);
                                this.expenseByCategory = linkedHashMap;
                                sortedMap = TransactionHelper.sortMapByValue(linkedHashMap, new ReverseOrderComparator());
                                expenseByCategory = sortedMap;

                        }

                } catch (Exception e) {
                        LogUtil.error(logger, "loadCategoryExpenseData()...unknown exception ", e);
                }
        }

        /**
         * This method sets chart data for spending chart view
         */
        private void setSpendingChartData2(PieChart chart) {

                LogUtil.info(logger, "setSpendingChartData()...start ");
                // Fills the chart from expenseByCategory and totalExpense. Each slice is a
                // category's percent share, slices under one percent are left out, and an empty
                // month gets one full gray ring.
                if (chart != null) {

                        try {
                                this.chartCategories.clear();
                                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
                                ArrayList<String> xVals = new ArrayList<String>();
                                if (this.expenseByCategory != null && this.expenseByCategory.size() > 0) {
                                        int index = 0;

                                        for (Object obj : this.expenseByCategory.keySet()) {
                                                CategoryModel category = (CategoryModel) obj;

                                                Double expense = (Double) this.expenseByCategory.get(category);
                                                if (expense != null) {
                                                        // Percent of the month total, e.g. 30 out of 200
                                                        // gives 15.0.
                                                        float value = expense.floatValue() * 100 / this.totalExpense.floatValue();

                                                        // slices below one percent are not drawn
                                                        if (value >= 1) {

                                                                // index counts only drawn slices and is stored as
                                                                // the entry's data object.
                                                                yVals1.add(new PieEntry(value, index));
                                                                index++;
                                                                xVals.add("");

                                                        }
                                                        // Every category with a non-null amount is recorded
                                                        // here, including those too small to get a slice.
                                                        this.chartCategories.add(category);
                                                }
                                        }
                                } else {
                                        // No data: a single 100% entry, colored gray below, fills
                                        // the whole ring.
                                        yVals1.add(new PieEntry(100f, 0));
                                        xVals.add("");
                                }

                                // If every category is under one percent, no entries were added
                                // and the chart is left without data.
                                if (xVals.size() > 0) {
                                        // The month label on the data set is not shown, since the
                                        // legend is disabled.
                                        PieDataSet dataSet = new PieDataSet(yVals1, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                                        // One unit of space between slices, and a 5-unit push-out
                                        // for a highlighted slice.
                                        dataSet.setSliceSpace(1f);
                                        dataSet.setSelectionShift(5f);
                                        // The empty call clears the default colors, so only the
                                        // addColor calls below decide the colors. They are added
                                        // in map order, one per drawn slice.
                                        dataSet.setColors();

                                        // Colors are assigned by position, so this loop must
                                        // repeat the exact null and one-percent test from the
                                        // entry loop. For amounts 150, 1 and 49 out of 200, the
                                        // shares are 75%, 0.5% and 24.5%, which gives two slices
                                        // and two colors.
                                        if (this.expenseByCategory != null && this.expenseByCategory.size() > 0) {
                                                for (Object obj : this.expenseByCategory.keySet()) {
                                                        CategoryModel category = (CategoryModel) obj;
                                                        Double expense = (Double) this.expenseByCategory.get(category);
                                                        if (expense == null || !(expense.floatValue() * 100 / this.totalExpense.floatValue() >= 1)) {
                                                                continue;
                                                        }
                                                        if (category != null && category.getIconColor() != null) {
                                                                // The category's own color is parsed, with
                                                                // ChartUtils supplying a default when parsing fails;
                                                                // a category without a color gets orange.
                                                                dataSet.addColor(ChartUtils.parseColorOrDefault(category.getIconColor()));
                                                        } else {
                                                                dataSet.addColor(ChartUtils.colorOrange);
                                                        }

                                                }
                                        } else {
                                                dataSet.addColor(ChartUtils.colorGray);
                                        }

                                        // Values are not drawn on the slices, so the percent
                                        // formatter and text size take effect only if drawing is
                                        // turned back on.
                                        dataSet.setDrawValues(false);
                                        PieData data = new PieData(dataSet);

                                        data.setValueFormatter(new PercentFormatter());
                                        data.setValueTextSize(9f);

                                        chart.setData(data);
                                        chart.getLegend().setEnabled(false);
                                        // undo all highlights
                                        chart.highlightValues(null);
                                }
                        } catch (Throwable e) {
                                // On any failure, the chart keeps whatever data it already had and
                                // is still drawn into the bitmap.
                                LogUtil.error(logger, "setChartData()...unknown exception.", e);
                        }

                }

        }

        /**
         * Reloads the month's data, rebuilds the layout from it, wires the click targets and
         * pushes the views for one widget id; each call runs the query again.
         */
        private void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                  int appWidgetId) {
                LogUtil.info(logger, "updateAppWidget()...start ");
                loadCategoryExpenseData7(new Date());

                RemoteViews views2 = buildLayout3(context, appWidgetId, largeLayout);

                // The same PendingIntent serves both the logo and the purchase button, so both
                // follow the pin and purchase rules of getSecurityPinIntent.
                PendingIntent pendingIntentPin = getSecurityPinIntent(context);
                views2.setOnClickPendingIntent(R.id.layoutLogo, pendingIntentPin);

                views2.setOnClickPendingIntent(R.id.ivAddExpense, createAddExpenseIntent(context));
                views2.setOnClickPendingIntent(R.id.ivAddIncome, createAddIncomeIntent(context));
                views2.setOnClickPendingIntent(R.id.btnWidgetPurchase, pendingIntentPin);
                views2.setOnClickPendingIntent(R.id.ivRefresh, createRefreshIntent(context, appWidgetId));

                // Replaces the widget's whole view tree with views2.
                appWidgetManager.updateAppWidget(appWidgetId, views2);
        }

        /**
         * Sets a row's icon and color dot. The icon name is looked up as a drawable; getIdentifier
         * returns 0 when there is no match, and that case is skipped. A non-empty icon color
         * becomes an oval bitmap in the color view. Without one, a dark grey circle becomes the
         * icon view's background. A category with no icon name leaves both views as they were.
         */
        private void setCategoryIcon(Context context, CategoryModel category, RemoteViews views, Integer imageId, Integer imageColorId) {
                if (category != null && views != null && imageId != null) {
                        String imageName = category.getIconUrl();

                        if (category.getIconUrl() != null) {

                                if (imageName != null) {
                                        try {
                                                int imageResource = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                                                if (imageResource != 0) {
                                                        views.setImageViewResource(imageId, imageResource);
                                                }
                                        } catch (Throwable t) {
                                                // ignored
                                        }

                                }

                                if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                                        try {
                                                Bitmap image = IconUtils.drawableToBitmap(IconUtils.makeOvalDrawable(category.getIconColor()));
                                                LogUtil.info(logger, "myIconColor: " + category.getIconBackground());
                                                if (image != null) {
                                                        // set image
                                                        views.setImageViewBitmap(imageColorId, image);
                                                } else {
                                                        LogUtil.info(logger, "no bitmap created!!");
                                                }
                                        } catch (Throwable t) {
                                                // ignored
                                        }
                                } else {
                                        try {
                                                LogUtil.info(logger, "myIconColor: " + category.getIconBackground());
                                                int imageResource = context.getResources().getIdentifier("circle_darkgrey", "drawable", context.getPackageName());
                                                if (imageResource != 0) {
                                                        views.setInt(imageId, "setBackgroundResource", imageResource);
                                                }
                                        } catch (Throwable t) {
                                                // ignored
                                        }
                                }
                        }
                }


        }

        /**
         * Any resize rebuilds the widget from scratch, including a fresh data query.
         */
        @Override
        public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

                // read the new widget dimensions
                int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                LogUtil.info(logger, "onAppWidgetOptionsChanged()...start minHeight: " + minHeight);
                updateWidget(context, appWidgetManager, appWidgetId);

        }

        @Override
        public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                             int[] appWidgetIds) {

                // Each widget id is rebuilt on its own, so N placed widgets run the month query N
                // times.
                for (int appWidgetId : appWidgetIds) {
                        updateWidget(context, appWidgetManager, appWidgetId);
                }

                super.onUpdate(context, appWidgetManager, appWidgetIds);
        }

        @Override
        public void onEnabled(Context context) {
                // Enter relevant functionality for when the first widget is created
        }

        @Override
        public void onDisabled(Context context) {
                // Enter relevant functionality for when the last widget is disabled
        }

        /**
         * The base class handles the standard widget broadcasts first and routes updates to
         * onUpdate. The custom actions below are then matched by name, and any other action
         * matches no case and does nothing more.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (intent != null) {
                        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                        String action = intent.getAction();
                        switch (action) {
                                case "refresh_budget_button_clicked":
                                        BudgetSyncNotifier.refreshBudget(context);
                                        break;
                                case "refresh_insight_button_clicked":
                                        BudgetSyncNotifier.refreshInsight(context);
                                        break;
                                case "refresh_expense_button_clicked":
                                        BudgetSyncNotifier.refreshExpense(context);
                                        break;
                                case "refresh_account_balance_button_clicked":
                                        BudgetSyncNotifier.refreshAccountBalance(context);
                                        break;
                                case "refresh_bill_button_clicked":
                                        BudgetSyncNotifier.refreshBill(context);
                                        break;
                                // The loader helpers get the views this instance last built, held
                                // in the remoteViews field.
                                case "show_loader":
                                        BudgetSyncNotifier.showLoader(remoteViews);
                                        break;
                                case "hide_loader":
                                        BudgetSyncNotifier.hideLoader(remoteViews);
                                        break;
                        }

                }
        }
}
