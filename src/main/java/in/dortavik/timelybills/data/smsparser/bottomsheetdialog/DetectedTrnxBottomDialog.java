/*
 * Shows the user's pending detected transactions in a bottom sheet and lets them accept, reject or
 * edit each one, or accept or reject all of them at once. The sheet loads the full pending list
 * from the database through DetectedTrnxAsyncHandler into `transactions`, then hands it to the
 * adapter in pages of 50 as the user scrolls down. Each accept, reject or edit removes the row
 * from `transactions`, lowers `pendingCount` and refreshes the count text, the button visibility
 * and the adapter's reject-all action. Accept paths run PatternLearner on each transaction before
 * saving it and then start a sync. Every completed change posts a TransactionRefreshEvent so other
 * screens reload.
 */
package in.dortavik.timelybills.data.smsparser.bottomsheetdialog;

import app.api.SyncManager;
import app.log.LogUtil;
import app.ui.binding.ListStatusBinding;
import app.util.Tracer;
import app.util.UserSession;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.events.TransactionRefreshEvent;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.DetectedTrnxWrapper;
import in.dortavik.timelybills.data.smsparser.asynhandler.DetectedTrnxAsyncHandler;
import in.dortavik.timelybills.model.DetectedTransactionModel;

import java.util.ArrayList;
import java.util.Iterator;

import sms.pattern.PatternLearner;

import adapter.DetectedTrnxAdapter;

import kotlin.Pair;

public class DetectedTrnxBottomDialog extends BottomSheetDialogFragment implements DetectedTrnxAdapter.Listener {
    private static final Logger LOG = LoggerFactory.getLogger(DetectedTrnxBottomDialog.class);
    /**
     * Set in onCreateView and cleared in onDestroyView, so every method that touches views checks
     * it for null first; async callbacks can arrive after the view is gone.
     */
    private ListStatusBinding binding;
    /**
     * Cached from getActivity() the first time the view is created and left unchanged after that.
     */
    private Activity activity;
    private DetectedTrnxAdapter adapter;
    /**
     * Full list of pending transactions from the last database load, in load order. Rows leave it
     * as they are accepted, rejected or edited; batch actions copy it first.
     */
    private ArrayList transactions = new ArrayList<>();
    /**
     * Count shown in the hint text and used to pick button visibility and the reject-all action.
     * It is set to the loaded size, lowered by one per handled row and clamped at zero, and reset
     * to zero after a batch ends.
     */
    private int pendingCount = 0;
    /**
     * Guard checked by loadMoreData and the scroll listener so a page is not appended while
     * another append is running.
     */
    private boolean loading = false;
    /**
     * Number of leading entries of `transactions` already given to the adapter; the next page
     * starts at this index, so removals before it must lower it.
     */
    private int displayedCount = 0;

    /**
     * Entry point for the accept-all button (the title view). With nothing loaded it only shows a
     * toast. Otherwise it asks for confirmation, and only "yes" goes on to performBatchAcceptAll
     * through onAcceptAllConfirmed; "no" just closes the alert.
     */
    private void acceptAllTransactions() {
        if (this.transactions == null || this.transactions.isEmpty()) {
            LogUtil.info(LOG, "acceptAllTransactions()...no transactions to accept");
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.message_no_transactions, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.btn_accept_all)
                .setMessage(R.string.dialog_confirm_accept_all)
                .setPositiveButton(R.string.btn_yes, this::onAcceptAllConfirmed)
                .setNegativeButton(R.string.btn_no, null)
                .show();
    }

