/*
 * Binds the appbar_noscroll_layout layout, an AppBarLayout root with one Toolbar. The inflate
 * methods build the tree from that resource and call bind, which finds the Toolbar by ID. bind
 * then returns an instance holding the Toolbar and the root, or throws a NullPointerException
 * naming the missing ID.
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
 * {@link ViewBinding} for {@code appbar_noscroll_layout.xml}.
 */
public final class AppbarNoscrollLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after the Toolbar has been found.
   */
  private AppbarNoscrollLayoutBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarNoscrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes get no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarNoscrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root for bind. Attaching,
    // if asked for, happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.appbar_noscroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants for the Toolbar. The root itself must be an
   * AppBarLayout for the final cast.
   */
  @NonNull
  public static AppbarNoscrollLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when the Toolbar lookup returned non-null.
      return new AppbarNoscrollLayoutBinding((AppBarLayout) rootView, toolbar);
    }
    // Reports the full resource name of R.id.toolbar, the only ID checked here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
