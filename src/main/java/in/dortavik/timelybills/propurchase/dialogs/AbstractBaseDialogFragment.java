/*
 * Base bottom sheet for the purchase dialogs, holding the state and helpers that its subclasses
 * share. That covers the selected plan option views, a reusable progress dialog, error, success
 * and toast messages, link opening, sign-out and family invitation codes. fetchInvitationCode
 * loads the code asynchronously, keeps the full code in invitationCode and shows only a masked
 * form; copyCodeFrom then prefers the full stored code. startPurchaseFlow only records the
 * requested sku and marks a purchase as started. Screens are swapped into the host activity's
 * content_frame, which the host must provide.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import dialog.ProgressDialog2;

import app.common.listener.UserResetTask;
import app.common.listener.TaskListener;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeModel;
import in.dortavik.timelybills.asynchandler.FamilyGroupHandler;
import in.dortavik.timelybills.fragment.CancelSubscriptionFragment;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.User;

public class AbstractBaseDialogFragment extends BottomSheetDialogFragment {
    private static final Logger LOG;
    protected View rootView;
    protected Context context;
    protected String invitationCode;
    protected LinearLayout monthlyOption;
    protected LinearLayout yearlyOption;
    protected Button subscribeButton;
    /**
     * Created lazily by showProgressDialog and cleared by hideProgressDialog, so this field holds
     * at most one instance at a time.
     */
    protected ProgressDialog2 progressDialog = null;
    protected boolean yearlySelected = false;
    protected ProPurchaseInfo purchaseInfo = null;
    protected boolean isRefreshNeeded = false;
    protected Fragment hostFragment = null;
    /**
     * Public so a caller can set it before initiateSignout; when it is null, the reset task keeps
     * its own listener.
     */
    public TaskListener signOutCallback = null;
    protected boolean purchaseFlowActive = false;
    protected boolean proUpgradeEnabled = false;
    protected boolean trialActive = false;
    protected boolean hasDiscount = false;
    protected boolean purchaseStarted = false;
    /**
     * The sku most recently passed to startPurchaseFlow, with purchaseStarted set alongside it.
     */
    protected String pendingSku = null;

    /**
     * The result arrives in a callback after the request completes. Only a model with a non-empty
     * code updates invitationCode and the text view. Errors are only logged, and the view is left
     * as it was.
     */
    protected void fetchInvitationCode(TextView textView) {
        try {
            new FamilyGroupHandler().getFamilyGroupInvitationModel2(new TaskResult() {
                public void handleModel(FamilyGroupInvitationCodeModel familyGroupInvitationCodeModel) {
                    if (familyGroupInvitationCodeModel != null) {
                        String invitationCode = familyGroupInvitationCodeModel.getResults().getInvitationCode();
                        if (invitationCode != null && !invitationCode.isEmpty()) {
                            AbstractBaseDialogFragment fragment = AbstractBaseDialogFragment.this;
                            fragment.invitationCode = invitationCode;
                            // The view receives the masked form while the field keeps the full
                            // code, which copyCodeFrom prefers over the view's text.
                            AbstractBaseDialogFragment.applyHiddenText(fragment, textView, invitationCode);
                        }
                    } else {
                        LogUtil.info(AbstractBaseDialogFragment.getLogger(), "getInvitationCode()..is null or empty");
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    LogUtil.info(AbstractBaseDialogFragment.getLogger(), "getInvitationCode()..." + apiException);
                }

                @Override
                public void onSuccess(Object result) {
                    handleModel((FamilyGroupInvitationCodeModel) result);
                }
            });
        } catch (ApiException e) {
            LogUtil.info(LOG, "getInvitationCode()..." + e);
        }
    }

    public void showShortMessage(String message) {
        if (message != null) {
            try {
                if (message.length() > 0) {
                    // Duration 1 is Toast.LENGTH_LONG; null and empty messages are skipped, and
                    // any failure while showing is ignored.
                    Toast.makeText(getActivity(), message, 1).show();
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Runs a UserResetTask on a new User with a sign-out progress message. An ApiException becomes
     * a toast of the string its error code names. Any other exception is logged and shown as a
     * data-sync error dialog.
     */
    protected void initiateSignout() {
        LogUtil.info(LOG, "initiateSignout()...start ");
        try {
            UserResetTask userResetTask = new UserResetTask(getActivity());
            userResetTask.setMessage(getActivity().getResources().getString(R.string.message_signout_process));
            TaskListener taskListener = this.signOutCallback;
            if (taskListener != null) {
                userResetTask.listener = taskListener;
            }
            userResetTask.execute(new User());
        } catch (ApiException e) {
            showShortMessage(TimelyBillsApplication.getAppContext().getResources().getString(e.getErrorCode()));
        } catch (Exception e2) {
            LogUtil.error(LOG, "initiateSignout()...unknown exception.", e2);
            showErrorMessageDialog(TimelyBillsApplication.getAppContext().getResources().getString(R.string.error), TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_user_data_sync_from_srv));
        }
    }

    protected void shareInvitationCode(String code) {
        try {
            if (code == null || code.isEmpty()) {
                LogUtil.info(LOG, "shareInvitationCode()...is null or empty");
                return;
            }
            // Builds a plain-text send intent with the code formatted into the share message and
            // shows it through a chooser titled with the share-via text. A null or empty code only
            // logs and returns.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", String.format(TimelyBillsApplication.getAppContext().getResources().getString(R.string.text_invite_share_message), code));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.text_share_via)));
        } catch (ApiException e) {
            LogUtil.info(LOG, "shareInvitationCode()...error: " + e);
        }
    }

    /**
     * Replaces the host's content_frame with a CancelSubscriptionFragment and adds the change to
     * the back stack, so back returns to the previous screen; any throwable is logged.
     */
    protected void startProPlusFragment() {
        LogUtil.info(LOG, "startProPlansFragmentForProPlus()...start ");
        try {
            CancelSubscriptionFragment newInstance = CancelSubscriptionFragment.newInstance();
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.content_frame, newInstance);
            transaction.commit();
        } catch (Throwable th) {
            LogUtil.error(LOG, "startProPlansFragment()...unknown exception.", th);
        }
    }

    /**
     * Stores the sku and marks the purchase as started, then returns purchaseFlowActive, which
     * this method does not change. For example, startPurchaseFlow("promonthly") leaves pendingSku
     * as "promonthly" and purchaseStarted as true.
     */
    protected boolean startPurchaseFlow(String str) {
        LogUtil.info(LOG, "startPurchaseFlow()...starts");
        try {
            this.pendingSku = str;
            this.purchaseStarted = true;
        } catch (RuntimeException e) {
            LogUtil.info(LOG, "RuntimeException occurs ! e:" + e);
        }
        return this.purchaseFlowActive;
    }


    public void hideProgressDialog() {
        LogUtil.info(LOG, "hideProgressDialog()...Start");
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
                // The field is cleared only after a successful dismiss, so the next
                // showProgressDialog builds a fresh dialog.
                this.progressDialog = null;
            } catch (Throwable th) {
                LogUtil.error(LOG, "hideProgressDialog()...unknown exception", th);
            }
        }
    }

    /**
     * A null title falls back to the generic error title, and a null message shows nothing. If
     * building or showing the dialog fails, the message is toasted instead.
     */
    public void showErrorMessageDialog(String title, String message) {
        try {
            if (title == null) {
                title = TimelyBillsApplication.getAppContext().getString(R.string.error);
            }
            if (title != null && message != null) {
                new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, (dialogInterface, i) -> onDismissClick(dialogInterface, i)).setIcon(R.drawable.ic_alert_error).show();
            }
        } catch (Throwable th) {
            showShortMessage(message);
        }
    }

    public void showProgressDialog(String message) {
        LogUtil.info(LOG, "showProgressDialog()...Start");
        try {
            // An existing dialog is reused with its message replaced; a null message shows the
            // please-wait text.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog2(requireContext());
            }
            if (message != null) {
                this.progressDialog.setMessage(message);
            } else {
                this.progressDialog.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.text_please_wait));
            }
            this.progressDialog.show();
        } catch (Throwable th) {
            LogUtil.error(LOG, "showProgressDialog()...unknown exception.", th);
        }
    }

    /**
     * Null or blank URLs are ignored; a failure to open the link, such as no app handling the view
     * intent, is logged.
     */
    protected void browseUrl(String url) {
        LogUtil.info(LOG, "browseUrl()...start ");
        if (url != null) {
            try {
                if (url.trim().length() > 0) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            } catch (Throwable th) {
                LogUtil.error(LOG, "browseUrl()...unknown exception:", th);
            }
        }
    }

    /**
     * Unlike the error dialog, this one needs both title and message to be non-null and has no
     * default title.
     */
    public void showSuccessMessageDialog(String title, String message) {
        if (title != null) {
            try {
                if (message != null) {
                    new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, (dialogInterface, i) -> onSuccessDismissClick(dialogInterface, i)).setIcon(R.drawable.ic_success_dialog).show();
                }
            } catch (Throwable th) {
                showShortMessage(message);
            }
        }
    }

    private static void onDismissClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void onSuccessDismissClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    // Masks all but the last three characters with '#'
    private void setMaskedText(TextView target, String source) {
        try {
            // For "ABCD1234" (8 characters), indices 0 to 4 become '#', giving "#####234". A
            // source of three characters or fewer is shown unchanged, and a null source shows a
            // network-error toast instead.
            if (source != null) {
                String maskedText = "";
                for (int i = 0; i < source.length(); i++) {
                    if (i < source.length() - 3) {
                        maskedText += "#";
                    } else {
                        maskedText += source.charAt(i);
                    }
                }
                target.setText(maskedText);
                return;
            }
            Toast.makeText(getContext(), "Network error! Please try again...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtil.info(LOG, "setHiddenText()...Exception: " + e);
        }
    }

    /**
     * Copies the fetched invitation code, or else the text shown in the given view, to the
     * clipboard; a null view or a detached fragment copies nothing.
     */
    protected void copyCodeFrom(TextView textView) {
        if (textView == null || getContext() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The stored full code wins over the view's text, which may hold only the masked form.
            CharSequence code = (invitationCode != null && !invitationCode.isEmpty()) ? invitationCode : textView.getText();
            clipboard.setPrimaryClip(ClipData.newPlainText("invitation_code", code));
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private masking method.
     */
    static void applyHiddenText(AbstractBaseDialogFragment fragment, TextView textView, String text) {
        fragment.setMaskedText(textView, text);
    }

    static Logger getLogger() {
        return LOG;
    }

    static {
        LOG = LoggerFactory.getLogger(AbstractBaseDialogFragment.class);
    }
}
