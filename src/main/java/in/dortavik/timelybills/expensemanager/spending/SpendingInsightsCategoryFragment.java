/*
 * Fragment that shows expense totals per category for the date range and filter it is given, and
 * can merge in unpaid bills. onCreate reads the arguments and works out the range type. Each
 * reload, whether from onCreateView, a refresh event or the bills switch, calls
 * loadCategoryExpenseData first and then setCategoryTransactionAdapter. The first fills the shared
 * fields categoryExpenses, totalExpense and categoryTxnCounts, and the second reads them to build
 * a new list adapter. Tapping a row opens either a transaction bottom sheet or, for a group
 * category, a subcategory grid that is kept so a later refresh can dismiss it.
 */
package in.dortavik.timelybills.expensemanager.spending;

import app.category.chart.CategoryBreakdownAdapter;

import exception.ApiException;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.ReverseOrderComparator;
import app.util.TransactionDateComparator;
import app.util.ExpenseInsights;
import app.util.TransactionHelper;
import app.util.CalendarDayUtil;
import app.util.CategoryHelper;
import app.util.SubscriptionUtils;
import app.util.ReportDownloader;
import util.AnalyticsTracker;
import app.util.AnalyticsLogger;
import app.util.Tracer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.TransactionRefreshEvent;

import app.model.MerchantExpenseItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;
import in.dortavik.timelybills.view.ShowConfirmMessageBottomSheet;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.adapter.TransactionAdapter;

import app.alerts.TransactionQueryService;
import app.alerts.BillCategoryCache;

import app.bills.notify.BillNotificationHelper;

/**
 * Shows the spending per category for the selected period, optionally including unpaid bills.
 */
