/*
 * Gives typed access to the views of the home-screen spending card: a calendar row, a list and a
 * pie chart. inflate creates the layout and passes its root to bind. bind finds the three children
 * by id in order and throws, naming the first one that is missing. Apart from the root, the object
 * holds only these three references.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

/**
 * Only bind can create an instance, and it does so only once all three views are found.
 */
public final class CardviewHomeStatsSpendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCalendar;

  /**
   * Found under the id recycler_view_expense and typed as the app's own UntouchableRecyclerView,
   * so the layout must declare that exact class at that id.
   */
  @NonNull
  public final UntouchableRecyclerView recyclerViewExpense;

  @NonNull
  public final PieChart statsPieChart;

  private CardviewHomeStatsSpendingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCalendar,
      @NonNull UntouchableRecyclerView recyclerViewExpense, @NonNull PieChart statsPieChart) {
    this.rootView = rootView;
    this.layoutCalendar = layoutCalendar;
    this.recyclerViewExpense = recyclerViewExpense;
    this.statsPieChart = statsPieChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeStatsSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeStatsSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card root as the return value for bind, while the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.cardview_home_stats_spending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeStatsSpendingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If recycler_view_expense and statsPieChart are both missing, the error names only
    // recycler_view_expense, the earlier check.
    missingId: {
      id = R.id.layoutCalendar;
      LinearLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.recycler_view_expense;
      UntouchableRecyclerView recyclerViewExpense = rootView.findViewById(id);
      if (recyclerViewExpense == null) {
        break missingId;
      }

      id = R.id.statsPieChart;
      PieChart statsPieChart = rootView.findViewById(id);
      if (statsPieChart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise this line throws
      // ClassCastException.
      return new CardviewHomeStatsSpendingBinding((LinearLayout) rootView, layoutCalendar,
          recyclerViewExpense, statsPieChart);
    }
    // Resolves the numeric id that failed into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
