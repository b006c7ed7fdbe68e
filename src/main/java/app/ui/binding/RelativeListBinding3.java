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

/**
 * Holds the root RelativeLayout and eight required children, one of them a nested RelativeLayout
 * footer.
 */
public final class RelativeListBinding3 {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeListBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates unattached; a requested attach is done below with addView so bind still sees
    // the layout root.
    final View root = inflater.inflate(2131559040, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeListBinding3 bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    missingId: {
      final ImageView badge;
      id = 2131362076;
      badge = (ImageView) ViewBindings.findChildViewById(rootView, 2131362076);
      if (badge == null) {
        break missingId;
      }
      final ImageView image;
      id = 2131362102;
      image = (ImageView) ViewBindings.findChildViewById(rootView, 2131362102);
      if (image == null) {
        break missingId;
      }
      final LinearLayout panel;
      id = 2131365234;
      panel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131365234);
      if (panel == null) {
        break missingId;
      }
      final RecyclerView list;
      id = 2131366018;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131366018);
      if (list == null) {
        break missingId;
      }
      final TextView caption;
      id = 2131366097;
      caption = (TextView) ViewBindings.findChildViewById(rootView, 2131366097);
      if (caption == null) {
        break missingId;
      }
      final TextView subtitle;
      id = 2131366235;
      subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131366235);
      if (subtitle == null) {
        break missingId;
      }
      final TextView title;
      id = 2131366457;
      title = (TextView) ViewBindings.findChildViewById(rootView, 2131366457);
      if (title == null) {
        break missingId;
      }
      final RelativeLayout footer;
      id = 2131366514;
      footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131366514);
      if (footer == null) {
        break missingId;
      }
      // The root must be a RelativeLayout, or the cast throws after all children are found.
      return new RelativeListBinding3((RelativeLayout) rootView, badge, image, panel, list,
          caption, subtitle, title, footer);
    }
    // id names the view whose lookup broke out.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
