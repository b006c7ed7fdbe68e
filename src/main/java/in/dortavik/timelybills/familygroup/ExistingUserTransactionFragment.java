/*
 * Shows how many transactions the user already has and lets them choose, with one checkbox,
 * whether those transactions come into the group. onCreate reads the invitation, group, onboarding
 * flag and the account and goal lists into fields inherited from FamilyGroupBaseFragment. It also
 * queries the transaction count once, and both onCreateView and the continue handler reuse that
 * count. On continue, the checkbox state is sent on as a "true" or "false" string with a matching
 * count. They go either into the recurring step's arguments or straight to
 * ReviewFragment.createWithMigrationInfo.
 */
package in.dortavik.timelybills.familygroup;

import app.alerts.TransactionQueryService;
import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;

import java.util.ArrayList;

/**
 * Join step for a user who has transactions: asks whether the transactions without an account
 * come into the group, then goes on to the recurring-bill step when there are recurring bills, else
 * to the review. Accounts and goals chosen in an earlier step are passed along.
 */
public class ExistingUserTransactionFragment extends FamilyGroupBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExistingUserTransactionFragment.class);

    /**
     * Read only when Continue is tapped; its checked state becomes migrateTrxWithoutAct.
     */
    private CheckBox includeCheckBox;

    /**
     * onCreate also reads "accounts_list" and "goals_list", which this method does not put, so
     * they stay null unless added to the returned fragment's arguments afterwards.
     */
    public static ExistingUserTransactionFragment newInstance(String invitationCode, GroupInfo groupInfo, boolean isOnBoarding) {
        ExistingUserTransactionFragment fragment = new ExistingUserTransactionFragment();
        Bundle args = new Bundle();
        args.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        args.putSerializable("group_info", groupInfo);
        args.putBoolean("is_on_boarding", isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...starts");
        // With no arguments, every field keeps its inherited value.
        if (getArguments() != null) {
            invitationCode = getArguments().getString(FamilyGroupBaseFragment.invitationCodeKey);
            groupInfo = (GroupInfo) getArguments().getSerializable("group_info");
            isOnBoarding = getArguments().getBoolean("is_on_boarding", false);
            // Either list may be null; onContinueClicked replaces a null list with an empty one.
            selectedAccounts = getArguments().getStringArrayList("accounts_list");
            selectedGoals = getArguments().getStringArrayList("goals_list");
        }
        // The count may be null, and each reader treats null as 0.
        totalTransactions = TransactionQueryService.getInstance().getTransactionsCount2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_existing_user_data, container, false);
        titleText = view.findViewById(R.id.titleText);
        backButton = view.findViewById(R.id.backButton);
        continueButton = view.findViewById(R.id.continueButton);
        includeCheckBox = view.findViewById(R.id.includeCheckBox);
        TextView detailText = view.findViewById(R.id.detailText);

        // For example, a null count shows "0" followed by the transaction label.
        int count = totalTransactions != null ? totalTransactions : 0;
        titleText.setText(R.string.existing_user_transactions_title);
        includeCheckBox.setText(R.string.existing_user_transactions_include);
        detailText.setText(count + " " + getString(R.string.text_transaction));

        backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        continueButton.setOnClickListener(this::onContinueClicked);
        return view;
    }

    /**
     * Unchecked sends "false" and a count of 0, so the review shows no transactions to bring in.
     */
    private void onContinueClicked(View view) {
        // A fresh empty list, so the next step never gets a null list.
        ArrayList<String> accountIds = selectedAccounts != null ? selectedAccounts : new ArrayList<>();
        ArrayList<String> goalIds = selectedGoals != null ? selectedGoals : new ArrayList<>();
        migrateTrxWithoutAct = includeCheckBox.isChecked();
        // For example, 12 transactions with the box checked send 12, and unchecked send 0. A null
        // count sends 0 either way.
        int count = migrateTrxWithoutAct && totalTransactions != null ? totalTransactions : 0;

        // Counted at tap time rather than in onCreate; a null or zero count skips straight to the
        // review.
        Integer recurringBills = TransactionQueryService.getInstance().getRecurringBillsCount2();
        if (recurringBills != null && recurringBills > 0) {
            FamilyGroupBaseFragment next = ExistingUserRecurringFragment.newInstance(invitationCode, groupInfo, isOnBoarding);
            // The next step's arguments carry what the review would otherwise receive as
            // parameters.
            next.getArguments().putStringArrayList("accounts_list", accountIds);
            next.getArguments().putStringArrayList("goals_list", goalIds);
            // Stored as the string "true" or "false", the same form handed to the review in the
            // else branch.
            next.getArguments().putString(FamilyGroupBaseFragment.transactionWithoutAccountKey, String.valueOf(migrateTrxWithoutAct));
            next.getArguments().putInt(FamilyGroupBaseFragment.transactionCountKey, count);
            showFragment(next);
        } else {
            showFragment(ReviewFragment.createWithMigrationInfo(invitationCode, groupInfo, accountIds, goalIds,
                    String.valueOf(migrateTrxWithoutAct), count, isOnBoarding));
        }
    }
}
