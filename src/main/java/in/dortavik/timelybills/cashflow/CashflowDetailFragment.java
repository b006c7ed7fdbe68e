/*
 * Shows cashflow totals (income, expense, balance and previous-period amounts) for one date range,
 * with child chart fragments that can be switched, stepped to the previous or next period,
 * filtered, and re-centred on a tapped bar. onCreate reads the arguments and preferences into the
 * range, frequency and filter fields. onViewCreated binds views, resolves the range in
 * loadSavedDate and starts loadCashflowData. That load fetches sums asynchronously and
 * applyCashflowData copies them into the shared total fields, from which every chart fragment and
 * the summary dialog is rebuilt. dateRange and frequencyRange must be set before any load or chart
 * build, since those methods dereference both.
 */
package in.dortavik.timelybills.cashflow;

import app.log.LogUtil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.util.DateUtils;
import app.util.StringUtil;
import app.util.UserSession;
import app.util.CalendarDayUtil;
import util.AnalyticsTracker;
import app.util.Tracer;

import app.events.TransactionRefreshEvent;

import exception.ApiException;

import report.CashflowData;
import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.CashflowAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.CashflowAmountWrapper;
import in.dortavik.timelybills.asynchandler.model.CashflowGroupContributionWrapper;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.CashflowAmountSummaryBottomDialog;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import pdfreport.PreferenceHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the previous and next buttons, as the details callback of the
 * embedded CashflowChartFragment, and as the listener of the filter bottom sheet, whose apply,
 * cancel and group-by choices all come back here.
 */
public class CashflowDetailFragment extends AbstractFragmentV4 implements View.OnClickListener, CashflowChartFragment.OnDetailsClickListener, InsightsFilterTabBottomDialog.FilterSelectionListener{

    /**
     * 0 shows the bar chart and 1 the monthly fragment; any other value falls back to the bar
     * chart in showSelectedTab.
     */
    private int selectedTab = 0;  // default select chart

    /**
     * Period type from CalendarDayUtil.getCashflowMonthType for the current start and end dates;
     * it is recomputed whenever the range moves and is passed to the async sums and to every
     * CashflowData built here.
     */
    public int dataIndex = CashflowData.DEFAULT_MONTH_TYPE;

    private CircularProgressIndicator progressIndicator;
    private LinearLayout summaryLayout;

    private TextView rangeStartText;
    private TextView rangeEndText;

    private LinearLayout nextRangeButton;
    private LinearLayout previousRangeButton;
    private RelativeLayout groupContributionLayout;
    private ImageView filterIcon;
    private View filterBadge;
    private FrameLayout chartContainer;

    /**
     * Anchor date used to compute a range start when no start date is saved; it defaults to the
     * current time when the arguments carry none.
     */
    private Date selectedDate;
    /**
     * Start of the displayed period; the previous and next buttons move it, and it is the start
     * date of every query.
     */
    private Date rangeStartDate;
    private SharedPreferences preferences;
    private InsightsFilterTabBottomDialog filterDialog;
    private View rootView;
    private FilterModel filterModel;

    /**
     * Supplies the end date, the start and end labels and the frequency type; frequencyRange is
     * re-derived from its frequency type before each navigation step.
     */
    private CashflowDateModel dateRange;
    private FreqRangeEnum frequencyRange;

    /**
     * These three come only from the arguments and are handed unchanged to every bar chart
     * fragment; the indexes stay -1 when the arguments lack them.
     */
    private boolean highlightBarChart;
    private int highlightBarIndex = -1;
    private int highlightDatasetIndex = -1;

    /**
     * All totals are boxed Doubles reset to 0.0 before each load; totalExpense later includes the
     * non-paid bill amount and both balances are derived from the other fields.
     */
    private Double totalIncome = 0.0;
    private Double incomeUntilToday = 0.0;
    private Double upcomingIncome = 0.0;
    private Double totalExpense = 0.0;
    private Double expenseUntilToday = 0.0;
    private Double upcomingExpense = 0.0;
    private Double nonPaidBillAmount = 0.0;
    private Double balance = 0.0;
    private Double balanceUntilToday = 0.0;
    private Double previousIncome = 0.0 ;
    private Double previousExpense = 0.0 ;

    private BarChart barChart ;

