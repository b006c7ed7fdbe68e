/*
 * Shows a fixed budget list, passed in through arguments, in a bottom sheet that cannot be
 * cancelled. A tapped budget, with its frequency model, goes to
 * InsightsReadyListener.onBudgetCategory. The sheet closes only through firstImage or titleText;
 * either one dismisses it and then asks the listener to refresh. A tap on the container layout
 * opens the budget-manager web page. onCreate copies the arguments into fields, and onViewCreated
 * configures the sheet, the click listeners and the CategoryBudgetCheckAdapter list in that order.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.BudgetDateHelper;
import app.budget.adapter.BudgetListAdapter;
import app.budget.adapter.CategoryBudgetCheckAdapter;
import app.budget.listener.InsightsReadyListener;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.binding.RecyclerFrameBinding;
import app.util.AnalyticsLogger;
import app.util.DateUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SelectBudgetListCategoryTotalBottomDialog extends BottomSheetDialogFragment implements BudgetListAdapter.BudgetListAdapterListener {

    private static final Logger LOG = LoggerFactory.getLogger(SelectBudgetListCategoryTotalBottomDialog.class);

    /**
     * Set directly by the caller and cleared in onDetach, so every use checks it for null.
     */
    public InsightsReadyListener listener;

    private String title;
    private String subtitle;
    private Date date;
    private List budgetList;
    private RecyclerFrameBinding binding;
    /**
     * Picks which dismiss control is shown: true shows titleText and hides firstImage, false does
     * the reverse.
     */
    private boolean clearButtonVisible;
    /**
     * Defaults to 1 and is overwritten in onCreate whenever arguments exist.
     */
    private int transactionType = 1;

    /**
     * Dismisses first and then calls onRefresh, so the listener's refresh runs after the sheet has
     * begun closing.
     */
    private void onDismissClick(View view) {
        dismiss();
        if (listener != null) this.listener.onRefresh();
    }

    /**
     * Opens the URL held in the budget_manager_url string resource with a generic ACTION_VIEW
     * intent.
     */
    private void onLinkClick(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(TimelyBillsApplication.getResourceString(R.string.budget_manager_url)));
        startActivity(webIntent);
    }

    /**
     * requireContext needs the fragment to be attached; this is called only from onViewCreated,
     * where it is.
     */
    private void setupRecyclerView() {
        CategoryBudgetCheckAdapter categoryBudgetCheckAdapter = new CategoryBudgetCheckAdapter(requireContext(), this, budgetList, transactionType, date);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(categoryBudgetCheckAdapter);
    }

    /**
     * budgetList is cast to Serializable, so it must be a serializable List such as ArrayList, or
     * the cast throws ClassCastException. The subtitle is stored only when non-null.
     */
    public static SelectBudgetListCategoryTotalBottomDialog newInstance(String title, String subtitle, boolean clearButtonVisible,
                                                                        List budgetList, Date date, int transactionType) {
        SelectBudgetListCategoryTotalBottomDialog moveBudgetSelectBottomDialog = new SelectBudgetListCategoryTotalBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable("budget_list", (Serializable) budgetList);
        args.putSerializable("date", date);
        args.putString("title", title);
        if (subtitle != null) args.putString("subtitle", subtitle);
        args.putBoolean("clear_btn_visible", clearButtonVisible);
        args.putInt("transaction_type", transactionType);
        moveBudgetSelectBottomDialog.setArguments(args);
        return moveBudgetSelectBottomDialog;
    }

    /**
     * firstImage and titleText share the same dismiss-and-refresh handler; clearButtonVisible
     * decides which of the two is visible.
     */
    private void setClickListeners() {
        binding.firstImage.setOnClickListener(this::onDismissClick);
        binding.titleText.setOnClickListener(this::onDismissClick);
        binding.containerLayout.setOnClickListener(this::onLinkClick);
    }

    /**
     * Only actionType 1 is handled. Every recurrence, ONCE included, goes through
     * buildFrequencyModel using the start date, recurring count and day of month.
     */
    @Override
    public void onAction(Object item, int position, int actionType, Integer day) {
        if (actionType == 1) {
            CategoryBudgetData budgetDataMonth = (CategoryBudgetData) item;
            RecurrenceType recurrenceType = RecurrenceType.fromValue(budgetDataMonth.getRecurringCategoryId());
            BudgetCategoryCallback model = BudgetDateHelper.buildFrequencyModel(DateUtils.parseCompactDate(budgetDataMonth.getStartDateLong()),
                    recurrenceType, budgetDataMonth.getRecurringCount(), budgetDataMonth.getDayOfMonth());
            if (listener != null) {
                this.listener.onBudgetCategory(budgetDataMonth, model);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity is safe to call here because onCreate runs only while the fragment is
        // attached.
        AnalyticsLogger.logScreenView(requireActivity(), "Overall_Budget_Progress_Android", getClass().getName());
        // Together with the dialog flags in onViewCreated, this means neither back press nor an
        // outside touch closes the sheet.
        setCancelable(false);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle);

        if (getArguments() != null) {
            this.title = getArguments().getString("title");
            if (getArguments().containsKey("subtitle"))
                this.subtitle = getArguments().getString("subtitle");
            if (getArguments().containsKey("budget_list"))
                this.budgetList = (List) getArguments().getSerializable("budget_list");
            this.date = (Date) getArguments().getSerializable("date");
            if (getArguments().containsKey("clear_btn_visible"))
                this.clearButtonVisible = getArguments().getBoolean("clear_btn_visible", false);
            // A missing "transaction_type" key reads as 1, matching the field default.
            this.transactionType = getArguments().getInt("transaction_type", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RecyclerFrameBinding.inflate(inflater, container, false);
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
            // design_bottom_sheet is the Material container that holds the sheet content; its
            // behavior is configured directly.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();
            // The sheet cannot be swiped away, and it opens half-expanded at 0.90, that is, 90% of
            // the parent height.
            behavior.setHideable(false);
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.90f);
            setClickListeners();
            binding.footerText.setText(title);
            // The subtitle row is made visible only for non-empty text; otherwise it keeps its
            // layout visibility.
            if (subtitle != null && !subtitle.isEmpty()) {
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(subtitle);
            }
            if (clearButtonVisible) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.firstImage.setVisibility(View.GONE);
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.firstImage.setVisibility(View.VISIBLE);
            }
            // The list is set up last, and any failure in the configuration above is logged
            // without rethrowing.
            setupRecyclerView();
        } catch (Exception e) {
            LogUtil.error(LOG, "setAccountListAdapter()...unknown exception ", e);
        }
    }

}
