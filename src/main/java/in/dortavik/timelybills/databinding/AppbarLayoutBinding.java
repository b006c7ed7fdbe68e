/*
 * Binds the appbar_layout layout, whose root is an AppBarLayout exposed both by getRoot and by the
 * appbar field. inflate creates the tree and hands the root to bind. bind takes the root as appbar
 * with no lookup and finds only the Toolbar by ID. A missing Toolbar ends in a
 * NullPointerException that names its resource ID.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

/**
 * {@link ViewBinding} for {@code appbar_layout.xml}.
 */
public final class AppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView, because bind passes the one cast root for both arguments.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  private AppbarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, not the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as appbar directly, with no lookup, so this step cannot break out of the
      // block. A root that is not an AppBarLayout throws a ClassCastException here.
      AppBarLayout appbar = (AppBarLayout) rootView;

      // The only lookup that can fail, so R.id.toolbar is the only ID the error path can report.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is repeated on the same rootView, so the first two constructor arguments are one
      // and the same view.
      return new AppbarLayoutBinding((AppBarLayout) rootView, appbar, toolbar);
    }
    // Reads id as set just before the failed lookup, which here is always R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
