/*
 * Holds typed references to the views of the frame_button layout under its FrameLayout root: a
 * button, a title, an input field, images and labels. inflate creates the tree without attaching
 * it during inflation, optionally adds it to parent, and passes the root to bind. bind checks each
 * required id in order and either returns a populated binding or throws with the name of the first
 * missing view.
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

/**
 * Made only by bind, directly or via inflate; each instance holds twelve children plus the root of
 * one frame_button tree.
 */
public final class FrameButtonBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  /**
   * Plain assignment with no checks; the argument order must match the call at the end of bind,
   * since several parameters share a type and a swap would still compile.
   */
  private FrameButtonBinding(@NonNull FrameLayout root, @NonNull Button button,
      @NonNull TextView title, @NonNull EditText input, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.input = input;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }

  /**
   * Returns the exact view given to bind, for a caller to attach when inflate was not asked to.
   */
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root instead of parent, which bind casts to
    // FrameLayout, while parent still provides layout params; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.frame_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree containing the twelve ids; rootView must be a FrameLayout or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.action_button_2;
      // findChildViewById returns null when no descendant has this id, which leads to the break; a
      // view of another class under the id throws ClassCastException on assignment instead.
      Button button = ViewBindings.findChildViewById(rootView, R.id.action_button_2);
      if (button == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title_2);
      if (title == null) {
        break missingId;
      }

      id = R.id.input_2;
      EditText input = ViewBindings.findChildViewById(rootView, R.id.input_2);
      if (input == null) {
        break missingId;
      }

      id = R.id.icon_one_2;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, R.id.icon_one_2);
      if (iconOne == null) {
        break missingId;
      }

      // Example: if the four lookups before it pass but icon_view_5 is absent, id holds
      // icon_view_5 at the break and the remaining seven are skipped.
      id = R.id.icon_view_5;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, R.id.icon_view_5);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three_2;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, R.id.icon_three_2);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.label_one_5;
      TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one_5);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two_4;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two_4);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three_5;
      TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three_5);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four_3;
      TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four_3);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.label_five);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.footer_text_8;
      TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.footer_text_8);
      if (labelSix == null) {
        break missingId;
      }

      return new FrameButtonBinding((FrameLayout) rootView, button, title, input, iconOne, iconTwo,
          iconThree, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
    }
    // getResourceName gives the id in package:type/name form; it throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
