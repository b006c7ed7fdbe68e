package in.dortavik.timelybills.budgetmanager;

import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * Fragment listing the budgets. Its class name keys its back stack entry (see AppCompatBaseActivity.updateBackStack).
 */
public class BudgetListFragment extends AbstractFragmentV4 {
}
