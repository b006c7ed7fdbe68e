/*
 * Wraps a view tree built from R.layout.form_screen and holds typed references to its 33 required
 * children: buttons, text inputs, icons, rows, panels, a switch and text labels. inflate creates
 * the tree and hands it to bind, and bind may also be given an existing tree. bind resolves each
 * child by id in the order it is written and stops at the first miss, turning it into a
 * NullPointerException that carries the resource name. Because every field is final and checked
 * for null before the private constructor runs, holders of an instance can use any field without
 * further checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FormScreenBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view with id submit_button_2.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Holds the view with id header_layout_8.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final AutoCompleteTextView suggestionInput;

  /**
   * Holds the view with id image_two; iconTwo to iconFive come from icon_start_2, icon_one_3,
   * icon_view_5 and icon_five_2 in turn, so the id is the only reliable guide to which icon is
   * which.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final LinearLayout rowOne;

  /**
   * Holds row_two_2; a different view with id row_two_9 goes to settingsPanel, not here.
   */
  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  /**
   * Holds the view with id section_layout_2.
   */
  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final TextView valueOne;

  /**
   * Holds the view with id label_hint, not a value_ id like its neighbours.
   */
  @NonNull
  public final TextView valueTwo;

  /**
   * Holds the view with id footer_layout_5.
   */
  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Holds the view with id content_frame_2.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final SwitchCompat settingsSwitch;

  /**
   * Holds the view with id row_two_9, read as a RelativeLayout, while rowTwo is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout settingsPanel;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  /**
   * Holds the view with id footer_text_8.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view with id title_text_43.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Parameter order must match the argument list in bind. Several parameters share a type, such as
   * the eight ImageView ones, so two swapped arguments would still compile and would put views in
   * the wrong fields.
   */
  private FormScreenBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull EditText inputOne, @NonNull EditText inputTwo,
      @NonNull AutoCompleteTextView suggestionInput, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven,
      @NonNull ImageView iconEight, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull RelativeLayout sectionLayout,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull LinearLayout footerLayout,
      @NonNull FrameLayout frameContent, @NonNull RelativeLayout panelOne,
      @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
      @NonNull SwitchCompat settingsSwitch, @NonNull RelativeLayout settingsPanel,
      @NonNull TextView valueThree, @NonNull TextView valueFour, @NonNull TextView valueFive,
      @NonNull TextView valueSix, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.suggestionInput = suggestionInput;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.sectionLayout = sectionLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.footerLayout = footerLayout;
    this.frameContent = frameContent;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.settingsSwitch = settingsSwitch;
    this.settingsPanel = settingsPanel;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it, so the single addView below is the only attach.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both entry points share the same checks, because inflate ends by calling bind.
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves the id
    // of the missing view for the message below.
    missingId: {
      id = R.id.submit_button_2;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header_layout_8;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.input_one;
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.input_two;
      EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      // The lookup's result is assigned to AutoCompleteTextView, so a plain EditText under
      // suggestion_input throws ClassCastException here and not a missing-view error.
      id = R.id.suggestion_input;
      AutoCompleteTextView suggestionInput = ViewBindings.findChildViewById(rootView, id);
      if (suggestionInput == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_start_2;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_one_3;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_view_5;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five_2;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_six;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.icon_seven;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = R.id.icon_eight;
      ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = R.id.row_one_4;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two_2;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three_3;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.section_layout_2;
      RelativeLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.label_hint;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.footer_layout_5;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.content_frame_2;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.panel_one;
      RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panel_two;
      RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.panel_three;
      RelativeLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      // Only the required type is checked here; a switch of another class under settings_switch
      // fails on the assignment's cast.
      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.row_two_9;
      RelativeLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.value_six;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.footer_text_8;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text_43;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor needs the root as a FrameLayout; any other root type throws
      // ClassCastException even after all 33 lookups have succeeded.
      return new FormScreenBinding((FrameLayout) rootView, actionButton, headerLayout, bodyLayout,
          inputOne, inputTwo, suggestionInput, iconOne, iconTwo, iconThree, iconFour, iconFive,
          iconSix, iconSeven, iconEight, rowOne, rowTwo, rowThree, sectionLayout, valueOne,
          valueTwo, footerLayout, frameContent, panelOne, panelTwo, panelThree, settingsSwitch,
          settingsPanel, valueThree, valueFour, valueFive, valueSix, subtitleText, titleText);
    }
    // Reached only by a break. If input_two and value_six are both absent, input_two is checked
    // first, so the message names input_two and value_six is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
