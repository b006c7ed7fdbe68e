/*
 * Holds the signed-in user's session state as static caches of the user and owner ids, sign-up
 * status, family view type and auth token, backed by the app's SharedPreferences, along with
 * helpers that read, write and clear single preference keys. The caches start at sentinels (null,
 * -1, false) and are filled on first read by initializeUserIds2 and the other getters.
 * resetUserIds and clearAuthTokenCache set them back so the next read reloads. Visibility checks
 * compare a record's creator or user id with the signed-in id case-insensitively, and some also
 * ask UserDao about the creator. Most preference failures yield defaults rather than exceptions.
 */
package app.util;

import android.content.SharedPreferences;

import app.alerts.FamilyGroupRepository;
import app.alerts.UserDao;
import billing.PlanHelper;
import app.sms.DataPurger;
import util.AnalyticsTracker;
import app.dao.BillQueryApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.DeviceAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.UserDevicesResponse;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CalendarStartDayWeekType;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.FamilyGroupInfoModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserModel;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.log.LogUtil;

import org.json.JSONObject;

public abstract class UserSession {

    private static final Logger LOG = LoggerFactory.getLogger(UserSession.class);
    /**
     * Group owner's server-side id, filled from groupOwnerUserId or, when that key is absent, from
     * the signed-in id. Null means not yet resolved, which lets getGroupOwnerUserId trigger a
     * reload.
     */
    private static String ownerUserId = null;
    /**
     * Server-side id of the signed-in user, cached from userIdServerSide. It is set by
     * initializeUserIds2, isUserSignedUpOnServer and loadSignedInUserId, and resetUserIds leaves
     * it in place.
     */
    private static String signedInUserId = null;
    /**
     * Cached copy of the authToken preference; getAuthToken refills it while it is null, and
     * clearAuthTokenCache empties it.
     */
    private static String authToken = null;
    /**
     * Cached sign_up_status, where -1 means not read yet and makes the id getters reload. After a
     * read, a missing key becomes 0, 1000 counts as signed up on the server, and sign-out writes
     * 3.
     */
    private static Integer signUpStatus = -1;
    /**
     * Cached family_view_type. A value of -1 or null makes isFamilyViewTypeMine2 reread the
     * preference, and setFamilyViewType2 writes cache and preference together.
     */
    private static Integer familyViewType = -1;
    /**
     * Stored view-type value that isFamilyViewTypeMine2 compares against; any other value,
     * including the default 0, counts as the group-wide view.
     */
    public static Integer familyViewMine = 1;
    public static Integer familyViewAll = 2;
    /**
     * Length of the offline trial used by getTrialDaysRemaining; with a start 4 days back the
     * result is 15 - 4 = 11.
     */
    public static Integer trialDays = 15;
    public static String sundayCode = "SUN";
    public static String mondayCode = "MON";
    /**
     * True once initializeUserIds2 has read preferences. It stays false when preferences were
     * unavailable, so the next getter call retries.
     */
    private static Boolean userIdsLoaded = false;
    public static String accountsToMigrateKey = "accountsToMigrate";
    public static String goalsToMigrateKey = "goalsToMigrate";
    public static String localIdListKey = "listOfLocalIdLong";
    public static String migrateTrxWithoutActKey = "migrateTrxWithoutAct";

