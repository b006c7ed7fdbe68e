/*
 * Supplies the two pages of a ViewPager2 category screen: position 0 builds the expense category
 * list fragment and position 1 the income one, each through newInstance with a label string.
 * getItemCount fixes the count at 2, so the pager asks only for these two positions.
 */
package in.dortavik.timelybills.category.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.category.CategoryExpenseListFragment;
import in.dortavik.timelybills.category.CategoryIncomeListFragment;

public class CategoryPagerAdapter extends FragmentStateAdapter {

    public CategoryPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment result = null;
        switch (position){
            case 0: result = CategoryExpenseListFragment.newInstance("Expense"); break;
            case 1: result = CategoryIncomeListFragment.newInstance("Income"); break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
