/*
 * Wraps the view tree of the activity_view_category_budget layout: a CoordinatorLayout root
 * holding a FrameLayout and a Toolbar. inflate builds the tree and hands it to bind, and bind can
 * also be called on a tree built elsewhere. bind looks up every required child and throws if one
 * is absent, so a returned object never holds a null view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityViewCategoryBudgetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentViewBudget;

  @NonNull
  public final Toolbar toolbar;

  private ActivityViewCategoryBudgetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentViewBudget, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentViewBudget = fragmentViewBudget;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params, but attaching is
    // always done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_category_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCategoryBudgetBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so when a break leaves this block, id names the
    // first view not found and the code after the block reports it.
    missingId: {
      id = R.id.fragment_view_budget;
      FrameLayout fragmentViewBudget = (FrameLayout) rootView.findViewById(id);
      if (fragmentViewBudget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityViewCategoryBudgetBinding((CoordinatorLayout) rootView, fragmentViewBudget,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
