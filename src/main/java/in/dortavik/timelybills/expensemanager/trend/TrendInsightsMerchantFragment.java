/*
 * Shows a grouped bar chart of spending trends for merchants the user picks, plus a list breaking
 * down each merchant's total for one period. The chips in the filter group are the working set:
 * each chip's tag carries its MerchantModel, the name readers take their data from it, and the set
 * is mirrored into CategoryManager's saved merchants. On view creation, saved merchants come back
 * as chips; if none are saved, the top three recent merchants are fetched instead. Each add or
 * removal runs processTransaction2, which redraws the chart, rebuilds the breakdown for the
 * reference date and then reports the merchant count to the parent TrendInsightsFragment. Tapping
 * a bar rebuilds the breakdown for that bar's date, and tapping a row opens that merchant's
 * transactions in a bottom sheet.
 */
package in.dortavik.timelybills.expensemanager.trend;


import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import app.ui.binding.ChartDashboardBinding;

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
import com.google.android.material.chip.Chip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AmountComparator;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.FrequencyAxisFormatter;
import app.util.IconUtils;

import app.log.LogUtil;

import app.report.ChipIconLoader;
import app.report.MerchantTrendHelper;

import app.alerts.TransactionQueryService;

import exception.ApiException;

import manager.CategoryManager;

import app.cashflow.CashflowDateModel;

import app.chart.CashflowEntry;

import app.model.MerchantExpenseItem;




import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.RecentMerchantAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.RecentMerchantWrapper;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.model.RecentMerchantTable;
import in.dortavik.timelybills.reports.transactionreport.MerchantExpenseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import callbacks2.MerchantSelectionListener;

public class TrendInsightsMerchantFragment extends AbstractFragmentV4 implements MerchantSelectionListener, OnChartValueSelectedListener, MerchantExpenseAdapter.ItemClickListener {

	private static final Logger LOG = LoggerFactory.getLogger(TrendInsightsMerchantFragment.class);

	/**
	 * Set in onCreateView, and every view access goes through it, so none of the chart or chip
	 * methods may run before that.
	 */
	private ChartDashboardBinding binding; // BINDING OBJECT

	private Context context;

	/**
	 * Read from the "is_include_bills" argument in onCreate.
	 */
	private boolean isIncludeBills;

	/**
	 * Supplies the reference date and period start day; processTransaction2, the breakdown and row
	 * taps all dereference it, so the "custom_date_freq_model" argument must be present.
	 */
	private CashflowDateModel dateFreqModel;
	private FreqRangeEnum frequencyRange;
	/**
	 * Stays 1 in this class and is passed to the recent-merchant fetch, the transaction queries
	 * and the bottom sheet.
	 */
	private Integer frequencyCount = 1;
	/**
	 * Date of the period the breakdown shows: processTransaction2 resets it to the reference date,
	 * a bar tap sets it to that bar's date, and onItemClick queries from it.
	 */
	private Date selectedDate;
	/**
	 * Dates of the first non-empty series drawn, indexed by bar x position in onValueSelected to
	 * turn a tapped bar back into a date.
	 */
	private List chartLabels = new ArrayList();

	/**
	 * CategoryManager singleton holding the saved merchants keyed by name; the chart and breakdown
	 * also read merchant colors from it.
	 */
	private CategoryManager merchantStore;

	private SelectMerchantBottomDialog merchantDialogFragment;

	/**
	 * Backing rows for the adapter; each breakdown clears and refills this same instance before a
	 * new adapter is attached to it.
	 */
	private ArrayList<MerchantExpenseItem> merchantExpenseList = new ArrayList<>();

	private SharedPreferences preference;

	/**
	 * Stays null when newInstance got no filter, and is passed as is to every query helper.
	 */
	private FilterModel filterModel;


