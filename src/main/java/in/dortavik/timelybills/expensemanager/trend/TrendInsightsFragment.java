/*
 * Hosts a trends screen that shows either a category view or a merchant view in one child
 * container. A chip group, a show-checked switch, date taps, a filter dialog and event-bus
 * refreshes drive it. The children read the shared fields filterModel, dateFreq and showChecked
 * only when they are created, so each change to these first drops the cached children through
 * clearFragmentCache2 and then calls reloadContent, which redraws the header and builds the
 * visible child again. onCreate reads the arguments, and onViewCreated then builds the first view
 * and wires the listeners. Filter changes go to the parent as a fragment result under
 * "insights_filter_changed".
 */
package in.dortavik.timelybills.expensemanager.trend;

import app.ui.binding.ChipFilterBinding2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.chip.ChipGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.CalendarDayUtil;
import app.util.Tracer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.events.TransactionRefreshEvent;

import app.cashflow.CashflowDateModel;
import manager.CategoryManager;
import app.report.DateRangeHelper;
import app.log.LogUtil;
import pdfreport.PreferenceHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.Date;
import java.util.List;

public class TrendInsightsFragment extends AbstractFragmentV4 implements InsightsFilterTabBottomDialog.FilterSelectionListener {

    private static final Logger LOG = LoggerFactory.getLogger(TrendInsightsFragment.class);

    private ChipFilterBinding2 binding;
    private SharedPreferences preferences;

    /**
     * Set to the current time when no date argument is given, and moved one month by each date
     * navigation tap.
     */
    protected Date startDate;

    private InsightsFilterTabBottomDialog filterDialog;
    private FilterModel filterModel;

    /**
     * The child last shown in mainContainerView. updateContentFragment compares it by identity to
     * skip redundant transactions, and clearFragmentCache2 resets it to null.
     */
    private Fragment currentFragment;
    private ReportSubcategorySelectGridDialog subcategoryDialog = null;

    // UI State
    private Boolean showChecked = false;
    /**
     * True selects the category child and false the merchant child; it is also passed to
     * CategoryManager.getItemCount.
     */
    private boolean categoryViewSelected = true;

    /**
     * Cached children, created lazily. Each one takes showChecked, dateFreq and filterModel at
     * creation, so these caches are thrown away whenever any of those values changes.
     */
    private TrendInsightsCategoryFragment categoryFragment;
    private TrendInsightsMerchantFragment merchantFragment;

    /**
     * Taken from CategoryManager in onCreate and released in onDestroy; getDisplayedItemCount
     * depends on it, so it must be set before onViewCreated runs.
     */
    private CategoryManager settingsHelper;
    // Custom date range support
    private CashflowDateModel dateFreq;

