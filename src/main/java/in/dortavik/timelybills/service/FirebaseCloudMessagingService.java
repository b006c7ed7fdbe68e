/*
 * Receives push messages from the messaging service and turns them into local notifications,
 * toasts, EventBus events, preference changes and background syncs. A message's notification part
 * and its data part are handled separately. The data part is converted to JSON and routed by its
 * upper-cased "type" field to one of the handlers below. Display handlers require a non-blank
 * title and message and end in the trigger/show helpers, which hand an intent and channel id to
 * FirebaseTokenUtils. SYNC_NOW work is throttled through a static timestamp shared by all
 * instances in the process. A new token is saved, broadcast inside the app and followed by a sync
 * call.
 */
package in.dortavik.timelybills.service;

import app.common.listener.ProviderUpdateTask;
import app.common.listener.SetDataFlagTask;

import app.log.LogUtil;

import app.notification.BillReminderGenerator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.api.SyncManager;

import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import app.util.MessageEvent;
import app.util.FirebaseTokenUtils;
import app.util.SharedPrefsUtil;
import app.util.CategoryHelper;
import app.util.SubscriptionUtils;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.BlockAccountActivity;
import in.dortavik.timelybills.activity.OpenWebUrlActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AsyncSettingsHandler;
import in.dortavik.timelybills.asynchandler.SyncCategoriesAsyncHandler;
import in.dortavik.timelybills.asynchandler.FirebaseTokenSyncHandler;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.reports.monthlyreport.DownloadReportActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.dao.BillQueryApi;
import app.dao.ApplicationDaoImpl;

import app.constants.EventConstants;
import org.greenrobot.eventbus.EventBus;
import exception.ApiException;

/**
 * Holds no per-message state except the static SYNC_NOW timestamp, so every handler works only
 * from its JSON argument and app-wide preferences and session helpers.
 */
public class FirebaseCloudMessagingService extends FirebaseMessagingService {
    private static final Logger logger = LoggerFactory.getLogger(FirebaseCloudMessagingService.class);
    /**
     * Time in epoch milliseconds of the last SYNC_NOW that passed the throttle. It is static, so
     * it is shared by all service instances in the process, and 0 means none has been handled
     * since the process started.
     */
    private static long lastSyncNowTime = 0;
    // minimum gap between two handled SYNC_NOW messages
    private static long syncNowMinIntervalMs = 5000L;



    /**
     * Shortcut for a plain notification with no image and the sync flag off, used by
     * handleNotification.
     */
    private void showNotification(Context context, String title, String message, String timeStamp, Intent intent, String channelId) {
        showNotificationWithSync(context, title, message, timeStamp, intent, channelId, false);
    }

