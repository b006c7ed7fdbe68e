/*
 * Binds the appbar_home_layout layout, an AppBarLayout root with one Toolbar. inflate builds the
 * tree and passes its root to bind, which finds the Toolbar by ID and returns an instance holding
 * both views. If the Toolbar is missing, bind throws a NullPointerException that names the ID.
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
 * {@link ViewBinding} for {@code appbar_home_layout.xml}.
 */
public final class AppbarHomeLayoutBinding implements ViewBinding {
  /**
   * Typed as AppBarLayout because bind casts the root to that class.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppbarHomeLayoutBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. When attachToParent is
    // true, the next step adds it to a parent, which must then be non-null.
    View root = inflater.inflate(R.layout.appbar_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an AppBarLayout, or the cast when building the instance throws a
   * ClassCastException.
   */
  @NonNull
  public static AppbarHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after the Toolbar lookup has returned non-null.
      return new AppbarHomeLayoutBinding((AppBarLayout) rootView, toolbar);
    }
    // The only ID that can reach here is R.id.toolbar. Its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
