/*
 * Hosts a spending-insights screen that puts one child fragment (category, merchant or account)
 * into R.id.fragment_container, chosen by the checked chip and given the current date range,
 * filter and transaction type. onCreate reads the range, filter, type and date from the arguments
 * built by newInstance. onViewCreated wires up the chip group, the footer and body click areas
 * that move the range forward or back, and the action icon that opens a filter bottom sheet. Every
 * change of tab, range or filter ends in setFragmentBasedOnSelection2, which builds a new child. A
 * picked range is saved to shared preferences, a filter change is sent to the parent as a fragment
 * result, and a refresh event from EventBus reloads the child.
 */
package in.dortavik.timelybills.expensemanager.spending;

import app.ui.binding.ChipPanelBinding;

import app.log.LogUtil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CalendarDayUtil;
import app.util.DateUtils;
import app.util.Tracer;

import app.events.TransactionRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import report.CashflowData;
import app.cashflow.CashflowDateModel;

import pdfreport.PreferenceHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;

import java.util.Date;

public class SpendingInsightsFragment extends AbstractFragmentV4 implements InsightsFilterTabBottomDialog.FilterSelectionListener {

    private static final Logger LOG = LoggerFactory.getLogger(SpendingInsightsFragment.class);
    /**
     * Set in onViewCreated. While it is null, the filter sheet does not open and date stepping
     * leaves the range as it is.
     */
    private SharedPreferences preferences;
    private ChipPanelBinding binding;
    /**
     * The range shown in the header and handed to every child. It is null when none was supplied.
     * In that case the header keeps its layout text, and next/previous only rebuild the child.
     */
    private CashflowDateModel customDateFreq;


    /**
     * 0 is category, 1 is merchant and 2 is account. Any other value falls through to the category
     * default in setFragmentBasedOnSelection2.
     */
    private int selectedTab = 0;
    private FilterModel filterModel;
    private InsightsFilterTabBottomDialog filterBottomDialog;
    /**
     * Only the category child receives this value. The merchant child gets no type, and the
     * account child is always given 1.
     */
    private Integer transactionType = 1;
    /**
     * Filled with the current time when missing. Only navigateDatePrevious6 moves it, by one
     * DateUtils.getPreviousDate step.
     */
    private Date selectedDate;
    /**
     * If it is showing when a refresh event arrives, it is dismissed before the child reloads.
     */
    ReportSubcategorySelectGridDialog subcategoryDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with stopTrace in onDestroyView.
        Tracer.getInstance().startTrace( "TRACER_Insights_Spending");
        LogUtil.info(LOG, "onCreate()...start ");

