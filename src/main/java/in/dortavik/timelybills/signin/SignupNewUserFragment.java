/*
 * Collects an email, first name, optional last name, a currency and an optional referral code for
 * a new account, builds a User from them and registers it through UserSignupTask. onCreateView
 * binds the views, pre-fills the currency and routes every click to onClick, which dispatches by
 * view id. The currency picker and the referral dialog report back through onItemClick and
 * onReferralCodeEntered2, which set currencyCode and referralCode. submitForm reads those values
 * when the form is sent. Both result paths (the TaskResult callbacks and onResult) store sign-up
 * status 2 in preferences and call proceedToNextStep on success, or write an error into errorView.
 * email, firstName, currencyCode, errorView and activity are not declared here, so they come from
 * SignupBaseFragment.
 */
package in.dortavik.timelybills.signin;

import app.common.listener.AsyncTaskListener;

import exception.ApiException;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.UiHelper;
import app.util.CurrencyNameComparator;
import app.util.CurrencyFormatter;
import app.alerts.CurrencyRepository;
import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.CurrencyBottomSheet;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.UserSignupTask;
import in.dortavik.timelybills.fragment.SignupBaseFragment;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.User;
import in.dortavik.timelybills.network.model.PreSignInResponse;

import java.util.Collections;
import java.util.List;

public class SignupNewUserFragment extends SignupBaseFragment implements AsyncTaskListener, View.OnClickListener, CurrencyBottomSheet.OnItemClickListener, SignupReferralCodeDialog.ReferralCodeListener  {

    private static final Logger LOG = LoggerFactory.getLogger(SignupNewUserFragment.class);

    private TextView currencyView;
    private TextView referralCodeView;

    /**
     * Kept so onItemClick can dismiss the sheet that delivered the choice; it stays null until
     * showCurrencyPicker finds a non-empty currency list.
     */
    CurrencyBottomSheet currencyBottomSheet = null;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private AsyncTaskListener signupListener;

    /**
     * Read from the fragment arguments in onCreate; it is copied onto the User only when
     * non-empty.
     */
    private String userType = null;
    /**
     * Set only through onReferralCodeEntered2, and passed back into the dialog so it opens
     * pre-filled with the current code.
     */
    private String referralCode = null;


