package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.alerts.TransactionQueryService;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import testing.FreshDatabase;
import testing.Screens;

/** Controls that were blank on the paths, used by their words as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /** The SMS review sheet's Accept all (its title view) saves every detected transaction at once. */
    @Test
    public void detectedTransactionsAreAcceptedAllAtOnce() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        long now = System.currentTimeMillis();
        RoboCursor inbox = new RoboCursor();
        inbox.setColumnNames(Arrays.asList("_id", "address", "body", "date"));
        inbox.setResults(new Object[][] {
                {"1", "VM-HDFCBK", "Rs.450.00 debited from A/c XX1234 on 12-Dec-26 at AMAZON. Avl Bal Rs.10,250.50", now - 2000},
                {"2", "VM-HDFCBK", "INR 2,500.00 credited to A/c XX1234 on 12-Dec-26 by NEFT. Avl Bal INR 12,750.50", now - 1000},
        });
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(Uri.parse("content://sms/inbox"), inbox);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FragmentActivity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The home card offers reading SMS and its sheet asks for the permission, which the user allows.
        await(() -> shown(activity.findViewById(R.id.alertButton)) != null);
        activity.findViewById(R.id.alertButton).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SMSPermissionAllowBottomDialog");
        ask.requireView().findViewById(R.id.tvBottomSheetPrimaryLink).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_SMS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        await(() -> shown(activity.findViewById(R.id.tvSmsDetectedAction)) != null);
        activity.findViewById(R.id.tvSmsDetectedAction).performClick();

        String acceptAll = activity.getString(R.string.btn_accept_all);
        // Once the two detected transactions are listed, Accept all and Yes save them.
        await(() -> rows(activity) >= 2);
        assertEquals(2, rows(activity));
        View words = Screens.withText(sheet(activity), acceptAll);
        assertNotNull("no " + acceptAll + " on the review sheet", words);
        assertTrue(words.isShown());
        words.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> TransactionQueryService.getInstance().getTransactionDataAll2().size() == 2);
        assertEquals(2, TransactionQueryService.getInstance().getTransactionDataAll2().size());
    }

    /** Parsing the inbox and saving run on background threads: waits up to half a minute. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) Screens.waitFor(condition);
    }

    private static View sheet(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DetectedTrnxBottomDialog");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getView();
    }

    private static int rows(FragmentActivity activity) {
        View sheet = sheet(activity);
        RecyclerView list = sheet == null ? null : sheet.findViewById(R.id.list_3);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }
}
