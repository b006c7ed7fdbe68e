/*
 * Wraps the two views of the list_item layout, a thumbnail and a caption under a LinearLayout
 * root. inflate creates the tree and passes it to bind. bind finds both children or throws naming
 * the first one missing.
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

public final class ListItemBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  private ListItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView thumbnail,
      @NonNull final TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
    this.thumbnail = thumbnail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id set to the view tried. A missing thumbnail is reported
    // even if caption is also absent.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast is reached only when both children exist. A root of another type throws
      // ClassCastException instead.
      return new ListItemBinding((LinearLayout) rootView, thumbnail, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
