/*
 * Binds the list_item_4 layout: a LinearLayout root holding an avatar image, two nested
 * LinearLayouts and a title label. inflate builds the tree under an optional parent and hands it
 * to bind, which fetches the four children by ID and either returns a binding with every field set
 * or throws. The only inflate overload takes a parent and an attach flag, so callers with no
 * parent pass null and false.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding4 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  private ListItemBinding4(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from the parent without adding it; the root is then added once by addView, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding4 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out of the
    // block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatarImage;
      // Lookups run in the order avatarImage, contentLayout, footerLayout, titleText; if both
      // contentLayout and footerLayout are missing, the break at contentLayout wins and the
      // message names only that ID.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a tree whose root is not a
      // LinearLayout throws ClassCastException here.
      return new ListItemBinding4((LinearLayout) rootView, avatarImage, contentLayout, footerLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
