/*
 * Drives SendFeedbackActivity through one refused and one accepted send, and checks both the
 * screen and the local server's feedback records. The records map is taken once for the signed-in
 * user's id and read again after each click, so the test relies on it showing records added later.
 * An empty description must leave an error on the field and store no record. A filled one must
 * bring the sent toast, a record with the typed name and description, and a finishing activity.
 */
package in.dortavik.timelybills.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import in.dortavik.timelybills.R;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/** Feedback sent from Help and support reaches the server, and the screen says it was sent. */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void feedbackIsStoredAndConfirmed() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        Map<String, JSONObject> stored = local.server.state.records(String.valueOf(user.id), "feedback");
        Activity activity = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
        EditText description = activity.findViewById(R.id.feedback_text_view_description);

        // no description: the field says so and nothing is sent
        activity.findViewById(R.id.share_feedback).performClick();
        // The error is waited for, not read at once, before its text is compared.
        Screens.waitFor(() -> description.getError() != null);
        assertEquals(activity.getString(R.string.error_feedback_description_empty), description.getError().toString());
        assertTrue(stored.isEmpty());

        ((EditText) activity.findViewById(R.id.feedback_edit_text_name)).setText("Ann");
        description.setText("Please add a yearly view");
        activity.findViewById(R.id.share_feedback).performClick();
        String sent = activity.getString(R.string.label_feedback_sent);
        Screens.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        // With one accepted send there is one record. If none arrived, iterator().next() throws
        // and the test fails.
        JSONObject feedback = stored.values().iterator().next();
        assertEquals("Please add a yearly view", feedback.getString("description"));
        assertEquals("Ann", feedback.getString("name"));
        // After a successful send the activity finishes itself.
        assertTrue(activity.isFinishing());
    }
}
