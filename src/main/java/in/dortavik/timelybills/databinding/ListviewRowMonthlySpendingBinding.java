/*
 * Wraps the row layout R.layout.listview_row_monthly_spending and exposes twenty-four of its views
 * as typed, final fields, plus the LinearLayout root through getRoot. Callers can use either
 * inflate overload, which builds the view tree and passes its root to bind. Callers that already
 * have an inflated view can pass it straight to bind. bind looks up every required id in a fixed
 * order and builds the binding only after each lookup has returned a view. The first id that finds
 * nothing ends the lookups with a NullPointerException naming that id, so no half-filled binding
 * ever exists.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowMonthlySpendingBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to LinearLayout; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below holds the view bind found under the matching R.id, set once by the
     * constructor and never reassigned, so it stays valid for as long as this binding's view tree
     * is used.
     */
    @NonNull
    public final TextView balanceAmount;

    @NonNull
    public final TextView balanceLabel;

    @NonNull
    public final ProgressBar budgetProgressBar;

    @NonNull
    public final LinearLayout chartWrapper;

    @NonNull
    public final RecyclerView childRecyclerView;

    @NonNull
    public final ProgressBar contentProgressBar;

    @NonNull
    public final TextView expenseAmount;

    @NonNull
    public final ProgressBar expenseBar;

    @NonNull
    public final TextView expenseLabel;

    @NonNull
    public final TextView expensePercent;

    @NonNull
    public final ImageView expensePercentIcon;

    @NonNull
    public final LinearLayout frameAmount;

    @NonNull
    public final LinearLayout frameBalance;

    @NonNull
    public final TextView incomeAmount;

    @NonNull
    public final LinearLayout incomeAmountLayout;

    @NonNull
    public final TextView incomeLabel;

    @NonNull
    public final TextView incomePercent;

    @NonNull
    public final ImageView incomePercentIcon;

    @NonNull
    public final TextView labelTransactionCount;

    @NonNull
    public final LinearLayout listItemLayout;

    @NonNull
    public final LinearLayout markerExpense;

    @NonNull
    public final LinearLayout markerIncome;

    @NonNull
    public final TextView monthName;

    @NonNull
    public final TextView monthNameShort;

    private ListviewRowMonthlySpendingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView balanceAmount, @NonNull TextView balanceLabel,
            @NonNull ProgressBar budgetProgressBar, @NonNull LinearLayout chartWrapper,
            @NonNull RecyclerView childRecyclerView, @NonNull ProgressBar contentProgressBar,
            @NonNull TextView expenseAmount, @NonNull ProgressBar expenseBar,
            @NonNull TextView expenseLabel, @NonNull TextView expensePercent,
            @NonNull ImageView expensePercentIcon, @NonNull LinearLayout frameAmount,
            @NonNull LinearLayout frameBalance, @NonNull TextView incomeAmount,
            @NonNull LinearLayout incomeAmountLayout, @NonNull TextView incomeLabel,
            @NonNull TextView incomePercent, @NonNull ImageView incomePercentIcon,
            @NonNull TextView labelTransactionCount, @NonNull LinearLayout listItemLayout,
            @NonNull LinearLayout markerExpense, @NonNull LinearLayout markerIncome,
            @NonNull TextView monthName, @NonNull TextView monthNameShort) {
        this.rootView = rootView;
        this.balanceAmount = balanceAmount;
        this.balanceLabel = balanceLabel;
        this.budgetProgressBar = budgetProgressBar;
        this.chartWrapper = chartWrapper;
        this.childRecyclerView = childRecyclerView;
        this.contentProgressBar = contentProgressBar;
        this.expenseAmount = expenseAmount;
        this.expenseBar = expenseBar;
        this.expenseLabel = expenseLabel;
        this.expensePercent = expensePercent;
        this.expensePercentIcon = expensePercentIcon;
        this.frameAmount = frameAmount;
        this.frameBalance = frameBalance;
        this.incomeAmount = incomeAmount;
        this.incomeAmountLayout = incomeAmountLayout;
        this.incomeLabel = incomeLabel;
        this.incomePercent = incomePercent;
        this.incomePercentIcon = incomePercentIcon;
        this.labelTransactionCount = labelTransactionCount;
        this.listItemLayout = listItemLayout;
        this.markerExpense = markerExpense;
        this.markerIncome = markerIncome;
        this.monthName = monthName;
        this.monthNameShort = monthNameShort;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's real type
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the row is not attached. LayoutInflater then has no parent to build
     * LayoutParams from, and the root element's layout_ attributes take effect only once the row
     * is added to a parent.
     */
    @NonNull
    public static ListviewRowMonthlySpendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRowMonthlySpendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the row's own root; with true it would
        // return the parent, and bind would search the parent instead of the row.
        View root = inflater.inflate(R.layout.listview_row_monthly_spending, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRowMonthlySpendingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id that
        // failed and the code after the block can name it.
        int id;
        // Each failed lookup breaks out of this block, skipping the remaining lookups and the
        // constructor. The only way to leave the block normally is the return at its end.
        missingId: {
            id = R.id.balance_amount;
            // findViewById searches rootView itself and its descendants. If a view with this id
            // exists but is not a TextView, the cast throws ClassCastException rather than taking
            // the missing-id path; the same holds for every cast below.
            TextView balanceAmount = (TextView) rootView.findViewById(id);
            if (balanceAmount == null) {
                break missingId;
            }

            id = R.id.balance_label;
            TextView balanceLabel = (TextView) rootView.findViewById(id);
            if (balanceLabel == null) {
                break missingId;
            }

            id = R.id.budget_progress_bar;
            // The layout must declare this id on a ProgressBar; expense_bar and contentProgressBar
            // below are cast the same way.
            ProgressBar budgetProgressBar = (ProgressBar) rootView.findViewById(id);
            if (budgetProgressBar == null) {
                break missingId;
            }

            id = R.id.chart_wrapper;
            LinearLayout chartWrapper = (LinearLayout) rootView.findViewById(id);
            if (chartWrapper == null) {
                break missingId;
            }

            id = R.id.childRecyclerView;
            // childRecyclerView and contentProgressBar use camel-case ids, while most others are
            // snake_case; the field names match either form, so changing an id in the layout means
            // changing it here too.
            RecyclerView childRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (childRecyclerView == null) {
                break missingId;
            }

            id = R.id.contentProgressBar;
            ProgressBar contentProgressBar = (ProgressBar) rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.expense_amount;
            TextView expenseAmount = (TextView) rootView.findViewById(id);
            if (expenseAmount == null) {
                break missingId;
            }

            id = R.id.expense_bar;
            ProgressBar expenseBar = (ProgressBar) rootView.findViewById(id);
            if (expenseBar == null) {
                break missingId;
            }

            id = R.id.expense_label;
            TextView expenseLabel = (TextView) rootView.findViewById(id);
            if (expenseLabel == null) {
                break missingId;
            }

            id = R.id.expense_percent;
            TextView expensePercent = (TextView) rootView.findViewById(id);
            if (expensePercent == null) {
                break missingId;
            }

            id = R.id.expense_percent_icon;
            ImageView expensePercentIcon = (ImageView) rootView.findViewById(id);
            if (expensePercentIcon == null) {
                break missingId;
            }

            id = R.id.frameAmount;
            LinearLayout frameAmount = (LinearLayout) rootView.findViewById(id);
            if (frameAmount == null) {
                break missingId;
            }

            id = R.id.frameBalance;
            LinearLayout frameBalance = (LinearLayout) rootView.findViewById(id);
            if (frameBalance == null) {
                break missingId;
            }

            id = R.id.income_amount;
            TextView incomeAmount = (TextView) rootView.findViewById(id);
            if (incomeAmount == null) {
                break missingId;
            }

            id = R.id.income_amount_layout;
            LinearLayout incomeAmountLayout = (LinearLayout) rootView.findViewById(id);
            if (incomeAmountLayout == null) {
                break missingId;
            }

            id = R.id.income_label;
            TextView incomeLabel = (TextView) rootView.findViewById(id);
            if (incomeLabel == null) {
                break missingId;
            }

            id = R.id.income_percent;
            TextView incomePercent = (TextView) rootView.findViewById(id);
            if (incomePercent == null) {
                break missingId;
            }

            id = R.id.income_percent_icon;
            ImageView incomePercentIcon = (ImageView) rootView.findViewById(id);
            if (incomePercentIcon == null) {
                break missingId;
            }

            id = R.id.label_transaction_count;
            TextView labelTransactionCount = (TextView) rootView.findViewById(id);
            if (labelTransactionCount == null) {
                break missingId;
            }

            id = R.id.listItemLayout;
            LinearLayout listItemLayout = (LinearLayout) rootView.findViewById(id);
            if (listItemLayout == null) {
                break missingId;
            }

            id = R.id.markerExpense;
            LinearLayout markerExpense = (LinearLayout) rootView.findViewById(id);
            if (markerExpense == null) {
                break missingId;
            }

            id = R.id.markerIncome;
            LinearLayout markerIncome = (LinearLayout) rootView.findViewById(id);
            if (markerIncome == null) {
                break missingId;
            }

            id = R.id.month_name;
            TextView monthName = (TextView) rootView.findViewById(id);
            if (monthName == null) {
                break missingId;
            }

            id = R.id.month_name_short;
            TextView monthNameShort = (TextView) rootView.findViewById(id);
            if (monthNameShort == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null. A root that is not a
            // LinearLayout throws ClassCastException here, after all the lookups have succeeded.
            return new ListviewRowMonthlySpendingBinding((LinearLayout) rootView, balanceAmount,
                    balanceLabel, budgetProgressBar, chartWrapper, childRecyclerView,
                    contentProgressBar, expenseAmount, expenseBar, expenseLabel, expensePercent,
                    expensePercentIcon, frameAmount, frameBalance, incomeAmount, incomeAmountLayout,
                    incomeLabel, incomePercent, incomePercentIcon, labelTransactionCount,
                    listItemLayout, markerExpense, markerIncome, monthName, monthNameShort);
        }
        // Example: if balance_amount is found but balance_label is not, id still holds
        // R.id.balance_label at the break, so getResourceName returns a name of the form
        // package:id/balance_label.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull return contract; the message
        // ends with the full resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
