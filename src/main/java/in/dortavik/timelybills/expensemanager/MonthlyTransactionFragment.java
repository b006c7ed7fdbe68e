/*
 * Shows a month-by-month spending list with tabs for all, expense and income transactions.
 * onCreate reads the arguments, registers for filter changes and loads spendingList through
 * GoalContributionHelper, adding the current month's unpaid bills to it. onCreateView finds the
 * views, resets the header and submenu, and hands spendingList, selectedDate and transactionType
 * to a new SpendingAdapter in setMonthlyDataAdapter. A filter change from the activity-scoped
 * FilterViewModel repeats the load, highlight and adapter steps in that order. A tab click changes
 * transactionType, publishes it to TransactionSummaryViewModel and rebuilds the adapter, and a
 * tapped transaction opens TransactionDetailActivity.
 */
package in.dortavik.timelybills.expensemanager;

import app.viewmodel.FilterViewModel;

import app.viewmodel.TransactionSummaryViewModel;

import app.log.LogUtil;

import adapters.GoalContributionHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.IconUtils;
import app.util.Tracer;

import app.alerts.BaseDao;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.MonthlySpendingData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import accounts.list.StickyHeaderDecoration;

import accounts.list.TransactionListAdapter2;

import app.adapter.SpendingAdapter;

/**
 * Acts as the SpendingAdapter date listener and the TransactionListAdapter2 item listener. A date
 * click only records the date and does not reload anything. An item click starts the detail
 * screen.
 */
public class MonthlyTransactionFragment extends AbstractFragmentV4 implements SpendingAdapter.DateClickListener, TransactionListAdapter2.ItemClickListener {

    private static final Logger LOG = LoggerFactory.getLogger(MonthlyTransactionFragment.class);

    public LinearLayout emptyLayout;

    public TextView emptyMessageView;

    /**
     * Header containers found in onCreateView. highlightDailyHeaderInfo sets both to GONE, and
     * their click listeners step selectedDate one year forward or back.
     */
    public LinearLayout headerInfoLayout;
    public LinearLayout headerInfoEmptyLayout;
    /**
     * Submenu tabs. setupSubMenu shows the all, expense and income tabs and hides the transfer
     * tab, and each highlight method gives one of the four tabs the white border and clears the
     * background of the other three.
     */
    public LinearLayout submenuLayout;
    public LinearLayout allTransactionsLayout;
    public LinearLayout expenseTypeLayout;
    public LinearLayout incomeTypeLayout;
    public LinearLayout transferTypeLayout;
    public TextView allTransactionsText;
    public TextView expenseTypeText;
    public TextView incomeTypeText;
    public TextView transferTypeText;

    /**
     * Replaced by a new SpendingAdapter on each setMonthlyDataAdapter call and never reused across
     * calls.
     */
    protected SpendingAdapter adapter= null;
    protected List monthlySpendingList= null;
    protected List monthlyExpenseList= null;
    protected LinkedHashMap expenseMap = new LinkedHashMap<Date, Double>();
    protected LinkedHashMap incomeMap = new LinkedHashMap<Date, Double>();
    /**
     * Expense total minus income total from the expense data source, with a null total counted as
     * zero; see loadMonthlySpendingData.
     */
    protected Double totalAmount = 0.0D;
    /**
     * Rows handed to SpendingAdapter. They are replaced on each loadMonthlySpendingData call, and
     * the first row may be an entry that prepareCurrentMonthUnpaidBillAmount created or adjusted.
     */
    protected List spendingList = null;

    public interface NoOpListener {

    }

    /**
     * Starts as the shared no-op instance so that the field is never null unless it is set to null
     * elsewhere.
     */
    protected NoOpListener listener = defaultListener;

    protected static NoOpListener defaultListener = new NoOpListener() {};

    Activity activity;

    /**
     * The date passed to SpendingAdapter. Arguments and date clicks can set it, but
     * loadMonthlySpendingData resets it to the end of the current month, and the year navigation
     * shifts it.
     */
    protected Date selectedDate = null;

    /**
     * Keeps the date from the arguments or the last date click. Unlike selectedDate,
     * loadMonthlySpendingData does not reset it.
     */
    protected Date lastSelectedDate = null;

    FilterModel filterModel; /// Filter Model

