/*
 * Runs one step of joining a family group for a user who already has data. onCreate restores the
 * invitation code, group info and onboarding flag from the arguments and loads all accounts and
 * goals; the view shows their counts and a checkbox. On continue, the ids of the accounts and
 * goals are collected when the box is checked. The transaction and recurring-bill counts then
 * choose the next fragment, which receives the same invitation data and both id lists.
 */
package in.dortavik.timelybills.familygroup;

import app.alerts.AccountDataManager;
import app.alerts.GoalRepository;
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
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.GoalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Join step for a user who already has accounts: asks whether the accounts and goals come into the
 * group, then goes on to the transaction or recurring-bill step when there is such data, else to
 * the review.
 */
public class ExistingUserAccountsFragment extends FamilyGroupBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExistingUserAccountsFragment.class);

    private CheckBox includeCheckBox;
    /**
     * Starts empty and stays empty when the account read returns null or throws, so the count
     * shows 0 and no account ids are sent.
     */
    private List<AccountModel> accounts = new ArrayList<>();
    private List<GoalModel> goals = new ArrayList<>();

    public static ExistingUserAccountsFragment newInstance(String invitationCode, GroupInfo groupInfo, boolean isOnBoarding) {
        ExistingUserAccountsFragment fragment = new ExistingUserAccountsFragment();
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
        if (getArguments() != null) {
            // These fill fields of FamilyGroupBaseFragment, which onContinueClicked forwards to
            // the next step.
            invitationCode = getArguments().getString(FamilyGroupBaseFragment.invitationCodeKey);
            groupInfo = (GroupInfo) getArguments().getSerializable("group_info");
            isOnBoarding = getArguments().getBoolean("is_on_boarding", false);
        }
        try {
            List<AccountModel> allAccounts = AccountDataManager.getInstance().getAllAccounts();
            if (allAccounts != null) {
                accounts = allAccounts;
            }
            // Read inside the same try, so an exception from the account read leaves the goals
            // empty as well.
            goals = GoalRepository.getInstance().getGoalList(null);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...error reading accounts and goals", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_existing_user_data, container, false);
        titleText = view.findViewById(R.id.titleText);
        backButton = view.findViewById(R.id.backButton);
        continueButton = view.findViewById(R.id.continueButton);
        includeCheckBox = view.findViewById(R.id.includeCheckBox);
        TextView detailText = view.findViewById(R.id.detailText);

        titleText.setText(R.string.existing_user_accounts_title);
        includeCheckBox.setText(R.string.existing_user_accounts_include);
        // Each count is formatted into its own label and the two are joined on separate lines; 3
        // accounts and 1 goal give the account label with 3 above the goal label with 1.
        detailText.setText(String.format(getString(R.string.accounts_x_label), String.valueOf(accounts.size()))
                + "\n" + String.format(getString(R.string.goals_x_label), String.valueOf(goals.size())));

        backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        continueButton.setOnClickListener(this::onContinueClicked);
        return view;
    }

    /**
     * Unchecked means nothing is brought in: both lists go on empty.
     */
    private void onContinueClicked(View view) {
        ArrayList<String> accountIds = new ArrayList<>();
        ArrayList<String> goalIds = new ArrayList<>();
        if (includeCheckBox.isChecked()) {
            for (AccountModel account : accounts) {
                // Null entries and entries without an id are skipped rather than sent as null ids.
                if (account != null && account.getId() != null) {
                    accountIds.add(account.getId());
                }
            }
            for (GoalModel goal : goals) {
                if (goal != null && goal.getGoalId() != null) {
                    goalIds.add(goal.getGoalId());
                }
            }
        }

        // Both counts are read at the click, so they reflect the data at that moment; a null count
        // is treated like zero.
        Integer transactions = TransactionQueryService.getInstance().getTransactionsCount2();
        Integer recurringBills = TransactionQueryService.getInstance().getRecurringBillsCount2();
        // Transactions come first: 12 transactions and 4 recurring bills go to the transaction
        // step, 0 transactions and 4 bills go to the recurring step, and 0 of both go straight to
        // the review.
        if (transactions != null && transactions > 0) {
            FamilyGroupBaseFragment next = ExistingUserTransactionFragment.newInstance(invitationCode, groupInfo, isOnBoarding);
            // The id lists are added to the arguments bundle that newInstance created, under the
            // keys the next step reads.
            next.getArguments().putStringArrayList("accounts_list", accountIds);
            next.getArguments().putStringArrayList("goals_list", goalIds);
            showFragment(next);
        } else if (recurringBills != null && recurringBills > 0) {
            FamilyGroupBaseFragment next = ExistingUserRecurringFragment.newInstance(invitationCode, groupInfo, isOnBoarding);
            next.getArguments().putStringArrayList("accounts_list", accountIds);
            next.getArguments().putStringArrayList("goals_list", goalIds);
            showFragment(next);
        } else {
            // With nothing more to ask, the review receives the id lists directly.
            showFragment(ReviewFragment.createBasic(invitationCode, groupInfo, accountIds, goalIds, isOnBoarding));
        }
    }
}
