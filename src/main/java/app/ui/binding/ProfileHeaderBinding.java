/*
 * Binds a profile header layout with a RelativeLayout root to its eleven children. These are a
 * title, a divider, subtitle and date texts, an inner layout, value and label texts, an action
 * button and three info texts. inflate, given only an inflater, delegates to inflateWithParent
 * with no parent and no attaching. inflateWithParent builds R.layout.profile_header, attaches it
 * if asked and passes it to bind. bind resolves each child by ID in order and throws on the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ProfileHeaderBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * Holds the view found under info_text_secondary; captionText likewise holds info_text_tertiary.
   */
  @NonNull
  public final TextView detailText;

  /**
   * Typed as a plain View, so any view class with this ID in the layout binds here.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from footer_text_5, the same ID name EmptyStateBinding reads for its messageText.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The last two TextView parameters land in detailText and captionText, not in fields named after
   * them, so keep this order in step with the call in bind.
   */
  private ProfileHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull View divider, @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull LinearLayout contentLayout, @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull Button actionButton, @NonNull TextView infoText, @NonNull TextView infoTextSecondary,
      @NonNull TextView infoTextTertiary) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.infoText = infoText;
    this.detailText = infoTextSecondary;
    this.captionText = infoTextTertiary;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout parameters
   * from; they come from whatever container the caller later adds the root to.
   */
  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout parameters; attaching
    // happens below.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it naming the failed view. For example, if the
    // first five resolve but value_text_2 is absent, the exception names value_text_2 and the last
    // five IDs are never searched.
    missingId: {
      id = R.id.title_text_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle_text_4;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.content_layout_5;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.value_text_2;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.label_text_3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_text_secondary;
      TextView infoTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSecondary == null) {
        break missingId;
      }

      id = R.id.info_text_tertiary;
      TextView infoTextTertiary = ViewBindings.findChildViewById(rootView, id);
      if (infoTextTertiary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ProfileHeaderBinding((RelativeLayout) rootView, titleText, divider, subtitleText,
          dateText, contentLayout, valueText, labelText, actionButton, infoText,
          infoTextSecondary, infoTextTertiary);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
