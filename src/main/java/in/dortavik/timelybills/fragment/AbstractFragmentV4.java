package in.dortavik.timelybills.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.alerts.BudgetDataManager;
import app.api.SyncManager;
import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import dialog.ProgressDialog2;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

/**
 * Base of the app's fragments: the edit and delete choices for repeating items, the data
 * services, and the shared wait, message and keyboard helpers (as AbstractBottomDialog has them
 * for the bottom sheets).
 */
public abstract class AbstractFragmentV4 extends Fragment {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractFragmentV4.class);

    // How an edit of a repeating item applies.
    public static final Integer EDIT_TYPE_DEFAULT = 0;
    public static final Integer EDIT_TYPE_THIS_OCCURRENCE = 1;
    public static final Integer EDIT_TYPE_ALL_REPEAT_FUTURE = 2;
    public static final Integer EDIT_TYPE_ONLY_FUTURE = 3;
    public static final Integer EDIT_TYPE_ALL_REPEAT = 4;

    // How a delete of a repeating item applies.
    public static final Integer DELETE_TYPE_THIS_OCCURRENCE = 1;
    public static final Integer DELETE_TYPE_ALL_REPEAT_FUTURE = 2;
    public static final Integer DELETE_TYPE_ONLY_FUTURE = 3;
    public static final Integer DELETE_TYPE_ALL_REPEAT = 4;

    /** Stopping a repeating budget from the chosen month on. */
    public static final Integer STOP_BUDGET_TYPE_ALL_REPEAT_FUTURE = 2;

    /** The view last built by a screen that keeps it here (shared by all fragments). */
    public static View rootView = null;

    /** Set when the screen changed data, so the screen it returns to reloads. */
    protected boolean isViewUpdated = false;
    protected boolean isCroppingRequired = false;
    /** Class name of the activity to return to, from the "caller_activity" argument. */
    protected String callbackActivityName = null;
    protected ProgressDialog2 progressDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("caller_activity")) {
            callbackActivityName = getArguments().getString("caller_activity");
        }
    }

    // ------------------------------------------------------------------ data services

    protected BillQueryApi getApplicationDao() {
        return new ApplicationDaoImpl();
    }

    protected TransactionQueryService getExpenseDS() {
        return TransactionQueryService.getInstance();
    }

    protected BillService getBillNotificationDS() {
        return BillService.getInstance();
    }

    protected BudgetDataManager getBudgetDS() {
        return BudgetDataManager.getInstance();
    }

    // ------------------------------------------------------------------ messages

    private Context dialogContext() {
        Context context = getActivity();
        return context != null ? context : TimelyBillsApplication.getAppContext();
    }

    public void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(dialogContext());
            }
            progressDialog.setMessage(message != null ? message
                    : TimelyBillsApplication.getAppContext().getString(R.string.progress_wait_message));
            progressDialog.show();
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "showProgressDialog()...unknown exception.", t);
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "hideProgressDialog()...unknown exception", t);
        }
    }

    /** A dialog with an OK button; a null message shows nothing. */
    private void showMessageDialog(String title, String message, int iconId) {
        if (title == null || message == null) {
            return;
        }
        try {
            new AlertDialog.Builder(dialogContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_OK, (DialogInterface dialog, int which) -> dialog.dismiss())
                    .setIcon(iconId)
                    .show();
        } catch (Throwable e) {
            showShortMessage(message);
        }
    }

    /** A null title shows the default error title. */
    public void showErrorMessageDialog(String title, String message) {
        if (title == null) {
            title = TimelyBillsApplication.getAppContext().getString(R.string.error_message_dialog_title);
        }
        showMessageDialog(title, message, R.drawable.ic_dialog_error);
    }

    public void showSuccessMessageDialog(String title, String message) {
        showMessageDialog(title, message, R.drawable.ic_dialog_success);
    }

    public void showInfoMessageDialog(String title, String message) {
        showMessageDialog(title, message, R.drawable.ic_badge_info);
    }

    /** An input or load error of the screen, shown with the default error title. */
    public void displayErrorMessage(String message) {
        showErrorMessageDialog(null, message);
    }

    public void showShortMessage(String message) {
        if (message != null && message.length() > 0) {
            try {
                Toast.makeText(dialogContext(), message, Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
                // Ignore errors
            }
        }
    }

    /** A snack bar on the screen's view, or a toast while there is none. */
    public void showSnackMessage(String message) {
        if (message == null) {
            return;
        }
        try {
            View view = getView();
            if (view != null) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            } else {
                showShortMessage(message);
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "showSnackMessage()...unknown exception:", t);
        }
    }

    /** Starts a full sync in the background, with no progress or success message. */
    protected void triggerTransactionSyncOnly() {
        try {
            SyncManager.runWithDialog(getActivity(), null, true, false, false, false, null);
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "triggerTransactionSyncOnly()...unknown exception:", t);
        }
    }

    protected void hideSoftInputKeypad(Activity activity) {
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null && activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Throwable t) {
                LogUtil.error(LOGGER, "hideSoftInputKeypad()...unknown exception:", t);
            }
        }
    }

    /** Keeps the view's content above the navigation bar (edge-to-edge screens). */
    protected void setNavBarBottomInsets(View view) {
        if (view == null) {
            return;
        }
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
