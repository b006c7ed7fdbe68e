/*
 * Holds typed references to the views of the filter_panel layout, so callers can reach them
 * without doing their own id lookups. A caller either uses inflate, which creates the layout and
 * hands its root to bind, or passes an already inflated root straight to bind. bind looks up each
 * of the twenty required child views by id, and a single missing one makes it throw rather than
 * return a partly filled object. Every field is final and is set once by the private constructor,
 * and each one points at a view inside the tree under getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, because the constructor is private; inflate reaches the
 * constructor through bind.
 */
public final class FilterPanelBinding {
  /**
   * This field is kept private and exposed through getRoot. It is the same view that was passed to
   * bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final LinearLayout containerThird;

  /**
   * The four chips come from ids btnDay, btnRepeatMonth, btnRepeatWeek and btnRepeatYear, which
   * bind looks up in that order as first, second, third and fourth.
   */
  @NonNull
  public final Chip chipFirst;

  @NonNull
  public final Chip chipFourth;

  @NonNull
  public final Chip chipSecond;

  @NonNull
  public final Chip chipThird;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelFirst;

  /**
   * This field is filled from the child with id titleText, and labelThird comes from subtitleText.
   */
  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView subtitleView;

  /**
   * This field is filled from the child with id prevBtn, which is the first id bind searches for.
   */
  @NonNull
  public final TextView titleView;

  /**
   * valueFifth and valueSixth are filled from the ids footer_two and footer_three.
   */
  @NonNull
  public final TextView valueFifth;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueFourth;

  @NonNull
  public final TextView valueSecond;

  @NonNull
  public final TextView valueSixth;

  @NonNull
  public final TextView valueThird;

  private FilterPanelBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout containerFirst, @NonNull LinearLayout containerSecond,
      @NonNull LinearLayout containerThird, @NonNull Chip chipFirst, @NonNull Chip chipFourth,
      @NonNull Chip chipSecond, @NonNull Chip chipThird, @NonNull ImageView iconView,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueFifth,
      @NonNull TextView valueFirst, @NonNull TextView valueFourth, @NonNull TextView valueSecond,
      @NonNull TextView valueSixth, @NonNull TextView valueThird) {
    // The constructor assigns without checking anything. bind calls it only after every lookup has
    // returned a non-null view, and that is what keeps the @NonNull markings true.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.containerThird = containerThird;
    this.chipFirst = chipFirst;
    this.chipFourth = chipFourth;
    this.chipSecond = chipSecond;
    this.chipThird = chipThird;
    this.iconView = iconView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueFifth = valueFifth;
    this.valueFirst = valueFirst;
    this.valueFourth = valueFourth;
    this.valueSecond = valueSecond;
    this.valueSixth = valueSixth;
    this.valueThird = valueThird;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root view rather than parent,
    // and bind needs that root. When parent is given, it still supplies the layout parameters for
    // that root.
    View root = inflater.inflate(R.layout.filter_panel, parent, false);
    // Attaching here afterwards has the same effect as attaching during inflation. A true flag
    // requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // This throws the same NullPointerException as bind if the inflated layout lacks one of the
    // required ids.
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Each lookup sets id before searching. For example, if btnRepeatMonth is absent, the four
    // earlier lookups succeed, the break skips the return with id still equal to
    // R.id.btnRepeatMonth, and the later ids are never searched.
    missingId: {
      id = R.id.prevBtn;
      // findChildViewById searches below rootView and returns null when nothing matches. The cast
      // throws ClassCastException if a view with that id exists but is not a TextView.
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.action_button_2;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.btnDay;
      Chip chipFirst = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipFirst == null) {
        break missingId;
      }

      id = R.id.btnRepeatMonth;
      Chip chipSecond = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipSecond == null) {
        break missingId;
      }

      id = R.id.btnRepeatWeek;
      Chip chipThird = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipThird == null) {
        break missingId;
      }

      id = R.id.btnRepeatYear;
      Chip chipFourth = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipFourth == null) {
        break missingId;
      }

      id = R.id.label_first_2;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.icon_view_5;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.section_layout_3;
      LinearLayout containerFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.row_two_5;
      LinearLayout containerSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.container_third;
      LinearLayout containerThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerThird == null) {
        break missingId;
      }

      id = R.id.value_first_2;
      TextView valueFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = R.id.value_second_2;
      TextView valueSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = R.id.value_third;
      TextView valueThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = R.id.value_fourth;
      TextView valueFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFourth == null) {
        break missingId;
      }

      id = R.id.footer_two;
      TextView valueFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFifth == null) {
        break missingId;
      }

      id = R.id.footer_three;
      TextView valueSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSixth == null) {
        break missingId;
      }

      // This line is reached only when all twenty lookups succeeded, and the root must be a
      // FrameLayout for the cast to pass. The arguments follow the constructor's order, not the
      // lookup order, and swapping two views of the same type would still compile.
      return new FilterPanelBinding((FrameLayout) rootView, actionButton, containerFirst,
          containerSecond, containerThird, chipFirst, chipFourth, chipSecond, chipThird, iconView,
          labelFirst, labelSecond, labelThird, subtitleView, titleView, valueFifth, valueFirst,
          valueFourth, valueSecond, valueSixth, valueThird);
    }
    // This turns the numeric id into its full package:type/entry resource name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller can ever receive a binding that holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
