/*
 * Hosts the budget review screen by reading an optional "budget_obj" model and "edit_type" code
 * from the launching intent, choosing the title, and placing CreateReviewBudgetFragment in
 * R.id.container. The toolbar Up button and the system back gesture both go through navigateBack,
 * so both behave the same way.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.BudgetModel;

public class CreateReviewBudgetActivity extends AppCompatBaseActivity {

	private final static Logger logger = LoggerFactory.getLogger(CreateReviewBudgetActivity.class);

	private Toolbar toolbar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_review_budget);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		BudgetModel budgetModel = null;
		Integer editOperationType = null;
		
		Intent callingIntent = getIntent();
		if(callingIntent != null) {
			if(getIntent().hasExtra("budget_obj")) {
				budgetModel = (BudgetModel) getIntent().getSerializableExtra("budget_obj");
			}
			if (getIntent().hasExtra("edit_type")) {
				// The -1 default is never returned because hasExtra was checked first; a non-null
				// editOperationType is what marks edit mode here and in the fragment.
				editOperationType = getIntent().getIntExtra("edit_type", -1);
			}
		}

		if (editOperationType != null) {
			setTitle(this.getString(R.string.title_review_budget_changes));
		} else {
			setTitle(this.getString(R.string.title_review_budget));
		}
		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			startCreateReviewBudgetFragment2(budgetModel, editOperationType);
		}
		registerBackCallback();
	}

	static void handleBackPress(CreateReviewBudgetActivity activity) {
		activity.navigateBack();
	}

	private void navigateBack() {
		// The review fragment itself is on the back stack, so a count of 1 means only it remains;
		// popping it would leave an empty container, so the activity finishes instead.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	void registerBackCallback() {
		// The callback is enabled from the start and is tied to this activity's lifecycle, so it
		// replaces the default back handling.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				CreateReviewBudgetActivity.handleBackPress(CreateReviewBudgetActivity.this);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void startCreateReviewBudgetFragment2(BudgetModel budgetModel, Integer editOperationType) {
		LogUtil.info(logger, "startCreateReviewBudgetFragment()...start ");
		try {
			CreateReviewBudgetFragment f = CreateReviewBudgetFragment.newInstance(budgetModel, editOperationType);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, f);
			// This entry is why navigateBack compares the count against 1 rather than 0.
			ft.addToBackStack(null);
			ft.commit();

		} catch (Exception ex) {
			LogUtil.error(logger, "startCreateReviewBudgetFragment()...unknown exception.", ex);
		}
	}
}
