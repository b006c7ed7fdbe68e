/*
 * Drives the clean-up screen as a signed-in user would: it taps each date row through its hint's
 * clickable ancestor and accepts the date picker, flips the user-generated switch, presses
 * Continue, then confirms the review and checks the code dialog's hint and resend label against
 * the app's strings. The steps must run in this order, since each screen state is reached only
 * from the one before it. The LocalServer rule's server is where SignedIn.user registers the user.
 */
package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.cleanup.CleanUpActivity;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/** The clean-up screen's date rows, its Continue and the code dialog show what a user taps and types. */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void cleanUpIsDoneByTappingItsWords() throws Exception {
        // The user is signed in before the activity is built, because setup() runs the activity's
        // create, start and resume at once.
        SignedIn.user(local.server, "fields@example.com");
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        // a finger on a date's hint lands on its row, which opens the date picker
        for (int date : new int[] {R.id.value_text_2, R.id.info_text_secondary}) {
            // The hint must be shown, laid out with a non-zero height and hold a non-empty hint,
            // so a user can see what the row asks for.
            View hint = activity.findViewById(date);
            assertTrue(hint.isShown() && hint.getHeight() > 0 && !TextUtils.isEmpty(((TextView) hint).getHint()));
            while (!hint.isClickable()) hint = (View) hint.getParent();
            // The loop before this climbs from the hint to its first clickable ancestor, which is
            // the view that takes the row's tap. The picker's positive button then accepts the
            // date the picker opened with.
            hint.performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignedIn.idle(1);
        }
        activity.findViewById(R.id.switch_user_generated).performClick();
        // Continue is found by its words, as a user finds it, and the wait ends once a view with
        // id subtitle_text_6 exists in the activity.
        Screens.tapWords(activity, activity.getString(R.string.button_continue));
        Screens.waitFor(() -> activity.findViewById(R.id.subtitle_text_6) != null);

        // the review's confirm asks for the e-mailed code in a dialog
        activity.findViewById(R.id.action_button_7).performClick();
        SignedIn.idle(10);
        // Only AlertDialogs are kept, and the last one shown wins, so dialogs of other types do
        // not replace it; if none was shown, dialog stays null and the assert fails.
        AlertDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) dialog = (AlertDialog) shown;
        }
        assertNotNull(dialog);
        // Both the code field's hint and the resend button's text are compared with the app's
        // strings, so the dialog must show words, not empty views.
        assertEquals(activity.getString(R.string.hint_email_code), ((EditText) dialog.findViewById(R.id.idEdtOTP)).getHint().toString());
        assertEquals(activity.getString(R.string.label_resend_otp), ((TextView) dialog.findViewById(R.id.idBtnResend)).getText().toString());
    }
}
