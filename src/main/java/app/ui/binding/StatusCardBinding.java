/*
 * Wraps an already inflated ConstraintLayout and binds it to three untyped indicator views, three
 * labels and a LinearLayout footer. Only bind is offered: the caller supplies the root view, and
 * bind resolves the seven ids in order. If any id is not found, bind throws a NullPointerException
 * naming the first such id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class StatusCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three indicators are kept as plain View, so any widget type under their ids is accepted.
   */
  @NonNull
  public final View leftIndicator;

  @NonNull
  public final View centerIndicator;

  @NonNull
  public final View rightIndicator;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView centerLabel;

  @NonNull
  public final TextView rightLabel;

  /**
   * Filled from the id statusFooterLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  private StatusCardBinding(@NonNull ConstraintLayout rootView, @NonNull View leftIndicator,
      @NonNull View centerIndicator, @NonNull View rightIndicator, @NonNull TextView leftLabel,
      @NonNull TextView centerLabel, @NonNull TextView rightLabel,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.leftIndicator = leftIndicator;
    this.centerIndicator = centerIndicator;
    this.rightIndicator = rightIndicator;
    this.leftLabel = leftLabel;
    this.centerLabel = centerLabel;
    this.rightLabel = rightLabel;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static StatusCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.leftIndicator;
      // Order matters for the message: with both leftIndicator and rightLabel absent,
      // leftIndicator is the one reported.
      View leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.centerIndicator;
      View centerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (centerIndicator == null) {
        break missingId;
      }

      id = R.id.rightIndicator;
      View rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = R.id.leftLabel;
      // The labels are cast to TextView, so a non-text view under these ids throws
      // ClassCastException.
      TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.centerLabel;
      TextView centerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerLabel == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.statusFooterLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all seven children are
      // found.
      return new StatusCardBinding((ConstraintLayout) rootView, leftIndicator, centerIndicator,
          rightIndicator, leftLabel, centerLabel, rightLabel, footerLayout);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
