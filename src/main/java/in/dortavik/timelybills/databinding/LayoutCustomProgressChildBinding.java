/*
 * Binds layout_custom_progress_child the same way LayoutCustomProgressBinding binds its layout.
 * The same four ids, budget_progress_bar, line, tv_expense_info and tvToday, are looked up and
 * kept in final fields, so this layout resource must define all of them. bind throws a
 * NullPointerException naming the first missing id. A returned binding holds all four views, and
 * getRoot gives the LinearLayout root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class LayoutCustomProgressChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar budgetProgressBar;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView tvExpenseInfo;

  @NonNull
  public final TextView tvToday;

  private LayoutCustomProgressChildBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar budgetProgressBar, @NonNull TextView line, @NonNull TextView tvExpenseInfo,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.budgetProgressBar = budgetProgressBar;
    this.line = line;
    this.tvExpenseInfo = tvExpenseInfo;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_progress_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id set to that view's id;
    // later views are not checked.
    missingId: {
      id = R.id.budget_progress_bar;
      ProgressBar budgetProgressBar = rootView.findViewById(id);
      if (budgetProgressBar == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_expense_info;
      TextView tvExpenseInfo = rootView.findViewById(id);
      if (tvExpenseInfo == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LayoutCustomProgressChildBinding((LinearLayout) rootView, budgetProgressBar, line,
          tvExpenseInfo, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is turned into its resource entry name, so the message names the missing view rather
    // than giving a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
