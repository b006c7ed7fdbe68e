/*
 * Shows paid bills in a bottom sheet dialog that opens at 80% height and pages in more results as
 * the list is scrolled to its end. onCreate reads the cashflow model, title and filter from the
 * arguments. onViewCreated sizes the sheet and calls loadData, whose first-page callback stores
 * the list and builds the adapter through setupAdapter. The scroll listener added there calls
 * loadMoreData, which appends each next page to the same list object and redraws the adapter, with
 * page and moreDataExist as the shared paging state. Tapping a row opens the bill detail screen,
 * and the view-all action may rewind the stored sync time before running a full refresh.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.ui.binding.ListItemBinding3;

import app.common.listener.RefreshBillsTask;
import app.common.listener.TaskListener;

import app.log.LogUtil;

import app.billmanager.adapter.BillListAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.AnalyticsLogger;

import app.cashflow.CashflowDateModel;

import bills.BillItem;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.LoadBillsWrapper;
import in.dortavik.timelybills.asynchandler.LoadBillsAsyncHandler;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.List;

public class PaidBillBottomSheetFragment extends BottomSheetDialogFragment implements BillListAdapter.ItemSelectListener, BillListAdapter.FooterListener, TaskListener {
    private static final Logger LOG = LoggerFactory.getLogger(PaidBillBottomSheetFragment.class);

    private ListItemBinding3 binding;
    /**
     * Holds the same list object as bills once the first page loads, so pages appended later also
     * appear here.
     */
    private List billNotifications;
    private List bills;
    private String title;
    private CashflowDateModel cashflowData;
    private String billCategory;
    private BillListAdapter adapter;
    private FilterModel filterModel;
    /**
     * Index of the last page requested; loadData resets it to 0 and each loadMoreData request
     * raises it by one.
     */
    protected int page = 0;
    /**
     * Cleared before each next-page request and set again from the server result, so scroll
     * callbacks that arrive while a request is pending do not start another one.
     */
    protected boolean moreDataExist = true;
    protected boolean loadingMore = false;
    /**
     * False until the first onScrolled callback has run, so that callback only arms the flag and
     * cannot start a next-page load.
     */
    protected boolean canLoadMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Paid_Bills_Android", getClass().getName());
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TimelyBills_Theme_BottomSheetDialog);
        // Each key is read only when present, and any missing key leaves its field null; an
        // exception while reading is logged, not thrown.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("cashflowDataModel")) {
                    cashflowData = (CashflowDateModel) getArguments().getSerializable("cashflowDataModel");
                }
                if (getArguments().containsKey("title")) {
                    title = getArguments().getString("title");
                }
                if(getArguments().containsKey("filter_model")){
                    filterModel = getArguments().getParcelable("filter_model");
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "onCreate ...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListItemBinding3.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Darkens the screen behind the sheet to half strength; the window exists only once
            // the dialog is shown, hence the null checks.
            getDialog().getWindow().setDimAmount(0.5f);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The sheet view is looked up in the dialog, not in this fragment's own layout.
            View bottomSheet = getDialog().findViewById(R.id.bottomPaidBillSheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            // Making the sheet fill its parent lets the 0.8 half-expanded ratio below open it at
            // 80% of the parent's height.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.8f);

            // The paid category string picks which bills the loaders return and is also sent to
            // the detail screen.
            billCategory = TimelyBillsApplication.getAppContext().getString(R.string.bills_filter_type_paid);

            binding.footerText.setText(title);
            binding.iconFirst.setOnClickListener(this::onCloseClicked);
            loadData();

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception.", e);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void loadData() {

        LogUtil.info(LOG, "loadData()...start, page: " + page +" billCategorySelected " + billCategory);
        // Always starts again from the first page, so a reload replaces earlier results instead of
        // appending to them.
        page = 0;
        moreDataExist = true;
        try {
            // Changes the shared cashflow model, which loadMoreData later passes unchanged to the
            // next-page request.
            cashflowData.setPeriod(2);
            LoadBillsAsyncHandler handler = new LoadBillsAsyncHandler();
            handler.loadBills(cashflowData, filterModel, billCategory, 2,
                    false, page, true, new TaskResult() {
                        public void onBillsLoaded(LoadBillsWrapper result) {
                            LogUtil.info(LOG, "getBillsData()...onSuccess "+ billCategory);
                            // The list and adapter are replaced only when the result code equals
                            // 900; for any other code the previous list stays, but the progress
                            // indicator is hidden on every outcome, errors included.
                            if (result.getCode() == 900) {
                                bills = result.getResults();
                                billNotifications = bills;
                                moreDataExist = result.getMoreDataExist();
                                setupAdapter();
                            }
                            binding.progressIndicator.setVisibility(View.GONE);
                        }


                        @Override
                        public void onError(ApiException exception) {
                            binding.progressIndicator.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            onBillsLoaded((LoadBillsWrapper) result);
                        }
                    });
        } catch (Exception ex) {
            LogUtil.error(LOG, "loadData()...unknown exception:", ex);
        }
    }

    private void setupAdapter(){
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerList.setLayoutManager(layoutManager);

            // With no bills, an info message is shown in place of the list.
            if (bills == null || bills.isEmpty()) {
                binding.subtitleText.setText(R.string.dash_info);
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.recyclerList.setVisibility(View.GONE);
            } else {
                binding.recyclerList.setVisibility(View.VISIBLE);
                binding.contentContainer.setVisibility(View.GONE);
               // The adapter is built once; later loads give it the new list and redraw all rows.
               if(adapter == null){
                   adapter = new BillListAdapter(requireContext(), false, bills, filterModel, 1, false, false,this, null, null);
                   binding.recyclerList.setAdapter(adapter);
               }else {
                   adapter.setItems(bills);
                   adapter.notifyDataSetChanged();
               }

            }

            binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (canLoadMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Fires when the last item is on screen: for example 5 visible rows
                        // starting at position 15 of 20 gives 15 + 5 = 20 >= 20, so the next page
                        // is requested.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            loadMoreData();
                        }
                    }
                    canLoadMore = true;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                }
            });
        } catch (Exception ex) {
            LogUtil.error(LOG, "setAdapter()...unknown exception.", ex);
        }
    }

    @Override
    public void onViewAllClicked() {

        try {
            // if the last bill's due date is before the last synced server time, move the synced time back to it,
            // so that the refresh loads data from the server again.
            if (billNotifications != null && !billNotifications.isEmpty()) {
                // Uses the last row currently loaded, including rows appended by loadMoreData.
                BillNotificationModel lastBill = ((BillItem) billNotifications.get(billNotifications.size() - 1)).getBill();
                SharedPreferences spf = TimelyBillsApplication.getPreferences();
                if (spf != null) {
                    String lastSyncedDateStr = spf.getString("lastTransactionSyncServerTime", null);
                    if(lastBill.getBillDueDate() != null){
                        // The stored time is rewound only when it is a non-empty string and the
                        // bill is due earlier than it; an equal or later due date leaves it as is.
                        if (lastSyncedDateStr != null && !lastSyncedDateStr.isEmpty() && lastBill.getBillDueDate().getTime() < DateUtils.parseIsoStrict(lastSyncedDateStr).getTime()) {

                            // commit() writes synchronously, so the rewound time is stored before
                            // the refresh task below is created.
                            spf.edit().putString("lastTransactionSyncServerTime", DateUtils.formatIsoUtc(lastBill.getBillDueDate())).commit();
                        }
                    }
                }

                // The refresh runs only when at least one bill is loaded; it shows a wait message,
                // requests a reset and reports back to this fragment.
                RefreshBillsTask syncTransactionTask = new RefreshBillsTask(getActivity());
                syncTransactionTask.setMessage(getResources().getString(R.string.message_please_wait));
                syncTransactionTask.setShowProgress(true);
                syncTransactionTask.resetRequested = Boolean.TRUE;
                syncTransactionTask.listener = this;
                syncTransactionTask.execute();
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "onRefreshClick()...unknown exception.", ex);
        }
    }

    @Override
    public void asyncTaskCompleted(int taskId) {

    }

    @Override
    public void onItemChecked(String itemId, int position) {

        // Opens the detail screen for the chosen bill; the bill type extra is added only when the
        // category is set, which onViewCreated does before any list is shown.
        Intent intent = new Intent(getActivity(), BillNotificationDetailActivity.class);
        intent.putExtra("item_id", itemId);
        if (billCategory != null) {
            intent.putExtra("billNotification_type", billCategory);
        }

        startActivity(intent);
    }

    public void loadMoreData() {
        LogUtil.info(LOG, "loadMoreData()...start "+ billCategory);
        loadingMore = true;
        try {

            // With no further data reported, the call does nothing except set and clear
            // loadingMore.
            if (moreDataExist) {
                // Cleared before the request so that further scroll callbacks cannot ask for the
                // same page twice; only a result sets it again, so after onError no further page
                // is requested.
                moreDataExist = false;
                page = page + 1;
                BillItem lastBillFetched = null;
                if (bills != null && bills.size() > 0) {
                    // The last loaded bill is passed with the page number to the next-page
                    // request; it stays null when no bills are loaded.
                    lastBillFetched = (BillItem) bills.get((bills.size() - 1));
                }

                LoadBillsAsyncHandler handler = new LoadBillsAsyncHandler();
                handler.loadMoreBills(cashflowData, filterModel, billCategory, 2, false,
                        lastBillFetched, page,true, new TaskResult() {
                            public void onBillsLoaded(LoadBillsWrapper result) {
                                if (result.getCode() == 900) {
                                    moreDataExist = result.getMoreDataExist();

                                    // New rows go into the same list that the adapter and
                                    // billNotifications hold, so one full redraw shows them.
                                    for (BillItem item : result.getResults()) {
                                        bills.add(item);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else
                                    moreDataExist = result.getMoreDataExist();

                            }

                            @Override
                            public void onError(ApiException exception) {

                            }

                            @Override
                            public void onSuccess(Object result) {
                                onBillsLoaded((LoadBillsWrapper) result);
                            }
                        });

            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "loadMoreData()...unknown exception:", ex);
        } finally {
            // Cleared as soon as the request has been started, not when its result arrives.
            loadingMore = false;
        }
    }
}
