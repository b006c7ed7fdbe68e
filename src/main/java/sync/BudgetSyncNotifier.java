package sync;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import app.log.LogUtil;
import app.notification.NotificationStartupHelper;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.widget.AddExpensesWidget;
import in.dortavik.timelybills.widget.BudgetWidget;
import in.dortavik.timelybills.widget.MonthlyInsightWidget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tells the home-screen widgets that the app's data changed, so they redraw, and reschedules the
 * background jobs after a change.
 */
public class BudgetSyncNotifier {

    private static final Logger LOG = LoggerFactory.getLogger(BudgetSyncNotifier.class);

    /** Request codes of the widgets' refresh-button broadcasts (expense, budget, insight). */
    public static final int REFRESH_REQUEST_CODE = 101;
    public static final int BUDGET_REFRESH_REQUEST_CODE = 102;
    public static final int INSIGHT_REFRESH_REQUEST_CODE = 103;

    /**
     * Redraws every widget of this app that is on the home screen.
     */
    public static void refreshWidgets(Context context) {
        if (context == null) {
            return;
        }
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            List<AppWidgetProviderInfo> providers = manager.getInstalledProvidersForPackage(context.getPackageName(), null);
            if (providers != null) {
                for (AppWidgetProviderInfo provider : providers) {
                    update(context, manager, provider.provider);
                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "refreshWidgets()...unknown exception:", t);
        }
    }

    public static void refreshBudget(Context context) {
        update(context, BudgetWidget.class);
    }

    public static void refreshInsight(Context context) {
        update(context, MonthlyInsightWidget.class);
    }

    public static void refreshExpense(Context context) {
        update(context, AddExpensesWidget.class);
    }

    /** The account balance widget has no provider class of its own here; all widgets redraw. */
    public static void refreshAccountBalance(Context context) {
        refreshWidgets(context);
    }

    /** The bill widget has no provider class of its own here; all widgets redraw. */
    public static void refreshBill(Context context) {
        refreshWidgets(context);
    }

    /**
     * While a widget refreshes, its refresh button is hidden; hideLoader shows it again. A null
     * view set (no widget drawn yet) is left alone.
     */
    public static void showLoader(RemoteViews views) {
        if (views != null) {
            views.setViewVisibility(R.id.ivRefresh, View.GONE);
        }
    }

    public static void hideLoader(RemoteViews views) {
        if (views != null) {
            views.setViewVisibility(R.id.ivRefresh, View.VISIBLE);
        }
    }

    /**
     * Sync, notification and reminder work all run as the app's scheduled jobs; each of these
     * schedules them again so that they pick up the change.
     */
    public static void scheduleSync(Context context) {
        NotificationStartupHelper.scheduleJob(context);
    }

    public static void scheduleNotifications(Context context) {
        NotificationStartupHelper.scheduleJob(context);
    }

    public static void scheduleReminders(Context context) {
        NotificationStartupHelper.scheduleJob(context);
    }

    private static void update(Context context, Class<?> providerClass) {
        if (context == null) {
            return;
        }
        try {
            update(context, AppWidgetManager.getInstance(context), new ComponentName(context, providerClass));
        } catch (Throwable t) {
            LogUtil.error(LOG, "update()...unknown exception:", t);
        }
    }

    private static void update(Context context, AppWidgetManager manager, ComponentName provider) {
        int[] ids = manager.getAppWidgetIds(provider);
        if (ids == null || ids.length == 0) {
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
