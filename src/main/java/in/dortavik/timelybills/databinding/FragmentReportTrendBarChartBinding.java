/*
 * Binds the fragment_report_trend_bar_chart layout to a bar chart, a card view, a title text view
 * and the RelativeLayout root. bind finds the bar chart, card and title by id and takes
 * contentIncomeList directly from the root, so that field and getRoot() are the same view. Both
 * inflate overloads end in bind. A missing id ends it with a NullPointerException naming that id.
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

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentReportTrendBarChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Set from the root inside bind rather than found by id, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final TextView titleInfo;

  private FragmentReportTrendBarChartBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart barChart, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout contentIncomeList, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardView = cardView;
    this.contentIncomeList = contentIncomeList;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTrendBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTrendBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards through addView,
    // and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_trend_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTrendBarChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // This cast runs after barChart and cardView have been found. A non-RelativeLayout root
      // throws ClassCastException here before title_info is looked up.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      return new FragmentReportTrendBarChartBinding((RelativeLayout) rootView, barChart, cardView,
          contentIncomeList, titleInfo);
    }
    // For example, if title_info were missing, id would still hold R.id.title_info and the message
    // would end in ":id/title_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
