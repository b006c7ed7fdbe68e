package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetProvider;

/**
 * App widget for upcoming bills. The base activity only names this provider when it asks the launcher to pin it.
 */
public class BillWidgetProvider extends AppWidgetProvider {
}
