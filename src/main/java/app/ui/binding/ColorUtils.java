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

/**
 * Despite its name this is a view binding, holding a LinearLayout root and twelve required
 * children.
 */
public final class ColorUtils {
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
    // Inflates unattached and adds the root only on request, so bind always gets the layout root.
    final View root = inflater.inflate(2131558730, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorUtils bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    missingId: {
      final Button actionButton;
      id = 2131362275;
      actionButton = (Button) ViewBindings.findChildViewById(rootView, 2131362275);
      if (actionButton == null) {
        break missingId;
      }
      final FrameLayout frame;
      id = 2131362389;
      frame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362389);
      if (frame == null) {
        break missingId;
      }
      final LinearLayout headerPanel;
      id = 2131362847;
      headerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362847);
      if (headerPanel == null) {
        break missingId;
      }
      final TextView subtitleText;
      id = 2131362848;
      subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362848);
      if (subtitleText == null) {
        break missingId;
      }
      final TextView captionText;
      id = 2131363027;
      captionText = (TextView) ViewBindings.findChildViewById(rootView, 2131363027);
      if (captionText == null) {
        break missingId;
      }
      final ImageView icon;
      id = 2131363028;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363028);
      if (icon == null) {
        break missingId;
      }
      final TextView titleText;
      id = 2131363029;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363029);
      if (titleText == null) {
        break missingId;
      }
      final LinearLayout row1;
      id = 2131363030;
      row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363030);
      if (row1 == null) {
        break missingId;
      }
      final TextView valueText;
      id = 2131363031;
      valueText = (TextView) ViewBindings.findChildViewById(rootView, 2131363031);
      if (valueText == null) {
        break missingId;
      }
      final LinearLayout row2;
      id = 2131363119;
      row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363119);
      if (row2 == null) {
        break missingId;
      }
      final LinearLayout row3;
      id = 2131365248;
      row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131365248);
      if (row3 == null) {
        break missingId;
      }
      final TextView footerText;
      id = 2131365249;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131365249);
      if (footerText == null) {
        break missingId;
      }
      // Reached only when all twelve children exist; the root must still be a LinearLayout for the
      // cast.
      return new ColorUtils((LinearLayout) rootView, actionButton, frame, headerPanel, subtitleText,
          captionText, icon, titleText, row1, valueText, row2, row3, footerText);
    }
    // id holds the resource of the failed lookup, which gives its name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
