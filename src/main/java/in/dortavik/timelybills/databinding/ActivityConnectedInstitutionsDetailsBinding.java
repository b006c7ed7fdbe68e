/*
 * Binds the activity_connected_institutions_details layout, a CoordinatorLayout holding an app
 * bar, toolbar, fragment container and progress bar, to typed references. Both inflate methods end
 * in bind, which finds each child by id and throws an exception naming the first one missing. The
 * root is exposed twice, through getRoot and through the public rootView field.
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

public final class ActivityConnectedInstitutionsDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind sets it to the root itself, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConnectedInstitutionsDetailsBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityConnectedInstitutionsDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedInstitutionsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is done by hand below, so the binding
    // wraps the layout root.
    View root = inflater.inflate(R.layout.activity_connected_institutions_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedInstitutionsDetailsBinding bind(@NonNull View rootView) {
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

      // The root is cast after three lookups. If one of those fails first, a wrong root type shows
      // up as a missing-view error; otherwise it throws ClassCastException here.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityConnectedInstitutionsDetailsBinding((CoordinatorLayout) rootView, appbar,
          fragmentContainer, progressBar, rootView2, toolbar);
    }
    // Reached only after a break; id holds the last id tried, which is the one findViewById could
    // not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
