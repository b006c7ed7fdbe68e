/*
 * Declares an abstract data-binding class that exposes twenty-four views of one screen as public
 * final fields, which a concrete subclass supplies through the protected constructor. Callers get
 * an instance through inflate, which hands the layout to the data binding library and casts what
 * comes back. The three-argument form passes no binding component, and the four-argument form
 * passes the caller's.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

/**
 * Instances come from inflate through the data binding library, never from direct construction,
 * since the class is abstract.
 */
public abstract class ChartFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View fabDivider;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ImageView menuDashboard;

  @NonNull
  public final ScrollView mainScrollView;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name4;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noExpDate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final UntouchableRecyclerView rvMainCustom;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final LinearLayout transDataContainerLl;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView detailText;

  /**
   * Parameters arrive in a different order from the field declarations, so a subclass must pass
   * each view in this constructor's argument order. Swapping two views of the same type, such as
   * two TextViews, still compiles but puts the wrong view in a field.
   */
  protected ChartFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout balanceLayout, @NonNull TextView balanceText,
      @NonNull LinearLayout listContainer, @NonNull ImageView addIcon,
      @NonNull ScrollView mainScrollView, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout summaryLayout, @NonNull TextView emptyText,
      @NonNull LinearLayout totalLayout, @NonNull View fabDivider, @NonNull ImageView infoIcon,
      @NonNull ImageView menuDashboard, @NonNull LineChart lineChart,
      @NonNull LinearLayout transDataContainerLl, @NonNull TextView name2,
      @NonNull LinearLayout progressContainer, @NonNull ProgressBar progressBar,
      @NonNull UntouchableRecyclerView rvMainCustom, @NonNull TextView name4,
      @NonNull LinearLayout bottomLayout, @NonNull TextView nameText, @NonNull TextView noExpDate,
      @NonNull TextView infoText, @NonNull TextView detailText) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // listeners; the component and root view are kept by the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
    this.balanceText = balanceText;
    this.listContainer = listContainer;
    this.addIcon = addIcon;
    this.mainScrollView = mainScrollView;
    this.emptyIcon = emptyIcon;
    this.summaryLayout = summaryLayout;
    this.emptyText = emptyText;
    this.totalLayout = totalLayout;
    this.fabDivider = fabDivider;
    this.infoIcon = infoIcon;
    this.menuDashboard = menuDashboard;
    this.lineChart = lineChart;
    this.transDataContainerLl = transDataContainerLl;
    this.name2 = name2;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
    this.rvMainCustom = rvMainCustom;
    this.name4 = name4;
    this.bottomLayout = bottomLayout;
    this.nameText = nameText;
    this.noExpDate = noExpDate;
    this.infoText = infoText;
    this.detailText = detailText;
  }

  /**
   * Same as the four-argument form, but with no custom binding component.
   */
  @NonNull
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the given layout, attaching it to parent when attachToParent is
    // true, and returns the binding the library maps to that layout. The cast throws
    // ClassCastException if that binding is not a ChartFragmentBinding.
    return (ChartFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_spending_bottom_sheet, parent, attachToParent,
        component);
  }
}
