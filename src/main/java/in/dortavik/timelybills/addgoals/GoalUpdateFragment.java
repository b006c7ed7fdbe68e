/*
 * Edits an existing savings or loan goal: it fills a form from the goal passed in as arguments,
 * keeps the monthly amount and an advice message in step with the total and the target date, and
 * writes the changes back when the save menu item is chosen. Editing the total recomputes the
 * monthly amount, which in turn fires the monthly watcher and re-checks the message. Both date
 * fields share one picker callback, and a pending flag decides which field a picked date goes to.
 * Account picks come back through the selection listener and are applied only after a confirm
 * dialog. Saving checks each field, updates the goal in the repository, starts a background sync
 * and reopens the goal detail screen.
 */
package in.dortavik.timelybills.addgoals;

import exception.ApiException;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import app.alerts.AccountDataManager;
import app.alerts.GoalRepository;

import app.selector.AccountActionListener;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.asynchandler.ServerSyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalModel;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the date picker callback for both date fields, as the account picker's listener and as
 * the click handler for the clear-account icon.
 */
public class GoalUpdateFragment extends AbstractFragmentV4
        implements DatePickerDialog.OnDateSetListener,
        AccountActionListener, View.OnClickListener {
    private static final Logger logger = LoggerFactory.getLogger(GoalUpdateFragment.class);

    private EditText goalNameInput;
    private EditText amountInput;
    private EditText startDateInput;
    private EditText monthlyAmountInput;
    private RelativeLayout balanceLayout;
    private TextView loanInfoText;
    private Switch useInitialBalanceSwitch;

    // Account selection views
    private TextView accountLabel;
    private LinearLayout accountSelectLayout;
    private ImageView accountIcon;

    private TextView accountNameText;
    private TextView accountBalanceText;

    private LinearLayout contributionDateLayout;
    private EditText contributionDateInput;

    /**
     * Date shown in the date field; it is loaded from the goal's end time and saved back as the
     * end time, and it sets the month count used by every monthly calculation.
     */
    private Date startDate;
    /**
     * Goal being edited, read from the "goalmodel" argument in onCreate; while it is null, saving
     * validates the form but stores nothing.
     */
    private GoalModel goal;
    private ImageView clearAccountIcon;
    private AccountSelectionDialogNew accountSelectionDialog;

    // ─── Goal account type ────────────────────────────────────────────────────
    private Integer goalAccountType = null;

    // ─── Currency symbol ──────────────────────────────────────────────────────
    private String currencySymbol;

    // ─── Warning views ────────────────────────────────────────────────────────
    private ImageView warningIcon;
    private TextView warningText;

    // ─── Fixed currency labels next to the amount fields ─────────────────────
    private TextView currencyLabelAmount;
    private TextView currencyLabelMonthly;
    private TextView currencyLabelExtra;

    /**
     * Compact date value written by setContributionDate and read back with fromYyyyMmDd; null
     * means no contribution date, and saving then leaves the goal's own value unchanged.
     */
    private Long contributionDateMillis = null;
    /**
     * Both date pickers report to this fragment's onDateSet. This flag is set before the
     * contribution picker opens and cleared once its date is set or the start date picker opens,
     * and it is what sends a date to
     * the contribution field instead of the start date.
     */
    private boolean contributionDatePickerPending = false;
    /**
     * Account the goal is tied to; saving is refused while this is null.
     */
    private AccountModel selectedAccount = null;
    private AccountModel pendingAccount = null;
    /**
     * True until the first setStartDate call, which comes from onCreateView when the goal already
     * has an end time, so a loaded monthly amount is not overwritten on open.
     */
    private boolean firstStartDateSelection = true;

    /**
     * Runs only when the switch is turned on for a Loan goal with an account selected; a null
     * balance counts as zero and leaves the amount unchanged. Otherwise it puts the balance's
     * absolute value in the amount field, so a balance of -2500.0 becomes "2500.0", and that edit
     * triggers the amount watcher and a new monthly amount.
     */
    private void prefillLoanAmount(boolean checked) {
        if (checked) {
            // If goal is for Loan then prefill amount the loan balance amount
            if (goalAccountType != null
                    && goalAccountType == AccountType.Loan.getAccountTypeValue().intValue()
                    && selectedAccount != null) {
                Double amount = 0.0;
                if (selectedAccount.getCurrentBalance() != null)
                    amount = selectedAccount.getCurrentBalance();
                if (amount != null && amount != 0) {
                    amount = Math.abs(amount);
                    amountInput.setText(String.valueOf(amount));
                }
            }
        }
    }

    /**
     * Starts a background sync after a save; the callback takes no action on the result or on an
     * error, and any throwable raised while starting it is only logged.
     */
    private void uploadGoals() {
        try {
            ServerSyncHandler serverSyncHandler = new ServerSyncHandler();
            serverSyncHandler.syncInBackground(
                    getActivity(),
                    new TaskResult<Object>() {


                        public void onUploadResult(Integer result) {
                        }

                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            onUploadResult((Integer) result);
                        }
                    }
            );
        } catch (Throwable t) {
            LogUtil.error(logger, "UploadGoals()...unknown exception ", t);
        }

    }


    /**
     * Called from the amount watcher and from later date picks. It divides the total by the months
     * from today to the target date, counting both ends and never fewer than one. For example, if
     * monthsBetween returns 5, months is 6 and a total of 1200 gives 200.00. Writing the field
     * fires validateMonthlyAmount through the monthly watcher.
     */
    private synchronized void updateMonthlyFromTotal() {
        try {
            // The +1 counts the current month and the max keeps the divisor at least 1, so a date
            // in the past or this month gives the whole total.
            int months = Math.max(1, DateUtils.monthsBetween(new Date(), startDate) + 1);
            String amtStr = amountInput.getText().toString().trim();

            Double total = null;
            if (amtStr.length() > 0)
                total = CurrencyFormatter.parseAmount(amtStr);

            // An empty, unparsable, zero or negative total gives 0, which clears the monthly field
            // and hides the message below.
            double m = (total != null && total.doubleValue() > 0)
                    ? total.doubleValue() / months : 0;

            // Only write a non-zero value, else clear the field
            if (m != 0) {
                monthlyAmountInput.setText(CurrencyFormatter.formatTwoDecimal(m));
            } else {
                monthlyAmountInput.setText("");
            }

            if (m > 0) {
                showPositiveWarning();
            } else {
                hideWarning();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Called only from the Yes button of the account-change dialog; besides showing the account,
     * it resets the goal's start time to noon today, and that time is stored only when the goal is
     * saved.
     */
    private void applyAccount(AccountModel a) {
        selectedAccount = a;
        updateAccountViews(a);
        if (goal != null) {
            goal.setStartTime(DateUtils.noonOf(new Date(System.currentTimeMillis())).getTime());
        }
    }

    /**
     * Compares the entered monthly amount with the total divided by the same month count as
     * updateMonthlyFromTotal. With a total of 1200 over 6 months, 200 is required: 250 or 200
     * shows the positive message, 150 shows the shortfall message with 1200 and 200. An empty or
     * zero monthly amount hides the message.
     */
    private synchronized void validateMonthlyAmount() {
        try {
            String mStr = monthlyAmountInput.getText().toString().trim();

            Double monthly = null;
            if (mStr.length() > 0) monthly = CurrencyFormatter.parseAmount(mStr);
            if (monthly == null || monthly.doubleValue() == 0) {
                warningIcon.setVisibility(View.GONE);
                warningText.setVisibility(View.GONE);
                return;
            }

            int months = Math.max(1, DateUtils.monthsBetween(new Date(), startDate) + 1);
            String amtStr = amountInput.getText().toString().trim();
            Double total = null;
            if (amtStr.length() > 0) total = CurrencyFormatter.parseAmount(amtStr);

            // With no positive total, required is 0, so any non-zero monthly amount counts as
            // enough.
            double required = (total != null && total > 0) ? total / months : 0;

            if (monthly >= required) {

                showPositiveWarning();
            } else {
                showShortfallWarning(total, required);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts back the empty account row and its default icons and drops selectedAccount, so saving
     * is refused until another account is picked.
     */
    private void clearAccountSelection() {
        try {
            clearAccountIcon.setImageResource(R.drawable.expense_icons_82);
            accountLabel.setText("");
            accountNameText.setText("");
            accountBalanceText.setText("");
            accountNameText.setVisibility(View.GONE);
            accountBalanceText.setVisibility(View.GONE);
            accountIcon.setImageResource(R.drawable.ic_pay_using);
            selectedAccount = null;
        } catch (Exception ignored) {
        }
    }

    private void hideWarning() {
        warningIcon.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
    }

    /**
     * Stores the goal under the same "goalmodel" key that onCreate reads; a null goal adds no key
     * and the fragment opens with an empty form.
     */
    public static GoalUpdateFragment newInstance(GoalModel goal) {
        GoalUpdateFragment fragment = new GoalUpdateFragment();
        Bundle args = new Bundle();
        if (goal != null) {
            args.putSerializable("goalmodel", goal);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the picker filtered by the goal's account type; the result returns through
     * onAccountSelected or onRefresh on this fragment.
     */
    private void openAccountSelectionSheet() {

            LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");
            accountSelectionDialog = AccountSelectionDialogNew.newInstanceWithOptions(goalAccountType, null, false);
            accountSelectionDialog.selectionListener = this;
            accountSelectionDialog.show(getChildFragmentManager(),
                    accountSelectionDialog.getTag());

    }


    /**
     * Stores the picked date in compact form, then shows it by converting that value back to a
     * date, so the field shows exactly what will be saved. It does nothing when the date or the
     * input view is null.
     */
    private void setContributionDate(Date pDate) {
        if (pDate != null && contributionDateInput != null) {

            Calendar temCal = Calendar.getInstance();
            temCal.setTime(pDate);
            contributionDateMillis = DateUtils.toCompactLong(pDate);
            contributionDateInput.setText(DateUtils.formatWeekdayDate(DateUtils.fromYyyyMmDd(contributionDateMillis)));
            if (contributionDateLayout != null)
                contributionDateLayout.setVisibility(contributionDateMillis != null ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sets the target date and its label, then recomputes: the first call, made while the form is
     * filled on open, only refreshes the message so the goal's saved monthly amount stays; later
     * picks rewrite the monthly amount from the total.
     */
    private void setStartDate(Date pDate) {
        if (pDate != null) {
            if (startDateInput != null) {
                startDate = pDate;
                startDateInput.setText(DateUtils.formatRelativeDate(startDate));
                if (!firstStartDateSelection) {
                    updateMonthlyFromTotal();
                } else {
                    updateMonthlyWarning();
                }
            }
        }
        // Cleared even when the date is null, so any call after the first one recomputes the
        // monthly amount.
        firstStartDateSelection = false;
    }

    private void setupAccountClickListener() {
        if (accountSelectLayout != null) {
            accountSelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAccountSelectionSheet();
                }
            });
        }
    }


    /**
     * Opens the picker at the given date, or at today when it is null, for the target date.
     */
    private void showDatePickerDialog(Date date) {

        try {
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Clears the flag left by a contribution picker that was dismissed without a pick, so
            // this picker's date goes to the target date.
            contributionDatePickerPending = false;
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(dialog);
            dialog.show();
        } catch (Exception e1) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e1);

        }

    }

    /**
     * Asks for confirmation before switching accounts; Yes applies the account and No only closes
     * the dialog. An account without an id gets no dialog.
     */
    private void showAccountChangeConfirmDialog2(final AccountModel pSelectedAccount) {

        try {
            if (pSelectedAccount != null && pSelectedAccount.getId() != null) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

                String confirmMsg = getString(R.string.msg_account_change_confirm);

                builder.setMessage(confirmMsg);

                builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        applyAccount(pSelectedAccount);
                    }
                });
                builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "showAccountChangeConfirmDialog()...unknown exception ", e);
        }
    }

    /**
     * Fills the account row: the label with the name or type, the balance with the currency
     * symbol, and the full name when the account has a name or a type. The balance and name parts
     * are skipped for a null account, but the label and icon are still set.
     */
    private void updateAccountViews(AccountModel pAccount) {

        if (accountLabel != null) {
            String acctName = AccountUtils.getNameOrType(pAccount);
            accountLabel.setText(acctName);
        }
        if (accountBalanceText != null && pAccount != null) {

            accountBalanceText.setVisibility(View.VISIBLE);
            // A missing balance is shown as zero.
            Double accountCurrBalance = 0.0;
            if (pAccount.getCurrentBalance() != null) {
                accountCurrBalance = pAccount.getCurrentBalance();
            }

            if (goalAccountType != null && goalAccountType == AccountType.Loan.getAccountTypeValue().intValue()) {
                accountBalanceText.setText(getString(R.string.account_balance_label) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(accountCurrBalance));
            } else {
                accountBalanceText.setText(getString(R.string.account_balance_label) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(accountCurrBalance));
            }
        }
        if (accountNameText != null && pAccount != null) {
            // Switches the clear icon to its close image, so it shows the row holds an account
            // that can be cleared.
            clearAccountIcon.setImageResource(R.drawable.ic_X);
            accountNameText.setVisibility(View.VISIBLE);
            String accountName = null;
            if (pAccount.getAccountName() != null || pAccount.getAccountType() != null) {
                accountName = AccountUtils.buildFullLabel(pAccount);
                if (accountName != null && accountName.length() > 0) {
                    accountNameText.setText(accountName);
                }
            }
        }
        AccountUtils.loadAccountIcon(pAccount, getActivity(), accountIcon);
    }

    /**
     * Raises the pending flag before the dialog opens, so onDateSet sends the picked date to the
     * contribution field; with no stored date it opens at today.
     */
    private void showContributionDatePicker(Date date) {
        try {
            contributionDatePickerPending = true;
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(dialog);
            dialog.show();
        } catch (Exception e1) {
            LogUtil.error(logger, "showContributionDatePickerDialog()...unknown exception.", e1);
            // The flag is lowered again if the dialog failed to open, so the next pick goes to the
            // target date.
            contributionDatePickerPending = false;
        }
    }

    // ─── warning: shown or hidden from the entered amount, monthly field untouched ──
    // Called only on the first start date selection
    private void updateMonthlyWarning() {
        try {
            // Uses the same month count and division as updateMonthlyFromTotal, but only to choose
            // between the positive message and a hidden message.
            int months = Math.max(1, DateUtils.monthsBetween(new Date(), startDate) + 1);
            String amtStr = amountInput.getText().toString().trim();
            Double total = null;
            if (amtStr.length() > 0) total = CurrencyFormatter.parseAmount(amtStr);

            double m = (total != null && total > 0) ? total / months : 0;
            if (m > 0) {
                showPositiveWarning();
            } else {
                hideWarning();
            }
        } catch (Exception ignored) {
        }
    }


    // ─── warning helpers ──────────────────────────────────────────────────────
    private void showPositiveWarning() {
        warningIcon.setVisibility(View.VISIBLE);
        warningIcon.setImageResource(R.drawable.ic_circle_blue);
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(getString(R.string.label_goal_positive_impact));
        warningText.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

    /**
     * Fills the message template with the total and the required monthly amount, each with the
     * currency symbol and two decimals.
     */
    private void showShortfallWarning(Double total, double required) {
        warningIcon.setVisibility(View.VISIBLE);
        warningIcon.setImageResource(R.drawable.ic_badge_info);
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(String.format(
                getString(R.string.msg_monthly_goal_warning),
                currencySymbol + CurrencyFormatter.formatTwoDecimal(total),
                currencySymbol + CurrencyFormatter.formatTwoDecimal(required)));
        warningText.setTextColor(getResources().getColor(R.color.text_color_blue));
    }


    /**
     * Checks the form in order and stops at the first failure with a toast: account, name, a
     * positive amount, a positive monthly amount, then the target date. Only then is the goal
     * changed, saved, synced and the detail screen reopened.
     */
    private void updateGoal2() {
        try {
            String name = goalNameInput.getText().toString().trim();
            String amount = amountInput.getText().toString().trim();
            String mAmount = monthlyAmountInput.getText().toString().trim();
            Boolean useInitialBalance = useInitialBalanceSwitch.isChecked();
            double accountBalance = 0;
            if (selectedAccount == null) {
                Toast.makeText(getActivity(), getString(R.string.error_goal_account_required), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (selectedAccount.getCurrentBalance() != null) {
                    accountBalance = selectedAccount.getCurrentBalance();
                }
            }

            if (name.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.error_goal_name_required), Toast.LENGTH_SHORT).show();
                return;
            }

            Double parsedAmount = null;
            if (amount.length() > 0) parsedAmount = CurrencyFormatter.parseAmount(amount);

            // An amount that cannot be parsed, or that is zero or negative, is refused here.
            if (parsedAmount == null || parsedAmount.doubleValue() <= 0) {
                Toast.makeText(getActivity(), getString(R.string.error_goal_amount_required), Toast.LENGTH_SHORT).show();
                return;
            }

            Double parsedMAmount = null;
            if (mAmount.length() > 0) parsedMAmount = CurrencyFormatter.parseAmount(mAmount);

            if (parsedMAmount == null || parsedMAmount.doubleValue() <= 0) {
                Toast.makeText(getActivity(), getString(R.string.error_goal_monthly_amount_required), Toast.LENGTH_SHORT).show();
                return;
            }


            if (startDate == null) {
                Toast.makeText(getActivity(), getString(R.string.error_goal_date_required), Toast.LENGTH_SHORT).show();
                return;
            }

            // The date picked in the form is stored as the goal's end time.
            Long endTime = startDate.getTime();

            if (goal != null) {
                goal.setName(name);
                goal.setAmount(parsedAmount);
                goal.setMonthlyAmount(parsedMAmount);
                goal.setEndTime(endTime);
                goal.setUseInitialBalance(useInitialBalance);
                goal.setLastModifyTime(System.currentTimeMillis());
                // Account data changes only when the account differs from the stored one, compared
                // without regard to case; the balance at that moment becomes the initial balance.
                if (selectedAccount != null && (goal.getAccountId() == null || !goal.getAccountId().equalsIgnoreCase(selectedAccount.getId()))) {
                    goal.setAccountId(selectedAccount.getId());

                    Double amtBal = accountBalance;
                    // Loan goals keep no initial balance, so it is cleared to null.
                    if (goalAccountType != null && goalAccountType == AccountType.Loan.getAccountTypeValue().intValue())
                        amtBal = null;
                    goal.setInitialActBalance(amtBal);
                }
                // A new or changed image name marks the image as not yet uploaded, so the sync
                // sends it; the same name keeps the upload state.
                if (imageName != null && imageName.trim().length() > 0) {
                    if (goal.getImageUrl() == null || (goal.getImageUrl() != null && !goal.getImageUrl().equalsIgnoreCase(imageName))) {
                        goal.setImageUploaded(false);
                    }
                    goal.setImageUrl(imageName);
                }

                if (contributionDateMillis != null) {
                    goal.setContributionDateLong(contributionDateMillis);
                }

                // Save locally first, then start the background sync, so the sync sees the updated
                // goal.
                GoalRepository.getInstance().updateGoal(goal);
                Toast.makeText(getActivity(), getString(R.string.info_goal_updated), Toast.LENGTH_SHORT).show();
                uploadGoals();

                Intent goalDetailsIntent = new Intent(getActivity(), GoalDetailActivity.class);
                // Clears the screens above an existing detail screen and passes the updated goal
                // with a flag that it changed, then this activity finishes.
                goalDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goalDetailsIntent.putExtra("goalmodel", goal);
                goalDetailsIntent.putExtra("view_updated", true);
                startActivity(goalDetailsIntent);
                getActivity().finish();
            }

        } catch (Exception e) {
            // Any failure while saving is only logged, and the screen stays open.
            LogUtil.error(logger, "updateGoal()...unknown exception ", e);
        }
    }

    @Override
    public void onRefresh() {
        clearAccountSelection();
        if (accountSelectionDialog != null) {
            accountSelectionDialog.dismiss();
        }
    }

    @Override
    public void onAccountSelected(AccountModel account) {
        try {
            if (accountSelectionDialog != null) {
                accountSelectionDialog.dismiss();
            }
            if (account != null) {
                if (account.getId() != null) {
                    boolean accountUsed = false;
                    // When the goal has no account yet, or the same one is picked again,
                    // accountUsed stays false and the repository is not asked.
                    if (goal.getAccountId() != null && !goal.getAccountId().equalsIgnoreCase(account.getId())) {
                        accountUsed = GoalRepository.getInstance().isAccountUsed(account.getId());
                    }

                    if (accountUsed) {
                        showErrorMessageDialog(getResources().getString(R.string.label_info), getResources().getString(R.string.error_account_used_for_goal));
                    } else {
                        // Check if the account is Debt type account
                        if (goalAccountType != null && goalAccountType == AccountType.Loan.getAccountTypeValue().intValue()) {
                            if (account.getAccountType() != null && AccountUtils.isDebtType(account.getAccountType())) {
                                showAccountChangeConfirmDialog2(account);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.error_account_not_debt), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showAccountChangeConfirmDialog2(account);
                        }
                    }
                } else {
                    // An entry without an id opens the add-account screen
                    accountSelectListener = this;
                    Intent addAccountIntent = new Intent(getActivity(), AddAccountActivity.class);
                    addAccountIntent.putExtra("caller_activity", AddTransactionActivity.class.getName());
                    // Request code 105 marks the add-account result for this fragment.
                    startActivityForResult(addAccountIntent, 105);
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewClearAccount) {
            clearAccountSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().containsKey("goalmodel")) {
            goal = (GoalModel) getArguments().getSerializable("goalmodel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goal_update, container, false);
        LogUtil.info(logger, "onCreateView()...start ");

        if (rootView != null) {
            imageViewAttachment = (ImageView) rootView.findViewById(R.id.imageViewAttachment);
            warningIcon = rootView.findViewById(R.id.warningIcon);
            warningText = rootView.findViewById(R.id.warningText);

            // ── Fixed currency labels inside each field ────────────────────
            currencyLabelAmount = rootView.findViewById(R.id.editTextAmountLabel);
            currencyLabelMonthly = rootView.findViewById(R.id.editTextMAmountLabel);
            currencyLabelExtra = rootView.findViewById(R.id.editTextExtraLabel);

            goalNameInput = rootView.findViewById(R.id.editTextName);
            amountInput = rootView.findViewById(R.id.editTextAmount);
            startDateInput = rootView.findViewById(R.id.editTextTime);
            monthlyAmountInput = rootView.findViewById(R.id.editMTextAmount);
            balanceLayout = rootView.findViewById(R.id.layoutBalance);
            loanInfoText = rootView.findViewById(R.id.textViewLoanInfo);
            useInitialBalanceSwitch = rootView.findViewById(R.id.switchBalance);
            accountIcon = rootView.findViewById(R.id.imageViewAccount);
            accountSelectLayout = rootView.findViewById(R.id.linearLayoutSelectAccount);
            accountLabel = rootView.findViewById(R.id.textViewPayUsing);
            accountNameText = rootView.findViewById(R.id.textViewAccountName);
            accountBalanceText = rootView.findViewById(R.id.textViewBalance);
            contributionDateLayout = rootView.findViewById(R.id.linearLayoutContribution);
            contributionDateInput = rootView.findViewById(R.id.editTextContributionDate);
            clearAccountIcon = rootView.findViewById(R.id.textViewClearAccount);
        }

        // The clear icon is found inside the null check above but used outside it, so the layout
        // must contain every view looked up here.
        clearAccountIcon.setOnClickListener(this);
        currencySymbol = CurrencyFormatter.getCurrencySymbol();

        // ── Set currency symbol in all three field labels ──────────────────
        currencyLabelAmount.setText(currencySymbol + " ");
        currencyLabelMonthly.setText(currencySymbol + " ");
        currencyLabelExtra.setText(currencySymbol + " ");

        if (goal != null && goal.getAccountId() != null && goal.getAccountId().length() > 0) {
            // Looks up the goal's account by its id plus the account's user, falling back to the
            // user who created the goal.
            String userId = goal.getAccountUserId() != null
                    ? goal.getAccountUserId()
                    : goal.getCreatedUserId();

            selectedAccount = AccountDataManager.getInstance()
                    .getAccountByCompositeId(goal.getAccountId(), userId);
        }

        if (goal != null && goal.getGoalAccountType() != null) {
            goalAccountType = goal.getGoalAccountType();
        }

        // Setup Attachment Image
        if (goal != null && goal.getImageUrl() != null) {
            String userId = null;
            if (goal.getCreatedUserId() != null) {
                userId = goal.getCreatedUserId();
            } else {
                userId = goal.getUserId();
            }
            IconUtils.displayUserPhoto(goal.getImageUrl(), userId, imageViewAttachment, getActivity(), logger);
        } else if (goal != null && goal.getGoalTypeImage() != null) {
            IconUtils.displayProviderIconSimple(goal.getGoalTypeImage(), imageViewAttachment, getActivity(), logger);
        } else {
            imageViewAttachment.setImageResource(R.drawable.cat_goal);
        }
        if (imageViewAttachment != null) {
            imageViewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogSelectImageSource();
                }
            });
        }

        if (goal != null && goal.getName() != null) {
            goalNameInput.setText(goal.getName());
        }
        if (goal != null && goal.getAmount() != null) {
            // The total is shown as a whole number and the monthly amount with two decimals.
            amountInput.setText(CurrencyFormatter.formatWholeNumber(goal.getAmount()));
        }
        if (goal != null && goal.getMonthlyAmount() != null) {
            monthlyAmountInput.setText(CurrencyFormatter.formatTwoDecimal(goal.getMonthlyAmount()));
        }
        if (goal != null && goal.getEndTime() != null) {
            // A zero or negative end time leaves the date unset, so firstStartDateSelection stays
            // true for the first pick made by the user.
            Long sTime = goal.getEndTime();
            if (sTime > 0) {
                setStartDate(new Date(sTime));
            }
        }
        if (goal != null && goal.getContributionDateLong() != null) {
            contributionDateMillis = goal.getContributionDateLong();
            if (contributionDateInput != null && contributionDateMillis != null) {
                contributionDateInput.setText(DateUtils.formatWeekdayDate(DateUtils.fromYyyyMmDd(contributionDateMillis)));
                if (contributionDateLayout != null)
                    contributionDateLayout.setVisibility(contributionDateMillis != null ? View.VISIBLE : View.GONE);

            }
        }
        if (goal != null && goal.getUseInitialBalance() != null) {
            boolean switchValue = false;
            if (goal.getUseInitialBalance() != null) switchValue = goal.getUseInitialBalance();
            useInitialBalanceSwitch.setChecked(switchValue);
        }
        // Loan goals get their info text, and the initial-balance switch row is hidden.
        if (goal != null && goal.getGoalAccountType() != null && goal.getGoalAccountType() == AccountType.Loan.getAccountTypeValue().intValue()) {
            loanInfoText.setText(getString(R.string.info_goal_loan_account));
            balanceLayout.setVisibility(View.GONE);
        }

        if (selectedAccount != null) {
            updateAccountViews(selectedAccount);
        }

        // ── Listeners ──────────────────────────────────────────────────────
        useInitialBalanceSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                prefillLoanAmount(true);
            } else {
                prefillLoanAmount(false);
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the total rewrites the monthly amount, which then re-runs
                // validateMonthlyAmount through the monthly watcher.
                updateMonthlyFromTotal();
            }
        });

        monthlyAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Manual edits of the monthly amount only re-check the message; they never change
                // the total.
                validateMonthlyAmount();
            }
        });

        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(startDate);
            }
        });

        contributionDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the stored contribution date if there is one, otherwise at today.
                Date date = null;
                if (contributionDateMillis != null)
                    date = DateUtils.fromYyyyMmDd(contributionDateMillis);
                showContributionDatePicker(date);
            }
        });
        setupAccountClickListener();

        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Routes the date by the pending flag. The flag is cleared after a contribution date is
        // set or when the start date picker opens.
        Date pDate = DateUtils.createDate(year, month, day);
        if (contributionDatePickerPending) {
            setContributionDate(pDate);
            contributionDatePickerPending = false;
        } else {
            setStartDate(pDate);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.fragment_goal_update_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save runs the check and store steps in updateGoal2; every item is still passed on to the
        // parent class.
        if (item.getItemId() == R.id.action_save) {
            updateGoal2();
        }
        return super.onOptionsItemSelected(item);
    }
}