    /**
     * The progress dialog is shown before the async request starts, and each callback hides it
     * before doing anything else.
     */
    private void submitSignup(User user) {

        showProgressDialog(getResources().getString(R.string.msg_please_wait));

        UserSignupTask userSignupTask = new UserSignupTask();
        userSignupTask.registerNewUserAsync(user, new TaskResult<PreSignInResponse>() {

            /**
             * On success, hide the progress dialog, store the sign-up status and proceed to the next step.
             */
            @Override
            public void onSuccess(PreSignInResponse result) {
                try {
                    hideProgressDialog();
                    errorView.setVisibility(View.INVISIBLE);
                    SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
                    if (sharedPreferences != null) {
                        // Status 2 is the same value onResult writes on success, so both
                        // success paths leave the stored sign-up status in agreement.
                        sharedPreferences.edit().putInt("sign_up_status", 2).apply();
                        // The empty-string default makes a missing key look the same as an empty
                        // one, so the email is written only when no userId is stored yet and an
                        // existing id is never overwritten.
                        String userId = sharedPreferences.getString("userId", "");
                        if (userId.isEmpty()) {
                            sharedPreferences.edit().putString("userId", user.getEmail()).apply();
                        }
                    }
                    proceedToNextStep(user, false);
                } catch (Resources.NotFoundException e) {
                    // Resource lookup failures are not handled here; they propagate wrapped in a
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }


            @Override
            public void onError(ApiException e) {
                hideProgressDialog();
                // The codes are tested in order, and the first match returns; any code not listed
                // below reaches the generic server-error message.
                int errorCode = e.getErrorCode();

                // Handle 1001/4001 - User already exists
                if (errorCode == 1001 || errorCode == 4001) {
                    String errorMsg = activity.getResources().getString(R.string.error_user_already_exist);
                    showErrorMessage(errorMsg);
                    return;
                }

                // Handle 389/305 - Account conflict
                if (errorCode == 389 ||
                        errorCode == 305) {
                    String headerMsg = activity.getResources().getString(R.string.error_account_conflict);
                    String errorMsg = activity.getResources().getString(R.string.error_account_conflict_message);
                    // When the inline error view exists, only the body text is shown and headerMsg
                    // is not used; the dialog is the fallback when there is no view.
                    if (errorView != null) {
                        errorView.setText(errorMsg);
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        showErrorMessageDialog(headerMsg, errorMsg);
                    }
                    return;
                }

                // Default: Show server error
                String headerMsg = activity.getResources().getString(R.string.error_server_header);
                showErrorMessage(headerMsg);
            }

        });
    }



    /**
     * With no arguments, userType stays null, so no user type is set on the submitted User.
     */
    public static SignupNewUserFragment newInstance() {
        return new SignupNewUserFragment();
    }

    /**
     * The type goes into the arguments bundle rather than a field so that onCreate can read it
     * back; it is applied in submitForm.
     */
    public static SignupNewUserFragment newInstanceForUserType(String userType) {
        SignupNewUserFragment fragment = new SignupNewUserFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Validation runs in a fixed order (email, first name, currency), and the first failure shows
     * its message and returns without submitting. On success the full name is the first name plus
     * the last name when one is present: "Ana" with an empty last name gives "Ana", and "Ana" with
     * "Lee" gives "Ana Lee".
     */
    private void submitForm() {

        // email and firstName are assigned to base-class fields, not locals, so their values
        // remain on the fragment after submission.
        email = emailInput.getText().toString().trim();
        firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();

        errorView.setVisibility(View.INVISIBLE);

        if (!UiHelper.INSTANCE.isValidEmail(email)) {
            errorView.setText(TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_enter_valid_email));
            errorView.setVisibility(View.VISIBLE);
            return;
        } else if (firstName == null || firstName.isEmpty()) {
            errorView.setText(TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_enter_first_name));
            errorView.setVisibility(View.VISIBLE);
            return;
        } else if (currencyCode == null || currencyCode.isEmpty()) {
            errorView.setText(TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_select_currency));
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        errorView.setText("");
        errorView.setVisibility(View.INVISIBLE);

        String fullName = firstName;
        if (lastName != null && !lastName.isEmpty()) {
            fullName = firstName + " " + lastName;
        }

        User user = new User();
        user.setEmail(email);
        user.setFirstName(firstName);
        if (lastName != null && !lastName.isEmpty()) {
            user.setLastName(lastName);
        }
        user.setName(fullName);

        // Set user type if provided
        if (userType != null && !userType.isEmpty()) {
            user.setUserType(userType);
        }

        // Set referral code if provided
        if (referralCode != null && !referralCode.isEmpty()) {
            user.setReferralCode(referralCode);
        }


        hideSoftInputKeypad(getActivity());

        // The chosen currency is stored before the request is made, so it stays saved even if the
        // sign-up later fails.
        SharedPreferences preferences = TimelyBillsApplication.getPreferences();
        if (preferences != null) {
            preferences.edit().putString("key_currency_code", currencyCode).apply();
        }

        submitSignup(user);
    }
    /**
     * The repository's list is sorted in place by name before it is handed to the sheet. A null or
     * empty list shows nothing, and any exception is only logged, so a failed load leaves the
     * screen unchanged.
     */
    private void showCurrencyPicker() {
        try {
            List<CurrencyModel> currencyModelList = CurrencyRepository.getInstance().getAllCurrencies();

            if (currencyModelList != null && currencyModelList.size() > 0) {
                // sort currency list
                Collections.sort(currencyModelList, new CurrencyNameComparator());
                currencyBottomSheet = CurrencyBottomSheet.Companion.newInstance(currencyModelList, "Select Currency");
                currencyBottomSheet.setOnItemClickListener(this);
                currencyBottomSheet.show(getChildFragmentManager(), currencyBottomSheet.getTag());
            }
        } catch (ApiException ae) {
            LogUtil.info(LOG, "RuntimeException in selectCurrency: " + ae);
        } catch (Exception e) {
            LogUtil.info(LOG, "Exception in selectCurrency: " + e);
        }
    }

