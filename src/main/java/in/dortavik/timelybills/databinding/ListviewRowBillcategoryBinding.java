/*
 * Binds the bill category row that carries action buttons, inflated from
 * R.layout.listview_row_billcategory. bind resolves six children by ID: an icon, a name text, a
 * box layout and three ImageButtons. It keeps them with the LinearLayout root in final fields.
 * Lookups run in alphabetical order, and the first missing ID ends binding with an exception.
 * Callers reach each button directly through its field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowBillcategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  /**
   * deleteBtn, editBtn and hideBtn are ImageButton, which is a subclass of ImageView. The matching
   * IDs in the layout must be ImageButtons or subclasses of it.
   */
  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton hideBtn;

  private ListviewRowBillcategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull ImageButton deleteBtn, @NonNull LinearLayout dueDateLeftbox,
      @NonNull ImageButton editBtn, @NonNull ImageButton hideBtn) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.deleteBtn = deleteBtn;
    this.dueDateLeftbox = dueDateLeftbox;
    this.editBtn = editBtn;
    this.hideBtn = hideBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowBillcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and does not attach, so it is for a caller that adds the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowBillcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView runs only when attachToParent is true. In that case
    // parent cannot be null.
    View root = inflater.inflate(R.layout.listview_row_billcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowBillcategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Updating id before each search lets the single exit path below report which of the six IDs
    // was absent. For example, if hideBtn is missing, the message names R.id.hideBtn after the
    // first five lookups succeed.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageButton editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.hideBtn;
      ImageButton hideBtn = rootView.findViewById(id);
      if (hideBtn == null) {
        break missingId;
      }

      // All six fields are non-null at this point, which upholds the @NonNull annotations. The
      // root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListviewRowBillcategoryBinding((LinearLayout) rootView, categoryIcon, categoryName,
          deleteBtn, dueDateLeftbox, editBtn, hideBtn);
    }
    // This path runs only after a break, never after a successful return. It always throws, so
    // bind either returns a full binding or fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
