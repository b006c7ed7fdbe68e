/*
 * Provides typed access to one navigation drawer row: a FrameLayout box holding a count text, a
 * divider, an icon, a title text and a LinearLayout new indicator, all under a LinearLayout root.
 * inflate turns R.layout.listview_navigation_drawer into a view tree, attaches it to parent only
 * on request, and calls bind. bind checks the six ids one after another. It either returns a
 * binding with every field set or throws with the name of the first id not found.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Read as FrameLayout here, while the drawer profile binding reads the same id as LinearLayout.
   * The class must match per layout, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout dueDateLeftbox;

  @NonNull
  public final TextView navItemCount;

  @NonNull
  public final View navItemDivider;

  @NonNull
  public final ImageView navItemIcon;

  @NonNull
  public final TextView navItemTitle;

  @NonNull
  public final LinearLayout newIndicator;

  private ListviewNavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dueDateLeftbox, @NonNull TextView navItemCount,
      @NonNull View navItemDivider, @NonNull ImageView navItemIcon,
      @NonNull TextView navItemTitle, @NonNull LinearLayout newIndicator) {
    this.rootView = rootView;
    this.dueDateLeftbox = dueDateLeftbox;
    this.navItemCount = navItemCount;
    this.navItemDivider = navItemDivider;
    this.navItemIcon = navItemIcon;
    this.navItemTitle = navItemTitle;
    this.newIndicator = newIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes wait until the row is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the call returns the row root, which bind requires. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.listview_navigation_drawer, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewNavigationDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.due_date_leftbox;
      FrameLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.nav_item_count;
      TextView navItemCount = rootView.findViewById(id);
      if (navItemCount == null) {
        break missingId;
      }

      id = R.id.nav_item_divider;
      View navItemDivider = rootView.findViewById(id);
      if (navItemDivider == null) {
        break missingId;
      }

      id = R.id.nav_item_icon;
      ImageView navItemIcon = rootView.findViewById(id);
      if (navItemIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_title;
      TextView navItemTitle = rootView.findViewById(id);
      if (navItemTitle == null) {
        break missingId;
      }

      id = R.id.new_indicator;
      LinearLayout newIndicator = rootView.findViewById(id);
      if (newIndicator == null) {
        break missingId;
      }

      // Every lookup succeeded. The root cast fails with ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ListviewNavigationDrawerBinding((LinearLayout) rootView, dueDateLeftbox,
          navItemCount, navItemDivider, navItemIcon, navItemTitle, newIndicator);
    }
    // Example: if the first four views exist but nav_item_title does not, id equals
    // R.id.nav_item_title. The thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
