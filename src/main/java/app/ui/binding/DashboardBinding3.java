/*
 * Binds the RelativeLayout root of R.layout.dashboard to fourteen typed references. These include
 * three nested ImageTextRowBinding2 rows, a nested StatCardBinding, a PieChart and an
 * UntouchableRecyclerView. bind checks each required id in a fixed order and stops at the first
 * that is not found. inflate creates the view tree and passes its root to bind, so the two share
 * one failure path.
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

public final class DashboardBinding3 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * The same object as rootView. bind casts the root instead of searching for it, so getRoot and
   * this field return one view.
   */
  @NonNull
  public final RelativeLayout summaryLayout;

  /**
   * Filled from the id bottomBar, not from an id named after this field.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Filled from the id avatarImage.
   */
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageTextRowBinding2 incomeSection;

  @NonNull
  public final ImageTextRowBinding2 expenseSection;

  @NonNull
  public final UntouchableRecyclerView transactionList;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageTextRowBinding2 balanceSection;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final StatCardBinding footer;

  private DashboardBinding3(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull RelativeLayout summaryLayout, @NonNull LinearLayout listLayout,
      @NonNull ImageView menuIcon, @NonNull TextView emptyText,
      @NonNull ImageTextRowBinding2 incomeSection,
      @NonNull ImageTextRowBinding2 expenseSection,
      @NonNull UntouchableRecyclerView transactionList, @NonNull PieChart pieChart,
      @NonNull RelativeLayout chartContainer, @NonNull TextView totalText,
      @NonNull ImageTextRowBinding2 balanceSection, @NonNull RelativeLayout footerContainer,
      @NonNull StatCardBinding footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.summaryLayout = summaryLayout;
    this.listLayout = listLayout;
    this.menuIcon = menuIcon;
    this.emptyText = emptyText;
    this.incomeSection = incomeSection;
    this.expenseSection = expenseSection;
    this.transactionList = transactionList;
    this.pieChart = pieChart;
    this.chartContainer = chartContainer;
    this.totalText = totalText;
    this.balanceSection = balanceSection;
    this.footerContainer = footerContainer;
    this.footer = footer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately so that root is the
    // inflated view, not parent. If attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding3 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.dashboardTitleText;
      // Each lookup is followed by a null check. id always holds the last id tried, so the code
      // after the block can report exactly which view was not found.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // summaryLayout is the root itself (the layout's RelativeLayout, shared with DashboardBinding),
      // so the same view is also returned by getRoot.
      RelativeLayout summaryLayout = (RelativeLayout) rootView;

      id = R.id.bottomBar;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.dashboardEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.incomeSection;
      // Row bindings are made right after their view is found. A view absent inside the row throws
      // from ImageTextRowBinding2.bind, before later ids such as transactionList are checked.
      View incomeSection = ViewBindings.findChildViewById(rootView, id);
      if (incomeSection == null) {
        break missingId;
      }
      // incomeSection, expenseSection and balanceSection are each bound on their own, giving three
      // separate ImageTextRowBinding2 objects.
      ImageTextRowBinding2 binding_incomeSection = ImageTextRowBinding2.bind(incomeSection);

      id = R.id.expenseSection;
      View expenseSection = ViewBindings.findChildViewById(rootView, id);
      if (expenseSection == null) {
        break missingId;
      }
      ImageTextRowBinding2 binding_expenseSection = ImageTextRowBinding2.bind(expenseSection);

      id = R.id.transactionList;
      // The cast needs the view under this id to be an UntouchableRecyclerView, or a subclass of
      // it. A plain RecyclerView here would throw ClassCastException.
      UntouchableRecyclerView transactionList = (UntouchableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = (PieChart) ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      RelativeLayout chartContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.dashboardTotalText;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.balanceSection;
      View balanceSection = ViewBindings.findChildViewById(rootView, id);
      if (balanceSection == null) {
        break missingId;
      }
      ImageTextRowBinding2 binding_balanceSection = ImageTextRowBinding2.bind(balanceSection);

      id = R.id.footerContainer;
      RelativeLayout footerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      // The footer view is kept only through the StatCardBinding built from it. This field's view
      // is not stored directly.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      StatCardBinding binding_footer = StatCardBinding.bind(footer);

      // rootView is passed twice, once as the root and once as summaryLayout. A non-RelativeLayout
      // root fails at the earlier cast, before this point.
      return new DashboardBinding3((RelativeLayout) rootView, titleText, summaryLayout, listLayout,
          menuIcon, emptyText, binding_incomeSection, binding_expenseSection, transactionList,
          pieChart, chartContainer, totalText, binding_balanceSection, footerContainer,
          binding_footer);
    }
    // For example, if pieChart is absent, id holds R.id.pieChart here and the message ends with
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
