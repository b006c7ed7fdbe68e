/*
 * Shows a month summary on the home screen: spending so far against spending for the whole month,
 * the same pair for last month plus unpaid bills, and the account balance against a projected
 * balance. Each update first runs loadData to fill the instance fields, then calculatePercentages
 * to turn them into change percentages, and then buildLayout5 writes the texts, colours and tinted
 * arrow bitmaps into one fixed layout. Within the same provider instance, a field keeps its
 * previous value when a query returns null or a percentage's guard fails. A tap opens the
 * add-transaction flow or the purchase screen, and the refresh button sends a broadcast with the
 * widget id.
 */
package in.dortavik.timelybills.widget;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.log.LogUtil;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.model.AccountGroupStats;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sync.BudgetSyncNotifier;

/**
 * Implementation of App Widget functionality.
 */
public class MonthlyInsightWidget extends AppWidgetProvider {
    private static final Logger log = LoggerFactory.getLogger(MonthlyInsightWidget.class);

    /**
     * Display state written by loadData and read by calculatePercentages and buildLayout5. The
     * numbers start at zero, which the percentage guards treat as no data.
     */
    private String periodTitle;
    private String periodSubtitle;
    private String  startDateLabel;
    private String  endDateLabel;
    private double currentExpense = 0.0;
    private double monthExpense = 0.0;
    private double expenseChangePercent = 0.0;
    private double billsChangePercent = 0.0;
    private float balanceChangePercent = 0.0f;

    /**
     * Last month's spending from its start to the comparison date, and last month's full total.
     */
    private double previousPeriodExpense = 0.0;
    private double previousMonthExpense = 0.0;
    /**
     * Sum of the balances of every visible account group, and the balance after the adjustments
     * made in loadData.
     */
    private double accountBalance = 0.0;
    private double projectedBalance = 0.0;

