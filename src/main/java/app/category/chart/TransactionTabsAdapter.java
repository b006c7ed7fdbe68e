/*
 * Supplies a ViewPager2 with five fixed pages built from the start date, category id, category
 * name and filter captured at construction. Pages 0 and 1, and any out-of-range position, build
 * the same category transaction page from the date and id. Page 2 is a daily view that also takes
 * the name and filter, page 3 a monthly view with the filter, and page 4 the recurring
 * transactions sheet, which takes no arguments. FragmentStateAdapter creates pages on demand and
 * the fields have no setters, so each page reads the values given to the constructor.
 */
package app.category.chart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.expensemanager.CategoryTransactionFragment;
import in.dortavik.timelybills.expensemanager.DailyTransactionFragment;
import in.dortavik.timelybills.expensemanager.MonthlyTransactionFragment;
import in.dortavik.timelybills.expensemanager.bottomdialog.RecurringTrnxBottomSheetDialog;
import in.dortavik.timelybills.model.FilterModel;

import java.util.Date;

public class TransactionTabsAdapter extends FragmentStateAdapter {
    /**
     * Each adapter keeps its own startDate for the pages it builds later.
     */
    private Date startDate;
    /**
     * Passed only to the daily and monthly pages.
     */
    private FilterModel filter;
    private Integer categoryId;
    /**
     * Used only by the daily page.
     */
    private String categoryName;

    public TransactionTabsAdapter(@NonNull Fragment fragment,
                                  Date startDate,
                                  Integer categoryId,
                                  String categoryName,
                                  FilterModel filter) {
        super(fragment);
        this.startDate = startDate;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.filter = filter;
    }

    @Override
    public int getItemCount() { return 5; } // 0..4

    @NonNull @Override
    public Fragment createFragment(int pos) {
        switch (pos) {

            // Pages 0 and 1 are built from identical arguments.
            case 0:
                return CategoryTransactionFragment.newInstance(
                        this.startDate,
                        this.categoryId
                );

            case 1:
                return CategoryTransactionFragment.newInstance(
                        this.startDate,
                        this.categoryId
                );

            case 2:
                return DailyTransactionFragment.newInstance(
                        this.startDate,
                        this.categoryId,
                        this.categoryName,
                        this.filter
                );
            case 3:
                return MonthlyTransactionFragment.newInstance(
                        this.startDate,
                        this.categoryId,
                        this.filter
                );

            case 4:
                // Receives none of the adapter's fields.
                return RecurringTrnxBottomSheetDialog.newInstance();

            default:
                return CategoryTransactionFragment.newInstance(
                        this.startDate,
                        this.categoryId
                );

        }
    }
}
