/*
 * Holds typed references to the activity_delete_connection layout: an app bar, a toolbar, a
 * fragment container and a progress bar, under a CoordinatorLayout root. The root is held twice.
 * The private rootView_ backs getRoot, and the public rootView refers to the same object, which is
 * why the private field carries a trailing underscore. inflate builds the tree and passes it to
 * bind, which checks four child IDs in a fixed order and throws on the first one missing.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

public final class ActivityDeleteConnectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The root itself, not a child. bind fills it by casting, so it is the same object as rootView_.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDeleteConnectionBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDeleteConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is attached before bind, so it stays
   * attached if bind throws.
   */
  @NonNull
  public static ActivityDeleteConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delete_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteConnectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Named rootView_1 because the parameter already takes the name rootView. A root that is not
      // a CoordinatorLayout throws ClassCastException here, after the first three lookups.
      CoordinatorLayout rootView_1 = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Both root arguments are the same object, so getRoot() == rootView always holds.
      return new ActivityDeleteConnectionBinding((CoordinatorLayout) rootView, appbar,
          fragmentContainer, progressBar, rootView_1, toolbar);
    }
    // Reached only after a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
