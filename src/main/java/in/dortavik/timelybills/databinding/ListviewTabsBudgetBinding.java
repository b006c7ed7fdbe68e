/*
 * Binds the listview_tabs_budget layout to a holder of two label TextViews and four LinearLayouts
 * found by id, plus the root LinearLayout. None of the public fields is the root itself; each one
 * comes from a lookup. inflate builds the tree, and bind checks each view in turn and throws at
 * the first absent id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewTabsBudgetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this exact instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout categoryLayoutSelector;

  @NonNull
  public final TextView monthlyLabel;

  @NonNull
  public final LinearLayout monthlyTypeLayout;

  @NonNull
  public final LinearLayout monthlyTypeSelector;

  /**
   * Private; bind is its only caller and has already checked every argument for null.
   */
  private ListviewTabsBudgetBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryLabel,
      @NonNull LinearLayout categoryLayout, @NonNull LinearLayout categoryLayoutSelector,
      @NonNull TextView monthlyLabel, @NonNull LinearLayout monthlyTypeLayout,
      @NonNull LinearLayout monthlyTypeSelector) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.categoryLayout = categoryLayout;
    this.categoryLayoutSelector = categoryLayoutSelector;
    this.monthlyLabel = monthlyLabel;
    this.monthlyTypeLayout = monthlyTypeLayout;
    this.monthlyTypeSelector = monthlyTypeSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTabsBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTabsBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.listview_tabs_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTabsBudgetBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block; the constructor call at its end runs
    // only when all six views were found.
    missingId: {
      id = R.id.category_label;
      TextView categoryLabel = rootView.findViewById(id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_layout_selector;
      LinearLayout categoryLayoutSelector = rootView.findViewById(id);
      if (categoryLayoutSelector == null) {
        break missingId;
      }

      id = R.id.monthly_label;
      TextView monthlyLabel = rootView.findViewById(id);
      if (monthlyLabel == null) {
        break missingId;
      }

      id = R.id.monthly_type_layout;
      LinearLayout monthlyTypeLayout = rootView.findViewById(id);
      if (monthlyTypeLayout == null) {
        break missingId;
      }

      id = R.id.monthly_type_selector;
      LinearLayout monthlyTypeSelector = rootView.findViewById(id);
      if (monthlyTypeSelector == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout,
      // even though every lookup succeeded.
      return new ListviewTabsBudgetBinding((LinearLayout) rootView, categoryLabel, categoryLayout,
          categoryLayoutSelector, monthlyLabel, monthlyTypeLayout, monthlyTypeSelector);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
