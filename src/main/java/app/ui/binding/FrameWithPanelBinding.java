/*
 * Binds the frame_with_panel layout, a LinearLayout holding a FrameLayout container and an
 * included panel. The one-argument inflate delegates with no parent and no attach; the
 * three-argument form inflates, optionally attaches, and calls bind. bind finds the container,
 * then the included view, and wraps the latter in its own AppBarLayoutBinding before building the
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class FrameWithPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding for the included panel, so its children are reached through this field's own
   * members.
   */
  @NonNull
  public final AppBarLayoutBinding includedPanel;

  private FrameWithPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull AppBarLayoutBinding includedPanel) {
    this.rootView = rootView;
    this.container = container;
    this.includedPanel = includedPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent layout parameters to apply to the root, and
   * nothing is attached.
   */
  @NonNull
  public static FrameWithPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameWithPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_with_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameWithPanelBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.included_panel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Called only after the included view was found; the included root itself is passed, so the
      // nested bind searches under it.
      AppBarLayoutBinding includedPanelBinding = AppBarLayoutBinding.bind(includedPanel);

      // Needs a LinearLayout root; another type throws ClassCastException here.
      return new FrameWithPanelBinding((LinearLayout) rootView, container, includedPanelBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
