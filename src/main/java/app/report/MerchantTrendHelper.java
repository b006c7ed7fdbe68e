/*
 * Supplies per-merchant spending data for charts: the top three merchants in a date range,
 * per-merchant totals for one period, and per-merchant series across a multi-period window.
 * getMerchantTrendData builds the series. It asks DateRangeHelper for the window bounds and calls
 * getMerchantTotals once per period. It then lays out each merchant's entries in date order and
 * fills gaps with zero entries, so every merchant's list has one entry per period. getTotal and
 * getColor stand alone, for summing and colouring.
 */
package app.report;

import android.content.SharedPreferences;
import android.graphics.Color;

import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.DateUtils;

import report.CashflowData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.GroupByParamType;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantTrendHelper {

	protected static final Logger log = LoggerFactory.getLogger(MerchantTrendHelper.class);
	private static MerchantTrendHelper instance = new MerchantTrendHelper();

	/**
	 * Create safe empty merchant entry
	 */
	private app.chart.CashflowEntry createEmptyMerchantTotal(String merchantName, Date date) {
		// Zero amounts with the period's date keep a merchant's series aligned with the others
		// when it has no data in that period.
		app.chart.CashflowEntry totals = new app.chart.CashflowEntry();
		totals.setAmount(0D);
		totals.setOtherAmount(0D);
		totals.setDate(date);
		return totals;
	}

	public static MerchantTrendHelper getInstance() {
		return instance;
	}

	public double getTotal(Map<String, app.chart.CashflowEntry> items) {
		double total = 0D;

		// A null or empty map totals 0, and null amounts count as 0.
		if (items != null && !items.isEmpty()) {
			total = items.values().stream()
					.mapToDouble(item -> item.getAmount() != null ? item.getAmount() : 0D)
					.sum();
		}

		return total;
	}

	public int getColor(int index) {
		int[] colors = {
				Color.parseColor("#FF6B6B"),  // Red
				Color.parseColor("#4ECDC4"),  // Teal
				Color.parseColor("#45B7D1"),  // Blue
				Color.parseColor("#96CEB4"),  // Green
				Color.parseColor("#FECA57"),  // Yellow
				Color.parseColor("#FF9FF3")   // Pink
		};
		// The index must not be negative, because Java's % keeps the sign. Index 7 maps to 7 % 6 =
		// 1, the second colour, and the six colours repeat from there.
		return colors[index % colors.length];
	}

	public List<MerchantModel> getTopMerchants(FilterModel filterModel, Date currentStartDate, Date currentEndDate,
                                Integer walletId) {

		List paramList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(currentStartDate, currentEndDate, walletId,
				false, null, null, filterModel);

		if (paramList != null && !paramList.isEmpty()) {
			// Merchant aggregation
			Map<MerchantModel, Double> merchantTotals = new HashMap<>();

			for (TransactionModel trnxItem : (List<TransactionModel>) paramList) {
				// Only transactions with a non-blank merchant name and a positive amount count
				// toward the totals; zero and null amounts are skipped.
				if (trnxItem.getMerchantName() != null && !trnxItem.getMerchantName().trim().isEmpty() &&
						trnxItem.getAmount() != null && trnxItem.getAmount() > 0) {

					// Each transaction makes a new MerchantModel with a random colour; equal id and
					// name make one merchant, so its totals merge.
					MerchantModel merchant = new MerchantModel();
					merchant.setId(trnxItem.getMerchantId());
					merchant.setName(trnxItem.getMerchantName());
					merchant.setLogoUrl(trnxItem.getMerchantIcon());
					merchant.setBackgroundColor(ChartUtils.randomHexColor());

					// When the merchant is already present, put replaces only the value, so the
					// key object and the colour from its first transaction are kept.
					merchantTotals.put(merchant,
							merchantTotals.getOrDefault(merchant, 0D) + trnxItem.getAmount());
				}
			}

			List<Map.Entry<MerchantModel, Double>> entries = new ArrayList<>(merchantTotals.entrySet());
			Collections.sort(entries, new Comparator<Map.Entry<MerchantModel, Double>>() {
				@Override
				public int compare(Map.Entry<MerchantModel, Double> entry1, Map.Entry<MerchantModel, Double> entry2) {
					// The arguments are swapped to sort by descending total. Ties keep the
					// HashMap's iteration order, which is unspecified.
					return Double.compare(entry2.getValue(), entry1.getValue());
				}
			});

			// Return top 3 merchants
			List<MerchantModel> topMerchants = new ArrayList<>();
			// Fewer than three merchants give a shorter list, and no qualifying transaction gives
			// an empty one.
			for (int i = 0; i < Math.min(3, entries.size()); i++) {
				topMerchants.add(entries.get(i).getKey());
			}

			return topMerchants;

		} else {
			// Also returned when the query gives null or no rows.
			return new ArrayList<>();
		}
	}

	public Map<String, app.chart.CashflowEntry> getMerchantTotals(List<String> merchantList, Date dateRangeStart, Date dateRangeEnd, boolean isIncome,
                                  FilterModel filterModel) {

		Map<String, app.chart.CashflowEntry> result = new HashMap<String, app.chart.CashflowEntry>();

		try {
			List<CashflowData> paramList = TransactionQueryService.getInstance().getTotalTrnxGroupByParam2(dateRangeStart, dateRangeEnd, null,
					merchantList, GroupByParamType.MERCHANT, filterModel);

			Map<String, Double> trendMerchants = new HashMap<>();
			Map<String, Double> trendMerchantAmount1 = new HashMap<>();

			if (paramList != null && !paramList.isEmpty()) {
				for (CashflowData data : paramList) {
					String merchantVal = data.getGroupKey();
					// Null amounts become 0, so the entry always holds numbers.
					Double amountVal1 = data.getPrimaryAmount() != null ? data.getPrimaryAmount() : 0D;
					Double amountVal2 = data.getSecondaryAmount() != null ? data.getSecondaryAmount() : 0D;

					app.chart.CashflowEntry entry = new app.chart.CashflowEntry();
					entry.setAmount(amountVal1);
					entry.setOtherAmount(amountVal2);
					// Each entry is dated at the period start, which matches the key
					// getMerchantTrendData stores it under.
					entry.setDate(dateRangeStart);
					entry.setLabel(merchantVal);
					// A new random colour is drawn on every call, so the same merchant may get a
					// different colour in each period.
					entry.setColor(ChartUtils.randomHexColor());
                    // A repeated group key replaces the earlier entry. On an exception, the map is
                    // returned with whatever rows were added before it.
                    result.put(merchantVal, entry);
				}
			}

		} catch (Exception e) {
			LogUtil.error(log, "getTotalTrnxByMerchantList()...unknown exception ", e);
		}

		return result;
	}

	public Map<String, Object> getMerchantTrendData(SharedPreferences spf,
                                                    FreqRangeEnum currentRangeEnum,
                                                    int currentRangeVal,
                                                    List<String> merchantList,
                                                    Date selectedDate,
                                                    FilterModel appliedFilterModel) {

		Map<String, Object> resultMap = new HashMap<>();
		// The midnight bound from getRangeEnd becomes the window start and the end-of-day bound
		// from getRangeStart becomes its end, both scaled by the merchant count: with 2 merchants,
		// the offsets are 7 and 3 units. A null merchantList throws here, outside the try.
		Date currentBudgetRangeStartDateTime = DateRangeHelper.getInstance().getRangeEnd(spf,
				currentRangeEnum, selectedDate, merchantList.size());
		Date currentBudgetRangeEndDateTime = DateRangeHelper.getInstance().getRangeStart(spf,
				currentRangeEnum, selectedDate, merchantList.size());

		DateUtils.checkDateRange(currentBudgetRangeStartDateTime, currentBudgetRangeEndDateTime);

		LogUtil.info(log, "Start processTrendMultiMerchantData - Optimized Version");
		// Holds the stored cashflow span in days, which is passed on to size each period.
		final int lastTransactionsCount = CalendarDayUtil.getCashflowRangeDiffDays(spf);

		try {
			Map<Date, Map<String, app.chart.CashflowEntry>> paramList = new HashMap<>();

			Date rangeStart = currentBudgetRangeStartDateTime;

			// Runs at least once. Each pass queries one period and advances rangeStart to the next
			// period's start, until it passes the window end.
			do {
				// Get end date
				Date currentEndDate = CalendarDayUtil.getCashflowRangeData(lastTransactionsCount,
						rangeStart, currentRangeEnum).getEndDate();

				// Get merchant totals for current range
				Map<String, app.chart.CashflowEntry> merchantData = this.getMerchantTotals(merchantList, rangeStart, currentEndDate,
						false, appliedFilterModel);
				paramList.put(rangeStart, merchantData);

				rangeStart = CalendarDayUtil.getRangeDate(currentRangeEnum, lastTransactionsCount, rangeStart, true);

			} while (!rangeStart.after(currentBudgetRangeEndDateTime));

			// Process results into trend lists
			for (String merchant : merchantList) {
				ArrayList<app.chart.CashflowEntry> merchantData = new ArrayList<app.chart.CashflowEntry>();
				// Sorting the period starts gives every merchant's list the same chronological
				// order and length.
				List<Date> sortedDates = new ArrayList<>(paramList.keySet());
				Collections.sort(sortedDates);

				for (Date date : sortedDates) {
					Map<String, app.chart.CashflowEntry> monthData = paramList.get(date);
					if (monthData != null && monthData.containsKey(merchant)) {
						merchantData.add(monthData.get(merchant));
					} else {
						// A merchant absent from a period, or a period whose query failed and
						// returned an empty map, gets a zero entry.
						merchantData.add(createEmptyMerchantTotal(merchant, date));
					}
				}
				resultMap.put(merchant, merchantData);
			}

		} catch (Exception ex) {
			// An exception leaves resultMap holding only the merchants finished before it,
			// possibly none.
			LogUtil.error(log, "processTrendMultiMerchantData()...unknown exception.", ex);
		}
		return resultMap;
	}

}
