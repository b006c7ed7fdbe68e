/*
 * Binds the frame_list layout, a FrameLayout with a LinearLayout row and a RecyclerView,
 * optionally inflating it first. inflate passes the parent only for layout parameters and attaches
 * by hand when asked. bind then looks up the row and then the list, and returns them with the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class FrameListBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the dots_container id, not a toolbar id, so the layout must keep a LinearLayout
   * under that name.
   */
  @NonNull
  public final LinearLayout toolbarRow;

  @NonNull
  public final RecyclerView list;

  private FrameListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout toolbarRow,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.toolbarRow = toolbarRow;
    this.list = list;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true with a null parent throws at addView, since the root is attached by hand
   * after inflation.
   */
  @NonNull
  public static FrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dots_container;
      LinearLayout toolbarRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type, and only after
      // both views were found.
      return new FrameListBinding((FrameLayout) rootView, toolbarRow, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
