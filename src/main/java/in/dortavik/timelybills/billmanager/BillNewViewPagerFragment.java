/*
 * Hosts the bills tabs in a ViewPager2 with a TabLayout, and builds the pager adapter from a date
 * range and account/user filter kept in SharedPreferences. onCreate loads preferences and the
 * filter, onViewCreated builds the adapter and attaches tab titles, and the options menu later
 * wires the filter action and its indicator dot. The filter action opens
 * BillsFilterTabBottomDialog for the current tab's type from TabRegistry, with this fragment as
 * listener. Its onRangeSelected, onFilterApply and onFilterClear callbacks save the choice and
 * replace the adapter so every page is rebuilt. A floating button opens AddTransactionActivity,
 * and setOverdueBadge2 lets callers mark the second tab.
 */
package in.dortavik.timelybills.billmanager;

import app.log.LogUtil;

import adapter.BillPagerAdapter;

import tabs.TabConfig;

import bills.TabRegistry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.CalendarDayUtil;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.StringUtil;

import app.cashflow.CashflowDateModel;

import pdfreport.PreferenceHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.BillsFilterTabBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.reports.BillsReportBottomDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BillNewViewPagerFragment extends AbstractFragmentV4
        implements BillsFilterTabBottomDialog.FilterActionListener {

    /**
     * Replaced by loadBills2 with a fresh model rebuilt from preferences on every load.
     */
    private CashflowDateModel dateRange;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    /**
     * Both views are set only in setupMenuAction, so updateFilterIndicator does nothing until the
     * menu exists.
     */
    private View filterActionView;
    private View filterIndicator;
    @Nullable
    private BillsFilterTabBottomDialog filterDialog;
    /**
     * Null when preferences were unavailable in loadFilterModel or after onFilterClear, and passed
     * to each new adapter as it is.
     */
    private FilterModel filterModel;

    private SharedPreferences praferences;
    private BillPagerAdapter pagerAdapter;
    /**
     * A tab type code read by selectTab, not a page index; it comes from the "tab" argument or
     * from onRangeSelected.
     */
    private int selectedTab = 1;
    private ProgressBar progressBar;
    private String tabTitles[];
    /**
     * Captured in onPrepareOptionsMenu; selectTab hides it for type 6 and shows it otherwise,
     * skipping it while still null.
     */
    protected MenuItem calendarMenuItem = null;
    private ImageView fab;
    /**
     * Stays null unless the "is_overdue_tab" argument was supplied, and is forwarded to every
     * BillPagerAdapter.
     */
    private Boolean overdueTab = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.praferences = TimelyBillsApplication.getPreferences();
        // Must run after preferences are assigned, since loadFilterModel returns null without
        // them.
        filterModel = loadFilterModel();

        if (getArguments() != null && getArguments().containsKey("is_overdue_tab")) {
            overdueTab = getArguments().getBoolean("is_overdue_tab");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.common_menu, menu);
        // Action view and indicator are wired as soon as the menu is inflated, so the dot reflects
        // the filter loaded in onCreate.
        setupMenuAction(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager_bills, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.info(AbstractFragmentV4.LOGGER,
                "onDestroyView()...start...BillViewPagerFragment");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            // Only reached for the item itself; clicks on its action view go through
            // onCalendarClicked, set in setupMenuAction.
            openCalendarDateRangeBottomSheet();
        } else if (id == R.id.action_download_report) {
            openDownloadReport();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Refreshed on every menu preparation so selectTab toggles the current item.
        calendarMenuItem = menu.findItem(R.id.action_filter);
    }
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AppStartupActivity) {
            ((AppStartupActivity) activity).setToolbarTitle(null);
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        setNavBarBottomInsets(view);

        viewPager = (ViewPager2) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_indicator);
        this.tabTitles = getActivity().getResources().getStringArray(R.array.bills_tab_titles);

        // The "tab" argument is a type code for selectTab, defaulting to 1 when absent.
        if (getArguments() != null && getArguments().containsKey("tab")) {
            try {
                selectedTab = getArguments().getInt("tab", 1);
            } catch (Exception ex) {
                LogUtil.error(AbstractFragmentV4.LOGGER, "onCreate()...parsing exception ", ex);
            }
        }

        // The adapter must be set first, because TabLayoutMediator.attach needs the ViewPager2 to
        // have an adapter.
        loadBills2();
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
        setupFab2(view);
        // Tab selection is deferred to a posted runnable so it runs after the pager has been laid
        // out.
        updateIndicatorColor();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // The title array is indexed by page position, so it needs an entry for every page the
        // adapter creates.
        tab.setText(tabTitles[position]);
    }

    private void loadBills2() {
        try {
            // Defaults to monthly frequency when nothing was saved.
            int savedFrequency = praferences.getInt("selectedBillFrequency", FreqRangeEnum.MONTH.getValue());
            FreqRangeEnum freqRangeEnum = FreqRangeEnum.getFreqRangeEnum(savedFrequency);

            // -1 marks a difference that was never saved, since onRangeSelected stores only values
            // other than -1.
            int diffDays = praferences.getInt("billRangeDiffDays", -1);
            Date startDate = PreferenceHelper.getDate(praferences, "billRangeStartDate");
            // Without a saved start date, one is derived from the frequency and the current date.
            if (startDate == null) {
                startDate = CalendarDayUtil.getRangeStartDate(startDate, freqRangeEnum, DateUtils.now());
            }
            dateRange = new CashflowDateModel();
            dateRange.setDiffDays(diffDays);
            dateRange.setStartDate(startDate);
            dateRange.setFrequency(savedFrequency);
            // A new adapter replaces the previous one, so every tab page is created again with the
            // current range and filter.
            pagerAdapter = new BillPagerAdapter(this, dateRange, filterModel, overdueTab);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ex) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadBills()...unknown exception:", ex);
        }
    }

    private void openCalendarDateRangeBottomSheet() {
        LogUtil.info(AbstractFragmentV4.LOGGER, "openCalendarDateRangeBottomSheet()...start");

        if (praferences == null) {
            return;
        }
        if (viewPager.getCurrentItem() == 3 && viewPager.getCurrentItem() == 2) {
            return;
        }

        TabRegistry registry = TabRegistry.instance;
        // Maps the current page to a tab type; an unknown type or missing tab config means no
        // dialog is opened.
        int tabType = registry.getTabType(viewPager.getCurrentItem());
        if (tabType == -1) {
            return;
        }
        TabConfig tab = registry.getTab(tabType);
        if (tab == null) {
            return;
        }

        // The dialog reference is kept so onRangeSelected can dismiss it.
        this.filterDialog = BillsFilterTabBottomDialog.newInstance(tabType, tab.getGroupId(), filterModel);
        filterDialog.setActionListener(this);
        // Shown through the child fragment manager, with this fragment as listener so the
        // callbacks below land here.
        filterDialog.show(getChildFragmentManager(), filterDialog.getTag());
    }

    @Override
    public void onRangeSelected(CashflowDateModel dateRange) {
        // The dialog is dismissed and dropped even when the range is null.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
        // A null range skips saving, and the pager is reloaded with the values already stored.
        if (dateRange != null) {
            this.dateRange = dateRange;

            // Saved so that loadBills2, which rebuilds dateRange from preferences, passes this
            // selection to the adapter.
            praferences.edit().putInt("selectedBillFrequency", dateRange.getFrequency()).apply();
            PreferenceHelper.putDate(praferences, "billRangeStartDate", dateRange.getStartDate());
            PreferenceHelper.putDate(praferences, "billRangeEndDate", dateRange.getEndDate());

            // A -1 difference keeps the previously stored value. Example: 30 stored and -1
            // received means loadBills2 still reads 30.
            if (dateRange.getDiffDays() != -1) {
                praferences.edit().putInt("billRangeDiffDays", dateRange.getDiffDays()).apply();
            }

            TabRegistry.instance.updateTab(dateRange.getTab(), dateRange.getRangeKey());
            // The tab field becomes the type code that updateIndicatorColor passes to selectTab.
            selectedTab = dateRange.getTab();
        }

        loadBills2();
        updateIndicatorColor();
    }

    private void updateIndicatorColor() {
        // Posted so the reselection and indicator colour apply after the newly set adapter has
        // laid out its pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                selectTab(selectedTab);
                tabLayout.setSelectedTabIndicatorColor(
                        IconUtils.getTextColorRed2(getActivity(), null));
            }
        });
    }

    private void setupFab2(View v) {
        try {
            fab = (ImageView) v.findViewById(R.id.fab_add_transaction);
            if (fab != null) {
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddTransaction();
                    }
                });
            }
            LogUtil.info(AbstractFragmentV4.LOGGER, "setupFab()...completed");
        } catch (Exception ex) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupFab()...exception", ex);
        }
    }

    public void setOverdueBadge2(boolean hasOverdue) {
        try {
            if (tabLayout == null) {
                return;
            }

            // The badge is always placed on the tab at index 1.
            TabLayout.Tab overdueTab = tabLayout.getTabAt(1);
            if (overdueTab == null) {
                return;
            }

            if (hasOverdue) {
                // Reuses an existing badge if one is already present, so repeated calls do not add
                // more.
                BadgeDrawable badge = overdueTab.getOrCreateBadge();
                badge.setBackgroundColor(IconUtils.getTextColorAlert(getActivity(), null));
                badge.setVisible(true);
            } else {
                overdueTab.removeBadge();
            }
        } catch (Exception ex) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setOverdueBadge()...exception: ", ex);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Runs 300 ms after selectTabDelayed reselects the page.
        LogUtil.info(AbstractFragmentV4.LOGGER, "refreshViewPagerFragments()...completed");
    }

    /** Opens the report picker dialog */
    private void openDownloadReport() {
        try {
            BillsReportBottomDialog dialog = BillsReportBottomDialog.newInstance();
            dialog.show(getParentFragmentManager(), "df");
        } catch (Exception ex) {
            LogUtil.info(AbstractFragmentV4.LOGGER,
                    "openDownloadReportDialog()...exception: " + ex);
        }
    }

    /** Click on the filter menu action */
    private void onCalendarClicked(View view) {
        openCalendarDateRangeBottomSheet();
    }

    /**
     * Arguments are set only when the bundle has a key, so a null type leaves getArguments() null,
     * which onCreate and onViewCreated check for.
     */
    public static BillNewViewPagerFragment newInstance(Integer fragmentType) {
        BillNewViewPagerFragment fragment = new BillNewViewPagerFragment();
        Bundle bundle = new Bundle();
        if (fragmentType != null) {
            bundle.putInt("tab", fragmentType);
        }
        if (bundle.size() > 0) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /** Creates an instance with the initial tab and the overdue flag */
    public static BillNewViewPagerFragment newInstanceWithOverdue(Integer fragmentType, Boolean isOverdueTab) {
        // Either value may be null, and each one only adds its key when present.
        BillNewViewPagerFragment fragment = new BillNewViewPagerFragment();
        Bundle bundle = new Bundle();
        if (fragmentType != null) {
            bundle.putInt("tab", fragmentType);
        }
        if (isOverdueTab != null) {
            bundle.putBoolean("is_overdue_tab", isOverdueTab);
        }
        if (bundle.size() > 0) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    // ===================== Filter menu + dialog =====================

    private void refreshViewPagerFragments2() {
        // Rebuilds the adapter but keeps the current page index, unlike onRangeSelected, which
        // reselects by the selectedTab type code. The progress bar stays visible until 300 ms
        // after that page is selected.
        try {
            progressBar.setVisibility(View.VISIBLE);

            int currentItem = viewPager.getCurrentItem();

            pagerAdapter = new BillPagerAdapter(this, dateRange, filterModel, overdueTab);
            viewPager.setAdapter(pagerAdapter);

            // Posted so the page is selected only after the new adapter is attached.
            viewPager.post(() -> selectTabDelayed(currentItem));
        } catch (Exception ex) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "refreshViewPagerFragments()...unknown exception.", ex);
        }
    }

    private void selectTabDelayed(int index) {
        viewPager.setCurrentItem(index);
        // The Handler binds to the calling thread's looper, here the main thread through the
        // posted runnable.
        new Handler().postDelayed(() -> hideProgress(), 300);
    }

    private void openAddTransaction() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AddTransactionActivity.class);
            intent.putExtra("trans_type", 4);
            startActivity(intent);
        }
    }

    /**
     * Maps type codes to pages: 1 to page 0, 3 to page 1, 2 to page 4, 6 to page 3 with the filter
     * action hidden, and any other value to page 0. Example: the default selectedTab 1 opens page
     * 0.
     */
    private void selectTab(int type) {
        if (type == 2) {
            viewPager.setCurrentItem(4);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(true);
            }
        } else if (type == 3) {
            viewPager.setCurrentItem(1);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(true);
            }
        } else if (type == 1) {
            viewPager.setCurrentItem(0);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(true);
            }
        } else if (type == 6) {
            viewPager.setCurrentItem(3);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(false);
            }
        } else {
            viewPager.setCurrentItem(0);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(true);
            }
        }
    }

    private void setupMenuAction(Menu menu) {
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            filterActionView = filterItem.getActionView();
            if (filterActionView != null) {
                filterIndicator = filterActionView.findViewById(R.id.dot);
                // Action views do not route clicks to onOptionsItemSelected, so the click is wired
                // directly here.
                filterActionView.setOnClickListener(this::onCalendarClicked);
                updateFilterIndicator();
            }
        }
    }

    /**
     * A filter counts as active only when the account list or the user list has at least one
     * entry.
     */
    private boolean hasActiveFilter() {
        if (filterModel == null) {
            return false;
        }
        if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
            return true;
        }
        if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
            return true;
        }
        return false;
    }

    private void updateFilterIndicator() {
        if (filterIndicator != null) {
            boolean active = hasActiveFilter();
            filterIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null only when preferences are missing. Missing or empty strings leave that list
     * null, so an unfiltered state still yields a non-null model.
     */
    public FilterModel loadFilterModel() {
        if (praferences == null) {
            return null;
        }

        FilterModel model = new FilterModel();

        String accountIdsCsv = praferences.getString("bills_filter_account_ids", null);
        if (accountIdsCsv != null && !accountIdsCsv.isEmpty()) {
            List<String> accountIds = StringUtil.splitToList(accountIdsCsv);
            model.setAccountList(accountIds.toArray(new String[0]));
        }

        String userIdsCsv = praferences.getString("bills_filter_user_id", null);
        if (userIdsCsv != null && !userIdsCsv.isEmpty()) {
            List<String> userIds = StringUtil.splitToList(userIdsCsv);
            model.setUserIdList(userIds.toArray(new String[0]));
        }

        return model;
    }

    @Override
    public void onFilterApply(FilterModel model) {
        try {
            // The model is kept even when preferences are missing, but in that case nothing is
            // saved or refreshed.
            this.filterModel = model;

            if (praferences == null) {
                return;
            }

            // A null model is saved as empty strings, which loadFilterModel reads as no filter.
            if (model == null) {
                praferences.edit()
                        .putString("bills_filter_account_ids", "")
                        .putString("bills_filter_user_id", "")
                        .apply();
                updateFilterIndicator();
                refreshViewPagerFragments2();
                return;
            }

            // An empty array is saved as an empty string, the same as having no account filter.
            if (model.getAccountList() != null && model.getAccountList().length > 0) {
                String accountIdsCsv = StringUtil.joinWithComma(Arrays.asList(model.getAccountList()));
                praferences.edit()
                        .putString("bills_filter_account_ids", accountIdsCsv)
                        .apply();
            } else {
                praferences.edit()
                        .putString("bills_filter_account_ids", "")
                        .apply();
            }

            if (model.getUserIdList() != null && model.getUserIdList().length > 0) {
                String userIdsCsv = StringUtil.joinWithComma(Arrays.asList(model.getUserIdList()));
                praferences.edit()
                        .putString("bills_filter_user_id", userIdsCsv)
                        .apply();
            } else {
                praferences.edit()
                        .putString("bills_filter_user_id", "")
                        .apply();
            }

            updateFilterIndicator();
            // The adapter is rebuilt so every page picks up the new filter.
            refreshViewPagerFragments2();

        } catch (Exception ex) {
            LogUtil.error(AbstractFragmentV4.LOGGER,
                    "onFiltersApplied()...unknown exception.", ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onFilterClear() {
        this.filterModel = null;
        // Both keys end up read as no filter by loadFilterModel; passing null to putString removes
        // the key.
        praferences.edit()
                .putString("bills_filter_account_ids", null)
                .putString("bills_filter_user_id", "")
                .apply();

        updateFilterIndicator();
        refreshViewPagerFragments2();
    }
}