    /**
     * Snapshots the current range and totals, including the until-today and upcoming splits that
     * the chart fragments do not receive, into a CashflowData for the summary bottom sheet. A null
     * dateRange or frequencyRange ends up in the catch and only logs.
     */
    private void showCashflowSummaryDialog() {
        try {
            CashflowData data = new CashflowData();
            data.setStartDate(rangeStartDate);
            data.setEndDate(dateRange.getEndDate());
            data.setFrequency(frequencyRange.getValue());
            data.setIncomeAmount(this.totalIncome);
            data.setIncomeUntilToday(this.incomeUntilToday);
            data.setUpcomingIncome(this.upcomingIncome);
            data.setExpenseAmount(this.totalExpense);
            data.setExpenseUntilToday(this.expenseUntilToday);
            data.setUpcomingExpense(this.upcomingExpense);
            data.setNonPaidBillAmount(this.nonPaidBillAmount);

            data.setBalance(this.balance);
            data.setBalanceUntilToday(this.balanceUntilToday);

            data.setPreviousExpense(this.previousExpense);
            data.setPreviousIncome(this.previousIncome);
            data.setPeriodType(this.dataIndex);
            data.setRangeStartText(dateRange.getStartLabel());

            var dialog = CashflowAmountSummaryBottomDialog.newInstance(data ,filterModel );
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "openCashflowSummaryBottomDialog()...unknown exception.", e);
        }
    }

    /**
     * Does nothing while preferences is null; the dialog reports back through onFilterApplied,
     * onFilterCancelled and onGroupBySelected, since this fragment is set as its listener.
     */
    private void openDateRangeDialog() {
        LogUtil.info(LOGGER, "openCalendarDateRangeBottomSheet()...start");
        if (preferences != null) {
            filterDialog = InsightsFilterTabBottomDialog.newInstance(filterModel);
            filterDialog.setListener(this);
            filterDialog.show(getChildFragmentManager(), filterDialog.getTag());
        }
    }

    /**
     * Steps one period back: it reads the week-start offset, re-derives the frequency, moves
     * rangeStartDate with the forward flag false, then rebuilds dateRange from the new start.
     * dataIndex must be computed after that rebuild because it uses the new end date. Labels are
     * updated before the reload so they change even if the fetch fails.
     */
    private void showPreviousRange() {
        if (preferences != null) {
            int weekStart = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
            frequencyRange = FreqRangeEnum.getFreqRangeEnum(dateRange.getFrequencyType());
            rangeStartDate = CalendarDayUtil.getRangeDate(frequencyRange, weekStart, rangeStartDate, false);
            dateRange = CalendarDayUtil.getCashflowRangeData(weekStart, rangeStartDate, frequencyRange);
            dataIndex = CalendarDayUtil.getInstance().getCashflowMonthType(rangeStartDate, dateRange.getEndDate());
            updateRangeLabels();
            loadCashflowData();
        }
    }

    /**
     * Totals are cleared first, so an empty or failed result redraws the charts with zeros instead
     * of the previous period's numbers.
     */
    private void loadCashflowData() {
        this.resetTotals();
        this.progressIndicator.setVisibility(View.VISIBLE);

        CashflowAsyncHandler asyncHandler = new CashflowAsyncHandler();
        asyncHandler.sumCashflowAmountAsync2(rangeStartDate, dateRange.getEndDate(), filterModel, dataIndex, frequencyRange, new TaskResult<CashflowAmountWrapper>() {
            @Override
            public void onSuccess(CashflowAmountWrapper result) {
                LogUtil.info(LOGGER, "processCashflowAsyncHandler()...onSuccess ");
                // A null result or a code of 0 or less takes the same path as onError: charts are
                // rebuilt from the zeroed totals.
                if (result != null && result.getCode() > 0) {
                    applyCashflowData(result);
                } else {
                    showSelectedTab();
                    showChartFragment();
                }
                // Both callbacks end by hiding the progress indicator and showing the summary
                // layout, whatever the outcome.
                progressIndicator.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException error) {
                LogUtil.info(LOGGER, "processCashflowAsyncHandler()...error ");
                showSelectedTab();
                showChartFragment();
                progressIndicator.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches sums for the period containing a date tapped in the bar chart. The current range and
     * totals stay in place until the fetch succeeds. Without a date or a frequency it does
     * nothing.
     */
    private void loadProjectionForDate(Date targetDate) {
        try {
            if (targetDate != null && frequencyRange != null) {
                int weekStart = CalendarDayUtil.getCashflowRangeDiffDays(preferences);

                Date periodStart = CalendarDayUtil.getRangeStartDate(
                        targetDate,
                        frequencyRange,
                        targetDate);

                // When no period start can be computed, the tapped date itself becomes the start.
                if (periodStart == null) {
                    periodStart = targetDate;
                }

                // Normalising to midnight makes the query begin at the start of that day, and the
                // same value is adopted as rangeStartDate on success.
                Date clickedStart = DateUtils.midnightOf(periodStart);

                CashflowDateModel projectionModel =
                        CalendarDayUtil.getCashflowRangeData(
                                weekStart,
                                clickedStart,
                                frequencyRange);

                // Period type for the tapped range only; the dataIndex field is not touched until
                // updateProjectionCardOnly runs.
                int projectionDataIndex =
                        CalendarDayUtil.getInstance()
                                .getCashflowMonthType(
                                        clickedStart,
                                        projectionModel.getEndDate());

                var asyncHandler = new CashflowAsyncHandler();
                progressIndicator.setVisibility(View.VISIBLE);

                asyncHandler.sumCashflowAmountAsync2(
                        clickedStart,
                        projectionModel.getEndDate(),
                        filterModel,
                        projectionDataIndex,
                        frequencyRange,
                        new TaskResult<CashflowAmountWrapper>() {
                            @Override
                            public void onSuccess(CashflowAmountWrapper result) {
                                // On a null result or a code of 0 or less, the displayed range and
                                // totals are left as they were; only the spinner is hidden.
                                if (result != null && result.getCode() > 0) {
                                    updateProjectionCardOnly(result, projectionModel, clickedStart, projectionDataIndex);
                                }
                                progressIndicator.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(ApiException error) {
                                LogUtil.error(LOGGER,
                                        "processCashflowProjectionForDate()...error",
                                        error);
                                progressIndicator.setVisibility(View.GONE);
                            }
                        });
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER,
                    "processCashflowProjectionForDate()...exception",
                    e);
        }
    }

    /**
     * Applies the same total arithmetic as applyCashflowData and then adopts the tapped period as
     * the current range, so later previous and next steps move from it. Unlike applyCashflowData,
     * it rebuilds only CashflowChartFragment, leaving the bar chart and the group contribution
     * untouched.
     */
    private void updateProjectionCardOnly(CashflowAmountWrapper result, CashflowDateModel projectionModel, Date projectionStart, int projectionDataIndex) {
        try {
            previousIncome = result.getPreviousTotalIncomeAmount();
            previousExpense = result.getPreviousTotalExpenseAmount();

            totalIncome = result.getTotalIncomeAmount();
            incomeUntilToday = result.getTotalIncomeUntilToday();
            upcomingIncome = result.getTotalUpcomingIncome();

            totalExpense = result.getTotalExpenseAmount();
            expenseUntilToday = result.getTotalExpenseUntilToday();
            upcomingExpense = result.getTotalUpcomingExpense();
            nonPaidBillAmount = result.getTotalNonPaidBillAmount();
            // Non-paid bills are added to the expense before the balance is taken, so income 500,
            // expense 300 and unpaid 50 give totalExpense 350 and balance 150. balanceUntilToday
            // leaves the unpaid amount out.
            totalExpense = totalExpense + nonPaidBillAmount;

            balance = totalIncome - totalExpense;
            balanceUntilToday = incomeUntilToday - expenseUntilToday;

            // The range fields must be replaced before updateRangeLabels and showChartFragment,
            // which both read them.
            dateRange = projectionModel;
            rangeStartDate = projectionStart;
            dataIndex = projectionDataIndex;
            updateRangeLabels();
            showChartFragment();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "updateProjectionCardOnly()...exception", e);
        }
    }

    /**
     * Skipped while dateRange is null, so a range that failed to resolve leaves the previous label
     * text in place.
     */
    private void updateRangeLabels() {
        if (dateRange != null) {
            rangeStartText.setText(dateRange.getStartLabel());
            rangeEndText.setText(dateRange.getEndLabel());
        }
    }

    /**
     * Runs only from applyCashflowData and uses the same range, filter and period type as the main
     * sums. A successful result with a positive code hides the group contribution layout; any
     * other outcome only hides the spinner.
     */
    private void loadGroupContribution() {
        progressIndicator.setVisibility(View.VISIBLE);

        CashflowAsyncHandler asyncHandler = new CashflowAsyncHandler();
        asyncHandler.groupContributionCashflowAmountAsync2(rangeStartDate, dateRange.getEndDate(), filterModel, dataIndex, new TaskResult<CashflowGroupContributionWrapper>() {
            @Override
            public void onSuccess(CashflowGroupContributionWrapper result) {
                LogUtil.info(LOGGER, "processGroupContributionAsyncHandler()...onSuccess ");
                if (result != null && result.getCode() > 0) {
                    hideGroupContribution(result.getUserExpenseDataList());
                }
                progressIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException error) {
                LogUtil.info(LOGGER, "processGroupContributionAsyncHandler()...error ");
                progressIndicator.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Restores every total to 0.0 so that stale values cannot leak into the next range's charts.
     */
    private void resetTotals(){
        try{
            totalIncome = 0.0;
            incomeUntilToday = 0.0;
            upcomingIncome = 0.0;

            totalExpense = 0.0;
            expenseUntilToday = 0.0;
            upcomingExpense = 0.0;
            nonPaidBillAmount = 0.0;

            balance = 0.0;
            balanceUntilToday = 0.0;


            previousExpense = 0.0;
            previousIncome = 0.0;

        } catch (Exception ex){
            LogUtil.error(LOGGER, "resetData()...unknown exception ", ex);
        }
    }

    /**
     * Persists only the account, user and label lists, each joined with StringUtil.joinWithComma
     * under its own key; categories, dates, amounts and notes are not stored. A null filter blanks
     * all three keys in a single edit. loadFilterFromPreferences treats both an empty and a null
     * stored value as "not set", so either write reads back as no list.
     */
    private void saveFilterPreferences(FilterModel filterModel) {
        if (preferences == null) return;
        if (filterModel == null) {
            preferences.edit().putString("insights_filter_account_ids", "").putString("insights_filter_user_id", "").putString("insights_filter_labels", "").apply();
        } else {
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                String accounts = StringUtil.joinWithComma(Arrays.asList(filterModel.getAccountList()));
                preferences.edit().putString("insights_filter_account_ids", accounts).apply();
            } else {
                preferences.edit().putString("insights_filter_account_ids", "").apply();
            }

            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                String userIds = StringUtil.joinWithComma(Arrays.asList(filterModel.getUserIdList()));
                preferences.edit().putString("insights_filter_user_id", userIds).apply();
            } else {
                preferences.edit().putString("insights_filter_user_id", null).apply();
            }

            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                String labels = StringUtil.joinWithComma(Arrays.asList(filterModel.getLabelList()));
                preferences.edit().putString("insights_filter_labels", labels).apply();
            } else {
                preferences.edit().putString("insights_filter_labels", null).apply();
            }
        }
    }


    /**
     * The bar chart is the fallback for every value except 1.
     */
    private void showSelectedTab() {
        switch (this.selectedTab) {
            case 0:
                this.showBarChart();
                LogUtil.info(LOGGER, "Loading Chart fragment");
                break;
            case 1:
                this.showMonthlyFragment();
                LogUtil.info(LOGGER, "Loading Monthly fragment");
                break;
            default:
                this.showBarChart();
                LogUtil.info(LOGGER, "Unknown selection, defaulting to Chart fragment");
                break;
        }
    }

    /**
     * Packs the start date and range model as Serializable values. The filter is added only when
     * non-null, so that onCreate falls back to the filter saved in preferences.
     */
    public static CashflowDetailFragment newInstance(Date selectedDate, CashflowDateModel model, FilterModel filterModel, boolean highlightBarChart, int highlightBarIndex, int highlightDatasetIndex) {
        var fragment = new CashflowDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", selectedDate);
        bundle.putSerializable("custom_date_freq_model", model);
        if (filterModel != null) {
            bundle.putParcelable("filter_model", filterModel);
        }
        bundle.putBoolean("is_cashflow_bar_highlight", highlightBarChart);
        bundle.putInt("higlight_bar_chart_index", highlightBarIndex);
        bundle.putInt("higlight_dataset_index", highlightDatasetIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selection changes on the chip group are routed to onChipSelectionChanged.
     */
    private void setupChipGroup(ChipGroup chipGroup) {
        chipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> onChipSelectionChanged(group, checkedIds));
    }

    /**
     * Mirrors showPreviousRange, with the forward flag true, so getRangeDate advances one period.
     */
    private void showNextRange() {
        if (preferences != null) {
            int weekStart = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
            frequencyRange = FreqRangeEnum.getFreqRangeEnum(dateRange.getFrequencyType());
            rangeStartDate = CalendarDayUtil.getRangeDate(frequencyRange, weekStart, rangeStartDate, true);
            dateRange = CalendarDayUtil.getCashflowRangeData(weekStart, rangeStartDate, frequencyRange);
            dataIndex = CalendarDayUtil.getInstance().getCashflowMonthType(rangeStartDate, dateRange.getEndDate());
            updateRangeLabels();
            loadCashflowData();
        }
    }

    /**
     * Copies the fetched totals into the shared fields, folds non-paid bills into the expense,
     * derives both balances, and then rebuilds the selected tab and the summary chart from those
     * fields. Both rebuilds read the fields, so the assignments must come first.
     */
    private void applyCashflowData(CashflowAmountWrapper amountResult) {
        try{
            previousIncome = amountResult.getPreviousTotalIncomeAmount();
            previousExpense = amountResult.getPreviousTotalExpenseAmount();

            totalIncome = amountResult.getTotalIncomeAmount();
            incomeUntilToday = amountResult.getTotalIncomeUntilToday();
            upcomingIncome = amountResult.getTotalUpcomingIncome();
            totalExpense = amountResult.getTotalExpenseAmount();
            expenseUntilToday = amountResult.getTotalExpenseUntilToday();
            upcomingExpense = amountResult.getTotalUpcomingExpense();
            nonPaidBillAmount = amountResult.getTotalNonPaidBillAmount();
            totalExpense = totalExpense + nonPaidBillAmount;

            balance = totalIncome - totalExpense;
            balanceUntilToday = incomeUntilToday - expenseUntilToday;
            this.showSelectedTab();
            showChartFragment();

            // The group contribution is fetched only for a user in a group whose view type is not
            // the isFamilyViewTypeMine2 one.
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                loadGroupContribution();
            }
        } catch (Exception ex){
            LogUtil.error(LOGGER,"loadAllCashflowData()...unknown exception ", ex);
        }
    }

    /**
     * Resolves the displayed range from saved state. The start date is taken from
     * "cashflowRangeStartDate" when stored; otherwise it is computed from selectedDate using the
     * frequencyRange already set. this.dateRange must be non-null on entry, because the frequency
     * is read from it; otherwise the exception is logged and the range stays unresolved.
     */
    private void loadSavedDate() {
        try {
            if (this.selectedDate == null) {
                selectedDate = new Date(System.currentTimeMillis());
            }
            rangeStartDate = PreferenceHelper.getDate(preferences, "cashflowRangeStartDate");
            if(rangeStartDate == null) {
                rangeStartDate = CalendarDayUtil.getRangeStartDate(rangeStartDate, frequencyRange, selectedDate);
            }
            int weekStart = CalendarDayUtil.getCashflowRangeDiffDays(preferences);
            frequencyRange = FreqRangeEnum.getFreqRangeEnum(this.dateRange.getFrequencyType());

            this.dateRange = CalendarDayUtil.createCashflowDate(weekStart, rangeStartDate, frequencyRange);
            if (dateRange != null) {
                // Snaps rangeStartDate to the built period's start, so navigation and queries work
                // from the period boundary rather than from the saved or selected day.
                this.rangeStartDate = this.dateRange.getStartDate();
                this.dataIndex = CalendarDayUtil.getInstance().getCashflowMonthType(dateRange.getStartDate(), dateRange.getEndDate());
                updateRangeLabels();
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "loadDate()...unknown exception ", ex);
        }
    }

    /**
     * Shows the chart container, then places a new bar chart fragment in frame_chart_container,
     * built from the range, income, balance, expense and previous-period amounts plus the
     * highlight arguments. Tapping a bar in it leads to loadProjectionForDate.
     */
    private void showBarChart() {
        try {

            chartContainer.setVisibility(View.VISIBLE);
            CashflowData data = new CashflowData();
            data.setStartDate(rangeStartDate);
            data.setEndDate(dateRange.getEndDate());

            data.setFrequency(frequencyRange.getValue());
            data.setIncomeAmount(this.totalIncome);
            data.setBalance(this.balance);


            data.setExpenseAmount(this.totalExpense);
            data.setPreviousExpense(this.previousExpense);
            data.setPreviousIncome(this.previousIncome);

            data.setPeriodType(this.dataIndex);
            data.setRangeStartText(dateRange.getStartLabel());


            var cashflowBarChartFragment = CashflowBarChartFragment.newInstance(data, filterModel, highlightBarChart, highlightBarIndex, highlightDatasetIndex);
            cashflowBarChartFragment.setListener(this::onProjectionDateSelected);
            loadFragment3(cashflowBarChartFragment, R.id.frame_chart_container);


        } catch (Exception e) {
            LogUtil.error(LOGGER, "showBarChartFragment()...unknown exception.", e);
            e.printStackTrace();
        }
    }


    /**
     * Places a fresh CashflowChartFragment in frame_chart_fragment_container with the same fields
     * as the bar chart. Its details click returns to onDetailsClick, and it is rebuilt after every
     * load so that it shows the latest totals.
     */
    private void showChartFragment() {
        try {

            CashflowData data = new CashflowData();
            data.setStartDate(rangeStartDate);
            data.setEndDate(dateRange.getEndDate());
            data.setFrequency(frequencyRange.getValue());
            data.setIncomeAmount(this.totalIncome);
            data.setBalance(this.balance);

            data.setExpenseAmount(this.totalExpense);
            data.setPreviousExpense(this.previousExpense);
            data.setPreviousIncome(this.previousIncome);


            data.setPeriodType(this.dataIndex);
            data.setRangeStartText(dateRange.getStartLabel());

            CashflowChartFragment cashflowChartFragment = CashflowChartFragment.newInstance(data);
            cashflowChartFragment.setListener(this);
            loadFragment3(cashflowChartFragment, R.id.frame_chart_fragment_container);


        } catch (Exception e) {
            LogUtil.error(LOGGER, "showCashflowChartFragment()...unknown exception.", e);
            e.printStackTrace();
        }
    }

    /**
     * Triggered by the embedded CashflowChartFragment; opens the summary sheet with the current
     * totals.
     */
    @Override
    public void onDetailsClick() {
        this.showCashflowSummaryDialog();
    }

    /**
     * Adopts the chosen range model and saves its frequency, range diff days, start and end dates.
     * The start date must be written before loadSavedDate, which reads "cashflowRangeStartDate"
     * back. With preferences null, loadSavedDate computes the start from selectedDate instead.
     */
    @Override
    public void onGroupBySelected(CashflowDateModel model) {
        try {
            this.dateRange = model;
            frequencyRange = FreqRangeEnum.getFreqRangeEnum(model.getFrequencyType());
            if (preferences != null) {
                preferences.edit().putInt("selectedCashflowFrequency", model.getFrequencyType()).putInt("cashflowRangeDiffDays", model.getRangeDiffDays()).apply();
                PreferenceHelper.putDate(preferences, "cashflowRangeStartDate", model.getStartDate());
                PreferenceHelper.putDate(preferences, "cashflowRangeEndDate", model.getEndDate());
            }
            updateFilterIcon();
            loadSavedDate();
            loadCashflowData();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCustomDateFreqSelected()...unknown exception.", e);
        }
    }

    /**
     * Only the previous and next containers are handled; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_previous:
                showPreviousRange();
                break;
            case R.id.ll_next:
                showNextRange();
                break;
            default:
                break;
        }
    }

    /**
     * Hides frame_chart_fragment_container and loads MonthlyInsightsFragment into
     * frame_chart_container with the current date, not the selected range start.
     */
    private void showMonthlyFragment() {
        try {
            LogUtil.debug(LOGGER, "showMonthlyChartFragment()...EndDate: " + dateRange.getEndDate());
            chartContainer.setVisibility(View.GONE);
            Fragment monthlyFragment = MonthlyInsightsFragment.newInstance( DateUtils.now(), 100,  filterModel );
            loadFragment3(monthlyFragment, R.id.frame_chart_container);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "showBarChartFragment()...unknown exception.", e);
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever the container holds and adds the transaction to the child back stack, so
     * each chart rebuild adds one back-stack entry. commit is scheduled rather than run at once,
     * and an exception thrown while committing is only logged.
     */
    private void loadFragment3(Fragment fragment, @IdRes int fragmentId) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(fragmentId, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadFragment()...unknown exception.", e);
        }
    }


    private void hideGroupContribution(List<?> groupContributionExpenseDataList) {
        try {

            groupContributionLayout.setVisibility(View.GONE);

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "loadGroupContributionData()...unknown exception ", ex);
        }
    }

    /**
     * Starts a trace that onDestroy stops and reads the arguments. The filter falls back to
     * preferences only when arguments exist but lack "filter_model"; with no arguments at all,
     * filterModel, dateRange and frequencyRange all stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.getInstance().startTrace("TRACER_Insights_Cashflow");
        AnalyticsTracker.trackView2("Insight-Report-Cashflow-Monthly");
        preferences = TimelyBillsApplication.getAppPreferences();
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                selectedDate = (Date) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("custom_date_freq_model")) {
                // The frequency is derived at once, so that it matches the range model passed in.
                this.dateRange = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
                frequencyRange = FreqRangeEnum.getFreqRangeEnum(dateRange.getFrequencyType());
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            } else {
                filterModel = loadFilterFromPreferences();
            }
            if (getArguments().containsKey("is_cashflow_bar_highlight")) {
                highlightBarChart = getArguments().getBoolean("is_cashflow_bar_highlight");
            }
            if (getArguments().containsKey("higlight_bar_chart_index")) {
                highlightBarIndex = getArguments().getInt("higlight_bar_chart_index");
            }

            if (getArguments().containsKey("higlight_dataset_index")) {
                highlightDatasetIndex = getArguments().getInt("higlight_dataset_index");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...start ");
        return inflater.inflate(R.layout.fragment_monthly_cashflow_report, container, false);
    }

    /**
     * Pairs with the registration in onStart and the trace started in onCreate.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Tracer.getInstance().stopTrace();
        super.onDestroy();
    }

    /**
     * The registered check stops a second subscription, since onStart runs each time the fragment
     * is started again.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Reloads only while the fragment is attached and visible, so events that arrive in the
     * background are ignored.
     */
    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent event) {
        if (event.isRefreshedNeeded() && isAdded() && isVisible()) {
            loadCashflowData();
        }
    }


    /**
     * Binds the views and wires the previous and next buttons. loadSavedDate must run before
     * loadCashflowData, because the load reads rangeStartDate and dereferences dateRange.
     * setupViews runs last so that the filter badge sees the resolved range. Any failure is logged
     * and leaves the screen partly set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (selectedDate == null) {
                selectedDate = new Date(System.currentTimeMillis());
            }
            this.rootView = view;
            barChart = view.findViewById(R.id.chart);
            progressIndicator = view.findViewById(R.id.progress_indicator);
            summaryLayout = view.findViewById(R.id.ll_monthly_cashflow_summary_amount);
            rangeStartText = view.findViewById(R.id.tv_range_start);
            rangeEndText = view.findViewById(R.id.tv_range_end);
            nextRangeButton = view.findViewById(R.id.ll_next);
            previousRangeButton = view.findViewById(R.id.ll_previous);
            groupContributionLayout = view.findViewById(R.id.rl_group_contribution);
            chartContainer = view.findViewById(R.id.frame_chart_fragment_container);
            final ChipGroup chipGroup = view.findViewById(R.id.chip_group_chart_type);
            filterIcon = view.findViewById(R.id.btn_filter);
            filterBadge = view.findViewById(R.id.badge_indicator);

            nextRangeButton.setOnClickListener(this);
            previousRangeButton.setOnClickListener(this);

            this.loadSavedDate();

            this.setupChipGroup(chipGroup);
            this.loadCashflowData();
            this.setupViews();

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "onViewCreated()...unknown exception ", ex);
        }
    }

    /**
     * Does nothing until onViewCreated has stored the root view; it then shows the content frame,
     * sets the filter icon state and attaches its click handler.
     */
    private void setupViews() {
        if (this.rootView == null) {
            return;
        }
        View v = rootView.findViewById(R.id.frame_cashflow_content);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        updateFilterIcon();
        if (filterIcon != null) {
            filterIcon.setOnClickListener(this::onFilterClicked);
        }
    }


    /**
     * Turns the badge on and tints the icon green when any filter field is set or the range
     * frequency is not MONTH; otherwise it hides the badge and uses the header colour.
     */
    private void updateFilterIcon() {
        if (filterBadge == null || filterIcon == null) {
            return;
        }
        boolean hasFilter = hasActiveFilter(filterModel) || isCustomRange();
        filterBadge.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
        int color = hasFilter
                ? R.color.app_green_color_v1
                : R.color.app_header_background_d;
        filterIcon.setColorFilter(
                ContextCompat.getColor(
                        requireContext(),
                        color
                )
        );

    }

    /**
     * An applied filter replaces the current one and is saved.
     */
    @Override
    public void onFilterApplied(FilterModel filterModel1) {
        onFilterChanged(filterModel1);
    }

    /**
     * Cancelling is treated as clearing the filter: a null filter blanks the stored keys and
     * removes the badge, unless a non-monthly range keeps it visible.
     */
    @Override
    public void onFilterCancelled() {
        onFilterChanged(null);
    }

    /**
     * Stores the filter, saves it, refreshes the badge and reloads. It then publishes
     * "insights_filter_changed" to the parent fragment manager, with the filter under
     * "filter_model", or an empty bundle when it was cleared.
     */
    private void onFilterChanged(FilterModel newFilter) {
        this.filterModel = newFilter;
        saveFilterPreferences(newFilter);
        updateFilterIcon();
        this.loadCashflowData();
        Bundle args = new Bundle();
        if (newFilter != null) {
            args.putParcelable("filter_model", newFilter);
        }
        getParentFragmentManager().setFragmentResult("insights_filter_changed", args);
    }

    /**
     * Returns null only when preferences is unavailable; otherwise it returns a FilterModel, empty
     * when nothing is stored, holding only the account, user and label lists split from their
     * comma-joined strings.
     */
    private FilterModel loadFilterFromPreferences() {
        if (preferences == null) {
            return null;
        }
        FilterModel filter = new FilterModel();
        String accountIds = preferences.getString("insights_filter_account_ids", null);
        if (accountIds != null && !accountIds.isEmpty()) {
            filter.setAccountList(StringUtil.splitToList(accountIds).toArray(new String[0]));
        }
        String userIds = preferences.getString("insights_filter_user_id", null);
        if (userIds != null && !userIds.isEmpty()) {
            filter.setUserIdList(StringUtil.splitToList(userIds).toArray(new String[0]));
        }
        String labels = preferences.getString("insights_filter_labels", null);
        if (labels != null && !labels.isEmpty()) {
            filter.setLabelList(StringUtil.splitToList(labels).toArray(new String[0]));
        }
        return filter;
    }

    /**
     * Any non-empty list, any date or amount bound, or non-empty notes counts as active; a null
     * model does not.
     */
    private boolean hasActiveFilter(FilterModel model) {
        if (model == null) {
            return false;
        }
        return (model.getAccountList() != null && model.getAccountList().length > 0)
                || (model.getCategoryList() != null && model.getCategoryList().length > 0)
                || (model.getUserIdList() != null && model.getUserIdList().length > 0)
                || (model.getLabelList() != null && model.getLabelList().length > 0)
                || model.getStartDate() != null
                || model.getEndDate() != null
                || model.getAmountMin() != null
                || model.getAmountMax() != null
                || (model.getNotes() != null && !model.getNotes().isEmpty());
    }

    /**
     * Any frequency other than monthly counts as a custom range for the badge, even without a
     * filter.
     */
    private boolean isCustomRange() {
        return dateRange != null
                && dateRange.getFrequencyType()
                != FreqRangeEnum.MONTH.getValue();
    }

    /**
     * If neither known chip is checked, selectedTab keeps its old value and that tab is redrawn
     * anyway.
     */
    private void onChipSelectionChanged(ChipGroup group, List<Integer> checkedIds) {
        if (checkedIds.contains(R.id.chip_chart)) {
            selectedTab = 0;
        } else if (checkedIds.contains(R.id.chip_monthly)) {
            selectedTab = 1;
        }
        LogUtil.info(LOGGER, "Chip tab changed to position: " + selectedTab);
        showSelectedTab();
        trackToggleSelection2(selectedTab, String.valueOf(selectedTab));
    }

    private void onFilterClicked(View v) {
        openDateRangeDialog();
    }

    /**
     * Callback from the bar chart fragment; the tapped date starts the projection fetch for its
     * period.
     */
    private void onProjectionDateSelected(Date selectedDate) {
        loadProjectionForDate(selectedDate);
    }

    private void trackToggleSelection2(int tabPosition, String buttonText) {
        try {
            Bundle params = new Bundle();
            params.putInt("position", tabPosition);
            params.putString("selection", buttonText);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "trackToggleSelection()...exception", e);
        }
    }
}
