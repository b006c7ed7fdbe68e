/*
 * Shows a bottom sheet that lists monthly spending totals and lets the user narrow the list to
 * all, expense or income transactions. onCreate reads an optional date and transaction type from
 * the arguments and moves the date to the last moment of its month. It then loads the monthly
 * list, adds the current month's unpaid bills to it and computes a balance. onCreateView binds the
 * views, highlights the submenu item for the type and builds a SpendingAdapter from the list, the
 * date and the type. Submenu clicks change the type and rebuild the adapter over the same list
 * without reloading. Tapping a month dismisses the sheet, while tapping a transaction opens
 * TransactionDetailActivity and then dismisses.
 */
package in.dortavik.timelybills.expensemanager.bottomdialog;

import app.log.LogUtil;

import adapters.GoalContributionHelper;

import app.bill.BillService;

import app.adapter.SpendingAdapter;

import accounts.list.TransactionListAdapter2;

import app.alerts.TransactionQueryService;

import app.util.DateUtils;

import app.util.Tracer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.MonthlySpendingData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The class passes itself to SpendingAdapter as the date-click listener, so month taps arrive in
 * onDateClick.
 */
public class MonthlyTrnxBottomSheetDialog extends BottomSheetDialogFragment implements SpendingAdapter.DateClickListener, TransactionListAdapter2.ItemClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(MonthlyTrnxBottomSheetDialog.class);
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private TextView emptyText;
    private TransactionListAdapter2.ItemClickListener transactionListener;

    private Activity activity;

    protected SpendingAdapter monthlyAdapter = null;
    protected List transactions = null;
    protected List bills = null;

    protected LinkedHashMap expenseMap = new LinkedHashMap();
    protected LinkedHashMap incomeMap = new LinkedHashMap();

    /**
     * Income total minus expense total from TransactionQueryService, with a null total counted as
     * 0; for example, income 500 and expense 320 give 180.
     */
    protected Double balance = 0.0;
    /**
     * Holds MonthlySpendingData entries; addCurrentMonthUnpaidBills treats index 0 as the slot for
     * the current month.
     */
    protected List monthlyDataList = null;

    /**
     * After loadMonthlySpendingData this is always the end of the last day of a month, while
     * pickedDate keeps the exact argument date.
     */
    protected java.util.Date selectedDate;

    protected Date pickedDate = null;
    /**
     * 100 means all transactions, 1 expense and 2 income, as set by the submenu handlers; any
     * other value is highlighted like 100.
     */
    private int transactionType = 100;

    private int headerState = 5;
    private int selectedIndex = -1;
    private Drawable highlightDrawable = null;

    // LinearLayout components for the submenu
    private LinearLayout subMenuContainer;
    private LinearLayout allTransactionsItem;
    private LinearLayout expenseTypeItem;
    private LinearLayout incomeItem;
    private LinearLayout hiddenItem;

    // TextView components for labels
    private TextView allTransactionsLabel;
    private TextView expenseTypeLabel;
    private TextView incomeTypeLabel;
    private TextView summaryLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        LogUtil.info(LOG, "onCreate()...start ");

        // The trace started here is stopped in onDestroyView.
        Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Monthly");
        this.activity = getActivity();
        this.transactionListener = this;

        // get arguments
        if (getArguments() != null) {
            //get date
            if (getArguments().containsKey("date")) {
                try {
                    // If the value is not a Date, the cast fails and the error is logged;
                    // selectedDate stays null and the current-month default below applies.
                    java.util.Date tmpDate = (java.util.Date) getArguments().getSerializable("date");
                    this.selectedDate = tmpDate;
                    if (selectedDate != null) {
                        pickedDate = selectedDate;
                        this.headerState = 4;
                    }
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing date exception ", e);
                }
            }

            // get transaction type
            if (getArguments().containsKey("transaction_type")) {
                try {
                    // Falls back to 100 (all transactions) when the key holds no int.
                    this.transactionType = getArguments().getInt("transaction_type", 100);
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing transaction type exception ", e);
                }
            }
        }

        if (selectedDate == null) {
            // Goes through endOfMonthEndOfDay again in loadMonthlySpendingData, which leaves a
            // date that is already at month end unchanged.
            this.selectedDate = DateUtils.endOfMonthEndOfDay(new Date(System.currentTimeMillis()));
        }

        // Data is loaded before any view exists, so setMonthlyDataAdapter in onCreateView finds
        // the list ready.
        loadMonthlySpendingData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.info(LOG, "onCreateView()...start ");

        View view = inflater.inflate(R.layout.fragment_expense_monthly_sheet, container, false);

        // Any failure while setting up the views is logged, and the inflated view is still
        // returned, possibly only partly set up.
        try {

            // initialize views
            bindViews(view);
            // setup views
            setupRecyclerView();
            setupSubMenu();
            highlightMonthlyHeader();
            // Must run after bindViews and setupRecyclerView so the adapter has a RecyclerView
            // with a layout manager to attach to.
            setMonthlyDataAdapter();

        } catch (Exception e) {
            LogUtil.error(LOG, "onCreateView()...unknown exception ", e);
        }

        return view;
    }

    private void highlightMonthlyHeader() {
        try {
            if (highlightDrawable == null) {
                highlightDrawable = getResources().getDrawable(R.drawable.shape_highlight);
            }
            headerState = 5;
            headerLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightMonthlyHeaderInfo()...unknown exception ", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tracer.getInstance().stopTrace();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configure BottomSheetBehavior for proper behavior
        setupBottomSheetBehavior();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list_monthly_transaction_items);
        headerLayout = view.findViewById(R.id.layoutHeader);
        emptyText = view.findViewById(R.id.textview_empty_transaction_items);

        subMenuContainer = view.findViewById(R.id.submenu_container);
        // Initialize LinearLayout components for the submenu
        allTransactionsItem = view.findViewById(R.id.menu_all_transactions);
        expenseTypeItem = view.findViewById(R.id.menu_expense);
        incomeItem = view.findViewById(R.id.menu_income);
        hiddenItem = view.findViewById(R.id.menu_hidden);
        // Initialize TextView components for labels
        allTransactionsLabel = view.findViewById(R.id.label_all_transactions);
        expenseTypeLabel = view.findViewById(R.id.label_expense);
        incomeTypeLabel = view.findViewById(R.id.label_income);
        summaryLabel = view.findViewById(R.id.label_hidden);
    }

    // Setup BottomSheetBehavior with proper configuration
    private void setupBottomSheetBehavior() {
        try {
            View bottomSheet = getDialog().findViewById(
                    com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();

            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            // Same sizing as the filter sheet, but the half-expanded ratio of 0.8 opens it at 80%
            // of the parent height.
            behavior.setHalfExpandedRatio(0.8f);

        } catch (Exception e) {
            LogUtil.error(LOG, "setupBottomSheetBehavior()...unknown exception ", e);
        }
    }

    private void setupRecyclerView() {
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    private void setupSubMenu() {
        // When the layout has no submenu container, no menu listeners are set and nothing is
        // highlighted.
        if (subMenuContainer != null) {
            subMenuContainer.setVisibility(View.VISIBLE);
            setupSubMenuClickListeners();
            highlightSelectedSubmenu();
        }
    }

    private void setupSubMenuClickListeners() {
        try {
            // All Transactions menu item
            if (allTransactionsItem != null) {
                allTransactionsItem.setVisibility(View.VISIBLE);
                allTransactionsItem.setOnClickListener(this::onAllTransactionsClick);
            }

            // Expense Type menu item
            if (expenseTypeItem != null) {
                expenseTypeItem.setVisibility(View.VISIBLE);
                expenseTypeItem.setOnClickListener(this::onExpenseTypeClick);
            }

            // Income Type menu item
            if (incomeItem != null) {
                incomeItem.setVisibility(View.VISIBLE);
                incomeItem.setOnClickListener(this::onIncomeTypeClick);
            }

            // Hidden Transactions menu item
            if (hiddenItem != null) {
                // The hidden item is never shown and gets no click listener, but each highlight
                // method still clears its background.
                hiddenItem.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "setupSubMenuForMonthlyTab()...unknown exception ", ex);
        }
    }

    private void highlightSelectedSubmenu() {
        if (transactionType == 100) {
            highlightAllTransactionsMenu();
        } else if (transactionType == 1) {
            highlightExpenseTypeMenu();
        } else if (transactionType == 2) {
            highlightIncomeTypeMenu();
        } else {
            highlightAllTransactionsMenu();
        }
    }

    private void highlightAllTransactionsMenu() {
        try {
            // Set background for selected LinearLayout and clear it from the others
            allTransactionsItem.setBackgroundResource(R.drawable.rectangular_box_border_blue_highlight);
            expenseTypeItem.setBackgroundResource(0);
            incomeItem.setBackgroundResource(0);
            hiddenItem.setBackgroundResource(0);

            // Set text colors for selected TextView
            allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.entry_tab_indicator));
            // Clear text colors for other TextViews
            expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            summaryLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            // Set typeface for selected TextView
            allTransactionsLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.BOLD);
            // Clear typeface for other TextViews
            expenseTypeLabel.setTypeface(android.graphics.Typeface.create(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL));
            incomeTypeLabel.setTypeface(android.graphics.Typeface.create(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL));
            summaryLabel.setTypeface(android.graphics.Typeface.create(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL));
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForAllTransactions()...unknown exception ", e);
        }
    }

    private void highlightExpenseTypeMenu() {
        try {
            // Set background for selected LinearLayout and clear it from the others
            allTransactionsItem.setBackgroundResource(0);
            expenseTypeItem.setBackgroundResource(R.drawable.rectangular_box_border_blue_highlight);
            incomeItem.setBackgroundResource(0);
            hiddenItem.setBackgroundResource(0);

            // Set text colors for selected TextView
            expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.entry_tab_indicator));
            // Clear text colors for other TextViews
            allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            summaryLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            // Set typeface for selected TextView
            expenseTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.BOLD);
            // Clear typeface for other TextViews
            allTransactionsLabel.setTypeface(android.graphics.Typeface.create(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL));
            incomeTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL);
            summaryLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForExpenseType()...unknown exception ", e);
        }
    }

    private void highlightIncomeTypeMenu() {
        try {
            // Set background for selected LinearLayout and clear it from the others
            allTransactionsItem.setBackgroundResource(0);
            expenseTypeItem.setBackgroundResource(0);
            incomeItem.setBackgroundResource(R.drawable.rectangular_box_border_blue_highlight);
            hiddenItem.setBackgroundResource(0);

            // Set text colors for selected TextView
            incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.entry_tab_indicator));
            // Clear text colors for other TextViews
            allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            summaryLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            // Set typeface for selected TextView
            incomeTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.BOLD);
            // Clear typeface for other TextViews
            allTransactionsLabel.setTypeface(android.graphics.Typeface.create(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL));
            expenseTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL);
            summaryLabel.setTypeface(allTransactionsLabel.getTypeface(), android.graphics.Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.error(LOG, "highlightSubmenuForIncomeType()...unknown exception ", e);
        }
    }

    private void onAllTransactionsClick(View view) {
        // Each handler highlights first, then stores the type, then rebuilds the adapter so it
        // filters the same list by the new type.
        highlightAllTransactionsMenu();
        transactionType = 100;
        setMonthlyDataAdapter();
    }

    private void onExpenseTypeClick(View view) {
        highlightExpenseTypeMenu();
        transactionType = 1;
        setMonthlyDataAdapter();
    }

    private void onIncomeTypeClick(View view) {
        highlightIncomeTypeMenu();
        transactionType = 2;
        setMonthlyDataAdapter();
    }

    private void loadMonthlySpendingData() {
        LogUtil.info(LOG, "loadMonthlySpendingData()...start");

        // This moves selectedDate, including a date passed in the arguments, to the end of its
        // month; pickedDate still keeps the argument date.
        if (this.selectedDate != null) {
            this.selectedDate = DateUtils.endOfMonthEndOfDay(this.selectedDate);
        }
        if (this.selectedDate == null) {
            this.selectedDate = DateUtils.endOfMonthEndOfDay(DateUtils.currentDate());
        }
        try {
            if (this.monthlyDataList != null) {
                this.monthlyDataList.clear();
            } else {
                this.monthlyDataList = new ArrayList();
            }

            GoalContributionHelper monthlySpendingData = new GoalContributionHelper();
            // Replaces the list with the helper's result; the steps below check it for null and
            // emptiness rather than assuming a list.
            this.monthlyDataList = monthlySpendingData.loadMonthlySpendingList(this.selectedDate, null);

            // to show info for current month - adding unpaid bills to calculate current month expenses
            addCurrentMonthUnpaidBills(this.monthlyDataList);

            this.balance = 0.0;
            // The balance comes from the service totals, not from monthlyDataList, so the unpaid
            // bills added above do not affect it.
            Double expenseTotal = getExpenseDS().getExpenseTotalAmount2();
            Double incomeTotal = getExpenseDS().getIncomeTotalAmount2();

            if (incomeTotal != null) {
                balance = balance + incomeTotal;
            }
            if (expenseTotal != null) {
                balance = balance - expenseTotal;
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "loadMonthlySpendingData()...unknown exception ", ex);
        }
    }

    private void addCurrentMonthUnpaidBills(List recentMonthEntries) {
        try {
            // With a null or empty list, no bills are counted and no current-month entry is
            // created.
            if (recentMonthEntries != null && recentMonthEntries.size() > 0) {
                Date currentDate = DateUtils.endOfMonthEndOfDay(DateUtils.currentDate());
                // Bills are fetched up to the end of the current month, whatever month
                // selectedDate holds.
                List dueBills = BillService.getInstance().getUnpaidBills2(null, currentDate, null, null);
                double dueBillsAmount = 0.0;

                for (Object bill1 : dueBills) {
                    BillNotificationModel bill = (BillNotificationModel) bill1;

                    // Adds what remains owed; for example, a due amount of 120 with 50 paid adds
                    // 70, and with no paid amount it adds the full 120.
                    if (bill.getAmountPaid() != null) {
                        dueBillsAmount += (bill.getBillAmountDue() - bill.getAmountPaid());
                    } else {
                        dueBillsAmount += bill.getBillAmountDue();
                    }
                }

                // check for expense data for the current month
                MonthlySpendingData currentMonthEntry = (MonthlySpendingData) recentMonthEntries.get(0);
                // If index 0 is this month, the due amount is added to its expense (900 + 70 gives
                // 970). Otherwise a new entry with that expense, zero income and today's date is
                // inserted at index 0.
                if (currentMonthEntry != null && DateUtils.isSameMonthNow(currentMonthEntry.getDate())) {
                    double totalExpenseAmount = 0.0;
                    if (currentMonthEntry.getExpenseAmount() != null) {
                        totalExpenseAmount = currentMonthEntry.getExpenseAmount().doubleValue();
                    }
                    totalExpenseAmount += dueBillsAmount;
                    currentMonthEntry.setExpenseAmount(totalExpenseAmount);

                } else {
                    // add an entry for current month
                    currentMonthEntry = new MonthlySpendingData();
                    currentMonthEntry.setExpenseAmount(dueBillsAmount);
                    currentMonthEntry.setIncomeAmount(0.0);
                    currentMonthEntry.setDate(DateUtils.currentDate());

                    recentMonthEntries.add(0, currentMonthEntry);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "prepareCurrentMonthUnpaidBillAmount()...unknown exception ", ex);
        }
    }

    private void setMonthlyDataAdapter() {
        LogUtil.info(LOG, "setMonthlyDataAdapter()...start");

        this.headerState = 5;
        try {
            // The adapter is rebuilt with the current transactionType each time the type changes.
            this.monthlyAdapter = new SpendingAdapter(getActivity(), R.layout.monthly_spending_row, this.monthlyDataList, this.selectedDate, this, this.transactionType);
            if (this.recyclerView != null) {
                this.recyclerView.setAdapter(this.monthlyAdapter);
                this.monthlyAdapter.notifyDataSetChanged();
            }

            // The header is made visible in both branches; the empty message is set only when the
            // list is empty.
            if (monthlyDataList != null && monthlyDataList.size() > 0) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                String message = getResources().getString(R.string.msg_empty_transaction_list);
                // Type 1 gives the date-range message followed by the lowercased expense label,
                // type 2 uses the income label instead, and all other types keep the generic
                // message.
                if (transactionType == 1) {
                    message = getResources().getString(R.string.msg_empty_transaction_list_by_date_range) + " " + (getResources().getString(R.string.report_data_expense_label)).toLowerCase();
                } else if (transactionType == 2) {
                    message = getResources().getString(R.string.msg_empty_transaction_list_by_date_range) + " " + (getResources().getString(R.string.label_income)).toLowerCase();
                }
                // Both views can be null if they were missing from the layout, and then no message
                // is shown.
                if (emptyText != null && headerLayout != null) {
                    emptyText.setText(message);
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "setMonthlyDataAdapter()...unknown exception.", ex);
        }
    }

    private TransactionQueryService getExpenseDS() {
        return TransactionQueryService.getInstance();
    }

    @Override
    public void onDateClick(SpendingAdapter.SpendingViewHolder holder, int position, Date date) {
        LogUtil.info(LOG, "onMonthlyListItemClick()...start");

        // A null date is ignored and the sheet stays open.
        if (date != null) {
            selectedDate = date;
            pickedDate = date;
            this.dismiss();
        }
    }

    @Override
    public void onItemSelected(String itemType, int position, TransactionModel model) {
        LogUtil.info(LOG, "onTransactionListItemClick()...start, itemId: " + itemType);

        // A model takes precedence and is passed as "transaction_obj"; otherwise the item id is
        // passed. Both paths add the date when it is set and dismiss after starting the activity,
        // and when both are null nothing happens.
        if (model != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("transaction_obj", model);
                if (selectedDate != null) {
                    intent.putExtra("date", selectedDate);
                }
                startActivity(intent);
                this.dismiss();
            } catch (Exception ex) {
                LogUtil.error(LOG, "onTransactionListItemClick()...unknown exception.", ex);
            }
        } else if (itemType != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("item_id", itemType);
                if (selectedDate != null) {
                    intent.putExtra("date", selectedDate);
                }
                startActivity(intent);
                this.dismiss();
            } catch (Exception ex) {
                LogUtil.error(LOG, "onTransactionListItemClick()...unknown exception.", ex);
            }
        }
    }
}
