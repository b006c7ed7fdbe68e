/*
 * Gives typed references to the three views of the gridview_item_expense_report layout: a
 * MaterialCardView, a FrameLayout and a TextView under a LinearLayout root. The inflate overloads
 * inflate that layout and pass the root to bind. bind finds each view by id and builds the binding
 * through the private constructor, or throws, naming the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class GridviewItemExpenseReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TextView titleInfo;

  private GridviewItemExpenseReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull FrameLayout chartContainer,
      @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chartContainer = chartContainer;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemExpenseReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemExpenseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, needs a non-null parent
    // and happens on the next lines.
    View root = inflater.inflate(R.layout.gridview_item_expense_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemExpenseReportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Checked in the order card_view, chart_container, title_info, so with card_view absent the
      // message names card_view even if the others are missing too.
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here after all three views were found.
      return new GridviewItemExpenseReportBinding((LinearLayout) rootView, cardView, chartContainer,
          titleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
