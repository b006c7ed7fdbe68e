/*
 * Gives typed access to the 25 named views of the form_settings layout beneath its LinearLayout
 * root. These include a header with a save button, an image and name, two edit fields, a switch,
 * icons, seven row layouts, a divider, a spinner and several value labels. inflate creates the
 * tree and passes it to bind, and bind also accepts a tree inflated elsewhere. bind resolves each
 * id in a fixed order and returns a holder only after all 25 are found, so every public field of a
 * returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FormSettingsBinding {
  /**
   * Private and exposed only through getRoot, already typed as LinearLayout.
   */
  private final LinearLayout rootLayout;

  public final LinearLayout headerLayout;

  public final Button saveButton;

  /**
   * Filled from the view with id category_icon_view rather than an id matching the field name.
   */
  public final ImageView avatarImage;

  public final TextView nameText;

  public final EditText firstEdit;

  public final EditText secondEdit;

  /**
   * Typed as the AppCompat SwitchCompat. The view with id toggle_switch must be that class or a
   * subclass, or the lookup fails with ClassCastException.
   */
  public final SwitchCompat toggleSwitch;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  /**
   * Each of the seven row fields is a separate lookup by id; nothing here checks how the rows are
   * nested or ordered within the layout.
   */
  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final TextView titleText;

  /**
   * Typed only as View, so any widget class under divider_5 is accepted, and callers get no
   * widget-specific methods from it.
   */
  public final View divider;

  public final LinearLayout rowFour;

  public final LinearLayout rowFive;

  public final LinearLayout rowSix;

  public final LinearLayout rowSeven;

  public final ImageView arrowImage;

  public final TextView labelText;

  public final Spinner spinner;

  public final TextView valueOne;

  public final TextView valueTwo;

  public final TextView valueThree;

  public final TextView valueFour;

  /**
   * Private, so bind is the sole caller. Many adjacent parameters share a type, so a reordering
   * here that is not mirrored in bind would compile and silently swap views.
   */
  private FormSettingsBinding(LinearLayout rootLayout, LinearLayout headerLayout, Button saveButton,
      ImageView avatarImage, TextView nameText, EditText firstEdit, EditText secondEdit,
      SwitchCompat toggleSwitch, ImageView iconOne, ImageView iconTwo, LinearLayout rowOne,
      LinearLayout rowTwo, LinearLayout rowThree, TextView titleText, View divider,
      LinearLayout rowFour, LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven,
      ImageView arrowImage, TextView labelText, Spinner spinner, TextView valueOne,
      TextView valueTwo, TextView valueThree, TextView valueFour) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.toggleSwitch = toggleSwitch;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.titleText = titleText;
    this.divider = divider;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.spinner = spinner;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static FormSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself, with layout parameters taken from parent.
    // Attaching afterwards by hand keeps that return value, which bind needs. A null parent works
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.form_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All 25 lookups share one id variable. Each step updates it before searching, so at the break
   * it still holds the id whose search came back null.
   */
  public static FormSettingsBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_layout_3;
      // The lookup searches among rootView's descendants, and its generic result is cast on
      // assignment. A view of the wrong class under this id throws ClassCastException instead of
      // the missing-view exception.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.save_button_2;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.category_icon_view;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text_2;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.first_edit;
      EditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = R.id.second_edit;
      EditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.icon_one_4;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two_2;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.row_one_5;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two_4;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.title_text_27;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.row_four_2;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.row_five_2;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.row_six_2;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.row_seven;
      LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.label_text_4;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.spinner_2;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.value_one_3;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value_three_2;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      // Worked case: if value_four_2 is the only absent id, 24 lookups pass first. id still equals
      // R.id.value_four_2 at this break, and the exception names that entry.
      id = R.id.value_four_2;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every lookup succeeds.
      return new FormSettingsBinding((LinearLayout) rootView, headerLayout, saveButton, avatarImage,
          nameText, firstEdit, secondEdit, toggleSwitch, iconOne, iconTwo, rowOne, rowTwo, rowThree,
          titleText, divider, rowFour, rowFive, rowSix, rowSeven, arrowImage, labelText, spinner,
          valueOne, valueTwo, valueThree, valueFour);
    }
    // Turns the numeric id into its resource name, so the message reads as package:id/entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
