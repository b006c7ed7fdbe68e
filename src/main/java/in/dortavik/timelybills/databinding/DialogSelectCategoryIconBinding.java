/*
 * Wraps the views of the category-icon selection dialog layout. Either inflate method inflates
 * R.layout.dialog_select_category_icon and hands the root to bind, which looks up the single
 * required GridView and builds an immutable holder around it. A missing view ends in a
 * NullPointerException naming its resource, so callers get either a complete binding or an
 * exception.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogSelectCategoryIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridViewCategoryIcon;

  private DialogSelectCategoryIconBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridViewCategoryIcon) {
    this.rootView = rootView;
    this.gridViewCategoryIcon = gridViewCategoryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCategoryIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCategoryIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive the root's layout params from
    // parent. Attachment, when asked for, is done by hand on the next lines, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_select_category_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCategoryIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      GridView gridViewCategoryIcon = (GridView) rootView.findViewById(R.id.gridViewCategoryIcon);
      if (gridViewCategoryIcon == null) {
        id = R.id.gridViewCategoryIcon;
        break missingId;
      }

      return new DialogSelectCategoryIconBinding((LinearLayout) rootView, gridViewCategoryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
