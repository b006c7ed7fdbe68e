/*
 * Bottom sheet where the user chooses how a transaction counts toward budgets; the choice goes to
 * BudgetSelectionListener.onFlagsChanged and the sheet then dismisses. newInstance packs the
 * budget list, recurring id, include flag, date and budget type into arguments, and onCreate
 * restores them into fields. onViewCreated sizes the sheet, sets the subtitle and switch, shows
 * the recurring row only for a non-empty recurring id, fills the budget list and wires the clicks.
 * The switch is inverted against includeInBudget, so checked means excluded, and each click
 * handler sends a different mix of flags.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.ui.binding.SettingsDetailBinding;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.budget.listener.BudgetSelectionListener;

import app.budget.adapter.BudgetCategoryAdapter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BudgetSelectionForTrnxBottomSheetDialog extends BottomSheetDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(BudgetSelectionForTrnxBottomSheetDialog.class);
    private SettingsDetailBinding binding;
    /**
     * Set by the host and cleared in onDetach. Every handler checks it for null, so with no
     * listener the sheet just dismisses.
     */
    public BudgetSelectionListener listener;

    private List budgetList;
    private Date date = null;
    private String recurringId;
    /**
     * Stays 1 when the argument is absent. The value 2 switches the subtitle to the total-spending
     * exclusion message.
     */
    private Integer budgetType = 1;
    /**
     * Starting flag from the arguments, false when missing. The confirm and include handlers
     * resend this value; only the exclude action reads the switch instead.
     */
    private boolean includeInBudget;

    /**
     * Header tap: sends the first flag as true and the include flag unchanged.
     */
    private void onConfirmClick(View v) {
        if (listener != null) listener.onFlagsChanged(true, false, includeInBudget);
        dismiss();
    }

    /**
     * Action button: the include flag sent is the inverse of the switch, so a checked switch sends
     * false.
     */
    private void onExcludeClick(View v) {
        if (listener != null)
            listener.onFlagsChanged(false, false, !binding.toggleSwitch.isChecked());
        dismiss();
    }

    /**
     * Recurring row tap: sends the second flag as true and the include flag unchanged.
     */
    private void onIncludeClick(View v) {
        if (listener != null)
            listener.onFlagsChanged(false, true, includeInBudget);
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The budget list appears only when the transaction is included and the list has items;
     * otherwise the second row is hidden. The adapter gets the date and the budget type, with 1
     * used if the type is null.
     */
    private void loadData() {
        LogUtil.info(logger, "loadData()...start");

        try {
            if (includeInBudget && budgetList != null && budgetList.size() != 0 && budgetList != null && budgetList.size() > 0) {
                binding.rowTwo.setVisibility(View.VISIBLE);
                BudgetCategoryAdapter adapter = new BudgetCategoryAdapter(
                        getContext(), budgetList, date, budgetType == null ? 1 : budgetType.intValue());
                if (binding.itemList != null) {
                    binding.itemList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.itemList.setAdapter(adapter);
                }
            } else {
                binding.rowTwo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "loadData()...unknown exception ", ex);
        }
    }

    /**
     * When budgetType is null no key is written, and the field default of 1 applies.
     * includeInBudget is unboxed for putBoolean, so a null Boolean throws NullPointerException.
     */
    public static BudgetSelectionForTrnxBottomSheetDialog newInstance(ArrayList budgetList, String recurringId,Boolean includeInBudget,Date date, Integer budgetType) {
        BudgetSelectionForTrnxBottomSheetDialog fragment = new BudgetSelectionForTrnxBottomSheetDialog();
        Bundle args = new Bundle();
        args.putSerializable("budget_list", budgetList);
        args.putString("budget_recurringid_long",recurringId);
        args.putSerializable("date", date);
        args.putBoolean("include_in_budget", includeInBudget);

        if (budgetType != null) args.putInt("budget_type", budgetType.intValue());
        fragment.setArguments(args);
        return fragment;
    }

    private void setupClickListeners() {
        try {
            binding.headerLayout.setOnClickListener(v -> onConfirmClick(v));
            binding.toggleSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pending include flag is the inverse of the switch, and the action button
                    // shows only while it differs from the starting flag. For example,
                    // includeInBudget true with the switch now checked gives false; that differs,
                    // so the button appears.
                    boolean updatedIncludeInBudgetFlag = !binding.toggleSwitch.isChecked();
                    if (includeInBudget != updatedIncludeInBudgetFlag) {
                        binding.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.actionButton.setVisibility(View.GONE);
                    }
                }
            });

            binding.actionButton.setOnClickListener(v -> onExcludeClick(v));

            binding.rowOne.setOnClickListener(v -> onIncludeClick(v));

            binding.avatarImage.setOnClickListener(v -> onCancelClick(v));
        } catch (Exception ex) {
            LogUtil.error(logger, "setupClickListeners()...unknown exception ", ex);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet);

        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                date = (Date) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("budget_list")) {
                budgetList = (List) getArguments().getSerializable("budget_list");
            }

            if (getArguments().containsKey("budget_recurringid_long")) {
                recurringId = getArguments().getString("budget_recurringid_long");
            }

            if (getArguments().containsKey("include_in_budget")) {
                includeInBudget = getArguments().getBoolean("include_in_budget");
            }


            if (getArguments().containsKey("budget_type")) {
                budgetType = getArguments().getInt("budget_type", 1);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SettingsDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The sheet's container is set to wrap its content, then opened half expanded with the
            // half point at 75% of the height.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.75f);

            if (budgetType== 2) {
                binding.subtitleText.setText(TimelyBillsApplication.getAppContext().getString(R.string.generic_total_spending_exlude_message));
            } else {
                binding.subtitleText.setText(TimelyBillsApplication.getAppContext().getString(R.string.budget_selection_title_hint));
            }

            // The switch starts as the inverse of includeInBudget, matching the inversion used by
            // the toggle and exclude handlers.
            if (includeInBudget) {
                binding.toggleSwitch.setChecked(false);
            } else {
                binding.toggleSwitch.setChecked(true);
            }

            if (recurringId != null && !recurringId.isEmpty()) {
                binding.rowOne.setVisibility(View.VISIBLE);
            } else {
                binding.rowOne.setVisibility(View.GONE);
            }
            // The list is loaded before listeners are wired. An exception anywhere in this setup
            // is only logged, which can leave the sheet partly set up.
            loadData();
            setupClickListeners();
        } catch (Exception ex) {
            LogUtil.error(logger, "setAccountListAdapter()...unknown exception ", ex);
        }
    }
}
