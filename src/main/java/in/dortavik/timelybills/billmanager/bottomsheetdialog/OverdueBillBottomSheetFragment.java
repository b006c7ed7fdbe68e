/*
 * Shows overdue bills in a bottom-sheet dialog, loading them a page at a time and letting the user
 * select several to mark as paid or delete. Arguments from newInstance are read in onCreate, then
 * onViewCreated sizes the sheet, wires the header buttons and calls loadData. loadData fetches
 * page 0 and hands the list to setupRecyclerView; a scroll listener calls loadMoreData to append
 * later pages. Row callbacks toggle entries in selectedItems, which drives the selection header
 * and feeds the mark-paid and delete dialogs. After either action succeeds, the list is reloaded
 * from page 0 and the selection is cleared.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.ui.binding.ListItemBinding3;

import app.common.listener.RefreshBillsTask;

import app.billmanager.adapter.BillListAdapter;

import bills.BillItem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;

import app.common.listener.TaskListener;

import app.log.LogUtil;

import exception.ApiException;

import bills.OverdueBillsEvent;

import org.greenrobot.eventbus.EventBus;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.BillMarkPaidAsyncHandler;
import in.dortavik.timelybills.asynchandler.DeleteBillNotificationAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.LoadBillsWrapper;
import in.dortavik.timelybills.asynchandler.LoadBillsAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractBottomDialog;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Gets list callbacks from BillListAdapter through three listener interfaces, and completion of
 * the refresh task through TaskListener.
 */
public class OverdueBillBottomSheetFragment extends AbstractBottomDialog implements BillListAdapter.ItemSelectListener, BillListAdapter.BillOpenListener, BillListAdapter.FooterListener, TaskListener {

    private static final Logger LOG = LoggerFactory.getLogger(OverdueBillBottomSheetFragment.class);
    /**
     * A parent fragment that implements this is told just before the bill detail screen is
     * started.
     */
    public interface OverdueBillDetailListener {
        void onBillDetailOpened();
    }

    /**
     * Set in onCreateView; every other method reaches the views through it, so they must run after
     * the view exists.
     */
    private ListItemBinding3 binding;
    /**
     * Required by both loaders; if it was not passed in the arguments, the load throws and the
     * exception is only logged, so the list stays empty.
     */
    private CashflowDateModel cashflowData;
    private String title;
    private FilterModel filterModel = null;

    private BillListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * setupRecyclerView runs after every full load, so this flag keeps it from stacking a second
     * scroll listener on the list.
     */
    private boolean scrollListenerAdded = false;

    /**
     * Filled in onViewCreated from a string resource; it is passed to the loaders and to the
     * detail screen.
     */
    private String billCategory;
    /**
     * Replaced on each full load and appended to by loadMoreData; selection, counting and the
     * empty state all read it.
     */
    private List<BillItem> bills;
    /**
     * Only grows: every full load adds the auto-paid bills it finds. It picks the adapter
     * constructor and supplies the bill used by onViewAllClicked.
     */
    private List<BillItem> autoPaidBills;

    private boolean markAsPaidChecked = false;

    /**
     * Reset to 0 by loadData and raised by one for each page requested by loadMoreData.
     */
    protected int pageNumber = 0;
    /**
     * Cleared while a next-page request is in flight, then set from the result, so that at most
     * one page request is outstanding.
     */
    protected boolean moreDataExist = true;
    protected boolean loadingMore = false;
    /**
     * The first onScrolled call only sets this flag, so a callback that comes before any real
     * scroll cannot fetch a page.
     */
    protected boolean userHasScrolled = false;

    /**
     * Holds the bill models whose selected flag is set; the mark-paid and delete actions act on
     * exactly this list.
     */
    private ArrayList<BillNotificationModel> selectedItems = new ArrayList<>();
    protected int selectedCount = 0;
    private boolean allSelected = false;

