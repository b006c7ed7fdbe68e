/*
 * Wraps a view tree from R.layout.image_list_2 whose root is a LinearLayout and which holds an
 * icon ImageView and a RecyclerView. inflate builds the tree and calls bind, and bind can also be
 * used directly on an existing tree. bind throws a NullPointerException naming the first required
 * child that is absent, so both fields of an instance are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ImageListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id icon_image_12.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView listImage;

  private ImageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView listImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.listImage = listImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params; the addView
    // below attaches the view when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.image_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.icon_image_12;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.list_image;
      RecyclerView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ImageListBinding((LinearLayout) rootView, iconImage, listImage);
    }
    // If icon_image_12 is absent, list_image is never looked up, and the message names
    // icon_image_12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
