/*
 * Gives typed, non-null access to the views of the home-screen balance card layout. A caller gets
 * an instance from inflate, which builds the layout and passes its root to bind, or calls bind
 * directly on a hierarchy that is already built. bind looks up each required child by id in a
 * fixed order. It either builds the object from all of them or throws, naming the first id it
 * could not find. After construction the instance holds no other state, and each field keeps
 * referring to the same view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * The constructor is private, so instances come only from bind, and every field has already passed
 * its null check.
 */
public final class CardviewHomeStatsBalanceBinding implements ViewBinding {
  /**
   * This is the outermost view of the inflated layout. bind casts it to LinearLayout, so a layout
   * whose root is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountExpense;

  @NonNull
  public final TextView amountIncome;

  /**
   * This field is filled from the id budget_bar. Fields are camel-case forms of the layout ids, so
   * budget_progress_bar becomes budgetProgressBar.
   */
  @NonNull
  public final ProgressBar budgetBar;

  @NonNull
  public final ProgressBar budgetProgressBar;

  @NonNull
  public final ProgressBar expenseBar;

  @NonNull
  public final LinearLayout iconExpense;

  @NonNull
  public final LinearLayout iconIncome;

  @NonNull
  public final TextView labelMonthly;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  @NonNull
  public final TextView lbIncome;

  @NonNull
  public final TextView lbMonth;

  @NonNull
  public final RelativeLayout pieChartWrapper;

  /**
   * Only stores references that bind has already checked; it does no lookups or null checks of its
   * own.
   */
  private CardviewHomeStatsBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountExpense, @NonNull TextView amountIncome,
      @NonNull ProgressBar budgetBar, @NonNull ProgressBar budgetProgressBar,
      @NonNull ProgressBar expenseBar, @NonNull LinearLayout iconExpense,
      @NonNull LinearLayout iconIncome, @NonNull TextView labelMonthly,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull TextView lbIncome, @NonNull TextView lbMonth,
      @NonNull RelativeLayout pieChartWrapper) {
    this.rootView = rootView;
    this.amountExpense = amountExpense;
    this.amountIncome = amountIncome;
    this.budgetBar = budgetBar;
    this.budgetProgressBar = budgetProgressBar;
    this.expenseBar = expenseBar;
    this.iconExpense = iconExpense;
    this.iconIncome = iconIncome;
    this.labelMonthly = labelMonthly;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.lbIncome = lbIncome;
    this.lbMonth = lbMonth;
    this.pieChartWrapper = pieChartWrapper;
  }

  /**
   * Returns the same view that bind received, so callers can attach it or set it as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static CardviewHomeStatsBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeStatsBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout parameters for the root. It also
    // makes inflate return the card's own root rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.cardview_home_stats_balance, parent, false);
    // Attaching happens here, after inflation, so root still refers to the card when it is passed
    // to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first failure. If both amountExpense and lbMonth are
   * missing, only amountExpense appears in the error.
   */
  @NonNull
  public static CardviewHomeStatsBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // A break out of this labeled block skips the return below and lands on the error path, with
    // id still holding the id that failed.
    missingId: {
      // Each lookup first stores its id in id, so the error path knows which one was missing.
      id = R.id.amountExpense;
      TextView amountExpense = rootView.findViewById(id);
      if (amountExpense == null) {
        break missingId;
      }

      id = R.id.amountIncome;
      TextView amountIncome = rootView.findViewById(id);
      if (amountIncome == null) {
        break missingId;
      }

      id = R.id.budget_bar;
      ProgressBar budgetBar = rootView.findViewById(id);
      if (budgetBar == null) {
        break missingId;
      }

      id = R.id.budget_progress_bar;
      ProgressBar budgetProgressBar = rootView.findViewById(id);
      if (budgetProgressBar == null) {
        break missingId;
      }

      id = R.id.expense_bar;
      ProgressBar expenseBar = rootView.findViewById(id);
      if (expenseBar == null) {
        break missingId;
      }

      id = R.id.iconExpense;
      LinearLayout iconExpense = rootView.findViewById(id);
      if (iconExpense == null) {
        break missingId;
      }

      id = R.id.iconIncome;
      LinearLayout iconIncome = rootView.findViewById(id);
      if (iconIncome == null) {
        break missingId;
      }

      id = R.id.labelMonthly;
      TextView labelMonthly = rootView.findViewById(id);
      if (labelMonthly == null) {
        break missingId;
      }

      id = R.id.layoutCalendar;
      LinearLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.lb_income;
      TextView lbIncome = rootView.findViewById(id);
      if (lbIncome == null) {
        break missingId;
      }

      id = R.id.lb_month;
      TextView lbMonth = rootView.findViewById(id);
      if (lbMonth == null) {
        break missingId;
      }

      id = R.id.pie_chart_wrapper;
      RelativeLayout pieChartWrapper = rootView.findViewById(id);
      if (pieChartWrapper == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new CardviewHomeStatsBalanceBinding((LinearLayout) rootView, amountExpense,
          amountIncome, budgetBar, budgetProgressBar, expenseBar, iconExpense, iconIncome,
          labelMonthly, layoutCalendar, layoutTotalAmount, lbIncome, lbMonth, pieChartWrapper);
    }
    // Turns the numeric id into its resource name, of the form package:id/lb_month, so the message
    // shows the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly bound object, so callers never see a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
