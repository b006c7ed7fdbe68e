/*
 * Base fragment for the bill list tabs: subclasses supply the adapter, RecyclerView, list key,
 * mark-paid flag and refresh routine, and this class adds event-driven refreshes and per-row
 * actions. Between onStart and onStop it is subscribed to EventBus, and BillUpdated or certain
 * RefreshEvent sync states rebuild the list while the fragment is visible. setupSwipeActions
 * routes a row's edit button to the mark-paid bottom sheet and its delete button to either a
 * delete-type bottom sheet or a yes/no alert. The choice then runs an asynchronous delete that
 * posts BillUpdated and refreshes. The shared swipeController is closed before these actions so an
 * open row does not stay revealed.
 */
package in.dortavik.timelybills.billmanager;

import app.events.BillUpdated;

import app.events.RefreshEvent;

import exception.ApiException;

import app.billmanager.adapter.BillListAdapter;

import app.bills.BillRefreshController;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.DeleteBillNotificationAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.EditOptionType;
import in.dortavik.timelybills.showbillnotifications.bottomsheetdialog.MarkPaidBottomSheetDialog;
import in.dortavik.timelybills.view.SelectDeleteTypeBottomDialog;

import java.util.Date;

/**
 * Base fragment for bills tabs.
 * Supports swipe actions (mark paid / delete) for items in the bills list.
 */
public abstract class AbstractBillFragmentV4 extends AbstractFragmentV4 {

    private static final Logger logger = LoggerFactory.getLogger(AbstractBillFragmentV4.class);
    /**
     * Created once per view in setupSwipeActions and reused; null until then and after the view is
     * destroyed, so every use checks it first.
     */
    protected BillRefreshController swipeController;

    /**
     * Subclasses may return null here or from getRecyclerView, and setupSwipeActions then wires
     * nothing.
     */
    protected abstract BillListAdapter getListAdapter();
    protected abstract RecyclerView getRecyclerView();
    /**
     * Passed unchanged to MarkPaidBottomSheetDialog together with isMarkPaidAllowed.
     */
    protected abstract String getListKey();
    protected abstract boolean isMarkPaidAllowed();
    /**
     * Called on the main thread, either posted from the event handlers or directly from the delete
     * success callback.
     */
    protected abstract void refreshBills();

