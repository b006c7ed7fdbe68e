/*
 * Wraps the progress_overlay layout, a FrameLayout root with a single ProgressBar child. The
 * one-argument inflate passes a null parent and false, so the root is built without parent layout
 * params and left detached; the three-argument form lets a parent supply them and optionally
 * attaches the root. Either way bind does the single lookup and the cast of the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ProgressOverlayBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out of the
    // block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.progressBar;
      // findChildViewById searches the children of rootView and their descendants, so the
      // ProgressBar must sit below the root; a root that itself carries this ID is not found.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the ProgressBar was
      // already found.
      return new ProgressOverlayBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
