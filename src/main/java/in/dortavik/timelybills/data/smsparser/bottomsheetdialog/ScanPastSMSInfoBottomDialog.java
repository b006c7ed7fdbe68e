package in.dortavik.timelybills.data.smsparser.bottomsheetdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.sms.DataPurger;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.ContentInfoBottomSheetWithActionBinding;

/**
 * Tells the user, once SMS reading was allowed, that the messages of the last days are being read
 * for transactions. It is shown only once: closing it turns it off.
 */
public class ScanPastSMSInfoBottomDialog extends BottomSheetDialogFragment {

    public interface DismissListener {
        void onDismissed();
    }

    private DismissListener listener;

    public static ScanPastSMSInfoBottomDialog newInstance(DismissListener listener) {
        ScanPastSMSInfoBottomDialog dialog = new ScanPastSMSInfoBottomDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentInfoBottomSheetWithActionBinding binding =
                ContentInfoBottomSheetWithActionBinding.inflate(inflater, container, false);
        binding.iconBottomSheet.setImageResource(R.drawable.ic_sms);
        binding.tvBottomSheetTitle.setText(getString(R.string.msg_scan_past_sms_info, DataPurger.getLookbackDays()));
        binding.tvBottomSheetPrimaryLink.setText(R.string.got_it);
        binding.tvBottomSheetPrimaryLink.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.tvBottomSheetDismissLink.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DataPurger.setShowScanPastSmsDialog(false);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
