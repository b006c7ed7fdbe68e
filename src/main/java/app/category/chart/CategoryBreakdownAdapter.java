/*
 * Feeds a RecyclerView with a donut chart of per-category totals, an optional switch row, and one
 * row per category showing amount, share of the total, transaction count and icon. Binding the
 * chart row runs populateChart, which rebuilds the items list that category rows read, so category
 * rows show data only after the chart row has been bound. Chart taps reach onValueSelected, which
 * stores the tapped item index and refreshes the affected rows using headerCount offsets. The
 * switch, expand icon, chart menu icon and row clicks are forwarded to the three listener
 * interfaces given to the constructor.
 */
package app.category.chart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.budget.IconHelper;
import report.CashflowData;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import app.chart.format.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.switchmaterial.SwitchMaterial;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Row order is the pie chart at 0, then the switch at 1 when mode is 1 and type is not
 * TYPE_PAST, then one row per category in categoryTotals key order.
 */
public class CategoryBreakdownAdapter extends RecyclerView.Adapter implements OnChartValueSelectedListener {
    private final Activity activity;
    private final int layoutId;
    private int type;
    /**
     * Built by populateChart from categoryTotals, skipping null amounts; category rows and pie
     * slice data both index into this list.
     */
    private List<CategoryTransactionData> items = new ArrayList<>();
    /**
     * Category to total amount; key order fixes slice order, color order and row order.
     */
    private LinkedHashMap<CategoryModel, Double> categoryTotals = null;
    /**
     * Denominator for slice sizes and row percentages.
     */
    private Double totalAmount;
    private Date date;
    private ItemClickListener itemClickListener;
    private FilterListener filterListener;
    private ChartListener chartListener;
    /**
     * Index into items of the row highlighted from the chart; -1 means none.
     */
    private int selectedIndex = -1;
    /**
     * Only the value 1 adds the switch row (unless type is TYPE_PAST) and allows a minus sign on
     * negative amounts.
     */
    private int mode;
    /**
     * Initial state applied to the switch row on each bind.
     */
    private Boolean checked;
    /**
     * Transaction count per category id, copied into items when populateChart runs.
     */
    private HashMap<Integer, Integer> transactionCounts = null;

    /**
     * Receives the tapped row's holder, the whole items list and the adapter position, which still
     * counts the header rows.
     */
    public interface ItemClickListener {
        void onItemClick(CategoryViewHolder holder, List<CategoryTransactionData> items, int position);
    }

    /**
     * Reports switch changes and taps on the expand icon of the switch row.
     */
    public interface FilterListener {
        void onCheckedChanged(Boolean checked);

        void onExpand();
    }

    /**
     * Called when the menu icon on the chart row is tapped.
     */
    public interface ChartListener {
        void onToggle();
    }

    /**
     * Holds the views of the chart row inflated from layout_pie_chart.
     */
    public static class PieChartViewHolder extends RecyclerView.ViewHolder {
        public PieChart chart;
        public TextView totalText;
        public TextView titleLabel;
        public TextView dateLabel;
        public ImageView toggleButton;

        public PieChartViewHolder(View itemView) {
            super(itemView);
            this.chart = itemView.findViewById(R.id.piechart);
            this.totalText = itemView.findViewById(R.id.total_amount_text_view);
            this.dateLabel = itemView.findViewById(R.id.month_year_label);
            this.titleLabel = itemView.findViewById(R.id.label_category_breakdown);
            this.toggleButton = itemView.findViewById(R.id.menu_option);

        }
    }

