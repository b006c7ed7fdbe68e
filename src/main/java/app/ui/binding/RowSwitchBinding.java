/*
 * Binds row_switch, a ConstraintLayout with an icon, four rows, a title, five labels, seven
 * values, two SwitchCompat toggles and five divider views, 25 children in all. inflate hands the
 * new tree to bind. bind looks up each child in the order written and returns a binding only when
 * none is missing. The first null result stops the sequence and is reported by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RowSwitchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final ConstraintLayout rowFirst;

  @NonNull
  public final ConstraintLayout rowSecond;

  @NonNull
  public final ConstraintLayout rowThird;

  @NonNull
  public final ConstraintLayout rowFourth;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueSecond;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  /**
   * This is an appcompat SwitchCompat, so a different switch class under the same id would fail
   * the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchFirst;

  @NonNull
  public final SwitchCompat switchSecond;

  @NonNull
  public final TextView valueThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView valueFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView valueFifth;

  @NonNull
  public final TextView valueSixth;

  @NonNull
  public final TextView valueSeventh;

  /**
   * The dividers are typed as plain View, and bind does not cast them, so any view class under the
   * divider ids is accepted.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final View dividerFifth;

  /**
   * Its 26 parameters match the 26 fields. bind supplies them in this same order, with the root
   * cast to ConstraintLayout first.
   */
  private RowSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView labelFirst, @NonNull ConstraintLayout rowFirst,
      @NonNull ConstraintLayout rowSecond, @NonNull ConstraintLayout rowThird,
      @NonNull ConstraintLayout rowFourth, @NonNull TextView valueFirst,
      @NonNull TextView titleText, @NonNull TextView valueSecond, @NonNull TextView labelSecond,
      @NonNull TextView labelThird, @NonNull SwitchCompat switchFirst,
      @NonNull SwitchCompat switchSecond, @NonNull TextView valueThird,
      @NonNull TextView labelFourth, @NonNull TextView valueFourth, @NonNull TextView labelFifth,
      @NonNull TextView valueFifth, @NonNull TextView valueSixth, @NonNull TextView valueSeventh,
      @NonNull View dividerFirst, @NonNull View dividerSecond, @NonNull View dividerThird,
      @NonNull View dividerFourth, @NonNull View dividerFifth) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelFirst = labelFirst;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.rowFourth = rowFourth;
    this.valueFirst = valueFirst;
    this.titleText = titleText;
    this.valueSecond = valueSecond;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.valueThird = valueThird;
    this.labelFourth = labelFourth;
    this.valueFourth = valueFourth;
    this.labelFifth = labelFifth;
    this.valueFifth = valueFifth;
    this.valueSixth = valueSixth;
    this.valueSeventh = valueSeventh;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.dividerFourth = dividerFourth;
    this.dividerFifth = dividerFifth;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // addView below then attaches it only if asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // This chain has 25 lookups, and the single label lets any of them skip to the same throw. The
    // order in which they run, not the field order, decides which id a failure names.
    missingId: {
      id = R.id.category_icon_view;
      // The first lookup is the icon; a non-ImageView under this id raises ClassCastException, not
      // the missing-view exception.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.row_first;
      // The four rows are each cast to ConstraintLayout; they are looked up as descendants of the
      // root, not as the root itself.
      ConstraintLayout rowFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second;
      ConstraintLayout rowSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third;
      ConstraintLayout rowThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.row_fourth;
      ConstraintLayout rowFourth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }

      id = R.id.value_first;
      // Value, title and label lookups are interleaved here. For example, if both value_first and
      // label_fifth are missing, only value_first is reported, because its lookup comes earlier.
      TextView valueFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = R.id.title_text_23;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_second;
      TextView valueSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = R.id.label_second_2;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third_3;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.switch_first_3;
      // The two switch lookups sit in the middle of the chain; a missing switch_first_3 stops the
      // chain before any of the later values and dividers are checked.
      SwitchCompat switchFirst = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switch_second_3;
      SwitchCompat switchSecond = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.value_third_2;
      TextView valueThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = R.id.label_fourth_4;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.value_fourth_2;
      TextView valueFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFourth == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.value_fifth;
      TextView valueFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFifth == null) {
        break missingId;
      }

      id = R.id.value_sixth;
      TextView valueSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSixth == null) {
        break missingId;
      }

      id = R.id.value_seventh;
      // value_seventh is the last typed lookup; the divider lookups after it involve no cast.
      TextView valueSeventh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSeventh == null) {
        break missingId;
      }

      id = R.id.divider_first;
      // Without a cast, this lookup can fail only because no view carries the id.
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.divider_third;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      id = R.id.divider_fourth;
      View dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = R.id.divider_fifth;
      // This is the last of the 25 lookups. Passing it means every argument to the constructor is
      // non-null.
      View dividerFifth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFifth == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout is
      // reported by ClassCastException, and only after the children are confirmed.
      return new RowSwitchBinding((ConstraintLayout) rootView, iconImage, labelFirst, rowFirst,
          rowSecond, rowThird, rowFourth, valueFirst, titleText, valueSecond, labelSecond,
          labelThird, switchFirst, switchSecond, valueThird, labelFourth, valueFourth, labelFifth,
          valueFifth, valueSixth, valueSeventh, dividerFirst, dividerSecond, dividerThird,
          dividerFourth, dividerFifth);
    }
    // getResourceName gives the full package:type/entry name for the failed id, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
