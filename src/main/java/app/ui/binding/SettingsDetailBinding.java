/*
 * Holds typed references to the views of the settings_detail layout: a button, a switch, a list,
 * images and seven text views under a FrameLayout root. inflate creates the tree and hands its
 * root to bind. bind finds sixteen children in a fixed order and throws, naming the first one
 * absent. Only when every view is found does the private constructor store them in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsDetailBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Called only from bind. There are three ImageView parameters, two LinearLayout parameters and
   * seven TextView parameters in a row, so an argument misordered in bind compiles and binds the
   * wrong view.
   */
  private SettingsDetailBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button actionButton, @NonNull final ImageView avatarImage,
      @NonNull final ImageView badgeImage, @NonNull final LinearLayout rowOne,
      @NonNull final LinearLayout rowTwo, @NonNull final RelativeLayout headerLayout,
      @NonNull final RecyclerView itemList, @NonNull final SwitchCompat toggleSwitch,
      @NonNull final ImageView iconImage, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView detailText,
      @NonNull final TextView statusText, @NonNull final TextView valueText,
      @NonNull final TextView hintText, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.headerLayout = headerLayout;
    this.itemList = itemList;
    this.toggleSwitch = toggleSwitch;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDetailBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks here with id holding the view that was sought. If detailText and
    // footerText are both missing, the message names detailText because it is looked up first.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The id entry is item_list while the field is itemList. The exception reports the id's
      // resource name.
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      // The found view is assigned to a SwitchCompat. A view with this id of another type throws
      // ClassCastException on this line instead of reaching the null check.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast runs last, after all sixteen lookups. A root that is not a FrameLayout
      // therefore throws ClassCastException only when every child exists.
      return new SettingsDetailBinding((FrameLayout) rootView, actionButton, avatarImage,
          badgeImage, rowOne, rowTwo, headerLayout, itemList, toggleSwitch, iconImage, titleText,
          subtitleText, detailText, statusText, valueText, hintText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still gives the root layout params from parent and returns the root
    // itself for bind. attachToParent true needs a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.settings_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
