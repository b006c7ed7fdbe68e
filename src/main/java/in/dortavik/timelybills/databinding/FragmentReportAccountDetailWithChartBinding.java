/*
 * Binds the fragment_report_account_detail_with_chart layout, a RelativeLayout holding a card, a
 * line chart and a title text, into final fields. Both inflate methods inflate the layout and pass
 * its root to bind. bind checks three ids in order and throws naming the first one missing.
 * contentIncomeList is not looked up; it is the root view itself.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentReportAccountDetailWithChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView titleInfo;

  private FragmentReportAccountDetailWithChartBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull RelativeLayout contentIncomeList,
      @NonNull LineChart lineChart, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentIncomeList = contentIncomeList;
    this.lineChart = lineChart;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportAccountDetailWithChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportAccountDetailWithChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root for bind. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_report_account_detail_with_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportAccountDetailWithChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup is made here, so this step can never fail. The cast throws ClassCastException if
      // the root is not a RelativeLayout, and the field ends up aliasing the root.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.lineChart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // Reached only when the card, chart and title were all found.
      return new FragmentReportAccountDetailWithChartBinding((RelativeLayout) rootView, cardView,
          contentIncomeList, lineChart, titleInfo);
    }
    // id names the lookup that failed, e.g. R.id.lineChart when the chart is absent.
    // getResourceName expands it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
