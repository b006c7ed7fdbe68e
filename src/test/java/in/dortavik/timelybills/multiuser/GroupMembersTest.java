/*
 * Three tests share joinScreen, which signs in an owner, has that owner start a group, signs in a
 * second user, and returns the review screen for the owner's group. One test reads the member
 * count on that screen. The other two join first, then check the member list's name and
 * created-date texts and the local user table's non-owner entries.
 */
package in.dortavik.timelybills.multiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alerts.UserDao;
import app.util.DateUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserModel;
import server.ServerState;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * The owner, whose profile has no name, starts a group by finger; another user's join screen counts
 * its one member; once joined, the member list shows the owner's name and the group's created date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GroupMembersTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void joinScreenCountsOneMember() throws Exception {
        Activity review = joinScreen();
        TextView members = review.findViewById(R.id.membersText);
        // A height above zero rules out a view that is marked visible but laid out with no room.
        assertTrue(members.isShown() && members.getHeight() > 0);
        assertEquals("1 member", members.getText().toString());
    }

    @Test
    public void memberListShowsTheOwnersNameAndTheCreatedDate() throws Exception {
        Activity review = joinScreen();
        Groups.join(review);

        Activity list = Robolectric.buildActivity(GroupUserListActivity.class).setup().get();
        SignedIn.idle(2);
        TextView name = list.findViewById(R.id.tvFullName);
        TextView created = list.findViewById(R.id.tv_groupcreated);
        assertTrue(name.isShown() && created.isShown());
        assertEquals("owner", name.getText().toString());
        // Joining the shown texts with "|" lets one contains check require the created label and
        // today's formatted date as adjacent entries, label first.
        String shown = String.join("|", Screens.shownText(list.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(list.getString(R.string.label_created) + "|" + DateUtils.formatDate(new Date())));
    }

    @Test
    public void groupUsersBesideTheOwnerAreTheMember() throws Exception {
        Groups.join(joinScreen());
        List<String> others = new ArrayList<>();
        // The DAO's list is untyped, so each element is cast to UserModel. Expecting exactly one
        // address proves the owner is left out and the joiner is stored once.
        for (Object user : UserDao.getInstance().getAllGroupUserExceptOwner()) others.add(((UserModel) user).getEmail());
        assertEquals(List.of("member@example.com"), others);
    }

    /** The owner starts "Home" by finger; another user types its code and sees the join screen. */
    private Activity joinScreen() throws Exception {
        // Each test runs under its own fresh database and local server rules, so each call builds
        // a new group from nothing.
        ServerState.User owner = SignedIn.user(local.server, "owner@example.com");
        Groups.start(local.server, owner, "Home");
        SignedIn.user(local.server, "member@example.com");
        return Groups.review(local.server, owner);
    }
}
