/*
 * Feeds a RecyclerView with an optional pie-chart header row followed by one row per category
 * showing its name, signed amount, share of the total, icon and colour bar. The category-to-total
 * map decides the row count and the chart slices. The transactions list, indexed by the same
 * position, supplies each row's contents. A slice tap runs onValueSelected, which stores the
 * slice's row index in selectedIndex and refreshes rows so onBindViewHolder highlights the
 * matching one, while onNothingSelected clears it. Row taps and taps on the header's info icon are
 * handed to the two listener interfaces.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

import app.budget.IconHelper;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder tells the two holder kinds apart with
 * instanceof checks rather than by view type.
 */
public class CategoryListAdapter
        extends RecyclerView.Adapter
        implements OnChartValueSelectedListener {

    /**
     * Holds the CategoryTransactionData rows, read by actualPosition. The constructor always
     * overwrites this list, possibly with null, which onBindViewHolder and both chart callbacks
     * check for.
     */
    private List transactions = new ArrayList();
    /**
     * Keys are CategoryModel objects and values are Double totals. Its insertion order sets both
     * slice order and colour order in buildChart, and its size sets getItemCount.
     */
    private LinkedHashMap categoryTotals = null;
    private final Activity activity;
    /**
     * A value of 1 prefixes nonzero row amounts and a nonzero header total with "-", and 2
     * prefixes row amounts with "+". Other values show no sign.
     */
    private int transactionType;
    /**
     * Serves as the denominator for slice shares and row percentages, and is the figure shown in
     * the header.
     */
    private Double total = 0.0;
    private OnItemClickListener itemClickListener;
    private boolean showHeader;  // for pie chart
    private OnHeaderTapListener headerClickListener; // for chart info
    private boolean showPercent;  // whether to show percent
    private int selectedIndex = -1;       // visually inform which index selected from pie chart, -1 means none

    /**
     * Stores the given map and list by reference. With showHeader set, adapter position 0 becomes
     * the chart and every data row shifts down by one.
     */
    public CategoryListAdapter(
            Activity activity,
            int transactionType,
            LinkedHashMap categoryBudgetMap,
            List transactionList,
            Double total,
            boolean showHeader,
            boolean showPercent,
            OnItemClickListener itemClickListener,
            OnHeaderTapListener headerClickListener) {

        this.activity = activity;
        this.transactionType = transactionType;
        this.categoryTotals = categoryBudgetMap;
        this.transactions = transactionList;
        this.total = total;
        this.itemClickListener = itemClickListener;
        this.showHeader = showHeader;
        this.showPercent = showPercent;
        this.headerClickListener = headerClickListener;
    }

    /**
     * Called from the info icon in the chart header; when no listener is given, that icon is
     * hidden.
     */
    public interface OnHeaderTapListener {
        void onHeaderTap();
    }

    /**
     * Receives the holder, the whole transactions list and the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onTransactionClick(TransactionViewHolder holder, List transactions, int position);
    }

    /**
     * Finds the row views once, at creation. categoryId and categoryType are filled in during
     * binding, so a click listener can read them from the holder.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * Declares no methods; onCreateViewHolder passes an empty anonymous instance.
         */
        public interface ClickCallback {
        }


        public ImageView iconView;
        public TextView titleText, amountText, signText, percentText;
        public ProgressBar progressBar;
        public View divider;
        public LinearLayout rowLayout, colorBar;
        public TableRow tableRow;
        /**
         * Set to 3 alongside categoryId when the bound item's category has an id.
         */
        public Integer categoryType;
        public Integer categoryId;
        public ClickCallback clickCallback;

        public TransactionViewHolder(@NonNull View itemView, ClickCallback clickCallback) {
            super(itemView);
            this.clickCallback = clickCallback;
            titleText = itemView.findViewById(R.id.titleText);
            amountText = itemView.findViewById(R.id.amountText);
            percentText = itemView.findViewById(R.id.percentText);
            signText = itemView.findViewById(R.id.signText);
            iconView = itemView.findViewById(R.id.iconView);
            progressBar = itemView.findViewById(R.id.categoryProgress);
            divider = itemView.findViewById(R.id.divider);
            rowLayout = itemView.findViewById(R.id.rowLayout);
            tableRow = itemView.findViewById(R.id.tableRowsContainer);
            colorBar = itemView.findViewById(R.id.categoryColorBar);
        }

        /**
         * Row taps are handled by the listener that onBindViewHolder sets on itemView, not through
         * this method.
         */
        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Holds the header views from fragment_category_chart; dividerView and infoIcon are
     * null-checked before use when bound.
     */
    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        public PieChart chart;
        public TextView totalText, subtitleText;
        public ImageView infoIcon;
        public TextView dividerView;

        public ChartViewHolder(View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.categoryChart);
            totalText = itemView.findViewById(R.id.tvExpenseTotal);
            dividerView = itemView.findViewById(R.id.divider_view_3);
            subtitleText = itemView.findViewById(R.id.expenseSubtitle);
            infoIcon = itemView.findViewById(R.id.infoIcon);
        }


    }

    /**
     * Does nothing when no item listener was given.
     */
    private void onItemClick(
            TransactionViewHolder transactionViewHolder,
            int actualPosition,
            View v
    ) {
        if (itemClickListener != null) {
            itemClickListener.onTransactionClick(
                    transactionViewHolder,
                    transactions,
                    actualPosition
            );
        }
    }

    private void onHeaderClick(View v) {
        if (headerClickListener != null) {
            headerClickListener.onHeaderTap();
        }
    }

    /**
     * View type 1 marks the chart header, and every other position gets the default type. With
     * showHeader set, position 0 maps to 1 and position 1 to the default.
     */
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    /**
     * Adds one slice per category whose share of total is at least 1%, then adds colours in the
     * same order so each slice gets its own category's colour. When there is nothing to draw, a
     * single full slice with a placeholder colour is used instead.
     */
    private void buildChart(PieChart chart) {
        if (chart == null) return;
        try {
            List<PieEntry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // Counts the slices actually added; its value becomes the data of the placeholder
            // slice.
            int colorIndex = 0;
            // Advances for every category with a non-null value, dropped ones included. Example:
            // totals 50, 0.5 and 49.5 of 100 give shares 50, 0.5 and 49.5, so the slices carry
            // data 0 and 2, and the 0.5 row has no slice.
            int rowIndex = 0;

            if (categoryTotals != null && categoryTotals.size() > 0) {
                for (Object o : categoryTotals.keySet()) {
                    CategoryModel model = (CategoryModel) o;
                    Double val = (Double) categoryTotals.get(model);
                    if (val != null) {
                        // Gives the share in percent: a value of 30 with a total of 120 gives
                        // 25.0.
                        float per = val.floatValue() * 100.0f / total.floatValue();
                        // Shares below 1% are dropped; each slice keeps the category's row
                        // index as its data.
                        if (per >= 1.0f) {
                            entries.add((new PieEntry(per, rowIndex)));
                            colorIndex++;
                            labels.add("");
                        }
                        rowIndex++;
                    }
                }
            }
            // Whenever the map is null or empty, or total is zero, a 100% slice is appended so the
            // ring is still drawn.
            if (categoryTotals == null || categoryTotals.size() == 0 || total == 0.0d) {
                entries.add(new PieEntry(100, colorIndex));
                labels.add("");
            }
            // The labels list holds only empty strings and serves as a count of the entries added;
            // no data is set when it stays empty.
            if (labels.size() > 0) {
                PieDataSet dataSet = new PieDataSet(entries,
                        DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                dataSet.setSliceSpace(1.0f);
                dataSet.setSelectionShift(5.0f);
                // Clears the library's default colour list so that only the addColor calls below
                // set the slice colours, matched to entries by order.
                dataSet.resetColors();

                // A colour is added for each category drawn as a slice, skipping those below 1%.
                if (categoryTotals != null && categoryTotals.size() > 0) {
                    for (Object v : categoryTotals.keySet()) {
                        CategoryModel categoryModel = (CategoryModel) v;
                        Double val = (Double) categoryTotals.get(categoryModel);
                        // Repeats the first loop's 1% test so the colour list keeps the same
                        // length and order as the entries. The negated comparison also skips a NaN
                        // share.
                        if (val == null || !(val.floatValue() * 100.0f / total.floatValue() >= 1.0f)) {
                            continue;
                        }
                        // A missing model or icon colour falls back to orange, which still keeps
                        // one colour per slice.
                        if (categoryModel != null && categoryModel.getIconColor() != null) {
                            int c = ChartUtils.parseColorOrDefault(
                                    IconHelper.withAlpha75(categoryModel.getIconColor()));
                            dataSet.addColor(c);
                        } else {
                            dataSet.addColor(ChartUtils.colorOrange);
                        }
                    }
                } else {
                    // This single placeholder colour pairs with the 100% slice added when the map
                    // is null or empty.
                    dataSet.addColor(ChartUtils.emptyPieChartColor2(activity));
                }
                dataSet.setDrawIcons(false);

                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());  // percent with %

                data.setValueTextSize(11);
                chart.setData(data);
                chart.getLegend().setEnabled(false);
                // Clears any highlighted slice after the new data is set; selectedIndex is left as
                // it is.
                chart.highlightValues(null);
            }

        } catch (Throwable tr) {
            // chart errors are ignored
        }
    }

    /**
     * Every branch works out to the map's size (0 when the map is null), plus 1 when showHeader is
     * set. Four categories with a header give 5, and an empty map with a header gives 1. Rows read
     * transactions at the same index, so that list needs at least as many items as the map has
     * entries.
     */
    @Override
    public int getItemCount() {

        if (categoryTotals != null && categoryTotals.size() > 0) {
            if (showHeader) {
                return categoryTotals.size() + 1;
            } else {
                return categoryTotals.size();
            }
        } else {
            if (transactionType == 1 && categoryTotals != null) {
                if (showHeader) {
                    return categoryTotals.size() + 1;
                } else {
                    return categoryTotals.size();
                }
            } else {
                if (showHeader) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the chart header; every other type inflates a category row with an empty
        // click callback.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_category_chart, parent, false);
            return new ChartViewHolder(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_comp, parent, false);
            return new CategoryListAdapter.TransactionViewHolder(v, new CategoryListAdapter.TransactionViewHolder.ClickCallback() {

            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof TransactionViewHolder) {
            // Maps the adapter position to a list index: with the header shown, position 3 reads
            // item 2. Position 0 never reaches this branch while the header is on, since it binds
            // a ChartViewHolder.
            int actualPosition = position;
            if (showHeader && position > 0) {
                actualPosition = position - 1;
            }
            TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
            if (transactions != null && transactions.size() > 0) {
                CategoryTransactionData item = (CategoryTransactionData) transactions.get(actualPosition);
                // Only the last item hides its divider. Both branches set visibility because
                // holders are recycled.
                if (transactions.size() - 1 == actualPosition) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // This passes the adapter position, not actualPosition; the listener subtracts
                // the header row itself.
                holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));

                if (item != null) {
                    if (item.getCategory() != null && item.getCategory().getId() != null) {
                        holder.categoryId = item.getCategory().getId();
                        // 3 tags the holder as holding a category.
                        holder.categoryType = 3;
                    }

                    if (item.getCategory() != null && item.getCategory().getName() != null) {
                        holder.titleText.setText(item.getCategory().getName());
                    }
                    if (item.getAmount() != null) {
                        holder.amountText.setText(
                                CurrencyFormatter.getCurrencySymbol()
                                        + CurrencyFormatter.formatTwoDecimal(item.getAmount())
                        );
                        // Hidden first and shown again only for a nonzero amount, so a recycled
                        // holder never keeps a sign from an earlier item.
                        holder.signText.setVisibility(View.GONE);
                        if (item.getAmount() != 0) {
                            // Types other than 1 and 2 still show the sign view, with empty text.
                            if (transactionType == 1) {
                                holder.signText.setText("-");
                            } else if (transactionType == 2) {
                                holder.signText.setText("+");
                            } else {
                                holder.signText.setText("");
                            }
                            holder.signText.setVisibility(View.VISIBLE);
                        }

                    }

                    if (showPercent) {
                        // Shown only when both the amount and the total are positive. Example: 25
                        // of 200 is 12.5 and goes through formatAmount, while 0.5 of 100 is 0.5
                        // and, being under 1, goes through formatTwoDecimal.
                        holder.percentText.setVisibility(View.GONE);
                        if (item.getAmount() != null && item.getAmount() > 0) {
                            if (total != null && total > 0) {
                                Double percentage = item.getAmount() / total * 100;
                                if (percentage > 0) {
                                    holder.percentText.setVisibility(View.VISIBLE);
                                    if (percentage < 1) {
                                        holder.percentText.setText(
                                                CurrencyFormatter.formatTwoDecimal(percentage) + " %"
                                        );
                                    } else {
                                        holder.percentText.setText(
                                                CurrencyFormatter.formatAmount(percentage) + " %"
                                        );
                                    }
                                }
                            }
                        }
                    } else {
                        holder.percentText.setVisibility(View.GONE);
                    }
                    // try to set drawable icon
                    holder.iconView.setBackgroundResource(0);
                    CategoryModel model = item.getCategory();

                    // The call reports whether it set an icon; when it did not, the generic others
                    // icon is shown and the colour bar is hidden.
                    boolean bIconSet = IconUtils.displayCategoryModelIcon(
                            activity, model, holder.iconView
                    );
                    if (bIconSet) {
                        // The bar uses the raw icon colour, while chart slices use that colour
                        // with 75 alpha applied.
                        if (model.getIconColor() != null &&
                                model.getIconColor().length() > 0) {
                            holder.colorBar.setBackgroundColor(
                                    ChartUtils
                                            .parseColorOrDefault(model.getIconColor())
                            );
                            holder.colorBar.setVisibility(View.VISIBLE);
                        } else {
                            holder.colorBar.setVisibility(View.GONE);
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_category_others);
                        holder.colorBar.setVisibility(View.GONE);
                    }

                    // handle selection need to change the view background
                    if (selectedIndex != -1 && selectedIndex == actualPosition) {
                        IconUtils.highlightRow2(holder.tableRow, activity);
                    } else {
                        IconUtils.deselectRow(holder.tableRow, activity);
                    }
                }
            }
        } else if (viewHolder instanceof ChartViewHolder) {
            ChartViewHolder holder = (ChartViewHolder) viewHolder;

            // A null total leaves the text as it was. A nonzero total with type 1 gets a leading
            // "-", while a zero total and other types show the plain formatted amount.
            if (total != null) {
                if (total != 0.0) {
                    if (transactionType == 1) {
                        holder.totalText.setText("-" +
                                CurrencyFormatter.formatAmountWithSymbol(new Double(total))
                        );
                    } else {
                        holder.totalText.setText(
                                CurrencyFormatter.formatAmountWithSymbol(new Double(total))
                        );
                    }
                } else {
                    holder.totalText.setText(
                            CurrencyFormatter.formatAmountWithSymbol(new Double(total))
                    );
                }
            }
            if (holder.dividerView != null)
                holder.dividerView.setVisibility(View.VISIBLE);

            // show / hide the ? icon
            if (holder.infoIcon != null) {
                // The click listener is set even when the icon is hidden, because onHeaderClick
                // itself ignores taps when there is no listener.
                holder.infoIcon.setVisibility(headerClickListener != null ? View.VISIBLE : View.GONE);
                holder.infoIcon.setOnClickListener(this::onHeaderClick);
            }

            try {
                PieChart chart = holder.chart;
                if (chart != null) {
                    // The chart is reconfigured on every bind, with a hole, a transparent circle
                    // and a fixed 180-degree rotation that the user cannot change. Tap
                    // highlighting stays on so that taps reach onValueSelected.
                    chart.setUsePercentValues(true);
                    chart.setDrawHoleEnabled(true);
                    chart.setHoleColor(IconUtils.getPrimaryColor(activity, null));
                    chart.setTransparentCircleAlpha(110);
                    chart.setHoleRadius(58f);
                    chart.setTransparentCircleRadius(61f);
                    chart.setDrawCenterText(true);
                    chart.setRotationEnabled(false);
                    chart.setHighlightPerTapEnabled(true);
                    chart.setMaxAngle(360);
                    chart.setRotationAngle(180);

                    // An empty description keeps the chart's default description text from being
                    // drawn.
                    Description desc = new Description();
                    desc.setText("");
                    chart.setDescription(desc);
                    // Registering the listener before buildChart lets taps on the new slices reach
                    // this adapter; the 300 ms Y animation runs after the data is set.
                    chart.setOnChartValueSelectedListener(this);
                    buildChart(chart);
                    chart.animateY(300, Easing.EaseInOutQuad);
                }
            } catch (Throwable tr) {
                // chart errors are ignored
            }
        }
    }

    /**
     * Clears the selection only when it indexes an existing item, then refreshes that row's
     * adapter position.
     */
    @Override
    public void onNothingSelected() {
        // if any value was selected previously, just repaint
        if (selectedIndex != -1) {
            if (transactions != null && !transactions.isEmpty()) {
                if (selectedIndex >= 0 && selectedIndex < transactions.size()) {
                    int prev = selectedIndex;
                    selectedIndex = -1;
                    // The +1 offset converts the data index to the adapter position that gets
                    // refreshed, skipping the header row as in onBindViewHolder.
                    notifyItemChanged(prev + 1);
                }
            }
        }
    }

    /**
     * Clears any previous highlight first, then selects the row whose index is stored in the
     * tapped slice. Example: a slice with data 2 sets selectedIndex to 2 and refreshes adapter
     * position 3, whose bind finds actualPosition 2 and highlights it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e != null && (e instanceof PieEntry)) {
            if (selectedIndex != -1) {
                int prev = selectedIndex;
                selectedIndex = -1;
                notifyItemChanged(prev + 1);
            }
            PieEntry pe = (PieEntry) e;
            // The entry's data is the category's row index stored in buildChart.
            selectedIndex = (int) pe.getData();

            // An index outside the transactions list is still stored, but no row is refreshed.
            if (selectedIndex >= 0 && transactions != null) {
                if (selectedIndex < transactions.size()) {
                    notifyItemChanged(selectedIndex + 1);
                }
            }
        }
    }

}
