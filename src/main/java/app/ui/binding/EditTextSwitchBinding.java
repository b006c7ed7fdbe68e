/*
 * Wraps the edit_text_switch layout, a LinearLayout root with a text input, an image, labels and a
 * SwitchCompat toggle, in an object with one final field per view. inflate produces an unattached
 * tree, adds it to parent on request and delegates to bind. bind resolves each child by id in
 * declaration order and either builds the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class EditTextSwitchBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Stores the views as given; bind, the only caller, has already checked each for null.
   */
  private EditTextSwitchBinding(@NonNull LinearLayout root, @NonNull EditText input,
      @NonNull ImageView icon, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull SwitchCompat toggle) {
    this.root = root;
    this.input = input;
    this.icon = icon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.toggle = toggle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true parent must be non-null, because addView is called on it; when
   * false, parent only shapes the root's layout params.
   */
  @NonNull
  public static EditTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextSwitchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The return inside this block is reached only after all seven lookups succeed; any null
    // leaves it with id set to that lookup.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, R.id.input);
      if (input == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon_3);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_one_3;
      TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one_3);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.toggle;
      // SwitchCompat is the appcompat class; a view of another type under this id, such as the
      // framework Switch, fails the implicit cast with ClassCastException.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
      if (toggle == null) {
        break missingId;
      }

      return new EditTextSwitchBinding((LinearLayout) rootView, input, icon, labelOne, labelTwo,
          labelThree, labelFour, toggle);
    }
    // Reached only through a break; getResourceName makes the stored id readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
