/*
 * Binds the activity_report_transaction_list layout: a CoordinatorLayout root with an
 * AppBarLayout, a FrameLayout fragment_container and an appcompat Toolbar. Both inflate overloads
 * end in bind. bind checks the three children in order and throws, naming the first id that is
 * missing. Otherwise it stores all four views in final fields set by the private constructor.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

public final class ActivityReportTransactionListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * This is the androidx appcompat Toolbar, so the cast in bind fails if the layout uses a
   * different toolbar class.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityReportTransactionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout fragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching happens only through addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportTransactionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks is appbar, fragment_container, toolbar. For example, if appbar and
      // toolbar are both absent, the error names appbar.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById searches the whole subtree, so the toolbar is found even when it sits inside
      // the app bar.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new ActivityReportTransactionListBinding((CoordinatorLayout) rootView, appbar,
          fragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
