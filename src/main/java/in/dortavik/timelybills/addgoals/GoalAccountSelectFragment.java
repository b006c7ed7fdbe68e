/*
 * Step 3 of the goal wizard run by AddGoalDetailActivity, where the user picks a funding account
 * and chooses whether to use its initial balance. Arguments carry the metadata, an earlier account
 * and the balance flag. The metadata's account type is passed to the picker dialog; for a loan
 * type it also shows a note and hides one picker layout. Picks from AccountSelectionDialogNew come
 * back through onAccountSelected. It refuses other users' accounts, unshared accounts for family
 * goals, accounts already tied to a goal, and non-debt accounts for loan goals. Next hands the
 * choice to showCreateGoalStep, and Back calls navigateBack.
 */
package in.dortavik.timelybills.addgoals;

import app.log.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.UserSession;

import app.alerts.GoalRepository;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalMetadata;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import app.selector.AccountActionListener;

public class GoalAccountSelectFragment extends AbstractFragmentV4 implements AccountActionListener {
    private static final Logger log = LoggerFactory.getLogger(GoalAccountSelectFragment.class);

    private GoalMetadata goalMetadata;
    /**
     * Account type code from the metadata, or null. It is passed to the picker dialog and compared
     * with the value of AccountType.Loan.
     */
    private Integer accountTypeValue = null;
    private LinearLayout pickerLayout;

    private TextView accountNameView;
    private TextView accountTypeView;
    private TextView balanceView;

    private TextView loanNoteView;

    private Switch useInitialBalanceSwitch;
    private AccountSelectionDialogNew accountDialog;
    private RelativeLayout accountPickerLayout;

    /**
     * Set only after an account passes every check in onAccountSelected. Next refuses to continue
     * while it is null.
     */
    private AccountModel selectedAccount = null;
    private boolean useInitialBalance = false;
    private ImageView accountIcon;
    private Button nextButton;
    private Button backButton;
    private TableRow accountRow;

    /**
     * Null metadata or a null account is left out of the bundle, so onCreate keeps its defaults.
     * The balance flag is always stored.
     */
    public static GoalAccountSelectFragment newInstance(GoalMetadata goalMetadata, AccountModel accountModel, boolean useInitialBalance) {
        GoalAccountSelectFragment fragment = new GoalAccountSelectFragment();
        Bundle args = new Bundle();
        if (goalMetadata != null) {
            args.putSerializable("goalmetadata", goalMetadata);
        }
        if (accountModel != null) {
            args.putSerializable("goalAccountModel", accountModel);
        }
        args.putBoolean("goalUseInitialBalance", useInitialBalance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(log, "onCreate()...start ");

        setHasOptionsMenu(false);

        if (getArguments() != null) {

            if (getArguments().containsKey("goalmetadata")) {
                goalMetadata = (GoalMetadata) getArguments().getSerializable("goalmetadata");
            }
            if (getArguments().containsKey("goalAccountModel")) {
                selectedAccount = (AccountModel) getArguments().getSerializable("goalAccountModel");
            }
            if (getArguments().containsKey("goalUseInitialBalance")) {
                useInitialBalance = getArguments().getBoolean("goalUseInitialBalance");
            }
        }

        // Read once here, so onCreateView and the account checks use the account type the metadata
        // had when the fragment was created.
        if (goalMetadata != null && goalMetadata.getGoalAccountType() != null) {
            accountTypeValue = goalMetadata.getGoalAccountType();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goal_account_select, container, false);

        LogUtil.info(log, "onCreateView()...start ");
        if (rootView != null) {

            accountRow = (TableRow) rootView.findViewById(R.id.row_goalAccount);
            accountIcon = (ImageView) rootView.findViewById(R.id.accountRowIcon);
            pickerLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_account);
            accountNameView = rootView.findViewById(R.id.textView_accountName);
            accountTypeView = rootView.findViewById(R.id.textView_accountType);
            balanceView = rootView.findViewById(R.id.textView_balance);
            loanNoteView = rootView.findViewById(R.id.textViewLoanNote);
            useInitialBalanceSwitch = rootView.findViewById(R.id.switch_useBalance);
            accountPickerLayout = rootView.findViewById(R.id.linearLayout_accountPicker);
            backButton = rootView.findViewById(R.id.btnCancel);
            nextButton = rootView.findViewById(R.id.btnCretaePlan);
        }
        // intValue is taken on both sides so that numbers are compared; == on two Integer objects
        // would compare references.
        if (accountTypeValue != null && accountTypeValue.intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {
            loanNoteView.setText(getResources().getString(R.string.hint_auto_balance_update_note));
            accountPickerLayout.setVisibility(View.GONE);
        }

        if (useInitialBalanceSwitch != null) {
            useInitialBalanceSwitch.setChecked(useInitialBalance);
        }

        // Replaying an earlier account through onAccountSelected runs every check again and fills
        // the row. accountDialog is still null here, so nothing is dismissed.
        if (selectedAccount != null) {
            onAccountSelected(selectedAccount);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftInputKeypad(getActivity());

                // The switch is read at tap time, so the flag sent forward is what the user sees,
                // not the value from the arguments.
                boolean useBalanceSelected = useInitialBalanceSwitch.isChecked();
                if (selectedAccount != null) {
                    // Handle start next screen
                    AddGoalDetailActivity addGoalDetailActivity = (AddGoalDetailActivity) getActivity();
                    addGoalDetailActivity.showCreateGoalStep(selectedAccount, useBalanceSelected);

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.hint_valid_account), Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddGoalDetailActivity addGoalDetailActivity = (AddGoalDetailActivity) getActivity();
                addGoalDetailActivity.navigateBack();
            }
        });

