/*
 * Shows a static bottom sheet inflated from the bank-sync-failed layout. It takes no arguments and
 * keeps no state, and the close icon is the only control wired up; tapping it dismisses the sheet.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dortavik.timelybills.R;

public class ErrorBankSyncDialog extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog itself is
        // built; this gives the sheet the app's dialog theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TimelyBillsDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;

        rootView = inflater.inflate(R.layout.fragment_dialog_bank_sync_failed, container, false);
        rootView.findViewById(R.id.iconClose).setOnClickListener(this::dismissDialog);

        return rootView;
    }

    private void dismissDialog(View view) {
        dismiss();
    }
}
