/*
 * Summarises one period's transactions of one type per account, as a sorted list and a pie chart.
 * Type 1 is the default; type 2 switches the title, analytics event and download message to
 * income. loadData queries TransactionQueryService for the date model's range and groups the
 * results by account id into accountTransactions. bindAdapter sums each group into a
 * MerchantExpenseItem row and sorts the rows, then buildPieChart draws one slice per row. The
 * load-and-bind pair runs from onCreateView and again on each TransactionRefreshEvent that asks
 * for it; tapping a row opens that account's transactions in a TransactionBottomSheetDialog.
 */
package in.dortavik.timelybills.expensemanager.spending;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import app.util.AccountUtils;
import util.AnalyticsTracker;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.ReportDownloader;
import app.util.SubscriptionUtils;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.cashflow.CashflowDateModel;

import app.events.TransactionRefreshEvent;

import app.model.MerchantExpenseItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.reports.transactionreport.MerchantExpenseAdapter;
import in.dortavik.timelybills.view.ShowConfirmMessageBottomSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class SpendingInsightsAccountFragment extends AbstractFragmentV4 implements MerchantExpenseAdapter.ItemClickListener {
    private static final Logger logger = LoggerFactory.getLogger(SpendingInsightsAccountFragment.class);

    private CashflowDateModel dateFreqModel;
    /**
     * Stays 1 unless "transaction_type" is present in the arguments. Both the title choice and the
     * download message check for 2.
     */
    private int transactionType = 1;
    private FilterModel filterModel;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView titleView;
    private PieChart pieChart;
    private TextView totalView;
    private View firstDivider;
    private View secondDivider;
    private MerchantExpenseAdapter adapter;
    /**
     * A LinkedHashMap keeps accounts in the order the query first returned them, until bindAdapter
     * re-sorts the rows. Its keys are stored as row titles so onItemClick can look a group back
     * up.
     */
    private final LinkedHashMap<String, List<TransactionModel>> accountTransactions = new LinkedHashMap<>();
    /**
     * Shared by the adapter and the pie chart. It is cleared and refilled on every bindAdapter
     * call, so slice order always follows row order.
     */
    private final ArrayList<MerchantExpenseItem> accountRows = new ArrayList<>();

    private ImageView infoIcon;

    public SpendingInsightsAccountFragment() {
    }

    public static SpendingInsightsAccountFragment newInstance(CashflowDateModel cashflowDateModel, Integer type, FilterModel filterModel) {
        SpendingInsightsAccountFragment fragment = new SpendingInsightsAccountFragment();
        Bundle args = new Bundle();
        if (cashflowDateModel != null) {
            args.putSerializable("custom_date_freq_model", cashflowDateModel);
        }
        if (type != null) {
            args.putInt("transaction_type", type);
        }
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the map first, so a null date model leaves it empty and bindAdapter shows the empty
     * layout. An exception part-way through leaves the groups filled so far.
     */
    private void loadData() {
        try {
            accountTransactions.clear();
            if (dateFreqModel == null) {
                return;
            }
            Date startDate = dateFreqModel.getStartDate();
            Date endDate = dateFreqModel.getEndDate();
            List<TransactionModel> transactions = TransactionQueryService.getInstance().getTransactionsForMonthAndCategory2(
                    transactionType, startDate, endDate, null,
                    false, false, filterModel
            );

            for (TransactionModel transaction : transactions) {
                String accountId = transaction.getAccountId();
                // Transactions with no account id are grouped under the empty-string key;
                // onItemClick maps a null title to the same key.
                if (accountId == null) {
                    accountId = "";
                }
                List<TransactionModel> bucketTransactions = accountTransactions.get(accountId);
                if (bucketTransactions == null) {
                    bucketTransactions = new ArrayList<>();
                    accountTransactions.put(accountId, bucketTransactions);
                }
                bucketTransactions.add(transaction);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadData()...exception", e);
        }
    }


    /**
     * For each group, sums the non-null amounts and keeps the last transaction that had one. For
     * example, amounts 10.5, null and 4.5 give a row amount of 15.0 and a status count of 3,
     * because the count uses the group size including the null. total adds up every row amount.
     */
    private void bindAdapter() {
        try {
            accountRows.clear();

            double total = 0;
            for (Map.Entry<String, List<TransactionModel>> entry : accountTransactions.entrySet()) {
                double amount = 0;
                TransactionModel  lastTransaction = null;
                for (TransactionModel transaction : entry.getValue()) {
                    if (transaction.getAmount() != null) {
                        amount += transaction.getAmount().doubleValue();
                        lastTransaction = transaction;
                    }
                }
                total += amount;
                String accountId = entry.getKey();

                // The account is resolved from the last transaction with an amount. If a group has
                // no amounts at all, this is null, so the row gets the "unknown" label, no
                // account, and sorts to the end.
                AccountModel accountModel = resolveAccountModel2(lastTransaction);
                String accountLabel = getResources().getString(R.string.unknown);
                if (accountModel != null) {
                    accountLabel = AccountUtils.getNameOrType(accountModel);
                }

                MerchantExpenseItem item = new MerchantExpenseItem();
                // The title carries the map key, not a display name; the readable label goes into
                // the note, which onItemClick also uses as the dialog title.
                item.setTitle(accountId);
                item.setNote(accountLabel);
                item.setAmount(amount);
                item.setType(1);
                item.setStatus(entry.getValue().size());
                // A fresh random colour is stored in the description on every bind, so slice
                // colours change after each refresh. buildPieChart reads the colour back from this
                // field.
                item.setDescription(ChartUtils.randomHexColor());

                if (accountModel != null) {
                    item.setAccount(accountModel);
                }
                accountRows.add(item);
            }

            // Rows without a known account go last, the rest by descending amount
            Collections.sort(accountRows, (a, b) -> {
                boolean aUnknown = a.getAccount() == null;
                boolean bUnknown = b.getAccount() == null;
                if (aUnknown && !bUnknown) {
                    return 1;
                }
                if (!aUnknown && bUnknown) {
                    return -1;
                }
                return Double.compare(b.getAmount(), a.getAmount());
            });

            // Even when there are no rows, the total text is still set, to the formatted zero, so
            // an old value from a previous bind is not left showing.
            if (accountRows.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                if (infoIcon != null) {
                    infoIcon.setVisibility(View.GONE);
                }
                if (pieChart != null) {
                    pieChart.clear();
                }
                if (totalView != null) {
                    totalView.setText(CurrencyFormatter.formatCurrencyAmountDecimal(total, CurrencyFormatter.getDefaultCurrencyCode()));
                }
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.VISIBLE);
            }

            // Rebuilt on each bind so the adapter gets the current rows and the new total.
            adapter = new MerchantExpenseAdapter(getActivity(), R.layout.cashflow_list_item, this, accountRows, true, total, true);
            recyclerView.setAdapter(adapter);

            buildPieChart(total);

        } catch (Exception e) {
            LogUtil.error(logger, "bindAdapter()...exception", e);
        }
    }

    /**
     * Slices follow the sorted row order. The colours list is filled in the same loop, so each
     * colour stays at the same index as its entry.
     */
    private void buildPieChart(double total) {
        try {
            if (pieChart == null || accountRows.isEmpty()) {
                return;
            }
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (MerchantExpenseItem item : accountRows) {
                // When total is zero or negative, every row is skipped, which sets an empty data
                // set on the chart.
                if (item.getAmount() == null || total <= 0d) {
                    continue;
                }
                entries.add(new PieEntry(item.getAmount().floatValue()));
                colors.add(item.getDescription() != null ? ChartUtils.parseColorOrDefault(item.getDescription()) : ChartUtils.colorBlue);
            }

            PieDataSet set = new PieDataSet(entries, "");
            set.setColors(colors);
            set.setSliceSpace(2f);
            set.setSelectionShift(4f);
            set.setDrawIcons(false);

            String totalStr = CurrencyFormatter.formatCurrencyAmountDecimal(total, CurrencyFormatter.getDefaultCurrencyCode());
            if (totalView != null) {
                totalView.setText(totalStr);
            }

            PieData data = new PieData(set);
            pieChart.setData(data);

            pieChart.setDrawHoleEnabled(true);
            // In this chart library both radii are percentages of the pie radius, so 58 and 61
            // leave a 3 percent translucent ring around the hole.
            pieChart.setHoleRadius(58f);
            pieChart.setHoleColor(IconUtils.getCardBackgroundColor2(getActivity(), logger));
            pieChart.setTransparentCircleRadius(61f);
            pieChart.setDrawCenterText(false);
            pieChart.getLegend().setEnabled(false);
            Description desc = new Description();
            desc.setEnabled(false);
            pieChart.setDescription(desc);
            pieChart.setDrawEntryLabels(false);
            pieChart.setRotationEnabled(false);
            pieChart.setUsePercentValues(false);
            pieChart.animateY(600);
            pieChart.invalidate();
        } catch (Exception e) {
            LogUtil.error(logger, "buildAccountPieChart()...exception", e);
        }
    }

    /**
     * Builds a composite account id from the transaction and looks it up in AccountDataManager. A
     * failed lookup is logged and treated the same as a missing account (null).
     */
    private AccountModel resolveAccountModel2(TransactionModel transaction) {
        if (transaction == null) {
            return null;
        }
        try {
            String accountId = AccountUtils.getCompositeAccountId(transaction);
            return AccountDataManager.getInstance().getAccountById(accountId);
        } catch (Exception e) {
            LogUtil.error(logger, "resolveAccountModel()...exception", e);
        }
        return null;
    }

    @Override
    public void onItemClick(MerchantExpenseItem item) {
        if (item == null) {
            return;
        }
        try {
            String key = item.getTitle();
            if (key == null) {
                key = "";
            }
            List<TransactionModel> transactions = accountTransactions.get(key);
            if (transactions == null || transactions.isEmpty()) {
                return;
            }
            // Falls back to the generic list title when the row has no label.
            String title = item.getNote() != null ? item.getNote() : getString(R.string.title_trnx_list);
            TransactionBottomSheetDialog dialog = TransactionBottomSheetDialog.newInstance(
                    title,
                    "",
                    transactions,
                    1,
                    null
            );
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } catch (Exception e) {
            LogUtil.error(logger, "onListItemClick()...exception", e);
        }
    }

    /**
     * Returns early only when an activity exists and the subscription check denies access; with no
     * activity attached, the check is skipped. The confirmation sheet's positive action starts
     * downloadChartReport2.
     */
    private void onDownloadClicked2(View view) {
        if (getActivity() != null && !SubscriptionUtils.canAccessDownloadReportExtra(getActivity())) {
            return;
        }
        int msgId = R.string.dialog_message_report_download;
        if (transactionType == 2) {
            msgId = R.string.dialog_message_report_income_download;
        }
        ShowConfirmMessageBottomSheet bottomSheet = new ShowConfirmMessageBottomSheet(getResources().getString(R.string.dialog_title_reminder_alert),
                getResources().getString(msgId), () -> {
            downloadChartReport2();
        });
        bottomSheet.show(getChildFragmentManager(), bottomSheet.getTag());
    }

    private void downloadChartReport2() {
        try {
            TaskResult downloadResultListener = new TaskResult() {
                public void onSuccess(Object object) {
                    onDownloadResult((Integer) object);
                }

                public void onError(ApiException exception) {
                    LogUtil.info(logger, "onDownloadClicked()...onError()..." + exception);
                }

                // Only a result code of 0 shows the success dialog; other codes are silently
                // ignored.
                public void onDownloadResult(Integer resultCode) {
                    if (resultCode == 0) {
                        showSuccessMessageDialog(getResources().getString(R.string.reportTitle), getResources().getString(R.string.reportDownload));
                    }
                }
            };
            ReportDownloader.requestReport(dateFreqModel, 3, transactionType, false, filterModel, downloadResultListener);
        } catch (Exception e) {
            LogUtil.info(logger, "downloadChartReport()...unknown exception.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked with containsKey, so any absent argument keeps its field default,
        // for example transactionType stays 1.
        if (getArguments() != null) {
            if (getArguments().containsKey("custom_date_freq_model")) {
                dateFreqModel = (CashflowDateModel) getArguments().getSerializable("custom_date_freq_model");
            }
            if (getArguments().containsKey("transaction_type")) {
                transactionType = getArguments().getInt("transaction_type", 1);
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }
        }
        // Chosen after the arguments are read so the event matches the final transaction type.
        String event = "Insight-Report-Spending-Account";
        if (transactionType == 2) {
            event = "Insight-Report-Income-Account";
        }
        AnalyticsTracker.trackView2(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data loading and binding run synchronously here on the calling thread, once all view
        // fields are bound.
        View view = inflater.inflate(R.layout.fragment_insight_account_card_list, container, false);
        try {
            emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
            titleView = (TextView) view.findViewById(R.id.tv_header_title);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
            pieChart = (PieChart) view.findViewById(R.id.pie_chart);
            totalView = (TextView) view.findViewById(R.id.tv_total_value);
            firstDivider = view.findViewById(R.id.divider_1);
            secondDivider = view.findViewById(R.id.divider_2);
            infoIcon = (ImageView) view.findViewById(R.id.icon_info);

            if (infoIcon != null) {
                infoIcon.setOnClickListener(v -> onDownloadClicked2(v));
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            if (titleView != null) {
                if (transactionType == 2) {
                    titleView.setText(R.string.title_account_incomes);
                } else {
                    // For the expense title a missing date model falls back to the current date,
                    // so loading and binding still run.
                    Date now = DateUtils.now();
                    Date startDate = dateFreqModel != null ? dateFreqModel.getStartDate() : now;
                    // A start date that falls on the first of the month is normalised with
                    // startOfMonth before being formatted into the title.
                    if (DateUtils.dayOfMonth(startDate) == 1) {
                        startDate = DateUtils.startOfMonth(startDate);
                    }
                    titleView.setText(getResources().getString(R.string.title_total_account_expense, DateUtils.formatMonthSmart(startDate)));

                }
            }

            // loadData must come first because bindAdapter reads the map it fills.
            loadData();
            bindAdapter();

        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...exception", e);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Registration happens in onStart but removal only here, so refresh events are still
        // received while the fragment is stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a second register call when onStart runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onTransactionRefreshNeeded(TransactionRefreshEvent event) {
        // Events whose flag is false are ignored. Otherwise both collections are cleared and
        // rebuilt through the same load-and-bind order used in onCreateView.
        if (event.isRefreshedNeeded()) {
            accountTransactions.clear();
            accountRows.clear();
            loadData();
            bindAdapter();
        }
    }


}
