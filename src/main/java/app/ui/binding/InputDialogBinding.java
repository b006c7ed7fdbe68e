/*
 * Holds typed references to the views of the input_dialog layout: a RelativeLayout root with a
 * confirm button, a divider, a text field and a message label. Both inflate overloads build the
 * view tree and pass it to bind, which fetches each child by ID and either returns a binding with
 * all four set or throws. A layout edited so that one of these IDs is gone therefore fails at bind
 * time rather than producing a half-filled object.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class InputDialogBinding {
  /**
   * Root of the tree given to bind, returned by getRoot so the caller can attach or show the whole
   * dialog tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the dialogAction ID, and missing-view messages report that ID rather than this
   * field name.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView messageText;

  private InputDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button confirmButton,
      @NonNull View divider, @NonNull EditText inputField, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.inputField = inputField;
    this.messageText = messageText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out of the
    // block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialogAction;
      // The local's declared type decides the cast, so a view with this ID but of another class
      // throws ClassCastException here instead of breaking out.
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.dialogAction);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.dialogDivider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dialogInput;
      EditText inputField = ViewBindings.findChildViewById(rootView, R.id.dialogInput);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.dialogMessage);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a RelativeLayout then
      // throws ClassCastException.
      return new InputDialogBinding((RelativeLayout) rootView, confirmButton, divider, inputField,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
