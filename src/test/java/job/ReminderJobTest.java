/*
 * Marks onboarding done for a signed-in user in preferences, builds the startup activity and reads
 * the reminder job it leaves pending in JobScheduler. Bills are saved through the same helper and
 * service that the add-bill screen uses. The job is then run by hand: AppJobService gets
 * reflectively built JobParameters, and the test polls the shadow until the job reports finished.
 * After that, the title and text of every posted notification are collected. A second run follows
 * a click on the Settings switch and a cancelAll, so its list holds only that run's notifications.
 */
package job;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SettingsActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.job.AppJobScheduler;
import in.dortavik.timelybills.job.AppJobService;
import in.dortavik.timelybills.model.BillNotificationModel;

/**
 * The app's start schedules the daily reminder job; run as JobScheduler runs it, the job posts a
 * reminder for a bill due in two days and one for a bill overdue since yesterday; with the
 * Settings' bill-reminder switch off it posts neither.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /** Saved as the add-bill screen saves a one-time bill (SaveNotificationTask2 fills the user ids). */
    private static void saveBill(String title, double amount, int dueInDays) {
        // The due date is relative to now: +2 is due in two days and -1 is overdue since
        // yesterday.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, dueInDays);
        BillNotificationModel bill = BillNotificationHelper.saveBillNotification(null, title, amount, due.getTime(), 1,
                null, null, null, null, null, false, false, null, null, null, false, false, null, null, null, null,
                null, null);
        // The user ids are set after the helper builds the bill and before it is stored.
        bill.setUserId(UserSession.getGroupOwnerUserId());
        bill.setCreatedUserId(UserSession.getSignedInUserId2());
        BillService.getInstance().createOrUpdateBillNotification2(bill);
    }

    /** The job's parameters as the system hands them over: its id, the rest empty. */
    private static JobParameters parameters(int jobId) throws Exception {
        // The constructor with the most parameters is chosen; on a tie, the first one found is
        // kept.
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (constructor == null || c.getParameterCount() > constructor.getParameterCount()) {
                constructor = c;
            }
        }
        // Ints start at 0, booleans at false and all other types stay null.
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        // Only the first int parameter receives jobId.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = jobId;
                break;
            }
        }
        // setAccessible lets newInstance reach a constructor that is not public.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    @Test
    public void startSchedulesTheJobThatPostsDueAndOverdueReminders() throws Exception {
        // commit() writes synchronously, so the values are stored before loadSignedInUserId reads
        // the session from them.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        // Runs the main-thread work queued during startup, where the scheduling may be posted.
        ShadowLooper.idleMainLooper();
        Context app = RuntimeEnvironment.getApplication();
        // getPendingJob returns null when no job with this id is scheduled.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(AppJobScheduler.JOB_ID_REMINDERS);
        assertNotNull("no reminder job scheduled at the start", job);
        assertEquals(AppJobService.class.getName(), job.getService().getClassName());

        // One bill is due in two days and one has been overdue for a day, matching the two
        // reminder kinds.
        saveBill("Gym", 80, 2);
        saveBill("Insurance", 45.5, -1);
        List<String> posted = runJob(app, job);
        assertTrue("posted: " + posted, posted.stream().anyMatch(text -> text.contains("Gym")));
        assertTrue("posted: " + posted, posted.stream().anyMatch(text -> text.contains("Insurance")));

        // Settings' bill-reminder switch off: the next run posts neither a due nor an overdue reminder.
        app.getSystemService(NotificationManager.class).cancelAll();
        // A single click flips the bill-reminder switch, so the next run should be silenced.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.toggle_switch).performClick();
        // Same offsets as before, so only the switch differs from the first run.
        saveBill("Rent", 900, 2);
        saveBill("Phone", 30, -1);
        posted = runJob(app, job);
        assertTrue("posted: " + posted, posted.isEmpty());
    }

    /** Runs the job as JobScheduler runs it, to its end; what the notifications show. */
    private static List<String> runJob(Context app, JobInfo job) throws Exception {
        AppJobService service = Robolectric.setupService(AppJobService.class);
        // onStartJob returning true means the work goes on asynchronously until the service calls
        // jobFinished.
        assertTrue(service.onStartJob(parameters(job.getId())));
        // Waits at most 100 × 50 ms, about 5 s, idling the main looper each time so work posted
        // there can finish the job.
        for (int wait = 0; wait < 100 && !Shadows.shadowOf(service).getIsJobFinished(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the job did not finish", Shadows.shadowOf(service).getIsJobFinished());

        List<String> posted = new ArrayList<>();
        for (Notification notification : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Title and text are joined with a space; a missing extra prints as "null".
            posted.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return posted;
    }
}
