/*
 * Binds the add-online-account layout: a CoordinatorLayout root plus seven views found by ID (app
 * bar, add-account button, fragment container, response LinearLayout, progress bar, toolbar and
 * label). bind looks them up in a fixed order, stops at the first one that is absent, and builds
 * the binding only when all are found. The root is stored twice, as the private rootLayout
 * returned by getRoot and as the public rootView field, and both refer to one view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

public final class ActivityAddOnlineAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes this and the public rootView the same cast object.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnAddaccount;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout lyResponseLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Public alias of the root. In bind the parameter with this name is the uncast View, which is
   * why the local copy there is called rootView_.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLabel;

  private ActivityAddOnlineAccountBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appbar, @NonNull Button btnAddaccount,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout lyResponseLayout,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView tvLabel) {
    this.rootLayout = rootLayout;
    this.appbar = appbar;
    this.btnAddaccount = btnAddaccount;
    this.fragmentContainer = fragmentContainer;
    this.lyResponseLayout = lyResponseLayout;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAddOnlineAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOnlineAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand when asked, so bind always
    // gets the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_online_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOnlineAccountBinding bind(@NonNull View rootView) {
    // The lookups run appbar, btn_addaccount, fragment_container, ly_response_layout, progressBar,
    // toolbar, tv_label. If two views are missing, the error names the earlier one, for example
    // progressBar rather than toolbar.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_addaccount;
      Button btnAddaccount = (Button) rootView.findViewById(id);
      if (btnAddaccount == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ly_response_layout;
      LinearLayout lyResponseLayout = (LinearLayout) rootView.findViewById(id);
      if (lyResponseLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast sits among the lookups but does not change id. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException, not the missing-view error, and
      // does so before toolbar and tv_label are checked.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same object; they fill rootLayout and rootView.
      return new ActivityAddOnlineAccountBinding((CoordinatorLayout) rootView, appbar,
          btnAddaccount, fragmentContainer, lyResponseLayout, progressBar, rootView_, toolbar,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
