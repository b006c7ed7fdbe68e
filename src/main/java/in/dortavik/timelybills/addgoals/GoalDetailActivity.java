/*
 * Hosts the goal detail screen. It reads a GoalModel and a view_updated flag from the intent and
 * shows GoalDetailFragment in base_layout. On back or home it finishes; if the flag was set, it
 * first relaunches the startup activity on the goal tab. The options menu hides edit for achieved
 * goals, and hides edit and remove when the signed-in user is not the goal's creator. onNewIntent
 * re-reads the extras and rebuilds the fragment only when the new intent sets the flag.
 */
package in.dortavik.timelybills.addgoals;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.log.LogUtil;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.model.GoalModel;

public class GoalDetailActivity  extends AppCompatBaseActivity {


	private static final Logger log = LoggerFactory.getLogger(GoalDetailActivity.class);
	private GoalModel goalModel = null;

	/**
	 * Decides whether leaving this screen relaunches the startup activity so that it reloads the
	 * goal tab.
	 */
	private boolean viewUpdated = false;

	/**
	 * Performs return to application startup activity.
	 */
	private void returnToStartup() {
		// Without the flag the activity simply finishes and returns to whatever was below it.
		if (viewUpdated) {
			Intent intent = new Intent(GoalDetailActivity.this, AppStartupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("view_updated", viewUpdated);
			intent.putExtra("tab", BudgetViewPagerFragment.G);
			intent.putExtra("menu_budget", true);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Each call replaces the container and adds a back stack entry, so repeated calls from
	 * onNewIntent stack entries.
	 */
	public void showDetailFragment() {
		Fragment newFragment = GoalDetailFragment.newInstance(goalModel);
		if (newFragment != null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.base_layout, newFragment)
					.addToBackStack(newFragment.getTag()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		LogUtil.info(log, "onBackPressed()...start ");
		super.onBackPressed();
		// finish runs after the superclass handling even when that handling only popped a
		// fragment, so one back press always leaves this activity.
		returnToStartup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal_detail);
		LogUtil.info(log, "onCreate()...start ");
		// setting app toolbar
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.title_activity_goal_detail));
		
		
		// A missing goalmodel extra leaves goalModel null; the fragment then receives null and the
		// menu skips its visibility checks.
		if (getIntent().hasExtra("goalmodel")) {
			goalModel = (GoalModel) getIntent().getSerializableExtra(
					"goalmodel");
		}
		if (getIntent().hasExtra("view_updated")) {
			this.viewUpdated = getIntent().getBooleanExtra("view_updated",
					false);
		}
		showDetailFragment();
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar's up arrow takes the same path as the back key, including the possible
			// relaunch of the startup activity.
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info(log, "onNewIntent()...start ");

		// The flag is reset first, so a new intent without view_updated does not keep the previous
		// value and does not rebuild the fragment.
		this.viewUpdated = false;
		if (intent != null) {
			try {
				this.viewUpdated = intent.getBooleanExtra("view_updated", false);
				if (intent.hasExtra("goalmodel")) {
					goalModel = (GoalModel) intent.getSerializableExtra(
							"goalmodel");
				}
				LogUtil.info(log, "onNewIntent()...isViewUpdated: " + this.viewUpdated);
			} catch (Exception e) {
				LogUtil.error(log, "onNewIntent()...unknown exception while getting date argument.", e);
			}
		}
		if (this.viewUpdated) {
			showDetailFragment();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fragment_goal_detail_menu, menu);
		if(menu!=null && goalModel!=null){
			// Achieved goals cannot be edited. A goal created by another user can be neither
			// edited nor removed. If either user id is null, both items stay visible.
			if(goalModel.getStatus() == GoalModel.STATUS_ACHIEVED ){
				MenuItem editGoalMenuItem = menu.findItem(R.id.action_goal_edit);
				if(editGoalMenuItem!=null){
					editGoalMenuItem.setVisible(false);
				}
			}
			if(goalModel.getCreatedUserId()!=null && 
					UserSession.getSignedInUserId2()!=null &&
					!goalModel.getCreatedUserId().equals(UserSession.getSignedInUserId2())){
				MenuItem editGoalMenuItem = menu.findItem(R.id.action_goal_edit);
				MenuItem action_goal_remove = menu.findItem(R.id.action_goal_remove);
				if(editGoalMenuItem!=null){
					editGoalMenuItem.setVisible(false);
				}
				if(action_goal_remove!=null){
					action_goal_remove.setVisible(false);
				}
			}
		}
		return true;
	}
	
}
