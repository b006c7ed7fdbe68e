/*
 * Inflates or wraps the content_ads_free_upgrade layout, which exposes no child views, so the
 * binding holds only the root. bind accepts any View type.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ContentAdsFreeUpgradeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentAdsFreeUpgradeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdsFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdsFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attaching happens only through addView when
    // requested.
    View root = inflater.inflate(R.layout.content_ads_free_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdsFreeUpgradeBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only check is this null test on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentAdsFreeUpgradeBinding(rootView);
  }
}
