/*
 * Binds the select-category row. bind finds the category icon, the name text and the
 * due_date_leftbox container inside a LinearLayout root and keeps them in final fields. inflate
 * creates the row from R.layout.listview_row_select_category before calling bind. A missing view
 * stops binding with an exception that names its ID.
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

public final class ListviewRowSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  private ListviewRowSelectCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull LinearLayout dueDateLeftbox) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.dueDateLeftbox = dueDateLeftbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The row comes back unattached and without a parent, so the caller adds getRoot() where it is
   * needed.
   */
  @NonNull
  public static ListviewRowSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the return value. parent, when given, is used only for
    // layout parameters. The row is added to parent below only if asked, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.listview_row_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowSelectCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The order decides the report: if category_name and due_date_leftbox are both absent,
    // category_name is named because it is checked first.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = (TextView) rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = (LinearLayout) rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      return new ListviewRowSelectCategoryBinding((LinearLayout) rootView, categoryIcon,
          categoryName, dueDateLeftbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
