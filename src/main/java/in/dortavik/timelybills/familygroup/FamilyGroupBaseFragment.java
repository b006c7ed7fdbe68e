/*
 * Base screen for the family-group flow: it fetches, masks and shares the user's invitation code,
 * validates a code typed by the user, and opens the join or start-group activities. A valid code
 * stores groupInfo and carries it, with the groups list, the code and isOnBoarding, to
 * JoinGroupActivity. After a join, onJoinSuccess shows one of two congrats dialogs. The plain
 * dialog leads through syncGroupDetail and, on server result 640, to a full SyncManager run whose
 * completion (asyncTaskCompleted) calls redirectUserToApp. The onboarding dialog writes the group
 * role and restarts the app or onboarding. While started, the fragment also listens on EventBus,
 * and RefreshEvent sync states 2 or 3 lead to the same redirect.
 */
package in.dortavik.timelybills.familygroup;

import app.common.listener.TaskListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.SyncManager;

import app.util.TransactionHelper;
import app.util.IconUtils;
import app.util.UserSession;
import app.util.CategoryHelper;

import app.budget2.BudgetViewModel;

import app.events.RefreshEvent;
import app.log.LogUtil;
import in.dortavik.timelybills.home.VideoPlayerActivity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;
import app.alerts.FamilyGroupRepository;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.FamilyGroupHandler;
import in.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeModel;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;
import in.dortavik.timelybills.asynchandler.model.ValidateModel;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.fragment.SignupBaseFragment;
import in.dortavik.timelybills.model.FamilyGroupInfoModel;
import in.dortavik.timelybills.model.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements TaskListener so that the SyncManager run started by triggerSync reports back through
 * asyncTaskCompleted.
 */
public class FamilyGroupBaseFragment extends SignupBaseFragment implements TaskListener {
    protected static final Logger LOGGER = LoggerFactory.getLogger(FamilyGroupBaseFragment.class);

    /**
     * Views that subclasses bind; the base class reads only invitationCodeView (in
     * fetchInvitationCode) and the three buttons set by setUpButtons.
     */
    protected Button primaryButton, secondaryButton, tertiaryButton;
    protected TextView titleView, invitationCodeView;
    protected ImageView groupImageView;
    protected EditText groupNameInput;
    protected RecyclerView membersList;
    protected RecyclerView.Adapter membersAdapter;

    /**
     * Keys for intents and bundles; JoinGroupActivity reads invitationCodeKey from its intent and
     * writes it into the fragment arguments, so the two ends must use the same constant.
     */
    public static String transactionWithoutAccountKey = "transaction_without_account";
    public static String transactionCountKey = "transaction_count";

    public static String imageUrlKey = "imageURL";
    public static String nameKey = "name";

    public static String invitationCodeKey = "invitationCode";
    public static String recurringListKey = "recurring_list";

    /**
     * The signed-in user's own group code, filled by fetchInvitationCode; validateInvitationCode
     * rejects a typed code equal to it before any server call.
     */
    protected String invitationCode = null;
    protected boolean isOwner = false;
    protected Integer pendingRequestCode = null;
    protected Integer errorCode = null;
    protected Integer responseCode = null;
    protected boolean isActive = true;
    protected Integer statusCode = null;
    /**
     * Set from a successful validation result and sent to JoinGroupActivity as "group_info"; it
     * keeps its earlier value when a result has no group info.
     */
    protected GroupInfo groupInfo = null;
    /**
     * Chooses both the congrats dialog in onJoinSuccess and the redirect target in
     * redirectUserToApp.
     */
    protected boolean isOnBoarding = false;

    protected ArrayList pendingUsers = new ArrayList();

