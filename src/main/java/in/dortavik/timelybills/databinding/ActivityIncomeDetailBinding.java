/*
 * Holds the activity_income_detail layout's LinearLayout root and its FrameLayout with id
 * fragment_income_detail_container. Both inflate overloads inflate without attaching, optionally
 * add the view to a parent, and then delegate to bind. bind is the single place the FrameLayout is
 * resolved and the only source of instances.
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

public final class ActivityIncomeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentIncomeDetailContainer;

  private ActivityIncomeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentIncomeDetailContainer) {
    this.rootView = rootView;
    this.fragmentIncomeDetailContainer = fragmentIncomeDetailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching layout params. Attachment is left to the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_income_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_income_detail_container;
      // The only required child. If it is absent the block breaks with id still set to
      // fragment_income_detail_container, which the message then names.
      FrameLayout fragmentIncomeDetailContainer = rootView.findViewById(id);
      if (fragmentIncomeDetailContainer == null) {
        break missingId;
      }

      // A non-LinearLayout root fails here with ClassCastException, after the lookup has
      // succeeded.
      return new ActivityIncomeDetailBinding((LinearLayout) rootView, fragmentIncomeDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
