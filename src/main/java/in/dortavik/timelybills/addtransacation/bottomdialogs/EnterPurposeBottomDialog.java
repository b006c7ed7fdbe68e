/*
 * Collects a free-text purpose in a fully expanded bottom sheet and passes the trimmed text to the
 * PurposeListener given through setListener. Done rejects blank input with an error on the field
 * and keeps the sheet open, while the cancel icon closes it without any callback.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.FormBinding;

import app.log.LogUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;

public class EnterPurposeBottomDialog extends BottomSheetDialogFragment{

    private FormBinding binding;
    /**
     * Held only in this field, not in the arguments; when it is null, Done still closes the sheet
     * but reports nothing.
     */
    private PurposeListener listener;
    private static final Logger LOG = LoggerFactory.getLogger(EnterPurposeBottomDialog.class);

    public interface PurposeListener {
        void onPurposeEntered(String purpose);
    }

    public static EnterPurposeBottomDialog newInstance() {
        return new EnterPurposeBottomDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The sheet container is sized to its content and then fully expanded, so the whole
            // form is visible at once.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            // Adjust height to content
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();

            // Expand bottom sheet fully
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            binding.icon.setOnClickListener(this::onCancelClicked);
            binding.submitButton.setOnClickListener(this::onDoneClicked);

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...error:", e);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onDoneClicked(View view) {
        try {
            // Null text counts as empty, and trimming means "   " is rejected while " rent " is
            // sent as "rent".
            String purpose = binding.inputField.getText() != null
                    ? binding.inputField.getText().toString().trim()
                    : "";
            if (TextUtils.isEmpty(purpose)) {
                // Returning here keeps the sheet open with the error shown on the field.
                binding.inputField.setError(getString(R.string.error_enter_purpose));
                return;
            }
            if (listener != null) {
                listener.onPurposeEntered(purpose);
            }
            dismiss();
        } catch (Exception e) {
            LogUtil.error(LOG, "onDoneClicked()...error:", e);
        }
    }

    public void setListener(PurposeListener purposeListener) {
        this.listener = purposeListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared once the view is gone, so the binding is not held past the view's lifetime;
        // click handlers that use it only run while the view exists.
        binding =null;
    }
}
