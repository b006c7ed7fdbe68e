/*
 * Binds the settings_panel layout, a RelativeLayout root with forty-nine required children: one
 * button, fourteen image views, a frame layout, two chip groups, two text fields, two plain views,
 * thirteen labels, a linear layout, ten row layouts, a seek bar and two switches. inflate builds
 * the tree and hands it to bind, which looks each child up by ID in a fixed order, throws at the
 * first absent one, and otherwise passes all of them positionally to the private constructor.
 * Every instance therefore has all fields non-null, and the root is reached through getRoot.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names here differ from the layout IDs and missing-view messages report the ID, so this
   * mapping links an error to a field: iconImage comes from actionIcon.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Bound from the actionLayout ID.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Bound from the actionPrimary ID.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Bound from the badgeIcon ID.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ChipGroup chipGroupPrimary;

  @NonNull
  public final ChipGroup chipGroupSecondary;

  /**
   * Bound from fieldSearch, while nameInput below comes from fieldText.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final EditText nameInput;

  /**
   * dividerTop is bound from lineGlobal and dividerBottom from lineLocal.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * icon1 through icon12 are bound from prefIcon1 through prefIcon12, index for index.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final ImageView icon10;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final ImageView icon12;

  /**
   * label1 through label9 map to prefText1 through prefText9; label10 to label13 come from the
   * unnumbered txt IDs further down.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  /**
   * Bound from the radiosPrimary ID.
   */
  @NonNull
  public final LinearLayout contentLayout1;

  /**
   * layoutRow1 through layoutRow10 map to row1 through row10, index for index.
   */
  @NonNull
  public final RelativeLayout layoutRow1;

  @NonNull
  public final RelativeLayout layoutRow2;

  @NonNull
  public final RelativeLayout layoutRow3;

  @NonNull
  public final RelativeLayout layoutRow4;

  @NonNull
  public final RelativeLayout layoutRow5;

  @NonNull
  public final RelativeLayout layoutRow6;

  @NonNull
  public final RelativeLayout layoutRow7;

  @NonNull
  public final RelativeLayout layoutRow8;

  @NonNull
  public final RelativeLayout layoutRow9;

  @NonNull
  public final RelativeLayout layoutRow10;

  /**
   * Bound from the seekBarSize ID.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SwitchCompat switchPrimary;

  @NonNull
  public final SwitchCompat switchSecondary;

  /**
   * label10, label11, label12 and label13 are bound from txtDigit, txtFont, txtLabel and txtTitle,
   * in that order.
   */
  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  /**
   * Takes all fifty views positionally, in the same order as the fields and the lookups in bind;
   * many neighbouring parameters share a type, so swapping two ImageView or TextView arguments at
   * the call in bind still compiles and silently binds the wrong views.
   */
  private SettingsPanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull FrameLayout frameContainer, @NonNull Button actionButton,
      @NonNull ImageView badgeImage, @NonNull ChipGroup chipGroupPrimary,
      @NonNull ChipGroup chipGroupSecondary, @NonNull EditText searchInput,
      @NonNull EditText nameInput, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull ImageView icon6,
      @NonNull ImageView icon7, @NonNull ImageView icon8, @NonNull ImageView icon9,
      @NonNull ImageView icon10, @NonNull ImageView icon11, @NonNull ImageView icon12,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull LinearLayout contentLayout1, @NonNull RelativeLayout layoutRow1,
      @NonNull RelativeLayout layoutRow2, @NonNull RelativeLayout layoutRow3,
      @NonNull RelativeLayout layoutRow4, @NonNull RelativeLayout layoutRow5,
      @NonNull RelativeLayout layoutRow6, @NonNull RelativeLayout layoutRow7,
      @NonNull RelativeLayout layoutRow8, @NonNull RelativeLayout layoutRow9,
      @NonNull RelativeLayout layoutRow10, @NonNull AppCompatSeekBar seekBar,
      @NonNull SwitchCompat switchPrimary, @NonNull SwitchCompat switchSecondary,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
      @NonNull TextView label13) {
    // Plain assignments with no checks, since bind has already rejected every null before calling.
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.chipGroupPrimary = chipGroupPrimary;
    this.chipGroupSecondary = chipGroupSecondary;
    this.searchInput = searchInput;
    this.nameInput = nameInput;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.icon10 = icon10;
    this.icon11 = icon11;
    this.icon12 = icon12;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.contentLayout1 = contentLayout1;
    this.layoutRow1 = layoutRow1;
    this.layoutRow2 = layoutRow2;
    this.layoutRow3 = layoutRow3;
    this.layoutRow4 = layoutRow4;
    this.layoutRow5 = layoutRow5;
    this.layoutRow6 = layoutRow6;
    this.layoutRow7 = layoutRow7;
    this.layoutRow8 = layoutRow8;
    this.layoutRow9 = layoutRow9;
    this.layoutRow10 = layoutRow10;
    this.seekBar = seekBar;
    this.switchPrimary = switchPrimary;
    this.switchSecondary = switchSecondary;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root here; attachment is a
    // separate step below.
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    // addView runs on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out of the
    // block and is reported by its resource name.
    int id;
    // id is reassigned before each lookup so that at any break it names exactly the lookup that
    // failed; a lookup added without its own id assignment would report the ID before it.
    missingId: {
      id = R.id.actionIcon;
      // The local's declared type decides the cast, so a view with this ID but of another class
      // throws ClassCastException instead of breaking out.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.actionIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.actionPrimary;
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionPrimary);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, R.id.badgeIcon);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.chipGroupPrimary;
      // ChipGroup comes from the Material Components library, so the view at this ID must be that
      // class or a subclass to pass the cast.
      ChipGroup chipGroupPrimary = ViewBindings.findChildViewById(rootView, R.id.chipGroupPrimary);
      if (chipGroupPrimary == null) {
        break missingId;
      }

      id = R.id.chipGroupSecondary;
      ChipGroup chipGroupSecondary = ViewBindings.findChildViewById(rootView, R.id.chipGroupSecondary);
      if (chipGroupSecondary == null) {
        break missingId;
      }

      id = R.id.fieldSearch;
      EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.fieldSearch);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.fieldText;
      EditText nameInput = ViewBindings.findChildViewById(rootView, R.id.fieldText);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.lineGlobal;
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.lineGlobal);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.lineLocal;
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.lineLocal);
      if (dividerBottom == null) {
        break missingId;
      }

      // Example: if prefIcon7 is absent, the ten lookups above and prefIcon1 to prefIcon6 succeed,
      // id is then set to prefIcon7, the break skips the remaining thirty-two lookups, and the
      // exception names prefIcon7.
      id = R.id.prefIcon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, R.id.prefIcon1);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.prefIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, R.id.prefIcon2);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.prefIcon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, R.id.prefIcon3);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.prefIcon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, R.id.prefIcon4);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.prefIcon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, R.id.prefIcon5);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.prefIcon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, R.id.prefIcon6);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.prefIcon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, R.id.prefIcon7);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.prefIcon8;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, R.id.prefIcon8);
      if (icon8 == null) {
        break missingId;
      }

      id = R.id.prefIcon9;
      ImageView icon9 = ViewBindings.findChildViewById(rootView, R.id.prefIcon9);
      if (icon9 == null) {
        break missingId;
      }

      id = R.id.prefIcon10;
      ImageView icon10 = ViewBindings.findChildViewById(rootView, R.id.prefIcon10);
      if (icon10 == null) {
        break missingId;
      }

      id = R.id.prefIcon11;
      ImageView icon11 = ViewBindings.findChildViewById(rootView, R.id.prefIcon11);
      if (icon11 == null) {
        break missingId;
      }

      id = R.id.prefIcon12;
      ImageView icon12 = ViewBindings.findChildViewById(rootView, R.id.prefIcon12);
      if (icon12 == null) {
        break missingId;
      }

      id = R.id.prefText1;
      // The prefText lookups start only after all twelve prefIcon lookups succeed, so an absent
      // prefText ID is reported only once no icon ID is missing.
      TextView label1 = ViewBindings.findChildViewById(rootView, R.id.prefText1);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.prefText2;
      TextView label2 = ViewBindings.findChildViewById(rootView, R.id.prefText2);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.prefText3;
      TextView label3 = ViewBindings.findChildViewById(rootView, R.id.prefText3);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.prefText4;
      TextView label4 = ViewBindings.findChildViewById(rootView, R.id.prefText4);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.prefText5;
      TextView label5 = ViewBindings.findChildViewById(rootView, R.id.prefText5);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.prefText6;
      TextView label6 = ViewBindings.findChildViewById(rootView, R.id.prefText6);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.prefText7;
      TextView label7 = ViewBindings.findChildViewById(rootView, R.id.prefText7);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.prefText8;
      TextView label8 = ViewBindings.findChildViewById(rootView, R.id.prefText8);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.prefText9;
      TextView label9 = ViewBindings.findChildViewById(rootView, R.id.prefText9);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.radiosPrimary;
      LinearLayout contentLayout1 = ViewBindings.findChildViewById(rootView, R.id.radiosPrimary);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = R.id.row1;
      // The row layouts are checked after radiosPrimary, so a layout missing both radiosPrimary
      // and a row reports radiosPrimary.
      RelativeLayout layoutRow1 = ViewBindings.findChildViewById(rootView, R.id.row1);
      if (layoutRow1 == null) {
        break missingId;
      }

      id = R.id.row2;
      RelativeLayout layoutRow2 = ViewBindings.findChildViewById(rootView, R.id.row2);
      if (layoutRow2 == null) {
        break missingId;
      }

      id = R.id.row3;
      RelativeLayout layoutRow3 = ViewBindings.findChildViewById(rootView, R.id.row3);
      if (layoutRow3 == null) {
        break missingId;
      }

      id = R.id.row4;
      RelativeLayout layoutRow4 = ViewBindings.findChildViewById(rootView, R.id.row4);
      if (layoutRow4 == null) {
        break missingId;
      }

      id = R.id.row5;
      RelativeLayout layoutRow5 = ViewBindings.findChildViewById(rootView, R.id.row5);
      if (layoutRow5 == null) {
        break missingId;
      }

      id = R.id.row6;
      RelativeLayout layoutRow6 = ViewBindings.findChildViewById(rootView, R.id.row6);
      if (layoutRow6 == null) {
        break missingId;
      }

      id = R.id.row7;
      RelativeLayout layoutRow7 = ViewBindings.findChildViewById(rootView, R.id.row7);
      if (layoutRow7 == null) {
        break missingId;
      }

      id = R.id.row8;
      RelativeLayout layoutRow8 = ViewBindings.findChildViewById(rootView, R.id.row8);
      if (layoutRow8 == null) {
        break missingId;
      }

      id = R.id.row9;
      RelativeLayout layoutRow9 = ViewBindings.findChildViewById(rootView, R.id.row9);
      if (layoutRow9 == null) {
        break missingId;
      }

      id = R.id.row10;
      RelativeLayout layoutRow10 = ViewBindings.findChildViewById(rootView, R.id.row10);
      if (layoutRow10 == null) {
        break missingId;
      }

      id = R.id.seekBarSize;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBarSize);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.switchPrimary;
      SwitchCompat switchPrimary = ViewBindings.findChildViewById(rootView, R.id.switchPrimary);
      if (switchPrimary == null) {
        break missingId;
      }

      id = R.id.switchSecondary;
      SwitchCompat switchSecondary = ViewBindings.findChildViewById(rootView, R.id.switchSecondary);
      if (switchSecondary == null) {
        break missingId;
      }

      id = R.id.txtDigit;
      // The last four lookups fill label10 to label13; they run after the switches, so a missing
      // switch is reported before any missing txt ID.
      TextView label10 = ViewBindings.findChildViewById(rootView, R.id.txtDigit);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.txtFont;
      TextView label11 = ViewBindings.findChildViewById(rootView, R.id.txtFont);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView label12 = ViewBindings.findChildViewById(rootView, R.id.txtLabel);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView label13 = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
      if (label13 == null) {
        break missingId;
      }

      // The cast of rootView happens only after all forty-nine lookups succeed, so a tree with a
      // missing child reports that ID even if its root is not a RelativeLayout.
      return new SettingsPanelBinding((RelativeLayout) rootView, iconImage, frameContainer,
          actionButton, badgeImage, chipGroupPrimary, chipGroupSecondary, searchInput, nameInput,
          dividerTop, dividerBottom, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9,
          icon10, icon11, icon12, label1, label2, label3, label4, label5, label6, label7, label8,
          label9, contentLayout1, layoutRow1, layoutRow2, layoutRow3, layoutRow4, layoutRow5,
          layoutRow6, layoutRow7, layoutRow8, layoutRow9, layoutRow10, seekBar, switchPrimary,
          switchSecondary, label10, label11, label12, label13);
    }
    // getResourceName gives the full name in package:type/entry form, so the message carries the
    // layout ID, such as a row or prefText name, not the Java field name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
