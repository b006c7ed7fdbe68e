/*
 * Shows a bottom sheet with ten budget sort orders, set out as five radio groups of two buttons,
 * and a switch for showing category totals. The starting order arrives as an int code in the
 * arguments. onCreate turns it into a BudgetSortOrder, and onViewCreated checks the matching
 * button. Tapping an option only changes the pending sortOption. The action button saves the
 * switch to SharedPreferences, reports the order's code to listener and closes the sheet; the
 * close icon closes it without reporting.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.listener.BudgetItemListener;

import app.budget.model.BudgetSortOrder;

import app.ui.binding.PreferencesBinding;

import app.util.AnalyticsLogger;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Arrays;
import java.util.List;

public class SortOptionsBottomDialog extends BottomSheetDialogFragment {
    private Activity activity;
    private PreferencesBinding binding;
    /**
     * Set by the caller after newInstance. applySort skips the callback while it is null, and the
     * sheet then just closes.
     */
    public BudgetItemListener listener;
    /**
     * Pending choice: null until it is set from the arguments or by a tap, and passed on only when
     * the action button is pressed.
     */
    private BudgetSortOrder sortOption;
    /**
     * Stays false when the application returns no SharedPreferences, so the switch then starts
     * off.
     */
    private boolean showCategoryTotal;
    private SharedPreferences preferences;

    /**
     * Radio buttons exclude each other only inside one RadioGroup, so picking an option in one
     * group clears the other four. That keeps a single option checked across the sheet. The
     * selected group is skipped because its own two buttons already exclude each other.
     */
    private void clearOtherGroups(RadioGroup selectedGroup) {
        List<RadioGroup> allGroups = Arrays.asList(
                binding.optionGroup1, binding.optionGroup4, binding.optionGroup5, binding.optionGroup3, binding.optionGroup2
        );

        for (RadioGroup group : allGroups) {
            if (group != selectedGroup) {
                group.clearCheck();
            }
        }
    }

    /**
     * Closes without calling the listener or saving the switch, so any tapped option is dropped.
     */
    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onAmountAscClicked(View v) {
        selectSortOption(BudgetSortOrder.AMOUNT_ASC,binding.optionGroup1);
    }

    private void onDurationDescClicked(View v) {
        selectSortOption(BudgetSortOrder.DURATION_DESC,binding.optionGroup2);
    }

    private void onAmountDescClicked(View v) {
        selectSortOption(BudgetSortOrder.AMOUNT_DESC, binding.optionGroup1);
    }

    private void onProgressAscClicked(View v) {
        selectSortOption(BudgetSortOrder.PROGRESS_ASC,binding.optionGroup4);
    }

    private void onProgressDescClicked(View v) {
        selectSortOption(BudgetSortOrder.PROGRESS_DESC, binding.optionGroup4);
    }

    private void onRemainingAscClicked(View v) {
        selectSortOption(BudgetSortOrder.REMAINING_ASC, binding.optionGroup5);
    }

    private void onRemainingDescClicked(View v) {
        selectSortOption(BudgetSortOrder.REMAINING_DESC,binding.optionGroup5);
    }

    private void onNameAscClicked(View v) {
        selectSortOption(BudgetSortOrder.NAME_ASC, binding.optionGroup3);
    }

    private void onNameDescClicked(View v) {
        selectSortOption(BudgetSortOrder.NAME_DESC,binding.optionGroup3);
    }

    private void onDurationAscClicked(View v) {
        selectSortOption(BudgetSortOrder.DURATION_ASC, binding.optionGroup2);
    }

    /**
     * The code is stored under "sort_options" and read back in onCreate, and a fragment recreated
     * by the system gets the same arguments back.
     */
    public static SortOptionsBottomDialog newInstance(int sortOption) {
        SortOptionsBottomDialog fragment = new SortOptionsBottomDialog();
        Bundle args = new Bundle();
        args.putInt("sort_options", sortOption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every option handler comes through here. The group passed in must be the one holding the
     * clicked button, or that button would be cleared too. For example, tapping option2 passes
     * optionGroup1, sets AMOUNT_DESC and clears groups 2 to 5.
     */
    private void selectSortOption(BudgetSortOrder option, RadioGroup selectedGroup) {
        clearOtherGroups(selectedGroup);
        sortOption = option;
    }

    /**
     * Reached from the action button after the preference write. The listener receives the enum's
     * int code, not the enum.
     */
    private void applySort(BudgetSortOrder option) {
        sortOption = option;
        if (listener != null) {
            listener.onIntChanged(option.getCode());
        }
        dismiss();
    }

    /**
     * Maps each order to its button: amount is in group 1 (option1, option2), duration in group 2
     * (option3, option4), name in group 3 (option5, option6), progress in group 4 (option7,
     * option8) and remaining in group 5 (option9, option10). With a null order no button is
     * checked.
     */
    private void checkSelectedOption() {
        if (sortOption == null) return;

        switch (sortOption) {
            case AMOUNT_ASC:
                binding.optionGroup1.check(R.id.option1);
                break;
            case AMOUNT_DESC:
                binding.optionGroup1.check(R.id.option2);
                break;

            case PROGRESS_ASC:
                binding.optionGroup4.check(R.id.option7);
                break;

            case PROGRESS_DESC:
                binding.optionGroup4.check(R.id.option8);
                break;


            case REMAINING_ASC:
                binding.optionGroup5.check(R.id.option9);
                break;
            case REMAINING_DESC:
                binding.optionGroup5.check(R.id.option10);
                break;

            case NAME_ASC:
                binding.optionGroup3.check(R.id.option5);
                break;

            case NAME_DESC:
                binding.optionGroup3.check(R.id.option6);
                break;

            case DURATION_ASC:
                binding.optionGroup2.check(R.id.option3);
                break;

            case DURATION_DESC:
                binding.optionGroup2.check(R.id.option4);
                break;

            // Any unmatched value shows the name-ascending button as checked, while sortOption
            // keeps that unmatched value.
            default:
                binding.optionGroup3.check(R.id.option5);
                break;
        }
    }
    private void setupClickListeners() {
        binding.iconImage.setOnClickListener(this::onCloseClicked);
        binding.option1.setOnClickListener(this::onAmountAscClicked);
        binding.option2.setOnClickListener(this::onAmountDescClicked);

        binding.option7.setOnClickListener(this::onProgressAscClicked);
        binding.option8.setOnClickListener(this::onProgressDescClicked);

        binding.option9.setOnClickListener(this::onRemainingAscClicked);
        binding.option10.setOnClickListener(this::onRemainingDescClicked);

        binding.option5.setOnClickListener(this::onNameAscClicked);
        binding.option6.setOnClickListener(this::onNameDescClicked);

        binding.option3.setOnClickListener(this::onDurationAscClicked);
        binding.option4.setOnClickListener(this::onDurationDescClicked);


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Budget_Filter_Android", getClass().getName());
        // Set the dialog theme
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
        // Without the "sort_options" key sortOption stays null, and no button starts checked.
        if (getArguments() != null && getArguments().containsKey("sort_options")) {
            int sortValue = getArguments().getInt("sort_options", BudgetSortOrder.PROGRESS_DESC.getCode());
            sortOption = BudgetSortOrder.fromCode(sortValue);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = PreferencesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        // The switch state comes from "show_budget_category_total" and is true when the key was
        // never written.
        preferences = TimelyBillsApplication.s();
        if (preferences != null) {
            showCategoryTotal = preferences.getBoolean("show_budget_category_total", true);
        }
        binding.toggleSwitch.setChecked(showCategoryTotal);
        checkSelectedOption();
        setupClickListeners();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //save value to pref
                if (preferences != null) {
                    // commit() writes synchronously, so the saved value is in place before
                    // applySort notifies the listener and dismisses the sheet.
                    preferences.edit()
                            .putBoolean("show_budget_category_total", binding.toggleSwitch.isChecked())
                            .commit();
                }

                applySort(sortOption);
            }
        });


    }


}
