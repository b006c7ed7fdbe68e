/*
 * Binds the monthly report list header: a LinearLayout root holding a calendar area, a
 * total-amount area with its label and value text, a transaction type text and a PieChart from the
 * MPAndroidChart library. inflate creates the header from R.layout.listview_header_monthly_report
 * and passes the result to bind. bind resolves the six children and stores them in final public
 * fields for callers to fill in. The first required id that cannot be found makes bind throw a
 * NullPointerException carrying that id's resource name.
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

public final class ListviewHeaderMonthlyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  /**
   * Declared as the charting library's PieChart, so the layout must place a PieChart, or a
   * subclass of it, under R.id.monthlyPieChart. Any other view under that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final PieChart monthlyPieChart;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalMonthlyAmount;

  @NonNull
  public final TextView transactionType;

  private ListviewHeaderMonthlyReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull PieChart monthlyPieChart, @NonNull TextView totalLabel,
      @NonNull TextView totalMonthlyAmount, @NonNull TextView transactionType) {
    this.rootView = rootView;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.monthlyPieChart = monthlyPieChart;
    this.totalLabel = totalLabel;
    this.totalMonthlyAmount = totalMonthlyAmount;
    this.transactionType = transactionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderMonthlyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout_ attributes are not resolved until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderMonthlyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params. Passing false keeps the return value as the
    // header root, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.listview_header_monthly_report, parent, false);
    // A true attachToParent together with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderMonthlyReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.monthlyPieChart;
      PieChart monthlyPieChart = rootView.findViewById(id);
      if (monthlyPieChart == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalMonthlyAmount;
      TextView totalMonthlyAmount = rootView.findViewById(id);
      if (totalMonthlyAmount == null) {
        break missingId;
      }

      id = R.id.transactionType;
      TextView transactionType = rootView.findViewById(id);
      if (transactionType == null) {
        break missingId;
      }

      // Only reached after all six views were found. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new ListviewHeaderMonthlyReportBinding((LinearLayout) rootView, layoutCalendar,
          layoutTotalAmount, monthlyPieChart, totalLabel, totalMonthlyAmount, transactionType);
    }
    // Example: if layoutCalendar and layoutTotalAmount are found but monthlyPieChart is not, id
    // still equals R.id.monthlyPieChart. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
