/*
 * Shows category spending as a RecyclerView. The first row is a donut chart of each category's
 * share of total. Each later row lists one category with its amount, sign, percentage and icon.
 * Binding the chart row calls populateChart, which rebuilds the items list from categoryTotals,
 * and category rows read that list, so they show data only after the chart row has been bound.
 * categoryTotals is read in iteration order, and that one order drives slice order, colour order
 * and row order.
 */
package app.category.chart2;

import app.chart.format.PercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryExpenseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;


public class BillCategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final int rowLayout;
    /**
     * Rebuilt by populateChart with one entry per category whose amount is non-null, in
     * categoryTotals order; adapter row n (n >= 1) shows element n - 1.
     */
    private List items = new ArrayList();
    /**
     * Keys are BillCategory objects and values are Double amounts; a null or empty map gives a
     * chart with a single grey full slice and a list with only the chart row.
     */
    private LinkedHashMap categoryTotals = null;
    /**
     * Denominator for every percentage; the chart code unboxes it, so a null value makes
     * populateChart throw, and the chart keeps no new data.
     */
    private Double total;

    /**
     * The chart row writes the month text only when this is non-null.
     */
    private Date date = null;


    public BillCategoryAdapter(Context context, int rowLayout, LinkedHashMap categoryTotals, Double total, CategoryCallback billCategoryAdapterCallback) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.categoryTotals = categoryTotals;
        this.total = total;
    }

    public interface CategoryCallback {
    }


    /**
     * Row holder for one category; categoryId and iconType are filled at bind time and handed to
     * the click handler when the details layout is tapped.
     */
    public static class BillCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener clickHandler;
        public TextView nameText;
        public TextView amountText;
        public TextView percentText;
        public TextView signText;
        public ImageView iconImage;
        public LinearLayout detailsLayout;
        public Integer categoryId;
        public Integer iconType;

        public BillCategoryHolder(View v, OnItemClickListener clickHandler) {
            super(v);
            this.clickHandler = clickHandler;
            nameText = (TextView) v.findViewById(R.id.categoryNameText);
            amountText = (TextView) v.findViewById(R.id.categoryTotalText);
            percentText = (TextView) v.findViewById(R.id.categoryPercentText);
            signText = (TextView) v.findViewById(R.id.categoryTotalSignText);
            iconImage = (ImageView) v.findViewById(R.id.categoryImage);
            detailsLayout = (LinearLayout) v.findViewById(R.id.categoryItemDetailLayout);
            // The details layout is optional in the row layout, so the click listener is attached
            // only when the view exists.
            if (detailsLayout != null) {
                detailsLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // categoryId and iconType may still be null here if the row was bound to a category
            // without an id.
            if (clickHandler != null) {
                clickHandler.onItemClick(categoryId, iconType);
            }
        }

        public static interface OnItemClickListener {
            public void onItemClick(Integer objectId, Integer type);
        }
    }

    /**
     * Holder for the chart row, which is inflated from a fixed layout regardless of rowLayout.
     */
    public static class SummaryChartHolder extends RecyclerView.ViewHolder {
        public PieChart chart;

        public TextView totalText;

        public TextView dateText;

        public TextView periodText;


        public SummaryChartHolder(View v) {
            super(v);
            this.chart = (PieChart) v.findViewById(R.id.categorySummaryChart);
            this.totalText = (TextView) v.findViewById(R.id.totalText);
            this.dateText = (TextView) v.findViewById(R.id.dateText);
            this.periodText = (TextView) v.findViewById(R.id.periodText);
        }
    }


    /**
     * Turns categoryTotals into pie entries and, as a side effect, rebuilds items, so it must run
     * before category rows are bound.
     */
    private void populateChart(PieChart mChart) {

        if (mChart != null) {
            try {

                // Clearing first keeps items from gaining duplicates each time the chart row is
                // rebound.
                items.clear();

                ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
                ArrayList<String> nameList = new ArrayList<String>();

                // one chart entry per category of at least 1 %
                if (categoryTotals != null && categoryTotals.size() > 0) {
                    int count = 0;
                    float percent = 0;
                    Double amount = 0d;
                    for (Object key : categoryTotals.keySet()) {

                        BillCategory categoryObj = (BillCategory) key;
                        amount = (Double) categoryTotals.get(categoryObj);
                        if (amount != null) {

                            // Share of total in percent, e.g. 30 of 120 gives 25; categories under
                            // 1 % get no slice but still get a list row.
                            percent = (amount.floatValue() * 100) / total.floatValue();

                            if (percent >= 1) {
                                // The entry data is a running slice counter, so it counts drawn
                                // slices only: amounts 100, 0.5 and 99.5 of 200 give slices tagged
                                // 0 and 1, while their items indices are 0 and 2.
                                yVals.add(new PieEntry(percent, count++));
                                nameList.add("");
                            }

                            CategoryExpenseData categoryExpenseData = new CategoryExpenseData();
                            categoryExpenseData.setCategory(categoryObj);
                            categoryExpenseData.setExpenseAmount(amount);

                            items.add(categoryExpenseData);
                        }
                    }
                } else {
                    // With no categories, one 100 % slice fills the whole chart so the donut is
                    // still drawn.
                    int count = 0;
                    float percent = 0;
                    percent = (float) 100d;
                    yVals.add(new PieEntry(percent, count++));
                    nameList.add("");
                }

                if (nameList != null && nameList.size() > 0) {

                    // The label is the current month, not the data's date; the legend that would
                    // show it is disabled below.
                    PieDataSet dataSet = new PieDataSet(yVals, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                    dataSet.setSliceSpace(1f);
                    dataSet.setSelectionShift(5f);
                    dataSet.resetColors();

                    if (categoryTotals != null && categoryTotals.size() > 0) {

                        // One colour per category that has a slice, so colours line up with
                        // slices.
                        for (Object key : categoryTotals.keySet()) {

                            BillCategory categoryObj = (BillCategory) key;
                            Double sliceAmount = (Double) categoryTotals.get(categoryObj);
                            // Recomputes the same percentage and 1 % threshold as the entry loop;
                            // if the two tests drift apart, colours shift onto the wrong slices.
                            if (sliceAmount == null || !((sliceAmount.floatValue() * 100) / total.floatValue() >= 1)) {
                                continue;
                            }

                            if (categoryObj != null && categoryObj.getIconColor() != null) {
                                // The category colour string is parsed with a default on failure;
                                // categories without a colour get orange.
                                dataSet.addColor(ChartUtils.parseColorOrDefault(categoryObj.getIconColor()));
                            } else {
                                dataSet.addColor(ChartUtils.colorOrange);
                            }
                        }
                    } else {
                        // Grey for the single empty-state slice.
                        dataSet.addColor(ChartUtils.colorLightGray);
                    }

                    dataSet.setDrawIcons(false);

                    PieData data = new PieData(dataSet);

                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);

                    mChart.setData(data);

                    mChart.getLegend().setEnabled(false);
                    // Passing null clears any slice highlight left from earlier data.
                    mChart.highlightValues(null);
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public int getItemCount() {

        // One row per map entry plus the chart row, e.g. 4 categories give 5 rows; the count uses
        // map size, not items size.
        if (categoryTotals != null && categoryTotals.size() > 0) {
            return categoryTotals.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always type 1, the chart; all other positions use the default type 0 and
        // inflate rowLayout.
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BillCategoryHolder) {
            BillCategoryHolder categoryHolder = (BillCategoryHolder) holder;

            // Shifts past the chart row, so adapter position 3 reads items index 2.
            if (position > 0) {
                position--;
            }


            // Skips rows whose index is past items, e.g. before the chart row has bound or when a
            // category amount was null; such rows keep what they last showed.
            if (items != null && items.size() > position) {

                CategoryExpenseData categoryObj = (CategoryExpenseData) items.get(position);

                if (categoryObj != null) {

                    if (categoryObj.getCategory() != null && categoryObj.getCategory().getId() != null) {
                        categoryHolder.categoryId = categoryObj.getCategory().getId();
                        // Fixed type value that the click handler receives with the id.
                        categoryHolder.iconType = 3;
                    }
                    if (categoryObj.getCategory() != null && categoryObj.getCategory().getName() != null) {
                        categoryHolder.nameText.setText(categoryObj.getCategory().getName());
                    }

                    if (categoryObj.getExpenseAmount() != null) {

                        categoryHolder.amountText.setText(
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryObj.getExpenseAmount()));

                        // Hidden first so a recycled row keeps no old sign; a non-zero amount
                        // shows a minus, and zero shows no sign.
                        categoryHolder.signText.setVisibility(View.GONE);
                        if (categoryObj.getExpenseAmount() != 0d) {
                            categoryHolder.signText.setText("-");
                            categoryHolder.signText.setVisibility(View.VISIBLE);
                        }
                    }

                    // Cleared first so a recycled row keeps no old percentage; it is set only for
                    // a positive amount and total, e.g. 45 of 180 gives 25.
                    categoryHolder.percentText.setText("");
                    if (categoryObj.getExpenseAmount() != null && (categoryObj.getExpenseAmount() > 0) &&
                            total != null && total > 0) {

                        Double percent = (categoryObj.getExpenseAmount()/total) * 100;

                        if (percent > 0) {
                            categoryHolder.percentText.setText(CurrencyFormatter.formatOneDecimal(percent) + " %");
                        }
                    }
                    // Clears any background a recycled row had before this row's icon is applied.
                    categoryHolder.iconImage.setBackgroundResource(0);
                    if (categoryObj.getCategory() != null && categoryObj.getCategory().getIconUrl() != null) {
                        String iconName = categoryObj.getCategory().getIconUrl();
                        if(iconName != null) {
                            // Resolves the drawable by name; Resources.getIdentifier returns 0
                            // when no such drawable exists.
                            int resID = this.context.getResources().getIdentifier(iconName,
                                    "drawable", this.context.getPackageName());

                            categoryHolder.iconImage.setImageResource(resID);
                        }
                        // A non-empty colour draws a circle behind the icon; otherwise a named
                        // background drawable is used if one is set.
                        if(categoryObj.getCategory().getIconColor() != null &&
                                categoryObj.getCategory().getIconColor().length() > 0) {

                            IconUtils.setCircleBackground(categoryHolder.iconImage,
                                    categoryObj.getCategory().getIconColor());
                        } else if(categoryObj.getCategory().getIconBackground() != null) {
                            int resID1 = this.context.getResources().getIdentifier(
                                    categoryObj.getCategory().getIconBackground(), "drawable",
                                    this.context.getPackageName());
                            categoryHolder.iconImage.setBackgroundResource(resID1);
                        }
                    } else {
                        // Categories without an icon name get the default drawable.
                        categoryHolder.iconImage.setImageResource(R.drawable.ic_category_default);
                    }
                }

            }

        } else if (holder instanceof SummaryChartHolder) {

            SummaryChartHolder chartHolder = (SummaryChartHolder) holder;

            // A non-zero total gets a leading minus to match the row signs; a zero total is shown
            // unsigned.
            if(total != null) {
                if(total != 0d) {
                    chartHolder.totalText.setText("-" +
                            CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(new Double(total)));
                } else {
                    chartHolder.totalText.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(new Double(total)));
                }
            }

            if (date != null && chartHolder.dateText != null) {
                chartHolder.dateText.setText(DateUtils.formatMonthSmart(date));
            }
            if (chartHolder.periodText != null) {
                // The period label is always the this-month string.
                chartHolder.periodText.setText(this.context.getResources().getString(R.string.label_this_month));
                chartHolder.periodText.setVisibility(View.VISIBLE);
            }

            try {

                if (chartHolder.chart != null) {

                    // Donut settings are reapplied on every bind: rotation is off, and the hole
                    // and translucent ring are 58 and 61 percent of the pie radius.
                    chartHolder.chart.setUsePercentValues(true);
                    chartHolder.chart.setDrawHoleEnabled(true);

                    int resolvedColor = IconUtils.getPrimaryColor(this.context, null);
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

                    // Filling the chart here also refills items, which the category rows read.
                    populateChart(chartHolder.chart);

                    // The 300 ms vertical animation replays each time this row binds.
                    chartHolder.chart.animateY(300, Easing.EaseInOutQuad);
                }

            } catch (Throwable t) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the chart row with a fixed layout; other types use the constructor's row
        // layout with an empty click handler.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_category_transaction, parent, false);
            return new SummaryChartHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(this.rowLayout, parent, false);
            return new BillCategoryHolder(v, new BillCategoryHolder.OnItemClickListener() {

                @Override
                public void onItemClick(Integer objectId, Integer objectType) {
                }
            });
        }
    }

}
