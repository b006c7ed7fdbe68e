/*
 * Gives typed access to the views of the home-screen bills card: overdue and paid amounts, their
 * icons and labels, and a pie chart. inflate builds the layout and hands its root to bind. bind
 * finds each of the nine required children by id, in declaration order, and throws on the first
 * one that is absent. The resulting object only holds these references alongside the root.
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
 * Can be created only through bind, so a constructed instance always has every view present.
 */
public final class CardviewHomeStatsBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountOverdue;

  @NonNull
  public final TextView amountPaid;

  @NonNull
  public final LinearLayout iconOverdue;

  @NonNull
  public final LinearLayout iconPaid;

  @NonNull
  public final TextView labelOverdue;

  @NonNull
  public final TextView labelPaid;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  /**
   * A PieChart from the charting library, found under the id statsPieChart. Its type comes from
   * the layout, so a different view type under that id would fail the assignment at runtime.
   */
  @NonNull
  public final PieChart statsPieChart;

  /**
   * Stores the already verified views unchanged.
   */
  private CardviewHomeStatsBillsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountOverdue, @NonNull TextView amountPaid,
      @NonNull LinearLayout iconOverdue, @NonNull LinearLayout iconPaid,
      @NonNull TextView labelOverdue, @NonNull TextView labelPaid,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull PieChart statsPieChart) {
    this.rootView = rootView;
    this.amountOverdue = amountOverdue;
    this.amountPaid = amountPaid;
    this.iconOverdue = iconOverdue;
    this.iconPaid = iconPaid;
    this.labelOverdue = labelOverdue;
    this.labelPaid = labelPaid;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.statsPieChart = statsPieChart;
  }

  /**
   * Returns the LinearLayout that bind was called with.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the card detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static CardviewHomeStatsBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeStatsBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card's root, not the parent. The parent is
    // still passed so the root gets layout parameters that match it.
    View root = inflater.inflate(R.layout.cardview_home_stats_bills, parent, false);
    // parent must be non-null when attachToParent is true, because the add is done here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole hierarchy under rootView. With amountPaid and statsPieChart both
   * missing, the error names amountPaid, since it is checked first.
   */
  @NonNull
  public static CardviewHomeStatsBillsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that a later break reports the right id.
      id = R.id.amountOverdue;
      TextView amountOverdue = rootView.findViewById(id);
      if (amountOverdue == null) {
        break missingId;
      }

      id = R.id.amountPaid;
      TextView amountPaid = rootView.findViewById(id);
      if (amountPaid == null) {
        break missingId;
      }

      id = R.id.iconOverdue;
      LinearLayout iconOverdue = rootView.findViewById(id);
      if (iconOverdue == null) {
        break missingId;
      }

      id = R.id.iconPaid;
      LinearLayout iconPaid = rootView.findViewById(id);
      if (iconPaid == null) {
        break missingId;
      }

      id = R.id.labelOverdue;
      TextView labelOverdue = rootView.findViewById(id);
      if (labelOverdue == null) {
        break missingId;
      }

      id = R.id.labelPaid;
      TextView labelPaid = rootView.findViewById(id);
      if (labelPaid == null) {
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

      // This is the last check; passing it means all nine children were found.
      id = R.id.statsPieChart;
      PieChart statsPieChart = rootView.findViewById(id);
      if (statsPieChart == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a layout with another root type throws
      // ClassCastException instead of the missing-view error.
      return new CardviewHomeStatsBillsBinding((LinearLayout) rootView, amountOverdue, amountPaid,
          iconOverdue, iconPaid, labelOverdue, labelPaid, layoutCalendar, layoutTotalAmount,
          statsPieChart);
    }
    // Converts the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
