package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * A user who types an invitation code that no group has gets a dialog titled as such whose message
 * says what is wrong, in words, not the message's resource name.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void aWrongGroupCodeIsToldInWordsUnderItsTitle() throws Exception {
        SignedIn.user(local.server, "member@example.com");
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        View row = showing(join.getWindow().getDecorView(), join.getString(R.string.label_have_invitation_code));
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        SignedIn.idle(2);
        ((EditText) join.findViewById(R.id.search_edit)).setText("WRONG1");
        join.findViewById(R.id.submit_button).performClick();
        // the progress dialog comes first; the answer's dialog has a title
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(join.getString(R.string.group_join_dialog_error_title_same_code), title);
        assertEquals(join.getString(R.string.group_join_error_message_invite_code), message);
        assertFalse(message, onlyItsName("group_join_error_message_invite_code", message));
        assertFalse(title, onlyItsName("group_join_dialog_error_title_same_code", title));
    }

    /** True when every word of the text is a word of the resource's name. */
    private static boolean onlyItsName(String name, String text) {
        List<String> words = Arrays.asList(name.toLowerCase().split("_"));
        for (String word : text.toLowerCase().split("[^a-z0-9]+")) {
            if (!word.isEmpty() && !words.contains(word)) return false;
        }
        return true;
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
}
