/*
 * Wraps the item_alert_summary row in one object whose fields map to the layout's nine required
 * children. The first child is itself an include, bound through IconLabelBinding. Only the
 * three-argument inflate exists, so callers always pass a parent, possibly null, and an attach
 * flag, and inflate then calls bind. Bind looks the views up in the order alert_user_info,
 * alert_content_layout, alert_sender_text, alert_header_layout, alert_footer_layout,
 * alert_icon_image, alert_title_text, alert_message_text, alert_time_text, stopping at the first
 * absent one. Field names differ from these ids, so each field's id is noted at the field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Holds the views of the item_alert_summary layout (an alert row of another user): the sender's
 * image or initials (included IconLabelBinding), the sender name, the coloured alert box with its
 * icon, title and message, and the time.
 */
public final class ItemSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by IconLabelBinding.bind from the view with id alert_user_info.
   */
  @NonNull
  public final IconLabelBinding includedBinding;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the alert_sender_text view despite its name.
   */
  @NonNull
  public final TextView quantity;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView image;

  /**
   * Holds the alert_title_text view.
   */
  @NonNull
  public final TextView price;

  /**
   * Holds the alert_message_text view.
   */
  @NonNull
  public final TextView title;

  /**
   * Holds the alert_time_text view.
   */
  @NonNull
  public final TextView subtitle;

  private ItemSummaryBinding(@NonNull LinearLayout rootView, @NonNull IconLabelBinding includedBinding,
      @NonNull LinearLayout contentLayout, @NonNull TextView quantity, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull ImageView image, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.contentLayout = contentLayout;
    this.quantity = quantity;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.image = image;
    this.price = price;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.item_alert_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alert_user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // The included view is bound before the remaining lookups run. Whatever
      // IconLabelBinding.bind throws for its own children therefore surfaces before
      // alert_content_layout is even checked.
      IconLabelBinding includedBinding = IconLabelBinding.bind(userInfo);

      id = R.id.alert_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.alert_sender_text;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.alert_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.alert_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.alert_icon_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.alert_title_text;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.alert_message_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.alert_time_text;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // views were found.
      return new ItemSummaryBinding((LinearLayout) rootView, includedBinding, contentLayout, quantity,
          headerLayout, footerLayout, image, price, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