    FilterViewModel filterViewModel; /// Filter Model view model

    protected String searchText = null;

    // 100: all, 1: expense, 2: income, 6: transfer
    private int transactionType = 100;

    // 5: monthly list, 4: opened for a given date
    private int displayMode =  5;


    private RecyclerView recyclerView;

    /**
     * Set back to -1 whenever a new filter is applied.
     */
    private int selectedIndex = -1;

    /**
     * Loaded from resources on the first highlightDailyHeaderInfo call and kept for later calls.
     */
    private Drawable headerDrawable = null;

    private List unusedList = null;

    private StickyHeaderDecoration topDecoration = null;

    private StickyHeaderDecoration sectionDecoration = null;

    /**
     * Points at this fragment, which is assigned in onCreate.
     */
    TransactionListAdapter2.ItemClickListener filterChangeListener;

    // View model holding the selected transaction type
    TransactionSummaryViewModel transactionTypeViewModel;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(LOG, "onCreate()...start ");

        // Starts the screen trace here. onDestroyView stops it.
        Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Monthly");

        // Cached before getArguments and the loaders run. It stays null if the fragment is not
        // attached yet.
        activity = getActivity();

        filterChangeListener = this;

        ///////////////////////////////////////////////////////////
        // View Model for transaction type apply changed
        //////////////////////////////////////////////////////////
        transactionTypeViewModel = new ViewModelProvider(requireActivity()).get(TransactionSummaryViewModel.class);

        ///////////////////////////////////////
        // View Model for filter
        ///////////////////////////////////////
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        // Both view models are scoped to the activity, so other fragments of the same activity
        // share the filter and the transaction type. LiveData delivers a value only while this
        // fragment is at least started, which is after onCreateView. A delivered value therefore
        // reaches views that already exist when applyFilter refreshes the screen.
        filterViewModel.getFilter().observe(this, filteredModelData -> {
            applyFilter(filteredModelData);
        });

        // Each key is read in its own try block, so a malformed value for one key is logged and
        // the other keys are still read. The key names match those written by newInstance.
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                try {
                    // A date argument switches displayMode to 4 and is copied to lastSelectedDate.
                    // A later call to highlightDailyHeaderInfo or setMonthlyDataAdapter sets
                    // displayMode back to 5.
                    selectedDate = (Date)getArguments().getSerializable("date");
                    if (selectedDate != null) {
                        lastSelectedDate = selectedDate;
                        displayMode = 4;
                    }
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }

