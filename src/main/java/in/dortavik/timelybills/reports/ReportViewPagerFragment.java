/*
 * Sets up a ViewPager2 with three report pages and ties it to a TabLayout through
 * TabLayoutMediator, which labels each tab from tabTitle. Page order comes from the TAB_
 * constants, which createFragment and tabTitle both use. A new page therefore needs a new constant
 * and changes to getItemCount, createFragment and tabTitle together. The starting page is read
 * from the arguments only on first creation.
 */
package in.dortavik.timelybills.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.reports.accountreport.ReportForAccountsFragment;
import in.dortavik.timelybills.reports.transactionreport.ReportForTransactionsFragment;
import in.dortavik.timelybills.reports.trendreport.ReportForTrendsFragment;

/**
 * Reports as tabs: transactions, trends and accounts. The "tab" argument picks the page shown
 * first.
 */
public class ReportViewPagerFragment extends AbstractFragmentV4 {

    /**
     * Page positions. ReportViewPagerActivity's tab extra is expected to hold one of these values.
     */
    public static final int TAB_TRANSACTIONS = 0;
    public static final int TAB_TRENDS = 1;
    public static final int TAB_ACCOUNTS = 2;

    public static ReportViewPagerFragment newInstance(int tab) {
        ReportViewPagerFragment fragment = new ReportViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_viewpager, container, false);
        ViewPager2 viewPager = view.findViewById(R.id.reportpager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The adapter is given this fragment, so the pages live in its child fragment manager and
        // follow its lifecycle.
        viewPager.setAdapter(new ReportPagerAdapter(this));
        // attach must come after setAdapter, because the mediator builds the tabs from the
        // adapter's item count and fails without an adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitle(position))).attach();
        if (savedInstanceState == null && getArguments() != null) {
            // false jumps without the scroll animation. The step is skipped on recreation so the
            // restored page stays. ViewPager2 clamps a value outside 0 to 2 to the nearest page.
            viewPager.setCurrentItem(getArguments().getInt("tab", TAB_TRANSACTIONS), false);
        }
        return view;
    }

    /**
     * Any position other than 1 or 2 gets the transactions title, matching the fallback in
     * createFragment.
     */
    private int tabTitle(int position) {
        if (position == TAB_TRENDS) {
            return R.string.label_report_tab_trends;
        } else if (position == TAB_ACCOUNTS) {
            return R.string.label_accounts;
        }
        return R.string.label_report_tab_transactions;
    }

    private static class ReportPagerAdapter extends FragmentStateAdapter {

        ReportPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // Fixed at three, which must match the positions that createFragment and tabTitle
            // handle.
            return 3;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == TAB_TRENDS) {
                return ReportForTrendsFragment.newInstance();
            } else if (position == TAB_ACCOUNTS) {
                return ReportForAccountsFragment.newInstance();
            }
            return ReportForTransactionsFragment.newInstance();
        }
    }
}
