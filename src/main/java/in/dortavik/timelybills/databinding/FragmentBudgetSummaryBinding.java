/*
 * Wraps the inflated budget summary layout and holds a typed reference to each of its views, so
 * callers reach them through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which looks up every required id under the given root, stops at the first one that is
 * absent and throws, and otherwise hands all found views to the private constructor. The root also
 * serves as contentViewBudget, and the header subtree is wrapped in its own HeaderBudgetBinding.
 * Every field is final and is set once by the constructor.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentBudgetSummaryBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
     * LinearLayout, so a root of any other type fails with ClassCastException before an instance
     * is built.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout budgetSection;

    @NonNull
    public final MaterialCardView cardViewGoals;

    @NonNull
    public final MaterialCardView cardViewRemaining;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Same object as rootView: bind fills it with the root cast to LinearLayout rather than with a
     * findViewById lookup, so no missing-view check applies to it.
     */
    @NonNull
    public final LinearLayout contentViewBudget;

    @NonNull
    public final RecyclerView expenseRecyclerView;

    @NonNull
    public final LinearLayout expenseSection;

    @NonNull
    public final RecyclerView incomeRecyclerView;

    @NonNull
    public final ImageView ivBudgetArrow;

    @NonNull
    public final ImageView ivExpenseArrow;

    /**
     * Holds the binding of the included header rather than a plain view; bind looks up
     * top_header_layout, passes it to HeaderBudgetBinding.bind and stores what that returns.
     */
    @NonNull
    public final HeaderBudgetBinding topHeaderLayout;

    @NonNull
    public final TextView tvBudgetAmount;

    @NonNull
    public final TextView tvBudgetRemainingAmount;

    @NonNull
    public final TextView tvExpenseAchieve;

    @NonNull
    public final TextView tvExpenseAmount;

    @NonNull
    public final TextView tvGoalsAmount;

    @NonNull
    public final TextView tvIncomeAchieve;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvPlannedActual;

    @NonNull
    public final TextView tvPlannedExpense;

    @NonNull
    public final TextView tvPlannedIncome;

    @NonNull
    public final TextView tvSubTitleGoals;

    @NonNull
    public final TextView tvTitleBudgetAmount;

    @NonNull
    public final TextView tvTitleBudgetRemaining;

    @NonNull
    public final TextView tvTitleExpense;

    @NonNull
    public final TextView tvTitleGoals;

    /**
     * Private so that instances come only from bind, which supplies every argument after its null
     * checks; the constructor itself only copies references.
     */
    private FragmentBudgetSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout budgetSection, @NonNull MaterialCardView cardViewGoals,
            @NonNull MaterialCardView cardViewRemaining, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout contentViewBudget, @NonNull RecyclerView expenseRecyclerView,
            @NonNull LinearLayout expenseSection, @NonNull RecyclerView incomeRecyclerView,
            @NonNull ImageView ivBudgetArrow, @NonNull ImageView ivExpenseArrow,
            @NonNull HeaderBudgetBinding topHeaderLayout, @NonNull TextView tvBudgetAmount,
            @NonNull TextView tvBudgetRemainingAmount, @NonNull TextView tvExpenseAchieve,
            @NonNull TextView tvExpenseAmount, @NonNull TextView tvGoalsAmount,
            @NonNull TextView tvIncomeAchieve, @NonNull TextView tvNotes,
            @NonNull TextView tvPlannedActual, @NonNull TextView tvPlannedExpense,
            @NonNull TextView tvPlannedIncome, @NonNull TextView tvSubTitleGoals,
            @NonNull TextView tvTitleBudgetAmount, @NonNull TextView tvTitleBudgetRemaining,
            @NonNull TextView tvTitleExpense, @NonNull TextView tvTitleGoals) {
        this.rootView = rootView;
        this.budgetSection = budgetSection;
        this.cardViewGoals = cardViewGoals;
        this.cardViewRemaining = cardViewRemaining;
        this.contentLayout = contentLayout;
        this.contentViewBudget = contentViewBudget;
        this.expenseRecyclerView = expenseRecyclerView;
        this.expenseSection = expenseSection;
        this.incomeRecyclerView = incomeRecyclerView;
        this.ivBudgetArrow = ivBudgetArrow;
        this.ivExpenseArrow = ivExpenseArrow;
        this.topHeaderLayout = topHeaderLayout;
        this.tvBudgetAmount = tvBudgetAmount;
        this.tvBudgetRemainingAmount = tvBudgetRemainingAmount;
        this.tvExpenseAchieve = tvExpenseAchieve;
        this.tvExpenseAmount = tvExpenseAmount;
        this.tvGoalsAmount = tvGoalsAmount;
        this.tvIncomeAchieve = tvIncomeAchieve;
        this.tvNotes = tvNotes;
        this.tvPlannedActual = tvPlannedActual;
        this.tvPlannedExpense = tvPlannedExpense;
        this.tvPlannedIncome = tvPlannedIncome;
        this.tvSubTitleGoals = tvSubTitleGoals;
        this.tvTitleBudgetAmount = tvTitleBudgetAmount;
        this.tvTitleBudgetRemaining = tvTitleBudgetRemaining;
        this.tvTitleExpense = tvTitleExpense;
        this.tvTitleGoals = tvTitleGoals;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller must place getRoot() in a view
     * hierarchy itself.
     */
    @NonNull
    public static FragmentBudgetSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBudgetSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root, but false for
        // attaching, so inflate returns the layout's own top view rather than parent; attachment
        // is done separately below.
        View root = inflater.inflate(R.layout.fragment_budget_summary, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. Lookups run in field order and the
     * first absent id ends the search: if budget_section is found but card_view_goals is not, id
     * holds card_view_goals, no later lookup runs, and the exception names it. findViewById
     * searches the root and its descendants, so ids nested at any depth are found.
     */
    @NonNull
    public static FragmentBudgetSummaryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The labeled block turns every missing view into a break to the shared throw below; only
        // a full pass with no null result reaches the return inside it.
        missingId: {
            id = R.id.budget_section;
            LinearLayout budgetSection = rootView.findViewById(id);
            if (budgetSection == null) {
                break missingId;
            }

            id = R.id.card_view_goals;
            MaterialCardView cardViewGoals = rootView.findViewById(id);
            if (cardViewGoals == null) {
                break missingId;
            }

            id = R.id.card_view_remaining;
            MaterialCardView cardViewRemaining = rootView.findViewById(id);
            if (cardViewRemaining == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // Taken from the root itself, not looked up, so it can never be the cause of the
            // exception; a root that is not a LinearLayout fails here with ClassCastException.
            LinearLayout contentViewBudget = (LinearLayout) rootView;

            id = R.id.expenseRecyclerView;
            RecyclerView expenseRecyclerView = rootView.findViewById(id);
            if (expenseRecyclerView == null) {
                break missingId;
            }

            id = R.id.expense_section;
            LinearLayout expenseSection = rootView.findViewById(id);
            if (expenseSection == null) {
                break missingId;
            }

            id = R.id.incomeRecyclerView;
            RecyclerView incomeRecyclerView = rootView.findViewById(id);
            if (incomeRecyclerView == null) {
                break missingId;
            }

            id = R.id.iv_budget_arrow;
            ImageView ivBudgetArrow = rootView.findViewById(id);
            if (ivBudgetArrow == null) {
                break missingId;
            }

            id = R.id.iv_expense_arrow;
            ImageView ivExpenseArrow = rootView.findViewById(id);
            if (ivExpenseArrow == null) {
                break missingId;
            }

            id = R.id.top_header_layout;
            // Fetched as a plain View because the header is typed by its own binding; it must be
            // non-null before HeaderBudgetBinding.bind is called on it, hence the null check
            // first.
            View topHeaderLayout = rootView.findViewById(id);
            if (topHeaderLayout == null) {
                break missingId;
            }
            // The header's bind runs in the middle of the outer lookups, so anything it throws
            // propagates out of this method before the text views below are looked up.
            HeaderBudgetBinding binding_topHeaderLayout = HeaderBudgetBinding.bind(topHeaderLayout);

            id = R.id.tv_budget_amount;
            TextView tvBudgetAmount = rootView.findViewById(id);
            if (tvBudgetAmount == null) {
                break missingId;
            }

            id = R.id.tv_budget_remaining_amount;
            TextView tvBudgetRemainingAmount = rootView.findViewById(id);
            if (tvBudgetRemainingAmount == null) {
                break missingId;
            }

            id = R.id.tv_expense_achieve;
            TextView tvExpenseAchieve = rootView.findViewById(id);
            if (tvExpenseAchieve == null) {
                break missingId;
            }

            id = R.id.tv_expense_amount;
            TextView tvExpenseAmount = rootView.findViewById(id);
            if (tvExpenseAmount == null) {
                break missingId;
            }

            id = R.id.tv_goals_amount;
            TextView tvGoalsAmount = rootView.findViewById(id);
            if (tvGoalsAmount == null) {
                break missingId;
            }

            id = R.id.tv_income_achieve;
            TextView tvIncomeAchieve = rootView.findViewById(id);
            if (tvIncomeAchieve == null) {
                break missingId;
            }

            id = R.id.tv_notes;
            TextView tvNotes = rootView.findViewById(id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tv_planned_actual;
            TextView tvPlannedActual = rootView.findViewById(id);
            if (tvPlannedActual == null) {
                break missingId;
            }

            id = R.id.tv_planned_expense;
            TextView tvPlannedExpense = rootView.findViewById(id);
            if (tvPlannedExpense == null) {
                break missingId;
            }

            id = R.id.tv_planned_income;
            TextView tvPlannedIncome = rootView.findViewById(id);
            if (tvPlannedIncome == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_goals;
            TextView tvSubTitleGoals = rootView.findViewById(id);
            if (tvSubTitleGoals == null) {
                break missingId;
            }

            id = R.id.tv_title_budget_amount;
            TextView tvTitleBudgetAmount = rootView.findViewById(id);
            if (tvTitleBudgetAmount == null) {
                break missingId;
            }

            id = R.id.tv_title_budget_remaining;
            TextView tvTitleBudgetRemaining = rootView.findViewById(id);
            if (tvTitleBudgetRemaining == null) {
                break missingId;
            }

            id = R.id.tv_title_expense;
            TextView tvTitleExpense = rootView.findViewById(id);
            if (tvTitleExpense == null) {
                break missingId;
            }

            id = R.id.tv_title_goals;
            TextView tvTitleGoals = rootView.findViewById(id);
            if (tvTitleGoals == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; it is the same object already
            // passed as contentViewBudget.
            return new FragmentBudgetSummaryBinding((LinearLayout) rootView, budgetSection,
                    cardViewGoals, cardViewRemaining, contentLayout, contentViewBudget,
                    expenseRecyclerView, expenseSection, incomeRecyclerView, ivBudgetArrow,
                    ivExpenseArrow, binding_topHeaderLayout, tvBudgetAmount,
                    tvBudgetRemainingAmount, tvExpenseAchieve, tvExpenseAmount, tvGoalsAmount,
                    tvIncomeAchieve, tvNotes, tvPlannedActual, tvPlannedExpense, tvPlannedIncome,
                    tvSubTitleGoals, tvTitleBudgetAmount, tvTitleBudgetRemaining, tvTitleExpense,
                    tvTitleGoals);
        }
        // Reached only through a break, with id holding the lookup that failed; getResourceName
        // turns it into a readable name of the form package:id/entry, so a missing tv_notes gives
        // Missing required view with ID: package:id/tv_notes.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that want to handle a missing view must catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
