package in.dortavik.timelybills.propurchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * The plan screen (the drawer's StartSubscriptionPurchaseActivity) refreshes the user's purchases
 * from the server: a free user stays free; a plan that the test itself sets on the server arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void freeUserStaysFreeUntilTheServerHoldsAPlan() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "plan@example.com");
        Activity activity = Robolectric.buildActivity(StartSubscriptionPurchaseActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(SignedIn.await(() -> activity.getString(R.string.label_msg_subscription_sync_success).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(TimelyBillsApplication.isProUser());

        // The test's own call: the server now holds a yearly plan for the user.
        long now = System.currentTimeMillis();
        local.server.state.records(user.email, "purchases").put("1", new JSONObject().put("_id", "1")
                .put("userId", String.valueOf(user.id)).put("productCode", "pro_1_year_google")
                .put("status", "PURCHASED").put("purchaseTime", now).put("proExpiryTime", now + 30 * 86400000L)
                .put("vendorOrderId", "GPA.0001").put("vendorPurchaseToken", "token-1"));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue("plan arrived", SignedIn.await(TimelyBillsApplication::isProUser));
    }
}