        if (getArguments() != null) {

            if (getArguments().containsKey("date")) {
                selectedDate = (Date ) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("transaction_type")) {
                // Because the key is known to exist, the default of 1 applies only if the stored
                // value is not an int.
                transactionType = getArguments().getInt("transaction_type", 1);
            }
            if (getArguments().containsKey("custom_date_freq_model"))
                customDateFreq = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");

            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }
        }
        // Ensures a non-null date when there were no arguments or no "date" key.
        if(selectedDate == null){
            selectedDate = new Date(System.currentTimeMillis());
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {


        // Not attached here, because the Fragment framework adds the returned root to the
        // container itself.
        binding = ChipPanelBinding.inflateAndAttach(inflater, container, false);


       return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, and EventBus throws if a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Runs on the posting thread, the EventBus default, and replaces the child each time the flag
     * is set.
     */
    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent event) {
        if (event.isRefreshedNeeded()) {
            // Closes the open subcategory sheet first, so it is not left listing data from before
            // the refresh.
            if(subcategoryDialog != null && subcategoryDialog.isVisible()){
                subcategoryDialog.dismiss();
            }
            setFragmentBasedOnSelection2();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = TimelyBillsApplication.s();

        // setupTabListener resets selectedTab to 0 before updateDateDisplay builds the first
        // child, so every newly created view starts on the category child. setupCalendarButton
        // then tints the icon, which needs both the binding and the context.
        setupTabListener();
        updateDateDisplay();
        setupCalendarButton();

        // A footer click moves to the next range and a body click moves to the previous one.
        // Either area is skipped if the binding leaves it null.
        View footerView = binding.includedRow.footerContainer;

        if ( footerView != null) {
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateDateNext6();
                }
            });
        }
        View bodyView = binding.includedRow.bodyContainer;
        if ( bodyView != null) {
            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateDatePrevious6();
                }
            });
        }

    }

    private void setupTabListener() {
        // Reset each time the view is created, so the tab chosen in an earlier view does not carry
        // over.
        selectedTab = 0; // Default to Category
        // Every checked-state change rebuilds the child, even when the tab it resolves to is the
        // same as before.
        binding.chipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            // With no known chip checked, the previous tab stays selected
            if (checkedIds.contains(R.id.chip_category)) {
                selectedTab = 0;
            } else if (checkedIds.contains(R.id.chip_merchant)) {
                selectedTab = 1;
            } else if (checkedIds.contains(R.id.chip_accounts)) {
                selectedTab = 2;
            }

            LogUtil.info(LOG, "Chip tab changed to position: " + selectedTab);
            setFragmentBasedOnSelection2();
        });
    }

    private void setupCalendarButton() {
        if (binding != null && binding.includedRow != null) {
            // The badge frame is always made visible while the included row exists.
            binding.includedRow.badgeFrame.setVisibility(View.VISIBLE);
            updateFilterIndicator();

            // A tap opens the filter/range bottom sheet, whose callbacks come back to this
            // fragment.
            binding.includedRow.actionIcon.setOnClickListener(this::onCalendarClicked);
        }
    }
    private void onCalendarClicked(View view) {
        openCalendarDateRangeBottomSheet2();
    }

    private void updateDateDisplay() {
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        // With no range, the title and date text keep whatever the layout set.
        if (customDateFreq != null) {

            binding.includedRow.titleText.setText( customDateFreq.getTitle());
            binding.includedRow.dateText.setVisibility(View.VISIBLE);
            binding.includedRow.dateText.setText(customDateFreq.getSubtitle());
        }

        // Every call, including the first from onViewCreated, replaces the child fragment.
        setFragmentBasedOnSelection2();
    }

    private void openCalendarDateRangeBottomSheet2() {
        LogUtil.info(LOG, "openCalendarDateRangeBottomSheet()...start");

        // Opens only after onViewCreated has set preferences. The current filterModel, which may
        // be null, seeds the sheet.
        if(preferences != null) {
            filterBottomDialog = InsightsFilterTabBottomDialog.newInstance(filterModel);
            filterBottomDialog.setListener(this);
            filterBottomDialog.show(getChildFragmentManager(), filterBottomDialog.getTag());
        }
    }
    /**
     * True if any of the four id lists is non-empty, any date or amount bound is set, or the notes
     * are non-empty. A model with empty arrays, null bounds and empty notes returns false, so no
     * indicator is shown.
     */
    private boolean hasActiveFilters(FilterModel filterModel) {
        if (filterModel == null) return false;

        return (filterModel.getAccountList() != null && !(filterModel.getAccountList().length == 0)) ||
                (filterModel.getCategoryList() != null && !(filterModel.getCategoryList().length == 0)) ||
                (filterModel.getUserIdList() != null && !(filterModel.getUserIdList().length == 0)) ||
                (filterModel.getLabelList() != null && !(filterModel.getLabelList().length == 0)) ||
                filterModel.getStartDate() != null ||
                filterModel.getEndDate() != null ||
                filterModel.getAmountMin() != null ||
                filterModel.getAmountMax() != null ||
                (filterModel.getNotes() != null && !filterModel.getNotes().isEmpty());
    }
    /**
     * True only when a range exists and its frequency differs from MONTH's value. Having no range
     * counts as monthly.
     */
    private boolean isNonMonthlyRange() {
        return customDateFreq != null &&
                customDateFreq.getFrequency() != FreqRangeEnum.MONTH.getValue();
    }


    private void setFragmentBasedOnSelection2() {
        try {
            AbstractFragmentV4 fragment = null;
            boolean isWeekFlow = false;

            if(customDateFreq != null){
                // Week mode is read from the frequency type. It is false when there is no range.
                isWeekFlow = FreqRangeEnum.getFreqRangeEnum(customDateFreq.getFrequencyType()) == FreqRangeEnum.WEEK;
            }


            switch (selectedTab) {
                case 0:
                    fragment = SpendingInsightsCategoryFragment.newInstance(customDateFreq,filterModel, transactionType, isWeekFlow);
                    LogUtil.info(LOG, "Loading Category fragment");
                    break;
                case 1:
                    fragment = SpendingInsightsMerchantFragment.newInstance(customDateFreq,filterModel,  isWeekFlow);
                    LogUtil.info(LOG, "Loading Merchant fragment");
                    break;
                case 2:
                    // The account child always receives 1 as its type, whatever transactionType
                    // holds.
                    fragment = SpendingInsightsAccountFragment.newInstance(customDateFreq, 1, filterModel);
                    LogUtil.info(LOG, "Loading Account fragment");
                    break;
                default:
                    // An out-of-range tab loads the category child with type 1 instead of
                    // transactionType.
                    fragment = SpendingInsightsCategoryFragment.newInstance(customDateFreq, filterModel, 1, isWeekFlow);
                    break;
            }

            if (fragment != null) {
                // The new child replaces whatever was in the container before.
                loadFragment4(fragment, R.id.fragment_container);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setFragmentBasedOnSelection()...exception", e);
        }
    }
    /**
     * commitAllowingStateLoss lets the swap run even after the state has been saved, rather than
     * throwing IllegalStateException. The cost is that the swap may not survive a restore.
     */
    private void loadFragment4(@Nullable Fragment fragment, int layoutId) {
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                fragmentTransaction.replace(layoutId, fragment);
                fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.error(LOG, "loadFragment()...unknown exception.", e);
        }
    }

    /**
     * Each non-null parameter is stored under the key onCreate reads. If all four are null, no
     * arguments are set, so onCreate uses type 1 and the current time.
     */
    public static SpendingInsightsFragment newInstance(  Date startDate,  Integer transactionType,  CashflowDateModel customDateFreq, FilterModel filterModel) {
        SpendingInsightsFragment fragment = new SpendingInsightsFragment();
        Bundle args = new Bundle();

        if (startDate != null) {
            args.putSerializable("date", startDate);
        }

        if (transactionType != null) {
            args.putInt("transaction_type", transactionType);
        }

        if (customDateFreq != null) {
            args.putSerializable("custom_date_freq_model", customDateFreq);
        }

        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }

        if (args.size() > 0) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Steps selectedDate back once. If a range exists, its start is moved with direction flag
     * false (navigateDateNext6 passes true) and a new range is built from that start, the saved
     * day offset and the same frequency.
     */
    private void navigateDatePrevious6() {
        LogUtil.info(LOG, "navigateDatePrevious()...start ");
        try {

            Date startDateValue = null;

            if(selectedDate != null){
                selectedDate = DateUtils.getPreviousDate(selectedDate);
            }

            if(preferences != null && customDateFreq != null){

                // Read from preferences on every step, so a value saved by onGroupBySelected
                // applies to the next move.
                int currDay =CalendarDayUtil.getCashflowRangeDiffDays(preferences);
                // customDateFreq is stepped only when one was given; updateDateDisplay runs
                // either way.
                FreqRangeEnum frequency = FreqRangeEnum.getFreqRangeEnum(customDateFreq.getFrequency());

                startDateValue =  CalendarDayUtil.getRangeDate(frequency, currDay, customDateFreq.getStartDate(),false);

                CalendarDayUtil.getInstance();


                customDateFreq = CalendarDayUtil.getCashflowRangeData( currDay,startDateValue,frequency);
            }

            // Any exception above skips this call, so the old range and child stay in place.
            updateDateDisplay();

        } catch (Exception e) {
            LogUtil.error(LOG, "navigateDatePrevious()...unknown exception.", e);
        }
    }

    private void navigateDateNext6() {
        LogUtil.info(LOG, "navigateDateNext()...start ");
        try {

            Date startDateValue = null;

            // Unlike the previous-range path, selectedDate is not changed here. Only the range
            // moves.
            if(preferences != null && customDateFreq != null){

                int currDay = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
                FreqRangeEnum frequency = FreqRangeEnum.getFreqRangeEnum(customDateFreq.getFrequency());

                startDateValue =  CalendarDayUtil.getRangeDate(frequency, currDay, customDateFreq.getStartDate(),true);

                CalendarDayUtil.getInstance();


                customDateFreq = CalendarDayUtil.getCashflowRangeData( currDay,startDateValue,frequency);

            }
            updateDateDisplay();

        } catch (Exception e) {
            LogUtil.error(LOG, "navigateDateNext()...unknown exception.", e);
        }
    }

    @Override
    public void onGroupBySelected(CashflowDateModel customFreqDate) {
        try {

            customDateFreq = customFreqDate;
            if(preferences != null){

                preferences.edit()
                        .putInt("selectedCashflowFrequency", customDateFreq.getFrequency())
                        .putInt("cashflowRangeDiffDays", customDateFreq.getRangeDiffDays())
                        .apply();
                PreferenceHelper.putDate(preferences, "cashflowRangeStartDate", customDateFreq.getStartDate());
                PreferenceHelper.putDate(preferences, "cashflowRangeEndDate",customDateFreq.getEndDate());


            }


            // The indicator runs first so the icon tint reflects whether the new range is monthly.
            updateFilterIndicator();
            updateDateDisplay();

        } catch (Exception e) {
            LogUtil.error(LOG, "onCustomDateFreqSelected()...unknown exception.", e);
        }
    }

    @Override
    public void onFilterApplied(FilterModel filterModel) {
        applyFilter(filterModel);
    }

    @Override
    public void onFilterCancelled() {
        // Cancelling removes the filter entirely, using the same path as applying null.
        applyFilter(null);

    }
    /**
     * Stores the filter, updates the indicator, rebuilds the child, and then posts
     * "insights_filter_changed" to the parent manager. A null filter sends an empty bundle.
     */
    private void applyFilter(FilterModel filterModel){
       this.filterModel=filterModel;
       updateFilterIndicator();
        setFragmentBasedOnSelection2();
        Bundle result = new Bundle();
        if (filterModel != null) {
            result.putParcelable("filter_model", filterModel);
        }
        getParentFragmentManager().setFragmentResult("insights_filter_changed", result);

    }
    private void updateFilterIndicator() {

        if (binding != null && binding.includedRow != null) {
            boolean hasFilters = hasActiveFilters(filterModel);
            boolean isNonMonthly = isNonMonthlyRange();
            // The divider shows, and the icon takes the selected colour, when a filter is active
            // or the range is not monthly. Otherwise the divider is gone and the icon uses the
            // default colour.
            boolean showDivider = hasFilters || isNonMonthly;
            binding.includedRow.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            int colorRes = showDivider ? R.color.tab_selected_text : R.color.icon_default;
            binding.includedRow.actionIcon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(requireContext(), colorRes));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ends the trace started in onCreate.
        Tracer.getInstance().stopTrace();
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy rather than onStop, so refresh events still arrive while the
        // fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        LogUtil.info(LOG, "Category Screen onDestroy()...starts");
        super.onDestroy();
    }
}
