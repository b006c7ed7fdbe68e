/*
 * Runs a goal wizard of up to four steps, all shown in one fragment container: calculate, plan
 * detail, account select and create. Each step fragment calls back into the matching show*Step
 * method, which stores what that step chose on the activity and adds the next fragment on top. The
 * activity keeps the metadata, params, plan name, account and balance flag, and passes them
 * forward. A goal without metadata, or with the key "other", starts at plan detail and hides the
 * progress bar. Back and the up arrow go through navigateBack, which pops one step and resets the
 * indicator, or finishes the activity.
 */
package in.dortavik.timelybills.addgoals;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.GoalMetadata;

import java.util.HashMap;

public class AddGoalDetailActivity extends AppCompatBaseActivity  {
	private static final Logger log = LoggerFactory.getLogger(AddGoalDetailActivity.class);

	// Handle metadata for the goal type/category
	private GoalMetadata goalMetadata;

	private String goalTag = null;

	// Handle goal related parameters selected during goal creation/planning.
	private HashMap goalParams = null;

	/**
	 * Plan name set by showPlanDetailStep and handed to GoalCreateFragment in step 4.
	 */
	private String planName = null;

	// Handle selected account for funding
	private AccountModel selectedAccount = null;

	// Handle flag for using initial balance for goal
	private boolean useInitialBalance = false;

	// Progress
	private LinearLayout contentLayout;
	/**
	 * Visible only for a specific goal type; updateStepIndicator sets this each time it runs.
	 */
	private LinearLayout progressLayout;
	/**
	 * Indicator views and labels for steps 1 to 4, recolored by updateStepIndicator.
	 */
	private View stepIndicator1;
	private View stepIndicator2;
	private View stepIndicator3;
	private View stepIndicator4;
	private TextView stepLabel1;
	private TextView stepLabel2;
	private TextView stepLabel3;
	private TextView stepLabel4;

	@Override
	public void onBackPressed() {
		// Does not call super, so navigateBack alone decides whether to pop a step or finish.
		LogUtil.info(log, "onBackPressed()...start ");		
		navigateBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goal_detail);
		LogUtil.info(log, "onCreate()...start ");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

		setTitle(getResources().getString(R.string.title_activity_add_goal));

		// Metadata arrives as a Serializable extra. Without it, goalMetadata stays null, the flow
		// starts at plan detail and the progress bar stays hidden.
		if (getIntent().hasExtra("goalmetadata")) {
			goalMetadata = (GoalMetadata) getIntent().getSerializableExtra(
					"goalmetadata");
		}

		contentLayout = (LinearLayout) findViewById(R.id.step_content_container);

		contentLayout.setVisibility(View.VISIBLE);
		progressLayout = (LinearLayout) findViewById(R.id.progress_container);

		stepIndicator1 = findViewById(R.id.step_indicator_1);
		stepIndicator2 = findViewById(R.id.step_indicator_2);
		stepIndicator3 = findViewById(R.id.step_indicator_3);
		stepIndicator4 = findViewById(R.id.step_indicator_4);

		stepLabel1 = (TextView) findViewById(R.id.tab_1);
		stepLabel2 = (TextView) findViewById(R.id.tab_2);
		stepLabel3 = (TextView) findViewById(R.id.tab_3);
		stepLabel4 = (TextView) findViewById(R.id.tab_4);

