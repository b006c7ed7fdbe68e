/*
 * Shows a bottom sheet with a donut chart and a list of MerchantExpenseItem entries passed in
 * through its arguments, together with their total, plus a contribution strip for group sessions.
 * The factory methods pack the arguments into a Bundle. onCreate reads the dates, the caller, the
 * category and the filter; onCreateView then reads the title, the total, the items and the flags,
 * and builds the chart, the list and the contributions in that order, because each of these needs
 * totalAmount and transactions to be read first. Tapping a list row that has a category opens one
 * of two views. If the dialog was opened from the transaction screen, it opens a transaction
 * bottom sheet, which can include unpaid bills; otherwise it starts ReportTransactionListActivity.
 * Tapping the contribution strip opens a contribution dialog for the category passed in.
 */
package in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog;

import adapters.UserExpenseAdapter;

import app.bill.BillService;
import app.budget.IconHelper;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.model.MerchantExpenseItem;

import app.util.ChartUtils;
import app.util.CalendarDayUtil;
import app.util.ContributionUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionDateComparator;
import app.util.TransactionHelper;
import app.util.UserSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import app.chart.format.PercentFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import report.CashflowData;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.home.bottomsheet.DashboardExpenseContributionBottomDialog;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.reports.transactionreport.ReportTransactionListActivity;
import in.dortavik.timelybills.reports.transactionreport.ReportTransactionPieChartFragment;
import in.dortavik.timelybills.reports.transactionreport.MerchantExpenseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ReportSubcategorySelectGridDialog extends BottomSheetDialogFragment implements MerchantExpenseAdapter.ItemClickListener {

    private static final Logger LOG = LoggerFactory.getLogger(ReportTransactionPieChartFragment.class);

    private View rootView  = null;

    private TextView titleText;

    private PieChart pieChart;
    private TextView totalText;
    private RelativeLayout  recyclerLayout, contributionLayout;
    private RecyclerView categoryRecyclerView, contributionRecyclerView;
    private MerchantExpenseAdapter adapter;
    private Context context;
    private FilterModel filterModel;

    private Date startDate, endDate;
    private String callerActivity;
    /**
     * Set only through newInstanceWithFilter; while it is null, tapping the contribution strip
     * does nothing.
     */
    private  CategoryModel category = null;
    /**
     * Denominator for the slice percentages, and also passed to the list adapter for its row
     * percentages.
     */
    private  Double totalAmount = 0d;
    /**
     * Replaced from the arguments in onCreateView; the same list object is then handed to the
     * adapter and read by the chart.
     */
    private ArrayList transactions = new ArrayList();
    private   Boolean includeBills = false;
    private   Boolean callFromTransactionScreen = false;
    /**
     * Fragments are rebuilt through this no-argument constructor, so all inputs arrive through the
     * arguments Bundle.
     */
    public ReportSubcategorySelectGridDialog () {
    }

    /**
     * Sets up a donut chart: values as percentages, a hole at radius 58 inside a 61 translucent
     * ring, rotation off and a start angle of 180. It then fills the chart and animates it over
     * 300 ms.
     */
    private void setupPieChart(PieChart tempChart) {
        try {
            LogUtil.info(LOG, "drawPieChart()...start");
            if(tempChart != null) {tempChart.clear();}
            tempChart.setUsePercentValues(true);
            tempChart.setDrawHoleEnabled(true);
            tempChart.setHoleColor(IconUtils.getCardBackgroundColor2(context,LOG));
            tempChart.setTransparentCircleAlpha(110);
            tempChart.setHoleRadius(58f);
            tempChart.setTransparentCircleRadius(61f);
            tempChart.setDrawCenterText(true);
            tempChart.setRotationEnabled(false);
            tempChart.setHighlightPerTapEnabled(true);
            tempChart.setMaxAngle(360f);
            tempChart.setRotationAngle(180);

            Description dsc = new Description();
            dsc.setText("");
            tempChart.setDescription(dsc);
            tempChart.getLegend().setEnabled(false);
            // show total
            totalText.setText(CurrencyFormatter.formatAmount(Double.valueOf(Math.round(totalAmount))));
            // The data is set only after the styling and before the animation, so the animation
            // plays on the new slices.
            setPieChartData4(tempChart);
            tempChart.animateY(300, Easing.EaseInOutQuad);
            LogUtil.info(LOG, "drawPieChart()...end ");
        } catch (Throwable e) {
            LogUtil.error(LOG, "drawLineChart()...unknown exception", e);
        }
    }

    private void onContributionClicked(View view) {
        if (category != null) {
            CategoryTransactionData categoryTransactionData = new CategoryTransactionData();
            categoryTransactionData.setCategoryId(category.getId());
            categoryTransactionData.setCategory(category);
            // The contribution dialog receives the category passed in together with the dialog's
            // total, not the amount of any single row.
            categoryTransactionData.setAmount(totalAmount);
            openExpenseContributionDialog2(categoryTransactionData);
        }
    }
    private void loadContributionData(){
        try {
            // Contributions are shown only when the session is in a group and
            // isFamilyViewTypeMine2 is false; otherwise the strip is hidden.
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                if (contributionLayout != null) {
                    contributionLayout.setVisibility(View.VISIBLE);
                }
                 // The transaction id of each item is collected and passed as the category-id list
                 // to the type-1 query for the dialog's date range and filter.
                 List categoryIds = (List) ((ArrayList<MerchantExpenseItem>) transactions).stream()
                         .map(MerchantExpenseItem::getTransactionId)
                        .collect(Collectors.toList());
                 List transactionList= null;
                 if(categoryIds == null || !categoryIds.isEmpty()){
                     transactionList = TransactionQueryService.getInstance().
                             getTransactionsForMonthAndCategory2(1, startDate, endDate,categoryIds, false, false,filterModel);
                 }
                if (transactionList != null && !transactionList.isEmpty()) {
                    // Contributions are built from the queried transactions only, with empty lists
                    // for the other two inputs, and the adapter is given 0.0.
                    List items = ContributionUtils.getCashflowContributions(transactionList, new ArrayList<>(), new ArrayList<>(), false);
                    UserExpenseAdapter adapter = new UserExpenseAdapter(getActivity(), items, 0.0);
                    // The contribution strip scrolls horizontally.
                    contributionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    contributionRecyclerView.setAdapter(adapter);
                }
            }else{
                if (contributionLayout != null) {
                    contributionLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "loadGroupContributionData()...unknown exception ", e);
        }
    }
    /**
     * Unlike newInstance, this factory also stores the category and the caller, and it stores the
     * filter only when one is given; onCreate checks each key, so a missing filter leaves
     * filterModel null.
     */
    public static ReportSubcategorySelectGridDialog newInstanceWithFilter(String title,
                                                                          CategoryModel category,ArrayList report, Double totalAmount,
                                                                          Date startDate, Date endDate, Boolean includeBills, FilterModel filterModel, Boolean callFromTransactionScreen,
                                                                          String callerActivity) {
        ReportSubcategorySelectGridDialog frag = new ReportSubcategorySelectGridDialog();
        Bundle args = new Bundle();
        args.putString("title_arg", title);
        args.putSerializable("category_model", category);

        args.putSerializable("transaction_report_data", report);
        // putDouble and putBoolean take primitives, so totalAmount, includeBills and
        // callFromTransactionScreen must not be null here.
        args.putDouble("total_amount_arg", totalAmount);
        args.putSerializable("start_date", startDate);
        args.putSerializable("end_date", endDate);
        args.putBoolean("includeBills", Boolean.valueOf(includeBills));
        args.putBoolean("call_from_trnx_screen", Boolean.valueOf(callFromTransactionScreen));
        args.putString("caller_activity", callerActivity);

        if(filterModel!=null){
            args.putParcelable("filter_model",filterModel);
        }

        frag.setArguments(args);
        return frag;
    }
    /**
     * Stores no category, caller or filter, so the contribution tap does nothing and the list
     * activity receives a null caller.
     */
    public static ReportSubcategorySelectGridDialog newInstance(String title,
                                                                  ArrayList report, Double totalAmount,
                                                                  Date startDate, Date endDate, Boolean includeBills, Boolean callFromTransactionScreen) {
        ReportSubcategorySelectGridDialog frag = new ReportSubcategorySelectGridDialog();
        Bundle args = new Bundle();
        args.putString("title_arg", title);

        args.putSerializable("transaction_report_data", report);
        args.putDouble("total_amount_arg", totalAmount);
        args.putBoolean("includeBills", Boolean.valueOf(includeBills));
        args.putSerializable("start_date", startDate);
        args.putSerializable("end_date", endDate);
        args.putBoolean("call_from_trnx_screen", Boolean.valueOf(callFromTransactionScreen));
        frag.setArguments(args);
        return frag;
    }
    private void openExpenseContributionDialog2(CategoryTransactionData categoryTransactionData) {
        try {
            // The contribution dialog is opened for the start date, or for the current time when
            // no start date was passed.
            Date selectedDate = startDate;
            if(selectedDate== null){
                selectedDate = DateUtils.now();
            }
            DashboardExpenseContributionBottomDialog expenseContributionBottomDialog = DashboardExpenseContributionBottomDialog.newInstance(categoryTransactionData,selectedDate.getTime());
            // The dialog is shown only while this fragment is attached to an activity.
            if(getActivity() != null) {
                expenseContributionBottomDialog.show(getActivity().getSupportFragmentManager(), expenseContributionBottomDialog.getTag());
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "openExpenseContributionDialog()...unknown exception.", e);
        }
    }

    private void openCashflowDetailBottomSheet2(boolean includeBills, Date transactionDate, Integer categoryId, String categoryName,
                                               String sourceAccountName, List transactions, Integer type) {
        try {
            LogUtil.info(LOG, "openCashflowDetailBottomSheet()...start");
            // Nothing opens for an empty or null list; only the name, account name, list and type
            // are passed on, and the sheet is shown under the child fragment manager.
            if(transactions != null && transactions.size() > 0) {
                TransactionBottomSheetDialog bottomSheetDialog = TransactionBottomSheetDialog.newInstance(
                        categoryName, sourceAccountName, transactions, type, null);
                bottomSheetDialog.show(getChildFragmentManager(), bottomSheetDialog.getTag());
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "openCashflowDetailBottomSheet()...unknown exception.", e);
        }
    }
    
    /**
     * Builds one slice per item whose share of totalAmount is at least 0.5 percent; for example,
     * with a total of 1000, an amount of 3 gives 0.3 and is dropped, while 50 gives a slice of
     * 5.0. An empty list gives a single 100 placeholder slice.
     */
    private void setPieChartData4(PieChart tempChart) {
        LogUtil.info(LOG, "setPieChartData()...start ");
        if (tempChart != null) {
            try {
                ArrayList<PieEntry> values = new ArrayList();
                ArrayList<String> labels = new ArrayList();
                Integer index = 0;
                if(transactions != null && transactions.size() > 0){
                    for (Object item : transactions) {
                        MerchantExpenseItem trnxDetailModel = (MerchantExpenseItem) item;
                        if(trnxDetailModel.getAmount() != null){
                            float difference = (trnxDetailModel.getAmount().floatValue() * 100.0f) / totalAmount.floatValue();
                            // slices below half a percent are left out
                            if(difference >= 0.5f){
                                // Slices use sequential indexes, so they count only kept items,
                                // not positions in the list.
                                values.add(new PieEntry(difference,Integer.valueOf(index)));
                                index = index + 1;
                                if(trnxDetailModel.getTitle() != null && !trnxDetailModel.getTitle().isEmpty()) {
                                    // A row with a title is labelled with the name of the merchant
                                    // looked up from its note; a row without a title gets an empty
                                    // label.
                                    MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(trnxDetailModel.getNote());
                                    labels.add(merchantModel.getName());
                                }else{
                                    labels.add("");
                                }
                            }
                        }
                    }
                }else{
                    values.add(new PieEntry(100,Integer.valueOf(0)));
                    labels.add("");
                }
                if (labels.size() > 0) {
                    // The data set is labelled with the current month in short form, not with the
                    // report's range.
                    PieDataSet tempDataSet = new PieDataSet(values, DateUtils.formatMonthShort(new Date(System.currentTimeMillis())));
                    tempDataSet.setSliceSpace(1.0f);
                    tempDataSet.setSelectionShift(5.0f);
                    tempDataSet.resetColors();
                    // A colour is picked for every item that has a slice. It is
                    // the category's icon colour at half alpha, green when the category has no
                    // colour, red when the item has no category, and light gray for the empty
                    // placeholder.
                    if(transactions != null && transactions.size() > 0){
                        CategoryModel categoryModel = null;
                        for (Object item : transactions) {
                            MerchantExpenseItem trnxDetailModel = (MerchantExpenseItem) item;
                            // This repeats the first loop's filter exactly, so the colours line up
                            // one to one with the slices that were kept.
                            if(trnxDetailModel.getAmount() == null
                                    || (trnxDetailModel.getAmount().floatValue() * 100.0f) / totalAmount.floatValue() < 0.5f){
                                continue;
                            }
                            if(trnxDetailModel.getCategory() != null){
                                categoryModel =  trnxDetailModel.getCategory();
                                if(categoryModel != null && categoryModel.getIconColor() != null) {
                                    tempDataSet.addColor(ChartUtils.parseColorOrDefault(IconHelper.withAlpha50(categoryModel.getIconColor())));
                                }else{
                                    tempDataSet.addColor(ChartUtils.colorGreen);
                                }
                            }else{
                                tempDataSet.addColor(ChartUtils.colorRed);
                            }
                        }
                    } else{
                        tempDataSet.addColor(ChartUtils.colorLightGray);
                    }

                    tempDataSet.setDrawIcons(false);
                    PieData data = new PieData(tempDataSet);
                    // The values are already percentages, so the percent formatter shows them
                    // directly as white 8-point text.
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(8f);
                    data.setDrawValues(true);
                    data.setValueTextColor(getResources().getColor(R.color.white));
                    data.setDrawValues(true);
                    tempChart.setData(data);
                    // Clears any highlight left from earlier data.
                    tempChart.highlightValues(null);
                }
            } catch (Throwable e) {
                LogUtil.error(LOG, "setPieChartData()...unknown exception.", e);
            }
        }
    }

    /**
     * The list shares the dialog's item list and total, shows percentages, and reports taps to
     * this dialog; the account icon stays on because the six-argument constructor is used.
     */
    private void setupCategoryList() {
        categoryRecyclerView = rootView.findViewById(R.id.categoryListRecyclerView);
        categoryRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MerchantExpenseAdapter(getActivity(), R.layout.rv_list_cashflow_item,  this,transactions,true,totalAmount);

        categoryRecyclerView.setAdapter(adapter);

    }
    @Override
    public void onItemClick(MerchantExpenseItem pickerItem) {
        LogUtil.info(LOG, "onListItemBtnClick()...start");
        try {
            // Only rows whose item has a category respond to a tap.
            if (pickerItem != null) {
                if(pickerItem.getCategory() != null){
                    CategoryModel categoryModel =  pickerItem.getCategory();
                    if (categoryModel != null) {
                        if(callFromTransactionScreen){
                            ArrayList categoryIds = new ArrayList();
                            categoryIds.add(categoryModel.getId());
                            // Fetches the transactions for this one category, using the category's
                            // type, the dialog's date range and its filter.
                            List transactionList = TransactionQueryService.getInstance().
                                    getTransactionsForMonthAndCategory2(categoryModel.getType(), startDate, endDate, categoryIds, false, false,filterModel);
                            if(includeBills){
                                // add the unpaid bills of the period to the transactions
                                List bills = new ArrayList();
                                CalendarDayUtil calendarDayUtil = CalendarDayUtil.getInstance();
                                // The month type decides which unpaid bills are added: for the
                                // current month, bills up to the end date with no start; for a
                                // future month, bills from start to end; for any other type, the
                                // list stays empty.
                                int monthType = calendarDayUtil.getCashflowMonthType(startDate, endDate);
                                if (monthType == CashflowData.TYPE_CURRENT) {
                                    bills = BillService.getInstance().getUnpaidBills2(null, endDate, categoryModel.getId(), null);
                                }else if(monthType == CashflowData.TYPE_FUTURE){
                                    bills = BillService.getInstance().getUnpaidBills2(startDate, endDate, categoryModel.getId(), null);
                                }
                                if(bills != null && bills.size() > 0){
                                    for (Object item : bills) {
                                        BillNotificationModel billModel = (BillNotificationModel) item;
                                        // A bill with a null paid flag is counted as unpaid.
                                        if(billModel.getHasPaid() == null ||  !billModel.getHasPaid()) {
                                            transactionList.add(TransactionHelper.fromBillNotification(billModel));
                                        }
                                    }
                                    // The merged list is re-sorted only when bills were found, and
                                    // it ends in the reverse of the comparator's order.
                                    Collections.sort(transactionList, new TransactionDateComparator());
                                    Collections.reverse(transactionList);
                                }
                            }
                            openCashflowDetailBottomSheet2(includeBills, endDate, categoryModel.getId(), categoryModel.getName(), "", transactionList,categoryModel.getType());
                       }else {
                            // Outside the transaction screen, the row opens the full list activity
                            // with transaction type 1 and the dialog's own dates, bill flag and
                            // caller.
                            Intent intent = new Intent(getActivity(), ReportTransactionListActivity.class);
                            intent.putExtra("transaction_type", 1);
                            intent.putExtra("includeBills", this.includeBills);
                            intent.putExtra("category_id", categoryModel.getId());
                            intent.putExtra("start_date", this.startDate);
                            intent.putExtra("end_date", this.endDate);
                            intent.putExtra("caller_activity", this.callerActivity);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "onListItemClick()...unknown exception.", t);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the bottom-sheet
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        try{
            if(getArguments() != null) {
                // Each key is read only if it is present, so any missing argument leaves its field
                // null.
                if(getArguments().containsKey("start_date")) {
                    this.startDate = (Date) getArguments().getSerializable("start_date");
                }
                if(getArguments().containsKey("end_date")) {
                    this.endDate = (Date)getArguments().getSerializable("end_date");
                }
                if(getArguments().containsKey("caller_activity"))
                    this.callerActivity = getArguments().getString("caller_activity");
                if(getArguments().containsKey("category_model")) {
                    this.category = (CategoryModel)getArguments().getSerializable("category_model");
                }
                if(this.getArguments().containsKey("filter_model")){
                    this.filterModel= getArguments().getParcelable("filter_model");
                }
            }
        } catch (Exception e) {
            // If reading an argument fails, the fields not yet read keep their defaults and the
            // view is still built.
            LogUtil.info(LOG, "onCreate Category loading ...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOG, "onCreateView()...start ");
        rootView = inflater.inflate(R.layout.bottom_sheet_dialog_report_subcategory_list, container, false);
        // The context must be set before setupPieChart, which uses it for the hole colour.
        this.context = getActivity();
        try {

            titleText = (TextView) this.rootView.findViewById(R.id.titleText);
            pieChart = (PieChart) this.rootView.findViewById(R.id.piechart);

            totalText = (TextView) this.rootView.findViewById(R.id.totalAmount);
            recyclerLayout = (RelativeLayout)rootView.findViewById(R.id.recyclerview_layout);
            contributionLayout = (RelativeLayout)rootView.findViewById(R.id.contribution_layout);
            contributionRecyclerView =  rootView.findViewById(R.id.contribution_recyclerview);
            recyclerLayout.setVisibility(View.GONE);

            ImageView dismissRel = (ImageView) this.rootView.findViewById(R.id.imageViewClose);
            dismissRel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismiss();
                }
            });

            if (getArguments() != null) {
                if(getArguments().containsKey("title_arg")) {
                    titleText.setText(getArguments().getString("title_arg"));
                }
                if(getArguments().containsKey("total_amount_arg")){
                    // The total and the items have to be read here, before the chart and the list
                    // are built, because both of those read these fields.
                    totalAmount = getArguments().getDouble("total_amount_arg");
                }
                if(getArguments().containsKey("transaction_report_data")){
                    transactions = (ArrayList)getArguments().getSerializable("transaction_report_data");
                }
                if(getArguments().containsKey("includeBills")){
                    includeBills = getArguments().getBoolean("includeBills",false);
                }
                if(getArguments().containsKey("call_from_trnx_screen")){
                    callFromTransactionScreen = getArguments().getBoolean("call_from_trnx_screen",false);
                }
            }
            // Order matters: the chart reads the total and the items, the list needs rootView, and
            // the contributions read the items and the dates.
            this.setupPieChart(pieChart);
            setupCategoryList();
            loadContributionData();
        } catch (Exception e) {
            LogUtil.error(LOG, "onCreateView()...unknown exception.", e);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (contributionLayout != null ) {
                if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    // Runs after loadContributionData has made the strip visible, and hides it
                    // again whenever bills are included; the strip's tap is wired only for group
                    // sessions.
                    contributionLayout.setVisibility(includeBills ? View.GONE : View.VISIBLE);
                    contributionLayout.setOnClickListener(view1 -> onContributionClicked(view1));
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception.", e);
        }
    }
}
