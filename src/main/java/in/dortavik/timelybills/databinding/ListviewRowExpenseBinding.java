/*
 * Holds typed references to the child views of one inflated listview_row_expense layout, whose
 * root is a LinearLayout. Instances are created only by bind, either directly or through one of
 * the two inflate overloads, which inflate the layout first. bind runs eleven child lookups in a
 * fixed order, reuses the root as listItemLayout, and either returns a fully populated binding or
 * throws naming the first id it could not find. Callers then work on the category, attachment,
 * recurring and user views through the public final fields, which never change after construction.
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

public final class ListviewRowExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView expenseAmount;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final ImageView recurringIcon;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userInitialsBox;

  @NonNull
  public final TextView userInitialsInfo;

  @NonNull
  public final LinearLayout userRow;

  /**
   * Private, so every instance comes from bind and each of the thirteen fields refers to a view
   * that was found or to the root itself.
   */
  private ListviewRowExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachmentIcon, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView expenseAmount,
      @NonNull LinearLayout listItemLayout, @NonNull TextView notesInfo,
      @NonNull ImageView recurringIcon, @NonNull TextView titleInfo, @NonNull ImageView userIcon,
      @NonNull LinearLayout userInitialsBox, @NonNull TextView userInitialsInfo,
      @NonNull LinearLayout userRow) {
    this.rootView = rootView;
    this.attachmentIcon = attachmentIcon;
    this.categoryIcon = categoryIcon;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.listItemLayout = listItemLayout;
    this.notesInfo = notesInfo;
    this.recurringIcon = recurringIcon;
    this.titleInfo = titleInfo;
    this.userIcon = userIcon;
    this.userInitialsBox = userInitialsBox;
    this.userInitialsInfo = userInitialsInfo;
    this.userRow = userRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment gives the root no container to derive its layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row view and not the parent. The parent
    // is used only for layout params, and attaching it, if requested, is done by addView below.
    View root = inflater.inflate(R.layout.listview_row_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowExpenseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null result at any step breaks out of this labeled block, skips the constructor, and
    // leaves id holding the id that failed.
    missingId: {
      id = R.id.attachment_icon;
      ImageView attachmentIcon = rootView.findViewById(id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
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

      // The root view doubles as listItemLayout without any lookup, so there is no null check here
      // and id keeps the previous value.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.recurring_icon;
      ImageView recurringIcon = rootView.findViewById(id);
      if (recurringIcon == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // Order matters for reporting: if user_icon is missing, the lookups from attachment_icon
      // through title_info have already succeeded, the throw names user_icon, and the
      // user_initials and user_row lookups never run.
      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_initials_box;
      LinearLayout userInitialsBox = rootView.findViewById(id);
      if (userInitialsBox == null) {
        break missingId;
      }

      id = R.id.user_initials_info;
      TextView userInitialsInfo = rootView.findViewById(id);
      if (userInitialsInfo == null) {
        break missingId;
      }

      id = R.id.user_row;
      LinearLayout userRow = rootView.findViewById(id);
      if (userRow == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other type fails here
      // with ClassCastException rather than the missing-view message.
      return new ListviewRowExpenseBinding((LinearLayout) rootView, attachmentIcon, categoryIcon,
          dueDateLeftbox, expenseAmount, listItemLayout, notesInfo, recurringIcon, titleInfo,
          userIcon, userInitialsBox, userInitialsInfo, userRow);
    }
    // getResourceName converts the numeric id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
