/*
 * A bottom-sheet dialog where the user enters a referral code. The input is trimmed and
 * upper-cased, then checked with ReferralCodeAsyncHandler. Only after the backend accepts the code
 * is it passed to the registered ReferralCodeListener, and then the dialog closes. A code passed
 * to newInstance is stored in the arguments, read in onCreate and placed in the field in
 * onViewCreated. Errors show in errorView until the user types again.
 */
package in.dortavik.timelybills.signin;

import app.log.LogUtil;

import exception.ApiException;

import java.util.Locale;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.ReferralCodeAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractBottomDialog;
import in.dortavik.timelybills.network.retrofit.model.SimpleResponse;

public class SignupReferralCodeDialog extends AbstractBottomDialog {

    private  static final Logger LOG8 = LoggerFactory.getLogger(SignupReferralCodeDialog.class);

    private EditText referralCodeInput;
    private String initialCode;
    /**
     * Set through setListener. If it is null, a validated code is not passed on, though the dialog
     * still closes.
     */
    private ReferralCodeListener listener;
    private TextView errorView;

    /**
     * Receives the code only after backend validation, already trimmed and upper-cased.
     */
    public interface ReferralCodeListener {
        void onReferralCodeEntered2(String referralCode);
    }

    /**
     * Locale.ROOT keeps the upper-casing the same on every device locale, so " ab12 " becomes
     * "AB12". An empty result puts an error on the field itself and sends no request.
     */
    private void handleSaveBtnClick() {
        try {
            hideSoftInputKeypad(requireActivity());
            String code = referralCodeInput.getText().toString();
            code = code.trim().toUpperCase(Locale.ROOT);

            if (code.isEmpty()) {
                referralCodeInput.setError(getResources().getString(R.string.error_enter_referral_code));

            } else{
                hideError();
                // validate referral code against backend
                validateReferralCode3(code);
            }
        } catch (Exception e) {
            LogUtil.info(LOG8, "handleSaveBtnClick()...exception.. " + e);
        }
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
    private void handleSaveBtnClick2(View view) {
        handleSaveBtnClick();
    }
    private void handleCancelBtnClick(View view) {
            dismiss();
    }

    /**
     * Null and empty codes are both left out of the arguments, so in either case the field opens
     * blank.
     */
    public static SignupReferralCodeDialog newInstance(String currentReferralCode) {
        SignupReferralCodeDialog dialog = new SignupReferralCodeDialog();
        Bundle args = new Bundle();
        if (currentReferralCode != null && !currentReferralCode.isEmpty()) {
            args.putString("current_code", currentReferralCode);
        }
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A null or empty server message is replaced with the generic invalid-code text. Nothing is
     * shown if the view has not been created yet.
     */
    private void showError(String message) {
        if (errorView != null) {
            if (message == null || message.isEmpty()) {
                message = getResources().getString(R.string.error_referral_code_invalid);
            }
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On success the normalized code goes to the listener and the dialog is dismissed. On error
     * the dialog stays open with the message shown, so the user can edit the code and retry.
     */
    private void validateReferralCode3(String code) {
        // show progress dialog
        showProgressDialog(null);

        ReferralCodeAsyncHandler.getInstance().validateReferralCodeAsync(code, new TaskResult<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Referral code is valid
                hideProgressDialog();
                if (listener != null) {
                    listener.onReferralCodeEntered2(code);
                }
                dismiss();
            }

            @Override
            public void onError(ApiException exception) {
                LogUtil.info(LOG8, "validateReferralCode()...onError.. " + exception);
                hideProgressDialog();
                showError(exception.getMessage());
            }
        });
    }

    public void setListener(ReferralCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the style for the dialog
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);

        // Get the current referral code from arguments
        if (getArguments() != null && getArguments().containsKey("current_code")) {
            initialCode = getArguments().getString("current_code");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_referral_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        referralCodeInput = view.findViewById(R.id.edittext_referral_code);
        errorView = view.findViewById(R.id.txtview_referral_error);
        Button saveButton = view.findViewById(R.id.button_submit);
        View cancelView = view.findViewById(R.id.textview_cancel);

        // Set initial code if provided
        if (initialCode != null && !initialCode.isEmpty()) {
            // Setting the text here starts the text watcher only after this point, and the cursor
            // is moved to the end so the user can keep typing.
            referralCodeInput.setText(initialCode);
            // Move cursor to end of text
            referralCodeInput.setSelection(initialCode.length());
        }

        // hide error when user types
        referralCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the previous validation error, so stale messages do not stay on
                // screen.
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Set click listeners
        saveButton.setOnClickListener(this::handleSaveBtnClick2);
        cancelView.setOnClickListener(this::handleCancelBtnClick);
    }
}
