/*
 * Gives typed access to eight text views, a button and a linear layout in the text_action layout,
 * under a FrameLayout root. inflate creates the tree and defers to bind. bind resolves ten ids in
 * a fixed order and returns a holder only when none is missing; otherwise it throws an exception
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TextActionBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final Button actionButton;

  public final LinearLayout actionLayout;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  private TextActionBinding(FrameLayout rootView, TextView textOne, TextView textTwo,
      TextView textThree, TextView textFour, TextView textFive, Button actionButton,
      LinearLayout actionLayout, TextView textSix, TextView textSeven, TextView textEight) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.actionButton = actionButton;
    this.actionLayout = actionLayout;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than parent, which bind requires.
    // parent still provides layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.text_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextActionBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // textOne is filled from title_text_2, not from an id named after the field.
      id = R.id.title_text_2;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // actionLayout comes from footer_layout_7 and must be a LinearLayout.
      id = R.id.footer_layout_7;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // textSix comes from caption_one, unlike the text_ ids used by its neighbours.
      id = R.id.caption_one;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      return new TextActionBinding((FrameLayout) rootView, textOne, textTwo, textThree, textFour,
          textFive, actionButton, actionLayout, textSix, textSeven, textEight);
    }
    // Example: with both caption_one and text_eight absent, the search stops at caption_one, so
    // only that name appears in the message. text_eight is reported only once caption_one is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
