/*
 * Gives typed access to the views of the scroll_chart layout, which is rooted in a
 * NestedScrollView and holds a LineChart, a ShimmerFrameLayout and a SegmentedToggleSwitch.
 * inflate creates the layout and passes its root to bind. bind looks up eight children in a fixed
 * order, and the first missing one ends binding with a NullPointerException that names its id. The
 * root is cast only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.SegmentedToggleSwitch;

import androidx.viewbinding.ViewBindings;

public final class ScrollChartBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from id container_layout, while frameLayout1 comes from container_2_2; the numeric
   * suffixes do not follow lookup order.
   */
  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SegmentedToggleSwitch toggleSwitch;

  @NonNull
  public final TextView textView2;

  /**
   * Two FrameLayout and three TextView parameters share types. An argument order that differs from
   * this signature still compiles but binds the wrong views.
   */
  private ScrollChartBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameLayout2, @NonNull TextView textView1,
      @NonNull FrameLayout frameLayout1, @NonNull LineChart lineChart,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleText,
      @NonNull TextView textView2, @NonNull SegmentedToggleSwitch toggleSwitch) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.textView1 = textView1;
    this.frameLayout1 = frameLayout1;
    this.lineChart = lineChart;
    this.titleText = titleText;
    this.shimmerLayout = shimmerLayout;
    this.textView2 = textView2;
    this.toggleSwitch = toggleSwitch;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachToParent is passed as false.
    View root = inflater.inflate(R.layout.scroll_chart, parent, false);
    // When true, parent must be non-null for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollChartBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out immediately, so only the first missing id of the eight is
    // reported.
    missingId: {
      id = R.id.container_layout;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }
      id = R.id.text_view_1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.container_2_2;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }
      id = R.id.line_chart_2;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      id = R.id.title_text_29;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.text_view_2_3;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.toggle_switch_5;
      SegmentedToggleSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes after the lookups, so a missing child is reported
      // before a wrong root type causes a ClassCastException.
      return new ScrollChartBinding((NestedScrollView) rootView, frameLayout2, textView1,
          frameLayout1, lineChart, shimmerLayout, titleText, textView2, toggleSwitch);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
