/*
 * Binds refund_category_selection to typed fields and, as a ViewBinding, exposes its LinearLayout
 * root through getRoot. inflate builds the tree detached, adds it to the parent only on request,
 * then calls bind. bind checks the close icon, then the confirm button, then the cancel button
 * before constructing the binding. The first absent child aborts with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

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
 * Binding for R.layout.refund_category_selection, the refund question sheet: a close icon and
 * the confirm (refund) and cancel buttons.
 */
public final class RefundCategorySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private RefundCategorySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull Button confirmButton,
      @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundCategorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundCategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund_category_selection, parent, false);
    // With attachToParent true and a null parent, this throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundCategorySelectionBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed; a root of another type then throws
      // ClassCastException, not the missing-view error.
      return new RefundCategorySelectionBinding((LinearLayout) rootView, closeButton, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
