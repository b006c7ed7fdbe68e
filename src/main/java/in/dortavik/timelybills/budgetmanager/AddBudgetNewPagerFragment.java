/*
 * Shows the budget editing pages in a ViewPager2 with tabs and opens it on a requested tab.
 * newInstance packs the values into arguments, leaving out null numbers and flags, and
 * onViewCreated unpacks them into fields, builds the pager adapter from them and links tabs to
 * pages with titles from a string array. Moving to the requested tab and tinting the indicator are
 * posted to run after this setup. getCategoryBudgetFragment lets the host activity reach the
 * category budget page when handling back presses.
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

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.IconUtils;

import app.log.LogUtil;

import app.budget.adapter.AddBudgetPagerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import java.util.Date;
import java.util.List;

public class AddBudgetNewPagerFragment extends AbstractFragmentV4 {
    private static final Logger LOG = LoggerFactory.getLogger(AddBudgetNewPagerFragment.class);
    /**
     * Requested tab numbered from 1; setCurrentTab turns it into a zero-based page index.
     */
    private int initialTab = 1;
    private String[] tabTitles;
    private ViewPager2 viewPager;
    private AddBudgetPagerAdapter pagerAdapter;

    private TabLayout tabLayout;
    private Date date = null;
    private String itemId = null;
    private Integer editType = null;
    private Integer transactionType = null;
    private Boolean isFamilyShare = null;


    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // The title array needs an entry for every page position the adapter reports, or this
        // index goes out of bounds.
        tab.setText(tabTitles[position]);
    }

    public static AddBudgetNewPagerFragment newInstance(String itemId, Date date,
                                                        int initialTab, Integer editType, Integer transactionType, Boolean isFamilyShare) {
        AddBudgetNewPagerFragment fragment = new AddBudgetNewPagerFragment();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        args.putSerializable("date", date);
        args.putInt("tab", initialTab);

        // Null values are left out so the receiver's containsKey checks keep its field null, since
        // a stored int cannot carry null.
        if (editType != null) {
            args.putInt("edit_type", editType);
        }
        if (transactionType != null) {
            args.putInt("transaction_type", transactionType);
        }
        if (isFamilyShare != null) {
            args.putBoolean("is_family_share", isFamilyShare);
        }

        fragment.setArguments(args);
        return fragment;
    }

    private void setCurrentTab(int currentTab) {
        // Maps tabs 1, 2 and 3 to pages 0, 1 and 2; any other value leaves the pager on its
        // current page.
        if (currentTab == 1) {
            viewPager.setCurrentItem(0);
        } else if (currentTab == 2) {
            viewPager.setCurrentItem(1);
        } else if (currentTab == 3) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_budget_new_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewPager);
        tabTitles = getActivity().getResources().getStringArray(R.array.array_add_budget_tabs);
        int tab = 1;
        if (getArguments() != null) {
            if (getArguments().containsKey("tab")) {
                try {
                    // A missing or unreadable value keeps the default of tab 1.
                    tab = getArguments().getInt("tab", 1);
                } catch (Exception pe) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", pe);
                }
            }
            if (getArguments().containsKey("date")) {
                date = (Date) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("item_id")) {
                itemId = getArguments().getString("item_id");
            }

            if (getArguments().containsKey("edit_type")) {
                editType = getArguments().getInt("edit_type");
            }

            if (getArguments().containsKey("transaction_type")) {
                transactionType = getArguments().getInt("transaction_type");
            }
            if (getArguments().containsKey("is_family_share")) {
                isFamilyShare = getArguments().getBoolean("is_family_share");
            }

        }


        initialTab = tab;
        pagerAdapter = new AddBudgetPagerAdapter(this, initialTab, itemId, date,
                editType, transactionType, isFamilyShare);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = view.findViewById(R.id.tabLayout);


        // The mediator creates one tab per adapter page and names it through bindTabTitle.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab1, position) -> bindTabTitle(tab1, position)).attach();

        // Runs on a later pass of the main message queue, after the adapter and mediator set up
        // above are attached.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                setCurrentTab(initialTab);
                tabLayout.setSelectedTabIndicatorColor(IconUtils.getTextColorRed2(getActivity(), null));
            }
        });
    }

    public AddCategoryBudgetFragment getCategoryBudgetFragment() {
        Fragment targetFragment = null;
        List<Fragment> l = getChildFragmentManager().getFragments();
        // Only page 0 counts: on any other page the loop finds nothing and null is returned, so
        // the activity falls back to its default back handling.
        int currentItem = viewPager.getCurrentItem();
        if (l != null && l.size() > 0) {
            // Returns the first AddCategoryBudgetFragment among this fragment's child fragments,
            // or null when there is none.
            for (Fragment item : l) {
                if ((currentItem == 0) && (item instanceof AddCategoryBudgetFragment)) {
                    targetFragment = item;
                    break;
                }
            }
            if (targetFragment != null) {
                return (AddCategoryBudgetFragment) targetFragment;
            }
        }
        return null;
    }


}
