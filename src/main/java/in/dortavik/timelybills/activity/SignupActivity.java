package in.dortavik.timelybills.activity;

import android.os.Bundle;

import app.log.LogUtil;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.signin.ProfileAccountFragment;
import in.dortavik.timelybills.signin.SignInStepEmailFragment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sign-in and sign-up: starts with the e-mail step of sign-in in fragment_container; the sign-in
 * steps lead on from there. A signed-in user (the drawer's Profile entry) sees the account instead.
 */
public class SignupActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignupActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_new_onboarding);
        if (getIntent() != null && getIntent().hasExtra(ARG_CALLER_ACTIVITY)) {
            callbackActivityName = getIntent().getStringExtra(ARG_CALLER_ACTIVITY);
        }
        if (savedInstanceState == null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, UserSession.isUserSignedUpOnServer()
                                ? ProfileAccountFragment.newInstance() : SignInStepEmailFragment.newInstance())
                        .commit();
            } catch (Exception e) {
                LogUtil.error(LOGGER, "onCreate()...unknown exception:", e);
            }
        }
    }
}
