package app.notification;

import app.log.LogUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.DateUtils;
import app.util.UserSession;
import app.util.AlertUtils;
import app.util.CurrencyFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is to handle notification creation and actions.
 */

public abstract class NotificationHelper {
    private final static Logger LOG = LoggerFactory.getLogger(NotificationHelper.class);

    /**
     * This function is to cancel notification
     */
    public static void cancelNotification2(BillNotificationModel billNotification){
        // Removes the notification posted under the bill's own ID, the ID generateNotification2
        // uses, so generateNotifications2 can clear each bill before it decides whether to show it
        // again. Any throwable from the manager is logged and swallowed, so the caller's loop over
        // bills keeps going.
        LogUtil.info(LOG, "cancelNotification()...start ");
        Context appContext = TimelyBillsApplication.getAppContext();
        // A null bill or a bill without an ID does nothing at all.
        if(billNotification != null && billNotification.getId() != null){
            try{
                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                // getSystemService may return null, and the cancel is skipped in that case.
                if (notificationManager != null) {
                    notificationManager.cancel(billNotification.getId());
                }
            }catch (Throwable t) {
                LogUtil.error(LOG, "Exception occurred while cancelling notification.", t);
            }
        }
    }

    /**
     * This function is to cancel notification by notification-id
     */
    public static void cancelNotificationById(Integer id){
        // Cancels by a raw notification ID. Only positive IDs are accepted, so null, 0 or a
        // negative value returns without touching the manager. generateNotifications2 uses this to
        // clear the three grouped summaries, 1111111, 222222 and 333333, before it posts new ones.
        Context appContext = TimelyBillsApplication.getAppContext();
        if(id != null && id.intValue() > 0){
            try{
                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                // Errors here are logged by the catch below and are not rethrown.
                notificationManager.cancel(id);
            }catch (Throwable t) {
                LogUtil.error(LOG, "Exception occurred while cancelling notification.", t);
            }
        }
    }

    private static String truncateTitle(String title) {
        // A null title becomes the empty string. Only titles longer than 20 characters go through
        // UserSession.truncateText with a limit of 20; a 25-character title is passed on, while a
        // 20-character one is returned unchanged. The result is used for the one-line entries of
        // grouped inbox notifications.
        String notificationText = (title != null) ?  title : "";
        if (title != null && !title.isEmpty() && title.length() > 20) {
            notificationText = UserSession.truncateText(title, 20, true);
        }
        return notificationText;
    }

