/*
 * Wraps one inflated card layout that holds a pie chart, three bill-status sub-layouts, a no-data
 * block and header text, and gives a typed final reference to each so callers avoid repeated
 * lookups. Callers either inflate the card through one of the inflate overloads, which then calls
 * bind, or pass an existing root view straight to bind. bind looks up every required child by id,
 * wraps the included sub-layouts in their own binding objects, and hands everything to the private
 * constructor, so every instance has all its fields set. A missing child stops construction with
 * an exception that names its id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeBills1Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView labelBill;

  @NonNull
  public final CustomViewHomeBillBinding overdueView;

  @NonNull
  public final CustomViewHomeBillBinding paidView;

  @NonNull
  public final PieChart statsPieChart;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final CustomViewHomeBillBinding upcomingView;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  /**
   * Only bind calls this constructor, and it passes the same MaterialCardView as rootView and as
   * cardView, so getRoot() and cardView refer to one view.
   */
  private CardviewHomeBills1Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivSubtitle,
      @NonNull TextView labelBill, @NonNull CustomViewHomeBillBinding overdueView,
      @NonNull CustomViewHomeBillBinding paidView, @NonNull PieChart statsPieChart,
      @NonNull TextView tvMonth, @NonNull CustomViewHomeBillBinding upcomingView,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.ivSubtitle = ivSubtitle;
    this.labelBill = labelBill;
    this.overdueView = overdueView;
    this.paidView = paidView;
    this.statsPieChart = statsPieChart;
    this.tvMonth = tvMonth;
    this.upcomingView = upcomingView;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeBills1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned card is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeBills1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the card root itself, which
    // bind needs; a given parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.cardview_home_bills_1, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeBills1Binding bind(@NonNull View rootView) {
    MaterialCardView cardView;
    // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException before any child is checked.
    cardView = (MaterialCardView) rootView;

    // Remembers which required view was not found, for the error message below
    int id;
    // Each step sets id and then breaks on null, so when several views are missing the message
    // names the first one in this order; for example, if header_layout and tv_month are both
    // absent, id is header_layout at the break.
    missingId: {
      id = R.id.content_layout;
      // findViewById searches the whole subtree of rootView, and the assignment casts the result,
      // so a view with this id but of another class throws ClassCastException instead of the
      // missing-view message.
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.label_bill;
      TextView labelBill = rootView.findViewById(id);
      if (labelBill == null) {
        break missingId;
      }

      id = R.id.overdue_view;
      View overdueView = rootView.findViewById(id);
      if (overdueView == null) {
        break missingId;
      }
      // The included view is passed to CustomViewHomeBillBinding.bind and only that binding is
      // stored; overdue, paid and upcoming share this binding type and are told apart only by
      // their ids.
      CustomViewHomeBillBinding binding_overdueView = CustomViewHomeBillBinding.bind(overdueView);

      id = R.id.paid_view;
      View paidView = rootView.findViewById(id);
      if (paidView == null) {
        break missingId;
      }
      CustomViewHomeBillBinding binding_paidView = CustomViewHomeBillBinding.bind(paidView);

      id = R.id.statsPieChart;
      PieChart statsPieChart = rootView.findViewById(id);
      if (statsPieChart == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.upcoming_view;
      View upcomingView = rootView.findViewById(id);
      if (upcomingView == null) {
        break missingId;
      }
      CustomViewHomeBillBinding binding_upcomingView = CustomViewHomeBillBinding.bind(upcomingView);

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      // Reached only when every lookup succeeded, so no constructor argument is null.
      return new CardviewHomeBills1Binding((MaterialCardView) rootView, cardView, contentLayout,
          headerLayout, ivSubtitle, labelBill, binding_overdueView, binding_paidView, statsPieChart,
          tvMonth, binding_upcomingView, viewLayout, binding_viewNoData);
    }
    // Runs only after a break; getResourceName turns the numeric id into its readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
