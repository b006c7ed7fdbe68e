/*
 * Binds the custom progress layout: inflate loads layout_custom_progress, and bind looks up its
 * progress bar and three text views by id and keeps them in final fields. A missing view stops
 * bind with a NullPointerException naming that id, so a returned binding holds all four views. The
 * layout root must be a LinearLayout, which getRoot returns.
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

public final class LayoutCustomProgressBinding implements ViewBinding {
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

  private LayoutCustomProgressBinding(@NonNull LinearLayout rootView,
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
  public static LayoutCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout params from that
    // parent; the addView below attaches only on request, and a null parent with attachToParent
    // true throws.
    View root = inflater.inflate(R.layout.layout_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out with id holding that view's id, which the lines after the block
    // resolve to a resource name for the message.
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

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new LayoutCustomProgressBinding((LinearLayout) rootView, budgetProgressBar, line,
          tvExpenseInfo, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
