/*
 * Shows the signed-in user's e-mail, full name and phone, read from the shared preferences when
 * the view is made. The edit icon replaces the content of fragment_container with
 * EditProfileFragment. The sign-out link calls initiateSignout, and the callback set up here sends
 * the app back to its startup screen.
 */
package in.dortavik.timelybills.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.databinding.FragmentProfileAccountBinding;
import in.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment;

/**
 * The signed-in user's account (fragment_profile_account): e-mail, name and phone as the app
 * keeps them; the edit icon opens the profile edit, the sign-out link signs this device out.
 */
public class ProfileAccountFragment extends AbstractBaseDialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(ProfileAccountFragment.class);

    private FragmentProfileAccountBinding binding;

    public static ProfileAccountFragment newInstance() {
        return new ProfileAccountFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileAccountBinding.inflate(inflater, container, false);
        SharedPreferences prefs = TimelyBillsApplication.getPreferences();
        // The trim drops the joining space when a name part is empty. For example "Ana" and ""
        // give "Ana", and two empty parts give "".
        String name = (prefs.getString("firstName", "") + " " + prefs.getString("lastName", "")).trim();
        binding.tvEmail.setText(prefs.getString("userId", ""));
        binding.tvFullName.setText(name);
        binding.tvPhone.setText(prefs.getString("phoneNumber", ""));
        // The edit screen goes on the back stack, so Back returns to this screen.
        binding.ivEdit.setOnClickListener(v -> requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EditProfileFragment.newInstance())
                .addToBackStack(null)
                .commit());
        // The callback logs the result and restarts at AppStartupActivity whatever the result is.
        // Clear-top and new-task put the startup screen on top, and finishing the host closes the
        // screen the user was on.
        signOutCallback = result -> {
            LogUtil.info(LOG, "signOut()...result: " + result);
            FragmentActivity host = getActivity();
            // The fragment may already be detached when the result comes; then nothing is started.
            if (host != null) {
                startActivity(new Intent(host, AppStartupActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                host.finish();
            }
        };
        binding.tvSignoutLink.setOnClickListener(v -> initiateSignout());
        return binding.getRoot();
    }
}
