/*
 * Gives callers typed access to the two buttons, the image and the two text views of the dialog_2
 * layout. inflate builds the tree from R.layout.dialog_2, attaches it to the parent only when
 * asked, then hands it to bind. bind finds each required child by id and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it wraps the views in one
 * instance whose getRoot returns the ConstraintLayout at the top.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class DialogBinding2 {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final ConstraintLayout rootLayout;

  private DialogBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button cancelButton,
      @NonNull ImageView logoImage, @NonNull Button confirmButton, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.logoImage = logoImage;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // adding the view to it. The addView below does the attaching, and only on request.
    View root = inflater.inflate(R.layout.dialog_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // id is reassigned before every search, so a break leaves it holding the id of the first child
    // that was not found, for the error message below.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      // The ImageView kept as logoImage is the one found under R.id.action_button_5; titleText
      // further down comes from R.id.txt_tip.
      id = R.id.action_button_5;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.action_button_5);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.confirm_button_2;
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button_2);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_18;
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text_18);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.txt_tip);
      if (titleText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogBinding2((ConstraintLayout) rootView, cancelButton, logoImage, confirmButton,
          messageText, titleText);
    }
    // For example, if only subtitle_text_18 is absent, id still equals R.id.subtitle_text_18, and
    // the message ends with that id's full resource name in package:type/entry form.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