    protected ArrayList groupUsers = new ArrayList();
    protected ArrayList groupList = new ArrayList();
    /**
     * Takes priority over isOnBoarding in redirectUserToApp: when both are true, the user goes to
     * AppStartupActivity.
     */
    protected boolean isFromStartup = false;
    protected boolean isMenuUpdated = false;
    // counts of the joining user's own data, which decide the join flow's next screen
    protected Integer totalAccounts = null;
    protected Integer totalTransactions = null;
    protected Integer totalRecurringBills = null;
    // ids the user chose to share with the group, and the migrate flag, sent with the join request
    protected ArrayList<String> selectedAccounts = null;
    protected ArrayList<String> selectedGoals = null;
    protected ArrayList<String> selectedRecurring = null;
    protected boolean migrateTrxWithoutAct = false;
    protected Integer transactionCount = null;
    // views the join flow's screens look up
    protected TextView titleText;
    protected View backButton, joinButton, continueButton;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected boolean showRoleBadge = false;
    /**
     * Chooses the role written in onFamilyCongratsConfirmed: true gives GROUP_ROLE_MEMBER, false
     * gives GROUP_ROLE_OWNER.
     */
    protected boolean joinRequested = false;

    /**
     * Handles the confirm button of the onboarding congrats dialog. The member role (for a user who
     * joined) or the owner role (for one who started the group) is written with commit(), which
     * stores it synchronously before this activity finishes and the next screen starts.
     */
    private void onFamilyCongratsConfirmed(final Dialog dialog, final View v) {
        final SharedPreferences prefs = TimelyBillsApplication.s();
        // When the application returns no preferences, the role write is skipped but the dialog
        // still closes and navigation goes on.
        if (prefs != null) {
            prefs.edit().putInt("groupRole", joinRequested ? UserModel.GROUP_ROLE_MEMBER : UserModel.GROUP_ROLE_OWNER).commit();
        }
        dialog.dismiss();
        // Outside onboarding the app restarts at AppStartupActivity in a new, cleared task, so no
        // group screen stays on the back stack.
        if (!isOnBoarding) {
            Intent launchIntent = new Intent(getActivity(), AppStartupActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
            getActivity().finish();
        } else {

            // The purpose choices live in the activity-scoped BudgetViewModel; they are forwarded
            // as "selected_purpose_map" only when the map is non-empty, so onboarding resumes with
            // the user's earlier selections.
            BudgetViewModel budgetViewModel = new ViewModelProvider(requireActivity()).get(BudgetViewModel.class);
            HashMap<String, Boolean> selectedPurposeMap = budgetViewModel.getSelectedPurposeMap();

            if (getActivity() != null) {
                getActivity().finish();
                Intent onboardingIntent = new Intent(requireActivity(), AllNewOnboardingActivity.class);
                if (selectedPurposeMap != null && !selectedPurposeMap.isEmpty()) {
                    onboardingIntent.putExtra("selected_purpose_map", selectedPurposeMap);
                }
                onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(onboardingIntent);
            }
        }

    }

    /**
     * Runs after the plain congrats dialog. It writes the member role synchronously, resets the
     * sync flags, marks categories for reload, then asks the server for group details. Only result
     * 640 leads on: a progress dialog shows for 12000 ms, then triggerSync starts a full sync,
     * whose completion reaches asyncTaskCompleted. Any other result and any error are only logged,
     * so the user stays on the current screen.
     */
    private void syncGroupDetail() {
        try {
            final SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit().putInt("groupRole", UserModel.GROUP_ROLE_MEMBER).commit();
            }
            TransactionHelper.resetSyncFlags2(LOGGER);
            CategoryHelper.markCategoriesReloadNeeded(null);
            FamilyGroupHandler.getInstance().syncGroupDetailFromServer2(new TaskResult<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    handleResult(result);
                }

                public void handleResult(Integer result) {
                    LogUtil.info(LOGGER, "syncGroupDetail()...result: " + result);
                    if (result == 640) {
                        showProgressDialog(getResources().getString(R.string.progress_please_wait_deleting_your_account));
                        // The delayed task is posted to the main looper because it hides a dialog
                        // and starts SyncManager's dialog, which must happen on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideProgressDialog();
                                try {
                                    triggerSync();
                                } catch (Throwable t) {

                                    LogUtil.error(LOGGER, "processUpdateUserInGroup()...unknown exception while triggering sync.", t);
                                }
                            }
                        }, 12000);

                    } else {
                        LogUtil.info(LOGGER, "syncGroupDetail()...result: " + result);
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    LogUtil.error(LOGGER, "syncGroupDetail()...error: ", apiException);
                }
            });

        } catch (Exception e) {

            LogUtil.error(LOGGER, "processUpdateUserInGroup()...error: ", e);
        }

    }

    /**
     * Runs on the main thread after a RefreshEvent; isViewUpdated is inherited from the base
     * fragment, and both flags are set before the redirect.
     */
    private void refreshUi() {
        isViewUpdated = true;
        isMenuUpdated = true;
        redirectUserToApp();
    }


    /**
     * Leaves the group flow once sync is done. isFromStartup sends the user to AppStartupActivity
     * (CLEAR_TOP and SINGLE_TOP reuse an existing instance). Otherwise isOnBoarding restarts
     * AllNewOnboardingActivity in a cleared task. With both false nothing happens. Either way the
     * purpose map is added only when non-empty and the current activity finishes. Any exception,
     * for example from requireActivity while detached, is caught and logged.
     */
    private void redirectUserToApp() {
        try {
            BudgetViewModel budgetViewModel = new ViewModelProvider(requireActivity()).get(BudgetViewModel.class);
            HashMap<String, Boolean> selectedPurposeMap = budgetViewModel.getSelectedPurposeMap();

            if (isFromStartup) {

                Intent launchIntent = new Intent(getActivity(), AppStartupActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (selectedPurposeMap != null && !selectedPurposeMap.isEmpty()) {
                    launchIntent.putExtra("selected_purpose_map", selectedPurposeMap);
                }

                startActivity(launchIntent);
                getActivity().finish();
            } else if (isOnBoarding) {
                Intent onboardingIntent = new Intent(getActivity(), AllNewOnboardingActivity.class);
                onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                if (selectedPurposeMap != null && !selectedPurposeMap.isEmpty()) {
                    onboardingIntent.putExtra("selected_purpose_map", selectedPurposeMap);
                }

                startActivity(onboardingIntent);
                getActivity().finish();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "redirectUserToApp()...unknown exception.", e);
        }
    }

    /**
     * Starts StartGroupActivity only while the fragment is attached; it is reached from
     * refreshGroupDetails.
     */
    private void openStartGroupActivity() {
        LogUtil.info(LOGGER, "startJoiningProcess()...starts");
        if (getActivity() != null) {
            Intent startGroupIntent = new Intent(requireActivity(), StartGroupActivity.class);
            startGroupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startGroupIntent);
        }
    }

    /**
     * The extras written here are the ones JoinGroupActivity.onCreate reads: "group_info" takes
     * the groupInfo field rather than a parameter, "group_users" holds the validated groups list
     * cast to Serializable, and the code goes under invitationCodeKey. A detached fragment starts
     * nothing.
     */
    private void openJoinGroupActivity(String invitationCode, List groupUsers) {
        LogUtil.info(LOGGER, "startJoiningProcess()...starts");
        if (getActivity() != null) {

            Intent intent = new Intent(getActivity(), JoinGroupActivity.class);
            intent.putExtra("group_info", groupInfo);
            intent.putExtra("group_users", (Serializable) groupUsers);
            intent.putExtra(invitationCodeKey, invitationCode);
            intent.putExtra("is_on_boarding", isOnBoarding);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    private void triggerSync() {
        try {
            // Passing this as the listener makes SyncManager call asyncTaskCompleted when the run
            // ends, which then redirects the user.
            SyncManager.runWithDialog(getActivity(), this, true, true, false, true, getResources().getString(R.string.message_syncing));
        } catch (Exception e) {
            LogUtil.error(LOGGER, "triggerSync()...error: ", e);
        }
    }

    /**
     * Loads the user's own invitation code through a fresh FamilyGroupHandler. A non-empty code is
     * kept in the invitationCode field, so setUpButtons' share buttons and validateInvitationCode
     * see it, and it is shown masked in invitationCodeView. A null model or an error only logs, so
     * the field keeps its earlier value.
     */
    protected void fetchInvitationCode() {
        try {
            FamilyGroupHandler familyGroupHandler = new FamilyGroupHandler();
            familyGroupHandler.getFamilyGroupInvitationModel2(new TaskResult<FamilyGroupInvitationCodeModel>() {
                @Override
                public void onSuccess(FamilyGroupInvitationCodeModel result) {
                    handleResult(result);
                }

                public void handleResult(FamilyGroupInvitationCodeModel model) {
                    if (model != null) {
                        String invitationCode = model.getResults().getInvitationCode();
                        if (invitationCode != null && !invitationCode.isEmpty()) {
                            FamilyGroupBaseFragment.this.invitationCode = invitationCode;
                            setHiddenText(invitationCodeView, invitationCode);
                        }
                    } else {
                        LogUtil.info(LOGGER, "getInvitationCode()..is null or empty");
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    LogUtil.info(LOGGER, "getInvitationCode()..." + apiException);
                }
            });
        } catch (ApiException apiException) {
            LogUtil.info(LOGGER, "getInvitationCode()..." + apiException);
        }
    }

    /**
     * Shows a progress dialog, then takes one of three paths. A code equal to the user's own gives
     * an error dialog with no server call. A null code only hides the progress. Any other code is
     * checked asynchronously: a non-null result stores groupInfo and opens JoinGroupActivity with
     * the returned groups; a null result shows the invalid-code dialog. The exit log runs before
     * the async answer arrives.
     */
    protected void validateInvitationCode(final String invitationCode) {
        LogUtil.info(LOGGER, "isValid()...starts " + invitationCode);
        showProgressDialog(context.getString(R.string.progress_please_wait));
        try {
            if (this.invitationCode != null && invitationCode != null && this.invitationCode.equals(invitationCode)) {
                hideProgressDialog();
                showErrorMessageDialog(context.getString(R.string.group_join_error_title_invite_code), context.getString(R.string.group_join_error_message_invite_code_same));
                return;
            }

            if (invitationCode != null) {
                FamilyGroupHandler familyGroupHandler = new FamilyGroupHandler();
                familyGroupHandler.validateInvitationCodeAsync(invitationCode, new TaskResult<ValidateModel>() {

                    @Override
                    public void onSuccess(ValidateModel validateModel) {
                        handleResult(validateModel);
                    }

                    public void handleResult(ValidateModel validateModel) {
                        if (validateModel != null) {
                            LogUtil.info(LOGGER, "isValid()...validate_code: " + validateModel);
                            hideProgressDialog();

                            // Starts empty so JoinGroupActivity still gets a list when the result
                            // has no groups.
                            List groupInfoList = new ArrayList();
                            if (validateModel.getResults() != null && validateModel.getResults().getGroupInfo() != null) {
                                groupInfo = validateModel.getResults().getGroupInfo();
                            }

                            if (validateModel.getResults() != null && validateModel.getResults().getGroups() != null) {
                                groupInfoList.addAll(validateModel.getResults().getGroups());
                            }

                            openJoinGroupActivity(invitationCode, groupInfoList);
                        } else {
                            hideProgressDialog();
                            showErrorMessageDialog(context.getString(R.string.group_join_error_title_invite_code), context.getString(R.string.group_join_error_message_invite_code));
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        hideProgressDialog();

                        // Server error 388 gets the same-code title with the invalid-code message;
                        // every other server error shows only a short generic message.
                        if (apiException.getErrorCode() == 388) {
                            showErrorMessageDialog(context.getString(R.string.group_join_dialog_error_title_same_code), context.getResources().getString(R.string.group_join_error_message_invite_code));
                        } else {
                            showShortMessage(context.getResources().getString(R.string.error_generic_server));
                        }
                        LogUtil.info(LOGGER, "isValid()...exception: " + apiException);
                    }
                });
            } else {
                hideProgressDialog();
            }
        } catch (ApiException apiException) {
            LogUtil.info(LOGGER, "isValid()...exception: " + apiException);
        }
        LogUtil.info(LOGGER, "isValid()...exit!");
    }

    /**
     * The sync result value is ignored; any completion leads to the same redirect.
     */
    @Override
    public void asyncTaskCompleted(int result) {
        redirectUserToApp();
    }

    /**
     * Re-reads group details behind a progress dialog that each callback hides. On result 640, a
     * user whom UserSession reports as in a group goes to StartGroupActivity, and otherwise sees a
     * request-failed toast. Other results and errors are only logged. The toast uses the
     * application context so it does not depend on the fragment's own context.
     */
    protected void refreshGroupDetails() {
        try {
            showProgressDialog(TimelyBillsApplication.f().getString(R.string.progress_please_wait));

            FamilyGroupHandler familyGroupHandler = FamilyGroupHandler.getInstance();
            familyGroupHandler.syncGroupDetailFromServer2(new TaskResult<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    handleResult(result);
                }

                public void handleResult(Integer result) {
                    hideProgressDialog();
                    if (result == 640) {
                        LogUtil.info(LOGGER, "syncGroupDetail()...result: " + result);

                        if (UserSession.isInGroup()) {

                            openStartGroupActivity();

                        } else {
                            Toast.makeText(TimelyBillsApplication.f(), getResources().getString(R.string.error_request_failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LogUtil.info(LOGGER, "syncGroupDetail()...result: " + result);
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    hideProgressDialog();
                    LogUtil.error(LOGGER, "syncGroupDetail()...error: ", apiException);
                }
            });

        } catch (Exception e) {
            LogUtil.error(LOGGER, "refreshGroupDetails()...unknown exception.", e);
        }
    }

    protected void setGroupOwner() {
        isOwner = UserSession.isGroupOwner();
        LogUtil.info(LOGGER, "setGroupOwner()...starts isOwner: " + isOwner);
    }

    /**
     * Masks all but the last three characters of the text. Example: "ABCDEFGH" has length 8, so
     * visibleFrom is 5 and the result is "#####FGH". A text of three characters or fewer gives a
     * zero or negative visibleFrom, so it is shown in full. Null text shows a network-error toast
     * instead, and an exception such as a null textView is only logged.
     */
    public void setHiddenText(TextView textView, String text) {
        try {
            if (text != null) {
                // Every character except the last three is replaced by '#'
                int visibleFrom = text.length() - 3;
                String hiddenText = "";
                for (int i = 0; i < text.length(); i++) {
                    if (i < visibleFrom) {
                        hiddenText = hiddenText + "#";
                    } else {
                        hiddenText = hiddenText + text.charAt(i);
                    }
                }
                textView.setText(hiddenText);
            } else {
                Toast.makeText(getContext(), "Network error! Please try again...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtil.info(LOGGER, "setHiddenText()...Exception: " + e);
        }
    }


    protected void setToolbarTitle(String toolbarTitle) {
        // A null or empty title leaves the toolbar unchanged; the toolbar is looked up in the host
        // activity's layout, so the host must contain materialToolbar.
        if (toolbarTitle != null && !toolbarTitle.isEmpty()) {
            Toolbar toolbar = getActivity().findViewById(R.id.materialToolbar);
            toolbar.setTitle(toolbarTitle);
        }
    }

    /**
     * Puts the code into the invitation_code_share_message format string and opens the system
     * chooser for plain-text sharing. A null or empty code is only logged, so a share button
     * tapped before fetchInvitationCode succeeds does nothing visible.
     */
    protected void shareInvitationCode(String invitationCode2) {
        try {


            if (invitationCode2 != null && !invitationCode2.isEmpty()) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(TimelyBillsApplication.f().getResources().getString(R.string.invitation_code_share_message), invitationCode2));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.title_share_invite_code)));

            } else {
                LogUtil.info(LOGGER, "shareInvitationCode()...is null or empty");
            }
        } catch (ApiException apiException) {
            LogUtil.info(LOGGER, "shareInvitationCode()...error: " + apiException);
        }
    }

    /**
     * Starts a group-detail sync with no callback, whose failures are only logged, then shows the
     * non-onboarding congrats dialog. The dialog cannot be cancelled, so its button is the only
     * way out; it dismisses and runs syncGroupDetail, which drives the later sync and redirect.
     */
    protected void showCongratsDialog() {

        final Dialog dialog;
        try {

            FamilyGroupHandler.getInstance().syncGroupDetailFromServer2(null);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showCongratsDialog()...unknown exception: ", e);
        }
        LogUtil.info(LOGGER, "showCongratsDialog()...starts");
        dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_congrats_dialog, null, false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String groupName = null;
        if (groupInfo != null && groupInfo.getName() != null) {
            groupName = groupInfo.getName();
        }
        TextView descView = view.findViewById(R.id.tvTitleDesc);
        descView.setText(context.getString(R.string.family_group_invite_join_success_msg));
        dialog.setContentView(view);


        view.findViewById(R.id.buttonNegative).setOnClickListener(v -> {
            dialog.dismiss();

            syncGroupDetail();
        });

        dialog.setCancelable(false);
        dialog.create();


        dialog.show();
        LogUtil.info(LOGGER, "showCongratsDialog()...exit");
    }

    /**
     * Same pattern as showCongratsDialog for the onboarding flow: a sync with no callback, then a
     * non-cancelable dialog whose confirm button hands off to onFamilyCongratsConfirmed. The outer
     * try means any failure building the dialog is logged, and no dialog appears.
     */
    protected void showFamilyOnboardingCongratsDialog() {

        final Dialog dialog;
        LogUtil.info(LOGGER, "showFamilyOnboardingCongratsDialog()...starts");
        try {
            try {

                FamilyGroupHandler.getInstance().syncGroupDetailFromServer2(null);
            } catch (Exception e) {
                LogUtil.error(LOGGER, "showFamilyOnboardingCongratsDialog()...unknown exception: ", e);
            }
            dialog = new Dialog(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_family_onboarding_congrats, null, false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);


            view.findViewById(R.id.buttonConfirm).setOnClickListener(v -> {
                    onFamilyCongratsConfirmed(dialog, v);

            });

            dialog.setCancelable(false);
            dialog.create();


            dialog.show();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showFamilyOnboardingCongratsDialog()...unknown exception: ", e);
        }

        LogUtil.info(LOGGER, "showFamilyOnboardingCongratsDialog()...exit");
    }

    /**
     * Fills views from the group info stored for the signed-in user, doing nothing when there is
     * no user id or no stored model. The image is drawn only when the model has one and an image
     * view was given. The group name goes to nickNameTextView when it is non-null, otherwise to
     * nameTextView, so at most one of them is set.
     */
    protected void showFamilyGroupInfo(ImageView groupImageView, TextView nameTextView, EditText nickNameTextView) {
        try {
            String userId = UserSession.getSignedInUserId2();
            if (userId != null) {
                FamilyGroupInfoModel familyGroupInfoModel = FamilyGroupRepository.getInstance().getFamilyGroupInfo(userId);
                if (familyGroupInfoModel != null) {
                    if (familyGroupInfoModel.getImage() != null) {
                        if (groupImageView != null) {
                            IconUtils.displayGroupImage2(familyGroupInfoModel.getImage(), userId, groupImageView, true, requireActivity(), LOGGER);
                        }
                    }
                    if (familyGroupInfoModel.getGroupName() != null) {
                        if (nickNameTextView != null) {
                            nickNameTextView.setText(familyGroupInfoModel.getGroupName());
                        } else if (nameTextView != null) {
                            nameTextView.setText(familyGroupInfoModel.getGroupName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showGroupInfo()...unknown exception:", e);
        }
    }

    /**
     * Fills views from a GroupInfo object, such as the one returned by validation. The name is set
     * only when non-empty. The image needs a non-empty URL and a non-empty owner user id, and both
     * are passed to the image loader. A null groupInfo leaves the views untouched.
     */
    protected void showGroupInfo(GroupInfo groupInfo, ImageView groupImageView, TextView nameTextView) {

        if (groupInfo != null) {
            try {
                if (groupInfo.getName() != null && !groupInfo.getName().isEmpty()) {
                    if (nameTextView != null) {
                        nameTextView.setText(groupInfo.getName());
                    }
                }
                if (groupInfo.getImageUrl() != null && !groupInfo.getImageUrl().isEmpty()) {
                    if (groupImageView != null) {
                        if (groupInfo.getUserId() != null && !groupInfo.getUserId().isEmpty()) {
                            IconUtils.displayGroupImage2(groupInfo.getImageUrl(), groupInfo.getUserId(), groupImageView, true, requireActivity(), LOGGER);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(LOGGER, "showGroupInfo()...unknown exception:", e);
            }
        }
    }


    @Override
    public void onStart() {

        super.onStart();
        // Registering a subscriber twice makes EventBus throw, so the isRegistered check keeps a
        // repeated onStart from failing.
        if (!EventBus.getDefault().isRegistered((this)))
            EventBus.getDefault().register(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means RefreshEvents are ignored while the fragment is not
        // visible.
        if (EventBus.getDefault().isRegistered((this)))
            EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers on the posting thread by default, so matching events are reposted to the
     * main looper before refreshUi starts activities. Only sync states 2 and 3 act; other states
     * and null events are ignored.
     */
    @Subscribe
    public void onSyncTransactionUpdated(RefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            try {


                int syncState = refreshEvent.getSyncState();

                if (syncState == 2 || syncState == 3) {
                    new Handler(Looper.getMainLooper()).post(this::refreshUi);
                }
            } catch (Exception e) {
                LogUtil.error(LOGGER, "onAccountBalanceUpdated()...unknown exception:", e);
            }
        }
    }

    /**
     * Shows the join flow's current step as the screen title; nothing happens while detached.
     */
    protected void setScreenTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * After a successful join: the onboarding flow gets its congrats dialog, the app flow the
     * plain one.
     */
    protected void onJoinSuccess() {
        if (isOnBoarding) {
            showFamilyOnboardingCongratsDialog();
        } else {
            showCongratsDialog();
        }
    }

    /**
     * Plays the given video in VideoPlayerActivity; nothing happens while detached.
     */
    protected void startVideoPlayerActivity(String videoId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("video_id", videoId);
            startActivity(intent);
        }
    }

    /**
     * Replaces the host's fragment_container with the given screen (StartGroupActivity hosts the
     * group-creation steps), added to the back stack under its class name; nothing happens while
     * detached.
     */
    protected void loadFragment(Fragment fragment) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
        }
    }

    /**
     * Keeps the screen's share buttons in primaryButton, secondaryButton and tertiaryButton. The
     * first two share the invitation code that fetchInvitationCode stored, the third plays the
     * join-group video; a null button is skipped.
     */
    protected void setUpButtons(Button primary, Button secondary, Button tertiary) {
        primaryButton = primary;
        secondaryButton = secondary;
        tertiaryButton = tertiary;
        if (primary != null) {
            // The lambdas read the invitationCode field at click time, so a code fetched after
            // this setup is still shared.
            primary.setOnClickListener(v -> shareInvitationCode(invitationCode));
        }
        if (secondary != null) {
            secondary.setOnClickListener(v -> shareInvitationCode(invitationCode));
        }
        if (tertiary != null) {
            tertiary.setOnClickListener(v -> startVideoPlayerActivity(getString(R.string.code_join_group_info_url)));
        }
    }

    /**
     * The step that follows the group-creation screens: sharing the group's invitation code.
     */
    protected Fragment getNextDestination() {
        return ShareInvitationFragment.newInstance();
    }

    /**
     * Unlike loadFragment, this casts the host to JoinGroupActivity, so it works only in that
     * activity and throws ClassCastException elsewhere. The replaced screen goes on the back stack
     * under its class name, so Back returns to the previous step.
     */
    protected void showFragment(Fragment fragment) {
        LogUtil.info(LOGGER, getClass().getName() + " mInvitation: " + invitationCode);


        FragmentManager fragmentManager = ((JoinGroupActivity) getActivity()).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

}
