/*
 * Handles the one-time-code step of sign-in: it takes the email and optional name from the
 * arguments and checks the entered code with the server. onCreate reads the onboarding flag, and
 * onCreateView reads the user and sign-in flag, falling back to the stored "userId" when no email
 * was passed. It then marks the OTP step in UserSession and shows the email and a shortened name.
 * submitOtp checks the email and code, then verifyOtp calls UserSignupTask.loginUserAsync and, on
 * success, hands off to onSignInComplete. resendOtp asks for a new code through
 * CategoriesMappingFetcher and relabels the submit button depending on whether the server reports
 * a new user. Error codes from either call, and modes passed to asyncTaskCompleted, are turned
 * into messages in the error container.
 */
package in.dortavik.timelybills.signin;

import app.common.listener.TaskListener;

import exception.ApiException;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.FirebaseTokenUtils;
import app.util.ResourceStrings;
import app.util.UiHelper;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.CategoriesMappingFetcher;
import in.dortavik.timelybills.asynchandler.UserSignupTask;
import in.dortavik.timelybills.fragment.SignupBaseFragment;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.PreSignInResponse;
import in.dortavik.timelybills.network.model.SignInResponse;

public class SignInStepOtpFragment extends SignupBaseFragment implements View.OnClickListener, TaskListener {
    /**
     * Value recorded with UserSession.setSignInStep2, here when the view is built and again after
     * a code is resent.
     */
    public static String OTP_TYPE = "OTP";
    private static final Logger LOG = LoggerFactory.getLogger(SignInStepOtpFragment.class);
    private TextView nameText;
    private Button submitButton;
    private TaskListener otpListener;
    private SharedPreferences preferences;
    private User user;
    private String otp = null;
    private String name = null;
    /**
     * Name cut down by UserSession.truncateFirstName with a limit of 12. When non-empty it is
     * shown in the greeting line.
     */
    private String maskedName = null;
    /**
     * Email for the whole step. It comes from the argument user or from the "userId" preference,
     * and submit and resend both use it.
     */
    private String userEmail = null;
    private View errorContainer;
    private boolean fromSignIn = false;
    private boolean onBoarding = false;


