/*
 * Two tests on the plan screen. The first presses the refresh menu item twice, before and after
 * the test writes a purchase record into the server's state, and checks that the pro flag stays
 * false and then turns true. The second sets USD in preferences, the currency table and the
 * formatter. It then opens the Basic plan sheet, the Pro sheet and the plan-limit sheet in turn,
 * finds each by its fragment tag and closes each, with no pro grant along the way.
 */
package in.dortavik.timelybills.propurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dao.ApplicationDaoImpl;
import app.util.CurrencyFormatter;
import app.util.SubscriptionUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CurrencyModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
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
        // Awaiting the success toast first makes the pro check below read the state after the
        // refresh has finished, not before.
        assertTrue(SignedIn.await(() -> activity.getString(R.string.label_msg_subscription_sync_success).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(TimelyBillsApplication.isProUser());

        // The test's own call: the server now holds a yearly plan for the user.
        long now = System.currentTimeMillis();
        // The record's key matches its _id, and the user id is stored as a string. The expiry adds
        // 30 × 86,400,000 = 2,592,000,000 ms, which is past int range; the L suffix keeps the
        // product in long.
        local.server.state.records(user.email, "purchases").put("1", new JSONObject().put("_id", "1")
                .put("userId", String.valueOf(user.id)).put("productCode", "pro_1_year_google")
                .put("status", "PURCHASED").put("purchaseTime", now).put("proExpiryTime", now + 30 * 86400000L)
                .put("vendorOrderId", "GPA.0001").put("vendorPurchaseToken", "token-1"));
        // A second refresh is needed because the first one ran before this record existed.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue("plan arrived", SignedIn.await(TimelyBillsApplication::isProUser));
    }

    /**
     * A user paying in dollars: the Basic sheet's options say which plan each is while prices wait on
     * the store, and a finger's touch picks one (no plan is granted); the Pro sheet's close closes it,
     * and so does the plan-limit sheet's Not now.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void planSheetsSayTheirOptionsAndClose() throws Exception {
        SignedIn.user(local.server, "sheets@example.com");
        // commit writes synchronously, unlike apply, so the screen built below reads USD.
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        CurrencyModel usd = new CurrencyModel();
        usd.setCode("USD");
        usd.setSymbol("$");
        new ApplicationDaoImpl().countByKey(CurrencyModel.class, usd);
        CurrencyFormatter.setCurrencySymbol2("USD");
        // visible() attaches the window, so the sheets' isShown checks and touches behave as they
        // would on screen.
        FragmentActivity activity = Robolectric.buildActivity(StartSubscriptionPurchaseActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.basic_subscribe_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment basic = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscribe_basic_plan");
        View sheet = basic.requireDialog().getWindow().getDecorView();
        // Map.of promises no iteration order, so each pass checks only the card whose label was
        // just touched.
        Map<Integer, Integer> options = Map.of(R.id.monthlyPriceRL, R.string.label_monthly,
                R.id.yearlyPriceRL, R.string.label_yearly, R.id.basicOptionCard, R.string.label_basic_one_time);
        for (Map.Entry<Integer, Integer> option : options.entrySet()) {
            View card = sheet.findViewById(option.getKey());
            View words = Screens.withText(card, activity.getString(option.getValue()));
            assertTrue(Screens.shownText(card).toString(), words != null && words.isShown());
            Screens.touch(words);
            // The pick is read from the card's activated state, while the touch lands on its
            // label, so the card must take the label's touch.
            assertTrue(activity.getString(option.getValue()) + " not picked", card.isActivated());
        }
        // Picking any of the three options must not grant pro.
        assertFalse(TimelyBillsApplication.isProUser());
        basic.dismiss();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.pro_personal_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment pro = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subs_need_to_purchase");
        View close = pro.requireDialog().findViewById(R.id.cover_image);
        // The close control is found by its id and identified by its content description, not by
        // any visible text.
        assertEquals(activity.getString(R.string.btnClose), String.valueOf(close.getContentDescription()));
        // a close mark, not a filled square
        assertNotEquals(PixelFormat.OPAQUE, ((ImageView) close).getDrawable().getOpacity());
        assertTrue(Screens.worded(pro.requireDialog().findViewById(R.id.panel_left_2))
                && Screens.worded(pro.requireDialog().findViewById(R.id.panel_right_2)));
        Screens.touch(close);
        // isAdded being false means the fragment was removed, not only hidden.
        assertFalse("the Pro sheet is still open", pro.isAdded());

        // at the free plan's label limit the plan-limit sheet offers Not now, which closes it
        SubscriptionUtils.canAddNewLabel2(activity, 5);
        // Idling runs the pending fragment transaction, so the tag lookup below can find the
        // sheet.
        ShadowLooper.idleMainLooper();
        DialogFragment limit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowPlanLimitDialog");
        TextView notNow = limit.requireDialog().findViewById(R.id.description_text_2);
        // The label is compared word for word, so any rewording of the string breaks this check.
        assertEquals("Not now", notNow.getText().toString());
        Screens.touch(notNow);
        assertFalse("the plan-limit sheet is still open", limit.isAdded());
    }
}
