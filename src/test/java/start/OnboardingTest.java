package start;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

import app.budget2.BudgetViewModel;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.onboarding.bills.SelectBillCategoryFragment;
import in.dortavik.timelybills.onboarding.bills.StartBillInfoFragment;
import testing.Screens;

/** A fresh install: the start screen hands over to the welcome screen of the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void freshInstallShowsWelcomeThenUserTypeStep() {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(AllNewOnboardingActivity.class.getName(), next.getComponent().getClassName());

        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = onboarding.findViewById(R.id.titleTv);
        assertEquals(onboarding.getString(R.string.welcome_onboarding_title), title.getText().toString());

        // Get started: the user-type step, with Individual chosen by default.
        onboarding.findViewById(R.id.btnGetStarted).performClick();
        ShadowLooper.idleMainLooper();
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
        TimelyBillsApplication.getPreferences().edit().putString("onBoarding_bill_category_ids", "1,2").commit();
        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class,
                new Intent().putExtra("isOnboardingBudgetCreated", false)).setup().get();
        onboarding.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, StartBillInfoFragment.Companion.create()).commitNow();
        Screens.touch(onboarding.findViewById(R.id.name_text));
        BudgetViewModel bills = new ViewModelProvider(onboarding).get(BudgetViewModel.class);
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
        ShadowLooper.idleMainLooper();
        RecyclerView list = onboarding.findViewById(R.id.items_list);
        int billColor = ((TextView) list.getChildAt(0).findViewById(R.id.caption)).getCurrentTextColor();
        String addMore = onboarding.getString(R.string.vADD_MORE);

        View addMoreRow = null;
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
        for (int scroll = 0; scroll < 30 && (addMoreRow.getParent() == null || addMore.equals(caption.getText().toString())); scroll++) {
            list.scrollBy(0, -list.getHeight() / 4);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the Add more row shows a bill: " + caption.getText(), caption.getText().toString().startsWith("Bill "));
        ImageView badge = addMoreRow.findViewById(R.id.icon_view_4);
        assertEquals(billColor, caption.getCurrentTextColor());
        assertNull(badge.getColorFilter());
        assertEquals(0, badge.getPaddingLeft());

        // A bill row's icon says Delete, and tapping it takes that bill out of the review.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        ImageView remove = list.getChildAt(0).findViewById(R.id.icon_4);
        assertEquals(onboarding.getString(R.string.delete), remove.getContentDescription());
        int rows = list.getAdapter().getItemCount();
        Screens.touch(remove);
        ShadowLooper.idleMainLooper();
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }
}