    /**
     * Requests a fresh code for the given user behind a progress dialog. On success it clears the
     * code field and records the OTP step and email in UserSession.
     */
    private void requestOtp(final User user) {
        showProgressDialog(ResourceStrings.getStringSafe(requireContext(), R.string.title_otp_progress));

        CategoriesMappingFetcher userSignupTask = new CategoriesMappingFetcher();
        userSignupTask.preSignUserCallback(user, new TaskResult<PreSignInResponse>() {
            @Override
            public void onSuccess(PreSignInResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PreSignInResponse response) {
                hideProgressDialog();
                submitButton.setText(ResourceStrings.getStringSafe(requireContext(), R.string.btn_submit_continue));
                otpInput.setText("");
                UserSession.setSignInStep2(OTP_TYPE);
                // The email is only written to the session when non-empty, so a blank value never
                // replaces a stored one.
                if (userEmail != null && userEmail.length() > 0) {
                    UserSession.setSignInEmail2(userEmail);
                }
                // isNewUser is a Boolean that can be null. Null or false keeps the "continue"
                // label; only true switches to the sign-in/sign-up label.
                if (response.isNewUser() != null && response.isNewUser()) {
                    submitButton.setText(ResourceStrings.getStringSafe(requireContext(), R.string.btn_submit_signin_signup));
                } else {
                    submitButton.setText(ResourceStrings.getStringSafe(requireContext(), R.string.btn_submit_continue));
                }
            }

            @Override
            public void onError(ApiException exception) {
                hideProgressDialog();
                String errorDesc = "";
                int errorCode = exception.getErrorCode();
                // Apart from the no-network codes 1001 and 4001, every resend failure shows the
                // generic save-error message.
                if (errorCode == 1001 || errorCode == 4001) {
                    errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.msg_no_network);
                    showError(errorDesc);
                } else {
                    errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.msg_error_data_save);
                    showError(errorDesc);
                }

            }
        });
    }

    /**
     * Sends email, code and optional name to UserSignupTask.loginUserAsync. Success hides the
     * dialog and defers the rest of the flow to onSignInComplete.
     */
    private void verifyOtp(final User user) {
        showProgressDialog(ResourceStrings.getStringSafe(requireContext(), R.string.title_signin_progress), false);

        UserSignupTask userSignupTask = new UserSignupTask();
        userSignupTask.loginUserAsync(
                user,
                new TaskResult<SignInResponse>() {
                    @Override
                    public void onSuccess(SignInResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(SignInResponse response) {
                        try {
                            hideProgressDialog();
                            onSignInComplete();
                        } catch (Resources.NotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        hideProgressDialog();
                        String errorDesc = "";
                        int errorCode = exception.getErrorCode();
                        // Beyond the no-network codes: 327 means an invalid code, 417 an expired
                        // code, 418 no attempts left, 306 another expiry message, and 326 an
                        // invalid email. Anything else shows the generic message.
                        if (errorCode == 1001 || errorCode == 4001) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.msg_no_network);
                            showError(errorDesc);
                        } else if (errorCode == 327) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_invalid_otp);
                            showError(errorDesc);
                        } else if (errorCode == 417) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_expired_otp);
                            showError(errorDesc);
                        } else if (errorCode == 418) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_otp_attempt_exhausted);
                            showError(errorDesc);
                        } else if (errorCode == 306) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_otp_expired);
                            showError(errorDesc);
                        } else if (errorCode == 326) {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_signin_msg_invalid_email);
                            showError(errorDesc);
                        } else {
                            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.msg_error_data_save);
                            showError(errorDesc);
                        }
                    }
                }
        );
    }

    private void clearError() {
        if (errorView != null) {
            errorView.setText("");
        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    public SignInStepOtpFragment() {

    }

    /**
     * Each piece is optional. A null user or null onBoarding simply leaves its key out, and the
     * readers then keep their defaults (no user, onboarding false).
     */
    public static SignInStepOtpFragment newInstance(User user, boolean isFromSignIn, Boolean onBoarding) {
        SignInStepOtpFragment fragment = new SignInStepOtpFragment();
        Bundle args = new Bundle();
        if (user != null) {
            args.putSerializable("user_obj", user);
        }
        args.putBoolean("isFromSignIn", isFromSignIn);
        if (onBoarding != null) {
            args.putBoolean("is_on_boarding", onBoarding);
        }
        fragment.setArguments(args);
        return fragment;
    }


    private void submitOtp() {
        clearError();
        otp = otpInput.getText().toString().trim();

        // The email is checked before the code, so a missing or malformed email shows the
        // data-missing error even when a code was typed.
        if (!UiHelper.INSTANCE.isValidEmail(userEmail)) {
            String errorDesc = TimelyBillsApplication.getInstance().getResources().getString(R.string.error_data_null);
            showError(errorDesc);
        } else if (otp == null || otp.isEmpty()) {
            String errorDesc = activity.getResources().getString(R.string.error_validation_otp);
            showError(errorDesc);
        } else {
            clearError();
            User user = new User();
            user.setEmail(userEmail);
            user.setOtp(otp);
            hideSoftInputKeypad(getActivity());
            // The name is attached only when present, so a returning user without a name sends
            // just email and code.
            if (name != null && !name.isEmpty()) {
                user.setName(name);
            }

            verifyOtp(user);
        }
    }

    /**
     * Builds a User with only the email, so the resend request carries no code or name.
     */
    private void resendOtp() {
        User user = new User();
        user.setEmail(userEmail);
        requestOtp(user);
    }

    @Override
    public void asyncTaskCompleted(int mode) {
        LogUtil.info(LOG, "asyncTaskCompleted()...start ");
        super.asyncTaskCompleted(mode);
        String errorDesc = "";

        // Mode 210 drops the held name and clears the session's sign-in step. Modes 327, 417 and
        // 418 show the same messages as the matching verify error codes; other modes only reach
        // the superclass.
        if (mode == 210) {
            this.name = null;
            UserSession.clearSignInStep2();
        } else if (mode == 327) {
            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_invalid_otp);
            showError(errorDesc);
        } else if (mode == 417) {
            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_expired_otp);
            showError(errorDesc);
        } else if (mode == 418) {
            errorDesc = ResourceStrings.getStringSafe(requireContext(), R.string.error_otp_attempt_exhausted);
            showError(errorDesc);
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
        if (id == R.id.btnSubmit) {
            submitOtp();
        } else if (id == R.id.txtResendOtp) {
            resendOtp();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogUtil.info(LOG, "onCreate()...start");
            // Assigned here because onCreate runs before onCreateView, which reads it for the
            // email fallback.
            preferences = TimelyBillsApplication.getPreferences();

            FirebaseTokenUtils.fetchFirebaseToken();
            otpListener = this;
            if (getArguments() != null) {
                // Without the key, onBoarding keeps its false default.
                if (getArguments().containsKey("is_on_boarding")) {
                    onBoarding = getArguments().getBoolean("is_on_boarding", false);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "onCreate()...parsing exception ", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_signup_step_otp, container, false);

        LogUtil.info(LOG, "onCreateView()...start ");
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = TimelyBillsApplication.getInstance();
        }

        nameText = view.findViewById(R.id.txtName);
        otpInput = view.findViewById(R.id.fragOtpEdtTxt);
        submitButton = view.findViewById(R.id.btnSubmit);
        errorView = view.findViewById(R.id.txtViewInvalidCredentials);
        errorContainer = view.findViewById(R.id.error_container);
        TextView resendOtpText = view.findViewById(R.id.txtResendOtp);
        TextView helpText = view.findViewById(R.id.txtHelpText);

        if (getArguments() != null) {
            if (getArguments().containsKey("user_obj")) {
                user = (User) getArguments().getSerializable("user_obj");
            }
            if (getArguments().containsKey("isFromSignIn")) {
                fromSignIn = getArguments().getBoolean("isFromSignIn");
            }
        }
        // Marks the session as being on the OTP step whenever this view is built, before any
        // request is made.
        UserSession.setSignInStep2(OTP_TYPE);

        if (user != null) {
            userEmail = user.getEmail();
            name = user.getName();
            maskedName = UserSession.truncateFirstName(user.getName(), 12);
        }
        // Falls back to the email the email step saved under "userId", or an empty string if it is
        // absent. The empty string then fails the email check in submitOtp.
        if (userEmail == null || userEmail.isEmpty()) {
            if (preferences != null) {
                userEmail = preferences.getString("userId", "");
            }
        }

        String helpTextStyle = TimelyBillsApplication.getInstance().getResources().getString(R.string.text_sub_title_main_signin_otp_style);
        // The formatted help line always shows userEmail, which may be empty after the fallback.
        String helpTextMsg = String.format(helpTextStyle, userEmail);
        helpText.setText(helpTextMsg);

        // The greeting is shown only when a shortened name exists; otherwise the line is removed
        // from the layout.
        if (maskedName != null && !maskedName.isEmpty()) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(TimelyBillsApplication.getInstance().getString(R.string.text_otp_dear, maskedName));
        } else {
            nameText.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void showError(String errorMessage) {
        // Reveals the container that clearError hides, then lets the base class set the message.
        if (errorContainer != null) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        super.showError(errorMessage);
    }
}