    /**
     * Shared ending for both outcomes of the accept-all batch; the onError path passes zero
     * accepted and every row as failed. It works only while an activity is attached, and it
     * re-enables the title that performBatchAcceptAll disabled before the sheet closes.
     */
    private void handleAcceptAllComplete(int accepted, int failed, int total) {
        LogUtil.info(LOG, "handleAcceptAllComplete()...accepted: " + accepted + ", failed: " + failed
                + ", total: " + total);
        if (getActivity() != null) {
            String message;
            // For example, 12 rows with none failing give the success message with 12, while 10
            // accepted and 2 failed give the partial message with both counts.
            if (failed == 0) {
                message = getString(R.string.message_accept_all_success, accepted);
            } else {
                message = getString(R.string.message_accept_all_partial, accepted, failed);
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            if (adapter != null) {
                adapter.resetSelection();
            }
            // The count drops to zero even when some rows failed, so updateTransactionCountDisplay
            // hides the title and list and shows the header just before the sheet is dismissed.
            this.pendingCount = 0;
            updateTransactionCountDisplay();
            // Posted with true so listeners refresh their transaction lists after the batch.
            EventBus.getDefault().post(new TransactionRefreshEvent(true));
            binding.title.setEnabled(true);
            dismiss();
        }
    }

    /**
     * Shared ending for reject-all. The success toast is shown only when failed is zero; otherwise,
     * including the onError path, where every row counts as failed, an error toast is shown.
     */
    private void handleRejectAllComplete(int rejected, int failed, int total) {
        LogUtil.info(LOG,
                "handleRejectAllComplete()...rejected: " + rejected + ", failed: " + failed + ", total: " + total);
        if (getActivity() != null) {
            // Unlike accept-all, this toast carries no counts, only success or a general error.
            Toast.makeText(getActivity(), failed == 0 ? R.string.message_reject_all_success : R.string.error_general,
                    Toast.LENGTH_LONG).show();
            if (adapter != null) {
                adapter.resetSelection();
            }
            // Same reset as the accept-all ending, so the count view and the reject-all action are
            // cleared before dismissal.
            this.pendingCount = 0;
            updateTransactionCountDisplay();
            EventBus.getDefault().post(new TransactionRefreshEvent(true));
            dismiss();
        }
    }

    /**
     * The loader is the binding's `content` view; it is made GONE rather than removed, so
     * showLoadingIndicator can show it again.
     */
    private void hideLoadingIndicator() {
        if (this.binding != null) {
            this.binding.content.setVisibility(View.GONE);
            LogUtil.info(LOG, "hideLoadingIndicator()...hiding loader");
        }
    }

    // Appends the next page of up to 50 transactions to the adapter
    private void loadMoreData() {
        // Stops when a page is already being appended or when every loaded row is already in the
        // adapter, so extra scroll events add nothing.
        if (this.loading || this.displayedCount >= this.transactions.size()) {
            return;
        }
        this.loading = true;
        // Pages go up to 50 rows. With 120 transactions, successive calls cover indexes 0–49,
        // 50–99 and 100–119, and endIndex becomes 50, 100 and then 120.
        int endIndex = Math.min(this.displayedCount + 50, this.transactions.size());
        // The subList view is copied into its own list because rows are later removed from
        // `transactions`, which would leave a live view over a changed list.
        ArrayList batch = new ArrayList(this.transactions.subList(this.displayedCount, endIndex));
        this.adapter.addItems(batch);
        this.displayedCount = endIndex;
        this.loading = false;
        LogUtil.info(LOG, "loadMoreData()...displayed " + this.displayedCount + " / " + this.transactions.size());
        // Once the last page is in the adapter, the adapter's reject-all action is refreshed from
        // the current count.
        if (this.displayedCount >= this.transactions.size()) {
            updateLoadMoreState();
        }
    }

    /**
     * Fetches the pending detected transactions asynchronously and fills the sheet from the
     * result. The signed-in user id is read only for the log line. The loader is shown before the
     * activity check, and the callbacks hide it on both the success and error paths while the
     * fragment is still added.
     */
    private void loadProposedTransactionsFromDb() {
        String userId = UserSession.getSignedInUserId2();
        LogUtil.info(LOG, "loadProposedTransactionsFromDb()...loading from DB for currentUserId='" + userId + "'");
        showLoadingIndicator();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.info(LOG, "loadProposedTransactionsFromDb()...activity is null, skipping");
            return;
        }
        // The handler reports through TaskResult; onSuccess casts its result to
        // DetectedTrnxWrapper and forwards it to onWrapperLoaded.
        DetectedTrnxAsyncHandler.Companion.create().getPendingDetectedTransactions(activity,
                new TaskResult() {
                    public void onWrapperLoaded(DetectedTrnxWrapper detectedTrnxWrapper) {
                        // Results that arrive after the fragment is detached are dropped, because
                        // the toasts and dismiss below need an attached activity.
                        if (DetectedTrnxBottomDialog.this.isAdded()
                                && DetectedTrnxBottomDialog.this.getActivity() != null) {
                            DetectedTrnxBottomDialog.this.hideLoadingIndicator();
                            // Only a wrapper whose code is 1200 counts as a successful load. A
                            // null wrapper or any other code shows a general error and leaves the
                            // list empty.
                            if (detectedTrnxWrapper == null || detectedTrnxWrapper.getCode() != 1200) {
                                LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                        "loadProposedTransactionsFromDb()...operation failed");
                                Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            Logger logger = DetectedTrnxBottomDialog.LOG;
                            StringBuilder sb = new StringBuilder();
                            sb.append("loadProposedTransactionsFromDb()...loaded ");
                            sb.append(detectedTrnxWrapper.getResults() != null
                                    ? detectedTrnxWrapper.getResults().size()
                                    : 0);
                            sb.append(" transactions");
                            LogUtil.info(logger, sb.toString());
                            // A successful but empty or null result closes the sheet right away
                            // after a toast, since there is nothing to review.
                            if (detectedTrnxWrapper.getResults() == null
                                    || detectedTrnxWrapper.getResults().isEmpty()) {
                                LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                        "loadProposedTransactionsFromDb()...no pending transactions");
                                Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(),
                                        R.string.message_no_transactions, Toast.LENGTH_SHORT).show();
                                DetectedTrnxBottomDialog.this.dismiss();
                                return;
                            }
                            // The results are copied into a new list, so later row removals change
                            // only this fragment's list and not the wrapper's.
                            DetectedTrnxBottomDialog.this.transactions = new ArrayList(detectedTrnxWrapper.getResults());
                            DetectedTrnxBottomDialog.this.pendingCount = DetectedTrnxBottomDialog.this.transactions
                                    .size();
                            DetectedTrnxBottomDialog.this.updateTransactionCountDisplay();
                            // Reset before the first page so loadMoreData starts at index 0 of the
                            // newly loaded list.
                            DetectedTrnxBottomDialog.this.displayedCount = 0;
                            DetectedTrnxBottomDialog.this.loadMoreData();
                            return;
                        }
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "loadProposedTransactionsFromDb()...fragment detached, ignoring result");
                    }

