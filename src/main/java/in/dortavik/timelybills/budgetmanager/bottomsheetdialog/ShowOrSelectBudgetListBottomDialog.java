/*
 * Lists a prepared set of budgets in a bottom sheet through BudgetListAdapter and reports a tapped
 * budget, with a frequency model built from its start date and recurrence, to
 * EditTypeListener.onBudgetSelected. When the clear control is shown, tapping it dismisses the
 * sheet and reports null for both budget and model. The close image only dismisses. newInstance
 * stores title, subtitle, type, list, date and the clear flag in arguments; onCreate copies them
 * into fields, and onViewCreated sizes the sheet, wires the clicks, fills the labels and attaches
 * the list.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.BudgetDateHelper;
import app.budget.adapter.BudgetListAdapter;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.binding.FrameRecyclerBinding;
import app.ui.budget.EditTypeListener;
import app.util.DateUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowOrSelectBudgetListBottomDialog extends BottomSheetDialogFragment implements BudgetListAdapter.BudgetListAdapterListener {

    private static final Logger LOG = LoggerFactory.getLogger(ShowOrSelectBudgetListBottomDialog.class);

    /**
     * Assigned by the caller and set to null in onDetach; each callback checks it first.
     */
    public EditTypeListener listener;

    private String title, subtitle;
    private Date date;
    private List budgetList;
    private FrameRecyclerBinding binding;
    private boolean clearButtonVisible;
    /**
     * Defaults to 1 when the "transaction_type" argument is absent.
     */
    private Integer transactionType = 1;

    /**
     * Closes without notifying the listener.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Dismisses and then reports a null budget and a null model to the listener.
     */
    private void onSelectNoneClick(View view) {
        dismiss();
        if (listener != null) {
            this.listener.onBudgetSelected(null, null);
        }
    }

    /**
     * budgetList goes to the adapter as it is, so it is null when no "budget_list" argument was
     * given.
     */
    private void setupRecyclerView() {
        BudgetListAdapter budgetListAdapter = new BudgetListAdapter(getActivity(), this, budgetList, transactionType, date);
        if (binding.recyclerView != null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(budgetListAdapter);
        }
    }

    /**
     * putInt unboxes transactionType, so a null type throws NullPointerException here. The
     * subtitle is stored only when non-null.
     */
    public static ShowOrSelectBudgetListBottomDialog newInstance(String title, String subtitle, Integer transactionType,
                                                                 boolean clearButtonVisible, ArrayList budgetList, Date date) {
        ShowOrSelectBudgetListBottomDialog fragment = new ShowOrSelectBudgetListBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable("budget_list", budgetList);
        args.putSerializable("date", date);
        args.putString("title", title);
        args.putInt("transaction_type", transactionType);
        if (subtitle != null) args.putString("subtitle", subtitle);
        args.putBoolean("clear_btn_visible", clearButtonVisible);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one of imageView and titleText is visible at a time, chosen by clearButtonVisible in
     * onViewCreated.
     */
    private void setClickListeners() {
        binding.imageView.setOnClickListener(this::onCloseClick);
        binding.titleText.setOnClickListener(this::onSelectNoneClick);
    }

    /**
     * Only actionType 1 is handled, and the sheet is not dismissed here; the listener receives the
     * budget and a model built from its start date, recurring count and day of month.
     */
    @Override
    public void onAction(Object item, int position, int actionType, Integer day) {
        if (actionType == 1) {
            CategoryBudgetData budgetDataMonth = (CategoryBudgetData) item;
            RecurrenceType recurrenceType = RecurrenceType.fromValue(budgetDataMonth.getRecurringCategoryId());
            BudgetCategoryCallback model = BudgetDateHelper.buildFrequencyModel(DateUtils.parseCompactDate(budgetDataMonth.getStartDateLong()),
                    recurrenceType, budgetDataMonth.getRecurringCount(), budgetDataMonth.getDayOfMonth());
            if (listener != null) {
                this.listener.onBudgetSelected(budgetDataMonth, model);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle);

        if (getArguments() != null) {
            title = getArguments().getString("title");
            if (getArguments().containsKey("subtitle"))
                subtitle = getArguments().getString("subtitle");
            if (getArguments().containsKey("transaction_type"))
                transactionType = getArguments().getInt("transaction_type");
            if (getArguments().containsKey("budget_list"))
                budgetList = (List) getArguments().getSerializable("budget_list");
            // A missing date argument leaves date null, which is passed on to the adapter.
            date = (Date) getArguments().getSerializable("date");
            if (getArguments().containsKey("clear_btn_visible"))
                clearButtonVisible = getArguments().getBoolean("clear_btn_visible", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FrameRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The Material bottom-sheet container is set to wrap its content and opens
            // half-expanded at 0.5 of the parent height. Hideable is left at its default.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.5f);
            setClickListeners();
            binding.captionText.setText(title);
            if (subtitle != null && !subtitle.isEmpty()) {
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(subtitle);
            }
            // clearButtonVisible true shows the select-none titleText and hides the close image;
            // false does the reverse.
            if (clearButtonVisible) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.imageView.setVisibility(View.VISIBLE);
            }
            // The list is attached last, and any failure in the configuration above is logged
            // without rethrowing.
            setupRecyclerView();
        } catch (Exception e) {
            LogUtil.error(LOG, "setAccountListAdapter()...unknown exception ", e);
        }
    }

}
