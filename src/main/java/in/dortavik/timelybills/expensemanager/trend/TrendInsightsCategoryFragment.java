/*
 * Shows how up to three chosen categories trend over a run of periods as a grouped bar chart, with
 * a per-category breakdown list for one chosen period and a transaction sheet for one category.
 * The chip group is the single record of the current selection: adding, removing or restoring
 * chips saves it through CategoryManager and calls loadCategoryTrends. loadCategoryTrends fetches
 * per-period series off the UI path, then draws the chart and builds the breakdown for the model's
 * first period. Tapping a bar rebuilds the breakdown for that bar's period through chartDates.
 * Tapping a list row reuses startDate to list that category's transactions.
 */
package in.dortavik.timelybills.expensemanager.trend;

import app.ui.binding.ChartDashboardBinding;

import app.log.LogUtil;

import app.budget.ChipFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.chip.Chip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.ChartValueFormatter;
import app.util.FrequencyAxisFormatter;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.CalendarDayUtil;

import app.category.chart.CategoryChartAdapter;

import app.report.ChartDataProvider;

import app.alerts.TransactionQueryService;

import manager.CategoryManager;

import exception.ApiException;

import app.chart.CashflowEntry;

import app.cashflow.CashflowDateModel;


import app.selector.CategorySelectListener;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.TrendAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.TrendWrapper;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Acts as the listener for three sources: the category picker dialog, bar taps on the chart, and
 * row taps in the breakdown list.
 */
