package in.dortavik.timelybills.familygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.TransactionModel;
import server.ServerState;
import signin.SyncTest;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Olga starts "Nowak Home", invites Ben and has Groceries 40; Ben, whose Cinema 18 went up before,
 * joins with the code bringing his transactions without an account. After two syncs each phone holds
 * both expenses as the group's (the owner's id), each made by its member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GroupSyncTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void membersGetEachOthersExpensesAndTheJoinBringsTheEarlierOne() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        Activity start = Groups.start(local.server, olga, "Nowak Home");
        SignedIn.idle(5);
        ((EditText) start.findViewById(R.id.category_list).findViewById(R.id.input_field)).setText("ben@example.com");
        Screens.touch(start.findViewById(R.id.submit_button));
        assertTrue("invited", SignedIn.await(() -> String.valueOf(local.server.state.records(olga.email, "group").get("group"))
                .contains("ben@example.com")));
        SyncTest.saveExpense(40, "Groceries");
        SyncTest.sync();

        SyncTest.newInstall();                                               // Ben's phone
        ServerState.User ben = SignedIn.user(local.server, "ben@example.com");
        SyncTest.saveExpense(18, "Cinema");
        SyncTest.sync();
        Groups.joinBringing(Groups.review(local.server, olga), R.string.existing_user_transactions_include);
        Map<String, String> group = Map.of("Groceries", olga.id + " by " + olga.id, "Cinema", olga.id + " by " + ben.id);
        assertEquals(group, expensesAfterTwoSyncs());

        SyncTest.newInstall();                                               // Olga's phone
        SignedIn.user(local.server, olga.email);
        assertEquals(group, expensesAfterTwoSyncs());
    }

    /** The phone's expenses by notes, each with its userId and createdUserId. */
    private static Map<String, String> expensesAfterTwoSyncs() throws Exception {
        SyncTest.sync();
        SyncTest.sync();
        Map<String, String> expenses = new TreeMap<>();
        for (TransactionModel expense : SyncTest.localTransactions()) {
            expenses.put(expense.getNotes(), expense.getUserId() + " by " + expense.getCreatedUserId());
        }
        return expenses;
    }
}
