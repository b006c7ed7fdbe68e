/*
 * Binds the nine views of the fragment_outlook_progress layout, under a FrameLayout root, to final
 * fields. inflate builds the layout and hands its root to bind. bind resolves each id in order,
 * stops at the first absent one and throws a NullPointerException with its resource name. Two ids
 * come from the platform's android.R rather than the app's R. progressFragParentContainer is not
 * looked up at all: it is the root itself, so it and getRoot return the same object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOutlookProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView empty;

  @NonNull
  public final Button emptyStateActionBtn;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * The same object as rootView, not a child view.
   */
  @NonNull
  public final FrameLayout progressFragParentContainer;

  @NonNull
  public final TextView progressText;

  /**
   * An AndroidX SwipeRefreshLayout, so the layout tag must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentOutlookProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull TextView empty,
      @NonNull Button emptyStateActionBtn, @NonNull LinearLayout emptyStateContainer,
      @NonNull ProgressBar progress, @NonNull LinearLayout progressContainer,
      @NonNull FrameLayout progressFragParentContainer, @NonNull TextView progressText,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.empty = empty;
    this.emptyStateActionBtn = emptyStateActionBtn;
    this.emptyStateContainer = emptyStateContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressFragParentContainer = progressFragParentContainer;
    this.progressText = progressText;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutlookProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutlookProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_outlook_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutlookProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // A framework id, not the app's R; an app-declared @+id/empty would not match this lookup.
      id = android.R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyStateActionBtn;
      Button emptyStateActionBtn = rootView.findViewById(id);
      if (emptyStateActionBtn == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = rootView.findViewById(id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      // Also a framework id; a ProgressBar carrying an app-defined progress id would not be found.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused and cast to FrameLayout, which throws
      // ClassCastException if the layout root is another type, before the remaining lookups run.
      FrameLayout progressFragParentContainer = (FrameLayout) rootView;

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as
      // progressFragParentContainer.
      return new FragmentOutlookProgressBinding((FrameLayout) rootView, contentContainer, empty,
          emptyStateActionBtn, emptyStateContainer, progress, progressContainer,
          progressFragParentContainer, progressText, swipeContainer);
    }
    // For the two framework ids the returned name is in the android package, which distinguishes a
    // missing platform id from a missing app id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
