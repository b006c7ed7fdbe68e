/*
 * Inflates the chip_filter_2 layout and gathers its required child views into final fields, so
 * callers reach them without repeated lookups; these include chip groups, a seek bar, ten option
 * rows and many text labels. inflate builds the hierarchy detached, attaches it to parent itself
 * when asked and passes its root to bind. bind looks up every id in a fixed order, stopping at the
 * first absent one and throwing NullPointerException with that id's resource name. Only when all
 * are found does it cast the root to RelativeLayout and call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * The constructor is private and all fields are final, so each instance comes from bind, which
 * checks every view for null first. Its references never change after construction.
 */
public final class ChipFilterBinding {
  @NonNull
  public final Button applyButton;

  /**
   * closeImage is filled from the view with id badge, not from an id matching the field name.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ChipGroup primaryChipGroup;

  @NonNull
  public final ChipGroup secondaryChipGroup;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The four fields typed as plain View accept any widget under their ids. The typed fields
   * instead need the view at that id to be of the declared class or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final ImageView iconLeft;

  /**
   * iconRight is filled from the view with id key_icon.
   */
  @NonNull
  public final ImageView iconRight;

  /**
   * optionRow1 to optionRow10 come from option_row_1 to option_row_10 with matching numbers, and
   * each must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout optionRow1;

  @NonNull
  public final RelativeLayout optionRow2;

  @NonNull
  public final RelativeLayout optionRow3;

  @NonNull
  public final RelativeLayout optionRow4;

  @NonNull
  public final RelativeLayout optionRow5;

  @NonNull
  public final RelativeLayout optionRow6;

  @NonNull
  public final RelativeLayout optionRow7;

  @NonNull
  public final RelativeLayout optionRow8;

  @NonNull
  public final RelativeLayout optionRow9;

  @NonNull
  public final RelativeLayout optionRow10;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  /**
   * detailText1 to detailText5 map to detail_text_1 to detail_text_5 by number.
   */
  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText2;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText4;

  @NonNull
  public final TextView detailText5;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * footerLayout is a RelativeLayout, while sectionLayout and bottomLayout are LinearLayouts;
   * changing a container's class in the layout means changing its type here too.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Read from the view with id seek_bar, which must be an AppCompatSeekBar or a subclass.
   */
  @NonNull
  public final AppCompatSeekBar rangeSeekBar;

  /**
   * statLabel1 to statLabel9 map to stat_label_1 to stat_label_9 by number.
   */
  @NonNull
  public final TextView statLabel1;

  @NonNull
  public final TextView statLabel2;

  @NonNull
  public final TextView statLabel3;

  @NonNull
  public final TextView statLabel4;

  @NonNull
  public final TextView statLabel5;

  @NonNull
  public final TextView statLabel6;

  @NonNull
  public final TextView statLabel7;

  @NonNull
  public final TextView statLabel8;

  @NonNull
  public final TextView statLabel9;

  @NonNull
  public final View separatorView;

  /**
   * Parameter order must match both the argument order in bind and the assignments below. Many
   * parameters share TextView or RelativeLayout, so swapping two of them still compiles but puts
   * the wrong view in a field.
   */
  private ChipFilterBinding(@NonNull RelativeLayout rootLayout, @NonNull Button applyButton,
      @NonNull ImageView closeImage, @NonNull ChipGroup primaryChipGroup,
      @NonNull ChipGroup secondaryChipGroup, @NonNull FrameLayout frameContainer,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull View headerView,
      @NonNull View footerView, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull RelativeLayout optionRow1, @NonNull RelativeLayout optionRow2,
      @NonNull RelativeLayout optionRow3, @NonNull RelativeLayout optionRow4,
      @NonNull RelativeLayout optionRow5, @NonNull RelativeLayout optionRow6,
      @NonNull RelativeLayout optionRow7, @NonNull RelativeLayout optionRow8,
      @NonNull RelativeLayout optionRow9, @NonNull RelativeLayout optionRow10,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView hintText, @NonNull TextView detailText1, @NonNull TextView detailText2,
      @NonNull TextView detailText3, @NonNull TextView detailText4, @NonNull TextView detailText5,
      @NonNull LinearLayout sectionLayout, @NonNull RelativeLayout footerLayout,
      @NonNull LinearLayout bottomLayout, @NonNull AppCompatSeekBar rangeSeekBar,
      @NonNull TextView statLabel1, @NonNull TextView statLabel2, @NonNull TextView statLabel3,
      @NonNull TextView statLabel4, @NonNull TextView statLabel5, @NonNull TextView statLabel6,
      @NonNull TextView statLabel7, @NonNull TextView statLabel8, @NonNull TextView statLabel9,
      @NonNull View separatorView) {
    // Each parameter goes to the field of the same name; rootLayout is assigned here although it
    // is declared further down.
    this.rootLayout = rootLayout;
    this.applyButton = applyButton;
    this.closeImage = closeImage;
    this.primaryChipGroup = primaryChipGroup;
    this.secondaryChipGroup = secondaryChipGroup;
    this.frameContainer = frameContainer;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.headerView = headerView;
    this.footerView = footerView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.optionRow1 = optionRow1;
    this.optionRow2 = optionRow2;
    this.optionRow3 = optionRow3;
    this.optionRow4 = optionRow4;
    this.optionRow5 = optionRow5;
    this.optionRow6 = optionRow6;
    this.optionRow7 = optionRow7;
    this.optionRow8 = optionRow8;
    this.optionRow9 = optionRow9;
    this.optionRow10 = optionRow10;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.sectionLayout = sectionLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.rangeSeekBar = rangeSeekBar;
    this.statLabel1 = statLabel1;
    this.statLabel2 = statLabel2;
    this.statLabel3 = statLabel3;
    this.statLabel4 = statLabel4;
    this.statLabel5 = statLabel5;
    this.statLabel6 = statLabel6;
    this.statLabel7 = statLabel7;
    this.statLabel8 = statLabel8;
    this.statLabel9 = statLabel9;
    this.separatorView = separatorView;
  }