    /**
     * Shows nothing, and gives no error, when the context or the intent is null. setFlags replaces
     * any flags the caller put on the intent, so the new-task and clear-task flags are the only
     * ones the tapped notification carries.
     */
    private void showNotificationWithSync(Context context, String title, String message, String timeStamp, Intent intent, String channelId, boolean isSyncNotification) {
        if (context != null) {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // A new FirebaseTokenUtils is built for each call, and the image argument is
                // always null on this path.
                FirebaseTokenUtils mNotificationUtils = new FirebaseTokenUtils(context);
                mNotificationUtils.sendNotification(title, message, timeStamp, intent, null, channelId, isSyncNotification);
            }
        }
    }

    /**
     * Same as showNotificationWithSync, except that it forwards an image URL to sendNotification.
     * The triggers call it only when that URL is non-empty.
     */
    private void showNotificationWithChannel(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl, String channelId, boolean isSyncNotification) {
        if (context != null) {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                FirebaseTokenUtils mNotificationUtils = new FirebaseTokenUtils(context);
                mNotificationUtils.sendNotification(title, message, timeStamp, intent, imageUrl, channelId, isSyncNotification);
            }
        }
    }

    /**
     * Show notification message.
     *
     * @param title     the title
     * @param message   the message
     * @param timeStamp the time stamp
     * @param imageUrl  the image url
     * @param channelId push notification channel id
     */
    private void triggerNotification2(String title, String message, String timeStamp, String imageUrl, String channelId) {
        // Always passes false for the sync flag. processSyncNow2 is the only caller that asks for
        // a sync-styled notification, and it goes through triggerNotificationWithSync directly.
        triggerNotificationWithSync(title, message, timeStamp, imageUrl, channelId, false);
    }
    /**
     * Builds a tap intent that opens AppStartupActivity with the message text as an extra, then
     * picks the image or no-image path. Any exception, including one from intent building or
     * notification posting, is logged and swallowed, so a bad payload never reaches the data
     * dispatcher.
     */
    private void triggerNotificationWithSync(String title, String message, String timeStamp, String imageUrl, String channelId, boolean isSyncNotification) {

        LogUtil.info(logger, "triggerNotification()...start msg: "+message + ", isSyncNotification: " + isSyncNotification );
        try {
            Intent resultIntent = new Intent(getApplicationContext(), AppStartupActivity.class);
            // The "fcm_message" extra is the same key the group handlers use, so
            // AppStartupActivity and StartGroupActivity receive the text under one name.
            resultIntent.putExtra("fcm_message", message);
            // check for image attachment
            if (TextUtils.isEmpty(imageUrl)) {
                // TextUtils.isEmpty treats both null and "" as no image. Handlers that pass null
                // or a missing "image" field end here.
                showNotificationWithSync(getApplicationContext(), title, message, timeStamp, resultIntent, channelId, isSyncNotification);
            } else {
                // image is present, show notification with image
                showNotificationWithChannel(getApplicationContext(), title, message, timeStamp, resultIntent, imageUrl, channelId, isSyncNotification);
            }

        } catch (Throwable e) {
            LogUtil.error(logger, "triggerNotification()... unknown exception: ", e);
        }
    }

    /**
     * Show notification message.
     *
     * @param title     the title
     * @param message   the message
     * @param timeStamp the time stamp
     * @param imageUrl  the image url
     * @param channelId push notification channel id
     */
    private void triggerIntentNotification(Intent resultIntent, String title, String message, String timeStamp, String imageUrl, String channelId) {
        // Intent-taking variant of triggerNotification2, with the sync flag always false. Callers
        // supply their own target activity or view intent.
        triggerIntentNotificationWithSync(resultIntent, title, message, timeStamp, imageUrl, channelId, false);
    }
    /**
     * Unlike triggerNotificationWithSync, this method does not build an intent; the caller's
     * intent is used as is. A null intent is dropped silently in the show helpers.
     */
    private void triggerIntentNotificationWithSync(Intent resultIntent, String title, String message, String timeStamp, String imageUrl, String channelId, boolean isSyncNotification) {

        LogUtil.info(logger, "triggerNotification()...start msg: "+message + ", isSyncNotification: " + isSyncNotification );

        try {
            if (TextUtils.isEmpty(imageUrl)) {
                showNotificationWithSync(getApplicationContext(), title, message, timeStamp, resultIntent, channelId, isSyncNotification);
            } else {
                // image is present, show notification with image
                showNotificationWithChannel(getApplicationContext(), title, message, timeStamp, resultIntent, imageUrl, channelId, isSyncNotification);
            }

        } catch (Throwable e) {
            LogUtil.error(logger, "triggerNotification()... unknown exception: ", e);
        }
    }

    /**
     * Records the block state as a preference. Blocking stores true, and unblocking removes the
     * key rather than storing false, so readers see the key as missing after an unblock. A null
     * preferences object leaves the state unchanged.
     */
    private void updateUserAccountBlockStatus(boolean isAccountBlocked){
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if(prefs == null){
                return;
            }
            // commit writes synchronously, so the flag is stored before setAppBlocked goes on to
            // start the block screen.
            if (isAccountBlocked) {
                prefs.edit()
                        .putBoolean("block_user_account", true)
                        .commit();
            }else {
                prefs.edit()
                        .remove("block_user_account").commit();
            }
        }catch (Throwable th){
            LogUtil.error(logger, "updateUserAccountBlockStatus exception:", th);
        }
    }


    /**
     * Stores the block state first and then, only when blocking, opens BlockAccountActivity.
     * Unblocking only clears the stored flag and opens no screen.
     */
    private void setAppBlocked(boolean isAppBlocked){
            Context appContext = getApplicationContext();
            // Falls back to the application singleton's context if the service has none.
            if (appContext == null) {
                appContext = TimelyBillsApplication.getAppContext();
            }
            // Runs before the activity start, so the preference is updated even if starting the
            // activity fails below.
            updateUserAccountBlockStatus(isAppBlocked);
            if(isAppBlocked) {
                try {
                    Intent openAppIntent = new Intent(appContext, BlockAccountActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service rather than an Activity. Clear-task and clear-top drop whatever
                    // screens were open in that task.
                    openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started with the service's own startActivity, while appContext is only used
                    // to build the intent.
                    startActivity(openAppIntent);
                } catch (Throwable e) {
                    LogUtil.error(logger, "send user to block user activity ...unknown exception:", e);
                }
            }
    }

    /**
     * Handles USER_MESSAGE and USER_ALERT. Every field is optional and defaults to "". The
     * notification goes to the "otherNotifications" channel with the payload's timestamp and
     * image, so an empty timestamp string is passed through unchanged when none is sent.
     */
    private void handleUserMessage2(JSONObject jsonObject){

        if(jsonObject == null){
            return;
        }
        try {

            String title = "";
            String messageStr = "";
            String image = "";
            String timestamp = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }
            if(jsonObject.has("image")) {
                image = jsonObject.getString("image");
            }

            if(jsonObject.has("timestamp")) {
                timestamp = jsonObject.getString("timestamp");
            }

            // Both title and message must contain a non-space character. For example, title "Hi"
            // with message "  " shows nothing.
            if(title != null && title.trim().length() > 0){
                if(messageStr != null && messageStr.trim().length() > 0){
                    // show user message
                    triggerNotification2(title, messageStr,timestamp,image,"otherNotifications");
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleUserMessage()... unknown exception:", e);
        }
    }

    /**
     * Handles the notification block of a message. An empty body, a missing context or an app in
     * the background returns early, so this code only posts the notification while the app is in
     * the foreground.
     */
    private void handleNotification(String title, String messageStr, String actionUrl){

        LogUtil.info(logger, "handleNotification");
        if (TextUtils.isEmpty(messageStr)) {
            return;
        }
        // The null check comes first, so isAppInBackground is never called with a null context.
        if(getApplicationContext() == null || FirebaseTokenUtils.isAppInBackground(getApplicationContext())){
            return;
        }
        Intent resultIntent;
        // Notification messages carry no timestamp field, so the time of arrival is used.
        String timestamp = Long.toString(System.currentTimeMillis());
        // A non-blank click action is treated as a web address for OpenWebUrlActivity.
        // onMessageReceived passes "" when the click action is absent, which opens
        // AppStartupActivity instead.
        if(actionUrl != null && actionUrl.trim().length() > 0){
            resultIntent = new Intent(getApplicationContext(), OpenWebUrlActivity.class);
            resultIntent.putExtra("web_url", actionUrl);
        }else{
            resultIntent = new Intent(getApplicationContext(), AppStartupActivity.class);
            resultIntent.putExtra("fcm_message", messageStr);
        }
        // Always the "otherNotifications" channel, whatever the message contents.
        String strChannelId = "otherNotifications";

        showNotification(getApplicationContext(), title , messageStr, timestamp, resultIntent,strChannelId);
    }

    /**
     * Central dispatcher for data payloads. It unwraps an optional nested "data" object,
     * normalises "type" and hands the object to one handler, and it is the only place that routes
     * by type. A JSONException from any getString or getInt on the way is logged at info level and
     * ends processing of that message.
     */
    private void handleDataMessage2(JSONObject jsonObject){

        if(jsonObject == null){
            return;
        }
        LogUtil.info(logger, " fcm data payload json: " +jsonObject.toString());
        try {
            // Without a "data" key, the top-level fields are read directly.
            JSONObject data = jsonObject;
            if(jsonObject.has("data")){
                Object nested = jsonObject.get("data");
                // Values in the messaging data map are strings, so a nested object normally
                // arrives as JSON text and is parsed here. For example, {"data":
                // "{\"type\":\"SYNC_NOW\"}"} yields an object whose type is SYNC_NOW. Text that is
                // not a JSON object throws JSONException, which is caught below.
                data = nested instanceof JSONObject ? (JSONObject) nested : new JSONObject(nested.toString());
            }

            // A payload without "type" is ignored entirely.
            if(data.has("type")){
                String type = data.getString("type");
                String messageStr = null;
                if(data.has("message")){
                    // Trimmed once here. SYNC_NOW uses this value, while the other handlers reread
                    // the untrimmed "message" from the object themselves.
                    messageStr = data.getString("message").trim();
                }
                if(type != null && type.trim().length() > 0){
                    // Matching ignores case and surrounding spaces. For example, " sync_now "
                    // becomes "SYNC_NOW".
                    type = type.trim().toUpperCase();
                    switch (type){
                        // Each case delegates to a handler that has its own catch block, so an
                        // error inside a handler is logged there rather than in this method's
                        // catch blocks.
                        case "DAILY_TIPS":
                            handleDailyTipMessage2(data);
                            break;

                        // Sign-out only changes the stored sign-in status and shows no
                        // notification.
                        case "SIGN_OUT":
                            // sign out
                            SharedPrefsUtil.clearSignInStatus(logger);
                            break;

                        // BLOCK_APP and UNBLOCK_APP share setAppBlocked and differ only in the
                        // flag.
                        case "BLOCK_APP":
                            setAppBlocked(true);
                            break;

                        case "UNBLOCK_APP":
                            setAppBlocked(false);
                            break;

                        // Both types are shown the same way, as a plain notification.
                        case "USER_MESSAGE":
                        case "USER_ALERT":
                            handleUserMessage2(data);
                            break;

                        // A missing currency stays null, which processBillReminderNotification2
                        // treats as matching any selected currency.
                        case "BILL_REMINDERS":
                            String currency = null ;
                            if(data.has("currency")){
                                currency = data.getString("currency").trim();
                            }
                            // Uses the service context here, while the SYNC_NOW branch passes the
                            // application singleton's context.
                            processBillReminderNotification2(getApplicationContext(), currency);
                            break;

                        // SYNC_NOW can post EventBus events and can open a report notification,
                        // and unless a report branch breaks out early it always ends in the
                        // throttled processSyncNow2.
                        case "SYNC_NOW":
                            int dataType = 0;
                            if(data.has("dataType")){
                                try{
                                    // A non-numeric dataType, such as "abc", becomes 0. A missing
                                    // one also stays 0, and 0 is then compared against the
                                    // EventConstants values like any other number.
                                    dataType = Integer.parseInt(data.getString("dataType"));
                                }catch (NumberFormatException e){
                                    dataType = 0;
                                }
                            }
                            // Kept as "" when absent, and processSyncNow2 then shows neither a
                            // notification nor a toast.
                            String title = "";
                            if(data.has("title")){
                                title = data.getString("title");
                            }
                            // The EventConstants values are Integer objects, so intValue() is used
                            // for this int comparison.
                            if(dataType == EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS.intValue()) {
                                String accountId = "";
                                if (data.has("accountId")) {
                                    accountId = data.getString("accountId");
                                }
                                String memberId = "";
                                if (data.has("memberId")) {
                                    memberId = data.getString("memberId");
                                }
                                int noOfTransAdded = 0;
                                if (data.has("trxAdded")) {
                                    // getInt throws JSONException for a non-numeric "trxAdded".
                                    // That jumps to the JSONException catch, so no event is posted
                                    // and no sync runs for this message.
                                    noOfTransAdded = data.getInt("trxAdded");
                                }
                                // accountId and memberId default to "", and noOfTransAdded
                                // defaults to 0 when absent. The event is posted before, not
                                // instead of, the sync in processSyncNow2.
                                MessageEvent syncMessageEvent = new MessageEvent(EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS, accountId, noOfTransAdded, messageStr, memberId);
                                EventBus.getDefault().post(syncMessageEvent);
                            }

                            // Insights refresh is passed on through EventBus
                            if(dataType == EventConstants.DATA_TYPE_INSIGHTS.intValue()) {
                                // A null message is replaced by "" so subscribers always get a
                                // non-null string. processSyncNow2 then only logs for this type.
                                MessageEvent insightsEvent = new MessageEvent(
                                    EventConstants.DATA_TYPE_INSIGHTS, "", 0, messageStr != null ? messageStr : "", "");
                                EventBus.getDefault().post(insightsEvent);
                            }

                            //handle auto generate monthly report
                            if(dataType == EventConstants.DATA_TYPE_MONTHLY_REPORT.intValue()){
                                    // A non-blank reportUrl takes priority over reportId. If both
                                    // are present, only the URL notification is shown.
                                    if (data.has("reportUrl")) {
                                        String reportUrl = data.getString("reportUrl").trim();
                                        if(!TextUtils.isEmpty(reportUrl)){
                                            handleReportUrlNotification2(title, messageStr, reportUrl);
                                            // This break leaves the switch, so processSyncNow2 is
                                            // skipped and a report message neither syncs nor
                                            // consumes the throttle window.
                                            break;
                                        }
                                    }
                                    if (data.has("reportId")) {
                                        String reportId = data.getString("reportId").trim();
                                        if(!TextUtils.isEmpty(reportId)){
                                            handleReportDownloadNotification2(title, messageStr, reportId);
                                            // Same early exit as the URL branch. A monthly report
                                            // message with neither field falls through to
                                            // processSyncNow2.
                                            break;
                                        }
                                    }
                            }

                            // Receives the trimmed message and the title read above, and all sync
                            // work and sync notifications for this type start here.
                            processSyncNow2(TimelyBillsApplication.getAppContext(), title, messageStr, dataType);
                            break;

                        case "GROUP_INVITE":
                            handleGroupInviteMessage2(data);
                            break;

                        case "GROUP_REQUEST_ACCEPTED":
                            handleGroupInviteAcceptedMessage2(data);
                            break;

                        case "GROUP_REQUEST_REJECTED":
                            handleGroupInviteRejectMessage2(data);
                            break;

                        case "GROUP_DELETED":
                            handleGroupDeletedMessage2(data);
                            break;

                        case "GROUP_USER_REMOVED":
                        case "GROUP_USER_LEFT":
                            handleGroupMemberRemovedMessage2(data);
                            break;

                        case "USER_REFERRAL_JOINED":
                            handleReferralJoinedMessage2(data);
                            break;

                        // USER_PRO_ACTIVATED and USER_PRO_EXPIRED run the same handler, which
                        // shows the message and refreshes categories and settings in both cases.
                        case "USER_PRO_ACTIVATED":
                            handleProActivatedMessage2(data);
                            break;

                        // Same handler as USER_PRO_ACTIVATED.
                        case "USER_PRO_EXPIRED":
                            handleProActivatedMessage2(data);
                            break;

                        case "SERVER_ERROR":
                            handleServerErrorCodes2(data);
                            break;

                        case "PROPOSED_BILL":
                            handleProposedBillsMessage2(data);
                            break;
                        // Unknown types are ignored without logging.
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
           // JSON errors are logged at info level, other errors at error level with the stack
           // trace.
           LogUtil.info(logger, "handleDataMessage()... Json exception: " + e.getMessage());
        } catch (Throwable e) {
            LogUtil.error(logger, "handleDataMessage()... unknown exception: ", e);
        }
    }

    /**
     * Shows a tip on the "tipsNotifications" channel. The preference defaults to true, so tips
     * appear unless the user has turned them off. Title and message must both be non-blank, and
     * the payload's image and timestamp are passed through as is.
     */
    private void handleDailyTipMessage2(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        try {
            String title = "";
            String messageStr = "";
            String image = "";
            String timestamp = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }
            if(jsonObject.has("image")) {
                image = jsonObject.getString("image");
            }

            if(jsonObject.has("timestamp")) {
                timestamp = jsonObject.getString("timestamp");
            }

            // The null check below guards against a null result from getBooleanPreference before
            // it is unboxed.
            Boolean enableDailyTipsNotification = TimelyBillsApplication.getBooleanPreference("enable_daily_tips_notifications",
                    Boolean.TRUE);
            if(enableDailyTipsNotification != null && enableDailyTipsNotification) {
                if(title != null && title.trim().length() > 0){
                    if(messageStr != null && messageStr.trim().length() > 0){
                        // show daily tips message
                        String strChannelId = "tipsNotifications";
                        triggerNotification2(title, messageStr, timestamp, image, strChannelId);
                    }
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleDailyTipMessage()... unknown exception:", e);
        }
    }

    /**
     * Runs a FirebaseTokenSyncHandler sync after a token change. The callbacks are empty, so
     * neither the count nor an error changes anything in this service.
     */
    private void fetchPendingSyncCount(){
        new FirebaseTokenSyncHandler()
                .sync(new TaskResult<Integer>() {
                    @Override public void onSuccess(Integer count) {
                    }

                    @Override public void onError(ApiException e) {
                    }
                });
    }


    // handle group invite msg..
    private void handleGroupInviteMessage2(JSONObject jsonObject){
        // Shows the invite as a plain notification that opens AppStartupActivity, with the current
        // time as the timestamp and no image. No group or session state is changed here.
        if(jsonObject == null){
            return;
        }
        try {
            String title = "";
            String messageStr = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }

            if(title != null && title.trim().length() > 0){
                if(messageStr != null && messageStr.trim().length() > 0){
                    // show group message
                    triggerNotification2(title, messageStr,Long.toString(System.currentTimeMillis()),null,"otherNotifications");
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleGroupInviteMessage()... unknown exception:", e);
        }
    }

    /**
     * Shows the acceptance notification opening StartGroupActivity, then branches on who receives
     * it. The group owner resyncs member details and transactions. A member resets sync flags and
     * is asked to sign in again, unless the "is_joined_group_recently" preference is set.
     */
    private void handleGroupInviteAcceptedMessage2(JSONObject jsonObject){
        try {

            // Declared outside the null check so the owner test below still runs when jsonObject
            // is null. In that case the id stays null and the member branch is taken.
            String organizerUserId = null;
            if (jsonObject != null) {
                String title = "";
                String messageStr = "";
                if(jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if(jsonObject.has("message")) {
                    messageStr = jsonObject.getString("message");
                }
                if(jsonObject.has("organizerUserId")) {
                    organizerUserId = jsonObject.getString("organizerUserId");

                }
                if (title != null && title.trim().length() > 0) {
                    if (messageStr != null && messageStr.trim().length() > 0) {
                        // Group messages open StartGroupActivity and carry the text as
                        // "fcm_message".
                        Intent resultIntent = new Intent (getApplicationContext(), StartGroupActivity.class);
                        resultIntent.putExtra("fcm_message", messageStr);
                        triggerIntentNotification(resultIntent, title, messageStr, Long.toString(System.currentTimeMillis()), null, "otherNotifications");
                    }
                }
            }

            // case of owner, sync group user details and transactions from members.
            if (organizerUserId != null && organizerUserId.length() > 0
                    && organizerUserId.equals(UserSession.getGroupOwnerUserId())) {
                // Download flags are reset before the two syncs are started, so the transaction
                // sync uses the reset flags.
                TransactionHelper.resetSyncFlagsForDownloadOnly2(logger);
                initSyncGroupUserDetails2(TimelyBillsApplication.getAppContext());
                syncTransactions4(TimelyBillsApplication.getAppContext());
            } else {
                // Defaults to false, so a member with no stored preference goes through the
                // sign-out path.
                boolean isJoinedGroupRecently = TimelyBillsApplication.getBooleanPreference("is_joined_group_recently", Boolean.FALSE);
                if (!isJoinedGroupRecently) {
                    // for group invite accepted msg received by the member
                    TransactionHelper.resetSyncFlagsForDownloadOnly2(logger);
                    // Updates the session for sign-out before the sign-in-needed flag and its
                    // message are set.
                    UserSession.updatePreferencesForSignout2();
                    UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_group_joined));
                }
            }

        }catch (Throwable e){
            LogUtil.error(logger, "handleGroupInviteAcceptedMessage()... unknown exception:", e);
        }
    }

    /**
     * This method is used to handle group invite reject message.
     * It will display reject notification.
     * @param jsonObject group noti data
     */
    private void handleGroupInviteRejectMessage2(JSONObject jsonObject){
        // Only shows a notification opening StartGroupActivity. It changes no session or sync
        // state, unlike the accepted and removed handlers.
        if(jsonObject == null){
            return;
        }
        try {
            String title = "";
            String messageStr = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }

            if(title != null && title.trim().length() > 0){
                if(messageStr != null && messageStr.trim().length() > 0){
                    Intent resultIntent = new Intent (getApplicationContext(), StartGroupActivity.class);
                    resultIntent.putExtra("fcm_message", messageStr);
                    triggerIntentNotification(resultIntent, title, messageStr, Long.toString(System.currentTimeMillis()), null, "otherNotifications");
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleGroupInviteRejectMessage()... unknown exception:", e);
        }
    }

    /**
     * Shows the removal notification, then, only if this device's user is in a group, decides
     * whether another member left or this user was removed. In the first case that member's
     * records are deleted and transactions are resynced. In the second, the session is signed out
     * and reset, and a sign-in message is set.
     */
    private void handleGroupMemberRemovedMessage2(JSONObject jsonObject){
        try {

            // Read before any session change, so the comparisons and clearByUserId below use the
            // id held at message time.
            String currentUserId = UserSession.getSignedInUserId2();
            String removedUserId = null;
            if (jsonObject != null) {
                String title = "";
                String messageStr = "";
                if(jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if(jsonObject.has("message")) {
                    messageStr = jsonObject.getString("message");
                }
                if(jsonObject.has("removedUserId")) {
                    removedUserId = jsonObject.getString("removedUserId");
                }

                if (title != null && title.trim().length() > 0) {
                    if (messageStr != null && messageStr.trim().length() > 0) {
                        Intent resultIntent = new Intent (getApplicationContext(), StartGroupActivity.class);
                        resultIntent.putExtra("fcm_message", messageStr);
                        triggerIntentNotification(resultIntent, title, messageStr, Long.toString(System.currentTimeMillis()), null,"otherNotifications");
                    }
                }
            }

            // Nothing below runs when the user is not in a group, even though the notification
            // above may already have been shown.
            if(UserSession.isInGroup()){
                // True when another user was removed. Example: current "u1", removed "u2" goes
                // here. Removed "U1" matches case-insensitively and goes to the else branch, and a
                // missing removedUserId (null) also goes to the else branch.
                if(removedUserId != null && (removedUserId.length() <= 0
                                || currentUserId == null
                                || !currentUserId.equalsIgnoreCase(removedUserId))){
                    // An empty removedUserId enters the outer branch but does nothing here.
                    if(removedUserId.length() > 0){
                        // for group member left by the user which belongs to the owner's
                        // group, reset download flag and delete memberId.
                        createHelper().deleteById(removedUserId);
                        // The member's data is deleted first, then download flags are reset, then
                        // transactions are synced again.
                        TransactionHelper.resetSyncFlagsForDownloadOnly2(logger);
                        syncTransactions4(TimelyBillsApplication.getAppContext());
                    }
                } else {
                    // Reached when removedUserId is absent or equals the current user. Both cases
                    // sign out and clear the group role.
                    UserSession.updatePreferencesForSignout2();
                    UserSession.resetGroupRole();
                    // The message depends on the ids. A matching id gets the removed-from-group
                    // text, and a missing removedUserId gets the group-joined text.
                    if (removedUserId != null && currentUserId != null && currentUserId.equalsIgnoreCase(removedUserId)){
                        // if current member is removed by the owner from the group, then set signin flag and show sign in needed message.
                        UserSession.setSignInNeededFlag(true,TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_removed_from_group));
                    }else {
                        // case for owner, if member is removed from the group by the owner.
                        UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_group_joined));
                    }
                    // category to download for user
                    CategoryHelper.markCategoriesReloadNeeded(logger);
                    // Categories are marked for reload and sync flags are reset before the local
                    // data is cleared.
                    TransactionHelper.resetSyncFlagsForDownloadOnly2(logger);
                    // Each createHelper() call builds a new DAO. clearByUserId runs first, then
                    // clearAll, so both run even though clearAll comes last.
                    createHelper().clearByUserId(currentUserId);
                    createHelper().clearAll();
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleGroupMemberRemovedMessage()... unknown exception:", e);
        }
    }

    /**
     * Every call returns a new ApplicationDaoImpl. It is protected, so a subclass can supply
     * another BillQueryApi for the group handlers.
     */
    protected BillQueryApi createHelper() {
        return new ApplicationDaoImpl();
    }

    /**
     * Shows the deletion notice, then, for a user in a group, resets sync flags, signs out, clears
     * the group role, asks for a sign-in and removes the owner's record. A null payload skips only
     * the notification.
     */
    private void handleGroupDeletedMessage2(JSONObject jsonObject){
        try {

            if (jsonObject != null) {
                String title = "";
                String messageStr = "";
                if(jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if(jsonObject.has("message")) {
                    messageStr = jsonObject.getString("message");
                }

                if (title != null && title.trim().length() > 0) {
                    if (messageStr != null && messageStr.trim().length() > 0) {
                        Intent resultIntent = new Intent (getApplicationContext(), StartGroupActivity.class);
                        resultIntent.putExtra("fcm_message", messageStr);
                        triggerIntentNotification(resultIntent, title, messageStr, Long.toString(System.currentTimeMillis()), null,"otherNotifications");
                    }
                }
            }

            if (UserSession.isInGroup()){
                // Read first, before the session updates run, so removeByKey gets the value held
                // before them.
                String ownerId = UserSession.getGroupOwnerUserId();
                TransactionHelper.resetSyncFlagsForDownloadOnly2(logger);
                UserSession.updatePreferencesForSignout2();
                UserSession.resetGroupRole();

                UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_removed_from_group));

                // category to download for user
                CategoryHelper.markCategoriesReloadNeeded(logger);

                // Runs last, after categories are marked for reload.
                createHelper().removeByKey(ownerId);
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleGroupDeletedMessage()... unknown exception:", e);
        }
    }


    /**
     * The optional notification is shown first. The category refresh and settings sync then run
     * even for a null payload, and both pro types reach them.
     */
    private void handleProActivatedMessage2(JSONObject jsonObject){
        try {

            if (jsonObject != null) {
                String title = "";
                String messageStr = "";
                if(jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if(jsonObject.has("message")) {
                    messageStr = jsonObject.getString("message");
                }

                if (title != null && title.trim().length() > 0) {
                    if (messageStr != null && messageStr.trim().length() > 0) {
                        triggerNotification2(title, messageStr,Long.toString(System.currentTimeMillis()),null,"otherNotifications");
                    }
                }
            }

            // update category data in Global
            TimelyBillsApplication.initCategoryGlobal();
            // Uses the application singleton's context, not the service's.
            initSyncSettings2(TimelyBillsApplication.getAppContext());

        }catch (Throwable e){
            LogUtil.error(logger, "handleProActivatedMessage()... unknown exception:", e);
        }
    }

    /**
     * Throttles SYNC_NOW: the work runs only if none ran yet or more than syncNowMinIntervalMs has
     * passed. Example: last at 10000 ms and now 14000 gives 4000, which is not more than 5000, so
     * everything is skipped, including the notification. At 15001 it runs. The dataType chooses
     * which sync to start, and then a sync notice is shown when the title and message are
     * non-blank.
     */
    private void processSyncNow2(Context context, String title, String messageStr, int dataType){

        LogUtil.info(logger, "processSyncNow()...start ");

        try {
            // The lastSyncNowTime > 0 test is implied by the first test failing, so the whole
            // condition reduces to none yet or gap over the limit.
            if(lastSyncNowTime == 0 || (lastSyncNowTime > 0 && System.currentTimeMillis() - lastSyncNowTime > syncNowMinIntervalMs)){
                // The timestamp is set before the sync starts, so a sync that throws still counts
                // as handled for the next window.
                lastSyncNowTime = System.currentTimeMillis();
                // The app-sync call differs from syncTransactions4 only in its fourth argument.
                if (dataType == EventConstants.DATA_TYPE_APP_SYNC) {
                    SyncManager.runWithDialog(null, null, true, false, false, false, null);
                } else if (dataType == EventConstants.DATA_TYPE_USER_SETTINGS) {
                    AsyncSettingsHandler.Companion.getInstance().fetchCount(false, null);
                    SubscriptionUtils.syncPurchasesFromServer2(false, null);
                }  else if (dataType == EventConstants.DATA_TYPE_CATEGORIES) {
                    SyncCategoriesAsyncHandler syncCategories = new SyncCategoriesAsyncHandler(null);
                    syncCategories.setProgressDialogEnabled(false);
                    syncCategories.syncCategories4(true,null);

                } else if (dataType == EventConstants.DATA_TYPE_INSIGHTS.intValue()) {
                    LogUtil.info(logger, "processSyncNow()...INSIGHTS notification, handled via EventBus");
                } else {
                    // default behaviour - NEW TRANSACTIONS notification
                    syncTransactions4(context);
                }

                // Without both a title and a message, the sync runs silently.
                if(title != null && title.trim().length() > 0){
                    if(messageStr != null && messageStr.trim().length() > 0){
                        // check notification setting for user
                        Boolean enableNotificationFlag = TimelyBillsApplication.getBooleanPreference("enable_sync_notification",Boolean.TRUE);
                        // Defaults to true, so sync notices show unless the user turned them off.
                        if(enableNotificationFlag != null && enableNotificationFlag) {
                            // In the background a notification on the "syncNotifications" channel
                            // is posted with the sync flag set. In the foreground a toast is shown
                            // instead.
                            if (FirebaseTokenUtils.isAppInBackground(getApplicationContext()) && getApplicationContext() != null) {
                                LogUtil.info(logger, "processSyncNow()...app is in background ");
                                Date today = new Date(System.currentTimeMillis());
                                String timestamp = Long.toString(today.getTime());
                                String strChannelId = "syncNotifications";
                                triggerNotificationWithSync(title, messageStr, timestamp, null, strChannelId, true);
                            }else if (getApplicationContext() != null){
                                // Toasts need a thread with a Looper, and the messaging callback
                                // runs on a background thread, so the toast is posted to the main
                                // thread. messageStr is effectively final, so the runnable can
                                // capture it.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), messageStr, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                }
            }

        }catch (Throwable e){
            LogUtil.error(logger, "processSyncNow()...unknown exception:", e);
        }
    }

    /**
     * Starts ProviderUpdateTask without a progress indicator and with an empty argument array.
     * Errors are only logged.
     */
    private void initSyncGroupUserDetails2(Context context) {
        try {
            ProviderUpdateTask asynGroupUserHandler = new ProviderUpdateTask(context);
            asynGroupUserHandler.setShowProgress(false);
            // Passes an empty array because the task takes string arguments and this call has none
            // to give.
            asynGroupUserHandler.execute(new String[0]);
        }catch (Throwable e){
            LogUtil.error(logger, "initSyncGroupUserDetails()...unknown exception:", e);
        }
    }

    /**
     * Title and message default to string resources, and payload fields replace them. A payload
     * title of "" therefore overrides the default and the blank check below shows nothing.
     */
    private void handleProposedBillsMessage2(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        try {
            // Uses the application singleton's context for resources, since these defaults are
            // read before any intent is built.
            String title = TimelyBillsApplication.getAppContext().getString(R.string.label_proposed_bills_title);
            String messageStr = TimelyBillsApplication.getAppContext().getString(R.string.label_proposed_bills_message);
            String timestamp = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }

            // Falls back to the arrival time when no timestamp is sent.
            if(jsonObject.has("timestamp")) {
                timestamp = jsonObject.getString("timestamp");
            } else{
                timestamp = Long.toString(System.currentTimeMillis());
            }
            if(title != null && title.trim().length() > 0){
                if(messageStr != null && messageStr.trim().length() > 0){
                    // show proposed bills message
                    Intent resultIntent = new Intent (getApplicationContext(), AppStartupActivity.class);
                    // The PROPOSED_BILLS extra is set to true; unlike the other handlers, this
                    // intent carries no "fcm_message" extra.
                    resultIntent.putExtra("PROPOSED_BILLS",true);
                    triggerIntentNotification(resultIntent, title, messageStr, timestamp, null, "otherNotifications");
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleProposedBillsMessage()... unknown exception:", e);
        }
    }

    /**
     * Plain notification for referral joins: both fields must be non-blank, the time of arrival is
     * used, there is no image, and nothing else is updated.
     */
    private void handleReferralJoinedMessage2(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        try {
            String title = "";
            String messageStr = "";
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("message")) {
                messageStr = jsonObject.getString("message");
            }

            if(title != null && title.trim().length() > 0){
                if(messageStr != null && messageStr.trim().length() > 0){
                    triggerNotification2(title, messageStr,Long.toString(System.currentTimeMillis()),null,"otherNotifications");
                }
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleReferralJoinedMessage()... unknown exception:", e);
        }
    }

    /**
     * Stores the report id in preferences before building the notification, so the id is saved
     * even when title or message is empty and nothing is shown.
     */
    private void handleReportDownloadNotification2(String title, String messageStr, String reportId){
        LogUtil.info(logger, "handleReportDownloadNotification()...reportS3Key: "+reportId);
        try {
            // apply writes asynchronously, so the id may not be on disk yet when this method
            // returns.
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                prefs.edit().putString("monthly_report_s3_key", reportId)
                        .apply();
            }
            Intent resultIntent;
            // DownloadReportActivity receives the id as "arg_report_id_key".
            resultIntent = new android.content.Intent(getApplicationContext(), DownloadReportActivity.class);
            resultIntent.putExtra("arg_report_id_key", reportId);

            String timestamp = Long.toString(System.currentTimeMillis());
            // isEmpty does not trim, so a title of spaces still passes here, unlike the trim
            // checks in the JSON handlers.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(messageStr)){
                triggerIntentNotification(resultIntent, title, messageStr, timestamp, null, "otherNotifications");
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleReportDownloadNotification()... unknown exception: ", e);
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the report URL, so tapping the notification opens it in
     * whatever app handles the link.
     */
    private void handleReportUrlNotification2(String title, String messageStr, String reportUrl){
        LogUtil.info(logger, "handleReportUrlNotification()...reportUrl: " + reportUrl);
        try {
            // The new-task and clear-task flags are added later by the show helpers.
            Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reportUrl));
            String timestamp = Long.toString(System.currentTimeMillis());
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(messageStr)){
                triggerIntentNotification(resultIntent, title, messageStr, timestamp, null, "otherNotifications");
            }
        }catch (Throwable e){
            LogUtil.error(logger, "handleReportUrlNotification()... unknown exception: ", e);
        }
    }

    /**
     * Reads "code" and acts only on "102" and "101" (case-insensitive string match). Each branch
     * stores the code, clears two stored credential strings and sets the server error flag with
     * its own resource message. Any other code is ignored.
     */
    private void handleServerErrorCodes2(JSONObject jsonObject){

        try {
            if(jsonObject == null){
                return;
            }

            String errorCode = null;
            if(jsonObject.has("code")) {
                errorCode = jsonObject.getString("code");
            }
            // A code of "" is treated like a missing code.
            if(errorCode != null && errorCode.length() > 0){
                String msgShow;
                SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
                // The same preferences editor sets the error code and clears the tokens in one
                // apply, so they are written together.
                if (errorCode.equalsIgnoreCase("102")) {
                    if (prefs != null) {
                        // Putting a null string value removes the key from SharedPreferences.
                        prefs.edit()
                                .putString("calendar_sync_error_code", errorCode)
                                .putString("googleAuthToken", null)
                                .putString("googleRefreshToken", null)
                                .apply();
                    }
                    msgShow = TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_server_update_required);
                    UserSession.setServerErrorFlag(true, msgShow);

                } else if(errorCode.equalsIgnoreCase("101")) {
                    // Stores the same error code key as the 102 branch but clears a different pair
                    // of keys and sets a different message.
                    if (prefs != null) {
                        prefs.edit()
                                .putString("calendar_sync_error_code", errorCode)
                                .putString("outlookConfigureObjectString", null)
                                .putString("outlookRefreshToken", null)
                                .apply();
                    }
                    msgShow = TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_server_error);
                    UserSession.setServerErrorFlag(true, msgShow);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "handleServerErrorCodes()... unknown exception:", e);
        }
    }

    /**
     * Runs reminder generation and auto-paid processing only if the payload currency is absent or
     * equals the selected currency. Example: "usd" against selected "USD" matches, because the
     * comparison ignores case. A stored "lastNotificationShownDay" equal to today's
     * DateUtils.dayOfYear value skips the work.
     */
    private void processBillReminderNotification2(Context context, String currencyCode){

        try {
            String currentCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
            if (currencyCode == null || currencyCode.equalsIgnoreCase(currentCurrencyCode)) {
                int dayOfMonth = 0;
                // -1 is the value when nothing is stored or preferences are unavailable, so
                // generation then runs.
                int lastNotificationShownDay = -1;
                SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
                if(prefs != null){
                    lastNotificationShownDay = prefs.getInt("lastNotificationShownDay", -1);
                }
                dayOfMonth = DateUtils.dayOfYear(new Date(System.currentTimeMillis()));
                // This method reads the day key but does not write it.
                if (lastNotificationShownDay != dayOfMonth) {
                    // Reminders are generated before auto-paid bills are processed.
                    BillReminderGenerator.generateBillReminders();
                    BillReminderGenerator.processAutoPaidBills();
                }
            }

        }catch (Throwable e){
            LogUtil.error(logger, "processBillReminderNotification()... unknown exception: ", e);
        }

    }

    /**
     * Starts SetDataFlagTask without a progress indicator. Errors starting it are only logged.
     */
    private void initSyncSettings2(Context context){
        try {
            SetDataFlagTask asyncSettingsHandler = new SetDataFlagTask(context);
            asyncSettingsHandler.setShowProgress(false);
            asyncSettingsHandler.execute();

        }catch (Throwable e){
            LogUtil.error(logger, "initSyncSettings()...unknown exception:", e);
        }
    }

    /**
     * Starts a transaction sync through SyncManager with no dialog context. It is used by the
     * SYNC_NOW default and by the group handlers, and any exception is logged instead of
     * propagated.
     */
    private void syncTransactions4(Context context){
        try {
            SyncManager.runWithDialog(null, null, true, true, false, false, null);
        }catch (Throwable e){
            LogUtil.error(logger, "syncTransactions()...unknown exception:", e);
        }
    }

    /**
     * Entry point for every push message. The notification part and the data part are checked
     * independently, so a message with both is handled by both paths.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        LogUtil.info(logger, "onMessageReceived");
        if (message != null) {
            LogUtil.info(logger, "Notification from :-> " + message.getFrom());
            // handleNotification itself returns early unless the app is in the foreground.
            if (message.getNotification() != null) {
                LogUtil.info(logger, "Notification payload :-> " + message.getNotification().getBody());

                LogUtil.info(logger, "Notification clickAction :-> " + message.getNotification().getClickAction());
                LogUtil.info(logger, "Notification ImageUrl :-> " + message.getNotification().getImageUrl());
                // A null click action becomes "" so handleNotification can trim-check it.
                String clickAction = "";
                if(message.getNotification().getClickAction() != null){
                    clickAction = message.getNotification().getClickAction().trim();
                }
                handleNotification(message.getNotification().getTitle(), message.getNotification().getBody(), clickAction);
            }

            // An empty data map is skipped, so a notification-only message never reaches the
            // dispatcher.
            if (message.getData() != null && message.getData().size() > 0) {
                LogUtil.info(logger, "Data payload :-> " + message.getData().toString());
                try {
                    // The data map is turned into JSON from its entries, and
                    // handleDataMessage2 then reads fields from that object. Any parse failure is
                    // caught here, so one bad message does not crash the service.
                    JSONObject jsonObject = new JSONObject(message.getData());
                    // Any exception from building the JSON object or dispatching it is caught
                    // below.
                    handleDataMessage2(jsonObject);

                } catch (Throwable e) {
                    LogUtil.error(logger, "onMessageReceived()...exception: ", e);
                }
            }
        }
    }

    /**
     * Called when the messaging token changes: the token is stored, then broadcast, then the sync
     * call runs, in that order.
     */
    @Override
    public void onNewToken(String token) {
        LogUtil.info(logger, "onNewToken()...token received");
        // Saved first so any later reader, including the broadcast receivers, can find it in
        // storage.
        SharedPrefsUtil.saveFirebaseToken(token,logger);
        broadcastFcmToken(token);
        fetchPendingSyncCount();
    }

    /**
     * Broadcasts the new FCM token locally.
     * @param token the FCM registration token
     */
    public void broadcastFcmToken(String token){
        // A null or empty token is not broadcast, but it has already been saved and the sync call
        // still runs.
        if (!TextUtils.isEmpty(token)) {
            Intent message = new Intent("fcm_registration_complete");
            message.putExtra("fcm_token", token);
            // LocalBroadcastManager delivers only inside this app's process, to receivers
            // registered for "fcm_registration_complete".
            LocalBroadcastManager.getInstance(this).sendBroadcast(message);
        }
    }

}
