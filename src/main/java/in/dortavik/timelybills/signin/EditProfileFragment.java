/*
 * Edits the signed-in user's first name, last name and phone. The form is filled from the shared
 * preferences when its view is made. Saving writes the trimmed values back to the preferences and
 * then starts the server update, with the button off until the callback runs. The callback shows
 * success or error in the message row, and does nothing when the view is already gone.
 */
package in.dortavik.timelybills.signin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.CategoriesMappingFetcher;
import in.dortavik.timelybills.databinding.FragmentEditProfileBinding;

/**
 * The profile edit (fragment_edit_profile): first and last name and phone, kept in the
 * preferences that SyncManager.updateUserProfile2 sends, then saved on the server through
 * updateUserProfileWithImageUpload. The e-mail is the account and is shown, not edited.
 */
public class EditProfileFragment extends Fragment {
    private static final Logger LOG = LoggerFactory.getLogger(EditProfileFragment.class);

    private FragmentEditProfileBinding binding;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false);
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        binding.etEmail.setText(prefs.getString("userId", ""));
        // The field is filled but disabled, so this screen never writes the e-mail back.
        binding.etEmail.setEnabled(false);
        binding.etFirstName.setText(prefs.getString("firstName", ""));
        binding.etLastName.setText(prefs.getString("lastName", ""));
        binding.etPhone.setText(prefs.getString("phoneNumber", ""));
        binding.updateProfileButton.setOnClickListener(v -> updateProfile());
        return binding.getRoot();
    }

    private void showMessage(int message) {
        // The error row doubles as the place for success messages, so one view shows both
        // outcomes.
        binding.textViewErrorMessage.setText(message);
        binding.layoutEmailError.setVisibility(View.VISIBLE);
    }

    private void updateProfile() {
        String firstName = binding.etFirstName.getText().toString().trim();
        // A blank first name, including one made only of spaces that trims to empty, stops the
        // save before anything is written.
        if (firstName.isEmpty()) {
            showMessage(R.string.errInvalidUserInput);
            return;
        }
        // The preferences are written with commit, before the update starts, so the update sends
        // the values just entered.
        TimelyBillsApplication.getPreferences().edit()
                .putString("firstName", firstName)
                .putString("lastName", binding.etLastName.getText().toString().trim())
                .putString("phoneNumber", binding.etPhone.getText().toString().trim())
                .commit();
        // The button stays off until the callback, so a second tap cannot start another update
        // meanwhile.
        binding.updateProfileButton.setEnabled(false);
        new CategoriesMappingFetcher().updateUserProfileWithImageUpload(requireContext(), result -> {
            LogUtil.info(LOG, "updateProfile()...result: " + result);
            // The callback can come after onDestroyView has cleared the binding; then it stops
            // after logging.
            if (binding == null) {
                return;
            }
            binding.updateProfileButton.setEnabled(true);
            // Only the result 611 counts as success; every other value shows the update error.
            showMessage(result == 611 ? R.string.msg_userProfileUpdateSuccess : R.string.user_profile_update_error);
        }, false, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
