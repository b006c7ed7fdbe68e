/*
 * Binds R.layout.listview_budget_row_new_child_layout, a LinearLayout-rooted row with an icon,
 * three text views, a nested RecyclerView, an arrow icon, two inner linear layouts and an included
 * progress layout. inflate creates the tree and defers to bind. bind checks every child in a fixed
 * order and wraps the included progress view with LayoutCustomProgressChildBinding, after which
 * the private constructor stores the results. Any missing child stops bind with a
 * NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewBudgetRowNewChildLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final TextView categoryRemaining;

  @NonNull
  public final TextView categoryRemainingLabel;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ImageView ivExpenseArrow;

  @NonNull
  public final LinearLayout layoutCategoryIcon;

  @NonNull
  public final LinearLayout layoutSubCategorySpace;

  /**
   * Same object as the root; bind casts the root instead of looking up an id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  /**
   * Holds the LayoutCustomProgressChildBinding built over the included view, not the raw view.
   */
  @NonNull
  public final LayoutCustomProgressChildBinding monthlyProgressLayout;

  private ListviewBudgetRowNewChildLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryInfo,
      @NonNull TextView categoryRemaining, @NonNull TextView categoryRemainingLabel,
      @NonNull RecyclerView childRecyclerView, @NonNull ImageView ivExpenseArrow,
      @NonNull LinearLayout layoutCategoryIcon, @NonNull LinearLayout layoutSubCategorySpace,
      @NonNull LinearLayout listItemLayout,
      @NonNull LayoutCustomProgressChildBinding monthlyProgressLayout) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.categoryRemaining = categoryRemaining;
    this.categoryRemainingLabel = categoryRemainingLabel;
    this.childRecyclerView = childRecyclerView;
    this.ivExpenseArrow = ivExpenseArrow;
    this.layoutCategoryIcon = layoutCategoryIcon;
    this.layoutSubCategorySpace = layoutSubCategorySpace;
    this.listItemLayout = listItemLayout;
    this.monthlyProgressLayout = monthlyProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBudgetRowNewChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBudgetRowNewChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row itself rather than parent, and parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.listview_budget_row_new_child_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBudgetRowNewChildLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Eight ids are looked up before the progress layout. For example, if category_remaining_label
    // is absent, id is still R.id.category_remaining_label at the break, and that name appears in
    // the message.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      id = R.id.category_remaining;
      TextView categoryRemaining = rootView.findViewById(id);
      if (categoryRemaining == null) {
        break missingId;
      }

      id = R.id.category_remaining_label;
      TextView categoryRemainingLabel = rootView.findViewById(id);
      if (categoryRemainingLabel == null) {
        break missingId;
      }

      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = rootView.findViewById(id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_expense_arrow;
      ImageView ivExpenseArrow = rootView.findViewById(id);
      if (ivExpenseArrow == null) {
        break missingId;
      }

      id = R.id.layout_category_icon;
      LinearLayout layoutCategoryIcon = rootView.findViewById(id);
      if (layoutCategoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_sub_category_space;
      LinearLayout layoutSubCategorySpace = rootView.findViewById(id);
      if (layoutSubCategorySpace == null) {
        break missingId;
      }

      // Cannot fail and leaves id unchanged, since the root itself is used as listItemLayout.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.monthly_progress_layout;
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // Binding the included view is the final step before construction; this row requires no
      // subitem_icon or view child, unlike ListviewBudgetRowNewBinding.
      LayoutCustomProgressChildBinding binding_monthlyProgressLayout = LayoutCustomProgressChildBinding.bind(monthlyProgressLayout);

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ListviewBudgetRowNewChildLayoutBinding((LinearLayout) rootView, categoryIcon,
          categoryInfo, categoryRemaining, categoryRemainingLabel, childRecyclerView,
          ivExpenseArrow, layoutCategoryIcon, layoutSubCategorySpace, listItemLayout,
          binding_monthlyProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
