/*
 * Shows a bottom sheet for creating a label or, when built through newEditInstance, renaming an
 * existing one, with a color grid, a name field and a family-share switch. Arguments read in
 * onCreate set the mode and the prefilled name, color and switch state, and onViewCreated wires
 * the LabelViewModel observers and the save button. Saving validates the trimmed name, then sends
 * one LabelRequest through the view model. The observer for the current mode handles the result:
 * on success it notifies the listener and dismisses, on failure it shows a toast and re-enables
 * the button. After a successful rename, transactions are handled with the old and new names on a
 * background thread and a sync is started.
 */
package in.dortavik.timelybills.labels.bottomsheetdialog;

import app.ui.binding.SettingsListBinding;

import app.labels.LabelRepository;
import app.labels.LabelViewModel;
import app.log.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.api.SyncManager;

import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractBottomDialog;
import palette.ColorAdapter;
import in.dortavik.timelybills.network.retrofit.model.LabelRequest;

import java.util.Collections;

import kotlin.Unit;

public class AddLabelsBottomSheetDialog extends AbstractBottomDialog {
    private static final Logger LOG6 = LoggerFactory.getLogger(AddLabelsBottomSheetDialog.class);
    private SettingsListBinding binding;
    private Activity activity;
    private LabelViewModel viewModel;
    private LabelRepository labelLookup;
    private ColorAdapter colorAdapter;
    private OnLabelAddedListener listener;
    /**
     * Used as is in create mode; onCreate replaces it with the label's own color in edit mode, and
     * each tap in the color grid overwrites it.
     */
    private String selectedColor = "#C62828";
    private boolean isEditMode = false;
    /**
     * Name passed to newEditInstance; it is prefilled into the field, sent as oldName on rename,
     * and lets an unchanged name pass the duplicate check.
     */
    private String originalLabelName = null;
    private String originalColor = null;
    private boolean familyShare = false;
    /**
     * Set by updateLabelName just before the request and read by the update observer once the
     * result arrives, so the transaction step after success uses the same pair of names that was
     * sent.
     */
    private String oldLabelName = null;
    private String newLabelName = null;

    /**
     * Called after a create or rename succeeds, just before the dialog dismisses itself;
     * SelectLabelBottomSheetDialog uses it to refresh its list.
     */
    public interface OnLabelAddedListener {
        void onLabelAdded();
    }

    public void setOnLabelAddedListener(OnLabelAddedListener listener) {
        this.listener = listener;
    }

    public static AddLabelsBottomSheetDialog newInstance() {
        return new AddLabelsBottomSheetDialog();
    }

    // Create edit instance
    public static AddLabelsBottomSheetDialog newEditInstance(String labelName, String labelColor, boolean familyShare) {
        // The keys here must match those read in onCreate; a null labelColor leaves selectedColor
        // null in edit mode, since onCreate copies originalColor over the default.
        AddLabelsBottomSheetDialog dialog = new AddLabelsBottomSheetDialog();
        Bundle args = new Bundle();
        args.putBoolean("isEditMode", true);
        args.putString("labelName", labelName);
        args.putString("labelColor", labelColor);
        args.putBoolean("familyShare", familyShare);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ExtendedBottomSheetDialogStyle);

        // Without arguments, as from newInstance, the dialog stays in create mode with the default
        // color and the switch off.
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean("isEditMode", false);
            originalLabelName = getArguments().getString("labelName");
            originalColor = getArguments().getString("labelColor");
            familyShare = getArguments().getBoolean("familyShare", false);

            // Starting the grid on the label's current color means saving without a tap keeps that
            // color instead of the default.
            if (isEditMode) {
                selectedColor = originalColor;
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = SettingsListBinding.inflate(inflater, container, false);

        // Cached once here and used later by showToast and by the grid layout manager in
        // setupColorSelection.
        if (null == activity) {
            activity = getActivity();
        }

        // Show/hide family share container based on user's family group membership
        if (UserSession.isInGroup()) {
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.GONE);
        }

        // The image view works as the close control and dismisses without saving.
        binding.imageView.setOnClickListener(this::onCancelClicked);


        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress dialog the busy observer may have shown so it does not outlive this
        // dialog.
        hideProgressDialog();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The material container's height is set to WRAP_CONTENT and the sheet opens half expanded
        // at half of the parent's height.
        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.requestLayout();

        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        behavior.setHalfExpandedRatio(0.5f);