    /**
     * Stores each non-null argument under its own key, which onCreate reads back; typeId is
     * written as an int under "transaction_type".
     */
    public static TrendInsightsFragment newInstance(Date date, Integer typeId, CashflowDateModel dateFreq, FilterModel filterModel) {
        TrendInsightsFragment fragment = new TrendInsightsFragment();
        Bundle bundle = new Bundle();
        if (date != null) {
            bundle.putSerializable("date", date);
        }
        if (typeId != null) {
            bundle.putInt("transaction_type", typeId);
        }
        if (dateFreq != null) {
            bundle.putSerializable("custom_date_freq_model", dateFreq);
        }
        if (filterModel != null) {
            bundle.putParcelable("filter_model", filterModel);
        }
        // When every argument is null no bundle is attached, so getArguments() stays null and
        // onCreate skips extraction, falling back to the current time for startDate.
        if (bundle.size() > 0) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This trace is stopped in onDestroyView, so it spans from creation until the view is torn
        // down.
        Tracer.getInstance().startTrace("TRACER_Insights_Trends");
        LogUtil.info(LOG, "onCreate()...start ");

        settingsHelper = CategoryManager.getInstance();
        preferences = TimelyBillsApplication.getAppPreferences();

        // Extract arguments
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                startDate = (Date) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("custom_date_freq_model")) {
                dateFreq = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = (FilterModel) getArguments().getParcelable("filter_model");
            }
        }

        // Set defaults
        if (startDate == null) {
            // Guarantees a non-null startDate before any navigation step, e.g. when newInstance
            // was called with a null date.
            startDate = new Date(System.currentTimeMillis());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept for the view's lifetime; setupFilterButton and updateFilterIndicator
        // check it for null before touching header views.
        binding = ChipFilterBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stop the tracer
        Tracer.getInstance().stopTrace();
    }

    @Override
    public void onDestroy() {
        // Unregister from the event bus
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in onStart; the isRegistered guard avoids unregistering
            // a subscriber that was never registered.
            EventBus.getDefault().unregister(this);
        }

        settingsHelper.release();
        LogUtil.info(LOG, "onDestroy()...complete");

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register with the event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            // onStart can run many times over the lifecycle, and EventBus throws if the same
            // subscriber registers twice, hence the guard.
            EventBus.getDefault().register(this);
        }
    }

    // ============================================================================
    // EVENT HANDLERS SETUP
    // ============================================================================

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a state restore the FragmentManager re-creates the old children in
        // mainContainerView, but the cached fields start out null. Those restored children are
        // removed here, before reloadContent adds fresh instances, so that two children do not
        // stack in the container.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getChildFragmentManager().beginTransaction();
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child.getId() == R.id.mainContainerView) {
                    restored.remove(child);
                }
            }
            if (!restored.isEmpty()) {
                restored.commit();
            }
        }
        // The first load uses the stored item count, or 3 when none is set, which sizes the header
        // range.
        reloadContent(getDisplayedItemCount());
        setupFilterButton();

        // Click footer for next
        if (binding.headerRow.footerContainer != null) {
            // A tap on the footer steps forward one period, and a tap on the body (below) steps
            // back.
            binding.headerRow.footerContainer.setOnClickListener(this::onNextDateClick);
        }

        // Click body for previous - Safe call
        if (binding.headerRow.bodyContainer != null) {
            binding.headerRow.bodyContainer.setOnClickListener(this::onPreviousDateClick);
        }

        binding.footerRow.statusIcon.setOnClickListener(this::onInfoClick);

        // A switch change rebuilds both children with the new showChecked value.
        binding.footerRow.toggleSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onShowCheckedChanged(buttonView, isChecked)
        );

        // Chip group - Material 3 selection listener
        binding.chipGroup.setOnCheckedStateChangeListener(
                (group, checkedIds) ->
                        onChipSelectionChanged(group, checkedIds)
        );
    }


    /**
     * Makes the badge frame visible, tints the icon from the current filter and frequency state,
     * and sends icon taps to the filter dialog.
     */
    private void setupFilterButton() {
            if (binding != null && binding.headerRow != null) {
                binding.headerRow.badgeFrame.setVisibility(View.VISIBLE);
                updateFilterIndicator();
                binding.headerRow.actionIcon.setOnClickListener(view -> onFilterClick(view));
        }
    }

    private void showInfoDialog() {
        String title = getResources().getString(R.string.label_trends_info);
        String message = getResources().getString(R.string.msg_trends_info);
        Context context = getContext();
        ShowMessageBottomSheetDialog cfd = new ShowMessageBottomSheetDialog(title, message,false, null);
        cfd.show(((AppCompatActivity) context).getSupportFragmentManager(), "df");
    }

    /**
     * Update the filter indicator (badge) based on active filter state. Called whenever filter changes
     * or custom frequency is applied.
     */
    private void updateFilterIndicator() {
        // Example: a null filterModel with a MONTH dateFreq hides the divider and uses the
        // secondary text colour; any active criterion or a non-month frequency shows the divider
        // and uses the error colour.
        if (binding != null && binding.headerRow != null) {
            boolean hasFilter = hasActiveFilter(filterModel);
            boolean hasCustomFreq = isCustomFrequency(); // Check if custom date range applied
            boolean showBadge = hasFilter || hasCustomFreq;
            binding.headerRow.divider.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            int colorResId = showBadge ? R.color.color_error : R.color.color_text_secondary;
            binding.headerRow.actionIcon.setColorFilter(ContextCompat.getColor(requireContext(), colorResId));
        }
    }

    /** Apply filter changes and update central filter model. The filter model contains all filter data in one object */
    private void applyFilter(FilterModel filterModel) {
        // The model is stored before the caches are cleared, so the children rebuilt by
        // reloadContent receive the new filter. A null argument clears every filter.
        this.filterModel = filterModel;
        updateFilterIndicator();
        clearFragmentCache2();

        reloadContent(getDisplayedItemCount());

        // Notify the parent of the filter change
        Bundle bundle = new Bundle();
        // When the filter is cleared the bundle stays empty, so the parent receives a result
        // without a "filter_model" key.
        if (filterModel != null) {
            bundle.putParcelable("filter_model", filterModel);
        }
        // Post result to parent's FragmentResultListener
        getParentFragmentManager().setFragmentResult("insights_filter_changed", bundle);
    }

    /**
     * Clear fragment cache when filter changes.
     */
    private void clearFragmentCache2() {
        LogUtil.info(LOG, "clearFragmentCache()...clearing fragments for date change");

        // Only children that are actually added are removed. commitAllowingStateLoss does not
        // throw if the host state has already been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (categoryFragment != null && categoryFragment.isAdded()) {
            transaction.remove(categoryFragment);
        }
        if (merchantFragment != null && merchantFragment.isAdded()) {
            transaction.remove(merchantFragment);
        }

        if (!transaction.isEmpty()) {
            transaction.commitAllowingStateLoss();
        }
        // Explicitly null out references
        categoryFragment = null;
        merchantFragment = null;
        currentFragment = null;
    }

    private int getDisplayedItemCount() {
        // Example: when getItemCount returns 0 or a negative value, the header falls back to a
        // range of 3 items.
        int itemCount = settingsHelper.getItemCount(categoryViewSelected);
        if (itemCount <= 0) {
            itemCount = 3;
        }
        return itemCount;
    }

    /**
     * Get or create the category fragment. Ensures only one instance exists per type.
     */
    private TrendInsightsCategoryFragment getCategoryFragment() {
        // Created only once per cache cycle, so switching chips back and forth reuses the same
        // instance until clearFragmentCache2 drops it.
        if (categoryFragment == null) {
            categoryFragment = TrendInsightsCategoryFragment.newInstance(showChecked, dateFreq, filterModel);
        }
        return categoryFragment;
    }

    private TrendInsightsMerchantFragment getMerchantFragment() {
        if (merchantFragment == null) {
            merchantFragment = TrendInsightsMerchantFragment.newInstance(showChecked, dateFreq, filterModel);
        }
        return merchantFragment;
    }

    /**
     * Update content fragment. Only loads if view type changed.
     */
    private void updateContentFragment() {
        // When the target is already the current child nothing happens, and the header is not
        // updated either; the header is refreshed only when the shown child changes.
        Fragment targetFragment = categoryViewSelected
                ? getCategoryFragment()
                : getMerchantFragment();

        // Avoid unnecessary transaction if already showing
        if (currentFragment != targetFragment) {
            loadFragment5(targetFragment, R.id.mainContainerView);
            currentFragment = targetFragment;
            updateDateHeader(getDisplayedItemCount());
        }
    }

    private void onPreviousDateClick(View view) {
        navigateDatePrevious7();
    }

    private void onNextDateClick(View view) {
        navigateDateNext7();
    }

    private void onInfoClick(View view) {
        showInfoDialog();
    }

    /**
     * Clearing the cache makes updateContentFragment create a new child for the selected view with
     * this flag, and update the header in the same step.
     */
    private void onShowCheckedChanged(CompoundButton button, boolean isChecked) {
        showChecked = isChecked;
        clearFragmentCache2();
        refreshContent();
    }

    private void onChipSelectionChanged(ChipGroup group, List<Integer> checkedIds) {
        // If neither chip id is checked, categoryViewSelected keeps its previous value, the target
        // matches currentFragment, and updateContentFragment does nothing.
        if (checkedIds.contains(R.id.chip_category)) {
            categoryViewSelected = true;
        } else if (checkedIds.contains(R.id.chip_merchant)) {
            categoryViewSelected = false;
        }
        updateContentFragment();
    }

    private void onFilterClick(View view) {
            openCalendarDateRangeDialog();
    }

    private void refreshContent() {
        updateContentFragment();
    }

    /**
     * Reload entire screen content. Updates the date header and the content fragment.
     */
    private void reloadContent(int itemCount) {
        if (startDate == null) {
            startDate = new Date(System.currentTimeMillis());
        }
        updateDateHeader(itemCount);
        updateContentFragment();
    }

    /**
     * Helper to handle transaction state.
     * Hides current, then shows or adds the new one.
     */
    private void loadFragment5(Fragment targetFragment, int containerId) {
        // The previous child is hidden rather than removed, so it stays added and cached and the
        // next switch can show it again. After a cache clear, currentFragment is null and nothing
        // is hidden. Any exception from the transaction, such as committing after state was saved,
        // is logged and the container keeps its old content.
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Hide current fragment first
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // Show if already added, otherwise add
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(containerId, targetFragment);
            }

            transaction.commit();
        } catch (Exception e) {
            LogUtil.error(LOG, "loadFragment()...unknown exception.", e);
        }
    }

    /**
     * Moves startDate forward one month, then steps dateFreq forward one range of its own
     * frequency (true selects the forward direction), and finally rebuilds the children and header
     * for the new period.
     */
    private void navigateDateNext7() {
        LogUtil.info(LOG, "navigateDateNext()...start ");
        try {
            if (startDate != null) {
                startDate = DateUtils.nextMonth(startDate);
            }
            if (preferences != null && dateFreq != null) {
                // The range offset comes from the stored preferences on every step, so a change
                // made through the dialog affects the next tap.
                int startDay = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
                // dateFreq is stepped only when a date model was passed in newInstance or chosen
                // in the dialog; otherwise the header and fragments are reloaded without it.
                FreqRangeEnum freqRangeEnum = FreqRangeEnum.getFreqRangeEnum(dateFreq.getFrequency());
                Date currentEndDate = dateFreq.getStartDate();
                Date newEndDate = CalendarDayUtil.getRangeDate(freqRangeEnum, startDay, currentEndDate, true);
                CalendarDayUtil.getInstance();
                dateFreq = CalendarDayUtil.getCashflowRangeData(startDay, newEndDate, freqRangeEnum);
            }

            clearFragmentCache2();
            reloadContent(getDisplayedItemCount());
        } catch (Exception e) {
            LogUtil.error(LOG, "navigateDateNext()...unknown exception.", e);
        }
    }

    /**
     * Mirrors navigateDateNext7: startDate moves back one month and getRangeDate is called with
     * false to step dateFreq back one range.
     */
    private void navigateDatePrevious7() {
        LogUtil.info(LOG, "navigateDatePrevious()...start ");
        try {
            if (startDate != null) {
                startDate = DateUtils.previousMonth(startDate);
            }
            if (preferences != null && dateFreq != null) {
                int startDay = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
                // Same dependency on dateFreq as the forward step.
                FreqRangeEnum freqRangeEnum = FreqRangeEnum.getFreqRangeEnum(dateFreq.getFrequency());
                Date currentEndDate = dateFreq.getStartDate();
                Date newEndDate = CalendarDayUtil.getRangeDate(freqRangeEnum, startDay, currentEndDate, false);
                CalendarDayUtil.getInstance();
                dateFreq = CalendarDayUtil.getCashflowRangeData(startDay, newEndDate, freqRangeEnum);
            }
            clearFragmentCache2();
            reloadContent(getDisplayedItemCount());
        } catch (Exception e) {
            LogUtil.error(LOG, "navigateDatePrevious()...unknown exception.", e);
        }
    }

    /**
     * Open the filter dialog for date range and filter selection.
     */
    private void openCalendarDateRangeDialog() {
        LogUtil.info(LOG, "openCalendarDateRangeBottomSheet()...start");

        // The dialog receives the current filterModel, so it opens with the active criteria
        // already set. Registering this fragment as listener routes onGroupBySelected,
        // onFilterApplied and onFilterCancelled back here.
        if (preferences != null) {
            //  Use newInstance() with filter model
            filterDialog = InsightsFilterTabBottomDialog.newInstance(filterModel);
            filterDialog.setListener(this);
            filterDialog.show(getChildFragmentManager(), filterDialog.getTag());
        }
    }

    /**
     * Check if custom frequency is applied (not default month period)
     */
    private boolean isCustomFrequency() {
        // A null dateFreq counts as the default, so no badge is shown for it.
        if (dateFreq == null) {
            return false;
        }

        // Get default month frequency value
        int defaultFreqValue = FreqRangeEnum.MONTH.getValue();

        // Custom if frequency is not month
        return dateFreq.getFrequency() != defaultFreqValue;
    }

    /**
     * Check if a filter model has any active (non-empty) filter criteria.
     */
    private boolean hasActiveFilter(FilterModel filterModel) {
        // A null model means no filter, which is what onFilterCancelled passes in.
        if (filterModel == null) {
            return false;
        }
        // An empty array counts the same as an absent one. A single date bound, amount bound or
        // non-empty notes string is enough to make the filter active.
        return (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) ||
                (filterModel.getCategoryList() != null && filterModel.getCategoryList().length > 0) ||
                (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) ||
                (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) ||
                (filterModel.getStartDate() != null) ||
                (filterModel.getEndDate() != null) ||
                (filterModel.getAmountMin() != null) ||
                (filterModel.getAmountMax() != null) ||
                (filterModel.getNotes() != null && !filterModel.getNotes().isEmpty());
    }

    /**
     * Update date header with current date range.
     * Sets TextViews directly to show the date range and its label.
     * @param itemCount Number of items currently displayed
     */
    public void updateDateHeader(int itemCount) {
        // The header is left unchanged when dateFreq is null. Otherwise the shown span starts from
        // dateFreq's start date and stretches over itemCount periods of its frequency, so a count
        // of 3 on a monthly frequency covers three months.
        try {
            LogUtil.info(LOG, "updateDateHeaderForCategoryCount()...updating for " + itemCount + " items");

            if (dateFreq != null) {
                FreqRangeEnum freqRangeEnum = FreqRangeEnum.getFreqRangeEnum(dateFreq.getFrequency());

                // Calculate end and start dates based on actual item count
                Date endDate = DateRangeHelper.getInstance().getRangeEnd(preferences, freqRangeEnum, dateFreq.getStartDate(), itemCount);
                // This local startDate shadows the field; the header reads dates from dateFreq,
                // not from the startDate field.
                Date startDate = DateRangeHelper.getInstance().getRangeStart(preferences, freqRangeEnum, dateFreq.getStartDate(), itemCount);

                // Format date range
                DateRangeHelper.getInstance();
                // formatDateRange receives the end date before the start date, and the text below
                // shows the model's own label.
                String dateStr = DateRangeHelper.formatDateRange(freqRangeEnum, endDate, startDate);
                binding.headerRow.titleText.setText(dateStr);
                binding.headerRow.dateText.setVisibility(View.VISIBLE);
                binding.headerRow.dateText.setText(dateFreq.getDisplayLabel());
            }
        } catch (Exception e) {
            // Errors only get logged, so a failure leaves the previous header text on screen.
            LogUtil.error(LOG, "updateDateHeaderForCategoryCount()...error", e);
        }
    }

    /**
     * Handle apply action with selected date range and frequency.
     * Callback from InsightsFilterTabBottomDialog.
     */
    @Override
    public void onGroupBySelected(CashflowDateModel groupBy) {
        // Stores the chosen model first, then writes frequency, diff days and range bounds to
        // preferences so that the selection persists. The indicator, children and header are then
        // rebuilt from the new range.
        try {
            dateFreq = groupBy;
            if (preferences != null) {
                preferences.edit()
                        .putInt("selectedCashflowFrequency", groupBy.getFrequency())
                        .putInt("cashflowRangeDiffDays", groupBy.getDiffDays())
                        .apply();
                PreferenceHelper.putDate(preferences,
                        "cashflowRangeStartDate", groupBy.getStartDate());
                PreferenceHelper.putDate(preferences,
                        "cashflowRangeEndDate", groupBy.getEndDate());
            }
            updateFilterIndicator();
            clearFragmentCache2();

            reloadContent(getDisplayedItemCount());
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
        // Clearing from the dialog goes through applyFilter with null, which resets the indicator,
        // rebuilds the children and notifies the parent with an empty bundle.
        applyFilter(null); // Action triggered from clear all filter
    }

    /**
     * Event bus subscriber for transaction refresh events.
     * Reloads content when a refresh is needed.
     */
    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent
                                                   event) {
        // Refreshes only when the event asks for it. A detached fragment or one whose state is
        // already saved is skipped, because child transactions and view updates are unsafe then.
        if (event.isRefreshedNeeded()) {
            if (!isAdded() || isStateSaved()) {
                LogUtil.info(LOG, "onTransactionRefreshNeeded()...skipping, fragment not in valid state");
                return;
            }
            if (subcategoryDialog != null && subcategoryDialog.isVisible()) {
                subcategoryDialog.dismiss();
            }
            // The children are rebuilt so that they load the transaction data again with the
            // current filter and period.
            clearFragmentCache2();
            reloadContent(getDisplayedItemCount());
        }
    }

}
