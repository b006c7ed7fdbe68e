package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dao.ApplicationDaoImpl;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.createbillnotification.ServiceProviderListUsingBottomSheet;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;

/**
 * The PIN lock's prompt and buttons, the plans screen's captions and a feature's purchase sheet read as
 * words, not as their view's or string's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /** "basic_subscribe_button" -> "basic subscribe button": the text a view shows when it only repeats its id. */
    private static String idWords(View view) {
        return view.getResources().getResourceEntryName(view.getId()).replaceAll("([a-z])([A-Z])", "$1 $2").replace('_', ' ').toLowerCase();
    }

    private static void assertNoIdText(View view) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString().toLowerCase();
            String id = idWords(view);
            assertTrue(id + " shows \"" + text + "\"", text.isEmpty() || !id.startsWith(text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertNoIdText(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void assertTappablesWorded(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.isClickable()) {
            assertTrue(view.getId() == View.NO_ID ? view.toString() : idWords(view), Screens.worded(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertTappablesWorded(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void pinLockAndPlansScreenShowWords() {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("security_pin", "2468").commit();
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog lock = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            lock = shown.findViewById(R.id.disable_pin_edit_text) != null ? shown : lock;
        }
        assertNotNull(lock);
        // the lock says what it asks for: a prompt and the field's hint
        assertTrue(Screens.shownText(lock.getWindow().getDecorView()).contains(lock.getContext().getString(R.string.msg_enter_security_pin)));
        assertTrue(Screens.worded(lock.findViewById(R.id.disable_pin_edit_text)));
        assertEquals("Cancel", ((TextView) lock.findViewById(R.id.disable_security_cancel_button)).getText().toString());
        assertEquals("OK", ((TextView) lock.findViewById(R.id.disable_security_ok_button)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartSubscriptionPurchaseActivity.class)
                .putExtra("is_on_boarding", true);
        StartSubscriptionPurchaseActivity plans = Robolectric.buildActivity(StartSubscriptionPurchaseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = plans.findViewById(android.R.id.content);
        assertNoIdText(root);
        assertTrue(Screens.shownText(root).contains(plans.getString(R.string.msg_subscribe_subtitle)));
        assertEquals("Subscribe to Pro", ((TextView) plans.findViewById(R.id.pro_personal_button)).getText().toString());
        // every card, link and icon the plans screen makes tappable says what it does, and the bank sync
        // card, when the screen hides it, hides what belongs to it
        assertTappablesWorded(root);
        if (!plans.findViewById(R.id.bank_connect_card).isShown()) {
            for (int id : new int[] {R.id.bank_connect_details, R.id.bank_connect_button, R.id.linkText, R.id.view_bank_connect_subscription}) {
                assertFalse(root.getResources().getResourceEntryName(id), plans.findViewById(id).isShown());
            }
        }

        // a feature's card opens its one-time purchase sheet: its close, links and buy say what they do
        plans.findViewById(R.id.card_feature_backup).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = plans.getSupportFragmentManager().findFragmentByTag("multi_feature").requireView();
        for (int id : new int[] {R.id.iconClose, R.id.termsLink, R.id.privacyLink, R.id.subscribe_button}) {
            assertTrue(sheet.getResources().getResourceEntryName(id), Screens.worded(sheet.findViewById(id)));
        }
    }

    @Test
    public void creditCardFormSaysWhatGoesInItsFieldsAndRows() {
        // editing a credit card opens its form: each field says what goes in it, and a tap on the
        // provider row's words opens the provider list (a signed-up user has the chosen currency's row)
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        CurrencyModel usd = new CurrencyModel();
        usd.setCode("USD");
        usd.setSymbol("$");
        new ApplicationDaoImpl().countByKey(CurrencyModel.class, usd);
        AccountModel card = new AccountModel();
        card.setAccountType(AccountType.Credit_Card.getAccountTypeValue());
        card.setAccountName("Card");
        Intent edit = new Intent().putExtra("select_account_model", card).putExtra("caller_activity", "CaptionsTest");
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, edit).setup().visible().get();
        for (int id : new int[] {R.id.account_number_edit_text, R.id.credit_limit_edit_text, R.id.interest_rate_edit_text}) {
            assertTrue(add.getResources().getResourceEntryName(id), Screens.worded(add.findViewById(id)));
        }
        Screens.tapWords(add, add.getString(R.string.label_service_provider));
        Fragment form = add.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(form.getChildFragmentManager().getFragments().get(0) instanceof ServiceProviderListUsingBottomSheet);
    }
}
