/*
 * Binds the goal layout, whose only required view is its root. Callers inflate or bind as with the
 * other bindings, and contentViewBudget is the root itself, so no id lookups happen.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentViewGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentViewBudget;

  private FragmentViewGoalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentViewBudget) {
    this.rootView = rootView;
    this.contentViewBudget = contentViewBudget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs no id lookups, so the explicit null check is the only guard before the casts below.
   */
  @NonNull
  public static FragmentViewGoalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
    LinearLayout contentViewBudget = (LinearLayout) rootView;

    return new FragmentViewGoalBinding((LinearLayout) rootView, contentViewBudget);
  }
}
