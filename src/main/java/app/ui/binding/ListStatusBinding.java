/*
 * Exposes typed references to twelve child views of the list_status layout under a FrameLayout
 * root. These are a title, icons, a header and a content panel, a progress bar, a RecyclerView and
 * several text views. inflate builds the view tree and passes it to bind. bind searches for each
 * child in a fixed order and either returns a fully populated, immutable holder or throws naming
 * the first missing view. Callers then reach these views through the fields without further
 * lookups.
 */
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
import in.dortavik.timelybills.R;

public final class ListStatusBinding {
  /**
   * The FrameLayout passed to bind, returned unchanged by getRoot.
   */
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

  /**
   * Private: instances come only from bind, which guarantees that none of the twelve views is
   * null. The arguments follow bind's lookup order.
   */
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
    // The parent is given to the inflater only so the root's layout attributes can become layout
    // params; attaching is done separately below. attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.list_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatusBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Twelve lookups run in order and stop at the first null. Example: if title, icon and header
    // are found but the thumbnail is not, id is R.id.icon_view_5 at the break. The message then
    // names that id, and content, progress and the rest are never searched.
    missingId: {
      final TextView title;
      id = R.id.title;
      title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }
      final ImageView icon;
      id = R.id.category_icon_view;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.category_icon_view);
      if (icon == null) {
        break missingId;
      }
      final LinearLayout header;
      id = R.id.toolbar_layout;
      header = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (header == null) {
        break missingId;
      }
      final ImageView thumbnail;
      id = R.id.icon_view_5;
      thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view_5);
      if (thumbnail == null) {
        break missingId;
      }
      final LinearLayout content;
      id = R.id.content;
      content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }
      // Each cast assumes the view with that id has the named type. A view of another type raises
      // ClassCastException rather than the missing-view error.
      final ProgressBar progress;
      id = R.id.progress;
      progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      final RecyclerView list;
      id = R.id.list_3;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_3);
      if (list == null) {
        break missingId;
      }
      final TextView subtitle;
      id = R.id.title_text_33;
      subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_33);
      if (subtitle == null) {
        break missingId;
      }
      final TextView detailText;
      id = R.id.footer_text_10;
      detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_10);
      if (detailText == null) {
        break missingId;
      }
      final TextView emptyText;
      id = R.id.empty_text_4;
      emptyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_text_4);
      if (emptyText == null) {
        break missingId;
      }
      final TextView hintText;
      id = R.id.hint_text_10;
      hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hint_text_10);
      if (hintText == null) {
        break missingId;
      }
      final TextView statusText;
      id = R.id.status_text_5;
      statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_text_5);
      if (statusText == null) {
        break missingId;
      }
      // Reached only after all lookups succeed. rootView must itself be a FrameLayout for this
      // cast.
      return new ListStatusBinding((FrameLayout) rootView, title, icon, header, thumbnail,
          content, progress, list, subtitle, detailText, emptyText, hintText, statusText);
    }
    // Builds the error text from the resource name of whichever id was last assigned, giving a
    // readable name instead of a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
