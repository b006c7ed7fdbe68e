/*
 * Gives typed access to the views of the income list header, which has three label and selector
 * groups: category, monthly and transactions. inflate builds the view tree from
 * R.layout.listview_header_income without attaching it during inflation, optionally adds it to the
 * parent, and then hands it to bind. bind resolves the nine child views in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. The views are
 * captured once and kept in final fields, and the only way to create an instance is through bind.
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

public final class ListviewHeaderIncomeBinding implements ViewBinding {
  /**
   * Root of the inflated header. bind requires it to be a LinearLayout and casts to that type when
   * it builds the instance.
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
  public final LinearLayout monthlyLayout;

  @NonNull
  public final LinearLayout monthlyLayoutSelector;

  @NonNull
  public final TextView transactionsLabel;

  @NonNull
  public final LinearLayout transactionsLayout;

  @NonNull
  public final LinearLayout transactionsLayoutSelector;

  /**
   * Private, so bind is the only caller; every field is therefore non-null by the time an instance
   * escapes.
   */
  private ListviewHeaderIncomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryLabel, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout categoryLayoutSelector, @NonNull TextView monthlyLabel,
      @NonNull LinearLayout monthlyLayout, @NonNull LinearLayout monthlyLayoutSelector,
      @NonNull TextView transactionsLabel, @NonNull LinearLayout transactionsLayout,
      @NonNull LinearLayout transactionsLayoutSelector) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.categoryLayout = categoryLayout;
    this.categoryLayoutSelector = categoryLayoutSelector;
    this.monthlyLabel = monthlyLabel;
    this.monthlyLayout = monthlyLayout;
    this.monthlyLayoutSelector = monthlyLayoutSelector;
    this.transactionsLabel = transactionsLabel;
    this.transactionsLayout = transactionsLayout;
    this.transactionsLayoutSelector = transactionsLayoutSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent, when present, is used only to create matching layout
    // params for the root. The inflater's return value is the header root, which bind needs.
    View root = inflater.inflate(R.layout.listview_header_income, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderIncomeBinding bind(@NonNull View rootView) {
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

      id = R.id.monthly_label;
      TextView monthlyLabel = rootView.findViewById(id);
      if (monthlyLabel == null) {
        break missingId;
      }

      id = R.id.monthly_layout;
      LinearLayout monthlyLayout = rootView.findViewById(id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.monthly_layout_selector;
      LinearLayout monthlyLayoutSelector = rootView.findViewById(id);
      if (monthlyLayoutSelector == null) {
        break missingId;
      }

      id = R.id.transactions_label;
      TextView transactionsLabel = rootView.findViewById(id);
      if (transactionsLabel == null) {
        break missingId;
      }

      id = R.id.transactions_layout;
      LinearLayout transactionsLayout = rootView.findViewById(id);
      if (transactionsLayout == null) {
        break missingId;
      }

      id = R.id.transactions_layout_selector;
      LinearLayout transactionsLayoutSelector = rootView.findViewById(id);
      if (transactionsLayoutSelector == null) {
        break missingId;
      }

      // All nine lookups succeeded. If rootView is not a LinearLayout, the cast here throws
      // ClassCastException.
      return new ListviewHeaderIncomeBinding((LinearLayout) rootView, categoryLabel, categoryLayout,
          categoryLayoutSelector, monthlyLabel, monthlyLayout, monthlyLayoutSelector,
          transactionsLabel, transactionsLayout, transactionsLayoutSelector);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName expands it
    // to its package:type/entry form, and it throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
