/*
 * Shows the bill lists in a tabbed ViewPager2 whose pages come from a BillPagerAdapter built
 * around a date-range filter read from shared preferences. onViewCreated reads the starting tab id
 * from the arguments, builds the adapter through loadBills2, attaches the tab titles, then posts
 * refreshTabBadges to select the page and set badges. The frequency menu item opens a bottom-sheet
 * dialog whose result comes back to onRangeSelected. That method stores the range in preferences,
 * updates TabRegistry and rebuilds the adapter. viewPager and preferences are assigned in
 * onViewCreated, and the menu and range callbacks rely on them afterwards.
 */
package in.dortavik.timelybills.billmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.dortavik.timelybills.billmanager.bottomsheetdialog.GroupByBillTabFragment.OnRangeSelectedListener;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.BillChooseDateFreqBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.reports.BillsReportBottomDialog;

import java.util.Date;

import app.log.LogUtil;
import adapter.BillPagerAdapter;

import tabs.TabConfig;

import app.util.ThemeUtil;
import app.util.DateUtils;
import app.util.CalendarDayUtil;

import pdfreport.PreferenceHelper;

import app.bills.notify.BillNotificationHelper;

import bills.TabRegistry;

/**
 * Implements OnRangeSelectedListener so the date-range bottom sheet can hand its chosen range
 * straight back to this fragment.
 */
public class BillViewPagerFragment extends AbstractFragmentV4 implements OnRangeSelectedListener {


    /**
     * Kept so onRangeSelected can dismiss the open sheet; it is set back to null once dismissed.
     */
    private BillChooseDateFreqBottomDialog dateRangeDialog;

    private SharedPreferences preferences;

    /**
     * Holds a bill tab id, not a pager position: setCurrentTab turns 1, 3, 6 and 2 into pages 0,
     * 1, 2 and 3, so the default 1 opens page 0.
     */
    private int currentTab = 1;

    private ViewPager2 viewPager;

    /**
     * Indexed by pager position in setTabText, so the string array needs an entry for every page
     * the adapter reports.
     */
    private String[] tabTitles;

    private BillPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    /**
     * Replaced both by loadBills2, which rebuilds it from preferences, and by onRangeSelected,
     * which takes the dialog's result.
     */
    private CashflowDateModel dateRangeFilter;

    private void openCalendarDateRangeBottomSheet() {
        LogUtil.debug(LOGGER, "openCalendarDateRangeBottomSheet()...start");
        // Without preferences no dialog opens; otherwise a missing start date falls back to today
        // and a missing frequency to MONTH.
        if(preferences !=null) {
            // A value of -1 means no day difference is stored. onRangeSelected never writes
            // -1, so an earlier stored value survives.
            int diffDays = preferences.getInt("billRangeDiffDays", -1);
            int selectedBillRangeType = preferences.getInt("selectedBillFrequency", FreqRangeEnum.MONTH.getValue());

            Date billRangeStartDate = PreferenceHelper.getDate(preferences, "billRangeStartDate");
            if (billRangeStartDate == null)
                billRangeStartDate = DateUtils.getCurrentDate();

            // Page 2 never opens the range sheet; setCurrentTab maps tab id 6 to this page.
            if (viewPager.getCurrentItem() != 2) {
                int billTabId = TabRegistry.instance.getTabType(viewPager.getCurrentItem());

                // A tab type of -1 is treated as no bill tab for the current page, so nothing
                // opens.
                if (billTabId != -1) {
                    TabConfig tab = TabRegistry.instance.getTab(billTabId);
                    if (tab != null) {
                        dateRangeDialog =
                                BillChooseDateFreqBottomDialog.newInstance(diffDays, selectedBillRangeType, billRangeStartDate, billTabId, tab.getGroupId());
                        // Setting the listener routes the dialog's result to onRangeSelected.
                        dateRangeDialog.resultListener = this;
                        dateRangeDialog.show(getChildFragmentManager(), dateRangeDialog.getTag());
                    }
                }
            }
        }
    }

