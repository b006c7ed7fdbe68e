package testing;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.util.UserSession;

/**
 * The ORMLite helper and the session ids are held statically, so they outlive a test's application:
 * closed and cleared after each test, the next test's app opens a fresh database.
 */
public class FreshDatabase extends ExternalResource {
    @Override
    protected void after() {
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).close();
        OpenHelperManager.setHelper(null);
        UserSession.resetUserIds();
    }
}
