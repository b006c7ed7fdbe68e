/*
 * Draws one period's expenses as a pie chart with a title, a date range and the total amount, all
 * read from the fragment's arguments when the view is created. The factory packs the data into the
 * argument bundle and keeps the listener in a field. The previous and next buttons only call that
 * listener, so moving to another period is left to the host. setPieChartData turns each item into
 * a slice and a colour in matching order, and the chart draws each slice as a share of the whole.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.budget.IconHelper;
import app.cashflow.CashflowDateModel;
import app.chart.format.PercentFormatter;
import app.log.LogUtil;
import app.model.MerchantExpenseItem;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import in.dortavik.timelybills.R;

/**
 * Pie chart of expense items (by category, or by merchant) for one period, with the total below
 * it. The previous and next controls hand the step to the listener, which reloads the chart for
 * the new period.
 */
public class ReportTransactionPieChartFragment extends Fragment {

    private static final Logger LOG = LoggerFactory.getLogger(ReportTransactionPieChartFragment.class);

    /**
     * The first action steps to the previous period, the second to the next one.
     */
    public interface SummaryActionListener {
        void onFirstSummaryAction();

        void onSecondSummaryAction();
    }

    private SummaryActionListener summaryActionListener;

    /**
     * The items are copied into an ArrayList so the bundle gets a Serializable list, and a null
     * list becomes an empty one. layoutId lets the caller choose another layout, as long as it has
     * the view ids used in onCreateView.
     */
    public static ReportTransactionPieChartFragment newInstanceWithListener(int layoutId, String title, List items,
                                                                            double totalAmount, Date dateFrom, Date dateTo,
                                                                            CashflowDateModel dateModel,
                                                                            SummaryActionListener listener,
                                                                            boolean merchantView, String accountId) {
        ReportTransactionPieChartFragment frag = new ReportTransactionPieChartFragment();
        Bundle args = new Bundle();
        args.putInt("layout_id", layoutId);
        args.putString("title_arg", title);
        args.putSerializable("transaction_report_data", items != null ? new ArrayList(items) : new ArrayList());
        args.putDouble("total_amount_arg", totalAmount);
        args.putSerializable("start_date", dateFrom);
        args.putSerializable("end_date", dateTo);
        args.putSerializable("date_model", dateModel);
        args.putBoolean("merchant_view", merchantView);
        args.putString("account_id", accountId);
        frag.setArguments(args);
        // The listener is set directly on the new instance; the arguments carry only data.
        frag.summaryActionListener = listener;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, an empty bundle supplies the defaults: the standard pie chart layout,
        // a zero total and no items, which draws the gray placeholder slice.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View rootView = inflater.inflate(args.getInt("layout_id", R.layout.fragment_report_piechart), container, false);
        try {
            ((TextView) rootView.findViewById(R.id.titleText)).setText(args.getString("title_arg"));
            Date dateFrom = (Date) args.getSerializable("start_date");
            Date dateTo = (Date) args.getSerializable("end_date");
            // The period line is written only when both dates are present; otherwise the layout's
            // own text stays.
            if (dateFrom != null && dateTo != null) {
                ((TextView) rootView.findViewById(R.id.periodText)).setText(
                        DateUtils.formatDisplayDate(dateFrom) + " - " + DateUtils.formatDisplayDate(dateTo));
            }
            double totalAmount = args.getDouble("total_amount_arg", 0.0);
            ((TextView) rootView.findViewById(R.id.totalAmount)).setText(CurrencyFormatter.formatAmountWithSymbol(totalAmount));

            // The listener is checked on each click, so a fragment built without one does nothing
            // when the buttons are pressed.
            rootView.findViewById(R.id.previousSummaryButton).setOnClickListener(v -> {
                if (summaryActionListener != null) summaryActionListener.onFirstSummaryAction();
            });
            rootView.findViewById(R.id.nextSummaryButton).setOnClickListener(v -> {
                if (summaryActionListener != null) summaryActionListener.onSecondSummaryAction();
            });

            setPieChartData((PieChart) rootView.findViewById(R.id.piechart),
                    (List) args.getSerializable("transaction_report_data"), args.getBoolean("merchant_view", false));
        } catch (Exception e) {
            LogUtil.error(LOG, "onCreateView()...unknown exception.", e);
        }
        return rootView;
    }

    /**
     * One slice per item with an amount. Category slices take the category's icon colour at half
     * alpha (green without one); merchant slices take the colour kept in the item's description.
     * With nothing to show, a single light gray slice fills the chart.
     */
    private void setPieChartData(PieChart chart, List items, boolean merchantView) {
        ArrayList<PieEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (items != null) {
            for (Object obj : items) {
                MerchantExpenseItem item = (MerchantExpenseItem) obj;
                // Null items and null, zero or negative amounts are skipped before anything is
                // added. That keeps values and colors the same length, with one element each per
                // item that is kept.
                if (item == null || item.getAmount() == null || item.getAmount() <= 0) {
                    continue;
                }
                String label;
                int color;
                // In merchant view the note is the label and the description is parsed as a
                // colour. Without a description the slice is green.
                if (merchantView) {
                    label = item.getNote() != null ? item.getNote() : "";
                    color = item.getDescription() != null ? ChartUtils.parseColorOrDefault(item.getDescription()) : ChartUtils.colorGreen;
                } else if (item.getCategory() != null) {
                    label = item.getCategory().getName();
                    color = item.getCategory().getIconColor() != null
                            ? ChartUtils.parseColorOrDefault(IconHelper.withAlpha50(item.getCategory().getIconColor()))
                            : ChartUtils.colorGreen;
                } else {
                    label = "";
                    color = ChartUtils.colorRed;
                }
                // floatValue narrows the amount to the float that PieEntry takes.
                values.add(new PieEntry(item.getAmount().floatValue(), label));
                colors.add(color);
            }
        }
        // With no slices left, the chart gets a single light gray entry of 100 so the circle is
        // still drawn.
        if (values.isEmpty()) {
            values.add(new PieEntry(100, ""));
            colors.add(ChartUtils.colorLightGray);
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(1.0f);
        dataSet.setSelectionShift(5.0f);
        dataSet.setDrawIcons(false);
        // The data set pairs colours with entries by index, which is why both lists are filled
        // together above.
        dataSet.setColors(colors);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        // Percent values draw each slice as its share of the total. For example, amounts of 30 and
        // 10 are shown as 75 and 25 percent.
        chart.setUsePercentValues(true);
        chart.setDrawEntryLabels(false);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(getResources().getColor(R.color.white));
        chart.setData(data);
        // Clearing the highlights drops any selection left from earlier data before invalidate
        // redraws the chart.
        chart.highlightValues(null);
        chart.invalidate();
    }
}
