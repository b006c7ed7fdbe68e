/*
 * Gives typed, non-null access to the children of the chip_group layout, whose root is a
 * FrameLayout. inflate builds the tree without attaching it during inflation, optionally adds it
 * to parent afterwards, then hands the root to bind. bind finds every required child by id in a
 * fixed order. It either returns a binding holding all of them or throws naming the first id it
 * could not find. Each field is final and set once, so one binding stays tied to the single tree
 * it was made from.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ChipGroupBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button button;

  /**
   * The chips are looked up from the root by their own ids, not through chipGroup, so nothing here
   * checks that they sit inside that group.
   */
  @NonNull
  public final Chip chipOne;

  @NonNull
  public final Chip chipTwo;

  @NonNull
  public final Chip chipThree;

  @NonNull
  public final Chip chipFour;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioButton radioFive;

  @NonNull
  public final TextView footerOne;

  @NonNull
  public final TextView footerTwo;

  /**
   * Only stores references, with no lookup or checks; bind is the sole caller and passes views it
   * has already found to be non-null.
   */
  private ChipGroupBinding(@NonNull FrameLayout root, @NonNull Button button,
      @NonNull Chip chipOne, @NonNull Chip chipTwo, @NonNull Chip chipThree, @NonNull Chip chipFour,
      @NonNull ChipGroup chipGroup, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull ImageView icon, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull RadioButton radioFour, @NonNull RadioButton radioFive,
      @NonNull TextView footerOne, @NonNull TextView footerTwo) {
    this.root = root;
    this.button = button;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.chipFour = chipFour;
    this.chipGroup = chipGroup;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.icon = icon;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.footerOne = footerOne;
    this.footerTwo = footerTwo;
  }

  /**
   * Returns the view bind received, which a caller needs in order to place the tree itself when
   * inflate ran with attachToParent false.
   */
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Creates a new tree on every call; parent is marked nullable but must be non-null when
   * attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to build the root's layout params,
    // yet returns the layout's own root rather than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.chip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; all twenty-two ids must resolve under rootView, and
   * rootView must be a FrameLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ChipGroupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A null result breaks out of this labelled block to the error code below it; the return
    // inside is reached only when every lookup succeeds.
    missingId: {
      id = R.id.apply_button;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; the generic result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException instead of breaking.
      Button button = ViewBindings.findChildViewById(rootView, R.id.apply_button);
      if (button == null) {
        break missingId;
      }

      // Example: if apply_button is found but chipFirst is not, id still holds the chipFirst id
      // when the break runs, so the message names it and no later lookup is tried.
      id = R.id.chipFirst;
      Chip chipOne = ViewBindings.findChildViewById(rootView, R.id.chipFirst);
      if (chipOne == null) {
        break missingId;
      }

      id = R.id.chipSecond;
      Chip chipTwo = ViewBindings.findChildViewById(rootView, R.id.chipSecond);
      if (chipTwo == null) {
        break missingId;
      }

      id = R.id.chipThird;
      Chip chipThree = ViewBindings.findChildViewById(rootView, R.id.chipThird);
      if (chipThree == null) {
        break missingId;
      }

      id = R.id.chipFourth;
      Chip chipFour = ViewBindings.findChildViewById(rootView, R.id.chipFourth);
      if (chipFour == null) {
        break missingId;
      }

      id = R.id.chip_group_2_2;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chip_group_2_2);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.header_subtitle);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_third_2;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_third_2);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.header_title;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_three_2;
      TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three_2);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.footer_label_2;
      TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.footer_label_2);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.section_first_2;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, R.id.section_first_2);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_second_2;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, R.id.section_second_2);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.row_three_5;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, R.id.row_three_5);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.option_due_date_asc;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, R.id.option_due_date_asc);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.option_due_date_desc;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, R.id.option_due_date_desc);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.option_amount_asc;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, R.id.option_amount_asc);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.option_amount_desc;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, R.id.option_amount_desc);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.option_title;
      RadioButton radioFive = ViewBindings.findChildViewById(rootView, R.id.option_title);
      if (radioFive == null) {
        break missingId;
      }

      id = R.id.footer_text_2_2;
      TextView footerOne = ViewBindings.findChildViewById(rootView, R.id.footer_text_2_2);
      if (footerOne == null) {
        break missingId;
      }

      id = R.id.footer_three;
      TextView footerTwo = ViewBindings.findChildViewById(rootView, R.id.footer_three);
      if (footerTwo == null) {
        break missingId;
      }

      // rootView is cast only after all lookups, so a root of the wrong type that contains every
      // id fails here rather than earlier.
      return new ChipGroupBinding((FrameLayout) rootView, button, chipOne, chipTwo, chipThree,
          chipFour, chipGroup, labelOne, labelTwo, icon, labelThree, labelFour, sectionOne,
          sectionTwo, sectionThree, radioGroup, radioOne, radioTwo, radioThree, radioFour,
          radioFive, footerOne, footerTwo);
    }
    // getResourceName turns the numeric id into its package:type/name form; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so after adding it to the layout the next run may
    // report another.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
