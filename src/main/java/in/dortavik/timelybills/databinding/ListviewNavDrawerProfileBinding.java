/*
 * Binds a navigation drawer profile row: icon, title, subtitle, an action text, a divider and a
 * LinearLayout under R.id.due_date_leftbox. inflate builds the row from
 * R.layout.listview_nav_drawer_profile, attaches it to the parent only when asked, and calls bind.
 * bind fetches the six children in a fixed order and returns a binding whose final fields are all
 * non-null. If any child is absent, it throws a NullPointerException naming the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewNavDrawerProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionLink;

  /**
   * Typed LinearLayout. The same id is read as a FrameLayout by the navigation drawer binding, so
   * each layout must use the class its own binding expects.
   */
  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  /**
   * A plain View, so only its presence under R.id.nav_item_divider is checked, not its class.
   */
  @NonNull
  public final View navItemDivider;

  @NonNull
  public final ImageView navItemIcon;

  private ListviewNavDrawerProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionLink, @NonNull LinearLayout dueDateLeftbox,
      @NonNull TextView itemSubTitle, @NonNull TextView itemTitle, @NonNull View navItemDivider,
      @NonNull ImageView navItemIcon) {
    this.rootView = rootView;
    this.actionLink = actionLink;
    this.dueDateLeftbox = dueDateLeftbox;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
    this.navItemDivider = navItemDivider;
    this.navItemIcon = navItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewNavDrawerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets layout params only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewNavDrawerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. parent only shapes its layout params, and the
    // return value stays the row root.
    View root = inflater.inflate(R.layout.listview_nav_drawer_profile, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewNavDrawerProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_link;
      TextView actionLink = rootView.findViewById(id);
      if (actionLink == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.item_sub_title;
      TextView itemSubTitle = rootView.findViewById(id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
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

      // Reached only when all six lookups found a view. The root must be a LinearLayout for this
      // cast to succeed.
      return new ListviewNavDrawerProfileBinding((LinearLayout) rootView, actionLink, dueDateLeftbox,
          itemSubTitle, itemTitle, navItemDivider, navItemIcon);
    }
    // Example: if action_link is found but due_date_leftbox is not, id holds
    // R.id.due_date_leftbox. Its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