    private void setTabText(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    /**
     * Every read has a fallback, and any exception is logged and swallowed, which leaves the
     * previous adapter in place.
     */
    private void loadBills2() {
        try {
            int selectedRangeType = preferences.getInt("selectedBillFrequency", FreqRangeEnum.MONTH.getValue());
            FreqRangeEnum frequencyRange = FreqRangeEnum.getFreqRangeEnum(selectedRangeType);
            int selectedDiffDays = preferences.getInt("billRangeDiffDays", -1);
            Date billstartDate = PreferenceHelper.getDate(preferences, "billRangeStartDate");
            if(billstartDate == null)
                billstartDate = CalendarDayUtil.getRangeStartDate(billstartDate, frequencyRange, DateUtils.getCurrentDate());

            // The filter is rebuilt from preferences every time. onRangeSelected must
            // therefore write its values before calling this method.
            this.dateRangeFilter = new CashflowDateModel();
            dateRangeFilter.setDiffDays(selectedDiffDays);
            dateRangeFilter.setStartDate(billstartDate);
            dateRangeFilter.setFrequency(selectedRangeType);

            // A new adapter is created on each call, so setAdapter rebuilds the pages with the new
            // filter instead of reusing pages built for the old range.
            pagerAdapter = new BillPagerAdapter(this, dateRangeFilter, null, null);

            // Keeps one page on each side of the visible one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadBills()...unknown exception:", e);
        }
    }




    public static BillViewPagerFragment newInstance(Integer tabIndex) {
        BillViewPagerFragment f = new BillViewPagerFragment();

        Bundle args = new Bundle();

        // With a null tabIndex no arguments are set at all, and onViewCreated keeps the default
        // tab id 1.
        if( tabIndex != null)
            args.putInt("tab", tabIndex.intValue());
        if( args.size()> 0 )
            f.setArguments(args);

        return f;

    }

    private void openDownloadReportDialog2() {
        try {
            BillsReportBottomDialog reportDialog = BillsReportBottomDialog.newInstance();
            // Failures are only logged at debug level; the menu action then does nothing visible.
            reportDialog.show(getParentFragmentManager(), "df");
        } catch (Exception e) {
            LogUtil.debug(LOGGER, "openDownloadReportDialog()...exception: "+e);
        }
    }



    /**
     * The frequency menu item, captured in onPrepareOptionsMenu; it stays null until the menu is
     * prepared, which is why setCurrentTab null-checks it.
     */
    protected MenuItem menuItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the options menu callbacks below are called for this fragment.
        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_bill_viewpager, container, false);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.billpager);

        preferences = TimelyBillsApplication.getPreferences();
        tabTitles = getActivity().getResources().getStringArray(R.array.tab_bill_item_array);

        // Only an explicit "tab" argument overrides the default; a failure while reading it is
        // logged and currentTab stays 1.
        if(getArguments() != null && getArguments().containsKey("tab") == true){
            try{
                currentTab = getArguments().getInt("tab", 1);
            }catch (Exception e){
                LogUtil.error(LOGGER, "onCreate()...parsing exception ",e);
            }
        }

        // Must run before TabLayoutMediator.attach, which throws if the ViewPager2 has no adapter
        // yet.
        loadBills2();

        tabLayout = view.findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabLayout, viewPager, (tab, i) -> setTabText(tab, i)).attach();

        FloatingActionButton fabAddMoney = view.findViewById(R.id.fab);
        fabAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddTransaction();
            }
        });

        // Runs last because the badge code it posts needs the tabs the mediator has just created.
        refreshTabBadges();
    }

    // Maps a bill tab id to its pager position; the frequency menu is shown only on the first page
    private void setCurrentTab(int tabIndex){
        // For example, tab id 3 selects page 1 and hides the frequency item. An id other than 1,
        // 2, 3 or 6 leaves both the page and the item unchanged.
        if(tabIndex == 2){
            viewPager.setCurrentItem(3);
            if(menuItem != null){
                menuItem.setVisible(false);
            }
        }else if(tabIndex == 1){
            viewPager.setCurrentItem(0);
            if(menuItem != null){
                menuItem.setVisible(true);
            }
        }else if(tabIndex == 3){
            viewPager.setCurrentItem(1);
            if(menuItem != null){
                menuItem.setVisible(false);
            }
        }else if(tabIndex == 6){
            viewPager.setCurrentItem(2);
            if(menuItem != null){
                menuItem.setVisible(false);
            }
        }
    }

    private void refreshTabBadges() {
        // Posted to the pager's message queue, so it runs after the pending layout, when the tabs
        // and pager page exist.
        viewPager.post(new Runnable() {
            @Override
            public void run() {

                setCurrentTab(currentTab);

                Integer totalStoredBills = BillNotificationHelper.getBillsStatus();
                // The null check comes first because comparing the Integer with 2 unboxes it.
                // Status 2 badges tab 1 and clears tab 0, status 3 does the reverse, and any other
                // value, null included, clears both.
                if (totalStoredBills != null && totalStoredBills == 2) {
                    TabLayout.Tab tab = tabLayout.getTabAt(1);
                    BadgeDrawable badge = tab.getOrCreateBadge();

                    badge.setBackgroundColor(BillNotificationHelper.getCategoryIcon(totalStoredBills));

                    TabLayout.Tab tab1 = tabLayout.getTabAt(0);
                    tab1.removeBadge();

                } else if (totalStoredBills != null && totalStoredBills == 3){
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    BadgeDrawable badge = tab.getOrCreateBadge();
                    badge.setBackgroundColor(BillNotificationHelper.getCategoryIcon(totalStoredBills));

                    TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                    tab1.removeBadge();

                }else{
                    // remove earlier badge, if not required
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    tab.removeBadge();

                    TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                    tab1.removeBadge();
                }

                // Uses the activity's accent color for the selection indicator, reapplied on every
                // refresh.
                tabLayout.setSelectedTabIndicatorColor(ThemeUtil.getAccentColor(BillViewPagerFragment.this.getActivity(), null));
            }
        });
    }

    private void openAddTransaction() {
        // Clicks while the fragment is detached from its activity are ignored.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AddTransactionActivity.class);
            intent.putExtra("trans_type", 4);

            startActivity(intent);
        }

    }

    @Override
    public void onRangeSelected(CashflowDateModel dateRangeFilter) {
        // The sheet is dismissed first, so it is closed even when the callback carries no range.
        if (dateRangeDialog != null) {
            dateRangeDialog.dismiss();
            dateRangeDialog = null;
        }
        if (dateRangeFilter != null) {
            // Each value is written before loadBills2 runs, because that method reads only
            // preferences, not this field. apply() updates the in-memory preferences at once, so
            // the reload sees the new values.
            this.dateRangeFilter = dateRangeFilter;
            preferences.edit().putInt("selectedBillFrequency", dateRangeFilter.getFrequency()).apply();
            PreferenceHelper.putDate(preferences, "billRangeStartDate", dateRangeFilter.getStartDate());
            PreferenceHelper.putDate(preferences, "billRangeEndDate", dateRangeFilter.getEndDate());
            if (dateRangeFilter.getDiffDays() != -1) {
                preferences.edit().putInt("billRangeDiffDays", dateRangeFilter.getDiffDays()).apply();
            }

            // currentTab takes the chosen tab id so that refreshTabBadges returns the user to the
            // tab the range was picked for.
            TabRegistry.instance.updateTab(dateRangeFilter.getTab(), dateRangeFilter.getRangeKey());
            currentTab = dateRangeFilter.getTab();

        }
        // Runs even for a null range, rebuilding the pages from the values already stored and
        // keeping the previous currentTab.
        loadBills2();
        refreshTabBadges();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bill, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Re-captured each time the menu is prepared, so setCurrentTab always toggles the item
        // currently shown.
        menuItem = menu.findItem(R.id.action_freq);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_calendar:
                startActivity(new Intent(getActivity(), CalendarViewActivity.class));
                break;
            case R.id.action_freq:
                openCalendarDateRangeBottomSheet();
                break;
            case R.id.action_download_reports:
                openDownloadReportDialog2();
                break;

        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity act = getActivity();
        // When hosted by AppStartupActivity it clears that activity's current menu option and asks
        // again for this fragment's options menu.
        if (act != null && act instanceof AppStartupActivity) {
            // call to set current menu option.

            ((AppStartupActivity) act).setCurrentMenuOption(null);
            setHasOptionsMenu(true);
        }
    }



    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Only logs; no view state is released here.
        LogUtil.debug(LOGGER, "onDestroyView()...start...BillViewPagerFragment");

    }

}
