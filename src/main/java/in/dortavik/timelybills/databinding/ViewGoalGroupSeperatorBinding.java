/*
 * Binds the view_goal_group_seperator layout, a LinearLayout root holding a plain View line and an
 * inner LinearLayout. inflate hands the root to bind, which resolves both children in order. If
 * one is missing, bind throws a NullPointerException naming the first one absent, so a returned
 * binding has no null fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewGoalGroupSeperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get the base View API for this element, and bind does not
   * require any subclass.
   */
  @NonNull
  public final View lineSeparatorHeight;

  @NonNull
  public final LinearLayout lineSeparatorNotes;

  private ViewGoalGroupSeperatorBinding(@NonNull LinearLayout rootView,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout lineSeparatorNotes) {
    this.rootView = rootView;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalGroupSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalGroupSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the LinearLayout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.view_goal_group_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalGroupSeperatorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view; if lineSeparatorHeight
    // is absent, lineSeparatorNotes is never searched.
    int id;
    missingId: {
      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewGoalGroupSeperatorBinding((LinearLayout) rootView, lineSeparatorHeight,
          lineSeparatorNotes);
    }
    // Reached only through break missingId; getResourceName makes the missing ID readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
