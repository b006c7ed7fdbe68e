/*
 * Opens four screens that place fragments into containers and checks, for each, that a fragment of
 * the expected type sits in the expected container id. The four are the accounts manager with its
 * transactions sheet, the credit-card edit flow through total outstanding to review, the
 * online-account flow after the widget's two callbacks, and the onboarding bills flow from start
 * info through category choice to review. The shows helper drains the main looper before each
 * lookup, because fragment transactions made with commit() only run on a later looper pass.
 */
package res;

import testing.FreshDatabase;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.budget2.BudgetViewModel;
import app.dao.ApplicationDaoImpl;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountTnxListFragment;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.AddCreditCardAccountFragment;
import in.dortavik.timelybills.accountmanager.AddCreditCardTotalOutstandingAccountFragment;
import in.dortavik.timelybills.accountmanager.AddReviewAccountFragment;
import in.dortavik.timelybills.accountmanager.ManageAccountActivity;
import in.dortavik.timelybills.accountmanager.ManageAccountGroupFragment;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountTnxDialog;
import in.dortavik.timelybills.accountmanager.online.AddAccountSuccessFragment;
import in.dortavik.timelybills.accountmanager.online.AddOnlineAccountActivity;
import in.dortavik.timelybills.accountmanager.online.MXWebViewClient;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.onboarding.bills.ReviewBillsFragment;
import in.dortavik.timelybills.onboarding.bills.SelectBillCategoryFragment;
import in.dortavik.timelybills.onboarding.bills.StartBillInfoFragment;

/** Screens that place a fragment into a container of their host's layout open it there instead of crashing. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainersTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Idles the main looper so pending fragment transactions run, then checks the fragment in the
     * container by type. isInstance on null is false, so an empty container makes the caller's
     * assert fail rather than throw.
     */
    private static boolean shows(FragmentActivity activity, int container, Class<?> type) {
        ShadowLooper.idleMainLooper();
        return type.isInstance(activity.getSupportFragmentManager().findFragmentById(container));
    }

    @Test
    public void fragmentsOpenInTheirHostsContainers() {
        // A signed-up user: sign-up stores the chosen currency, the currency sync its row.
        TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", "USD").commit();
        CurrencyModel usd = new CurrencyModel();
        usd.setCode("USD");
        usd.setSymbol("$");
        new ApplicationDaoImpl().countByKey(CurrencyModel.class, usd);
        // Accounts manager: the group list, and an account's transactions sheet.
        ManageAccountActivity manage = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
        assertTrue(shows(manage, R.id.main_fragment, ManageAccountGroupFragment.class));
        // The sheet holds its transaction list in its own child fragment manager, so the lookup
        // goes through getChildFragmentManager, not the activity's. show() commits asynchronously,
        // so the looper is idled before the lookup.
        AccountTnxDialog sheet = AccountTnxDialog.create("acc-1", null, false);
        sheet.show(manage.getSupportFragmentManager(), "tnx");
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getChildFragmentManager().findFragmentById(R.id.frame_fragment_container) instanceof AccountTnxListFragment);

        // Editing a credit card: total outstanding, then the review step on top.
        AccountModel card = new AccountModel();
        // The type set here is Credit_Card's value, and the first check expects
        // AddCreditCardAccountFragment in fragment_container for this card.
        card.setAccountType(AccountType.Credit_Card.getAccountTypeValue());
        card.setAccountName("Card");
        Intent edit = new Intent().putExtra("select_account_model", card).putExtra("caller_activity", "AccountsTest");
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, edit).setup().get();
        assertTrue(shows(add, R.id.fragment_container, AddCreditCardAccountFragment.class));
        ((AddCreditCardAccountFragment) add.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).openTotalOutstandingFragment();
        assertTrue(shows(add, R.id.fragment_container, AddCreditCardTotalOutstandingAccountFragment.class));
        ((AddCreditCardTotalOutstandingAccountFragment) add.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).openReviewScreen();
        assertTrue(shows(add, R.id.flFragmentContainer, AddReviewAccountFragment.class));

        // Online account: the widget's "connected" callback opens the success step.
        AddOnlineAccountActivity online = Robolectric.buildActivity(AddOnlineAccountActivity.class).setup().get();
        // The client is built directly, with null for its last two arguments, and the same WebView
        // is passed to both calls. The first URL carries the member's metadata as URL-encoded
        // JSON, the second the primary action, and the success fragment is expected in
        // frame_add_acc only after both.
        MXWebViewClient client = new MXWebViewClient(online, "https://widget.invalid", null, null);
        WebView web = new WebView(online);
        client.shouldOverrideUrlLoading(web, "appscheme://mx/memberConnected?metadata="
                + android.net.Uri.encode("{\"user_guid\":\"u\",\"session_guid\":\"s\",\"member_guid\":\"m\",\"code\":\"c\"}"));
        client.shouldOverrideUrlLoading(web, "appscheme://mx/connected/primaryAction");
        assertTrue(shows(online, R.id.frame_add_acc, AddAccountSuccessFragment.class));

        // Onboarding bills: start info, category choice (the ids the device registration answers), then the review
        // once a bill is chosen.
        TimelyBillsApplication.getPreferences().edit().putString("onBoarding_bill_category_ids", "1,2").commit();
        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class,
                new Intent().putExtra("isOnboardingBudgetCreated", false)).setup().get();
        // commitNow runs the replace at once, so name_text exists for the click on the next line.
        onboarding.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, StartBillInfoFragment.Companion.create()).commitNow();
        onboarding.findViewById(R.id.name_text).performClick();
        assertTrue(shows(onboarding, R.id.onboarding_startBill_container, SelectBillCategoryFragment.class));
        RecurringNotificationModel bill = new RecurringNotificationModel();
        bill.setBillCategoryId(1);
        // ViewModelProvider with the activity as owner returns one BudgetViewModel per activity,
        // so any fragment that asks with the activity as owner gets this same model. The looper is
        // idled so work posted by the add runs before onDismiss is called.
        new ViewModelProvider(onboarding).get(BudgetViewModel.class).addRecurringModel(bill);
        ShadowLooper.idleMainLooper();
        ((SelectBillCategoryFragment) onboarding.getSupportFragmentManager()
                .findFragmentById(R.id.onboarding_startBill_container)).onDismiss();
        // The review step opens in home_frame_content, a different container from the one that
        // held the category choice.
        assertTrue(shows(onboarding, R.id.home_frame_content, ReviewBillsFragment.class));
    }
}
