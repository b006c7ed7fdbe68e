package in.dortavik.timelybills.data.smsparser.bottomsheetdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.ContentInfoBottomSheetWithActionBinding;

/**
 * Asks the user to let the app read SMS, so that the transactions of bank and card messages are
 * detected. "Allow" is handed to the listener, which asks for the permission; closing the sheet
 * any other way is reported as a dismissal.
 */
public class SMSPermissionAllowBottomDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(SMSPermissionAllowBottomDialog.class);

    public interface Listener {
        void onDismissed();

        void onAllowClicked();
    }

    private Listener listener;
    private boolean allowClicked = false;

    public static SMSPermissionAllowBottomDialog newInstance(Listener listener) {
        SMSPermissionAllowBottomDialog dialog = new SMSPermissionAllowBottomDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentInfoBottomSheetWithActionBinding binding =
                ContentInfoBottomSheetWithActionBinding.inflate(inflater, container, false);
        binding.iconBottomSheet.setImageResource(R.drawable.ic_sms);
        binding.tvBottomSheetTitle.setText(R.string.msg_sms_permission_info);
        binding.tvBottomSheetPrimaryLink.setText(R.string.allow);
        binding.tvBottomSheetDismissLink.setText(R.string.action_rate_later);
        binding.tvBottomSheetPrimaryLink.setOnClickListener(v -> onAllowClick());
        binding.tvBottomSheetDismissLink.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    private void onAllowClick() {
        LogUtil.info(LOG, "onAllowClick()...asking for the SMS permission");
        // Set first, so that the dismissal below is not reported as a refusal.
        allowClicked = true;
        if (listener != null) {
            listener.onAllowClicked();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!allowClicked && listener != null) {
            listener.onDismissed();
        }
    }
}
