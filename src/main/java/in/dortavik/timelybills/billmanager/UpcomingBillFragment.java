package in.dortavik.timelybills.billmanager;

import databinding.UpcomingBillBinding;

import app.log.LogUtil;

import app.billmanager.adapter.BillListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.CurrencyFormatter;
import app.util.Tracer;

import app.bill.BillService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import exception.ApiException;

import app.cashflow.CashflowDateModel;

import bills.BillItem;

import app.bills.BillGrouper;
import bills.OverdueBillsEvent;

import app.events.BillUpdated;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AsyncRequestHandler;
import in.dortavik.timelybills.asynchandler.BillMarkPaidAsyncHandler;
import in.dortavik.timelybills.asynchandler.DeleteBillNotificationAsyncHandler;
import in.dortavik.timelybills.asynchandler.LoadBillsAsyncHandler;
import in.dortavik.timelybills.asynchandler.RecurringBillAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.LoadBillsWrapper;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.OverdueBillBottomSheetFragment;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.network.model.ProposedRecurringBillsResponse;
import in.dortavik.timelybills.proposedbills.bottomsheet.ProposedBillsBottomDialog;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that loads and displays “Upcoming Bills” information.
 *
 * <p>Extends {@link AbstractBillFragmentV4}. This class implements the concrete logic for data loading,
 * adapter handling, overdue sheet integration, and item interaction specific to upcoming bills.</p>
 */
