/*
 * Gives typed access to the views of the button_divider layout, whose root must be a LinearLayout.
 * inflate builds the tree and hands it to bind, and bind can also take a tree inflated elsewhere.
 * bind finds button, divider_4 and text_8 in that order and returns a holder only when all three
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ButtonDividerBinding {
  private final LinearLayout rootLayout;

  public final Button button;

  public final View divider;

  public final TextView text;

  private ButtonDividerBinding(LinearLayout rootLayout, Button button, View divider, TextView text) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.divider = divider;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ButtonDividerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of parent, while parent still
    // supplies layout parameters. The root is attached by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonDividerBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_8;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonDividerBinding((LinearLayout) rootView, button, divider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
