/*
 * Signs in a group owner, opens the member list, touches its add-member control and builds the
 * invite screen from the intent the list started. Each invite types an address, presses register
 * and confirms the alert that follows. The first address is judged by the screen's error text. The
 * second is judged by the server's stored group record, the toast, and the activity started next.
 */
package in.dortavik.timelybills.multiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.dortavik.timelybills.R;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Inviting by email from the group's member list (the drawer's group management): an address that
 * is no email is refused by the server, a good one is invited and the screen says the member was added; the list's add-member is touched on a phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AddMultiUserTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void ownerInvitesByEmailFromTheMemberList() throws Exception {
        ServerState.User owner = SignedIn.user(local.server, "lead@example.com");
        Activity list = Robolectric.buildActivity(GroupUserListActivity.class).setup().get();
        Screens.touch(list.findViewById(R.id.tv_addmember));
        // Building from the very intent the list fired carries any extras the list attached.
        // getNextStartedActivity also takes that intent off the shadow's queue.
        Activity add = Robolectric.buildActivity(AddMultiUserActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        invite(add, "kid-at-home");
        TextView error = add.findViewById(R.id.error_text);
        // Both conditions must hold together: the error view is shown and its text equals the
        // not-found string. contentEquals is used because getText returns a CharSequence.
        assertTrue("refused", SignedIn.await(() -> error.isShown()
                && add.getString(R.string.error_member_not_found).contentEquals(error.getText())));

        invite(add, "kid@example.com");
        assertTrue("invited", SignedIn.await(() -> {
            // The owner's group record is read anew on each poll, and a missing record counts as
            // not yet invited.
            JSONObject group = local.server.state.records(owner.email, "group").get("group");
            return group != null && group.toString().contains("kid@example.com");
        }));
        assertTrue(SignedIn.await(() -> "Member added to your family group.".equals(ShadowToast.getTextOfLatestToast())));
        // Back to the member list.
        assertTrue(SignedIn.await(() -> shadowOf(add).peekNextStartedActivity() != null));
        // The queue is read here only after peekNextStartedActivity has shown it holds an intent,
        // so getComponent is not called on an empty result.
        assertEquals(GroupUserListActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    private static void invite(Activity add, String email) throws Exception {
        ((EditText) add.findViewById(R.id.input_mobile_email)).setText(email);
        add.findViewById(R.id.btn_register).performClick();
        // The cast expects the latest dialog to be an AlertDialog and fails if register opened
        // something else. The request's outcome is awaited only after its positive button is
        // pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the confirmed action's posted work run before the caller starts
        // checking its result.
        SignedIn.idle(1);
    }
}
