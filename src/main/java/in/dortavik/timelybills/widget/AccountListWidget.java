package in.dortavik.timelybills.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.function.Function;

import app.alerts.AccountDataManager;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.SubscriptionUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.model.AccountGroupStats;
import in.dortavik.timelybills.model.AccountModel;

/**
 * App widget listing the user's accounts, one line each with its current balance. A tap opens the
 * Accounts tab (the purchase screen until the widget purchase exists).
 */
public class AccountListWidget extends AppWidgetProvider {

    private static final Logger log = LoggerFactory.getLogger(AccountListWidget.class);

    /** The visible accounts of the user (the group's in the family view). */
    static List loadAccounts() {
        List accounts;
        if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
            accounts = AccountDataManager.getInstance().getVisibleAccounts(true);
        } else {
            accounts = AccountDataManager.getInstance().getVisibleAccounts(false);
        }
        return accounts;
    }

    /** Opens the app on the given tab, or the purchase screen without the widget purchase. */
    static PendingIntent createPendingIntent(Context context, String menu) {
        if (!SubscriptionUtils.hasWidgetPurchase()) {
            return BudgetWidget.createSubscriptionPendingIntent(context);
        }
        Intent intent = new Intent(context, AppStartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra(menu, true);
        intent.putExtra("view_updated", true);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A widget's layout with the purchase banner, shown until the widget purchase exists. */
    static RemoteViews newViews(Context context, int layout) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setViewVisibility(R.id.wdgt_needSubscription, SubscriptionUtils.hasWidgetPurchase() ? View.GONE : View.VISIBLE);
        return views;
    }

    /** Shows the lines in the list view, or the empty view when there are none. */
    static void showLines(RemoteViews views, int list, int empty, CharSequence lines) {
        views.setTextViewText(list, lines.toString());
        views.setViewVisibility(list, lines.length() > 0 ? View.VISIBLE : View.GONE);
        views.setViewVisibility(empty, lines.length() > 0 ? View.GONE : View.VISIBLE);
    }

    /** Draws each widget with its layout, a tap opening the given tab. */
    static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Logger log,
                              Function<Context, RemoteViews> layout, String menu) {
        for (int appWidgetId : appWidgetIds) {
            LogUtil.info(log, "updateWidget()...start " + appWidgetId);
            RemoteViews views = layout.apply(context);
            views.setOnClickPendingIntent(R.id.widget_main_container, createPendingIntent(context, menu));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private RemoteViews buildLayout(Context context) {
        RemoteViews views = newViews(context, R.layout.account_list_widget_layout);
        StringBuilder lines = new StringBuilder();
        try {
            List accounts = loadAccounts();
            if (accounts != null) {
                AccountUtils.computeAccountsBalances(accounts, new AccountGroupStats(), log);
                for (Object item : accounts) {
                    AccountModel account = (AccountModel) item;
                    if (lines.length() > 0) {
                        lines.append('\n');
                    }
                    lines.append(AccountUtils.getDescriptiveName(account)).append("  ")
                            .append(CurrencyFormatter.formatAmountWithSymbol(account.getCurrentBalance()));
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "buildLayout()...unknown exception", e);
        }
        showLines(views, R.id.widget_accounts_list, R.id.widget_accounts_empty, lines);
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds, log, this::buildLayout, AppCompatBaseActivity.ARG_MENU_ACCOUNT);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
