/*
 * Gives typed access to the views of the home-screen budget card: budget and expense amounts,
 * their icons and labels, and a pie chart. inflate creates the layout and passes its root to bind.
 * bind checks nine ids in a fixed order and either builds the object or throws, naming the first
 * id that was not found. No state is kept beyond the view references.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import in.dortavik.timelybills.R;

/**
 * Built only by bind through its private constructor, so the public fields are never null.
 */
public final class CardviewHomeStatsBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountBudget;

  @NonNull
  public final TextView amountExpense;

  @NonNull
  public final LinearLayout iconBudget;

  @NonNull
  public final LinearLayout iconExpense;

  @NonNull
  public final TextView labelBudget;

  /**
   * Filled from the id labelExpenses. Note the plural here, unlike amountExpense and iconExpense.
   */
  @NonNull
  public final TextView labelExpenses;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  /**
   * Found under the same id, statsPieChart, that the bills card uses. Each lookup searches only
   * this card's own hierarchy, so the two do not clash.
   */
  @NonNull
  public final PieChart statsPieChart;

  /**
   * Keeps the references exactly as bind passed them.
   */
  private CardviewHomeStatsBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountBudget, @NonNull TextView amountExpense,
      @NonNull LinearLayout iconBudget, @NonNull LinearLayout iconExpense,
      @NonNull TextView labelBudget, @NonNull TextView labelExpenses,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull PieChart statsPieChart) {
    this.rootView = rootView;
    this.amountBudget = amountBudget;
    this.amountExpense = amountExpense;
    this.iconBudget = iconBudget;
    this.iconExpense = iconExpense;
    this.labelBudget = labelBudget;
    this.labelExpenses = labelExpenses;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.statsPieChart = statsPieChart;
  }

  /**
   * Returns the root view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the card unattached and without parent layout parameters.
   */
  @NonNull
  public static CardviewHomeStatsBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeStatsBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the card root for bind. Giving the parent
    // still lets it provide layout parameters.
    View root = inflater.inflate(R.layout.cardview_home_stats_budget, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single missing child is enough to fail. If labelBudget and statsPieChart are both absent,
   * only labelBudget is reported, because it comes first.
   */
  @NonNull
  public static CardviewHomeStatsBudgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step assigns id first, so the error path can name whichever lookup broke out.
      id = R.id.amountBudget;
      TextView amountBudget = rootView.findViewById(id);
      if (amountBudget == null) {
        break missingId;
      }

      id = R.id.amountExpense;
      TextView amountExpense = rootView.findViewById(id);
      if (amountExpense == null) {
        break missingId;
      }

      id = R.id.iconBudget;
      LinearLayout iconBudget = rootView.findViewById(id);
      if (iconBudget == null) {
        break missingId;
      }

      id = R.id.iconExpense;
      LinearLayout iconExpense = rootView.findViewById(id);
      if (iconExpense == null) {
        break missingId;
      }

      id = R.id.labelBudget;
      TextView labelBudget = rootView.findViewById(id);
      if (labelBudget == null) {
        break missingId;
      }

      id = R.id.labelExpenses;
      TextView labelExpenses = rootView.findViewById(id);
      if (labelExpenses == null) {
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

      id = R.id.statsPieChart;
      PieChart statsPieChart = rootView.findViewById(id);
      if (statsPieChart == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The cast to LinearLayout requires the
      // layout's root to be of that type.
      return new CardviewHomeStatsBudgetBinding((LinearLayout) rootView, amountBudget, amountExpense,
          iconBudget, iconExpense, labelBudget, labelExpenses, layoutCalendar, layoutTotalAmount,
          statsPieChart);
    }
    // Resolves the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
