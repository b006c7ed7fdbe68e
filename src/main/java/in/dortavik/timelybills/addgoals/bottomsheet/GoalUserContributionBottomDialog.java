/*
 * newInstance packs the goal, a copy of the contributor list and the saved amount into the
 * arguments, and onCreate reads them back into fields. onCreateView only inflates the sheet, finds
 * its views and wires the close icon. onViewCreated then chooses between the list and the empty
 * view, and passes the goal amount and saved amount to an ExpenseContributionAdapter for the rows.
 */
package in.dortavik.timelybills.addgoals.bottomsheet;

import app.log.LogUtil;

import app.ui.budget.ExpenseContributionAdapter;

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
import in.dortavik.timelybills.model.GoalModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing each group member's contribution to a goal against the goal amount, or an
 * empty view when there is none.
 */
public class GoalUserContributionBottomDialog extends BottomSheetDialogFragment {
    private static final Logger logger = LoggerFactory.getLogger(GoalUserContributionBottomDialog.class);

    private GoalModel goal;
    /**
     * Null when newInstance received no list; the empty view is then shown.
     */
    private List contributors = null;
    /**
     * Stays null until onCreate reads it. A null savedAmount passed to newInstance is left out of
     * the arguments, and onCreate then reads the default 0.0.
     */
    private Double savedAmount;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public static GoalUserContributionBottomDialog newInstance(GoalModel goal, List contributors, Double savedAmount) {
        GoalUserContributionBottomDialog fragment = new GoalUserContributionBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable("goal_obj", goal);
        if (contributors != null) {
            // The list is copied into an ArrayList, which is Serializable whatever List type the
            // caller passed.
            args.putSerializable("goal_contributors", new ArrayList(contributors));
        }
        if (savedAmount != null) {
            args.putDouble("saved_amount", savedAmount);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet);
        if (getArguments() != null) {
            goal = (GoalModel) getArguments().getSerializable("goal_obj");
            contributors = (List) getArguments().getSerializable("goal_contributors");
            savedAmount = getArguments().getDouble("saved_amount", 0.0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_budget_user_contribution_layout, container, false);
        recyclerView = v.findViewById(R.id.expense_list);
        emptyView = v.findViewById(R.id.empty_view);
        ImageView closeImage = v.findViewById(R.id.image_close);
        closeImage.setOnClickListener(view -> dismiss());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A null or empty list shows the empty view and hides the list.
            if (contributors != null && contributors.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Mode 1: each member's contribution is carried in the expense amount of its row
                // (see GoalContributionHelper.getGoalContributionUsers).
                Double goalAmount = goal != null && goal.getAmount() != null ? goal.getAmount() : 0.0;
                ExpenseContributionAdapter adapter = new ExpenseContributionAdapter(getActivity(),
                        R.layout.contribution_list_item_layout, null, contributors, 1,
                        goalAmount, savedAmount, -1);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // On failure the error is logged and the sheet keeps whatever visibility the layout
            // gave the list and the empty view.
            LogUtil.error(logger, "onViewCreated()...unknown exception ", ex);
        }
    }
}
