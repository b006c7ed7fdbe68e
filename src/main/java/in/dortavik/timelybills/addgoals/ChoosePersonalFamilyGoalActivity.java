/*
 * Hosts the screen where the user chooses between a personal goal and a family goal. An intent
 * with an action marks an external launch. In that case a user not signed up on the server is sent
 * to signup, and leaving the screen later opens the startup activity. Otherwise a back callback is
 * registered and the chooser fragment is placed in the container. Back and the up arrow both go
 * through exitScreen.
 */
package in.dortavik.timelybills.addgoals;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

public class ChoosePersonalFamilyGoalActivity extends AppCompatBaseActivity {

	private static final Logger log = LoggerFactory.getLogger(ChoosePersonalFamilyGoalActivity.class);

	/**
	 * Set when the launching intent carries an action. It makes exitScreen open the startup
	 * activity instead of just finishing.
	 */
	private boolean fromExternalIntent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_personal_family_goal);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

		setTitle(getString(R.string.title_activity_add_goal));

		if (getIntent() != null && getIntent().getAction() != null) {
			fromExternalIntent = true;
			// Only an intent with an action checks signup status; an intent without one skips this
			// check.
			if (!UserSession.isUserSignedUpOnServer()) {
				// finish() does not stop onCreate, so onCreate returns here before the back
				// handler and fragment below are set up.
				finish();

				Intent intent = new Intent(this, SignupActivity.class);
				// CLEAR_TOP brings an existing SignupActivity in this task to the top instead of
				// stacking another.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}
		}

		// Register back handler
		registerBackHandler();

		showGoalFragment();
	}

	/** Exits the screen on back press. */
	static void handleBackPress(ChoosePersonalFamilyGoalActivity activity) {
		activity.exitScreen();
	}

	/** When launched with an intent action, opens the startup activity before finishing. */
	private void exitScreen() {
		if (fromExternalIntent) {
			// go to main startup screen
			Intent intent = new Intent(this, AppStartupActivity.class);
			// CLEAR_TOP with NEW_TASK clears any activities above an existing startup activity, or
			// starts it in a task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			exitScreen();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Registers a back handler using OnBackPressedDispatcher. */
	void registerBackHandler() {
		// The enabled callback is tied to this activity's lifecycle and replaces the default back
		// handling. The default would pop the back stack entry added by showGoalFragment and leave
		// an empty container.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				handleBackPress(ChoosePersonalFamilyGoalActivity.this);
			}
		});
	}

	private void showGoalFragment() {
		LogUtil.info(log, "start ChoosePersonalFamilyGoalFragment()...start ");
		try {
			ChoosePersonalFamilyGoalFragment fragment = ChoosePersonalFamilyGoalFragment.newInstance();
			// The entry goes on the back stack, but the back callback finishes the activity before
			// back can pop it.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
		} catch (Exception ex) {
			// A failure here is logged and leaves the container empty.
			LogUtil.error(log, "end ChoosePersonalFamilyGoalFragment()...unknown exception.", ex);
		}
	}
}
