/*
 * Binds an existing LinearLayout bar with a positive and a negative button, found by id in that
 * order. There is no inflate or getRoot, so callers bind a view they already hold and use the two
 * button fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  private TwoButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button positiveButton,
      @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  /**
   * If the positive button is absent, the exception names positive_button and the negative button
   * is not searched.
   */
  @NonNull
  public static TwoButtonBarBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // Both buttons were found by now; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new TwoButtonBarBinding((LinearLayout) rootView, positiveButton, negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
