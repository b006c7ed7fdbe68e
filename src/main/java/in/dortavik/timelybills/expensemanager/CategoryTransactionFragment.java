/*
 * Builds a month view of totals per category, either for expenses or for income, and shows the
 * sorted totals through a CategoryTransactionAdapter in a RecyclerView. For expenses, unpaid bills
 * can be folded into the totals. The selected date, transaction type, bill toggle and bill filter
 * type are shared fields. Each user action (a submenu tab, a month arrow, the bill toggle or a
 * refresh event) changes one of these fields, then calls loadCategoryExpenseData2 to rebuild the
 * totals and setCategoryExpenseAdapter2 to replace the adapter, in that order. Tapping a category
 * row opens a subcategory grid for group categories, or otherwise a bottom sheet of that
 * category's transactions.
 */
package in.dortavik.timelybills.expensemanager;

import app.log.LogUtil;

import app.category.chart2.CategoryTransactionAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.ReverseOrderComparator;
import app.util.TransactionDateComparator;
import app.util.ExpenseInsights;
import app.util.TransactionHelper;
import app.util.IconUtils;
import app.util.CalendarDayUtil;
import app.util.CategoryHelper;
import app.util.Tracer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.TransactionRefreshEvent;

import report.CashflowData;

import app.model.MerchantExpenseItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryIncomeData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.reports.transactionreport.bottomsheetdialog.ReportSubcategorySelectGridDialog;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import accounts.list.StickyHeaderDecoration;

import app.adapter.TransactionAdapter;

import app.alerts.TransactionQueryService;
import app.alerts.IncomeCategoryService;
import app.alerts.BillCategoryCache;

import app.bills.notify.BillNotificationHelper;

/**
 * Shows the category totals of a month for expenses or income.
 */
public class CategoryTransactionFragment extends AbstractFragmentV4 implements CategoryTransactionAdapter.OnItemClickListener, CategoryTransactionAdapter.ToggleListener, TransactionAdapter.OnTransactionClickListener {
    private static final Logger logger = LoggerFactory.getLogger(CategoryTransactionFragment.class);

    // Define the EmptyListener interface 
    public interface EmptyListener {
    }

    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every setCategoryExpenseAdapter2 call rather than updated in
     * place.
     */
    protected CategoryTransactionAdapter categoryAdapter = null;
    protected List<CategoryExpenseData> categoryExpenseList = null;
    protected List<CategoryIncomeData> categoryIncomeList = null;
    protected List<CategoryTransactionData> categoryBillList = null;
    /**
     * Maps each category to its month total and is rebuilt from empty on every load; LinkedHashMap
     * keeps the order left by sorting, so the adapter shows rows in that order.
     */
    protected LinkedHashMap<CategoryModel, Double> categoryTotals = new LinkedHashMap<>();
    /**
     * Any day of the month being shown; only its month matters, since every query uses
     * startOfMonth and endOfMonthEndOfDay of it.
     */
    protected Date selectedDate;
    public TextView dateLabel;
    public LinearLayout nextDateLayout;
    public LinearLayout previousDateLayout;
    public TextView headerTotalText;
    public LinearLayout dailyHeaderInfoLayout;
    public LinearLayout submenuContainer ;
    public LinearLayout  allTypeLayout, expenseTypeLayout, incomeTypeLayout, transferTypeLayout   ;
    public TextView allTypeText, expenseTypeText, incomeTypeText, transferTypeText ;
    Activity activity;
    TransactionAdapter.OnTransactionClickListener transactionListener;
    /**
     * Holds the list passed to the most recent onItemClick.
     */
    List clickedList;

    /**
     * Month totals for the current type, reset to zero at each load; when includeBills is set,
     * expenseTotal also counts unpaid bill amounts.
     */
    protected Double expenseTotal = 0.0D, incomeTotal = 0.0D;
    protected static EmptyListener defaultListener = new EmptyListener() {
    };
    /**
     * Starts as the shared no-op defaultListener.
     */
    protected EmptyListener listener1 = defaultListener;

    protected Date initialDate = null;
    protected int pageIndex = 0;
    /**
     * 1 selects expense totals and 2 income totals in loadCategoryExpenseData2; any other value
     * leaves both totals at zero and the map empty.
     */
    private int transactionType = 1;
    /**
     * 3 for expense and 7 for income, set together with the chosen total in
     * setCategoryExpenseAdapter2.
     */
    private int visibleColumns = 5;
    private int expenseColor = -1;
    private int incomeColor = -1;
    /**
     * Reset to -1 each time the adapter is rebuilt.
     */
    private int selectedPosition = -1;
    /**
     * CashflowData month type for the month of selectedDate, recomputed whenever the month
     * changes; it decides whether unpaid bills are queried and over which window.
     */
    private int billFilterType;
    private List categoryItems = null;
    /**
     * Changed only by onToggle; when true, unpaid bills are added to expense totals, to
     * subcategory grids and to a category's transaction list.
     */
    Boolean includeBills = Boolean.FALSE;

