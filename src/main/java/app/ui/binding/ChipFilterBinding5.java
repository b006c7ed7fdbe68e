/*
 * Gives typed access to the 27 named views of the chip_filter_5 layout under a FrameLayout root:
 * four chips and their group, four radio buttons and their group, text labels, layouts, an icon
 * and an apply button. inflate creates the tree and passes it to bind, which can also wrap a tree
 * inflated elsewhere. bind resolves every id in a fixed order and builds the holder only after the
 * last lookup succeeds, so a returned instance never has a null view field. A missing id instead
 * raises an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ChipFilterBinding5 {
  /**
   * Kept private; getRoot is the only way to reach it, and it returns it already typed as
   * FrameLayout.
   */
  private final FrameLayout rootView;

  /**
   * The four chips are found by id anywhere below the root. That they sit inside chipGroup comes
   * from the layout, not from anything checked here.
   */
  public final Chip chipOne;

  public final Chip chipTwo;

  public final Chip chipThree;

  public final Chip chipFour;

  public final ChipGroup chipGroup;

  public final LinearLayout topLayout;

  public final RelativeLayout relativeLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView labelText;

  public final LinearLayout bottomLayout;

  /**
   * Filled from the view with id action_button_7, not from an id carrying the field's name.
   */
  public final Button applyButton;

  /**
   * Like the chips, the four radio buttons are located independently of radioGroup, so their
   * grouping depends only on how the layout nests them.
   */
  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RadioButton radioThree;

  public final RadioButton radioFour;

  public final LinearLayout radioLayout;

  public final RadioGroup radioGroup;

  public final TextView footerText;

  public final RelativeLayout footerLayout;

  public final LinearLayout contentLayout;

  public final ImageView iconImage;

  public final TextView detailOne;

  public final TextView detailTwo;

  public final TextView detailThree;

  public final LinearLayout bottomBar;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument list in bind exactly: many neighbouring parameters share a type, so a swap would
   * still compile.
   */
  private ChipFilterBinding5(FrameLayout rootView, Chip chipOne, Chip chipTwo, Chip chipThree,
      Chip chipFour, ChipGroup chipGroup, LinearLayout topLayout, RelativeLayout relativeLayout,
      TextView titleText, TextView subtitleText, TextView valueText, TextView labelText,
      LinearLayout bottomLayout, Button applyButton, RadioButton radioOne, RadioButton radioTwo,
      RadioButton radioThree, RadioButton radioFour, LinearLayout radioLayout,
      RadioGroup radioGroup, TextView footerText, RelativeLayout footerLayout,
      LinearLayout contentLayout, ImageView iconImage, TextView detailOne, TextView detailTwo,
      TextView detailThree, LinearLayout bottomBar) {
    this.rootView = rootView;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.chipFour = chipFour;
    this.chipGroup = chipGroup;
    this.topLayout = topLayout;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.bottomLayout = bottomLayout;
    this.applyButton = applyButton;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioLayout = radioLayout;
    this.radioGroup = radioGroup;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailThree = detailThree;
    this.bottomBar = bottomBar;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ChipFilterBinding5 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false argument lets parent supply layout parameters without attaching, and makes the
    // inflater return the inflated root rather than parent. Attaching is then done by hand, so
    // bind always receives the root. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.chip_filter_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 27 lookups through one shared id variable. Reusing that variable lets the code after
   * the block name the failing id without knowing which lookup broke out.
   */
  public static ChipFilterBinding5 bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chip_one;
      // findChildViewById is generic, so the cast to Chip happens on assignment. A view with this
      // id but a different class raises ClassCastException here, rather than the missing-view
      // exception below.
      Chip chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = R.id.chip_two;
      Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = R.id.chip_three;
      Chip chipThree = ViewBindings.findChildViewById(rootView, id);
      if (chipThree == null) {
        break missingId;
      }

      id = R.id.chip_four;
      Chip chipFour = ViewBindings.findChildViewById(rootView, id);
      if (chipFour == null) {
        break missingId;
      }

      id = R.id.chip_group_2;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout_2;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.title_text_14;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text_3;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.bottom_layout_2;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.radio_three;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.radio_four;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.radio_layout;
      LinearLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.radio_group_2;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.footer_text_4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_layout_12;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout_8;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_image_15;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detail_one;
      TextView detailOne = ViewBindings.findChildViewById(rootView, id);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.detail_two;
      TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTwo == null) {
        break missingId;
      }

      id = R.id.detail_three;
      TextView detailThree = ViewBindings.findChildViewById(rootView, id);
      if (detailThree == null) {
        break missingId;
      }

      // Worked case: if bottom_bar is absent but every other id exists, the 26 earlier lookups all
      // pass. This break is then taken with id still equal to R.id.bottom_bar, and the message
      // names bottom_bar.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout surfaces as
      // ClassCastException only when every child id was found.
      return new ChipFilterBinding5((FrameLayout) rootView, chipOne, chipTwo, chipThree, chipFour,
          chipGroup, topLayout, relativeLayout, titleText, subtitleText, valueText, labelText,
          bottomLayout, applyButton, radioOne, radioTwo, radioThree, radioFour, radioLayout,
          radioGroup, footerText, footerLayout, contentLayout, iconImage, detailOne, detailTwo,
          detailThree, bottomBar);
    }
    // getResourceName returns the full package:type/entry name, so the message ends with id/
    // followed by the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that guard binding must catch that type.
    // It is thrown before any holder exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
