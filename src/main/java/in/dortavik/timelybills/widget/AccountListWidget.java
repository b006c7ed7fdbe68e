package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetProvider;

/**
 * App widget listing the user's accounts. The base activity only names this provider when it asks the launcher to pin it.
 */
public class AccountListWidget extends AppWidgetProvider {
}