    /**
     * Picks the starting currency. If the user code is empty and a device code exists, the device
     * code is used. Otherwise a non-empty user code is used. For example, device "USD" with user
     * "" gives USD, and device "USD" with user "EUR" gives EUR. If neither applies, the row shows
     * a not-available message, currencyCode keeps its previous value, and submitForm will then ask
     * for a currency.
     */
    private void setUpCurrencyRow2() {
        try {
            String deviceCurrencyCode = CurrencyFormatter.getDefaultCurrencyCode();
            String userCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2();

            if (deviceCurrencyCode != null && (userCurrencyCode == null || userCurrencyCode.isEmpty())) {
                currencyCode = deviceCurrencyCode;
                currencyView.setText(deviceCurrencyCode);
                currencyView.setTextColor(IconUtils.getTextColorDefault(requireContext(), LOG));
            } else if (userCurrencyCode != null && !userCurrencyCode.isEmpty()) {
                currencyCode = userCurrencyCode;
                currencyView.setText(userCurrencyCode);
                currencyView.setTextColor(IconUtils.getTextColorDefault(requireContext(), LOG));
            } else {
                currencyView.setText(TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_not_available));
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setUpCurrencyRow()...unknown exception:", e);
        }
    }

    /**
     * This fragment registers itself as the dialog's listener, so a code the backend accepts
     * returns through onReferralCodeEntered2.
     */
    private void showReferralCodeDialog2() {
        try {
            SignupReferralCodeDialog dialog = SignupReferralCodeDialog.newInstance(referralCode);
            dialog.setListener(this);
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } catch (Exception e) {
            LogUtil.error(LOG, "showReferralCodeDialog()...exception: ", e);
        }
    }
    /**
     * The URL comes from a string resource and is opened with ACTION_VIEW only when it is
     * non-blank. Any Throwable, such as no app being able to handle the intent, is caught and
     * logged.
     */
    public void browsePrivacyLink2() {
        LogUtil.info(LOG, "browsePrivacyLink()...start ");
        try {
            String privacyPolicyUrl = TimelyBillsApplication.getAppContext().getString(R.string.url_app_privacy_policy);
            if (privacyPolicyUrl != null && privacyPolicyUrl.trim().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                startActivity(intent);
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "browsePrivacyLink()...unknown exception:", t);
        }
    }

