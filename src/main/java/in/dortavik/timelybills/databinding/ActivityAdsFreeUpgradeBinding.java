/*
 * Binds the ads-free upgrade layout, exposing its LinearLayout root and one required FrameLayout,
 * fragmentContainer. The inflate overloads delegate to bind. bind finds that child or throws
 * NullPointerException naming the absent ID.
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

public final class ActivityAdsFreeUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityAdsFreeUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached and the caller must add it or set it
    // as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so that bind always receives the inflated root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ads_free_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsFreeUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityAdsFreeUpgradeBinding((LinearLayout) rootView, fragmentContainer);
    }
    // Reached only when fragment_container was not found. id still holds that ID, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
