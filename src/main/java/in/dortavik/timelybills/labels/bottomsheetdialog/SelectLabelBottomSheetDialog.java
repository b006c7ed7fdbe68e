/*
 * Shows a bottom sheet in which the user picks labels from a searchable list, hands the chosen
 * names to a listener on Done, and can open AddLabelsBottomSheetDialog to create a new one.
 * Arguments supply the preselected names, names to hide and whether selection is unlimited;
 * onViewCreated passes these to LabelAdapter and then asks LabelViewModel for all labels. Three
 * observers drive the screen: the label list fills allLabels after exclusion, the busy flag
 * toggles the progress layout, and the fetching flag opens a retry dialog. Search filters
 * allLabels locally without a new fetch, and a label created in the nested dialog triggers a view
 * model refresh.
 */
package in.dortavik.timelybills.labels.bottomsheetdialog;

import binding.SelectLabelBinding;

import app.labels.LabelRepository;
import app.labels.LabelViewModel;
import app.log.LogUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.SubscriptionUtils;

import in.dortavik.timelybills.R;
import app.budget.ui.LabelAdapter;
import in.dortavik.timelybills.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelBottomSheetDialog extends BottomSheetDialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(SelectLabelBottomSheetDialog.class);
    private SelectLabelBinding binding;
    private Activity activity;
    private LabelViewModel viewModel;
    private LabelRepository labelManager;
    private LabelAdapter labelAdapter;
    /**
     * Labels left after exclusion; it is the base for search filtering and supplies the count for
     * the subscription check, and stays empty until the first non-empty load.
     */
    private List<LabelModel> allLabels = new ArrayList<>();
    /**
     * Names to hide, compared ignoring case and surrounding spaces in isExcluded.
     */
    private List<String> excludedLabels = new ArrayList<>();
    private boolean allowUnlimitedSelection = false;

    public interface OnLabelsSelectedListener {
        void onLabelsSelected(List<String> selectedLabels);
    }

    private OnLabelsSelectedListener listener;

    public void setOnLabelsSelectedListener(OnLabelsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps selection limited by passing false for allowUnlimited.
     */
    public static SelectLabelBottomSheetDialog newInstance(List<String> preSelectedLabels, boolean showAddNew) {
        return newInstance(preSelectedLabels, showAddNew, false);
    }

    public static SelectLabelBottomSheetDialog newInstance(List<String> preSelectedLabels, boolean showAddNew, boolean allowUnlimited) {
        SelectLabelBottomSheetDialog dialog = new SelectLabelBottomSheetDialog();
        Bundle args = new Bundle();
        // The bundle gets its own ArrayList copy, and a null input becomes an empty list.
        args.putStringArrayList("preselected_labels",
                preSelectedLabels != null ? new ArrayList<>(preSelectedLabels) : new ArrayList<>());
        args.putBoolean("show_add_new_label", showAddNew);
        args.putBoolean("allow_unlimited_selection", allowUnlimited);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ExtendedBottomSheetDialogStyle);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = SelectLabelBinding.inflate(inflater, container, false);

        // Cached once when the view is first created.
        if (null == activity) {
            activity = getActivity();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.requestLayout();

        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        // The sheet opens half expanded at 0.6 of the parent's height.
        behavior.setHalfExpandedRatio(0.6f);

        try {
            List<String> preSelectedLabels = new ArrayList<>();
            // Without arguments the adapter starts with an empty preselection, no exclusions and
            // limited selection.
            if (getArguments() != null) {
                ArrayList<String> args = getArguments().getStringArrayList("preselected_labels");
                preSelectedLabels = args;

                // A missing exclude_labels key gives null, which is replaced by an empty list so
                // isExcluded can iterate without checks.
                excludedLabels = getArguments().getStringArrayList("exclude_labels");
                if (excludedLabels == null) {
                    excludedLabels = new ArrayList<>();
                }
                allowUnlimitedSelection = getArguments().getBoolean("allow_unlimited_selection", false);
            }
            LogUtil.info(LOG, "onViewCreated()...excludeLabels: " + (excludedLabels != null ? excludedLabels.size() : 0)
                    + ", allowUnlimitedSelection: " + allowUnlimitedSelection);

            viewModel = new ViewModelProvider(this).get(LabelViewModel.class);
            labelManager = LabelRepository.Companion.getInstance();

            // The adapter exists before the observers are attached, so onLabelsLoaded can always
            // call setLabels.
            labelAdapter = new LabelAdapter(preSelectedLabels, allowUnlimitedSelection);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(labelAdapter);

            // Observers are attached before fetchAllLabels so the results of this first fetch are
            // seen.
            viewModel.getLabelsLive().observe(getViewLifecycleOwner(), labels -> {
                onLabelsLoaded(labels);
            });
            viewModel.getBusyLive().observe(getViewLifecycleOwner(), busy -> {
                onProgressChanged(busy);
            });
            // A true value from this flag is treated as a failed fetch and opens the retry dialog.
            viewModel.getFetchingLive().observe(getViewLifecycleOwner(), failed -> {
                onErrorOccurred(failed);
            });

            viewModel.fetchAllLabels();

            binding.searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterLabels(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

            binding.addLabelLayout.getRoot().setOnClickListener(this::onAddLabelClicked);
            binding.doneButton.setOnClickListener(this::onDoneClicked);

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...error:", e);
        }
    }

    /**
     * A null or empty list shows the empty layout and leaves allLabels unchanged. Otherwise,
     * labels with a null name or an excluded name are dropped; for example, Food and Travel with "
     * food " excluded leave only Travel.
     */
    private void onLabelsLoaded(List<LabelModel> availableLabelModels) {
        if (availableLabelModels == null || availableLabelModels.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        List<LabelModel> filteredLabels = new ArrayList<>();
        for (LabelModel model : availableLabelModels) {
            if (model.getLabel() != null && !isExcluded(model.getLabel())) {
                filteredLabels.add(model);
            }
        }

        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);

        allLabels = filteredLabels;
        labelAdapter.setLabels(filteredLabels);

        LogUtil.info(LOG, "Labels loaded: total=" + availableLabelModels.size() + ", filtered=" + filteredLabels.size());
    }

    private boolean isExcluded(String labelName) {
        if (excludedLabels == null || excludedLabels.isEmpty() || labelName == null) {
            return false;
        }

        // Both sides are lowercased and trimmed, so "Food " matches an excluded "food".
        String labelNameLower = labelName.toLowerCase().trim();
        for (String excluded : excludedLabels) {
            if (excluded != null && excluded.toLowerCase().trim().equals(labelNameLower)) {
                return true;
            }
        }
        return false;
    }

    /**
     * While busy, the list and the empty state are hidden; when busy ends, only the progress
     * layout is hidden and the next label or search update decides which view shows.
     */
    private void onProgressChanged(Boolean isFetching) {
        if (isFetching != null && isFetching) {
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.progressLayout.setVisibility(View.GONE);
        }
    }

    private void onErrorOccurred(Boolean hasNoData) {
        if (hasNoData != null && hasNoData) {
            showErrorRetryDialog();
        }
    }

    private void onAddLabelClicked(View view) {
        openAddLabelDialog();
    }

    /**
     * The adapter's current selection goes to the listener, if one is set, and the sheet always
     * closes.
     */
    private void onDoneClicked(View view) {
        List<String> selectedLabels = labelAdapter.getSelectedLabels();
        LogUtil.info(LOG, "Done clicked with " + selectedLabels.size() + " labels selected");

        if (listener != null) {
            listener.onLabelsSelected(selectedLabels);
        }
        dismiss();
    }

    /**
     * Blank text restores the whole list. Otherwise a label is kept when its name contains the
     * text ignoring case and its status is 0; for example, "fo" keeps "Food" and "Info". With no
     * match the empty layout shows and the adapter keeps its previous list behind it.
     */
    private void filterLabels(String searchText) {
        if (searchText == null || searchText.trim().isEmpty()) {
            labelAdapter.setLabels(allLabels);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            return;
        }

        List<LabelModel> filteredLabels = new ArrayList<>();
        String searchLower = searchText.toLowerCase().trim();

        for (LabelModel labelModel : allLabels) {
            if (labelModel.getLabel() != null &&
                    labelModel.getLabel().toLowerCase().contains(searchLower) &&
                    labelModel.getStatus() == 0) {
                filteredLabels.add(labelModel);
            }
        }

        if (filteredLabels.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            labelAdapter.setLabels(filteredLabels);
        }
    }

    /**
     * Refreshing the view model delivers the new label through the labels observer, which rebuilds
     * allLabels.
     */
    private void onLabelAdded() {
        LogUtil.info(LOG, "New label added, refreshing list");
        viewModel.refresh();
    }

    private void openAddLabelDialog() {
        try {
            // The count passed is that of allLabels after exclusion; on a false result the method
            // returns without opening the add dialog.
            if (!SubscriptionUtils.canAddNewLabel2(getActivity(), allLabels != null ? allLabels.size() : 0)) {
                LogUtil.info(LOG, "openAddLabelDialog()...pro check failed, showing upgrade dialog");
                return;
            }

            AddLabelsBottomSheetDialog addLabelFragment = AddLabelsBottomSheetDialog.newInstance();
            addLabelFragment.setOnLabelAddedListener(() -> onLabelAdded());
            // Shown with the parent fragment manager, so the add dialog sits beside this sheet
            // rather than inside it.
            addLabelFragment.show(getParentFragmentManager(), "AddLabelsBottomSheetDialog");
        } catch (Exception e) {
            LogUtil.error(LOG, "openAddLabelDialog()...error:", e);
        }
    }

    private void showErrorRetryDialog() {
        try {
            // Returns without showing anything when the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // The dialog cannot be cancelled by tapping outside, so the user must choose retry or
            // cancel.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_error)
                    .setMessage(R.string.msg_label_fetch_error)
                    .setPositiveButton(R.string.button_retry,
                            (dialog, which) -> onRetryClicked(dialog, which))
                    .setNegativeButton(R.string.button_cancel,
                            (dialog, which) -> onCancelRetryClicked(dialog, which))
                    .setCancelable(false)
                    .show();

        } catch (Exception e) {
            LogUtil.error(LOG, "showErrorRetryDialog()...error", e);
        }
    }

    /**
     * Retry fetches again, and a new failure opens another retry dialog through the fetching
     * observer.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        viewModel.fetchAllLabels();
    }

    /**
     * Cancel only closes the error dialog; the sheet stays open with whatever list it already
     * shows.
     */
    private static void onCancelRetryClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
