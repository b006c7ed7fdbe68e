/*
 * Shows one month's category totals as a RecyclerView made of a donut chart row, an optional
 * switch row and one row per category. Binding the chart row runs populateChart, which rebuilds
 * items from categoryTotals and tags each slice with the items index of its category. Category
 * rows read items by adapter position minus rowOffset. Tapping a slice calls onValueSelected,
 * which records selectedIndex and refreshes the affected rows so they highlight or clear. mode
 * picks signs and labels (1 gives a minus sign and the this-month label, 2 a plus sign, and other
 * values no sign; every mode but 1 gets the last-month label), and together with periodType it
 * decides whether the switch row exists.
 */
package app.category.chart2;

import app.chart.format.PercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import report.CashflowData;

import app.budget.IconHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * Adapter with a pie-chart header row at position 0, an optional switch row at position 1 (mode 1
 * with periodType not equal to CashflowData.TYPE_PAST), and one category row per entry of categoryTotals
 * in iteration order.
 */
public class CategoryTransactionAdapter extends RecyclerView.Adapter implements OnChartValueSelectedListener {

    private final Activity activity;
    /**
     * Values 1 and 2 choose minus and plus signs; 0 is rewritten to 100 during binding, and both
     * take the same unsigned branches throughout.
     */
    private int mode;
    private final int rowLayout;
    /**
     * One CategoryTransactionData per category with a non-null amount, in map order; rebuilt
     * whenever the chart row binds.
     */
    private List items = new ArrayList();
    /**
     * Keys are CategoryModel objects and values are Double amounts.
     */
    private LinkedHashMap categoryTotals = null;
    private Double total;
    private Date date;
    /**
     * Compared with CashflowData.TYPE_PAST to decide whether the switch row exists.
     */
    private int periodType;

    private OnItemClickListener itemClickListener;

    /**
     * The items index of the row highlighted by a chart tap, or -1 for none; it is not an adapter
     * position.
     */
    private int selectedIndex = -1;

    /**
     * Unboxed when the switch row binds; a null value makes that bind throw and be caught, leaving
     * the switch as inflated.
     */
    private Boolean switchChecked;

    private ToggleListener toggleListener;

    public CategoryTransactionAdapter(Activity activity, int rowLayout, LinkedHashMap categoryTotals, Double total, Date date,  OnItemClickListener itemClickListener, int mode, ToggleListener toggleListener, Boolean switchChecked) {
        this.activity = activity;
        this.rowLayout = rowLayout;
        this.categoryTotals = categoryTotals;
        this.total = total;
        this.date = date;
        this.itemClickListener = itemClickListener;
        this.toggleListener = toggleListener;
        this.mode = mode;
        this.switchChecked = switchChecked;
        // periodType is the month type (past, current or future) of the month containing date, so
        // date must be non-null here; the switch row exists only when the month is not past.
        this.periodType = CalendarDayUtil.getInstance().getCashflowMonthType(DateUtils.startOfMonth(this.date), DateUtils.endOfMonthEndOfDay(this.date));
    }
    public interface OnItemClickListener {
        void onItemClick(CategoryHolder item, List items, int position);
    }

    public interface ToggleListener {
        void onToggle(Boolean isChecked);
        void onInfoClick();
    }

    /**
     * Runs after the click has toggled the switch, so isChecked already holds the new state that
     * is reported.
     */
    private void onSwitchClicked(SwitchHolder item, View view) {
        if(toggleListener != null) {
            if(item.switchView.isChecked()) {
                toggleListener.onToggle(true);
            } else {
                toggleListener.onToggle(false);
            }
        }
    }

