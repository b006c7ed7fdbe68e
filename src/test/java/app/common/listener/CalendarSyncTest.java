/*
 * Signs a user in on a local test server, runs VerifyTask for one bill id and waits for its
 * listener. It checks that the server's success reply reaches the listener as code 0 and that no
 * toast is shown.
 */
package app.common.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/** A bill's calendar sync (VerifyTask) sent to the server through ServerApi. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void syncTheServerTakesShowsNoFailure() throws Exception {
        SignedIn.user(local.server, "cal@example.com");
        // the server takes it with its success code, as ServerApi reads it
        local.server.route("update-bill-calendar-sync", call -> new JSONObject().put("code", 0).put("message", "success"));
        // A one-slot array lets the lambda, which can only capture effectively final locals,
        // record the code.
        Integer[] result = {null};
        VerifyTask sync = new VerifyTask(RuntimeEnvironment.getApplication());
        sync.setShowProgress(false);
        sync.listener = code -> result[0] = code;
        sync.execute("bill-1");
        // await must report that the listener ran; otherwise the test fails before the code is
        // checked.
        assertTrue(SignedIn.await(() -> result[0] != null));
        assertEquals(0, (int) result[0]);
        assertNull(ShadowToast.getLatestToast());
    }
}
