/*
 * Binds R.layout.listview_budget_row_new, a LinearLayout-rooted row holding text views, icons, a
 * nested RecyclerView, inner linear layouts and an included progress layout. bind resolves each
 * child by id and passes the included progress view to LayoutCustomProgressBinding.bind. Only then
 * does it call the private constructor, so either every field is set or no instance exists.
 * inflate routes through bind, and bind can also be used on a view that is already inflated. The
 * first missing child makes bind throw a NullPointerException naming its id.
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

public final class ListviewBudgetRowNewBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as listItemLayout, since bind uses the same root object
   * for both.
   */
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
   * Filled by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  /**
   * Holds the object that LayoutCustomProgressBinding.bind returned for the included view, not the
   * view itself.
   */
  @NonNull
  public final LayoutCustomProgressBinding monthlyProgressLayout;

  @NonNull
  public final ImageView subitemIcon;

  /**
   * Child with id R.id.view, kept as a plain View; bind only checks that it exists.
   */
  @NonNull
  public final View view;

  private ListviewBudgetRowNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryInfo,
      @NonNull TextView categoryRemaining, @NonNull TextView categoryRemainingLabel,
      @NonNull RecyclerView childRecyclerView, @NonNull ImageView ivExpenseArrow,
      @NonNull LinearLayout layoutCategoryIcon, @NonNull LinearLayout layoutSubCategorySpace,
      @NonNull LinearLayout listItemLayout, @NonNull LayoutCustomProgressBinding monthlyProgressLayout,
      @NonNull ImageView subitemIcon, @NonNull View view) {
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
    this.subitemIcon = subitemIcon;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBudgetRowNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBudgetRowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the return value; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.listview_budget_row_new, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBudgetRowNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Ids are tried in the order below, and the first absent one stops the block, so only that id
    // appears in the exception.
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

      // There is no lookup and no id update here, because the row's own root serves as
      // listItemLayout; this step cannot fail, and a later failure reports the next id assigned.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.monthly_progress_layout;
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before subitem_icon and view are
      // checked; if either of those is missing, this nested binding is dropped when the exception
      // is thrown.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

      id = R.id.subitem_icon;
      ImageView subitemIcon = rootView.findViewById(id);
      if (subitemIcon == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ListviewBudgetRowNewBinding((LinearLayout) rootView, categoryIcon, categoryInfo,
          categoryRemaining, categoryRemainingLabel, childRecyclerView, ivExpenseArrow,
          layoutCategoryIcon, layoutSubCategorySpace, listItemLayout, binding_monthlyProgressLayout,
          subitemIcon, view);
    }
    // Reached only by a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
