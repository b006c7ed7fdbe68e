/*
 * Supplies the three pages of a ViewPager2, which are the category, weekly and monthly add-budget
 * fragments, each built through its newInstance from the values given to the constructor.
 * filterType 1, 2 or 3 picks the single page that receives filterValue; every other page gets
 * null.
 */
package app.budget.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.budgetmanager.AddCategoryBudgetFragment;
import in.dortavik.timelybills.budgetmanager.AddMonthlyBudgetFragment;
import in.dortavik.timelybills.budgetmanager.AddWeeklyBudgetFragment;

import java.util.Date;

public class AddBudgetPagerAdapter extends FragmentStateAdapter {
    private int filterType;
    private Date startDate;
    private String filterValue;
    private Integer groupId;
    private Integer recurringId;
    private Boolean includeFlag;

    public AddBudgetPagerAdapter(Fragment fragment, int filterType, String filterValue, Date startDate, Integer groupId, Integer recurringId, Boolean includeFlag) {
        super(fragment);
        this.filterType = filterType;
        this.startDate = startDate;
        this.filterValue = filterValue;
        this.groupId = groupId;
        this.recurringId = recurringId;
        this.includeFlag = includeFlag;
    }

    @Override
    public int getItemCount() {
        // The fixed count must match cases 0 to 2 in createFragment.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // The filter value only goes to the page that matches the filter type
        switch (position) {
            case 0:
                // Example: with filterType 2 this page gets null and page 1 gets filterValue. Only
                // this page receives recurringId; the monthly page gets groupId but not
                // recurringId, and the weekly page gets neither.
                return AddCategoryBudgetFragment.newInstance(filterType == 1 ? filterValue : null, startDate, groupId, recurringId, includeFlag);
            case 1:
                return AddWeeklyBudgetFragment.newInstance(filterType == 2 ? filterValue : null, startDate, includeFlag);
            case 2:
                return AddMonthlyBudgetFragment.newInstance(filterType == 3 ? filterValue : null, startDate, groupId, includeFlag);
            default:
                // Not reached while getItemCount returns 3.
                return null;
        }
    }
}