                    @Override
                    public void onError(ApiException error) {
                        // Load errors are shown only while the fragment is attached, and the sheet
                        // stays open with an empty list.
                        if (DetectedTrnxBottomDialog.this.isAdded()
                                && DetectedTrnxBottomDialog.this.getActivity() != null) {
                            DetectedTrnxBottomDialog.this.hideLoadingIndicator();
                            LogUtil.error(DetectedTrnxBottomDialog.LOG,
                                    "loadProposedTransactionsFromDb()...error: " + error.getMessage(), error);
                            Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "loadProposedTransactionsFromDb()...fragment detached on error, ignoring");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onWrapperLoaded((DetectedTrnxWrapper) result);
                    }
                });
    }

    /**
     * Applies the full-screen app theme before the dialog is built and starts a performance trace
     * named for this dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown with the full app theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        Tracer.getInstance().startTrace("TRACER_DETECT_SMS_Dialog");
    }

    /**
     * Inflates the layout and wires its two click targets. The list, adapter and data load are set
     * up afterwards in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ListStatusBinding.inflate(inflater, container, false);
        if (this.activity == null) {
            this.activity = getActivity();
        }
        // The thumbnail view works as the close control.
        this.binding.thumbnail.setOnClickListener(view -> {
            onCloseClick(view);
        });
        // The title view works as the accept-all button; it is shown only while `pendingCount` is
        // above zero (see updateButtonVisibility).
        this.binding.title.setOnClickListener(view -> {
            onAcceptAllClick(view);
        });
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes later async callbacks skip their view updates through the
        // null checks in the show, hide and update helpers.
        this.binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Factory that records the caller's name under "caller_activity" in the fragment arguments,
     * which the framework keeps when it recreates the fragment.
     */
    public static DetectedTrnxBottomDialog newInstance(String callerActivity) {
        DetectedTrnxBottomDialog dialog = new DetectedTrnxBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("caller_activity", callerActivity);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Builds the list before starting the load, because loadMoreData appends through `adapter` and
     * would fail if the database result arrived first. Any exception during setup is logged, and
     * the sheet stays open without its list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getActivity() == null) {
                LogUtil.info(LOG, "onViewCreated()...activity is null, skipping setup");
                return;
            }
            // Starts with an empty list; rows arrive only through loadMoreData pages.
            this.adapter = new DetectedTrnxAdapter(getActivity(), new ArrayList(), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            this.binding.list.setLayoutManager(layoutManager);
            this.binding.list.setAdapter(this.adapter);
            this.binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger paging; upward or zero-distance scrolls
                    // are ignored.
                    if (dy > 0) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (lm != null) {
                            int childCount = lm.getChildCount();
                            int totalItemCount = lm.getItemCount();
                            int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                            // Loads the next page when the last visible row reaches the adapter's
                            // end. For example, with 50 rows loaded, 8 on screen and the first
                            // visible at position 42, 42 + 8 = 50 ≥ 50, so the next page is
                            // appended.
                            if (!DetectedTrnxBottomDialog.this.loading
                                    && firstVisibleItemPosition + childCount >= totalItemCount) {
                                DetectedTrnxBottomDialog.this.loadMoreData();
                            }
                        }
                    }
                }
            });
            // Called last so the adapter and scroll listener are ready when results come back.
            loadProposedTransactionsFromDb();
        } catch (Exception ex) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", ex);
        }
    }

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference to the
     * confirmation's positive button.
     */
    private void onAcceptAllConfirmed(DialogInterface dialog, int which) {
        performBatchAcceptAll();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onAcceptAllClick(View v) {
        acceptAllTransactions();
    }

    /**
     * Callback from the edit sheet after a row is saved. The adapter marks the row as saved, and
     * the row is taken out of `transactions` so paging and batch actions skip it. The count is
     * lowered by one and clamped at zero.
     */
    private void onTransactionEdited(DetectedTransactionModel updatedTransaction) {
        this.adapter.markSaved(updatedTransaction);
        removeTransactionFromList(updatedTransaction);
        int i = this.pendingCount - 1;
        this.pendingCount = i;
        // Clamp keeps the count from going negative when edits, single actions or a batch reset
        // have already brought it to zero.
        if (i < 0) {
            this.pendingCount = 0;
        }
        updateTransactionCountDisplay();
        LogUtil.info(LOG, "onProposedTransactionClick()...transaction updated as saved in list");
    }

    private void onRejectAllConfirmed(DialogInterface dialog, int which) {
        performBatchRejectAll();
    }

    /**
     * Accepts every loaded transaction, including ones not yet paged into the adapter, from a
     * snapshot taken now. The title button is disabled until handleAcceptAllComplete re-enables
     * it, so the batch cannot be started twice.
     */
    private void performBatchAcceptAll() {
        LogUtil.info(LOG, "performBatchAcceptAll()...accepting " + this.transactions.size()
                + " transactions (save locally + trigger sync)");
        this.binding.title.setEnabled(false);
        ArrayList allTransactions = new ArrayList(this.transactions);
        final int totalCount = allTransactions.size();

        // Learning runs for each transaction before the batch save. A failure for one row is
        // logged and skipped, so it never stops the others or the save.
        Iterator iterator = allTransactions.iterator();
        while (iterator.hasNext()) {
            DetectedTransactionModel transaction = (DetectedTransactionModel) iterator.next();
            try {
                PatternLearner.INSTANCE.learnFromTransaction(getActivity(), transaction);
            } catch (Exception e) {
                LogUtil.error(LOG, "performBatchAcceptAll()...Learning error for transaction " + transaction.getId()
                        + " (non-fatal)", e);
            }
        }

        // The handler's result is a Pair of Integers, (accepted, failed), which onSuccess casts
        // and passes to onBatchAcceptComplete.
        DetectedTrnxAsyncHandler.Companion.create().acceptMultipleDetectedTransactions(getActivity(),
                allTransactions, new TaskResult() {
                    public void onBatchAcceptComplete(Pair batchResult) {
                        int accepted = ((Integer) batchResult.getFirst()).intValue();
                        int failed = ((Integer) batchResult.getSecond()).intValue();
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "performBatchAcceptAll()...batch complete - accepted: " + accepted + ", failed: "
                                        + failed + ", total: " + totalCount);
                        // A sync is started only when at least one row was saved; when every row
                        // failed, the sheet closes without syncing.
                        if (accepted > 0) {
                            SyncManager.runWithDialog(DetectedTrnxBottomDialog.this.getActivity(), null, true, false,
                                    false, false, null);
                            LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                    "performBatchAcceptAll()...triggered sync for " + accepted + " transactions");
                        }
                        DetectedTrnxBottomDialog.this.handleAcceptAllComplete(accepted, failed, totalCount);
                    }

                    @Override
                    public void onError(ApiException error) {
                        LogUtil.error(DetectedTrnxBottomDialog.LOG,
                                "performBatchAcceptAll()...batch error: " + error.getMessage(), error);
                        // A batch-level error counts every row as failed, so the partial message
                        // reads 0 accepted and totalCount failed.
                        DetectedTrnxBottomDialog.this.handleAcceptAllComplete(0, totalCount, totalCount);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onBatchAcceptComplete((Pair) result);
                    }
                });
    }

    /**
     * Rejects every loaded transaction from a snapshot. The adapter's reject-all action is
     * switched off first so it cannot be triggered again while the batch runs. Unlike accept-all,
     * no pattern learning and no sync run here.
     */
    private void performBatchRejectAll() {
        LogUtil.info(LOG, "performBatchRejectAll()...rejecting " + this.transactions.size() + " transactions");
        this.adapter.setRejectAllAction(false, null);
        ArrayList allTransactions = new ArrayList(this.transactions);
        final int totalCount = allTransactions.size();
        DetectedTrnxAsyncHandler.Companion.create().rejectMultipleDetectedTransactions(getActivity(),
                allTransactions, new TaskResult() {
                    // Receives the same (done, failed) Integer Pair shape as the accept batch.
                    public void onBatchRejectComplete(Pair batchResult) {
                        int rejected = ((Integer) batchResult.getFirst()).intValue();
                        int failed = ((Integer) batchResult.getSecond()).intValue();
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "performBatchRejectAll()...batch complete - rejected: " + rejected + ", failed: "
                                        + failed + ", total: " + totalCount);
                        DetectedTrnxBottomDialog.this.handleRejectAllComplete(rejected, failed, totalCount);
                    }

                    @Override
                    public void onError(ApiException error) {
                        LogUtil.error(DetectedTrnxBottomDialog.LOG,
                                "performBatchRejectAll()...batch error: " + error.getMessage(), error);
                        // A batch-level error counts all rows as failed, which picks the general
                        // error toast.
                        DetectedTrnxBottomDialog.this.handleRejectAllComplete(0, totalCount, totalCount);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onBatchRejectComplete((Pair) result);
                    }
                });
    }

    /**
     * Reached only through the action that updateLoadMoreState gives the adapter when more than 10
     * transactions are pending. With nothing loaded it shows a toast; otherwise it asks for
     * confirmation before performBatchRejectAll.
     */
    private void rejectAllTransactions() {
        if (this.transactions == null || this.transactions.isEmpty()) {
            LogUtil.info(LOG, "rejectAllTransactions()...no transactions to reject");
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.message_no_transactions, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.btn_reject_all)
                .setMessage(R.string.dialog_confirm_reject_all)
                .setPositiveButton(R.string.btn_yes, this::onRejectAllConfirmed)
                .setNegativeButton(R.string.btn_no, null)
                .show();
    }

    /**
     * Removes the first loaded entry that matches the given transaction and keeps `displayedCount`
     * aligned. When the given transaction has an id, matching is by id only; otherwise it falls
     * back to equals through indexOf.
     */
    private void removeTransactionFromList(DetectedTransactionModel transactionToRemove) {
        if (transactionToRemove == null || this.transactions == null) {
            return;
        }
        if (transactionToRemove.getId() != null) {
            for (int i = 0; i < this.transactions.size(); i++) {
                DetectedTransactionModel trx = (DetectedTransactionModel) this.transactions.get(i);
                if (transactionToRemove.getId().equals(trx.getId())) {
                    this.transactions.remove(i);
                    // A removal inside the displayed part shifts later rows down. For example,
                    // with displayedCount 50, removing index 10 gives 49, so the next page starts
                    // at the row that moved from 50 to 49. Removing index 60 leaves it at 50.
                    if (i < this.displayedCount) {
                        this.displayedCount--;
                    }
                    return;
                }
            }
            // When an id is given but no entry has it, nothing is removed; the equals fallback is
            // not tried.
            return;
        }
        int index = this.transactions.indexOf(transactionToRemove);
        if (index >= 0) {
            this.transactions.remove(index);
            if (index < this.displayedCount) {
                this.displayedCount--;
            }
        }
    }

    private void showLoadingIndicator() {
        if (this.binding != null) {
            this.binding.content.setVisibility(View.VISIBLE);
            LogUtil.info(LOG, "showLoadingIndicator()...showing loader");
        }
    }

    /**
     * With any pending rows, the accept-all title and the list are shown and the header is hidden;
     * at zero, this flips so only the header shows. The reject-all action is refreshed every time.
     */
    private void updateButtonVisibility() {
        if (this.binding != null) {
            if (this.pendingCount > 0) {
                this.binding.title.setVisibility(View.VISIBLE);
                this.binding.list.setVisibility(View.VISIBLE);
                this.binding.header.setVisibility(View.GONE);
            } else {
                this.binding.title.setVisibility(View.GONE);
                this.binding.list.setVisibility(View.GONE);
                this.binding.header.setVisibility(View.VISIBLE);
            }
            updateLoadMoreState();
        }
    }

    // The list offers a reject-all action only when more than 10 transactions are pending
    private void updateLoadMoreState() {
        if (this.adapter == null) {
            return;
        }
        // For example, 11 pending rows give the adapter a reject-all action, while 10 clear it
        // with a null runnable.
        boolean showRejectAll = this.pendingCount > 10;
        Runnable rejectAllAction = showRejectAll ? () -> rejectAllTransactions() : null;
        this.adapter.setRejectAllAction(showRejectAll, rejectAllAction);
    }

    /**
     * Refreshes the "transactions found" hint from `pendingCount` and then the visibility that
     * depends on it. It does nothing without both a view and an attached activity. The string
     * comes from the application context rather than the fragment's.
     */
    private void updateTransactionCountDisplay() {
        if (this.binding != null && getActivity() != null) {
            LogUtil.info(LOG, "updateTransactionCountDisplay()..." + this.pendingCount);
            String title = TimelyBillsApplication.getAppContext().getString(R.string.hint_transactions_found_text,
                    Integer.valueOf(this.pendingCount));
            this.binding.hintText.setText(title);
            updateButtonVisibility();
        }
    }

    /**
     * Adapter callback for rejecting a single row. Only a result of 1200 counts as success; any
     * other code or an error leaves the row in place and shows a general error toast.
     */
    @Override
    public void onProposedTransactionReject(DetectedTransactionModel detectedTransaction) {
        LogUtil.info(LOG, "onProposedTransactionReject()...rejecting transaction ID: " + detectedTransaction.getId());
        DetectedTrnxAsyncHandler.Companion.create().rejectProposedTransaction(getActivity(),
                detectedTransaction, new TaskResult() {
                    public void onRejectResult(Integer result) {
                        if (result.intValue() == 1200) {
                            LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                    "onProposedTransactionReject()...transaction rejected successfully");
                            // The row is removed from both the adapter and the backing list, so
                            // neither a later page nor a batch action brings it back.
                            DetectedTrnxBottomDialog.this.adapter.removeItem(detectedTransaction);
                            DetectedTrnxBottomDialog.this.removeTransactionFromList(detectedTransaction);
                            DetectedTrnxBottomDialog dialog = DetectedTrnxBottomDialog.this;
                            dialog.pendingCount = dialog.pendingCount - 1;
                            if (DetectedTrnxBottomDialog.this.pendingCount < 0) {
                                DetectedTrnxBottomDialog.this.pendingCount = 0;
                            }
                            DetectedTrnxBottomDialog.this.updateTransactionCountDisplay();
                            if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                                Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(),
                                        R.string.message_reject_transaction_success, Toast.LENGTH_SHORT).show();
                            }
                            EventBus.getDefault().post(new TransactionRefreshEvent(true));
                            // The sheet closes once the adapter reports no rows left.
                            if (DetectedTrnxBottomDialog.this.adapter.getItemCount() == 0) {
                                DetectedTrnxBottomDialog.this.dismiss();
                                return;
                            }
                            return;
                        }
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "onProposedTransactionReject()...failed to reject transaction");
                        if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                            Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(ApiException error) {
                        LogUtil.error(DetectedTrnxBottomDialog.LOG,
                                "onProposedTransactionReject()...error: " + error.getMessage(), error);
                        if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                            Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onRejectResult((Integer) result);
                    }
                });
    }

    /**
     * Adapter callback for accepting a single row. Pattern learning runs first and its failure is
     * only logged, so the accept still goes ahead. On a 1200 result the row is removed like a
     * rejection, and a sync is started for each accepted row.
     */
    @Override
    public void onProposedTransactionAccept(DetectedTransactionModel detectedTransaction) {
        LogUtil.info(LOG, "onProposedTransactionAccept()...accepting transaction ID: " + detectedTransaction.getId());
        try {
            PatternLearner.INSTANCE.learnFromTransaction(getActivity(), detectedTransaction);
        } catch (Exception e) {
            LogUtil.error(LOG, "onProposedTransactionAccept()...Learning error (non-fatal)", e);
        }
        DetectedTrnxAsyncHandler.Companion.create().acceptProposedTransaction(getActivity(),
                detectedTransaction, new TaskResult() {
                    public void onAcceptResult(Integer result) {
                        // Any result other than 1200 keeps the row and count unchanged and shows a
                        // general error.
                        if (result.intValue() == 1200) {
                            LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                    "onProposedTransactionAccept()...transaction accepted successfully");
                            DetectedTrnxBottomDialog.this.adapter.removeItem(detectedTransaction);
                            DetectedTrnxBottomDialog.this.removeTransactionFromList(detectedTransaction);
                            DetectedTrnxBottomDialog dialog = DetectedTrnxBottomDialog.this;
                            dialog.pendingCount = dialog.pendingCount - 1;
                            if (DetectedTrnxBottomDialog.this.pendingCount < 0) {
                                DetectedTrnxBottomDialog.this.pendingCount = 0;
                            }
                            DetectedTrnxBottomDialog.this.updateTransactionCountDisplay();
                            if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                                Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(),
                                        R.string.message_accept_transaction_success, Toast.LENGTH_SHORT).show();
                            }
                            // Started for each single accept, unlike the batch path, which starts
                            // one sync for the whole batch.
                            SyncManager.runWithDialog(DetectedTrnxBottomDialog.this.getActivity(), null, true, false,
                                    false, false, null);
                            LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                    "onProposedTransactionAccept()...triggered sync for accepted transaction");
                            EventBus.getDefault().post(new TransactionRefreshEvent(true));
                            if (DetectedTrnxBottomDialog.this.adapter.getItemCount() == 0) {
                                DetectedTrnxBottomDialog.this.dismiss();
                                return;
                            }
                            return;
                        }
                        LogUtil.info(DetectedTrnxBottomDialog.LOG,
                                "onProposedTransactionAccept()...failed to accept transaction");
                        if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                            Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(ApiException error) {
                        LogUtil.error(DetectedTrnxBottomDialog.LOG,
                                "onProposedTransactionAccept()...error: " + error.getMessage(), error);
                        if (DetectedTrnxBottomDialog.this.getActivity() != null) {
                            Toast.makeText(DetectedTrnxBottomDialog.this.getActivity(), R.string.error_general, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onAcceptResult((Integer) result);
                    }
                });
    }

    /**
     * Adapter callback for tapping a row. It opens the edit sheet with onTransactionEdited as its
     * save callback. The row is removed from `transactions` only when that callback runs, and the
     * sheet is shown only while an activity is attached.
     */
    @Override
    public void onProposedTransactionClick(DetectedTransactionModel detectedTransaction) {
        LogUtil.info(LOG, "onProposedTransactionClick()...clicked transaction ID: " + detectedTransaction.getId());
        DetectedTransactionModel toEdit = detectedTransaction;
        DialogFragment editDialog = EditDetectedTransactionBottomSheet.newInstance(toEdit, updatedTransaction -> {
            onTransactionEdited(updatedTransaction);
        });
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            editDialog.show(getActivity().getSupportFragmentManager(), "EditDetectedTransactionBottomSheet");
        }
    }
}
