/*
 * Declares the data-binding class for the bottom_sheet_budget_analysis layout, with its chart,
 * text, image, layout and progress views exposed as final fields that the constructor fills once.
 * Instances come from the two inflate methods, which hand inflation to
 * ViewDataBinding.inflateInternal. That call inflates the layout and returns the binding for it,
 * whose constructor passes the views in here. Unlike the view-binding classes in this package,
 * attaching to parent is left to the library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import in.dortavik.timelybills.R;

/**
 * Abstract, so it cannot be created directly; inflateInternal returns an instance of a concrete
 * subclass.
 */
public abstract class ChartPanelBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView metricLabel1;

  @NonNull
  public final TextView metricLabel2;

  @NonNull
  public final TextView metricLabel3;

  @NonNull
  public final TextView metricLabel4;

  @NonNull
  public final TextView metricLabel5;

  @NonNull
  public final TextView metricLabel6;

  @NonNull
  public final TextView metricLabel7;

  @NonNull
  public final TextView metricLabel8;

  @NonNull
  public final TextView metricLabel9;

  @NonNull
  public final TextView metricLabel10;

  @NonNull
  public final TextView metricLabel11;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView badgeImage;

  /**
   * bindingComponent, root and localFieldCount go to ViewDataBinding: root is the inflated
   * layout's top view, and localFieldCount is the number of observable local fields the base class
   * tracks. Each remaining parameter is assigned to the field of the same name, so the caller's
   * argument order must match this list.
   */
  protected ChartPanelBinding(Object bindingComponent, View root, int localFieldCount,
      BarChart barChart, LineChart lineChart, View overlayView, RelativeLayout chartContainer,
      ImageView logoImage, TextView headerText, LinearLayout legendLayout,
      LinearLayout detailLayout, ProgressBar loadingBar, LinearLayout summaryLayout,
      ImageView arrowImage, TextView rangeText, TextView unitText, LinearLayout bottomPanel,
      TextView metricLabel1, TextView metricLabel2, TextView metricLabel3, TextView metricLabel4,
      TextView metricLabel5, TextView metricLabel6, TextView metricLabel7, TextView metricLabel8,
      TextView metricLabel9, TextView metricLabel10, TextView metricLabel11,
      LinearLayout footerLayout, ImageView badgeImage) {
    super(bindingComponent, root, localFieldCount);
    this.barChart = barChart;
    this.lineChart = lineChart;
    this.overlayView = overlayView;
    this.chartContainer = chartContainer;
    this.logoImage = logoImage;
    this.headerText = headerText;
    this.legendLayout = legendLayout;
    this.detailLayout = detailLayout;
    this.loadingBar = loadingBar;
    this.summaryLayout = summaryLayout;
    this.arrowImage = arrowImage;
    this.rangeText = rangeText;
    this.unitText = unitText;
    this.bottomPanel = bottomPanel;
    this.metricLabel1 = metricLabel1;
    this.metricLabel2 = metricLabel2;
    this.metricLabel3 = metricLabel3;
    this.metricLabel4 = metricLabel4;
    this.metricLabel5 = metricLabel5;
    this.metricLabel6 = metricLabel6;
    this.metricLabel7 = metricLabel7;
    this.metricLabel8 = metricLabel8;
    this.metricLabel9 = metricLabel9;
    this.metricLabel10 = metricLabel10;
    this.metricLabel11 = metricLabel11;
    this.footerLayout = footerLayout;
    this.badgeImage = badgeImage;
  }

  @NonNull
  public static ChartPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Delegates with a null component; the other arguments pass through unchanged.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChartPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id here is what ties this class to its XML. attachToParent is passed on, so when
    // it is true the library attaches the root to parent, and the binding still refers to the
    // inflated layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_budget_analysis, parent, attachToParent, component);
  }
}