public class TrendInsightsCategoryFragment extends AbstractFragmentV4
        implements CategorySelectListener,
        OnChartValueSelectedListener,
        CategoryChartAdapter.OnCategoryClickListener {

    private static final Logger LOG = LoggerFactory.getLogger(TrendInsightsCategoryFragment.class);

    private ChartDashboardBinding binding;
    private SharedPreferences preferences;
    private boolean includeBills;

    private CategoryManager categoryManager;

    private CashflowDateModel dateFreqModel;
    private CategorySelectGridDialog categoryDialog;

    private FreqRangeEnum dateFreq;
    /**
     * Category to period amount for the period currently shown; rebuilt by each breakdown and
     * handed to the list adapter. Insertion order follows chip order, so rows keep the selection
     * order.
     */
    private LinkedHashMap categoryTotals = new LinkedHashMap<>();

    private Context      context;
    /**
     * Fixed at 1 here and used for every transaction query, id expansion and the list adapter.
     */
    private Integer      transType = 1;
    /**
     * Start of the period whose breakdown is on screen; set after each trend load and on each bar
     * tap, and read by onCategoryClick so the transaction sheet matches that period.
     */
    private Date startDate = null;
    /**
     * One date per bar group, taken from the last drawn series; maps a tapped bar's x index back
     * to its period start.
     */
    private List chartDates = new ArrayList<>();

    private FilterModel filterModel;

    /**
     * Sum of the shown period's amounts; must be set before updateCategoryList because the adapter
     * receives it.
     */
    private Double totalAmount = null;

    // -------------------------------------------------------------------------
    // updateCategoryList
    // -------------------------------------------------------------------------
    private void updateCategoryList(List dataset, Date startDate) {
        try {

            // A new adapter is built on every breakdown rather than updating the old one, so the
            // list always reflects the current categoryTotals and totalAmount.
            CategoryChartAdapter adapter = new CategoryChartAdapter(getActivity(),
                    transType,
                    categoryTotals,
                    dataset,
                    totalAmount,
                    false,
                    true,
                    this,
                    startDate);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            binding.recyclerList.setLayoutManager(layoutManager);
            binding.recyclerList.setAdapter(adapter);
        } catch (Exception e) {
            LogUtil.error(LOG, "setAdapter()...unknown exception.", e);
        }
    }

    /**
     * Builds one bar data set per category, in the order of the categories list, from the series
     * map keyed by category id.
     */
    private void setMultiCategoryChartData(Context context, BarChart chart, Map dateCategorySeriesMap, List dataset) {
        try {
            List dataSets = new ArrayList<>();

            for (int t = 0; t < dataset.size(); t++) {
                CategoryModel cat = (CategoryModel) dataset.get(t);
                // Each series holds one entry per period; its position i becomes the bar's x
                // value, so all series are expected to share the same period order.
                ArrayList<CashflowEntry> entries = (ArrayList<CashflowEntry>) dateCategorySeriesMap.get(cat.getId());
                List<BarEntry> chartEntries = new ArrayList<>();
                for (int i = 0; i < entries.size(); i++) {
                    CashflowEntry entry = entries.get(i);
                    chartEntries.add(new BarEntry(i,
                            entry.getAmount().floatValue()));
                }
                BarDataSet set = new BarDataSet(chartEntries, cat.getName());
                // The loop index t is passed with the category so the color provider can pick by
                // position as well as by category.
                set.setColor(ChartDataProvider.Companion.getInstance().getCategoryColor(cat, t));
                set.setValueTextSize(9f);
                set.setValueTextColor(IconUtils.getTextColorBlack2(context, LOG));
                set.setDrawIcons(false);

                dataSets.add(set);
            }

            BarData barData = new BarData(dataSets);
            if (dataset.size() > 1) {
                // Width is shared so each group spans exactly one x unit: with 3 sets the width is
                // 0.3, and groupBars with group space 0.1 and bar space 0 gives 3 × 0.3 + 0.1 =
                // 1.0; with 2 sets, 2 × 0.45 + 0.1 = 1.0.
                barData.setBarWidth(0.9f / dataset.size() - 0.0f);
                chart.setData(barData);
                // Grouping must come after setData because it moves the x values of entries
                // already in the chart; group i then starts at x = i, matching the axis set from 0
                // with granularity 1.
                chart.groupBars(0f, 0.1f, 0f);
            } else {
                // With one set no grouping is done, so each bar stays at its integer index.
                chart.setData(barData);
            }

            chart.invalidate(); // refresh
        } catch (Exception e) {
            LogUtil.error(LOG, "setMultiCategoryChartData()...unknown exception.", e);
        }
    }

    /**
     * Builds the per-category totals and transaction counts for one period and refreshes the total
     * text and list; any failure is logged and leaves the previous view in place.
     */
    private void showCategoryExpenseBreakdown(Date startDate) {
        try {
            // Cleared first so categories removed since the last call do not linger in the list.
            if (categoryTotals != null) {
                categoryTotals.clear();
            }
            LogUtil.info(LOG, "showCategoryExpenseBreakdown()...for date: " + startDate);
            // The period end is derived from the model's start day, the given period start and the
            // frequency, so the same start date always gives the same range.
            Date endDate = CalendarDayUtil.getRangeEndDate(dateFreqModel.getStartDay(), startDate, dateFreq);

            List selectedCategories = getSelectedCategories();
            Map dateCategorySeriesMap = ChartDataProvider.Companion
                    .getInstance()
                    .getChartData2(selectedCategories,
                            startDate,
                            endDate,
                            false,
                            filterModel);

            for (Object category : selectedCategories) {
                CategoryModel categoryModel = (CategoryModel) category;
                // Unlike the trend series, this map holds a single CashflowEntry per category id,
                // the amount for the whole range.
                CashflowEntry categoryEntry = (CashflowEntry) dateCategorySeriesMap.get(categoryModel.getId());
                categoryTotals.put(categoryModel, categoryEntry.getAmount());
            }

            List<CategoryTransactionData> categoryDataList = new ArrayList<>();
            for (Object key : categoryTotals.keySet()) {
                CategoryModel category = (CategoryModel) key;
                Double amount = (Double) categoryTotals.get(category);
                // Categories whose amount is null get no row.
                if (amount != null) {
                    CategoryTransactionData cd = new CategoryTransactionData();
                    cd.setCategory(category);
                    cd.setAmount(amount);

                    ArrayList<Integer> catIds = new ArrayList<>();
                    catIds.add(category.getId());
                    // The query uses the id list expanded by CategoryHelper for transType, not the
                    // bare id, so the count matches what the row click later lists.
                    ArrayList queryCatIds = CategoryHelper.expandCategoryIds(catIds, transType);

                    List trnxList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(startDate,
                            endDate,
                            transType,
                            false,
                            queryCatIds,
                            null,
                            filterModel);
                    if (trnxList != null) {
                        // A null result leaves the count at its default.
                        cd.setTransactionCount(trnxList.size());
                    }

                    categoryDataList.add(cd);
                }

            }

            // Show the breakdown only when there is category data
            if (categoryDataList.size() > 0) {
                // The emptyState view is made visible when at least one row exists and hidden
                // otherwise.
                binding.emptyState.setVisibility(View.VISIBLE);

                totalAmount = ChartDataProvider.Companion.getInstance().sumPeriodTotals(dateCategorySeriesMap);
                // Shown as the absolute value, so totals of -250 and 250 display alike.
                binding.totalText.setText(CurrencyFormatter.formatCurrencyAmountDecimal(Math.abs(totalAmount),
                        CurrencyFormatter.getDefaultCurrencyCode()));

                updateCategoryList(categoryDataList, startDate);

            } else {
                binding.emptyState.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "showCategoryExpenseBreakdown()...unknown exception.", e);
        }
    }

    /**
     * Adds one removable chip for the category; a null category is ignored. Any visible
     * empty-selection prompt is hidden.
     */
    private void addChipCategory(CategoryModel returnedCurrency) {
        if (returnedCurrency != null) {
            try {
                binding.lastUpdatedText.setVisibility(View.GONE);
                // Create Chip using the factory
                Chip chipTab = ChipFactory.createCategoryChip(getActivity(), returnedCurrency, true);

                // Set margin parameters
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 4, 0, 4); // 4px top and bottom margin

                // Apply the layout parameters to the chip
                chipTab.setLayoutParams(params);

                // Closing a chip removes it, then saves and reloads through removeCategoryChip.
                chipTab.setOnCloseIconClickListener(v -> removeCategoryChip(chipTab, v));

                // Add the chip to the ChipGroup
                binding.filterGroup.addView(chipTab);
            } catch (Exception e) {
                LogUtil.error(LOG, "addChipCategory()...parsing exception ", e);
            }
        }
    }

    /**
     * Reads the selection back from the chip group in display order; every child must be a Chip
     * whose tag is a CategoryModel, or the cast fails.
     */
    private ArrayList getSelectedCategories() {
        int chipCount = binding.filterGroup.getChildCount();
        ArrayList selectedCategories = new ArrayList<>();
        for (int i = 0; i < chipCount; i++) {
            // Get the i-th chip
            Chip chip = (Chip)binding.filterGroup.getChildAt(i);
            // Get the CategoryModel stored in the chip tag
            CategoryModel category = (CategoryModel) chip.getTag();
            selectedCategories.add(category);
        }
        return selectedCategories;
    }

    /**
     * Called from onViewCreated: restores chips from the saved list, or falls back to the async
     * top-three lookup when nothing was saved.
     */
    private void restoreSavedCategories() {
        binding.chartContainer.setVisibility(View.INVISIBLE);
        binding.progressIndicator.setVisibility(View.VISIBLE);
        // Load saved categories
        List<CategoryModel> savedCategories = categoryManager.getSavedCategories();
        if (!savedCategories.isEmpty()) {
            LogUtil.info(LOG, "Restoring " + savedCategories.size() + " saved categories");

            for (CategoryModel category : savedCategories) {
                addChipCategory(category);
            }
            loadCategoryTrends(savedCategories);

            // Hide loading and show the right panel with savedCategories
            binding.progressIndicator.setVisibility(View.GONE);
            binding.chartContainer.setVisibility(View.VISIBLE);
        } else {
            // If no saved categories, load default categories using async handler
            loadDefaultTop3Categories();
        }
    }

    /**
     * Removes the chip, shows the empty prompt when none remain, then saves the remaining
     * selection, reloads the chart and tells the parent the new count; with zero chips the reload
     * runs with an empty list.
     */
    private void removeCategoryChip(Chip chip, View view) {
        binding.filterGroup.removeView(chip);

        if (binding.filterGroup.getChildCount() == 0) {
            binding.lastUpdatedText.setVisibility(View.VISIBLE);
            binding.lastUpdatedText.setText(TimelyBillsApplication.getAppContext().getString(R.string.category_trend_empty));
        } else {
            binding.lastUpdatedText.setVisibility(View.GONE);
        }

        List selectedCategories = getSelectedCategories();
        categoryManager.saveCategories(selectedCategories);
        loadCategoryTrends(selectedCategories);
        notifyParentFragmentDateUpdate(selectedCategories.size());

    }

    /**
     * Compares ids with equals rather than ==, so boxed Integer ids outside the small cached range
     * (-128 to 127) still match.
     */
    private static boolean isSameCategory(CategoryModel category, CategoryModel existingCategory) {
        return existingCategory.getId().equals(category.getId());
    }

    /**
     * Wired to infoIcon in onViewCreated.
     */
    private void onAddCategoryClick(View view) {
        openCategoryGridInBottomSheet();
    }

    /**
     * Asks TrendAsyncHandler for a default category list; a result code above 0 counts as success.
     */
    private void loadDefaultTop3Categories() {

        TrendAsyncHandler handler = new TrendAsyncHandler();
        handler.processTop3TrendCategory2(filterModel, new TaskResult() {
            public void handleResult(TrendWrapper result) {
                List<CategoryModel> categoryList = new ArrayList<>();
                LogUtil.info(LOG, "loadDefaultTop3Categories()...onSuccess ");
                if (result != null && result.getCode() > 0) {
                    categoryList = result.getCategoryList();
                    // Chips are added and saved only for a non-empty list, so the next launch
                    // restores these instead of asking again.
                    if (categoryList != null && categoryList.size() > 0) {

                        for (CategoryModel saveCt : categoryList) {
                            addChipCategory(saveCt);
                        }
                        // Remember these categories
                        categoryManager.saveCategories(categoryList);
                    }
                    // Called for any successful result, even an empty list.
                    loadCategoryTrends(categoryList);
                }

                // Progress is hidden and the chart shown whether or not the result succeeded.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.chartContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException error) {

                LogUtil.info(LOG, "loadDefaultTop3Categories()...error ");
                binding.progressIndicator.setVisibility(View.GONE);
                binding.chartContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object result) {
                // The handler delivers an Object; it is cast to TrendWrapper and sent through
                // handleResult.
                handleResult((TrendWrapper)result);
            }

        });
    }

    /**
     * The bundle keys here must match those read in onCreate. The filter is stored only when
     * non-null, and onCreate checks each key before reading.
     */
    public static TrendInsightsCategoryFragment newInstance(boolean includeBills, CashflowDateModel dateModel, FilterModel filterModel) {
        TrendInsightsCategoryFragment fragment = new TrendInsightsCategoryFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("is_include_bills", includeBills);
        bundle.putSerializable("custom_date_freq_model", dateModel);
        if (filterModel != null) {
            bundle.putParcelable("filter_model", filterModel);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only a parent of type TrendInsightsFragment is told the selected count; any other parent, or
     * none, is skipped.
     */
    private void notifyParentFragmentDateUpdate(int size) {

        try {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof TrendInsightsFragment) {
                ((TrendInsightsFragment) parentFragment).updateDateHeader(size);
            }
        }catch (Exception e){
            LogUtil.error(LOG, "notifyParentFragmentDateUpdate()...error", e);
        }
    }

    private void openCategoryGridInBottomSheet() {
        LogUtil.info(LOG, "openCategoryGridInBottomSheet()...start");
        // Type 1 matches the fixed transType used for the queries.
        int type = 1;
        categoryDialog = CategorySelectGridDialog.newInstance(type, false);
        // Setting this fragment as listener routes the pick to onCategorySelected, which also
        // dismisses the dialog kept in categoryDialog.
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
    }

    private void openTrnxBottomSheet(String title, String subtitle, List trxList, Integer transType) {
        try {
            LogUtil.info(LOG, "openTrnxBottomSheet()...start");
            // A null or empty list opens nothing.
            if (trxList != null && trxList.size() > 0) {
                TransactionBottomSheetDialog modal = TransactionBottomSheetDialog.newInstance(title, subtitle, trxList, transType, null);
                modal.show(getChildFragmentManager(), modal.getTag());
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "openTrnxBottomSheet()...unknown exception.", e);
        }

    }

    /**
     * Hides the chart behind the progress indicator, then fetches per-period series for the given
     * categories with the current date model, filter and frequency.
     */
    private void loadCategoryTrends(List categories) {

        binding.chartContainer.setVisibility(View.INVISIBLE);
        binding.progressIndicator.setVisibility(View.VISIBLE);

        TrendAsyncHandler handler = new TrendAsyncHandler();
        handler.processTrendCategoryExpenseMap3(categories,
                dateFreqModel,
                filterModel,
                dateFreq,
                new TaskResult() {
            public void handleResult(TrendWrapper result) {
                Map<Integer, ArrayList<CashflowEntry>> categoryExpenseMap = new HashMap<>();
                LogUtil.info(LOG, "processTrendCategoryExpenseMap()...onSuccess ");
                if (result != null && result.getCode() > 0) {

                    categoryExpenseMap = result.getCategoryExpenseMap();

                    // Drawing uses the context field set in onViewCreated and the categories list
                    // captured at call time.
                    drawMultiCategoryBarChart(context, binding.barChart, dateFreq, categoryExpenseMap, categories);
                    // The first breakdown is for the model's start date; the field is updated just
                    // after so later row taps query the same period.
                    showCategoryExpenseBreakdown(dateFreqModel.getStartDate());
                    startDate = dateFreqModel.getStartDate();
                }
                // Runs even when the code is not positive, so the spinner never stays up after a
                // reply.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.chartContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException error) {
                LogUtil.info(LOG, "processTrendCategoryAsyncHandler()...error ");
                binding.progressIndicator.setVisibility(View.GONE);
                binding.chartContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((TrendWrapper)result);
            }

        });
    }

    // ---- CategorySelectListener ----

    @Override
    public void onCategorySelected(CategoryModel category, boolean isFetchedFromAPI) {

        try {

            // The picker is closed before any checks, so a rejected pick still dismisses it.
            if (categoryDialog != null) {
                categoryDialog.dismiss();
            }

            ArrayList selectedCategories = getSelectedCategories();
            // Duplicates are found by category id, not by object identity.
            boolean isCategoryExist = selectedCategories.stream()
                    .anyMatch(existingTab -> {
                        return isSameCategory(category, (CategoryModel)existingTab);
                    });


            if (isCategoryExist) {
                // Handle case where category already exists
                Toast.makeText(getActivity(), getString(R.string.toast_already_category_added), Toast.LENGTH_SHORT).show();

            } else if (selectedCategories.size() > 2) {
                // Handle case when maximum categories are reached
                Toast.makeText(getActivity(), getString(R.string.toast_maximum_category_add), Toast.LENGTH_SHORT).show();

            } else {

                addChipCategory(category);
                // The list is re-read from the chips after adding, so the saved and loaded order
                // is the display order.
                List resultCategories = getSelectedCategories();

                categoryManager.saveCategories(resultCategories);

                loadCategoryTrends(resultCategories);
                notifyParentFragmentDateUpdate(resultCategories.size());
            }
        } catch (Throwable ex) {
            // Throwable is caught so a failed pick only logs instead of ending the dialog callback
            // with an error.
            LogUtil.error(LOG, "onSelectCategory()...unknown exception", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.logScreenView(requireActivity(), "Trends_Category_Android", getClass().getName());
        AnalyticsTracker.trackView2("Insight-Report-Trends-Category");

        LogUtil.info(LOG, "onCreate()...start ");
        // Assumes the fragment was made through newInstance; getArguments() is used without a null
        // check.
        categoryManager = CategoryManager.getInstance();

        if (getArguments().containsKey("is_include_bills")) {
            this.includeBills = getArguments().getBoolean("is_include_bills", false);
        }

       if (getArguments().containsKey("custom_date_freq_model")) {
           dateFreqModel = (CashflowDateModel)getArguments().getSerializable("custom_date_freq_model");
           // The frequency is derived from the model's code; dateFreqModel and dateFreq are both
           // needed by every date range and load below.
           dateFreq = FreqRangeEnum.getFreqRangeEnum(dateFreqModel.getFrequencyCode());
       }

        if (getArguments().containsKey("filter_model")) {
            filterModel = getArguments().getParcelable("filter_model");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching; the binding is then shared by every method that touches the
        // views.
        binding = ChartDashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before restoreSavedCategories so the async chart callback has a context to style
        // with.
        this.context = getActivity();
        preferences = TimelyBillsApplication.getAppPreferences();
        binding.lastUpdatedText.setText(TimelyBillsApplication.getAppContext().getString(R.string.category_trend_empty));
        binding.infoIcon.setOnClickListener(v -> onAddCategoryClick(v));
        binding.barChart.setOnChartValueSelectedListener(this);

        restoreSavedCategories();
    }

    @Override
    public void onCategoryClick(CategoryChartAdapter.CategoryHolder categoryHolder,
            List dataset,
            int position) {

        LogUtil.info(LOG, "onCategoryListItemClick()...start ");
        // Positions at or past the list size are ignored.
        if (position < dataset.size()) {
            CategoryTransactionData data = (CategoryTransactionData) dataset.get(position);

            // Uses the period last shown, from a trend load or a bar tap, so the sheet lists the
            // same range as the tapped row.
            Date startDate = this.startDate;
            Date endDate = CalendarDayUtil.getRangeEndDate(dateFreqModel.getStartDay(), startDate, dateFreq);

            CategoryModel category = data.getCategory();
            if (category != null) {
                ArrayList<Integer> catIds = new ArrayList<>();
                catIds.add(category.getId());
                ArrayList queryCatIds = CategoryHelper.expandCategoryIds(catIds, transType);

                List trxList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                        startDate,
                        endDate,
                        transType,
                        false,
                        queryCatIds,
                        null,
                        filterModel);
                // The sheet gets the category's own type and an empty subtitle.
                openTrnxBottomSheet(category.getName(), "", trxList, category.getType());
            }
        }
    }

    /**
     * Resets the chart, styles both axes, labels the x axis from one series and then adds the
     * grouped bar data.
     */
    public void drawMultiCategoryBarChart(Context context, BarChart chart,
            FreqRangeEnum freqRange,
            Map categoryDateMap,
            List categories) {

        try {
            LogUtil.info(LOG, "drawMultiCategoryBarChart()...set bar chart data");

            // Initialize and make the chart visible
            chart.setVisibility(View.VISIBLE);
            // Clearing drops the previous categories' data before new sets are added.
            chart.clear();

            // Configure chart settings
            chart.setDrawBarShadow(false);
            chart.setDrawValueAboveBar(false);
            chart.setDrawGridBackground(false);

            // Set chart description
            Description description = new Description();
            description.setText("");
            chart.setDescription(description);

            // Configure extra spacing
            chart.setExtraBottomOffset(10); // Adjusts chart layout for x-axis

            // Configure X-axis
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Vertical grid lines are drawn only when three categories are shown.
            if (categories.size() < 3) {
                xAxis.setDrawGridLines(false);
            } else {
                xAxis.setDrawGridLines(true);
            }
            xAxis.setTextSize(11f);
            // Together with centered labels and one-unit groups, a minimum of 0 places period i's
            // label in the middle of the span from i to i + 1.
            xAxis.setAxisMinimum(0f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            xAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
            xAxis.setAxisLineColor(IconUtils.getTextColorLightGrey(context, LOG));

            // Set x-axis labels from the first non-empty series
            for (Object value : categoryDateMap.values()) {
                ArrayList<CashflowEntry> entries = (ArrayList<CashflowEntry>) value;
                // Dates come from the first non-empty series the map yields, which labels every
                // category's bars, so the series are expected to cover the same periods.
                if (entries != null && entries.size() > 0) {
                    chartDates = (List) entries.stream()
                            .map(CashflowEntry::getDate).collect(Collectors.toList());

                    xAxis.setValueFormatter(new FrequencyAxisFormatter(chartDates, freqRange));
                    // The maximum is the period count: 4 periods give an x range of 0 to 4, one
                    // unit per group.
                    xAxis.setAxisMaximum(entries.size());
                    break;
                }
            }

            ChartValueFormatter chartValueFormatter = new ChartValueFormatter();

            // Configure left Y-axis
            YAxis leftAxis = chart.getAxisLeft();
            // Seven labels that need not be evenly forced on the left; the hidden right axis
            // forces seven and starts at 0.
            leftAxis.setLabelCount(7, false);

            leftAxis.setDrawLabels(true);
            leftAxis.setDrawZeroLine(false);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setValueFormatter(chartValueFormatter);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setTextSize(12f);
            leftAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisLineColor(IconUtils.getTextColorLightGrey(context, LOG));

            // Configure right Y-axis
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setLabelCount(7, true);
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setSpaceTop(15f);
            rightAxis.setAxisMinimum(0f);

            // Configure legend
            Legend legend = chart.getLegend();
            // The legend is off; category names appear on the chips instead.
            legend.setEnabled(false);

            // Set chart data
            setMultiCategoryChartData(context, chart, categoryDateMap, categories);
        } catch (Exception e) {
            LogUtil.error(LOG, "drawMultiCategoryBarChart()...unknown exception.", e);
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

        try {
            // Truncating the x value recovers the period: with three grouped bars of width 0.3 and
            // group space 0.1, group i's bars sit at i + 0.2, i + 0.5 and i + 0.8, and each cast
            // gives i.
            int xIndex = (int) highlight.getX();
            LogUtil.info(LOG, "Bar clicked - X: " + xIndex);
            // An index outside chartDates, such as one from an older chart, is ignored.
            if (xIndex >= 0 && xIndex < chartDates.size()) {
                startDate = (Date)chartDates.get(xIndex);
                showCategoryExpenseBreakdown(startDate);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onValueSelected()...unknown exception.", e);
        }
    }

    /**
     * Clearing the selection keeps the current breakdown.
     */
    @Override
    public void onNothingSelected() {

    }
}
