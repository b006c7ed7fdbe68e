/*
 * Supplies a ViewPager2 with four fixed pages that all share the start date, date summary and
 * necessity filter captured at construction. Page 0 and any out-of-range position build a
 * cash-flow detail page. Pages 1 and 2 build the spending and trend insights for the category id,
 * and page 3 builds a transaction list using the label and a separate list filter.
 * FragmentStateAdapter calls createFragment as pages are needed, and the fields have no setters,
 * so every page reads the constructor's values.
 */
package app.category.chart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import in.dortavik.timelybills.cashflow.CashflowDetailFragment;
import in.dortavik.timelybills.expensemanager.TransactionListFragment;
import in.dortavik.timelybills.expensemanager.spending.SpendingInsightsFragment;
import in.dortavik.timelybills.expensemanager.trend.TrendInsightsFragment;
import in.dortavik.timelybills.model.FilterModel;

import java.util.Date;

import app.cashflow.CashflowDateModel;

public class InsightsTabsAdapter extends FragmentStateAdapter {
    /**
     * Start date for the pages built by this adapter.
     */
    private Date startDate;
    private Integer categoryId;
    /**
     * Passed only to the transaction list page.
     */
    private String label;
    private CashflowDateModel summary;
    private FilterModel necessityFilter;

    /**
     * Used only by page 3; the other pages get necessityFilter.
     */
    private FilterModel listFilter;

    public InsightsTabsAdapter(@NonNull Fragment fragment, Date startDate, Integer id,
                               String label, CashflowDateModel dateSummary,
                               FilterModel necessityFilter,
                               FilterModel listFilter) {
        super(fragment);
        this.startDate = startDate;
        this.categoryId = id;
        this.label = label;
        this.summary = dateSummary;
        this.necessityFilter = necessityFilter;
        this.listFilter = listFilter;

    }

    /**
     * Passes the adapter's date summary and a true flag along with the start and end arguments;
     * createFragment always passes -1 for both.
     */
    public Fragment createCashflowDetail(Date date, int start, int end, FilterModel necessityFilter) {
        return CashflowDetailFragment.newInstance(date, this.summary,
                necessityFilter, true, start, end);
    }

    @Override
    public int getItemCount() { return 4; } // 0..3

    @NonNull @Override
    public Fragment createFragment(int pos) {
        switch (pos) {
            case 0:
                return createCashflowDetail(startDate, -1, -1, necessityFilter);
            case 1:
                return SpendingInsightsFragment.newInstance(startDate,
                        categoryId, summary, necessityFilter);
            case 2:
                return TrendInsightsFragment.newInstance(startDate, categoryId,
                        summary, necessityFilter);

            case 3:
                return TransactionListFragment.newInstance(startDate, categoryId, label, listFilter);

            default:
                return createCashflowDetail(startDate, -1, -1, necessityFilter);
        }
    }
}
