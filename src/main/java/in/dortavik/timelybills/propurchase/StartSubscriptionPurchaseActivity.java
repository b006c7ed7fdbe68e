/*
 * Hosts the subscription purchase screens in its content frame. onCreate reads the launch extras.
 * When the intent carries an action and the user has not signed up on the server, it finishes and
 * opens signup. It then shows the existing-plans screen for users with a pro bills or accounts
 * plan, and the plan list otherwise. onBackPressed keeps the change-plan step reversible, and
 * after an action launch it returns to the app's start screen.
 */
package in.dortavik.timelybills.propurchase;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class StartSubscriptionPurchaseActivity extends AppCompatBaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(StartSubscriptionPurchaseActivity.class);

    private String operationName = null;
    private String sourceName = null;
    private boolean onBoarding = false;
    /**
     * Set when the launching intent carries any action; onBackPressed then opens
     * AppStartupActivity instead of only finishing.
     */
    private boolean launchedByAction = false;

    @Override
    public void onBackPressed() {
        LogUtil.info(LOG, "onBackPressed()...starts");

        try {
            // Back pops one step and keeps the activity open only when the tagged existing-plans
            // screen is present and a change-plan transaction sits on the back stack.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0
                    && getSupportFragmentManager().findFragmentByTag("ExistingPlansFragment") != null) {
                getSupportFragmentManager().popBackStack();
                return;
            }
            if (this.launchedByAction) {
                // CLEAR_TOP clears activities above an existing start screen, and NEW_TASK lets it
                // start as a new task, before this activity finishes.
                Intent i = new Intent(this, AppStartupActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            } else {
                finish();
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "onBackPressed()...Unknown Exception occurs: ", ex);
        }
        super.onBackPressed();
    }

    // Start the appropriate fragment
    private void startFragment() {
        LogUtil.info(LOG, "startFragment()...starts");
        try {
            // The plan list goes onto the back stack even as the first screen. It carries the
            // onboarding flag, source and caller activity name read in onCreate.
            SubscriptionPlansFragment fragment = SubscriptionPlansFragment.newInstanceWithCaller(onBoarding, sourceName, callbackActivityName);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        } catch (Exception ex) {
            LogUtil.error(LOG, "startFragment()...Unknown Exception occurs: ", ex);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(LOG, "onCreate()...starts");
        setContentView(R.layout.activity_subscription_purchase);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            if(getIntent() != null) {
                if (getIntent().hasExtra("operation_name")) {
                    operationName = getIntent().getStringExtra("operation_name");
                }
                if (getIntent().hasExtra("arg_source")) {
                    sourceName = getIntent().getStringExtra("arg_source");
                }
                if (getIntent().hasExtra("is_on_boarding")) {
                    onBoarding = getIntent().getBooleanExtra("is_on_boarding", false);
                }
                if (getIntent().hasExtra("caller_activity")) {
                    this.callbackActivityName = getIntent().getStringExtra("caller_activity");

                }
                // Any action marks the launch; without a server signup, the activity finishes and
                // opens the signup screen with CLEAR_TOP.
                if (getIntent().getAction() != null) {
                    launchedByAction = true;
                    if (!UserSession.isUserSignedUpOnServer()) {
                        finish();
                        Intent intent = new Intent(this, SignupActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
            if(TimelyBillsApplication.hasProBillsPlan() || TimelyBillsApplication.hasProAccountsPlan()) {
                ExistingPlansFragment fragment = ExistingPlansFragment.newInstance(this.onBoarding);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Added without the back stack, and with the tag that onBackPressed looks up.
                transaction.replace(R.id.content_frame, fragment, "ExistingPlansFragment");
                transaction.commit();
            } else {
                startFragment();
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "onCreate()...Unknown Exception occurs: ", ex);
        }

    }
}