public class SpendingInsightsCategoryFragment extends AbstractFragmentV4 implements CategoryBreakdownAdapter.ItemClickListener, CategoryBreakdownAdapter.FilterListener, CategoryBreakdownAdapter.ChartListener,
                                                                        TransactionAdapter.OnTransactionClickListener {
    /**
     * Every message goes through LogUtil with this logger, and the method names in the messages do
     * not always match the method that logs them.
     */
    private static final Logger logger = LoggerFactory.getLogger(SpendingInsightsCategoryFragment.class);

    /**
     * Shared instance with no members, because the Callback interface declares no methods.
     */
    protected static Callback emptyCallback = new Callback() {
    };

    /**
     * Holds the start and end dates that every query here uses. onCreate dereferences it, so the
     * arguments must include it.
     */
    private app.cashflow.CashflowDateModel dateFrequencyModel;
    private FilterModel filterModel;

    /**
     * When true, unpaid bills are added to the totals, to the counts and to the drill-down lists.
     * It comes from the arguments and is changed by the switch through onCheckedChanged.
     */
    private Boolean includeBills = false;

    /**
     * Set to this fragment in onCreate.
     */
    private TransactionAdapter.OnTransactionClickListener reportListener;

    /**
     * Raw map from CategoryModel to a Double total. Its iteration order is the order the rows are
     * shown in. loadCategoryExpenseData replaces it with a new map on every reload, and it may be
     * replaced again by a sorted map.
     */
    protected LinkedHashMap categoryExpenses;

    /**
     * The sum shown as the overall total. It covers expense rows with a category and amount, plus
     * the unpaid amount of every unpaid bill that is included.
     */
    protected Double totalExpense = 0.0;
    /**
     * Raw map from an Integer category id to a transaction count. A category with a positive group
     * id is counted under that group id.
     */
    private HashMap categoryTxnCounts;

    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    /**
     * Range type derived from the start and end dates. It is compared with TYPE_CURRENT,
     * TYPE_FUTURE and TYPE_PAST to pick bill queries and header offsets.
     */
    private int dateRangeType;


    /**
     * Starts at 1. onCreateView and onCheckedChanged set it back to 1, and the total is only used
     * when it is 1.
     */
    private int transactionType = 1;

    /**
     * CategoryTransactionData rows built by setCategoryTransactionAdapter. onItemClick replaces it
     * with the list the adapter hands back.
     */
    private List categoryTransactions = new ArrayList<>();

    protected CategoryBreakdownAdapter categoryAdapter = null;
    /**
     * Kept so onTransactionRefreshNeeded can dismiss an open grid whose figures came from the
     * earlier data.
     */
    private ReportSubcategorySelectGridDialog subcategoryDialog = null;

    public interface Callback {

    }

    /**
     * Both maps start empty, so the adapter code can read them even if loading fails early.
     */
    public SpendingInsightsCategoryFragment() {
        categoryExpenses = new LinkedHashMap();
        categoryTxnCounts = new HashMap();
    }

    /**
     * Each value is only put when it is non-null, except the bills flag, which is always stored.
     * As a result the bundle is never empty.
     */
    public static SpendingInsightsCategoryFragment newInstance(app.cashflow.CashflowDateModel dateFrequencyModel, FilterModel filterModel, Integer transactionType, boolean showBills) {
        SpendingInsightsCategoryFragment fragment = new SpendingInsightsCategoryFragment();
        Bundle args = new Bundle();
        if (dateFrequencyModel != null) {
            args.putSerializable("custom_date_freq_model", dateFrequencyModel);
        }
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        if (transactionType != null) {
            args.putInt("transaction_type", transactionType);
        }
        args.putBoolean("is_include_bills", showBills);
        if (args.size() > 0) {
            fragment.setArguments(args);
        }
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(logger, "onCreate()...start ");

        // The trace started here is stopped in onDestroyView.
        Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Category");
        AnalyticsLogger.logScreenView(requireActivity(), "Spending_Categories_Android", getClass().getName());
        AnalyticsTracker.trackView2("Insight-Report-Spending-Category");

        this.reportListener = this;


        // Each key is read only when it is present, so missing arguments keep the field defaults:
        // 1 for the type and false for bills.
        if (getArguments() != null) {
            if (getArguments().containsKey("custom_date_freq_model")) {
                dateFrequencyModel = (app.cashflow.CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }
            if (getArguments().containsKey("is_include_bills")) {
                includeBills = getArguments().getBoolean("is_include_bills", false);
            }
            if (getArguments().containsKey("transaction_type")) {
                transactionType = getArguments().getInt("transaction_type", 100);
            }
        }
        // Throws if no date model was passed, because the start and end dates are read
        // unconditionally.
        dateRangeType = CalendarDayUtil.getInstance().getCashflowMonthType(dateFrequencyModel.getStartDate(), dateFrequencyModel.getEndDate());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.info(logger, "onCreateView()...start ");
        // Inflation happens outside the try, so a layout failure propagates. Failures in the
        // set-up below are only logged, and the bare view is still returned.
        View rootView = inflater.inflate(R.layout.fragment_spending_insights_category, container, false);

        try {

            emptyLayout = rootView.findViewById(R.id.emptyView);
            recyclerView = rootView.findViewById(R.id.categoryList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            //Expense/Income Values
            transactionType = 1;
            // Loading must come before building the adapter, because the adapter is built from the
            // maps and total that loading fills.
            loadCategoryExpenseData();
            setCategoryTransactionAdapter();


        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception ", e);
        }
        return rootView;
    }




    @Override
    public void onDestroy() {
        // Registration is undone only here, in onDestroy, so refresh events still arrive between
        // onStop and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtil.info(logger, "Category Screen onDestroy()...starts");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Tracer.getInstance().stopTrace();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent event) {
        // The same load-then-build pair as onCreateView, followed by closing any subcategory grid
        // still open.
        if (event.isRefreshedNeeded()) {
            //Refresh category screen data
            loadCategoryExpenseData();
            setCategoryTransactionAdapter();
            if (subcategoryDialog != null && subcategoryDialog.isVisible()) {
                subcategoryDialog.dismiss();
            }
        }
    }

    /**
     * Asks for confirmation and then downloads the expense chart report for the selected period and filter.
     */
    @Override
    public void onToggle() {
        LogUtil.info(logger, "onDownloadClicked()...start");
        // The confirmation is shown when there is no activity to check or when SubscriptionUtils
        // allows report downloads. Otherwise nothing happens.
        if ((getActivity() == null) || SubscriptionUtils.canAccessDownloadReportExtra(getActivity())) {
            ShowConfirmMessageBottomSheet dialog = new ShowConfirmMessageBottomSheet(getResources().getString(R.string.title_download_report),
                    getResources().getString(R.string.message_download_report_for_period), () -> downloadChartReport());
            dialog.show(getChildFragmentManager(), dialog.getTag());
        }

    }

    /**
     * Sends the current range, bills flag and filter to ReportDownloader. The result comes back
     * through the TaskResult callback, not as a return value.
     */
    private void downloadChartReport() {
        try {
            TaskResult taskResult = new TaskResult() {
                @Override
                public void onSuccess(Object response) {
                    // Assumes the response is an Integer. Any other type throws ClassCastException
                    // inside the callback.
                    this.handleResult((Integer) response);
                }

                public void handleResult(Integer result) {
                    // Only a result of 0 shows the success sheet. Other codes are ignored.
                    if (result == 0) {
                        showSuccessMessageDialog(getResources().getString(R.string.title_success), getResources().getString(R.string.sucess_report_download_message));
                    }
                }

                @Override
                public void onError(ApiException error) {
                    // Errors are only logged, and the user sees no message.
                    LogUtil.info(logger, "onDownloadClicked()...onError()..." + error);
                }
            };
            ReportDownloader.requestReport(dateFrequencyModel, 1, 1, includeBills, filterModel, taskResult);
        } catch (Exception e) {
            LogUtil.info(logger, "downloadChartReport()...unknown exception.");
        }
    }

    private void loadCategoryExpenseData() {
        LogUtil.info(logger, "loadCategoryExpenseData()...start");
        try {
            // Total, map and counts are all reset first so a reload never adds onto the previous
            // figures. For example, a second call does not double 100 into 200.
            totalExpense = 0.0;
            categoryExpenses = new LinkedHashMap();
            categoryTxnCounts.clear();
            Date startDate = dateFrequencyModel.getStartDate();
            Date endDate = dateFrequencyModel.getEndDate();
            // The false argument and filterModel are passed unchanged to the expense data source.
            // Each row gives a category id, an amount and a transaction count.
            List<CategoryExpenseData> txnsList = getExpenseDS().getMonthExpensesByCategory2(startDate, endDate, false, filterModel);
            if (txnsList != null && txnsList.size() > 0) {
                double totalTxnAmt;
                // Only rows with a non-null category id and amount add to the total. For example,
                // rows of 40 and 60 plus a row with no category give 100.
                for (CategoryExpenseData expData : txnsList) {
                    if (expData != null) {
                        if (expData.getCategoryId() != null) {
                            if (expData.getExpenseAmount() != null) {
                                totalTxnAmt = expData.getExpenseAmount();
                                totalExpense = totalExpense + totalTxnAmt;
                            }
                        }
                    }
                }

                // Per-category totals come from ExpenseInsights and keep the order of the map it
                // returns.
                categoryExpenses.putAll(ExpenseInsights.sumExpensesByCategory(txnsList));


                categoryTxnCounts.clear();
                for (CategoryExpenseData expData : txnsList) {
                    if (expData.getCategoryId() != null) {
                        // Counts are keyed by the parent group when the category has a positive
                        // group id. For example, subcategory 12 with 4 transactions and
                        // subcategory 13 with 2, both in group 3, give key 3 a count of 6.
                        CategoryModel category = CategoryHelper.getInstance().findCategory(expData.getCategoryId(), transactionType);
                        Integer categoryId;
                        if (category != null && category.getGroupId() != null && category.getGroupId() > 0) {
                            categoryId = category.getGroupId();
                        } else {
                            categoryId = expData.getCategoryId();
                        }

                        Integer key = categoryId;
                        Integer count = (Integer) categoryTxnCounts.get(key);
                        count = (count != null) ? count : Integer.valueOf(0);
                        // A null transaction count adds 0, but the category key is still created.
                        count = count + ((expData.getTnxCount() != null) ? expData.getTnxCount() : 0);
                        categoryTxnCounts.put(categoryId, count);
                    }
                }

            }
            if (includeBills) {
                List<BillNotificationModel> billList = new ArrayList<>();
                List<CategoryExpenseData> itemsList = new ArrayList<>();
                // A current range asks for bills with no start date up to the end date. A future
                // range passes both dates. Any other range, such as a past one, queries nothing,
                // so no bills are merged.
                if (dateRangeType == report.CashflowData.TYPE_CURRENT) {
                    // Show transactions data for Last X Months type
                    billList = getBillNotificationDS().getUnpaidBills2(null, endDate, null, filterModel);
                } else if (dateRangeType == report.CashflowData.TYPE_FUTURE) {
                    //show transactions data for month type
                    billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, null, filterModel);
                }

                if (billList != null && billList.size() > 0) {
                    double unpaidAmount;

                    for (BillNotificationModel model : billList) {
                        // A bill counts as paid only when its flag is non-null and true. A null
                        // flag is treated as unpaid.
                        if (model.getHasPaid() != null && model.getHasPaid()) {
                            continue;// skip paid bills
                        }

                        unpaidAmount = BillNotificationHelper.getUnpaidAmount(model);
                        // Every unpaid bill adds to the total, including bills that have no
                        // category or due amount and so never appear in a category row.
                        totalExpense = totalExpense + unpaidAmount;

                        if (model.getBillCategoryId() != null) {
                            if (model.getBillAmountDue() != null) {
                                CategoryExpenseData newData = new CategoryExpenseData();
                                newData.setCategoryId(model.getBillCategoryId());
                                newData.setExpenseAmount(unpaidAmount);
                                // Bills become synthetic expense rows so the same ExpenseInsights
                                // grouping can turn them into category totals.
                                itemsList.add(newData);

                                CategoryModel category = CategoryHelper.getInstance().findCategory(model.getBillCategoryId(), transactionType);
                                Integer categoryId;
                                if (category != null && category.getGroupId() != null && category.getGroupId() > 0) {
                                    categoryId = category.getGroupId();
                                } else {
                                    categoryId = model.getBillCategoryId();
                                }
                                // Each bill adds exactly one to its category's count, under the
                                // same group-or-category key used for transactions.
                                Integer count = (Integer) categoryTxnCounts.get(categoryId);
                                if (count != null) {
                                    categoryTxnCounts.put(categoryId, count + 1);
                                } else {
                                    categoryTxnCounts.put(categoryId, 1);
                                }

                            }
                        }
                    }
                    if (itemsList.size() > 0) {
                        LinkedHashMap<CategoryModel, Double> categoryBillData = new LinkedHashMap<>();
                        categoryBillData = ExpenseInsights.sumExpensesByCategory(itemsList);
                        Double amount;
                        for (CategoryModel key : categoryBillData.keySet()) {
                            amount = categoryBillData.get(key);
                            // A bill total is added to an existing category entry. For example, 50
                            // spent plus a 20 bill gives 70. Otherwise the bill total becomes a
                            // new entry.
                            if (categoryExpenses.containsKey(key)) {
                                Double teamplt = (Double) categoryExpenses.get(key);
                                teamplt = teamplt + amount;
                                categoryExpenses.put(key, teamplt);
                            } else {
                                categoryExpenses.put(key, amount);
                            }
                        }
                        //sort for descending values
                        categoryExpenses = TransactionHelper.sortMapByValue(categoryExpenses, new ReverseOrderComparator());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadCategoryExpenseData()...unknown exception ", e);
        }

    }

    @Override
    public void onExpand() {
        // Assumes the context is an AppCompatActivity. The cast fails otherwise.
        FragmentActivity activity = (AppCompatActivity) getContext();
        ShowMessageBottomSheetDialog indicatorsInfoFragment = new ShowMessageBottomSheetDialog(
                this.getResources().getString(R.string.title_category_info),
                this.getResources().getString(R.string.info_category_details), false, null);
        indicatorsInfoFragment.show(activity.getSupportFragmentManager(), "df");

    }

    @Override
    public void onCheckedChanged(Boolean value) {

        // A null value would throw when unboxed here.
        if (value) {
            this.includeBills = true;
        } else {
            this.includeBills = false;
        }
        transactionType = 1;
        loadCategoryExpenseData();
        setCategoryTransactionAdapter();
    }

    /**
     * Builds the category list data and sets the category adapter.
     */

    private void setCategoryTransactionAdapter() {
        LogUtil.info(logger, "setCategoryTransactionAdapter()...start");
        try {

            Date currentTransactionDate = new Date(System.currentTimeMillis());
            double totalAmount = 0d;

            // The total passed to the adapter is totalExpense only for type 1. For any other type
            // it is 0.
            if (transactionType == 1) {
                totalAmount = totalExpense.doubleValue();
            }
            if (categoryTransactions != null) {
                categoryTransactions.clear();
            }
            // Rows with a null amount are skipped, so this list can be shorter than the map the
            // adapter receives.
            for (CategoryModel model : (Set<CategoryModel>) categoryExpenses.keySet()) {
                Double amount = (Double) categoryExpenses.get(model);
                if (amount != null) {
                    CategoryTransactionData transactionData = new CategoryTransactionData();
                    transactionData.setCategory(model);
                    transactionData.setAmount(amount);
                    categoryTransactions.add(transactionData);
                }
            }

            // A new adapter is built on each call. This fragment is passed as its item-click,
            // chart and filter listener, and the adapter gets the range type and bills flag to lay
            // out its header rows.
            categoryAdapter = new CategoryBreakdownAdapter(getActivity(), R.layout.category_row_view, dateRangeType, categoryExpenses, totalAmount, currentTransactionDate, this, transactionType, this, includeBills, this);
            categoryAdapter.setTransactionCounts(categoryTxnCounts);

            if (recyclerView != null && categoryAdapter != null) {
                recyclerView.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            }
            // This runs outside the null check above, so a null list view throws here. The
            // Throwable catch then logs it.
            recyclerView.clearOnScrollListeners();
            // The empty view is always hidden, even when the map has no rows.
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } catch (Throwable e) {
            LogUtil.error(logger, "setCategoryTransactionAdapter()...unknown exception.", e);
        }
    }

    /**
     * Opens the details of the selected transaction.
     */
    @Override
    public void onTransactionClick(String transactionId, int position, int transactionType) {

        LogUtil.info(logger, "onListItemClick()...start, itemId: " + transactionId);
        if (transactionId != null) {
            try {
                // The transaction id is passed as item_id. The range start date is added as date
                // only when it is set.
                Intent transactionIntent = new Intent(getActivity(), TransactionDetailActivity.class);
                transactionIntent.putExtra("item_id", transactionId);
                if (dateFrequencyModel.getStartDate() != null) {
                    transactionIntent.putExtra("date", dateFrequencyModel.getStartDate());
                }
                startActivity(transactionIntent);

            } catch (Exception e) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", e);
            }
        }
    }

    @Override
    public void onItemClick(CategoryBreakdownAdapter.CategoryViewHolder holder, List categoryData, int position) {
        LogUtil.info(logger, "onCategoryListItemClick()...start ");
        // The adapter's list replaces the field, so later reads use the rows the adapter actually
        // showed.
        categoryTransactions = categoryData;
        // The list adapter puts header rows before the first category row: the chart and the bills
        // switch, or only the chart for a past range (TYPE_PAST). Example: position 5 with a current
        // month maps to category index 3, and with a past range to index 4. Position 0 is left as
        // it is.
        if (position > 1) {
            if (dateRangeType != report.CashflowData.TYPE_PAST) {
                position = position - 2;
            } else {
                position = position - 1;
            }
        } else if (position > 0) {
            position = position - 1;
        }
        // Positions past the end of the list are ignored, so a tap that still lands on a header
        // after the shift does nothing.
        if (position < categoryData.size()) {
            CategoryTransactionData data = (CategoryTransactionData) categoryData.get(position);

            //Get Date Start and Date End
            Date startDate;
            Date endDate;

            startDate = dateFrequencyModel.getStartDate();
            endDate = dateFrequencyModel.getEndDate();
            CategoryModel category = data.getCategory();

            //If sub subcategories available show them in the bottom sheet dialog.
            if (category != null && category.getGroupCategory() != null && category.getGroupCategory()) {
                // A group category opens the subcategory grid with its total instead of a single
                // transaction list.
                openAccountPaymentMethodGrid(startDate, endDate, data.getAmount(), category, true);
            } else {

                if (category != null) {
                    List<Integer> categoryIds = new ArrayList<Integer>();
                    categoryIds.add(category.getId());

                    // Only transactions of this exact category id are fetched, using the
                    // category's own type and the current filter.
                    List transactions = TransactionQueryService.getInstance().getTransactionsForMonthAndCategory2(category.getType(), startDate, endDate, categoryIds, false, false, filterModel);
                    List txnTempList = transactions;

                    if (includeBills) {
                        // Bills are merged into the same list the query returned, so that list is
                        // changed in place.
                        txnTempList = loadCategoryBillData(transactions, startDate, endDate, category.getId());
                    }

                    openTrnxBottomSheet(category.getName(), "", txnTempList, category.getType());
                }
            }
        }
    }


    /*
    Open transaction list bottom sheet dialog.
     */
    private void openTrnxBottomSheet(String title, String subTitle, List list, Integer category_type) {
        try {
            LogUtil.info(logger, "openTrnxBottomSheet()...start");
            // An empty or null list opens nothing, so tapping a category with no transactions has
            // no visible effect.
            if (list != null && list.size() > 0) {
                TransactionBottomSheetDialog accountInsightsSheet = TransactionBottomSheetDialog.newInstance(title, subTitle, list, category_type, null);
                accountInsightsSheet.show(getChildFragmentManager(), accountInsightsSheet.getTag());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "openTrnxBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * Adds each unpaid bill of one category as a transaction, then orders the combined list. It
     * returns the same list it was given, even after an exception, holding whatever was added
     * before the failure.
     */
    private List loadCategoryBillData(List txnsList, Date startDate, Date endDate, Integer categroyId) {
        try {

            List<BillNotificationModel> billList = new ArrayList<>();
            // Same range rules as loadCategoryExpenseData, but the query is narrowed to the given
            // category id.
            if (dateRangeType == report.CashflowData.TYPE_CURRENT) {
                // Show transactions data for Last X Months type
                billList = getBillNotificationDS().getUnpaidBills2(null, endDate, categroyId, filterModel);
            } else if (dateRangeType == report.CashflowData.TYPE_FUTURE) {
                //show transactions data for month type
                billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, categroyId, filterModel);
            }
            if (billList != null && billList.size() > 0) {
                for (BillNotificationModel model : billList) {
                    if (model.getHasPaid() != null && model.getHasPaid()) {
                        continue;
                    }
                    txnsList.add(TransactionHelper.fromBillNotification(model));
                }
                // The list is sorted with TransactionDateComparator and then reversed, so the
                // final order is the opposite of that comparator.
                Collections.sort(txnsList, new TransactionDateComparator());
                Collections.reverse(txnsList);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadCategoryBillData()...unknown exception.", e);
        }
        return txnsList;
    }

    /*
   Open subcategory grid bottom sheet dialog for a group category.
    */
    private void openAccountPaymentMethodGrid(Date startDate, Date endDate, Double amount, CategoryModel category, boolean filterSubcategories) {
        try {
            LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");
            ArrayList<MerchantExpenseItem> modelList = new ArrayList<>();

            // The set of ids for this category and its subcategories. Both expense rows and bill
            // totals are kept only if their id is in it.
            List<Integer> categories = BillCategoryCache.getInstance().getCategoryAndSubIds(category.getId());
            // The whole range is fetched again and filtered here, rather than reusing the totals
            // already loaded.
            List<CategoryExpenseData> expenses = getExpenseDS().getMonthExpensesByCategory2(startDate, endDate, false, filterModel);
            for (CategoryExpenseData expense : expenses) {
                if (expense.getCategoryId() == null || !categories.contains(expense.getCategoryId())) {
                    continue;
                }
                CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(expense.getCategoryId(), 1);
                MerchantExpenseItem model = new MerchantExpenseItem();
                model.setCategory(categoryModel);
                // The category id is stored in the transaction id field. isSameCategory later
                // matches items on that field.
                model.setTransactionId(expense.getCategoryId());
                model.setType(1);
                model.setAmount(expense.getExpenseAmount());
                modelList.add(model);
            }
            if (includeBills) {
                List<BillNotificationModel> billList = new ArrayList<>();
                if (dateRangeType == report.CashflowData.TYPE_CURRENT) {
                    // Show transactions data for Last X Months type
                    billList = getBillNotificationDS().getUnpaidBills2(null, endDate, null, filterModel);
                } else if (dateRangeType == report.CashflowData.TYPE_FUTURE) {
                    //show transactions data for month type
                    billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, null, filterModel);
                }
                if (billList != null && billList.size() > 0) {
                    LinkedHashMap<Integer, Double> categoryBillData = new LinkedHashMap<>();
                    // Bill totals per category come from BillNotificationHelper.totalDueByCategory
                    // over the whole bill list. Only ids inside the category set are kept.
                    categoryBillData = BillNotificationHelper.totalDueByCategory(billList);
                    for (Map.Entry<Integer, Double> entry : categoryBillData.entrySet()) {
                        if (entry.getKey() != null && categories.contains(entry.getKey())) {
                            CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(entry.getKey(), 1);
                            MerchantExpenseItem model = new MerchantExpenseItem();
                            model.setCategory(categoryModel);
                            model.setTransactionId(entry.getKey());
                            model.setType(1);
                            model.setAmount(entry.getValue());

                            Optional<MerchantExpenseItem> existingOpt = modelList.stream()
                                    .filter(existing -> isSameCategory(model, existing))
                                    .findFirst();

                            // A bill total is added to the matching subcategory item. For example,
                            // 30 spent plus a 15 bill gives 45. If no item matches, it is added as
                            // a new item.
                            if (existingOpt.isPresent()) {
                                MerchantExpenseItem existing = existingOpt.get();
                                existing.setAmount(existing.getAmount() + model.getAmount());
                            } else {
                                modelList.add(model);
                            }
                        }

                    }
                }
            }
            //sort the list
            Collections.sort(modelList);

            // The dialog is stored in the field so a refresh event can dismiss it.
            subcategoryDialog = ReportSubcategorySelectGridDialog.newInstanceWithFilter(category.getName(), category, modelList, amount, startDate, endDate, includeBills, filterModel, filterSubcategories, AppStartupActivity.class.getSimpleName());
            subcategoryDialog.show(getChildFragmentManager(), subcategoryDialog.getTag());
        } catch (Throwable e) {
            LogUtil.error(logger, "openSelectAccountGridInBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * Compares the category ids held in the transaction id fields. Here the model's id is never
     * null, because it comes from a map key checked for null before the call. The existing item's
     * id is checked explicitly.
     */
    private static boolean isSameCategory(MerchantExpenseItem model, MerchantExpenseItem existing) {
        return existing.getTransactionId() != null &&
                existing.getTransactionId().intValue() == model.getTransactionId().intValue();
    }
}
