/*
 * Lets a user who has no accounts, transactions or bills join a group by invitation code without
 * bringing any data along. onCreate reads the code and onboarding flag from the arguments.
 * onCreateView wires the back and join buttons and fetches the activity-scoped
 * FamilyGroupViewModel. The join button swaps the intro layout for the result layout before
 * sending the join request. The request callback switches to the account-link layout and, on a
 * zero result, refreshes the locally stored group info from the view model before calling
 * onJoinSuccess; any other result or error shows an error dialog.
 */
package in.dortavik.timelybills.familygroup;

import app.log.LogUtil;

import viewmodel.FamilyGroupViewModel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.FamilyGroupHandler;
import in.dortavik.timelybills.onboarding.familygroup.OnboardingStartNewGroup;

import java.util.ArrayList;

import app.alerts.FamilyGroupRepository;

public class NewUserOnboardFragment extends FamilyGroupBaseFragment {

    /**
     * This logger is keyed to the start-group screen (OnboardingStartNewGroup), so entries from
     * this screen appear under that name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OnboardingStartNewGroup.class);

    /**
     * Shared with other fragments of the same activity through ViewModelProvider; it stays null if
     * onCreateView ran without an activity, and then a successful join skips the local group
     * refresh.
     */
    private FamilyGroupViewModel viewModel = null;

    public NewUserOnboardFragment() {
    }

    /**
     * Builds the arguments that onCreate reads back: the invitation code under the base class key,
     * plus the onboarding flag.
     */
    public static in.dortavik.timelybills.familygroup.NewUserOnboardFragment newInstance(String invitationCode, boolean isOnBoarding) {
        in.dortavik.timelybills.familygroup.NewUserOnboardFragment fragment = new in.dortavik.timelybills.familygroup.NewUserOnboardFragment();
        Bundle args = new Bundle();
        args.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        args.putBoolean("is_on_boarding", isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Marks the user as recently joined in preferences before sending, using commit so the write
     * finishes synchronously. It then calls groupValidate2 with three empty lists and false, so no
     * accounts, goals or bills are carried into the group. The final success log only means the
     * call was issued; the outcome arrives through the TaskResult callbacks.
     */
    private void joinFamilyGroup3(final View rootView) {
        LogUtil.info(LOGGER, "joinFamilyGroup()...starts");
        LogUtil.info(LOGGER, "joinFamilyGroup()...invitationCode: " + this.invitationCode);

        try {
            SharedPreferences sharedPref = TimelyBillsApplication.getPreferences();
            if (sharedPref != null) {
                sharedPref.edit()
                        .putBoolean("is_joined_group_recently", true)
                        .commit();
            }

            FamilyGroupHandler familyGroupHandler = new FamilyGroupHandler();
            ArrayList<String> accountsList = new ArrayList<>();
            ArrayList<String> goalsList = new ArrayList<>();
            ArrayList<String> recurringList = new ArrayList<>();
            
            familyGroupHandler.groupValidate2(this.invitationCode, accountsList, goalsList, recurringList, false, new TaskResult<Integer>() {
                
                public void handleResult(Integer result) {
                    // Runs first for every result, so the account-link layout replaces the result
                    // layout whether the join worked or not.
                    callShowJoinResultView(NewUserOnboardFragment.this, rootView);
                    
                    // Only zero counts as success here. Group data in the repository is cleared
                    // before the view model's group info is inserted locally, so the old group
                    // data is gone first.
                    if (result == 0) {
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
                    }
                }
                
                @Override
                public void onSuccess(Integer result) {
                    handleResult(result);
                }
                
                @Override
                public void onError(ApiException error) {
                    // Mirrors the non-zero branch of handleResult and also logs the API error.
                    callShowJoinResultView(NewUserOnboardFragment.this, rootView);
                    String errTitle = activity.getString(R.string.title_family_group_info);
                    String errMessage = activity.getString(R.string.error_family_group_error_join);
                    showErrorMessageDialog(errTitle, errMessage);
                    LogUtil.info(LOGGER, "joinFamilyGroup()...error: " + error);
                }
            });
            
            LogUtil.info(LOGGER, "joinFamilyGroup()...success!");
        } catch (Exception e) {
            LogUtil.info(LOGGER, "joinFamilyGroup()...Exception: " + e);
        }
    }

    /**
     * Hides the result layout that the join button showed and shows the account-link layout; both
     * views must exist in the root view passed in.
     */
    private void showJoinResultView(View rootView) {
        View resultLayout = rootView.findViewById(R.id.resultLayout);
        resultLayout.setVisibility(View.GONE);
        View accountLinkLayout = rootView.findViewById(R.id.accountLinkLayout);
        accountLinkLayout.setVisibility(View.VISIBLE);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...starts");
        this.activity = this.getActivity();
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey(FamilyGroupBaseFragment.invitationCodeKey)) {
                this.invitationCode = this.getArguments().getString(FamilyGroupBaseFragment.invitationCodeKey);
            }

            // The flag is read whenever the key exists, so a false argument also overrides the
            // inherited value.
            if (this.getArguments().containsKey("is_on_boarding")) {
                this.isOnBoarding = this.getArguments().getBoolean("is_on_boarding");
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads activity, which onCreate sets, so it relies on onCreate having run first.
        this.setScreenTitle(this.activity.getString(R.string.info_checking_user_status));
        View rootView = inflater.inflate(R.layout.fragment_new_user_onboard, container, false);
        
        if (this.getActivity() != null) {
            ViewModelProvider provider = new ViewModelProvider(this.getActivity());
            this.viewModel = provider.get(FamilyGroupViewModel.class);
        }

        this.backButton = rootView.findViewById(R.id.backButton);
        this.joinButton = rootView.findViewById(R.id.joinButton);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The cast requires the host to be a JoinGroupActivity; the null check covers a
                // fragment that is no longer attached.
                Activity hostActivity = (JoinGroupActivity) NewUserOnboardFragment.this.getActivity();
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                }

            }
        });
        this.joinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // joinRequested is set and the layouts are switched before the request is sent, so
                // the result layout stays visible until the callback calls showJoinResultView.
                NewUserOnboardFragment.this.joinRequested = true;
                View introLayout = rootView.findViewById(R.id.introLayout);
                introLayout.setVisibility(View.GONE);
                View resultLayout = rootView.findViewById(R.id.resultLayout);
                resultLayout.setVisibility(View.VISIBLE);
                NewUserOnboardFragment.callJoinFamilyGroup(NewUserOnboardFragment.this, rootView);
            }
        });
        return rootView;
    }

    /**
     * Static package-level accessors that expose the view model, the logger and the private view
     * helpers to code holding a fragment reference.
     */
    static FamilyGroupViewModel getViewModel(in.dortavik.timelybills.familygroup.NewUserOnboardFragment newUserOnboardFragment) {
        return newUserOnboardFragment.viewModel;
    }

    static void callShowJoinResultView(in.dortavik.timelybills.familygroup.NewUserOnboardFragment newUserOnboardFragment, View view) {
        newUserOnboardFragment.showJoinResultView(view);
    }

    static Logger getLogger() {
        return LOGGER;
    }

    static void callJoinFamilyGroup(in.dortavik.timelybills.familygroup.NewUserOnboardFragment newUserOnboardFragment, View view) {
        newUserOnboardFragment.joinFamilyGroup3(view);
    }
}
