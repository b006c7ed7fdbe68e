package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.familygroup.JoinGroupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import server.AppServer;
import server.ServerState;

/** A family group made by finger on StartGroupActivity: its owner starts and names it, another user joins with its code. */
public final class Groups {
    private Groups() {
    }

    /** The signed-in owner starts a group of the name; the screen, on its invite step, once the stand-in has the name. */
    public static Activity start(AppServer server, ServerState.User owner, String name) throws Exception {
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(start, start.getString(R.string.label_start_new_group));
        // the name step's own look-up of the group stores "in none" (-1) before the name is typed, as it does before
        // a user can type one: typed sooner, the look-up's answer can land after the owner's role that the name stores
        assertTrue(SignedIn.await(() -> UserSession.getGroupRole() < 0));
        ((EditText) start.findViewById(R.id.search_edit)).setText(name);
        Screens.tapWords(start, start.getString(R.string.label_next));
        Map<String, JSONObject> owned = server.state.records(owner.email, "group");
        assertTrue(SignedIn.await(() -> owned.get("group") != null && name.equals(owned.get("group").optString("name"))));
        return start;
    }

    /** The signed-in user types the owner's group's code and reaches the join's review. */
    public static Activity review(AppServer server, ServerState.User owner) throws Exception {
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(join, join.getString(R.string.label_have_invitation_code));
        ((EditText) join.findViewById(R.id.search_edit)).setText(server.state.records(owner.email, "group")
                .get("group").getString("invitationCode"));
        Screens.forgetStarted(join); // the home after an expense's save is not the code's answer
        Screens.tapWords(join, "Submit");
        assertTrue(SignedIn.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        return Screens.next(join, JoinGroupActivity.class);
    }

    /** Continues the join's steps to the one whose box (the string's words) brings something in, sees it ticked, and joins. */
    public static void joinBringing(Activity review, int words) throws Exception {
        String bring = review.getString(words);
        for (int step = 0; step < 3 && Screens.withText(review.getWindow().getDecorView(), bring) == null; step++) {
            Screens.tapWords(review, review.getString(R.string.button_label_continue));
        }
        assertTrue(bring, ((CheckBox) Screens.withText(review.getWindow().getDecorView(), bring)).isChecked());
        join(review);
    }

    /** Continues through the review's steps, joins, closes the success message; the two members reach the app. */
    public static void join(Activity review) throws Exception {
        String join = review.getString(R.string.label_join_group);
        for (int step = 0; step < 4 && !Screens.shownText(review.getWindow().getDecorView()).contains(join); step++) {
            Screens.tapWords(review, review.getString(R.string.button_label_continue));
        }
        Screens.tapWords(review, join);
        String joined = review.getString(R.string.family_group_invite_join_success_msg);
        // Another screen's dialog (the Budgets page's "Processing…" after a sync) may open after the message.
        Dialog[] congrats = {null};
        boolean shown = SignedIn.await(() -> (congrats[0] = shownDialog(joined)) != null);
        List<List<String>> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialogs.add(Screens.shownText(dialog.getWindow().getDecorView()));
        assertTrue("joined: " + dialogs, shown);
        Screens.touch(congrats[0].findViewById(R.id.buttonNegative));
        boolean members = SignedIn.await(() -> UserSession.getGroupUsers() != null && UserSession.getGroupUsers().size() == 2);
        List<String> stored = new ArrayList<>();
        if (UserSession.getGroupUsers() != null) UserSession.getGroupUsers().forEach(user -> stored.add(user.getEmail() + " " + user.getType()));
        assertTrue("the group's members on this phone: " + stored, members);
    }

    /** The open dialog that shows the words, or null. */
    private static Dialog shownDialog(String words) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && String.join("|", Screens.shownText(dialog.getWindow().getDecorView())).contains(words)) return dialog;
        }
        return null;
    }
}