    StickyHeaderDecoration billDialog = null;
    StickyHeaderDecoration transferDialog = null;
    /**
     * Most recently opened subcategory dialog, kept so a refresh event can dismiss it.
     */
    ReportSubcategorySelectGridDialog subcategoryDialog = null;

    // Factory method to create a new instance 
    // of this fragment using the provided parameters.
    public static CategoryTransactionFragment newInstance(Date date, Integer transactionType) {
        // Arguments are attached only when at least one value is given; with neither, onCreate
        // falls back to the current moment and the field's default type of 1.
        CategoryTransactionFragment fragment = new CategoryTransactionFragment();
        Bundle args = new Bundle();

        if (date != null) {
            args.putSerializable("date", date);
        }
        if (transactionType != null) {
            args.putInt("transaction_type", transactionType.intValue());
        }
        if (args.size() > 0) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Reads the date and type arguments, works out the month's bill filter type and loads totals
     * before any view exists, so onCreateView has data ready to bind. A failed cast of either
     * argument is logged and the default is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ") ;
        Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Category");
        activity = getActivity();
        transactionListener= this;
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                try {
                    selectedDate = (Date) getArguments().getSerializable("date");
                    if (selectedDate != null) {
                        // initialDate keeps the date the fragment was opened with.
                        initialDate = selectedDate;
                    }
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
            if (getArguments().containsKey("transaction_type")) {
                try {
                    // The key is known to exist at this point, so the default of 100 is never
                    // returned.
                    transactionType = getArguments().getInt("transaction_type", 100);
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
        }

        // Without a usable date argument the current moment is used.
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        // Must run before loading, because the bill branches of loadCategoryExpenseData2 read
        // billFilterType.
        billFilterType = CalendarDayUtil.getInstance().getCashflowMonthType(DateUtils.startOfMonth(selectedDate), DateUtils.endOfMonthEndOfDay(selectedDate));
        loadCategoryExpenseData2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ") ;
        View v = inflater.inflate(R.layout.fragment_category_transaction, container, false);
        try{
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());

            dateLabel = v.findViewById(R.id.dateLabel);
            nextDateLayout = v.findViewById(R.id.nextDateLayout);
            previousDateLayout = v.findViewById(R.id.previousDateLayout);
            dailyHeaderInfoLayout = v.findViewById(R.id.dailyHeaderInfoLayout);
            headerTotalText = v.findViewById(R.id.headerTotalText);
            submenuContainer = v.findViewById(R.id.submenuContainer);
            allTypeLayout = v.findViewById(R.id.allTypeLayout);
            expenseTypeLayout = v.findViewById(R.id.expenseTypeLayout);
            incomeTypeLayout = v.findViewById(R.id.incomeTypeLayout);
            transferTypeLayout = v.findViewById(R.id.transferTypeLayout);
            allTypeText = v.findViewById(R.id.allTypeText);
            expenseTypeText = v.findViewById(R.id.expenseTypeText);
            incomeTypeText = v.findViewById(R.id.incomeTypeText);
            transferTypeText = v.findViewById(R.id.transferTypeText);
            // Colors are resolved once; a value of -1 or lower marks a color as not yet set.
            if (this.expenseColor <= -1) {
                this.expenseColor = getResources().getColor(R.color.colorTransferIcon);
            }

            if (this.incomeColor <= -1) {
                this.incomeColor = getResources().getColor(R.color.colorIncomeIcon);
            }

            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearlayoutManager);
                // The view always opens on the expense tab, whatever type the arguments gave, so
                // refreshSubmenuAndData below takes its expense branch.
                int transType = 1  ;
                transactionType = transType;
                // Binds the totals loaded in onCreate; refreshSubmenuAndData then loads them again
                // and rebuilds the adapter.
                setCategoryExpenseAdapter2();

                // Wires the tab listeners, which need submenuContainer and the type layouts found
                // above.
                highlightDailyHeaderInfo2();
                refreshSubmenuAndData();
            }


            if (nextDateLayout != null) {
                nextDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateDateNext2();
                    }
                });
            }

            if (previousDateLayout != null) {
                previousDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateDatePrevious2();
                    }
                });
            }
            // dateLabel must already be bound, since updateDateLabel uses it directly.
            updateDateLabel();
        } catch (Exception e) {           LogUtil.error(logger, "onCreateView()...unknown exception ", e);        }
        return v;
    }

    @Override
    public void onDestroy(){
        // Registration is paired with onStart and released in onStop, so no events arrive while
        // the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtil.info(logger, "Category Screen onDestroy()...starts") ;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the trace started in onCreate.
        Tracer.getInstance().stopTrace();
    }

    /**
     * Registers for TransactionRefreshEvent while started; the isRegistered check avoids a second
     * register call, which EventBus rejects for the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * When the event asks for it, reloads totals and rebuilds the adapter. With the default thread
     * mode, EventBus calls this on the posting thread. An open subcategory dialog is dismissed
     * because its items were computed when it opened.
     */
    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent event) {
        if (event.isRefreshedNeeded()) {
            loadCategoryExpenseData2();
            setCategoryExpenseAdapter2();
            if (subcategoryDialog != null && subcategoryDialog.isVisible()) {
                subcategoryDialog.dismiss();
            }

        }
    }

    /**
     * Method to call when an item is clicked from the category bar list.
     *
     * @param holder
     * @param list
     * @param position
     */
    @Override
    public void onItemClick(CategoryTransactionAdapter.CategoryHolder holder, List list, int position) {
        // Maps the adapter position to an index in list. Positions above 0 drop two leading rows
        // for the expense view of a non-past month and one row otherwise. For example, position 3
        // for expenses in the current month reads index 1, and in a past month it reads index 2.
        // Indexes at or beyond the list size are ignored.
        LogUtil.info(logger, "onCategoryListItemClick()...start ") ;
        clickedList = list;
        if (position > 0 ) {
            if (transactionType == 1 && (billFilterType != CashflowData.TYPE_PAST)) {
                position -= 2;
            } else {
                position -= 1;
            }
        }
        if (position < list.size()) {
            CategoryTransactionData categoryTransactionData = (CategoryTransactionData) list.get(position);
            // The whole month of selectedDate bounds both the grid and the transaction query.
            Date startDate = DateUtils.startOfMonth(selectedDate);
            Date endDate = DateUtils.endOfMonthEndOfDay(selectedDate);
            CategoryModel category = categoryTransactionData.getCategory();

            // getGroupCategory returns a Boolean, so it is null-checked before being unboxed.
            if (category != null && category.getGroupCategory() != null && category.getGroupCategory()) {
                // A group category opens the totals of its subcategories
                openAccountPaymentMethodGridInBottomSheet2(startDate, endDate, categoryTransactionData.getAmount(), category, true);
            }  else {
                // Open a window and display the transactions for the month.
                if (category != null) {
                    // The query takes a list of ids; a plain category passes only its own id.
                    List<Integer> categoryList = new ArrayList<Integer>();
                    categoryList.add(category.getId());

                    TransactionQueryService transactionQueryService = TransactionQueryService.getInstance();
                    List tranList = transactionQueryService.getTransactionsForMonthAndCategory2(category.getType(), startDate, endDate,
                            categoryList, Boolean.FALSE, Boolean.FALSE, null);
                    List dbUnpaidBillList=tranList;

                    // Unpaid bills are appended to the queried list itself, and that same list is
                    // passed on.
                    List resultList = includeBills ? appendUnpaidBills(dbUnpaidBillList, startDate, endDate,category.getId()) : dbUnpaidBillList;
                    // The subtitle is empty; openTransactionBottomSheet opens nothing when the
                    // list is empty.
                    openTransactionBottomSheet(category.getName(), "", resultList, category.getType());
                }
            }
        }

    }

    /**
     * Shows a message sheet explaining the total; the context is cast to AppCompatActivity to
     * reach its support fragment manager.
     */
    @Override
    public void onInfoClick() {
        FragmentActivity activity = (AppCompatActivity) getContext();
        ShowMessageBottomSheetDialog dialogFragment = new ShowMessageBottomSheetDialog(getResources().getString(R.string.lbl_timely_bills_dailog_title),getResources().getString(R.string.lbl_total_text_msg),false ,null);
        dialogFragment.show(activity.getSupportFragmentManager(), "df");
    }


    /**
     * Adds the unpaid bills of one category to dbTrxList in place and returns that same list. If
     * an exception occurs, it is logged and the list is returned in whatever state it had reached.
     */
    private List  appendUnpaidBills(List dbTrxList, Date startDate, Date endDate, Integer categoryId){
        try {
            List<BillNotificationModel> billList = new ArrayList<BillNotificationModel>();

            // A current month queries bills up to the month end with no start bound, a future
            // month queries bills inside the month, and any other type leaves billList empty, so
            // nothing is added.
            if (billFilterType == CashflowData.TYPE_CURRENT ) {
                billList = getBillNotificationDS().getUnpaidBills2(null, endDate, categoryId, null);  
            } else if (billFilterType == CashflowData.TYPE_FUTURE) {
                billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, categoryId, null);
            }
            if (billList != null && billList.size() > 0) {
                for (BillNotificationModel billNotification : billList) {
                    // A null paid flag counts as unpaid.
                    if (billNotification.getHasPaid() == null || !billNotification.getHasPaid()) {
                        dbTrxList.add(TransactionHelper.fromBillNotification(billNotification));
                    }

                }
                // The sort runs only when bills were fetched, so otherwise the queried rows keep
                // their own order; the reverse flips the comparator's order.
                Collections.sort(dbTrxList, new TransactionDateComparator());
                Collections.reverse(dbTrxList);
            }

        } catch (Exception e) {     LogUtil.error(logger, "loadCategoryBillData()...unknown exception.", e);    }

        return dbTrxList;
    }

    /**
     * Loads the category totals of the selected month for the current transaction type.
     */
    private void loadCategoryExpenseData2() {
        // Both totals and categoryTotals are cleared first, so an empty result or an unknown type
        // leaves an empty breakdown. An exception is logged, and whatever was summed up to that
        // point stays in the fields.
        LogUtil.info(logger, "loadCategoryExpenseData()...start");
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        try {
            expenseTotal = 0.0D;
            incomeTotal = 0.0D;
            categoryTotals = new LinkedHashMap<>();
            if (transactionType == 1) {
                // Covers the first instant to the last instant of the selected month.
                Date startDate = DateUtils.startOfMonth(selectedDate);
                Date endDate = DateUtils.endOfMonthEndOfDay(selectedDate);
                List<CategoryExpenseData> categoryList = getExpenseDS().getMonthExpensesByCategory2(startDate, endDate, Boolean.FALSE, null);

                if (categoryList != null && categoryList.size() > 0) {
                    //Sum up the category total expenses for the month
                    for (CategoryExpenseData categoryExpense : categoryList) {
                        // Rows with a null category id or amount are left out of expenseTotal;
                        // categoryTotals is built separately by ExpenseInsights from the same
                        // list.
                        if (categoryExpense != null && categoryExpense.getCategoryId() != null
                                && categoryExpense.getExpenseAmount() != null) {
                            // Each amount is added at full double precision, matching
                            // categoryTotals.
                            expenseTotal = expenseTotal + categoryExpense.getExpenseAmount().doubleValue();
                        }
                    }

                    categoryTotals.putAll(ExpenseInsights.sumExpensesByCategory(categoryList));
                }

                // Past months match neither filter type, so no bills are queried for them.
                if (includeBills) {
                    List<BillNotificationModel> billList = new ArrayList<BillNotificationModel>();
                    List<CategoryExpenseData> billCategoryList = new ArrayList<>();
                    if (billFilterType == CashflowData.TYPE_CURRENT) {
                        billList = getBillNotificationDS().getUnpaidBills2(null, endDate, null, null);  
                    } else if (billFilterType == CashflowData.TYPE_FUTURE) {
                        billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, null, null);
                    }
                    if (billList != null && billList.size() > 0) {
                        for (BillNotificationModel bill : billList) {
                            if (bill.getHasPaid() == null || !bill.getHasPaid()) {
                                // The whole unpaid amount goes into expenseTotal, but a category
                                // entry is made only when the bill has a category id and a due
                                // amount, so expenseTotal can exceed the sum of categoryTotals.
                                double due = BillNotificationHelper.getUnpaidAmount(bill);
                                expenseTotal += due;
                                if (bill.getBillCategoryId() != null && bill.getBillAmountDue() != null) {
                                    CategoryExpenseData billData = new CategoryExpenseData();
                                    billData.setCategoryId(bill.getBillCategoryId());
                                    billData.setExpenseAmount(due);
                                    billCategoryList.add(billData);
                                }
                            }
                        }

                        if (billCategoryList.size() > 0) {
                            LinkedHashMap<CategoryModel, Double> billTotals = new LinkedHashMap<>();
                            billTotals = ExpenseInsights.sumExpensesByCategory(billCategoryList);

                            // Bill totals are merged into the expense totals by category. For
                            // example, expenses Food 40 and Rent 60 plus an unpaid Food bill of 25
                            // give Food 65, Rent 60 and an expenseTotal of 125.
                            Set<CategoryModel> billCategories = billTotals.keySet();
                            for (Iterator<CategoryModel> it = billCategories.iterator(); it.hasNext(); ) {
                                CategoryModel billCtg = it.next();
                                Double billAmt = billTotals.get(billCtg);
                                // containsKey matches keys through CategoryModel's equals and
                                // hashCode.
                                if (categoryTotals.containsKey(billCtg)) {
                                    Double catAmt = categoryTotals.get(billCtg);
                                    categoryTotals.put(billCtg, billAmt + catAmt);
                                }else{
                                    categoryTotals.put(billCtg, billAmt);
                                }
                            }
                            // Re-sorted with ReverseOrderComparator after merging, since bill
                            // amounts can change the order; without bill entries, the order from
                            // ExpenseInsights is kept.
                            categoryTotals = TransactionHelper.sortMapByValue(categoryTotals, new ReverseOrderComparator());
                        }
                    }
                }

            } else if (transactionType == 2) {
                Date startDate = DateUtils.startOfMonth(selectedDate);
                Date endDate = DateUtils.endOfMonthEndOfDay(selectedDate);
                List<CategoryIncomeData> categoryList = getExpenseDS().getMonthIncomeByCategory2(startDate, endDate, Boolean.FALSE, null);

                if (categoryList != null && categoryList.size() > 0) {
                    //Sum up the category total income for the month
                    for (CategoryIncomeData categoryExpense : categoryList) {

                        // Unlike the expense branch, income rows with a zero amount are skipped.
                        if (categoryExpense != null && categoryExpense.getCategoryId() != null && categoryExpense.getAmount() != null && categoryExpense.getAmount().doubleValue() != 0D) {
                            // An id with no known income category is grouped under the category of
                            // BillCategoryCache's fallback id.
                            IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(categoryExpense.getCategoryId());
                            if (incomeCategory == null || incomeCategory.getId() == null) {
                     incomeCategory = IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId());
                            }
                            // Added before the null check below, so the amount still counts toward
                            // incomeTotal even if the fallback lookup also finds nothing.
                            incomeTotal += categoryExpense.getAmount().doubleValue();

                            if (incomeCategory != null) {
                                // Several income rows can map to the same CategoryModel; their
                                // amounts are summed into one entry.
                                CategoryModel tcategory = CategoryHelper.fromIncomeCategory(incomeCategory, null);

                                Double tempAmount = 0D;
                                if (tcategory != null && categoryTotals.containsKey(tcategory)) {
                                    Double categoryTotalAmount = categoryTotals.get(tcategory);
                                    if (categoryTotalAmount != null) {
                                        tempAmount = categoryTotalAmount.doubleValue() + categoryExpense.getAmount().doubleValue();
                                    }
                                } else if (tcategory != null) {
                                    tempAmount = categoryExpense.getAmount().doubleValue();
                                }
                                categoryTotals.put(tcategory, tempAmount);
                            }
                        }
                    }
                    // Sorted by value through ReverseOrderComparator once every row has been
                    // merged.
                    categoryTotals = TransactionHelper.sortMapByValue(categoryTotals, new ReverseOrderComparator());

                }


            }


        } catch (Exception e) {
            LogUtil.error(logger, "loadCategoryExpenseData()...unknown exception ", e);
        }

    }

    /**
     * Method to load the category totals adapter for the category chart bar listview.
     */
    private void setCategoryExpenseAdapter2(){
        // Picks the expense or income total for the current type, then builds a fresh adapter over
        // categoryTotals, so it must follow loadCategoryExpenseData2. The fragment passes itself
        // as both the item click listener and the toggle listener. For any type other than 1 or 2
        // the total stays 0.
        LogUtil.info(logger, "setCategoryExpenseAdapter()...start") ;
        double total = 0.0;
        selectedPosition = -1;
        if (transactionType == 1) {
            visibleColumns = 3;
            total = expenseTotal;
        } else if (transactionType == 2 ) {
            visibleColumns = 7;
            total = incomeTotal;
        }

        try {
            categoryAdapter = new CategoryTransactionAdapter(getActivity(), R.layout.category_transaction_list_item, categoryTotals, total, selectedDate, this, transactionType, this, includeBills);
            if(recyclerView != null){
                recyclerView.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
                // Pads the list by 55dp at the top and 90dp at the bottom, converted to pixels
                // with the activity's resources.
                int paddingForBottom = IconUtils.dpToPixels(90, getActivity().getResources());
                int paddingForTop = IconUtils.dpToPixels(55, getActivity().getResources());
                recyclerView.setPadding(0, paddingForTop, 0, paddingForBottom);
            }
            recyclerView.clearOnScrollListeners();

        } catch (Throwable e) {
            LogUtil.error(logger, "setCategoryExpenseAdapter()...unknown exception.", e);
        }
    }

    /**
     * Each tab sets transactionType, restyles the tabs, reloads totals and rebinds the adapter, in
     * that order, because the adapter reads the freshly loaded totals.
     */
    private void setupSubMenuForCategoryTab3() {
        try {
            if (submenuContainer!= null) {
                submenuContainer.setVisibility(View.VISIBLE);
                if (expenseTypeLayout != null) {
                    expenseTypeLayout.setVisibility(View.VISIBLE);
                    expenseTypeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transactionType = 1;
                            highlightExpenseSubmenu();
                            loadCategoryExpenseData2();
                            setCategoryExpenseAdapter2();
                        }
                    });
                }
                if (incomeTypeLayout != null) {
                    incomeTypeLayout.setVisibility(View.VISIBLE);
                    incomeTypeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transactionType = 2;
                            highlightIncomeSubmenu();
                            loadCategoryExpenseData2();
                            setCategoryExpenseAdapter2();
                        }
                    });
                }
                // Only the expense and income tabs are offered here
                if( allTypeLayout !=null){ allTypeLayout.setVisibility(View.GONE);  }
                if( transferTypeLayout !=null){  transferTypeLayout.setVisibility(View.GONE);  }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "setupSubMenuForCategoryTab()...unknown exception ", ex);
        }
    }

    /**
     * Method to hide the daily header and show the submenu and the month navigation
     */
    private void highlightDailyHeaderInfo2() {
        // Hides the daily header, shows the submenu and wires its tabs, and shows the month arrows
        // only when both were found. The visibleColumns value set here is overwritten by the next
        // setCategoryExpenseAdapter2 call.
        try{
            visibleColumns = 3;
            if (dailyHeaderInfoLayout!= null) {
                dailyHeaderInfoLayout.setVisibility(View.GONE);
            }
            if (submenuContainer!= null) {
                submenuContainer.setVisibility(View.VISIBLE);
                setupSubMenuForCategoryTab3();
            }
            if (nextDateLayout != null && previousDateLayout != null) {
                nextDateLayout.setVisibility(View.VISIBLE);
                previousDateLayout.setVisibility(View.VISIBLE);
            }
        }catch(Exception ex){
            LogUtil.error(logger, "highlightDailyHeaderInfo()...unknown exception ", ex);
        }
    }

    /**
     * Method to navigate to the next month
     */
    private void navigateDateNext2() {
        // The bill filter type is recomputed for the new month before loading, so moving from a
        // past month into the current one turns bill queries back on. Then the totals are
        // reloaded, the adapter rebuilt and the label updated.
        LogUtil.info(logger, "navigateDateNext()...start ") ;
        try {
            if (selectedDate != null) {
                selectedDate = DateUtils.nextMonth(selectedDate);
            }
            billFilterType = CalendarDayUtil.getInstance().getCashflowMonthType(DateUtils.startOfMonth(selectedDate), DateUtils.endOfMonthEndOfDay(selectedDate));

            loadCategoryExpenseData2();
            setCategoryExpenseAdapter2();
            updateDateLabel();
        } catch (Exception e) {
            LogUtil.error(logger, "navigateDateNext()...unknown exception.", e);
        }
    }

    /**
     * Method to navigate to the previous month
     */
    private void navigateDatePrevious2() {
        // Works like navigateDateNext2, but moves to the previous month.
        LogUtil.info(logger, "navigateDatePrevious()...start ") ;
        try {
            if (selectedDate != null) {
                selectedDate = DateUtils.previousMonth(selectedDate);
            }
            billFilterType = CalendarDayUtil.getInstance().getCashflowMonthType(DateUtils.startOfMonth(selectedDate), DateUtils.endOfMonthEndOfDay(selectedDate));
            loadCategoryExpenseData2();
            setCategoryExpenseAdapter2();
            updateDateLabel();
        } catch (Exception e) {
            LogUtil.error(logger, "navigateDatePrevious()...unknown exception.", e);
        }
    }

    /**
     * Method to display the selected date
     */
    private void updateDateLabel(){
        // Falls back to the current moment if no date is set.
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        dateLabel.setText(DateUtils.formatMonthYearSmart(selectedDate));
    }


    /**
     * Method to open a bottom sheet dialog with the subcategory totals of a group category.
     * @param startDate
     * @param endDate
     */
    private void openAccountPaymentMethodGridInBottomSheet2(Date startDate, Date endDate, Double categoryTotalAmount, CategoryModel  category, boolean isCategoryLevel){
        // Collects the amounts for a group category's own id and its subcategory ids into
        // MerchantExpenseItems, each keyed by its category id in the transaction id field, then
        // shows them sorted in a ReportSubcategorySelectGridDialog. Any Throwable is logged and no
        // dialog opens.
        try{
            LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");

            ArrayList<MerchantExpenseItem> paymentAccountItems = new ArrayList<>();

            MerchantExpenseItem paymentAccountItem =  null;
            CategoryModel  paymentCategory=null ;
            List<CategoryExpenseData> dbCatTrxList  = null;
            // Ids of the group category and its subcategories; only rows whose category id is in
            // this list are kept.
            List<Integer> categoryIdList =  BillCategoryCache.getInstance().getCategoryAndSubIds(category.getId()) ;

            // 1. Expenses of the category and its subcategories, without bills
            dbCatTrxList = getExpenseDS().getMonthExpensesByCategory2(startDate,endDate, Boolean.FALSE, null);
            // The query returns every category of the month; the id filter narrows it to this
            // group.
            for (CategoryExpenseData  categoryTransaction : dbCatTrxList) {
                if(categoryTransaction.getCategoryId()!= null && categoryIdList.contains( categoryTransaction.getCategoryId())) {
                    paymentCategory =  CategoryHelper.getInstance().findCategory(categoryTransaction.getCategoryId(), 1);
                    paymentAccountItem = new MerchantExpenseItem();
                    paymentAccountItem.setCategory(paymentCategory);
                    paymentAccountItem.setTransactionId(categoryTransaction.getCategoryId() );
                    paymentAccountItem.setType(1);
                    paymentAccountItem.setAmount(categoryTransaction.getExpenseAmount());
                    paymentAccountItems.add(paymentAccountItem);
                }
            }

            // 2. Unpaid bills of the category and its subcategories
            if (includeBills) {
                List<BillNotificationModel> billList = new ArrayList<>();

                // Uses the same bill windows as the main totals: no start bound for the current
                // month, the month itself for a future month, and no bills for a past month.
                if (billFilterType == CashflowData.TYPE_CURRENT) {
                    billList = getBillNotificationDS().getUnpaidBills2(null, endDate, null, null);
                } else if (billFilterType == CashflowData.TYPE_FUTURE) {
                    billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, null, null);
                }

                if (billList != null && billList.size() > 0) {
                    Map<Integer, Double> billCategoryTotals = new LinkedHashMap<Integer, Double>();
                    // BillNotificationHelper totals due amounts per bill category id before they
                    // are filtered to this group.
                    billCategoryTotals = BillNotificationHelper.totalDueByCategory(billList);

                    for (Map.Entry<Integer, Double> billCategoryEntry : billCategoryTotals.entrySet()) {
                        Integer keyCategory = billCategoryEntry.getKey();
                        if (keyCategory != null && categoryIdList.contains(keyCategory)){
                            paymentCategory =  CategoryHelper.getInstance().findCategory(keyCategory, 1);
                            MerchantExpenseItem billItem =new MerchantExpenseItem();
                            billItem.setCategory(paymentCategory);
                            billItem.setTransactionId(keyCategory);
                            billItem.setType(1);
                            billItem.setAmount(billCategoryEntry.getValue());

                            // A bill total for an id that is already present is added to that item
                            // instead of becoming a second row. For example, a subcategory with 30
                            // in expenses and 20 in unpaid bills shows one item of 50.
                            Optional<MerchantExpenseItem> existOption =  paymentAccountItems.stream().filter(s -> isSameCategory(billItem, s)).findFirst();
                            if(existOption.isPresent()) {
                                MerchantExpenseItem trxWithSameCategory =     existOption.get();
                                trxWithSameCategory.setAmount(  (trxWithSameCategory.getAmount())+billItem.getAmount());
                            }else {
                                paymentAccountItems.add(billItem);
                            }

                        }

                    }

                }

            }

            // Uses MerchantExpenseItem's natural ordering.
            Collections.sort(paymentAccountItems);
            String subTitle = category.getName();
 
            ReportSubcategorySelectGridDialog dialog
                    = ReportSubcategorySelectGridDialog.newInstanceWithFilter(subTitle, category, paymentAccountItems, categoryTotalAmount, startDate, endDate, includeBills, null, isCategoryLevel, AppStartupActivity.class.getSimpleName() );
            // Kept so onTransactionRefreshNeeded can dismiss it.
            subcategoryDialog = dialog;
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } catch (Throwable ex) {
            LogUtil.error(logger, "openSelectAccountGridInBottomSheet()...unknown exception.", ex);
        }

    }

    /**
     * Compares the category ids stored as transaction ids; both are unboxed, and every item built
     * in this class sets a non-null id.
     */
    private static boolean isSameCategory(MerchantExpenseItem e1, MerchantExpenseItem e2) {
        return e2.getTransactionId().intValue() == e1.getTransactionId().intValue();
    }

    /**
     * Method to display the transactions with the dialog window
     * @param title
     * @param subTitle
     * @param transactionList
     * @param type
     */
    private void  openTransactionBottomSheet(String title, String subTitle, List transactionList, Integer type){
        try{
            LogUtil.info(logger, "openTrnxBottomSheet()...start");
            // Nothing opens for a null or empty list.
            if (transactionList != null && transactionList.size() > 0){
                TransactionBottomSheetDialog dialog
                        = TransactionBottomSheetDialog.newInstance(title, subTitle, transactionList, type, null);

                dialog.show(getChildFragmentManager(), dialog.getTag());
            }


        }catch(Exception ex){
            LogUtil.error(logger, "openTrnxBottomSheet()...unknown exception.", ex);
        }

    }

    /**
     * Method to set the submenu for expense.
     */
    private void highlightExpenseSubmenu(){
        // Gives the expense tab the selected background and bold white text and resets the other
        // three tabs. All eight views must be bound; otherwise the exception is logged and the
        // styling stops partway.
        try{
            allTypeLayout.setBackgroundResource(0);
            expenseTypeLayout.setBackgroundResource(R.drawable.curv_bg_application);
            incomeTypeLayout.setBackgroundResource(0);
            transferTypeLayout.setBackgroundResource(0);
            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            allTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            // Each typeface is derived from allTypeText's current typeface, with only the style
            // changed.
            expenseTypeText.setTypeface(allTypeText.getTypeface(), Typeface.BOLD);
            allTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);
            incomeTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);
            transferTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);

        }catch(Exception ex){
            LogUtil.error(logger, "highlightSubmenuForExpenseType()...unknown exception ", ex);
        }
    }

    /**
     * Method to set the submenu for income.
     */
    private void highlightIncomeSubmenu(){
        // Same as highlightExpenseSubmenu, but with the income tab selected.
        try{
            allTypeLayout.setBackgroundResource(0);
            expenseTypeLayout.setBackgroundResource(0);
            incomeTypeLayout.setBackgroundResource(R.drawable.curv_bg_application);
            transferTypeLayout.setBackgroundResource(0);
            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            allTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSubmenuText));
            incomeTypeText.setTypeface(allTypeText.getTypeface(), Typeface.BOLD);
            allTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);
            expenseTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);
            transferTypeText.setTypeface(allTypeText.getTypeface(), Typeface.NORMAL);
        }catch(Exception ex){
            LogUtil.error(logger, "highlightSubmenuForIncomeType()...unknown exception ", ex);
        }
    }

    /**
     * Method to update the data and submenus.
     */
    private void refreshSubmenuAndData(){
        // Highlights the tab for the current type, then reloads and rebinds; any type other than 2
        // is treated as expense here.
        if(transactionType == 2){
            highlightIncomeSubmenu();
            loadCategoryExpenseData2();
            setCategoryExpenseAdapter2();
        }else{
            highlightExpenseSubmenu();
            loadCategoryExpenseData2();
            setCategoryExpenseAdapter2();
        }
    }

    /**
     * Called from the adapter's bill switch. The type is set to expense because bills are merged
     * only in the expense branch of loadCategoryExpenseData2; the totals are then reloaded with
     * the new flag and the adapter rebuilt.
     */
    @Override
    public void onToggle(Boolean included) {
        if (included) {
            includeBills = Boolean.TRUE;
        } else {
            includeBills = Boolean.FALSE;
        }
        transactionType = 1;
        loadCategoryExpenseData2();
        setCategoryExpenseAdapter2();
    }

    /**
     * Opens TransactionDetailActivity with the item id and, when set, the selected date as a
     * serializable extra; a null id does nothing.
     */
    @Override
    public void onTransactionClick(String id, int index, int action) {
        LogUtil.info(logger, "onTransactionListItemClick()...start, itemId: "+id) ;
        if (id != null) {
                try {
                    Intent i = new Intent(getActivity(), TransactionDetailActivity.class);
                    i.putExtra("item_id", id);
                    if (selectedDate != null) {
                        i.putExtra("date", selectedDate);
                    }
                    startActivity(i);
                } catch (Exception ex) {
                    LogUtil.error(logger, "onListItemClick()...unknown exception.", ex);
                }
        }
    }

}
