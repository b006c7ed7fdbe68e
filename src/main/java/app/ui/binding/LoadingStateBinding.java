/*
 * Holds typed references to the views of the loading_state layout: two spinners, a status area,
 * six text views and one included section. inflate creates the tree and passes its root to bind.
 * bind takes bottomRow from the root itself, looks up the other children in order, and wraps the
 * included view in its own binding. The first missing id aborts with a named exception.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class LoadingStateBinding {
  /**
   * Assigned from the root view in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final IconLabelBinding includedState;

  @NonNull
  public final TextView hintText;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ProgressBar spinnerLeft;

  @NonNull
  public final ProgressBar spinnerRight;

  /**
   * Called only from bind. Six TextView parameters and two ProgressBar parameters sit next to each
   * other, so bind must pass them in this order or they land in the wrong fields without a compile
   * error.
   */
  private LoadingStateBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout contentRow, @NonNull final LinearLayout bottomRow,
      @NonNull final ProgressBar spinnerLeft, @NonNull final ProgressBar spinnerRight,
      @NonNull final RelativeLayout statusLayout, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView captionText,
      @NonNull final TextView hintText, @NonNull final TextView valueText,
      @NonNull final TextView footerText, @NonNull final IconLabelBinding includedState) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.bottomRow = bottomRow;
    this.spinnerLeft = spinnerLeft;
    this.spinnerRight = spinnerRight;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.includedState = includedState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A lookup that finds nothing breaks to the throw below, with id naming that view. For
    // example, a missing spinnerRight is reported even when statusLayout is also absent.
    missingId: {
      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own row comes from a direct
      // cast. This cast runs after the contentRow lookup but before the rest, so a
      // non-LinearLayout root throws ClassCastException before later missing views are checked.
      LinearLayout bottomRow = (LinearLayout) rootView;

      id = R.id.spinnerLeft;
      ProgressBar spinnerLeft = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLeft == null) {
        break missingId;
      }

      id = R.id.spinnerRight;
      ProgressBar spinnerRight = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRight == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // Several text ids carry a loading prefix that the field names lack, such as
      // loadingTitleText for titleText. Failure messages use the id names.
      id = R.id.loadingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loadingSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.loadingHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.loadingValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.loadingFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.includedState;
      View includedState = ViewBindings.findChildViewById(rootView, id);
      if (includedState == null) {
        break missingId;
      }
      // Wraps the included section in its own holder. Any exception from that bind passes straight
      // out of this method.
      IconLabelBinding binding_includedState = IconLabelBinding.bind(includedState);

      // rootView is cast a second time here. The cast already succeeded for bottomRow, so both
      // fields point to the same view.
      return new LoadingStateBinding((LinearLayout) rootView, contentRow, bottomRow, spinnerLeft,
          spinnerRight, statusLayout, titleText, subtitleText, captionText, hintText, valueText,
          footerText, binding_includedState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual attachment after inflating with false keeps the returned view as the layout root.
    // Passing true for attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.loading_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
