/*
 * Checks that error and explanation texts read as sentences and not as the words of their resource
 * names. One test joins a group with an unknown invitation code on the join screen and compares
 * the titled dialog's title and message with their strings. The other scans each string entry of
 * strings.xml, keeps only message-like names and collects every text that uses nothing but words
 * from its name. Both tests judge with onlyItsName, and the join test finds the invitation row
 * with showing, which searches visible views only.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // showing returns the visible TextView with exactly this text; the loop after it climbs to
        // the clickable ancestor, which is the row that takes the tap.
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
        // Equality with the resources alone would still pass if a resource held just its name's
        // words, so each text is also checked against its own name.
        assertFalse(message, onlyItsName("group_join_error_message_invite_code", message));
        assertFalse(title, onlyItsName("group_join_dialog_error_title_same_code", title));
    }

    /**
     * No message, description, subtitle, summary or help text of strings.xml reads as its name's words
     * ("Notify permission" for notify_permission_message); a sentence ("Budget created.") may.
     */
    @Test
    public void noMessageIsItsOwnName() throws Exception {
        List<String> named = new ArrayList<>();
        // The path is resolved against the working directory the tests run in, whose parent holds
        // src/main/res.
        Matcher entry = Pattern.compile("<string name=\"(\\w+)\"").matcher(
                new String(Files.readAllBytes(Paths.get("../src/main/res/values/strings.xml")), StandardCharsets.UTF_8));
        while (entry.find()) {
            // The name is normalised: an underscore goes between each lowercase letter and the
            // capital after it, and a trailing underscore with digits is dropped. For example
            // noteMsg_2 becomes note_Msg_2, then note_Msg, which the message-word filter then
            // matches.
            String name = entry.group(1).replaceAll("([a-z])([A-Z])", "$1_$2").replaceAll("_\\d+$", "");
            // The id is read by reflection from the R.string field of the entry's raw name, so the
            // text checked is the resolved string; a name with no such field throws and fails the
            // test.
            String text = RuntimeEnvironment.getApplication().getString(R.string.class.getField(entry.group(1)).getInt(null));
            // Skipped are label_ and title_ names, names not ending in a message-like word
            // (optionally followed by _text), texts ending with a period and texts of fewer than
            // two words. For example save_error_msg with the text "Save error" passes every filter
            // and is then checked.
            if (name.matches("(?i)(label|title)_.*") || !name.matches("(?i).*_(message|msg|description|desc|subtitle|summary|help|body)(_text)?")
                    || text.endsWith(".") || text.split("\\W+").length < 2) continue;
            if (onlyItsName(name, text)) named.add(entry.group(1) + ": " + text);
        }
        // The failure message lists each offending entry as name: text.
        assertTrue(named.toString(), named.isEmpty());
    }

    /** True when every word of the text is a word of the resource's name. */
    private static boolean onlyItsName(String name, String text) {
        // Both sides are lowercased; the name is split on underscores, the text on any run of
        // characters outside a to z and 0 to 9. Empty pieces, as from leading punctuation, are
        // ignored, so an empty text gives true. For example, the name
        // group_join_error_message_invite_code and the text "Invite code error" give invite, code
        // and error, all words of the name, so the result is true.
        List<String> words = Arrays.asList(name.toLowerCase().split("_"));
        for (String word : text.toLowerCase().split("[^a-z0-9]+")) {
            if (!word.isEmpty() && !words.contains(word)) return false;
        }
        return true;
    }

    private static View showing(View view, String text) {
        // An invisible or gone view cuts off its whole subtree, so only what a user can see is
        // searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of the CharSequence, so styled text matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Children are searched depth-first in order, and the first match is returned; null means
        // no visible view shows the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
