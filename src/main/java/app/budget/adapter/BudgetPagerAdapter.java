/*
 * Supplies the three pages of a ViewPager2 in order: a budget list for a date and month offset, a
 * goal list, and a budget summary for a date.
 */
package app.budget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.addgoals.GoalListFragment;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetListNewFragment;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetSummaryFragmentNew;

import java.util.Date;

public class BudgetPagerAdapter extends FragmentStateAdapter {

    private Date date;
    private int monthOffset;

    public BudgetPagerAdapter(@NonNull Fragment fragment,Date date, int monthOffset) {
        super(fragment);
        this.date = date;
        this.monthOffset = monthOffset;
    }

    /**
     * The date is read only inside createFragment, so pages that have already been created keep
     * the date they were built with.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int getItemCount() {
        // This must stay in step with the cases in createFragment, which cover positions 0 to 2.
        return 3;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: return BudgetListNewFragment.newInstance(date,monthOffset);
            case 1: return GoalListFragment.newInstance();
            case 2: return BudgetSummaryFragmentNew.newInstance(date);
            default: return null;
        }
    }
}
