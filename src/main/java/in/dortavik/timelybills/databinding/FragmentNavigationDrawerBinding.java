/*
 * Binds the navigation drawer layout, whose root is itself the ListView, so no child lookup is
 * needed and one object serves as both root and list.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listNavigationDrawer;

  private FragmentNavigationDrawerBinding(@NonNull ListView rootView,
      @NonNull ListView listNavigationDrawer) {
    this.rootView = rootView;
    this.listNavigationDrawer = listNavigationDrawer;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and yield
    // a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ListView, or this cast throws ClassCastException. The same reference
    // fills both fields, so getRoot() and listNavigationDrawer are one object.
    ListView listNavigationDrawer = (ListView) rootView;

    return new FragmentNavigationDrawerBinding((ListView) rootView, listNavigationDrawer);
  }
}
