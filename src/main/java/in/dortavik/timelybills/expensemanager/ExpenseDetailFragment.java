package in.dortavik.timelybills.expensemanager;

import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * Fragment showing one expense. Its class name keys its back stack entry (see AppCompatBaseActivity.updateBackStack).
 */
public class ExpenseDetailFragment extends AbstractFragmentV4 {
}
