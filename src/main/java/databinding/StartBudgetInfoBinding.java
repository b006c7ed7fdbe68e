/*
 * Gives typed access to the start_budget_info layout's back icon and add button. The inflate
 * overloads create the tree and pass it to bind, which requires both views and builds the binding
 * only when each is found, so neither public field is ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.start_budget_info, the first onboarding budget screen: a back icon and the
 * button that opens the add-budget step.
 */
public final class StartBudgetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button addButton;

  private StartBudgetInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton,
      @NonNull Button addButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartBudgetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartBudgetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root itself; when
    // attachToParent is true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.start_budget_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartBudgetInfoBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.add_button;
      // Reached only when the back icon was found; if both views are missing, the error names
      // back_button, the first lookup.
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new StartBudgetInfoBinding((LinearLayout) rootView, backButton, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
