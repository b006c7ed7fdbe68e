/*
 * Checks the home screen's goal card for a goal saved before the app starts. It stores onboarding
 * and sign-in values in the preferences and loads the session from them. It adds a savings account
 * and a goal tied to it, then starts the app. It lays out the goals list until its first card
 * shows a message, and matches that message against the expected sentence.
 */
package res;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.alerts.GoalRepository;
import app.dao.ApplicationDaoImpl;
import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalModel;
import testing.FreshDatabase;
import testing.SignedIn;
import testing.Screens;

/**
 * A format string's output reads as a sentence with its values in place: the home screen's goal
 * card says how much is still to save this month and in how many days.
 */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {
    /**
     * Each test starts on a new, empty database, so the account and goal below are the only ones
     * the home screen can list.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void homeGoalCardSaysWhatIsStillToSave() throws Exception {
        // commit() writes synchronously, so all three values are stored before the session is
        // loaded on the next statement.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        // Called only after the commit, so the stored user id is already there when the session
        // reads the preferences.
        UserSession.loadSignedInUserId();
        // An opening balance of 0.0 means nothing is saved yet; the goal is tied to this account
        // through its base account id.
        AccountModel savings = SignedIn.account("Savings", AccountType.BANK.getAccountTypeValue(), 0.0);
        // A goal started today, 100 a month, nothing saved yet: on track, this month's 100 due on
        // its contribution day (yesterday's day of the month, so always some days ahead).
        GoalModel goal = new GoalModel();
        goal.setName("New car");
        // 1200 total at 100 a month spreads over the twelve months the end time sets below.
        goal.setAmount(1200.0);
        goal.setMonthlyAmount(100.0);
        goal.setStatus(GoalModel.STATUS_ACTIVE);
        goal.setStartTime(System.currentTimeMillis());
        goal.setEndTime(DateUtils.addMonths(DateUtils.now(), 12).getTime());
        // Stored in the compact long form the date utilities produce; the goal's contribution day
        // comes from this date.
        goal.setContributionDateLong(DateUtils.toCompactLong(DateUtils.yesterday(DateUtils.now())));
        goal.setAccountId(AccountUtils.getBaseAccountId(savings));
        goal.setCreatedUserId("user-1");
        goal.setUserId("user-1");
        // Saved before the activity is built, so the home screen reads the goal when it first
        // loads.
        GoalRepository.getInstance().saveGoal(goal);

        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView goals = start.findViewById(R.id.rvGoals);
        // A one-element array, because the lambda below can only capture effectively final locals;
        // it keeps the last text read for the failure message.
        String[] status = new String[1];
        Screens.waitFor(() -> {
            // The list is measured and laid out at 1080 by 1920 on each try so the RecyclerView
            // creates its rows; without layout it has no children to read.
            goals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            goals.layout(0, 0, 1080, 1920);
            TextView message = goals.getChildCount() > 0 ? goals.getChildAt(0).findViewById(R.id.messageText) : null;
            // Stays null while the card or its message is missing or hidden, so the wait goes on
            // until a shown message exists.
            status[0] = message != null && message.isShown() ? message.getText().toString() : null;
            return status[0] != null;
        });
        // The pattern takes 100 or 100.00 after a word boundary, so "100.00 still to save, due in
        // 12 days" passes and "1100 still to save, due in 12 days" fails.
        assertTrue("goal card status: " + status[0],
                status[0] != null && status[0].matches(".*\\b100(\\.00)? still to save, due in \\d+ days"));
    }
}
