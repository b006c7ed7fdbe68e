/*
 * Hosts the category screen: a tabbed ViewPager2 whose tab titles come from a string array, plus
 * an options menu item for adding a category. onViewCreated reads the optional 1-based "tab"
 * argument, attaches the pager adapter and TabLayoutMediator, then selects the starting tab in a
 * posted Runnable. The add action depends on the visible page. Page index 1 opens
 * AddCategoryActivity2026 for an income category directly. Any other page first shows a bottom
 * sheet choosing between a group and a sub expense category.
 */
package in.dortavik.timelybills.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import in.dortavik.timelybills.category.adapter.CategoryPagerAdapter;

import app.log.LogUtil;
import app.util.IconUtils;

public class CategoryPagerFragment extends AbstractFragmentV4 {

    private ViewPager2 viewPager;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private CategoryPagerAdapter pagerAdapter;

    /**
     * A 1-based tab number that defaults to 1; selectTab converts it to the 0-based page index.
     */
    private int currentTab = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_viewpager, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(LOGGER, "onCreate()...start ");
        // Without this call the framework does not call onCreateOptionsMenu, so the add action
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.budgetpager);
        tabTitles = getActivity().getResources().getStringArray(R.array.tab_category_item_array);


        if (getArguments() != null && getArguments().containsKey("tab")) {
            try {
                currentTab = getArguments().getInt("tab", 1);
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", ex);
            }
        }

        pagerAdapter = new CategoryPagerAdapter(this);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = view.findViewById(R.id.tab_layout);

        // Set up the TabLayoutMediator
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position)).attach();

        // Select the initial tab
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                selectTab(currentTab);

                tabLayout.setSelectedTabIndicatorColor(IconUtils.getPrimaryColor(getActivity(), null));
            }
        });
    }

    // Method to configure the tab
    private void configureTab(final TabLayout.Tab tab, int position) {
        // Set the tab title
        String title = tabTitles[position];
        // tabTitles needs an entry for every page position the adapter reports, or the array
        // lookup above throws.
        tab.setText(title);
    }

    // Method to select the tab based on the tab ID
    private void selectTab(int tabId) {
        // Only 1 and 2 are mapped, to pages 0 and 1. Any other tab value leaves the pager on its
        // default first page.
        if (tabId == 1) {
            viewPager.setCurrentItem(tabId - 1);
        } else if (tabId == 2) {
            viewPager.setCurrentItem(tabId - 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_category_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_category) {
            showAddOptionDialog();
        }
        // The result of super is returned even when the add action was handled here.
        return super.onOptionsItemSelected(item);
    }

    public void showAddOptionDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        try {


            // Page index 1, the second tab, goes straight to the income add screen without the
            // bottom sheet. A null viewPager falls through to the expense options.
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                startCategoryActivity("Income", false);
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.fragment_select_add_category_option, null);
                    if (view != null) {
                        LinearLayout layoutGroupCategory = (LinearLayout) view.findViewById(R.id.layout_group_category);
                        LinearLayout layoutSubCategory = (LinearLayout) view.findViewById(R.id.layout_sub_category);
                        if (layoutGroupCategory != null) {
                            // Each option dismisses the sheet before starting the activity. The
                            // group option sets create_group_category and the sub option does not.
                            layoutGroupCategory.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    startCategoryActivity("Expense", true);
                                }
                            });
                        }
                        if (layoutSubCategory != null) {
                            layoutSubCategory.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    startCategoryActivity("Expense", false);
                                }
                            });
                        }
                    }
                    dialog.setContentView(view);
                    dialog.show();
                }
            }

        } catch (Throwable th) {
            // Any Throwable while building or showing the sheet is logged and reported with a
            // device-unsupported toast.
            LogUtil.error(LOGGER, "showDialogSelectAddOption()...unknown exception:", th);
            Toast.makeText(getActivity(), R.string.errFeatureNotSupportedDevice, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The create_group_category extra is added only when true, so the sub category path sends no
     * such key at all. Failures to start the activity are only logged.
     */
    private void startCategoryActivity(String categoryType, boolean createGroupCategory) {
        try {
            Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
            if (createGroupCategory) {
                intent.putExtra("create_group_category", true);
            }
            intent.putExtra("category_type", categoryType);
            intent.putExtra("caller_activity", CategoryNewActivity.class.getName());
            getActivity().startActivity(intent);
        } catch (Throwable th) {
            LogUtil.error(LOGGER, "startAddCategoryActivity()...Unknown exception occurred:", th);
        }
    }
}
