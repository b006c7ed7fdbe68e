package addgoals;

import testing.FreshDatabase;
import testing.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.next;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.alerts.GoalRepository;
import app.dao.ApplicationDaoImpl;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import testing.Screens;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addgoals.AddGoalDetailActivity;
import in.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity;
import in.dortavik.timelybills.addgoals.GoalDetailActivity;
import in.dortavik.timelybills.addgoals.GoalListFragment;
import in.dortavik.timelybills.addgoals.GoalMetadataActivity;
import in.dortavik.timelybills.addgoals.GoalUpdateActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalModel;

/**
 * A returning user with a savings account plans a goal from the Budget tab's Goals page: the goal
 * types come from the server, which answers none here, so the metadata screen goes on with the
 * "other" type; the user names the goal, enters the target and the monthly amount, picks the
 * account and saves; the Goals page lists it. On the goal's detail screen, add amount opens a
 * transfer into the goal's account and achieved closes the goal.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    public static View step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the start screen: the Budget tab, then its Goals tab; the Goals page. */
    private static View openGoalsPage(AppStartupActivity start) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        View goalsTab = withText(start.getWindow().getDecorView(), start.getString(R.string.card_title_goals));
        while (!goalsTab.isClickable()) goalsTab = (View) goalsTab.getParent();
        goalsTab.performClick();
        return goalsPage(start);
    }

    /** The Goals page of the Budget tab, once the pager has made it. */
    private static View goalsPage(FragmentActivity activity) throws InterruptedException {
        View[] page = new View[1];
        Screens.waitFor(() -> {
            Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof GoalListFragment && f.getView() != null && f.getView().isShown()) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        assertNotNull("the Budget tab shows no Goals page", page[0]);
        return page[0];
    }

    /** On a phone's screen the plan step's words read and its save is touched by finger. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void goalIsPlannedSavedAndContributedTo() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        AccountModel savings = SignedIn.account("Savings", AccountType.BANK.getAccountTypeValue(), 500.0);

        // The Budget tab's Goals page: its add opens the goal chooser.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        withText(openGoalsPage(start), start.getString(R.string.label_add_goal_button)).performClick();
        FragmentActivity choose = next(start, ChoosePersonalFamilyGoalActivity.class);
        Screens.tapWords(choose, choose.getString(R.string.label_personal_goal));
        GoalMetadataActivity metadata = next(choose, GoalMetadataActivity.class);
        // the goal types request's answer: no types
        metadata.onResult(new ArrayList(), 0);
        FragmentActivity add = next(metadata, AddGoalDetailActivity.class);

        View plan = step(add);
        assertTrue("the plan's words read on its background", Screens.contrast(plan.findViewById(R.id.customGoalTitle)) >= 4.5);
        ((EditText) plan.findViewById(R.id.targetAmount)).setText("1200");
        ((EditText) plan.findViewById(R.id.monthlyContribution)).setText("100");
        Screens.touch(plan.findViewById(R.id.btnSave));
        // no name: the plan stays
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(step(add) == plan);
        ((EditText) plan.findViewById(R.id.customGoalTitle)).setText("New car");
        Screens.touch(plan.findViewById(R.id.btnSave));
        ShadowLooper.idleMainLooper();

        View account = step(add);
        Screens.pickAccount(add.getSupportFragmentManager().findFragmentById(R.id.fragment_container), R.id.linearLayout_account, "Savings");
        account.findViewById(R.id.btnCretaePlan).performClick();
        ShadowLooper.idleMainLooper();

        step(add).findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // The save returns to the start screen's Goals page, which lists the goal.
        AppStartupActivity back = next(add, AppStartupActivity.class);
        RecyclerView rows = goalsPage(back).findViewById(R.id.rv_activeGoals);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertNotNull("the Goals page lists no New car", withText(rows, "New car"));
        // with a goal listed, the page's add (the one view under its id) still opens the chooser
        back.findViewById(R.id.tv_addGoal).performClick();
        next(back, ChoosePersonalFamilyGoalActivity.class);
        List<GoalModel> goals = GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE);
        assertEquals(1, goals.size());
        GoalModel goal = goals.get(0);
        assertEquals("New car", goal.getName());
        assertEquals(1200.0, goal.getAmount(), 0.001);
        assertEquals(AccountUtils.getBaseAccountId(savings), goal.getAccountId());

        Intent open = new Intent(add, GoalDetailActivity.class);
        open.putExtra("goalmodel", goal);
        FragmentActivity detail = Robolectric.buildActivity(GoalDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btnAddAmount).performClick();
        Intent transfer = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(6, transfer.getIntExtra("trans_type", 0));
        assertEquals(goal.getAccountId(), transfer.getStringExtra("to_account_id"));

        // the detail's edit opens the edit screen, whose save keeps the new name
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_goal_edit);
        FragmentActivity edit = next(detail, GoalUpdateActivity.class);
        ((EditText) edit.findViewById(R.id.editTextName)).setText(" ");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals(edit.getString(R.string.error_goal_name_required), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.editTextName)).setText("Family car");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Family car", GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE).get(0).getName());

        detail.findViewById(R.id.btnGoalAchieved).performClick();
        List<GoalModel> achieved = GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACHIEVED);
        assertEquals(1, achieved.size());
        assertNotNull(achieved.get(0).getAchievedAmount());
    }

    /** A goal ahead of plan (350 saved where 250 is due by now): its row on the Goals page shows the extra 100 and its target. */
    @Test
    public void goalAheadShowsItsExtra() throws Exception {
        storeBike();
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        RecyclerView rows = openGoalsPage(start).findViewById(R.id.rv_activeGoals);
        String extra = start.getString(R.string.label_status_amount_extra) + ": " + CurrencyFormatter.formatAmountWithSymbol(100.0);
        Screens.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return withText(rows, "Bike") != null;
        });
        assertTrue(Screens.shownText(rows).toString(), Screens.shownText(rows).contains(extra));
        // the row names the 3,000 it saves towards
        String saved = start.getString(R.string.label_goal_saved) + " " + CurrencyFormatter.formatAmountWithSymbol(350.0) + " Target " + CurrencyFormatter.formatAmountWithSymbol(3000.0);
        assertTrue(Screens.shownText(rows).toString(), Screens.shownText(rows).contains(saved));
    }

    /** On a phone's screen the Bike's row opens its detail, whose Mark as achieved shows the achieved label in words. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void achievedGoalSaysSo() throws Exception {
        storeBike();
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View page = openGoalsPage(start);
        Screens.waitFor(() -> withText(page, "Bike") != null && withText(page, "Bike").isShown());
        Screens.tapWords(start, "Bike");
        FragmentActivity detail = next(start, GoalDetailActivity.class);
        Screens.touch(detail.findViewById(R.id.btnGoalAchieved));
        TextView label = detail.findViewById(R.id.tvLabelAchieved);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        assertTrue("the achieved label reads '" + label.getText() + "' at " + at[1], label.isShown() && label.length() > 0
                && at[1] + label.getHeight() <= label.getRootView().getHeight());
    }

    /** On a phone's screen the Bike's edit screen saved as it opened keeps the goal's 250.75 a month, cents and all. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void editSavedUnchangedKeepsTheMonthlyCents() throws Exception {
        storeBike(250.75);
        Intent open = new Intent(TimelyBillsApplication.getAppContext(), GoalDetailActivity.class);
        open.putExtra("goalmodel", GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE).get(0));
        FragmentActivity detail = Robolectric.buildActivity(GoalDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_goal_edit);
        FragmentActivity edit = next(detail, GoalUpdateActivity.class);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        ShadowLooper.idleMainLooper();
        assertEquals(250.75, GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE).get(0).getMonthlyAmount(), 0.001);
    }

    private static void storeBike() {
        storeBike(250.0);
    }

    /** A savings account with 350 and the Bike goal on it, stored as the goal form stores one: started today, 250 a month, ending in a year. */
    private static void storeBike(double monthly) {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        AccountModel savings = SignedIn.account("Savings", AccountType.BANK.getAccountTypeValue(), 350.0);
        GoalModel goal = new GoalModel();
        goal.setGoalId(TransactionHelper.generateUniqueId());
        goal.setUserId(UserSession.getGroupOwnerUserId());
        goal.setCreatedUserId(UserSession.getSignedInUserId2());
        goal.setStatus(GoalModel.STATUS_ACTIVE);
        goal.setName("Bike");
        goal.setAmount(3000.0);
        goal.setMonthlyAmount(monthly);
        goal.setStartTime(DateUtils.noonOf(new Date()).getTime());
        goal.setEndTime(System.currentTimeMillis() + 365L * 86_400_000L);
        goal.setAccountId(AccountUtils.getBaseAccountId(savings));
        goal.setAccountUserId("user-1");
        GoalRepository.getInstance().saveGoal(goal);
    }
}