    /**
     * Holds the switch and expand icon of the row inflated from layout_exec_bill_switch.
     */
    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        public SwitchMaterial toggleSwitch;
        public ImageView expandButton;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            this.toggleSwitch = itemView.findViewById(R.id.sw_bill_income);
            this.expandButton = itemView.findViewById(R.id.icon_expand);

        }
    }

    /**
     * Holds the views of one category row, inflated from the layoutId given to the adapter.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public interface ClickListener {
        }

        public TextView nameText;
        public TextView amountText;
        public TextView percentText;
        public TextView signText;
        public TextView countText;
        public ProgressBar progressBar;
        public LinearLayout colorBar;
        public LinearLayout detailContainer;
        public TableRow highlightRow;
        public ImageView iconView;
        public RecyclerView subList;
        /**
         * Set on bind from the item's category id, with expandState set to 3 at the same time.
         */
        public Integer categoryId;
        public Integer expandState;
        public ClickListener clickListener;

        public CategoryViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            this.nameText = itemView.findViewById(R.id.label_subject);
            this.amountText = itemView.findViewById(R.id.label_amount);
            this.percentText = itemView.findViewById(R.id.small_text_right);
            this.signText = itemView.findViewById(R.id.label_sign);
            this.countText = itemView.findViewById(R.id.label_txn_count);
            this.iconView = itemView.findViewById(R.id.image_icon);
            this.subList = itemView.findViewById(R.id.recycler_view_cat_list);
            this.progressBar = itemView.findViewById(R.id.horizontal_progress);
            this.colorBar = itemView.findViewById(R.id.icon_bg_color);
            this.detailContainer = itemView.findViewById(R.id.container_details);
            this.highlightRow = itemView.findViewById(R.id.table_row_details);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Only stores its arguments; items stays empty until the chart row is bound and populateChart
     * fills it.
     */
    public CategoryBreakdownAdapter(Activity activity, int layoutId, int type, LinkedHashMap<CategoryModel, Double> categoryTotals, Double totalAmount, Date date, ItemClickListener l, int mode, FilterListener filterListener, Boolean checked, ChartListener chartListener) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.categoryTotals = categoryTotals;
        this.totalAmount = totalAmount;
        this.date = date;
        this.itemClickListener = l;
        this.filterListener = filterListener;
        this.mode = mode;
        this.checked = checked;
        this.type = type;
        this.chartListener = chartListener;
    }

    /**
     * Passes the adapter position unchanged, so a listener must subtract the header rows to index
     * items.
     */
    private void onCategoryClick(CategoryViewHolder holder, int position, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(holder, this.items, position);
        }
    }

    /**
     * Reads the switch after the click has toggled it and reports that new state; nothing happens
     * without a filter listener.
     */
    private void onToggleChanged(SwitchViewHolder holder, View v) {
        if (this.filterListener == null) {
        } else if (holder.toggleSwitch.isChecked()) {
            this.filterListener.onCheckedChanged(Boolean.valueOf(true));
        } else {
            this.filterListener.onCheckedChanged(Boolean.valueOf(false));
        }
    }

    private void onChartToggle(View v) {
        if (this.chartListener != null) {
            this.chartListener.onToggle();
        }
    }

    /**
     * Rebuilds items and the pie data together in one pass over categoryTotals. A slice is added
     * only for a category with at least 1 percent of totalAmount, and its data is the index that
     * category gets in items. Example: totals 50, 1 and 0.5 out of 100 give percents 50, 1 and
     * 0.5, so two slices carrying data 0 and 1, while all three categories become items 0 to 2.
     * Any throwable is caught and ignored.
     */
    private void populateChart(PieChart chart) {
        if (chart != null) {
            try {
                // Cleared first so a rebind does not append duplicate items.
                this.items.clear();

                ArrayList<PieEntry> entries = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                int idx = 0;

                if (this.categoryTotals != null && this.categoryTotals.size() > 0) {
                    for (CategoryModel category : this.categoryTotals.keySet()) {
                        Double amount = this.categoryTotals.get(category);
                        if (amount != null) {
                            // Share of the total in percent, computed in float.
                            float x = (((float) 100) * amount.floatValue()) / this.totalAmount.floatValue();
                            if (x >= 1.0f) {
                                // items.size() here equals the index the item is about to take,
                                // which onValueSelected later reads back.
                                entries.add(new PieEntry(x, Integer.valueOf(this.items.size())));
                                labels.add("");
                                idx++;
                            }
                            CategoryTransactionData ctxn = new CategoryTransactionData();
                            ctxn.setCategory(category);
                            ctxn.setAmount(amount);
                            if (this.transactionCounts != null && category.getId() != null) {
                                Integer txnCount = this.transactionCounts.get(category.getId());
                                if (txnCount != null && txnCount.intValue() > 0) {
                                    ctxn.setTransactionCount(txnCount);
                                }
                            }
                            this.items.add(ctxn);
                        }
                    }
                }
                // With no categories or a zero total, one full 100 percent slice is drawn so the
                // ring is not empty.
                if (this.categoryTotals == null || this.categoryTotals.size() == 0 || this.totalAmount.doubleValue() == 0.0d) {
                    entries.add(new PieEntry(100.0f, Integer.valueOf(idx)));
                    labels.add("");
                }
                if (labels.size() > 0) {
                    // The data set label comes from the current clock, not from the date field.
                    PieDataSet pieDataSet = new PieDataSet(entries, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                    pieDataSet.setSliceSpace(1.0f);
                    pieDataSet.setSelectionShift(5.0f);
                    // One color is added per category in key order, skipping categories that got
                    // no slice.
                    pieDataSet.resetColors();
                    // The empty color pairs with the single full slice added above when there are
                    // no categories.
                    if (this.categoryTotals == null || this.categoryTotals.size() <= 0) {
                        pieDataSet.addColor(ChartUtils.emptyPieChartColor2(this.activity));
                    } else {
                        for (CategoryModel category2 : this.categoryTotals.keySet()) {
                            Double amount2 = this.categoryTotals.get(category2);
                            // Same null and 1 percent test as the slice loop, so the nth color
                            // lands on the nth slice.
                            if (amount2 == null || (((float) 100) * amount2.floatValue()) / this.totalAmount.floatValue() < 1.0f) {
                                continue;
                            }
                            // A category without an icon color gets orange; others use their color
                            // passed through IconHelper.withAlpha75.
                            if (category2 == null || category2.getIconColor() == null) {
                                pieDataSet.addColor(ChartUtils.colorOrange);
                            } else {
                                pieDataSet.addColor(ChartUtils.parseColorOrDefault(IconHelper.withAlpha75(category2.getIconColor())));
                            }
                        }
                    }
                    pieDataSet.setDrawValues(false);
                    PieData pieData = new PieData(pieDataSet);
                    pieData.setValueFormatter(new PercentFormatter());
                    pieData.setValueTextSize(11.0f);
                    chart.setData(pieData);
                    chart.getLegend().setEnabled(false);
                    // Clears any highlight so rebuilt data starts with no slice selected.
                    chart.highlightValues(null);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Counts the chart row, the switch row when mode is 1 and type is not TYPE_PAST, and one row
     * per category. Example: mode 1, a non-past type and 3 categories give 5; mode 0 with no
     * categories gives 1.
     */
    public int getItemCount() {
        if (this.categoryTotals == null || this.categoryTotals.size() <= 0) {
            if (this.mode == 1) {
                if (this.type != CashflowData.TYPE_PAST) {
                    return 2;
                } else {
                    return 1;
                }
            }
            return 1;
        } else if (this.mode == 1) {
            if (this.type != CashflowData.TYPE_PAST) {
                return this.categoryTotals.size() + 2;
            } else {
                return 1 + this.categoryTotals.size();
            }
        } else {
            return 1 + this.categoryTotals.size();
        }
    }

    /**
     * Type 1 is the chart and 2 the switch; other positions get the base adapter's default type 0,
     * which onCreateViewHolder maps to a category row.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (this.type != CashflowData.TYPE_PAST && position == 1 && this.mode == 1) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder cathol = (CategoryViewHolder) holder;
            // Turns the adapter position into an items index by removing the header rows. Example:
            // mode 1 with a non-past type maps position 3 to item 1.
            int position2 = position;
            if (position > 0) {
                if (this.mode != 1 || this.type == CashflowData.TYPE_PAST) {
                    position2 = position - 1;
                } else {
                    position2 = position - 2;
                }
            }
            // While items is still empty the row is left untouched.
            if (this.items == null || this.items.size() <= 0) {
            } else {
                CategoryTransactionData item = this.items.get(position2);
                // Only collapses the sub list; an expanded item leaves its visibility as it is.
                if (!item.isCategoryListExpanded()) {
                    cathol.subList.setVisibility(View.GONE);
                }
                cathol.itemView.setOnClickListener(view -> {
                    onCategoryClick(cathol, position, view);
                });
                // Row count and header offsets compare mode only with 1, so changing 0 to 100
                // leaves them unchanged.
                if (this.mode == 0) {
                    this.mode = 100;
                }
                if (!(item.getCategory() == null || item.getCategory().getId() == null)) {
                    cathol.categoryId = item.getCategory().getId();
                    cathol.expandState = 3;
                }
                if (!(item.getCategory() == null || item.getCategory().getName() == null)) {
                    cathol.nameText.setText(item.getCategory().getName());
                }
                if (item.getAmount() != null) {
                    // The amount is shown as an absolute value; the sign goes into signText.
                    cathol.amountText.setText(CurrencyFormatter.formatCurrencySymbolTwo(Double.valueOf(Math.abs(item.getAmount().doubleValue())), CurrencyFormatter.getSelectedCurrencyCode2()));
                    cathol.signText.setVisibility(View.GONE);
                    // signText stays hidden for a zero amount; it shows a minus only in mode 1 for
                    // a negative amount and is empty otherwise.
                    if (!(item.getAmount() == null || item.getAmount().doubleValue() == 0.0d)) {
                        if (this.mode == 1 && item.getAmount().doubleValue() < 0.0d) {
                            cathol.signText.setText("-");
                        } else if (this.mode == 2) {
                            cathol.signText.setText("");
                        } else {
                            cathol.signText.setText("");
                        }
                        cathol.signText.setVisibility(View.VISIBLE);
                    }
                }
                cathol.percentText.setText("");
                // A share is shown only when both the amount and the total are positive. Below 1
                // percent it gets two decimals, otherwise one: 0.5 of 100 uses the two-decimal
                // format, 25 of 100 the one-decimal format.
                if (!(item.getAmount() == null || item.getAmount().doubleValue() <= 0.0d || this.totalAmount == null || this.totalAmount.doubleValue() <= 0.0d)) {
                    Double percent = Double.valueOf((item.getAmount().doubleValue() / this.totalAmount.doubleValue()) * 100.0d);
                    if (percent.doubleValue() > 0.0d) {
                        if (percent.doubleValue() < 1.0d) {
                            cathol.percentText.setText(CurrencyFormatter.formatTwoDecimal(percent) + " %");
                        } else {
                            cathol.percentText.setText(CurrencyFormatter.formatOneDecimal(percent) + " %");
                        }
                    }
                }
                if (cathol.countText != null) {
                    Integer count = item.getTransactionCount();
                    if (count == null || count.intValue() <= 0) {
                        // INVISIBLE, unlike GONE, keeps the count's space in the layout.
                        cathol.countText.setVisibility(View.INVISIBLE);
                    } else {
                        cathol.countText.setText(this.activity.getResources().getString(R.string.label_txn_count, count));
                        cathol.countText.setVisibility(View.VISIBLE);
                    }
                }
                // Clears any background left on a recycled row before the icon is drawn.
                cathol.iconView.setBackgroundResource(0);
                CategoryModel category = item.getCategory();
                boolean iconLoaded = IconUtils.displayCategoryModelIcon(this.activity, category, cathol.iconView);
                // The color bar shows only when the icon loaded and the category has a non-empty
                // icon color; a failed load switches to the unknown-category icon with no bar.
                if (iconLoaded) {
                    if (category.getIconColor() == null || category.getIconColor().length() <= 0) {
                        cathol.colorBar.setVisibility(View.GONE);
                    } else {
                        cathol.colorBar.setBackgroundColor(ChartUtils.parseColorOrDefault(category.getIconColor()));
                        cathol.colorBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    cathol.iconView.setImageResource(R.drawable.ic_category_unknown);
                    cathol.colorBar.setVisibility(View.GONE);
                }
                // selectedIndex is an items index, so it is compared with position2 rather than
                // the adapter position.
                if (this.selectedIndex == -1 || this.selectedIndex != position2) {
                    IconUtils.deselectRow(cathol.highlightRow, this.activity);
                    return;
                }
                IconUtils.highlightRow2(cathol.highlightRow, this.activity);
            }
        } else if ((holder instanceof PieChartViewHolder)) {
            PieChartViewHolder chartholder = (PieChartViewHolder) holder;

            // A non-null total is formatted with the selected currency in every branch; a null
            // total leaves the text as it was.
            if (this.totalAmount != null) {
                if (this.totalAmount.doubleValue() == 0.0d) {
                    chartholder.totalText.setText(CurrencyFormatter.formatCurrencyAmount(Double.valueOf(this.totalAmount.doubleValue()), CurrencyFormatter.getSelectedCurrencyCode2()));
                } else if (this.mode == 1) {
                    Double amount = this.totalAmount;
                    amount.doubleValue();
                    chartholder.totalText.setText(CurrencyFormatter.formatCurrencyAmount(new Double(amount.doubleValue()), CurrencyFormatter.getSelectedCurrencyCode2()));
                } else {
                    chartholder.totalText.setText(CurrencyFormatter.formatCurrencyAmount(new Double(this.totalAmount.doubleValue()), CurrencyFormatter.getSelectedCurrencyCode2()));
                }

            }
            if (!(this.date == null || chartholder.dateLabel == null)) {
                chartholder.dateLabel.setVisibility(View.VISIBLE);
            }
            chartholder.toggleButton.setVisibility(View.VISIBLE);

            chartholder.toggleButton.setOnClickListener((view) -> onChartToggle(view));

            try {
                if (chartholder.chart != null) {
                    // Chart styling is reapplied on every bind before populateChart sets new data.
                    chartholder.chart.setUsePercentValues(true);
                    chartholder.chart.setDrawHoleEnabled(true);
                    chartholder.chart.setHoleColor(IconUtils.getPrimaryColor(this.activity, null));
                    chartholder.chart.setTransparentCircleAlpha(110);
                    chartholder.chart.setHoleRadius(58.0f);
                    chartholder.chart.setTransparentCircleRadius(61.0f);
                    chartholder.chart.setDrawCenterText(true);
                    chartholder.chart.setRotationEnabled(false);
                    chartholder.chart.setHighlightPerTapEnabled(true);
                    chartholder.chart.setMaxAngle(360.0f);
                    chartholder.chart.setRotationAngle(180.0f);
                    Description description = new Description();
                    description.setText("");
                    chartholder.chart.setDescription(description);
                    // Registers this adapter so slice taps reach onValueSelected and
                    // onNothingSelected.
                    chartholder.chart.setOnChartValueSelectedListener(this);
                    populateChart(chartholder.chart);
                    // Animates the slices in over 300 ms after the data is set.
                    chartholder.chart.animateY(300, Easing.EaseInOutQuad);
                }
            } catch (Throwable e) {
            }
        } else if ((holder instanceof SwitchViewHolder)) {
            SwitchViewHolder switchviewholder = (SwitchViewHolder) holder;
            try {
                // A click listener, not a change listener, reports user toggles, so setting the
                // switch from checked here does not notify filterListener.
                if (!this.checked.booleanValue()) {
                    switchviewholder.toggleSwitch.setChecked(false);
                } else {
                    switchviewholder.toggleSwitch.setChecked(true);
                }
                switchviewholder.toggleSwitch.setOnClickListener((view) -> onToggleChanged(switchviewholder, view));
                switchviewholder.expandButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        filterListener.onExpand();
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Inflates the chart layout for type 1, the switch layout for type 2 and the adapter's
     * layoutId for any other type.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pie_chart, parent, false);
            return new PieChartViewHolder(view);
        } else if (viewType != 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
            return new CategoryViewHolder(view, new CategoryViewHolder.ClickListener() {
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exec_bill_switch, parent, false);
            return new SwitchViewHolder(view);
        }
    }

    /**
     * Takes effect on the next populateChart run, which happens when the chart row is next bound.
     */
    public void setTransactionCounts(HashMap<Integer, Integer> transactionCounts) {
        this.transactionCounts = transactionCounts;
    }

    /**
     * Rows before the first category: 2 when the switch row is present, else 1.
     */
    private int headerCount() {
        return (this.mode != 1 || this.type == CashflowData.TYPE_PAST) ? 1 : 2;
    }

    @Override
    public void onNothingSelected() {
        // Skips the refresh when no valid item is selected.
        if (!(this.selectedIndex == -1 || this.items == null || this.items.isEmpty() || this.selectedIndex < 0 || this.selectedIndex >= this.items.size())) {
            int oldIndex = this.selectedIndex;
            this.selectedIndex = -1;
            // The offset counts the chart row and, when shown, the switch row before the
            // categories.
            notifyItemChanged(oldIndex + headerCount());
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Clears and refreshes the old row first so only one row stays highlighted.
        if (e != null && e instanceof PieEntry) {
            if (this.selectedIndex != -1) {
                int oldIndex = this.selectedIndex;
                this.selectedIndex = -1;
                notifyItemChanged(oldIndex + headerCount());
            }
            // Slice data is the items index set in populateChart.
            int index = ((Integer) ((PieEntry) e).getData()).intValue();
            // The index is stored even when out of range, but only an in-range row is refreshed;
            // the full slice drawn with no categories carries data 0 while items is empty, so no
            // row refreshes.
            this.selectedIndex = index;
            if (index >= 0 && this.items != null && index < this.items.size()) {
                notifyItemChanged(this.selectedIndex + headerCount());
            }
        }
    }
}
