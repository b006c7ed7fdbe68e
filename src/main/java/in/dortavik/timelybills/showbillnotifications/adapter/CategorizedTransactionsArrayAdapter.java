/*
 * Feeds a RecyclerView with a summary header followed by one row per category. Position 0 is the
 * header: it shows the total, the selected month, a type label and a pie chart, and binding it
 * runs setChartData, which both builds the chart slices and rebuilds dataList from the ordered
 * chartData map. Each later position p shows dataList entry p-1, so rows depend on the header
 * having been bound first. getItemCount counts the same non-null amounts that setChartData copies
 * into dataList, which keeps row count and list size equal. transactionType picks the sign and
 * label text, and row clicks go to a caller-supplied ListItemClickCallbacks.
 */
package in.dortavik.timelybills.showbillnotifications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import app.chart.format.PercentFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;
import app.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategorizedTransactionsArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final Logger LOGGER = LoggerFactory.getLogger(CategorizedTransactionsArrayAdapter.class);

	/**
	 * Layout inflated for category rows; the header always uses its own fixed layout.
	 */
	private final int mLayoutResourceId;
	private final Context context;


	/**
	 * Rebuilt on each header bind from chartData, holding only categories whose amount is
	 * non-null, in map order.
	 */
	private List<CategoryTransactionData> dataList = new ArrayList<>();

	/**
	 * Insertion order of this map sets both the row order and the slice order of the chart.
	 */
	private LinkedHashMap<CategoryModel, Double> chartData = null;
	/**
	 * Divisor for every percentage; rows show a percentage only when it is above zero.
	 */
	private Double totalAmount = (double) 0;

	private ListItemClickCallbacks itemClickCallbacks = null;
	private Date selectedDate = null;

	// 100 = all transactions, 1 = expense, 2 = income
	private int transactionType = 100;

	/**
	 * Non-header positions get the default view type 0 from the superclass, so this value
	 * separates the two layouts.
	 */
	private static final int HEADER_VIEW = 1;

	public CategorizedTransactionsArrayAdapter(Context context, int layoutResourceId, LinkedHashMap<CategoryModel, Double> chartData,
			Double totalAmount, Date selectedDate,  ListItemClickCallbacks listItemClickCallbacks) {
		this.context = context;
		mLayoutResourceId = layoutResourceId;
		this.chartData = chartData;
		this.totalAmount = totalAmount;
		this.selectedDate = selectedDate;
		itemClickCallbacks = listItemClickCallbacks;
	}

	/**
	 * Same as the other constructor but also sets transactionType, which otherwise stays 100.
	 */
	public CategorizedTransactionsArrayAdapter(Context context, int layoutResourceId, LinkedHashMap<CategoryModel, Double> chartData,
											   Double totalAmount,  Date selectedDate,  ListItemClickCallbacks listItemClickCallbacks, int transactionType) {
		this.context = context;
		mLayoutResourceId = layoutResourceId;
		this.chartData = chartData;
		this.totalAmount = totalAmount;
		this.selectedDate = selectedDate;
		itemClickCallbacks = listItemClickCallbacks;
		this.transactionType = transactionType;
	}

	public interface ListItemClickCallbacks {
		/**
		 * position is the adapter position including the header, so dataList index is position - 1
		 * for the caller.
		 */
		public void onCategoryListItemClick(ViewHolder holder, List<CategoryTransactionData> dataList, int position);
	}
	
	/**
	 * Each category with a non-null amount becomes a list entry, but only those making at least
	 * one percent of the total become slices. Example: total 200, amount 25 gives 12.5 and a
	 * slice; amount 1 gives 0.5, a row but no slice.
	 */
	private void setChartData(PieChart pchart) {
		try {
			if (pchart != null) {
				// Cleared so repeated header binds do not append duplicate entries.
				dataList.clear();
				
				// X labels are empty strings, one per slice, so the chart shows no slice names;
				// the Entry index j points into this list.
				ArrayList<String> xVals = new ArrayList<String>();
				ArrayList<Entry> yVals1 = new ArrayList<Entry>();
				CategoryTransactionData data = null;
				float percentValue = 0;
				if (chartData != null && chartData.size() > 0) {
					int j = 0;
					for (CategoryModel key : chartData.keySet()) {
						Double amount = chartData.get(key);
						if (amount != null) {
							// Float division: with a zero total a positive amount gives Infinity
							// and is charted, while a zero amount gives NaN and fails the
							// one-percent test.
							percentValue = (100 * amount.floatValue())
									/ totalAmount.floatValue();
							if (percentValue >= 1) {
								yVals1.add(new Entry(percentValue, j));
								// j counts only charted slices, so entry indices stay contiguous
								// even when small categories are skipped.
								j++;
								xVals.add("");
							}

							data = new CategoryTransactionData();
							data.setCategory(key);
							data.setAmount(amount);
							dataList.add(data);
						}
					}
				} else {
					// add empty
					float val = 100;
					// No data still draws a full circle made of one 100 percent slice, coloured
					// grey below.
					yVals1.add(new Entry(val, 0));
					xVals.add("");
				}
				// create a dataset and give it a type
				if (xVals.size() > 0) {
					// The dataset label comes from the current system time, not selectedDate; with
					// the legend disabled below it is not displayed.
					PieDataSet set1 = new PieDataSet(yVals1, DateTimeUtil.formatMonthOfDateShort(new Date(System.currentTimeMillis())));
					set1.setSliceSpace(1);
					set1.setSelectionShift(5f);

					set1.resetColors();
					// One color is added per charted category, so each slice takes the color of
					// its own category.
					if (chartData != null && chartData.size() > 0) {
						for (CategoryModel key : chartData.keySet()) {
							Double amount = chartData.get(key);
							if (amount == null || !((100 * amount.floatValue()) / totalAmount.floatValue() >= 1)) {
								continue;
							}
							if (key != null && key.getIconColor() != null) {
								set1.addColor(ChartUtils.parseColorHexCode(key.getIconColor()));
							} else {
								// Categories without a colour code fall back to orange.
								set1.addColor(ChartUtils.CHART_ORANGE);
							}
						}
					} else {
						set1.addColor(ChartUtils.CHART_GREY);
					}

					// Values are not drawn on the slices, so the formatter and text size below
					// have no visible effect while this stays false.
					set1.setDrawValues(false);

					PieData pdata = new PieData(xVals, set1);
					pdata.setValueFormatter(new PercentFormatter());
					pdata.setValueTextSize(11f);

					pchart.setData(pdata);

					Legend legend = pchart.getLegend();
					legend.setEnabled(false);
					// undo all highlights
					pchart.highlightValues(null);
				}
			}
		} catch (Throwable t) {
			LogUtil.error(LOGGER, "setChartData()...unknown exception", t);
		}
	}

	// Define the ViewHolder class
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public PieChart pieChart;
		public TextView totalAmountLabel;
		public TextView monthLabel;
		public TextView transactionTypeLabel;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			pieChart = itemView.findViewById(R.id.monthlyPieChart);
			totalAmountLabel =  itemView.findViewById(R.id.totalMonthlyAmount);
			monthLabel = itemView.findViewById(R.id.totalLabel);
			transactionTypeLabel = itemView.findViewById(R.id.transactionType);
		}
	}

	@Override
	public int getItemCount() {
		// Null amounts are skipped here exactly as setChartData skips them, so positions
		// 1..count-1 map onto dataList.
		if(chartData!=null && chartData.size()>0) {
			// One row per category with an amount plus the header. With no data the header alone
			// shows, holding a single grey full-circle slice.
			int count = 1; // Account for header
			for (Double amount : chartData.values()) {
				if (amount != null) {
					count++;
				}
			}
			return count;
		}
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return HEADER_VIEW;
		}
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolder) {
			final ViewHolder itemHolder = (ViewHolder) holder;
			// Position 0 is the header, so row position 3 reads dataList index 2.
			int listPosition = position > 0 ? position -1 : position;
			// dataList is empty until the header has bound and run setChartData.
			if(dataList!=null && dataList.size()>0) {
				final CategoryTransactionData data = dataList.get(listPosition);

				// Only hides the child list; nothing in this adapter makes it visible again.
				if(!data.isCategoryListExpanded()) {
					itemHolder.childRecyclerView.setVisibility(View.GONE);
				}
				itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (itemClickCallbacks != null) {
							// The unshifted adapter position is passed, not listPosition.
							itemClickCallbacks.onCategoryListItemClick(itemHolder, dataList, position);
						}
					}

				});
				if (data != null) {
					// A type of 0 is treated as 100, so it later shows no sign.
					if (transactionType == 0) {
						transactionType = 100;
					}

					if (data.getCategory() != null && data.getCategory().getId() != null) {
						itemHolder.itemId = data.getCategory().getId();
						// item type: category
						itemHolder.itemType = 3;
					}
					if (data.getCategory() != null && data.getCategory().getName() != null) {
						itemHolder.categoryName.setText(data.getCategory().getName());
					}
					if (data.getAmount() != null) {
						itemHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol()
								+ CurrencyFormatter.formatTwoDecimal(data.getAmount()));
						// Hidden for a zero amount; for any other amount shown with "-" for
						// expense, "+" for income, or empty otherwise.
						itemHolder.amountSign.setVisibility(View.GONE);
						if (data.getAmount().doubleValue() != 0) {
							if (transactionType == 1) {
								itemHolder.amountSign.setText("-");
							} else if (transactionType == 2) {
								itemHolder.amountSign.setText("+");
							} else {
								itemHolder.amountSign.setText("");
							}
							itemHolder.amountSign.setVisibility(View.VISIBLE);
						}
					}

					// Cleared first, then set only when both amount and total are positive.
					itemHolder.percentageInfo.setText("");
					if (data.getAmount() != null && data.getAmount() > 0
							&& totalAmount != null && totalAmount > 0) {
						// Example: amount 30 and total 120 give 25, shown with one decimal and a
						// trailing percent sign.
						Double per = (data.getAmount() / totalAmount) * 100;

						if (per != null && per > 0) {
							itemHolder.percentageInfo.setText(CurrencyFormatter.formatOneDecimal(per) + " %");
						}
					}

					// Reset because holders are recycled and a previous row's background would
					// otherwise stay.
					itemHolder.image.setBackgroundResource(0);
					if (data.getCategory() != null && data.getCategory().getIconUrl() != null) {
						String iconName = data.getCategory().getIconUrl();
						int resourceImage = 0;
						if (iconName != null) {
							// The icon is looked up by name among drawables; an unknown name
							// yields 0.
							resourceImage = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
							itemHolder.image.setImageResource(resourceImage);
						}

						if (data.getCategory().getIconColor() != null && data.getCategory().getIconColor().length() > 0) {
							// A non-empty colour code draws a coloured circle behind the icon;
							// otherwise a named background drawable is used if given.
							IconUtils.setCircleBackground(itemHolder.image, data.getCategory().getIconColor());
						} else {
							if (data.getCategory().getIconBackground() != null) {
								resourceImage = context.getResources().getIdentifier(data.getCategory().getIconBackground(), "drawable", context
										.getPackageName());
								itemHolder.image.setBackgroundResource(resourceImage);
							}
						}
					} else {
						// Rows with no icon name get the default expense icon.
						itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
					}

				}
			}
		} else if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

			if(totalAmount != null ) {
				if (totalAmount.doubleValue() != 0) {
					// Only a non-zero expense total gets a leading minus; zero or other types show
					// the plain formatted amount.
					if(transactionType== 1) {
						headerHolder.totalAmountLabel.setText("-" + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(new Double(totalAmount.doubleValue())));
					} else {
						headerHolder.totalAmountLabel.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(new Double(totalAmount.doubleValue())));
					}
				} else {
					headerHolder.totalAmountLabel.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(new Double(totalAmount.doubleValue())));
				}
			}
			if (selectedDate != null) {
				if (headerHolder.monthLabel != null) {
					headerHolder.monthLabel.setText(DateTimeUtil.formatMonthSmart(selectedDate));
				}
			}

			if(headerHolder.transactionTypeLabel != null) {
				// Any type other than 1, including 100 for all transactions, shows the income
				// label.
				if(transactionType==1) {
					headerHolder.transactionTypeLabel.setText(context.getResources().getString(R.string.label_expenses));
				} else {
					headerHolder.transactionTypeLabel.setText(context.getResources().getString(R.string.label_income));
				}
				headerHolder.transactionTypeLabel.setVisibility(View.VISIBLE);
			}

			try {
				if (headerHolder.pieChart != null) {

					headerHolder.pieChart.setUsePercentValues(true);
					headerHolder.pieChart.setDrawHoleEnabled(true);
					headerHolder.pieChart.setHoleColor(IconUtils.getPrimaryColor(context, null));
					headerHolder.pieChart.setTransparentCircleAlpha(110);
					headerHolder.pieChart.setHoleRadius(58f);
					headerHolder.pieChart.setTransparentCircleRadius(61f);
					headerHolder.pieChart.setDrawCenterText(true);
					headerHolder.pieChart.setRotationEnabled(false);
					headerHolder.pieChart.setHighlightPerTapEnabled(true);

					// A 360 degree max angle draws a full circle, starting from the 180 degree
					// rotation set next.
					headerHolder.pieChart.setMaxAngle(360f);
					headerHolder.pieChart.setRotationAngle(180f);
					headerHolder.pieChart.setDescription("");
					// Must run before the animation so it animates the new data; it also refills
					// dataList used by the rows.
					setChartData(headerHolder.pieChart);
					// Animates the chart vertically over 300 milliseconds.
					headerHolder.pieChart.animateY(300, Easing.EasingOption.EaseInOutQuad);
				}
			} catch (Throwable t) {
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == HEADER_VIEW) {
			View headerView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.listview_header_monthly_report, parent, false);
			return new HeaderViewHolder(headerView);
		}

		View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
		// The holder's own listener does nothing; row clicks are wired in onBindViewHolder
		// instead.
		return new ViewHolder(itemView, new ViewHolder.ViewHolderClickListener()  {
			@Override
			public void onViewItemClick(Integer itemId, Integer itemType) {
			}

		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView categoryName, amountInfo, percentageInfo, amountSign;
		public LinearLayout viewLayout;
		public ImageView image;
		/**
		 * Category id of the bound row, set only when the category has an id.
		 */
		public Integer itemId;
		/**
		 * Set to 3 for category rows.
		 */
		public Integer itemType;
		public RecyclerView childRecyclerView;
		public ProgressBar contentProgressBar;

		public ViewHolderClickListener mListener;

		public ViewHolder(View itemView, ViewHolderClickListener listener) {
			super(itemView);

			this.mListener = listener;
			categoryName = (TextView) itemView.findViewById(R.id.category_info);
			amountInfo = (TextView) itemView.findViewById(R.id.amount_info);
			percentageInfo = (TextView) itemView.findViewById(R.id.percentage_info);
			amountSign = (TextView) itemView.findViewById(R.id.amount_sign);
			image = (ImageView) itemView.findViewById(R.id.category_icon);

			childRecyclerView = itemView.findViewById(R.id.childRecyclerView);

			contentProgressBar = itemView.findViewById(R.id.contentProgressBar);
			viewLayout = itemView.findViewById(R.id.listItemLayout);
		}

		@Override
		public void onClick(View view) {
		}

		public interface ViewHolderClickListener {
			public abstract void onViewItemClick(Integer itemId, Integer itemType);
		}
	}
}
