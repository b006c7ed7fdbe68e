package home;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.alerts.TransactionQueryService;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * A returning user, not signed in and with no categories synced yet, lets the home screen read SMS:
 * the bank messages in the inbox are offered for review from the home card, the personal one is
 * not; accepting them saves an expense and an income.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsDetectionTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void bankMessagesAreReviewedFromHomeAndSavedWhenAccepted() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        long now = System.currentTimeMillis();
        RoboCursor inbox = new RoboCursor();
        inbox.setColumnNames(Arrays.asList("_id", "address", "body", "date"));
        inbox.setResults(new Object[][] {
                {"1", "VM-HDFCBK", "Rs.450.00 debited from A/c XX1234 on 12-Dec-26 at AMAZON. Avl Bal Rs.10,250.50", now - 3000},
                {"2", "VM-HDFCBK", "INR 2,500.00 credited to A/c XX1234 on 12-Dec-26 by NEFT. Avl Bal INR 12,750.50", now - 2000},
                {"3", "+919812345678", "Hi, dinner at 8 tonight? I owe you 200 for the tickets", now - 1000},
        });
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(Uri.parse("content://sms/inbox"), inbox);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        FragmentActivity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The home screen's info card offers reading transactions from SMS; its dialog asks for
        // the permission, which the user allows.
        TextView readSms = (TextView) waitFor(() -> shown(activity.findViewById(R.id.alertButton)));
        assertEquals(activity.getString(R.string.btn_read_txn_from_sms), readSms.getText().toString());
        readSms.performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> shown(dialogView(activity, "SMSPermissionAllowBottomDialog", R.id.tvBottomSheetPrimaryLink)))
                .performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_SMS},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The messages are read and parsed; the home card then opens the review.
        waitFor(() -> shown(activity.findViewById(R.id.tvSmsDetectedAction))).performClick();
        RecyclerView list = waitFor(() -> {
            RecyclerView found = find(dialogView(activity, "DetectedTrnxBottomDialog", 0), RecyclerView.class);
            return found != null && found.getAdapter().getItemCount() >= 2 ? found : null;
        });
        // The two bank messages, not the personal one.
        assertEquals(2, list.getAdapter().getItemCount());
        // Each accepted row leaves the list and is saved (no removal animation keeps its view as the first child).
        list.setItemAnimator(null);
        for (int left = 2; left > 0; left--) {
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).findViewById(R.id.detectedAccept).performClick();
            int remaining = left - 1;
            waitFor(() -> saved().size() == 2 - remaining && list.getAdapter().getItemCount() == remaining ? list : null);
        }
        List<TransactionModel> saved = saved();
        TransactionModel expense = saved.stream().filter(t -> t.getType() == 1).findFirst().orElse(null);
        TransactionModel income = saved.stream().filter(t -> t.getType() == 2).findFirst().orElse(null);
        assertNotNull("expense in " + saved, expense);
        assertNotNull("income in " + saved, income);
        assertEquals(450.0, expense.getAmount(), 0.001);
        assertEquals(2500.0, income.getAmount(), 0.001);
    }

    private static List<TransactionModel> saved() {
        List<TransactionModel> saved = new ArrayList<>();
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            saved.add((TransactionModel) row);
        }
        return saved;
    }

    /** The view of the dialog shown under the tag (its root for id 0), or null. */
    private static View dialogView(FragmentActivity activity, String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getDialog() == null || dialog.getView() == null) {
            return null;
        }
        return id == 0 ? dialog.getView() : dialog.getView().findViewById(id);
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Work runs on background threads and posts back: waits until the value is there. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("not shown in time");
    }
}