            if (getArguments().containsKey("transaction_type")) {
                try {
                    // Falls back to 100 (all) when no int is stored under the key.
                    transactionType = getArguments().getInt("transaction_type", 100);
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }

            /////////////////////////////////////////////////
            // check for filter model
            /////////////////////////////////////////////////
            if (getArguments().containsKey("filter_model")) {
                try {
                    // Stays null when absent. A null filterModel selects the type-specific empty
                    // messages in setMonthlyDataAdapter.
                    filterModel = getArguments().getParcelable("filter_model");
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }
        }

        // Without a date argument, selectedDate becomes the last moment of the current month.
        if (selectedDate == null) {
            selectedDate = DateUtils.endOfMonthEndOfDay( new Date(System.currentTimeMillis()));
        }

        // Loads spendingList before any view exists, so that onCreateView can build the adapter
        // from it right away.
        loadMonthlySpendingData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.info(LOG, "onCreateView()...start ");
        // Every findViewById and setup step runs inside one try block. If a step throws, the steps
        // after it are skipped and the inflated view is still returned.
        View view = inflater.inflate(R.layout.list_container_transactions, container, false);
        try {
            recyclerView = view.findViewById(R.id.recyclerview_transactions);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
            headerInfoLayout = view.findViewById(R.id.lyt_month_info_container);
            headerInfoEmptyLayout = view.findViewById(R.id.lyt_month_info_empty_container);
            emptyLayout = view.findViewById(R.id.empty_list_linear_layout);
            emptyMessageView = view.findViewById(R.id.tv_no_list_items);
            submenuLayout = view.findViewById(R.id.linear_layout_submenu);
            allTransactionsLayout = view.findViewById(R.id.linear_layout_all_transactions);
            expenseTypeLayout = view.findViewById(R.id.linear_layout_expense_type);
            incomeTypeLayout = view.findViewById(R.id.linear_layout_income_type);
            transferTypeLayout = view.findViewById(R.id.linear_layout_transfer_type);
            allTransactionsText = view.findViewById(R.id.txt_all_transactions);
            expenseTypeText = view.findViewById(R.id.txt_value_expense_type);
            incomeTypeText = view.findViewById(R.id.txt_value_income_type);
            transferTypeText = view.findViewById(R.id.txt_value_transfer_type);

            // Hides the included row that is part of the shared list_container_transactions
            // layout.
            view.findViewById(R.id.included_row_view).setVisibility(View.GONE);

            // Centers the submenu horizontally inside its RelativeLayout parent. The cast assumes
            // that parent type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) submenuLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            submenuLayout.setLayoutParams(params);

            // The header and submenu are reset before the adapter is built.
            // highlightDailyHeaderInfo sets displayMode to 5, and setMonthlyDataAdapter reads
            // transactionType.
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);

                highlightDailyHeaderInfo();

                setMonthlyDataAdapter();
            }
            // Tapping the month header moves one year forward. Tapping the empty header moves one
            // year back. Both steps only act while displayMode is 5.
            if (headerInfoLayout != null) {
                headerInfoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigateDateNext();
                    }
                });
            }
            if (headerInfoEmptyLayout != null) {
                headerInfoEmptyLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigateDatePrevious();
                    }
                });
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "onCreateView()...unknown exception ", ex);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the trace started in onCreate.
        Tracer.getInstance().stopTrace();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDateClick(SpendingAdapter.SpendingViewHolder holder, int position, Date dateSelected) {
        LogUtil.info(LOG, "onMonthlyListItemClick()...start ");
        // A null date leaves both stored dates as they were. Nothing is reloaded here, so the new
        // date affects only later adapter builds and detail screens.
        if (dateSelected != null) {
            selectedDate = dateSelected;
            lastSelectedDate = selectedDate;
        }
    }

    /**
     * Puts the screen into the monthly list state (displayMode 5). It hides the empty message and
     * both header containers, and it shows the submenu, rewiring its tab listeners and
     * highlighting the tab for transactionType.
     */
    private void highlightDailyHeaderInfo() {
        try {
            // The drawable is fetched only once and then reused on later calls.
            if (headerDrawable == null) {
                headerDrawable = getResources().getDrawable(R.drawable.month_list_header_bg);
            }
            displayMode = 5;

            emptyLayout.setVisibility(View.GONE);
            if (submenuLayout != null) {
                submenuLayout.setVisibility(View.VISIBLE);
                // setOnClickListener replaces any earlier listener, so calling this again does not
                // stack click handlers.
                setupSubMenu();
                // highlight the selected submenu
                highlightSelectedSubmenu();
            }
            // Both headers are hidden together, and only when both views were found.
            if (headerInfoLayout != null && headerInfoEmptyLayout != null) {
                headerInfoLayout.setVisibility(View.GONE);
                headerInfoEmptyLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "highlightDailyHeaderInfo()...unknown exception ", ex);
        }
    }

    /**
     * The all tab gets the bordered background and bold white text. The other three tabs lose
     * their background and get the tab text colour in normal style.
     */
    private void highlightAllTransactionsSubmenu()
    {
        try {
            allTransactionsLayout.setBackgroundResource(R.drawable.button_white_border);
            expenseTypeLayout.setBackgroundResource(0);
            incomeTypeLayout.setBackgroundResource(0);
            transferTypeLayout.setBackgroundResource(0);

            allTransactionsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));

            allTransactionsText.setTypeface(allTransactionsText.getTypeface(), Typeface.BOLD);
            // Each NORMAL typeface is derived from the typeface of allTransactionsText, so all
            // four tabs share one font family.
            expenseTypeText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
            incomeTypeText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
            transferTypeText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForAllTransactions()...unknown exception ", e);
        }
    }

    private void highlightExpenseTypeSubmenu()
    {
        try {
            allTransactionsLayout.setBackgroundResource(0);
            expenseTypeLayout.setBackgroundResource(R.drawable.button_white_border);
            incomeTypeLayout.setBackgroundResource(0);
            transferTypeLayout.setBackgroundResource(0);

            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            allTransactionsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));

            // The typeface of allTransactionsText is read while that view is still bold from an
            // earlier call. The next line then sets it back to normal.
            expenseTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.BOLD);
            allTransactionsText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
            incomeTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
            transferTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForExpenseType()...unknown exception ", e);
        }
    }

    private void highlightIncomeTypeSubmenu()
    {
        try {
            allTransactionsLayout.setBackgroundResource(0);
            expenseTypeLayout.setBackgroundResource(0);
            incomeTypeLayout.setBackgroundResource(R.drawable.button_white_border);
            transferTypeLayout.setBackgroundResource(0);

            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            allTransactionsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));

            incomeTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.BOLD);
            allTransactionsText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
            expenseTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
            transferTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForIncomeType()...unknown exception ", e);
        }
    }

    /**
     * Maps transactionType to a tab. Type 100 selects all, 1 expense and 2 income. Type 6 selects
     * transfer only when displayMode is 4, and every other case falls back to all. For example,
     * transactionType 6 with displayMode 5 highlights the all tab.
     */
    private void highlightSelectedSubmenu()
    {

        if (transactionType == 100) {
            highlightAllTransactionsSubmenu();
        } else if (transactionType == 1) {
            highlightExpenseTypeSubmenu();
        } else if (transactionType == 2) {
            highlightIncomeTypeSubmenu();
        } else if (transactionType == 6 && displayMode == 4) {
            highlightTransferTypeSubmenu(); // highlight tab
        } else {
            highlightAllTransactionsSubmenu();
        }

    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Highlight transfer type tab
    //////////////////////////////////////////////////////////////////////////////////
    private void highlightTransferTypeSubmenu()
    {
        // Mirrors the other highlight methods with the transfer tab as the selected one. Any view
        // missing from the layout throws, and the exception is caught and logged.
        try {
            allTransactionsLayout.setBackgroundResource(0);
            expenseTypeLayout.setBackgroundResource(0);
            incomeTypeLayout.setBackgroundResource(0);
            transferTypeLayout.setBackgroundResource(R.drawable.button_white_border);

            transferTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            allTransactionsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            expenseTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));
            incomeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.transaction_tab_selected_text_color));

            transferTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.BOLD);
            allTransactionsText.setTypeface(Typeface.create(allTransactionsText.getTypeface(), Typeface.NORMAL));
            expenseTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
            incomeTypeText.setTypeface(allTransactionsText.getTypeface(), Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForTransferTransactions()...unknown exception ", e);
        }
    }

    ////////////////////////////////////////////////////////////////////
    // Apply the filter
    /////////////////////////////////////////////////////////////////////
    private void applyFilter(FilterModel filterModel)
    {
        // Stores the new filter for both the loader and the empty-message choice.
        this.filterModel = filterModel;

        selectedIndex = - 1;
        // Reloads first so the adapter built below gets the filtered list. The screen is refreshed
        // in the same order as in onCreate and onCreateView.
        loadMonthlySpendingData();
        highlightDailyHeaderInfo();  //refresh the screen
        setMonthlyDataAdapter();
    }

    /**
     * Fills monthlyExpenseList with the rows for the year of selectedDate, reusing the list object
     * when one exists. The list is non-null after any run that does not throw.
     */
    private void loadMonthlyExpenseData() {

        LogUtil.info(LOG, "loadMonthlyExpenseData()...start");

        // A null selectedDate falls back to the current moment, not the end of the month.
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        try {
            // Each element is cast to DateExpenseData. A different element type throws
            // ClassCastException, which is logged, and the list keeps only the rows copied before
            // that element.
            List spending = getExpenseDS().getYearExpensesByMonth2(selectedDate, BaseDao.TWO, null);
            if (spending != null && spending.size() > 0) {
                if (monthlyExpenseList == null) {
                    monthlyExpenseList = new ArrayList();
                } else if (monthlyExpenseList != null && monthlyExpenseList.size() > 0) {
                    monthlyExpenseList.clear();
                }
                Iterator itr = spending.iterator();
                DateExpenseData expenseData;
                while (itr.hasNext()) {
                    expenseData = (DateExpenseData) itr.next();
                    this.monthlyExpenseList.add(expenseData);
                }
            } else {
                // An empty or null result leaves an empty list: an existing list is cleared,
                // otherwise a new one is created.
                if (this.monthlyExpenseList != null && this.monthlyExpenseList.size() > 0) {
                    this.monthlyExpenseList.clear();
                } else {
                    this.monthlyExpenseList = new ArrayList();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "loadMonthlyExpenseData()...unknown exception ", ex);
        }
    }

    /**
     * Rebuilds spendingList for the current month with filterModel applied, then recomputes
     * totalAmount.
     */
    private void loadMonthlySpendingData() {
        LogUtil.info(LOG, "loadMonthlySpendingData()...start");
        // Always moves selectedDate to the end of the current month, whatever the arguments or a
        // date click set earlier. The null check below repeats the same assignment.
        selectedDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());
        if (selectedDate == null) {
            selectedDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());
        }
        try {
            // Clearing the old list empties the object that was passed to an earlier adapter,
            // before the field points at the freshly loaded list.
            if (spendingList != null) {
                spendingList.clear();
            } else if (spendingList == null) {
                spendingList = new ArrayList();
            }

            spendingList = new GoalContributionHelper().loadMonthlySpendingList(selectedDate,filterModel);
            // Adjusts the current-month row by the unpaid bills before the list reaches any
            // adapter.
            prepareCurrentMonthUnpaidBillAmount(spendingList);
            // totalAmount is the expense total minus the income total. For example, 500.0 expense
            // and 200.0 income give 300.0, and a null income leaves 500.0.
            totalAmount = 0.0D;
            Double totalAmountTrasnferIn = 0.0D;
            totalAmountTrasnferIn = getExpenseDS().getIncomeTotalAmount2();
            Double totalAmountTransferOut  =0.0D;
            totalAmountTransferOut = getExpenseDS().getExpenseTotalAmount2();
            if (totalAmountTransferOut != null) {
                totalAmount = totalAmount + totalAmountTransferOut;
            }

            if (totalAmountTrasnferIn != null) {
                totalAmount = totalAmount - totalAmountTrasnferIn;
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "loadMonthlySpendingData()...unknown exception ", ex);
        }
    }

    /**
     * Steps selectedDate forward by one year and rebuilds the adapter with it. It acts only while
     * displayMode is 5, so it does nothing once the fragment is in mode 4.
     */
    private void navigateDateNext() {
        LogUtil.info(LOG, "navigateDateNext()...start ");
        try {
            if (displayMode == 5) {
                if (selectedDate != null) {
                    selectedDate = DateUtils.nextYear(selectedDate);
                }
                // Refills monthlyExpenseList for the new year before the adapter is rebuilt.
                loadMonthlyExpenseData();
                setMonthlyDataAdapter();
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "navigateDateNext()...unknown exception.", ex);
        }
    }

    /**
     * The backward counterpart of navigateDateNext: one year back, with the same displayMode 5
     * guard and the same reload order.
     */
    private void navigateDatePrevious() {
        LogUtil.info(LOG, "navigateDatePrevious()...start ");
        try {
            if (displayMode == 5) {
                if (selectedDate != null) {
                    selectedDate = DateUtils.previousYear(selectedDate);
                }
                loadMonthlyExpenseData();
                setMonthlyDataAdapter();
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "navigateDatePrevious()...unknown exception.", ex);
        }
    }


    /**
     * Builds the fragment with the three argument keys that onCreate reads. A null parameter
     * leaves its key out, so onCreate falls back to the current month, type 100 and no filter.
     */
    public static MonthlyTransactionFragment newInstance(Date date, Integer transactionType, FilterModel filterModel) {

        MonthlyTransactionFragment fragment = new MonthlyTransactionFragment();

        Bundle args = new Bundle();

        if (date != null) {
            args.putSerializable("date", date);
        }

        if (transactionType != null) {
            args.putInt("transaction_type", transactionType);
        }


        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }

        // Attaches the bundle only when it holds at least one key, so an all-null call leaves
        // getArguments null.
        if (args.size() > 0) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Adds the current month's unpaid bill balance to the expense amount of the current-month row.
     * Nothing is done when the list is null or empty.
     */
    private void prepareCurrentMonthUnpaidBillAmount(List monthlySpendingList)
    {
        try {
            if (monthlySpendingList != null && monthlySpendingList.size() > 0) {
                // get the current month unpaid bill notifications
                Date endOfMonth = DateUtils.endOfMonthEndOfDay(DateUtils.now());
                // Fetches the unpaid bills due up to the end of the current month. A null result
                // throws on iteration, and that is caught and logged below.
                List<BillNotificationModel> unpaidBillList = getBillNotificationDS().getUnpaidBills2(null,endOfMonth,null, null);
                Double unpaidBillAmount = 0.0D;
                for(BillNotificationModel billNotificationModel : unpaidBillList) {
                    // Each bill adds its due amount minus any amount paid. For example, due 100
                    // with 40 paid adds 60, and due 50 with no paid amount adds 50, for a total of
                    // 110.
                    if (billNotificationModel.getAmountPaid() != null) {
                        unpaidBillAmount +=  (billNotificationModel.getBillAmountDue() - billNotificationModel.getAmountPaid());
                    } else {
                        unpaidBillAmount +=  billNotificationModel.getBillAmountDue();
                    }
                }

                // add or set the unpaid bill amount in current month
                MonthlySpendingData currentMonthSpendingData = (MonthlySpendingData)monthlySpendingList.get(0);
                // Only the first row is checked. If it is in the current month, the unpaid total
                // is added to its expense amount, with a null expense counted as zero.
                if (currentMonthSpendingData != null && DateUtils.isSameMonthNow(currentMonthSpendingData.getDate())) {
                    Double monthlyExpenseAmount = currentMonthSpendingData.getExpenseAmount() != null?  currentMonthSpendingData.getExpenseAmount().doubleValue():0.0D;
                    monthlyExpenseAmount += unpaidBillAmount;
                    currentMonthSpendingData.setExpenseAmount(monthlyExpenseAmount);
                } else {
                    // Otherwise a new current-month row is inserted at the front. It holds only
                    // the unpaid total as expense and zero income, so the list grows by one.
                    MonthlySpendingData monthlySpendingDataAdhoc = new MonthlySpendingData();
                    monthlySpendingDataAdhoc.setExpenseAmount(unpaidBillAmount);
                    monthlySpendingDataAdhoc.setIncomeAmount(0.0D);
                    monthlySpendingDataAdhoc.setDate(DateUtils.now());
                    monthlySpendingList.add(0,monthlySpendingDataAdhoc);
                }
            }
        } catch (Exception ex){
            LogUtil.error(LOG, "preparedCurrentMonthUnpaidBillAmount()...unknown exception ", ex);
        }
    }

    /**
     * Recreates the SpendingAdapter from spendingList, selectedDate and transactionType, sets list
     * padding and shows or hides the empty message. It also puts the fragment back into
     * displayMode 5.
     */
    private void setMonthlyDataAdapter() {
        LogUtil.info(LOG, "setMonthlyDataAdapter()...start");
        displayMode = 5;
        try {
            // The adapter is only built for types 100, 1 and 2. Any other type, such as 6 from the
            // arguments, becomes 100 and is published to the shared view model so that listeners
            // see the change.
            if (transactionType != 100 && transactionType != 1 && transactionType != 2) {
                transactionType = 100;
                // reset the transation type in view model
                transactionTypeViewModel.setResult(transactionType);
            }
            adapter = new SpendingAdapter(getActivity(),
                    R.layout.fragment_monthly_transaction_adapter, spendingList, selectedDate, this, transactionType);
            if (recyclerView != null) {
                // Drops the section header decoration, if one is set, before the new adapter is
                // attached.
                removeSectionDecoration(recyclerView, sectionDecoration);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Adds 55dp of top padding and 90dp of bottom padding around the list content.
                int bottomMargin = IconUtils.dpToPixels(90, getActivity().getResources());
                int topMargin = IconUtils.dpToPixels(55, getActivity().getResources());

                recyclerView.setPadding(0, topMargin, 0, bottomMargin);

            }
            // This runs outside the null check above, so a missing recyclerView throws here. The
            // exception is caught and logged.
            recyclerView.clearOnScrollListeners();

            // A null or empty spendingList shows the empty layout. Any active filter gives the
            // search-criteria message, and otherwise types 1 and 2 give a type-specific message,
            // for example the no-transactions title followed by the lowercased expense title.
            if (spendingList != null && spendingList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                String noDays = getResources().getString(R.string.no_item);
                if (filterModel != null) {
                    noDays = getResources().getString(R.string.no_item_search_criteria_label);
                } else {
                    if (transactionType == 1) {
                        noDays = getResources().getString(R.string.title_no_transactions) + " " + getResources().getString(R.string.title_expense).toLowerCase();
                    } else if (transactionType == 2) {
                        noDays = getResources().getString(R.string.title_no_transactions) + " " + getResources().getString(R.string.title_income).toLowerCase();
                    }
                }
                if (emptyMessageView != null && emptyLayout != null) {
                    emptyMessageView.setText(noDays);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "setMonthlyDataAdapter()...unknown exception.", ex);
        }
    }

    /**
     * Does nothing when either argument is null. Any Throwable thrown while removing the
     * decoration is logged, not rethrown.
     */
    private void removeSectionDecoration(RecyclerView view,  StickyHeaderDecoration sectionDecoration)
    {
        if (view != null && sectionDecoration != null) {
            try {
                view.removeItemDecoration(sectionDecoration);
            } catch (Throwable t) {
                LogUtil.error(LOG, "removeRecyclerSectionItemDecorator()...unknown exception.", t);
            }
        }
    }

    @Override
    public void onItemSelected(String itemId, int position, TransactionModel model) {
        LogUtil.info(LOG, "onListItemClick()...start, itemId: " + itemId);

        // A model takes priority and is passed whole. Without a model, the item id is sent
        // together with the caller activity name. When both are null, nothing opens.
        if (model != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("transaction_obj", model);
                if (selectedDate != null) {
                    // Both branches send the selected date when set and tab 3, so the detail
                    // screen gets the same extras either way.
                    intent.putExtra("date", selectedDate);
                }
                intent.putExtra("tab", 3);
                startActivity(intent);

            } catch (Exception exp) {
                LogUtil.error(LOG, "onListItemClick()...unknown exception.", exp);
            }
        } else if (itemId != null) {

            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("caller_activity", AccountDetailActivity.class.getName());
                intent.putExtra("item_id", itemId);
                if (selectedDate != null) {
                    intent.putExtra("date", selectedDate);
                }
                intent.putExtra("tab", 3);
                startActivity(intent);

            } catch (Exception exp) {
                LogUtil.error(LOG, "onListItemClick()...unknown exception.", exp);
            }
        }
    }

    /////////////////////////////////////////////////////
    // Setup Sub menu
    /////////////////////////////////////////////////////
    private void setupSubMenu()
    {
        // Shows the submenu and wires the tabs. Each tab click highlights its tab, stores the
        // type, publishes it to TransactionSummaryViewModel and then rebuilds the adapter in that
        // order, so the view model already holds the new type when the adapter is created.
        try {
            if (submenuLayout != null) {
                submenuLayout.setVisibility(View.VISIBLE);
                if (allTransactionsLayout != null) {
                    allTransactionsLayout.setVisibility(View.VISIBLE);
                    allTransactionsLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            highlightAllTransactionsSubmenu();
                            transactionType = 100;

                            // reset the transaction type in view model
                            transactionTypeViewModel.setResult(transactionType);

                            setMonthlyDataAdapter();
                        }

                    });
                }
                if (expenseTypeLayout != null) {
                    expenseTypeLayout.setVisibility(View.VISIBLE);
                    expenseTypeLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            highlightExpenseTypeSubmenu();
                            transactionType = 1;

                            // reset the transaction type in view model
                            transactionTypeViewModel.setResult(transactionType);

                            setMonthlyDataAdapter();
                        }
                    });
                }
                if (incomeTypeLayout != null) {
                    incomeTypeLayout.setVisibility(View.VISIBLE);
                    incomeTypeLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            highlightIncomeTypeSubmenu();
                            transactionType = 2;

                            // reset the transaction type in view model
                            transactionTypeViewModel.setResult(transactionType);

                            setMonthlyDataAdapter();
                        }
                    });
                }

                // hide the transfer transactions submenu
                if (transferTypeLayout != null) {
                    // The transfer tab is always hidden from this screen, so a user click can only
                    // choose 100, 1 or 2.
                    transferTypeLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupSubMenuForTransactionsTab()...unknown exception ", e);
        }
    }

}
