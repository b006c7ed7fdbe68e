/*
 * Binds the fragment_report_account_line_chart layout into final fields: a RelativeLayout root
 * with a card, a LineChart and a title text. Both inflate methods finish in bind, which checks
 * three ids in order and throws naming the first one not found. contentIncomeList is taken from
 * the root itself rather than found by id, so it and getRoot return the same view.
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

public final class FragmentReportAccountLineChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * The same object as rootView; bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView titleInfo;

  private FragmentReportAccountLineChartBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentReportAccountLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportAccountLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's top view rather than the parent. When attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_report_account_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportAccountLineChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view path. A root
      // that is not a RelativeLayout throws ClassCastException here.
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

      // Reached only when all three lookups found a view.
      return new FragmentReportAccountLineChartBinding((RelativeLayout) rootView, cardView,
          contentIncomeList, lineChart, titleInfo);
    }
    // id still holds the id of the lookup that returned null, e.g. R.id.title_info if the title is
    // absent. getResourceName turns it into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
