/*
 * Shows one month of expenses grouped by merchant, as a pie chart of each merchant's share and a
 * list of rows, with buttons that step the month back and forward. onCreate reads an optional date
 * argument. onCreateView binds the views and calls updateDateRange to fix startDate and endDate
 * before showMerchantTransactions loads merchantItems and totalAmount. The chart, the adapter and
 * the row callbacks all read those shared fields, so any reload must go through updateDateRange
 * first. When a row's button is clicked, a bottom sheet opens with either a subcategory grid or
 * the matching transactions.
 */
package in.dortavik.timelybills.expensemanager;

import app.chart.format.PercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

import app.alerts.BillCategoryCache;
import app.alerts.TransactionQueryService;



import in.dortavik.timelybills.R;
import in.dortavik.timelybills.cashflow.CashflowActivity;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MerchantExpenseData;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.reports.transactionreport.TransactionReportAdapter;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.log.LogUtil;
import report.TransactionReportItem;

import app.util.CategoryHelper;
import util.ColorUtil;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import util.ReportItemComparator;
import util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Row clicks arrive through the adapter's ItemClickListener callback; the View.OnClickListener
 * method is empty because the month buttons get their own anonymous listeners.
 */
public class MerchantTransactionFragment extends AbstractFragmentV4 implements View.OnClickListener, TransactionReportAdapter.ItemClickListener {
    private static final Logger logger = LoggerFactory.getLogger(MerchantTransactionFragment.class);
    private View rootView = null;
    /**
     * Set to the hosting activity in onCreateView and used for the chart's hole color.
     */
    private Context context = null;

    private RecyclerView recyclerView;

    /**
     * Any day inside the displayed month; it stays null until onCreate reads the "date" argument
     * or updateDateRange falls back to the current time.
     */
    private Date selectedDate = null;

    /**
     * Month bounds derived from selectedDate by updateDateRange; every expense and transaction
     * query in this class uses this pair.
     */
    private Date startDate = null;
    private Date endDate = null;

    private TextView dateLabel;
    private TextView totalAmountView;
    private LinearLayout emptyListLayout;
    private LinearLayout cardView;
    private PieChart pieChart;

    /**
     * Sum of all merchant amounts from the last load; it is the divisor for chart percentages and
     * is also handed to the adapter.
     */
    private Double totalAmount = 0d;
    private TransactionReportAdapter transactionAdapter;

    /**
     * Raw list of TransactionReportItem, replaced on each load and sorted with
     * ReportItemComparator; the chart, the adapter and the empty-state check all read it.
     */
    private ArrayList merchantItems = new ArrayList();
    private boolean adapterDirty = false;

    private Integer selectedPosition = null;

    /**
     * Both filter values are passed unchanged to every getTransactionList call in
     * onListItemBtnClick.
     */
    private Boolean filterFlag = null;
    private String filterText = null;

    private void onNextMonthClick(View v) {
        showNextMonth();
    }

    /**
     * Reloads the current range, then chooses between the empty state and the chart plus list.
     */
    private void showMerchantTransactions() {
        try {
            merchantItems = loadMerchantExpenses();

            if (merchantItems != null && !merchantItems.isEmpty()) {
                // A single row with no merchant name counts as empty. For example, one unnamed row
                // shows the empty state, but one named row plus one unnamed row shows content.
                if (merchantItems.size() == 1 && ((TransactionReportItem) merchantItems.get(0)).getMerchantName() == null) {
                    showEmptyState();
                } else {
                    showContent();
                }
            } else {
                showEmptyState();
            }

        } catch (Exception ex) {
            LogUtil.error(logger, "showMerchantTransaction()...unknown exception.", ex);
        }
    }

