/*
 * Hosts CreateBudgetFragment in either edit or create mode, chosen once in onCreate. A
 * "categoryBudgetData" extra means editing that budget with the given edit type. Otherwise a new
 * budget is created for the transaction type and family share flag from the intent. Back and the
 * up arrow share navigateBack, which walks the fragment back stack before closing.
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
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryBudgetData;

public class CreateBudgetActivity extends AppCompatBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(CreateBudgetActivity.class);

	private Toolbar toolbar = null;

	/**
	 * The first fragment is also pushed to the back stack, so one entry means the form itself is
	 * showing. Finishing here avoids popping to an empty container.
	 */
	private void navigateBack() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	/**
	 * isFamilyShare is null when the intent has no "is_family_share" extra, and it is passed on as
	 * it is.
	 */
	private void showCreateBudgetFragment(Integer transactionType, Boolean isFamilyShare) {
		LogUtil.info(logger, "start startCreateBudgetFragment()...start ");
		try {
			CreateBudgetFragment fragment = CreateBudgetFragment.newInstanceForType(transactionType, isFamilyShare);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.create_budget_container, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			LogUtil.error(logger, "start CreateBudgetFragment()...unknown exception.", e);
		}
	}

	private void showEditBudgetFragment(CategoryBudgetData categoryBudgetData, Integer editType) {
		LogUtil.info(logger, "start startEditBudgetFragment()...start ");
		try {
			CreateBudgetFragment fragment = CreateBudgetFragment.newInstanceForEdit(categoryBudgetData, editType);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.create_budget_container, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			LogUtil.error(logger, "start startEditBudgetFragment()...unknown exception.", e);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_budget);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Defaults for a plain launch: transaction type 1, no family share value, create mode and
		// no edit type.
		Boolean isFamilyShare = null;
		Integer transactionType = 1;
		CategoryBudgetData categoryBudgetData = null;
		Integer editType = null;

		Intent intent = getIntent();
		if (intent != null) {
			if (getIntent().hasExtra("transaction_type")) {
				transactionType = getIntent().getIntExtra("transaction_type", 1);
			}
			if (getIntent().hasExtra("is_family_share")) {
				isFamilyShare = getIntent().getBooleanExtra("is_family_share", false);
			}
			if (getIntent().hasExtra("categoryBudgetData")) {
				categoryBudgetData = (CategoryBudgetData) getIntent().getSerializableExtra("categoryBudgetData");
			}
			if (getIntent().hasExtra("edit_type")) {
				// editType stays null when the extra is missing. EDIT_TYPE_DEFAULT only applies
				// when the extra is present but not stored as an int.
				editType = getIntent().getIntExtra("edit_type", AbstractFragmentV4.EDIT_TYPE_DEFAULT);
			}
		}

		if (categoryBudgetData != null) {
			setTitle(getString(R.string.title_edit_budget));
			// Fragments restored after recreation are kept, so a new one is added only on first
			// creation.
			if (savedInstanceState == null) {
				showEditBudgetFragment(categoryBudgetData, editType);
			}
		} else {
			setTitle(getString(R.string.title_budget_add));
			if (savedInstanceState == null) {
				showCreateBudgetFragment(transactionType, isFamilyShare);
			}
		}
		registerBackCallback();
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
