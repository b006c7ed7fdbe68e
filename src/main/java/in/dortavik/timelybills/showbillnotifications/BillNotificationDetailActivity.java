package in.dortavik.timelybills.showbillnotifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.databinding.ActivityBillnotificationDetailBinding;

/**
 * Hosts BillNotificationDetailFragment for the bill whose id comes in the "item_id" extra (from the
 * bill lists, the calendar and the bill reminder notification), with the optional bill type
 * ("billNotification_type") and the name of the screen to go back to ("caller_activity").
 */
public class BillNotificationDetailActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(BillNotificationDetailActivity.class);

    private ActivityBillnotificationDetailBinding binding;
    private String itemId = null;
    private String billNotificationType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...start ");
        binding = ActivityBillnotificationDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        readIntent(getIntent());
        showDetailFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification for another bill reuses this screen: show the bill the new intent names.
        readIntent(intent);
        showDetailFragment();
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (intent.hasExtra("item_id")) {
                itemId = intent.getStringExtra("item_id");
            }
            billNotificationType = intent.getStringExtra("billNotification_type");
            if (intent.getStringExtra("caller_activity") != null) {
                callbackActivityName = intent.getStringExtra("caller_activity");
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "readIntent()...unknown exception.", e);
        }
    }

    private void showDetailFragment() {
        try {
            BillNotificationDetailFragment fragment =
                    BillNotificationDetailFragment.newInstance(itemId, billNotificationType, callbackActivityName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.billnotification_detail_container, fragment,
                            BillNotificationDetailFragment.class.toString())
                    .commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showDetailFragment()...unknown exception.", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification or a widget with a caller named: go back to that screen.
        if (callbackActivityName != null && isTaskRoot()) {
            invokeMyActivity(callbackActivityName);
            finish();
            return;
        }
        // A bill changed here: back to the start screen, which builds its tab again (as the bill form does).
        if (getIntent().getBooleanExtra(ARG_VIEW_UPDATED, false)) {
            Intent intent = new Intent(this, AppStartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(ARG_VIEW_UPDATED, true);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
