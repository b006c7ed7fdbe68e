/*
 * Draws a budget card on the home screen for each widget id. It picks a large or small layout from
 * the widget's minimum width, fills in the budget figures and sets three click targets, then hands
 * the views to AppWidgetManager. Budget data comes first from the category totals for the end of
 * today; if those are null, it uses the first dashboard budget. Only the large layout adds a
 * weekly category row from the alert notifier's summary. A tap opens either the app's budget page
 * or the subscription purchase screen, depending on the widget purchase, and the refresh button
 * sends a broadcast that carries the widget id.
 */
package in.dortavik.timelybills.widget;

import app.budget.BudgetAlertNotifier;
import app.budget.BudgetCategoryTotals;
import app.budget.BudgetDateHelper;
import app.budget.BudgetSummary;
import app.alerts.BudgetDataManager;
import app.log.LogUtil;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.SubscriptionUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;

import java.util.Date;
import java.util.List;

import sync.BudgetSyncNotifier;

/**
 * Implementation of App Widget functionality.
 */
public class BudgetWidget extends AppWidgetProvider {
    private static final Logger log = LoggerFactory.getLogger(BudgetWidget.class);

    /**
     * Builds a fresh RemoteViews for one widget. The layout choice decides both the layout
     * resource and whether the weekly row is filled, because only the large layout calls
     * setWeeklyBudget. populateBudget runs first so that setWeeklyBudget can override the
     * visibility it set; for example, it turns the weekly row back on after an empty budget hid
     * it. The subscription banner is shown whenever the widget purchase is missing, whatever the
     * layout. appWidgetId is not used while building.
     */
    private RemoteViews buildLayout4(Context context, int appWidgetId , boolean largeLayout) {
        LogUtil.info(log, "buildLayout()...start largeLayout: "+ largeLayout);
        RemoteViews views;
        if(largeLayout){
            views = new RemoteViews(context.getPackageName(), R.layout.budget_widget_layout);
        }else{
            views =  new RemoteViews(context.getPackageName(), R.layout.budget_widget_small_layout);
        }
        populateBudget(context, views);
        if(largeLayout){
            setWeeklyBudget(context, views);

        }
        if(!SubscriptionUtils.hasWidgetPurchase()){
            views.setViewVisibility(R.id.wdgt_needSubscription, View.VISIBLE);
        }else {
            views.setViewVisibility(R.id.wdgt_needSubscription, View.GONE);
        }
        return views;
    }

    /**
     * Set once, to the time this provider instance was created.
     */
    private Date lastUpdate = new Date(System.currentTimeMillis());
    Double budget = null;
    TransactionModel transaction = null;

    /**
     * Chooses the tap target for the main card and the add button. Without the widget purchase, a
     * tap leads to the purchase screen; otherwise it opens the app's budget page. The check runs
     * on every update, so a purchase takes effect on the widget's next refresh.
     */
    public static PendingIntent createPendingIntent(Context context) {
        if (!SubscriptionUtils.hasWidgetPurchase()){
            return createSubscriptionPendingIntent(context);
        }else{
            return createAppPendingIntent(context);
        }
    }

