/*
 * First step of adding a budget. Hosts the fragment that asks whether the budget is personal or
 * for the family group. When that fragment calls showSelectBudgetTypeFragment,
 * SelectBudgetTypeFragment is swapped in. A launch carrying an intent action counts as external
 * and needs a server signup first. Back and up share navigateBack, which steps through the
 * fragment back stack or leaves the activity.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;

import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;

import java.util.Date;

public class ChoosePersonalFamilyBudgetActivity extends AppCompatBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(ChoosePersonalFamilyBudgetActivity.class);
	private Date date = null;
	private Integer transactionType = -1;
	private int budgetType = -1;
	/**
	 * Set in onCreate when the launching intent has an action. It makes back and up restart the
	 * app at AppStartupActivity instead of returning to a caller.
	 */
	private boolean fromExternalIntent = false;

	/**
	 * The first fragment is also added to the back stack, so a count of 1 means only it is
	 * showing. Popping it would leave an empty container, so the activity finishes instead. With
	 * the type screen on top the count is 2, and back returns to the personal/family choice.
	 */
	private void navigateBack() {
		if (fromExternalIntent) {
			Intent intent = new Intent(this, AppStartupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	private void showChoosePersonalFamilyBudgetFragment() {
		LogUtil.info(logger, "startChoosePersonalFamilyBudgetFragment()...start ");
		try {
			ChoosePersonalFamilyBudgetFragment fragment = ChoosePersonalFamilyBudgetFragment.newInstance(date, transactionType);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.choose_budget_container, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			LogUtil.error(logger, "endChoosePersonalFamilyBudgetFragment()...unknown exception.", e);
		}
	}

	void registerBackCallback() {
		getOnBackPressedDispatcher().addCallback(
			this,
			new OnBackPressedCallback(true) {
				@Override
				public void handleOnBackPressed() {
					navigateBack();
				}
			}
		);
	}

	/**
	 * Called by ChoosePersonalFamilyBudgetFragment. isFamilyShare goes unchanged to the next
	 * fragment, and the entry is stacked so back returns to the choice.
	 */
	public void showSelectBudgetTypeFragment(Boolean isFamilyShare) {
		LogUtil.info(logger, "startSelectBudgetTypeFragment()...start ");
		setTitle(getString(R.string.title_budget_add));
		try {
			SelectBudgetTypeFragment fragment = SelectBudgetTypeFragment.newInstanceWithFamilyShare(isFamilyShare);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.choose_budget_container, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			LogUtil.error(logger, "startSelectBudgetTypeFragment()...unknown exception.", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_budget_type);

		if (getIntent().hasExtra("date")) {
			date = (Date) getIntent().getSerializableExtra("date");
		}
		if (getIntent().hasExtra("transaction_type")) {
			transactionType = getIntent().getIntExtra("transaction_type", -1);
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.title_budget_add));
		budgetType = 2;
		//Start Signup if request from an external app.
		if (getIntent() != null) {
			// Any non-null action counts as an external launch. Without a server signup this
			// activity finishes, opens SignupActivity and returns from onCreate.
			if (getIntent().getAction() != null) {
				fromExternalIntent = true;
				if (!UserSession.isUserSignedUpOnServer()) {
					finish();
					Intent intent = new Intent(this, SignupActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
			}
		}
		registerBackCallback();
		// After recreation the fragment manager restores the existing fragments, so adding one
		// again would stack a duplicate.
		if (savedInstanceState == null) {
			showChoosePersonalFamilyBudgetFragment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
