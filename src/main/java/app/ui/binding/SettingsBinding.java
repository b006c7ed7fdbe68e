/*
 * Binds the settings_2 layout, rooted in a FrameLayout, to seventeen required views: two buttons,
 * three icons, five rows, two switches and five text labels. Callers either inflate the layout,
 * which creates the tree and then binds it, or bind a root they already have. bind resolves the
 * ids one at a time in a fixed order and stops at the first one that is absent, throwing with its
 * resource name. Only when all seventeen resolve does the private constructor store them in final
 * fields.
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
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  /**
   * This field is filled from id footer_text_10, which is the last lookup in bind.
   */
  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final RelativeLayout rowFifth;

  @NonNull
  public final RelativeLayout rowFirst;

  @NonNull
  public final RelativeLayout rowFourth;

  /**
   * This row is a LinearLayout, while the other four rows are RelativeLayouts, so bind casts the
   * view under row_second_3 to match.
   */
  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final RelativeLayout rowThird;

  /**
   * switchFirst and switchSecond come from switch_first_2 and switch_second_2, and both must be
   * SwitchCompat instances.
   */
  @NonNull
  public final SwitchCompat switchFirst;

  @NonNull
  public final SwitchCompat switchSecond;

  private SettingsBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull ImageView iconThird, @NonNull TextView labelFifth, @NonNull TextView labelFirst,
      @NonNull TextView labelFourth, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull RelativeLayout rowFifth, @NonNull RelativeLayout rowFirst,
      @NonNull RelativeLayout rowFourth, @NonNull LinearLayout rowSecond,
      @NonNull RelativeLayout rowThird, @NonNull SwitchCompat switchFirst,
      @NonNull SwitchCompat switchSecond) {
    // The constructor assigns without any checks. Non-null values are guaranteed only because bind
    // refuses to call it while any lookup has failed.
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.labelFifth = labelFifth;
    this.labelFirst = labelFirst;
    this.labelFourth = labelFourth;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.rowFifth = rowFifth;
    this.rowFirst = rowFirst;
    this.rowFourth = rowFourth;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.settings_2, parent, false);
    // Attaching manually requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // For example, if every button, icon and row is present but switch_second_2 is absent, eleven
    // lookups succeed and the twelfth returns null. The exception then names switch_second_2, and
    // the five label ids stay unchecked.
    missingId: {
      id = R.id.primary_button;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.icon_image_9;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second_3;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third_3;
      ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.row_first_4;
      RelativeLayout rowFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second_3;
      // This is the one row cast to LinearLayout. If the layout declares this row as a
      // RelativeLayout, the cast throws ClassCastException.
      LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third_3;
      RelativeLayout rowThird = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.row_fourth_2;
      RelativeLayout rowFourth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }

      id = R.id.row_fifth;
      RelativeLayout rowFifth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFifth == null) {
        break missingId;
      }

      id = R.id.switch_first_2;
      SwitchCompat switchFirst = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switch_second_2;
      SwitchCompat switchSecond = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.label_first_5;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second_3;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third_4;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth_2;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.footer_text_10;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Several arguments share a type, so their positions have to
      // match the constructor's parameter order exactly.
      return new SettingsBinding((FrameLayout) rootView, primaryButton, secondaryButton, iconFirst,
          iconSecond, iconThird, labelFifth, labelFirst, labelFourth, labelSecond, labelThird,
          rowFifth, rowFirst, rowFourth, rowSecond, rowThird, switchFirst, switchSecond);
    }
    // id holds the id of the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops a binding with a null field from ever reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
