package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.SubscriptionUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.AccountGroupStats;

/**
 * App widget for the total balance of the accounts, summed as MonthlyInsightWidget sums it. A tap
 * opens the Accounts tab (the purchase screen until the widget purchase exists).
 */
public class AccountsBalanceWidget extends AppWidgetProvider {

    private static final Logger log = LoggerFactory.getLogger(AccountsBalanceWidget.class);

    private RemoteViews buildLayout(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.accounts_balance_widget_layout);
        views.setViewVisibility(R.id.wdgt_needSubscription, SubscriptionUtils.hasWidgetPurchase() ? View.GONE : View.VISIBLE);
        double totalBalance = 0;
        try {
            List accounts = AccountListWidget.loadAccounts();
            if (accounts != null && accounts.size() > 0) {
                AccountGroupStats stats = new AccountGroupStats();
                AccountUtils.computeAccountsBalances(accounts, stats, log);
                totalBalance = stats.balanceCashAccounts + stats.balanceCreditAccounts + stats.balanceInvestmentAccounts
                        + stats.balanceAssetAccounts + stats.balanceOtherAccounts;
            }
        } catch (Exception e) {
            LogUtil.error(log, "buildLayout()...unknown exception", e);
        }
        views.setTextViewText(R.id.widget_total_balance, CurrencyFormatter.formatAmountWithSymbol(totalBalance));
        return views;
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtil.info(log, "updateWidget()...start " + appWidgetId);
        RemoteViews views = buildLayout(context);
        views.setOnClickPendingIntent(R.id.widget_main_container,
                AccountListWidget.createPendingIntent(context, AppCompatBaseActivity.ARG_MENU_ACCOUNT));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
