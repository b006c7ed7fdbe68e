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

/**
 * Holds direct references to the views of one inflated filter layout, so callers avoid repeated
 * lookups. Every field is set once in the constructor and is never null after bind returns.
 */
public final class ChipFilterBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ChipGroup primaryChipGroup;

  @NonNull
  public final ChipGroup secondaryChipGroup;

  @NonNull
  public final FrameLayout frameContainer;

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

  @NonNull
  public final ImageView iconRight;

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

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatSeekBar rangeSeekBar;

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
   * Private so that instances come only from bind or inflate, which first check that every
   * required view exists.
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
    // The root is kept apart from the public fields and is reachable only through getRoot.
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
   * Returns the view that was passed to bind. It is the same object bind cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attach, so the returned view is the layout root
    // itself rather than the parent. That root is what bind needs to cast and search.
    View root = inflater.inflate(2131558904, parent, false);
    // Attaching is done by hand after inflation so that the parent's layout params are still
    // applied to the root while bind receives the root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and fails on the first one missing. rootView must
   * be the layout's RelativeLayout root, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id to id before searching, so the error after the block always names
    // the view that was not found.
    missingId: {
      id = 2131362244;
      // Lookups run in a fixed order. If two views are missing, only the first in this order is
      // reported.
      Button applyButton = ViewBindings.findChildViewById(rootView, 2131362244);
      if (applyButton == null) {
        break missingId;
      }

      id = 2131362484;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, 2131362484);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362607;
      ChipGroup primaryChipGroup = ViewBindings.findChildViewById(rootView, 2131362607);
      if (primaryChipGroup == null) {
        break missingId;
      }

      id = 2131362609;
      ChipGroup secondaryChipGroup = ViewBindings.findChildViewById(rootView, 2131362609);
      if (secondaryChipGroup == null) {
        break missingId;
      }

      id = 2131363358;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, 2131363358);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131363512;
      View dividerTop = ViewBindings.findChildViewById(rootView, 2131363512);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131363518;
      View dividerBottom = ViewBindings.findChildViewById(rootView, 2131363518);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131363521;
      View headerView = ViewBindings.findChildViewById(rootView, 2131363521);
      if (headerView == null) {
        break missingId;
      }

      id = 2131363522;
      View footerView = ViewBindings.findChildViewById(rootView, 2131363522);
      if (footerView == null) {
        break missingId;
      }

      id = 2131363696;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, 2131363696);
      if (iconLeft == null) {
        break missingId;
      }

      id = 2131363971;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, 2131363971);
      if (iconRight == null) {
        break missingId;
      }

      id = 2131364276;
      RelativeLayout optionRow1 = ViewBindings.findChildViewById(rootView, 2131364276);
      if (optionRow1 == null) {
        break missingId;
      }

      id = 2131364296;
      RelativeLayout optionRow2 = ViewBindings.findChildViewById(rootView, 2131364296);
      if (optionRow2 == null) {
        break missingId;
      }

      id = 2131364298;
      RelativeLayout optionRow3 = ViewBindings.findChildViewById(rootView, 2131364298);
      if (optionRow3 == null) {
        break missingId;
      }

      id = 2131364305;
      RelativeLayout optionRow4 = ViewBindings.findChildViewById(rootView, 2131364305);
      if (optionRow4 == null) {
        break missingId;
      }

      id = 2131364328;
      RelativeLayout optionRow5 = ViewBindings.findChildViewById(rootView, 2131364328);
      if (optionRow5 == null) {
        break missingId;
      }

      id = 2131364347;
      RelativeLayout optionRow6 = ViewBindings.findChildViewById(rootView, 2131364347);
      if (optionRow6 == null) {
        break missingId;
      }

      id = 2131364403;
      RelativeLayout optionRow7 = ViewBindings.findChildViewById(rootView, 2131364403);
      if (optionRow7 == null) {
        break missingId;
      }

      id = 2131364407;
      RelativeLayout optionRow8 = ViewBindings.findChildViewById(rootView, 2131364407);
      if (optionRow8 == null) {
        break missingId;
      }

      id = 2131364423;
      RelativeLayout optionRow9 = ViewBindings.findChildViewById(rootView, 2131364423);
      if (optionRow9 == null) {
        break missingId;
      }

      id = 2131364424;
      RelativeLayout optionRow10 = ViewBindings.findChildViewById(rootView, 2131364424);
      if (optionRow10 == null) {
        break missingId;
      }

      id = 2131364527;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131364527);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364533;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364533);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364558;
      TextView valueText = ViewBindings.findChildViewById(rootView, 2131364558);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364567;
      TextView hintText = ViewBindings.findChildViewById(rootView, 2131364567);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364596;
      TextView detailText1 = ViewBindings.findChildViewById(rootView, 2131364596);
      if (detailText1 == null) {
        break missingId;
      }

      id = 2131364598;
      TextView detailText2 = ViewBindings.findChildViewById(rootView, 2131364598);
      if (detailText2 == null) {
        break missingId;
      }

      id = 2131364602;
      TextView detailText3 = ViewBindings.findChildViewById(rootView, 2131364602);
      if (detailText3 == null) {
        break missingId;
      }

      id = 2131364604;
      TextView detailText4 = ViewBindings.findChildViewById(rootView, 2131364604);
      if (detailText4 == null) {
        break missingId;
      }

      id = 2131364611;
      TextView detailText5 = ViewBindings.findChildViewById(rootView, 2131364611);
      if (detailText5 == null) {
        break missingId;
      }

      id = 2131364727;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, 2131364727);
      if (sectionLayout == null) {
        break missingId;
      }

      id = 2131365716;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131365716);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131365740;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131365740);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131366012;
      AppCompatSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, 2131366012);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = 2131367579;
      TextView statLabel1 = ViewBindings.findChildViewById(rootView, 2131367579);
      if (statLabel1 == null) {
        break missingId;
      }

      id = 2131367580;
      TextView statLabel2 = ViewBindings.findChildViewById(rootView, 2131367580);
      if (statLabel2 == null) {
        break missingId;
      }

      id = 2131367581;
      TextView statLabel3 = ViewBindings.findChildViewById(rootView, 2131367581);
      if (statLabel3 == null) {
        break missingId;
      }

      id = 2131367583;
      TextView statLabel4 = ViewBindings.findChildViewById(rootView, 2131367583);
      if (statLabel4 == null) {
        break missingId;
      }

      id = 2131367589;
      TextView statLabel5 = ViewBindings.findChildViewById(rootView, 2131367589);
      if (statLabel5 == null) {
        break missingId;
      }

      id = 2131367593;
      TextView statLabel6 = ViewBindings.findChildViewById(rootView, 2131367593);
      if (statLabel6 == null) {
        break missingId;
      }

      id = 2131367597;
      TextView statLabel7 = ViewBindings.findChildViewById(rootView, 2131367597);
      if (statLabel7 == null) {
        break missingId;
      }

      id = 2131367599;
      TextView statLabel8 = ViewBindings.findChildViewById(rootView, 2131367599);
      if (statLabel8 == null) {
        break missingId;
      }

      id = 2131367600;
      TextView statLabel9 = ViewBindings.findChildViewById(rootView, 2131367600);
      if (statLabel9 == null) {
        break missingId;
      }

      id = 2131367636;
      View separatorView = ViewBindings.findChildViewById(rootView, 2131367636);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so none of the arguments is null.
      return new ChipFilterBinding((RelativeLayout) rootView, applyButton, closeImage,
          primaryChipGroup, secondaryChipGroup, frameContainer, dividerTop, dividerBottom,
          headerView, footerView, iconLeft, iconRight, optionRow1, optionRow2, optionRow3,
          optionRow4, optionRow5, optionRow6, optionRow7, optionRow8, optionRow9, optionRow10,
          titleText, subtitleText, valueText, hintText, detailText1, detailText2, detailText3,
          detailText4, detailText5, sectionLayout, footerLayout, bottomLayout, rangeSeekBar,
          statLabel1, statLabel2, statLabel3, statLabel4, statLabel5, statLabel6, statLabel7,
          statLabel8, statLabel9, separatorView);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable resource name
    // for the message. It throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers see the failure at bind time
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
