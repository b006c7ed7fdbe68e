package testing;

import app.dao.ApplicationDaoImpl;
import app.util.AccountUtils;
import app.util.UserSession;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import server.AppServer;
import server.ServerState;

/**
 * A user signed in on the server stand-in, with the preferences that the app's sign-in
 * (UserSignupTask) stores: sign-up status, the "Bearer" token, the server-side id and the email.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static ServerState.User user(AppServer server, String email) {
        ServerState.User user = server.state.createUser(email);
        String token = server.state.issueToken(user);
        TimelyBillsApplication.getPreferences().edit()
                .putBoolean("completed_onboarding", true)
                .putInt("sign_up_status", 1000)
                .putString("authToken", "Bearer " + token)
                .putString("userIdServerSide", String.valueOf(user.id))
                .putString("userId", email)
                .remove("groupOwnerUserId")
                .commit();
        UserSession.clearAuthTokenCache();
        UserSession.resetUserIds();
        UserSession.loadSignedInUserId();
        return user;
    }

    /** The test's own call: the server holds a yearly plan for the user (no route grants one). */
    public static void plan(AppServer server, ServerState.User user) throws org.json.JSONException {
        long now = System.currentTimeMillis();
        server.state.records(user.email, "purchases").put("1", new org.json.JSONObject().put("_id", "1")
                .put("userId", String.valueOf(user.id)).put("productCode", "pro_1_year_google")
                .put("status", "PURCHASED").put("purchaseTime", now).put("proExpiryTime", now + 30 * 86400000L)
                .put("vendorOrderId", "GPA.0001").put("vendorPurchaseToken", "token-1"));
    }

    /** A signed-in user with a plan (plan()) that the app has taken from the plans screen's refresh. */
    public static ServerState.User proUser(AppServer server, String email) throws Exception {
        ServerState.User user = user(server, email);
        planTaken(server, user);
        return user;
    }

    /** Gives the user a plan (plan()), which the app takes from the plans screen's refresh. */
    public static void planTaken(AppServer server, ServerState.User user) throws Exception {
        plan(server, user);
        org.robolectric.Shadows.shadowOf(org.robolectric.Robolectric.buildActivity(
                in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity.class).setup().get())
                .clickMenuItem(in.dortavik.timelybills.R.id.action_refresh);
        org.junit.Assert.assertTrue("plan arrived", await(TimelyBillsApplication::isProUser));
    }

    /** A new account of the signed-in "user-1", stored as the account form stores one. */
    public static AccountModel account(String name, int type, double balance) {
        AccountModel account = new AccountModel();
        account.setId("ACT" + AccountUtils.generateUniqueId());
        account.setAccountName(name);
        account.setUserId("user-1");
        account.setAccountType(type);
        account.setStatus(AccountModel.STATUS_NEW_CREATED);
        account.setCurrentBalance(balance);
        account.setAccountIdLong(account.generateAccountIdLong());
        new ApplicationDaoImpl().countByKey(AccountModel.class, account);
        return account;
    }

    /** An expense of the amount on the date with the label (or none), as the add screen stores it. */
    public static void expense(double amount, java.util.Date date, String label) {
        transaction(1, amount, date, label);
    }

    /** A transaction of the type (1 expense, 2 income), amount, date and label (or none), as the add screen stores it. */
    public static void transaction(int type, double amount, java.util.Date date, String label) {
        in.dortavik.timelybills.model.TransactionModel expense = new in.dortavik.timelybills.model.TransactionModel();
        expense.setType(type);
        expense.setStatus(in.dortavik.timelybills.model.TransactionModel.STATUS_ACTIVE);
        expense.setAmount(amount);
        expense.setCategoryId(2);
        expense.setDateTime(date);
        expense.setTime(date.getTime());
        expense.setDateLong(app.util.DateUtils.toCompactLong(date));
        expense.setUserId(UserSession.getGroupOwnerUserId());
        expense.setLabel1(label);
        app.alerts.TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);
    }

    /** Runs the main looper for about a tenth of a second, times the given count. */
    public static void idle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper while background work ends, until the condition holds (or ~8 s). */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }
}
