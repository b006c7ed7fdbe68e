/*
 * Hosts the budget-creation screen: it reads an optional income amount from the launching intent
 * and places an AddNewBudgetFragment in the container, preset with that income when it is
 * positive. Back presses pop the fragment back stack first and leave the activity only when the
 * stack is empty.
 */
package in.dortavik.timelybills.budgetmanager.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.budget2.BudgetViewModel;
import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.onboarding.budget.AddNewBudgetFragment;

public class DashboardCreateBudgetActivity extends AppCompatBaseActivity {

	private static final Logger LOG = LoggerFactory.getLogger( DashboardCreateBudgetActivity.class);

	/**
	 * Static, so it outlives this activity instance and is replaced on each onCreate.
	 */
	private static BudgetViewModel viewModel = null;
	private double incomeAmount = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_budget_page);

		if (getIntent() != null
				&& getIntent().hasExtra("income_amount")) {
			// A missing extra leaves 0, which openBudgetFragment2 treats as no income.
			this.incomeAmount = getIntent().getDoubleExtra("income_amount", 0);
		}

		viewModel = new ViewModelProvider(this).get(BudgetViewModel.class);

		// Only on a fresh start; after recreation the FragmentManager restores the fragment
		// itself, and adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			openBudgetFragment2();
		}

	}


	private void openBudgetFragment2() {
		LogUtil.info(LOG, "openBudgetFragment()...start...");
		try {
			Fragment fragment = null;

			// Zero or negative incomes fall through to the plain newInstance.
			if(this.incomeAmount > 0) {
				fragment = AddNewBudgetFragment.newInstanceWithIncome(this.incomeAmount, true);
				LogUtil.info(LOG, "openBudgetFragment()...with income: " + this.incomeAmount);
			} else {
				fragment = AddNewBudgetFragment.newInstance();
				LogUtil.info(LOG, "openBudgetFragment()...without income");
			}


			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The four animations are, in order, enter, exit, pop enter and pop exit.
			ft = ft.setCustomAnimations(R.anim.slide_left_to_zero, R.anim.slide_zero_to_left
					,R.anim.slide_in_from_right, R.anim.slide_out_from_left);


			// The replace is not added to the back stack, so Back with no other entries finishes
			// the activity.
			ft.replace(R.id.budget_fragment_container, fragment);
			ft.commit();
		}
		catch(Exception ex) {
			LogUtil.error(LOG, "openBudgetFragment()...exception ", ex);
		}

		LogUtil.info(LOG, "openBudgetFragment()...exit...");
	}



	@Override
	public void onBackPressed() {
		int backCount = getSupportFragmentManager().getBackStackEntryCount();

		if (backCount == 0) {
			super.onBackPressed();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}
}
