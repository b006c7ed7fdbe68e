package testing;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.util.UserSession;
import in.dortavik.timelybills.application.TimelyBillsApplication;

/**
 * The ORMLite helper, the category caches, the session (signed-in id, sign-up status, token) and
 * the plan flags are held statically, so they outlive a test's application: the caches are read
 * from the test's own fresh database when it starts; after it, the database is closed and the
 * session is read again from emptied preferences, so the next test's app starts as nobody's.
 */
public class FreshDatabase extends ExternalResource {
    @Override
    protected void before() {
        BillCategoryCache.getInstance().reload();
        IncomeCategoryService.getInstance().refresh();
    }

    @Override
    protected void after() {
        TimelyBillsApplication.getPreferences().edit().clear().commit();
        TimelyBillsApplication.clearSessionData();
        UserSession.clearAuthTokenCache();
        UserSession.loadSignedInUserId();
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).close();
        OpenHelperManager.setHelper(null);
        UserSession.resetUserIds();
    }
}
