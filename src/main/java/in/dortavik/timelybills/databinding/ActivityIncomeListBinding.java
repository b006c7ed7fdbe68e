/*
 * Binds activity_income_list: a CoordinatorLayout root holding a FloatingActionButton (fab), a
 * FrameLayout (fragment_income_list) and an AndroidX Toolbar (toolbar). bind looks these up in
 * that order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException that names the first absent id. inflate only creates the tree, optionally
 * attaches it, and delegates to bind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class ActivityIncomeListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentIncomeList;

  /**
   * This is the AndroidX appcompat Toolbar, which is not a subclass of the framework
   * android.widget.Toolbar, so a framework Toolbar under id toolbar fails the implicit cast in
   * bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityIncomeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentIncomeList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.fragmentIncomeList = fragmentIncomeList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CoordinatorLayout root. A null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_income_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup across the labeled block. With fab present but
    // fragment_income_list and toolbar both absent, the break happens at the second lookup and the
    // message names fragment_income_list.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_income_list;
      FrameLayout fragmentIncomeList = rootView.findViewById(id);
      if (fragmentIncomeList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a wrong root type shows up as
      // ClassCastException and never as the missing-view message.
      return new ActivityIncomeListBinding((CoordinatorLayout) rootView, fab, fragmentIncomeList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
