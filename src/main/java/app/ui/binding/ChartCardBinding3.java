/*
 * Binds the views of the chart_card_3 layout: a bar chart card with a title, an icon, two texts in
 * the range row, an empty-state layout and an included header row bound through HeaderRowBinding.
 * inflate builds the view tree, adds it to the parent on request and hands its root to bind. bind
 * looks up each required child by id and builds the binding, or stops at the first missing child
 * with a NullPointerException naming that id.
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

import com.github.mikephil.charting.charts.BarChart;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ChartCardBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final HeaderRowBinding subBinding;

  /**
   * Parameters come in a different order from the fields, and several share a type, so a swapped
   * argument in bind would still compile; keep bind's call in this order.
   */
  private ChartCardBinding3(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull LinearLayout chartLayout, @NonNull TextView titleText,
      @NonNull LinearLayout containerLayout, @NonNull ImageView iconImage,
      @NonNull TextView textView2, @NonNull TextView textView1,
      @NonNull RelativeLayout emptyLayout, @NonNull HeaderRowBinding subBinding) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.barChart = barChart;
    this.chartLayout = chartLayout;
    this.titleText = titleText;
    this.emptyLayout = emptyLayout;
    this.textView2 = textView2;
    this.textView1 = textView1;
    this.subBinding = subBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so its own root goes to bind rather than the parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chart_card_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartCardBinding3 bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }
      // chartLayout is the root view itself, so it needs no lookup or null check; a root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout chartLayout = (LinearLayout) rootView;

      id = R.id.title_text_16;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.range_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.icon_image_14;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.value_text_9;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.text_view_1_2;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.sub;
      // The included header row is found by the include's id; HeaderRowBinding.bind then checks
      // that row's own children and can throw for one of them.
      View sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }
      HeaderRowBinding binding_sub = HeaderRowBinding.bind(sub);

      return new ChartCardBinding3((LinearLayout) rootView, barChart, chartLayout, titleText,
          containerLayout, iconImage, textView2, textView1, emptyLayout, binding_sub);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
