/*
 * Binds activity_home: a CoordinatorLayout root containing a BottomNavigationView, a DrawerLayout,
 * a FrameLayout, a RelativeLayout and a header view that is wrapped by
 * AppbarHomeLayoutBinding.bind. bind resolves these in a fixed order, builds the nested header
 * binding as soon as the header view is found, and throws naming the first absent id. The root
 * also appears a second time as linearLayout1.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dortavik.timelybills.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the binding returned by AppbarHomeLayoutBinding.bind for the view with id header, not
   * that view itself.
   */
  @NonNull
  public final AppbarHomeLayoutBinding header;

  /**
   * linearLayout1 is the root view under a second name, so it and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeDrawerLayout;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayout, @NonNull AppbarHomeLayoutBinding header,
      @NonNull CoordinatorLayout linearLayout1, @NonNull RelativeLayout relativeDrawerLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.header = header;
    this.linearLayout1 = linearLayout1;
    this.relativeDrawerLayout = relativeDrawerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the CoordinatorLayout root. Attaching, when requested,
    // is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // Typed as View because only the nested binding needs it. The null check comes first, so a
      // missing header is reported by this class's own message and AppbarHomeLayoutBinding.bind
      // never receives null from here.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before relative_drawer_layout is checked. Anything it throws
      // therefore surfaces before a missing relative_drawer_layout would be reported.
      AppbarHomeLayoutBinding binding_header = AppbarHomeLayoutBinding.bind(header);

      // The root is cast here, before the last lookup, with id left unchanged. A root that is not
      // a CoordinatorLayout throws ClassCastException even if relative_drawer_layout is also
      // absent.
      CoordinatorLayout linearLayout1 = (CoordinatorLayout) rootView;

      id = R.id.relative_drawer_layout;
      RelativeLayout relativeDrawerLayout = rootView.findViewById(id);
      if (relativeDrawerLayout == null) {
        break missingId;
      }

      return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomNavigation, drawerLayout,
          frameLayout, binding_header, linearLayout1, relativeDrawerLayout);
    }
    // id still holds the last lookup attempted, for example drawer_layout if bottom_navigation was
    // found but drawer_layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
