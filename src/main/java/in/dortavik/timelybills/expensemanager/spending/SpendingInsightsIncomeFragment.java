/*
 * Lists income totals per category for one date range, and lets the user open a category's
 * transactions or request a report download. onCreate reads the range, filter and transaction type
 * from the arguments. onCreateView loads the totals through getExpenseDS() and then builds the
 * adapter, so those two calls must stay in that order. Tapping a category queries its transactions
 * with the same range and filter and shows them in a bottom sheet. Tapping a transaction opens a
 * detail screen, and tapping the header asks for confirmation before a download request. The
 * fragment itself serves as the item, header and transaction listener.
 */
package in.dortavik.timelybills.expensemanager.spending;

import app.category.chart.CategoryListAdapter;

import exception.ApiException;

import app.log.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.ExpenseInsights;
import app.util.SubscriptionUtils;
import app.util.ReportDownloader;
import app.util.Tracer;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryIncomeData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryTransactionData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.view.ShowConfirmMessageBottomSheet;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.adapter.TransactionAdapter;

import app.alerts.TransactionQueryService;

public class SpendingInsightsIncomeFragment extends AbstractFragmentV4 implements CategoryListAdapter.OnItemClickListener, CategoryListAdapter.OnHeaderTapListener, TransactionAdapter.OnTransactionClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(SpendingInsightsIncomeFragment.class);


    /**
     * Maps CategoryModel keys to Double amounts. Rows follow the iteration order of the map
     * returned by sumIncomesByCategory.
     */
    protected LinkedHashMap categoryAmounts;
    /**
     * Sum of the amounts from rows that have both a category id and an amount. It is passed to the
     * adapter as the total.
     */
    protected Double totalAmount;
    /**
     * Together with startDate, holds the range bounds captured at load time. They are used when a
     * category is tapped.
     */
    private Date endDate;
    private Date startDate;
    private RecyclerView recyclerView;
    protected CategoryListAdapter adapter = null;
    private TransactionAdapter.OnTransactionClickListener categoryListener;
    private LinearLayout emptyView;
    /**
     * Filled from categoryAmounts when the adapter is built. On a category tap it is replaced by
     * the list the adapter supplies.
     */
    private List categoryTransactions;
    private int transactionType;
    private CashflowDateModel customDateFreq;

    private FilterModel filterModel;

    public SpendingInsightsIncomeFragment() {
        super();
        // Starting with an empty map and a zero total means a failed load leads to the empty view
        // instead of null access.
        categoryAmounts = new LinkedHashMap();
        totalAmount = 0.0;
        adapter = null;
        // Used as the type when no "transaction_type" argument is given.
        transactionType = 2;
        categoryTransactions = new ArrayList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOG, "onCreate()...start ");

        Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Category");
        AnalyticsLogger.logScreenView(
                requireActivity(),
                "Spending_Income_Android",
                this.getClass().getName()
        );
        AnalyticsTracker.trackView2("Insight-Report-Income-Category");

        categoryListener = this;

        if (getArguments() != null) {
            if (getArguments().containsKey("custom_date_freq_model"))
                customDateFreq = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }
            if (getArguments().containsKey("transaction_type")) {

                transactionType = getArguments().getInt("transaction_type", 2);
            }

        }



    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        LogUtil.info(LOG, "onCreateView()...start ");


        View view = inflater.inflate(R.layout.fragment_spending_insights_income, container, false);
        try {
            emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(layoutManager);

            // Must run before the adapter is built, because the adapter reads categoryAmounts and
            // totalAmount.
            loadCategoryExpenseData4();
            setCategoryExpenseAdapter3();

        } catch (Exception e) {
            LogUtil.error(LOG, "onCreateView()...unknown exception ", e);
        }

        return view;
    }
    /**
     * Asks ReportDownloader for a report of this range and filter, passing fixed 1, 2 and false.
     * The handler converts success data to an Integer. Errors are only logged.
     */
    private void downloadChartReport4() {
        try {

            TaskResult responseHandler = new TaskResult() {
                public void onResult(final Integer response) {
                    // Only a result of 0 shows the "download started" message. Other codes are
                    // ignored.
                    if (response == 0) {
                        showSuccessMessageDialog(getResources().getString(R.string.label_download_started)
                                , getResources().getString(R.string.message_report_download_started));
                    }
                }


                @Override
                public void onError(ApiException e) {
                    LogUtil.info(LOG,"onDownloadClicked()...onError()..." + e);
                }
                @Override
                public void onSuccess(Object data) {
                    onResult((Integer)data);
                }
            };
            ReportDownloader.requestReport(customDateFreq,1,2, false, filterModel,responseHandler);

        } catch (Exception e) {
            LogUtil.info(LOG, "downloadChartReport()...unknown exception.");
        }
    }

    @Override
    public void onHeaderTap() {
        LogUtil.info(LOG, "onDownloadClicked()...start");
        // Returns silently when an activity is attached but access is denied. With no activity
        // attached, the check is skipped.
        if (getActivity() != null && !SubscriptionUtils.canAccessDownloadReportExtra(getActivity())) {
            return;
        }
        // The download runs only from the confirm action of this sheet.
        ShowConfirmMessageBottomSheet fragment = new ShowConfirmMessageBottomSheet(getResources().getString(R.string.label_confirm_change)
                , getResources().getString(R.string.message_download_report)
        , ()->downloadChartReport4());
        fragment.show(getChildFragmentManager(), fragment.getTag());

    }
    private void loadCategoryExpenseData4() {
        LogUtil.info(LOG, "loadCategoryExpenseData()...start");
        try {
            // Reset so that a reload does not add onto earlier totals.
            totalAmount = 0.0;
            categoryAmounts = new LinkedHashMap();

            // A null range throws here. The exception is caught below, leaving empty totals, so
            // the empty view is shown.
            Date startDateParam = this.customDateFreq.getStartDate();
            Date endDateParam = this.customDateFreq.getEndDate();
            startDate = startDateParam;
            endDate = endDateParam;
            List modelList = getExpenseDS().getMonthIncomeByCategory2(startDateParam, endDateParam, false, filterModel);

            // A null or empty result leaves the map empty, so the adapter step shows the empty
            // view.
            if (modelList != null && modelList.size() > 0) {

                Iterator iterator = modelList.iterator();

                while (iterator.hasNext()) {
                    CategoryIncomeData model = (CategoryIncomeData) iterator.next();
                    // Rows lacking a category id or an amount are left out of the total.
                    if (model != null && model.getCategoryId() != null && model.getAmount() != null) {
                        // Each amount is added at double precision, so the total matches the sum
                        // of the category amounts.
                        totalAmount = totalAmount + model.getAmount().doubleValue();
                    }
                }

                // Grouping is done by ExpenseInsights, and its map is copied into the fresh
                // categoryAmounts.
                Map amountsByCategory = ExpenseInsights.sumIncomesByCategory(modelList);
                categoryAmounts.putAll(amountsByCategory);

            }

        } catch (Exception e) {
            LogUtil.error(LOG, "loadCategoryExpenseData()...unknown exception ", e);
        }

    }

    private void setCategoryExpenseAdapter3() {
        LogUtil.info(LOG, "setCategoryExpenseAdapter()...start");
        try {
            Double total = totalAmount;

            // Cleared first so that repeated builds do not append duplicate rows.
            if (categoryTransactions != null) {
                categoryTransactions.clear();
            }

            if (categoryAmounts != null && categoryAmounts.size() > 0) {

                Set categories = categoryAmounts.keySet();
                for (Object key : categories) {
                    CategoryModel category = (CategoryModel) key;
                    // A key whose amount is null gets no row, but it stays in the map handed to
                    // the adapter.
                    Double amount = (Double) categoryAmounts.get(category);
                    if (amount != null) {
                        CategoryTransactionData transactionData = new CategoryTransactionData();
                        transactionData.setCategory(category);
                        transactionData.setAmount(amount);
                        categoryTransactions.add(transactionData);
                    }
                }
                // `this` is passed twice because the fragment implements both adapter listener
                // interfaces.
                adapter = new CategoryListAdapter(
                        getActivity(),
                        transactionType,
                        categoryAmounts,
                        categoryTransactions,
                        total,
                        true,
                        true,
                        this,
                        this
                );

                if(recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }


                recyclerView.clearOnScrollListeners();

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                // Shown when there are no category totals to list.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setCategoryExpenseAdapter()...unknown exception.", e);
        }

    }
    /**
     * Same argument pattern as the host. If all parameters are null, no arguments are set, so the
     * type stays 2 and the range is null, and the load then falls back to the empty view.
     */
    public static SpendingInsightsIncomeFragment newInstance( CashflowDateModel customDateFreq, FilterModel filterModel, Integer transactionType
    ) {
        SpendingInsightsIncomeFragment fragment = new SpendingInsightsIncomeFragment();
        Bundle args = new Bundle();


        if (customDateFreq != null) {
            args.putSerializable("custom_date_freq_model", customDateFreq);
        }
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        if (transactionType != null) {
            args.putInt("transaction_type", transactionType);
        }

        if (args.size() > 0) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onTransactionClick(CategoryListAdapter.TransactionViewHolder holder, List items, int categoryIndex) {

        LogUtil.info(LOG, "onCategoryListItemClick()...start ");
        categoryTransactions = items;
        // Positions above zero are shifted down by one. For example, position 1 maps to items[0]
        // and position 3 to items[2]. Position 0 also maps to items[0].
        if (categoryIndex > 0) {
            categoryIndex--;
        }

        // An index past the end of the list does nothing.
        if (categoryIndex < items.size()) {
            CategoryTransactionData model = (CategoryTransactionData) items.get(categoryIndex);
            Date fromDate = this.startDate;
            Date toDate = this.endDate;
            // Falls back to the range itself when no bounds were recorded at load time.
            if (startDate == null)
                fromDate = customDateFreq.getStartDate();

            if (toDate == null)
                toDate = customDateFreq.getEndDate();

            CategoryModel category = model.getCategory();
            if (category != null) {
                List categoryList = new ArrayList();
                categoryList.add(category.getId());
                // The query is limited to this one category id, with the same range and filter as
                // the list.
                List trList = TransactionQueryService.getInstance().getTransactionsForMonthAndCategory2(category.getType(), fromDate, toDate, categoryList, false, false, filterModel);
                // The sheet uses the category name as its title and an empty subtitle.
                openTrnxBottomSheet3(category.getName(), "", trList, category.getType());
            }

        }


    }

    @Override
    public void onTransactionClick(String itemId, int transactionType, int paymentStatus) {
        LogUtil.info(LOG, "onTransactionListItemClick()...start, itemId: " + itemId);
        if (itemId != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("item_id", itemId);
                // A null range throws here. The exception is caught and logged, and no screen
                // opens.
                if (customDateFreq.getStartDate() != null) {
                    intent.putExtra("date", customDateFreq.getStartDate());
                }
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.error(LOG, "onListItemClick()...unknown exception.", e);
            }
        }

    }

    private void openTrnxBottomSheet3(String title, String subTitle, List trnxList, Integer transactionType) {
        try {
            LogUtil.info(LOG, "openTrnxBottomSheet()...start");
            // A null or empty transaction list opens no sheet.
            if (trnxList != null && trnxList.size() > 0) {

                TransactionBottomSheetDialog bottomSheet = TransactionBottomSheetDialog.newInstance(title, subTitle, trnxList, transactionType, null);
                bottomSheet.show(getChildFragmentManager(), bottomSheet.getTag());
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "openTrnxBottomSheet()...unknown exception.", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the trace started in onCreate.
        Tracer.getInstance().stopTrace();
    }

    public interface ReportCallback {
    }


    protected static ReportCallback callback = new ReportCallback() {

    };
}
