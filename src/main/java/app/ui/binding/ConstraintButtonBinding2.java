/*
 * Gives typed access to a button and two text views of the constraint_button_2 layout, whose root
 * is a ConstraintLayout. inflate creates the tree and defers to bind. bind resolves the three ids
 * in order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ConstraintButtonBinding2 {
  private final ConstraintLayout rootView;

  public final Button button;

  public final TextView textOne;

  public final TextView textTwo;

  private ConstraintButtonBinding2(ConstraintLayout rootView, Button button, TextView textOne,
      TextView textTwo) {
    this.rootView = rootView;
    this.button = button;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintButtonBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.constraint_button_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConstraintButtonBinding2 bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_button_5;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Field names do not follow the ids: button comes from action_button_5, textOne from
      // footnote_text and textTwo from txt_tip. The root is cast to ConstraintLayout only after
      // all three lookups succeed.
      return new ConstraintButtonBinding2((ConstraintLayout) rootView, button, textOne, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
