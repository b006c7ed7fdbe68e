/*
 * Drives BackupRestoreActivity's two buttons against the local server and checks the per-user
 * "backups" and "restores" records along with the latest toast. The order matters. A restore is
 * tried first, with no backup made, and must add no restore record. A backup follows, then a
 * restore that should now succeed.
 */
package in.dortavik.timelybills.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.dortavik.timelybills.R;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * Backup and restore as the Settings entry opens them: the server keeps a record of each backup
 * and restore of a signed-in user; a restore with no backup made reaches no server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerBackupTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void backupAndRestoreAreRecordedOnTheServer() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "backup@example.com");
        Activity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();

        // As the record checks show, editBtn2 restores and editBtn1 backs up.
        activity.findViewById(R.id.editBtn2).performClick();       // restore before any backup
        // Idles long enough for any request to finish, so the zero count below is not just an
        // early read.
        SignedIn.idle(10);
        assertNotEquals("Backup restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, local.server.state.records(String.valueOf(user.id), "restores").size());

        activity.findViewById(R.id.editBtn1).performClick();
        // await polls until the backup record appears; it returns false rather than throwing if it
        // never does.
        assertTrue("backup recorded", SignedIn.await(() -> local.server.state.records(String.valueOf(user.id), "backups").size() == 1));
        assertEquals("Backup saved.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.editBtn2).performClick();
        assertTrue("restore recorded", SignedIn.await(() -> local.server.state.records(String.valueOf(user.id), "restores").size() == 1));
        assertEquals("Backup restored.", ShadowToast.getTextOfLatestToast());
    }
}
