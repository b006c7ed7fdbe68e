/*
 * Hosts the referral screen and decides whether its contact list may read the device's contacts
 * before showing it. onCreate either shows ContactListFragment at once or asks for READ_CONTACTS.
 * onRequestPermissionsResult shows the fragment on a grant. On the first refusal it shows a
 * rationale dialog, and after that dialog has been seen the fragment opens whatever the answer.
 * The back key and the toolbar's up arrow both end the activity through goBack.
 */
package in.dortavik.timelybills.referuser;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.referuser.fragment.ContactListFragment;

public class ReferUserActivity extends AppCompatBaseActivity {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReferUserActivity.class);

	/**
	 * Static, so once the rationale has been shown it stays true for every later instance of this
	 * activity in the same process. From then on, onCreate skips the permission check and opens
	 * the list directly.
	 */
	private static boolean rationaleShown = false;
	private String[] permissions = { Manifest.permission.READ_CONTACTS };
	private int requestCode = 1;

	private void goBack() {
		LogUtil.info(LOGGER, "goBack()...start ");
		try {
			// Any failure of the default back handling is swallowed, so the finish call below
			// still runs.
			super.onBackPressed();
		} catch (Throwable th) {
		}
		finish();
	}

	private void requestContactsPermission() {
		ActivityCompat.requestPermissions(ReferUserActivity.this,
				permissions,
				requestCode);
	}

	private void showPermissionRationale() {
		rationaleShown = true;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.permission_rationale_contact);
		builder.setPositiveButton(R.string.lbl_btn_allow, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				requestContactsPermission();
			}
		});
		builder.setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				// Declining still opens the contact list; the fragment then checks the permission
				// itself when it loads.
				startContactListFragment();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	public boolean hasContactsPermission(Activity currentActivity) {
		return ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED;
	}

	public void startContactListFragment() {
		LogUtil.info(LOGGER, "startContactListFragment()...start ");
		try {
			ContactListFragment contactListFragment = ContactListFragment.newInstance();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.refer_user_content_fragment, contactListFragment)
					.commit();
		} catch (final Exception e) {
			LogUtil.error(LOGGER, "startContactListFragment()...unknown exception.", e);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_user);

		Toolbar toolbar = (Toolbar) findViewById(R.id.refer_user_content_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// After the rationale has been seen, the list opens even without the permission, so the
		// user is not asked again.
		if (rationaleShown) {
			startContactListFragment();
		} else if (hasContactsPermission(this)) {
			startContactListFragment();
		} else {
			requestContactsPermission();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			goBack();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,
				permissions,
				grantResults);
		if (requestCode == this.requestCode) {
			boolean allPermissionsGranted = false;
			// Only READ_CONTACTS is requested, so grantResults normally holds one entry and the
			// flag becomes its outcome. An empty or null array, as when the request is
			// interrupted, leaves the flag false and goes down the refusal path.
			if (grantResults != null && grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					int grantResult = grantResults[i];
					allPermissionsGranted = (grantResult == PackageManager.PERMISSION_GRANTED);
				}
			}
			if (allPermissionsGranted) {
				startContactListFragment();
			} else if (!rationaleShown) {
				showPermissionRationale();
			} else {
				startContactListFragment();
			}
		}
	}
}
