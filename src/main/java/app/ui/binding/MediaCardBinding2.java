/*
 * Binds the media_card_2 layout: a FrameLayout root holding two icons, a title, three LinearLayout
 * rows, a subtitle and a RelativeLayout footer. Both inflate overloads end in bind. bind finds
 * eight children in a fixed order and stops at the first one missing, throwing with that view's
 * resource name. The one-argument inflate is for callers with no container to supply.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class MediaCardBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout footerRow;

  private MediaCardBinding2(@NonNull FrameLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull TextView titleText,
      @NonNull LinearLayout rowFirst, @NonNull LinearLayout rowSecond,
      @NonNull LinearLayout rowThird, @NonNull TextView subtitleText,
      @NonNull RelativeLayout footerRow) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.subtitleText = subtitleText;
    this.footerRow = footerRow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and attachToParent must
    // stay false because there is nothing to add the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply, while
    // the add below happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.media_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order of the eight lookups below decides which id is reported when several are missing;
    // only the first absent one is ever named.
    missingId: {
      id = R.id.icon_first_2;
      // If a view is found under this id but is not an ImageView, the cast raises
      // ClassCastException instead of the missing-view message.
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.title_text_19;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_first_3;
      LinearLayout rowFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      // Although the field is named rowSecond, this lookup uses the action_button_7 id; the result
      // must be a LinearLayout for the cast to pass.
      LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third_5;
      LinearLayout rowThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.container_6;
      // This is the last lookup. Reaching the return means all eight views were found and none of
      // the constructor arguments is null.
      RelativeLayout footerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, so a wrong root type is detected after
      // the children have been checked.
      return new MediaCardBinding2((FrameLayout) rootView, iconFirst, iconSecond, titleText,
          rowFirst, rowSecond, rowThird, subtitleText, footerRow);
    }
    // getResourceName turns the integer id into its full package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
