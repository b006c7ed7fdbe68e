/*
 * Holds typed references to the twelve named child views of the color_utils layout and to its
 * LinearLayout root, so callers can reach them without repeated lookups. inflate builds the view
 * tree from the layout and hands it to bind, and openBillDetail is a shortcut for inflate with no
 * parent. bind looks up each child in a fixed order. It either returns a fully populated instance
 * or throws on the first child it cannot find, so no returned instance holds a null view. The
 * fields are final and are set once in the private constructor.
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

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ColorUtils {
  /**
   * The root of the bound tree, returned by getRoot. bind casts the view it was given to
   * LinearLayout, so this is that same view object.
   */
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order follows bind's lookup order, not the field declaration order.
   */
  private ColorUtils(@NonNull final LinearLayout rootView, @NonNull final Button actionButton,
      @NonNull final FrameLayout frame, @NonNull final LinearLayout headerPanel,
      @NonNull final TextView subtitleText, @NonNull final TextView captionText,
      @NonNull final ImageView icon, @NonNull final TextView titleText,
      @NonNull final LinearLayout row1, @NonNull final TextView valueText,
      @NonNull final LinearLayout row2, @NonNull final LinearLayout row3,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frame = frame;
    this.headerPanel = headerPanel;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.icon = icon;
    this.titleText = titleText;
    this.row1 = row1;
    this.valueText = valueText;
    this.row2 = row2;
    this.row3 = row3;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorUtils openBillDetail(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorUtils inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates detached and then adds to parent by hand when asked. Passing parent still
    // lets the inflater build the root's layout params from it. When attachToParent is true,
    // parent must be non-null.
    final View root = inflater.inflate(R.layout.color_utils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ColorUtils bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // view that was absent. Example: if actionButton and frame are found but headerPanel is not,
    // id equals R.id.header_panel at the break, and the exception names that resource.
    missingId: {
      final Button actionButton;
      id = R.id.action_button_3;
      actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.action_button_3);
      if (actionButton == null) {
        break missingId;
      }
      final FrameLayout frame;
      id = R.id.frame;
      frame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        break missingId;
      }
      final LinearLayout headerPanel;
      id = R.id.header_panel;
      headerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header_panel);
      if (headerPanel == null) {
        break missingId;
      }
      final TextView subtitleText;
      id = R.id.subtitle_text_3;
      subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text_3);
      if (subtitleText == null) {
        break missingId;
      }
      final TextView captionText;
      id = R.id.caption_text_2;
      captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text_2);
      if (captionText == null) {
        break missingId;
      }
      final ImageView icon;
      id = R.id.icon_5;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_5);
      if (icon == null) {
        break missingId;
      }
      final TextView titleText;
      id = R.id.title_text_12;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_12);
      if (titleText == null) {
        break missingId;
      }
      final LinearLayout row1;
      id = R.id.row_1;
      row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row_1);
      if (row1 == null) {
        break missingId;
      }
      final TextView valueText;
      id = R.id.value_text;
      valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        break missingId;
      }
      final LinearLayout row2;
      id = R.id.row_2;
      row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row_2);
      if (row2 == null) {
        break missingId;
      }
      final LinearLayout row3;
      id = R.id.row_3;
      row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row_3);
      if (row3 == null) {
        break missingId;
      }
      final TextView footerText;
      id = R.id.footer_text_2;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_2);
      if (footerText == null) {
        break missingId;
      }
      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ColorUtils((LinearLayout) rootView, actionButton, frame, headerPanel, subtitleText,
          captionText, icon, titleText, row1, valueText, row2, row3, footerText);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable instead of a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