public class UpcomingBillFragment extends AbstractBillFragmentV4 implements
        BillListAdapter.ItemSelectListener, BillListAdapter.BillOpenListener,
        BillListAdapter.SearchListener, BillListAdapter.SummaryListener,
        OverdueBillBottomSheetFragment.OverdueBillDetailListener {
    private static final Logger logger = LoggerFactory.getLogger(UpcomingBillFragment.class);
    private UpcomingBillBinding binding;

    // adapter for displaying list of bills
    private BillListAdapter adapter;

    // model for custom filter selected/applied
    private FilterModel filterModel;
    // list of selected bills
    private ArrayList<BillNotificationModel> selectedBills = new ArrayList<>();
    protected int selectedCount = 0;

    // billCategory selected
    private String billCategory;
    // cashflow data model passed in the arguments
    private CashflowDateModel cashflowData;

    // activity
    private Activity activity = null;

    // shared preferences
    private SharedPreferences preferences;

    // indicate includes insights/suggestions cards or not
    private boolean showInsights = true;

    private boolean hasBills;
    private OverdueBillBottomSheetFragment overdueSheet;
    private boolean openOverdueTab;

    // bills currently shown in the list
    private List billList;
    // state of the switch in the mark-as-paid dialog
    private boolean markAsPaid;
    // pagination scroll listener currently attached to the list
    private RecyclerView.OnScrollListener scrollListener;

    // pagination state
    protected int page = 0;
    protected boolean hasMoreData = true;
    protected boolean loadingMore = false;
    protected boolean scrolled = false;

    // whether a search is active, and its term
    private boolean searching = false;
    private String searchedTerm = null;

    // option menu items
    protected MenuItem markPaidItem = null;
    protected MenuItem deleteItem = null;
    protected MenuItem searchItem = null;
    protected MenuItem filterItem = null;

    /**
     * Called by the framework when the fragment is first created.
     * Extracts arguments such as {@link CashflowDateModel}, {@link FilterModel},
     * and whether the fragment should open with the overdue tab active.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        Tracer.getInstance().startTrace("TRACER_Upcoming_Bills");
        AnalyticsLogger.logScreenView(requireActivity(), "Upcoming_Bills_Android", getClass().getName());
        AnalyticsTracker.trackView2("Bills-Upcoming");
        try {
            if (getArguments() != null) {
                // Get cashflowData model passed in the arguments
                if (getArguments().containsKey("cashflowDataModel")) {
                    this.cashflowData = (CashflowDateModel) getArguments().getSerializable("cashflowDataModel");
                }
                if (getArguments().containsKey("filter_model")) {
                    filterModel = getArguments().getParcelable("filter_model");
                }
                if (getArguments().containsKey("is_overdue_tab")) {
                    openOverdueTab = getArguments().getBoolean("is_overdue_tab");
                }
            }
            // Get shared preferences
            preferences = TimelyBillsApplication.s();
            if (preferences != null) {
                showInsights = preferences.getBoolean("enable_bills_increase_insights", true);
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onCreate()...parsing exception ", ex);
        }
    }

    /**
     * Creates and inflates the fragment’s UI using ViewBinding.
     *
     * @return The root view of the Upcoming Bills layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UpcomingBillBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * <p>Performs initial data setup, loads proposed bill cards, configures click listeners,
     * and begins loading upcoming bills.</p>
     *
     * @param view               The created view hierarchy.
     * @param savedInstanceState The saved instance state from a previous configuration.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            this.billCategory = TimelyBillsApplication.f().getString(R.string.str_bill_mode_home);

            // Initialize proposed bills layout
            binding.proposedBillsLayout.setVisibility(View.GONE);
            binding.proposedBillsLayout.setOnClickListener(v -> {
                ProposedBillsBottomDialog dialog =
                        ProposedBillsBottomDialog.Companion.newInstance("PLAID");
                dialog.setListener(createdBill -> {
                    LogUtil.info(logger,
                            "onBillsModified()...billCreated: " + createdBill +
                                    ", refreshing proposed bills layout");
                    if (createdBill) {
                        LogUtil.info(logger,
                                "onBillsModified()...posting BillUpdated event to refresh UI");
                        EventBus.getDefault().post(new BillUpdated(true));
                    }
                    checkAndShowProposedBills();
                });
                dialog.show(getParentFragmentManager(), dialog.getTag());
            });
            checkAndShowProposedBills();

            // load data
            loadData();

            if (openOverdueTab) {
                showOverdueSheet();
            }

        } catch (Exception ex) {
            LogUtil.error(logger, "onViewCreated()...unknown exception.", ex);
        }
    }

    /**
     * Stops tracing when the view hierarchy is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tracer.getInstance().stopTrace();
    }

    /**
     * Refreshes the bill list when the parent {@link AbstractBillFragmentV4} requests a refresh.
     */
    @Override
    protected void refreshBills() {
        // While a search is shown, a refresh (such as a sync's end) runs the search again.
        if (searching) {
            doSearch(searchedTerm);
        } else {
            loadData();
        }
    }

    /**
     * Loads more bills when pagination is enabled and the user scrolls to the end of the list.
     */
    public void loadMoreData() {
        LogUtil.info(logger, "loadMoreData()...start " + billCategory);
        loadingMore = true;
        try {
            if (hasMoreData) {
                // Cleared before the request so a second scroll event cannot start another page
                // load while this one is pending; it is set again only from the result's
                // moreDataExist flag, so after an error it stays false and no further pages load
                // until loadData() resets it.
                hasMoreData = false;
                // The page number advances before the request and is not rolled back if the
                // request fails.
                page++;

                BillItem lastBill = null;
                // The last loaded bill is passed as the cursor for the next page; with an empty or
                // null list it stays null.
                if (billList != null && billList.size() > 0) {
                    lastBill = (BillItem) billList.get(billList.size() - 1);
                }

                // load bills
                LoadBillsAsyncHandler handler = new LoadBillsAsyncHandler();
                handler.loadMoreBills(cashflowData,
                        filterModel,
                        billCategory,
                        1,
                        true,
                        lastBill,
                        page,
                        false,
                        new TaskResult<LoadBillsWrapper>() {
                            @Override
                            public void onSuccess(LoadBillsWrapper bills) {
                                LogUtil.info(logger, "loadMoreBillsPageDBForJava()...onSuccess " + billCategory);
                                if (bills.getCode() == 900) {
                                    hasMoreData = bills.getMoreDataExist();
                                    for (BillItem item : bills.getResults()) {
                                        // Results are appended to billList itself, so billList
                                        // must already hold a mutable list from a successful
                                        // loadData() before a page result arrives.
                                        billList.add(item);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    hasMoreData = bills.getMoreDataExist();
                                }

                            }

                            @Override
                            public void onError(@NonNull ApiException e) {
                                LogUtil.info(logger, "loadMoreBillsPageDBForJava()...onError " + billCategory);
                            }
                        });
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "loadMoreData()...unknown exception:", ex);
        } finally {
            // This runs as soon as the request is handed off, not when results arrive, so
            // loadingMore only spans the synchronous part of the call.
            loadingMore = false;
        }
    }

    /**
     * Main data fetch routine for Upcoming Bills.
     *
     * <p>Loads the first page of bills with the active filters and updates the adapter.</p>
     */
    private void loadData() {
        LogUtil.info(logger, "loadData()...start, page: " + page + "\nbillCategorySelected" + billCategory);
        // Every full load starts again from page 0 and re-enables paging; the page value logged
        // just above is the one left by the previous load.
        this.page = 0;
        hasMoreData = true;
        try {
            // cashflowData is dereferenced here without a null check; a fragment created without
            // "cashflowDataModel" throws, and the catch below only logs it, leaving the progress
            // indicator shown.
            cashflowData.setStatus(1);

            LoadBillsAsyncHandler handler = new LoadBillsAsyncHandler();
            handler.loadBills(cashflowData
                    , filterModel
                    , billCategory
                    , 1
                    , true, page
                    , false
                    , new TaskResult<LoadBillsWrapper>() {

                        @Override
                        public void onSuccess(LoadBillsWrapper billWrapper) {
                            LogUtil.info(logger, "getBillsData()...onSuccess " + billCategory);
                            // Only code 900 replaces the list and rebuilds the adapter; any other
                            // code keeps the old list but still hides the progress indicator.
                            // A load that ends after a search began leaves the search's rows.
                            if (billWrapper.getCode() == 900 && !searching) {
                                billList = billWrapper.getResults();

                                hasMoreData = billWrapper.getMoreDataExist();

                                LogUtil.info(logger, "loadData()...start adapter, page: " + page + "\nbillCategorySelected" + billCategory);

                                setupAdapter();
                            }
                            binding.progressIndicator.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(@NonNull ApiException e) {
                            LogUtil.info(logger, "getBillsData()...onError " + billCategory);
                            binding.progressIndicator.setVisibility(View.GONE);
                        }
                    }
            );
        } catch (Exception ex) {
            LogUtil.error(logger, "loadData()...unknown exception:", ex);
        }
    }

    /**
     * Creates a new instance of {@code UpcomingBillFragment} with the given cashflow and filter parameters.
     *
     * @param cashflowData Cashflow metadata.
     * @param filterModel  Current filter configuration.
     * @param openOverdue  Whether to open the overdue tab.
     * @return Fragment instance.
     */
    public static UpcomingBillFragment newInstance(CashflowDateModel cashflowData, FilterModel filterModel, Boolean openOverdue) {
        UpcomingBillFragment fragment = new UpcomingBillFragment();
        Bundle args = new Bundle();
        if (cashflowData != null) {
            args.putSerializable("cashflowDataModel", cashflowData);
        }
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        if (openOverdue != null) {
            args.putBoolean("is_overdue_tab", openOverdue);
        }
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets up or refreshes the list adapter and adds the pagination scroll listener.
     */
    private void setupAdapter() {
        try {
            LogUtil.info(logger, "setAdapter()...start billCategorySelected" + billCategory);
            // Check if any bills are overdue
            List overdueBills = BillService.getInstance()
                    .getBillNotifications2(TimelyBillsApplication.f().getString(R.string.bill_type_overdue), 0, filterModel);

            // hasBills means "overdue bills exist", not "the list has bills"; the summary header,
            // the header flags and the empty-state branch all depend on it.
            hasBills = (overdueBills != null && !overdueBills.isEmpty());
            // The badge is updated only when the parent is a BillNewViewPagerFragment; under any
            // other parent this step is skipped.
            if (getParentFragment() instanceof BillNewViewPagerFragment) {
                ((BillNewViewPagerFragment) getParentFragment()).setOverdueBadge2(hasBills);
            }

            // Set up LayoutManager for RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(layoutManager);

            // If bills exist, show RecyclerView
            if (billList != null && billList.size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);

                // The adapter is built once and reused afterwards, so later loads only swap items
                // and summary state instead of resetting the list position.
                if (adapter == null) { // First time initialization
                    adapter = new BillListAdapter(getActivity(), showInsights, billList, filterModel, 1, true, hasBills, this, this, this);
                    if (hasBills) {
                        adapter.setSummary(true, this);
                    }
                    binding.recyclerView.setAdapter(adapter);
                } else { // Avoid recreating adapter — only update data
                    adapter.setItems(billList);
                    if (hasBills) {
                        adapter.setSummary(true, this);
                    }
                    adapter.setShowSummary(hasBills);
                    adapter.notifyDataSetChanged();
                }

            } else { // If no bills, show empty layout

                // With no bills but with overdue bills, an empty list is installed so the recycler
                // still shows the overdue summary header above the empty message.
                if (hasBills) {
                    // Ensure header appears even when no bills exist
                    billList = new ArrayList<>();
                    if (adapter == null) {
                        adapter = new BillListAdapter(getActivity(), showInsights, billList, filterModel, 1, true, hasBills, this, this, this);
                        if (hasBills) {
                            adapter.setSummary(true, this);
                        }
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setItems(billList);
                        adapter.setSummary(true, this);
                        adapter.setShowSummary(hasBills);
                        adapter.notifyDataSetChanged();
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                }

                binding.emptyText.setText(R.string.str_no_bills_message);
                binding.emptyLayout.setVisibility(View.VISIBLE);
                // helpButton is made visible before the null check below, so that check does not
                // guard this call.
                binding.helpButton.setVisibility(View.VISIBLE);
                if (binding.helpButton != null) {
                    binding.helpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(UpcomingBillFragment.this.getActivity(), HelpSupportActivity.class);
                            startActivity(i);
                        }
                    });
                }
            }
            LogUtil.info(logger, "setAdapter()...middle billCategorySelected" + billCategory);
            setupSwipeActions();

            // Scroll listener for pagination
            if (scrollListener != null) {
                binding.recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Re-enable swipe actions once the user starts dragging
                        if (swipeController != null) {
                            swipeController.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The first onScrolled call is skipped because scrolled is still false; the
                    // flag is never reset here, so after that one skip every scroll event is
                    // checked. Paging is off while a search is active.
                    if (scrolled && !searching) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                        // Loads the next page once the last item is visible; for example, 10
                        // visible rows starting at position 40 with 50 items gives 10 + 40 >= 50.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loadMoreData();
                        }
                    }
                    scrolled = true;
                }
            };
            binding.recyclerView.addOnScrollListener(scrollListener);

            LogUtil.info(logger, "setAdapter()...exit billCategorySelected" + billCategory);

        } catch (Exception ex) {
            LogUtil.error(logger, "setAdapter()...unknown exception.", ex);
        }
    }


    @Override
    public void onItemChecked(String itemId, int position) {
        AnalyticsLogger.logUserAction(requireActivity(), "Upcoming_Bill_Item_Click", "VIEW_BILL_DETAIL");
        android.content.Intent intent =
                new android.content.Intent(getActivity(), BillNotificationDetailActivity.class);
        intent.putExtra("item_id", itemId);
        if (billCategory != null) {
            intent.putExtra("billNotification_type", billCategory);
        }
        startActivity(intent);
    }

    @Override
    protected BillListAdapter getListAdapter() {
        return adapter;
    }

    @Override
    protected String getListKey() {
        return billCategory;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding != null ? binding.recyclerView : null;
    }

    @Override
    public void onBillOpened(BillNotificationModel bill) {
        activity = getActivity();
        if (bill != null) {
            // Tapping a bill toggles its selection; selectedBills holds the same model objects, so
            // removal depends on the model's equality.
            if (bill.getSelected()) {
                bill.setSelected(Boolean.FALSE);
                selectedBills.remove(bill);
            } else {
                bill.setSelected(Boolean.TRUE);
                selectedBills.add(bill);
                // setSelectionMode is called again below with the same count whenever the
                // selection is non-empty.
                adapter.setSelectionMode(selectedBills.size());
            }
        }
        if (selectedBills != null && selectedBills.size() > 0) {
            selectedCount = selectedBills.size();
            adapter.setSelectionMode(selectedCount);
            // display menu
            showSelectionMenu();
            adapter.setHeaderFlags(false, false);

            // The summary total is the remaining unpaid amount of the selected bills (due minus
            // paid, nulls as 0); a negative total keeps the previous text.
            binding.summaryLayout.setVisibility(View.VISIBLE);
            double sum = selectedBills.stream().mapToDouble(item -> getRemainingAmount(item)).sum();
            if (sum >= 0) {
                binding.totalAmount.setText(CurrencyFormatter.formatAmountSymbolAuto(sum));
            }
            // Update the number in the ActionBar title
            ((AppStartupActivity) activity).setActionBarTitle(String.valueOf(selectedCount));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // When the last selected bill is deselected, the summary, header flags, menu and title
            // all return to their default state.
            binding.summaryLayout.setVisibility(View.GONE);
            selectedCount = selectedBills.size();
            adapter.setSelectionMode(0);
            adapter.setHeaderFlags(true, true);

            // show default menu
            showDefaultMenu();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles menu actions for “delete selected bills” and “mark as paid”.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_mark_paid) {
            if (selectedBills != null && selectedBills.size() > 0) {
                // show dialog for mark as paid
                showMarkPaidDialog(getContext(), selectedBills);
            }
        } else if (itemId == R.id.menu_delete) {
            if (selectedBills != null && selectedBills.size() > 0) {
                // show confirmation dialog for deleting bill
                showDeleteConfirmDialog(getContext(), selectedBills);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a dialog allowing the user to confirm or cancel marking selected bills as paid.
     *
     * @param context Context for layout inflation.
     * @param bills   List of bills to mark.
     */
    private void showMarkPaidDialog(Context context, List bills) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_mark_as_paid, null);

        new AlertDialog.Builder(context)
                .setView(dialogView)
                .setTitle(R.string.str_bill_mark_as_paid_label)
                .setPositiveButton(R.string.str_bill_mark_paid_btn_text, (dialog, which) -> {
                    BillMarkPaidAsyncHandler handler = new BillMarkPaidAsyncHandler();
                    Switch msgSwitch = dialogView.findViewById(R.id.switchShowMessage);
                    // The switch state is kept in a field and passed to the handler as its third
                    // argument.
                    if (msgSwitch.isChecked()) {
                        markAsPaid = true;
                    } else {
                        markAsPaid = false;
                    }
                    handler.syncBillList(bills, 1, markAsPaid, new TaskResult<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            // Successfully marked as paid
                            loadData();
                            showDefaultMenu();
                            // Clearing the shared selection list also clears the list passed to
                            // the handler, because it is the same object.
                            selectedBills.clear(); // Reset selection
                            selectedCount = 0;
                            binding.summaryLayout.setVisibility(View.GONE);
                            if (billList == null || billList.size() == 0) {
                                binding.emptyText.setText(R.string.str_bills_not_available_for_selected_criteria);
                                binding.emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (adapter != null) {
                                adapter.setItems(billList);
                                if (hasBills) {
                                    adapter.setHeaderFlags(true, true);
                                }
                                adapter.setSelectionMode(selectedCount);
                                adapter.notifyDataSetChanged();
                            }

                            // Dismiss the dialog
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Toast.makeText(context, R.string.str_bills_marked_as_paid, Toast.LENGTH_SHORT).show();
                            updateActivityIsViewUpdatedFlag(true);
                        }

                        @Override
                        public void onError(@NonNull ApiException exception) {
                            // Handle the error
                            dialog.dismiss();
                            displayErrorMessage(TimelyBillsApplication.f().getString(R.string.str_error_mark_bill_paid));
                        }
                    });

                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Initializes references to search, filter, delete, and mark-paid menu items
     * and shows the default menu, or the selection menu while bills are selected.
     *
     * @param menu The menu instance where items will be added.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        deleteItem = menu.findItem(R.id.menu_delete);
        markPaidItem = menu.findItem(R.id.menu_mark_paid);
        searchItem = menu.findItem(R.id.menu_search);
        filterItem = menu.findItem(R.id.menu_filter);

        // Each menu preparation (opening the overflow among them) keeps the items of the selection.
        if (selectedBills == null || selectedBills.isEmpty()) { // show default menu
            showDefaultMenu();
        } else {
            showSelectionMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Items are inflated here, but the references to them are taken in onPrepareOptionsMenu;
        // until then the show menu methods skip the null items.
        inflater.inflate(R.menu.menu_bills, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Creates and shows a confirmation dialog before deleting selected bills.
     * Handles both successful deletion and error fallback.
     *
     * @param context Context used to display the dialog.
     * @param bills   List of bills selected for deletion.
     */
    private void showDeleteConfirmDialog(Context context, List bills) {
        try {
            String headerMsg = context.getString(R.string.str_delete_bill_confirmation_message);
            // With more than one bill, the plural message is used and the count is filled into its
            // format argument.
            if (bills != null && bills.size() > 1) {
                headerMsg = String.format(context.getString(R.string.str_delete_multiple_bill_confirmation_message), bills.size());
            }

            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.str_delete_bill_confirmation))
                    .setMessage(headerMsg)
                    .setPositiveButton(R.string.str_bill_delete_label, (dialog, which) -> {
                        DeleteBillNotificationAsyncHandler handler = new DeleteBillNotificationAsyncHandler();
                        handler.deleteBills(bills, new TaskResult<Integer>() {
                            @Override
                            public void onSuccess(Integer billId) {
                                // Handle success
                                loadData();
                                showDefaultMenu();
                                // bills is the same list as selectedBills here, so this also
                                // clears the selection.
                                bills.clear(); // Reset selection
                                selectedCount = 0;
                                binding.summaryLayout.setVisibility(View.GONE);
                                if (billList == null || billList.size() == 0) {
                                    binding.emptyText.setText(R.string.str_bills_not_available_for_selected_criteria);
                                    binding.emptyLayout.setVisibility(View.VISIBLE);
                                }
                                if (adapter != null) {
                                    adapter.setSelectionMode(selectedCount);
                                    if (hasBills) {
                                        adapter.setHeaderFlags(true, true);
                                    }
                                    adapter.setItems(billList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Dismiss the dialog
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(@NonNull ApiException exception) {
                                dialog.dismiss();
                                displayErrorMessage(TimelyBillsApplication.f().getString(R.string.str_error_delete_bill));
                            }
                        });

                    })
                    .setNegativeButton(R.string.str_bill_notification_cancel_btn_label, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show();
        } catch (Throwable th) {
            LogUtil.error(logger, "showDeleteConfirmDialog()...unknown exception.", th);
            Toast.makeText(context, R.string.str_error_delete_bill, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores default search/filter menu state after exiting selection mode.
     */
    private void showDefaultMenu() {
        // Restore the normal action bar menu
        if (searchItem != null) searchItem.setVisible(true);
        if (filterItem != null) filterItem.setVisible(true);
        // Hide delete & mark paid options
        if (this.deleteItem != null) deleteItem.setVisible(false);
        if (markPaidItem != null) markPaidItem.setVisible(false);

        // Reset title
        if (activity != null) {
            ((AppStartupActivity) activity).setActionBarTitle(getString(R.string.nav_activity_upcoming));
        }
    }

    /**
     * Shows selection-only menu items (delete + mark paid) and hides search/filter.
     */
    private void showSelectionMenu() {
        if (searchItem != null) searchItem.setVisible(false);
        if (filterItem != null) filterItem.setVisible(false);
        if (deleteItem != null) deleteItem.setVisible(true);
        if (markPaidItem != null) markPaidItem.setVisible(true);
    }

    /**
     * Searches bills for the given term and shows the results in the list.
     *
     * @param searchTerm Keyword string.
     */
    private void doSearch(String searchTerm) {
        try {
            // Blank or whitespace-only terms do nothing here; onSearchChanged reloads instead on
            // an empty term.
            if (searchTerm != null && searchTerm.trim().length() > 0) {
                cashflowData.setStatus(1);

                // Search always uses the home bill mode string, not billCategory, which is applied
                // only in the filter step below.
                String billMode = TimelyBillsApplication.f().getString(R.string.str_bill_mode_home);
                RecurringBillAsyncHandler handler = new RecurringBillAsyncHandler();
                handler.searchBillsWithCallback(
                        billMode,
                        searchTerm,
                        false,
                        0,
                        new TaskResult<List>() {
                            private void refocusSearch() {
                                if (adapter != null) {
                                    adapter.refocusSearch();
                                }
                            }

                            @Override
                            public void onSuccess(List billNotificationList) {
                                // Clearing in place also empties the list the adapter currently
                                // holds. If the search returns nothing, billList stays as this
                                // cleared list.
                                if (billList != null && billList.size() > 0) {
                                    billList.clear();
                                }
                                if (billNotificationList != null && billNotificationList.size() > 0) {
                                    cashflowData.setStatus(1);
                                    // The raw search results are grouped into rows the same
                                    // way as the normal list.
                                    billList = BillGrouper.groupBills(
                                            billNotificationList,
                                            null,
                                            cashflowData,
                                            filterModel,
                                            billCategory,
                                            true
                                    );
                                }
                                if (adapter != null) {
                                    adapter.setItems(billList);
                                    adapter.notifyDataSetChanged();

                                    // Wait until UI renders and then re-focus
                                    new android.os.Handler().postDelayed(this::refocusSearch, 400);
                                }
                            }

                            @Override
                            public void onError(@NonNull ApiException e) {
                                if (billList != null && billList.size() > 0) {
                                    billList.clear();
                                }
                                if (adapter != null) {
                                    adapter.setItems(billList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                );
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "doSearch()...unknown exception ", ex);
        }
    }

    /**
     * Handles header click events (search box text-change/clear).
     * Supports incremental search or reload.
     */
    @Override
    public void onSearchChanged(Integer itemKey, String searchTerm) {
        LogUtil.info(logger, "onHeaderItemClick()...start, itemId: " + itemKey);
        // Key 8 is a text change in the search box, and key 9 clears it. A one-character term
        // starts no search and no reload, so the list keeps its current contents.
        if (itemKey != null && itemKey == 8) {
            if (searchTerm != null && searchTerm.length() > 1) {
                searching = true;
                searchedTerm = searchTerm;
                doSearch(searchTerm);
            } else if (searchTerm == null || searchTerm.length() == 0) {
                searching = false;
                loadData();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (itemKey != null && itemKey == 9) {
            searching = false;
            loadData();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            hideSoftInputKeypad(getActivity());
        }
    }


    /**
     * Refreshes the “Proposed Bills” section.
     */
    private void checkAndShowProposedBills() {
        try {
            // Check if user has any online accounts
            if (!AccountUtils.hasOnlineAccounts()) {
                LogUtil.info(logger, "checkAndShowProposedBills()...no online accounts present, hiding proposed bills layout");
                binding.proposedBillsLayout.setVisibility(View.GONE);
                return;
            }

            LogUtil.info(logger, "checkAndShowProposedBills()...online accounts present, fetching proposed bills");

            // Call API to get proposed bills for Plaid provider
            AsyncRequestHandler asyncHandler = new AsyncRequestHandler();
            asyncHandler.loadProposedBills("PLAID", new TaskResult<ProposedRecurringBillsResponse>() {
                @Override
                public void onSuccess(ProposedRecurringBillsResponse response) {
                    try {
                        if (response != null && response.getResults() != null && !response.getResults().isEmpty()) {
                            LogUtil.info(logger, "checkAndShowProposedBills()...found "
                                    + response.getResults().size() + " proposed bills, showing layout");
                            // The response may arrive after the fragment is detached, so the view
                            // is only touched while it is still added to an activity.
                            if (UpcomingBillFragment.this.isAdded() && UpcomingBillFragment.this.getActivity() != null) {
                                if (binding.proposedBillsLayout != null) {
                                    binding.proposedBillsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            LogUtil.info(logger, "checkAndShowProposedBills()...no proposed bills found, hiding layout");
                            if (UpcomingBillFragment.this.isAdded() && UpcomingBillFragment.this.getActivity() != null) {
                                if (binding.proposedBillsLayout != null) {
                                    binding.proposedBillsLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.error(logger, "checkAndShowProposedBills()...error processing result", ex);
                        if (UpcomingBillFragment.this.isAdded() && UpcomingBillFragment.this.getActivity() != null) {
                            if (binding.proposedBillsLayout != null) {
                                binding.proposedBillsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onError(@NonNull ApiException e) {
                    LogUtil.error(logger, "checkAndShowProposedBills()...API error", e);
                    // On error, hide the layout
                    if (UpcomingBillFragment.this.isAdded() && UpcomingBillFragment.this.getActivity() != null) {
                        if (binding.proposedBillsLayout != null) {
                            binding.proposedBillsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

        } catch (Exception ex) {
            LogUtil.error(logger, "checkAndShowProposedBills()...exception", ex);
            // Hide layout on exception
            if (UpcomingBillFragment.this.isAdded() && UpcomingBillFragment.this.getActivity() != null) {
                if (binding.proposedBillsLayout != null) {
                    binding.proposedBillsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives an {@link OverdueBillsEvent} from EventBus and handles it on the main thread.
     */
    @Subscribe
    public void onOverdueBillsUpdated(OverdueBillsEvent event) {
        try {
            LogUtil.debug(logger, "Start onOverdueBillsUpdated()");
            // Events are ignored unless they report overdue bills and the fragment is visible; the
            // work is then posted to the main thread because EventBus can deliver on the poster's
            // thread.
            if (event != null && event.hasOverdueBills() && getActivity() != null && isAdded() && isVisible()) {
                new Handler(Looper.getMainLooper()).post(() -> handleOverdueUpdate(event));
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onOverdueBillsUpdated()...unknown exception:", ex);
        }
    }

    /**
     * Marks the overdue bottom sheet to be shown again on the next resume.
     */
    @Override
    public void onBillDetailOpened() {
        // Setting this flag makes onResume show the overdue sheet again after the user comes back
        // from a bill detail opened from that sheet.
        openOverdueTab = true;
    }

    /**
     * Handles an overdue bill update event: resets the overdue flag when the event is empty
     * and reloads the bills.
     */
    private void handleOverdueUpdate(OverdueBillsEvent event) {
        // An empty event clears the overdue flag before the reload, so the header does not stay
        // visible until setupAdapter recomputes it.
        if (event.isEmpty()) {
            hasBills = false;
        }
        loadData();
    }

    /**
     * Shows the overdue bottom sheet if the fragment is added and visible.
     */
    private void showOverdueSheetIfVisible() {
        if (isAdded() && isVisible()) {
            showOverdueSheet();
        }
    }

    /**
     * Displays the overdue bottom sheet UI.
     *
     * <p>Creates a new instance each time it is shown, unless it is already visible.</p>
     */
    private void showOverdueSheet() {
        // This guard prevents stacking a second sheet while one is already showing.
        if (overdueSheet != null && overdueSheet.isVisible()) return;

        overdueSheet = OverdueBillBottomSheetFragment.newInstance(
                TimelyBillsApplication.f().getString(R.string.nav_activity_overdue_bills_title),
                cashflowData,
                filterModel
        );
        overdueSheet.show(getChildFragmentManager(), "df");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (openOverdueTab) {
            // The flag is cleared before posting, so the sheet opens only once per request; the
            // 300 ms delay lets the fragment's view become visible first, and the sheet is skipped
            // if it is not.
            openOverdueTab = false;
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    showOverdueSheetIfVisible(), 300);
        }
    }

    /**
     * Opens the overdue bottom sheet when the summary header is tapped.
     */
    @Override
    public void onSummaryClicked() {
        showOverdueSheet();
    }

    @Override
    protected boolean isMarkPaidAllowed() {
        // Mark-paid is allowed only while openOverdueTab is set, and onResume clears that flag.
        return openOverdueTab;
    }

    /* ============================================================
     * Helper methods
     * ============================================================ */

    /**
     * Utility: returns the remaining unpaid amount for a bill notification.
     */
    private static double getRemainingAmount(BillNotificationModel item) {
        Double totalAmount = item.getBillAmountDue();
        Double amountPaid = item.getAmountPaid();

        double total = (totalAmount != null) ? totalAmount : 0.0;
        double paid = (amountPaid != null) ? amountPaid : 0.0;

        // Null amounts count as 0, so for example 120.0 due with nothing paid gives 120.0; an
        // overpaid bill gives a negative value.
        return total - paid;
    }

}
