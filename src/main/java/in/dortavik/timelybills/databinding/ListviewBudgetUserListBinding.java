/*
 * Binds R.layout.listview_budget_user_list, a LinearLayout-rooted row with a user image, name and
 * percentage text views, a linear layout with id layout_category_icon, and an included progress
 * layout wrapped in LayoutCustomProgressBinding. inflate builds the tree and calls bind. bind
 * checks five ids in turn and then constructs the instance. A missing id throws a
 * NullPointerException naming it.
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

public final class ListviewBudgetUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCategoryIcon;

  /**
   * The root itself, assigned in bind by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  /**
   * Stores the LayoutCustomProgressBinding returned for the included view, not the view.
   */
  @NonNull
  public final LayoutCustomProgressBinding monthlyProgressLayout;

  @NonNull
  public final TextView sharePercent;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  private ListviewBudgetUserListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCategoryIcon, @NonNull LinearLayout listItemLayout,
      @NonNull LayoutCustomProgressBinding monthlyProgressLayout, @NonNull TextView sharePercent,
      @NonNull ImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.layoutCategoryIcon = layoutCategoryIcon;
    this.listItemLayout = listItemLayout;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.sharePercent = sharePercent;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBudgetUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBudgetUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row rather than parent, so bind receives the right
    // root.
    View root = inflater.inflate(R.layout.listview_budget_user_list, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBudgetUserListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.layout_category_icon;
      LinearLayout layoutCategoryIcon = rootView.findViewById(id);
      if (layoutCategoryIcon == null) {
        break missingId;
      }

      // No lookup here, so no break can occur; id keeps R.id.layout_category_icon until the next
      // assignment.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.monthly_progress_layout;
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // Bound as soon as it is found, before share_percent, user_image and userName are checked;
      // if one of them is missing, this binding is dropped along with the exception.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

      id = R.id.share_percent;
      TextView sharePercent = rootView.findViewById(id);
      if (sharePercent == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListviewBudgetUserListBinding((LinearLayout) rootView, layoutCategoryIcon,
          listItemLayout, binding_monthlyProgressLayout, sharePercent, userImage, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