    /**
     * Clears and restyles the chart, writes the month total, fills the data through
     * setPieChartData2 and then animates. The chart is fully rebuilt on every reload.
     */
    private void drawPieChart2(PieChart mPieChart) {
        try {
            LogUtil.debug(logger, "drawPieChart()...start");
            if (mPieChart != null) {
                mPieChart.clear();
            }

            // The chart draws in percent mode, matching the percentages that setPieChartData2
            // computes itself.
            mPieChart.setUsePercentValues(true);
            mPieChart.setDrawHoleEnabled(true);
            mPieChart.setHoleColor(UiUtil.getBackgroundColor(context, logger));

            // Alpha is on a 0–255 scale, so 110 gives a translucent ring around the hole.
            mPieChart.setTransparentCircleAlpha(110);

            // The hole takes 58% of the chart radius and the translucent ring reaches 61%, which
            // leaves a 3% band.
            mPieChart.setHoleRadius(58f);
            mPieChart.setTransparentCircleRadius(61f);
            mPieChart.setDrawCenterText(true);
            mPieChart.setRotationEnabled(false);
            mPieChart.setHighlightPerTapEnabled(true);
            // A full 360° circle whose first slice starts at 180°, on the left side; with rotation
            // disabled, taps only highlight slices.
            mPieChart.setMaxAngle(360f);
            mPieChart.setRotationAngle(180f);
            // An empty description hides the chart's default description label.
            Description desc = new Description();
            desc.setText("");
            mPieChart.setDescription(desc);

            mPieChart.getLegend().setEnabled(false);

            // The currency symbol and the formatted amount are joined with no separator.
            totalAmountView.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(totalAmount));
            setPieChartData2(mPieChart);

            // The Y animation runs for 300 ms.
            mPieChart.animateY(300, Easing.EaseInOutQuad);
            LogUtil.debug(logger, "drawPieChart()...end ");

        } catch (Throwable t) {
            LogUtil.error(logger, "drawLineChart()...unknown exception", t);
        }
    }

    private void onPreviousMonthClick(View v) {
        showPreviousMonth();
    }

    /**
     * Defaults the month to today when no date was given, then sets the month bounds and the
     * label. It must run after dateLabel is bound and before any load.
     */
    private void updateDateRange() {
        if (this.selectedDate == null) {
            this.selectedDate = new Date(System.currentTimeMillis());
        }
        this.startDate = DateTimeUtil.getMonthStartDate(this.selectedDate);
        this.endDate = DateTimeUtil.getMonthEndDate(this.selectedDate);

        dateLabel.setText(DateTimeUtil.formatMonthLabel(this.selectedDate));
    }

    /**
     * Queries merchant totals for startDate–endDate and turns each into a report item with a
     * color, amount and merchant id/name. It adds each amount into totalAmount and sorts the
     * result.
     */
    private ArrayList loadMerchantExpenses() {
        List<MerchantExpenseData> merchantExpenses;

        ArrayList result = new ArrayList();
        TransactionReportItem item = null;
        try {
            // If this query throws, totalAmount is not reset, and an empty list is returned after
            // logging.
            merchantExpenses = getExpenseDS().getMerchantExpenseData(startDate, endDate, null, true);
            totalAmount = 0d;
            if (!merchantExpenses.isEmpty()) {
                for (MerchantExpenseData merchantExpense : merchantExpenses) {
                    item = new TransactionReportItem();
                    item.setMerchantId(merchantExpense.getMerchantId());
                    item.setMerchantName(merchantExpense.getMerchantName());
                    // Colors are handed out in query order before sorting, so a merchant's color
                    // depends on where it sits in the query result.
                    item.setColor(ColorUtil.getNextColor());
                    item.setAmount(merchantExpense.getAmount());
                    totalAmount = totalAmount + merchantExpense.getAmount();
                    result.add(item);
                }
            }
            // If an exception is thrown partway through the loop, the items built so far are
            // returned unsorted.
            Collections.sort(result, new ReportItemComparator());
        } catch (Exception ex) {
            LogUtil.error(logger, "loadExpensesData()...unknown exception.", ex);
        }
        return result;
    }

    /**
     * Stores the date under the "date" key, which onCreate reads. A null date is simply left out,
     * so updateDateRange later picks the current time.
     */
    public static MerchantTransactionFragment newInstance(Date startDate) {

        // Instantiate a new fragment
        MerchantTransactionFragment fragment = new MerchantTransactionFragment();

        // Save the parameters
        Bundle bundle = new Bundle();
        if (startDate != null) {
            bundle.putSerializable("date", startDate);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves forward only when DateTimeUtil allows the next month; otherwise it shows an info
     * dialog with the future-month message and leaves the month as it is.
     */
    private void showNextMonth() {
        LogUtil.debug(logger, "nextMonthMerchant()...start ");
        try {
            if (DateTimeUtil.isMonthAllowed(DateTimeUtil.getNextMonthDate(this.selectedDate))) {
                selectedDate = DateTimeUtil.getNextMonthDate(selectedDate);
                updateDateRange();
                showMerchantTransactions();
            } else {
                showInfoMessageDialog(getString(R.string.info), getString(R.string.message_future_month_not_allowed));
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "nextMonthMerchant()...unknown exception.", ex);
        }
    }

    /**
     * Gathers this range's expense totals for the subcategories of a group category and passes
     * them to the subcategory grid dialog. The dialog also gets the tapped row's amount, the date
     * range and the caller flag.
     */
    private void openCategoryGridBottomSheet(Double commonTransactionAmount, CategoryModel categoryModel, boolean fromCallFlag) {
        try {
            LogUtil.debug(logger, "openAccountPaymentMethodGridInBottomSheet()...start");

            ArrayList<TransactionReportItem> selectDataItems = new ArrayList<>();
            List subCategoyIds = BillCategoryCache.getInstance().getSubCategoryIds(categoryModel.getId());

            // This category query covers the whole range; rows are then kept only when their
            // category id is one of the group's subcategory ids.
            List<CategoryExpenseData> expenseList = getExpenseDS().getCategoryExpenseData(startDate, endDate, null);
            for (CategoryExpenseData expenseData : expenseList) {
                // Rows with a null category id are skipped so that contains() is never asked about
                // null.
                if (expenseData.getCategoryId() != null && subCategoyIds.contains(expenseData.getCategoryId())) {
                    CategoryModel cModel = CategoryHelper.getInstance().findCategory(expenseData.getCategoryId(), 1);
                    TransactionReportItem item = new TransactionReportItem();
                    item.setCategoryModel(cModel);
                    item.setCategoryId(expenseData.getCategoryId());
                    item.setItemType(1);
                    item.setAmount(expenseData.getExpenseAmount());
                    selectDataItems.add(item);
                }
            }

            ReportSubcategorySelectGridDialog dialog = ReportSubcategorySelectGridDialog.newInstance(categoryModel.getName(), selectDataItems, commonTransactionAmount, startDate, endDate, Boolean.FALSE, fromCallFlag);
            dialog.show(getChildFragmentManager(), dialog.getTag());

        } catch (Throwable t) {
            LogUtil.error(logger, "openSelectAccountGridInBottomSheet()...unknown exception.", t);
        }
    }

    /**
     * Opens the transaction sheet titled with billTittle. A null or empty list does nothing, with
     * no message shown.
     */
    private void openTransactionBottomSheet(String billTittle, String amount, List trnxList, Integer screenFlag) {
        try {
            LogUtil.debug(logger, "openTrnxBottomSheet()...start");
            if (trnxList != null && trnxList.size() > 0) {
                TransactionBottomSheetDialog dialog = TransactionBottomSheetDialog.newInstance(billTittle, amount, trnxList, screenFlag, CashflowActivity.class.getName());
                dialog.show(getChildFragmentManager(), dialog.getTag());
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "openTrnxBottomSheet()...unknown exception.", ex);
        }
    }

    /**
     * Mirrors showNextMonth, but when the earlier month is not allowed it returns silently with no
     * dialog.
     */
    private void showPreviousMonth() {
        LogUtil.debug(logger, "previousMonthMerchant()...start ");
        try {
            if (DateTimeUtil.isMonthAllowed(DateTimeUtil.getPreviousMonthDate(this.selectedDate))) {
                selectedDate = DateTimeUtil.getPreviousMonthDate(selectedDate);
                updateDateRange();
                showMerchantTransactions();
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "previousMonthMerchant()...unknown exception.", ex);
        }
    }

    /**
     * Turns each item that has an amount into a pie slice whose value is its percentage of
     * totalAmount. For example, amounts 300 and 100 with a total of 400 give slices of 75 and 25.
     */
    private void setPieChartData2(PieChart mPieChart) {
        LogUtil.debug(logger, "setPieChartData()...start ");
        if (mPieChart != null) {

            try {
                ArrayList entries = new ArrayList<>();
                ArrayList<String> xvalues = new ArrayList<>();
                // Starts at -1 so that the first slice gets index 0.
                int count = -1;
                float sum = 0;

                if (merchantItems != null && merchantItems.size() > 0) {
                    for (TransactionReportItem item : (ArrayList<TransactionReportItem>) merchantItems) {

                        Double value = item.getAmount();
                        if (value != null) {
                            sum = value.floatValue() * 100 / totalAmount.floatValue();
                            count++;
                            entries.add(new PieEntry(sum, count));
                            // The blank labels only count the slices; the check below uses the
                            // count to skip building data when no item had an amount.
                            xvalues.add("");
                        }
                    }

                }

                if (xvalues != null && xvalues.size() > 0) {
                    // The data set label is formatted from the current time, not from
                    // selectedDate, and the legend is disabled in drawPieChart2.
                    PieDataSet dataSet = new PieDataSet(entries, DateTimeUtil.formatChartLabel(new Date(System.currentTimeMillis())));

                    dataSet.setSliceSpace(1f);
                    dataSet.setSelectionShift(5f);
                    // Clears the default colors so the colors added below line up by position with
                    // the items.
                    dataSet.resetColors();

                    if (merchantItems != null && merchantItems.size() > 0) {

                        for (TransactionReportItem item : (ArrayList<TransactionReportItem>) merchantItems) {
                            // A named merchant gets its own color, or the default color if it has
                            // none. An unnamed row gets the shared "other" color.
                            if (item.getMerchantName() != null && !item.getMerchantName().isEmpty()) {
                                if(item.getColor()!=null) {
                                    dataSet.addColor(ColorUtil.parseColor(item.getColor()));
                                } else {
                                    dataSet.addColor(ColorUtil.defaultColor);
                                }
                            } else {
                                dataSet.addColor(ColorUtil.getOtherColor(getActivity()));
                            }
                        }
                    } else {
                        dataSet.addColor(ColorUtil.getOtherColor(getActivity()));
                    }

                    dataSet.setDrawIcons(false);
                    PieData data = new PieData(dataSet);
                    // The values are already percentages, so PercentFormatter only adds the
                    // percent sign for display.
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(8f);
                    data.setDrawValues(true);
                    data.setValueTextColor(getResources().getColor(R.color.txtColourBlack));
                    data.setDrawValues(true);
                    mPieChart.setData(data);
                    // Passing null clears any slice left highlighted from a previous data set.
                    mPieChart.highlightValues(null);

                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setPieChartData()...unknown exception.", t);
            }
        }
    }

    /**
     * Builds a new adapter from the current items and total on every reload, so the list always
     * matches the chart. With no items, the list is just hidden.
     */
    private void setupAdapter() {
        if (merchantItems != null && merchantItems.size() > 0) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLinearLayoutManager);

            transactionAdapter = new TransactionReportAdapter(getActivity(),
                    R.layout.listview_transaction_report_row, this, merchantItems, totalAmount);
            recyclerView.setAdapter(transactionAdapter);
            adapterDirty = false;
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {

        emptyListLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
    }

    /**
     * Shows the card and the list before drawing; the chart must be filled before the adapter is
     * built because both read the same merchantItems and totalAmount.
     */
    private void showContent() {

        emptyListLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);

        drawPieChart2(pieChart);
        setupAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(logger, "onCreate()...start ");
        try {
            if (getArguments() != null && getArguments().containsKey("date")) {
                selectedDate = (Date) getArguments().getSerializable("date");
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onCreate()...parsing exception ", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.debug(logger, "onCreateView()...start ");
        rootView = inflater.inflate(R.layout.fragment_transaction_merchant, container, false);
        this.context = getActivity();
        try {
            LinearLayout previousBtn = (LinearLayout) rootView.findViewById(R.id.date_navigate_before);
            LinearLayout nextBtn = (LinearLayout) rootView.findViewById(R.id.date_navigate_next);
            dateLabel = (TextView) rootView.findViewById(R.id.tvDateLabel);
            cardView = (LinearLayout) rootView.findViewById(R.id.card_view);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            pieChart = (PieChart) rootView.findViewById(R.id.pieChart);
            totalAmountView = (TextView) rootView.findViewById(R.id.totalMonthlyAmount);
            emptyListLayout = (LinearLayout) rootView.findViewById(R.id.emptyListNoteLayout);

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextMonthClick(v);
                }
            });

            previousBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreviousMonthClick(v);
                }
            });

            updateDateRange();

            showMerchantTransactions();

        } catch (Exception ex) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex);
        }
        return rootView;
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onListItemBtnClick(TransactionReportItem categoryData) {
        LogUtil.debug(logger, "onListItemBtnClick()...start");

        if (categoryData != null) {
            try {

                CategoryModel categoryModel = categoryData.getCategoryModel();
                if (categoryModel != null && categoryModel.getGroupCategory() != null && categoryModel.getGroupCategory()) {
                    double commonTransactionAmount = 0d;
                    if (categoryData.getAmount() != null) {
                        commonTransactionAmount = categoryData.getAmount();
                    }

                    openCategoryGridBottomSheet(commonTransactionAmount, categoryModel, true);
                } else if (categoryData.getMerchantName() != null) {
                    // The merchant is looked up by name only to title the sheet; without a result
                    // the row's merchant name is used.
                    MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(categoryData.getMerchantName());
                    // Both lists hold one element, so the query returns only the tapped merchant's
                    // transactions in the current month.
                    List merchantNames = new ArrayList<>();
                    List merchantIds = new ArrayList<>();
                    merchantIds.add(categoryData.getMerchantId());
                    merchantNames.add(categoryData.getMerchantName());
                    List trnxList = getExpenseDS().getTransactionList(1, startDate, endDate, merchantIds, merchantNames, filterFlag, filterText);
                    // No amount text is passed to the sheet, only the title and the list.
                    openTransactionBottomSheet(merchantModel != null ? merchantModel.getName() : categoryData.getMerchantName(), "", trnxList, 1);
                } else {
                    List trnxList = getExpenseDS().getTransactionList(1, startDate, endDate, null, null, filterFlag, filterText);
                    openTransactionBottomSheet(getResources().getString(R.string.label_other), "", trnxList, 1);
                }

            } catch (Throwable t) {
                LogUtil.error(logger, "openSelectAccountGridInBottomSheet()...unknown exception.", t);
            }
        }
    }
}
