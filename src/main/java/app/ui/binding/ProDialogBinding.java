/*
 * Binds the pro_dialog layout to typed fields for a close icon, two texts and three buttons.
 * inflate builds the view tree detached, adds it to a parent only on request, then passes it to
 * bind. bind finds the six children by id in a fixed order and only then calls the private
 * constructor. A missing child ends binding with a NullPointerException carrying that view's
 * resource name, so every field of a returned binding is non-null. The class does not implement
 * ViewBinding, so it cannot be passed where that interface is expected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Typed handle on the views of the Pro plan needed dialog (pro_dialog): title, message, the
 * contact, subscribe and refresh buttons and the close icon.
 */
public final class ProDialogBinding {
  /**
   * Reached only through getRoot; the six public fields are views found under it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final Button contactButton;

  private ProDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull Button dismissButton,
      @NonNull Button upgradeButton, @NonNull Button contactButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.dismissButton = dismissButton;
    this.upgradeButton = upgradeButton;
    this.contactButton = contactButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attaching is wanted, so this call returns the dialog's own
    // root and not the parent. The explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.pro_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order closeButton, titleText, messageText, dismissButton, upgradeButton,
    // contactButton decides which id is reported when several are missing; only the first is
    // named.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.contactButton;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ProDialogBinding((LinearLayout) rootView, closeButton, titleText, messageText,
          dismissButton, upgradeButton, contactButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
