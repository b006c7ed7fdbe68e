/*
 * Binds a preferences layout rooted in a FrameLayout. Its children are an action button, an icon,
 * ten radio buttons, five radio groups, a toggle switch and a title text. inflate builds
 * R.layout.preferences, attaches it to the parent only when asked and delegates to bind. bind
 * resolves all nineteen children by ID in the order button, icon, options one to ten, groups one
 * to five, switch and title, and throws on the first one absent. The binding only holds
 * references; which option sits in which group is set by the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class PreferencesBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatRadioButton option1;

  /**
   * Declared between option1 and option2 in field order, but the constructor and bind handle it
   * after option9.
   */
  @NonNull
  public final AppCompatRadioButton option10;

  @NonNull
  public final AppCompatRadioButton option2;

  @NonNull
  public final AppCompatRadioButton option3;

  @NonNull
  public final AppCompatRadioButton option4;

  @NonNull
  public final AppCompatRadioButton option5;

  @NonNull
  public final AppCompatRadioButton option6;

  @NonNull
  public final AppCompatRadioButton option7;

  @NonNull
  public final AppCompatRadioButton option8;

  @NonNull
  public final AppCompatRadioButton option9;

  @NonNull
  public final RadioGroup optionGroup1;

  @NonNull
  public final RadioGroup optionGroup2;

  @NonNull
  public final RadioGroup optionGroup3;

  @NonNull
  public final RadioGroup optionGroup4;

  @NonNull
  public final RadioGroup optionGroup5;

  /**
   * Bound from toggle_switch_4.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Bound from footer_text_10.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind. The argument order here must match the call at the
   * end of bind; a mismatch between two same-typed neighbours, such as two options, would compile
   * but swap the fields.
   */
  private PreferencesBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull AppCompatRadioButton option1,
      @NonNull AppCompatRadioButton option2, @NonNull AppCompatRadioButton option3,
      @NonNull AppCompatRadioButton option4, @NonNull AppCompatRadioButton option5,
      @NonNull AppCompatRadioButton option6, @NonNull AppCompatRadioButton option7,
      @NonNull AppCompatRadioButton option8, @NonNull AppCompatRadioButton option9,
      @NonNull AppCompatRadioButton option10, @NonNull RadioGroup optionGroup1,
      @NonNull RadioGroup optionGroup2, @NonNull RadioGroup optionGroup3,
      @NonNull RadioGroup optionGroup4, @NonNull RadioGroup optionGroup5,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.option9 = option9;
    this.option10 = option10;
    this.optionGroup1 = optionGroup1;
    this.optionGroup2 = optionGroup2;
    this.optionGroup3 = optionGroup3;
    this.optionGroup4 = optionGroup4;
    this.optionGroup5 = optionGroup5;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters for the root; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.preferences, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failed one. For example, with
    // option1 to option6 present and option7 missing, the message names option7, and option8
    // onward, the groups, the switch and the title are not searched.
    missingId: {
      // FilterPanelBinding2 reads the same ID for its confirm button. That works because an ID
      // only has to be found within the layout bound here.
      id = R.id.action_button_2;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_image_9;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.option1;
      AppCompatRadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      AppCompatRadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      AppCompatRadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      AppCompatRadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option5;
      AppCompatRadioButton option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option6;
      AppCompatRadioButton option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      id = R.id.option7;
      AppCompatRadioButton option7 = ViewBindings.findChildViewById(rootView, id);
      if (option7 == null) {
        break missingId;
      }

      id = R.id.option8;
      AppCompatRadioButton option8 = ViewBindings.findChildViewById(rootView, id);
      if (option8 == null) {
        break missingId;
      }

      id = R.id.option9;
      AppCompatRadioButton option9 = ViewBindings.findChildViewById(rootView, id);
      if (option9 == null) {
        break missingId;
      }

      id = R.id.option10;
      AppCompatRadioButton option10 = ViewBindings.findChildViewById(rootView, id);
      if (option10 == null) {
        break missingId;
      }

      id = R.id.option_group_1;
      RadioGroup optionGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup1 == null) {
        break missingId;
      }

      id = R.id.option_group_2;
      RadioGroup optionGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup2 == null) {
        break missingId;
      }

      id = R.id.option_group_3;
      RadioGroup optionGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup3 == null) {
        break missingId;
      }

      id = R.id.option_group_4;
      RadioGroup optionGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup4 == null) {
        break missingId;
      }

      id = R.id.option_group_5;
      RadioGroup optionGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup5 == null) {
        break missingId;
      }

      id = R.id.toggle_switch_4;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.footer_text_10;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new PreferencesBinding((FrameLayout) rootView, actionButton, iconImage, option1,
          option2, option3, option4, option5, option6, option7, option8, option9, option10,
          optionGroup1, optionGroup2, optionGroup3, optionGroup4, optionGroup5, toggleSwitch,
          titleText);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
