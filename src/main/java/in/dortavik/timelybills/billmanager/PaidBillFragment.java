/*
 * Shows the paid bills (loaded with bill type 2) as a paged RecyclerView list, with search,
 * multi-selection and deletion. onCreate takes the cashflow and filter models from the arguments.
 * onViewCreated binds the views and calls loadData, whose response replaces bills and runs
 * setupRecyclerView. That method installs a scroll listener that calls loadMoreData near the end
 * of the list to append the next page. The adapter calls back into onBillOpened to toggle
 * selection, onItemChecked to open a bill and onSearchChanged to search or reset, and all these
 * paths share the fields bills, adapter, selectedBills, page and moreDataExists.
 */
package in.dortavik.timelybills.billmanager;

import app.billmanager.adapter.BillListAdapter;

import app.bills.BillGrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;

import app.log.LogUtil;

import exception.ApiException;

import bills.BillItem;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.DeleteBillNotificationAsyncHandler;
import in.dortavik.timelybills.asynchandler.LoadBillsAsyncHandler;
import in.dortavik.timelybills.asynchandler.RecurringBillAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.LoadBillsWrapper;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reports three kinds of events here: onBillOpened toggles a bill in the selection,
 * onItemChecked opens the bill's detail screen, and onSearchChanged drives searching.
 */
