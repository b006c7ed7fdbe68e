/*
 * Holds typed references to the activity_expense_list layout: an app bar, a toolbar, a floating
 * action button and a fragment container, under a CoordinatorLayout root. inflate builds the tree
 * and passes it to bind. bind checks the four child IDs in a fixed order and throws on the first
 * one missing, reporting only that one.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class ActivityExpenseListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The binding attaches no click listener. The button does nothing until a caller sets one.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentExpensesList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityExpenseListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout fragmentExpensesList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fab = fab;
    this.fragmentExpensesList = fragmentExpensesList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is added to it before bind, so a
   * failed bind leaves the tree attached.
   */
  @NonNull
  public static ActivityExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id holds the ID of the latest lookup, so it names the view that was not found. If both fab
    // and toolbar were missing, the message would name fab, because it is checked first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_expenses_list;
      FrameLayout fragmentExpensesList = rootView.findViewById(id);
      if (fragmentExpensesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a CoordinatorLayout throws
      // ClassCastException after every child lookup has succeeded.
      return new ActivityExpenseListBinding((CoordinatorLayout) rootView, appbar, fab,
          fragmentExpensesList, toolbar);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
