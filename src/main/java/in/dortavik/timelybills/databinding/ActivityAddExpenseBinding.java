/*
 * Wraps the add-expense layout and exposes its root and its one required container as typed
 * fields. Both inflate overloads build the view tree and pass it to bind. bind either returns a
 * binding with every field set or throws, so a caller never holds a binding with a missing view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityAddExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentAddExpenseContainer;

  @NonNull
  public final LinearLayout linearLayoutTop;

  private ActivityAddExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentAddExpenseContainer,
      @NonNull LinearLayout linearLayoutTop) {
    this.rootView = rootView;
    this.fragmentAddExpenseContainer = fragmentAddExpenseContainer;
    this.linearLayoutTop = linearLayoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached. With a null parent the inflater has no
    // container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attach is always false
    // here. Attaching is done by hand below, so bind always receives the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddExpenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_add_expense_container;
      FrameLayout fragmentAddExpenseContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentAddExpenseContainer == null) {
        break missingId;
      }

      // The root itself is reused as linearLayoutTop, so that field and getRoot() return the same
      // view.
      LinearLayout linearLayoutTop = (LinearLayout) rootView;

      return new ActivityAddExpenseBinding((LinearLayout) rootView, fragmentAddExpenseContainer,
          linearLayoutTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
