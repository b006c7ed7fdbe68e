package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root FrameLayout of a list layout with status views and its twelve required children.
 */
public final class ListStatusBinding {
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListStatusBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView title, @NonNull final ImageView icon,
      @NonNull final LinearLayout header, @NonNull final ImageView thumbnail,
      @NonNull final LinearLayout content, @NonNull final ProgressBar progress,
      @NonNull final RecyclerView list, @NonNull final TextView subtitle,
      @NonNull final TextView detailText, @NonNull final TextView emptyText,
      @NonNull final TextView hintText, @NonNull final TextView statusText) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.header = header;
    this.thumbnail = thumbnail;
    this.content = content;
    this.progress = progress;
    this.list = list;
    this.subtitle = subtitle;
    this.detailText = detailText;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.statusText = statusText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatusBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects.
    final View root = inflater.inflate(2131558591, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatusBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    missingId: {
      final TextView title;
      id = 2131362221;
      title = (TextView) ViewBindings.findChildViewById(rootView, 2131362221);
      if (title == null) {
        break missingId;
      }
      final ImageView icon;
      id = 2131362503;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362503);
      if (icon == null) {
        break missingId;
      }
      final LinearLayout header;
      id = 2131363107;
      header = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363107);
      if (header == null) {
        break missingId;
      }
      final ImageView thumbnail;
      id = 2131363704;
      thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, 2131363704);
      if (thumbnail == null) {
        break missingId;
      }
      final LinearLayout content;
      id = 2131364891;
      content = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364891);
      if (content == null) {
        break missingId;
      }
      final ProgressBar progress;
      id = 2131365544;
      progress = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131365544);
      if (progress == null) {
        break missingId;
      }
      final RecyclerView list;
      id = 2131365688;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131365688);
      if (list == null) {
        break missingId;
      }
      final TextView subtitle;
      id = 2131366352;
      subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131366352);
      if (subtitle == null) {
        break missingId;
      }
      final TextView detailText;
      // This id is larger than the next one; lookups need not run in id order, only each id must
      // be set before its own find.
      id = 2131367420;
      detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131367420);
      if (detailText == null) {
        break missingId;
      }
      final TextView emptyText;
      id = 2131367368;
      emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131367368);
      if (emptyText == null) {
        break missingId;
      }
      final TextView hintText;
      id = 2131367502;
      hintText = (TextView) ViewBindings.findChildViewById(rootView, 2131367502);
      if (hintText == null) {
        break missingId;
      }
      final TextView statusText;
      id = 2131367588;
      statusText = (TextView) ViewBindings.findChildViewById(rootView, 2131367588);
      if (statusText == null) {
        break missingId;
      }
      // Every child was found, so only the root cast to FrameLayout can still fail here.
      return new ListStatusBinding((FrameLayout) rootView, title, icon, header, thumbnail,
          content, progress, list, subtitle, detailText, emptyText, hintText, statusText);
    }
    // Names the view whose lookup broke out, as id was set just before it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