    /**
     * Runs for every BillUpdated event while registered, including those this fragment posts after
     * its own delete. The refresh is posted to the main looper so the list is rebuilt on the UI
     * thread whatever thread posted the event.
     */
    @Subscribe
    public void onBillUpdated(BillUpdated event) {
        try {
            // Events that arrive while the fragment is detached, hidden or not visible are dropped
            // rather than queued.
            if (event != null && getActivity() != null && isAdded() && isVisible()) {
                new Handler(Looper.getMainLooper()).post(this::refreshBills);
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so one failing refresh does not propagate
            // into the event dispatch.
            LogUtil.error(logger, "onBillUpdated()...unknown exception:", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against a second register call for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The next view gets its own controller, ItemTouchHelper and touch listener.
        swipeController = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with onStart, so no events reach this fragment between onStop and the next
            // onStart.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onSyncTransactionUpdated(RefreshEvent event) {
        try {
            if (event != null && getActivity() != null && isAdded() && isVisible()) {
                int type = event.getSyncState();
                // Only sync states 4 and 3 trigger a refresh; every other state is ignored.
                if (type == 4 || type == 3) {
                    new Handler(Looper.getMainLooper()).post(this::refreshBills);
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onSyncTransactionUpdated()...unknown exception:", e);
        }
    }

    /**
     * Wires the adapter's edit/delete row buttons and the swipe gesture. It may run more than
     * once: the listener is replaced each time, but the swipe controller, ItemTouchHelper and
     * touch listener are attached only on the first call for each view, so they are never stacked
     * on the RecyclerView.
     */
    protected void setupSwipeActions() {
        BillListAdapter adapter = getListAdapter();
        RecyclerView rv = getRecyclerView();
        if (adapter != null && rv != null) {
            // The listener object is replaced on each call, while the controller set-up below runs
            // once per view.
            adapter.setItemActionListener(new BillListAdapter.ItemActionListener() {
                @Override
                public void onItemEditClick(String id) {
                    // The edit button leads to the mark-paid flow; the open swipe row is closed
                    // before that dialog is shown.
                    if (swipeController != null) swipeController.closeOpenItem(true);
                    handleSwipeMarkPaid(AbstractBillFragmentV4.this, id);
                }

                @Override
                public void onItemDeleteClick(String id) {
                    // The row is not closed here; onDeleteTypeSelected and onDeleteConfirmed close
                    // it only after the user picks an action, so cancelling leaves it open.
                    handleSwipeDelete(AbstractBillFragmentV4.this, id);
                }
            });

            if (swipeController == null) {
                swipeController = new BillRefreshController(new BillRefreshController.SwipeListener() {
                });
                // ItemTouchHelper feeds swipe gestures to the controller, which tracks the open
                // row used by hasOpenItem and closeOpenItem.
                new ItemTouchHelper(swipeController).attachToRecyclerView(rv);

                rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
                        // A tap on a swiped row outside its revealed actions closes the swipe
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && swipeController != null && swipeController.hasOpenItem()) {
                            // Scans the visible rows for one whose delete action has a negative
                            // translation and whose vertical bounds contain the touch; the first
                            // such row decides the outcome.
                            for (int i = 0; i < rv.getChildCount(); i++) {
                                View child = rv.getChildAt(i);
                                if (child != null) {
                                    View deleteView = child.findViewById(R.id.rb_action_delete);
                                    if (deleteView != null && !(deleteView.getTranslationX() >= 0)
                                            && !(motionEvent.getY() < child.getTop())
                                            && !(motionEvent.getY() > child.getBottom())) {
                                        // Example: a row with right edge 1080 and delete
                                        // translation -200 has its revealed actions starting at x
                                        // 880, so a tap at x 500 closes the row and consumes the
                                        // event.
                                        float deleteRevealStart = child.getRight() + deleteView.getTranslationX();
                                        if (motionEvent.getX() < deleteRevealStart) {
                                            swipeController.closeOpenItem(true);
                                            return true;
                                        }
                                        // A tap at or beyond the reveal start, such as x 950 in
                                        // that example, is not intercepted, so the revealed button
                                        // receives it.
                                        return false;
                                    }
                                }
                            }
                        }
                        // A touch that lands on no row with a revealed delete action is passed
                        // through, and the open row stays as it is.
                        return false;
                    }
                });
            }
        }
    }

    private static void handleSwipeMarkPaid(AbstractBillFragmentV4 fragment, String billNotificationId) {
        fragment.showSwipeMarkPaidDialog2(billNotificationId);
    }

    private static void handleSwipeDelete(AbstractBillFragmentV4 fragment, String billNotificationId) {
        fragment.showSwipeDeleteDialog2(billNotificationId);
    }

    /**
     * Only DELETE_TYPE_ALL_REPEAT_FUTURE requests a recursive delete; every other choice deletes
     * this occurrence alone.
     */
    private void onDeleteTypeSelected(BillNotificationModel billNotification, int selectedType, Date selectedDate) {
        if (swipeController != null) swipeController.closeOpenItem(true);
        boolean recursive = selectedType == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE;
        performSwipeDeleteBill2(billNotification, recursive);
    }

    /**
     * Reached from the plain confirm dialog, so the delete is never recursive; the row is closed
     * before the asynchronous call starts.
     */
    private void onDeleteConfirmed(BillNotificationModel billNotification, DialogInterface dialog, int position) {
        dialog.dismiss();
        if (swipeController != null) swipeController.closeOpenItem(true);
        performSwipeDeleteBill2(billNotification, false);
    }

    /**
     * Choosing No dismisses the dialog without closing the swiped row.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int position) {
        dialog.dismiss();
    }

    private static void onDeleteDialogCancelled(DialogInterface dialog) {
        // no-op
    }

    /**
     * On success, BillUpdated is posted so other subscribed fragments refresh, and this list is
     * refreshed directly; both steps are skipped if the fragment was detached before the callback
     * ran.
     */
    private void performSwipeDeleteBill2(BillNotificationModel billNotification, boolean recursiveDelete) {
        try {
            DeleteBillNotificationAsyncHandler deleteBillNotificationAsyncHandler = new DeleteBillNotificationAsyncHandler();
            deleteBillNotificationAsyncHandler.deleteBillNotification2(billNotification, recursiveDelete, new TaskResult() {
                @Override
                public void onSuccess(Object handlerResponse_) {
                    handleSuccess((Integer)handlerResponse_);
                }

                private void handleSuccess(Integer result) {
                    if (isAdded() && getActivity() != null) {
                        EventBus.getDefault().post(new BillUpdated(true));
                        refreshBills();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // Failures are always logged, but the toast appears only while the fragment is
                    // still attached.
                    LogUtil.error(logger, "performSwipeDeleteBill() failed", e);
                    if (isAdded() && getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the delete is logged and swallowed, so no
            // callback runs and no toast is shown.
            LogUtil.error(logger, "performSwipeDeleteBill() exception", e);
        }
    }

    private void showSwipeDeleteDialog2(String billNotificationId) {
        try {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            // The bill is read again from the DAO by id; if no record is found, nothing is shown.
            BillNotificationModel billNotification = getApplicationDao().readSingleValue(BillNotificationModel.class, billNotificationId);
            if (billNotification == null) {
                return;
            }

            // The bill counts as recurring if either recurring id object is set or the numeric
            // recurring id is above zero. Example: both ids null and recurringId 0 makes it
            // non-recurring, so the plain alert is used.
            boolean isRecurring = billNotification.getRecurringIdLong() != null
                    || billNotification.getRecurringServerId() != null
                    || (billNotification.getRecurringId() != null && billNotification.getRecurringId() > 0);

            // A null paid flag is treated as unpaid.
            boolean isPaidBill = billNotification.getHasPaid() != null && billNotification.getHasPaid();
            // Only unpaid recurring bills offer the delete-type choice; paid recurring bills and
            // one-off bills get the yes/no alert, which deletes this record only.
            if (isRecurring && !isPaidBill) {
                SelectDeleteTypeBottomDialog dialog = SelectDeleteTypeBottomDialog.newInstance(new EditOptionType(true, false, true, billNotification.getBillDueDate(), null));
                dialog.setListener((selectedType, selectedDate) -> onDeleteTypeSelected(billNotification, selectedType, selectedDate));
                dialog.show(getParentFragmentManager(), "SelectDeleteTypeBottomDialog");
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.deleteTransactions)
                        .setMessage(R.string.confirmDelete)
                        .setPositiveButton(R.string.yes, (dialog, which) -> onDeleteConfirmed(billNotification, dialog, which))
                        .setNegativeButton(R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                        .setOnCancelListener(dialog -> onDeleteDialogCancelled(dialog))
                        .show();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "showSwipeDeleteDialog() failed", e);
        }
    }

    private void showSwipeMarkPaidDialog2(String billNotificationId) {
        try {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            // The id, list key and permission flag are handed to the bottom sheet, which does the
            // mark-paid work; this method only shows it.
            MarkPaidBottomSheetDialog markPaidBottomSheetDialog = MarkPaidBottomSheetDialog.newInstance(billNotificationId, getListKey(), isMarkPaidAllowed());
            markPaidBottomSheetDialog.show(getParentFragmentManager(), "MarkPaidBottomSheetDialog");
        } catch (Exception e) {
            LogUtil.error(logger, "showSwipeMarkPaidDialog() failed", e);
        }
    }
}
