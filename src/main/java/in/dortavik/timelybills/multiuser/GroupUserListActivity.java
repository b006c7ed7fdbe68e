/*
 * Shows the family member list and decides where back navigation leads. onCreate sets up the
 * toolbar, records the nav_family_group extra if present and shows the list fragment. onNewIntent
 * shows the fragment again when the intent carries view_updated as true, which is how returning
 * from the invite screen refreshes the list. Back and up close this screen when a family group was
 * passed in; otherwise they go to signup.
 */
package in.dortavik.timelybills.multiuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

public class GroupUserListActivity extends AppCompatBaseActivity {

	private final static Logger log = LoggerFactory.getLogger(GroupUserListActivity.class);
	/**
	 * Boxed so it can be null before any intent arrives; onNewIntent resets it to false and then
	 * reads the extra.
	 */
	private Boolean viewUpdated;
	/**
	 * Stays null unless the launching intent carried nav_family_group; only its nullness is ever
	 * tested.
	 */
	private String familyGroup;

	/*
	* Show GroupUserListFragment.
	*/
	private void startGroupUserListFragment() {
		LogUtil.info(log,"startGroupUserListFragment()...start ");
		try {
			GroupUserListFragment groupUserListFragment = GroupUserListFragment.newInstance();
			// replace swaps out any earlier list fragment, so a repeat call reloads the list. Each
			// call also adds a back-stack entry, but back is overridden to finish the activity
			// instead of popping entries.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.activity_multiuser_fragment_container, groupUserListFragment)
					.addToBackStack(GroupUserListFragment.class.toString())
					.commit();
		} catch (Exception ex) {
			LogUtil.error(log, "startGroupUserListFragment()...unknown exception.", ex);
		}
	}

	private void returnToSignup() {
		viewUpdated = true;
		this.finish();
		// Same rule as the invite fragment uses: a plain start when a callback activity name is
		// set, otherwise CLEAR_TOP and SINGLE_TOP with the view_updated extra.
		if (callbackActivityName != null) {
			startActivity(new Intent(this, SignupActivity.class));
		} else {
			Intent goToDashboard = new Intent(this, SignupActivity.class);
			goToDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goToDashboard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			goToDashboard.putExtra("view_updated", viewUpdated);
			startActivity(goToDashboard);
		}
	}

	/*
	    *(non-Javadoc)
	    *@see android.app.Activity#onBackPressed()
	   */
	@Override
	public void onBackPressed() {
		LogUtil.info(log, "onBackPressed()...start ");
		if(familyGroup != null){
			this.finish();
		}else {
			returnToSignup();
		}
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		setContentView(R.layout.activity_group_user_list);
		LogUtil.info(log, "onCreate()...start ");
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.holder_toolbar); 
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent().getStringExtra("nav_family_group") != null) {
			familyGroup =  getIntent().getStringExtra("nav_family_group");
		}

		startGroupUserListFragment();
	}
	/*
       * (non-Javadoc)
       * @see android.app.Activity#onNewIntent()
       */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info(log, "onNewIntent()...start ");
		viewUpdated = false;
		if(intent != null){
			try{
				viewUpdated = intent.getBooleanExtra("view_updated", false);
			}catch(Exception ex){
				LogUtil.error(log, "onNewIntent()...unknown exception while getting arguments.", ex);
			}
		}
		if(viewUpdated != null && viewUpdated){
			startGroupUserListFragment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// up button in the toolbar clicked; go back
			onBackPressed();
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	} 
}
