/*
 * Gives typed references to the header_budget layout's views: two LinearLayouts, two ImageViews
 * and two TextViews under a LinearLayout root. The inflate overloads inflate that layout and pass
 * its root to bind. bind looks up all six ids in the root's subtree and builds the binding through
 * the private constructor, or throws, naming the first id it could not find. Fields are final, so
 * a binding keeps the views it was created with.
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

public final class HeaderBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so bind's lookup throws ClassCastException if the view under
   * date_navigate_before is of any other class; the same holds for dateNavigateNext.
   */
  @NonNull
  public final LinearLayout dateNavigateBefore;

  @NonNull
  public final LinearLayout dateNavigateNext;

  @NonNull
  public final ImageView iconNavigateBefore;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final TextView noLayout;

  @NonNull
  public final TextView tvDateLabel;

  private HeaderBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateNavigateBefore, @NonNull LinearLayout dateNavigateNext,
      @NonNull ImageView iconNavigateBefore, @NonNull ImageView iconNavigateNext,
      @NonNull TextView noLayout, @NonNull TextView tvDateLabel) {
    this.rootView = rootView;
    this.dateNavigateBefore = dateNavigateBefore;
    this.dateNavigateNext = dateNavigateNext;
    this.iconNavigateBefore = iconNavigateBefore;
    this.iconNavigateNext = iconNavigateNext;
    this.noLayout = noLayout;
    this.tvDateLabel = tvDateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root without
    // adding it; the add below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.header_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBudgetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups follow field order; for example, if both no_layout and tvDateLabel are absent, the
      // check for no_layout breaks first and its name appears in the message.
      id = R.id.date_navigate_before;
      LinearLayout dateNavigateBefore = rootView.findViewById(id);
      if (dateNavigateBefore == null) {
        break missingId;
      }

      id = R.id.date_navigate_next;
      LinearLayout dateNavigateNext = rootView.findViewById(id);
      if (dateNavigateNext == null) {
        break missingId;
      }

      id = R.id.icon_navigate_before;
      ImageView iconNavigateBefore = rootView.findViewById(id);
      if (iconNavigateBefore == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.no_layout;
      TextView noLayout = rootView.findViewById(id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new HeaderBudgetBinding((LinearLayout) rootView, dateNavigateBefore, dateNavigateNext,
          iconNavigateBefore, iconNavigateNext, noLayout, tvDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
