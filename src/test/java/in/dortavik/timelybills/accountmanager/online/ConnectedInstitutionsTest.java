/*
 * Exercises the connected-institutions screen against the server held by the LocalServer rule,
 * with a fresh database for the test. The single test opens the screen before any link and waits
 * for its error view. It then posts one linked institution through ServerApi, reads it back from
 * the server's per-user "institutions" records, and opens the screen again to find the bank's
 * name. Finally it deletes by a wrong key and then by the right one, relying on the connections
 * map to reflect each deletion.
 */
package in.dortavik.timelybills.accountmanager.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.api.ServerApi;
import in.dortavik.timelybills.R;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Online accounts: the connected-institutions screen shows its empty state, then the institution
 * that the app posted after a link, and the server deletes the connection the app asks it to.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedInstitutionsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void postedInstitutionIsListedAndDeleted() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "ann@example.com");
        Activity empty = Robolectric.buildActivity(ViewConnectedInstitutionsActivity.class).setup().get();
        View errorView = empty.findViewById(R.id.ly_institutions_error_view);
        // The error view can turn visible only after the screen finishes loading, so the test
        // waits before asserting.
        Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // what the app posts when the bank-link SDK reports a link
        MetaDataModel linked = new MetaDataModel(new Institution("ins_1", "First Bank"),
                Collections.singletonList(new BankAccount("acc_1", "1234", "Checking", "depository", "USD", 10.0, 10.0, null)));
        new ServerApi().doSwapPublicToken2("public-token", linked, null, false, null);
        // The records are keyed by the user's id as a string; each entry's key is the connection
        // id that the delete at the end passes.
        Map<String, JSONObject> connections = local.server.state.records(String.valueOf(user.id), "institutions");
        assertEquals(1, connections.size());

        // A second activity is built after the post so that its load sees the new record.
        Activity listed = Robolectric.buildActivity(ViewConnectedInstitutionsActivity.class).setup().get();
        Screens.waitFor(() -> Screens.shownText(listed.getWindow().getDecorView()).contains("First Bank"));
        assertTrue(Screens.shownText(listed.getWindow().getDecorView()).contains("First Bank"));

        // a wrong id deletes nothing; the connection's id deletes it
        try {
            // "member-0" is not a key in connections, so the call must throw ApiException and
            // leave the one record; if it returns, the next line fails the test.
            new ServerApi().deleteInstitution3("member-0", null);
            throw new AssertionError("deleted an unknown connection");
        } catch (exception.ApiException expected) {
            assertEquals(1, connections.size());
        }
        // A successful delete returns 0, and the record leaves the map.
        assertEquals(0, new ServerApi().deleteInstitution3(connections.keySet().iterator().next(), null));
        assertTrue(connections.isEmpty());
    }
}
