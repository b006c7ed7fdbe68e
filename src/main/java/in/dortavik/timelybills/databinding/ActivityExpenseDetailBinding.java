/*
 * Holds a typed reference to the single fragment container in the activity_expense_detail layout,
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which checks that one
 * ID and throws a NullPointerException naming it if it is absent.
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

public final class ActivityExpenseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only locates this container. Anything placed inside it has to be added by the
   * caller.
   */
  @NonNull
  public final FrameLayout fragmentExpenseDetailContainer;

  private ActivityExpenseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentExpenseDetailContainer) {
    this.rootView = rootView;
    this.fragmentExpenseDetailContainer = fragmentExpenseDetailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is added before bind, so it stays
   * attached if bind throws.
   */
  @NonNull
  public static ActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fragment_expense_detail_container;
      FrameLayout fragmentExpenseDetailContainer = rootView.findViewById(id);
      if (fragmentExpenseDetailContainer == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup. A root of another type whose container is
      // present therefore throws ClassCastException, not NullPointerException.
      return new ActivityExpenseDetailBinding((LinearLayout) rootView,
          fragmentExpenseDetailContainer);
    }
    // getResourceName turns the ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