	/**
	 * Add selected merchant as a chip in the filter section.
	 *
	 * @param merchantModel Merchant model to add
	 */
	private void addChipMerchant2(MerchantModel merchantModel) {
		// A null model is ignored without adding a chip or touching the empty-state text.
		if (merchantModel != null) {
			// The tag set on the chip is what collectChipMerchants, getChipMerchantNames and
			// onChipRemoved read back, so a chip without a MerchantModel tag is skipped by the
			// name readers.
			try {
				// Hide empty state when chip is added
				binding.lastUpdatedText.setVisibility(View.GONE);

				// Create chip
				Chip chip = ChipFactory.createMerchantChip(getActivity(), merchantModel.getName(), true);
				// Store merchant for later lookup
				chip.setTag(merchantModel);

				// Set compact sizing for chip
				float density = getResources().getDisplayMetrics().density;
				// Sizes are given in dp and scaled by density: at density 2.0 the chip is 64 px
				// tall with a 32 px radius, half the height, which gives rounded ends.
				chip.setChipMinHeight((int) (32 * density)); // ~32dp height
				chip.setChipCornerRadius(16 * density);

				// Load and display merchant icon
				ChipIconLoader.displayMerchantChipIcon(merchantModel.getName(), merchantModel.getLogoUrl(), chip,
						getActivity());

				// Set layout params with compact margins
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, not scaled by density.
				params.setMargins(0, 4, 0, 4); // Small vertical spacing
				chip.setLayoutParams(params);

				// Setup listener for remove button
				final Chip finalChip = chip;
				// Set close icon click listener
				chip.setOnCloseIconClickListener(v -> onChipRemoved(finalChip, v));

				// Add to filter group
				binding.filterGroup.addView(chip);
			} catch (Exception e) {
				// Any failure while building the chip is logged and the chip is not added to the
				// group.
				LogUtil.error(LOG, "addChipMerchant()...parsing exception ", e);
			}
		}
	}