		// set the FIRST step screen
		if (savedInstanceState == null) {
			// On recreation the fragment manager restores its own back stack, so the first step is
			// added only on a fresh start and no duplicate is stacked.
			loadInitialStep();
		}
	}

	/**
	 * Shows the calculate step when a specific goal type is set, otherwise the plan detail step.
	 */
	public void loadInitialStep() {
		// A null key, or "other" in any case, goes to step 2. Any other non-null key goes to step
		// 1.
		if (goalMetadata != null && goalMetadata.getKey() != null
				&& !goalMetadata.getKey().equalsIgnoreCase("other")) {
			showCalculateStep();
		} else {
			showPlanDetailStep(null, null);
		}
	}

	/**
	 * Handles step-wise back navigation; exits the flow from the first step.
	 */
	public void navigateBack() {
		try {

			// The top fragment in the shared container identifies the current step. Each pop
			// removes one showFragment transaction, and the indicator is set to the step below.
			Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

			if (currentFragment instanceof GoalCreateFragment) {
				getSupportFragmentManager().popBackStackImmediate();
				// Leaving step 4 goes back to account select, which is step 3.
				updateStepIndicator(3);

			} else if (currentFragment instanceof GoalAccountSelectFragment) {
				getSupportFragmentManager().popBackStackImmediate();
				updateStepIndicator(2);

			} else if (currentFragment instanceof GoalPlanDetailFragment) {

				// If a specific goal type is set, go back to the calculate step; otherwise exit

				if (goalMetadata != null && goalMetadata.getKey() != null
						&& !goalMetadata.getKey().equalsIgnoreCase("other")) {

					// Popping plan detail uncovers the calculate fragment beneath it, which is
					// then told that it was reached by going back.
					getSupportFragmentManager().popBackStackImmediate();

					updateStepIndicator(1);
					Fragment metaDataFragment = getSupportFragmentManager().findFragmentById(
							R.id.fragment_container);
					if (metaDataFragment instanceof GoalMetataCalculateFragment) {
						((GoalMetataCalculateFragment) metaDataFragment).setFromBackNavigation(true);
					}
				}

				else {
					finish();
				}

			} else {
				// Any other top fragment, including the calculate step, ends the activity.
				finish();
			}

		} catch (Exception ex) {
			// An exception here is only logged, and the current step stays on screen.
			LogUtil.info(log, "navigateBack()...");
		}
	}

	/** Central place for showing fragments - ALL fragments use same container ID */
	public void showFragment(Fragment fragment) {
		if (fragment != null) {
			// Uses add rather than replace, so earlier step fragments stay in the container under
			// the new one and show again when the back stack is popped. Null fragments are
			// ignored.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment)
					.addToBackStack(fragment.getTag())
					.commit();
		}
	}

	/**
	 * Steps before `step` are marked completed with dark labels. `step` itself is marked current
	 * with the primary light label. Later steps stay plain with grey labels. A value outside 1 to
	 * 4 changes only the progress visibility.
	 */
	public void updateStepIndicator(int step) {
		/* progress is shown only for a specific goal type */
		if (goalMetadata != null && goalMetadata.getKey() != null
				&& !goalMetadata.getKey().equalsIgnoreCase("other")) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.GONE);
		}

		if (step == 1) {
			stepIndicator1.setBackgroundResource(R.drawable.bg_step_indicator_current);
			stepIndicator2.setBackgroundResource(R.drawable.bg_step_indicator);
			stepIndicator3.setBackgroundResource(R.drawable.bg_step_indicator);
			stepIndicator4.setBackgroundResource(R.drawable.bg_step_indicator);

			stepLabel1.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
			stepLabel2.setTextColor(getResources().getColor(R.color.greyColor));
			stepLabel3.setTextColor(getResources().getColor(R.color.greyColor));
			stepLabel4.setTextColor(getResources().getColor(R.color.greyColor));

		} else if (step == 2) {

			stepIndicator1.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator2.setBackgroundResource(R.drawable.bg_step_indicator_current);
			stepIndicator3.setBackgroundResource(R.drawable.bg_step_indicator);
			stepIndicator4.setBackgroundResource(R.drawable.bg_step_indicator);

			stepLabel1.setTextColor(getResources().getColor(R.color.textColorBlackDark));
			stepLabel2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
			stepLabel3.setTextColor(getResources().getColor(R.color.greyColor));
			stepLabel4.setTextColor(getResources().getColor(R.color.greyColor));
		} else if (step == 3) {
			stepIndicator1.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator2.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator3.setBackgroundResource(R.drawable.bg_step_indicator_current);
			stepIndicator4.setBackgroundResource(R.drawable.bg_step_indicator);

			stepLabel1.setTextColor(getResources().getColor(R.color.textColorBlackDark));

			stepLabel2.setTextColor(getResources().getColor(R.color.textColorBlackDark));
			stepLabel3.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
			stepLabel4.setTextColor(getResources().getColor(R.color.greyColor));
		} else if (step == 4) {
			stepIndicator1.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator2.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator3.setBackgroundResource(R.drawable.bg_step_indicator_completed);
			stepIndicator4.setBackgroundResource(R.drawable.bg_step_indicator_current);

			stepLabel1.setTextColor(getResources().getColor(R.color.textColorBlackDark));
			stepLabel2.setTextColor(getResources().getColor(R.color.textColorBlackDark));
			stepLabel3.setTextColor(getResources().getColor(R.color.textColorBlackDark));
			stepLabel4.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
		}
	}

	public void showAccountSelectStep(GoalMetadata metadata, HashMap params) {
		this.goalMetadata = metadata;
		this.goalParams = params;

		// The account and balance flag passed here are the ones last given to showCreateGoalStep,
		// so a new account screen opens with the earlier choice.
		GoalAccountSelectFragment fragment = GoalAccountSelectFragment.newInstance(metadata, selectedAccount, useInitialBalance);

		showFragment(fragment);
		updateStepIndicator(3);
	}

	public void showCalculateStep() {
		// Step 1 needs only the metadata from the launching intent.
		GoalMetataCalculateFragment fragment = GoalMetataCalculateFragment.newInstance(goalMetadata);
		showFragment(fragment);

		updateStepIndicator(1);
	}

	public void showCreateGoalStep(AccountModel accountModel, boolean useBalance) {
		this.selectedAccount = accountModel;
		this.useInitialBalance = useBalance;

		// Step 4 collects everything the earlier steps saved on the activity, plus the account and
		// balance flag given here.
		GoalCreateFragment fragment = GoalCreateFragment.newInstance(goalMetadata, goalParams, planName, accountModel, useBalance);
		showFragment(fragment);
		updateStepIndicator(4);
	}

	public void showPlanDetailStep(HashMap goalParams, String planName) {
		// Overwrites the stored params and plan name. loadInitialStep passes null for both.
		this.goalParams = goalParams;
		this.planName = planName;

		GoalPlanDetailFragment fragment = GoalPlanDetailFragment.newInstance(goalMetadata, goalParams);
		showFragment(fragment);
		updateStepIndicator(2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar up arrow behaves the same as the back key.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
