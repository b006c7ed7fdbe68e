/*
 * Lets the user pick accounts, labels and a user as insight filters, showing each choice as a
 * removable chip in one of three chip groups and keeping a matching ID list beside it. A
 * FilterModel passed to newInstance is read in onCreate and replayed into chips once the view
 * exists. Picker dialogs report back through the account, user and label callbacks, and each of
 * these feeds the same add-chip helpers, which check the lists before adding an ID. The primary
 * button packs the three lists into a new FilterModel for the FilterCallback. The secondary button
 * empties the lists and chip groups and then calls onClear.
 */
package in.dortavik.timelybills.expensemanager.bottomdialog;

import app.alerts.AccountDataManager;
import app.alerts.UserDao;
import app.budget.ChipFactory;
import app.log.LogUtil;
import app.selector.AccountActionListener;
import app.ui.binding.FilterDialogBinding;
import app.util.AccountUtils;
import app.util.IconUtils;
import app.util.PendingLabelUpdates;
import app.util.UserSession;

import app.ui.budget.ResultListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.AccountSelectGridDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.UserSelectGridDialog;
import in.dortavik.timelybills.labels.bottomsheetdialog.SelectLabelBottomSheetDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.LabelModel;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class FilterInsightTabFragment extends Fragment
        implements AccountActionListener, ResultListener, View.OnClickListener {

    /**
     * Each list holds the same values that are set as tags on the chips in its group, so a chip's
     * close icon can drop its entry with remove(getTag()). Accounts use chipGroupFirst, labels
     * chipGroupSecond and users chipGroupThird.
     */
    private List selectedLabels;
    private List selectedUserIds;
    private List selectedAccountIds;

    /**
     * The dialog fields are kept so the selection callbacks can dismiss the dialog that reported
     * the choice.
     */
    private AccountSelectGridDialog accountDialog;
    private UserSelectGridDialog userDialog;
    private Activity activity;
    private FilterCallback callback;
    private FilterDialogBinding binding;
    /**
     * The filter handed in through the arguments is only a source for the initial chips;
     * applyFilters builds a fresh model instead of changing this one.
     */
    private FilterModel filterModel;

    private static final Logger LOG = LoggerFactory.getLogger(FilterInsightTabFragment.class);

    /**
     * onApply receives the model built from the current chips, and onClear is called after every
     * selection has been removed.
     */
    public interface FilterCallback {
        void onApply(FilterModel filter);

        void onClear();
    }

    /**
     * The lists are created here so they exist before any load or callback, and clearFilter
     * empties them rather than replacing them.
     */
    public FilterInsightTabFragment() {
        selectedAccountIds = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        selectedLabels = new ArrayList<>();
    }

    /**
     * The "filter_model" key must match the one read in onCreate, or the saved filter is never
     * restored.
     */
    public static FilterInsightTabFragment newInstance(FilterModel filterModel) {
        FilterInsightTabFragment fragment = new FilterInsightTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("filter_model", filterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, filterModel stays null and loadExistingFilterData adds no
            // chips.
            filterModel = getArguments().getParcelable("filter_model");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FilterDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so any method that touches chip groups must run
        // only between onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The activity is cached for chip creation, chip icons and toasts in the helpers
            // below.
            activity = getActivity();

            // Setup UI based on context (if it's in a group, show all sections; otherwise hide some)

            if (!UserSession.isInGroup() || UserSession.isFamilyViewTypeMine2()) {
                // The hidden section is the one whose image_third opens user selection and whose
                // chipGroupThird holds user chips.
                binding.sectionThird.setVisibility(View.GONE);
            }

            setClickListeners();
            // Chips are built from binding and activity, so the existing filter is loaded only
            // after both are set.
            loadExistingFilterData();
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view ID; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.image_first) {
            openAccountSelectDialog();
        } else if (id == R.id.button_secondary) {
            clearFilter();
        } else if (id == R.id.button_primary) {
            applyFilters();
        } else if (id == R.id.image_third) {
            openUserSelectDialog();
        } else if (id == R.id.image_second) {
            openLabelSelectDialog();
        }
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.callback = filterCallback;
    }

    /**
     * The callback is told to clear even when nothing was selected, and an exception skips it
     * after logging.
     */
    private void clearFilter() {
        try {
            selectedAccountIds.clear();
            selectedUserIds.clear();
            selectedLabels.clear();
            binding.chipGroupFirst.removeAllViews();
            binding.chipGroupThird.removeAllViews();
            binding.chipGroupSecond.removeAllViews();
            if (callback != null) {
                callback.onClear();
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "clearFilter()...Unknown exception occurred:", e);
        }
    }

    /**
     * Only the three lists are copied into the new model. An empty list becomes a zero-length
     * array rather than null, and on an exception the callback is not called.
     */
    public void applyFilters() {
        try {
            FilterModel filterModel = new FilterModel();
            String[] selectedAccountIdArray = (String[]) selectedAccountIds.toArray(new String[0]);
            String[] selectedUserIdArray = (String[]) selectedUserIds.toArray(new String[0]);
            String[] selectedLabelIdArray = (String[]) selectedLabels.toArray(new String[0]);
            filterModel.setAccountList(selectedAccountIdArray);
            filterModel.setUserIdList(selectedUserIdArray);
            filterModel.setLabelList(selectedLabelIdArray);
            if (callback != null) {
                callback.onApply(filterModel);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "applyFilters()...Unknown exception occurred:", e);
        }
    }

    /**
     * Restores accounts, then users, then labels, and skips any list that is null. Each helper
     * catches its own failures, so one unknown ID does not stop the rest of the loop.
     */
    private void loadExistingFilterData() {
        try {
            if (filterModel != null) {

                // load account list
                if (filterModel.getAccountList() != null) {
                    String[] accountList = filterModel.getAccountList();
                    for (String accountId : accountList) {
                        addAccountChip(accountId);
                    }
                }

                // load user list
                if (filterModel.getUserIdList() != null) {
                    String[] userIds = filterModel.getUserIdList();
                    for (String userId : userIds) {

                        addUserChip(userId);
                    }
                }

                // load selected labels
                if (filterModel.getLabelList() != null) {
                    String[] labelIds = filterModel.getLabelList();
                    for (String labelId : labelIds) {

                        addLabelChip(labelId);
                    }
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOG, "loadExistingFilterData()...unknown exception ", ex);
        }
    }

    /**
     * These five views all route to onClick, which tells them apart by ID.
     */
    private void setClickListeners() {

        binding.imageFirst.setOnClickListener(this);
        binding.imageThird.setOnClickListener(this);
        binding.imageSecond.setOnClickListener(this);
        binding.buttonSecondary.setOnClickListener(this);
        binding.buttonPrimary.setOnClickListener(this);
    }

    private void openAccountSelectDialog() {
        LogUtil.info(LOG, "openAccountPaymentMethodGridInBottomSheet()...start");
        // A new dialog is created on every tap. Its listener is set before show so that
        // onAccountSelected reaches this fragment.
        accountDialog = AccountSelectGridDialog.newInstance();
        accountDialog.listener = this;
        // Showing through the child fragment manager ties the dialog to this fragment rather than
        // to the activity.
        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }

    private void openUserSelectDialog() {
        // Open User selection dialog
        LogUtil.info(LOG, "openUserListGridInBottomSheet()...start");
        userDialog = UserSelectGridDialog.newInstance();
        userDialog.listener = this;
        userDialog.show(getChildFragmentManager(), userDialog.getTag());
    }

    private void openLabelSelectDialog() {
        LogUtil.info(LOG, "openSelectLabelDialog()...start");
        try {
            SelectLabelBottomSheetDialog bottomSheet = SelectLabelBottomSheetDialog.newInstance(null, false, true);
            // The chosen labels come back as strings and go through addLabelModels, which filters
            // them before any chip is built.
            bottomSheet.setOnLabelsSelectedListener(labels -> addLabelModels(labels));
            bottomSheet.show(getChildFragmentManager(), "SelectLabelBottomSheetDialog");
        } catch (Exception ex) {
            LogUtil.error(LOG, "openSelectLabelDialog()...unknown exception ", ex);
        }
    }

    /**
     * remove(Object) uses the chip's tag, which for accounts is the value from getAccountIdLong,
     * and removes the first equal element.
     */
    private void removeAccountChip(View v) {
        Chip c = (Chip) v;
        selectedAccountIds.remove(c.getTag());
        binding.chipGroupFirst.removeView(c);
    }

    private void removeUserChip(View v) {
        Chip c = (Chip) v;
        selectedUserIds.remove(c.getTag());
        binding.chipGroupThird.removeView(c);
    }

    private void removeLabelChip(View v) {
        Chip c = (Chip) v;
        selectedLabels.remove(c.getTag());
        binding.chipGroupSecond.removeView(c);
    }

    /**
     * Null and empty entries are skipped, and so are labels already selected. For example, ["a",
     * "", "a"] when "a" is already chosen adds nothing.
     */
    private void addLabelModels(List<String> labelList) {
        if (labelList != null && !labelList.isEmpty()) {
            for (String label : labelList) {
                if (label != null && label.length() > 0) {
                    if (!selectedLabels.contains(label)) {
                        addLabelChip(label);
                    }
                }
            }
        }
    }

    /**
     * The ID is recorded before the chip is built. The visible text comes from
     * PendingLabelUpdates.toLabel, while the tag keeps the raw ID for removal.
     */
    private void addLabelChip(String labelId) {
        try {
            if (labelId != null && !selectedLabels.contains(labelId)) {
                selectedLabels.add(labelId);

                String displayLabel = PendingLabelUpdates.toLabel(labelId);

                Chip chip = ChipFactory.createChip(activity, displayLabel, displayLabel, true);
                chip.setTag(labelId);

                chip.setOnCloseIconClickListener(v -> removeLabelChip(v));
                binding.chipGroupSecond.addView(chip);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "loadLabelInChipView()...Unknown exception occurred:", e);
        }
    }

    /**
     * The user ID is added to the list only when it is non-null and new. The chip itself is built
     * on every call, so onUserSelected does its own check before calling here.
     */
    private void addUserChip(String userId) {
        try {
            UserModel user = UserDao.getInstance().getUser(userId);

            if (user.getUserId() != null && !selectedUserIds.contains(user.getUserId())) {
                selectedUserIds.add(user.getUserId());
            }

            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.chip_close_icon_layout_new, binding.chipGroupThird,
                    false);
            String userDisplayName = UserDao.getUserDisplayName(user);
            // A display name containing "@" is cut at the first "@", so "ab@cd" shows as "ab".
            if (userDisplayName.contains("@")) {
                userDisplayName = userDisplayName.split("@")[0];
            }

            chip.setText(userDisplayName != null ? userDisplayName : "");
            loadUserImageInChip(activity, user, chip);

            // The tag is the user ID, which removeUserChip takes out of selectedUserIds.
            chip.setTag(user.getUserId());

            chip.setOnCloseIconClickListener(view -> removeUserChip(view));
            binding.chipGroupThird.addView(chip);
        } catch (Exception e) {
            LogUtil.error(LOG, "loadUserListInView()...Unknown exception occurred:", e);
        }
    }

    /**
     * The account is looked up by the composite string ID, but the value stored in the list and
     * used as the tag is getAccountIdLong. A null ID, an unknown account or a duplicate adds
     * nothing.
     */
    private void addAccountChip(String accountId) {
        if (accountId != null) {
            try {
                AccountModel account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, null);

                if (account != null
                        && account.getAccountIdLong() != null
                        && !selectedAccountIds.contains(account.getAccountIdLong())) {
                    selectedAccountIds.add(account.getAccountIdLong());

                    // Inflating with the group as parent but without attaching gives the chip the
                    // group's layout params; addView below attaches it.
                    Chip chip = (Chip) getLayoutInflater().inflate(R.layout.chip_close_icon_layout_new,
                            binding.chipGroupFirst, false);
                    chip.setText(AccountUtils.getNameOrType(account));
                    IconUtils.setAccountChipIcon(activity, account, chip);

                    chip.setTag(account.getAccountIdLong());

                    chip.setOnCloseIconClickListener(view -> removeAccountChip(view));
                    binding.chipGroupFirst.addView(chip);
                }

            } catch (Exception e) {
                LogUtil.error(LOG, "loadAccountInChipView()...Unknown exception occurred:", e);
            }
        }
    }

    /**
     * The picker is dismissed first, whatever the outcome, and a user is added only when none is
     * selected yet.
     */
    @Override
    public void onUserSelected(UserModel user) {
        if (userDialog != null) {
            userDialog.dismiss();
        }
        // Only one user can be selected
        if (selectedUserIds != null && selectedUserIds.size() != 0) {
            Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(
                    R.string.err_client_budget_creation_max_users),
                    Toast.LENGTH_SHORT).show();
        } else {
            onSelectUser(user);
        }
    }

    /**
     * Builds the icon in layers: first the default, then a drawable whose resource name equals
     * profilePic, then the stored image through showUserChipImage when getImage is non-empty. A
     * later layer replaces an earlier one.
     */
    void loadUserImageInChip(Activity activity, UserModel user, Chip chip) {
        try {

            // Set default icon first
            chip.setChipIcon(getResources().getDrawable(R.drawable.user_color_icon));
            if (user != null &&
                    user.getProfilePic() != null &&
                    user.getProfilePic().length() > 0) {

                String photoName = user.getProfilePic();

                if (photoName != null && photoName.length() > 0) {

                    try {

                        // getIdentifier returns 0 when no drawable has that name. getDrawable(0)
                        // then throws, and the catch below restores the default icon.
                        int resourceId = activity.getResources().getIdentifier(photoName, "drawable",
                                activity.getPackageName());
                        chip.setChipIcon(getResources().getDrawable(resourceId));

                    } catch (Throwable ex) {
                        // If drawable not found, keep default icon
                        chip.setChipIcon(getResources().getDrawable(R.drawable.user_color_icon));
                    }
                }
            } else {
                // If no profile pic is set, keep default icon
                chip.setChipIcon(getResources().getDrawable(R.drawable.user_color_icon));
            }
            // Runs after the profilePic step, so a stored image takes precedence over a named
            // drawable.
            if (user.getImage() != null && user.getImage().length() > 0) {
                IconUtils.showUserChipImage(user.getImage(), user.getUserId(), chip, activity, null);
            } else if (user.getProfilePic() == null || user.getProfilePic().length() == 0) {
                chip.setChipIcon(getResources().getDrawable(R.drawable.user_color_icon));
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "loadUserImageInChip()...Unknown exception occurred:", ex);
        }
    }

    /**
     * A null user is ignored, and for any other user the chip is built from the ID it carries.
     */
    private void onSelectUser(UserModel selectedUser) {
        if (selectedUser != null) {
            try {
                addUserChip(selectedUser.getUserId());

            } catch (Exception ex) {
                LogUtil.error(LOG, "onSelectUser()...Unknown exception occurred:", ex);
            }
        }
    }

    /**
     * The duplicate check here means addAccountChip is not called for an account that is already
     * listed.
     */
    @Override
    public void onAccountSelected(AccountModel account) {
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        try {
            if (account != null && account.getAccountIdLong() != null
                    && !selectedAccountIds.contains(account.getAccountIdLong())) {

                addAccountChip(account.getAccountIdLong());
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "onSelectAccountProviderInteraction()...Unknown exception occurred:", ex);
        }
    }

    /**
     * Nothing is refreshed here; the method exists only to satisfy ResultListener.
     */
    @Override
    public void onRefresh() {
        // Required by ResultListener
    }

}
