package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetProvider;

/**
 * App widget for the total balance of the accounts. The base activity only names this provider when it asks the launcher to pin it.
 */
public class AccountsBalanceWidget extends AppWidgetProvider {
}
