/*
 * Binds the ConstraintLayout root of R.layout.input_form to a button, an edit field, a
 * LinearLayout container, two text views and an icon. inflate builds the tree and passes its root
 * to bind. bind looks up each of the six ids in turn and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class InputFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView actionIcon;

  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button submitButton,
      @NonNull EditText inputField, @NonNull LinearLayout formContainer,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.formContainer = formContainer;
    this.labelText = labelText;
    this.hintText = hintText;
    this.actionIcon = actionIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its parent's layout params while still
    // returning the root itself. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.submitButton;
      // Each found view is cast to its expected widget type. A view of another type under the same
      // id throws ClassCastException, not the NullPointerException used for absent ids.
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      // An EditText is needed here, so a plain TextView under inputField fails the cast.
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed. A root that is not a
      // ConstraintLayout but has all the children fails here.
      return new InputFormBinding((ConstraintLayout) rootView, submitButton, inputField, formContainer, labelText, hintText, actionIcon);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
