/*
 * Holds typed references to the views of the chart_summary layout, so callers need no id lookups
 * of their own. A caller either calls inflate, which creates the layout and hands its root to
 * bind, or calls bind on a root that already exists. bind looks up eleven children by id in a
 * fixed order and stops at the first one that is absent, reporting it by resource name. Otherwise
 * it builds an instance whose fields never change afterwards. The root must be a LinearLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ChartSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final BarChart barChart;

  /**
   * Not looked up as a child: bind fills this with the root itself, so it and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  private ChartSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull BarChart barChart,
      @NonNull LinearLayout chartContainer, @NonNull PieChart pieChart,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView amountText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.pieChart = pieChart;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.amountText = amountText;
    this.dateText = dateText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, so parent only lets the inflater
    // build layout params for the root without adding it yet.
    View root = inflater.inflate(R.layout.chart_summary, parent, false);
    // The view is added by hand before bind runs; parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartSummaryBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and each failure breaks out at once, so only the first absent
    // view is reported even when several are missing.
    missingId: {
      id = R.id.header_layout_5;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.bar_chart_2;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }
      // No lookup happens here: the root is reused as chartContainer, and this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout chartContainer = (LinearLayout) rootView;

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }
      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      id = R.id.image_view_2_6;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }
      id = R.id.footer_layout_13;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.title_text_39;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text_18;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.value_text_8;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // amountText is bound to the view whose id is tv_title; the id, not the field name, decides
      // which view it holds.
      id = R.id.tv_title;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.date_text_7;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the root is cast again for the
      // private rootView field.
      return new ChartSummaryBinding((LinearLayout) rootView, headerLayout, barChart,
          chartContainer, pieChart, imageView1, imageView2, footerLayout, titleText, subtitleText,
          valueText, amountText, dateText);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    // getResourceName turns it into a full package:type/entry name for the message, for example
    // when pie_chart is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so every binding it returns has all fields
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
