/*
 * Holds typed references to the views of the budget review layout, so callers reach each one
 * without doing their own lookups. The static inflate methods build the view tree from the layout
 * resource and pass it to bind. bind finds every required child by id in a fixed order, checks
 * each for null, and hands them all to the private constructor. If any view is not found, binding
 * stops with an exception naming the first missing id, so a returned instance always has every
 * field set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances cannot change after creation: every field is final and set once in the private
 * constructor, so bind is the only way to get one.
 */
public final class FragmentReviewBudgetBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object bind receives, and
   * bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCreate;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it refers to the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout framelayout;

  @NonNull
  public final View horizontalSeperatorOne;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgCarryForward;

  @NonNull
  public final ImageView imgRepeat;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView lblAlertPercentageMsg;

  @NonNull
  public final TextView lblBudgetAmount;

  @NonNull
  public final TextView lblBudgetFrequency;

  @NonNull
  public final TextView lblBudgetStarting;

  @NonNull
  public final TextView lblBudgetType;

  @NonNull
  public final TextView lblCarryForward;

  @NonNull
  public final LinearLayout linearOverspendingPercent;

  @NonNull
  public final LinearLayout linearSeekbar;

  @NonNull
  public final LinearLayout relativeBudgetAmount;

  @NonNull
  public final LinearLayout relativeBudgetType;

  @NonNull
  public final LinearLayout relativeCarryForward;

  @NonNull
  public final RelativeLayout relativeCategory;

  @NonNull
  public final LinearLayout relativeFrequency;

  @NonNull
  public final LinearLayout relativeStarting;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView txtBudgetAmount;

  @NonNull
  public final TextView txtBudgetFrequency;

  @NonNull
  public final TextView txtBudgetStarting;

  @NonNull
  public final TextView txtBudgetType;

  @NonNull
  public final TextView txtCarryForward;

  @NonNull
  public final TextView txtCategoryTitle;

  /**
   * Only stores its arguments. bind supplies them in this exact positional order, so adding or
   * moving a view means changing this parameter list and the call in bind together.
   */
  private FragmentReviewBudgetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCreate, @NonNull RelativeLayout framelayout,
      @NonNull View horizontalSeperatorOne, @NonNull ImageView iconCategory,
      @NonNull ImageView imgAlert, @NonNull ImageView imgCalendar,
      @NonNull ImageView imgCarryForward, @NonNull ImageView imgRepeat, @NonNull ImageView imgType,
      @NonNull TextView lblAlertPercentageMsg, @NonNull TextView lblBudgetAmount,
      @NonNull TextView lblBudgetFrequency, @NonNull TextView lblBudgetStarting,
      @NonNull TextView lblBudgetType, @NonNull TextView lblCarryForward,
      @NonNull LinearLayout linearOverspendingPercent, @NonNull LinearLayout linearSeekbar,
      @NonNull LinearLayout relativeBudgetAmount, @NonNull LinearLayout relativeBudgetType,
      @NonNull LinearLayout relativeCarryForward, @NonNull RelativeLayout relativeCategory,
      @NonNull LinearLayout relativeFrequency, @NonNull LinearLayout relativeStarting,
      @NonNull AppCompatSeekBar seekbar, @NonNull TextView tvCurrency,
      @NonNull TextView txtBudgetAmount, @NonNull TextView txtBudgetFrequency,
      @NonNull TextView txtBudgetStarting, @NonNull TextView txtBudgetType,
      @NonNull TextView txtCarryForward, @NonNull TextView txtCategoryTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.framelayout = framelayout;
    this.horizontalSeperatorOne = horizontalSeperatorOne;
    this.iconCategory = iconCategory;
    this.imgAlert = imgAlert;
    this.imgCalendar = imgCalendar;
    this.imgCarryForward = imgCarryForward;
    this.imgRepeat = imgRepeat;
    this.imgType = imgType;
    this.lblAlertPercentageMsg = lblAlertPercentageMsg;
    this.lblBudgetAmount = lblBudgetAmount;
    this.lblBudgetFrequency = lblBudgetFrequency;
    this.lblBudgetStarting = lblBudgetStarting;
    this.lblBudgetType = lblBudgetType;
    this.lblCarryForward = lblCarryForward;
    this.linearOverspendingPercent = linearOverspendingPercent;
    this.linearSeekbar = linearSeekbar;
    this.relativeBudgetAmount = relativeBudgetAmount;
    this.relativeBudgetType = relativeBudgetType;
    this.relativeCarryForward = relativeCarryForward;
    this.relativeCategory = relativeCategory;
    this.relativeFrequency = relativeFrequency;
    this.relativeStarting = relativeStarting;
    this.seekbar = seekbar;
    this.tvCurrency = tvCurrency;
    this.txtBudgetAmount = txtBudgetAmount;
    this.txtBudgetFrequency = txtBudgetFrequency;
    this.txtBudgetStarting = txtBudgetStarting;
    this.txtBudgetType = txtBudgetType;
    this.txtCarryForward = txtCarryForward;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  /**
   * Satisfies ViewBinding with a RelativeLayout return type, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the layout params of the
   * XML root element are not applied, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentReviewBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params for the
    // root. Attaching is done separately below so that bind always receives the layout's own root
    // rather than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_review_budget, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child view of a tree that is already inflated; rootView must be the layout's
   * root RelativeLayout. The method either returns a complete binding or throws; it never returns
   * one with a null field.
   */
  @NonNull
  public static FragmentReviewBudgetBinding bind(@NonNull View rootView) {
    // Each step assigns the id before its lookup, so after a break, id still holds the one that
    // was not found.
    int id;
    // Labelled block used as a single exit: any break skips the remaining lookups and the
    // constructor call, and falls through to the error reporting after the block.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported even if several are absent.
      id = R.id.btnBack;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      // No lookup here, so there is no null check; a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout framelayout = (RelativeLayout) rootView;

      id = R.id.horizontal_seperator_one;
      View horizontalSeperatorOne = rootView.findViewById(id);
      if (horizontalSeperatorOne == null) {
        break missingId;
      }

      id = R.id.icon_category;
      ImageView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.img_alert;
      ImageView imgAlert = rootView.findViewById(id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = rootView.findViewById(id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.img_carry_forward;
      ImageView imgCarryForward = rootView.findViewById(id);
      if (imgCarryForward == null) {
        break missingId;
      }

      id = R.id.img_repeat;
      ImageView imgRepeat = rootView.findViewById(id);
      if (imgRepeat == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = rootView.findViewById(id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.lblAlertPercentageMsg;
      TextView lblAlertPercentageMsg = rootView.findViewById(id);
      if (lblAlertPercentageMsg == null) {
        break missingId;
      }

      id = R.id.lblBudgetAmount;
      TextView lblBudgetAmount = rootView.findViewById(id);
      if (lblBudgetAmount == null) {
        break missingId;
      }

      id = R.id.lblBudgetFrequency;
      TextView lblBudgetFrequency = rootView.findViewById(id);
      if (lblBudgetFrequency == null) {
        break missingId;
      }

      id = R.id.lblBudgetStarting;
      TextView lblBudgetStarting = rootView.findViewById(id);
      if (lblBudgetStarting == null) {
        break missingId;
      }

      id = R.id.lblBudgetType;
      TextView lblBudgetType = rootView.findViewById(id);
      if (lblBudgetType == null) {
        break missingId;
      }

      id = R.id.lblCarryForward;
      TextView lblCarryForward = rootView.findViewById(id);
      if (lblCarryForward == null) {
        break missingId;
      }

      id = R.id.linear_overspending_percent;
      LinearLayout linearOverspendingPercent = rootView.findViewById(id);
      if (linearOverspendingPercent == null) {
        break missingId;
      }

      id = R.id.linear_seekbar;
      LinearLayout linearSeekbar = rootView.findViewById(id);
      if (linearSeekbar == null) {
        break missingId;
      }

      id = R.id.relative_budget_amount;
      LinearLayout relativeBudgetAmount = rootView.findViewById(id);
      if (relativeBudgetAmount == null) {
        break missingId;
      }

      id = R.id.relative_budget_type;
      LinearLayout relativeBudgetType = rootView.findViewById(id);
      if (relativeBudgetType == null) {
        break missingId;
      }

      id = R.id.relative_carry_forward;
      LinearLayout relativeCarryForward = rootView.findViewById(id);
      if (relativeCarryForward == null) {
        break missingId;
      }

      id = R.id.relative_category;
      RelativeLayout relativeCategory = rootView.findViewById(id);
      if (relativeCategory == null) {
        break missingId;
      }

      id = R.id.relative_frequency;
      LinearLayout relativeFrequency = rootView.findViewById(id);
      if (relativeFrequency == null) {
        break missingId;
      }

      id = R.id.relative_starting;
      LinearLayout relativeStarting = rootView.findViewById(id);
      if (relativeStarting == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.txtBudgetAmount;
      TextView txtBudgetAmount = rootView.findViewById(id);
      if (txtBudgetAmount == null) {
        break missingId;
      }

      id = R.id.txtBudgetFrequency;
      TextView txtBudgetFrequency = rootView.findViewById(id);
      if (txtBudgetFrequency == null) {
        break missingId;
      }

      id = R.id.txtBudgetStarting;
      TextView txtBudgetStarting = rootView.findViewById(id);
      if (txtBudgetStarting == null) {
        break missingId;
      }

      id = R.id.txtBudgetType;
      TextView txtBudgetType = rootView.findViewById(id);
      if (txtBudgetType == null) {
        break missingId;
      }

      id = R.id.txtCarryForward;
      TextView txtCarryForward = rootView.findViewById(id);
      if (txtCarryForward == null) {
        break missingId;
      }

      id = R.id.txt_category_title;
      TextView txtCategoryTitle = rootView.findViewById(id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root field, so
      // framelayout and the root field hold the same object.
      return new FragmentReviewBudgetBinding((RelativeLayout) rootView, btnBack, btnCreate,
          framelayout, horizontalSeperatorOne, iconCategory, imgAlert, imgCalendar, imgCarryForward,
          imgRepeat, imgType, lblAlertPercentageMsg, lblBudgetAmount, lblBudgetFrequency,
          lblBudgetStarting, lblBudgetType, lblCarryForward, linearOverspendingPercent,
          linearSeekbar, relativeBudgetAmount, relativeBudgetType, relativeCarryForward,
          relativeCategory, relativeFrequency, relativeStarting, seekbar, tvCurrency,
          txtBudgetAmount, txtBudgetFrequency, txtBudgetStarting, txtBudgetType, txtCarryForward,
          txtCategoryTitle);
    }
    // Turns the numeric id into its resource name to make the message readable. For example, if
    // img_alert is absent, id still holds R.id.img_alert from its step, and the resolved name ends
    // in id/img_alert.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it; it
    // signals that the layout and this binding disagree about which views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
