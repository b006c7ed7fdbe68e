package in.dortavik.timelybills.familygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import accountmanager.AccountsTest;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.multiuser.GroupUserListActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;
import pdfreport.ReportExportTest;
import signin.SyncTest;

/**
 * A family group from the home card's StartGroupActivity: the owner taps its start row, names it (not
 * without a name) and invites by email;
 * the invited user is refused a wrong code, joins with the group's code, sees both in the list and
 * leaves, by finger on a phone's screen; the list shows both rows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class FamilyGroupTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void ownerStartsAndInvitesThenMemberJoinsWithTheCodeAndLeaves() throws Exception {
        ServerState.User owner = SignedIn.user(local.server, "owner@example.com");
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        tap(start, R.string.label_start_new_group);
        SignedIn.idle(2);
        EditText name = start.findViewById(R.id.search_edit);
        assertEquals(start.getString(R.string.hint_group_name), String.valueOf(name.getHint()));
        tap(start, R.string.label_next);                                   // no name: the step stays
        SignedIn.idle(2);
        assertTrue(start.findViewById(R.id.search_edit) == name);
        name.setText("Home");
        tap(start, R.string.label_next);                                   // add members
        SignedIn.idle(5);
        View invitees = layOut(start.findViewById(R.id.category_list));
        ((EditText) invitees.findViewById(R.id.input_field)).setText("member@example.com");
        start.findViewById(R.id.submit_button).performClick();
        assertTrue("invited", SignedIn.await(() -> local.server.state.records(owner.email, "group").get("group") != null
                && local.server.state.records(owner.email, "group").get("group").toString().contains("member@example.com")));
        JSONObject group = local.server.state.records(owner.email, "group").get("group");
        assertTrue(SignedIn.await(() -> "Home".equals(group.optString("name"))));

        // The invited user, on the same screen, first types a code that no group has.
        SignedIn.user(local.server, "member@example.com");
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        tap(join, R.string.label_have_invitation_code);
        SignedIn.idle(2);
        ((EditText) join.findViewById(R.id.search_edit)).setText("WRONG1");
        join.findViewById(R.id.submit_button).performClick();
        String refused = join.getString(R.string.group_join_error_message_invite_code);
        assertTrue("wrong code refused", SignedIn.await(() -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused)));
        assertEquals(1, group.getJSONArray("members").length() - pending(group));

        ((EditText) join.findViewById(R.id.search_edit)).setText(group.getString("invitationCode"));
        join.findViewById(R.id.submit_button).performClick();
        assertTrue(SignedIn.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        Intent next = shadowOf(join).getNextStartedActivity();
        Activity review = Robolectric.buildActivity(JoinGroupActivity.class, next).setup().get();
        review.findViewById(R.id.continueButton).performClick();
        SignedIn.idle(2);
        review.findViewById(R.id.joinButton).performClick();
        assertTrue("joined", SignedIn.await(() -> pending(group) == 0 && group.optJSONArray("members").length() == 2));

        // The group's members reach the app (the join's sync of the group detail) and its list.
        assertTrue(SignedIn.await(() -> UserSession.getGroupUsers() != null && UserSession.getGroupUsers().size() == 2));
        Activity list = Robolectric.buildActivity(GroupUserListActivity.class).setup().get();
        SignedIn.idle(2);
        for (String email : new String[]{"owner@example.com", "member@example.com"}) {
            View row = showingPart(list.getWindow().getDecorView(), email);
            int[] at = new int[2];
            if (row != null) row.getLocationInWindow(at);
            assertTrue(email + " is not shown in " + shown(list.getWindow().getDecorView()), row != null && row.isShown()
                    && row.getHeight() > 0 && at[1] + row.getHeight() / 2 < list.getWindow().getDecorView().getHeight());
        }

        // The member leaves the group from the list.
        Screens.touch(list.findViewById(R.id.img_delete_leave_group));
        assertTrue("left", SignedIn.await(() -> group.optJSONArray("members").length() == 1));
    }

    /**
     * Each has a bill due in two days on the server; the owner starts a group and its Bills report
     * sheet, opened straight after, offers Personal / Family group; the other joins with the code and
     * its sheet offers them too; a Family group request from either lists both bills.
     */
    @Test
    public void ownerAndJoinedMemberAskForTheGroupsBillsReport() throws Exception {
        ServerState.User member = SignedIn.user(local.server, "member@example.com");
        SignedIn.plan(local.server, member);
        ReportExportTest.bill("Rent share", 40.0);
        SyncTest.sync();
        ServerState.User owner = SignedIn.user(local.server, "owner@example.com");
        SignedIn.plan(local.server, owner);
        ReportExportTest.bill("Water", 30.0);
        SyncTest.sync();

        Groups.start(local.server, owner, "Home");
        View ownerSheet = reportSheet(Robolectric.buildActivity(AppStartupActivity.class).setup().get());

        SignedIn.user(local.server, member.email);
        Groups.join(Groups.review(local.server, owner));
        askGroupReport(reportSheet(Robolectric.buildActivity(AppStartupActivity.class).setup().get()), member);

        SignedIn.user(local.server, owner.email);
        askGroupReport(ownerSheet, owner);
    }

    /**
     * The owner ends the group while the other, with an account of its own, reviews the join: the join
     * fails, and the member closes its message and goes back at once, before the screen would close
     * itself a second later.
     */
    @Test
    public void memberGoesBackAtOnceAfterAFailedJoin() throws Exception {
        ServerState.User owner = SignedIn.user(local.server, "owner@example.com");
        Groups.start(local.server, owner, "Home");
        SyncTest.newInstall();                                              // the member's phone
        SignedIn.user(local.server, "member@example.com");
        AccountsTest.addAccount("Wallet", "Member Wallet", "50");
        Activity review = Groups.review(local.server, owner);
        String join = review.getString(R.string.label_join_group);
        for (int step = 0; step < 4 && !Screens.shownText(review.getWindow().getDecorView()).contains(join); step++) {
            Screens.tapWords(review, review.getString(R.string.button_label_continue));
        }
        local.server.state.records(owner.email, "group").clear();      // the owner leaves: the group ends
        Screens.tapWords(review, join);
        String failed = review.getString(R.string.error_family_group_error_join);
        assertTrue("no failure told", SignedIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(failed)));
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        review.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screens.shownText(review.getWindow().getDecorView()).contains(review.getString(R.string.button_label_continue)));
    }

    /** The Bills tab's overflow, Download report: its sheet, which offers Personal / Family group. */
    private static View reportSheet(AppStartupActivity app) {
        BottomNavigationView tabs = app.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.touchMenuItem(app, app.getString(R.string.title_download_report));
        View sheet = ((DialogFragment) app.getSupportFragmentManager().findFragmentByTag("df"))
                .requireDialog().getWindow().getDecorView();
        for (int text : new int[]{R.string.label_personal, R.string.drawer_menu_group}) {
            View choice = Screens.withText(sheet, app.getString(text));
            assertTrue(app.getString(text) + " is not offered", choice != null && choice.isShown());
        }
        return sheet;
    }

    /** Family group, the next week and Email: the report mailed to the user lists both members' bills. */
    private void askGroupReport(View sheet, ServerState.User user) throws Exception {
        Screens.touch(sheet.findViewById(R.id.radio_two));
        ReportExportTest.pickDate(sheet.findViewById(R.id.subtitle_text_7), 0);
        ReportExportTest.pickDate(sheet.findViewById(R.id.detail_three), 7);
        Screens.touch(sheet.findViewById(R.id.action_button_7));
        Map<String, JSONObject> reports = local.server.state.records(String.valueOf(user.id), "reports");
        assertTrue("no report was asked for", SignedIn.await(() -> !reports.isEmpty()));
        String report = new String(Base64.getDecoder().decode(reports.values().iterator().next().getString("pdf")),
                StandardCharsets.ISO_8859_1);
        assertTrue(report, report.contains("Water  30.00") && report.contains("Rent share  40.00"));
    }

    /** Taps the row or button that shows the text, as a user does: the clickable view around it. */
    private static void tap(Activity activity, int text) {
        View view = showing(activity.getWindow().getDecorView(), activity.getString(text));
        assertTrue("nothing shows " + activity.getString(text), view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text view whose text holds the given one, or null. */
    private static View showingPart(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showingPart(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static int pending(JSONObject group) {
        JSONArray members = group.optJSONArray("members");
        int count = 0;
        for (int i = 0; i < members.length(); i++) {
            if (members.optJSONObject(i).optInt("status") == 0) count++;
        }
        return count;
    }

    /** Lays a list out at full height, as scrolled to. */
    private static View layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String shown(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
