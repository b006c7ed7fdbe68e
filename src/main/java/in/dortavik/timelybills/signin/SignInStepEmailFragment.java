/*
 * Handles the email step of sign-in. It prefills the last stored email, checks the input, and asks
 * the server to start a sign-in for that address. submitEmail rejects blank input and badly formed
 * addresses, then passes a trimmed User to requestPreSignIn, which calls UserSignupTask
 * asynchronously behind a progress dialog. On success with a user in the response, it stores the
 * email and a sign-up status in shared preferences and moves to the OTP step. On error, it maps
 * the error code to a message shown in the error container. The shared activity context is set on
 * attach and view creation and cleared on detach, and the error callback checks it before touching
 * resources.
 */
package in.dortavik.timelybills.signin;

import exception.ApiException;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.UiHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.UserSignupTask;
import in.dortavik.timelybills.fragment.SignupBaseFragment;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.PreSignInResponse;

public class SignInStepEmailFragment extends SignupBaseFragment implements View.OnClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(SignInStepEmailFragment.class);

    private int requestCode = 1000;
    private SharedPreferences preferences;
    /**
     * Wrapper around the error text. showError makes it visible and clearError hides it again.
     */
    private View errorContainer;

    /**
     * Shows a progress dialog, then hands the user to UserSignupTask. Both callbacks hide the
     * dialog before doing anything else.
     */
    private void requestPreSignIn(final User user) {
        showProgressDialog(getResources().getString(R.string.title_signin_progress));

        UserSignupTask userSignupTask = new UserSignupTask();
        userSignupTask.preSignInUserAsync(user, new TaskResult<PreSignInResponse>() {
            @Override
            public void onSuccess(PreSignInResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PreSignInResponse response) {
                try {
                    hideProgressDialog();
                    // A null response, or one without a user, only hides the progress dialog: no
                    // error is shown and the step does not advance.
                    if (response != null && response.getUser() != null) {
                        SharedPreferences sharedPrefs = TimelyBillsApplication.getPreferences();
                        if (sharedPrefs != null) {
                            // Saves "userId" so the email field is prefilled on return and the OTP
                            // step can read it back when its arguments carry no email.
                            sharedPrefs.edit().putInt("sign_up_status", 0).apply();
                            sharedPrefs.edit().putString("userId", user.getEmail()).apply();
                        }
                        // The true flag is passed along with the user when opening the OTP step.
                        openOtpStep(user, true);

                    }
                } catch (Resources.NotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(ApiException exception) {
                hideProgressDialog();
                // activity is cleared in onDetach, so a response that arrives after the fragment
                // has left its host stops here.
                if (activity == null) {
                    return;
                }
                int errorCode = exception.getErrorCode();
                String errorDesc = "";
                // Codes 1001 and 4001 show the no-network text, 340 and 307 the invalid-email
                // text, and 424 the fraud-check text. Any other code falls back to the generic
                // save-error message.
                if (errorCode == 1001 || errorCode == 4001) {
                    errorDesc = activity.getResources().getString(R.string.msg_no_network);
                    showError(errorDesc);
                } else if (errorCode == 340 || errorCode == 307) {
                    errorDesc = activity.getResources().getString(R.string.error_signin_msg_invalid_email);
                    showError(errorDesc);
                } else if (errorCode == 424) {
                    errorDesc = activity.getResources().getString(R.string.error_user_fraud_check);
                    showError(errorDesc);
                } else {
                    errorDesc = activity.getResources().getString(R.string.msg_error_data_save);
                    showError(errorDesc);
                }
            }
        });
    }

    /**
     * Empties the error text and hides its container. It runs before each validation so earlier
     * messages do not linger.
     */
    private void clearError() {
        if (errorView != null) {
            errorView.setText("");
        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    public SignInStepEmailFragment() {

    }

    public static SignInStepEmailFragment newInstance() {
        return new SignInStepEmailFragment();
    }

    private void submitEmail() {
        email = emailInput.getText().toString();
        clearError();
        if (email == null || email.trim().isEmpty()) {
            String errorDesc = TimelyBillsApplication.getInstance().getResources().getString(R.string.error_validation_email);
            showError(errorDesc);
        } else {
            if (!UiHelper.INSTANCE.isValidEmail(email.trim())) {
                String errorDesc = TimelyBillsApplication.getInstance().getResources().getString(R.string.error_validation_email_invalid);
                showError(errorDesc);
            } else {
                clearError();
                User user = new User();
                user.setEmail(email.trim());
                hideSoftInputKeypad(getActivity());
                requestPreSignIn(user);
            }
        }
    }

    @Override
    public void displayErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A single click handler serves three views. Submit validates the email, the back layout
        // navigates back, and the OTP-login text goes to step 0.
        if (id == R.id.btnSubmit) {
            submitEmail();
        } else if (id == R.id.backButtonLayout) {
            navigateBack();
        } else if (id == R.id.btnTxtLoginViaOtp) {
            navigateToStep(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOG, "onCreate()...start");
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_signup_step_email, container, false);

        LogUtil.info(LOG, "onCreateView()...start ");
        // Falls back to the application context when there is no host activity, so resource
        // lookups in the callbacks still have a context.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = TimelyBillsApplication.getInstance();
        }

        preferences = TimelyBillsApplication.getPreferences();

        emailInput = view.findViewById(R.id.inputEmail);
        Button submitButton = view.findViewById(R.id.btnSubmit);
        errorView = view.findViewById(R.id.txtViewInvalidCredentials);
        errorContainer = view.findViewById(R.id.error_container);
        TextView loginViaOtpText = view.findViewById(R.id.btnTxtLoginViaOtp);
        LinearLayout dontHaveAccountLayout = (LinearLayout) view.findViewById(R.id.backButtonLayout);


        // Prefills the email with the last "userId" saved after a successful pre-sign-in.
        if (preferences != null) {
            email = preferences.getString("userId", null);
        }

        if (email != null && emailInput != null) {
            emailInput.setText(email);
        }


        submitButton.setOnClickListener(this);
        loginViaOtpText.setOnClickListener(this);
        dontHaveAccountLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void showError(String errorMessage) {
        // Shows the container before delegating, because clearError may have hidden it.
        if (errorContainer != null) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        super.showError(errorMessage);
    }
}
