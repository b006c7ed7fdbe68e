/*
 * Starts a one-off scan of past SMS when the sheet is first created and tells the user about it.
 * scanPastSms marks processing as under way, reads the messages through SmsReader and hands them
 * to the SMS parser. Each outcome reported through the callbacks ends in finishScan, which clears
 * the flag and posts the completion event with the detected count on the EventBus. The scan does
 * not depend on the sheet's view, so closing the sheet does not stop it; onDismiss turns the sheet
 * off and informs the listener.
 */
package in.dortavik.timelybills.data.smsparser.bottomsheetdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.events.SmsProcessingCompleteEvent;
import app.sms.DataPurger;
import app.sms.SmsReader;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.model.SmsParseWrapper;
import in.dortavik.timelybills.data.smsparser.asynhandler.SmsParserAsyncHandler;
import in.dortavik.timelybills.databinding.ContentInfoBottomSheetWithActionBinding;

/**
 * Tells the user, once SMS reading was allowed, that the messages of the last days are being read
 * for transactions, and starts that reading: the messages are parsed into detected transactions,
 * which the home screen's card offers for review when the processing-complete event arrives. It is
 * shown only once: closing it turns it off.
 */
public class ScanPastSMSInfoBottomDialog extends BottomSheetDialogFragment {

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Passed only through newInstance, not the arguments, so it is null after the fragment is
     * recreated.
     */
    private DismissListener listener;

    public static ScanPastSMSInfoBottomDialog newInstance(DismissListener listener) {
        ScanPastSMSInfoBottomDialog dialog = new ScanPastSMSInfoBottomDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation; otherwise a recreated sheet would start a second scan of the
        // same messages.
        if (savedInstanceState == null) {
            scanPastSms(requireActivity());
        }
    }

    /** Reads the inbox of the lookback days and parses it as the initial scan (balances stay). */
    private static void scanPastSms(Activity activity) {
        // Raised before reading begins, so the in-progress state covers both the SMS read and the
        // parse.
        DataPurger.setProcessingInProgress(true);
        SmsReader.readSmsWithPermission(activity, new TaskResult<List>() {
            @Override
            public void onSuccess(List smsList) {
                // The parse runs on whatever list the reader returned; its result is not used,
                // only whether it succeeded.
                SmsParserAsyncHandler.Companion.createHandler().parseSmsToTransactions2(activity, smsList,
                        new TaskResult<SmsParseWrapper>() {
                            @Override
                            public void onSuccess(SmsParseWrapper result) {
                                finishScan(true);
                            }

                            @Override
                            public void onError(ApiException e) {
                                finishScan(false);
                            }
                        }, true);
            }

            @Override
            public void onError(ApiException e) {
                finishScan(false);
            }
        });
    }

    private static void finishScan(boolean success) {
        DataPurger.setProcessingInProgress(false);
        // The count is read from DataPurger after the flag is cleared; success is false when
        // either the read or the parse failed.
        EventBus.getDefault().post(new SmsProcessingCompleteEvent(success, DataPurger.getDetectedCount()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentInfoBottomSheetWithActionBinding binding =
                ContentInfoBottomSheetWithActionBinding.inflate(inflater, container, false);
        binding.iconBottomSheet.setImageResource(R.drawable.ic_sms);
        // The lookback day count fills the placeholder of the message, so the text names the same
        // window that is scanned.
        binding.tvBottomSheetTitle.setText(getString(R.string.msg_scan_past_sms_info, DataPurger.getLookbackDays()));
        binding.tvBottomSheetPrimaryLink.setText(R.string.got_it);
        binding.tvBottomSheetPrimaryLink.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.tvBottomSheetDismissLink.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close, whether by the button or by swiping, so the sheet is not offered
        // again.
        DataPurger.setShowScanPastSmsDialog(false);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
