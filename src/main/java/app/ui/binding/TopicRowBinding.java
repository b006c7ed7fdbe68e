/*
 * Binds the topic_row layout, rooted in a LinearLayout, to six typed children: three images and
 * three text views. inflate builds the tree and delegates to bind. bind resolves each child in a
 * fixed order and throws naming the first one missing, so a returned instance has all six fields
 * set.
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

public final class TopicRowBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every view is known to be non-null. The parameter order follows
   * bind's lookups.
   */
  private TopicRowBinding(@NonNull final LinearLayout rootView, @NonNull final TextView caption,
      @NonNull final ImageView icon, @NonNull final ImageView badge,
      @NonNull final ImageView thumbnail, @NonNull final TextView subtitle,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.icon = icon;
    this.badge = badge;
    this.thumbnail = thumbnail;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached, using parent only for layout params, then attaches when requested.
    // attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.topic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicRowBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Each step sets id and then searches, so the first null leaves id naming the absent view.
    // Example: if caption, icon and badge resolve but the thumbnail does not, id is
    // R.id.thumbnail_4, and subtitle and title are never searched.
    missingId: {
      final TextView caption;
      id = R.id.caption;
      caption = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption);
      if (caption == null) {
        break missingId;
      }
      final ImageView icon;
      id = R.id.icon_4;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_4);
      if (icon == null) {
        break missingId;
      }
      final ImageView badge;
      id = R.id.icon_view_4;
      badge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view_4);
      if (badge == null) {
        break missingId;
      }
      final ImageView thumbnail;
      id = R.id.thumbnail_4;
      thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_4);
      if (thumbnail == null) {
        break missingId;
      }
      final TextView subtitle;
      id = R.id.subtitle_2;
      subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_2);
      if (subtitle == null) {
        break missingId;
      }
      final TextView title;
      id = R.id.footer_text_5;
      title = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
      if (title == null) {
        break missingId;
      }
      // rootView must be a LinearLayout for this cast to succeed.
      return new TopicRowBinding((LinearLayout) rootView, caption, icon, badge, thumbnail,
          subtitle, title);
    }
    // Converts the remaining id into its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
