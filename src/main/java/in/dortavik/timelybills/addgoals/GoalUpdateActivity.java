package in.dortavik.timelybills.addgoals;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.GoalModel;

/**
 * Hosts GoalUpdateFragment for the goal in the "goalmodel" extra. The fragment reopens the detail
 * screen and finishes this activity once the goal is saved.
 */
public class GoalUpdateActivity extends AppCompatBaseActivity {

	private static final Logger log = LoggerFactory.getLogger(GoalUpdateActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal_detail);
		LogUtil.info(log, "onCreate()...start ");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.menu_title_goal_edit));

		GoalModel goalModel = null;
		if (getIntent().hasExtra("goalmodel")) {
			goalModel = (GoalModel) getIntent().getSerializableExtra("goalmodel");
		}
		// Added once; on recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.base_layout, GoalUpdateFragment.newInstance(goalModel))
					.commit();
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
}