    /**
     * Returns the stored groupRole, falling back to 0 when the key is absent, preferences are null
     * or the read throws. isInGroup treats any value above 0 as membership.
     */
    public static int getGroupRole() {
        int groupRole = 0;
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                groupRole = sharedPref.getInt("groupRole", 0);
            }
        } catch (Throwable e) {
        }
        return groupRole;
    }

    /**
     * Classifies the current view for a group member. It returns "group" for the shared view,
     * "Personal" when the mine view shows the signed-in user's own data, and "member" when a
     * different member is selected. Outside a group it returns null.
     */
    public static String getUserViewType() {
        if (UserSession.isInGroup()) {
            boolean userViewTypeMine = UserSession.isFamilyViewTypeMine2();
            if (userViewTypeMine) {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                String grpMemberId = null;
                if (sharedPref != null) {
                    grpMemberId = sharedPref.getString("selected_group_member_id", null);
                }
                String loggedInUserId = UserSession.getSignedInUserId2();
                // The selected member id is compared case-insensitively, and an unknown signed-in
                // id with a selected member counts as another member. Example: selected "u7" and
                // signed-in "U7" give "Personal", selected "u8" gives "member", and no selection
                // gives "Personal".
                if (grpMemberId != null && (loggedInUserId == null || (!loggedInUserId.equalsIgnoreCase(grpMemberId)))) {
                    return "member";
                } else {
                    return "Personal";
                }
            } else {
                return "group";
            }
        }
        return null;
    }

    /**
     * Delegates to UserDao for the active group users; getCommaSeparatedGroupUserIds builds its id
     * list from this result.
     */
    public static List<UserModel> getGroupUsers() {
        return UserDao.getInstance().getAllActiveGroupUsers();
    }

    /**
     * Returns the cached signed-in id, reloading through initializeUserIds2 only while that id is
     * null and something marks the cache as incomplete: an owner id already cached, an unread
     * status (-1) or no completed load. Once a load has set the status and the loaded flag with no
     * owner found, a null id is returned without another preferences read.
     */
    public static String getSignedInUserId2() {
        if (signedInUserId == null) {
            try {
                if (ownerUserId != null || signUpStatus == -1 || !userIdsLoaded) {
                    initializeUserIds2();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "getSignedInUserId()...unknown exception:", e);
            }
        }
        return signedInUserId;
    }

    /**
     * Builds a UserModel for the given id from the stored first name (shortened by getFirstName)
     * and profileImagePath, which defaults to an empty string. A null id returns null. A failure
     * while filling the model still returns the model with whatever fields were set before it.
     */
    public static UserModel createUserModel(String userId) {
        UserModel userModel = null;
        String imageUrl;
        try {
            imageUrl = TimelyBillsApplication.getPreferenceString("profileImagePath", "");
            if (userId == null) {
                return userModel;
            }
            userModel = new UserModel();
            try {
                userModel.setFirstName(getFirstName());
                userModel.setImage(imageUrl);
                userModel.setUserId(userId);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
            return userModel;
        }
        return userModel;
    }

    /**
     * Reads the offline trial start saved by setOfflineUserStartTime2, already cut to midnight; 0
     * means it was never set or preferences are unavailable.
     */
    public static long getOfflineUserStartTime2() {
        LogUtil.info(LOG, "getOfflineUserStartTime()");

        long offlineUserStartTime = 0;
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            offlineUserStartTime = sharedPref.getLong("offlineUserStartTime", 0);
        }
        return offlineUserStartTime;
    }

    /**
     * Maps an event to its analytics name by ordinal position, so the constants of UserEventType
     * must keep their order: 0 is sign-in, 1 objective, 2 purchase. A constant added at a later
     * position gets null, and a null argument throws when ordinal() is called.
     */
    public static String getUserEventName(UserEventType userEvent) {
        String eventName = null;
        switch (userEvent.ordinal()) {
            case 0:
                eventName = "USER_SIGNIN_DONE";
                break;
            case 1:
                eventName = "USER_OBJECTIVE_DONE";
                break;
            case 2:
                eventName = "USER_PURCHASE_DONE";
                break;
        }
        return eventName;
    }

    /**
     * Prefers the group member picked in the UI (selected_group_member_id). A missing or empty
     * value falls back to the signed-in id, which may itself be null.
     */
    public static String getActiveUserId() {
        String activeUserId;
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        activeUserId = null;
        if (sharedPref != null) {
            activeUserId = sharedPref.getString("selected_group_member_id", null);
        }
        if (activeUserId != null && !activeUserId.isEmpty()) {
            return activeUserId;
        } else {
            return UserSession.getSignedInUserId2();
        }
    }

    /**
     * Returns the saved signInStep, or an empty string when nothing is stored or preferences are
     * null. clearSignInStep2 stores null, which removes the key, so it also reads back as empty.
     */
    public static String getSignInStep2() {
        String signInStep;
        LogUtil.info(LOG, "getSignInStep(): start");

        signInStep = "";
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            signInStep = sharedPref.getString("signInStep", "");
        }
        return signInStep;
    }

    /**
     * Reloads the ids only while the owner is unknown and the cache looks incomplete: a signed-in
     * id is known, the status is unread, or no load has finished. After resetUserIds the status is
     * -1 again, so the next call here rereads preferences.
     */
    public static String getGroupOwnerUserId() {
        if (ownerUserId == null && (signedInUserId != null || signUpStatus == -1 || !userIdsLoaded)) {
            initializeUserIds2();
        }
        return ownerUserId;
    }

    /**
     * Returns an empty string for null or blank input; otherwise it cuts the text to limit
     * characters and appends two dots when dots is set. Example: ("Groceries", 4, true) gives
     * "Groc..", and a text of length 4 or less comes back unchanged. A negative limit makes
     * substring throw, which yields "USER".
     */
    public static String truncateText(String text, int limit, boolean dots) {
        try {
            if (text == null || text.trim().isEmpty()) {
                text = "";
            } else if (text.length() > limit) {
                text = text.substring(0, limit) + (dots ? ".." : "");
            }
            return text;
        } catch (Throwable e) {
            return "USER";
        }
    }

    /**
     * Shortens a full name to its first word when the first space sits at index 3 up to limit - 1;
     * otherwise it cuts to limit characters. Examples with limit 10: "Alice Smith" gives "Alice",
     * "Jo Smith" (space at 2) stays "Jo Smith" because it fits, and "Christopher" gives
     * "Christophe". Blank input is returned as given, and null becomes an empty string.
     */
    public static String truncateFirstName(String firstName, int limit) {
        String defaultName = firstName != null ? firstName : "";
        try {
            if (firstName == null || firstName.trim().isEmpty()) {
                firstName = defaultName;
            } else {
                int spaceIndex = firstName.indexOf(" ");
                if (spaceIndex <= 2 || spaceIndex >= limit) {
                    if (spaceIndex == -1 && firstName.length() > limit) {
                        firstName = firstName.substring(0, limit);
                    } else if (firstName.length() > limit) {
                        firstName = firstName.substring(0, limit);
                    }
                } else {
                    firstName = firstName.substring(0, spaceIndex);
                }
            }
            return firstName;
        } catch (Throwable e) {
            return defaultName;
        }
    }

    /**
     * Loads the signed-in id, owner id, sign-up status and view type from preferences in one pass.
     * Missing ints become 0, which also clears the -1 sentinels. The owner falls back to the
     * signed-in id, and an owner cached earlier is kept when both keys are absent. The loaded flag
     * is set only when preferences exist, so callers retry later otherwise.
     */
    private static void initializeUserIds2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                signedInUserId = sharedPref.getString("userIdServerSide", null);
                String sharedPrefOwnerId = sharedPref.getString("groupOwnerUserId", null);
                signUpStatus = sharedPref.getInt("sign_up_status", 0);
                familyViewType = sharedPref.getInt("family_view_type", 0);
                if (sharedPrefOwnerId != null) {
                    ownerUserId = sharedPrefOwnerId;
                } else if (signedInUserId != null) {
                    ownerUserId = signedInUserId;
                }
                userIdsLoaded = true;
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "initializeUserIds()...unknown exception:", e);
        }
    }

    /**
     * A budget from a different creator is hidden only when UserDao knows that creator. With no
     * creator recorded, a budget whose user id differs from the signed-in user is hidden. Example:
     * signed in as "a", a budget created by a known "b" gives false and one created by "a" gives
     * true. An unknown signed-in id or a null budget counts as visible.
     */
    public static boolean isBudgetVisibleToUser(BudgetModel budget) {
        String userId = UserSession.getSignedInUserId2();
        if (budget != null) {
            // The ternary picks the test by whether a foreign creator is set, so the UserDao
            // lookup runs only for records created by someone else.
            if ((budget.getCreatedUserId() != null && userId != null && !userId.equalsIgnoreCase(budget.getCreatedUserId())) ? UserDao.getInstance().checkUserIdExists(budget.getCreatedUserId()) : (budget.getCreatedUserId() == null && budget.getUserId() != null && userId != null && !userId.equalsIgnoreCase(budget.getUserId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the local recomputation of account balances is switched off (preference
     * "balanceUpdateDisabled"); off by default.
     */
    public static boolean isBalanceUpdateDisabled() {
        // A failing read is logged and reported as false, the same as an absent key.
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                return sharedPref.getBoolean("balanceUpdateDisabled", false);
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "isBalanceUpdateDisabled()...unknown exception:", e);
        }
        return false;
    }

    /**
     * True when plans are billed to the family group (preference "familyBillingEnabled"); off by
     * default, so each user's own purchases decide.
     */
    public static boolean isFamilyBillingEnabled() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                return sharedPref.getBoolean("familyBillingEnabled", false);
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "isFamilyBillingEnabled()...unknown exception:", e);
        }
        return false;
    }

    /**
     * True when either a Google or an Outlook login email is stored with at least one character.
     * Null preferences or a failing read give false.
     */
    public static boolean isCalendarSyncEnabled2() {
        boolean isCalendarSyncEnabled = false;
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                String googleLoginEmail = sharedPref.getString("googleLoginEmail", null);
                String outlookLoginEmail = sharedPref.getString("outlookLoginEmail", null);
                if ((googleLoginEmail == null || googleLoginEmail.length() <= 0) && (outlookLoginEmail == null || outlookLoginEmail.length() <= 0)) {
                    return isCalendarSyncEnabled;
                }
                return true;
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "isCalendarSyncEnabled()...unknown exception:", e);
        }
        return isCalendarSyncEnabled;
    }

    /**
     * Hides a category whose creator differs from the signed-in id, compared case-insensitively,
     * without any UserDao check. A category with no creator, a null category or an unknown
     * signed-in id stays accessible.
     */
    public static boolean isCategoryAccessible(CategoryModel category) {
        if (category != null && category.getCreatedUserId() != null) {
            String userId = UserSession.getSignedInUserId2();
            if (userId != null && !userId.equalsIgnoreCase(category.getCreatedUserId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the signed-in user's family group and takes its trial expiry. A missing group or
     * expiry is left at 0, so the result is false, and exceptions are logged and also give false.
     */
    public static boolean isFamilyFeatureAccess2() {
        boolean isAccess = false;
        try {
            FamilyGroupInfoModel group = FamilyGroupRepository.getInstance().getFamilyGroupInfo(UserSession.getSignedInUserId2());
            Long trialExpiry = 0L;
            if (group != null && group.getTrialExpiryTime() != null) {
                trialExpiry = group.getTrialExpiryTime();
            }
            if (trialExpiry != null && trialExpiry > 0 && trialExpiry < DateUtils.now().getTime()) {
                isAccess = true;
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "isFamilyFeatureAccess()...unknown exception: ", e);
        }
        return isAccess;
    }

    /**
     * True when FamilyGroupRepository returns group info for the signed-in id; a lookup failure is
     * logged and reported as no group.
     */
    public static boolean hasFamilyGroup() {
        try {
            return FamilyGroupRepository.getInstance().getFamilyGroupInfo(UserSession.getSignedInUserId2()) != null;
        } catch (Exception e) {
            LogUtil.error(LOG, "hasFamilyGroup()...unknown exception: ", e);
        }
        return false;
    }

    /**
     * Counts the trial as started once the signed-in user's group carries a positive expiry time,
     * whatever that time is relative to now. A missing group or null expiry gives false.
     */
    public static boolean isFamilyGroupTrialStarted() {
        boolean isTrialStarted = false;
        try {
            FamilyGroupInfoModel group = FamilyGroupRepository.getInstance().getFamilyGroupInfo(UserSession.getSignedInUserId2());
            Long trialExpiry = 0L;
            if (group != null && group.getTrialExpiryTime() != null) {
                trialExpiry = group.getTrialExpiryTime();
            }
            if (trialExpiry != null && trialExpiry > 0) {
                isTrialStarted = true;
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "isFamilyGroupTrialStarted()...unknown exception: ", e);
        }
        return isTrialStarted;
    }

    /**
     * Reads family_view_type into the cache only on first use or while the sentinel is set, and a
     * missing key caches 0. The result is true only when the cached value equals familyViewMine
     * (1), so the default 0 and familyViewAll (2) both count as the group view.
     */
    public static boolean isFamilyViewTypeMine2() {
        if (familyViewType == null || familyViewType == -1) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    familyViewType = sharedPref.getInt("family_view_type", 0);
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "isFamilyViewTypeMine()...unknown exception:", e);
            }
        }
        if (familyViewType != null && familyViewType == familyViewMine) {
            return true;
        }
        return false;
    }

    /**
     * A goal is hidden only when it has a creator other than the signed-in user and UserDao knows
     * that creator. Unlike budgets, there is no fallback to the goal's own user id.
     */
    public static boolean isGoalAccessible(GoalModel goal) {
        String userId = UserSession.getSignedInUserId2();
        if (goal != null && goal.getCreatedUserId() != null && userId != null && !userId.equalsIgnoreCase(goal.getCreatedUserId()) && UserDao.getInstance().checkUserIdExists(goal.getCreatedUserId())) {
            return false;
        }
        return true;
    }

    /**
     * Reads groupRole with -1 as the default so an absent key never matches GROUP_ROLE_OWNER; any
     * failure is swallowed and returns false.
     */
    public static boolean isGroupOwner() {
        boolean isOwner;
        isOwner = false;
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null && sharedPref.getInt("groupRole", -1) == UserModel.GROUP_ROLE_OWNER.intValue()) {
                isOwner = true;
            }
        } catch (Exception e) {
        }
        return isOwner;
    }

    /**
     * True when UserDao lists at least one group user besides the owner; a null list or an
     * exception gives false.
     */
    public static boolean hasGroupUsers() {
        boolean hasGroupUsers = false;
        try {
            List<UserModel> groupUsers = UserDao.getInstance().getAllGroupUserExceptOwner();
            if (groupUsers != null && groupUsers.size() > 0) {
                hasGroupUsers = true;
            }
        } catch (Exception e) {
        }
        return hasGroupUsers;
    }

    /**
     * Membership means a stored groupRole above 0. A missing key, null preferences or a failure
     * all mean not in a group.
     */
    public static boolean isInGroup() {
        boolean isInGroup = false;
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null && sharedPref.getInt("groupRole", 0) > 0) {
                isInGroup = true;
            }
        } catch (Exception e) {
        }
        return isInGroup;
    }

    /**
     * True when group info exists for the group owner's id but no other members are present, that
     * is, a group that has only its owner. Exceptions from either lookup are logged and give
     * false.
     */
    public static boolean isFamilyGroupInfoAvailable2() {
        boolean isFamilyGroupInfoAvailable = false;
        try {
            FamilyGroupInfoModel familyGroup = FamilyGroupRepository.getInstance().getFamilyGroupInfo(UserSession.getGroupOwnerUserId());
            if (familyGroup != null && !hasGroupUsers()) {
                isFamilyGroupInfoAvailable = true;
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "isFamilyGroupInfoAvailable()...unknown exceptions: ", e);
        }
        return isFamilyGroupInfoAvailable;
    }

    /**
     * Uses the same rule as budgets: a foreign creator hides the notification only if UserDao
     * knows that creator, and with no creator a foreign user id hides it. Null notifications and
     * an unknown signed-in id are visible.
     */
    public static boolean isBillNotificationVisible(BillNotificationModel notification) {
        String loggedInUser = UserSession.getSignedInUserId2();
        if (notification != null) {
            if ((notification.getCreatedUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(notification.getCreatedUserId())) ? UserDao.getInstance().checkUserIdExists(notification.getCreatedUserId()) : (notification.getCreatedUserId() == null && notification.getUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(notification.getUserId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than bill notifications: any creator other than the signed-in user hides it without
     * a UserDao lookup. With no creator, a differing user id hides it.
     */
    public static boolean isRecurringNotificationVisible(RecurringNotificationModel notification) {
        String loggedInUser = UserSession.getSignedInUserId2();
        if (notification != null && ((notification.getCreatedUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(notification.getCreatedUserId())) || (notification.getCreatedUserId() == null && notification.getUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(notification.getUserId())))) {
            return false;
        }
        return true;
    }

    /**
     * Transactions follow the budget rule, so the UserDao lookup runs only for a non-null creator
     * that differs case-insensitively from the signed-in id. Example: signed in as "a", a
     * transaction with no creator and user id "b" gives false, while user id "A" gives true.
     */
    public static boolean isTransactionVisible(TransactionModel transaction) {
        String loggedInUser = UserSession.getSignedInUserId2();
        if (transaction != null) {
            if ((transaction.getCreatedUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(transaction.getCreatedUserId())) ? UserDao.getInstance().checkUserIdExists(transaction.getCreatedUserId()) : (transaction.getCreatedUserId() == null && transaction.getUserId() != null && loggedInUser != null && !loggedInUser.equalsIgnoreCase(transaction.getUserId())) ) {
                return false;
            }
        }
        return true;
    }

    /** True when the budget row is shared with the family group; a null flag counts as personal. */
    public static boolean isFamilyShareBudget(TransactionModel budget) {
        return budget != null && budget.getFamilyShare() != null && budget.getFamilyShare();
    }

    /**
     * When the status is unread, loads status and signed-in id together but leaves the owner id
     * and loaded flag to initializeUserIds2. Only the status 1000 counts as signed up; 0 (missing
     * key) and 3 (signed out) give false. With null preferences the status stays -1 and is reread
     * on each call.
     */
    public static boolean isUserSignedUpOnServer() {
        if (signUpStatus == null || signUpStatus == -1) {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                signUpStatus = sharedPref.getInt("sign_up_status", 0);
                signedInUserId = sharedPref.getString("userIdServerSide", null);
            }
        }
        if (signUpStatus == null || signUpStatus != 1000) {
            return false;
        }
        return true;
    }

    /**
     * Drops the cached token so the next getAuthToken call rereads the authToken preference.
     * getAuthToken rereads only while the cache is null, so this is needed after the stored token
     * changes.
     */
    public static void clearAuthTokenCache() {
        if (authToken != null) {
            authToken = null;
        }
    }

    /**
     * Writes false synchronously with commit and leaves the stored message as it is, unlike
     * clearErrorAlertMessage2.
     */
    public static void clearServerErrorFlag() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putBoolean("show_server_error", false).commit() ;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Reads every setting first, then copies them into a new SettingModel. Optional strings and
     * times are set only when present and non-empty or positive, while notification flags are
     * always set with their defaults, mostly true. Null preferences give null. An exception after
     * the model exists returns it empty or partly filled.
     */
    public static SettingModel buildSettingsModel() {
        LogUtil.info(LOG, "prepareSettingsModel()");

        SettingModel sharedPrefData = null;
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPrefData = new SettingModel();
                // Currency comes from CurrencyFormatter rather than from a preference key read
                // here.
                String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
                long lastSettingsModifyTime = sharedPref.getLong("lastSettingsModifyTime", 0);
                String timezoneCode = sharedPref.getString("timezoneCode", null);
                String timezoneOffset = sharedPref.getString("timezoneOffset", null);
                String timezoneIsoCode = sharedPref.getString("timezoneIsoCode", null);
                Boolean expenseNotifications = sharedPref.getBoolean("enable_add_expense_notification", true);
                Boolean signInEmailNotification = sharedPref.getBoolean("enable_signin_email_notification", true);
                Boolean automaticLocalBackup = sharedPref.getBoolean("enable_auto_backup", false);
                String notificationTime = sharedPref.getString("default_reminder_time", "08:11");
                String language = sharedPref.getString("key_language_code", null);
                String accountGroupCash = sharedPref.getString("KEY_ACCOUNT_GROUP_CASH", null);
                String accountGroupCredit = sharedPref.getString("KEY_ACCOUNT_GROUP_CREDIT", null);
                String accountGroupLoan = sharedPref.getString("KEY_ACCOUNT_GROUP_LOAN", null);
                String accountGroupInvestment = sharedPref.getString("KEY_ACCOUNT_GROUP_INVESTMENT", null);
                String accountGroupAsset = sharedPref.getString("KEY_ACCOUNT_GROUP_ASSET", null);
                String accountGroupOther = sharedPref.getString("KEY_ACCOUNT_GROUP_OTHERS", null);
                String featurePurchases = sharedPref.getString("onetime_feature_purchases", null);
                long trialStartTime = sharedPref.getLong("trial_period_plan_start_time", 0);
                // The boxed copy is what the setter receives; the primitive is used for the
                // greater-than-zero test further down.
                Long trialPeriodPlanStartTime = trialStartTime;
                boolean isPlanMandatory = sharedPref.getBoolean("user_is_plan_required", false);
                String onBoardingStage = sharedPref.getString("onBoardingStage", "");
                String googleRefreshToken = sharedPref.getString("googleRefreshToken", null);
                String outlookRefreshToken = sharedPref.getString("outlookRefreshToken", null);
                Boolean budgetMigrated = sharedPref.getBoolean("budgetMigrated", false);
                Boolean billNotifications = sharedPref.getBoolean("enable_bill_reminder", true);
                Boolean overdueBillNotifications = sharedPref.getBoolean("enable_overdue_bill_reminder", true);
                Boolean budgetNotifications = sharedPref.getBoolean("enable_beyond_budget_notification", true);
                Boolean spentNotifications = sharedPref.getBoolean("enable_spent_notification", true);
                Boolean spendingInsights = sharedPref.getBoolean("enable_spending_insights", true);
                Boolean projectionsPlanning = sharedPref.getBoolean("enable_projections_planning", true);
                Boolean bankUnusualActivity = sharedPref.getBoolean("enable_bank_unusual_activity", true);
                Boolean bankTransactionSync = sharedPref.getBoolean("enable_bank_transaction_sync", true);
                Boolean autoBillGeneration = sharedPref.getBoolean("enable_auto_bill_generation", true);
                Boolean groupNotifications = sharedPref.getBoolean("enable_group_notifications", true);
                Boolean appActivityNotifications = sharedPref.getBoolean("enable_app_activity_notifications", true);
                Boolean reportStatement = sharedPref.getBoolean("enable_report_statement", true);
                Boolean dailyTipsNotifications = sharedPref.getBoolean("enable_daily_tips_notifications", true);
                Boolean monthlyMarketing = sharedPref.getBoolean("enable_monthly_marketing", true);
                Boolean netWorthGraph = sharedPref.getBoolean("enabledNetworthGraph", true);
                Boolean disableAds = sharedPref.getBoolean("show_offers", true);
                if (currencyCode != null) {
                    sharedPrefData.setCurrencyCode(currencyCode);
                }
                if (lastSettingsModifyTime > 0) {
                    sharedPrefData.setLastModifyTime(lastSettingsModifyTime);
                }
                if (timezoneCode != null) {
                    if (timezoneCode.length() > 0) {
                        try {
                            // Integer.parseInt throws on non-numeric text such as "abc". The catch
                            // leaves the timezone id unset and lets the rest of the model build.
                            sharedPrefData.setTimezoneId(Integer.parseInt(timezoneCode));
                        } catch (Throwable e) {
                        }
                    }
                }
                if (timezoneOffset != null) {
                    sharedPrefData.setTimezoneOffset(timezoneOffset);
                }
                if (timezoneIsoCode != null) {
                    sharedPrefData.setTimezoneIsoCode(timezoneIsoCode);
                } else {
                    // Falls back to the timezone reported by DateUtils, so the model always
                    // carries an ISO code.
                    sharedPrefData.setTimezoneIsoCode(DateUtils.getTimezoneIsoCode());
                }
                sharedPrefData.setExpenseNotifications(expenseNotifications);
                sharedPrefData.setSignInEmailNotifications(signInEmailNotification);
                sharedPrefData.setAutomaticLocalBackup(automaticLocalBackup);
                if (notificationTime != null) {
                    sharedPrefData.setNotificationTime(notificationTime);
                }
                if (language != null) {
                    sharedPrefData.setLanguage(language);
                }
                if (accountGroupCash != null && !accountGroupCash.isEmpty()) {
                    sharedPrefData.setAccountGroupCash(accountGroupCash);
                }
                if (accountGroupCredit != null && !accountGroupCredit.isEmpty()) {
                    sharedPrefData.setAccountGroupCredit(accountGroupCredit);
                }
                if (accountGroupLoan != null && !accountGroupLoan.isEmpty()) {
                    sharedPrefData.setAccountGroupLoan(accountGroupLoan);
                }
                if (accountGroupInvestment != null && !accountGroupInvestment.isEmpty()) {
                    sharedPrefData.setAccountGroupInvestment(accountGroupInvestment);
                }
                if (accountGroupAsset != null && !accountGroupAsset.isEmpty()) {
                    sharedPrefData.setAccountGroupAsset(accountGroupAsset);
                }
                if (accountGroupOther != null && !accountGroupOther.isEmpty()) {
                    sharedPrefData.setAccountGroupOther(accountGroupOther);
                }
                if (featurePurchases != null && featurePurchases.length() > 0) {
                    sharedPrefData.setFeaturePurchases(featurePurchases);
                }
                if (trialStartTime > 0) {
                    sharedPrefData.setTrialPeriodStartTime(trialPeriodPlanStartTime);
                }
                if (isPlanMandatory) {
                    sharedPrefData.setPlanMandatory(true);
                }
                if (onBoardingStage != null && onBoardingStage.length() > 0) {
                    sharedPrefData.setOnBoardingStage(onBoardingStage);
                }
                if (googleRefreshToken != null) {
                    sharedPrefData.setGoogleCalendarRefreshToken(googleRefreshToken);
                }
                if (outlookRefreshToken != null) {
                    sharedPrefData.setOutlookCalendarRefreshToken(outlookRefreshToken);
                }
                sharedPrefData.setBudgetMigrated(budgetMigrated);
                sharedPrefData.setBillNotifications(billNotifications);
                sharedPrefData.setOverdueBillNotifications(overdueBillNotifications);
                sharedPrefData.setBudgetNotifications(budgetNotifications);
                sharedPrefData.setSpentNotifications(spentNotifications);
                sharedPrefData.setSpendingInsights(spendingInsights);
                sharedPrefData.setProjectionsPlanning(projectionsPlanning);
                sharedPrefData.setBankUnusualActivity(bankUnusualActivity);
                sharedPrefData.setBankTransactionSync(bankTransactionSync);
                sharedPrefData.setAutoBillGeneration(autoBillGeneration);
                sharedPrefData.setGroupNotifications(groupNotifications);
                sharedPrefData.setAppActivityNotifications(appActivityNotifications);
                sharedPrefData.setReportStatement(reportStatement);
                sharedPrefData.setDailyTipsNotifications(dailyTipsNotifications);
                sharedPrefData.setMonthlyMarketing(monthlyMarketing);
                sharedPrefData.setEnabledNetworthCard(netWorthGraph);
                sharedPrefData.setDisableAds(disableAds);
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "prepareSettingsModel()...unknown exception:", e);
        }
        return sharedPrefData;
    }

    /**
     * Clears both the error flag and its message in one committed edit; the null string removes
     * the message key.
     */
    public static void clearErrorAlertMessage2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putBoolean("show_server_error", false).putString("server_error_msg", null).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearErrorAlertMessage()...unknown exception:", e);
        }
    }

    /**
     * Fills only the field named by key and leaves all other fields unset, while an unknown key
     * returns the full model from buildSettingsModel. Preferences are fetched outside the try, so
     * null preferences make most cases throw, and the catch returns the still empty model. A null
     * key also throws in the switch and yields an empty model.
     */
    public static SettingModel buildSettingsModelForKey(String key) {
        LogUtil.info(LOG, "prepareSettingsModel()");

        SettingModel sharedPrefData = null;
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        try {
            sharedPrefData = new SettingModel();
            Boolean autoBillGeneration;
            Boolean groupNotifications;
            Boolean appActivityNotifications;
            Boolean reportStatement;
            Boolean dailyTipsNotifications;
            Boolean monthlyMarketing;
            Boolean netWorthGraph;
            Boolean disableAds;
            // Unlike buildSettingsModel, these cases pass null or default values straight to the
            // setter instead of skipping them.
            switch (key) {
                case "budgetMigrated":
                    sharedPrefData.setBudgetMigrated(sharedPref.getBoolean("budgetMigrated", false));
                    break;
                case "googleRefreshToken":
                    sharedPrefData.setGoogleCalendarRefreshToken(sharedPref.getString("googleRefreshToken", null));
                    break;
                case "outlookRefreshToken":
                    sharedPrefData.setOutlookCalendarRefreshToken(sharedPref.getString("outlookRefreshToken", null));
                    break;
                case "timezoneCode":
                    String timezoneCode = sharedPref.getString("timezoneCode", null);
                    if (timezoneCode != null && timezoneCode.length() > 0) {
                        try {
                            sharedPrefData.setTimezoneId(Integer.parseInt(timezoneCode));
                            // Breaking here on success skips nothing. A parse failure falls
                            // through to the outer break with the id left unset.
                            break;
                        } catch (Throwable e) {
                        }
                    }
                    break;
                case "timezoneIsoCode":
                    sharedPrefData.setTimezoneIsoCode(sharedPref.getString("timezoneIsoCode", null));
                    break;
                case "timezoneOffset":
                    sharedPrefData.setTimezoneOffset(sharedPref.getString("timezoneOffset", null));
                    break;
                case "KEY_ACCOUNT_GROUP_CASH":
                    sharedPrefData.setAccountGroupCash(sharedPref.getString("KEY_ACCOUNT_GROUP_CASH", null));
                    break;
                case "KEY_ACCOUNT_GROUP_CREDIT":
                    sharedPrefData.setAccountGroupCredit(sharedPref.getString("KEY_ACCOUNT_GROUP_CREDIT", null));
                    break;
                case "KEY_ACCOUNT_GROUP_INVESTMENT":
                    sharedPrefData.setAccountGroupInvestment(sharedPref.getString("KEY_ACCOUNT_GROUP_INVESTMENT", null));
                    break;
                case "KEY_ACCOUNT_GROUP_LOAN":
                    sharedPrefData.setAccountGroupLoan(sharedPref.getString("KEY_ACCOUNT_GROUP_LOAN", null));
                    break;
                case "KEY_ACCOUNT_GROUP_ASSET":
                    sharedPrefData.setAccountGroupAsset(sharedPref.getString("KEY_ACCOUNT_GROUP_ASSET", null));
                    break;
                case "KEY_ACCOUNT_GROUP_OTHERS":
                    sharedPrefData.setAccountGroupOther(sharedPref.getString("KEY_ACCOUNT_GROUP_OTHERS", null));
                    break;
                case "enable_auto_backup":
                    sharedPrefData.setAutomaticLocalBackup(sharedPref.getBoolean("enable_auto_backup", false));
                    break;
                case "key_language_code":
                    sharedPrefData.setLanguage(sharedPref.getString("key_language_code", null));
                    break;
                case "key_first_day_of_week":
                    // The week start is read through DateUtils and turned into its short name; it
                    // is the only setting here with no counterpart in buildSettingsModel.
                    int weekValue = DateUtils.getFirstDayOfWeekPref();
                    sharedPrefData.setWeekStartDay(CalendarStartDayWeekType.Companion.getWeekTypeShortNameByValue(weekValue));
                    break;
                case "onetime_feature_purchases":
                    sharedPrefData.setFeaturePurchases(sharedPref.getString("onetime_feature_purchases", null));
                    break;
                case "trial_period_plan_start_time":
                    sharedPrefData.setTrialPeriodStartTime(sharedPref.getLong("trial_period_plan_start_time", 0));
                    break;
                case "key_currency_code":
                    // Currency is taken from CurrencyFormatter, matching buildSettingsModel.
                    sharedPrefData.setCurrencyCode(CurrencyFormatter.getSelectedCurrencyCode2());
                    break;
                case "enable_add_expense_notification":
                    sharedPrefData.setExpenseNotifications(sharedPref.getBoolean("enable_add_expense_notification", true));
                    break;
                case "enable_signin_email_notification":
                    sharedPrefData.setSignInEmailNotifications(sharedPref.getBoolean("enable_signin_email_notification", true));
                    break;
                case "lastSettingsModifyTime":
                    sharedPrefData.setLastModifyTime(sharedPref.getLong("lastSettingsModifyTime", 0));
                    break;
                case "default_reminder_time":
                    sharedPrefData.setNotificationTime(sharedPref.getString("default_reminder_time", "08:11"));
                    break;
                case "onBoardingStage":
                    sharedPrefData.setOnBoardingStage(sharedPref.getString("onBoardingStage", ""));
                    break;
                case "user_is_plan_required":
                    sharedPrefData.setPlanMandatory(sharedPref.getBoolean("user_is_plan_required", false));
                    break;
                case "enable_bill_reminder":
                    sharedPrefData.setBillNotifications(sharedPref.getBoolean("enable_bill_reminder", true));
                    break;
                case "enable_overdue_bill_reminder":
                    sharedPrefData.setOverdueBillNotifications(sharedPref.getBoolean("enable_overdue_bill_reminder", true));
                    break;
                case "enable_beyond_budget_notification":
                    sharedPrefData.setBudgetNotifications(sharedPref.getBoolean("enable_beyond_budget_notification", true));
                    break;
                case "enable_spent_notification":
                    sharedPrefData.setSpentNotifications(sharedPref.getBoolean("enable_spent_notification", true));
                    break;
                case "enable_spending_insights":
                    sharedPrefData.setSpendingInsights(sharedPref.getBoolean("enable_spending_insights", true));
                    break;
                case "enable_projections_planning":
                    sharedPrefData.setProjectionsPlanning(sharedPref.getBoolean("enable_projections_planning", true));
                    break;
                case "enable_bank_unusual_activity":
                    sharedPrefData.setBankUnusualActivity(sharedPref.getBoolean("enable_bank_unusual_activity", true));
                    break;
                case "enable_bank_transaction_sync":
                    sharedPrefData.setBankTransactionSync(sharedPref.getBoolean("enable_bank_transaction_sync", true));
                    break;
                case "enable_auto_bill_generation":
                    autoBillGeneration =  sharedPref.getBoolean("enable_auto_bill_generation", true);
                    sharedPrefData.setAutoBillGeneration(autoBillGeneration);
                    break;
                case "enable_group_notifications":
                    groupNotifications =  sharedPref.getBoolean("enable_group_notifications", true);
                    sharedPrefData.setGroupNotifications(groupNotifications);
                    break;
                case "enable_app_activity_notifications":
                    appActivityNotifications =  sharedPref.getBoolean("enable_app_activity_notifications", true);
                    sharedPrefData.setAppActivityNotifications(appActivityNotifications);
                    break;
                case "enable_report_statement":
                    reportStatement =  sharedPref.getBoolean("enable_report_statement", true);
                    sharedPrefData.setReportStatement(reportStatement);
                    break;
                case "enable_daily_tips_notifications":
                    dailyTipsNotifications =  sharedPref.getBoolean("enable_daily_tips_notifications", true);
                    sharedPrefData.setDailyTipsNotifications(dailyTipsNotifications);
                    break;
                case "enable_monthly_marketing":
                    monthlyMarketing =  sharedPref.getBoolean("enable_monthly_marketing", true);
                    sharedPrefData.setMonthlyMarketing(monthlyMarketing);
                    break;
                case "enabledNetworthGraph":
                    netWorthGraph =  sharedPref.getBoolean("enabledNetworthGraph", true);
                    sharedPrefData.setEnabledNetworthCard(netWorthGraph);
                    break;
                case "show_offers":
                    disableAds =  sharedPref.getBoolean("show_offers", true);
                    sharedPrefData.setDisableAds(disableAds);
                    break;
                default:
                    // Any other key, including a key spelled differently from the cases above,
                    // rebuilds the whole model.
                    sharedPrefData = buildSettingsModel();
                    break;
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "prepareSettingsModel()...unknown exception:", e);
        }
        return sharedPrefData;
    }

    /**
     * Sets pro_expiry_time to 0 with a synchronous commit; the return value is false on every
     * path.
     */
    public static boolean clearProExpiryTime() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putLong("pro_expiry_time", 0).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearProVersionFlags()...unknown exception:", e);
        }
        return false;
    }

    /**
     * Commits false to profileImageUploadRequired; failures are only logged.
     */
    public static void clearProfileImageUploadFlag2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putBoolean("profileImageUploadRequired", false).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearProfileImageUploadFlag()...unknown exception:", e);
        }
    }

    /**
     * Resets sign_up_status to 0 and removes authToken in one commit. The cached signUpStatus and
     * authToken fields are not touched here. Returns false on every path.
     */
    public static boolean clearSignUpStatusAndAuthToken() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putInt("sign_up_status", 0).putString("authToken", null).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearProVersionFlags()...unknown exception:", e);
        }
        return false;
    }

    /**
     * Removes signInStep asynchronously with apply; getSignInStep2 then returns an empty string.
     */
    public static void clearSignInStep2() {
        LogUtil.info(LOG, "clearSignInStep()...start ");
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putString("signInStep", null).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearSignInStep()...unknown exception:", e);
        }
    }

    /**
     * Sets the role to 0 and removes groupOwnerUserId, so isInGroup and isGroupOwner turn false;
     * the cached ownerUserId is not touched here. Returns false on every path.
     */
    public static boolean resetGroupRole() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putInt("groupRole", 0).putString("groupOwnerUserId", null).commit();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Removing the key makes getAccountGroupSequence2 return its empty-string default.
     */
    public static void resetAccountGroupSequence2() {
        LogUtil.info(LOG, "resetAccountGroupSequence()");
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().remove("accountGroupSequence").apply();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "resetAccountGroupSequence()...unknown exception:", e);
        }
    }

    /**
     * Zeroes the provider sync week and removes the last provider sync server time in one commit.
     */
    public static void clearLastSyncWeekServiceProviders2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putInt("lastProviderSyncWeek", 0).putString("lastProviderSyncServerTime", null).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "clearLastSyncWeekServiceProviders()...unknown exception:", e);
        }
    }

    /**
     * Marks purchase info as uploaded (1) and removes lastAccountSyncServerTime in the same
     * commit.
     */
    public static void setPurchaseInfoUploadStatus2() {
        LogUtil.info(LOG, "setPurchaseInfoUploadStatus()...status: ");
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putInt("purchase_info_uploaded", 1).putString("lastAccountSyncServerTime", null).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setPurchaseInfoUploadStatus()...unknown exception:", e);
        }
    }

    /**
     * Null or empty sequences are ignored, so an existing stored order is kept;
     * resetAccountGroupSequence2 removes it.
     */
    public static void setAccountGroupSequence2(String groupSequenceString) {
        LogUtil.info(LOG, "setAccountGroupSequence()...status: ");
        if (groupSequenceString != null && !groupSequenceString.isEmpty()) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putString("accountGroupSequence", groupSequenceString).apply();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setAccountGroupSequence()...unknown exception:", e);
            }
        }
    }

    /**
     * Stores the onboarding purpose as given; a null purpose removes the key.
     */
    public static void setUserPurpose2(String purpose) {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putString("onboarding_purpose", purpose).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setUserPurpose()...unknown exception:", e);
        }
    }

    /**
     * Commits true to show_app_tour; failures are logged.
     */
    public static void setAppTourShown() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putBoolean("show_app_tour", true).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setAppTourShownPreference()...unknown exception:", e);
        }
    }

    /**
     * A null day is ignored. The stored day is read back by getBankSyncSupportedLastCheckDay2 with
     * 0 as the default.
     */
    public static void setBankSyncSupportedLastCheckDay2(Integer day) {
        LogUtil.info(LOG, "setBankSyncSupportedLastCheckDay()...status: ");
        if (day != null) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putInt("lastBankSyncSupportedCheckedDay", day).commit();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setBankSyncSupportedLastCheckDay()...unknown exception:", e);
            }
        }
    }

    /**
     * Resets the values of userIds.
     */
    public static void resetUserIds() {
        // The reset runs only when an owner id is cached. Afterwards the -1 status and false flag
        // make getGroupOwnerUserId reload. The signed-in id is kept, so getSignedInUserId2 returns
        // it without reloading.
        if (ownerUserId != null) {
            ownerUserId = null;
            signUpStatus = -1;
            userIdsLoaded = false;
        }
    }

    /**
     * Writes is_bi_weekly with apply. Unlike most setters here there is no try block, so an
     * exception from preferences reaches the caller.
     */
    public static void setBiWeekly(boolean isBiWeekly) {
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            sharedPref.edit().putBoolean("is_bi_weekly", isBiWeekly).apply();
        }
    }

    /**
     * Clears the sign-in-needed flag and removes its message in one commit; failures are swallowed
     * without logging.
     */
    public static void clearSignInNeeded() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putBoolean("sign_in_needed", false).putString("sign_in_needed_message", null).commit();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null or empty sequences are ignored, leaving the stored card order unchanged.
     */
    public static void setDashBoardCardsSequence2(String s) {
        LogUtil.info(LOG, "setDashBoardCardsSequence()...status: ");
        if (s != null && !s.isEmpty()) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putString("dashboardCardSequence", s).apply();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setDashBoardCardsSequence()...unknown exception:", e);
            }
        }
    }

    /**
     * Copies known fields from a server JSON object into a new UserModel, skipping absent,
     * JSON-null and blank strings. Each value is cast to String, Integer or Long. A value of
     * another type throws ClassCastException, which the catch swallows, and every later field
     * stays unset, so the order of the blocks decides what survives. A null response returns null.
     */
    public static UserModel parseUserModel(JSONObject response, Logger LOG) {
        UserModel useReady = null;
        if (response != null) {
            try {
                useReady = new UserModel();
                String stringValue;
                stringValue = null;
                if (response.has(UserModel.FIELD_NAME_userId) && !response.isNull(UserModel.FIELD_NAME_userId)) {
                    stringValue = (String) response.get(UserModel.FIELD_NAME_userId);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setUserId(stringValue);
                    }
                }
                if (response.has(UserModel.FIELD_NAME_email) && !response.isNull(UserModel.FIELD_NAME_email)) {
                    stringValue = (String) response.get(UserModel.FIELD_NAME_email);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setEmail(stringValue);
                    }
                }
                if (response.has(UserModel.FIELD_NAME_firstName) && !response.isNull(UserModel.FIELD_NAME_firstName)) {
                    stringValue = (String) response.get(UserModel.FIELD_NAME_firstName);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setFirstName(stringValue);
                    }
                }
                if (response.has(UserModel.FIELD_NAME_lastName) && !response.isNull(UserModel.FIELD_NAME_lastName)) {
                    stringValue = (String) response.get(UserModel.FIELD_NAME_lastName);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setLastName(stringValue);
                    }
                }
                if (response.has(UserModel.ARG_NAME_profilePic) && !response.isNull(UserModel.ARG_NAME_profilePic)) {
                    stringValue = (String) response.get(UserModel.ARG_NAME_profilePic);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setImage(stringValue);
                    }
                }
                Integer status;
                if (response.has(UserModel.FIELD_NAME_status) && !response.isNull(UserModel.FIELD_NAME_status)) {
                    status = (Integer) response.get(UserModel.FIELD_NAME_status);
                    if (status != null) {
                        useReady.setStatus(status);
                    }
                }
                // The isOwner value needs no null check after the cast, because isNull was already
                // tested.
                if (response.has(UserModel.ARG_NAME_isOwner) && !response.isNull(UserModel.ARG_NAME_isOwner)) {
                    status = (Integer) response.get(UserModel.ARG_NAME_isOwner);
                    useReady.setIsOwner(status.intValue());
                }
                if (response.has(UserModel.FIELD_NAME_createdAt) && !response.isNull(UserModel.FIELD_NAME_createdAt)) {
                    stringValue = (String) response.get(UserModel.FIELD_NAME_createdAt);
                    if (stringValue != null && stringValue.trim().length() > 0) {
                        useReady.setCreateDate(DateUtils.parseIsoDate(stringValue));
                    }
                }
                // A positive pro expiry is not stored on the model. It is saved through PlanHelper
                // as the group owner's expiry, as a side effect of parsing.
                if (response.has(UserModel.ARG_NAME_proExpiryTime) && !response.isNull(UserModel.ARG_NAME_proExpiryTime)) {
                    long proExpiryTime = ((Long) response.get(UserModel.ARG_NAME_proExpiryTime)).longValue();
                    if (proExpiryTime > 0) {
                        PlanHelper.saveGroupOwnerProExpiry(proExpiryTime);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return useReady;
    }

    /**
     * Any non-null flag stores show_server_error as true, along with the message when one is
     * given; a null message leaves an earlier message in place. Turning the flag off goes through
     * clearServerErrorFlag or clearErrorAlertMessage2.
     */
    public static void setServerErrorFlag(Boolean flag, String displayMsg) {
        if (flag != null) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    if (displayMsg != null) {
                        sharedPref.edit().putBoolean("show_server_error", true).putString("server_error_msg", displayMsg).commit();
                    } else {
                        sharedPref.edit().putBoolean("show_server_error", true).commit();
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts the offline trial clock on the first call by saving now, then counts the days from
     * that stored midnight to today's midnight. The result is trialDays minus the days from
     * DateUtils.getDaysBetween and has no floor: 4 days in gives 11, and 20 days in gives -5.
     */
    public static int getTrialDaysRemaining(BillQueryApi tbp) {

        long offlineUserTimePeriod = UserSession.getOfflineUserStartTime2();
        if (offlineUserTimePeriod <= 0) {
            UserSession.setOfflineUserStartTime2(System.currentTimeMillis());
        }

        // The start is reread from preferences after the possible write, so both paths use the
        // midnight-aligned stored value. With null preferences it reads 0, the epoch.
        Date day1 = new Date(UserSession.getOfflineUserStartTime2());
        Date day2 = new Date(System.currentTimeMillis());
        day2 = DateUtils.midnightOf(day2);

        int diff = DateUtils.getDaysBetween(day1, day2);
        int remainingDays;
        remainingDays = UserSession.trialDays - diff;

        return remainingDays;
    }

    /**
     * The cache is updated before the write, so isFamilyViewTypeMine2 sees the new value even when
     * preferences are null. A null view type changes nothing.
     */
    public static void setFamilyViewType2(Integer viewType) {
        if (viewType != null) {
            try {
                familyViewType = viewType;
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putInt("family_view_type", viewType).commit();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setFamilyViewType()...unknown exception:", e);
            }
        }
    }

    /**
     * Returns an empty string when nothing is stored or preferences are unavailable.
     */
    public static String getAccountGroupSequence2() {
        LogUtil.info(LOG, "getAccountGroupSequence()");
        String accountGroupSequence = "";
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            accountGroupSequence = sharedPref.getString("accountGroupSequence", "");
        }
        return accountGroupSequence;
    }

    /**
     * Stores the start cut to midnight via DateUtils, so the day counts in getTrialDaysRemaining
     * start from a whole day; written with apply.
     */
    public static void setOfflineUserStartTime2(long startTime) {
        LogUtil.info(LOG, "setOfflineUserStartTime()");

        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {

            Date startDate = new Date(startTime);
            startDate = DateUtils.midnightOf(startDate);
            sharedPref.edit().putLong("offlineUserStartTime", startDate.getTime()).apply();
        }
    }

    /**
     * Caches the token on first read. While the preference holds no token, the cache stays null
     * and every call rereads it.
     */
    public static String getAuthToken() {
        if (authToken == null) {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                authToken = sharedPref.getString("authToken", null);
            }
        }
        return authToken;
    }

    /**
     * Saves the private mode flag, plus the trial start time only when it is positive, then
     * switches the application's private mode to match. The switch runs even when preferences are
     * null, and a null flag does nothing. Sign-out keeps private mode on only if this trial start
     * was recorded.
     */
    public static void setPrivateModeFlag2(Boolean privateModeFlag, long startTime) {
        LogUtil.info(LOG, "setPrivateModeFlag()...startTime: " + startTime);
        if (privateModeFlag != null) {
            try {
                    SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                    if (sharedPref != null) {
                        if (startTime > 0) {
                            sharedPref.edit().putBoolean("private_mode", privateModeFlag).putLong("privateModeTrialStartTime", startTime).commit();
                        } else {
                            sharedPref.edit().putBoolean("private_mode", privateModeFlag).commit();
                        }
                    }
                    if (privateModeFlag) {
                        TimelyBillsApplication.enablePrivateMode(privateModeFlag);
                    } else {
                        TimelyBillsApplication.disablePrivateMode();
                    }
            }
            catch (Throwable e) {
                LogUtil.error(LOG, "setPrivateModeFlag()...unknown exception:", e);
            }
        }
    }

    /**
     * Returns the stored check day, or 0 when absent.
     */
    public static int getBankSyncSupportedLastCheckDay2() {
        LogUtil.info(LOG, "getBankSyncSupportedLastCheckDay()");

        int day = 0;
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            day = sharedPref.getInt("lastBankSyncSupportedCheckedDay", 0);
        }
        return day;
    }

    /**
     * Stores the sign-in e-mail in the application's SharedPreferences.
     *
     * @param userId
     */
    public static void setSignInEmail2(String userId) {
        LogUtil.info(LOG, "setSignInEmail()...start ");
        // Null or empty input is ignored. The value goes to the userId key, which
        // updatePreferencesForDeleteAccount2 removes on account deletion.
        if (userId != null && !userId.isEmpty()) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putString("userId", userId).apply();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setSignInEmail()...unknown exception:", e);
            }
        }
    }

    /**
     * Joins with commas the ids of all active group users except the signed-in one, compared
     * case-insensitively. Example: users "a", "B", "c" with signed-in "b" give "a,c", and a group
     * holding only the signed-in user gives an empty string. A user with a null id makes the
     * filter throw, and the method returns null.
     */
    public static String getCommaSeparatedGroupUserIds() {
        String groupUsers = null;
        try {
            groupUsers = getGroupUsers().stream()
                    .filter(UserSession::isOtherGroupUser)
                    .map(UserSession::getUserIdOf)
                    .collect(Collectors.joining(","));
            LogUtil.info(LOG, "getCommaSeperatedGroupUserId groupUsers: " + groupUsers);
        } catch (Throwable e) {
            LogUtil.error(LOG, "getCommaSeperatedGroupUserId()...unknown exception:", e);
        }
        return groupUsers;
    }

    /**
     * Calls equalsIgnoreCase on the user's id, so a null id throws; a null signed-in id makes
     * every user count as another user.
     */
    private static boolean isOtherGroupUser(UserModel user) {
        return !user.getUserId().equalsIgnoreCase(UserSession.getSignedInUserId2());
    }

    private static String getUserIdOf(UserModel user) {
        return user.getUserId();
    }

    /**
     * Null or empty steps are ignored; clearSignInStep2 removes the step.
     */
    public static void setSignInStep2(String step) {
        LogUtil.info(LOG, "setSignInStep()...start ");
        if (step != null && !step.isEmpty()) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    sharedPref.edit().putString("signInStep", step).apply();
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setSignInStep()...unknown exception:", e);
            }
        }
    }

    /**
     * Shortens the stored firstName to at most 15 characters: the first word when the first space
     * is at index 3 to 14, otherwise a cut at 15. Example: "Maria Lopez" gives "Maria", "Al
     * Bertrand" keeps its full 11 characters, and a 20-letter single word is cut to 15. A failing
     * read gives "USER".
     */
    public static String getFirstName() {
        String customerName = null;
        try {
            String separator = " ";
            customerName = TimelyBillsApplication.getPreferenceString("firstName", "");
            int separatorIndex = customerName.indexOf(separator);
            if (separatorIndex > 2 && separatorIndex < 15) {
                customerName = customerName.substring(0, separatorIndex);
            } else if (separatorIndex == -1 && customerName.length() > 15) {
                customerName = customerName.substring(0, 15);
            } else if (customerName.length() > 15) {
                customerName = customerName.substring(0, 15);
            }
        } catch (Throwable e) {
            customerName = "USER";
        }
        return customerName;
    }

    /**
     * Reloads the signed-in id and status. Only a signed-up user (status 1000) with an id also
     * becomes the owner and is registered with AnalyticsTracker. It does not set userIdsLoaded or
     * read groupOwnerUserId.
     */
    public static void loadSignedInUserId() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                signedInUserId = sharedPref.getString("userIdServerSide", null);
                signUpStatus = sharedPref.getInt("sign_up_status", 0);
                if (signedInUserId != null && signUpStatus == 1000) {
                    ownerUserId = signedInUserId;
                    AnalyticsTracker.setUserInfo2();
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setSignedInUserId()...unknown exception:", e);
        }
    }

    /**
     * Returns an empty string when nothing is stored.
     */
    public static String getDashBoardCardsSequence2() {
        LogUtil.info(LOG, "getDashBoardCardsSequence()");
        String cardSequence = "";
        SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
        if (sharedPref != null) {
            cardSequence = sharedPref.getString("dashboardCardSequence", "");
        }
        return cardSequence;
    }

    /**
     * Works like setServerErrorFlag: a non-null flag stores true, and the message is written only
     * when given.
     */
    public static void setSignInNeededFlag(Boolean signInFlag, String signInNeededMessage) {
        if (signInFlag != null) {
            try {
                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                if (sharedPref != null) {
                    if (signInNeededMessage != null) {
                        sharedPref.edit().putBoolean("sign_in_needed", true).putString("sign_in_needed_message", signInNeededMessage).commit();
                    } else {
                        sharedPref.edit().putBoolean("sign_in_needed", true).commit();
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns null outside a group; inside one, true for the group view and false for the mine
     * view.
     */
    public static Boolean getFamilyViewFlag() {
        if (isInGroup()) {
            return !isFamilyViewTypeMine2();
        }
        return null;
    }

    /**
     * Runs the daily device sync at most once per day of year. The day marker is written only in
     * onSuccess, so after a failed fetch the next call on the same day tries again. The app
     * settings update and silent purchase sync also run again on that call. All errors are
     * swallowed.
     */
    public static void syncUserDevices() {
        try {
            SharedPreferences preferences = TimelyBillsApplication.getAppPreferences();
            if (preferences != null) {
                int today = DateUtils.dayOfYear(DateUtils.now());
                // The -1 default never equals a day of year, so the first run always syncs.
                if (today != preferences.getInt("user_devices_sync_last_day", -1)) {
                    DeviceAsyncHandler.Companion.getInstance().getUserDevices3(new TaskResult<UserDevicesResponse>() {
                        @Override
                        public void onSuccess(UserDevicesResponse response) {
                            LogUtil.info(LOG, "getUserDevices()...onSuccess()...Start");
                            // apply writes asynchronously. The captured today value is what gets
                            // stored, not the day on which the callback finishes.
                            preferences.edit()
                                    .putInt("user_devices_sync_last_day", today)
                                    .putLong("user_devices_list_last_sync_time", System.currentTimeMillis())
                                    .apply();
                        }

                        @Override
                        public void onError(ApiException error) {
                            LogUtil.error(LOG, "getUserDevices()...onError()", error);

                        }
                    });

                    // This and the purchase sync run on every call that passes the day check,
                    // whatever the device fetch returns.
                    DeviceAsyncHandler.Companion.getInstance().updateAppSettings2(null);

                    SubscriptionUtils.syncPurchasesSilently();
                }
            }
        }catch (Throwable throwable){

        }
    }

    /**
     * Returns the flag boxed for group members and null otherwise.
     */
    public static Boolean toBooleanIfInGroup(boolean flag) {
        if (isInGroup()) {
            return flag;
        }
        return null;
    }

    /**
     * Wipes the sign-up status, token, both user id keys, PIN and pro expiry in one commit, then
     * stops Datadog analytics even when preferences were null. The cached static ids, status and
     * token are not changed here.
     */
    public static void updatePreferencesForDeleteAccount2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                sharedPref.edit().putInt("sign_up_status", 0).putString("authToken", null).putString("userIdServerSide", null).putString("userId", null).putString("userPin", null).putLong("pro_expiry_time", 0).commit();
           }
            AnalyticsTracker.stopDatadog2();
        }
        catch (Throwable e) {
            LogUtil.error(LOG, "updatePreferencesForDeleteAccount()...unknown exception:", e);
        }
    }

    /**
     * Returns null outside a group; otherwise true unless the mine view is active.
     */
    public static Boolean getPersonalViewFlag() {
        if (isInGroup()) {
            return !isFamilyViewTypeMine2();
        }
        return null;
    }

    /**
     * Status 3 marks signed out. Private mode stays on only if a private-mode trial had started.
     * User data is purged only when preferences were available, while caches and analytics are
     * always cleared, with the session's in-memory ids, status and token (clearSessionData).
     */
    public static void updatePreferencesForSignout2() {
        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            if (sharedPref != null) {
                boolean privateMode = false;
                long privateModeTrialStartTime = sharedPref.getLong("privateModeTrialStartTime", 0);
                if (privateModeTrialStartTime > 0) {
                    privateMode = true;
                }
                // All keys change in one commit, which also resets the filter, chat, sync-time and
                // Datadog sampling keys to their defaults.
                sharedPref.edit().putInt("sign_up_status", 3).putString("authToken", null).putString("security_pin", null).putBoolean("enable_security_pin", false).putBoolean("private_mode", privateMode).putLong("trial_period_plan_start_time", 0).putBoolean("user_is_plan_required", false).putString("googleRefreshToken", null).putString("googleAuthToken", null).putString("outlookRefreshToken", null).putString("calendar_sync_error_code", null).putBoolean("show_server_error", false).putString("server_error_msg", null).putBoolean("is_joined_group_recently", false).putBoolean("is_welcome_to_family_dialog_shown", false).putString("lastBudgetSyncServerTime", null).putBoolean("budgetMigrated", false).putString("home_family_budget_recurring_id_long", null).putString("home_budget_recurring_id_long", null).putInt("sync_all_data_state", 0).putString("bills_filter_account_ids", null).putString("bills_filter_user_id", null).putString("insights_filter_account_ids", null).putString("insights_filter_user_id", null).putString("obboarding_user_type", null).putString("chat_id", null).putInt("chats_last_day_of_year", 0).putString("insightsLastSyncTime", null).putBoolean("datadog_analytics_enabled", false).putBoolean("datadog_session_replay_enabled", false).putFloat("datadog_session_replay_percentage", 0.0f).putString("datadog_supported_currencies", "").putFloat("datadog_session_sample_rate", 0.0f).commit();
                // Counters are reset only in the branch where preferences were written.
                DataPurger.resetCounters();
            }
            TimelyBillsApplication.clearCache();
            TimelyBillsApplication.clearSessionData();
            AnalyticsTracker.stopDatadog2();
            AnalyticsTracker.stopDatadog2();
        } catch (Throwable e) {
            LogUtil.error(LOG, "updatePreferencesForSignout()...unknown exception:", e);
        }
    }

    /**
     * Joins first and last name with a space whenever both are non-null, even if one is empty.
     * Otherwise it takes the first non-empty value of first name, last name and fallback, or
     * returns null. Examples: ("Ana", "Lee", x) gives "Ana Lee", ("", "Lee", x) gives " Lee", and
     * (null, null, "Guest") gives "Guest".
     */
    public static String joinNames(String firstName, String lastName, String fallbackName) {
        String combinedName = null;
        if (firstName != null && lastName != null) {
            combinedName = firstName + " " + lastName;
        } else if (firstName != null && firstName.length() > 0) {
            combinedName = firstName;
        } else if (lastName != null && lastName.length() > 0) {
            combinedName = lastName;
        } else if (fallbackName != null && fallbackName.length() > 0) {
            combinedName = fallbackName;
        }
        return combinedName;
    }

    /**
     * Analytics event kinds. getUserEventName maps them by position, so new constants must be
     * added at the end and given a name there.
     */
    public enum UserEventType {
        SignInDone,
        ObjectiveDone,
        PurchaseDone
    }
}
