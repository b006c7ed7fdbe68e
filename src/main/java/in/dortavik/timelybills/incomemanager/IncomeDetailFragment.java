package in.dortavik.timelybills.incomemanager;

import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * Fragment showing one income. Its class name keys its back stack entry (see AppCompatBaseActivity.updateBackStack).
 */
public class IncomeDetailFragment extends AbstractFragmentV4 {
}
