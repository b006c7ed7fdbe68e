package in.dortavik.timelybills.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import exception.ApiException;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.asynchandler.CategoriesMappingFetcher;
import in.dortavik.timelybills.network.model.PreSignInResponse;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.signin.SignInStepEmailFragment;
import in.dortavik.timelybills.signin.SignInStepOtpFragment;
import in.dortavik.timelybills.signin.SignupNewUserFragment;

/**
 * Base of the sign-in and sign-up steps (and of the screens that ask for an e-mail or an OTP the
 * same way): holds the context and the shared inputs, shows errors, and moves between the steps in
 * the host's fragment_container.
 */
public abstract class SignupBaseFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignupBaseFragment.class);

    /** Steps that navigateToStep opens. */
    public static final int STEP_EMAIL = 0;
    public static final int STEP_NEW_USER = 1;
    protected static final int REQUEST_PICK_PHOTO = 1001;

    protected Context activity = null;
    protected Context context = null;
    protected String email = null;
    protected String firstName = null;
    protected String currencyCode = null;
    protected EditText emailInput = null;
    protected EditText otpInput = null;
    protected TextView errorView = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
        this.context = context;
    }

    /**
     * Shows an error message; the steps first make their error area visible.
     */
    public void showError(String errorMessage) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            return;
        }
        if (errorView != null) {
            errorView.setText(errorMessage);
            errorView.setVisibility(TextView.VISIBLE);
        } else {
            displayErrorMessage(errorMessage);
        }
    }

    /**
     * Called when a background task of the step ends; the progress dialog goes away. The steps
     * then handle their own result codes.
     */
    public void asyncTaskCompleted(int taskType) {
        LogUtil.info(LOGGER, "asyncTaskCompleted()...taskType: " + taskType);
        hideProgressDialog();
    }

    /** Opens the OTP step for the user (the e-mail the code is sent to). */
    protected void openOtpStep(User user, boolean fromSignIn) {
        showStep(SignInStepOtpFragment.newInstance(user, fromSignIn, null));
    }

    /** After the e-mail or sign-up form: the code is verified in the OTP step. */
    protected void proceedToNextStep(User user, boolean fromSignIn) {
        openOtpStep(user, fromSignIn);
    }

    /** Opens a step of the flow by number: STEP_EMAIL or STEP_NEW_USER. */
    protected void navigateToStep(int step) {
        if (step == STEP_NEW_USER) {
            showStep(SignupNewUserFragment.newInstance());
        } else {
            showStep(SignInStepEmailFragment.newInstance());
        }
    }

    /** Back to the previous step; from the first step the screen closes. */
    protected void navigateBack() {
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        if (host.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            host.getSupportFragmentManager().popBackStack();
        } else {
            host.finish();
        }
    }

    /**
     * Signed in: the app starts again from its start screen (or the screen that asked for the
     * sign-in), and the sign-in screen closes.
     */
    protected void onSignInComplete() {
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        try {
            Class<?> next = AppStartupActivity.class;
            if (callbackActivityName != null) {
                try {
                    next = Class.forName(callbackActivityName);
                } catch (ClassNotFoundException e) {
                    LogUtil.error(LOGGER, "onSignInComplete()...unknown caller: " + callbackActivityName, e);
                }
            }
            Intent intent = new Intent(host, next);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            host.finish();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onSignInComplete()...unknown exception.", e);
        }
    }

    /** Hook run from onCreate before the views exist; the steps set up what they need. */
    protected void setupViews() {
    }

    /** Hook run from onCreate to reset the step's fields. */
    protected void initializeFields() {
        email = null;
    }

    /**
     * Sends a one-time code to the user's e-mail (again when resend is true); the code field is
     * emptied and focused for the new code.
     */
    protected void sendOTP(final User user, final boolean resend, final EditText otpEditText) {
        if (user == null || user.getEmail() == null) {
            return;
        }
        LogUtil.info(LOGGER, "sendOTP()...resend: " + resend);
        showProgressDialog(getString(R.string.title_otp_progress));
        new CategoriesMappingFetcher().preSignUserCallback(user, new TaskResult<PreSignInResponse>() {
            @Override
            public void onSuccess(PreSignInResponse result) {
                hideProgressDialog();
                if (otpEditText != null) {
                    otpEditText.setText("");
                    otpEditText.requestFocus();
                }
            }

            @Override
            public void onError(ApiException e) {
                hideProgressDialog();
                int errorCode = e.getErrorCode();
                showError(getString(errorCode == 1001 || errorCode == 4001
                        ? R.string.msg_no_network : R.string.msg_error_data_save));
            }
        });
    }

    /** Lets the user pick a profile photo from the device's images. */
    protected void openPhotoPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_PHOTO);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "openPhotoPicker()...unknown exception.", e);
        }
    }

    /** Opens help and support. */
    protected void openSupportOptions() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), HelpSupportActivity.class));
        }
    }

    protected void showErrorMessage(String message) {
        showError(message);
    }

    private void showStep(Fragment fragment) {
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        try {
            host.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showStep()...unknown exception.", e);
        }
    }
}
