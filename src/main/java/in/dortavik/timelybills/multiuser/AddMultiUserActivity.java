/*
 * Hosts the invite-member screen: on creation it sets up the toolbar with an up arrow and shows
 * the invite fragment in the shared container. Both the system back key and the toolbar up arrow
 * close the whole activity.
 */
package in.dortavik.timelybills.multiuser;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

public class AddMultiUserActivity extends AppCompatBaseActivity {
	
	private final static Logger log = LoggerFactory.getLogger(AddMultiUserActivity.class);

	  /*
    * Show AddMultiUserFragment
    */
	private void startAddMemberFragment() {
		LogUtil.info(log,  "startAddMemberFragment()...start ");
		try {
			AddMultiUserFragment addMemberFragment = AddMultiUserFragment.newInstance();
			super.setTitle(getResources().getString(R.string.label_add_member));
			
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.activity_multiuser_fragment_container, addMemberFragment)
			.addToBackStack(AddMultiUserFragment.class.toString())
			.commit();
		} catch(Exception ex){
			LogUtil.error(log, "startAddMemberFragment()...unknown exception.", ex);
		}
	}

	@Override
	public void onBackPressed() {
		LogUtil.info(log, "onBackPressed()...start ");
		// Finishes outright instead of letting the default handler pop the single back-stack entry
		// added when the fragment was shown, which would leave the container empty.
		this.finish();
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
		// getSupportActionBar is non-null here because the toolbar was just installed as the
		// action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs after setContentView, because the transaction needs the fragment container from
		// that layout to exist.
		startAddMemberFragment();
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