	/**
	 * Collect merchants that exist as chips.
	 *
	 * @return Map of merchant names to MerchantModel
	 */
	private Map collectChipMerchants() {
		// Keyed by name, so two chips with the same name collapse into one entry and the later
		// chip wins.
		Map merchantMap = new HashMap();
		int childCount = binding.filterGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Assumes every child of the filter group is a Chip, which holds while only
			// addChipMerchant2 adds views to it.
			Chip chip = (Chip) binding.filterGroup.getChildAt(i);
			MerchantModel model = (MerchantModel) chip.getTag();
			if (model != null && model.getName() != null) {
				merchantMap.put(model.getName(), model);
			}
		}
		return merchantMap;
	}

	/**
	 * Returns names in chip order; that order sets the data set order and the palette index in the
	 * chart and the row order before sorting.
	 */
	private List getChipMerchantNames() {
		int childCount = binding.filterGroup.getChildCount();
		List<String> merchantNames = new ArrayList<>();

		for (int i = 0; i < childCount; i++) {
			Chip chip = (Chip) binding.filterGroup.getChildAt(i);
			MerchantModel model = (MerchantModel) chip.getTag();
			if (model != null && model.getName() != null) {
				merchantNames.add(model.getName());
			}
		}
		return merchantNames;
	}

	private void initializeMerchants2() {
		try {
			// A saved set of any size is restored here; the three-merchant cap is checked only in
			// onMerchantSelected.
			Map merchantModelMap = merchantStore.getSavedMerchants();

			// An empty saved set is treated as first use and falls back to fetching top merchants.
			if (!merchantModelMap.isEmpty()) {
				LogUtil.info(LOG, "Restoring " + merchantModelMap.size() + " saved merchants");
				Collection<MerchantModel> merchantModels = merchantModelMap.values();
				// Chips are added in the map's iteration order, which then becomes the chart's
				// series order.
				for (MerchantModel merchantModel : merchantModels) {
					addChipMerchant2(merchantModel);
				}

				// Runs once after all chips exist, so the chart is drawn once with the full set
				// rather than once per chip.
				processTransaction2();
				// Notify parent fragment to update header
				notifyParentFragmentDateUpdate2(merchantModelMap.size());
			} else {
				// For first time fetch and set top merchants
				loadDefaultTopMerchants2();
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "initializeMerchants()...unknown exception.", e);
		}
	}

	/**
	 * The removed chip's own tag is not needed; the remaining set is rebuilt from the chips that
	 * stay.
	 */
	private void onChipRemoved(Chip removedChip, View whichChild) {
		MerchantModel model = (MerchantModel) removedChip.getTag();

		// The chip is removed before collecting so the saved set no longer includes it.
		binding.filterGroup.removeView(removedChip);

		// Update empty state visibility
		if (binding.filterGroup.getChildCount() == 0) {
			binding.lastUpdatedText.setVisibility(View.VISIBLE);
			binding.lastUpdatedText.setText(TimelyBillsApplication.getAppContext().getString(R.string.empty_state_select_categories));
			// With no chips left the store is cleared; the saveMerchants call below then receives
			// an empty map.
			merchantStore.clearSavedMerchants();
		} else {
			binding.lastUpdatedText.setVisibility(View.GONE);
		}

		Map merchantModelMap = collectChipMerchants();
		merchantStore.saveMerchants(merchantModelMap);

		// Still runs with zero merchants, so the chart and breakdown are rebuilt from an empty
		// name list.
		processTransaction2();
		notifyParentFragmentDateUpdate2(merchantModelMap.size());

	}

	private static boolean matchesMerchantName(RecentMerchantTable dailyCategory, String name) {
		// Exact, case-sensitive match; the chip name is never null because getChipMerchantNames
		// drops null names.
		return name.equals(dailyCategory.getName());
	}

	private void onOpenMerchantGridClick(View v) {
		openMerchantGridInBottomSheet3();
	}

	private void loadDefaultTopMerchants2() {
		try {

			// The fetch window is built from DateUtils around now: it starts at the start of the
			// month before and ends at the end of the current month's last day.
			Date startDate = DateUtils.startOfMonth(DateUtils.previousMonth(DateUtils.now()));
			Date endDate = DateUtils.endOfDay(DateUtils.endOfMonthEndOfDay(DateUtils.now()));

			RecentMerchantAsyncHandler asyncHandler = new RecentMerchantAsyncHandler();
			// The result arrives in the callback; chips, saving and redraw happen only there.
			asyncHandler.fetchRecentMerchants(filterModel,startDate, endDate, frequencyCount, new TaskResult<RecentMerchantWrapper>() {
				@Override
				public void onSuccess(RecentMerchantWrapper recentCategoryWrapper) {
					LogUtil.info(LOG, "loadDefaultTopMerchants()...onSuccess ");
					// A null or empty result adds no chips and leaves the empty-state text
					// showing; otherwise the first min(3, n) merchants are taken, so 5 results
					// give 3 chips and 2 results give 2.
					if (recentCategoryWrapper != null && recentCategoryWrapper.getMerchantModelList() != null && recentCategoryWrapper.getMerchantModelList().size() > 0) {
						// Take top 3
						List<MerchantModel> merchantModelList = recentCategoryWrapper.getMerchantModelList().subList(0,
								Math.min(3, recentCategoryWrapper.getMerchantModelList().size()));

						Map merchantModelMap = new HashMap<>();
						for (MerchantModel model : merchantModelList) {
							addChipMerchant2(model);
							merchantModelMap.put(model.getName(), model);
						}

						// Saves the map built from the fetched models directly rather than reading
						// it back from the chips.
						merchantStore.saveMerchants(merchantModelMap);
						processTransaction2();
						// Notify parent fragment to update header
						notifyParentFragmentDateUpdate2(merchantModelList.size());
					}
				}

				@Override
				public void onError(ApiException exception) {
					// Errors are only logged; no chips are added and the empty state stays as set
					// in onViewCreated.
					LogUtil.info(LOG, "loadDefaultTopMerchants()...error ");
				}
			});
		} catch (Exception e) {
			LogUtil.error(LOG, "loadDefaultTopMerchants()...unknown exception.", e);
		}
	}

	public static TrendInsightsMerchantFragment newInstance(boolean isBillMode, CashflowDateModel cashflowDateModel, FilterModel filterModel) {
		TrendInsightsMerchantFragment fragment = new TrendInsightsMerchantFragment();
		Bundle args = new Bundle();
		// The flag and date model go in as Serializable; onCreate reads them back with getBoolean
		// and getSerializable.
		args.putSerializable("is_include_bills", isBillMode);
		args.putSerializable("custom_date_freq_model", cashflowDateModel);
		// The filter key is written only when a filter exists, so onCreate's containsKey check
		// leaves filterModel null otherwise.
		if (filterModel != null){
			args.putParcelable("filter_model", filterModel);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsLogger.logScreenView(requireActivity(), "Trends_Merchant_Android", this.getClass().getName());
		AnalyticsTracker.trackView2("Insight-Report-Trends-Merchant");

		LogUtil.info(LOG, "onCreate()...start ");
		merchantStore = CategoryManager.getInstance();

		// getArguments() is dereferenced without a null check, so the fragment must be created
		// through newInstance.
		if (getArguments().containsKey("is_include_bills")) {
			isIncludeBills = getArguments().getBoolean("is_include_bills", false);
		}
		if (getArguments().containsKey("custom_date_freq_model")) {
			dateFreqModel = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
			// The frequency range is derived once here from the date model and drives both the
			// axis labels and the period end dates.
			frequencyRange = FreqRangeEnum.getFreqRangeEnum(dateFreqModel.getFrequency());
		}
		if (getArguments().containsKey("filter_model")) {
			filterModel = (FilterModel) getArguments().getParcelable("filter_model");
		}

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// attachToParent is false because the fragment manager attaches the returned root itself.
		binding = ChartDashboardBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Kept for the chart color lookups in the drawing methods.
		context = getActivity();
		preference = TimelyBillsApplication.getSharedPreferences();

		binding.lastUpdatedText.setText(TimelyBillsApplication.getAppContext().getString(R.string
				.empty_state_select_categories));

		binding.infoIcon.setOnClickListener(v  -> onOpenMerchantGridClick(v));

		binding.barChart.setOnChartValueSelectedListener(this);

		// Runs last because restoring merchants draws the chart, which needs binding, preference
		// and context already set.
		initializeMerchants2();
	}

	/**
	 * Open merchant selection dialog.
	 */
	private void openMerchantGridInBottomSheet3() {
		LogUtil.info(LOG, "openMerchantGridInBottomSheet()...start");

		List<String> excludedCats = new ArrayList<>();
		// The fragment is passed as listener so a pick comes back to onMerchantSelected; the
		// dialog is kept so that method can dismiss it.
		merchantDialogFragment = SelectMerchantBottomDialog.newInstanceWithListener(this);
		merchantDialogFragment.show(getChildFragmentManager(), merchantDialogFragment.getTag());
	}

	private void openTrnxBottomSheet4(String descText, String bottomDescText, List trnxList, Integer
			frequencyCount) {
		try {
			LogUtil.info(LOG, "openTrnxBottomSheet()...start");
			// A null or empty list opens nothing, so tapping a row without transactions has no
			// visible effect.
			if (trnxList != null && trnxList.size() > 0) {
				TransactionBottomSheetDialog fragment = TransactionBottomSheetDialog.newInstance(descText, bottomDescText, trnxList, frequencyCount, null);
				fragment.show(getChildFragmentManager(), fragment.getTag());

			}
		} catch (Exception e) {
			LogUtil.error(LOG, "openTrnxBottomSheet()...unknown exception.", e);
		}
	}

	/**
	 * Process existing merchant chips.
	 */
	private void processTransaction2() {
		List merchantNames;
		Map merchantDataMap;
		try {
			// Names come from the chips, so this reflects the on-screen set even if the saved set
			// differs.
			merchantNames = getChipMerchantNames();

			// Fetches one trend series per merchant name around the reference date; the chart
			// expects each series keyed by the same name.
			merchantDataMap = MerchantTrendHelper.getInstance().getMerchantTrendData(preference, frequencyRange, 1, merchantNames, dateFreqModel.getReferenceDate(), filterModel);
			drawMultiCategoryBarChart3(context, binding.barChart, frequencyRange, merchantDataMap, merchantNames);
			showMerchantExpenseBreakdown2(dateFreqModel.getReferenceDate());
			// Set after the breakdown, so row taps after any redraw query the reference date until
			// a bar is tapped.
			selectedDate = dateFreqModel.getReferenceDate();
		} catch (Exception e) {
			LogUtil.error(LOG, "processTransaction()...parsing exception ", e);
		}
	}

	private void setMultiCategoryChartData2(Context context, BarChart chart, Map merchantDataMap, List merchantNames) {
		try {
			List dataSets = new ArrayList<>();
			String categoryName = null;
			ArrayList<CashflowEntry> merchantTrends = null;
			Map savedMerchantMap = merchantStore.getSavedMerchants();
			MerchantModel merchantModel = null;

			// One data set per merchant in chip order, with bar x equal to the position j in that
			// merchant's series.
			for (int i = 0; i < merchantNames.size(); i++) {
				categoryName = (String) merchantNames.get(i);
				// The color comes from the saved merchants, not the chip tag, so a merchant
				// missing from the store falls back to the palette.
				merchantModel = (MerchantModel) savedMerchantMap.get(categoryName);
				merchantTrends = (ArrayList<CashflowEntry>) merchantDataMap.get(categoryName);

				List<BarEntry> entries = new ArrayList<>();

				// Each name is expected to have a series in the map; any exception here is caught
				// below and the chart keeps no new data.
				for (int j = 0; j < merchantTrends.size(); j++) {
					CashflowEntry merchantEntry = merchantTrends.get(j);
					entries.add(new BarEntry(j, merchantEntry.getAmount().floatValue()));
				}
				BarDataSet set = new BarDataSet(entries, categoryName);

				// Use the merchant's color if set, otherwise a palette color by index
				if (merchantModel != null && merchantModel.getBackgroundColor() != null) {
					set.setColor(ChartUtils.parseColorOrDefault(merchantModel.getBackgroundColor()));
				} else {

					// Palette color by position i, so the same merchant can change color when
					// chips are reordered or removed.
					set.setColor(MerchantTrendHelper.getInstance().getColor(i));
				}
				// Hide bar labels for all (too cluttered with multiple categories)
				set.setValueTextSize(9f);
				set.setValueTextColor(IconUtils.getTextColorBlack2(context, LOG));
				set.setDrawValues(false);

				dataSets.add(set);
			}

			BarData data = new BarData(dataSets);

			// Adjust bar width and spacing based on category count
			if (merchantNames.size() > 1) {
				// Width is split so a group fills one x unit: with 3 merchants each bar is 0.3,
				// and 3 × 0.3 plus the 0.1 group space in groupBars makes 1.0.
				float barWidth = 0.9f / (float) merchantNames.size();
				data.setBarWidth(barWidth - 0f);

				// Data must be set before groupBars, which repositions the entries already
				// attached to the chart.
				chart.setData(data);

				chart.groupBars(0f, 0.1f, 0f);
			} else {
				// A single merchant keeps the default bar width and is not grouped.
				chart.setData(data);
			}
			chart.invalidate();

		} catch (Exception e) {
			LogUtil.error(LOG, "setMultiCategoryChartData()...unknown exception.", e);
		}
	}

	private void setRecyclerViewList2() {
		try {
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			binding.recyclerList.setLayoutManager(layoutManager);

			// A new adapter is built each time over the shared list, with the fixed flag and 0.0
			// values passed to its constructor.
			MerchantExpenseAdapter adapter = new MerchantExpenseAdapter(getActivity(), R.layout.merchant_expense_adapter_list_item_row, this, merchantExpenseList, false, 0.0);
			binding.recyclerList.setAdapter(adapter);
			binding.recyclerList.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LogUtil.error(LOG, "setRecyclerViewList()...unknown exception.", e);
		}
	}

	private void showMerchantExpenseBreakdown2(Date refDate) {
		try {

			if (merchantExpenseList != null) {
				// Clearing first keeps rows from a previous period or merchant set from
				// accumulating.
				merchantExpenseList.clear();
			}
			LogUtil.info(LOG, "showMerchantExpenseBreakdown()...for date: " + refDate);
			// The period end is computed from the start day, the chosen date and the frequency
			// range, so a tapped bar and the reference date use the same rule.
			Date endDate = CalendarDayUtil.getRangeEndDate(dateFreqModel.getStartDay(), refDate, frequencyRange);

			List<String> merchantNames = getChipMerchantNames();
			Map merchantTotalMap = null;

			Map merchantModelMap = merchantStore.getSavedMerchants();
			MerchantModel merchantModel = null;
			// Totals are keyed by merchant name, matching the lookup in the loop.
			merchantTotalMap = MerchantTrendHelper.getInstance().getMerchantTotals(merchantNames, refDate, endDate, false, filterModel);
			for (String name : merchantNames) {
				merchantModel = (MerchantModel) merchantModelMap.get(name);
				MerchantExpenseItem item = new MerchantExpenseItem();
				item.setNote(name);
				if (merchantModel != null) {
					// The row's description field carries the merchant's color string, not text.
					item.setDescription(merchantModel.getBackgroundColor());
				}
				// Amount defaults to 0.0 so a merchant with no total still gets a row.
				item.setAmount(0.0);
				if (merchantTotalMap != null && merchantTotalMap.size() > 0) {
					CashflowEntry catEntry = (CashflowEntry) merchantTotalMap.get(name);
					if (catEntry != null) {
						// The entry's color is used only when the saved merchant gave no color.
						if (item.getDescription() == null || item.getDescription().isEmpty()) {
							item.setDescription(catEntry.getColor());
						}
						if (catEntry.getAmount() != null) {
							item.setAmount(catEntry.getAmount());
						} else {
							item.setAmount(0.0);
						}
					}
				}

				List<String> merchantList = new ArrayList<>();
				merchantList.add(name);
				// One transaction query per merchant; the row's status holds the transaction count
				// for the period.
				List merchantTrnxList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(refDate, endDate, frequencyCount, false, null, merchantList, filterModel);
				if (merchantTrnxList != null) {
					item.setStatus(merchantTrnxList.size());
				}
				merchantExpenseList.add(item);

			}

			if (merchantExpenseList != null && merchantExpenseList.size() > 0) {
				// Sort by amount
				Collections.sort(merchantExpenseList, new AmountComparator());

				binding.emptyState.setVisibility(View.VISIBLE);
				// The total is taken from the totals map and shown as an absolute value, so a
				// total of -250.0 is formatted as 250.
				double totalAmount = MerchantTrendHelper.getInstance().getTotal(merchantTotalMap);
				binding.totalText.setText(CurrencyFormatter.formatCurrencyAmountDecimal(Math.abs(totalAmount),
						CurrencyFormatter.getDefaultCurrencyCode()));

				setRecyclerViewList2();

			} else {
				// With no chips there are no rows, and this view is hidden instead.
				binding.emptyState.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			LogUtil.error(LOG, "showMerchantExpenseBreakdown()...unknown exception.", e);
		}
	}


	@Override
	public void onItemClick(MerchantExpenseItem cItem) {
		LogUtil.info(LOG, "onListItemClick()...start");
		try {
			if (cItem != null && cItem.getNote() != null) {
				// Uses the bar last tapped, or the reference date after a redraw.
				Date refDate = selectedDate;
				Date endDate = CalendarDayUtil.getRangeEndDate(dateFreqModel.getStartDay(), refDate, frequencyRange);
				// The title comes from the merchant looked up by name in transactions; without a
				// result the row's merchant name is used.
				MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(cItem.getNote());
				List<String> merchantList = new ArrayList<>();
				merchantList.add(cItem.getNote());
				List trnxList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(refDate, endDate, frequencyCount, false, null, merchantList, filterModel);
				// The bottom text is left empty.
				openTrnxBottomSheet4(merchantModel != null ? merchantModel.getName() : cItem.getNote(), "", trnxList, frequencyCount);
			}
		} catch (Throwable t) {
			LogUtil.error(LOG, "onListItemClick()...unknown exception.", t);
		}
	}

	public void drawMultiCategoryBarChart3(Context context, BarChart barChart, FreqRangeEnum frequencyRange, Map dateMap, List merchantNames) {


		try {
			LogUtil.info(LOG, "drawMultiCategoryBarChart()...set bar chart data");
			barChart.setVisibility(View.VISIBLE);
			// Clears earlier data so a redraw with fewer merchants shows no leftover series.
			barChart.clear();

			barChart.setDrawBarShadow(false);
			barChart.setDrawValueAboveBar(false);
			barChart.setDrawGridBackground(false);
			Description description = new Description();
			description.setText("");
			barChart.setDescription(description);

			barChart.setExtraBottomOffset(10f);

			// Setup X-axis
			XAxis xAxis = barChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(true);
			xAxis.setTextSize(11f);
			// X starts at 0, matching the first group placed at 0 by groupBars.
			xAxis.setAxisMinimum(0f);
			xAxis.setGranularityEnabled(true);
			xAxis.setGranularity(1f); // One label per step

			xAxis.setAvoidFirstLastClipping(true);
			xAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
			xAxis.setAxisLineColor(IconUtils.getTextColorLightGrey(context, LOG));

			ArrayList<CashflowEntry> trendData = null;
			// Labels come from the first non-empty series in map order, with every merchant
			// assumed to share the same dates; if all are empty, chartLabels keeps the dates from
			// the previous draw.
			for (Object obj : dateMap.values()) {
				trendData = (ArrayList<CashflowEntry>) obj;
				if (trendData != null && trendData.size() > 0) {
					List dateList = trendData.stream().map(CashflowEntry::getDate).collect(Collectors.toList());
					chartLabels = (dateList);
					// Format x-axis labels from the bar dates
					xAxis.setValueFormatter(new FrequencyAxisFormatter(dateList, frequencyRange));
					xAxis.setLabelCount(trendData.size());
					break;
				}

			}

			ChartValueFormatter chartFormatterFactory = new ChartValueFormatter();
			// Setup left Y-axis
			YAxis leftYAxis = barChart.getAxisLeft();
			// Seven label steps are requested without being forced, and the labels themselves are
			// hidden, leaving only grid lines.
			leftYAxis.setLabelCount(7, false);
			leftYAxis.setDrawAxisLine(true);
			leftYAxis.setDrawLabels(false);
			leftYAxis.setDrawZeroLine(true);
			leftYAxis.setDrawGridLines(true);
			leftYAxis.setValueFormatter(chartFormatterFactory);

			leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
			leftYAxis.setTextSize(12f);
			leftYAxis.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
			leftYAxis.setSpaceTop(15f);
			leftYAxis.setAxisLineColor(IconUtils.getTextColorLightGrey(context, LOG));

			// Setup right Y-axis
			YAxis rightYAxis = barChart.getAxisRight();
			rightYAxis.setDrawGridLines(false);
			rightYAxis.setLabelCount(7, true);
			rightYAxis.setDrawAxisLine(false);
			rightYAxis.setDrawZeroLine(false);
			leftYAxis.setDrawGridLines(true);
			rightYAxis.setSpaceTop(15f);

			// The right axis is pinned at zero.
			rightYAxis.setAxisMinimum(0f);

			barChart.getLegend().setEnabled(false); // Hide legend for cleaner look

			// Data is attached after all axis setup so the grouping and widths apply to the
			// configured chart.
			setMultiCategoryChartData2(context, barChart, dateMap, merchantNames);


		} catch (Exception e) {
			LogUtil.error(LOG, "drawMultiCategoryBarChart()...unknown exception.", e);
		}
	}

	@Override
	public void onMerchantSelected(RecentMerchantTable merchantTable) {
		LogUtil.info(LOG, "onMerchantSelect()...merchant: " + merchantTable.getName());
		try {
			// Close dialog
			if (merchantDialogFragment != null) {
				merchantDialogFragment.dismiss();
			}

			// Check for duplicate merchant name
			List<String> existingCategories = getChipMerchantNames();
			// A merchant already shown as a chip is rejected with a toast and nothing changes.
			if (existingCategories.stream().anyMatch(name -> matchesMerchantName(merchantTable, name))) {

				Toast.makeText(getActivity(), getString(R.string.error_new_category_duplicate_name), Toast.LENGTH_SHORT).show();
				return;
			}

			// Rejects when three chips already exist, so a fourth pick never gets added.
			if (existingCategories != null && existingCategories.size() > 2) {
				Toast.makeText(getActivity(), getString(R.string.msg_max_merchant_limit), Toast.LENGTH_SHORT).show();
				return;
			}

			MerchantModel selectedModel = new MerchantModel();
			selectedModel.setId(merchantTable.getMerchantId());
			selectedModel.setName(merchantTable.getName());
			selectedModel.setLogoUrl(merchantTable.getLogoUrl());
			// New picks get a random color, which is saved with the merchant and reused when chart
			// and list colors are read from the store.
			selectedModel.setBackgroundColor(ChartUtils.randomHexColor());

			addChipMerchant2(selectedModel);
			// Persist selected merchants (for session restoration)
			Map merchantMap = collectChipMerchants();
			merchantStore.saveMerchants(merchantMap);
			processTransaction2();
			// Notify parent fragment to update header
			notifyParentFragmentDateUpdate2(merchantMap.size());

		} catch (Exception e) {
			LogUtil.error(LOG, "onMerchantSelect()...exception", e);
		}
	}

	@Override
	public void onMerchantCleared() {

	}
	/**
	 * Notify parent TrendInsightsFragment to update header with current filter state.
	 */
	private void notifyParentFragmentDateUpdate2(int merchantCount) {
		try {
			Fragment parentFragment = getParentFragment();

			// When there is no parent, or a parent of another type, the count is not reported.
			if (parentFragment instanceof TrendInsightsFragment) {
				TrendInsightsFragment trendFragment = (TrendInsightsFragment) parentFragment;
				trendFragment.updateDateHeader(merchantCount);

			}

		} catch(Exception ex){
			LogUtil.error(LOG, "notifyParentFragmentDateUpdate()...error", ex);
		}
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		try {
			// With grouped bars each bar sits inside its group's unit, for example x 0.2, 0.5 or
			// 0.8 in group 0, and the int cast maps every bar of a group to the same date index.
			int index = (int) h.getX();

			LogUtil.info(LOG, "Bar clicked - X: " + index);

			// Out-of-range indexes are ignored, for example when chartLabels is shorter than the
			// series drawn.
			if (index >= 0 && index < chartLabels.size()) {
				selectedDate = (Date) chartLabels.get(index);

				// Calculate date range for the clicked bar
				showMerchantExpenseBreakdown2(selectedDate);

			}
		} catch (Exception ex) {
			LogUtil.error(LOG, "onValueSelected()...unknown exception.", ex);
		}
	}

	@Override
	public void onNothingSelected() {

	}
}