    /**
     * position is the adapter position, which counts the header rows, not the items index.
     */
    private void onRowClicked(CategoryHolder item, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, items, position);
        }
    }

    /**
     * Row holder for one category; the row click is wired on itemView at bind time, not in this
     * holder.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RowClickListener clickHandler;
        public TextView nameText;
        public TextView amountText;
        public TextView percentText;
        public TextView signText;
        public ImageView iconImage;

        /**
         * subList is hidden for categories that are not expanded; row is the view that takes the
         * selection highlight.
         */
        public RecyclerView subList;
        public ProgressBar progressBar;
        public LinearLayout detailsLayout;
        public TableRow row;
        public Integer categoryId;
        public Integer iconType;

        public CategoryHolder(View v, RowClickListener clickHandler) {
            super(v);
            this.clickHandler = clickHandler;
            nameText = (TextView) v.findViewById(R.id.categoryNameText);
            amountText = (TextView) v.findViewById(R.id.categoryTotalText);
            percentText = (TextView) v.findViewById(R.id.categoryPercentText);
            signText = (TextView) v.findViewById(R.id.categoryTotalSignText);
            iconImage = (ImageView) v.findViewById(R.id.categoryImage);
            subList = (RecyclerView) v.findViewById(R.id.categorySubList);
            progressBar = (ProgressBar) v.findViewById(R.id.categoryProgress);
            detailsLayout = (LinearLayout) v.findViewById(R.id.categoryItemDetailLayout);
            row  = (TableRow) v.findViewById(R.id.categoryListRaw);
        }

        @Override
        public void onClick(View view) {
        }
        public static interface RowClickListener {

        }

    }

    /**
     * Holder for the switch row shown at position 1.
     */
    public static class SwitchHolder extends RecyclerView.ViewHolder {
        public SwitchMaterial switchView;
        public ImageView infoIcon;

        public SwitchHolder(View v) {
            super(v);
            switchView = (SwitchMaterial) v.findViewById(R.id.toggleButton);
            infoIcon = (ImageView) v.findViewById(R.id.infoIcon);
        }
    }

    public static class ChartHolder extends RecyclerView.ViewHolder {
        public PieChart chart;

        public TextView totalText;

        public TextView dateText;

        public TextView periodText;


        public ChartHolder(View v) {
            super(v);
            this.chart = (PieChart) v.findViewById(R.id.categorySummaryChart);
            this.totalText = (TextView) v.findViewById(R.id.totalText);
            this.dateText = (TextView) v.findViewById(R.id.dateText);
            this.periodText = (TextView) v.findViewById(R.id.periodText);
        }
    }

    /**
     * Builds pie entries from categoryTotals and refills items as a side effect, so category rows
     * have data only after this has run.
     */
    private void populateChart(PieChart mChart) {

        if (mChart != null) {
            try {

                // Cleared first so rebinding the chart row does not duplicate entries.
                items.clear();

                ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
                ArrayList<String> nameList = new ArrayList<String>();

                // count is the data of the fallback slice; each drawn slice stores the items index
                // of its category.
                int count = 0;
                // one chart entry per category of at least 1 %
                if (categoryTotals != null && categoryTotals.size() > 0) {
                    float percent = 0;
                    Double amount = 0d;
                    for (Object key : categoryTotals.keySet()) {

                        CategoryModel categoryObj = (CategoryModel) key;
                        amount = (Double) categoryTotals.get(categoryObj);
                        if (amount != null) {

                            // Share of total in percent, e.g. 30 of 200 gives 15.
                            percent = (amount.floatValue() * 100) / total.floatValue();

                            if (percent >= 1) {
                                // items.size() before the add equals this category's index in
                                // items, so a slice maps back to its row even when smaller
                                // categories were skipped: amounts 150, 1 and 49 of 200 give
                                // slices tagged 0 and 2.
                                yVals.add(new PieEntry(percent, items.size()));
                                nameList.add("");
                            }

                            CategoryTransactionData categoryTransactionData = new CategoryTransactionData();
                            categoryTransactionData.setCategory(categoryObj);
                            categoryTransactionData.setAmount(amount);

                            items.add(categoryTransactionData);
                        }
                    }
                }

                // A single full slice is added when there are no categories or the total is zero,
                // so the donut still draws.
                if (categoryTotals == null || categoryTotals.size() == 0 || total == 0d) {
                    float percent = 0;
                    percent = (float) 100d;
                    yVals.add(new PieEntry(percent, count));
                    nameList.add("");
                }

                if (nameList != null && nameList.size() > 0) {

                    // The dataset label is the current month's short name, whatever date the
                    // adapter shows; the legend is disabled below.
                    PieDataSet dataSet = new PieDataSet(yVals, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                    dataSet.setSliceSpace(1f);
                    dataSet.setSelectionShift(5f);
                    dataSet.resetColors();

                    if (categoryTotals != null && categoryTotals.size() > 0) {

                        // One colour is added per category that got a slice, so slice colours stay
                        // in step with their categories.
                        for (Object key : categoryTotals.keySet()) {

                            CategoryModel categoryObj = (CategoryModel) key;
                            Double colorAmount = (Double) categoryTotals.get(categoryObj);
                            // Must use the same percentage and threshold as the entry loop; any
                            // mismatch would shift colours onto other slices.
                            if (colorAmount == null || (colorAmount.floatValue() * 100) / total.floatValue() < 1) {
                                continue;
                            }

                            if (categoryObj != null && categoryObj.getIconColor() != null) {
                                // The category colour is passed through IconHelper.withAlpha75
                                // before parsing; a missing colour falls back to orange.
                                String iconColor = IconHelper.withAlpha75(
                                        categoryObj.getIconColor());
                                dataSet.addColor(ChartUtils.parseColorOrDefault(iconColor));
                            } else {
                                dataSet.addColor(ChartUtils.colorOrange);
                            }
                        }
                    } else {
                        // The empty-state slice takes its colour from ChartUtils for this
                        // activity.
                        dataSet.addColor(ChartUtils.emptyPieChartColor2(this.activity));
                    }

                    dataSet.setDrawIcons(false);

                    PieData data = new PieData(dataSet);

                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);

                    mChart.setData(data);

                    mChart.getLegend().setEnabled(false);
                    // Clears any slice highlight left from earlier data.
                    mChart.highlightValues(null);
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public int getItemCount() {

        // Examples: 3 categories give 5 rows with the switch row and 4 without; no categories give
        // 2 or 1.
        if (categoryTotals != null && categoryTotals.size() > 0) {
            if (mode == 1) { // extra row for the switch view
                if(periodType != CashflowData.TYPE_PAST) {
                    return categoryTotals.size() + 2;
                } else {
                    return categoryTotals.size() + 1;
                }
            } else {
                return categoryTotals.size() + 1;
            }
        } else {
            if (mode == 1) { // extra row for the switch view
                if(periodType != CashflowData.TYPE_PAST) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the chart and type 2 is the switch, which appears only at position 1 when mode
        // is 1 and the month is not past; categories use the default type 0. These conditions must
        // match getItemCount and rowOffset.
        if (position == 0) {
            return 1;
        } else if(periodType != CashflowData.TYPE_PAST && position == 1 && mode == 1) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;

            // Same offset as rowOffset: with the switch row, adapter position 4 reads items index
            // 2; without it, items index 3.
            int dataPosition = position;
            if (position > 0) {
                if(mode == 1 && periodType != CashflowData.TYPE_PAST) {
                    dataPosition--;
                    dataPosition--;
                } else {
                    dataPosition--;
                }
            }

            // Rows are filled only once items has data, which binding the chart row supplies.
            if (items != null && items.size() > 0) {

                CategoryTransactionData categoryObj = (CategoryTransactionData) items.get(dataPosition);

                // Collapsed categories hide the sub-list; an expanded one leaves it as it was.
                if (!categoryObj.isCategoryListExpanded()) {
                    categoryHolder.subList.setVisibility(View.GONE);
                }

                // Set on every bind so a recycled holder reports its current position.
                categoryHolder.itemView.setOnClickListener(v -> onRowClicked(categoryHolder, position, v));

                // Mode 0 becomes 100 here; only 1 and 2 are tested elsewhere, so both values
                // render the same.
                if (this.mode == 0) {
                    this.mode = 100;
                }

                if (categoryObj.getCategory() != null && categoryObj.getCategory().getId() != null) {
                    categoryHolder.categoryId = categoryObj.getCategory().getId();
                    categoryHolder.iconType = 3;
                }
                if (categoryObj.getCategory() != null && categoryObj.getCategory().getName() != null) {
                    categoryHolder.nameText.setText(categoryObj.getCategory().getName());
                }

                if (categoryObj.getAmount() != null) {

                        categoryHolder.amountText.setText(
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryObj.getAmount()));

                        // Hidden first; a non-zero amount then shows a minus in mode 1, a plus in
                        // mode 2 and an empty sign otherwise.
                        categoryHolder.signText.setVisibility(View.GONE);

                        if (categoryObj.getAmount() != 0d) {
                            if (mode == 1) {
                                categoryHolder.signText.setText("-");
                            } else if (mode == 2) {
                                categoryHolder.signText.setText("+");
                            } else {
                                categoryHolder.signText.setText("");
                            }
                            categoryHolder.signText.setVisibility(View.VISIBLE);
                        }
                }

                // A positive amount and total give a one-decimal share, e.g. 45 of 180 gives 25;
                // otherwise the text is cleared so a recycled row shows none.
                if (categoryObj.getAmount() != null && (categoryObj.getAmount() > 0) &&
                        total != null && total > 0) {

                    Double percent = (categoryObj.getAmount()/total) * 100;

                    if (percent > 0) {
                        categoryHolder.percentText.setText(CurrencyFormatter.formatOneDecimal(percent) + " %");
                    }
                } else {
                    categoryHolder.percentText.setText("");
                }
                // Clears a background left by a recycled row before the icon helper draws.
                categoryHolder.iconImage.setBackgroundResource(0);
                CategoryModel categoryModel = categoryObj.getCategory();

                // Falls back to the default drawable when the helper reports that it showed no
                // icon.
                boolean iconinfo = IconUtils.displayCategoryModelIcon(
                        this.activity, categoryModel, categoryHolder.iconImage);
                if (iconinfo == false) {
                    categoryHolder.iconImage.setImageResource(R.drawable.ic_category_default);
                }

                // Applied both ways on every bind so recycled rows do not carry another row's
                // highlight.
                if (selectedIndex != -1 && selectedIndex == dataPosition) {
                    IconUtils.highlightRow2(categoryHolder.row, this.activity);
                } else {
                    IconUtils.deselectRow(categoryHolder.row, this.activity);
                }

            }

        } else if (holder instanceof ChartHolder) {

            ChartHolder chartHolder = (ChartHolder) holder;

            if(total != null) {
                // Non-zero totals get a minus only in mode 1; a zero total is always unsigned.
                if(total != 0d) {
                    if (mode == 1) {

                        chartHolder.totalText.setText("-" +
                                CurrencyFormatter.formatAmountWithSymbol(new Double(total)));
                    } else {
                        chartHolder.totalText.setText(CurrencyFormatter.formatAmountWithSymbol(new Double(total)));
                    }
                } else {
                    chartHolder.totalText.setText(CurrencyFormatter.formatAmountWithSymbol(new Double(total)));
                }
            }
            if (date != null && chartHolder.dateText != null) {
                chartHolder.dateText.setText(DateUtils.formatMonthSmart(date));
            }
            if (chartHolder.periodText != null) {
                // Mode 1 labels the period as this month, and every other mode as last month.
                if(mode == 1) {
                    chartHolder.periodText.setText(TimelyBillsApplication.f().getResources().getString(R.string.label_this_month));
                } else {
                    chartHolder.periodText.setText(TimelyBillsApplication.f().getResources().getString(R.string.label_last_month));
                }
                chartHolder.periodText.setVisibility(View.VISIBLE);
            }

            try {

                if (chartHolder.chart != null) {

                    // Donut appearance is reapplied on each bind: the hole and translucent ring
                    // sit at 58 and 61 percent of the radius, rotation is off, and taps highlight
                    // slices.
                    chartHolder.chart.setUsePercentValues(true);
                    chartHolder.chart.setDrawHoleEnabled(true);

                    int resolvedColor = IconUtils.getPrimaryColor(this.activity, null);
                    chartHolder.chart.setHoleColor(resolvedColor);

                    chartHolder.chart.setTransparentCircleAlpha(110);
                    chartHolder.chart.setHoleRadius(58f);
                    chartHolder.chart.setTransparentCircleRadius(61f);
                    chartHolder.chart.setDrawCenterText(true);
                    chartHolder.chart.setRotationEnabled(false);
                    chartHolder.chart.setHighlightPerTapEnabled(true);

                    chartHolder.chart.setMaxAngle(360f);
                    chartHolder.chart.setRotationAngle(180);

                    Description chartDescription = new Description();
                    chartDescription.setText("");
                    chartHolder.chart.setDescription(chartDescription);

                    // Registering this adapter routes slice taps to onValueSelected and
                    // onNothingSelected.
                    chartHolder.chart.setOnChartValueSelectedListener(this);

                    // Also refills items, which the category rows depend on.
                    populateChart(chartHolder.chart);

                    chartHolder.chart.animateY(300, Easing.EaseInOutQuad);
                }

            } catch (Throwable t) {
            }


        } else if (holder instanceof SwitchHolder) {

            SwitchHolder switchHolder = (SwitchHolder) holder;

            try {

                // Set from the stored value on each bind; toggling the switch does not write back
                // to switchChecked.
                if(switchChecked) {
                    switchHolder.switchView.setChecked(true);
                } else {
                    switchHolder.switchView.setChecked(false);
                }

                // A click listener rather than a checked-change listener, so the setChecked calls
                // above report nothing.
                switchHolder.switchView.setOnClickListener(v -> onSwitchClicked(switchHolder, v));
                switchHolder.infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleListener.onInfoClick();
                    }
                });

            } catch (Throwable t) {
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The chart (type 1) and switch (type 2) rows use fixed layouts; category rows use the
        // constructor's rowLayout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_transaction, parent, false);
            return new ChartHolder(v);

        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_transaction_2, parent, false);
            return new SwitchHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(this.rowLayout, parent, false);
            return new CategoryHolder(v, new CategoryHolder.RowClickListener() {
            });
        }
    }



    /**
     * Number of rows before the first category: 2 with the switch row and 1 without. Must agree
     * with getItemCount, getItemViewType and the offset in onBindViewHolder.
     */
    private int rowOffset() {
        return (mode == 1 && periodType != CashflowData.TYPE_PAST) ? 2 : 1;
    }

    /**
     * Clears the chart-driven highlight.
     */
    @Override
    public void onNothingSelected() {

        // Only a stored, in-range selection is refreshed; otherwise selectedIndex is left as it
        // was.
        if (selectedIndex != -1 && items != null && !items.isEmpty()) {
            int oldIndex = selectedIndex;

            // Safety bounds check
            if (oldIndex >= 0 && oldIndex < items.size()) {
                selectedIndex = -1;
                // Rebinds the old row so it drops the highlight, e.g. index 1 with the switch row
                // refreshes position 3.
                notifyItemChanged(oldIndex + rowOffset());
            }

        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {

        if (e == null) return;

        // Only handle pie entries
        if (!(e instanceof PieEntry)) return;

        // If a different item was selected previously, refresh that row to remove highlight
        if (selectedIndex != -1) {
            // The old row is refreshed with selectedIndex already -1, so it binds unhighlighted.
            int previousDataIndex = selectedIndex;
            selectedIndex = -1;
            notifyItemChanged(previousDataIndex + rowOffset());
        }

        // The entry data is the items index of the tapped slice's category.
        int dataIndex = (Integer) ((PieEntry) e).getData(); // index of the pie data
        // Stored before the bounds check, so an out-of-range index is kept but no row is
        // refreshed; the empty-state slice carries 0.
        selectedIndex = dataIndex;

        // Bounds-check before notify
        if (dataIndex >= 0 && items != null && dataIndex < items.size()) {
            // The offset skips the header and, when present, the switch row.
            notifyItemChanged(selectedIndex + rowOffset());
        }


    }

}
