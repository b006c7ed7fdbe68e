/*
 * Displays one TransactionModel and offers edit and delete from the options menu. The transaction
 * comes from the arguments or, failing that, is read by id in onResume, which then fills every
 * row. Each optional row is hidden when its value is missing. Editing starts the edit screen and
 * finishes the host. Deleting asks first (a delete-type sheet for repeating transactions), runs
 * TransactionHelper's delete, posts a TransactionRefreshEvent on success and leaves through
 * goBack. Account and user names are looked up by id, and a failed lookup leaves its row hidden.
 */
package in.dortavik.timelybills.accountmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.alerts.UserDao;
import app.events.TransactionRefreshEvent;
import app.log.LogUtil;
import app.media.IconLoader;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import app.util2.ProgressDialogHelper;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.databinding.FragmentExpenseDetailBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.view.SelectDeleteTypeBottomDialog;

/**
 * Shows one transaction (expense, income or transfer): title, category, amount, date, account,
 * the account a transfer goes to, repeat, notes, attachment and who created or changed it.
 * TransactionDetailActivity hosts it; the transaction comes as an object or is read by its id.
 */
public class TransactionDetailFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransactionDetailFragment.class);

    /**
     * Set in onCreateView and cleared in onDestroyView; showTransaction checks it, so a resume
     * without a view draws nothing.
     */
    private FragmentExpenseDetailBinding binding;
    /**
     * Used only when no transaction object came in the arguments.
     */
    private String itemId = null;
    /**
     * Once set, it is never read again by id, so later resumes show the same object.
     */
    private TransactionModel transaction = null;
    /**
     * A recurring model passed by the caller. Its presence alone marks the transaction as
     * repeating in showRepeat, and it goes into the edit intent.
     */
    private RecurringNotificationModel recurringModel = null;

    public static TransactionDetailFragment newInstance(String itemId, TransactionModel transactionModel,
            RecurringNotificationModel recurringModel, String callerActivity, Boolean isViewUpdate) {
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        args.putSerializable("transaction_obj", transactionModel);
        args.putSerializable("recurring_obj", recurringModel);
        args.putString("caller_activity", callerActivity);
        // A null Boolean is stored as false.
        args.putBoolean("view_updated", isViewUpdate != null && isViewUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getString("item_id");
            transaction = (TransactionModel) getArguments().getSerializable("transaction_obj");
            recurringModel = (RecurringNotificationModel) getArguments().getSerializable("recurring_obj");
            isViewUpdated = getArguments().getBoolean("view_updated", false);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The edit and delete items act only once a transaction is present; before that they fall
        // through to the super call.
        inflater.inflate(R.menu.menu_edit_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (transaction != null && item.getItemId() == R.id.menu_item_edit) {
            startActivity(TransactionHelper.buildEditTransactionIntent2(requireContext(), transaction,
                    null, null, callbackActivityName, recurringModel));
            // The host finishes as soon as the edit screen starts, so back from the edit screen
            // does not return here.
            requireActivity().finish();
            return true;
        }
        if (transaction != null && item.getItemId() == R.id.menu_item_delete) {
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A repeating transaction asks which occurrences go; any other is deleted after a
     * confirmation.
     */
    private void confirmDelete() {
        // A null status counts as active; only a deleted status passes false to getEditOptionType.
        if (transaction.getRecurringIdLong() != null) {
            boolean active = transaction.getStatus() == null
                    || transaction.getStatus() != TransactionModel.STATUS_DELETED;
            SelectDeleteTypeBottomDialog dialog = SelectDeleteTypeBottomDialog.newInstance(
                    TransactionHelper.getEditOptionType(transaction, active));
            // The delete type and next due date chosen on the sheet are passed on unchanged.
            dialog.setListener((deleteType, nextDueDate) -> delete(deleteType, nextDueDate));
            dialog.show(getParentFragmentManager(), "DeleteTypeSheet");
        } else {
            // A one-off transaction is deleted as its single occurrence with no date; cancel does
            // nothing.
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.deletion)
                    .setMessage(R.string.message_confirmation_for_permanent_deletion)
                    .setPositiveButton(R.string.yes, (dialog, which) -> delete(DELETE_TYPE_THIS_OCCURRENCE, null))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /** Deletes, has the lists that show transactions reload, and leaves the screen. */
    private void delete(Integer deleteType, Date date) {
        // The progress dialog is dismissed in both callbacks; on error the screen stays open and
        // the failure is only logged.
        ProgressDialogHelper.show(requireActivity(), null);
        TransactionHelper.deleteTransactionForType(transaction, requireContext(), deleteType, date,
                new TaskResult<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        ProgressDialogHelper.dismiss();
                        EventBus.getDefault().post(new TransactionRefreshEvent(true));
                        // goBack brings the caller back only if view_updated was set in the
                        // arguments; otherwise it just finishes the host.
                        goBack();
                    }

                    @Override
                    public void onError(@NonNull ApiException exception) {
                        ProgressDialogHelper.dismiss();
                        LogUtil.error(LOGGER, "delete()...failed", exception);
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExpenseDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadTransaction must run first, so showTransaction has the object read by id.
        loadTransaction();
        showTransaction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Leaves the screen. After a change the caller (or the start screen when the caller is not an
     * activity) is brought back with view_updated so that it reloads; the host activity finishes
     * either way.
     */
    public void goBack() {
        LogUtil.info(LOGGER, "goBack()...start ");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Without a change, the host simply finishes and the screen below it reappears as it was.
        if (isViewUpdated) {
            Class target = AppStartupActivity.class;
            if (callbackActivityName != null) {
                try {
                    // The caller is given by class name. A name that fails to load, or a class
                    // that is not an Activity, leaves AppStartupActivity as the target.
                    Class caller = Class.forName(callbackActivityName);
                    if (Activity.class.isAssignableFrom(caller)) {
                        target = caller;
                    }
                } catch (Exception e) {
                    LogUtil.error(LOGGER, "goBack()...unknown caller: " + callbackActivityName, e);
                }
            }
            Intent intent = new Intent(activity, target);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task and
            // closes the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("view_updated", true);
            startActivity(intent);
        }
        activity.finish();
    }

    /** The object handed in wins; otherwise the transaction is read by its id. */
    private void loadTransaction() {
        // Also does nothing when neither an object nor an id was given; showTransaction then shows
        // the invalid-input text.
        if (transaction != null || itemId == null) {
            return;
        }
        try {
            // A failed read leaves transaction null, with the same result.
            transaction = TransactionQueryService.getInstance().getTransactionById(itemId);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadTransaction()...unknown exception for id: " + itemId, e);
        }
    }

    private void showTransaction() {
        if (binding == null) {
            return;
        }
        if (transaction == null) {
            binding.titleInfo.setText(R.string.errInvalidUserInput);
            return;
        }
        String categoryName = transaction.getCategoryName();
        // Without a stored category name, the name is found from the category id and the
        // transaction type.
        if (categoryName == null) {
            categoryName = CategoryHelper.getCategoryName(transaction.getCategoryId(), transaction.getType());
        }
        // A missing or empty title falls back to the category name. For example, a titleless
        // expense in a food category is headed with that category's name. The fallback may itself
        // be null.
        String title = transaction.getTitle() != null && !transaction.getTitle().isEmpty()
                ? transaction.getTitle() : categoryName;
        binding.titleInfo.setText(title);
        binding.subTitleInfo.setText(categoryName != null ? categoryName : "");
        // Formatted in the transaction's own currency code, not necessarily the user's default.
        binding.amountInfo.setText(CurrencyFormatter.formatCurrencyAmountAuto(transaction.getAmount(),
                transaction.getCurrencyCode()));

        Date date = transaction.getDateTime();
        binding.dateTime.setText(date != null ? DateUtils.formatDisplayDate(date) : "");
        // Pending means dated after the moment of display. A date at or before now is shown as
        // done, and the pending rows are hidden.
        boolean future = date != null && date.after(new Date());
        binding.futurePendingMarker.setVisibility(future ? View.VISIBLE : View.GONE);
        binding.pendingLayout.setVisibility(future ? View.VISIBLE : View.GONE);
        if (future) {
            binding.futurePendingMarker.setText(R.string.label_pending);
        }

        showAccounts();
        showRepeat();

        String notes = transaction.getNotes();
        boolean hasNotes = notes != null && !notes.trim().isEmpty();
        binding.notesLayout.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        binding.notesInfo.setText(hasNotes ? notes : "");

        // A null or empty image value hides the attachment row and skips loading entirely.
        boolean hasImage = transaction.getImage() != null && !transaction.getImage().isEmpty();
        binding.imageLayout.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // As the add form shows it: the saved file, or the owner's copy downloaded into it.
            String ownerId = transaction.getCreatedUserId() != null
                    ? transaction.getCreatedUserId() : UserSession.getSignedInUserId2();
            new IconLoader().setImageOrDownloadByGlide(requireActivity(), transaction.getImage(), ownerId,
                    binding.imageAttachment);
        }

        showCreatedAndUpdated();
    }

    private void showAccounts() {
        // A name read from the stored account wins over the title saved on the transaction, so a
        // renamed account shows its current name.
        String accountName = accountName(transaction.getAccountId());
        if (accountName == null) {
            accountName = transaction.getAccountTitle();
        }
        binding.layoutAccount.setVisibility(accountName != null ? View.VISIBLE : View.GONE);
        binding.tvAccountName.setText(accountName != null ? accountName : "");

        boolean transfer = Boolean.TRUE.equals(transaction.getIsTransfer());
        // The destination row shows only for a transfer whose target account can still be read;
        // unlike the source, it has no saved-title fallback.
        String toAccountName = transfer ? accountName(transaction.getTransferAccountId()) : null;
        binding.layoutTransferAccount.setVisibility(toAccountName != null ? View.VISIBLE : View.GONE);
        binding.boxTransferAccount.setVisibility(toAccountName != null ? View.VISIBLE : View.GONE);
        binding.tvTransferAccountName.setText(toAccountName != null ? toAccountName : "");
    }

    private String accountName(String accountId) {
        // A null id, a missing account and a read error all return null, which the callers turn
        // into a hidden row.
        if (accountId == null) {
            return null;
        }
        try {
            AccountModel account = AccountDataManager.getInstance().getAccountById(accountId);
            if (account != null) {
                return account.getAccountName();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "accountName()...unknown exception for id: " + accountId, e);
        }
        return null;
    }

    /** Shown for a repeating transaction: its recurring rule and, when set, the end date. */
    private void showRepeat() {
        // Any one of the three marks the transaction as repeating: a recurring id, a recurring
        // category, or a recurring model passed in.
        boolean repeats = transaction.getRecurringIdLong() != null
                || transaction.getRecurringCategoryId() != null || recurringModel != null;
        binding.repeatRow.setVisibility(repeats ? View.VISIBLE : View.GONE);
        if (!repeats) {
            return;
        }
        String rule = transaction.getRecurringRule();
        // Without a stored rule, the generic repeat label is shown.
        binding.repeatInfoInfo.setText(rule != null && !rule.isEmpty() ? rule : getString(R.string.label_repeat));
        Date till = transaction.getRepeatTillDate();
        binding.repeatEndsInfo.setVisibility(till != null ? View.VISIBLE : View.GONE);
        // The end text is the label followed by a space and the display-formatted end date; with
        // no end date the row is hidden and emptied.
        binding.repeatEndsInfo.setText(till != null
                ? getString(R.string.repeat_ends_on_label) + " " + DateUtils.formatDisplayDate(till) : "");
    }

    private void showCreatedAndUpdated() {
        Date created = transaction.getCreateDate();
        binding.createdTimeLayout.setVisibility(created != null ? View.VISIBLE : View.GONE);
        binding.createdTime.setText(created != null ? DateUtils.formatDateTime(created) : "");

        // The creator row, like the modifier row below, appears only when userName finds a name.
        String createdBy = userName(transaction.getCreatedUserId());
        binding.createdByLayout.setVisibility(createdBy != null ? View.VISIBLE : View.GONE);
        binding.createdUserInfo.setText(createdBy != null ? createdBy : "");

        Long modified = transaction.getLastModifyTime();
        // A zero or negative time counts as never modified.
        binding.rowUpdatedInfo.setVisibility(modified != null && modified > 0 ? View.VISIBLE : View.GONE);
        binding.labelUpdated.setText(modified != null && modified > 0
                ? DateUtils.formatDateTime(new Date(modified)) : "");

        String modifiedBy = userName(transaction.getLastModifyBy());
        binding.rowUpdatedBy.setVisibility(modifiedBy != null ? View.VISIBLE : View.GONE);
        binding.labelUpdatedBy.setText(modifiedBy != null ? modifiedBy : "");
    }

    /** The member's first name; null outside a group or for an unknown user. */
    private String userName(String userId) {
        if (userId == null) {
            return null;
        }
        try {
            // Any exception from the lookup is logged and treated like an unknown user.
            UserModel user = UserDao.getInstance().getUser(userId);
            if (user != null) {
                return user.getFirstName();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "userName()...unknown exception for id: " + userId, e);
        }
        return null;
    }
}
