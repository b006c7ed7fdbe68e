/*
 * Signs one account in from two device ids against a local server and a fresh database, then opens
 * the device list through Settings on the second device. It checks the row order and texts, and
 * that the current device's row hides its action. It then signs the first device out from its row
 * and checks both the list and the server's stored token and device record.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.activity.UserDevicesActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/**
 * The user's devices (Settings -> Devices, UserDevicesActivity): a tablet and then a phone sign in;
 * the phone lists both and signs the tablet out.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * Changes the ANDROID_ID that the app reads in Robolectric's secure settings, so later
     * sign-ins count as a different device; it must run before each signIn.
     */
    private static void useDevice(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** The rows the list draws: each row's device info and last-active text. */
    private static List<String> rows(RecyclerView list) {
        // RecyclerView creates and binds its child rows only during layout, so without this
        // measure and layout pass getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.deviceInfoText)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.lastActiveText)).getText());
        }
        return rows;
    }

    @Test
    public void devicesAreListedAndOneIsSignedOut() throws Exception {
        // The tablet signs in first and the phone last, so the phone is the current device when
        // the screen opens.
        useDevice("tablet-2");
        ServerState.User user = SignInTest.signIn(local, "dan@example.com");
        String tabletToken = user.token;
        useDevice("phone-1");
        SignInTest.signIn(local, "dan@example.com");

        // Settings -> Devices on the phone: this device first, each with the time it last used the app.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.divider_row).performClick();
        // Robolectric records the started activity instead of launching it, so the screen is built
        // by hand from the captured intent.
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        UserDevicesActivity screen = Robolectric.buildActivity(UserDevicesActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.container_list);
        // The adapter is filled later than setup, so rows are read only once both devices are in
        // it.
        SignInTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> rows = rows(list);
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("| phone / Last active "));
        assertTrue(rows.get(1), rows.get(1).contains("| table / Last active "));
        assertFalse(rows.toString(), rows.toString().contains(screen.getString(R.string.unknown)));
        // The first row is this device, and its sign-out action is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.actionView).getVisibility());

        // The tablet's sign-out: its token ends and the list keeps the phone.
        list.getChildAt(1).findViewById(R.id.actionView).performClick();
        // Waits for both the server's token removal and the list shrinking to one row, since
        // either may finish first.
        SignInTest.waitFor(() -> local.server.state.userByToken(tabletToken) == null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("| phone"));
        // The tablet's device record is still stored after sign-out, with its state set to 0.
        assertEquals(0, local.server.state.records(String.valueOf(user.id), "devices").get("tablet-2").getInt("state"));
        assertNotNull(local.server.state.userByToken(user.token));
    }
}
