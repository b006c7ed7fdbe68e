/*
 * Binds the activity_reports layout: a CoordinatorLayout root with an AppBarLayout, a ViewPager, a
 * TabLayout and an appcompat Toolbar. bind checks the four children in the order appbar,
 * container, report_tabs, toolbar. It throws a NullPointerException naming the first id not found,
 * otherwise it builds the binding. Both inflate overloads create the tree first and then call
 * bind, so every binding passes the same checks.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class ActivityReportsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as ViewPager, so the view with id container must be one, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ViewPager container;

  /**
   * The tab strip is held beside the pager, but the binding does not link the two. Any connection
   * between them is made elsewhere.
   */
  @NonNull
  public final TabLayout reportTabs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReportsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ViewPager container, @NonNull TabLayout reportTabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.reportTabs = reportTabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. The addView call below is the only place the view joins parent, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // A missing container is reported only when appbar was found, because the checks stop at the
      // first null.
      id = R.id.container;
      ViewPager container = (ViewPager) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.report_tabs;
      TabLayout reportTabs = (TabLayout) rootView.findViewById(id);
      if (reportTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById searches the whole subtree, so the toolbar is found even when it is nested
      // inside the app bar.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new ActivityReportsBinding((CoordinatorLayout) rootView, appbar, container, reportTabs,
          toolbar);
    }
    // id is still set to the lookup that failed. getResourceName turns it into the readable name
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
