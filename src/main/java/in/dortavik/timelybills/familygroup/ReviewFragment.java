/*
 * Shows a summary of what a user with existing data will bring into a group: the selected
 * accounts, goals and recurring bills, plus the number of transactions to migrate. It then sends
 * the join request with those choices. One of three factory methods packs the choices into
 * arguments, and onCreate unpacks whichever keys are present into inherited fields. onCreateView
 * binds the views, fills in the counts and check icons, and wires the buttons. Pressing join shows
 * a progress dialog and calls groupValidate2 with the selections; success refreshes the locally
 * stored group info and calls onJoinSuccess, while failure shows an error dialog and closes the
 * activity a second later.
 */
package in.dortavik.timelybills.familygroup;

import app.log.LogUtil;

import viewmodel.FamilyGroupViewModel;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.asynchandler.FamilyGroupHandler;

import java.util.ArrayList;

import app.alerts.FamilyGroupRepository;

import androidx.core.content.ContextCompat;

public class ReviewFragment extends FamilyGroupBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReviewFragment.class);

    /**
     * Count labels and check icons for the four summary rows; bindViews sets them, and
     * updateDetailCounts and setIconState write to them.
     */
    private TextView accountsCountText;
    private TextView goalsCountText;
    private TextView recurringCountText;
    private TextView migrateCountText;
    private ImageView accountsIcon;
    private ImageView goalsIcon;
    private ImageView recurringIcon;
    private ImageView migrateIcon;
    /**
     * Activity-scoped view model whose group info is stored locally after a successful join; it is
     * null if onCreateView found no activity.
     */
    private FamilyGroupViewModel viewModel = null;

    public ReviewFragment() {
    }

    /**
     * Builds arguments for the path that migrates transactions but selects no recurring bills. The
     * recurring list key is absent, so onCreate leaves selectedRecurring as inherited. The migrate
     * flag travels as a string and is parsed in onCreate; transactionCount is unboxed by putInt,
     * so it must not be null.
     */
    public static ReviewFragment createWithMigrationInfo(String invitationCode, GroupInfo groupInfo, ArrayList<String> selectedAccountList, ArrayList<String> selectedGoalsList, String migrateTrxWithoutAct, Integer transactionCount, boolean isOnBoarding) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        args.putSerializable("group_info", groupInfo);
        args.putStringArrayList("accounts_list", selectedAccountList);
        args.putStringArrayList("goals_list", selectedGoalsList);
        args.putString(FamilyGroupBaseFragment.transactionWithoutAccountKey, migrateTrxWithoutAct);
        args.putInt(FamilyGroupBaseFragment.transactionCountKey, transactionCount);
        args.putBoolean("is_on_boarding", isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Same as createWithMigrationInfo, plus the selected recurring bills under recurringListKey.
     */
    public static ReviewFragment createWithRecurringList(String invitationCode, GroupInfo groupInfo, ArrayList<String> selectedAccountList, ArrayList<String> selectedGoalsList, ArrayList<String> selectedRecurringList, String migrateTrxWithoutAct, Integer transactionCount, boolean isOnBoarding) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        args.putSerializable("group_info", groupInfo);
        args.putStringArrayList("accounts_list", selectedAccountList);
        args.putStringArrayList("goals_list", selectedGoalsList);
        args.putStringArrayList(FamilyGroupBaseFragment.recurringListKey, selectedRecurringList);
        args.putString(FamilyGroupBaseFragment.transactionWithoutAccountKey, migrateTrxWithoutAct);
        args.putInt(FamilyGroupBaseFragment.transactionCountKey, transactionCount);
        args.putBoolean("is_on_boarding", isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries only the code, group info, account and goal lists, and the onboarding flag; with no
     * migrate flag or count key, onCreate keeps the inherited values for those.
     */
    public static ReviewFragment createBasic(String invitationCode, GroupInfo groupInfo, ArrayList<String> selectedAccountList, ArrayList<String> selectedGoalsList, boolean isOnBoarding) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        args.putSerializable("group_info", groupInfo);
        args.putStringArrayList("accounts_list", selectedAccountList);
        args.putStringArrayList("goals_list", selectedGoalsList);
        args.putBoolean("is_on_boarding", isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Fills each row the same way: the count is the list size (zero for a null or empty list), and
     * the icon is checked only when the count is above zero. Counts of 0 or 1 are written as the
     * number plus the lower-cased singular word, for example "1 account". Larger counts go through
     * the plural format string: 3 accounts formats accounts_x_label with "3" and lowers the whole
     * result. An exception is logged, and the rows after it are left unfilled.
     */
    private void updateDetailCounts() {
        try {
            int count = 0;

            // Accounts
            if (selectedAccounts != null && !selectedAccounts.isEmpty()) {
                count = selectedAccounts.size();
                setIconState(accountsIcon, true);
            } else {
                setIconState(accountsIcon, false);
            }
            if (count <= 1) {
                accountsCountText.setText(count + " " + activity.getResources().getString(R.string.text_account).toLowerCase());
            } else {
                String detailText = String.format(activity.getResources().getString(R.string.accounts_x_label), String.valueOf(count));
                accountsCountText.setText(detailText.toLowerCase());
            }

            // Goals
            count = 0;
            // count was reset to zero just before this, so the accounts size never carries into
            // the goals row.
            if (selectedGoals != null && !selectedGoals.isEmpty()) {
                count = selectedGoals.size();
                setIconState(goalsIcon, true);
            } else {
                setIconState(goalsIcon, false);
            }

            if (count <= 1) {
                goalsCountText.setText(count + " " + activity.getResources().getString(R.string.text_goal_new).toLowerCase());
            } else {
                String detailText = String.format(activity.getResources().getString(R.string.goals_x_label), String.valueOf(count));
                goalsCountText.setText(detailText.toLowerCase());
            }

            // Recurring
            count = 0;
            if (selectedRecurring != null && !selectedRecurring.isEmpty()) {
                count = selectedRecurring.size();
                setIconState(recurringIcon, true);
            } else {
                setIconState(recurringIcon, false);
            }

            if (count <= 1) {
                recurringCountText.setText(count + " " + activity.getResources().getString(R.string.text_bill).toLowerCase());
            } else {
                String detailText = String.format(activity.getResources().getString(R.string.text_bils_x_label), String.valueOf(count));
                recurringCountText.setText(detailText.toLowerCase());
            }
            
            // Migration
            count = 0;
            // The migration row uses the transaction count from the arguments rather than a list
            // size, and a null count shows as 0.
            if (transactionCount != null) {
                count = transactionCount;
            }
            if (count <= 1) {
                migrateCountText.setText(count + " " + activity.getResources().getString(R.string.text_transaction).toLowerCase());
            } else {
                String detailText = count + " " + activity.getResources().getString(R.string.text_transaction).toLowerCase();
                migrateCountText.setText(detailText);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "setDetail()...Exception: ", ex);
        }
    }
    
    /**
     * Both drawables are loaded from activity on every call and one of them is applied; activity
     * must already be set, which onCreate does.
     */
    private void setIconState(ImageView iconImage, boolean isChecked) {
        Drawable checkedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_ellipse_checked));
        Drawable uncheckedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_checkbox_empty));
        
        if (isChecked) {
            iconImage.setImageDrawable(checkedDrawable);
        } else {
            iconImage.setImageDrawable(uncheckedDrawable);
        }
    }

    /**
     * Must run before updateDetailCounts and the listener setup, which both use these fields.
     */
    private void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.backButton);
        joinButton = rootView.findViewById(R.id.joinButton);

        accountsCountText = rootView.findViewById(R.id.accountsCountText);
        goalsCountText = rootView.findViewById(R.id.goalsCountText);
        recurringCountText = rootView.findViewById(R.id.recurringCountText);

        accountsIcon = rootView.findViewById(R.id.accountIcon);
        goalsIcon = rootView.findViewById(R.id.goalsIcon);
        recurringIcon = rootView.findViewById(R.id.recurringIcon);
        
        migrateIcon = rootView.findViewById(R.id.migrateIcon);
        migrateCountText = rootView.findViewById(R.id.migrateCountText);
    }

    /**
     * Records the recent join in preferences with a synchronous commit, then sends the selected
     * accounts, goals and recurring bills and the migrate flag along with the invitation code.
     * Each callback path first hides the progress dialog that onJoinClicked showed.
     */
    private void joinFamilyGroup4() {
        LogUtil.info(LOGGER, "joinFamilyGroup()...starts");
        LogUtil.info(LOGGER, "joinFamilyGroup()...invitationCode: " + invitationCode);

        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getPreferences();
            if (sharedPref != null) {
                sharedPref.edit()
                        .putBoolean("is_joined_group_recently", true)
                        .commit();
            }

            FamilyGroupHandler familyGroupHandler = new FamilyGroupHandler();
            // Unlike the new-user path, this sends the selected lists and the migrate flag with
            // the join request; a step without recurring bills leaves their list null, sent empty.
            familyGroupHandler.groupValidate2(this.invitationCode, selectedAccounts, selectedGoals, selectedRecurring != null ? selectedRecurring : new ArrayList<>(), migrateTrxWithoutAct, new TaskResult<Integer>() {
                public void handleResult(Integer result) {
                    LogUtil.info(LOGGER, "myResultCode: " + result);
                    
                    // Hide progress dialog
                    hideProgressDialog();
                    
                    // Result codes 0 and 386 both take the success path. Old group data in the
                    // repository is cleared before the view model's group info is inserted, and
                    // this happens only when the view model exists.
                    if (result == 0 || result == 386) {
                        
                        if (viewModel != null) {
                            FamilyGroupRepository.getInstance().clearGroupData();
                            if (viewModel.getGroupInfo() != null) {
                                FamilyGroupHandler familyGroupHandler = new FamilyGroupHandler();
                                familyGroupHandler.insertOrUpdateGroupInfoLocal2(viewModel.getGroupInfo());
                            }
                        }
                        onJoinSuccess();

                    } else {
                        String errTitle = activity.getString(R.string.title_family_group_info);
                        String errMessage = activity.getString(R.string.error_family_group_error_join);
                        showErrorMessageDialog(errTitle, errMessage);
                        
                        // Finish the activity after a short delay
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 1000 ms after the error dialog is shown, posted on the main
                                // looper; the null check covers a fragment that was detached
                                // during the delay.
                                if (getActivity() != null) getActivity().finish();
                            }
                        }, 1000);
                    }
                }
                
                @Override
                public void onSuccess(Integer result) {
                    handleResult(result);
                }
                
                // An API error ends the same way as a failing result code: an error dialog, then
                // the activity closes after 1000 ms.
                @Override
                public void onError(ApiException error) {
                    // Hide progress dialog on error
                    hideProgressDialog();
                    
                    String errTitle = activity.getString(R.string.title_family_group_info);
                    String errMessage = activity.getString(R.string.error_family_group_error_join);
                    showErrorMessageDialog(errTitle, errMessage);
                    
                    // Finish the activity after a short delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 1000);
                    
                    LogUtil.info(LOGGER, "joinFamilyGroup()...error: " + error);
                }
            });
            
            LogUtil.info(LOGGER, "joinFamilyGroup()...success!");
        } catch (Exception e) {
            LogUtil.info(LOGGER, "joinFamilyGroup()...Exception: " + e);
        }
    }
    

    private void onBackClicked(View clickedView) {
        this.getActivity().onBackPressed();
    }
    
    /**
     * Sets joinRequested and shows the progress dialog before sending, so the dialog is already up
     * when a callback hides it.
     */
    private void onJoinClicked(View clickedView) {
        joinRequested = true;
        showProgressDialog(activity.getString(R.string.info_joining_group));
        joinFamilyGroup4();
    }

    /**
     * Each argument is read only when its key exists, so a fragment built by createBasic keeps the
     * inherited recurring list, migrate flag and transaction count.
     */
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.invitationCodeKey)) {
                this.invitationCode = this.getArguments().getString(FamilyGroupBaseFragment.invitationCodeKey);
            }
            if (this.getArguments().containsKey("group_info")) {
                this.groupInfo = (GroupInfo)this.getArguments().getSerializable("group_info");
            }

            if (this.getArguments().containsKey("accounts_list")) {
                selectedAccounts = this.getArguments().getStringArrayList("accounts_list");
            }

            if (this.getArguments().containsKey("goals_list")) {
                selectedGoals = this.getArguments().getStringArrayList("goals_list");
            }
            
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.recurringListKey)) {
                selectedRecurring = this.getArguments().getStringArrayList(FamilyGroupBaseFragment.recurringListKey);
            }
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.transactionWithoutAccountKey)) {
                // Boolean.parseBoolean returns true only for "true" in any letter case; null or
                // any other string gives false.
                migrateTrxWithoutAct = Boolean.parseBoolean(this.getArguments().getString(FamilyGroupBaseFragment.transactionWithoutAccountKey));
            }
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.transactionCountKey)) {
                transactionCount = this.getArguments().getInt(FamilyGroupBaseFragment.transactionCountKey);
            }

            if (this.getArguments().containsKey("is_on_boarding")) {
                this.isOnBoarding = this.getArguments().getBoolean("is_on_boarding");
            }
        }
        
        // The totals logged here are not set by this fragment; they are whatever the inherited
        // fields hold.
        LogUtil.info(LOGGER, "totalAccounts: " + totalAccounts + 
                " totalTransactions: " + totalTransactions + " totalRecurringBills: " + totalRecurringBills);

        if (selectedAccounts != null) {
            LogUtil.info(LOGGER, "selectedAccountList...size: " + selectedAccounts.size());
        }
        
        if (selectedGoals != null) {
            LogUtil.info(LOGGER, "selectedGoalsList...size: " + selectedGoals.size());
        }
        
        if (selectedRecurring != null) {
            LogUtil.info(LOGGER, "selectedRecurringList...size: " + selectedRecurring.size());
        }
        
        LogUtil.info(LOGGER, "migrateTrxWithoutAct...size: " + migrateTrxWithoutAct);
    }

    /**
     * Order matters: the view model is fetched, then the views are bound, then the counts are
     * filled, since updateDetailCounts writes to the bound views. The migrate icon is then set
     * from the flag alone, not from the transaction count, so 5 transactions with the flag false
     * still show an empty box.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...starts");
        View rootView = inflater.inflate(R.layout.fragment_review, container, false);
        if (this.getActivity() != null) {
            ViewModelProvider provider = new ViewModelProvider(this.getActivity());
            this.viewModel = provider.get(FamilyGroupViewModel.class);
        }

        this.bindViews(rootView);
        this.updateDetailCounts();
        this.backButton.setOnClickListener((clickedView) -> {
            this.onBackClicked(clickedView);
        });
        
        // Set initial state of migrate icon based on migrateTrxWithoutAct flag
        setIconState(migrateIcon, migrateTrxWithoutAct);
        
        this.joinButton.setOnClickListener((clickedView) -> {
            this.onJoinClicked(clickedView);
        });
        return rootView;
    }

    /**
     * Static package-level accessors for the view model and the logger.
     */
    static FamilyGroupViewModel getViewModel(ReviewFragment reviewFragment) {
        return reviewFragment.viewModel;
    }

    static Logger getLogger() {
        return LOGGER;
    }
}
