/*
 * Shows the group a user is about to join (its picture, title and a list of its active members and
 * owner), then sends the user on to the next onboarding screen. onCreate reads the invitation
 * code, member list, group info and onboarding flag from the arguments and turns each Group record
 * into a UserModel. onCreateView binds these to the layout and to the member count label. Pressing
 * continue counts the user's own accounts, transactions and recurring bills and uses those counts
 * to pick one of four follow-up fragments, passing on the invitation code, group info and
 * onboarding flag.
 */
package in.dortavik.timelybills.familygroup;

import app.adapters.UsersListAdapter;
import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;

import app.util.DateUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.asynchandler.model.Group;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JoinGroupFragment extends FamilyGroupBaseFragment implements UsersListAdapter.UserActionListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(JoinGroupFragment.class);
    private UsersListAdapter usersAdapter;
    /**
     * Holds the members shown in the list; it starts empty so the member count label in
     * onCreateView still works when no users arrive in the arguments.
     */
    private List groupUsers = new ArrayList();
    /**
     * Set to the owner's model while the list is built; if several records are marked as owner,
     * the last one wins.
     */
    private UserModel groupOwner = null;

    /**
     * Routes by the user's existing data, checked in a fixed order. When every count is null or
     * zero it opens the new-user screen; otherwise accounts come first, then transactions, then
     * recurring bills. For example, 0 accounts, 5 transactions and 2 bills opens the transaction
     * screen, while null accounts, null transactions and 3 bills opens the recurring screen. Any
     * exception, such as one from the count queries, is only logged and no screen is shown.
     */
    private void handleOnboarding2() {
        LogUtil.info(LOGGER, "handleOnboarding()...starts");
        try {
            totalAccounts = AccountDataManager.getInstance().getMyAccountsCount();
            totalTransactions = TransactionQueryService.getInstance().getTransactionsCount2();
            totalRecurringBills = TransactionQueryService.getInstance().getRecurringBillsCount2();
            LogUtil.info(LOGGER, "totalAccounts: " + totalAccounts + " totalTransactions: " + totalTransactions + " totalRecurringBills: " + totalRecurringBills);

            if ((totalAccounts == null || totalAccounts == 0) && (totalTransactions == null || totalTransactions == 0) && (totalRecurringBills == null || totalRecurringBills == 0)) {
                showFragment(NewUserOnboardFragment.newInstance(invitationCode, isOnBoarding));
            } else {
                if (totalAccounts != null && totalAccounts > 0) {
                    showFragment(ExistingUserAccountsFragment.newInstance(invitationCode, groupInfo, isOnBoarding));
                } else {
                    if (totalTransactions != null && totalTransactions > 0) {
                        showFragment(ExistingUserTransactionFragment.newInstance(invitationCode, groupInfo, isOnBoarding));
                    } else {
                        // Reached when accounts and transactions are both null or zero but bills
                        // are not, since the all-empty case was already handled above.
                        showFragment(ExistingUserRecurringFragment.newInstance(invitationCode, groupInfo, isOnBoarding));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOGGER, "handleOnboarding()...error: " + e);
        }
    }

    private void goBack(View view) {
        this.getActivity().onBackPressed();
    }

    private void onContinueClicked(View view) {
        this.handleOnboarding2();
    }

    /**
     * Creates the fragment without arguments, so onCreate loads the invitation code, users and
     * group info only if the caller sets arguments afterwards.
     */
    public static JoinGroupFragment newInstance() {
        return new JoinGroupFragment();
    }

    /**
     * Rebuilds groupUsers in place, so a second call replaces the members rather than appending to
     * them; each record's fields are copied one to one into a new UserModel.
     */
    private void setGroupUsersList2(List<Group> users) {
        LogUtil.info(LOGGER, "setGroupUsersList()...starts");
        if (this.groupUsers == null) {
            this.groupUsers = new ArrayList();
        }

        this.groupUsers.clear();
        Iterator iterator = users.iterator();

        while(iterator.hasNext()) {
            Group group = (Group)iterator.next();
            UserModel model = new UserModel();
            model.setUserId(group.getUserId());
            model.setStatus(group.getStatus());
            model.setIsOwner(group.isOwner());
            model.setEmail(group.getEmail());
            model.setFirstName(group.getFirstName());
            model.setLastName(group.getLastName());
            model.setImage(group.getProfilePic());
            // The creation date is parsed only when present and non-empty; otherwise the model is
            // left without a create date.
            if (group.getCreated_at() != null && !group.getCreated_at().isEmpty()) {
                model.setCreateDate(DateUtils.parseIsoStrict(group.getCreated_at()));
            }

            // Only active members and the owner are listed
            if (group.getStatus() == UserModel.GROUP_STATUS_ACTIVE || group.isOwner() == UserModel.TYPE_OWNER) {
                if (group.isOwner() == UserModel.TYPE_OWNER) {
                    this.groupOwner = model;
                }

                this.groupUsers.add(model);
            }
        }

        LogUtil.info(LOGGER, "setGroupUsersList()...size: " + this.groupUsers.size());
    }

    @Override
    public void onRemoveUser(UserModel model) {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...starts");
        this.activity = this.getActivity();
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.invitationCodeKey)) {
                this.invitationCode = this.getArguments().getString(FamilyGroupBaseFragment.invitationCodeKey);
            }

            // Members are mapped only when the list is non-empty, so an empty list leaves
            // groupUsers empty and no adapter is attached in onCreateView.
            if (this.getArguments().containsKey("group_users")) {
                List users = (List)this.getArguments().getSerializable("group_users");
                if (users != null && !users.isEmpty()) {
                    this.setGroupUsersList2(users);
                }
            }

            if (this.getArguments().containsKey("group_info")) {
                this.groupInfo = (GroupInfo)this.getArguments().getSerializable("group_info");
            }

            // isOnBoarding is assigned only when the argument is true; a false or absent value
            // leaves the inherited field as it is.
            if (this.getArguments().getBoolean("is_on_boarding")) {
                this.isOnBoarding = this.getArguments().getBoolean("is_on_boarding");
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_group, container, false);
        this.titleText = view.findViewById(R.id.titleText);
        this.backButton = view.findViewById(R.id.backButton);
        this.continueButton = view.findViewById(R.id.continueButton);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        ImageView groupImage = view.findViewById(R.id.groupImage);
        this.showGroupInfo(this.groupInfo, groupImage, this.titleText);
        // The adapter and a vertical LinearLayoutManager (orientation 1) are attached only when
        // there are members to show.
        if (this.groupUsers != null && !this.groupUsers.isEmpty()) {
            this.usersAdapter = new UsersListAdapter(this.getContext(), this, this.groupUsers, this.showRoleBadge, true);
            this.layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(this.usersAdapter);
        }

        this.backButton.setOnClickListener((clickedView) -> {
            this.goBack(clickedView);
        });
        this.continueButton.setOnClickListener((clickedView) -> {
            this.onContinueClicked(clickedView);
        });
        TextView membersText = view.findViewById(R.id.membersText);
        // groupUsers.size() is passed both to choose the plural form and as the formatted number,
        // so 3 members selects the plural string filled with "3".
        membersText.setText(this.activity.getResources().getQuantityString(R.plurals.text_members_x_label, this.groupUsers.size(), String.valueOf(this.groupUsers.size())));
        return view;
    }

    /**
     * Sets the loading title before calling the superclass; a failure here is logged so that
     * super.onResume still runs.
     */
    public void onResume() {
        try {
            this.setScreenTitle(this.activity.getString(R.string.info_loading_data));
        } catch (Exception e) {
            LogUtil.info(LOGGER, "onResume()...error: " + e);
        }

        super.onResume();
    }

    @Override
    public void onUserClicked(UserModel model) {
    }
}
