package in.dortavik.timelybills.familygroup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import accountmanager.AccountsTest;
import addgoals.GoalTest;
import app.alerts.GoalRepository;
import app.api.SyncManager;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addgoals.AddGoalDetailActivity;
import in.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity;
import in.dortavik.timelybills.addgoals.GoalMetadataActivity;
import server.ServerState;
import signin.SyncTest;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Ben, with the cash account "Ben Wallet" 150, the goal "Ben Bike" 800 on it and a 12 expense on it
 * made through the app's forms, joins Olga's group bringing his accounts and goals; after two syncs
 * on each phone Olga's Accounts tab lists Ben Wallet at 138 beside her own Olga Cash, her Goals page
 * lists Ben Bike with its account's savings (short by 50: its month's 50, nothing saved since), and Ben still has both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GroupAccountsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void accountsAndGoalsBroughtIntoTheGroupReachTheOwner() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        Groups.start(local.server, olga, "Nowak Home");
        AccountsTest.addAccount("Wallet", "Olga Cash", "60");
        syncTwice();

        SyncTest.newInstall();                                               // Ben's phone
        SignedIn.user(local.server, "ben@example.com");
        AccountsTest.addAccount("Wallet", "Ben Wallet", "150");
        FragmentActivity add = AccountsTest.openAdd(1, null);
        Screens.pickAccount(AccountsTest.shownTab(add), R.id.clickBoxAccount, "Ben Wallet");
        AccountsTest.enter(add, R.id.editTextAmount, "", R.id.llCategory, "Shopping");
        assertFalse("no amount: not saved", add.isFinishing());
        AccountsTest.enter(add, R.id.editTextAmount, "12", 0, null);
        addGoal("Ben Bike", "800", "Ben Wallet");
        syncTwice();
        Groups.joinBringing(Groups.review(local.server, olga), R.string.existing_user_accounts_include);
        syncTwice();
        showsBens();

        SyncTest.newInstall();                                               // Olga's phone
        SignedIn.user(local.server, olga.email);
        syncTwice();
        assertNotNull("Olga's own account", Screens.row(showsBens(), "Olga Cash"));
    }

    /** The Goals page's add, the personal goal's plan (the server has no goal types), the account and the save. */
    private static void addGoal(String name, String target, String account) throws Exception {
        AppStartupActivity start = goalsPage();
        Screens.forgetStarted(start); // the home after the expense's save is not the plan's answer
        Screens.tapWords(start, start.getString(R.string.label_add_goal_button));
        FragmentActivity choose = Screens.next(start, ChoosePersonalFamilyGoalActivity.class);
        Screens.tapWords(choose, choose.getString(R.string.label_personal_goal));
        GoalMetadataActivity metadata = Screens.next(choose, GoalMetadataActivity.class);
        Screens.waitFor(() -> shadowOf(metadata).peekNextStartedActivity() != null);
        FragmentActivity plan = Screens.next(metadata, AddGoalDetailActivity.class);
        ((EditText) GoalTest.step(plan).findViewById(R.id.customGoalTitle)).setText(name);
        ((EditText) GoalTest.step(plan).findViewById(R.id.targetAmount)).setText(target);
        ((EditText) GoalTest.step(plan).findViewById(R.id.monthlyContribution)).setText("50");
        Screens.touch(GoalTest.step(plan).findViewById(R.id.btnSave));
        Screens.pickAccount(plan.getSupportFragmentManager().findFragmentById(R.id.fragment_container), R.id.linearLayout_account, account);
        Screens.touch(GoalTest.step(plan).findViewById(R.id.btnCretaePlan));
        Screens.touch(GoalTest.step(plan).findViewById(R.id.btn_save));
        Screens.waitFor(() -> GoalRepository.getInstance().getGoalCount() > 0);
    }

    /** The app from its start, on the Budget tab's Goals page. */
    private static AppStartupActivity goalsPage() throws Exception {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(2).getItemId()));
        Screens.tapWords(start, start.getString(R.string.card_title_goals));
        return start;
    }

    /** Two refreshes in the order of the app's sync (TransactionSyncHandler): the group, the downloads, the uploads. */
    private static void syncTwice() {
        for (int refresh = 0; refresh < 2; refresh++) {
            SyncManager.getInstance().syncGroupDetail2();
            SyncManager.getInstance().syncAccounts2(true);
            if (UserSession.isInGroup()) SyncManager.getInstance().syncGroupAccounts2(true);
            SyncManager.getInstance().syncGoals2(true);
            SyncManager.getInstance().uploadAccounts2();
            SyncTest.sync();
            SyncManager.getInstance().uploadGoals2();
        }
    }

    /** The Accounts tab (all members' view) lists Ben Wallet at 138, and the Goals page Ben Bike short by 50; the tab. */
    private static View showsBens() throws Exception {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.touch(((BottomNavigationView) start.findViewById(R.id.bottom_navigation)).findViewById(5));
        View tab = start.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.row(tab, "Ben Wallet") != null);
        View wallet = Screens.row(tab, "Ben Wallet");
        assertNotNull("the Accounts tab lists " + Screens.shownText(tab), wallet);
        String balance = Screens.shownText(wallet.findViewById(R.id.account_amount)).toString();
        assertTrue(balance, balance.contains("138.00"));
        View goals = goalsPage().getWindow().getDecorView();
        Screens.waitFor(() -> Screens.row(goals, "Ben Bike") != null);
        View bike = Screens.row(goals, "Ben Bike");
        assertTrue("the Goals page lists " + Screens.shownText(goals), bike != null && bike.isShown());
        assertTrue("Ben Bike shows " + Screens.shownText(bike), Screens.shownText(bike).contains("Short by: $50"));
        return tab;
    }
}
