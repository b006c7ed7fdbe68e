/*
 * Binds the form layout, whose root is a FrameLayout, to five typed child views: a button, an
 * input field, an icon and two text views. inflate builds the tree and delegates to bind. bind
 * fetches each child in order and throws on the first one missing, so every returned instance has
 * all five fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FormBinding {
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after checking each view for null. The argument order matches bind's
   * lookup order.
   */
  private FormBinding(@NonNull final FrameLayout rootView, @NonNull final Button submitButton,
      @NonNull final EditText inputField, @NonNull final ImageView icon,
      @NonNull final TextView title, @NonNull final TextView message) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.icon = icon;
    this.title = title;
    this.message = message;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached, with parent used only for layout params, then attaches only on request.
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Labelled block: a failed lookup breaks out with id still set to the view just searched.
    // Example: if submitButton and inputField resolve but the icon does not, id is
    // R.id.icon_view_5, and the thrown message names that resource.
    missingId: {
      final Button submitButton;
      id = R.id.action_button_2;
      submitButton = (Button) ViewBindings.findChildViewById(rootView, R.id.action_button_2);
      if (submitButton == null) {
        break missingId;
      }
      final EditText inputField;
      id = R.id.input_field_2;
      inputField = (EditText) ViewBindings.findChildViewById(rootView, R.id.input_field_2);
      if (inputField == null) {
        break missingId;
      }
      final ImageView icon;
      id = R.id.icon_view_5;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view_5);
      if (icon == null) {
        break missingId;
      }
      final TextView title;
      id = R.id.subtitle_text_18;
      title = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text_18);
      if (title == null) {
        break missingId;
      }
      final TextView message;
      id = R.id.footer_text_8;
      message = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_8);
      if (message == null) {
        break missingId;
      }
      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FormBinding((FrameLayout) rootView, submitButton, inputField, icon, title, message);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
