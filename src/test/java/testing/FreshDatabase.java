package testing;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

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

    /**
     * What a test's saves start on the coroutine workers (a sync, a budget's follow-up) writes back
     * what it read: it ends here, not in the next test's database. A worker is idle only while it is
     * parked in its scheduler (one that waits for the database is not), and work that the main thread
     * resumes may start more, so the wait ends after a few quiet looks in a row.
     */
    @Override
    protected void after() {
        try {
            for (int wait = 0, quiet = 0; wait < 200 && quiet < 4; wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                quiet = busyWorkers() ? 0 : quiet + 1;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        TimelyBillsApplication.getPreferences().edit().clear().commit();
        TimelyBillsApplication.clearSessionData();
        UserSession.clearAuthTokenCache();
        UserSession.loadSignedInUserId();
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).close();
        OpenHelperManager.setHelper(null);
        UserSession.resetUserIds();
    }

    private static boolean busyWorkers() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("DefaultDispatcher-worker") && !parked(thread.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static boolean parked(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().endsWith("CoroutineScheduler$Worker") && frame.getMethodName().equals("park")) {
                return true;
            }
        }
        return false;
    }
}
