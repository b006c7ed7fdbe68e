/*
 * Binds the category transaction row from R.layout.listview_row_category_transaction. inflate
 * creates the tree and bind resolves eight children by ID, then keeps them with the LinearLayout
 * root in final fields. Unlike the other rows that expose listItemLayout, this one finds
 * listItemLayout by its own ID instead of reusing the root. Any absent ID stops binding with an
 * exception naming it.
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

public final class ListviewRowCategoryTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * categoryIcon1 comes from R.id.category_icon_1, a separate ID from category_icon, so the two
   * fields refer to two different views.
   */
  @NonNull
  public final ImageView categoryIcon1;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView expenseAmount;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final TextView titleInfo;

  private ListviewRowCategoryTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountSign, @NonNull ImageView categoryIcon,
      @NonNull ImageView categoryIcon1, @NonNull LinearLayout dueDateLeftbox,
      @NonNull TextView expenseAmount, @NonNull LinearLayout listItemLayout,
      @NonNull TextView notesInfo, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.amountSign = amountSign;
    this.categoryIcon = categoryIcon;
    this.categoryIcon1 = categoryIcon1;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.listItemLayout = listItemLayout;
    this.notesInfo = notesInfo;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowCategoryTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and does not attach, so the caller is responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowCategoryTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and addView does that when attachToParent is true.
    // The parent must then be non-null.
    View root = inflater.inflate(R.layout.listview_row_category_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowCategoryTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being sought, so the final throw names the first
    // view in this order that was not found. For example, if notes_info is missing, the first six
    // lookups succeed and id ends as R.id.notes_info.
    missingId: {
      id = R.id.amount_sign;
      TextView amountSign = rootView.findViewById(id);
      if (amountSign == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_icon_1;
      ImageView categoryIcon1 = rootView.findViewById(id);
      if (categoryIcon1 == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.expense_amount;
      TextView expenseAmount = rootView.findViewById(id);
      if (expenseAmount == null) {
        break missingId;
      }

      // listItemLayout comes from R.id.listItemLayout rather than the root. findViewById also
      // checks the root itself, so if the root carries that ID, this field and getRoot are the
      // same view; otherwise it is a descendant.
      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups succeed. A root of
      // another class throws ClassCastException instead of returning a binding.
      return new ListviewRowCategoryTransactionBinding((LinearLayout) rootView, amountSign,
          categoryIcon, categoryIcon1, dueDateLeftbox, expenseAmount, listItemLayout, notesInfo,
          titleInfo);
    }
    // Reached only by a break, with id holding the missing view's ID. The thrown
    // NullPointerException carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