public class PaidBillFragment extends AbstractFragmentV4 implements BillListAdapter.ItemSelectListener,
    BillListAdapter.BillOpenListener, BillListAdapter.SearchListener{


    private static final Logger logger = LoggerFactory.getLogger(PaidBillFragment.class);

    private CircularProgressIndicator progressIndicator;
    protected MenuItem addMenuItem = null;
    protected MenuItem filterMenuItem = null;
    protected MenuItem deleteMenuItem = null;
    private Activity activity = null;

    /**
     * Bills the user has picked for deletion. This same list object is handed to the delete
     * dialog, which clears it once deletion succeeds, so the selection and the dialog's item list
     * are one list.
     */
    private final ArrayList<BillNotificationModel> selectedBills = new ArrayList<>();
    private BillListAdapter adapter;
    private LinearLayout emptyView;
    private TextView emptyText;

    /**
     * Mirror of selectedBills.size(), passed to the adapter as its selection mode; 0 means nothing
     * is selected.
     */
    protected int selectedCount = 0;
    /**
     * Zero-based index of the last page requested: loadData resets it to 0 and each loadMoreData
     * call increments it before asking for the next page.
     */
    protected int page = 0;
    /**
     * Gate for paging: loadMoreData sets it to false before issuing a request, so further scroll
     * callbacks cannot start a second one, and it is set again only from a load response.
     */
    protected boolean moreDataExists = true;
    /**
     * Set at the start of loadMoreData and cleared in its finally block, which runs as soon as the
     * request has been issued, not when the page arrives.
     */
    protected boolean loadingMore = false;
    /**
     * Stays false until the first onScrolled callback, which only flips it; RecyclerView can
     * report a zero-distance scroll after layout, and this keeps that first callback from
     * requesting a page.
     */
    protected boolean scrolled = false;

    private RecyclerView recyclerView;
    private FilterModel filterModel;
    private CashflowDateModel cashflowModel;
    private String billCategory;
    /**
     * Raw list of BillItem rows: replaced by loadData, appended to by loadMoreData, and cleared or
     * replaced by a search.
     */
    private List bills;
    /**
     * True while a search of two or more characters is active; the scroll listener skips paging
     * then, so search results are not mixed with the next page of normal results.
     */
    private boolean searching = false;
    private String searchText = null;
    private SharedPreferences preferences;

    /**
     * Defaults to true and is overwritten in onCreate from the enable_bills_increase_insights
     * preference; the adapter receives whatever value it holds when the adapter is created.
     */
    boolean increaseInsightsEnabled = true;


    public PaidBillFragment() {
        super();
    }

    /**
     * Switches the menu into selection mode, where only delete is visible. Menu items are null
     * until onPrepareOptionsMenu has run, hence the checks; onBillOpened then replaces the title
     * set here with the selection count.
     */
    private void showSelectionMenu() {
        if (addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(false);
        }
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(true);
        }
        if (this.activity != null) {
            activity.setTitle(getString(R.string.title_bill_notification_list));
        }
    }

    /**
     * Restores the normal menu: add visible, delete hidden. Filter is hidden here too, so it stays
     * hidden in both modes.
     */
    private void showDefaultMenu() {
        if (addMenuItem != null) {
            addMenuItem.setVisible(true);
        }
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(false);
        }
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(false);
        }
        if (this.activity != null) {
            activity.setTitle(getString(R.string.title_bill_notification_list));
        }
    }

    /**
     * Arguments are attached only when model is non-null, and the filter model is stored only
     * alongside it. The keys must match the ones onCreate reads.
     */
    public static PaidBillFragment newInstance(CashflowDateModel model, FilterModel filterModel) {
        PaidBillFragment pendingBillFragment = new PaidBillFragment();
        if (model != null){
            Bundle args = new Bundle();
            args.putSerializable("cashflowDataModel", model);
            if (filterModel != null)
                args.putParcelable("filter_model", filterModel);
            pendingBillFragment.setArguments(args);
        }
        return pendingBillFragment;
    }

    /**
     * Runs after each successful page-0 load. It attaches a new LinearLayoutManager each time,
     * creates the adapter once and afterwards only swaps its items, and shows either the list or
     * the empty view depending on whether bills has any rows. When bills is empty, the existing
     * adapter is left untouched but hidden.
     */
    private void setupRecyclerView() {

        try {
             final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(layoutManager);

            if (bills != null && bills.size() > 0) {

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    adapter = new BillListAdapter(requireContext(), increaseInsightsEnabled, bills, filterModel, 2,
                            false,
                            false,
                            this,
                            this,
                            this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setItems(bills);
                    adapter.notifyDataSetChanged();
                }
            }
            else{
                emptyText.setText(R.string.msg_your_bills_list_empty);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }


            // Each call adds a listener bound to the new layout manager. Earlier listeners, which
            // would read a layout manager that is no longer attached, are removed first; otherwise
            // every reload would stack another pager.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    // the first scroll callback only enables paging
                    if (scrolled && !searching) {
                        final int visibleItemCount = layoutManager.getChildCount();
                        final int totalItemCount = layoutManager.getItemCount();
                        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // True once the last item is on screen. Example: with 20 items, first
                        // visible at 12 and 8 visible, 12 + 8 = 20, so the next page is requested;
                        // loadMoreData itself does nothing while moreDataExists is false.
                        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                            loadMoreData();
                        }
                    }
                    scrolled = true;
                }



            });
        }
        catch (Exception e){
            LogUtil.error(logger,"setAdapter()...unknown exception.",e);
        }
     }

    /**
     * Asks for confirmation before deleting items, which is the live selectedBills list. The
     * plural message, formatted with the count, is used only for two or more items; a null, empty
     * or single-item list gets the singular text. Any exception while building the dialog is
     * logged and a short error toast is shown.
     */
    private void showDeleteConfirmDialog(Context appContext, List<BillNotificationModel> items) {
        try {
            String message = appContext.getString(R.string.msg_confirm_delete_bill_notification);
            if (items != null && items.size() > 1) {
                message = String.format(appContext.getString(R.string.msg_confirm_delete_bill_notifications), items.size());
            }
            new AlertDialog.Builder(appContext)
                    .setTitle(appContext.getString(R.string.delete))
                    .setMessage(message)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Deletion runs asynchronously. On success the list is
                                    // reloaded from page 0 and selection mode is left; on error
                                    // only the dialog is dismissed and the selection is kept.
                                    new DeleteBillNotificationAsyncHandler().deleteBills(items,
                                            new TaskResult() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    onDeleted((Integer) o);
                                                }

                                                @Override
                                                public void onError(ApiException error) {
                                                    dialog.dismiss();
                                                }

                                                public void onDeleted(Integer result) {

                                                    loadData();
                                                    showDefaultMenu();
                                                    // items is selectedBills itself, so clearing it here
                                                    // empties the fragment's selection before
                                                    // selectedCount is reset to match.
                                                    items.clear();

                                                    selectedCount = 0;

                                                    if (adapter != null) {
                                                        adapter.setSelectionMode(selectedCount);
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                }

                                            });
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show();

        } catch (Throwable tr) {
            LogUtil.error(logger, "showDeleteConfirmDialog()...unknown exception.", tr);
            Toast.makeText(appContext, R.string.msg_error_processing, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles the tapped bill in or out of the selection, then redraws. With any bill selected,
     * the menu switches to delete mode and the title shows the count; otherwise the default menu
     * returns. Example: selecting bills A and B leaves two entries and title "2", while
     * deselecting both leaves an empty list, selectedCount 0 and adapter selection mode 0.
     * activity is refreshed here because the menu helpers use it to set the title.
     */
    @Override
    public void onBillOpened(BillNotificationModel billItem) {
        activity = getActivity();
        if(billItem != null) {
            if (billItem.getSelected()) {
                billItem.setSelected(false);
                selectedBills.remove(billItem);
            }
            else{
                billItem.setSelected(true);
                selectedBills.add(billItem);
                adapter.setSelectionMode(selectedBills.size());
            }

        }
        if (selectedBills != null  && selectedBills.size() > 0){
            selectedCount = selectedBills.size();
            adapter.setSelectionMode(selectedCount);
            showSelectionMenu();
            activity.setTitle(String.valueOf(selectedCount));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        else {
            selectedCount = selectedBills.size();
            adapter.setSelectionMode(0);
            selectedBills.clear();
            showDefaultMenu();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the detail screen for the tapped bill by id. billCategory, which onViewCreated sets to
     * the all-paid-bills label, is passed along as the type when present.
     */
    @Override
    public void onItemChecked(String itemId, int position)  {
        Intent intent = new Intent(getActivity(),BillNotificationDetailActivity.class);
        intent.putExtra("item_id",itemId);
        if(billCategory != null) {
            intent.putExtra("billNotification_type",billCategory);
        }
        startActivity(intent);
    }

    /**
     * For id 8, text of two or more characters starts a search, while null or empty text ends it
     * and reloads page 0; a single character matches neither branch and changes nothing. Id 9
     * always ends the search, reloads and hides the keyboard. Other ids, and a null id, are
     * ignored.
     */
    @Override
    public void onSearchChanged(Integer id, String text) {
        LogUtil.info(logger,"onHeaderItemClick()...start, itemId: "+id);

        if(id != null ) {
            if (id == 8) {
                if (text != null && text.length() > 1) {
                    searching = true;
                    doSearch(text);
                }
                else if (text == null || text.length() == 0){
                    searching = false;
                    loadData();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if ( id == 9) {
                    searching = false;
                    loadData();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    hideSoftInputKeypad(getActivity());
            }
        }
    }

    /**
     * Reloads from the first page: page is reset, and the cashflow model's bill type is set to 2
     * before the request. Only a response with code 900 replaces bills, updates moreDataExists and
     * rebuilds the list through setupRecyclerView. The progress indicator is hidden on every
     * response and on error. The page value in the log line is the one before the reset.
     */
    public void loadData() {
        LogUtil.info(logger,"load Data()...start, page: "+page + " billCategorySelected "+ billCategory);
        page = 0;

        try {
            cashflowModel.setBillType(2);
            new LoadBillsAsyncHandler().loadBills(cashflowModel, this.filterModel, billCategory, 2, false, page, true, new TaskResult() {
                @Override
                public void onSuccess(Object o) {
                    onLoadBills((LoadBillsWrapper) o);
                }

                @Override
                public void onError(ApiException error) {
                    LogUtil.info(logger,"loadBillsDataDBForJava()...onError " +billCategory);
                    progressIndicator.setVisibility(View.GONE);
                }

                public void onLoadBills(LoadBillsWrapper wrapper) {
                    LogUtil.info(logger, "getBillsData()...onSuccess " + billCategory);
                    if (wrapper.getCode() == 900) {
                        bills = wrapper.getResults();
                        moreDataExists = wrapper.getMoreDataExist();
                        setupRecyclerView();
                    }
                    progressIndicator.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e){
            LogUtil.error(logger,"loadData()...unknown exception:",e);
        }
    }


    /**
     * Searches bills for query and shows the grouped results in place of the current list. A null
     * or whitespace-only query does nothing. Scroll paging is suspended meanwhile, because
     * onSearchChanged has set searching.
     */
    private void doSearch(String query){
        if (query != null && query.trim().length() > 0) {
            try {
                cashflowModel.setBillType(2);
                new RecurringBillAsyncHandler().searchBillsWithCallback(TimelyBillsApplication.f().getString(R.string.bill_type_other), query, true, 0, new TaskResult() {

                    @Override
                    public void onSuccess(Object o){
                        onBillsLoaded((List) o);
                    }

                    private void refreshFooter() {
                        if (adapter != null) {
                            adapter.refocusSearch();
                        }
                    }

                    // The current rows are cleared first, so an empty or null result leaves an
                    // empty list on screen. A non-empty result is grouped by BillGrouper into a
                    // new list, using the cashflow and filter models.
                    public void onBillsLoaded(List list) {
                        if (bills != null && bills.size() > 0) {
                            // recreate list of bill items for bill notifications
                            bills.clear();
                        }

                        if (list != null && list.size() > 0) {
                            cashflowModel.setBillType(2);
                            bills = BillGrouper.INSTANCE.groupPaidBills(list, null, cashflowModel, filterModel);
                        }

                        if (adapter != null) {
                            adapter.setItems(bills);
                            adapter.notifyDataSetChanged();
                            // refocusSearch is posted with a 400 ms delay, so it runs after the
                            // adapter has had time to rebuild its rows from the
                            // notifyDataSetChanged call.
                            new Handler().postDelayed(() -> refreshFooter(), 400);
                        }
                    }

                    // A failed search also empties the list rather than leaving the previous rows
                    // on screen.
                    @Override
                    public void onError(ApiException error) {
                        // recreate list of bill items for bill notifications
                        if (bills != null && bills.size() > 0) {
                            bills.clear();
                        }

                        if (adapter != null) {
                            adapter.setItems(bills);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.error(logger, "doSearch()...unknown exception ", e);
            }
        }
    }

    /**
     * Reads the cashflow and filter models from the arguments under the keys newInstance uses;
     * each stays null when its key is missing. The insights preference is read here, before any
     * adapter is created, and keeps its true default when preferences are unavailable.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Paid_Bills_Android", getClass().getName());
        AnalyticsTracker.trackView2("Bills-Paid");
        if (getArguments() != null) {
            if (getArguments().containsKey("cashflowDataModel")) {
                cashflowModel = (CashflowDateModel) getArguments().getSerializable("cashflowDataModel");
            }

            if (getArguments().containsKey("filter_model")) {
                filterModel = getArguments().getParcelable("filter_model");
            }

        }

        preferences = TimelyBillsApplication.s();

        if (preferences != null) {
            increaseInsightsEnabled = preferences.getBoolean("enable_bills_increase_insights", true);
        }
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_paidbill_activity, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * setHasOptionsMenu is called here so the framework calls onCreateOptionsMenu and
     * onPrepareOptionsMenu for this fragment.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_recyclelist, container, false);
    }

    /**
     * Delete opens the confirmation only when something is selected, and it passes selectedBills
     * itself. Every item is then also passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            if(selectedBills != null && selectedBills.size() > 0) {
                showDeleteConfirmDialog(getContext(),  selectedBills);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches the menu items that the mode helpers toggle, then shows the default menu each time
     * the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        deleteMenuItem = menu.findItem(R.id.menu_delete);
        addMenuItem = menu.findItem(R.id.menu_add);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        showDefaultMenu();
    }

    /**
     * Reloads when the hosting activity's intent carries view_updated true, then clears that flag
     * through updateActivityIsViewUpdatedFlag so later resumes skip the reload. The new adapter is
     * given the current bills; when loadData's response arrives, setupRecyclerView finds this
     * adapter and swaps in the fresh rows.
     */
    @Override
    public void onResume() {
        if (getActivity() != null) {
            Intent paidBillActivityIntent = getActivity().getIntent();
            if (paidBillActivityIntent != null) {
                if (paidBillActivityIntent.getBooleanExtra("view_updated", false)) {
                    loadData();
                    if (adapter != null) {
                        // An adapter is only rebuilt when one already existed, and it starts with
                        // the footer off.
                        adapter = new BillListAdapter(requireContext(), increaseInsightsEnabled, bills,filterModel,
                                2,
                                false,
                                true,
                                this,
                                this,
                                this);
                        adapter.setFooter(false, null);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    updateActivityIsViewUpdatedFlag(false);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            billCategory = TimelyBillsApplication.f().getString(R.string.label_all_paid_bills);
            emptyText = (TextView) view.findViewById(R.id.info_text_view);
            emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
            recyclerView = (RecyclerView) view.findViewById(R.id.list);

            progressIndicator = view.findViewById(R.id.progress_bar);
            loadData();
        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", e);
        }
    }


    /**
     * Requests the page after the current one, anchored on the last loaded BillItem, or null when
     * bills is empty. moreDataExists is cleared first, so while a request is outstanding, or after
     * one fails, no further page is requested until a response sets the flag again. Example: after
     * loadData, page is 0, so the first call asks for page 1.
     */
    public void loadMoreData() {

        LogUtil.info(logger,"loadMoreData()...start ");
        loadingMore = true;

        try {
            if(this.moreDataExists) {

                this.moreDataExists = false;

                page++;
                BillItem billItem = null;
                if(bills != null && bills.size() > 0){
                    billItem = (BillItem) bills.get(bills.size()-1);
                }

                    new LoadBillsAsyncHandler()
                            .loadMoreBills(
                                    cashflowModel,
                                    this.filterModel,
                                    billCategory,
                                    2,
                                    false,
                                    billItem,
                                    page,
                                    true,
                                    new TaskResult() {

                                        @Override
                                        public void onSuccess(Object o) {
                                            onMoreBillsLoaded((LoadBillsWrapper) o);
                                        }

                                        @Override
                                        public void onError(ApiException error) {
                                            LogUtil.info(logger,"loadMoreBillsPageDBForJava()...onError " + billCategory );
                                         }

                                        public void onMoreBillsLoaded(LoadBillsWrapper wrapper) {

                                            LogUtil.info(logger,"loadMoreBillsPageDBForJava()...onSuccess " + billCategory );
                                            // On code 900, each returned item is appended to bills
                                            // and the adapter is notified; any other code only
                                            // updates moreDataExists.
                                            if (wrapper.getCode() == 900) {
                                                moreDataExists = wrapper.getMoreDataExist();
                                                List<BillItem> moreBills = wrapper.getResults();
                                                for (BillItem item : moreBills) {
                                                    bills.add(item);
                                                }
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                moreDataExists = wrapper.getMoreDataExist();
                                            }
                                        }
                                    });
            }
        }
        catch(Exception e){
            LogUtil.error(logger,"loadMoreData()...unknown exception:",e);
        } finally{
            loadingMore = false;
        }
    }
}
