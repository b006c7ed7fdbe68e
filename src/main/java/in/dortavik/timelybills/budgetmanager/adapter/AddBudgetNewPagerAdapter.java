/*
 * Supplies the three pages of a ViewPager2 add-budget screen: position 0 builds a category budget
 * page, 1 a weekly one and 2 a monthly one. The record id passed to the constructor reaches only
 * the page whose number matches tabType, so the other two pages open with no id. Every page gets
 * the same selected date, and the category and monthly pages also get the edit type.
 */
package in.dortavik.timelybills.budgetmanager.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.budgetmanager.AddCategoryBudgetFragment;
import in.dortavik.timelybills.budgetmanager.AddMonthlyBudgetFragment;
import in.dortavik.timelybills.budgetmanager.AddWeeklyBudgetFragment;

import java.util.Date;

public class AddBudgetNewPagerAdapter extends FragmentStateAdapter {

    private Date selectedDate = null;
    private String transactionId=null;
    private Integer editType=null;
    // 1 = category, 2 = weekly, 3 = monthly
    private int tabType = 1;

    public AddBudgetNewPagerAdapter(Fragment fragment,int type,String id, Date date, Integer et) {
        super(fragment);
        tabType = type;
        selectedDate = date;
        transactionId = id;
        editType = et;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;

        switch (position)
        {
            case 0:
                // Example: with tabType 2 and id "x", this page gets null and only position 1
                // receives "x".
                fragment = AddCategoryBudgetFragment.newInstance(tabType == 1 ? transactionId : null, selectedDate,editType);
                break;
            case 1:
                fragment = AddWeeklyBudgetFragment.newInstance(tabType == 2 ? transactionId : null, selectedDate);
                break;
            case 2:
                fragment = AddMonthlyBudgetFragment.newInstance(tabType == 3 ? transactionId : null, selectedDate,editType);
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the cases in createFragment, since ViewPager2 asks only for
        // positions 0 up to this count minus one.
        return 3;
    }

}
