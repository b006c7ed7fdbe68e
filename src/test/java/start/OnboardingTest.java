/*
 * Drives the app's onboarding under Robolectric, each test starting from the database, caches and
 * preferences that the FreshDatabase rule resets. The tests build real activities and seed state
 * through shared preferences, the category cache or the BudgetViewModel. They then act through
 * clicks and the Screens helpers, draining the main looper after each step so that posted work and
 * fragment transactions run before anything is checked. Results are read back from views, from the
 * activity's queue of started intents and from the database. budgetReview is the walk from the
 * start screen to the budget review that both budget tests share.
 */
package start;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.alerts.BillCategoryCache;
import app.budget2.BudgetViewModel;
import app.dao.ApplicationDaoImpl;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.onboarding.bills.SelectBillCategoryFragment;
import in.dortavik.timelybills.onboarding.bills.StartBillInfoFragment;
import testing.Screens;

/** A fresh install: the start screen hands over to the welcome screen of the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * before() reloads the category caches from this test's database; after() waits for coroutine
     * workers to go quiet, empties preferences and session, and closes the ORMLite helper, so no
     * state reaches the next test.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void freshInstallShowsWelcomeThenUserTypeStep() {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // getNextStartedActivity pops the intent Robolectric recorded; if nothing was started it
        // returns null and the next line throws instead of failing an assertion.
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(AllNewOnboardingActivity.class.getName(), next.getComponent().getClassName());

        // Building onboarding from the captured intent keeps any extras the start screen put on
        // it.
        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class, next).setup().get();
        // Runs posted work so the welcome fragment is attached before its title is read.
        ShadowLooper.idleMainLooper();
        TextView title = onboarding.findViewById(R.id.titleTv);
        assertEquals(onboarding.getString(R.string.welcome_onboarding_title), title.getText().toString());

        // Get started: the user-type step, with Individual chosen by default.
        onboarding.findViewById(R.id.btnGetStarted).performClick();
        ShadowLooper.idleMainLooper();
        // The default choice shows as Individual's check mark visible and Couple's gone.
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.checkIndividual).getVisibility());
        assertEquals(View.GONE, onboarding.findViewById(R.id.checkCouple).getVisibility());
    }

    /**
     * The bills step's review, scrolled down to its Add more row and back up: the row that showed
     * Add more and now shows a bill looks like the other bills.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void reviewedBillsLookAlikeAfterScrolling() {
        // commit, not apply, so the two picked bill categories are written before the activity
        // reads them.
        TimelyBillsApplication.getPreferences().edit().putString("onBoarding_bill_category_ids", "1,2").commit();
        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class,
                new Intent().putExtra("isOnboardingBudgetCreated", false)).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist for the touch
        // below.
        onboarding.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, StartBillInfoFragment.Companion.create()).commitNow();
        Screens.touch(onboarding.findViewById(R.id.name_text));
        // The provider is keyed on the activity, so this is the same ViewModel instance the
        // onboarding fragments share.
        BudgetViewModel bills = new ViewModelProvider(onboarding).get(BudgetViewModel.class);
        // Eight bills, categories 1 to 8 with amounts 10.0 to 80.0, make the review longer than
        // the visible list, which the scroll loops below rely on.
        for (int category = 1; category <= 8; category++) {
            RecurringNotificationModel bill = new RecurringNotificationModel();
            bill.setBillCategoryId(category);
            bill.setAccountNumber("Bill " + category);
            bill.setBillAmountDue(10.0 * category);
            bills.addRecurringModel(bill);
        }
        ShadowLooper.idleMainLooper();
        ((SelectBillCategoryFragment) onboarding.getSupportFragmentManager()
                .findFragmentById(R.id.onboarding_startBill_container)).onDismiss();
        // Dismissing the category picker brings up the review list built from the ViewModel's
        // bills.
        ShadowLooper.idleMainLooper();
        RecyclerView list = onboarding.findViewById(R.id.items_list);
        // Row 0 is a bill, so its caption colour is the reference that a reused row is compared
        // with.
        int billColor = ((TextView) list.getChildAt(0).findViewById(R.id.caption)).getCurrentTextColor();
        String addMore = onboarding.getString(R.string.vADD_MORE);

        View addMoreRow = null;
        // Scrolls down a quarter of the list height at a time, at most 30 times, checking each
        // attached child for the Add more caption; if none turns up, addMoreRow stays null and the
        // next line throws.
        for (int scroll = 0; scroll < 30 && addMoreRow == null; scroll++) {
            list.scrollBy(0, list.getHeight() / 4);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (addMore.equals(((TextView) list.getChildAt(i).findViewById(R.id.caption)).getText().toString())) {
                    addMoreRow = list.getChildAt(i);
                }
            }
        }
        TextView caption = addMoreRow.findViewById(R.id.caption);
        // Scrolls back up until that same view is attached again and bound to a bill: a null
        // parent means it is detached, an Add more caption means it has not been reused yet.
        for (int scroll = 0; scroll < 30 && (addMoreRow.getParent() == null || addMore.equals(caption.getText().toString())); scroll++) {
            list.scrollBy(0, -list.getHeight() / 4);
            ShadowLooper.idleMainLooper();
        }
        // The checks that follow confirm that rebinding undid the Add more styling: caption
        // colour, icon tint and left padding.
        assertTrue("the Add more row shows a bill: " + caption.getText(), caption.getText().toString().startsWith("Bill "));
        ImageView badge = addMoreRow.findViewById(R.id.icon_view_4);
        assertEquals(billColor, caption.getCurrentTextColor());
        assertNull(badge.getColorFilter());
        assertEquals(0, badge.getPaddingLeft());

        // A bill row's icon says Delete, and tapping it takes that bill out of the review.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // The first row's icon_4 is checked by its content description before it is tapped.
        ImageView remove = list.getChildAt(0).findViewById(R.id.icon_4);
        assertEquals(onboarding.getString(R.string.delete), remove.getContentDescription());
        int rows = list.getAdapter().getItemCount();
        Screens.touch(remove);
        ShadowLooper.idleMainLooper();
        // One fewer adapter item after the touch shows the bill left the review.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    /**
     * The budget step from the start, by finger: Plan a budget, Add budget, the income and Next, a
     * category and Continue, the review's Create; the budget is stored and onboarding is shown once
     * more, with the budget marked created.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void budgetStepCreatesTheBudgetAndReturnsOnce() throws Exception {
        // Two budget categories are picked and the stage is set to sign-in done before the start
        // screen is built.
        TimelyBillsApplication.getPreferences().edit().putString("onBoarding_budget_category_ids", "1,2")
                .putString("onBoardingStage", UserSession.getUserEventName(UserSession.UserEventType.SignInDone)).commit();
        // The server's category sync gives a category its budget type and share of the income.
        CategoryModel groceries = new CategoryModel();
        groceries.setId(1);
        groceries.setServerId("Groceries");
        groceries.setName("Groceries");
        groceries.setBudgetCategoryType("need");
        groceries.setBudgetCategoryPercentage(30f);
        // The need type and 30 percent share are saved as a server category; reload then rebuilds
        // the cache so the review sees them.
        BillCategoryCache.getInstance().saveServerCategory(groceries, false, null);
        BillCategoryCache.getInstance().reload();
        AllNewOnboardingActivity onboarding = budgetReview("Groceries");
        // Clears the started-activity queue so that only intents started after Create are counted
        // below.
        Screens.forgetStarted(onboarding);
        Screens.tapWords(onboarding, onboarding.getString(R.string.label_create));
        // The wait ends once the activity is finishing, so the save and the restart it starts have
        // happened before the database is read.
        Screens.waitFor(onboarding::isFinishing);

        // A monthly budget is stored with its month's occurrence; Groceries is 30% of the income.
        java.util.List<?> budgets = new ApplicationDaoImpl().get(BudgetModel.class);
        assertTrue(budgets.size() > 0);
        for (Object budget : budgets) {
            assertEquals("Groceries", ((BudgetModel) budget).getTitle());
            // 1500 is 30% of the 5000 income typed in budgetReview.
            assertEquals(1500.0, ((BudgetModel) budget).getAmount(), 0.001);
        }
        // Drains every intent started after Create; exactly one may reopen onboarding, and it must
        // carry isOnboardingBudgetCreated as true.
        int returns = 0;
        for (Intent started; (started = Shadows.shadowOf(onboarding).getNextStartedActivity()) != null; ) {
            if (AllNewOnboardingActivity.class.getName().equals(started.getComponent().getClassName())) {
                returns++;
                assertTrue(started.getBooleanExtra("isOnboardingBudgetCreated", false));
            }
        }
        assertEquals(1, returns);
    }

    /** The picked category has no budget type, so the review has no rows; Create leaves no progress dialog up. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void budgetReviewWithoutRowsIsNotBlockedByCreate() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putString("onBoarding_budget_category_ids", "2")
                .putString("onBoardingStage", UserSession.getUserEventName(UserSession.UserEventType.SignInDone)).commit();
        // The name comes from the cache, so it matches the label shown on the category step.
        AllNewOnboardingActivity onboarding = budgetReview(BillCategoryCache.getInstance().getCategoryName(2));
        Screens.tapWords(onboarding, onboarding.getString(R.string.label_create));
        ShadowLooper.idleMainLooper();
        // Passes if no dialog was ever shown or if the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the start: the budget purpose, an income of 5000, the category named, Continue; the review. */
    private static AllNewOnboardingActivity budgetReview(String category) {
        // Each step taps a visible label by its text, and Screens.next takes the onboarding
        // activity that the start screen launched.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        AllNewOnboardingActivity onboarding = Screens.next(start, AllNewOnboardingActivity.class);
        Screens.tapWords(onboarding, onboarding.getString(R.string.purpose_budget_planning));
        Screens.tapWords(onboarding, onboarding.getString(R.string.label_title_budget_add));
        ((EditText) onboarding.findViewById(R.id.input)).setText("5000");
        Screens.tapWords(onboarding, onboarding.getString(R.string.label_next));
        Screens.tapWords(onboarding, category);
        Screens.tapWords(onboarding, onboarding.getString(R.string.button_continue));
        return onboarding;
    }
}
