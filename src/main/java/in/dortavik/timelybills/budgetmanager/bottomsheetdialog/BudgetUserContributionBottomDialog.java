/*
 * Bottom sheet that lists each user's contribution to a budget's expenses, or shows an empty view
 * when there is nothing to list. newInstance stores the list, transaction type, budget and expense
 * totals and an optional alert percentage in the arguments, and onCreate copies them into fields.
 * onCreateView finds the list, the empty view and the close image, which dismisses the sheet.
 * onViewCreated then builds an ExpenseContributionAdapter from those fields.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;

import app.ui.budget.ExpenseContributionAdapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dortavik.timelybills.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Serializable;
import java.util.List;

public class BudgetUserContributionBottomDialog extends BottomSheetDialogFragment {
    private static final Logger logger = LoggerFactory.getLogger(BudgetUserContributionBottomDialog.class);

    private Activity activity;
    public ColorStateList colorStates;
    private ExpenseContributionAdapter adapter;
    private List expenseData = null;
    private RecyclerView recyclerView;
    private int transactionType;
    private Double totalBudget;
    private Double totalExpense;
    private TextView emptyView;
    /**
     * Stays -1 unless a positive percentage was supplied, and is passed to the adapter unchanged.
     */
    private int alertPercentage = -1;

    /**
     * The list is cast to Serializable, so a list that does not implement it throws
     * ClassCastException here. A null, zero or negative alert percentage is not stored, so the
     * reader keeps its default of -1.
     */
    public static BudgetUserContributionBottomDialog newInstance(
            List list, int transactionType, double totalBudget, double totalExpense, Integer alertPercentage) {
        BudgetUserContributionBottomDialog fragment = new BudgetUserContributionBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable("user_expense_data_list", (Serializable) list);
        args.putInt("transaction_type", transactionType);
        args.putDouble("total_budget", totalBudget);
        args.putDouble("total_expense", totalExpense);
        if (alertPercentage != null && alertPercentage.intValue() > 0) {
            args.putInt("budget_alert_percentage", alertPercentage);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet);
        // A failure while reading the arguments is only logged, and the fields not yet read keep
        // their defaults.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("user_expense_data_list")) {
                    expenseData = (List) getArguments().getSerializable("user_expense_data_list");
                }
                if (getArguments().containsKey("transaction_type")) {
                    transactionType = getArguments().getInt("transaction_type");
                }
                if (getArguments().containsKey("total_budget")) {
                    totalBudget = getArguments().getDouble("total_budget");
                }
                if (getArguments().containsKey("total_expense")) {
                    totalExpense = getArguments().getDouble("total_expense");
                }

                if (getArguments().containsKey("budget_alert_percentage")) {
                    alertPercentage = getArguments().getInt("budget_alert_percentage");
                }
            }
        } catch (Exception e) {
            LogUtil.info(logger, "onCreate Category loading ...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_budget_user_contribution_layout, container, false);
        // The host activity is taken from getActivity only when none has been set yet.
        if (activity == null) {
            activity = getActivity();
        }
        if (v != null) {
            recyclerView = v.findViewById(R.id.expense_list);
            emptyView = v.findViewById(R.id.empty_view);

            ImageView closeImage = v.findViewById(R.id.image_close);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BudgetUserContributionBottomDialog.this.dismiss();
                }
            });
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // A null or empty list shows the empty view and hides the list. Otherwise the adapter
            // gets the list, the item layout, a null third argument, the transaction type, both
            // totals and the alert percentage.
            if (expenseData != null && expenseData.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                adapter = new ExpenseContributionAdapter(
                        this.getActivity(),
                        R.layout.contribution_list_item_layout,
                        null,
                        expenseData,
                        transactionType,
                        totalBudget,
                        totalExpense,
                        alertPercentage);
                // The adapter is attached before the layout manager, and notifyDataSetChanged then
                // asks the list to bind every row.
                if (recyclerView != null) {
                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                    recyclerView.setItemAnimator(itemAnimator);

                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter.notifyDataSetChanged();
                }

            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any failure in this setup, such as a missing view, is logged and leaves the sheet as
            // it stands.
            LogUtil.error(logger, "setExpenseBudgetAdapter()...unknown exception ", ex);
        }
    }
}
