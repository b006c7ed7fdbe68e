/*
 * Lets the user build a bill filter from three chip groups and hands the result to an
 * OnFilterChangeListener. Accounts go in chipGroupFirst, labels in chipGroupSecond, and users in
 * chipGroupThird, with the user dialog accepting one user at a time. Each picker dialog reports
 * back through a callback that adds a chip and appends the chip's string to the matching selected
 * list. Each chip's tag holds that same string, so closing a chip removes it from both the list
 * and the view. A FilterModel passed through newInstance is read in onCreate and replayed into
 * chips in onViewCreated; apply copies the three lists into a new FilterModel, and clear empties
 * lists and chips before notifying the listener.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.ui.binding.FilterDialogBinding;

import app.ui.budget.ResultListener;

import app.budget.ChipFactory;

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

import app.util.IconUtils;
import app.util.UserSession;
import app.util.AccountUtils;
import app.util.PendingLabelUpdates;

import app.log.LogUtil;

import app.alerts.AccountDataManager;
import app.alerts.UserDao;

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

import app.selector.AccountActionListener;

public class FilterBillTabFragment extends Fragment implements AccountActionListener, ResultListener, View.OnClickListener {

    private static final Logger logger = LoggerFactory.getLogger(FilterBillTabFragment.class);

    /**
     * Kept so the selection callback can dismiss the dialog that produced it; each stays null
     * until its picker is first opened.
     */
    private AccountSelectGridDialog accountDialog;
    private UserSelectGridDialog userDialog;

    /**
     * Set through setFilterListener; apply and clear skip notification while it is null.
     */
    private OnFilterChangeListener listener;

    /**
     * Each list holds exactly the strings used as tags on its chip group's chips, and contains
     * checks before every add keep a string from appearing twice.
     */
    private List<String> selectedAccountIds = new ArrayList<>();
    private List<String> selectedUserIds = new ArrayList<>();
    private List<String> selectedLabels = new ArrayList<>();

    /**
     * Assigned in onCreateView and nulled in onDestroyView, so every chip add and remove depends
     * on the view existing.
     */
    private FilterDialogBinding binding;
    /**
     * The filter to preload, taken from the arguments; applyFilters2 builds its own model and
     * never writes back here.
     */
    private FilterModel filterModel;
    private Activity activity;

    /**
     * onFilterApply receives the model holding the three selected arrays; onFilterClear carries no
     * data, so the receiver decides what an empty filter means.
     */
    public interface OnFilterChangeListener {
        void onFilterApply(@NonNull FilterModel filter);
        void onFilterClear();
    }

    // ------------------------------------------------------------
    // ACCOUNT
    // ------------------------------------------------------------

    @Override
    public void onAccountSelected(@NonNull AccountModel accountModel) {
        // The dialog is dismissed before the model is checked, so it closes even when the pick is
        // ignored.
        if (null != accountDialog) {
            accountDialog.dismiss();
        }
        try {
            // Picks with a null id or an id already in the list are dropped here; addAccountChip
            // repeats the check after looking the account up again.
            if (null != accountModel &&
                    null != accountModel.getAccountIdLong() &&
                    !selectedAccountIds.contains(accountModel.getAccountIdLong())) {
                addAccountChip(accountModel.getAccountIdLong());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onSelectAccountProviderInteraction()...Unknown exception occurred:", e);
        }
    }

    private void removeAccountChip(View chipView) {
        Chip chip = (Chip) chipView;
        // getTag returns an Object, so this is List.remove(Object); it removes the equal id string
        // and keeps the list in step with the chips.
        selectedAccountIds.remove(chip.getTag());
        binding.chipGroupFirst.removeView(chip);
    }

    private void addAccountChip(String accountId) {
        try {
            if (accountId != null) {
                // The chip's text, icon and tag all come from this looked-up model, not from the
                // picked one. If the lookup returns null, no chip is added and the id never
                // reaches the list.
                AccountModel accountModel =
                        AccountDataManager.getInstance().getAccountByCompositeId(accountId, null);

                if (accountModel != null &&
                        accountModel.getAccountIdLong() != null &&
                        !selectedAccountIds.contains(accountModel.getAccountIdLong())) {

                    selectedAccountIds.add(accountModel.getAccountIdLong());

                    // Inflated with attachToRoot false so that text, icon and tag are set before
                    // addView places the chip in the group.
                    Chip chip = (Chip) getLayoutInflater()
                            .inflate(R.layout.chip_layout_profile_closable, binding.chipGroupFirst, false);

                    chip.setText(AccountUtils.getNameOrType(accountModel));
                    IconUtils.setAccountChipIcon(activity, accountModel, chip);
                    chip.setTag(accountModel.getAccountIdLong());

                    chip.setOnCloseIconClickListener(this::removeAccountChip);
                    binding.chipGroupFirst.addView(chip);
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadAccountInChipView()...Unknown exception occurred:", e);
        }
    }

    private void openAccountDialog() {

        LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");

        // Registering this fragment as listener routes the pick to onAccountSelected, and keeping
        // the field lets that method dismiss the dialog.
        accountDialog = AccountSelectGridDialog.newInstance();
        accountDialog.listener = this;
        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }


    // ------------------------------------------------------------
    // LABEL
    // ------------------------------------------------------------

    private void removeLabelChip(View chipView) {
        Chip chip = (Chip) chipView;
        // The tag is the raw label name (see addLabelChip), so this removes the same string that
        // was added to selectedLabels.
        selectedLabels.remove(chip.getTag());
        binding.chipGroupSecond.removeView(chip);
    }

    private void onLabelsSelected(List<String> labels) {
        // Null, empty and already-selected names are skipped; a name repeated within one batch is
        // caught by the contains check in addLabelChip.
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                if (label != null && label.length() > 0) {
                    if (!selectedLabels.contains(label)) {
                        addLabelChip(label);
                    }
                }
            }
        }
    }

    private void addLabelChip(String labelName) {
        try {
            if (labelName != null) {
                if (!selectedLabels.contains(labelName)) {
                    // The raw name is stored in the list so that applyFilters2 sends the
                    // unformatted names. PendingLabelUpdates.toLabel only affects the text shown on the
                    // chip.
                    selectedLabels.add(labelName);

                    String label = PendingLabelUpdates.toLabel(labelName);
                    Chip chip = ChipFactory.createChip(activity, label, label, true);

                    // The tag is the raw name rather than the formatted chip text, so
                    // removeLabelChip can find it in selectedLabels.
                    chip.setTag(labelName);
                    chip.setOnCloseIconClickListener(this::removeLabelChip);
                    binding.chipGroupSecond.addView(chip);
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadLabelInChipView()...Unknown exception occurred:", e);
        }
    }

    private void openLabelDialog() {

        LogUtil.info(logger, "openSelectLabelDialog()...start");

        try {
            SelectLabelBottomSheetDialog dialog =
                    SelectLabelBottomSheetDialog.newInstance(null, false);

            // The dialog can return several names in one callback; onLabelsSelected adds each new
            // one as its own chip.
            dialog.setOnLabelsSelectedListener(this::onLabelsSelected);
            dialog.show(getChildFragmentManager(), "SelectLabelBottomSheetDialog");

        } catch (Exception e) {
            LogUtil.error(logger, "openSelectLabelDialog()...unknown exception ", e);
        }
    }


    // ------------------------------------------------------------
    // USER
    // ------------------------------------------------------------

    @Override
    public void onUserSelected(@NonNull UserModel member) {

        // Dismissed before the one-user check, so the dialog closes even when the pick is
        // rejected.
        if (null != userDialog) {
            userDialog.dismiss();
        }

        // Only one user can be selected at a time
        if (null != selectedUserIds && selectedUserIds.size() != 0) {
            // The new member is dropped. The user must close the existing chip first, which
            // empties selectedUserIds through removeUserChip.
            Toast.makeText(
                    activity,
                    TimelyBillsApplication.getAppContext().getString(R.string.message_one_selection_allow),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            selectUser(member);
        }
    }

    private void removeUserChip(View chipView) {
        Chip chip = (Chip) chipView;
        selectedUserIds.remove(chip.getTag());
        binding.chipGroupThird.removeView(chip);
    }

    private void selectUser(@NonNull UserModel member) {
        try {
            if (member != null) {
                addUserChip(member.getUserId());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onSelectUser()...Unknown exception occurred:", e);
        }
    }

    private void addUserChip(String userId) {
        try {
            // The user is looked up fresh by id. A null result throws at getUserId, and the catch
            // below logs it without adding a chip.
            UserModel user = UserDao.getInstance().getUser(userId);

            // The id is added to the list only when it is non-null and not already present.
            if (user.getUserId() != null && !selectedUserIds.contains(user.getUserId())) {
                selectedUserIds.add(user.getUserId());
            }

            Chip chip = (Chip) getLayoutInflater()
                    .inflate(R.layout.chip_layout_profile_closable, binding.chipGroupThird, false);

            // Show only the part before "@" of an e-mail style name
            String label = UserDao.getUserDisplayName(user);
            if (label.contains("@")) {
                label = label.split("@")[0];
            }

            chip.setText(label != null ? label : "");
            setUserChipImage(activity, user, chip);
            chip.setTag(user.getUserId());

            chip.setOnCloseIconClickListener(this::removeUserChip);
            binding.chipGroupThird.addView(chip);

        } catch (Exception e) {
            LogUtil.error(logger, "loadUserListInView()...Unknown exception occurred:", e);
        }
    }

    /**
     * Starts from the avatar icon, then tries profilePic as a drawable resource name in the
     * activity's package. getIdentifier returns 0 when no drawable has that name, and
     * getDrawable(0) throws, so the inner catch falls back to the avatar. After that, a non-empty
     * image replaces whatever icon was chosen.
     */
    void setUserChipImage(final Activity activity, final UserModel user, @NonNull final Chip chip) {

        try {
            chip.setChipIcon(getResources().getDrawable(R.drawable.avatar));

            if (user != null && user.getProfilePic() != null && user.getProfilePic().length() > 0) {

                String drawableName = user.getProfilePic();

                if (drawableName != null && drawableName.length() > 0) {
                    try {
                        int imageResourceId =
                                activity.getResources().getIdentifier(
                                        drawableName, "drawable", activity.getPackageName());

                        chip.setChipIcon(getResources().getDrawable(imageResourceId));

                    } catch (Throwable e) {
                        chip.setChipIcon(getResources().getDrawable(R.drawable.avatar));
                    }
                }
            } else {
                chip.setChipIcon(getResources().getDrawable(R.drawable.avatar));
            }

            // A non-empty image overrides the drawable chosen above. When the image is empty, the
            // avatar is set again only if there is no profile pic, keeping any profile-pic drawable
            // set earlier. If user is null, the method throws here and the error is logged.
            if (user.getImage() != null && user.getImage().length() > 0) {

                IconUtils.showUserChipImage(
                        user.getImage(),
                        user.getUserId(),
                        chip,
                        activity,
                        null
                );
            } else if (user.getProfilePic() == null || user.getProfilePic().length() == 0) {
                chip.setChipIcon(getResources().getDrawable(R.drawable.avatar));
            }

        } catch (Exception e) {
            LogUtil.error(logger, "loadUserImageInChip()...Unknown exception occurred:", e);
        }
    }

    private void openUserDialog() {

        LogUtil.info(logger, "openUserListGridInBottomSheet()...start");

        userDialog = UserSelectGridDialog.newInstance();
        userDialog.listener = this;
        userDialog.show(getChildFragmentManager(), userDialog.getTag());
    }


    /**
     * The ResultListener refresh callback needs no action here.
     */
    @Override
    public void onRefresh() {
    }

    // ------------------------------------------------------------
    // FILTER LOAD
    // ------------------------------------------------------------

    private void loadExistingFilter() {

        try {
            // Replays the stored ids through the same add methods used by the dialogs, so lookups,
            // duplicate checks and chip building match interactive picks. Accounts or users whose
            // lookup fails get no chip and are left out of the next apply. Users added here do not
            // go through the one-user check in onUserSelected.
            if (filterModel != null) {

                if (filterModel.getAccountList() != null) {
                    for (String accountId : filterModel.getAccountList()) {
                        addAccountChip(accountId);
                    }
                }

                if (filterModel.getUserIdList() != null) {
                    for (String userId : filterModel.getUserIdList()) {
                        addUserChip(userId);
                    }
                }

                if (filterModel.getLabelList() != null) {
                    for (String label : filterModel.getLabelList()) {
                        addLabelChip(label);
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.error(logger, "loadExistingFilterData()...unknown exception ", e);
        }
    }

    // ------------------------------------------------------------
    // CLEAR FILTER
    // ------------------------------------------------------------

    private void clearFilter2() {
        try {
            // Lists are cleared together with their chip groups. The listener is told only if
            // every step succeeds; an exception is logged and the listener is not called.
            selectedAccountIds.clear();
            selectedUserIds.clear();
            selectedLabels.clear();

            binding.chipGroupFirst.removeAllViews();
            binding.chipGroupThird.removeAllViews();
            binding.chipGroupSecond.removeAllViews();

            if (listener != null) {
                listener.onFilterClear();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "clearFilter()...Unknown exception occurred:", e);
        }
    }

    // ------------------------------------------------------------
    // APPLY FILTER
    // ------------------------------------------------------------

    public void applyFilters2() {

        try {
            // This local shadows the field, and a new model is built on each apply, so nothing
            // else from the preloaded filterModel is carried over. Empty selections become
            // zero-length arrays, not null.
            FilterModel filterModel = new FilterModel();

            String[] arrayAccount =
                    selectedAccountIds.toArray(new String[0]);

            String[] arrayUser =
                    selectedUserIds.toArray(new String[0]);

            String[] arrayLabel =
                    selectedLabels.toArray(new String[0]);

            filterModel.setAccountList(arrayAccount);
            filterModel.setUserIdList(arrayUser);
            filterModel.setLabelList(arrayLabel);

            if (listener != null) {
                // With no listener set, the built model is discarded.
                listener.onFilterApply(filterModel);
            }

        } catch (Exception e) {
            LogUtil.error(logger, "applyFilters()...Unknown exception occurred:", e);
        }
    }

    public void setFilterListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public static FilterBillTabFragment newInstance(FilterModel filterModel) {
        FilterBillTabFragment fragment = new FilterBillTabFragment();
        Bundle args = new Bundle();
        // Stored under the same key that onCreate reads back.
        args.putParcelable("filter_model", filterModel);
        fragment.setArguments(args);
        return fragment;
    }


    private void setClickListeners() {
        binding.imageFirst.setOnClickListener(this);
        binding.imageThird.setOnClickListener(this);
        binding.imageSecond.setOnClickListener(this);
        binding.buttonSecondary.setOnClickListener(this);
        binding.buttonPrimary.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed is ignored.
        switch (v.getId()) {
            case R.id.image_first -> openAccountDialog();
            case R.id.image_second -> openLabelDialog();
            case R.id.image_third -> openUserDialog();
            case R.id.button_primary -> applyFilters2();
            case R.id.button_secondary -> clearFilter2();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key leaves filterModel null, so onViewCreated skips the preload.
            filterModel = getArguments().getParcelable("filter_model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FilterDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Captured here for the chip icon helpers, which run after this point.
            activity = getActivity();
            // The user section is hidden when the session is not in a group or the family view is
            // the mine type. loadExistingFilter still fills the hidden group, and those user ids
            // still go out on apply.
            if (!UserSession.isInGroup() || UserSession.isFamilyViewTypeMine2()) {
                binding.sectionThird.setVisibility(View.GONE);
            }
            setClickListeners();

            if (filterModel != null) {
                loadExistingFilter();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
        }
    }
}