    /**
     * Works the same way as browsePrivacyLink2, using the terms-of-service URL resource.
     */
    public void browseTermsOfServiceLink2() {
        LogUtil.info(LOG, "browseTermsOfServiceLink()...start ");

        try {
            String tosUrl = TimelyBillsApplication.getAppContext().getString(R.string.url_app_terms_of_service);
            if (tosUrl != null && tosUrl.trim().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tosUrl));
                startActivity(intent);
            }

        } catch (Throwable t) {
            LogUtil.error(LOG, "browseTermsOfServiceLink()...unknown exception:", t);
        }
    }

    /**
     * methodType is handled as a status code: 389 or 305 means an account conflict, 200 or 202
     * means success, and any other value means failure. Both the success and failure branches cast
     * result to User, so the task must deliver a User for those codes.
     */
    @Override
    public void onResult(Object result, int methodType) {
        LogUtil.info(LOG, "asyncTaskCompleted()...start ");
        super.asyncTaskCompleted(methodType);

        if (methodType == 389 || methodType == 305) {
            String headerMsg = activity.getResources().getString(R.string.error_account_conflict);
            String errorMsg = activity.getResources().getString(R.string.error_account_conflict_message);
            if (errorView != null) {
                errorView.setText(errorMsg);
                errorView.setVisibility(View.VISIBLE);
            } else {
                showErrorMessageDialog(headerMsg, errorMsg);
            }
        } else if (methodType == 200 || methodType == 202) {
            errorView.setVisibility(View.INVISIBLE);
            User user = (User) result;
            String email = user.getEmail();
            String name = "";
            if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                name = user.getFirstName();
                if (user.getLastName() != null && !user.getLastName().isEmpty()) {
                    name += " " + user.getLastName();
                }

            } else if (user.getLastName() != null && !user.getLastName().isEmpty()) {
                name = user.getLastName();
            }
            if (name == null || name.isEmpty()) {
                name = user.getName();
            }
            SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
            if (sharedPreferences != null) {
                // update shared pref with new status
                sharedPreferences.edit().putInt("sign_up_status", 2).apply();
            }

            // handle navigation to next step
            proceedToNextStep(user,false);
        } else {
            User user = (User) result;

            // The failure branch shows the server's message from the User object inline and does
            // not navigate.
            errorView.setText(user.getErrorMsg());
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatch is by view id only; ids not listed fall to default and are ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.button_submit:
                submitForm();
                break;
            case R.id.textview_currency:
                showCurrencyPicker();
                break;

            case R.id.icon_upload_photo:
                openPhotoPicker();
                break;

            case R.id.textview_select_media_message:
                openSupportOptions();
                break;

            case R.id.rreferral_code:
                showReferralCodeDialog2();
                break;

            case R.id.txtview_privacy_link:
                browsePrivacyLink2();
                break;
            case R.id.txtview_termsOfService_link:
                browseTermsOfServiceLink2();
                break;

            case R.id.txtview_help:
                // requireActivity throws if the fragment is no longer attached, so this only works
                // while the screen is showing.
                Intent helpIntent = new Intent(requireActivity(), HelpSupportActivity.class);
                startActivity(helpIntent);
                break;
            default:
                break;

        }
    }

    /**
     * initializeFields runs before the arguments are read. userType is replaced only when the
     * "userType" key is present, so otherwise it stays null.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
        LogUtil.info(LOG, "onCreate()...start"); // init fields
        initializeFields();

        // set listener
        this.signupListener = this;

        // Get user type from arguments (if provided)
        if (this.getArguments() != null && this.getArguments().containsKey("userType")) {
            userType = this.getArguments().getString("userType");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signup_new_user, container, false);

        // Get the activity, or the application context if there is none
        if (getActivity() != null) {
            // activity falls back to the application context so that the error callbacks can still
            // resolve string resources when no host activity is available.
            activity = getActivity();
        } else {
            activity = TimelyBillsApplication.getAppContext();
        }

        emailInput = rootView.findViewById(R.id.edittext_email_id);
        firstNameInput = rootView.findViewById(R.id.edittext_first_name);
        lastNameInput = rootView.findViewById(R.id.edittext_last_name);
        currencyView = rootView.findViewById(R.id.textview_currency);
        referralCodeView = rootView.findViewById(R.id.rreferral_code);

        LinearLayout layoutEmailForm = rootView.findViewById(R.id.layout_email_form);
        errorView = rootView.findViewById(R.id.textview_error);

        TextView txtViewHelp = rootView.findViewById(R.id.txtview_help);
        Button buttonSubmit = rootView.findViewById(R.id.button_submit);
        TextView txtViewPrivacyLink = rootView.findViewById(R.id.txtview_privacy_link);
        TextView txtViewTOSLink = rootView.findViewById(R.id.txtview_termsOfService_link);
        LinearLayout layoutPhotoUpload = rootView.findViewById(R.id.icon_upload_photo);

        txtViewPrivacyLink.setOnClickListener(this);

        txtViewTOSLink.setOnClickListener(this);

        txtViewHelp.setOnClickListener(this);

        // This runs after currencyView has been found, because it writes the chosen code and text
        // colour into that view.
        setUpCurrencyRow2();

        TextView txtViewSubmitPhotoMessage = rootView.findViewById(R.id.textview_select_media_message);
        txtViewSubmitPhotoMessage.setOnClickListener(this);

        // Set up click listeners
        buttonSubmit.setOnClickListener(this);
        // All clickable views share this fragment as their listener, and onClick tells them apart
        // by id.
        currencyView.setOnClickListener(this);
        referralCodeView.setOnClickListener(this);
        layoutPhotoUpload.setOnClickListener(this);

        return rootView;
    }
    /**
     * Called by the referral dialog after the backend accepts a code. The code is stored even if
     * the view is gone. A non-empty code is shown in the formatted applied message, and an empty
     * one restores the invite text.
     */
    @Override
    public void onReferralCodeEntered2(String referralCode) {
        try {
            this.referralCode = referralCode;
            if (referralCodeView != null) {
                // Update the UI with the entered referral code
                if (referralCode != null && !referralCode.isEmpty()) {
                    // Show referral code applied message
                    String formattedMessage = String.format(TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_referral_code_entered), referralCode);
                    referralCodeView.setText(formattedMessage);
                } else {
                    // Reset to default message
                    referralCodeView.setText(TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_invite_friends));
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onReferralCodeEntered()...exception: ", e);
        }
    }

    /**
     * The sheet is dismissed first. A null code leaves the earlier selection in place. A real code
     * also updates the app-wide currency symbol through CurrencyFormatter before the row text
     * changes.
     */
    @Override
    public void onItemClick(@NonNull CurrencyModel item) {
        if (currencyBottomSheet != null) {
            currencyBottomSheet.dismiss();
        }
        if (item.getCode() != null) {
            currencyCode = item.getCode();

            CurrencyFormatter.setCurrencySymbol2(currencyCode);
            if (currencyView != null) {
                currencyView.setText(currencyCode);
                currencyView.setTextColor(IconUtils.getTextColorDefault(requireContext(), LOG));
            }
        }
    }
}
