/*
 * Binds the add-multiuser layout. bind finds the required fragment_container FrameLayout and
 * reuses the root LinearLayout as linearLayoutTop. A binding comes from one of the inflate
 * overloads or from bind on an already inflated view. Either path ends in bind's null check, so
 * every public field is set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityAddMultiuserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds the same view as rootView. bind assigns it from the cast root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout linearLayoutTop;

  private ActivityAddMultiuserBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout linearLayoutTop) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.linearLayoutTop = linearLayoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMultiuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMultiuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. It is added to below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_multiuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMultiuserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      LinearLayout linearLayoutTop = (LinearLayout) rootView;

      return new ActivityAddMultiuserBinding((LinearLayout) rootView, fragmentContainer,
          linearLayoutTop);
    }
    // Reached only through a break. For example, if fragment_container is absent, id still holds
    // R.id.fragment_container and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
