/*
 * Binds the relative_list_3 layout, rooted in a RelativeLayout, to eight typed children: two
 * images, a panel, a RecyclerView, three text views and an inner RelativeLayout. The one-argument
 * inflate delegates to the three-argument one with no parent. That one inflates the layout and
 * hands the tree to bind, which resolves each child in order and throws naming the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeListBinding3 {
  /**
   * The RelativeLayout given to bind. It is distinct from footer, which is a child found by id.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, once all eight views are known to be non-null. The parameters follow
   * lookup order.
   */
  private RelativeListBinding3(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView badge, @NonNull final ImageView image,
      @NonNull final LinearLayout panel, @NonNull final RecyclerView list,
      @NonNull final TextView caption, @NonNull final TextView subtitle,
      @NonNull final TextView title, @NonNull final RelativeLayout footer) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.panel = panel;
    this.list = list;
    this.caption = caption;
    this.subtitle = subtitle;
    this.title = title;
    this.footer = footer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeListBinding3 inflate(@NonNull final LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, and without a parent its XML layout
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeListBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached and attaches by hand if requested. attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.relative_list_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeListBinding3 bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // A failed lookup exits this block with id naming that view. Example: if badge and image are
    // found but the list is not, id is R.id.list_view, and the exception reports its resource
    // name.
    missingId: {
      final ImageView badge;
      id = R.id.icon_first_2;
      badge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_first_2);
      if (badge == null) {
        break missingId;
      }
      final ImageView image;
      id = R.id.icon_second;
      image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_second);
      if (image == null) {
        break missingId;
      }
      final LinearLayout panel;
      id = R.id.action_button_7;
      panel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.action_button_7);
      if (panel == null) {
        break missingId;
      }
      final RecyclerView list;
      id = R.id.list_view;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (list == null) {
        break missingId;
      }
      final TextView caption;
      id = R.id.title_view_3;
      caption = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view_3);
      if (caption == null) {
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
      final RelativeLayout footer;
      id = R.id.container_6;
      footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_6);
      if (footer == null) {
        break missingId;
      }
      // Reached only if every lookup succeeded. rootView must be a RelativeLayout for this cast.
      return new RelativeListBinding3((RelativeLayout) rootView, badge, image, panel, list,
          caption, subtitle, title, footer);
    }
    // Converts the last assigned id to its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