        bindPickerClick();

        return rootView;
    }

    /**
     * Resets the row to the default account icon with empty text and drops the selection. Until a
     * new pick, Next shows the invalid-account toast.
     */
    private void clearAccountSelection() {
        try {
            accountNameView.setText("");
            accountTypeView.setText("");
            balanceView.setText("");
            accountTypeView.setVisibility(View.GONE);
            balanceView.setVisibility(View.GONE);
            accountIcon.setImageResource(R.drawable.account);
            selectedAccount = null;
        } catch (Exception e) {
            // ignore
        }
    }

    private void openAccountPicker() {

        LogUtil.info(log, "openAccountPaymentMethodGridInBottomSheet()...start");

        Boolean refreshDataFlag = false;

        // accountTypeValue is passed through as the dialog's account type option.
        accountDialog = AccountSelectionDialogNew.newInstanceWithOptions(accountTypeValue, null, refreshDataFlag);

        // Setting this fragment as the listener lets the dialog call back into onAccountSelected
        // and onRefresh.
        accountDialog.selectionListener = this;

        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }

    private void bindPickerClick() {

        if (pickerLayout != null) {
            pickerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAccountPicker();
                }
            });
        }
    }

    private void showAccountDetails(AccountModel accountModel) {
        if (accountNameView != null) {

            accountNameView.setText(AccountUtils.getNameOrType(accountModel));

        }
        if (balanceView != null && accountModel != null) {
            this.balanceView.setVisibility(View.VISIBLE);
            // A missing balance is shown as zero, so the line reads the credit label, the currency
            // symbol and formatAmount(0.0).
            Double currentBalance = 0.0;
            if (accountModel.getCurrentBalance() != null) {
                currentBalance = accountModel.getCurrentBalance();
            }

            if (accountTypeValue != null && accountTypeValue.intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {
                balanceView.setText(getString(R.string.label_creditBal) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(currentBalance));
            } else {
                balanceView.setText(getString(R.string.label_creditBal) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(currentBalance));
            }
        }
        if (accountTypeView != null && accountModel != null) {
            this.accountTypeView.setVisibility(View.VISIBLE);
            // The type line is replaced only when the built label is non-empty; otherwise the
            // earlier text stays.
            if (accountModel.getAccountName() != null || accountModel.getAccountType() != null) {
                String accountTypeText = AccountUtils.buildFullLabel(accountModel);

                if (accountTypeText != null && accountTypeText.length() > 0) {
                    accountTypeView.setText(accountTypeText);
                }
            }
        }
        AccountUtils.loadAccountIcon(accountModel, getActivity(), accountIcon);
    }

    @Override
    public void onAccountSelected(AccountModel accountModel) {

        if (accountModel != null) {
            try {
                // A model without an id is not selected. Instead it opens AddAccountActivity for a
                // result, with request code 105.
                if (accountModel.getId() != null) {

                    // Accounts owned by another user are refused, comparing ids case-insensitively
                    // with the signed-in user. An account with a null owner id passes this check.
                    if (accountModel.getUserId() != null && !accountModel.getUserId().equalsIgnoreCase(UserSession.getSignedInUserId2())) {

                        showMessageSheet(TimelyBillsApplication.getAppContext().getString(R.string.title_family_share), TimelyBillsApplication.getAppContext().getString(R.string.hint_family_account_limit));
                        return;
                    }

                    // Family goal requires family-shared account
                    if (goalMetadata != null && goalMetadata.isFamilyShareFlag() != null && goalMetadata.isFamilyShareFlag()) {

                        // A null family-share value counts as not shared.
                        boolean familyShareAccount = accountModel.getFamilyShare() != null && accountModel.getFamilyShare();

                        if (!familyShareAccount) {
                            showMessageSheet(TimelyBillsApplication.getAppContext().getString(R.string.title_family_share_required), TimelyBillsApplication.getAppContext().getString(R.string.hint_family_account_limit));
                            return;
                        }
                    }

                    // An account already linked to any goal is refused with an error dialog, and
                    // the current selection stays as it was.
                    boolean isDuplicate = GoalRepository.getInstance().hasGoalsForAccount(accountModel.getId());

                    if (isDuplicate) {
                        showErrorMessageDialog(getResources().getString(R.string.title_account_assigned), getResources().getString(R.string.hint_account_assigned));

                    } else {
                        // Apply loan account type filter
                        if (accountTypeValue != null && accountTypeValue.intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {
                            // For loan goals only debt-type accounts are accepted. Any other
                            // account gets a toast and leaves the earlier selection in place.
                            if (accountModel.getAccountType() != null && AccountUtils.isDebtType(accountModel.getAccountType())) {
                                showAccountDetails(accountModel);
                                selectedAccount = accountModel;
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.hint_valid_loanAccount), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showAccountDetails(accountModel);
                            selectedAccount = accountModel;
                        }
                    }

                } else {
                    accountSelectListener = this;
                    Intent intent = new Intent(getActivity(), AddAccountActivity.class);
                    intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
                    startActivityForResult(intent, 105);
                }

            } catch (Exception e) {
                LogUtil.error(log, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
            }
        }
        // The ownership and family-share refusals return before this point, so the picker stays
        // open for another pick. Every other outcome closes it.
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh clears the current choice and closes the picker.
        clearAccountSelection();
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
    }

    private void showMessageSheet(String title, String msg) {

        ShowMessageBottomSheetDialog bsDialogFragment =
                null;
        bsDialogFragment = new ShowMessageBottomSheetDialog(title, msg, true, null);
        // The sheet uses the host activity's fragment manager, not the child manager used for the
        // picker.
        bsDialogFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "df");
    }
}
