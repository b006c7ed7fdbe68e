/*
 * Lists the transactions behind one report entry and opens a detail screen for a tapped row.
 * newInstance packs the filter into the argument Bundle, and onCreate unpacks it into fields.
 * onViewCreated fills the header and picks a loader by the first matching case: top transactions
 * for the month, one category (optionally with unpaid bills added), a named merchant, or the
 * merchant "Other" entry. The loader fills the shared transactions list, which setupRecyclerView
 * shows through a TransactionAdapter or replaces with the empty view. Tap callbacks come back with
 * an index into that same list.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.TransactionDateComparator;
import app.util.TransactionHelper;
import app.util.CategoryHelper;

import app.log.LogUtil;

import app.adapter.TransactionAdapter;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReportTransactionListFragment extends AbstractFragmentV4 implements TransactionAdapter.OnTransactionClickListener {
    /**
     * Raw list shared by the loaders, the adapter and the click handler. It stays null when no
     * branch loads or a loader fails, and setupRecyclerView then shows the empty view.
     */
    private List transactions = null;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private Date startDate = null;
    private Date endDate = null;
    private Integer categoryId;
    private Integer transactionType;
    private String merchantId;
    private String merchantName;
    private String accountId;
    private String userId;
    private Boolean callFromMerchant;
    private Boolean includeTransfer = null;
    private Boolean showTopTransaction = false;
    private Boolean includeBills = false;
    private View rootView;
    private TransactionAdapter adapter;
    private TextView titleView;

    /**
     * create an instance of this fragment.
     *
     * @return A new instance of fragment ReportTransactionListFragment.
     */
    public static ReportTransactionListFragment newInstance(Date from, Date to, Integer thisCategoryId, Integer transactionType,
                                                            String thisMerchantId, String merchantName,
                                                            Boolean callFromMerchant, Boolean includeTransfer,
                                                            String accountId, String userId, Boolean showTopTransaction, Boolean includeBills) {
        ReportTransactionListFragment fragment = new ReportTransactionListFragment();
        Bundle args = new Bundle();
        args.putSerializable("start_date", from);
        args.putSerializable("end_date", to);
        args.putString("merchant_id", thisMerchantId);
        args.putString("merchant_name", merchantName);
        // putInt and putBoolean take primitives, so each boxed argument is unboxed here and must
        // be non-null.
        args.putInt("category_id", thisCategoryId);
        args.putBoolean("include_transfer", includeTransfer);
        args.putString("accountId", accountId);
        args.putString("userId", userId);
        args.putBoolean("show_top_transaction", showTopTransaction);
        args.putBoolean("call_from_merchant", callFromMerchant);
        args.putInt("transaction_type", transactionType);
        args.putBoolean("includeBills", includeBills);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        LogUtil.info(LOGGER, "onCreate()...start ");
        if (getArguments() != null) {

            try {
                startDate = (Date) getArguments().getSerializable("start_date");
                endDate = (Date) getArguments().getSerializable("end_date");
                // Keys mirror newInstance. A missing category or type becomes -1, which sends
                // onViewCreated past the category branch.
                categoryId = getArguments().getInt("category_id", -1);
                transactionType = getArguments().getInt("transaction_type", -1);
                merchantId = getArguments().getString("merchant_id");
                merchantName = getArguments().getString("merchant_name");
                includeTransfer = getArguments().getBoolean("include_transfer");
                accountId = getArguments().getString("accountId");
                userId = getArguments().getString("userId");
                showTopTransaction = getArguments().getBoolean("show_top_transaction");
                callFromMerchant = getArguments().getBoolean("call_from_merchant");
                includeBills = getArguments().getBoolean("includeBills");
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", ex);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.transaction_report_fragment, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "onCreateView()...unknown exception.", ex);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView startDateView = (TextView) rootView.findViewById(R.id.startDateValue);
        TextView endDateView = (TextView) rootView.findViewById(R.id.endDateValue);
        TextView nameView = rootView.findViewById(R.id.merchantName);
        TextView typeView = rootView.findViewById(R.id.transactionType);
        titleView = rootView.findViewById(R.id.topTitle);
        setDateText(startDate, startDateView);
        setDateText(endDate, endDateView);
        // Only type 2 shows the income label. Type 1 and any other value, -1 included, show the
        // expense label.
        typeView.setText(transactionType == 1 ?
                getActivity().getResources().getString(R.string.lbl_transaction_expense) :
                (transactionType == 2) ?
                        getActivity().getResources().getString(R.string.lbl_transaction_income) :
                        getActivity().getResources().getString(R.string.lbl_transaction_expense));

        // The branches are checked in order and at most one runs. If none matches, transactions
        // keeps its earlier value, null on first display, and the empty view shows.
        if (showTopTransaction != null && showTopTransaction) {
            if (transactions != null) {
                transactions.clear();
            }
            // The header widens to the whole month containing startDate, while the query receives
            // startDate itself. The type is passed as 2 for income and 1 for anything else.
            Date fromDate = DateUtils.startOfMonth(startDate);
            Date toDate = DateUtils.endOfMonthEndOfDay(startDate);
            setDateText(fromDate, startDateView);
            setDateText(toDate, endDateView);
            titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_category));
            nameView.setText("");
            if (transactionType == 2) {
                transactions = AccountDataManager.getInstance()
                        .getTopTransactions2(accountId, userId, startDate, 2, null);
            } else {
                transactions = AccountDataManager.getInstance()
                        .getTopTransactions2(accountId, userId, startDate, 1, null);
            }
        } else if (categoryId > -1) {
            // Any category id of 0 or more selects this branch. The category is looked up under
            // the current transaction type and its name is shown.
            titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_category));
            CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(categoryId, transactionType);
            nameView.setText(categoryModel.getName());
            loadAccountTransactions();
            // Bills must load after the category transactions, because loadBillNotifications
            // appends to the list that call created.
            if (includeBills) {
                loadBillNotifications();
            }
        } else if (merchantName != null && !merchantName.isEmpty()) {
            titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_merchant));
            MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(merchantName);
            if (merchantModel != null) {
                nameView.setText(merchantModel.getName());
            }
            loadMerchantTransactions();
        } else if (callFromMerchant != null && callFromMerchant && merchantName == null) { //Merchant Name(ANY)
            titleView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_merchant));
            nameView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_other));
            loadAllTransactions();
        }
        setupRecyclerView();
    }

    private void loadBillNotifications() {
        try {
            List<BillNotificationModel> billNotifications = new ArrayList();
            // Compares the month of startDate with the current month. For the current month,
            // getUnpaidBills2 gets null in place of startDate; for any other month it gets the
            // chosen range.
            if (DateUtils.startOfMonth(startDate).equals(DateUtils.startOfMonth(new Date(System.currentTimeMillis())))) {
                billNotifications = getBillNotificationDS().getUnpaidBills2(null,
                        endDate,
                        categoryId,
                        null);
            } else {
                billNotifications = getBillNotificationDS().getUnpaidBills2(
                        startDate,
                        endDate,
                        categoryId,
                        null);
            }
            if (billNotifications != null && billNotifications.size() > 0) {
                for (BillNotificationModel bill : billNotifications) {
                    // A null paid flag counts as unpaid. Only unpaid bills are converted by
                    // TransactionHelper and appended as rows.
                    if (bill.getHasPaid() == null || !bill.getHasPaid()) {
                        TransactionModel transactionModel = TransactionHelper.fromBillNotification(bill);
                        transactions.add(transactionModel);
                    }
                }
                // Sorting the merged list with the date comparator and then reversing it puts
                // transactions and bills together in the comparator's opposite order. If the list
                // is null, the add above throws and the catch leaves the bills out.
                Collections.sort(this.transactions, new TransactionDateComparator());
                // reverse the sorted order
                Collections.reverse(this.transactions);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setRecyclerViewList()...unknown exception.", ex);
        }
    }

    /**
     * Restricts the query to the single category, and to the single account accountId when one is
     * given.
     */
    private void loadAccountTransactions() {
        try {
            FilterModel filterAccount = null;
            if (accountId != null && !accountId.isEmpty()) {
                filterAccount = new FilterModel();
                filterAccount.setAccountList(new String[]{accountId});
            }
            List<Integer> catList = new ArrayList<>();
            catList.add(categoryId);
            transactions = getExpenseDS().getTransactionsForMonthAndCategory2(transactionType, startDate, endDate,
                    catList, includeTransfer, false, filterAccount);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setRecyclerViewList()...unknown exception.", ex);
        }
    }

    private void loadMerchantTransactions() {
        try {
            // The merchant is matched by both id and name, each wrapped as a one-item list. A
            // non-empty accountId limits the results to that single account.
            ArrayList<String> merchantIdList = new ArrayList<String>();
            merchantIdList.add(merchantId);
            ArrayList<String> merchantNameList = new ArrayList<String>();
            merchantNameList.add(merchantName);
            //include or exclude account
            FilterModel filterAccount = null;
            if (accountId != null && !accountId.isEmpty()) {
                filterAccount = new FilterModel();
                filterAccount.setAccountList(new String[]{accountId});
            }
            transactions = getExpenseDS().getTransactionsForMonthAndMerchant2(transactionType, startDate, endDate, merchantIdList, merchantNameList,
                    includeTransfer, filterAccount);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setRecyclerViewList()...unknown exception.", ex);
        }
    }

    private void loadAllTransactions() {
        try {
            //include or exclude account
            FilterModel filterAccount = null;
            if (accountId != null && !accountId.isEmpty()) {
                filterAccount = new FilterModel();
                filterAccount.setAccountList(new String[]{accountId});
            }
            // Null merchant lists ask for the "Other" entry's transactions: those with no merchant,
            // within the same type, dates and account filter.
            transactions = getExpenseDS().getTransactionsForMonthAndMerchant2(transactionType, startDate, endDate,
                    null, null, includeTransfer, filterAccount);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setRecyclerViewList()...unknown exception.", ex);
        }
    }

    private void setupRecyclerView() {
        try {
            // Only a non-empty list gets an adapter, which also receives startDate and this
            // fragment as its click listener. Otherwise the empty view takes the list's place.
            if (transactions != null && transactions.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                this.adapter = new TransactionAdapter(getActivity(), R.layout.da_cl_transaction_list_row,
                        transactions, startDate, this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setRecyclerViewList()...unknown exception.", ex);
        }
    }

    private void setDateText(Date date, TextView textView) {
        String yearFrequency;
        yearFrequency = DateUtils.formatDayMonthYearPadded(date);
        LogUtil.debug(LOGGER, "yearFrequency: " + yearFrequency);
        textView.setText(yearFrequency);
    }

    @Override
    public void onTransactionClick(String id, int transactionType, int index) {
        // Ignores an index past the end of the list, so a callback can't read a row that is no
        // longer there.
        if (transactions == null || transactions.size() <= index) {
            return;
        }
        // Type 4 rows open the bill notification detail by item id, with the notification type
        // string. Other types open the transaction detail with the row object itself.
        if (transactionType == 4) {
            if (transactionType == 4) {
                try {
                    String notificationType = TimelyBillsApplication.getAppContext().getString(R.string.billNotification_found);
                    Intent intent = new Intent(getActivity(), BillNotificationDetailActivity.class);
                    intent.putExtra("item_id", id);
                    if (notificationType != null) {
                        intent.putExtra("billNotification_type", notificationType);
                    }
                    startActivity(intent);
                } catch (Exception ex) {
                    LogUtil.error(LOGGER, "onListItemClick()...unknown exception.", ex);
                }
            }
            return;
        } else {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("caller_activity", ReportTransactionListActivity.class.getName());
                // The row is cast to Serializable to travel in the Intent, together with this
                // activity's class name as the caller and the report's date range.
                intent.putExtra("transaction_obj", (Serializable) transactions.get(index));
                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
                startActivity(intent);
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "onListItemClick()...unknown exception.", ex);
            }
        }
    }
}
