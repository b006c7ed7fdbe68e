/*
 * Bottom sheet that asks the user to confirm deleting their account. The deletion itself is left
 * to the caller's confirmListener. The sheet shows the prompt, reveals extra content when a pro
 * plan or pro access is active, and closes on cancel or after a confirmed delete.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import app.ui.binding.DetailCardBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.SubscriptionUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class DeleteTimelybillsAccountDialog extends AbstractBaseDialogFragment {
    private static final Logger LOG;
    /**
     * Must be set by the caller; while it is null, the delete button does nothing and the sheet
     * stays open.
     */
    public DeleteAccountConfirmListener confirmListener;
    private DetailCardBinding binding;

    public interface DeleteAccountConfirmListener {
        void onConfirm();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDeleteClick(View view) {
        DeleteAccountConfirmListener deleteAccountConfirmListener = this.confirmListener;
        if (deleteAccountConfirmListener != null) {
            deleteAccountConfirmListener.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        LogUtil.info(LOG, "onCreate()...starts");
        super.onCreate(bundle);
        setStyle(0, R.style.AppBottomSheetDialogTheme);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogUtil.info(LOG, "onCreateView()...starts");
        this.binding = DetailCardBinding.inflate(layoutInflater, viewGroup, false);
        // The extra content is visible only if any pro plan is active or the app reports pro
        // access; otherwise GONE removes it from the layout.
        this.binding.contentLayout.setVisibility(SubscriptionUtils.isAnyProPlanActive() || TimelyBillsApplication.hasProAccess() ? View.VISIBLE : View.GONE);
        this.binding.divider.setOnClickListener(view -> onCancelClick(view));
        this.binding.actionButton.setOnClickListener(view -> onDeleteClick(view));
        return this.binding.getRoot();
    }

    static {
        LOG = LoggerFactory.getLogger(DeleteTimelybillsAccountDialog.class);
    }
}
