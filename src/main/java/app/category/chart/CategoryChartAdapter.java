/*
 * Shows a category breakdown in a RecyclerView: an optional header row holds a pie chart with the
 * total amount and month, and one row per category follows it. The row count comes from
 * categoryTotals, but each row binds the item at the same index in transactions, so both
 * collections are expected to list categories in the same order, with transactions at least as
 * long. Pie slices are built from categoryTotals relative to totalAmount, and each slice carries
 * an index back into transactions. Tapping a slice stores that index in selectedPosition and
 * rebinds rows so the matching row is highlighted, while tapping a row is forwarded to the
 * OnCategoryClickListener.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import app.chart.format.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import app.budget.IconHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Two row kinds exist: view type 1 is the chart header, held by ChartHolder, and every other
 * position is a CategoryHolder; the adapter itself also receives pie slice selection events.
 */
public class CategoryChartAdapter
        extends RecyclerView.Adapter
        implements OnChartValueSelectedListener {

        private final Activity activity;
        /**
         * Row data, cast to CategoryTransactionData when bound and indexed by adapter position
         * minus the header offset.
         */
        private List transactions = new ArrayList<>();
        /**
         * Maps CategoryModel keys to Double amounts; its size sets the row count and its iteration
         * order sets the slice order and the index each slice carries.
         */
        private LinkedHashMap categoryTotals = null;
        /**
         * Denominator for row percentages and slice sizes, and the amount shown in the header.
         */
        private Double totalAmount = 0d;
        private OnCategoryClickListener listener;
        /**
         * Mode 1 puts a minus sign before negative amounts in rows and in the header total; other
         * modes show an empty sign text.
         */
        private int mode;
        /**
         * Month shown in the header; it stays null with the shorter constructor, and then the date
         * text is not touched.
         */
        private Date date;

        /**
         * When true, position 0 is the chart header and every category row moves down by one.
         */
        private boolean showHeader;
        /**
         * When false, the percent text is removed from every row that is bound.
         */
        private boolean showPercent;

        /**
         * Index into transactions of the row highlighted after a slice tap, or -1 for none; it is
         * not an adapter position.
         */
        private int selectedPosition = -1;

        /**
         * Keeps references to the given map and list, so changes made to them later show up on the
         * next bind or notify.
         */
        public CategoryChartAdapter(Activity activity,
                int mode,
                LinkedHashMap categoryTotals,
                List transactions,
                Double totalAmount,
                boolean showHeader,
                boolean showPercent,
                OnCategoryClickListener listener) {

                this.activity = activity;
                this.mode = mode;
                this.categoryTotals = categoryTotals;
                this.transactions = transactions;
                this.totalAmount = totalAmount;
                this.listener = listener;
                this.showHeader = showHeader;
                this.showPercent = showPercent;
        }

        /**
         * Same as the other constructor, plus the month shown in the header's date text.
         */
        public CategoryChartAdapter(Activity activity,
                int mode,
                LinkedHashMap categoryTotals,
                List transactions,
                Double totalAmount,
                boolean showHeader,
                boolean showPercent,
                OnCategoryClickListener listener,
                Date date) {
                this(activity, mode, categoryTotals, transactions, totalAmount, showHeader, showPercent, listener);
                this.date = date;
        }

        /**
         * The position passed on is the adapter position captured at bind time, which with a
         * header is one more than the matching index in the transactions list passed alongside it.
         */
        private void onItemClick(CategoryHolder holder, int position, View view) {
                if (listener != null) {
                        listener.onCategoryClick(holder, transactions, position);
                }
        }

        @Override
        public int getItemCount() {

                if (this.categoryTotals != null && this.categoryTotals.size() > 0) {

                        // Example: three categories with a header give four rows; without a
                        // header, three.
                        return showHeader
                                ? this.categoryTotals.size() + 1
                                : this.categoryTotals.size();
                }

                // This branch is reached only when categoryTotals is null or empty. A null map in
                // mode 1 falls through to the header-only count below.
                if (mode == 1 && this.categoryTotals != null) {

                        return showHeader
                                ? this.categoryTotals.size() + 1
                                : this.categoryTotals.size();
                }

                // A null or empty map leaves only the header row, or no rows at all when the
                // header is off.
                return showHeader ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
                // view type 1 is the pie chart header
                if (showHeader && position == 0) {
                        return 1;
                }
                // The base adapter's default type is 0, so onCreateViewHolder makes a category row
                // for these positions.
                return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {

                if (holder instanceof CategoryHolder) {

                        final CategoryHolder categoryHolder = (CategoryHolder) holder;
                        int position = adapterPosition;
                        // Removes the header offset: with a header, adapter position 1 binds
                        // transactions index 0.
                        if (showHeader && position > 0) {
                                position = position - 1;
                        }

                        // With a null or empty transactions list the recycled row keeps whatever
                        // it showed before.
                        if (this.transactions != null && this.transactions.size() > 0) {

                                // Each element is expected to be a CategoryTransactionData, and
                                // position must be below the list size or get throws.
                                CategoryTransactionData data = (CategoryTransactionData) this.transactions.get(position);

                                // The last row drops its divider so no line trails the list.
                                if ((this.transactions.size() - 1) == position) {

                                        categoryHolder.divider.setVisibility(View.GONE);

                                } else {
                                        categoryHolder.divider.setVisibility(View.VISIBLE);
                                }

                                // Captured for the click lambda, which therefore reports the
                                // adapter position rather than the shifted index.
                                final int currentPosition = adapterPosition;

                                categoryHolder.itemView.setOnClickListener(view ->
                                        onItemClick(
                                                categoryHolder,
                                                currentPosition,
                                                view));

                                // A null element leaves the row's texts unchanged; only the
                                // divider and click listener above are updated.
                                if (data != null) {

                                        if (data.getCategory() != null
                                                && data.getCategory().getId() != null) {

                                                // categoryId and itemType 3 are both set only when
                                                // the category has an id.
                                                categoryHolder.categoryId = data.getCategory().getId();

                                                categoryHolder.itemType = 3;
                                        }

                                        if (data.getCategory() != null
                                                && data.getCategory().getName() != null) {

                                                categoryHolder.nameText.setText(
                                                        data.getCategory().getName());
                                        }

                                        if (data.getAmount() != null) {

                                                // The amount is always shown without its sign; any
                                                // sign goes into signText.
                                                categoryHolder.amountText.setText(
                                                        CurrencyFormatter.formatCurrencySymbolTwo(
                                                                Math.abs(data.getAmount()),
                                                                CurrencyFormatter.getSelectedCurrencyCode2()));

                                                // Hidden first so a zero amount shows no sign; any
                                                // non-zero amount makes it visible again below.
                                                categoryHolder.signText.setVisibility(View.GONE);

                                                if (data.getAmount() != null
                                                        && data.getAmount() != 0.0) {

                                                        // Example: in mode 1 an amount of -40 shows "-" and
                                                        // 40, while in mode 2 the same amount shows an empty
                                                        // sign text and 40.
                                                        if (mode == 1
                                                                && data.getAmount() < 0) {

                                                                categoryHolder.signText.setText("-");

                                                        } else if (mode == 2) {

                                                                categoryHolder.signText.setText("");

                                                        } else {

                                                                categoryHolder.signText.setText("");
                                                        }

                                                        categoryHolder.signText.setVisibility(View.VISIBLE);
                                                }
                                        }

                                        if (data.getTransactionCount() != null
                                                && data.getTransactionCount() > 0) {

                                                // The count string takes the transaction count as
                                                // its format argument.
                                                categoryHolder.countText.setText(
                                                        activity.getResources().getString(
                                                                R.string.text_duplicates_count,
                                                                data.getTransactionCount()));

                                                categoryHolder.countText.setVisibility(View.VISIBLE);

                                        } else {

                                                // INVISIBLE rather than GONE keeps the count's space
                                                // in the layout when there is no count.
                                                categoryHolder.countText.setVisibility(View.INVISIBLE);
                                        }

                                        if (showPercent) {

                                                // Percent is only computed when both the amount and
                                                // the total are positive. Otherwise percentText
                                                // is cleared.
                                                if (data.getAmount() != null
                                                        && data.getAmount() > 0
                                                        && this.totalAmount != null
                                                        && this.totalAmount > 0) {

                                                        // Example: amount 25 of total 200 gives 12.5, shown
                                                        // with one decimal as "12.5 %"; amount 1 of total
                                                        // 400 gives 0.25, shown with two decimals as "0.25
                                                        // %".
                                                        Double percent =
                                                                (data.getAmount() / this.totalAmount)
                                                                        * 100;

                                                        if (percent > 0) {

                                                                if (percent < 1) {

                                                                        categoryHolder.percentText.setText(
                                                                                CurrencyFormatter.formatTwoDecimal(
                                                                                        percent) + " %");

                                                                } else {

                                                                        categoryHolder.percentText.setText(
                                                                                CurrencyFormatter.formatOneDecimal(
                                                                                        percent) + " %");
                                                                }
                                                        }
                                                } else {

                                                        categoryHolder.percentText.setText("");
                                                }

                                        } else {

                                                categoryHolder.percentText.setVisibility(View.GONE);
                                        }

                                        // Clears any background left on the recycled icon view
                                        // before the category icon is drawn.
                                        categoryHolder.iconImage.setBackgroundResource(0);

                                        CategoryModel category = data.getCategory();

                                        // Reports whether an icon could be shown for the category;
                                        // when not, a generic icon replaces it below.
                                        boolean iconSet = IconUtils.displayCategoryModelIcon(
                                                activity,
                                                category,
                                                categoryHolder.iconImage);

                                        if (iconSet) {

                                                // A missing or empty icon colour hides the colour
                                                // circle rather than showing a default colour.
                                                if (category.getIconColor() != null
                                                        && category.getIconColor().length() > 0) {

                                                        categoryHolder.colorCircle.setBackgroundColor(
                                                                ChartUtils.parseColorOrDefault(
                                                                        category.getIconColor()));

                                                        categoryHolder.colorCircle.setVisibility(View.VISIBLE);

                                                } else {

                                                        categoryHolder.colorCircle.setVisibility(View.GONE);
                                                }

                                        } else {

                                                // Fallback icon when no category icon was shown; the
                                                // colour circle is hidden with it.
                                                categoryHolder.iconImage.setImageResource(
                                                        R.drawable.icon_transaction_other);

                                                categoryHolder.colorCircle.setVisibility(View.GONE);
                                        }

                                        // Compares the transactions index, not the adapter
                                        // position, with the slice selection; every other row is
                                        // reset with deselectRow because holders are reused.
                                        if (selectedPosition != -1
                                                && selectedPosition == position) {

                                                IconUtils.highlightRow2(
                                                        categoryHolder.tableRow,
                                                        activity);

                                        } else {

                                                IconUtils.deselectRow(
                                                        categoryHolder.tableRow,
                                                        activity);
                                        }
                                }
                        }

                } else if (holder instanceof ChartHolder) {

                        final ChartHolder chartHolder = (ChartHolder) holder;

                        // A null total leaves the header amount text as it was.
                        if (this.totalAmount != null) {

                                // Zero totals, and totals in modes other than 1, are formatted the
                                // same way; only mode 1 adds a sign prefix.
                                if (this.totalAmount != 0.0d) {

                                        if (mode == 1) {

                                                // Example: in mode 1 a total of -250 gets "-" before
                                                // the formatted amount.
                                                String sign = (totalAmount < 0) ? "-" : "";

                                                chartHolder.amountText.setText(
                                                        String.format(
                                                                java.util.Locale.getDefault(),
                                                                "%s%s",
                                                                sign,
                                                                CurrencyFormatter.formatAmount(
                                                                        new Double(totalAmount))));

                                        } else {

                                                chartHolder.amountText.setText(
                                                        CurrencyFormatter.formatAmount(
                                                                new Double(totalAmount)));
                                        }

                                } else {

                                        chartHolder.amountText.setText(
                                                CurrencyFormatter.formatAmount(
                                                        new Double(totalAmount)));
                                }
                        }

                        // The total label is made visible on every header bind.
                        chartHolder.totalText.setVisibility(View.VISIBLE);

                        // The date is formatted with the short month format; a null date leaves
                        // the text as laid out.
                        if (date != null) {

                                chartHolder.dateText.setText(
                                        DateUtils.formatMonthShort(date));

                                chartHolder.dateText.setVisibility(View.VISIBLE);
                        }

                        // Any failure while configuring or filling the chart is swallowed, so the
                        // header still shows its texts.
                        try {

                                if (chartHolder.pieChart != null) {

                                        // The library shows each value as a share of the sum of
                                        // all slices, so when small slices are left out the
                                        // remaining shares are scaled to fill the circle.
                                        chartHolder.pieChart.setUsePercentValues(true);

                                        chartHolder.pieChart.setDrawHoleEnabled(true);

                                        // The hole is filled with the primary colour from
                                        // IconUtils.
                                        chartHolder.pieChart.setHoleColor(
                                                IconUtils.getPrimaryColor(activity, null));
                                        chartHolder.pieChart.setTransparentCircleAlpha(110);
                                        chartHolder.pieChart.setHoleRadius(58f);

                                        // The translucent ring reaches 61 percent of the radius,
                                        // just past the 58 percent hole, so a thin band shows
                                        // around it.
                                        chartHolder.pieChart.setTransparentCircleRadius(61f);
                                        chartHolder.pieChart.setDrawCenterText(true);

                                        // Rotation is off, so a touch on the chart selects a slice
                                        // instead of turning it.
                                        chartHolder.pieChart.setRotationEnabled(false);
                                        chartHolder.pieChart.setHighlightPerTapEnabled(true);

                                        // Full circle, with the first slice starting at 180
                                        // degrees.
                                        chartHolder.pieChart.setMaxAngle(360);

                                        chartHolder.pieChart.setRotationAngle(180);

                                        // An empty description keeps the chart from drawing its
                                        // default description text.
                                        Description description = new Description();
                                        description.setText("");

                                        chartHolder.pieChart.setDescription(description);
                                        // Slice taps come back to onValueSelected and
                                        // onNothingSelected in this adapter.
                                        chartHolder.pieChart.setOnChartValueSelectedListener(this);
                                        // setupChart runs on every header bind, so the slices
                                        // reflect categoryTotals whenever the header is rebound.
                                        setupChart(chartHolder.pieChart);
                                        // Animates the slices in over 300 ms.
                                        chartHolder.pieChart.animateY(
                                                300,
                                                Easing.EaseInOutQuad);
                                }

                        } catch (Throwable t) {
                                // ignore
                        }
                }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // View type 1 from getItemViewType inflates the pie chart header; any other type a
                // category row.
                if (viewType == 1) {

                        View view =
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_piechart_layout, parent, false);

                        return new ChartHolder(view);

                } else {

                        View view =
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.list_item_category_chart, parent, false);

                        // The holder gets an empty ItemClickListener; row clicks are wired in
                        // onBindViewHolder instead.
                        return new CategoryHolder(
                                view,
                                new CategoryHolder.ItemClickListener() {
                                });
                }
        }

        /**
         * Receives the row's holder, the whole transactions list and the row's adapter position,
         * which includes the header offset when a header is shown.
         */
        public interface OnCategoryClickListener {
                void onCategoryClick(
                        CategoryHolder holder,
                        List data,
                        int position);
        }

        /**
         * Adds one slice per category whose share of totalAmount is at least one percent, or a
         * full filler slice when there is nothing to show, then adds colours in the same order so
         * each slice gets its category's colour.
         */
        private void setupChart(PieChart pieChart) {

                if (pieChart != null) {

                        try {

                                ArrayList entries = new ArrayList<>();
                                ArrayList labels = new ArrayList<>();

                                // Counts categories with a non-null amount whether or not a slice
                                // was added, and becomes each slice's data.
                                int count = 0;

                                if (this.categoryTotals != null && this.categoryTotals.size() > 0) {

                                        // Iterates in the map's order, which fixes both slice
                                        // order and the index stored in each slice.
                                        for (Object key : this.categoryTotals.keySet()) {

                                                CategoryModel category      = (CategoryModel) key;
                                                Double categoryAmount   = (Double) this.categoryTotals.get(category);

                                                if (categoryAmount != null) {

                                                        // Example: 30 of a total of 120 gives 25, a slice of
                                                        // value 25; 1 of 200 gives 0.5 and adds no slice,
                                                        // yet count still advances so later slices keep
                                                        // their indexes.
                                                        float value =
                                                                (categoryAmount.floatValue() * 100f)
                                                                        / this.totalAmount.floatValue();

                                                        // slices below one percent are left out
                                                        if (value >= 1f) {

                                                                // The entry data is the category's index in
                                                                // transactions, which skips null amounts.
                                                                entries.add(new PieEntry(value, count));
                                                                labels.add("");
                                                        }
                                                        count++;
                                                }
                                        }
                                }

                                // Adds one slice of value 100 so an empty breakdown or a zero
                                // total still draws a full circle.
                                if ((this.categoryTotals == null
                                        || this.categoryTotals.size() == 0
                                        || this.totalAmount == 0)) {

                                        entries.add(new PieEntry(100f, count));

                                        labels.add("");
                                }

                                // labels grows alongside entries, so the dataset is built only
                                // when at least one slice was added.
                                if (labels.size() > 0) {

                                        // The dataset label uses the current month, not the
                                        // adapter's date.
                                        PieDataSet dataSet = new PieDataSet(entries, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));

                                        dataSet.setSliceSpace(1f);

                                        dataSet.setSelectionShift(5f);

                                        // Drops the library's default colours so the list below
                                        // holds only the colours added here.
                                        dataSet.resetColors();

                                        if (this.categoryTotals != null && this.categoryTotals.size() > 0) {

                                                // One colour is added per category whose slice was
                                                // drawn, so colours stay in step with the slices.
                                                for (Object key : this.categoryTotals.keySet()) {

                                                        CategoryModel category = (CategoryModel) key;
                                                        Double categoryAmount = (Double) this.categoryTotals.get(category);

                                                        if (categoryAmount == null
                                                                || !((categoryAmount.floatValue() * 100f)
                                                                        / this.totalAmount.floatValue() >= 1f)) {
                                                                continue;
                                                        }

                                                        if (category != null
                                                                && category.getIconColor() != null) {

                                                                // The category's icon colour, passed through
                                                                // IconHelper.withAlpha75, colours its slice; a
                                                                // category without a colour gets orange.
                                                                dataSet.addColor(
                                                                        ChartUtils.parseColorOrDefault(
                                                                                IconHelper.withAlpha75(category.getIconColor())));

                                                        } else {
                                                                dataSet.addColor(ChartUtils.colorOrange);
                                                        }
                                                }

                                        } else {

                                                // The filler slice gets the empty chart colour.
                                                dataSet.addColor(
                                                        ChartUtils.emptyPieChartColor2(activity));
                                        }

                                        dataSet.setDrawIcons(false);

                                        PieData pieData = new PieData(dataSet);
                                        // PercentFormatter formats the values drawn on the slices.
                                        pieData.setValueFormatter(new PercentFormatter());
                                        pieData.setValueTextSize(11f);

                                        pieChart.setData(pieData);

                                        Legend legend = pieChart.getLegend();

                                        legend.setEnabled(false);

                                        // Clears any highlight left over from earlier data.
                                        pieChart.highlightValues(null);
                                }
                        } catch (Throwable t) {
                                // ignore
                        }
                }
        }

        /**
         * Moves the row highlight to the tapped slice's category by rebinding the old and new
         * rows; notifyItemChanged makes onBindViewHolder compare each row with selectedPosition
         * again.
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {

                if (e != null && e instanceof PieEntry) {

                        // The old selection is cleared and its row rebound before the new index is
                        // stored, so at most one row stays highlighted.
                        int previousSelected = selectedPosition;

                        if (previousSelected != -1) {

                                selectedPosition = -1;

                                // With one header row, the matching row is at index plus 1.
                                notifyItemChanged(previousSelected + 1);
                        }

                        // The slice data is the Integer index set in setupChart. Example: tapping
                        // the slice with data 2 sets selectedPosition to 2 and rebinds adapter row
                        // 3, which binds transactions index 2 and highlights it.
                        int position = (Integer) ((PieEntry) e).getData();
                        selectedPosition = position;

                        // An index outside transactions is still stored, but no row is rebound for
                        // it.
                        if (selectedPosition >= 0
                                && this.transactions != null
                                && selectedPosition < this.transactions.size()) {

                                notifyItemChanged(selectedPosition + 1);
                        }
                }
        }

        @Override
        public void onNothingSelected() {

                // Clears the selection and rebinds the row that was highlighted; with a null or
                // empty transactions list the stored selection is kept.
                if (selectedPosition != -1) {

                        if (this.transactions == null || this.transactions.isEmpty()) {
                                return;
                        }

                        if (selectedPosition >= 0
                                && selectedPosition < this.transactions.size()) {

                                int previous = selectedPosition;

                                selectedPosition = -1;

                                notifyItemChanged(previous + 1);
                        }
                }
        }

        /**
         * Header holder: the pie chart and its amount, date and total texts, looked up once from
         * the header layout.
         */
        public static class ChartHolder extends RecyclerView.ViewHolder {

                public PieChart pieChart;
                public TextView amountText;
                public TextView dateText;
                public TextView totalText;

                public ChartHolder(View itemView) {
                        super(itemView);
                        pieChart =
                                itemView.findViewById(R.id.element_transactionPieChart);
                        amountText =
                                itemView.findViewById(R.id.element_transactionPieChart_tv_amount);
                        dateText =
                                itemView.findViewById(R.id.element_transactionPieChart_tv_date);
                        totalText =
                                itemView.findViewById(R.id.element_transactionPieChart_tv_total);
                }
        }

        /**
         * Category row holder; its views are looked up once and refilled in onBindViewHolder each
         * time the row is rebound.
         */
        public static class CategoryHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

                public TextView nameText;
                public TextView amountText;
                public TextView percentText;
                public TextView countText;
                public TextView signText;
                public ImageView iconImage;
                public ProgressBar progressBar;

                public View divider;

                public LinearLayout recordLayout;

                public TableRow tableRow;

                /**
                 * Set during binding from the row's category when it has an id.
                 */
                public Integer categoryId;
                public Integer itemType;

                public ItemClickListener itemClickListener;
                public LinearLayout colorCircle;

                public CategoryHolder(View itemView, ItemClickListener listener) {
                        super(itemView);

                        this.itemClickListener = listener;

                        nameText = itemView.findViewById(R.id.element_categoryName);
                        amountText = itemView.findViewById(R.id.element_amount);
                        percentText = itemView.findViewById(R.id.element_percentage);
                        countText = itemView.findViewById(R.id.element_categoryCount);
                        signText = itemView.findViewById(R.id.element_plusminus_indicator);
                        iconImage = itemView.findViewById(R.id.element_iconImage);

                        progressBar = itemView.findViewById(R.id.categoryItem_pb);
                        divider = itemView.findViewById(R.id.cat_item_view);
                        recordLayout = itemView.findViewById(R.id.category_record_layout);
                        tableRow = itemView.findViewById(R.id.category_table_row);
                        colorCircle = itemView.findViewById(R.id.layout_circle_adapter_category);
                }

                /**
                 * Does nothing; row clicks go through the listener set on itemView in
                 * onBindViewHolder.
                 */
                @Override
                public void onClick(View v) {}

                public interface ItemClickListener {}
        }
}