    /**
     * Builds the view from the application context, not the caller's. loadData has to run before
     * calculatePercentages because the percentages read the loaded fields. Percent labels show
     * absolute values; the direction is carried by the text colour and the tinted arrow.
     */
    private RemoteViews buildLayout5(Context context) {
        Context ctx = TimelyBillsApplication.getAppContext();
        LogUtil.info(log, "buildLayout()...start largeLayout: ");
        RemoteViews rvk = new RemoteViews(ctx.getPackageName(), R.layout.monthly_insight_widget_layout);
        loadData();
        calculatePercentages();

        // The start label is today and the end label is the last day of the month, both in the MMM
        // dd pattern. They match only on the last day, and then the range row is hidden. A null
        // start label, left when loadData fails before setting it, keeps the row visible.
        if(startDateLabel !=null &&
                startDateLabel.equals(endDateLabel)){
            rvk.setViewVisibility(R.id.mi_wt_start_date_icon, View.GONE);
            rvk.setViewVisibility(R.id.mi_wt_start_date_layout, View.GONE);
            rvk.setViewVisibility(R.id.mi_wt_calendar, View.GONE);
            rvk.setViewVisibility(R.id.mi_wt_end_date_layout, View.GONE);
        }
        else {
            rvk.setViewVisibility(R.id.mi_wt_start_date_icon, View.VISIBLE);
            rvk.setViewVisibility(R.id.mi_wt_start_date_layout, View.VISIBLE);
            rvk.setViewVisibility(R.id.mi_wt_calendar, View.VISIBLE);
            rvk.setViewVisibility(R.id.mi_wt_end_date_layout, View.VISIBLE);
        }

       if(!SubscriptionUtils.hasWidgetPurchase()){
            rvk.setViewVisibility(R.id.wdgt_needSubscription, View.VISIBLE);
        }else {
            rvk.setViewVisibility(R.id.wdgt_needSubscription, View.GONE);
        }

        rvk.setTextViewText(R.id.mi_wt_Month_title , periodTitle);
        rvk.setTextViewText(R.id.mi_wt_Subheading , periodSubtitle);
        rvk.setTextViewText(R.id.mi_wt_start_date , startDateLabel);
        rvk.setTextViewText(R.id.mi_wt_end_date , endDateLabel);
        // The currency symbol is prefixed separately to the two-decimal amount.
        rvk.setTextViewText(R.id.mi_wt_current_Expense_amount ,CurrencyFormatter.getCurrencySymbol() +CurrencyFormatter.formatTwoDecimal(currentExpense));
        rvk.setTextViewText(R.id.mi_wt_month_Expense_amount ,CurrencyFormatter.getCurrencySymbol() +CurrencyFormatter.formatTwoDecimal(monthExpense));
        // Math.abs drops the sign, so a fall of 12.5 shows the same number as a rise of 12.5.
        rvk.setTextViewText(R.id.mi_wt_in_percentage ,CurrencyFormatter.formatTwoDecimal(Math.abs(expenseChangePercent))+"%");

        rvk.setTextViewText(R.id.mi_wt_compare_current_month ,CurrencyFormatter.getCurrencySymbol() +CurrencyFormatter.formatTwoDecimal(previousPeriodExpense));
       // Last month's total plus unpaid bills up to month end, the same sum calculatePercentages
       // compares.
       rvk.setTextViewText(R.id.mi_wt_compare_the_past_month ,CurrencyFormatter.getCurrencySymbol() +CurrencyFormatter.formatTwoDecimal((previousMonthExpense + getFutureBillsOverallAmount2())));
        rvk.setTextViewText(R.id.mi_wt_bills_change_in_percentage ,CurrencyFormatter.formatTwoDecimal(Math.abs(billsChangePercent))+"%");

        // The current and projected balances are formatted with the currency symbol included.
        rvk.setTextViewText(R.id.mi_wt_balance_currency ,CurrencyFormatter.formatAmountWithSymbol(accountBalance));
        rvk.setTextViewText(R.id.mi_wt_balance_today ,CurrencyFormatter.formatAmountWithSymbol(projectedBalance));
        rvk.setTextViewText(R.id.mi_wt_balance_change_in_percentage ,AmountFormatter.formatOneDecimal(Math.abs(balanceChangePercent))+"%");

        // Only a rise gets the tinted arrow. On zero or a fall the text turns grey, and the arrow
        // view keeps the image the layout gives it.
        if (expenseChangePercent > 0) {
            rvk.setTextColor(R.id.mi_wt_in_percentage, IconUtils.getPrimaryColor(ctx, null));
            setTintedImage(ctx, rvk,R.id.mi_wt_current_expense_arrow,  R.drawable.ic_mi_arrow_up_expense_new, IconUtils.getPrimaryColor(ctx, log));
        } else {
            rvk.setTextColor(R.id.mi_wt_in_percentage, IconUtils.getTextColorGrey2(ctx, null));
        }

        // A rise in the bills comparison uses the alert colour, not the primary colour used for
        // expenses.
        if (billsChangePercent > 0) {
            rvk.setTextColor(R.id.mi_wt_bills_change_in_percentage, IconUtils.getTextColorAlert(ctx, null));
            setTintedImage(ctx, rvk,R.id.mi_wt_bills_change_arrow_up_icon, R.drawable.ic_mi_arrow_up_expense_new, IconUtils.getTextColorAlert(ctx, log));
        } else {
            rvk.setTextColor(R.id.mi_wt_bills_change_in_percentage, IconUtils.getTextColorGrey2(ctx, null));
        }

        // The balance has three cases: a rise gets the up arrow in the primary colour, exactly
        // zero only turns the text grey, and a fall gets the down arrow with text in the alert
        // colour.
        if (balanceChangePercent > 0) {
            if(balanceChangePercent < 1 ){
                rvk.setTextViewText(R.id.mi_wt_balance_change_in_percentage , AmountFormatter.formatOneDecimal(balanceChangePercent)+"%");
            }else {
                rvk.setTextViewText(R.id.mi_wt_balance_change_in_percentage , AmountFormatter.formatOneDecimal(balanceChangePercent)+"%");

            }
            setTintedImage(ctx, rvk,R.id.mi_wt_balance_change_arrow_up_icon,  R.drawable.ic_mi_arrow_up_expense_new, IconUtils.getPrimaryColor(ctx, log));
            rvk.setTextColor(R.id.mi_wt_balance_change_in_percentage, IconUtils.getPrimaryColor(ctx, null));
        }
        else if(balanceChangePercent == 0 ) {
            rvk.setTextColor(R.id.mi_wt_balance_change_in_percentage , IconUtils.getTextColorGrey2(ctx, null));
        }
        else {
            setTintedImage(ctx, rvk,R.id.mi_wt_balance_change_arrow_up_icon,  R.drawable.mi_arrow_down_new, IconUtils.getTextColorAlert(ctx, log));
            rvk.setTextColor(R.id.mi_wt_balance_change_in_percentage, IconUtils.getTextColorAlert(ctx, null));
        }
        return rvk;
    }


