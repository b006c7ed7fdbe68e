/*
 * Binds R.layout.listview_category_expense_row, a LinearLayout-rooted row with amount, sign,
 * category and percentage text views, an icon, a progress bar, a nested RecyclerView and two
 * linear layouts. inflate creates the tree and calls bind. bind resolves all nine children by id
 * in a fixed order before the private constructor stores them, so a returned instance has every
 * field set. The first missing child ends bind with a NullPointerException that names it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewCategoryExpenseRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ProgressBar contentProgressBar;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  /**
   * Found by id in bind rather than taken from the root, so the layout must give some view this
   * id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView percentageInfo;

  private ListviewCategoryExpenseRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfo, @NonNull TextView amountSign, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryInfo, @NonNull RecyclerView childRecyclerView,
      @NonNull ProgressBar contentProgressBar, @NonNull LinearLayout dueDateLeftbox,
      @NonNull LinearLayout listItemLayout, @NonNull TextView percentageInfo) {
    // The private constructor is the only place fields are set, and bind calls it only after all
    // nine checks pass.
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountSign = amountSign;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.childRecyclerView = childRecyclerView;
    this.contentProgressBar = contentProgressBar;
    this.dueDateLeftbox = dueDateLeftbox;
    this.listItemLayout = listItemLayout;
    this.percentageInfo = percentageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewCategoryExpenseRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCategoryExpenseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the row itself; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.listview_category_expense_row, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewCategoryExpenseRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first absent id. For example, if both amount_sign and percentage_info
    // are missing, the break at amount_sign leaves id equal to R.id.amount_sign, so that name is
    // reported.
    missingId: {
      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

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

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = rootView.findViewById(id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentProgressBar;
      ProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so this succeeds if the root carries
      // this id.
      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.percentage_info;
      TextView percentageInfo = rootView.findViewById(id);
      if (percentageInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ListviewCategoryExpenseRowBinding((LinearLayout) rootView, amountInfo, amountSign,
          categoryIcon, categoryInfo, childRecyclerView, contentProgressBar, dueDateLeftbox,
          listItemLayout, percentageInfo);
    }
    // Reached only after a break, so id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
