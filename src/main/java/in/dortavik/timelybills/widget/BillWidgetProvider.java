/*
 * Builds one text block of bill lines from BillService and hands it to
 * AccountListWidget.showLines, which shows either the block or the empty view. The layout, the
 * purchase banner and the tap intent come from AccountListWidget's helpers, and the bills are
 * fetched again on every onUpdate.
 */
package in.dortavik.timelybills.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.bill.BillService;
import app.log.LogUtil;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.BillNotificationModel;

/**
 * App widget for upcoming bills: the unpaid bills due from today, as the Bills tab lists them, one
 * line each with its due date and amount. A tap opens the Bills tab (the purchase screen until the
 * widget purchase exists).
 */
public class BillWidgetProvider extends AppWidgetProvider {

    private static final Logger log = LoggerFactory.getLogger(BillWidgetProvider.class);

    private RemoteViews buildLayout(Context context) {
        RemoteViews views = AccountListWidget.newViews(context, R.layout.bill_widget_layout);
        // Lines are joined by newlines into a single text view. A failure partway through keeps
        // the lines already built.
        StringBuilder lines = new StringBuilder();
        try {
            List<BillNotificationModel> bills = BillService.getInstance()
                    .getBillNotifications2(context.getString(R.string.label_all_upcoming_bills), 0, null);
            if (bills != null) {
                for (BillNotificationModel bill : bills) {
                    if (lines.length() > 0) {
                        lines.append('\n');
                    }
                    // The account number names the bill when present; a null or empty one falls
                    // back to the category name.
                    String name = bill.getAccountNumber() != null && !bill.getAccountNumber().isEmpty()
                            ? bill.getAccountNumber() : bill.getCategoryName();
                    // Each line is the name, the day and month of the due date, and the amount
                    // with its currency symbol, with two spaces between them.
                    lines.append(name).append("  ").append(DateUtils.formatDayAndMonth(bill.getBillDueDate()))
                            .append("  ").append(CurrencyFormatter.formatAmountWithSymbol(bill.getBillAmountDue()));
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "buildLayout()...unknown exception", e);
        }
        // An empty builder, from no bills, a null list or a failure before the first line, shows
        // the empty view.
        AccountListWidget.showLines(views, R.id.widget_bills_list, R.id.widget_bills_empty, lines);
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A tap opens the Bills tab.
        AccountListWidget.updateWidgets(context, appWidgetManager, appWidgetIds, log, this::buildLayout,
                AppCompatBaseActivity.ARG_MENU_BILL);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
