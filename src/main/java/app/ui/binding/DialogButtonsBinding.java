/*
 * Gives callers typed access to the dialog_buttons layout's image, two buttons and two labels, so
 * they need no repeated id lookups. inflate builds the view tree and passes it to bind. bind
 * either returns a binding with every field filled or throws, naming the first id it could not
 * find. The private constructor sets each field once, so a binding never holds a null view.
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

public final class DialogButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView secondLabel;

  /**
   * Only bind calls this, and it passes views it has already checked for null.
   */
  private DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so that its layout params apply to the root; attaching is
    // done separately below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's id. For example,
    // if first_button is absent, the later lookups never run and the message names first_button.
    missingId: {
      id = R.id.action_button_5;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button_2;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // ConstraintLayout raises ClassCastException here rather than the missing-view exception.
      return new DialogButtonsBinding((ConstraintLayout) rootView, imageView, firstButton,
          secondButton, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