    /**
     * This function is used for creating all notification channels
     */
    public static void createNotificationChannels2(Context context) {
        // Registers the reminder, urgent, sync, tips, family and other channels in a single call.
        // The display strings are always read from the application context; only the system
        // service comes from the passed context, or from the application context when the argument
        // is null.
        LogUtil.info(LOG,  "createNotificationChannel()...start");
        try {
            Context actualContext = (context == null) ? TimelyBillsApplication.getAppContext() : context;

            // The channels are collected first so that one createNotificationChannels call
            // registers all six together.
            List<NotificationChannel> notificationChannelList = new ArrayList<>();

            CharSequence name = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_REMINDER_NAME);
            String description = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_REMINDER_DESC);
            // High-importance reminder channel, used by every single and grouped bill notification
            // in this class.
            NotificationChannel channel = new NotificationChannel("ReminderNotifications", name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            // setSound is given null audio attributes; if getNotificationSoundUri returned null,
            // the channel is created without a sound.
            channel.setSound(getNotificationSoundUri(), null);

            CharSequence name1 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_URGENT_NAME);
            String description1 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_URGENT_DESC);
            // High-importance urgent channel, used by the beyond-budget, spending and credit
            // utilization notifications.
            NotificationChannel channel1 = new NotificationChannel("UrgentNotifications", name1, NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription(description1);
            channel1.setSound(getNotificationSoundUri(), null);

            CharSequence name2 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_SYNC_NAME);
            String description2 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_SYNC_DESC);
            // Default-importance sync channel; nothing in this class posts to it.
            NotificationChannel channel2 = new NotificationChannel("syncNotifications", name2, NotificationManager.IMPORTANCE_DEFAULT);
            channel2.setDescription(description2);
            channel2.setSound(getNotificationSoundUri(), null);

            CharSequence name3 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_TIPS_NAME);
            String description3 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_TIPS_DESC);
            // Default-importance tips channel; nothing in this class posts to it.
            NotificationChannel channel3 = new NotificationChannel("tipsNotifications", name3, NotificationManager.IMPORTANCE_DEFAULT);
            channel3.setDescription(description3);
            channel3.setSound(getNotificationSoundUri(), null);

            CharSequence name4 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_FAMILY_NAME);
            String description4 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_FAMILY_DESC);
            // Default-importance family channel; nothing in this class posts to it.
            NotificationChannel channel4 = new NotificationChannel("familyNotifications", name4, NotificationManager.IMPORTANCE_DEFAULT);
            channel4.setDescription(description4);
            channel4.setSound(getNotificationSoundUri(), null);

            CharSequence name5 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_OTHERS_NAME);
            String description5 = TimelyBillsApplication.getAppContext().getString(R.string.CONST_NOTIFICATION_CHANNEL_OTHERS_DESC);
            // Default-importance channel used here by the add-expenses reminder and the
            // report-ready notification.
            NotificationChannel channel5 = new NotificationChannel("otherNotifications", name5, NotificationManager.IMPORTANCE_DEFAULT);
            channel5.setDescription(description5);
            channel5.setSound(getNotificationSoundUri(), null);

            notificationChannelList.add(channel);
            notificationChannelList.add(channel1);
            notificationChannelList.add(channel2);
            notificationChannelList.add(channel3);
            notificationChannelList.add(channel4);
            notificationChannelList.add(channel5);

            // Register the notification-channel with the system
            NotificationManager notificationManager =
                    (NotificationManager) actualContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Registering an ID that already exists does not reset the importance or sound the
            // system already holds for that channel, so changing those values here does not reach
            // installs that already have the channel.
            notificationManager.createNotificationChannels(notificationChannelList);

        } catch (Exception ex) {
            // Any failure, including a null manager, is logged and no channel is registered by
            // this call.
            LogUtil.error(LOG, "createNotificationChannel()...unknown exception.", ex);
        }

    }

    /**
     * This function is to generate beyond-budget notification
     */
    public static void generateBeyondBudgetNotification2(Integer notificationId, String categoryIcon, String recurringIdLong, String budgetName, String spendingText, String categoryName, Date month, Boolean isAlertsEnabled) {
        // Posts an over-budget alert, stores it through AlertUtils.storeOverspendingAlert, and
        // makes a tap open the budget screen with the recurring ID and month through
        // buildRecurringPendingIntent.
        LogUtil.info(LOG, "generateBeyondBudgetNotification()...start recurringIdLong: " + recurringIdLong);
        // The method goes on when at least one of budgetName and spendingText is non-null; when
        // both are null, nothing is stored or posted.
        if (budgetName != null || spendingText != null) {
            try {
                Context appContext = TimelyBillsApplication.getAppContext();
                // The alert is stored before the notification is built, so it is recorded even if
                // building or posting later throws.
                AlertUtils.storeOverspendingAlert(budgetName, spendingText, categoryName, categoryIcon, month, isAlertsEnabled);

                // The notification ID is 666666 plus the caller's ID: a notificationId of 12 gives
                // 666678, and null gives 666666. The same int is the request code of the
                // PendingIntent, so each distinct ID gets its own tap intent.
                int notificationIdInt = 666666;
                if (notificationId != null) {
                    notificationIdInt += notificationId;
                }
                // Because of FLAG_UPDATE_CURRENT, reposting under the same ID replaces the extras
                // (recurring ID, date) of the existing PendingIntent rather than creating a second
                // one.
                PendingIntent contentIntent = buildRecurringPendingIntent(appContext, recurringIdLong, month, notificationIdInt);

                String CHANNEL_ID = "UrgentNotifications";
                // setOnlyAlertOnce lets an update to a notification that is already showing under
                // this ID arrive silently, and setAutoCancel removes it when tapped.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                        .setSmallIcon(R.drawable.tb_notificaton_icon)
                        .setOnlyAlertOnce(true)
                        .setColor(ContextCompat.getColor(appContext, R.color.COLOR_RED))
                        .setContentTitle(budgetName)
                        .setContentText(spendingText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(spendingText))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setSound(getNotificationSoundUri());

                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                Notification notification = builder.build();
                // Posting under an ID that is already showing replaces that notification instead
                // of adding another.
                notificationManager.notify(notificationIdInt, notification);
            } catch (Exception ex) {
                // Exceptions are logged and swallowed; the alert may already have been stored by
                // then.
                LogUtil.error(LOG, "generateBeyondBudgetNotification()...unknown exception.", ex);
            }
        }
    }
    /**
     * This function is to generate credit utilization notification
     */
    public static void generateCreditUtilizationNotification(String creditUtilTitle, String CreditUtilTextMessage) {
        // Posts the credit utilization alert on the urgent channel under the fixed ID 666665, so
        // each new one replaces the previous one. A tap opens the budget menu through
        // buildBudgetPendingIntent. No alert is stored through AlertUtils on this path.
        LogUtil.info(LOG, "generateCreditUitlizationNotification()...start");
        try {
            Context appContext = TimelyBillsApplication.getAppContext();

            PendingIntent contentIntent = buildBudgetPendingIntent(appContext);
            String CHANNEL_ID = "UrgentNotifications";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_RED_LIGHT))
                    .setContentTitle(creditUtilTitle)
                    .setContentText(CreditUtilTextMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(CreditUtilTextMessage))
                    .setContentIntent(contentIntent)
                    .setSound(getNotificationSoundUri());
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            Notification notification = builder.build();
            // Setting FLAG_AUTO_CANCEL on the built notification has the same effect as
            // setAutoCancel(true) on the builder: a tap removes it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(666665, notification);

        } catch (Exception ex) {
            // Any exception, including a null manager, is logged and no notification is posted.
            LogUtil.error(LOG, "generateSpendingAlertNotification()...unknown exception.", ex);
        }
    }
    /**
     * This function is to generate notification summary for upcoming bills
     */
    public static void generateMonthlyBillsSummaryNotification2(List<BillNotificationModel> billList) {
        // Posts one grouped summary for a list of bills under ID 222223, using
        // buildGroupedNotification type 5, whose title names the month.
        LogUtil.info(LOG, "generateMonthlyBillsSummaryNotification()...start ");
        Context appContext = TimelyBillsApplication.getAppContext();

        // A null or empty list posts nothing and, because buildGroupedNotification is not reached,
        // stores no alert either.
        if (billList != null && billList.size() > 0) {
            // Normalized to the start of today; it provides the month for the title and the start
            // point for each bill's days-until count.
            Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
            // ID 222223 differs from the 222222 of the regular upcoming group, so the monthly
            // summary and the upcoming group can be shown at the same time.
            Notification notification = buildGroupedNotification(billList, 5, currentDate, appContext);
            Integer notificationId = 222223;
            // There is no try block here, so an exception from building or posting reaches the
            // caller.
            showNotification(notification, notificationId, appContext);
        }

    }

    /**
     * This function is to generate/send notification for a bill.
     */
    public static void generateNotification2(BillNotificationModel billNotification) {
        // Builds and posts one bill's reminder under the bill's own ID, prefixing the title with
        // an overdue, due-now or upcoming label and using getBillStatusText for the body. It then
        // stores the alert with type 4, 14 or 1. Most of the method is outside any try block, so
        // the bill and its ID must be non-null; otherwise the exception reaches the caller.
        LogUtil.info(LOG, "generateNotification()...start ");
        // All due-date comparisons below use the start of today, so the time of day of the due
        // date only matters through DateUtils.startOfDay.
        Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        Context appContext = TimelyBillsApplication.getAppContext();

        String notificationText = null;
        // Alert type passed to AlertUtils: 1 for upcoming (the default), 4 for overdue and 14 for
        // due today, the same codes buildGroupedNotification uses.
        int notificationType = 1;
        String notificationTitle = billNotification.getDisplayTitle();
        PendingIntent contentIntent = null;
        notificationText = getBillStatusText(billNotification, currentDate);
        boolean isAppLockEnabled = false;
        // App lock counts as on whenever the "security_pin" preference holds any non-null string;
        // buildGroupedNotification makes the same check.
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        if(prefs != null){
            String pin = prefs.getString("security_pin", null);
            if(pin != null){
                isAppLockEnabled = true;
            }
        }
        if(isAppLockEnabled){
            // With app lock on, a tap opens AppStartupActivity with no bill extras, and the bill
            // ID is only the request code.
            contentIntent = buildAppStartupPendingIntent(appContext, billNotification.getId());
        }else{
            // Without app lock, a tap opens the bill detail screen for this bill.
            contentIntent = buildBillDetailPendingIntent(appContext, billNotification);
        }

        NotificationCompat.Builder builder = null;
        // check for overdue bills
        long billDueDateStart = 0;
        // billDueDateStart stays 0 when there is no due date, but the branches below only read it
        // when the due date is non-null.
        if(billNotification.getBillDueDate() != null){
            billDueDateStart = DateUtils.startOfDay(billNotification.getBillDueDate()).getTime();
        }
        // Both sides are day starts, so a bill due at 18:00 today has the same start as
        // currentDate and takes the due-now branch, while a bill due any time yesterday is
        // overdue. A bill with no due date falls through to upcoming.
        if(billNotification.getBillDueDate() != null && currentDate.getTime() > billDueDateStart){
            // overdue notification
            String CHANNEL_ID = "ReminderNotifications";
            builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
            notificationTitle = TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_OVERDUE_LABEL) + ": " + notificationTitle;
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_RED));
            // Overdue bills use the red color; due-now and upcoming bills use orange.
            notificationType = 4;
        }else if(billNotification.getBillDueDate() != null && currentDate.getTime() == billDueDateStart) {
            // due now notification
            String CHANNEL_ID = "ReminderNotifications";
            builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
            // Due-today bills get alert type 14 and the due-now label.
            notificationType = 14;
            notificationTitle = TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_BILL_DUE_NOW) + ": " + notificationTitle;
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_ORANGE));
        } else {
            // upcoming notification
            String CHANNEL_ID = "ReminderNotifications";
            // Upcoming and undated bills keep alert type 1.
            builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
            notificationTitle = TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_UPCOMING_BILL_LABEL) +
                    ": " + notificationTitle;
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_ORANGE));
        }

        try {
            // The provider's logo path is looked up as a drawable resource name, and the decoded
            // bitmap becomes the large icon. Any throwable in this lookup is swallowed, so the
            // notification still posts, just without the large icon.
            if (billNotification.getServiceProviderId() != null) {
                String providerLogoPath = ServiceProviderDao.getInstance().getProviderLogoUrl(billNotification.getServiceProviderId());
                if (providerLogoPath != null && providerLogoPath.trim().length() > 0) {
                    // getIdentifier returns 0 when no drawable has that name, which the next check
                    // treats as no logo.
                    int imageId = appContext.getResources().getIdentifier(providerLogoPath, "drawable", appContext.getPackageName());
                    if(imageId > 0) {
                        Bitmap largeIcon = null;
                        largeIcon = BitmapFactory.decodeResource(appContext.getResources(), imageId);
                        if (largeIcon != null) {
                            builder.setLargeIcon(largeIcon);
                        }
                    }
                }
            }
        } catch (Throwable exall) {
            // if any- error -> proceed without large icon
        }

        // The body text is also used as the expanded big text, and the same PendingIntent serves a
        // tap on the body and every action button added below.
        builder.setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationText))
                .setContentIntent(contentIntent)
                .setSound(getNotificationSoundUri());

        // set action buttons
        if (billNotification.getHasPaid() == null || !billNotification.getHasPaid()) {

            if(billNotification.getServiceProviderId() != null && billNotification.getBillCategoryId() != null){
                String paymentURL = null;
                ServiceProviderDao spDao = ServiceProviderDao.getInstance();
                paymentURL = spDao.getPaymentUrl(billNotification.getServiceProviderId(), billNotification.getBillCategoryId());
                if(paymentURL != null){
                    builder.addAction(R.drawable.ic_pay_black_24dp, TimelyBillsApplication.getAppContext().getString(R.string.CONST_BUTTON_PAY_LABEL), contentIntent);
                }else {
                    builder.addAction(R.drawable.ic_attach_money_green_24dp, TimelyBillsApplication.getAppContext().getString(R.string.CONST_BUTTON_AWA), contentIntent);
                }

            }else {

                builder.addAction(R.drawable.ic_attach_money_green_24dp, TimelyBillsApplication.getAppContext().getString(R.string.CONST_BUTTON_AWA), contentIntent);
            }

        } else {
            builder.addAction(R.drawable.ic_attach_money_green_24dp, TimelyBillsApplication.getAppContext().getString(R.string.CONST_BUTTON_AWA), contentIntent);
        }

        // Every bill notification ends up with exactly two actions: the one chosen above and Skip,
        // both launching contentIntent.
        builder.addAction(R.drawable.ic_skip_next_black_24dp, TimelyBillsApplication.getAppContext().getString(R.string.CONST_BUTTON_SKIP), contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Unboxing the bill ID throws NullPointerException if it is null; this is the same ID
        // cancelNotification2 uses to remove the notification.
        int notificationId = billNotification.getId();
        Notification notification = builder.build();
        // The flags are added to the built notification: auto-cancel removes it on tap, and
        // show-lights is requested along with it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        notificationManager.notify(notificationId, notification);

        // save generated alert
        AlertUtils.storeBillReminderAlert(notificationTitle, notificationText,
                null, notificationType, billNotification.getServerId());

    }

    /**
     * This function is to generate notification for reminding/promoting "ADD EXPENSES" option.
     */
    public static void generateNotificationReminderAddExpenses2() {
        // Shows the add-expenses reminder at most once per day number, tracked in the
        // "lastAddExpenseNotificationShownDay" preference. The "enable_add_expense_notification"
        // preference can turn it off.
        LogUtil.info(LOG, "generateNotificationReminderAddExpenses()...start");
        try {
            Context appContext = TimelyBillsApplication.getAppContext();
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            Boolean isEnabled = null;
            int lastAddExpensesNotificationDate = -1;
            int todayDate = 0;
            if (prefs != null) {
                // An unset preference counts as enabled.
                isEnabled = prefs.getBoolean("enable_add_expense_notification", true);
                lastAddExpensesNotificationDate = prefs.getInt("lastAddExpenseNotificationShownDay", 0);
                // Only equality with the stored value is checked, so the meaning of
                // DateUtils.getDayNumber's result matters only in that it must differ between
                // days.
                todayDate = DateUtils.getDayNumber(new Date(System.currentTimeMillis()));
            }
            LogUtil.info(LOG, "generateNotificationReminderAddExpenses()... showExpenseNotification: " + isEnabled);
            // Returns when the preference is off or when no preferences are available.
            if (isEnabled == null || !isEnabled) {
                return;
            } else {
                // The reminder is skipped only when the stored day equals todayDate. For
                // example, todayDate 120 with stored 120 returns early; stored 119 or 0 goes on to
                // show it. Without preferences both values stay at their defaults (-1 and 0), but
                // isEnabled is then null and the method returns first.
                int diffNotificationDateDay = todayDate;
                if (diffNotificationDateDay == lastAddExpensesNotificationDate){
                    return;
                }
            }

            // The date from DateUtils.getReminderDate is formatted twice, once for the title with
            // formatTitleDate and once inside the question text with formatDisplayDate.
            Date currentDate = DateUtils.getReminderDate(new Date(System.currentTimeMillis()));
            String notificationTitle = DateUtils.formatTitleDate(currentDate) + " " + TimelyBillsApplication.getAppContext().getString(R.string.add_expenses_title_key);
            String notificationText = TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_HAVE_YOU_SPENT) + ", " +
                    DateUtils.formatDisplayDate(currentDate) + " ?";

            // A tap opens the spending menu through buildSpendingPendingIntent, with
            // transaction_type 1.
            PendingIntent contentIntent = buildSpendingPendingIntent(appContext);

            // The builder sets no sound and no onlyAlertOnce, so on Android 8.0 and later the
            // channel's own sound applies.
            String CHANNEL_ID = "otherNotifications";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setColor(appContext.getResources().getColor(R.color.COLOR_ORANGE))
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationText))
                    .setContentIntent(contentIntent);

            // set action buttons
            builder.addAction(R.drawable.ic_remove_black_24dp, TimelyBillsApplication.getAppContext().getString(R.string.menu_dismiss), contentIntent);

            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Fixed ID 555555, which is also the request code in buildSpendingPendingIntent; a new
            // reminder replaces an unread one.
            int notificationId = 555555;
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);
            if (prefs != null) {
                // The day is saved only after notify succeeds, so an exception before this point
                // lets the reminder try again the same day. commit() writes synchronously.
                prefs.edit().putInt("lastAddExpenseNotificationShownDay", todayDate).commit();
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "generateNotificationReminderAddExpenses...unknown exception occurred", ex);
        }

    }

    /**
     * This function is to generate notification for pending bills
     */
    public static void generateNotifications2(List<BillNotificationModel> billList) {
        // Refreshes all bill reminders. It clears the grouped summaries and each listed bill's own
        // notification, sorts the bills into overdue, due-today and upcoming lists, and then posts
        // each list according to its size and preference. The order of steps matters: because
        // everything is cancelled first, a bill that no longer qualifies or a group that shrank
        // does not leave a stale notification behind.
        LogUtil.info(LOG, "generateNotifications()...start ");
        List<BillNotificationModel> overdueBillList = new ArrayList<>();
        List<BillNotificationModel> upcomingBillList = new ArrayList<>();
        List<BillNotificationModel> dueNowList = new ArrayList<>();
        Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        Context appContext = TimelyBillsApplication.getAppContext();
        // Both preferences default to true when unset.
        boolean isReminderEnabled = TimelyBillsApplication.getBooleanPreference("enable_bill_reminder", Boolean.TRUE);
        boolean isOverdueReminderEnabled = TimelyBillsApplication.getBooleanPreference("enable_overdue_bill_reminder",
                Boolean.TRUE);
        // These fixed IDs are the ones the grouped summaries are posted under below.
        cancelNotificationById(1111111);
        cancelNotificationById(222222);
        cancelNotificationById(333333);
        if (billList != null && billList.size() > 0) {
            for (BillNotificationModel reminder : billList) {
                // Each bill's own notification is removed before it is re-evaluated; a bill
                // skipped below therefore stays cleared.
                cancelNotification2(reminder);
                // A negative remindBeforeDays opts the bill out of reminders; a null value does
                // not.
                if( reminder.getRemindBeforeDays() != null && reminder.getRemindBeforeDays().intValue() < 0){
                    // negative remind-before days: no reminder notification
                    continue;
                }
                // currentDate is the start of today, so only due dates before today count as
                // overdue; a due date at today's midnight is not after it and reaches the isToday
                // check. Overdue bills that are auto-paid are dropped completely and do not fall
                // into another list.
                if (reminder.getBillDueDate() != null && currentDate.after(reminder.getBillDueDate())) {
                    // overdue bills reminders
                    if(reminder.getAutoPaid() == null || !reminder.getAutoPaid()) {
                        overdueBillList.add(reminder);
                    }
                }else if (reminder.getBillDueDate() != null && DateUtils.isToday(reminder.getBillDueDate().getTime())) {
                    // due today bills reminders
                    dueNowList.add(reminder);
                } else {
                    // Bills with no due date, and bills due after today, go to the upcoming list.
                    upcomingBillList.add(reminder);
                }
            }
        }

        // For each list, two or more bills produce one grouped summary under a fixed ID, exactly
        // one bill produces a full per-bill notification through generateNotification2, and an
        // empty list produces nothing. Upcoming and due-today share the "enable_bill_reminder"
        // switch.
        if(isReminderEnabled) {
            // show bills upcoming notification
            if (upcomingBillList.size() > 1) {
                // Type 2 gives the upcoming format; its fixed ID 222222 matches the one cancelled
                // at the start.
                Notification notification = buildGroupedNotification(upcomingBillList, 2, currentDate, appContext);
                Integer notificationId = 222222;
                showNotification(notification, notificationId, appContext);
            } else if (upcomingBillList.size() == 1) {
                BillNotificationModel reminder = upcomingBillList.get(0);
                // generateNotification2 works out the status again from the due date, so a single
                // bill gets the same label it would get in its group.
                generateNotification2(reminder);
            }
        }
        // Overdue reminders have their own switch, "enable_overdue_bill_reminder".
        if(isOverdueReminderEnabled) {
            // show overdue bills notification
            if (overdueBillList.size() > 1) {
                // Type 1 gives the overdue format, in red, with the days-ago lines.
                Notification notification = buildGroupedNotification(overdueBillList, 1, currentDate, appContext);
                Integer notificationId = 1111111;
                showNotification(notification, notificationId, appContext);
            } else if (overdueBillList.size() == 1) {
                BillNotificationModel reminder = overdueBillList.get(0);
                generateNotification2(reminder);
            }
        }
        if(isReminderEnabled) {
            // show due now bills notification
            if (dueNowList.size() > 1) {
                // Type 3 gives the due-today format with a fixed label and no day count.
                Notification notification = buildGroupedNotification(dueNowList, 3, currentDate, appContext);
                Integer notificationId = 333333;
                showNotification(notification, notificationId, appContext);
            } else if (dueNowList.size() == 1) {
                BillNotificationModel reminder = dueNowList.get(0);
                generateNotification2(reminder);
            }
        }
        LogUtil.info(LOG, "generateNotifications()...exit ");
    }

    /**
     * This function is to generate spending alert notification
     */
    public static void generateSpendingAlertNotification2(Integer notificationId, String categoryIcon, String recurringIdLong, String budgetName, String spendingText,
                                                          String categoryName, Date month, Boolean isAlertsEnabled) {
        // Same flow as generateBeyondBudgetNotification2, but with base ID 888888, a lighter red,
        // and the alert stored through storeBudgetOverspendingAlert.
        LogUtil.info(LOG, "generateSpendingAlertNotification()...start recurringIdLong: " + recurringIdLong);
        if (budgetName != null || spendingText != null) {
            try {
                Context appContext = TimelyBillsApplication.getAppContext();

                // month.getTime() requires a non-null month; a null month throws here, the catch
                // logs it, and nothing is stored or posted.
                AlertUtils.storeBudgetOverspendingAlert(budgetName, spendingText, categoryName, categoryIcon, month.getTime(), isAlertsEnabled);

                // For example, a notificationId of 5 gives 888893 as both the notification ID and
                // the PendingIntent request code; null gives 888888.
                int notificationIdInt = 888888;
                if (notificationId != null) {
                    notificationIdInt += notificationId.intValue();
                }
                PendingIntent contentIntent = buildRecurringPendingIntent(appContext, recurringIdLong, month, notificationIdInt);

                String CHANNEL_ID = "UrgentNotifications";
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                        .setSmallIcon(R.drawable.tb_notificaton_icon)
                        .setOnlyAlertOnce(true)
                        .setColor(ContextCompat.getColor(appContext, R.color.COLOR_RED_LIGHT))
                        .setContentTitle(budgetName)
                        .setContentText(spendingText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(spendingText))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setSound(getNotificationSoundUri());

                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                Notification notification = builder.build();
                // Reposting under the same ID replaces the shown notification silently because of
                // setOnlyAlertOnce.
                notificationManager.notify(notificationIdInt, notification);
            } catch (Exception ex) {
                LogUtil.error(LOG, "generateSpendingAlertNotification()...unknown exception.", ex);
            }
        }
    }

    /**
     * This function is to generate notification that a report is ready
     */
    public static void generateReportReadyNotification(String filePath) {
        // Posts the report-ready notice under the fixed ID 777777, so a newer report replaces the
        // earlier notice. A tap opens the file through buildExportFileIntent. A failure there,
        // such as FileProvider rejecting a path outside its configured roots, is logged and
        // nothing is posted.
        LogUtil.info(LOG, "generateBeyondBudgetNotification()...start");
        try {
            Context appContext = TimelyBillsApplication.getAppContext();
            String notificationTitle = TimelyBillsApplication.getAppContext().getString(R.string.CONST_REPORT_READY_LABEL);
            String notificationText = TimelyBillsApplication.getAppContext().getString(R.string.CONST_REPORT_READY_MESSAGE_LABEL);

            PendingIntent contentIntent = buildExportFileIntent(appContext, filePath);
            String CHANNEL_ID = "otherNotifications";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(appContext.getResources().getColor(R.color.COLOR_ORANGE_LIGHT))
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationText))
                    .setContentIntent(contentIntent)
                    .setSound(getNotificationSoundUri());
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            int notificationId = 777777;
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);

        } catch (Exception ex) {
            LogUtil.error(LOG, "generateBeyondBudgetNotification()...unknown exception.", ex);
        }
    }

    /**
     * This function will return pending intent opening the budget menu.
     */
    public static PendingIntent buildBudgetPendingIntent(Context appContext) {
        // Opens AppStartupActivity with the "menu_budget" extra. NEW_TASK together with CLEAR_TASK
        // starts it in a fresh task, replacing whatever was in the app's task.
        Intent resultIntent = new Intent(appContext, AppStartupActivity.class);
        resultIntent.putExtra("menu_budget", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A TaskStackBuilder with a single intent yields an activity PendingIntent that launches
        // just that intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntent(resultIntent);
        // The request code is fixed at 666666. FLAG_IMMUTABLE satisfies the requirement on Android
        // 12 and later to state a PendingIntent's mutability.
        return stackBuilder.getPendingIntent(
                666666, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private static double getBillAmountMinusPaid(BillNotificationModel billNotification) {
        // Returns the amount still owed. The base is currencyAmount when it is non-null and
        // non-zero, otherwise billAmountDue. If amountPaid is positive it is subtracted, after
        // conversion when the bill has a non-empty currency code that differs, ignoring case, from
        // the selected one. For example, with no currencyAmount, 100 due and 30 paid in the same
        // currency, the result is 70. The result can be negative when the amount paid exceeds what
        // is due.
        double amount = 0;
        try {
            double tmpAmount = 0;
            if (billNotification.getCurrencyAmount() != null && billNotification.getCurrencyAmount() != 0) {
                tmpAmount = billNotification.getCurrencyAmount();
            } else {
                // A null billAmountDue throws on unboxing here; the catch then leaves amount at 0.
                tmpAmount = billNotification.getBillAmountDue();
            }
            amount = tmpAmount;
            if (billNotification.getAmountPaid() != null && billNotification.getAmountPaid() > 0) {

                double paidAmount = billNotification.getAmountPaid();
                String currencyCode = null;
                if (billNotification.getCurrencyCode() != null && !billNotification.getCurrencyCode().isEmpty() &&
                        !CurrencyFormatter.getSelectedCurrencyCode2().equalsIgnoreCase(billNotification.getCurrencyCode())) {
                    currencyCode = billNotification.getCurrencyCode();
                    // Arguments go in the order amount, selected currency code, bill currency
                    // code; a failure here is caught and amount keeps the unreduced base.
                    paidAmount = CurrencyFormatter.convertCurrencyAmount(billNotification.getAmountPaid(), CurrencyFormatter.getSelectedCurrencyCode2(), currencyCode);
                }
                amount = tmpAmount - paidAmount;
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "getBillAmountMinusPaidAmount()...unknown exception", ex);
        }
        return amount;
    }

    /**
     * This function will return pending intent for notification action.
     */
    public static PendingIntent buildBillDetailPendingIntent(Context appContext, BillNotificationModel billNotification) {

        // Opens BillNotificationDetailActivity with the bill ID as the string extra "item_id".
        Intent resultIntent = new Intent(appContext, BillNotificationDetailActivity.class);
        resultIntent.putExtra("item_id", billNotification.getId().toString());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        // addParentStack adds the parent activities declared in the manifest for the detail
        // screen, so Back from the detail screen goes to that parent instead of leaving the app.
        stackBuilder.addParentStack(BillNotificationDetailActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        // The request code is the bill ID, so each bill gets its own PendingIntent; a null ID
        // throws on unboxing.
        return stackBuilder.getPendingIntent(
                billNotification.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    public static PendingIntent buildRecurringPendingIntent(Context appContext, String recurringIdLong, Date date, int notificationIdInt) {
        // Opens AppStartupActivity on the budget menu with the recurring ID, the optional date and
        // "view_updated" as extras. The caller's notification ID is the request code, which keeps
        // separate budgets apart.
        Intent resultIntent = new Intent(appContext, AppStartupActivity.class);
        resultIntent.putExtra("menu_budget", true);
        resultIntent.putExtra("recurring_id_long", recurringIdLong);
        if (date != null) {
            // A null date leaves the "date" extra out entirely instead of storing null.
            resultIntent.putExtra("date", date);
        }
        resultIntent.putExtra("view_updated", true);
        // NEW_TASK together with CLEAR_TASK starts a fresh task, as in buildBudgetPendingIntent.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntent(resultIntent);
        return stackBuilder.getPendingIntent(
                notificationIdInt, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    public static PendingIntent buildSpendingPendingIntent(Context appContext) {
        // Opens AppStartupActivity on the spending menu with "transaction_type" set to 1. No
        // launch flags are set on this intent.
        Intent resultIntent = new Intent(appContext, AppStartupActivity.class);
        resultIntent.putExtra("menu_spending", true);
        resultIntent.putExtra("transaction_type", 1);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 555555, the same number the add-expenses reminder uses as its notification
        // ID.
        return stackBuilder.getPendingIntent(
                555555, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * Returns the default notification sound URI, or null if it cannot be read.
     */
    private static Uri getNotificationSoundUri() {
        // Returns the system's default notification sound URI, or null if the lookup throws.
        // Callers pass the result straight to setSound, so null means no sound on that builder or
        // channel.
        Uri alarmSound = null;
        try {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        } catch (Throwable saveEx) {
            LogUtil.error(LOG, "getNotificationSound...unknown exception.", saveEx);
        }
        return alarmSound;
    }

    /**
     * This function will return pending intent for notification action.
     */
    private static PendingIntent buildBillListPendingIntent(Context appContext, int notificationType) {
        // Picks the list screen a grouped notification opens. Type 1 opens the overdue list with
        // request code 1111111, type 4 opens the paid list with 444444, and every other type,
        // including due-today (3) and the monthly summary (5), opens the upcoming list with
        // 222222.
        Intent resultIntent = null;
        resultIntent = new Intent(appContext, AppStartupActivity.class);
        int notificationId;
        String billNotificationType;

        if (notificationType == 1) {
            // overdue-list
            notificationId = 1111111;
            billNotificationType = TimelyBillsApplication.getAppContext().getString(R.string.CONST_OVERDUE_BILL_TYPE_TEXT);
        } else if (notificationType == 4) {
            // paid-list
            notificationId = 444444;
            billNotificationType = TimelyBillsApplication.getAppContext().getString(R.string.CONST_PAID_BILL_TYPE_TEXT);
        } else {
            // upcoming-list
            notificationId = 222222;
            billNotificationType = TimelyBillsApplication.getAppContext().getString(R.string.CONST_UPCOMING_BILL_TYPE_TEXT);
        }
        // The extra carries the localized type text from resources, so the receiving screen gets
        // that string rather than a numeric code.
        resultIntent.putExtra("menu_bill", true);
        resultIntent.putExtra("billNotification_type", billNotificationType);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntent(resultIntent);
        // Types 2, 3 and 5 share request code 222222 with identical extras, so they resolve to the
        // same PendingIntent.
        return stackBuilder.getPendingIntent(
                notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    public static PendingIntent buildAppStartupPendingIntent(Context appContext, Integer notificationId) {
        // Opens AppStartupActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance is
        // brought forward instead of stacking a new one. This is the app-lock path for both single
        // and grouped notifications.
        Intent resultIntent = null;
        resultIntent = new Intent(appContext, AppStartupActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        // addParentStack adds any parent activities declared for AppStartupActivity in the
        // manifest.
        stackBuilder.addParentStack(AppStartupActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The intent carries no extras, so intents for different callers differ only by this
        // request code, which is a bill ID or a group ID. A null ID throws on unboxing.
        return stackBuilder.getPendingIntent(
                notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * This function used to build grouped notification
     */
    private static Notification buildGroupedNotification(List<BillNotificationModel> notificationList, int notificationType,
                                                         Date currentDate, Context appContext) {

        // Builds, without posting, one inbox-style group summary for a list of bills. Types are 1
        // overdue, 2 upcoming, 3 due today, 4 paid and 5 monthly summary. Each bill adds one line
        // with its truncated title, remaining amount and timing. The content text joins the titles
        // of bills whose category is set and is not the default. The alert is stored before
        // returning; the caller posts the result.
        String notificationText = "";
        Notification notification = null;
        String notificationTitle = null;
        // The title shows this count for types 1 to 4, so an empty list would give a title
        // starting with 0.
        Integer numBills = notificationList.size();
        Integer defaultCategoryId = BillCategoryCache.getDefaultCategoryId();

        // This ID is used only as the request code on the app-lock path; the caller picks the
        // posting ID, and the callers in this class pass the same values.
        Integer notificationId = 0;
        // Alert type stored at the end: 4 for overdue, 14 for due today, 1 for all other types.
        Integer notificationReminderType = 1;

        if (notificationType == 1) {
            // overdue-bills
            notificationTitle = numBills.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_OVERDUE_BILL_TEXT_POST);
            notificationId = 1111111;
        } else if (notificationType == 2) {
            // upcoming-bills
            notificationId = 222222;
            // Only the upcoming label is lowercased after the count.
            notificationTitle = numBills.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_UPCOMING_BILL_TEXT_POST).toLowerCase();

        } else if (notificationType == 3) {
            // due-now bills
            notificationId = 333333;
            notificationTitle = numBills.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_DUE_NOW_BILL_TEXT_POST);

        } else if (notificationType == 4) {
            // paid-bills
            notificationId = 444444;
            notificationTitle = numBills.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_PAID_BILL_TEXT_POST);

        } else if (notificationType == 5) {
            // monthly summary of bills
            notificationId = 222223;
            // The monthly title has no count; it names the month of currentDate instead. A type
            // outside 1 to 5 leaves the title null and the ID 0.
            notificationTitle = TimelyBillsApplication.getAppContext().getString(R.string.CONST_UPCOMING_BILL_TEXT_POST) + " " +
                    TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_FOR_MONTH) + " " + DateUtils.formatMonth(currentDate);

        }
        boolean isAppLockEnabled = false;
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        if(prefs != null){
            String pin = prefs.getString("security_pin", null);
            if(pin != null){
                isAppLockEnabled = true;
            }
        }

        PendingIntent contentIntent = null;
        if(isAppLockEnabled){
            contentIntent = buildAppStartupPendingIntent(appContext, notificationId);
        }else{
            contentIntent = buildBillListPendingIntent(appContext, notificationType);
        }

        NotificationCompat.Builder builder = null;
        // Every type uses the reminder channel; the branches differ only in which alert type they
        // set.
        if(notificationType == 1){
            builder = new NotificationCompat.Builder(appContext, "ReminderNotifications");
            notificationReminderType = 4;
        } else if(notificationType == 2 || notificationType == 5){
            builder = new NotificationCompat.Builder(appContext, "ReminderNotifications");
        } else if(notificationType == 3){
            builder = new NotificationCompat.Builder(appContext, "ReminderNotifications");
            notificationReminderType = 14;
        }else if (notificationType == 4) {
            builder = new NotificationCompat.Builder(appContext, "ReminderNotifications");
        }else{
            builder = new NotificationCompat.Builder(appContext, "ReminderNotifications");
        }

        // Title, tap intent and sound are shared by every type; icon, color and group key are set
        // per type below.
        builder.setContentTitle(notificationTitle)
                .setContentIntent(contentIntent)
                .setSound(getNotificationSoundUri());


        NotificationCompat.InboxStyle inboxStyleNotification = null;
        // Each addLine call below adds one bill's line to the expanded view.
        inboxStyleNotification = new NotificationCompat.InboxStyle();

        if (notificationType == 1) {
            for (BillNotificationModel notify : notificationList) {
                // Days from the start of the due day to currentDate: a bill due three days before
                // today gives 3 with the plural label, while 0 or 1 use the singular label. A null
                // result skips the bill completely, so it gets no line and no place in the content
                // text.
                Long pendingDays = DateUtils.getDaysSince(currentDate, DateUtils.startOfDay(notify.getBillDueDate()));
                if (pendingDays != null) {
                    String text = "";
                    if (pendingDays.longValue() == 1 || pendingDays.longValue() == 0) {
                        text = pendingDays.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DAY_AGO_LABEL);
                    } else {
                        text = pendingDays.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DAYS_AGO_LABEL);
                    }

                    // The amount shown is what remains after payments, formatted in the bill's own
                    // currency; a null billAmountDue leaves the amount out of the line.
                    if (notify.getBillAmountDue() != null) {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " +
                                CurrencyFormatter.formatCurrencyAmount(getBillAmountMinusPaid(notify), notify.getCurrencyCode()) + " : " + text);
                    } else {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " + text);
                    }

                    // Only the overdue type joins full titles here; the other types join truncated
                    // titles. A ", " separator goes in once the text is longer than one character,
                    // so the first title gets no leading comma.
                    if (notify.getBillCategoryId() != null) {
                        String catNamegCreated = notify.getDisplayTitle();
                        if (catNamegCreated != null && defaultCategoryId != null && !notify.getBillCategoryId().equals(defaultCategoryId)) {
                            if (notificationText.length() > 1) {
                                notificationText = notificationText + ", ";
                            }
                            notificationText = notificationText + catNamegCreated;
                        }
                    }
                }
            }
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_RED));

            // The red color and the overdue group key set this summary apart from the orange
            // upcoming and due-today ones.
            builder.setGroup("group_key_overdue");
        }
        else if (notificationType == 2 || notificationType == 5) {
            for (BillNotificationModel notify : notificationList) {
                // Upcoming lines count days from the start of today to the raw due date, with the
                // due date not normalized; 0 or 1 use the singular next-day label.
                Long pendingDays = DateUtils.getDaysUntil(currentDate, notify.getBillDueDate());

                if (pendingDays != null) {

                    String text = "";
                    if (pendingDays.longValue() == 1 || pendingDays.longValue() == 0) {
                        text = pendingDays.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DAY_NEXT_LABEL);
                    } else {
                        text = pendingDays.toString() + " " + TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DAYS_NEXT_LABEL);
                    }

                    if (notify.getBillAmountDue() != null) {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " +
                                CurrencyFormatter.formatCurrencyAmount(getBillAmountMinusPaid(notify), notify.getCurrencyCode()) + " : " + text);
                    } else {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " + text);
                    }

                    if (notify.getBillCategoryId() != null) {
                        String catNamegCreated = truncateTitle(notify.getDisplayTitle());
                        if (catNamegCreated != null && defaultCategoryId != null && !notify.getBillCategoryId().equals(defaultCategoryId)) {

                            if (notificationText.length() > 1) {
                                notificationText = notificationText + ", ";
                            }
                            notificationText = notificationText + catNamegCreated;
                        }
                    }
                }
            }
            // Only the upcoming and monthly types get the tap-for-full-list summary line.
            inboxStyleNotification.setSummaryText(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_TAP_FULL_LIST));
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_ORANGE));
            builder.setGroup("group_key_upcoming");
        }
        else if (notificationType == 3) {
            // Due-today lines use one fixed label and no day count.
            String text = TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_BILL_DUE_TODAY_LABEL);
            for (BillNotificationModel notify : notificationList) {

                if (notify.getBillAmountDue() != null) {
                    inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " +
                            CurrencyFormatter.formatCurrencyAmount(getBillAmountMinusPaid(notify), notify.getCurrencyCode()) + " : " + text);
                } else {
                    inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " + text);
                }

                if (notify.getBillCategoryId() != null) {
                    String catNamegCreated = truncateTitle(notify.getDisplayTitle());
                    if (catNamegCreated != null && defaultCategoryId != null && !notify.getBillCategoryId().equals(defaultCategoryId)) {
                        if (notificationText.length() > 1) {
                            notificationText = notificationText + ", ";
                        }
                        notificationText = notificationText + catNamegCreated;
                    }
                }
            }
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(appContext, R.color.COLOR_ORANGE));
            builder.setGroup("group_key_urgent");
        }
        else if (notificationType == 4) {
            // Only bills with a paid date are listed; each line uses getBillStatusText, and the
            // amount is formatted without the bill's currency code.
            for (BillNotificationModel notify : notificationList) {

                if (notify.getPaidDate() != null) {
                    String text = getBillStatusText(notify, currentDate);
                    if (notify.getBillAmountDue() != null) {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " +
                                CurrencyFormatter.formatAmount(getBillAmountMinusPaid(notify)) + " : " + text);
                    } else {
                        inboxStyleNotification.addLine(truncateTitle(notify.getDisplayTitle()) + ":  " + text);
                    }

                    if (notify.getBillCategoryId() != null) {
                        String catNamegCreated = truncateTitle(notify.getDisplayTitle());
                        if (catNamegCreated != null && defaultCategoryId != null && !notify.getBillCategoryId().equals(defaultCategoryId)) {
                            if (notificationText.length() > 1) {
                                notificationText = notificationText + ", ";
                            }
                            notificationText = notificationText + catNamegCreated;
                        }
                    }
                }
            }
            // For paid bills the joined titles also become the summary text.
            inboxStyleNotification.setSummaryText(notificationText);
            builder.setSmallIcon(R.drawable.tb_notificaton_icon)
                    .setColor(appContext.getResources().getColor(R.color.COLOR_ORANGE_LIGHT));
            builder.setGroup("group_key_paid");
        }

        // The expanded title repeats the collapsed title.
        inboxStyleNotification.setBigContentTitle(notificationTitle);

        // The content text is empty when no listed bill has a category other than the default.
        builder.setContentText(notificationText);
        builder.setStyle(inboxStyleNotification);
        // The notification is marked as the summary of its group, and auto-cancel is off, so
        // tapping opens the list but leaves the summary in place.
        builder.setGroupSummary(true);
        builder.setAutoCancel(false);
        notification = builder.build();
        // The alert is stored each time a summary is built, even if the caller's later post fails;
        // no server ID is passed for a group.
        AlertUtils.storeBillReminderAlert(notificationTitle, notificationText,
                null, notificationReminderType, null);
        return notification;

    }


    /**
     * This function is used to generate notification status text.
     */
    private static String getBillStatusText(BillNotificationModel billNotification, Date currentDate) {
        // The amount part appears only when billAmountDue is positive: the symbol from
        // CurrencyFormatter.getCurrencySymbol(), which takes no bill currency, a space, then the
        // remaining amount. A paid bill with a paid date then gets the paid-on label and relative
        // text; otherwise a bill with a due date gets a due label and relative text. A bill with
        // neither yields only the amount part, or an empty string.
        StringBuffer notificationText = new StringBuffer("");
        if (billNotification.getBillAmountDue() != null && billNotification.getBillAmountDue() > 0) {
            notificationText.append(CurrencyFormatter.getCurrencySymbol());
            notificationText.append(" ");
            notificationText.append(CurrencyFormatter.formatAmount(getBillAmountMinusPaid(billNotification)));
        }
        if (billNotification.getHasPaid() != null && billNotification.getHasPaid() && billNotification.getPaidDate() != null) {
            String timeDisplay = DateUtils.getRelativeDateText(billNotification.getPaidDate());

            // A space is added only when an amount part precedes it.
            if (notificationText.length() > 0) {
                notificationText.append(" ");
            }
            notificationText.append(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_PAID_ON) + " ");
            notificationText.append(timeDisplay);

        } else if (billNotification.getBillDueDate() != null) {

            if (notificationText.length() > 0) {
                notificationText.append(" ");
            }
            String timeDisplay = DateUtils.getRelativeDateText(billNotification.getBillDueDate());

            // For a due date before the start of today, the overdue label is used unless the
            // relative text equals the due-today label, in which case the plain due label is used.
            if (currentDate.after(billNotification.getBillDueDate())) {
                if (timeDisplay != null && timeDisplay.equalsIgnoreCase(
                        TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DUE_TODAY_LABEL))) {
                    notificationText.append(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_BILL_DUE_LABEL) + " ");
                } else {
                    notificationText.append(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_BILL_OVERDUE_LABEL) + " ");
                }
            } else {
                // For a due date that is not past, either tomorrow label gives the short due
                // label; any other relative text gets the due-on label.
                if (timeDisplay != null && (timeDisplay.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_TOMORROW_LABEL))
                        || timeDisplay.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DUE_TOMORROW_LABEL)))) {
                    notificationText.append(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_DUE_LABEL) + " ");
                } else {
                    notificationText.append(TimelyBillsApplication.getAppContext().getString(R.string.CONST_TEXT_BILL_DUE_ON) + " ");
                }
            }
            // The relative text from DateUtils.getRelativeDateText comes after whichever label was
            // chosen.
            notificationText.append(timeDisplay);
        }
        return notificationText.toString();
    }

    public static PendingIntent buildExportFileIntent(Context context, String downloadedFilePath) {
        // Builds a tap intent that opens an exported file. The file is exposed through
        // FileProvider under the fixed authority, with a read grant so the receiving app can read
        // it. A null path throws when the File is created.
        Intent openFileIntent = new Intent();
        String authority = "in.usefulapp.timelybills.android.fileprovider";
        // getUriForFile accepts only paths under the provider's configured roots and throws
        // IllegalArgumentException otherwise.
        Uri apkURI = FileProvider.getUriForFile(TimelyBillsApplication.getAppContext(), authority, new File(downloadedFilePath));
        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = Intent.createChooser(openFileIntent, context.getString(R.string.label_export_file));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The check looks for ".pdf" anywhere in the path; every other path gets the Excel MIME
        // type.
        if (downloadedFilePath.contains(".pdf")) {
            openFileIntent.setDataAndType(apkURI, "application/pdf");
        } else {
            openFileIntent.setDataAndType(apkURI, "application/vnd.ms-excel");
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent stack for AppStartupActivity comes before the file intent, and the request
        // code 777777 matches the report notification's ID.
        stackBuilder.addParentStack(AppStartupActivity.class);
        stackBuilder.addNextIntent(openFileIntent);
        return stackBuilder.getPendingIntent(
                777777, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private static void showNotification(Notification notification, Integer notificationId, Context appContext) {
        // Null notifications are ignored. Show-lights is added to whatever flags the builder set,
        // and posting under an ID that is already showing replaces it. Exceptions are not caught
        // here, so they reach the caller.
        if (notification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notificationManager.notify(notificationId, notification);
        }
    }

}
