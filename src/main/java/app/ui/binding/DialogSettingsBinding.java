/*
 * Wraps a view tree built from R.layout.dialog_settings and keeps direct references to its ten
 * required child views, so callers reach them without repeated id lookups. inflate builds the tree
 * and passes it to bind, and bind can also be called on its own for a tree the caller already
 * holds. bind checks the children in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that id. An instance therefore exists only when every
 * field is non-null, and the private constructor sets each final field once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class DialogSettingsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView labelOne;

  /**
   * Holds the view with id icon_one_3.
   */
  @NonNull
  public final ImageView iconOne;

  /**
   * Holds the view with id icon_view_5.
   */
  @NonNull
  public final ImageView iconThree;

  /**
   * Holds the view with id header_title; bind assigns it to an ImageView, so a view of another
   * type under that id throws ClassCastException.
   */
  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * Holds the view with id footer_text_8.
   */
  @NonNull
  public final TextView titleText;

  private DialogSettingsBinding(@NonNull FrameLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView labelOne, @NonNull ImageView iconOne, @NonNull ImageView iconThree,
      @NonNull ImageView iconTwo, @NonNull FrameLayout contentFrame,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView labelThree,
      @NonNull TextView labelTwo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.labelOne = labelOne;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.contentFrame = contentFrame;
    this.toggleSwitch = toggleSwitch;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view to it; the add happens below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that failed;
    // falling off the end of the block never happens, because the block ends in a return.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.icon_one_3;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_view_5;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.header_title;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.content_frame_2;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toggle_switch_2;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.label_three_4;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_two_5;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.footer_text_8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DialogSettingsBinding((FrameLayout) rootView, confirmButton, labelOne, iconOne,
          iconThree, iconTwo, contentFrame, toggleSwitch, labelThree, labelTwo, titleText);
    }
    // Reached only through a break. For example, if label_one and icon_view_5 are both absent, the
    // label_one check breaks first, so the message names label_one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
