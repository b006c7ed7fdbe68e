/*
 * Gives typed access to the views of the dashboard_chart layout, including a nested
 * StatCardBinding for an embedded card. inflate creates the layout and delegates to bind. bind
 * casts the root, looks up thirteen children in a fixed order and binds the last of them through
 * StatCardBinding.bind. The first missing child here ends binding with a NullPointerException that
 * names its id. A child missing inside the card is reported instead by StatCardBinding, with the
 * card's own id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class DashboardChartBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind assigns it from the root itself rather than by id lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final UntouchableRecyclerView primaryList;

  @NonNull
  public final UntouchableRecyclerView secondaryList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Wraps the child with id sub; the card's own fields are resolved while this binding is built,
   * so they are ready as soon as bind returns.
   */
  @NonNull
  public final StatCardBinding statCard;

  private DashboardChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout toolbarLayout,
      @NonNull ImageView iconImage, @NonNull RelativeLayout filterLayout,
      @NonNull UntouchableRecyclerView primaryList,
      @NonNull UntouchableRecyclerView secondaryList, @NonNull PieChart pieChart,
      @NonNull TextView valueText, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull RelativeLayout footerLayout,
      @NonNull StatCardBinding statCard) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.iconImage = iconImage;
    this.filterLayout = filterLayout;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.pieChart = pieChart;
    this.valueText = valueText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.statCard = statCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so parent only supplies layout params for the new root.
    View root = inflater.inflate(R.layout.dashboard_chart, parent, false);
    // When true, parent must be non-null because addView is called on it; bind then runs on the
    // attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardChartBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException ahead of any missing-id error.
      LinearLayout contentLayout = (LinearLayout) rootView;
      // Several fields take ids whose names differ from the field names (list_layout,
      // range_layout, empty_layout); the id is what picks the view.
      id = R.id.list_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.title_text_15;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.range_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      id = R.id.icon_image_14;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.filter_layout_2;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      id = R.id.primary_list;
      UntouchableRecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }
      id = R.id.secondary_list;
      UntouchableRecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }
      id = R.id.pie_chart_3;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }
      id = R.id.value_text_9;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.amount_text_3;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.date_text_6;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.empty_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // The card is fetched as a plain View and handed to StatCardBinding.bind, which casts it to
      // LinearLayout and resolves the card's own children.
      id = R.id.sub;
      View statCard = ViewBindings.findChildViewById(rootView, id);
      if (statCard == null) {
        break missingId;
      }
      // If a card child is missing, the exception thrown here comes from StatCardBinding and names
      // the inner id, not sub; it propagates out of this bind unchanged.
      StatCardBinding binding_statCard = StatCardBinding.bind(statCard);

      // Reached only when every lookup and the nested bind succeeded.
      return new DashboardChartBinding((LinearLayout) rootView, contentLayout, headerLayout,
          titleText, toolbarLayout, iconImage, filterLayout, primaryList, secondaryList, pieChart,
          valueText, amountText, dateText, footerLayout, binding_statCard);
    }
    // id holds the lookup that returned null. For example, if primary_list is absent, binding
    // stops there, never checks secondary_list, and the message names primary_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
