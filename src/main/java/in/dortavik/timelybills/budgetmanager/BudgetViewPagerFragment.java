/*
 * Shows the budget tab's pages in a ViewPager2 tied to a TabLayout, one title per page. The page
 * opened comes from the "tab" argument when newInstance got one, otherwise from the static
 * selectedTab. Every page change overwrites selectedTab, so the next instance made in the same
 * process reopens the page shown last.
 */
package in.dortavik.timelybills.budgetmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Date;

import app.budget.adapter.BudgetPagerAdapter;
import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.FragmentBudgetViewpagerBinding;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The budget tab of the start screen: the pages of BudgetPagerAdapter (budgets, goals, summary)
 * under tabs. Screens that return to this tab name the page with the "tab" extra.
 */
public class BudgetViewPagerFragment extends Fragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(BudgetViewPagerFragment.class);

    /**
     * Page indexes in the order of the titles array built in onViewCreated; several of these names
     * share index 0.
     */
    public static final int BUDGET_TAB = 0;
    public static final int BUDGET_TAB_INDEX = BUDGET_TAB;
    public static final int DEFAULT_TAB = BUDGET_TAB;
    /** A family (group) budget shows in the budget list. */
    public static final int F_GROUP = BUDGET_TAB;
    public static final int TAB_TYPE_GOALS = 1;
    public static final int G = TAB_TYPE_GOALS;
    public static final int TAB_TYPE_SUMMARY = 2;

    /** The page last shown, so that screens opened from it return to the same page. */
    public static int selectedTab = DEFAULT_TAB;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    private FragmentBudgetViewpagerBinding binding = null;

    /**
     * A null tab leaves the arguments unset, and onViewCreated then falls back to selectedTab. For
     * example, newInstance(2) opens the summary page, while newInstance(null) opens whichever page
     * was shown last.
     */
    public static BudgetViewPagerFragment newInstance(Integer tab) {
        BudgetViewPagerFragment fragment = new BudgetViewPagerFragment();
        if (tab != null) {
            Bundle args = new Bundle();
            args.putInt("tab", tab);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBudgetViewpagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            int tab = selectedTab;
            // A passed tab wins over selectedTab; the default here applies only if the key holds
            // no int.
            if (getArguments() != null && getArguments().containsKey("tab")) {
                tab = getArguments().getInt("tab", DEFAULT_TAB);
            }
            // The tab mediator below indexes these titles by page position, so their order must
            // match the pages of BudgetPagerAdapter.
            final String[] titles = {getString(R.string.tab_budget), getString(R.string.card_title_goals),
                    getString(R.string.text_summary)};
            binding.budgetpager.setAdapter(new BudgetPagerAdapter(this, new Date(), 1));
            new TabLayoutMediator(binding.tabLayout, binding.budgetpager,
                    (t, position) -> t.setText(titles[position])).attach();
            binding.budgetpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    selectedTab = position;
                }
            });
            // An index outside 0..2 is ignored and the pager stays on its first page; false jumps
            // there without a scroll animation.
            if (tab >= 0 && tab < titles.length) {
                binding.budgetpager.setCurrentItem(tab, false);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onViewCreated()...unknown exception:", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the fragment from holding on to the destroyed view hierarchy.
        binding = null;
    }
}
