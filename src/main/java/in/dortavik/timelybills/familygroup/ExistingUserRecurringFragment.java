/*
 * Collects the last choice of the join flow: whether the user's recurring bills go into the group.
 * onCreate takes the invitation data, the account and goal id lists, the
 * transaction-without-account choice and the transaction count from the arguments, then loads the
 * recurring bills; the view shows their count. On continue, it gathers the bill ids when the box
 * is checked and opens the review with everything.
 */
package in.dortavik.timelybills.familygroup;

import app.bill.BillService;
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
import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Last join step before the review for a user with recurring bills: asks whether the recurring
 * bills come into the group. Accounts, goals and the transaction choice of earlier steps are passed
 * along to the review.
 */
public class ExistingUserRecurringFragment extends FamilyGroupBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExistingUserRecurringFragment.class);

    private CheckBox includeCheckBox;
    /**
     * A raw list, so each entry is type-checked before use; it stays empty when the read returns
     * null or throws.
     */
    private List recurringBills = new ArrayList();

    public static ExistingUserRecurringFragment newInstance(String invitationCode, GroupInfo groupInfo, boolean isOnBoarding) {
        ExistingUserRecurringFragment fragment = new ExistingUserRecurringFragment();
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
        Bundle args = getArguments();
        if (args != null) {
            invitationCode = args.getString(FamilyGroupBaseFragment.invitationCodeKey);
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            isOnBoarding = args.getBoolean("is_on_boarding", false);
            // Null when the step was reached without these keys; onContinueClicked replaces a null
            // with an empty list.
            selectedAccounts = args.getStringArrayList("accounts_list");
            selectedGoals = args.getStringArrayList("goals_list");
            // Stored as a string in the arguments, and only "true" in any case counts; a missing
            // key gives null and so false, as when the accounts step comes straight here.
            migrateTrxWithoutAct = "true".equalsIgnoreCase(args.getString(FamilyGroupBaseFragment.transactionWithoutAccountKey));
            // Defaults to 0 when the key is absent, as on the path that skips the transaction
            // step.
            transactionCount = args.getInt(FamilyGroupBaseFragment.transactionCountKey, 0);
        }
        try {
            List bills = BillService.getInstance().getRecurringBills2();
            if (bills != null) {
                recurringBills = bills;
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...error reading recurring bills", e);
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

        titleText.setText(R.string.existing_user_recurring_title);
        includeCheckBox.setText(R.string.existing_user_recurring_include);
        // Counts every entry of the list, including any that are later skipped as ids.
        detailText.setText(String.format(getString(R.string.text_bils_x_label), String.valueOf(recurringBills.size())));

        backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        continueButton.setOnClickListener(this::onContinueClicked);
        return view;
    }

    /**
     * Recurring bills are sent by their localIdLong; unchecked sends an empty list.
     */
    private void onContinueClicked(View view) {
        ArrayList<String> recurringIds = new ArrayList<>();
        if (includeCheckBox.isChecked()) {
            for (Object bill : recurringBills) {
                // Entries of another type or without a localIdLong are left out, so the id list
                // can be shorter than the shown count.
                if (bill instanceof RecurringNotificationModel
                        && ((RecurringNotificationModel) bill).getLocalIdLong() != null) {
                    recurringIds.add(((RecurringNotificationModel) bill).getLocalIdLong());
                }
            }
        }
        ArrayList<String> accountIds = selectedAccounts != null ? selectedAccounts : new ArrayList<>();
        ArrayList<String> goalIds = selectedGoals != null ? selectedGoals : new ArrayList<>();
        showFragment(ReviewFragment.createWithRecurringList(invitationCode, groupInfo, accountIds, goalIds, recurringIds,
                String.valueOf(migrateTrxWithoutAct), transactionCount != null ? transactionCount : 0, isOnBoarding));
    }
}
