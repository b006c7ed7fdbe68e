/*
 * Offers a choice between an expense budget and an income budget, then opens CreateBudgetActivity.
 * An optional family-share flag arrives through the arguments and is read in onViewCreated before
 * the click listeners are attached, so every click can forward it. Expense maps to type 1 and
 * income to type 2.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

public class SelectBudgetTypeFragment extends AbstractFragmentV4 implements View.OnClickListener {
	private static final Logger logger = LoggerFactory.getLogger(SelectBudgetTypeFragment.class);

	private Boolean familyShare = null;

    /**
     * The flag is stored only when non-null, so its absence means the share mode was not chosen
     * and no extra is forwarded.
     */
    public static SelectBudgetTypeFragment newInstanceWithFamilyShare(Boolean familyShare) {
        SelectBudgetTypeFragment fragment = new SelectBudgetTypeFragment();
        Bundle args = new Bundle();
		if (familyShare != null) {
			args.putBoolean("is_family_share", familyShare);
		}
        fragment.setArguments(args);
        return fragment;
    }

	private void launchCreateBudget(int transactionType) {
		Intent intent = new Intent(getActivity(), CreateBudgetActivity.class);
		// A negative type would omit the extra; the two click paths only pass 1 or 2.
		if (transactionType >= 0) {
			intent.putExtra("transaction_type", transactionType);
		}
		if (familyShare != null) {
			intent.putExtra("is_family_share", familyShare);
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.layout_budget_expense) {
			launchCreateBudget(1);
		} else if (viewId == R.id.layout_budget_income) {
			launchCreateBudget(2);
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_budget_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args!= null && args.containsKey("is_family_share")) {
			// The false default is never used because containsKey was checked first.
			familyShare = args.getBoolean("is_family_share", false);
		}

		LinearLayout layoutExpense = view.findViewById(R.id.layout_budget_expense);
		LinearLayout layoutIncome = view.findViewById(R.id.layout_budget_income);

		layoutExpense.setOnClickListener(this);
		layoutIncome.setOnClickListener(this);

    }
}
