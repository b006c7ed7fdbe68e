package in.dortavik.timelybills.activity;

import android.content.Intent;
import android.os.Bundle;

import app.log.LogUtil;
import app.util.UiHelper;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.databinding.ActivityBlockAccountBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shown when the server blocks the user's account (FirebaseCloudMessagingService sets the
 * "block_user_account" preference and starts this screen alone in a new task). The need-help link
 * writes to support. Once the flag is removed again (unblock message), the screen leaves for
 * AppStartupActivity.
 */
public class BlockAccountActivity extends AppCompatBaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(BlockAccountActivity.class);

    private ActivityBlockAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBlockAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.blockAccountNeedHelpLink.setOnClickListener(v ->
                UiHelper.INSTANCE.sendEmail(this, getString(R.string.default_support_email_id)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing flag means not blocked (the unblock message removes the key).
        if (!TimelyBillsApplication.getBooleanPreference("block_user_account", false)) {
            LogUtil.info(LOG, "onResume()...account not blocked, opening the app");
            try {
                Intent startIntent = new Intent(this, AppStartupActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(startIntent);
            } catch (Throwable e) {
                LogUtil.error(LOG, "onResume()...unknown exception:", e);
            }
            finish();
        }
    }
}
