/*
 * Shows one account read from AccountDataManager by the id in the arguments, and lets the user
 * open the account's options sheet or its transaction list. The account is read again on every
 * resume and drawn into the view binding, which exists only between onCreateView and
 * onDestroyView. The options sheet reports the chosen action through taskCompleted. Deleting runs
 * DeleteAccountTask, whose result arrives in asyncTaskCompleted, while archiving and unarchiving
 * save the account in place. After a delete or a status change, goBack returns to the start
 * activity and finishes the host activity.
 */
package in.dortavik.timelybills.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DateFormat;
import java.util.Date;

import app.alerts.AccountDataManager;
import app.common.listener.DeleteAccountTask;
import app.common.listener.TaskListener;
import app.log.LogUtil;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.accountmanager.bottomdialog.AccountTnxDialog;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.databinding.FragmentAccountDetailListBinding;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

/**
 * Details of one account: its name, type, balance and last change. The edit icon opens the
 * account's options (edit, delete...); the transactions row opens the account's transaction
 * list.
 */
public class AccountDetailFragment extends AccountBaseFragment implements AccountClickListener, TaskListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountDetailFragment.class);

    /**
     * Non-null only while the view exists; loadAccount checks it, so a call made without a view
     * does nothing.
     */
    private FragmentAccountDetailListBinding binding;
    private String accountId = null;
    private String userId = null;
    /**
     * The last account loadAccount read; taskCompleted acts on it. When a read throws, this keeps
     * its previous value.
     */
    private AccountModel account = null;

    public static AccountDetailFragment newInstance(String accountId, String userId, Boolean viewUpdated) {
        AccountDetailFragment fragment = new AccountDetailFragment();
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        args.putString("user_id", userId);
        // A null Boolean is stored as false, so onCreate always finds a real value.
        args.putBoolean("view_updated", viewUpdated != null && viewUpdated);
        fragment.setArguments(args);
        return fragment;
    }

    /** As above, for an account just added (newAccount); the details show the same way. */
    public static AccountDetailFragment newInstance(String accountId, String userId, Boolean viewUpdated,
            Boolean newAccount) {
        return newInstance(accountId, userId, viewUpdated);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountId = getArguments().getString("account_id");
            userId = getArguments().getString("user_id");
            // isViewUpdated belongs to the base class and is passed on to the options sheet and
            // the transaction dialog.
            isViewUpdated = getArguments().getBoolean("view_updated", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountDetailListBinding.inflate(inflater, container, false);
        binding.fab.setVisibility(View.GONE);
        binding.editAccount.setOnClickListener(v -> showOptions());
        binding.viewTransactionRow.setOnClickListener(v -> showTransactions());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so an edit or a new transaction shows at once.
        loadAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void loadAccount() {
        // Without an id there is nothing to read. The binding check covers a call made while there
        // is no view.
        if (binding == null || accountId == null) {
            return;
        }
        try {
            account = AccountDataManager.getInstance().getAccountById(accountId);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadAccount()...unknown exception.", e);
        }
        // On a null account the empty note is shown, but the texts from an earlier read are not
        // cleared.
        if (account == null) {
            binding.emptyListNoteLayout.setVisibility(View.VISIBLE);
            return;
        }
        binding.emptyListNoteLayout.setVisibility(View.GONE);
        binding.tvAccountDetailTitle.setText(account.getAccountName());
        binding.tvAccountType.setText(AccountType.getAccountTypeName(account.getAccountType()));
        binding.tvBalanceVal.setText(CurrencyFormatter.formatAmount(account.getCurrentBalance()));
        // lastModifyTime holds epoch milliseconds and is formatted with the device locale's medium
        // date and short time. When it is absent, the previous text stays.
        if (account.getLastModifyTime() != null) {
            binding.tvLastUpdated.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(new Date(account.getLastModifyTime())));
        }
        // The balance spinner is hidden only on this path; when the account is missing, it is left
        // as laid out.
        binding.progressBalanceAmount.setVisibility(View.GONE);
    }

    private void showOptions() {
        try {
            // The sheet goes on the child fragment manager, so it belongs to this fragment, and
            // this fragment is handed in as its callback.
            AccountOptionsMenuDialog dialog = AccountOptionsMenuDialog.Companion.newInstance(
                    accountId, userId, isViewUpdated, false, false, null);
            dialog.setCallback(this);
            dialog.setAccountDetailFragment(this);
            dialog.show(getChildFragmentManager(), AccountOptionsMenuDialog.class.getName());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showOptions()...unknown exception.", e);
        }
    }

    /** The options sheet's confirmed choices: 6 delete, 7 archive, 8 unarchive. */
    @Override
    public void taskCompleted(int action) {
        // Until one read has succeeded, there is nothing to act on and every action is ignored.
        if (account == null) {
            return;
        }
        try {
            if (action == 6) {
                DeleteAccountTask task = new DeleteAccountTask(requireActivity());
                task.listener = this;
                // syncToServer false keeps the delete local. The listener set above is where the
                // task's result is delivered.
                task.syncToServer = false;
                task.execute(account);
            } else if (action == 7 || action == 8) {
                // Unarchiving sets the new-created status, not whatever status the account had
                // before archiving. The modify time and the modified flag mark the account as
                // changed.
                account.setStatus(action == 7 ? AccountModel.STATUS_ARCHIVED : AccountModel.STATUS_NEW_CREATED);
                account.setLastModifyTime(System.currentTimeMillis());
                account.setIsModified(true);
                AccountDataManager.getInstance().updateAccount2(account);
                // goBack follows the save directly, on the same thread.
                goBack();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "taskCompleted()...unknown exception.", e);
        }
    }

    /** DeleteAccountTask's result: 622 when the account is deleted. */
    @Override
    public void asyncTaskCompleted(int result) {
        // Any other result leaves the user on this screen.
        if (result == 622) {
            goBack();
        }
    }

    /** Back to the Accounts tab, which reads the accounts again. */
    private void goBack() {
        Intent intent = new Intent(requireActivity(), AppStartupActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a start activity already in the task and
        // closes the screens above it, instead of starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", true);
        intent.putExtra("menu_account", true);
        startActivity(intent);
        // The host activity is also finished here explicitly.
        requireActivity().finish();
    }

    private void showTransactions() {
        try {
            AccountTnxDialog dialog = AccountTnxDialog.create(accountId, userId, isViewUpdated);
            dialog.show(getChildFragmentManager(), AccountTnxDialog.class.getName());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showTransactions()...unknown exception.", e);
        }
    }
}
