/*
 * Wraps the expense list header layout and hands callers typed references to its category, daily
 * and monthly-type label and selector views. Callers either call inflate, which inflates
 * R.layout.listview_header_expense and then passes the result to bind, or call bind on a view they
 * already hold. bind looks up all nine child views once, and the private constructor stores them
 * in final fields, so an instance never holds a null view and needs no further lookups. If any of
 * the nine ids is absent, bind throws instead of returning a partial binding.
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

public final class ListviewHeaderExpenseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given root to LinearLayout, so a
   * layout whose root element is another class fails there with ClassCastException.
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
  public final TextView dailyLabel;

  @NonNull
  public final LinearLayout dailyLayout;

  @NonNull
  public final LinearLayout dailyLayoutSelector;

  @NonNull
  public final TextView monthlyLabel;

  @NonNull
  public final LinearLayout monthlyTypeLayout;

  @NonNull
  public final LinearLayout monthlyTypeSelector;

  private ListviewHeaderExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryLabel, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout categoryLayoutSelector, @NonNull TextView dailyLabel,
      @NonNull LinearLayout dailyLayout, @NonNull LinearLayout dailyLayoutSelector,
      @NonNull TextView monthlyLabel, @NonNull LinearLayout monthlyTypeLayout,
      @NonNull LinearLayout monthlyTypeSelector) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.categoryLayout = categoryLayout;
    this.categoryLayoutSelector = categoryLayoutSelector;
    this.dailyLabel = dailyLabel;
    this.dailyLayout = dailyLayout;
    this.dailyLayoutSelector = dailyLayoutSelector;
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
  public static ListviewHeaderExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params from and the
    // root's layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the call
    // returns the header root itself rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.listview_header_expense, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched for with findViewById under rootView in a fixed order, and the first null
   * result ends the search. Assigning the result to a typed local also throws ClassCastException
   * if the view found under that id has an incompatible class.
   */
  @NonNull
  public static ListviewHeaderExpenseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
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

      id = R.id.daily_label;
      TextView dailyLabel = rootView.findViewById(id);
      if (dailyLabel == null) {
        break missingId;
      }

      id = R.id.daily_layout;
      LinearLayout dailyLayout = rootView.findViewById(id);
      if (dailyLayout == null) {
        break missingId;
      }

      id = R.id.daily_layout_selector;
      LinearLayout dailyLayoutSelector = rootView.findViewById(id);
      if (dailyLayoutSelector == null) {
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

      // Reached only when all nine lookups returned a view.
      return new ListviewHeaderExpenseBinding((LinearLayout) rootView, categoryLabel,
          categoryLayout, categoryLayoutSelector, dailyLabel, dailyLayout, dailyLayoutSelector,
          monthlyLabel, monthlyTypeLayout, monthlyTypeSelector);
    }
    // Example: if category_label and category_layout are found but category_layout_selector is
    // not, id still holds R.id.category_layout_selector here. getResourceName turns it into the
    // full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