        try {
            // ViewModelProvider(this) scopes the view model to this dialog instance, and
            // resetState runs before any observer is attached.
            viewModel = new ViewModelProvider(this).get(LabelViewModel.class);
            labelLookup = LabelRepository.Companion.getInstance();

            viewModel.resetState();
            setupColorSelection();

            if (isEditMode) {
                binding.label.setText(R.string.label_edit_label);
                binding.button.setText(R.string.lebel_save);
                if (originalLabelName != null) {
                    binding.editText.setText(originalLabelName);
                }
                binding.switchView.setChecked(familyShare);
            }

            // One-element arrays let the lambdas below change the flags. A second true result
            // after the first is ignored, while a false result resets the flag so the outcome of
            // the next save attempt is still handled.
            final boolean[] hasHandledCreateSuccess = {false};
            final boolean[] hasHandledUpdateSuccess = {false};

            viewModel.getBusyLive().observe(getViewLifecycleOwner(), busy -> {
                if (busy != null && busy) {
                    showProgressDialog(TimelyBillsApplication.getInstance().getString(R.string.msg_progress_loading_default));
                } else {
                    hideProgressDialog();
                }
            });

            // Only the observer for the current mode is registered, so a create result never
            // triggers the rename steps and an update result never reaches the create handling.
            if (!isEditMode) {
                viewModel.getCreateResultLive().observe(getViewLifecycleOwner(), success -> {
                    if (success == null || hasHandledCreateSuccess[0]) {
                        return;
                    }
                    hasHandledCreateSuccess[0] = true;
                    if (success) {
                        LogUtil.info(LOG6, "Label created successfully");
                        if (listener != null) {
                            listener.onLabelAdded();
                        }
                        dismiss();
                    } else {
                        showToast(getString(R.string.msg_label_save_error));
                        binding.button.setEnabled(true);
                        hasHandledCreateSuccess[0] = false;
                    }
                });
            }

            if (isEditMode) {
                viewModel.getUpdateResultLive().observe(getViewLifecycleOwner(), success -> {
                    if (success == null || hasHandledUpdateSuccess[0]) {
                        return;
                    }
                    hasHandledUpdateSuccess[0] = true;
                    if (success) {
                        LogUtil.info(LOG6, "Label renamed successfully via API");
                        // Both names are set by updateLabelName before the request, so they are
                        // non-null whenever a rename was actually sent from this dialog.
                        if (oldLabelName != null && newLabelName != null) {
                            updateTransactionsWithNewLabelName(oldLabelName, newLabelName);
                        }
                        if (listener != null) {
                            listener.onLabelAdded();
                        }
                        dismiss();
                    } else {
                        showToast(getString(R.string.error_label_rename_failed));
                        binding.button.setEnabled(true);
                        hasHandledUpdateSuccess[0] = false;
                    }
                });
            }

            binding.button.setOnClickListener(this::onSaveClicked);

        } catch (Exception e) {
            LogUtil.error(LOG6, "onViewCreated()...error:", e);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSaveClicked(View v) {
        // Falls back to an empty string when the field has no text, so validation reports an empty
        // name instead of failing on null.
        String labelName = "";
        if (binding.editText.getText() != null) {
            labelName = binding.editText.getText().toString().trim();
        }
        // Only a name that passes every check reaches the network; the mode decides between rename
        // and create.
        if (validateLabelName(labelName)) {
            if (isEditMode) {
                updateLabelName(originalLabelName, labelName);
            } else {
                saveLabel(labelName, selectedColor);
            }
        }
    }

    private void saveLabel(String labelName, String color) {
        LogUtil.info(LOG6, "saveLabelToApi()...saving label: " + labelName + ", color: " + color);
        binding.button.setEnabled(false);
        // Both conditions are needed: in edit mode the switch is set from the argument even when
        // its container is hidden for users outside a group.
        boolean shouldFamilyShare = UserSession.isInGroup() && binding.switchView.isChecked();
        // The second argument is oldName; null here marks the request as a create rather than a
        // rename.
        LabelRequest label = new LabelRequest(
                labelName,       // name
                null,            // oldName (null for create)
                color,           // color (hex string)
                null,
                null,
                shouldFamilyShare, // familyShare - only true if in group AND checkbox checked
                null
        );
        // createLabels takes a list, so the single request is wrapped; its outcome arrives through
        // the create result observer.
        viewModel.createLabels(Collections.singletonList(label));
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and focuses the
     * field. For example, "a" fails the minimum of 2, a 51-character name fails the maximum of 50,
     * and any name of 2 to 50 characters goes on to the duplicate lookup.
     */
    private boolean validateLabelName(String labelName) {
        if (labelName.isEmpty()) {
            showToast(getString(R.string.error_label_name_empty));
            binding.editText.requestFocus();
            return false;
        }

        if (labelName.length() < 2) {
            showToast(String.format(getString(R.string.error_label_min_length), 2));
            binding.editText.requestFocus();
            return false;
        }

        if (labelName.length() > 50) {
            showToast(String.format(getString(R.string.error_label_max_length), 50));
            binding.editText.requestFocus();
            return false;
        }

        // In edit mode a match that equals the original name ignoring case is accepted; for
        // example, original "Food" and typed "food" pass once the lookup returns a match, while
        // any other existing name is rejected.
        Object existingLabel = labelLookup.getLabelByValue2(labelName);
        if (existingLabel != null) {
            if (isEditMode && originalLabelName != null &&
                    labelName.equalsIgnoreCase(originalLabelName.trim())) {
                return true;
            }
            showToast(getString(R.string.error_label_already_exists));
            binding.editText.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds the palette grid from the color_palette resource array and highlights selectedColor.
     * It relies on activity already being cached in onCreateView, and any error is only logged,
     * leaving the grid empty.
     */
    private void setupColorSelection() {
        try {
            String[] colors = getResources().getStringArray(R.array.color_palette);
            colorAdapter = new ColorAdapter(colors, color -> onColorSelected(color));

            // Eight colors per row; for example, a 16-color palette fills two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 8);

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(colorAdapter);

            colorAdapter.setSelectedColor(selectedColor);

            LogUtil.info(LOG6, "setupColorSelection()...color grid set up with " + colors.length + " colors");

        } catch (Exception e) {
            LogUtil.error(LOG6, "setupColorSelection()...error:", e);
        }
    }

    /**
     * The Unit return type matches the Kotlin function type of the ColorAdapter callback; it only
     * records the color for the next save.
     */
    private Unit onColorSelected(String color) {
        selectedColor = color;
        LogUtil.info(LOG6, "setupColorSelection()...color selected: " + color);
        return null;
    }

    // Update label name via API
    private void updateLabelName(String oldName, String newName) {
        // Sends the new name together with oldName so the request identifies which label to
        // rename.
        LogUtil.info(LOG6, "updateLabelName()...updating from '" + oldName + "' to '" + newName + "'");

        // Store names for use after API success
        oldLabelName = oldName;
        newLabelName = newName;

        binding.button.setEnabled(false);
        // The color currently picked in the grid is sent too, so one save can change both name and
        // color.
        String color = selectedColor;
        boolean shouldFamilyShare = UserSession.isInGroup() && binding.switchView.isChecked();

        LogUtil.info(LOG6, "updateLabelName()...color: " + color + ", familyShare: " + shouldFamilyShare);

        LabelRequest label = new LabelRequest(
                newName,         // name - new name
                oldName,         // oldName - original name for API update
                color,           // color
                null,
                null,
                shouldFamilyShare, // familyShare - only true if in group AND checkbox checked
                null
        );

        // The result arrives through the update result observer registered in onViewCreated.
        viewModel.updateLabelName(label);
    }

    /**
     * Runs the database step on a plain new thread off the main thread; nothing waits for it, and
     * the dialog dismisses right after starting it.
     */
    private void updateTransactionsWithNewLabelName(String oldLabelName, String newLabelName) {
        LogUtil.info(LOG6, "updateTransactionsWithNewLabelName()...old='" + oldLabelName + "', new='" + newLabelName + "'");

        new Thread(() -> {
            updateTransactionsInDatabase(oldLabelName, newLabelName);
        }).start();
    }

    private void updateTransactionsInDatabase(String oldLabelName, String newLabelName) {
        try {
            // Receives the old and new names; the count it returns is logged as the number of
            // updated transactions.
            int rowsUpdated = getApplicationDao().countByTwoFields(oldLabelName, newLabelName);
            LogUtil.info(LOG6, "updateTransactionsWithNewLabelName()...updated " + rowsUpdated + " transactions");

            // Sync runs only when the database call did not throw, since both steps share one try
            // block.
            SyncManager.runWithDialog(
                    getActivity(),
                    null,
                    true,
                    false,
                    false,
                    false,
                    null
            );

        } catch (Exception e) {
            LogUtil.error(LOG6, "updateTransactionsWithNewLabelName()...error", e);
        }
    }

    private void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // to the toast.
        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
    }
}
