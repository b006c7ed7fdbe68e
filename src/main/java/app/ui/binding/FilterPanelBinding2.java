/*
 * Binds a filter panel layout into one object of final fields. Its LinearLayout root holds a
 * confirm button, four images, four rows, a radio group with two radio buttons, a switch and two
 * labels. inflate builds R.layout.filter_panel_2, adds it to the parent only when asked, then
 * passes it to bind. bind resolves all fifteen children by ID in a fixed order and throws on the
 * first one absent. Callers keep the returned binding and reach the views through its fields and
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FilterPanelBinding2 {
  @NonNull
  public final RadioGroup choiceGroup;

  @NonNull
  public final Button confirmButton;

  /**
   * Bound from icon_view_5, unlike the other three images, whose IDs are image_one, image_two and
   * image_three.
   */
  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView labelOne;

  /**
   * Bound from footer_text_8.
   */
  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   * The parameter order differs from the field order, so a new view must be added both here and at
   * the call in bind.
   */
  private FilterPanelBinding2(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull RadioGroup choiceGroup,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView labelOne, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.choiceGroup = choiceGroup;
    this.toggleSwitch = toggleSwitch;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static FilterPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters for the
    // root from the parent without adding it. The addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.filter_panel_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required child missing from the inflated layout makes bind throw, so inflate throws as
    // well.
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break fires it names the view that failed. For
    // example, if the first four lookups succeed but icon_view_5 is absent, the message names
    // icon_view_5 and the remaining ten IDs are never searched.
    missingId: {
      id = R.id.action_button_2;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.icon_view_5;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.row_one_3;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two_3;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three_2;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.radio_one_2;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two_2;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.choice_group;
      RadioGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }

      id = R.id.toggle_switch_3;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.label_one_8;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.footer_text_8;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all
      // fifteen children were found.
      return new FilterPanelBinding2((LinearLayout) rootView, confirmButton, imageOne, imageTwo,
          imageThree, imageFour, rowOne, rowTwo, rowThree, rowFour, radioOne, radioTwo, choiceGroup,
          toggleSwitch, labelOne, labelTwo);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
