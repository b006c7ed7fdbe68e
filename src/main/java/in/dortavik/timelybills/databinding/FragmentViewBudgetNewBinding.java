/*
 * Binds the fragment_view_budget_new layout, a LinearLayout root whose children include two card
 * views with headers and RecyclerViews, a floating action button, a help link and progress and
 * label views. inflate builds the tree and calls bind, which resolves every required child by id
 * in a fixed order. Four children are included layouts, and each is wrapped by calling its own
 * binding class's bind on the view found for it. An instance is built only after all lookups
 * succeed; otherwise a NullPointerException names the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class FragmentViewBudgetNewBinding implements ViewBinding {
    /**
     * Always the same object as contentViewBudget, because bind passes the root view in for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardViewFirst;

    @NonNull
    public final LinearLayout contentViewBudget;

    @NonNull
    public final TextView expenseHeader;

    @NonNull
    public final TextView expenseHeaderTitle;

    @NonNull
    public final MaterialCardView expenseLayout;

    @NonNull
    public final RecyclerView expenseRecyclerViewBudgetList;

    @NonNull
    public final TextView expenseReserveInfo;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final TextView helpLink;

    @NonNull
    public final LinearLayout helpLinkLayout;

    @NonNull
    public final TextView incomeHeader;

    @NonNull
    public final TextView incomeHeaderTitle;

    @NonNull
    public final MaterialCardView incomeLayout;

    @NonNull
    public final RecyclerView incomeRecyclerViewBudgetList;

    /**
     * A nested binding rather than a view. LayoutCustomProgressBinding.bind created it over the
     * subtree found under monthly_progress_layout, so its own fields point into that subtree.
     */
    @NonNull
    public final LayoutCustomProgressBinding monthlyProgressLayout;

    /**
     * Shares its type with noIncomeBudgetLayout. The two fields are separate instances over
     * separate included copies, told apart only by the ids no_expense_budget_layout and
     * no_income_budget_layout.
     */
    @NonNull
    public final ViewNoBudgetBinding noExpenseBudgetLayout;

    @NonNull
    public final ViewNoBudgetBinding noIncomeBudgetLayout;

    /**
     * Built by HeaderBudgetBinding.bind on the view found under top_header_layout.
     */
    @NonNull
    public final HeaderBudgetBinding topHeaderLayout;

    @NonNull
    public final TextView tvMonthlyLabel;

    @NonNull
    public final TextView tvMonthlyPercent;

    @NonNull
    public final TextView tvWeeklySpent;

    @NonNull
    public final LayoutCustomProgressBinding weeklyProgressLayout;

    /**
     * Private, so instances come only from bind once every lookup has succeeded. It stores the
     * references without further checks.
     */
    private FragmentViewBudgetNewBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardViewFirst, @NonNull LinearLayout contentViewBudget,
            @NonNull TextView expenseHeader, @NonNull TextView expenseHeaderTitle,
            @NonNull MaterialCardView expenseLayout,
            @NonNull RecyclerView expenseRecyclerViewBudgetList,
            @NonNull TextView expenseReserveInfo, @NonNull FloatingActionButton fab,
            @NonNull TextView helpLink, @NonNull LinearLayout helpLinkLayout,
            @NonNull TextView incomeHeader, @NonNull TextView incomeHeaderTitle,
            @NonNull MaterialCardView incomeLayout,
            @NonNull RecyclerView incomeRecyclerViewBudgetList,
            @NonNull LayoutCustomProgressBinding monthlyProgressLayout,
            @NonNull ViewNoBudgetBinding noExpenseBudgetLayout,
            @NonNull ViewNoBudgetBinding noIncomeBudgetLayout,
            @NonNull HeaderBudgetBinding topHeaderLayout, @NonNull TextView tvMonthlyLabel,
            @NonNull TextView tvMonthlyPercent, @NonNull TextView tvWeeklySpent,
            @NonNull LayoutCustomProgressBinding weeklyProgressLayout) {
        this.rootView = rootView;
        this.cardViewFirst = cardViewFirst;
        this.contentViewBudget = contentViewBudget;
        this.expenseHeader = expenseHeader;
        this.expenseHeaderTitle = expenseHeaderTitle;
        this.expenseLayout = expenseLayout;
        this.expenseRecyclerViewBudgetList = expenseRecyclerViewBudgetList;
        this.expenseReserveInfo = expenseReserveInfo;
        this.fab = fab;
        this.helpLink = helpLink;
        this.helpLinkLayout = helpLinkLayout;
        this.incomeHeader = incomeHeader;
        this.incomeHeaderTitle = incomeHeaderTitle;
        this.incomeLayout = incomeLayout;
        this.incomeRecyclerViewBudgetList = incomeRecyclerViewBudgetList;
        this.monthlyProgressLayout = monthlyProgressLayout;
        this.noExpenseBudgetLayout = noExpenseBudgetLayout;
        this.noIncomeBudgetLayout = noIncomeBudgetLayout;
        this.topHeaderLayout = topHeaderLayout;
        this.tvMonthlyLabel = tvMonthlyLabel;
        this.tvMonthlyPercent = tvMonthlyPercent;
        this.tvWeeklySpent = tvWeeklySpent;
        this.weeklyProgressLayout = weeklyProgressLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewBudgetNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the caller to place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewBudgetNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root. When attachToParent is true the root is added
        // here, which needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_view_budget_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewBudgetNewBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id whose view was
        // missing.
        int id;
        // Every null lookup breaks out of this labelled block, which skips construction and
        // reaches the throw after it.
        missingId: {
            id = R.id.card_view_first;
            MaterialCardView cardViewFirst = (MaterialCardView) rootView.findViewById(id);
            if (cardViewFirst == null) {
                break missingId;
            }

            // This is a cast of the root, not a lookup, so it cannot take the missing-id path and
            // leaves id unchanged. A non-LinearLayout root fails here, or in the cast at
            // construction, with ClassCastException.
            LinearLayout contentViewBudget = (LinearLayout) rootView;

            id = R.id.expense_header;
            TextView expenseHeader = (TextView) rootView.findViewById(id);
            if (expenseHeader == null) {
                break missingId;
            }

            id = R.id.expense_header_title;
            TextView expenseHeaderTitle = (TextView) rootView.findViewById(id);
            if (expenseHeaderTitle == null) {
                break missingId;
            }

            id = R.id.expense_layout;
            MaterialCardView expenseLayout = (MaterialCardView) rootView.findViewById(id);
            if (expenseLayout == null) {
                break missingId;
            }

            id = R.id.expenseRecyclerViewBudgetList;
            RecyclerView expenseRecyclerViewBudgetList = (RecyclerView) rootView.findViewById(id);
            if (expenseRecyclerViewBudgetList == null) {
                break missingId;
            }

            id = R.id.expense_reserve_info;
            TextView expenseReserveInfo = (TextView) rootView.findViewById(id);
            if (expenseReserveInfo == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.helpLink;
            TextView helpLink = (TextView) rootView.findViewById(id);
            if (helpLink == null) {
                break missingId;
            }

            id = R.id.helpLinkLayout;
            LinearLayout helpLinkLayout = (LinearLayout) rootView.findViewById(id);
            if (helpLinkLayout == null) {
                break missingId;
            }

            id = R.id.income_header;
            TextView incomeHeader = (TextView) rootView.findViewById(id);
            if (incomeHeader == null) {
                break missingId;
            }

            id = R.id.income_header_title;
            TextView incomeHeaderTitle = (TextView) rootView.findViewById(id);
            if (incomeHeaderTitle == null) {
                break missingId;
            }

            id = R.id.income_layout;
            MaterialCardView incomeLayout = (MaterialCardView) rootView.findViewById(id);
            if (incomeLayout == null) {
                break missingId;
            }

            id = R.id.incomeRecyclerViewBudgetList;
            RecyclerView incomeRecyclerViewBudgetList = (RecyclerView) rootView.findViewById(id);
            if (incomeRecyclerViewBudgetList == null) {
                break missingId;
            }

            id = R.id.monthly_progress_layout;
            // Found as a plain View because it is the root of an included layout. The null check
            // has to come before the nested bind, which is annotated to take a non-null view.
            View monthlyProgressLayout = rootView.findViewById(id);
            if (monthlyProgressLayout == null) {
                break missingId;
            }
            // No try surrounds this call, so any exception from the nested bind leaves this method
            // directly instead of going through the missing-id message below.
            LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

            id = R.id.no_expense_budget_layout;
            View noExpenseBudgetLayout = rootView.findViewById(id);
            if (noExpenseBudgetLayout == null) {
                break missingId;
            }
            // Same binding class as the next included layout. Each bind call yields its own
            // instance over its own subtree.
            ViewNoBudgetBinding binding_noExpenseBudgetLayout = ViewNoBudgetBinding.bind(noExpenseBudgetLayout);

            id = R.id.no_income_budget_layout;
            View noIncomeBudgetLayout = rootView.findViewById(id);
            if (noIncomeBudgetLayout == null) {
                break missingId;
            }
            ViewNoBudgetBinding binding_noIncomeBudgetLayout = ViewNoBudgetBinding.bind(noIncomeBudgetLayout);

            id = R.id.top_header_layout;
            View topHeaderLayout = rootView.findViewById(id);
            if (topHeaderLayout == null) {
                break missingId;
            }
            // The last of the four nested bindings. After this, only plain TextView lookups and
            // the weekly progress layout remain.
            HeaderBudgetBinding binding_topHeaderLayout = HeaderBudgetBinding.bind(topHeaderLayout);

            id = R.id.tv_monthly_label;
            TextView tvMonthlyLabel = (TextView) rootView.findViewById(id);
            if (tvMonthlyLabel == null) {
                break missingId;
            }

            id = R.id.tv_monthly_percent;
            TextView tvMonthlyPercent = (TextView) rootView.findViewById(id);
            if (tvMonthlyPercent == null) {
                break missingId;
            }

            id = R.id.tv_weekly_spent;
            TextView tvWeeklySpent = (TextView) rootView.findViewById(id);
            if (tvWeeklySpent == null) {
                break missingId;
            }

            id = R.id.weekly_progress_layout;
            View weeklyProgressLayout = rootView.findViewById(id);
            if (weeklyProgressLayout == null) {
                break missingId;
            }
            // Reaching this line means all twenty-one id lookups have succeeded.
            LayoutCustomProgressBinding binding_weeklyProgressLayout = LayoutCustomProgressBinding.bind(weeklyProgressLayout);

            // The root goes in twice, as rootView and as contentViewBudget. The four included
            // layouts are passed as their binding objects rather than as raw views.
            return new FragmentViewBudgetNewBinding((LinearLayout) rootView, cardViewFirst,
                    contentViewBudget, expenseHeader, expenseHeaderTitle, expenseLayout,
                    expenseRecyclerViewBudgetList, expenseReserveInfo, fab, helpLink, helpLinkLayout,
                    incomeHeader, incomeHeaderTitle, incomeLayout, incomeRecyclerViewBudgetList,
                    binding_monthlyProgressLayout, binding_noExpenseBudgetLayout,
                    binding_noIncomeBudgetLayout, binding_topHeaderLayout, tvMonthlyLabel,
                    tvMonthlyPercent, tvWeeklySpent, binding_weeklyProgressLayout);
        }
        // For a layout missing only fab, six lookups succeed and the seventh breaks out with id
        // equal to R.id.fab, so the message ends with that entry's resource name. Any nested
        // bindings created before the failure are simply dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