  /**
   * Returns the view given to bind. After inflate with attachToParent true it already has parent
   * as its parent, and adding it to another container throws IllegalStateException, since a view
   * can have only one parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Declared after the constructor, which Java allows. It holds the rootView from bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated root itself and uses parent only to build the
    // root's layout params; that root, not parent, is what bind must receive.
    View root = inflater.inflate(R.layout.chip_filter_2, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding the chip_filter_2 hierarchy, including one inflated elsewhere, and
   * checks the same ids in the same order on every call.
   */
  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup first stores its id, so break missingId exits with id naming the view just
    // found missing. The successful path returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.apply_button_2;
      Button applyButton = ViewBindings.findChildViewById(rootView, R.id.apply_button_2);
      if (applyButton == null) {
        break missingId;
      }

      // If this view is missing, the message names badge, not closeImage.
      id = R.id.badge;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, R.id.badge);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.primary_chip_group;
      ChipGroup primaryChipGroup = ViewBindings.findChildViewById(rootView, R.id.primary_chip_group);
      if (primaryChipGroup == null) {
        break missingId;
      }

      id = R.id.secondary_chip_group;
      ChipGroup secondaryChipGroup = ViewBindings.findChildViewById(rootView, R.id.secondary_chip_group);
      if (secondaryChipGroup == null) {
        break missingId;
      }

      // content_frame fills frameContainer and must be a FrameLayout.
      id = R.id.content_frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, R.id.footer_view);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, R.id.icon_left);
      if (iconLeft == null) {
        break missingId;
      }

      // Likewise, a missing key_icon is reported under that id, though it fills iconRight.
      id = R.id.key_icon;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, R.id.key_icon);
      if (iconRight == null) {
        break missingId;
      }

      // Example: if both option_row_3 and detail_text_1 are absent, the option_row_3 check runs
      // first and breaks, so the exception names option_row_3 and the later lookups are never
      // tried.
      id = R.id.option_row_1;
      RelativeLayout optionRow1 = ViewBindings.findChildViewById(rootView, R.id.option_row_1);
      if (optionRow1 == null) {
        break missingId;
      }

      id = R.id.option_row_2;
      RelativeLayout optionRow2 = ViewBindings.findChildViewById(rootView, R.id.option_row_2);
      if (optionRow2 == null) {
        break missingId;
      }

      id = R.id.option_row_3;
      RelativeLayout optionRow3 = ViewBindings.findChildViewById(rootView, R.id.option_row_3);
      if (optionRow3 == null) {
        break missingId;
      }

      id = R.id.option_row_4;
      RelativeLayout optionRow4 = ViewBindings.findChildViewById(rootView, R.id.option_row_4);
      if (optionRow4 == null) {
        break missingId;
      }

      id = R.id.option_row_5;
      RelativeLayout optionRow5 = ViewBindings.findChildViewById(rootView, R.id.option_row_5);
      if (optionRow5 == null) {
        break missingId;
      }

      id = R.id.option_row_6;
      RelativeLayout optionRow6 = ViewBindings.findChildViewById(rootView, R.id.option_row_6);
      if (optionRow6 == null) {
        break missingId;
      }

      id = R.id.option_row_7;
      RelativeLayout optionRow7 = ViewBindings.findChildViewById(rootView, R.id.option_row_7);
      if (optionRow7 == null) {
        break missingId;
      }

      id = R.id.option_row_8;
      RelativeLayout optionRow8 = ViewBindings.findChildViewById(rootView, R.id.option_row_8);
      if (optionRow8 == null) {
        break missingId;
      }

      id = R.id.option_row_9;
      RelativeLayout optionRow9 = ViewBindings.findChildViewById(rootView, R.id.option_row_9);
      if (optionRow9 == null) {
        break missingId;
      }

      id = R.id.option_row_10;
      RelativeLayout optionRow10 = ViewBindings.findChildViewById(rootView, R.id.option_row_10);
      if (optionRow10 == null) {
        break missingId;
      }

      // The four header texts use ids with numeric suffixes that differ from the field names, such
      // as title_text_26 for titleText.
      id = R.id.title_text_26;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text_26);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_11;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text_11);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text_4;
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text_4);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hint_text_2;
      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text_2);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.detail_text_1;
      TextView detailText1 = ViewBindings.findChildViewById(rootView, R.id.detail_text_1);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.detail_text_2;
      TextView detailText2 = ViewBindings.findChildViewById(rootView, R.id.detail_text_2);
      if (detailText2 == null) {
        break missingId;
      }

      id = R.id.detail_text_3;
      TextView detailText3 = ViewBindings.findChildViewById(rootView, R.id.detail_text_3);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.detail_text_4;
      TextView detailText4 = ViewBindings.findChildViewById(rootView, R.id.detail_text_4);
      if (detailText4 == null) {
        break missingId;
      }

      id = R.id.detail_text_5;
      TextView detailText5 = ViewBindings.findChildViewById(rootView, R.id.detail_text_5);
      if (detailText5 == null) {
        break missingId;
      }

      // The three containers come from section_layout_3, footer_layout_9 and bottom_layout_7.
      id = R.id.section_layout_3;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, R.id.section_layout_3);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout_9;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout_9);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_7;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout_7);
      if (bottomLayout == null) {
        break missingId;
      }

      // A widget of another class under seek_bar causes a ClassCastException here, not the
      // NullPointerException below.
      id = R.id.seek_bar;
      AppCompatSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.stat_label_1;
      TextView statLabel1 = ViewBindings.findChildViewById(rootView, R.id.stat_label_1);
      if (statLabel1 == null) {
        break missingId;
      }

      id = R.id.stat_label_2;
      TextView statLabel2 = ViewBindings.findChildViewById(rootView, R.id.stat_label_2);
      if (statLabel2 == null) {
        break missingId;
      }

      id = R.id.stat_label_3;
      TextView statLabel3 = ViewBindings.findChildViewById(rootView, R.id.stat_label_3);
      if (statLabel3 == null) {
        break missingId;
      }

      id = R.id.stat_label_4;
      TextView statLabel4 = ViewBindings.findChildViewById(rootView, R.id.stat_label_4);
      if (statLabel4 == null) {
        break missingId;
      }

      id = R.id.stat_label_5;
      TextView statLabel5 = ViewBindings.findChildViewById(rootView, R.id.stat_label_5);
      if (statLabel5 == null) {
        break missingId;
      }

      id = R.id.stat_label_6;
      TextView statLabel6 = ViewBindings.findChildViewById(rootView, R.id.stat_label_6);
      if (statLabel6 == null) {
        break missingId;
      }

      id = R.id.stat_label_7;
      TextView statLabel7 = ViewBindings.findChildViewById(rootView, R.id.stat_label_7);
      if (statLabel7 == null) {
        break missingId;
      }

      id = R.id.stat_label_8;
      TextView statLabel8 = ViewBindings.findChildViewById(rootView, R.id.stat_label_8);
      if (statLabel8 == null) {
        break missingId;
      }

      id = R.id.stat_label_9;
      TextView statLabel9 = ViewBindings.findChildViewById(rootView, R.id.stat_label_9);
      if (statLabel9 == null) {
        break missingId;
      }

      // This is the last required view; once it is found every local is non-null and the
      // constructor runs.
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, R.id.separator_view);
      if (separatorView == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout root is another
      // class, even when every child was found.
      return new ChipFilterBinding((RelativeLayout) rootView, applyButton, closeImage,
          primaryChipGroup, secondaryChipGroup, frameContainer, dividerTop, dividerBottom,
          headerView, footerView, iconLeft, iconRight, optionRow1, optionRow2, optionRow3,
          optionRow4, optionRow5, optionRow6, optionRow7, optionRow8, optionRow9, optionRow10,
          titleText, subtitleText, valueText, hintText, detailText1, detailText2, detailText3,
          detailText4, detailText5, sectionLayout, footerLayout, bottomLayout, rangeSeekBar,
          statLabel1, statLabel2, statLabel3, statLabel4, statLabel5, statLabel6, statLabel7,
          statLabel8, statLabel9, separatorView);
    }
    // getResourceName gives the full name of the id in package:type/entry form, so the message
    // names the exact missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a missing view fails at bind time rather than on
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
