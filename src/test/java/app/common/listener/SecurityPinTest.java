package app.common.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * The app's PIN calls through ServerApi (PinUpdateTask, AutoLoginTask's forgot-PIN request) set,
 * send and clear the PIN on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPinTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    private final Integer[] result = new Integer[1];

    private int update(boolean enable, JSONObject pin) throws Exception {
        result[0] = null;
        new PinUpdateTask(RuntimeEnvironment.getApplication(), enable, code -> result[0] = code).execute(pin);
        assertTrue("PIN call answered", SignedIn.await(() -> result[0] != null));
        return result[0];
    }

    @Test
    public void pinIsSetSentAndCleared() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "pin@example.com");

        assertEquals(605, update(true, new JSONObject().put("pin", "4321").put("frequency", "1")));
        assertEquals("4321", user.profile.getString("securityPin"));

        // Forgot PIN: the server sends it (prints it on its console).
        result[0] = null;
        AutoLoginTask forgot = new AutoLoginTask(RuntimeEnvironment.getApplication());
        forgot.listener = code -> result[0] = code;
        forgot.execute();
        assertTrue(SignedIn.await(() -> result[0] != null));
        assertEquals(606, (int) result[0]);

        // Turning it off, as Settings sends it (no PIN): the server clears it.
        assertEquals(605, update(false, new JSONObject()));
        assertFalse(user.profile.has("securityPin"));
    }
}