    /**
     * The method creates a pending intent that opens the application on budget page
     */
    public static PendingIntent createAppPendingIntent (Context context){
        Intent intent = new Intent(context, AppStartupActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an AppStartupActivity already on top of the
        // task instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // unique action keeps each pending intent distinct
        intent.setAction(Long.toString(System.currentTimeMillis()));
        // Both extras are boolean flags keyed by plain strings; the receiving activity has to read
        // the same keys for the budget page to open.
        intent.putExtra("menu_budget", true);
        intent.putExtra("view_updated", true);
        // TaskStackBuilder places AppStartupActivity's declared parent activities beneath the
        // intent, so Back from the opened screen follows that parent chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppStartupActivity.class);
        stackBuilder.addNextIntent(intent);
        // The action differs on every call, so request code 0 still yields a distinct
        // PendingIntent each time. Android 12 and later require a mutability flag, which
        // FLAG_IMMUTABLE supplies.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The method creates a pending intent that opens the subscription purchase screen
     */
    public static PendingIntent createSubscriptionPendingIntent (Context context){
        Intent intent = new Intent(context, StartSubscriptionPurchaseActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppStartupActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 2 with no per-call action means repeated calls match the same
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place rather than recreating.
        return stackBuilder.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Builds the refresh button's broadcast. It is addressed to the AddExpensesWidget receiver
     * with a fixed action and the widget id as an extra, and uses the request code defined in
     * BudgetSyncNotifier.
     */
    private PendingIntent createRefreshIntent(Context context, int appWidgetId) {
        Intent refreshIntent = new Intent(context, AddExpensesWidget.class);
        refreshIntent.setAction("refresh_budget_button_clicked");
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast( context,
                BudgetSyncNotifier.BUDGET_REFRESH_REQUEST_CODE,
                refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Fills the main budget card, using the end of today as the query date. Category totals take
     * precedence; the dashboard budget list is fetched only when they are null, and only its first
     * entry is drawn.
     */
    private void populateBudget(Context context, RemoteViews views){
        // end of today
        Date currentDate = DateUtils.endOfDay(new Date());
        // first check budget categories data exists
        CategoryBudgetData data = BudgetCategoryTotals.getInstance().getCategoryBudgetTotal(currentDate);
        if (data != null) {
            setWidgetBudgetCategoriesTotal2(context, views, data);
        }else {
            // check dashboard budget data exists
            List<CategoryBudgetData> budgetList = BudgetDataManager.getInstance().getDashboardBudget2(currentDate);
            // A null list and an empty list are treated alike: the weekly and monthly rows are
            // hidden and the empty-state layout is shown instead.
            if (budgetList == null || budgetList.size() == 0) {
                LogUtil.info(log, "setDashboardBudget()... Empty");
                views.setViewVisibility(R.id.widget_weekly_show_category_layout, View.GONE);
                views.setViewVisibility(R.id.widget_monthly_show_layout,View.GONE);
                views.setViewVisibility(R.id.widget_monthly_empty_layout , View.VISIBLE);
            } else {
                setDashboardBudget2(context, views, budgetList.get(0));
            }
        }
    }


    /**
     * Draws the weekly category row from the alert notifier's summary. The name falls back in
     * order: overspending, spending, on-track and unused names. The first non-empty one wins and picks the
     * icon shape. If all are empty, the row is hidden. A null summary leaves the views as
     * populateBudget set them.
     */
    private void setWeeklyBudget(Context context, RemoteViews views) {
        try{
        // The summary is built fresh on every call; the fallback order described above works on
        // the name getters of this one object.
        BudgetSummary budgetCategoriesList = BudgetAlertNotifier.getInstance().buildBudgetSummary();
        if (budgetCategoriesList == null) {
            return;
        }
        else {
            views.setViewVisibility(R.id.widget_weekly_show_category_layout, View.VISIBLE);
            if(budgetCategoriesList.getOverspendingName() != null && !budgetCategoriesList.getOverspendingName().isEmpty()) {
                views.setTextViewText(R.id.widget_weekly_category_name, budgetCategoriesList.getOverspendingName());
                views.setImageViewResource(R.id.widget_weekly_category_icon, R.drawable.widget_category_icon_circle);
            } else if(budgetCategoriesList.getSpendingName() != null && !budgetCategoriesList.getSpendingName().isEmpty() ) {
                views.setTextViewText(R.id.widget_weekly_category_name, budgetCategoriesList.getSpendingName());
                views.setImageViewResource(R.id.widget_weekly_category_icon, R.drawable.widget_category_icon_round_rect);

                } else if(budgetCategoriesList.getOnTrackName() != null && !budgetCategoriesList.getOnTrackName().isEmpty() ) {
                    views.setTextViewText(R.id.widget_weekly_category_name, budgetCategoriesList.getOnTrackName());
                    views.setImageViewResource(R.id.widget_weekly_category_icon, R.drawable.widget_categories_oval);
                } else if(budgetCategoriesList.getUnusedName() != null && !budgetCategoriesList.getUnusedName().isEmpty() ) {
                    views.setTextViewText(R.id.widget_weekly_category_name, budgetCategoriesList.getUnusedName());
                    views.setImageViewResource(R.id.widget_weekly_category_icon,R.drawable.widget_categories_oval);
                }else {
                views.setViewVisibility(R.id.widget_weekly_show_category_layout, View.GONE);

            }
            if(budgetCategoriesList.getOnTrackName() != null && !budgetCategoriesList.getOnTrackName().isEmpty() ){
                views.setViewVisibility(R.id.widget_monthly_show_layout , View.VISIBLE);
                views.setTextViewText(R.id.widget_monthly_amount, budgetCategoriesList.getOnTrackName());
            }
            else {
                views.setViewVisibility(R.id.widget_monthly_show_layout , View.GONE);
            }
            if(budgetCategoriesList.getUnusedName() != null && !budgetCategoriesList.getUnusedName().isEmpty() ){
                views.setViewVisibility(R.id.widget_monthly_show_layout , View.VISIBLE);
                views.setTextViewText(R.id.widget_monthly_amount, budgetCategoriesList.getUnusedName());
            }
            else {
                views.setViewVisibility(R.id.widget_monthly_show_layout , View.GONE);
            }
        }

    }catch (Exception e) {
        LogUtil.error(log, "setWeeklyBudget Unknown exception", e);
    }
    }


    /**
     * Draws the card from a dashboard budget entry. The available amount is the effective budget
     * minus the expense, with a null amount counting as zero, and it is formatted with the entry's
     * currency code. For example, a budget of 500 and an expense of 620 give an available amount
     * of -120. Here the total line is built from the amounts with the localized expense label
     * between them, whereas the category-totals path uses the entry's prepared text. Any exception
     * is logged, and views already set stay as they are.
     */
    private void setDashboardBudget2( Context context,RemoteViews views, CategoryBudgetData data) {

        try{
            LogUtil.info(log, "setDashboardBudget()... Not Empty");

            Double expenseAmount = 0.0;
            String receivedTotal = null;

            if (data.getExpenseAmount() != null) {
                expenseAmount = data.getExpenseAmount();
            }
            Double effectiveBudgetAmount = 0.0;
            if (data.getEffectiveBudgetAmount() != null) {
                effectiveBudgetAmount = data.getEffectiveBudgetAmount();
            }

            Double available =  effectiveBudgetAmount - expenseAmount;

            if (available > 0) {
                views.setTextViewText(R.id.wt_monthly_available_amount, CurrencyFormatter.formatCurrencyAmount(available, data.getCurrencyCode()));
            } else {
                views.setTextViewText(R.id.wt_monthly_available_amount, CurrencyFormatter.formatCurrencyAmount(available, data.getCurrencyCode()));
            }

            views.setTextViewText(R.id.widget_catbase_title, data.getTitle());

            // Expense and budget are each formatted with the currency symbol, giving a line of the
            // form amount, label, amount.
            receivedTotal = CurrencyFormatter.formatAmountWithSymbol(data.getExpenseAmount())+ " "+ context.getResources().getString(R.string.str_expense) + " " + CurrencyFormatter.formatAmountWithSymbol(data.getEffectiveBudgetAmount());

            // The progress bar is set before the total and duration lines; if it throws, it
            // catches its own exception, so the lines below still run.
            setMonthlyProgressBar(views, data);
            views.setTextViewText(R.id.wt_catbase_Amount_total, receivedTotal);
            // The duration text comes from the recurrence id and count, plus the start and end
            // dates converted from their stored long values.
            views.setTextViewText(R.id.widget_cat_duration, BudgetDateHelper.getDurationText(
                    data.getRecurringCategoryId(), data.getRecurringCount(),
                    DateUtils.toDate(data.getStartDateLong()), DateUtils.toDate(data.getEndDateLong())));
        } catch (Exception e) {
    LogUtil.error(log, "setDashboardBudget Unknown exception", e);
    }
    }


    /**
     * Shows one of three progress bars, chosen by the entry's progress color, and hides the other
     * two. Light gray and green both use the recurring bar, red uses the red recurring bar, and
     * any other color uses the one-time bar. The value is the progress percentage rounded up on a
     * 0 to 100 scale.
     */
    private void setMonthlyProgressBar(RemoteViews views, CategoryBudgetData data){
        try {
            LogUtil.info(log, "setMonthlyProgressBar start " + data.getProgressColor() + "progressPercent: "
                    + data.getProgressPercent() + "Percentage: " + data.getPercentage());

            if (data.getProgressColor() == ChartUtils.colorLightGray) {
                // Math.ceil rounds up, so 42.1 percent fills the bar to 43 and 0.2 percent still
                // shows 1. A null percentage throws here, before any visibility change in this
                // branch.
                views.setProgressBar(R.id.wd_recurring_budget_loader_progress, 100, (int) Math.ceil(data.getProgressPercentage().floatValue()), false);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_progress,View.VISIBLE);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_red_progress, View.GONE);
                views.setViewVisibility(R.id.wd_one_time_budget_loader_progress, View.GONE);
            } else if (data.getProgressColor() == ChartUtils.colorRed) {

                views.setProgressBar(R.id.wd_recurring_budget_loader_red_progress, 100, (int) Math.ceil(data.getProgressPercentage().floatValue()), false);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_red_progress,View.VISIBLE);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_progress, View.GONE);
                views.setViewVisibility(R.id.wd_one_time_budget_loader_progress, View.GONE);
            }

            else if (data.getProgressColor() == ChartUtils.colorGreen) {
                views.setProgressBar(R.id.wd_recurring_budget_loader_progress, 100, (int) Math.ceil(data.getProgressPercentage().floatValue()), false);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_progress,View.VISIBLE);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_red_progress, View.GONE);
                views.setViewVisibility(R.id.wd_one_time_budget_loader_progress, View.GONE);
            }

            else {

                views.setProgressBar(R.id.wd_one_time_budget_loader_progress, 100, (int) Math.ceil(data.getProgressPercentage().floatValue()), false);
                views.setViewVisibility(R.id.wd_one_time_budget_loader_progress,View.VISIBLE);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_red_progress, View.GONE);
                views.setViewVisibility(R.id.wd_recurring_budget_loader_progress, View.GONE);
            }

        }
        catch (Exception e) {
            LogUtil.error(log, "setMonthlyProgressBar Unknown exception", e);
        }
    }


    /**
     * Draws the card from the category totals entry with the same available-amount rule as
     * setDashboardBudget2. For example, a budget of 1000 and an expense of 250 show 750. The
     * difference is that the total line takes the entry's own expense info text.
     */
    private void setWidgetBudgetCategoriesTotal2(Context context, RemoteViews views, CategoryBudgetData data) {

        try{
            LogUtil.info(log, "setWidgetBudgetCategoriesTotal()... Not Empty");
            Double expenseAmount = 0.0;
            String expenseInfoTotal = null;

                if (data.getExpenseAmount() != null) {
                    expenseAmount = data.getExpenseAmount();

                }

                Double effectiveBudgetAmount = 0.0;
                if (data.getEffectiveBudgetAmount() != null) {
                    effectiveBudgetAmount = data.getEffectiveBudgetAmount();

                }

                Double available =  effectiveBudgetAmount - expenseAmount;
                if (available > 0) {
                    views.setTextViewText(R.id.wt_monthly_available_amount, CurrencyFormatter.formatCurrencyAmount(available, data.getCurrencyCode()));
                } else {
                    views.setTextViewText(R.id.wt_monthly_available_amount, CurrencyFormatter.formatCurrencyAmount(available, data.getCurrencyCode()));
                }

                views.setTextViewText(R.id.widget_catbase_title, data.getTitle());

                setMonthlyProgressBar(views, data);

                // The total line is taken as the entry supplies it, so its wording and format are
                // decided where CategoryBudgetData is filled.
                expenseInfoTotal = data.getExpenseInfoText();
                views.setTextViewText(R.id.wt_catbase_Amount_total, expenseInfoTotal);

                views.setTextViewText(R.id.widget_cat_duration, BudgetDateHelper.getDurationText(
                        data.getRecurringCategoryId(), data.getRecurringCount(),
                        DateUtils.toDate(data.getStartDateLong()), DateUtils.toDate(data.getEndDateLong())));

        } catch (Exception e) {
            LogUtil.error(log, "setWidgetBudgetCategoriesTotal Unknown exception", e);
        }
    }

    /**
     * Rebuilds and pushes the whole view for one widget id. The main container and the add button
     * share one tap intent, and the refresh button gets its own broadcast. updateAppWidget
     * replaces the views as a whole, so every click handler has to be set again on each update.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtil.info(log, "updateAppWidget()...start ");
        // Width is in dp, and below 280 the small layout is used. A missing option reads as 0 and
        // also selects the small layout.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        boolean isLarge = options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) >= 280;
        RemoteViews views = buildLayout4(context, appWidgetId , isLarge);
        PendingIntent mainAppPintent = createPendingIntent(context);

        views.setOnClickPendingIntent(R.id.widget_main_container , mainAppPintent);
        views.setOnClickPendingIntent(R.id.add_expense_add_btn , mainAppPintent);
        views.setOnClickPendingIntent(R.id.wb_refresh,createRefreshIntent(context, appWidgetId));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Called by the framework with a batch of ids. Each id is rebuilt in turn, and then the base
     * class is called.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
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
     * Runs when the widget is resized or its options change. The four size bounds are read only
     * for logging; Bundle.getInt returns 0 for a missing key.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        LogUtil.info(log, "onAppWidgetOptionsChanged()... \n"+
                "minWidth: "+minWidth+"\n"+
                "maxWidth: "+maxWidth+"\n"+
                "minHeight: "+minHeight+"\n"+
                "maxHeight: "+maxHeight);
        // updateWidget picks the layout from this widget's own options.
        updateWidget(context, appWidgetManager, appWidgetId);
    }
}
