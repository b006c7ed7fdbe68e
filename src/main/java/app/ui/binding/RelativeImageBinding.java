/*
 * Binds the relative_image layout, whose root is a RelativeLayout, giving named access to an
 * image, a title and the root itself under the name container. inflate builds and optionally
 * attaches the tree, then bind resolves the children and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeImageBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  /**
   * Same view as root, because bind takes it from rootView rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  private RelativeImageBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelativeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.relative_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.img_tip;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.img_tip);
      if (icon == null) {
        break missingId;
      }

      // No lookup here, so id keeps the img_tip id and this step cannot break; a root of another
      // type throws ClassCastException at this cast, after img_tip was found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.title_5;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title_5);
      if (title == null) {
        break missingId;
      }

      return new RelativeImageBinding((RelativeLayout) rootView, icon, container, title);
    }
    // Reached only via a break, from either the img_tip or the title_5 lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
