/*
 * Shows the period's spending grouped by merchant as a pie chart above a tappable list, and can
 * fold unpaid bills into the same rows. onCreate reads the date range, filter and include-bills
 * flag from the arguments and classifies the period. onCreateView binds the views and calls
 * showMerchantTransaction, which rebuilds merchantItems and totalAmount through loadExpensesData,
 * then either hides the list or draws the chart and adapter from that shared state. A row tap is
 * routed by the fields the row carries, to a subcategory grid or to a transaction sheet filled
 * from expense queries and the bill loaders. The include-bills switch reruns the same load, and
 * the download button asks for confirmation before it requests a report.
 */
package in.dortavik.timelybills.expensemanager.spending;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AmountComparator;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.CalendarDayUtil;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.ReportDownloader;
import app.util.TransactionDateComparator;
import app.util.TransactionHelper;
import app.util.UserSession;

import app.log.LogUtil;

import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import app.alerts.TransactionQueryService;

import report.CashflowData;
import app.cashflow.CashflowDateModel;

import exception.ApiException;

import app.model.MerchantExpenseItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.MerchantExpenseData;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.reports.transactionreport.MerchantExpenseAdapter;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;
import in.dortavik.timelybills.view.ShowConfirmMessageBottomSheet;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;


/**
 * Implements the adapter's click callback, so each list row hands its MerchantExpenseItem back to
 * onItemClick.
 */
public class SpendingInsightsMerchantFragment extends AbstractFragmentV4 implements View.OnClickListener, MerchantExpenseAdapter.ItemClickListener {

    private static final Logger logger = LoggerFactory.getLogger(SpendingInsightsMerchantFragment.class);

    private Context context;
    private View rootView = null;
    private PieChart pieChart;
    private RecyclerView recyclerView;
    private TextView totalAmountView;
    private LinearLayout emptyLayout;
    private LinearLayout listLayout;
    private ImageView downloadButton;

    /**
     * Sum of every expense amount and, when bills are included, every bill amount in the period,
     * including what ends up in the Other row. Each load resets it; it is the denominator of the
     * slice percentages and is passed to the adapter.
     */
    private Double totalAmount = 0d;
    /**
     * Result of getCashflowMonthType for the date range. It is compared with
     * CashflowData.TYPE_CURRENT, TYPE_FUTURE and TYPE_PAST to choose the bill query windows and to
     * show or hide the include-bills switch.
     */
    private int periodType;
    private Date startDate;
    private Date endDate;
    /**
     * Stays null in this class and is passed unchanged to every transaction query.
     */
    private Boolean paidFilter= null;
    private String label = null;
    /**
     * Starts from the argument and then follows the switch; loadExpensesData and the Other-row tap
     * read it on each call.
     */
    private boolean includeBills;
    private FilterModel filterModel;
    /**
     * Rows shared by the chart and the list, in display order. In each MerchantExpenseItem, title
     * holds the merchant id, note the merchant or provider name, description a color string,
     * status the transaction count, priority a service provider id and tag its logo URL; the Other
     * row sets only amount.
     */
    private ArrayList merchantItems;
    private CashflowDateModel dateModel;
    private MerchantExpenseAdapter adapter;

