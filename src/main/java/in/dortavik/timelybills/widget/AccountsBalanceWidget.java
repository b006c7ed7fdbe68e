/*
 * Builds the total-balance layout from AccountListWidget's shared helpers. newViews adds the
 * purchase banner, loadAccounts picks the personal or the group accounts, and updateWidgets
 * attaches the tap intent to each widget. computeAccountsBalances fills the balance for each
 * account type in a fresh AccountGroupStats, and the five balances are added together.
 */
package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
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
        RemoteViews views = AccountListWidget.newViews(context, R.layout.accounts_balance_widget_layout);
        // Stays 0 for a null or empty list or on any failure, because it is assigned only after
        // the sum is complete, so the widget then shows a zero amount.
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

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A tap opens the Accounts tab, as it does on the account list widget.
        AccountListWidget.updateWidgets(context, appWidgetManager, appWidgetIds, log, this::buildLayout,
                AppCompatBaseActivity.ARG_MENU_ACCOUNT);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