    /**
     * Returns a new ARGB_8888 bitmap the size of the source, drawn through a SRC_IN colour filter.
     * Every pixel keeps the source's alpha but takes the given colour, so the icon's shape
     * survives while its colours are replaced. The source bitmap itself is not altered.
     */
    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap bmpCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Canvas canvas = new Canvas(bmpCopy);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bmpCopy;
    }

    /**
     * Picks the tap target. When the app preferences hold a non-blank security_pin, the
     * add-expense flow is used even without the widget purchase. Otherwise a missing purchase
     * leads to the purchase screen, and an existing purchase leads to the add-expense flow. The
     * trim makes a whitespace-only value count as none, and null preferences count as no PIN.
     */
    public static PendingIntent createInsightPendingIntent (Context context){
        SharedPreferences prefs=TimelyBillsApplication.getAppPreferences();
        String appSecurityPin = null;
        if(prefs != null) {
            appSecurityPin = prefs.getString("security_pin", null);
        }

        if(appSecurityPin != null && appSecurityPin.trim().length() > 0) {
            // show addition expense intent
            return createAddExpensePendingIntent(context);
        }else if (!SubscriptionUtils.hasWidgetPurchase()) {
            return createSubscriptionPendingIntent(context);
        }

        return createAddExpensePendingIntent(context);
    }

    /**
     * The method creates a pending intent that opens the application with AddTransactionActivity as caller activity
     */
    public static PendingIntent createAddExpensePendingIntent (Context context){
        Intent intent = new Intent(context, AppStartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The target is passed as a class name string, so the value sent follows any rename of
        // AddTransactionActivity.
        intent.putExtra("caller_activity", AddTransactionActivity.class.getName());

        // unique action keeps each pending intent distinct
        intent.setAction(Long.toString(System.currentTimeMillis()));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AppStartupActivity.class);
        stackBuilder.addNextIntent(intent);
        // The per-call action keeps each result a distinct PendingIntent, even though the request
        // code is 0 every time.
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
        // Request code 2 with no per-call action means repeated calls match one PendingIntent,
        // which FLAG_UPDATE_CURRENT updates in place.
        return stackBuilder.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Refresh broadcast sent to AddExpensesWidget with its own action and the insight request code
     * from BudgetSyncNotifier, carrying the widget id.
     */
    private PendingIntent createRefreshIntent(Context context, int appWidgetId){
        Intent refreshIntent = new Intent(context, AddExpensesWidget.class);
        refreshIntent.setAction("refresh_insight_button_clicked");
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast( context,
                BudgetSyncNotifier.INSIGHT_REFRESH_REQUEST_CODE,
                refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sums what is still owed on unpaid bills up to the end of the current month. Bills flagged as
     * paid are skipped, a partly paid bill counts its due amount minus the paid amount, and any
     * other bill counts its full due amount. For example, 100 due with 40 paid, plus 25 due with
     * nothing paid, gives 85. With no bills the result is 0; on an exception, the sum reached so
     * far is returned. Each update calls this three times, and each call runs getUnpaidBills2
     * again.
     */
    private double getFutureBillsOverallAmount2() {
        double retValue = 0;
        try {
            // load for current month too
            Date toDate = DateUtils.endOfDay(DateUtils.endOfMonthEndOfDay(DateUtils.now()));
            List<BillNotificationModel> billsData = BillService.getInstance().getUnpaidBills2(null, toDate , null, null);
            if (billsData != null && billsData.size() > 0){
                for (BillNotificationModel billModel: billsData){
                    // A null paid flag is treated as unpaid.
                    if(billModel.getHasPaid() != null && billModel.getHasPaid()) {
                        continue;
                    }
                    if (billModel.getAmountPaid() != null)
                        retValue+= (billModel.getBillAmountDue() - billModel.getAmountPaid());
                    else
                        retValue+= billModel.getBillAmountDue();
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "getFutureBillsOverallAmount()...Unknown exception", e);
        }
        return retValue;
    }


    /**
     * Queries totals for month start through the end of today and for the whole month, the same
     * two for the previous month, then the account balance and the projected balance. Each query
     * that returns null leaves its field unchanged.
     */
    private void loadData(){
        try {
            Date toDate;
            List accounts = null;
            double totalBalance = 0;

            // The cutoff for the to-date totals is the current time moved to the end of the day.
            toDate = new Date(System.currentTimeMillis());

            // take end of day time
            toDate = DateUtils.endOfDayAtTime(toDate);

            Date fromDateChart = DateUtils.startOfMonth(toDate);
            Date toDateChart =  DateUtils.endOfMonthEndOfDay(toDate);

            AccountGroupStats accountDataStats = new AccountGroupStats();


            // load for current month also
            DateExpenseData expenseData = TransactionQueryService.getInstance().getTotalExpensesData2(fromDateChart, toDate, false);
            if (expenseData != null) {
                this.currentExpense = expenseData.getExpenseAmount();
            }

            expenseData = TransactionQueryService.getInstance().getTotalExpensesData2(fromDateChart, toDateChart, false);
            if (expenseData != null) {
                this.monthExpense = expenseData.getExpenseAmount();
            }

            // previousDate bounds last month's to-date total and also selects last month for the
            // full-month total.
            Date previousDate = DateUtils.previousMonth(toDate);
            expenseData = TransactionQueryService.getInstance().getTotalExpensesData2(DateUtils.startOfMonth(previousDate), previousDate, false);
            if (expenseData != null) {
                this.previousPeriodExpense = expenseData.getExpenseAmount();
            }

            expenseData = TransactionQueryService.getInstance().getTotalExpensesData2(DateUtils.startOfMonth(previousDate), DateUtils.endOfMonthEndOfDay(previousDate), false);
            if (expenseData != null) {
                this.previousMonthExpense = expenseData.getExpenseAmount();
            }


            // check user in any family
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                accounts = AccountDataManager.getInstance().getVisibleAccounts(true);
            } else {
                accounts = AccountDataManager.getInstance().getVisibleAccounts(false);
            }
            // load account balance for each account
            if (accounts != null && accounts.size() > 0 ){
                AccountUtils.computeAccountsBalances(accounts, accountDataStats, log);
                // Adds the five group balances that computeAccountsBalances wrote into
                // accountDataStats.
                totalBalance = accountDataStats.balanceCashAccounts + accountDataStats.balanceCreditAccounts + accountDataStats.balanceInvestmentAccounts +
                        accountDataStats.balanceAssetAccounts + accountDataStats.balanceOtherAccounts;
                accountBalance =totalBalance;
            }
            double futureBillsAmount = getFutureBillsOverallAmount2();
            double billsValue = monthExpense - currentExpense;
            double totalBillsValue = previousMonthExpense - previousPeriodExpense;
            // Example: balance 1000, month 300 vs to-date 200 (+100), last month 250 vs 150
            // (-100), unpaid bills 60, giving 940.
            projectedBalance = accountBalance + billsValue - totalBillsValue - futureBillsAmount ;
            // SimpleDateFormat built from a pattern alone uses the default locale.
            periodTitle = DateUtils.formatMonthShort(toDate);
            periodSubtitle = DateUtils.formatMonthName(toDate);
            startDateLabel = new SimpleDateFormat("MMM dd").format(toDate);
            endDateLabel = new SimpleDateFormat("MMM dd").format(toDateChart);

        } catch (Exception e) {
            LogUtil.error(log, "loadData Unknown exception", e);
        }

    }



    /**
     * The resource has to be one BitmapFactory can decode. For other kinds it returns null, and
     * tintBitmap then fails. The bitmap reaches the ImageView through its setImageBitmap method,
     * named as a string.
     */
    private void setTintedImage(Context ctx, RemoteViews rv, int imageViewId, int imageResourceId, int tintColour) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(ctx.getResources(), imageResourceId);
        Bitmap tintedBitmap = tintBitmap(originalBitmap, tintColour);
        rv.setBitmap(imageViewId, "setImageBitmap", tintedBitmap);
    }

    /**
     * Rebuilds the whole view for one id, puts one tap intent on the expense label and the add
     * button and the refresh broadcast on the refresh button, and then replaces the widget's
     * views.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        PendingIntent pendingTransactionListIntent = createInsightPendingIntent(context);
        RemoteViews views = buildLayout5(context);
        views.setOnClickPendingIntent(R.id.mi_wt_expense_label , pendingTransactionListIntent);
        views.setOnClickPendingIntent(R.id.add_expense_add_btn , pendingTransactionListIntent);
        views.setOnClickPendingIntent(R.id.wb_refresh,createRefreshIntent(context, appWidgetId));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Each percentage is computed only when both of its inputs are positive; otherwise it keeps
     * its current value. Expenses: a month total of 300 against 200 to date gives 50. Bills: 250
     * plus 60 unpaid against 150 gives about 106.7. Balance: a projected 940 against a current
     * 1000 gives -6. All three read fields that loadData fills, so loadData has to run first.
     */
    public void calculatePercentages() {
        try {
            // Expense - whole month vs until today
            if (monthExpense > 0 && currentExpense > 0) {
                expenseChangePercent = ((monthExpense - currentExpense) / currentExpense) * 100;
            }

            // Bills - last month whole plus unpaid bills vs last month until today
            double currentMonthWithBills = previousMonthExpense + getFutureBillsOverallAmount2();
            double currentPeriodWithBills = previousPeriodExpense ;

            if (previousMonthExpense > 0 && previousPeriodExpense > 0) {
                billsChangePercent = ((currentMonthWithBills - currentPeriodWithBills) / currentPeriodWithBills) * 100;
            }

            // For balance - use projected balance vs current balance
            if (projectedBalance > 0 && accountBalance > 0) {
                balanceChangePercent = (float) (((projectedBalance - accountBalance) / accountBalance) * 100);
            }
        } catch (Exception e) {
            LogUtil.error(log, "setPercentage Unknown exception", e);
        }
    }

    /**
     * Each id in the batch is rebuilt in turn, and each rebuild reloads all the data.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Any resize or option change redraws with the same fixed layout.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        updateWidget(context, appWidgetManager, appWidgetId);
    }




}