    /**
     * Starts with an empty list, so the chart and list code see no rows rather than null before
     * the first load.
     */
    public SpendingInsightsMerchantFragment(){
        merchantItems = new ArrayList<MerchantExpenseItem>();
    }
    /**
     * Each argument is stored under the key that onCreate reads back, and a null dateModel or
     * filterModel is left out. onCreate dereferences dateModel without a check, so callers must
     * supply one.
     */
    public static SpendingInsightsMerchantFragment newInstance(CashflowDateModel dateModel ,FilterModel filterModel, boolean includeBills) {
        SpendingInsightsMerchantFragment insightsMerchantFragment = new SpendingInsightsMerchantFragment();
        Bundle args = new Bundle();
        if (dateModel != null) {
            args.putSerializable("custom_date_freq_model", dateModel);
        }
        if(filterModel != null){
            args.putParcelable("filter_model", filterModel);
        }
        args.putBoolean("is_include_bills", includeBills);
        insightsMerchantFragment.setArguments(args);
        return insightsMerchantFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(),
                "Spending_Merchant_Android",
                getClass().getName());
        AnalyticsTracker.trackView2("Insight-Report-Spending-Merchant");
        LogUtil.info(logger,"onCreate()...start ");
        if (getArguments() != null) {
            if (getArguments().containsKey("custom_date_freq_model")) {
                dateModel = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }
            if (getArguments().containsKey("is_include_bills")) {
                includeBills = getArguments().getBoolean("is_include_bills", false);
            }
        }
        // The range is classified once here. The bill queries and the switch visibility all rely
        // on this value, and it is not recomputed when the switch changes.
        periodType = CalendarDayUtil.getInstance().getCashflowMonthType(dateModel.getStartDate(), dateModel.getEndDate());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger,"onCreateView()...start ");
        rootView = inflater.inflate(R.layout.fragment_insights_spending_chart, container, false);
        // Kept for the chart's hole color lookup.
        context = getActivity();

        try{
            listLayout = rootView.findViewById(R.id.spend_insights_card_list);
            recyclerView = rootView.findViewById(R.id.spend_insights_list_recycler);
            pieChart = rootView.findViewById(R.id.pie_chart);
            totalAmountView = rootView.findViewById(R.id.total_amount);
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            downloadButton = rootView.findViewById(R.id.download_button);
            // The loaders read these fields instead of dateModel, so they must be copied before
            // the first load below.
            startDate = dateModel.getStartDate();
            endDate = dateModel.getEndDate();
            setupIncludeBillsSwitch();
            showMerchantTransaction();
            // The download button may be absent from the layout; it is shown and wired only when
            // present.
            if (downloadButton != null) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setOnClickListener(this::onDownloadClicked);
            }
        } catch(Exception e){
            LogUtil.error(logger,"onCreateView()...unknown exception.", e);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {}

    /**
     * Picks a detail view from the row's fields. A group category opens the subcategory grid. A
     * row with a name shows that merchant's transactions plus unpaid bills for its provider. A row
     * with only a provider id shows that provider's unpaid bills. A row with neither is the Other
     * row. Any failure is logged and nothing opens.
     */
    @Override
    public void onItemClick(MerchantExpenseItem merchantData){
        LogUtil.info(logger,"onListItemBtnClick()...start");
        if(merchantData != null) {
            try {
                CategoryModel category = merchantData.getCategory();
                // getGroupCategory is a Boolean, so a null flag is treated as not a group.
                if (category != null && category.getGroupCategory() != null && category.getGroupCategory()) {
                    Double amount = 0d;
                    if (merchantData.getAmount() != null)
                        amount = merchantData.getAmount();
                    // Always passes true for includeBills, whatever the switch shows; a null row
                    // amount is sent as 0.
                    openSelectAccountGridInBottomSheet(amount, category, true);
                } else {
                    if (merchantData.getNote() != null) {
                        MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(merchantData.getNote());
                        ArrayList<String> merchantIds = new ArrayList<String>();
                        ArrayList<String> merchantNames = new ArrayList<String>();
                        // The merchant query takes parallel id and name lists. Here each list
                        // holds the tapped row's single entry: title is the merchant id and note
                        // is its name.
                        merchantIds.add(merchantData.getTitle());
                        merchantNames.add(merchantData.getNote());
                        List transactionDetailList = getExpenseDS().getTransactionsForMonthAndMerchant2(1, startDate, endDate, merchantIds, merchantNames, paidFilter,filterModel);
                        // After a merge in checkSameMerchant the row also carries the provider id,
                        // so that provider's unpaid bills are listed with the merchant's
                        // transactions. These bill rows are appended whether or not includeBills
                        // is set.
                        List categoryBillList = loadCategoryBillData(startDate, endDate, merchantData.getPriority());
                        transactionDetailList.addAll(categoryBillList);
                        // A name unknown to getMerchantInfoFromTnx2 titles the sheet with the row's
                        // merchant name.
                        openTrnxBottomSheet(merchantModel != null ? merchantModel.getName() : merchantData.getNote(), "", transactionDetailList, 1);
                    } else {
                        // Reached by rows built from bills whose provider lookup found nothing, so
                        // they have a provider id but no name.
                        if (merchantData.getPriority() != null) {
                            List categoryBillList = loadCategoryBillData(startDate, endDate, merchantData.getPriority());
                            openTrnxBottomSheet(merchantData.getTitle(), "", categoryBillList, 1);
                        } else {
                            // This is the Other row: the merchant query runs with null id and name
                            // lists, and only when bills are included are unpaid bills with no
                            // provider appended.
                            List expenseForNullProvider = getExpenseDS().getTransactionsForMonthAndMerchant2(1, startDate, endDate, null, null, paidFilter,filterModel);
                            if (includeBills) {
                                List nullProviderBillList = loadNullProviderBillData(startDate, endDate);
                                if (!nullProviderBillList.isEmpty()) {
                                    if (expenseForNullProvider == null) {
                                        expenseForNullProvider = new ArrayList<>();
                                    }
                                    expenseForNullProvider.addAll(nullProviderBillList);
                                }
                            }
                            openTrnxBottomSheet(getResources().getString(R.string.other), "", expenseForNullProvider, 1);
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(logger,"onListItemClick()...unknown exception.", e);
            }
        }
    }

    /**
     * Builds the rows from scratch and resets totalAmount. Each named merchant gets a row, while
     * nameless expenses and bills with a missing or non-positive provider id add to otherAmount.
     * An included bill either merges into an existing row with the same provider name or gets a
     * new row. Example: 300 at a named merchant, 50 with no merchant, and a 100 bill for provider
     * 7 that matches no row give a total of 450 and rows for the merchant and provider 7, followed
     * by Other at 50. On an exception, the rows built so far are returned.
     */
    private ArrayList loadExpensesData() {
        ArrayList chartData = new ArrayList<MerchantExpenseItem>();
        try {
            List expenseList = getExpenseDS().getExpensesByMerchant2(startDate, endDate, null, true,filterModel);
            double amount = 0d;
            double otherAmount = 0d;
            MerchantExpenseItem merchantExpenseItem;
            totalAmount = 0d;
            if (!expenseList.isEmpty()) {
                Iterator iterator = expenseList.iterator();
                MerchantExpenseData merchantExpenseData;
                while (iterator.hasNext()) {
                    merchantExpenseData = (MerchantExpenseData) iterator.next();
                    amount = 0d;
                    if (merchantExpenseData.getAmount() != null) {
                        amount = merchantExpenseData.getAmount();
                    }
                    totalAmount += amount;
                    merchantExpenseItem = new MerchantExpenseItem();
                    if (merchantExpenseData.getMerchantName() != null) {
                        // Only expenses that have a merchant name get a row. checkSameMerchant
                        // later matches the note set here against provider names.
                        merchantExpenseItem.setTitle(merchantExpenseData.getMerchantId());
                        merchantExpenseItem.setNote(merchantExpenseData.getMerchantName());
                        merchantExpenseItem.setDescription(ChartUtils.randomHexColor());
                        merchantExpenseItem.setAmount(merchantExpenseData.getAmount());
                        merchantExpenseItem.setStatus(merchantExpenseData.getTnxCount());
                        chartData.add(merchantExpenseItem);
                    }else{
                        otherAmount += amount;
                    }
                }
            }

            if(includeBills) {
                ServiceProvider serviceProvider = null;
                Integer providerId = null;

                List<MerchantExpenseItem> merchantBillData = new ArrayList<>();
                // Both ids start as the group owner. Inside a group, userId becomes the active
                // user and isMyView comes from the family view type; outside a group, isMyView
                // stays null.
                String userGroupId = UserSession.getGroupOwnerUserId();
                String userId = UserSession.getGroupOwnerUserId();

                Boolean isMyView = null;
                if (UserSession.isInGroup()) {
                    userId = UserSession.getActiveUserId();
                    isMyView = !UserSession.isFamilyViewTypeMine2();
                }
                // The current period queries from no start date up to endDate and the future
                // period queries the range. Any other type, such as past, leaves the list empty,
                // so no bills are added.
                if (periodType == CashflowData.TYPE_CURRENT) {
                    merchantBillData = getApplicationDao().getMerchantExpensesForUsers(null, endDate, userGroupId, userId, isMyView, filterModel);
                } else if (periodType == CashflowData.TYPE_FUTURE) {
                    merchantBillData = getApplicationDao().getMerchantExpensesForUsers(startDate, endDate, userGroupId, userId, isMyView, filterModel);
                }

                if (merchantBillData != null && merchantBillData.size() > 0) {

                    for (MerchantExpenseItem item : merchantBillData) {
                        amount=0d;
                        providerId = item.getPriority();

                        if(item.getAmount() != null)
                            amount = item.getAmount();
                        // The bill's amount is counted before any merge or skip, so merged, new
                        // and Other bills all go into the total.
                        totalAmount += amount;

                        // A bill whose provider name matches an existing row has already been
                        // added to that row by this call.
                        if (checkSameMerchant(chartData,item))
                            continue;

                        // Only positive provider ids get their own row. If the provider lookup
                        // returns null, the row has no name but keeps the id, which onItemClick
                        // uses to choose the provider-only branch.
                        if (providerId != null && providerId > 0) {
                            merchantExpenseItem = new MerchantExpenseItem();
                            merchantExpenseItem.setAmount(amount);
                            merchantExpenseItem.setPriority(providerId);

                            serviceProvider = ServiceProviderDao.getInstance().getServiceProvider(providerId);

                            if (serviceProvider != null) {
                                merchantExpenseItem.setNote(serviceProvider.getProviderName());
                                merchantExpenseItem.setTag(serviceProvider.getLogoUrl());

                            }
                            merchantExpenseItem.setDescription(ChartUtils.randomHexColor());
                            chartData.add(merchantExpenseItem);
                        } else {
                            otherAmount +=amount;
                        }
                    }
                }
            }
            // Sorting happens before the Other row is added, so that row always stays last.
            Collections.sort(chartData, new AmountComparator());
            // The Other row has neither note nor priority; setPieChartData gives it the
            // empty-slice color and onItemClick treats it as the no-merchant case.
            if(otherAmount > 0) {
                merchantExpenseItem = new MerchantExpenseItem();
                merchantExpenseItem.setAmount(otherAmount);
                chartData.add(merchantExpenseItem);
            }
        } catch (Exception e) {
            LogUtil.error(logger,"loadExpensesData()...unknown exception.", e);
        }
        return chartData;
    }

    // Adds the bill's amount to every item with the same provider name; returns whether one was found.
    private boolean checkSameMerchant(List<MerchantExpenseItem> data, MerchantExpenseItem item){
        boolean isExist = false;
        try{
            String providerName = null;
            ServiceProvider serviceProvider = null;
            // The name to match comes from the bill's provider. Without a provider id the name
            // stays null, and because equals(null) is false, no row matches and false is returned.
            if (item != null && item.getPriority() != null){
                serviceProvider = ServiceProviderDao.getInstance().getServiceProvider(item.getPriority());
                // A provider id with no provider record cannot be matched by name, so the caller
                // treats the bill as a new row.
                if (serviceProvider == null) {
                    return false;
                }
                providerName = serviceProvider.getProviderName();
            }

            if (data == null) {
                return isExist;
            }

            if (data.size() <= 0) {
                return isExist;
            }

            for(int i=0; i<data.size(); i++){
                MerchantExpenseItem expenseItem = data.get(i);
                if (expenseItem != null && expenseItem.getNote() != null
                        && expenseItem.getNote().equals(providerName)){
                    // getAmount is unboxed here, so an item with a null amount throws; the catch
                    // below then returns whatever isExist held at that moment. A bill's item has
                    // no count (status), and merging into it keeps none.
                    double amount = expenseItem.getAmount();
                    Integer count = expenseItem.getStatus();
                    double newTotalAmount = amount + item.getAmount();
                    expenseItem.setAmount(newTotalAmount);
                    // Tagging the row with the provider id is what lets onItemClick load that
                    // provider's bills for a merchant row.
                    expenseItem.setPriority(serviceProvider.getProviderId());
                    expenseItem.setNote(serviceProvider.getProviderName());
                    // Counts the bill as one more transaction on a merchant row; for example, a
                    // row with a count of 4 that merges one bill shows 5.
                    expenseItem.setStatus(count != null ? count + 1 : null);
                    data.set(i,expenseItem);
                    isExist = true;
                }
            }
        }catch (Exception e){
            LogUtil.info(logger,"checkSameMerchant()...exception occurs..");
        }
        return isExist;
    }

    /**
     * Shows the list area, then draws the chart and builds a new adapter from the current
     * merchantItems and totalAmount; called after each non-empty load.
     */
    private void showListView() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        drawPieChart(pieChart);
        setupRecyclerView();
    }

    /**
     * Only hides the list views; the chart's data is not cleared here.
     */
    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
    }
    /**
     * Reloads the rows and the total and picks the empty or list view. Runs on first display and
     * on each switch toggle.
     */
    private void showMerchantTransaction() {

        try {
            merchantItems = loadExpensesData();
            if (merchantItems == null || merchantItems.isEmpty()) {
                showEmptyView();
            } else {
                showListView();
            }

        } catch (Exception e) {
            LogUtil.error(logger,"showMerchantTransaction()...unknown exception.", e);
        }
    }

    /**
     * Sets up a full-circle donut with the legend and description hidden, writes the formatted
     * total into the total text view, fills the data, then animates the slices in over 300 ms.
     * Errors are logged and the chart is left as it was.
     */
    private void drawPieChart(PieChart pieChart){
        try{
            LogUtil.info(logger,"drawPieChart()...start");
            if(pieChart != null) pieChart.clear();
            pieChart.setUsePercentValues(true);
            pieChart.setDrawHoleEnabled(true);
            // The hole takes the card background color, so the center blends with the card.
            pieChart.setHoleColor(IconUtils.getCardBackgroundColor2(context,logger));
            pieChart.setTransparentCircleAlpha(110);
            pieChart.setHoleRadius(58f);
            pieChart.setTransparentCircleRadius(61f);
            pieChart.setDrawCenterText(true);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setMaxAngle(360f);
            pieChart.setRotationAngle(180f);

            Description description = new Description();
            description.setText("");
            pieChart.setDescription(description);

            pieChart.getLegend().setEnabled(false);
            totalAmountView.setText(CurrencyFormatter.formatCurrencyAmountDecimal(totalAmount, CurrencyFormatter.getDefaultCurrencyCode()));
            setPieChartData(pieChart);
            pieChart.animateY(300, Easing.EaseInOutQuad);
            LogUtil.info(logger,"drawPieChart()...end ");
        }
        catch (Throwable e){
            LogUtil.error(logger,"drawLineChart()...unknown exception", e);
        }
    }

    /**
     * Adds one entry for each row that has an amount and one color for each row, both in
     * merchantItems order, so slice i lines up with list row i. If no row has an amount, nothing
     * is set on the chart.
     */
    private void setPieChartData(PieChart pieChart) {
        LogUtil.info(logger,"setPieChartData()...start ");
        if(pieChart != null) {
            try {
                ArrayList<PieEntry> financeCharts = new ArrayList<>();
                ArrayList labels = new ArrayList<>();
                Double amount;
                int i = 0;
                if (merchantItems != null && merchantItems.size() > 0) {
                    for (Iterator<MerchantExpenseItem> iter = merchantItems.iterator(); iter.hasNext(); ) {
                        MerchantExpenseItem item = iter.next();
                        amount = item.getAmount();
                        if(amount != null) {
                            // Slice value is the item's share of the total, in percent
                            float value = amount.floatValue() * 100f / totalAmount.floatValue();

                            // Example: 150 of a 600 total gives 25. With usePercentValues on, the
                            // chart shows each slice as its share of the sum of the entries.
                            financeCharts.add(new PieEntry(value, i));
                            i++;
                            // labels only counts the entries; its strings are never used.
                            labels.add("");
                        }
                    }
                }
                if (labels.size() > 0) {
                    // The data set label is the current month's short name, not the report period;
                    // the legend that would show it is disabled.
                    PieDataSet dataSet = new PieDataSet(financeCharts, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                    dataSet.setSliceSpace(1);
                    dataSet.setSelectionShift(5f);
                    // Clears the default colors, so only the per-row colors added below are used.
                    dataSet.resetColors();
                    if (merchantItems != null && merchantItems.size() > 0) {
                        for (MerchantExpenseItem item: (ArrayList<MerchantExpenseItem>) merchantItems) {
                            // Named rows and provider rows use their stored color string, or red
                            // when none is set. The Other row, which has neither, gets the
                            // empty-chart color.
                            if (item.getNote() != null) {
                                if (item.getDescription() != null) {
                                    dataSet.addColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                                } else {
                                    dataSet.addColor(ChartUtils.colorRed);
                                }
                            } else if(item.getPriority() != null){
                                if (item.getDescription() != null) {
                                    dataSet.addColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                                } else {
                                    dataSet.addColor(ChartUtils.colorRed);
                                }
                            } else{
                                dataSet.addColor(ChartUtils.emptyPieChartColor2(getActivity()));
                            }
                        }
                    } else {
                        dataSet.addColor(ChartUtils.emptyPieChartColor2(getActivity()));
                    }

                    dataSet.setDrawIcons(false);
                    PieData financeChartsData = new PieData(dataSet);
                    financeChartsData.setValueFormatter(new PercentFormatter());
                    financeChartsData.setValueTextSize(8f);
                    financeChartsData.setDrawValues(true);
                    financeChartsData.setValueTextColor(getResources().getColor(R.color.white));
                    financeChartsData.setDrawValues(true);

                    pieChart.setData(financeChartsData);
                    // Clears any slice highlight left over from earlier data.
                    pieChart.highlightValues(null);
                }
            } catch (Throwable e) {
                LogUtil.error(logger, "setPieChartData()...unknown exception.", e);
            }
        }
    }

    /**
     * A new adapter is created on every load, given the current row list, this fragment as the row
     * click listener, and totalAmount.
     */
    private void setupRecyclerView() {
        if (merchantItems != null && merchantItems.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MerchantExpenseAdapter(getActivity(), R.layout.pie_chart_view_document, this, merchantItems,true,totalAmount);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing opens when the list is null or empty, so tapping a row with no details has no
     * visible effect.
     */
    private void openTrnxBottomSheet(String title, String subTitle, List transactionDetailList, Integer transactionModelType) {
        try {
            LogUtil.info(logger,"openTrnxBottomSheet()...start");
            if (transactionDetailList != null && transactionDetailList.size() > 0) {
                TransactionBottomSheetDialog bottomSheetDialog = TransactionBottomSheetDialog.newInstance(title, subTitle, transactionDetailList, transactionModelType, null);
                bottomSheetDialog.show(getChildFragmentManager(), bottomSheetDialog.getTag());
            }
        } catch (Exception e) {
            LogUtil.error(logger,"openTrnxBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * Returns the unpaid bills for one provider as transaction rows, in the reverse of
     * TransactionDateComparator's order. The current period reads from no start date to endDate
     * and the future period reads the range; any other type gives an empty list. A null hasPaid
     * counts as unpaid. Failures are logged, and whatever was collected so far is returned.
     */
    private List loadCategoryBillData(Date startDate, Date endDate, Integer providerId) {
        List transactionDetailList = new ArrayList<>();
        try {
            List<BillNotificationModel> billNotificationList = new ArrayList<>();
            if (periodType == CashflowData.TYPE_CURRENT) {
                billNotificationList = getBillNotificationDS().getBillNotificationsForGivenProviderId2(null, endDate, providerId, filterModel);
            } else if (periodType == CashflowData.TYPE_FUTURE) {
                billNotificationList = getBillNotificationDS().getBillNotificationsForGivenProviderId2(startDate, endDate, providerId, filterModel);
            }
            if (billNotificationList != null && billNotificationList.size() > 0) {
                for (BillNotificationModel billNotification : billNotificationList) {
                    if (billNotification.getHasPaid() == null || !billNotification.getHasPaid()) {
                        transactionDetailList.add(TransactionHelper.fromBillNotification(billNotification));
                    }
                }
                Collections.sort(transactionDetailList, new TransactionDateComparator());
                Collections.reverse(transactionDetailList);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadCategoryBillData()...unknown exception.", e);
        }
        return transactionDetailList;
    }

    /**
     * Works like loadCategoryBillData with no provider id. It also skips null entries and keeps
     * only bills whose provider id is null or not positive, the same bills that loadExpensesData
     * adds to otherAmount.
     */
    private List loadNullProviderBillData(Date startDate, Date endDate) {
        List transactionDetailList = new ArrayList<>();
        try {
            List<BillNotificationModel> billNotificationList = new ArrayList<>();
            if (periodType == CashflowData.TYPE_CURRENT) {
                billNotificationList = getBillNotificationDS().getBillNotificationsForGivenProviderId2(null, endDate, null, filterModel);
            } else if (periodType == CashflowData.TYPE_FUTURE) {
                billNotificationList = getBillNotificationDS().getBillNotificationsForGivenProviderId2(startDate, endDate, null, filterModel);
            }
            if (billNotificationList != null && !billNotificationList.isEmpty()) {
                for (BillNotificationModel billNotification : billNotificationList) {
                    if (billNotification == null) {
                        continue;
                    }
                    boolean providerIdNull = (billNotification.getServiceProviderId() == null
                            || billNotification.getServiceProviderId() <= 0);
                    boolean unpaid = (billNotification.getHasPaid() == null || !billNotification.getHasPaid());
                    if (providerIdNull && unpaid) {
                        transactionDetailList.add(TransactionHelper.fromBillNotification(billNotification));
                    }
                }
                Collections.sort(transactionDetailList, new TransactionDateComparator());
                Collections.reverse(transactionDetailList);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadNullProviderBillData()...unknown exception.", e);
        }
        return transactionDetailList;
    }

    /**
     * Lists the period's expense total for each active subcategory of the tapped group category,
     * then shows them in a grid sheet titled with the group's name, with the tapped row's amount
     * as the total. Each item carries the subcategory id in transactionId and a selection count of
     * 1.
     */
    private void openSelectAccountGridInBottomSheet(Double amount, CategoryModel category, boolean includeBills) {
        try {
            LogUtil.info(logger,"openAccountPaymentMethodGridInBottomSheet()...start");
            ArrayList<MerchantExpenseItem> data = new ArrayList<MerchantExpenseItem>();
            List<CategoryExpenseData> categoryData;
            MerchantExpenseItem merchantExpenseItem;

            List<Integer> subcategoryIds = BillCategoryCache.getInstance().getActiveCategoryIds(category.getId());
            categoryData = getExpenseDS().getMonthExpensesByCategory2(startDate, endDate, Boolean.FALSE,filterModel);
            for (CategoryExpenseData categoryExpData: categoryData) {
                // Categories with a null id, or that are not among the active subcategories, are
                // left out.
                if (categoryExpData.getCategoryId() != null && subcategoryIds.contains(categoryExpData.getCategoryId())) {
                    CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(categoryExpData.getCategoryId(), 1);

                    merchantExpenseItem = new MerchantExpenseItem();
                    merchantExpenseItem.setCategory(categoryModel);
                    merchantExpenseItem.setTransactionId(categoryExpData.getCategoryId());
                    merchantExpenseItem.setSelectionCount(1);
                    merchantExpenseItem.setAmount(categoryExpData.getExpenseAmount());

                    data.add(merchantExpenseItem);
                }
            }
            ReportSubcategorySelectGridDialog bottomSheetDialog = ReportSubcategorySelectGridDialog.newInstance(category.getName(), data, amount, startDate, endDate, Boolean.FALSE, includeBills);
            bottomSheetDialog.show(getChildFragmentManager(), bottomSheetDialog.getTag());
        } catch(Throwable e){
            LogUtil.error(logger,"openSelectAccountGridInBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * When the activity is present and the subscription check fails, nothing further happens.
     * Otherwise a confirm sheet runs downloadChartReport only if the user confirms.
     */
    private void onDownloadClicked(View view) {
        if (getActivity() != null && !SubscriptionUtils.canAccessDownloadReportExtra(getActivity()))
            return;
        String title = getResources().getString(R.string.export_file_dialog_title);
        String bodyText = getResources().getString(R.string.export_file_dialog_message_extra);
        ShowConfirmMessageBottomSheet confirmDialog = new ShowConfirmMessageBottomSheet(title, bodyText,
                () -> downloadChartReport());
        confirmDialog.show(getChildFragmentManager(), confirmDialog.getTag());
    }

    /**
     * Requests the report for the same date model, filter and include-bills flag shown on screen.
     * Only a result of 0 shows the success dialog; other results are ignored and errors are only
     * logged.
     */
    private void downloadChartReport() {
        try {
            TaskResult notifier = new TaskResult<Integer>() {
                public void handleResult(Integer result) {
                    if (result == 0) {
                        String titleText = getResources().getString(R.string.export_file_dialog_msg_title);
                        String messageText = getResources().getString(R.string.export_file_dialog_msg);
                        showSuccessMessageDialog(titleText, messageText);
                    }
                }
                @Override
                public void onSuccess(Integer result) {
                    handleResult(result);
                }

                @Override
                public void onError(ApiException error) {
                    LogUtil.info(logger,"onDownloadClicked()...onError()..." + error);
                }
            };
            ReportDownloader.requestReport(dateModel, 2, 1, includeBills, filterModel, notifier);

        } catch (Exception e) {
            LogUtil.info(logger,"downloadChartReport()...unknown exception.");
        }
    }

    /**
     * The switch is shown for every period type except past, for which loadExpensesData adds no
     * bills anyway. The initial state is set before the listener is attached, so it does not
     * trigger a reload. Each later toggle updates includeBills and rebuilds the rows, total, chart
     * and list.
     */
    private void setupIncludeBillsSwitch() {
        View switchWrapper = rootView.findViewById(R.id.include_bills_switch_container);
        if (periodType != CashflowData.TYPE_PAST) {
            switchWrapper.setVisibility(View.VISIBLE);
        } else {
            switchWrapper.setVisibility(View.GONE);
        }
        SwitchMaterial includeBillsSwitch = switchWrapper.findViewById(R.id.include_bills_switch);
        ImageView infoButton = switchWrapper.findViewById(R.id.include_bills_info_icon);
        includeBillsSwitch.setChecked(includeBills);
        includeBillsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            includeBills = isChecked;
            showMerchantTransaction();
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is cast to AppCompatActivity to reach its fragment manager, so the
                // host must be an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) getContext();
                ShowMessageBottomSheetDialog bottomSheetDialog = new ShowMessageBottomSheetDialog(getResources().getString(R.string.title_what_are_bills_included),
                        getResources().getString(R.string.message_what_are_bills_included), false, null);
                bottomSheetDialog.show(activity.getSupportFragmentManager(), "df");
            }
        });
    }
}