    /**
     * When data is null no Bundle is attached at all, so title and filterModel are dropped too,
     * and onCreate leaves all three fields null.
     */
    public static OverdueBillBottomSheetFragment newInstance(String title, CashflowDateModel data, FilterModel filterModel) {
        OverdueBillBottomSheetFragment fragment = new OverdueBillBottomSheetFragment();

        if (data != null) {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putSerializable("cashflowDataModel", data);
            if (filterModel != null) {
                args.putParcelable("filter_model", filterModel);
            }
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Copies each argument only when its key is present; a failed read is logged and leaves the
     * remaining fields at their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("cashflowDataModel")) {
                    cashflowData = (CashflowDateModel) bundle.getSerializable("cashflowDataModel");
                }
                if (bundle.containsKey("title")) {
                    title = bundle.getString("title");
                }
                if (bundle.containsKey("filter_model")) {
                    filterModel = bundle.getParcelable("filter_model");
                }
            }

        } catch (Exception e) {
            LogUtil.info(LOG, "onCreate ...");
        }
    }

    /**
     * Only inflates the binding; the views are set up in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListItemBinding3.inflate(inflater, container, false);

        return binding.getRootView();
    }

    /**
     * Dims the content behind the dialog to half opacity whenever the dialog becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.5f);
        }
    }

    /**
     * Makes the sheet as tall as its parent and opens it half expanded, with the half-expanded
     * height set to 80 percent of that. Any failure, including a missing dialog, is logged and the
     * list is not loaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);

            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();

            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.8f);

            billCategory = TimelyBillsApplication.getAppContext().getString(R.string.bill_type_overdue);
            binding.footerText.setText(title);

            // iconFirst closes the sheet; iconSecond and iconThird are wired in setupListeners.
            binding.iconFirst.setOnClickListener(this::onCloseClick);

            setupListeners();

            loadData();
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception.", e);
        }
    }

    /**
     * Always restarts from page 0. The result is applied only when its code is 900. In that case
     * bills is replaced, the auto-paid bills found are added to autoPaidBills, the more-pages flag
     * is copied and the list is rebuilt. The progress indicator is hidden for every result code
     * and on error.
     */
    private void loadData() {
        LogUtil.info(LOG, "loadData()...start, page: " + pageNumber + " billCategorySelected " + billCategory);
        pageNumber = 0;
        moreDataExist = true;

        try {
            cashflowData.setDisplayType(3);

            LoadBillsAsyncHandler asyncTaskHandler = new LoadBillsAsyncHandler();
            asyncTaskHandler.loadBills(cashflowData, filterModel, billCategory, 3, false, pageNumber, false, new TaskResult() {
                public void handleBills(LoadBillsWrapper result) {
                    LogUtil.info(LOG, "getBillsData()...onSuccess " + billCategory);
                    if (result.getCode() == 900) {
                        // The new page replaces the whole list rather than being added to it,
                        // which discards rows from earlier pages after a reload.
                        bills = result.getResults();

                        if (bills != null && !bills.isEmpty()) {
                            if (autoPaidBills == null) {
                                autoPaidBills = new ArrayList<>();
                            }
                            List<BillItem> tempBills = bills.stream()
                                    .filter(item -> isAutoPaid(item))
                                    .collect(Collectors.toList());

                            autoPaidBills.addAll(tempBills);
                        }

                        // Set only for code 900; for any other code, moreDataExist stays true from
                        // the reset above.
                        moreDataExist = result.getMoreDataExist();
                        setupRecyclerView();
                    }
                    binding.progressIndicator.setVisibility(View.GONE);
                }

                @Override
                public void onError(ApiException ex) {
                    binding.progressIndicator.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object result) {
                    handleBills((LoadBillsWrapper) result);
                }
            });
        } catch (Exception e) {
            LogUtil.error(LOG, "loadData()...unknown exception:", e);
        }
    }

    /**
     * Handles null safely: a row with no bill, or a bill whose auto-paid flag is null, counts as
     * not auto-paid, so the Boolean is never unboxed from null.
     */
    private static boolean isAutoPaid(BillItem billItem) {
        return billItem.getBill() != null && billItem.getBill().getAutoPaid() != null && billItem.getBill().getAutoPaid();
    }

    /**
     * Posts the empty or non-empty state before anything else, so subscribers are told even if
     * building the list then fails.
     */
    private void setupRecyclerView() {
        try {
            postUpdateEvent();
            // The layout manager is created once; the scroll listener reads it for every scroll.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getActivity());
                binding.recyclerList.setLayoutManager(layoutManager);
            }

            if (bills != null && !bills.isEmpty()) {
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.recyclerList.setVisibility(View.VISIBLE);
                binding.contentContainer.setVisibility(View.GONE);

                // The adapter is built once. Which constructor is used depends on whether any
                // auto-paid bill was seen by then; the longer one gets this fragment in one more
                // listener slot. Later loads reuse that adapter even if autoPaidBills fills up
                // afterwards.
                if (adapter == null) {
                    if (autoPaidBills != null && !autoPaidBills.isEmpty()) {
                        adapter = new BillListAdapter(requireContext(), false, bills, filterModel, 1, false,
                                false, false, this, this, null, this, null);
                    } else {
                        adapter = new BillListAdapter(requireContext(), false, bills, filterModel, 1, false,
                                false, this, this, null);
                    }
                    binding.recyclerList.setAdapter(adapter);
                } else {
                    // Later loads pass the new list to the existing adapter and redraw every row.
                    adapter.setItems(bills);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With no rows, the header and list are hidden and the no-items text is shown in
                // their place.
                binding.headerLayout.setVisibility(View.GONE);
                binding.subtitleText.setText(R.string.text_no_items);

                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.recyclerList.setVisibility(View.GONE);
            }

            if (!scrollListenerAdded) {
                scrollListenerAdded = true;
                binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Loads the next page once the end of the list is reached
                        if (userHasScrolled) {
                            // Example: with 10 rows on screen, the first visible row at position
                            // 40 and 50 rows in all, 10 + 40 >= 50, so the next page is asked for.
                            // While the list stays at the bottom this holds on every scroll, and
                            // loadMoreData's moreDataExist check stops the repeat requests.
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                loadMoreData();
                            }
                        }
                        userHasScrolled = true;
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setAdapter()...unknown exception.", e);
        }
    }

    private void setupListeners() {
        // The header checkbox works as select all: checking it selects every row that has a bill,
        // and unchecking it clears the whole selection.
        binding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.checkBox.isChecked()) {
                    selectAllItems();
                } else {
                    clearSelections();
                }
            }
        });

        binding.iconThird.setOnClickListener(this::onMarkPaidClick);
        binding.iconSecond.setOnClickListener(this::onDeleteClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Rebuilds the selection from scratch so no row is added twice. Rows without a bill are
     * skipped; with 5 rows where one lacks a bill, selectedCount becomes 4.
     */
    private void selectAllItems() {

        try {
            if (bills != null && !bills.isEmpty()) {
                selectedItems.clear();
                for (BillItem model : bills) {
                    if (model.getBill() != null) {
                        model.getBill().setSelected(Boolean.TRUE);
                        selectedItems.add(model.getBill());
                    }
                }

                // The adapter is given the count so it can draw rows in selection mode.
                selectedCount = selectedItems.size();
                allSelected = true;

                showSelectionUi();


                if (adapter != null) {
                    adapter.setSelectionMode(selectedCount);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "selectAllItems ...");
        }
    }

    /**
     * Shows the count in the footer and checks the header box only when every selectable row is
     * selected. With 3 of 5 selected the box is unchecked; with 5 of 5 it is checked.
     */
    private void showSelectionUi() {
        try {

            binding.footerText.setText(selectedCount + " selected");

            if (bills != null && selectedCount == countSelectableItems()) {
                binding.checkBox.setChecked(true);
            } else {
                binding.checkBox.setChecked(false);
            }
            binding.iconThird.setVisibility(View.VISIBLE);
            binding.iconSecond.setVisibility(View.VISIBLE);

        } catch (Throwable e) {
            LogUtil.error(LOG, "showSelectionUI()...unknown exception.", e);
        }
    }

    /**
     * Puts the title back in place of the count and hides the two bulk-action icons.
     */
    private void hideSelectionUi() {
        try {

            binding.footerText.setText(title);
            binding.iconThird.setVisibility(View.GONE);
            binding.iconSecond.setVisibility(View.GONE);
            binding.checkBox.setChecked(false);

        } catch (Throwable e) {
            LogUtil.error(LOG, "hideSelectionUI()...unknown exception.", e);
        }
    }

    /**
     * Clears the selected flag on the models themselves as well as the list, so redrawn rows do
     * not show stale checks.
     */
    private void clearSelections() {
        try {
            if (bills != null) {
                for(BillItem item : bills) {
                    if (item.getBill() != null) {
                        item.getBill().setSelected(Boolean.FALSE);
                    }
                }
            }

            selectedItems.clear();
            selectedCount = 0;
            allSelected = false;

            hideSelectionUi();

            if (adapter != null) {
                adapter.setSelectionMode(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "clearSelections ...");
        }
    }

    /**
     * Counts rows that carry a bill model, the same rows that selectAllItems can select, so the
     * select-all comparison in showSelectionUi matches.
     */
    private int countSelectableItems() {
        int count = 0;
        try {
            if (bills == null) return count;
            for (BillItem viewModel : bills) {
                if (viewModel.getBill() != null) {
                    count += 1;
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "getTotalSelectableItems ...");
        }
        return count;
    }

    /**
     * Posts on the default EventBus; the second argument tells subscribers whether the overdue
     * list is empty.
     */
    private void postUpdateEvent() {
        try {
            boolean isEmpty = (bills == null || bills.isEmpty());
            EventBus.getDefault().post(new OverdueBillsEvent(true, isEmpty));
        } catch (Throwable e) {
            LogUtil.error(LOG, "updateEventForOverdue()...unknown exception.", e);
        }
    }

    /**
     * Opens the detail screen for the given id, flagged as coming from the overdue tab. The parent
     * listener is notified before the start, and the sheet closes once the screen has been
     * launched.
     */
    @Override
    public void onItemChecked(String selectedId, int position) {
        try {
            Intent detailsIntent = new Intent(getActivity(), BillNotificationDetailActivity.class);
            detailsIntent.putExtra("item_id", selectedId);
            if (this.billCategory != null) {
                detailsIntent.putExtra("billNotification_type", this.billCategory);
            }

            if (getParentFragment() != null && getParentFragment() instanceof OverdueBillDetailListener) {
                ((OverdueBillDetailListener) getParentFragment()).onBillDetailOpened();
            }
            detailsIntent.putExtra("is_overdue_tab", true);
            startActivity(detailsIntent);
            dismiss();
        } catch (Exception e) {
            LogUtil.info(LOG, "onListItemClick ...");
        }
    }

    /**
     * Does nothing unless more pages are expected. The flag is cleared before the request so
     * repeated scroll callbacks do not send duplicates. The last loaded bill is sent along with
     * the new page number.
     */
    public void loadMoreData() {
        LogUtil.info(LOG, "loadMoreData()...start " + billCategory);
        loadingMore = true;

        try {
            if (moreDataExist) {
                moreDataExist = false;
                pageNumber++;
                BillItem billItem = null;

                if (this.bills != null && this.bills.size() > 0) {
                    billItem = this.bills.get(this.bills.size() - 1);
                }

                LoadBillsAsyncHandler asyncTaskHandler = new LoadBillsAsyncHandler();
                asyncTaskHandler.loadMoreBills(cashflowData, filterModel, billCategory, 3, 
                        false, billItem, pageNumber, false, new TaskResult() {
                    public void handleMoreBills(LoadBillsWrapper result) {
                        if (result.getCode() == 900) {
                            // On any result code the flag is taken from the result; on error it
                            // stays false, so scrolling asks for no more pages until loadData
                            // resets it.
                            moreDataExist = result.getMoreDataExist();
                            List<BillItem> billItems = result.getResults();
                            // New rows are appended to bills, then the adapter is asked to redraw.
                            for (BillItem model : billItems) {
                                bills.add(model);
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            moreDataExist = result.getMoreDataExist();
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleMoreBills((LoadBillsWrapper) result);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "loadMoreData()...unknown exception:", e);
        } finally {
            loadingMore = false;
        }
    }

    /**
     * Both bulk actions do nothing when nothing is selected.
     */
    private void onMarkPaidClick(View view) {
        if (selectedItems != null && selectedItems.size() > 0) {
            showMarkAsPaidDialog(getContext(), selectedItems);
        }
    }

    private void onDeleteClick(View view) {
        if (selectedItems != null && selectedItems.size() > 0) {
            showDeleteConfirmDialog(getContext(), selectedItems);
        }
    }

    /**
     * Acts only when an auto-paid bill has been seen. It takes the last one added, moves the
     * stored transaction sync time back to that bill's due date if the due date is earlier, and
     * then runs a refresh with a progress indicator.
     */
    @Override
    public void onViewAllClicked() {
        try {

            if (autoPaidBills != null && !autoPaidBills.isEmpty()) {
                BillItem item = autoPaidBills.get(autoPaidBills.size() - 1);
                BillNotificationModel model = item.getBill();
                SharedPreferences pref = TimelyBillsApplication.getPreferences();

                // Moves the stored sync time back to the last auto-paid bill's due date when that is earlier
                if (pref != null) {
                    String lastPaidTransactionServerSyncTime = pref.getString("lastTransactionSyncServerTime", null);
                    if (model.getBillDueDate() != null && lastPaidTransactionServerSyncTime != null && !lastPaidTransactionServerSyncTime.isEmpty()) {
                        // Example: if the stored time parses to a later instant than the bill's
                        // due date, the due date is written back as an ISO UTC string; if it is
                        // equal or later, the stored value stays.
                        if (model.getBillDueDate().getTime() < DateUtils.parseIsoStrict(lastPaidTransactionServerSyncTime).getTime()) {
                            // commit() writes synchronously, so the new time is stored before the
                            // refresh task below starts.
                            pref.edit().putString("lastTransactionSyncServerTime", DateUtils.formatIsoUtc(model.getBillDueDate())).commit();
                        }
                    }
                }

                RefreshBillsTask refreshBillsTask = new RefreshBillsTask(getActivity());
                refreshBillsTask.setMessage(getResources().getString(R.string.message_syncing));
                refreshBillsTask.setCancelable(true);
                refreshBillsTask.setShowProgress(Boolean.TRUE);
                refreshBillsTask.listener = this;
                refreshBillsTask.execute();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onRefreshClick()...unknown exception.", e);
        }
    }

    /**
     * The dialog body holds the checkboxAutoPaid switch. Its state is read when the positive
     * button is pressed and sent along with the selected bills and the value 1.
     */
    private void showMarkAsPaidDialog(Context context, List<BillNotificationModel> billList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.fragment_overdue_bill_bottom_sheet, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setTitle(R.string.title_mark_paid)
                .setPositiveButton(R.string.button_mark_paid, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        BillMarkPaidAsyncHandler asyncTaskHandler = new BillMarkPaidAsyncHandler();
                        Switch checkboxAutoPaid = dialogView.findViewById(R.id.checkboxAutoPaid);
                        markAsPaidChecked = checkboxAutoPaid.isChecked();

                        asyncTaskHandler.syncBillList(billList, 1, markAsPaidChecked, new TaskResult() {
                            // On success the list is reloaded from page 0, the selection is
                            // cleared and a confirmation toast appears; on error only a failure
                            // toast is shown and the selection is kept.
                            public void handleResult(Integer result) {
                                loadData();
                                clearSelections();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(context, R.string.message_request_sent, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(ApiException ex) {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.error_mark_paid_failed, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Object result) {
                                handleResult((Integer) result);
                            }
                        });
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Uses the single-item message by default and switches to the count message when more than one
     * bill is selected; with 3 selected the count is filled in as "3".
     */
    private void showDeleteConfirmDialog(Context context, List<BillNotificationModel> billList) {
        try {
            String msg = context.getString(R.string.message_delete_confirm);

            if (billList != null && billList.size() > 1) {
                msg = String.format(context.getString(R.string.message_delete_items), "" + billList.size());
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.title_delete))
                    .setMessage(msg)
                    .setPositiveButton(R.string.action_delete_budget, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteBillNotificationAsyncHandler handler = new DeleteBillNotificationAsyncHandler();
                            handler.deleteBills(billList, new TaskResult() {
                                // On success the list is reloaded and the selection cleared; on
                                // error the dialog just closes, leaving the selection as it was.
                                public void handleResult(Integer result) {
                                    loadData();
                                    clearSelections();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(ApiException ex) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    handleResult((Integer) result);
                                }
                            });
                        }
                    }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show();
        } catch (Throwable e) {
            LogUtil.error(LOG, "showDeleteConfirmDialog()...unknown exception.", e);
        }
    }

    /**
     * Flips the selected flag on the tapped bill and adds it to or removes it from selectedItems;
     * removal uses the model's equality. The header and adapter then switch into or out of
     * selection mode, depending on whether anything is still selected.
     */
    @Override
    public void onBillOpened(BillNotificationModel billItem) {

        try {
            if (billItem != null) {
                if (billItem.getSelected()) {
                    billItem.setSelected(Boolean.FALSE);

                    selectedItems.remove(billItem);
                } else {
                    billItem.setSelected(Boolean.TRUE);

                    selectedItems.add(billItem);
                }
            }

            // With at least one item selected, the header shows the count and the adapter gets it;
            // when the last one is removed, everything resets to the title view.
            if (selectedItems != null && selectedItems.size() > 0) {
                selectedCount = selectedItems.size();
                allSelected = true;

                showSelectionUi();


                if (adapter != null) {
                    adapter.setSelectionMode(selectedCount);
                    adapter.notifyDataSetChanged();
                }
            } else {
                hideSelectionUi();

                selectedCount = 0;
                allSelected = false;

                if (adapter != null) {
                    adapter.setSelectionMode(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "onListItemLongSelect ...");
        }
    }


    /**
     * The refresh started by onViewAllClicked reports back here; its result is not used, and the
     * list is not reloaded afterwards.
     */
    @Override
    public void asyncTaskCompleted(int result) {

    }

}
