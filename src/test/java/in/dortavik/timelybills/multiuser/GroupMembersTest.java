package in.dortavik.timelybills.multiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.familygroup.JoinGroupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import testing.FreshDatabase;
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
        assertTrue(members.isShown() && members.getHeight() > 0);
        assertEquals("1 member", members.getText().toString());
    }

    @Test
    public void memberListShowsTheOwnersNameAndTheCreatedDate() throws Exception {
        Activity review = joinScreen();
        Screens.tapWords(review, review.getString(R.string.button_label_continue));
        Screens.tapWords(review, review.getString(R.string.label_join_group));
        String joined = review.getString(R.string.family_group_invite_join_success_msg);
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && String.join("|", Screens.shownText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(joined)));
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegative));
        assertTrue(SignedIn.await(() -> UserSession.getGroupUsers() != null && UserSession.getGroupUsers().size() == 2));

        Activity list = Robolectric.buildActivity(GroupUserListActivity.class).setup().get();
        SignedIn.idle(2);
        TextView name = list.findViewById(R.id.tvFullName);
        TextView created = list.findViewById(R.id.tv_groupcreated);
        assertTrue(name.isShown() && created.isShown());
        assertEquals("owner", name.getText().toString());
        String shown = String.join("|", Screens.shownText(list.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(list.getString(R.string.label_created) + "|" + DateUtils.formatDate(new Date())));
    }

    /** The owner starts "Home" by finger; another user types its code and sees the join screen. */
    private Activity joinScreen() throws Exception {
        SignedIn.user(local.server, "owner@example.com");
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(start, start.getString(R.string.label_start_new_group));
        ((EditText) start.findViewById(R.id.search_edit)).setText("Home");
        Screens.tapWords(start, start.getString(R.string.label_next));
        Map<String, JSONObject> owned = local.server.state.records("owner@example.com", "group");
        assertTrue(SignedIn.await(() -> owned.get("group") != null && "Home".equals(owned.get("group").optString("name"))));

        SignedIn.user(local.server, "member@example.com");
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(join, join.getString(R.string.label_have_invitation_code));
        ((EditText) join.findViewById(R.id.search_edit)).setText(owned.get("group").getString("invitationCode"));
        Screens.tapWords(join, "Submit");
        assertTrue(SignedIn.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        return Screens.next(join, JoinGroupActivity.class);
    }
}
